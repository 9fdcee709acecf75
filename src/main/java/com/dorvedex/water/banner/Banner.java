/*
 * The setters only store values and return this for chaining; nothing is built until start(),
 * which rebuilds pages and dots from scratch and schedules autoPlay on this view's message queue.
 * The page-change listener keeps the dot alphas in step with the pager, and dispatchTouchEvent
 * cancels the timer on touch down and reschedules it on up or cancel. An image loader must be set
 * before start whenever there are images.
 */
package com.dorvedex.water.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dorvedex.water.banner.listener.OnBannerClickListener;
import com.dorvedex.water.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: a ViewPager that moves to the next image every delayTime ms (pausing while
 * touched), with a row of dots showing the current one. Taps report the image's position from 1.
 */
public class Banner extends FrameLayout {

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    /**
     * Replaced by each start; autoPlay and play read this field, while the pager's adapter holds
     * its own reference to the same list.
     */
    private List<View> views = new ArrayList<>();
    /**
     * Read only by start; setImages keeps the caller's list itself, which must be non-null when
     * start runs.
     */
    private List<?> images = new ArrayList<>();
    /**
     * Milliseconds between automatic moves, read at every reschedule, so setDelayTime takes effect
     * from the next step.
     */
    private int delayTime = 3000;
    private ImageLoaderInterface imageLoader;
    private OnBannerClickListener onBannerClickListener;
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            // Wraps to page 0 after the last: with 3 pages, from 2 it goes to (2 + 1) % 3 = 0;
            // play schedules this only with two or more pages, so the modulo never divides by
            // zero.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % views.size());
            // Reposts itself, so a single post keeps the carousel moving until removeCallbacks
            // stops it.
            postDelayed(this, delayTime);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = dp(8);
        addView(indicator, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Dots are indexed like pages, so the selected page's dot is opaque and the rest
                // are at 0.4.
                for (int i = 0; i < indicator.getChildCount(); i++) {
                    indicator.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
                }
            }
        });
    }

    public Banner setImages(List<?> imageUrls) {
        images = imageUrls;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public void setOnBannerClickListener(OnBannerClickListener onBannerClickListener) {
        this.onBannerClickListener = onBannerClickListener;
    }

    /** Builds the pages and dots from the images and starts playing. */
    public void start() {
        // Cancels any pending step first, so calling start again does not leave two timers
        // running.
        removeCallbacks(autoPlay);
        final List<View> pages = new ArrayList<>();
        views = pages;
        indicator.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            // Each page's view and its image load happen once here; the pager only attaches and
            // detaches these views later.
            View view = imageLoader.createImageView(getContext());
            imageLoader.displayImage(getContext(), images.get(i), view);
            final int position = i + 1;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBannerClickListener != null) {
                        onBannerClickListener.OnBannerClick(position);
                    }
                }
            });
            views.add(view);
            View dot = new View(getContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.WHITE);
            dot.setBackground(circle);
            // Only the first dot starts opaque, matching page 0 after setAdapter; onPageSelected
            // updates them from then on.
            dot.setAlpha(i == 0 ? 1f : 0.4f);
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dp(6), dp(6));
            dotParams.setMargins(dp(3), 0, dp(3), 0);
            indicator.addView(dot, dotParams);
        }
        // One image gets no dots, and no images hides them too.
        indicator.setVisibility(views.size() > 1 ? VISIBLE : GONE);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Reads the list captured when this adapter was made, not the views field.
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        play();
    }

    private void play() {
        // With zero or one page nothing is scheduled, so a single image stays still.
        if (views.size() > 1) {
            postDelayed(autoPlay, delayTime);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Touch down stops the timer so the pager doesn't turn under the finger.
            removeCallbacks(autoPlay);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Removes before play so repeated up or cancel events never leave two pending steps.
            removeCallbacks(autoPlay);
            play();
        }
        // Events still go on to the pager, so swiping works while the timer is paused.
        return super.dispatchTouchEvent(ev);
    }

    private int dp(int value) {
        // Converts dp to px by screen density, rounding: at density 2.0, dp(6) gives 12 and dp(8)
        // gives 16.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
