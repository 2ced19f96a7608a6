/*
 * A plain stand-in for the game's server (not rebuilt), for running the app here: the endpoints of the
 * cards and boxes area (card list, combine, exchange, box info, free box). Nothing is registered yet.
 */
package gameserver.endpoints;

import gameserver.GameServer;

public class CardEndpoints {
    public static void register(GameServer s) {
    }
}
