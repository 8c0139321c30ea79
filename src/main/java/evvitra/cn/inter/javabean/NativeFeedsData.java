/*
 * Declares no fields or methods; NativeAdStatusChangeListener passes an instance with each result.
 */
package evvitra.cn.inter.javabean;

public class NativeFeedsData {
}
