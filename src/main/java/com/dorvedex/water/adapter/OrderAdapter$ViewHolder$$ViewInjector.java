/*
 * Binds the eleven views of an order row to an OrderAdapter.ViewHolder and nulls them again in
 * reset: order number, price and count texts, three product images, two action labels, a status
 * image and two layout containers.
 */
package com.dorvedex.water.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvedex.water.R;

public class OrderAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup fails with a message naming the field if item_order lacks that id. Each cast needs
   * the view to be of the listed type; for example, the three product images must be Fresco
   * SimpleDraweeViews or a ClassCastException is thrown.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorvedex.water.adapter.OrderAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mOrderNum, "field 'mOrderNum'");
    target.mOrderNum = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.mImgLL, "field 'mImgLL'");
    target.mImgLL = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.mOrderPrice, "field 'mOrderPrice'");
    target.mOrderPrice = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.mGoodNum, "field 'mGoodNum'");
    target.mGoodNum = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.mDetailLL, "field 'mDetailLL'");
    target.mDetailLL = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.mGoodImg1, "field 'mGoodImg1'");
    target.mGoodImg1 = (com.facebook.drawee.view.SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.mGoodImg2, "field 'mGoodImg2'");
    target.mGoodImg2 = (com.facebook.drawee.view.SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.mGoodImg3, "field 'mGoodImg3'");
    target.mGoodImg3 = (com.facebook.drawee.view.SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.mOrderStatus, "field 'mOrderStatus'");
    target.mOrderStatus = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.mOrderStatus_, "field 'mOrderStatus_'");
    target.mOrderStatus_ = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.mStatusImg, "field 'mStatusImg'");
    target.mStatusImg = (android.widget.ImageView) view;
  }

  /**
   * After reset, any use of these holder fields throws a NullPointerException until inject runs
   * again.
   */
  public static void reset(com.dorvedex.water.adapter.OrderAdapter.ViewHolder target) {
    target.mOrderNum = null;
    target.mImgLL = null;
    target.mOrderPrice = null;
    target.mGoodNum = null;
    target.mDetailLL = null;
    target.mGoodImg1 = null;
    target.mGoodImg2 = null;
    target.mGoodImg3 = null;
    target.mOrderStatus = null;
    target.mOrderStatus_ = null;
    target.mStatusImg = null;
  }
}
