/*
 * Shows a web page inside the app: onCreate sets the layout, the TITLE extra as the page title and
 * the back icon, initView finds the WebView that initData then loads with the URL extra, and the
 * back button finishes the activity.
 */
package com.garvedor.chuzhou;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yjlc.view.BaseActivity;

/**
 * Shows the page at the URL extra in a WebView, under the TITLE extra.
 */
public class BrowserActivity extends BaseActivity {

    public static final String URL = "url";
    public static final String TITLE = "title";

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageContentView(R.layout.activity_browser_layout);
        setPageTitle(getIntent().getStringExtra(TITLE));
        setLeftBackground(R.drawable.zjt);
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.webView);
        // A plain WebViewClient keeps links the page follows inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        webView.loadUrl(getIntent().getStringExtra(URL));
    }

    @Override
    public void leftTitleButtonClick(View leftButton) {
        finish();
    }

    @Override
    public void rightTitleButtonClick(View rightButton) {

    }
}
