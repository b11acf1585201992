/*
 * Serializable record of one native asset set: int id, required and type codes, plus an aset
 * payload of type T, the same T as the MUMaterialdataObjRespon that lists it. Ints start at 0 and
 * aset at null.
 */
package com.jy.jyopensdk.muad.adnet.http.obj;

import java.io.Serializable;

public class MUNativeObj<T> implements Serializable {
    public int id;
    public int required;
    public T aset;
    public int type;

    public int getId() {
        return id;
    }

    public int getRequired() {
        return required;
    }

    public T getAset() {
        return aset;
    }

    public int getType() {
        return type;
    }

    public void setAset(T aset) {
        this.aset = aset;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRequired(int required) {
        this.required = required;
    }

    public void setType(int type) {
        this.type = type;
    }
}
