/*
 * Entry activity for Weixin callbacks; all handling is inherited from WXCallbackActivity.
 */
package com.dorvedex.water.wxapi;

import android.os.Bundle;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
