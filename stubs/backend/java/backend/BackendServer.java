/*
 * Plain stand-in for the app's backend HTTP API (the real server cannot be had): an HTTP server on
 * 127.0.0.1 at the port of the manifest's FENVITEC_ENV apiHost, answering each path the app calls
 * (see ApiImpl) in the envelope NetworkMiddleHandler parses, from the data in stubs/backend/data.
 * Each area registers its paths in one small class (Startup, ...) listed in the static block below.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.management.ManagementFactory;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    /** Answers one "VERB /path": a Reply, or any object that becomes the data of a 1000 reply. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    static final Map<String, Handler> ROUTES = new HashMap<>();
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final String MANIFEST = "src/main/AndroidManifest.xml";
    /** The answer to "/": names this process, so a stand-in of another process on the port is told apart. */
    private static final String HELLO = "backend stand-in " + ManagementFactory.getRuntimeMXBean().getName();
    private static BackendServer running;

    static {
        Startup.register();
        Comics.register();
        Novels.register();
        Users.register();
        Reader.register();
        Community.register();
        Bookshelf.register();
        Radio.register();
        Wallet.register();
        Discovery.register();
        Contribute.register();
        Platform.register();
        Messages.register();
    }

    public final int port;

    /** Adds the handler of one "VERB /path", e.g. on("POST /devices", Startup::devices). */
    public static void on(String verbAndPath, Handler handler) {
        ROUTES.put(verbAndPath, handler);
    }

    private BackendServer(int port) {
        this.port = port;
    }

    /**
     * Starts the server once per JVM and returns it; later calls return the running one. When a
     * second class loader (another Robolectric sandbox) finds the port taken by the stand-in of this
     * process, it gets an instance that shares that server; any other holder of the port is refused.
     */
    public static synchronized BackendServer start() {
        if (running != null) {
            return running;
        }
        int port = port();
        try {
            final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            });
            server.setExecutor(executor);
            server.createContext("/", BackendServer::exchange);
            // The dispatcher thread takes the daemon flag of the thread that starts it, so an
            // unstopped server does not keep the JVM alive after the tests.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            running = new BackendServer(port);
        } catch (BindException e) {
            if (!isStandIn(port)) {
                throw new UncheckedIOException("port " + port + " is taken", e);
            }
            running = new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return running;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    /** The port of apiHost in the manifest's FENVITEC_ENV ("env_apiHost_shareHost"). */
    static int port() {
        try {
            String xml = new String(Files.readAllBytes(new File(MANIFEST).toPath()), StandardCharsets.UTF_8);
            Matcher meta = Pattern.compile("<meta-data[^>]*\"FENVITEC_ENV\"[^>]*>").matcher(xml);
            Matcher value = Pattern.compile("android:value=\"([^\"]*)\"").matcher(meta.find() ? meta.group() : "");
            if (!value.find()) {
                throw new IllegalStateException("no FENVITEC_ENV meta-data in " + MANIFEST);
            }
            return URI.create(value.group(1).split("_")[1]).getPort();
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read " + MANIFEST + " (run from the project folder)", e);
        }
    }

    private static boolean isStandIn(int port) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/").openConnection();
            c.setConnectTimeout(2000);
            c.setReadTimeout(2000);
            return HELLO.equals(new String(readAll(c.getInputStream()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            return false;
        }
    }

    private static void exchange(HttpExchange ex) {
        try {
            String verb = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                Images.serve(ex, path.substring(5));
                return;
            }
            if (path.equals("/qiniu") && verb.equals("POST")) {
                Community.upload(ex);
                return;
            }
            if (path.equals("/")) {
                send(ex, 200, "text/plain", HELLO.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Handler handler = ROUTES.get(verb + " " + path);
            if (handler == null) {
                System.err.println("backend stand-in: no handler for " + verb + " " + path);
                send(ex, 404, "text/plain", ("no handler for " + verb + " " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Request request = new Request(ex);
            JsonObject body;
            synchronized (Store.class) {
                Object out = handler.handle(request);
                body = (out instanceof Reply ? (Reply) out : Reply.ok(out)).toJson();
            }
            send(ex, 200, "application/json; charset=UTF-8",
                    GSON.toJson(absolute(body, request.base)).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the client is gone
            }
        } finally {
            ex.close();
        }
    }

    /** Data strings that start with "/img/" are full URLs on this server (avatars, web pages). */
    static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonObject()) {
            for (Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                m.setValue(absolute(m.getValue(), base));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, absolute(a.get(i), base));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/img/")) {
            return new JsonPrimitive(base + e.getAsString());
        }
        return e;
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
