/*
 * Binds RemainPoint items into RecyclerView rows for MyBaseAdapter: getViewHolder inflates
 * item_remains and injects its three TextViews, then onBindViewHolder_ copies the item's title,
 * time and price strings in without formatting.
 */
package com.dorvedex.water.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorvedex.water.R;
import com.dorvedex.water.entity.RemainPoint;

import java.util.List;

import net.solroto.applibrary.base.MyBaseAdapter;

/**
 * Balance or points history rows (USER_BILL): title, time and amount as the server sends them.
 */
public class RemainsAdapter extends MyBaseAdapter<RemainPoint, RemainsAdapter.ViewHolder> {
    /**
     * data must hold RemainPoint items; the raw List is unchecked, so another element type fails
     * only when a row is bound.
     */
    public RemainsAdapter(Activity context, List data) {
        super(context, data);
    }

    @Override
    protected ViewHolder getViewHolder() {
        // Inflating with a null parent means the root's layout_ attributes in item_remains are not
        // applied to the row.
        return new ViewHolder(mInflater.inflate(R.layout.item_remains, null));
    }

    @Override
    protected void onBindViewHolder_(ViewHolder holder, int position) {
        RemainPoint remainPoint = data.get(position);
        holder.mTitleTv.setText(remainPoint.getTitle());
        holder.mTimeTv.setText(remainPoint.getTimes());
        holder.mPriceTv.setText(remainPoint.getPrice());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.mTitleTv)
        TextView mTitleTv;
        @InjectView(R.id.mTimeTv)
        TextView mTimeTv;
        @InjectView(R.id.mPriceTv)
        TextView mPriceTv;

        ViewHolder(View view) {
            super(view);
            // Fills the three @InjectView fields by id; an id absent from the layout makes the
            // injection throw, naming the field.
            ButterKnife.inject(this, view);
        }
    }
}
