/*
 * Binds SearchResultActivity's seven view fields from source by ID. It sends clicks on the back
 * frame, the clear icon and the search text to onViewClicked. reset nulls all seven fields again.
 */
package com.dorvedex.water.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvedex.water.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import net.solroto.applibrary.wight.RefreshLayout;

public class SearchResultActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final SearchResultActivity target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.mBackFram, "field 'mBackFram' and method 'onViewClicked'");
    target.mBackFram = ((FrameLayout)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View p0)
      {
        target.onViewClicked(p0);
      }
    });
    // mSearchEt and mShopCount only get their fields; no listener is attached to them here.
    target.mSearchEt = ((EditText)finder.findRequiredView(source, R.id.mSearchEt, "field 'mSearchEt'"));
    target.mShopCount = ((TextView)finder.findRequiredView(source, R.id.mShopCount, "field 'mShopCount'"));
    // The list is read from R.id.recyclerview and the refresh layout from R.id.refesh_ly, so these
    // field names differ from their IDs. The cast throws ClassCastException if the view under this
    // ID is not an XRecyclerView.
    target.mRecyclerview = ((XRecyclerView)finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'"));
    target.mRefeshLy = ((RefreshLayout)finder.findRequiredView(source, R.id.refesh_ly, "field 'mRefeshLy'"));
    view = finder.findRequiredView(source, R.id.mCancelImg, "field 'mCancelImg' and method 'onViewClicked'");
    target.mCancelImg = ((ImageView)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View p0)
      {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mSearchTv, "field 'mSearchTv' and method 'onViewClicked'");
    target.mSearchTv = ((TextView)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View p0)
      {
        target.onViewClicked(p0);
      }
    });
  }
  
  /**
   * After reset the activity must not touch these views until inject runs again.
   */
  public static void reset(SearchResultActivity target)
  {
    target.mBackFram = null;
    target.mSearchEt = null;
    target.mShopCount = null;
    target.mRecyclerview = null;
    target.mRefeshLy = null;
    target.mCancelImg = null;
    target.mSearchTv = null;
  }
}
