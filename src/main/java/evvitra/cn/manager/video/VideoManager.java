/*
 * Loads one rewarded-video ad for a slot by fetching a list of ad sources from the server and
 * trying them in order until one adapter can be built. getEvviTraVideoScene and
 * getEvviTraVideoView reset state and call loadAd. loadAd's callback stores the outer list and
 * calls getAdData, which takes the entry at sdkIndex, maps its id string to an adapter, advances
 * the index and hands itself and the listener to the adapter. An entry whose id is "mammut" starts
 * a second fetch; its list becomes the inner list, which getAdData walks at mammutIndex before
 * going back to the outer one. The indices, both lists, the mode flag and baseManager are shared
 * mutable fields that carry this progress between calls and callbacks, and showing, readiness and
 * lifecycle calls go to the current baseManager.
 */
package evvitra.cn.manager.video;

import android.app.Activity;
import android.text.TextUtils;

import extra.channel.hy.VlionHyVideoViewUtils;
import extra.channel.mintegral.VlionMintegralVideoViewUtils;
import extra.channel.oneway.VlionOnewayVideoViewUtils;

import java.io.File;
import java.util.List;

import evvitra.cn.ad.EvvitraVideoViewUtils;
import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.cn.base.mananger.EvvitraVideoBaseManager;
import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.base.network.util.EvvitraNetCallBack;
import evvitra.cn.base.utils.FileUtil;
import evvitra.cn.base.utils.RequestListenerUtil;
import evvitra.cn.gd.EvvitraGdtVideoViewUtils;
import evvitra.cn.inter.EvvitraMultiManager;
import evvitra.cn.inter.javabean.BaseData;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.video.EvvitraRewardViewListener;
import evvitra.cn.ks.EvvitraKsVideoViewUtils;
import evvitra.cn.manager.util.ListBoundsUtils;
import evvitra.cn.tt.EvvitraTtVideoViewUtils;

/**
 * Overrides getAdData and isLastRequest from EvvitraMultiManager and passes itself to each
 * adapter's initVideoBaseManager.
 */
public class VideoManager extends EvvitraMultiManager {
    public String slotId;
    public Activity activity;
    public static final String TAG = "VideoManager";
    /**
     * Created lazily by getInstance and set back to null by onDestroy, so the next getInstance
     * builds a fresh manager.
     */
    public static VideoManager instance;
    public EvvitraVideoBaseManager baseManager;
    public EvvitraRewardViewListener rewardListener;
    /**
     * Read only together with baseData in the fallback branch of isReady.
     */
    public boolean ready = false;
    /**
     * Passed only to EvvitraVideoViewUtils; -1 is the value until setVideoOrientation is called.
     */
    public int videoOrientation = -1;
    public String fileName;
    /**
     * isReady measures the 15-minute expiry from this time; every load call sets it back to 0.
     */
    public long lastLoadTime;
    /**
     * Index of the next outer entry to try, so once an entry has been taken, sdkIndex - 1 is that
     * entry.
     */
    public int sdkIndex = 0;
    public int mammutIndex = 0;
    public List<MulAdData.DataBean> sdkList;
    public List<MulAdData.DataBean> mammutList;
    /**
     * Selects which list getAdData reads: mammutList at mammutIndex when true, sdkList at sdkIndex
     * when false.
     */
    public boolean mammutMode = false;
    public BaseData baseData;
    /**
     * When true, getEvviTraVideoScene keeps the current indices and mode, so a repeated call goes
     * on from where the last one stopped.
     */
    public boolean openCount = false;
    public int imageWidth, imageHeight;
    public int adScalingModel;

    /**
     * Synchronized so that two threads making the first call still get one shared instance.
     */
    public static synchronized VideoManager getInstance() {
        if (instance == null) {
            instance = new VideoManager();
        }
        return instance;
    }

    //主动获取信息
    @Override
    public void getAdData() {
        // Both input checks report through onRewardVideoPlayFailed and return before either list
        // or index is touched.
        if (activity == null) {
            if (rewardListener != null) {
                rewardListener.onRewardVideoPlayFailed(slotId, 19, "Context is NUll,检查上下文对象");
            }
            return;
        }
        if (TextUtils.isEmpty(slotId)) {
            if (rewardListener != null) {
                rewardListener.onRewardVideoPlayFailed(slotId, 10, "广告位ID无效");
            }
            return;
        }
        MulAdData.DataBean dataBean;
        MulAdData.DataBean parentBean = null;
        // In nested mode the parent is sdkIndex - 1 because sdkIndex was advanced past the
        // "mammut" entry before its list was fetched: an entry at outer position 2 leaves sdkIndex
        // at 3, so parentBean is sdkList.get(2).
        if (mammutMode) {
            // An empty or null inner list goes back to the outer list.
            if (mammutList == null || mammutIndex >= mammutList.size()) {
                mammutMode = false;
                mammutIndex = 0;
                getAdData();
                return;
            }
            dataBean = mammutList.get(mammutIndex);
            parentBean = sdkList.get(sdkIndex - 1);
        } else {
            // Once every outer entry has been tried, the chain ends here with code 102.
            if (sdkList == null || sdkIndex >= sdkList.size()) {
                RequestListenerUtil.setRequestListenerError(slotId, 102, "暂无广告", rewardListener);
                return;
            }
            dataBean = sdkList.get(sdkIndex);
        }
        // A null entry returns without advancing either index and without calling the listener.
        if (dataBean == null) {
            return;
        }
        // The previous adapter is destroyed before a new one is chosen, so at most one adapter is
        // held at a time.
        if (baseManager != null) {
            baseManager.onDestroy();
            baseManager = null;
        }

        // Inner entries name their source in sdkid and outer entries in sdkname; one string table
        // serves both, e.g. an outer sdkname "gdt" gives 3.
        String sdkid = mammutMode ? dataBean.getSdkid() : dataBean.getSdkname();

        // -1 marks an unknown id; a null id string makes the switch throw NullPointerException, as
        // Java string switches do.
        int nSDKid = -1;
        switch (sdkid) {
            case "mammut":
                nSDKid = 0;
                break;
            case "vl":
                nSDKid = 1;
                break;
            case "0":
                nSDKid = 2;
                break;
            case "gdt":
                nSDKid = 3;
                break;
            case "40":
                nSDKid = 4;
                break;
            case "csj":
                nSDKid = 5;
                break;
            case "sigmob":
                nSDKid = 6;
                break;
            case "ks":
                nSDKid = 7;
                break;
            case "145":
                nSDKid = 8;
                break;
            case "mintegral":
                nSDKid = 9;
                break;
            case "ylb":
                nSDKid = 10;
                break;
            case "199":
                nSDKid = 11;
                break;
            case "oneway":
                nSDKid = 12;
                break;
            case "200":
                nSDKid = 13;
                break;
            case "hy":
                nSDKid = 14;
                break;
            default:
                break;
        }
        // Several ids share one adapter: 1–2 use EvvitraVideoViewUtils, 3–4 the Gdt class, 6–8 the
        // Ks class, 9–11 the Mintegral class and 12–13 the Oneway class.
        switch (nSDKid) {
            case 0: //Mammut
                // loadMammutAd only starts a request, so baseManager stays null; with nSDKid 0 the
                // tail neither initialises nor recurses, and the network callback carries the
                // chain on.
                loadMammutAd(dataBean);
                break;
            case 1: //vl
            case 2:
                // A construction failure leaves baseManager null, so nothing is initialised for
                // this entry and the next one is tried below.
                try {
                    baseManager = new EvvitraVideoViewUtils(activity, mammutMode, dataBean, videoOrientation, adScalingModel);
                } catch (RuntimeException runtimeException) {
                    String message = "EvvitraVideoViewUtils not find:" + runtimeException.toString();
                } catch (Throwable throwable) {
                    String message = "EvvitraViewUtils not find:" + throwable.toString();
                }
                break;
            case 3://gdt
            case 4:
                try {

                    baseManager = new EvvitraGdtVideoViewUtils(activity, mammutMode, dataBean, parentBean);
                } catch (RuntimeException runtimeException) {
                    String message = "EvvitraGdtVideoViewUtils not find:" + runtimeException.toString();
                } catch (Throwable throwable) {
                    String message = "EvvitraGdtVideoViewUtils not find:" + throwable.toString();
                }
                break;
            case 5://TT
                try {
                    baseManager = new EvvitraTtVideoViewUtils(activity, dataBean);
                } catch (RuntimeException runtimeException) {
                    String message = "EvvitraTtVideoViewUtils not find:" + runtimeException.toString();
                } catch (Throwable throwable) {
                    String message = "EvvitraTtVideoViewUtils not find:" + throwable.toString();
                }
                break;
            case 6:
            case 7:
            case 8:

                try {
                    baseManager = new EvvitraKsVideoViewUtils(activity, mammutMode, dataBean, parentBean);
                } catch (RuntimeException runtimeException) {
                    String message = "EvvitraKsVideoViewUtils not find:" + runtimeException.toString();
                } catch (Throwable throwable) {
                    String message = "EvvitraKsVideoViewUtils not find:" + throwable.toString();
                }
                break;
            // These three constructors are not wrapped in try, so an exception from one of them
            // leaves getAdData.
            case 9: // mintegral
            case 10: // ylb
            case 11:
                baseManager = new VlionMintegralVideoViewUtils(activity, mammutMode, dataBean, parentBean);
                break;
            case 12: //oneway
            case 13:
                baseManager = new VlionOnewayVideoViewUtils(activity, mammutMode, dataBean, parentBean);
                break;
            case 14: //hy
                baseManager = new VlionHyVideoViewUtils(activity, mammutMode, dataBean, parentBean);
                break;
            // An unknown id reports code 102; nSDKid stays -1, so no later entry is tried, even if
            // the list has more.
            default: // 其他未接入的sdk
                RequestListenerUtil.setRequestListenerError(slotId, 102, "暂无广告Sdkid", rewardListener);
                break;
        }

        // The index moves on in every branch; for a "mammut" entry this happens before the nested
        // request returns, which the sdkIndex - 1 lookup above relies on.
        if (mammutMode) {
            mammutIndex++;
        } else {
            sdkIndex++;
        }
        // Hands the adapter this manager, the size from setImageAcceptedSize and the listener.
        if (baseManager != null) {
            baseManager.initVideoBaseManager(this, imageWidth, imageHeight, rewardListener);
        } else if (nSDKid > 0) {
            // The adapter could not be built: the next entry is tried, and past the last one the
            // failure reaches the listener.
            getAdData();
        }
    }

    public int getAdScalingModel() {
        return adScalingModel;
    }

    /**
     * 视频场景接口
     *
     * @param activity
     * @param slotId
     */
    public void getEvviTraVideoScene(Activity activity, String slotId, EvvitraRewardViewListener rewardListener) {
        // The slot id goes through checkRule with type 14, the same type loadAd sends; loadAd then
        // requests with this stored value, and its raw slotId argument appears only in the failure
        // callback.
        this.rewardListener = rewardListener;
        this.activity = activity;
        this.slotId = EvvitraBaseADManager.getInstance().checkRule(slotId, EvvitraBaseADManager.HttpMethodType.MA, 14);
        ready = false;
        if (!openCount) { //不是多次调用接口时，重置多sdk参数
            sdkIndex = 0;
            mammutIndex = 0;
            mammutMode = false;
        }
        // Expiry and cached-file state are cleared on every call, whatever openCount is.
        lastLoadTime = 0;
        baseData = null;
        fileName = "";
        loadAd(slotId);
    }

    /**
     * 获取视频广告信息
     *
     * @param activity
     * @param slotId
     */
    public void getEvviTraVideoView(Activity activity, String slotId, EvvitraRewardViewListener mEvvitraRewardViewListener) {
        this.rewardListener = mEvvitraRewardViewListener;
        this.activity = activity;
        // Unlike getEvviTraVideoScene, the slot id is used as given and both indices always restart
        // at zero, on the outer list.
        this.slotId = slotId;
        ready = false;
        sdkIndex = 0;
        mammutIndex = 0;
        mammutMode = false;
        lastLoadTime = 0;
        baseData = null;
        fileName = "";
        loadAd(slotId);
    }

    public EvvitraRewardViewListener getVideoViewListener() {
        return this.rewardListener;
    }

    /**
     * Returns true in nested mode only when both lists are done; if only the inner list is done it
     * switches back to outer mode and resets mammutIndex, so a call changes what getAdData reads
     * next.
     */
    @Override
    public boolean isLastRequest() {
        boolean sdkListDone = ListBoundsUtils.isOutOfBounds(sdkList, sdkIndex);
        boolean mammutListDone = ListBoundsUtils.isOutOfBounds(mammutList, mammutIndex);
        if (mammutMode) {
            if (mammutListDone) {
                if (sdkListDone) {
                    return true;
                } else {
                    mammutMode = false;
                    mammutIndex = 0;
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return sdkListDone;
        }
    }

    /**
     * 说明：视频是否准备好了
     */

    public boolean isReady() {
        // A live adapter answers first; otherwise a load older than 900000 ms (15 minutes) is
        // treated as stale, e.g. one made 16 minutes ago gives 960000 > 900000 and returns false.
        if (baseManager != null) {
            return baseManager.isReady();
        }
        if (baseData != null && ready) {
            long elapsedMillis = System.currentTimeMillis() - lastLoadTime;
            if (elapsedMillis > 15 * 60 * 1000) {
                // The cached directory is deleted on a new thread, so isReady returns false at
                // once without waiting for the deletion.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        FileUtil.delAllFile(FileUtil.getExternalStorageDirctory(activity, "evvitra"));
                    }
                }.start();
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Releases the adapter, both lists and the listener, then drops the singleton, so everything
     * has to be set up again through getInstance.
     */
    public void onDestroy() {
        if (baseManager != null) {
            baseManager.onDestroy();
        }
        if (sdkList != null) {
            sdkList.clear();
            sdkList = null;
        }
        if (mammutList != null) {
            mammutList.clear();
            mammutList = null;
        }
        if (null != rewardListener) {
            rewardListener = null;
        }
        instance = null;
    }

    /**
     * onPause and onResume are passed on only when an adapter exists; otherwise they do nothing.
     */
    public void onPause() {
        if (baseManager != null) {
            baseManager.onPause();
        }
    }

    public void onResume() {
        if (baseManager != null) {
            baseManager.onResume();
        }
    }

    public void setAdScalingModel(int adScalingModel) {
        this.adScalingModel = adScalingModel;
    }

    public void setImageAcceptedSize(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public void setOpenConunt(boolean openCount) {
        this.openCount = openCount;
    }

    /**
     * Sets the outer position directly; with openCount true, getEvviTraVideoScene keeps this
     * value, so loading starts at that entry.
     */
    public void setSdkSum(int index) {
        this.sdkIndex = index;
    }

    public void setSdkSumMammut(int index) {
        this.mammutIndex = index;
    }

    public void setVideoOrientation(int videoOrientation) {
        this.videoOrientation = videoOrientation;
    }

    /**
     * 说明：显示视频
     */

    public void showVideo() {
        // With an adapter the show goes to its onShow; otherwise only a ready cached load with a
        // file name is looked at.
        if (baseManager != null) {
            baseManager.onShow();
        } else {
            if (baseData != null && isReady() && !TextUtils.isEmpty(fileName)) {
                // The path is the directory string followed directly by fileName and ".mp4", e.g.
                // fileName "abc" gives that directory string plus "abc.mp4".
                String videoPlayPath = FileUtil.getExternalStorageDirctory(activity, "evvitra") + fileName.concat(".mp4");
                File fileBase = new File(videoPlayPath);
                if (!fileBase.exists()) {

                }
            }
        }
    }

    private void loadAd(String slotId) {
        // Checks the stored id, which is the checkRule result or the raw id, and reports failure
        // through onRewardVideoRequestFailed instead of the play-failed call used in getAdData.
        if (TextUtils.isEmpty(this.slotId)) {
            if (rewardListener != null) {
                rewardListener.onRewardVideoRequestFailed(slotId, 10, "广告位ID无效");
            }
            return;
        }
        // The outer request uses flag false, the app id from EvvitraBaseADManager and type 14;
        // loadMammutAd uses true, the entry's own ids and type 0.
        EvvitraHttpUtil.loadMulAd(activity, false, this.slotId, EvvitraBaseADManager.getInstance().getAppId(), 14, MulAdData.class, new EvvitraNetCallBack<MulAdData>() {
            @Override
            public void onSuccess(MulAdData body) {
                onMulAdLoaded(body);
            }

            @Override
            public void onFail(int errcode, String message) {
                // Network failures reach the listener with the server's code and message, and no
                // entry is tried.
                RequestListenerUtil.setRequestListenerError(VideoManager.this.slotId, errcode, message, rewardListener);
            }

            public void onMulAdLoaded(MulAdData mulAdData) {
                if (mulAdData != null) {
                    // Status 0 stores the list and starts trying it; 1 and 2 map to codes 20 and
                    // 21; any other status is sent as both code and text, e.g. status 5 gives code
                    // 5 and message "5". A null body calls no listener.
                    switch (mulAdData.getStatus()) {
                        case 0:
                            sdkList = mulAdData.getData();
                            getAdData();
                            break;
                        case 2:
                            if (rewardListener != null) {
                                rewardListener.onRewardVideoPlayFailed(VideoManager.this.slotId, 21, "参数检查不通过，或广告位不是SDK对接");
                            }
                            break;
                        case 1:
                            if (rewardListener != null) {
                                rewardListener.onRewardVideoPlayFailed(VideoManager.this.slotId, 20, "没有配置发送列表");
                            }
                            break;
                        default:
                            int errorCode = 102;
                            String msg = "暂无广告";
                            if (mulAdData == null) {
                                errorCode = 102;
                                msg = "暂无广告";
                            } else {
                                errorCode = mulAdData.getStatus();
                                msg = mulAdData.getStatus() + "";
                            }
                            RequestListenerUtil.setRequestListenerError(VideoManager.this.slotId, errorCode, msg + "", rewardListener);
                            break;
                    }
                }
            }
        });
    }

    private void loadMammutAd(MulAdData.DataBean dataBean) {
        // Without a slot id and an app id the chain stops with code 10, though sdkIndex has
        // already moved past this entry.
        if (dataBean == null || TextUtils.isEmpty(dataBean.getSlotid()) || TextUtils.isEmpty(dataBean.getAppid())) {
            if (rewardListener != null) {
                rewardListener.onRewardVideoRequestFailed(slotId, 10, "广告位ID无效");
            }
            return;
        }
        String ovation_slotid = dataBean.getSlotid();
        String ovation_appid = dataBean.getAppid();
        EvvitraHttpUtil.loadMulAd(activity, true, ovation_slotid, ovation_appid, 0, MulAdData.class, new EvvitraNetCallBack<MulAdData>() {
            @Override
            public void onSuccess(MulAdData body) {
                onMulAdLoaded(body);
            }

            @Override
            public void onFail(int errcode, String message) {
                // Every failure of the nested request goes back to getAdData with mammutMode still
                // false, so the next outer entry is tried.
                getAdData();
            }

            public void onMulAdLoaded(MulAdData mulAdData) {
                if (mulAdData != null) {
                    if (mulAdData.getStatus() != 0) {
                        getAdData();
                    } else {
                        // The list and mode are set before getAdData so it reads mammutList from
                        // the current mammutIndex; an empty list falls back to the outer list
                        // through the check in getAdData.
                        mammutList = mulAdData.getData();
                        mammutMode = true;
                        getAdData();
                    }
                } else {
                    getAdData();
                }
            }
        });
    }

}
