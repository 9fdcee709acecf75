/*
 * Base fragment that builds its view from a layout given by the subclass and offers helpers for a
 * shared title bar. onCreateView inflates getRootViewId, binds ButterKnife fields into rootView,
 * then calls setViews and initData in that order, so both may use bound views and mContext. Each
 * title-bar helper looks up its view by id in rootView on every call. They work only after
 * onCreateView, and only with layouts that contain those ids. When the fragment is shown again it
 * checks connectivity and warns with a toast.
 */
package net.solroto.applibrary.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import java.lang.reflect.Field;

import net.solroto.applibrary.R;

/**
 * 子类通过 getRootViewId 提供布局，在 onCreateView 中统一加载
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Layout加载器
     */
    protected LayoutInflater mInflater;

    /**
     * 布局
     */
    protected View rootView;

    /**
     * Taken from the inflater's context in onCreateView; null before that.
     */
    protected Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        mContext = mInflater.getContext();
        // Inflated with no parent, so the root element's layout attributes have no container to be
        // resolved against here.
        rootView = mInflater.inflate(getRootViewId(), null);
        // Injection happens before setViews so subclasses can use bound fields there.
        ButterKnife.inject(this, rootView);
        // setViews runs before initData; BaseListFragment_ builds its list in setViews, so data
        // loading in initData can rely on the adapter being set.
        setViews();
        initData();
        return rootView;
    }

    public abstract void setViews();

    public abstract void initData();

    /**
     * Layout inflated in onCreateView; the title-bar helpers below need it to contain their ids.
     */
    public abstract int getRootViewId();



    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the support Fragment's private child-fragment manager field by reflection
            // after detach, so the fragment keeps no reference to the manager from that
            // attachment.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            // If the support library has no field by that name, or access is refused, detach fails
            // with a RuntimeException instead of continuing.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    protected void setTitleTv(int resId) {
        TextView tv = (TextView) rootView.findViewById(R.id.title_tv);
        tv.setText(resId);
    }

    /**
     * visibility takes View.VISIBLE, INVISIBLE or GONE and applies to the whole head_view
     * container.
     */
    protected void setHeadVisibility(int visibility){
        rootView.findViewById(R.id.head_view).setVisibility(visibility);
    }

    protected void setTitleTv(String text) {
        TextView tv = (TextView) rootView.findViewById(R.id.title_tv);
        tv.setText(text);
    }

    /**
     * Showing text hides next_img, so the text and image slots of the next button are exclusive;
     * setNextImage does the reverse.
     */
    protected void setNextTv(String text) {
        TextView tv = (TextView) rootView.findViewById(R.id.next_tv);
        tv.setVisibility(View.VISIBLE);
        tv.setText(text);
        rootView.findViewById(R.id.next_img).setVisibility(View.GONE);
    }

    protected TextView getNextTv() {
        return (TextView) rootView.findViewById(R.id.next_tv);
    }

    protected void setBackGone(){
        rootView.findViewById(R.id.ly_back).setVisibility(View.GONE);
    }

    protected ImageView getBackImg(){
        return (ImageView) rootView.findViewById(R.id.back_img);
    }

    protected TextView getBackTv(){
        return (TextView) rootView.findViewById(R.id.back_tv);
    }

    /**
     * View.setBackground was added in API 16; the annotation suppresses the lint warning and no
     * version check is made here.
     */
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

    /**
     * Uses searh_next_img rather than next_img, so setNextGone does not hide it;
     * setNextSearchOnClick wires its click.
     */
    protected void setNextSearchImage(int resId) {
        TextView tv = (TextView) rootView.findViewById(R.id.next_tv);
        tv.setVisibility(View.GONE);
        ImageView iv = (ImageView) rootView.findViewById(R.id.searh_next_img);
        iv.setVisibility(View.VISIBLE);
        iv.setImageResource(resId);
    }

    protected void setTitleOnClick(View.OnClickListener onClick) {
        TextView tv = (TextView) rootView.findViewById(R.id.title_tv);
        tv.setOnClickListener(onClick);
    }

    /**
     * The same listener goes to both next_tv and next_img, so it fires whichever of the two is
     * visible.
     */
    protected void setNextOnClick(View.OnClickListener onClick) {
        TextView tv = (TextView) rootView.findViewById(R.id.next_tv);
        tv.setOnClickListener(onClick);
        View iv = rootView.findViewById(R.id.next_img);
        iv.setOnClickListener(onClick);
    }

    protected void setNextSearchOnClick(View.OnClickListener onClick) {
        View iv = rootView.findViewById(R.id.searh_next_img);
        iv.setOnClickListener(onClick);
    }

    protected void setNextGone() {
        TextView tv = (TextView) rootView.findViewById(R.id.next_tv);
        tv.setVisibility(View.GONE);
        ImageView iv = (ImageView) rootView.findViewById(R.id.next_img);
        iv.setVisibility(View.GONE);
    }

    /**
     * Runs when show or hide toggles this fragment; only becoming visible triggers the network
     * check.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (!isConnectInternet()){
                Toast.makeText(getContext(),"网络出现问题！请检查本机网络，以便您选购所需商品",Toast.LENGTH_LONG).show();
            }
        }
    }

    /***
     * 判断是否有网络
     */
    public boolean isConnectInternet() {
        // Requires the fragment to be attached, since getActivity is null otherwise.
        ConnectivityManager conManager = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
        // No active network yields null, which counts as not connected; otherwise the result is
        // isAvailable.
        if (networkInfo != null) {
            return networkInfo.isAvailable();
        }
        return false;
    }
}
