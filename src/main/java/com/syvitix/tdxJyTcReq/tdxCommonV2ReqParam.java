/*
 * Collects request parameters into one JSON object. Each key is the text form of an id, and the
 * object is later read by tdxCommonJyTCFullReq.SendReq. Each setter returns 0 on success and -1
 * when the JSON put fails.
 */
package com.syvitix.tdxJyTcReq;

import org.json.JSONException;
import org.json.JSONObject;

//组装统一参数,V2最新请求
public class tdxCommonV2ReqParam
{
    //参数的JSON,
    private JSONObject mJsonParam = new JSONObject();

    //int
    public int SetParam(int paramId,int paramValue)
    {
        try
        {
            mJsonParam.put(paramId+"",paramValue);
            return 0;
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return -1;
    }

    //int
    public int SetParam(int paramId,Integer paramValue)
    {
        try
        {
            // A null value is skipped and still returns 0, so any value already stored under this
            // id stays in place.
            if(paramValue != null)
                mJsonParam.put(paramId+"",paramValue);
        } catch (JSONException e)
        {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    //double
    public int SetParam(int paramId,double paramValue)
    {
        try
        {
            // org.json rejects NaN and infinite doubles with JSONException, so such values return
            // -1 and are not stored.
            mJsonParam.put(paramId + "", paramValue);
            return 0;
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return -1;
    }

    //string
    public int SetParam(int paramId,String paramValue)
    {
        try
        {
            mJsonParam.put(paramId+"",paramValue);
            return 0;
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return -1;
    }

    //long
    public int SetParam(int paramId,long paramValue)
    {
        try
        {
            mJsonParam.put(paramId + "", paramValue);
            return 0;
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return -1;
    }

    //int
    public int SetParam(String paramId,int paramValue)
    {
        try
        {
            mJsonParam.put(paramId,paramValue);
            return 0;
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return -1;
    }


    //double
    public int SetParam(String paramId,double paramValue)
    {
        try
        {
            mJsonParam.put(paramId, paramValue);
            return 0;
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return -1;
    }

    //string
    public int SetParam(String paramId,String paramValue)
    {
        try
        {
            mJsonParam.put(paramId,paramValue);
            return 0;
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return -1;
    }

    //long
    public int SetParam(String paramId,long paramValue)
    {
        try
        {
            mJsonParam.put(paramId, paramValue);
            return 0;
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return -1;
    }

    //int
    public int RemoveParam(int paramId)
    {
        // Returns 0 whether or not the id was present.
        mJsonParam.remove(paramId+"");
        return 0;
    }

    //获取参数对象
    public JSONObject GetParamObj()
    {
        return mJsonParam;
    }
}
