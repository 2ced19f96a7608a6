/*
 * A plain stand-in for the game's server (not rebuilt), for running the app here: the endpoints of the
 * explore area (lands, maps, equip, min, process, clock, speed, info, detail, boxes, awards, mementos)
 * and the explore map packs under /watch/explore_map/. Shapes as the app parses them (gaps/server.md
 * 4.4). The world (seed/explore.json) holds the lands with their cities (postcards, element, map,
 * hours away, rewards), the maps by map_id and the memento groups. The player state holds its
 * explores ("explores": {explore_id, city_id, land_type, status 1 = map game / 0 = travelling,
 * end_time, use_mechs, award_data, claimed}) and its finds ("postcards", "mementos": ids; "elements":
 * the rows /fight/element-list of SocialEndpoints returns); it uses the mech area's "mechs"
 * (explore_status 1 while away; /fight/mech-list is MechEndpoints') and the cards area's "cards"
 * (speed cards). /fight/explore-process also answers the story area's maps (world.story_maps).
 */
package gameserver.endpoints;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import gameserver.GameServer;
import gameserver.GameServer.Fail;
import gameserver.Player;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExploreEndpoints {
    static final int HOUR = 3600;
    private static final Pattern MAP_PACK = Pattern.compile("explore_map/(release|debug)/map(\\d+)\\.zip");

    public static void register(final GameServer s) {
        // A friend's lands show the postcards that friend holds (friend_id 0: the player's own).
        s.post("/fight/explore-land", (p, b) -> lands(s, p, b.getIntValue("friend_id") == 0 ? p.list("postcards")
                : SocialEndpoints.other(s, b.getIntValue("friend_id")).getJSONArray("postcards")));
        // A city explore as the map game (city 0: the first free city); it costs one energy.
        s.post("/fight/explore-map", (p, b) -> {
            JSONObject city = b.getIntValue("city_id") == 0 ? freeCity(s, p) : city(s, b.getIntValue("city_id"));
            if (city == null || city.getIntValue("land_type") != 0) {
                throw new Fail(40001, "城市不存在");
            }
            if (p.user().getIntValue("power_now") < 1) {
                throw new Fail(40002, "探索能量不足");
            }
            JSONObject e = newExplore(s, p, city, b.getJSONArray("use_mechs"), 1);
            p.user().put("power_now", p.user().getIntValue("power_now") - 1);
            p.user().put("explore_id", e.getIntValue("explore_id"));
            return mapReply(s, p, e);
        });
        // A crystal-mine explore: the mechs travel and come back after the mine's hours.
        s.post("/fight/explore-equip", (p, b) -> {
            JSONObject e = newExplore(s, p, mine(s), b.getJSONArray("use_mechs"), 0);
            return equipDat(s, e);
        });
        s.post("/fight/explore-process", (p, b) -> {
            JSONObject story = storyMap(s, b.getIntValue("explore_id"));
            if (story != null && !has(p, b.getIntValue("explore_id"))) {
                return story;
            }
            JSONObject e = explore(p, b.getIntValue("explore_id"));
            if (e.getIntValue("status") != 1) {
                throw new Fail(40004, "探索不在进行中");
            }
            return mapReply(s, p, e);
        });
        // The running explore that comes back first (explore_id 0: none).
        s.post("/fight/explore-min", (p, b) -> {
            JSONObject min = null;
            for (Object o : p.list("explores")) {
                JSONObject e = (JSONObject) o;
                if (leftTime(e) > 0 && (min == null || e.getIntValue("end_time") < min.getIntValue("end_time"))) {
                    min = e;
                }
            }
            if (min == null) {
                JSONObject none = new JSONObject(true);
                none.put("explore_id", 0);
                none.put("use_mechs", new JSONArray());
                return none;
            }
            return equipDat(s, min);
        });
        s.post("/fight/explore-clock", (p, b) -> {
            JSONObject e = explore(p, b.getIntValue("explore_id"));
            JSONObject o = new JSONObject(true);
            o.put("left_time", leftTime(e));
            o.put("award_data", e.getJSONArray("award_data"));
            o.put("use_mechs", e.getJSONArray("use_mechs"));
            return o;
        });
        // speed_type 1: n energy, 2: 10n crystals, each step 2 hours; 0: one speed card (id in speed_num).
        s.post("/fight/explore-speed", (p, b) -> {
            JSONObject e = explore(p, b.getIntValue("explore_id"));
            int n = b.getIntValue("speed_num");
            JSONObject user = p.user();
            int hours;
            switch (b.getIntValue("speed_type")) {
                case 1:
                    if (n < 1 || user.getIntValue("power_now") < n) {
                        throw new Fail(40005, "探索能量不足");
                    }
                    user.put("power_now", user.getIntValue("power_now") - n);
                    hours = 2 * n;
                    break;
                case 2:
                    if (n < 1 || user.getIntValue("crystal_num") < 10 * n) {
                        throw new Fail(40006, "踢卡水晶不足");
                    }
                    user.put("crystal_num", user.getIntValue("crystal_num") - 10 * n);
                    hours = 2 * n;
                    break;
                case 0:
                    JSONObject card = card(p, n);
                    if (card == null || card.getIntValue("card_num") < 1) {
                        throw new Fail(40007, "加速卡数量不足");
                    }
                    card.put("card_num", card.getIntValue("card_num") - 1);
                    hours = n >= 30 ? 8 : 4;
                    break;
                default:
                    throw new Fail(40008, "加速方式错误");
            }
            e.put("end_time", e.getIntValue("end_time") - hours * HOUR);
            JSONObject o = new JSONObject(true);
            o.put("explore_id", e.getIntValue("explore_id"));
            o.put("city_name", e.getString("city_name"));
            o.put("bg_url", e.getString("bg_url"));
            o.put("use_mechs", e.getJSONArray("use_mechs"));
            return o;
        });
        s.post("/fight/explore-info", (p, b) -> {
            int finished = 0, running = 0;
            for (Object o : p.list("explores")) {
                JSONObject e = (JSONObject) o;
                if (!e.getBooleanValue("claimed") && e.getIntValue("status") == 0) {
                    if (leftTime(e) > 0) {
                        running++;
                    } else {
                        finished++;
                    }
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("finish_num", finished);
            o.put("explore_num", running);
            o.put("clue_num", p.list("clues").size());
            return o;
        });
        s.post("/fight/explore-detail", (p, b) -> {
            JSONArray list = new JSONArray();
            for (Object o : p.list("explores")) {
                JSONObject e = (JSONObject) o;
                if (e.getIntValue("status") == 0 && leftTime(e) > 0) {
                    list.add(equipDat(s, e));
                }
            }
            return list;
        });
        s.post("/fight/explore-boxes", (p, b) -> {
            JSONArray list = new JSONArray();
            for (Object o : p.list("explores")) {
                JSONObject e = (JSONObject) o;
                if (finished(e)) {
                    JSONObject box = new JSONObject(true);
                    box.put("explore_id", e.getIntValue("explore_id"));
                    box.put("city_name", e.getString("city_name"));
                    list.add(box);
                }
            }
            return list;
        });
        // Opens a finished explore's box: its rewards go to the player, its mechs are free again.
        s.post("/fight/explore-award", (p, b) -> {
            JSONObject e = explore(p, b.getIntValue("explore_id"));
            if (e.getBooleanValue("claimed")) {
                throw new Fail(40009, "奖励已领取");
            }
            if (!finished(e)) {
                throw new Fail(40010, "探索尚未完成");
            }
            e.put("claimed", true);
            for (Object o : e.getJSONArray("award_data")) {
                give(p, (JSONObject) o);
            }
            setMechs(p, e.getJSONArray("use_mechs"), 0);
            return e.getJSONArray("award_data");
        });
        // The player's mementos by group, "n/total" as strings; a friend's (friend_id) are the first
        // memento_num of the catalogue, as many as friend-info counts.
        s.post("/fight/memento-list", (p, b) -> {
            JSONArray owned = p.list("mementos");
            if (b.getIntValue("friend_id") != 0) {
                int n = SocialEndpoints.other(s, b.getIntValue("friend_id")).getIntValue("memento_num");
                owned = new JSONArray();
                for (Object g : s.worldList("memento_groups")) {
                    for (Object m : ((JSONObject) g).getJSONArray("mementos")) {
                        if (owned.size() < n) {
                            owned.add(((JSONObject) m).getIntValue("memento_id"));
                        }
                    }
                }
            }
            JSONArray groups = new JSONArray();
            for (Object g : s.worldList("memento_groups")) {
                JSONObject group = (JSONObject) g;
                JSONArray found = new JSONArray();
                for (Object m : group.getJSONArray("mementos")) {
                    if (owned.contains(((JSONObject) m).getIntValue("memento_id"))) {
                        found.add(m);
                    }
                }
                JSONObject o = new JSONObject(true);
                o.put("memento_type", group.getString("memento_type"));
                o.put("memento_num", String.valueOf(found.size()));
                o.put("memento_total", String.valueOf(group.getJSONArray("mementos").size()));
                o.put("memento_data", found);
                groups.add(o);
            }
            return groups;
        });
        s.files(path -> {
            Matcher m = MAP_PACK.matcher(path);
            if (!m.matches() || s.world.getJSONObject("explore_maps").get(m.group(2)) == null) {
                return null;
            }
            // One top folder named like the zip, with more than three files (the app's "complete" check).
            Map<String, byte[]> entries = new LinkedHashMap<>();
            String top = "map" + m.group(2) + "/";
            for (String name : new String[]{"bg.png", "cell.png", "mech.png", "door.png"}) {
                entries.put(top + name, GameServer.resource("watch/placeholder.png"));
            }
            entries.put(top + "bgm.mp3", GameServer.resource("watch/placeholder.wav"));
            return GameServer.zip(entries);
        });
    }

    /** The lands with each city's postcards found, element found and explore under way (0 for none). */
    private static JSONArray lands(GameServer s, Player p, JSONArray owned) {
        JSONArray lands = new JSONArray();
        for (Object l : s.worldList("lands")) {
            JSONObject land = (JSONObject) ((JSONObject) l).clone();
            JSONArray cities = new JSONArray();
            for (Object c : land.getJSONArray("city_data")) {
                JSONObject city = (JSONObject) c;
                JSONObject o = new JSONObject(true);
                for (String key : new String[]{"city_id", "city_name", "img_url", "icon_url", "bg_url", "use_types"}) {
                    o.put(key, city.get(key));
                }
                JSONObject element = city.getJSONObject("element");
                if (element != null) {
                    o.put("element_url", element.getString("img_url"));
                    o.put("element_name", element.getString("element_name"));
                    o.put("element_audio", element.getString("audio_url"));
                    o.put("element_note", element.getString("element_note"));
                }
                o.put("element_status", hasElement(p, city) ? 1 : 0);
                JSONArray postcards = new JSONArray();
                int found = 0;
                for (Object pc : city.getJSONArray("postcards")) {
                    JSONObject postcard = (JSONObject) ((JSONObject) pc).clone();
                    boolean has = owned.contains(postcard.getIntValue("postcard_id"));
                    postcard.put("postcard_status", has ? 1 : 0);
                    found += has ? 1 : 0;
                    postcards.add(postcard);
                }
                o.put("postcard_num", found);
                o.put("postcard_total", postcards.size());
                o.put("postcard_data", postcards);
                JSONObject e = current(p, city.getIntValue("city_id"));
                o.put("explore_id", e == null ? 0 : e.getIntValue("explore_id"));
                o.put("explore_status", e == null ? 0 : e.getIntValue("status"));
                o.put("use_mechs", e == null ? new JSONArray() : e.getJSONArray("use_mechs"));
                cities.add(o);
            }
            land.put("city_data", cities);
            lands.add(land);
        }
        return lands;
    }

    private static JSONObject newExplore(GameServer s, Player p, JSONObject city, JSONArray useMechs, int status) {
        if (current(p, city.getIntValue("city_id")) != null) {
            throw new Fail(40011, "该城市正在探索中");
        }
        JSONArray mechs = new JSONArray();
        if (useMechs != null) {
            mechs.addAll(useMechs);
        }
        for (Object o : p.list("mechs")) {
            JSONObject m = (JSONObject) o;
            // No mech chosen (explore flags 1 and 2): the first idle one goes.
            if (mechs.isEmpty() && m.getIntValue("explore_status") == 0) {
                mechs.add(m.getIntValue("mech_id"));
            }
        }
        for (Object id : mechs) {
            JSONObject m = mech(p, ((Number) id).intValue());
            if (m == null || m.getIntValue("explore_status") != 0) {
                throw new Fail(40003, "空闲机甲不足");
            }
        }
        setMechs(p, mechs, 1);
        int id = p.state.getIntValue("next_explore_id") + 1;
        p.state.put("next_explore_id", id);
        JSONObject e = new JSONObject(true);
        e.put("explore_id", id);
        e.put("city_id", city.getIntValue("city_id"));
        e.put("land_type", city.getIntValue("land_type"));
        e.put("city_name", city.getString("city_name"));
        e.put("bg_url", city.getString("bg_url"));
        e.put("map_id", city.getIntValue("map_id"));
        e.put("status", status);
        e.put("end_time", GameServer.now() + city.getIntValue("hours") * HOUR);
        e.put("use_mechs", mechs);
        e.put("award_data", JSON.parseArray(city.getJSONArray("awards").toJSONString()));
        e.put("claimed", false);
        p.list("explores").add(e);
        return e;
    }

    private static JSONObject mapReply(GameServer s, Player p, JSONObject e) {
        JSONObject map = s.world.getJSONObject("explore_maps").getJSONObject(String.valueOf(e.getIntValue("map_id")));
        JSONObject o = JSON.parseObject(map.toJSONString());
        o.put("explore_id", e.getIntValue("explore_id"));
        o.put("map_id", e.getIntValue("map_id"));
        o.put("mech_id", p.user().getIntValue("mech_id"));
        return o;
    }

    /** ExploreEquipModel.Dat; the crystal mine has city_id -1, as the app marks it. */
    private static JSONObject equipDat(GameServer s, JSONObject e) {
        JSONObject o = new JSONObject(true);
        o.put("explore_id", e.getIntValue("explore_id"));
        o.put("city_name", e.getString("city_name"));
        o.put("bg_url", e.getString("bg_url"));
        o.put("city_id", e.getIntValue("land_type") == 0 ? e.getIntValue("city_id") : -1);
        o.put("use_mechs", e.getJSONArray("use_mechs"));
        return o;
    }

    private static void give(Player p, JSONObject award) {
        JSONObject user = p.user();
        int num = award.getIntValue("award_num");
        switch (award.getIntValue("award_type")) {
            case 0:
                user.put("gem_num", user.getIntValue("gem_num") + num);
                break;
            case 1:
                user.put("crystal_num", user.getIntValue("crystal_num") + num);
                break;
            case 2:
                JSONObject card = card(p, award.getIntValue("award_code"));
                if (card == null) {
                    card = new JSONObject(true);
                    card.put("card_id", award.getIntValue("award_code"));
                    card.put("lock_num", 0);
                    p.list("cards").add(card);
                }
                card.put("card_num", card.getIntValue("card_num") + num);
                break;
            case 3:
                // A treasure box: stored where the treasure-box endpoints count them.
                p.obj("box").put("box_count", p.obj("box").getIntValue("box_count") + num);
                break;
            case 6:
                p.list("mementos").add(award.getIntValue("award_code"));
                break;
            case 7:
                p.list("postcards").add(award.getIntValue("award_code"));
                break;
            case 8:
                // A clue joins the story area's list of held clues.
                if (!p.list("clues").contains(award.getIntValue("award_code"))) {
                    p.list("clues").add(award.getIntValue("award_code"));
                }
                break;
            default:
                break;
        }
    }

    private static void setMechs(Player p, JSONArray ids, int status) {
        for (Object id : ids) {
            JSONObject m = mech(p, ((Number) id).intValue());
            if (m != null) {
                m.put("explore_status", status);
            }
        }
        int idle = 0;
        for (Object o : p.list("mechs")) {
            JSONObject m = (JSONObject) o;
            idle += m.getIntValue("explore_status") == 0 ? 1 : 0;
        }
        JSONArray rest = new JSONArray();
        rest.add(idle);
        p.user().put("mech_rest", rest);
    }

    private static int leftTime(JSONObject e) {
        return Math.max(0, e.getIntValue("end_time") - GameServer.now());
    }

    private static boolean finished(JSONObject e) {
        return !e.getBooleanValue("claimed") && e.getIntValue("status") == 0 && leftTime(e) <= 0;
    }

    /** The city's explore that is not claimed yet, or null. */
    private static JSONObject current(Player p, int cityId) {
        for (Object o : p.list("explores")) {
            JSONObject e = (JSONObject) o;
            if (e.getIntValue("city_id") == cityId && !e.getBooleanValue("claimed")) {
                return e;
            }
        }
        return null;
    }

    /** The map game of an explore of the player (ExploreMapModel.dat), or null; for the story area's map steps. */
    public static JSONObject mapOf(GameServer s, Player p, int exploreId) {
        return has(p, exploreId) ? mapReply(s, p, explore(p, exploreId)) : null;
    }

    /** A map of the story area's seed (world.story_maps) by its explore id, or null. */
    private static JSONObject storyMap(GameServer s, int exploreId) {
        for (Object o : s.worldList("story_maps")) {
            if (((JSONObject) o).getIntValue("explore_id") == exploreId) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static boolean has(Player p, int id) {
        for (Object o : p.list("explores")) {
            if (((JSONObject) o).getIntValue("explore_id") == id) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject explore(Player p, int id) {
        for (Object o : p.list("explores")) {
            if (((JSONObject) o).getIntValue("explore_id") == id) {
                return (JSONObject) o;
            }
        }
        throw new Fail(40012, "探索不存在");
    }

    /** A city of the world, with its land's type; null if none. */
    static JSONObject city(GameServer s, int cityId) {
        for (Object l : s.worldList("lands")) {
            for (Object c : ((JSONObject) l).getJSONArray("city_data")) {
                if (((JSONObject) c).getIntValue("city_id") == cityId) {
                    JSONObject city = (JSONObject) ((JSONObject) c).clone();
                    city.put("land_type", ((JSONObject) l).getIntValue("land_type"));
                    return city;
                }
            }
        }
        return null;
    }

    private static JSONObject freeCity(GameServer s, Player p) {
        for (Object l : s.worldList("lands")) {
            for (Object c : ((JSONObject) l).getJSONArray("city_data")) {
                JSONObject city = city(s, ((JSONObject) c).getIntValue("city_id"));
                if (city.getIntValue("land_type") == 0 && current(p, city.getIntValue("city_id")) == null) {
                    return city;
                }
            }
        }
        throw new Fail(40013, "探索城市达到上限");
    }

    private static JSONObject mine(GameServer s) {
        for (Object l : s.worldList("lands")) {
            if (((JSONObject) l).getIntValue("land_type") != 0) {
                return city(s, ((JSONObject) l).getJSONArray("city_data").getJSONObject(0).getIntValue("city_id"));
            }
        }
        throw new Fail(40001, "城市不存在");
    }

    /** A city's element counts as found while the player holds it (state.elements, as /fight/element-list shows). */
    private static boolean hasElement(Player p, JSONObject city) {
        JSONObject element = city.getJSONObject("element");
        for (Object o : p.list("elements")) {
            if (element != null && ((JSONObject) o).getIntValue("element_id") == element.getIntValue("element_id")
                    && ((JSONObject) o).getIntValue("element_num") > 0) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject mech(Player p, int id) {
        for (Object o : p.list("mechs")) {
            if (((JSONObject) o).getIntValue("mech_id") == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject card(Player p, int id) {
        for (Object o : p.list("cards")) {
            if (((JSONObject) o).getIntValue("card_id") == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }
}
