/*
 * Shows a single-choice list of options in a popup. Each row displays an option's name and a
 * selected or unselected icon. Tapping a row makes that option the only selected one and redraws
 * the list. After a short delay it reports the tap to the item click listener held by the base
 * adapter.
 */
package com.dorvedex.water.adapter;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorvedex.water.R;
import com.dorvedex.water.entity.OrderSelect;

import java.util.List;

import net.solroto.applibrary.base.MyBaseAdapter;

public class OderPopAdapter extends MyBaseAdapter<OrderSelect, OderPopAdapter.ViewHolder> {

    public OderPopAdapter(Activity context, List data) {
        super(context, data);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    protected ViewHolder getViewHolder() {
        return new ViewHolder(mInflater.inflate(R.layout.item_pop_order, null));
    }

    @Override
    protected void onBindViewHolder_(ViewHolder holder, final int position) {

        if (data != null && data.size() > 0) {
            final OrderSelect orderSelect = data.get(position);
            holder.mDayTv.setText(orderSelect.getName());
            // The icon reflects the selected flag only at bind time, so a changed flag shows only
            // after the list is redrawn.
            holder.mOrderImg.setImageResource(orderSelect.isSelected() ?
                    R.mipmap.icon_xz : R.mipmap.icon_wxz);
            holder.mTimeDayRv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing every flag first keeps at most one option selected. The toggle
                    // below then always leaves the tapped option selected, because its flag was
                    // just cleared.
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setSelected(false);
                    }
                    orderSelect.setSelected(!orderSelect.isSelected());
                    notifyDataSetChanged();
                    if (mOnItemClickListener != null) {
                        // The 200 ms delay lets the redraw queued by notifyDataSetChanged run
                        // before the listener fires. The reported position is the one captured
                        // when this row was bound.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mOnItemClickListener.
                                        onItemClick(parent, data, position);
                            }
                        }, 200);

                    }
                }
            });
        }
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.mTimeDayRv)
        LinearLayout mTimeDayRv;
        @InjectView(R.id.mDayTv)
        TextView mDayTv;
        @InjectView(R.id.mOrderImg)
        ImageView mOrderImg;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }


}
