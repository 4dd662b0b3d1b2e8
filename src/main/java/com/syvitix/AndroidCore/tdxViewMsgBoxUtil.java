/*
 * Builds and shows Android Dialog windows around UIDialogBase views obtained from UIViewManage:
 * plain message boxes, trading panels, date pickers, text lists, quote lists, web pages and
 * order-confirmation boxes. Short overloads fill in defaults and size rules, then funnel into a
 * builder. That builder creates the Dialog with a named style and configures the view (title,
 * size, owner, dialog, colors, extra data) before InitView turns it into the content view. It then
 * wires cancel to ExitView and sets window position, size and alpha before show(). Two builders
 * share the dialog map held by tdxAppFuncs, keyed by view ID, so a repeat call updates a dialog
 * that is already showing instead of opening another.
 */
package com.syvitix.AndroidCore;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

/**
 * 对话框接口
 */
public class tdxViewMsgBoxUtil
{
    /**
     * Flag values for single-choice list dialogs; OpenHqDialogEx hands ULS_SINGLE_RIGHT to
     * SetListDialInfo in place of the text color for certain view IDs.
     */
    public final static int ULS_SINGLE_LEFT = 0x00040000;
    public final static int ULS_SINGLE_RIGHT = 0x00200000;

    /**
     * Shared instance, created by getInstance on its first call and reused afterwards.
     */
    public static tdxViewMsgBoxUtil singleInstance;
    
    public static tdxViewMsgBoxUtil getInstance()
    {
        if(singleInstance == null)
        {
            singleInstance = new tdxViewMsgBoxUtil();
        }
        return singleInstance;
    }
    
    /**
     * One-button notice with no extra line spacing; delegates with nSpacingAdd 0.
     */
    public void tdxMessageBox(Context context, UIViewBase baseview, String strCont)
    {
        tdxMessageBox(context, baseview, strCont, 0);
    }

    public void tdxMessageBox(Context context, UIViewBase baseview, String strCont, int nSpacingAdd)
    {
    	// Null content shows nothing at all, not even a toast.
    	if(strCont == null)
    		return;
    	// When the content is exactly the timeout message "作业已超时" and the HIDEJOBTIMEOUT config
    	// value (default 0) is positive, the text is shown as a toast instead of a modal box; any
    	// other text, or a zero config, goes down the dialog path.
    	if (strCont.equals("作业已超时") && (tdxAppFuncs.getInstance().GetQsCfgIntFrame("HIDEJOBTIMEOUT", 0) > 0))
    	{
    		tdxAppFuncs.getInstance().ToastTs(strCont);
    	}
    	else
    	{
            // Defaults: view ID 8192, title "提示" (notice), an OK label "确定" and a null cancel
            // label.
            tdxMessageBox(context, baseview, 8192, "提示", strCont, "确定", null, nSpacingAdd);
    	}
    }

    public void tdxMessageBox(Context context, UIViewBase baseview, int nViewID, String szTitle, String strCont, String strBtnOK, String strBtnCancel)
    {
        tdxMessageBox(context, baseview, nViewID, szTitle, strCont, strBtnOK, strBtnCancel, 0);
    }

    public void tdxMessageBox(Context context, UIViewBase baseview, int nViewID, String szTitle, String strCont, String strBtnOK, String strBtnCancel, int nSpacingAdd)
    {
        tdxMessageBox(context, baseview, nViewID,szTitle,strCont,strBtnOK,strBtnCancel,null, nSpacingAdd);
    }

    /**
     * Listener variant of the one-button notice; unlike the String-only overload it applies
     * neither the null check nor the timeout-toast rule before sizing in OpenDialog.
     */
    public void tdxMessageBox(Context context, UIViewBase baseview, String strCont, UIDialogBase.tdxDialogClickListener listener)
    {
        tdxMessageBox(context, baseview, 8192, "提示", strCont, "确定", null, listener);
    }

    public void tdxMessageBox(Context context, UIViewBase baseview, int nViewID, String szTitle, String strCont, String strBtnOK, String strBtnCancel, UIDialogBase.tdxDialogClickListener listener)
    {
        tdxMessageBox(context, baseview, nViewID, szTitle, strCont, strBtnOK, strBtnCancel, listener, 0);
    }

    public void tdxMessageBox(Context context, UIViewBase baseview, int nViewID, String szTitle, String strCont, String strBtnOK, String strBtnCancel, UIDialogBase.tdxDialogClickListener listener, int nSpacingAdd)
    {
        // Every public message-box overload ends here; OpenDialog picks the window size before the
        // dialog is built.
        OpenDialog(context, baseview, nViewID, szTitle, strCont, strBtnOK, strBtnCancel, listener, nSpacingAdd);
    }

    protected void OpenDialog(Context ctx, UIViewBase baseview, int nViewID, String szTitle, String szCont, String strBtnOK, String strBtnCancel) { OpenDialog(ctx, baseview, nViewID, szTitle, szCont, strBtnOK, strBtnCancel, null); }
    protected void OpenDialog(Context ctx, UIViewBase baseview, int nViewID, String szTitle, String szCont, String strBtnOK, String strBtnCancel, UIDialogBase.tdxDialogClickListener listener)
    {
        OpenDialog(ctx, baseview, nViewID,szTitle,szCont,strBtnOK,strBtnCancel,listener, 0);
    }

    /**
     * Chooses the window size from the layout style and the text length, then calls OpenDialogEx
     * with a white title color, black text color and full opacity.
     */
    protected void OpenDialog(Context ctx, UIViewBase baseview, int nViewID, String szTitle, String szCont, String strBtnOK, String strBtnCancel, UIDialogBase.tdxDialogClickListener listener, int nSpacingAdd) {
        int nWidth, nHeight;
        if (tdxAppFuncs.getInstance().IsPhoneStyle()) {
            // Phone width is the screen width minus the scaled margin on both sides, e.g. width
            // 1080, Edge 20 and HRate 1.5 give 1080 - 20*2*1.5 = 1020.
            nWidth = (int) (tdxAppFuncs.getInstance().GetWidth() - (tdxSizeSetV2.getInstance().GetMsgBoxEdge("Edge") * 2 * tdxAppFuncs.getInstance().GetHRate()));
            // Height starts from the top bar plus the dialog bottom bar and then grows with the
            // character count, as a rough measure of how many lines the text needs.
            nHeight = tdxAppFuncs.getInstance().GetTopBarHeight() + tdxAppFuncs.getInstance().GetDlgBottomHeight();
            // Bands by character count: under 20 adds two control heights, under 50 three, under
            // 80 three and a half, under 140 five and a half; e.g. 100 characters with control
            // height 50, top bar 90 and bottom bar 100 give 90 + 100 + 275 = 465.
            if (szCont.length() < 20) {
                nHeight += tdxAppFuncs.getInstance().GetCtrlHeight() * 2;
            } else if (szCont.length() < 50) {
                //不能少于3行
                nHeight += tdxAppFuncs.getInstance().GetCtrlHeight() * 3;
            } else {
                if (szCont.length() < 80) {
                    nHeight += (int) (tdxAppFuncs.getInstance().GetCtrlHeight() * 3.5);
                } else if (szCont.length() < 140) {
                    nHeight += (int) (tdxAppFuncs.getInstance().GetCtrlHeight() * 5.5);
                } else if (szCont.length() < 200) {
                    // From 140 characters up the height is replaced, not added to: 55% of the
                    // screen height below 200 characters and 80% at 200 or more, so the bar
                    // heights are no longer counted.
                    nHeight = (int) (tdxAppFuncs.getInstance().GetHeight() * 0.55);
                } else {
                    nHeight = (int) (tdxAppFuncs.getInstance().GetHeight() * 0.8);
                }
            }

            // In landscape both sides shrink to 70%, so the 465 example becomes 325 (325.5
            // truncated to int).
            if (!tdxAppFuncs.getInstance().IsPortrait()) {
                nWidth = (int) (nWidth * 0.7f);
                nHeight = (int) (nHeight * 0.7f);
            }
            // Negative x and y tell OpenDialogEx to keep the window's default gravity instead of
            // pinning it to a corner.
            OpenDialogEx(ctx, baseview, nViewID, szTitle, szCont, strBtnOK, strBtnCancel, Color.WHITE, Color.BLACK, -1, -1, nWidth, nHeight, 1.0f, listener, nSpacingAdd);
        }
        else {
            // On non-phone layouts the per-view Rect is read as x, y, width and height: right and
            // bottom go into the width and height arguments instead of being treated as edges.
            Rect rect = tdxDialogPosMan.GetHqDialogSize(nViewID);
            OpenDialogEx(ctx, baseview, nViewID, szTitle, szCont, strBtnOK, strBtnCancel, Color.WHITE, Color.BLACK,
                    rect.left, rect.top, rect.right, rect.bottom, 1.0f, listener, nSpacingAdd);
        }
    }

    /**
     * Returns the context only when it is an Activity; a null or non-Activity context yields null,
     * which OpenDialogEx turns into a toast instead of a dialog.
     */
    protected Activity GetCurContext(Context ctx)
    {
        if ((ctx != null) && ctx instanceof Activity)
        {
            return (Activity)ctx;
        }
        return null;
    }

    //创建对话框
    protected UIDialogBase OpenDialogEx(Context context, UIViewBase baseview, int nViewType, String strTitle, String strCont, String strBtnOK,
                                        String strBtnCancel, int nTitleColor, int nTxtColor, int nPosX, int nPosY, int nWidth, int nHeight, float fAlrpha, UIDialogBase.tdxDialogClickListener listener) {
        // Same as the full builder with nSpacingAdd 0, so no spacing bundle is attached.
        return OpenDialogEx(context, baseview, nViewType, strTitle, strCont, strBtnOK, strBtnCancel, nTitleColor, nTxtColor, nPosX, nPosY, nWidth, nHeight, fAlrpha, listener, 0);
    }

    protected UIDialogBase OpenDialogEx(Context context, UIViewBase baseview, int nViewType, String strTitle, String strCont, String strBtnOK,
                                        String strBtnCancel, int nTitleColor, int nTxtColor, int nPosX, int nPosY, int nWidth, int nHeight, float fAlrpha, UIDialogBase.tdxDialogClickListener listener, int nSpacingAdd) {
        // In OEM mode a dialog lacking either button label is reduced to a toast and null is
        // returned, so callers must accept a null result.
        if (tdxAppFuncs.getInstance().IsOemMode())
        {
            if(strBtnCancel == null || strBtnOK == null)
            {
                tdxAppFuncs.getInstance().ToastTs(strCont);
                return null;
            }
        }
        // Only this builder requires an Activity; the other builders pass the context straight to
        // the Dialog constructor.
        Activity curAct = GetCurContext(context);
        if(curAct == null)
        {
            tdxAppFuncs.getInstance().ToastTs(strCont);
            return null;
        }
        // 创建对话框
        final Dialog dialog = new Dialog(curAct,
                tdxResourceUtil.getStyleId(context, "dialog_notice"));
        final UIDialogBase aDialogView = UIViewManage.CreateUIDialog(context, UIViewDef.UIVIEW_DIALOG_MESSAGE, nViewType, 0);
        // Extra line spacing travels in the view's bundle under "Spacing_add" and is set only for
        // positive values, so 0 or a negative value leaves the bundle untouched.
        if (nSpacingAdd > 0) {
            Bundle b = new Bundle();
            b.putInt("Spacing_add", nSpacingAdd);
            aDialogView.setBundleData(b);
        }
        aDialogView.SetMessageDialog(strTitle, strCont, strBtnOK, strBtnCancel);

        // Title height is the configured TitleHeight scaled by the vertical rate, unlike the fixed
        // 40 or 60 used by the other builders.
        int nTitleHeight = (int)(tdxSizeSetV2.getInstance().GetMsgBoxEdge("TitleHeight") * tdxAppFuncs.getInstance().GetVRate());
        aDialogView.SetTitleHigh(nTitleHeight);

        // SetDialogSize takes height first and width second; every builder here uses that order.
        aDialogView.SetDialogSize(nHeight, nWidth);

        aDialogView.SetOwnerView(baseview);

        aDialogView.SetDialog(dialog);

        aDialogView.SetFontColor(nTitleColor, nTxtColor);
        // All setters above must run before InitView, which builds the content view from them
        // using the handler held by tdxAppFuncs.
        dialog.setContentView(aDialogView.InitView(tdxAppFuncs.getInstance().GetHandler(), context));
        // Cancelling the dialog, for example with the back key, calls ExitView so the view can
        // tear itself down; a plain dismiss() does not trigger this listener.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                aDialogView.ExitView();
            }
        });

        // The click listener is attached after InitView and may be null for boxes without
        // callbacks.
        aDialogView.SetDialogClickListener(listener);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置显示位置
        if (nPosX >= 0 && nPosY >= 0) {
            // Both coordinates must be non-negative to pin the window: gravity switches to
            // top-left and x/y become offsets from that corner, while a -1 in either keeps the
            // default placement and ignores both.
            window.setGravity(Gravity.LEFT | Gravity.TOP);
            lp.x = nPosX;
            lp.y = nPosY;
        }
        lp.width = nWidth; // 宽度
        lp.height = nHeight; // 高度
        lp.alpha = fAlrpha; // 透明度
        // Attributes are applied before show() so the window opens at its final size and position.
        window.setAttributes(lp);
        dialog.show();
        // Returns the view rather than the Dialog; the style-based OpenDialog stores it in the
        // dialog map.
        return aDialogView;
    }

    // 创建交易对话框
    protected Dialog OpenJyDialog(Context context, UIViewBase baseView, int nFareID, String strTitle, int idView, Bundle bd) {
        // Phone trading dialogs cover the whole screen from the default placement; other layouts
        // cover the main view area on the right, e.g. a 2048×1536 screen with main view width
        // 1400, top bar 80 and bottom bar 60 gives x 648, y 80 and size 1400×1396.
        if (tdxAppFuncs.getInstance().IsPhoneStyle())
            return OpenJyDialog(context, baseView, nFareID,strTitle,idView,-1,-1,tdxAppFuncs.getInstance().GetWidth(),tdxAppFuncs.getInstance().GetHeight(),1.0f,bd);
        else
            return OpenJyDialog(context, baseView,nFareID, strTitle, idView,
                    tdxAppFuncs.getInstance().GetWidth() - tdxAppFuncs.getInstance().GetMainViewWidth(),
                    tdxAppFuncs.getInstance().GetTopBarHeight(),
                    tdxAppFuncs.getInstance().GetMainViewWidth(),
                    tdxAppFuncs.getInstance().GetHeight() - tdxAppFuncs.getInstance().GetTopBarHeight() - tdxAppFuncs.getInstance().GetBottomBarHeight(),
                    1.0f, bd);
    }

    protected Dialog OpenJyDialog(Context context, UIViewBase baseView, int nFareID, String strTitle, int idView, int nPosX, int nPosY, int nWidth, int nHeight, float alrpha, Bundle bd) {
        // 创建对话框
        final Dialog dialog = new Dialog(context,
                tdxResourceUtil.getStyleId(context, "dialog"));
        // The trading view takes nFareID as its sub-type and the owner's native view pointer, so
        // baseView must not be null.
        final UIDialogBase aDialogView = UIViewManage.CreateUIDialog(
                context,
                idView, nFareID, baseView.GetNativeViewPtr());
        aDialogView.SetMessageDialog(strTitle, null, null, null);

        // Fixed title height of 60 pixels, not scaled by the screen rate.
        int nTitleHeight = 60;
        aDialogView.SetTitleHigh(nTitleHeight);

        aDialogView.SetDialogSize(nHeight, nWidth);

        aDialogView.SetOwnerView(baseView);

        aDialogView.SetDialog(dialog);

        // The caller's bundle, possibly null, is set before InitView like the other setters.
        aDialogView.setBundleData(bd);

        // The content view is laid out to fill the dialog window in both directions.
        dialog.setContentView(aDialogView.InitView(tdxAppFuncs.getInstance().GetHandler(),context),
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                aDialogView.ExitView();
            }
        });


        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置显示位置
        if (nPosX >= 0 && nPosY >= 0) {
            window.setGravity(Gravity.LEFT | Gravity.TOP);
            lp.x = nPosX;
            lp.y = nPosY;
        }
        lp.width = nWidth;
        lp.height = nHeight;
        lp.alpha = alrpha;
        // Every trading view except login gets FLAG_NOT_TOUCH_MODAL and FLAG_NOT_FOCUSABLE, so
        // touches outside the window go to the windows behind and the dialog takes no input focus;
        // the assignment replaces the window's existing flags rather than adding to them.
        if ( idView!= UIViewDef.UIVIEW_JYVIEW_LOGIN)
            lp.flags = (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    //设置日期对话框
    protected Dialog OpenSetTimeDialog(Context context, UIViewBase baseview, int nViewType, String strTitle, int nSYear, int nSMonth, int nSDay, String btnOKText, String btnCancelText)
    {
        // Phone date pickers take 90% of the screen width and 50% of its height; other layouts use
        // 380×280 scaled by the rates, e.g. HRate 1.5 and VRate 1.2 give 570×336. Both use light
        // gray (240,240,240) as the text color, the default placement and 90% opacity.
        if(tdxAppFuncs.getInstance().IsPhoneStyle()) {
            int nRGB = Color.rgb(240, 240, 240);
            return OpenSetTimeDialogEx(context, baseview, nViewType, strTitle,
                    nSYear, nSMonth, nSDay, btnOKText, btnCancelText,
                    nRGB, 0,
                    -1, -1,
                    (int) (0.9 * tdxAppFuncs.getInstance().GetWidth()), (int) (0.5 * tdxAppFuncs.getInstance().GetHeight()),
                    0.9f);
        }
        else
        {
            int nRGB = Color.rgb(240, 240, 240);
            return OpenSetTimeDialogEx(context, baseview, nViewType, strTitle,
                    nSYear, nSMonth, nSDay, btnOKText, btnCancelText,
                    nRGB, 0,
                    -1, -1,
                    (int) (380.0f * tdxAppFuncs.getInstance().GetHRate()), (int) (280.0f * tdxAppFuncs.getInstance().GetVRate()),
                    0.9f);
        }
    }

    protected Dialog OpenSetTimeDialogEx(Context context, UIViewBase BaseView, int nViewType, String strTitle, int nSYear, int nSMonth, int nSDay, String strBtnOK, String strBtnCancel, int nTxtColor, int nBgColor, int nPosX, int nPosY, int nWidth, int nHeight, float fAlrpha) {
        // 创建对话框
        final Dialog dialog = new Dialog(context,
                tdxResourceUtil.getStyleId(context, "dialog"));
        // Date dialogs use the fixed kind UIVIEW_DIALOG_SETTIME with nViewType as the sub-type and
        // the owner's native pointer.
        final UIDialogBase aDialogView = UIViewManage.CreateUIDialog(context, UIViewDef.UIVIEW_DIALOG_SETTIME, nViewType, BaseView.GetNativeViewPtr());
        // No content text is set; the two button labels come from the caller.
        aDialogView.SetMessageDialog(strTitle, null, strBtnOK, strBtnCancel);

        int nTitleHeight = 40;
        aDialogView.SetTitleHigh(nTitleHeight);

        aDialogView.SetDialogSize(nHeight, nWidth);

        aDialogView.SetOwnerView(BaseView);

        aDialogView.SetDialog(dialog);

        // The text color goes in the first slot and 0 in the second.
        aDialogView.SetFontColor(nTxtColor, 0);
        // The initial date is set before InitView so the picker is built showing it.
        aDialogView.SetInitDate(nSYear, nSMonth, nSDay);

        dialog.setContentView(aDialogView.InitView(tdxAppFuncs.getInstance().GetHandler(),context));
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                aDialogView.ExitView();
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置显示位置
        if (nPosX >= 0 && nPosY >= 0) {
            window.setGravity(Gravity.LEFT | Gravity.TOP);
            lp.x = nPosX;
            lp.y = nPosY;
        }
        lp.width = nWidth; // 宽度
        lp.height = nHeight; // 高度
        lp.alpha = fAlrpha; // 透明度
        window.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    public Dialog tdxListViewDialog(Context context, UIViewBase baseView, int nViewType,
    		String strTitle, String strCont, String strBtnCancel, UIDialogBase.OnTdxListViewListener listener) {
        // Position comes from the Rect registered for view ID 5888, while width and height are
        // computed below instead of being taken from the Rect.
        Rect rect = tdxDialogPosMan.GetHqDialogSize(5888);
        // 创建对话框
        final Dialog dialog = new Dialog(context, tdxResourceUtil.getStyleId(context, "dialog_notice"));
        int nPosX = rect.left;
        int nPosY = rect.top;
        // The scaled edge is truncated to int before doubling, e.g. Edge 15 × HRate 1.5 = 22.5 →
        // 22, giving 1080 - 44 = 1036.
        int nWidth = tdxAppFuncs.getInstance().GetWidth() - 2 * (int) (tdxAppFuncs.getInstance().GetHRate() * tdxSizeSetV2.getInstance().GetMsgBoxEdge("Edge"));
        int nTitleHeight = (int)(tdxSizeSetV2.getInstance().GetMsgBoxEdge("TitleHeight") * tdxAppFuncs.getInstance().GetVRate());
        // Height is the scaled button height plus the scaled title height plus 60% of the screen
        // height, e.g. 50 + 45 + 1152 = 1247 on a 1920-high screen at VRate 1.0.
        int nHeight = (int) ((int) (tdxSizeSetV2.getInstance().GetMsgBoxEdge("ButtonHeight") * tdxAppFuncs.getInstance().GetVRate()) + nTitleHeight	
        		+ tdxAppFuncs.getInstance().GetHeight() * 0.6); // 宽度及高度，按默认
        final UIDialogBase aDialogView = UIViewManage.CreateUIDialog(context,
                UIViewDef.UIVIEW_DIALOG_LISTVIEW, nViewType, 0);
        // Only the title and the cancel label are filled in; content and OK label are null, and
        // the list text is set separately.
        aDialogView.SetMessageDialog(strTitle, null, null, strBtnCancel);

        aDialogView.SetTitleHigh(nTitleHeight);

        aDialogView.SetDialogSize(nHeight, nWidth);

        aDialogView.SetOwnerView(baseView);

        aDialogView.SetDialog(dialog);

        // Title and text colors come from the message-box color set instead of from parameters.
        aDialogView.SetFontColor(tdxColorSetV2.getInstance().GetMsgBoxColor("TitleTxtColor"),
                tdxColorSetV2.getInstance().GetMsgBoxColor("TxtColor"));

        // strCont is handed to the view as list content via SetListCont, not as message text.
        aDialogView.SetListCont(strCont);

        aDialogView.SetTdxListViewListener(listener);

        dialog.setContentView(aDialogView.InitView(tdxAppFuncs.getInstance().GetHandler(),context));
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                aDialogView.ExitView();
            }
        });

        // Explicitly cancelable so the back key reaches the cancel listener and ExitView.
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置显示位置
        if (nPosX >= 0 && nPosY >= 0) {
            window.setGravity(Gravity.LEFT | Gravity.TOP);
            lp.x = nPosX;
            lp.y = nPosY;
        }
        lp.width = nWidth; // 宽度
        lp.height = nHeight; // 高度

        lp.alpha = 1.0f; // 透明度
        window.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    protected Dialog OpenSingleDialog(Context context, UIViewBase baseView, int nNativePtr, int nViewID, String szTitle, int subID, String strBtnShow, String strBtnShowCancel, int listMode) {

        // Pad layouts use the Rect registered for 5888 as x, y, width and height; other layouts go
        // through OpenHqDialog. The int native pointer widens to long for the long overloads.
        if (tdxAppFuncs.getInstance().IsPadStyle()) {

            Rect rect = tdxDialogPosMan.GetHqDialogSize(5888);

            return OpenHqDialogEx(context, baseView, nNativePtr, nViewID, UIViewDef.UIVIEW_DIALOG_SINGLE, szTitle, subID, strBtnShow, strBtnShowCancel,
                    tdxColorSetV2.getInstance().GetMsgBoxColor("TitleTxtColor"), 0,
                    rect.left, rect.top, rect.right, rect.bottom,
                    1.0f, listMode);
        } else {
            return OpenHqDialog(context, baseView, nNativePtr, nViewID, UIViewDef.UIVIEW_DIALOG_SINGLE, szTitle, subID, strBtnShow, strBtnShowCancel, listMode);
        }
    }

    /**
     * Public variant taking a long native pointer, with list mode 0.
     */
    public Dialog OpenSingleDialog(Context context, UIViewBase baseView, long baseNativePtr, int nViewID, String szTitle, int subID, String strBtnShow, String strBtnShowCancel) {
        if (tdxAppFuncs.getInstance().IsPadStyle()) {
            Rect rect = tdxDialogPosMan.GetHqDialogSize(5888);
            return OpenHqDialogEx(context, baseView, baseNativePtr, nViewID, UIViewDef.UIVIEW_DIALOG_SINGLE, szTitle, subID, strBtnShow, strBtnShowCancel,
                    tdxColorSetV2.getInstance().GetMsgBoxColor("TitleTxtColor"), 0,
                    rect.left, rect.top, rect.right, rect.bottom, 1.0f, 0);
        } else {
            return OpenHqDialog(context, baseView, baseNativePtr, nViewID, UIViewDef.UIVIEW_DIALOG_SINGLE, szTitle, subID, strBtnShow, strBtnShowCancel, 0);
        }
    }

    protected Dialog OpenHqDialog(Context context, UIViewBase baseView, long baseNativePtr, int nViewID, int nViewType, String szTitle, int subID, String strBtnShow, String strBtnShowCancel)
    {
        return OpenHqDialog(context, baseView, baseNativePtr, nViewID, nViewType, szTitle, subID, strBtnShow, strBtnShowCancel, 0);
    }

    protected Dialog OpenHqDialog(Context context, UIViewBase baseView, long baseNativePtr, int nViewID, int nViewType, String szTitle,
                                  int subID, String strBtnShow, String strBtnShowCancel, int listMode) {
        // The Rect is looked up by view ID but only used off the phone; phone quote dialogs are
        // 80% of the screen each way at the default placement, e.g. 864×1536 on a 1080×1920
        // screen.
        Rect rect = tdxDialogPosMan.GetHqDialogSize(nViewID);
        if(tdxAppFuncs.getInstance().IsPhoneStyle()) {
            int nTitleColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TitleTxtColor");
            return OpenHqDialogEx(context, baseView, baseNativePtr, nViewID, nViewType,
                    szTitle, subID, strBtnShow, strBtnShowCancel,
                    nTitleColor, 0,
                    -1, -1, (int)(0.8 * tdxAppFuncs.getInstance().GetWidth()), (int)(0.8 * tdxAppFuncs.getInstance().GetHeight()), 1.0f, listMode);
        }
        else
        {
            int nTitleColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TitleTxtColor");
            return OpenHqDialogEx(context, baseView, baseNativePtr, nViewID, nViewType,
                    szTitle, subID, strBtnShow, strBtnShowCancel,
                    nTitleColor, 0,
                    rect.left, rect.top, rect.right, rect.bottom, 1.0f, listMode);
        }
    }

    protected Dialog OpenHqDialogEx(Context context, UIViewBase baseView, int nNativePtr, int nViewID, int idView, String strTitle, int idSubChange, String strCont,
                                    String strBtnOK, int uTitleColor, int uTxtColor, int nPosX, int nPosY, int nWidth, int nHeight, float alrpha) {
        // Int-pointer overload with list mode 0; the pointer widens to long.
        return OpenHqDialogEx(context, baseView, nNativePtr, nViewID, idView, strTitle, idSubChange, strCont, strBtnOK, uTitleColor, uTxtColor, nPosX, nPosY, nWidth, nHeight, alrpha, 0);
    }

    protected Dialog OpenHqDialogEx(Context context, UIViewBase baseView, long baseNativePtr, int nViewID, int idView, String strTitle, int idSubChange, String strCont,
                                    String strBtnOK, int uTitleColor, int uTxtColor, int nPosX, int nPosY, int nWidth, int nHeight, float alrpha, int listMode) {
        // 创建对话框

        Dialog dialog;
        // View IDs 4144, 4098 and 4104 use the "dialog_full" style; every other ID uses
        // "dialog_web".
        if(nViewID == 4144 || nViewID == 4098 || nViewID == 4104)
        {
            dialog = new Dialog(context,tdxResourceUtil.getStyleId(context, "dialog_full"));
        } else {
            dialog = new Dialog(context,tdxResourceUtil.getStyleId(context, "dialog_web"));
        }

        // idView selects the dialog kind, and nViewID is passed as its sub-type together with the
        // caller's native pointer.
        final UIDialogBase aDialogView = UIViewManage.CreateUIDialog(context, idView, nViewID, baseNativePtr);
        // The parameters named strCont and strBtnOK carry the callers' strBtnShow and
        // strBtnShowCancel, and fill the third and fourth slots of SetMessageDialog, which the
        // other builders use for the OK and cancel labels.
        aDialogView.SetMessageDialog(strTitle, null, strCont, strBtnOK);

        int nTitleHeight = 40;
        aDialogView.SetTitleHigh(nTitleHeight);

        aDialogView.SetDialogSize(nHeight, nWidth);

        aDialogView.SetOwnerView(baseView);

        aDialogView.SetDialog(dialog);

        // The text color is read from the color set; uTxtColor is not used as a font color but
        // goes to SetListDialInfo.
        aDialogView.SetFontColor(uTitleColor, tdxColorSetV2.getInstance().GetMsgBoxColor("TxtColor"));

        // SetListDialInfo receives uTxtColor together with the sub-change ID.
        aDialogView.SetListDialInfo(uTxtColor, idSubChange);

        aDialogView.SetListType(listMode);

        // For single-choice dialogs with view ID 4097, 4864, 5120, 4102 or 4103, a second call
        // passes ULS_SINGLE_RIGHT in place of uTxtColor.
        if(idView == UIViewDef.UIVIEW_DIALOG_SINGLE) {
            if(nViewID == 4097 || nViewID == 4864 ||
                    nViewID == 5120 || nViewID == 4102 ||
                    nViewID == 4103)
                aDialogView.SetListDialInfo(tdxViewMsgBoxUtil.ULS_SINGLE_RIGHT, idSubChange);
        }

        // The view is built first, then tdxActivity(false) is called, and only then does it become
        // the dialog's content.
        View dialogView = aDialogView.InitView(tdxAppFuncs.getInstance().GetHandler(),context);
        aDialogView.tdxActivity(false);

        dialog.setContentView(dialogView);

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                aDialogView.ExitView();
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置显示位置
        if (nPosX >= 0 && nPosY >= 0) {
            window.setGravity(Gravity.LEFT | Gravity.TOP);
            lp.x = nPosX;
            lp.y = nPosY;
        }
        lp.width = nWidth; // 宽度
        lp.height = nHeight; // 高度
        lp.alpha = alrpha; // 透明度
        window.setAttributes(lp);

        dialog.show();

        return dialog;
    }

    //打开网页对话框
    public Dialog OpenWebViewDialog(Context context,UIViewBase baseview,int nViewID,String szTitle,String strUrl) {
        // A null URL opens nothing and returns null.
        if(strUrl == null)
            return null;

        // 创建对话框
        final Dialog dialog = new Dialog(context,
                tdxResourceUtil.getStyleId(context, "dialog_web"));
        // baseview must be non-null because its native pointer is read here.
        final UIDialogBase aDialogView = UIViewManage.CreateUIDialog(context,
                UIViewDef.UIVIEW_DIALOG_WEBVIEW, nViewID, baseview.GetNativeViewPtr());

        // The view is told the full screen size, while the window itself is limited to 400×640
        // scaled below, e.g. 600×768 at rates 1.5 and 1.2.
        aDialogView.SetDialogSize(tdxAppFuncs.getInstance().GetHeight(), tdxAppFuncs.getInstance().GetWidth());
        aDialogView.SetOwnerView(baseview);
        aDialogView.SetDialog(dialog);

        dialog.setContentView(aDialogView.InitView(tdxAppFuncs.getInstance().GetHandler(), context));
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                aDialogView.ExitView();
            }
        });

        // URL and title are applied after InitView, unlike the setters in the other builders.
        aDialogView.SetLoadUrl(strUrl);
        aDialogView.SetTitle(szTitle);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // No position is set, so the window keeps its default gravity.
        lp.width = (int) (400.0f * tdxAppFuncs.getInstance().GetHRate()); // 宽度
        lp.height = (int) (640.0f * tdxAppFuncs.getInstance().GetVRate()); // 高度
        window.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    // 交易对话框，已显示时只更新内容
    protected void OpenJyWtQrDialog(Context context,UIViewBase baseview,int nViewID,int nQxktFlag,
                                    String szTitle, String strCont, int nStyle, int nTitleColor, int nTxtColor,
                                    int nPosX, int nPosY, int nWidth, int nHeight, float alrpha)
    {
        // A null title or null content does nothing.
        if(szTitle == null || strCont == null)
            return;
        // The map entry is cast to UIDialogBase; if its Dialog is still showing, only the content
        // text is replaced and no second window opens.
        UIDialogBase viewdialog = (UIDialogBase) tdxAppFuncs.getInstance().GetDialogMap().get(nViewID);
        if (viewdialog != null) {
            Dialog dialog = viewdialog.GetDialog();
            if(dialog !=null && dialog.isShowing()){
                viewdialog.SetCont(strCont);
                return;
            }
        }
        // The caller's width is replaced by 80% of the screen width, and the window height is 80%
        // of the screen height, e.g. 864×1536 on 1080×1920; SetDialogSize below still receives the
        // caller's nHeight.
        nWidth = (int)(tdxAppFuncs.getInstance().GetWidth() * 0.8);
        int nDlgHeight = (int)(tdxAppFuncs.getInstance().GetHeight() * 0.8);
        final Dialog dialog = new Dialog(context,
                tdxResourceUtil.getStyleId(context, "dialog_web"));
        final UIDialogBase aDialogView = UIViewManage.CreateUIDialog(context,
                UIViewDef.UIVIEW_DIALOG_JYWTQR, nViewID, 0);
        // Created with native pointer 0; the flag is set before the labels and before InitView.
        aDialogView.SetQxktFlag(nQxktFlag);
        // Always two buttons: "确定" (OK) and "取消" (Cancel).
        aDialogView.SetMessageDialog(szTitle, strCont, "确定", "取消");

        int nTitleHeight = 40;
        aDialogView.SetTitleHigh(nTitleHeight);

        aDialogView.SetDialogSize(nHeight, nWidth);

        aDialogView.SetOwnerView(baseview);

        aDialogView.SetDialog(dialog);

        aDialogView.SetFontColor(nTitleColor, nTxtColor);
        dialog.setContentView(aDialogView.InitView(tdxAppFuncs.getInstance().GetHandler(), context));
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                aDialogView.ExitView();
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置显示位置
        if (nPosX >= 0 && nPosY >= 0) {
            window.setGravity(Gravity.LEFT | Gravity.TOP);
            lp.x = nPosX;
            lp.y = nPosY;
        }
        lp.width = nWidth; // 宽度
        lp.height = nDlgHeight; // 高度
        lp.alpha = alrpha; // 透明度
        window.setAttributes(lp);
        dialog.show();

        // After showing, the map entry for this ID is replaced with the new view, so the next call
        // with the same ID updates it instead of opening another.
        tdxAppFuncs.getInstance().GetDialogMap().remove(nViewID);
        tdxAppFuncs.getInstance().GetDialogMap().put(nViewID, aDialogView);
    }

    protected void OpenDialog(Context context,UIViewBase baseview, int nViewID, String strTitle, String strCont, int nStyle , int nTitleColor, int nTxtColor,
                              int nPosX, int nPosY, int nWidth, int nHeight, float alrpha)
    {
        if(strTitle == null || strCont == null)
            return;
        UIDialogBase viewdialog = (UIDialogBase) tdxAppFuncs.getInstance().GetDialogMap().get(nViewID);
        if (viewdialog != null) {
            Dialog dialog = viewdialog.GetDialog();
            if(dialog !=null && dialog.isShowing()){
                viewdialog.SetCont(strCont);
                return;
            }
        }
        // The nWidth and nHeight arguments are always overwritten: phone width is 80% of the
        // screen and height 40%, 60% or 80% for content under 30, under 80, or 80 or more
        // characters, e.g. 50 characters on 1080×1920 give 864×1152.
        if(tdxAppFuncs.getInstance().IsPhoneStyle()) {
            if (strCont.length() < 30) {
                nWidth = (int) (0.8 * tdxAppFuncs.getInstance().GetWidth());
                nHeight = (int) (0.4 * tdxAppFuncs.getInstance().GetHeight());
            } else if (strCont.length() < 80) {
                nWidth = (int) (0.8 * tdxAppFuncs.getInstance().GetWidth());
                nHeight = (int) (0.6 * tdxAppFuncs.getInstance().GetHeight());
            } else {
                nWidth = (int) (0.8 * tdxAppFuncs.getInstance().GetWidth());
                nHeight = (int) (0.8 * tdxAppFuncs.getInstance().GetHeight());
            }
        }
        else {
            // Off the phone, content containing CRLF gets 450×320 scaled by the rates, and other
            // content gets 380×220.
            if(strCont.contains("\r\n")) {
                nWidth = (int) (450.0f * tdxAppFuncs.getInstance().GetHRate());
                nHeight = (int) (320.0f * tdxAppFuncs.getInstance().GetVRate());
            }
            else {
                nWidth = (int) (380.0f * tdxAppFuncs.getInstance().GetHRate());
                nHeight = (int) (220.0f * tdxAppFuncs.getInstance().GetVRate());
            }
        }
        // nStyle picks the labels: 65536 OK/Cancel, 131072 OK only, 196608 "是"/"否" (Yes/No),
        // 327680 "签约开通" with Cancel, and 262144 OK only at the full screen size, ignoring the
        // sizes computed above.
        switch (nStyle) {
            case 65536:
                viewdialog = OpenDialogEx(context, baseview, nViewID, strTitle, strCont, "确定", "取消", nTitleColor,
                        nTxtColor, nPosX, nPosY, nWidth, nHeight, alrpha, null);
                break;
            case 262144:
                // In OEM mode the OK-only styles 262144 and 131072 pass a null cancel label, so
                // OpenDialogEx toasts the content and returns null.
                viewdialog = OpenDialogEx(context, baseview, nViewID, strTitle, strCont, "确定", null, nTitleColor,
                        nTxtColor, nPosX, nPosY, tdxAppFuncs.getInstance().GetWidth(), tdxAppFuncs.getInstance().GetHeight(), alrpha, null);
                break;
            case 131072:
                viewdialog = OpenDialogEx(context, baseview, nViewID, strTitle, strCont, "确定", null, nTitleColor,
                        nTxtColor, nPosX, nPosY, nWidth, nHeight, alrpha, null);
                break;
            case 196608:
                viewdialog = OpenDialogEx(context, baseview, nViewID, strTitle, strCont, "是", "否", nTitleColor,
                        nTxtColor, nPosX, nPosY, nWidth, nHeight, alrpha, null);
                break;
            case 327680:
                viewdialog = OpenDialogEx(context, baseview, nViewID, strTitle, strCont, "签约开通", "取消", nTitleColor,
                        nTxtColor, nPosX, nPosY, nWidth, nHeight, alrpha, null);
                break;
            // An unlisted style opens nothing, and viewdialog keeps what the map lookup returned:
            // a view that is not showing, or null.
            default:

                break;
        }
        // Whatever viewdialog holds, including null from OpenDialogEx, is stored back under
        // nViewID.
        tdxAppFuncs.getInstance().GetDialogMap().remove(nViewID);
        tdxAppFuncs.getInstance().GetDialogMap().put(nViewID, viewdialog);
    }
}
