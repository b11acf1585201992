/*
 * Fixed name and version identifiers for this ad adapter layer.
 */
package app.ad.adapter;

public class AdConstants {
    public static final String VERSION_NAME = "1.1.0";
    public static final int VERSION_CODE = 110;
    public static final String SDK_NAME = "JYAD";
}
