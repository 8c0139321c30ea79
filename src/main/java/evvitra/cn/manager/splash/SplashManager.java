/*
 * Runs a splash-ad waterfall. showSplashView or showSplashScene stores the activity, slot id and
 * listener, then requestAds fetches a list of entries for that slot. getAdData walks the list one
 * entry at a time, building the view manager that matches each entry's id string. A "mammut" entry
 * fetches a nested list that is walked first before the outer list resumes. adList, mammutAdList,
 * adIndex, mammutIndex and isMammut are the shared cursor between getAdData, isLastRequest and the
 * network callbacks. onDestroy tears down the current view, empties both lists and drops the
 * shared instance.
 */
package evvitra.cn.manager.splash;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ext.sdk.jd.JdViewUtils;
import ext.sdk.oneway.OnewayViewUtils;

import java.util.List;

import evvitra.cn.ad.EvvitraViewUtils;
import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.cn.base.mananger.EvvitraBaseViewManager;
import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.base.network.util.EvvitraNetCallBack;
import evvitra.cn.base.utils.RequestListenerUtil;
import evvitra.cn.gd.EvvitraGdtViewUtils;
import evvitra.cn.inter.EvvitraMultiManager;
import evvitra.cn.inter.banner.EvvitraBaseView;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.ks.EvvitraKsViewUtils;
import evvitra.cn.manager.util.ListBoundsUtils;
import evvitra.cn.tt.EvvitraTtViewUtils;

public class SplashManager extends EvvitraMultiManager {
    public final static String TAG = "SplashManager";
    /**
     * Lazily created by getInstance and set back to null by onDestroy, so a later getInstance
     * builds a fresh manager with default field values.
     */
    public static SplashManager instance;
    public Activity activity;
    public Class<?> targetClass;
    /**
     * Read by goToTargetClass calls and handed to each view manager; when true, a failed show
     * opens targetClass and finishes the activity.
     */
    public boolean autoJumpWhenFailed = true;
    public List<MulAdData.DataBean> adList;
    /**
     * Index of the next outer-list entry getAdData will try; it advances right after an entry is
     * dispatched, not after the ad shows.
     */
    public int adIndex = 0;
    /**
     * Entries fetched through a "mammut" outer entry; while isMammut is true, getAdData reads from
     * this list instead of adList.
     */
    public List<MulAdData.DataBean> mammutAdList;
    public int mammutIndex = 0;
    /**
     * Chooses which list and index getAdData reads; set true only when a nested request returns
     * status 0, and cleared when the nested list runs out.
     */
    public boolean isMammut = false;
    public String splashId;
    public ViewGroup splashContainer;
    public ViewGroup.LayoutParams layoutParams;
    public TextView skipView;
    public int imageWidth;
    public int imageHeight;
    public int adScalingModel;
    public EvvitraBaseViewManager adViewManager;
    public EvvitraBaseView baseView;
    public EvvitraSplashViewListener listener;

    public SplashManager() {
    }


    /**
     * Synchronized so two threads calling at once cannot each create a separate manager.
     */
    public static synchronized SplashManager getInstance() {
        if (instance == null) {
            instance = new SplashManager();
        }
        return instance;
    }


    /**
     * 设置跳过文本
     */
    public void setSkip_ad(TextView textView) {
        this.skipView = textView;
    }

    /**
     * 设置图片尺寸
     *
     * @param width  px宽
     * @param height px高
     */
    public void setImageAcceptedSize(int width, int height) {
        this.imageWidth = width;
        this.imageHeight = height;
    }

    /**
     * 设置图片宽高等比缩放
     */
    public void setAdScalingModel(int adScalingModel) {
        this.adScalingModel = adScalingModel;
    }

    /**
     * 设置开屏广告容器
     *
     * @param splashContainer 容器
     */
    public void setSplashViewContainer(ViewGroup splashContainer) {
        // Passing null layout params leaves layoutParams unset for this container.
        setSplashViewContainer(splashContainer, null);
    }

    /**
     * 设置开屏广告容器及布局参数
     *
     * @param splashContainer 容器
     * @param layoutParams    params
     */
    public void setSplashViewContainer(ViewGroup splashContainer, ViewGroup.LayoutParams layoutParams) {
        this.splashContainer = splashContainer;
        this.layoutParams = layoutParams;
    }

    /**
     * 发送请求,接收开屏回调
     */
    public void showSplashView(final Activity activity, final String splashId, final EvvitraSplashViewListener listener) {
        this.splashId = splashId;
        this.listener = listener;
        this.activity = activity;
        requestAds(splashId);
    }

    /**
     * 按规则转换广告位id后发送请求,接收开屏回调
     */
    public void showSplashScene(final Activity activity, final String splashId, final EvvitraSplashViewListener listener) {
        // Only the slot id is converted through checkRule; requestAds reads this.splashId, so the
        // converted id is the one validated and requested.
        this.splashId = EvvitraBaseADManager.getInstance().checkRule(splashId, EvvitraBaseADManager.HttpMethodType.MA, 2);
        /*
         * 发送请求, 接收开屏回调
         */
        this.listener = listener;
        this.activity = activity;
        requestAds(splashId);
    }

    /**
     * 在跳过和点击时,是否需要自动跳转到target界面,
     */
    public void setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
    }

    /**
     * 自动跳转
     */
    public static void goToTargetClass(Activity activity, Class<?> targetClass, boolean isJump) {
        // All three conditions must hold; with no target class set, nothing happens and the
        // activity stays open.
        if (activity != null && targetClass != null && isJump) {
            Intent intent = new Intent(activity, targetClass);
            activity.startActivity(intent);
            // Finishing the activity removes the splash screen from the back stack once the target
            // is started.
            activity.finish();
        }
    }

    /**
     * Reports whether the waterfall has nothing left to try. If the nested list is exhausted but
     * the outer one is not, this has a side effect: it switches back to the outer list and resets
     * mammutIndex. Example, assuming ListBoundsUtils treats an index at or past the size as out of
     * bounds: nested size 2 at index 2 and outer size 3 at index 1 gives false, with isMammut now
     * false. If the outer list is also exhausted, the result is true.
     */
    @Override
    public boolean isLastRequest() {
        boolean bounds = ListBoundsUtils.isOutOfBounds(adList, adIndex);
        boolean boundsMammut = ListBoundsUtils.isOutOfBounds(mammutAdList, mammutIndex);
        if (isMammut) {
            if (boundsMammut) {
                if (bounds) {
                    return true;
                }
                isMammut = false;
                mammutIndex = 0;
            }
        } else {
            if (bounds) {
                return true;
            }
        }

        return false;
    }


    /**
     * Tries one entry and returns. After a view manager is built, further attempts are driven by
     * that view manager through this manager, by the nested-request callbacks, or by the recursion
     * below when construction fails.
     */
    @Override
    public void getAdData() {

        // Clears what an earlier attempt left in the container before the next ad is added.
        if (splashContainer != null) {
            splashContainer.removeAllViews();
        }
        if (activity == null) {
            if (listener != null) {
                listener.onSplashShowFailed(splashId, 19, "Context is NUll,检查上下文对象");
            }
            return;
        }
        if (TextUtils.isEmpty(splashId)) {
            if (listener != null) {
                listener.onSplashShowFailed(splashId, 10, "广告位ID无效");
            }
            return;
        }

        String sdkid;
        MulAdData.DataBean dataBean = null;
        MulAdData.DataBean thirdDataBean = null;
        int sdkcode;
        if (isMammut) {
            // An empty or null nested list goes back to the primary list.
            if (mammutAdList == null || mammutIndex >= mammutAdList.size()) {
                isMammut = false;
                mammutIndex = 0;
                getAdData();
                return;
            }
            thirdDataBean = mammutAdList.get(mammutIndex);
            // 上一个已处理的 mammut 配置项
            dataBean = adList.get(adIndex - 1);
        } else {
            // Running past the end of the outer list is the final failure. It reports code 102
            // and, if allowed, jumps to the target screen.
            if (adList == null || adIndex >= adList.size()) {
                RequestListenerUtil.setRequestListenerError(splashId, 102, "暂无广告", listener);
                goToTargetClass(activity, targetClass, autoJumpWhenFailed);
                return;
            }
            thirdDataBean = adList.get(adIndex);
        }
        if (thirdDataBean != null) {
            /**
             * 销毁
             */
            if (adViewManager != null) {
                // The previous attempt's view manager is destroyed and nulled first. The null test
                // after the dispatch then reflects only this attempt.
                adViewManager.onDestroy();
                adViewManager = null;
            }

            if (splashContainer != null) {
                // Makes sure the container is showing, in case an earlier attempt hid it.
                if (splashContainer.getVisibility() != View.VISIBLE) {
                    splashContainer.setVisibility(View.VISIBLE);
                }
            }
            // Nested entries name their source through getSdkid, outer entries through getSdkname.
            if (isMammut) {
                sdkid = thirdDataBean.getSdkid();
            } else {
                sdkid = thirdDataBean.getSdkname();
            }

            // Maps each accepted id string to a code for the dispatch switch. Some pairs of
            // strings map to codes that share one branch below, for example codes 1 and 2.
            // Anything unlisted becomes -1.
            switch (sdkid) {
                case "mammut":
                    sdkcode = 0;
                    break;
                case "vl":
                    sdkcode = 1;
                    break;
                case "0":
                    sdkcode = 2;
                    break;
                case "gdt":
                    sdkcode = 3;
                    break;
                case "40":
                    sdkcode = 4;
                    break;
                case "csj":
                    sdkcode = 5;
                    break;
                case "sigmob":
                    sdkcode = 6;
                    break;
                case "mintegral":
                    sdkcode = 7;
                    break;
                case "ks":
                    sdkcode = 8;
                    break;
                case "145":
                    sdkcode = 9;
                    break;
                case "oneway":
                    sdkcode = 10;
                    break;
                case "200":
                    sdkcode = 11;
                    break;
                case "jd":
                    sdkcode = 12;
                    break;
                case "191":
                    sdkcode = 13;
                    break;
                case "hy":
                    sdkcode = 14;
                    break;
                default:
                    sdkcode = -1;
                    break;
            }
            switch (sdkcode) {
                case 0:
                    // Starts the nested fetch and builds no view manager. Because sdkcode 0 is not
                    // above 0, the recursion at the end is skipped and the network callback
                    // continues the waterfall.
                    requestMammutAds(thirdDataBean);
                    break;
                case 1:
                case 2:
                    //威朗
                    try {
                        // Construction failures of any Throwable type are caught here and in each
                        // branch below. adViewManager then stays null, which sends the flow to the
                        // next entry.
                        adViewManager = new EvvitraViewUtils(activity, isMammut, thirdDataBean, dataBean, adScalingModel);
                    } catch (RuntimeException e) {
                        String noFind = "EvvitraViewUtils not find:" + e.toString();
                    } catch (Throwable e) {
                        String noFind = "EvvitraViewUtils not find:" + e.toString();
                    }
                    break;
                case 3:
                case 4:
                    //广点通
                    try {
                        adViewManager = new EvvitraGdtViewUtils(activity, isMammut, thirdDataBean, dataBean);
                    } catch (RuntimeException e) {
                        String noFind = "EvvitraGdtViewUtils not find:" + e.toString();
                    } catch (Throwable e) {
                        String noFind = "EvvitraGdtViewUtils not find:" + e.toString();
                    }
                    break;
                case 5:
                    //头条
                    try {
                        adViewManager = new EvvitraTtViewUtils(activity, thirdDataBean);
                    } catch (RuntimeException e) {
                        String noFind = "EvvitraTtViewUtils not find:" + e.toString();
                    } catch (Throwable e) {
                        String noFind = "EvvitraTtViewUtils not find:" + e.toString();
                    }
                    break;
                // Codes 6 through 9 all fall through to the same view manager; the first two
                // branches hold only comments.
                case 6:
                    //sigmob
                case 7:
                    //mintegral
                case 8:
                case 9:
                    //ks
                    try {
                        adViewManager = new EvvitraKsViewUtils(activity, isMammut, thirdDataBean, dataBean);
                    } catch (RuntimeException e) {
                        String noFind = "EvvitraKsViewUtils not find:" + e.toString();
                    } catch (Throwable e) {
                        String noFind = "EvvitraMvViewUtils not find:" + e.toString();
                    }
                    break;
                case 10:
                case 11:
                    try {
                        adViewManager = new OnewayViewUtils(activity, isMammut, thirdDataBean, dataBean);
                    } catch (RuntimeException e) {
                        String noFind = "EvvitraTcViewUtils not find:" + e.toString();
                    } catch (Throwable e) {
                        String noFind = "EvvitraTcViewUtils not find:" + e.toString();
                    }
                    break;
                case 12:
                case 13:
                    try {
                        adViewManager = new JdViewUtils(activity, isMammut, thirdDataBean, dataBean);
                    } catch (RuntimeException e) {
                        String noFind = "EvvitraTcViewUtils not find:" + e.toString();
                    } catch (Throwable e) {
                        String noFind = "EvvitraTcViewUtils not find:" + e.toString();
                    }
                    break;
                case 14:
                    try {
                        adViewManager = new ext.sdk.hy.HyViewUtils(activity, isMammut, thirdDataBean, dataBean);
                    } catch (RuntimeException e) {
                        String noFind = "EvvitraTcViewUtils not find:" + e.toString();
                    } catch (Throwable e) {
                        String noFind = "EvvitraTcViewUtils not find:" + e.toString();
                    }
                    break;
                default:
                    // An unknown id reports code 102 to the listener. sdkcode is -1, so no further
                    // entry is tried from here.
                    RequestListenerUtil.setRequestListenerError(splashId, 102,
                            "暂无广告Sdkid", listener);
                    break;
            }
            // The index advances before getBaseSplash runs, so a callback that retries through
            // getAdData picks up the following entry rather than repeating this one.
            if (isMammut) {
                mammutIndex = mammutIndex + 1;
            } else {
                adIndex = adIndex + 1;
            }
            // If construction threw, adViewManager is still null from the destroy step above, so
            // the next entry is tried, and past the last one the failure reaches the listener.
            if (adViewManager != null) {
                // Passes this manager so the view manager can reach the waterfall state. It also
                // passes all show settings collected by the setters, which must therefore be
                // called before showSplashView.
                adViewManager.getBaseSplash(splashContainer, this, skipView, imageWidth, imageHeight, targetClass, autoJumpWhenFailed, listener);
            } else if (sdkcode > 0) {
                // Example: outer entries whose ids map to 5 then 3, and the first constructor
                // throws. adIndex moves 0 to 1, sdkcode 5 is above 0, and this call tries the
                // second entry.
                getAdData();
            }
        }
    }

    /**
     * 设置是否展示失败后自动跳转
     */
    public void setAutoJumpToTargetWhenShowFailed(boolean autoJumpWhenFailed) {
        this.autoJumpWhenFailed = autoJumpWhenFailed;
    }


    /**
     * 暂停
     */
    public void onPause() {
        // Both the standalone view and the current view manager are forwarded the pause, each only
        // if present.
        if (baseView != null) {
            baseView.onPause();
        }
        if (adViewManager != null) {
            adViewManager.onPause();
        }
    }

    /**
     * 恢复
     */
    public void onResume() {
        if (baseView != null) {
            baseView.onResume();
        }
        if (adViewManager != null) {
            adViewManager.onResume();
        }
    }

    /**
     * 销毁
     */
    public void onDestroy() {

        // The view manager is destroyed before the container is emptied and before the lists are
        // cleared.
        if (adViewManager != null) {
            adViewManager.onDestroy();
            adViewManager = null;
        }
        if (skipView != null) {
            skipView = null;
        }
        if (baseView != null) {
            baseView.onDestroy();
            baseView = null;
        }
        if (splashContainer != null) {
            splashContainer.removeAllViews();
        }
        if (listener != null) {
            listener = null;
        }
        if (adList != null) {
            // The lists are cleared, not just dropped, so the caller's waterfall cannot continue
            // from stale entries after destroy.
            adList.clear();
            adList = null;
        }
        if (mammutAdList != null) {
            mammutAdList.clear();
            mammutAdList = null;
        }

        if (instance != null) {
            // Dropping the shared instance means settings such as the container, target class and
            // skip view must be set again on the next getInstance result.
            instance = null;
        }
    }

    /**
     * 请求广告
     */
    private void requestAds(String splashId) {
        // The check reads the field, which the show methods have already set; in showSplashScene
        // that field holds the converted id.
        if (TextUtils.isEmpty(this.splashId)) {
            if (listener != null) {
                listener.onSplashShowFailed(splashId, 10, "广告位ID无效");
            }
            return;
        }
        // A container is required before any request goes out, so setSplashViewContainer must come
        // before the show call.
        if (splashContainer == null) {
            if (listener != null) {
                listener.onSplashShowFailed(this.splashId, 11, "广告未添加布局容器");
            }
            return;
        }
        // Every new show starts both lists from their first entry, on the primary list.
        adIndex = 0;
        mammutIndex = 0;
        isMammut = false;
        if (TextUtils.isEmpty(this.splashId)) {
            if (listener != null) {
                listener.onSplashShowFailed(this.splashId, 10, "广告位ID无效");
            }
            return;
        }
        // The result arrives through the callback; only a response with status 0 starts getAdData.
        EvvitraHttpUtil.loadMulAd(activity, false, this.splashId, EvvitraBaseADManager.getInstance().getAppId(), 2, MulAdData.class, new EvvitraNetCallBack<MulAdData>() {
            @Override
            public void onSuccess(MulAdData body) {
                handleAdResponse(body);
            }

            @Override
            public void onFail(int statusCode, String error) {
                RequestListenerUtil.setRequestListenerError(SplashManager.this.splashId, statusCode, error, listener);
                // A network failure ends the waterfall at once, with no entry tried, and follows
                // the same jump rule as list exhaustion.
                goToTargetClass(activity, targetClass, autoJumpWhenFailed);
            }

            private void handleAdResponse(MulAdData response) {
                int status;
                String msg;
                switch (response.getStatus()) {
                    case 0:
                        // The response's list replaces any earlier one, and adIndex was reset to 0
                        // in requestAds, so walking starts at its first entry.
                        adList = response.getData();
                        getAdData();
                        break;
                    case 1:
                        if (listener != null) {
                            listener.onSplashShowFailed(SplashManager.this.splashId, 20,
                                    "没有配置发送列表");
                        }
                        break;
                    case 2:
                        if (listener != null) {
                            listener.onSplashShowFailed(SplashManager.this.splashId, 21,
                                    "参数检查不通过，或广告位不是SDK对接");
                        }
                        break;
                    default:
                        if (response == null) {
                            status = 102;
                            msg = "暂无广告";
                        } else {
                            // For statuses other than 0, 1 and 2, the status number is forwarded
                            // as both the error code and the message text.
                            status = response.getStatus();
                            msg = "" + response.getStatus();
                        }
                        RequestListenerUtil.setRequestListenerError(SplashManager.this.splashId, status, "" + msg, listener);
                        break;
                }
            }
        });

    }

    /**
     * mammut请求
     */
    private void requestMammutAds(MulAdData.DataBean dataBean) {
        // A mammut entry needs both a slot id and an app id. Without them it reports a request
        // failure and starts no nested fetch.
        if (dataBean == null || TextUtils.isEmpty(dataBean.getSlotid()) || TextUtils.isEmpty(dataBean.getAppid())) {
            if (listener != null) {
                listener.onSplashRequestFailed(splashId, 10, "广告位ID无效");
            }
            return;
        }
        String slotid = dataBean.getSlotid();
        String appid = dataBean.getAppid();
        EvvitraHttpUtil.loadMulAd(activity, true, slotid, appid, 0, MulAdData.class, new EvvitraNetCallBack<MulAdData>() {
            @Override
            public void onSuccess(MulAdData body) {
                handleMammutResponse(body);
            }

            @Override
            public void onFail(int statusCode, String error) {
                // A failed nested fetch leaves isMammut false, so getAdData simply moves on to the
                // next outer entry.
                getAdData();
            }

            private void handleMammutResponse(MulAdData response) {
                if (response != null) {
                    switch (response.getStatus()) {
                        case 0:
                            // Only status 0 switches to the nested list; every other outcome,
                            // including a null response, resumes the outer list.
                            mammutAdList = response.getData();
                            isMammut = true;
                            getAdData();
                            break;
                        default:
                            getAdData();
                            break;
                    }
                } else {
                    getAdData();
                }
            }
        });

    }


}
