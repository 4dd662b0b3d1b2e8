/*
 * Drives a phone bottom bar whose highlighted button follows the screen being shown. SetFoucsBtn
 * maps a view type to one button, repaints every button through SetImageButton, and records the
 * focused and the previously focused button. onNotify uses that pair to step focus back one
 * button. ResetView and ExitView pass the theme refresh and the teardown on to the base bar and
 * the secondary bar.
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxImageTxtView;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class UIPhoneBottomBar extends UIBottomBar {
    /**
     * Static, so both colors are shared by every instance of this class: light grey for unselected
     * buttons and pure white for the selected one.
     */
    private static int mUnselTextColor = Color.rgb(220,220,220);
    private static int mselTextColor = Color.rgb(255,255,255);
    protected tdxImageTxtView mImText_SY = null;
    protected tdxImageTxtView mImText_ZXG = null;
    protected tdxImageTxtView mImText_PH = null;
    protected tdxImageTxtView mImText_JY = null;
    protected tdxImageTxtView mImText_ZX = null;
    protected tdxImageTxtView mImText_Focus = null;//当前选中button
    protected tdxImageTxtView mImText_LastFocus = null;
    protected tdxImageTxtView mImText_MORE = null;
    protected tdxImageTxtView mImText_BK = null;
    protected LinearLayout.LayoutParams LP_IBTN = null;
    protected LinearLayout.LayoutParams LA_IBTN = null;

    protected  float mLab_Size = 12.5f;
    private PopupWindow popupWindow = null;
    private UIPhoneSecBottomBar mSecMenuBar = null;
    private LinearLayout mLayout = null;

    public UIPhoneBottomBar(Context context) {
        super(context);
    }

    @Override
    public  void ResetView()
    {
        super.ResetView();

        // mLayout is set only by InitView, so a theme reset before the view is built runs just the
        // base reset.
        if(mLayout != null)
            mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetBottomBarColor("BackColor"));
    }

    @Override
    public View InitView(Handler pMsgHandler, Context pContext) {
        super.InitView(pMsgHandler,pContext);

        LinearLayout anBottomBtnLayout = new LinearLayout(pContext);
        mLayout = anBottomBtnLayout;
        mLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLayout.setGravity(Gravity.CENTER);
        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetBottomBarColor("BackColor"));

        SetShowView(mLayout );

        // The row holds five buttons in this order; the BK button is styled by the methods below
        // but is not placed in this row.
        mLayout.addView(mImText_ZXG.GetImageTxtView());
        mLayout.addView(mImText_PH.GetImageTxtView());
        mLayout.addView(mImText_ZX.GetImageTxtView());
        mLayout.addView(mImText_JY.GetImageTxtView());
        mLayout.addView(mImText_SY.GetImageTxtView());

        return anBottomBtnLayout;
    }

    /**
     * Greys all six buttons, then whites the one whose short name matches clickName. An unmatched
     * name leaves every button grey, and a null name throws a NullPointerException.
     */
    protected  void SetColor(View clickview,String clickName)
    {
        mImText_SY.SetColor(mUnselTextColor);
        mImText_ZXG.SetColor(mUnselTextColor);
        mImText_PH.SetColor(mUnselTextColor);
        mImText_BK.SetColor(mUnselTextColor);
        mImText_ZX.SetColor(mUnselTextColor);
        mImText_JY.SetColor(mUnselTextColor);

        if(clickName.equals("SY"))
        {
            mImText_SY.SetColor(mselTextColor);
        }
        else if(clickName.equals("ZXG"))
        {
            mImText_ZXG.SetColor(mselTextColor);
        }
        else if(clickName.equals("PH"))
        {
            mImText_PH.SetColor(mselTextColor);
        }
        else if(clickName.equals("BK"))
        {
            mImText_BK.SetColor(mselTextColor);
        }
        else if(clickName.equals("ZX"))
        {
            mImText_ZX.SetColor(mselTextColor);
        }
        else if(clickName.equals("JY"))
        {
            mImText_JY.SetColor(mselTextColor);
        }
    }

    @Override
    public void SetFoucsBtn(final int iFucID)
    {
        // Resolves the view type to the button that should look selected; several view types share
        // one button, e.g. any of the five trade view types selects JY.
        tdxImageTxtView clickTxtButton = null;

        switch(iFucID) {
            case UIViewDef.UIVIEW_VIEW_HQZXG:
            case UIViewDef.UIVIEW_VIEW_ZSHQZXG:
                clickTxtButton = mImText_ZXG;
                break;
            case UIViewDef.UIVIEW_VIEW_HQZX:
            case UIViewDef.UIVIEW_VIEW_ZXSTATICWEBMENU:
            case UIViewDef.UIVIEW_VIEW_ZXWEBMENU:
                clickTxtButton = mImText_ZX;
                break;
            case UIViewDef.UIVIEW_VIEW_HOMEPAGE:
                clickTxtButton = mImText_SY;
                break;
            case UIViewDef.UIVIEW_VIEW_BKZS:
                clickTxtButton = mImText_BK;
                break;
            case UIViewDef.UIVIEW_VIEW_SCWEBMENU:
            case UIViewDef.UIVIEW_VIEW_HQSCSCROLL:
                clickTxtButton = mImText_PH;
                break;
            case UIViewDef.UIVIEW_VIEW_JYWEBVIEW:
            case UIViewDef.UIVIEW_JYVIEW_LOGIN:
            case UIViewDef.UIVIEW_JYVIEW_MENU:
            case UIViewDef.UIVIEW_JYVIEW_SUBMENU:
            case UIViewDef.UIVIEW_JYVIEW_JYSCROLL:
                clickTxtButton = mImText_JY;
                break;
            // An unlisted view type gives null, which SetImageButton treats as no selection, so
            // every button is left in its normal state.
            default:
                clickTxtButton = null;
                break;
        }
        //交易未开通时，这两个功能号仍选中交易按钮
        if(!JyFuncManage.GetOpenJyFlag() &&
            (iFucID == UIViewDef.UIVIEW_JYVIEW_LOGIN || iFucID == UIViewDef.UIVIEW_JYVIEW_WTJY))
        {
            clickTxtButton = mImText_JY;
        }

        // The repaint happens before the focus check, so images are refreshed even when the
        // focused button is unchanged.
        SetImageButton(clickTxtButton);

        if (mImText_Focus == clickTxtButton)
            return;

        // The previous focus is replaced only when focus really moves, so repeated calls for the
        // same view keep the history that onNotify steps back to.
        mImText_LastFocus = mImText_Focus;
        mImText_Focus = clickTxtButton;
    }

    /**
     * Puts every button back to its normal image and grey text, then gives only the matching
     * button its pressed image (its name plus "_p") and white text. A null or unknown button
     * leaves all six normal; e.g. passing ZX sets "btn_bottombar_zx_p" on it and the plain names
     * on the other five.
     */
    private void SetImageButton(tdxImageTxtView clickTxtButton)
    {
        //恢复始状
        mImText_SY.SetNormalResName("btn_bottombar_sy");
        mImText_ZXG.SetNormalResName("btn_bottombar_zxg");
        mImText_ZX.SetNormalResName("btn_bottombar_zx");
        mImText_PH.SetNormalResName("btn_bottombar_ph");
        mImText_JY.SetNormalResName("btn_bottombar_jy");
        mImText_BK.SetNormalResName("btn_bottombar_bk");

        mImText_SY.SetColor(mUnselTextColor);
        mImText_ZXG.SetColor(mUnselTextColor);
        mImText_PH.SetColor(mUnselTextColor);
        mImText_BK.SetColor(mUnselTextColor);
        mImText_JY.SetColor(mUnselTextColor);
        mImText_ZX.SetColor(mUnselTextColor);

        if (clickTxtButton == mImText_SY) {
            mImText_SY.SetNormalResName("btn_bottombar_sy_p");
            mImText_SY.SetColor(mselTextColor);
        } else if (clickTxtButton == mImText_ZXG) {
            mImText_ZXG.SetNormalResName("btn_bottombar_zxg_p");
            mImText_ZXG.SetColor(mselTextColor);
        } else if (clickTxtButton == mImText_ZX) {
            mImText_ZX.SetNormalResName("btn_bottombar_zx_p");
            mImText_ZX.SetColor(mselTextColor);
        } else if (clickTxtButton == mImText_PH) {
            mImText_PH.SetNormalResName("btn_bottombar_ph_p");
            mImText_PH.SetColor(mselTextColor);
        } else if (clickTxtButton == mImText_JY) {
            mImText_JY.SetNormalResName("btn_bottombar_jy_p");
            mImText_JY.SetColor(mselTextColor);
        } else if (clickTxtButton == mImText_BK) {
            mImText_BK.SetNormalResName("btn_bottombar_bk_p");
            mImText_BK.SetColor(mselTextColor);
        }
    }

    @Override
    public int onNotify(int iIdentifier,tdxParam pParam,long lParam)
    {
        // For this notification id, focus steps back to the previously focused button; with no
        // previous button recorded, it only forwards the call.
        if (iIdentifier == 1342177294)
        {
            if (mImText_LastFocus == null)
                return super.onNotify(iIdentifier,pParam,lParam);

            // When the previous button is JY, it is replaced by the current one, so focus never
            // steps back onto the trade button.
            if (mImText_LastFocus == mImText_JY)
                mImText_LastFocus = mImText_Focus;

            // The repaint uses the button focused before the swap. For example, with Focus ZX and
            // LastFocus SY, ZX is repainted as selected, then Focus becomes SY and LastFocus null,
            // so a second notification only forwards until focus moves again.
            if (mImText_Focus != null)
                SetImageButton(mImText_Focus);
            mImText_Focus = mImText_LastFocus;
            mImText_LastFocus = null;
        }

        return super.onNotify(iIdentifier,pParam,lParam);
    }

    public void ClosePupoView()
    {
        // Does nothing when no popup is set or it is already hidden.
        if(popupWindow != null && popupWindow.isShowing())
        {
            popupWindow.dismiss();
            popupWindow.update();
        }
    }

    @Override
    public void ExitView() {
        super.ExitView();
        // The base bar is torn down first, then the secondary menu bar if one exists.
        if (mSecMenuBar != null)
            mSecMenuBar.ExitView();
    }
}
