/*
 * Connects the native "CMobileGgxxV2" control, or a class name passed in, to the Java side:
 * callers push commands through OnCtrlNotify, and onNotify receives messages back. Two incoming
 * messages are handled here: a toast text, and a request to open the level-2 order view for the
 * string in parameter 1. Every message, handled or not, still goes on to the base class
 * afterwards.
 */
package com.syvitix.hqControl;

import android.content.Context;
import android.os.Bundle;

import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class mobileGgxxV2 extends baseContrlView
{
    public static final int JAMSG_REFRESH = 1;    //刷新
    public static final int JAMSG_SHOWTS = 2;    //显示提示信息
    public static final int JAMSG_CKQDPK = 3;        // 查看前10盘口

    public mobileGgxxV2(Context context)
    {
        super(context);
        mType = 0x4112;
        mszNativeCtrlClass = "CMobileGgxxV2";
    }

    /**
     * Same setup as the default constructor, but binds to the given native class name instead.
     */
    public mobileGgxxV2(Context context, String ctrlClassName)
    {
        super(context);
        mType = 0x4112;
        mszNativeCtrlClass = ctrlClassName;
    }

    public void Refresh()
    {
        OnCtrlNotify(mobileGgxxV2.JAMSG_REFRESH, new tdxParam());
    }

    // 查看前10盘口
    public void OpenQdLevel2(String mszGegGgxxUtil)
    {
        // A null or empty string opens nothing, so a message without content in parameter 1 ends
        // here.
        if (mszGegGgxxUtil == null || mszGegGgxxUtil.isEmpty())
            return;
        // OEM mode with an owner view sends the string out as a "QDLEVLE2VIEW" callback message.
        // In every other case, including OEM mode without an owner, the app opens the view itself
        // with the string under "zqinfo".
        if (tdxAppFuncs.getInstance().IsOemMode() && (mOwnerView != null))
        {
            tdxCallBackMsg tdxCallBackMsg = new tdxCallBackMsg("QDLEVLE2VIEW");
            tdxCallBackMsg.SetParam(mszGegGgxxUtil);
            mOwnerView.onPostOemNotify(tdxCallBackMsg.GetMsgObj());
        }
        else
        {
            Bundle mBundle = new Bundle();
            mBundle.putString("zqinfo", mszGegGgxxUtil);
            tdxAppFuncs.getInstance().OpenMainView(UIViewDef.UIVIEW_VIEW_QDLEVEL2, 2, mBundle);
        }
    }

    @Override
    public int onNotify(int eventID, tdxParam notifyParam, long lExtendValue)
    {
        switch (eventID)
        {
            case mobileGgxxV2.JAMSG_SHOWTS:
                if (notifyParam != null)
                {
                    String tsxx = notifyParam.getParamByNo(1);
                    tdxAppFuncs.getInstance().ToastTs(tsxx);
                }
                break;

            case mobileGgxxV2.JAMSG_CKQDPK:
                if (notifyParam != null)
                {
                    String wtKey = notifyParam.getParamByNo(1);
                    OpenQdLevel2(wtKey);
                }
                break;
        }
        // The handled cases break rather than return, so the base class sees every event too.
        return super.onNotify(eventID, notifyParam, lExtendValue);
    }
}
