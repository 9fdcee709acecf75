/*
 * Ad splash screen that pages through ads in a ViewPager before opening MainActivity. initData
 * fetches the ad list with the stored location and keeps only the entries whose state is 0. If
 * none are left, the user goes straight on; otherwise initBanner fills the url list and sets the
 * adapter. A 3-second timer from the widget package is started in onResume and initBanner and
 * stopped in onPause; when it finishes, or when the countdown container is tapped, MainActivity
 * opens. Tapping a page opens the goods detail screen or a web page, chosen by the ad's types.
 */
package com.dorvedex.water.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorvedex.water.R;
import com.dorvedex.water.appliction.MyApplication;
import com.dorvedex.water.banner.loader.FrescoImageLoader;
import com.dorvedex.water.banner.loader.ImageLoaderInterface;
import com.dorvedex.water.entity.GGInfo;
import com.dorvedex.water.entity.HomeList;
import com.dorvedex.water.http.NetUtils;
import com.dorvedex.water.widget.CountDownTimer;

import java.util.ArrayList;
import java.util.List;

import net.solroto.applibrary.base.BaseActivity;
import net.solroto.applibrary.base.BaseWebActivity;
import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

import org.haitao.common.utils.AppLog;
import org.haitao.common.utils.ToastUtil;

public class GGGActiviy extends BaseActivity {

    private List<String> list = new ArrayList<>();
    /**
     * Filled with one ImageView per ad in initBanner.
     */
    private List<ImageView> listImages = new ArrayList<>();

    @InjectView(R.id.count)
    TextView count;
    @InjectView(R.id.vp_gg)
    ViewPager vpGg;
    @InjectView(R.id.activity_main)
    RelativeLayout activityMain;
    @InjectView(R.id.count_re)
    RelativeLayout countRe;

    private long currentTime;
    /**
     * Total countdown length in milliseconds; onTick reads it again to show elapsed seconds.
     */
    private long startTime = 3000;
    /**
     * Ads whose state is 0, in the same order as list; the adapter's click handler reads this
     * field by page position.
     */
    private List<GGInfo> modelList = new ArrayList<>();


    private CountDownTimer mTimer = new CountDownTimer(startTime, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            AppLog.e("=onTick========" + millisUntilFinished);
            // Shows elapsed rather than remaining time: with 2000 ms left, (3000 - 2000) / 1000
            // gives 1 and the label reads 1s. The long division has already dropped the fraction
            // before Math.round sees it.
            count.setText(Math.round((startTime - millisUntilFinished) / 1000) + "s");

        }

        @Override
        public void onFinish(long millisUntilFinished) {
            AppLog.e("=onFinish========" + millisUntilFinished);
            toNextActivity();
            finish();
        }
    };

    @Override
    public int getRootViewId() {
        return R.layout.activity_ggg;
    }

    @Override
    public void setViews() {
        // Tapping the whole countdown container, not only its label, skips the ad.
        countRe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                toNextActivity();
                finish();
            }
        });
    }


    private int timeCount = 0;

    private void startTimmer() {

        mTimer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The timer is stopped while the screen is in the background, and onResume starts it
        // again.
        mTimer.stop();
        AppLog.e("=onPause======mTimer========" + startTime);
    }

    @Override
    protected void onResume() {
        super.onResume();

        AppLog.e("==onResume=====mTimer========" + startTime);
        // Runs on every resume, whether or not any ads have loaded yet.
        mTimer.start();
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
                // Only ads whose state equals "0" are kept; TextUtils.equals also accepts a null
                // state without throwing.
                List<GGInfo> modelListAll = (List<GGInfo>) model.getModelList();
                for (int i = 0; i < modelListAll.size(); i++) {
                    if (TextUtils.equals(modelListAll.get(i).getState(), "0")) {
                        modelList.add(modelListAll.get(i));
                    }
                }
                // An empty filtered list moves on to MainActivity right away.
                if (modelList != null && modelList.size() > 0) {
                    initBanner(modelList);
                } else {

                    toNextActivity();
                    finish();
                }
            }

            @Override
            public void onFail(String result, String info, String msg) {
                // A failed request does not move on; the timer or a tap on the container takes the
                // user onward.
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
        Intent intent = new Intent(GGGActiviy.this, MainActivity.class);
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
        listImages.clear();
        int times = 0;
        for (int i = 0; i < modelList.size(); i++) {
            list.add(modelList.get(i).getImage());
            // times adds up each ad's times value; a non-numeric entry makes parseInt throw before
            // the timer starts and the adapter is set.
            times += Integer.parseInt(modelList.get(i).getTimes());
            listImages.add(new ImageView(this));
        }

        startTimmer();
        vpGg.setAdapter(new GGGAdapter());
        AppLog.e("=======initBanner========" + list.size());
    }

    /**
     * Pager adapter over list: each page is a new image view from FrescoImageLoader that shows the
     * url at its position, is added to the container here and is removed again in destroyItem.
     */
    class GGGAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so comparing identity is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            ImageLoaderInterface imageLoaderInterface = new FrescoImageLoader();
            View view = imageLoaderInterface.createImageView(GGGActiviy.this);
            imageLoaderInterface.displayImage(GGGActiviy.this, list.get(position), view);
            container.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // types "1" opens GoodDetailActivity with the ad's HomeList, "2" opens the
                    // ad's url and title in a web page, and any other value does nothing.
                    switch (modelList.get(position).getTypes()) {
                        case "1":

                            HomeList homeList = modelList.get(position).getP_list();
                            Intent intent = new Intent(GGGActiviy.this, GoodDetailActivity.class);
                            intent.putExtra("homeList", homeList);
                            startActivity(intent);
                            break;
                        case "2":

                            Intent inten = new Intent(GGGActiviy.this, BaseWebActivity.class);
                            inten.putExtra("url", modelList.get(position).getUrl());
                            inten.putExtra("title", modelList.get(position).getTitle());
                            startActivity(inten);

                            break;

                    }


                }
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view that instantiateItem returned, so it can be removed directly.
            container.removeView((View) object);

        }
    }

}
