/*
 * Lets the user enter an account to bind to the game uid from the "game_uid" extra. A tap trims
 * the input and refuses an empty value with a hint toast. Otherwise it sends uid and account to
 * GameApi.bindAliAccount. The screen closes only on a reply with code 0; any other outcome shows a
 * failure toast and leaves it open for another try.
 */
package evvitra.cn.game.reward;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import evvitra.cn.base.network.util.EvvitraNetCallBack;
import evvitra.cn.game.R;
import evvitra.cn.game.reward.javabean.EvvitraGameUserInfo;
import evvitra.cn.game.utils.GameApi;

/**
 * 绑定支付宝账号（提现前），绑定后服务器在用户信息里带回 ali_id
 */
public class EvvitraUserCashActivity extends Activity {

    public String uid;
    public EditText accountInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evvitra_activity_user_cash);
        // getStringExtra yields null when the extra is absent, and that null goes to the bind call
        // unchanged.
        uid = getIntent().getStringExtra("game_uid");
        accountInput = findViewById(R.id.et_ali_account);
        findViewById(R.id.btn_bind_ali).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input of only spaces count as empty, while "  abc " is sent as
                // "abc".
                String account = accountInput.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    Toast.makeText(EvvitraUserCashActivity.this, R.string.evvitra_bind_ali_hint, Toast.LENGTH_SHORT).show();
                    return;
                }
                GameApi.bindAliAccount(uid, account, new EvvitraNetCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        // The success payload must be an EvvitraGameUserInfo or this cast throws.
                        // A null payload falls through to the failure toast.
                        EvvitraGameUserInfo info = (EvvitraGameUserInfo) o;
                        if (info != null && info.getCode() == 0) {
                            Toast.makeText(EvvitraUserCashActivity.this, R.string.evvitra_bind_ali_done, Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(EvvitraUserCashActivity.this, R.string.evvitra_bind_ali_failed, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        Toast.makeText(EvvitraUserCashActivity.this, R.string.evvitra_bind_ali_failed, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
