/*
 * Hosts a menu page inside a full-size linear layout and relays notifications to it. The
 * constructor creates the tdxMenuPage with this view as its owner. InitView installs the layout as
 * the shown view and sends the set-info notification through OnViewNotify before it adds the
 * page's view. onNotify forwards menu-item clicks and turns a named menu action into a main-view
 * open, and every notification, handled or not, also reaches the base class.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxMenuPage;
import com.syvitix.tdxUtil.tdxStaticFuns;

public class UISyMenuView extends UIViewBase {
    private static final int JAMSG_SETSYMENUINFO  			= 1;
    private static final int JAMSG_CLICKMENUITEM = 2;
    private static final int JAMSG_SETMENUACTION = 3;

    private tdxMenuPage mMenuPage;

    public UISyMenuView(Context context) {
        super(context);
        mNativeClass = "CUISyMenuView";
        mMenuPage = null;
        mMenuPage = new tdxMenuPage(context, this);
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        LinearLayout mlayout = new LinearLayout(context);
        SetShowView(mlayout);
        OnViewNotify(JAMSG_SETSYMENUINFO, null);
        LinearLayout.LayoutParams mLayPar = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mlayout.addView(mMenuPage.GetPageView(), mLayPar);
        return mlayout;
    }

    @Override
    public int onNotify(int arg, tdxParam pParam, long pAddParam) {
        switch (arg) {
            case 1342177298:
                OnViewNotify(JAMSG_CLICKMENUITEM, pParam);
                break;
            case JAMSG_SETMENUACTION:
                // Acts only when exactly two parameters arrive and the one at index 1 has type 3.
                // Its value is a menu name that GetMenuIdByName resolves; an unknown name gives
                // null, so nothing opens.
                if(pParam.getParamNum()==2&&pParam.getParamTypeByNo(1)== 3)
                {
                    Integer menuId = tdxStaticFuns.GetMenuIdByName(pParam.getParamByNo(1));
                    if(menuId!=null)
                        tdxAppFuncs.getInstance().OpenMainView(menuId, 4, null);
                }
                break;
        }
        return super.onNotify(arg, pParam, pAddParam);
    }
}
