/*
 * Steps through a native ad waterfall for one slot and starts each channel in self-render form
 * through getBaseNativeSelfRender. A show method resets the cursors and requests the mediation
 * channel list; its reply fills dataList and calls getAdData, which picks the entry at the cursor,
 * builds a channel manager for "vl"/"0", "csj", "gdt"/"40" or "ks"/"145", and advances the cursor.
 * A "mammut" entry loads a nested list and switches getAdData to it until isLastRequest sends it
 * back to the primary list. "mintegral" and any other label end the waterfall with an error;
 * onDestroy tears down the channel manager and drops all state.
 */
package evvitra.cn.manager.natives;

import android.app.Activity;
import android.text.TextUtils;

import java.util.List;

import evvitra.cn.ad.EvvitraViewUtils;
import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.cn.base.mananger.EvvitraBaseViewManager;
import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.base.network.util.EvvitraNetCallBack;
import evvitra.cn.base.utils.RequestListenerUtil;
import evvitra.cn.gd.EvvitraGdtViewUtils;
import evvitra.cn.inter.EvvitraMultiManager;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.javabean.NativeFeedsData;
import evvitra.cn.inter.vlionnative.NativeAdStatusChangeListener;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;
import evvitra.cn.ks.EvvitraKsViewUtils;
import evvitra.cn.manager.util.ListBoundsUtils;
import evvitra.cn.tt.EvvitraTtViewUtils;

/**
 * class: 原生请求控制类
 */
public class NativeManagerSelfRender extends EvvitraMultiManager {

    private static final String TAG = "NativeManagerSelfRender";
    /**
     * getAdData checks this first and reports code 19 through onNativeShowFailed when it is null,
     * which also stops steps arriving after onDestroy.
     */
    private Activity activity;
    private EvvitraNativeViewListener<NativeFeedsData> nativeViewListener;
    /**
     * Holds the current channel only; it is destroyed before the next channel's manager is
     * assigned.
     */
    private EvvitraBaseViewManager adViewManager;
    /**
     * Set by initNative and cleared by onDestroy; builder methods return the object they are
     * called on, not this field.
     */
    private static NativeManagerSelfRender instance;
    /**
     * Either the caller's ID or, from showNativeScene, the checkRule result; it labels every
     * failure callback.
     */
    private String adSlotId;
    /**
     * Both are 0 until setImageAcceptedSize runs and are passed unchanged to each self-render
     * channel.
     */
    private int imageAcceptedWidth, imageAcceptedHeight;

    /** 当前Sdk请求到的信息 */
    private List<MulAdData.DataBean> dataList;
    /** 当前Sdk请求到的信息 */
    private List<MulAdData.DataBean> secondaryDataList;
    /** 当前Sdk请求的位置 */
    private int index = 0;
    /** 当前Sdk请求的位置 */
    private int secondaryIndex = 0;
    /** 是否使用聚合广告 */
    private boolean useSecondary = false;
    /**
     * Optional; handed with the view listener to each channel manager.
     */
    private NativeAdStatusChangeListener statusChangeListener;

    /**
     * Creates a new instance of this class and keeps it as the shared instance.
     *
     * @return The new instance.
     */
    public static synchronized NativeManagerSelfRender initNative() {
        // Each call replaces the shared instance; builder methods return the object they are
        // called on.
        instance = new NativeManagerSelfRender();
        return instance;
    }

    /**
     * 设置广告的尺寸方法
     *
     * @param imageAcceptedWidth  the width
     * @param imageAcceptedHeight the height
     */
    public NativeManagerSelfRender setImageAcceptedSize(int imageAcceptedWidth,
            int imageAcceptedHeight) {
        // These take effect only for channels started after this call, so it belongs before a show
        // method.
        this.imageAcceptedWidth = imageAcceptedWidth;
        this.imageAcceptedHeight = imageAcceptedHeight;
        return this;
    }

    /**
     * 设置原生广告请求生命周期回调
     *
     * @param  statusChangeListener 回调
     */
    public NativeManagerSelfRender setNativeAdStatusChangeListener(
            NativeAdStatusChangeListener statusChangeListener) {
        // Read each time a channel starts, like the image size.
        this.statusChangeListener = statusChangeListener;
        return this;
    }

    /**
     * @param adSlot 自定义广告ID
     * @param nativeViewListener 原生广告回调
     */
    public NativeManagerSelfRender showNativeView(Activity activity, String adSlot,
            EvvitraNativeViewListener<NativeFeedsData> nativeViewListener) {
        // Both cursors and secondary mode restart so the waterfall begins at the first primary
        // entry.
        index = 0;
        secondaryIndex = 0;
        useSecondary = false;
        this.activity = activity;
        this.adSlotId = adSlot;
        this.nativeViewListener = nativeViewListener;
        if (TextUtils.isEmpty(adSlot)) {
            if (nativeViewListener != null) {
                // An empty slot ID ends the request with code 10 before any network call.
                nativeViewListener.onNativeRequestFailed(adSlot, 10, "广告位ID无效");
            }
            return this;
        }
        // The channel list comes back asynchronously and its callback starts getAdData.
        requestMulAdList();
        return this;
    }

    /**
     * @param slotId 自定义广告ID
     * @param nativeViewListener 原生广告回调
     */
    public NativeManagerSelfRender showNativeScene(Activity activity, String slotId,
            EvvitraNativeViewListener<NativeFeedsData> nativeViewListener) {
        index = 0;
        secondaryIndex = 0;
        useSecondary = false;
        this.activity = activity;
        this.nativeViewListener = nativeViewListener;
        // checkRule with method type MA and 3 maps the scene ID to the slot used from here on;
        // empty means rejected.
        adSlotId = EvvitraBaseADManager.getInstance()
                .checkRule(slotId, EvvitraBaseADManager.HttpMethodType.MA,
                        3);
        if (TextUtils.isEmpty(adSlotId)) {
            if (nativeViewListener != null) {
                // The failure names the caller's ID because the checked one is empty.
                nativeViewListener.onNativeRequestFailed(slotId, 10, "广告位ID无效");
            }
            return this;
        }
        requestMulAdList();
        return this;
    }

    /**
     * 聚合请求让用的是自渲染样式
     */
    @Override
    public void getAdData(){

        // Runs on every step of the waterfall, including steps started from network callbacks.
        if (activity == null) {
            if (nativeViewListener != null) {
                nativeViewListener.onNativeShowFailed(
                        adSlotId, 19,"Context is NUll,检查上下文对象");
            }
            return;
        }
        if (TextUtils.isEmpty(adSlotId)) {
            if (nativeViewListener != null) {
                nativeViewListener.onNativeShowFailed(adSlotId, 10,"广告位ID无效");
            }
            return;
        }
        //当前渠道
        MulAdData.DataBean checkTraffic = null;
        //从当前渠道需要上抛的数据
        MulAdData.DataBean failTraffic = null;
        //取出到单个Sdk进行请求
        if (useSecondary) {
            // An empty or used-up secondary list goes back to the primary list through
            // isLastRequest, or fails when that is used up too.
            if (secondaryDataList == null
                    || secondaryIndex >= secondaryDataList.size()) {
                // If isLastRequest finds primary entries left, it switches secondary mode off, so
                // the recursive call resumes with dataList[index]; otherwise the waterfall ends
                // with code 102.
                if (!isLastRequest()) {
                    getAdData();
                } else if (nativeViewListener != null) {
                    nativeViewListener.onNativeRequestFailed(adSlotId, 102, "暂无广告");
                }
                return;
            }
            checkTraffic = secondaryDataList.get(secondaryIndex);
            // The mammut entry that loaded the nested list sits one before index because the
            // cursor moved when it was chosen.
            failTraffic = dataList.get(index - 1);//失败上抛index应该-1
        } else {
            if (dataList == null || index >= dataList.size()) {
                // An empty or used-up primary list has no channel left to try.
                if (nativeViewListener != null) {
                    nativeViewListener.onNativeRequestFailed(adSlotId, 102, "暂无广告");
                }
                return;
            }
            // Primary entries carry no parent, so failTraffic stays null.
            checkTraffic = dataList.get(index);
        }
        if (checkTraffic != null) {
            if (adViewManager != null) {
                adViewManager.onDestroy();
                adViewManager = null;
            }
            String error = null;
            // Primary entries are matched by sdkname, nested entries by sdkid; several cases list
            // a name label and a numeric label so either field can match.
            switch (useSecondary ? checkTraffic.getSdkid() : checkTraffic.getSdkname()) {
                case "mammut":
                    // The nested list request is asynchronous; its callback drives the next
                    // getAdData call.
                    requestSlotAds(checkTraffic);
                    break;
                case "vl":
                case "0":
                    // Any Throwable, including a missing channel class, is caught. adViewManager
                    // stays null, and the error is handled below like a channel's failure.
                    try {
                        adViewManager = new EvvitraViewUtils(activity, useSecondary, checkTraffic,
                                failTraffic,4097);
                    } catch (RuntimeException e) {
                        error = "EvvitraViewUtils not find:" + e.toString();
                    } catch (Throwable e) {
                        error = "EvvitraViewUtils not find:" + e.toString();
                    }
                    break;
                case "csj":
                    try {
                        // This channel's constructor takes neither the secondary flag nor the
                        // parent entry.
                        adViewManager = new EvvitraTtViewUtils(activity, checkTraffic);
                    } catch (RuntimeException e) {
                        error = "EvvitraTtViewUtils not find:" + e.toString();
                    } catch (Throwable e) {
                        error = "EvvitraTtViewUtils not find:" + e.toString();
                    }
                    break;
                case "gdt":
                case "40":
                    try {
                        adViewManager = new EvvitraGdtViewUtils(activity, useSecondary, checkTraffic,
                                failTraffic);
                    } catch (RuntimeException e) {
                        error = "EvvitraGdtViewUtils not find:" + e.toString();
                    } catch (Throwable e) {
                        error = "EvvitraGdtViewUtils not find:" + e.toString();
                    }
                    break;
                case "ks":
                case "145":
                    try {
                        adViewManager = new EvvitraKsViewUtils(activity, useSecondary,
                                checkTraffic, failTraffic);
                    } catch (RuntimeException e) {
                        error = "EvvitraKsViewUtils not find:" + e.toString();
                    } catch (Throwable e) {
                        error = "EvvitraKsViewUtils not find:" + e.toString();
                    }
                    break;
                // "mintegral" is listed but shares the default branch, so it reports the same
                // error.
                case "mintegral":
                default:
                    // 当前渠道匹配不上，说明后台配置错了，通知应用层，不在向下请求
                    RequestListenerUtil.setRequestListenerError(adSlotId, 102, "暂无广告Sdkid", nativeViewListener);
                    break;
            }
            if (useSecondary) {
                // The cursor moves before any asynchronous work, so a later getAdData reads the
                // next entry.
                secondaryIndex++;//当前渠道请求
            } else {
                index++;//当前渠道请求
            }
            //请求渠道广告
            if (adViewManager != null) {
                // Starts the channel in self-render form, giving it this manager along with the
                // size and both listeners.
                adViewManager.getBaseNativeSelfRender(this, imageAcceptedWidth, imageAcceptedHeight,
                        nativeViewListener, statusChangeListener);
            } else if (error != null) {
                // A channel manager that could not be created fails as its request would: the
                // next entry is tried, or the error is reported when this was the last.
                if (!isLastRequest()) {
                    // Each pass advances a cursor, so recursion stops once both lists are used up.
                    getAdData();
                } else if (nativeViewListener != null) {
                    nativeViewListener.onNativeRequestFailed(adSlotId, 102, error);
                }
            }
        }
    }


    /**
     * 是否是最后一次请求
     */
    @Override
    public boolean isLastRequest() {
        // Both bounds are read through ListBoundsUtils before secondary mode may change.
        boolean last = ListBoundsUtils.isOutOfBounds(dataList, index);
        boolean secondList = ListBoundsUtils.isOutOfBounds(secondaryDataList, secondaryIndex);
        if (useSecondary) {//使用聚合广告
            if (secondList) {
                if (last) {
                    return true;
                }
                // A used-up nested list with primary entries left hands control back to the
                // primary list and restarts the nested cursor.
                useSecondary = false;
                secondaryIndex = 0;
            }
            return false;
        } else {
            // Outside secondary mode only the primary cursor counts.
            return last;
        }
    }


    public void onDestroy() {

        // The active channel manager is destroyed before the listener is dropped.
        if (adViewManager != null) {
            adViewManager.onDestroy();
            adViewManager = null;
        }
        if (nativeViewListener != null) {
            nativeViewListener = null;
        }
        if (dataList != null) {
            // The list object itself is emptied before its reference is dropped.
            dataList.clear();
            dataList = null;
        }
        if (secondaryDataList != null) {
            secondaryDataList.clear();
            secondaryDataList = null;
        }
        if (dataList != null) {
            dataList.clear();
            dataList = null;
        }
        if (secondaryDataList != null) {
            secondaryDataList.clear();
            secondaryDataList = null;
        }
        // A reply still on its way then stops at getAdData's activity check.
        activity = null;
        if (instance != null) {
            // Cleared even if the shared instance holds a different manager.
            instance = null;
        }
    }

    private void requestSlotAds(MulAdData.DataBean traffic) {
        if (traffic == null || TextUtils.isEmpty(traffic.getSlotid()) || TextUtils.isEmpty(traffic.getAppid())) {
            // Read once so the null check and the call use the same listener.
            EvvitraNativeViewListener<NativeFeedsData> adListener = nativeViewListener;
            if (adListener != null) {
                // Missing slotid or appid ends the waterfall with code 10, since getAdData is not
                // called again.
                adListener.onNativeRequestFailed(adSlotId, 10, "广告位ID无效");
            }
            return;
        }
        String slotId = traffic.getSlotid();
        String appId = traffic.getAppid();
        // The request uses the entry's own slotid and appid.
        EvvitraHttpUtil.loadMulAd(activity, true, slotId, appId,
                0, MulAdData.class, new EvvitraNetCallBack<MulAdData>() {
                    @Override
                    public void onSuccess(MulAdData pMediationBean) {
                        if (pMediationBean != null) {
                            // Any non-zero status moves on to the next primary entry, because
                            // index already points past this mammut entry.
                            if (pMediationBean.getStatus() != 0) {
                                getAdData();
                            } else {
                                // secondaryIndex is 0 in primary mode, so the nested list is read
                                // from its first entry.
                                secondaryDataList = pMediationBean.getData();
                                useSecondary = true;
                                getAdData();
                            }
                        } else {
                            // A null reply is treated like a failed one.
                            getAdData();
                        }
                    }

                    @Override
                    public void onFail(int code, String str) {
                        // A failed nested request does not end the waterfall; the next primary
                        // entry is tried.
                        getAdData();
                    }
                });
    }


    /**
     * 请求聚合ID
     */
    private void requestMulAdList() {
        // The app ID comes from EvvitraBaseADManager and the slot ID from the show method.
        EvvitraHttpUtil.loadMulAd(activity, false, adSlotId,
                EvvitraBaseADManager.getInstance()
                        .getAppId(), 3, MulAdData.class, new EvvitraNetCallBack<MulAdData>() {
                    @Override
                    public void onSuccess(MulAdData pMediationBean) {
                        // A null reply reports nothing and starts no channel.
                        if (pMediationBean != null) {
                            switch (pMediationBean.getStatus()) {
                                case 0://正常返回 source

                                    // This list is the primary waterfall; getAdData reads it from
                                    // index 0.
                                    dataList = pMediationBean.getData();
                                    getAdData();
                                    break;
                                case 1://没有发送数组
                                    // Status 1 gives code 20 and status 2 gives code 21, both
                                    // through onNativeShowFailed.
                                    if (nativeViewListener != null) {
                                        nativeViewListener
                                                .onNativeShowFailed(adSlotId, 20,"没有配置发送列表");
                                    }
                                    break;
                                case 2://参数不合法  广告位没有SDK对接
                                    if (nativeViewListener != null) {
                                        nativeViewListener
                                                .onNativeShowFailed(adSlotId, 21,"参数检查不通过，或广告位不是SDK对接");
                                    }
                                    break;
                                default:
                                    // With a non-null bean here, status 7 becomes code 7 with
                                    // message "7".
                                    int errCode = pMediationBean == null ? 102 : pMediationBean
                                            .getStatus();
                                    String errMsg = pMediationBean == null ? "暂无广告" : "" + pMediationBean
                                            .getStatus();
                                    RequestListenerUtil.setRequestListenerError(adSlotId, errCode, "" + errMsg,
                                            nativeViewListener);
                                    break;

                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String str) {
                        // Transport errors reach the app with their own code and message.
                        RequestListenerUtil.setRequestListenerError(adSlotId, code, str,
                                nativeViewListener);
                    }
                });

    }
}
