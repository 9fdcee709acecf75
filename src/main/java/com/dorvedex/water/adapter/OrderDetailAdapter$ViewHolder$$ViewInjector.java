/*
 * Binds the product image, name, count and price views of an order detail row to an
 * OrderDetailAdapter.ViewHolder, and nulls them again in reset.
 */
package com.dorvedex.water.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvedex.water.R;

public class OrderDetailAdapter$ViewHolder$$ViewInjector {
  /**
   * Lookups fail with a message naming the field if item_order_detail lacks an id. The image view
   * must be a Fresco SimpleDraweeView or the cast throws.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorvedex.water.adapter.OrderDetailAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mGoodImg, "field 'mGoodImg'");
    target.mGoodImg = (com.facebook.drawee.view.SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.mGoodName, "field 'mGoodName'");
    target.mGoodName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.mGoodCount, "field 'mGoodCount'");
    target.mGoodCount = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.mGoodPrice, "field 'mGoodPrice'");
    target.mGoodPrice = (android.widget.TextView) view;
  }

  public static void reset(com.dorvedex.water.adapter.OrderDetailAdapter.ViewHolder target) {
    target.mGoodImg = null;
    target.mGoodName = null;
    target.mGoodCount = null;
    target.mGoodPrice = null;
  }
}
