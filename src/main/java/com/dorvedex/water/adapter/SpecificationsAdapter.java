/*
 * Lists one product's specs with an add/remove stepper per spec, keeping each spec's p_nums in
 * step with the cart stored through SpUtil under uid + "goods". setData copies the given specs
 * into the adapter's own list. getView shows the title, price per jin and count, and hides the
 * minus button and count at zero. The add handler records the spec under the stored entry whose
 * p_id matches the owning homeList, or appends homeList itself when no entry matches. The remove
 * handler lowers the count of the stored spec with the same s_id. Both handlers save the list,
 * refresh the rows and post REFRESH_SHOP.
 */
package com.dorvedex.water.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvedex.water.R;
import com.dorvedex.water.appliction.MyApplication;
import com.dorvedex.water.entity.HomeList;
import com.dorvedex.water.event.EventBuss;
import com.dorvedex.water.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.haitao.common.utils.ToastUtil;

public class SpecificationsAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The product that owns these specs. Its pur_res and title drive the purchase limit and its
     * message, and its p_id finds its cart entry. It is also the object stored when the product is
     * not yet in the cart.
     */
    private HomeList homeList;
    /**
     * The adapter's own list, whose contents setData replaces. The SpeclistBean objects are shared
     * with the caller, so count changes made here are visible to the caller.
     */
    private List<HomeList.SpeclistBean> list = new ArrayList<>();

    public SpecificationsAdapter(Context mContext, HomeList homeList) {
        this.mContext = mContext;
        this.homeList = homeList;
    }

    /**
     * A null argument empties the list; either way, the rows are redrawn.
     */
    public void setData(List<HomeList.SpeclistBean> data) {
        if (data != null) {
            list.clear();
            list.addAll(data);
        } else {
            list.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        final ViewHolder holder;
        LayoutInflater inflate = LayoutInflater.from(mContext);
        // every row is inflated anew; recycled views are not reused
        if (true) {
            contentView = inflate.inflate(R.layout.item_specifications, null);
            holder = new ViewHolder();
            holder.name = ((TextView) contentView.findViewById(R.id.name));
            holder.price = ((TextView) contentView.findViewById(R.id.price));
            holder.mCountTv = ((TextView) contentView.findViewById(R.id.mCountTv));
            holder.mDelFL = ((FrameLayout) contentView.findViewById(R.id.mDelFL));
            holder.mShopCountLL = ((LinearLayout) contentView.findViewById(R.id.mShopCountLL));
            holder.mAddFL = (FrameLayout) contentView.findViewById(R.id.mAddFL);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }

        final HomeList.SpeclistBean speclistBean = list.get(position);
        holder.name.setText(speclistBean.getTitle());
        // The price is shown exactly as stored, with no formatting, followed by a per-jin unit.
        holder.price.setText("￥" + speclistBean.getPrice() + "/斤");
        holder.mCountTv.setText("" + speclistBean.getP_nums());
        // A zero count hides the minus button and the count and switches to a plain grey
        // background.
        if (speclistBean.getP_nums() > 0) {
            holder.mDelFL.setVisibility(View.VISIBLE);
            holder.mShopCountLL.setBackgroundResource(R.mipmap.jiajian_back);
            holder.mCountTv.setVisibility(View.VISIBLE);
        } else {
            holder.mDelFL.setVisibility(View.GONE);
            holder.mShopCountLL.setBackgroundColor(Color.parseColor("#f5f5f5"));
            holder.mCountTv.setVisibility(View.GONE);
        }
        holder.mAddFL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<HomeList> goods = SpUtil.getDataList(mContext, MyApplication.getInstance().getUid() + "goods", HomeList.class);
                // A pur_res of 1 limits each spec to one unit; adding to a spec already at 1 is
                // refused with a toast naming the product and spec.
                if (Integer.parseInt(homeList.getPur_res()) == 1 && speclistBean.getP_nums() == 1) {
                    ToastUtil.longShowToast(homeList.getTitle() + "-" + speclistBean.getTitle() + "仅可限购1份");
                    return;
                }
                boolean specFound = false;
                // The count is raised before the lookup. A stored spec with the same s_id replaces
                // it with the stored p_nums + 1 and receives that value, e.g. stored 2 becomes 3
                // in both places. If the stored product matches by p_id but has no such spec, this
                // bean is appended to its speclist.
                speclistBean.setP_nums(speclistBean.getP_nums() + 1);
                boolean first = true;
                if (goods != null && goods.size() > 0) {
                    for (int i = 0; i < goods.size(); i++) {
                        HomeList dataList = goods.get(i);
                        if (dataList.getSpeclist() != null && dataList.getSpeclist().size() >= 0) {
                            if (dataList.getP_id().equals(homeList.getP_id())) {
                                first = false;

                                for (int j = 0; j < dataList.getSpeclist().size(); j++) {
                                    HomeList.SpeclistBean speclistBean1 = dataList.getSpeclist().get(j);
                                    if (TextUtils.equals(speclistBean1.getS_id(), speclistBean.getS_id())) {
                                        specFound = true;
                                        speclistBean.setP_nums(speclistBean1.getP_nums() + 1);
                                        speclistBean1.setP_nums(speclistBean.getP_nums());
                                    }
                                }
                                if (!specFound) {
                                    dataList.getSpeclist().add(speclistBean);
                                }

                            }
                        }
                    }
                    if (first) {
                        // When the product is not in the cart, the spec at this position in
                        // homeList's own speclist takes the new count before homeList is appended.
                        // This relies on the adapter list and homeList.getSpeclist() sharing
                        // positions.
                        homeList.getSpeclist().get(position).setP_nums(speclistBean.getP_nums());
                        goods.add(homeList);
                    }
                    SpUtil.saveDataList(mContext, MyApplication.getInstance().getUid() + "goods", goods);
                } else {
                    // With an empty cart, a new list holding only homeList is saved.
                    List<HomeList> goods1 = new ArrayList<>();
                    goods1.add(homeList);
                    SpUtil.saveDataList(mContext, MyApplication.getInstance().getUid() + "goods", goods1);
                }
                notifyDataSetChanged();
                EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_SHOP));
            }
        });
        holder.mDelFL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<HomeList> goods = SpUtil.getDataList(mContext, MyApplication.getInstance().getUid() + "goods", HomeList.class);
                // The count drops before the lookup. A stored spec with the same s_id replaces it
                // with the stored p_nums − 1, and the stored copy is clamped at 0. The stored
                // product itself stays in the cart even when all its specs reach zero.
                speclistBean.setP_nums(speclistBean.getP_nums() - 1);
                if (goods != null && goods.size() > 0) {
                    for (int i = 0; i < goods.size(); i++) {
                        HomeList dataList = goods.get(i);
                        if (dataList.getSpeclist() != null && dataList.getSpeclist().size() >= 0) {
                            for (int j = 0; j < dataList.getSpeclist().size(); j++) {
                                HomeList.SpeclistBean speclistBean1 = dataList.getSpeclist().get(j);
                                if (TextUtils.equals(speclistBean1.getS_id(), speclistBean.getS_id())) {
                                    speclistBean.setP_nums(speclistBean1.getP_nums() - 1);
                                    speclistBean1.setP_nums(speclistBean.getP_nums());
                                    if (speclistBean.getP_nums() <= 0) {
                                        speclistBean1.setP_nums(0);
                                    }
                                }
                            }
                        }
                    }
                    // The list is saved only when a stored list already existed.
                    SpUtil.saveDataList(mContext, MyApplication.getInstance().getUid() + "goods", goods);
                }
                notifyDataSetChanged();
                EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_SHOP));
            }
        });

        return contentView;
    }

    /**
     * Holds the row's views, which are looked up once each time a row is inflated.
     */
    private class ViewHolder {
        private TextView name;
        private TextView mCountTv;
        private TextView price;
        private FrameLayout mDelFL;
        private LinearLayout mShopCountLL;
        private FrameLayout mAddFL;

    }

}
