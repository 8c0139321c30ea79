/*
 * Shows a game list in two three-column grids, fetched over HTTP for the fragment's media value
 * and a device id from EvvitraGameManager. onCreateView binds the views, wires the retry text to
 * RetryClickListener and starts loadList. The request runs on OkHttp's thread, and each view
 * change is posted to the main thread through mainHandler. On success the retry area is hidden and
 * showGameList builds both adapters; on failure the retry area and its text show and the progress
 * bar hides, so a click can call loadList again. One instance is kept in a static field until
 * destroy clears it.
 */
package evvitra.cn.game.game;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.game.R;
import evvitra.cn.game.core.EvvitraGameManager;
import evvitra.cn.game.game.javabean.GameListJavaBean;
import evvitra.cn.game.utils.EvvitraGameUtil;

public class EvvitraFragment extends Fragment {
    /**
     * Bound to the main looper so OkHttp callbacks, which run on a background thread, can hand
     * view updates to the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static EvvitraFragment instance = null;
    public String media;
    /**
     * 列表相关的
     */
    public RecyclerView showRecycler;
    public RecyclerView topRecycler;
    /**
     * 重试相关的
     */
    public LinearLayout retryLayout;
    public ProgressBar progressBar;
    public TextView retryText;

    /**
     * Only the first call's media is kept: a later call with another value gets the same instance
     * and the old media, until destroy sets the field back to null.
     */
    public static EvvitraFragment getInstance(String media) {
        if (instance == null) {
            instance = new EvvitraFragment();
            instance.media = media;
            AppUtil.log("EvvitraFragment", "initFragment vmedia:" + media);
        }
        return instance;
    }

    public void destroy() {
        if (instance != null) {
            instance.onDestroy();
            instance = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.evvitra_fragment_js, null);
        showRecycler = view.findViewById(R.id.rv_show);
        topRecycler = view.findViewById(R.id.rv_top);
        retryLayout = view.findViewById(R.id.evvitra_retry);
        progressBar = view.findViewById(R.id.evvitra_progressbar);
        retryText = view.findViewById(R.id.evvitra_click_retry);
        retryText.setOnClickListener(new RetryClickListener(this));
        // The fetch starts before the view is returned, but the view fields above are already
        // assigned, and the callbacks touch them only after posting to the main thread.
        loadList(media);
        return view;
    }


    /**
     * 获取列表
     */
    void loadList(String media) {
        AppUtil.log("EvvitraFragment", "initLoad: http://api.gamecenter.example/list?vmedia=" + media + "&vdid=" + EvvitraGameManager.getInstance().getVdid());
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url("http://api.gamecenter.example/list?vmedia=" + media + "&vdid=" + EvvitraGameManager.getInstance().getVdid());
        builder.get();
        Request request = builder.build();
        Call call = okHttpClient.newCall(request);
        //执行异步线程
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EvvitraFragment.logLong("EvvitraFragment", "submitBehavior error: " + e.getMessage());
                // Views stay null until onCreateView has run; in that case the UI step is skipped
                // and only the log is written.
                if (retryLayout != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            retryLayout.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            retryText.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is consumed before the status is checked, so it is read and parsed even
                // for error responses.
                final String responseStr = response.body().string();
                //转成对象
                final GameListJavaBean bean = EvvitraGameUtil.parseGameList(responseStr);
                // An error status or a body that is not JSON is a failure: the retry view shows.
                if (!response.isSuccessful() || bean.getList() == null) {
                    // The failure handler is called directly, still on OkHttp's thread; it posts
                    // its own UI change.
                    onFailure(call, new IOException("http " + response.code()));
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (retryLayout != null) {
                            retryLayout.setVisibility(View.GONE);
                        }
                        showGameList(EvvitraFragment.this, bean);
                    }
                });
            }
        });
    }


    public static void logLong(String tag, String content) {
        // Splits long text so that each logged piece plus its tag stays within 2001 characters.
        // With the 15-character tag used here each piece is 1986 characters, so 4000 characters
        // are logged as 1986, 1986 and 28.
        int maxValueLen = 2001 - tag.length();
        for (; content.length() > maxValueLen; ) {
            String subContent = content.substring(0, maxValueLen);
            AppUtil.log(tag, subContent);
            content = content.substring(maxValueLen);
        }
        AppUtil.log(tag, content);
    }

    /**
     * 展示列表
     */
    public static void showGameList(EvvitraFragment fragment, GameListJavaBean possibleBean) {
        //防空判断
        if (possibleBean.getList() != null) {
            // The top grid gets the list's top entries, the flag true and the fragment's media
            // value.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(fragment.getActivity(), 3);
            fragment.topRecycler.setLayoutManager(gridLayoutManager);
            GameListAdapter adapter = new GameListAdapter(fragment.getActivity(), possibleBean.getList().getTop(), true, fragment.media);
            fragment.topRecycler.setAdapter(adapter);
            fragment.topRecycler.setItemAnimator(new DefaultItemAnimator());
        }
        //防空判断
        if (possibleBean.getList() != null) {
            // The second grid gets the remaining entries with the flag false and an empty media;
            // it keeps a fixed size and has nested scrolling turned off.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(fragment.getActivity(), 3);
            fragment.showRecycler.setLayoutManager(gridLayoutManager);
            GameListAdapter adapter = new GameListAdapter(fragment.getActivity(), possibleBean.getList().getOthers(), false, "");
            fragment.showRecycler.setAdapter(adapter);
            fragment.showRecycler.setItemAnimator(new DefaultItemAnimator());
            fragment.showRecycler.setHasFixedSize(true);
            fragment.showRecycler.setNestedScrollingEnabled(false);
        }
    }


}
