package evvitra.cn.inter;

/**
 * 多广告源轮询的管理类：适配器失败时由它决定是否换下一个广告源
 */
public abstract class EvvitraMultiManager {

    /**
     * 请求当前下标处的广告源
     */
    public abstract void getAdData();

    /**
     * 是否已经没有可以再请求的广告源
     */
    public abstract boolean isLastRequest();
}
