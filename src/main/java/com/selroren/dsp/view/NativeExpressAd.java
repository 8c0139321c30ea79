/*
 * Loads a native express ad for one slot from whichever ad platform the loaded config names, and
 * hands the results to a NativeExpressListener as DspNativeExpressAdView wrappers. dspAdLoad picks
 * a platform from adDspConfig and builds that platform's ad object into nativeExpressAd, then
 * loadSspAd starts the request on that object, or, for platform value 90, loads a KS feed
 * directly. Each platform's load callback wraps the returned ads through a parse method and stores
 * them in viewList. Later show, click, close and render callbacks find the wrapper as the ad
 * view's parent and forward to the listener. Failures are passed to adDspManager.onAdNextConfig.
 */
package com.selroren.dsp.view;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.heytap.msp.mobad.api.ad.NativeTempletAd;
import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.NativeAdSize;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.selroren.dsp.config.AdConstant;
import com.selroren.dsp.listener.NativeExpressListener;
import com.selroren.dsp.manager.MhAdManagerHolder;
import com.selroren.dsp.model.AdDspConfig;
import com.selroren.dsp.model.AdPlatForm;
import com.selroren.dsp.utils.HttpUtils;
import com.selroren.dsp.utils.RfUtil;
import com.selroren.dsp.utils.StringToLongUtil;
import com.selroren.dsp.widget.AdViewContainer;
import com.selroren.dsp.widget.DspNativeExpressAdView;
import com.selroren.madsdk.util.AppUtil;
import com.selroren.madsdk.util.Log;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import f.r.a.c.a_2;
import f.r.a.c.d_2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * context, adWidth, adHeight, sid, adDspListener, adDspConfig, adDspManager, handler and
 * gMaterialJson are inherited from BaseAd; this class only fills them in and reads them.
 */
public class NativeExpressAd extends BaseAd {
    public static final String TAG = NativeExpressAd.class.getSimpleName();

    /**
     * Holds the current platform's ad object: a TTAdNative, NativeExpressAD, NativeTempletAd or
     * d_2. loadSspAd and the d_2 callbacks tell which one it is by instanceof checks. Each new
     * load replaces it.
     */
    public Object nativeExpressAd;
    /**
     * The wrappers from the most recent successful load. Every load callback overwrites it rather
     * than appending to it.
     */
    public List<DspNativeExpressAdView> viewList;

    /**
     * Ad count requested from TT (setAdCount) and KS (adNum). The GDT request passes a literal 1
     * and the OPPO request passes no count, so this value does not reach those two.
     */
    public int adMaxNm = 1;
    /**
     * Set by mhAdLoad and passed as the third argument of d_2.d in loadSspAd. dspAdLoad sets it to
     * 1 for SAAS and 0 for the fallback path.
     */
    public int type = 0;

    /**
     * Width defaults to 400 and height to 0. TT receives both values as dp. For GDT, a height of 0
     * becomes WRAP_CONTENT in getGDTExpressADSize.
     */
    public NativeExpressAd(Activity context, String sid, NativeExpressListener adDspListener) {
        // Locks on the class object, so two instances built on different threads set their fields
        // one after the other.
        synchronized (NativeExpressAd.class) {
            this.context = context;
            this.adWidth = 400;
            this.adHeight = 0;
            this.sid = sid;
            this.adDspListener = adDspListener;
            // Any exception from a_2.i is swallowed so that construction still completes.
            try {
                a_2.i(context);
            } catch (Exception e) {

            }
            // A random UUID is 36 characters with four hyphens. Removing the hyphens leaves a
            // 32-character hex id for this request.
            this.sdkRequestId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    @Override
    public void loadAd() {
        super.loadAd();
        // Passes the "nativeExpress" key to BaseAd's config loading. dspAdLoad is overridden here
        // as the step that acts on the resulting adDspConfig.
        loadConfig("nativeExpress");
    }

    @Override
    public void dspAdLoad() {
        // A missing config or a platform value of 0 ends the load with a failure before any ad
        // object is built, so loadSspAd is not reached.
        if (adDspConfig == null || adDspConfig.adPlatForm.getValue() == 0) {
            invokeFail("has no config");
            return;
        }
        // Each branch only builds an ad object and registers its callbacks, except TT, which
        // requests at once. The loadSspAd call after this chain then starts the request for the
        // object that was built. Any platform value not matched here falls through to the d_2 path
        // with type 0.
        if (adDspConfig.adPlatForm.getValue() == AdPlatForm.GDT.getValue()) {//请求广点通SDK
            Log.d(TAG, "gdt");
            gdtAdLoad();
        } else if (adDspConfig.adPlatForm.getValue() == AdPlatForm.TT.getValue()) {//请求头条广告
            Log.d(TAG, "tt");
            tTAdLoad();
        } else if (adDspConfig.adPlatForm.getValue() == AdPlatForm.SAAS.getValue()) {
            Log.d(TAG, "saas");
            mhAdLoad(1);
        } else if (adDspConfig.adPlatForm.getValue() == AdPlatForm.KS.getValue()) {//请求快手SDK
            Log.d(TAG, "ks");
            ksAdLoad();
        } else if (adDspConfig.adPlatForm.getValue() == AdPlatForm.OPPO.getValue()) {//请求OPPO SDK
            Log.d(TAG, "OPPO");
            oppoAdLoad();
        } else {//加载自有广告
            mhAdLoad(0);
        }
        //请求SSP广告
        loadSspAd();
    }


    //TT广告API接入
    private void tTAdLoad() {

        try {
            // The ad id from the config is used as the TT code id. initTt must run before
            // createAdNative so that the manager returned by get() is set up.
            String ttAdid = adDspConfig.ad_id;
            MhAdManagerHolder.initTt(context, adDspConfig.app_id);

            nativeExpressAd = MhAdManagerHolder.get().createAdNative(context);

            // Event "9" is reported before the request and event "10" after a non-empty result.
            // The other platform loaders follow the same order.
            HttpUtils.reportEvent(context, "9", adDspConfig);

            // Requests adMaxNm ads at adWidth by adHeight dp. With the constructor defaults that
            // is 400 by 0.
            AdSlot adSlot = new AdSlot.Builder().setCodeId(ttAdid)
                    .setSupportDeepLink(true)
                    .setAdCount(adMaxNm)
                    .setExpressViewAcceptedSize(adWidth, adHeight)/*期望个性化模板广告view的size,单位dp*/
                    .build();


            ((TTAdNative) nativeExpressAd).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {


                @Override
                public void onError(int code, String message) {
                    String msg = "tt " + code + "," + message;
                    Log.d(TAG, msg);
                    invokeAdError(msg);
                    // An error is reported in two ways: through invokeAdError with a "tt
                    // code,message" string, and to onAdNextConfig with the same string.
                    adDspManager.onAdNextConfig(msg, adDspListener, handler);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    // A null or empty result is treated as a failure. No "10" event is sent and
                    // the listener gets no onAdViewLoaded call.
                    if (list == null || list.size() == 0) {
                        adDspManager.onAdNextConfig("gdt has no ad", adDspListener, handler);
                        return;
                    }
                    HttpUtils.reportEvent(context, "10", adDspConfig);
                    viewList = parseTt(list);
                    ((NativeExpressListener) adDspListener).onAdViewLoaded(viewList);
                }
            });

        } catch (Throwable throwable) {
            // Any error thrown while setting up the TT request is passed to onAdNextConfig as
            // well, so a setup crash takes the same route as a load failure.
            throwable.printStackTrace();
            adDspManager.onAdNextConfig("tt, error ", adDspListener, handler);

        }

    }


    /**
     * Wraps each TT ad in its own DspNativeExpressAdView, keeping the order of the list. An empty
     * input gives an empty list.
     */
    private List<DspNativeExpressAdView> parseTt(List<TTNativeExpressAd> tts) {
        List<DspNativeExpressAdView> list = new ArrayList<>();
        for (int i = 0; i < tts.size(); i++) {
            DspNativeExpressAdView view = new DspNativeExpressAdView(context, this);
            view.setChild(tts.get(i));
            list.add(view);
        }
        return list;
    }


    //广点通 广告API接入
    private void gdtAdLoad() {


        // GDT is initialised with the config's app id before NativeExpressAD is constructed. The
        // request itself is only sent later by loadAD(1) in loadSspAd.
        HttpUtils.reportEvent(context, "9", adDspConfig);

        Log.d("app_id", adDspConfig.app_id, "ad_id", adDspConfig.ad_id);
        MhAdManagerHolder.initGDT(context, adDspConfig.app_id);

        // The listener is passed to the constructor, so every callback below is attached before
        // loadAD runs.
        nativeExpressAd = new NativeExpressAD(context, getGDTExpressADSize(), adDspConfig.ad_id, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                String msg = "gdt " + adError.getErrorCode() + "," + adError.getErrorMsg();
                Log.d(TAG, msg);
                invokeAdError(msg);
                adDspManager.onAdNextConfig(msg, adDspListener, handler);
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                //原生模板广告加载成功
                Log.d("ready");

                // A null or empty list goes to onAdNextConfig without a "10" event. Otherwise
                // every view is wrapped and delivered in one onAdViewLoaded call.
                if (list == null || list.size() == 0) {
                    adDspManager.onAdNextConfig("gdt has no ad", adDspListener, handler);
                    return;
                }
                HttpUtils.reportEvent(context, "10", adDspConfig);
                viewList = parseGdt(list);
                ((NativeExpressListener) adDspListener).onAdViewLoaded(viewList);

            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                //广告渲染成功
                try {
                    // Reads ad material by reflection from fields named "a" and then "c", and
                    // uploads it with mode 1. Any reflection or cast failure is swallowed, so
                    // render handling below still runs.
                    Object clickInfo = RfUtil.getField("a", nativeExpressADView);
                    gMaterialJson = (JSONObject) RfUtil.getField("c", clickInfo);
                    Log.logd(TAG, "gMaterialJson " + gMaterialJson);
                    if (gMaterialJson != null) {
                        HttpUtils.uploadAd(context, adDspConfig, AdConstant.ad_census_url, gMaterialJson, 1);
                    }

                } catch (Throwable throwable) {

                }
                // The listener is only told of render success when the GDT view sits directly
                // inside a DspNativeExpressAdView. Otherwise the event is dropped.
                if (nativeExpressADView.getParent() instanceof DspNativeExpressAdView) {
                    HttpUtils.reportEvent(context, "1", adDspConfig);
                    ((NativeExpressListener) adDspListener).onRenderSuccess((DspNativeExpressAdView) nativeExpressADView.getParent());
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                //广告渲染失败
                Log.d(TAG, "GDT onRenderFail");

                if (nativeExpressADView.getParent() instanceof DspNativeExpressAdView) {
                    ((NativeExpressListener) adDspListener).onRenderFail((DspNativeExpressAdView) nativeExpressADView.getParent());
                }
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                //广告曝光
                try {
                    // A view whose grandparent is not an AdViewContainer ends in invokeFail with a
                    // message telling the caller to use AdViewContainer, and onAdViewShow is not
                    // called.
                    if (nativeExpressADView == null || nativeExpressADView.getParent() == null || !(nativeExpressADView.getParent().getParent() instanceof AdViewContainer)) {
                        invokeFail("容器错误，请使用用AdViewContainer");
                        return;
                    }
                    Log.d("show");
                    if (nativeExpressADView.getParent() instanceof DspNativeExpressAdView) {

                        ((NativeExpressListener) adDspListener).onAdViewShow((DspNativeExpressAdView) nativeExpressADView.getParent());

                    }
                } catch (Throwable e) {

                }
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                //广告被点击
                HttpUtils.reportEvent(context, "0", adDspConfig);
                clickTemp();

                try {
                    Object clickInfo = RfUtil.getField("a", nativeExpressADView);
                    // On click, the material is read from field "p" instead of "c" and replaces
                    // the inherited gMaterialJson. It is uploaded with mode 2.
                    gMaterialJson = (JSONObject) RfUtil.getField("p", clickInfo);

                    if (gMaterialJson != null) {
                        HttpUtils.uploadAd(context, adDspConfig, AdConstant.ad_census_url, gMaterialJson, 2);
                        // A real_adtype of 1 sends the click to the app named by pkg_name:
                        // register() runs if the app is not installed, otherwise the app is
                        // started. A missing key gives -1, so nothing extra happens.
                        int adtype = gMaterialJson.optInt("real_adtype", -1);
                        String pkg_name = gMaterialJson.optString("pkg_name", "");
                        if (adtype == 1) {
                            boolean isInstall = AppUtil.isInstalled(context, pkg_name);
                            if (!isInstall) {
                                register();
                            } else {
                                AppUtil.startAPP(context, pkg_name);
                            }
                        }
                    }

                } catch (Throwable throwable) {

                }

                // The listener's click callback runs even when the reflection step above failed,
                // because that failure is caught separately.
                if (nativeExpressADView.getParent() instanceof DspNativeExpressAdView) {
                    ((NativeExpressListener) adDspListener).onAdViewClick((DspNativeExpressAdView) nativeExpressADView.getParent());
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                //广告关闭
                if (nativeExpressADView.getParent() instanceof DspNativeExpressAdView) {

                    ((NativeExpressListener) adDspListener).onAdViewClose((DspNativeExpressAdView) nativeExpressADView.getParent());
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                //广告离开应用
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                //广告打开浮层
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                //广告关闭浮层
            }
        });


        ((NativeExpressAD) nativeExpressAd).setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(1)
                .setAutoPlayMuted(true).build());
        ((NativeExpressAD) nativeExpressAd).setMaxVideoDuration(50);
        ((NativeExpressAD) nativeExpressAd).setMinVideoDuration(10);
        ((NativeExpressAD) nativeExpressAd).setVideoPlayPolicy(getVideoPlayPolicy(1, context));
    }

    //视频加载策略
    public static int getVideoPlayPolicy(int videoPolicy, Context context) {
        // Maps the requested policy to a play policy. 1 gives 1, 2 gives 2, and any other value
        // except 0 gives 0. For 0 the Wi-Fi state decides: connected gives 1, while absent or
        // disconnected gives 2. gdtAdLoad always passes 1, so the Wi-Fi lookup is not reached from
        // this class.
        if (videoPolicy == 1) {
            return 1;
        }
        if (videoPolicy == 0) {
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return (networkInfo == null || !networkInfo.isConnected()) ? 2 : 1;
        } else if (videoPolicy == 2) {
            return 2;
        } else {
            return 0;
        }
    }


    /**
     * Wraps each GDT view one to one, in list order.
     */
    private List<DspNativeExpressAdView> parseGdt(List<NativeExpressADView> nativeExpressADViews) {
        List<DspNativeExpressAdView> list = new ArrayList<>();
        for (int i = 0; i < nativeExpressADViews.size(); i++) {
            DspNativeExpressAdView view = new DspNativeExpressAdView(context, this);
            view.setChild(nativeExpressADViews.get(i));
            list.add(view);
        }
        return list;
    }

    private ADSize getGDTExpressADSize() {
        // A zero dimension becomes an Android layout constant, MATCH_PARENT (-1) for width or
        // WRAP_CONTENT (-2) for height. With the defaults this gives ADSize(400, -2).
        int templateWidth = adWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : adWidth;
        int templateHeight = adHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : adHeight;
        return new ADSize(templateWidth, templateHeight);
    }

    //KS广告API接入
    private void ksAdLoad() {

        // Only reports event "9". The KS request is started in loadSspAd, which loads the feed
        // only when nativeExpressAd is null and the platform value is 90.
        try {
            HttpUtils.reportEvent(context, "9", adDspConfig);


        } catch (Throwable throwable) {
            Log.e("lyw", throwable.getMessage());
            adDspManager.onAdNextConfig("ks, error ", adDspListener, handler);

        }
    }

    //OPPO广告API接入
    private void oppoAdLoad() {

        try {

            // OPPO is initialised before NativeTempletAd is built. The request is sent later by
            // loadAd() in loadSspAd.
            MhAdManagerHolder.initOppo(context, adDspConfig.app_id);

            HttpUtils.reportEvent(context, "9", adDspConfig);

            NativeAdSize adSize = new NativeAdSize.Builder().setHeightInDp(320).setHeightInDp(100).build();
            // The listener is given to the constructor, so these callbacks are attached before the
            // request starts.
            nativeExpressAd = new NativeTempletAd(context, adDspConfig.ad_id, adSize, new INativeTempletAdListener() {

                @Override
                public void onAdClick(INativeTempletAdView iNativeTempletAdView) {
                    HttpUtils.reportEvent(context, "0", adDspConfig);
                    clickTemp();
                    // As in the GDT path, a callback reaches the listener only if the SDK's ad
                    // view has a DspNativeExpressAdView as its parent.
                    if (iNativeTempletAdView.getAdView().getParent() instanceof DspNativeExpressAdView) {
                        ((NativeExpressListener) adDspListener).onAdViewClick((DspNativeExpressAdView) iNativeTempletAdView.getAdView().getParent());
                    }
                }

                @Override
                public void onAdClose(INativeTempletAdView iNativeTempletAdView) {
                    if (iNativeTempletAdView.getAdView().getParent() instanceof DspNativeExpressAdView) {

                        ((NativeExpressListener) adDspListener).onAdViewClose((DspNativeExpressAdView) iNativeTempletAdView.getAdView().getParent());
                    }

                }

                @Override
                public void onAdFailed(NativeAdError nativeAdError) {
                    String msg = "oppo " + nativeAdError.code + "," + nativeAdError.msg;
                    Log.d(TAG, msg);
                    invokeAdError(msg);
                    adDspManager.onAdNextConfig(msg, adDspListener, handler);
                }

                @Override
                public void onAdShow(INativeTempletAdView iNativeTempletAdView) {

                    HttpUtils.reportEvent(context, "1", adDspConfig);
                    if (iNativeTempletAdView.getAdView().getParent() instanceof DspNativeExpressAdView) {
                        ((NativeExpressListener) adDspListener).onAdViewShow((DspNativeExpressAdView) iNativeTempletAdView.getAdView().getParent());
                    }
                }

                @Override
                public void onAdSuccess(List<INativeTempletAdView> list) {

                    // A null or empty list goes to onAdNextConfig without a "10" event.
                    if (list == null || list.size() == 0) {
                        adDspManager.onAdNextConfig("oppo has no ad", adDspListener, handler);
                        return;
                    }
                    HttpUtils.reportEvent(context, "10", adDspConfig);
                    viewList = parseOppo(list);

                    ((NativeExpressListener) adDspListener).onAdViewLoaded(viewList);

                }

                @Override
                public void onRenderFailed(NativeAdError nativeAdError, INativeTempletAdView iNativeTempletAdView) {
                    //广告渲染失败
                    Log.d(TAG, "oppo onRenderFail");
                    if (iNativeTempletAdView.getAdView().getParent() instanceof DspNativeExpressAdView) {

                        ((NativeExpressListener) adDspListener).onRenderFail((DspNativeExpressAdView) iNativeTempletAdView.getAdView().getParent());
                    }
                }

                @Override
                public void onRenderSuccess(INativeTempletAdView iNativeTempletAdView) {
                    //广告渲染成功
                    if (iNativeTempletAdView.getAdView().getParent() instanceof DspNativeExpressAdView) {
                        ((NativeExpressListener) adDspListener).onRenderSuccess((DspNativeExpressAdView) iNativeTempletAdView.getAdView().getParent());
                    }
                }
            });

        } catch (Throwable throwable) {
            // An error here is only logged. onAdNextConfig is not called, and nativeExpressAd
            // keeps whatever it held before.
            Log.e("oppoAdLoad", throwable.getMessage());
        }
    }

    private List<DspNativeExpressAdView> parseOppo(List<INativeTempletAdView> list) {
        List<DspNativeExpressAdView> views = new ArrayList<>();
        // Logs the count, then wraps each OPPO template view one to one.
        Log.d("parseOppo", list.size());
        for (int i = 0; i < list.size(); i++) {
            DspNativeExpressAdView view = new DspNativeExpressAdView(context, this);
            view.setChild(list.get(i));
            views.add(view);
        }
        return views;
    }

    //发起已创建广告对象的请求；快手广告在此直接加载
    private void loadSspAd() {

        // Any throwable from the request is caught and printed, and the listener is not told.
        try {
            Log.d("start");
            // With no config the load fails with the same message as in dspAdLoad.
            if (adDspConfig != null) {
                if (nativeExpressAd != null) {
                    // The switch matches on raw platform values. Each case also checks the ad
                    // object's type with instanceof, so a value whose object is of another type
                    // does nothing. TT objects match no case, because tTAdLoad has already sent
                    // its request.
                    int platformNew = adDspConfig.adPlatForm.getValue();
                    switch (platformNew) {

                        // A NativeExpressAD is loaded with a count of 1.
                        case 40: {
                            if (nativeExpressAd instanceof NativeExpressAD) {
                                ((NativeExpressAD) nativeExpressAd).loadAD(1);
                            }

                            break;
                        }

                        // A d_2 is started with -1, -2 and the stored type.
                        case 41: {

                            if (nativeExpressAd instanceof d_2) {
                                ((d_2) nativeExpressAd).d(-1, -2, type);
                            }

                            break;
                        }

                        // A NativeTempletAd is loaded with no arguments.
                        case 104: {
                            if (nativeExpressAd instanceof NativeTempletAd) {
                                ((NativeTempletAd) nativeExpressAd).loadAd();
                            }
                            break;
                        }

                        default:
                            break;
                    }
                } else {
                    // Only platform value 90 does anything when no ad object was built. Any other
                    // value with a null object returns without a callback.
                    if (adDspConfig.adPlatForm.getValue() == 90) {//请求快手SDK

                        MhAdManagerHolder.initKs(context, adDspConfig.app_id);

                        // The KS scene id comes from the config's ad_id string, converted by
                        // StringToLongUtil, and the scene asks for adMaxNm ads.
                        KsScene scene = new KsScene.Builder(StringToLongUtil.stringParseOfLong(adDspConfig.ad_id))
                                .adNum(adMaxNm)
                                .build();
                        // An error goes to onAdNextConfig as "code,msg". Unlike the other
                        // platforms, invokeAdError is not called.
                        KsAdSDK.getLoadManager().loadFeedAd(scene, new KsLoadManager.FeedAdListener() {
                            @Override
                            public void onError(int code, String msg) {
                                adDspManager.onAdNextConfig(code + "," + msg, adDspListener, handler);
                            }

                            @Override
                            public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                                if (list == null || list.size() == 0) {
                                    adDspManager.onAdNextConfig("ks has no ad", adDspListener, handler);
                                    return;
                                }
                                HttpUtils.reportEvent(context, "10", adDspConfig);
                                viewList = parseKs(list);
                                ((NativeExpressListener) adDspListener).onAdViewLoaded(viewList);
                            }
                        });


                    }


                }


            } else {
                // Reached only when adDspConfig is null.
                invokeFail("has no config");
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }


    }


    /**
     * Unlike the other parse methods, this one also attaches an interaction listener to each KS
     * ad. The listener holds a reference to its own wrapper, so events need no parent lookup.
     */
    private List<DspNativeExpressAdView> parseKs(List<KsFeedAd> originalAds) {
        List<DspNativeExpressAdView> list = new ArrayList<>();

        for (int i = 0; i < originalAds.size(); i++) {
            DspNativeExpressAdView dspNativeExpressAdView = new DspNativeExpressAdView(context, this);
            dspNativeExpressAdView.setChild(originalAds.get(i));
            list.add(dspNativeExpressAdView);
            // Each callback skips its report and notification when adDspListener is null. The
            // click callback still runs clickTemp first.
            originalAds.get(i).setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    clickTemp();
                    if (adDspListener != null) {
                        HttpUtils.reportEvent(context, "0", adDspConfig);
                        ((NativeExpressListener) adDspListener).onAdViewClick(dspNativeExpressAdView);
                    }

                }

                @Override
                public void onAdShow() {
                    if (adDspListener != null) {
                        HttpUtils.reportEvent(context, "1", adDspConfig);
                        ((NativeExpressListener) adDspListener).onAdViewShow(dspNativeExpressAdView);
                    }

                }

                @Override
                public void onDislikeClicked() {
                    if (adDspListener != null) {
                        ((NativeExpressListener) adDspListener).onAdViewClose(dspNativeExpressAdView);
                    }
                }
            });
        }

        return list;
    }


    //自有广告API接入
    @Override
    public void mhAdLoad(int type) {
        // Must be stored before the d_2 object is built, because loadSspAd reads it when it calls
        // d.
        this.type = type;


        HttpUtils.reportEvent(context, "9", adDspConfig);

        Log.d(TAG, "MH way");
        Log.d("ready");
        // The listener passed to d_2 refers back to nativeExpressAd. The callbacks therefore
        // always act on whichever object that field holds when they run.
        nativeExpressAd = new d_2(context, adDspConfig.ad_id, new d_2.b_2() {
            @Override
            public void onAdReady() {

                HttpUtils.reportEvent(context, "10", adDspConfig);

                // Returns a one-element list holding the d_2 object from nativeExpressAd, so
                // exactly one wrapper is delivered.
                List<d_2> list = new ArrayList<>();
                list.add((d_2) nativeExpressAd);
                viewList = parseMh(list);
                ((NativeExpressListener) adDspListener).onAdViewLoaded(viewList);
            }

            @Override
            public void onAdFailed(String msg) {
                adDspManager.onAdNextConfig(msg, adDspListener, handler);
            }


            @Override
            public void onAdShow() {
                try {
                    // setWxJson receives c() from the d_2 object before the container check, so it
                    // runs even when the check then fails.
                    setWxJson(((d_2) nativeExpressAd).c());
                    // Requires b() to have a parent whose own parent is an AdViewContainer. If
                    // not, invokeFail is called and neither show nor render success is reported.
                    if (!(nativeExpressAd instanceof d_2) ||
                            ((d_2) nativeExpressAd).b() == null
                            || ((d_2) nativeExpressAd).b().getParent() == null || (!(((d_2) nativeExpressAd).b().getParent().getParent() instanceof AdViewContainer))) {
                        invokeFail("容器错误，请使用用AdViewContainer");
                        return;
                    }
                    ((NativeExpressListener) adDspListener).onAdViewShow((DspNativeExpressAdView) ((d_2) nativeExpressAd).b().getParent());
                    // On this path, render success is reported to the listener at show time, after
                    // onAdViewShow and the "1" event.
                    HttpUtils.reportEvent(context, "1", adDspConfig);
                    ((NativeExpressListener) adDspListener).onRenderSuccess((DspNativeExpressAdView) ((d_2) nativeExpressAd).b().getParent());
                } catch (Throwable e) {

                }
            }

            @Override
            public void onAdClick() {
                clickTemp();
                HttpUtils.reportEvent(context, "0", adDspConfig);
                ((NativeExpressListener) adDspListener).onAdViewClick((DspNativeExpressAdView) ((d_2) nativeExpressAd).b().getParent());

                // Uses the inherited gMaterialJson field. Within this class that field is assigned
                // only in the GDT callbacks.
                if (gMaterialJson != null) {
                    HttpUtils.uploadAd(context, adDspConfig, AdConstant.ad_census_url, gMaterialJson, 2);
                    // Reads the key "acttype", whereas the GDT click path reads "real_adtype". A
                    // value of 1 either starts the installed app or calls register().
                    int adtype = gMaterialJson.optInt("acttype", -1);
                    String pkg_name = gMaterialJson.optString("pkg_name", "");
                    if (adtype == 1) {
                        boolean isInstall = AppUtil.isInstalled(context, pkg_name);
                        if (!isInstall) {
                            register();
                        } else {
                            AppUtil.startAPP(context, pkg_name);
                        }

                    }

                }


            }

            @Override
            public void onAdClose() {
                ((NativeExpressListener) adDspListener).onAdViewClose((DspNativeExpressAdView) ((d_2) nativeExpressAd).b().getParent());

            }
        });

    }

    /**
     * Wraps each d_2 one to one. mhAdLoad always passes a single-element list.
     */
    private List<DspNativeExpressAdView> parseMh(List<d_2> mhExpressAds) {
        List<DspNativeExpressAdView> list = new ArrayList<>();

        for (int i = 0; i < mhExpressAds.size(); i++) {
            DspNativeExpressAdView view = new DspNativeExpressAdView(context, this);
            view.setChild(mhExpressAds.get(i));
            list.add(view);
        }
        return list;
    }


    public AdDspConfig getAdDspConfig() {
        return adDspConfig;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The cast assumes the listener given to the constructor, which is typed as
     * NativeExpressListener.
     */
    public NativeExpressListener getNativeExpressListener() {
        return (NativeExpressListener) adDspListener;
    }

    /**
     * 设置广告加载数量
     *
     * @param adMaxNm
     */

    public void setAdMaxNm(int adMaxNm) {
        // Only requests built after this call use the new count, since TT and KS read adMaxNm when
        // their request is created.
        this.adMaxNm = adMaxNm;
    }
}
