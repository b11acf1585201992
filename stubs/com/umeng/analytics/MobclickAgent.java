package com.umeng.analytics;

/** Stand-in for Umeng's MobclickAgent (outside SDK, not served by any registry): keeps the page collection mode it is given. */
public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    public static PageMode pageMode;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
