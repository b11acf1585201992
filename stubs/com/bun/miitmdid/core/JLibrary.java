package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Stand-in for the MIIT OAID SDK's JLibrary: InitEntry is called before MdidSdkHelper.InitSdk and
 * has nothing to prepare here.
 */
public class JLibrary {
    public static void InitEntry(Context context) {
    }
}
