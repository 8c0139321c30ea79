/*
 * Hosts a web game page in one of two web views, chosen once at creation, and connects it to
 * native ads, play-time reporting and an optional touch-based reward. The page calls methods on
 * the object registered as EvvitraAndroid to start play or to request banner, splash, spot and
 * reward-video ads. Each ad request is posted to the UI thread, parsed from JSON, and then either
 * loaded here through the ad loaders or handed to the matching manager singleton. Ad outcomes flow
 * back to the page as EVVITRA_JSSDK_EVENT calls through dispatchEvent, alongside tracking reports.
 * Play time accumulates from the page's start call across pause and resume until reportGameFinish
 * sends the stop report; reward progress is parked in GameCacheManager.currentTime for the next
 * instance.
 */
package evvitra.cn.game.game;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.List;
import java.util.UUID;

import evvitra.cn.base.core.DeviceInfo;
import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.base.network.util.EvvitraNetCallBack;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.base.utils.MD5;
import evvitra.cn.game.R;
import evvitra.cn.game.core.EvvitraGameConfigBuilder;
import evvitra.cn.game.core.EvvitraGameManager;
import evvitra.cn.game.game.ad.banner.BannerAdLoader;
import evvitra.cn.game.game.ad.splash.SplashAdLoader;
import evvitra.cn.game.game.ad.spot.SpotAdLoader;
import evvitra.cn.game.game.ad.video.RewardVideoLoader;
import evvitra.cn.game.game.inter.EvvitraClickCallback;
import evvitra.cn.game.game.inter.EvvitraGamePlayCallback;
import evvitra.cn.game.game.inter.EvvitraTouchCallback;
import evvitra.cn.game.game.javabean.GameAdJavaBean;
import evvitra.cn.game.reward.RewardDialog;
import evvitra.cn.game.reward.EvvitraRewardFragment;
import evvitra.cn.game.reward.interfaces.EvvitraCustomRewardCallBack;
import evvitra.cn.game.reward.javabean.EvvitraGameUserInfo;
import evvitra.cn.game.reward.manager.EvvitraAdBannerManager;
import evvitra.cn.game.reward.manager.EvvitraAdRewardVideoManager;
import evvitra.cn.game.reward.manager.EvvitraAdSpotManager;
import evvitra.cn.game.reward.manager.EvvitraAdSplashManager;
import evvitra.cn.game.reward.user.GameMissionListV2;
import evvitra.cn.game.ui.DragViewGroup;
import evvitra.cn.game.utils.GameApi;
import evvitra.cn.game.utils.SpUtil;
import evvitra.cn.game.utils.EvvitraGameUtil;
import evvitra.cn.game.utils.EvvitraGameUtil.EvvitraGameSubmitType;
import evvitra.cn.game.utils.EvvitraGoldView;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.splash.EvvitraGameSplashViewListener;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.video.EvvitraRewardViewListener;
import evvitra.cn.manager.splash.SplashManager;
import evvitra.cn.manager.video.VideoManager;

/**
 * 游戏中心的核心Activity
 */
public class EvvitraGameActivity extends FragmentActivity implements EvvitraBannerViewListener, EvvitraGameSplashViewListener, EvvitraSpotViewListener, EvvitraRewardViewListener {

    private static final String TAG = "EvvitraGameActivity";
    /**
     * 游戏首页url，返回时重新加载
     */
    public String baseUrl = "";
    /**
     * 当前正在加载的url
     */
    public String currentUrl = "http://192.168.evvitra_loading_one.evvitra_loading_seven:8848/demo/gameSdk/demo.html";

    /**
     * Holds a splash ad view; getSplash and the View-based request callback make it visible, and
     * hideSplash or onSplashToActivity set it back to GONE.
     */
    public FrameLayout splashContainer;

    /**
     * Set by onReceivedError and cleared by onPageStarted, so it describes only the load in
     * progress; onPageFinished reads it to tell a clean load from a failed one.
     */
    public boolean pageErrored = false;
    /**
     * True from onPageStarted until onPageFinished; the first-view report requires it, so a finish
     * with no matching start sends nothing.
     */
    public boolean pageLoading = false;
    /**
     * Chooses which web view the activity uses for its whole life; read once from the manager in
     * onCreate, and every later web-view call branches on it.
     */
    public boolean useXWebView = true;

    /**
     * Shown or hidden from the manager's isShowContainer flag on create and again on each resume,
     * and handed to the manager in onCreate.
     */
    public DragViewGroup timeContainer;
    public MenuPopup menu;
    /**
     * Only one of xWebView and webView is made visible, configured and loaded; the other stays in
     * the layout untouched.
     */
    public WebView xWebView;
    /**
     * Its touch and click callbacks drive hang-up and reward mode, and they are installed only
     * when useXWebView is false.
     */
    public EvvitraGameWebView webView;
    public RelativeLayout parentLayout;
    public LinearLayout bannerCoverLayout, bannerTopLayout, bannerBottomLayout, retryLayout, functionLayout;
    public ImageView menuMoreView;
    /**
     * Receives the manager's clickView; its click submits the task reward once progress is full.
     */
    public EvvitraSlideView slideView;
    /**
     * Taken from the manager and told about game start and finish; both calls are skipped when it
     * is null.
     */
    public EvvitraGamePlayCallback playCallback;
    public String gameId;
    public EvvitraGoldView goldView;
    /**
     * Makes the gamepage report go out at most once per activity: it is cleared after the first
     * page finish that had a start and no error.
     */
    public boolean firstReportPending = true;
    public String orientation;
    /**
     * Milliseconds. startTaskTime and oneTaskTime both become the first task detail's start value
     * times 1000; twoTaskTime and threeTaskTime are only logged in this class.
     */
    public int oneTaskTime, startTaskTime, twoTaskTime, threeTaskTime;
    /**
     * Supplied by the manager; onCreate hides it and adds it to slideView, and a splash request
     * hides it again.
     */
    public View clickView;
    /**
     * Values 2 and 3 replace the tag id, app id and vsdk in every ad request from the page; any
     * other value keeps what the page sent.
     */
    public int channelType = 1;//渠道类型
    /**
     * Built in onCreate; every behaviour-report URL appends it and then adds its own parameters
     * with &.
     */
    public String queryParams = "";
    /**
     * playedTime sums milliseconds of foreground play. playStartTime stays 0 until the page calls
     * evvitraGameStartGame, and onPause, onResume and reportGameFinish test that 0 to know whether
     * play has begun.
     */
    public long playedTime = 0, playStartTime, createTime;
    /**
     * rewardProgress is milliseconds of valid clicks toward the first task, capped at oneTaskTime.
     * rewardSeconds sums milliseconds of hang-up touch time and is divided by 1000 only when
     * compared with the configured reward time.
     */
    public int rewardProgress = 0, rewardSeconds = 0;
    /**
     * The most recent banner loader; it is released before each new banner load and again in
     * onDestroy.
     */
    public BannerAdLoader bannerAdLoader;
    public SpotAdLoader spotAdLoader;
    /**
     * Source of the device identifiers that evvitraUserMessage hashes when no user id is
     * configured.
     */
    public DeviceInfo deviceInfo;
    /**
     * Read once in onCreate and may be null. The hang-up callbacks are installed only when it is
     * non-null, so their getConfigBuilder() calls see a value.
     */
    public EvvitraGameConfigBuilder configBuilder;

    /**
     * Three integer modes, 1 to 3. The class is final and its constructor protected, so it cannot
     * be created outside its package.
     */
    public static final class OrientationType {
        public static final int MODE_ONE = 1;
        public static final int MODE_TWO = 2;
        public static final int MODE_THREE = 3;

        /**
         * Lists the three modes in ascending order.
         */
        public static final int[] values = {MODE_ONE, MODE_TWO, MODE_THREE};

        protected OrientationType() {

        }
    }

    public int defaultOrientation = OrientationType.MODE_THREE;
    /**
     * Gets a success call with the summed milliseconds when hang-up time reaches the reward time,
     * and a failure call when the idle countdown runs out.
     */
    public EvvitraCustomRewardCallBack rewardCallBack;
    /**
     * Gates both hang-up touch handlers; once it is false they return at once.
     */
    public boolean rewardEnabled = true;
    /**
     * Ticks left before an idle hang-up session fails. It starts at 10 and is reset to
     * configBuilder.getInvalidTime() on create and on every finger-up.
     */
    public int countdown = 10;
    /**
     * Created during construction on the main thread, so its messages run there. A touch with used
     * time removes pending messages, which cancels the countdown.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 is the only one used; each one consumes a tick and, while ticks remain,
            // schedules the next one a second later.
            if (msg.what == 0) {
                countdown--;
                // With invalid time 10, onEvvitraUp sends the first message at once and countdown
                // becomes 9. Messages follow each second, and the tenth, about 9 s after the
                // finger lifts, reaches 0 and reports failure.
                if (countdown > 0) {
                    handler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    // Accumulated touch time is dropped, so the next session starts again from
                    // zero.
                    rewardSeconds = 0;
                    rewardCallBack.evvitraCustomRewardFail();
                }
            }
            AppUtil.log(TAG, "handleMessage: " + countdown);
        }
    };

    /**
     * Builds the screen in a fixed order. It reads shared objects and views, configures and loads
     * the chosen web view, registers the page bridge, records the game id and query parameters,
     * and then installs hang-up or reward touch logic for the system web view. The URL,
     * orientation and game id come from the intent extras urlString, orientation and gameId.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evvitra_game);
        // The device info, reward callback and config are read before any view work, because the
        // countdown and the touch handlers below depend on them.
        deviceInfo = EvvitraBaseADManager.getDeviceInfo();
        rewardCallBack = EvvitraGameManager.getInstance().getEvvitraCustomRewardCallBack();
        configBuilder = EvvitraGameManager.getInstance().getEvvitraGameConfigBuilder();
        timeContainer = findViewById(R.id.evvitra_time_container);
        if (EvvitraGameManager.getInstance().isShowContainer()) {
            timeContainer.setVisibility(View.VISIBLE);
        } else {
            timeContainer.setVisibility(View.GONE);
        }
        // Without a config, the default of 10 ticks applies.
        if (configBuilder != null) {
            countdown = configBuilder.getInvalidTime();
        }
        parentLayout = findViewById(R.id.evvitra_parent);
        menuMoreView = findViewById(R.id.evvitra_menu_more);
        webView = findViewById(R.id.evvitra_wb);
        xWebView = findViewById(R.id.evvitra_xwb);


        bannerTopLayout = findViewById(R.id.evvitra_banner_top);
        bannerBottomLayout = findViewById(R.id.evvitra_banner_bottom);
        bannerCoverLayout = findViewById(R.id.evvitra_banner_cover);
        retryLayout = findViewById(R.id.evvitra_retry);

        splashContainer = findViewById(R.id.evvitra_splash_view);
        functionLayout = findViewById(R.id.evvitra_ll_function);
        slideView = findViewById(R.id.vsv_show);
        goldView = findViewById(R.id.gold_view_first);
        // Both extras may be absent; the field default for currentUrl is replaced by whatever the
        // intent carries, null included.
        orientation = getIntent().getStringExtra("orientation");
        currentUrl = getIntent().getStringExtra("urlString");


        AppUtil.log(TAG, "gameUrl:" + currentUrl);
        // Kept as the home page. Back navigation reloads it, and onPageFinished compares against
        // it to decide when to clear banners.
        baseUrl = currentUrl;
        useXWebView = EvvitraGameManager.getInstance().isXWebview();
        // Created after useXWebView is known, because the popup's constructor chooses its refresh
        // handler from that flag.
        menu = new MenuPopup(EvvitraGameActivity.this);
        if (useXWebView) {
            AppUtil.log(TAG, "evvitra_xwb=");
            xWebView.setVisibility(View.VISIBLE);
        } else {
            AppUtil.log(TAG, "evvitra_wb=");
            webView.setVisibility(View.VISIBLE);
        }
        if (useXWebView) {
            // Both branches apply the same settings, to the library WebSettings here and to the
            // platform WebSettings below: JavaScript and pop-up windows, file access, zoom, DOM
            // storage and databases, and network images.
            WebSettings webSettings = xWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            // Remote debugging of platform web views in the process is turned on only when the app
            // is built debuggable; the static call needs API 19.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                android.webkit.WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            }
            webSettings.setAllowFileAccess(true);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);

            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setBlockNetworkImage(false);
            // Installs the clients that keep currentUrl, the error and loading flags, SSL handling
            // and the first-view report up to date.
            xWebView.setWebViewClient(new XWebViewClient());
            xWebView.setWebChromeClient(new XWebChromeClient());
        } else {
            android.webkit.WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // This is the static platform setting reached through the instance, with the same
                // debuggable-only rule.
                webView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            }
            webSettings.setAllowFileAccess(true);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);

            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setBlockNetworkImage(false);
            webView.setWebViewClient(new SystemWebViewClient());
            webView.setWebChromeClient(new SystemWebChromeClient());
        }


        if (useXWebView) {
            // The object is registered before the first loadUrl, so the first page already sees it
            // under the name EvvitraAndroid.
            xWebView.addJavascriptInterface(new EvvitraJavaScriptinterface(this), "EvvitraAndroid");//设置webview对象和h5中的页面js对象进行绑定
        } else {
            webView.addJavascriptInterface(new EvvitraJavaScriptinterface(this), "EvvitraAndroid");//设置webview对象和h5中的页面js对象进行绑定
        }

        if (useXWebView) {
            xWebView.loadUrl(currentUrl);
        } else {
            webView.loadUrl(currentUrl);
        }

        clickView = EvvitraGameManager.getInstance().getClickView();
        createTime = System.currentTimeMillis();

        playCallback = EvvitraGameManager.getInstance().getEvvitraGamePlayCallback();

        gameId = getIntent().getStringExtra("gameId");

        EvvitraGameManager.getInstance().setGameId(gameId);
        EvvitraGameManager.getInstance().setEvvitraDownTimeContainer(timeContainer, this);//初始化
        // For example, vdid "a", media id "m" and game "g" give "?vdid=a&vmedia=m&vgid=g".
        queryParams = "?vdid=" + EvvitraGameManager.getInstance().getVdid() + "&vmedia=" + EvvitraGameManager.getInstance().getMediaID() + "&vgid=" + gameId;
        AppUtil.log(TAG, "null == evvitraClickCallback=clickView=" + (null == clickView));
        if (null != clickView) {
            // The view is added hidden; a splash request hides it again.
            clickView.setVisibility(View.INVISIBLE);
            slideView.addView(clickView);

        }


        //游戏+按钮
        menuMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the close, refresh and sound menu under the more button.
                menu.showAsDropDown(menuMoreView);
            }
        });

        // Hang-up mode and reward progress depend on EvvitraGameWebView callbacks, so neither is
        // set up for the library web view.
        if (!useXWebView) {
            //挂机模式
            if (null != configBuilder && configBuilder.isHangUp()) {
                // Hang-up mode: time reported by touches is summed toward the configured reward
                // time, and lifting the finger starts the idle countdown.
                webView.setTouchCallback(new EvvitraTouchCallback() {
                    @Override
                    public void onEvvitraDown(long downTime) {
                    }

                    @Override
                    public void onEvvitraTouch(int usedTime) {
                        //如果没有正在领取倒计时时
                        if (!isRewardEnabled()) {
                            return;
                        }
                        //如果倒计时时间大于0，则说明在游戏操作
                        if (usedTime <= 0) {
                            return;
                        }
                        // Cancels any idle countdown still running from the last finger-up.
                        handler.removeMessages(0);
                        rewardSeconds = rewardSeconds + usedTime;
                        // The int division truncates before Math.ceil sees the value. For example,
                        // 29500 ms gives 29, which is below a reward time of 30; a further 800 ms
                        // gives 30300, which gives 30 and triggers success with 30300.
                        double seconds = Math.ceil(rewardSeconds / 1000);
                        if (seconds >= getConfigBuilder().getRewardTime()) {
                            rewardCallBack.evvitraCustomRewardSuccess(rewardSeconds);
                            //如果达到倒计时条件，则初始化秒数
                            rewardSeconds = 0;
                            // 如果为false则继续进行倒计时否则等待回调重置倒计时
                            if (getConfigBuilder().isRewardOne()) {
                                setRewardEnabled(false);
                            } else {
                                setRewardEnabled(true);
                            }
                        }
                    }

                    @Override
                    public void onEvvitraMove(int moveTime) {
                    }

                    @Override
                    public void onEvvitraUp() {
                        //如果领取倒计时开关是关闭的
                        if (!isRewardEnabled()) {
                            return;
                        }
                        // Each finger-up restarts the countdown from the full invalid time and
                        // sends the first tick at once.
                        countdown = getConfigBuilder().getInvalidTime();
                        handler.sendEmptyMessage(0);
                    }

                });
            }

            // Reward mode needs a cached mission list with at least one task; otherwise the return
            // ends onCreate and neither click callback below is registered.
            if (EvvitraGameManager.getInstance().isReward()) {
                if (EvvitraGameUtil.missionList == null || EvvitraGameUtil.missionList.getData() == null || EvvitraGameUtil.missionList.getData().getTask() == null || EvvitraGameUtil.missionList.getData().getTask().isEmpty()) {
                    return;
                }
                // Only the first task and its first detail drive progress here and in submitTask.
                List<GameMissionListV2.DataBean.TaskBean.TaskDetailBean> task_detail = EvvitraGameUtil.missionList.getData().getTask().get(0).getTask_detail();
                if (task_detail == null) {
                    return;
                }
                // The task time is the detail's start value in seconds converted to milliseconds,
                // for example 30 to 30000. The gold view appears only when a detail exists.
                if (task_detail.size() > 0) {
                    startTaskTime = task_detail.get(0).getStart() * 1000;
                    oneTaskTime = task_detail.get(0).getStart() * 1000;

                    goldView.setVisibility(View.VISIBLE);

                }
                AppUtil.log(TAG, "EvvitraGameUtil.CURRENT_TIME=" + GameCacheManager.currentTime + "oneTask" + oneTaskTime);

                // Restores progress left by the previous instance. For example, 15000 saved
                // against a task time of 60000 draws 25.
                if (GameCacheManager.currentTime > 0 && oneTaskTime > 0) {
                    rewardProgress = GameCacheManager.currentTime;
                    // Posted so that it runs after onCreate returns, once the view is in place.
                    goldView.post(new Runnable() {
                        @Override
                        public void run() {
                            goldView.setProgress(rewardProgress * 100 / oneTaskTime);
                        }
                    });
                }

                slideView.setClickCallback(new EvvitraClickCallback() {
                    @Override
                    public void onTouch(int time) {
                    }

                    @Override
                    public void onViewClick() {
                        AppUtil.log(TAG, "vsv_show.click=");
                        // Exact equality works because the touch handler caps progress at
                        // oneTaskTime.
                        if (rewardProgress == oneTaskTime) {
                            //点击之后判断累计时间是否达到领取奖励的标准，如果是就请求奖励数据
                            submitTask(EvvitraGameActivity.this, EvvitraGameUtil.missionList);
                        }
                    }

                    @Override
                    public void onGameClosed() {

                    }

                    @Override
                    public void onGameStart() {

                    }
                });

                // startTaskTime is passed to the web view together with the callback; each valid
                // click then reports its time to onTouch.
                webView.setClickCallback(startTaskTime, new EvvitraClickCallback() {
                    @Override
                    public void onTouch(int time) {
                        //如果有注册点击时间监听，这次点击有效，则time为点击有效时间
                        //点击时触发达到条件领奖
                        AppUtil.log(TAG, "onTouch:" + "currentTime=" + rewardProgress +
                                "++" + "startTime=" + time +
                                "oneTask=" + oneTaskTime +
                                "++" + "twoTask=" + twoTaskTime +
                                "++" + "threeTask=" + threeTaskTime);
                        // Clicks reported with no time add nothing.
                        if (time <= 0) {
                            return;
                        }
                        rewardProgress = rewardProgress + time;
                        // With a task time of 30000 and progress of 28000, a 5000 ms click gives
                        // 33000. Progress is then capped at 30000, the animation stops, and the
                        // slide view's click becomes able to submit.
                        if ((rewardProgress < oneTaskTime)) {
                            goldView.setProgress(rewardProgress * 100 / oneTaskTime);
                        }
                        if (rewardProgress >= oneTaskTime) {
                            //先停止动画
                            goldView.stop();
                            rewardProgress = oneTaskTime;
                        }
                    }

                    @Override
                    public void onViewClick() {

                    }

                    @Override
                    public void onGameStart() {

                    }

                    @Override
                    public void onGameClosed() {

                    }

                });

            }
        }
    }

    /**
     * Tears down in an order that lets the page hear it is leaving before the views go: notify the
     * page, dismiss the menu, empty the layouts, strip and destroy the web view in use, release
     * the banner and stop the countdown.
     */
    @Override
    public void onDestroy() {
        // Called first, while parentLayout is still set, because runJavascript does nothing once
        // parentLayout is null.
        runJavascript("evvitra_Game_Sdk.evvitraOutGame()");
        // A popup still showing when the activity goes away would leak its window.
        if (menu != null && menu.isShowing()) {
            menu.dismiss();
        }
        if (parentLayout != null) {
            parentLayout.removeAllViews();
            parentLayout = null;
        }
        if (slideView != null) {
            slideView.removeAllViews();
            slideView = null;
        }

        if (null != clickView) {
            clickView = null;
        }

        if (useXWebView) {
            // The web view is detached from its parent, stopped, has JavaScript disabled and its
            // content blanked before destroy is called, so it holds no page while it is freed.
            if (xWebView != null) {
                xWebView.setVisibility(View.GONE);
                ViewGroup parent = (ViewGroup) xWebView.getParent();
                if (parent != null) {
                    parent.removeView(xWebView);
                }
                xWebView.stopLoading();
                xWebView.getSettings().setJavaScriptEnabled(false);
                xWebView.loadDataWithBaseURL(null, "", "text/html", "utf-evvitra_loading_eight", null);
                // about:blank needs API 18 or later; older versions clear the view instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    xWebView.loadUrl("about:blank");
                } else {
                    xWebView.clearView();
                }
                xWebView.freeMemory();
                xWebView.removeAllViews();
                // Errors from destroy are swallowed; the field is set to null only when destroy
                // returns normally.
                try {
                    xWebView.destroy();
                    xWebView = null;
                } catch (Throwable ex) {
                }
            }

        } else {
            // The same teardown steps, applied to the system web view.
            if (webView != null) {
                webView.setVisibility(View.GONE);
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
                webView.stopLoading();
                webView.getSettings().setJavaScriptEnabled(false);
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-evvitra_loading_eight", null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    webView.loadUrl("about:blank");
                } else {
                    webView.clearView();
                }
                webView.freeMemory();
                webView.removeAllViews();
                try {
                    webView.destroy();
                    webView = null;
                } catch (Throwable ex) {
                }
            }
        }

        if (null != bannerAdLoader) {
            bannerAdLoader.release();
        }
        // Removes every pending countdown tick, so no reward failure is reported after the
        // activity is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * 按键监听 网页可返回则网页返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back with history does not step back one page. It jumps to the first history entry or
        // reloads baseUrl, clears all banners, and keeps the activity open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (useXWebView) {
                // Only a web view with history is handled here; otherwise the code falls through
                // to the finish report.
                if (xWebView.canGoBack()) {
                    WebBackForwardList backForwardList = xWebView.copyBackForwardList();

                    AppUtil.log(TAG, "backForwardList: " + (backForwardList != null) + "+++" + (backForwardList.getSize() != 0));
                    if (backForwardList.getSize() != 0) {
                        // For example, currentIndex 3 gives goBackOrForward(-3), which lands on
                        // index 0, the first page. If that step is not possible, or the index is
                        // already 0, baseUrl is reloaded.
                        int currentIndex = backForwardList.getCurrentIndex();
                        if (currentIndex > 0 && null != xWebView) {
                            if (xWebView.canGoBackOrForward(-currentIndex)) {
                                xWebView.goBackOrForward(-currentIndex);
                            } else {
                                if (null != xWebView) {
                                    xWebView.loadUrl(baseUrl);
                                }
                            }
                        } else {
                            if (null != xWebView) {
                                xWebView.loadUrl(baseUrl);
                            }
                        }
                        // Marks the home page as current, so refresh and onPageFinished treat it
                        // as such.
                        currentUrl = baseUrl;
                        AppUtil.log(TAG, "gobackFirstUrl: " + currentUrl);
                        // Banners placed by the game page are removed on the way back.
                        if (bannerCoverLayout != null) {
                            bannerCoverLayout.removeAllViews();
                        }
                        if (bannerBottomLayout != null) {
                            bannerBottomLayout.removeAllViews();
                        }
                        if (bannerTopLayout != null) {
                            bannerTopLayout.removeAllViews();
                        }
                    } else {
                        if (null != xWebView) {
                            xWebView.loadUrl(baseUrl);
                        }
                    }

                    // Returning false without calling super keeps the default back handling from
                    // running for this press.
                    return false;
                }
            } else {
                // The same steps, applied to the system web view.
                if (webView.canGoBack()) {
                    android.webkit.WebBackForwardList backForwardList = webView.copyBackForwardList();

                    AppUtil.log(TAG, "backForwardList: " + (backForwardList != null) + "+++" + (backForwardList.getSize() != 0));
                    if (backForwardList.getSize() != 0) {
                        int currentIndex = backForwardList.getCurrentIndex();
                        if (currentIndex > 0 && null != webView) {
                            if (webView.canGoBackOrForward(-currentIndex)) {
                                webView.goBackOrForward(-currentIndex);
                            } else {
                                if (null != webView) {
                                    webView.loadUrl(baseUrl);
                                }
                            }
                        } else {
                            if (null != webView) {
                                webView.loadUrl(baseUrl);
                            }
                        }
                        currentUrl = baseUrl;
                        AppUtil.log(TAG, "gobackFirstUrl: " + currentUrl);
                        if (bannerCoverLayout != null) {
                            bannerCoverLayout.removeAllViews();
                        }
                        if (bannerBottomLayout != null) {
                            bannerBottomLayout.removeAllViews();
                        }
                        if (bannerTopLayout != null) {
                            bannerTopLayout.removeAllViews();
                        }
                    } else {
                        if (null != webView) {
                            webView.loadUrl(baseUrl);
                        }
                    }

                    return false;
                }
            }
            // With no history left, the stop report is sent before the default handling closes the
            // screen.
            reportGameFinish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Time is banked only after play has started. For example, play started at 1000 and paused
        // at 61000 adds 60000 ms.
        if (playStartTime > 0) {
            playedTime += System.currentTimeMillis() - playStartTime;
            AppUtil.log(TAG, "onPause: vplay=" + System.currentTimeMillis());
            AppUtil.log(TAG, "onPause: vplay=" + playedTime);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarting the clock on resume leaves background time out. Resuming at 100000 and
        // finishing at 130000 adds another 30000 ms.
        if (playStartTime > 0) {
            playStartTime = System.currentTimeMillis();
            AppUtil.log(TAG, "onResume vplay: " + playStartTime);
        }
        if (EvvitraGameManager.getInstance().isShowContainer()) {
            timeContainer.setVisibility(View.VISIBLE);
        } else {
            timeContainer.setVisibility(View.GONE);
        }
        // Lets the splash loader continue after the screen returns.
        SplashAdLoader.getInstance().resume();
    }

    /**
     * Keeps currentUrl, the error and loading flags and the first-view report up to date for the
     * system web view.
     */
    public final class SystemWebViewClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            AppUtil.log(TAG, "shouldOverrideUrlLoading" + url);
            currentUrl = url;
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * This overload only delegates; pageErrored and currentUrl are changed only by the
         * int-code overload below.
         */
        @Override
        public void onReceivedError(android.webkit.WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);    //加载错误
            pageErrored = true;
            AppUtil.log(TAG, "onReceivedError failingUrl：" + failingUrl);
            // The refresh button reloads currentUrl, so after an error it retries the page that
            // failed.
            currentUrl = failingUrl;
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A new load clears the previous error and marks a load in progress.
            pageErrored = false;
            pageLoading = true;
        }

        @Override
        public void onReceivedSslError(android.webkit.WebView webView, android.webkit.SslErrorHandler handler, android.net.http.SslError sslError) {
            AppUtil.log(TAG, "onReceivedSslError");
            // Any SSL error cancels the load.
            handler.cancel();
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            super.onPageFinished(view, url);
            // Banners are dropped whenever the home page finishes loading.
            if (baseUrl.equals(currentUrl)) {
                if (bannerCoverLayout != null) {
                    bannerCoverLayout.removeAllViews();
                }
                if (bannerBottomLayout != null) {
                    bannerBottomLayout.removeAllViews();
                }
                if (bannerTopLayout != null) {
                    bannerTopLayout.removeAllViews();
                }
            }
            // The gamepage report goes out only for the first page that finished after a start
            // without an error.
            if (pageLoading && !pageErrored && firstReportPending) {
                EvvitraHttpUtil.submitBehavior("http://api.game.example/gm/gamepage" + queryParams + "&vrnd=" + EvvitraGameManager.getInstance().getVrnd());
                firstReportPending = false;
            }
            // Cleared on every finish, errors included.
            pageLoading = false;
        }
    }

    /**
     * Installed with an empty progress handler; load progress is not shown.
     */
    public final class SystemWebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
        }

    }

    /**
     * The library web view's counterpart of SystemWebViewClient, with the same flag, banner and
     * report handling.
     */
    public final class XWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Unlike the system client, it loads the URL itself and returns true, so the web view
            // does not load it a second time.
            webView.loadUrl(url);
            currentUrl = url;
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            if (baseUrl.equals(currentUrl)) {
                if (bannerCoverLayout != null) {
                    bannerCoverLayout.removeAllViews();
                }
                if (bannerBottomLayout != null) {
                    bannerBottomLayout.removeAllViews();
                }
                if (bannerTopLayout != null) {
                    bannerTopLayout.removeAllViews();
                }
            }
            // The same once-only gamepage report as the system client.
            if (pageLoading && !pageErrored && firstReportPending) {
                EvvitraHttpUtil.submitBehavior("http://api.game.example/gm/gamepage" + queryParams + "&vrnd=" + EvvitraGameManager.getInstance().getVrnd());
                firstReportPending = false;
            }
            pageLoading = false;
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            pageErrored = false;
            pageLoading = true;
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
            // The default handling runs first, and then the load is cancelled.
            super.onReceivedSslError(webView, handler, sslError);
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            pageErrored = true;
            AppUtil.log(TAG, "xweb  onReceivedError：" + failingUrl);
            currentUrl = failingUrl;
        }
    }

    public final class XWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
        }
    }

    /**
     * PopWindow刷新，关闭，声音
     */
    public final class MenuPopup extends PopupWindow {

        /**
         * Starts true; the first tap turns sound off on the page.
         */
        public boolean voiceOn = true;//是否声音
        public Context context;
        public ImageView closeButton, refreshButton, voiceButton;

        /**
         * Builds a focusable popup from evvitra_game_menu_layout and wires its three buttons. It
         * must be created after useXWebView is set.
         */
        public MenuPopup(Context context) {
            super(context);
            this.context = context;
            View view = LayoutInflater.from(context).inflate(R.layout.evvitra_game_menu_layout, null);
            // 设置PopupWindow的View
            setContentView(view);

            // A background drawable is set so that taps outside can dismiss the popup on older
            // platform versions.
            this.setBackgroundDrawable(new BitmapDrawable(this.context.getResources(), (Bitmap) null));
            closeButton = view.findViewById(R.id.evvitra_iv_closed);
            refreshButton = view.findViewById(R.id.evvitra_iv_refresh);
            voiceButton = view.findViewById(R.id.evvitra_iv_voice);

            setFocusable(true);
            setOutsideTouchable(true);

            // Closing tells the page first, sends the stop report with the final play time, and
            // only then finishes the activity.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtil.log(TAG, "222");
                    //关闭的时候上报动单
                    runJavascript("evvitra_Game_Sdk.evvitraOutGame()");
                    reportGameFinish();
                    finish();
                }
            });

            // The refresh handler is chosen once from useXWebView and reloads currentUrl in the
            // matching web view.
            if (useXWebView) {
                refreshButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != xWebView) {
                            xWebView.loadUrl(currentUrl);
                            MenuPopup.this.dismiss();
                        }
                    }
                });
            } else {
                refreshButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtil.log(TAG, "111");
                        if (null != webView) {
                            webView.loadUrl(currentUrl);
                            MenuPopup.this.dismiss();
                        }
                    }
                });
            }

            voiceButton.setOnClickListener(new View.OnClickListener() {
                // getDrawable(int) on a Context needs API 21.
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onClick(View v) {
                    // Each tap flips the state, swaps the icon, and tells the page to stop or
                    // resume its audio.
                    if (isVoiceOn()) {
                        setVoiceOn(false);

                        voiceButton.setImageDrawable(getDrawable(R.drawable.evvitra_voice_close));
                        runJavascript("evvitra_Game_Sdk.evvitraClosePlay()");
                    } else {
                        setVoiceOn(true);
                        voiceButton.setImageDrawable(getDrawable(R.drawable.evvitra_voice_open));
                        runJavascript("evvitra_Game_Sdk.evvitraAutoPlay()");
                    }
                }
            });
        }

        private boolean isVoiceOn() {
            return voiceOn;
        }

        private void setVoiceOn(boolean voiceOn) {
            this.voiceOn = voiceOn;
        }
    }

    ///供H5页面调用的JS接口
    public class EvvitraJavaScriptinterface {

        public Context context;

        public EvvitraJavaScriptinterface(Context context) {
        }

        ///页面游戏开始
        @JavascriptInterface
        public void evvitraGameStartGame() {
            // The page calls this when play begins. Timing starts from now, the gstart report is
            // sent, and touch tracking is enabled for the system web view.
            AppUtil.log(TAG, "evvitraGameStartGame:");
            playStartTime = System.currentTimeMillis();
            AppUtil.log(TAG, "evvitraGameStartGame: vplay startTime=" + playStartTime);
            EvvitraHttpUtil.submitBehavior("http://api.game.example/gm/gstart" + queryParams + "&vrnd=" + EvvitraGameManager.getInstance().getVrnd());
            if (!useXWebView) {
                webView.enableTouch();
            }
            // The host app is told which game started.
            if (null != playCallback) {
                playCallback.startGame(gameId);
            }
        }

        //页面sdk版本获取
        @JavascriptInterface
        public String evvitraSdkVersion() {
            // Returns a constant; nothing is read or computed.
            AppUtil.log(TAG, "getVersionName:5.8");
            return "2_5.8";

        }

        ///页面banner广告展示
        @JavascriptInterface
        public void evvitraBannerShow(final String adJson, final boolean isCover, final boolean isTop) {
            // isCover chooses the overlay layout pinned to the top or bottom of the parent,
            // instead of the fixed top or bottom layout chosen by isTop. The chosen layout is
            // emptied, sized to full width, and filled either here or by the banner manager.
            AppUtil.log(TAG, "evvitraBannerShow:" + adJson + "isCover=" + isCover + "isTop=" + isTop);

            // Bridge methods run off the UI thread, so view work is posted. After onDestroy,
            // parentLayout is null and the request is dropped.
            if (parentLayout != null) {
                parentLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        showFunctionLayout();
                        ViewGroup bannerViewGroup = null;//需要替换的透明Layout对象
                        // Cover banners get RelativeLayout parameters that align them to an edge
                        // of the parent; the fixed slots get LinearLayout parameters.
                        if (isCover) {
                            RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                            if (isTop) {
                                para.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                bannerViewGroup = bannerCoverLayout;
                                if (bannerViewGroup != null) {
                                    bannerViewGroup.removeAllViews();
                                    bannerViewGroup.setLayoutParams(para);
                                }
                            } else {
                                para.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                bannerViewGroup = bannerCoverLayout;
                                if (bannerViewGroup != null) {
                                    bannerViewGroup.removeAllViews();
                                    bannerViewGroup.setLayoutParams(para);
                                }
                            }

                        } else {
                            if (isTop) {
                                bannerViewGroup = bannerTopLayout;
                                if (bannerViewGroup != null) {
                                    bannerViewGroup.removeAllViews();
                                }
                            } else {
                                bannerViewGroup = bannerBottomLayout;
                                if (bannerViewGroup != null) {
                                    bannerViewGroup.removeAllViews();
                                }
                            }
                            if (bannerViewGroup != null) {
                                LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                bannerViewGroup.setLayoutParams(para);
                            }
                        }
                        //显示banner
                        if (bannerViewGroup == null) {
                            return;
                        }

                        // Cleared again just before loading, so only the new banner is shown.
                        bannerViewGroup.removeAllViews();
                        AppUtil.log(TAG, "bannerViewGroup高度：" + bannerTopLayout.getHeight() + "宽度：" + bannerTopLayout.getWidth());
                        GameAdJavaBean adJavaBean = formatGameAd(adJson);
                        // Channels 2 and 3 override the ad ids and vsdk from the page with fixed
                        // ones; channel 1 keeps the page's values.
                        if (channelType == 2) {
                            adJavaBean.setTagid("YOUR_BANNER_TAG_ID");
                            adJavaBean.setAppid("YOUR_APP_ID");
                            adJavaBean.setVsdk("17");
                        } else if (channelType == 3) {
                            adJavaBean.setTagid("");
                            adJavaBean.setAppid("");
                            adJavaBean.setVsdk("18");
                        }

                        // Auto-load uses getBanner here; otherwise the manager loads the banner
                        // and reports back to this activity's banner callbacks.
                        if (EvvitraAdBannerManager.init().isAutoLoad()) {
                            getBanner(adJavaBean, bannerViewGroup);
                        } else {
                            EvvitraAdBannerManager.init().LoadAd(EvvitraGameActivity.this, bannerViewGroup, adJavaBean.getTagid(), adJavaBean);
                            EvvitraAdBannerManager.init().setExposureCallBack(EvvitraGameActivity.this);
                        }

                    }
                });

            }
        }

        ///页面开屏广告展示
        @JavascriptInterface
        public void evvitraGamePlaySplashShow(final String adJson) {
            AppUtil.log(TAG, "evvitraGamePlaySplashShow:" + adJson);
            if (parentLayout != null) {
                parentLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        showFunctionLayout();
                        // An empty JSON string still shows the function layout but requests no ad.
                        if (TextUtils.isEmpty(adJson)) {
                            return;
                        }
                        // The click view is hidden while a splash is requested.
                        if (clickView != null) {
                            clickView.setVisibility(View.INVISIBLE);
                        }
                        GameAdJavaBean adJavaBean = formatGameAd(adJson);

                        if (channelType == 2) {
                            adJavaBean.setTagid("YOUR_SPLASH_TAG_ID");
                            adJavaBean.setAppid("YOUR_APP_ID");
                            adJavaBean.setVsdk("17");
                        } else if (channelType == 3) {
                            adJavaBean.setTagid("");
                            adJavaBean.setAppid("");
                            adJavaBean.setVsdk("18");
                        }

                        // Auto-load goes through getSplash; otherwise the manager loads the splash
                        // with this activity as its listener.
                        if (EvvitraAdSplashManager.init().isAutoLoad()) {
                            AppUtil.log(TAG, "isAutoLoad:" + EvvitraAdSplashManager.init().isAutoLoad());
                            getSplash(adJavaBean);
                        } else {
                            AppUtil.log(TAG, "LoadAd:" + adJavaBean.getTagid());
                            EvvitraAdSplashManager.init().setExposureCallBack(EvvitraGameActivity.this);
                            EvvitraAdSplashManager.init().LoadAd(EvvitraGameActivity.this, adJavaBean.getTagid(), adJavaBean);
                        }
                    }
                });
            }
        }

        ///页面激励视频广告展示
        @JavascriptInterface
        public void evvitraRewardVideoShow(final String adJson) {
            AppUtil.log(TAG, "evvitraRewardVideoShow:" + adJson);
            if (parentLayout != null) {
                parentLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        showFunctionLayout();
                        GameAdJavaBean adJavaBean = formatGameAd(adJson);

                        if (channelType == 2) {
                            adJavaBean.setTagid("YOUR_REWARD_VIDEO_TAG_ID");
                            adJavaBean.setAppid("YOUR_APP_ID");
                            adJavaBean.setVsdk("17");
                        } else if (channelType == 3) {
                            adJavaBean.setTagid("YOUR_SDK18_REWARD_VIDEO_TAG_ID");
                            adJavaBean.setAppid("YOUR_SDK18_APP_ID");
                            adJavaBean.setVsdk("18");
                        }

                        // Auto-load shows a video cached by requestRewardVideo; otherwise the
                        // manager shows the ad for the tag id.
                        if (EvvitraAdRewardVideoManager.init().isAutoLoad()) {
                            showRewardVideo(adJavaBean);
                        } else {
                            EvvitraAdRewardVideoManager.init().showAd(EvvitraGameActivity.this, adJavaBean.getTagid());
                        }
                    }
                });
            }
        }

        ///页面spot广告展示
        @JavascriptInterface
        public void evvitraSpotShow(final String adJson) {
            AppUtil.log(TAG, "evvitraSpotShow:" + adJson);

            if (parentLayout != null) {
                parentLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        showFunctionLayout();
                        GameAdJavaBean adJavaBean = formatGameAd(adJson);

                        if (channelType == 2) {
                            adJavaBean.setTagid("YOUR_SPOT_TAG_ID");
                            adJavaBean.setAppid("YOUR_APP_ID");
                            adJavaBean.setVsdk("17");
                        } else if (channelType == 3) {
                            adJavaBean.setTagid("");
                            adJavaBean.setAppid("");
                            adJavaBean.setVsdk("18");
                        }


                        // Auto-load goes through getSpot; otherwise the manager places the spot in
                        // parentLayout and reports back here.
                        if (EvvitraAdSpotManager.init().isAutoLoad()) {
                            getSpot(adJavaBean);
                        } else {
                            EvvitraAdSpotManager.init().LoadAd(EvvitraGameActivity.this, parentLayout, adJavaBean.getTagid(), adJavaBean);
                            EvvitraAdSpotManager.init().setExposureCallBack(EvvitraGameActivity.this);
                        }

                    }
                });
            }
        }

        ///页面激励视频广告加载
        @JavascriptInterface
        public void evvitraRewardVideoLoading(final String adJson) {
            AppUtil.log(TAG, "evvitraRewardVideoLoading:" + adJson);
            if (parentLayout != null) {
                parentLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        showFunctionLayout();
                        GameAdJavaBean adJavaBean = formatGameAd(adJson);

                        if (channelType == 2) {
                            adJavaBean.setTagid("YOUR_REWARD_VIDEO_TAG_ID");
                            adJavaBean.setAppid("YOUR_APP_ID");
                            adJavaBean.setVsdk("17");
                        } else if (channelType == 3) {
                            adJavaBean.setTagid("YOUR_SDK18_REWARD_VIDEO_TAG_ID");
                            adJavaBean.setAppid("YOUR_SDK18_APP_ID");
                            adJavaBean.setVsdk("18");
                        }

                        // Auto-load requests here with the detailed tracking listener; otherwise
                        // the manager loads and calls this activity's reward callbacks.
                        if (EvvitraAdRewardVideoManager.init().isAutoLoad()) {
                            requestRewardVideo(adJavaBean);
                        } else {
                            EvvitraAdRewardVideoManager.init().setExposureCallBack(EvvitraGameActivity.this);
                            EvvitraAdRewardVideoManager.init().LoadAd(EvvitraGameActivity.this, adJavaBean.getTagid(), adJavaBean);
                        }
                    }
                });
            }
        }


        /**
         * Returns an empty bean when parsing throws or yields null, so callers can always set
         * fields on the result. For example, malformed JSON still gives a bean whose tag id the
         * channel override can fill.
         */
        public GameAdJavaBean formatGameAd(String adJson) {
            GameAdJavaBean adJavaBean = new GameAdJavaBean();
            try {
                GameAdJavaBean parsed = new Gson().fromJson(adJson, GameAdJavaBean.class);
                if (parsed != null) {
                    adJavaBean = parsed;
                }
            } catch (Exception e) {
                AppUtil.log(TAG, "formatGameAd Exception:" + e.toString());
            }
            return adJavaBean;
        }

        //负责用户uuid的储存
        @JavascriptInterface
        public String evvitraUserMessage() {
            // A configured user id wins. With none, and all five device ids empty, a random UUID
            // is stored once under "uuid" and reused. Otherwise the result is the MD5 of the five
            // ids joined in a fixed order.
            if (null != getConfigBuilder() && !TextUtils.isEmpty(getConfigBuilder().getUserId())) {
                return getConfigBuilder().getUserId();
            } else {
                if (TextUtils.isEmpty(getDeviceInfo().getIdfa()) && TextUtils.isEmpty(getDeviceInfo().getOaid()) && TextUtils.isEmpty(getDeviceInfo().getImei()) && TextUtils.isEmpty(getDeviceInfo().getMac()) && TextUtils.isEmpty(getDeviceInfo().getAnid())) {
                    String uuid = "";
                    SpUtil sp = new SpUtil(EvvitraGameActivity.this);
                    uuid = sp.getString("uuid", "");
                    if (TextUtils.isEmpty(uuid)) {
                        uuid = UUID.randomUUID().toString();
                        sp.putString("uuid", uuid);
                    }
                    // The value is read back from storage, so every later call returns the same
                    // UUID.
                    return sp.getString("uuid", "");
                } else {
                    return MD5.getMD5Code(getDeviceInfo().getIdfa() + getDeviceInfo().getOaid() + getDeviceInfo().getImei() + getDeviceInfo().getMac() + getDeviceInfo().getAnid());
                }
            }
        }
    }

    /**
     * Only GONE is switched to VISIBLE; a layout that is INVISIBLE is left as it is.
     */
    public final void showFunctionLayout() {
        if (functionLayout != null && functionLayout.getVisibility() == View.GONE) {
            functionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The activity-level reward callbacks are used when a manager is given this activity. They
     * only forward events to the page, and their names differ from those sent by
     * requestRewardVideo's own listener.
     */
    @Override
    public void onRewardVideoRequestFailed(String adid, int errorCode, String msg) {
        dispatchEvent("onRequestFailed()");
        AppUtil.log(TAG, "onRewardVideoRequestFailed：adId=");
    }

    @Override
    public void onRewardVideoCached(String adid) {
        AppUtil.log(TAG, "onRewardVideoCached：adId=");
        dispatchEvent("onLoadVideo()");
    }

    @Override
    public void onRewardVideoPlayStart(String adid) {
        dispatchEvent("onRewardVideoPlayStart()");
        AppUtil.log(TAG, "onRewardVideoPlayStart：adId=");
    }

    @Override
    public void onRewardVideoClicked(String adid) {
        dispatchEvent("onRewardVideoClicked()");
        AppUtil.log(TAG, "onRewardVideoClicked:adId=");
    }

    @Override
    public void onRewardVideoVerify(String adid) {
        dispatchEvent("onRewardVideoVerify()");
        AppUtil.log(TAG, "onRewardVideoVerify：adId=");
    }

    @Override
    public void onRewardVideoFinish(String adid) {
        dispatchEvent("onRewardVideoFinish()");
        AppUtil.log(TAG, "onRewardVideoFinish：adId=");
    }

    @Override
    public void onRewardVideoClosed(String adid) {
        dispatchEvent("onRewardVideoClosed()");
        AppUtil.log(TAG, "onRewardVideoClosed:adId=");

    }

    @Override
    public void onRewardVideoPlayFailed(String adid, int errorCode, String msg) {
        AppUtil.log(TAG, "onRewardVideoPlayFailed:adId=");
        // A play failure tells the page both that the reward is verified and that the video
        // closed.
        dispatchEvent("onRewardVerify()");
        dispatchEvent("onVideoClosed()");
    }

    ///向页面派发js事件
    public final void dispatchEvent(final String event) {
        // Posted so that it runs on the UI thread. For example, "onBannerClicked()" becomes
        // "javascript:EVVITRA_JSSDK_EVENT.onBannerClicked()". Nothing happens once parentLayout is
        // null.
        if (parentLayout != null) {
            parentLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (useXWebView) {
                        if (null != xWebView) {
                            // API 19 and later evaluate the script directly and ignore its result;
                            // older versions load it as a javascript: URL.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                //4.4及以上使用此方法
                                xWebView.evaluateJavascript("javascript:EVVITRA_JSSDK_EVENT." + event, new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {
                                        return;
                                    }
                                });
                            } else {
                                xWebView.loadUrl("javascript:EVVITRA_JSSDK_EVENT." + event);
                            }
                        }
                    } else {
                        if (null != webView) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                //4.4及以上使用此方法
                                webView.evaluateJavascript("javascript:EVVITRA_JSSDK_EVENT." + event, new android.webkit.ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {
                                        return;
                                    }
                                });
                            } else {
                                webView.loadUrl("javascript:EVVITRA_JSSDK_EVENT." + event);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Runs an arbitrary page expression rather than an event. For example,
     * "evvitra_Game_Sdk.evvitraOutGame()" becomes "javascript:evvitra_Game_Sdk.evvitraOutGame()".
     * It takes the same UI-thread, API-level and null-layout path as dispatchEvent.
     */
    public final void runJavascript(final String event) {
        if (parentLayout != null) {
            parentLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (useXWebView) {
                        if (null != xWebView) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                //4.4及以上使用此方法
                                xWebView.evaluateJavascript("javascript:" + event, new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {
                                        return;
                                    }
                                });
                            } else {
                                xWebView.loadUrl("javascript:" + event);
                            }
                        }
                    } else {
                        if (null != webView) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                //4.4及以上使用此方法
                                webView.evaluateJavascript("javascript:" + event, new android.webkit.ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {
                                        return;
                                    }
                                });
                            } else {
                                webView.loadUrl("javascript:" + event);
                            }
                        }
                    }
                }
            });
        }
    }

    ///上报行为
    public final void reportGameFinish() {
        // Closes the current play span, informs the host app, and sends the gstop report with
        // whole seconds played. In reward mode it also saves progress for the next instance.
        AppUtil.log(TAG, "vplay =" + playedTime + "当前=" + System.currentTimeMillis() + "+++" + "startTime=" + playStartTime);
        AppUtil.log(TAG, "System.currentTimeMillis() - startTime =" + (System.currentTimeMillis() - playStartTime));
        // Leaving before the page ever started play reports 0, whatever was summed before.
        if (playStartTime == 0) {
            //如果开始时间为0，则说明没有进入页面就退出了，未打开过页面进入的次数不能增加
            playedTime = 0;
        } else {
            // Adds the span since the last start or resume to the time already banked by onPause.
            playedTime += System.currentTimeMillis() - playStartTime;
        }
        if (playCallback != null) {
            playCallback.finishGame(gameId, playedTime);
        }
        AppUtil.log(TAG, "vplay=" + playedTime / 1000);
        StringBuilder stopGame = new StringBuilder();
        stopGame.append("http://api.game.example/gm/");
        stopGame.append("gstop" + queryParams);
        // Seconds are truncated; for example, 90700 ms is reported as vplay=90.
        stopGame.append("&vplay=" + playedTime / 1000);
        stopGame.append("&vrnd=" + EvvitraGameManager.getInstance().getVrnd());
        EvvitraHttpUtil.submitBehavior(stopGame.toString());
        // onCreate of the next instance reads this value to restore the gold view.
        if (EvvitraGameManager.getInstance().isReward()) {
            GameCacheManager.currentTime = rewardProgress;
        }
        AppUtil.log(TAG, "gameFinish:EvvitraGameUtil.CURRENT_TIME=" + GameCacheManager.currentTime);
    }

    //领取任务奖励
    public static void submitTask(final EvvitraGameActivity activity, GameMissionListV2 missionList) {
        // Submits the first task's first detail with progress in whole seconds, for example 30000
        // ms as 30. Success with data shows the coin dialog and resets progress here and in the
        // cache.
        if (missionList != null && missionList.getData() != null && missionList.getData().getTask() != null) {
            GameMissionListV2.DataBean.TaskBean taskBean = missionList.getData().getTask().get(0);
            List<GameMissionListV2.DataBean.TaskBean.TaskDetailBean> task_detail = taskBean.getTask_detail();
            if (task_detail != null && task_detail.size() > 0 && task_detail.get(0) != null) {
                GameApi.receiveTaskReward(taskBean.getId(), missionList.getData().getUser().getUid(), task_detail.get(0).getMark(), activity.rewardProgress / 1000, new EvvitraNetCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        // A response with data counts as a successful claim; one without data and
                        // with code 145 shows the daily-limit toast.
                        EvvitraGameUserInfo info = (EvvitraGameUserInfo) o;
                        if (info != null) {
                            if (info.getData() != null) {
                                new RewardDialog(activity, String.valueOf(info.getData().getCoin())).show();
                                // Sets the static EvvitraRewardFragment.isChange flag to true.
                                EvvitraRewardFragment.isChange = true;
                                if (activity.goldView != null) {
                                    activity.goldView.reset();
                                }
                                activity.rewardProgress = 0;
                                GameCacheManager.currentTime = 0;
                                // The cached mission list takes the new balance and is saved, so
                                // later screens read the updated value.
                                if (EvvitraGameUtil.missionList != null && EvvitraGameUtil.missionList.getData() != null && info.getData() != null) {
                                    EvvitraGameUtil.missionList.getData().getUser().setBalance(info.getData().getBalance());
                                    EvvitraGameUtil.saveMissionList(activity, EvvitraGameUtil.missionList);
                                }
                                return;
                            }
                            if (info.getCode() == 145) {
                                Toast.makeText(activity, "今日领取金币已达上限", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    // Failures are ignored; progress stays full, so another click on the slide
                    // view tries again.
                    @Override
                    public void onFail(int code, String msg) {
                    }
                });
            }
        }
    }

    /**
     * The activity-level spot callbacks are used when the spot manager is given this activity.
     * Each one forwards an event to the page.
     */
    @Override
    public void onSpotRequestSuccess(String adid, int res_wduration, int res_wgray, int res_wgame) {
        AppUtil.log(TAG, "onSpotRequestSuccess: adId:");
        dispatchEvent("onSpotRequestSuccess()");
    }

    @Override
    public void onSpotRequestFailed(String adid, int errorCode, String msg) {
        AppUtil.log(TAG, "onSpotRequestFailed: adId:");
        // The page receives the same onSpotShowFailed event for a failed request and a failed
        // render.
        dispatchEvent("onSpotShowFailed()");
    }

    @Override
    public void onSpotClicked(String adid) {
        AppUtil.log(TAG, "onSpotClicked: adId:");
        dispatchEvent("onSpotClicked()");
    }

    @Override
    public void onSpotClosed(String adid) {
        AppUtil.log(TAG, "onSpotClosed: adId:");
        dispatchEvent("onSpotClosed()");
    }

    @Override
    public void onSpotShowFailed(String adid, int errorCode, String msg) {
        AppUtil.log(TAG, "onBannerShowFailed: adId:");
        dispatchEvent("onSpotShowFailed()");
    }

    @Override
    public void onSpotShowSuccess(String adid) {
        AppUtil.log(TAG, "onBannerShowSuccess: adId:");
        dispatchEvent("onSpotShowSuccess()");
    }

    /**
     * The activity-level banner callbacks forward events to the page; a failed request is also
     * reported as onBannerShowFailed.
     */
    @Override
    public void onBannerRequestSuccess(String adid, int res_wduration, int res_wgray) {
        AppUtil.log(TAG, "onBannerRequestSuccess: adId:");
        dispatchEvent("onBannerRequestSuccess()");
    }

    @Override
    public void onBannerRequestFailed(String adid, int errorCode, String msg) {
        AppUtil.log(TAG, "BanneronRequestFailed: adId:");
        dispatchEvent("onBannerShowFailed()");
    }

    @Override
    public void onBannerClicked(String adid) {
        AppUtil.log(TAG, "onBannerClicked: ");
        dispatchEvent("onBannerClicked()");
    }

    @Override
    public void onBannerClose(String adid) {
        AppUtil.log(TAG, "BanneronBannerClose: adId:" + adid);
        dispatchEvent("onBannerClose()");
    }

    @Override
    public void onBannerShowFailed(String adid, int errorCode, String msg) {
        AppUtil.log(TAG, "onBannerShowFailed: adId:");
        dispatchEvent("onBannerShowFailed()");
    }

    @Override
    public void onBannerShowSuccess(String adid) {
        AppUtil.log(TAG, "onBannerShowSuccess: adId:");
        dispatchEvent("onBannerShowSuccess()");
    }

    /**
     * splash
     */
    @Override
    public void onSplashRequestSuccess(String adid, int res_wduration, int res_wgray) {
    }

    /**
     * A failed request also hides the splash container, if it is still showing.
     */
    @Override
    public void onSplashRequestFailed(String adid, int errorCode, String msg) {
        AppUtil.log(TAG, "onSplashRequestFailed:");
        dispatchEvent("onSplashRequestFailed()");
        hideSplash();

    }

    /**
     * Acts only while the container is visible, so repeated failure or close callbacks send
     * onSplashToActivity at most once per showing.
     */
    public final void hideSplash() {
        if (splashContainer != null && splashContainer.getVisibility() == View.VISIBLE) {
            AppUtil.log(TAG, "onSplashToActivity:");
            dispatchEvent("onSplashToActivity()");
            splashContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSplashShowSuccess(String adid) {
        AppUtil.log(TAG, "onSplashShowSuccess:");
        dispatchEvent("onSplashShowSuccess()");
    }

    /**
     * Places the returned ad view into the splash container, replacing any earlier one, and makes
     * the container visible.
     */
    @Override
    public void onSplashRequestSuccess(String adid, View view) {

        AppUtil.log(TAG, "onSplashRequestSuccess:");
        dispatchEvent("onSplashRequestSuccess()");
        if (splashContainer != null && view != null) {
            splashContainer.setVisibility(View.VISIBLE);
            splashContainer.removeAllViews();
            splashContainer.addView(view);
        }
    }

    @Override
    public void onSplashShowFailed(String adid, int errorCode, String msg) {
        AppUtil.log(TAG, "onSplashRequestFailed:adid=");
        dispatchEvent("onSplashRequestFailed()");
        hideSplash();
    }

    @Override
    public void onSplashClicked(String adid) {
        AppUtil.log(TAG, "onSplashClicked:");
        dispatchEvent("onSplashClicked()");
    }

    @Override
    public void onSplashClosed(String adid) {
        AppUtil.log(TAG, "onSplashClosed:");
        dispatchEvent("onSplashClosed()");
    }

    /**
     * Unlike hideSplash, this hides the container whether or not it is visible, after telling the
     * page.
     */
    @Override
    public void onSplashToActivity(String adid) {
        AppUtil.log(TAG, "onSplashToActivity:");
        dispatchEvent("onSplashToActivity()");
        if (splashContainer != null) {
            splashContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Private and called only from the hang-up success branch; it returns the value it stores.
     */
    private boolean setRewardEnabled(boolean rewardEnabled) {
        this.rewardEnabled = rewardEnabled;
        return rewardEnabled;
    }

    private EvvitraGameConfigBuilder getConfigBuilder() {
        return configBuilder;
    }

    private boolean isRewardEnabled() {
        return rewardEnabled;
    }

    private DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * A video is shown only when the matching player is ready: VideoManager when vsdk equals
     * BannerAdLoader.OWN_SDK, RewardVideoLoader otherwise. SHOW_AD is tracked only when a video is
     * actually shown.
     */
    public static void showRewardVideo(GameAdJavaBean adJavaBean) {
        AppUtil.log(TAG, "getVideoShow:" + RewardVideoLoader.getInstance().isReady());
        if (BannerAdLoader.OWN_SDK.equals(adJavaBean.getVsdk())) {
            AppUtil.log(TAG, "getVideoShow:VideoManager:" + VideoManager.getInstance().isReady());
            if (VideoManager.getInstance().isReady()) {
                VideoManager.getInstance().showVideo();
                EvvitraGameUtil.submitTracking(EvvitraGameSubmitType.SHOW_AD, adJavaBean);
            }
        } else {
            if (RewardVideoLoader.getInstance().isReady()) {
                RewardVideoLoader.getInstance().show();
                EvvitraGameUtil.submitTracking(EvvitraGameSubmitType.SHOW_AD, adJavaBean);
            }
        }
    }

    /**
     * Frees both video players, reports the request, prepares the loader, and loads with the
     * activity's orientation. Its listener forwards each outcome to the reward manager, the page
     * and tracking.
     */
    public final void requestRewardVideo(final GameAdJavaBean adJavaBean) {

        // The manager's test flag clears the tag id before loading.
        if (EvvitraGameManager.getInstance().isTestLoadFailed()) {

            adJavaBean.setTagid("");
        }
        AppUtil.log(TAG, "getVideo:");
        // Both players are cleared before loading, so a video left from the previous request is
        // not shown.
        RewardVideoLoader.getInstance().release();
        VideoManager.getInstance().onDestroy();
        EvvitraGameUtil.submitTracking(EvvitraGameSubmitType.REQUEST, adJavaBean);
        RewardVideoLoader.getInstance().prepare();
        // Passes a fixed 1080 by 1920 size to VideoManager before the load.
        VideoManager.getInstance().setImageAcceptedSize(1080, 1920);
        RewardVideoLoader.getInstance().load(this, orientation, adJavaBean, new EvvitraRewardViewListener() {
            @Override
            public void onRewardVideoRequestFailed(String adid, int errorCode, String msg) {
                EvvitraAdRewardVideoManager.init().onRewardVideoRequestFailed(adid, errorCode, msg);
                dispatchEvent("onRequestFailed()");
                EvvitraGameUtil.submitTracking(EvvitraGameSubmitType.RESPONSE_FAIL, adJavaBean);
                AppUtil.log(TAG, "onRewardVideoRequestFailed：adId=" + adid + "code=" + errorCode + "errorMsg=" + msg);
            }
            @Override
            public void onRewardVideoCached(String adid) {
                AppUtil.log(TAG, "onRewardVideoCached：adId=" + adid + "+++" + RewardVideoLoader.getInstance().isReady());
                EvvitraAdRewardVideoManager.init().onRewardVideoLoadVideo(adid);
                dispatchEvent("onLoadVideo()");
                // A cached video counts as a response, a successful response and a finished cache.
                EvvitraGameUtil.submitTracking(EvvitraGameSubmitType.RESPONSE, adJavaBean);
                EvvitraGameUtil.submitTracking(EvvitraGameSubmitType.RESPONSE_SUCCESS, adJavaBean);
                EvvitraGameUtil.submitTracking(EvvitraGameSubmitType.VIDEO_CACHE_DONE, adJavaBean);
            }
            @Override
            public void onRewardVideoPlayStart(String adid) {
                // 通知游戏视频开始播放
                AppUtil.log(TAG, "onRewardVideoPlayStart：adId=" + adid);
                EvvitraAdRewardVideoManager.init().onRewardVideoPlayStart(adid);
                dispatchEvent("onVideoPlayStart()");
                EvvitraGameUtil.submitTracking(EvvitraGameSubmitType.EXPOSURE_AD, adJavaBean);
            }
            @Override
            public void onRewardVideoClicked(String adid) {
                // 通知游戏视频被点击
                EvvitraAdRewardVideoManager.init().onRewardVideoClicked(adid);
                dispatchEvent("onVideoClicked()");
                AppUtil.log(TAG, "onRewardVideoClicked:adId=" + adid);
                EvvitraGameUtil.submitTracking(EvvitraGameSubmitType.CLICK_AD, adJavaBean);
            }
            @Override
            public void onRewardVideoVerify(String adid) {
                // SDK视频奖励到达回调
                EvvitraAdRewardVideoManager.init().onRewardVideoVerify(adid);
                dispatchEvent("onRewardVerify()");
                AppUtil.log(TAG, "onRewardVideoVerify：adId=" + adid);
            }
            @Override
            public void onRewardVideoFinish(String adid) {
                // SDK视频播放完成回调
                EvvitraAdRewardVideoManager.init().onRewardVideoFinish(adid);
                dispatchEvent("onVideoFinish()");
                EvvitraGameUtil.submitTracking(EvvitraGameSubmitType.VIDEO_PLAY_DONE, adJavaBean);
                AppUtil.log(TAG, "onRewardVideoFinish：adId=" + adid);
            }
            @Override
            public void onRewardVideoClosed(String adid) {
                // SDK视频关闭回调
                EvvitraAdRewardVideoManager.init().onRewardVideoClosed(adid);
                dispatchEvent("onVideoClosed()");
                AppUtil.log(TAG, "onRewardVideoClosed:adId=" + adid);
            }
            @Override
            public void onRewardVideoPlayFailed(String adid, int errorCode, String msg) {
                // 视频播放失败回调
                EvvitraAdRewardVideoManager.init().onRewardVideoPlayFailed(adid, errorCode, msg);
                // As with the activity-level callback, a play failure sends both onRewardVerify
                // and onVideoClosed.
                dispatchEvent("onRewardVerify()");
                dispatchEvent("onVideoClosed()");
                AppUtil.log(TAG, "onRewardVideoPlayFailed:adId=" + adid + "code=" + errorCode + "msg=" + msg);
            }

        });
    }

    /**
     * Releases the previous banner loader, reports the request, and loads into the given layout.
     * The listener forwards each outcome to the banner manager, the page and tracking.
     */
    private void getBanner(final GameAdJavaBean adJavaBean, ViewGroup bannerViewGroup) {
        AppUtil.log(TAG, "getBanner:");
        if (EvvitraGameManager.getInstance().isTestLoadFailed()) {

            adJavaBean.setTagid("");
        }
        if (null != bannerAdLoader) {
            bannerAdLoader.release();
        }

        EvvitraGameUtil.submitTracking(EvvitraGameSubmitType.REQUEST, adJavaBean);

        // The banner is sized at a quarter of its width; for example, a width of 1080 gives a
        // height of 270.
        bannerAdLoader = BannerAdLoader.getInstance().setSize(bannerViewGroup.getWidth(), bannerViewGroup.getWidth() / 4).setContainer(bannerViewGroup).load(this, adJavaBean, new EvvitraBannerViewListener() {
            @Override
            public void onBannerRequestFailed(String adid, int errorCode, String msg) {
                AppUtil.log(TAG, "BanneronRequestFailed: adId:" + adid + "," + errorCode + " : " + msg);
                // SDK请求广告失败回调
                EvvitraAdBannerManager.init().onBannerRequestFailed(adid, errorCode, msg);
                dispatchEvent("onBannerShowFailed()");
                EvvitraGameUtil.submitTracking(EvvitraGameSubmitType.RESPONSE_FAIL, adJavaBean);
            }

            @Override
            public void onBannerRequestSuccess(String adid, int res_wduration, int res_wgray) {
                // SDK请求广告成功回调
                EvvitraAdBannerManager.init().onBannerRequestSuccess(adid, res_wduration, res_wgray);
                AppUtil.log(TAG, "BanneronRequestSuccess: adId:" + adid + "," + res_wduration + "," + res_wgray);
                dispatchEvent("onBannerRequestSuccess()");
                EvvitraGameUtil.submitTracking(EvvitraGameSubmitType.RESPONSE, adJavaBean);
                EvvitraGameUtil.submitTracking(EvvitraGameSubmitType.RESPONSE_SUCCESS, adJavaBean);
                // A successful request is also tracked as shown, before the render callback
                // reports exposure.
                EvvitraGameUtil.submitTracking(EvvitraGameSubmitType.SHOW_AD, adJavaBean);
            }

            @Override
            public void onBannerClicked(String adid) {
                AppUtil.log(TAG, "BanneronBannerClicked: adId:" + adid);
                // 点击广告回调
                EvvitraAdBannerManager.init().onBannerClicked(adid);
                dispatchEvent("onBannerClicked()");
                EvvitraGameUtil.submitTracking(EvvitraGameSubmitType.CLICK_AD, adJavaBean);
            }

            @Override
            public void onBannerClose(String adid) {
                AppUtil.log(TAG, "BanneronBannerClose: adId:" + adid);
                // 关闭广告回调
                EvvitraAdBannerManager.init().onBannerClose(adid);
                dispatchEvent("onBannerClose()");
            }

            @Override
            public void onBannerShowFailed(String adid, int errorCode, String msg) {
                AppUtil.log(TAG, "BanneronShowFailed: adId:" + adid + "," + errorCode + "," + msg);
                // SDK渲染失败回调
                EvvitraAdBannerManager.init().onBannerShowFailed(adid, errorCode, msg);
                dispatchEvent("onBannerShowFailed()");
            }

            @Override
            public void onBannerShowSuccess(String adid) {
                AppUtil.log(TAG, "BanneronShowSuccess: adId:" + adid);
                // SDK渲染成功回调
                EvvitraAdBannerManager.init().onBannerShowSuccess(adid);
                dispatchEvent("onBannerShowSuccess()");
                EvvitraGameUtil.submitTracking(EvvitraGameSubmitType.EXPOSURE_AD, adJavaBean);

            }
        });
    }

    /**
     * Clears any earlier splash, shows the empty container, reports the request, and configures
     * the container for whichever player the vsdk selects before loading.
     */
    private void getSplash(final GameAdJavaBean adJavaBean) {
        AppUtil.log(TAG, "getSplashShow:");
        if (EvvitraGameManager.getInstance().isTestLoadFailed()) {

            adJavaBean.setTagid("");
        }
        SplashAdLoader.getInstance().release();
        SplashManager.getInstance().onDestroy();
        if (splashContainer != null) {
            splashContainer.removeAllViews();
            splashContainer.setVisibility(View.VISIBLE);
        }
        EvvitraGameUtil.submitTracking(EvvitraGameSubmitType.REQUEST, adJavaBean);
        // vsdk equal to BannerAdLoader.OWN_SDK routes the container to SplashManager with
        // auto-jump on failure disabled; any other value routes it to SplashAdLoader.
        if (BannerAdLoader.OWN_SDK.equals(adJavaBean.getVsdk())) {
            SplashManager.getInstance().setAutoJumpToTargetWhenShowFailed(false);
            SplashManager.getInstance().setSplashViewContainer(splashContainer);
        } else {
            SplashAdLoader.getInstance().prepare();
            SplashAdLoader.getInstance().setContainer(splashContainer);
        }
        SplashAdLoader.getInstance().load(this, adJavaBean, new EvvitraSplashViewListener() {
            @Override
            public void onSplashClicked(String adid) {
                AppUtil.log(TAG, "onSplashClicked:");
                // 点击广告回调
                EvvitraAdSplashManager.init().onSplashClicked(adid);
                dispatchEvent("onSplashClicked()");
                EvvitraGameUtil.submitTracking(EvvitraGameSubmitType.CLICK_AD, adJavaBean);
            }

            @Override
            public void onSplashClosed(String adid) {
                AppUtil.log(TAG, "onSplashClosed:");
                // 关闭广告回调
                EvvitraAdSplashManager.init().onSplashClosed(adid);
                // When the container is already hidden, the close event is not sent again;
                // otherwise hideSplash also sends onSplashToActivity.
                if (splashContainer != null && splashContainer.getVisibility() == View.VISIBLE) {
                    dispatchEvent("onSplashClosed()");
                    hideSplash();
                }
            }

            @Override
            public void onSplashRequestFailed(String adid, int errorCode, String msg) {
                AppUtil.log(TAG, "onSplashRequestFailed:adid=" + adid + "code=" + errorCode + "message=" + msg);
                // SDK请求广告失败回调
                EvvitraAdSplashManager.init().onSplashRequestFailed(adid, errorCode, msg);
                dispatchEvent("onSplashRequestFailed()");
                EvvitraGameUtil.submitTracking(EvvitraGameSubmitType.RESPONSE_FAIL, adJavaBean);
                hideSplash();
            }

            @Override
            public void onSplashRequestSuccess(String adid, int res_wduration, int res_wgray) {
                AppUtil.log(TAG, "onSplashRequestSuccess:");
                // SDK请求广告成功回调
                EvvitraAdSplashManager.init().onSplashRequestSuccess(adid, res_wduration, res_wgray);
                dispatchEvent("onSplashRequestSuccess()");
                EvvitraGameUtil.submitTracking(EvvitraGameSubmitType.RESPONSE, adJavaBean);
                EvvitraGameUtil.submitTracking(EvvitraGameSubmitType.RESPONSE_SUCCESS, adJavaBean);
                EvvitraGameUtil.submitTracking(EvvitraGameSubmitType.SHOW_AD, adJavaBean);
            }

            @Override
            public void onSplashShowFailed(String adid, int errorCode, String msg) {
                AppUtil.log(TAG, "onSplashRequestFailed:adid=" + adid + "code=" + errorCode + "message=" + msg);
                // SDK渲染失败回调
                EvvitraAdSplashManager.init().onSplashShowFailed(adid, errorCode, msg);
                dispatchEvent("onSplashRequestFailed()");
                hideSplash();
            }

            @Override
            public void onSplashShowSuccess(String adid) {
                AppUtil.log(TAG, "onSplashShowSuccess:");
                // SDK渲染成功回调
                EvvitraAdSplashManager.init().onSplashShowSuccess(adid);
                dispatchEvent("onSplashShowSuccess()");
                EvvitraGameUtil.submitTracking(EvvitraGameSubmitType.EXPOSURE_AD, adJavaBean);
            }
        });
    }

    /**
     * Reports the request and loads a spot ad into parentLayout. The listener forwards each
     * outcome to the spot manager, the page and tracking.
     */
    private void getSpot(final GameAdJavaBean adJavaBean) {

        AppUtil.log(TAG, "getSpot:");
        if (EvvitraGameManager.getInstance().isTestLoadFailed()) {

            adJavaBean.setTagid("");
        }
        EvvitraGameUtil.submitTracking(EvvitraGameSubmitType.REQUEST, adJavaBean);
        // The loader chain sets the container, prepares and loads, and its result is kept in
        // spotAdLoader.
        spotAdLoader = SpotAdLoader.getInstance().setContainer(parentLayout).prepare().load(this, adJavaBean, new EvvitraSpotViewListener() {
            @Override
            public void onSpotRequestSuccess(String adid, int res_wduration, int res_wgray, int res_wgame) {
                // SDK请求广告成功回调
                AppUtil.log(TAG, "SpotonRequestSuccess: adId:" + adid + "," + res_wduration + "," + res_wgray);
                EvvitraAdSpotManager.init().onSpotRequestSuccess(adid, res_wduration, res_wgray, res_wgame);
                dispatchEvent("onSpotRequestSuccess()");
                EvvitraGameUtil.submitTracking(EvvitraGameSubmitType.RESPONSE, adJavaBean);
                EvvitraGameUtil.submitTracking(EvvitraGameSubmitType.RESPONSE_SUCCESS, adJavaBean);
                EvvitraGameUtil.submitTracking(EvvitraGameSubmitType.SHOW_AD, adJavaBean);
            }

            @Override
            public void onSpotRequestFailed(String adid, int errorCode, String msg) {
                AppUtil.log(TAG, "SpotonRequestFailed: adId:" + adid + "," + errorCode + "," + msg);
                EvvitraAdSpotManager.init().onSpotRequestFailed(adid, errorCode, msg);
                dispatchEvent("onSpotShowFailed()");
                EvvitraGameUtil.submitTracking(EvvitraGameSubmitType.RESPONSE_FAIL, adJavaBean);
            }

            @Override
            public void onSpotClicked(String adid) {
                AppUtil.log(TAG, "SpotonSpotClicked: adId:" + adid);

                // 点击广告回调
                EvvitraAdSpotManager.init().onSpotClicked(adid);
                dispatchEvent("onSpotClicked()");
                EvvitraGameUtil.submitTracking(EvvitraGameSubmitType.CLICK_AD, adJavaBean);
            }

            @Override
            public void onSpotClosed(String adid) {
                AppUtil.log(TAG, "SpotonSpotClosed: adId:" + adid);
                // 关闭广告回调
                EvvitraAdSpotManager.init().onSpotClosed(adid);

                dispatchEvent("onSpotClosed()");
            }

            @Override
            public void onSpotShowFailed(String adid, int errorCode, String msg) {
                AppUtil.log(TAG, "SpotonShowFailed: adId:" + adid + "," + errorCode + "," + msg);
                EvvitraAdSpotManager.init().onSpotShowFailed(adid, errorCode, msg);
                dispatchEvent("onSpotShowFailed()");
            }

            @Override
            public void onSpotShowSuccess(String adid) {
                AppUtil.log(TAG, "SpotonShowSuccess: adId:" + adid);
                // SDK渲染成功回调
                dispatchEvent("onSpotShowSuccess()");
                EvvitraAdSpotManager.init().onSpotShowSuccess(adid);
                EvvitraGameUtil.submitTracking(EvvitraGameSubmitType.EXPOSURE_AD, adJavaBean);
            }
        });

    }


}
