/*
 * Requests are dispatched by path: picture paths under /pic/sketch/ are matched first, then the
 * fixed paths, and any other path gets 404. On a static. host, a sketch picture whose number is in
 * failingPictures gets 503. Accounts are loaded once from users.json when the site is built, while
 * version.json is reread on every version check. A session needs a matching uid and token. Calls
 * that change state answer return_code 66 or 1, and logout clears the token, so that token is
 * refused afterwards.
 */
package stubs.server;

import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's own server (origin.drawhost.example: accounts, feedback, the version check,
 * the sketch and video lists), its picture hosts (static. and origin.drawhost.example) and its download host
 * (downloads.example:51702). Accounts and replies come from data/users.json, the latest version and
 * its update text from data/version.json; what the app sends is kept in memory.
 */
public class AppSite implements StubServer.Site {

    public static final int DONE = 66;
    public static final int REFUSED = 1;

    /** The latest version and what it brings. */
    public static class Version {
        public String version;
        public String update;
    }

    /** An account: its session token and the reply to its last feedback. */
    public static class User {
        public String uid;
        public String token;
        public String reply;
    }

    public final Map<String, User> users = new ConcurrentHashMap<>();
    public static final List<Map<String, String>> suggestions = Collections.synchronizedList(new ArrayList<>());
    public static final List<Map<String, String>> cancellations = Collections.synchronizedList(new ArrayList<>());
    /** Sketch numbers whose pictures the static host fails to serve. */
    public static final Set<Integer> failingPictures = Collections.synchronizedSet(new HashSet<>());
    /** Each picture asked for, as host, path and query. */
    public static final List<String> pictureRequests = Collections.synchronizedList(new ArrayList<>());

    AppSite() {
        try {
            List<User> list = StubServer.GSON.fromJson(StubServer.readData("users.json"), new TypeToken<List<User>>() { }.getType());
            for (User user : list) {
                users.put(user.uid, user);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void handle(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        if (path.startsWith("/pic/sketch/")) {
            int number = Integer.parseInt(params.getOrDefault("number", "0"));
            pictureRequests.add(host + path + "?number=" + number);
            if (host.startsWith("static.") && failingPictures.contains(number)) {
                StubServer.send(exchange, 503, "text/plain", new byte[0]);
            } else {
                StubServer.send(exchange, 200, "image/png", StubServer.picture(number, 300, 400));
            }
            return;
        }
        switch (path) {
            case "/sketch/privatepolicy.png":
                StubServer.send(exchange, 200, "image/png", StubServer.picture(1, 360, 640));
                return;
            case "/sketch/useragreement.png":
                StubServer.send(exchange, 200, "image/png", StubServer.picture(2, 360, 640));
                return;
            case "/api/sketch/list":
                StubServer.sendJson(exchange, StubServer.readData("sketches.json"));
                return;
            case "/api/video/list":
                StubServer.sendJson(exchange, StubServer.readData("videos.json"));
                return;
            case "/api/suggestion":
                String keywords = params.getOrDefault("keywords", "");
                if (!keywords.isEmpty()) {
                    suggestions.add(params);
                }
                result(exchange, keywords.isEmpty() ? REFUSED : DONE);
                return;
            case "/api/version":
                Version latest = StubServer.GSON.fromJson(StubServer.readData("version.json"), Version.class);
                boolean upToDate = compare(params.getOrDefault("version", ""), latest.version) >= 0;
                Map<String, Object> answer = new HashMap<>();
                answer.put("latest", upToDate);
                if (!upToDate) {
                    answer.put("update", latest.update);
                }
                StubServer.sendJson(exchange, answer);
                return;
            case "/api/reply":
                User user = session(params);
                StubServer.sendJson(exchange, Collections.singletonMap("reply", user == null || user.reply == null ? "" : user.reply));
                return;
            case "/api/logout":
                User out = session(params);
                if (out != null) {
                    out.token = null;
                }
                result(exchange, out == null ? REFUSED : DONE);
                return;
            case "/api/cancel":
                String reason = params.getOrDefault("reason", "");
                boolean ok = session(params) != null && reason.length() > 0 && reason.length() < 100;
                if (ok) {
                    cancellations.add(params);
                }
                result(exchange, ok ? DONE : REFUSED);
                return;
            default:
                StubServer.send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    /** Compares dotted version numbers part by part; a missing or unreadable part counts as 0. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(part(x, i), part(y, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i]) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The account whose uid and token the request carries, or null. */
    private User session(Map<String, String> params) {
        User user = users.get(params.getOrDefault("uid", ""));
        return user != null && user.token != null && user.token.equals(params.get("token")) ? user : null;
    }

    private static void result(HttpExchange exchange, int code) throws IOException {
        StubServer.sendJson(exchange, Collections.singletonMap("return_code", code));
    }
}
