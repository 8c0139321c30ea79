/*
 * Passes each request first to GameCentreState's paths, then serves the game list in two
 * groupings, the custom items, the /gm/ reports it keeps, placeholder icons and a small play page,
 * all drawn from games.json loaded at construction; while down is set, each connection is closed
 * with no answer.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game-centre server (api.gamecenter.example: game lists, users, coins, tasks, withdrawals) and its behaviour reports (api.game.example/gm/*).
 * The games, their sections and categories come from data/games.json; /list answers a known media
 * id with them in both shapes the game centre reads (list.top/list.others, and list.new with its
 * listpage, newpage and all_category); /play/{id} is the game's page; each /gm/* report is kept in
 * memory.
 * /custom answers a known media id with the custom reward centre's items (data/custom.json).
 */
public class GameSite implements StubServer.Site {

    private static final String NEW_GAMES = "新品尝新";
    private static final String[] GAME_FIELDS = {"id", "name", "icon", "clk_url", "orientation", "clk_num", "c_start", "c_end"};

    /** Each behaviour report: "kind" (gamepage, gstart, gstop...) and the query's parameters. */
    public static final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());
    /** For tests: while set, the host drops every connection unanswered, as a host that is down. */
    public static volatile boolean down;

    private final JsonObject data;

    GameSite() {
        try {
            data = StubServer.GSON.fromJson(StubServer.readData("games.json"), JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The reports of one kind, oldest first. */
    public static List<Map<String, String>> reports(String kind) {
        List<Map<String, String>> found = new ArrayList<>();
        synchronized (reports) {
            for (Map<String, String> report : reports) {
                if (kind.equals(report.get("kind"))) {
                    found.add(report);
                }
            }
        }
        return found;
    }

    @Override
    public void handle(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
        if (!down && GameCentreState.handle(exchange, path, params)) return;
        if (down) {
            exchange.close();
            return;
        }
        if (path.equals("/list")) {
            StubServer.sendJson(exchange, gameList(params.get("vmedia")));
        } else if (path.equals("/custom")) {
            // the custom reward centre's items for a known media id (data/custom.json)
            StubServer.sendJson(exchange, gameList(params.get("vmedia")).size() == 0 ? "{}" : StubServer.readData("custom.json"));
        } else if (path.startsWith("/gm/")) {
            Map<String, String> report = new LinkedHashMap<>(params);
            report.put("kind", path.substring("/gm/".length()));
            reports.add(report);
            StubServer.sendJson(exchange, "{\"code\":0}");
        } else if (path.startsWith("/icon/") && game(path.replaceAll("^/icon/|\\.png$", "")) != null) {
            StubServer.send(exchange, 200, "image/png", StubServer.picture(path.hashCode(), 96, 96));
        } else if (path.startsWith("/play/") && game(path.substring("/play/".length())) != null) {
            String name = game(path.substring("/play/".length())).get("name").getAsString();
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title><script>"
                    + "var evvitra_Game_Sdk={evvitraOutGame:function(){},evvitraClosePlay:function(){},evvitraAutoPlay:function(){}};"
                    + "var EVVITRA_JSSDK_EVENT={};</script></head><body><h1>" + name + "</h1>"
                    + "<button onclick=\"EvvitraAndroid.evvitraGameStartGame()\">开始</button></body></html>";
            StubServer.send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        } else {
            StubServer.send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private JsonObject game(String id) {
        for (JsonElement game : data.getAsJsonArray("games")) {
            if (game.getAsJsonObject().get("id").getAsString().equals(id)) {
                return game.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject gameList(String media) {
        JsonObject answer = new JsonObject();
        boolean known = false;
        for (JsonElement id : data.getAsJsonArray("media")) {
            known |= id.getAsString().equals(media);
        }
        if (!known) {
            return answer;
        }
        JsonArray top = new JsonArray();
        JsonArray others = new JsonArray();
        Map<String, JsonArray> pages = new LinkedHashMap<>();
        Map<String, JsonArray> newByCategory = new LinkedHashMap<>();
        Map<String, JsonArray> categories = new LinkedHashMap<>();
        for (JsonElement element : data.getAsJsonArray("games")) {
            JsonObject game = element.getAsJsonObject();
            JsonObject shown = new JsonObject();
            for (String field : GAME_FIELDS) {
                shown.add(field, game.get(field));
            }
            (game.get("top").getAsBoolean() ? top : others).add(shown);
            String category = game.get("category").getAsString();
            categories.computeIfAbsent(category, c -> new JsonArray()).add(shown);
            for (JsonElement page : game.getAsJsonArray("pages")) {
                pages.computeIfAbsent(page.getAsString(), p -> new JsonArray()).add(shown);
                if (page.getAsString().equals(NEW_GAMES)) {
                    newByCategory.computeIfAbsent(category, c -> new JsonArray()).add(shown);
                }
            }
        }
        JsonObject newX = new JsonObject();
        newX.add("listpage", named(pages));
        newX.add("newpage", named(newByCategory));
        newX.add("all_category", named(categories));
        JsonObject list = new JsonObject();
        list.add("top", top);
        list.add("others", others);
        list.add("new", newX);
        answer.addProperty("cnzz", data.get("cnzz").getAsString());
        answer.add("list", list);
        return answer;
    }

    private static JsonArray named(Map<String, JsonArray> groups) {
        JsonArray named = new JsonArray();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("name", group.getKey());
            entry.add("list", group.getValue());
            named.add(entry);
        }
        return named;
    }
}
