package org.apache.weex;

public final class BuildConfig {
  public static final String APPLICATION_ID = "org.apache.weex";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "0.30.0.1";
  public static final boolean DEBUG = false;
  public static final String JSInterpolatorName = "jsc";
  public static final boolean ENABLE_TRACE = false;
  public static final String buildJavascriptFrameworkVersion = "null";
  public static final String buildVersion = "0.30.0.1";
}
