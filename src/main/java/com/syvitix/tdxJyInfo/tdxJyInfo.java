/*
 * Lazily creates two shared managers in static fields; call initTdxJyInfoMan with a Context before
 * reading either field, or it is still null.
 */
package com.syvitix.tdxJyInfo;

import android.content.Context;

import com.syvitix.CTP.tdxCTPInstrumentMan;

/**
 * 交易信息静态类
 */
public class tdxJyInfo
{

    public static tdxJyInfoMan mTdxJyInfoMan= null;
    public static tdxCTPInstrumentMan mTdxCTPIsnstrumentMan= null;

    public static void initTdxJyInfoMan(Context iContext)
    {
        if (mTdxJyInfoMan==null)
        {
            mTdxJyInfoMan=new tdxJyInfoMan(iContext);
        }
        // Checked independently, so repeat calls create nothing new.
        if (mTdxCTPIsnstrumentMan==null)
        {
            mTdxCTPIsnstrumentMan=new tdxCTPInstrumentMan();
        }
    }


}
