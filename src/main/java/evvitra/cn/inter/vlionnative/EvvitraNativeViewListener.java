package evvitra.cn.inter.vlionnative;

/**
 * 信息流广告回调
 */
public interface EvvitraNativeViewListener<T> {
}
