/*
 * Builds a game-reward home screen: a user header with a coin balance and cash estimate, a row of
 * recently played games, a recommended grid, a row of new games, and a tabbed pager of game
 * categories. onCreateView binds the views, may request the user's mission list, and calls
 * loadRewardList, whose GET response is parsed and handed to bindRewardList to fill the sections.
 * User data travels as GameMissionListV2 objects that are loaded and saved through
 * EvvitraGameUtil. When the cash dialog sends the user off to bind an account, onResume
 * re-requests that list on return and rebinds the header. Scrolling past a lazily computed
 * contentHeight shows a second copy of the category tabs, and the fragment is shared through
 * getInstance until destroy drops it.
 */
package evvitra.cn.game.reward;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import evvitra.cn.base.network.HttpUtils;
import evvitra.cn.base.network.util.HttpCallBack;
import evvitra.cn.base.network.util.EvvitraNetCallBack;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.game.R;
import evvitra.cn.game.core.EvvitraGameManager;
import evvitra.cn.game.game.GameCacheManager;
import evvitra.cn.game.reward.javabean.EvvitraGameRewardListBean;
import evvitra.cn.game.reward.user.GameMissionListV2;
import evvitra.cn.game.ui.ObservableScrollView;
import evvitra.cn.game.utils.GameApi;
import evvitra.cn.game.utils.StatusBarUtil;
import evvitra.cn.game.utils.EvvitraGameUtil;
import evvitra.cn.game.utils.EvvitraViewPager;

public class EvvitraRewardFragment extends Fragment {

    /**
     * Log tag passed to every AppUtil.log call in this class.
     */
    public static final String TAG = EvvitraRewardFragment.class.getName();
    /**
     * Sent as the vmedia query parameter of the list request; assigned only when getInstance
     * creates the instance.
     */
    public String vmedia;

    public RecyclerView recommendRecycler;
    public RecyclerView newRecycler;
    public TextView recommendTitle;
    public TextView newTitle;
    /**
     * Read from EvvitraGameManager on each onCreateView; when true the user header is shown and
     * filled from the mission-list response.
     */
    public boolean isReward;
    /**
     * When true, onCreateView refreshes and caches the mission list without touching any header
     * view.
     */
    public boolean isRewardCustom = false;
    public ImageView userProfileView;
    public TextView messageText, userNameText, userGoldText, userCashText, newMoreText;
    public LinearLayout moreLayout;
    public TabLayout tabLayout;
    public TabLayout topTabLayout;
    public ObservableScrollView scrollView;
    public LinearLayout recentLayout;
    public TextView getCashText;
    public LinearLayout loginLayout;
    public RecyclerView recentRecycler;
    /**
     * Horizontal manager for the recent row, created in bindRewardList; the onResume path builds
     * its own manager instead.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Null until the recent row has been built; onResume uses that null to choose between building
     * the row and refreshing it.
     */
    public GameGridAdapter gameAdapter;
    public EvvitraViewPager viewPager;
    /**
     * Pixel threshold from updateContentHeight; once the scroll position reaches it, the top tab
     * row is shown.
     */
    public int contentHeight;
    public FragmentActivity hostActivity;
    public LinearLayout retryLayout;
    public ProgressBar progressBar;
    public TextView retryText;
    /**
     * While true, the next scroll event recomputes contentHeight before comparing, because section
     * heights change when rows are added.
     */
    public boolean needsHeightUpdate = true;

    /**
     * Set by the dialog's bind button and cleared by its cancel button or by a confirmed bind in
     * onResume; while it stays true, every resume re-requests the mission list.
     */
    public boolean waitingAliBind = false;

    //1秒之内不可多次点击
    public long lastClickTime = System.currentTimeMillis();

    /**
     * Class-wide flag read in onResume; when true the header is rebound from the shared
     * EvvitraGameUtil.missionList.
     */
    public static boolean isChange = false;

    /**
     * Calls onDestroy directly on the shared instance rather than going through a fragment
     * manager, then drops the reference so the next getInstance builds a fresh fragment; also
     * clears the game cache and the shared mission list.
     */
    public void destroy() {
        if (instance != null) {
            instance.onDestroy();
            instance = null;
        }
        GameCacheManager.clear();
        EvvitraGameUtil.missionList = null;
    }

    /**
     * Single shared fragment held statically between getInstance and destroy.
     */
    public static EvvitraRewardFragment instance;

    /**
     * vmedia is applied only when the instance is first created: getInstance("a") followed by
     * getInstance("b") returns the same fragment, which still requests with "a" until destroy
     * runs.
     */
    public static EvvitraRewardFragment getInstance(String vmedia) {
        if (instance == null) {
            instance = new EvvitraRewardFragment();
            instance.vmedia = vmedia;
            AppUtil.log(TAG, "initFragment vmedia:" + vmedia);
        }
        return instance;
    }

    /**
     * Only logs the request and result codes; no result is acted on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppUtil.log(TAG, "onActivityResultrequestCode=" + requestCode + "+++" + "resultCode:" + resultCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's own layout parameters are not applied from a
        // container at this point.
        View view = inflater.inflate(R.layout.evvitra_fragment_reward_js, null);
        recentRecycler = view.findViewById(R.id.rv_recent);
        scrollView = view.findViewById(R.id.scroll_view);
        viewPager = view.findViewById(R.id.vp_item);
        moreLayout = view.findViewById(R.id.more_linear);
        recommendRecycler = view.findViewById(R.id.rv_recommend);
        newRecycler = view.findViewById(R.id.rv_new);
        retryLayout = view.findViewById(R.id.evvitra_retry);
        progressBar = view.findViewById(R.id.evvitra_progressbar);
        retryText = view.findViewById(R.id.evvitra_click_retry);
        tabLayout = view.findViewById(R.id.tl_item);
        topTabLayout = view.findViewById(R.id.tl_item_top_tab);
        recommendTitle = view.findViewById(R.id.tv_recommend);
        newTitle = view.findViewById(R.id.tv_new);
        recentLayout = view.findViewById(R.id.ll_recent);
        loginLayout = view.findViewById(R.id.ll_uer_login);
        messageText = view.findViewById(R.id.tv_message);
        userNameText = view.findViewById(R.id.tv_user_name);
        userProfileView = view.findViewById(R.id.iv_user_profile);
        userGoldText = view.findViewById(R.id.tv_user_gold);
        userCashText = view.findViewById(R.id.tv_user_cash);
        getCashText = view.findViewById(R.id.tv_get_cash);
        hostActivity = this.getActivity();
        // Both mode flags are re-read each time the view is created, so a mode change takes effect
        // on the next view creation.
        isReward = EvvitraGameManager.getInstance().isReward();
        isRewardCustom = EvvitraGameManager.getInstance().isRewardCustom();

        // The recent "more" link opens the full list only when the stored game list is non-empty;
        // the list travels as a Serializable extra, so the list object must be serializable.
        view.findViewById(R.id.tv_recent_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<EvvitraGameRewardListBean.ListBean.GameBean> list = EvvitraGameUtil.loadGameList(hostActivity.getApplication());
                if (list != null && list.size() > 0) {
                    Intent intent = new Intent(hostActivity, EvvitraGameRecentListActivity.class);
                    intent.putExtra("NewGameBean", (Serializable) list);
                    startActivity(intent);
                }
            }
        });
        newMoreText = view.findViewById(R.id.tv_new_more);
        // Custom mode refreshes and caches the mission list only; the header stays as the layout
        // defines it.
        if (isRewardCustom) {
            //更新自定义
            GameMissionListV2 gameMissionListV2 = EvvitraGameUtil.loadMissionList(this.getActivity());
            // The uid stays empty when nothing is cached, and the request is then sent with an
            // empty uid.
            String uid = "";
            if (gameMissionListV2 != null) {
                uid = gameMissionListV2.getData().getUser().getUid();
            }
            GameApi.requestMissionList(uid, new EvvitraNetCallBack() {

                @Override
                public void onSuccess(Object o) {
                    GameMissionListV2 missionListv2 = (GameMissionListV2) o;
                    if (missionListv2 != null && missionListv2.getData() != null) {
                        EvvitraGameUtil.saveMissionList(getActivity(), missionListv2);
                        AppUtil.log(TAG, "onSuccess: ==:" + missionListv2.getData().getUser().getUid());
                    }
                }

                @Override
                public void onFail(int i, String s) {
                    AppUtil.log(TAG, "Response fail:" + i + "++errorMessage:" + s);
                }
            });
        }
        // Reward mode shows the header and fills name, balance, cash estimate and avatar once the
        // mission list returns; if both mode flags are true, two requests are sent.
        if (isReward) {
            loginLayout.setVisibility(View.VISIBLE);
            GameMissionListV2 gameMissionListV2 = EvvitraGameUtil.loadMissionList(this.getActivity());
            String uid = "";
            if (gameMissionListV2 != null) {
                uid = gameMissionListV2.getData().getUser().getUid();
            }
            GameApi.requestMissionList(uid, new EvvitraNetCallBack() {
                @Override
                public void onSuccess(Object o) {
                    GameMissionListV2 missionListv2 = (GameMissionListV2) o;
                    if (missionListv2 != null && missionListv2.getData() != null) {
                        EvvitraGameUtil.saveMissionList(getActivity(), missionListv2);
                        AppUtil.log(TAG, "onSuccess: ==:" + missionListv2.getData().getUser().getUid());
                        //数据绑定
                        userNameText.setText(missionListv2.getData().getUser().getUser_name());
                        // A negative or zero balance is clamped to 0 so the header never shows a
                        // negative amount.
                        int corn = missionListv2.getData().getUser().getBalance();
                        if (corn <= 0) {
                            corn = 0;
                        }
                        userGoldText.setText(corn + "金币");
                        // The expression reduces to balance / 10000, so 12345 coins shows "约1.23元"
                        // and 0 coins shows "约0.00元".
                        userCashText.setText("约" + String.format("%.2f", corn * 0.01 * 100 / 10000.00) + "元");
                        userCashText.setText("约" + String.format("%.2f", corn * 0.01 * 100 / 10000.00) + "元");
                        // The avatar is loaded and circle-cropped by Glide into the profile image.
                        Glide.with(EvvitraRewardFragment.this.getActivity()).load(missionListv2.getData().getUser().getAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(userProfileView);
                        // The cash button is bound to the freshly received list, so its checks use
                        // that response.
                        bindGetCashClick(missionListv2);
                    }
                }

                @Override
                public void onFail(int i, String s) {
                    AppUtil.log(TAG, "Response fail:" + i + "++errorMessage:" + s);
                }
            });

        } else {
            // Without reward mode the header is hidden and no mission-list request is made.
            loginLayout.setVisibility(View.GONE);
        }
        // Retry shows the progress bar, hides the retry text and repeats the same list request;
        // loadRewardList's failure path restores the retry text.
        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                if (retryText != null) {
                    retryText.setVisibility(View.GONE);
                }
                //重新加载数据
                loadRewardList(vmedia);
            }
        });
        // The list is requested on every view creation, not only on first use of the shared
        // instance.
        loadRewardList(vmedia);
        return view;
    }

    /**
     * Refreshes the recent-games row, confirms a pending account bind, and rebinds the header when
     * the class flag asks for it.
     */
    @Override
    public void onResume() {
        super.onResume();
        //处理游戏最近玩过的驱动
        if (gameAdapter != null) {
            // Here the flag on EvvitraGameUtil decides the refresh, not this class's own isChange.
            if (EvvitraGameUtil.isChange) {
                recentLayout.setVisibility(View.VISIBLE);
                gameAdapter.notifyDataSetChanged();
            }
        } else {
            // Builds the recent row when bindRewardList has not done so yet; an empty stored list
            // hides the section instead.
            List<EvvitraGameRewardListBean.ListBean.GameBean> list = EvvitraGameUtil.loadGameList(hostActivity.getApplication());
            if (list.size() > 0) {
                recentLayout.setVisibility(View.VISIBLE);
                gameAdapter = new GameGridAdapter(hostActivity, list, GameGridAdapter.GridStyle.GAME_GRID_ORIENTATION, false, false);
                recentRecycler.setLayoutManager(new LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false));
                recentRecycler.setAdapter(gameAdapter);
                recentRecycler.setItemAnimator(new DefaultItemAnimator());
                recentRecycler.setHasFixedSize(true);
                recentRecycler.setNestedScrollingEnabled(false);
                // The recent row's height now counts toward contentHeight, so the next scroll
                // event must recompute it.
                needsHeightUpdate = true;
            } else {
                recentLayout.setVisibility(View.GONE);
            }
        }
        //从阿里跳转绑定成功后返回应用
        if (waitingAliBind) {
            // The pending bind is checked against the uid cached before the user left; without a
            // cached uid the method returns here, which also skips the isChange rebind below.
            GameMissionListV2 missionListv2 = EvvitraGameUtil.loadMissionList(hostActivity.getApplicationContext());
            if (missionListv2 == null || missionListv2.getData() == null || TextUtils.isEmpty(missionListv2.getData().getUser().getUid())) {
                return;
            }
            GameApi.requestMissionList(missionListv2.getData().getUser().getUid(), new EvvitraNetCallBack() {
                @Override
                public void onSuccess(Object o) {
                    GameMissionListV2 updatedList = (GameMissionListV2) o;
                    // A response code of 0 is taken as success.
                    if (updatedList != null && updatedList.getCode() == 0) {
                        // The bind counts as done only when the account id is non-empty and is not
                        // the literal text "null" in any letter case.
                        if (updatedList.getData() != null && !TextUtils.isEmpty(updatedList.getData().getUser().getAli_id()) && !updatedList.getData().getUser().getAli_id().equalsIgnoreCase("null")) {
                            EvvitraGameUtil.saveMissionList(hostActivity.getApplicationContext(), updatedList);
                            AppUtil.log(TAG, "绑定支付宝账号成功，可以申请提现");
                            // Rebinds from the shared EvvitraGameUtil.missionList rather than from
                            // updatedList.
                            bindUserInfo(EvvitraGameUtil.missionList);
                            // The flag is cleared only on a confirmed bind, so a failed check
                            // repeats on the next resume.
                            waitingAliBind = false;
                        } else {
                            AppUtil.log(TAG, "绑定支付宝失败++");
                        }
                    } else {
                        AppUtil.log(TAG, "绑定支付宝失败+++");
                    }
                }

                @Override
                public void onFail(int i, String s) {
                    AppUtil.log(TAG, "绑定支付宝失败" + s);
                }
            });
        }
        if ((EvvitraGameUtil.missionList != null) && (EvvitraGameUtil.missionList.getData() != null)) {
            AppUtil.log(TAG, "isChange，isChange" + isChange + EvvitraGameUtil.missionList.getData().getUser().getBalance());
        }
        // Header rebinding from the shared mission list happens on every resume while this flag is
        // true.
        if (isChange) {
            bindUserInfo(EvvitraGameUtil.missionList);
        }
    }

    /**
     * Requests the reward list for a vmedia value plus the manager's vdid, and drives the retry UI
     * from the outcome.
     */
    private void loadRewardList(String vmedia) {
        // Loads the stored user info before the request is sent.
        EvvitraGameUtil.loadUserInfo(hostActivity.getApplicationContext());
        String url = "http://api.gamecenter.example/list?vmedia=" + vmedia + "&vdid=" + EvvitraGameManager.getInstance().getVdid();
        HttpUtils.getInstance().get(url, null, true, new HttpCallBack() {
            @Override
            public void onSuccess(String s, String unique) {
                // A success hides the retry area; the parsed data is then handed to
                // bindRewardList.
                if (retryLayout != null) {
                    retryLayout.setVisibility(View.GONE);
                }
                AppUtil.log(TAG, "onSuccess:" + s);
                Gson gson = new Gson();
                // Gson yields null for an empty body, and bindRewardList returns early on a null
                // bean.
                EvvitraGameRewardListBean evvitraGameRewardListBean = gson.fromJson(s, EvvitraGameRewardListBean.class);
                bindRewardList(evvitraGameRewardListBean);
            }

            @Override
            public void onFail(int statusCode, String errorMsg, String unique) {
                // On failure the retry area and retry text are shown and the progress bar hidden,
                // the reverse of what the retry click set up.
                AppUtil.log(TAG, "Response fail:" + statusCode + "++errorMessage:" + errorMsg);
                //显示重试按钮
                if (retryLayout != null) {
                    retryLayout.setVisibility(View.VISIBLE);
                }
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (retryText != null) {

                    retryText.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 切换页面后重新计算 ViewPager 的高度
     */
    public final void adjustPagerHeight(int page) {
        // The pager is told which page is current and how tall the tab row is, then remeasured so
        // its height can follow the newly selected page.
        viewPager.enableHeightCache();
        viewPager.setCurrentPage(page);
        // getHeight returns 0 until the tab row has been laid out.
        viewPager.setOffset(tabLayout.getHeight());
        viewPager.requestLayout();
    }

    /**
     * Fills the header from a mission list and binds a cash button that captures the user object
     * read at bind time; a null list or null data leaves the header untouched.
     */
    private void bindUserInfo(GameMissionListV2 missionListV2) {
        if (missionListV2 != null && missionListV2.getData() != null) {
            GameMissionListV2.DataBean.UserBean user = missionListV2.getData().getUser();
            userNameText.setText(user.getUser_name() + "");
            // The empty listener makes the header clickable, so taps on it are consumed here.
            loginLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            int corn = user.getBalance();
            if (corn <= 0) {
                corn = 0;
            }
            userGoldText.setText(corn + "金币");
            userCashText.setVisibility(View.VISIBLE);
            // Same balance / 10000 estimate as in onCreateView, e.g. 500 coins shows "约0.05元"; the
            // cash text is also made visible here.
            userCashText.setText("约" + String.format("%.2f", corn * 0.01 * 100 / 10000.00) + "元");
            //点击结算
            getCashText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks within one second of the last accepted click are ignored.
                    if (isClickTooFast(EvvitraRewardFragment.this)) {
                        return;
                    }
                    // && binds tighter than ||, so the cash screen opens when the account id is
                    // set and not "null", or when the uid is empty; only a present uid without an
                    // account id leads to the bind dialog.
                    if (!TextUtils.isEmpty(user.getAli_id()) && !user.getAli_id().equalsIgnoreCase("NULL") && !user.getAli_id().equalsIgnoreCase("null") || TextUtils.isEmpty(user.getUid())) {
                        startActivity(new Intent(hostActivity, EvvitraGetCashActivity.class).putExtra("game_uid", user.getUid()).putExtra("game_coin", user.getBalance()));
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
                        builder.setTitle("提现");
                        builder.setMessage("提现申请，请您先绑定支付宝账号！");
                        builder.setPositiveButton("绑定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Marks the bind as pending so the next onResume checks whether it
                                // succeeded.
                                waitingAliBind = true;
                                startActivity(new Intent(hostActivity, EvvitraUserCashActivity.class).putExtra("game_uid", user.getUid()));
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                waitingAliBind = false;
                            }
                        });
                        builder.show();
                    }
                }
            });
        }
    }

    //点击结算，每次点击时从 missionListV2 读取用户信息
    private void bindGetCashClick(final GameMissionListV2 missionListV2) {
        // Same cash-button rules as bindUserInfo, but the user fields are read from the captured
        // list at click time.
        getCashText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickTooFast(EvvitraRewardFragment.this)) {
                    return;
                }
                // Same precedence as in bindUserInfo: account id set and not "null", or uid empty,
                // leads straight to the cash screen.
                if (!TextUtils.isEmpty(missionListV2.getData().getUser().getAli_id())
                        && !missionListV2.getData().getUser().getAli_id().equalsIgnoreCase("NULL")
                        && !missionListV2.getData().getUser().getAli_id().equalsIgnoreCase("null")
                        || TextUtils.isEmpty(missionListV2.getData().getUser().getUid())) {
                    startActivity(new Intent(hostActivity, EvvitraGetCashActivity.class)
                            .putExtra("game_uid", missionListV2.getData().getUser().getUid())
                            .putExtra("game_coin", missionListV2.getData().getUser().getBalance()));
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
                builder.setTitle("提现");
                builder.setMessage("提现申请，请您先绑定支付宝账号！");
                builder.setPositiveButton("绑定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        waitingAliBind = true;
                        startActivity(new Intent(hostActivity, EvvitraUserCashActivity.class)
                                .putExtra("game_uid", missionListV2.getData().getUser().getUid()));
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        waitingAliBind = false;
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * Builds the recent row, the recommended and new sections, and the category pager from the
     * parsed list; a null bean, list or new-section object leaves the screen unchanged.
     */
    private void bindRewardList(EvvitraGameRewardListBean evvitraGameRewardListBean) {

        if (evvitraGameRewardListBean == null) {
            return;
        }
        EvvitraGameRewardListBean.ListBean listBean = evvitraGameRewardListBean.getList();
        if (listBean != null && listBean.getNewX() != null) {
            EvvitraGameRewardListBean.ListBean.NewBean newBean = listBean.getNewX();
            if (newBean == null) {
                return;
            }
            List<EvvitraGameRewardListBean.ListBean.NewBean.ListpageBean> listpageList = newBean.getListpage();
            //某些数据需要传递到其它页面
            final List<EvvitraGameRewardListBean.ListBean.NewBean.NewpageBean> newpageList = newBean.getNewpage();
            // Each category entry becomes one pager page and one tab.
            List<EvvitraGameRewardListBean.ListBean.NewBean.AllCategoryBean> allCategoryBeanList = newBean.getAll_category();

            //最近游戏
            layoutManager = new LinearLayoutManager(hostActivity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // The recent row is rebuilt from the stored game list here without setting
            // needsHeightUpdate.
            List<EvvitraGameRewardListBean.ListBean.GameBean> list = EvvitraGameUtil.loadGameList(hostActivity.getApplication());
            if (list.size() > 0) {
                recentLayout.setVisibility(View.VISIBLE);
                gameAdapter = new GameGridAdapter(hostActivity, list, GameGridAdapter.GridStyle.GAME_GRID_ORIENTATION, false, false);
                recentRecycler.setLayoutManager(layoutManager);
                recentRecycler.setAdapter(gameAdapter);
                recentRecycler.setItemAnimator(new DefaultItemAnimator());
                recentRecycler.setHasFixedSize(true);
                recentRecycler.setNestedScrollingEnabled(false);
            } else {
                recentLayout.setVisibility(View.GONE);
            }

            //处理新品尝新更多点击
            newMoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The "more" link for new games opens the full list only when the response
                    // carried a non-empty new-page list.
                    if (newpageList != null && newpageList.size() > 0) {
                        Intent intent = new Intent(hostActivity, EvvitraGameListActivity.class);
                        intent.putExtra("NewBeanNewpage", (Serializable) newpageList);
                        startActivity(intent);
                    }
                }
            });
            // Sections with a null entry or an empty game list are skipped, so their titles stay
            // in their layout state.
            if (listpageList != null && listpageList.size() > 0) {
                for (int y = 0; y < listpageList.size(); y++) {
                    EvvitraGameRewardListBean.ListBean.NewBean.ListpageBean listpageBean = listpageList.get(y);
                    if (listpageBean == null || listpageBean.getList() == null || listpageBean.getList().isEmpty()) {
                        continue;
                    }
                    // Sections are matched by their display name; any name other than these two is
                    // ignored.
                    switch (listpageBean.getName()) {
                        case "精品推荐":
                            recommendTitle.setVisibility(View.VISIBLE);
                            recommendTitle.setText(listpageBean.getName());
                            // Recommended games use a three-column grid in the nine-cell style.
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(hostActivity, 3);
                            recommendRecycler.setLayoutManager(gridLayoutManager);
                            recommendRecycler.setAdapter(new GameGridAdapter(hostActivity, listpageBean.getList(), GameGridAdapter.GridStyle.GAME_GRID_NINE, true, false));
                            recommendRecycler.setItemAnimator(new DefaultItemAnimator());
                            recommendRecycler.setHasFixedSize(true);
                            recommendRecycler.setNestedScrollingEnabled(false);
                            break;
                        case "新品尝新":
                            // New games use a horizontal row, and their title and "more" link are
                            // shown only when this section is present.
                            newMoreText.setVisibility(View.VISIBLE);
                            newTitle.setVisibility(View.VISIBLE);
                            newTitle.setText(listpageBean.getName());
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(hostActivity);
                            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            newRecycler.setLayoutManager(linearLayoutManager);
                            newRecycler.setAdapter(new GameGridAdapter(hostActivity, listpageBean.getList(), GameGridAdapter.GridStyle.GAME_GRID_ORIENTATION, false, false));
                            newRecycler.setItemAnimator(new DefaultItemAnimator());
                            newRecycler.setHasFixedSize(true);
                            newRecycler.setNestedScrollingEnabled(false);
                            break;
                    }
                }
            }
            //加载分类
            if (allCategoryBeanList != null && allCategoryBeanList.size() > 0) {
                // Keeping every category page alive avoids rebuilding pages as the user moves
                // between tabs.
                viewPager.setOffscreenPageLimit(allCategoryBeanList.size());
                viewPager.setAdapter(new CategoryPagerAdapter(allCategoryBeanList));
                // Both tab rows are attached to the same pager, so a tab picked in either row
                // switches the shared page.
                tabLayout.setupWithViewPager(viewPager);
                viewPager.setCurrentPage(0);
                topTabLayout.setupWithViewPager(viewPager);

                // 监听 Tab 被选中的事件
                tabLayout.addOnTabSelectedListener(tabSelectListener);
                // The same listener is added to both rows, so selection jumps without a scroll
                // animation from either one.
                topTabLayout.addOnTabSelectedListener(tabSelectListener);
                // 监听 ViewPager 页面切换事件
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Every page change remeasures the pager for the new page's content.
                        adjustPagerHeight(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
                // 设置滚动监听，滚过内容区域后显示顶部 Tab
                scrollView.setScrollListener(new ObservableScrollView.ScrollListener() {

                    @Override
                    public void onScrollChanged(int scrollY) {
                        // 需要时先计算内容区域高度
                        if (needsHeightUpdate) {
                            // Heights are read on the first scroll after a change, since views
                            // report 0 before layout.
                            updateContentHeight();
                            needsHeightUpdate = false;
                        }

                        // Example: with contentHeight 1552, scrollY 1600 shows the top tabs and
                        // scrollY 1500 hides them.
                        if (scrollY >= contentHeight) {
                            topTabLayout.setVisibility(View.VISIBLE);
                        } else {
                            topTabLayout.setVisibility(View.GONE);
                        }
                    }
                });
            }
            // Runs even without categories; the tab row's height may still be 0 here if it has not
            // been laid out.
            viewPager.setOffset(tabLayout.getHeight());
        }
    }

    /**
     * Sums the heights above the category tabs, e.g. 300 header + 200 recent + 50 title + 600 grid
     * + 60 new header + 250 new row + 72 status bar + 20 margin = 1552 px.
     */
    private void updateContentHeight() {

        // 获取各个模块的高度
        int loginHeight = loginLayout.getHeight(); // 获取用户信息区域的高度
        int recentHeight = recentLayout.getHeight(); // 获取最近区域的高度
        int recommendHeight = recommendTitle.getHeight(); // 获取推荐标题的高度
        int recommendListHeight = recommendRecycler.getHeight(); // 获取推荐列表的高度
        // The new-games header area is measured through moreLayout.
        int newHeight = moreLayout.getHeight();
        int newListHeight = newRecycler.getHeight();
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(getActivity()); // 获取状态栏高度
        // The header's bottom margin is included so the threshold lands where the tabs begin.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) loginLayout.getLayoutParams();
        int bottomMargin = params.bottomMargin;

        // 计算内容区域的总高度
        contentHeight = loginHeight + recentHeight + recommendHeight
                + recommendListHeight + newHeight + newListHeight
                + statusBarHeight + bottomMargin;

    }

    // Tab 选中时切换 ViewPager 页面
    public TabLayout.OnTabSelectedListener tabSelectListener = new TabLayout.OnTabSelectedListener() {
        // Switches the pager to the selected tab's index without smooth scrolling.
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            tab.getPosition();
            //设置当前分类索引
            viewPager.setCurrentItem(tab.getPosition(), false);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            tab.getPosition();
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }

    };

    //游戏分类的适配器
    public final class CategoryPagerAdapter extends FragmentPagerAdapter {

        /**
         * One pre-built page per category, in the same order as allCategoryList, so a position
         * indexes both lists.
         */
        public List<GameListFragment> fragments;
        public List<EvvitraGameRewardListBean.ListBean.NewBean.AllCategoryBean> allCategoryList;

        /**
         * One GameListFragment per category is created up front. Pages go into this fragment's
         * child fragment manager, so their views are torn down and rebuilt with this fragment's.
         */
        public CategoryPagerAdapter(List<EvvitraGameRewardListBean.ListBean.NewBean.AllCategoryBean> allCategoryBeanList) {
            super(getChildFragmentManager());
            this.allCategoryList = allCategoryBeanList;
            // fragments stays null for a null or empty list; the only call in bindRewardList
            // passes a non-empty one.
            if (allCategoryBeanList != null && allCategoryBeanList.size() > 0) {
                fragments = new ArrayList<>();
                for (int x = 0; x < allCategoryBeanList.size(); x++) {
                    EvvitraGameRewardListBean.ListBean.NewBean.AllCategoryBean allCategoryBean = allCategoryBeanList.get(x);
                    // Each page is built from its category's game list.
                    GameListFragment gameListFragment = GameListFragment.newInstance(allCategoryBean.getList(), true, false);
                    fragments.add(gameListFragment);
                }
            }
        }

        @Override
        public int getCount() {
            // The page count equals the number of categories passed in.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // The pre-built fragment is returned rather than a new one, so each position maps to
            // one instance.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A null category yields an empty tab title.
            if (allCategoryList.get(position) == null) {
                return "";
            }
            return allCategoryList.get(position).getName();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Delegates unchanged to FragmentPagerAdapter.
            return super.instantiateItem(container, position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed when the adapter is
            // notified, so pages are re-instantiated.
            return POSITION_NONE;
        }
    }

    /**
     * Returns true when less than or equal to 1000 ms have passed since the last accepted click,
     * e.g. last 10000 and now 10600 gives 600, which is rejected; a rejected click does not move
     * lastClickTime.
     */
    public static boolean isClickTooFast(EvvitraRewardFragment evvitraRewardFragment) {
        // lastClickTime starts at construction time, so clicks in the fragment's first second are
        // also rejected.
        long currentTimes = System.currentTimeMillis();
        // 两次点击的间隔，如果小于时长就不能点击
        long declare_time = currentTimes - evvitraRewardFragment.lastClickTime;
        // 1秒内
        if ((declare_time >= 0) && (declare_time <= 1000)) {
            // A negative difference, such as after the clock moves back, falls through and is
            // accepted.
            return true;
        }
        // 全局记录这次点击的时时间
        evvitraRewardFragment.lastClickTime = currentTimes;
        // Only an accepted click updates lastClickTime, so the one-second window runs from the
        // last click that went through.
        return false;
    }
}
