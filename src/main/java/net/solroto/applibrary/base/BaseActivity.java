/*
 * Base for screens. onCreate sets the subclass layout, wires the back area, runs ButterKnife
 * injection, then calls setViews and initData in that order, so initData can use views that are
 * already set up. The title bar helpers look up fixed ids in the current layout.
 */
package net.solroto.applibrary.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.solroto.applibrary.R;

/**
 * 子类通过 getRootViewId 提供布局；onCreate 中依次 setContentView、注入、setViews、initData。
 * 标题栏 (common_title) 的辅助方法需要布局中含有对应 id。
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * onCreate 收到的 Bundle，供需要它的控件（如地图）使用
     */
    protected Bundle savedInstanced;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedInstanced = savedInstanceState;
        // Must come first, because findViewById and injection both search the inflated layout.
        setContentView(getRootViewId());
        // The back area closes the screen; bound before injection so a subclass binding wins.
        View back = findViewById(R.id.ly_back);
        // Layouts without ly_back simply skip this.
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
        // Injection runs before setViews so that bound fields are ready when the subclass sets up
        // views.
        ButterKnife.inject(this);
        setViews();
        initData();
    }

    public abstract int getRootViewId();

    public abstract void setViews();

    public abstract void initData();

    protected void setTitleTv(String text) {
        ((TextView) findViewById(R.id.title_tv)).setText(text);
    }

    /**
     * 显示文字时隐藏图片
     */
    protected void setNextTv(String text) {
        TextView tv = getNextTv();
        tv.setVisibility(View.VISIBLE);
        tv.setText(text);
        findViewById(R.id.next_img).setVisibility(View.GONE);
    }

    protected TextView getNextTv() {
        return (TextView) findViewById(R.id.next_tv);
    }

    /**
     * Set on both the text and the image, so a tap on either runs the same listener.
     */
    protected void setNextOnClick(View.OnClickListener onClick) {
        getNextTv().setOnClickListener(onClick);
        findViewById(R.id.next_img).setOnClickListener(onClick);
    }

    protected void setNextGone() {
        getNextTv().setVisibility(View.GONE);
        findViewById(R.id.next_img).setVisibility(View.GONE);
    }

    /***
     * 判断是否有网络
     */
    public boolean isConnectInternet() {
        NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network the result is null, which counts as not connected.
        return networkInfo != null && networkInfo.isAvailable();
    }
}
