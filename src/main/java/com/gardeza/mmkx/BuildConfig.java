package com.gardeza.mmkx;

public final class BuildConfig {

  // Fields from build type: release
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.gardeza.mmkx";
  public static final String BUILD_TYPE = "release";
  public static final String OAK = "YOUR_OAK_PLACEHOLDER";
  public static final String UTSVersion = "34333045413134";

  // Fields from default config.
  public static final int VERSION_CODE = 100;
  public static final String VERSION_NAME = "1.0.0";
}
