package evvitra.cn.tt;

import android.app.Activity;

import evvitra.cn.inter.javabean.MulAdData;
import stubs.ads.NoFillVideoViewUtils;

/**
 * Stand-in for the app's adapter of the csj ad network (its SDK is not available here): it reports
 * "no ad", so the waterfall goes on to its next source.
 */
public class EvvitraTtVideoViewUtils extends NoFillVideoViewUtils {

    public EvvitraTtVideoViewUtils(Activity activity, MulAdData.DataBean dataBean) {
        super("csj", dataBean);
    }
}
