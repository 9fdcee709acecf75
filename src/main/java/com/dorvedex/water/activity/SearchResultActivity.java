/*
 * Shows paged search results for the query received in the "search" extra, along with a badge
 * showing the total count of items stored for the current user. initData fills the badge, puts the
 * query in the input and loads page 1. Refresh, retry and a new query from the keyboard or the
 * search button all reset page to 1, while load-more raises it. loadDatas sends the location,
 * query, page and page size; page 1 replaces the list, later pages append, and load-more stays
 * enabled only while a full page comes back. The activity registers with EventBus in setViews and
 * recounts the badge on REFRESH_SHOP events until onDestroy unregisters it.
 */
package com.dorvedex.water.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvedex.water.R;
import com.dorvedex.water.adapter.SearchResultAdapter;
import com.dorvedex.water.appliction.MyApplication;
import com.dorvedex.water.entity.HomeList;
import com.dorvedex.water.event.EventBuss;
import com.dorvedex.water.http.NetUtils;
import com.dorvedex.water.utils.SpUtil;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

import net.solroto.applibrary.base.BaseActivity;
import net.solroto.applibrary.base.MyBaseAdapter;
import net.solroto.applibrary.wight.RefreshLayout;
import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.haitao.common.utils.KeyBoardUtils;
import org.haitao.common.utils.ToastUtil;

public class SearchResultActivity extends BaseActivity implements RefreshLayout.RetryListener, XRecyclerView.LoadingListener {
    @InjectView(R.id.mBackFram)
    FrameLayout mBackFram;
    @InjectView(R.id.mSearchEt)
    EditText mSearchEt;
    @InjectView(R.id.mShopCount)
    TextView mShopCount;
    @InjectView(R.id.mSearchTv)
    TextView mSearchTv;
    @InjectView(R.id.recyclerview)
    XRecyclerView mRecyclerview;
    @InjectView(R.id.refesh_ly)
    RefreshLayout mRefeshLy;
    @InjectView(R.id.mCancelImg)
    ImageView mCancelImg;
    /**
     * The current query, sent by every loadDatas call.
     */
    public String search;
    private SearchResultAdapter searchAdapter;
    /**
     * The 1-based page number shared by loadDatas and its callbacks. onSuccess reads it to decide
     * whether to clear the list or append to it.
     */
    private int page = 1;
    /**
     * Page size. The load-more check in loadDatas compares against it.
     */
    private int pageCount = 10;

    @Override
    public int getRootViewId() {
        return R.layout.activity_search_result;
    }

    @Override
    public void setViews() {
        // This pairs with the unregister in onDestroy; onDataSynEvent only receives events between
        // the two.
        EventBus.getDefault().register(this);
        // Keeps the soft keyboard hidden when the screen opens, even though the input already
        // holds text.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initHomeView();
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索操作
                    String mSearch = mSearchEt.getText().toString().trim();
                    if (TextUtils.isEmpty(mSearch)) {
                        ToastUtil.shortShowToast("请先输入您要搜索的内容...");
                    } else {
                        // This screen keeps no search history; it only replaces the query and
                        // reloads from page 1.
                        KeyBoardUtils.hideSoftInput(mSearchEt);
                        search = mSearch;
                        onRefresh();
                    }
                    return true;

                }
                return false;
            }
        });

    }

    /**
     * Runs on the main thread, so it can set the badge view directly. Priority 100 puts it ahead
     * of lower-priority subscribers on the same thread mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)//数据同步
    public void onDataSynEvent(EventBuss event) {
        // Any other event state is ignored.
        if (event.getState() == EventBuss.REFRESH_SHOP) {
            int shopCount = 0;
            // The storage key is the user ID followed by "goods". The badge is the sum of getCount
            // over the stored items; for example, counts 2 and 3 give 5.
            List<HomeList> homeLists = SpUtil.getDataList(this, MyApplication.getInstance().getUid() + "goods", HomeList.class);
            if (homeLists != null && homeLists.size() > 0) {
                for (int i = 0; i < homeLists.size(); i++) {
                    HomeList dataList = homeLists.get(i);
                    shopCount += dataList.getCount();
                }
            }
            mShopCount.setText("" + shopCount);
            // A total of zero hides the badge.
            mShopCount.setVisibility(shopCount == 0 ? View.GONE : View.VISIBLE);
        }
    }


    private void initHomeView() {
        // Starts with no items; the first successful load fills it.
        searchAdapter = new SearchResultAdapter(this, null);
        mRecyclerview.setAdapter(searchAdapter);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);

        mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        mRecyclerview.setArrowImageView(R.mipmap.iconfont_downgrey);
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setLayoutManager(staggeredGridLayoutManager);

        mRefeshLy.setRetryListener(this);
        mRecyclerview.setLoadingListener(this);
        // Load-more stays off until a full page comes back; onSuccess switches it on or off after
        // each response.
        mRecyclerview.setLoadingMoreEnabled(false);
        mRecyclerview.setPullRefreshEnabled(true);

        searchAdapter.setOnItemClickListener(new MyBaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, List o, int position) {
                HomeList data = (HomeList) o.get(position);

                Intent intent = new Intent(SearchResultActivity.this, GoodDetailActivity.class);
                // Along with the item, the detail screen gets a "YES" extra under the key "YES".
                intent.putExtra("YES", "YES");
                intent.putExtra("homeList", data);
                startActivity(intent);
            }
        });

    }

    @Override
    public void initData() {
        // The same badge count as in onDataSynEvent, done once when the screen starts.
        int shopCount = 0;
        List<HomeList> homeLists = SpUtil.getDataList(this, MyApplication.getInstance().getUid() + "goods", HomeList.class);
        if (homeLists != null && homeLists.size() > 0) {
            for (int i = 0; i < homeLists.size(); i++) {
                HomeList dataList = homeLists.get(i);
                shopCount += dataList.getCount();
            }
        }
        mShopCount.setText("" + shopCount);
        mShopCount.setVisibility(shopCount == 0 ? View.GONE : View.VISIBLE);

        if (getIntent() != null) {
            // A missing extra leaves search null, and page 1 is still requested with it.
            search = getIntent().getStringExtra("search");
            mSearchEt.setText(search);
            loadDatas();
        }
    }

    private void loadDatas() {
        Log.e("XXX", MyApplication.getInstance().getLongitude() + "-" + MyApplication.getInstance().getLatitude() + "-" + search + "-" + page + "-" + pageCount);
        NetUtils.getInstance().search(MyApplication.getInstance().getLongitude() + "", MyApplication.getInstance().getLatitude() + "", search, page, pageCount, new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel data) {
                // Both loading indicators are stopped, whichever kind of request this was.
                mRecyclerview.loadMoreComplete();
                mRecyclerview.refreshComplete();
                mRefeshLy.hideAll();

                List<HomeList> homeLists = (List<HomeList>) data.getModelList();
                // Page 1 comes from the first load, a refresh or a retry, so the old results are
                // dropped before the new ones are added.
                if (page == 1) {
                    searchAdapter.clear();
                }

                searchAdapter.append(homeLists);

                // A full page means more may remain. With pageCount 10, a response of 10 items
                // enables load-more and 7 items disables it.
                if (homeLists != null && homeLists.size() >= pageCount) {
                    mRecyclerview.setLoadingMoreEnabled(true);
                } else {
                    // On the first page, no items shows the fail view as the empty state.
                    if (page == 1 && (homeLists == null || homeLists.size() == 0))
                        mRefeshLy.showFailView();
                    mRecyclerview.setLoadingMoreEnabled(false);
                }
            }

            @Override
            public void onFail(String result, String info, String msg) {
                // A failed load-more asks for the same page again next time.
                if (page > 1)
                    page--;
                ToastUtil.shortShowToast(info);
                // Shows the fail view for any failed page; its retry calls onRetryClick, which
                // starts again from page 1.
                mRefeshLy.showFailView();
                mRecyclerview.loadMoreComplete();
                mRecyclerview.refreshComplete();
            }
        }, HomeList.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }


    @Override
    public void onRetryClick() {
        // Retry always starts over from page 1, whichever page failed.
        page = 1;
        loadDatas();
    }


    @Override
    public void onRefresh() {
        // Resets paging to page 1; the list itself is cleared only when the response arrives.
        page = 1;
        loadDatas();
    }

    @Override
    public void onLoadMore() {
        // The page number moves on before the request, and back if it fails.
        page++;
        loadDatas();
    }

    /**
     * There is no default case; only these three IDs are bound to this handler.
     */
    @OnClick({R.id.mBackFram, R.id.mCancelImg, R.id.mSearchTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBackFram:
                finish();
                break;
            case R.id.mCancelImg:
                // Only empties the input; the shown results and the current query stay.
                mSearchEt.setText("");
                break;
            case R.id.mSearchTv:
                //搜索操作
                String mSearch = mSearchEt.getText().toString().trim();
                if (TextUtils.isEmpty(mSearch)) {
                    ToastUtil.shortShowToast("请先输入您要搜索的内容...");
                } else {
                    // The new query takes effect through onRefresh, which reloads from page 1.
                    this.search = mSearch;
                    onRefresh();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
