/* Stand-in for the Weex SDK environment flags (renderer not available here). */
package org.apache.weex;

public class WXEnvironment {
    public static boolean sDynamicMode = false;
    public static String sDynamicUrl = "";
    public static String sRemoteDebugProxyUrl = "";
    public static boolean sDebugServerConnectable = false;
}
