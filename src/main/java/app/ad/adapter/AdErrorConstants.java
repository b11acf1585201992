/*
 * Holds the string constants for the ad adapter. The load and show tags name the ad type and phase
 * that failed, and the failure handlers pass them as the tag to Logger.error. The J code and
 * message prefixes frame the SDK's numeric code and its text in that log line. For example, a
 * banner load failure with code 5 and message "timeout" logs "onAdLoadFailed code:j 5---message:j
 * timeout" under the tag loadBannerError.
 */
package app.ad.adapter;

public class AdErrorConstants {
    public static final String ERROR_CODE_70000 = "S70000";
    public static final String ERROR_CODE_70001 = "S70001";
    public static final String ERROR_CODE_70002 = "S70002";
    public static final String ERROR_CODE_70003 = "S70003";
    public static final String ERROR_CODE_70070 = "S70070";

    public static final String SUPPORT_SDK_ERROR = "SupportSDK Error";
    public static final String PARSE_ERROR_MESSAGE = "解析失败";
    public static final String NO_MATCHING_AD_MESSAGE = "未能匹配合适广告";
    public static final String ZERO_AD_COUNT_MESSAGE = "获取广告数量为0";
    public static final String ACTIVITY_CLOSED_MESSAGE = "Activity已经被关闭";

    public static final String LOAD_SPLASH_ERROR = "loadSplashError";
    public static final String LOAD_REWARD_ERROR = "loadRewardError";
    public static final String LOAD_BANNER_ERROR = "loadBannerError";
    public static final String LOAD_FEED_ERROR = "loadFeedError";
    public static final String LOAD_INTERACTION_ERROR = "loadInteractionError";

    public static final String SHOW_SPLASH_ERROR = "showSplashError";
    public static final String SHOW_REWARD_ERROR = "showRewardError";
    public static final String SHOW_BANNER_ERROR = "showBannerError";
    public static final String SHOW_FEED_ERROR = "showFeedError";
    public static final String SHOW_INTERACTION_ERROR = "showInteractionError";

    /**
     * Each prefix ends in a space, which separates its label from the value after it. The message
     * prefixes begin with three dashes, and those dashes are the only divider between a code and
     * the message text that follows it.
     */
    public static final String CODE_PREFIX_K = "code:k ";
    public static final String CODE_PREFIX_C = "code:c ";
    public static final String CODE_PREFIX_G = "code:g ";
    public static final String CODE_PREFIX_J = "code:j ";
    public static final String CODE_PREFIX_A = "code:a ";

    public static final String MESSAGE_PREFIX_K = "---message:k ";
    public static final String MESSAGE_PREFIX_C = "---message:c ";
    public static final String MESSAGE_PREFIX_G = "---message:g ";
    public static final String MESSAGE_PREFIX_J = "---message:j ";
    public static final String MESSAGE_PREFIX_A = "---message:a ";
}
