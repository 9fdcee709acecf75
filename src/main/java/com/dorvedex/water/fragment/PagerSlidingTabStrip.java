/*
 * Builds a scrollable row of page titles for a ViewPager, one TextView per adapter page, inside a
 * LinearLayout in the scroll view. setViewPager builds the tabs and registers pageListener. The
 * pager's scroll callbacks then store currentPosition and currentOffset, which onDraw reads to
 * slide the underline between two tabs. A page selection recolours the titles and centres the
 * chosen tab. Call setViewPager only after the pager has its adapter, because it reads the page
 * count and titles from that adapter.
 */
package com.dorvedex.water.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scrollable row of page titles for a ViewPager: a tap opens the page, the current title is
 * highlighted and underlined, and the underline follows the pager while it scrolls.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int TEXT_COLOR = 0xff666666;
    private static final int SELECTED_COLOR = 0xff2fdfbd;

    /**
     * Tabs are added in page order, so a child's index is its page index; select and onDraw both
     * rely on that.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private ViewPager pager;
    /**
     * The page at the left edge of the current scroll; during a drag it lags the target page until
     * the scroll settles.
     */
    private int currentPosition;
    /**
     * Fraction from 0 to 1 of the way from currentPosition toward the next page.
     */
    private float currentOffset;

    /**
     * One shared instance, so it can be removed from a pager when a different pager is set.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the container to the strip's width when the tabs together are narrower than
        // it.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // Without this the view may skip onDraw, and the underline would never be painted.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    /** (Re)builds one tab per page of the pager's adapter and follows the pager. */
    public void setViewPager(final ViewPager viewPager) {
        // Detaching from the previous pager stops its scrolling from also moving this strip.
        if (pager != null) {
            pager.removeOnPageChangeListener(pageListener);
        }
        pager = viewPager;
        pager.addOnPageChangeListener(pageListener);
        // Clearing first lets a repeat call rebuild the row for a new adapter without duplicate
        // tabs.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            tab.setPadding(dp(12), 0, dp(12), 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Puts the underline fully under the current tab until the pager reports a scroll.
        currentOffset = 0;
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        currentPosition = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == position ? SELECTED_COLOR : TEXT_COLOR);
        }
        // For an out-of-range position, such as on an empty adapter, this is null and no scroll is
        // posted.
        final View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Posted so it runs after layout; tabs that were just added have no left or width
            // until then.
            post(new Runnable() {
                @Override
                public void run() {
                    // Centres the tab. With its left at 300, a width of 100 and a strip width of
                    // 400, it scrolls to 300 - 150 = 150, so the tab sits at 150..250 in view.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // On the last tab there is no next tab, so the underline stays put.
        if (next != null && currentOffset > 0) {
            // Interpolates toward the next tab. With tab 0 at 0..100, tab 1 at 100..220 and an
            // offset of 0.5, this gives left 50 and right 160.
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        canvas.drawRect(left, getHeight() - dp(2), right, getHeight(), indicatorPaint);
    }

    private int dp(int value) {
        // Converts dp to whole pixels; at density 2.0, dp(12) is 24.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
