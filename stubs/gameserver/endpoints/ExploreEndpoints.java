/*
 * A plain stand-in for the game's server (not rebuilt), for running the app here: the endpoints of the
 * explore area (lands, cities, maps, equip, clock, speed, info, detail, boxes, awards, elements).
 * Nothing is registered yet.
 */
package gameserver.endpoints;

import gameserver.GameServer;

public class ExploreEndpoints {
    public static void register(GameServer s) {
    }
}
