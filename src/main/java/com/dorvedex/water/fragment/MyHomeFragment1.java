/*
 * Shows one home category page: a pull-to-refresh product list whose header holds an image banner,
 * a scrolling notice bar and a horizontal strip of sub-categories. setData, or the saved
 * arguments, supplies the category; setViews builds the adapters and listeners; initData starts
 * the banner, sub-category and product requests, and refresh, retry and becoming visible again
 * repeat all three. The product request is paged by page and filtered by types and two_type, which
 * a sub-category tap or the first sub-category result changes before reloading. Scroll state
 * changes are posted over EventBus, and a second sub-category strip outside the list is shown or
 * hidden by comparing the header's distance with imageY.
 */
package com.dorvedex.water.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.services.core.PoiItem;
import com.dorvedex.water.R;
import com.dorvedex.water.activity.GoodDetailActivity;
import com.dorvedex.water.adapter.HomeAdapter;
import com.dorvedex.water.adapter.HomeHeadAdapter1;
import com.dorvedex.water.appliction.MyApplication;
import com.dorvedex.water.banner.Banner;
import com.dorvedex.water.banner.listener.OnBannerClickListener;
import com.dorvedex.water.banner.loader.FrescoImageLoader;
import com.dorvedex.water.entity.Banners;
import com.dorvedex.water.entity.HomeHead;
import com.dorvedex.water.entity.HomeList;
import com.dorvedex.water.entity.HomeTwoBean;
import com.dorvedex.water.entity.TimeBisness;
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
 * 首页界面
 */
public class MyHomeFragment1 extends BaseFragment implements RefreshLayout.RetryListener, XRecyclerView.LoadingListener {

    /**
     * Found inside the list header by initHeadView, not bound by the view injector.
     */
    private Banner mHomeBanner;

    @InjectView(R.id.recyclerview)
    XRecyclerView mRecyclerview;
    @InjectView(R.id.refesh_ly)
    RefreshLayout mRefeshLy;
    @InjectView(R.id.mHomeRecylerView)
    RecyclerView mHomeRecylerView;
    /**
     * Sub-category strip inside the header view; mHomeRecylerView is a second strip in the root
     * layout, and both use the same homeHeadAdapter.
     */
    RecyclerView mHomeRecylerView1;

    private List<String> bannersImg = new ArrayList<>();

    public List<HomeList> homeList;
    public List<Banners> banners;
    private HomeHead homeHead;

    /**
     * Category id sent with the product request; the notice bar is shown only while it is "0".
     */
    private String types = "0";

    /**
     * One-based page of the product list; it resets to 1 on refresh, retry, a sub-category tap and
     * view destruction, and it goes up on load-more.
     */
    private int page = 1;
    public HomeAdapter homeAdapter;

    private List<HomeTwoBean> homeTwoBeans;

    //首页二级分类
    private HomeHeadAdapter1 homeHeadAdapter;
    private double longitude;
    private double latitude;
    private int pageSize = 10;

    /**
     * Replaced by each HOME_ADDR event.
     */
    public PoiItem district;

    public HeaderProductLayout headView;

    @Override
    public int getRootViewId() {
        return R.layout.myhomefragment_home;
    }

    /**
     * Screen y of mHomeRecylerView, sampled at every scroll state change and compared with the
     * header's distance in onScrolled.
     */
    int imageY = 0;

    private boolean isToTopSrcoll;
    /**
     * Last scroll state seen, so a drag can tell whether it interrupted a fling.
     */
    private int state = 0;

    @Override
    public void setViews() {
        // A page that the fragment manager restored (e.g. on rotation) gets its category back from
        // the arguments that setData left.
        if (homeHead == null) {
            // setData needs a non-null category, since it reads its id at once.
            setData((HomeHead) getArguments().getSerializable("homeHead"), null);
        }
        // Unregistered in onDestroyView, so each view lifetime registers exactly once.
        EventBus.getDefault().register(this);
        // initHomeView must run before initHomeHeadView, because it creates homeHeadAdapter, which
        // the header strip then shares.
        initHomeView();
        initHomeHeadView();
        homeAdapter.setOnItemClickListener(new MyBaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, List data, int position) {
                HomeList homeList = (HomeList) data.get(position);
                Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                intent.putExtra("homeList", homeList);
                getActivity().startActivityForResult(intent, 110);
            }
        });

        homeHeadAdapter.setOnItemClickListener(new MyBaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, List data, int position) {
                HomeTwoBean homeTwoBean = (HomeTwoBean) data.get(position);
                // The tapped sub-category becomes the list filter and the list restarts at its
                // first page.
                two_type = homeTwoBean.getT_cid();
                page = 1;
                loadDatas();
            }
        });

        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        state = RecyclerView.SCROLL_STATE_IDLE;
                        EventBus.getDefault().post(new EventBuss(EventBuss.RECYCLERVIEW_STOP));
                        System.out.println("recyclerview正在依RECYCLERVIEW_STOP");
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        AppLog.e(state + "=============是否滑动到底部================" + isSlideToBottom(mRecyclerview) + "向上滑"+isToTopSrcoll);

                        // A drag that catches a running fling does not post START again, since
                        // MOVING was already posted for that scroll.
                        if (state != RecyclerView.SCROLL_STATE_SETTLING) {
                            EventBus.getDefault().post(new EventBuss(EventBuss.RECYCLERVIEW_START));
                        }
                        System.out.println("recyclerview正在依RECYCLERVIEW_START");
                        state = RecyclerView.SCROLL_STATE_DRAGGING;
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        state = RecyclerView.SCROLL_STATE_SETTLING;
                        EventBus.getDefault().post(new EventBuss(EventBuss.RECYCLERVIEW_MOVING));
                        System.out.println("recyclerview正在依靠惯性滚动");
                        break;
                }
                int[] location = new int[2];
                // Sampled on every state change so onScrolled can compare against the strip's
                // latest position.
                mHomeRecylerView.getLocationOnScreen(location);  //获取在整个屏幕内的绝对坐标
                imageY = location[1];
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                System.out.println("dx--" + dx + "---dy" + dy);
                // Zero counts as upward too, so a layout pass with dy 0 sets the flag to true.
                if (dy >= 0) {
                    isToTopSrcoll = true;
                } else {
                    isToTopSrcoll = false;
                }

                if (headView != null) {
                    // With no sub-categories the outer strip stays hidden and goes back to y 0,
                    // whatever the scroll position.
                    if (homeTwoBeans != null && homeTwoBeans.size() != 0) {

                        if(headView.getDistanceY()<=imageY) {
                            mHomeRecylerView.setVisibility(View.VISIBLE);
                        }else{
                            mHomeRecylerView.setY(0);
                            mHomeRecylerView.setVisibility(View.GONE);
                        }
                    } else {
                        mHomeRecylerView.setY(0);
                        mHomeRecylerView.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    //判断是否滑动到底部
    public boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // The list is at its end when the visible extent plus the scrolled offset reaches the
        // range, for example extent 800 plus offset 1200 against range 2000.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }


    /**
     * Runs on the main thread at priority 100, ahead of lower-priority subscribers to the same
     * event.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event) {
        // A shop refresh only redraws the rows already held; it sends no request.
        if (event.getState() == EventBuss.REFRESH_SHOP || event.getState() == EventBuss.REFRESH_SHOP_C) {
            homeAdapter.notifyDataSetChanged();
            AppLog.e("=========== =MyHomeFragment1==============REFRESH_SHOP=");
        } else if (event.getState() == EventBuss.HOME_ADDR) {
            district = (PoiItem) event.getMessage();
        } else if (event.getState() == EventBuss.RECYCLERVIEW_ORDERCREATE) {
            // An order-created event reloads the page as a pull-to-refresh would.
            onRefresh();
        }
    }

    @Override
    public void initData() {
        // The location is read once here and sent as text with every product request.
        longitude = MyApplication.getInstance().getLongitude();
        latitude = MyApplication.getInstance().getLatitude();
        loadBannerDatas(homeHead);
        inithHomeHeadDatas(homeHead);
        // When sub-categories arrive, inithHomeHeadDatas loads the list a second time, with
        // two_type set to the first sub-category.
        loadDatas();
    }

    /**
     * Empty until a sub-category is chosen by a tap or by the first sub-category result.
     */
    private String two_type = "";

    private void loadDatas() {
        // All paging, filter and location values go out as strings; pageSize 10 matches the
        // full-page test below.
        NetUtils.getInstance().homeList1(types, two_type, page + "", longitude + "", latitude + "", pageSize + "",
                new NetCallBack() {
                    @Override
                    public void onSuccess(String result, String msg, ResultModel model) {
                        // The notice bar is requested again after every successful product page.
                        getRunNotice();
                        // After onDestroyView the view fields are null, so a late response leaves
                        // the UI alone.
                        if (mRecyclerview != null) {
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtil.shortShowToast(msg);
                            }
                            mRecyclerview.loadMoreComplete();
                            mRecyclerview.refreshComplete();
                            mRefeshLy.hideAll();
                            homeList = (List<HomeList>) model.getModelList();
                            // Page 1 replaces the list; later pages append to it.
                            if (page == 1) {
                                homeAdapter.clear();
                            }
                            homeAdapter.append(homeList);
                            // Load-more stays on only after a full page, for example 10 rows on
                            // page 1 turns it on and 4 rows on page 2 turns it off.
                            if (homeList != null && homeList.size() >= 10) {
                                mRecyclerview.setLoadingMoreEnabled(true);
                            } else {
                                if (page == 1 && homeList != null && homeList.size() == 0) {
                                }
                                mRecyclerview.setLoadingMoreEnabled(false);
                            }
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
                        if (mRecyclerview != null) {
                            mRecyclerview.loadMoreComplete();
                            mRecyclerview.refreshComplete();
                        }
                    }
                }, HomeList.class);
    }

    @Override
    public void onRetryClick() {
        page = 1;
        Log.e("XXX", "onRetryClick");
        loadBannerDatas(homeHead);
        inithHomeHeadDatas(homeHead);
        loadDatas();
    }

    @Override
    public void onRefresh() {
        page = 1;
        Log.e("XXX", "onRefresh");
        loadBannerDatas(homeHead);
        inithHomeHeadDatas(homeHead);
        loadDatas();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request; onFail lowers it again if the load fails.
        page++;
        loadDatas();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the page again repeats all three requests without resetting page, so page 1 is
        // the only one that clears the list first.
        if (!hidden) {
            loadBannerDatas(homeHead);
            inithHomeHeadDatas(homeHead);
            loadDatas();
        }
    }

    /**
     * 加载轮播图数据
     */
    private void loadBannerDatas(HomeHead homeHead) {
        // Needs a non-null homeHead; a failed request leaves the current banner in place.
        NetUtils.getInstance().banner(homeHead.getC_id(), new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel model) {
                banners = (List<Banners>) model.getModelList();
                // An empty result keeps the previous images, because initBanner runs only when
                // banners exist.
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
        // The header is created in code and added to the list before initHeadView looks up its
        // banner and sub-category strip.
        headView = new HeaderProductLayout(getContext());
        mRecyclerview.addHeaderView(headView);
        initHeadView();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHomeRecylerView1.setLayoutManager(linearLayoutManager);
        // Shares the adapter created in initHomeView, so both sub-category strips show the same
        // items and selection.
        mHomeRecylerView1.setAdapter(homeHeadAdapter);
    }

    /**
     * 二级分类
     */
    private void inithHomeHeadDatas(HomeHead homeHead) {
        NetUtils.getInstance().homeTwoSort(homeHead.getC_id(), new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel model) {
                homeTwoBeans = (List<HomeTwoBean>) model.getModelList();
                // The first sub-category is marked selected and used as the filter, and the list
                // reloads with it.
                if (homeTwoBeans != null && homeTwoBeans.size() > 0) {
                    mHomeRecylerView1.setVisibility(View.VISIBLE);
                    homeTwoBeans.get(0).setSelected(true);
                    homeHeadAdapter.appendAll(homeTwoBeans);
                    two_type = homeTwoBeans.get(0).getT_cid() + "";
                    loadDatas();
                } else {
                    // With no sub-categories the header strip is hidden and two_type keeps its
                    // last value.
                    mHomeRecylerView1.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String result, String info, String msg) {

            }
        }, HomeTwoBean.class);
    }

    private void getRunNotice() {
        NetUtils.getInstance().HomeNotice(new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel model) {
                List<String> list = new ArrayList<String>();
                List<TimeBisness> timeBisnesses = (List<TimeBisness>) model.getModelList();
                // Titles from the response fill the notice bar; an empty response or any category
                // other than "0" hides it.
                if (timeBisnesses != null && timeBisnesses.size() > 0) {
                    for (int i = 0; i < timeBisnesses.size(); i++) {
                        list.add(timeBisnesses.get(i).getTitle());
                    }
                    if (list != null && list.size() > 0 && TextUtils.equals(types, "0")) {
                        headView.scrollbanner.getResource(list);
                        headView.notice_re.setVisibility(View.VISIBLE);
                    } else {
                        headView.notice_re.setVisibility(View.GONE);
                    }

                } else {
                    headView.notice_re.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String result, String info, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.longShowToast(msg);
                }
            }
        }, TimeBisness.class);
    }


    private void initHomeView() {

        homeAdapter = new HomeAdapter(getActivity(), null);
        mRecyclerview.setAdapter(homeAdapter);

        // One span makes the staggered grid a single vertical column.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        mRecyclerview.setArrowImageView(R.mipmap.iconfont_downgrey);
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setLayoutManager(layoutManager);

        mRefeshLy.setRetryListener(this);
        mRecyclerview.setLoadingListener(this);
        // Load-more starts off and is turned on by loadDatas only after a full page arrives.
        mRecyclerview.setLoadingMoreEnabled(false);
        mRecyclerview.setPullRefreshEnabled(true);

        //创建默认的线性LayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHomeRecylerView.setLayoutManager(linearLayoutManager);
        // Created here, before initHomeHeadView gives the same adapter to the header strip.
        homeHeadAdapter = new HomeHeadAdapter1(getActivity(), null);
        mHomeRecylerView.setAdapter(homeHeadAdapter);
    }

    private void initHeadView() {
        mHomeBanner = (Banner) headView.findViewById(R.id.mHomeBanner);
        WindowManager wm = this.getActivity().getWindowManager();
        // The banner fills the screen width with a 750 to 372 aspect ratio, for example a width of
        // 1080 gives a height of 1080 * 372 / 750 = 535 after integer division.
        int width = wm.getDefaultDisplay().getWidth();
        AutoLinearLayout.LayoutParams linearParams = (AutoLinearLayout.LayoutParams) mHomeBanner.getLayoutParams(); //取轮播图当前的布局参数
        linearParams.width = width;
        linearParams.height = width * 372 / 750;
        mHomeBanner.setLayoutParams(linearParams);

        // Looked up in the header with the same id that the injector uses in the root layout, so
        // this field is a separate view.
        mHomeRecylerView1 = (RecyclerView) headView.findViewById(R.id.mHomeRecylerView);
    }

    private void initBanner() {
        // Cleared first so a reload replaces the image list rather than adding to it.
        bannersImg.clear();
        for (int i = 0; i < banners.size(); i++) {
            bannersImg.add(banners.get(i).getImage());
        }

        // Slides advance every 3000 ms.
        mHomeBanner.setImages(bannersImg)
                .setDelayTime(3000)
                .setImageLoader(new FrescoImageLoader()).start();

        mHomeBanner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // The click position is one-based, so position 1 maps to banners[0]; url type "1"
                // opens the product, "2" opens the web page, and any other type does nothing.
                switch (banners.get(position - 1).getUrltype()) {
                    case "1":
                        HomeList homeList = banners.get(position - 1).getP_list();
                        // A banner product without an id opens nothing.
                        if (!TextUtils.isEmpty(homeList.getP_id())) {
                            Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                            intent.putExtra("homeList", homeList);
                            startActivity(intent);
                        }
                        break;
                    case "2":
                        Intent intent = new Intent(getActivity(), BaseWebActivity.class);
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
        // Binds the three injected fields into the root view that the base class inflated.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets paging so a recreated view starts again from page 1.
        page = 1;
        // Nulls the bound views, which the network callbacks check before they touch the list.
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
        // headView is created in setViews, so this assumes setViews ran for this view.
        headView.scrollbanner.stopScroll();
    }

    public void setData(HomeHead homeHead, String c_id) {
        this.homeHead = homeHead;
        // The category id becomes the product filter sent by loadDatas.
        types = this.homeHead.getC_id();
        // Kept in the arguments too, which a restored page is created with.
        Bundle args = new Bundle();
        args.putSerializable("homeHead", homeHead);
        setArguments(args);
    }
}
