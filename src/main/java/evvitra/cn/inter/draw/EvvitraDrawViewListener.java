package evvitra.cn.inter.draw;

/**
 * Draw 视频广告回调
 */
public interface EvvitraDrawViewListener {
}
