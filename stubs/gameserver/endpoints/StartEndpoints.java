/*
 * A plain stand-in for the game's server (not rebuilt), for running the app here: the start area —
 * app config, login/register/access token/verify token, player stat, the free VIP trial, the first
 * nickname, the play-time upload and the QR codes. Shapes as the app parses them (gaps/server.md 4.1-4.2).
 */
package gameserver.endpoints;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import gameserver.GameServer;
import gameserver.GameServer.Fail;
import gameserver.Player;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StartEndpoints {
    public static void register(final GameServer s) {
        s.open("/config/get-app-config", (p, b) -> {
            need(b, "app_id");
            JSONObject o = new JSONObject(true);
            o.put("api_url_base", s.baseUrl());
            o.put("resource_url_base", s.baseUrl());
            o.put("mp_url_base", s.baseUrl());
            o.put("upkeep", s.world.getJSONObject("app_config").getIntValue("upkeep"));
            return o;
        });
        // A known name with its password gets a token; an unknown name gets no dat, so the app registers.
        s.open("/auth/login", (p, b) -> {
            Player known = s.findPlayer(need(b, "username"));
            if (known == null) {
                return null;
            }
            if (known.password == null) {
                known.password = need(b, "password"); // an account a test made: its first login sets the password
            }
            if (!need(b, "password").equals(known.password)) {
                throw new Fail(20021, "账号或密码错误");
            }
            return s.issueToken(known);
        });
        s.open("/auth/register", (p, b) -> {
            Player known = s.findPlayer(need(b, "username"));
            if (known != null && known.password != null && !need(b, "password").equals(known.password)) {
                throw new Fail(20020, "账号已存在");
            }
            Player player = s.player(b.getString("username"));
            player.password = need(b, "password");
            return s.issueToken(player);
        });
        // The XTC code login: the account of open_id, or no dat (the app then registers).
        s.open("/auth/access-token", (p, b) -> {
            if (!"authorization_code".equals(b.getString("grant_type"))) {
                throw new Fail(20023, "授权类型错误");
            }
            need(b, "code");
            Player known = s.findPlayer(b.getString("open_id"));
            return known == null ? null : s.issueToken(known);
        });
        s.post("/auth/verify-token", (p, b) -> s.tokenReply(p));
        s.post("/fight/user-info", (p, b) -> {
            p.user().put("server_time", GameServer.now());
            p.user().put("missile_num", MissileEndpoints.inbox(p).size());
            return p.user();
        });
        // The free trial, once per player: it sets is_try, never the paid VIP level.
        s.post("/fight/vip-try", (p, b) -> {
            if (p.user().getIntValue("is_try") != 0) {
                throw new Fail(30001, "已经领取过体验");
            }
            p.user().put("is_try", 1);
            p.user().put("vip_end", new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    .format(new Date(System.currentTimeMillis() + 7L * 24 * 3600 * 1000)));
            return null;
        });
        s.post("/fight/set-nick", (p, b) -> {
            String nick = need(b, "nick_name").trim();
            if (nick.isEmpty() || nick.getBytes(StandardCharsets.UTF_8).length > 12 || !nick.matches("[\\p{L}\\p{N} ]+")) {
                throw new Fail(20031, "昵称不合法");
            }
            p.user().put("nick_name", nick);
            return null;
        });
        // The QR codes (GET, raw token in the query): a picture of the stand-in per player, type and tag.
        GameServer.Handler qr = (p, b) -> {
            if (p == null) {
                throw new Fail(401, "登录已失效");
            }
            JSONObject o = new JSONObject(true);
            o.put("qrcode_url", s.baseUrl() + "/watch/qr/" + p.user().getString("user_code") + "-"
                    + need(b, "type").replaceAll("\\W", "") + "-" + need(b, "scene_tag").replaceAll("\\W", "") + ".png");
            return o;
        };
        s.get("/qr/create_bind", qr);
        s.get("/qr/create_minapp", qr);
        // The app's play-time records (a JSON string of [{start_time,end_time,type,do_type,do_num,hit_num}]).
        s.post("/fight/time-upload", (p, b) -> {
            if (b.getIntValue("user_id") != p.id) {
                throw new Fail(20032, "用户不匹配");
            }
            p.list("time_records").addAll(JSON.parseArray(need(b, "time_data")));
            return null;
        });
    }

    /** The body's non-empty string field, or err 20001. */
    static String need(JSONObject body, String key) {
        String v = body.getString(key);
        if (v == null || v.isEmpty()) {
            throw new Fail(20001, "缺少参数 " + key);
        }
        return v;
    }
}
