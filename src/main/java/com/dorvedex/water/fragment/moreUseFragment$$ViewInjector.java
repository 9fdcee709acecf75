/*
 * Binds the views of moreUseFragment's layout to its fields by resource id, and makes a click on
 * the search text view call the fragment's onViewClicked. inject fills the fields and reset clears
 * them again; the fragment runs them from onCreateView and onDestroyView.
 */
package com.dorvedex.water.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvedex.water.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import net.solroto.applibrary.wight.RefreshLayout;

public class moreUseFragment$$ViewInjector {
  /**
   * Each findRequiredView call fails with its quoted description if the id is absent from source,
   * and each cast fails if the view has another type.
   */
  public static void inject(ButterKnife.Finder finder, final moreUseFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
    target.mRecyclerview = (XRecyclerView) view;
    view = finder.findRequiredView(source, R.id.refesh_ly, "field 'mRefeshLy'");
    target.mRefeshLy = (RefreshLayout) view;
    view = finder.findRequiredView(source, R.id.mSearchEt, "field 'mSearchEt'");
    target.mSearchEt = (TextView) view;
    view = finder.findRequiredView(source, R.id.mCancelImg, "field 'mCancelImg'");
    target.mCancelImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.mSearchTv, "field 'mSearchTv' and method 'onViewClicked'");
    target.mSearchTv = (TextView) view;
    // The listener holds the final target, so every click on mSearchTv reaches onViewClicked of
    // the fragment that was injected.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.search_ll, "field 'searchLl'");
    target.searchLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_more, "field 'llMore'");
    target.llMore = (LinearLayout) view;
  }

  /**
   * Only the fields are nulled; the click listener set in inject stays on the view.
   */
  public static void reset(moreUseFragment target) {
    target.mRecyclerview = null;
    target.mRefeshLy = null;
    target.mSearchEt = null;
    target.mCancelImg = null;
    target.mSearchTv = null;
    target.searchLl = null;
    target.llMore = null;
  }
}
