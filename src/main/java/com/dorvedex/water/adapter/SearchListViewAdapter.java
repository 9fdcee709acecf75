/*
 * Lists map search results (PoiItem) through TagAdapter's item_search_list layout, with getTitle
 * as the first line and getSnippet as the second.
 */
package com.dorvedex.water.adapter;

import android.app.Activity;

import com.amap.api.services.core.PoiItem;
import com.dorvedex.water.R;

import java.util.ArrayList;

/**
 * Keyword search results of the location screens: POI name and address.
 */
public class SearchListViewAdapter extends TagAdapter<PoiItem> {
    public SearchListViewAdapter(Activity context) {
        super(context, R.layout.item_search_list);
    }

    /**
     * Appends another page after the current rows, unlike clearAndAddAll which replaces them; a
     * null list throws.
     */
    public void addMore(ArrayList<PoiItem> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    protected String getTitle(PoiItem item) {
        return item.getTitle();
    }

    @Override
    protected String getSub(PoiItem item) {
        return item.getSnippet();
    }
}
