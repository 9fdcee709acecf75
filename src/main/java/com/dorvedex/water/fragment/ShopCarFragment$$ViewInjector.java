/*
 * Binds the cart fragment's view fields to views found under a source by resource id, and clears
 * them again. inject looks up each required view and casts it to its field's type. It sends clicks
 * on the select-all row and the checkout button to the fragment's one onViewClicked handler. reset
 * nulls the same ten fields.
 */
package com.dorvedex.water.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvedex.water.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import net.solroto.applibrary.wight.RefreshLayout;

public class ShopCarFragment$$ViewInjector {
  /**
   * The third argument of each lookup names the field, plus the method when one is wired, for the
   * error reported if that id is absent from the source.
   */
  public static void inject(ButterKnife.Finder finder, final ShopCarFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
    target.mRecyclerview = (XRecyclerView) view;
    view = finder.findRequiredView(source, R.id.refesh_ly, "field 'mRefeshLy'");
    target.mRefeshLy = (RefreshLayout) view;
    view = finder.findRequiredView(source, R.id.mImgMr_, "field 'mImgMr_'");
    target.mImgMr_ = (ImageView) view;
    // Both listeners forward the clicked view, so onViewClicked tells the select-all row from the
    // checkout button by its id.
    view = finder.findRequiredView(source, R.id.mSelectAllLL, "field 'mSelectAllLL' and method 'onViewClicked'");
    target.mSelectAllLL = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.mTotlaMoney = (TextView) finder.findRequiredView(source, R.id.mTotlaMoney, "field 'mTotlaMoney'");
    view = finder.findRequiredView(source, R.id.mTranspMoney, "field 'mTranspMoney'");
    target.mTranspMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.mCaculateTv, "field 'mCaculateTv' and method 'onViewClicked'");
    target.mCaculateTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.emptyImg = (ImageView) finder.findRequiredView(source, R.id.emptyImg, "field 'emptyImg'");
    view = finder.findRequiredView(source, R.id.bottomRv, "field 'bottomRv'");
    target.bottomRv = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.head_view, "field 'headView'");
    target.headView = (RelativeLayout) view;
  }
  /**
   * Runs when the fragment resets its bindings in onDestroyView. Afterwards every bound field is
   * null, which late callbacks can test before touching views.
   */
  public static void reset(ShopCarFragment target) {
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
