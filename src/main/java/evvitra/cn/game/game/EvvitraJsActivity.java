/*
 * Hosts the game-list fragment for the media id held by EvvitraGameManager.
 */
package evvitra.cn.game.game;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import evvitra.cn.game.R;
import evvitra.cn.game.core.EvvitraGameManager;

/**
 * 游戏列表页：承载当前媒体 id 的 EvvitraFragment
 */
public class EvvitraJsActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evvitra_js);
        // Places the fragment in R.id.fl_evvitra; the media id is read when the activity is
        // created.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_evvitra, EvvitraFragment.getInstance(EvvitraGameManager.getInstance().getMediaID()))
                .commit();
    }
}
