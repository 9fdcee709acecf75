/*
 * Binds GGGActiviy's countdown label, ad ViewPager, root layout and countdown container to fields
 * by id; each lookup fails with the quoted field name when its id is missing. reset sets all four
 * fields back to null, so the activity no longer references the views after unbinding.
 */
package com.dorvedex.water.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvedex.water.R;

public class GGGActiviy$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GGGActiviy target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = (TextView) view;
    view = finder.findRequiredView(source, R.id.vp_gg, "field 'vpGg'");
    target.vpGg = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.activity_main, "field 'activityMain'");
    target.activityMain = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.count_re, "field 'countRe'");
    target.countRe = (RelativeLayout) view;
  }

  public static void reset(GGGActiviy target) {
    target.count = null;
    target.vpGg = null;
    target.activityMain = null;
    target.countRe = null;
  }
}
