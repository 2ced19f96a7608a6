/*
 * A plain stand-in for the game's server (not rebuilt), for running the app here: the endpoints of the
 * study area (words (item-info), study upload, explore home/begin/upload, mine begin). Nothing is
 * registered yet.
 */
package gameserver.endpoints;

import gameserver.GameServer;

public class StudyEndpoints {
    public static void register(GameServer s) {
    }
}
