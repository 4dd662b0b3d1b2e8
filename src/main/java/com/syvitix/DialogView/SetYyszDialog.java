/*
 * A settings dialog that switches the app between simplified and traditional Chinese text. The
 * constructor reads sizes and colors from the size and color singletons. InitView then builds a
 * vertical list of two tappable rows, each with a label and a check image, with a divider under
 * each row. Tapping the row that is not selected flips the IsFtVersion flag and saves the choice
 * as UseFt. It then calls ResetView, which moves the check mark, re-reads colors, resets the top
 * bar, bottom bar and cached frames, and goes back. ResetView uses the views built by InitView, so
 * it can only run after InitView.
 */
package com.syvitix.DialogView;

import android.content.Context;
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
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.toolbar.UIBottomBar;
import com.syvitix.toolbar.UITopBar;

public class SetYyszDialog extends UIDialogBase {
    /**
     * Row containers: A is the simplified row and B the traditional row. Each holds a label on the
     * left and a check image on the right.
     */
    private RelativeLayout mLayoutHorA;
    private RelativeLayout mLayoutHorB;
    /**
     * Row labels. Their text goes through ConvertJT2FT, so it follows the script active when
     * InitView runs.
     */
    private tdxTextView mTxtA = null;
    private tdxTextView mTxtB = null;
    /**
     * Check images. Only the one for the active script holds a picture; the other stays empty.
     */
    private ImageView mTxtAClick = null;
    private ImageView mTxtBClick = null;
    /**
     * One-unit divider lines, added under row A and under row B.
     */
    private tdxTextView mFgxA = null;
    private tdxTextView mFgxB = null;

    /**
     * Root vertical layout registered with SetShowView. ResetView repaints its background.
     */
    private LinearLayout mShowLayout = null;
    //配色数据
    private int mBkgColor = 0, mRowBkgColor = 0, mFgxColor = 0,
            mTextColor = 0, mRowHeight = 0,
            mRowBkgColor_Sel;
    /**
     * Font info kept unconverted; each label turns it into a size through GetFontSize1080.
     */
    private tdxSizeSetV2.tdxFontInfo mTextSize;

    public SetYyszDialog(Context context) {
        super(context);
        mPhoneTobBarTxt = "语言设置";
        mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
        mPhoneTopbarType = 23;
        // The configured Height edge is scaled by the vertical rate and truncated. For example,
        // Height 44 with a rate of 1.5 gives 66 px rows.
        mRowHeight = (int) (tdxSizeSetV2.getInstance().GetSettingEdge("Height") * tdxAppFuncs.getInstance().GetVRate());

        mTextSize = tdxSizeSetV2.getInstance().GetSettingFontInfo("FontFunc");

        mBkgColor = tdxColorSetV2.getInstance().GetSettingColor("BackColor");
        mFgxColor = tdxColorSetV2.getInstance().GetSettingColor("DivideColor");
        mTextColor = tdxColorSetV2.getInstance().GetSettingColor("TxtColor");
        mRowBkgColor = tdxColorSetV2.getInstance().GetSettingColor("BackColor1");
        // Second color given to getBkgDrawable with the row color for the row backgrounds.
        // ResetView does not re-read it.
        mRowBkgColor_Sel = tdxColorSetV2.getInstance().GetSettingColor("BackColor1_sel");

    }

    @Override
    public View InitView(Handler pHandler, Context pContext) {
        // The base class is initialized before the handler and views are set up here.
        super.InitView(pHandler, pContext);
        mHandler = pHandler;
        mShowLayout = new LinearLayout(pContext);
        mShowLayout.setOrientation(LinearLayout.VERTICAL);
        mShowLayout.setBackgroundColor(mBkgColor);
        // The layout is registered as the dialog content while still empty; the rows are added at
        // the end of InitView.
        SetShowView(mShowLayout);


        // LPA gets a scaled Space top margin below, and LPB keeps none, so the gap appears only
        // above the first row.
        LinearLayout.LayoutParams LPA = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams LPB = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //布局间距、边距数据获取
        LPA.topMargin = (int) (tdxSizeSetV2.getInstance().GetSettingEdge("Space") * tdxAppFuncs.getInstance().GetVRate());//间距


        //行布局
        mLayoutHorA = new RelativeLayout(pContext);
        mLayoutHorA.setBackgroundColor(mRowBkgColor);
        mLayoutHorB = new RelativeLayout(pContext);
        mLayoutHorB.setBackgroundColor(mRowBkgColor);

        //文本布局
        RelativeLayout.LayoutParams LPAA = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                mRowHeight);
        // The label is pinned to the left with the Edge margin scaled horizontally, and spans the
        // full row height.
        LPAA.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        LPAA.leftMargin = (int) (tdxSizeSetV2.getInstance().GetSettingEdge("Edge") * tdxAppFuncs.getInstance().GetHRate());

        //选中图布局
        RelativeLayout.LayoutParams LPAB = new RelativeLayout.LayoutParams((int) (25 * tdxAppFuncs.getInstance().GetHRate()),
                (int) (25 * tdxAppFuncs.getInstance().GetHRate()));
        // The check icon is a square 25 units wide scaled by the horizontal rate, pinned right
        // with the same Edge margin and vertically centered.
        LPAB.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        LPAB.addRule(RelativeLayout.CENTER_VERTICAL);
        LPAB.rightMargin = (int) (tdxSizeSetV2.getInstance().GetSettingEdge("Edge") * tdxAppFuncs.getInstance().GetHRate());
        //文本1
        mTxtA = new tdxTextView(pContext, 1);
        mTxtA.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mTextSize));
        mTxtA.setText(tdxAppFuncs.getInstance().ConvertJT2FT("简体"));
        mTxtA.setTextColor(mTextColor);
        mTxtA.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mTxtA.setTextColor(mTextColor);
        mTxtA.setPadding(0, 0, 0, 0);
        //对号1
        mTxtAClick = new ImageView(pContext);
        // 当前为简体时显示选中
        if (!tdxAppFuncs.getInstance().IsFtVersion()) {
            // Row A shows the check only while the traditional flag is off.
            mTxtAClick.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_check"));
        }
        mLayoutHorA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击选中时切换为简体
                if (tdxAppFuncs.getInstance().IsFtVersion()) {
                    // Acts only when traditional is active, so tapping the already selected row
                    // does nothing. The flag is set before ResetView, which reads it to place the
                    // check mark.
                    tdxAppFuncs.getInstance().SetFtVersion(false);
                    // Saves 0 under GphoneCfg/UseFt in syscfg.json so the choice lasts.
                    tdxAppFuncs.getInstance().GetRootView().SetLocalCfg("syscfg.json", "0", "GphoneCfg", "UseFt", 0);
                    ResetView();
                }
            }
        });

        mLayoutHorA.addView(mTxtA, LPAA);
        mLayoutHorA.addView(mTxtAClick, LPAB);
        // Replaces the plain color set earlier with a drawable built from the normal and _Sel row
        // colors.
        mLayoutHorA.setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(mRowBkgColor, mRowBkgColor_Sel));


        //文本2
        mTxtB = new tdxTextView(pContext, 1);
        mTxtB.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mTextSize));
        mTxtB.setText(tdxAppFuncs.getInstance().ConvertJT2FT("繁体"));
        mTxtB.setTextColor(mTextColor);
        mTxtB.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mTxtB.setTextColor(mTextColor);
        mTxtB.setPadding(0, 0, 0, 0);
        //对号2
        mTxtBClick = new ImageView(pContext);
        // 判断使用语言版本
        if (tdxAppFuncs.getInstance().IsFtVersion()) {
            // Row B shows the check only while the traditional flag is on.
            mTxtBClick.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_check"));
        }
        mLayoutHorB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击选中时切换为繁体
                if (!tdxAppFuncs.getInstance().IsFtVersion()) {
                    // Mirrors row A: switches to traditional only when it is not active yet, and
                    // saves 1 as UseFt.
                    tdxAppFuncs.getInstance().SetFtVersion(true);
                    tdxAppFuncs.getInstance().GetRootView().SetLocalCfg("syscfg.json", "0", "GphoneCfg", "UseFt", 1);
                    ResetView();
                }
            }
        });
        // The same LayoutParams objects as row A are reused, so both rows share margins and
        // alignment.
        mLayoutHorB.addView(mTxtB, LPAA);
        mLayoutHorB.addView(mTxtBClick, LPAB);
        mLayoutHorB.setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(mRowBkgColor, mRowBkgColor_Sel));

        // Divider params are full width and one pixel high.
        LinearLayout.LayoutParams LPA1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);

        //分隔线
        mFgxA = new tdxTextView(pContext, (int) (1 * tdxAppFuncs.getInstance().GetVRate()));
        mFgxA.setBackgroundColor(mFgxColor);
        mFgxB = new tdxTextView(pContext, (int) (1 * tdxAppFuncs.getInstance().GetVRate()));
        mFgxB.setBackgroundColor(mFgxColor);


        // Final order is row A, divider, row B, divider. Only row A gets the top margin from LPA.
        mShowLayout.addView(mLayoutHorA, LPA);
        mShowLayout.addView(mFgxA, LPA1);
        mShowLayout.addView(mLayoutHorB, LPB);
        mShowLayout.addView(mFgxB, LPA1);

        return mShowLayout;
    }

    /**
     * Runs after a script switch. It clears search records, re-reads colors, moves the check image
     * to match IsFtVersion, and resets the top bar, bottom bar and cached frame views. It ends
     * with ExitByGoBack, so the dialog closes after every call.
     */
    public void ResetView() {
        tdxAppFuncs.getInstance().ClearSearchRecord();
        mBkgColor = tdxColorSetV2.getInstance().GetSettingColor("BackColor");
        mFgxColor = tdxColorSetV2.getInstance().GetSettingColor("DivideColor");
        mTextColor = tdxColorSetV2.getInstance().GetSettingColor("TxtColor");
        mRowBkgColor = tdxColorSetV2.getInstance().GetSettingColor("BackColor1");
        // The check image is set on one row and cleared on the other, so exactly one row is
        // marked.
        if (!tdxAppFuncs.getInstance().IsFtVersion()) {
            mTxtAClick.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_check"));
            mTxtBClick.setImageBitmap(null);
        } else {
            mTxtBClick.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_check"));
            mTxtAClick.setImageBitmap(null);
        }
        mFgxA.setBackgroundColor(mFgxColor);
        mFgxB.setBackgroundColor(mFgxColor);
        mShowLayout.setBackgroundColor(mBkgColor);
        // Plain colors replace the row drawables set in InitView.
        mLayoutHorA.setBackgroundColor(mRowBkgColor);
        mLayoutHorB.setBackgroundColor(mRowBkgColor);
        // 重建顶部栏
        UITopBar topBar = tdxAppFuncs.getInstance().GetViewManage().GetTopBar();
        // Each bar is reset only if the view manager currently has one.
        if (null != topBar) {
            topBar.ResetView();
        }

        // 重建底部栏
        UIBottomBar bottomBar = tdxAppFuncs.getInstance().GetViewManage().GetBottomBar();
        if (null != bottomBar) {
            bottomBar.ResetView();
        }

        // 重建缓存的框架界面
        tdxAppFuncs.getInstance().GetViewManage().ResetFrameCacheView();


        // 返回原界面
        ExitByGoBack();
    }

    /**
     * No messages are handled here; every one goes to the base class.
     */
    @Override
    public int onNotify(int nMsgId, tdxParam oParam, long lCtrlHash) {
        return super.onNotify(nMsgId, oParam, lCtrlHash);
    }

    /**
     * Adds nothing to the base exit.
     */
    @Override
    public void ExitView() {
        super.ExitView();
    }
}
