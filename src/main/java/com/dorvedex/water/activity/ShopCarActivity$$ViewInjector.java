/*
 * Binds the views of a ShopCarActivity to its fields by layout id, wires two of them to its click
 * handler, and later clears those fields again. inject looks up each id in source through the
 * ButterKnife finder, casts the view to the field's type and stores it. Each findRequiredView call
 * is given a text naming the field, so a missing view can be reported by name. reset nulls the
 * same ten fields and is reached through ButterKnife.reset once the activity is destroyed.
 */
package com.dorvedex.water.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvedex.water.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import net.solroto.applibrary.wight.RefreshLayout;

public class ShopCarActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorvedex.water.activity.ShopCarActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
    target.mRecyclerview = (XRecyclerView) view;
    view = finder.findRequiredView(source, R.id.refesh_ly, "field 'mRefeshLy'");
    target.mRefeshLy = (RefreshLayout) view;
    view = finder.findRequiredView(source, R.id.mImgMr_, "field 'mImgMr_'");
    target.mImgMr_ = (ImageView) view;
    view = finder.findRequiredView(source, R.id.mSelectAllLL, "field 'mSelectAllLL' and method 'onViewClicked'");
    target.mSelectAllLL = (LinearLayout) view;
    // Both click listeners pass the clicked view itself, so onViewClicked tells the select-all row
    // from the settle button by its id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mTotlaMoney, "field 'mTotlaMoney'");
    target.mTotlaMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.mTranspMoney, "field 'mTranspMoney'");
    target.mTranspMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.mCaculateTv, "field 'mCaculateTv' and method 'onViewClicked'");
    target.mCaculateTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.emptyImg, "field 'emptyImg'");
    target.emptyImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.bottomRv, "field 'bottomRv'");
    target.bottomRv = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.head_view, "field 'headView'");
    target.headView = (RelativeLayout) view;
  }

  /**
   * Drops the references to the bound views; after this runs, every field listed here is null and
   * must not be used.
   */
  public static void reset(com.dorvedex.water.activity.ShopCarActivity target) {
    target.mRecyclerview = null;
    target.mRefeshLy = null;
    target.mImgMr_ = null;
    target.mSelectAllLL = null;
    target.mTotlaMoney = null;
    target.mTranspMoney = null;
    target.mCaculateTv = null;
    target.emptyImg = null;
    target.bottomRv = null;
    target.headView = null;
  }
}
