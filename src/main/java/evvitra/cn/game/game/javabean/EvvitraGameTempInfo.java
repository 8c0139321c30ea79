/*
 * A plain mutable pair of game id and click address. Both fields are public, and neither setter
 * checks for null.
 */
package evvitra.cn.game.game.javabean;

/**
 * 游戏 id 与其点击地址（游戏信息列表交出前保留）
 */
public class EvvitraGameTempInfo {

    public String id;
    public String clk_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClk_url() {
        return clk_url;
    }

    public void setClk_url(String clk_url) {
        this.clk_url = clk_url;
    }
}
