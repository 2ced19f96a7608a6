/*
 * A plain stand-in for the game's server (not rebuilt), for running the app here: the endpoints of
 * friends, moments and call-up (friend list/find/apply/info/del, a friend's elements, moment list,
 * call-up list/do/award, player list). The other players live in the seed's world "social_players";
 * the player's own part is state.social {friends:[id], applies:[id], callup{is_new, inviter, invited:[id], claimed:[id]}}.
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

public class SocialEndpoints {
    /** The fields of a friend row (FriendInfoModel) and of a player row (PlayerListModel.User). */
    static final String[] ROW = {"nick_name", "avatar_id", "level_id", "fort_level", "rank", "avatar_url", "achieve_url",
            "user_code", "is_vip", "frame_id", "dress_id", "frame_url", "dress_bgs"};

    public static void register(final GameServer s) {
        // Friend rows by page; the last page also carries the players the player may add.
        s.post("/fight/friend-list", (p, b) -> {
            List<JSONObject> friends = new ArrayList<>();
            for (Object id : social(p).getJSONArray("friends")) {
                friends.add(row(other(s, (Integer) id), "friend_id"));
            }
            List<JSONObject> page = page(friends, b);
            JSONObject o = new JSONObject(true);
            o.put("friends", page);
            JSONArray recommends = new JSONArray();
            if (page.size() < b.getIntValue("size")) {
                for (Object o2 : s.worldList("social_players")) {
                    JSONObject other = (JSONObject) o2;
                    int id = other.getIntValue("user_id");
                    if (!social(p).getJSONArray("friends").contains(id) && !social(p).getJSONArray("applies").contains(id)
                            && recommends.size() < 2) {
                        recommends.add(row(other, "friend_id"));
                    }
                }
            }
            o.put("recommends", recommends);
            o.put("show_fort", 0);
            o.put("total", friends.size());
            return o;
        });
        s.post("/fight/friend-find", (p, b) -> {
            String code = need(b, "teck_code");
            for (Object o : s.worldList("social_players")) {
                if (code.equals(((JSONObject) o).getString("user_code"))) {
                    return row((JSONObject) o, "friend_id");
                }
            }
            throw new Fail(30201, "没有找到这个踢卡编号");
        });
        s.post("/fight/friend-apply", (p, b) -> {
            int id = other(s, b.getIntValue("friend_id")).getIntValue("user_id");
            if (social(p).getJSONArray("friends").contains(id)) {
                throw new Fail(30202, "你们已经是好友了");
            }
            if (!social(p).getJSONArray("applies").contains(id)) {
                social(p).getJSONArray("applies").add(id);
            }
            return null;
        });
        s.post("/fight/friend-info", (p, b) -> {
            JSONObject other = other(s, b.getIntValue("friend_id"));
            JSONObject o = row(other, "friend_id");
            for (String k : new String[]{"mech_id", "enhance_level", "enhance_total", "army_rank", "achieve_num",
                    "memento_num"}) {
                o.put(k, other.get(k));
            }
            o.put("postcard_num", String.valueOf(other.getJSONArray("postcards").size()));
            o.put("element_num", String.valueOf(other.getJSONArray("elements").size()));
            o.put("exchange_num", 0);
            o.putAll(CardEndpoints.exchangeInfo(s, p, b.getIntValue("friend_id")));
            return o;
        });
        // A friend's element crystals (friend_id 0: the player's own, state.elements).
        s.post("/fight/element-list", (p, b) -> {
            int id = b.getIntValue("friend_id");
            JSONObject dat = new JSONObject(true);
            dat.put("element_data", id == 0 ? p.list("elements") : other(s, id).getJSONArray("elements"));
            return dat;
        });
        s.post("/fight/friend-del", (p, b) -> {
            if (!social(p).getJSONArray("friends").remove((Object) b.getIntValue("friend_id"))) {
                throw new Fail(30203, "对方不是你的好友");
            }
            return null;
        });
        // The friends' moments, newest first, by page.
        s.post("/fight/moment-list", (p, b) -> {
            List<JSONObject> moments = new ArrayList<>();
            for (Object o : s.worldList("moments")) {
                JSONObject m = (JSONObject) o;
                if (!social(p).getJSONArray("friends").contains(m.getIntValue("user_id"))) {
                    continue;
                }
                JSONObject row = row(other(s, m.getIntValue("user_id")), "user_id");
                row.put("moment_id", m.getIntValue("moment_id"));
                row.put("content", m.getString("content"));
                moments.add(row);
            }
            return page(moments, b);
        });
        s.post("/fight/callup-list", (p, b) -> {
            JSONObject c = social(p).getJSONObject("callup");
            JSONObject dat = new JSONObject(true);
            dat.put("is_new", c.getIntValue("is_new"));
            JSONObject inviter = c.getIntValue("inviter") == 0 ? null : other(s, c.getIntValue("inviter"));
            dat.put("user_code", inviter == null ? "" : inviter.getString("user_code"));
            dat.put("nick_name", inviter == null ? "" : inviter.getString("nick_name"));
            dat.put("share_url", s.world.getString("share_url"));
            dat.put("invite_num", c.getJSONArray("invited").size());
            JSONArray awards = new JSONArray();
            for (Object o : s.worldList("callup_awards")) {
                JSONObject a = (JSONObject) ((JSONObject) o).clone();
                int need = (Integer) a.remove("need");
                a.put("award_status", c.getJSONArray("claimed").contains(a.getIntValue("callup_id")) ? 2
                        : c.getJSONArray("invited").size() >= need ? 1 : 0);
                awards.add(a);
            }
            dat.put("callup_data", awards);
            return dat;
        });
        // The code of the player who invited this one, once; it gives the 20 gems the app shows.
        s.post("/fight/do-callup", (p, b) -> {
            JSONObject c = social(p).getJSONObject("callup");
            String code = need(b, "user_code");
            if (c.getIntValue("inviter") != 0) {
                throw new Fail(30211, "已经输入过踢卡编号");
            }
            for (Object o : s.worldList("social_players")) {
                if (code.equals(((JSONObject) o).getString("user_code"))) {
                    c.put("inviter", ((JSONObject) o).getIntValue("user_id"));
                    p.user().put("gem_num", p.user().getIntValue("gem_num") + s.world.getIntValue("callup_gems"));
                    return null;
                }
            }
            throw new Fail(30212, "踢卡编号不存在");
        });
        s.post("/fight/callup-award", (p, b) -> {
            JSONObject c = social(p).getJSONObject("callup");
            int id = Integer.parseInt(need(b, "callup_id"));
            for (Object o : s.worldList("callup_awards")) {
                JSONObject a = (JSONObject) o;
                if (a.getIntValue("callup_id") != id) {
                    continue;
                }
                if (c.getJSONArray("claimed").contains(id)) {
                    throw new Fail(30213, "已经领取过了");
                }
                if (c.getJSONArray("invited").size() < a.getIntValue("need")) {
                    throw new Fail(30214, "征集人数不够");
                }
                c.getJSONArray("claimed").add(id);
                if (a.getIntValue("award_type") == 1) {
                    p.user().put("gem_num", p.user().getIntValue("gem_num") + a.getIntValue("award_num"));
                } else if (a.getIntValue("award_type") == 3) {
                    // A super card: the card the app shows by award_icon.
                    MailEndpoints.addCard(p, a.getIntValue("award_icon"), a.getIntValue("award_num"));
                } else if (a.getIntValue("award_type") == 4) {
                    // A mystery avatar: the catalogue's avatar of award_url joins the player's avatars.
                    for (Object av : s.worldList("avatars")) {
                        if (((JSONObject) av).getString("url").equals(a.getString("award_url"))) {
                            MechEndpoints.lib(p).getJSONArray("avatars").add(((JSONObject) av).getIntValue("id"));
                        }
                    }
                }
                return null;
            }
            throw new Fail(30215, "没有这个奖励");
        });
        // type 0: the players this one called up; mail_id: the players named in that mail ("players").
        s.post("/fight/player-list", (p, b) -> {
            JSONArray ids = social(p).getJSONObject("callup").getJSONArray("invited");
            if (b.containsKey("mail_id")) {
                ids = new JSONArray();
                for (Object o : p.list("mails")) {
                    if (((JSONObject) o).getIntValue("mail_id") == b.getIntValue("mail_id")
                            && ((JSONObject) o).getJSONArray("players") != null) {
                        ids = ((JSONObject) o).getJSONArray("players");
                    }
                }
            }
            List<JSONObject> users = new ArrayList<>();
            for (Object id : ids) {
                JSONObject u = row(other(s, (Integer) id), "user_id");
                u.put("is_friend", social(p).getJSONArray("friends").contains(id) ? 1 : 0);
                users.add(u);
            }
            JSONObject dat = new JSONObject(true);
            dat.put("users", page(users, b));
            return dat;
        });
    }

    static JSONObject social(Player p) {
        return p.obj("social");
    }

    /** The seeded other player with this id. */
    static JSONObject other(GameServer s, int id) {
        for (Object o : s.worldList("social_players")) {
            if (((JSONObject) o).getIntValue("user_id") == id) {
                return (JSONObject) o;
            }
        }
        throw new Fail(30200, "没有这个玩家");
    }

    static JSONObject row(JSONObject other, String idKey) {
        JSONObject o = new JSONObject(true);
        o.put(idKey, other.getIntValue("user_id"));
        for (String k : ROW) {
            o.put(k, other.get(k));
        }
        return o;
    }

    /** Items of page "page" (from 1) of size "size". */
    static <T> List<T> page(List<T> all, JSONObject b) {
        int size = Math.max(1, b.getIntValue("size")), from = Math.max(0, (b.getIntValue("page") - 1) * size);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    static String need(JSONObject b, String key) {
        String v = b.getString(key);
        if (v == null || v.isEmpty()) {
            throw new Fail(40001, "缺少参数 " + key);
        }
        return v;
    }
}
