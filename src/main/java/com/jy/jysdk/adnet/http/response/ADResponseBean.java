/*
 * Holds the init request's answer: status code, message, request id and the per-slot ADInfo list,
 * each readable as a public field or through a getter that returns it unchanged.
 */
package com.jy.jysdk.adnet.http.response;

import java.util.List;

/**
 * 初始化请求的返回：code为0表示成功，ad_list为各广告位的配置
 */
public class ADResponseBean {
    public int code;
    public String msg;
    public String requestid;
    public List<ADInfo> ad_list;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getRequestid() {
        return requestid;
    }

    public List<ADInfo> getAd_list() {
        return ad_list;
    }
}
