/*
 * Forwards one stock's identity and then its values through OnCtrlNotify, with mszNativeCtrlClass
 * set to CUMobileAHInfoBar. SetCopperStkInfo remembers the code and market and sends them once per
 * change. SetCopperStkData sends values only for that remembered pair, so it must follow
 * SetCopperStkInfo or its data is dropped.
 */
package com.syvitix.hqControl;

import android.content.Context;

import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;

public class mobieAHInfoBar extends baseContrlView
{
    private static final int JAMSG_SETCOPPERSTKINFO   =1;                  //////设置铜牌股信息
    private static final int JAMSG_SETCOPPERSTKDATA   =JAMSG_SETCOPPERSTKINFO+1; ////设置铜牌股数据
    private String mszCopperStkCode=""; //铜牌股代码
    private int mCopperStkSetCode=0; //铜牌股市场
    public mobieAHInfoBar(Context context)
    {
        super(context);
        mszNativeCtrlClass = "CUMobileAHInfoBar";
    }
    public void SetCopperStkInfo(String code,int setcode)
    {
        if(code==null||code.isEmpty())
        {
            return;
        }
        // Repeating the current pair sends nothing, which avoids duplicate messages.
        if(mszCopperStkCode.equals(code)&&mCopperStkSetCode==setcode)
        {
            return;
        }
        mszCopperStkCode=code;
        mCopperStkSetCode=setcode;
        tdxParam ctrlMsg = new tdxParam();

        ctrlMsg.setTdxParam(0, 0,""+mCopperStkSetCode);
        ctrlMsg.setTdxParam(1, 3,mszCopperStkCode);
        OnCtrlNotify(JAMSG_SETCOPPERSTKINFO,ctrlMsg);
    }
    public void SetCopperStkData(String code,int setcode,String zxj,String bd)
    {
        // Data for any other code or market is ignored; before the first SetCopperStkInfo the
        // stored code is empty, so every call returns here.
        if(code==null||code.isEmpty()||!code.equals(mszCopperStkCode)||setcode!=mCopperStkSetCode)
        {
            return;
        }
        if(zxj==null)
        {
            zxj="";
        }
        if(bd==null)
        {
            bd="";
        }
        tdxParam ctrlMsg = new tdxParam();

        ctrlMsg.setTdxParam(0, 0,""+mCopperStkSetCode);
        ctrlMsg.setTdxParam(1, 3,mszCopperStkCode);
        ctrlMsg.setTdxParam(2, 3,zxj);
        ctrlMsg.setTdxParam(3, 3,bd);
        OnCtrlNotify(JAMSG_SETCOPPERSTKDATA,ctrlMsg);
    }
}
