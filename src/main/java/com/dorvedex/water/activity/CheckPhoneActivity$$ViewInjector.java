/*
 * Binds the four views of CheckPhoneActivity's layout to its fields by resource id and wires the
 * code-request and login text views to the activity's shared onViewClicked handler; reset clears
 * the same fields so the activity no longer holds the views.
 */
package com.dorvedex.water.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvedex.water.R;

public class CheckPhoneActivity$$ViewInjector {
  /**
   * Each findRequiredView call looks the id up in source and fails with the quoted field
   * description when it is absent, so the layout must contain all four ids.
   */
  public static void inject(ButterKnife.Finder finder, final CheckPhoneActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mPhoneEt, "field 'mPhoneEt'");
    target.mPhoneEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.mVertiyEt, "field 'mVertiyEt'");
    target.mVertiyEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.mVertiyTv, "field 'mVertiyTv' and method 'onViewClicked'");
    target.mVertiyTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mLoginTv, "field 'mLoginTv' and method 'onViewClicked'");
    target.mLoginTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  public static void reset(CheckPhoneActivity target) {
    target.mPhoneEt = null;
    target.mVertiyEt = null;
    target.mVertiyTv = null;
    target.mLoginTv = null;
  }
}
