/*
 * Binds the two views that OrderDetailActivity_ marks with @InjectView into its fields, and sets
 * them back to null on reset.
 */
package com.dorvedex.water.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dorvedex.water.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class OrderDetailActivity_$$ViewInjector {
  /**
   * findRequiredView fails when an id is missing from the layout, and the quoted field name is
   * what its error message names.
   */
  public static void inject(ButterKnife.Finder finder, final OrderDetailActivity_ target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mRecylerView, "field 'mRecyclerview'");
    target.mRecyclerview = (XRecyclerView) view;
    view = finder.findRequiredView(source, R.id.head_view, "field 'headView'");
    target.headView = (RelativeLayout) view;
  }

  public static void reset(OrderDetailActivity_ target) {
    target.mRecyclerview = null;
    target.headView = null;
  }
}
