package evvitra.cn.tt;

import android.app.Activity;

import evvitra.cn.inter.javabean.MulAdData;
import stubs.ads.NoFillViewUtils;

/**
 * Stand-in for the app's adapter of the csj ad network (its SDK is not available here): it reports
 * "no ad", so the waterfall goes on to its next source.
 */
public class EvvitraTtViewUtils extends NoFillViewUtils {

    public EvvitraTtViewUtils(Activity activity, MulAdData.DataBean dataBean) {
        super("csj", dataBean);
    }
}
