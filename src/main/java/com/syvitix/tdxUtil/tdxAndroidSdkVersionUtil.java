/*
 * Defines named int constants whose values equal the Android API level numbers in their names; the
 * class holds no state and has no methods.
 */
package com.syvitix.tdxUtil;

//安卓SDK版本定义
public class tdxAndroidSdkVersionUtil {

	public final static int SDK_VERSION_10 = 10;
    public final static int SDK_VERSION_11 = 11;
    public final static int SDK_VERSION_14 = 14;
    public final static int SDK_VERSION_15 = 15;
    public final static int SDK_VERSION_16 = 16;
    public final static int SDK_VERSION_17 = 17;
    public final static int SDK_VERSION_19 = 19;
    public final static int SDK_VERSION_21 = 21;
    public final static int SDK_VERSION_23 = 23;
    public final static int SDK_VERSION_24 = 24;
}
