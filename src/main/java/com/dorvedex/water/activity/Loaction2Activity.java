/*
 * Lets the user pick an address and hands the chosen place back through EventBus as a HOME_ADDRESS
 * event, then closes. A location client gets a fix, shows its POI name and city, and loads nearby
 * places: 10 per page within 1000 m of the fix, in a pull-to-refresh, load-more list. Typing runs
 * a keyword search in the city from the intent. Tapping the current place, a nearby item or a
 * search result posts the event. A second, separate client feeds the map's my-location layer
 * through LocationSource, and each finished camera move reloads the nearby list around the new map
 * centre. The coordinates, currentPage and totalList are shared between the search starter and its
 * callback, so paging depends on the order of their calls.
 */
package com.dorvedex.water.activity;

import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dorvedex.water.R;
import com.dorvedex.water.adapter.PlaceAdapter;
import com.dorvedex.water.adapter.SearchListViewAdapter;
import com.dorvedex.water.appliction.MyApplication;
import com.dorvedex.water.event.EventBuss;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.solroto.applibrary.base.BaseActivity;
import net.solroto.applibrary.base.MyBaseAdapter;
import net.solroto.applibrary.wight.RefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.haitao.common.utils.AppLog;
import org.haitao.common.utils.ToastUtil;

public class Loaction2Activity extends BaseActivity implements RefreshLayout.RetryListener,
        XRecyclerView.LoadingListener, PoiSearch.OnPoiSearchListener,LocationSource, AMapLocationListener {

    /**
     * Every field annotated like this is filled by the matching ViewInjector when
     * ButterKnife.inject runs in onCreate.
     */
    @InjectView(R.id.mSearchEt)
    EditText mSearchEt;
    @InjectView(R.id.mShopCount)
    TextView mShopCount;
    @InjectView(R.id.place)
    TextView place;
    @InjectView(R.id.recyclerview)
    XRecyclerView mRecyclerview;
    @InjectView(R.id.refesh_ly)
    RefreshLayout mRefeshLy;
    @InjectView(R.id.back_location)
    ImageView backLocation;
    @InjectView(R.id.state_place)
    TextView statePlace;
    @InjectView(R.id.refresh_image)
    ImageView refreshImage;
    @InjectView(R.id.current_ll)
    LinearLayout currentLl;
    @InjectView(R.id.lock_image)
    ImageView lockImage;
    @InjectView(R.id.history_listview)
    ListView historyListview;
    @InjectView(R.id.clear_history)
    TextView clearHistory;
    @InjectView(R.id.history_re)
    LinearLayout historyRe;
    @InjectView(R.id.search_listview)
    ListView searchListview;
    @InjectView(R.id.search_re)
    RelativeLayout searchRe;
    @InjectView(R.id.search_del)
    ImageView searchDel;
    @InjectView(R.id.city_location)
    TextView cityLocation;
    @InjectView(R.id.current_loaction_ll)
    LinearLayout currentLoactionLl;
    @InjectView(R.id.map)
    MapView map;
    /**
     * This refers to the same R.id.map view as the injected map field. It is looked up again in
     * initMap, and the activity's lifecycle calls are forwarded to it.
     */
    private MapView mMapView;
    private AMap aMap;
    public String search = "";
    /**
     * Holds only the latest page of nearby results and is rebuilt on every successful answer.
     */
    private List<PoiItem> list;
    /**
     * Item clicks in the keyword list read from this list by position, which lines up because the
     * same list is handed to the adapter.
     */
    private ArrayList<PoiItem> searchList;
    /**
     * Holds the last non-empty POI name from a fix. It is also what enables the current-location
     * click.
     */
    private String poiName;
    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    aMapLocation.getLocationType();
                    aMapLocation.getAccuracy();
                    aMapLocation.getAddress();
                    aMapLocation.getCountry();
                    aMapLocation.getProvince();
                    aMapLocation.getAoiName();
                    aMapLocation.getBuildingId();
                    aMapLocation.getFloor();

                    AppLog.e("AMapLocation===========AMapLocation===========" + aMapLocation.getPoiName());
                    poiName = aMapLocation.getPoiName();
                    // A fix without a POI name is treated as no location: latitude and longitude
                    // keep their earlier values.
                    if (!TextUtils.isEmpty(poiName) && poiName != null) {
                        latitude = aMapLocation.getLatitude();
                        longitude = aMapLocation.getLongitude();
                        AppLog.e("AMapLocation===========AMapLocation===========" + latitude + "---" + longitude);
                        statePlace.setText("当前位置");
                        cityLocation.setText(aMapLocation.getCity());
                        place.setText(poiName);
                        // Each fix loads the first page around it, replacing the list.
                        currentPage = 1;
                        getCurrentPlace(poiName, latitude, longitude);
                    } else {
                        statePlace.setText("未获取到定位，请尝试重新定位或手动输入");
                        place.setText("");
                    }
                } else {
                    //定位失败
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                    // On error the place text is left as it was, unlike the empty-name case, which
                    // clears it.
                    statePlace.setText("未获取到定位，请尝试重新定位或手动输入");
                }
            }
        }
    };
    /**
     * These hold the coordinates of the last fix that had a POI name; the current-location click
     * builds its PoiItem from them.
     */
    private double latitude;
    private double longitude;
    /**
     * Despite its name, this adapter feeds the nearby-places recycler, not the keyword result
     * list.
     */
    private PlaceAdapter searchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    @Override
    public int getRootViewId() {
        return R.layout.activity_search_location2;
    }

    @Override
    public void setViews() {
        // The keyboard starts hidden. The map is set up before the list so that the LocationSource
        // and camera listeners exist early.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initMap();
        initHomeView();

        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes whitespace-only input count as empty, which takes the else
                // branch.
                String trim = s.toString().trim();
                AppLog.e("trim=============" + trim);
                if (!TextUtils.isEmpty(trim) && !TextUtils.equals(trim, "")) {
                    searchDel.setVisibility(View.VISIBLE);
                    // The query uses no type filter, the city taken from the intent, and only page
                    // 1 of up to 30 results; keyword results are never paged.
                    PoiSearch.Query query = new PoiSearch.Query(trim, "", currentSelectCity);
                    query.setPageSize(30);
                    query.setPageNum(1);
                    // Each text change starts its own asynchronous search, so answers for older
                    // text can arrive after newer ones.
                    PoiSearch poiSearch = new PoiSearch(Loaction2Activity.this, query);
                    poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                        @Override
                        public void onPoiSearched(PoiResult poiResult, int i) {
                            // An answer for text no longer in the field is dropped.
                            if (!TextUtils.equals(trim, mSearchEt.getText().toString().trim())) {
                                return;
                            }
                            // A failed search (e.g. no network) brings no result, only its code.
                            if (poiResult == null) {
                                ToastUtil.shortShowToast("搜索失败，请稍后重试...");
                                return;
                            }
                            AppLog.e("PoiResult=============" + poiResult.getPois().toString());
                            // With no matches the history panel is shown in place of the result
                            // list.
                            if (poiResult.getPois().isEmpty()) {
                                historyRe.setVisibility(View.VISIBLE);
                                searchRe.setVisibility(View.GONE);
                                currentLl.setVisibility(View.GONE);
                            } else {
                                historyRe.setVisibility(View.GONE);
                                searchRe.setVisibility(View.VISIBLE);
                                currentLl.setVisibility(View.GONE);
                                ArrayList<PoiItem> pois = poiResult.getPois();
                                // A new list and a new adapter are created for each answer, so
                                // results never build up across searches.
                                searchList = new ArrayList<PoiItem>();
                                for (int a = 0; a < pois.size(); a++) {
                                    searchList.add(pois.get(a));
                                }
                                SearchListViewAdapter searchListViewAdapter = new SearchListViewAdapter(Loaction2Activity.this);
                                searchListview.setAdapter(searchListViewAdapter);
                                searchListViewAdapter.addMore(searchList);

                                searchListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // The position indexes searchList as it was when this
                                        // listener was set. Each later answer replaces both the
                                        // list and the listener.
                                        PoiItem address = searchList.get(position);
                                        EventBuss event = new EventBuss(EventBuss.HOME_ADDRESS);
                                        event.setMessage(address);
                                        EventBus.getDefault().post(event);
                                        finish();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onPoiItemSearched(PoiItem poiItem, int i) {

                        }
                    });
                    poiSearch.searchPOIAsyn();
                } else {
                    // Clearing the text brings the current-location block back. The history
                    // panel's visibility is left unchanged.
                    searchRe.setVisibility(View.GONE);
                    currentLl.setVisibility(View.VISIBLE);
                    searchDel.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Starts locating first, then shows any address saved earlier in the application object until
     * a new fix overwrites it.
     */
    private void initHomeView() {

        //定位
        startLocation();

        //判断之前是否已有选择的地址，有就显示出来
        if (MyApplication.getInstance().getCurrentLocation() != null) {
            place.setText(MyApplication.getInstance().getCurrentLocation());
        }

        // The adapter starts with null data; pages are added by onPoiSearched.
        searchAdapter = new PlaceAdapter(this, null);
        mRecyclerview.setAdapter(searchAdapter);
        // A staggered grid with one column behaves as a plain vertical list.
        StaggeredGridLayoutManager mStaggeredGridLayoutManager =
                new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mStaggeredGridLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);

        mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        mRecyclerview.setArrowImageView(R.mipmap.iconfont_downgrey);
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setLayoutManager(mStaggeredGridLayoutManager);
        // This activity serves as both the retry and the refresh/load-more listener. Retry does
        // nothing, while onRefresh and onLoadMore reload from the saved search centre.
        mRefeshLy.setRetryListener(this);
        mRecyclerview.setLoadingListener(this);
        mRecyclerview.setLoadingMoreEnabled(true);
        mRecyclerview.setPullRefreshEnabled(true);

        searchAdapter.setOnItemClickListener(new MyBaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, List data, int position) {
                // The item is read from totalList, not from data. Correct picks therefore rely on
                // totalList matching the adapter's order.
                PoiItem address = totalList.get(position);
                EventBuss event = new EventBuss(EventBuss.HOME_ADDRESS);
                event.setMessage(address);
                EventBus.getDefault().post(event);
                finish();
            }
        });
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        // Each call stops and releases the previous client, then builds a new client and option
        // object and assigns them to mLocationClient and the shared mLocationOption. Continuous
        // mode means mLocationListener keeps firing after the first fix, until onDestroy.
        statePlace.setText("正在获取位置...");
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //声明AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //持续定位，不只获取一次定位结果
        mLocationOption.setOnceLocation(false);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //单位是毫秒
        mLocationOption.setHttpTimeOut(20000L);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * name is not used. The search is centred only on the given coordinates, which refresh and
     * load-more keep using for the list they page.
     */
    private void getCurrentPlace(String name, double latitude, double longitude) {
        // These are saved before the query is sent so that later pages reuse the same centre even
        // if a new fix or camera move has changed latitude and longitude.
        searchLatitude = latitude;
        searchLongitude = longitude;
        // Keyword, type and city are all empty, so results are limited by the circular bound set
        // below rather than by text.
        PoiSearch.Query query = new PoiSearch.Query("", "", "");
        //keyWord表示搜索字符串，
        query.setPageSize(10);// 设置每页最多返回多少条poiItem
        query.setCityLimit(true);
        query.setPageNum(currentPage);//设置查询页码
        PoiSearch poiSearch = new PoiSearch(this, query);
        // The bound is a circle with a 1000-metre radius around the given point.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 1000));
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();//异步搜索
    }

    /**
     * Page 1 means the next answer replaces the list, while higher pages append to it. Refresh, a
     * new fix and a camera move all set it back to 1.
     */
    int currentPage = 1;
    private double searchLatitude;
    private double searchLongitude;
    /**
     * Mirrors the adapter's rows in order so that click positions can be mapped to PoiItems.
     */
    private List<PoiItem> totalList = new ArrayList<>();

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // A failed search (e.g. no network) brings no result: the refresh or load-more ends, and
        // the page that failed is asked for again by the next load-more.
        if (poiResult == null) {
            ToastUtil.shortShowToast("搜索失败，请稍后重试...");
            // For example, if load-more has raised the page from 2 to 3 and that search fails, it
            // drops back to 2. The next load-more then asks for 3 again.
            if (currentPage == 1) {
                mRecyclerview.refreshComplete();
            } else {
                currentPage--;
                mRecyclerview.loadMoreComplete();
            }
            mRefeshLy.hideAll();
            return;
        }
        // Copies the page into a new list. On page 1 that list itself becomes totalList, and later
        // pages are added onto it.
        ArrayList<PoiItem> pois = poiResult.getPois();
        list = new ArrayList<PoiItem>();
        for (int a = 0; a < pois.size(); a++) {
            list.add(pois.get(a));
        }
        // With pages of 10, after pages 1 and 2 totalList holds 20 items, and a click at position
        // 15 gets the sixth item of page 2.
        if (currentPage == 1) {
            totalList = list;
            searchAdapter.appendAll(list);
            mRecyclerview.refreshComplete();
            mRefeshLy.hideAll();
        } else {
            totalList.addAll(list);
            searchAdapter.append(list);
            mRecyclerview.loadMoreComplete();
            mRefeshLy.hideAll();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }


    @Override
    public void initData() {
        // currentSelectCity stays null when the intent has no "city" extra, and that value is
        // passed as-is to the keyword query.
        if (getIntent() != null) {
            currentSelectCity = getIntent().getStringExtra("city");
        }
    }

    /**
     * This annotation matches the five ids that the ViewInjector wires to clicked.
     */
    @OnClick({R.id.back_location, R.id.search_del, R.id.current_loaction_ll, R.id.refresh_image, R.id.lock_image})
    public void clicked(View view) {
        switch (view.getId()) {
            case R.id.back_location:
                finish();
                break;
            case R.id.search_del:
                mSearchEt.setText("");
                searchDel.setVisibility(View.INVISIBLE);
                break;
            case R.id.current_loaction_ll:
                // The tap does nothing until a fix with a POI name has arrived. After that it
                // builds a PoiItem that uses poiName as its id, title and snippet.
                if (!TextUtils.isEmpty(poiName) && poiName != null) {
                    LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
                    PoiItem address = new PoiItem(poiName, latLonPoint, poiName, poiName);
                    EventBuss event = new EventBuss(EventBuss.HOME_ADDRESS);
                    event.setMessage(address);
                    EventBus.getDefault().post(event);
                    finish();
                }
                break;
            case R.id.refresh_image:
                // Re-creates the address client, which also shows the "locating" status again.
                startLocation();
                break;
            case R.id.lock_image:
                // Restarts the client that feeds the map's my-location layer, not the address
                // client.
                mlocationClient.startLocation();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the map view and both location clients.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mMapView.onDestroy();
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    @Override
    public void onRetryClick() {
    }


    @Override
    public void onRefresh() {
        // Reloads page 1 around the saved search centre, not around the latest fix.
        currentPage = 1;
        getCurrentPlace(poiName, searchLatitude, searchLongitude);
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the query is sent; onPoiSearched lowers it again if the
        // search fails.
        currentPage = currentPage + 1;
        getCurrentPlace(poiName, searchLatitude, searchLongitude);
    }

    private String currentSelectCity;


    /**
     * Set by activate and cleared by deactivate. Fixes reach the map only while it is set.
     */
    OnLocationChangedListener mListener;
    /**
     * This is a second client, separate from mLocationClient (the names differ only in case). It
     * serves the map's LocationSource and reports to this activity's own onLocationChanged.
     */
    AMapLocationClient mlocationClient;
    /**
     * This option object is shared: startLocation and activate each replace it with a new one for
     * their own client.
     */
    AMapLocationClientOption mLocationOption;

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Clearing the listener first means a late fix is not forwarded to a map listener that has
        // gone.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                AppLog.e("坐标", "----" + amapLocation.getLongitude() + "-------" + amapLocation.getLatitude());
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("定位AmapErr", errText);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView needs these lifecycle calls forwarded from the activity in order to resume,
        // pause and save its state.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    private MyLocationStyle myLocationStyle;

    /**
     * 初始化AMap对象
     */
    private void initMap() {
        // MapView.onCreate has to run before getMap is used. The saved bundle is passed so the map
        // can restore its state.
        mMapView = (MapView) findViewById(R.id.map);
        mMapView.onCreate(savedInstanced);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }

        // Zoom level 16 is set before any location arrives.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // The source must be set before the layer is enabled, because enabling it triggers
        // activate on this activity.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
        // 自定义系统定位蓝点
         myLocationStyle = new MyLocationStyle();
        // 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle);

        aMap.setMyLocationEnabled(true);
        //只定位一次
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        //显示我的位置
        myLocationStyle.showMyLocation(true);

        // A longitude of exactly 0.0 is treated as no fix. The first reading with any other value
        // stops mlocationClient, so the blue dot stops updating after one usable position.
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {

            @Override
            public void onMyLocationChange(Location location) {
                AppLog.e("坐标", "----" + location.getLongitude() + "-------" + location.getLatitude());
                if (location.getLongitude() != 0.0) {
                    mlocationClient.stopLocation();
                }
            }
        });

        //获取屏幕中心点定位
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // The places around the new centre start again at page 1, replacing the list.
                currentPage = 1;
                // An empty name is passed; getCurrentPlace uses only the camera's centre
                // coordinates.
                getCurrentPlace("", cameraPosition.target.latitude, cameraPosition.target.longitude);
            }
        });
    }

}
