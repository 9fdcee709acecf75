/*
 * Binds six views from a layout source onto HomeFragment's fields and routes clicks on three of
 * them to the fragment's single click handler; reset removes the field bindings again.
 */
package com.dorvedex.water.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvedex.water.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import net.solroto.applibrary.wight.RefreshLayout;

public class HomeFragment$$ViewInjector {
  /**
   * Looks up each view by id in source, casts it to the field's declared type and stores it on
   * target; the text passed with each lookup names the field and method, for the error message
   * when a required view is missing.
   */
  public static void inject(ButterKnife.Finder finder, final HomeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.homeRv, "field 'homeRv' and method 'onViewClicked'");
    target.homeRv = (RelativeLayout) view;
    // The row, the location bar and the search box all forward to the same onViewClicked, which
    // tells them apart by view id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
    target.mRecyclerview = (XRecyclerView) view;
    view = finder.findRequiredView(source, R.id.refesh_ly, "field 'mRefeshLy'");
    target.mRefeshLy = (RefreshLayout) view;
    view = finder.findRequiredView(source, R.id.mHomeLocationTv, "field 'mHomeLocationTv'");
    target.mHomeLocationTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.mHomeLocationLL, "field 'mHomeLocationLL' and method 'onViewClicked'");
    target.mHomeLocationLL = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mHomeSearch, "field 'mHomeSearch' and method 'onViewClicked'");
    target.mHomeSearch = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Drops all six view references so the fragment holds none once its view is gone; the click
   * listeners set in inject stay on the views themselves.
   */
  public static void reset(HomeFragment target) {
    target.homeRv = null;
    target.mRecyclerview = null;
    target.mRefeshLy = null;
    target.mHomeLocationTv = null;
    target.mHomeLocationLL = null;
    target.mHomeSearch = null;
  }
}
