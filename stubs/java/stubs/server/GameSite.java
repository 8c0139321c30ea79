package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the game-centre server (api.gamecenter.example: game lists, users, coins, tasks, withdrawals) and its behaviour reports (api.game.example/gm/*).
 */
public class GameSite implements StubServer.Site {

    @Override
    public void handle(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
        StubServer.send(exchange, 404, "text/plain", new byte[0]);
    }
}
