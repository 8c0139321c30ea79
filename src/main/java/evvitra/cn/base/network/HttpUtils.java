/*
 * Shared GET client. getInstance lazily creates one instance holding a single OkHttpClient and a
 * main-looper Handler. get adds params to url as query parameters, enqueues the call and passes
 * its results to the callback through deliver. deliver either posts to the main thread or runs on
 * the current thread. Every callback receives the original url string as its unique value.
 */
package evvitra.cn.base.network;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import evvitra.cn.base.network.util.HttpCallBack;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求：GET，参数拼在地址后，onMainThread 为 true 时在主线程回调
 */
public class HttpUtils {

    private static HttpUtils instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized HttpUtils getInstance() {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    public void get(final String url, Map<String, String> params, final boolean onMainThread, final HttpCallBack callBack) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        // HttpUrl.parse returns null for anything that is not a valid http or https URL, so this
        // fails with code -1 before any network call.
        if (httpUrl == null) {
            deliver(onMainThread, () -> callBack.onFail(-1, "bad url", url));
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // addQueryParameter encodes each key and value and appends them after any query
                // already in url; a null map adds nothing.
                builder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        client.newCall(new Request.Builder().url(builder.build()).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(onMainThread, () -> callBack.onFail(-1, String.valueOf(e.getMessage()), url));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    final int code = response.code();
                    // The body is read here on the OkHttp thread because finally closes the
                    // response before any posted Runnable runs.
                    final String body = response.body().string();
                    if (response.isSuccessful()) {
                        deliver(onMainThread, () -> callBack.onSuccess(body, url));
                    } else {
                        // A non-2xx response reports its real HTTP code and body text, while
                        // network errors report -1.
                        deliver(onMainThread, () -> callBack.onFail(code, body, url));
                    }
                } catch (IOException e) {
                    deliver(onMainThread, () -> callBack.onFail(-1, String.valueOf(e.getMessage()), url));
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(boolean onMainThread, Runnable result) {
        if (onMainThread) {
            mainHandler.post(result);
        } else {
            // Without the main-thread flag, the callback runs on OkHttp's background thread, or on
            // the caller's thread for a bad url, so it must not touch views.
            result.run();
        }
    }
}
