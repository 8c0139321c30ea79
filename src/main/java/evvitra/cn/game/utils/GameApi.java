/*
 * Wraps the game-center endpoints as static methods, each of which picks an HTTP method, a path, a
 * parameter map and a response class. params() builds an ordered map from key-value pairs.
 * request() turns that map into an OkHttp GET with query parameters or a POST with a form body,
 * then hands the built request, the class and the callback to EvvitraHttpUtil.
 */
package evvitra.cn.game.utils;

import java.util.LinkedHashMap;
import java.util.Map;

import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.base.network.util.EvvitraNetCallBack;
import evvitra.cn.game.reward.javabean.EvvitraGameCashRecord;
import evvitra.cn.game.reward.javabean.EvvitraGameConfigBean;
import evvitra.cn.game.reward.javabean.EvvitraGameUserInfo;
import evvitra.cn.game.reward.user.GameMissionListV2;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * 游戏中心接口：用户与任务、金币奖励、配置、提现与记录、支付宝绑定；结果在主线程回调
 */
public class GameApi {

    public static final String BASE_URL = "http://api.gamecenter.example";
    public enum HttpMethod {
        GET, POST
    }

    /**
     * 用户与任务列表；uid 为空时服务器新建用户
     */
    public static void requestMissionList(String uid, EvvitraNetCallBack callBack) {
        request(HttpMethod.GET, "/user/mission", params("uid", uid), GameMissionListV2.class, callBack);
    }

    public static void requestGameConfig(EvvitraNetCallBack callBack) {
        request(HttpMethod.GET, "/config", params(), EvvitraGameConfigBean.class, callBack);
    }

    /**
     * The caller chooses GET or POST, and the uid parameter goes into the query or the form body
     * to match.
     */
    public static void requestUserInfo(HttpMethod method, String uid, EvvitraNetCallBack callBack) {
        request(method, "/user/info", params("uid", uid), EvvitraGameUserInfo.class, callBack);
    }

    /**
     * The coin count is sent as its decimal string, so 50 becomes coin=50.
     */
    public static void withdraw(String uid, int coins, EvvitraNetCallBack callBack) {
        request(HttpMethod.POST, "/user/withdraw", params("uid", uid, "coin", String.valueOf(coins)), EvvitraGameUserInfo.class, callBack);
    }

    public static void requestCashRecords(String uid, EvvitraNetCallBack callBack) {
        request(HttpMethod.GET, "/user/cash_records", params("uid", uid), EvvitraGameCashRecord.class, callBack);
    }

    /**
     * 领取任务奖励；code 145 为今日领取已达上限
     */
    public static void receiveTaskReward(int taskId, String uid, int mark, int seconds, EvvitraNetCallBack callBack) {
        request(HttpMethod.POST, "/task/reward", params("task_id", String.valueOf(taskId), "uid", uid,
                "mark", String.valueOf(mark), "seconds", String.valueOf(seconds)), EvvitraGameUserInfo.class, callBack);
    }

    /**
     * 绑定支付宝账号，之后的任务列表带回 ali_id
     */
    public static void bindAliAccount(String uid, String aliId, EvvitraNetCallBack callBack) {
        request(HttpMethod.POST, "/user/bind_ali", params("uid", uid, "ali_id", aliId), EvvitraGameUserInfo.class, callBack);
    }

    /**
     * Reads the arguments two at a time as key then value. A null value becomes an empty string,
     * and a trailing key with no value is dropped. For example, (uid, null, coin, 50) yields an
     * empty uid and then coin 50, in that order, since LinkedHashMap keeps insertion order.
     */
    private static Map<String, String> params(String... pairs) {
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
        }
        return params;
    }

    private static <T> void request(HttpMethod method, String path, Map<String, String> params, final Class<T> cls,
                                    final EvvitraNetCallBack callBack) {
        Request.Builder builder = new Request.Builder();
        // GET appends each entry as an encoded query parameter, so requestCashRecords with uid u1
        // targets the base URL plus /user/cash_records?uid=u1.
        if (method == HttpMethod.GET) {
            HttpUrl.Builder url = HttpUrl.parse(BASE_URL + path).newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                url.addQueryParameter(param.getKey(), param.getValue());
            }
            builder.url(url.build()).get();
        } else {
            // Any other method sends the entries as a url-encoded form body to the plain path.
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            builder.url(BASE_URL + path).post(form.build());
        }
        EvvitraHttpUtil.request(builder.build(), cls, callBack);
    }
}
