package evvitra.cn.gd;

import android.app.Activity;

import evvitra.cn.inter.javabean.MulAdData;
import stubs.ads.NoFillViewUtils;

/**
 * Stand-in for the app's adapter of the gdt ad network (its SDK is not available here): it reports
 * "no ad", so the waterfall goes on to its next source.
 */
public class EvvitraGdtViewUtils extends NoFillViewUtils {

    public EvvitraGdtViewUtils(Activity activity, boolean nested, MulAdData.DataBean dataBean, MulAdData.DataBean parentDataBean) {
        super("gdt", dataBean);
    }
}
