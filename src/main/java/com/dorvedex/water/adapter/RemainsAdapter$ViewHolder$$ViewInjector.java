/*
 * Binds the title, time and price TextViews of a RemainsAdapter row into its ViewHolder by id.
 * findRequiredView makes each one mandatory in the row layout, and reset nulls all three.
 */
package com.dorvedex.water.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvedex.water.R;

public class RemainsAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RemainsAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mTitleTv, "field 'mTitleTv'");
    target.mTitleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.mTimeTv, "field 'mTimeTv'");
    target.mTimeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.mPriceTv, "field 'mPriceTv'");
    target.mPriceTv = (TextView) view;
  }

  public static void reset(RemainsAdapter.ViewHolder target) {
    target.mTitleTv = null;
    target.mTimeTv = null;
    target.mPriceTv = null;
  }
}
