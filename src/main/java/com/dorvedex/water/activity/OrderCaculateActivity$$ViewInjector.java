/*
 * Binds the views of the order settlement screen to the fields of an OrderCaculateActivity and
 * wires its clicks. inject looks up each id in source through the ButterKnife Finder, casts the
 * view to the field's declared type and stores it on target. Nine of the views also get a click
 * listener that forwards to target.onViewClicked, which tells them apart by view id. reset later
 * sets the same 28 fields back to null. The ids and types here must stay in step with the
 * @InjectView and @OnClick annotations on the activity.
 */
package com.dorvedex.water.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvedex.water.R;

public class OrderCaculateActivity$$ViewInjector {
  /**
   * findRequiredView does not hand back null for a missing id; the quoted text names the field and
   * method, so the failure message points at the binding that broke. Each cast throws
   * ClassCastException if the layout holds another widget type under that id, e.g. a TextView
   * where mTwoHourLL expects a RelativeLayout.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorvedex.water.activity.OrderCaculateActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mLL, "field 'mLL'");
    target.mLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.mNoAddrLL, "field 'mNoAddrLL' and method 'onViewClicked'");
    target.mNoAddrLL = (LinearLayout) view;
    // The listener captures the final target, so every click calls that same activity, and passes
    // the clicked view on so onViewClicked can switch on its id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.mAddrName = (TextView) finder.findRequiredView(source, R.id.mAddrName, "field 'mAddrName'");
    view = finder.findRequiredView(source, R.id.mAddrPhone, "field 'mAddrPhone'");
    target.mAddrPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.mAddrPlace, "field 'mAddrPlace'");
    target.mAddrPlace = (TextView) view;
    view = finder.findRequiredView(source, R.id.mHaveAddrLL, "field 'mHaveAddrLL' and method 'onViewClicked'");
    target.mHaveAddrLL = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.mTimeTv = (TextView) finder.findRequiredView(source, R.id.mTimeTv, "field 'mTimeTv'");
    view = finder.findRequiredView(source, R.id.mTwoHourLL, "field 'mTwoHourLL' and method 'onViewClicked'");
    target.mTwoHourLL = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // mOrderMarkEt gets no listener of its own; its focus and keyboard are driven from the
    // mOrderMarkRv click below.
    target.mOrderMarkEt = (EditText) finder.findRequiredView(source, R.id.mOrderMarkEt, "field 'mOrderMarkEt'");
    view = finder.findRequiredView(source, R.id.mOrderMarkRv, "field 'mOrderMarkRv' and method 'onViewClicked'");
    target.mOrderMarkRv = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.mAliPayImg = (ImageView) finder.findRequiredView(source, R.id.mAliPayImg, "field 'mAliPayImg'");
    view = finder.findRequiredView(source, R.id.mAliPayRv, "field 'mAliPayRv' and method 'onViewClicked'");
    target.mAliPayRv = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.mWxPayImg = (ImageView) finder.findRequiredView(source, R.id.mWxPayImg, "field 'mWxPayImg'");
    view = finder.findRequiredView(source, R.id.mWxPayRv, "field 'mWxPayRv' and method 'onViewClicked'");
    target.mWxPayRv = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.mPointsTv = (TextView) finder.findRequiredView(source, R.id.mPointsTv, "field 'mPointsTv'");
    view = finder.findRequiredView(source, R.id.mPointsImg, "field 'mPointsImg'");
    target.mPointsImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.mPointsRv, "field 'mPointsRv' and method 'onViewClicked'");
    target.mPointsRv = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.mRemainTv = (TextView) finder.findRequiredView(source, R.id.mRemainTv, "field 'mRemainTv'");
    view = finder.findRequiredView(source, R.id.mRemainImg, "field 'mRemainImg'");
    target.mRemainImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.mRemainRv, "field 'mRemainRv' and method 'onViewClicked'");
    target.mRemainRv = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.mGoodsMoney = (TextView) finder.findRequiredView(source, R.id.mGoodsMoney, "field 'mGoodsMoney'");
    view = finder.findRequiredView(source, R.id.mPointsMoney, "field 'mPointsMoney'");
    target.mPointsMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.mFinalMoney, "field 'mFinalMoney'");
    target.mFinalMoney = (TextView) view;
    // mCaculateTv is the last clickable view; when it fires, onViewClicked reads address, times
    // and payType to decide how the order goes out.
    view = finder.findRequiredView(source, R.id.mCaculateTv, "field 'mCaculateTv' and method 'onViewClicked'");
    target.mCaculateTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.mBootomRv = (RelativeLayout) finder.findRequiredView(source, R.id.mBootomRv, "field 'mBootomRv'");
    // Here the field name differs from the id: R.id.head_view fills headView, and R.id.text_notice
    // fills textNotice below.
    view = finder.findRequiredView(source, R.id.head_view, "field 'headView'");
    target.headView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.mTranspMoney, "field 'mTranspMoney'");
    target.mTranspMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_notice, "field 'textNotice'");
    target.textNotice = (TextView) view;
  }

  /**
   * Clears only the 28 field references set by inject; the click listeners stay attached to the
   * views themselves.
   */
  public static void reset(com.dorvedex.water.activity.OrderCaculateActivity target) {
    target.mLL = null;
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
    target.mPointsMoney = null;
    target.mFinalMoney = null;
    target.mCaculateTv = null;
    target.mBootomRv = null;
    target.headView = null;
    target.mTranspMoney = null;
    target.textNotice = null;
  }
}
