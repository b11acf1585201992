package com.bun.miitmdid.core;

/**
 * Stand-in for the MIIT OAID SDK's ErrorCode: JYSDK and JYOpenSDK look it up with Class.forName
 * to see whether the OAID library is packaged. It holds the one code this stand-in returns.
 */
public class ErrorCode {
    /**
     * The code the callers in this tree read as "不支持的设备".
     */
    public static final int DEVICE_NOT_SUPPORTED = 1008612;
}
