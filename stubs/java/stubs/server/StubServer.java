/*
 * Starts, once per process, plain HTTP listeners on ports 80 and 51702 and an HTTPS listener on
 * 443 of the loopback address, each passing every exchange to dispatch; dispatch picks the
 * registered Site by the Host header with any port stripped, parses the query and form parameters,
 * and turns any exception into a 500 answer carrying the exception's text.
 */
package stubs.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in servers for every host that the app's code names (the app's server, its picture and
 * download hosts, the game-centre server, the ad-config server): one process on this machine,
 * listening on ports 80, 443 and 51702 of 127.0.0.1, answering each request by its Host header.
 * The JVM that runs the app resolves the hosts to this machine through stubs/hosts
 * (-Djdk.net.hosts.file) and trusts stubs/stub-keystore.p12 for https.
 * Started by the tests and the start command; {@link #main} runs it alone.
 */
public final class StubServer {

    /** One host's answers. */
    public interface Site {
        void handle(HttpExchange exchange, String path, Map<String, String> params) throws IOException;
    }

    public static final Gson GSON = new Gson();
    private static final Map<String, Site> sites = new ConcurrentHashMap<>();
    private static boolean started;

    private StubServer() {
    }

    public static synchronized void start() {
        if (started) {
            return;
        }
        register(new AppSite(), "origin.drawhost.example", "static.drawhost.example", "downloads.example");
        register(new GameSite(), "api.gamecenter.example", "api.game.example");
        register(new AdSite(), "adconfig.example");
        try {
            InetAddress loopback = InetAddress.getByName("127.0.0.1");
            HttpHandler handler = StubServer::dispatch;
            for (int port : new int[] {80, 51702}) {
                HttpServer http = HttpServer.create(new InetSocketAddress(loopback, port), 50);
                http.createContext("/", handler);
                http.setExecutor(Executors.newCachedThreadPool(daemon()));
                http.start();
            }
            HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", handler);
            https.setExecutor(Executors.newCachedThreadPool(daemon()));
            https.start();
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server could not start", e);
        }
        started = true;
    }

    private static void register(Site site, String... hosts) {
        for (String host : hosts) {
            sites.put(host, site);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stand-in servers up on 127.0.0.1:80, 443, 51702");
        Thread.currentThread().join();
    }

    /** The folder stubs/, for its data files. */
    public static Path dir() {
        return Paths.get(System.getProperty("stubs.dir", "stubs"));
    }

    public static String readData(String name) throws IOException {
        return new String(Files.readAllBytes(dir().resolve("data").resolve(name)), StandardCharsets.UTF_8);
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            Site site = sites.get(host);
            if (site == null) {
                send(exchange, 404, "text/plain", "no such host".getBytes(StandardCharsets.UTF_8));
                return;
            }
            site.handle(exchange, exchange.getRequestURI().getPath(), params(exchange));
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** The query's parameters, then those of a form body. */
    public static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(body, params);
            } else if (!body.isEmpty()) {
                params.put("body", body);
            }
        }
        return params;
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    public static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    public static void sendJson(HttpExchange exchange, Object value) throws IOException {
        String json = value instanceof String ? (String) value : GSON.toJson(value);
        send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /** A plain placeholder picture: one solid colour, told apart by the number. */
    public static byte[] picture(int number, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((number * 0.13f) % 1f, 0.5f, 0.9f));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "stubpass".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(dir().resolve("stub-keystore.p12").toFile())) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static java.util.concurrent.ThreadFactory daemon() {
        return runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        };
    }
}
