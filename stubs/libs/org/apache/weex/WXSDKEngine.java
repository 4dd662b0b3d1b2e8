/*
 * Stand-in for the Weex SDK engine (a JS renderer, not available here): set-up and registrations
 * are recorded; there is no JS framework to load or reload.
 */
package org.apache.weex;

import android.app.Application;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.weex.common.WXException;
import org.apache.weex.common.WXModule;
import org.apache.weex.ui.component.WXComponent;

public class WXSDKEngine {
    private static final Map<String, String> sCustomOptions = new HashMap<>();
    private static final Map<String, Class<?>> sModules = new HashMap<>();
    private static final Map<String, Class<?>> sComponents = new HashMap<>();
    private static Application sApplication;
    private static InitConfig sConfig;

    public static void addCustomOptions(String key, String value) {
        sCustomOptions.put(key, value);
    }

    public static void initialize(Application application, InitConfig config) {
        sApplication = application;
        sConfig = config;
    }

    /**
     * Unlike Weex, whose registerModule and registerComponent return a boolean, these return
     * nothing, so a caller cannot test the outcome.
     */
    public static void registerModule(String name, Class<? extends WXModule> moduleClass) throws WXException {
        if (TextUtils.isEmpty(name) || moduleClass == null)
            throw new WXException("bad module registration: " + name);
        sModules.put(name, moduleClass);
    }

    public static void registerComponent(String type, Class<? extends WXComponent> componentClass) throws WXException {
        if (TextUtils.isEmpty(type) || componentClass == null)
            throw new WXException("bad component registration: " + type);
        sComponents.put(type, componentClass);
    }

    public static void reload() {}
}
