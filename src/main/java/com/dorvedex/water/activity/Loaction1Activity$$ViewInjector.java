/*
 * Wires the views of the location-picking screen into the fields of a Loaction1Activity, routes
 * taps on seven of them to its single clicked(View) handler, and can clear those fields again.
 * inject must run once the activity's layout exists, because each lookup searches the given source
 * for an id. reset is its counterpart and only drops the references. The fields set here and in
 * reset must match the @InjectView and @OnClick annotations on the activity.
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

import com.dorvedex.water.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import net.solroto.applibrary.wight.RefreshLayout;

public class Loaction1Activity$$ViewInjector {
    /**
     * Looks up each id with findRequiredView, casts the view to the field's declared type and
     * stores it on target. The description string only feeds the error raised when an id is absent
     * from source, so a missing view stops injection at that field. A cast fails with
     * ClassCastException if the layout declares a different widget type for the id. Views bound to
     * a method get a listener that forwards the tapped view itself, so clicked can tell them apart
     * by getId().
     */
    public static void inject(ButterKnife.Finder finder, final Loaction1Activity target, Object source) {
        // The same local is reused for every lookup. Each assignment reads it right after the
        // lookup that set it, so splitting or reordering a pair would store the wrong view.
        View view = finder.findRequiredView(source, R.id.mSearchEt, "field 'mSearchEt'");
        target.mSearchEt = (EditText) view;
        view = finder.findRequiredView(source, R.id.mShopCount, "field 'mShopCount'");
        target.mShopCount = (TextView) view;
        view = finder.findRequiredView(source, R.id.place, "field 'place'");
        target.place = (TextView) view;
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
        target.mRecyclerview = (XRecyclerView) view;
        view = finder.findRequiredView(source, R.id.refesh_ly, "field 'mRefeshLy'");
        target.mRefeshLy = (RefreshLayout) view;
        // Descriptions that mention method 'clicked' mark the seven ids also listed in the
        // activity's @OnClick annotation: back_location, refresh_image, search_del, city_location,
        // current_loaction_ll, check_re and addaddress.
        view = finder.findRequiredView(source, R.id.back_location, "field 'backLocation' and method 'clicked'");
        target.backLocation = (ImageView) view;
        // target is declared final so the anonymous listener can capture it. The listener keeps a
        // reference to the activity for as long as the view holds the listener.
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        // Passes p0, the tapped view, so the switch in clicked dispatches on
                        // R.id.back_location.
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
        view = finder.findRequiredView(source, R.id.city_location, "field 'cityLocation' and method 'clicked'");
        target.cityLocation = (TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.clicked(p0);
                    }
                });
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
        view = finder.findRequiredView(source, R.id.myaddress_list, "field 'myaddressList'");
        target.myaddressList = (ListView) view;
        view = finder.findRequiredView(source, R.id.myaddress_ll, "field 'myaddressLl'");
        target.myaddressLl = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.addaddress_text, "field 'addaddressText'");
        target.addaddressText = (TextView) view;
        view = finder.findRequiredView(source, R.id.check_re, "field 'checkRe' and method 'clicked'");
        target.checkRe = (RelativeLayout) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.clicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.addaddress, "field 'addaddress' and method 'clicked'");
        target.addaddress = (TextView) view;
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
     * Sets every field filled by inject back to null, 22 in all. It does not detach the click
     * listeners, which stay on the views themselves. Calling it before inject is harmless, since
     * it only writes nulls.
     */
    public static void reset(Loaction1Activity target) {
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
        target.myaddressList = null;
        target.myaddressLl = null;
        target.addaddressText = null;
        target.checkRe = null;
        target.addaddress = null;
    }
}
