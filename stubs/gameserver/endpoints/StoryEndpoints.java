/*
 * A plain stand-in for the game's server (not rebuilt), for running the app here: the endpoints of the
 * story area (clue lists and details, clue upload, explore events). Nothing is registered yet.
 */
package gameserver.endpoints;

import gameserver.GameServer;

public class StoryEndpoints {
    public static void register(GameServer s) {
    }
}
