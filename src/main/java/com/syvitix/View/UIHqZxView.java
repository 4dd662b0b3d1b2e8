/*
 * Builds a news list screen as a vertical column: a tab strip, a mobileHqzx list, and a
 * CTRLMenuBar of zero height. onNotify changes the number of tabs and their titles, and forwards
 * action 0x5000003D to the list under code 0x1000D00F. It also answers 0x10001001 by posting a
 * navigation message to the handler, whose codes depend on phone or pad style. Every action is
 * passed on to the base handler afterwards.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.Control.CTRLMenuBar;
import com.syvitix.hqControl.mobileHqzx;
import com.syvitix.javaControl.tdxDycyTab;

public class UIHqZxView extends UIViewBase{
    private final static	int 	UIHQZXVIEW_HQZX   			=	1;		//资讯
    private final static	int 	UIHQZXVIEW_MENUBAR			=	2;		//资讯菜单栏

    private final static	int 	UIHQZXVIEW_TAB				=	3;		//资讯菜单

    private tdxDycyTab mTabCtrl = null;		//tab 控件；
    private mobileHqzx mMobileHqzx = null;

    public UIHqZxView(Context cx) {
        super(cx);

        mNativeClass = "CUIHqZxView";

        mPhoneTobBarTxt = "资讯";

        mPhoneTopbarType  = 5;
    }

    @Override
    public View InitView(Handler hander, Context cx) {
        super.InitView(hander, cx);
        mHandler = hander;

        LinearLayout ll = new LinearLayout(cx);
        ll.setOrientation(LinearLayout.VERTICAL);

        SetShowView(ll);

        // tab;
        LinearLayout.LayoutParams lltab = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, (int) (70 * tdxAppFuncs.getInstance().GetVRate()));
        LinearLayout.LayoutParams lltemp = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The menu bar is given zero height, so it is created and added but takes no space.
        LinearLayout.LayoutParams llmenu = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, 0);

        mTabCtrl = new tdxDycyTab(cx, this);		//tab 控件；
        mTabCtrl.setId(UIHQZXVIEW_TAB);
        // The strip starts with two tabs until action 0x1000D00D sets another count.
        mTabCtrl.SetTabNum(2);

        mMobileHqzx = new mobileHqzx(cx);
        mMobileHqzx.InitControl(mViewType + 1, nNativeViewPtr, hander, cx, this);
        mMobileHqzx.setId(UIHQZXVIEW_HQZX);
        mMobileHqzx.setLayoutParams(lltemp);

        CTRLMenuBar mtb	= new CTRLMenuBar(cx);
        // The menu bar gets view type plus 2, while the list gets plus 1, so the two controls are
        // told apart.
        mtb.InitControl(mViewType + 2, nNativeViewPtr, hander, cx, this);
        mtb.setId(UIHQZXVIEW_MENUBAR);
        mtb.setLayoutParams(llmenu);

        lltab.bottomMargin = 1;
        ll.addView(mTabCtrl.GetView(),lltab);
        // Coming after the tab row with MATCH_PARENT height, the list fills the rest of the
        // column.
        ll.addView(mMobileHqzx);
        ll.addView(mtb);


        return ll;
    }

    @Override
    public int onNotify(int iAction, tdxParam param, long uParam) {
        switch (iAction) {

            case 0x1000D00D:  //tab  设置TabNum 消息
                // The message is ignored unless it has exactly two params with a numeric first
                // one.
                if (param.getParamNum() == 2
                        && param.getParamTypeByNo(0) == 0) {
                    int iTabNum = Integer.parseInt(param.getParamByNo(0));
                    mTabCtrl.SetTabNum(iTabNum);
                }
                break;

            case 0x1000D00E:  //tab标题 回填
                // Param 0 must be the numeric tab index and param 1 the text title (type 3). For
                // example, ("1", "News") retitles tab 1.
                if (param.getParamNum() == 2
                        && param.getParamTypeByNo(0) == 0
                        && param.getParamTypeByNo(1) == 3) {
                    int idx = Integer.parseInt(param.getParamByNo(0));
                    String szText = param.getParamByNo(1);
                    mTabCtrl.SetTabText(szText, idx);
                }
                break;
            case 0x5000003D:  //子项同行消息
                // The params are passed on unchanged; only the action code changes for the list.
                mMobileHqzx.OnCtrlNotify(0x1000D00F, param);

                break;
            case 0x10001001:
            {
                // Phone style sends what 0x50000001 with arg2 2, and pad style sends 0x50000025
                // with arg2 5. Both use the same arg1. mHandler is set only in InitView, so this
                // case needs InitView to have run.
                Message msg = new Message();
                if(tdxAppFuncs.getInstance().IsPhoneStyle())
                {
                    msg.what = 0x50000001;
                    msg.arg1 = 0x20040000;
                    msg.arg2 = 2;
                }
                else
                {
                    msg.what = 0x50000025;
                    msg.arg1 = 0x20040000;
                    msg.arg2 = 5;
                }
                mHandler.sendMessage(msg);



                break;
            }

            default:
                break;

        }
        return super.onNotify(iAction, param, uParam);
    }

}
