/*
 * Lists the products of one order. Each row loads the product image by URI into a Fresco view and
 * shows its title, quantity and price. Rows are inflated from item_order_detail, and holder fields
 * are bound by ButterKnife when each holder is built.
 */
package com.dorvedex.water.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorvedex.water.R;
import com.dorvedex.water.entity.OrderDetail;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import net.solroto.applibrary.base.MyBaseAdapter;

public class OrderDetailAdapter extends MyBaseAdapter<OrderDetail.ProListBean, OrderDetailAdapter.ViewHolder> {

    public OrderDetailAdapter(Activity context, List data) {
        super(context, data);
    }

    @Override
    protected ViewHolder getViewHolder() {
        return new ViewHolder(mInflater.inflate(R.layout.item_order_detail, null));
    }


    @Override
    protected void onBindViewHolder_(ViewHolder holder, int position) {
        // A null or empty list writes nothing, so a recycled holder keeps its old content.
        if (data != null && data.size() > 0) {
            OrderDetail.ProListBean proListBean = data.get(position);
            holder.mGoodImg.setImageURI(proListBean.getImage());
            holder.mGoodName.setText(proListBean.getTitle());
            // The quantity is prefixed with "x", so 2 becomes "x2". The price below gets the yuan
            // sign and is shown as received, without the two-decimal formatting that OrderAdapter
            // applies.
            holder.mGoodCount.setText("x" + proListBean.getNums());
            holder.mGoodPrice.setText("￥" + proListBean.getPrice());
        }
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.mGoodImg)
        SimpleDraweeView mGoodImg;
        @InjectView(R.id.mGoodName)
        TextView mGoodName;
        @InjectView(R.id.mGoodCount)
        TextView mGoodCount;
        @InjectView(R.id.mGoodPrice)
        TextView mGoodPrice;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }


}
