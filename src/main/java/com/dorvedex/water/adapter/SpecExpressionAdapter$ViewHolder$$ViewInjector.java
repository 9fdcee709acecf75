/*
 * Binds SpecExpressionAdapter.ViewHolder's single name TextView from the row view by its id; reset
 * clears that field back to null.
 */
package com.dorvedex.water.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvedex.water.R;

public class SpecExpressionAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, SpecExpressionAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
  }

  public static void reset(SpecExpressionAdapter.ViewHolder target) {
    target.name = null;
  }
}
