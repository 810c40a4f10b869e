package com.renlarel.base;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renlarel.R;
import com.renlarel.presenter.Presenter;

/**
 * A screen showing a web page in mWebView (JavaScript on, links open in the same view) under a
 * toolbar title set with initTitle. Subclasses load the page.
 */
public class OpenWebActivity<P extends Presenter> extends BaseActivity<P> {

    protected WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_activity_web);
        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
