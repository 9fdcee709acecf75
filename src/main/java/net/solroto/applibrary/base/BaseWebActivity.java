/*
 * Shows a web page in a ProgressWebView. setViews sets the title from the "title" extra and turns
 * on JavaScript, and initData loads the "url" extra. initData uses mWebView, so it needs setViews
 * to have run first.
 */
package net.solroto.applibrary.base;

import android.webkit.WebViewClient;

import net.solroto.applibrary.R;
import net.solroto.applibrary.wight.ProgressWebView;

/**
 * 网页页面：Intent 参数 "url" 为地址，"title" 为标题
 */
public class BaseWebActivity extends BaseActivity {

    private ProgressWebView mWebView;

    @Override
    public int getRootViewId() {
        return R.layout.base_web;
    }

    @Override
    public void setViews() {
        setTitleTv(getIntent().getStringExtra("title"));
        mWebView = (ProgressWebView) findViewById(R.id.baseweb_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this page, not in an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }
}
