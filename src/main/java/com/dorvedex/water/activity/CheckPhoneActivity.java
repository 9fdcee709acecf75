/*
 * Screen that checks the signed-in user's bound phone number with an SMS code before opening
 * SetPassWordActivity. The code button runs getCode, which signs and sends a code request and, on
 * success, starts a 60-second countdown; the flag field blocks more requests until the countdown's
 * onFinish clears it. The login button validates the phone and code, requires MyApplication's
 * user, and sends both with the user id; the response code chooses between a toast and moving on.
 * onDestroy cancels any running timer.
 */
package com.dorvedex.water.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvedex.water.R;
import com.dorvedex.water.appliction.MyApplication;
import com.dorvedex.water.entity.PwdVertify;
import com.dorvedex.water.entity.User;
import com.dorvedex.water.entity.Vertify;
import com.dorvedex.water.http.NetUtils;
import com.dorvedex.water.utils.MD5Util;
import com.dorvedex.water.utils.Tools;

import net.solroto.applibrary.base.BaseActivity;
import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

import org.haitao.common.utils.AppLog;
import org.haitao.common.utils.RegexValidateUtil;
import org.haitao.common.utils.ToastUtil;

public class CheckPhoneActivity extends BaseActivity {


    @InjectView(R.id.mPhoneEt)
    EditText mPhoneEt;
    @InjectView(R.id.mVertiyEt)
    EditText mVertiyEt;
    @InjectView(R.id.mVertiyTv)
    TextView mVertiyTv;
    @InjectView(R.id.mLoginTv)
    TextView mLoginTv;
    /**
     * Created anew by startTimmer after each successful code request; stays null until the first
     * one, which is why onDestroy checks it.
     */
    private CountDownTimer mTimer;
    /**
     * True from a successful code request until the countdown ends; while it is true, getCode only
     * shows a toast instead of sending.
     */
    private boolean flag;
    /**
     * Holds the parsed response of the latest successful code request.
     */
    private Vertify vertifyEntity;

    @Override
    public int getRootViewId() {
        return R.layout.activity_check_phone;
    }

    @Override
    public void setViews() {
        setTitleTv("验证手机号");
    }

    @Override
    public void initData() {

        // The background is set on every edit, including clearing the field, and is not reset
        // anywhere in this class, so the login button stays green once the field has been touched.
        mVertiyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mLoginTv.setBackground(getResources().getDrawable(R.drawable.shape_cornor_green));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the annotated view fields and attaches onViewClicked to both buttons.
        ButterKnife.inject(this);
    }

    @OnClick({R.id.mVertiyTv, R.id.mLoginTv})
    public void onViewClicked(View view) {
        // Both buttons share this handler, and the view id picks the branch.
        switch (view.getId()) {

            case R.id.mVertiyTv:
                String phone = mPhoneEt.getText().toString().trim();
                // The phone is validated before any request, so an invalid number never reaches
                // getCode.
                if(!RegexValidateUtil.checkCellphone(phone)){
                    ToastUtil.shortShowToast("请先输入正确的手机号码...");
                    return;
                }

                getCode(mVertiyTv,phone);
                break;
            case R.id.mLoginTv:
                // The phone is read and validated again because the field may have changed since
                // the code was sent; response code 3 reports a mismatch with the bound number.
                final String mPhone = mPhoneEt.getText().toString().trim();
                String mVertiy = mVertiyEt.getText().toString().trim();
                AppLog.e(mPhone+"===========phone vertiy===========");
                if(!RegexValidateUtil.checkCellphone(mPhone)){
                    ToastUtil.shortShowToast("请先输入正确的手机号码...");
                    return;
                }

                if(TextUtils.isEmpty(mVertiy)){
                    ToastUtil.shortShowToast("请先输入验证码...");
                    return;
                }

                // The request needs the user id, so a null user is refused here before the wait
                // dialog opens.
                User user = MyApplication.getInstance().user;
                if(user==null){
                    ToastUtil.shortShowToast("请先登录...");
                    return;
                }
                // The wait dialog is dismissed in both callbacks, so it closes on success and on
                // failure.
                Tools.showDialog(this);
                NetUtils.getInstance().pwdVertify(user.getU_id(), mPhone, mVertiy, new NetCallBack() {
                    @Override
                    public void onSuccess(String result, String msg, ResultModel model) {
                        Tools.dismissWaitDialog();
                        PwdVertify pwdVertify = (PwdVertify) model.getModel();
                        // Codes other than 0 to 3 match no case and show nothing, which leaves the
                        // user on this screen.
                        switch (pwdVertify.getCode()){
                            case "0":
                                ToastUtil.shortShowToast("验证码错误");
                            break;
                            case "1":
                                ToastUtil.shortShowToast("验证成功");
                                startActivity(new Intent(CheckPhoneActivity.this,SetPassWordActivity.class));
                                // finish removes this screen, so Back from SetPassWordActivity
                                // does not return to it.
                                finish();
                                break;
                            case "2":
                                ToastUtil.shortShowToast("未绑定手机号");
                                break;
                            case "3":
                                ToastUtil.shortShowToast("绑定的手机号与输入的不符合");
                                break;
                        }
                    }

                    @Override
                    public void onFail(String result, String info, String msg) {
                        Tools.dismissWaitDialog();
                        ToastUtil.shortShowToast(msg);
                    }
                }, PwdVertify.class);
                break;
        }
    }

    private void getCode(final TextView mVertiyTv, String phone) {
        if(flag){
            ToastUtil.shortShowToast("验证码已经发送过了");
        }else {

            // Disabling the view blocks repeat taps while the request is in flight; both callbacks
            // enable it again.
            mVertiyTv.setClickable(false);
            String state = "4";
            String tel = phone;
            String types = "1";
            // The sign is the MD5 of tel, types and state joined by '&', for example the MD5 of
            // "<phone>&1&4" for this request.
            String sign = MD5Util.getMD5Str(tel + "&" + types + "&" + state);

            NetUtils.getInstance().verify(phone, types, state, sign, new NetCallBack() {
                @Override
                public void onSuccess(String result, String msg, ResultModel model) {
                    vertifyEntity = (Vertify) model.getModel();
                    ToastUtil.shortShowToast(msg);
                    flag = true;
                    mVertiyTv.setClickable(true);
                    // 页面已关闭时不再启动倒计时
                    if (!isFinishing()) {
                        startTimmer(mVertiyTv);
                    }
                }

                @Override
                public void onFail(String result, String info, String msg) {
                    mVertiyTv.setClickable(true);
                    ToastUtil.shortShowToast(msg);
                }
            }, Vertify.class);
        }
    }

    private void startTimmer(final TextView mVertiyTv) {

        // Sixty seconds, ticking once per second; onFinish resets flag and the label so a new code
        // can be requested.
        mTimer = new CountDownTimer(1000*60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so with 59 500 ms left the label shows 59.
                mVertiyTv.setText(millisUntilFinished / 1000 +"秒后重发");
            }

            @Override
            public void onFinish() {
                CheckPhoneActivity.this.flag = false;
                mVertiyTv.setText("获取验证码");
            }
        };

        mTimer.start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mTimer!=null){

            AppLog.e("=========onDismiss222==============");
            mTimer.cancel();
            // Calling onFinish right after cancel clears flag and restores the label text, which
            // cancel alone does not do.
            mTimer.onFinish();
        }
    }
}
