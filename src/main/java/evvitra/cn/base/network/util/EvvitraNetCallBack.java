/*
 * Result contract for EvvitraHttpUtil.request: exactly one of the two methods is called, on the
 * main thread.
 */
package evvitra.cn.base.network.util;

/**
 * 网络回调，在主线程调用
 */
public interface EvvitraNetCallBack<T> {

    void onSuccess(T t);

    void onFail(int code, String msg);
}
