/*
 * Shows a login popup over the host activity and runs two sign-in paths: phone number plus SMS
 * verification code, and WeChat authorization through Umeng. Views are wired inside the builder's
 * getChildView callback; the code button goes through getCode, which on success starts a 60-second
 * countdown and sets flag to block repeat requests. Both paths save the returned User in
 * MyApplication, set the JPush alias to the user id, post REFRESH_ORDER and REFRESH_SHOP events,
 * notify the optional onLoginCallBack with LOGIN or WX_LOGIN, and open SellerRequestActivity when
 * the user's type state is "0". Dismissing the popup stops the countdown and clears isShowing.
 */
package com.dorvedex.water.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.dorvedex.water.R;
import com.dorvedex.water.activity.SellerRequestActivity;
import com.dorvedex.water.appliction.MyApplication;
import com.dorvedex.water.entity.User;
import com.dorvedex.water.entity.Vertify;
import com.dorvedex.water.event.EventBuss;
import com.dorvedex.water.http.NetUtils;
import com.dorvedex.water.utils.MD5Util;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import net.solroto.applibrary.base.BaseWebActivity;
import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.haitao.common.utils.AppLog;
import org.haitao.common.utils.RegexValidateUtil;
import org.haitao.common.utils.ToastUtil;

/**
 * 类描述：登录相关
 */

public class LoginUtil {
    /**
     * Host activity, used to build the popup, find its decor view, get system services, start
     * activities, and call Umeng and JPush.
     */
    private Activity context;
    private View anchorView;
    /**
     * Codes passed to onLoginSuccess so the listener can tell which path succeeded: 1 for phone
     * and code, 2 for WeChat.
     */
    private int LOGIN = 1 ;
    private int WX_LOGIN = 2;
    /**
     * Set only in showLoginView, so dismissPop and both login callbacks need showLoginView to have
     * run first.
     */
    public CommonPopupWindow commonPopupWindow;
    public LoginUtil(Activity context , View anchorView){
        this.context = context;
        this.anchorView = anchorView;
    }
    public void dismissPop(){
        commonPopupWindow.dismiss();
    }
    /**
     * Each call builds a new popup and replaces commonPopupWindow, so later dismiss calls act on
     * the most recent one.
     */
    public void showLoginView(){
        commonPopupWindow = new CommonPopupWindow.Builder(context)
                .setView(R.layout.popwindow_login)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.Animation_pushUp)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(PopupWindow popupWindow, View view, int layoutResId) {
                        View logo = view.findViewById(R.id.mLogoImg);
                        // bringToFront moves the logo to the top of its parent's drawing order so
                        // sibling views do not cover it.
                        logo.bringToFront();
                        final EditText mPhoneEt = (EditText) view.findViewById(R.id.mPhoneEt);
                        final EditText mVertiyEt = (EditText) view.findViewById(R.id.mVertiyEt);
                        final TextView mVertiyTv = (TextView) view.findViewById(R.id.mVertiyTv);
                        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.check_box);
                        TextView mLoginTv = (TextView) view.findViewById(R.id.mLoginTv);
                        ImageView mWxLogin = (ImageView) view.findViewById(R.id.mWxLogin);
                        TextView mProtoLL = (TextView) view.findViewById(R.id.mProtoLL);
                        mVertiyTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The number is trimmed before validation, so surrounding spaces
                                // do not make a valid number fail the check.
                                final String phone = mPhoneEt.getText().toString().trim();
                                if (!RegexValidateUtil.checkCellphone(phone)) {
                                    ToastUtil.shortShowToast("请先输入正确的手机号码...");
                                } else {
                                    //获取验证码
                                    getCode(mVertiyTv, phone);
                                }
                            }
                        });
                        mLoginTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final String phone = mPhoneEt.getText().toString().trim();
                                final String vertiy = mVertiyEt.getText().toString().trim();
                                AppLog.e(phone+"==========="+"phone");
                                // Checks run in order (phone format, non-empty code, agreement
                                // box); only the first failure shows a toast, and the request is
                                // sent only when all three pass.
                                if (!RegexValidateUtil.checkCellphone(phone)) {
                                    ToastUtil.shortShowToast("请先输入正确的手机号码...");
                                } else if (TextUtils.isEmpty(vertiy)) {
                                    ToastUtil.shortShowToast("请先输入验证码...");
                                } else if (!checkBox.isChecked()){
                                    ToastUtil.shortShowToast("请先阅读并同意服务协议...");
                                }else {
                                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                                    // The value sent in the IMEI slot is the current time in
                                    // milliseconds as a decimal string.
                                    String IMEI = System.currentTimeMillis() + "";
                                    AppLog.e("IMEI", "IMEI ----"+IMEI);
                                    NetUtils.getInstance().login(phone, vertiy, IMEI, new NetCallBack() {
                                        @Override
                                        public void onSuccess(String result, String msg, ResultModel model) {
                                            // The cast to User matches the User.class result type
                                            // passed to login below.
                                            User user = (User) model.getModel();
                                            MyApplication.getInstance().saveUser(user);
                                            Log.i("MyJPushMessageReceiver", "-" + user.getU_id());
                                            // Sets the JPush alias, with sequence number 1, to the
                                            // user id.
                                            JPushInterface.setAlias(context, 1, user.getU_id());
                                            EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_ORDER));
                                            MyApplication.getInstance().saveUser(user);
                                            EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_SHOP));
                                            // Dismissing here fires the dismiss listener set in
                                            // showLoginView, which stops any running countdown
                                            // before the callback and seller check run.
                                            commonPopupWindow.dismiss();
                                            if (onLoginCallBack!=null){
                                                onLoginCallBack.onLoginSuccess(LOGIN);
                                            }
                                            // The seller request screen opens only when
                                            // u_types_state is exactly "0"; an empty or any other
                                            // value skips it.
                                            if(null != user && !TextUtils.isEmpty(user.getU_types_state()) && TextUtils.equals(user.getU_types_state(), "0")){
                                                context.startActivity(new Intent(context, SellerRequestActivity.class));
                                            }
                                        }

                                        @Override
                                        public void onFail(String result, String info, String msg) {
                                            ToastUtil.shortShowToast(msg);
                                        }
                                    }, User.class);
                                }
                            }
                        });

                        mWxLogin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The WeChat path also needs the agreement box; the popup closes
                                // before authorization starts, so the result reaches
                                // umAuthListener after the popup is gone.
                                if (!checkBox.isChecked()){
                                    ToastUtil.shortShowToast("请先阅读并同意服务协议...");
                                }else {
                                    commonPopupWindow.dismiss();
                                    UMShareAPI.get(context).getPlatformInfo(context, SHARE_MEDIA.WEIXIN, umAuthListener);
                                }
                            }
                        });
                        mProtoLL.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                               Intent intent = new Intent(context, BaseWebActivity.class);
                                intent.putExtra("url","http://agreement-host.example/api.php/Index/agreement?types=1");
                                intent.putExtra("title","注册协议");
                                context.startActivity(intent);
                            }
                        });

                    }

                })
                .setOutsideTouchable(true)
                .create();
        // Shown centered over the activity's decor view with zero offset.
        commonPopupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Public flag for callers to check whether the popup is up; onDismiss sets it back to
        // false.
        isShowing = true;
        commonPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppLog.e("=========onDismiss111==============");
                if (mTimer != null) {
                    AppLog.e("=========onDismiss222==============");
                    mTimer.cancel();
                    // cancel alone does not run onFinish, so it is called by hand to clear flag
                    // and restore the button text, letting the next popup request a code at once.
                    mTimer.onFinish();
                }
                isShowing = false;
            }
        });
    }

    /**
     * While flag is true (a code was sent and the countdown is running) a tap only shows a toast.
     * The button is made unclickable during the request and made clickable again on both success
     * and failure.
     */
    private void getCode(final TextView mVertiyTv, String phone) {
        if (flag) {
            ToastUtil.shortShowToast("验证码已经发送过了");
        } else {
            mVertiyTv.setClickable(false);
            String types = "1";
            String state = "1";
            // The sign is the MD5 of phone, types and state joined by "&"; for phone 13812345678
            // the input string is "13812345678&1&1".
            String sign = MD5Util.getMD5Str(phone + "&" + types + "&" + state);
            NetUtils.getInstance().verify(phone, types, state, sign, new NetCallBack() {
                @Override
                public void onSuccess(String result, String msg, ResultModel model) {
                    //发送成功
                    vertifyEntity = (Vertify) model.getModel();
                    ToastUtil.shortShowToast(msg);
                    // flag is set only on success, so after a failed request the user can ask
                    // again straight away.
                    flag = true;
                    mVertiyTv.setClickable(true);
                    startTimmer(mVertiyTv);
                }

                @Override
                public void onFail(String result, String info, String msg) {
                    mVertiyTv.setClickable(true);
                    ToastUtil.shortShowToast(msg);
                }
            }, Vertify.class);
        }

    }

    private android.os.CountDownTimer mTimer;

    /**
     * Counts down 60000 ms in 1000 ms ticks and labels the button with whole seconds left; integer
     * division truncates, so 45800 ms shows 45.
     */
    private void startTimmer(final TextView mVertiyTv) {
        mTimer = new android.os.CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mVertiyTv.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                // Clearing flag here is what allows getCode to send a new request.
                flag = false;
                mVertiyTv.setText("获取验证码");
            }
        };
        mTimer.start();
    }


    /**
     * 是否已发送验证码
     */
    private boolean flag;
    private Vertify vertifyEntity;
    /**
     * Starts false, becomes true after showLoginView shows the popup, and returns to false in the
     * dismiss listener.
     */
    public boolean isShowing = false;
    /**
     * Receives the result of the getPlatformInfo call made from the WeChat button and, on
     * completion, exchanges the WeChat profile for an app login.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, final Map<String, String> data) {
            //返回的信息
            String openid = data.get("openid");
            // Values are read by the keys "openid", "name" and "iconurl"; a missing key yields
            // null, which is passed to wxLogin as is.
            String nickname = data.get("name");
            String headimgurl = data.get("iconurl");
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            String IMEI = System.currentTimeMillis() + "";
            AppLog.e("IMEI","IMEI ----"+IMEI);
            NetUtils.getInstance().wxLogin(openid, nickname, headimgurl, IMEI, new NetCallBack() {
                @Override
                public void onSuccess(String result, String msg, ResultModel model) {
                    Toast.makeText(context, "登录成功!", Toast.LENGTH_SHORT).show();
                    // As in the phone path, the result type User.class passed below makes this
                    // cast match.
                    User user = (User) model.getModel();
                    MyApplication.getInstance().saveUser(user);
                    JPushInterface.setAlias(context, 1, user.getU_id());
                    //刷新界面
                    EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_ORDER));
                    EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_SHOP));
                    // Unlike the phone path, the listener is notified and the seller check runs
                    // before the popup dismiss call.
                    if (onLoginCallBack!=null){
                        onLoginCallBack.onLoginSuccess(WX_LOGIN);
                    }
                    if(null != user && !TextUtils.isEmpty(user.getU_types_state()) && TextUtils.equals(user.getU_types_state(), "0")){
                        context.startActivity(new Intent(context, SellerRequestActivity.class));
                    }
                    commonPopupWindow.dismiss();
                }

                @Override
                public void onFail(String result, String info, String msg) {
                    ToastUtil.shortShowToast(msg);
                }
            }, User.class);

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Logs platform, action and the error message, then tells the user the login failed.
            Log.i("XXX", platform.toString() + "-" + action + "-" + t.getLocalizedMessage());
            Toast.makeText(context, "登录失败！", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            // The user cancelled authorization; only a toast is shown and no login request is
            // made.
            Toast.makeText(context, "登录取消!", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Optional; when null, both login paths skip the notification and continue.
     */
    private onLoginCallBack onLoginCallBack;
    public void setOnLoginListener(onLoginCallBack onLoginCallBack){
        this.onLoginCallBack = onLoginCallBack;
    }
    /**
     * Implemented by callers who need to react after login; loginType is LOGIN (1) or WX_LOGIN
     * (2).
     */
    public interface  onLoginCallBack{
        void onLoginSuccess(int loginType);
    }
}
