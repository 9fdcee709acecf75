/*
 * Shows a full-screen splash for 1.2 seconds, then opens one of three screens and finishes itself.
 * While the delay runs, an ad-list request keeps only the returned entries with state "0" and sets
 * a shared flag. The delayed task reads that flag, so the ad screen is chosen only if a non-empty
 * result arrived before the timer fired. A first launch, a missing stored version, or a stored
 * version that differs from the installed version code leads to the guide screen instead. The
 * handler's pending task is dropped when the activity is destroyed.
 */
package com.dorvedex.water.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.dorvedex.water.R;
import com.dorvedex.water.appliction.MyApplication;
import com.dorvedex.water.entity.GGInfo;
import com.dorvedex.water.http.NetUtils;
import com.dorvedex.water.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import net.solroto.applibrary.base.BaseActivity;
import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

import org.haitao.common.utils.ToastUtil;

public class SplashActiviy extends BaseActivity {

    private String versioncode;
    private PackageInfo packageInfo;
    /**
     * Written by the network callback and read by the delayed task; it stays false if the request
     * fails or has not answered in time.
     */
    private boolean isShowGG=false;//是否显示广告页面
    private List<GGInfo> modelList=new ArrayList<>();
    private Handler handler=new Handler();//延时跳转，页面销毁时移除
    @Override
    public int getRootViewId() {
        return R.layout.activity_splash;
    }

    @Override
    public void setViews() {
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try {
            // The installed versionCode is compared as a string with the stored one; e.g. a stored
            // "12" against code 12 matches and moves on to the ad or main screen.
            packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (!isConnectInternet()) {
            Toast.makeText(this, "网络出现问题！请检查本机网络，以便您选购所需商品", Toast.LENGTH_LONG).show();
        }

        versioncode = SPUtils.getStringSP("versioncode", "");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isf =SPUtils.getBooleanSP("is_first_enter",true);
                Intent intent;
                // Any one of the three conditions is enough for the guide screen; the ad flag is
                // only consulted when none holds.
                if (isf || versioncode == null || !TextUtils.equals(versioncode,packageInfo.versionCode+"")) {
                    intent = new Intent(getApplicationContext(), GuideActivity.class);
                } else {
                    if (isShowGG){
                        intent=new Intent(getApplicationContext(),GGGActiviy.class);
                    }else{
                        intent = new Intent(getApplicationContext(), MainActivity.class);
                    }
                }
                startActivity(intent);
                finish();
            }
        }, 1200);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending task, so the delayed navigation cannot start a screen
        // after this one is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void initData() {
        double longitude = MyApplication.getInstance().getLongitude();
        double latitude = MyApplication.getInstance().getLatitude();
        NetUtils.getInstance().GGSort(new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel model) {
                List<GGInfo> modelListAll = (List<GGInfo>) model.getModelList();
                // Entries are appended to the field list, and only state "0" entries count toward
                // showing ads.
                for (int i = 0; i < modelListAll.size(); i++) {
                    if (TextUtils.equals(modelListAll.get(i).getState(),"0")){
                        modelList.add(modelListAll.get(i));
                    }
                }
                if (modelList!=null&&modelList.size()>0){
                    isShowGG=true;
                }else{
                    isShowGG=false;
                }
            }

            @Override
            public void onFail(String result, String info, String msg) {
                if (!TextUtils.isEmpty(msg)){
                    ToastUtil.longShowToast(msg);
                }
            }
        },GGInfo.class,"1",longitude,latitude);
    }
}
