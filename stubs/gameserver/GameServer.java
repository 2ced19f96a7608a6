/*
 * A plain stand-in for the game's server (not rebuilt), for running the app here. It answers the
 * app over HTTPS on 127.0.0.1 (a free port) at <baseUrl()> = https://127.0.0.1:<port>/api:
 * POST /config/*, /auth/*, /fight/* with the envelope {"err","message","dat"} the app parses,
 * GET /qr/*, and GET/HEAD /watch/** for the files the app downloads. It keeps one small in-memory
 * state per player, seeded from gameserver/seed/<area>.json; the endpoints live per area in
 * gameserver/endpoints/*Endpoints.java. Its TLS key is the one tools/prepare.sh makes
 * (system properties gameserver.keystore and gameserver.storepass).
 */
package gameserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import gameserver.endpoints.CardEndpoints;
import gameserver.endpoints.ExploreEndpoints;
import gameserver.endpoints.MailEndpoints;
import gameserver.endpoints.MechEndpoints;
import gameserver.endpoints.MissileEndpoints;
import gameserver.endpoints.RewardEndpoints;
import gameserver.endpoints.SocialEndpoints;
import gameserver.endpoints.StartEndpoints;
import gameserver.endpoints.StoryEndpoints;
import gameserver.endpoints.StudyEndpoints;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class GameServer {
    /** A POST endpoint: body is the request's JSON object ({} for a literal null); returns dat or null. */
    public interface Handler {
        Object handle(Player p, JSONObject body);
    }

    /** A file under /watch/: its bytes for a path relative to /watch/, or null if it is not this source's. */
    public interface FileSource {
        byte[] get(String path);
    }

    /** Thrown by a handler: the reply is {"err": err, "message": message}. */
    public static class Fail extends RuntimeException {
        public final int err;

        public Fail(int err, String message) {
            super(message);
            this.err = err;
        }
    }

    /** Seed files loaded at start, one per area, if present: seed/<name>.json with "world" and "player" parts. */
    static final String[] SEEDS = {"start", "study", "story", "explore", "mech", "card", "social", "mail", "missile", "reward"};

    private final Map<String, Handler> openPosts = new HashMap<>();
    private final Map<String, Handler> signedPosts = new HashMap<>();
    private final Map<String, Handler> gets = new HashMap<>();
    private final List<FileSource> files = new ArrayList<>();
    private final Map<String, Player> byName = new LinkedHashMap<>();
    private final Map<String, Player> byClient = new HashMap<>();
    /** Shared data from the seeds' "world" parts (e.g. words, app_config). */
    public final JSONObject world = new JSONObject(true);
    private final JSONObject playerSeed = new JSONObject(true);
    /** "METHOD /path" of every request, in order. */
    public final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    /** Last-Modified of the /watch/ files; a new value means new files (the config pack is re-downloaded). */
    public volatile long watchModified = System.currentTimeMillis() / 1000 * 1000;
    private HttpsServer http;
    private String base;

    public GameServer() {
        StartEndpoints.register(this);
        StudyEndpoints.register(this);
        StoryEndpoints.register(this);
        ExploreEndpoints.register(this);
        MechEndpoints.register(this);
        CardEndpoints.register(this);
        SocialEndpoints.register(this);
        MailEndpoints.register(this);
        MissileEndpoints.register(this);
        RewardEndpoints.register(this);
        files(new WatchFiles(this));
    }

    public GameServer start() {
        try {
            char[] pass = System.getProperty("gameserver.storepass", "standin").toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("gameserver.keystore", "target/stand-in-server.p12"))) {
                ks.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            http = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.setHttpsConfigurator(new HttpsConfigurator(ssl));
            http.createContext("/", this::serve);
            // One thread per exchange, so a connection that stalls does not hold up the others.
            http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            base = "https://127.0.0.1:" + http.getAddress().getPort() + "/api";
            for (String name : SEEDS) {
                byte[] seed = resource("seed/" + name + ".json");
                if (seed != null) {
                    JSONObject o = JSON.parseObject(new String(seed, StandardCharsets.UTF_8).replace("${base}", base), Feature.OrderedField);
                    merge(world, o.getJSONObject("world"));
                    merge(playerSeed, o.getJSONObject("player"));
                }
            }
            return this;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    /** The API, resource and QR base: https://127.0.0.1:<port>/api. */
    public String baseUrl() {
        return base;
    }

    /** A POST endpoint that needs "Authorization: Basic <JWT>" signed with the player's token. */
    public void post(String path, Handler h) {
        signedPosts.put(path, h);
    }

    /** A POST endpoint without the JWT (app config, login, register, access token); p is the raw token's player or null. */
    public void open(String path, Handler h) {
        openPosts.put(path, h);
    }

    /** A GET endpoint (the QR codes): body holds the query; p is the player of its "token" or null. */
    public void get(String path, Handler h) {
        gets.put(path, h);
    }

    public void files(FileSource source) {
        files.add(source);
    }

    /** The player of this login name (the app's open id), made from the seeds if new. */
    public synchronized Player player(String username) {
        Player p = byName.get(username);
        if (p == null) {
            p = new Player(10000 + byName.size() + 1, username, JSON.parseObject(playerSeed.toJSONString(), Feature.OrderedField));
            byName.put(username, p);
            byClient.put(p.clientId, p);
        }
        return p;
    }

    public synchronized Player findPlayer(String username) {
        return byName.get(username);
    }

    /** Forgets every token of this player, so its next signed call gets err 401. */
    public synchronized void revokeToken(Player p) {
        p.token = null;
    }

    /** Gives the player a new token and salt: the TokenModel reply {token, user_info{client_id, salt, timestamp}}. */
    public synchronized JSONObject issueToken(Player p) {
        p.token = (UUID.randomUUID().toString() + UUID.randomUUID().toString()).replace("-", "").substring(0, 40);
        p.salt = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        return tokenReply(p);
    }

    public JSONObject tokenReply(Player p) {
        JSONObject info = new JSONObject(true);
        info.put("client_id", p.clientId);
        info.put("salt", p.salt);
        info.put("timestamp", now());
        JSONObject o = new JSONObject(true);
        o.put("token", p.token);
        o.put("user_info", info);
        return o;
    }

    public static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /** Bytes of the classpath resource gameserver/<path>, or null. */
    public static byte[] resource(String path) {
        if (path.contains("..")) {
            return null;
        }
        try (InputStream in = GameServer.class.getResourceAsStream("/gameserver/" + path)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }

    /** A zip of the entries, in order; a name ending in "/" is a folder. */
    public static byte[] zip(Map<String, byte[]> entries) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(e.getKey()));
                if (e.getValue() != null) {
                    zip.write(e.getValue());
                }
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static void merge(JSONObject into, JSONObject from) {
        if (from != null) {
            into.putAll(from);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        log.add(method + " " + path);
        try {
            if (!path.startsWith("/api/")) {
                send(ex, 404, new byte[0], "text/plain");
                return;
            }
            path = path.substring(4);
            if (path.startsWith("/watch/")) {
                watch(ex, path.substring(7));
                return;
            }
            Handler h = null;
            Player p = null;
            JSONObject body = new JSONObject(true);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            byte[] raw = ex.getRequestBody().readAllBytes();
            synchronized (this) {
                if ("GET".equals(method) && (h = gets.get(path)) != null) {
                    body = query(ex.getRequestURI().getRawQuery());
                    p = byToken(body.getString("token"));
                } else if ("POST".equals(method)) {
                    body = json(raw);
                    if ((h = openPosts.get(path)) != null) {
                        p = auth != null && auth.startsWith("Basic ") ? byToken(auth.substring(6)) : null;
                    } else if ((h = signedPosts.get(path)) != null) {
                        p = verify(auth, path);
                        if (p == null) {
                            throw new Fail(401, "登录已失效");
                        }
                    }
                }
                if (h == null) {
                    send(ex, 404, new byte[0], "text/plain");
                    return;
                }
                reply(ex, 0, "ok", h.handle(p, body));
            }
        } catch (Fail f) {
            reply(ex, f.err, f.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, "stand-in server error: " + e, null);
        }
    }

    private void reply(HttpExchange ex, int err, String message, Object dat) throws IOException {
        JSONObject o = new JSONObject(true);
        o.put("err", err);
        o.put("message", message);
        if (dat != null) {
            o.put("dat", dat);
        }
        send(ex, 200, o.toJSONString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private void watch(HttpExchange ex, String path) throws IOException {
        byte[] data = null;
        synchronized (this) {
            for (FileSource f : files) {
                if ((data = f.get(path)) != null) {
                    break;
                }
            }
        }
        if (data == null) {
            data = resource("watch/" + path);
        }
        if (data == null) {
            send(ex, 404, new byte[0], "text/plain");
            return;
        }
        SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        http.setTimeZone(TimeZone.getTimeZone("GMT"));
        ex.getResponseHeaders().set("Last-Modified", http.format(new Date(watchModified)));
        send(ex, 200, data, "application/octet-stream");
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    private Player byToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (Player p : byName.values()) {
            if (token.equals(p.token)) {
                return p;
            }
        }
        return null;
    }

    /**
     * The player whose token signed this JWT (header "id" = its client id), or null. Lenient: the
     * signature, the path in "mtd" and the issued salt are checked, the 8 s expiry is not (the app
     * resends the same JWT on a retry).
     */
    private Player verify(String auth, String path) {
        try {
            String[] parts = auth.substring("Basic ".length()).split("\\.");
            JSONObject head = JSON.parseObject(new String(Base64.getUrlDecoder().decode(parts[0]), StandardCharsets.UTF_8));
            Player p = byClient.get(head.getString("id"));
            if (p == null || p.token == null) {
                return null;
            }
            Mac mac = Mac.getInstance("HmacSHA" + head.getString("alg").substring(2));
            mac.init(new SecretKeySpec(p.token.getBytes(StandardCharsets.UTF_8), mac.getAlgorithm()));
            byte[] sig = mac.doFinal((parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII));
            JSONObject claims = JSON.parseObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
            boolean ok = MessageDigest.isEqual(sig, Base64.getUrlDecoder().decode(parts[2]))
                    && path.equals(claims.getString("mtd")) && Objects.equals(p.salt, claims.getString("salt"));
            return ok ? p : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The body as a JSON object; {} for a literal null or anything that is not a JSON object. */
    private static JSONObject json(byte[] body) {
        try {
            Object parsed = JSON.parse(new String(body, StandardCharsets.UTF_8), Feature.OrderedField);
            return parsed instanceof JSONObject ? (JSONObject) parsed : new JSONObject(true);
        } catch (RuntimeException e) {
            return new JSONObject(true);
        }
    }

    private static JSONObject query(String raw) {
        JSONObject q = new JSONObject(true);
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    /** The seeded list or object of the world, e.g. world("words"). */
    public JSONArray worldList(String key) {
        JSONArray a = world.getJSONArray(key);
        return a == null ? new JSONArray() : a;
    }
}
