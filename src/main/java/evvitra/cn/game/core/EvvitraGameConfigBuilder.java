/*
 * Holds user, device and game timing settings that are filled in through the nested Builder and
 * then read through getters. Callers chain the Builder's setters, each of which returns the same
 * Builder, then call builder() to copy every field into a new config object that has no setters of
 * its own. Fields left unset keep Java defaults: null for the three strings, zero for the two
 * times and false for both flags.
 */
package evvitra.cn.game.core;

public class EvvitraGameConfigBuilder {

    private String userId;
    private String oaid;
    private String imei;
    private int rewardTime;
    private int invalidTime;
    private boolean isHangUp = false;
    private boolean isRewardOne = false;

    /**
     * Copies each value out of the Builder at this moment, so changing the Builder afterwards does
     * not alter a config already built; a null Builder throws here.
     */
    public EvvitraGameConfigBuilder(Builder b) {
        userId = b.userId;
        oaid = b.oaid;
        imei = b.imei;
        rewardTime = b.rewardTime;
        invalidTime = b.invalidTime;
        isHangUp = b.isHangUp;
        isRewardOne = b.isRewardOne;
    }

    public String getUserId() {
        return userId;
    }

    public String getOaid() {
        return oaid;
    }

    public String getImei() {
        return imei;
    }

    public int getRewardTime() {
        return rewardTime;
    }

    public int getInvalidTime() {
        return invalidTime;
    }

    public boolean isHangUp() {
        return isHangUp;
    }

    public boolean isRewardOne() {
        return isRewardOne;
    }

    //构建者模式，创建一个静态Builder类
    public static class Builder {
        private String userId; //用户ID
        private String oaid;  //安卓标识
        private String imei; //IMEI
        private int rewardTime; //奖励计时
        private int invalidTime;//失效时间
        private boolean isHangUp = false; //是否开启挂机
        private boolean isRewardOne = false;//是否进行一次挂机奖励，默认false

        public Builder() {
        }

        //开始建造（构建者）
        public EvvitraGameConfigBuilder builder() {
            return new EvvitraGameConfigBuilder(this);
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setOaid(String oaid) {
            this.oaid = oaid;
            return this;
        }

        public Builder setImei(String imei) {
            this.imei = imei;
            return this;
        }

        public Builder setRewardTime(int rewardTime) {
            this.rewardTime = rewardTime;
            return this;
        }

        public Builder setInvalidTime(int invalidTime) {
            this.invalidTime = invalidTime;
            return this;
        }

        /**
         * Writes the isHangUp field, which the config exposes through isHangUp() even though this
         * setter has a different name.
         */
        public Builder setIsHangUpOpen(boolean isHangUp) {
            this.isHangUp = isHangUp;
            return this;
        }

        public Builder setIsRewardOne(boolean isRewardOne) {
            this.isRewardOne = isRewardOne;
            return this;
        }
    }

}
