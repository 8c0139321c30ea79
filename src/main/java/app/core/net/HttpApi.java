/*
 * Sends form-encoded POST requests to the app server and hands the parsed replies back on the main
 * thread. Each public endpoint method builds a parameter map and passes it, with a path and a
 * reply class, to post. post encodes the form, enqueues the call on the shared OkHttp client and
 * parses the body with Gson. deliver then posts the result to the main-thread handler, or null on
 * any failure, so callbacks may touch views directly.
 */
package app.core.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.norrifen.internet.bean.ReplyBean;
import com.norrifen.internet.bean.ResultBean;
import com.norrifen.internet.bean.VersionBean;
import com.norrifen.internet.bean.sketch.SketchBean;
import com.norrifen.internet.bean.video.VideoBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.config.ServerConfig;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 应用服务器接口
 */
public class HttpApi {

	/**
	 * All calls share this one client and its connection pool; connecting or reading gives up
	 * after 10 seconds, and either timeout ends in onFailure.
	 */
	private static final OkHttpClient client = new OkHttpClient.Builder()
			.connectTimeout(10, TimeUnit.SECONDS)
			.readTimeout(10, TimeUnit.SECONDS)
			.build();
	private static final Gson gson = new Gson();
	/**
	 * Bound to the main looper, so every callback runs on the UI thread.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static void logout(Map<String, String> params, HttpCallback callback) {
		post("/api/logout", params, ResultBean.class, callback);
	}

	public static void sendSuggestion(Map<String, String> params, HttpCallback callback) {
		post("/api/suggestion", params, ResultBean.class, callback);
	}

	public static void getReply(Map<String, String> params, HttpCallback callback) {
		post("/api/reply", params, ReplyBean.class, callback);
	}

	public static void checkVersion(String version, HttpCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("version", version);
		post("/api/version", params, VersionBean.class, callback);
	}

	public static void requestAccountCancel(String uid, String token, String reason, HttpCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("token", token);
		params.put("reason", reason);
		post("/api/cancel", params, ResultBean.class, callback);
	}

	public static void getSketchList(HttpCallback callback) {
		post("/api/sketch/list", new HashMap<String, String>(), SketchBean.class, callback);
	}

	public static void getVideoList(HttpCallback callback) {
		post("/api/video/list", new HashMap<String, String>(), VideoBean.class, callback);
	}

	/**
	 * 记录用户输入的文本
	 */
	public static void recordInput(String input) {
		// Only writes the text to the log at info level; no request is made.
		Log.i("HttpApi", "input: " + input);
	}

	private static <B> void post(String path, Map<String, String> params, final Class<B> type, final HttpCallback callback) {
		FormBody.Builder body = new FormBody.Builder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			// Null values are sent as empty fields, e.g. reason=null goes out as reason=.
			body.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
		}
		Request request = new Request.Builder()
				.url("http://" + ServerConfig.serverHost + path)
				.post(body.build())
				.build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				deliver(callback, null);
			}

			@Override
			public void onResponse(Call call, Response response) {
				// A non-2xx status, an unreadable body or JSON that Gson rejects all leave result
				// null, the same value the callback gets on a network failure.
				B result = null;
				try {
					if (response.isSuccessful()) {
						result = gson.fromJson(response.body().string(), type);
					}
				} catch (Exception e) {
					result = null;
				} finally {
					// Closing in finally releases the connection even when reading or parsing
					// throws.
					response.close();
				}
				deliver(callback, result);
			}
		});
	}

	/**
	 * Always posts, even when already on the main thread, so the callback runs on a later turn of
	 * the loop.
	 */
	private static void deliver(final HttpCallback callback, final Object result) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.callback(result);
			}
		});
	}
}
