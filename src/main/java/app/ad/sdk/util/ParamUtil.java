/*
 * Process-wide string map; AdSlotParser writes the requestId key here each time it picks a
 * channel.
 */
package app.ad.sdk.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 进程内共享的参数，如当前配置请求的requestId
 */
public class ParamUtil {
    /**
     * Plain HashMap; a key that was never set reads as null.
     */
    public static Map<String, String> params = new HashMap<>();

    public static void setParam(String key, String value) {
        params.put(key, value);
    }

    public static String getParam(String key) {
        return params.get(key);
    }
}
