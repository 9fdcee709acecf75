/*
 * Shows the logged-in user's shopping cart, lets them select or delete rows, keeps a running total
 * and hands the selection to checkout. loadDatas reads the cart stored under the user id plus
 * "goods", expands products with specifications into one row per chosen specification, draws the
 * rows and asks upDate for server details, which redraw them. goodsZ, the adapter's data,
 * selectAll and totalPrice are shared by every handler, and each selection change recomputes the
 * rounded total. Deletions write the stored cart back and post an event that this fragment itself
 * receives to recompute.
 */
package com.dorvedex.water.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvedex.water.R;
import com.dorvedex.water.activity.OrderCaculateActivity;
import com.dorvedex.water.adapter.ShopCarAdapter;
import com.dorvedex.water.appliction.MyApplication;
import com.dorvedex.water.entity.HomeList;
import com.dorvedex.water.entity.OpenOrNot;
import com.dorvedex.water.entity.UpDateShopBean;
import com.dorvedex.water.event.EventBuss;
import com.dorvedex.water.http.NetUtils;
import com.dorvedex.water.utils.SpUtil;
import com.dorvedex.water.utils.Tools;
import com.dorvedex.water.widget.LoginUtil;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.solroto.applibrary.base.BaseFragment;
import net.solroto.applibrary.base.MyBaseAdapter;
import net.solroto.applibrary.wight.RefreshLayout;
import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.haitao.common.utils.ToastUtil;

/**
 * Serves as retry listener for the refresh layout's failure view and as pull-to-refresh listener
 * for the list; both callbacks reload the cart.
 */
public class ShopCarFragment extends BaseFragment implements RefreshLayout.RetryListener, XRecyclerView.LoadingListener {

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
     * Created with no data in initHomeView. Its getData list is what is drawn, and after a
     * recompute from an event or a select-all it is the same object as goodsZ.
     */
    private ShopCarAdapter shopCarAdapter;

    /**
     * Current cart rows. loadDatas replaces it with the stored list after expanding specification
     * rows, while the REFRESH_SHOP_C handler and both select-all handlers point it at the
     * adapter's data. Item clicks index into it with the adapter position.
     */
    private List<HomeList> goodsZ;

    /**
     * Whether every row is selected; drives both check icons. Each load starts it at true and
     * lowers it on the first unselected row, and an empty cart sets it false.
     */
    private boolean selectAll = true;

    /**
     * Sum of the selected rows' line prices, rounded to two decimals after each recompute;
     * checkout passes it on. A row adds count × nums × unit price when nums is positive, else
     * count × unit price. The unit price is dis_price when it is positive and below price, else
     * price. Example: price 10, dis_price 8, count 2, nums 3 gives 2 × 3 × 8 = 48; with dis_price
     * 0 it gives 60.
     */
    private double totalPrice;


    /**
     * Views of the list header, found by hand in initHeadView rather than injected; mImgMr mirrors
     * the bound mImgMr_ select-all icon.
     */
    private ImageView mImgMr,mImgNext;
    private TextView mTranspTitle;
    private LinearLayout mTwoHourLL,mMakeOrderLL;

    @Override
    public int getRootViewId() {
        return R.layout.fragment_shop_car;
    }

    @Override
    public void initData() {

    }



    /**
     * Registers for events before anything can post them, and onDestroyView unregisters. Rows are
     * only filled later, by loadDatas.
     */
    @Override
    public void setViews() {
        EventBus.getDefault().register(this);
        setTitleTv("购物车");
        initHomeView();
        setBackGone();
        setNextTv("清空");
        setNextOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("清空购物车")
                        .setMessage("您确定清空该购物车吗?")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Clearing stores null under the per-user key and reloads.
                                // REFRESH_SHOP is also delivered to this registered fragment,
                                // which answers with a second loadDatas; its handler ignores
                                // REFRESH_SHOP_CLEAR.
                                SpUtil.saveDataList(getActivity(), MyApplication.getInstance().getUid() + "goods", null);
                                loadDatas();
                                EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_SHOP));
                                EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_SHOP_CLEAR));
                            }
                        })
                        .create().show();
            }
        });
    }

    /**
     * Runs on the main thread because both branches touch views, and priority 100 puts it ahead of
     * lower-priority subscribers of the same event. REFRESH_SHOP reloads from storage.
     * REFRESH_SHOP_C, posted after a deletion, recomputes the total from the adapter's current
     * rows without reading storage.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event) {
        if (event.getState() == EventBuss.REFRESH_SHOP) {
            loadDatas();
        } else if (event.getState() == EventBuss.REFRESH_SHOP_C) {
            if (shopCarAdapter != null) {
                // Taking the adapter's list makes goodsZ and the adapter share one object from
                // here on, so positions in goodsZ match the rows on screen.
                goodsZ = shopCarAdapter.getData();
                Log.i("XXX", "shopCarAdapter.getData() " + shopCarAdapter.getData().size() + " goodsZ " + goodsZ.size());
                totalPrice = 0;
                if (goodsZ != null && goodsZ.size() > 0) {
                    emptyImg.setVisibility(View.GONE);
                    mRefeshLy.setVisibility(View.VISIBLE);
                    bottomRv.setVisibility(View.VISIBLE);
                    for (int i = 0; i < goodsZ.size(); i++) {
                        HomeList homeList = goodsZ.get(i);
                        if (!homeList.isSelected()) {
                            // selectAll is only lowered in this loop, never raised, and the check
                            // icons are not redrawn in this handler.
                            selectAll = false;

                        } else {
                            String price = homeList.getPrice();
                            double aDouble = Double.parseDouble(price);
                            String dis_price = homeList.getDis_price();
                            double bDouble = Double.parseDouble(dis_price);
                            // nums multiplies the unit price only when it is positive; a nums of
                            // -1 or 0 prices the row per unit.
                            if (homeList.getNums() != -1 && homeList.getNums() > 0) {
                                totalPrice += homeList.getCount() * (homeList.getNums() * ((aDouble > bDouble && bDouble > 0) ? bDouble : aDouble));
                            } else {
                                totalPrice += homeList.getCount() * ((aDouble > bDouble && bDouble > 0) ? bDouble : aDouble);
                            }

                        }
                    }
                } else {
                    selectAll = false;
                    emptyImg.setVisibility(View.VISIBLE);
                    mRefeshLy.setVisibility(View.GONE);
                    bottomRv.setVisibility(View.GONE);

                }
                DecimalFormat df = new DecimalFormat("##########.00", new DecimalFormatSymbols(Locale.US));
                String format = df.format(totalPrice);
                // The total is formatted to two decimals and parsed back, so the stored totalPrice
                // matches the label and is the value checkout sends. Example: 118.804 becomes
                // "118.80" and is stored as 118.8. The pattern has no required integer digit, so
                // 0.5 formats as ".50", which parseDouble still reads; the separator is "."
                // whatever the device locale.
                totalPrice = Double.parseDouble(format);
                mTotlaMoney.setText("￥" + df.format(totalPrice));
            }
        }
    }

    /**
     * Set once the fragment has been shown through onHiddenChanged and never cleared. Until then a
     * logged-out loadDatas changes nothing on screen instead of opening the login view.
     */
    private boolean hourFlag = false;

    /**
     * Reloads whenever the fragment becomes visible again, so changes made elsewhere to the stored
     * cart appear; hiding does nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {

            // hidden is false inside this branch, so the flag always becomes true.
            hourFlag = !hidden;
            loadDatas();
        }
    }

    /**
     * Builds the header, the adapter with no data and a one-column vertical list with
     * pull-to-refresh on and load-more off, then wires the tap and long-press handlers.
     */
    private void initHomeView() {
        initHeadView();
        shopCarAdapter = new ShopCarAdapter(getActivity(), null);
        mRecyclerview.setAdapter(shopCarAdapter);
        // A single span makes the staggered grid behave as a plain vertical list.
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        mRecyclerview.setArrowImageView(R.mipmap.iconfont_downgrey);
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setLayoutManager(mLayoutManager);
        mRefeshLy.setRetryListener(this);
        mRecyclerview.setLoadingListener(this);
        mRecyclerview.setLoadingMoreEnabled(false);
        mRecyclerview.setPullRefreshEnabled(true);
        shopCarAdapter.setOnItemClickListener(new MyBaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, List data, final int position) {
                // A tap on a row whose effecti is not "1" offers deletion, and a tap on a row with
                // "1" toggles selection; upDate copies effecti from the server. The test reads the
                // adapter's data but both branches index goodsZ, so the two must hold the same
                // rows in the same order.
                if (!"1".equals(shopCarAdapter.getData().get(position).getEffecti())) {
                    new AlertDialog.Builder(getActivity())
                            .setTitle("删除商品")
                            .setMessage("您确定从购物车删除该商品?")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // Deletion edits the stored list, not just the screen: a
                                    // specification row is found by s_id in every product's
                                    // speclist, and a plain row by p_id.
                                    List<HomeList> goods = SpUtil.getDataList(mContext, MyApplication.getInstance().getUid() + "goods", HomeList.class);
                                    if (!TextUtils.isEmpty(goodsZ.get(position).getSp_id())) {
                                        if (goods != null && goods.size() > 0) {
                                            for (int i = 0; i < goods.size(); i++) {
                                                HomeList dataList = goods.get(i);
                                                if (dataList.getSpeclist() != null && dataList.getSpeclist().size() >= 0) {
                                                    for (int j = 0; j < dataList.getSpeclist().size(); j++) {
                                                        HomeList.SpeclistBean speclistBean = dataList.getSpeclist().get(j);
                                                        if (TextUtils.equals(speclistBean.getS_id(), goodsZ.get(position).getSp_id())) {
                                                            // With effecti "1" the specification stays with
                                                            // p_nums 0, which loadDatas skips when expanding, so
                                                            // it still leaves the cart. Otherwise it is removed
                                                            // from speclist and RECYCLERVIEW_ORDERCREATE is
                                                            // posted.
                                                            if ("1".equals(goodsZ.get(position).getEffecti())) {
                                                                speclistBean.setP_nums(0);
                                                            } else {
                                                                dataList.getSpeclist().remove(speclistBean);
                                                                EventBus.getDefault().post(new EventBuss(EventBuss.RECYCLERVIEW_ORDERCREATE));
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                    } else {
                                        if (goods != null && goods.size() > 0) {
                                            for (int i = 0; i < goods.size(); i++) {
                                                HomeList dataList = goods.get(i);
                                                if (TextUtils.equals(dataList.getP_id(), goodsZ.get(position).getP_id())) {
                                                    goods.remove(dataList);
                                                }
                                            }

                                        }
                                    }
                                    SpUtil.saveDataList(mContext, MyApplication.getInstance().getUid() + "goods", goods);
                                    // goodsZ is the adapter's own list after a recompute or select-all.
                                    if (goodsZ != shopCarAdapter.getData()) goodsZ.remove(position);
                                    shopCarAdapter.getData().remove(position);
                                    shopCarAdapter.notifyDataSetChanged();
                                    // REFRESH_SHOP_C reaches this fragment too, which recomputes
                                    // the total over the remaining adapter rows.
                                    EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_SHOP_C));

                                    dialog.dismiss();
                                }
                            })
                            .create().show();
                } else {
                    // Toggling flips the tapped row, redraws both select-all icons and recomputes
                    // the total over goodsZ from zero with the same unit price rule.
                    goodsZ.get(position).setSelected(!goodsZ.get(position).isSelected());
                    selectAll = isAllSelect(goodsZ);
                    mImgMr_.setImageResource(selectAll ? R.mipmap.icon_dh : R.mipmap.icon_mr);
                    mImgMr.setImageResource(selectAll ? R.mipmap.icon_dh : R.mipmap.icon_mr);
                    shopCarAdapter.notifyDataSetChanged();
                    totalPrice = 0;
                    if (goodsZ != null && goodsZ.size() > 0) {
                        for (int i = 0; i < goodsZ.size(); i++) {
                            if (goodsZ.get(i).isSelected()) {
                                HomeList homeList = goodsZ.get(i);
                                String price = homeList.getPrice();
                                double aDouble = Double.parseDouble(price);
                                String dis_price = homeList.getDis_price();
                                double bDouble = Double.parseDouble(dis_price);
                                if (homeList.getNums() != -1 && homeList.getNums() > 0) {
                                    totalPrice += homeList.getCount() * (homeList.getNums() * ((aDouble > bDouble && bDouble > 0) ? bDouble : aDouble));
                                } else {
                                    totalPrice += homeList.getCount() * ((aDouble > bDouble && bDouble > 0) ? bDouble : aDouble);
                                }
                                Log.e("XXX", "totalPrice" + totalPrice);
                            }
                        }
                    }
                    DecimalFormat df = new DecimalFormat("##########.00", new DecimalFormatSymbols(Locale.US));
                    String format = df.format(totalPrice);
                    totalPrice = Double.parseDouble(format);
                    // With nothing selected the total is 0, which the "##########.00" pattern
                    // would print as ".00", so "0.00" is written out. isTrueSelect is also false
                    // for an empty list.
                    mTotlaMoney.setText(isTrueSelect(goodsZ)?"￥" + df.format(totalPrice):"￥" + "0.00");
                }
            }
        });

        // A long press offers deletion for any row, whatever its effecti.
        shopCarAdapter.setOnItemLongClickListener(new MyBaseAdapter.OnRecyclerViewItemLongClickListener() {
            @Override
            public void onItemClick(View view, List data, final int position) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("删除商品")
                        .setMessage("您确定从购物车删除该商品?")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                List<HomeList> goods = SpUtil.getDataList(mContext, MyApplication.getInstance().getUid() + "goods", HomeList.class);
                                if (!TextUtils.isEmpty(goodsZ.get(position).getSp_id())) {
                                    if (goods != null && goods.size() > 0) {
                                        for (int i = 0; i < goods.size(); i++) {
                                            HomeList dataList = goods.get(i);
                                            if (dataList.getSpeclist() != null && dataList.getSpeclist().size() >= 0) {
                                                for (int j = 0; j < dataList.getSpeclist().size(); j++) {
                                                    HomeList.SpeclistBean speclistBean = dataList.getSpeclist().get(j);
                                                    if (TextUtils.equals(speclistBean.getS_id(), goodsZ.get(position).getSp_id())) {
                                                        // Here a specification is never removed, only set to
                                                        // p_nums 0, which still drops it from the next
                                                        // expansion in loadDatas.
                                                        speclistBean.setP_nums(0);
                                                    }
                                                }
                                            }
                                        }

                                    }
                                } else {
                                    if (goods != null && goods.size() > 0) {
                                        for (int i = 0; i < goods.size(); i++) {
                                            HomeList dataList = goods.get(i);
                                            if (TextUtils.equals(dataList.getP_id(), goodsZ.get(position).getP_id())) {
                                                goods.remove(dataList);
                                            }
                                        }

                                    }
                                }
                                SpUtil.saveDataList(mContext, MyApplication.getInstance().getUid() + "goods", goods);
                                // Only the adapter list is trimmed; goodsZ catches up when the
                                // REFRESH_SHOP_C handler points it at the adapter's data.
                                shopCarAdapter.getData().remove(position);
                                shopCarAdapter.notifyDataSetChanged();
                                EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_SHOP_C));
                                dialog.dismiss();
                            }
                        })
                        .create().show();

            }
        });

    }

    /**
     * The inflated header is added above the rows and carries a second select-all control.
     */
    private void initHeadView() {
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_shop_head, null);
        mImgMr = (ImageView) headView.findViewById(R.id.mImgMr);
        mTwoHourLL = (LinearLayout) headView.findViewById(R.id.mTwoHourLL);
        mImgNext = (ImageView) headView.findViewById(R.id.mImgNext);
        mTranspTitle = (TextView) headView.findViewById(R.id.mTranspTitle);
        mMakeOrderLL = (LinearLayout) headView.findViewById(R.id.mMakeOrderLL);

        mRecyclerview.addHeaderView(headView);

        // Header select-all flips selectAll, applies it to every row and sums the prices of all
        // rows. The label shows that sum only when selecting; otherwise it shows "0.00".
        mTwoHourLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                totalPrice = 0;
                selectAll = !selectAll;
                mImgMr_.setImageResource(selectAll ? R.mipmap.icon_dh : R.mipmap.icon_mr);
                mImgMr.setImageResource(selectAll ? R.mipmap.icon_dh : R.mipmap.icon_mr);
                if (shopCarAdapter.getData() != null && shopCarAdapter.getData().size() > 0) {
                    for (int i = 0; i < shopCarAdapter.getData().size(); i++) {
                        HomeList homeList = shopCarAdapter.getData().get(i);
                        homeList.setSelected(selectAll);
                        String price = homeList.getPrice();
                        double aDouble = Double.parseDouble(price);
                        String dis_price = homeList.getDis_price();
                        double bDouble = Double.parseDouble(dis_price);
                        if (homeList.getNums() != -1 && homeList.getNums() > 0) {
                            totalPrice += homeList.getCount() * (homeList.getNums() * ((aDouble > bDouble && bDouble > 0) ? bDouble : aDouble));
                        } else {
                            totalPrice += homeList.getCount() * ((aDouble > bDouble && bDouble > 0) ? bDouble : aDouble);
                        }
                    }
                }
                // Pointing goodsZ at the adapter's list keeps item-click positions aligned with
                // the rows just changed.
                goodsZ = shopCarAdapter.getData();
                shopCarAdapter.notifyDataSetChanged();


                DecimalFormat df = new DecimalFormat("##########.00", new DecimalFormatSymbols(Locale.US));
                String format = df.format(totalPrice);
                totalPrice = Double.parseDouble(format);
                mTotlaMoney.setText(selectAll?"￥" + df.format(totalPrice):"0.00");

            }
        });
    }

    /**
     * Sends the rows as "p_id-sp_id-count" entries joined by commas, with 0 as sp_id for rows
     * without a specification. Example: rows (12, spec 5, count 2) and (7, no spec, count 1) give
     * "12-5-2,7-0-1". The parameter shadows the field, so the answer updates the list that was
     * passed in.
     */
    private void upDate(final List<HomeList> goodsZ) {
        String p_ids = "";
        for (int i = 0; i < goodsZ.size(); i++) {
            HomeList homeList = goodsZ.get(i);
            if (!TextUtils.isEmpty(homeList.getSp_id())) {
                p_ids += homeList.getP_id() + "-" + homeList.getSp_id() + "-" + homeList.getCount() + ",";
            } else {
                p_ids += homeList.getP_id() + "-" + 0 + "-" + homeList.getCount() + ",";
            }
        }
        // Drops the comma added after the last entry; an empty list leaves an empty string.
        if (p_ids.endsWith(",")) {
            p_ids = p_ids.substring(0, p_ids.length() - 1);
        }

        NetUtils.getInstance().updateShopCar(p_ids, new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel model) {
                // The views are gone when the answer comes after onDestroyView.
                if (emptyImg == null)
                    return;
                // Every answer bean is compared with every row. Specification rows need g_id equal
                // to sp_id and the same p_id, and plain rows need only the same p_id. A missing or
                // empty answer leaves the screen as loadDatas drew it.
                List<UpDateShopBean> upDateShopBeans = (List<UpDateShopBean>) model.getModelList();
                if (upDateShopBeans != null && upDateShopBeans.size() > 0) {
                    if (goodsZ != null && goodsZ.size() > 0) {
                        for (HomeList homeList : goodsZ) {
                            for (UpDateShopBean upDateShopBean : upDateShopBeans) {
                                if (!TextUtils.isEmpty(homeList.getSp_id())) {
                                    if (homeList.getSp_id().equals(upDateShopBean.getG_id()) && homeList.getP_id().equals(upDateShopBean.getP_id())) {
                                        // Details are copied only when the bean's effecti is "1",
                                        // but effecti itself is copied on every match, and the tap
                                        // handler reads it. nums must parse as an int or parseInt
                                        // throws.
                                        if ("1".equals(upDateShopBean.getEffecti())) {
                                            homeList.setTitle(upDateShopBean.getTitle());
                                            homeList.setImage(upDateShopBean.getImage());
                                            homeList.setPrice(upDateShopBean.getPrice());
                                            homeList.setDis_price(upDateShopBean.getDis_price());
                                            homeList.setNew_pro(upDateShopBean.getNew_pro());
                                            homeList.setPur_res(upDateShopBean.getPur_res());
                                            homeList.setNums(Integer.parseInt(upDateShopBean.getNums()));
                                        }
                                        homeList.setEffecti(upDateShopBean.getEffecti());
                                    }
                                } else {
                                    if (homeList.getP_id().equals(upDateShopBean.getP_id())) {
                                        // Same copy rule as the specification branch, matched by
                                        // p_id alone.
                                        if ("1".equals(upDateShopBean.getEffecti())) {
                                            homeList.setTitle(upDateShopBean.getTitle());
                                            homeList.setImage(upDateShopBean.getImage());
                                            homeList.setPrice(upDateShopBean.getPrice());
                                            homeList.setDis_price(upDateShopBean.getDis_price());
                                            homeList.setNew_pro(upDateShopBean.getNew_pro());
                                            homeList.setPur_res(upDateShopBean.getPur_res());
                                            homeList.setNums(Integer.parseInt(upDateShopBean.getNums()));
                                        }
                                        homeList.setEffecti(upDateShopBean.getEffecti());
                                    }
                                }
                            }

                        }
                        // The updated rows go to the adapter again, and the total, icons and
                        // freight text are redone as in loadDatas, now with server prices.
                        shopCarAdapter.appendAll(goodsZ);
                        totalPrice = 0;
                        if (goodsZ != null && goodsZ.size() > 0) {
                            emptyImg.setVisibility(View.GONE);
                            mRefeshLy.setVisibility(View.VISIBLE);
                            bottomRv.setVisibility(View.VISIBLE);
                            for (int i = 0; i < goodsZ.size(); i++) {
                                HomeList homeList = goodsZ.get(i);
                                if (!homeList.isSelected()) {
                                    selectAll = false;

                                } else {
                                    String price = homeList.getPrice();
                                    double aDouble = Double.parseDouble(price);
                                    String dis_price = homeList.getDis_price();
                                    double bDouble = Double.parseDouble(dis_price);
                                    if (homeList.getNums() != -1 && homeList.getNums() > 0) {
                                        totalPrice += homeList.getCount() * (homeList.getNums() * ((aDouble > bDouble && bDouble > 0) ? bDouble : aDouble));
                                    } else {
                                        totalPrice += homeList.getCount() * ((aDouble > bDouble && bDouble > 0) ? bDouble : aDouble);
                                    }

                                }
                            }
                        } else {
                            selectAll = false;
                            emptyImg.setVisibility(View.VISIBLE);
                            mRefeshLy.setVisibility(View.GONE);
                            bottomRv.setVisibility(View.GONE);
                        }
                        DecimalFormat df = new DecimalFormat("##########.00", new DecimalFormatSymbols(Locale.US));
                        String format = df.format(totalPrice);
                        totalPrice = Double.parseDouble(format);
                        mTotlaMoney.setText("￥" + df.format(totalPrice));
                        mRecyclerview.refreshComplete();
                        mRefeshLy.hideAll();
                        mImgMr_.setImageResource(selectAll ? R.mipmap.icon_dh : R.mipmap.icon_mr);
                        mImgMr.setImageResource(selectAll ? R.mipmap.icon_dh : R.mipmap.icon_mr);

                        mTranspTitle.setText("实付满200元免运费");
                        // Freight depends on the rounded total: 200.00 or more shows the
                        // free-freight text, while 199.99 shows a charge of 20.
                        mTranspMoney.setText(totalPrice >= 200?"满200免运费":"运费:￥20");


                    }
                }
            }

            @Override
            public void onFail(String result, String info, String msg) {
                // A failure only closes any wait dialog and shows the message; the rows drawn by
                // loadDatas stay as they were.
                Tools.dismissWaitDialog();
                ToastUtil.shortShowToast(msg);
            }
        }, UpDateShopBean.class);
    }

    /**
     * Reloads the cart from storage. A logged-out user gets the failure view and a login prompt,
     * but only once hourFlag is set, and a successful login calls loadDatas again.
     */
    private void loadDatas() {
        if (!MyApplication.getInstance().isLogin()) {
            if (hourFlag) {
                selectAll = false;
                mRefeshLy.showFailView();
                ToastUtil.shortShowToast("请先登录...");
                loginUtil = new LoginUtil(getActivity(), emptyImg);
                loginUtil.showLoginView();
                bottomRv.setVisibility(View.GONE);
                loginUtil.setOnLoginListener(new LoginUtil.onLoginCallBack() {
                    @Override
                    public void onLoginSuccess(int loginType) {
                        loadDatas();
                    }
                });
            }
        } else {
            totalPrice = 0;
            // Starts from all-selected and a zero total so that the loop below can lower selectAll
            // and add up the selected rows.
            selectAll = true;
            goodsZ = SpUtil.getDataList(getActivity(), MyApplication.getInstance().getUid() + "goods", HomeList.class);
            List<HomeList> goodsDel = new ArrayList<>();
            List<HomeList> goodsAdd = new ArrayList<>();

            // Expand each product with specifications into one cart row per chosen specification
            for (HomeList homeList : goodsZ) {
                // Each specification with p_nums above 0 becomes a new row carrying the product's
                // details, the spec's s_id as sp_id, the spec's price and nums, and p_nums as
                // count. The product row itself is queued for removal.
                if (homeList.getSpeclist() != null && homeList.getSpeclist().size() > 0) {

                    for (HomeList.SpeclistBean speclistBean : homeList.getSpeclist()) {
                        if (speclistBean.getP_nums() > 0) {
                            HomeList home = new HomeList();
                            home.setP_id(homeList.getP_id());
                            home.setSp_id(speclistBean.getS_id());
                            home.setTitle(homeList.getTitle() + " " + speclistBean.getTitle());
                            home.setImage(homeList.getImage());
                            home.setBeauty(homeList.getBeauty());
                            home.setPrice(speclistBean.getPrice());
                            // With dis_price "0", the unit price rule always picks the
                            // specification's own price.
                            home.setDis_price("0");
                            home.setStock(homeList.getStock());
                            home.setNew_pro(homeList.getNew_pro());
                            home.setPur_res(homeList.getPur_res());
                            home.setCount(speclistBean.getP_nums());
                            home.setNums(speclistBean.getNums());
                            goodsAdd.add(home);
                        }
                    }

                    goodsDel.add(homeList);
                }

            }

            // Removing before appending puts all specification rows after the plain products.
            // Example: product A with specs s1 (p_nums 2) and s2 (p_nums 0) plus plain product B
            // becomes [B, A s1].
            goodsZ.removeAll(goodsDel);
            goodsZ.addAll(goodsAdd);
            // Rows are drawn at once from stored data; upDate's answer later refreshes them.
            shopCarAdapter.appendAll(goodsZ);

            if (goodsZ != null && goodsZ.size() > 0) {
                // upDate is called only for a non-empty list. The totals below use stored prices
                // and are replaced when the answer arrives.
                upDate(goodsZ);
                emptyImg.setVisibility(View.GONE);
                mRefeshLy.setVisibility(View.VISIBLE);
                bottomRv.setVisibility(View.VISIBLE);
                for (int i = 0; i < goodsZ.size(); i++) {
                    HomeList homeList = goodsZ.get(i);
                    if (!homeList.isSelected()) {
                        selectAll = false;

                    } else {
                        String price = homeList.getPrice();
                        double aDouble = Double.parseDouble(price);
                        String dis_price = homeList.getDis_price();
                        double bDouble = Double.parseDouble(dis_price);
                        if (homeList.getNums() != -1 && homeList.getNums() > 0) {
                            totalPrice += homeList.getCount() * (homeList.getNums() * ((aDouble > bDouble && bDouble > 0) ? bDouble : aDouble));
                        } else {
                            totalPrice += homeList.getCount() * ((aDouble > bDouble && bDouble > 0) ? bDouble : aDouble);
                        }

                    }
                }
            } else {
                selectAll = false;
                emptyImg.setVisibility(View.VISIBLE);
                mRefeshLy.setVisibility(View.GONE);
                bottomRv.setVisibility(View.GONE);
            }
            DecimalFormat df = new DecimalFormat("##########.00", new DecimalFormatSymbols(Locale.US));
            String format = df.format(totalPrice);
            totalPrice = Double.parseDouble(format);
            mTotlaMoney.setText("￥" + df.format(totalPrice));
            mRecyclerview.refreshComplete();
            mRefeshLy.hideAll();
            mImgMr_.setImageResource(selectAll ? R.mipmap.icon_dh : R.mipmap.icon_mr);
            mImgMr.setImageResource(selectAll ? R.mipmap.icon_dh : R.mipmap.icon_mr);

            if (!MyApplication.getInstance().isLogin()) {
                mTranspTitle.setText("实付满200元免运费");
                mTranspMoney.setText(totalPrice >= 200?"满20免运费":"运费:￥20");
            } else {
                mTranspTitle.setText("实付满200元免运费");
                mTranspMoney.setText(totalPrice >= 200?"满200免运费":"运费:￥20");
            }
        }
    }

    /**
     * True when no row is unselected, so an empty list counts as all selected.
     */
    private boolean isAllSelect(List<HomeList> goodsZ) {

        for (HomeList list : goodsZ) {
            if (!list.isSelected()) {
                return false;
            }
        }

        return true;

    }

    /**
     * True when at least one row is selected; false for an empty list.
     */
    private boolean isTrueSelect(List<HomeList> goodsZ) {

        for (HomeList list : goodsZ) {
            if (list.isSelected()) {
                return true;
            }
        }

        return false;

    }


    /**
     * Handles the two bound views. The footer select-all applies the toggled state to every
     * adapter row and adds only selected rows, so clearing leaves a total of 0. Checkout first
     * calls openOrNot: types "1" proceeds, "0" shows the answer's content as a toast, and any
     * other value does nothing.
     */
    @OnClick({R.id.mSelectAllLL, R.id.mCaculateTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mSelectAllLL:
                totalPrice = 0;
                selectAll = !selectAll;
                mImgMr_.setImageResource(selectAll ? R.mipmap.icon_dh : R.mipmap.icon_mr);
                mImgMr.setImageResource(selectAll ? R.mipmap.icon_dh : R.mipmap.icon_mr);
                if (shopCarAdapter.getData() != null && shopCarAdapter.getData().size() > 0) {
                    for (int i = 0; i < shopCarAdapter.getData().size(); i++) {
                        HomeList homeList = shopCarAdapter.getData().get(i);
                        homeList.setSelected(selectAll);
                        if (homeList.isSelected()) {
                            String price = homeList.getPrice();
                            double aDouble = Double.parseDouble(price);
                            String dis_price = homeList.getDis_price();
                            double bDouble = Double.parseDouble(dis_price);
                            if (homeList.getNums() != -1 && homeList.getNums() > 0) {
                                totalPrice += homeList.getCount() * (homeList.getNums() * ((aDouble > bDouble && bDouble > 0) ? bDouble : aDouble));
                            } else {
                                totalPrice += homeList.getCount() * ((aDouble > bDouble && bDouble > 0) ? bDouble : aDouble);
                            }
                        }
                    }
                }
                goodsZ = shopCarAdapter.getData();
                shopCarAdapter.notifyDataSetChanged();

                DecimalFormat df = new DecimalFormat("##########.00", new DecimalFormatSymbols(Locale.US));
                String format = df.format(totalPrice);
                totalPrice = Double.parseDouble(format);
                mTotlaMoney.setText(selectAll?"￥" + df.format(totalPrice):"￥" + "0.00");

                break;
            case R.id.mCaculateTv:
                NetUtils.getInstance().openOrNot(new NetCallBack() {
                    @Override
                    public void onSuccess(String result, String msg, ResultModel model) {
                        OpenOrNot openOrNot = (OpenOrNot) model.getModel();
                        switch (openOrNot.getTypes()) {
                            case "0":
                                ToastUtil.shortShowToast(openOrNot.getContent());
                                break;
                            case "1":
                                shopCarCaculate();
                                break;
                        }
                    }

                    @Override
                    public void onFail(String result, String info, String msg) {
                        ToastUtil.shortShowToast(msg);
                    }
                }, OpenOrNot.class);
                break;
        }
    }

    /**
     * Collects the selected rows of goodsZ, encodes them in upDate's "p_id-sp_id-count" format and
     * starts OrderCaculateActivity with that string and totalPrice. totalPrice is not recomputed
     * here; it is the value rounded by the last recompute.
     */
    private void shopCarCaculate() {
        String p_ids = "";
        List<HomeList> homeLists = new ArrayList<>();
        if (MyApplication.getInstance().isLogin()) {

            if (goodsZ != null && goodsZ.size() > 0) {
                for (int i = 0; i < goodsZ.size(); i++) {
                    HomeList homeList = goodsZ.get(i);
                    if (homeList.isSelected()) {
                        homeLists.add(homeList);
                    }
                }
            }
            // An empty selection stops here with a toast and opens nothing.
            if (homeLists.size() <= 0) {
                ToastUtil.shortShowToast("请先选择商品...");
            } else {
                for (int i = 0; i < homeLists.size(); i++) {
                    HomeList homeList = homeLists.get(i);
                    if (!TextUtils.isEmpty(homeList.getSp_id())) {
                        p_ids += homeList.getP_id() + "-" + homeList.getSp_id() + "-" + homeList.getCount() + ",";
                    } else {
                        p_ids += homeList.getP_id() + "-" + 0 + "-" + homeList.getCount() + ",";
                    }
                }
                if (p_ids.endsWith(",")) {
                    p_ids = p_ids.substring(0, p_ids.length() - 1);
                }
                Intent intent = new Intent(getActivity(), OrderCaculateActivity.class);
                intent.putExtra("totalPrice", totalPrice);
                intent.putExtra("p_ids", p_ids);
                startActivity(intent);
            }
        } else {
            ToastUtil.shortShowToast("请先登录...");
            // A logged-out user gets the login view anchored on the bound header, and a successful
            // login retries the whole checkout.
            final LoginUtil loginUtil = new LoginUtil(getActivity(), headView);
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
    public void onRetryClick() {
        loadDatas();
    }

    @Override
    public void onRefresh() {
        loadDatas();
    }

    /**
     * Nothing to do, since load-more is disabled in initHomeView.
     */
    @Override
    public void onLoadMore() {

    }

    /**
     * Holds the last login helper created by loadDatas; shopCarCaculate uses a local one instead.
     */
    private LoginUtil loginUtil;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields on the root view that the base class returns.
        ButterKnife.inject(this, rootView);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting nulls every bound field, which is why the upDate callback checks emptyImg
        // first. Unregistering pairs with the register in setViews, so no event reaches a fragment
        // whose views are gone.
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
    }
}
