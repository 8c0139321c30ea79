/*
 * Shows server-driven custom reward items for one media id. onCreateView inflates the page and
 * asks EvvitraClientCustomManager for the data. On success the item list is rebuilt from scratch,
 * and itemView makes one row for each entry that has settings. A row can carry an enter button
 * that opens EvvitraTopPullActivity and a more button that opens EvvitraCustomListActivity, and
 * both pass the item under CustomIntentKeys.LIST_BEAN. The static instance is shared, so reopening
 * the page reuses the first media id.
 */
package evvitra.cn.game.custom.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.game.R;
import evvitra.cn.game.custom.bean.RewardCustomBean;
import evvitra.cn.game.reward.custom.EvvitraClientCustomManager;
import evvitra.cn.game.reward.interfaces.EvvitraGameClientCustomCallBack;

/**
 * 自定义奖励页：按媒体 id 从服务器取自定义奖励数据，每一项显示标题、图片、说明，
 * 进入按钮打开推荐卡片（EvvitraTopPullActivity），更多按钮打开更多游戏列表（EvvitraCustomListActivity）
 */
public class EvvitraRewardCustomFragment extends Fragment {

    public static final String TAG = EvvitraRewardCustomFragment.class.getName();
    /**
     * Static reference that lives across page opens and still holds the fragment after its views
     * are destroyed.
     */
    public static EvvitraRewardCustomFragment instance;
    public String mediaId;
    public LinearLayout itemsLayout;

    /**
     * 单例，mediaId 只在第一次创建时取
     */
    public static EvvitraRewardCustomFragment getInstance(String mediaId) {
        if (instance == null) {
            instance = new EvvitraRewardCustomFragment();
            instance.mediaId = mediaId;
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.evvitra_fragment_custom, container, false);
        itemsLayout = view.findViewById(R.id.evvitra_custom_items);
        // The load is started each time the view is created, so recreating the view fetches the
        // data again.
        EvvitraClientCustomManager.getInstance().loadClientCustomData(mediaId, getActivity(), new EvvitraGameClientCustomCallBack() {
            @Override
            public void evvitraGameClientSuccess(RewardCustomBean rewardCustomBean) {
                // The data arrives asynchronously and may come after the fragment is detached;
                // without an activity there is no context for inflating rows or starting
                // activities.
                if (getActivity() == null) {
                    return;
                }
                // Clearing first stops a repeated load from duplicating rows.
                itemsLayout.removeAllViews();
                for (RewardCustomBean.ListBean item : rewardCustomBean.getList()) {
                    // Entries without settings are skipped, so itemView can rely on getSetting
                    // being non-null.
                    if (item.getSetting() != null) {
                        itemsLayout.addView(itemView(item));
                    }
                }
            }

            @Override
            public void evvitraGameClientFail(String msg) {
                // A failed load only logs, and the layout keeps whatever rows it already has.
                AppUtil.log(TAG, "custom data fail:" + msg);
            }
        });
        return view;
    }

    private View itemView(final RewardCustomBean.ListBean item) {
        RewardCustomBean.ListBean.SettingBean setting = item.getSetting();
        // Inflated against the parent but not attached, so the parent's layout params apply and
        // the caller's addView does the attaching.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.evvitra_custom_item, itemsLayout, false);
        TextView titleText = view.findViewById(R.id.evvitra_custom_title);
        if (setting.getTitle() != null) {
            titleText.setText(setting.getTitle().getText());
            if (!TextUtils.isEmpty(setting.getTitle().getColor())) {
                // Colors arrive without the leading #; for example, FF3300 becomes #FF3300, and
                // parseColor also accepts an 8-digit ARGB value.
                titleText.setTextColor(Color.parseColor("#" + setting.getTitle().getColor()));
            }
        }
        if (setting.getDesc() != null) {
            ((TextView) view.findViewById(R.id.evvitra_custom_desc)).setText(setting.getDesc().getText());
        }
        if (!TextUtils.isEmpty(setting.getImg())) {
            Glide.with(this).load(setting.getImg()).into((ImageView) view.findViewById(R.id.evvitra_custom_img));
        }
        TextView inText = view.findViewById(R.id.evvitra_custom_in);
        // The enter button is shown only when both the game and its button settings exist;
        // otherwise the view keeps its inflated visibility and has no click handler.
        if (setting.getGame() != null && setting.getIn_button() != null) {
            inText.setVisibility(View.VISIBLE);
            inText.setText(setting.getIn_button().getText());
            if (!TextUtils.isEmpty(setting.getIn_button().getText_color())) {
                inText.setTextColor(Color.parseColor("#" + setting.getIn_button().getText_color()));
            }
            if (!TextUtils.isEmpty(setting.getIn_button().getBg_color())) {
                inText.setBackgroundColor(Color.parseColor("#" + setting.getIn_button().getBg_color()));
            }
            inText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole item is passed, not just its game, under the key that both target
                    // pages read.
                    startActivity(new Intent(getActivity(), EvvitraTopPullActivity.class).putExtra(CustomIntentKeys.LIST_BEAN, item));
                }
            });
        }
        TextView moreText = view.findViewById(R.id.evvitra_custom_more);
        // The more button needs both its settings and the show flag; for example, a more_button
        // with show false stays as inflated.
        if (setting.getMore_button() != null && setting.getMore_button().isShow()) {
            moreText.setVisibility(View.VISIBLE);
            moreText.setText(setting.getMore_button().getText());
            moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), EvvitraCustomListActivity.class).putExtra(CustomIntentKeys.LIST_BEAN, item));
                }
            });
        }
        return view;
    }
}
