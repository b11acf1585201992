/*
 * Static slot holding the Activity last passed to setActivity, shared across the whole process.
 */
package app.ad.sdk.util;

import android.app.Activity;

/**
 * 记录当前展示广告的Activity
 */
public class AdActivityUtil {
    public static Activity activity;

    public static void setActivity(Activity act) {
        activity = act;
    }
}
