package evvitra.cn.game.custom.fragment;

import androidx.fragment.app.Fragment;

// issue 10 fills this
public class EvvitraRewardCustomFragment extends Fragment {

    public static EvvitraRewardCustomFragment instance;

    public static EvvitraRewardCustomFragment getInstance(String mediaId) {
        if (instance == null) {
            instance = new EvvitraRewardCustomFragment();
        }
        return instance;
    }
}
