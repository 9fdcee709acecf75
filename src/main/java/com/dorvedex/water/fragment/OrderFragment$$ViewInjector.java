/*
 * Binds the five OrderFragment view fields by looking each id up in the given source through
 * ButterKnife's Finder and casting the view to the field's type, and sends clicks on mOderLL to
 * onViewClicked. reset nulls the same five fields, and OrderFragment's network callbacks test for
 * that before touching views.
 */
package com.dorvedex.water.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvedex.water.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import net.solroto.applibrary.wight.RefreshLayout;

public class OrderFragment$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final OrderFragment target, Object source) {
        View view;

        // The description string goes into the error that findRequiredView raises when the id is
        // absent, so a layout missing any of these ids fails at bind time.
        view = finder.findRequiredView(source, R.id.mOderTv, "field 'mOderTv'");
        target.mOderTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.mOderLL, "field 'mOderLL' and method 'onViewClicked'");
        target.mOderLL = (LinearLayout) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mOrderImg, "field 'mOrderImg'");
        target.mOrderImg = (ImageView) view;
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
        target.mRecyclerview = (XRecyclerView) view;
        view = finder.findRequiredView(source, R.id.refesh_ly, "field 'mRefeshLy'");
        target.mRefeshLy = (RefreshLayout) view;
    }

    public static void reset(OrderFragment target) {
        target.mOderTv = null;
        target.mOderLL = null;
        target.mOrderImg = null;
        target.mRecyclerview = null;
        target.mRefeshLy = null;
    }

}
