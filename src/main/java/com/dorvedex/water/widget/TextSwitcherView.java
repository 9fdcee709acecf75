/*
 * Shows a list of strings one line at a time. getResource loads the list and schedules next, which
 * advances index around the list, swaps the text with a slide-up animation and reschedules itself
 * every PERIOD ms. stopScroll cancels that schedule, and getResource calls it first so only one
 * chain runs.
 */
package com.dorvedex.water.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of notice text that scrolls up to the next line of the list every few seconds.
 */
public class TextSwitcherView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private static final int PERIOD = 3000;
    private final List<String> texts = new ArrayList<>();
    private int index;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Wraps around: with 3 texts, index runs 0, 1, 2, 0. The list is never empty here,
            // because next is scheduled only when there are at least two texts.
            index = (index + 1) % texts.size();
            setText(texts.get(index));
            postDelayed(this, PERIOD);
        }
    };

    public TextSwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        // RELATIVE_TO_SELF values are in view heights: the new line rises from one height below,
        // and the old line leaves one height upward.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        // 500 ms, well inside the 3000 ms period, so each slide ends before the next starts.
        animation.setDuration(500);
        return animation;
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(13);
        textView.setTextColor(0xff333333);
        return textView;
    }

    /** Shows the texts in turn, starting with the first. */
    public void getResource(List<String> list) {
        stopScroll();
        texts.clear();
        texts.addAll(list);
        index = 0;
        if (!texts.isEmpty()) {
            // Shows the first text at once, without the slide.
            setCurrentText(texts.get(0));
            // A single text stays still; nothing is scheduled.
            if (texts.size() > 1) {
                postDelayed(next, PERIOD);
            }
        }
    }

    public void stopScroll() {
        removeCallbacks(next);
    }
}
