/*
 * Loads and shows a full-screen video ad from one of five ad networks, chosen by the numeric
 * platform value in adDspConfig. A caller builds it with an activity and listener, may set mute,
 * duration bounds and a media listener, then calls loadFullScreenVideoAD. dspAdLoad routes to the
 * matching loader, which stores that network's ad or request object in fullScreenAD and turns
 * network callbacks into the base class invoke calls. showFullScreenVideoAD switches on the same
 * platform value to display what fullScreenAD holds, and destroy releases it. Network-reported
 * load failures go to adDspManager.onAdNextConfig with an error string.
 */
package com.selroren.dsp.view;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.selroren.dsp.config.AdConstant;
import com.selroren.dsp.listener.FullVideoAdListener;
import com.selroren.dsp.manager.MhAdManagerHolder;
import com.selroren.dsp.utils.HttpUtils;
import com.selroren.dsp.utils.RfUtil;
import com.selroren.dsp.utils.StringToLongUtil;
import com.selroren.dsp.utils.ViewUtils;
import com.selroren.madsdk.util.AppUtil;
import com.selroren.madsdk.util.Log;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.fullscreenvideo.WindFullScreenAdRequest;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAd;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAdListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.oneway.export.Ad.OWInterstitialAd;
import mobi.oneway.export.AdListener.OWInterstitialAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

import org.json.JSONObject;

public final class FullScreenVideoAd extends BaseAd {
    public static final String TAG = "FullScreenVideoAd";
    /**
     * Optional receiver of playback events. Every forward checks it for null, so leaving it unset
     * just drops those events. It is read when each callback fires, so it must be set before
     * playback to receive anything.
     */
    public FullVideoAdListener.FullMediaListener fullMediaListener;
    /**
     * Read only by setGdtVideoOption, so muting affects only the GDT path and must be set before
     * that load starts.
     */
    public boolean isMute = false;
    /**
     * minDuration and maxDuration, 5 and 60 by default, are passed only to the GDT ad in
     * setGdtVideoOption during gdtAdLoad; a later change applies only to the next GDT load.
     */
    public int minDuration = 5;//视频最小时长
    public int maxDuration = 60;//视频最大时长

    /**
     * 全屏视频广告类
     */
    public FullScreenVideoAd(Activity context, FullVideoAdListener adDspListener) {
        // Only stores the listener and activity in base fields; nothing is requested until
        // loadFullScreenVideoAD.
        this.adDspListener = adDspListener;
        this.context = context;
        Log.d(TAG, "FullScreenVideoAd init");
    }

    //关闭全屏广告
    private void close(){
        // Only a GDT ad object gets a close call; objects from other platforms are left as they
        // are and are overwritten by the next loader.
        if (fullScreenAD instanceof UnifiedInterstitialAD){
            ((UnifiedInterstitialAD) fullScreenAD).close();
        }
    }

    /**
     * GDT and OneWay objects get their own destroy calls, while TT, KS and SigMob objects are only
     * dropped. The field is cleared in every non-null case, so showFullScreenVideoAD does nothing
     * until a new load stores an object.
     */
    public void destroy() {
        if (fullScreenAD != null) {
            if (fullScreenAD instanceof UnifiedInterstitialAD) {
                ((UnifiedInterstitialAD) fullScreenAD).destroy();
                fullScreenAD = null;
            } else if (fullScreenAD instanceof OWInterstitialAd) {
                ((OWInterstitialAd) fullScreenAD).destory();
            }
            fullScreenAD = null;
        }
    }

    /**
     * Empty for this ad type: the count is ignored and nothing is loaded through this hook.
     */
    @Override
    public void mhAdLoad(int count) { }

    /**
     * Holds whatever the last loader stored: a UnifiedInterstitialAD for GDT, a
     * TTFullScreenVideoAd for TT, a KsFullScreenVideoAd for KS, a WindFullScreenAdRequest (a
     * request, not an ad) for SigMob, or an OWInterstitialAd for OneWay. Because it is typed
     * Object, every use checks the type first.
     */
    public Object fullScreenAD;

    /**
     * dsp的的广告请求
     */
    @Override
    public void dspAdLoad() {
        // Without a config there is nothing to route, so invokeFail is called with no message.
        if (adDspConfig != null) {
            // A previous object is closed first, but close acts only on a GDT ad.
            if (fullScreenAD != null) {
                close();
            }
            // showFullScreenVideoAD switches on the same values, so a config with 90 loads through
            // ksAdLoad and later shows through the KS branch. A value with no case fails here and
            // starts no load.
            switch (adDspConfig.adPlatForm.getValue()) {
                case 40: // GDT
                    Log.d(TAG, "GDT way");
                    gdtAdLoad();
                    break;
                case 62: // TT
                    Log.d(TAG, "TT way");
                    tTAdLoad();
                    break;
                case 90: // KS
                    Log.d(TAG, "KS way");
                    ksAdLoad();
                    break;
                case 80: // SigMob
                    Log.d(TAG, "SigMob way");
                    smAdLoad();
                    break;
                case 82: // OneWay
                    Log.d(TAG, "OneWay way");
                    owAdLoad();
                    break;
                default:
                    invokeFail("didn't find channel support");
                    break;
            }
        } else {
            invokeFail();
        }
    }

    /**
     * SM全面广告拉取
     */
    private void smAdLoad() {
        // The listener is set on the object from sharedInstance(), and showFullScreenVideoAD
        // fetches that same shared object again. Only the request is stored in fullScreenAD, so
        // that show can reuse its placement id.
        try {
            Log.d(TAG, adDspConfig.app_id);
            MhAdManagerHolder.initSigMob( context, adDspConfig.app_id, adDspConfig.app_Key);
            WindFullScreenVideoAd fullScreenVideoAd = WindFullScreenVideoAd.sharedInstance();
            fullScreenVideoAd.setWindFullScreenVideoAdListener(new WindFullScreenVideoAdListener() {
                @Override
                public void onFullScreenVideoAdPreLoadFail(String placementId) {
                    // A preload failure goes through invokeAdError and then to the next config,
                    // with the placement id in the message.
                    String adError = "sigMob " + placementId;
                    Log.d(TAG, adError);
                    invokeAdError(adError);
                    adDspManager.onAdNextConfig(adError, adDspListener, handler);
                }

                @Override
                public void onFullScreenVideoAdPreLoadSuccess(String placementId) {
                    // Preload success is what marks the ad ready; the later load success only
                    // tells the listener that the video is cached.
                    invokeReady();
                }

                @Override
                public void onFullScreenVideoAdLoadSuccess(String placementId) {
                    if (adDspListener != null) {
                        ((FullVideoAdListener) adDspListener).onVideoCached();
                    }
                }

                @Override
                public void onFullScreenVideoAdPlayStart(String placementId) {
                    // Play start doubles as the show event. From SigMob the media listener gets
                    // only onVideoInit at start and onVideoError on play errors.
                    if (fullMediaListener != null) {
                        fullMediaListener.onVideoInit();
                    }
                    invokeShow();
                }

                @Override
                public void onFullScreenVideoAdPlayEnd(String placementId) {
                    invokeFinish();
                }

                @Override
                public void onFullScreenVideoAdClicked(String placementId) {
                    invokeClick();
                }

                @Override
                public void onFullScreenVideoAdClosed(String placementId) {
                    invokeClose();
                }

                @Override
                public void onFullScreenVideoAdPlayError(WindAdError windAdError, String placementId) {
                    // A play error reaches only the media listener; no fail or next-config call
                    // follows.
                    if (fullMediaListener != null) {
                        fullMediaListener.onVideoError(windAdError.getMessage());
                    }
                }

                @Override
                public void onFullScreenVideoAdLoadError(WindAdError windAdError, String placementId) {
                    // Unlike a preload failure, a load error skips invokeAdError and goes straight
                    // to the next config.
                    adDspManager.onAdNextConfig("sig onFullScreenVideoAdLoadError " + windAdError.getMessage(), adDspListener, handler);
                }

            });
            // The request is built from ad_id with an empty string and null. It stays in
            // fullScreenAD so that show can pass the same request to isReady and show.
            fullScreenAD = new WindFullScreenAdRequest(adDspConfig.ad_id, "", null);
            HttpUtils.reportEvent(context, "9", adDspConfig);
            fullScreenVideoAd.loadAd((WindFullScreenAdRequest) fullScreenAD);
        } catch (Throwable e) {
            // Any Throwable, including one from SDK init, moves on to the next config instead of
            // reaching the caller.
            adDspManager.onAdNextConfig("sig, error ", adDspListener, handler);
        }

    }

    /**
     * Loading here only stores the first returned ad. The KS interaction listener is attached
     * later, in showFullScreenVideoAD, so no click, show or close events come from this method.
     */
    private void ksAdLoad() {
        Log.d(TAG, "ksAdLoad " + adDspConfig.app_id + " " + adDspConfig.ad_id);
        try {
            MhAdManagerHolder.initKs( context, adDspConfig.app_id);
            // The string ad_id is turned into the numeric scene id by StringToLongUtil.
            KsScene scene = new KsScene.Builder(StringToLongUtil.stringParseOfLong(adDspConfig.ad_id)).build();
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {

                @Override
                public void onFullScreenVideoAdLoad(@Nullable final List<KsFullScreenVideoAd> adList) {
                    // No ad in the list fails like onError below.
                    if (adList == null || adList.isEmpty()) {
                        String adError = "ks no ad";
                        invokeAdError(adError);
                        adDspManager.onAdNextConfig(adError, adDspListener, handler);
                        return;
                    }
                    // Only the first ad in the list is kept; any others are ignored.
                    fullScreenAD = adList.get(0);
                    invokeReady();
                    // If the ad is already usable, message 17 is posted to the base handler 3000
                    // ms later. A not-yet-enabled ad posts nothing, and show fails with "video not
                    // cached" if it is still not enabled by then.
                    if (((KsFullScreenVideoAd)fullScreenAD).isAdEnable()) {
                        handler.sendEmptyMessageDelayed(17, 3000);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    // The error code and message are joined, for example code 40003 with msg "x"
                    // gives "ks 40003,x", and the same string goes to invokeAdError and the next
                    // config.
                    String adError ="ks " + code + "," +  msg;
                    invokeAdError(adError);
                    adDspManager.onAdNextConfig(adError, adDspListener, handler);
                }
            });
            // The event is reported only after the load call returns without throwing; a throw
            // skips the report and moves to the next config.
            HttpUtils.reportEvent(context, "9", adDspConfig);
        } catch (Throwable throwable) {
            adDspManager.onAdNextConfig("ks, error ", adDspListener, handler);
        }
    }

    /**
     * 广点通全屏视频广告
     */
    private void gdtAdLoad() {
        // The GDT ad is created with its listener, configured, then loaded. setGdtVideoOption must
        // come after the assignment because it casts fullScreenAD to UnifiedInterstitialAD.
        try {
            Log.d(TAG, "gdtAdLoad " + adDspConfig.app_id + " " + adDspConfig.ad_id);
            MhAdManagerHolder.initGDT( context, adDspConfig.app_id);
            fullScreenAD = new UnifiedInterstitialAD(context, adDspConfig.ad_id, new UnifiedInterstitialADListener() {
                @Override
                public void onADClicked() {
                    //点击回调
                    invokeClick();
                    // gMaterialJson is filled on exposure, so a click before exposure parsing has
                    // succeeded uploads nothing and skips the app check. The click upload passes
                    // 2, and the exposure upload passes 1.
                    if (gMaterialJson != null) {
                        HttpUtils.uploadAd(context, adDspConfig, AdConstant.ad_census_url, gMaterialJson,2);
                        // Missing keys give -1 and an empty name, so only an explicit real_adtype
                        // of 1 leads to the package check. If the package is not installed,
                        // register runs; if it is, the app is started.
                        int real_adtype = gMaterialJson.optInt("real_adtype", -1);
                        String pkg_name = gMaterialJson.optString("pkg_name", "");
                        if (real_adtype == 1) {
                            boolean installed = AppUtil.isInstalled(context, pkg_name);
                            if (!installed) {
                                register();
                            } else {
                                AppUtil.startAPP(context, pkg_name);
                            }
                        }
                    }
                }

                @Override
                public void onADClosed() {
                    invokeClose();
                }

                @Override
                public void onADExposure() {
                    //广告曝光监控
                    try {
                        // Follows a chain of RfUtil field lookups from the ad object to a map and
                        // parses its ad_info entry as JSON. Any exception along the way is caught
                        // and logged, gMaterialJson keeps its previous value, and invokeShow still
                        // runs.
                        Object field_a1=RfUtil.getField("a",fullScreenAD);
                        Object field_a2=RfUtil.getField("a",field_a1);
                        Object field_a3=RfUtil.getField("a",field_a2);
                        Object field_a4=RfUtil.getField("e",field_a3);
                        Map<String, String> field_a5 =(HashMap<String, String>)RfUtil.getSuperclassField("a",RfUtil.getField("a",field_a4));
                        gMaterialJson = new JSONObject(field_a5.get("ad_info"));
                        Log.logd(TAG,"gMaterialJson "+gMaterialJson);
                        if (gMaterialJson!=null) {
                            HttpUtils.uploadAd(context, adDspConfig, AdConstant.ad_census_url, gMaterialJson,1);
                        }
                    } catch (Exception e) {
                        Log.e(e.getMessage());
                    }
                    // Reached whether or not the exposure parsing and upload succeeded.
                    invokeShow();
                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADOpened() {

                }

                @Override
                public void onADReceive() {
                    //广告资源准备完毕时回调
                    invokeReady();

                    // The media listener is attached only once the ad is received, so earlier
                    // video events are not forwarded. After that, each video event is relayed to
                    // fullMediaListener when it is set.
                    if (fullScreenAD != null) {
                        ((UnifiedInterstitialAD) fullScreenAD).setMediaListener(new UnifiedInterstitialMediaListener() {

                            @Override
                            public void onVideoInit() {
                                if (fullMediaListener != null) {
                                    fullMediaListener.onVideoInit();
                                }
                            }

                            @Override
                            public void onVideoLoading() {
                                if (fullMediaListener != null) {
                                    fullMediaListener.onVideoLoading();
                                }
                            }

                            @Override
                            public void onVideoReady(long duration) {
                                if (fullMediaListener != null) {
                                    fullMediaListener.onVideoReady(duration);
                                }
                            }

                            @Override
                            public void onVideoStart() {
                                if (fullMediaListener != null) {
                                    fullMediaListener.onVideoStart();
                                }
                            }

                            @Override
                            public void onVideoPause() {
                                if (fullMediaListener != null) {
                                    fullMediaListener.onVideoPause();
                                }
                            }

                            @Override
                            public void onVideoComplete() {
                                if (fullMediaListener != null) {
                                    fullMediaListener.onVideoComplete();
                                }
                            }

                            @Override
                            public void onVideoError(AdError adError) {
                                if (fullMediaListener != null) {
                                    fullMediaListener.onVideoError(adError.getErrorMsg());
                                }
                            }

                            @Override
                            public void onVideoPageOpen() {
                                if (fullMediaListener != null) {
                                    fullMediaListener.onVideoPageOpen();
                                }
                            }

                            @Override
                            public void onVideoPageClose() {
                                if (fullMediaListener != null) {
                                    fullMediaListener.onVideoPageClose();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onNoAD(AdError adError) {
                    // Code and message are joined into one string, logged, reported through
                    // invokeAdError and then passed to the next config.
                    String error = "gdt " + adError.getErrorCode() + "," + adError.getErrorMsg();
                    Log.d(TAG, error);
                    invokeAdError(error);
                    adDspManager.onAdNextConfig(error, adDspListener, handler);
                }

                @Override
                public void onVideoCached() {
                    //视频素材加载完成，可在此回调后进行广告展示
                    ((FullVideoAdListener)adDspListener).onVideoCached();
                }
            });
            // The duration and mute settings are applied before loadFullScreenAD so that this
            // request uses them. The event is reported between those two steps.
            setGdtVideoOption();
            HttpUtils.reportEvent(context, "9", adDspConfig);
            ((UnifiedInterstitialAD) fullScreenAD).loadFullScreenAD();
        }catch (Throwable throwable){
            // A Throwable from init, construction, options or load moves on to the next config.
            adDspManager.onAdNextConfig("gdt, error ", adDspListener, handler);
        }
    }

    /**
     * Copies isMute, minDuration and maxDuration onto the GDT ad; with the defaults that means
     * unmuted autoplay and bounds of 5 and 60. It assumes fullScreenAD already holds a
     * UnifiedInterstitialAD.
     */
    private void setGdtVideoOption() {
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayMuted(isMute)//自动播放时是否静音
                .build();
        ((UnifiedInterstitialAD) fullScreenAD).setVideoOption(option);
        ((UnifiedInterstitialAD) fullScreenAD).setMinVideoDuration(minDuration);
        ((UnifiedInterstitialAD) fullScreenAD).setMaxVideoDuration(maxDuration);
    }

    /**
     * 穿山甲全屏视频广告
     */
    private void tTAdLoad() {
        try {
            String adId = adDspConfig.ad_id;

            MhAdManagerHolder.initTt(context, adDspConfig.app_id);
            TTAdNative mTTAdNative = MhAdManagerHolder.get().createAdNative(context);

            // The accepted express size is whatever ViewUtils returns for the width and height in
            // dp.
            int mExpressViewWidth = ViewUtils.getWidthWithDp(context);
            int mExpressViewHeight = ViewUtils.getHeightWithDp(context);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adId)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(mExpressViewWidth, mExpressViewHeight)
                    .setOrientation(1)
                    .build();
            // Here the event is reported before the load call, while the KS and OneWay loaders
            // report it after starting their load.
            HttpUtils.reportEvent(context, "9", adDspConfig);
            mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

                @Override
                public void onError(int code, String message) {
                    String adError ="tt " + code + "," +  message;
                    Log.d(TAG, adError);
                    invokeAdError(adError);
                    adDspManager.onAdNextConfig(adError, adDspListener, handler);
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    // The ad is stored and marked ready before any listener is attached. The
                    // interaction listener maps show, bar click, close and completion to the base
                    // events, and skips are ignored.
                    fullScreenAD = ad;
                    invokeReady();
                    ((TTFullScreenVideoAd) fullScreenAD).setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                        @Override
                        public void onAdShow() {
                            invokeShow();
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            invokeClick();
                        }

                        @Override
                        public void onAdClose() {
                            invokeClose();
                        }

                        @Override
                        public void onVideoComplete() {
                            invokeFinish();
                        }

                        @Override
                        public void onSkippedVideo() {

                        }
                    });
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            String msg = "onDownloadActive==totalBytes=" + totalBytes
                                    + ",currBytes=" + currBytes
                                    + ",fileName=" + fileName
                                    + ",appName=" + appName;
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            String msg = "onDownloadPaused===totalBytes=" + totalBytes
                                    + ",currBytes=" + currBytes
                                    + ",fileName=" + fileName
                                    + ",appName=" + appName;
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            String msg = "onDownloadFailed==totalBytes=" + totalBytes
                                    + ",currBytes=" + currBytes
                                    + ",fileName=" + fileName
                                    + ",appName=" + appName;
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            String msg = "onDownloadFinished==totalBytes=" + totalBytes
                                    + ",fileName=" + fileName
                                    + ",appName=" + appName;
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            String msg = "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName;
                        }
                    });
                }

                @Override
                public void onFullScreenVideoCached() {
                    // Caching is forwarded only when a listener exists.
                    if (adDspListener != null) {
                        ((FullVideoAdListener)adDspListener).onVideoCached();
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            // Unlike the SigMob, KS and GDT loaders, a throw here ends in invokeFail rather than
            // moving on to the next config.
            invokeFail("tt, catch throwable " + e.getMessage());
        }
    }

    /**
     * OneWay reports readiness and caching together in onAdReady. The event is reported only after
     * loadAd returns.
     */
    private void owAdLoad() {
        MhAdManagerHolder.initOw(context, adDspConfig.app_id);
        OWInterstitialAdListener adListener = new OWInterstitialAdListener() {

            @Override
            public void onAdReady() {
                invokeReady();
                if (adDspListener != null) {
                    ((FullVideoAdListener)adDspListener).onVideoCached();
                }
            }

            @Override
            public void onAdShow(String placementId) {
                invokeShow();
            }

            @Override
            public void onAdClick(String placementId) {
                invokeClick();
            }

            @Override
            public void onAdClose(String placementId, OnewayAdCloseType closeType) {
                invokeClose();
            }

            @Override
            public void onAdFinish(String placementId, OnewayAdCloseType closeType, String rewards) {
                // Finish is raised whatever the close type and rewards are.
                invokeFinish();
            }

            @Override
            public void onSdkError(OnewaySdkError error, String msg) {
                // The OneWay error value is not used; only msg goes into the error string passed
                // to invokeAdError and the next config.
                String adError = "oneway, error " + msg;
                Log.d(TAG, adError);
                invokeAdError(adError);
                adDspManager.onAdNextConfig(adError, adDspListener, handler);
            }

        };
        fullScreenAD = new OWInterstitialAd(context, adDspConfig.ad_id, adListener);
        ((OWInterstitialAd) fullScreenAD).loadAd();
        HttpUtils.reportEvent(context, "9", adDspConfig);
    }

    /**
     * 加载全屏广告
     *
     * @param sid
     */
    public void loadFullScreenVideoAD(String sid) {
        // Mute, duration and media-listener setters should be called before this so the GDT path
        // can pick them up. After storing sid, the base loadAd and loadConfig run in that order.
        this.sid = sid;
        loadAd();
        loadConfig("fullVideo");
    }

    public void setFullMediaListener(FullVideoAdListener.FullMediaListener fullMediaListener) {
        this.fullMediaListener = fullMediaListener;
    }

    /**
     * Takes effect only on the next GDT load; the other networks never read it.
     */
    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }

    /**
     * 展示全屏广告
     *
     * @param activity 展示广告的Activity上下文
     */
    public void showFullScreenVideoAD(Activity activity) {
        // With no stored object nothing happens and no callback is raised.
        if (fullScreenAD != null) {
            // The branch follows the current config's platform, and each instanceof check means an
            // object left from another platform is not shown. TT and GDT show in the activity
            // argument, while KS, SigMob and OneWay use the stored context.
            switch (adDspConfig.adPlatForm.getValue()) {
                case 62: // TT
                    if (fullScreenAD instanceof TTFullScreenVideoAd) {
                        ((TTFullScreenVideoAd) fullScreenAD).showFullScreenVideoAd(activity);
                    }
                    break;
                case 40: // GDT
                    if (fullScreenAD instanceof UnifiedInterstitialAD) {
                        ((UnifiedInterstitialAD) fullScreenAD).showFullScreenAD(activity);
                    }
                    break;
                case 90: // KS
                    if (fullScreenAD instanceof KsFullScreenVideoAd) {
                        // The interaction listener is attached right before showing. Play start
                        // raises onVideoStart and then invokeShow, play end raises onVideoComplete
                        // and then invokeFinish, and a disabled ad fails with "video not cached"
                        // instead.
                        if (((KsFullScreenVideoAd) fullScreenAD).isAdEnable()) {
                            ((KsFullScreenVideoAd) fullScreenAD).setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                                @Override
                                public void onAdClicked() {
                                    invokeClick();
                                }

                                @Override
                                public void onVideoPlayError(int what, int extra) {
                                    if (fullMediaListener != null) {
                                        fullMediaListener.onVideoError("error= " + what + "extra" + extra);
                                    }
                                }

                                @Override
                                public void onPageDismiss() {
                                    invokeClose();
                                }

                                @Override
                                public void onVideoPlayEnd() {
                                    if (fullMediaListener != null) {
                                        fullMediaListener.onVideoComplete();
                                    }
                                    invokeFinish();
                                }

                                @Override
                                public void onVideoPlayStart() {
                                    if (fullMediaListener != null) {
                                        fullMediaListener.onVideoStart();
                                    }
                                    invokeShow();
                                }

                                @Override
                                public void onSkippedVideo() {

                                }
                            });
                            ((KsFullScreenVideoAd) fullScreenAD).showFullScreenVideoAd(context, null);
                        } else {
                            invokeFail("video not cached");
                        }
                    }
                    break;
                case 80: // SigMob
                    if (fullScreenAD instanceof WindFullScreenAdRequest) {
                        // Readiness is checked with the stored request's placement id. When it is
                        // not ready, nothing is shown and no callback is raised, and an
                        // IllegalArgumentException is only printed.
                        WindFullScreenVideoAd windFullScreenVideoAd = WindFullScreenVideoAd.sharedInstance();
                        try {
                            if (windFullScreenVideoAd.isReady(((WindFullScreenAdRequest) fullScreenAD).getPlacementId())) {
                                windFullScreenVideoAd.show(context, (WindFullScreenAdRequest) fullScreenAD);
                            }
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 82: // OneWay
                    // The OneWay ad is shown with the stored context; its listener from owAdLoad
                    // delivers the show, click, close and finish events.
                    if (fullScreenAD instanceof OWInterstitialAd) {
                        ((OWInterstitialAd)fullScreenAD).show(context);
                    }
                    break;
            }
        }
    }
}
