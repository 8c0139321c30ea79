/*
 * Shows the current coin balance in a dialog and, on confirm, passes the typed coin count to a
 * GetCashCallBack. The constructor only stores the balance text and the callback. onCreate then
 * inflates the layout, fills the balance line and wires both buttons, so the balance shown is the
 * one given at construction.
 */
package evvitra.cn.game.reward.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import evvitra.cn.game.R;
import evvitra.cn.game.reward.interfaces.GetCashCallBack;

/**
 * 申请提现的输入框：显示当前金币，确认后把输入的金币数交给回调
 */
public class WithdrawDialog extends Dialog {

    /**
     * Used as the argument of the balance string resource and set only at construction.
     */
    public String balance;
    /**
     * Called on confirm with no null check, so it must be set by then.
     */
    public GetCashCallBack callBack;
    /**
     * Assigned in onCreate, so it is read only after the dialog has been created.
     */
    public EditText coinInput;

    public WithdrawDialog(Context context, String balance, GetCashCallBack callBack) {
        super(context);
        this.balance = balance;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evvitra_dialog_withdraw);
        TextView balanceText = findViewById(R.id.evvitra_withdraw_balance);
        balanceText.setText(getContext().getString(R.string.evvitra_withdraw_balance, balance));
        coinInput = findViewById(R.id.evvitra_withdraw_input);
        findViewById(R.id.evvitra_withdraw_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.evvitra_withdraw_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces around the input are trimmed first, so " 50 " counts as 50 and an
                // all-space entry counts as empty.
                String text = coinInput.getText().toString().trim();
                // Blank input does nothing and leaves the dialog open for another try.
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                // The dialog closes before the callback runs, so the callback always sees it
                // already dismissed.
                dismiss();
                callBack.getCash(Integer.parseInt(text));
            }
        });
    }
}
