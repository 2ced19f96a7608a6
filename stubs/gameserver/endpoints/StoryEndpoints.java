/*
 * A plain stand-in for the game's server (not rebuilt), for running the app here: the endpoints of the
 * story area (clue list and details, clue upload, explore events of the map walking game) and the
 * packs they need: /watch/story/release/<clue_id>.zip and /watch/explore_map/release/map<map_id>.zip,
 * made from the placeholder files under the names the flows give. Shapes as the app parses them
 * (gaps/server.md 4.4 #28-31, 5). The stories are world.clues, the story maps world.story_maps
 * (seed/story.json); explore events also come from the player's own map games (state.explores with
 * status 1 and world.explore_maps, the explore area's). The player's part is state.clues (held clue
 * ids), clue_done, clue_uploads and explore_events.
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

public class StoryEndpoints {
    private static final Pattern STORY_PACK = Pattern.compile("story/release/(\\d+)\\.zip");
    private static final Pattern MAP_PACK = Pattern.compile("explore_map/release/map(\\d+)\\.zip");
    /** Picture series named by a prefix field: field, count (mm_01..08, pt_01..09, cn_01..06). */
    private static final Object[][] SERIES = {{"mm", 8}, {"pt", 9}, {"cn", 6}};

    public static void register(final GameServer s) {
        // The clues the player holds, in the list's shape.
        s.post("/fight/clue-list", (p, b) -> {
            JSONArray rows = new JSONArray();
            for (Object id : p.list("clues")) {
                JSONObject clue = clue(s, (Integer) id);
                JSONObject row = new JSONObject(true);
                row.put("clue_id", id);
                row.put("clue_name", clue.getString("clue_name"));
                row.put("img_url", clue.getString("img_url"));
                rows.add(row);
            }
            JSONObject o = new JSONObject(true);
            o.put("clue_data", rows);
            return o;
        });
        // A held clue's story: its id and flow list.
        s.post("/fight/clue-detail", (p, b) -> {
            int id = held(p, b);
            JSONObject o = new JSONObject(true);
            o.put("clue_id", id);
            o.put("flow_data", clue(s, id).getJSONArray("flow_data"));
            return o;
        });
        // A finished story: the clue is solved and leaves the list.
        s.post("/fight/clue-upload", (p, b) -> {
            int id = held(p, b);
            if (b.getIntValue("start_time") <= 0 || b.getIntValue("end_time") < b.getIntValue("start_time")) {
                throw new Fail(20001, "时间数据错误");
            }
            p.list("clues").remove((Object) id);
            p.list("clue_done").add(id);
            p.list("clue_uploads").add(b);
            JSONObject o = new JSONObject(true);
            o.put("left_time", 0);
            return o;
        });
        // A step of the map walking game: the cell is done; a final step ends the map with its awards
        // (and the awards won on the way); a clue among them joins the player's clues.
        s.post("/fight/explore-event", (p, b) -> {
            // The player's own map game (state.explores, status 1, its map in world.explore_maps) or a
            // story map; the explore's city and end awards come with it.
            JSONObject map = null, explore = find(p.list("explores"), "explore_id", b.getIntValue("explore_id"));
            if (explore != null && explore.getIntValue("status") == 1) {
                map = s.world.getJSONObject("explore_maps").getJSONObject(explore.getString("map_id"));
            } else if (explore == null) {
                map = explore = find(s.worldList("story_maps"), "explore_id", b.getIntValue("explore_id"));
            }
            if (map == null) {
                throw new Fail(30030, "探索不存在");
            }
            boolean cell = false;
            for (Object o : map.getJSONArray("cell_data")) {
                cell |= ((JSONObject) o).getIntValue("cell_id") == b.getIntValue("cell_id");
            }
            if (!cell) {
                throw new Fail(30031, "格子不存在");
            }
            p.list("explore_events").add(b);
            JSONArray awards = new JSONArray();
            String won = b.getString("award_data");
            if (won != null && !won.isEmpty() && !"null".equals(won)) {
                awards.addAll(JSON.parseArray(won));
            }
            if (b.getIntValue("is_final") == 1) {
                // The map game is over: the mechs travel on until the explore's end time.
                if (explore != map) {
                    explore.put("status", 0);
                }
                awards.addAll(explore.getJSONArray("award_data"));
                for (Object o : explore.getJSONArray("award_data")) {
                    JSONObject a = (JSONObject) o;
                    if (a.getIntValue("award_type") == 8 && !p.list("clues").contains(a.getIntValue("award_code"))) {
                        p.list("clues").add(a.getIntValue("award_code"));
                    }
                }
            }
            JSONObject o = new JSONObject(true);
            for (String k : new String[]{"explore_id", "city_name", "bg_url", "city_id", "use_mechs"}) {
                o.put(k, explore.get(k));
            }
            o.put("award_data", awards);
            return o;
        });
        s.files(path -> {
            Matcher m;
            if ((m = STORY_PACK.matcher(path)).matches()) {
                JSONObject clue = find(s.worldList("clues"), "clue_id", Integer.parseInt(m.group(1)));
                return clue == null ? null : pack(m.group(1) + "/", clue.getJSONArray("flow_data"));
            }
            if ((m = MAP_PACK.matcher(path)).matches()) {
                JSONObject map = find(s.worldList("story_maps"), "map_id", Integer.parseInt(m.group(1)));
                if (map == null) {
                    return null;
                }
                JSONArray flows = new JSONArray();
                for (Object o : map.getJSONArray("cell_data")) {
                    flows.addAll(((JSONObject) o).getJSONArray("flow_data"));
                }
                return pack("map" + m.group(1) + "/", flows);
            }
            return null;
        });
    }

    /** The clue id of the request, which the player must hold. */
    private static int held(Player p, JSONObject b) {
        int id = b.getIntValue("clue_id");
        if (!p.list("clues").contains(id)) {
            throw new Fail(30032, "线索不存在");
        }
        return id;
    }

    private static JSONObject clue(GameServer s, int id) {
        JSONObject clue = find(s.worldList("clues"), "clue_id", id);
        if (clue == null) {
            throw new Fail(30032, "线索不存在");
        }
        return clue;
    }

    private static JSONObject find(JSONArray list, String key, int id) {
        for (Object o : list) {
            if (((JSONObject) o).getIntValue(key) == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** A zip with one top folder holding a cover and every file the flows name. */
    private static byte[] pack(String top, JSONArray flows) {
        Map<String, byte[]> entries = new LinkedHashMap<>();
        entries.put(top + "cover.png", GameServer.resource("watch/placeholder.png"));
        files(top, flows, entries);
        return GameServer.zip(entries);
    }

    private static void files(String top, JSONArray flows, Map<String, byte[]> entries) {
        for (Object f : flows) {
            JSONObject d = ((JSONObject) f).getJSONObject("flow_detail");
            for (Map.Entry<String, Object> e : d.entrySet()) {
                String k = e.getKey();
                if ((k.endsWith("_url") || k.endsWith("_audio")) && e.getValue() instanceof String && !((String) e.getValue()).isEmpty()) {
                    entries.put(top + e.getValue(), placeholder((String) e.getValue()));
                } else if (k.endsWith("_data") && !k.equals("item_data") && !k.equals("award_data")) {
                    files(top, (JSONArray) e.getValue(), entries);
                }
            }
            for (Object[] series : SERIES) {
                String prefix = d.getString((String) series[0]);
                for (int i = 1; prefix != null && i <= (Integer) series[1]; i++) {
                    entries.put(top + prefix + String.format("_%02d.png", i), placeholder(".png"));
                }
            }
        }
    }

    private static byte[] placeholder(String name) {
        String kind = name.endsWith(".gif") ? "gif" : name.endsWith(".mp3") || name.endsWith(".wav") ? "wav" : "png";
        return GameServer.resource("watch/placeholder." + kind);
    }
}
