/*
 * Shows an ad landing page in a full-screen WebView. onCreate reads the URL and a type from the
 * launching Intent and inflates its layout and views by name through ResourceHelper. It then
 * configures the WebView and loads the URL. Downloads are handed to whichever app handles a VIEW
 * intent for the link. When type is 4, both the back key and the back icon call onClose on the
 * JYSplash listener before the screen closes, so the splash ad's caller learns that the ad was
 * dismissed.
 */
package com.jy.jyopensdk.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.jy.jyopensdk.splash.JYSplash;

public class JYWebViewActivity extends Activity {
    /**
     * Intent extra keys read in onCreate: the page URL and the ad type.
     */
    public final static String WEB_TAG_URL = "url";
    public final static String WEB_TAG_TYPE = "type";
    public String url;
    /**
     * Stays 0 when the Intent has no type extra; only the value 4 triggers the splash close
     * callback.
     */
    public int type = 0;

    /**
     * 返回时，若为开屏广告（type 为 4）则通知关闭
     */
    @Override
    public void onBackPressed() {
        if (type == 4) {
            if (JYSplash.getInstance().listener != null) {
                JYSplash.getInstance().listener.onClose();
            }
        }
        super.onBackPressed();
    }

    public WebView webView;
    public Activity activity;
    public ImageView backView;

    public class WebDownloadListener implements DownloadListener {
        /**
         * The private constructor means only this activity creates the listener.
         */
        private WebDownloadListener() {}

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Opens the download link in another app rather than downloading inside the WebView;
            // the other arguments are ignored.
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ResourceHelper needs this context before the name lookups below can resolve ids.
        ResourceHelper.setContext(this);
        setContentView(ResourceHelper.getLayoutResIDByName("jyopen_activity_webview"));
        // The url extra is required: without it, trim is called on null and onCreate throws.
        url = getIntent().getStringExtra(WEB_TAG_URL).trim();
        type = getIntent().getIntExtra(WEB_TAG_TYPE, 0);
        activity = JYWebViewActivity.this;

        backView = (ImageView) findViewById(ResourceHelper.getIdResIDByName("iv_back"));

        webView = (WebView) findViewById(ResourceHelper.getIdResIDByName("web"));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling the handler stops loading any page whose certificate check fails.
                sslErrorHandler.cancel();
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);  //support javascript

        webSettings.setDisplayZoomControls(false);                         //是否显示缩放按钮
        webSettings.setSupportZoom(true);                                  //设置可以支持缩放
        webSettings.setBuiltInZoomControls(true);                          //设置内置的缩放控件。
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);                         //缩放至屏幕的大小
        webSettings.setDomStorageEnabled(true);                            //设置适应Html5的一些方法
        webSettings.setBlockNetworkImage(false);
        webSettings.setUseWideViewPort(true);
        // setMixedContentMode exists only from API 21; this mode lets HTTPS pages load HTTP
        // resources.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setDownloadListener(new WebDownloadListener());
        webView.loadUrl(url);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same close notification as the back key, then finish replaces the default back
                // handling.
                if (type == 4) {
                    if (JYSplash.getInstance().listener != null) {
                        JYSplash.getInstance().listener.onClose();
                    }
                }
                JYWebViewActivity.this.finish();
            }
        });
    }

}
