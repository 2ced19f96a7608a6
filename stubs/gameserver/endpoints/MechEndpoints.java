/*
 * A plain stand-in for the game's server (not rebuilt), for running the app here: the endpoints of the
 * mechs and profile area — the mech list (own or a friend's), wake, equip, strengthen (enhance-begin/end),
 * the next mech's preview and unlock (antarctica-mech/-upgrade), the avatar/frame and achievement
 * collections (avatar-list, achieve-list, achieve-info), dresses and transport planes (dress-list,
 * plane-list) and /fight/set-user (rename and equip). The catalogues are the seed's world parts
 * (seed/mech.json); the player's part is state.mechs [{mech_id, enhance_level, explore_status}] and
 * state.lib {avatar_id, avatars, frames, achieve_id, achieves, dresses, planes, progress}; the equipped
 * items and gems live in state.user, the cards in state.cards (cards area). Shapes as the app parses
 * them (gaps/server.md 4.5, 4.9).
 */
package gameserver.endpoints;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import gameserver.GameServer;
import gameserver.GameServer.Fail;
import gameserver.Player;

import java.nio.charset.StandardCharsets;

public class MechEndpoints {
    static final int STEP_SCORE = 50;

    public static void register(final GameServer s) {
        // Every mech of the catalogue (or those of one mechanism type), with the player's (or a friend's) state.
        s.post("/fight/mech-list", (p, b) -> {
            int friendId = b.getIntValue("friend_id"), type = b.getIntValue("mech_type");
            JSONObject friend = friendId == 0 ? null : SocialEndpoints.other(s, friendId);
            JSONArray data = new JSONArray();
            int owned = 0;
            for (Object o : s.worldList("mechs")) {
                JSONObject m = (JSONObject) o;
                int id = m.getIntValue("mech_id");
                JSONObject mine = friend == null ? mech(p, id) : friendMech(friend, id);
                owned += mine == null ? 0 : 1;
                if (type == 0 || m.getIntValue("mech_type") == type) {
                    data.add(row(m, mine));
                }
            }
            JSONObject dat = new JSONObject(true);
            dat.put("mech_id", friend == null ? p.user().getIntValue("mech_id") : friend.getIntValue("mech_id"));
            dat.put("mech_num", owned);
            dat.put("mech_total", s.worldList("mechs").size());
            dat.put("explore_rate", 0);
            dat.put("mech_data", data);
            return dat;
        });
        // Fuses the mech's core card (card id = mech type) into it: level -1 becomes 0.
        s.post("/fight/mech-wake", (p, b) -> {
            JSONObject m = owned(p, b.getIntValue("mech_id"));
            if (m.getIntValue("enhance_level") >= 0) {
                throw new Fail(30501, "机甲已经唤醒");
            }
            int core = catalogue(s, m.getIntValue("mech_id")).getIntValue("mech_type");
            if (CardEndpoints.free(p, core) < 1) {
                throw new Fail(30502, "缺少核心卡");
            }
            MailEndpoints.addCard(p, core, -1);
            m.put("enhance_level", 0);
            return null;
        });
        s.post("/fight/mech-equip", (p, b) -> {
            JSONObject m = owned(p, b.getIntValue("mech_id"));
            if (m.getIntValue("enhance_level") < 0) {
                throw new Fail(30503, "机甲还没有唤醒");
            }
            equip(s, p, m);
            return null;
        });
        // The cost of the next strengthen step and whether the player holds it.
        s.post("/fight/enhance-begin", (p, b) -> {
            JSONObject m = owned(p, b.getIntValue("mech_id"));
            JSONObject cost = step(s, m);
            JSONObject dat = new JSONObject(true);
            dat.put("enhance_level", m.getIntValue("enhance_level"));
            dat.putAll(cost);
            dat.put("is_enough", enough(p, cost) ? 1 : 0);
            return dat;
        });
        s.post("/fight/enhance-end", (p, b) -> {
            JSONObject m = owned(p, b.getIntValue("mech_id"));
            JSONObject cost = step(s, m);
            if (!enough(p, cost)) {
                throw new Fail(30506, "材料不足");
            }
            JSONObject user = p.user();
            user.put("gem_num", user.getIntValue("gem_num") - cost.getIntValue("cost_gem"));
            user.put("crystal_num", user.getIntValue("crystal_num") - cost.getIntValue("cost_crystal"));
            if (cost.getIntValue("cost_card") > 0) {
                MailEndpoints.addCard(p, cost.getIntValue("cost_card"), -1);
            }
            m.put("enhance_level", m.getIntValue("enhance_level") + 1);
            JSONObject c = catalogue(s, m.getIntValue("mech_id"));
            if (user.getIntValue("mech_id") == m.getIntValue("mech_id")) {
                equip(s, p, m);
            }
            JSONObject dat = new JSONObject(true);
            dat.put("enhance_level", m.getIntValue("enhance_level"));
            dat.put("enhance_bloods", c.getString("mech_bloods"));
            dat.put("enhance_hurts", c.getString("mech_hurts"));
            dat.put("explore_score", String.valueOf(score(c, m)));
            return dat;
        });
        // The next mech to unlock: the first of the catalogue the player has not got.
        s.post("/fight/antarctica-mech", (p, b) -> {
            JSONObject c = next(s, p);
            JSONObject dat = new JSONObject(true);
            dat.put("explore_score", c.getIntValue("explore_score"));
            dat.put("mech_id", c.getIntValue("mech_id"));
            dat.put("mech_name", c.getString("mech_name"));
            dat.put("mech_bloods", c.getIntValue("mech_bloods"));
            dat.put("mech_hurts", c.getIntValue("mech_hurts"));
            dat.put("need_gem", c.getIntValue("need_gem"));
            dat.put("need_card", 0);
            dat.put("need_super", 0);
            dat.put("gem_num", p.user().getIntValue("gem_num"));
            return dat;
        });
        // Unlocks the next mech for its gems (cost_cards/cost_supers, which the app sends empty, are not needed).
        s.post("/fight/antarctica-upgrade", (p, b) -> {
            JSONObject c = next(s, p);
            if (b.getIntValue("mech_id") != c.getIntValue("mech_id")) {
                throw new Fail(30508, "不能解锁这台机甲");
            }
            JSONObject user = p.user();
            if (user.getIntValue("gem_num") < c.getIntValue("need_gem")) {
                throw new Fail(30509, "宝石不足");
            }
            user.put("gem_num", user.getIntValue("gem_num") - c.getIntValue("need_gem"));
            JSONObject m = new JSONObject(true);
            m.put("mech_id", c.getIntValue("mech_id"));
            m.put("enhance_level", -1);
            m.put("explore_status", 0);
            p.list("mechs").add(m);
            user.put("mech_num", p.list("mechs").size() < s.worldList("mechs").size() ? 1 : 0);
            return null;
        });
        s.post("/fight/avatar-list", (p, b) -> {
            boolean superVip = p.user().getIntValue("is_vip") == 2;
            JSONObject dat = new JSONObject(true);
            dat.put("avatar_id", lib(p).getIntValue("avatar_id"));
            collection(dat, "avatar", s.worldList("avatars"), lib(p).getJSONArray("avatars"), false);
            JSONArray supers = collection(new JSONObject(), "avatar", s.worldList("super_avatars"), null, superVip);
            dat.put("super_data", supers);
            dat.put("super_num", superVip ? supers.size() : 0);
            dat.put("super_total", supers.size());
            JSONObject frames = new JSONObject();
            JSONArray frameData = collection(frames, "frame", s.worldList("frames"), lib(p).getJSONArray("frames"), superVip);
            dat.put("frame_data", frameData);
            dat.put("frame_num", frames.getIntValue("frame_num"));
            dat.put("frame_total", frameData.size());
            return dat;
        });
        // The player's achievements, or a friend's (the first achieve_num of the catalogue).
        s.post("/fight/achieve-list", (p, b) -> {
            int friendId = b.getIntValue("friend_id");
            JSONArray owned = lib(p).getJSONArray("achieves");
            int current = lib(p).getIntValue("achieve_id");
            boolean superVip = p.user().getIntValue("is_vip") == 2;
            if (friendId != 0) {
                JSONObject friend = SocialEndpoints.other(s, friendId);
                owned = new JSONArray();
                current = 0;
                for (Object o : s.worldList("achieves")) {
                    JSONObject a = (JSONObject) o;
                    if (owned.size() < friend.getIntValue("achieve_num")) {
                        owned.add(a.getIntValue("id"));
                    }
                    current = a.getString("url").equals(friend.getString("achieve_url")) ? a.getIntValue("id") : current;
                }
                superVip = friend.getIntValue("is_vip") == 2;
            }
            JSONObject dat = new JSONObject(true);
            dat.put("achieve_id", current);
            collection(dat, "achieve", s.worldList("achieves"), owned, false);
            JSONArray supers = collection(new JSONObject(), "achieve", s.worldList("super_achieves"), null, superVip);
            dat.put("super_data", supers);
            dat.put("super_num", superVip ? supers.size() : 0);
            dat.put("super_total", supers.size());
            return dat;
        });
        s.post("/fight/achieve-info", (p, b) -> {
            JSONObject a = item(s.worldList("achieves"), b.getIntValue("achieve_id"));
            if (a == null) {
                throw new Fail(30511, "没有这个成就");
            }
            int done = lib(p).getJSONArray("achieves").contains(a.getIntValue("id")) ? a.getIntValue("goal")
                    : lib(p).getJSONObject("progress").getIntValue(String.valueOf(a.getIntValue("id")));
            JSONObject dat = new JSONObject(true);
            dat.put("finish_rate", "完成进度：" + done + "/" + a.getIntValue("goal"));
            return dat;
        });
        s.post("/fight/dress-list", (p, b) -> {
            JSONObject dat = new JSONObject(true);
            dat.put("dress_id", p.user().getIntValue("dress_id"));
            JSONArray data = collection(dat, "dress", s.worldList("dresses"), lib(p).getJSONArray("dresses"), false);
            for (int i = 0; i < data.size(); i++) {
                data.getJSONObject(i).put("dress_bgs", ((JSONObject) s.worldList("dresses").get(i)).get("dress_bgs"));
            }
            dat.put("dress_total", data.size());
            return dat;
        });
        s.post("/fight/plane-list", (p, b) -> {
            JSONObject dat = new JSONObject(true);
            dat.put("plane_id", p.user().getIntValue("plane_id"));
            JSONArray data = collection(dat, "plane", s.worldList("planes"), lib(p).getJSONArray("planes"), false);
            for (int i = 0; i < data.size(); i++) {
                JSONObject w = (JSONObject) s.worldList("planes").get(i);
                data.getJSONObject(i).put("plane_bg", w.getString("bg"));
                data.getJSONObject(i).put("plane_in_url", w.getString("in"));
                data.getJSONObject(i).put("plane_out_url", w.getString("out"));
            }
            dat.put("plane_total", data.size());
            return dat;
        });
        // set_type 1 rename (nick_cost gems, free for a super VIP), 2 avatar, 3 achievement, 4 frame, 5 plane, 6 dress.
        s.post("/fight/set-user", (p, b) -> {
            JSONObject user = p.user();
            String content = StartEndpoints.need(b, "content");
            int type = b.getIntValue("set_type");
            if (type == 1) {
                String nick = content.trim();
                if (nick.isEmpty() || nick.getBytes(StandardCharsets.UTF_8).length > 12 || !nick.matches("[\\p{L}\\p{N} ]+")) {
                    throw new Fail(20031, "昵称不合法");
                }
                int cost = user.getIntValue("is_vip") == 2 ? 0 : user.getIntValue("nick_cost");
                if (user.getIntValue("gem_num") < cost) {
                    throw new Fail(30521, "宝石不足");
                }
                user.put("gem_num", user.getIntValue("gem_num") - cost);
                user.put("nick_name", nick);
                return null;
            }
            int id = Integer.parseInt(content);
            boolean superVip = user.getIntValue("is_vip") == 2;
            if (type == 2) {
                JSONObject a = usable(s, "avatars", lib(p).getJSONArray("avatars"), id, superVip);
                lib(p).put("avatar_id", id);
                user.put("avatar_url", a.getString("url"));
            } else if (type == 3) {
                JSONObject a = usable(s, "achieves", lib(p).getJSONArray("achieves"), id, superVip);
                lib(p).put("achieve_id", id);
                user.put("achieve_name", a.getString("name"));
                user.put("achieve_url", a.getString("url"));
            } else if (type == 4) {
                JSONObject f = usable(s, "frames", lib(p).getJSONArray("frames"), id, superVip);
                user.put("frame_id", id);
                user.put("frame_url", f.getString("url"));
            } else if (type == 5) {
                JSONObject pl = usable(s, "planes", lib(p).getJSONArray("planes"), id, superVip);
                user.put("plane_id", id);
                user.put("plane_in_url", pl.getString("in"));
                user.put("plane_out_url", pl.getString("out"));
            } else if (type == 6) {
                JSONObject d = usable(s, "dresses", lib(p).getJSONArray("dresses"), id, superVip);
                user.put("dress_id", id);
                user.put("dress_bgs", JSONObject.parseObject(d.getJSONObject("dress_bgs").toJSONString()));
            } else {
                throw new Fail(20001, "set_type 错误");
            }
            return null;
        });
    }

    static JSONObject lib(Player p) {
        return p.obj("lib");
    }

    /** The player's own record of this mech, or null. */
    static JSONObject mech(Player p, int id) {
        for (Object o : p.list("mechs")) {
            if (((JSONObject) o).getIntValue("mech_id") == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    static JSONObject owned(Player p, int id) {
        JSONObject m = mech(p, id);
        if (m == null) {
            throw new Fail(30500, "还没有这台机甲");
        }
        return m;
    }

    /** A friend has the mechs up to the one they use, which has their enhance level; the others are woken. */
    static JSONObject friendMech(JSONObject friend, int id) {
        if (id > friend.getIntValue("mech_id")) {
            return null;
        }
        JSONObject m = new JSONObject(true);
        m.put("mech_id", id);
        m.put("enhance_level", id == friend.getIntValue("mech_id") ? friend.getIntValue("enhance_level") : 0);
        return m;
    }

    static JSONObject catalogue(GameServer s, int id) {
        for (Object o : s.worldList("mechs")) {
            if (((JSONObject) o).getIntValue("mech_id") == id) {
                return (JSONObject) o;
            }
        }
        throw new Fail(30500, "没有这台机甲");
    }

    static int score(JSONObject c, JSONObject m) {
        return c.getIntValue("explore_score") + STEP_SCORE * Math.max(0, m.getIntValue("enhance_level"));
    }

    /** A MechModel row: a mech the player lacks shows its lock note and gem price. */
    static JSONObject row(JSONObject c, JSONObject m) {
        JSONObject r = new JSONObject(true);
        for (String k : new String[]{"mech_id", "mech_name", "mech_note", "lock_note", "mech_bloods", "mech_hurts", "need_gem",
                "mech_type", "enhance_total", "enhance_note"}) {
            r.put(k, c.get(k));
        }
        r.put("mech_show", m == null ? 0 : 1);
        r.put("enhance_level", m == null ? -1 : m.getIntValue("enhance_level"));
        r.put("explore_score", m == null ? c.getIntValue("explore_score") : score(c, m));
        r.put("explore_status", m == null ? 0 : m.getIntValue("explore_status"));
        return r;
    }

    /** The stat fields of the mech in use. */
    static void equip(GameServer s, Player p, JSONObject m) {
        JSONObject c = catalogue(s, m.getIntValue("mech_id"));
        JSONObject user = p.user();
        user.put("mech_id", c.getIntValue("mech_id"));
        user.put("mech_name", c.getString("mech_name"));
        user.put("mech_type", c.getIntValue("mech_type"));
        user.put("mech_bloods", c.getIntValue("mech_bloods"));
        user.put("mech_hurts", c.getIntValue("mech_hurts"));
        user.put("enhance_level", m.getIntValue("enhance_level"));
        user.put("explore_score", score(c, m));
    }

    /** The cost of the mech's next strengthen step; refused when not woken or at its top level. */
    static JSONObject step(GameServer s, JSONObject m) {
        int level = m.getIntValue("enhance_level");
        if (level < 0) {
            throw new Fail(30503, "机甲还没有唤醒");
        }
        if (level >= catalogue(s, m.getIntValue("mech_id")).getIntValue("enhance_total")) {
            throw new Fail(30505, "机甲已经是最高等级");
        }
        JSONObject cost = (JSONObject) s.worldList("enhance").get(level);
        return JSONObject.parseObject(cost.toJSONString());
    }

    static boolean enough(Player p, JSONObject cost) {
        return p.user().getIntValue("gem_num") >= cost.getIntValue("cost_gem")
                && p.user().getIntValue("crystal_num") >= cost.getIntValue("cost_crystal")
                && (cost.getIntValue("cost_card") == 0 || CardEndpoints.free(p, cost.getIntValue("cost_card")) > 0);
    }

    static JSONObject next(GameServer s, Player p) {
        for (Object o : s.worldList("mechs")) {
            if (mech(p, ((JSONObject) o).getIntValue("mech_id")) == null) {
                return (JSONObject) o;
            }
        }
        throw new Fail(30507, "已经解锁全部机甲");
    }

    static JSONObject item(JSONArray items, int id) {
        for (Object o : items) {
            if (((JSONObject) o).getIntValue("id") == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /**
     * Rows {<kind>_id, _name, _show, _url, _note, lock_note} of a collection into <kind>_data; an item shows if
     * owned, or (super items, owned null) when the player is a super VIP. Puts <kind>_num, <kind>_total.
     */
    static JSONArray collection(JSONObject dat, String kind, JSONArray items, JSONArray owned, boolean superVip) {
        JSONArray data = new JSONArray();
        int num = 0;
        for (Object o : items) {
            JSONObject it = (JSONObject) o;
            boolean show = it.getIntValue("super") == 1 || owned == null ? superVip : owned.contains(it.getIntValue("id"));
            num += show ? 1 : 0;
            JSONObject r = new JSONObject(true);
            r.put(kind + "_id", it.getIntValue("id"));
            r.put(kind + "_name", it.getString("name"));
            r.put(kind + "_show", show ? 1 : 0);
            r.put(kind + "_url", it.getString("url"));
            r.put(kind + "_note", it.getString("note"));
            r.put("lock_note", it.getString("lock_note"));
            data.add(r);
        }
        dat.put(kind + "_data", data);
        dat.put(kind + "_num", num);
        dat.put(kind + "_total", items.size());
        return data;
    }

    /** The item the player may equip: owned, or a super item of a super VIP; refused otherwise. */
    static JSONObject usable(GameServer s, String key, JSONArray owned, int id, boolean superVip) {
        JSONObject it = item(s.worldList(key), id);
        JSONObject sup = item(s.worldList("super_" + key), id);
        if (it != null && (it.getIntValue("super") == 1 ? superVip : owned.contains(id))) {
            return it;
        }
        if (sup != null && superVip) {
            return sup;
        }
        throw new Fail(30520, "还没有获得");
    }
}
