/*
 * Shows a paged list of discounted items from NetUtils.homeList1 in a HomeAdapter. pageNum, which
 * comes from BaseListActivity, picks the page to fetch. Refresh and retry set it to 1, load-more
 * advances it, and a failed request steps it back. Each request sends the app's longitude and
 * latitude. A successful first page replaces the adapter's contents and later pages are appended.
 * Load-more stays enabled only while the pages that come back are full.
 */
package com.dorvedex.water.activity;

import com.dorvedex.water.adapter.HomeAdapter;
import com.dorvedex.water.appliction.MyApplication;
import com.dorvedex.water.entity.HomeList;
import com.dorvedex.water.http.NetUtils;

import java.util.List;

import net.solroto.applibrary.base.BaseListActivity;
import net.solroto.applibrary.base.MyBaseAdapter;
import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

import org.haitao.common.utils.ToastUtil;

public class SpecailActivity extends BaseListActivity {

    private List<HomeList> homeList;
    public HomeAdapter homeAdapter;
    /**
     * These keep their last values, 0.0 at first, whenever the application has no current
     * location.
     */
    private double longitude;
    private double latitude;

    @Override
    protected boolean isHaveHead() {
       return true;
    }

    @Override
    protected void setHeadViews() {
        setTitleTv("特惠列表");
    }

    @Override
    protected MyBaseAdapter getAdapter() {
        homeAdapter=new HomeAdapter(this,null);
        return homeAdapter;
    }

    @Override
    protected int getLineNum() {
        return 0;
    }

    @Override
    public void initData() {
        loadDatas();
    }
    private void loadDatas(){
        if (MyApplication.getInstance().getCurrentLocation()!=null) {
            longitude=MyApplication.getInstance().getLongitude();
            latitude=MyApplication.getInstance().getLatitude();
        }
        // The first two arguments are fixed; pageNum and PAEG_SIZE come from the base class and
        // are sent as strings.
        NetUtils.getInstance().homeList1("0", "", pageNum + "", longitude+"", latitude+""
                , PAEG_SIZE + "", new NetCallBack() {
                    @Override
                    public void onSuccess(String result, String msg, ResultModel resultModel) {
                        // Both indicators are stopped, because either a refresh or a load-more may
                        // have started this request.
                        mRecyclerview.loadMoreComplete();
                        mRecyclerview.refreshComplete();
                        mRefeshLy.hideAll();
                        homeList= (List<HomeList>) resultModel.getModelList();
                        // Page 1 clears the adapter first, so a refresh replaces the list instead
                        // of adding to it.
                        if (pageNum==1) {
                            homeAdapter.clear();
                        }
                        homeAdapter.append(homeList);
                        // A page of at least PAEG_SIZE items turns load-more on; a shorter or null
                        // page turns it off.
                        if (homeList != null && homeList.size() >= PAEG_SIZE) {
                            mRecyclerview.setLoadingMoreEnabled(true);
                        } else {
                            if (pageNum==1 && homeList!=null && homeList.size()==0) {
                            }
                            mRecyclerview.setLoadingMoreEnabled(false);
                        }
                    }

                    @Override
                    public void onFail(String result, String info, String msg) {
                        ToastUtil.shortShowToast(msg);
                        // The failed page is asked for again by the next load-more.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        mRecyclerview.loadMoreComplete();
                        mRecyclerview.refreshComplete();
                    }
                },
                HomeList.class);
    }


    @Override
    public void onRetryClick() {
        // Retry starts again from the first page, the same as a pull-to-refresh.
        pageNum = 1;
        loadDatas();

    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        loadDatas();
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request so that loadDatas fetches the next page; a failed request
        // steps it back. Refresh and retry reset it to 1.
        pageNum++;
        loadDatas();

    }
}
