/*
 * Stand-in for the Weex SDK instance (a JS renderer, not available here): a render builds a plain
 * root container and reports it to the listener from the main looper; no script runs.
 */
package org.apache.weex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.weex.common.WXRenderStrategy;
import org.apache.weex.ui.action.BasicComponentData;
import org.apache.weex.ui.component.WXComponent;
import org.apache.weex.ui.component.WXVContainer;

public class WXSDKInstance {
    private static final AtomicInteger sNextId = new AtomicInteger(1);

    private final Context mContext;
    private final String mInstanceId = String.valueOf(sNextId.getAndIncrement());
    private IWXRenderListener mRenderListener;
    private WXComponent mRootComponent;
    private boolean mDestroyed = false;

    public WXSDKInstance(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public String getInstanceId() {
        return mInstanceId;
    }

    public WXComponent getRootComponent() {
        return mRootComponent;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        mRenderListener = listener;
    }

    public void setTrackComponent(boolean trackComponent) {}

    /**
     * These lifecycle calls do nothing, where Weex forwards them to the page's modules and
     * components.
     */
    public void onActivityCreate() {}

    public void onActivityStart() {}

    public void onActivityResume() {}

    public void onActivityPause() {}

    public void onActivityDestroy() {
        mDestroyed = true;
        mRootComponent = null;
        mRenderListener = null;
    }

    public void render(String pageName, final String template, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        // Reported later on the main looper, as an asynchronous render would be.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                IWXRenderListener listener = mRenderListener;
                if (mDestroyed || listener == null)
                    return;
                if (TextUtils.isEmpty(template)) {
                    listener.onException(WXSDKInstance.this, "render", "empty bundle");
                    return;
                }
                mRootComponent = new WXVContainer(WXSDKInstance.this, null, new BasicComponentData("_root", "div"));
                View view = mRootComponent.getHostView();
                listener.onViewCreated(WXSDKInstance.this, view);
                // The size is read from the view right away, not from a finished layout as Weex
                // reports it.
                listener.onRenderSuccess(WXSDKInstance.this, view.getWidth(), view.getHeight());
            }
        });
    }

    /** Nothing is fetched here: the url stands as the bundle. */
    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        render(pageName, url, options, jsonInitData, flag);
    }
}
