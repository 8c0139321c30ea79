package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ad-config server (adconfig.example): /mul answers a slot's list of ad sources
 * from data/ads.json (status 0; status 1 for a slot it does not know); /track records the
 * tracking requests that the ad layer sends.
 */
public class AdSite implements StubServer.Site {

    /** The query of each /track request, in arrival order. */
    public static final List<String> tracked = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void handle(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
        switch (path) {
            case "/mul":
                JsonElement sources = StubServer.GSON.fromJson(StubServer.readData("ads.json"), JsonObject.class)
                        .get(params.getOrDefault("slotid", ""));
                JsonObject answer = new JsonObject();
                answer.addProperty("status", sources == null ? 1 : 0);
                answer.add("data", sources);
                StubServer.sendJson(exchange, StubServer.GSON.toJson(answer));
                return;
            case "/track":
                tracked.add(exchange.getRequestURI().getRawQuery());
                StubServer.send(exchange, 200, "text/plain", new byte[0]);
                return;
            default:
                StubServer.send(exchange, 404, "text/plain", new byte[0]);
        }
    }
}
