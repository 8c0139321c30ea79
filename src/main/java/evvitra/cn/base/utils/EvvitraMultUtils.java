/*
 * Shared guard checks and tracking submission for ad adapters. Each isNotReady check returns true
 * when a required input is missing. If a listener is present, it also reports one failure whose
 * code names the first missing input, checked in the order data bean, activity, container.
 * submitMulADBehavior walks any number of URL lists and sends each non-empty URL through
 * EvvitraHttpUtil.submitBehavior.
 */
package evvitra.cn.base.utils;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.List;

import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.video.EvvitraRewardViewListener;

/**
 * 多广告源适配器的公共检查与监控上报
 */
public class EvvitraMultUtils {

    /**
     * 广告源、上下文或容器缺失时回调失败并返回 true
     */
    public static boolean isSplashNotReady(MulAdData.DataBean dataBean, Activity activity, String adId,
                                           ViewGroup container, EvvitraSplashViewListener listener) {
        if (dataBean != null && activity != null && container != null) {
            return false;
        }
        if (listener != null) {
            // Only the first missing input is reported because the checks run in this fixed order;
            // for example, with both dataBean and activity null the listener gets code 10.
            if (dataBean == null) {
                listener.onSplashShowFailed(adId, 10, "广告位ID无效");
            } else if (activity == null) {
                listener.onSplashShowFailed(adId, 19, "Context is NUll,检查上下文对象");
            } else {
                listener.onSplashShowFailed(adId, 11, "广告未添加布局容器");
            }
        }
        // Returns true even when there is no listener to tell, so callers have to stop on the
        // return value rather than wait for a callback.
        return true;
    }

    /**
     * 广告源或上下文缺失时回调失败并返回 true
     */
    public static boolean isVideoNotReady(MulAdData.DataBean dataBean, Activity activity, String adId,
                                          EvvitraRewardViewListener listener) {
        if (dataBean != null && activity != null) {
            return false;
        }
        if (listener != null) {
            // Same order as the splash check: a null dataBean is reported ahead of a null
            // activity.
            if (dataBean == null) {
                listener.onRewardVideoPlayFailed(adId, 10, "广告位ID无效");
            } else {
                listener.onRewardVideoPlayFailed(adId, 19, "Context is NUll,检查上下文对象");
            }
        }
        return true;
    }

    /**
     * 提交分发平台的监控地址
     */
    @SafeVarargs
    public static void submitMulADBehavior(List<String>... trackingLists) {
        // Null lists and null or empty URLs are skipped; a URL that appears twice is sent twice.
        for (List<String> urls : trackingLists) {
            if (urls == null) {
                continue;
            }
            for (String url : urls) {
                if (url != null && !url.isEmpty()) {
                    EvvitraHttpUtil.submitBehavior(url);
                }
            }
        }
    }
}
