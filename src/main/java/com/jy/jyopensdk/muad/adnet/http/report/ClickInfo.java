/*
 * Carries one ad interaction as plain public fields with getters and setters and no logic.
 * ClickUtil.getClickInfo fills in the view size, the down and up coordinates in three frames, and
 * the UA, and sets zeros or empty strings for the rest. ReportUtil then writes one of the three
 * long timing fields and reads the coordinates when it expands tracking URLs. Unlike the request
 * and response holders, it is not Serializable.
 */
package com.jy.jyopensdk.muad.adnet.http.report;

/**
 * Nothing validates values, so -999 coordinates or a zero size pass through the setters unchanged.
 */
public class ClickInfo {
    /**
     * Taken from the ad view's getWidth and getHeight, or 0 when ClickUtil got no view.
     */
    public int ad_height;
    public int ad_width;
    public int click_id;
    /**
     * Each coordinate is a copy of the ClickUtil static for the same frame and phase, taken when
     * getClickInfo ran; later touches do not change it.
     */
    public int click_down_x;
    public int click_down_y;
    public int click_up_x;
    public int click_up_y;
    public int screen_down_x;
    public int screen_down_y;
    public int screen_up_x;
    public int screen_up_y;
    public int ad_down_x;
    public int ad_down_y;
    public int ad_up_x;
    public int ad_up_y;
    public String appname;
    public String pkname;
    public String ua;
    /**
     * These are doubles here, while RequestObj stores location as floats. ClickUtil sets both to
     * 0, and getUrlIndex writes 0 for the location macros without reading them.
     */
    public double lat;
    public double lng;
    /**
     * ClickUtil sets these four to 0.
     */
    public int playmode;
    public int videotime;
    public int starttime;
    public int progress;

    /**
     * These three hold milliseconds since ReportUtil.adLoadStartTime. reportOnClick writes adshow,
     * reportDisPlay writes adcache and reportLoadAD writes metatime; each stays 0 until its method
     * runs. For example, a click 3,200 ms after the load start stores 3200 in adshow.
     */
    public long adshow;
    public long adcache;
    public long metatime;

    public int getAd_down_x() {
        return ad_down_x;
    }

    public int getAd_down_y() {
        return ad_down_y;
    }

    public int getAd_height() {
        return ad_height;
    }

    public int getAd_up_x() {
        return ad_up_x;
    }

    public int getAd_up_y() {
        return ad_up_y;
    }

    public int getAd_width() {
        return ad_width;
    }

    public long getAdcache() {
        return adcache;
    }

    public long getAdshow() {
        return adshow;
    }

    public String getAppname() {
        return appname;
    }

    public int getClick_down_x() {
        return click_down_x;
    }

    public int getClick_down_y() {
        return click_down_y;
    }

    public int getClick_id() {
        return click_id;
    }

    public int getClick_up_x() {
        return click_up_x;
    }

    public int getClick_up_y() {
        return click_up_y;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public long getMetatime() {
        return metatime;
    }

    public String getPkname() {
        return pkname;
    }

    public int getPlaymode() {
        return playmode;
    }

    public int getProgress() {
        return progress;
    }

    public int getScreen_down_x() {
        return screen_down_x;
    }

    public int getScreen_down_y() {
        return screen_down_y;
    }

    public int getScreen_up_x() {
        return screen_up_x;
    }

    public int getScreen_up_y() {
        return screen_up_y;
    }

    public int getStarttime() {
        return starttime;
    }

    public String getUa() {
        return ua;
    }

    public int getVideotime() {
        return videotime;
    }

    public void setAd_down_x(int ad_down_x) {
        this.ad_down_x = ad_down_x;
    }

    public void setAd_down_y(int ad_down_y) {
        this.ad_down_y = ad_down_y;
    }

    public void setAd_height(int ad_height) {
        this.ad_height = ad_height;
    }

    public void setAd_up_x(int ad_up_x) {
        this.ad_up_x = ad_up_x;
    }

    public void setAd_up_y(int ad_up_y) {
        this.ad_up_y = ad_up_y;
    }

    public void setAd_width(int ad_width) {
        this.ad_width = ad_width;
    }

    public void setAdcache(long adcache) {
        this.adcache = adcache;
    }

    public void setAdshow(long adshow) {
        this.adshow = adshow;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setClick_down_x(int click_down_x) {
        this.click_down_x = click_down_x;
    }

    public void setClick_down_y(int click_down_y) {
        this.click_down_y = click_down_y;
    }

    public void setClick_id(int click_id) {
        this.click_id = click_id;
    }

    public void setClick_up_x(int click_up_x) {
        this.click_up_x = click_up_x;
    }

    public void setClick_up_y(int click_up_y) {
        this.click_up_y = click_up_y;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setMetatime(long metatime) {
        this.metatime = metatime;
    }

    public void setPkname(String pkname) {
        this.pkname = pkname;
    }

    public void setPlaymode(int playmode) {
        this.playmode = playmode;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }


    public void setScreen_down_x(int screen_down_x) {
        this.screen_down_x = screen_down_x;
    }

    public void setScreen_down_y(int screen_down_y) {
        this.screen_down_y = screen_down_y;
    }

    public void setScreen_up_x(int screen_up_x) {
        this.screen_up_x = screen_up_x;
    }

    public void setScreen_up_y(int screen_up_y) {
        this.screen_up_y = screen_up_y;
    }

    public void setStarttime(int starttime) {
        this.starttime = starttime;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setVideotime(int videotime) {
        this.videotime = videotime;
    }
}
