/*
 * Runs a waterfall of native ad requests for one slot. showNativeView or showNativeScene resets
 * the cursors and asks the mediation service for a channel list; the reply fills dataList and
 * starts getAdData. getAdData takes the entry at the current cursor, builds the matching channel
 * view manager and passes it this manager, the accepted image size and both listeners through
 * getBaseNative. A "mammut" entry instead loads a nested list into secondaryDataList and switches
 * to it. isLastRequest decides whether another entry remains and returns from a used-up nested
 * list to the primary one; the setters must run before a show method, and onDestroy releases
 * everything.
 */
package evvitra.cn.manager.natives;

import android.app.Activity;
import android.text.TextUtils;

import ext.sdk.hy.VlionHyViewUtils;
import ext.sdk.jd.VlionJDViewUtils;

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
public class NativeManager extends EvvitraMultiManager {

    private static final String TAG = "NativeManager";
    /**
     * Context for every channel request; getAdData checks it first and reports code 19 through
     * onNativeShowFailed when it is null, such as after onDestroy.
     */
    private Activity activity;
    /**
     * Receives every success and failure; each call site checks it for null, so a manager without
     * one runs silently.
     */
    private EvvitraNativeViewListener<NativeFeedsData> nativeViewListener;
    /**
     * Only one channel manager is held at a time: getAdData destroys the previous one before
     * building the next, and onDestroy destroys the last.
     */
    private EvvitraBaseViewManager adViewManager;
    /**
     * The manager last created by initNative; builder methods return the object they are called
     * on. onDestroy sets it to null.
     */
    private static NativeManager instance;
    /**
     * Slot ID sent to the mediation request and passed to every failure callback; showNativeScene
     * stores the value returned by checkRule rather than the caller's ID.
     */
    private String adSlotId;
    /**
     * Both stay 0 until setImageAcceptedSize runs; getAdData passes them unchanged to each channel
     * manager.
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
     * Optional lifecycle listener handed to each channel manager next to the view listener; it may
     * stay null.
     */
    private NativeAdStatusChangeListener statusChangeListener;

    /**
     * Creates a new instance of this class and keeps it as the shared instance.
     *
     * @return The new instance.
     */
    public static synchronized NativeManager initNative() {
        // Each call replaces the shared instance. Builder methods on an older manager still return
        // that older one.
        instance = new NativeManager();
        return instance;
    }

    /**
     * 设置广告的尺寸方法
     *
     * @param imageAcceptedWidth  the width
     * @param imageAcceptedHeight the height
     */
    public NativeManager setImageAcceptedSize(int imageAcceptedWidth,
            int imageAcceptedHeight) {
        // Read only when getAdData starts a channel, so the size must be set before a show method
        // to reach the first channel.
        this.imageAcceptedWidth = imageAcceptedWidth;
        this.imageAcceptedHeight = imageAcceptedHeight;
        return this;
    }

    /**
     * 设置原生广告请求生命周期回调
     *
     * @param  statusChangeListener 回调
     */
    public NativeManager setNativeAdStatusChangeListener(
            NativeAdStatusChangeListener statusChangeListener) {
        // Like the image size, this is read each time a channel starts, so a later change affects
        // only channels started afterwards.
        this.statusChangeListener = statusChangeListener;
        return this;
    }

    /**
     * @param adSlot 自定义广告ID
     * @param nativeViewListener 原生广告回调
     */
    public NativeManager showNativeView(Activity activity, String adSlot,
            EvvitraNativeViewListener<NativeFeedsData> nativeViewListener) {
        // Both cursors and secondary mode restart so each new request begins with the first
        // channel.
        index = 0;
        secondaryIndex = 0;
        useSecondary = false;
        // The fields are stored before the slot check so that a failure callback and any later
        // getAdData see this request's values.
        this.activity = activity;
        this.adSlotId = adSlot;
        this.nativeViewListener = nativeViewListener;
        if (TextUtils.isEmpty(adSlot)) {
            if (nativeViewListener != null) {
                // Code 10 marks an invalid slot; no network request is made and the cursors stay
                // at 0.
                nativeViewListener.onNativeRequestFailed(adSlot, 10, "广告位ID无效");
            }
            return this;
        }
        // Asynchronous: the channel list arrives in requestMulAdList's callback, which starts the
        // waterfall with getAdData.
        requestMulAdList();
        return this;
    }

    /**
     * @param slotId 自定义广告ID
     * @param nativeViewListener 原生广告回调
     */
    public NativeManager showNativeScene(Activity activity, String slotId,
            EvvitraNativeViewListener<NativeFeedsData> nativeViewListener) {
        index = 0;
        secondaryIndex = 0;
        useSecondary = false;
        this.activity = activity;
        this.nativeViewListener = nativeViewListener;
        // The caller's ID goes through checkRule with method type MA and 3, and its result
        // replaces the slot ID; an empty result rejects the request.
        adSlotId = EvvitraBaseADManager.getInstance()
                .checkRule(slotId, EvvitraBaseADManager.HttpMethodType.MA,
                        3);
        if (TextUtils.isEmpty(adSlotId)) {
            if (nativeViewListener != null) {
                // The caller's original ID is reported, since the checked one is empty here.
                nativeViewListener.onNativeRequestFailed(slotId, 10, "广告位ID无效");
            }
            return this;
        }
        requestMulAdList();
        return this;
    }

    /**
     * 取出下一个渠道并请求原生广告
     */
    @Override
    public void getAdData(){

        // Runs on every step, including recursive and callback-driven ones, so a destroyed manager
        // stops the waterfall here.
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
                // Example: a nested list of one entry with secondaryIndex 1 lands here; if
                // isLastRequest finds primary entries left, it turns secondary mode off and resets
                // secondaryIndex, so the recursive call resumes at dataList[index].
                if (!isLastRequest()) {
                    getAdData();
                } else if (nativeViewListener != null) {
                    nativeViewListener.onNativeRequestFailed(adSlotId, 102, "暂无广告");
                }
                return;
            }
            checkTraffic = secondaryDataList.get(secondaryIndex);
            // index was already advanced past the mammut entry that loaded this list, so index - 1
            // is that entry. Example: dataList = [mammut, gdt]; mammut at index 0 moves index to
            // 1, and every nested request gets dataList[0] as failTraffic.
            failTraffic = dataList.get(index - 1);//失败上抛index应该-1
        } else {
            if (dataList == null || index >= dataList.size()) {
                // An empty or used-up primary list has no channel left to try.
                if (nativeViewListener != null) {
                    nativeViewListener.onNativeRequestFailed(adSlotId, 102, "暂无广告");
                }
                return;
            }
            // In primary mode failTraffic stays null, so channels receive no parent entry.
            checkTraffic = dataList.get(index);
        }
        if (checkTraffic != null) {
            if (adViewManager != null) {
                // Releases the previous channel's manager before the field is replaced by the next
                // one.
                adViewManager.onDestroy();
                adViewManager = null;
            }
            String error = null;
            // Primary entries are matched by sdkname and nested entries by sdkid; several cases
            // list a name label and a numeric label so either field's value can match.
            switch (useSecondary ? checkTraffic.getSdkid() : checkTraffic.getSdkname()) {
                case "mammut":
                    // No channel manager is built for this entry, so once the cursor advances
                    // below nothing else happens until the nested request's callback calls
                    // getAdData again.
                    requestSlotAds(checkTraffic);
                    break;
                case "vl":
                case "0":
                    // Any Throwable from the constructor is caught, including Errors such as a
                    // missing channel class. adViewManager then stays null, and the error is
                    // handled below like a channel's failure.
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
                case "jd":
                case "mintegral":
                case "191":
                    try {
                        adViewManager = new VlionJDViewUtils(activity, useSecondary, checkTraffic,
                                failTraffic);
                    } catch (RuntimeException e) {
                        error = "VlionJDViewUtils not find:" + e.toString();
                    } catch (Throwable e) {
                        error = "VlionJDViewUtils not find:" + e.toString();
                    }
                    break;
                case "hy":
                    try {
                        adViewManager = new VlionHyViewUtils(activity, useSecondary, checkTraffic,
                                failTraffic);
                    } catch (RuntimeException e) {
                        error = "VlionJDViewUtils not find:" + e.toString();
                    } catch (Throwable e) {
                        error = "VlionJDViewUtils not find:" + e.toString();
                    }
                    break;
                default:
                    // 当前渠道匹配不上，说明后台配置错了，通知应用层，不在向下请求
                    RequestListenerUtil.setRequestListenerError(adSlotId, 102, "暂无广告Sdkid", nativeViewListener);
                    break;
            }
            // The cursor advances before the channel request or nested reply, so whatever calls
            // getAdData next reads the following entry.
            if (useSecondary) {
                secondaryIndex++;//当前渠道请求
            } else {
                index++;//当前渠道请求
            }
            //请求渠道广告
            if (adViewManager != null) {
                // The channel manager receives this manager as well as the size and both
                // listeners.
                adViewManager.getBaseNative(this, imageAcceptedWidth, imageAcceptedHeight,
                        nativeViewListener, statusChangeListener);
            } else if (error != null) {
                // A channel manager that could not be created fails as its request would: the
                // next entry is tried, or the error is reported when this was the last.
                if (!isLastRequest()) {
                    // Recursion depth is bounded by the entries left in both lists, since each
                    // pass advances a cursor.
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
        // Both flags are read through ListBoundsUtils before secondary mode may be switched off.
        boolean last = ListBoundsUtils.isOutOfBounds(dataList, index);
        boolean secondList = ListBoundsUtils.isOutOfBounds(secondaryDataList, secondaryIndex);
        if (useSecondary) {//使用聚合广告
            if (secondList) {
                if (last) {
                    return true;
                }
                // Side effect: when the nested cursor is out of bounds but the primary one is not,
                // the manager returns to primary mode and the nested cursor restarts for any later
                // nested list.
                useSecondary = false;
                secondaryIndex = 0;
            }
            return false;
        } else {
            // In primary mode the nested list is ignored; only the primary cursor decides.
            return last;
        }
    }


    public void onDestroy() {

        // The active channel manager is destroyed first, then the listener is dropped so no
        // further callbacks reach the app.
        if (adViewManager != null) {
            adViewManager.onDestroy();
            adViewManager = null;
        }
        if (nativeViewListener != null) {
            nativeViewListener = null;
        }
        if (dataList != null) {
            // clear() empties the list object itself before the reference is dropped.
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
            // The shared instance is cleared even when it holds a different manager.
            instance = null;
        }
    }

    private void requestSlotAds(MulAdData.DataBean traffic) {
        // A mammut entry needs both slotid and appid to load its nested list; without them code 10
        // is reported and the waterfall stops, because getAdData is not called again.
        if (traffic == null || TextUtils.isEmpty(traffic.getSlotid()) || TextUtils.isEmpty(traffic.getAppid())) {
            if (nativeViewListener != null) {
                nativeViewListener.onNativeRequestFailed(adSlotId, 10, "广告位ID无效");
            }
            return;
        }
        String slotId = traffic.getSlotid();
        String appId = traffic.getAppid();
        // The entry's own slotid and appid are used, not the manager's slot ID or app ID.
        EvvitraHttpUtil.loadMulAd(activity, true, slotId, appId,
                0, MulAdData.class, new EvvitraNetCallBack<MulAdData>() {
                    @Override
                    public void onSuccess(MulAdData pMediationBean) {
                        if (pMediationBean != null) {
                            // A non-zero status or a null reply skips the nested list; getAdData
                            // then continues with the next primary entry because index has already
                            // moved past this one.
                            if (pMediationBean.getStatus() != 0) {
                                getAdData();
                            } else {
                                // secondaryIndex is 0 here in primary mode, as the show methods
                                // and isLastRequest reset it.
                                secondaryDataList = pMediationBean.getData();
                                useSecondary = true;
                                getAdData();
                            }
                        } else {
                            getAdData();
                        }
                    }

                    @Override
                    public void onFail(int code, String str) {
                        // A network failure is handled like an empty reply: the waterfall moves
                        // on.
                        getAdData();
                    }
                });
    }


    /**
     * 请求聚合ID
     */
    private void requestMulAdList() {
        // The app ID comes from EvvitraBaseADManager rather than from a list entry as in
        // requestSlotAds.
        EvvitraHttpUtil.loadMulAd(activity, false, adSlotId,
                EvvitraBaseADManager.getInstance()
                        .getAppId(), 3, MulAdData.class, new EvvitraNetCallBack<MulAdData>() {
                    @Override
                    public void onSuccess(MulAdData pMediationBean) {
                        // A null reply reports nothing and starts no channel.
                        if (pMediationBean != null) {
                            switch (pMediationBean.getStatus()) {
                                case 0://正常返回 source

                                    // The returned list becomes the primary waterfall; getAdData
                                    // starts at index 0 as set by the show method.
                                    dataList = pMediationBean.getData();
                                    getAdData();
                                    break;
                                case 1://没有发送数组
                                    // Statuses 1 and 2 go to onNativeShowFailed with codes 20 and
                                    // 21, while other statuses go through RequestListenerUtil.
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
                                    // The bean is non-null inside this switch, so the code is the
                                    // status and the message its text; for example status 5 gives
                                    // code 5 and message "5".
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
                        // Network errors are passed on with their own code and message.
                        RequestListenerUtil.setRequestListenerError(adSlotId, code, str,
                                nativeViewListener);
                    }
                });

    }
}
