/*
 * Converts dp values to pixels using the display density of the given context.
 */
package app.ad.sdk.util;

import android.content.Context;

public class DensityUtil {
    /**
     * dp转px
     */
    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 28.
        return (int) (dp * density + 0.5f);
    }
}
