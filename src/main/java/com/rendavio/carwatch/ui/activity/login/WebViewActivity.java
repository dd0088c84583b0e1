/*
 * Shows a web page whose title and address arrive as the TITLE and URL intent extras. initData
 * sets the title, shows the loading dialog, starts loading when an address is given and enables
 * JavaScript. initViews installs a WebViewClient that loads followed links in this same WebView.
 * It also installs a chrome client that hides the loading dialog once progress reaches 100.
 */
package com.rendavio.carwatch.ui.activity.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.rendavio.carwatch.R;

import app.ui.base.BaseActivity;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.webview)
    public WebView webview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initData(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("TITLE");
        String url = getIntent().getStringExtra("URL");
        getTitleView().setText(title);
        // The loading dialog shown here stays up until the chrome client sees progress 100.
        showLoadingIfHidden();

        if (!TextUtils.isEmpty(url)) {
            webview.loadUrl(url);
        }
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
    }

    @Override
    public void initViews() {
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webview.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only full progress closes the dialog; all lower values are ignored.
                if (newProgress == 100){
                    hideLoadingDialog();
                }
            }

        });

    }

    @Override
    public void handleMessage(Message msg) {

    }
}
