/*
 * Binds UpdatePhoneActivity's four view fields to their layout ids and clears them again. Each
 * lookup is a required view, so a layout missing one of these ids fails during inject rather than
 * later. Both the verify-code text and the submit text send clicks to the same onViewClicked,
 * which tells them apart by view id. reset nulls every field so the views are no longer held.
 */
package com.dorvedex.water.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvedex.water.R;

public class UpdatePhoneActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UpdatePhoneActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mPhoneEt, "field 'mPhoneEt'");
    target.mPhoneEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.mVertiyEt, "field 'mVertiyEt'");
    target.mVertiyEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.mVertiyTv, "field 'mVertiyTv' and method 'onViewClicked'");
    target.mVertiyTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view
        ) {
          target.onViewClicked(view);
        }
      });
    view = finder.findRequiredView(source, R.id.mLoginTv, "field 'mLoginTv' and method 'onViewClicked'");
    target.mLoginTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view
        ) {
          target.onViewClicked(view);
        }
      });
  }

  public static void reset(UpdatePhoneActivity target) {
    target.mPhoneEt = null;
    target.mVertiyEt = null;
    target.mVertiyTv = null;
    target.mLoginTv = null;
  }
}
