// Stand-in for FlexboxLayout's FlexboxLayoutManager for the support-library RecyclerView (the served
// flexbox 3 is built on androidx). Lays items left to right in rows, starting a new row when an item
// does not fit (FlexWrap.WRAP; with any other value, never); leftover row width goes to items by their
// flexGrow; AlignItems.STRETCH gives every item of a row the row's height. Direction is always FlexDirection.ROW.
// Scrolls vertically when the rows are taller than the view.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's manager, this stub attaches and lays out every adapter item on each layout
 * pass, not only those in view. It keeps the main axis a row whatever direction is set, and it
 * never shrinks items, so an item or unwrapped row wider than the view runs past its right edge.
 */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private int flexWrap = FlexWrap.WRAP;
    private int alignItems = AlignItems.FLEX_START;
    private int scrollY;
    private int contentHeight;

    public static class LayoutParams extends RecyclerView.LayoutParams {
        private float flexGrow;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public void setFlexGrow(float flexGrow) {
            this.flexGrow = flexGrow;
        }
    }

    /**
     * This call is ignored here, whereas the library's manager lays items out in columns or in
     * reversed order when told to.
     */
    public void setFlexDirection(int flexDirection) {
    }

    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    public void setAlignItems(int alignItems) {
        this.alignItems = alignItems;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return new LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int top = getPaddingTop();
        List<View> row = new ArrayList<>();
        int rowWidth = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = outerWidth(child);
            if (flexWrap == FlexWrap.WRAP && !row.isEmpty() && left + rowWidth + w > right) {
                top += layoutRow(row, left, right - left - rowWidth, top);
                row.clear();
                rowWidth = 0;
            }
            row.add(child);
            rowWidth += w;
        }
        top += layoutRow(row, left, right - left - rowWidth, top);
        contentHeight = top + getPaddingBottom();
        scrollY = Math.max(0, Math.min(scrollY, contentHeight - getHeight()));
        offsetChildrenVertical(-scrollY);
    }

    /** Places one row at top, sharing the free width by flexGrow; returns the row height. */
    private int layoutRow(List<View> row, int left, int free, int top) {
        float grow = 0;
        int height = 0;
        for (View v : row) {
            grow += ((LayoutParams) v.getLayoutParams()).flexGrow;
        }
        for (View v : row) {
            float g = ((LayoutParams) v.getLayoutParams()).flexGrow;
            if (free > 0 && g > 0) {
                remeasure(v, v.getMeasuredWidth() + (int) (free * g / grow), v.getMeasuredHeight());
            }
            height = Math.max(height, outerHeight(v));
        }
        int x = left;
        for (View v : row) {
            if (alignItems == AlignItems.STRETCH) {
                remeasure(v, v.getMeasuredWidth(), height - (outerHeight(v) - v.getMeasuredHeight()));
            }
            layoutDecoratedWithMargins(v, x, top, x + outerWidth(v), top + outerHeight(v));
            x += outerWidth(v);
        }
        return height;
    }

    private void remeasure(View v, int width, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }

    private int outerWidth(View v) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
        return getDecoratedMeasuredWidth(v) + lp.leftMargin + lp.rightMargin;
    }

    private int outerHeight(View v) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
        return getDecoratedMeasuredHeight(v) + lp.topMargin + lp.bottomMargin;
    }

    @Override
    public boolean canScrollVertically() {
        return contentHeight > getHeight();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int next = Math.max(0, Math.min(scrollY + dy, contentHeight - getHeight()));
        int moved = next - scrollY;
        scrollY = next;
        offsetChildrenVertical(-moved);
        return moved;
    }
}
