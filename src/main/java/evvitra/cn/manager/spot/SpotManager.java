/*
 * Drives one ad placement by walking a server-supplied list of SDK entries until an adapter takes
 * over. A show call resets state, checks its input and fetches the list. A status-0 response is
 * stored, and getAdData picks the entry at dataIndex, builds the matching view adapter and hands
 * it this manager. A "mammut" entry fetches a second list for its slot id and switches into slot
 * mode, where getAdData draws from slotDataList and returns to the main list when that runs out.
 * dataIndex, slotIndex, slotMode and viewManager are shared by these steps and by isLastRequest.
 */
package evvitra.cn.manager.spot;

import android.app.Activity;
import android.text.TextUtils;

import ext.sdk.hy.VlionHyViewUtils;
import ext.sdk.jd.VlionJdViewUtils;
import ext.sdk.mint.VlionMintViewUtils;
import evvitra.cn.manager.util.ListBoundsUtils;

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
import evvitra.cn.inter.javabean.MulAdData.DataBean;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.tt.EvvitraTtViewUtils;

/**
 * Overrides getAdData and isLastRequest from EvvitraMultiManager; getBaseSpot receives this
 * manager, so an adapter can reach both methods.
 */
public class SpotManager extends EvvitraMultiManager {
    /**
     * TAG
     */
    public static final String TAG = "SpotManager";
    /**
     * 广告回调
     */
    public EvvitraSpotViewListener listener;

    /***
     * 广告缩放类型
     */
    public int adScalingModel;
    /***
     * 广告位ID
     */
    public String spotId;
    /**
     * 上下文
     */
    public Activity activity;
    /**
     * 广告数据
     */
    public List<MulAdData.DataBean> dataList;
    /**
     * Slot数据
     */
    public List<MulAdData.DataBean> slotDataList;
    /***
     * 接受图片的宽度
     */
    public int imageWidth;
    /***
     * 接受图片的高度
     */
    public int imageHeight;
    /***
     * 广告单例对象
     */
    public static SpotManager instance = null;
    /**
     * 广告具体的实现管理类
     */
    public EvvitraBaseViewManager viewManager;
    /**
     * 广告数据的请求下标
     */
    public int dataIndex = 0;
    /**
     * Slot数据的请求下标
     */
    public int slotIndex = 0;
    /**
     * 是否处于Slot配置模式
     */
    public boolean slotMode = false;

    /***
     * 单例
     */
    public synchronized static SpotManager initSpot() {
        // Each call replaces the static instance. The chaining methods return the manager they
        // are called on.
        instance = new SpotManager();
        return instance;
    }

    /**
     * 广告位显示
     *
     * @param activity ：上下文
     * @param params   ：广告位参数
     * @param listener ：回调
     */
    public SpotManager showSpotView(Activity activity, String params, EvvitraSpotViewListener listener) {
        // Both indices and the slot mode are reset so every show starts from the first entry of a
        // freshly loaded list.
        this.dataIndex = 0;
        this.slotIndex = 0;
        this.slotMode = false;
        this.activity = activity;
        // spotId is the raw params here; showSpotScene maps params through checkRule instead.
        this.spotId = params;
        this.listener = listener;
        // The fields are assigned before validation, so they are kept even when the call fails
        // early: an empty id reports code 10 and a null activity reports code 11.
        if (TextUtils.isEmpty(spotId)) {
            if (listener != null) {
                listener.onSpotShowFailed(spotId, 10, "广告位ID无效");
            }
            return this;
        }
        if (activity == null) {
            if (listener != null) {
                listener.onSpotShowFailed(spotId, 11, "广告未添加布局容器");
            }
            return this;
        }
        // The request is asynchronous; an entry is picked only when handleMulAd receives a
        // status-0 response.
        requestMulAd();
        return this;
    }

    /**
     * 缩放比例
     */
    public SpotManager setAdScalingModel(int adScalingModel) {
        this.adScalingModel = adScalingModel;
        return this;
    }


    /***
     * 广告位显示
     * @param params:广告位参数
     * @param listener ：回调
     */
    public SpotManager showSpotScene(Activity activity, String params, EvvitraSpotViewListener listener) {
        this.dataIndex = 0;
        this.slotIndex = 0;
        this.slotMode = false;
        this.activity = activity;
        // checkRule turns the scene params into the placement id, and an empty result is treated
        // as an invalid id.
        this.spotId = EvvitraBaseADManager.getInstance().checkRule(params, EvvitraBaseADManager.HttpMethodType.MA, 1);
        this.listener = listener;
        if (TextUtils.isEmpty(spotId)) {
            if (listener != null) {
                // params, not spotId, is reported because the mapped id is empty on this path.
                listener.onSpotShowFailed(params, 10, "广告位ID无效");
            }
            return this;
        }
        if (activity == null) {
            if (listener != null) {
                listener.onSpotShowFailed(spotId, 11, "广告未添加布局容器");
            }
            return this;
        }
        requestMulAd();
        return this;
    }

    @Override
    public void getAdData() {
        // getAdData can be re-entered from network callbacks and from the adapter, so the checks
        // run again; code 19 marks a null activity at this point.
        if (activity == null) {
            if (listener != null)
                listener.onSpotShowFailed(spotId, 19, "Context is NUll,检查上下文对象");
            return;
        }
        if (TextUtils.isEmpty(spotId)) {
            if (listener != null) {
                listener.onSpotShowFailed(spotId, 10, "广告位ID无效");
            }
            return;
        }
        DataBean dataBean;
        DataBean itemDefaultDataBean;
        //Slot配置模式
        if (slotMode) {
            // An empty or null slot list goes back to the main list.
            if (slotDataList == null || slotIndex >= slotDataList.size()) {
                slotMode = false;
                slotIndex = 0;
                getAdData();
                return;
            }
            dataBean = slotDataList.get(slotIndex);
            // dataIndex was advanced past the "mammut" entry that started slot mode, so dataIndex
            // - 1 is that entry. For example, a mammut entry at index 2 leaves dataIndex at 3, and
            // every slot entry gets dataList.get(2) as its default.
            itemDefaultDataBean = dataList.get(dataIndex - 1);
        } else {
            // Past the last main entry, the chain ends with code 102.
            if (dataList == null || dataIndex >= dataList.size()) {
                RequestListenerUtil.setRequestListenerError(spotId, 102, "暂无广告", listener);
                return;
            }
            dataBean = dataList.get(dataIndex);
            itemDefaultDataBean = null;
        }

        // A null entry returns without advancing an index or calling the listener.
        if (dataBean == null) return;
        // Only one adapter is live at a time; the previous one is destroyed before the next entry
        // is built.
        if (viewManager != null) {
            viewManager.onDestroy();
            viewManager = null;
        }
        String sdkName;
        // Set by the entries that build no adapter: "mammut" and an unknown name.
        boolean noAdapter = false;
        // Slot-list entries are matched by sdk id and main-list entries by sdk name, which is why
        // several cases pair a name with a numeric string.
        if (slotMode) sdkName = dataBean.getSdkid();
        else sdkName = dataBean.getSdkname();
        switch (sdkName) {
            case "mintegral":
            case "oneway":
            case "200":
                // Any Throwable, including a linkage error when an SDK is not packaged, leaves
                // viewManager null. The next entry is then tried below.
                try {
                    viewManager = new VlionMintViewUtils(activity, slotMode, dataBean, itemDefaultDataBean);
                } catch (RuntimeException e) {
                    String message = "EvvitraTcViewUtils not find:" + e.toString();
                } catch (Throwable e) {
                    String message = "EvvitraTcViewUtils not find:" + e.toString();
                }
                break;
            case "csj":
                try {
                    // The csj adapter receives neither slotMode nor the default entry.
                    viewManager = new EvvitraTtViewUtils(activity, dataBean);
                } catch (RuntimeException e) {
                    String message = "EvvitraTtViewUtils not find:" + e.toString();
                } catch (Throwable e) {
                    String message = "EvvitraTtViewUtils not find:" + e.toString();
                }
                break;
            case "gdt":
            case "40":
                try {
                    viewManager = new EvvitraGdtViewUtils(activity, slotMode, dataBean, itemDefaultDataBean);
                } catch (RuntimeException e) {
                    String message = "EvvitraGdtViewUtils not find:" + e.toString();
                } catch (Throwable e) {
                    String message = "EvvitraGdtViewUtils not find:" + e.toString();
                }
                break;
            case "jd":
            case "191":
                try {
                    viewManager = new VlionJdViewUtils(activity, slotMode, dataBean, itemDefaultDataBean);
                } catch (RuntimeException e) {
                    String message = "EvvitraTcViewUtils not find:" + e.toString();
                } catch (Throwable e) {
                    String message = "EvvitraTcViewUtils not find:" + e.toString();
                }
                break;
            case "hy":
                try {
                    viewManager = new VlionHyViewUtils(activity, slotMode, dataBean, itemDefaultDataBean);
                } catch (RuntimeException e) {
                    String message = "EvvitraTcViewUtils not find:" + e.toString();
                } catch (Throwable e) {
                    String message = "EvvitraTcViewUtils not find:" + e.toString();
                }
                break;
            case "vl":
            case "0":
                try {
                    // Only this adapter receives adScalingModel.
                    viewManager = new EvvitraViewUtils(activity, slotMode, dataBean, itemDefaultDataBean, adScalingModel);
                } catch (RuntimeException e) {
                    String message = "EvvitraViewUtils not find:" + e.toString();
                } catch (Throwable e) {
                    String message = "EvvitraViewUtils not find:" + e.toString();
                }
                break;
            case "mammut":
                /***
                 * 从服务拿到Slot的广告位后需要回到服务器根据Slot的广告位再次去请求数据
                 */
                noAdapter = true;
                // The slot request is asynchronous. Its callbacks pick the next entry, and
                // noAdapter keeps the code below from also doing so.
                requestSlotAd(dataBean);
                break;
            default:
                noAdapter = true;
                // An unknown name ends the chain with code 102 instead of trying the next entry.
                RequestListenerUtil.setRequestListenerError(spotId, 102, "暂无广告Sdkid", listener);
                break;
        }
        // The index is advanced before getBaseSpot, so any later getAdData or isLastRequest call,
        // including one made through the adapter, sees the next entry.
        if (slotMode) slotIndex++;
        else dataIndex++;
        // An adapter that could not be built fails like its request: the next entry is tried, and
        // past the last one the failure reaches the listener.
        if (viewManager != null) viewManager.getBaseSpot(this, imageWidth, imageHeight, listener);
        else if (!noAdapter) getAdData();
    }

    @Override
    public boolean isLastRequest() {
        // The result depends on what ListBoundsUtils.isExhausted reports for each list and its
        // index.
        boolean isLast = false;
        //Slot配置模式
        boolean dataStatus = ListBoundsUtils.isExhausted(dataList, dataIndex);
        boolean slotDataStatus = ListBoundsUtils.isExhausted(slotDataList, slotIndex);
        if (slotMode) {
            if (slotDataStatus) {
                if (dataStatus) {
                    isLast = dataStatus;
                } else {
                    // A used-up slot list with main entries left is not last. This call itself
                    // leaves slot mode and resets slotIndex, so the next getAdData resumes the
                    // main list at dataIndex.
                    slotMode = false;
                    slotIndex = 0;
                }

            }
        } else {
            // Outside slot mode only the main list counts, and the slot list is ignored.
            if (dataStatus) {
                isLast = dataStatus;
            }
        }
        return isLast;
    }

    public void onPause() {
    }

    public void onResume() {

    }

    /**
     * Clearing the lists empties the list objects taken from the responses, not just these
     * references.
     */
    public void onDestroy() {
        if (viewManager != null) {
            viewManager.onDestroy();
            viewManager = null;
        }
        if (listener != null) listener = null;
        if (dataList != null) {
            dataList.clear();
            dataList = null;
        }
        if (slotDataList != null) {
            slotDataList.clear();
            slotDataList = null;
        }
        // The static field is cleared as well; initSpot sets it again.
        instance = null;
    }


    /**
     * 广告接受的大小
     */
    public SpotManager setImageAcceptedSize(int width, int height) {
        // Both values are passed to getBaseSpot each time an adapter starts, so a change applies
        // only to entries picked afterwards.
        imageWidth = width;
        imageHeight = height;
        return this;
    }

    /***
     * 请求所有广告
     */
    private void requestMulAd() {
        // The main request passes false, the app id from EvvitraBaseADManager and 1, where
        // requestSlotAd passes true, the entry's own app id and 0.
        EvvitraHttpUtil.loadMulAd(activity, false, spotId, EvvitraBaseADManager.getInstance().getAppId(), 1, MulAdData.class, new EvvitraNetCallBack<MulAdData>() {
            @Override
            public void onSuccess(MulAdData body) {
                handleMulAd(body);
            }

            @Override
            public void onFail(int code, String msg) {
                // A failed list request goes straight to the listener, since there is no list to
                // fall back on.
                RequestListenerUtil.setRequestListenerError(spotId, code, msg, listener);
            }
        });
    }

    /***
     * 处理所有广告
     * @param adBean 广告
     */
    private void handleMulAd(MulAdData adBean) {
        // A null body produces no callback.
        if (adBean != null) {
            switch (adBean.getStatus()) {
                case 0:
                    // The new list replaces any earlier one, and dataIndex is still the 0 set by
                    // the show call.
                    dataList = adBean.getData();
                    getAdData();
                    break;
                // Statuses 1 and 2 report codes 20 and 21; any other non-zero status is reported
                // with the status itself as the code.
                case 1:
                    if (listener != null) {
                        listener.onSpotShowFailed(spotId, 20, "没有配置发送列表");
                    }
                    break;
                case 2:
                    if (listener != null) {
                        listener.onSpotShowFailed(spotId, 21, "参数检查不通过，或广告位不是SDK对接");
                    }
                    break;
                default:
                    int errorCode = adBean == null ? 102 : adBean.getStatus();
                    String errorMsg = adBean == null ? "暂无广告" : ("" + adBean.getStatus());
                    RequestListenerUtil.setRequestListenerError(spotId, errorCode, "" + errorMsg, listener);
                    break;
            }
        }
    }


    /***
     * 请求Slot广告
     * @param adBean Slot广告
     */
    private void requestSlotAd(DataBean adBean) {
        // Both the slot id and its app id are required. Otherwise onSpotRequestFailed with code 10
        // ends the chain without trying the next main entry.
        if (adBean != null && !TextUtils.isEmpty(adBean.getSlotid()) && !TextUtils.isEmpty(adBean.getAppid())) {
            String slotId = adBean.getSlotid();
            String slotAppId = adBean.getAppid();
            EvvitraHttpUtil.loadMulAd(activity, true, slotId, slotAppId, 0, MulAdData.class, new EvvitraNetCallBack<MulAdData>() {
                @Override
                public void onSuccess(MulAdData body) {
                    handleSlotMulAd(body);
                }

                @Override
                public void onFail(int code, String msg) {
                    // A failed slot request moves on to the next main entry, because slotMode is
                    // still false here.
                    getAdData();
                }
            });
            return;
        }
        if (listener != null) {
            listener.onSpotRequestFailed(spotId, 10, "广告位ID无效");
        }
    }

    /***
     * 处理所有广告Slot
     * @param adBean 广告
     */
    private void handleSlotMulAd(MulAdData adBean) {
        if (adBean != null) {
            // Only status 0 enters slot mode. slotIndex is already 0 here, because every path that
            // leaves slot mode resets it. Any other status or a null body continues with the main
            // list.
            if (adBean.getStatus() == 0) {
                slotDataList = adBean.getData();
                slotMode = true;
                getAdData();
                return;
            }
        }
        getAdData();
    }


}
