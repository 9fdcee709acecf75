/*
 * Binds AfterSaleActivity's three text inputs and the photo ImageView by id into the target's
 * fields and makes the image call onViewClicked when tapped. reset sets all four fields back to
 * null.
 */
package com.dorvedex.water.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dorvedex.water.R;

public class AfterSaleActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AfterSaleActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.afterName, "field 'afterName'");
    target.afterName = (EditText) view;
    view = finder.findRequiredView(source, R.id.afterPhone, "field 'afterPhone'");
    target.afterPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.afterReason, "field 'afterReason'");
    target.afterReason = (EditText) view;
    // afterImg is both a field and a click source, so the same view is stored and then given the
    // listener.
    view = finder.findRequiredView(source, R.id.afterImg, "field 'afterImg' and method 'onViewClicked'");
    target.afterImg = (ImageView) view;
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

  public static void reset(AfterSaleActivity target) {
    target.afterName = null;
    target.afterPhone = null;
    target.afterReason = null;
    target.afterImg = null;
  }
}
