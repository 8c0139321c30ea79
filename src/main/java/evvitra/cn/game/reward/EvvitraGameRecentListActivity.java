/*
 * Shows one game list, taken from the "NewGameBean" intent extra, in a single GameListFragment
 * placed in fl_evvitra, and closes at once when that list is missing or empty. On destroy, the
 * fragment is removed with a transaction and then has its onDestroy called directly.
 */
package evvitra.cn.game.reward;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import evvitra.cn.game.R;
import evvitra.cn.game.reward.javabean.EvvitraGameRewardListBean;

/**
 * 游戏列表页面
 */
public class EvvitraGameRecentListActivity extends FragmentActivity {
    public GameListFragment fragment;
    public List<EvvitraGameRewardListBean.ListBean.GameBean> games;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evvitra_js);
        games = (List<EvvitraGameRewardListBean.ListBean.GameBean>) getIntent().getSerializableExtra("NewGameBean");
        if (games == null || games.isEmpty()) {
            finish();
        } else {
            fragment = GameListFragment.newInstance(games, false, false);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_evvitra, fragment).commit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fragment != null) {
            // commitAllowingStateLoss lets the removal run even after the activity state has been
            // saved, which can already be the case during onDestroy.
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            fragment.onDestroy();
        }
    }
}
