/*
 * Shows search results as rows of HomeList items and lets the user change how many of each sit in
 * a cart saved through SpUtil under the current uid followed by "goods". Binding fills the row
 * from the item, then replaces the shown count with that of any saved entry sharing the item's
 * p_id. Each add or remove click changes the item, reads the saved list afresh, edits and saves
 * it, rebinds every row, and posts a REFRESH_SHOP event on the default EventBus.
 */
package com.dorvedex.water.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorvedex.water.R;
import com.dorvedex.water.appliction.MyApplication;
import com.dorvedex.water.entity.HomeList;
import com.dorvedex.water.event.EventBuss;
import com.dorvedex.water.utils.SpUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import net.solroto.applibrary.base.MyBaseAdapter;

import org.greenrobot.eventbus.EventBus;

public class SearchResultAdapter extends MyBaseAdapter<HomeList, SearchResultAdapter.ViewHolder> {

    public SearchResultAdapter(Activity context, List data) {
        super(context, data);
    }

    @Override
    protected ViewHolder getViewHolder() {
        // With no parent given, the layout_ attributes on the row's root view are not applied.
        return new ViewHolder(mInflater.inflate(R.layout.item_search_result, null));
    }

    @Override
    protected void onBindViewHolder_(ViewHolder holder, int position) {
        // An empty or missing list binds nothing, leaving the row's views as they were last set.
        if (data == null || data.size() <= 0) {
            return;
        }

        final HomeList homeList = data.get(position);


        holder.mHomeTitle.setText(homeList.getTitle());
        holder.mHomeDetail.setText(homeList.getBeauty());
        String price = homeList.getPrice();
        // Both prices must be numeric text: parseDouble throws on null or non-numeric strings,
        // which stops the bind.
        double priceValue = Double.parseDouble(price);
        String dis_price = homeList.getDis_price();
        double disPriceValue = Double.parseDouble(dis_price);
        // The strings are shown as received after the ￥ sign, so "15.5" reads ￥15.5 with no
        // rounding or padding.
        holder.mHomePrice.setText("￥" + dis_price);
        holder.mHomePrice_.setText("￥" + price);
        // The original price shows only when it exceeds a positive discounted price: price 20 with
        // dis_price 15 shows it, while dis_price 0 or equal prices hide it.
        holder.mHomePrice_.setVisibility(priceValue > disPriceValue && disPriceValue > 0 ? View.VISIBLE : View.GONE);

        holder.mHomeImg.setImageURI(homeList.getImage());

        holder.mCountTv.setText("" + homeList.getCount());

        // The saved cart overrides the item's own count; if several saved entries share this p_id,
        // the last one's count is shown.
        List<HomeList> goods = SpUtil.getDataList(context, MyApplication.getInstance().getUid() + "goods", HomeList.class);
        if (goods != null && goods.size() > 0) {
            for (int i = 0; i < goods.size(); i++) {
                HomeList dataList = goods.get(i);
                if (TextUtils.equals(dataList.getP_id(), homeList.getP_id())) {
                    holder.mCountTv.setText("" + dataList.getCount());
                }
            }

        }


        holder.mAddShopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds one of this item to the saved cart: a saved entry with the same p_id counts
                // up, otherwise the item is appended. A missing or empty saved list is replaced by
                // a new one holding only this item.
                homeList.setCount(homeList.getCount() + 1);
                // first stays true until a saved entry with this p_id is found; the increment
                // above only sticks when the item is appended.
                boolean first = true;

                List<HomeList> goods = SpUtil.getDataList(context, MyApplication.getInstance().getUid() + "goods", HomeList.class);

                if (goods != null && goods.size() > 0) {
                    for (int i = 0; i < goods.size(); i++) {
                        HomeList dataList = goods.get(i);
                        if (TextUtils.equals(dataList.getP_id(), homeList.getP_id())) {
                            first = false;
                            // The new count comes from the saved entry, not the item: saved 3 and
                            // item 0 give item 4 and saved 4.
                            homeList.setCount(dataList.getCount() + 1);
                            dataList.setCount(homeList.getCount());
                        }
                    }

                    // On no match the item object itself is appended, carrying the count just
                    // raised by one.
                    if (first)
                        goods.add(homeList);
                    SpUtil.saveDataList(context, MyApplication.getInstance().getUid() + "goods", goods);
                } else {
                    List<HomeList> goods1 = new ArrayList<>();
                    goods1.add(homeList);
                    SpUtil.saveDataList(context, MyApplication.getInstance().getUid() + "goods", goods1);
                }


                // Rebinding every row makes each count text reread the saved list.
                notifyDataSetChanged();

                // Subscribers to REFRESH_SHOP are told the saved cart changed.
                EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_SHOP));
            }
        });

        // Performs the same steps as the mAddShopImg listener, so both add paths change the saved
        // cart alike; edit them together.
        holder.mAddFL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeList.setCount(homeList.getCount() + 1);
                boolean first = true;
                List<HomeList> goods = SpUtil.getDataList(context, MyApplication.getInstance().getUid() + "goods", HomeList.class);

                if (goods != null && goods.size() > 0) {
                    for (int i = 0; i < goods.size(); i++) {
                        HomeList dataList = goods.get(i);
                        if (TextUtils.equals(dataList.getP_id(), homeList.getP_id())) {
                            first = false;
                            homeList.setCount(dataList.getCount() + 1);
                            dataList.setCount(homeList.getCount());

                        }
                    }

                    if (first) {
                        goods.add(homeList);
                    }


                    SpUtil.saveDataList(context, MyApplication.getInstance().getUid() + "goods", goods);
                } else {
                    List<HomeList> goods1 = new ArrayList<>();
                    goods1.add(homeList);
                    SpUtil.saveDataList(context, MyApplication.getInstance().getUid() + "goods", goods1);
                }


                notifyDataSetChanged();

                EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_SHOP));
            }
        });

        holder.mDelFL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes one: the saved entry with this p_id counts down and is dropped at zero
                // or below, so saved 1 becomes 0 and leaves the list. With no saved list only the
                // item's count drops and nothing is written.
                homeList.setCount(homeList.getCount() - 1);
                List<HomeList> goods = SpUtil.getDataList(context, MyApplication.getInstance().getUid() + "goods", HomeList.class);

                if (goods != null && goods.size() > 0) {
                    for (int i = 0; i < goods.size(); i++) {
                        HomeList dataList = goods.get(i);
                        if (TextUtils.equals(dataList.getP_id(), homeList.getP_id())) {
                            homeList.setCount(dataList.getCount() - 1);
                            dataList.setCount(homeList.getCount());

                            if (dataList.getCount() <= 0) {
                                goods.remove(dataList);
                            }
                        }

                    }
                    // The list is written back even when no entry matched, unchanged from how it
                    // was read.
                    SpUtil.saveDataList(context, MyApplication.getInstance().getUid() + "goods", goods);

                }

                notifyDataSetChanged();

                EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_SHOP));
            }
        });
    }

    /**
     * Fields are filled by ButterKnife.inject in the constructor from the item_search_result
     * views; that layout must hold every id listed here.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.mHomeImg)
        SimpleDraweeView mHomeImg;
        @InjectView(R.id.mHomeTitle)
        TextView mHomeTitle;
        @InjectView(R.id.mHomeDetail)
        TextView mHomeDetail;
        @InjectView(R.id.mHomePrice)
        TextView mHomePrice;
        /**
         * mHomePrice shows the discounted price and mHomePrice_ the original one.
         */
        @InjectView(R.id.mHomePrice_)
        TextView mHomePrice_;
        @InjectView(R.id.mAddShopImg)
        ImageView mAddShopImg;
        @InjectView(R.id.mDelImg)
        ImageView mDelImg;
        @InjectView(R.id.mCountTv)
        TextView mCountTv;
        @InjectView(R.id.mAddImg)
        ImageView mAddImg;
        @InjectView(R.id.mShopCountLL)
        LinearLayout mShopCountLL;
        @InjectView(R.id.mDelFL)
        FrameLayout mDelFL;
        @InjectView(R.id.mAddFL)
        FrameLayout mAddFL;


        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
