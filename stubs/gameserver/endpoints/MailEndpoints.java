/*
 * A plain stand-in for the game's server (not rebuilt), for running the app here: the endpoints of the
 * mail and chat area (mail list/open/process, teacher messages, questions). Nothing is registered yet.
 */
package gameserver.endpoints;

import gameserver.GameServer;

public class MailEndpoints {
    public static void register(GameServer s) {
    }
}
