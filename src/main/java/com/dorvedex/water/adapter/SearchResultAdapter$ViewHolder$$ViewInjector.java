/*
 * Looks up each of the twelve views of a search-result row by id in source and stores it, cast to
 * its widget type, in the matching SearchResultAdapter.ViewHolder field, while reset nulls the
 * same fields. The finder's required lookup fails when an id is missing, so the layout handed to
 * the holder must contain every one of these ids.
 */
package com.dorvedex.water.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvedex.water.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class SearchResultAdapter$ViewHolder$$ViewInjector {
  /**
   * Each cast must agree with the widget type declared for that id in the layout, or a
   * ClassCastException is thrown while the row is bound.
   */
  public static void inject(ButterKnife.Finder finder, final SearchResultAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mHomeImg, "field 'mHomeImg'");
    target.mHomeImg = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.mHomeTitle, "field 'mHomeTitle'");
    target.mHomeTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.mHomeDetail, "field 'mHomeDetail'");
    target.mHomeDetail = (TextView) view;
    view = finder.findRequiredView(source, R.id.mHomePrice, "field 'mHomePrice'");
    target.mHomePrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.mHomePrice_, "field 'mHomePrice_'");
    target.mHomePrice_ = (TextView) view;
    view = finder.findRequiredView(source, R.id.mAddShopImg, "field 'mAddShopImg'");
    target.mAddShopImg = (ImageView) view;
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
  }

  /**
   * Drops the holder's references to all twelve row views; any field read after this is null, so
   * inject must run again before the holder is used.
   */
  public static void reset(SearchResultAdapter.ViewHolder target) {
    target.mHomeImg = null;
    target.mHomeTitle = null;
    target.mHomeDetail = null;
    target.mHomePrice = null;
    target.mHomePrice_ = null;
    target.mAddShopImg = null;
    target.mDelImg = null;
    target.mCountTv = null;
    target.mAddImg = null;
    target.mShopCountLL = null;
    target.mDelFL = null;
    target.mAddFL = null;
  }
}
