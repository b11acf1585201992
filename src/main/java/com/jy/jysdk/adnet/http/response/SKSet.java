/*
 * Plain data record for one entry of an ADSet slist. It carries a type code, a count, a slot id, a
 * scale, an app id and a position id through public fields and accessors.
 */
package com.jy.jysdk.adnet.http.response;

public class SKSet {
    /**
     * Unset int fields stay 0 and unset strings stay null.
     */
    public int canum;
    public int sktype;

    public int getCanum() {
        return canum;
    }

    public void setCanum(int canum) {
        this.canum = canum;
    }

    public String getSkid() {
        return skid;
    }

    public void setSkid(String skid) {
        this.skid = skid;
    }

    public int getSktype() {
        return sktype;
    }

    public void setSktype(int sktype) {
        this.sktype = sktype;
    }

    public int getSkscale() {
        return skscale;
    }

    public void setSkscale(int skscale) {
        this.skscale = skscale;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPosid() {
        return posid;
    }

    public void setPosid(String posid) {
        this.posid = posid;
    }

    public String posid;
    public String skid;
    public int skscale;
    public String appid;
}
