/*
 * Shows one group of reward games in a RecyclerView backed by GameGridAdapter. newInstance packs
 * the list and flags into the arguments, setClickUrl adds an address template there, and
 * onCreateView reads them all back. Inside a pager, fill attaches the adapter when the page first
 * becomes visible; otherwise it attaches at once.
 */
package evvitra.cn.game.reward;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.List;

import evvitra.cn.game.R;
import evvitra.cn.game.reward.javabean.EvvitraGameRewardListBean;

/**
 * 一组游戏的列表页：分页里的一页是九宫格，只在这一页可见时才填充（visibleFirst 的一页立即填充）；
 * 单独使用时是竖排列表，立即填充
 */
public class GameListFragment extends Fragment {

    public List<EvvitraGameRewardListBean.ListBean.GameBean> games;
    public boolean inPager;
    public boolean visibleFirst;
    public String clickUrl;
    public RecyclerView recyclerView;

    public static GameListFragment newInstance(List<EvvitraGameRewardListBean.ListBean.GameBean> games, boolean inPager, boolean visibleFirst) {
        GameListFragment fragment = new GameListFragment();
        Bundle args = new Bundle();
        // The cast needs a Serializable list such as ArrayList; any other List type throws
        // ClassCastException here.
        args.putSerializable("games", (Serializable) games);
        args.putBoolean("inPager", inPager);
        args.putBoolean("visibleFirst", visibleFirst);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 打开游戏的地址模板（__vgid__ 换成游戏 id），代替各游戏自己的 clk_url
     */
    public void setClickUrl(String url) {
        // Needs the arguments set by newInstance and must run before onCreateView, which reads
        // clickUrl once. A later call has no effect until the view is created again.
        getArguments().putString("clickUrl", url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        games = (List<EvvitraGameRewardListBean.ListBean.GameBean>) args.getSerializable("games");
        inPager = args.getBoolean("inPager");
        visibleFirst = args.getBoolean("visibleFirst");
        clickUrl = args.getString("clickUrl");
        recyclerView = (RecyclerView) inflater.inflate(R.layout.evvitra_reward_fragment_game_list, container, false);
        if (inPager) {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            recyclerView.setNestedScrollingEnabled(false);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        // A pager page that is neither the first visible one nor already marked visible stays
        // empty until setUserVisibleHint(true).
        if (!inPager || visibleFirst || getUserVisibleHint()) {
            fill();
        }
        return recyclerView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check skips a hint that arrives before the view exists, a case onCreateView
        // then handles. The adapter check fills each view only once.
        if (isVisibleToUser && recyclerView != null && recyclerView.getAdapter() == null) {
            fill();
        }
    }

    private void fill() {
        // For example, inPager true with no clickUrl gives a nine-cell grid that shows play counts
        // and opens each game's own clk_url. Any non-null clickUrl, even an empty one, turns on
        // custom mode.
        GameGridAdapter adapter = new GameGridAdapter(getActivity(), games,
                inPager ? GameGridAdapter.GridStyle.GAME_GRID_NINE : GameGridAdapter.GridStyle.GAME_GRID_ORIENTATION,
                inPager, clickUrl != null);
        adapter.clickUrl = clickUrl;
        recyclerView.setAdapter(adapter);
    }
}
