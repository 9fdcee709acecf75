/*
 * Binds PersonalActivity's view fields to views found by id in a source through the ButterKnife
 * finder. It also wires three row containers to the activity's shared click handler. reset clears
 * those fields again. inject must run after a layout holding these ids exists and before any bound
 * field is read.
 */
package com.dorvedex.water.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvedex.water.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class PersonalActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PersonalActivity target, Object source) {
    View view;
    // findRequiredView is given a description naming the field, so a missing view is reported by
    // which binding failed. The result is cast to the field's declared type, so a layout view of
    // another class fails at the cast.
    view = finder.findRequiredView(source, R.id.head_view, "field 'headView'");
    target.headView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.mMineHeadImg, "field 'mMineHeadImg'");
    target.mMineHeadImg = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.mImgRv, "field 'mImgRv' and method 'onViewClicked'");
    target.mImgRv = (RelativeLayout) view;
    // Each clickable row gets its own listener, but all three forward to the same onViewClicked,
    // which tells them apart by view id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.mNickName = (EditText) finder.findRequiredView(source, R.id.mNickName, "field 'mNickName'");
    view = finder.findRequiredView(source, R.id.mNameRv, "field 'mNameRv' and method 'onViewClicked'");
    target.mNameRv = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.mPhoneNum = (TextView) finder.findRequiredView(source, R.id.mPhoneNum, "field 'mPhoneNum'");
    view = finder.findRequiredView(source, R.id.mPhoneRv, "field 'mPhoneRv' and method 'onViewClicked'");
    target.mPhoneRv = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Nulls every bound field so the activity no longer holds the views; the click listeners set in
   * inject are not removed from the views.
   */
  public static void reset(PersonalActivity target) {
    target.headView = null;
    target.mMineHeadImg = null;
    target.mImgRv = null;
    target.mNickName = null;
    target.mNameRv = null;
    target.mPhoneNum = null;
    target.mPhoneRv = null;
  }
}
