/*
 * Binds the title and subtitle TextViews of a PlaceAdapter row into its ViewHolder by id, and
 * reset clears both. ButterKnife.inject in the ViewHolder constructor is what runs it.
 */
package com.dorvedex.water.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvedex.water.R;

public class PlaceAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PlaceAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mTitleTv, "field 'mTitleTv'");
    target.mTitleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.mSubTv, "field 'mSubTv'");
    target.mSubTv = (TextView) view;
  }

  public static void reset(PlaceAdapter.ViewHolder target) {
    target.mTitleTv = null;
    target.mSubTv = null;
  }
}
