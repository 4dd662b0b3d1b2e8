/*
 * Shows a four-row picker for the app's text size (small, standard, large, extra large) and stores
 * the choice as 0 to 3 under the shared preference key "textsize". InitView builds the rows, each
 * a tappable RelativeLayout holding a label and a check icon with a divider view under it, and
 * then SetTextSizeImgBack marks the stored choice. Tapping a different row saves the new value at
 * once and opens a message box tagged DIALOG_TYPE_TEXTSIZE. When onNotify later receives a result
 * of 1 for that tag, restartApplication schedules a relaunch and kills the process. ResetView
 * reapplies theme colors and check marks after a skin change.
 */
package com.syvitix.DialogView;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.toolbar.UIBottomBar;
import com.syvitix.toolbar.UITopBar;

public class SetTextSizeDialog extends UIDialogBase
{
    /**
     * One row container per size choice; rows A to D map to the stored values 0 to 3, and each row
     * is the click target for its choice.
     */
    private RelativeLayout mLayoutHorA;
    private RelativeLayout mLayoutHorB;
    private RelativeLayout mLayoutHorC;
    private RelativeLayout mLayoutHorD;

    private tdxTextView mTxt0 = null;
    private tdxTextView mTxt1 = null;
    private tdxTextView mTxt2 = null;
    private tdxTextView mTxt3 = null;
    /**
     * Check-mark holders for rows A to D. SetTextSizeImgBack puts the check image in the one
     * matching the stored value and leaves all four unchanged for an unrecognized value.
     */
    private ImageView mTxtAClick = null;
    private ImageView mTxtBClick = null;
    private ImageView mTxtCClick = null;
    private ImageView mTxtDClick = null;
    /**
     * Divider strips placed under each row and painted in mFgxColor.
     */
    private tdxTextView mFgxA = null;
    private tdxTextView mFgxB = null;
    private tdxTextView mFgxC = null;
    private tdxTextView mFgxD = null;
    private LinearLayout mShowLayout = null;
    private int mBkgColor = 0;
    private int mRowBkgColor = 0;		//列表的背景颜色
    private int mFgxColor = 0;
    private int mTextColor = 0;
    private int mRowHeight = 0;
    private int mRowBkgColor_Sel = 0;		//列表选中时的背景颜色
    /**
     * Tag passed to tdxMessageBox and compared in onNotify, so only the answer to this dialog's
     * prompt can trigger a restart.
     */
    private static final int DIALOG_TYPE_TEXTSIZE = 10; // 字体大小弹窗
    private tdxSizeSetV2.tdxFontInfo mTextSize;
    private int mCurTextSize = 1;

    public SetTextSizeDialog(Context context)
    {
        super(context);
        mPhoneTobBarTxt = "文字大小"; // 默认头部txt
        mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
        mPhoneTopbarType = 23;
        // Row height is the theme's "Height" edge scaled by the vertical rate and truncated to
        // int; for example, an edge of 45 at rate 2.0 gives 90 px.
        mRowHeight = (int) (tdxSizeSetV2.getInstance().GetSettingEdge("Height") * tdxAppFuncs.getInstance().GetVRate());
        // All four labels use this one font setting, so the labels do not preview the size they
        // stand for.
        mTextSize = tdxSizeSetV2.getInstance().GetSettingFontInfo("FontFunc");
        mBkgColor = tdxColorSetV2.getInstance().GetSettingColor("BackColor");
        mFgxColor = tdxColorSetV2.getInstance().GetSettingColor("DivideColor");
        mTextColor = tdxColorSetV2.getInstance().GetSettingColor("TxtColor");
        mRowBkgColor = tdxColorSetV2.getInstance().GetSettingColor("BackColor1");
        mRowBkgColor_Sel = tdxColorSetV2.getInstance().GetSettingColor("BackColor1_sel");
    }

    public View InitView(Handler tdxhandler, Context context)
    {
        super.InitView(tdxhandler, context);
        mHandler = tdxhandler;

        // Vertical column that holds the rows and dividers. It is both the dialog's show view and
        // the return value, and it is kept in mShowLayout so ResetView can recolor it.
        LinearLayout TmpLayout = new LinearLayout(context);
        TmpLayout.setOrientation(LinearLayout.VERTICAL);
        mShowLayout = TmpLayout;
        mShowLayout.setBackgroundColor(mBkgColor);
        SetShowView(TmpLayout);

        LinearLayout.LayoutParams LParamH = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A second params object with no margin, used for rows B to D; only row A, added with
        // LParamH, gets the top spacing set below.
        LinearLayout.LayoutParams LParamHRelative = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LParamH.topMargin = (int) (tdxSizeSetV2.getInstance().GetSettingEdge("Space") * tdxAppFuncs.getInstance().GetVRate()); // 头部预留空间
        mLayoutHorA = new RelativeLayout(context);
        mLayoutHorA.setBackgroundColor(mRowBkgColor);
        mLayoutHorB = new RelativeLayout(context);
        mLayoutHorB.setBackgroundColor(mRowBkgColor);
        mLayoutHorC = new RelativeLayout(context);
        mLayoutHorC.setBackgroundColor(mRowBkgColor);
        mLayoutHorD = new RelativeLayout(context);
        mLayoutHorD.setBackgroundColor(mRowBkgColor);

        // All four labels share this one params object: it gives them the full row height and pins
        // them left, with the theme edge as the margin.
        RelativeLayout.LayoutParams TxtParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mRowHeight);
        TxtParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        TxtParam.leftMargin = (int) (((tdxSizeSetV2.getInstance().GetSettingEdge("Edge") - (float) 0) * tdxAppFuncs.getInstance().GetHRate()));
        // The check icon is a square of 25 units scaled horizontally and truncated, so a rate of
        // 1.5 gives 37 px. It sits at the right edge and is centered vertically.
        int nSize = (int) (25 * tdxAppFuncs.getInstance().GetHRate());
        RelativeLayout.LayoutParams BtnTmpParam = new RelativeLayout.LayoutParams(nSize, nSize);
        BtnTmpParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        BtnTmpParam.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        BtnTmpParam.rightMargin = (int) (tdxSizeSetV2.getInstance().GetSettingEdge("Edge") * tdxAppFuncs.getInstance()
                .GetHRate());

        mLayoutHorA.setGravity(Gravity.CENTER);
        mLayoutHorB.setGravity(Gravity.CENTER);
        mLayoutHorC.setGravity(Gravity.CENTER);
        mLayoutHorD.setGravity(Gravity.CENTER);

        mTxt0 = new tdxTextView(context, 1);
        mTxt0.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mTextSize));
        mTxt0.setPadding(0, 0, 0, 0);
        mTxt0.setText(tdxAppFuncs.getInstance().ConvertJT2FT("小"));
        mTxt0.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mTxt0.setTextColor(mTextColor);

        mTxtAClick = new ImageView(context);
        // Each row's listener compares its value with the stored one, so tapping the row already
        // selected does nothing. Otherwise it shows the prompt and saves the new value right here
        // rather than in onNotify, so declining the restart still leaves the value stored for the
        // next launch.
        mLayoutHorA.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (GetTextSize() != 0)
                {
                    tdxMessageBox(DIALOG_TYPE_TEXTSIZE, "提示", "字体大小改变（小）,立即生效,需要重启应用,是否立即重启,否则下次生效", "确定", "取消");
                    new tdxSharedReferences(mContext).putValue("textsize",0);
                }
            }
        });
        mLayoutHorA.addView(mTxt0, TxtParam);
        mLayoutHorA.addView(mTxtAClick, BtnTmpParam);
        // Replaces the plain row color set above with the drawable built from the normal and
        // selected row colors.
        mLayoutHorA.setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(mRowBkgColor, mRowBkgColor_Sel));
        mTxt1 = new tdxTextView(context, 1);
        mTxt1.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mTextSize));
        mTxt1.setText(tdxAppFuncs.getInstance().ConvertJT2FT("标准"));
        mTxt1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mTxt1.setTextColor(mTextColor);
        mTxt1.setPadding(0, 0, 0, 0);

        mTxtBClick = new ImageView(context);
        // Same pattern for standard (1). A stored -1 also counts as different here, so tapping
        // this row while on the default still prompts and writes 1.
        mLayoutHorB.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (GetTextSize() != 1)
                {
                    tdxMessageBox(DIALOG_TYPE_TEXTSIZE, "提示", "字体大小改变（标准）,立即生效,需要重启应用,是否立即重启,否则下次生效", "确定", "取消");
                    new tdxSharedReferences(mContext).putValue("textsize",1);
                }
            }
        });
        mLayoutHorB.addView(mTxt1, TxtParam);
        mLayoutHorB.addView(mTxtBClick, BtnTmpParam);
        mLayoutHorB.setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(mRowBkgColor, mRowBkgColor_Sel));

        mTxt2 = new tdxTextView(context, 1);
        mTxt2.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mTextSize));
        mTxt2.setText(tdxAppFuncs.getInstance().ConvertJT2FT("大"));
        mTxt2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mTxt2.setTextColor(mTextColor);
        mTxt2.setPadding(0, 0, 0, 0);

        mTxtCClick = new ImageView(context);
        mLayoutHorC.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (GetTextSize() != 2)
                {
                    tdxMessageBox(DIALOG_TYPE_TEXTSIZE, "提示", "字体大小改变（大）,立即生效,需要重启应用,是否立即重启,否则下次生效", "确定", "取消");
                    new tdxSharedReferences(mContext).putValue("textsize",2);
                }
            }
        });
        mLayoutHorC.addView(mTxt2, TxtParam);
        mLayoutHorC.addView(mTxtCClick, BtnTmpParam);
        mLayoutHorC.setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(mRowBkgColor, mRowBkgColor_Sel));
        mTxt3 = new tdxTextView(context, 1);
        mTxt3.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mTextSize));
        mTxt3.setText(tdxAppFuncs.getInstance().ConvertJT2FT("超大"));
        mTxt3.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mTxt3.setTextColor(mTextColor);
        mTxt3.setPadding(0, 0, 0, 0);
        mTxtDClick = new ImageView(context);
        mLayoutHorD.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (GetTextSize()!=3)
                {
                    tdxMessageBox(DIALOG_TYPE_TEXTSIZE, "提示", "字体大小改变(超大),立即生效,需要重启应用,是否立即重启,否则下次生效", "确定", "取消");
                    new tdxSharedReferences(mContext).putValue("textsize",3);
                }
            }
        });
        mLayoutHorD.addView(mTxt3, TxtParam);
        mLayoutHorD.addView(mTxtDClick, BtnTmpParam);
        mLayoutHorD.setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(mRowBkgColor, mRowBkgColor_Sel));
        // Dividers are one pixel tall in the layout, whatever the screen rate.
        LinearLayout.LayoutParams LParamFgx = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        mFgxA = new tdxTextView(context, (int) (1 * tdxAppFuncs.getInstance().GetVRate()));
        mFgxA.setBackgroundColor(mFgxColor);
        mFgxB = new tdxTextView(context, (int) (1 * tdxAppFuncs.getInstance().GetVRate()));
        mFgxB.setBackgroundColor(mFgxColor);
        mFgxC = new tdxTextView(context, (int) (1 * tdxAppFuncs.getInstance().GetVRate()));
        mFgxC.setBackgroundColor(mFgxColor);
        mFgxD = new tdxTextView(context, (int) (1 * tdxAppFuncs.getInstance().GetVRate()));
        mFgxD.setBackgroundColor(mFgxColor);
        // Rows and dividers alternate, starting with row A and ending with a divider under row D.
        TmpLayout.addView(mLayoutHorA, LParamH);
        TmpLayout.addView(mFgxA, LParamFgx);
        TmpLayout.addView(mLayoutHorB, LParamHRelative);
        TmpLayout.addView(mFgxB, LParamFgx);
        TmpLayout.addView(mLayoutHorC, LParamHRelative);
        TmpLayout.addView(mFgxC, LParamFgx);
        TmpLayout.addView(mLayoutHorD, LParamHRelative);
        TmpLayout.addView(mFgxD, LParamFgx);
        // Must run after the four check views exist, since it writes into each of them.
        SetTextSizeImgBack();
        return TmpLayout;
    }

    /**
     * Reloads the theme colors and repaints the dividers, column and rows with them. It then
     * refreshes the check marks and the shared top and bottom bars when they are present, and
     * finishes with ExitByGoBack.
     */
    public void ResetView()
    {
        mBkgColor = tdxColorSetV2.getInstance().GetSettingColor("BackColor");
        mFgxColor = tdxColorSetV2.getInstance().GetSettingColor("DivideColor");
        mTextColor = tdxColorSetV2.getInstance().GetSettingColor("TxtColor");
        mRowBkgColor = tdxColorSetV2.getInstance().GetSettingColor("BackColor1");
        SetTextSizeImgBack();
        mFgxA.setBackgroundColor(mFgxColor);
        mFgxB.setBackgroundColor(mFgxColor);
        mFgxC.setBackgroundColor(mFgxColor);
        mFgxD.setBackgroundColor(mFgxColor);
        mShowLayout.setBackgroundColor(mBkgColor);
        mLayoutHorA.setBackgroundColor(mRowBkgColor);
        mLayoutHorB.setBackgroundColor(mRowBkgColor);
        mLayoutHorC.setBackgroundColor(mRowBkgColor);
        mLayoutHorD.setBackgroundColor(mRowBkgColor);
        // The bars come from the global view manager and may be absent, hence the null checks.
        UITopBar pTopBar = tdxAppFuncs.getInstance().GetViewManage().GetTopBar();
        if (pTopBar != null)
        {
            pTopBar.ResetView();
        }
        UIBottomBar pBottomBar = tdxAppFuncs.getInstance().GetViewManage().GetBottomBar();
        if (pBottomBar != null)
        {
            pBottomBar.ResetView();
        }
        ExitByGoBack();
    }
    //获取当前字体大小类型
    private int GetTextSize()
    {
        // The value is read fresh from preferences on every call, so a value just written by one
        // row click is seen by the next click.
        int nTextSize = new tdxSharedReferences(mContext).getIntValue("textsize"); // -1:默认（标准） 0:小  1：标准 2：大  3:超大
        return nTextSize;
    }
    //更新选中图片
    private void SetTextSizeImgBack()
    {
        // Maps the stored value to a row: 0 to A, 1 and -1 to B, 2 to C, and 3 to D. For example,
        // a stored 2 shows the check only on row C; any other value changes no icon.
        int nTextSize = new tdxSharedReferences(mContext).getIntValue("textsize");
        if (nTextSize==0)
        {
            mTxtAClick.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_check"));
            mTxtBClick.setImageBitmap(null);
            mTxtCClick.setImageBitmap(null);
            mTxtDClick.setImageBitmap(null);
        }
        else if (nTextSize==1)
        {
            mTxtAClick.setImageBitmap(null);
            mTxtBClick.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_check"));
            mTxtCClick.setImageBitmap(null);
            mTxtDClick.setImageBitmap(null);
        }
        else if (nTextSize==2)
        {
            mTxtAClick.setImageBitmap(null);
            mTxtBClick.setImageBitmap(null);
            mTxtCClick.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_check"));
            mTxtDClick.setImageBitmap(null);
        }
        else if (nTextSize==3)
        {
            mTxtAClick.setImageBitmap(null);
            mTxtBClick.setImageBitmap(null);
            mTxtCClick.setImageBitmap(null);
            mTxtDClick.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_check"));
        }
        else if (nTextSize==-1)
        {
            mTxtAClick.setImageBitmap(null);
            mTxtBClick.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_check"));
            mTxtCClick.setImageBitmap(null);
            mTxtDClick.setImageBitmap(null);
        }
    }

    public int onNotify(int nID, tdxParam tdxParam, long lParamHandle)
    {
        // Only this notification ID with parameters is handled. Parameter 0 is the dialog tag and
        // parameter 1 is the answer; both must be numeric strings, because Integer.valueOf throws
        // NumberFormatException otherwise.
        if (nID == 1342177283 && tdxParam != null)
        {
            int nDialogType = Integer.valueOf(tdxParam.getParamByNo(0));
            int nResult = Integer.valueOf(tdxParam.getParamByNo(1));
            // A result of 1 for the text size prompt restarts the app. Any other result does
            // nothing here, which leaves the already saved size for the next launch.
            if ((nResult == 1) && (nDialogType == DIALOG_TYPE_TEXTSIZE))
            {
                //重启应用
                restartApplication();
            }
        }
        // Every notification still reaches the base class, including the one handled above.
        return super.onNotify(nID, tdxParam, lParamHandle);
    }

    public void ExitView()
    {
        super.ExitView();
    }

    /**
     * Schedules the launcher activity, loaded by name, to start 100 ms from now through
     * AlarmManager, then kills the current process so the relaunch starts fresh and reads the new
     * size. If the class is not found, the stack trace is printed and nothing restarts.
     */
    private void restartApplication()
    {
        try
        {
            Class activityName = Class.forName("com.syvitix.Android.TdxAndroidActivity");
            Context context = mContext.getApplicationContext();
            Intent intent = new Intent(context, activityName);
            // FLAG_CANCEL_CURRENT replaces any pending intent already registered for the same
            // activity and request code 0.
            PendingIntent restartIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager manager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            // The alarm has to be set before killProcess, because killing its own process does not
            // return.
            manager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, restartIntent);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
    }
}
