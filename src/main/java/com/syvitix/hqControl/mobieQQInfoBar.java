/*
 * Reads a bond code, market and due date from a JSON payload and works out the days left until
 * that date from the quote date. It then sends all four values through OnCtrlNotify, with
 * mszNativeCtrlClass set to CUMobileQQInfoBar.
 */
package com.syvitix.hqControl;

import android.content.Context;

import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class mobieQQInfoBar extends baseContrlView
{
    private static final int JAMSG_SETQQBDSTKINFO   =1;                  //////设置债券股信息
    public mobieQQInfoBar(Context context)
    {
        super(context);
        mszNativeCtrlClass = "CUMobileQQInfoBar";
    }

    /***
     * 初始化
     ***/
    public void SetQQBarInfo(JSONObject jsobj)
    {
        if(jsobj==null)
        {
            return;
        }
        try
        {
            // PARAM0 holds nested JSON as text; a missing or malformed value makes the JSONObject
            // constructor throw, and the catch below drops the call without notifying.
            String param0=jsobj.optString("PARAM0");
            JSONObject json=new JSONObject(param0);
            String szzqcode=json.optString("ZQCODE","");
            int szsetcode=json.optInt("ZQSETCODE",0);
            long exdate=json.optLong("EXDATE",0);
            int hqdate=json.optInt("HQDATE",0);
            long resday=GetResDays(  exdate,  hqdate);
            SetQqBdStkInfo(szzqcode,szsetcode,exdate,resday);
        }
        catch(Exception e)
        {

        }
    }
    private void SetQqBdStkInfo(String zzqcode,int setcode,long exdate,long resday)
    {
        if(zzqcode==null||zzqcode.isEmpty())
        {
            return;
        }
        tdxParam ctrlMsg = new tdxParam();

        ctrlMsg.setTdxParam(0, 0,""+setcode);
        ctrlMsg.setTdxParam(1, 3,zzqcode);
        ctrlMsg.setTdxParam(2, 0,""+exdate);
        ctrlMsg.setTdxParam(3, 0,""+resday);
        OnCtrlNotify(JAMSG_SETQQBDSTKINFO,ctrlMsg);
    }
    /***
     * 获取剩余天数
     ***/
    private long GetResDays(long nzqdate,int nhqdate)
    {
        long resdays=-1;
        // Returns -1 when either date is missing or not positive, or when parsing fails.
        if(nzqdate<=0||nhqdate<=0)
        {
            return resdays;
        }

        try
        {
            //行情日期
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Date hqDate = sdf.parse(nhqdate+"");
            //到期日期
            Date zqDate = sdf.parse(nzqdate+"");
            //时间差
            long subTime=(zqDate.getTime()-hqDate.getTime())/1000;
            //时间转日期
            long subDay=(subTime/(60*60*24));
            resdays=subDay;
        }
        catch(Exception e)
        {

        }
        return resdays;
    }

}
