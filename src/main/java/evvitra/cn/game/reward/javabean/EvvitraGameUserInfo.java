package evvitra.cn.game.reward.javabean;

/**
 * 用户信息：金币余额、支付宝绑定与冻结状态；领取奖励时带回本次金币
 */
public class EvvitraGameUserInfo {

    public int code;
    public DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String uid;
        public String ali_id;
        public int balance;
        public int coin;
        public boolean frozen_status;

        public String getUid() {
            return uid;
        }

        public String getAli_id() {
            return ali_id;
        }

        public int getBalance() {
            return balance;
        }

        public int getCoin() {
            return coin;
        }

        public boolean isFrozen_status() {
            return frozen_status;
        }
    }
}
