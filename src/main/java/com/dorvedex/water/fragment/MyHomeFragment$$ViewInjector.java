/*
 * Binds the fragment's list and refresh-layout fields to views looked up by id in the given
 * source, failing if either view is absent; reset nulls both fields so later code can tell the
 * views are gone.
 */
package com.dorvedex.water.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvedex.water.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import net.solroto.applibrary.wight.RefreshLayout;

public class MyHomeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyHomeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
    target.mRecyclerview = (XRecyclerView) view;
    view = finder.findRequiredView(source, R.id.refesh_ly, "field 'mRefeshLy'");
    target.mRefeshLy = (RefreshLayout) view;
  }

  public static void reset(MyHomeFragment target) {
    target.mRecyclerview = null;
    target.mRefeshLy = null;
  }
}
