/*
 * Wraps a mobileZxg list and reuses the same screen for several view types. InitView relabels the
 * top bar for the recent-browsing and index types. After building, it tells the control its view
 * type with code 0x1000D024, and resends the type as 0x1000D021 on reactivation and on action
 * 0x50000074. Action 0x5000107E with index 11 opens the edit view through the handler. Index 12
 * forwards a notify to the top bar.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.hqControl.mobileZxg;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class UIHqZxgView extends UIViewBase{
    private final static	int 	UIHQZXGVIEW_ZXG				=	1;		//自选

    private mobileZxg mhqzxg = null;

    public UIHqZxgView(Context cx) {
        super(cx);

        mNativeClass = "CUIHqZxgView";

        mPhoneTobBarTxt = "我的自选";

        // These are the defaults; InitView overrides the title and type for ZJLL and DPZS.
        mPhoneTopbarType = 2;
    }

    @Override
    public View InitView(Handler hander, Context cx) {
        super.InitView(hander, cx);
        //判断关联行情信息创建

        if(mViewType == UIViewDef.UIVIEW_VIEW_ZJLL)
        {
            mPhoneTobBarTxt = "最近浏览";

            mPhoneTopbarType = 3;
        }
        else if(mViewType == UIViewDef.UIVIEW_VIEW_DPZS)
        {
            mPhoneTobBarTxt = "大盘指数";

            mPhoneTopbarType = 3;
        }

        mHandler = hander;

        LinearLayout ll = new LinearLayout(cx);
        SetShowView(ll);

        mhqzxg = new mobileZxg(cx);
        // The control gets view type plus 1 along with the shared native pointer and handler.
        mhqzxg.InitControl(mViewType+1, nNativeViewPtr, hander, cx, this);

        LinearLayout.LayoutParams lltemp  = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        ll.addView(mhqzxg.GetAddView(),lltemp);

        tdxParam tdxTempParam =  new tdxParam();
        // The view type goes in slot 0 as a decimal string of type 0.
        tdxTempParam.setTdxParam(0, 0, ""+mViewType);
        mhqzxg.OnCtrlNotify(0x1000D024, tdxTempParam);

        return ll;
    }

    //动态设置行情隐藏移动端标题栏
    public void SetHqMaxState(boolean isHqMax)
    {
        // This needs InitView to have run, because mhqzxg is created there.
        mhqzxg.SetHqMaxState(isHqMax);
    }

    @Override
    public void tdxReActivity() {
        super.tdxReActivity();

        // This is skipped when InitView has not yet created the control.
        if(mhqzxg != null) {
            tdxParam tdxParam = new tdxParam();
            tdxParam.setTdxParam(0, 0, "" + mViewType);
            mhqzxg.OnCtrlNotify(0x1000D021, tdxParam);
        }
    }

    @Override
    public int onNotify(int iAction, tdxParam param, long uParam) {
        switch (iAction) {

            case 0x50000074:
                if(mhqzxg != null)
                {
                    tdxParam tdxparam = new tdxParam();
                    tdxparam.setTdxParam(0, 0, "" + mViewType);
                    mhqzxg.OnCtrlNotify(0x1000D021, tdxparam);
                }
                break;

            case 0x5000107E:
                // Only a two-param message with a numeric first param is read. Indexes other than
                // 11 and 12 do nothing.
                if (param.getParamNum() == 2
                        && param.getParamTypeByNo(0) == 0) {
                    int iIndex = Integer.parseInt(param.getParamByNo(0));

                    switch (iIndex)
                    {
                        case 11:
                            // Asks the handler to switch to the ZXGEDIT view, with arg2 set to 4.
                            Message msg = new Message();
                            msg.what = 0x50000001;
                            msg.arg1  = UIViewDef.UIVIEW_VIEW_ZXGEDIT;
                            msg.arg2 = 4;
                            mHandler.sendMessage(msg);

                            break;
                        case 12:
                            // The top bar may be absent, in which case nothing is sent.
                            if(GetUITopBar() != null)
                                GetUITopBar().SendNotify(0x5000005D, 1, 0, 0L);
                            break;
                    }
                }
                break;

        }


        return super.onNotify(iAction, param, uParam);
    }
}
