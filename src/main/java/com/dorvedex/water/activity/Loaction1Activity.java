/*
 * Lets the user choose a place and hands it back as a PoiItem: every place choice posts an
 * EventBuss of type SELECT_LOCATION on the default EventBus and then finishes. setViews starts a
 * one-shot AMap location fix; a good fix fills the place labels and starts a paged nearby search
 * whose pages land in onPoiSearched. Typing runs a separate keyword search limited to the city
 * label, which the province-city-district picker can change. Each resume fetches the signed-in
 * user's saved addresses, shown collapsed to one row. currentPage, totalList, poiName and the
 * coordinates are shared by the location callback, the list callbacks and the click handler.
 */
package com.dorvedex.water.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bigkoo.pickerview.OptionsPickerView;
import com.dorvedex.water.R;
import com.dorvedex.water.adapter.MyaddressAdapter;
import com.dorvedex.water.adapter.PlaceAdapter;
import com.dorvedex.water.adapter.SearchListViewAdapter;
import com.dorvedex.water.appliction.MyApplication;
import com.dorvedex.water.entity.AddrList;
import com.dorvedex.water.entity.CityListBean;
import com.dorvedex.water.entity.User;
import com.dorvedex.water.event.EventBuss;
import com.dorvedex.water.http.NetUtils;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.solroto.applibrary.base.BaseActivity;
import net.solroto.applibrary.base.MyBaseAdapter;
import net.solroto.applibrary.wight.RefreshLayout;
import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.haitao.common.utils.AppLog;
import org.haitao.common.utils.ToastUtil;

/**
 * Acts as the result listener for the nearby search only; the keyword search in setViews installs
 * its own listener. Pull-to-refresh and load-more from the recycler view arrive in onRefresh and
 * onLoadMore.
 */
public class Loaction1Activity extends BaseActivity implements RefreshLayout.RetryListener, XRecyclerView.LoadingListener, PoiSearch.OnPoiSearchListener {
    /**
     * Page size for the saved-address request in initData. The nearby search sets its own size of
     * 10 and the keyword search 30.
     */
    protected static int PAEG_SIZE = 10;
    @InjectView(R.id.mSearchEt)
    EditText mSearchEt;
    @InjectView(R.id.mShopCount)
    TextView mShopCount;
    public String search = "";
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

    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mLocationClient = null;
    /**
     * Receives the fix requested by startLocation. A null location is ignored and leaves the
     * status label on its in-progress text.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                // Error code 0 is the success case. Any other code takes the error branch, which
                // keeps the previous place text and coordinates.
                if (aMapLocation.getErrorCode() == 0) {
                    aMapLocation.getLocationType();
                    aMapLocation.getAccuracy();
                    aMapLocation.getAddress();
                    aMapLocation.getCountry();
                    aMapLocation.getProvince();
                    aMapLocation.getAoiName();
                    aMapLocation.getBuildingId();
                    aMapLocation.getFloor();

                    AppLog.e("AMapLocation===========AMapLocation===========" + aMapLocation.getPoiName());
                    // poiName is read later by the current-location row; while it is empty,
                    // tapping that row does nothing.
                    poiName = aMapLocation.getPoiName();
                    // A fix without a POI name counts as no fix, and the coordinates are not
                    // updated. A later refresh or load-more therefore still searches around the
                    // previous point, or around 0.0, 0.0 if none was ever stored.
                    if (TextUtils.isEmpty(poiName) || poiName == null) {
                        statePlace.setText("未获取到定位，请尝试重新定位或手动输入");
                        place.setText("");
                    } else {
                        latitude = aMapLocation.getLatitude();
                        longitude = aMapLocation.getLongitude();
                        AppLog.e("AMapLocation===========AMapLocation===========" + latitude + "---" + longitude);
                        statePlace.setText("当前位置");
                        // The city label also serves as the city filter for the keyword search
                        // typed into mSearchEt.
                        cityLocation.setText(aMapLocation.getCity());

                        place.setText(poiName);
                        // Loads the first page of nearby POIs around this fix, replacing the list.
                        currentPage = 1;
                        getCurrentPlace(poiName, latitude, longitude);
                    }
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                    statePlace.setText("未获取到定位，请尝试重新定位或手动输入");
                }
            }
        }
    };

    @Override
    public int getRootViewId() {
        return R.layout.activity_search_location1;
    }


    @InjectView(R.id.search_del)
    ImageView searchDel;
    @InjectView(R.id.city_location)
    TextView cityLocation;
    @InjectView(R.id.current_loaction_ll)
    LinearLayout currentLoactionLl;
    @InjectView(R.id.myaddress_list)
    ListView myaddressList;
    @InjectView(R.id.myaddress_ll)
    LinearLayout myaddressLl;
    @InjectView(R.id.addaddress)
    TextView addaddress;
    /**
     * Page number of the nearby search. 1 means the result replaces totalList; higher values
     * append to it.
     */
    int currentPage = 1;

    @Override
    public void setViews() {
        // Keeps the soft keyboard closed when the screen opens, even though mSearchEt is present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initHomeView();

        // Every edit starts a new asynchronous search with no cancellation of earlier ones; an
        // answer for text that is no longer in the field is dropped.
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input trims to empty and is treated like a cleared field.
                final String trim = s.toString().trim();
                AppLog.e("trim=============" + trim);
                // The empty branch restores the current-location section and hides the search
                // results. historyRe is left as it was.
                if (TextUtils.isEmpty(trim) || TextUtils.equals(trim, "")) {
                    searchRe.setVisibility(View.GONE);
                    currentLl.setVisibility(View.VISIBLE);
                    searchDel.setVisibility(View.INVISIBLE);
                } else {
                    searchDel.setVisibility(View.VISIBLE);
                    // The query keyword is the trimmed text with no category. It is limited to
                    // whatever the city label shows at this moment.
                    PoiSearch.Query query = new PoiSearch.Query(trim, "", cityLocation.getText().toString().trim());
                    // Only the first page of up to 30 items is fetched; keyword results have no
                    // load-more.
                    query.setPageSize(30);
                    query.setPageNum(1);
                    PoiSearch poiSearch = new PoiSearch(Loaction1Activity.this, query);
                    poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                        @Override
                        public void onPoiSearched(PoiResult poiResult, int rcode) {
                            if (!TextUtils.equals(trim, mSearchEt.getText().toString().trim())) {
                                return;
                            }
                            // A failed search (e.g. no network) brings no result, only its code.
                            if (poiResult == null) {
                                ToastUtil.shortShowToast("搜索失败，请稍后重试...");
                                return;
                            }
                            AppLog.e("PoiResult=============" + poiResult.getPois().toString());
                            // An empty answer shows the history section in place of both the
                            // results and the current-location section.
                            if (poiResult.getPois().isEmpty()) {
                                historyRe.setVisibility(View.VISIBLE);
                                searchRe.setVisibility(View.GONE);
                                currentLl.setVisibility(View.GONE);
                            } else {
                                historyRe.setVisibility(View.GONE);
                                searchRe.setVisibility(View.VISIBLE);
                                currentLl.setVisibility(View.GONE);
                                ArrayList<PoiItem> pois = poiResult.getPois();
                                // searchList and the list adapter are both rebuilt from this
                                // answer, so a row's position in searchListview is read as its
                                // index in searchList.
                                searchList = new ArrayList<>();
                                for (int j = 0; j < pois.size(); j++) {
                                    searchList.add(pois.get(j));
                                }
                                final SearchListViewAdapter searchListViewAdapter = new SearchListViewAdapter(Loaction1Activity.this);
                                searchListview.setAdapter(searchListViewAdapter);
                                searchListViewAdapter.addMore(searchList);
                                searchListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Reads the field rather than the local pois, so the row
                                        // maps into the latest list shown.
                                        PoiItem poiItem = searchList.get(position);
                                        EventBuss eventBuss = new EventBuss(EventBuss.SELECT_LOCATION);
                                        eventBuss.setMessage(poiItem);
                                        EventBus.getDefault().post(eventBuss);
                                        finish();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onPoiItemSearched(PoiItem poiItem, int rcode) {

                        }
                    });
                    poiSearch.searchPOIAsyn();
                }
            }
        });
        // Positions index modelList. When the list is collapsed only modelList.get(0) is
        // displayed, so position 0 is the only one reachable and still maps correctly.
        myaddressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AddrList addrList = modelList.get(position);
                // alats and alongs arrive as strings. Double.parseDouble throws on null or
                // non-numeric text, which ends this handler before any event is posted.
                LatLonPoint latLonPoint = new LatLonPoint(Double.parseDouble(addrList.getAlats()), Double.parseDouble(addrList.getAlongs()));
                // The address name fills all three text slots of the PoiItem, so a receiver
                // reading any of them gets the same name.
                PoiItem poiItem = new PoiItem(addrList.getQ_name(), latLonPoint, addrList.getQ_name(), addrList.getQ_name());
                EventBuss eventBuss = new EventBuss(EventBuss.SELECT_LOCATION);
                eventBuss.setMessage(poiItem);

                EventBus.getDefault().post(eventBuss);
                finish();
            }
        });
    }

    private void initHomeView() {
        startLocation();
        // Shows the last location stored in the application until the new fix overwrites the
        // label.
        if (MyApplication.getInstance().getCurrentLocation() != null)
            place.setText(MyApplication.getInstance().getCurrentLocation());
        // Starts with no data; nearby results fill it through onPoiSearched.
        searchAdapter = new PlaceAdapter(this, null);
        mRecyclerview.setAdapter(searchAdapter);
        // A single span in vertical orientation makes the staggered grid a one-column list.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        mRecyclerview.setArrowImageView(R.mipmap.iconfont_downgrey);

        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setLayoutManager(staggeredGridLayoutManager);
        // Also registers this activity for the recycler view's pull and load-more callbacks, both
        // of which are enabled below.
        mRefeshLy.setRetryListener(this);
        mRecyclerview.setLoadingListener(this);
        mRecyclerview.setLoadingMoreEnabled(true);
        mRecyclerview.setPullRefreshEnabled(true);
        searchAdapter.setOnItemClickListener(new MyBaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, List data, int position) {
                // The tapped position is looked up in totalList, not in the data argument.
                // totalList must therefore hold the same items in the same order as the adapter.
                PoiItem poiItem = totalList.get(position);

                EventBuss eventBuss = new EventBuss(EventBuss.SELECT_LOCATION);
                eventBuss.setMessage(poiItem);
                EventBus.getDefault().post(eventBuss);
                finish();
            }
        });
    }

    /**
     * Each call releases the previous client and builds a new one. High-accuracy mode, one fix
     * only, address text requested, HTTP timeout 20000 ms (20 s).
     */
    public void startLocation() {
        statePlace.setText("正在获取位置...");
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }

        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setHttpTimeOut(20000);

        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    /**
     * Searches within 1000 metres of the given point with an empty keyword, asking for page
     * currentPage of at most 10 items. The result arrives in onPoiSearched. Example: with
     * currentPage 3 the query asks for the third page of up to 10 items.
     */
    private void getCurrentPlace(String name, double latitude, double longitude) {
        PoiSearch.Query query = new PoiSearch.Query("", "", "");
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setCityLimit(true);
        query.setPageNum(currentPage);

        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 1000));//设置周边搜索的中心点以及区域

        poiSearch.setOnPoiSearchListener(this);// 设置数据返回的监听器
        poiSearch.searchPOIAsyn();// 开始搜索
    }

    /**
     * Mirror of the items shown in the recycler view. Its item click uses it to find the chosen
     * PoiItem.
     */
    private List<PoiItem> totalList = new ArrayList<>();
    /**
     * Holds only the latest page. Page 1 hands this list object to totalList rather than a copy.
     */
    private List<PoiItem> list;

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // A failed search (e.g. no network) brings no result: the refresh or load-more ends, and
        // the page that failed is asked for again by the next load-more.
        if (poiResult == null) {
            ToastUtil.shortShowToast("搜索失败，请稍后重试...");
            if (currentPage == 1) {
                mRecyclerview.refreshComplete();
            } else {
                // Example: onLoadMore raised currentPage from 1 to 2. This failure sets it back to
                // 1, so the next load-more requests page 2 again.
                currentPage--;
                mRecyclerview.loadMoreComplete();
            }
            mRefeshLy.hideAll();
            return;
        }
        ArrayList<PoiItem> pois = poiResult.getPois();
        AppLog.e("pois=============" + poiResult.getPois().toString());
        // Copies the page into a fresh list, so totalList never shares the list object returned by
        // the search result.
        list = new ArrayList<PoiItem>();
        for (int j = 0; j < pois.size(); j++) {
            list.add(pois.get(j));
        }
        // onRefresh and a new fix reset currentPage to 1 and onLoadMore increments it before
        // issuing the search that lands here.
        if (currentPage == 1) {
            // Page 1 replaces totalList, so items from an earlier fix or refresh are dropped from
            // it.
            totalList = list;
            searchAdapter.appendAll(list);
            mRecyclerview.refreshComplete();
            mRefeshLy.hideAll();
        } else {
            // Later pages extend totalList in arrival order. An empty page adds nothing but still
            // ends the load-more spinner.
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
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so an address added in AddAddressActivity shows up
        // once the user comes back.
        initData();
    }

    private MyaddressAdapter myaddressAdapter;
    /**
     * Not changed anywhere in this class, so the request always asks for the first page of
     * PAEG_SIZE addresses.
     */
    protected int pageNum = 1;
    private List<AddrList> modelList;
    @InjectView(R.id.current_ll)
    LinearLayout currentLl;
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
    private PlaceAdapter searchAdapter;
    private ArrayList<PoiItem> searchList;
    private String poiName;
    private double latitude;
    private double longitude;
    @InjectView(R.id.addaddress_text)
    TextView addaddressText;
    @InjectView(R.id.check_re)
    RelativeLayout checkRe;
    /**
     * Collapse state of the saved-address list: true shows one row. The check_re row toggles it.
     */
    private boolean isShowOne = true;

    /**
     * Sets a new adapter on each call. With isShowOne it wraps only list.get(0), so list must hold
     * at least one item; otherwise it shows the whole list. The parameter shadows the field, so
     * the field is not read here.
     */
    public void showFirstItem(List<AddrList> list, boolean isShowOne) {
        if (isShowOne) {
            List<AddrList> arrayList = new ArrayList<>();
            arrayList.add(list.get(0));
            myaddressAdapter = new MyaddressAdapter(getApplicationContext(), arrayList);
            myaddressList.setAdapter(myaddressAdapter);
        } else {
            myaddressAdapter = new MyaddressAdapter(getApplicationContext(), list);
            myaddressList.setAdapter(myaddressAdapter);
        }
    }

    @Override
    public void initData() {
        // Signed-out users only get a message; neither the address list nor the city list is
        // requested.
        if (MyApplication.getInstance().isLogin()) {
            User user = MyApplication.getInstance().user;
            initCity();
            // Requests addresses for this user id, page pageNum, with PAEG_SIZE items per page;
            // the response is parsed as AddrList items.
            NetUtils.getInstance().addressList(user.getU_id(), pageNum, PAEG_SIZE, new NetCallBack() {
                @Override
                public void onSuccess(String result, String msg, ResultModel model) {
                    modelList = (List<AddrList>) model.getModelList();
                    // A null list returns early and leaves the address section as it was.
                    if (modelList == null)
                        return;
                    // Example: with 3 addresses the section shows the expand row and one address;
                    // with exactly 1 the expand row is hidden; with 0 the whole section is hidden.
                    if (modelList.size() == 0) {
                        myaddressLl.setVisibility(View.GONE);
                    } else if (modelList.size() == 1) {
                        myaddressLl.setVisibility(View.VISIBLE);
                        checkRe.setVisibility(View.GONE);
                        showFirstItem(modelList, true);
                    } else {
                        myaddressLl.setVisibility(View.VISIBLE);
                        checkRe.setVisibility(View.VISIBLE);
                        addaddressText.setText("点击展开全部地址");
                        showFirstItem(modelList, true);
                    }
                }

                @Override
                public void onFail(String result, String info, String msg) {
                    ToastUtil.shortShowToast(msg);
                }
            }, AddrList.class);
        } else {
            ToastUtil.shortShowToast("请先登录...");
        }
    }


    @OnClick({R.id.back_location, R.id.addaddress, R.id.city_location, R.id.search_del, R.id.current_loaction_ll, R.id.refresh_image, R.id.check_re})
    public void clicked(View view) {
        switch (view.getId()) {
            case R.id.back_location:
                finish();
                break;
            case R.id.addaddress:
                startActivity(new Intent(this, AddAddressActivity.class));
                break;
            case R.id.city_location:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                ShowPickerView();
                break;
            case R.id.search_del:
                // Clearing the text fires afterTextChanged with an empty string, which hides the
                // search results and shows the current-location section.
                mSearchEt.setText("");
                searchDel.setVisibility(View.INVISIBLE);
                break;
            case R.id.current_loaction_ll:
                // Only a fix that produced a POI name can be chosen, and the coordinates come from
                // that same fix.
                if (!TextUtils.isEmpty(poiName) && poiName != null) {
                    LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
                    PoiItem poiItem = new PoiItem(poiName, latLonPoint, poiName, poiName);
                    EventBuss eventBuss = new EventBuss(EventBuss.SELECT_LOCATION);
                    eventBuss.setMessage(poiItem);

                    EventBus.getDefault().post(eventBuss);
                    finish();
                }
                break;
            case R.id.refresh_image:
                // A new fix that has a POI name reloads the nearby list from page 1.
                startLocation();
                break;
            case R.id.check_re:
                // Example: collapsed with 3 addresses, one tap shows all three and changes the
                // label; the next tap goes back to the first one only.
                if (isShowOne) {
                    addaddressText.setText("点击收起");
                    isShowOne = false;
                    showFirstItem(modelList, false);
                } else {
                    addaddressText.setText("点击展开全部地址");
                    isShowOne = true;
                    showFirstItem(modelList, true);
                }
                break;
        }
    }

    /**
     * Picker data kept as three aligned levels. options2Items.get(p) holds the cities of province
     * p, and options3Items.get(p).get(c) holds the districts of city c in that province. The
     * picker reads them by the same indexes.
     */
    private List<CityListBean.ShenglistBean> options1Items = new ArrayList<>();
    private List<List<CityListBean.ShenglistBean.ShilistBean>> options2Items = new ArrayList<>();
    private List<List<List<CityListBean.ShenglistBean.ShilistBean.QulistBean>>> options3Items = new ArrayList<>();

    private void initCity() {
        NetUtils.getInstance().cityList(new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel model) {
                CityListBean cityListBean = (CityListBean) model.getModel();
                List<CityListBean.ShenglistBean> shenglist = cityListBean.getShenglist();
                // A null or empty province list leaves the previous picker data in place.
                if (null != shenglist && shenglist.size() > 0) {
                    // Provinces are used in the order returned, and the loops below build the two
                    // lower levels in that same order.
                    options1Items = shenglist;

                    for (int i = 0; i < shenglist.size(); i++) {
                        //遍历省份
                        ArrayList<CityListBean.ShenglistBean.ShilistBean> CityList = new ArrayList<>();

                        ArrayList<List<CityListBean.ShenglistBean.ShilistBean.QulistBean>> Province_AreaList = new ArrayList<>();
                        for (int c = 0; c < shenglist.get(i).getShilist().size(); c++) {
                            //遍历该省份的所有城市
                            CityListBean.ShenglistBean.ShilistBean shilistBean = shenglist.get(i).getShilist().get(c);
                            CityList.add(shilistBean);
                            //添加城市下的区域
                            ArrayList<CityListBean.ShenglistBean.ShilistBean.QulistBean> City_AreaList = new ArrayList<>();
                            //该城市下的所有地区
                            if (shenglist.get(i).getShilist().get(c).getTitle() != null && shenglist.get(i).getShilist().get(c).getQulist().size() != 0) {
                                for (int d = 0; d < shenglist.get(i).getShilist().get(c).getQulist().size(); d++) {
                                    CityListBean.ShenglistBean.ShilistBean.QulistBean qulistBean = shenglist.get(i).getShilist().get(c).getQulist().get(d);
                                    City_AreaList.add(qulistBean);
                                }
                            } else {
                                //添加空数据
                                City_AreaList.add(new CityListBean.ShenglistBean.ShilistBean.QulistBean());
                            }
                            Province_AreaList.add(City_AreaList);
                        }

                        //添加城市数据
                        options2Items.add(CityList);
                        //添加区域数据
                        options3Items.add(Province_AreaList);
                    }
                }
            }

            @Override
            public void onFail(String result, String info, String msg) {
                ToastUtil.shortShowToast(msg);
            }
        }, CityListBean.class);
    }

    private void ShowPickerView() {
        // Without the city list (request failed or not answered yet) an empty picker would open,
        // and its selection would index past the empty lists.
        if (options1Items.isEmpty()) {
            ToastUtil.shortShowToast("暂无城市数据...");
            return;
        }
        // The selection only changes the city label, which limits the next keyword search; the
        // nearby list is not reloaded.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(options2).getTitle()
                        + options3Items.get(options1).get(options2).get(options3).getTitle();
                cityLocation.setText(options2Items.get(options1).get(options2).getTitle());
                String name = options1Items.get(options1).getTitle();
                CityListBean.ShenglistBean.ShilistBean shilistBean = options2Items.get(options1).get(options2);
                CityListBean.ShenglistBean.ShilistBean.QulistBean qulistBean = options3Items.get(options1).get(options2).get(options3);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        // Uses the lists as they stand at click time.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择
        pvOptions.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @InjectView fields and click handlers through Loaction1Activity$$ViewInjector.
        // The views are looked up in the activity's content, so the layout must already be set
        // when this runs.
        ButterKnife.inject(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // mLocationClient is null if startLocation never ran; otherwise onDestroy releases the
        // location client.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }


    @Override
    public void onRetryClick() {

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 1 around the stored coordinates and does not request a
        // new fix.
        currentPage = 1;
        getCurrentPlace(poiName, latitude, longitude);
    }

    @Override
    public void onLoadMore() {
        // Load-more keeps using the coordinates of the last good fix, so every page is centred on
        // the same point until a new fix arrives.
        ++currentPage;
        getCurrentPlace(poiName, latitude, longitude);
    }

}
