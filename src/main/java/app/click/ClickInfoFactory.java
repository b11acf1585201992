/*
 * Builds a ClickInfo report from three sources: touch coordinates held in shared static fields,
 * the ad container's current size, and app details from AdSdkConfig. The coordinate fields are
 * copied with whatever values they hold at the moment buildClickInfo runs. Location and playback
 * fields are always set to 0.
 */
package app.click;

import android.view.ViewGroup;

import com.jy.jyopensdk.muad.adnet.http.report.ClickInfo;

import app.ad.sdk.config.AdSdkConfig;
import com.jy.jyopensdk.muad.adnet.utils.ToolUtils;

public class ClickInfoFactory {

    /**
     * Each coordinate starts at -999 and keeps the last value assigned to it, so a report built
     * before any assignment carries -999.
     */
    public static int clickDownX = -999;
    public static int clickDownY = -999;
    public static int clickUpX = -999;
    public static int clickUpY = -999;
    public static int screenDownX = -999;
    public static int screenDownY = -999;

    public static int screenUpX = -999;
    public static int screenUpY = -999;
    public static int adDownX = -999;
    public static int adDownY = -999;

    public static int adUpX = -999;
    public static int adUpY = -999;


    public static ClickInfo buildClickInfo(ViewGroup adHolder) {
        ClickInfo ci = new ClickInfo();
        if (adHolder == null) {
            // A null holder is reported as a 0 by 0 ad instead of failing.
            ci.setAd_width(0);
            ci.setAd_height(0);
        } else {
            ci.setAd_width(adHolder.getWidth());
            ci.setAd_height(adHolder.getHeight());
        }

        ci.setClick_down_x(clickDownX);
        ci.setClick_down_y(clickDownY);
        ci.setClick_up_x(clickUpX);
        ci.setClick_up_y(clickUpY);

        ci.setScreen_down_x(screenDownX);
        ci.setScreen_down_y(screenDownY);
        ci.setScreen_up_x(screenUpX);
        ci.setScreen_up_y(screenUpY);

        ci.setAd_down_x(adDownX);
        ci.setAd_down_y(adDownY);
        ci.setAd_up_x(adUpX);
        ci.setAd_up_y(adUpY);

        // Dereferences AdSdkConfig.config, which must be set before any report is built.
        ci.setAppname(AdSdkConfig.config.getAppName());
        ci.setPkname(AdSdkConfig.config.getApplicationId());
        ci.setUa(ToolUtils.getUA());

        ci.setLng(0);
        ci.setLat(0);
        ci.setPlaymode(0);
        ci.setProgress(0);
        ci.setVideotime(0);
        ci.setStarttime(0);
        return ci;
    }

}
