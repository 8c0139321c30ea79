/*
 * Holds a status code and a list of ad sources, each DataBean naming one source by SDK name and
 * id, slot id and app id, with its req_tracking strings. Every field is private and only read
 * through getters; data may be null, which callers must allow for.
 */
package evvitra.cn.inter.javabean;

import java.util.List;

/**
 * 广告位的广告源列表（服务器下发）
 */
public class MulAdData {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一个广告源
     */
    public static class DataBean {
        private String sdkname;
        private String sdkid;
        private String slotid;
        private String appid;
        private List<String> req_tracking;

        public String getSdkname() {
            return sdkname;
        }

        public String getSdkid() {
            return sdkid;
        }

        public String getSlotid() {
            return slotid;
        }

        public String getAppid() {
            return appid;
        }

        public List<String> getReq_tracking() {
            return req_tracking;
        }
    }
}
