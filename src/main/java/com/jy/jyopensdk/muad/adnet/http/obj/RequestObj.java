/*
 * Holds the parameters of one ad request as public fields with matching getters and setters, and
 * no logic of its own: slot details, ad size and accepted material types, location, device and
 * network identifiers, screen and app data, video duration bounds and a user-agent string. The
 * type parameter T only reaches natives, so a RequestObj<T> carries a MUNativeObj<T>. The six
 * SLOTTYPE_REQOBJ constants hold the values 1 to 6 named for slottype. A field can be set directly
 * or through its setter, and both write the same storage, so either path sees the other's changes.
 */
package com.jy.jyopensdk.muad.adnet.http.obj;

import java.io.Serializable;

/**
 * 广告请求对象
 */
public class RequestObj<T> implements Serializable {

    //1：横幅广告
    public static final int SLOTTYPE_REQOBJ_1BANNER = 1;
    //2：插屏广告
    public static final int SLOTTYPE_REQOBJ_2INSERT = 2;
    //3：信息流广告
    public static final int SLOTTYPE_REQOBJ_3INFORMATION = 3;
    //4：开屏广告
    public static final int SLOTTYPE_REQOBJ_4SPLASH = 4;
    //5：原生广告
    public static final int SLOTTYPE_REQOBJ_5NATIVE = 5;
    //6：视频广告
    public static final int SLOTTYPE_REQOBJ_6VIDEO = 6;

    //请求 ID String
    public String requestid;
    //广告位参数区
    //广告位 id String
    public String slotid;
    //广告类型 Integer
    public int slottype;

    //来自 app 的 ID-来源广告位 string
    public String coaid;

    //广告素材区
    //广告宽度 Integer
    public int aw;
    //广告高度 Integer
    public int ah;
    //支持的素材类型 Integer
    public int supdp;

    //是否获得客户端位置信息 Integer
    public int coordinate;
    //客户端经度 Float
    public float lng;
    //客户端纬度 Float
    public float lat;

    //设备参数
    public String idfv;
    /**
     * muidtype and muid are separate fields; nothing here checks that they agree.
     */
    public int muidtype;
    //设备 id
    public String muid;
    public String openudid;
    //Android id String
    public String aid;

    //设备信息
    //品牌 String
    public String vendor;
    //型号 String
    public String model;
    //操作系统
    public int c_os;
    //操作系统版本 String
    public String cver;
    //运营商 integer
    public int carrier;
    //客户端 IP 地址（ipv4）
    public String cip;

    //客户端 IP 类型
    public int ciptype;
    public String cipv6;
    //客户端 mac
    public String cmac;
    //无线 mac
    public String wifimac;
    //无线名称 String
    public String wifi;
    public int ch;
    public int cw;
    //屏幕密度 Float
    public float density;

    //网络信息
    //网络连接类型 integer
    public int conn;
    public int cori;
    public String vos;
    //IMSI
    public String imsi;
    public int tdevice;

    //最小播放时长
    public int minduration;
    //最大播放时长
    public int maxduration;
    //app名称
    public String appname;
    //app包名
    public String apppack;
    //app版本号
    public String appver;
    //HTTPS 支持情况参数 integer
    public int httpstype;
    //cua UA
    public String cua;
    //广告对象
    public MUNativeObj<T> natives;

    /**
     * Getters return the field as stored. An int field never set reads 0 and a String never set
     * reads null, so an unset slottype of 0 matches none of the six constants.
     */
    public int getAh() {
        return ah;
    }

    public String getAid() {
        return aid;
    }

    public String getAppname() {
        return appname;
    }

    public String getApppack() {
        return apppack;
    }

    public String getAppver() {
        return appver;
    }

    public int getAw() {
        return aw;
    }

    public int getC_os() {
        return c_os;
    }

    public int getCarrier() {
        return carrier;
    }

    public int getCh() {
        return ch;
    }

    public String getCip() {
        return cip;
    }

    public int getCiptype() {
        return ciptype;
    }

    public String getCipv6() {
        return cipv6;
    }

    public String getCmac() {
        return cmac;
    }

    public String getCoaid() {
        return coaid;
    }


    public int getConn() {
        return conn;
    }

    /**
     * coordinate is an int of its own; nothing ties it to lat and lng, which read 0.0 when never
     * set.
     */
    public int getCoordinate() {
        return coordinate;
    }

    public int getCori() {
        return cori;
    }

    public String getCua() {
        return cua;
    }

    public String getCver() {
        return cver;
    }

    public int getCw() {
        return cw;
    }

    public float getDensity() {
        return density;
    }

    public int getHttpstype() {
        return httpstype;
    }

    public String getIdfv() {
        return idfv;
    }

    public String getImsi() {
        return imsi;
    }

    public float getLat() {
        return lat;
    }

    public float getLng() {
        return lng;
    }

    public int getMaxduration() {
        return maxduration;
    }

    public int getMinduration() {
        return minduration;
    }

    public String getModel() {
        return model;
    }

    public String getMuid() {
        return muid;
    }

    public int getMuidtype() {
        return muidtype;
    }

    /**
     * Returns the stored MUNativeObj reference itself, with T fixed by this RequestObj's own type
     * argument.
     */
    public MUNativeObj<T> getNatives() {
        return natives;
    }

    public String getOpenudid() {
        return openudid;
    }

    public String getRequestid() {
        return requestid;
    }

    public String getSlotid() {
        return slotid;
    }

    public int getSlottype() {
        return slottype;
    }

    public int getSupdp() {
        return supdp;
    }

    public int getTdevice() {
        return tdevice;
    }

    public String getVendor() {
        return vendor;
    }

    public String getVos() {
        return vos;
    }

    public String getWifi() {
        return wifi;
    }

    public String getWifimac() {
        return wifimac;
    }

    /**
     * Setters assign the argument with no validation; passing null to a String setter clears that
     * field.
     */
    public void setAh(int ah) {
        this.ah = ah;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setApppack(String apppack) {
        this.apppack = apppack;
    }

    public void setAppver(String appver) {
        this.appver = appver;
    }

    public void setAw(int aw) {
        this.aw = aw;
    }

    public void setC_os(int c_os) {
        this.c_os = c_os;
    }

    public void setCarrier(int carrier) {
        this.carrier = carrier;
    }

    public void setCh(int ch) {
        this.ch = ch;
    }

    public void setCip(String cip) {
        this.cip = cip;
    }

    public void setCiptype(int ciptype) {
        this.ciptype = ciptype;
    }

    public void setCipv6(String cipv6) {
        this.cipv6 = cipv6;
    }

    public void setCmac(String cmac) {
        this.cmac = cmac;
    }

    public void setCoaid(String coaid) {
        this.coaid = coaid;
    }

    public void setConn(int conn) {
        this.conn = conn;
    }

    public void setCoordinate(int coordinate) {
        this.coordinate = coordinate;
    }

    public void setCori(int cori) {
        this.cori = cori;
    }

    public void setCua(String cua) {
        this.cua = cua;
    }

    public void setCver(String cver) {
        this.cver = cver;
    }

    public void setCw(int cw) {
        this.cw = cw;
    }

    public void setDensity(float density) {
        this.density = density;
    }

    public void setHttpstype(int httpstype) {
        this.httpstype = httpstype;
    }

    public void setIdfv(String idfv) {
        this.idfv = idfv;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setLat(float lat) {
        this.lat = lat;
    }

    /**
     * lat and lng are floats, so near a longitude of 116 neighbouring values are about 0.0000076
     * degrees apart, and digits beyond roughly the fifth decimal are rounded when stored.
     */
    public void setLng(float lng) {
        this.lng = lng;
    }

    /**
     * No check keeps minduration at or below maxduration; each is stored as given.
     */
    public void setMaxduration(int maxduration) {
        this.maxduration = maxduration;
    }

    public void setMinduration(int minduration) {
        this.minduration = minduration;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setMuid(String muid) {
        this.muid = muid;
    }

    public void setMuidtype(int muidtype) {
        this.muidtype = muidtype;
    }

    /**
     * Java serialization of a RequestObj also serializes natives, so a non-null natives and what
     * it holds must be serializable, or writing the object throws NotSerializableException.
     */
    public void setNatives(MUNativeObj<T> natives) {
        this.natives = natives;
    }

    public void setOpenudid(String openudid) {
        this.openudid = openudid;
    }

    public void setRequestid(String requestid) {
        this.requestid = requestid;
    }

    public void setSlotid(String slotid) {
        this.slotid = slotid;
    }

    /**
     * Any int is accepted; the SLOTTYPE_REQOBJ constants are not enforced, so 0 or 7 is stored as
     * is.
     */
    public void setSlottype(int slottype) {
        this.slottype = slottype;
    }

    public void setSupdp(int supdp) {
        this.supdp = supdp;
    }

    public void setTdevice(int tdevice) {
        this.tdevice = tdevice;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setVos(String vos) {
        this.vos = vos;
    }

    public void setWifi(String wifi) {
        this.wifi = wifi;
    }

    public void setWifimac(String wifimac) {
        this.wifimac = wifimac;
    }
}
