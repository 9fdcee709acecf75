/*
 * Binds GuideActivity's pager and start button by id and makes the button call onViewClicked;
 * reset nulls both fields.
 */
package com.dorvedex.water.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvedex.water.R;

public class GuideActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GuideActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guide_pager, "field 'guidePager'");
    target.guidePager = (ViewPager) view;
    // The start button is kept in guideStart so the page listener can show or hide it.
    view = finder.findRequiredView(source, R.id.guide_start, "field 'guideStart' and method 'onViewClicked'");
    target.guideStart = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view
        ) {
          target.onViewClicked(view);
        }
      });
  }

  public static void reset(GuideActivity target) {
    target.guidePager = null;
    target.guideStart = null;
  }
}
