/*
 * Opens a web page inside the app. initView reads the URL and title extras, enables JavaScript,
 * adds the script bridge and installs the clients. initData loads the URL only when it is
 * non-empty. Back first walks the WebView's own history and leaves the activity only when there is
 * no earlier page.
 */
package com.fenvitec.boluofan.ui.activity.poster;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.support.utils.FeedUtils;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.boluofan.web.JSInteractionAd;
import com.fenvitec.boluofan.web.widget.ReinforceWebView;

/**
 * In-app web page. Loads the "poster_url" extra; the title is "poster_title" or, without it, the
 * page's own title. With "INTENT_KEY_ENABLE_SHARE" the toolbar offers sharing the page. Page script
 * reaches the app through {@link JSInteractionAd}.
 */
public class WebViewActivity extends BaseActivity {

    private ReinforceWebView webView;

    private String mUrl;
    private String mTitle;

    @Override
    public int getContentView() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        webView = (ReinforceWebView) findViewById(R.id.web_view);
        mUrl = getIntent().getStringExtra("poster_url");
        mTitle = getIntent().getStringExtra("poster_title");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JSInteractionAd(this), JSInteractionAd.OBJECT_NAME);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // A page title is used only when no poster_title was given, and only when the
                // toolbar title view exists.
                if (TextUtils.isEmpty(mTitle) && title != null) {
                    title.setText(pageTitle);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (!TextUtils.isEmpty(mUrl)) {
            webView.loadUrl(mUrl);
        }
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        if (toolbar != null) {
            title.setText(mTitle);
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.nav_back_btn_v40);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.this.onBackPressed();
                }
            });
        }
    }

    @Override
    protected void setMenuItem(Menu menu) {
        // The share item exists only when the extra is true; without the extra it defaults to
        // false.
        if (getIntent().getBooleanExtra("INTENT_KEY_ENABLE_SHARE", false)) {
            getMenuInflater().inflate(R.menu.menu_share, menu);
        }
    }

    @Override
    protected void onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_share) {
            // When no title was given, the WebView's current page title is used. The URL is passed
            // both as the share id, with type "URL", and as the shared link.
            String shareTitle = TextUtils.isEmpty(mTitle) ? webView.getTitle() : mTitle;
            FeedUtils.getUMShareWindow(getContext(), mUrl, "URL", shareTitle, shareTitle, mUrl, null, R.drawable.ic_launcher);
        }
    }

    @Override
    public void onBackPressed() {
        // For example, after following two links inside the page, two back presses return to the
        // first page and a third closes the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
