/*
 * Shows a home screen made of a paged, pull-to-refresh product list whose header holds a banner
 * and a horizontal category strip. ButterKnife fills the views in onCreateView, setViews builds
 * both adapters and their click handlers, and initData seeds the location and starts the first
 * load. Every list request goes through loadDatas, which reads the shared page, types, latitude
 * and longitude fields. Refresh, retry, category taps, address events and showing the fragment
 * again all set page to 1 before loading, while load-more raises it. A page-1 result clears the
 * adapter; later results append.
 */
package com.dorvedex.water.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.dorvedex.water.R;
import com.dorvedex.water.activity.GoodDetailActivity;
import com.dorvedex.water.activity.Loaction1Activity;
import com.dorvedex.water.activity.SearchActivity;
import com.dorvedex.water.adapter.HomeAdapter;
import com.dorvedex.water.adapter.HomeHeadAdapter;
import com.dorvedex.water.appliction.MyApplication;
import com.dorvedex.water.banner.Banner;
import com.dorvedex.water.banner.listener.OnBannerClickListener;
import com.dorvedex.water.banner.loader.FrescoImageLoader;
import com.dorvedex.water.entity.Banners;
import com.dorvedex.water.entity.HomeHead;
import com.dorvedex.water.entity.HomeList;
import com.dorvedex.water.event.EventBuss;
import com.dorvedex.water.http.NetUtils;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zxc.layout.autolayout.view.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.solroto.applibrary.base.BaseFragment;
import net.solroto.applibrary.base.BaseWebActivity;
import net.solroto.applibrary.base.MyBaseAdapter;
import net.solroto.applibrary.wight.RefreshLayout;
import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.haitao.common.utils.AppLog;
import org.haitao.common.utils.ToastUtil;

/**
 * 主界面
 */
public class HomeFragment extends BaseFragment implements RefreshLayout.RetryListener, XRecyclerView.LoadingListener {

    /**
     * The six annotated fields are filled by HomeFragment$$ViewInjector.inject and set back to
     * null by its reset, so they are only usable between onCreateView and onDestroyView.
     */
    @InjectView(R.id.homeRv)
    RelativeLayout homeRv;
    @InjectView(R.id.recyclerview)
    XRecyclerView mRecyclerview;
    @InjectView(R.id.refesh_ly)
    RefreshLayout mRefeshLy;
    @InjectView(R.id.mHomeLocationTv)
    TextView mHomeLocationTv;
    @InjectView(R.id.mHomeLocationLL)
    LinearLayout mHomeLocationLL;
    @InjectView(R.id.mHomeSearch)
    FrameLayout mHomeSearch;
    private Banner mHomeBanner;

    public FrameLayout headView;
    /**
     * initBanner copies each entry's image into bannersImg in the same order, so index i in both
     * lists refers to the same banner.
     */
    public List<Banners> banners;
    private List<String> bannersImg = new ArrayList<>();
    private RecyclerView mHomeRecylerView;
    private HomeHeadAdapter homeHeadAdapter;
    private ImageView iconNextImg;
    public HomeAdapter homeAdapter;
    public List<HomeList> homeList;
    public PoiItem district;//定位地址
    private double latitude;
    private double longitude;

    /**
     * Category id sent with each list request; it starts as "0" and is replaced by the id of the
     * tapped header category.
     */
    private String types = "0";
    /**
     * One-based page number for the list request; only page 1 clears the adapter when results
     * arrive.
     */
    private int page = 1;
    private int pageSize = 10;


    @Override
    public int getRootViewId() {
        return R.layout.fragment_home;
    }

    @Override
    public void setViews() {
        // This registration pairs with the unregister in onDestroyView, so events arrive only
        // while the view exists.
        EventBus.getDefault().register(this);

        // initHomeView creates homeAdapter and initHomeHeadView creates homeHeadAdapter, so both
        // must run before the listeners below are set on them.
        initHomeView();

        initHomeHeadView();

        homeAdapter.setOnItemClickListener(new MyBaseAdapter.OnRecyclerViewItemClickListener<HomeList>() {
            @Override
            public void onItemClick(View v, List<HomeList> datas, int position) {
                // The tapped product is passed whole as the "homeList" extra to
                // GoodDetailActivity.
                HomeList homeList = datas.get(position);
                Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                intent.putExtra("homeList", homeList);
                startActivity(intent);
            }
        });

        homeHeadAdapter.setOnItemClickListener(new MyBaseAdapter.OnRecyclerViewItemClickListener<HomeHead>() {
            @Override
            public void onItemClick(View v, List<HomeHead> datas, int position) {
                AppLog.e("=============onItemClick================" + position);
                HomeHead homeHead = datas.get(position);
                // Switching category reloads from page 1 with the new id as the types filter.
                types = homeHead.getC_id();
                onRefresh();
            }
        });

    }

    /**
     * 刷新商品列表或更新定位地址
     *
     * @param event EventBuss
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event) {
        // Delivered on the main thread, and ahead of lower-priority subscribers. REFRESH_SHOP only
        // redraws the rows without a request. HOME_ADDR must carry a PoiItem, or the cast throws;
        // its point becomes the list's location and the list reloads from page 1.
        if (event.getState() == EventBuss.REFRESH_SHOP) {
            homeAdapter.notifyDataSetChanged();
        } else if (event.getState() == EventBuss.HOME_ADDR) {//地址数据
            district = (PoiItem) event.getMessage();
            mHomeLocationTv.setText(district.getTitle());
            latitude = district.getLatLonPoint().getLatitude();
            longitude = district.getLatLonPoint().getLongitude();
            onRefresh();
        }
    }

    @Override
    public void initData() {
        // The application's location is used only when it has one; otherwise latitude and
        // longitude keep their current values, which are 0.0 until an address event sets them.
        if (MyApplication.getInstance().getCurrentLocation() != null) {
            mHomeLocationTv.setText(MyApplication.getInstance().getCurrentLocation());
            longitude = MyApplication.getInstance().getLongitude();
            latitude = MyApplication.getInstance().getLatitude();
        }
        loadBannerDatas();
        loadDatas();
    }

    private void loadDatas() {
        // Every number goes over as a string; for example, page 2 with pageSize 10 sends "2" and
        // "10", and the coordinates are sent in Java's default double text form.
        NetUtils.getInstance().homeList1(types, "", "" + page, "" + longitude, "" + latitude, "" + pageSize, new NetCallBack() {
            @Override
            public void onSuccess(final String result, String msg, ResultModel model) {
                // The views are null again once onDestroyView has run.
                if (mRecyclerview == null) {
                    return;
                }
                mRecyclerview.loadMoreComplete();
                mRecyclerview.refreshComplete();
                mRefeshLy.hideAll();
                // The class argument at the end of the call tells the parser to build HomeList
                // items, which is what makes this cast hold.
                homeList = (List<HomeList>) model.getModelList();

                // Page 1 replaces the whole list; later pages extend it.
                if (page == 1) {
                    homeAdapter.clear();
                }
                homeAdapter.append(homeList);
                // Ten or more rows count as a full page and keep load-more on. For example, 10
                // rows enable it, while 7 rows or a null list turn it off until a later full page.
                if (homeList != null && homeList.size() >= 10) {
                    mRecyclerview.setLoadingMoreEnabled(true);
                } else {
                    if (page == 1 && homeList != null && homeList.size() == 0) {
                    }
                    mRecyclerview.setLoadingMoreEnabled(false);
                }
            }

            @Override
            public void onFail(String result, String info, String msg) {
                ToastUtil.shortShowToast(msg);
                // A failed load-more gives its page back, so the next one asks for it again.
                if (page > 1) {
                    page--;
                }
                if (mRecyclerview == null) {
                    return;
                }
                mRecyclerview.loadMoreComplete();
                mRecyclerview.refreshComplete();
            }
        }, HomeList.class);
    }

    /**
     * Retrying from the RefreshLayout error state restarts at page 1 with the current category and
     * location.
     */
    @Override
    public void onRetryClick() {
        page = 1;
        loadDatas();
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadDatas();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request so that loadDatas asks for the next one; onFail
        // lowers it again.
        page++;
        loadDatas();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the list reloads from page 1 and keeps the
        // current category and location.
        if (!hidden) {
            page = 1;
            AppLog.e("============hOME--onHiddenChanged===============");
            loadDatas();
        }
    }

    private void loadBannerDatas() {


    }

    private void initHomeHeadView() {
        // The header is inflated without a parent and handed to XRecyclerView, which shows it
        // above the product rows. initHeadView then finds the banner, strip and arrow inside it,
        // and this has to happen before mHomeRecylerView is used below.
        headView = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_home, null);
        mRecyclerview.addHeaderView(headView);
        initHeadView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHomeRecylerView.setLayoutManager(linearLayoutManager);
        // The strip adapter starts with no data; inithHomeHeadDatas fills it when the category
        // request returns.
        homeHeadAdapter = new HomeHeadAdapter(getActivity(), null);
        mHomeRecylerView.setAdapter(homeHeadAdapter);

        inithHomeHeadDatas();
    }

    private void inithHomeHeadDatas() {
        NetUtils.getInstance().homeSort(new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel model) {
                List<HomeHead> homeHeads = (List<HomeHead>) model.getModelList();
                if (homeHeads != null && homeHeads.size() > 0) {
                    // The first category is only marked selected; types is not changed here, so
                    // the list keeps using "0" until a category is tapped.
                    homeHeads.get(0).setSelected(true);
                    homeHeadAdapter.appendAll(homeHeads);
                    // The next arrow shows only with five or more categories; with fewer
                    // categories, or none, it is hidden.
                    if (homeHeads.size() < 5) {
                        iconNextImg.setVisibility(View.GONE);
                    } else {
                        iconNextImg.setVisibility(View.VISIBLE);
                    }
                } else {
                    iconNextImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String result, String info, String msg) {
                ToastUtil.shortShowToast(msg);
            }
        }, HomeHead.class);
    }

    private void initHomeView() {
        homeAdapter = new HomeAdapter(getActivity(), null);
        mRecyclerview.setAdapter(homeAdapter);
        // A staggered grid with one vertical column, so products are laid out as a single list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        mRecyclerview.setArrowImageView(R.mipmap.iconfont_downgrey);
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setLayoutManager(layoutManager);
        mRefeshLy.setRetryListener(this);  //刷新重试接口
        mRecyclerview.setLoadingListener(this);
        // Load-more starts off and is turned on only when loadDatas receives a full page.
        mRecyclerview.setLoadingMoreEnabled(false);
        mRecyclerview.setPullRefreshEnabled(true);
    }

    private void initHeadView() {
        mHomeBanner = (Banner) headView.findViewById(R.id.mHomeBanner);
        WindowManager wm = getActivity().getWindowManager();

        // The display width in pixels drives the banner size; with a width of 1080 the height
        // becomes 1080 * 372 / 750 = 535 after integer division.
        int width = wm.getDefaultDisplay().getWidth();
        AutoLinearLayout.LayoutParams linearParams = (AutoLinearLayout.LayoutParams) mHomeBanner.getLayoutParams(); //取轮播图当前的布局参数
        linearParams.width = width;// 宽度设为屏幕宽
        linearParams.height = width * 372 / 750;// 高度按 750:372 的比例
        mHomeBanner.setLayoutParams(linearParams); //使设置好的布局参数应用到轮播图上
        mHomeRecylerView = (RecyclerView) headView.findViewById(R.id.mHomeRecylerView);
        iconNextImg = (ImageView) headView.findViewById(R.id.iconNextImg);
    }

    private void initBanner() {
        bannersImg.clear();
        // Image URLs are collected in banner order, so the Banner widget shows them in the same
        // order as the banners list.
        for (int i = 0; i < banners.size(); i++) {
            bannersImg.add(banners.get(i).getImage());
        }
        mHomeBanner.setImages(bannersImg)
                .setDelayTime(3000)
                .setImageLoader(new FrescoImageLoader())
                .start();

        // This plain click listener acts only when there is exactly one banner. It opens that
        // banner's target by url type: "1" opens product details with the banner's product, "2"
        // opens a web page with its url, and any other type does nothing.
        mHomeBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (banners.size() == 1) {
                    AppLog.e("=======OnBannerClick111========");
                    switch (banners.get(0).getUrltype()) {
                        case "1":
                            HomeList homeList = banners.get(0).getP_list();
                            Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                            intent.putExtra("homeList", homeList);
                            startActivity(intent);
                            break;
                        case "2":
                            intent = new Intent(getActivity(), BaseWebActivity.class);
                            intent.putExtra("url", banners.get(0).getUrl());
                            intent.putExtra("title", "商品详情");
                            startActivity(intent);
                            break;
                    }
                }
            }
        });

        mHomeBanner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // Positions reported here are treated as one-based, so position 1 reads
                // banners.get(0); the url types are handled the same way as in the single-banner
                // listener.
                switch (banners.get(position - 1).getUrltype()) {
                    case "1":
                        HomeList homeList = banners.get(position - 1).getP_list();
                        Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                        intent.putExtra("homeList", homeList);
                        startActivity(intent);
                        break;
                    case "2":
                        intent = new Intent(getActivity(), BaseWebActivity.class);
                        intent.putExtra("url", banners.get(position - 1).getUrl());
                        intent.putExtra("title", "商品详情");
                        startActivity(intent);
                        break;
                }
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields and the three click handlers to the root view that
        // BaseFragment inflated.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // reset clears every injected field, which is why the network callbacks check
        // mRecyclerview before touching any view.
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.homeRv, R.id.mHomeLocationLL, R.id.mHomeSearch})
    public void onViewClicked(View view) {
        // homeRv scrolls the product list back to its top, mHomeLocationLL opens
        // Loaction1Activity, and mHomeSearch opens SearchActivity.
        switch (view.getId()) {
            case R.id.homeRv:
                mRecyclerview.scrollToPosition(0);
                AppLog.e("=============homeRv================");
                break;
            case R.id.mHomeLocationLL:
                startActivity(new Intent(getActivity(), Loaction1Activity.class));
                break;
            case R.id.mHomeSearch:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
        }
    }

}
