/*
 * A plain stand-in for the game's server (not rebuilt), for running the app here: the endpoints of the
 * secret missiles (send, list, info, upload, next). The player's part is state.missile
 * {inbox: [{missile_id, from_id, missile_code, chain, success_num, item_ids}] (the friends' missiles to
 * decode), decoded: [inbox entries decoded with chain left, waiting for the next target], sent: [{missile_id,
 * missile_code, card_id, friend_id, chain}], next_id}; user.missile_num is the inbox size. A missile's code is
 * a secretmessage.csv id, its chain the missile_chain_num of the super card it was sent with (how many more
 * friends it goes on to); the quiz words are the world's words (item-info). A decoded missile brings
 * world.missile.win_gems and a type-12 result mail (state.mails, players = its sender).
 * Shapes as the app parses them (gaps/server.md 4.8).
 */
package gameserver.endpoints;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import gameserver.GameServer;
import gameserver.GameServer.Fail;
import gameserver.Player;

public class MissileEndpoints {
    public static void register(final GameServer s) {
        // A missile with a message and a super card at a friend (friend_id -1: none chosen, the first friend).
        s.post("/fight/missile-send", (p, b) -> {
            String code = SocialEndpoints.need(b, "missile_code");
            String[] message = code.matches("\\d+") ? CardEndpoints.csvRow("secretmessage.csv", Integer.parseInt(code)) : null;
            if (message == null || "0".equals(message[3])) {
                throw new Fail(30401, "密语不存在");
            }
            if (Integer.parseInt(code) >= 1000 && p.user().getIntValue("is_vip") != 2) {
                throw new Fail(30402, "超级VIP专属密语");
            }
            int cardId = b.getIntValue("card_id");
            if (CardEndpoints.type(cardId) <= 0) {
                throw new Fail(30403, "需要一张超级卡");
            }
            if (CardEndpoints.free(p, cardId) < 1) {
                throw new Fail(30404, "超级卡不足");
            }
            JSONArray friends = SocialEndpoints.social(p).getJSONArray("friends");
            int friendId = b.getIntValue("friend_id");
            if (friendId <= 0 && !friends.isEmpty()) {
                friendId = friends.getIntValue(0);
            }
            if (!friends.contains(friendId)) {
                throw new Fail(30405, "对方不是你的好友");
            }
            MailEndpoints.addCard(p, cardId, -1);
            JSONObject m = new JSONObject(true);
            m.put("missile_id", nextId(p));
            m.put("missile_code", code);
            m.put("card_id", cardId);
            m.put("friend_id", friendId);
            m.put("chain", Integer.parseInt(CardEndpoints.csvRow("cardconfig.csv", cardId)[6]));
            list(p, "sent").add(m);
            return null;
        });
        // The missiles waiting to be decoded: {missile_id, content (HTML)}.
        s.post("/fight/missile-list", (p, b) -> {
            JSONArray out = new JSONArray();
            for (Object o : inbox(p)) {
                JSONObject m = (JSONObject) o;
                JSONObject row = new JSONObject(true);
                row.put("missile_id", m.getIntValue("missile_id"));
                row.put("content", "<font color='#c65736'>" + SocialEndpoints.other(s, m.getIntValue("from_id")).getString("nick_name")
                        + "</font>发来的密语导弹");
                out.add(row);
            }
            p.user().put("missile_num", out.size());
            return out;
        });
        s.post("/fight/missile-info", (p, b) -> {
            JSONObject m = waiting(p, b.getIntValue("missile_id"));
            JSONObject o = new JSONObject(true);
            o.put("missile_id", m.getIntValue("missile_id"));
            o.put("choose_time", s.world.getJSONObject("missile").getIntValue("choose_time"));
            o.put("ready_time", s.world.getJSONObject("missile").getIntValue("ready_time"));
            o.put("success_num", m.getIntValue("success_num"));
            o.put("item_ids", m.getJSONArray("item_ids"));
            return o;
        });
        // The quiz's answers: decoded when success_num words are right. Either way the missile leaves the inbox.
        s.post("/fight/missile-upload", (p, b) -> {
            JSONObject m = waiting(p, b.getIntValue("missile_id"));
            JSONArray detail = b.getJSONArray("missile_detail");
            int right = 0;
            for (int i = 0; detail != null && i < detail.size(); i++) {
                if (m.getJSONArray("item_ids").contains(detail.getJSONObject(i).getInteger("item_id"))
                        && detail.getJSONObject(i).getIntValue("result") == 1) {
                    right++;
                }
            }
            boolean decoded = b.getIntValue("total_result") == 1 && right >= m.getIntValue("success_num");
            inbox(p).remove(m);
            p.user().put("missile_num", inbox(p).size());
            int gems = decoded ? s.world.getJSONObject("missile").getIntValue("win_gems") : 0;
            JSONObject o = new JSONObject(true);
            o.put("win_gems", gems);
            o.put("missile_code", m.getString("missile_code"));
            o.put("can_next", decoded && m.getIntValue("chain") > 0 ? 1 : 0);
            if (decoded) {
                p.user().put("gem_num", p.user().getIntValue("gem_num") + gems);
                if (m.getIntValue("chain") > 0) {
                    list(p, "decoded").add(m);
                }
                resultMail(s, p, m, gems);
            }
            return o;
        });
        // A decoded missile goes on to a friend of this player's choice, with one link of its chain less.
        s.post("/fight/missile-next", (p, b) -> {
            JSONObject m = null;
            for (Object o : list(p, "decoded")) {
                if (((JSONObject) o).getIntValue("missile_id") == b.getIntValue("missile_id")) {
                    m = (JSONObject) o;
                }
            }
            if (m == null) {
                throw new Fail(30407, "导弹不能再发射了");
            }
            int friendId = b.getIntValue("friend_id");
            if (!SocialEndpoints.social(p).getJSONArray("friends").contains(friendId) || friendId == m.getIntValue("from_id")) {
                throw new Fail(30408, "不能发射给这位玩家");
            }
            list(p, "decoded").remove(m);
            JSONObject sent = new JSONObject(true);
            sent.put("missile_id", m.getIntValue("missile_id"));
            sent.put("missile_code", m.getString("missile_code"));
            sent.put("friend_id", friendId);
            sent.put("chain", m.getIntValue("chain") - 1);
            list(p, "sent").add(sent);
            return null;
        });
    }

    static JSONArray inbox(Player p) {
        return list(p, "inbox");
    }

    static JSONArray list(Player p, String key) {
        JSONArray a = p.obj("missile").getJSONArray(key);
        if (a == null) {
            p.obj("missile").put(key, a = new JSONArray());
        }
        return a;
    }

    static JSONObject waiting(Player p, int id) {
        for (Object o : inbox(p)) {
            if (((JSONObject) o).getIntValue("missile_id") == id) {
                return (JSONObject) o;
            }
        }
        throw new Fail(30406, "导弹已失效");
    }

    static int nextId(Player p) {
        int id = p.obj("missile").getIntValue("next_id");
        p.obj("missile").put("next_id", id + 1);
        return id;
    }

    /** The type-12 mail "you decoded X's missile" (MessageMissileResultActivity; players: the sender). */
    static void resultMail(GameServer s, Player p, JSONObject m, int gems) {
        String from = SocialEndpoints.other(s, m.getIntValue("from_id")).getString("nick_name");
        int id = 0;
        for (Object o : p.list("mails")) {
            id = Math.max(id, ((JSONObject) o).getIntValue("mail_id"));
        }
        JSONObject mail = new JSONObject(true);
        mail.put("mail_id", Math.max(id, 900) + 1);
        mail.put("type", 12);
        mail.put("nick_name", "秘密导弹");
        mail.put("avatar_id", 1001);
        mail.put("brief_desc", "你破解了" + from + "的秘密导弹");
        mail.put("avatar_url", "");
        mail.put("frame_id", 0);
        mail.put("frame_url", "");
        mail.put("dress_id", 0);
        mail.put("is_vip", 0);
        JSONArray players = new JSONArray();
        players.add(m.getIntValue("from_id"));
        mail.put("players", players);
        JSONObject body = new JSONObject(true);
        JSONArray lines = new JSONArray();
        lines.add("你破解了" + from + "的秘密导弹");
        lines.add("获得宝石 x" + gems);
        body.put("content", lines);
        mail.put("mail_body", body);
        p.list("mails").add(0, mail);
    }
}
