/*
 * A plain stand-in for the game's server (not rebuilt), for running the app here: the files the app
 * downloads from /watch/, made at request time from the placeholder files in gameserver/watch/
 * (a solid PNG, a solid GIF, a short silent WAV) and the config CSVs in gameserver/watch/config/.
 * Other files under gameserver/watch/ are served as they are.
 */
package gameserver;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class WatchFiles implements GameServer.FileSource {
    static final String[] CONFIG_CSVS = {"cardconfig.csv", "cardformula.csv", "itemcost.csv", "mechlibconfig.csv",
            "secretmessage.csv", "tkinteractiveenter.csv"};
    /** The level art the app reads (home.gif, winpos.png, ...), as GIF and PNG: 12 files, the app wants more than 11. */
    static final String[] LEVEL_ART = {"home", "levelup", "attack", "defence", "winpos", "losepos"};
    private static final Pattern WORD_PACK = Pattern.compile("(\\d+)-(\\d+)\\.zip");
    private static final Pattern LEVEL_PACK = Pattern.compile("level/level(\\d+)\\.zip");
    private static final Pattern WORD_FILE = Pattern.compile("(150|en_audio|cn_audio)/(\\d+)(_en|_cn)?\\.(png|mp3)");

    private final GameServer server;

    WatchFiles(GameServer server) {
        this.server = server;
    }

    @Override
    public byte[] get(String path) {
        Matcher m;
        Map<String, byte[]> entries = new LinkedHashMap<>();
        if (path.matches("config/.+/config\\.zip")) {
            // The app unzips it as it is into its config folder: the CSVs at the top.
            for (String csv : CONFIG_CSVS) {
                entries.put(csv, GameServer.resource("watch/config/" + csv));
            }
            return GameServer.zip(entries);
        }
        if ((m = WORD_PACK.matcher(path)).matches()) {
            // One top folder named like the zip, with the picture and both voices of each word in the range.
            int from = Integer.parseInt(m.group(1)), to = Integer.parseInt(m.group(2));
            String top = from + "-" + to + "/";
            for (Object o : server.worldList("words")) {
                int id = ((JSONObject) o).getIntValue("item_id");
                if (id >= from && id <= to) {
                    entries.put(top + "150/" + id + ".png", GameServer.resource("watch/placeholder.png"));
                    entries.put(top + "en_audio/" + id + "_en.mp3", GameServer.resource("watch/placeholder.wav"));
                    entries.put(top + "cn_audio/" + id + "_cn.mp3", GameServer.resource("watch/placeholder.wav"));
                }
            }
            return entries.isEmpty() ? null : GameServer.zip(entries);
        }
        if ((m = LEVEL_PACK.matcher(path)).matches()) {
            int level = Integer.parseInt(m.group(1));
            if (level < 1 || level > server.world.getIntValue("levels")) {
                return null;
            }
            for (String art : LEVEL_ART) {
                entries.put("level" + level + "/" + art + ".gif", GameServer.resource("watch/placeholder.gif"));
                entries.put("level" + level + "/" + art + ".png", GameServer.resource("watch/placeholder.png"));
            }
            return GameServer.zip(entries);
        }
        if ((m = WORD_FILE.matcher(path)).matches() && isWord(Integer.parseInt(m.group(2)))) {
            return GameServer.resource(path.endsWith(".png") ? "watch/placeholder.png" : "watch/placeholder.wav");
        }
        if (path.matches("tishi/(v1|vip)/tishiyuyin\\d+\\.mp3")) {
            // The voices of tkinteractiveenter.csv: the silent sound.
            return GameServer.resource("watch/placeholder.wav");
        }
        if (path.matches("(qr|img)/[\\w-]+\\.(png|gif)")) {
            // QR codes and pictures named in the seeds (avatars, icons): the placeholder picture.
            return GameServer.resource(path.endsWith(".gif") ? "watch/placeholder.gif" : "watch/placeholder.png");
        }
        return null;
    }

    private boolean isWord(int id) {
        for (Object o : server.worldList("words")) {
            if (((JSONObject) o).getIntValue("item_id") == id) {
                return true;
            }
        }
        return false;
    }
}
