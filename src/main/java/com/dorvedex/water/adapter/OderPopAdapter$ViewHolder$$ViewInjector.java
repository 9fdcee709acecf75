/*
 * Binds the day label, selection icon and clickable row container of a popup option row to an
 * OderPopAdapter.ViewHolder, and nulls them again in reset.
 */
package com.dorvedex.water.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvedex.water.R;

public class OderPopAdapter$ViewHolder$$ViewInjector {
  /**
   * A missing id makes the lookup fail with a message naming the field, so item_pop_order must
   * define all three views.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorvedex.water.adapter.OderPopAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mDayTv, "field 'mDayTv'");
    target.mDayTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.mOrderImg, "field 'mOrderImg'");
    target.mOrderImg = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.mTimeDayRv, "field 'mTimeDayRv'");
    target.mTimeDayRv = (android.widget.LinearLayout) view;
  }

  public static void reset(com.dorvedex.water.adapter.OderPopAdapter.ViewHolder target) {
    target.mDayTv = null;
    target.mOrderImg = null;
    target.mTimeDayRv = null;
  }
}
