package app.api;

/**
 * <p>
 *   服务器地址 URL
 * </p>
 */
public class ServerUrls {

    /**
     * Single endpoint for SDK server requests; every caller that reads this constant follows a
     * change here.
     */
    public static final String url = "https://ss2.sdk-server.example/index2.php";
}
