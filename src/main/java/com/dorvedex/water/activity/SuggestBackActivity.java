/*
 * Sends one feedback entry. The title bar's submit button checks the text, then the phone format,
 * then that a user is saved, and only then calls suggestCallback with the phone, the user id and
 * the text. A wait dialog covers the request and is dismissed on both outcomes.
 */
package com.dorvedex.water.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.InjectView;

import com.dorvedex.water.R;
import com.dorvedex.water.appliction.MyApplication;
import com.dorvedex.water.entity.User;
import com.dorvedex.water.http.NetUtils;
import com.dorvedex.water.utils.Tools;

import net.solroto.applibrary.base.BaseActivity;
import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

import org.haitao.common.utils.RegexValidateUtil;
import org.haitao.common.utils.ToastUtil;

/**
 * Feedback form: the text and a contact phone (prefilled with the login phone) go to
 * SUGGEST_CALLBACK; success toasts msg and closes.
 */
public class SuggestBackActivity extends BaseActivity {
    @InjectView(R.id.mSuggestEt)
    EditText mSuggestEt;
    @InjectView(R.id.mSuggestPhoneEt)
    EditText mSuggestPhoneEt;

    @Override
    public int getRootViewId() {
        return R.layout.activity_suggest_back;
    }

    @Override
    public void setViews() {
        setTitleTv("意见反馈");
        setNextTv("提交");
        getNextTv().setTextColor(getResources().getColor(R.color.app_color));
        setNextOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mSuggestEt.getText().toString().trim();
                String phone = mSuggestPhoneEt.getText().toString().trim();
                // The user is read on each tap, so a login made before tapping is picked up.
                User user = MyApplication.getInstance().user;
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.shortShowToast("请先输入您的意见或建议...");
                } else if (!RegexValidateUtil.checkCellphone(phone)) {
                    ToastUtil.shortShowToast("请先输入正确的手机号码...");
                } else if (user == null) {
                    ToastUtil.shortShowToast("请先登录...");
                } else {
                    submit(phone, user.getU_id(), content);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Prefilled only when a user is saved; otherwise the phone box stays as the layout leaves
        // it.
        User user = MyApplication.getInstance().user;
        if (user != null) {
            // The phone box is filled from the saved user's getName value, and the text stays
            // editable.
            mSuggestPhoneEt.setText(user.getName());
        }
    }

    private void submit(String phone, String u_id, String content) {
        Tools.showDialog(this);
        // Passes null as the result class because only msg is used.
        NetUtils.getInstance().suggestCallback(phone, u_id, content, new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel model) {
                Tools.dismissWaitDialog();
                ToastUtil.shortShowToast(msg);
                // Closes only on success; on failure the typed text stays for another try.
                finish();
            }

            @Override
            public void onFail(String result, String info, String msg) {
                Tools.dismissWaitDialog();
                ToastUtil.shortShowToast(msg);
            }
        }, null);
    }
}
