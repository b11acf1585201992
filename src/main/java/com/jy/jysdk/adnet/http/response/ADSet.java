/*
 * Response holder for a server reply with two lists, alist of APISet entries and slist of SKSet
 * entries, each exposed through plain getters and setters.
 */
package com.jy.jysdk.adnet.http.response;

import java.util.List;

public class ADSet {
    public List<APISet> alist;

    public List<APISet> getAlist() {
        return alist;
    }

    public void setAlist(List<APISet> alist) {
        this.alist = alist;
    }

    public List<SKSet> getSlist() {
        return slist;
    }

    public void setSlist(List<SKSet> slist) {
        this.slist = slist;
    }

    public List<SKSet> slist;
}
