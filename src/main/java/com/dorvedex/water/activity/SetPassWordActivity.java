/*
 * Sets the pay password for the logged-in user. Each EditText has a TextWatcher that copies its
 * trimmed text into pass or pass_ and shows the dot for the newest character. Each also has a key
 * listener that hides the dot of a deleted character on backspace. The save button reads only
 * those two strings, not the inputs, and calls setPwd when they are valid and equal.
 */
package com.dorvedex.water.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.dorvedex.water.R;
import com.dorvedex.water.appliction.MyApplication;
import com.dorvedex.water.entity.User;
import com.dorvedex.water.http.NetUtils;
import com.dorvedex.water.utils.Tools;

import net.solroto.applibrary.base.BaseActivity;
import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

import org.haitao.common.utils.ToastUtil;

/**
 * Screen for setting a six-digit pay password. Each of the two inputs drives its own row of six
 * TextView dots, and the save button submits pass once the second row repeats it.
 */
public class SetPassWordActivity extends BaseActivity {
    @InjectView(R.id.password)
    EditText password;
    private String pass;
    /**
     * Read from the "pwd" intent extra, false when absent; it only decides whether the title is
     * set a second time.
     */
    public boolean pwd;
    @InjectView(R.id.img1)
    TextView img1;
    @InjectView(R.id.img2)
    TextView img2;
    @InjectView(R.id.img3)
    TextView img3;
    @InjectView(R.id.img4)
    TextView img4;
    @InjectView(R.id.img5)
    TextView img5;
    @InjectView(R.id.img6)
    TextView img6;
    @InjectView(R.id.password_)
    EditText password_;
    @InjectView(R.id.img1_)
    TextView img1_;
    @InjectView(R.id.img2_)
    TextView img2_;
    @InjectView(R.id.img3_)
    TextView img3_;
    @InjectView(R.id.img4_)
    TextView img4_;
    @InjectView(R.id.img5_)
    TextView img5_;
    @InjectView(R.id.img6_)
    TextView img6_;
    private String pass_;

    @Override
    public int getRootViewId() {
        return R.layout.activity_set_password;
    }

    @Override
    public void setViews() {
        setTitleTv("设置支付密码");
        if (getIntent() != null) {
            pwd = getIntent().getBooleanExtra("pwd", false);
            if (pwd) {
                setTitleTv("设置支付密码");
            }
        }
        setNextTv("保存");
        getNextTv().setTextColor(getResources().getColor(R.color.app_color));
        setNextOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires at least 6 characters; an empty or shorter value shows the toast. The
                // second row must repeat the first. When the user is not logged in, the tap does
                // nothing.
                if (TextUtils.isEmpty(pass) || pass.length() < 6) {
                    ToastUtil.shortShowToast("请先输入支付密码...");
                    return;
                }
                // pass is non-null past the check above, so this passes only when pass_ holds
                // exactly the same text.
                if (!TextUtils.equals(pass, pass_)) {
                    ToastUtil.shortShowToast("两次输入的支付密码不一致...");
                    return;
                }
                if (MyApplication.getInstance().isLogin()) {
                    Tools.showDialog(SetPassWordActivity.this);
                    User user = MyApplication.getInstance().user;
                    // The dialog is closed in both callbacks; only success closes the screen, so
                    // after a failure the inputs stay for another try.
                    NetUtils.getInstance().setPwd(user.getU_id(), pass, new NetCallBack() {
                        @Override
                        public void onSuccess(String result, String msg, ResultModel model) {
                            Tools.dismissWaitDialog();
                            ToastUtil.shortShowToast(msg);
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
        });
    }

    @Override
    public void initData() {
        password.addTextChangedListener(mTextWatcher);
        password.setOnKeyListener(keyListener);

        password_.addTextChangedListener(mTextWatcher_);
        password_.setOnKeyListener(keyListener_);
        // The dot arrays are built after the listeners are attached; they are first used when text
        // changes, so nothing reads them before this line runs.
        imageViews = new TextView[]{img1, img2, img3, img4, img5, img6};
        imageViews_ = new TextView[]{img1_, img2_, img3_, img4_, img5_, img6_};
    }

    private TextView[] imageViews;
    private TextView[] imageViews_;

    TextWatcher mTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            // 当editText中有一个字符时，就显示一从上到下格字符串密码。 如"●_ _ _ _ _"
            if (s.toString().length() == 0) {
                // An emptied field still resets pass to "" so the save check sees it, but no dot
                // is shown, since setTextValue would index -1.
                pass = s.toString().trim();
            } else {
                pass = s.toString().trim();
                setTextValue(s.toString());
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    };
    TextWatcher mTextWatcher_ = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            if (s.toString().length() == 0) {
                pass_ = s.toString().trim();
            } else {
                pass_ = s.toString().trim();
                setTextValue_(s.toString());
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    };

    private void setTextValue(String s) {
        int i = s.length();
        // Length n reveals index n-1: typing the third character shows img3. Lengths above 6
        // change nothing, and length 0 never reaches here because the watcher skips it.
        if (i <= 6) {
            imageViews[i - 1].setVisibility(View.VISIBLE);
        }
    }

    private void setTextValue_(String s) {
        int i = s.length();
        if (i <= 6) {
            imageViews_[i - 1].setVisibility(View.VISIBLE);
        }
    }

    // 当用户按退格键时 重置TextView为 初始值（未输入值时）
    View.OnKeyListener keyListener = new View.OnKeyListener() {
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean flag = false;
            // Acts on key-up, after the key-down deletion has already passed through the watcher
            // and shortened pass; returning true consumes only that up event.
            if (keyCode == KeyEvent.KEYCODE_DEL
                    && event.getAction() == KeyEvent.ACTION_UP) {
                delTextValue();
                flag = true;
            }
            return flag;
        }
    };
    View.OnKeyListener keyListener_ = new View.OnKeyListener() {
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean flag = false;
            if (keyCode == KeyEvent.KEYCODE_DEL
                    && event.getAction() == KeyEvent.ACTION_UP) {
                delTextValue_();
                flag = true;
            }
            return flag;
        }
    };

    private void delTextValue() {
        // 尚未输入或超出格数时无需处理
        if (pass == null) {
            return;
        }
        // pass already has its length after the deletion, which is the index of the dot just
        // removed: "123" becomes "12", length 2, hiding imageViews[2], i.e. img3.
        int i = pass.length();
        if (i < imageViews.length) {
            imageViews[i].setVisibility(View.INVISIBLE);
        }
    }

    private void delTextValue_() {
        // Same steps as delTextValue, but for the confirmation row and pass_.
        if (pass_ == null) {
            return;
        }
        int i = pass_.length();
        if (i < imageViews_.length) {
            imageViews_[i].setVisibility(View.INVISIBLE);
        }
    }
}
