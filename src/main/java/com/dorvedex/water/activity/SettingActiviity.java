/*
 * Shows the installed version name and offers two actions, an update check and log out. setViews
 * reads the PackageInfo once, and checkVersion later compares its versionCode with the server's;
 * if the lookup failed, packageInfo stays null and the check falls back to a toast. Log out asks
 * for confirmation, clears the saved user, posts three events and closes.
 */
package com.dorvedex.water.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.dorvedex.water.R;
import com.dorvedex.water.appliction.MyApplication;
import com.dorvedex.water.event.EventBuss;
import com.dorvedex.water.http.NetUtils;

import net.solroto.applibrary.base.BaseActivity;
import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.haitao.common.utils.ToastUtil;

/**
 * Settings: the update check (UPDATE_VERSION answers info {"version_code","version_name","url",
 * "content"}; a higher version_code than the installed one offers the download, otherwise the
 * server's message is toasted) and log out.
 */
public class SettingActiviity extends BaseActivity {
    @InjectView(R.id.mVersionTv)
    TextView mVersionTv;
    /**
     * Null when the package lookup fails, which checkVersion treats as no update.
     */
    private PackageInfo packageInfo;

    @Override
    public int getRootViewId() {
        return R.layout.activity_setting;
    }

    @Override
    public void setViews() {
        setTitleTv("设置");
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Shown with a V prefix, so a versionName of 1.2 reads V1.2.
            mVersionTv.setText("V" + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.mUpdateRv, R.id.mLoginOutTv})
    public void onViewClicked(View view) {
        // Both ids share this handler; any other id does nothing.
        switch (view.getId()) {
            case R.id.mUpdateRv:
                checkVersion();
                break;
            case R.id.mLoginOutTv:
                new AlertDialog.Builder(this).setTitle("退出登录").setMessage("您确定退出登录吗?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                loginOut();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create().show();
                break;
        }
    }

    /**
     * Clears the saved user, so isLogin() is false and the cart key changes. Mine resets on
     * LOGIN_OUT, Orders on REFRESH_ORDER, the cart badge and Home rows on REFRESH_SHOP_C
     * (REFRESH_SHOP would make the cart tab open a second login prompt).
     */
    private void loginOut() {
        // Saving null clears the user before any event is posted, so each handler that reads the
        // user meets the logged-out state.
        MyApplication.getInstance().saveUser(null);
        EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
        EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_ORDER));
        EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_SHOP_C));
        ToastUtil.shortShowToast("已退出登录");
        finish();
    }

    private void checkVersion() {
        NetUtils.getInstance().updateVersion(new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel model) {
                // The callback was given JSONObject.class, so the model is cast to fastjson's
                // JSONObject.
                final JSONObject info = (JSONObject) model.getModel();
                // There is no update when info is missing, the local version is unknown, or the
                // server's version_code is not higher. For example, server 12 against installed 12
                // is no update; server 13 is.
                if (info == null || packageInfo == null || info.getIntValue("version_code") <= packageInfo.versionCode) {
                    // Toasts msg, but when msg is empty and info exists it shows info's "content"
                    // instead.
                    ToastUtil.shortShowToast(TextUtils.isEmpty(msg) && info != null ? info.getString("content") : msg);
                    return;
                }
                new AlertDialog.Builder(SettingActiviity.this).setTitle("发现新版本").setMessage("V" + info.getString("version_name"))
                        .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The url is opened with ACTION_VIEW, which hands the link to
                                // whatever app handles it.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getString("url"))));
                            }
                        })
                        .setNegativeButton("以后再说", null)
                        .create().show();
            }

            @Override
            public void onFail(String result, String info, String msg) {
                ToastUtil.shortShowToast(msg);
            }
        }, JSONObject.class);
    }
}
