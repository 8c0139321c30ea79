/*
 * Shows a tabbed pager of game lists, one tab per category page passed in through the
 * "NewBeanNewpage" intent extra. onCreate closes the screen when that list is missing or empty.
 * Otherwise it builds CategoryPagerAdapter, which creates one GameListFragment per page up front,
 * and links the TabLayout to the ViewPager so that tab titles come from each page's name.
 * Selecting a tab moves the pager to that page without animation.
 */
package evvitra.cn.game.reward;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import evvitra.cn.game.R;
import evvitra.cn.game.reward.javabean.EvvitraGameRewardListBean;

/**
 * 分类列表页面
 */
public class EvvitraGameListActivity extends FragmentActivity {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public List<EvvitraGameRewardListBean.ListBean.NewBean.NewpageBean> newPages;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evvitra_activity_category_list);
        // The extra is cast to ArrayList without a check, so the sender must put a serializable
        // list of pages under this key.
        newPages = (ArrayList<EvvitraGameRewardListBean.ListBean.NewBean.NewpageBean>) getIntent().getSerializableExtra("NewBeanNewpage");
        if (newPages == null || newPages.isEmpty()) {
            finish();
        } else {
            tabLayout = findViewById(R.id.tl_category_item);
            viewPager = findViewById(R.id.vp_category_item);
            // Keeps up to eight pages on each side of the current one alive, so switching among as
            // many as nine categories does not recreate their fragments.
            viewPager.setOffscreenPageLimit(8);
            viewPager.setAdapter(new CategoryPagerAdapter(newPages));
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    tab.getPosition();
                    // Passing false jumps straight to the selected tab's page instead of scrolling
                    // through the pages in between.
                    viewPager.setCurrentItem(tab.getPosition(), false);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    tab.getPosition();
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final class CategoryPagerAdapter extends FragmentPagerAdapter {

        public List<GameListFragment> fragments;
        public List<EvvitraGameRewardListBean.ListBean.NewBean.NewpageBean> pages;

        public CategoryPagerAdapter(List<EvvitraGameRewardListBean.ListBean.NewBean.NewpageBean> pages) {
            super(EvvitraGameListActivity.this.getSupportFragmentManager());
            this.pages = pages;
            // fragments stays null when pages is null or empty; onCreate finishes before creating
            // the adapter in that case.
            if (pages != null && pages.size() > 0) {
                fragments = new ArrayList<>();
                for (int i = 0; i < pages.size(); i++) {
                    EvvitraGameRewardListBean.ListBean.NewBean.NewpageBean bean = pages.get(i);
                    // Every page gets true as the second argument, and only the first page (i ==
                    // 0) gets true as the third.
                    GameListFragment fragment = GameListFragment.newInstance(bean.getList(), true, i == 0);
                    fragments.add(fragment);
                }
            }
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A null page entry gives an empty tab title instead of reading its name.
            if (pages.get(position) == null) {
                return "";
            }
            return pages.get(position).getName();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the ViewPager treat every page as gone on
            // notifyDataSetChanged and rebuild all of them.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
