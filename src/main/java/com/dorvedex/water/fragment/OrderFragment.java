/*
 * Shows the logged-in user's orders as a paged, pull-to-refresh list with a status filter.
 * onRefresh, onRetryClick and onLoadMore set the page field and call loadDatas. loadDatas fetches
 * one page for the current orderType and either replaces the adapter contents (page 1) or appends
 * to them. An EventBus event can also reload page 1. The filter popup sets orderType from the
 * tapped position and reloads, and a long press deletes an order and reloads. The view fields are
 * bound in onCreateView and nulled in onDestroyView, so the callbacks check them before using
 * views.
 */
package com.dorvedex.water.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvedex.water.R;
import com.dorvedex.water.activity.OrderDetailActivity_;
import com.dorvedex.water.adapter.OderPopAdapter;
import com.dorvedex.water.adapter.OrderAdapter;
import com.dorvedex.water.appliction.MyApplication;
import com.dorvedex.water.entity.OrderList;
import com.dorvedex.water.entity.OrderSelect;
import com.dorvedex.water.entity.User;
import com.dorvedex.water.event.EventBuss;
import com.dorvedex.water.http.NetUtils;
import com.dorvedex.water.utils.Tools;
import com.dorvedex.water.widget.CommonPopupWindow;
import com.dorvedex.water.widget.LoginUtil;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.solroto.applibrary.base.BaseFragment;
import net.solroto.applibrary.base.MyBaseAdapter;
import net.solroto.applibrary.wight.RefreshLayout;
import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.haitao.common.utils.AppLog;
import org.haitao.common.utils.ToastUtil;

public class OrderFragment extends BaseFragment implements RefreshLayout.RetryListener, XRecyclerView.LoadingListener {


    @InjectView(R.id.recyclerview)
    XRecyclerView mRecyclerview;
    @InjectView(R.id.refesh_ly)
    RefreshLayout mRefeshLy;
    @InjectView(R.id.mOderTv)
    TextView mOderTv;
    @InjectView(R.id.mOderLL)
    LinearLayout mOderLL;
    @InjectView(R.id.mOrderImg)
    ImageView mOrderImg;

    /**
     * Created in initHomeView with no data; it accumulates the loaded pages and is cleared
     * whenever a page-1 response arrives.
     */
    private OrderAdapter orderAdapter;
    private LoginUtil loginUtil;
    /**
     * Holds only the most recently received page, not the whole list on screen.
     */
    private List<OrderList> orderList;
    /**
     * Filled by initOrderSelectList; its positions must line up with the position-to-orderType
     * switch in the popup's item handler.
     */
    private List<OrderSelect> orderSelectList = new ArrayList<>();
    /**
     * Sent with every list request and changed only by the popup, through a position mapping that
     * skips some values.
     */
    private int orderType = 0;//订单状态筛选，0为全部订单
    /**
     * 1-based page index: reset to 1 by refresh, retry and the event handler, raised by
     * onLoadMore, and lowered again when a load-more fails.
     */
    private int page = 1;
    /**
     * Sent as the page size; the callbacks separately enable load-more when a response holds 10 or
     * more items.
     */
    private int pageSize = 10;
    /**
     * Lets onHiddenChanged trigger a load only the first time the fragment is shown.
     */
    private boolean firstVisib = true;
    /**
     * True while the filter popup is open; it is flipped on each click and again on each dismiss,
     * and it drives the arrow rotation.
     */
    private boolean oderFlag = false;

    @Override
    public int getRootViewId() {
        return R.layout.fragment_order;
    }

    @Override
    public void setViews() {
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        initHomeView();
    }


    /**
     * 订单刷新事件
     *
     * @param eventBuss
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss eventBuss) {
        // REFRESH_ORDER reloads page 1 with the current filter. RED_DOT_PAY goes through
        // onRefresh.
        if (eventBuss.getState() == EventBuss.REFRESH_ORDER) {
            AppLog.e("=============REFRESH_ORDER=============");
            if (MyApplication.getInstance().isLogin()) {
                final User user = MyApplication.getInstance().user;
                page = 1;
                // Uses the current orderType with page forced to 1, so the success callback clears
                // the adapter before appending.
                NetUtils.getInstance().orderList(user.getU_id(), orderType, page, pageSize, new NetCallBack() {
                    @Override
                    public void onSuccess(String result, String msg, ResultModel data) {
                        if (mRecyclerview == null) return; // the views were reset in onDestroyView
                        mRecyclerview.loadMoreComplete();
                        mRecyclerview.refreshComplete();
                        mRefeshLy.hideAll();
                        orderList = (List<OrderList>) data.getModelList();
                        if (page == 1)
                            orderAdapter.clear();

                        orderAdapter.append(orderList);

                        // A full page suggests more may exist, so load-more is turned on: 10 items
                        // enables it and 7 disables it. An empty or null first page also shows the
                        // fail view.
                        if (orderList != null && orderList.size() >= 10) {
                            mRecyclerview.setLoadingMoreEnabled(true);
                        } else {
                            if (page == 1 && (orderList == null || orderList.size() == 0)) {
                                mRefeshLy.showFailView();
                            }
                            mRecyclerview.setLoadingMoreEnabled(false);
                        }
                    }

                    @Override
                    public void onFail(String result, String info, String msg) {
                        if (mRecyclerview == null) return;
                        mRecyclerview.loadMoreComplete();
                        mRecyclerview.refreshComplete();
                        mRefeshLy.hideAll();
                    }
                }, OrderList.class);
            } else {
                // Without a login nothing is fetched and the fail view is shown in place of the
                // list.
                mRefeshLy.showFailView();
            }
        } else if (eventBuss.getState() == EventBuss.RED_DOT_PAY) {
            AppLog.e("=======OrderPayActivity========onDataSynEvent=================支付");
            onRefresh();
        }
    }

    private void initHomeView() {
        // Starts with no data; the first successful loadDatas fills it.
        orderAdapter = new OrderAdapter(getActivity(), null);
        mRecyclerview.setAdapter(orderAdapter);
        // A one-column vertical staggered grid lays the orders out as a plain vertical list.
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        mRecyclerview.setArrowImageView(R.mipmap.iconfont_downgrey);
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setLayoutManager(mLayoutManager);
        mRefeshLy.setRetryListener(this);
        mRecyclerview.setLoadingListener(this);
        // Load-more stays off until a response holds a full page; pull-to-refresh calls onRefresh
        // through the loading listener.
        mRecyclerview.setLoadingMoreEnabled(false);
        mRecyclerview.setPullRefreshEnabled(true);
        orderAdapter.setOnItemClickListener(new MyBaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, List dataList, int position) {
                // Only the tapped order's o_id is passed to the detail screen.
                OrderList orderList = (OrderList) dataList.get(position);
                Intent intent = new Intent(getActivity(), OrderDetailActivity_.class);
                intent.putExtra("o_id", orderList.getO_id());
                startActivity(intent);
            }
        });
        orderAdapter.setOnItemLongClickListener(new MyBaseAdapter.OnRecyclerViewItemLongClickListener() {
            @Override
            public void onItemClick(View view, List dataList, int position) {
                // Declared final so the dialog's confirm listener can delete this exact entry
                // after the user agrees.
                final OrderList order = (OrderList) dataList.get(position);
                new AlertDialog.Builder(getActivity())
                        .setTitle("删除订单")
                        .setMessage("您确定删除该订单吗?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Dismisses the dialog, then starts the delete request, which
                                // reloads the list on success.
                                delOrder(order);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();
            }
        });
    }

    private void delOrder(OrderList order) {
        // Checks the stored user directly rather than isLogin; with no user it shows a toast and
        // returns before any request.
        User user = MyApplication.getInstance().user;
        if (user == null) {
            ToastUtil.shortShowToast("请先登录...");
            return;
        }
        // The wait dialog opened here is dismissed in both callbacks.
        Tools.showDialog(getActivity());
        NetUtils.getInstance().delOrder(user.getU_id(), order.getO_id(), new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel data) {
                Tools.dismissWaitDialog();
                ToastUtil.shortShowToast(msg);
                // Reloads from page 1 so the deleted order drops out of the list.
                onRefresh();
            }

            @Override
            public void onFail(String result, String info, String msg) {
                Tools.dismissWaitDialog();
                ToastUtil.shortShowToast(msg);
            }
        }, null);
    }

    @Override
    public void initData() {
        // Only builds the filter entries; no orders are loaded here.
        initOrderSelectList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the first show loads, because firstVisib is set to false just below and nothing
        // here sets it back.
        if (!hidden && firstVisib) {
            AppLog.e("=======onHiddenChanged========" + hidden);
            firstVisib = false;
            onRefresh();
        }
    }

    private void loadDatas() {
        // Callers set page first; this reads page and orderType as they stand at call time.
        if (MyApplication.getInstance().isLogin()) {
            final User user = MyApplication.getInstance().user;
            NetUtils.getInstance().orderList(user.getU_id(), orderType, page, pageSize, new NetCallBack() {
                @Override
                public void onSuccess(String result, String msg, ResultModel data) {
                    if (mRecyclerview == null) return; // the views were reset in onDestroyView
                    mRecyclerview.loadMoreComplete();
                    mRecyclerview.refreshComplete();
                    mRefeshLy.hideAll();
                    orderList = (List<OrderList>) data.getModelList();
                    // A page-1 response replaces the contents, so a refresh or filter change does
                    // not mix with old rows; later pages append.
                    if (page == 1)
                        orderAdapter.clear();

                    orderAdapter.append(orderList);

                    if (orderList != null && orderList.size() >= 10) {
                        mRecyclerview.setLoadingMoreEnabled(true);
                    } else {
                        if (page == 1 && (orderList == null || orderList.size() == 0)) {
                            mRefeshLy.showFailView();
                        }
                        mRecyclerview.setLoadingMoreEnabled(false);
                    }
                }

                @Override
                public void onFail(String result, String info, String msg) {
                    if (mRecyclerview == null) return;
                    // A failed load-more goes back a page, so the next one asks for it again.
                    if (page > 1) page--;
                    mRecyclerview.loadMoreComplete();
                    mRecyclerview.refreshComplete();
                    mRefeshLy.hideAll();
                }
            }, OrderList.class);
        } else {
            // Without a login this shows the fail view, a toast and the login view anchored to
            // mOderLL; a successful login reloads from page 1.
            mRefeshLy.showFailView();
            ToastUtil.shortShowToast("请先登录...");
            // A new LoginUtil is made on each call that finds no login.
            loginUtil = new LoginUtil(getActivity(), mOderLL);
            loginUtil.showLoginView();
            loginUtil.setOnLoginListener(new LoginUtil.onLoginCallBack() {
                @Override
                public void onLoginSuccess(int loginType) {
                    onRefresh();
                }
            });
        }
    }

    @OnClick(R.id.mOderLL)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mOderLL:
                AppLog.e("==========mOderLL==========");
                // The flag is flipped before animating. The first click sets it to true and
                // rotates the arrow to -180; the dismiss listener flips it back to false and
                // rotates to 0.
                oderFlag = !oderFlag;

                mOrderImg.animate().rotation(oderFlag ? -180 : 0);
                oderPopWindow();
                break;
        }
    }

    private void oderPopWindow() {

        // A new popup is built on each click, but its list reuses orderSelectList, so the filter
        // entries are the same each time it opens.
        CommonPopupWindow commonPopupWindow = new CommonPopupWindow.Builder(getActivity())
                .setView(R.layout.popwindow_order)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.Animation_Top)
                .setBackGroundLevel(1f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(final PopupWindow popupWindow, View view, int layoutResId) {
                        //视图渲染完毕

                        RecyclerView mRecylerView = (RecyclerView) view.findViewById(R.id.mRecylerView);
                        // Gives the popup list a one-column vertical layout before the adapter is
                        // set.
                        initRecylerView(mRecylerView);
                        final OderPopAdapter oderPopAdapter = new OderPopAdapter(getActivity(), orderSelectList);
                        mRecylerView.setAdapter(oderPopAdapter);
                        oderPopAdapter.setOnItemClickListener(new MyBaseAdapter.OnRecyclerViewItemClickListener() {
                            @Override
                            public void onItemClick(View view, List dataList, int position) {
                                OrderSelect orderSelect = (OrderSelect) dataList.get(position);
                                // Maps the list position, not the entry, to the value sent to the
                                // server. Positions 0–2 give 0–2, 3–6 give 4–7, 7 gives 10 and 8
                                // gives 11, so tapping position 3 sends orderType 4. Any other
                                // position keeps the previous orderType.
                                switch (position) {
                                    case 0:
                                        orderType = 0;
                                        break;
                                    case 1:
                                        orderType = 1;
                                        break;
                                    case 2:
                                        orderType = 2;
                                        break;
                                    case 3:
                                        orderType = 4;
                                        break;
                                    case 4:
                                        orderType = 5;
                                        break;
                                    case 5:
                                        orderType = 6;
                                        break;
                                    case 6:
                                        orderType = 7;
                                        break;
                                    case 7:
                                        orderType = 10;
                                        break;
                                    case 8:
                                        orderType = 11;
                                        break;
                                    default:
                                        break;
                                }
                                // The filter bar shows the tapped entry's name as stored, trailing
                                // spaces included.
                                mOderTv.setText(orderSelect.getName());
                                // Closes the popup before reloading page 1 with the new orderType.
                                popupWindow.dismiss();
                                onRefresh();
                            }
                        });
                    }
                })
                .setOutsideTouchable(true)
                .create();
        // Anchored below the filter bar mOderLL.
        commonPopupWindow.showAsDropDown(mOderLL);

        //关闭弹窗时复位箭头
        commonPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Flips the flag back, so after an open and close it is false again and the arrow
                // returns to 0.
                oderFlag = !oderFlag;
                mOrderImg.animate().rotation(oderFlag ? 180 : 0);
            }
        });
    }

    private void initOrderSelectList() {
        // Clearing first keeps the list at nine entries if initData runs again.
        orderSelectList.clear();
        // Only this first entry starts selected. The order of these additions fixes the
        // position-to-orderType mapping in oderPopWindow.
        OrderSelect orderSelect1 = new OrderSelect();
        orderSelect1.setName("全部订单");
        orderSelect1.setSelected(true);
        orderSelectList.add(orderSelect1);

        OrderSelect orderSelect2 = new OrderSelect();
        orderSelect2.setName("待支付    ");
        orderSelect2.setSelected(false);
        orderSelectList.add(orderSelect2);

        OrderSelect orderSelect3 = new OrderSelect();
        orderSelect3.setName("已支付    ");
        orderSelect3.setSelected(false);
        orderSelectList.add(orderSelect3);

        OrderSelect orderSelect4 = new OrderSelect();
        orderSelect4.setName("配送中    ");
        orderSelect4.setSelected(false);
        orderSelectList.add(orderSelect4);

        OrderSelect orderSelect5 = new OrderSelect();
        orderSelect5.setName("已完成    ");
        orderSelect5.setSelected(false);
        orderSelectList.add(orderSelect5);

        OrderSelect orderSelect6 = new OrderSelect();
        orderSelect6.setName("已取消    ");
        orderSelect6.setSelected(false);
        orderSelectList.add(orderSelect6);

        OrderSelect orderSelect7 = new OrderSelect();
        orderSelect7.setName("配送失败");
        orderSelect7.setSelected(false);
        orderSelectList.add(orderSelect7);

        OrderSelect orderSelect10 = new OrderSelect();
        orderSelect10.setName("退款申请");
        orderSelect10.setSelected(false);
        orderSelectList.add(orderSelect10);

        OrderSelect orderSelect11 = new OrderSelect();
        orderSelect11.setName("已退款    ");
        orderSelect11.setSelected(false);
        orderSelectList.add(orderSelect11);

    }

    @Override
    public void onRetryClick() {
        // Retry and pull-to-refresh both restart at page 1 so the response replaces the list.
        page = 1;
        loadDatas();
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadDatas();
    }

    /**
     * The page is advanced before the request and rolled back if the request fails.
     */
    @Override
    public void onLoadMore() {
        page++;
        loadDatas();
    }

    private void initRecylerView(RecyclerView mRecylerView) {
        // Same one-column vertical layout as the main order list.
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecylerView.setHasFixedSize(true);
        mRecylerView.setLayoutManager(mLayoutManager);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the five view fields from the returned view and attaches the mOderLL click
        // handler.
        ButterKnife.inject(this, view);//非activity建立view需要绑定this
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //解绑
        ButterKnife.reset(this);
        // Stops event delivery once the views are gone.
        EventBus.getDefault().unregister(this);
    }
}
