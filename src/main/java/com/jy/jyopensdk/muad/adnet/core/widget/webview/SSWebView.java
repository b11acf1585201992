package com.jy.jyopensdk.muad.adnet.core.widget.webview;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * webview基类封装，保留基本上层接口
 */
public class SSWebView extends WebView {

    public SSWebView(Context context) {
        super(context);
        init(context);
    }

    @SuppressWarnings({"deprecation", "NewApi"})
    private void init(Context context) {
        // Runs from every constructor right after super, so these settings are in place before any
        // caller can load content.
        resetAccessibilityState(context);
        disableSavePassword();
        removeJsInterfaces();
    }

    @SuppressWarnings({"deprecation", "NewApi"})
    public static void resetAccessibilityState(Context context) {
        // Only API level 17 is handled; every other level returns at once.
        if (Build.VERSION.SDK_INT != 17) {
            return;
        }
        if (context == null) {
            return;
        }
        try {
            AccessibilityManager am = (AccessibilityManager) context
                    .getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (am == null) {
                return;
            }
            // A disabled manager is left alone, so the reflective call below happens only when
            // accessibility is on.
            if (!am.isEnabled()) {
                return;
            }
            // getDeclaredMethod searches only the manager's runtime class, and setAccessible
            // allows the call even if setState is not public; a missing method or denied access
            // throws and is swallowed below.
            Method setStateMethod = am.getClass().getDeclaredMethod(
                    "setState", Integer.TYPE);
            if (setStateMethod != null) {
                setStateMethod.setAccessible(true);
                setStateMethod.invoke(am, 0);
            }
        } catch (Throwable t) {
        }
    }

    private void setJavaScriptEnabled(String url) {
        try {
            // A null or empty URL leaves the current JavaScript setting as it was.
            if (TextUtils.isEmpty(url))
                return;

            WebSettings settings = getSettings();
            if (settings == null) {
                return;
            }
            if (url.startsWith("file://")) {
                //本地文件禁用JavaScript
                settings.setJavaScriptEnabled(false);
            } else {
                settings.setJavaScriptEnabled(true);
            }
        } catch (Throwable t) {
        }
    }

    @Override
    public boolean canGoBack() {
        // If the platform call throws, the catch falls through to false, so a failed query reads
        // as no history to go back to; canGoBackOrForward and canGoForward follow the same
        // pattern.
        try {
            return super.canGoBack();
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public boolean canGoBackOrForward(int steps) {
        try {
            return super.canGoBackOrForward(steps);
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public boolean canGoForward() {
        try {
            return super.canGoForward();
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void clearCache(boolean includeDiskFiles) {
        try {
            super.clearCache(includeDiskFiles);
        } catch (Exception e) {
        }
    }

    @Override
    public void clearFormData() {
        try {
            super.clearFormData();
        } catch (Exception e) {
        }
    }

    @Override
    public void clearHistory() {
        try {
            super.clearHistory();
        } catch (Exception e) {
        }
    }

    @Override
    public void computeScroll() {
        try {
            super.computeScroll();
        } catch (Exception e) {
        }
    }

    @Override
    public int getContentHeight() {
        try {
            return super.getContentHeight();
        } catch (Exception e) {
        }
        // 选择一个大于0的值
        return 1;
    }

    @Override
    public String getOriginalUrl() {
        try {
            String originalUrl = super.getOriginalUrl();
            if (originalUrl != null && originalUrl.startsWith("data:text/html")) {
                String url = super.getUrl();
                if (url != null && url.startsWith("file://")) {
                    originalUrl = url;
                }
            }
            return originalUrl;
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public int getProgress() {
        try {
            return super.getProgress();
        } catch (Exception e) {
        }
        // 可以是0~100的任意数
        return 100;
    }

    @Override
    public String getUrl() {
        try {
            return super.getUrl();
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public void goBack() {
        try {
            super.goBack();
        } catch (Exception e) {
        }
    }

    @Override
    public void goBackOrForward(int steps) {
        try {
            super.goBackOrForward(steps);
        } catch (Exception e) {
        }
    }

    @Override
    public void goForward() {
        try {
            super.goForward();
        } catch (Exception e) {
        }
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        try {
            // Unlike the URL-based loads, this one leaves the JavaScript setting untouched, as
            // there is no URL to test.
            super.loadData(data, mimeType, encoding);
        } catch (Exception e) {
        }
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        try {
            // baseUrl, not historyUrl, decides the JavaScript setting, and a null baseUrl keeps
            // the previous one.
            setJavaScriptEnabled(baseUrl);
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        } catch (Exception e) {
        }
    }

    @Override
    public void loadUrl(String url) {
        try {
            // Setting JavaScript before super.loadUrl makes it apply to the page this call starts
            // loading.
            setJavaScriptEnabled(url);
            super.loadUrl(url);
        } catch (Exception e) {
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        try {
            setJavaScriptEnabled(url);
            super.loadUrl(url, additionalHttpHeaders);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Catches Throwable, wider than the Exception caught by most overrides here, and
            // reports the event as not handled on failure.
            return super.onTouchEvent(event);
        } catch (Throwable t) {
        }
        return false;
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        try {
            setJavaScriptEnabled(url);
            super.postUrl(url, postData);
        } catch (Exception e) {
        }
    }

    @Override
    public void reload() {
        try {
            super.reload();
        } catch (Exception e) {
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        try {
            super.setBackgroundColor(color);
        } catch (Exception e) {
        }
    }

    @Override
    public void setDownloadListener(DownloadListener listener) {
        try {
            super.setDownloadListener(listener);
        } catch (Exception e) {
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setLayerType(int layerType, Paint paint) {
        try {
            // Also catches Throwable, so errors as well as exceptions from the layer change are
            // dropped.
            super.setLayerType(layerType, paint);
        } catch (Throwable t) {
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setNetworkAvailable(boolean networkUp) {
        try {
            super.setNetworkAvailable(networkUp);
        } catch (Exception e) {
        }
    }

    @Override
    public void setOverScrollMode(int mode) {
        try {
            super.setOverScrollMode(mode);
        } catch (Exception e) {
        }
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        try {
            super.setWebChromeClient(client);
        } catch (Exception e) {
        }
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        try {
            super.setWebViewClient(client);
        } catch (Exception e) {
        }
    }

    @Override
    public void stopLoading() {
        try {
            super.stopLoading();
        } catch (Exception e) {
        }
    }

    @SuppressWarnings({"deprecation", "NewApi"})
    private void disableSavePassword() {
        // Not inside a try, unlike the other init steps, so an exception here leaves the
        // constructor; a null settings object is skipped.
        WebSettings setting = getSettings();
        if (setting != null) {
            setting.setSavePassword(false);
        }
    }

    /**
     * All three constructors call init after super, so views inflated from layout get the same
     * setup as ones built in code.
     */
    public SSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SSWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void removeJsInterfaces() {
        try {
            // One try covers all three removals, so a throw on one skips those after it.
            removeJavascriptInterface("searchBoxJavaBridge_");
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
        } catch (Throwable t) {
        }
    }

}
