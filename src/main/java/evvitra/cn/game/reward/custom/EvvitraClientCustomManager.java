package evvitra.cn.game.reward.custom;

import android.content.Context;

import evvitra.cn.game.reward.interfaces.EvvitraGameClientCustomCallBack;

// issue 10 fills this
public class EvvitraClientCustomManager {

    private static EvvitraClientCustomManager instance;

    public static synchronized EvvitraClientCustomManager getInstance() {
        if (instance == null) {
            instance = new EvvitraClientCustomManager();
        }
        return instance;
    }

    public void reset() {
    }

    public void loadClientCustomData(String mediaId, Context context, EvvitraGameClientCustomCallBack callBack) {
    }

    public void setExposured() {
    }
}
