/*
 * Opens a page in an in-app WebView using the title and address extras from the launching intent.
 * Each extra falls back on its own to a string resource when it is missing or empty.
 */
package com.norribex.temconnect.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norribex.temconnect.Base.BaseActivity;
import com.norribex.temconnect.R;

/**
 * 网页: 标题为 "WebTitle", 地址为 "WebUrl"; 没有传入时显示用户协议
 */
public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("WebTitle");
        String url = getIntent().getStringExtra("WebUrl");
        setTitleText(TextUtils.isEmpty(title) ? getString(R.string.pageDetail) : title);
        WebView webView = findViewById(R.id.web_view);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(TextUtils.isEmpty(url) ? getString(R.string.appPrivacyOneLink) : url);
    }

    @Override
    protected void setPresenter() {
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_web;
    }
}
