/*
 * Runs under Robolectric against a local HTTP server that serves a fixed body for each path. The
 * post helper sends a POST through NewNetworkTask wrapped in NetworkMiddleHandler, then polls
 * until one of its callbacks has filled an Outcome. The first test uses it to map each envelope
 * code to a callback and exception type. The other two check the URL encoding of a progress GET
 * and BodyUtils.signParams, and all tests share the static server and BODIES.
 */
package com.fenvitec.boluofan.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Request;
import com.fenvitec.boluofan.api.NetworkMiddleHandler;
import com.fenvitec.boluofan.newmodel.UpdateBookModel;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.exception.JoyBusiFailureException;
import com.fenvitec.joycommon.exception.JoyRouterException;
import com.fenvitec.joycommon.exception.JoyUnKnownException;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.manager.AppManager;
import com.fenvitec.joycommon.network.volley.BodyUtils;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.network.volley.NetWorkProgressHelper;
import com.sun.net.httpserver.HttpServer;

import core.task.impl.NewNetworkProgressTask;
import core.task.impl.NewNetworkTask;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** The shared core: the response envelope over a real request, and request signing. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    private static HttpServer server;
    /**
     * Read by the root handler; an unmapped path gives null and getBytes throws, so every path
     * passed to post must be added here first.
     */
    private static final Map<String, String> BODIES = new HashMap<>();

    @BeforeClass
    public static void startServer() throws Exception {
        BODIES.put("/ok", "{\"code\":1000,\"message\":\"ok\",\"data\":7}");
        BODIES.put("/also-ok", "{\"code\":5007,\"message\":\"m\",\"data\":3}");
        BODIES.put("/fail", "{\"code\":1001,\"message\":\"no\"}");
        BODIES.put("/other", "{\"code\":1234,\"message\":\"?\"}");
        BODIES.put("/html", "<html>gateway</html>");
        // Port 0 makes the OS pick a free port, so request URLs read it back with
        // getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context serves any path not claimed by a more specific context, such as
        // "/query" registered by a later test.
        server.createContext("/", exchange -> {
            byte[] b = BODIES.get(exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, b.length);
            exchange.getResponseBody().write(b);
            exchange.close();
        });
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        // A delay of 0 stops at once, without waiting for open exchanges.
        server.stop(0);
    }

    private static class Outcome {
        UpdateBookModel model;
        JoyBaseException error;
        boolean done;
    }

    private Outcome post(String path) throws InterruptedException {
        final Outcome outcome = new Outcome();
        NewNetworkTask task = new NewNetworkTask("http://127.0.0.1:" + server.getAddress().getPort() + path, Request.Method.POST);
        task.addParams("a", "1");
        task.setNetworkNewResponce(new NetworkMiddleHandler<>(UpdateBookModel.class, new NewSimpleJoyResponce<UpdateBookModel>() {
            @Override
            public void onSuccess(UpdateBookModel model) {
                outcome.model = model;
                outcome.done = true;
            }

            @Override
            public void onError(JoyBaseException errorException, UpdateBookModel errorModel) {
                outcome.error = errorException;
                outcome.model = errorModel;
                outcome.done = true;
            }
        }));
        NetWorkHelper.getInstance().addTask(task);
        // Up to 200 rounds of 25 ms, about five seconds; each round idles the main looper so that
        // callbacks posted to it can run.
        for (int i = 0; i < 200 && !outcome.done; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer for " + path, outcome.done);
        return outcome;
    }

    @Test
    public void envelopeCodesReachTheRightCallback() throws Exception {
        Outcome ok = post("/ok");
        assertNull(ok.error);
        assertEquals(7, ok.model.getData());
        // Code 5007 reaches onSuccess just like 1000, with data 3.
        assertEquals(3, post("/also-ok").model.getData());
        // Code 1001 reaches onError as a business failure.
        assertTrue(post("/fail").error instanceof JoyBusiFailureException);
        Outcome other = post("/other");
        assertTrue(other.error instanceof JoyUnKnownException);
        // An unlisted code gives JoyUnKnownException, yet the parsed model still reaches onError
        // carrying that code.
        assertEquals(1234, other.model.code);
        // A body that is not JSON gives JoyRouterException.
        assertTrue(post("/html").error instanceof JoyRouterException);
    }

    @Test
    public void progressGetEncodesParamValuesInTheUrl() throws Exception {
        final String[] query = new String[1];
        server.createContext("/query", exchange -> {
            query[0] = exchange.getRequestURI().getRawQuery();
            // A length of -1 sends no body; only the captured query matters.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        NewNetworkProgressTask task = new NewNetworkProgressTask("http://127.0.0.1:" + server.getAddress().getPort() + "/query", Request.Method.GET);
        task.addParams("q", "Tom & Jerry=1");
        NetWorkProgressHelper.getInstance().addTask(task);
        // The looper is not idled here, because the test waits only for the server to record the
        // request, not for a callback.
        for (int i = 0; i < 200 && query[0] == null; i++) {
            Thread.sleep(25);
        }
        assertTrue("no request", query[0] != null);
        // The value holds a raw & and =, so it passes only if they were percent-encoded:
        // split("&") keeps the first pair and substring(2) drops "q=".
        assertEquals("Tom & Jerry=1", URLDecoder.decode(query[0].split("&")[0].substring(2), "UTF-8"));
    }

    @Test
    public void signIsMd5OfSortedNonNullParamsWithTheAppKey() {
        // This app id serves as the key that is appended to the string being hashed.
        AppManager.getInstance().setAppId("K");
        Map<String, String> params = new HashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        // An entry with a null value must be left out of the signature.
        params.put("z", null);
        assertEquals("b41ab19144a0a94a02d36efef0782aa5", BodyUtils.signParams(params)); // MD5 of "a=1&b=2&key=K"
        // An empty map yields an empty string, not a digest of the key alone.
        assertEquals("", BodyUtils.signParams(new HashMap<String, String>()));
    }
}
