/*
 * Binds GGActiviy's countdown label and Banner view to its fields by id, failing if either id is
 * missing from the layout; reset nulls both fields so the views are released.
 */
package com.dorvedex.water.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvedex.water.R;
import com.dorvedex.water.banner.Banner;

public class GGActiviy$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GGActiviy target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = (TextView) view;
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = (Banner) view;
  }

  public static void reset(GGActiviy target) {
    target.count = null;
    target.banner = null;
  }
}
