/*
 * Binds the views of Loaction2Activity to its fields and wires click handling. inject looks up
 * each of 19 view ids in source, casts each view to the field's declared type and stores it on
 * target. Five of those views also get a click listener that forwards to target.clicked. reset
 * sets the same 19 fields back to null.
 */
package com.dorvedex.water.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps.MapView;
import com.dorvedex.water.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import net.solroto.applibrary.wight.RefreshLayout;

public class Loaction2Activity$$ViewInjector {
  /**
   * The finder resolves each id against source, which may be the activity itself or another view
   * holder passed by ButterKnife. A single local view is reused for every lookup, so each cast
   * must come right after its own lookup.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorvedex.water.activity.Loaction2Activity target, Object source) {
    View view;
    // The third argument is only a description used in ButterKnife's error when a required id is
    // absent. Here a missing id fails the whole injection rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.mSearchEt, "field 'mSearchEt'");
    target.mSearchEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.mShopCount, "field 'mShopCount'");
    target.mShopCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.place, "field 'place'");
    target.place = (TextView) view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
    target.mRecyclerview = (XRecyclerView) view;
    view = finder.findRequiredView(source, R.id.refesh_ly, "field 'mRefeshLy'");
    target.mRefeshLy = (RefreshLayout) view;
    // The description mentions both the field and the method because this view is bound to a field
    // and also gets the clicked listener below.
    view = finder.findRequiredView(source, R.id.back_location, "field 'backLocation' and method 'clicked'");
    target.backLocation = (ImageView) view;
    // Each listener is a separate anonymous class, but every one of them calls the same clicked
    // method. That method tells the five sources apart by view id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // The clicked view is passed through unchanged, so clicked can switch on its id.
          target.clicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.state_place, "field 'statePlace'");
    target.statePlace = (TextView) view;
    view = finder.findRequiredView(source, R.id.refresh_image, "field 'refreshImage' and method 'clicked'");
    target.refreshImage = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clicked(p0);
        }
      });
    // This lookup is a plain field binding with no listener, as are all the lookups here whose
    // description names only a field.
    view = finder.findRequiredView(source, R.id.current_ll, "field 'currentLl'");
    target.currentLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.history_listview, "field 'historyListview'");
    target.historyListview = (ListView) view;
    view = finder.findRequiredView(source, R.id.clear_history, "field 'clearHistory'");
    target.clearHistory = (TextView) view;
    view = finder.findRequiredView(source, R.id.history_re, "field 'historyRe'");
    target.historyRe = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.search_listview, "field 'searchListview'");
    target.searchListview = (ListView) view;
    view = finder.findRequiredView(source, R.id.search_re, "field 'searchRe'");
    target.searchRe = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.search_del, "field 'searchDel' and method 'clicked'");
    target.searchDel = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.city_location, "field 'cityLocation'");
    target.cityLocation = (TextView) view;
    view = finder.findRequiredView(source, R.id.current_loaction_ll, "field 'currentLoactionLl' and method 'clicked'");
    target.currentLoactionLl = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clicked(p0);
        }
      });
    // The map view is bound here like any other field; the activity separately fetches the same id
    // into its own MapView field.
    view = finder.findRequiredView(source, R.id.map, "field 'map'");
    target.map = (MapView) view;
    view = finder.findRequiredView(source, R.id.lock_image, "field 'lockImage' and method 'clicked'");
    target.lockImage = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clicked(p0);
        }
      });
  }

  /**
   * Only the 19 field references are cleared. The click listeners set by inject stay on the views
   * themselves.
   */
  public static void reset(com.dorvedex.water.activity.Loaction2Activity target) {
    target.mSearchEt = null;
    target.mShopCount = null;
    target.place = null;
    target.mRecyclerview = null;
    target.mRefeshLy = null;
    target.backLocation = null;
    target.statePlace = null;
    target.refreshImage = null;
    target.currentLl = null;
    target.historyListview = null;
    target.clearHistory = null;
    target.historyRe = null;
    target.searchListview = null;
    target.searchRe = null;
    target.searchDel = null;
    target.cityLocation = null;
    target.currentLoactionLl = null;
    target.map = null;
    target.lockImage = null;
  }
}
