/*
 * Data holder for the single ad channel chosen for one placement. AdSlotParser sets either config
 * (an SDK channel) or positionInfo (an API channel), along with the placement id, request id and
 * trackings. isApiAd and getAdId then read whichever channel is present.
 */
package app.ad.sdk.core.model;

import com.jy.jyopensdk.muad.adnet.http.obj.MUTrackingObjRespon;
import com.jy.jysdk.adnet.http.response.APISet;
import com.jy.jysdk.adnet.http.response.SKSet;

import java.util.List;

/**
 * 一次展示选中的广告位渠道：SDK渠道(config)或API渠道(positionInfo)之一
 */
public class AdSlot2 {
    public String placeId;
    public SKSet config;
    public APISet positionInfo;
    /**
     * Copied from the request id of the cached ad response when the slot is built.
     */
    public String reqId;
    public List<MUTrackingObjRespon> trackings;
    public int width;
    public int height;
    public int firstScale;
    public int secondScale;

    public SKSet getConfig() {
        return config;
    }

    public APISet getPositionInfo() {
        return positionInfo;
    }

    /**
     * Any slot with a non-null positionInfo counts as an API slot, even if config is also set.
     */
    public boolean isApiAd() {
        return positionInfo != null;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setFirstScale(int firstScale) {
        this.firstScale = firstScale;
    }

    public void setSecondScale(int secondScale) {
        this.secondScale = secondScale;
    }

    /**
     * 选中渠道的skid
     */
    public String getAdId() {
        // Throws NullPointerException when neither channel is set, because config is then
        // dereferenced.
        return isApiAd() ? positionInfo.getSkid() : config.getSkid();
    }

    /**
     * Fixed values: deep links are always reported as supported, and close-hide is always off.
     */
    public boolean isSupportDeepLink() {
        return true;
    }

    public boolean isCloseHide() {
        return false;
    }

    public String getReqId() {
        return reqId;
    }

    public List<MUTrackingObjRespon> getTrackings() {
        return trackings;
    }
}
