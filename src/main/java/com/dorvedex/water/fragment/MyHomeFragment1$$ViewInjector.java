/*
 * Binds and unbinds the home fragment's view fields: inject looks up each required view by id in
 * the source and casts it into the matching field, and reset sets the same three fields back to
 * null.
 */
package com.dorvedex.water.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dorvedex.water.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import net.solroto.applibrary.wight.RefreshLayout;

public class MyHomeFragment1$$ViewInjector{
  public static void inject(ButterKnife.Finder finder, final MyHomeFragment1 target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
    target.mRecyclerview = (XRecyclerView) view;
    view = finder.findRequiredView(source, R.id.refesh_ly, "field 'mRefeshLy'");
    target.mRefeshLy = (RefreshLayout) view;
    view = finder.findRequiredView(source, R.id.mHomeRecylerView, "field 'mHomeRecylerView'");
    target.mHomeRecylerView = (RecyclerView) view;
  }

  /**
   * Runs from onDestroyView, so any late network callback that checks these fields finds null.
   */
  public static void reset(MyHomeFragment1 target) {
    target.mRecyclerview = null;
    target.mRefeshLy = null;
    target.mHomeRecylerView = null;
  }
}
