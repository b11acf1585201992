/*
 * Callbacks for draw-style feed ads: the load result as a list of views, show and click events per
 * view, and video playback changes.
 */
package com.jy.jysdk;

import android.view.View;

import java.util.List;

/**
 * Draw信息流回调
 */
public interface JYDrawInformationListener {
    void loadSuccess(List<View> views);

    void onAdShow(View view);

    void onAdClicked(View view);

    void onVideoAdStartPlay();

    void onVideoAdPaused();

    void onVideoAdContinuePlay();

    void onVideoAdComplete();
}
