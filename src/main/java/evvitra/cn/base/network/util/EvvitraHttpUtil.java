/*
 * Fetches ad-source configuration and sends tracking pings over one static OkHttpClient. loadMulAd
 * builds the config query and hands it to request. request parses a successful body into cls with
 * Gson and posts the result to the main looper. Non-2xx status and IO failures become
 * CODE_NET_ERROR, exceptions while reading or parsing become CODE_DATA_ERROR, and both are posted
 * through fail. submitBehavior sends a GET whose outcome is only logged or discarded.
 */
package evvitra.cn.base.network.util;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;

import evvitra.cn.base.utils.AppUtil;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 广告配置拉取与行为上报
 */
public class EvvitraHttpUtil {

    public static final String AD_CONFIG_URL = "http://adconfig.example/mul";
    /**
     * Reported for IO failures and for non-2xx HTTP status.
     */
    public static final int CODE_NET_ERROR = 1001;
    /**
     * Reported for any exception thrown while reading or parsing a successful response.
     */
    public static final int CODE_DATA_ERROR = 1002;

    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 拉取广告位的广告源列表，结果在主线程回调
     */
    public static <T> void loadMulAd(Context context, boolean nested, String slotId, String appId, int adType,
                                     final Class<T> cls, final EvvitraNetCallBack<T> callBack) {
        // The Uri builder encodes each value; a null appId becomes an empty parameter instead of
        // the text null.
        String url = Uri.parse(AD_CONFIG_URL).buildUpon()
                .appendQueryParameter("slotid", slotId)
                .appendQueryParameter("appid", appId == null ? "" : appId)
                .appendQueryParameter("adtype", String.valueOf(adType))
                .build().toString();
        request(new Request.Builder().url(url).get().build(), cls, callBack);
    }

    /**
     * 发出请求，把应答按 cls 解析，结果在主线程回调
     */
    public static <T> void request(Request request, final Class<T> cls, final EvvitraNetCallBack<T> callBack) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, CODE_NET_ERROR, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status returns before the body is read, and finally still closes
                    // the response.
                    if (!response.isSuccessful()) {
                        fail(callBack, CODE_NET_ERROR, "http " + response.code());
                        return;
                    }
                    // Gson returns null for an empty body, and that null reaches onSuccess; a
                    // malformed body throws and ends up in the catch below.
                    final T data = new Gson().fromJson(response.body().string(), cls);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(data);
                        }
                    });
                } catch (Exception e) {
                    // Catching every Exception turns a Gson or body-read failure into a
                    // CODE_DATA_ERROR callback instead of letting it escape on the OkHttp thread.
                    fail(callBack, CODE_DATA_ERROR, String.valueOf(e.getMessage()));
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void fail(final EvvitraNetCallBack<?> callBack, final int code, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Posting keeps failures on the main thread as well, so the callback contract
                // holds for both outcomes.
                callBack.onFail(code, msg);
            }
        });
    }

    /**
     * 行为上报：发出 GET 请求，不关心结果
     */
    public static void submitBehavior(String url) {
        try {
            client.newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    AppUtil.log("EvvitraHttpUtil", "submitBehavior failed: " + e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // The response is closed unread so its connection is released.
                    response.close();
                }
            });
        } catch (IllegalArgumentException e) {
            // Request.Builder.url throws IllegalArgumentException for a malformed url; catching it
            // here means one bad tracking link does not stop a caller looping over many.
            AppUtil.log("EvvitraHttpUtil", "submitBehavior bad url: " + url);
        }
    }
}
