/*
 * Serializable record of four int image attributes, h, w, type and autosize, each a public field
 * with a matching getter and setter; any attribute never set reads as 0.
 */
package com.jy.jyopensdk.muad.adnet.http.obj;

import java.io.Serializable;

public class MUImageObj implements Serializable {
    public int h;
    public int w;
    public int type;
    public int autosize;

    public int getAutosize() {
        return autosize;
    }

    public int getH() {
        return h;
    }

    public int getType() {
        return type;
    }

    public int getW() {
        return w;
    }

    public void setAutosize(int autosize) {
        this.autosize = autosize;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setW(int w) {
        this.w = w;
    }
}
