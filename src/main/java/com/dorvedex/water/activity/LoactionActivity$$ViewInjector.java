/*
 * Binds LoactionActivity's seven view fields by looking each one up by id through the ButterKnife
 * finder in source and casting it to the field's type. The back frame, cancel image and search
 * text also get click listeners that all forward to the activity's single onViewClicked handler.
 * reset sets the same seven fields back to null, dropping the activity's references to those
 * views.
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

public class LoactionActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LoactionActivity target, Object source) {
    View view;
    // The description string names the field and method that depend on this id, so a missing view
    // is reported in terms of the activity's members.
    view = finder.findRequiredView(source, R.id.mBackFram, "field 'mBackFram' and method 'onViewClicked'");
    target.mBackFram = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The search box is only assigned, with no click listener, so its input is handled by the
    // activity's own editor-action listener.
    target.mSearchEt = (EditText) finder.findRequiredView(source, R.id.mSearchEt, "field 'mSearchEt'");
    view = finder.findRequiredView(source, R.id.mShopCount, "field 'mShopCount'");
    target.mShopCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
    target.mRecyclerview = (XRecyclerView) view;
    view = finder.findRequiredView(source, R.id.refesh_ly, "field 'mRefeshLy'");
    target.mRefeshLy = (RefreshLayout) view;
    view = finder.findRequiredView(source, R.id.mCancelImg, "field 'mCancelImg' and method 'onViewClicked'");
    target.mCancelImg = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mSearchTv, "field 'mSearchTv' and method 'onViewClicked'");
    target.mSearchTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Clears exactly the fields inject assigned; it does not remove the click listeners set on the
   * views.
   */
  public static void reset(LoactionActivity target) {
    target.mBackFram = null;
    target.mSearchEt = null;
    target.mShopCount = null;
    target.mRecyclerview = null;
    target.mRefeshLy = null;
    target.mCancelImg = null;
    target.mSearchTv = null;
  }
}
