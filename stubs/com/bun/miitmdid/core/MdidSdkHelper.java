package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;

/**
 * Stand-in for the MIIT OAID SDK's MdidSdkHelper: reports no OAID support. InitSdk returns the
 * unsupported-device code at once and never calls the listener, so the callers take their own
 * fallback device id.
 */
public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return ErrorCode.DEVICE_NOT_SUPPORTED;
    }
}
