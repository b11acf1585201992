package com.jd.ad.sdk.widget;

import com.jd.ad.sdk.JadLocation;

/** Stand-in for the JD ad SDK's JadCustomController (outside SDK, not served by any registry): the device-data answers the app gives the SDK. */
public abstract class JadCustomController {
    public abstract boolean isCanUsePhoneState();

    public abstract boolean isCanUseLocation();

    public abstract String getDevImei();

    public abstract String getOaid();

    public abstract JadLocation getJadLocation();
}
