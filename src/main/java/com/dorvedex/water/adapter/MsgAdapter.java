/*
 * Shows a list of messages as rows with a title, a time and a content text. Each row is inflated
 * from item_msg, and its holder's fields are bound by ButterKnife when the holder is built. Each
 * bind then copies the item's three strings into those fields.
 */
package com.dorvedex.water.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorvedex.water.R;
import com.dorvedex.water.entity.MsgList;

import java.util.List;

import net.solroto.applibrary.base.MyBaseAdapter;

public class MsgAdapter extends MyBaseAdapter<MsgList, MsgAdapter.ViewHolder> {
    private int b_type;

    public MsgAdapter(Activity context, List data, int b_type) {
        super(context, data);
        this.b_type = b_type;
    }


    @Override
    protected ViewHolder getViewHolder() {
        return new ViewHolder(mInflater.inflate(R.layout.item_msg, null));
    }

    @Override
    protected void onBindViewHolder_(ViewHolder holder, int position) {
        // With a null or empty list nothing is written, so a recycled holder keeps whatever text
        // it showed before.
        if (data != null && data.size() > 0) {
            MsgList msgList = data.get(position);
            holder.titleTv.setText(msgList.getTitle());
            holder.timeTv.setText(msgList.getTimes());
            holder.contentTv.setText(msgList.getContent());
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.titleTv)
        TextView titleTv;
        @InjectView(R.id.timeTv)
        TextView timeTv;
        @InjectView(R.id.contentTv)
        TextView contentTv;

        /**
         * ButterKnife.inject fills the annotated fields from the inflated view, and they stay null
         * until this runs.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
