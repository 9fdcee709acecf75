/*
 * Binds the three text views of a message row, found by id in the given source, to a
 * MsgAdapter.ViewHolder, and can clear them again.
 */
package com.dorvedex.water.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvedex.water.R;

public class MsgAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup fails with an error naming the field if the id is missing, so the row layout must
   * contain all three views.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorvedex.water.adapter.MsgAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleTv, "field 'titleTv'");
    target.titleTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.timeTv, "field 'timeTv'");
    target.timeTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.contentTv, "field 'contentTv'");
    target.contentTv = (android.widget.TextView) view;
  }

  /**
   * Nulls the same three fields so the holder drops its view references.
   */
  public static void reset(com.dorvedex.water.adapter.MsgAdapter.ViewHolder target) {
    target.titleTv = null;
    target.timeTv = null;
    target.contentTv = null;
  }
}
