/*
 * Pair of placement id and ad type set in the constructor; DataManager sends a list of these as
 * the request's slots.
 */
package com.jy.jysdk.adnet.http.request;

/**
 * 初始化请求中的一个广告位：posid为广告位id，type为广告类型
 */
public class SlotInfo {
    public String posid;
    public int type;

    public SlotInfo(String posid, int type) {
        this.posid = posid;
        this.type = type;
    }

    public String getPosid() {
        return posid;
    }

    public int getType() {
        return type;
    }
}
