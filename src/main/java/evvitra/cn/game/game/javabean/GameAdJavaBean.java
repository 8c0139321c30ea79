/*
 * Carries one ad request's slot, app and vsdk, plus tracking address lists grouped by ad event.
 * The loaders in this document branch on vsdk and pass tagid on as the slot.
 */
package evvitra.cn.game.game.javabean;

import java.util.List;

/**
 * 游戏页面请求的广告：广告位、应用、渠道与监测地址
 */
public class GameAdJavaBean {

    public String tagid;
    public String appid;
    /**
     * Compared with BannerAdLoader.OWN_SDK to choose between the app's own ad managers and the
     * no-ad failure.
     */
    public String vsdk;
    /**
     * Has a getter but no setter, so code that sets it must assign this public field directly.
     */
    public TrackingDataBean tracking_data;

    public String getTagid() {
        return tagid;
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getVsdk() {
        return vsdk;
    }

    public void setVsdk(String vsdk) {
        this.vsdk = vsdk;
    }

    public TrackingDataBean getTracking_data() {
        return tracking_data;
    }

    /**
     * Eight independent String lists keyed by ad event, any of which may be null. Getters return
     * the stored list itself, so a caller's changes show up in the bean.
     */
    public static class TrackingDataBean {
        public List<String> sdk_req;
        public List<String> sdk_bid_resp;
        public List<String> sdk_resp;
        public List<String> render_ad;
        public List<String> imp;
        public List<String> clk;
        public List<String> video_cache_done;
        public List<String> video_play_done;

        public List<String> getSdk_req() {
            return sdk_req;
        }

        public List<String> getSdk_bid_resp() {
            return sdk_bid_resp;
        }

        public List<String> getSdk_resp() {
            return sdk_resp;
        }

        public List<String> getRender_ad() {
            return render_ad;
        }

        public List<String> getImp() {
            return imp;
        }

        public List<String> getClk() {
            return clk;
        }

        public List<String> getVideo_cache_done() {
            return video_cache_done;
        }

        public List<String> getVideo_play_done() {
            return video_play_done;
        }
    }
}
