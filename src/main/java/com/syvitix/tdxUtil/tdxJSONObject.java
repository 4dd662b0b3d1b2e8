/*
 * A JSONObject whose getters do not throw. get and the two-argument getString catch JSONException
 * and return null or the caller's default. The other overridden getters forward to the matching
 * opt* method, so a missing or mistyped key gives false, NaN, 0, null or "".
 */
package com.syvitix.tdxUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//json扩展（类替换JSONObject）
public class tdxJSONObject extends JSONObject {
    public tdxJSONObject()
    {
        super();
    }

    public tdxJSONObject(String json) throws JSONException
    {
        super(json);
    }

    @Override
    public Object get(String name) {
        try
        {
            return super.get(name);
        }
        catch (JSONException e)
        {
        }
        return null;
    }

    @Override
    public boolean getBoolean(String name)
    {
        return super.optBoolean(name);
    }

    @Override
    public double getDouble(String name) {
        // optDouble returns NaN, not 0, when the key is missing or not numeric.
        return super.optDouble(name);
    }

    @Override
    public int getInt(String name) {
        return super.optInt(name);
    }
    @Override
    public JSONArray getJSONArray(String name) {
        return super.optJSONArray(name);
    }
    @Override
    public long getLong( String name) {
        return super.optLong(name);
    }

    @Override
    public JSONObject getJSONObject(String name) {
        return super.optJSONObject(name);
    }

    /**
     * Unlike getString(name), which gives "" for a missing key, this returns strDef when the
     * lookup throws.
     */
    public String getString(String name,String strDef) {
        try
        {
            return super.getString(name);
        }
        catch (JSONException e)
        {
        }
        return strDef;
    }

    @Override
    public String getString( String name) {
        return super.optString(name);
    }
}
