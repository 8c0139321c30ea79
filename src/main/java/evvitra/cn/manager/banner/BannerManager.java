/*
 * Runs a banner request as a waterfall over ad entries sent by the server. A show method resets
 * the cursors and calls loadAds, which fetches the primary list over HTTP. getAdData then takes
 * the entry at primaryIndex, maps its SDK key to an adapter, advances the cursor and asks that
 * adapter for a banner. An entry keyed "mammut" instead fetches a secondary list and switches to
 * fallback mode, where entries come from secondaryBeans until that list runs out.
 * setBannerContainer must be called before a show method; the image size and scaling model come
 * from the other chained setters.
 */
package evvitra.cn.manager.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import ext.channel.hy.HyViewUtils;
import ext.channel.mediation.MediationViewUtils;

import java.util.List;

import evvitra.cn.ad.EvvitraViewUtils;
import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.cn.base.mananger.EvvitraBaseViewManager;
import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.base.network.util.EvvitraNetCallBack;
import evvitra.cn.base.utils.RequestListenerUtil;
import evvitra.cn.gd.EvvitraGdtViewUtils;
import evvitra.cn.inter.EvvitraMultiManager;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.banner.EvvitraBaseView;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.manager.util.ListBoundsUtils;
import evvitra.cn.tt.EvvitraTtViewUtils;

public class BannerManager extends EvvitraMultiManager {
    public static final String LOG_TAG = "BannerManager";

    public Activity activity;
    public EvvitraBannerViewListener bannerListener;
    /**
     * Destroyed and cleared both in onDestroy and before each new list fetch in loadAds.
     */
    public EvvitraBaseView bannerView;

    //seat 当前迭代的级数
    public int primaryIndex = 0;  //主竞价当前级数
    /**
     * Each cursor points at the next entry to try. getAdData reads the entry at the cursor and
     * then increments it, so after primary entry 0 is tried, primaryIndex is 1.
     */
    public int secondaryIndex = 0; //次竞价当前级数


    public List<MulAdData.DataBean> primaryBeans; //主竞价的外循环
    /**
     * Filled only by a successful fallback fetch and read only while inFallback is true.
     */
    public List<MulAdData.DataBean> secondaryBeans; //次竞价的内循环

    /**
     * Static handle that initBanner replaces and onDestroy clears.
     */
    public static BannerManager instance;

    /**
     * Each call replaces the static instance. The chained setters and show methods return the
     * manager they are called on.
     */
    public static synchronized BannerManager initBanner() {
        instance = new BannerManager();
        return instance;
    }

    public String placementId;

    public BannerManager showBannerScene(Activity context, String scene, EvvitraBannerViewListener listener) {
        // The cursors and fallback mode are reset, so each show starts again from the first
        // primary entry.
        primaryIndex = 0;
        secondaryIndex = 0;
        inFallback = false;
        this.activity = context;
        this.bannerListener = listener;

        // The scene name is turned into a placement ID by checkRule; an empty result is reported
        // as code 10.
        placementId = EvvitraBaseADManager.getInstance().checkRule(scene, EvvitraBaseADManager.HttpMethodType.MA, 0);
        // A missing container also fails the request, which is why setBannerContainer has to be
        // called first.
        if (TextUtils.isEmpty(placementId) || bannerContainer == null) {
            if (listener != null) {
                listener.onBannerRequestFailed(scene, 10, "广告位ID无效");
            }
        } else {
            loadAds();
        }
        return this;
    }

    public BannerManager showBannerView(Activity context, String scene, EvvitraBannerViewListener listener) {
        primaryIndex = 0;
        secondaryIndex = 0;
        inFallback = false;
        this.activity = context;
        this.bannerListener = listener;
        // Here the argument is used directly as the placement ID. Failure goes to
        // onBannerShowFailed instead of onBannerRequestFailed.
        this.placementId = scene;

        if (TextUtils.isEmpty(scene) || bannerContainer == null) {
            if (listener != null) {
                listener.onBannerShowFailed(scene, 10, "广告位ID无效");
            }
        } else {
            loadAds();
        }
        return this;
    }

    public ViewGroup bannerContainer;

    public BannerManager setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
        return this;
    }

    /**
     * In the shown code only the EvvitraViewUtils adapter receives this value.
     */
    public int adScalingModel;

    public BannerManager setAdScalingModel(int adScalingModel) {
        this.adScalingModel = adScalingModel;
        return this;
    }

    /**
     * Passed to getBaseBannerView for whichever adapter is built, so they should be set before a
     * show method runs.
     */
    public int imageWidth, imageHeight;

    public BannerManager setImageAcceptedSize(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        return this;
    }

    /**
     * 清空配置规则
     */
    public void onDestroy() {
        // The banner and the adapter are destroyed, and the listener and both lists are dropped. A
        // later show still works, because it sets the listener again and loadAds fetches a fresh
        // primary list.
        if (bannerView != null) {
            bannerView.onDestroy();
            bannerView = null;
        }
        if (viewManager != null) {
            viewManager.onDestroy();
            viewManager = null;
        }
        if (bannerListener != null) {
            bannerListener = null;
        }
        if (primaryBeans != null) {
            primaryBeans.clear();
            primaryBeans = null;
        }

        if (secondaryBeans != null) {
            secondaryBeans.clear();
            secondaryBeans = null;
        }

        if (instance != null) {
            // The shared static instance is cleared as well; initBanner sets it again.
            instance = null;
        }

    }

    //判断是否进入兜底的标志
    public boolean inFallback = false;

    @Override
    public void getAdData() {
        //清空容器：如果外部连续调用两次view，旧view在这一步会被删除。
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
        }
        // These checks run on every step of the waterfall, not only the first, because getAdData
        // is re-entered from network callbacks and from itself.
        if (activity == null) {
            if (bannerListener != null) {
                bannerListener.onBannerRequestFailed(placementId, 19, "Context is NUll,检查上下文对象");
            }
            return;
        }
        if (TextUtils.isEmpty(placementId)) {
            if (bannerListener != null) {
                bannerListener.onBannerRequestFailed(placementId, 10, "广告位ID无效");
            }
            return;
        }

        MulAdData.DataBean dataBean = null;
        MulAdData.DataBean parentBean = null;
        if (inFallback) { //是否进入了兜底策略
            // This covers a fallback list whose entries have all been tried, not only an empty
            // one. Re-entering in primary mode then tries the primary entry at primaryIndex.
            if (secondaryBeans == null || secondaryIndex >= secondaryBeans.size()) {
                // An empty fallback list goes back to the primary list.
                inFallback = false;
                secondaryIndex = 0;
                getAdData();
                return; //没有兜底数据
            } else {
                dataBean = secondaryBeans.get(secondaryIndex);            //次竞价子元素
                // primaryIndex was already advanced past the "mammut" entry that started the
                // fallback, so primaryIndex - 1 is that entry, and it goes to the adapter as
                // parentBean. Example: entry 2 starts the fallback, primaryIndex becomes 3, and
                // parentBean is entry 2.
                parentBean = primaryBeans.get(primaryIndex - 1);            //主竞价集合，并且是当前迭代处前一个节点
            }
        } else {
            if (primaryBeans == null || primaryIndex >= primaryBeans.size()) {
                // Past the last primary entry, the waterfall ends with code 102.
                RequestListenerUtil.setRequestListenerError(placementId, 102, "暂无广告", bannerListener);
                return; //没有主竞价
            } else {
                dataBean = primaryBeans.get(primaryIndex);
                parentBean = null;
            }
        }

        /***判断sdkid*/
        if (dataBean == null) return;

        // The previous adapter is destroyed before a new one is chosen, so at most one adapter is
        // held at a time.
        if (viewManager != null) {
            viewManager.onDestroy();
            viewManager = null;
        }

        // Primary entries are matched by SDK name and fallback entries by SDK id, which is why
        // keys of both kinds appear in the switch below.
        String sdkid = inFallback ? dataBean.getSdkid() : dataBean.getSdkname();
        int sdkIDInt;
        switch (sdkid) {
            case "mammut":
                sdkIDInt = 0;
                break;
            case "jd":
                sdkIDInt = 10;
                break;
            case "vl":
                sdkIDInt = 1;
                break;
            case "0":
                sdkIDInt = 2;
                break;
            case "baidu":
                sdkIDInt = 3;
                break;
            case "gdt":
                sdkIDInt = 4;
                break;
            case "40":
                sdkIDInt = 5;
                break;
            case "csj":
                sdkIDInt = 6;
                break;
            case "88":
                sdkIDInt = 7;
                break;
            case "inmobi":
                sdkIDInt = 8;
                break;
            case "mintegral":
                sdkIDInt = 9;
                break;
            case "191":
                sdkIDInt = 11;
                break;
            case "hy":
                sdkIDInt = 12;
                break;
            // Any other key maps to -1, which the second switch reports as code 102.
            default:
                sdkIDInt = -1;
                break;
        }

        // Several keys share one adapter. For example, "baidu", "gdt" and "40" all build
        // EvvitraGdtViewUtils.
        switch (sdkIDInt) {
            case 0:
                // No adapter is built for this key. A secondary list is fetched instead, and its
                // callback re-enters getAdData when it completes.
                loadFallbackAds(dataBean);
                break;
            case 1:
            case 2:
                // Throwable is caught so that an adapter class that cannot be loaded leaves
                // viewManager null, and the next entry is tried below, instead of ending the
                // request chain with an exception.
                try {  //VL
                    viewManager = new EvvitraViewUtils(activity, inFallback, dataBean, parentBean, adScalingModel);
                } catch (RuntimeException e) {
                    String jarErrorMsg = "EvvitraViewUtils not find:" + e.toString();
                } catch (Throwable e) {
                    String jarThrowable = "EvvitraViewUtils not find:" + e.toString();
                }
                break;
            case 3:
            case 4:
            case 5:
                try {  //GDT
                    viewManager = new EvvitraGdtViewUtils(activity, inFallback, dataBean, parentBean);
                } catch (RuntimeException e) {
                    String jarErrorMsg = "EvvitraGdtViewUtils not find:" + e.toString();

                } catch (Throwable e) {
                    String jarThrowable = "EvvitraGdtViewUtils not find:" + e.toString();
                }
                break;
            case 6:
            case 7:
                try {  //CSJ
                    // This adapter takes only the activity and the entry, without the fallback
                    // flag or the parent entry.
                    viewManager = new EvvitraTtViewUtils(activity, dataBean);
                } catch (RuntimeException e) {
                    String jarErrorMsg = "EvvitraTtViewUtils not find:" + e.toString();
                } catch (Throwable e) {
                    String jarThrowable = "EvvitraTtViewUtils not find:" + e.toString();
                }
                break;
            case 9:
            case 8:
            case 11:
            case 10:
                try {
                    viewManager = new MediationViewUtils(activity, inFallback, dataBean, parentBean);
                } catch (RuntimeException e) {
                    String jarErrorMsg = "EvvitraTtViewUtils not find:" + e.toString();
                } catch (Throwable e) {
                    String jarThrowable = "EvvitraTtViewUtils not find:" + e.toString();
                }
                break;
            case 12:
                try {
                    viewManager = new HyViewUtils(activity, inFallback, dataBean, parentBean);
                } catch (RuntimeException e) {
                    String jarErrorMsg = "EvvitraTtViewUtils not find:" + e.toString();
                } catch (Throwable e) {
                    String jarThrowable = "EvvitraTtViewUtils not find:" + e.toString();
                }
                break;

            default:
                // An unknown key ends the waterfall here. viewManager stays null and sdkIDInt is
                // -1, so the recursion below does not run.
                RequestListenerUtil.setRequestListenerError(placementId, 102,
                        "暂无广告Sdkid", this.bannerListener);
                break;
        }
        // The cursor of the list just read is advanced whether or not an adapter was built, so the
        // same entry is not picked again on the next call.
        if (inFallback) {
            secondaryIndex++;
        } else {
            primaryIndex++;
        }

        // A "mammut" entry has sdkIDInt 0, so it neither builds an adapter nor recurses here; its
        // HTTP callback continues the waterfall.
        if (viewManager != null) {
            viewManager.getBaseBannerView(bannerContainer, this, imageWidth, imageHeight, bannerListener);
        } else if (sdkIDInt > 0) {
            // The adapter could not be built: the next entry is tried, and past the last one the
            // failure reaches the listener.
            getAdData();
        }
    }


    @Override
    public boolean isLastRequest() {
        boolean isLastPrimary = ListBoundsUtils.isOutOfBounds(primaryBeans, primaryIndex);
        boolean isLastSecondary = ListBoundsUtils.isOutOfBounds(secondaryBeans, secondaryIndex);
        // In fallback mode, true comes back only when both cursors are out of bounds. If only the
        // secondary one is out, the method switches back to primary mode and returns false, so the
        // next getAdData takes the next primary entry.
        if (inFallback) { //进入兜底
            if (isLastSecondary) {//兜底为最后一级
                if (isLastPrimary) { //主竞价没有数据，后续无数据时才返回true
                    //兜底、主竞无数据、兜底无数据
                    return true;
                } else {
                    //兜底、兜底无数据、主竞有数据
                    inFallback = false;
                    // Besides returning false, this branch changes state: it leaves fallback mode
                    // and rewinds the secondary cursor.
                    secondaryIndex = 0;
                    return false;
                }
            } else {
                //兜底、兜底有数据 , 一般此判断不会进入,因为进入是必然有数据的
                return false;
            }
        } else { //正常轮询
            // Outside fallback mode only the primary cursor decides.
            return isLastPrimary;
        }
    }

    /**
     * 当前使用的广告平台视图管理
     */
    public EvvitraBaseViewManager viewManager;

    /**
     * 加载新广告的时候，每次都需要请求服务器接口
     */
    private void loadAds() {
        // The previous banner and adapter are destroyed before the list is fetched again.
        if (bannerView != null) {
            bannerView.onDestroy();
            bannerView = null;
        }
        if (viewManager != null) {
            viewManager.onDestroy();
            viewManager = null;
        }
        EvvitraHttpUtil.loadMulAd(activity, false, placementId, EvvitraBaseADManager.getInstance().getAppId(), 0, MulAdData.class, new EvvitraNetCallBack<MulAdData>() {
            @Override
            public void onSuccess(MulAdData baseBean) {
                if (baseBean != null) {
                    switch (baseBean.getStatus()) {
                        case 0:
                            // Status 0 replaces the primary list. The show method already reset
                            // the cursors, so the waterfall starts from entry 0 of the new list.
                            primaryBeans = baseBean.getData();
                            //请求到数据之后匹配策略
                            getAdData();
                            break;
                        case 1:
                            if (bannerListener != null) {
                                bannerListener.onBannerRequestFailed(placementId, 20, "没有配置发送列表");
                            }
                            break;
                        case 2:
                            if (bannerListener != null) {
                                bannerListener.onBannerRequestFailed(placementId, 21, "参数检查不通过，或广告位不是SDK对接");
                            }
                            break;
                        default:
                            // Any other status is passed on as the error code, with the status
                            // number written as the message text.
                            int errorCode = baseBean == null ? 102 : baseBean.getStatus();
                            String errorMsg = baseBean == null ? "暂无广告" : baseBean.getStatus() + "";
                            RequestListenerUtil.setRequestListenerError(placementId, errorCode, errorMsg + "", bannerListener);
                            break;
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String Msg) {
                // Transport failures pass the HTTP layer's code and message straight to the
                // listener, and no entry is tried.
                RequestListenerUtil.setRequestListenerError(placementId, errorCode, Msg, bannerListener);
            }
        });

    }

    private void loadFallbackAds(MulAdData.DataBean dataBean) {
        // A fallback entry needs both a slot ID and an app ID. Without them the waterfall stops
        // with code 10 instead of moving on to the next primary entry.
        if (dataBean == null || TextUtils.isEmpty(dataBean.getSlotid()) || TextUtils.isEmpty(dataBean.getAppid())) {
            if (bannerListener != null) {
                bannerListener.onBannerRequestFailed(placementId, 10, "广告位ID无效");
            }
            return;
        }
        String fallbackPlacementID = dataBean.getSlotid();
        String fallbackAppID = dataBean.getAppid();

        // Unlike loadAds, this passes true and uses the entry's own slot and app IDs instead of
        // the placement ID and the global app ID.
        EvvitraHttpUtil.loadMulAd(activity, true, fallbackPlacementID, fallbackAppID, 0, MulAdData.class, new EvvitraNetCallBack<MulAdData>() {
            @Override
            public void onSuccess(MulAdData baseBean) {
                if (baseBean != null) {
                    // Only status 0 enters fallback mode. Any other status, a null body or a
                    // failed request re-enters getAdData in primary mode, which tries the next
                    // primary entry.
                    if (baseBean.getStatus() == 0) {
                        secondaryBeans = baseBean.getData();
                        //进入兜底策略
                        inFallback = true;
                        getAdData();
                    } else {
                        getAdData();
                    }
                } else {
                    getAdData();
                }
            }

            @Override
            public void onFail(int errorCode, String Msg) {
                getAdData();
            }
        });
    }
}
