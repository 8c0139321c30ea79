package evvitra.cn.inter.vlionnative;

/**
 * 信息流广告回调
 */
public interface EvvitraNativeViewListener<T> {

    void onNativeRequestFailed(String adId, int errorCode, String errorMsg);

    void onNativeShowFailed(String adId, int errorCode, String errorMsg);
}
