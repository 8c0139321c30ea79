package evvitra.cn.game.reward;

import android.app.Activity;
import android.app.Dialog;

// issue 7 fills this
public class RewardDialog extends Dialog {

    public RewardDialog(Activity activity, String coins) {
        super(activity);
    }
}
