/*
 * Forces the ViewPager to an exact height worked out from its pages. Each page is measured with no
 * height limit. A page taller than the screen keeps its own height; any shorter page gets the
 * screen height minus the status bar, offset and, when one is present, the navigation bar. Heights
 * are stored in pageHeights by child index, and the entry for currentPage is used. currentPage
 * changes only through setCurrentPage. After enableHeightCache, only the current page is measured,
 * and only the first time; later passes reuse the stored value.
 */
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
    /**
     * Used as a child index into the pager and as the key into pageHeights.
     */
    public int currentPage = 0;
    /**
     * Extra pixels subtracted from the height of short pages, for example space taken by views
     * above the pager.
     */
    public int offset;
    public boolean cacheHeights = false;
    public Map<Integer, Integer> pageHeights = new HashMap<Integer, Integer>();
    public Context context;

    public EvvitraViewPager(Context context) {
        super(context);
        this.context = context;
    }

    public EvvitraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    public final void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = 0;
        if (this.cacheHeights) {
            // If this fails, for example when no child exists at currentPage, the exception is
            // only logged. h then stays 0 and the pager is measured at zero height.
            if (this.pageHeights.get(Integer.valueOf(this.currentPage)) == null) {//默认高度
                try {
                    View pageView = getChildAt(this.currentPage);
                    // UNSPECIFIED, so the child reports its natural height.
                    pageView.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    if (pageView.getMeasuredHeight() > StatusBarUtil.getScreenHeight(context)) {
                        h = pageView.getMeasuredHeight();
                    } else {
                        if (StatusBarUtil.hasNavigationBar(context)) {
                            // Example: screen 2000, status bar 60, offset 100 and navigation bar
                            // 120 give h = 1720.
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
                h = this.pageHeights.get(Integer.valueOf(this.currentPage)).intValue();
            }
        } else {
            if (this.getChildCount() != 0) {
                for (int i = 0; i < this.getChildCount(); i++) {
                    View child = this.getChildAt(i);
                    child.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    int childHeight = child.getMeasuredHeight();

                    // Children that measure zero get no entry. h is read again on each pass of the
                    // loop, and is 0 when the current page has no entry.
                    if (childHeight > 0) {
                        if (childHeight > StatusBarUtil.getScreenHeight(context)) {
                            childHeight = child.getMeasuredHeight();
                        } else {
                            if (StatusBarUtil.hasNavigationBar(context)) {
                                childHeight = (StatusBarUtil.getScreenHeight(context) - StatusBarUtil.getStatusBarHeight(context)) -
                                        offset - StatusBarUtil.getNavigationBarHeight(context);
                            } else {
                                childHeight = (StatusBarUtil.getScreenHeight(context) - StatusBarUtil.getStatusBarHeight(context))
                                        - offset;
                            }
                        }

                        // Entries stored here stay in the map, so a later switch to cache mode
                        // reuses them instead of measuring again.
                        this.pageHeights.put(Integer.valueOf(i), Integer.valueOf(childHeight));
                    }
                    if (this.pageHeights.get(Integer.valueOf(this.currentPage)) != null) {
                        h = this.pageHeights.get(Integer.valueOf(this.currentPage)).intValue();
                    }
                }
            }
        }
        // EXACTLY, so the pager is forced to height h.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
    }

    public final void enableHeightCache() {
        this.cacheHeights = true;
    }
}
