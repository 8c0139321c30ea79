package evvitra.cn.game.utils;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

import evvitra.cn.base.utils.AppUtil;

public class EvvitraViewPager extends ViewPager {
    public static final String TAG = EvvitraViewPager.class.getName();
    public int currentPage = 0;
    public int offset;
    public boolean cacheHeights = false;
    /**
     * Page index to measured height. In cache mode each page is measured once; otherwise the map
     * is rebuilt on every measure pass.
     */
    public Map<Integer, Integer> pageHeights = new HashMap<Integer, Integer>();
    public Context context;

    public EvvitraViewPager(Context paramContext) {
        super(paramContext);
        context = paramContext;
    }

    public EvvitraViewPager(Context paramContext, AttributeSet attrs) {
        super(paramContext, attrs);
        context = paramContext;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    public final void setCurrentPage(int paramInt) {
        this.currentPage = paramInt;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onMeasure(int paramInt1, int paramInt2) {
        int h = 0;
        if (this.cacheHeights) {
            // The first measure of a page caches its height. If the child is missing, the
            // exception is logged, h stays 0 and nothing is cached, so the next pass retries.
            if (this.pageHeights.get(Integer.valueOf(this.currentPage)) == null) {//默认高度
                try {
                    View localView = getChildAt(this.currentPage);
                    // Mode 0 is UNSPECIFIED, so the child reports its natural height.
                    localView.measure(paramInt1, View.MeasureSpec.makeMeasureSpec(0, 0));
                    // A page taller than the screen keeps its own height. Otherwise it fills the
                    // screen minus status bar, offset and navigation bar. For example, 1920 - 60 -
                    // 100 - 120 = 1640.
                    if (localView.getMeasuredHeight() > StatusBarUtil.getScreenHeight(context)) {
                        h = localView.getMeasuredHeight();
                    } else {
                        if (StatusBarUtil.hasNavigationBar(context)) {
                            h = ((int) ((StatusBarUtil.getScreenHeight(context) - StatusBarUtil.getStatusBarHeight(context)) - offset) - StatusBarUtil.getNavigationBarHeight(context));
                        } else {
                            h = ((int) (StatusBarUtil.getScreenHeight(context) - StatusBarUtil.getStatusBarHeight(context)) - offset);
                        }
                    }
                    this.pageHeights.put(Integer.valueOf(this.currentPage), h);
                } catch (Exception e) {
                    AppUtil.log(TAG, e.getMessage());
                }

            } else {
                h = ((Integer) this.pageHeights.get(Integer.valueOf(this.currentPage))).intValue();
            }
        } else {
            if (this.getChildCount() != 0) {
                for (int i = 0; i < this.getChildCount(); i++) {
                    View vv = this.getChildAt(i);
                    vv.measure(paramInt1, View.MeasureSpec.makeMeasureSpec(0, 0));
                    int h3 = vv.getMeasuredHeight();

                    // A child measuring 0 is not stored, so any earlier entry for that index
                    // remains.
                    if (h3 > 0) {
                        if (h3 > StatusBarUtil.getScreenHeight(context)) {
                            h3 = vv.getMeasuredHeight();
                        } else {
                            if (StatusBarUtil.hasNavigationBar(context)) {
                                h3 = (StatusBarUtil.getScreenHeight(context) - StatusBarUtil.getStatusBarHeight(context)) -
                                        offset - StatusBarUtil.getNavigationBarHeight(context);
                            } else {
                                h3 = (StatusBarUtil.getScreenHeight(context) - StatusBarUtil.getStatusBarHeight(context))
                                        - offset;
                            }
                        }

                        this.pageHeights.put(Integer.valueOf(i), Integer.valueOf(h3));
                    }
                    // h takes the current page's entry and stays 0 if none exists yet.
                    if (this.pageHeights.get(Integer.valueOf(this.currentPage)) != null) {
                        h = ((Integer) this.pageHeights.get(Integer.valueOf(this.currentPage))).intValue();
                    }
                }
            }
        }
        // 1073741824 is MeasureSpec.EXACTLY (1 << 30), so the pager is forced to height h.
        super.onMeasure(paramInt1, View.MeasureSpec.makeMeasureSpec(h, 1073741824));
    }

    public final void enableHeightCache() {
        this.cacheHeights = true;
    }
}
