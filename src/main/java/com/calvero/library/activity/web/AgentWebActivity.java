package com.calvero.library.activity.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calvero.library.R;
import com.calvero.library.base.BaseActivity;

/**
 * Shows the "title" extra as its title and loads the "url" extra in a WebView.
 */
public class AgentWebActivity extends BaseActivity {

    protected WebView mWebView;

    @Override
    protected int getContentLayoutId() {
        return R.layout.lib_activity_web;
    }

    @Override
    protected void initView() {
        super.initView();
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
        // Assigned here because BaseActivity calls initView() before initData(), which loads the
        // page into this WebView.
        mWebView = findViewById(R.id.lib_web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this WebView instead of a browser.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed first, then BaseActivity's cleanup runs in super.onDestroy().
        mWebView.destroy();
        super.onDestroy();
    }
}
