/*
 * User record that Gson serializes, holding only the client IP that DataManager sets.
 */
package com.jy.jysdk.adnet.http.request;

/**
 * 用户信息：cip为客户端ip
 */
public class MobileUser {
    public String cip;

    public String getCip() {
        return cip;
    }

    public void setCip(String cip) {
        this.cip = cip;
    }
}
