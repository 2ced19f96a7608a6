/*
 * A plain stand-in for the game's server (not rebuilt), for running the app here: the endpoints of the
 * mechs area (mech lists, wake, equip, enhance, antarctica preview/upgrade, user upgrade). Nothing is
 * registered yet.
 */
package gameserver.endpoints;

import gameserver.GameServer;

public class MechEndpoints {
    public static void register(GameServer s) {
    }
}
