/*
 * Keeps two lists of (set code, code) pairs, T and RP, and answers whether a given security
 * appears in either list. Each setter replaces its list wholesale from a JSON array of two-element
 * arrays. After a successful parse it notifies the registered listener. The IsAddFlag overloads
 * scan linearly and accept either a ZxgInfo or a tdxHQGGInfo, matching on both set code and exact
 * code.
 */
package com.syvitix.zxgListView;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class tdxZsZxgExInfo {
    private Context mContext = null;

    private ArrayList<ZxgInfo> mListZxgFlagT = null;
    private ArrayList<ZxgInfo> mListZxgFlagRP = null;
    private tdxZsZxgExInfoChangedListener mZsZxgExInfoChangedListener = null;

    public tdxZsZxgExInfo(Context context){
        mContext = context;
        mListZxgFlagT = new ArrayList<>();
        mListZxgFlagRP = new ArrayList<>();
    }

    public void SetZxgTFlag(String szZxgT) {
        if (mListZxgFlagT == null)
            return;

        // The old entries are cleared before parsing. Malformed JSON therefore leaves the list
        // empty or holding only the entries parsed before the failing element, and the listener is
        // not called.
        mListZxgFlagT.clear();
        try {
            JSONArray js = new JSONArray(szZxgT);
            ZxgInfo Info = null;
            JSONArray js_zxg = null;
            for (int i = 0; i < js.length(); i++) {
                js_zxg = js.getJSONArray(i);

                Info = new ZxgInfo();
                // Each element is [setCode, code]; for [[1,"A1"],[0,"B2"]] two entries result.
                // Missing or mistyped slots fall back to 0 and "", so stored codes are never null.
                Info.nSetCode = js_zxg.optInt(0, 0);
                Info.szZqdm = js_zxg.optString(1, "");

                mListZxgFlagT.add(Info);
            }

            if (mZsZxgExInfoChangedListener != null)
                mZsZxgExInfoChangedListener.OnSetZxgExInfo();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean IsAddFlagT(ZxgInfo zxgInfo) {
        // A null or empty code never matches, so the method returns false without scanning.
        if (zxgInfo == null || zxgInfo.szZqdm == null || zxgInfo.szZqdm.length() < 1)
            return false;

        if (mListZxgFlagT == null)
            return false;

        for (int i = 0; i < mListZxgFlagT.size(); i++) {
            ZxgInfo zxg = mListZxgFlagT.get(i);
            if (zxg != null && zxg.nSetCode == zxgInfo.nSetCode && zxg.szZqdm.equals(zxgInfo.szZqdm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same test as above, taking setcode and Code from a quote record instead.
     */
    public boolean IsAddFlagT(tdxHQGGInfo tdxHQGGInfo) {
        if (tdxHQGGInfo == null || tdxHQGGInfo.Code == null || tdxHQGGInfo.Code.length() < 1)
            return false;

        if (mListZxgFlagT == null)
            return false;

        for (int i = 0; i < mListZxgFlagT.size(); i++) {
            ZxgInfo zxg = mListZxgFlagT.get(i);
            if (zxg != null && zxg.nSetCode == tdxHQGGInfo.setcode && zxg.szZqdm.equals(tdxHQGGInfo.Code)) {
                return true;
            }
        }
        return false;
    }

    public void SetZxgRPFlag(String szZxgRP) {
        if (mListZxgFlagRP == null)
            return;

        // Same parse and failure behaviour as SetZxgTFlag, applied to the RP list.
        mListZxgFlagRP.clear();
        try {
            JSONArray js = new JSONArray(szZxgRP);
            ZxgInfo Info = null;
            JSONArray js_zxg = null;
            for (int i = 0; i < js.length(); i++) {
                js_zxg = js.getJSONArray(i);

                Info = new ZxgInfo();
                Info.nSetCode = js_zxg.optInt(0, 0);
                Info.szZqdm = js_zxg.optString(1, "");

                mListZxgFlagRP.add(Info);
            }

            if (mZsZxgExInfoChangedListener != null)
                mZsZxgExInfoChangedListener.OnSetZxgExInfo();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean IsAddFlagRP(ZxgInfo zxgInfo) {
        if (zxgInfo == null || zxgInfo.szZqdm == null || zxgInfo.szZqdm.isEmpty())
            return false;

        if (mListZxgFlagRP == null)
            return false;

        for (int i = 0; i < mListZxgFlagRP.size(); i++) {
            ZxgInfo zxg = mListZxgFlagRP.get(i);
            if (zxg != null && zxg.nSetCode == zxgInfo.nSetCode && zxg.szZqdm.equals(zxgInfo.szZqdm)) {
                return true;
            }
        }
        return false;
    }

    public boolean IsAddFlagRP(tdxHQGGInfo tdxHQGGInfo) {
        if (tdxHQGGInfo == null || tdxHQGGInfo.Code == null || tdxHQGGInfo.Code.isEmpty())
            return false;

        if (mListZxgFlagRP == null)
            return false;

        for (int i = 0; i < mListZxgFlagRP.size(); i++) {
            ZxgInfo zxg = mListZxgFlagRP.get(i);
            if (zxg != null && zxg.nSetCode == tdxHQGGInfo.setcode && zxg.szZqdm.equals(tdxHQGGInfo.Code)) {
                return true;
            }
        }
        return false;
    }


    public void SetZsZxgExInfoChangedListener(tdxZsZxgExInfoChangedListener listener) {
        mZsZxgExInfoChangedListener = listener;
    }

    /**
     * Called directly by whichever setter rebuilt its list from valid JSON.
     */
    public interface tdxZsZxgExInfoChangedListener {
        void OnSetZxgExInfo();
    }
}
