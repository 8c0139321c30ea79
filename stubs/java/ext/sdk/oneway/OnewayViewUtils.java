package ext.sdk.oneway;

import android.app.Activity;

import evvitra.cn.inter.javabean.MulAdData;
import stubs.ads.NoFillViewUtils;

/**
 * Stand-in for the app's adapter of the oneway ad network (its SDK is not available here): it reports
 * "no ad", so the waterfall goes on to its next source.
 */
public class OnewayViewUtils extends NoFillViewUtils {

    public OnewayViewUtils(Activity activity, boolean nested, MulAdData.DataBean dataBean, MulAdData.DataBean parentDataBean) {
        super("oneway", dataBean);
    }
}
