/*
 * Loads a feed (content) ad for one ad slot by walking a server-supplied list of SDK entries until
 * an adapter takes over. getContentView checks the slot id and requests the main list, and a
 * status 0 reply hands it to getAdData, which builds a view adapter for the entry at index and
 * passes it this manager and the listener. An entry named "mammut" makes loadSlotAd fetch a second
 * list. Its entries are tried through extraIndex while useSlotList is set, and isLastRequest
 * switches back to the main list when they run out. Failures reach the listener as
 * onContentRequestFailed or through RequestListenerUtil.
 */
package evvitra.cn.manager.content;

import android.app.Activity;
import android.text.TextUtils;

import java.util.List;

import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.cn.base.mananger.EvvitraBaseViewManager;
import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.base.network.util.EvvitraNetCallBack;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.base.utils.RequestListenerUtil;
import evvitra.cn.inter.EvvitraMultiManager;
import evvitra.cn.inter.content.EvvitraContentViewListener;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.ks.EvvitraKsViewUtils;
import evvitra.cn.manager.util.ListBoundsUtils;

/**
 * 信息流融合类
 */
public class ContentOpenManager extends EvvitraMultiManager {
    public static final String TAG = "ContentOpenManager";
    /**
     * 持有者
     */
    public static ContentOpenManager instance;
    /**
     * adid
     */
    public String adId;
    /**
     * 记录曝光 能请求到第几个
     */
    public int index = 0;
    /**
     * Main list from the slot request. index points at the next entry to try and moves on after
     * each pick, so index - 1 is the main entry picked last.
     */
    public List<MulAdData.DataBean> dataList;
    /**
     * Adapter for the entry being tried. getAdData destroys it before building the next one, and
     * onDestroy releases it.
     */
    public EvvitraBaseViewManager viewManager;
    /**
     * Receives failures with these codes: 10 for an invalid slot id, 19 for a missing activity, 20
     * and 21 for server statuses, and 102 when no ad is left. A non-zero server status is passed
     * on as its own code.
     */
    public EvvitraContentViewListener listener;
    public Activity activity;
    /**
     * Second list fetched for a "mammut" entry. It is read at extraIndex only while useSlotList is
     * true.
     */
    public List<MulAdData.DataBean> slotDataList;
    public int extraIndex = 0;
    /**
     * Selects which list and cursor getAdData reads, and whether entries are matched by sdkid or
     * by sdkname.
     */
    public boolean useSlotList = false;

    public ContentOpenManager() {

    }

    /**
     * 创建新实例并保存为当前实例
     */
    public synchronized static ContentOpenManager initContent() {
        // Each call replaces the static instance; getContentView returns the object it is called
        // on.
        instance = new ContentOpenManager();
        return instance;
    }

    /**
     * 按 slotid 和 appid 加载备用广告列表
     */
    private void loadSlotAd(MulAdData.DataBean dataBean) {
        // Both slotid and appid must be non-empty. Otherwise, or with no entry, the chain ends
        // with code 10 instead of moving on to the next main entry.
        if (dataBean != null) {
            if (!TextUtils.isEmpty(dataBean.getSlotid()) && !TextUtils.isEmpty(dataBean.getAppid())) {
                String slotId = dataBean.getSlotid();
                String slotAppid = dataBean.getAppid();
                // Every outcome calls getAdData again. Status 0 fills slotDataList and turns on
                // slot mode, so the next pick comes from it. Any other status, a null reply or a
                // failure leaves slot mode off, so picking continues with the next main entry.
                EvvitraHttpUtil.loadMulAd(activity, true, slotId, slotAppid, 17,
                        MulAdData.class, new EvvitraNetCallBack<MulAdData>() {
                            public void handleResponse(MulAdData response) {
                                if (null != response) {
                                    if (response.getStatus() == 0) {
                                        slotDataList = response.getData();
                                        useSlotList = true;
                                        //然后再次执行，获取广告
                                        getAdData();
                                    } else {
                                        getAdData();
                                    }
                                } else {
                                    getAdData();
                                }
                            }

                            @Override
                            public void onSuccess(MulAdData response) {
                                handleResponse(response);
                            }

                            @Override
                            public void onFail(int errorCode, String errorMsg) {
                                getAdData();
                            }
                        });
            } else if (listener != null) {
                listener.onContentRequestFailed(adId, 10, "广告位ID无效");
            }

        } else if (listener != null) {
            listener.onContentRequestFailed(adId, 10, "广告位ID无效");
        }
    }

    /**
     * 执行
     *
     * @return this
     */
    public ContentOpenManager getContentView(Activity activity, String adId,
                                             EvvitraContentViewListener listener) {
        // Both cursors and slot mode restart so a reused manager begins again at the first entry.
        index = 0;//每次获取信息流的时候，都重新循环
        extraIndex = 0;//slot list位置也是
        useSlotList = false;
        this.activity = activity;
        // checkRule with type 17 gives the id used from here on. An empty or null result is
        // rejected below.
        this.adId = EvvitraBaseADManager.getInstance().checkRule(adId, EvvitraBaseADManager.HttpMethodType.MA, 17);
        this.listener = listener;
        if (viewManager != null) {
            viewManager = null;
        }
        //先看看广告位是不是有效的
        if (TextUtils.isEmpty(this.adId)) {
            if (listener != null) {
                // The id the caller passed is reported here, since this.adId is empty.
                listener.onContentRequestFailed(adId, 10, "广告位ID无效");
            }
            return this;
        }
        // The main list is requested with the base manager's app id and type 17, and nothing is
        // tried until the reply comes.
        EvvitraHttpUtil.loadMulAd(activity, false, this.adId, EvvitraBaseADManager.getInstance().getAppId(),
                17, MulAdData.class, new EvvitraNetCallBack<MulAdData>() {
                    public void handleResponse(MulAdData response) {
                        // A null reply is ignored: no entry is tried and the listener is not
                        // called.
                        if (null != response) {
                            AppUtil.log(TAG, "onSuccess" + response.getStatus());
                            //status：0-正常广告位 1、没有配置发送列表 2、参数检查不通过，或广告位不是SDK对接
                            switch (response.getStatus()) {
                                case 0:
                                    // dataList is replaced by the reply's list, and getAdData
                                    // starts from index 0, set above.
                                    dataList = response.getData();
                                    getAdData();
                                    break;
                                case 1:
                                    if (listener != null) {
                                        listener.onContentRequestFailed(ContentOpenManager.this.adId, 20,
                                                "没有配置发送列表");
                                    }

                                    break;
                                case 2:
                                    if (listener != null) {
                                        listener.onContentRequestFailed(ContentOpenManager.this.adId, 21,
                                                "参数检查不通过，或广告位不是SDK对接");
                                    }

                                    break;
                                // Any other status becomes the error code, with the status number
                                // as its text.
                                default:
                                    int errorCode = response == null ? 102 : response.getStatus();
                                    String errorMsg = response == null ? "暂无广告" :
                                            response.getStatus() + "";
                                    RequestListenerUtil.setRequestListenerError(ContentOpenManager.this.adId, errorCode,
                                            "" + errorMsg, listener);
                                    break;

                            }
                        }
                    }

                    @Override
                    public void onSuccess(MulAdData response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        AppUtil.log(TAG, "onFail" + errorCode + "++" + errorMsg);
                        // A failed list request ends the chain with the transport's own code and
                        // message.
                        RequestListenerUtil.setRequestListenerError(ContentOpenManager.this.adId, errorCode,
                                errorMsg, listener);
                    }
                });
        return this;
    }

    /**
     * 获取广告感染和请求结果
     */
    @Override
    public void getAdData() {
        // getAdData is reached from the list reply, from loadSlotAd's reply and from its own
        // retries. All of them pass this check first, so after onDestroy nothing is tried.
        if (activity == null) {
            if (listener != null) {
                listener.onContentRequestFailed(adId, 19, "Context is NUll,检查上下文对象");
            }
            return;
        }
        //先看看广告位是不是有效的
        if (TextUtils.isEmpty(adId)) {
            if (listener != null) {
                listener.onContentRequestFailed(adId, 10, "广告位ID无效");
            }
            return;
        }
        MulAdData.DataBean dataBean = null;
        MulAdData.DataBean returnDataBean = null;
        if (useSlotList) {
            //注意index已经自加一次了，所以这里要index -1 才是最后一个
            if (slotDataList != null && extraIndex < slotDataList.size()) {
                dataBean = slotDataList.get(extraIndex);
                // returnDataBean is the main entry at index - 1, the one picked last before slot
                // mode began. It is passed with the slot entry to the KS adapter.
                returnDataBean = dataList.get(index - 1);
            } else {
                // An empty or used-up slot list goes back to the main list, or fails when that
                // is used up too.
                if (!isLastRequest()) {
                    getAdData();
                } else if (listener != null) {
                    listener.onContentRequestFailed(adId, 102, "暂无广告");
                }
                return;
            }
        } else {
            if (dataList != null && index < dataList.size()) {
                dataBean = dataList.get(index);
            } else {
                // An empty or used-up main list has no entry left to try.
                if (listener != null) {
                    listener.onContentRequestFailed(adId, 102, "暂无广告");
                }
                return;
            }
        }

        if (dataBean != null) {
            // Only one adapter is alive at a time: the previous one is destroyed before the next
            // entry is tried.
            if (viewManager != null) {
                viewManager.onDestroy();
                viewManager = null;
            }
            String message = null;
            // Slot entries are matched by sdkid and main entries by sdkname. A null name makes
            // this String switch throw NullPointerException.
            switch (useSlotList ? dataBean.getSdkid() : dataBean.getSdkname()) {
                // A "mammut" entry builds no adapter here. The chain goes on from loadSlotAd's
                // reply, after the cursor below has moved past this entry.
                case "mammut":
                    //需要临时单独加载一次广告数据
                    loadSlotAd(dataBean);
                    break;
                case "ks":
                case "145":
                    // Throwable is also caught, so a missing KS adapter class (an Error, not a
                    // RuntimeException) leaves viewManager null instead of crashing; the error is
                    // handled below like an adapter's failure.
                    try {
                        // The KS adapter gets the current mode together with both the picked entry
                        // and the main entry behind a slot pick.
                        viewManager = new EvvitraKsViewUtils(activity, useSlotList, dataBean, returnDataBean);
                    } catch (RuntimeException e) {
                        message = "EvvitraKsViewUtils not find:" + e.toString();
                    } catch (Throwable e) {
                        message = "EvvitraKsViewUtils not find:" + e.toString();
                    }
                    break;
                default:
                    // An unknown SDK name reports 102 and leaves message null, so nothing more is
                    // tried here, though the cursor still advances.
                    int errorCode = 102;
                    String errorMsg = "暂无广告Sdkid";
                    RequestListenerUtil.setRequestListenerError(adId, errorCode,
                            errorMsg, listener);
                    break;
            }
            // The cursor of the list just read advances even when no adapter was made. For
            // example, picking main entry 0 moves index to 1, so a retry through getAdData reads
            // entry 1.
            if (useSlotList) {
                extraIndex++;
            } else {
                index++;
            }
            if (viewManager != null) {
                // Loading is handed to the adapter together with this manager and the listener. No
                // further entry is tried from this call.
                viewManager.loadBaseContent(this, listener);
            } else if (message != null) {
                // An adapter that could not be created fails as its load would: the next entry is
                // tried, or the error is reported when this was the last.
                if (!isLastRequest()) {
                    getAdData();
                } else if (listener != null) {
                    listener.onContentRequestFailed(adId, 102, message);
                }
            }
        }

    }

    /**
     * 判断父类是否是最后一次请求
     */
    @Override
    public boolean isLastRequest() {
        boolean result = false;
        // Both lists are checked against their cursors first. The mode then decides which answer
        // counts.
        boolean mainListDone = ListBoundsUtils.isAtEnd(dataList, index);
        boolean slotListDone = ListBoundsUtils.isAtEnd(slotDataList, extraIndex);
        // In slot mode, a used-up slot list with main entries left is not last. This call itself
        // switches back to main mode and clears extraIndex, so the caller's next getAdData reads
        // the main list at index.
        if (useSlotList) {
            if (slotListDone) {
                if (mainListDone) {
                    result = true;
                } else {
                    result = false;
                    useSlotList = false;
                    extraIndex = 0;
                }
            } else {
                result = false;
            }
        } else {
            result = mainListDone;//如果列表个数和曝光次数相等,则是最后一次请求
        }
        return result;
    }

    /**
     * 释放资源
     */
    public void onDestroy() {
        // Releases the live adapter before dropping the listener, so the adapter is destroyed
        // while the manager still references it.
        if (viewManager != null) {
            viewManager.onDestroy();
            viewManager = null;
        }
        if (listener != null) {
            listener = null;
        }
        /**
         * 加载数据集合清空
         */
        if (dataList != null) {
            // The lists are cleared in place as well as dropped.
            dataList.clear();
            dataList = null;
        }
        if (slotDataList != null) {
            slotDataList.clear();
            slotDataList = null;
        }
        // A list reply still on its way then stops at getAdData's activity check.
        activity = null;
        if (instance == this) {
            // A newer manager made by initContent keeps its place.
            instance = null;
        }

    }
}
