/*
 * Holds one ad slot's settings from the init response. Each setting is a public field with a
 * getter that returns that field as is, and the nested Umid groups the ids for the statistics
 * SDKs.
 */
package com.jy.jysdk.adnet.http.response;

import com.jy.jyopensdk.muad.adnet.http.obj.MUTrackingObjRespon;

import java.util.List;

/**
 * 一个广告位的配置：posid为广告位id，umid为各统计SDK的id，adset为可选的渠道，trackings为上报地址
 */
public class ADInfo {
    public String posid;
    public Umid umid;
    public ADSet adset;
    /**
     * getTrackings returns this same list object, so a change made through the getter also shows
     * in the field.
     */
    public List<MUTrackingObjRespon> trackings;

    public String getPosid() {
        return posid;
    }

    public Umid getUmid() {
        return umid;
    }

    public ADSet getAdset() {
        return adset;
    }

    public List<MUTrackingObjRespon> getTrackings() {
        return trackings;
    }

    /**
     * umid为友盟id，ksid/ksname为快手统计，ttid为头条统计
     */
    public static class Umid {
        public String umid;
        public String ksid;
        public String ksname;
        public String ttid;

        public String getUmid() {
            return umid;
        }

        public String getKsid() {
            return ksid;
        }

        public String getKsname() {
            return ksname;
        }

        public String getTtid() {
            return ttid;
        }
    }
}
