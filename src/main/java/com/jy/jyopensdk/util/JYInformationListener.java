/*
 * Callbacks for an ad delivered as a list of views. Each view-level event names the view it
 * concerns.
 */
package com.jy.jyopensdk.util;

import android.view.View;

import java.util.List;

public interface JYInformationListener {
    void loadSuccess(List<View> views);
    void onClose(View view);
    void onVideoPlayError(View view, String errorCode, String errorMsg);
    void onClick(View view);
    void onShow(View view);
    void onError(String errorCode, String errorMsg);
}
