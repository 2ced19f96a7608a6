/*
 * A plain stand-in for the game's server (not rebuilt), for running the app here: the endpoints of the
 * missiles area (send, info, upload, next, list). Nothing is registered yet.
 */
package gameserver.endpoints;

import gameserver.GameServer;

public class MissileEndpoints {
    public static void register(GameServer s) {
    }
}
