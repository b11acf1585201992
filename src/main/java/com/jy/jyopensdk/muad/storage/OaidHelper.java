/*
 * Requests the device OAID through DSMiitHelper and stores it in SPHelper as the device id with
 * type "oaid". A null or empty OAID, or any reported error, falls back to
 * AppInfo.getOrCreateDeviceId instead. initEntry only forwards to JLibrary.InitEntry.
 */
package com.jy.jyopensdk.muad.storage;

import android.content.Context;

import com.bun.miitmdid.core.JLibrary;
import com.jy.jyopensdk.muad.util.DSMiitHelper;
import com.jy.jyopensdk.util.AppInfo;
import com.jy.jyopensdk.util.LogUtil;

/**
 * Func 帮助获取oaid
 */
public class OaidHelper {
    public static void initOaid(final Context context){
        DSMiitHelper appIdsHelper = new DSMiitHelper(new DSMiitHelper.AppIdsUpdater() {
            @Override
            public void OnIdsAvalid(String oaid) {
                if(oaid==null || oaid.equals("")){
                    AppInfo.getOrCreateDeviceId(context);
                }else{
                    LogUtil.i("OaidHelper","aoid:"+oaid);
                    SPHelper.getInstance().setDeviceId(oaid);
                    SPHelper.getInstance().setDeviceType("oaid");
                }

            }

            @Override
            public void OnError(String errorMsg) {
                AppInfo.getOrCreateDeviceId(context);
            }
        });
        // The device id is written only inside the callbacks above, not by this method itself.
        appIdsHelper.initIds(context);
    }

    public static void initEntry(Context context) throws Exception{
        JLibrary.InitEntry(context);
    }
}
