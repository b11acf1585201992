package com.jy.jysdk.sample;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.splashsample";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "_dev";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "4.0";

  public static final String CHANNELID = "DEV";
}
