/*
 * Keeps the latest touch coordinates in public static fields, in three frames (screen, click and
 * ad), each starting at -999. getClickInfo copies them into a new ClickInfo along with the ad
 * view's current size and fixed defaults for the other fields. The result is a snapshot that
 * ReportUtil then stamps with a timing value and uses to expand tracking URLs.
 */
package com.jy.jyopensdk.muad.adnet.http.report;

import android.view.ViewGroup;

import com.jy.jyopensdk.muad.adnet.utils.ToolUtils;

public class ClickUtil {


    /**
     * These are shared by all callers in the process. getClickInfo only reads them and never
     * resets them, so a value stays until other code overwrites it, and -999 is reported while
     * nothing has.
     */
    public static int screenDownX = -999;
    public static int screenDownY = -999;
    public static int screenUpX = -999;
    public static int screenUpY = -999;

    public static int clickDownX = -999;
    public static int clickDownY = -999;
    public static int clickUpX = -999;
    public static int clickUpY = -999;

    public static int adDownX = -999;
    public static int adDownY = -999;
    public static int adUpX = -999;
    public static int adUpY = -999;

    public static ClickInfo getClickInfo(ViewGroup adview) {
        ClickInfo clickInfo = new ClickInfo();
        // A null view yields a size of 0 by 0; otherwise the view's current size is used, which
        // Android reports as 0 before layout.
        if (adview == null) {
            clickInfo.setAd_width(0);
            clickInfo.setAd_height(0);
        } else {
            clickInfo.setAd_width(adview.getWidth());
            clickInfo.setAd_height(adview.getHeight());
        }
        clickInfo.setClick_down_x(clickDownX);
        clickInfo.setClick_down_y(clickDownY);
        clickInfo.setClick_up_x(clickUpX);
        clickInfo.setClick_up_y(clickUpY);


        clickInfo.setScreen_down_x(screenDownX);
        clickInfo.setScreen_down_y(screenDownY);
        clickInfo.setScreen_up_x(screenUpX);
        clickInfo.setScreen_up_y(screenUpY);

        clickInfo.setAd_down_x(adDownX);
        clickInfo.setAd_down_y(adDownY);
        clickInfo.setAd_up_x(adUpX);
        clickInfo.setAd_up_y(adUpY);

        clickInfo.setAppname("");
        clickInfo.setPkname("");
        clickInfo.setUa(ToolUtils.getUA());
        clickInfo.setLng(0);
        clickInfo.setLat(0);
        clickInfo.setPlaymode(0);
        clickInfo.setProgress(0);
        clickInfo.setVideotime(0);
        clickInfo.setStarttime(0);
        return clickInfo;
    }
}
