/*
 * Looks up the search-history row's text and delete views by id in source and stores them, cast to
 * their widget types, in the fields of SearchAdapter.ViewHolder.
 */
package com.dorvedex.water.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvedex.water.R;

public class SearchAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SearchAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mSearchTv, "field 'mSearchTv'");
        target.mSearchTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.mDeleteImg, "field 'mDeleteImg'");
        target.mDeleteImg = (ImageView) view;
    }

    /**
     * Drops both view references; any field read after this is null until inject runs again.
     */
    public static void reset(SearchAdapter.ViewHolder target) {
        target.mSearchTv = null;
        target.mDeleteImg = null;
    }
}
