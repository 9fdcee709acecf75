/*
 * Connects MineFragment to its inflated layout. inject looks up fifteen views by resource ID in
 * source, casts each one to its field's type and stores it in target. Eight of those views also
 * get a click listener that forwards to target.onViewClicked. reset is the counterpart and nulls
 * the same fifteen fields. MineFragment reaches these methods through ButterKnife.inject and
 * ButterKnife.reset, so inject must run on the freshly inflated root before any field is read, and
 * reset runs when that view is torn down.
 */
package com.dorvedex.water.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvedex.water.R;

/**
 * Holds only static methods. It writes the target's package-private fields directly, which works
 * only because this class sits in the same package as MineFragment.
 */
public class MineFragment$$ViewInjector {
  /**
   * finder hides how views are looked up in source, which is the root view passed from
   * MineFragment.onCreateView. Each view is found, cast and stored, and then wired if it is
   * clickable, one at a time, reusing the local view variable.
   */
  public static void inject(final ButterKnife.Finder finder, final com.dorvedex.water.fragment.MineFragment target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the ID is absent from source. A
    // layout change that drops any of these IDs therefore fails the whole binding instead of
    // leaving one field null.
    view = finder.findRequiredView(source, R.id.head_view, "field 'mHeadView'");
    // The cast is checked only at run time. If the element with this ID is not a RelativeLayout, a
    // ClassCastException is thrown here.
    target.mHeadView = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.mMineHeadRv, "field 'mMineHeadRv' and method 'onViewClicked'");
    target.mMineHeadRv = (android.widget.RelativeLayout) view;
    // Every clickable view gets its own listener instance, but each one passes the clicked view p0
    // through unchanged. MineFragment.onViewClicked then tells the views apart by view.getId().
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mMineHeadImg, "field 'mMineHeadImg'");
    target.mMineHeadImg = (com.facebook.drawee.view.SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.mReminsLL, "field 'mReminsLL' and method 'onViewClicked'");
    target.mReminsLL = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mPointsLL, "field 'mPointsLL' and method 'onViewClicked'");
    target.mPointsLL = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mAddressRv, "field 'mAddressRv' and method 'onViewClicked'");
    target.mAddressRv = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mSuggestRv, "field 'mSuggestRv' and method 'onViewClicked'");
    target.mSuggestRv = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mContactKFRv, "field 'mContactKFRv' and method 'onViewClicked'");
    target.mContactKFRv = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mSettingRv, "field 'mSettingRv' and method 'onViewClicked'");
    target.mSettingRv = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sellerRequest, "field 'sellerRequest' and method 'onViewClicked'");
    target.sellerRequest = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mMineName, "field 'mMineName'");
    target.mMineName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.mRemainsTv, "field 'mRemainsTv'");
    target.mRemainsTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.mPointsTv, "field 'mPointsTv'");
    target.mPointsTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.msgRedDot, "field 'msgRedDot'");
    // No cast is done because the field is a plain View, so the red-dot element may be any widget
    // type in the layout.
    target.msgRedDot = view;
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'swipeLayout'");
    target.swipeLayout = (android.support.v4.widget.SwipeRefreshLayout) view;
  }
  /**
   * Only the fields are cleared; the listeners set in inject stay attached to the old view
   * objects. After this runs, fragment code that reaches these fields must check them for null
   * first.
   */
  public static void reset(com.dorvedex.water.fragment.MineFragment target) {
    target.mHeadView = null;
    target.mMineHeadRv = null;
    target.mMineHeadImg = null;
    target.mReminsLL = null;
    target.mPointsLL = null;
    target.mAddressRv = null;
    target.mSuggestRv = null;
    target.mContactKFRv = null;
    target.mSettingRv = null;
    target.sellerRequest = null;
    target.mMineName = null;
    target.mRemainsTv = null;
    target.mPointsTv = null;
    target.msgRedDot = null;
    target.swipeLayout = null;
  }
}
