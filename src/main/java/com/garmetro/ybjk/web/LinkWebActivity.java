/*
 * Shows a web page in a WebView. The URL and title come from the _URL and _TITLE intent extras,
 * and both the back label and the system back key close the page with the base class's animated
 * finish.
 */
package com.garmetro.ybjk.web;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garmetro.ybjk.R;
import com.garmetro.ybjk.base.BaseActivity;

/**
 * 网页：打开_URL，标题为_TITLE
 */
public class LinkWebActivity extends BaseActivity {
    private TextView tvBack, tvTitle;
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_web);
        // Views are bound before listeners and data, because both later steps use the fields set
        // here.
        initViews();
        setListeners();
        initData();
    }

    @Override
    protected void initViews() {
        tvBack = (TextView) findViewById(R.id.tv_web_back);
        tvTitle = (TextView) findViewById(R.id.tv_web_title);
        mWebView = (WebView) findViewById(R.id.wv_link);
    }

    @Override
    protected void setListeners() {
        tvBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tvTitle.setText(getIntent().getStringExtra("_TITLE"));
        // 点开的链接仍在本页打开
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("_URL"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_web_back:
                animFinish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the page; it does not step back through the WebView's history.
        animFinish();
    }
}
