package app.core.net;

/**
 * 网络回调：在主线程收到结果，失败时为 null
 */
public interface HttpCallback {

	<T> void callback(T t);
}
