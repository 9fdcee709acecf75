// Stand-in for AutoLinearLayout of an AutoLayout fork (com.zxc.layout, not obtainable): a plain
// LinearLayout (no screen-ratio scaling) whose children carry its own LayoutParams type.
package com.zxc.layout.autolayout.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AutoLinearLayout extends LinearLayout {

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends LinearLayout.LayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }
    }
}
