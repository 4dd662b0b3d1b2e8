/*
 * Parses one record from a JSON array string into public fields read by position, and records in
 * mbValidate whether the parse finished.
 */
package com.syvitix.jyViewV2.CfgDefine;

import org.json.JSONArray;
import org.json.JSONException;

public class tdxScinfo2 {
    public String mstrCode;
    private boolean mbValidate = false;
    public int mSc = 0;
    public int mLx = 0;
    public int mZhlb = 0;
    public String mstrZhlbmc = "";
    public int mXs = 0;
    public int mBz = 0;
    public int mGzbz = 0;
    public String mstrJldw = "";
    public int mXsdw = 0;
    public int mZsdw = 0;
    public int mGcdw = 0;
    public int mSbdw = 0;
    public int mSbxx = 0;
    public int mSbsx = 0;
    public double yj = 0;
    public int mYjqd = 0;

    public tdxScinfo2() {
        super();
        mbValidate = false;
    }

    /**
     * Equivalent to the no-argument constructor followed by LoadScInfo2, so the object is valid
     * only if that parse succeeds.
     */
    public tdxScinfo2(String strJson) {
        super();
        LoadScInfo2(strJson);
    }
    /**
     * Reads indexes 0 to 16 in order with typed getters; a missing index, a wrong type or
     * malformed JSON throws JSONException, which clears mbValidate, while fields read before the
     * failing index keep their new values.
     */
    public void LoadScInfo2(String strJson){
        try {
            JSONArray jArr = new JSONArray(strJson);
            mSc = jArr.getInt(0);
            mstrCode = jArr.getString(1);
            mLx = jArr.getInt(2);
            mZhlb = jArr.getInt(3);
            mstrZhlbmc = jArr.getString(4);
            mXs = jArr.getInt(5);
            mBz = jArr.getInt(6);
            mGzbz = jArr.getInt(7);
            mstrJldw = jArr.getString(8);
            mXsdw = jArr.getInt(9);
            mZsdw = jArr.getInt(10);
            mGcdw = jArr.getInt(11);
            mSbdw = jArr.getInt(12);
            mSbxx = jArr.getInt(13);
            mSbsx = jArr.getInt(14);
            yj = jArr.getDouble(15);
            mYjqd = jArr.getInt(16);
            mbValidate = true;

        } catch (JSONException e) {
            e.printStackTrace();
            mbValidate = false;
        }
    }

    public boolean isValidate() {
        return mbValidate;
    }

    public void SetIsValidate(boolean bValue) {
        mbValidate = bValue;
    }
}
