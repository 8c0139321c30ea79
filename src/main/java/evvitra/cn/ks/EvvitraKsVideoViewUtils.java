/*
 * Wraps the KsAdSDK rewarded video for the mediation layer. The constructor initialises the SDK
 * with the primary entry's app ID and derives a placement key. initEvvitraMulVideoView loads an ad
 * and keeps the first one returned in rewardVideoAd, and onShow plays it. Load results and
 * playback events go to the inherited report methods (getRequestFailed, getShow, getVideoReward
 * and the rest), all keyed by placementId. A load must have succeeded before isReady returns true
 * or onShow can play anything; until then onShow only reports a play failure.
 */
package evvitra.cn.ks;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;

import java.util.List;

import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.cn.base.mananger.EvvitraVideoBaseManager;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.base.utils.EvvitraMultUtils;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.video.EvvitraRewardViewListener;

/**
 * 快手视频广告实现类
 */
public class EvvitraKsVideoViewUtils extends EvvitraVideoBaseManager {
    //日志TAG
    public String logTag = EvvitraKsVideoViewUtils.class.getName();
    public Activity activity;

    //快手
    public KsRewardVideoAd rewardVideoAd;

    //快手广告位ID
    public String placementId;
    /**
     * Numeric slot ID taken from primaryBean. Long.parseLong is applied to it when a request is
     * built, so it must hold only digits or the request throws NumberFormatException.
     */
    public String slotId;

    public String appId;


    //主次广告数据
    public MulAdData.DataBean secondaryBean;
    public MulAdData.DataBean primaryBean;

    public EvvitraRewardViewListener rewardListener;

    public EvvitraKsVideoViewUtils(Activity mActivity, boolean inFallback,
                                 MulAdData.DataBean primaryDataBean, MulAdData.DataBean secondaryDataBean) {
        activity = mActivity;
        primaryBean = primaryDataBean;
        secondaryBean = secondaryDataBean;

        if (primaryBean != null) {
            appId = primaryBean.getAppid();
            slotId = primaryBean.getSlotid();
        }
        // Built even when primaryBean is null, because slotId is then null and string
        // concatenation gives "K_null". For slot 12345 the key is "K_12345".
        placementId = "K_" + slotId;
        if (mActivity != null) {
            // The SDK is initialised on every construction that has an activity. This happens
            // before any load call uses KsAdSDK.getLoadManager().
            KsAdSDK.init(mActivity, new SdkConfig.Builder()
                    .appId(appId) // SDK提供的APPID 必填
                    .showNotification(true) // 是否展示下载通知，非必需
                    .debug(EvvitraBaseADManager.isSDKDebug()) // 是否打开debug，非必需
                    .build());
        }
    }

    /**
     * 初始化激励视频广告
     */
    @Override
    public void initEvvitraMulVideoView(int width, int height, EvvitraRewardViewListener listener) {
        // Stored before the readiness check, so the listener is kept even when the request stops
        // early.
        this.rewardListener = listener;
        // isVideoNotReady receives the entry, activity, key and listener; when it returns true no
        // request is made.
        if (EvvitraMultUtils.isVideoNotReady(primaryBean, activity, placementId, listener)) {
            return;
        }
        AppUtil.log(logTag, "initEvvitraMulVideoView" + placementId);

        //提交分发平台曝光和请求监控组合地址
        if (primaryBean != null) {
            // Request tracking for both entries is submitted before the load. A missing secondary
            // entry passes null in its place.
            EvvitraMultUtils.submitMulADBehavior(null, primaryBean.getReq_tracking(), secondaryBean == null ? null : secondaryBean.getReq_tracking());
        }
        //创建广告位请求对象
        KsScene scene = new KsScene.Builder(Long.parseLong(slotId)).build();

        //请求广告
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene,
                new KsLoadManager.RewardVideoAdListener() {
                    // A failed load first drops any ad kept from an earlier load, so isReady turns
                    // false. The SDK's own code and message are then reported.
                    @Override
                    public void onError(int code, String msg) {
                        //广告请求失败时的回调函数
                        rewardVideoAd = null;
                        getRequestFailed(placementId, code, "" + msg);
                    }

                    @Override
                    public void onRequestResult(int adNumber) {
                        //广告请求结果的回调函数
                    }

                    @Override
                    public void onRewardVideoResult(List<KsRewardVideoAd> list) {
                        //广告请求成功时的回调函数
                        if (list == null || list.size() == 0) {
                            // A null list and an empty list both end here with code 102. Of a
                            // non-empty list only the first element is used.
                            getRequestFailed(placementId, 102, " 快手激励视频广告平台流量填充失败，无广告返回");
                            return;
                        }
                        rewardVideoAd = list.get(0);
                        // Success is reported with both entries and a template flag (1 when
                        // IS_TEMP_VIDEO is set, else 0). getReceiveAd then marks the ad as
                        // received.
                        if (rewardVideoAd != null) {
                            //广告请求成功 优先曝光点击
                            //提交分发平台曝光和请求监控组合地址
                            getRequestSucceed(placementId, primaryBean,
                                    secondaryBean,
                                    EvvitraBaseADManager.IS_TEMP_VIDEO ? 1 : 0);
                            getReceiveAd(placementId);
                        } else {
                            getRequestFailed(placementId, 102, "暂无广告");
                        }
                    }
                });
    }


    @Override
    public boolean isReady() {
        // Ready only when an ad is held and the SDK still reports it as enabled.
        return rewardVideoAd != null && rewardVideoAd.isAdEnable();
    }

    @Override
    public void onShow() {
        if (rewardVideoAd != null && rewardVideoAd.isAdEnable()) {
            // The interaction listener is registered before showRewardVideoAd, so events from this
            // playback reach the report methods.
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    //视图被点击后的回调
                    //视频被点击时 上报监测给adn
                    submitClickMonitor();
                    getClick(placementId);
                }

                @Override
                public void onPageDismiss() {
                    //视图被关闭后的回调
                    getClose(placementId);
                    AppUtil.log(logTag, "RewardVideoAd  onPageDismiss");
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    //视频异常的回调
                    getPlayFailedToNextAD(placementId, code, "快手视频异常");
                }

                @Override
                public void onVideoPlayEnd() {
                    //视频播放结束的回调
                    getVideoComplete(placementId);
                    // A full play reports completion, then a skip event with 1, then the reward,
                    // in that order.
                    getVideoSkip(placementId, 1);
                    getVideoReward(placementId);
                }

                @Override
                public void onVideoSkipToEnd(long playMillis) {
                }

                // Reaching the reward page reports the reward through the same getVideoReward call
                // used at the end of play.
                @Override
                public void onVideoSkipToPage() {
                    //点击“获取奖励”触发的回调
                    getVideoReward(placementId);
                    AppUtil.log(logTag, "RewardVideoAd  onVideoSkipToPage");
                }

                @Override
                public void onVideoStart() {
                    //视频开始播放的回调(回调时意味着展示成功)
                    getShow(placementId);
                }
            });
            rewardVideoAd.showRewardVideoAd(activity, null);
        } else {
            // With no usable ad, getPlayFailedToNextAD is called without a code, and only a log
            // line follows.
            getPlayFailedToNextAD(placementId);
            AppUtil.log(logTag, "暂无可用激励视频广告，请等待缓存加载或者重新刷新");
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
    }

}
