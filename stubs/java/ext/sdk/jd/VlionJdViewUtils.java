package ext.sdk.jd;

import android.app.Activity;

import evvitra.cn.inter.javabean.MulAdData;
import stubs.ads.NoFillViewUtils;

/**
 * Stand-in for the app's adapter of the jd ad network (its SDK is not available here): it reports
 * "no ad", so the waterfall goes on to its next source.
 */
public class VlionJdViewUtils extends NoFillViewUtils {

    public VlionJdViewUtils(Activity activity, boolean nested, MulAdData.DataBean dataBean, MulAdData.DataBean parentDataBean) {
        super("jd", dataBean);
    }
}
