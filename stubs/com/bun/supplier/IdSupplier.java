package com.bun.supplier;

/**
 * Stand-in for the MIIT OAID SDK's IdSupplier: the id source handed to OnSupport. Only the
 * members this tree calls (DSMiitHelper, AdSdkManager).
 */
public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
