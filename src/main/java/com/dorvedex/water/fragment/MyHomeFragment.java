/*
 * Drives a home screen that lists one category's goods below a header holding an image banner and
 * a horizontal strip of subcategories. setData must supply the category before initData, which
 * requests banners and subcategories at once; the subcategory reply picks the filter and only then
 * starts the first goods request. The page counter and the subcategory filter are shared by
 * refresh, retry, load-more, subcategory clicks and re-showing the fragment, and every path ends
 * in loadDatas. onDestroyView nulls the injected views, and the goods callbacks check for that
 * before touching them.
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

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.services.core.PoiItem;
import com.dorvedex.water.R;
import com.dorvedex.water.activity.GoodDetailActivity;
import com.dorvedex.water.adapter.HomeAdapter;
import com.dorvedex.water.adapter.HomeHeadAdapter1;
import com.dorvedex.water.banner.Banner;
import com.dorvedex.water.banner.listener.OnBannerClickListener;
import com.dorvedex.water.banner.loader.FrescoImageLoader;
import com.dorvedex.water.entity.Banners;
import com.dorvedex.water.entity.HomeHead;
import com.dorvedex.water.entity.HomeList;
import com.dorvedex.water.entity.HomeTwoBean;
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

public class MyHomeFragment extends BaseFragment implements RefreshLayout.RetryListener, XRecyclerView.LoadingListener {
    @InjectView(R.id.recyclerview)
    XRecyclerView mRecyclerview;
    @InjectView(R.id.refesh_ly)
    RefreshLayout mRefeshLy;
    /**
     * Found inside the inflated header by initHeadView, not injected, so it is not cleared by
     * reset.
     */
    private Banner mHomeBanner;
    private RecyclerView mHomeRecylerView;
    /**
     * Image addresses for the banner, rebuilt from banners on each initBanner call.
     */
    private List<String> bannersImg = new ArrayList<>();
    public HomeAdapter homeAdapter;
    public List<HomeList> homeList;
    public List<Banners> banners;
    private HomeHead homeHead;
    /**
     * Category id sent as the first list filter; setData replaces the default with the header's
     * c_id.
     */
    private String types = "0";
    /**
     * One-based page sent with each list request: reset to 1 by refresh, retry, subcategory click
     * and re-showing, raised by load-more and lowered again when a load-more fails.
     */
    private int page = 1;
    private int pageSize = 10;
    public FrameLayout headView;
    private HomeHeadAdapter1 homeHeadAdapter;
    /**
     * Subcategory filter; empty until the strip answers with at least one entry or one is clicked.
     */
    private String two_type = "";
    /**
     * Holds the message of the last HOME_ADDR event.
     */
    public PoiItem district;
    private double longitude;
    private double latitude;

    @Override
    public int getRootViewId() {
        return R.layout.myhomefragment_home;
    }


    @Override
    public void setViews() {
        // Paired with unregister in onDestroyView.
        EventBus.getDefault().register(this);
        // initHomeView creates homeAdapter and initHomeHeadView creates homeHeadAdapter, and the
        // two listeners below need both.
        initHomeView();
        initHomeHeadView();
        homeAdapter.setOnItemClickListener(new MyBaseAdapter.OnRecyclerViewItemClickListener<HomeList>() {
            @Override
            public void onItemClick(View view, List<HomeList> data, int position) {
                HomeList homeList = data.get(position);
                Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                intent.putExtra("homeList", homeList);
                startActivity(intent);
            }
        });
        homeHeadAdapter.setOnItemClickListener(new MyBaseAdapter.OnRecyclerViewItemClickListener<HomeTwoBean>() {
            @Override
            public void onItemClick(View view, List<HomeTwoBean> data, int position) {
                AppLog.e("=============onItemClick================" + position);
                HomeTwoBean homeTwoBean = data.get(position);
                // Switching subcategory restarts at page 1, so the success callback clears the old
                // rows rather than appending.
                two_type = homeTwoBean.getT_cid();
                page = 1;
                loadDatas();
            }
        });
    }

    /**
     * Delivered on the main thread, so the adapter is touched on the UI thread.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event) {
        if (event.getState() == EventBuss.REFRESH_SHOP) {
            // Redraws the rows already loaded without requesting anything.
            homeAdapter.notifyDataSetChanged();
            AppLog.e("============notifyDataSetChanged===============");
        } else if (event.getState() == EventBuss.HOME_ADDR) {
            district = (PoiItem) event.getMessage();
        }

    }

    @Override
    public void initData() {
        // The list itself is loaded only after the category request answers, inside
        // inithHomeHeadDatas.
        loadBannerDatas(homeHead);
        inithHomeHeadDatas(homeHead);
    }

    private void loadDatas() {

        // Every argument is turned into a string by concatenation, e.g. page 2 becomes "2" and a
        // coordinate of 0.0 becomes "0.0".
        NetUtils.getInstance().homeList1(types, two_type, page + "", longitude + "", latitude + "", pageSize + "",

                new NetCallBack() {
                    @Override
                    public void onSuccess(String result, String msg, ResultModel rm) {
                        // The views are null again once onDestroyView has run.
                        if (mRecyclerview == null) {
                            return;
                        }
                        // One callback serves both pull-to-refresh and load-more, so both spinners
                        // are stopped whichever one started the request.
                        mRecyclerview.loadMoreComplete();
                        mRecyclerview.refreshComplete();
                        mRefeshLy.hideAll();
                        homeList = rm.getModelList();
                        // Page 1 replaces the list; later pages are added after what is shown.
                        if (page == 1) {
                            homeAdapter.clear();
                        }
                        homeAdapter.append(homeList);
                        // A result of 10 or more is taken as a full page, so another may follow;
                        // e.g. 10 rows enable load-more and 7 rows disable it.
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
                        // A failed load-more gives its page back, so the next one asks for it
                        // again.
                        if (page > 1) {
                            page--;
                        }
                        // Checked after the page is given back, so the counter stays right even
                        // when the view is gone.
                        if (mRecyclerview == null) {
                            return;
                        }
                        mRecyclerview.loadMoreComplete();
                        mRecyclerview.refreshComplete();
                    }
                }, HomeList.class);

    }

    @Override
    public void onRetryClick() {
        // Reloads only the goods list; the banner and subcategory strip keep what they have.
        page = 1;
        loadDatas();
    }

    @Override
    public void onRefresh() {
        // Reruns both header requests; the list reload follows from the subcategory reply, with
        // page already at 1.
        page = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        page++;
        loadDatas();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again the first page is fetched with the current
        // filters.
        if (!hidden) {
            page = 1;
            loadDatas();
        }
    }

    private void loadBannerDatas(HomeHead homeHead) {
        // Needs homeHead from setData; a null homeHead throws here.
        NetUtils.getInstance().banner(homeHead.getC_id(), new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel rm) {
                banners = rm.getModelList();
                // A null or empty reply leaves the banner as it was.
                if (banners != null && banners.size() > 0) {
                    initBanner();
                }
            }

            @Override
            public void onFail(String result, String info, String msg) {

            }
        }, Banners.class);
    }

    private void initHomeHeadView() {

        // Inflated without a parent and handed to the list as a header, so it scrolls with the
        // goods.
        headView = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_home, null);
        mRecyclerview.addHeaderView(headView);
        // Must run first, since it finds mHomeRecylerView inside the header before that view gets
        // its layout manager.
        initHeadView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHomeRecylerView.setLayoutManager(linearLayoutManager);
        // Starts with no data; rows arrive through appendAll in inithHomeHeadDatas.
        homeHeadAdapter = new HomeHeadAdapter1(getActivity(), null);
        mHomeRecylerView.setAdapter(homeHeadAdapter);
    }

    private void inithHomeHeadDatas(HomeHead homeHead) {
        NetUtils.getInstance().homeTwoSort(homeHead.getC_id(), new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel rm) {
                List<HomeTwoBean> homeTwoBeans = rm.getModelList();
                if (homeTwoBeans != null && homeTwoBeans.size() > 0) {
                    // With categories present, the first is preselected and drives the initial
                    // list load. With none, the strip is hidden and the whole category is listed.
                    homeTwoBeans.get(0).setSelected(true);
                    homeHeadAdapter.appendAll(homeTwoBeans);
                    // Set before loadDatas so the first goods request is already filtered by the
                    // preselected subcategory.
                    two_type = homeTwoBeans.get(0).getT_cid();
                    loadDatas();
                } else {
                    // Hiding the strip still leaves two_type as it was, empty on a first load, so
                    // the list is not filtered by subcategory.
                    mHomeRecylerView.setVisibility(View.GONE);
                    loadDatas();
                }
            }

            @Override
            public void onFail(String result, String info, String msg) {
                // The list still loads, so the refresh ends and the goods show.
                ToastUtil.shortShowToast(msg);
                loadDatas();
            }
        }, HomeTwoBean.class);
    }

    private void initHomeView() {
        // Starts empty; loadDatas fills it page by page.
        homeAdapter = new HomeAdapter(getActivity(), null);
        mRecyclerview.setAdapter(homeAdapter);

        // A staggered grid with a single span lays the goods out as one vertical column.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        mRecyclerview.setArrowImageView(R.mipmap.iconfont_downgrey);
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setLayoutManager(layoutManager);
        mRefeshLy.setRetryListener(this);
        mRecyclerview.setLoadingListener(this);
        // Load-more stays off until a page returns at least 10 rows.
        mRecyclerview.setLoadingMoreEnabled(false);
        mRecyclerview.setPullRefreshEnabled(true);
    }

    private void initHeadView() {
        mHomeBanner = (Banner) headView.findViewById(R.id.mHomeBanner);
        WindowManager wm = getActivity().getWindowManager();
        // The banner spans the screen width at a 750:372 ratio with integer division, e.g. a width
        // of 1080 gives a height of 1080 * 372 / 750 = 535.
        int width = wm.getDefaultDisplay().getWidth();
        AutoLinearLayout.LayoutParams linearParams = (AutoLinearLayout.LayoutParams) mHomeBanner.getLayoutParams();
        linearParams.width = width;
        linearParams.height = width * 372 / 750;
        mHomeBanner.setLayoutParams(linearParams);
        mHomeRecylerView = (RecyclerView) headView.findViewById(R.id.mHomeRecylerView);
    }


    private void initBanner() {
        // Cleared first so a refresh replaces the images instead of adding to them.
        bannersImg.clear();
        for (int i = 0; i < banners.size(); i++) {
            bannersImg.add(banners.get(i).getImage());
        }
        // Images change every 3000 ms.
        mHomeBanner.setImages(bannersImg).setDelayTime(3000).setImageLoader(new FrescoImageLoader()).start();
        mHomeBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This plain click listener acts only when there is exactly one banner; it applies
                // the same urltype rules as the banner listener below.
                if (banners.size() == 1) {
                    AppLog.e("=======OnBannerClick111========");
                    // Type "1" opens the goods detail with the banner's embedded item, type "2"
                    // opens its url in a web page with a fixed title, and any other value does
                    // nothing.
                    switch (banners.get(0).getUrltype()) {
                        case "1":
                            HomeList homeList = banners.get(0).getP_list();
                            Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                            intent.putExtra("homeList", homeList);
                            startActivity(intent);
                            break;
                        case "2":
                            Intent intent1 = new Intent(getActivity(), BaseWebActivity.class);
                            intent1.putExtra("url", banners.get(0).getUrl());
                            intent1.putExtra("title", "商品详情");
                            startActivity(intent1);
                            break;
                    }
                }
            }
        });
        mHomeBanner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(final int position) {
                // Positions are treated as starting at 1, so position 1 maps to banners.get(0).
                switch (banners.get(position - 1).getUrltype()) {
                    case "1":
                        HomeList homeList = banners.get(position - 1).getP_list();
                        Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                        intent.putExtra("homeList", homeList);
                        startActivity(intent);
                        break;
                    case "2":
                        Intent intent1 = new Intent(getActivity(), BaseWebActivity.class);
                        intent1.putExtra("url", banners.get(position - 1).getUrl());
                        intent1.putExtra("title", "商品详情");
                        startActivity(intent1);
                        break;
                }
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields to the root view the base class built, so it must follow the super
        // call.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views that pending network callbacks check, then stops event delivery
        // to this fragment.
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Must be called before initData, whose requests read homeHead; the same category id also
     * becomes the list filter.
     */
    public void setData(HomeHead homeHead) {
        this.homeHead = homeHead;
        types = homeHead.getC_id();
    }
}
