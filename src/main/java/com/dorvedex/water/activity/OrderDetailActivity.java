/*
 * Shows one order fetched by id: its prices, address, times, note and status, plus up to two of
 * its products, with a toggle that reveals the rest. initData reads the o_id extra and requests
 * the order. On success it fills the injected views, keeps the product list in pro_list, and picks
 * the status icon, label and button visibility from the order's state string; on failure it shows
 * a toast and closes. onViewClicked handles the four clickable views and relies on orderDetail and
 * pro_list set in that callback. Registering with EventBus in setViews and unregistering in
 * onDestroy bracket onDataSynEvent, which closes the screen on a payment event.
 */
package com.dorvedex.water.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvedex.water.R;
import com.dorvedex.water.adapter.OrderDetailAdapter;
import com.dorvedex.water.entity.OrderDetail;
import com.dorvedex.water.event.EventBuss;
import com.dorvedex.water.http.NetUtils;
import com.dorvedex.water.utils.Tools;

import java.util.List;

import net.solroto.applibrary.base.BaseActivity;
import net.solroto.applibrary.base.MyBaseAdapter;
import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.haitao.common.utils.AppLog;
import org.haitao.common.utils.ToastUtil;

public class OrderDetailActivity extends BaseActivity {


    @InjectView(R.id.mRecylerView)
    RecyclerView mRecyclerview;
    @InjectView(R.id.head_view)
    RelativeLayout headView;
    @InjectView(R.id.orderStatusImg)
    ImageView orderStatusImg;
    @InjectView(R.id.orderStatusTv)
    TextView orderStatusTv;
    @InjectView(R.id.contactKFTv)
    TextView contactKFTv;
    @InjectView(R.id.cancelOrderTv)
    TextView cancelOrderTv;
    @InjectView(R.id.buyNowTv)
    TextView buyNowTv;
    @InjectView(R.id.orderNum)
    TextView orderNum;
    @InjectView(R.id.otherGoodsLL)
    LinearLayout otherGoodsLL;
    @InjectView(R.id.goodMoney)
    TextView goodMoney;
    @InjectView(R.id.mTranspMoney)
    TextView mTranspMoney;
    @InjectView(R.id.mIntegration)
    TextView mIntegration;
    @InjectView(R.id.mFinalMoney)
    TextView mFinalMoney;
    @InjectView(R.id.mGetIntegration)
    TextView mGetIntegration;
    @InjectView(R.id.mAddrName)
    TextView mAddrName;
    @InjectView(R.id.mPhone)
    TextView mPhone;
    @InjectView(R.id.mAddress)
    TextView mAddress;
    @InjectView(R.id.mPayType)
    TextView mPayType;
    @InjectView(R.id.mDeliveryTime)
    TextView mDeliveryTime;
    @InjectView(R.id.mOrderTime)
    TextView mOrderTime;
    @InjectView(R.id.mOrderMark)
    TextView mOrderMark;
    @InjectView(R.id.mRemainNum)
    TextView mRemainNum;
    @InjectView(R.id.mRotateImg)
    ImageView mRotateImg;
    @InjectView(R.id.back_img)
    ImageView backImg;

    /**
     * Built with null data and filled only through the appendOne, appendAll and clear calls in
     * this class.
     */
    private OrderDetailAdapter orderDetailAdapter;
    /**
     * Taken from the launching intent's o_id extra and passed as is to the order request, so it is
     * null if the extra is absent.
     */
    public String o_id;

    /**
     * Both stay null until the order request succeeds; onViewClicked reads them, so its branches
     * assume onSuccess has already run.
     */
    public OrderDetail orderDetail;
    public List<OrderDetail.ProListBean> pro_list;
    /**
     * Whether the full product list is shown. It starts false to match the collapsed list that
     * onSuccess builds, and each click on otherGoodsLL flips it.
     */
    private boolean expandFlag = false;

    @Override
    public int getRootViewId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void setViews() {
        AppLog.e("=====OrderDetailActivity===========================");
        // This activity receives EventBus events only after this registration, and until the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        setTitleTv("订单详情");

        // The adapter gets no data here; rows appear only after the order request returns.
        orderDetailAdapter = new OrderDetailAdapter(this, null);
        mRecyclerview.setAdapter(orderDetailAdapter);

        // A staggered grid with one span lays items out as a single vertical column; the
        // setOrientation call repeats what the constructor already set.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        // setHasFixedSize tells RecyclerView that adapter changes do not change its own size, so
        // it can skip resizing itself on each append.
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setLayoutManager(layoutManager);

        //监听Item的点击事件
        orderDetailAdapter.setOnItemClickListener(new MyBaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, List data, int position) {
                AppLog.e("info", "==================onItemClick=================");
                // The listener receives the adapter's current list, so position indexes whichever
                // products are shown, collapsed or expanded. The detail page URL is built from
                // that product's so_id.
                OrderDetail.ProListBean proListBean = (OrderDetail.ProListBean) data.get(position);
                Intent intent = new Intent(OrderDetailActivity.this, GoodDetailActivity.class);
                intent.putExtra("url", "http://buss.store.example/api.php/Index/readcontent?p_id=" + proListBean.getSo_id());
                startActivity(intent);
            }
        });

    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so finish can be called directly.
     * Priority 100 delivers it here before lower-priority subscribers on the same thread mode.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event) {
        AppLog.e("=====OrderDetailActivity==========onDataSynEvent=================");
        // Only the RED_DOT_PAY state closes this screen; any other state is logged and ignored.
        if (event.getState() == EventBuss.RED_DOT_PAY) {
            AppLog.e("=======OrderDetailActivity========onDataSynEvent=================支付");
            this.finish();
        }
    }

    @Override
    public void initData() {
        // A wait dialog is shown before the request and dismissed first in both callbacks, so it
        // closes however the request ends.
        if (getIntent() != null) {
            o_id = getIntent().getStringExtra("o_id");
            Tools.showDialog(this);
            NetUtils.getInstance().orderDetail(o_id, new NetCallBack() {
                @Override
                public void onSuccess(String result, String msg, ResultModel model) {
                    Tools.dismissWaitDialog();
                    // The model's object is cast to OrderDetail, the class passed as the request's
                    // last argument.
                    orderDetail = (OrderDetail) model.getModel();

                    orderNum.setText("订单编号：" + orderDetail.getOrders());
                    goodMoney.setText("￥" + orderDetail.getPrice());
                    mTranspMoney.setText("￥" + orderDetail.getFreight_price());
                    // The points discount gets a leading minus sign because it is an amount taken
                    // off the price.
                    mIntegration.setText("-￥" + orderDetail.getIntegral_price());
                    mFinalMoney.setText("￥" + orderDetail.getPay_price());
                    mGetIntegration.setText(orderDetail.getIntegral());
                    mAddrName.setText(orderDetail.getAddress_name());
                    mPhone.setText(orderDetail.getAddress_tel());
                    mAddress.setText(orderDetail.getAddress());
                    mPayType.setText(orderDetail.getPay_type());
                    mDeliveryTime.setText(orderDetail.getDistribu_time());
                    mOrderTime.setText(orderDetail.getCreated_at());

                    String content = orderDetail.getContent();
                    // A null or empty note is replaced by a fixed placeholder text.
                    mOrderMark.setText(TextUtils.isEmpty(content)?"暂无备注":content);

                    pro_list = orderDetail.getPro_list();
                    // The expand row appears only when there are more than two products; for
                    // example, 5 products show the row with a count of 3 (5 - 2). With two or
                    // fewer products the label is still set, but its row is hidden.
                    otherGoodsLL.setVisibility(pro_list.size() > 2 ? View.VISIBLE : View.GONE);
                    mRemainNum.setText("展开其余" + (pro_list.size()-2) + "件商品");

                    // Builds the collapsed list: a size of exactly one adds one row, and any other
                    // size adds the first two rows.
                    switch (pro_list.size()) {
                        case 1:
                            orderDetailAdapter.appendOne(pro_list.get(0));
                            break;
                        default:
                            orderDetailAdapter.appendOne(pro_list.get(0));
                            orderDetailAdapter.appendOne(pro_list.get(1));
                            break;
                    }
                    // Java compares the state string with equals. States "1" to "7" each set the
                    // icon, label and buttons, and any other value leaves those views untouched.
                    switch (orderDetail.getState()) {
                        case "1"://新订单   提交状态
                            orderStatusImg.setImageResource(R.mipmap.icon_tj2);
                            orderStatusTv.setText("订单已提交");
                            contactKFTv.setVisibility(View.VISIBLE);
                            cancelOrderTv.setVisibility(View.VISIBLE);
                            buyNowTv.setVisibility(View.VISIBLE);
                            break;
                        case "2"://已支付

                            orderStatusImg.setImageResource(R.mipmap.icon_zf2);
                            orderStatusTv.setText("订单已支付");
                            contactKFTv.setVisibility(View.VISIBLE);
                            cancelOrderTv.setVisibility(View.GONE);
                            buyNowTv.setVisibility(View.GONE);

                            break;
                        case "3"://已接单

                            orderStatusTv.setText("订单已接单");
                            orderStatusImg.setImageResource(R.mipmap.icon_ps2);
                            contactKFTv.setVisibility(View.VISIBLE);
                            cancelOrderTv.setVisibility(View.GONE);
                            // In states 3 and 4, buyNowTv is relabelled to confirm receipt;
                            // onViewClicked checks the same two states to choose its toast.
                            buyNowTv.setText("确认收货");
                            buyNowTv.setVisibility(View.VISIBLE);
                            break;
                        case "4"://配送中

                            orderStatusTv.setText("订单配送中");
                            orderStatusImg.setImageResource(R.mipmap.icon_ps2);
                            contactKFTv.setVisibility(View.VISIBLE);
                            cancelOrderTv.setVisibility(View.GONE);
                            buyNowTv.setText("确认收货");
                            buyNowTv.setVisibility(View.VISIBLE);
                            break;
                        case "5"://已签单

                            orderStatusTv.setText("订单已签单");
                            orderStatusImg.setImageResource(R.mipmap.icon_qd2);
                            // State 5 relabels contactKFTv for an after-sale refund, matching the
                            // state check in onViewClicked.
                            contactKFTv.setText("售后退款");
                            contactKFTv.setVisibility(View.VISIBLE);
                            cancelOrderTv.setVisibility(View.GONE);
                            buyNowTv.setVisibility(View.GONE);
                            break;
                        case "6"://配送失败

                            orderStatusTv.setText("订单配送失败");
                            orderStatusImg.setImageResource(R.mipmap.icon_qx);
                            contactKFTv.setVisibility(View.VISIBLE);
                            cancelOrderTv.setVisibility(View.GONE);
                            buyNowTv.setVisibility(View.GONE);
                            break;
                        case "7"://订单已取消

                            orderStatusTv.setText("订单已取消");
                            orderStatusImg.setImageResource(R.mipmap.icon_qx);
                            contactKFTv.setVisibility(View.VISIBLE);
                            cancelOrderTv.setVisibility(View.GONE);
                            buyNowTv.setVisibility(View.GONE);
                            break;
                    }
                }

                @Override
                public void onFail(String result, String info, String msg) {
                    Tools.dismissWaitDialog();
                    ToastUtil.shortShowToast(msg);
                    // On failure the screen shows the server message and closes, since there is no
                    // order to display.
                    finish();
                }
            }, OrderDetail.class);
        }
    }

    /**
     * All four ids reach this one method through the injector's listeners, and it branches on the
     * clicked view's id.
     */
    @OnClick({R.id.contactKFTv, R.id.cancelOrderTv, R.id.buyNowTv, R.id.otherGoodsLL})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.contactKFTv:
                ToastUtil.shortShowToast(orderDetail.getState().equals("5")?"售后退款":"联系客服");
                break;
            case R.id.cancelOrderTv:
                // Opens AfterSaleActivity with no extras, then shows a toast.
                startActivity(new Intent(this, AfterSaleActivity.class));
                ToastUtil.shortShowToast("取消订单");
                break;
            case R.id.buyNowTv:
                ToastUtil.shortShowToast(orderDetail.getState().equals("3")||orderDetail.getState().equals("4")?"确认收货":"立即购买");
                break;
            case R.id.otherGoodsLL:
                // Expanding sets the flag to true, rotates the arrow to -180 degrees, switches the
                // label to the collapse text, and passes the whole pro_list to appendAll.
                // Collapsing sets it back to false, returns the arrow to 0, shows the hidden count
                // in the label (7 products give 5), and clears the adapter before rebuilding it
                // with the first one or two products, as onSuccess does.
                expandFlag = !expandFlag;
                mRotateImg.animate().rotation(expandFlag ? -180 : 0);
                mRemainNum.setText(expandFlag ? "收起更多商品" : "展开其余" + (pro_list.size()-2) + "件商品");

                if (expandFlag) {
                    orderDetailAdapter.appendAll(pro_list);
                } else {
                    switch (pro_list.size()) {
                        case 1:
                            orderDetailAdapter.clear();
                            orderDetailAdapter.appendOne(pro_list.get(0));
                            break;
                        default:
                            orderDetailAdapter.clear();
                            orderDetailAdapter.appendOne(pro_list.get(0));
                            orderDetailAdapter.appendOne(pro_list.get(1));
                            break;
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate returns and binds the views of whatever layout the
        // activity holds by then.
        ButterKnife.inject(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering balances the registration in setViews, so the bus stops delivering events
        // to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
