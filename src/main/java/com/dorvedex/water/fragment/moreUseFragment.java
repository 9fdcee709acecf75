/*
 * Shows a paged list of HomeList items for a logged-in user, requested with the location stored in
 * MyApplication, in an XRecyclerView with pull-to-refresh and load-more. loadDatas sends the main
 * request, and when that returns nothing it shows a header notice and falls back to getTeHuiData,
 * a second list request for the same page. The page field is shared state: refresh and retry set
 * it to 1, load-more raises it before the request, and each failure path lowers it again. setViews
 * reads the injected views, so it needs the inject in onCreateView to have run; onDestroyView
 * clears them and ends the EventBus registration made in setViews.
 */
package com.dorvedex.water.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvedex.water.R;
import com.dorvedex.water.activity.GoodDetailActivity;
import com.dorvedex.water.activity.SearchActivity;
import com.dorvedex.water.adapter.HomeAdapter;
import com.dorvedex.water.appliction.MyApplication;
import com.dorvedex.water.entity.HomeList;
import com.dorvedex.water.entity.HomeTwoBean;
import com.dorvedex.water.event.EventBuss;
import com.dorvedex.water.http.NetUtils;
import com.dorvedex.water.widget.LoginUtil;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

import net.solroto.applibrary.base.BaseFragment;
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
 * 附近
 */

public class moreUseFragment extends BaseFragment implements RefreshLayout.RetryListener, XRecyclerView.LoadingListener {

    /**
     * These view fields are filled by the injector's inject and set back to null by reset.
     */
    @InjectView(R.id.recyclerview)
    XRecyclerView mRecyclerview;
    @InjectView(R.id.refesh_ly)
    RefreshLayout mRefeshLy;
    @InjectView(R.id.mSearchEt)
    TextView mSearchEt;
    @InjectView(R.id.mCancelImg)
    ImageView mCancelImg;
    @InjectView(R.id.mSearchTv)
    TextView mSearchTv;
    @InjectView(R.id.search_ll)
    LinearLayout searchLl;
    @InjectView(R.id.ll_more)
    LinearLayout llMore;
    /**
     * homeAdapter holds every page loaded so far, while homeList holds only the items of the
     * latest response.
     */
    public HomeAdapter homeAdapter;
    public List<HomeList> homeList;
    private LinearLayout linearLayout;
    private List<HomeTwoBean> homeTwoBeans;
    /**
     * page is 1-based and never goes below 1 on failure; e.g. page 2 loaded, load-more makes it 3,
     * a failed response puts it back to 2, and the next load-more asks for 3 again.
     */
    private int page = 1;
    /**
     * pageSize is sent to the server, but the end-of-list checks compare with the literal 10, so
     * they stay in step only while pageSize is 10.
     */
    private int pageSize = 10;
    /**
     * longitude and latitude are copied from MyApplication on each loadDatas and reused by
     * getTeHuiData.
     */
    private double longitude;
    private LoginUtil loginUtil;// 登录
    private double latitude;
    private boolean isVisit = false;

    @Override
    public int getRootViewId() {
        return R.layout.moreusefragment_home;
    }

    @Override
    public void setViews() {
        // Registration here is paired with unregister in onDestroyView; EventBus throws if the
        // same subscriber is registered twice.
        EventBus.getDefault().register(this);
        // initHomeView creates homeAdapter, so it must run before the item listener is set on it.
        initHomeView();
        homeAdapter.setOnItemClickListener(new MyBaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, List data, int position) {
                // The clicked item is passed to GoodDetailActivity under the key "homeList", so
                // HomeList must be an extra type Intent accepts.
                HomeList homeList = (HomeList) data.get(position);
                Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                intent.putExtra("homeList", homeList);
                startActivity(intent);
            }
        });
        searchLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
    }

    /**
     * Runs on the main thread, and priority 100 puts it ahead of lower-priority subscribers; a
     * REFRESH_SHOP event redraws the items already held without fetching again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void onDataSynEvent(EventBuss event) {
        if (event.getState() == EventBuss.REFRESH_SHOP) {
            homeAdapter.notifyDataSetChanged();
            AppLog.e("============notifyDataSetChanged===============");
        }
    }

    /**
     * Nothing loads here; loading starts from onRefresh, reached through visibility changes, retry
     * and login success.
     */
    @Override
    public void initData() {

    }

    /**
     * 加载首页
     */
    private void loadDatas() {
        //判断是否没有登录的状态
        if (MyApplication.getInstance().isLogin()) {
            // 传入地址
            longitude = MyApplication.getInstance().getLongitude();
            // The coordinates are read afresh on each call, so a new location takes effect on the
            // next refresh or load-more.
            latitude = MyApplication.getInstance().getLatitude();

            // The check compares string forms: a coordinate of exactly 0.0 gives "0.0", so no
            // request goes out and the location toast is shown.
            if (!TextUtils.equals("0.0", "" + longitude) && !TextUtils.equals("0.0", "" + latitude)) {
                // All parameters go as strings, e.g. page 2 and pageSize 10 are sent as "2" and
                // "10"; HomeList.class at the end sets the type of the parsed list.
                NetUtils.getInstance().moreUseData("" + longitude, "" + latitude, page + "", pageSize + "", new NetCallBack() {
                    @Override
                    public void onSuccess(String result, String msg, ResultModel model) {
                        //防止数据没有加载成功就退出当前界面所处理的代码
                        if (mRecyclerview != null) {
                            //toast提示消息
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtil.shortShowToast(msg);
                            }
                            // Both completions are called, so whichever indicator is running,
                            // refresh or load-more, stops.
                            mRecyclerview.loadMoreComplete();
                            mRecyclerview.refreshComplete();
                            mRefeshLy.hideAll();
                            homeList = (List<HomeList>) model.getModelList();
                            // A non-empty result hides the header notice; page 1 replaces the
                            // adapter's content, later pages append to it.
                            if (homeList != null && homeList.size() > 0) {
                                linearLayout.setVisibility(View.GONE);
                                if (page == 1) {
                                    homeAdapter.clear();
                                }
                                homeAdapter.append(homeList);
                                // Fewer than 10 items marks the last page: 7 items turn load-more
                                // off, 10 turn it on.
                                if (homeList.size() < 10) {
                                    mRecyclerview.setLoadingMoreEnabled(false);
                                } else {
                                    mRecyclerview.setLoadingMoreEnabled(true);
                                }
                            } else {
                                // On an empty result the header notice shows and getTeHuiData asks
                                // its own endpoint for the same page number.
                                linearLayout.setVisibility(View.VISIBLE);
                                getTeHuiData();
                            }
                        }
                    }

                    @Override
                    public void onFail(String result, String info, String msg) {
                        // Failure shows the server message but leaves mRefeshLy's views as they
                        // were.
                        ToastUtil.shortShowToast(msg);
                        // 加载失败时退回页码，下次上拉仍加载这一页
                        if (page > 1) {
                            page--;
                        }
                        if (mRecyclerview != null) {
                            mRecyclerview.loadMoreComplete();
                            mRecyclerview.refreshComplete();
                        }
                    }
                }, HomeList.class);
            } else {
                ToastUtil.longShowToast("定位失败请重新定位");
                // No request went out: the page goes back and the pull indicators stop.
                if (page > 1) {
                    page--;
                }
                mRecyclerview.loadMoreComplete();
                mRecyclerview.refreshComplete();
            }
        } else {
            // 刷新控件显示失败
            mRefeshLy.showFailView();
            ToastUtil.shortShowToast("请先登录...");
            // A new LoginUtil attached to llMore is made each time loading runs while logged out.
            loginUtil = new LoginUtil(getActivity(), llMore);
            loginUtil.showLoginView();
            loginUtil.setOnLoginListener(new LoginUtil.onLoginCallBack() {
                @Override
                public void onLoginSuccess(int loginType) {
                    // After a login, loading restarts from page 1.
                    onRefresh();
                }
            });
        }

    }

    /**
     * Fallback loader, used only when loadDatas got an empty list; its coordinates are the ones
     * loadDatas last read.
     */
    private void getTeHuiData() {
        //加载首页数据
        NetUtils.getInstance().homeList1("0", "", page + "", longitude + "", latitude + "", pageSize + "", new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel model) {
                //防止数据没有加载成功就退出当前界面所处理的代码
                if (mRecyclerview == null) {
                    return;
                }
                mRecyclerview.loadMoreComplete();
                mRecyclerview.refreshComplete();
                mRefeshLy.hideAll();
                homeList = (List<HomeList>) model.getModelList();
                // An empty or missing list shows the server message, or "暂无更多" when there is none.
                if (homeList == null || homeList.size() <= 0) {
                    if (TextUtils.isEmpty(msg)) {
                        ToastUtil.longShowToast("暂无更多");
                    } else {
                        ToastUtil.longShowToast(msg);
                    }
                }
                // On page 1 the adapter is cleared even when this response is empty, so the list
                // ends up empty.
                if (page == 1) {
                    homeAdapter.clear();
                }
                homeAdapter.append(homeList);
                // Load-more stays on only for a full page of 10 or more; note that onLoadMore
                // calls loadDatas, so the next page is first asked of the main endpoint.
                if (homeList != null && homeList.size() >= 10) {
                    mRecyclerview.setLoadingMoreEnabled(true);
                } else {
                    mRecyclerview.setLoadingMoreEnabled(false);
                }
            }

            @Override
            public void onFail(String result, String info, String msg) {
                ToastUtil.shortShowToast(msg);
                // 加载失败时退回页码，下次上拉仍加载这一页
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

    /**
     * 重试加载点击
     */
    @Override
    public void onRetryClick() {
        // Retry starts again from the first page.
        page = 1;
        loadDatas();
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh starts again from the first page, replacing the list on success.
        page = 1;
        loadDatas();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request; failure paths lower it again.
        page++;
        loadDatas();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, the list reloads from page 1.
        if (!hidden) {
            AppLog.e("=======onHiddenChanged========" + hidden);
            onRefresh();
        }

    }

    /**
     * 初始化首页信息
     */
    private void initHomeView() {
        // The adapter starts with no data; items arrive through append after each response.
        homeAdapter = new HomeAdapter(getActivity(), null);
        mRecyclerview.setAdapter(homeAdapter);
        // One span makes the staggered grid a single vertical column; the next line sets the same
        // orientation again.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        mRecyclerview.setArrowImageView(R.mipmap.iconfont_downgrey);
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setLayoutManager(layoutManager);
        //刷新监听
        mRefeshLy.setRetryListener(this);
        mRecyclerview.setLoadingListener(this);
        //上拉加载是否可用
        mRecyclerview.setLoadingMoreEnabled(false);
        //**设置刷新是否可用
        mRecyclerview.setPullRefreshEnabled(true);
        // The header is added after the adapter is set; its linearLayout is the notice that the
        // load callbacks show and hide.
        initHeadView();
    }

    private void initHeadView() {
        // With no parent given, the header's root layout parameters from XML are not applied.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_moreuse, null);
        linearLayout = (LinearLayout) headView.findViewById(R.id.ll);
        mRecyclerview.addHeaderView(headView);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @InjectView fields from the root view, before setViews uses them.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The page goes back to 1 so a recreated view starts from the first page.
        page = 1;
        // reset nulls the bound views, which is why the list callbacks check mRecyclerview for
        // null.
        ButterKnife.reset(this);
        // Ends the registration made in setViews, so no more events reach this fragment.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.mSearchTv})
    public void onViewClicked(View view) {
        // Only mSearchTv is handled; the searchLl listener in setViews opens the same
        // SearchActivity.
        switch (view.getId()) {
            case R.id.mSearchTv:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
        }
    }
}
