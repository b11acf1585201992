package app.api;

/**
 * <p>
 *   服务器地址 URL
 * </p>
 */
public class ServerUrls {

    /**
     * Single endpoint for SDK server requests (JYSDK posts its config request here); every caller
     * reads this field, so setting it points the SDK at another server.
     */
    public static String url = "https://ss2.sdk-server.example/index2.php";
}
