/*
 * Shows the more_game_list of a ListBean received as an Intent extra in a GameListFragment placed
 * in R.id.fl_evvitra, passing the fragment the entry's click URL. With no games the activity
 * closes at once.
 */
package evvitra.cn.game.custom.fragment;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import evvitra.cn.game.R;
import evvitra.cn.game.custom.bean.RewardCustomBean;
import evvitra.cn.game.reward.GameListFragment;
import evvitra.cn.game.reward.javabean.EvvitraGameRewardListBean;

public class EvvitraCustomListActivity extends AppCompatActivity {


    public List<EvvitraGameRewardListBean.ListBean.GameBean> moreGameList;
    public GameListFragment customFragment;
    public RewardCustomBean.ListBean listBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evvitra_custom_list);


        // The sender must store the ListBean under CustomIntentKeys.LIST_BEAN, as for
        // EvvitraTopPullActivity.
        listBean = (RewardCustomBean.ListBean) getIntent().getSerializableExtra(CustomIntentKeys.LIST_BEAN);

       moreGameList = listBean.getSetting().getMore_game_list();


       // On this path no fragment is added and customFragment stays null, so onDestroy skips its
       // cleanup.
       if (moreGameList == null || moreGameList.isEmpty()) {
         finish();
       } else {
           customFragment = GameListFragment.newInstance(moreGameList, false, true);
           customFragment.setClickUrl(listBean.getClk_url());

           getSupportFragmentManager().beginTransaction().add(R.id.fl_evvitra,
                   customFragment).commit();

       }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (customFragment != null){
            // commitAllowingStateLoss is needed because state may already be saved by the time
            // onDestroy runs, and a plain commit() would then throw IllegalStateException.
            getSupportFragmentManager().beginTransaction().remove(customFragment).commitAllowingStateLoss();
            customFragment.onDestroy();
        }
    }
}
