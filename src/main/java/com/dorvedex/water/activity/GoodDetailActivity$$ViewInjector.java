/*
 * Binds the detail screen's views to the activity's fields and routes its clickable views to one
 * click handler. inject looks each view up by id through the given finder, casts it to the field's
 * type and stores it on the target. It attaches a listener to three of the views that forwards to
 * target.onViewClicked. reset clears the same fields, so it undoes inject.
 */
package com.dorvedex.water.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvedex.water.R;

import net.solroto.applibrary.wight.ProgressWebView;

public class GoodDetailActivity$$ViewInjector {
  /**
   * Each findRequiredView call takes the text that names the field (and method) that the finder
   * reports if the id is absent from source. Each cast must match the view class in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final GoodDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.baseweb_webview, "field 'mWebView'");
    target.mWebView = (ProgressWebView) view;
    view = finder.findRequiredView(source, R.id.shopCount, "field 'shopCount'");
    target.shopCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.addShopCar, "field 'addShopCar' and method 'onViewClicked'");
    target.addShopCar = (TextView) view;
    // All three listeners call the same onViewClicked, which tells the buttons apart by view id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shareRed, "field 'shareRed' and method 'onViewClicked'");
    target.shareRed = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.toShopCarFl, "field 'toShopCarFl' and method 'onViewClicked'");
    target.toShopCarFl = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.head_view, "field 'headView'");
    target.headView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.car_image, "field 'car_image'");
    target.car_image = (ImageView) view;
  }

  /**
   * Nulls every field that inject set, so the activity no longer holds the views.
   */
  public static void reset(GoodDetailActivity target) {
    target.mWebView = null;
    target.shopCount = null;
    target.addShopCar = null;
    target.shareRed = null;
    target.toShopCarFl = null;
    target.headView = null;
    target.car_image = null;
  }
}
