/*
 * Tests ParseJSON against a throwaway HttpServer on the loopback interface. The server records the
 * request body and returns a fixed reply, or a 500 status with no body when the reply is empty.
 * post builds an activity, starts ParseJSON with parallel key and value lists, and waits until the
 * listener has written its status into result. The cases are a true status mapped onto
 * BadgeCounterPojo, a false status carrying the server's message, a non-JSON reply, and a failed
 * request that also shows an AlertDialog.
 */
package com.ixlemex.nameyfree;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.ixlemex.nameyfree.AsyncTask.ParseJSON;
import com.ixlemex.nameyfree.Model.BadgeCounterPojo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** ParseJSON posts the form to a loopback server and hands each kind of answer to its listener. */
@RunWith(RobolectricTestRunner.class)
public class ParseJSONTest {
    /**
     * A new server is made by each test that calls serve, and stopped in stop.
     */
    private HttpServer server;
    /**
     * The last request body, written by the server's handler thread.
     */
    private String body;
    /**
     * result[0] is the listener's status and result[1] its object. post waits on result[0], so it
     * must start as null.
     */
    private final Object[] result = new Object[2];

    private String serve(String reply) throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            // An empty reply gives status 500, with -1 meaning no response body. Any other reply
            // gives status 200 with its exact byte length.
            exchange.sendResponseHeaders(reply.isEmpty() ? 500 : 200, out.length == 0 ? -1 : out.length);
            try (OutputStream os = exchange.getResponseBody()) { os.write(out); }
        });
        server.start();
        // The URL carries the port the server actually bound to.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Copies in 4096-byte chunks until read returns no more bytes, which at end of stream is
        // -1.
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    private void post(String url) {
        Context activity = Robolectric.setupActivity(android.support.v7.app.AppCompatActivity.class);
        // Keys and values are matched by index, so the form is sent as
        // "action=sidebarDetails&userId=7", in list order.
        new ParseJSON(activity, url, new ArrayList<>(Arrays.asList("action", "userId")),
                new ArrayList<>(Arrays.asList("sidebarDetails", "7")), BadgeCounterPojo.class,
                (status, obj) -> { result[0] = status; result[1] = obj; });
        Shared.waitUntil(() -> result[0] != null);
    }

    @After
    public void stop() {
        // server stays null if a test failed before serve created it.
        if (server != null) server.stop(0);
    }

    @Test
    public void trueStatusIsMappedOntoTheModel() throws Exception {
        post(serve("{\"status\":true,\"msg\":\"ok\",\"total_likes\":\"3\",\"total_invites\":\"1\"}"));
        assertEquals("action=sidebarDetails&userId=7", body);
        assertEquals(true, result[0]);
        assertEquals("3", ((BadgeCounterPojo) result[1]).getTotalLikes());
    }

    @Test
    public void falseStatusGivesTheServersMessage() throws Exception {
        post(serve("{\"status\":false,\"msg\":\"No user\"}"));
        assertEquals(false, result[0]);
        assertEquals("No user", result[1]);
    }

    @Test
    public void replyThatIsNotJsonGivesError() throws Exception {
        post(serve("<html>Service unavailable</html>"));
        assertEquals(false, result[0]);
        assertEquals("Error", result[1]);
    }

    @Test
    public void failedRequestGivesErrorAndOffersRetry() throws Exception {

        // An empty reply makes the server answer 500 with no body.
        post(serve(""));
        assertEquals(false, result[0]);
        assertEquals("Error", result[1]);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }
}
