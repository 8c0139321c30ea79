/*
 * Delivers one result for an ad id together with its NativeFeedsData.
 */
package evvitra.cn.inter.vlionnative;

import evvitra.cn.inter.javabean.NativeFeedsData;

/**
 * 信息流广告状态变化回调
 */
public interface NativeAdStatusChangeListener {

    void onResult(String adId, NativeFeedsData data);
}
