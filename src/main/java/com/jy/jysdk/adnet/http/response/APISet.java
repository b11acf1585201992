/*
 * Plain data record for one entry of an ADSet alist. It holds an app id, three position fields, a
 * slot id and an integer scale as public fields with matching accessors.
 */
package com.jy.jysdk.adnet.http.response;

public class APISet {
    public String appid;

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

    public String getPosum() {
        return posum;
    }

    public void setPosum(String posum) {
        this.posum = posum;
    }

    public String getPosurl() {
        return posurl;
    }

    public void setPosurl(String posurl) {
        this.posurl = posurl;
    }

    public String getSkid() {
        return skid;
    }

    public void setSkid(String skid) {
        this.skid = skid;
    }

    public int getSkscale() {
        return skscale;
    }

    public void setSkscale(int skscale) {
        this.skscale = skscale;
    }

    /**
     * The string fields stay null and skscale stays 0 until they are set.
     */
    public String  posid;
    public String  posum;
    public String  posurl;
    public String  skid;

    public int skscale;
}
