/*
 * Holds a withdrawal record response: a code plus one DataBean per record, read through plain
 * getters.
 */
package evvitra.cn.game.reward.javabean;

import java.util.List;

/**
 * 提现记录：时间、金币数、金额与状态（be_type 1 冻结，2、3 成功，4 失败）
 */
public class EvvitraGameCashRecord {

    public int code;
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One record: create_at and money stay unparsed strings, while sum and be_type are ints that
     * read 0 when unset.
     */
    public static class DataBean {
        public String create_at;
        public int sum;
        public String money;
        public int be_type;

        public String getCreate_at() {
            return create_at;
        }

        public int getSum() {
            return sum;
        }

        public String getMoney() {
            return money;
        }

        public int getBe_type() {
            return be_type;
        }
    }
}
