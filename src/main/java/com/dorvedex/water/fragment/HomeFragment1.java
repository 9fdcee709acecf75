/*
 * Home screen fragment that gets a one-shot AMap location fix and then loads category tabs into a
 * ViewPager, one MyHomeFragment1 per category. setViews checks five runtime permissions (skipped
 * before Android M) and calls startLocation. The listener then does one of three things: it
 * accepts the fix, stores its POI name and coordinates in MyApplication and requests the tabs; it
 * restarts location; or, on an SDK error, it arms flag so that onResume retries once. EventBuss
 * events rebuild the tabs, apply a picked PoiItem, or slide the home_kefu dial button out and
 * back. Views and the bus subscription last from onCreateView and setViews until onDestroyView.
 */
package com.dorvedex.water.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.dorvedex.water.R;
import com.dorvedex.water.activity.Loaction1Activity;
import com.dorvedex.water.activity.SearchActivity;
import com.dorvedex.water.appliction.MyApplication;
import com.dorvedex.water.entity.HomeHead;
import com.dorvedex.water.entity.HomeList;
import com.dorvedex.water.event.EventBuss;
import com.dorvedex.water.http.NetUtils;
import com.dorvedex.water.widget.LoginUtil;

import java.util.ArrayList;
import java.util.List;

import net.solroto.applibrary.base.BaseFragment;
import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.haitao.common.utils.AppLog;
import org.haitao.common.utils.ToastUtil;

public class HomeFragment1 extends BaseFragment {


    /**
     * ButterKnife binds these in onCreateView and nulls them in onDestroyView, so outside that
     * window they are null; that is why the tab callback checks viewpager.
     */
    @InjectView(R.id.mHomeLocationTv)
    TextView mHomeLocationTv;
    @InjectView(R.id.mHomeLocationLL)
    LinearLayout mHomeLocationLL;
    @InjectView(R.id.mHomeSearch)
    FrameLayout mHomeSearch;
    @InjectView(R.id.homeRv)
    LinearLayout homeRv;
    @InjectView(R.id.psts_indicator)
    PagerSlidingTabStrip pstsIndicator;
    @InjectView(R.id.viewpager)
    ViewPager viewpager;
    @InjectView(R.id.ll_all)
    LinearLayout llAll;
    @InjectView(R.id.image_nolocation)
    ImageView imageNolocation;
    @InjectView(R.id.re_nolocation)
    RelativeLayout reNolocation;
    @InjectView(R.id.home_kefu)
    ImageView homeKefu;
    @InjectView(R.id.home_ll)
    LinearLayout homeLl;


    private int page = 1;
    private int pageSize = 10;
    public List<HomeList> homeList;
    /**
     * Set only by a SELECT_LOCATION event; once it is non-null, onResume no longer retries
     * location after an error.
     */
    public PoiItem district;

    //声明AMapLocationClient类对象
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Each startLocation call replaces this client, and onDestroyView stops it and sets it to
     * null.
     */
    public AMapLocationClient mLocationClient = null;


    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {

            AppLog.e("AMapLocation==========================" + (amapLocation == null ? null : amapLocation.getErrorCode()));
            // A null result changes nothing on screen and starts no retry.
            if (amapLocation != null) {
                AppLog.e("AMapLocation+++++++++++++++++++++++" + amapLocation.getErrorCode());
                // Code 0 means a fix was obtained; every other code goes to the error branch
                // below.
                if (amapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    int localtionType = amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表

                    double latitude = amapLocation.getLatitude();//获取纬度
                    double longitude = amapLocation.getLongitude();//获取经度
                    float accuracy = amapLocation.getAccuracy();//获取精度信息
                    String address = amapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果
                    String country = amapLocation.getCountry();//国家信息
                    String province = amapLocation.getProvince();//省信息
                    String aoiName = amapLocation.getAoiName();//获取当前定位点的AOI信息
                    String buildingId = amapLocation.getBuildingId();//获取当前室内定位的建筑物Id
                    String floor = amapLocation.getFloor();//获取当前室内定位的楼层


                    AppLog.e("AMapLocation===========1111111222222333333===========" + amapLocation.getPoiName() + amapLocation.getLatitude() + "---+-" + amapLocation.getLongitude());
                    // A fix without a POI name is treated as a failure and retried at the else
                    // branch, because the name is what the label and MyApplication store.
                    if (!TextUtils.isEmpty(amapLocation.getPoiName()) && amapLocation.getPoiName() != null) {

                        // Exactly 0,0 coordinates are taken as no real fix: the no-location panel
                        // replaces the content, the dial button hides, and a fresh one-shot
                        // request starts. Every such result starts another request, so this
                        // repeats until a usable fix arrives.
                        if ((amapLocation.getLatitude() == 0 && amapLocation.getLongitude() == 0)) {
                            reNolocation.setVisibility(View.VISIBLE);
                            llAll.setVisibility(View.GONE);
                            homeKefu.setVisibility(View.GONE);
                            mHomeLocationTv.setText("未定位");
                            ToastUtil.longShowToast("定位失败，请重新定位");
                            startLocation();
                        } else {
                            reNolocation.setVisibility(View.GONE);
                            llAll.setVisibility(View.VISIBLE);
                            homeKefu.setVisibility(View.VISIBLE);
                            // The POI name stored here is what initData shows on the label when
                            // the view is created again.
                            MyApplication.getInstance().setCurrentLocation(amapLocation.getPoiName());
                            mHomeLocationTv.setText(amapLocation.getPoiName());
                            // Both coordinate pairs get the device fix here; a later
                            // SELECT_LOCATION event updates only setLocationDu, so
                            // setCurrentLocationDu keeps the device position.
                            MyApplication.getInstance().setLocationDu(amapLocation.getLatitude(), amapLocation.getLongitude());
                            MyApplication.getInstance().setCurrentLocationDu(amapLocation.getLatitude(), amapLocation.getLongitude());
                            // Tabs are requested only after a usable fix, so a device that never
                            // locates never shows categories unless a location is picked by event.
                            inithHomeHeadDatas();
                        }
                    } else {
                        mHomeLocationTv.setText("未定位");
                        ToastUtil.longShowToast("定位失败，请重新定位");
                        startLocation();
                    }
                } else {
                    //定位失败
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                    // Code 4 only shows a toast. Any other error also opens the system location
                    // settings screen, and returning from it triggers onResume.
                    if (amapLocation.getErrorCode() == 4) {
                        ToastUtil.longShowToast("请检查本机网络，以便您选购所需商品");
                    } else {
                        ToastUtil.longShowToast("请手动打开GPS定位，以便您选购所需商品");
                        Intent intent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(intent);
                    }
                    // The visibility of the no-location panel is not changed here; only its image
                    // switches to the animated drawable and starts.
                    imageNolocation.setImageResource(R.drawable.progressbar1);
                    AnimationDrawable animationDrawable = (AnimationDrawable) imageNolocation.getDrawable();
                    animationDrawable.start();
                    // This arms exactly one retry, which onResume consumes if no district has been
                    // picked.
                    flag = true;
                }
            }
        }
    };

    @Override
    public int getRootViewId() {
        return R.layout.fragment_home1;
    }


    /**
     * Boxed but initialised to false, so the comparison in onResume never meets a null.
     */
    private Boolean flag = false;

    @Override
    public void setViews() {
        // Must stay paired with the unregister in onDestroyView, because greenrobot EventBus
        // rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
        // Runtime permissions only exist from API 23, so older devices locate straight away. On
        // newer ones, initData runs here only when the permissions are already granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissionsAndLocate();
        } else {
            startLocation();
        }

    }


    /**
     * The titles array and fragmentList are index-aligned. For three heads, titles[0..2] label
     * fragments 0..2, and each fragment gets its HomeHead and that head's c_id. A new adapter is
     * built on every reload, so every page is recreated.
     */
    private void initview(final List<HomeHead> mHomeHead) {

        String[] titles = new String[mHomeHead.size()];
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        for (int i = 0; i < mHomeHead.size(); i++) {
            titles[i] = mHomeHead.get(i).getTitle();
            MyHomeFragment1 fragment = new MyHomeFragment1();
            fragment.setData(mHomeHead.get(i), mHomeHead.get(i).getC_id());
            fragmentList.add(fragment);
        }
        FragmentManager fragmentManager = getFragmentManager();
        MyHomeFragmentPagerAdapter pagerAdapter = new MyHomeFragmentPagerAdapter(fragmentManager, fragmentList,
                titles);
        viewpager.setAdapter(pagerAdapter);
        // The tab strip takes its tabs from the adapter just set, so it must be attached after
        // setAdapter.
        pstsIndicator.setViewPager(viewpager);
    }


    /**
     * Priority 100 delivers this before lower-priority subscribers on the same thread mode; MAIN
     * runs it on the UI thread so it can change views.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event) {

        if (event.getState() == EventBuss.REFRESH_SHOP_CLEAR) {
            inithHomeHeadDatas();
        } else if (event.getState() == EventBuss.SELECT_LOCATION) {
            // The payload must be a PoiItem, or the cast throws; a null payload throws at
            // getTitle.
            district = (PoiItem) event.getMessage();
            mHomeLocationTv.setText(district.getTitle());
            inithHomeHeadDatas();
            // Rebuilding the adapter happens asynchronously, so this returns to the first tab of
            // the current adapter straight away.
            viewpager.setCurrentItem(0);
            AppLog.e("AMapLocation===========AMapLocation===========" + district.getLatLonPoint().getLatitude() + district.getLatLonPoint().getLongitude());
            // Only the picked coordinates are stored; the label's source in MyApplication,
            // getCurrentLocation, still holds the device POI name.
            MyApplication.getInstance().setLocationDu(district.getLatLonPoint().getLatitude(), district.getLatLonPoint().getLongitude());

        } else if (event.getState() == EventBuss.RECYCLERVIEW_START) {
            System.out.println("RECYCLERVIEW_START");
            // Start slides the button out and stop slides it back. Each animation begins from its
            // own fixed offset, so an event arriving mid-slide makes the button jump.
            startToLeaveAnimal();

        } else if (event.getState() == EventBuss.RECYCLERVIEW_STOP) {
            System.out.println("RECYCLERVIEW_STOP");
            startToSeeAnimal();
        } else if (event.getState() == EventBuss.RECYCLERVIEW_MOVING) {

        }
    }

    private void startToSeeAnimal() {
        // The button moves from one full own width to the right (+1.0 RELATIVE_TO_SELF) back to
        // its layout position over 1000 ms. View animations move only the drawing; the touch area
        // stays at the layout position.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, +1.0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(1000);
        animation.setFillAfter(true);
        homeKefu.startAnimation(animation);
    }

    private void startToLeaveAnimal() {
        // The reverse slide ends one width to the right, and fillAfter keeps it drawn there until
        // startToSeeAnimal runs.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, +1.0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(1000);
        animation.setFillAfter(true);
        homeKefu.startAnimation(animation);
    }

    @Override
    public void initData() {
        // Without a connection, the animated no-location panel replaces the content; with one, the
        // content shows.
        if (!isConnectInternet()) {
            reNolocation.setVisibility(View.VISIBLE);
            llAll.setVisibility(View.GONE);
            imageNolocation.setImageResource(R.drawable.progressbar1);
            AnimationDrawable animationDrawable = (AnimationDrawable) imageNolocation.getDrawable();
            animationDrawable.start();
        } else {
            reNolocation.setVisibility(View.GONE);
            llAll.setVisibility(View.VISIBLE);
        }
        // This restores the last accepted POI name on the label; it is null until a fix has been
        // accepted.
        if (MyApplication.getInstance().getCurrentLocation() != null) {
            mHomeLocationTv.setText(MyApplication.getInstance().getCurrentLocation());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            AppLog.e("============hOME--onHiddenChanged===============");
        }
    }


    /**
     * Loads the category tabs. A null or empty list leaves the current pager untouched, and so
     * does a failed request or one that answers after the view is gone.
     */
    private void inithHomeHeadDatas() {
        NetUtils.getInstance().homeSort(new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel model) {
                List<HomeHead> mHomeHead = (List<HomeHead>) model.getModelList();
                if (mHomeHead != null && mHomeHead.size() > 0 && viewpager != null) {
                    initview(mHomeHead);
                }
            }

            @Override
            public void onFail(String result, String info, String msg) {

            }
        }, HomeHead.class);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass builds the root view, then inject binds the @InjectView fields and
        // @OnClick handler to it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A pending fix must not reach the views that reset clears; a new view locates again.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        // Reset nulls the bound views, and unregistering stops events from reaching a fragment
        // that has no views left.
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
    }


    @OnClick({R.id.mHomeLocationLL, R.id.mHomeSearch, R.id.home_kefu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mHomeLocationLL:
                // Picking a location requires login; otherwise a LoginUtil built with homeRv shows
                // its login view and nothing else happens.
                if (!MyApplication.getInstance().isLogin()) {
                    ToastUtil.shortShowToast("请先登录...");
                    LoginUtil loginUtil = new LoginUtil(getActivity(), homeRv);
                    loginUtil.showLoginView();
                    return;
                }
                // All five permissions must be granted to open Loaction1Activity. If any is
                // missing, the same five are requested with the same code, and a grant then runs
                // startLocation in onRequestPermissionsResult instead of opening the picker.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                                == PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) ==
                                PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE)

                                == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(getActivity(), Loaction1Activity.class));
                } else {
                    Toast.makeText(getContext(), "没有权限,请手动开启定位权限", Toast.LENGTH_SHORT).show();
                    // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义）
                    requestPermissions(
                            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_PHONE_STATE},
                            BAIDU_READ_PHONE_STATE);
                }

                break;
            case R.id.mHomeSearch:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.home_kefu:
                // On confirm, ACTION_DIAL only pre-fills the dialer, so no call-phone permission
                // is needed and the user still places the call.
                new AlertDialog.Builder(getContext()).setTitle("联系客服")
                        .setMessage("您确定拨打电话000-0000000吗?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:000-0000000"));
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).create().show();
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // This retries once after a location error, for example when returning from the settings
        // screen, as long as no location was picked meanwhile.
        if (district == null && flag == true) {
            flag = false;
            startLocation();
        }

    }



    /**
     * 启动定位
     */
    public void startLocation() {
        //先停止并销毁上一次的定位client
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        //初始化client
        mLocationClient = new AMapLocationClient(getContext());
        // The same listener object serves every client instance, so a retry started inside the
        // callback reports back to it.
        mLocationClient.setLocationListener(mLocationListener);
        //设置定位参数
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取一次定位结果：
        mLocationOption.setOnceLocation(true);
        // 设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置联网超时时间
        mLocationOption.setHttpTimeOut(20000);
        // With setOnceLocation(true), each start yields one callback, which is why the listener
        // calls startLocation again to retry. The network lookup times out after 20000 ms.
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();

    }


//    =====================权限==============

    private static final int BAIDU_READ_PHONE_STATE = 100;//定位权限请求

    private void checkPermissionsAndLocate() {


        // Every one of the five permissions must be granted; one denial sends the whole set to
        // requestPermissions.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

            startLocation();
            initData();
        } else {
            Toast.makeText(getContext(), "没有权限,请手动开启定位权限", Toast.LENGTH_SHORT).show();
            // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义）
            requestPermissions(
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE},
                    BAIDU_READ_PHONE_STATE);
        }
    }


    /**
     * 申请权限结果的返回信息
     * 在onRequestPermissionsResult()方法的实现中将请求码与已定义的权限请求码进行比较。如果接收到了指定权限的授权，则进行相应的处理；反之，则停用依赖于那些权限的功能。
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case BAIDU_READ_PHONE_STATE:
                //请求被取消时grantResults数组可能为空；五项权限都授予才开始定位
                boolean granted = grantResults.length > 0;
                // A single denial makes the result false; for example, results {0,0,-1,0,0} leave
                // granted false from the third entry on, since PERMISSION_GRANTED is 0.
                for (int result : grantResults) {
                    granted = granted && result == PackageManager.PERMISSION_GRANTED;
                }
                if (granted) {
                    //申请成功，开始定位
                    AppLog.e("============hOME--onHiddenChanged===============");
                    startLocation();
                    initData();
                } else {
                    // A denial only shows a toast; the request is asked again only from the
                    // location label or when setViews runs again.
                    Toast.makeText(getContext(), "获取位置权限失败，请手动开启", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
