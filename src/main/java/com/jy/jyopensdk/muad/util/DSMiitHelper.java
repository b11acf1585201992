/*
 * Connects the MdidSdkHelper identifier SDK to an AppIdsUpdater callback. initIds starts the SDK
 * with this object as its listener and turns known error return codes into OnError messages.
 * OnSupport passes the supplier's OAID to OnIdsAvalid, or reports OnError when no supplier is
 * given. Each callback is skipped when updater is null.
 */
package com.jy.jyopensdk.muad.util;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.jy.jyopensdk.util.LogUtil;

public class DSMiitHelper implements IIdentifierListener {
    public AppIdsUpdater updater = null;

    public DSMiitHelper(AppIdsUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        if (supplier == null) {
            LogUtil.e("oaid获取失败","idSupplier为null");
            if (updater != null) {
                updater.OnError("idSupplier为null");
            }
            return;
        }
        // isSupport is not checked: the OAID is read whenever a supplier exists and is passed on
        // even if null or empty, so the updater must handle that.
        final String oaid = supplier.getOAID();
        if (updater != null) {
            updater.OnIdsAvalid(oaid);
        }
    }

    public final int initSdk(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    public void initIds(Context context) {
        int errCode = initSdk(context);
        if (errCode == 1008612) {
            // 不支持的设备
            if (updater != null) {
                updater.OnError("不支持的设备");
            }
        } else if (errCode == 1008613) {
            // 加载配置文件出错
            if (updater != null) {
                updater.OnError("加载配置文件出错");
            }
        } else if (errCode == 1008611) {
            // 不支持的设备厂商
            if (updater != null) {
                updater.OnError("不支持的设备厂商");
            }
        } else if (errCode == 1008615) {
            // 反射调用出错
            if (updater != null) {
                updater.OnError("反射调用出错");
            }
        }
        // Any other return code, including success, calls no updater method here; only OnSupport
        // can report a result for it.
        android.util.Log.d(DSMiitHelper.class.getSimpleName(), "return value: " + String.valueOf(errCode));
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid);

        void OnError(String msg);
    }
}
