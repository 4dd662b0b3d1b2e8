/*
 * Drives a native chart control, whose class name is set in the constructor, by sending it
 * numbered command messages. Each command method builds a fresh tdxParam, fills in string slots
 * where the command needs arguments, and passes it to OnCtrlNotify with one of the JAMSG codes.
 * Each tdx-prefixed override calls the base version first and then sends its matching command. In
 * the other direction, onNotify checks for JAMSG_ENDLONGPRESS before the normal handling.
 */
package com.syvitix.View;

import android.content.Context;
import android.text.TextUtils;

import com.syvitix.AndroidCore.tdxParam;

//////////////////////////////////////////////////////////////////////////
// DrFst原生控件封装
//////////////////////////////////////////////////////////////////////////
public class mobileDrFst extends tdxNativeHqContrlBase {

    private static final int	JAMSG_RESETSTK	= 0x0001;		//重置当前股票
    public static final int	JAMSG_REFRESH	= 0x0002;
    public static final int JAMSG_SETZBACCODE= 0x0003;
    public static final int JAMSG_SUPL2UI	= 0x0004; //设置支持L2显示风格
    public static final int JAMSG_L2UISTYLE	= 0x0005; //设置L2显示风格
    public static final int JAMSG_RECALCZB	= 0x0006; //计算指标
    public static final int JAMSG_CHECK_ZB	= 0x0007; //检验指标
    public static final int JAMSG_FIXDIFFERENCE	= 0x0008; //修正指标差值
    public static final int JAMSG_FIXDAYNUM		= 0x0009; //修正天数
    /**
     * The hex codes are not contiguous in decimal: 0x0009 is 9, but 0x0010 is 16 and 0x0011 is 17.
     * A new code must not fall into 10 to 15 by mistake.
     */
    public static final int JAMSG_CHECK_SET		= 0x0010; //检验用户设置
    public static final int JAMSG_ENDLONGPRESS	= 0x0011; //结束长按状态锁
    public mobileDrFst(Context context) {
        super(context);
        mType = 16386;
        mszNativeCtrlClass = "CUMobileDrZstV4Wrap";
    }



    /**************************控件命令*****************************/
    public void CheckUserSet()
    {
        tdxParam mParam = new tdxParam();
        OnCtrlNotify(JAMSG_CHECK_SET, mParam);
    }
    public void FixDayNum()
    {
        tdxParam mParam = new tdxParam();
        OnCtrlNotify(JAMSG_FIXDAYNUM, mParam);
    }
    public void FixZbDifference()
    {
        tdxParam mParam = new tdxParam();
        OnCtrlNotify(JAMSG_FIXDIFFERENCE, mParam);
    }
    public void SetCheckZb()
    {
        tdxParam mParam = new tdxParam();
        OnCtrlNotify(JAMSG_CHECK_ZB, mParam);
    }
    public void ReCalcZb(int iIndex)
    {
        tdxParam mParam = new tdxParam();
        // The index travels as a decimal string in slot 0; for example, 2 becomes "2".
        mParam.setTdxParam(0,0,iIndex+"");
        OnCtrlNotify(JAMSG_RECALCZB, mParam);
    }
    public void SetSupL2UI()
    {
        tdxParam mParam = new tdxParam();
        OnCtrlNotify(JAMSG_SUPL2UI, mParam);
    }
    public void SetL2UIStyle(int iStyle)
    {
        tdxParam mParam = new tdxParam();
        mParam.setTdxParam(0,0,iStyle+"");
        OnCtrlNotify(JAMSG_L2UISTYLE, mParam);
    }

    public void ResetCurStk()
    {
        tdxParam mParam = new tdxParam();
        OnCtrlNotify(JAMSG_RESETSTK, mParam);
    }


    public void SetZbAcCode(int iIndex,String szAcCode)
    {
        // A null or empty code returns before anything is sent to the control.
        if(TextUtils.isEmpty(szAcCode))
            return;
        tdxParam mParam = new tdxParam();

        mParam.setTdxParam(0,0,iIndex+"");  //需要设置的指标列索引
        mParam.setTdxParam(1,3,szAcCode);   //指标暗码
        OnCtrlNotify(JAMSG_SETZBACCODE, mParam);
    }

    /**
     * The incoming layout differs from the one sent. It reads the index from slot 1 (default -1)
     * and the code from slot 2. For example, slots {"x","3","abc"} lead to SetZbAcCode(3, "abc"),
     * while a missing index gives -1 and nothing is sent.
     */
    public void SetZbAcCode(tdxParam tmPar)
    {
        if(tmPar == null)
            return;

        tmPar.getParamByNo(0);
        int iIndex = tmPar.getIntParamByNo(1,-1);
        String szAcCode = tmPar.getParamByNo(2);
        if(iIndex != -1 && !TextUtils.isEmpty(szAcCode))
        {
            SetZbAcCode(iIndex,szAcCode);
        }
    }


    @Override
    public int onNotify(int enDataType, tdxParam param, long lObserverParam)
    {
        // The end-of-long-press code clears the press lock, and the message is still passed on to
        // the base class.
        if (enDataType == JAMSG_ENDLONGPRESS)
        {
            SetEndInLongPressStateLock();//设置手指已抬起
        }
        return super.onNotify(enDataType, param, lObserverParam);
    }

    /**************************控件命令************************************/
    @Override
    public void tdxSetZbAcCode(int iIndex, String szAcCode)
    {
        // The base class's handling runs first, then the same index and code are sent to the
        // native control.
        super.tdxSetZbAcCode(iIndex,szAcCode);
        SetZbAcCode(iIndex, szAcCode);
    }
    
    @Override
    public void tdxReCalcZb(int iIndex)
    {
        super.tdxReCalcZb(iIndex);
        ReCalcZb(iIndex);
    }

    @Override
    public void tdxSetCheckZb()
    {
        super.tdxSetCheckZb();
        SetCheckZb();
    }

    @Override
    public void tdxSetDrFstDay()
    {
        // A request to set the chart's day setting is sent to the native side as the fix-day-count
        // command.
        super.tdxSetDrFstDay();
        FixDayNum();
    }
}
