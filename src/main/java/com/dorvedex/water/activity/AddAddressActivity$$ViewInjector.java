/*
 * Binds twelve widgets of the AddAddressActivity layout to that activity's fields and attaches
 * click listeners to four of them, in the form of a ButterKnife injector. inject looks up each id
 * in source through the Finder, casts the view to the field's declared type and assigns it to
 * target. Each layout whose description also names a method gets a listener that forwards the
 * clicked view to target.onViewClicked, which branches on the view id. reset clears the same
 * twelve fields but leaves the listeners attached.
 */
package com.dorvedex.water.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvedex.water.R;

public class AddAddressActivity$$ViewInjector {
    /**
     * findRequiredView fails with the given description when an id is missing from source, so
     * every id below must exist in the layout. A view of a different class fails at its cast with
     * ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final AddAddressActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.addressName, "field 'addressName'");
        target.addressName = (EditText) view;
        view = finder.findRequiredView(source, R.id.addressPhone, "field 'addressPhone'");
        target.addressPhone = (EditText) view;
        view = finder.findRequiredView(source, R.id.addressPlace, "field 'addressPlace'");
        target.addressPlace = (TextView) view;
        // The description names both the field and the method, so an error message points at both
        // uses of the id.
        view = finder.findRequiredView(source, R.id.addressPlaceLL, "field 'addressPlaceLL' and method 'onViewClicked'");
        target.addressPlaceLL = (LinearLayout) view;
        // The anonymous listener captures target, which is why the parameter is final. p0 is the
        // clicked layout, and its id selects the branch in onViewClicked.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        // Fields without a click handler are assigned straight from the lookup, without going
        // through the shared view variable.
        target.addressDetail = ((EditText) finder.findRequiredView(source, R.id.addressDetail, "field 'addressDetail'"));
        view = finder.findRequiredView(source, R.id.defaultImg, "field 'defaultImg'");
        target.defaultImg = (ImageView) view;
        view = finder.findRequiredView(source, R.id.addressDefault, "field 'addressDefault' and method 'onViewClicked'");
        target.addressDefault = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        target.headView = ((RelativeLayout) finder.findRequiredView(source, R.id.head_view, "field 'headView'"));
        view = finder.findRequiredView(source, R.id.addressCity, "field 'addressCity'");
        target.addressCity = (TextView) view;
        view = finder.findRequiredView(source, R.id.addressCityLL, "field 'addressCityLL' and method 'onViewClicked'");
        target.addressCityLL = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        target.addressCityText = ((TextView) finder.findRequiredView(source, R.id.address_city_text, "field 'addressCityText'"));
        // address_city_ll is a different id from addressCityLL above and gets its own listener.
        // onViewClicked opens the city picker for this one.
        view = finder.findRequiredView(source, R.id.address_city_ll, "field 'addressCityLl' and method 'onViewClicked'");
        target.addressCityLl = (LinearLayout) view;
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
     * Nulls all twelve injected fields. The listeners set by inject stay attached to their views.
     */
    public static void reset(AddAddressActivity target) {
        target.addressName = null;
        target.addressPhone = null;
        target.addressPlace = null;
        target.addressPlaceLL = null;
        target.addressDetail = null;
        target.defaultImg = null;
        target.addressDefault = null;
        target.headView = null;
        target.addressCity = null;
        target.addressCityLL = null;
        target.addressCityText = null;
        target.addressCityLl = null;
    }
}
