/*
 * Acts as the process-wide entry point of the game code: a lazily created singleton that stores
 * host settings, media ids and host callbacks, and hands out game and reward fragments through
 * callbacks. Most setters return the singleton, so configuration can be chained after
 * getInstance(). init must run before setTid, because setTid passes the stored Application on. The
 * media id, set directly or resolved from a scene id, is shared state that the fragment getters
 * and getGameInfoList read. Launching a game follows a fixed order: getGameInfoList fills the
 * cached list of ids and click URLs, hasGame looks up an id and remembers its URL, and startH5Game
 * opens that URL.
 */
package evvitra.cn.game.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.smtt.sdk.QbSdk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import evvitra.cn.base.core.DeviceInfo;
import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.game.custom.fragment.EvvitraRewardCustomFragment;
import evvitra.cn.game.game.EvvitraFragment;
import evvitra.cn.game.game.EvvitraGameActivity;
import evvitra.cn.game.game.EvvitraJsActivity;
import evvitra.cn.game.game.inter.EvvitraClickCallback;
import evvitra.cn.game.game.inter.EvvitraGameInfosCallback;
import evvitra.cn.game.game.inter.EvvitraGamePlayCallback;
import evvitra.cn.game.game.javabean.GameListJavaBean;
import evvitra.cn.game.game.javabean.EvvitraGameTempInfo;
import evvitra.cn.game.reward.EvvitraRewardFragment;
import evvitra.cn.game.reward.custom.EvvitraClientCustomManager;
import evvitra.cn.game.reward.interfaces.EvvitraCustomRewardCallBack;
import evvitra.cn.game.reward.interfaces.EvvitraDownTimeContainerCallBack;
import evvitra.cn.game.reward.interfaces.EvvitraGameActionCallBack;
import evvitra.cn.game.reward.interfaces.EvvitraGameClientCustomCallBack;
import evvitra.cn.game.reward.interfaces.EvvitraGameIdCallBack;
import evvitra.cn.game.reward.interfaces.EvvitraMediaIdCallBack;
import evvitra.cn.game.ui.DragViewGroup;
import evvitra.cn.game.utils.EvvitraGameUtil;
import evvitra.cn.tt.EvvitraTTManager;

/**
 * 全局管理对象
 *
 */
public class EvvitraGameManager {

    private View clickView;
    private EvvitraClickCallback evvitraClickCallback;
    private EvvitraGameConfigBuilder gameConfigBuilder;
    private String appSecret;
    private String appUserId;
    private String mediaId;
    private String className = EvvitraGameManager.class.getName();
    private static EvvitraGameManager instance;
    private boolean testLoadFailed = false;//默认广告物料拉取成功
    private Application application;
    private EvvitraGamePlayCallback gamePlayCallback;
    private EvvitraGameActionCallBack gameActionCallBack;
    private EvvitraCustomRewardCallBack customRewardCallBack;
    private EvvitraGameIdCallBack gameIdCallBack;
    private EvvitraDownTimeContainerCallBack downTimeContainerCallBack;
    /**
     * Click URL of the last game that hasGame matched; startH5Game reads it. A later lookup that
     * finds nothing leaves it unchanged.
     */
    private String clkUrl;
    /**
     * Replaced as a whole by each getGameInfoList response, which fills a new list on OkHttp's
     * thread, so hasGame reads one complete list and the click URLs of the latest load.
     */
    private volatile List<EvvitraGameTempInfo> TempInfos = new ArrayList<>();
    private boolean xWebview = true;
    private boolean userReward = true;
    private boolean rewardCustom = false;
    private String mediaAppid;
    private boolean showContainer = false;

    public boolean isShowContainer() {
        return showContainer;
    }

    public void setShowContainer(boolean showContainer) {
        this.showContainer = showContainer;
    }

    public boolean isRewardCustom() {
        return rewardCustom;
    }

    public EvvitraGameManager setRewardCustom(boolean rewardCustom) {
        this.rewardCustom = rewardCustom;
        return instance;
    }

    public void setXWebview(boolean XWebview) {
        this.xWebview = XWebview;

    }

    public boolean isXWebview() {
        return xWebview;
    }

    /**
     * Lazy singleton, synchronized so that two threads calling it for the first time at once get
     * the same object; the chaining setters return the object created here.
     */
    public static synchronized EvvitraGameManager getInstance() {
        if (instance == null) {
            instance = new EvvitraGameManager();
        }
        return instance;
    }

    public void setEvvitraGameConfigBuilder(EvvitraGameConfigBuilder gameConfigBuilder) {
        this.gameConfigBuilder = gameConfigBuilder;
    }

    public EvvitraGameConfigBuilder getEvvitraGameConfigBuilder() {
        return gameConfigBuilder;
    }

    /**
     * An empty tid leaves the ad manager untouched. Otherwise the stored Application is passed on,
     * so init must have been called first; a RuntimeException from that setup is logged and
     * swallowed, and the chain continues.
     */
    public EvvitraGameManager setTid(String tid) {
        if (TextUtils.isEmpty(tid)) {
            return instance;
        }
        try {
            EvvitraTTManager.getInstance().init(application, tid);
        } catch (RuntimeException e) {
            AppUtil.log("EvvitraMulAdManager", "T:" + e.toString());
        }
        return instance;
    }

    public EvvitraGameManager setUserReward(boolean userReward) {
        this.userReward = userReward;
        return instance;
    }

    public EvvitraGameManager setAppSecret(String appSecret) {
        this.appSecret = appSecret;
        return instance;
    }

    public EvvitraGameManager setMediaAppid(String mediaAppid) {
        this.mediaAppid = mediaAppid;
        return instance;
    }

    public EvvitraGameManager setAppUserId(String appUserId) {
        this.appUserId = appUserId;
        return instance;
    }

    /**
     * Stores the id even when it is empty, so getMediaID and the later fragment getters see it;
     * only a non-empty id triggers the fragment calls below.
     */
    public EvvitraGameManager setMediaID(String mediaId) {
        this.mediaId = mediaId;
        if (TextUtils.isEmpty(mediaId)) {
            return instance;
        }
        EvvitraRewardFragment.getInstance(mediaId);
        EvvitraFragment.getInstance(mediaId).destroy();
        return instance;
    }

    public EvvitraGameManager setMediaSceneID(String sceneId) {
        // Resolves the scene id to a media id through the base ad manager; a null or empty result
        // is still stored, replacing any earlier id, and the fragment setup is skipped.
        mediaId = EvvitraBaseADManager.getInstance().checkRule(sceneId, EvvitraBaseADManager.HttpMethodType.GA, 20);
        if (TextUtils.isEmpty(mediaId)) {
            return instance;
        }
        EvvitraRewardFragment.getInstance(mediaId);
        EvvitraFragment.getInstance(mediaId).destroy();
        return instance;
    }

    /**
     * 初始化
     */
    public EvvitraGameManager init(Application application) {
        // Keeps the Application for setTid, then starts the X5 WebView setup. Both callbacks are
        // empty, so its outcome is not reported, and Throwable rather than Exception is caught so
        // that errors such as a missing class are swallowed too and init still returns the
        // singleton.
        this.application = application;
        try {
            QbSdk.initX5Environment(application, new QbSdk.PreInitCallback() {

                @Override
                public void onCoreInitFinished() {
                }

                @Override
                public void onViewInitFinished(boolean b) {
                }
            });
        } catch (Throwable throwable) {
            // X5 初始化失败时忽略
        }
        return instance;
    }

    public String getMediaID() {
        return mediaId;
    }

    public boolean isTestLoadFailed() {
        return testLoadFailed;
    }

    public boolean isReward() {
        return userReward;
    }

    public void setTestLoadFailed(boolean testLoadFailed) {
        this.testLoadFailed = testLoadFailed;
    }

    public EvvitraGameManager setClickView(View clickView, EvvitraClickCallback evvitraClickCallback) {
        this.clickView = clickView;
        this.evvitraClickCallback = evvitraClickCallback;
        return instance;
    }

    public EvvitraClickCallback getEvvitraClickCallback() {
        return evvitraClickCallback;
    }

    public View getClickView() {
        return clickView;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getApp_userid() {
        return appUserId;
    }

    public int getVrnd() {
        // Random int from 0 to 9999 inclusive: Math.random() is below 1, so the product is below
        // 10000 and the cast truncates, e.g. 0.12345 gives 1234.
        return (int) (Math.random() * 10000);
    }

    public String getVdid() {
        // Prefers the device's anid and falls back to the oaid when anid is empty; returns an
        // empty string when no device info is available, and can return null or empty if both ids
        // are.
        String vdidS = "";
        DeviceInfo deviceInfo = EvvitraBaseADManager.getDeviceInfo();
        if (deviceInfo != null) {
            vdidS = deviceInfo.getAnid();
            String oaid = deviceInfo.getOaid();
            if (TextUtils.isEmpty(vdidS)) {
                vdidS = oaid;
            }
        }
        return vdidS;
    }

    public void startH5Game(Activity activity, String gameUrl) {
        // Opens the game that hasGame found, on the click URL it kept; the host names the game by
        // the id it checked with hasGame.
        if (activity == null || TextUtils.isEmpty(clkUrl)) return;
        activity.startActivity(new Intent(activity, EvvitraGameActivity.class).putExtra("urlString", clkUrl).putExtra("gameId", gameUrl));
    }

    public void getJsAD(Activity activity) {
        if (activity == null) return;
        activity.startActivity(new Intent(activity, EvvitraJsActivity.class));
    }

    @Deprecated
    public EvvitraFragment getEvvitraFragment() {
        return EvvitraFragment.getInstance(mediaId);
    }

    @Deprecated
    public EvvitraRewardFragment getRewardFragment() {
        return EvvitraRewardFragment.getInstance(mediaId);
    }

    public void setEvvitraDownTimeContainer(DragViewGroup dragViewGroup, Context context) {
        // With no callback registered, the call is dropped silently. The same applies to
        // setEvvitraGameAction and setGameId.
        if (downTimeContainerCallBack!=null){
            downTimeContainerCallBack.evvitraDownTimeContainerCallBack( dragViewGroup,context);
        }
    }

    public void setEvvitraDownTimeContainerCallBack(EvvitraDownTimeContainerCallBack downTimeContainerCallBack) {
        this.downTimeContainerCallBack=downTimeContainerCallBack;
    }

    public void setEvvitraGamePlayCallback(EvvitraGamePlayCallback evvitraGamePlayCallback) {
        this.gamePlayCallback = evvitraGamePlayCallback;
    }


    public EvvitraGamePlayCallback getEvvitraGamePlayCallback() {
        return gamePlayCallback;
    }


    public void setEvvitraGameActionCallBack(EvvitraGameActionCallBack evvitraGameActionCallBack) {
        this.gameActionCallBack = evvitraGameActionCallBack;
    }

    public void setEvvitraGameAction(MotionEvent event, boolean isOpen) {
        if (gameActionCallBack != null) {
            gameActionCallBack.evvitraTouchEvent(event, isOpen);
        }
    }


    public void setEvvitraCustomRewardCallBack(EvvitraCustomRewardCallBack evvitraCustomRewardCallBack) {
        this.customRewardCallBack = evvitraCustomRewardCallBack;
    }

    public EvvitraCustomRewardCallBack getEvvitraCustomRewardCallBack() {
        return customRewardCallBack;
    }

    public void setGameId(String gameId) {
        if (gameIdCallBack != null) {
            gameIdCallBack.onShowGameId(gameId);
        }
    }

    public void setEvvitraGameIdCallBack(EvvitraGameIdCallBack evvitraGameIdCallBack) {
        this.gameIdCallBack = evvitraGameIdCallBack;
    }

    public void getClientCustomData(String mediaSceneId, Context context, EvvitraGameClientCustomCallBack evvitraGameClientCustomCallBack) {
        // mediaId is overwritten before the callback check, so even a call with no callback
        // changes the id that getEvvitraNomalFragment and getGameInfoList use later. Only a null
        // result is reported as a failure, and the custom manager is reset before each load.
        mediaId = EvvitraBaseADManager.getInstance().checkRule(mediaSceneId, EvvitraBaseADManager.HttpMethodType.GA, 20);

        if (evvitraGameClientCustomCallBack==null){
            return;
        }
        if (mediaId==null){

            evvitraGameClientCustomCallBack.evvitraGameClientFail("mediaID is null");
            return;
        }
        EvvitraClientCustomManager.getInstance().reset();
        EvvitraClientCustomManager.getInstance().loadClientCustomData(mediaId, context, evvitraGameClientCustomCallBack);
    }

    public void getEvvitraRewardCustomFragment(String mediaSceneId, EvvitraMediaIdCallBack evvitraMediaIdCallBack) {
        // Uses the same resolution and failure rule as getClientCustomData, then passes the custom
        // reward fragment for the resolved id to the callback synchronously.
        mediaId = EvvitraBaseADManager.getInstance().checkRule(mediaSceneId, EvvitraBaseADManager.HttpMethodType.GA, 20);

        if (evvitraMediaIdCallBack==null){
            return;
        }
        if (mediaId==null){
            evvitraMediaIdCallBack.evvitraGetFragmentFail("mediaID is null");
            return;
        }
        evvitraMediaIdCallBack.evvitraGetFragmentSuccess(EvvitraRewardCustomFragment.getInstance(mediaId));

    }

    public void getEvvitraRewardFragment(String mediaSceneId, EvvitraMediaIdCallBack evvitraMediaIdCallBack) {
        // Same as the custom variant above, but hands back the standard reward fragment for the
        // resolved id.
        mediaId = EvvitraBaseADManager.getInstance().checkRule(mediaSceneId, EvvitraBaseADManager.HttpMethodType.GA, 20);

        if (evvitraMediaIdCallBack==null){
            return;
        }
        if (mediaId==null){
            evvitraMediaIdCallBack.evvitraGetFragmentFail("mediaID is null");
            return;
        }
      evvitraMediaIdCallBack.evvitraGetFragmentSuccess(EvvitraRewardFragment.getInstance(mediaId));


    }

    public void setClientCustomExposured() {
      EvvitraClientCustomManager.getInstance().setExposured();
    }

    public void getEvvitraNomalFragment(EvvitraMediaIdCallBack evvitraMediaIdCallBack) {
        // Resolves no scene id; it uses whatever mediaId an earlier setter or getter stored, and
        // reports failure through the callback only while that value is still null.
        if (evvitraMediaIdCallBack==null){
            return;
        }
        if (mediaId==null){
            evvitraMediaIdCallBack.evvitraGetFragmentFail("mediaID is null");
            return;
        }
        evvitraMediaIdCallBack.evvitraGetFragmentSuccess(EvvitraFragment.getInstance(mediaId));


    }

    public void getGameInfoList(final EvvitraGameInfosCallback evvitraGameInfosCallback) {
        // Fetches the game list asynchronously with a new OkHttpClient on each call. OkHttp runs
        // both callbacks on its background thread, so a host that updates views must switch
        // threads itself. The current mediaId is appended to the query as is, so a null id is sent
        // as the text null.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url("https://api.gamecenter.example/list?vmedia=" + mediaId);
        builder.get();
        Request request = builder.build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                evvitraGameInfosCallback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                GameListJavaBean gameListJavaBean = EvvitraGameUtil.parseGameList(res);
                List<GameListJavaBean.ListBean.OthersBean> othersBeanList = new ArrayList<>();
                List<EvvitraGameTempInfo> tempInfos = new ArrayList<>();
                // Top games come first, then the others, in one list for the host. Each non-null
                // entry's id and click URL are copied into tempInfos, and the URL is then blanked
                // on the entry given to the host, so launching must go through hasGame and
                // startH5Game. Null entries still reach the host list but get no tempInfos record.
                // Example: top [A, null] and others [C] give the host [A, null, C] and tempInfos
                // [A, C].
                if (gameListJavaBean.getList() != null) {
                    List<GameListJavaBean.ListBean.OthersBean> top = gameListJavaBean.getList().getTop();
                    List<GameListJavaBean.ListBean.OthersBean> others = gameListJavaBean.getList().getOthers();
                    EvvitraGameTempInfo evvitraGameTempInfo;
                    if (top != null) {
                        for (int i = 0; i < top.size(); i++) {
                            GameListJavaBean.ListBean.OthersBean othersBean = top.get(i);
                            if (othersBean != null) {
                                evvitraGameTempInfo = new EvvitraGameTempInfo();
                                evvitraGameTempInfo.setClk_url(othersBean.getClk_url());
                                evvitraGameTempInfo.setId(othersBean.getId());
                                tempInfos.add(evvitraGameTempInfo);
                                othersBean.setClk_url("");
                            }
                            othersBeanList.add(othersBean);
                        }
                    }
                    if (others != null) {
                        for (int j = 0; j < others.size(); j++) {
                            GameListJavaBean.ListBean.OthersBean othersBean = others.get(j);
                            if (othersBean != null) {
                                EvvitraGameTempInfo vlioagameTempInfo = new EvvitraGameTempInfo();
                                vlioagameTempInfo.setClk_url(othersBean.getClk_url());
                                vlioagameTempInfo.setId(othersBean.getId());
                                tempInfos.add(vlioagameTempInfo);
                                othersBean.setClk_url("");
                            }
                            othersBeanList.add(othersBean);
                        }
                    }
                }
                // Publishes the new list in one volatile write, only after it is fully built,
                // replacing any earlier list; the host callback runs after that.
                TempInfos = tempInfos;
                evvitraGameInfosCallback.gameInfoList(othersBeanList);
            }
        });

    }


    /**
     * Looks the id up in the latest list from getGameInfoList; the first matching entry wins and
     * its click URL is saved for startH5Game, so call this right before launching. Before any list
     * has loaded, the list is empty and every id returns false.
     */
    public boolean hasGame(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        // Reads the volatile field once, so a list replaced while the loop runs does not change
        // the list this loop walks.
        List<EvvitraGameTempInfo> tempInfos = TempInfos;
        for (int i = 0; i < tempInfos.size(); i++) {
            EvvitraGameTempInfo evvitraGameTempInfo = tempInfos.get(i);
            if (evvitraGameTempInfo != null) {
                if (id.equals(evvitraGameTempInfo.getId())) {
                    clkUrl = evvitraGameTempInfo.getClk_url();
                    return true;
                }

            }
        }
        return false;
    }


    public String getMediaAppid() {
        return mediaAppid;
    }
}
