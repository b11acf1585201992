/*
 * Holds one ad response as public fields with accessors: request id, result code and message,
 * adtext and adlogo strings, and the list of returned ads, whose element type carries the same T.
 * ReportUtil reads requestid and the first entry of ad_list from it.
 */
package com.jy.jyopensdk.muad.adnet.http.obj;

import java.io.Serializable;
import java.util.List;

/**
 * 广告返回对象
 */
public class ResponObj<T> implements Serializable {
    //请求 ID String
    public String requestid;
    //返回代码 integer
    public int code;
    //返回信息 String
    public String msg;
    public String adtext;
    public String adlogo;
    //多个广告信息
    public List<MUAdInfoObjRespon<T>> ad_list;

    /**
     * ReportUtil calls get(0) on this list, so a response handed to it needs at least one ad; a
     * list that was never set is null.
     */
    public List<MUAdInfoObjRespon<T>> getAd_list() {
        return ad_list;
    }

    public String getAdlogo() {
        return adlogo;
    }

    public String getAdtext() {
        return adtext;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getRequestid() {
        return requestid;
    }

    public void setAd_list(List<MUAdInfoObjRespon<T>> ad_list) {
        this.ad_list = ad_list;
    }

    public void setAdlogo(String adlogo) {
        this.adlogo = adlogo;
    }

    public void setAdtext(String adtext) {
        this.adtext = adtext;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRequestid(String requestid) {
        this.requestid = requestid;
    }
}
