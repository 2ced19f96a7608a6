/*
 * A plain stand-in for the game's server (not rebuilt), for running the app here: the endpoints of the
 * rewards area (magic boxes, star tasks and star prizes). The player's part is state.box {box_count,
 * fight_num (studies left today that still earn boxes), days_cont, opened} and state.star {star_total,
 * progress {task id: finish_num}, claimed_tasks, claimed_prizes}; the world's part is world.box {days_set,
 * cost_gems, fight_box, super_box, rewards (opened in turn: type 1 gems, 2 cards, 3 nothing)} and world.star
 * {activity_status, activity_title, activity_note, activity_rule, tasks {"0" day, "1" week: {normal, luck}}}
 * and world.star_prizes [{range_name, prize_list [{prize_id, ..., gems | card_id}]}]. Shapes as the app parses them
 * (gaps/server.md 4.6, 4.9).
 */
package gameserver.endpoints;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import gameserver.GameServer;
import gameserver.GameServer.Fail;
import gameserver.Player;

public class RewardEndpoints {
    public static void register(final GameServer s) {
        s.post("/fight/box-info", (p, b) -> {
            JSONObject w = s.world.getJSONObject("box"), box = p.obj("box");
            JSONObject o = new JSONObject(true);
            o.put("days_cont", box.getIntValue("days_cont"));
            o.put("days_set", w.getIntValue("days_set"));
            o.put("box_count", box.getIntValue("box_count"));
            o.put("cost_gems", w.getIntValue("cost_gems"));
            o.put("super_box", w.getIntValue("super_box"));
            o.put("fight_num", box.getIntValue("fight_num"));
            o.put("fight_box", w.getIntValue("fight_box"));
            return o;
        });
        // Opens one stored box: the next reward of world.box.rewards, in turn.
        s.post("/fight/box-free", (p, b) -> {
            JSONObject box = p.obj("box");
            if (box.getIntValue("box_count") <= 0) {
                throw new Fail(30501, "没有魔盒了");
            }
            JSONArray rewards = s.world.getJSONObject("box").getJSONArray("rewards");
            JSONObject r = rewards.getJSONObject(box.getIntValue("opened") % rewards.size());
            box.put("box_count", box.getIntValue("box_count") - 1);
            box.put("opened", box.getIntValue("opened") + 1);
            if (r.getIntValue("type") == 1) {
                p.user().put("gem_num", p.user().getIntValue("gem_num") + r.getIntValue("num"));
            } else if (r.getIntValue("type") == 2) {
                for (Object id : r.getJSONArray("num")) {
                    MailEndpoints.addCard(p, (Integer) id, 1);
                }
            }
            return r;
        });
        // type 0: the day's tasks, 1: the week's; task_status 0 not done, 1 claimable, 2 claimed.
        s.post("/fight/star-home", (p, b) -> {
            JSONObject w = s.world.getJSONObject("star");
            JSONObject lists = w.getJSONObject("tasks").getJSONObject(String.valueOf(b.getIntValue("type")));
            if (lists == null) {
                throw new Fail(30601, "没有这类挑战");
            }
            JSONObject o = new JSONObject(true);
            o.put("normal_list", tasks(p, lists.getJSONArray("normal")));
            o.put("luck_list", tasks(p, lists.getJSONArray("luck")));
            o.put("star_total", star(p).getIntValue("star_total"));
            for (String k : new String[]{"activity_status", "activity_title", "activity_note", "activity_rule"}) {
                o.put(k, w.get(k));
            }
            return o;
        });
        // A finished task's stars; the lucky ones only for a VIP.
        s.post("/fight/star-draw", (p, b) -> {
            int id = b.getIntValue("task_id");
            for (Object lists : s.world.getJSONObject("star").getJSONObject("tasks").values()) {
                for (String kind : new String[]{"normal", "luck"}) {
                    for (Object o : ((JSONObject) lists).getJSONArray(kind)) {
                        JSONObject t = (JSONObject) o;
                        if (t.getIntValue("task_id") != id) {
                            continue;
                        }
                        int status = status(p, t);
                        if (status != 1) {
                            throw new Fail(30602, status == 2 ? "已经领取过了" : "任务还没有完成");
                        }
                        if ("luck".equals(kind) && p.user().getIntValue("is_vip") == 0) {
                            throw new Fail(30603, "成为VIP才能领取幸运挑战的奖励");
                        }
                        star(p).getJSONArray("claimed_tasks").add(id);
                        star(p).put("star_total", star(p).getIntValue("star_total") + t.getIntValue("star_num"));
                        return null;
                    }
                }
            }
            throw new Fail(30604, "没有这个任务");
        });
        // The prizes by star range; prize_status 0 too few stars, 1 claimable, 2 claimed.
        s.post("/fight/star-prize", (p, b) -> {
            JSONArray out = new JSONArray();
            for (Object o : s.worldList("star_prizes")) {
                JSONObject range = new JSONObject(true);
                range.put("range_name", ((JSONObject) o).getString("range_name"));
                JSONArray prizes = new JSONArray();
                for (Object o2 : ((JSONObject) o).getJSONArray("prize_list")) {
                    JSONObject prize = (JSONObject) ((JSONObject) o2).clone();
                    prize.remove("gems");
                    prize.remove("card_id");
                    prize.put("prize_status", prizeStatus(p, (JSONObject) o2));
                    prizes.add(prize);
                }
                range.put("prize_list", prizes);
                out.add(range);
            }
            return out;
        });
        s.post("/fight/star-award", (p, b) -> {
            int id = Integer.parseInt(SocialEndpoints.need(b, "prize_id"));
            for (Object o : s.worldList("star_prizes")) {
                for (Object o2 : ((JSONObject) o).getJSONArray("prize_list")) {
                    JSONObject prize = (JSONObject) o2;
                    if (prize.getIntValue("prize_id") != id) {
                        continue;
                    }
                    int status = prizeStatus(p, prize);
                    if (status != 1) {
                        throw new Fail(30611, status == 2 ? "已经领取过了" : "踢卡星不够");
                    }
                    if (prize.getIntValue("need_vip") == 1 && p.user().getIntValue("is_vip") == 0) {
                        throw new Fail(30612, "成为VIP才能领取这个奖品");
                    }
                    star(p).getJSONArray("claimed_prizes").add(id);
                    if (prize.containsKey("card_id")) {
                        MailEndpoints.addCard(p, prize.getIntValue("card_id"), prize.getIntValue("prize_num"));
                    } else {
                        p.user().put("gem_num", p.user().getIntValue("gem_num") + prize.getIntValue("gems"));
                    }
                    return null;
                }
            }
            throw new Fail(30613, "没有这个奖品");
        });
    }

    static JSONObject star(Player p) {
        return p.obj("star");
    }

    static int status(Player p, JSONObject task) {
        if (star(p).getJSONArray("claimed_tasks").contains(task.getIntValue("task_id"))) {
            return 2;
        }
        return finished(p, task) >= task.getIntValue("need_num") ? 1 : 0;
    }

    static int finished(Player p, JSONObject task) {
        return star(p).getJSONObject("progress").getIntValue(task.getString("task_id"));
    }

    static JSONArray tasks(Player p, JSONArray defs) {
        JSONArray out = new JSONArray();
        for (Object o : defs) {
            JSONObject t = (JSONObject) ((JSONObject) o).clone();
            t.put("finish_num", Math.min(finished(p, t), t.getIntValue("need_num")));
            t.put("task_status", status(p, t));
            out.add(t);
        }
        return out;
    }

    static int prizeStatus(Player p, JSONObject prize) {
        if (star(p).getJSONArray("claimed_prizes").contains(prize.getIntValue("prize_id"))) {
            return 2;
        }
        return star(p).getIntValue("star_total") >= prize.getIntValue("need_num") ? 1 : 0;
    }
}
