/*
 * Shows an existing order's address, delivery time, note and price breakdown, lets the user pick
 * Alipay or WeChat, and on confirm starts payment. initData reads the order and the isPayAgain
 * flag from the launching intent and fills the views. The payType field is shared by initData, the
 * click handler and changePayMent. Confirming first reports the chosen payment type to the server
 * through payAgain; only on success does the matching payment flow start. A RED_DOT_PAY event on
 * the EventBus, received between setViews and onDestroy, closes the screen.
 */
package com.dorvedex.water.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvedex.water.R;
import com.dorvedex.water.alipay.AliPayUtil;
import com.dorvedex.water.entity.OrderDetail;
import com.dorvedex.water.entity.WxPay;
import com.dorvedex.water.event.EventBuss;
import com.dorvedex.water.http.NetUtils;
import com.dorvedex.water.wxpay.WXPayHelper;

import java.text.DecimalFormat;

import net.solroto.applibrary.base.BaseActivity;
import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.haitao.common.utils.AppLog;
import org.haitao.common.utils.ToastUtil;

public class OrderPayActivity extends BaseActivity {


    @InjectView(R.id.mNoAddrLL)
    LinearLayout mNoAddrLL;
    @InjectView(R.id.mAddrName)
    TextView mAddrName;
    @InjectView(R.id.mAddrPhone)
    TextView mAddrPhone;
    @InjectView(R.id.mAddrPlace)
    TextView mAddrPlace;
    @InjectView(R.id.mHaveAddrLL)
    LinearLayout mHaveAddrLL;
    @InjectView(R.id.mTimeTv)
    TextView mTimeTv;
    @InjectView(R.id.mTwoHourLL)
    RelativeLayout mTwoHourLL;
    @InjectView(R.id.mOrderMarkEt)
    TextView mOrderMarkEt;
    @InjectView(R.id.mOrderMarkRv)
    RelativeLayout mOrderMarkRv;
    @InjectView(R.id.mAliPayImg)
    ImageView mAliPayImg;
    @InjectView(R.id.mAliPayRv)
    RelativeLayout mAliPayRv;
    @InjectView(R.id.mWxPayImg)
    ImageView mWxPayImg;
    @InjectView(R.id.mWxPayRv)
    RelativeLayout mWxPayRv;
    @InjectView(R.id.mPointsTv)
    TextView mPointsTv;
    @InjectView(R.id.mPointsImg)
    ImageView mPointsImg;
    @InjectView(R.id.mPointsRv)
    RelativeLayout mPointsRv;
    @InjectView(R.id.mRemainTv)
    TextView mRemainTv;
    @InjectView(R.id.mRemainImg)
    ImageView mRemainImg;
    @InjectView(R.id.mRemainRv)
    RelativeLayout mRemainRv;
    @InjectView(R.id.mGoodsMoney)
    TextView mGoodsMoney;
    @InjectView(R.id.mTranspMoney)
    TextView mTranspMoney;
    @InjectView(R.id.mPointsMoney)
    TextView mPointsMoney;
    @InjectView(R.id.mFinalMoney)
    TextView mFinalMoney;
    @InjectView(R.id.mCaculateTv)
    TextView mCaculateTv;
    @InjectView(R.id.mBootomRv)
    RelativeLayout mBootomRv;
    @InjectView(R.id.head_view)
    RelativeLayout headView;
    /**
     * The payment method in use. 1 means Alipay and 2 means WeChat, and any other value read from
     * the order falls back to 1.
     */
    private int payType = 1;
    public OrderDetail orderDetail;
    /**
     * When true, the screen closes as soon as payAgain succeeds and the payment flow has been
     * started.
     */
    Boolean isPayAgain = false;//重新支付

    @Override
    public int getRootViewId() {
        return R.layout.activity_order_pay;
    }

    /**
     * The subscriber runs on the main thread, so finish is called on the UI thread. Its priority
     * of 100 orders it ahead of lower-priority subscribers for the same event.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event) {
        AppLog.e("=====OrderPayActivity==========onDataSynEvent=================");
        // Every other state is only logged.
        if (event.getState() == EventBuss.RED_DOT_PAY) {
            AppLog.e("=======OrderPayActivity========onDataSynEvent=================支付");
            finish();
        }
    }

    @Override
    public void setViews() {
        // Registering here is what lets the payment event reach onDataSynEvent. Paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        setTitleTv("订单支付");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            orderDetail = (OrderDetail) getIntent().getSerializableExtra("orderDetail");
            isPayAgain = getIntent().getBooleanExtra("isPayAgain", false);
            AppLog.e("===============orderDetail=================" + orderDetail.toString());
            mAddrName.setText(orderDetail.getAddress_name());
            mAddrPhone.setText(orderDetail.getAddress_tel());
            mAddrPlace.setText(orderDetail.getAddress());
            mTimeTv.setText(orderDetail.getDistribu_time());
            // An empty or null note shows a fixed placeholder instead of a blank field.
            mOrderMarkEt.setText(TextUtils.isEmpty(orderDetail.getContent()) ? "暂无备注" : orderDetail.getContent());
            // Each amount passes through delectpoint, so a value such as "8" shows as "￥8.00". The
            // points deduction is shown with a leading minus sign.
            mGoodsMoney.setText("￥" + delectpoint(orderDetail.getPrice()));
            mPointsMoney.setText("-￥" + delectpoint(orderDetail.getIntegral_price()));
            mTranspMoney.setText("￥" + delectpoint(orderDetail.getFreight_price()));
            mFinalMoney.setText("￥" + delectpoint(orderDetail.getPay_price()));
            String pay_type = orderDetail.getPay_type();
            // The order's stored pay type is parsed into a number. "2" selects the WeChat icon,
            // and any value other than 1 or 2 resets payType to 1 without touching the icons.
            payType = Integer.parseInt(pay_type);
            switch (payType) {
                case 1://支付宝
                    setPayImg(mAliPayImg, mWxPayImg, mRemainImg);
                    break;
                case 2://微信
                    setPayImg(mWxPayImg, mRemainImg, mAliPayImg);
                    break;
                default:
                    payType = 1;
                    break;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This fills the @InjectView fields and wires the three click listeners through the
        // generated injector. It runs after super.onCreate.
        ButterKnife.inject(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the subscriber that setViews registered, so events stop arriving once the
        // activity is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The two rows only change the selection and its icons. The confirm view sends whatever
     * payType is current at that moment.
     */
    @OnClick({R.id.mAliPayRv, R.id.mWxPayRv, R.id.mCaculateTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mAliPayRv://支付宝
                payType = 1;
                setPayImg(mAliPayImg, mWxPayImg, mRemainImg);
                break;
            case R.id.mWxPayRv://微信
                payType = 2;
                setPayImg(mWxPayImg, mRemainImg, mAliPayImg);
                break;
            case R.id.mCaculateTv:
                // Both branches pass payType on unchanged, and changePayMent picks the flow itself
                // after the server answers.
                if (payType == 1) {//支付宝的
                    changePayMent(payType);
                } else {//微信
                    changePayMent(payType);
                }
                break;
        }
    }

    /**
     * Sends the order id and the payment type as text ("1" or "2") to payAgain. The payment SDK
     * starts only inside onSuccess, so a failed server call never opens a payment screen.
     */
    private void changePayMent(final int paymaent) {
        NetUtils.getInstance().payAgain(orderDetail.getO_id(), paymaent + "", new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel model) {
                if (paymaent == 1) {
                    new AliPayUtil(OrderPayActivity.this).payV2(orderDetail);
                } else {
                    wxPay();
                }

                //重新支付后关闭界面
                if (isPayAgain) {
                    finish();
                }
            }

            @Override
            public void onFail(String result, String info, String msg) {
                ToastUtil.shortShowToast("下单失败");
            }
        }, null);
    }

    private void wxPay() {
        // WeChat takes the amount as whole cents, so "12.50" becomes 1250. Rounded to the nearest
        // cent, since the float product can land just below it ("0.53" gives 52.999996).
        String order_price = orderDetail.getPay_price();
        float v1 = Float.parseFloat(order_price);
        int o_price = Math.round(v1 * 100);
        Log.i("XXX", orderDetail.getOrders() + "---" + o_price);
        // Sends the order number, the amount in cents as text and a fixed description. Passing
        // WxPay.class makes the success model a WxPay instance.
        NetUtils.getInstance().wxIndex(orderDetail.getOrders(), "" + o_price, "小福鲜订单支付", new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel model) {
                WxPay wxPay = (WxPay) model.getModel();
                Log.i("XXX", "" + wxPay.getAppid());
                // Starts WeChat payment with the parameters the server returned, then closes this
                // screen.
                WXPayHelper.getInstance(OrderPayActivity.this, null).directPay(wxPay);
                finish();
            }

            @Override
            public void onFail(String result, String info, String msg) {
                ToastUtil.shortShowToast(msg);
            }
        }, WxPay.class);
    }

    /**
     * The first view gets the selected icon and the other two get the default one. Argument order
     * therefore decides the selection; for WeChat the call is (wx, remain, ali).
     */
    private void setPayImg(ImageView img1, ImageView img2, ImageView img3) {
        img1.setImageResource(R.mipmap.icon_dh);
        img2.setImageResource(R.mipmap.icon_mr);
        img3.setImageResource(R.mipmap.icon_mr);
    }

    //转换金额
    private String delectpoint(String all_price) {
        // Always prints two decimals and one integer digit at least: "12.5" gives "12.50", "3"
        // gives "3.00" and "0" gives "0.00". DecimalFormat rounds half-even by default. A null or
        // non-numeric string throws.
        double price = Double.parseDouble(all_price);
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(price);
    }

}
