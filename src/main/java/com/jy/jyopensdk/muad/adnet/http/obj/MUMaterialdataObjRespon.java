/*
 * Mutable Serializable record for one ad material, as held in the materials list of
 * MUAdInfoObjRespon. It carries the display form, the click action, and the text, image, package,
 * video, mini-app and native-asset data that go with them. Two int codes classify it: type for the
 * display form and adtype for the click action, with the static constants naming each code. Every
 * field is public and has a getter and setter over that same field, and the setters assign without
 * checks; ints start at 0 and references at null.
 */
package com.jy.jyopensdk.muad.adnet.http.obj;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization walks every field, so the list objects and each aset value reachable through
 * nativesets must be serializable, or writing throws NotSerializableException. No serialVersionUID
 * is declared, so the runtime derives one from the class structure, and any field change alters
 * it.
 */
public class MUMaterialdataObjRespon<T> implements Serializable{
    public int index;
    public String endbutton;
    public String endbuttonurl;
    public String deep_link;
    public String phone;
    /**
     * Defaults to 0 when unset, which matches none of the TYPE_MATERIAL_ constants, so an unset
     * material names no form.
     */
    public int type;   // 广告形式 1=文字信息；2=图片；3=图文；4=html;5=原生;6=视频
    public String html;
    /**
     * images and icons stay null, not empty lists, until set, so callers must check before
     * iterating.
     */
    public List<String> images;
    public List<String> icons;
    public String click_url; //点击地址
    /**
     * Held as text; nothing in this class parses or compares it.
     */
    public String endtime;
    public String info;
    public String enddesc;
    /**
     * Also 0 when unset, which is outside the eight ADTYPE_MATERIAL_BY_ codes, 1 to 8.
     */
    public int adtype; // 跳转类型
// 跳转类型： 1=webview，2=应用下载，3=小程序，4=深度链接，5-gdt应用下载，6-拨打电话，7-浏览器，8-不跳转
    public String title;
    public String summary;  // 描述
    public String pack_name;
    public String pack_appname;
    public String endimg;
    /**
     * pack_size, msize, mwidth and mheight are stored as given, with no unit or range check here.
     */
    public int pack_size;
    public int msize;
    public int mwidth;
    public int mheight;
    public int videockmode;
    /**
     * video, vastxml and videocode are separate strings; nothing here requires only one to be set
     * or ties them to TYPE_MATERIAL_6VIDEO.
     */
    public String video;
    public String vastxml;
    public int videotype;
    public int videokeep;
    public String videocode;
    public int videoduration;
    public String videocover;// 视频封面
    public String videopreview;// 视频预览
    /**
     * Null unless set; its fields are held in MUMiniAppObjRespon, and ADTYPE_MATERIAL_BY_3MINI_APP
     * is the adtype code whose name pairs with it.
     */
    public MUMiniAppObjRespon mini_app;
    /**
     * Uses the same T as this class, so the compiler keeps native sets to one asset type per
     * material; generics are erased at run time.
     */
    public List<MUNativeObj<T>> nativesets;

    /**
     * Codes for the type field; setType does not check against them, so a value such as 7 is
     * stored as is.
     */
    public static final int TYPE_MATERIAL_1TXT = 1;
    public static final int TYPE_MATERIAL_2IMAGE = 2;
    public static final int TYPE_MATERIAL_3TXT_IMAGE = 3;
    public static final int TYPE_MATERIAL_4HTML = 4;
    public static final int TYPE_MATERIAL_5NATIVE = 5;
    public static final int TYPE_MATERIAL_6VIDEO = 6;

    /**
     * Codes for adtype, one per entry in the jump-type list above; setAdtype stores any int just
     * the same.
     */
    public static final int ADTYPE_MATERIAL_BY_1WEBVIEW = 1;
    public static final int ADTYPE_MATERIAL_BY_2APPDOWNLOAD = 2;
    public static final int ADTYPE_MATERIAL_BY_3MINI_APP = 3;
    public static final int ADTYPE_MATERIAL_BY_4DEEPLINK = 4;
    public static final int ADTYPE_MATERIAL_BY_5GDTDOWNLOAD = 5;
    public static final int ADTYPE_MATERIAL_BY_6CALL = 6;
    public static final int ADTYPE_MATERIAL_BY_7BROWSER = 7;
    public static final int ADTYPE_MATERIAL_BY_8NONE = 8;


    public int getAdtype() {
        return adtype;
    }

    public String getClick_url() {
        return click_url;
    }

    public String getDeep_link() {
        return deep_link;
    }

    public String getEndbutton() {
        return endbutton;
    }

    public String getEndbuttonurl() {
        return endbuttonurl;
    }

    public String getEnddesc() {
        return enddesc;
    }

    public String getEndimg() {
        return endimg;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getHtml() {
        return html;
    }

    public int getIndex() {
        return index;
    }

    public String getInfo() {
        return info;
    }

    public String getPhone() {
        return phone;
    }

    public int getType() {
        return type;
    }

    public void setAdtype(int adtype) {
        this.adtype = adtype;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public void setDeep_link(String deep_link) {
        this.deep_link = deep_link;
    }

    public void setEndbutton(String endbutton) {
        this.endbutton = endbutton;
    }

    public void setEndbuttonurl(String endbuttonurl) {
        this.endbuttonurl = endbuttonurl;
    }

    public void setEnddesc(String enddesc) {
        this.enddesc = enddesc;
    }

    public void setEndimg(String endimg) {
        this.endimg = endimg;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPack_appname() {
        return pack_appname;
    }

    public String getSummary() {
        return summary;
    }

    public String getPack_name() {
        return pack_name;
    }

    public int getPack_size() {
        return pack_size;
    }

    public void setPack_appname(String pack_appname) {
        this.pack_appname = pack_appname;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setPack_name(String pack_name) {
        this.pack_name = pack_name;
    }

    public void setPack_size(int pack_size) {
        this.pack_size = pack_size;
    }

    public int getMheight() {
        return mheight;
    }

    public int getMsize() {
        return msize;
    }

    public int getMwidth() {
        return mwidth;
    }

    public void setMheight(int mheight) {
        this.mheight = mheight;
    }

    public void setMsize(int msize) {
        this.msize = msize;
    }

    public void setMwidth(int mwidth) {
        this.mwidth = mwidth;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getVideoduration() {
        return videoduration;
    }

    public int getVideokeep() {
        return videokeep;
    }

    public String getVideocode() {
        return videocode;
    }

    public String getVideocover() {
        return videocover;
    }

    public String getVastxml() {
        return vastxml;
    }

    public String getVideopreview() {
        return videopreview;
    }

   public String getVideo() {
        return video;
    }

    public int getVideockmode() {
        return videockmode;
    }

    public int getVideotype() {
        return videotype;
    }

    public void setVastxml(String vastxml) {
        this.vastxml = vastxml;
    }

    public void setVideockmode(int videockmode) {
        this.videockmode = videockmode;
    }

    public void setVideopreview(String videopreview) {
        this.videopreview = videopreview;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideocover(String videocover) {
        this.videocover = videocover;
    }

    public void setVideocode(String videocode) {
        this.videocode = videocode;
    }

    public void setVideoduration(int videoduration) {
        this.videoduration = videoduration;
    }

    public void setVideokeep(int videokeep) {
        this.videokeep = videokeep;
    }

    public void setVideotype(int videotype) {
        this.videotype = videotype;
    }

    public List<String> getIcons() {
        return icons;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show up in this object;
     * the same holds for getIcons and getNativesets.
     */
    public List<String> getImages() {
        return images;
    }

    public MUMiniAppObjRespon getMini_app() {
        return mini_app;
    }

    public List<MUNativeObj<T>> getNativesets() {
        return nativesets;
    }

    public String getTitle() {
        return title;
    }

    public void setIcons(List<String> icons) {
        this.icons = icons;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setMini_app(MUMiniAppObjRespon mini_app) {
        this.mini_app = mini_app;
    }

    public void setNativesets(List<MUNativeObj<T>> nativesets) {
        this.nativesets = nativesets;
    }

}
