/*
 * Collects request parameters in one JSONObject that callers fill through SetParam and then take
 * with GetParamObj. Integer indexes become their decimal text, so SetParam(3, x) and SetParam("3",
 * x) write the same key, and the later call overwrites the earlier. Every SetParam returns 0 on
 * success, or -1 after printing the stack trace when org.json throws.
 */
package com.syvitix.jyViewV2;

import org.json.JSONException;
import org.json.JSONObject;

public class tdxV2ReqParam
{
    private JSONObject mJsonParam = null;

    public tdxV2ReqParam()
    {
        mJsonParam = new JSONObject();
    }

    public int SetParam(int Index, int value)
    {
        try
        {
            mJsonParam.put(Index+"",value);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    /**
     * A null Integer is skipped and still returns 0, leaving any earlier value under that key in
     * place.
     */
    public int SetParam(int Index, Integer value)
    {
        try
        {
            if (value !=null)
                mJsonParam.put(Index+"",value);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    /**
     * org.json rejects NaN and infinite doubles with JSONException, which this overload reports as
     * -1.
     */
    public int SetParam(int Index, double value)
    {
        try
        {
            mJsonParam.put(Index+"",value);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    /**
     * In Android's org.json a null String value removes the key instead of storing a null.
     */
    public int SetParam(int Index, String value)
    {
        try
        {
            mJsonParam.put(Index+"",value);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    public int SetParam(int Index, long value)
    {
        try
        {
            mJsonParam.put(Index+"",value);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    /**
     * A null name makes org.json throw JSONException, so all String-key overloads return -1 for
     * it.
     */
    public int SetParam(String Index, int value)
    {
        try
        {
            mJsonParam.put(Index,value);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    public int SetParam(String Index, double value)
    {
        try
        {
            mJsonParam.put(Index,value);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    public int SetParam(String Index, String value)
    {
        try
        {
            mJsonParam.put(Index,value);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    public int SetParam(String Index, long value)
    {
        try
        {
            mJsonParam.put(Index,value);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    /**
     * Removing an absent key is not an error; the result is always 0.
     */
    public int RemoveParam(int Index)
    {
        mJsonParam.remove(Index+"");
        return 0;
    }

    public JSONObject GetParamObj()
    {
        // Returns the live object, not a copy, so later SetParam calls change what an earlier
        // caller holds.
        return mJsonParam;
    }
}
