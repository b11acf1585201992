/*
 * Adds video events, namely load, playback end and skip, to the ad callbacks.
 */
package com.jy.jyopensdk.util;

public interface JYVideoListener extends JYListener {
    public void onLoad();
    public void onVideoEnd();
    public void onVideoSkip();
}
