/*
 * A paged list screen on top of BaseActivity, using a fixed layout that holds an XRecyclerView, an
 * optional head area and a RefreshLayout. setViews finds these views and asks the subclass for the
 * head views, the adapter and the column count. It then registers this Activity as the retry and
 * loading listener, so subclasses implement the refresh, load-more and retry callbacks.
 */
package net.solroto.applibrary.base;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import net.solroto.applibrary.R;
import net.solroto.applibrary.wight.RefreshLayout;

/**
 * 分页列表 Activity，与 BaseListFragment_ 相同的约定，布局固定为 base_common_xlistview_
 */
public abstract class BaseListActivity extends BaseActivity implements RefreshLayout.RetryListener, XRecyclerView.LoadingListener {

    protected XRecyclerView mRecyclerview;
    protected RelativeLayout mHeadView;
    protected RefreshLayout mRefeshLy;
    /**
     * Static, so a change to it applies to every list screen, not only one.
     */
    protected static int PAEG_SIZE = 10;
    /**
     * 页码从 1 开始
     */
    protected int pageNum = 1;
    /**
     * Kept here so subclasses can update the list that the recycler shows.
     */
    protected MyBaseAdapter adapter;

    @Override
    public int getRootViewId() {
        return R.layout.base_common_xlistview_;
    }

    protected abstract MyBaseAdapter getAdapter();

    protected abstract void setHeadViews();

    protected abstract int getLineNum();

    protected abstract boolean isHaveHead();

    @Override
    public void setViews() {
        mRecyclerview = (XRecyclerView) findViewById(R.id.recyclerview);
        mHeadView = (RelativeLayout) findViewById(R.id.head_view);
        mRefeshLy = (RefreshLayout) findViewById(R.id.refesh_ly);
        // Visibility is set before setHeadViews so the subclass fills an area that is already
        // shown or hidden.
        mHeadView.setVisibility(isHaveHead() ? View.VISIBLE : View.GONE);
        setHeadViews();
        // getAdapter is called once per setViews, and the field holds that same instance.
        adapter = getAdapter();
        mRecyclerview.setAdapter(adapter);
        mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        mRecyclerview.setArrowImageView(R.mipmap.iconfont_downgrey);
        // Item changes don't change the recycler's own size, so it can skip relayout of itself.
        mRecyclerview.setHasFixedSize(true);
        // A line count of 0 means one column.
        mRecyclerview.setLayoutManager(new StaggeredGridLayoutManager(getLineNum() == 0 ? 1 : getLineNum(), StaggeredGridLayoutManager.VERTICAL));
        // Taps on the RefreshLayout's retry and the recycler's refresh and load-more all come back
        // to this Activity.
        mRefeshLy.setRetryListener(this);
        mRecyclerview.setLoadingListener(this);
        // Load-more starts off; a subclass that pages turns it on.
        mRecyclerview.setLoadingMoreEnabled(false);
        // Pull-to-refresh is always on, so the refresh callback can fire as soon as the screen
        // shows.
        mRecyclerview.setPullRefreshEnabled(true);
    }
}
