/*
 * Serializable record pairing an image URL string with its width and height; fields and accessors
 * share the same values, and imgurl is null until set.
 */
package com.jy.jyopensdk.muad.adnet.http.obj;

import java.io.Serializable;

public class MUImageObjRespon implements Serializable{
    public String imgurl;
    public int w;
    public int h;

    public int getH() {
        return h;
    }

    public String getImgurl() {
        return imgurl;
    }

    public int getW() {
        return w;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setW(int w) {
        this.w = w;
    }
}
