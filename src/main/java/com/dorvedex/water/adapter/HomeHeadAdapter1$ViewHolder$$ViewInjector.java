/*
 * Connects the two fields of the second header holder to their views by id with a cast, and reset
 * nulls both. A missing id fails during inject.
 */
package com.dorvedex.water.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvedex.water.R;

public class HomeHeadAdapter1$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorvedex.water.adapter.HomeHeadAdapter1.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mHomeHeadLL, "field 'mHomeHeadLL'");
    target.mHomeHeadLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.mHeadName, "field 'mHeadName'");
    target.mHeadName = (TextView) view;
  }

  public static void reset(com.dorvedex.water.adapter.HomeHeadAdapter1.ViewHolder target) {
    target.mHomeHeadLL = null;
    target.mHeadName = null;
  }
}
