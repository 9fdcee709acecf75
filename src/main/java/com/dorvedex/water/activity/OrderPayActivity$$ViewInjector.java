/*
 * Attaches each view in OrderPayActivity's layout to its matching field on the activity and hooks
 * click handling onto three of them. inject looks up every id in turn through the finder, casts
 * the result to the field's declared type and stores it on the target. The two payment rows and
 * the bottom text view also get a listener that forwards the click to the activity's
 * onViewClicked. reset nulls the same set of fields that inject assigns, so the two methods must
 * list the same fields.
 */
package com.dorvedex.water.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvedex.water.R;

// Generated code from Butter Knife. Do not modify!
public class OrderPayActivity$$ViewInjector {
  /**
   * The finder resolves each id against source. The quoted text names the binding in the error
   * raised when that id is absent from the layout. Each cast is checked only at run time, so a
   * layout view of a different class under the same id throws ClassCastException at its cast.
   */
  public static void inject(ButterKnife.Finder finder, final OrderPayActivity target, Object source) {
    // One local is reused for every lookup. Each cast or listener call therefore works on the view
    // found just before it.
    View view;
    view = finder.findRequiredView(source, R.id.mNoAddrLL, "field 'mNoAddrLL'");
    target.mNoAddrLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.mAddrName, "field 'mAddrName'");
    target.mAddrName = (TextView) view;
    view = finder.findRequiredView(source, R.id.mAddrPhone, "field 'mAddrPhone'");
    target.mAddrPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.mAddrPlace, "field 'mAddrPlace'");
    target.mAddrPlace = (TextView) view;
    view = finder.findRequiredView(source, R.id.mHaveAddrLL, "field 'mHaveAddrLL'");
    target.mHaveAddrLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.mTimeTv, "field 'mTimeTv'");
    target.mTimeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.mTwoHourLL, "field 'mTwoHourLL'");
    target.mTwoHourLL = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.mOrderMarkEt, "field 'mOrderMarkEt'");
    target.mOrderMarkEt = (TextView) view;
    view = finder.findRequiredView(source, R.id.mOrderMarkRv, "field 'mOrderMarkRv'");
    target.mOrderMarkRv = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.mAliPayImg, "field 'mAliPayImg'");
    target.mAliPayImg = (ImageView) view;
    // The description mentions the method as well as the field because this view also receives a
    // click listener below.
    view = finder.findRequiredView(source, R.id.mAliPayRv, "field 'mAliPayRv' and method 'onViewClicked'");
    target.mAliPayRv = (RelativeLayout) view;
    // The listener passes the clicked view on, so onViewClicked can tell the rows apart by view
    // id. It captures the final target, which is why that parameter is declared final.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mWxPayImg, "field 'mWxPayImg'");
    target.mWxPayImg = (ImageView) view;
    // This is the same pattern as the Alipay row. It feeds the same handler, which separates the
    // two by id.
    view = finder.findRequiredView(source, R.id.mWxPayRv, "field 'mWxPayRv' and method 'onViewClicked'");
    target.mWxPayRv = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mPointsTv, "field 'mPointsTv'");
    target.mPointsTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.mPointsImg, "field 'mPointsImg'");
    target.mPointsImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.mPointsRv, "field 'mPointsRv'");
    target.mPointsRv = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.mRemainTv, "field 'mRemainTv'");
    target.mRemainTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.mRemainImg, "field 'mRemainImg'");
    target.mRemainImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.mRemainRv, "field 'mRemainRv'");
    target.mRemainRv = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.mGoodsMoney, "field 'mGoodsMoney'");
    target.mGoodsMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.mTranspMoney, "field 'mTranspMoney'");
    target.mTranspMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.mPointsMoney, "field 'mPointsMoney'");
    target.mPointsMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.mFinalMoney, "field 'mFinalMoney'");
    target.mFinalMoney = (TextView) view;
    // The bottom text view is the third and last view sent to onViewClicked. That is where the
    // payment request begins.
    view = finder.findRequiredView(source, R.id.mCaculateTv, "field 'mCaculateTv' and method 'onViewClicked'");
    target.mCaculateTv = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mBootomRv, "field 'mBootomRv'");
    target.mBootomRv = (RelativeLayout) view;
    // The field name headView differs from the layout id head_view. Only the id has to match the
    // layout.
    view = finder.findRequiredView(source, R.id.head_view, "field 'headView'");
    target.headView = (RelativeLayout) view;
  }

  /**
   * The fields are set back to null one by one, in the same order inject filled them. The click
   * listeners attached in inject are left on the views themselves.
   */
  public static void reset(OrderPayActivity target) {
    target.mNoAddrLL = null;
    target.mAddrName = null;
    target.mAddrPhone = null;
    target.mAddrPlace = null;
    target.mHaveAddrLL = null;
    target.mTimeTv = null;
    target.mTwoHourLL = null;
    target.mOrderMarkEt = null;
    target.mOrderMarkRv = null;
    target.mAliPayImg = null;
    target.mAliPayRv = null;
    target.mWxPayImg = null;
    target.mWxPayRv = null;
    target.mPointsTv = null;
    target.mPointsImg = null;
    target.mPointsRv = null;
    target.mRemainTv = null;
    target.mRemainImg = null;
    target.mRemainRv = null;
    target.mGoodsMoney = null;
    target.mTranspMoney = null;
    target.mPointsMoney = null;
    target.mFinalMoney = null;
    target.mCaculateTv = null;
    target.mBootomRv = null;
    target.headView = null;
  }
}
