/*
 * Binds one list row per item by writing getTitle and getSub into the row's two text views. The
 * base versions cast the item to PoiItem, so a subclass for any other type must override both, as
 * DistrictAdapter does.
 */
package com.dorvedex.water.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.services.core.PoiItem;
import com.dorvedex.water.R;

import java.util.List;

import net.solroto.applibrary.base.MyBaseAdapter;

/**
 * Place rows of the location screens (nearby PoiItems: name and address). DistrictAdapter shows
 * DistrictList rows with the same body.
 */
public class PlaceAdapter<T> extends MyBaseAdapter<T, PlaceAdapter.ViewHolder> {
    public PlaceAdapter(Activity context, List<T> data) {
        super(context, data);
    }

    @Override
    protected ViewHolder getViewHolder() {
        // With a null parent, the layout params on the row layout's root are not applied when it
        // is inflated.
        return new ViewHolder(mInflater.inflate(R.layout.item_search_list, null));
    }

    @Override
    protected void onBindViewHolder_(ViewHolder holder, int position) {
        T item = data.get(position);
        holder.mTitleTv.setText(getTitle(item));
        holder.mSubTv.setText(getSub(item));
    }

    protected String getTitle(T item) {
        return ((PoiItem) item).getTitle();
    }

    protected String getSub(T item) {
        return ((PoiItem) item).getSnippet();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.mTitleTv)
        TextView mTitleTv;
        @InjectView(R.id.mSubTv)
        TextView mSubTv;

        ViewHolder(View view) {
            super(view);
            // Fills mTitleTv and mSubTv before any bind uses them.
            ButterKnife.inject(this, view);
        }
    }
}
