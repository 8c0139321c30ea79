/*
 * Adapts KsAdSDK splash, feed, native, draw and content-page requests to the base view manager.
 * The constructor initialises the SDK only when both an activity and a primary entry are given,
 * and derives placementId from the entry's slot ID. Each request method submits request tracking,
 * builds a KsScene from the numeric slot ID and loads through the SDK's load manager. Callback
 * results then go to the inherited report methods keyed by placementId. The requesting flag shows
 * whether the latest feed or native request has finished.
 */
package evvitra.cn.ks;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.SdkConfig;

import java.util.List;

import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.cn.base.mananger.EvvitraBaseViewManager;
import evvitra.cn.base.utils.EvvitraMultUtils;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.content.EvvitraContentViewListener;
import evvitra.cn.inter.draw.EvvitraDrawViewListener;
import evvitra.cn.inter.javabean.MonitorEvent;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.vlionnative.NativeAdStatusChangeListener;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;

/**
 * 快手实现类
 */
public class EvvitraKsViewUtils extends EvvitraBaseViewManager {
    public String logTag = EvvitraKsViewUtils.class.getName();

    public Activity activity;

    public View hostView = null;

    public String placementId;
    public String slotId;

    public MonitorEvent monitorEvent = new MonitorEvent();
    /**
     * Set to false when a feed or native request starts. It is set back to true when that
     * request's callback runs, whether the request succeeded or failed.
     */
    public boolean requesting = false;

    public MulAdData.DataBean secondaryBean;
    public MulAdData.DataBean primaryBean;
    public boolean canLoad = true;

    public EvvitraKsViewUtils(Activity context, boolean inFallback, MulAdData.DataBean primaryDataBean, MulAdData.DataBean secondaryDataBean) {
        activity = context;
        primaryBean = primaryDataBean;
        secondaryBean = secondaryDataBean;
        // SDK setup needs both the activity and the entry. With either one missing, no init
        // happens, slotId stays null and the key becomes "K_null".
        if (primaryBean != null && context != null) {
            String appId = primaryBean.getAppid();
            slotId = primaryBean.getSlotid();
            KsAdSDK.init(context, new SdkConfig.Builder()
                    .appId(appId) // SDK提供的APPID 必填
                    .showNotification(true) // 是否展示下载通知，非必需
                    .debug(EvvitraBaseADManager.isSDKDebug()) // 是否打开debug，非必需
                    .build());
        }
        // Key passed to every report call, for example "K_12345" for slot 12345.
        placementId = "K_" + slotId;
    }


    /**
     * 开屏广告
     */
    @Override
    public void getSplash(ViewGroup contentView, TextView tvSkip, int maxShowTime, int minShowTime,
                          boolean useNativeClick, EvvitraSplashViewListener splashListener) {
        // When the readiness check returns true, nothing is requested and no tracking is sent.
        if (EvvitraMultUtils.isSplashNotReady(primaryBean, activity, placementId, contentView, splashListener)) {
            return;
        }
        //提交分发平台曝光和请求监控组合地址
        if (primaryBean != null) {
            EvvitraMultUtils.submitMulADBehavior(null, primaryBean.getReq_tracking(), secondaryBean == null ? null : secondaryBean.getReq_tracking());
        }

        // Long.parseLong needs a numeric slotId. A null or non-numeric value throws
        // NumberFormatException before the SDK is called.
        KsScene scene = new KsScene.Builder(Long.parseLong(slotId)).build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                getRequestFailed(placementId, code, "" + msg);
            }

            @Override
            public void onRequestResult(int adNumber) {

            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                // Success and receipt are reported before the view is built. A null ad is treated
                // as no fill, with code 102.
                if (ksSplashScreenAd != null) {
                    getRequestSucceed(placementId, primaryBean,
                            secondaryBean,
                            EvvitraBaseADManager.IS_TEMP_SPLASH ? 1 : 0);
                    getReceiveAd(placementId);
                    // The view gets its interaction listener when it is created, so show, click,
                    // error and close events are reported once it is added to contentView. The
                    // activity passed here is the one given to the constructor, not the
                    // container's context.
                    View view = ksSplashScreenAd.getView(activity,
                            new KsSplashScreenAd.SplashScreenAdInteractionListener() {

                                @Override
                                public void onAdClicked() {
                                    getClick(placementId);
                                }

                                @Override
                                public void onAdShowError(int code, String msg) {
                                    getPlayFailedToNextAD(placementId, code, msg);
                                }

                                @Override
                                public void onAdShowStart() {
                                    getShow(placementId);
                                }

                                @Override
                                public void onAdShowEnd() {
                                    getClose(placementId);
                                }

                                // A skip is reported the same way as a normal end, through
                                // getClose, so the caller sees a single close event in both cases.
                                @Override
                                public void onSkippedAd() {
                                    getClose(placementId);
                                }

                                @Override
                                public void onDownloadTipsDialogShow() {

                                }

                                @Override
                                public void onDownloadTipsDialogDismiss() {

                                }
                            });

                    //将SDK提供的广告View 添加到需要展示的容器里
                    contentView.addView(view);
                } else {
                    getRequestFailed(placementId, 102, "暂无广告");
                }
            }
        });
    }
    /**
     * 信息流模板
     */
    @Override
    public void getNative(int expressViewWidth, int expressViewHeight, EvvitraNativeViewListener listener, NativeAdStatusChangeListener nativeAdListener) {
        // Cleared at the start of the request; each callback path below sets it back to true when
        // it finishes.
        requesting = false;

        //提交分发平台曝光和请求监控组合地址
        if (primaryBean != null) {
            EvvitraMultUtils.submitMulADBehavior(null, primaryBean.getReq_tracking(), secondaryBean == null ? null : secondaryBean.getReq_tracking());
        }
        // adNum(1) asks for a single feed ad, and only the first element of the result is looked
        // at.
        KsScene scene = new KsScene.Builder(Long.parseLong(slotId)).adNum(1).build();
        KsAdSDK.getLoadManager().loadFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                //获取广告失败
                getRequestFailed(placementId, code, "" + msg);
                requesting = true;
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> list) {
                //获取广告数据成功
                if (list == null || list.size() == 0) {
                    // A null or empty list is reported as code 102 without calling
                    // nativeAdListener.
                    getRequestFailed(placementId, 102, "暂无广告");
                } else {
                    KsFeedAd ksFeedAd = list.get(0);
                    if (ksFeedAd != null) {
                        //广告请求成功 优先曝光点击
                        getRequestSucceed(placementId, primaryBean,
                                secondaryBean,
                                EvvitraBaseADManager.IS_TEMP_FEED ? 1 : 0);
                    } else {

                        getRequestFailed(placementId, 102, "暂无广告");
                        // Only this path, where the list is non-empty but its first element is
                        // null, calls nativeAdListener, passing null for both arguments.
                        if (nativeAdListener != null) {
                            nativeAdListener.onResult(null, null);
                        }
                    }
                }
                // Reached after every branch of this callback, so the flag shows completion and
                // not success.
                requesting = true;
            }
        });
    }

    /**
     * 信息流
     */
    @Override
    public void getNativeSelfRender(int expressViewWidth, int expressViewHeight, EvvitraNativeViewListener listener,
                                    NativeAdStatusChangeListener nativeAdListener) {
        // Same flag handling as getNative: false now, and true once one of the callbacks below
        // finishes.
        requesting = false;

        //提交分发平台曝光和请求监控组合地址
        if (primaryBean != null) {
            EvvitraMultUtils.submitMulADBehavior(null, primaryBean.getReq_tracking(), secondaryBean == null ? null : secondaryBean.getReq_tracking());
        }

        KsScene scene = new KsScene.Builder(Long.parseLong(slotId)).adNum(1).build();

        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                getRequestFailed(placementId, code, "" + msg);
                requesting = true;
            }

            @Override
            public void onNativeAdLoad(List<KsNativeAd> list) {
                if (list == null || list.size() == 0) {
                    getRequestFailed(placementId, 102, "暂无广告");
                } else {
                    KsNativeAd ksNativeAd = list.get(0);
                    if (ksNativeAd != null) {
                        // Receipt is reported before success here, the opposite order to
                        // getSplash. The template flag comes from IS_TEMP_SELFRENDER.
                        getReceiveAd(placementId);
                        getRequestSucceed(placementId, primaryBean, secondaryBean, EvvitraBaseADManager.IS_TEMP_SELFRENDER ? 1 : 0);
                    } else {
                        getRequestFailed(placementId, 102, "暂无广告");
                    }
                }

                requesting = true;
            }
        });
    }

    @Override
    public void getBannerView(ViewGroup bannerContainer, int width, int height, EvvitraBannerViewListener bannerListener) {
    }

    @Override
    public void getDraw(int w, int h, int expressViewNumber, EvvitraDrawViewListener listener) {
        // adNum takes the caller's expressViewNumber, so one draw request can ask for several ads.
        // The scene is built before tracking is submitted, so a non-numeric slotId throws before
        // any tracking is sent.
        KsScene scene = new KsScene.Builder(Long.parseLong(slotId))
                .adNum(expressViewNumber)
                .build();
        //提交分发平台曝光和请求监控组合地址
        if (primaryBean != null) {
            EvvitraMultUtils.submitMulADBehavior(null, primaryBean.getReq_tracking(), secondaryBean == null ? null : secondaryBean.getReq_tracking());
        }
        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onDrawAdLoad(List<KsDrawAd> list) {
                //广告请求、加载成功时的回调函数
                if (list == null || list.size() == 0) {
                    // Only a null or empty list is reported here, as code 102.
                    getRequestFailed(placementId, 102, " 快手Draw广告平台流量填充失败，无广告返回");
                }
            }

            // The SDK message is appended to a fixed prefix in the failure text, while the SDK's
            // code is passed through unchanged.
            @Override
            public void onError(int code, String msg) {
                //广告请求失败
                getRequestFailed(placementId, code, " 快手Draw广告请求失败" + msg);
            }
        });
    }

    @Override
    public void getSpot(int width, int height, EvvitraSpotViewListener listener) {

    }

    @Override
    public void loadSplash(int width, int height, TextView tvSkip, Class<?> cls, boolean useNativeClick, EvvitraSplashViewListener splashListener) {

    }

    @Override
    public void showSplash(ViewGroup contentView) {

    }

    @Override
    public void loadBannerView(int width, int height, EvvitraSplashViewListener splashListener) {

    }

    @Override
    public void showBannerView(ViewGroup bannerContainer, EvvitraSplashViewListener splashListener) {

    }

    @Override
    public void loadSpot(int width, int height, EvvitraSpotViewListener listener) {

    }

    @Override
    public void showSpot(EvvitraSpotViewListener listener) {

    }

    /**
     * app页面pause
     */
    @Override
    public void onPause() {

    }

    /**
     * 来自app页面onResume
     */
    @Override
    public void onResume() {

    }

    @Override
    public void loadContent(EvvitraContentViewListener contentListener) {
        // Content pages are requested synchronously. loadContentPage returns the page, or null,
        // directly instead of through a callback, and no request tracking is submitted for this
        // kind.
        KsScene scene = new KsScene.Builder(Long.parseLong(slotId)).build();
        KsContentPage mKsContentPage = KsAdSDK.getLoadManager().loadContentPage(scene);

        //内容页获取失败
        if (mKsContentPage == null) {
            // A null page is reported as code 10. The method returns before any page or video
            // listener is attached.
            if (contentListener != null) {
                contentListener.onContentRequestFailed(placementId, 10, "广告位ID无效");
            }
            return;
        }

        // Entering the page and starting a video both call onContentShow, so the listener can get
        // that event from either one.
        mKsContentPage.setPageListener(new KsContentPage.PageListener() {
            @Override
            public void onPageEnter() {
                if(contentListener != null) {
                    contentListener.onContentShow();
                }
            }

            @Override
            public void onPageLeave() {
                // Leaving the page is the only event that reaches onContentClose; video pause,
                // resume, end and error are not passed on.
                if(contentListener != null) {
                    contentListener.onContentClose();
                }
            }
        });

        mKsContentPage.setVideoListener(new KsContentPage.VideoListener() {
            @Override
            public void onVideoPlayStart() {
                if(contentListener != null) {
                    contentListener.onContentShow();
                }
            }

            @Override
            public void onVideoPlayPause() {

            }

            @Override
            public void onVideoPlayResume() {

            }

            @Override
            public void onVideoPlayEnd() {

            }

            @Override
            public void onVideoPlayError(int what, int extra) {

            }
        });

        // This method only passes the page's Fragment to onContentViewLoad; nothing here attaches
        // it to a layout.
        Fragment fragment = mKsContentPage.getFragment();
        if (contentListener != null) {
            contentListener.onContentViewLoad(fragment);
        }
    }
}
