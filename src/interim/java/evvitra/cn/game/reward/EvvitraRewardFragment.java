package evvitra.cn.game.reward;

import androidx.fragment.app.Fragment;

// Interim compile form, not in the build: javac reads it only while the real class is missing from
// the build (pom.xml: -sourcepath src/interim/java). The real one comes with the reward centre (issue 7), from src/main/java.
public class EvvitraRewardFragment extends Fragment {
    public static boolean isChange = false;
    public static EvvitraRewardFragment instance;

    public static EvvitraRewardFragment getInstance(String vmedia) {
        if (instance == null) {
            instance = new EvvitraRewardFragment();
        }
        return instance;
    }
}
