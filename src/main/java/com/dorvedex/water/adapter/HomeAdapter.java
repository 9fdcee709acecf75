/*
 * Binds product rows for a home list and edits a per-user cart stored through SpUtil under the key
 * uid + "goods". Each bind formats the prices and copies cart quantities from the stored list into
 * the row's item: per spec through p_nums for items with a spec list, or as a single count
 * otherwise. It then shows either a spec toggle or the add icon or +/- counter. Every cart click
 * changes the count, writes the whole stored list back, calls notifyDataSetChanged so the next
 * bind reads it again, and posts REFRESH_SHOP on EventBus. Login state from MyApplication gates
 * the spec toggle and the first add.
 */
package com.dorvedex.water.adapter;

import android.app.Activity;
import android.graphics.Paint;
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
import com.dorvedex.water.entity.User;
import com.dorvedex.water.event.EventBuss;
import com.dorvedex.water.utils.SpUtil;
import com.dorvedex.water.widget.LoginUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import net.solroto.applibrary.base.MyBaseAdapter;
import net.solroto.applibrary.wight.NoSclooListView;

import org.greenrobot.eventbus.EventBus;
import org.haitao.common.utils.ToastUtil;

/**
 * context, data, mInflater and the holder flow come from MyBaseAdapter. This class only supplies
 * holder creation and binding.
 */
public class HomeAdapter extends MyBaseAdapter<HomeList, HomeAdapter.ViewHolder> {
    /**
     * Replaced with a new instance each time a click needs login. Its callback is empty, so a
     * successful login does not repeat the tapped action.
     */
    private LoginUtil loginUtil;
    private User user;

    public HomeAdapter(Activity context, List data) {
        super(context, data);
    }


    @Override
    protected ViewHolder getViewHolder() {
        // Reloaded from the stored "user" entry each time a new holder is created, not on each
        // bind.
        user = SpUtil.getBeanByFastJson(context, "user", User.class);
        // Inflating with a null parent means the layout params of the item_home root are not
        // applied against a parent.
        return new ViewHolder(mInflater.inflate(R.layout.item_home, null));
    }

    @Override
    protected void onBindViewHolder_(final ViewHolder holder, final int position) {
        // An empty or null list binds nothing. Otherwise position must be a valid index into data.
        if (data != null && data.size() > 0) {
            final HomeList homeList = data.get(position);
            holder.mHomeTitle.setText(homeList.getTitle());
            holder.mHomeDetail.setText(homeList.getBeauty());
            String price = homeList.getPrice();
            // price and dis_price must be numeric strings. A value that is null or not a number
            // throws here, before any view is set.
            double priceValue = Double.parseDouble(price);
            String dis_price = homeList.getDis_price();
            double disPriceValue = Double.parseDouble(dis_price);
            holder.mHomePrice.setText("￥"+dis_price);
            holder.mHomePrice_.getPaint().setAntiAlias(true);//抗锯齿
            // setFlags replaces every paint flag. Anti-alias is set again here next to
            // strike-through, so the call above has no lasting effect on its own.
            holder.mHomePrice_.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.mHomePrice_.setText("￥"+price);
            // Example: price "12.0" and dis_price "9.9" show the struck-out old price and the
            // cheap badge. A dis_price of "0", or one equal to price, hides both views.
            holder.mHomePrice_.setVisibility(priceValue>disPriceValue && disPriceValue > 0?View.VISIBLE:View.GONE);
            holder.mHomeCheapImg.setVisibility(priceValue>disPriceValue && disPriceValue > 0?View.VISIBLE:View.GONE);
            holder.mHomeImg.setImageURI(homeList.getImage());
            // Stays true when the user is logged out or no stored cart entry has this p_id. In
            // that case the count is reset to 0 below, so a reused item never shows an old count.
            boolean istrue = true;
            if (MyApplication.getInstance().isLogin()) {
                List<HomeList> goods = SpUtil.getDataList(context, MyApplication.getInstance().getUid() + "goods", HomeList.class);
                if (goods != null && goods.size() > 0) {
                    for (int i = 0; i < goods.size(); i++) {
                        HomeList dataList = goods.get(i);
                        // Entries are matched by p_id. The add icon appends without removing
                        // duplicates, so if several stored entries match, the values of the last
                        // match win.
                        if (TextUtils.equals(dataList.getP_id(), homeList.getP_id())) {
                            istrue = false;
                            if (homeList.getSpeclist() != null && homeList.getSpeclist().size() > 0) {
                                for (HomeList.SpeclistBean bean : homeList.getSpeclist()) {
                                    // Each of the row's specs is compared with every stored spec
                                    // of the matching entry. A row spec with no matching s_id
                                    // keeps its current p_nums.
                                    for (HomeList.SpeclistBean speclistBean : dataList.getSpeclist()) {
                                        if (TextUtils.equals(bean.getS_id(), speclistBean.getS_id())) {
                                            bean.setP_nums(speclistBean.getP_nums());
                                        }
                                    }
                                }
                            } else {
                                // Items without specs carry the cart quantity as count, which is
                                // the value that the counter and the +/- handlers use.
                                homeList.setCount(dataList.getCount());
                            }
                        }
                    }
                }
            }
            if (istrue) {
                homeList.setCount(0);
            }
            // Items with specs show only the spec toggle. Items without specs show the add icon at
            // count 0, or otherwise the counter. Example: count 2 hides the icon and shows "2".
            if (homeList.getSpeclist() != null && homeList.getSpeclist().size() > 0) {
                holder.tvChoice.setVisibility(View.VISIBLE);
                holder.mAddShopImg.setVisibility(View.GONE);
                holder.mShopCountLL.setVisibility(View.GONE);
            } else {
                holder.tvChoice.setVisibility(View.GONE);
                holder.mCountTv.setText(homeList.getCount() + "");
                holder.mAddShopImg.setVisibility(homeList.getCount() == 0 ? View.VISIBLE : View.GONE);
                holder.mShopCountLL.setVisibility(homeList.getCount() == 0 ? View.GONE : View.VISIBLE);
            }

            // This gives the same visibility result as the block above for both cases.
            if (homeList.getSpeclist() != null && homeList.getSpeclist().size() > 0) {
                holder.tvChoice.setVisibility(View.VISIBLE);
                holder.mAddShopImg.setVisibility(View.GONE);
                holder.mShopCountLL.setVisibility(View.GONE);
            } else {
                holder.mAddShopImg.setVisibility(homeList.getCount() == 0 ? View.VISIBLE : View.GONE);
                holder.mShopCountLL.setVisibility(homeList.getCount() == 0 ? View.GONE : View.VISIBLE);
            }
            // A new SpecificationsAdapter is created on every bind with the row's item, and is
            // then given that item's spec list.
            SpecificationsAdapter adapter = new SpecificationsAdapter(context,homeList);
            holder.spList.setAdapter(adapter);
            adapter.setData(homeList.getSpeclist());
            // Only the exact string "0" hides the new badge. Any other value, including null,
            // shows it.
            if (TextUtils.equals(homeList.getNew_pro(), "0")) {
                holder.new_image.setVisibility(View.GONE);
            } else {
                holder.new_image.setVisibility(View.VISIBLE);
            }
            // isK keeps the expanded state on the data item itself, so it survives view recycling.
            // The toggle flips it and rebinds every row.
            if (homeList.isK()){
                holder.tvChoice.setText("收起");
                holder.spList.setVisibility(View.VISIBLE);
            }else {
                holder.tvChoice.setText("选规格");
                holder.spList.setVisibility(View.GONE);
            }
            holder.tvChoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MyApplication.getInstance().isLogin()) {
                        if (homeList.isK()){
                            homeList.setK(false);
                        }else {
                            homeList.setK(true);
                        }
                        HomeAdapter.this.notifyDataSetChanged();
                    } else {
                        ToastUtil.shortShowToast("请先登录...");
                        // LoginUtil is built with a null second argument, and its success callback
                        // does nothing.
                        loginUtil = new LoginUtil(context, null);
                        loginUtil.showLoginView();
                        loginUtil.setOnLoginListener(new LoginUtil.onLoginCallBack() {
                            @Override
                            public void onLoginSuccess(int loginType) {
                            }
                        });
                    }
                }
            });

            // This icon is visible only for items without specs at count 0. It raises the count to
            // 1 and appends the item to the stored list, or starts a new list when the stored one
            // is null or empty.
            holder.mAddShopImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (MyApplication.getInstance().isLogin()) {      //登陆
                        // stock must parse as an integer, otherwise this throws. A stock of 0 or
                        // less shows the remaining-stock toast instead.
                        if (Integer.parseInt(homeList.getStock()) > 0) {   //有库存
                            homeList.setCount(homeList.getCount() + 1);
                            List<HomeList> goods = SpUtil.getDataList(context, MyApplication.getInstance().getUid() + "goods", HomeList.class);
                            if (goods != null && goods.size() > 0) {
                                goods.add(homeList);
                                SpUtil.saveDataList(context, MyApplication.getInstance().getUid() + "goods", goods);
                            } else {
                                List<HomeList> goods1 = new ArrayList<>();
                                goods1.add(homeList);
                                SpUtil.saveDataList(context, MyApplication.getInstance().getUid() + "goods", goods1);
                            }
                            HomeAdapter.this.notifyDataSetChanged();
                            // The event is posted after the save, so listeners that reload the
                            // cart see the new entry.
                            EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_SHOP));
                        }else ToastUtil.longShowToast(homeList.getTitle() + "仅剩余" + homeList.getStock() + "份");
                    }else {
                        ToastUtil.shortShowToast("请先登录...");
                        loginUtil = new LoginUtil(context, null);
                        loginUtil.showLoginView();
                        loginUtil.setOnLoginListener(new LoginUtil.onLoginCallBack() {
                            @Override
                            public void onLoginSuccess(int loginType) {
                            }
                        });
                    }
                }
            });
//无规格
            holder.mAddFL.setOnClickListener(new View.OnClickListener() {
                // The plus button on the counter. It has no login check, because the counter is
                // shown only once the count is above 0.
                @Override
                public void onClick(View view) {
                    // Stock must be above the current count. Example: stock "5", count 1 and
                    // pur_res "1" hit the limit of one and return before anything changes. pur_res
                    // must parse as an integer.
                    if (Integer.parseInt(homeList.getStock()) > homeList.getCount()) {
                        if (Integer.parseInt(homeList.getPur_res()) == 1 && homeList.getCount() == 1) {
                            ToastUtil.longShowToast(homeList.getTitle() + "仅可限购1份");
                            return;
                        }
                        // The count is raised here, then overwritten from the stored entry when
                        // one matches. Example: stored count 2 sets the row and the stored entry
                        // both to 3. With no match, the item is appended with its raised count.
                        homeList.setCount(homeList.getCount() + 1);
                        List<HomeList> goods = SpUtil.getDataList(context, MyApplication.getInstance().getUid() + "goods", HomeList.class);
                        if (goods != null && goods.size() > 0) {
                            boolean istrue = true;
                            for (int i = 0; i < goods.size(); i++) {
                                HomeList dataList = goods.get(i);
                                if (TextUtils.equals(dataList.getP_id(), homeList.getP_id())) {
                                    istrue = false;
                                    homeList.setCount(dataList.getCount() + 1);
                                    dataList.setCount(homeList.getCount());

                                }
                            }
                            // Appends only when no stored entry has this p_id, so the plus button
                            // never creates a duplicate.
                            if (istrue)
                                goods.add(homeList);
                            SpUtil.saveDataList(context, MyApplication.getInstance().getUid() + "goods", goods);
                        } else {
                            List<HomeList> goods1 = new ArrayList<>();
                            goods1.add(homeList);
                            SpUtil.saveDataList(context, MyApplication.getInstance().getUid() + "goods", goods1);
                        }
                        HomeAdapter.this.notifyDataSetChanged();
                        //通知刷新购物车
                        EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_SHOP));
                    } else {
                        ToastUtil.longShowToast(homeList.getTitle() + "仅剩余" + homeList.getStock() + "份");
                    }
                }
            });
//无规格
            holder.mDelFL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row count drops by one first. If a stored entry matches, the count
                    // becomes that entry's count minus one, and the entry is dropped at 0 or
                    // below. Example: stored 1 gives 0, removes the entry, and the next bind shows
                    // the add icon. With no stored list, only the in-memory count changes and
                    // nothing is saved.
                    homeList.setCount(homeList.getCount() - 1);
                    List<HomeList> goods = SpUtil.getDataList(context, MyApplication.getInstance().getUid() + "goods", HomeList.class);
                    if (goods != null && goods.size() > 0) {
                        for (int i = 0; i < goods.size(); i++) {
                            HomeList dataList = goods.get(i);
                            if (TextUtils.equals(dataList.getP_id(), homeList.getP_id())) {
                                homeList.setCount(dataList.getCount() - 1);
                                dataList.setCount(homeList.getCount());
                                // Removing the entry makes the next bind treat the item as not in
                                // the cart, so its count is reset to 0.
                                if (dataList.getCount() <= 0)
                                    goods.remove(dataList);
                            }
                        }
                        SpUtil.saveDataList(context, MyApplication.getInstance().getUid() + "goods", goods);
                    }
                    HomeAdapter.this.notifyDataSetChanged();
                    //通知刷新购物车
                    EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_SHOP));
                }
            });
        }
    }

    /**
     * The fields are filled by ButterKnife.inject in the constructor through the matching
     * ViewInjector, and nulled by its reset.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.mHomeImg)
        SimpleDraweeView mHomeImg;
        @InjectView(R.id.mHomeCheapImg)
        RelativeLayout mHomeCheapImg;
        @InjectView(R.id.mHomeTitle)
        TextView mHomeTitle;
        @InjectView(R.id.mHomeDetail)
        TextView mHomeDetail;
        @InjectView(R.id.mHomePrice)
        TextView mHomePrice;
        @InjectView(R.id.mHomePrice_)
        TextView mHomePrice_;
        @InjectView(R.id.tv_Choice)
        TextView tvChoice;
        @InjectView(R.id.sp_list)
        NoSclooListView spList;
        @InjectView(R.id.mAddShopImg)
        ImageView mAddShopImg;
        @InjectView(R.id.new_image)
        ImageView new_image;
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
            // This must run before any bind reads a field, because all sixteen fields are null
            // until it does.
            ButterKnife.inject(this, view);
        }
    }
}
