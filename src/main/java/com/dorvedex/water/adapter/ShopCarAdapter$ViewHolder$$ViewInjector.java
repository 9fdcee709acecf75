/*
 * Binds each view field of ShopCarAdapter.ViewHolder to its view inside a shopping-cart row, and
 * clears the fields again. inject looks up each id through the ButterKnife Finder, casts the view
 * to the field's widget type and assigns it. reset sets the same fourteen fields back to null.
 */
package com.dorvedex.water.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvedex.water.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ShopCarAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup passes the field name, so a required id missing from the row fails with a message
   * naming that field. Each cast must match the view type declared in item_shop_car, or binding
   * throws a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, ShopCarAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mAddShopImg, "field 'mAddShopImg'");
    target.mAddShopImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.new_image, "field 'new_image'");
    target.new_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.mHomeCheapImg, "field 'mHomeCheapImg'");
    target.mHomeCheapImg = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.mDelImg, "field 'mDelImg'");
    target.mDelImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.mCountTv, "field 'mCountTv'");
    target.mCountTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.mAddImg, "field 'mAddImg'");
    target.mAddImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.mShopCountLL, "field 'mShopCountLL'");
    target.mShopCountLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.mDelFL, "field 'mDelFL'");
    target.mDelFL = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.mAddFL, "field 'mAddFL'");
    target.mAddFL = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.mHomeTitle, "field 'mHomeTitle'");
    target.mHomeTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.mHomeDetail, "field 'mHomeDetail'");
    target.mHomeDetail = (TextView) view;
    view = finder.findRequiredView(source, R.id.mHomePrice, "field 'mHomePrice'");
    target.mHomePrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.mShopImg, "field 'mShopImg'");
    target.mShopImg = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.mImgDh, "field 'mImgDh'");
    target.mImgDh = (ImageView) view;
  }

  /**
   * Drops every view reference so the holder no longer keeps the row's views alive. After this
   * call the fields are null and must not be used until inject runs again.
   */
  public static void reset(ShopCarAdapter.ViewHolder target) {
    target.mAddShopImg = null;
    target.new_image = null;
    target.mHomeCheapImg = null;
    target.mDelImg = null;
    target.mCountTv = null;
    target.mAddImg = null;
    target.mShopCountLL = null;
    target.mDelFL = null;
    target.mAddFL = null;
    target.mHomeTitle = null;
    target.mHomeDetail = null;
    target.mHomePrice = null;
    target.mShopImg = null;
    target.mImgDh = null;
  }
}
