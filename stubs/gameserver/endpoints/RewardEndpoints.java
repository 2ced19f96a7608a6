/*
 * A plain stand-in for the game's server (not rebuilt), for running the app here: the endpoints of the
 * rewards area (star tasks and prizes, free wx game). Nothing is registered yet.
 */
package gameserver.endpoints;

import gameserver.GameServer;

public class RewardEndpoints {
    public static void register(GameServer s) {
    }
}
