/*
 * Builds a strip of tabs and a ViewPager from one list of SmartItem entries, one tab and one page
 * per item, in list order. getSmartItems is called only once, in setViews, and that same list
 * feeds both the tabs and the adapter, so tab index and page index always match. A tab click moves
 * the pager. Every page change, from a click or a swipe, ends in selectTab, which marks only the
 * tab at the current index as selected.
 */
package net.solroto.applibrary.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.solroto.applibrary.R;
import net.solroto.applibrary.utils.SmartItem;

/**
 * 标题栏下一排标签加 ViewPager，每个 SmartItem 一页；点标签或滑动切换，当前标签处于选中状态
 */
public abstract class BaseViewPagerActivity_Smart_Normal extends BaseActivity {

    private ViewPager mViewPager;
    private LinearLayout mTabs;

    public abstract List<SmartItem> getSmartItems();

    public abstract boolean isHaveHead();

    @Override
    public int getRootViewId() {
        return R.layout.base_viewpager_smart;
    }

    @Override
    public void setViews() {
        // GONE rather than INVISIBLE, so the head takes no space when isHaveHead returns false.
        findViewById(R.id.head_view).setVisibility(isHaveHead() ? View.VISIBLE : View.GONE);
        mTabs = (LinearLayout) findViewById(R.id.smart_tabs);
        mViewPager = (ViewPager) findViewById(R.id.smart_pager);
        final List<SmartItem> items = getSmartItems();
        for (int i = 0; i < items.size(); i++) {
            TextView tab = (TextView) getLayoutInflater().inflate(R.layout.lib_smart_tab, mTabs, false);
            tab.setText(items.get(i).title);
            final int index = i;
            tab.setOnClickListener(v -> mViewPager.setCurrentItem(index));
            mTabs.addView(tab);
        }
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                SmartItem item = items.get(position);
                // Pages are built from the class name plus its Bundle, so each Fragment class
                // named in a SmartItem needs a public no-argument constructor.
                return Fragment.instantiate(BaseViewPagerActivity_Smart_Normal.this, item.fragmentClass.getName(), item.args);
            }

            @Override
            public int getCount() {
                return items.size();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The listener is not told about the page shown first, so tab 0 is marked here. With an
        // empty list there are no tabs and nothing is selected.
        selectTab(0);
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            mTabs.getChildAt(i).setSelected(i == position);
        }
    }
}
