/*
 * A plain stand-in for the game's server (not rebuilt), for running the app here: one player's
 * in-memory game state. "state" starts as a copy of the seeds' "player" parts (seed/<area>.json);
 * each area keeps its own keys in it, e.g. state.user is what /fight/user-info returns.
 */
package gameserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class Player {
    public final int id;
    /** The login name: the app's open id (Settings.Secure.ANDROID_ID under Robolectric). */
    public final String username;
    public final String clientId;
    public final JSONObject state;
    public String password;
    String token;
    String salt;

    Player(int id, String username, JSONObject state) {
        this.id = id;
        this.username = username;
        this.clientId = "c" + id;
        this.state = state;
        JSONObject user = obj("user");
        user.put("user_id", id);
        user.put("user_code", String.valueOf(800000 + id));
    }

    /** The player stat that /fight/user-info returns. */
    public JSONObject user() {
        return obj("user");
    }

    /** The state's object under key, made empty if missing. */
    public JSONObject obj(String key) {
        JSONObject o = state.getJSONObject(key);
        if (o == null) {
            state.put(key, o = new JSONObject(true));
        }
        return o;
    }

    /** The state's list under key, made empty if missing. */
    public JSONArray list(String key) {
        JSONArray a = state.getJSONArray(key);
        if (a == null) {
            state.put(key, a = new JSONArray());
        }
        return a;
    }

    /** Paid VIP level (0 none, 1 VIP, 2 super VIP): only a test sets it; no endpoint sells it. */
    public void setVip(int isVip) {
        user().put("is_vip", isVip);
    }

    public String token() {
        return token;
    }
}
