/*
 * Holds one process-wide map from weex SDK instance id to the view that owns it. Views register
 * under their id and remove themselves when done; callers look a view up by id. Both InitInstance
 * and getInstance create the single manager when it is missing.
 */
package com.syvitix.View;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Keeps the open weex views by their SDK instance id, so calls from a weex page reach its view.
 */
public class UIWeexViewManager {
    private static UIWeexViewManager mInstance = null;
    private final HashMap<String, UIWeexView> mWeexViewMap = new HashMap<String, UIWeexView>();

    public static void InitInstance(Context context) {
        // The context is not used; this only creates the manager if it does not exist yet.
        if (mInstance == null) {
            mInstance = new UIWeexViewManager();
        }
    }

    public static UIWeexViewManager getInstance() {
        if (mInstance == null) {
            mInstance = new UIWeexViewManager();
        }
        return mInstance;
    }

    public void RegiesterUIWeexView(String szInstanceId, UIWeexView weexView) {
        // A null id or view is ignored; an id that is already present is given the new view.
        if (szInstanceId != null && weexView != null) {
            mWeexViewMap.put(szInstanceId, weexView);
        }
    }

    public void RemoveUIWeexView(UIWeexView weexView) {
        // Removes every id mapped to this view, compared by identity; removing through the
        // iterator avoids a concurrent modification error.
        Iterator<Map.Entry<String, UIWeexView>> it = mWeexViewMap.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue() == weexView) {
                it.remove();
            }
        }
    }

    public UIWeexView GetUIWeexViewByInstancId(String szInstanceId) {
        if (szInstanceId == null) {
            return null;
        }
        // null both for a null id and for an id that was never registered or has been removed.
        return mWeexViewMap.get(szInstanceId);
    }
}
