/*
 * Receives the OAID support callback and forwards its outcome to an AppIdsUpdater. A null supplier
 * is logged and reported through OnError; otherwise the supplier's OAID goes to OnIdsAvalid.
 */
package com.jy.jyopensdk.util;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public class DSMiitHelper implements IIdentifierListener {
    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid);

        void OnError(String errorMessage);
    }

    public AppIdsUpdater appIdsUpdater;

    public DSMiitHelper(AppIdsUpdater updater) {
        this.appIdsUpdater = updater;
    }

    @Override
    public void OnSupport(boolean issupport, IdSupplier supplier) {
        if(supplier == null){
            DebugLogger.getInstance().error("oaid获取失败","idSupplier为null");
            if(appIdsUpdater != null){
                appIdsUpdater.OnError("idSupplier为null");
            }
            return;
        }
        // The issupport flag is not consulted; any non-null supplier has its OAID passed on.
        String oaId = supplier.getOAID();
        if(appIdsUpdater != null){
            appIdsUpdater.OnIdsAvalid(oaId);
        }
    }
}
