/*
 * payV2 is a three-step chain: a NetUtils POST whose callback gets the order string, a new worker
 * thread for the blocking PayTask call, then a main-looper Handler post for the toast and event.
 * The only state is the activity handed to PayTask, so each payV2 call runs on its own.
 */
package com.dorvedex.water.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.dorvedex.water.entity.OrderDetail;
import com.dorvedex.water.event.EventBuss;
import com.dorvedex.water.http.APPURL;
import com.dorvedex.water.http.NetUtils;

import java.util.HashMap;
import java.util.Map;

import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.haitao.common.utils.ToastUtil;

/**
 * Alipay checkout of one order: the server signs the order string (ALIPAY_INDEX), Alipay's
 * PayTask runs off the main thread, and its answer is shown on the main thread. Paid
 * (resultStatus 9000) posts RED_DOT_PAY, as WXPayEntryActivity does for WeChat.
 */
public class AliPayUtil {

    private final Activity activity;

    public AliPayUtil(Activity activity) {
        this.activity = activity;
    }

    public void payV2(OrderDetail orderDetail) {
        Map<String, Object> params = new HashMap<>();
        // orderids and order_price come from the order detail; product_name is fixed text sent
        // with every order.
        params.put("orderids", orderDetail.getOrders());
        params.put("order_price", orderDetail.getPay_price());
        params.put("product_name", "小福鲜订单支付");
        NetUtils.getInstance().norPost(APPURL.ALIPAY_INDEX, params, new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel model) {
                final String orderInfo = (String) model.getModel();
                // PayTask.payV2 blocks until Alipay returns, so it runs on its own thread rather
                // than the main one.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // true asks Alipay to show its loading indicator while the payment runs.
                        final Map<String, String> answer = new PayTask(activity).payV2(orderInfo, true);
                        // Back on the main looper, because showResult shows toasts and posts the
                        // event.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                showResult(answer.get("resultStatus"));
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onFail(String result, String info, String msg) {
                // Only the server's message is shown; no payment is started.
                ToastUtil.shortShowToast(msg);
            }
        }, String.class);
    }

    private void showResult(String resultStatus) {
        // TextUtils.equals accepts null, so a missing resultStatus falls through to the failure
        // branch.
        if (TextUtils.equals(resultStatus, "9000")) {
            ToastUtil.shortShowToast("支付成功");
            EventBus.getDefault().post(new EventBuss(EventBuss.RED_DOT_PAY));
        } else {
            // 6001 gets its own message; every other code, null included, is shown as a failure.
            ToastUtil.shortShowToast(TextUtils.equals(resultStatus, "6001") ? "支付未完成" : "支付失败");
        }
    }
}
