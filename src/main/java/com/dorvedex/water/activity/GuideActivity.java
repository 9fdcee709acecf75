/*
 * Shows a set of swipeable, text-only pages, one per PAGES entry, and shows the start button only
 * on the last page. Tapping that button opens MainActivity and finishes this screen, so Back does
 * not return to the guide.
 */
package com.dorvedex.water.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvedex.water.R;

import net.solroto.applibrary.base.BaseActivity;

/**
 * First-run guide opened by SplashActiviy. The last page shows 立即体验, which opens MainActivity;
 * MainActivity records is_first_enter and versioncode, so the guide shows once per version.
 */
public class GuideActivity extends BaseActivity {
    /**
     * Each entry is one page's text, split by \n into two centered lines. The array length sets
     * both the page count and which page counts as last.
     */
    private static final String[] PAGES = {"桶装好水\n送货上门", "线上下单\n准时送达", "小福鲜\n欢迎您"};

    @InjectView(R.id.guide_pager)
    ViewPager guidePager;
    @InjectView(R.id.guide_start)
    TextView guideStart;

    @Override
    public int getRootViewId() {
        return R.layout.activity_guide;
    }

    @Override
    public void setViews() {
        guidePager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is a TextView, so the key returned by instantiateItem is the view
                // itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(GuideActivity.this);
                page.setGravity(Gravity.CENTER);
                page.setTextSize(26);
                page.setTextColor(Color.WHITE);
                page.setBackgroundColor(getResources().getColor(R.color.app_color));
                page.setText(PAGES[position]);
                // The page must be added to the container here; ViewPager only keeps the returned
                // object.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the same view that instantiateItem added, so pages that leave the
                // pager's range are dropped.
                container.removeView((View) object);
            }
        });
        guidePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three pages, only position 2 shows the button. onPageSelected does not fire
                // for the first page at start, so the layout decides the button's first
                // visibility.
                guideStart.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.guide_start)
    public void onViewClicked(View view) {
        startActivity(new Intent(this, MainActivity.class));
        // finish takes the guide off the back stack.
        finish();
    }
}
