/*
 * A failure delivers the IOException; a success delivers OthersBean entries from GameListJavaBean.
 */
package evvitra.cn.game.game.inter;

import java.io.IOException;
import java.util.List;

import evvitra.cn.game.game.javabean.GameListJavaBean;

/**
 * 游戏信息列表回调（不含点击地址）
 */
public interface EvvitraGameInfosCallback {

    void onFailure(IOException e);

    void gameInfoList(List<GameListJavaBean.ListBean.OthersBean> gameInfos);
}
