package evvitra.cn.game.custom.fragment;

/**
 * 自定义奖励页之间传 RewardCustomBean.ListBean 的 Intent 键（EvvitraCustomListActivity 读的是同一个 "GameBean"）
 */
public class CustomIntentKeys {

    public static final String LIST_BEAN = "GameBean";
}
