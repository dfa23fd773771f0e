/*
 * The replacement of the app's backend, written for this project; it is not the original server.
 * A small HTTP server (JDK com.sun.net.httpserver, Gson) on 127.0.0.1 that does the work of every
 * endpoint of the app's API on in-memory state seeded from stubs/server/seed.json.
 */
package replacement.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * The server. Routes: POST (or GET) .../api/v1/&lt;module&gt;/&lt;action&gt;?&lt;query&gt; to the endpoint
 * modules, which also read the fields of a form body (its log line names the query's alone); GET /page/&lt;name&gt; and /page/share/&lt;category&gt;/&lt;id&gt; to small HTML pages; GET /update to
 * the version JSON of the update check; /notify?out_trade_no=&lt;no&gt; to the payment providers'
 * notify callback, which marks an order paid; GET /img/&lt;key&gt; to the object uploaded under that key
 * (in {@link #objectDir()}), else a plain placeholder image; everything else 404.
 * The seed file is read from the system property replacement.server.seed, else from
 * stubs/server/seed.json relative to the working directory (the project root).
 */
public final class ReplacementServer {
    private static ReplacementServer instance;

    final String root;
    private final File objects;
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    JsonObject db;
    private final JsonObject seed;
    private final HttpServer http;
    private final Map<String, Api> modules = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final List<String> log = new ArrayList<>();
    private final Set<String> failing = new HashSet<>();

    /** Starts the server once per JVM (port from the property replacement.server.port, else free). */
    public static synchronized ReplacementServer start() {
        if (instance == null) {
            try {
                instance = new ReplacementServer();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return instance;
    }

    private ReplacementServer() throws IOException {
        String file = System.getProperty("replacement.server.seed", "stubs/server/seed.json");
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger("replacement.server.port", 0)), 0);
        root = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        objects = Files.createTempDirectory("oss").toFile();
        for (Api m : new Api[]{new CommonApi(this), new UserApi(this), new LifeApi(this), new SupplierApi(this), new CommunityApi(this)}) {
            modules.put(m.getClass().getSimpleName().replace("Api", "").toLowerCase(), m);
        }
        reset();
        http.createContext("/", this::serve);
        // started from a daemon thread, so that the dispatcher thread never keeps the JVM alive
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** "http://127.0.0.1:&lt;port&gt;/server.php/api/v1/", the base URL the app's Retrofit is given. */
    public String baseApiUrl() {
        return root + "server.php/api/v1/";
    }

    /** "http://127.0.0.1:&lt;port&gt;/". */
    public String rootUrl() {
        return root;
    }

    /** The folder the object-storage stand-in stores uploads in, one folder per bucket (the setting oss.dir). */
    public String objectDir() {
        return objects.getPath();
    }

    /** The server's log lines (requests and SMS) since the last call. */
    public synchronized List<String> drainLog() {
        List<String> lines = new ArrayList<>(log);
        log.clear();
        return lines;
    }

    /** The last SMS code sent to this mobile, or null. */
    public synchronized String lastSmsCode(String mobile) {
        return lastSms.get(mobile);
    }

    /** Puts the state back to the seed: data, sessions, codes and log. */
    public synchronized void reset() {
        db = seed.deepCopy();
        tokens.clear();
        codes.clear();
        lastSms.clear();
        log.clear();
        failing.clear();
    }

    /** The next request of this action (such as "life/main"; "" for one outside the API, such as an image) fails as a server error does (HTTP 500). */
    public synchronized void failNext(String action) {
        failing.add(action);
    }

    synchronized void log(String line) {
        log.add(line);
    }

    synchronized void sms(String mobile, String code) {
        lastSms.put(mobile, code);
        log("SMS to " + mobile + ": " + code);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            boolean failed = false;
            String body;
            byte[] image = null;
            String type = "application/json";
            synchronized (this) {
                int api = path.indexOf("/api/v1/");
                String action = api < 0 ? "" : path.substring(api + 8);
                if (action.equals("user/ndetail") || path.startsWith("/page/")) {
                    body = ((CommonApi) modules.get("common")).page(api < 0 ? path.substring(6) : "notice/" + q.get("notice_id"));
                    type = "text/html";
                } else if (failing.remove(action)) {
                    log("POST " + action + " -> 500");
                    failed = true;
                    body = null;
                } else if (api >= 0) {
                    body = api(action, q, String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("application/x-www-form-urlencoded") ? query(form) : Map.of());
                } else if (path.equals("/update")) {
                    body = modules.get("common").handle("version", new Api.Req(this, q)).getAsJsonArray("data").get(0).toString();
                } else if (path.equals("/notify")) {
                    log("NOTIFY " + q.get("out_trade_no"));
                    body = modules.get("supplier").paid(q.getOrDefault("out_trade_no", "")) ? "success" : "fail";
                    type = "text/plain";
                } else if (path.startsWith("/img/")) {
                    body = null;
                    image = stored(path.substring(5));
                    if (image == null) image = placeholder(path);
                } else {
                    body = null;
                }
            }
            byte[] bytes = image != null ? image : (body == null ? "Not Found" : body).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", image != null ? "image/png" : type + "; charset=utf-8");
            ex.sendResponseHeaders(failed ? 500 : body == null && image == null ? 404 : 200, bytes.length);
            ex.getResponseBody().write(bytes);
        } catch (RuntimeException e) {
            log("ERROR " + ex.getRequestURI().getPath() + ": " + e);
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /** The object uploaded under this key, in any bucket, or null. */
    private byte[] stored(String key) throws IOException {
        File[] buckets = objects.listFiles();
        for (File bucket : buckets == null ? new File[0] : buckets) {
            File object = new File(bucket, key);
            if (object.isFile()) return Files.readAllBytes(object.toPath());
        }
        return null;
    }

    /** A key with no upload (a seeded one): a 400x300 PNG of one solid colour, which the key decides. */
    private static byte[] placeholder(String path) throws IOException {
        int[] pixels = new int[400 * 300];
        Arrays.fill(pixels, path.hashCode() | 0x808080);
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 400, 300, pixels, 0, 400);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private String api(String action, Map<String, String> q, Map<String, String> fields) {
        int slash = action.indexOf('/');
        Api module = slash < 0 ? null : modules.get(action.substring(0, slash));
        Map<String, String> all = new LinkedHashMap<>(q);
        all.putAll(fields);
        JsonObject out;
        try {
            out = module == null ? null : module.handle(action.substring(slash + 1), new Api.Req(this, all));
        } catch (Api.Fail f) {
            out = Api.o("code", f.code, "msg", f.getMessage());
        }
        log("POST " + action + q.entrySet().stream()
                .filter(e -> !e.getValue().isEmpty() && !e.getKey().matches("token|timestamp|sign|device"))
                .map(e -> " " + e.getKey() + "=" + e.getValue()).collect(Collectors.joining())
                + (out == null ? " -> 404" : " -> " + out.get("code") + (out.get("code").getAsInt() == 1 ? "" : " " + out.get("msg").getAsString())));
        return out == null ? null : out.toString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    /** Starts the server standalone, prints its API base URL and then its log; it runs until the process ends. */
    public static void main(String[] args) throws InterruptedException {
        ReplacementServer server = start();
        System.out.println(server.baseApiUrl());
        while (true) {
            server.drainLog().forEach(System.out::println);
            Thread.sleep(500);
        }
    }
}
