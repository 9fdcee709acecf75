/*
 * Shows the shopping cart's HomeList items as RecyclerView rows and lets the user raise or lower
 * each quantity. Every change is mirrored into the list stored through SpUtil under the key uid +
 * "goods". Binding fills the title, line price, count, discount and new badges, and the selection
 * icon from one HomeList. The add and remove handlers read the stored list and change the count on
 * both the row object and the matching stored entry. They then save the list, call
 * notifyDataSetChanged and post REFRESH_SHOP_C on EventBus. Items with a sp_id are matched by spec
 * id inside each stored item's speclist; other items are matched by p_id.
 */
package com.dorvedex.water.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorvedex.water.R;
import com.dorvedex.water.appliction.MyApplication;
import com.dorvedex.water.entity.HomeList;
import com.dorvedex.water.event.EventBuss;
import com.dorvedex.water.utils.SpUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.solroto.applibrary.base.MyBaseAdapter;

import org.greenrobot.eventbus.EventBus;
import org.haitao.common.utils.ToastUtil;

public class ShopCarAdapter extends MyBaseAdapter<HomeList, ShopCarAdapter.ViewHolder> {
    public ShopCarAdapter(Activity context, List data) {
        super(context, data);
    }

    @Override
    protected ViewHolder getViewHolder() {
        // The row is inflated with a null parent, so the layout_* attributes on the root of
        // item_shop_car are not applied against the RecyclerView.
        return new ViewHolder(mInflater.inflate(R.layout.item_shop_car, null));
    }

    @Override
    protected void onBindViewHolder_(ViewHolder holder, int position) {
        // Only empty data is guarded here. Both prices go through Double.parseDouble, so a null or
        // non-numeric price throws during binding.
        if (data != null && data.size() > 0) {
            final HomeList homeList = data.get(position);
            holder.mHomeTitle.setText(homeList.getTitle());
            String price = homeList.getPrice();
            double priceValue = Double.parseDouble(price);
            String dis_price = homeList.getDis_price();
            double disPriceValue = Double.parseDouble(dis_price);
            // The pattern always keeps two decimals but has no required integer digit. For
            // example, 12 formats as "12.00" and 0.5 formats as ".50".
            DecimalFormat df = new DecimalFormat("##########.00");
            // A count of 0 shows the add-to-cart icon in place of the quantity stepper; any other
            // count shows the stepper.
            holder.mAddShopImg.setVisibility(homeList.getCount() == 0 ? View.VISIBLE : View.GONE);
            holder.mShopCountLL.setVisibility(homeList.getCount() == 0 ? View.GONE : View.VISIBLE);
            // The discount price is used only when it is positive and below the regular price.
            // That price is multiplied by count, and also by nums when nums is positive. E.g.
            // price 10, dis_price 8, nums 2 and count 3 gives ￥48.00; with dis_price 0 the total
            // is 10×2×3 = ￥60.00.
            if (homeList.getNums() != -1 && homeList.getNums() > 0) {
                holder.mHomePrice.setText("￥" + df.format((priceValue > disPriceValue && disPriceValue > 0) ? disPriceValue * homeList.getNums() * homeList.getCount() : priceValue * homeList.getNums() * homeList.getCount()));
            } else {
                holder.mHomePrice.setText("￥" + df.format((priceValue > disPriceValue && disPriceValue > 0) ? disPriceValue * homeList.getCount() : priceValue * homeList.getCount()));
            }
            // When effecti is present but not "1", the price is replaced with a no-longer-valid
            // notice. Both the add icon and the stepper are hidden, so the item can no longer be
            // changed from this row.
            if (!TextUtils.isEmpty(homeList.getEffecti()) && !"1".equals(homeList.getEffecti())) {
                holder.mHomePrice.setText("该商品已经失效");
                holder.mShopCountLL.setVisibility(View.GONE);
                holder.mAddShopImg.setVisibility(View.GONE);
            }
            // Concatenating with "" turns a null image into the string "null" instead of passing
            // null to setImageURI.
            holder.mShopImg.setImageURI("" + homeList.getImage());
            holder.mCountTv.setText("" + homeList.getCount());
            holder.mHomeDetail.setText("x" + homeList.getCount());
            // The discount badge uses the same condition that picks the discount price above.
            holder.mHomeCheapImg.setVisibility((priceValue > disPriceValue && disPriceValue > 0) ? View.VISIBLE : View.GONE);
            // The new badge is hidden only when new_pro is exactly "0"; null or any other value
            // shows it.
            if (TextUtils.equals(homeList.getNew_pro(), "0")) {
                holder.new_image.setVisibility(View.GONE);
            } else {
                holder.new_image.setVisibility(View.VISIBLE);
            }
            // The listener captures the bound HomeList object, so a click updates that object
            // directly. Rebinding the holder replaces the listener.
            holder.mAddFL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(homeList.getSp_id())) {
                        // A pur_res of 1 limits the item to one unit: with count already 1, the
                        // add is refused with a toast. parseInt throws if pur_res is null or not a
                        // number.
                        if (Integer.parseInt(homeList.getPur_res()) == 1 && homeList.getCount() == 1) {
                            ToastUtil.longShowToast(homeList.getTitle() + "仅可限购1份");
                        } else {
                            List<HomeList> goods = SpUtil.getDataList(context, MyApplication.getInstance().getUid() + "goods", HomeList.class);
                            // The count is raised before the lookup, so the row still shows one
                            // more when no stored spec matches. On a match, the count is replaced
                            // by the stored p_nums + 1 and written back to the stored spec. E.g.
                            // stored p_nums 2 gives 3 in both places.
                            homeList.setCount(homeList.getCount() + 1);
                            if (goods != null && goods.size() > 0) {
                                for (int i = 0; i < goods.size(); i++) {
                                    HomeList dataList = goods.get(i);
                                    if (dataList.getSpeclist() != null && dataList.getSpeclist().size() >= 0) {
                                        for (int j = 0; j < dataList.getSpeclist().size(); j++) {
                                            HomeList.SpeclistBean speclistBean = dataList.getSpeclist().get(j);
                                            if (TextUtils.equals(speclistBean.getS_id(), homeList.getSp_id())) {
                                                homeList.setCount((speclistBean.getP_nums() + 1));
                                                speclistBean.setP_nums(homeList.getCount());
                                            }
                                        }
                                    }
                                }
                                // The list is saved only when a stored list already existed;
                                // otherwise only the in-memory count changes.
                                SpUtil.saveDataList(context, MyApplication.getInstance().getUid() + "goods", goods);
                            }
                            // Every row is rebound, and listeners for REFRESH_SHOP_C learn that
                            // the cart changed.
                            notifyDataSetChanged();
                            EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_SHOP_C));
                        }

                    } else {
                        if (Integer.parseInt(homeList.getPur_res()) == 1 && homeList.getCount() == 1) {
                            ToastUtil.longShowToast(homeList.getTitle() + "仅可限购1份");
                            return;
                        }
                        // Stock is compared with the current count. With stock 5, a count of 5 is
                        // refused with a toast reporting 5 left, while a count of 4 goes up to 5.
                        if (Integer.parseInt(homeList.getStock()) <= homeList.getCount()) {
                            ToastUtil.longShowToast(homeList.getTitle() + "仅剩余" + homeList.getStock() + "份");
                            return;
                        }
                        // If a stored entry has the same p_id, its count + 1 replaces the row
                        // count and is written back to that entry. Otherwise first stays true and
                        // the row object itself is appended to the stored list.
                        homeList.setCount(homeList.getCount() + 1);
                        List<HomeList> goods = SpUtil.getDataList(context, MyApplication.getInstance().getUid() + "goods", HomeList.class);
                        boolean first = true;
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
                            // With no stored list yet, a new list holding only this item is saved.
                            List<HomeList> goods1 = new ArrayList<>();
                            goods1.add(homeList);
                            SpUtil.saveDataList(context, MyApplication.getInstance().getUid() + "goods", goods1);
                        }
                        notifyDataSetChanged();
                        EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_SHOP_C));
                    }

                }
            });
            holder.mDelFL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The count drops only when a stored spec with the same s_id is found, and it
                    // is taken from the row count, not the stored p_nums. At 0 or below, the
                    // stored p_nums is set to 0 and the row leaves the adapter data, while the
                    // stored parent item stays in the list.
                    if (!TextUtils.isEmpty(homeList.getSp_id())) {
                        List<HomeList> goods = SpUtil.getDataList(context, MyApplication.getInstance().getUid() + "goods", HomeList.class);
                        if (goods != null && goods.size() > 0) {
                            for (int i = 0; i < goods.size(); i++) {
                                HomeList dataList = goods.get(i);
                                if (dataList.getSpeclist() != null && dataList.getSpeclist().size() >= 0) {
                                    for (int j = 0; j < dataList.getSpeclist().size(); j++) {
                                        HomeList.SpeclistBean speclistBean = dataList.getSpeclist().get(j);
                                        if (TextUtils.equals(speclistBean.getS_id(), homeList.getSp_id())) {
                                            homeList.setCount((homeList.getCount() - 1));
                                            speclistBean.setP_nums(homeList.getCount());
                                            if (speclistBean.getP_nums() <= 0) {
                                                speclistBean.setP_nums(0);
                                                getData().remove(homeList);
                                            }
                                        }
                                    }
                                }
                            }
                            SpUtil.saveDataList(context, MyApplication.getInstance().getUid() + "goods", goods);
                        }
                        notifyDataSetChanged();
                        EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_SHOP_C));
                    } else {
                        // The row count is lowered first, then replaced by the stored count − 1
                        // when a stored entry has the same p_id. At 0 or below, the item is
                        // removed from both the stored list and the adapter data. E.g. a stored
                        // count of 1 becomes 0 and the item leaves the cart.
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
                                        getData().remove(homeList);
                                    }

                                }
                            }
                            SpUtil.saveDataList(context, MyApplication.getInstance().getUid() + "goods", goods);
                        }
                        notifyDataSetChanged();
                        EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_SHOP_C));
                    }
                }
            });
            // The item's selected flag only chooses between two icons here; it is not changed
            // anywhere in this adapter.
            holder.mImgDh.setImageResource(homeList.isSelected() ? R.mipmap.icon_dh : R.mipmap.icon_mr);

        }
    }

    /**
     * ButterKnife.inject in the constructor fills these fields from the row view. Each annotation
     * id must exist in item_shop_car with the declared widget type.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.mImgDh)
        ImageView mImgDh;
        @InjectView(R.id.mAddShopImg)
        ImageView mAddShopImg;
        @InjectView(R.id.mDelImg)
        ImageView mDelImg;

        @InjectView(R.id.mAddImg)
        ImageView mAddImg;
        @InjectView(R.id.mHomeCheapImg)
        RelativeLayout mHomeCheapImg;
        @InjectView(R.id.mCountTv)
        TextView mCountTv;
        @InjectView(R.id.mShopCountLL)
        LinearLayout mShopCountLL;
        @InjectView(R.id.mDelFL)
        FrameLayout mDelFL;
        @InjectView(R.id.mAddFL)
        FrameLayout mAddFL;

        @InjectView(R.id.mHomeTitle)
        TextView mHomeTitle;
        @InjectView(R.id.mHomeDetail)
        TextView mHomeDetail;
        @InjectView(R.id.mHomePrice)
        TextView mHomePrice;
        @InjectView(R.id.mShopImg)
        SimpleDraweeView mShopImg;
        @InjectView(R.id.new_image)
        ImageView new_image;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
