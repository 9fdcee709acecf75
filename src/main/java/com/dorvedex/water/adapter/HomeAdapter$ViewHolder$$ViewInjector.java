/*
 * Connects each view field of the home row holder to the child view with the matching resource id,
 * and later clears those fields. inject looks up each required view, then casts it to the field's
 * widget type. A missing id therefore fails during binding with the quoted field name in the
 * message, and a view of another type fails at the cast. reset sets the same fields back to null
 * so the holder stops holding the row's views. No lookup depends on another, so the order of the
 * steps has no effect.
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

import net.solroto.applibrary.wight.NoSclooListView;

public class HomeAdapter$ViewHolder$$ViewInjector {
  /**
   * source is the root the finder searches, usually the row view passed to the holder constructor.
   * After this returns, every one of the sixteen fields is non-null or an exception has already
   * been thrown.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorvedex.water.adapter.HomeAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mHomeImg, "field 'mHomeImg'");
    target.mHomeImg = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.mHomeCheapImg, "field 'mHomeCheapImg'");
    target.mHomeCheapImg = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.mHomeTitle, "field 'mHomeTitle'");
    target.mHomeTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.mHomeDetail, "field 'mHomeDetail'");
    target.mHomeDetail = (TextView) view;
    view = finder.findRequiredView(source, R.id.mHomePrice, "field 'mHomePrice'");
    target.mHomePrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.mHomePrice_, "field 'mHomePrice_'");
    target.mHomePrice_ = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_Choice, "field 'tvChoice'");
    target.tvChoice = (TextView) view;
    view = finder.findRequiredView(source, R.id.sp_list, "field 'spList'");
    target.spList = (NoSclooListView) view;
    view = finder.findRequiredView(source, R.id.mAddShopImg, "field 'mAddShopImg'");
    target.mAddShopImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.new_image, "field 'new_image'");
    target.new_image = (ImageView) view;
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
   * Nulls exactly the fields that inject assigns, one for one. If a field is added to inject, it
   * must be added here too, or the holder keeps a reference to the old view.
   */
  public static void reset(com.dorvedex.water.adapter.HomeAdapter.ViewHolder target) {
    target.mHomeImg = null;
    target.mHomeCheapImg = null;
    target.mHomeTitle = null;
    target.mHomeDetail = null;
    target.mHomePrice = null;
    target.mHomePrice_ = null;
    target.tvChoice = null;
    target.spList = null;
    target.mAddShopImg = null;
    target.new_image = null;
    target.mDelImg = null;
    target.mCountTv = null;
    target.mAddImg = null;
    target.mShopCountLL = null;
    target.mDelFL = null;
    target.mAddFL = null;
  }
}
