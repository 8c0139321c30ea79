package evvitra.cn.game.reward.interfaces;

// issue 10 fills this
public interface EvvitraGameClientCustomCallBack {

    void evvitraGameClientFail(String msg);
}
