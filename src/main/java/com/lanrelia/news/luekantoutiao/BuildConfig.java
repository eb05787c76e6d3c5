package com.lanrelia.news.luekantoutiao;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lanrelia.news.linghoutoutiao";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mi";
  public static final int VERSION_CODE = 20190520;
  public static final String VERSION_NAME = "1.0.3";
  public static final boolean LOG_DEBUG = false;
}
