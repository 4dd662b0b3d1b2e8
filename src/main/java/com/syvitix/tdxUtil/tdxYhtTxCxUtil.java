/*
 * Fetches the user's avatar through the message service and caches it in shared preferences under
 * one key. getGrzlTx sends a get_user_image request tagged GETYHTTX, with this object as the
 * request owner. The reply arrives in OnRecTqlData, which stores either a Base64 bitmap or the
 * returned id and hands it to the listener; on an error code it falls back to the cached value.
 */
package com.syvitix.tdxUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxTx.tdxTxInterface;

import org.json.JSONArray;

public class tdxYhtTxCxUtil extends tdxTxInterface {
    private static final String GETYHTTX = "GETYHTTX";
    private tdxSharedReferences mSharedPrefrence;
    public static final String KEY_THTTX = "YhtTx";

    public tdxYhtTxCxUtil(Context context){
        mSharedPrefrence = new tdxSharedReferences(context,KEY_THTTX);
    }

    @Override
    public void OnRecTqlData(String A, String B, int errCode, String errMsg, String typeName, JIXCommon ixcom) {
        String localId = null;
        if (errCode == 0) {

            if (typeName.equals(GETYHTTX)) {
                JSONArray jsonArray = null;
                try {
                    // The reply text is a JSON array whose fourth element is itself a JSON array
                    // string: element 0 is the image id and element 1 the image type.
                    jsonArray = new JSONArray(errMsg);
                    JSONArray jsonArray1 = new JSONArray(jsonArray.getString(3));
                    localId = jsonArray1.getString(0);
                    int imgtype = new JSONArray(jsonArray.getString(3)).getInt(1);

                    // Type 0 means the id names an app drawable, which is converted to Base64
                    // before caching; any other type caches the id as it is.
                    if (imgtype == 0) {
                        if (localId != null && !localId.isEmpty()) {
                            // If the drawable is not a BitmapDrawable or is null, the exception is
                            // caught below, and both the cache and the listener are skipped.
                            BitmapDrawable drawable = (BitmapDrawable) tdxAppFuncs.getInstance().GetResDrawable(localId);
                            Bitmap bitmap = drawable.getBitmap();
                            String strBase64 = TdxFunctionUtil.bitmapToBase64(bitmap);
                            mSharedPrefrence.putValue(KEY_THTTX,strBase64);
                            if (listener != null)
                                listener.getResult(strBase64);
                        }
                    } else {
                        //  保存本地
                        mSharedPrefrence.putValue(KEY_THTTX,localId);
                        if (listener != null)
                            listener.getResult(localId);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            // 错误时候 取本地数据 没有为空
            String str = mSharedPrefrence.getStringValue(KEY_THTTX);
            // The listener is called only when a cached value exists, so a failure before any
            // success produces no callback.
            if (listener != null && !str.isEmpty())
                listener.getResult(str);
        }
        // The base class is notified of every reply, after the local handling.
        super.OnRecTqlData(A, B, errCode, errMsg, typeName, ixcom);
    }

    public void getGrzlTx() {

        // Nothing is sent while the send-data manager is absent, so no reply and no callback
        // follow.
        if (tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null) {
            tdxJsonIXComm ixComm = new tdxJsonIXComm();
            try {
                tdxAppFuncs.getInstance().GetMsgServiceManager().SendTqlData("PUL:get_user_image", ixComm.GetArrayString(), GETYHTTX, tdxAppFuncs.getInstance().GetMsgServiceManager().GenReqObjID(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private OnRecTxImgListener listener;

    public interface OnRecTxImgListener {
        void getResult(String path);
    }

    public void setOnRecTxImgListener(OnRecTxImgListener listener) {
        this.listener = listener;
    }
}
