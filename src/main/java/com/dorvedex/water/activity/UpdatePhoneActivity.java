/*
 * Lets a logged-in user change the phone number by requesting a verification code for the new
 * number and then submitting number plus code. Both buttons go through onViewClicked. The code
 * button validates the number and calls getCode, which sends a signed request and, on success,
 * sets flag and starts a 60-second countdown; flag blocks further requests until the countdown's
 * onFinish clears it. The submit button validates number and code, needs the application's user,
 * shows a wait dialog and closes the screen only when the server returns code "1".
 */
package com.dorvedex.water.activity;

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
import com.dorvedex.water.entity.CodeInfo;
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

public class UpdatePhoneActivity extends BaseActivity {

    @InjectView(R.id.mPhoneEt)
    EditText mPhoneEt;
    @InjectView(R.id.mVertiyEt)
    EditText mVertiyEt;
    @InjectView(R.id.mVertiyTv)
    TextView mVertiyTv;
    @InjectView(R.id.mLoginTv)
    TextView mLoginTv;

    /**
     * True from a successful code request until the countdown finishes; while true, getCode only
     * shows a toast.
     */
    private boolean flag;
    private CountDownTimer mTimer;
    private Vertify vertifyEntity;

    @Override
    public int getRootViewId() {
        return R.layout.activity_update_phone;
    }

    @Override
    public void setViews() {
        setTitleTv("修改手机号");
    }

    @Override
    public void initData() {

        mVertiyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, clearing included, and nothing switches the background
                // back.
                mLoginTv.setBackground(getResources().getDrawable(R.drawable.shape_cornor_green));
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and wires both click targets to onViewClicked.
        ButterKnife.inject(this);
    }

    @OnClick({R.id.mVertiyTv, R.id.mLoginTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mVertiyTv:
                String phone = mPhoneEt.getText().toString().trim();
                if (RegexValidateUtil.checkCellphone(phone)) {
                    getCode(mVertiyTv, phone);
                } else {
                    ToastUtil.shortShowToast("请先输入正确的手机号码...");
                }
                break;
            // Checks run in order: number format, then a non-empty code, then a logged-in user;
            // the first failure shows its toast and stops.
            case R.id.mLoginTv:
                String mPhone = mPhoneEt.getText().toString().trim();
                String mVertiy = mVertiyEt.getText().toString().trim();
                AppLog.e("===========" + "phone vertiy" + "===========");
                if (RegexValidateUtil.checkCellphone(mPhone)) {
                    if (TextUtils.isEmpty(mVertiy)) {
                        ToastUtil.shortShowToast("请先输入验证码...");
                    } else {
                        // Without a user held by the application the request is never sent and
                        // only a login prompt shows.
                        User userEntity = MyApplication.getInstance().user;
                        if (userEntity != null) {
                            Tools.showDialog(this);
                            NetUtils.getInstance().setPhone(userEntity.getU_id(), mPhone, mVertiy, new NetCallBack() {
                                @Override
                                public void onSuccess(String result, String msg, ResultModel model) {
                                    Tools.dismissWaitDialog();
                                    CodeInfo codeEntity = (CodeInfo) model.getModel();
                                    ToastUtil.shortShowToast(msg);
                                    // The server message is toasted either way; only code "1"
                                    // closes the screen, so any other code leaves the user on the
                                    // form to retry.
                                    if (TextUtils.equals(codeEntity.getCode(), "1")) {
                                        finish();
                                    }
                                }

                                @Override
                                public void onFail(String result, String info, String msg) {
                                    Tools.dismissWaitDialog();
                                    ToastUtil.shortShowToast(msg);
                                }
                            }, CodeInfo.class);
                        } else {
                            ToastUtil.shortShowToast("请先登录...");
                        }
                    }
                } else {
                    ToastUtil.shortShowToast("请先输入正确的手机号码...");
                }
                break;
        }
    }

    private void getCode(final TextView mVertiyTv, final String mPhone) {
        if (flag) {
            ToastUtil.shortShowToast("验证码已经发送过了");
            return;
        } else {
            // Disabled while the request is pending so repeated taps send one request; both
            // callbacks re-enable it.
            mVertiyTv.setClickable(false);
            final String str_model = "3";
            final String str_type = "1";
            // The sign is the MD5 of phone, type and model joined by "&", e.g. "<phone>&1&3", and
            // is sent alongside the same three values.
            String tem = mPhone + "&" + str_type + "&" + str_model;
            String sign = MD5Util.getMD5Str(tem);
            NetUtils.getInstance().verify(mPhone, str_type, str_model, sign, new NetCallBack() {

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
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division of the remaining milliseconds gives whole seconds; e.g. 45300
                // ms shows 45.
                mVertiyTv.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                // Clearing flag here is what allows a new code request.
                flag = false;
                mVertiyTv.setText("获取验证码");
            }
        };
        mTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            AppLog.e("=========onDismiss222==============");
            mTimer.cancel();
            // cancel stops the ticks but does not call onFinish itself, so it is called directly
            // to reset flag and the label text.
            mTimer.onFinish();
        }
    }
}
