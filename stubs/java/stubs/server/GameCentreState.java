/*
 * Keeps users, their coins, daily task claims and withdrawal records in one static map and answers
 * the user-side paths with JSON holding a code, a message and optional data, all under a lock on
 * that map; a mission-list call with a missing or unknown uid is what creates a user, and the
 * rules in gamecentre.json are read on first use and then kept.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game-centre server's user side (api.gamecenter.example), keeping its state in
 * memory: users and their coins, the play-time tasks and their rewards with a daily cap per task,
 * the withdrawal minimum, withdrawals (balance checked and lowered, records kept) and the Alipay
 * binding. The rules (minimum, a new user's coins, the tasks) come from data/gamecentre.json.
 * GameSite hands each request to {@link #handle} first.
 */
public final class GameCentreState {

    public static final int CODE_OK = 0;
    public static final int CODE_NO_USER = 141;
    public static final int CODE_NO_TASK = 142;
    public static final int CODE_TIME_NOT_REACHED = 143;
    public static final int CODE_DAILY_CAP = 145;
    public static final int CODE_NOT_BOUND = 146;
    public static final int CODE_UNDER_MINIMUM = 147;
    public static final int CODE_OVER_BALANCE = 148;

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static JsonObject rules;
    /** For tests: while not 0, /user/mission answers with this code and no data, as a server that refuses. */
    public static volatile int missionError;
    private static final Map<String, User> users = new HashMap<>();

    private static final class User {
        final String uid;
        final String name;
        String aliId;
        int balance;
        int earned;
        int withdrawn;
        /** Claims per task on one day: "taskId@date" to count. */
        final Map<String, Integer> claims = new HashMap<>();
        final List<JsonObject> records = new ArrayList<>();

        User(String uid, String name, int balance) {
            this.uid = uid;
            this.name = name;
            this.balance = balance;
        }
    }

    private GameCentreState() {
    }

    /** Answers the user side's paths; false for any other path. */
    public static boolean handle(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
        JsonObject answer;
        synchronized (users) {
            switch (path) {
                case "/user/mission":
                    answer = missionError != 0 ? answer(missionError, "refused", null) : missionList(params.get("uid"));
                    break;
                case "/config":
                    JsonObject config = new JsonObject();
                    config.addProperty("min_coin_transfer", rules().get("min_coin_transfer").getAsInt());
                    answer = answer(CODE_OK, "", config);
                    break;
                case "/user/info":
                    User user = users.get(params.get("uid"));
                    answer = user == null ? answer(CODE_NO_USER, "no such user", null) : answer(CODE_OK, "", userInfo(user, 0));
                    break;
                case "/user/bind_ali":
                    answer = bindAli(users.get(params.get("uid")), params.get("ali_id"));
                    break;
                case "/task/reward":
                    answer = taskReward(users.get(params.get("uid")), params);
                    break;
                case "/user/withdraw":
                    answer = withdraw(users.get(params.get("uid")), params.get("coin"));
                    break;
                case "/user/cash_records":
                    answer = cashRecords(users.get(params.get("uid")));
                    break;
                default:
                    if (!path.startsWith("/avatar/")) {
                        return false;
                    }
                    StubServer.send(exchange, 200, "image/png", StubServer.picture(path.hashCode(), 96, 96));
                    return true;
            }
        }
        StubServer.sendJson(exchange, answer);
        return true;
    }

    private static JsonObject rules() throws IOException {
        if (rules == null) {
            rules = StubServer.GSON.fromJson(StubServer.readData("gamecentre.json"), JsonObject.class);
        }
        return rules;
    }

    private static JsonObject answer(int code, String message, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    /** The user and the tasks; an empty or unknown uid gets a new user with the new-user coins. */
    private static JsonObject missionList(String uid) throws IOException {
        User user = uid == null ? null : users.get(uid);
        if (user == null) {
            int number = users.size() + 1;
            user = new User("u" + (10000 + number), "玩家" + number, rules().get("new_user_coins").getAsInt());
            users.put(user.uid, user);
        }
        JsonObject shown = new JsonObject();
        shown.addProperty("uid", user.uid);
        shown.addProperty("user_name", user.name);
        shown.addProperty("avatar", "http://api.gamecenter.example/avatar/" + user.uid + ".png");
        shown.addProperty("ali_id", user.aliId);
        shown.addProperty("balance", user.balance);
        shown.addProperty("amount", user.earned);
        shown.addProperty("withdraw_amount", user.withdrawn);
        JsonObject data = new JsonObject();
        data.add("user", shown);
        data.add("task", rules().getAsJsonArray("tasks"));
        return answer(CODE_OK, "", data);
    }

    private static JsonObject userInfo(User user, int coin) {
        JsonObject data = new JsonObject();
        data.addProperty("uid", user.uid);
        data.addProperty("ali_id", user.aliId);
        data.addProperty("balance", user.balance);
        data.addProperty("coin", coin);
        data.addProperty("frozen_status", false);
        return data;
    }

    private static JsonObject bindAli(User user, String aliId) {
        if (user == null) {
            return answer(CODE_NO_USER, "no such user", null);
        }
        if (aliId == null || aliId.trim().isEmpty()) {
            return answer(CODE_NOT_BOUND, "empty account", null);
        }
        user.aliId = aliId.trim();
        return answer(CODE_OK, "", userInfo(user, 0));
    }

    /** One task step's coins, once its play time is reached and the task's daily cap is not. */
    private static JsonObject taskReward(User user, Map<String, String> params) throws IOException {
        if (user == null) {
            return answer(CODE_NO_USER, "no such user", null);
        }
        JsonObject task = null;
        for (JsonElement element : rules().getAsJsonArray("tasks")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(params.get("task_id"))) {
                task = element.getAsJsonObject();
            }
        }
        JsonObject step = null;
        for (JsonElement element : task == null ? new JsonArray() : task.getAsJsonArray("task_detail")) {
            if (element.getAsJsonObject().get("mark").getAsString().equals(params.get("mark"))) {
                step = element.getAsJsonObject();
            }
        }
        if (step == null) {
            return answer(CODE_NO_TASK, "no such task", null);
        }
        if (number(params.get("seconds")) < step.get("start").getAsInt()) {
            return answer(CODE_TIME_NOT_REACHED, "play time not reached", null);
        }
        String day = task.get("id").getAsString() + "@" + LocalDate.now();
        int claimed = user.claims.getOrDefault(day, 0);
        if (claimed >= task.get("task_limit").getAsInt()) {
            return answer(CODE_DAILY_CAP, "今日领取金币已达上限", null);
        }
        user.claims.put(day, claimed + 1);
        int coin = step.get("amount").getAsInt();
        user.balance += coin;
        user.earned += coin;
        return answer(CODE_OK, "", userInfo(user, coin));
    }

    private static JsonObject withdraw(User user, String coinText) throws IOException {
        int coin = number(coinText);
        if (user == null) {
            return answer(CODE_NO_USER, "no such user", null);
        }
        if (user.aliId == null) {
            return answer(CODE_NOT_BOUND, "no Alipay account bound", null);
        }
        if (coin < rules().get("min_coin_transfer").getAsInt()) {
            return answer(CODE_UNDER_MINIMUM, "under the minimum", null);
        }
        if (coin > user.balance) {
            return answer(CODE_OVER_BALANCE, "over the balance", null);
        }
        user.balance -= coin;
        user.withdrawn += coin;
        JsonObject record = new JsonObject();
        record.addProperty("create_at", LocalDateTime.now().format(TIME));
        record.addProperty("sum", coin);
        record.addProperty("money", String.format("%.2f", coin / 10000.0));
        record.addProperty("be_type", 2);
        user.records.add(0, record);
        return answer(CODE_OK, "", userInfo(user, 0));
    }

    private static JsonObject cashRecords(User user) {
        if (user == null) {
            return answer(CODE_NO_USER, "no such user", null);
        }
        JsonArray records = new JsonArray();
        for (JsonObject record : user.records) {
            records.add(record);
        }
        return answer(CODE_OK, "", records);
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
