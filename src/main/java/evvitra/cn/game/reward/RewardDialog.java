/*
 * Dialog that shows a coin count through a string resource and closes on its OK button.
 */
package evvitra.cn.game.reward;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import evvitra.cn.game.R;

/**
 * 领取金币成功的提示框：显示本次获得的金币数
 */
public class RewardDialog extends Dialog {

    public String coins;

    public RewardDialog(Activity activity, String coins) {
        super(activity);
        this.coins = coins;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evvitra_dialog_reward);
        TextView coinText = findViewById(R.id.evvitra_reward_coin);
        // Set once in onCreate, which a Dialog runs on its first show, so changing coins
        // afterwards does not update the text.
        coinText.setText(getContext().getString(R.string.evvitra_reward_coin, coins));
        findViewById(R.id.evvitra_reward_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing is the only action; nothing is reported back.
                dismiss();
            }
        });
    }
}
