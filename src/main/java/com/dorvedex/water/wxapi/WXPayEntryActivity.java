/*
 * Receives Weixin payment results and shows them to the user. onCreate and onNewIntent both pass
 * the delivering intent to the IWXAPI, which calls back onReq or onResp on this activity. onResp
 * first posts a RED_DOT_PAY event on the default EventBus. It then maps the error code to a
 * message and shows it in a dialog whose dismissal finishes the activity.
 */
package com.dorvedex.water.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.dorvedex.water.R;
import com.dorvedex.water.event.EventBuss;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.haitao.common.utils.AppLog;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	private IWXAPI api;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        AppLog.e("===============000===========");
        // The API is created only here, so onNewIntent relies on onCreate having run first;
        // handleIntent dispatches to onReq or onResp below.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }
    
    @Override  
	protected void onNewIntent(Intent intent) {  
		super.onNewIntent(intent);  
		// setIntent keeps getIntent current for a reused instance before the new intent is
		// handled.
		setIntent(intent);  
		api.handleIntent(intent, this);  
		AppLog.e("===============aaa===========");
	}  


	@Override
	public void onReq(BaseReq req) {
		AppLog.e("===============111==========="+String.valueOf(req.checkArgs()));
	}


	@Override
	public void onResp(BaseResp resp) {
		// The event is posted for every response, before the error code is checked, so listeners
		// hear of success and failure alike.
		EventBus.getDefault().post(new EventBuss(EventBuss.RED_DOT_PAY));
		AppLog.e(resp.errStr+"===============222==========="+String.valueOf(resp.errCode));
		// Codes not listed below leave the message empty, so the dialog then shows only its title.
		String result = "";
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = "授权失败!";
			break;
		case BaseResp.ErrCode.ERR_COMM:
			result = "支付失败!";
			break;
		case BaseResp.ErrCode.ERR_OK:
			AppLog.e("===============onResp支付成功=================");
			result = "支付成功!";
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = "您已取消支付!";
			break;
		case BaseResp.ErrCode.ERR_UNSUPPORT:
			result = "微信不支持!";
			break;
		case BaseResp.ErrCode.ERR_SENT_FAILED:
			result = "支付失败!";
			break;
		}

		// The activity finishes once the user has closed the dialog.
		new AlertDialog.Builder(this).setTitle("提示").setMessage(result)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						finish();

					}
				})
				.show();
	}
}
