/*
 * Hands the game page's draggable countdown container and its context to the host.
 */
package evvitra.cn.game.reward.interfaces;

import android.content.Context;

import evvitra.cn.game.ui.DragViewGroup;

/**
 * 游戏页面把倒计时容器交给宿主
 */
public interface EvvitraDownTimeContainerCallBack {

    void evvitraDownTimeContainerCallBack(DragViewGroup dragViewGroup, Context context);
}
