package evvitra.cn.game.utils;

import evvitra.cn.base.network.util.EvvitraNetCallBack;

// issue 7 fills this
public class GameApi {

    public static void receiveTaskReward(int taskId, String uid, int mark, int seconds, EvvitraNetCallBack callBack) {
    }
}
