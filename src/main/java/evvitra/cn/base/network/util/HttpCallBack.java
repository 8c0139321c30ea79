/*
 * Callback for HttpUtils.get; statusCode is -1 when no HTTP response was received.
 */
package evvitra.cn.base.network.util;

/**
 * 网络请求回调：响应正文或失败原因，unique 为这次请求的地址
 */
public interface HttpCallBack {

    void onSuccess(String body, String unique);

    void onFail(int statusCode, String errorMsg, String unique);
}
