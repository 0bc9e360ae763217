/*
 * Shows a web page inside the app. The title and URL come from the "title" and "url" intent
 * extras, JavaScript and DOM storage are turned on, and back steps through page history before
 * leaving the screen.
 */
package com.briterel.huadashop.browser;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;

/**
 * 网页：标题取 extra "title"，加载 extra "url"
 */
public class BrowserActivity extends BaseActivity {

    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        // Set in initTitle, which reads the extra directly; a missing "title" extra leaves the
        // title text null.
        mTvTitle.setText(getIntent().getStringExtra("title"));
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing each
        // link to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's own history; only when nothing is left does it fall
        // through to the activity's default behaviour.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
