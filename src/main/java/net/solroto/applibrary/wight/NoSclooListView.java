/*
 * ListView whose measured height is the sum of all its rows, not a scrolling window.
 */
package net.solroto.applibrary.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动的 ListView：高度量出全部行，便于嵌在可滚动的列表里
 */
public class NoSclooListView extends ListView {

    public NoSclooListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The mode takes the top two bits of a measure spec, so MAX_VALUE >> 2 is a size that
        // fits. AT_MOST with that size lets ListView add up every row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
