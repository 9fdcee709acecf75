/*
 * Binds SearchActivity's view fields to the views found by ID in source, and sends clicks on four
 * of them to the activity's onViewClicked. inject looks up each required view through the Finder,
 * casts it to the field's type and stores it. reset sets the same seven fields back to null.
 * inject has to run before the activity uses any of these fields.
 */
package com.dorvedex.water.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvedex.water.R;

import net.solroto.applibrary.flowtag.FlowTagLayout;

public class SearchActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final SearchActivity target, Object source)
  {
    // The string names the field and method for the Finder's message when the ID is missing. The
    // same view object then gets the click listener, so the field and the listener always refer to
    // one view.
    View view = finder.findRequiredView(source, R.id.mBackFram, "field 'mBackFram' and method 'onViewClicked'");
    target.mBackFram = (FrameLayout)view;
    view.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View p0)
      {
        target.onViewClicked(p0);
      }
    });
    target.mSearchEt = ((EditText)finder.findRequiredView(source, R.id.mSearchEt, "field 'mSearchEt'"));
    view = finder.findRequiredView(source, R.id.mSearchTv, "field 'mSearchTv' and method 'onViewClicked'");
    target.mSearchTv = ((TextView)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View p0)
      {
        target.onViewClicked(p0);
      }
    });
    target.filterFlowLayout = ((FlowTagLayout)finder.findRequiredView(source, R.id.filterFlowLayout, "field 'filterFlowLayout'"));
    // The field mRecyclerview is read from the ID mSearchRy, so the field name and the ID differ
    // here.
    target.mRecyclerview = ((RecyclerView)finder.findRequiredView(source, R.id.mSearchRy, "field 'mRecyclerview'"));
    view = finder.findRequiredView(source, R.id.mClearTv, "field 'mClearTv' and method 'onViewClicked'");
    target.mClearTv = ((TextView)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View p0)
      {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mCancelImg, "field 'mCancelImg' and method 'onViewClicked'");
    target.mCancelImg = ((ImageView)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View p0)
      {
        target.onViewClicked(p0);
      }
    });
  }
  
  /**
   * Clears every field that inject set. After this the activity must not touch these views until
   * inject runs again.
   */
  public static void reset(SearchActivity target)
  {
    target.mBackFram = null;
    target.mSearchEt = null;
    target.mSearchTv = null;
    target.filterFlowLayout = null;
    target.mRecyclerview = null;
    target.mClearTv = null;
    target.mCancelImg = null;
  }
}
