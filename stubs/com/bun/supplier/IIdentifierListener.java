package com.bun.supplier;

/**
 * Stand-in for the MIIT OAID SDK's IIdentifierListener: the callback given to
 * MdidSdkHelper.InitSdk, as DSMiitHelper and AdSdkManager implement it.
 */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
