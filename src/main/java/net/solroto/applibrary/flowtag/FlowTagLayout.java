/*
 * Lays out the views made by a ListAdapter from left to right, starting a new row when the next
 * view would pass the right padding edge. setAdapter registers a DataSetObserver, and any change
 * or invalidation rebuilds every child through reloadTags, so selection state on the old views is
 * lost. onMeasure and onLayout share placeTags. Measuring passes layout false to get the content
 * height, and layout passes true to place children using the same wrap decisions.
 */
package net.solroto.applibrary.flowtag;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.Collections;

/**
 * 流式标签布局：子 View 由适配器生成，按行排列，放不下时换行。
 * 单选模式下点一个标签即选中它（其余取消），并通知 OnTagSelectListener。
 */
public class FlowTagLayout extends ViewGroup {

    public static final int FLOW_TAG_CHECKED_SINGLE = 1;

    /**
     * Defaults to 0, so tag clicks do nothing until setTagCheckedMode(FLOW_TAG_CHECKED_SINGLE) is
     * called.
     */
    private int tagCheckMode;
    private ListAdapter adapter;
    private OnTagSelectListener onTagSelectListener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadTags();
        }

        @Override
        public void onInvalidated() {
            reloadTags();
        }
    };

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagCheckedMode(int mode) {
        tagCheckMode = mode;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        onTagSelectListener = listener;
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered first, so its changes no longer reload this layout.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        reloadTags();
    }

    private void reloadTags() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // convertView is always null, so the adapter makes a new view for each tag on each
            // reload.
            View tag = adapter.getView(i, null, this);
            tag.setOnClickListener(v -> {
                if (tagCheckMode != FLOW_TAG_CHECKED_SINGLE) {
                    return;
                }
                for (int j = 0; j < getChildCount(); j++) {
                    // Children are added in adapter order, so child index j equals adapter
                    // position, and only the clicked tag ends up selected.
                    getChildAt(j).setSelected(j == position);
                }
                if (onTagSelectListener != null) {
                    onTagSelectListener.onItemSelect(this, Collections.singletonList(position));
                }
            });
            addView(tag);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with this layout's own specs. Their margins are added only later,
        // in placeTags.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = placeTags(width, false) + getPaddingTop() + getPaddingBottom();
        // Width is the spec size as given. Height is the content height plus vertical padding,
        // limited by resolveSize to what the parent allows.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        placeTags(r - l, true);
    }

    /**
     * 逐个放置子 View，放不下就换行；返回内容总高度
     */
    private int placeTags(int width, boolean layout) {
        int right = width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A wrap needs at least one tag already in the row, so a tag wider than the row still
            // starts a row and overflows it. Example: with a usable width of 300 and tags 120, 120
            // and 120 wide, two fit on row one; the third, at x 240, would end at 360, so it moves
            // to a new row.
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x + lp.leftMargin, y + lp.topMargin,
                        x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            }
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        // The result runs from the top padding to the bottom of the last row. Two rows of height
        // 40 give 80, and no visible children give 0.
        return y + rowHeight - getPaddingTop();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // addView converts any params that fail this check through generateLayoutParams(p), so the
        // MarginLayoutParams cast in placeTags holds for every child.
        return p instanceof MarginLayoutParams;
    }
}
