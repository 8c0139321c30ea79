/*
 * Shows the user's coin balance, its cash value and the withdrawal history, and lets the user
 * request a withdrawal. onCreate starts three requests: the game config (SaveConfigCallBack sets
 * minCoin), fresh user info (UserInfoCallBack rewrites the balance labels) and the cash records.
 * Each answer arrives on its own and touches only the fields or views it handles. The withdraw
 * button opens WithdrawDialog and checks the entered amount against minCoin and coin. A successful
 * withdrawal refreshes the records, the balance, and the cached mission list.
 */
package evvitra.cn.game.reward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import evvitra.cn.base.network.util.EvvitraNetCallBack;
import evvitra.cn.game.R;
import evvitra.cn.game.reward.dialog.WithdrawDialog;
import evvitra.cn.game.reward.interfaces.GetCashCallBack;
import evvitra.cn.game.reward.javabean.EvvitraGameCashRecord;
import evvitra.cn.game.reward.javabean.EvvitraGameUserInfo;
import evvitra.cn.game.utils.GameApi;
import evvitra.cn.game.utils.EvvitraGameUtil;

/**
 * 提现记录及申请提现
 */
public class EvvitraGetCashActivity extends Activity {

    public TextView tvGetCash;
    public RecyclerView recordList;
    public CashRecordAdapter adapter;
    public TextView tvUserGold;
    public TextView tvUserCash;
    public String uid;
    /**
     * Balance in coins, read from the intent and replaced through setCoin after each successful
     * withdrawal; the withdraw checks read this field.
     */
    public int coin;
    /**
     * Stays 0 until SaveConfigCallBack gets a config with code 0, so until then the minimum check
     * passes any amount of 0 or more.
     */
    public int minCoin; //最低可提现的金币数
    public ImageView backButton;
    /**
     * Made visible while the withdraw request runs and hidden again in both its success and fail
     * paths.
     */
    public LinearLayout loadingView;  //申请提现中状态
    public static final String TAG = EvvitraGetCashActivity.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evvitra_get_cash);

        //获取游戏配置
        GameApi.requestGameConfig(new SaveConfigCallBack(this));

        tvGetCash = findViewById(R.id.tv_get_cash);
        recordList = findViewById(R.id.rv_cash_record);
        tvUserGold = findViewById(R.id.tv_user_gold);
        tvUserCash = findViewById(R.id.tv_user_cash);
        backButton = findViewById(R.id.back_btn);
        loadingView = findViewById(R.id.ll_get_cash_loading);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Intent intent = getIntent();
        uid = intent.getStringExtra("game_uid");
        // A missing extra gives 0.
        coin = intent.getIntExtra("game_coin", 0);
        tvUserGold.setText((coin <= 0 ? 0 : coin) + "金币");
        // coin * 0.01 * 100.0 / 10000.0 equals coin / 10000, so 25000 coins show as "约2.50元". Zero
        // or negative balances show 0 coins and 0.00.
        tvUserCash.setText("约" + String.format("%.2f", (coin <= 0 ? 0.0 : coin * 0.01 * 100.0 / 10000.0)) + "元");
        tvGetCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WithdrawDialog withdrawDialog = new WithdrawDialog(EvvitraGetCashActivity.this, coin + "", new GetCashCallBack() {//给出提示框
                    @Override
                    public void getCash(int coinNum) {
                        // The checks run in order: amount below the minimum, then balance below
                        // the minimum, then balance below the amount. With minCoin 1000 and coin
                        // 5000, entering 800 gets the first toast, 6000 gets the third, and 3000
                        // is sent.
                        if (coinNum < minCoin) {
                            Toast.makeText(EvvitraGetCashActivity.this, "最低提现金额不足", Toast.LENGTH_SHORT).show();
                        } else if (coin < minCoin) {
                            Toast.makeText(EvvitraGetCashActivity.this, "当前提币数量不足", Toast.LENGTH_SHORT).show();
                        } else if (coin < coinNum) {
                            Toast.makeText(EvvitraGetCashActivity.this, "当前提币数量不足", Toast.LENGTH_SHORT).show();
                        } else {
                            loadingView.setVisibility(View.VISIBLE);
                            GameApi.withdraw(uid, coinNum, new EvvitraNetCallBack() {//申请提现
                                @Override
                                public void onFail(int evvitraCode, String evvitraMsg) {
                                    loadingView.setVisibility(View.GONE);
                                    Toast.makeText(EvvitraGetCashActivity.this, "提现失败请重试", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onSuccess(Object evvitraData) {
                                    EvvitraGameUserInfo userInfo = (EvvitraGameUserInfo) evvitraData;
                                    loadingView.setVisibility(View.GONE);
                                    // Code 0 with frozen_status set means the request was taken
                                    // but is under review; both outcomes count as accepted and
                                    // refresh the screen.
                                    if (userInfo != null && userInfo.getCode() == 0) {
                                        if (userInfo.getData() != null && userInfo.getData().isFrozen_status()) {
                                            Toast.makeText(EvvitraGetCashActivity.this, "资金审核中。。。", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(EvvitraGetCashActivity.this, "提现成功", Toast.LENGTH_SHORT).show();
                                        }
                                        // Reloads the record list and sets
                                        // EvvitraRewardFragment.isChange to true.
                                        loadCashRecords();
                                        EvvitraRewardFragment.isChange = true;
                                        if (userInfo.getData() != null) {
                                            // This local coin shadows the field; setCoin below
                                            // stores it so the next withdrawal is checked against
                                            // the new balance.
                                            int coin = userInfo.getData().getBalance();
                                            tvUserGold.setText((coin > 0 ? coin : 0) + "金币");
                                            tvUserCash.setText("约" + String.format("%.2f", (coin > 0 ? (coin * 0.01 * 100.0 / 10000.0) : 0.0)) + "元");
                                            setCoin(coin);

                                            //更新用户信息
                                            if (EvvitraGameUtil.missionList != null && EvvitraGameUtil.missionList.getData() != null) {
                                                EvvitraGameUtil.missionList.getData().getUser().setBalance(coin);
                                                EvvitraGameUtil.saveMissionList(getApplicationContext(), EvvitraGameUtil.missionList);
                                            }
                                        }
                                    } else {
                                        // Reached for a null response or any non-zero code.
                                        Toast.makeText(EvvitraGetCashActivity.this, "提现失败请重试", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    }
                });
                withdrawDialog.show();
            }
        });

        // Fresh user info is requested only when a saved user with a non-empty uid exists, and the
        // request uses that saved uid rather than the one from the intent.
        EvvitraGameUserInfo evvitraGameUserInfo = EvvitraGameUtil.loadUserInfo(this.getApplicationContext());
        if (evvitraGameUserInfo != null && evvitraGameUserInfo.getData() != null && !TextUtils.isEmpty(evvitraGameUserInfo.getData().getUid())) {
            EvvitraGameUserInfo.DataBean data = evvitraGameUserInfo.getData();
            GameApi.requestUserInfo(GameApi.HttpMethod.GET, data.getUid(), new UserInfoCallBack(this));
        }

        // Looks up the header row views in the activity layout, which uses the same ids as the
        // record item layout, then colours them grey and centres the date.
        tvGold = findViewById(R.id.tv_gold);
        tvCash = findViewById(R.id.tv_cash);
        tvDate = findViewById(R.id.tv_date);
        tvCashState = findViewById(R.id.tv_cash_state);
        tvDate.setGravity(Gravity.CENTER_HORIZONTAL);
        tvGold.setTextColor(getResources().getColor(R.color.evvitra_gray_color_949494));
        tvCash.setTextColor(getResources().getColor(R.color.evvitra_gray_color_949494));
        tvDate.setTextColor(getResources().getColor(R.color.evvitra_gray_color_949494));
        tvCashState.setTextColor(getResources().getColor(R.color.evvitra_gray_color_949494));

        // Runs after uid has been read from the intent, since the request is made with it.
        loadCashRecords();
    }


    public TextView tvGold, tvCash, tvDate, tvCashState;

    /**
     * 加载提现记录列表
     */
    private void loadCashRecords() {
        // A successful response with null or empty data leaves the list as it was, and so does a
        // failure.
        GameApi.requestCashRecords(uid, new EvvitraNetCallBack() {

            @Override
            public void onSuccess(Object evvitraData) {
                EvvitraGameCashRecord evvitraGameCashRecord = (EvvitraGameCashRecord) evvitraData;
                if (evvitraGameCashRecord != null && evvitraGameCashRecord.getData() != null && evvitraGameCashRecord.getData().size() > 0) {
                    LinearLayoutManager manager = new LinearLayoutManager(EvvitraGetCashActivity.this);
                    manager.setOrientation(LinearLayoutManager.VERTICAL);
                    // The layout manager, divider and other RecyclerView settings are applied only
                    // on the first non-empty result. Later results swap the new list into the
                    // existing adapter, so the divider is added just once.
                    if (adapter == null) {
                        adapter = new CashRecordAdapter(evvitraGameCashRecord.getData());
                        recordList.setLayoutManager(manager);
                        recordList.setAdapter(adapter);
                        recordList.setItemAnimator(new DefaultItemAnimator());
                        recordList.addItemDecoration(new DividerItemDecoration(EvvitraGetCashActivity.this, DividerItemDecoration.VERTICAL));//分割线
                        recordList.setHasFixedSize(true);
                        recordList.setNestedScrollingEnabled(false);
                    } else {
                        adapter.records = evvitraGameCashRecord.getData();
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail(int evvitraCode, String evvitraMsg) {

            }
        });
    }


    /**
     * Binds each withdrawal record to a row showing the date, coins, cash amount and a state text.
     */
    public final class CashRecordAdapter extends RecyclerView.Adapter {

        public List<EvvitraGameCashRecord.DataBean> records;

        public CashRecordAdapter(List<EvvitraGameCashRecord.DataBean> records) {
            this.records = records;
        }

        @Override
        public int getItemCount() {
            return records.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder recyclerViewHolder, int position) {
            CashRecordViewHolder viewHolder = (CashRecordViewHolder) recyclerViewHolder;
            EvvitraGameCashRecord.DataBean dataBean = records.get(position);
            // A null record leaves a recycled row showing whatever it was last bound to.
            if (dataBean != null) {
                viewHolder.dateView.setText(dataBean.getCreate_at() + "");
                viewHolder.goldView.setText(dataBean.getSum() + "");
                viewHolder.cashView.setText(dataBean.getMoney() + "");
                // be_type 1 shows frozen, 2 or 3 shows success, 4 shows failure, and any other
                // value also shows success.
                if (dataBean.getBe_type() == 1) {
                    viewHolder.stateView.setText("冻结");
                } else if (dataBean.getBe_type() == 2 || dataBean.getBe_type() == 3) {//提现成功
                    viewHolder.stateView.setText("成功");
                } else if (dataBean.getBe_type() == 4) {//提现失败
                    viewHolder.stateView.setText("失败");
                } else {
                    viewHolder.stateView.setText("成功");
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflating with the parent but attachToRoot false gives the row the RecyclerView's
            // layout params while leaving it to the RecyclerView to add the row.
            View inflatView = LayoutInflater.from(EvvitraGetCashActivity.this).inflate(R.layout.evvitra_reward_item_cash, viewGroup, false);
            return new CashRecordViewHolder(inflatView);
        }
    }

    public static final class CashRecordViewHolder extends RecyclerView.ViewHolder {
        public CashRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            goldView = itemView.findViewById(R.id.tv_gold);
            cashView = itemView.findViewById(R.id.tv_cash);
            dateView = itemView.findViewById(R.id.tv_date);
            stateView = itemView.findViewById(R.id.tv_cash_state);
        }

        public TextView goldView;
        public TextView cashView;
        public TextView dateView;
        public TextView stateView;
    }

    /**
     * Called by SaveConfigCallBack once a config with code 0 arrives.
     */
    public void setMinCoin(int minCoin) {
        this.minCoin = minCoin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }
}
