/*
 * Binds TimeDayAdapter.ViewHolder's mTimeTv: inject looks up R.id.mTimeTv in source through the
 * finder, which fails with the field name when the view is absent, and reset sets the field back
 * to null.
 */
package com.dorvedex.water.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvedex.water.R;

public class TimeDayAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TimeDayAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mTimeTv, "field 'mTimeTv'");
    target.mTimeTv = (TextView) view;
  }

  public static void reset(TimeDayAdapter.ViewHolder target) {
    target.mTimeTv = null;
  }
}
