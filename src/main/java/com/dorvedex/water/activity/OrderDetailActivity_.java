/*
 * Shows the details of one order. setViews builds a recycler list with a header and a footer that
 * hold the order fields. initData then fetches the order by the "o_id" intent extra and fills
 * those fields, the first two products, and a status image and buttons chosen by order state.
 * onClick handles taps on the header and footer and reads the fetched orderDetail, pro_list and
 * pay_tel, so those buttons depend on the fetch having succeeded. Cancel and confirm requests post
 * a REFRESH_ORDER event and close the screen on success, and a RED_DOT_PAY event received through
 * EventBus closes it from outside.
 */
package com.dorvedex.water.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorvedex.water.R;
import com.dorvedex.water.adapter.OrderDetailAdapter;
import com.dorvedex.water.appliction.MyApplication;
import com.dorvedex.water.entity.OrderDetail;
import com.dorvedex.water.entity.User;
import com.dorvedex.water.event.EventBuss;
import com.dorvedex.water.http.NetUtils;
import com.dorvedex.water.utils.Tools;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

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

/**
 * @function 订单详情界面
 */
public class OrderDetailActivity_ extends BaseActivity implements View.OnClickListener {

    /**
     * The view fields from here down to reason are looked up in initHeadFootView rather than
     * injected, so they stay null until it has run.
     */
    private TextView orderNum;// 订单编号
    private TextView goodMoney;// 商品金额
    private TextView mTranspMoney;// 运费
    private TextView mIntegration;// 积分抵扣
    private TextView mFinalMoney;// 实付金额
    private TextView mGetIntegration;// 可获得积分
    private TextView mAddrName;// 收货人
    private TextView mPhone;// 联系电话
    private TextView mAddress;// 收货地址
    private TextView mPayType;// 支付方式
    private TextView mDeliveryTime;// 期望送达时间
    private TextView mOrderTime;// 订单提交时间
    private TextView mOrderMark;// 订单备注

    // 联系客服
    private TextView contactKFTv;
    // 订单状态图片
    private ImageView orderStatusImg;
    // 订单状态
    private TextView orderStatusTv;
    // 联系骑手布局
    private RelativeLayout contactRiderTv;
    private SimpleDraweeView mRiderImg;
    private TextView mRiderName;
    /**
     * The adapter starts with a null list, and rows are added through appendOne and appendAll once
     * the order has loaded.
     */
    private OrderDetailAdapter orderDetailAdapter;
    private LinearLayout otherGoodsLL;
    private TextView mRemainNum;
    private ImageView mRotateImg;
    private TextView cancelOrderTv;
    private TextView buyNowTv;
    /**
     * This row is made visible only for state "12", where it shows the text from
     * getRefund_content.
     */
    private LinearLayout reason_ll;
    private TextView reason;
    /**
     * ButterKnife.inject in onCreate fills this field, together with headView.
     */
    @InjectView(R.id.mRecylerView)
    XRecyclerView mRecyclerview;
    /**
     * The order id from the "o_id" extra, reused by the cancel request, the confirm request and
     * the after-sale screen.
     */
    public String o_id;
    /**
     * Null until the detail request succeeds; onClick reads it for the cancel and buy buttons.
     */
    public OrderDetail orderDetail;
    /**
     * The full product list, of which the adapter shows only the first two entries until the list
     * is expanded.
     */
    public List<OrderDetail.ProListBean> pro_list;
    @InjectView(R.id.head_view)
    RelativeLayout headView;
    /**
     * The rider's phone number from getPay_tel, which the contact-rider dialog dials.
     */
    public String pay_tel;
    /**
     * True while the full product list is shown; each tap on otherGoodsLL flips it.
     */
    private boolean expandFlag = false;

    @Override
    public int getRootViewId() {
        return R.layout.activity_order_detail_;
    }


    @Override
    public void setViews() {
        AppLog.e("=====OrderDetailActivity===========================");
        // Registered so a payment event can close this screen. It must happen before any
        // RED_DOT_PAY event is posted, or that event is missed. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setTitleTv("订单详情");
        // Because the data list is null, the adapter stays empty until initData appends products.
        orderDetailAdapter = new OrderDetailAdapter(this, null);


        mRecyclerview.setAdapter(orderDetailAdapter);
        // A staggered grid with one vertical column acts as a plain single-column list; the
        // setOrientation call below repeats the same orientation.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setLayoutManager(layoutManager);
        // Only pull-to-refresh is switched off, because the order is loaded once in initData.
        mRecyclerview.setPullRefreshEnabled(false);

        // This call must come before the listener calls below, since it is what assigns those
        // views.
        initHeadFootView();

        contactKFTv.setOnClickListener(this);
        contactRiderTv.setOnClickListener(this);
        cancelOrderTv.setOnClickListener(this);
        buyNowTv.setOnClickListener(this);
        otherGoodsLL.setOnClickListener(this);
        // Tapping an item only logs; the rows have no action.
        orderDetailAdapter.setOnItemClickListener(new MyBaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, List data, int position) {
                AppLog.e("info", "==================onItemClick=================");
            }
        });
    }

    /**
     * 支付事件到达时关闭界面
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event) {
        AppLog.e("=====OrderDetailActivity==========onDataSynEvent=================");
        // Other event states are ignored, including the REFRESH_ORDER event that this screen posts
        // itself.
        if (event.getState() == EventBuss.RED_DOT_PAY) {//支付
            AppLog.e("=======OrderDetailActivity========onDataSynEvent=================支付");
            finish();
        }
    }

    private void initHeadFootView() {
        // This local view shadows the injected headView field, so nothing here reads or changes
        // that field.
        View headView = LayoutInflater.from(this).inflate(R.layout.order_detail_head, null);
        orderStatusImg = (ImageView) headView.findViewById(R.id.orderStatusImg);
        orderStatusTv = (TextView) headView.findViewById(R.id.orderStatusTv);
        contactKFTv = (TextView) headView.findViewById(R.id.contactKFTv);
        cancelOrderTv = (TextView) headView.findViewById(R.id.cancelOrderTv);
        buyNowTv = (TextView) headView.findViewById(R.id.buyNowTv);
        contactRiderTv = (RelativeLayout) headView.findViewById(R.id.contactRiderTv);
        mRiderImg = (SimpleDraweeView) headView.findViewById(R.id.mRiderImg);
        mRiderName = (TextView) headView.findViewById(R.id.mRiderName);
        orderNum = (TextView) headView.findViewById(R.id.orderNum);
        // The header and the footer are added to the list itself, so they scroll along with the
        // product rows between them.
        mRecyclerview.addHeaderView(headView);

        View footView = LayoutInflater.from(this).inflate(R.layout.order_detail_foot, null);
        reason_ll = (LinearLayout) footView.findViewById(R.id.reason_ll);
        reason = (TextView) footView.findViewById(R.id.reason);
        otherGoodsLL = (LinearLayout) footView.findViewById(R.id.otherGoodsLL);
        goodMoney = (TextView) footView.findViewById(R.id.goodMoney);
        mTranspMoney = (TextView) footView.findViewById(R.id.mTranspMoney);
        mIntegration = (TextView) footView.findViewById(R.id.mIntegration);
        mFinalMoney = (TextView) footView.findViewById(R.id.mFinalMoney);
        mGetIntegration = (TextView) footView.findViewById(R.id.mGetIntegration);
        mAddrName = (TextView) footView.findViewById(R.id.mAddrName);
        mPhone = (TextView) footView.findViewById(R.id.mPhone);
        mAddress = (TextView) footView.findViewById(R.id.mAddress);
        mPayType = (TextView) footView.findViewById(R.id.mPayType);
        mDeliveryTime = (TextView) footView.findViewById(R.id.mDeliveryTime);
        mOrderTime = (TextView) footView.findViewById(R.id.mOrderTime);
        mOrderMark = (TextView) footView.findViewById(R.id.mOrderMark);
        mRemainNum = (TextView) footView.findViewById(R.id.mRemainNum);
        mRotateImg = (ImageView) footView.findViewById(R.id.mRotateImg);
        mRecyclerview.addFootView(footView);
    }

    @Override
    public void initData() {
        // With no intent, no request is made and the fields keep their layout text.
        if (getIntent() != null) {
            o_id = getIntent().getStringExtra("o_id");
            // Both callbacks close the wait dialog.
            Tools.showDialog(this);
            NetUtils.getInstance().orderDetail(o_id, new NetCallBack() {
                @Override
                public void onSuccess(String result, String msg, ResultModel model) {
                    Tools.dismissWaitDialog();
                    // The response model is cast to OrderDetail, the class passed as the last
                    // argument of orderDetail.
                    orderDetail = (OrderDetail) model.getModel();
                    orderNum.setText("订单编号：" + orderDetail.getOrders());
                    goodMoney.setText("￥" + orderDetail.getPrice());
                    mTranspMoney.setText("￥" + orderDetail.getFreight_price());
                    // The points deduction is shown with a leading minus, so a value of 5 reads as
                    // -￥5.
                    mIntegration.setText("-￥" + orderDetail.getIntegral_price());
                    mFinalMoney.setText("￥" + orderDetail.getPay_price());
                    mGetIntegration.setText(orderDetail.getIntegral());
                    mAddrName.setText(orderDetail.getAddress_name());
                    mPhone.setText(orderDetail.getAddress_tel());
                    mAddress.setText(orderDetail.getAddress());
                    // Pay types "1" to "5" each map to a label; any other code leaves the layout's
                    // default text.
                    if (TextUtils.equals("1", orderDetail.getPay_type())) {
                        mPayType.setText("支付宝支付");
                    } else if (TextUtils.equals("2", orderDetail.getPay_type())) {
                        mPayType.setText("微信支付");
                    } else if (TextUtils.equals("3", orderDetail.getPay_type())) {
                        mPayType.setText("银联支付");
                    } else if (TextUtils.equals("4", orderDetail.getPay_type())) {
                        mPayType.setText("余额支付");
                    } else if (TextUtils.equals("5", orderDetail.getPay_type())) {
                        mPayType.setText("积分支付");
                    }
                    mDeliveryTime.setText(orderDetail.getDistribu_time());
                    mOrderTime.setText(orderDetail.getCreated_at());
                    String content = orderDetail.getContent();
                    // An empty or null note is replaced by a placeholder.
                    mOrderMark.setText(TextUtils.isEmpty(content) ? "暂无备注" : content);
                    pay_tel = orderDetail.getPay_tel();
                    // The rider row is shown only for states "3" and "4", the same two states
                    // handled as 已接单 and 配送中 below.
                    contactRiderTv.setVisibility(TextUtils.equals(orderDetail.getState(), "3") || TextUtils.equals(orderDetail.getState(), "4") ? View.VISIBLE : View.GONE);
                    mRiderImg.setImageURI(orderDetail.getPay_image());
                    mRiderName.setText(orderDetail.getPay_name());
                    pro_list = orderDetail.getPro_list();
                    // At first only the first two products are shown, and the expand row appears
                    // only when there are more. With three products the row is visible and reads
                    // 展开其余1件商品; with two it is hidden.
                    otherGoodsLL.setVisibility(pro_list.size() <= 2 ? View.GONE : View.VISIBLE);
                    mRemainNum.setText("展开其余" + (pro_list.size() - 2) + "件商品");
                    // A single product is appended alone; any other size appends entries 0 and 1.
                    switch (pro_list.size()) {
                        case 1:
                            orderDetailAdapter.appendOne(pro_list.get(0));
                            break;
                        default:
                            orderDetailAdapter.appendOne(pro_list.get(0));
                            orderDetailAdapter.appendOne(pro_list.get(1));
                            break;
                    }
                    // The state picks the status image and which action buttons show. States "5"
                    // and "9" relabel the cancel button, and onClick reads the same state to
                    // decide what that button does.
                    switch (orderDetail.getState()) {
                        case "1"://已提交
                            orderStatusImg.setImageResource(R.mipmap.order_submitted);
                            // Only a submitted order (state "1") shows both the cancel button and
                            // the pay-again button.
                            cancelOrderTv.setVisibility(View.VISIBLE);
                            buyNowTv.setVisibility(View.VISIBLE);
                            break;
                        case "2"://已支付
                            orderStatusImg.setImageResource(R.mipmap.order_payed);
                            cancelOrderTv.setVisibility(View.GONE);
                            buyNowTv.setVisibility(View.GONE);
                            break;
                        case "3"://已接单
                            orderStatusImg.setImageResource(R.mipmap.order_accepted);
                            cancelOrderTv.setVisibility(View.GONE);
                            buyNowTv.setVisibility(View.GONE);
                            break;
                        case "4"://配送中
                            orderStatusImg.setImageResource(R.mipmap.order_dispatching);
                            cancelOrderTv.setVisibility(View.GONE);
                            buyNowTv.setVisibility(View.GONE);
                            break;
                        case "5"://完成
                            orderStatusImg.setImageResource(R.mipmap.order_finished);
                            cancelOrderTv.setVisibility(View.VISIBLE);
                            cancelOrderTv.setText("售后退款");
                            buyNowTv.setVisibility(View.GONE);
                            break;
                        case "6"://取消订单
                            orderStatusImg.setImageResource(R.mipmap.order_canceled);
                            cancelOrderTv.setVisibility(View.GONE);
                            buyNowTv.setVisibility(View.GONE);
                            break;
                        case "7"://配送失败
                            orderStatusImg.setImageResource(R.mipmap.order_dispatch_fail);
                            cancelOrderTv.setVisibility(View.GONE);
                            buyNowTv.setVisibility(View.GONE);
                            break;
                        case "8"://退款审核中
                            orderStatusImg.setImageResource(R.mipmap.order_cancel_checking);
                            cancelOrderTv.setVisibility(View.GONE);
                            buyNowTv.setVisibility(View.GONE);
                            break;
                        case "9"://确认收货
                            orderStatusImg.setImageResource(R.mipmap.c);
                            cancelOrderTv.setVisibility(View.VISIBLE);
                            cancelOrderTv.setText("确认收货");
                            buyNowTv.setVisibility(View.GONE);
                            break;
                        case "10":
                            orderStatusImg.setImageResource(R.mipmap.a);
                            cancelOrderTv.setVisibility(View.GONE);
                            buyNowTv.setVisibility(View.GONE);
                            break;
                        case "11":
                            orderStatusImg.setImageResource(R.mipmap.b);
                            cancelOrderTv.setVisibility(View.GONE);
                            buyNowTv.setVisibility(View.GONE);
                            break;
                        case "12"://显示退款说明
                            orderStatusImg.setImageResource(R.mipmap.aaa);
                            cancelOrderTv.setVisibility(View.GONE);
                            buyNowTv.setVisibility(View.GONE);
                            reason_ll.setVisibility(View.VISIBLE);
                            reason.setText(orderDetail.getRefund_content());
                            break;
                        // An unknown state keeps the layout's default image and button visibility.
                        default:

                            break;
                    }
                }

                @Override
                public void onFail(String result, String info, String msg) {
                    // A failed load closes the screen, so no button on it is used without
                    // orderDetail.
                    Tools.dismissWaitDialog();
                    ToastUtil.shortShowToast(msg);
                    finish();
                }
            }, OrderDetail.class);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.contactKFTv://联系客服
                // The number is written in code, both in the message and in the dial URI;
                // ACTION_DIAL opens the dialler without placing the call.
                new AlertDialog.Builder(this).setTitle("联系客服").setMessage("您确定拨打电话0000-0000000吗?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "0000-0000000"));
                                startActivity(intent);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();

                break;
            case R.id.cancelOrderTv://取消订单
                // The same button does three different things by order state, matching the labels
                // set in initData.
                switch (orderDetail.getState()) {
                    case "1"://已提交
                        cancelOrder();
                        break;
                    case "5"://完成
                        // timescode is compared in epoch seconds, because the current time is
                        // divided from milliseconds down to seconds.
                        String timescode = orderDetail.getTimescode();
                        long timeLong = Long.parseLong(timescode);
                        long cureentTime = System.currentTimeMillis() / 1000;
                        // Whole hours elapsed must be fewer than two. A gap of 7199 s gives 1 and
                        // is allowed, while 7200 s gives 2 and is refused. Long.parseLong throws
                        // if timescode is not a decimal number.
                        boolean flag = (cureentTime - timeLong) / (60 * 60) < 2;
                        if (flag) {
                            Intent intent = new Intent(this, AfterSaleActivity.class);
                            intent.putExtra("o_id", o_id);
                            startActivity(intent);
                        } else {
                            ToastUtil.shortShowToast("配送完成超过两小时不能退款!");
                        }

                        break;
                    case "9"://确认收货
                        confirmOrder();
                        break;
                    default:

                        break;
                }

                break;
            case R.id.buyNowTv:
                // The whole OrderDetail goes along as an extra, with isPayAgain set, and this
                // screen finishes right after it starts the payment screen.
                Intent intent = new Intent(this, OrderPayActivity.class);
                intent.putExtra("orderDetail", orderDetail);
                intent.putExtra("isPayAgain", true);
                startActivity(intent);
                finish();
                break;
            case R.id.otherGoodsLL://其他商品信息展开
                // The flag is flipped first, so every line below reads the new state.
                expandFlag = !expandFlag;
                // The arrow turns to -180 degrees when the list is expanded and back to 0 when it
                // is collapsed.
                mRotateImg.animate().rotation(expandFlag ? -180 : 0);
                // The count text matches the one set in initData, so five products give 展开其余3件商品.
                mRemainNum.setText(expandFlag ? "收起更多商品" : "展开其余" + (pro_list.size() - 2) + "件商品");
                if (expandFlag) {
                    // The full list goes to appendAll without clearing first, on top of the rows
                    // already shown.
                    orderDetailAdapter.appendAll(pro_list);
                } else {
                    // Collapsing clears the adapter and rebuilds the same one or two rows that
                    // initData showed.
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
            case R.id.contactRiderTv://联系骑手
                // pay_tel comes from the loaded order, and this row is visible only in states "3"
                // and "4".
                new AlertDialog.Builder(this).setTitle("联系骑手").setMessage("您确定拨打电话" + pay_tel + "吗?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + pay_tel));
                                startActivity(intent);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();

                break;
            default:

                break;
        }

    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        // The request runs only after the user confirms with 是.
        new AlertDialog.Builder(this).setTitle("取消订单").setMessage("确认取消该订单?")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // When the user is not logged in, confirming only closes the dialog and
                        // nothing is sent.
                        if (MyApplication.getInstance().isLogin()) {
                            Tools.showDialog(OrderDetailActivity_.this);
                            User user = MyApplication.getInstance().user;
                            // The request carries the logged-in user's id and this order's id; no
                            // result class is passed, because the success handler uses only the
                            // message.
                            NetUtils.getInstance().cancelOrder(user.getU_id(), o_id, new NetCallBack() {
                                @Override
                                public void onSuccess(String result, String msg, ResultModel model) {
                                    Tools.dismissWaitDialog();
                                    ToastUtil.shortShowToast(msg);
                                    // REFRESH_ORDER is posted before finish, so subscribers hear
                                    // of the change as this screen closes.
                                    EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_ORDER));
                                    finish();
                                }

                                @Override
                                public void onFail(String result, String info, String msg) {
                                    Tools.dismissWaitDialog();
                                    ToastUtil.shortShowToast(msg);
                                }
                            }, null);

                        }
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();

    }

    /**
     * 确认收货
     */
    private void confirmOrder() {
        // Runs for state "9" without a confirmation dialog, and does nothing when the user is not
        // logged in.
        if (MyApplication.getInstance().isLogin()) {
            Tools.showDialog(OrderDetailActivity_.this);
            User user = MyApplication.getInstance().user;
            NetUtils.getInstance().confirmOrder(user.getU_id(), o_id, new NetCallBack() {
                @Override
                public void onSuccess(String result, String msg, ResultModel model) {
                    Tools.dismissWaitDialog();
                    ToastUtil.shortShowToast(msg);
                    // Same success path as cancelOrder: a toast, a REFRESH_ORDER event, then the
                    // screen closes.
                    EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_ORDER));
                    finish();
                }

                @Override
                public void onFail(String result, String info, String msg) {
                    Tools.dismissWaitDialog();
                    ToastUtil.shortShowToast(msg);
                }
            }, null);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
          // Fills mRecyclerview and headView from the ids in their @InjectView annotations.
          ButterKnife.inject(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in setViews; without it, EventBus would keep a reference to
        // this finished activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
