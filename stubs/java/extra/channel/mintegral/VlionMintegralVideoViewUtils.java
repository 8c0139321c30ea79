package extra.channel.mintegral;

import android.app.Activity;

import evvitra.cn.inter.javabean.MulAdData;
import stubs.ads.NoFillVideoViewUtils;

/**
 * Stand-in for the app's adapter of the mintegral ad network (its SDK is not available here): it reports
 * "no ad", so the waterfall goes on to its next source.
 */
public class VlionMintegralVideoViewUtils extends NoFillVideoViewUtils {

    public VlionMintegralVideoViewUtils(Activity activity, boolean nested, MulAdData.DataBean dataBean, MulAdData.DataBean parentDataBean) {
        super("mintegral", dataBean);
    }
}
