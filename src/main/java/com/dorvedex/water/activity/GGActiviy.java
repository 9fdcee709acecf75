/*
 * Ad splash screen shown before MainActivity. initData requests the ad list with the stored
 * location. An empty list goes straight on; a filled one loads the images into a rotating Banner
 * and starts a 15-second countdown. When the countdown ends, or the countdown label is tapped,
 * MainActivity opens. onPause cancels the timer and onResume starts it again, and a banner tap
 * opens the matching ad's url in a web page.
 */
package com.dorvedex.water.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorvedex.water.R;
import com.dorvedex.water.appliction.MyApplication;
import com.dorvedex.water.banner.Banner;
import com.dorvedex.water.banner.listener.OnBannerClickListener;
import com.dorvedex.water.banner.loader.FrescoImageLoader;
import com.dorvedex.water.entity.GGInfo;
import com.dorvedex.water.http.NetUtils;

import java.util.ArrayList;
import java.util.List;

import net.solroto.applibrary.base.BaseActivity;
import net.solroto.applibrary.base.BaseWebActivity;
import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

import org.haitao.common.utils.AppLog;
import org.haitao.common.utils.ToastUtil;

public class GGActiviy extends BaseActivity {

    /**
     * Image urls handed to the banner, in the same order as the ad list.
     */
    private List<String> list = new ArrayList<>();
    @InjectView(R.id.count)
    TextView count;
    @InjectView(R.id.banner)
    Banner banner;
    private int timeCount = 0;
    private CountDownTimer mTimer;


    @Override
    public int getRootViewId() {
        return R.layout.activity_splash1;
    }

    @Override
    public void setViews() {

        // Tapping the countdown label skips the rest of the ad and moves on at once.
        count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                toNextActivity();
                finish();
            }
        });
    }


    private void startTimmer(final TextView countTv, int times) {

        // times is in seconds; with 15 the label starts at about 15s and drops by one each second.
        mTimer = new CountDownTimer(times * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countTv.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                toNextActivity();
                finish();
            }
        };

        mTimer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Skip, Back or an opened ad page must not let onFinish open MainActivity later; the
        // countdown starts over when the screen comes back.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mTimer stays null until initBanner has run, so resuming before any ads have loaded
        // starts nothing.
        if (mTimer != null) {
            mTimer.start();
        }
    }

    @Override
    public void initData() {
        getData();
    }

    private void getData() {
        double longitude = MyApplication.getInstance().getLongitude();
        double latitude = MyApplication.getInstance().getLatitude();
        NetUtils.getInstance().GGSort(new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel model) {
                // The list is cast without a check from the response model; a null list and an
                // empty list are both treated as no ads.
                List<GGInfo> modelList = (List<GGInfo>) model.getModelList();
                if (modelList != null && modelList.size() > 0) {
                    initBanner(modelList);
                } else {

                    toNextActivity();
                    finish();
                }
            }

            @Override
            public void onFail(String result, String info, String msg) {
                // A failure does not move on; a message is shown only when it is non-empty, and
                // the screen stays until the label is tapped.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.longShowToast(msg);
                }

            }
        }, GGInfo.class, "1", longitude, latitude);

    }

    /**
     * Finishes this activity as well, so Back from MainActivity does not return to the ad.
     */
    public void toNextActivity() {
        Intent intent = new Intent(GGActiviy.this, MainActivity.class);
        startActivity(intent);
        this.finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    private void initBanner(final List<GGInfo> modelList) {

        list.clear();
        // times adds up each ad's times value; Integer.parseInt throws on a non-numeric entry,
        // which stops the banner setup before it starts.
        int times = 0;
        for (int i = 0; i < modelList.size(); i++) {
            list.add(modelList.get(i).getImage());
            times+=Integer.parseInt(modelList.get(i).getTimes());
        }

        startTimmer(count, 15);
        AppLog.e("=======initBanner========" + list.size());
        // Each image stays for 3000 ms before the banner moves on to the next one.
        banner.setImages(list)
                .setDelayTime(3000)
                .setImageLoader(new FrescoImageLoader())
                .start();
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                AppLog.e("=======OnBannerClick111========" + position);

                Intent intent = new Intent(GGActiviy.this, BaseWebActivity.class);
                // Banner positions are treated as starting at 1, so position 1 opens
                // modelList.get(0).
                intent.putExtra("url", modelList.get(position-1).getUrl());
                intent.putExtra("title", modelList.get(position - 1).getTitle());

                startActivity(intent);


            }
        });


    }
}
