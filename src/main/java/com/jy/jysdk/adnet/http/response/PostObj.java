/*
 * Gathers one event report: device, request id, app identity, client IP, timing counters and click
 * details. Callers fill it through setters that each assign one public field, and the class has no
 * getters.
 */
package com.jy.jysdk.adnet.http.response;

import com.jy.jyopensdk.muad.adnet.http.report.ClickInfo;
import com.jy.jysdk.adnet.http.request.PhoneDevice;

/**
 * 事件上报的内容
 */
public class PostObj {
    /**
     * setDevice keeps the caller's PhoneDevice object itself, so later changes to that object show
     * in this report.
     */
    public PhoneDevice device;
    public String reqid;
    public long showtime;
    public String showad;
    public String appqd;
    public String appkey;
    public String appver;
    public String appuser;
    public String reqip;
    /**
     * Any long counter that is never set stays 0, and any object field that is never set stays
     * null, because nothing else assigns them.
     */
    public long adshow;
    public long adcache;
    public long metatime;
    public long sysrun;
    public ClickInfo ckinfo;

    public void setDevice(PhoneDevice device) {
        this.device = device;
    }

    public void setReqid(String reqid) {
        this.reqid = reqid;
    }

    public void setShowtime(long showtime) {
        this.showtime = showtime;
    }

    public void setShowad(String showad) {
        this.showad = showad;
    }

    public void setAppqd(String appqd) {
        this.appqd = appqd;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setAppver(String appver) {
        this.appver = appver;
    }

    public void setAppuser(String appuser) {
        this.appuser = appuser;
    }

    public void setReqip(String reqip) {
        this.reqip = reqip;
    }

    public void setAdshow(long adshow) {
        this.adshow = adshow;
    }

    public void setAdcache(long adcache) {
        this.adcache = adcache;
    }

    public void setMetatime(long metatime) {
        this.metatime = metatime;
    }

    public void setSysrun(long sysrun) {
        this.sysrun = sysrun;
    }

    public void setCkinfo(ClickInfo ckinfo) {
        this.ckinfo = ckinfo;
    }
}
