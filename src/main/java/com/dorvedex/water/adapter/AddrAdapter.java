/*
 * Adapts a list of addresses into rows showing name, phone, address and a default marker. Each
 * bind fetches the item at its position and attaches three click listeners that report that
 * address to one shared listener, with an action code telling delete, edit and row taps apart. The
 * listener is set through setOnItemClick and may be absent, in which case taps do nothing.
 */
package com.dorvedex.water.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorvedex.water.R;
import com.dorvedex.water.callback.OnItemClick;
import com.dorvedex.water.entity.AddrList;

import java.util.List;

import net.solroto.applibrary.base.MyBaseAdapter;

public class AddrAdapter extends MyBaseAdapter<AddrList, AddrAdapter.ViewHolder> {

    private OnItemClick onItemClick;

    public AddrAdapter(Activity context, List data) {
        super(context, data);
    }

    @Override
    protected ViewHolder getViewHolder() {
        // Inflated without a parent, so the root layout parameters from the row XML are not
        // applied against the list.
        return new ViewHolder(mInflater.inflate(R.layout.item_addr, null));
    }

    @Override
    protected void onBindViewHolder_(ViewHolder holder, int position) {
        // A null or empty list binds nothing, leaving whatever the holder showed before.
        if (data != null && data.size() > 0) {
            final AddrList address = data.get(position);
            holder.addrName.setText(address.getName());
            holder.addrPhone.setText(address.getTel());
            holder.addrPlace.setText(address.getAddress());
            // The marker is hidden only when home is exactly "0"; any other value, null included,
            // shows it.
            holder.defaultTv.setVisibility(TextUtils.equals("0", address.getHome()) ? View.GONE : View.VISIBLE);
            // Listeners are set on every bind, so a recycled holder reports its current address.
            // Codes: 0 delete, 1 edit, 2 whole row.
            holder.addrDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick!=null){
                        onItemClick.onItemClick(0,address);
                    }
                }
            });
            holder.addrEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick!=null){
                        onItemClick.onItemClick(1,address);
                    }
                }
            });
            holder.addressLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick!=null){
                        onItemClick.onItemClick(2,address);
                    }
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.addrName)
        TextView addrName;
        @InjectView(R.id.addrPhone)
        TextView addrPhone;
        @InjectView(R.id.addrPlace)
        TextView addrPlace;
        @InjectView(R.id.addrEdit)
        LinearLayout addrEdit;
        @InjectView(R.id.addrDel)
        LinearLayout addrDel;
        @InjectView(R.id.addressLL)
        LinearLayout addressLL;
        @InjectView(R.id.defaultTv)
        TextView defaultTv;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
