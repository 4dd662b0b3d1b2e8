/*
 * Hosts one Weex SDK instance, which the constructors create, start and register with this
 * presenter as its render listener. render builds a template path under the user data directory,
 * or under "tdxCfg/" when the app reads from assets. It then loads the template text from a file
 * or an asset and renders it asynchronously as "WebCall". renderByUrl renders from a URL instead.
 * The activity lifecycle calls are forwarded to the instance, page events are fired on its root
 * component, and the created view goes to an optional OnCreatedListener.
 */
package com.syvitix.weex;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.syvitix.AndroidCore.tdxAppFuncs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

import org.apache.weex.IWXRenderListener;
import org.apache.weex.WXSDKInstance;
import org.apache.weex.common.WXRenderStrategy;
import org.apache.weex.utils.WXFileUtils;
import org.apache.weex.utils.WXLogUtils;

public class MainPresenter implements IWXRenderListener {

    private WXSDKInstance mWXSDKInstance;

    private OnCreatedListener mListener;

    public MainPresenter() {
        if (mWXSDKInstance == null) {
            // The no-argument form binds the instance to the app's main activity rather than to a
            // caller's context.
            mWXSDKInstance = new WXSDKInstance(tdxAppFuncs.getInstance().getMainActivity());
            mWXSDKInstance.onActivityCreate();
            mWXSDKInstance.registerRenderListener(this);
            mWXSDKInstance.onActivityStart();
        }
    }

    public MainPresenter(Context mContext) {
        if (mWXSDKInstance == null) {
            mWXSDKInstance = new WXSDKInstance(mContext);
            mWXSDKInstance.onActivityCreate();
            mWXSDKInstance.registerRenderListener(this);
            mWXSDKInstance.onActivityStart();
        }
    }

    public void onCreate() {

    }

    public void render(Context mContext,String jspath,Map<String, Object> configData) {
        // For example, jspath "a/index.js" gives "<userdata>webApp/app/a/index.js". With the
        // assets flag set, this becomes "tdxCfg/webApp/app/a/index.js", cut at the last "webApp/".
        String json = tdxAppFuncs.getInstance().GetUserDataPath() + "webApp/app/" + jspath;
        if(tdxAppFuncs.getInstance().IsUseAssetsFlag())
        {
            int nPos = json.lastIndexOf("webApp/");
            if(nPos >= 0)
                json = "tdxCfg/" + json.substring(nPos);
        }
        mWXSDKInstance.setTrackComponent(true);
        mWXSDKInstance.render("WebCall", loadFileOrAsset(json, mContext), configData, null, WXRenderStrategy.APPEND_ASYNC);
    }

    /**
     * Tries the path as a file first and falls back to an asset of the same name only when no such
     * file exists. An empty path, or a file that cannot be opened, yields "" with no asset
     * fallback.
     */
    public static String loadFileOrAsset(String templateSource,Context context) {
        if (!TextUtils.isEmpty(templateSource)) {
            File file = new File(templateSource);
            if (file.exists()) {
                try {
                    String text = readStreamToString(new FileInputStream(file));
                    return text;
                } catch (FileNotFoundException e) {

                    e.printStackTrace();
                    return "";
                }
            }

            return WXFileUtils.loadAsset(templateSource,context);
        }
        return "";
    }

    /**
     * Reads the whole stream as text and closes both the reader and the stream in finally, even on
     * failure. An IOException yields "".
     */
    private static String readStreamToString(InputStream in) {
        BufferedReader reader = null;
        try {
            // available() only sizes the initial buffer; the loop below reads to the real end.
            StringBuilder fileContent = new StringBuilder(in.available() + 10);
            reader = new BufferedReader(new InputStreamReader(in));
            int bufferSize = 1024 * 4;
            char[] buffer = new char[bufferSize];
            int charsRead;
            // read returns -1 at end of stream, which ends the loop.
            while ((charsRead = reader.read(buffer)) > 0) {
                fileContent.append(buffer, 0, charsRead);
            }
            return fileContent.toString();
        } catch (IOException e) {
            e.printStackTrace();
            WXLogUtils.e("", e);
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    WXLogUtils.e("WXFileUtils loadAsset: ", e);
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    WXLogUtils.e("WXFileUtils loadAsset: ", e);
                }
            }
        }

    }

    public void renderByUrl(Context mContext,String json,Map<String, Object> configData) {
        // Creates and starts a new instance only if none exists, bound to the main activity and
        // not to mContext.
        if (mWXSDKInstance == null) {
            mWXSDKInstance = new WXSDKInstance(tdxAppFuncs.getInstance().getMainActivity());
            mWXSDKInstance.onActivityCreate();
            mWXSDKInstance.registerRenderListener(this);
            mWXSDKInstance.onActivityStart();
        }
        mWXSDKInstance.renderByUrl("WebCall", json, configData, null, WXRenderStrategy.APPEND_ASYNC);
    }

    @Override
    public void onViewCreated(WXSDKInstance wxsdkInstance, View view) {
        // Views created before a listener is set are not forwarded.
        if (mListener != null) {
            mListener.onViewcreated(wxsdkInstance, view);
        }
    }

    @Override
    public void onRenderSuccess(WXSDKInstance wxsdkInstance, int i, int i1) {

    }

    @Override
    public void onRefreshSuccess(WXSDKInstance wxsdkInstance, int i, int i1) {

    }

    @Override
    public void onException(WXSDKInstance wxsdkInstance, String s, String s1) {

    }

    public void onResume() {
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityResume();
        }
    }

    public void onDestroy() {
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityDestroy();
        }
    }

    public void onPause() {
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityPause();
        }
    }

    public WXSDKInstance GetWXSDKInstance()
    {
        return mWXSDKInstance;
    }

    /**
     * Returns -1 for an empty event name, -2 with no instance, -3 when no root component exists
     * yet (nothing rendered), and 1 once the event is fired.
     */
    public int FiredPageEvent(String strEvtNm,Map<String, Object> params)
    {
        if(strEvtNm == null || strEvtNm.isEmpty() == true)
            return (-1);

        if(mWXSDKInstance == null)
            return (-2);

        if(mWXSDKInstance.getRootComponent() == null)
            return (-3);

        mWXSDKInstance.getRootComponent().fireEvent(strEvtNm,params);
        return 1;
    }

    public void setOnCreatedListener(OnCreatedListener listener) {
        this.mListener = listener;
    }

    /**
     * Receives the root view Weex creates, so the caller can attach it to its own layout.
     */
    public interface OnCreatedListener {
        void onViewcreated(WXSDKInstance wxsdkInstance, View view);
    }
}
