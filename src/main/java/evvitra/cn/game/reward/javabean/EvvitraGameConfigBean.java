/*
 * Holds the game-center config response: a code and the minimum coin amount for a transfer.
 */
package evvitra.cn.game.reward.javabean;

import java.io.Serializable;

/**
 * 游戏中心配置：最低可提现金币数（可序列化，随 ObjectSaveUtil 保存）
 */
public class EvvitraGameConfigBean implements Serializable {

    public int code;
    public DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Must also be Serializable, or writing the outer bean fails with NotSerializableException.
     */
    public static class DataBean implements Serializable {
        public int min_coin_transfer;

        public int getMin_coin_transfer() {
            return min_coin_transfer;
        }
    }
}
