/*
 * Generic RecyclerView adapter for the delivery time popup: each row shows getText(item) and is
 * coloured by isSelect(item), and subclasses replace both hooks for other item types. Nothing here
 * changes a selection; the flags are read at bind time, so a changed flag shows only after the
 * rows are bound again.
 */
package com.dorvedex.water.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorvedex.water.R;
import com.dorvedex.water.entity.Day;

import java.util.List;

import net.solroto.applibrary.base.MyBaseAdapter;

/**
 * Delivery days of the checkout time popup (Day); TimeHourAdapter shows the hours with the same
 * body. The selected row is highlighted; the item click listener moves the selection.
 */
public class TimeDayAdapter<T> extends MyBaseAdapter<T, TimeDayAdapter.ViewHolder> {
    public TimeDayAdapter(Activity context, List<T> data) {
        super(context, data);
    }

    @Override
    protected ViewHolder getViewHolder() {
        return new ViewHolder(mInflater.inflate(R.layout.item_time_day, null));
    }

    @Override
    protected void onBindViewHolder_(ViewHolder holder, int position) {
        T item = data.get(position);
        boolean selected = isSelect(item);
        holder.mTimeTv.setText(getText(item));
        // Selected rows get buyer_green text on white, others colorgrytext on 0xfff5f5f5; both
        // branches set both colours so a recycled row never keeps an earlier row's highlight.
        holder.mTimeTv.setTextColor(context.getResources().getColor(selected ? R.color.buyer_green : R.color.colorgrytext));
        holder.mTimeTv.setBackgroundColor(selected ? Color.WHITE : 0xfff5f5f5);
    }

    /**
     * The default hooks cast to Day, so without overrides every item must be a Day.
     */
    protected String getText(T item) {
        return ((Day) item).getDay();
    }

    protected boolean isSelect(T item) {
        return ((Day) item).isSelect();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.mTimeTv)
        TextView mTimeTv;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
