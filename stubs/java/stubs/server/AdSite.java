package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the ad-config server (adconfig.example): each slot's list of ad sources.
 */
public class AdSite implements StubServer.Site {

    @Override
    public void handle(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
        StubServer.send(exchange, 404, "text/plain", new byte[0]);
    }
}
