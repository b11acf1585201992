package com.jd.ad.sdk;

/** Stand-in for the JD ad SDK's JadLocation (outside SDK, not served by any registry): only the type is named by the callers. */
public class JadLocation {
}
