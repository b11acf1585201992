/*
 * Mutable Serializable holder for one ad response: an adkey string, an int exptime, a list of
 * materials and a list of tracking entries, each public and with a getter and setter. T is passed
 * to every material and from there to its native asset sets.
 */
package com.jy.jyopensdk.muad.adnet.http.obj;

import java.io.Serializable;
import java.util.List;

public class MUAdInfoObjRespon<T> implements Serializable{
    public String adkey;
    public int exptime;
    public List<MUMaterialdataObjRespon<T>> materials;
    public List<MUTrackingObjRespon> trackings;

    public String getAdkey() {
        return adkey;
    }

    public int getExptime() {
        return exptime;
    }

    public List<MUMaterialdataObjRespon<T>> getMaterials() {
        return materials;
    }

    public List<MUTrackingObjRespon> getTrackings() {
        return trackings;
    }

    public void setAdkey(String adkey) {
        this.adkey = adkey;
    }

    public void setExptime(int exptime) {
        this.exptime = exptime;
    }

    public void setMaterials(List<MUMaterialdataObjRespon<T>> materials) {
        this.materials = materials;
    }

    public void setTrackings(List<MUTrackingObjRespon> trackings) {
        this.trackings = trackings;
    }
}
