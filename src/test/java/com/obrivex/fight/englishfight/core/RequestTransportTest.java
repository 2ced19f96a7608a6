/*
 * Runs RequestManager.requestPlayerStat against a local HttpServer that records each Authorization
 * header and answers with whatever the test put in reply. Constants.baseUrl is pointed at that
 * server in Before and restored in After. callUserInfo then idles the main looper until the
 * listener has produced something. The tests check that the header is a JWT signed with the saved
 * token, and how err, message and dat in the reply reach onResult or onData.
 */
package com.obrivex.fight.englishfight.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obrivex.fight.englishfight.data2.RequestManager;
import com.obrivex.fight.englishfight.model.PlayerStatModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.util.Constants;
import com.sun.net.httpserver.HttpServer;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Request signing in data2.RequestManager and reply handling in request.RequestManager. */
@RunWith(RobolectricTestRunner.class)
public class RequestTransportTest {

    /**
     * Also the HMAC key used to verify the header. At 38 bytes it meets the 256-bit minimum that
     * Keys.hmacShaKeyFor enforces.
     */
    private static final String TOKEN = "0123456789abcdef0123456789abcdef-token";
    private HttpServer server;
    private String originalBase;
    /**
     * Each test sets this before calling, and the handler reads it on every request.
     */
    private String reply;
    private final List<String> authorizations = new ArrayList<>();
    private final List<Object> results = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back when baseUrl is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            authorizations.add(exchange.getRequestHeaders().getFirst("Authorization"));
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the string length, because each Chinese
            // character in a reply takes three bytes.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // baseUrl is static, so it must be restored or later tests would keep calling this stopped
        // server.
        originalBase = Constants.baseUrl;
        Constants.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
        Constants.baseUrl = originalBase;
    }

    private RequestManager signedIn() {
        RequestManager requests = new RequestManager();
        // Arguments are the token, a client id and a salt; the salt reappears as the salt claim
        // checked below.
        requests.saveToken(TOKEN, "client-7", "salt-1");
        return requests;
    }

    private void callUserInfo(RequestManager requests) {
        requests.requestPlayerStat(new ResultListener<PlayerStatModel>() {
            @Override
            public void onResult(int code, String message) {
                // Errors are recorded as "code:message" so a test can compare a single string.
                results.add(code + ":" + message);
            }

            @Override
            public void onData(PlayerStatModel data) {
                // May add null when the reply has no dat.
                results.add(data);
            }
        });
        // A 10-second deadline: if nothing arrives, the loop ends and results.get(0) fails the
        // test instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Lets the server and request threads run between looper idles.
            Thread.yield();
        }
    }

    @Test
    public void headersCarryAJwtSignedWithTheTokenNamingThePath() {
        reply = "{\"err\":0,\"message\":\"\",\"dat\":{\"user_id\":5,\"nick_name\":\"小明\"}}";
        callUserInfo(signedIn());
        String header = authorizations.get(0);
        // "Basic " is six characters, which is why substring(6) leaves just the compact JWS.
        assertTrue(header.startsWith("Basic "));
        // parseClaimsJws throws if the signature was not made with the token's bytes.
        Claims claims = Jwts.parserBuilder().setSigningKey(Keys.hmacShaKeyFor(TOKEN.getBytes()))
                .build().parseClaimsJws(header.substring(6)).getBody();
        // The mtd claim names the request path.
        assertEquals("/fight/user-info", claims.get("mtd"));
        assertEquals("salt-1", claims.get("salt"));
        assertEquals("小明", ((PlayerStatModel) results.get(0)).getNick_name());
    }

    @Test
    public void errorRepliesReachOnResultAndTokenErrorsBecome401() {
        reply = "{\"err\":3001,\"message\":\"体力不足\"}";
        callUserInfo(signedIn());
        assertEquals("3001:体力不足", results.get(0));
        results.clear();
        // Error 20022 reaches the listener as code 401 while keeping the server's message.
        reply = "{\"err\":20022,\"message\":\"token expired\"}";
        callUserInfo(signedIn());
        assertEquals("401:token expired", results.get(0));
    }

    @Test
    public void replyWithoutDatIsDeliveredAsNull() {
        reply = "{\"err\":0,\"message\":\"\"}";
        callUserInfo(signedIn());
        assertNull(results.get(0));
        // Without dat, onData still fires (with null), and onResult is not called as well.
        assertEquals(1, results.size());
    }
}
