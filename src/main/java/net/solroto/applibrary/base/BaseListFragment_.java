/*
 * List fragment base that fills BaseFragment's layout with an XRecyclerView, an optional head bar
 * and a RefreshLayout. BaseFragment calls setViews during onCreateView; it finds the three views
 * and runs setAdapter. setAdapter sets head visibility from isHaveHead, runs the subclass header
 * setup, takes the adapter from getAdapter and lays items out in a staggered grid of getLineNum
 * columns. The fragment registers itself as retry and loading listener, so subclasses supply those
 * callbacks. Pull-to-refresh is on and load-more off.
 */
package net.solroto.applibrary.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import net.solroto.applibrary.R;
import net.solroto.applibrary.wight.RefreshLayout;

public abstract class BaseListFragment_ extends BaseFragment implements RefreshLayout.RetryListener, XRecyclerView.LoadingListener {

    protected XRecyclerView mRecyclerview;
    protected RelativeLayout mHeadView;
    protected RefreshLayout mRefeshLy;
    /**
     * Static and not final, so a change here affects every instance and subclass.
     */
    protected static int PAEG_SIZE = 10;

    protected View view;
    /**
     * Starts at 1; nothing in this class changes it, so paging is left to subclasses.
     */
    protected int pageNum = 1;
    /**
     * Holds what getAdapter returned; set once in setAdapter.
     */
    protected MyBaseAdapter adapter;

    @Override
    public int getRootViewId() {
        // Fixed layout, so subclasses supply content through the abstract hooks rather than their
        // own layout.
        return R.layout.base_common_xlistview_;
    }

    private void setAdapter() {
        // Head visibility is set before setHeadViews, so subclass header setup sees its final
        // state.
        setHeadView(isHaveHead());
        setHeadViews();
        adapter = getAdapter();
        mRecyclerview.setAdapter(adapter);
        StaggeredGridLayoutManager layoutManager;
        // A getLineNum of 0 becomes one column; 2, for example, gives a two-column vertical
        // staggered grid. Any other value is passed as the span count.
        layoutManager = new StaggeredGridLayoutManager(getLineNum() == 0 ? 1 : getLineNum(), StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        mRecyclerview.setArrowImageView(R.mipmap.iconfont_downgrey);
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setLayoutManager(layoutManager);
        // The fragment itself receives retry and refresh callbacks, so the interface methods it
        // declares are the subclass's to write.
        mRefeshLy.setRetryListener(this);
        mRecyclerview.setLoadingListener(this);
        // Only pull-to-refresh is enabled; a subclass must enable load-more itself to get
        // load-more callbacks.
        mRecyclerview.setLoadingMoreEnabled(false);
        mRecyclerview.setPullRefreshEnabled(true);
    }

    protected abstract MyBaseAdapter getAdapter();

    protected abstract void setHeadViews();

    protected abstract int getLineNum();

    protected abstract boolean isHaveHead();

    /**
     * true shows mHeadView; false hides it with GONE so it takes no space.
     */
    private void setHeadView(boolean is) {
        if (!is) {
            mHeadView.setVisibility(View.GONE);
        } else {
            mHeadView.setVisibility(View.VISIBLE);
        }
    }

    protected void setTitleTv(int resId) {
        TextView tv = (TextView) rootView.findViewById(R.id.title_tv);
        tv.setText(resId);
    }

    protected void setTitleTv(String text) {
        TextView tv = (TextView) rootView.findViewById(R.id.title_tv);
        tv.setText(text);
    }

    /**
     * Only sets the text; the visibility of back_tv is unchanged.
     */
    protected void setBackTv(String text) {
        TextView tv = (TextView) rootView.findViewById(R.id.back_tv);
        tv.setText(text);
    }

    protected void setNextTv(String text) {
        TextView tv = (TextView) rootView.findViewById(R.id.next_tv);
        tv.setVisibility(View.VISIBLE);
        tv.setText(text);
        rootView.findViewById(R.id.next_img).setVisibility(View.GONE);
    }

    protected TextView getNextTv() {
        return (TextView) rootView.findViewById(R.id.next_tv);
    }

    protected void setBackGone() {
        rootView.findViewById(R.id.ly_back).setVisibility(View.GONE);
    }

    /**
     * Both the ly_back container and back_img get the listener, so a tap on either triggers it.
     */
    protected void setBackOnClick(View.OnClickListener onClick){
        LinearLayout ly_back = (LinearLayout) rootView.findViewById(R.id.ly_back);
        ly_back.setOnClickListener(onClick);
        View iv = rootView.findViewById(R.id.back_img);
        iv.setOnClickListener(onClick);
    }
    @SuppressLint("NewApi")
    protected void setNextTvBG(Drawable drawable) {
        TextView tv = (TextView) rootView.findViewById(R.id.next_tv);
        tv.setBackground(drawable);
    }

    protected void setNextImage(int resId) {
        TextView tv = (TextView) rootView.findViewById(R.id.next_tv);
        tv.setVisibility(View.GONE);
        ImageView iv = (ImageView) rootView.findViewById(R.id.next_img);
        iv.setVisibility(View.VISIBLE);
        iv.setImageResource(resId);
    }

    protected void setNextOnClick(View.OnClickListener onClick) {
        TextView tv = (TextView) rootView.findViewById(R.id.next_tv);
        tv.setOnClickListener(onClick);
        View iv = rootView.findViewById(R.id.next_img);
        iv.setOnClickListener(onClick);
    }

    protected void setNextGone() {
        TextView tv = (TextView) rootView.findViewById(R.id.next_tv);
        tv.setVisibility(View.GONE);
        ImageView iv = (ImageView) rootView.findViewById(R.id.next_img);
        iv.setVisibility(View.GONE);
    }

    /**
     * Overrides the BaseFragment hook, so it runs during onCreateView before initData; a subclass
     * overriding it must call super or the list is never set up.
     */
    @Override
    public void setViews() {
        mRecyclerview = (XRecyclerView) rootView.findViewById(R.id.recyclerview);
        mHeadView = (RelativeLayout) rootView.findViewById(R.id.head_view);
        mRefeshLy = (RefreshLayout) rootView.findViewById(R.id.refesh_ly);
        setAdapter();
    }
    /**
     * Empty override: results delivered to this fragment are dropped unless a subclass overrides
     * it again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
