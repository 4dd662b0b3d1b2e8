/*
 * baseContrlView subclass, with mszNativeCtrlClass set to CUMobileGgBkzsSub, that keeps a
 * Java-side view height and forwards a flag and one stock's quote fields as two OnCtrlNotify
 * messages.
 */
package com.syvitix.hqControl;

import android.content.Context;

import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.tdxUtil.tdxStaticFuns;

public class mobileGgBkzsSub extends  baseContrlView{
    private static final int JAMSG_SETSUBSCINFO	=1;
    private static final int JAMSG_SETBKGGFLAG	=(JAMSG_SETSUBSCINFO+1);



    private int mHeadHeight = 0;
    private int mRowHeight = 0;
    private int mRowNum = 20;
    private int mViewHeight = 0;


    public mobileGgBkzsSub(Context context) {
        super(context);
        mHeadHeight = (int) (0 * tdxAppFuncs.getInstance().GetHRate());
        mRowHeight = (int) (57 * tdxAppFuncs.getInstance().GetHRate());

        mszNativeCtrlClass = "CUMobileGgBkzsSub";
        // Height is row height times 20 plus header height; with a horizontal rate of 1.0 that is
        // 57 * 20 + 0 = 1140. SetViewHeight may replace it later.
        mViewHeight = mRowHeight * mRowNum + mHeadHeight;
    }


    public int GetViewHeight() {
        return mViewHeight;
    }

    public void SetViewHeight(int mViewHeight) {
        this.mViewHeight = mViewHeight;
    }

    /***
     * 设置板块个股标识
     */
    public void SetBkggFlag() {
        // The flag message carries no parameters, so null is passed.
        OnCtrlNotify(JAMSG_SETBKGGFLAG, null);
    }


    /***
     * 设置股票信息
     */
    public void SetBkZsInfo(String code,int setcode,String name,int lastclose,int xj,int nzd,String szcpinfo,int zxbs)
    {
        int nSetCode = setcode;
        // Market 37 codes for which strcmp finds GetLeft(code, 3) equal to 899 are sent as market
        // 44; every other pair is sent unchanged.
        if ( setcode == 37 )
        {
            if ( tdxStaticFuns.strcmp( tdxStaticFuns.GetLeft( code, 3), "899" ) == 0 )
            {
                nSetCode = 44;
            }
        }

        tdxParam StkCode = new tdxParam();
        StkCode.setTdxParam(0, 0, ""+nSetCode);
        StkCode.setTdxParam( 1, 3, code );
        StkCode.setTdxParam(2, 3, name );
        StkCode.setTdxParam(3, 0, ""+lastclose);
        StkCode.setTdxParam(4, 0, ""+xj);
        StkCode.setTdxParam(5, 0, ""+nzd);
        StkCode.setTdxParam(6, 3, ""+szcpinfo);
        StkCode.setTdxParam(7, 0, ""+zxbs);
        OnCtrlNotify(JAMSG_SETSUBSCINFO, StkCode);
    }

}
