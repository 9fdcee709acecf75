// Stand-in for Umeng Share's WXCallbackActivity (share SDK, not obtainable): the activity WeChat calls
// back into. With no WeChat app there is nothing to hand on (the sign-in and share stand-ins answer
// directly), so it closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
