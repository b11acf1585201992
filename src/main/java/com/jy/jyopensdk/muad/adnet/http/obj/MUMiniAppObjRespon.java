/*
 * Serializable record of the three strings, app_id, path and platform, that a material keeps in
 * its mini_app field; each starts null and the setters store values unchecked.
 */
package com.jy.jyopensdk.muad.adnet.http.obj;

import java.io.Serializable;

public class MUMiniAppObjRespon implements Serializable{
    public String app_id;
    public String path;
    public String platform;

    public String getApp_id() {
        return app_id;
    }

    public String getPath() {
        return path;
    }

    public String getPlatform() {
        return platform;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
