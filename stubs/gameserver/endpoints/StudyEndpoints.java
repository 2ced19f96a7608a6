/*
 * A plain stand-in for the game's server (not rebuilt), for running the app here: the endpoints of the
 * study area — words (item-info), the study home, study upload, explore/mine begin and upload, the
 * level-up and the free HD unlock. Shapes as the app parses them (gaps/server.md 4.3). The player's
 * study progress is state.study (seed/study.json): lessons, the next study type, the learned words,
 * the energy refill clock and the HD flag; the stat fields (limit_now, power_now, need_points,
 * gem_num, level_id, ...) live in state.user.
 */
package gameserver.endpoints;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import gameserver.GameServer;
import gameserver.GameServer.Fail;
import gameserver.Player;

public class StudyEndpoints {
    public static void register(final GameServer s) {
        // The words of the ids asked for (a JSON string of ids), in the server's word shape.
        s.post("/fight/item-info", (p, b) -> {
            JSONArray ids = JSON.parseArray(StartEndpoints.need(b, "item_id"));
            JSONArray out = new JSONArray();
            for (Object o : s.worldList("words")) {
                if (ids.contains(((JSONObject) o).getInteger("item_id"))) {
                    out.add(o);
                }
            }
            return out;
        });
        s.post("/fight/explore-home", (p, b) -> home(p));
        // A finished lesson: its words become learned and are the next battle's words.
        s.post("/fight/study-upload", (p, b) -> {
            JSONArray ids = JSON.parseArray(StartEndpoints.need(b, "study_ids"));
            if (ids.isEmpty()) {
                throw new Fail(20001, "缺少参数 study_ids");
            }
            JSONObject st = p.obj("study");
            for (Object id : ids) {
                if (!p.list("learned").contains(id)) {
                    p.list("learned").add(id);
                }
            }
            st.put("current", ids);
            st.put("lesson", st.getIntValue("lesson") + 1);
            p.user().put("study_num", p.user().getIntValue("study_num") + 1);
            return new JSONObject();
        });
        s.post("/fight/explore-begin", (p, b) -> begin(p, 3));
        s.post("/fight/mine-begin", (p, b) -> begin(p, 6));
        // A battle (type 0 lesson, 1 review) or mine (type 2) result: points, gems and energy, one
        // study chance used, and the next study type.
        s.post("/fight/explore-upload", (p, b) -> {
            int total = b.getIntValue("total_num"), fail = b.getIntValue("fail_num");
            JSONArray details = JSON.parseArray(StartEndpoints.need(b, "detail_data"));
            if (total < 1 || fail < 0 || fail > total || details.isEmpty()) {
                throw new Fail(20001, "成绩数据错误");
            }
            JSONObject user = p.user(), st = p.obj("study");
            if (user.getIntValue("limit_now") <= 0) {
                throw new Fail(30020, "学习次数已用完");
            }
            int type = b.getIntValue("type");
            int points = Math.min(10 * (total - fail), user.getIntValue("need_points"));
            int gems = fail == 0 ? 10 : 5, power = type == 2 ? 2 : 1;
            user.put("need_points", user.getIntValue("need_points") - points);
            user.put("explore_score", user.getIntValue("explore_score") + points);
            user.put("gem_num", user.getIntValue("gem_num") + gems);
            user.put("power_now", user.getIntValue("power_now") + power);
            user.put("limit_now", user.getIntValue("limit_now") - 1);
            if (user.getIntValue("limit_now") <= 0) {
                st.put("refill_at", GameServer.now() + st.getIntValue("refill_secs"));
            }
            st.put("next_type", type == 2 ? 0 : 2);
            p.list("uploads").add(b);
            JSONObject o = new JSONObject(true);
            o.put("point_num", points);
            o.put("gem_num", gems);
            o.put("gem_total", user.getIntValue("gem_num"));
            o.put("power_num", power);
            o.put("show_hd", st.getIntValue("show_hd"));
            o.put("need_points", user.getIntValue("need_points"));
            return o;
        });
        // The next level once the points are in: a stronger mech and a new points target.
        s.post("/fight/user-upgrade", (p, b) -> {
            JSONObject user = p.user();
            if (user.getIntValue("need_points") > 0) {
                throw new Fail(30021, "积分不足");
            }
            int level = user.getIntValue("level_id") + 1;
            JSONObject o = new JSONObject(true);
            o.put("last_bloods", user.getIntValue("bloods"));
            o.put("last_hurts", user.getIntValue("hurts"));
            user.put("level_id", level);
            user.put("mech_id", Math.min(level, s.world.getIntValue("levels")));
            user.put("need_points", 100 * level);
            user.put("bloods", user.getIntValue("bloods") + 20);
            user.put("hurts", user.getIntValue("hurts") + 5);
            for (String k : new String[]{"user_id", "nick_name", "user_code", "level_id", "level_name", "level_stage",
                    "gem_num", "need_gems", "pk_num", "bloods", "hurts"}) {
                o.put(k, user.get(k));
            }
            o.put("feature_url", s.baseUrl() + "/watch/img/level" + level + ".png");
            return o;
        });
        // The free HD game, offered (show_hd) after a battle: unlocked once.
        s.post("/fight/free-wx-game", (p, b) -> {
            JSONObject st = p.obj("study");
            if (st.getIntValue("show_hd") != 1) {
                throw new Fail(30022, "没有可解锁的游戏");
            }
            st.put("show_hd", 0);
            st.put("hd_unlocked", 1);
            return null;
        });
    }

    /** StudyHomeModel.dat: the energy and limits, the study type (-1 resting) and its words. */
    static JSONObject home(Player p) {
        JSONObject user = p.user(), st = p.obj("study");
        int now = GameServer.now();
        if (user.getIntValue("limit_now") <= 0 && st.getIntValue("limit_left") > 0 && st.getIntValue("refill_at") > 0
                && st.getIntValue("refill_at") <= now) {
            user.put("limit_now", user.getIntValue("limit_total"));
            st.put("limit_left", st.getIntValue("limit_left") - 1);
            st.put("refill_at", 0);
        }
        JSONArray lessons = st.getJSONArray("lessons");
        int lesson = st.getIntValue("lesson");
        int type = st.getIntValue("next_type");
        if (type == 0 && lesson > lessons.size()) {
            type = 1; // every lesson learned: review battles
        }
        boolean resting = user.getIntValue("limit_now") <= 0;
        JSONObject o = new JSONObject(true);
        o.put("lesson_num", String.valueOf(lesson));
        o.put("limit_now", user.getIntValue("limit_now"));
        o.put("limit_total", user.getIntValue("limit_total"));
        o.put("limit_clock", resting && st.getIntValue("refill_at") > 0 ? st.getIntValue("refill_at") - now : 0);
        o.put("limit_left", st.getIntValue("limit_left"));
        o.put("need_qrcode", user.getIntValue("need_qrcode"));
        o.put("qrcode_url", user.getString("qrcode_url"));
        o.put("study_type", resting ? -1 : type);
        for (String k : new String[]{"explore_flag", "explore_limit", "explore_id", "power_now", "mech_rest"}) {
            o.put(k, user.get(k));
        }
        o.put("finish_num", user.getIntValue("explore_finish"));
        o.put("item_data", type == 0 && !resting ? lessons.getJSONArray(lesson - 1) : last(p.list("learned"), 3));
        o.put("limit_spot", st.getIntValue("limit_spot"));
        return o;
    }

    /** ExploreBeginModel.dat: the words of the battle (the lesson just learned, else the last learned) or of the mine. */
    static JSONObject begin(Player p, int count) {
        JSONObject st = p.obj("study");
        JSONArray words = count == 3 && st.getJSONArray("current") != null && !st.getJSONArray("current").isEmpty()
                ? st.getJSONArray("current") : last(p.list("learned"), count);
        if (words.isEmpty()) {
            throw new Fail(30023, "还没有学过单词");
        }
        st.put("current", new JSONArray());
        JSONObject o = new JSONObject(true);
        o.put("mech_bg", st.getString("mech_bg"));
        o.put("item_data", words);
        o.put("mech_mask", st.getString("mech_mask"));
        return o;
    }

    private static JSONArray last(JSONArray list, int n) {
        return new JSONArray(list.subList(Math.max(0, list.size() - n), list.size()));
    }
}
