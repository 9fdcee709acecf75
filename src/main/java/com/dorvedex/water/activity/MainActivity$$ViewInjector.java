/*
 * Copies views from an inflated layout into MainActivity's view fields, and later clears them.
 * inject looks up each id through the Finder and casts the result to the field's declared type.
 * reset sets the same sixteen fields back to null. Both methods must keep the same field list, and
 * every id must exist in the layout that the source holds.
 */
package com.dorvedex.water.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvedex.water.R;

public class MainActivity$$ViewInjector {
  /**
   * Every lookup is required. findRequiredView fails with the quoted field description when an id
   * is absent, so a layout missing any of these ids stops injection at that field. A view whose
   * type differs from its field fails at the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorvedex.water.activity.MainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.framLayoutId, "field 'framLayoutId'");
    target.framLayoutId = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.time_text, "field 'timeText'");
    target.timeText = (TextView) view;
    view = finder.findRequiredView(source, R.id.time_text_re, "field 'timeTextRe'");
    target.timeTextRe = (RelativeLayout) view;
    // line and mDotRed are declared as plain View, so they are assigned without a cast.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.tab_home, "field 'tabHome'");
    target.tabHome = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.main_shopImg, "field 'mainShopImg'");
    target.mainShopImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.main_shopTv, "field 'mainShopTv'");
    target.mainShopTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tab_how, "field 'tabHow'");
    target.tabHow = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tab_more, "field 'tabMore'");
    target.tabMore = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.mShopCount, "field 'mShopCount'");
    target.mShopCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.mShopCount_re, "field 'mShopCountRe'");
    target.mShopCountRe = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tab_talent, "field 'tabTalent'");
    target.tabTalent = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.mDotRed, "field 'mDotRed'");
    target.mDotRed = view;
    view = finder.findRequiredView(source, R.id.tab_me, "field 'tabMe'");
    target.tabMe = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.mainTab, "field 'mainTab'");
    target.mainTab = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.main_actuvuty, "field 'mainActuvuty'");
    target.mainActuvuty = (LinearLayout) view;
  }

  /**
   * Drops the activity's references to its views; the views themselves are not touched.
   */
  public static void reset(com.dorvedex.water.activity.MainActivity target) {
    target.framLayoutId = null;
    target.timeText = null;
    target.timeTextRe = null;
    target.line = null;
    target.tabHome = null;
    target.mainShopImg = null;
    target.mainShopTv = null;
    target.tabHow = null;
    target.tabMore = null;
    target.mShopCount = null;
    target.mShopCountRe = null;
    target.tabTalent = null;
    target.mDotRed = null;
    target.tabMe = null;
    target.mainTab = null;
    target.mainActuvuty = null;
  }
}
