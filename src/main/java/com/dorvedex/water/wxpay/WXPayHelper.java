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

    private final Activity activity;

    private WXPayHelper(Activity activity) {
        this.activity = activity;
    }

    /** listener is unused (callers pass null): the outcome goes to WXPayEntryActivity. */
    public static WXPayHelper getInstance(Activity activity, Object listener) {
        return new WXPayHelper(activity);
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
            ToastUtil.shortShowToast("未安装微信，无法支付");
        }
    }
}
