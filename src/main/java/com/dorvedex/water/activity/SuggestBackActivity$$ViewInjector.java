/*
 * Binds SuggestBackActivity's feedback box and phone box by id into its fields, with no click
 * bindings; reset clears both.
 */
package com.dorvedex.water.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.dorvedex.water.R;

public class SuggestBackActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SuggestBackActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mSuggestEt, "field 'mSuggestEt'");
    target.mSuggestEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.mSuggestPhoneEt, "field 'mSuggestPhoneEt'");
    target.mSuggestPhoneEt = (EditText) view;
  }

  public static void reset(SuggestBackActivity target) {
    target.mSuggestEt = null;
    target.mSuggestPhoneEt = null;
  }
}
