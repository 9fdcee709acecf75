package com.dorvedex.water.wxpay;

import android.app.Activity;

import com.dorvedex.water.entity.WxPay;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.haitao.common.utils.ToastUtil;

/**
 * Hands a WX_INDEX prepay order to the WeChat app. The outcome comes back to
 * WXPayEntryActivity; if WeChat can't take the request, the user is told here.
 */
public class WXPayHelper {

    public interface PayListener {
        void onPayFail(String msg);
    }

    private final Activity activity;
    private final PayListener listener;

    private WXPayHelper(Activity activity, PayListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public static WXPayHelper getInstance(Activity activity, PayListener listener) {
        return new WXPayHelper(activity, listener);
    }

    public void directPay(WxPay wxPay) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, wxPay.getAppid());
        api.registerApp(wxPay.getAppid());
        PayReq req = new PayReq();
        req.appId = wxPay.getAppid();
        req.partnerId = wxPay.getPartnerid();
        req.prepayId = wxPay.getPrepayid();
        req.packageValue = wxPay.getPackage();
        req.nonceStr = wxPay.getNoncestr();
        req.timeStamp = wxPay.getTimestamp();
        req.sign = wxPay.getSign();
        if (!api.sendReq(req)) {
            String msg = "未安装微信，无法支付";
            ToastUtil.shortShowToast(msg);
            if (listener != null) {
                listener.onPayFail(msg);
            }
        }
    }
}
