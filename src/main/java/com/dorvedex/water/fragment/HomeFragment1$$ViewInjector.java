/*
 * Binds the views of HomeFragment1's inflated layout to its fields and wires three of them to its
 * click handler. inject must run after the layout exists, as HomeFragment1 does in onCreateView,
 * and reset runs after the view is destroyed, as in onDestroyView. Between the two calls, every
 * bound field is non-null.
 */
package com.dorvedex.water.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvedex.water.R;

public class HomeFragment1$$ViewInjector {
  /**
   * target is final so the anonymous listeners can capture it. source is the root view that finder
   * searches for each id.
   */
  public static void inject(ButterKnife.Finder finder, final HomeFragment1 target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is missing. Every id here must
    // therefore exist in fragment_home1.
    view = finder.findRequiredView(source, R.id.mHomeLocationTv, "field 'mHomeLocationTv'");
    // Each result is cast to its field's type, so a layout element of another class makes inject
    // throw ClassCastException before the later fields are bound.
    target.mHomeLocationTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.mHomeLocationLL, "field 'mHomeLocationLL' and method 'onViewClicked'");
    target.mHomeLocationLL = (LinearLayout) view;
    // The three clickable views share one handler, and onViewClicked tells them apart by view id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          // p0 is the clicked view itself, here mHomeLocationLL, so onViewClicked takes its
          // R.id.mHomeLocationLL branch.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mHomeSearch, "field 'mHomeSearch' and method 'onViewClicked'");
    target.mHomeSearch = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // homeRv is bound as a LinearLayout; HomeFragment1 passes it to LoginUtil when it shows the
    // login view.
    view = finder.findRequiredView(source, R.id.homeRv, "field 'homeRv'");
    target.homeRv = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.psts_indicator, "field 'pstsIndicator'");
    // PagerSlidingTabStrip has no import, so it resolves to a class in this same package.
    target.pstsIndicator = (PagerSlidingTabStrip) view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.ll_all, "field 'llAll'");
    target.llAll = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.image_nolocation, "field 'imageNolocation'");
    target.imageNolocation = (ImageView) view;
    view = finder.findRequiredView(source, R.id.re_nolocation, "field 'reNolocation'");
    target.reNolocation = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.home_kefu, "field 'homeKefu' and method 'onViewClicked'");
    target.homeKefu = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_ll, "field 'homeLl'");
    target.homeLl = (LinearLayout) view;
  }

  /**
   * Nulls only the view fields. The click listeners set in inject are not removed here.
   */
  public static void reset(HomeFragment1 target) {
    target.mHomeLocationTv = null;
    target.mHomeLocationLL = null;
    target.mHomeSearch = null;
    target.homeRv = null;
    target.pstsIndicator = null;
    target.viewpager = null;
    target.llAll = null;
    target.imageNolocation = null;
    target.reNolocation = null;
    target.homeKefu = null;
    target.homeLl = null;
  }
}
