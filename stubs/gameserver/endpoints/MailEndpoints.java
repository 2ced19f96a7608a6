/*
 * A plain stand-in for the game's server (not rebuilt), for running the app here: the endpoints of the
 * mail and chat area (mail list/open/process, teacher messages, guardian questions, latest activities).
 * The player's mailbox is state.mails [{mail_id, type, the list row's fields, mail_body, from_id?, players?}];
 * the teacher chat is state.teacher {is_ban, note_ban, msgs}; questions and activities are the seed's world
 * "questions" and "activities". Mail audio is served from /watch/mail/*.mp3 (the placeholder sound).
 * Shapes as the app parses them (gaps/server.md 4.7, 4.9).
 */
package gameserver.endpoints;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import gameserver.GameServer;
import gameserver.GameServer.Fail;
import gameserver.Player;

import java.util.ArrayList;
import java.util.List;

public class MailEndpoints {
    /** The fields of a mailbox row (MsgListModel.MsgModel). */
    static final String[] ROW = {"mail_id", "type", "nick_name", "avatar_id", "brief_desc", "avatar_url", "frame_id",
            "frame_url", "dress_id", "dress_bgs", "is_vip"};

    public static void register(final GameServer s) {
        s.files(path -> path.matches("mail/[\\w-]+\\.mp3") ? GameServer.resource("watch/placeholder.wav") : null);
        // The mailbox rows by page (from 1).
        s.post("/fight/mail-list", (p, b) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : p.list("mails")) {
                JSONObject row = new JSONObject(true);
                for (String k : ROW) {
                    row.put(k, ((JSONObject) o).get(k));
                }
                rows.add(row);
            }
            return new JSONArray(new ArrayList<Object>(SocialEndpoints.page(rows, b)));
        });
        // One mail's body. An official mail asks for no answer: opening it reads it.
        s.post("/fight/mail-open", (p, b) -> {
            JSONObject mail = mail(p, b.getIntValue("mail_id"));
            JSONObject o = new JSONObject(true);
            o.put("mail_id", mail.getIntValue("mail_id"));
            o.put("type", mail.getIntValue("type"));
            o.put("mail_body", mail.getJSONObject("mail_body"));
            if (mail.getIntValue("type") == 1) {
                p.list("mails").remove(mail);
                if (p.user().getIntValue("mail_id") == mail.getIntValue("mail_id")) {
                    p.user().put("mail_id", 0);
                }
            }
            return o;
        });
        // The player's answer to a mail (do_type 2 confirm, 3 agree/accept/claim, 4 reject): its effect, then
        // the mail leaves the box.
        s.post("/fight/mail-process", (p, b) -> {
            JSONObject mail = mail(p, b.getIntValue("mail_id"));
            JSONObject body = mail.getJSONObject("mail_body");
            int type = mail.getIntValue("type"), doType = b.getIntValue("do_type");
            switch (type) {
                case 2: // a friend request: 3 agree, 4 reject
                case 4: // a card exchange offered to the player: 3 accept, 4 reject
                    if (doType != 3 && doType != 4) {
                        throw new Fail(30302, "操作无效");
                    }
                    if (doType == 3 && type == 2) {
                        JSONArray friends = SocialEndpoints.social(p).getJSONArray("friends");
                        if (!friends.contains(mail.getIntValue("from_id"))) {
                            friends.add(mail.getIntValue("from_id"));
                        }
                    } else if (doType == 3) {
                        if (CardEndpoints.free(p, body.getIntValue("exchange_id")) < 1) {
                            throw new Fail(30303, "你没有对方想要的卡片");
                        }
                        addCard(p, body.getIntValue("exchange_id"), -1);
                        for (Object id : body.getJSONArray("use_cards")) {
                            addCard(p, (Integer) id, 1);
                        }
                    }
                    break;
                case 3: // became friends
                case 5: // the player's exchange request went through: the locked cards go, the one asked for comes
                    if (doType != 2) {
                        throw new Fail(30302, "操作无效");
                    }
                    if (type == 5) {
                        addCard(p, body.getIntValue("exchange_id"), 1);
                        for (Object id : body.getJSONArray("use_cards")) {
                            addCard(p, (Integer) id, -1);
                            JSONObject c = CardEndpoints.card(p, (Integer) id);
                            c.put("lock_num", Math.max(0, c.getIntValue("lock_num") - 1));
                        }
                        p.list("card_deals").removeIf(d -> ((JSONObject) d).getIntValue("friend_id") == mail.getIntValue("from_id")
                                && ((JSONObject) d).getIntValue("exchange_id") == body.getIntValue("exchange_id"));
                    }
                    break;
                case 6: case 7: case 9: case 10: // rewards: 3 claims them (the second award of 6 is for super VIPs)
                    if (doType != 3) {
                        throw new Fail(30302, "操作无效");
                    }
                    JSONArray awards = body.getJSONArray("awards");
                    for (int i = 0; i < awards.size(); i++) {
                        if (type == 6 && i == 1 && p.user().getIntValue("is_vip") != 2) {
                            continue;
                        }
                        JSONObject a = awards.getJSONObject(i);
                        if (a.getIntValue("type") == 1) {
                            p.user().put("gem_num", p.user().getIntValue("gem_num") + a.getIntValue("num"));
                        } else {
                            addCard(p, a.getIntValue("icon"), a.getIntValue("num"));
                        }
                    }
                    break;
                case 1: case 8: case 11: case 12: case 13:
                    if (doType != 3) {
                        throw new Fail(30302, "操作无效");
                    }
                    break;
                default: // a plain text mail: 2 confirms it
                    if (doType != 2) {
                        throw new Fail(30302, "操作无效");
                    }
            }
            p.list("mails").remove(mail);
            return null;
        });
        // The teacher chat; reading it reads the teacher's mails too.
        s.post("/fight/msg-list", (p, b) -> {
            p.list("mails").removeIf(m -> ((JSONObject) m).getIntValue("type") == 8);
            JSONObject t = p.obj("teacher");
            JSONObject o = new JSONObject(true);
            o.put("is_ban", t.getIntValue("is_ban"));
            o.put("note_ban", t.getString("note_ban"));
            o.put("msgs", t.getJSONArray("msgs"));
            return o;
        });
        s.post("/fight/msg-send", (p, b) -> {
            JSONObject t = p.obj("teacher");
            if (t.getIntValue("is_ban") != 0) {
                throw new Fail(30311, t.getString("note_ban"));
            }
            String content = SocialEndpoints.need(b, "content");
            JSONObject m = new JSONObject(true);
            m.put("content", content);
            m.put("nick_name", p.user().getString("nick_name"));
            m.put("side", 0);
            t.getJSONArray("msgs").add(m);
            return null;
        });
        s.post("/fight/question-list", (p, b) -> {
            JSONObject o = new JSONObject(true);
            o.put("question_data", s.worldList("questions"));
            return o;
        });
        s.post("/fight/activity-list", (p, b) -> {
            JSONObject o = new JSONObject(true);
            o.put("activity_data", s.worldList("activities"));
            return o;
        });
    }

    static JSONObject mail(Player p, int id) {
        for (Object o : p.list("mails")) {
            if (((JSONObject) o).getIntValue("mail_id") == id) {
                return (JSONObject) o;
            }
        }
        throw new Fail(30301, "消息已过期");
    }

    /** Adds n (or takes -n) copies of a card to the player's state.cards [{card_id, card_num, lock_num}]. */
    static void addCard(Player p, int cardId, int n) {
        for (Object o : p.list("cards")) {
            JSONObject c = (JSONObject) o;
            if (c.getIntValue("card_id") == cardId) {
                c.put("card_num", c.getIntValue("card_num") + n);
                return;
            }
        }
        JSONObject c = new JSONObject(true);
        c.put("card_id", cardId);
        c.put("card_num", n);
        c.put("lock_num", 0);
        p.list("cards").add(c);
    }
}
