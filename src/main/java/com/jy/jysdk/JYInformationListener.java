/*
 * Feed listener that adds render success and failure callbacks, each given the affected view, to
 * the base listener.
 */
package com.jy.jysdk;

import android.view.View;

/**
 * 信息流回调，在JYOpenSDK的回调之外加上模板渲染结果
 */
public interface JYInformationListener extends com.jy.jyopensdk.util.JYInformationListener {
    void onRenderSuess(View view);

    void onRenderFail(View view);
}
