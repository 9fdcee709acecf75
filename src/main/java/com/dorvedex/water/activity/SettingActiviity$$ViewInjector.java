/*
 * Binds the version label by id into SettingActiviity and sends clicks on the update row and the
 * log-out item to the same onViewClicked, which tells them apart by view id. reset clears only the
 * label, the one field stored.
 */
package com.dorvedex.water.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvedex.water.R;

public class SettingActiviity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SettingActiviity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mVersionTv, "field 'mVersionTv'");
    target.mVersionTv = (TextView) view;
    // The update row is held only long enough to attach its listener; no field keeps it.
    view = finder.findRequiredView(source, R.id.mUpdateRv, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view
        ) {
          target.onViewClicked(view);
        }
      });
    view = finder.findRequiredView(source, R.id.mLoginOutTv, "method 'onViewClicked'");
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

  public static void reset(SettingActiviity target) {
    target.mVersionTv = null;
  }
}
