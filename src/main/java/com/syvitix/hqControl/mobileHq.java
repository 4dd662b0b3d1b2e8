/*
 * Java half of the native "UMobileHq" quote control: the setters turn values into string
 * parameters and send them to the native side by message number, while the display itself is a
 * tdxGridView bound to the native pointer. InitControl must run before GetAddView or ResetHqPos,
 * since mGridView stays null until then.
 */
package com.syvitix.hqControl;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxGridView;

public class mobileHq extends baseContrlView
{

    private static final int JAMSG_SETMAXSTATE = 1;        //设置最大化状态
    private static final int JAMSG_READDATA = 2;        //拉取单品最新行情
    private static final int JAMSG_SETDOMAIN = 3;        //设置所在专区

    private tdxGridView mGridView = null;

    public mobileHq(Context context)
    {
        super(context);
        mType = 16384;
        mszNativeCtrlClass = "UMobileHq";
    }

    @Override
    public int InitControl(int eCtrlNo, long hCtrlID,
                           Handler hAndroidCtrlHandle,
                           Context hViewContext,
                           UIViewBase hOwnerViewCtrl)
    {
        int iSucess = super.InitControl(eCtrlNo, hCtrlID, hAndroidCtrlHandle, hViewContext, hOwnerViewCtrl);
        // Built after the base init, which sets the nNativeCtlPtr the grid binds to.
        mGridView = new tdxGridView(hViewContext, nNativeCtlPtr);
        // Row height scales with the screen rate; a rate of 1.5 gives 93 pixels, with fractions
        // dropped.
        mGridView.SetGridRowHeight((int) (tdxAppFuncs.getInstance().GetHRate() * 62));
        mGridView.SetRelateNativePtr();
        return iSucess;
    }

    public void SetHqMaxState(boolean bMaximize)
    {
        tdxParam tdxParam = new tdxParam();
        int iMaximize = 0;
        if (bMaximize)
            iMaximize = 1;
        // Sent as text in slot 0: "1" when maximised, "0" otherwise.
        String param = iMaximize + "";
        tdxParam.setTdxParam(0, 0, param);
        OnCtrlNotify(JAMSG_SETMAXSTATE, tdxParam);
    }

    public void SetReadData()
    {
        OnCtrlNotify(JAMSG_READDATA, new tdxParam());
    }

    public void SetDomain(int iDomain)
    {
        tdxParam tdxParam = new tdxParam();
        String param = iDomain + "";
        tdxParam.setTdxParam(0, 0, param);
        OnCtrlNotify(JAMSG_SETDOMAIN, tdxParam);
    }

    public void SetRefresh()
    {
        OnCtrlNotify(268488710, new tdxParam());
    }

    public View GetAddView()
    {
        return mGridView.GetAddView();
    }

    public void SetSwtichPage(boolean bIsNext)
    {
        tdxParam tdxParam = new tdxParam();
        // The direction only chooses which message number is sent; the parameter is always empty.
        if (bIsNext)
            OnCtrlNotify(268488711, tdxParam);
        else
            OnCtrlNotify(268488712, tdxParam);

    }

    public void ResetHqPos()
    {
        mGridView.GridResetPos();
    }
}
