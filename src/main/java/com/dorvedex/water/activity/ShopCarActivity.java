/*
 * Shows the shopping cart that SpUtil keeps under the current user's uid followed by "goods", and
 * lets the user select, delete or clear items and send the selection on to OrderCaculateActivity.
 * Item taps, deletes and clearing all follow one path: read the list from SpUtil, change it, save
 * it back, then call onRefresh. onRefresh runs loadDatas, which rebuilds the adapter, the total,
 * the select-all icons and the shipping text from the saved list. The two select-all toggles save
 * and refill the adapter directly instead. totalPrice and selectAll are shared by loadDatas, both
 * toggles and shopCarCaculate, which passes totalPrice to checkout.
 */
package com.dorvedex.water.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvedex.water.R;
import com.dorvedex.water.adapter.ShopCarAdapter;
import com.dorvedex.water.appliction.MyApplication;
import com.dorvedex.water.entity.HomeList;
import com.dorvedex.water.entity.User;
import com.dorvedex.water.event.EventBuss;
import com.dorvedex.water.utils.SpUtil;
import com.dorvedex.water.widget.LoginUtil;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.solroto.applibrary.base.BaseActivity;
import net.solroto.applibrary.base.MyBaseAdapter;
import net.solroto.applibrary.wight.RefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.haitao.common.utils.AppLog;
import org.haitao.common.utils.ToastUtil;

/**
 * Serves as the retry listener of the RefreshLayout and the pull-to-refresh listener of the
 * XRecyclerView; loading more is switched off in initHomeView.
 */
public class ShopCarActivity extends BaseActivity implements RefreshLayout.RetryListener, XRecyclerView.LoadingListener {


    @InjectView(R.id.recyclerview)
    XRecyclerView mRecyclerview;
    @InjectView(R.id.refesh_ly)
    RefreshLayout mRefeshLy;
    @InjectView(R.id.mImgMr_)
    ImageView mImgMr_;
    @InjectView(R.id.mSelectAllLL)
    LinearLayout mSelectAllLL;
    @InjectView(R.id.mTotlaMoney)
    TextView mTotlaMoney;
    @InjectView(R.id.mTranspMoney)
    TextView mTranspMoney;
    @InjectView(R.id.mCaculateTv)
    TextView mCaculateTv;
    @InjectView(R.id.emptyImg)
    ImageView emptyImg;
    @InjectView(R.id.bottomRv)
    RelativeLayout bottomRv;
    @InjectView(R.id.head_view)
    RelativeLayout headView;
    /**
     * Created empty and filled through appendAll from the saved list.
     */
    private ShopCarAdapter shopCarAdapter;
    /**
     * True when every saved item is selected. loadDatas recomputes it, both select-all toggles
     * flip it, and an empty cart leaves it false.
     */
    private boolean selectAll = true;
    private LinearLayout mMakeOrderLL;
    private ImageView mImgNext;
    private TextView mTranspTitle;
    private LinearLayout mTwoHourLL;
    private boolean hourFlag = false;
    /**
     * Select-all icon in the list header, always set together with mImgMr_ in the bottom bar.
     */
    private ImageView mImgMr;
    /**
     * Sum of count times effective unit price, rounded to two decimals; reset to 0 before each
     * recomputation and handed to checkout.
     */
    private double totalPrice;

    @Override
    public int getRootViewId() {
        return R.layout.fragment_shop_car;
    }

    @Override
    public void setViews() {
        // Because of this registration, the REFRESH_SHOP events posted below also reach this
        // activity's own onDataSynEvent, which reloads the cart again.
        EventBus.getDefault().register(this);
        setNextGone();
        setNextTv("清空");
        setTitleTv("购物车");
        initHomeView();

        // The header's next button clears the whole cart, but only after the user confirms in a
        // dialog.
        setNextOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AlertDialog.Builder(ShopCarActivity.this)
                        .setTitle("清空购物车")
                        .setMessage("您确定清空该购物车吗?")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Saving null as the list empties the cart. The key is the uid joined to
                        // "goods", the same key every method here reads and writes.
                        SpUtil.saveDataList(ShopCarActivity.this,MyApplication.getInstance().getUid()+ "goods", null);
                        onRefresh();

                        // Posted after the local reload; every subscriber registered for
                        // REFRESH_SHOP, this activity included, reloads in turn.
                        EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_SHOP));
                    }
                }).create().show();

            }
        });
    }

    /**
     * 收到刷新购物车事件时在UI线程重新加载
     *
     * @param event
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event) {
        // Events with any other state are ignored.
        if (event.getState() == EventBuss.REFRESH_SHOP) {
            AppLog.e("==========REFRESH_SHOP============");
            onRefresh();
        }
    }

    private void initHomeView() {
        initHeadView();
        // Starts with no data; loadDatas supplies the list later.
        shopCarAdapter = new ShopCarAdapter(this, null);
        mRecyclerview.setAdapter(shopCarAdapter);
        // A single-column staggered grid, so the items lay out as a plain vertical list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);

        mRecyclerview.setArrowImageView(R.mipmap.iconfont_downgrey);
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setLayoutManager(layoutManager);
        mRefeshLy.setRetryListener(this);
        mRecyclerview.setLoadingListener(this);


        //禁止加载更多
        mRecyclerview.setLoadingMoreEnabled(false);
//下拉刷新
        mRecyclerview.setPullRefreshEnabled(true);

        // Tapping an item flips its selection in the adapter's own data list, saves that whole
        // list, and reloads so the total and the select-all state follow.
        shopCarAdapter.setOnItemClickListener(new MyBaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, List data, int position) {
                HomeList homeList = (HomeList) data.get(position);
                homeList.setSelected(!homeList.isSelected());
                SpUtil.saveDataList(ShopCarActivity.this,MyApplication.getInstance().getUid()+ "goods", data);
                onRefresh();
            }
        });

        // A long press deletes the item at the pressed position once the user confirms.
        shopCarAdapter.setOnItemLongClickListener(new MyBaseAdapter.OnRecyclerViewItemLongClickListener() {
            @Override
            public void onItemClick(View view, List data, final int position) {
                new AlertDialog.Builder(ShopCarActivity.this)
                        .setTitle("删除商品")
                        .setMessage("您确定从购物车删除该商品?")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // Reads the list again from SpUtil instead of using the adapter's data,
                        // removes the entry at position by index, and saves the shorter list.
                        List<HomeList> goods = SpUtil.getDataList(ShopCarActivity.this, MyApplication.getInstance().getUid() + "goods", HomeList.class);
                        AppLog.e("==============111===============" + goods.size());
                        goods.remove(position);
                        AppLog.e("==============222===============" + goods.size());
                        SpUtil.saveDataList(ShopCarActivity.this, MyApplication.getInstance().getUid() + "goods", goods);
                        EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_SHOP));
                        onRefresh();
                    }
                }).create().show();

            }
        });

    }

    private void initHeadView() {
        // Inflated with no parent, then added as a header of the recycler view so it scrolls along
        // with the items.
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_shop_head, null);

        mImgMr = (ImageView) headView.findViewById(R.id.mImgMr);
        mTwoHourLL = (LinearLayout) headView.findViewById(R.id.mTwoHourLL);
        mImgNext = (ImageView) headView.findViewById(R.id.mImgNext);
        mTranspTitle = (TextView) headView.findViewById(R.id.mTranspTitle);
        mMakeOrderLL = (LinearLayout) headView.findViewById(R.id.mMakeOrderLL);

        mRecyclerview.addHeaderView(headView);

        //配送时间
        mTwoHourLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                totalPrice = 0;
                selectAll = !selectAll;
                // Both select-all icons follow selectAll: icon_dh when everything is selected,
                // icon_mr when it is not.
                mImgMr_.setImageResource(selectAll ? R.mipmap.icon_dh : R.mipmap.icon_mr);
                mImgMr.setImageResource(selectAll ? R.mipmap.icon_dh : R.mipmap.icon_mr);
                List<HomeList> goods = SpUtil.getDataList(ShopCarActivity.this, MyApplication.getInstance().getUid() + "goods", HomeList.class);
                if (goods != null && goods.size() > 0) {
                    for (int i = 0; i < goods.size(); i++) {
                        HomeList homeList = goods.get(i);
                        homeList.setSelected(selectAll);
                        String price = homeList.getPrice();
                        double p = Double.parseDouble(price);

                        String dis_price = homeList.getDis_price();
                        double discount;
                        // The discount price is used only when it is positive and below price.
                        // E.g. price 10 with dis_price 8 gives 8, while dis_price 0 or 12 gives
                        // 10.
                        if (p > Double.parseDouble(dis_price) && Double.parseDouble(dis_price) > 0) {
                            discount = Double.parseDouble(dis_price);
                        } else {
                            discount = p;
                        }

                        // E.g. a count of 3 at an effective 8 adds 24.
                        totalPrice = totalPrice + homeList.getCount() * discount;
                    }
                }

                DecimalFormat df = new DecimalFormat("##########.00", new DecimalFormatSymbols(Locale.US));
                String format = df.format(totalPrice);
                // Rounds to two decimals by a text round trip, with "." whatever the device locale.
                // E.g. 19.799999 becomes "19.80", parses to 19.8 and shows as "￥19.8". A zero
                // total formats as ".00" and parses to 0.0.
                totalPrice = Double.parseDouble(format);

                // When the toggle deselects everything, the label shows a fixed 0.00 rather than
                // the computed sum.
                mTotlaMoney.setText(selectAll ? "￥" + totalPrice : "￥0.00");
                // The logged-in fee follows the shown total, by the rule in loadDatas.
                if (MyApplication.getInstance().isLogin()) {
                    mTranspMoney.setText(selectAll && totalPrice >= 50d ? "满50免运费" : "运费:￥" + 4);
                }
                // The new selections are saved before the adapter is refilled, so a later
                // loadDatas sees them.
                SpUtil.saveDataList(ShopCarActivity.this, MyApplication.getInstance().getUid() + "goods", goods);
                shopCarAdapter.appendAll(goods);
            }
        });
    }

    @Override
    public void initData() {
        loadDatas();
    }

    private void loadDatas() {
        // Both shared values are reset before the scan. The total starts at 0, and selectAll
        // starts true until an unselected item clears it.
        totalPrice = 0;
        selectAll = true;
        List<HomeList> goods = SpUtil.getDataList(ShopCarActivity.this, MyApplication.getInstance().getUid() + "goods", HomeList.class);
        AppLog.e("=============loadDatas==========" + goods.size());
        // The adapter is handed the saved list before the empty check.
        shopCarAdapter.appendAll(goods);
        // An empty cart shows emptyImg and hides the list and the bottom bar; selectAll is left
        // false.
        if (goods == null || goods.size()<=0) {
            selectAll = false;

            emptyImg.setVisibility(View.VISIBLE);
            mRefeshLy.setVisibility(View.GONE);
            bottomRv.setVisibility(View.GONE);

        } else {
            emptyImg.setVisibility(View.GONE);
            mRefeshLy.setVisibility(View.VISIBLE);
            bottomRv.setVisibility(View.VISIBLE);

            for (int i = 0; i < goods.size(); i++) {
                HomeList homeList = goods.get(i);
                // Only selected items add to the total, and a single unselected item is enough to
                // turn selectAll off.
                if (!homeList.isSelected()) {
                    selectAll = false;
                }else{
                    String price = homeList.getPrice();
                    double p = Double.parseDouble(price);

                    String dis_price = homeList.getDis_price();
                    double discount;
                    if (p > Double.parseDouble(dis_price) && Double.parseDouble(dis_price) > 0) {
                        discount = Double.parseDouble(dis_price);
                    } else {
                        discount = p;
                    }

                    totalPrice = totalPrice + homeList.getCount() * discount;
                }
            }
        }
        // Same two-decimal round trip as in the header toggle; e.g. a total of 24.0 formats to
        // "24.00" and then shows as "￥24.0".
        DecimalFormat df = new DecimalFormat("##########.00", new DecimalFormatSymbols(Locale.US));
        String format = df.format(totalPrice);
        totalPrice = Double.parseDouble(format);
        mTotlaMoney.setText("￥" + totalPrice);
        // Ends the pull-to-refresh animation whether the reload came from a pull or from code.
        mRecyclerview.refreshComplete();
        mRefeshLy.hideAll();
        mImgMr_.setImageResource(selectAll ? R.mipmap.icon_dh : R.mipmap.icon_mr);
        mImgMr.setImageResource(selectAll ? R.mipmap.icon_dh : R.mipmap.icon_mr);
        // Logged-out users always see a fee of 4 and the 20 threshold in the title. Logged-in
        // users get the 50 threshold, and the fee is waived once the rounded total reaches it:
        // 49.99 shows 4, while 50.00 shows free shipping.
        if (!MyApplication.getInstance().isLogin()) {
            mTranspMoney.setText("运费：￥" + 4);
            mTranspTitle.setText("实付满20元免运费");
        } else {
            User user = MyApplication.getInstance().user;
            mTranspTitle.setText("实付满50元免运费");

            mTranspMoney.setText(totalPrice < 50d ? "运费:￥" + 4 : "满50免运费");
        }
    }

    @Override
    public void onRetryClick() {

    }

    /**
     * ButterKnife binds this to the select-all row and the settle button, and the switch chooses a
     * branch by view id.
     */
    @OnClick({R.id.mCaculateTv, R.id.mSelectAllLL})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mSelectAllLL:
                // Mirrors the delivery-time toggle in initHeadView: flip, mark every item, then
                // total all items.
                totalPrice = 0;
                selectAll = !selectAll;
                mImgMr_.setImageResource(selectAll ? R.mipmap.icon_dh : R.mipmap.icon_mr);
                mImgMr.setImageResource(selectAll ? R.mipmap.icon_dh : R.mipmap.icon_mr);
                List<HomeList> goods = SpUtil.getDataList(ShopCarActivity.this, MyApplication.getInstance().getUid() + "goods", HomeList.class);
                if (goods != null && goods.size() > 0) {
                    for (int i = 0; i < goods.size(); i++) {
                        HomeList homeList = goods.get(i);
                        homeList.setSelected(selectAll);
                        String price = homeList.getPrice();
                        double p = Double.parseDouble(price);

                        String dis_price = homeList.getDis_price();
                        double discount;
                        if (p > Double.parseDouble(dis_price) && Double.parseDouble(dis_price) > 0) {
                            discount = Double.parseDouble(dis_price);
                        } else {
                            discount = p;
                        }

                        totalPrice = totalPrice + homeList.getCount() * discount;

                    }
                }
                DecimalFormat df = new DecimalFormat("##########.00", new DecimalFormatSymbols(Locale.US));
                String format = df.format(totalPrice);
                totalPrice = Double.parseDouble(format);

                mTotlaMoney.setText(selectAll ? "￥" + totalPrice : "￥0.00");
                if (MyApplication.getInstance().isLogin()) {
                    mTranspMoney.setText(selectAll && totalPrice >= 50d ? "满50免运费" : "运费:￥" + 4);
                }
                SpUtil.saveDataList(ShopCarActivity.this, MyApplication.getInstance().getUid() + "goods", goods);
                shopCarAdapter.appendAll(goods);
                break;
            case R.id.mCaculateTv:
                // Checkout is built from the saved selection, not from the adapter.
                shopCarCaculate();
                break;
        }
    }

    /**
     * For logged-in users, collects the selected items from the saved list, joins them as
     * p_id-count pairs and opens OrderCaculateActivity.
     */
    private void shopCarCaculate() {
        String p_ids = "";
        ArrayList<HomeList> homeLists = new ArrayList<>();
        if (MyApplication.getInstance().isLogin()) {
            List<HomeList> goods = SpUtil.getDataList(ShopCarActivity.this, MyApplication.getInstance().getUid() + "goods", HomeList.class);
            if (goods != null && goods.size() > 0) {
                for (int i = 0; i < goods.size(); i++) {
                    HomeList homeList = goods.get(i);
                    if (homeList.isSelected()) {
                        homeLists.add(homeList);
                    }
                }
            }

            // With nothing selected, the method stops here with a toast and does not navigate.
            if (homeLists.size() <= 0) {
                ToastUtil.shortShowToast("请先选择商品...");
                return;
            }

            for (int i = 0; i < homeLists.size(); i++) {
                HomeList homeList = homeLists.get(i);
                // Only the last pair goes without a trailing comma. E.g. p_id 7 with count 2 and
                // p_id 9 with count 1 give "7-2,9-1".
                if (i == homeLists.size() - 1) {
                    p_ids = p_ids + homeList.getP_id() + "-" + homeList.getCount();
                } else {
                    p_ids = p_ids + homeList.getP_id() + "-" + homeList.getCount() + ",";
                }

            }

            Intent intent = new Intent(this, OrderCaculateActivity.class);
            intent.putExtra("p_ids", p_ids);
            // The checkout shows its goods and final totals from this extra.
            intent.putExtra("totalPrice", totalPrice);
            startActivity(intent);
        } else {
            // Logged-out users get a login view anchored on headView, and a successful login runs
            // this method again.
            ToastUtil.shortShowToast("请先登录...");
           final LoginUtil loginUtil=new LoginUtil(this,headView);
            loginUtil.showLoginView();
            loginUtil.setOnLoginListener(new LoginUtil.onLoginCallBack() {
                @Override
                public void onLoginSuccess(int loginType) {
                    shopCarCaculate();
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        loadDatas();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected void onDestroy() {
        // unregister matches the register call in setViews, and ButterKnife.reset nulls the bound
        // views.
        super.onDestroy();
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
    }
}
