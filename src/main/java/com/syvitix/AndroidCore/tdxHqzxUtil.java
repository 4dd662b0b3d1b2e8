/*
 * Parses one JSON news item into a title, a URL and two integer time fields. Absent keys leave
 * empty strings or 0, and malformed JSON is only logged, so all the defaults are kept.
 */
package com.syvitix.AndroidCore;

import org.json.JSONException;
import org.json.JSONObject;

public class tdxHqzxUtil {

    public static final String KEY_TITLE = "title";

    public static final String KEY_INFOURL = "info_url";

    public static final String KEY_TIMEYMD = "time_ymd";

    public static final String KEY_TIMEHMS = "time_hms";

    public String mszTitle;

    public String mszInfourl;

    public int mTimeYmd;

    public int mTimeHms;

    public tdxHqzxUtil(String hqzxJson){
        mszTitle = "";
        mszInfourl = "";
        mTimeYmd = 0;
        mTimeHms = 0;

        try {
            JSONObject hqzxJsonObj = new JSONObject(hqzxJson);

            mszTitle = hqzxJsonObj.optString(KEY_TITLE);
            mszInfourl = hqzxJsonObj.optString(KEY_INFOURL);
            // optInt returns 0 when the key is missing or its value cannot be read as a number.
            mTimeYmd = hqzxJsonObj.optInt(KEY_TIMEYMD);
            mTimeHms = hqzxJsonObj.optInt(KEY_TIMEHMS);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
