/*
 * Builds a landscape quote screen for one security on top of UIViewBase and keeps its child
 * controls in step with that security. A single ViewRcZone splits the screen into a top strip
 * (mHqGg plus a close button), an optional left list (mHpZxgList), a content area stacking
 * mFstLayout, mDrFstLayout and mFxtLayout, and a bottom bar holding the label tabs (mFxtLab) and
 * buttons. onProcessLBClick decides which of the three content layouts is visible. The current
 * security is shared state in msetcode, mstrCode and mstrName: InitCtrlZqInfo writes it and pushes
 * it into every child control. JSON messages arriving through onCallBackMsgNotify and onNotify are
 * routed to dialogs or child controls. InitView must run first, because it creates the controls
 * the other methods dereference.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxBreedLabelUtil;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxGgxxUtil;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.DialogView.HisFstDialog;
import com.syvitix.DialogViewV2.V2FxtQjtjPop;
import com.syvitix.DialogViewV2.V2SetFxtZbDialog;
import com.syvitix.ViewV2.UICallQxbdViewV2;
import com.syvitix.ViewV2.UICmfbHelpWebV2;
import com.syvitix.ViewV2.UIFstAreaViewV2;
import com.syvitix.ViewV2.UISetDrFstDayViewV2;
import com.syvitix.ViewV2.UISetFxtFqViewV2;
import com.syvitix.ViewV2.UISetPzDjViewV2;
import com.syvitix.ViewV3.UISetZszqZbViewV3;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.hqControl.mobileHpZxgAdapter;
import com.syvitix.hqControl.mobileHqGg;
import com.syvitix.hqControl.mobileZbAdapter;
import com.syvitix.javaControl.tdxImageButton;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxHorizontalListViewV2;
import com.syvitix.javaControlV2.tdxLabTextView;
import com.syvitix.javaControlV2.tdxPopupWindow;
import com.syvitix.tdxJYCC.ITdxGetJYBSInfoInterface;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIHqGgHorizontalView extends UIViewBase {

    /**
     * Node name used for every label-menu lookup in mBreedLabelCfg, and given to mFxtLab and the
     * overflow popup. onProcessLBClick ignores any node name other than this one.
     */
    private static final String FX_NODES = "FxNodes";

    /**
     * Length of mRcLayoutArray and mRcZoneArray; the code only ever reads and writes index 0.
     */
    private static final int UIHQGG_RCNUM = 1;
    /**
     * View ids and offsets: UIHQVIEW_MAIN tags mlayout, UIHQVIEW_HQZST tags mHqfstArea,
     * UIHQVIEW_HQGG tags mHqGg, and UIHQVIEW_HQFXT and UIHQVIEW_DRZST both tag controls and are
     * added to mViewType when the controls are initialised in CreateSubView.
     */
    private static final int UIHQVIEW_HQXXPK = 4097;
    private static final int UIHQVIEW_HQZST = 4098;
    private static final int UIHQVIEW_HQFXT = 4099;
    private static final int UIHQVIEW_FXTLAB = 4101;
    private static final int UIHQVIEW_HQGG = 4102;
    private static final int UIHQVIEW_FD = 4103;
    private static final int UIHQVIEW_SX = 4104;
    private static final int UIHQVIEW_CLOSE = 4105;
    private static final int UIHQVIEW_MAIN = 4100;
    private static final int UIHQVIEW_DRZST = 4112;

    /**
     * Ids given to the four content and top layouts built in initControl.
     */
    private static final int UIHQVIEW_FSTLAYOUT = 1;
    private static final int UIHQVIEW_FXTLAYOUT = 2;
    private static final int UIHQVIEW_XXPKLAYOUT = 3;
    private static final int UIHQVIEW_HQGGLAYOUT = 4;
    private static final int UIHQVIEW_DRFSTLAYOUT = 5;

    private static final int SHOW_ZST = 1;//显示分时图
    private static final int SHOW_FXT = 2; //显示分析图;

    /**
     * Root returned by InitView; the interval-statistics bar from SetFxtQjtjData is added to it
     * later, over mScrolayout.
     */
    protected RelativeLayout mShowLayout = null;
    protected LinearLayout mScrolayout = null;
    protected LinearLayout mlayout = null;
    protected LinearLayout mRcLayoutArray[] = null;
    protected ViewRcZone mRcZoneArray[] = null;

    protected LinearLayout mHqGgLayout = null;
    protected RelativeLayout mFstLayout = null;
    protected RelativeLayout mDrFstLayout = null;
    protected RelativeLayout mFxtLayout = null;

    private tdxZdyTextView mFGXtextZqL = null;
    private tdxZdyTextView mFGXtextZqR = null;
    private tdxTextView mAddDelZxg = null;
    private tdxTextView mUpZxgBtn = null;
    private tdxTextView mNextZxgBtn = null;
    private tdxLabTextView mFxtLab = null;

    private mobileDrFst mHqDrFst = null;
    private mobileHqGg mHqGg = null;
    private UIFstAreaViewV2 mHqfstArea = null;
    private mobileFxt mhqfxt = null;

    private tdxImageButton mbCloseBtn = null;
    private ArrayList<String> mPopZqArr = null;
    private ArrayList<String> mAdapterZqArr = null;
    /**
     * Pixel sizes computed once in the constructor: top strip height, bottom bar height and left
     * list width. ViewRcZone and several size calculations read them, so they must be set before
     * initLayout runs.
     */
    private int HQGG_HEIGHT = 0;
    private int BOTTOM_HEIGHT = 0;
    private int MIDLEFT_WIDTH = 0;
    /**
     * Static, so shared by every instance of this view. The constructor can only force it to true,
     * while HideShowZxgList sets it either way. ViewRcZone reads it once, when built, to decide
     * whether the left list starts visible.
     */
    private static boolean g_bHideRcMidLeft = tdxAppFuncs.HP_HIDE_ZXGLIST;

    /**
     * Names shown in mZBHorizontialList, in this order; a tapped row position indexes this array
     * directly.
     */
    private String[] m_ZB = new String[]{"VOL", "MACD", "DMA", "KDJ", "MA", "BIAS", "BIAS36", "TRIX", "BRAR", "CR", "VR", "OBV", "EMV", "RSI", "WR", "CCI", "ROC", "MTM", "BOLL", "PSY", "CHO", "DPO"};

    private tdxBreedLabelUtil.tdxBreedLabelCfg mBreedLabelCfg = null;
    private tdxBreedLabelUtil mBreedLabelUtil = null;

    private tdxZdyTextView mZQtextView = null;
    private tdxZdyTextView mZBtextView = null;
    private mobileZbAdapter mChoiceListAdapterZB = null;
    private tdxHorizontalListViewV2 mZBHorizontialList = null;
    private mobileHpZxgAdapter mHpZxgAdapter = null;
    private ListView mHpZxgList = null;

    private PopupWindow mHisFstPopWindow = null;
    private HisFstDialog mHistoryFst = null;

    private V2FxtQjtjPop mFxtQjtjPop = null;
    /**
     * Width of one tab in the bottom bar, recomputed by GetBtnWidth whenever the tab list is
     * rebuilt.
     */
    private int mBtnWidth = 0;
    /**
     * JSON text taken from the bundle by setBundleData; CreateSubView replays it through
     * onCallBackMsgNotify in non-OEM mode.
     */
    private String mstrJsonHpxx = "";

    private int msetcode = 0;
    private String mstrName = "";
    private String mstrCode = "";
    /**
     * Action of the label most recently handled by onProcessLBClick. ResetHqFxtZqInfo reads it to
     * decide whether to substitute a different security, and ProcessFxtQjtjShowState reads it to
     * detect a change of tab.
     */
    private String mCurFxNodeAction = "";
    /**
     * Chooses between two bottom-bar arrangements in initControl. It also changes the width maths
     * in GetBtnWidth and turns off the overflow split in GetAdapterInitZqArr; with false, the bar
     * holds the add, up and next buttons.
     */
    private boolean mbOldCtrlMode = false;

    /**
     * Read once in the constructor; IsLevel2Style compares it against 1 and 2.
     */
    private int mbLevel2Login = 0;

    public UIHqGgHorizontalView(Context context) {
        super(context);

        // Must run before any ViewRcZone is created, since it may set the static flag that
        // ViewRcZone reads to hide the left list.
        CheckZxgListFlag();
        // Example: if GetVRate returned 1.5, the height would be (int)79.995 = 79 pixels; the cast
        // truncates rather than rounds.
        HQGG_HEIGHT = (int) (53.33d * tdxAppFuncs.getInstance().GetVRate());
        BOTTOM_HEIGHT = (int) (59 * tdxAppFuncs.getInstance().GetHRate());
        MIDLEFT_WIDTH = tdxAppFuncs.getInstance().GetValueByVRate(90);

        mRcLayoutArray = new LinearLayout[UIHQGG_RCNUM];
        mRcZoneArray = new ViewRcZone[UIHQGG_RCNUM];

        mBreedLabelUtil = tdxBreedLabelUtil.getInstance();

        mPopZqArr = new ArrayList<String>(0);
        mAdapterZqArr = new ArrayList<String>(0);


        mbLevel2Login = tdxAppFuncs.getInstance().IsLevel2Login();

        // In OEM mode this registration is paired with UnRegiestSetDjInfoCallBackListener in
        // ExitView.
        if (tdxAppFuncs.getInstance().IsOemMode()) {
            tdxAppFuncs.getInstance().GetRootView().RegiestSetDjInfoCallBackListener(this);
        }

    }

    /**
     * Sets the static hide flag to true when the scroll list is null or has at most one entry. It
     * never resets the flag to false, so a true left by HP_HIDE_ZXGLIST or an earlier instance
     * stays in place.
     */
    private void CheckZxgListFlag() {
        JSONArray jsonArr = tdxProcessHq.getInstance().GetGgScrollJsonDataArray();
        if (jsonArr == null) {
            g_bHideRcMidLeft = true;
            return;
        }

        if (jsonArr.length() <= 1) {
            g_bHideRcMidLeft = true;
        }

    }

    /**
     * Returns true if mbLevel2Login is 1 and tdxProcessHq reports support for the security. It
     * also returns true if mbLevel2Login is 2, the security is supported and setcode is 0.
     * Example: with mbLevel2Login 2 and setcode 1, the result is false even for a supported
     * security. InitCtrlZqInfo uses the result to choose 10 or 5 for SetBspNum.
     */
    public boolean IsLevel2Style(int setcode, String zqcode, String zqname) {
        if (zqcode == null)
            return false;

        boolean bL2Stk = tdxProcessHq.getInstance().GetHqggSupL2Flag(zqname, zqcode, setcode);
        if (mbLevel2Login == 1 && bL2Stk)
            return true;

        if (mbLevel2Login == 2 && bL2Stk && setcode == 0)
            return true;

        return false;
    }

    /**
     * Repeat calls return mShowLayout without rebuilding anything. On the first call the layouts
     * are built and mShowLayout is returned. The breed config is reloaded as "AGG" on every call.
     */
    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        mHandler = handler;

        mBreedLabelCfg = mBreedLabelUtil.LoadBreedCfg("AGG");

        if (mScrolayout != null)
            return mShowLayout;

        // Nesting is mShowLayout (relative) holding mScrolayout, which holds mlayout, which
        // initLayout fills with the zone's root view.
        mScrolayout = new LinearLayout(context);

        mlayout = new LinearLayout(context);
        mlayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams showlayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mlayout.setId(UIHQVIEW_MAIN);
        mlayout.setLayoutParams(showlayoutParams);

        mShowLayout = new RelativeLayout(context);

        RelativeLayout.LayoutParams firstLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mShowLayout.addView(mScrolayout, firstLayoutParams);
        // Hands the root to the base class as this view's display view, before the children are
        // attached.
        SetShowView(mShowLayout);

        mScrolayout.addView(mlayout);

        initLayout(context);

        mScrolayout.setBackgroundColor(tdxColorSetV2.getInstance().GetHPGGKColor("BackColor"));

        return mShowLayout;

    }

    /**
     * The four Init* helpers must run before initControl, because initControl places the controls
     * they create (mHpZxgList, mbCloseBtn, mAddDelZxg, mUpZxgBtn, mNextZxgBtn, mZQtextView,
     * mZBHorizontialList) into the bar and zone.
     */
    private void initLayout(Context context) {
        mRcLayoutArray[0] = new LinearLayout(context);

        mRcZoneArray[0] = new ViewRcZone(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        mRcLayoutArray[0].addView(mRcZoneArray[0].GetShowView(), lp);
        mlayout.addView(mRcLayoutArray[0]);


        InitHisFstView();
        InitZxgList();
        InitOldZbCtrl();
        InitBtnCtrl();
        initControl(context);
    }


    /**
     * Row height is one eighth of the space between the top strip and the bottom bar. Example: a
     * height of 1080 with BOTTOM_HEIGHT 59 and HQGG_HEIGHT 53 gives (1080-59-53)/8 = 121 pixels
     * per row.
     */
    private void InitZxgList() {
        int listHeight = (tdxAppFuncs.getInstance().GetHeight() - BOTTOM_HEIGHT - HQGG_HEIGHT) / 8;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mHpZxgAdapter = new mobileHpZxgAdapter(mContext);
        mHpZxgAdapter.SetHeight(listHeight);
        // Tapping a list row switches the whole screen to that security through DoZxgItemClick.
        mHpZxgAdapter.SetOnItemClickListener(new mobileHpZxgAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(String zqname, String zqcode, int setcode) {
                DoZxgItemClick(zqname, zqcode, setcode);

            }
        });

        mHpZxgList = new ListView(mContext);
        mHpZxgList.setVerticalScrollBarEnabled(false);
        mHpZxgList.setFadingEdgeLength(0);
        mHpZxgList.setAdapter(mHpZxgAdapter);
        int dividcolor = tdxColorSetV2.getInstance().GetHpZxgListColor("DivideColor");
        mHpZxgList.setDivider(new ColorDrawable(dividcolor));
        mHpZxgList.setDividerHeight(tdxAppFuncs.getInstance().GetValueByVRate(1));
        int bkcolor = tdxColorSetV2.getInstance().GetHpZxgListColor("BackColor");
        mHpZxgList.setBackgroundColor(bkcolor);
        mHpZxgList.setLayoutParams(lp);

    }

    /**
     * Keeps the current tab when switching security: it looks up the menu for mFxtLab's current
     * name and re-runs it for the new security. It does nothing while the config or the label view
     * is missing, or when the lookup fails. The interval-statistics overlay is hidden before the
     * switch.
     */
    private void DoZxgItemClick(String zqname, String zqcode, int setcode) {
        if (mBreedLabelCfg == null || mFxtLab == null)
            return;

        tdxBreedLabelUtil.tdxBreedLabelMenu lbMenu = mBreedLabelCfg.GetLbMenu(FX_NODES, mFxtLab.GetCurMenuName());
        if (lbMenu == null || zqcode == null)
            return;

        CloseFxtQjtj();
        InitCtrlZqInfo(zqname, zqcode, setcode);
        onProcessLBClick(FX_NODES, lbMenu);
    }

    /**
     * Moves the list adapter's highlight to the given security; a no-op before InitZxgList has
     * run.
     */
    private void SetAdapterCurZxg(String zqcode, int setcode) {
        if (mHpZxgAdapter != null) {
            mHpZxgAdapter.SetCurPos(zqcode, setcode);
        }
    }

    /**
     * Builds the close button and the three icon-only buttons for the bottom bar. Each icon button
     * has empty text, size 0 and transparent text, so only its background drawable shows.
     */
    public void InitBtnCtrl() {
        mbCloseBtn = new tdxImageButton(mContext);
        mbCloseBtn.setImgPadding(0, 0, 0, 0);
        mbCloseBtn.getBackground().setAlpha(0);
        mbCloseBtn.SetResName("hp_close", "hp_close");
        mbCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mhqfxt is created later, in CreateSubView, so this handler relies on InitView
                // having finished before the first tap.
                mhqfxt.OnCtrlNotify(268488758, null);
            }
        });

        mAddDelZxg = new tdxTextView(mContext, tdxTextView.NO_PADDING);
        mAddDelZxg.setText("");
        mAddDelZxg.setTextSize(0);
        mAddDelZxg.setHeight(tdxAppFuncs.getInstance().GetCtrlHeight());
        mAddDelZxg.SetCommboxFlag(true);
        mAddDelZxg.setGravity(Gravity.CENTER);
        mAddDelZxg.setTextColor(Color.TRANSPARENT);
        mAddDelZxg.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("hp_zxg_add"));
        mAddDelZxg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is refreshed after the toggle so that it reflects the new membership;
                // reversing the two calls would show the previous state.
                ClickAddDelZxg(mstrCode, msetcode);
                SetAddDelIcon(mstrCode, msetcode);
            }
        });

        mUpZxgBtn = new tdxTextView(mContext, tdxTextView.NO_PADDING);
        mUpZxgBtn.setText("");
        mUpZxgBtn.setTextSize(0);
        mUpZxgBtn.setHeight(tdxAppFuncs.getInstance().GetCtrlHeight());
        mUpZxgBtn.SetCommboxFlag(true);
        mUpZxgBtn.setGravity(Gravity.CENTER);
        mUpZxgBtn.setTextColor(Color.TRANSPARENT);
        mUpZxgBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("hp_zxg_up"));
        mUpZxgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false steps to the previous entry of the scroll list and true to the next;
                // ProcessChangeGg wraps at both ends.
                ProcessChangeGg(false);
            }
        });

        mNextZxgBtn = new tdxTextView(mContext, tdxTextView.NO_PADDING);
        mNextZxgBtn.setText("");
        mNextZxgBtn.setTextSize(0);
        mNextZxgBtn.setHeight(tdxAppFuncs.getInstance().GetCtrlHeight());
        mNextZxgBtn.SetCommboxFlag(true);
        mNextZxgBtn.setGravity(Gravity.CENTER);
        mNextZxgBtn.setTextColor(Color.TRANSPARENT);
        mNextZxgBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("hp_zxg_down"));
        mNextZxgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProcessChangeGg(true);
            }
        });

    }

    /**
     * Builds the alternative tab controls used when mbOldCtrlMode is true. mZBtextView and the
     * horizontal list start GONE; onProcessLBClick later shows mZBtextView for chart actions.
     */
    private void InitOldZbCtrl() {
        mZQtextView = new tdxZdyTextView(mContext);
        mZQtextView.setTextAlign(4352);
        mZQtextView.SetCommboxFlag(true);
        mZQtextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT("周期"));
        mZQtextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(31));
        mZQtextView.setTextColor(tdxColorSetV2.getInstance().GetHPGGKColor("BtnTxtColor_Sel"));
        mZQtextView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("hp_lab_fix"));
        mZQtextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ClickZQ();

            }

        });
        mZBtextView = new tdxZdyTextView(mContext);
        mZBtextView.setVisibility(View.GONE);
        mZBtextView.setTextAlign(4352);
        mZBtextView.SetCommboxFlag(true);
        mZBtextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT("指标"));
        mZBtextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(31));
        mZBtextView.setTextColor(tdxColorSetV2.getInstance().GetHPGGKColor("BtnTxtColor_Sel"));
        mZBtextView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("hp_lab_fix"));
        mZBtextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ClickZB();
            }

        });

        // The adapter starts with width 0; initControl and SetBreedType later set it to mBtnWidth.
        mChoiceListAdapterZB = new mobileZbAdapter(mContext, m_ZB);
        mChoiceListAdapterZB.SetWidth(0);

        mZBHorizontialList = new tdxHorizontalListViewV2(mContext, mHandler);
        mZBHorizontialList.setVisibility(View.GONE);
        mZBHorizontialList.setBackgroundColor(tdxColorSetV2.getInstance().GetHPGGKColor("BackColor"));
        mZBHorizontialList.setAdapter(mChoiceListAdapterZB);
        mZBHorizontialList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mhqfxt != null) {
                    // The bounds check keeps the position from indexing past m_ZB. The adapter
                    // highlight is still moved even when mhqfxt is null.
                    if (-1 < position && position < m_ZB.length)
                        mhqfxt.ResetZb(1, m_ZB[position]);
                }

                if (mChoiceListAdapterZB != null) {
                    mChoiceListAdapterZB.SetCurPosByIndex(position);
                }
            }
        });

    }

    /**
     * Chooses the delete icon when the security is already in the list and the add icon otherwise;
     * a null code leaves the icon as it is.
     */
    private void SetAddDelIcon(String zqcode, int setcode) {
        if (mAddDelZxg == null || zqcode == null)
            return;

        if (tdxAppFuncs.getInstance().IsInZxg(zqcode, setcode)) {
            mAddDelZxg.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("hp_zxg_del"));
        } else {
            mAddDelZxg.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("hp_zxg_add"));
        }
    }

    /**
     * Toggles membership: an existing entry is deleted and a missing one added, each followed by a
     * short toast. A null or empty code does nothing.
     */
    private void ClickAddDelZxg(String zqcode, int setcode) {
        if (zqcode == null || zqcode.isEmpty())
            return;

        if (tdxAppFuncs.getInstance().IsInZxg(zqcode, setcode)) {
            tdxAppFuncs.getInstance().DelZxg(zqcode, setcode);
            Toast.makeText(mContext, "自选股删除成功.", Toast.LENGTH_SHORT).show();
        } else {
            tdxAppFuncs.getInstance().AddZxg(zqcode, setcode);
            Toast.makeText(mContext, "自选股添加成功.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * If mZBtextView is not on screen, the label row is always shown and the list hidden.
     * Otherwise the two swap: a visible label row gives way to the list, and a hidden one comes
     * back.
     */
    private void ClickZQ() {
        InitAdapterZbCurPos();

        if (mZBtextView.isShown() == false) {
            mZBHorizontialList.setVisibility(View.GONE);
            mFxtLab.GetShowView().setVisibility(View.VISIBLE);
        } else {
            if (mFxtLab.GetShowView().isShown() == true) {
                mZBHorizontialList.setVisibility(View.VISIBLE);
                mFxtLab.GetShowView().setVisibility(View.GONE);
            } else {
                mZBHorizontialList.setVisibility(View.GONE);
                mFxtLab.GetShowView().setVisibility(View.VISIBLE);
            }
        }

        // Visibility changes inside the zone need a new layout pass on its root for the freed
        // space to be reassigned.
        mRcZoneArray[0].mLayout.requestLayout();
    }

    /**
     * Swaps the label row and the indicator list, whichever of the two is currently showing.
     */
    private void ClickZB() {
        InitAdapterZbCurPos();

        if (mZBHorizontialList.isShown()) {
            mFxtLab.GetShowView().setVisibility(View.VISIBLE);
            mZBHorizontialList.setVisibility(View.GONE);
        } else {
            mFxtLab.GetShowView().setVisibility(View.GONE);
            mZBHorizontialList.setVisibility(View.VISIBLE);
        }

        mRcZoneArray[0].mLayout.requestLayout();
    }

    /**
     * Asks mhqfxt for its current indicator; does nothing before CreateSubView has created it.
     */
    private void InitAdapterZbCurPos() {
        if (mhqfxt == null)
            return;

        mhqfxt.GetCurRcZb();
    }

    /**
     * Steps through the shared scroll list relative to the current security. A null list or one
     * with one entry or fewer only shows a toast.
     */
    private void ProcessChangeGg(boolean bnext) {
        JSONArray jsonArr = tdxProcessHq.getInstance().GetGgScrollJsonDataArray();
        if (jsonArr == null || jsonArr.length() <= 1) {
            Toast.makeText(mContext, "无列表可切换", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            int nNewIndex = 0;
            int nCurIndex = -1;
            int nNums = jsonArr.length();
            // Linear search for the entry whose setcode and code both equal the current ones;
            // nCurIndex stays -1 when nothing matches.
            for (int i = 0; i < nNums; i++) {
                tdxGgxxUtil toGgxxUtil = new tdxGgxxUtil(jsonArr.optString(i, ""));
                if (toGgxxUtil.mSetCode == msetcode
                        && toGgxxUtil.mszZqdm.contentEquals(mstrCode)) {
                    nCurIndex = i;
                    break;
                }
            }

            // current stock not in the list: switch to the first entry
            if (nCurIndex >= 0) {
                // Wraps at both ends. Example with 5 entries: next from index 4 gives 0, previous
                // from 0 gives 4, and next from 2 gives 3.
                if (bnext) {
                    if (nCurIndex == nNums - 1) {
                        nNewIndex = 0;
                    } else {
                        nNewIndex = nCurIndex + 1;
                    }
                } else {
                    if (nCurIndex == 0) {
                        nNewIndex = nNums - 1;
                    } else {
                        nNewIndex = nCurIndex - 1;
                    }

                }
            }

            tdxGgxxUtil toGgxxUtil = new tdxGgxxUtil(jsonArr.optString(nNewIndex, ""));
            // Re-runs the currently selected tab for the new security, so the user stays on the
            // same view type.
            tdxBreedLabelUtil.tdxBreedLabelMenu lbMenu = mBreedLabelCfg.GetLbMenu(FX_NODES, mFxtLab.GetCurMenuName());
            if (lbMenu == null || toGgxxUtil.mszZqdm == null)
                return;

            CloseFxtQjtj();
            InitCtrlZqInfo(toGgxxUtil.mszZqmc, toGgxxUtil.mszZqdm, toGgxxUtil.mSetCode);
            onProcessLBClick(FX_NODES, lbMenu);

            // Records the chosen entry in the shared tdxProcessHq instance after the controls have
            // been updated.
            tdxProcessHq.getInstance().SetTdxGgxxUtilHpChg(toGgxxUtil);

        } catch (Exception e) {
            // Any exception during parsing or switching ends the method silently, leaving the
            // previous security in place.
            return;
        }


    }

    /**
     * Rebuilds both name lists from the first list node of mBreedLabelCfg. With at most 8 names,
     * or with mbOldCtrlMode true, the node's list is returned as given and mPopZqArr stays empty.
     * With more than 8, entries are split between the visible tabs and the overflow popup.
     */
    private ArrayList<String> GetAdapterInitZqArr() {
        mPopZqArr.clear();
        mAdapterZqArr.clear();

        if (mBreedLabelCfg == null || mBreedLabelCfg.mListNode == null)
            return mAdapterZqArr;

        ArrayList<String> zqArr = mBreedLabelCfg.mListNode.get(0).GetItemMenuNameList(2);
        if (zqArr == null)
            return mAdapterZqArr;

        if (zqArr.size() > 8 && mbOldCtrlMode == false) {
            int j = 0;
            boolean bnomore = false;
            // LAB_POPMENU entries are skipped. LAB_FXT_1 and LAB_FXT_MINN_120 always go to the
            // popup. Once a LAB_FXT_Y entry has been placed, every later entry goes to the popup
            // too. Example with actions [LAB_ZST, LAB_FXT_1, other, LAB_FXT_Y, other]: tabs get
            // LAB_ZST, other and LAB_FXT_Y; the popup gets LAB_FXT_1 and the last entry.
            for (j = 0; j < zqArr.size(); j++) {
                String mstrName = zqArr.get(j);
                String menuaction = mBreedLabelCfg.mListNode.get(0).GetLbMenuActionByName(mstrName);
                if (menuaction.contentEquals("LAB_POPMENU"))
                    continue;

                boolean bisfxt = false;
                if (menuaction.contentEquals("LAB_FXT_1") || menuaction.contentEquals("LAB_FXT_MINN_120")) {
                    bisfxt = true;
                }

                if (bnomore == false && bisfxt == false) {
                    mAdapterZqArr.add(mstrName);
                } else {
                    mPopZqArr.add(mstrName);
                }

                if (menuaction.contentEquals("LAB_FXT_Y")) {
                    bnomore = true;
                }
            }

            // A fixed label is appended as the last tab; initControl and SetBreedType mark that
            // last position as the popup trigger when mPopZqArr is not empty.
            mAdapterZqArr.add("周期");

            zqArr = mAdapterZqArr;
        }

        return zqArr;
    }

    /**
     * Default width is GetValueByVRate(100), used for a null or empty list and for lists of 4 or
     * fewer. Otherwise, 75% of the long side minus GetValueByVRate(5) is shared out evenly.
     * Example with a long side of 1920 and GetValueByVRate(5) = 5: 1435 / 7 tabs = 205 pixels
     * each.
     */
    private int GetBtnWidth(ArrayList<String> zqArr) {
        int nRet = tdxAppFuncs.getInstance().GetValueByVRate(100);

        if (zqArr == null)
            return nRet;

        if (zqArr.size() > 0) {
            int nlistWidth = (int) (0.75 * tdxAppFuncs.getInstance().GetLongSide()) - tdxAppFuncs.getInstance().GetValueByVRate(5);

            nRet = nlistWidth / zqArr.size();

            if (mbOldCtrlMode == true) {
                nRet = tdxAppFuncs.getInstance().GetLongSide() / (zqArr.size() + 2);
            }

            if (zqArr.size() <= 4)
                nRet = tdxAppFuncs.getInstance().GetValueByVRate(100);
        }

        return nRet;
    }

    /**
     * Shows the overflow names in a popup above the bottom bar, or a toast when there are none.
     */
    private void OnZqPopMenuClick() {
        if (mPopZqArr == null || mPopZqArr.size() == 0) {
            tdxAppFuncs.getInstance().ToastTs("暂无更多周期.");
            return;
        }

        int nwidth = tdxAppFuncs.getInstance().GetValueByVRate(110);
        // Example with GetValueByVRate(x) = x and 4 names: height 4*44 - 3 = 173, item height
        // min(173/4 = 43, 55) = 43, popup height 4*43 + 5 = 177.
        int nheight = mPopZqArr.size() * tdxAppFuncs.getInstance().GetValueByVRate(44);
        nheight -= tdxAppFuncs.getInstance().GetValueByVRate(3);

        int nItemHeight = MIN(nheight / mPopZqArr.size(), tdxAppFuncs.getInstance().GetValueByVRate(55));

        tdxPopupWindow popWnd = new tdxPopupWindow(mContext, nItemHeight, false);
        popWnd.SetMenuNameList(mPopZqArr);
        popWnd.SetNodeName(FX_NODES);
        popWnd.setWidth(nwidth);
        popWnd.setHeight(mPopZqArr.size() * nItemHeight + tdxAppFuncs.getInstance().GetValueByVRate(5));

        // Anchored to the bottom with a horizontal offset of a quarter of the long side minus half
        // the popup width, and lifted by BOTTOM_HEIGHT so it sits above the bar.
        popWnd.showAtLocation(mFxtLab.GetShowView(),
                Gravity.CENTER | Gravity.BOTTOM,
                (int) (0.25 * tdxAppFuncs.getInstance().GetLongSide()) - nwidth / 2,
                BOTTOM_HEIGHT);

        popWnd.SetTdxListClickListener(new tdxPopupWindow.tdxListClickListener() {
            @Override
            public void onClick(View view) {
            }

            @Override
            public void onLabTextClick(int row, String menuNodeName,
                                       String menuItemName) {
                // A chosen overflow entry is run like a tab click, then recorded as the popup flag
                // name so that mFxtLab can show which overflow item is active.
                tdxBreedLabelUtil.tdxBreedLabelMenu lbMenu = mBreedLabelCfg.GetLbMenu(menuNodeName, menuItemName);
                if (lbMenu == null)
                    return;

                onProcessLBClick(FX_NODES, lbMenu);
                mFxtLab.SetPopMenuFlagName(lbMenu.mstrMenuName);
            }
        });

        popWnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Creates the history dialog and its popup once; ShowHisFstPop reuses them. Closing the dialog
     * dismisses the popup, and MoveCross requests are forwarded to mhqfxt.
     */
    private void InitHisFstView() {
        mHistoryFst = new HisFstDialog(mContext);
        mHistoryFst.InitView(mHandler, mContext);

        mHistoryFst.SetOnCloseListener(new HisFstDialog.OnCloseListener() {
            @Override
            public void OnClose() {
                mHisFstPopWindow.dismiss();
            }
        });

        mHistoryFst.SetOnProcessListener(new HisFstDialog.OnProcessListener() {
            @Override
            public void MoveCross(int day) {
                if (mhqfxt != null) {
                    mhqfxt.MoveCross(day);
                }
            }
        });

        // The popup takes the full screen height and is focusable.
        mHisFstPopWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                tdxAppFuncs.getInstance().GetHeight());

        mHisFstPopWindow.setFocusable(true);
        mHisFstPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });

        mHisFstPopWindow.setHeight(tdxAppFuncs.getInstance().GetHeight());

        mHisFstPopWindow.setContentView(mHistoryFst.GetShowView());
    }

    /**
     * PARAM0 holds a nested JSON string with the security. If parsing fails, the dialog keeps its
     * previous security but is still refreshed and shown.
     */
    private void ShowHisFstPop(JSONObject js) {
        if (js != null) {
            try {
                String param0Str = js.optString("PARAM0");
                JSONObject param0Js = new JSONObject(param0Str);
                String szZqname = param0Js.optString("ZQNAME", "");
                String szZqcode = param0Js.optString("ZQCODE", "");
                int nsetcode = param0Js.optInt("ZQSETCODE", 0);

                if (mHistoryFst != null) {
                    mHistoryFst.SetZqInfo(nsetcode, szZqcode,
                            szZqname);
                }

            } catch (Exception e) {

            }
        }

        if (mHistoryFst != null)
            mHistoryFst.CtrlRefresh();

        // Shown at the bottom of mlayout; the popup's full-screen height means it covers the whole
        // view.
        mHisFstPopWindow.showAtLocation(mlayout,
                Gravity.BOTTOM, 0, 0);

    }

    /**
     * Assembles the top strip, the three stacked content layouts and the bottom bar, then fills
     * the content through CreateSubView. Widths for the tab strip are computed from the tab list
     * before the bar is built.
     */
    protected void initControl(Context context) {
        LinearLayout.LayoutParams zbListParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);

        // mHqGg's container takes 92% of the long side; the close button gets the rest, with a
        // small left and top margin.
        LinearLayout.LayoutParams hqggParams = new LinearLayout.LayoutParams(
                (int) (0.92d * tdxAppFuncs.getInstance().GetLongSide()),
                LinearLayout.LayoutParams.FILL_PARENT);

        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        closeParams.setMargins((int) (15 * tdxAppFuncs.getInstance().GetHRate()), tdxAppFuncs.getInstance().GetValueByVRate(3), 0, 0);

        mHqGgLayout = new LinearLayout(context);
        mHqGgLayout.setId(UIHQVIEW_HQGGLAYOUT);

        LinearLayout mHqGgbbLayout = new LinearLayout(context);
        mHqGgbbLayout.setOrientation(LinearLayout.HORIZONTAL);
        mHqGgbbLayout.addView(mHqGgLayout, hqggParams);
        mHqGgbbLayout.addView(mbCloseBtn, closeParams);


        mFstLayout = new RelativeLayout(context);
        mFstLayout.setId(UIHQVIEW_FSTLAYOUT);

        mDrFstLayout = new RelativeLayout(context);
        mDrFstLayout.setId(UIHQVIEW_DRFSTLAYOUT);


        mFxtLayout = new RelativeLayout(context);
        mFxtLayout.setId(UIHQVIEW_FXTLAYOUT);

        // The tab list and mBtnWidth must be known here because the tab strip's width below is
        // mBtnWidth times the tab count.
        ArrayList<String> zqArr = GetAdapterInitZqArr();
        mBtnWidth = GetBtnWidth(zqArr);
        mChoiceListAdapterZB.SetWidth(mBtnWidth);

        int topH = tdxAppFuncs.getInstance().GetValueByVRate(10);
        int bottomH = tdxAppFuncs.getInstance().GetValueByVRate(5);
        int nBtnWidth = mBtnWidth * zqArr.size();
        LinearLayout mQbBar = new LinearLayout(context);

        int nInitClickWidth = tdxAppFuncs.getInstance().GetValueByVRate(40);
        int nNsxWidth = tdxAppFuncs.getInstance().GetValueByVRate(60);
        // Evenly spaces the three buttons in the right quarter of the bar. Example with a long
        // side of 1920 and GetValueByVRate(x) = x: (480 - 40 - 120) / 4 + 1 = 81 pixels of left
        // margin for each button.
        int nFixOffer = (int) (0.25 * tdxAppFuncs.getInstance().GetLongSide() - nInitClickWidth - 2 * nNsxWidth) / 4 + tdxAppFuncs.getInstance().GetValueByVRate(1);

        if (mbOldCtrlMode == true) {
            nNsxWidth = mBtnWidth;
            nFixOffer = 0;
        }
        LinearLayout.LayoutParams x2bdParams = new LinearLayout.LayoutParams(nInitClickWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        x2bdParams.setMargins(nFixOffer, topH + tdxAppFuncs.getInstance().GetValueByVRate(1),
                (int) (0 * tdxAppFuncs.getInstance().GetHRate()), bottomH + tdxAppFuncs.getInstance().GetValueByVRate(1));

        LinearLayout.LayoutParams nsxParams = new LinearLayout.LayoutParams(nNsxWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        nsxParams.setMargins(nFixOffer, topH + tdxAppFuncs.getInstance().GetValueByVRate(1),
                (int) (0 * tdxAppFuncs.getInstance().GetHRate()), bottomH + tdxAppFuncs.getInstance().GetValueByVRate(1));


        LinearLayout.LayoutParams qbParams = new LinearLayout.LayoutParams(
                nBtnWidth, LinearLayout.LayoutParams.MATCH_PARENT);

        LinearLayout.LayoutParams fgxParams = new LinearLayout.LayoutParams(
                tdxAppFuncs.getInstance().GetValueByVRate(1), LinearLayout.LayoutParams.MATCH_PARENT);

        fgxParams.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0), topH,
                (int) (0 * tdxAppFuncs.getInstance().GetHRate()), bottomH
                        + tdxAppFuncs.getInstance().GetValueByVRate(0));
        qbParams.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0), topH,
                (int) (0 * tdxAppFuncs.getInstance().GetHRate()), bottomH);

        zbListParams.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0), topH,
                (int) (0 * tdxAppFuncs.getInstance().GetHRate()), bottomH);

        mFxtLab = new tdxLabTextView(context, this);
        mFxtLab.SetBackgroundColor(tdxColorSetV2.getInstance().GetHPGGKColor("BackColor"));
        mFxtLab.SetLbTxtColor(
                tdxColorSetV2.getInstance().GetHPGGKColor("BtnTxtColor_Sel"),
                tdxColorSetV2.getInstance().GetHPGGKColor("BtnTxtColor"));
        mFxtLab.SetLbImg("hp_lab_unsel", "hp_lab_sel", "hp_lab_unsel", "hp_lab_unsel");
        mFxtLab.SetMenuNameList(zqArr);
        mFxtLab.SetPopMenuFlagNo(-1);
        // The last tab becomes the popup trigger only when GetAdapterInitZqArr put names into the
        // overflow list; -1 means no trigger.
        if (mPopZqArr != null && mPopZqArr.size() > 0)
            mFxtLab.SetPopMenuFlagNo(zqArr.size() - 1);
        // InitView is called after SetMenuNameList, so the tabs are built from the list just
        // computed.
        mFxtLab.InitView(mHandler, context);
        mFxtLab.SetNodeName(FX_NODES);
        mFxtLab.SetTdxLabTextClickListener(new tdxLabTextView.tdxLabTextClickListener() {
            @Override
            public View onCreateSecMenu(int row, String menuNodeName,
                                        String menuItemName, View preClickView) {
                return null;
            }

            @Override
            public void onLabTextClick(int row, String menuNodeName,
                                       String menuItemName, boolean IsPopMenu) {
                // mBreedLabelCfg is read at click time, so after SetBreedType reloads it, clicks
                // resolve against the new config.
                tdxBreedLabelUtil.tdxBreedLabelMenu lbMenu = mBreedLabelCfg.GetLbMenu(menuNodeName, menuItemName);
                if (lbMenu == null)
                    return;

                onProcessLBClick(FX_NODES, lbMenu);
            }

            @Override
            public void onPopMenuClick() {
                OnZqPopMenuClick();
            }
        });

        mFGXtextZqL = new tdxZdyTextView(mContext);
        mFGXtextZqL.SetCommboxFlag(true);
        mFGXtextZqL.setBackgroundColor(tdxColorSetV2.getInstance().GetHPGGKColor(
                "BtnFgxColor"));

        mFGXtextZqR = new tdxZdyTextView(mContext);
        mFGXtextZqR.SetCommboxFlag(true);
        mFGXtextZqR.setBackgroundColor(tdxColorSetV2.getInstance().GetHPGGKColor(
                "BtnFgxColor"));

        // With false, the bar is: divider, tabs, divider, add or delete button, previous and next
        // buttons. The other arrangement instead uses mZQtextView, mZBtextView and the horizontal
        // indicator list.
        if (mbOldCtrlMode == false) {
            mQbBar.addView(mFGXtextZqL, fgxParams);
            mQbBar.addView(mFxtLab.GetShowView(), qbParams);
            mQbBar.addView(mFGXtextZqR, fgxParams);
            mQbBar.addView(mAddDelZxg, x2bdParams);
            mQbBar.addView(mUpZxgBtn, nsxParams);
            mQbBar.addView(mNextZxgBtn, nsxParams);
        } else {
            mQbBar.addView(mFGXtextZqL, fgxParams);
            mQbBar.addView(mZQtextView, nsxParams);
            mQbBar.addView(mFxtLab.GetShowView(), qbParams);
            mQbBar.addView(mFGXtextZqR, fgxParams);
            mQbBar.addView(mZBtextView, nsxParams);
            mQbBar.addView(mZBHorizontialList, zbListParams);
        }

        // Places each part into the zone: the top strip, the left list, the three stacked content
        // layouts and the bottom bar.
        mRcZoneArray[0].mRcTop.addView(mHqGgbbLayout);
        mRcZoneArray[0].mRcMidLeft.addView(mHpZxgList);

        mRcZoneArray[0].mRcCont.addView(mFstLayout);
        mRcZoneArray[0].mRcCont.addView(mDrFstLayout);
        mRcZoneArray[0].mRcCont.addView(mFxtLayout);

        mRcZoneArray[0].mRcBottom.addView(mQbBar);

        // Must come last, because it adds child controls into the layouts created above.
        CreateSubView();
    }

    /**
     * Creates the three content controls and mHqGg, attaches each to its layout, and sends each
     * the same fixed message (268488760) after initialisation.
     */
    private void CreateSubView() {
        LinearLayout fxtPaddingLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams lpFxtPadding = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        lpFxtPadding.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(0), 0);
        Bundle tempBundle = new Bundle();
        tempBundle.putBoolean("viewhp", true);
        // Passes the content controls the height left between the top strip and the bottom bar.
        tempBundle.putInt("viewheight", tdxAppFuncs.getInstance().GetHeight() - HQGG_HEIGHT - BOTTOM_HEIGHT);
        mHqfstArea = new UIFstAreaViewV2(0, nNativeViewPtr, mHandler,
                mContext, this, tempBundle);
        mHqfstArea.setId(UIHQVIEW_HQZST);
        mHqfstArea.SetFstAreaHP();
        // Notifications from mHqfstArea are fed back into this view's onNotify, with
        // nNativeViewPtr as the user value.
        mHqfstArea.SetOnNotifyListener(new UIFstAreaViewV2.OnNotifyListener() {
            @Override
            public void OnNotify(int nMsgID, tdxParam pParam, long pUser) {
                onNotify(nMsgID, pParam, nNativeViewPtr);
            }
        });

        if (tdxAppFuncs.getInstance().IsOemMode()) {
            // In OEM mode a price tap sends a GGWTJY message carrying the current security, the
            // price, the direction and HPJY 1 to the OEM listener.
            mHqfstArea.SetOnPriceListener(new UIFstAreaViewV2.OnPriceListener() {
                @Override
                public void OnPriceClick(String price, String dir) {
                    if (mOemListener != null) {
                        JSONObject js = new JSONObject();
                        try {
                            js.put("ZQCODE", mstrCode);
                            js.put("ZQNAME", mstrName);
                            js.put("ZQSETCODE", msetcode);
                            js.put("ZQPRICE", price);
                            js.put("ZQDIR", dir);
                            js.put("HPJY", 1);//横屏交易
                            tdxCallBackMsg msgObj = new tdxCallBackMsg("GGWTJY");
                            msgObj.SetParam(js.toString());
                            mOemListener.onOemNotify(msgObj.GetMsgObj());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        mFstLayout.addView(mHqfstArea.GetAddView(), lp);

        mHqDrFst = new mobileDrFst(mContext);
        mHqDrFst.InitControl(mViewType + UIHQVIEW_DRZST, nNativeViewPtr, mHandler, mContext, this);
        mHqDrFst.OnCtrlNotify(268488760, null);
        mHqDrFst.setId(UIHQVIEW_DRZST);
        mDrFstLayout.addView(mHqDrFst, lp);

        mhqfxt = new mobileFxt(mContext);
        mhqfxt.InitControl(mViewType + UIHQVIEW_HQFXT, nNativeViewPtr, mHandler,
                mContext, this);
        mhqfxt.OnCtrlNotify(268488760, null);
        mhqfxt.SetCanAutoRefresh();
        mhqfxt.setId(UIHQVIEW_HQFXT);

        fxtPaddingLayout.addView(mhqfxt, lpFxtPadding);
        mFxtLayout.addView(fxtPaddingLayout, lpFxtPadding);

        // Recomputes, from the current list, the same null-or-at-most-one rule that
        // CheckZxgListFlag applies. mHqGg receives both this value and the static flag, which may
        // differ once HideShowZxgList has changed it.
        JSONArray jsonArr = tdxProcessHq.getInstance().GetGgScrollJsonDataArray();
        boolean hideZXG = false;
        if (jsonArr == null || jsonArr.length() <= 1)
            hideZXG = true;

        mHqGg = new mobileHqGg(mContext);
        mHqGg.InitControl(mViewType + UIHQVIEW_HQFXT, nNativeViewPtr, mHandler, mContext, this);
        mHqGg.OnCtrlNotify(268488760, null);
        mHqGg.SetZxgListHideState(g_bHideRcMidLeft, hideZXG);
        mHqGg.setId(UIHQVIEW_HQGG);
        mHqGgLayout.addView(mHqGg, lp);

        // Replays the bundle JSON as a gghpxx message to load the first security. When
        // mstrJsonHpxx is still empty, the JSONObject constructor throws; the exception is only
        // printed, and the view stays empty until a later message.
        if (tdxAppFuncs.getInstance().IsOemMode() == false) {
            try {
                onCallBackMsgNotify(new JSONObject(mstrJsonHpxx));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Selects the tab that matches an action name. A null or unknown action resets the label row
     * with initStat. Overflow entries go to ResetFxtLabFromPop, and a name missing from the tab
     * list also resets.
     */
    public void ResetFxtLabByAction(String menuAction) {
        if (mFxtLab == null || mBreedLabelCfg == null)
            return;

        if (menuAction == null) {
            mFxtLab.initStat();
            return;
        }

        tdxBreedLabelUtil.tdxBreedLabelMenu lbMenu = mBreedLabelCfg.GetLbMenuByAction(FX_NODES, menuAction);
        if (lbMenu == null) {
            mFxtLab.initStat();
            return;
        }

        if (ResetFxtLabFromPop(lbMenu) == true) {
            return;
        }

        if (mFxtLab.IsInNameList(lbMenu.mstrMenuName) == false) {
            mFxtLab.initStat();
        } else {
            // When SetCurMenuNameAndCallBack returns false, the menu is processed here directly.
            if (mFxtLab.SetCurMenuNameAndCallBack(lbMenu.mstrMenuName) == false) {
                onProcessLBClick(FX_NODES, lbMenu);
            }
        }
    }

    /**
     * Returns true whenever the menu's name is in mPopZqArr, even when nothing changes. The menu
     * is only run when its name differs from the current popup flag name, so repeating the same
     * action does not reload it.
     */
    private boolean ResetFxtLabFromPop(tdxBreedLabelUtil.tdxBreedLabelMenu lbMenu) {
        if (lbMenu == null || mPopZqArr == null)
            return false;

        int nFlag = 0;
        for (int j = 0; j < mPopZqArr.size(); j++) {
            String menuName = mPopZqArr.get(j);
            if (lbMenu.mstrMenuName.contentEquals(menuName)) {
                nFlag = 1;
                break;
            }
        }

        if (nFlag == 1) {
            if (mFxtLab.GetPopMenuFlagName().equals(lbMenu.mstrMenuName) == false) {
                mFxtLab.SetPopMenuFlagName(lbMenu.mstrMenuName);
                onProcessLBClick(FX_NODES, lbMenu);
            }

            return true;
        }

        return false;
    }

    /**
     * Only OEM mode reapplies colours and the close icon; in other modes the method does nothing.
     */
    public void RetSkin() {
        if (tdxAppFuncs.getInstance().IsOemMode()) {
            if (mHqfstArea != null)
                mHqfstArea.RetSkin();

            if (mFGXtextZqL != null)
                mFGXtextZqL.setBackgroundColor(tdxColorSetV2.getInstance().GetHPGGKColor(
                        "BtnFgxColor"));

            if (mFGXtextZqR != null)
                mFGXtextZqR.setBackgroundColor(tdxColorSetV2.getInstance().GetHPGGKColor(
                        "BtnFgxColor"));

            if (mScrolayout != null)
                mScrolayout.setBackgroundColor(tdxColorSetV2.getInstance().GetHPGGKColor("BackColor"));

            if (mbCloseBtn != null)
                mbCloseBtn.SetResName("hp_close", "hp_close");

            return;
        }

    }

    private void SetShowFxtCmfb(boolean bShow) {
        if (mhqfxt != null) {
            mhqfxt.SetShowCmfb(bShow);
        }
    }


    /**
     * Resets the shared initial bar count before mhqfxt re-reads its setting, so the chart uses
     * the freshly reset value.
     */
    private void InitFxtDrawNum() {
        tdxProcessHq.getInstance().InitHpKInitNum();
        if (mhqfxt != null)
            mhqfxt.CheckUserSetByKey("setfxtinitdrawnum", "1");

    }

    /**
     * A gghpxx message switches the whole screen and returns 1 without calling the base class; the
     * other types listed fall through to super. A message without MSGTYPE throws JSONException,
     * which is printed, and 0 is returned.
     */
    @Override
    protected int onCallBackMsgNotify(JSONObject js) {
        try {
            String type = js.getString("MSGTYPE");

            if (type.equalsIgnoreCase("gghpxx")) {
                // PARAM0 is itself a JSON string, so it is parsed a second time to reach the
                // security fields.
                String param0Str = js.optString("PARAM0");
                JSONObject param0Js = new JSONObject(param0Str);
                int bshow = param0Js.optInt("SHOWCMFB", 0);
                String szZqcode = param0Js.optString("ZQCODE", "");
                String szZqname = param0Js.optString("ZQNAME", "");
                int nsetcode = param0Js.optInt("ZQSETCODE", 0);
                String szLabAction = param0Js.optString("LABELPOS");
                String szbreedType = tdxProcessHq.getInstance().GetBreedTypeStr(szZqname, szZqcode, nsetcode);

                RetSkin();
                InitFxtDrawNum();
                CheckDjZqInfo();//检测定制主图指标刷新
                CheckFxtQkSL();
                CheckFxtStyle();
                SetOemListenerGgT5PK(nsetcode);
                // InitCtrlZqInfo must run before ResetFxtLabByAction: the latter may call
                // onProcessLBClick, which pushes mstrCode into mhqfxt through ResetHqFxtZqInfo.
                InitCtrlZqInfo(szZqname, szZqcode, nsetcode);
                SetShowFxtCmfb(bshow > 0 ? true : false);
                // SetBreedType rebuilds the tab list for the security's breed, so it must come
                // before ResetFxtLabByAction looks for the requested tab.
                SetBreedType(szbreedType);
                ResetFxtLabByAction(szLabAction);
                return 1;
            } else if (type.equals("ZbUpDate")) {
                if (mhqfxt != null)
                    mhqfxt.ReCalcZb(0);
            } else if (type.equalsIgnoreCase("SETZDYFSTDJ")) {
                if (mHqfstArea != null)
                    mHqfstArea.CheckDjZq();
            } else if (type.equalsIgnoreCase("SETZDYFXTDJ")) {
                if (mhqfxt != null)
                    mhqfxt.CheckDjZq();
            }

            return super.onCallBackMsgNotify(js);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return 0;
    }


    /**
     * Reloads the label config for a breed, falling back to "AGG" when none loads, and rebuilds
     * the tab strip. An empty or null breed keeps the current config and tabs.
     */
    private void SetBreedType(String breedType) {
        if (breedType == null || breedType.length() == 0)
            return;

        mBreedLabelCfg = mBreedLabelUtil.LoadBreedCfg(breedType);
        if (mBreedLabelCfg == null) {
            mBreedLabelCfg = mBreedLabelUtil.LoadBreedCfg("AGG");
        }

        ArrayList<String> zqArr = GetAdapterInitZqArr();
        mBtnWidth = GetBtnWidth(zqArr);
        mChoiceListAdapterZB.SetWidth(mBtnWidth);

        // The margins repeat topH and bottomH from initControl. The width stays 0 if zqArr is
        // null; otherwise it is mBtnWidth times the tab count.
        LinearLayout.LayoutParams qbParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        qbParams.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0), tdxAppFuncs.getInstance().GetValueByVRate(10),
                tdxAppFuncs.getInstance().GetValueByVRate(0), tdxAppFuncs.getInstance().GetValueByVRate(5));
        if (zqArr != null)
            qbParams.width = mBtnWidth * zqArr.size();

        mFxtLab.SetPopMenuFlagNo(-1);
        // mPopZqArr is only filled in the branch that returns mAdapterZqArr, so a non-empty
        // overflow list implies zqArr is non-null here.
        if (mPopZqArr != null && mPopZqArr.size() > 0)
            mFxtLab.SetPopMenuFlagNo(zqArr.size() - 1);
        mFxtLab.SetMenuNameList(zqArr);
        mFxtLab.SetNodeName(FX_NODES);
        mFxtLab.InitView(mHandler, mContext);
        mFxtLab.GetShowView().setLayoutParams(qbParams);

    }


    /**
     * Sets the shared security and pushes it into every content control. The child fields are
     * dereferenced without null checks, so this must only run after CreateSubView. The parameter
     * slots are 0 for code, 1 for name and 2 for setcode.
     */
    private void InitCtrlZqInfo(String zqname, String zqcode, int setcode) {
        tdxParam param = new tdxParam();
        param.setTdxParam(0, 3, "" + zqcode);
        param.setTdxParam(1, 3, "" + zqname);
        param.setTdxParam(2, 0, "" + setcode);

        // The fields are written before ResetHqFxtZqInfo, which reads them rather than its own
        // arguments.
        msetcode = setcode;
        mstrCode = zqcode;
        mstrName = zqname;

        ResetHqFxtZqInfo();
        mHqfstArea.SetZqInfo(setcode, zqcode, zqname);
        mHqGg.OnCtrlNotify(268488757, param);
        mHqDrFst.OnCtrlNotify(268488757, param);

        if (IsLevel2Style(setcode, zqcode, zqname)) {
            mHqfstArea.SetBspNum(10);
        } else {
            mHqfstArea.SetBspNum(5);
        }

        // Repaints after SetBspNum so that the new count shows at once.
        mHqfstArea.XxpkInvalidate();

        SetAddDelIcon(zqcode, setcode);
        SetAdapterCurZxg(zqcode, setcode);
    }

    private void ResetHqFxtZqInfo() {
        int nSetcode = msetcode;
        String szZqcode = mstrCode;
        String szZqName = mstrName;
        // LAB_QQ_BD 时改用 GetQqBdZqxx 取得的证券信息
        if (mCurFxNodeAction != null && mCurFxNodeAction.contentEquals("LAB_QQ_BD")) {
            // A failed lookup sends an empty code and setcode 0 to mhqfxt. Only mhqfxt receives
            // the substituted security; the other controls keep mstrCode.
            tdxGgxxUtil tdxgg = tdxProcessHq.getInstance().GetQqBdZqxx(mstrCode, msetcode);
            if (tdxgg != null) {
                nSetcode = tdxgg.mSetCode;
                szZqcode = tdxgg.mszZqdm;
                szZqName = tdxgg.mszZqmc;
            } else {
                nSetcode = 0;
                szZqcode = "";
                szZqName = "";
            }

        }

        tdxParam param = new tdxParam();
        param.setTdxParam(0, 3, "" + szZqcode);
        param.setTdxParam(1, 3, "" + szZqName);
        param.setTdxParam(2, 0, "" + nSetcode);

        if (mhqfxt != null) {
            mhqfxt.OnCtrlNotify(268488757, param);
        }
    }

    /**
     * In OEM mode the data comes asynchronously through SetOemJyBST. Otherwise it is read from
     * tdxProcessHq for the current security, and nothing happens without one. A null js updates
     * both charts. FROM "ZST" updates only mHqfstArea, FROM "FXT" only mhqfxt, and any other
     * value, or a parse failure, updates neither.
     */
    private void SetJyBSData(JSONObject js) {
        if (tdxAppFuncs.getInstance().IsOemMode()) {
            SetOemJyBST(js);
            return;
        }

        if (mstrCode == null || mstrCode.isEmpty())
            return;

        int bJYBST = 0;
        int bFxt = 0;
        int ndate = 0;
        if (js != null) {
            try {
                String param0Str = js.optString("PARAM0");
                JSONObject param0Js = new JSONObject(param0Str);
                String szFrom = param0Js.optString("FROM", "");
                ndate = param0Js.optInt("DATE", 0);

                if (szFrom != null && szFrom.contentEquals("ZST")) {
                    bJYBST = 1;
                }

                if (szFrom != null && szFrom.contentEquals("FXT"))
                    bFxt = 1;

            } catch (Exception e) {

            }

        } else {
            bFxt = 1;
            bJYBST = 1;
        }


        if (bFxt == 1) {
            if (mhqfxt != null) {
                mhqfxt.SetJyCccbx(tdxProcessHq.getInstance().GetHqggJyData()
                        .GetCccbxInfo(mstrCode, msetcode));
                mhqfxt.SetJyBSTData(tdxProcessHq.getInstance().GetHqggJyData()
                        .GetFxtJyBSTData(mstrCode, msetcode));
            }

        }

        // Negative dates are clamped to 0 before the lookup.
        if (ndate <= 0)
            ndate = 0;

        if (bJYBST == 1) {
            if (mHqfstArea != null) {
                mHqfstArea.SetJyCccbx(tdxProcessHq.getInstance().GetHqggJyData()
                        .GetCccbxInfo(mstrCode, msetcode));
                mHqfstArea.SetJyBSTData(tdxProcessHq.getInstance().GetHqggJyData()
                        .GetFstJyBSTData(mstrCode, msetcode, ndate));
            }
        }
    }

    /**
     * Requests trade data for the security named in the message (not mstrCode) from the interface
     * held by tdxProcessHq. FROM must be "FXT" or "ZST", and the interface must exist.
     */
    private void SetOemJyBST(JSONObject js) {
        if (js == null)
            return;

        String szFrom = "";
        String szZqcode = "";
        int nSetCode = 0;
        int nLevel = 0;
        int nbJyBST = 0;
        int nbCccbx = 0;
        int nDate = 0;
        try {
            String param0Str = js.optString("PARAM0");
            JSONObject param0Js = new JSONObject(param0Str);
            szFrom = param0Js.optString("FROM", "");
            nDate = param0Js.optInt("DATE", 0);
            nSetCode = param0Js.optInt("ZQSETCODE", 0);
            szZqcode = param0Js.optString("ZQCODE", "");
            nLevel = param0Js.optInt("LEVEL", 0);
            nbCccbx = param0Js.optInt("CCCBX", 0);
            nbJyBST = param0Js.optInt("JYBST", 0);
        } catch (Exception e) {
        }


        if (TextUtils.isEmpty(szFrom)) return;
        if (!(szFrom.contentEquals("FXT") || szFrom.contentEquals("ZST"))) return;

        final ITdxGetJYBSInfoInterface iTdxGetJyBsInfo =
                tdxProcessHq.getInstance().GetJYBSInfoINterface();
        if (iTdxGetJyBsInfo == null) return;

        try {
            JSONObject nsObj = new JSONObject();
            nsObj.put("code", szZqcode);
            nsObj.put("setcode", nSetCode);
            nsObj.put("level", nLevel);
            nsObj.put("date", nDate);
            // The caller's FROM is captured in a final local so that the asynchronous callback can
            // route its result to the chart that asked for it. Both callbacks re-check their
            // target control for null when they run.
            if (nbCccbx > 0) {
                final String szCurFrom = szFrom;
                iTdxGetJyBsInfo.GetCccbxByStkInfo(nsObj, new ITdxGetJYBSInfoInterface.tdxGetCccbxListener() {
                    @Override
                    public void onGetCccbxData(JSONObject js) {
                        if (TextUtils.equals(szCurFrom, "FXT") && mhqfxt != null) {
                            mhqfxt.SetJyCccbx(js.toString());
                        } else if (TextUtils.equals(szCurFrom, "ZST") && mHqfstArea != null) {
                            mHqfstArea.SetJyCccbx(js.toString());
                        }
                    }
                });
            }

            if (nbJyBST > 0) {
                if (szFrom.contentEquals("FXT")) {
                    iTdxGetJyBsInfo.GetFxtBSDataByStkInfo(nsObj, new ITdxGetJYBSInfoInterface.tdxGetFxtBSDataListener() {
                        @Override
                        public void onGetFxtBSData(JSONObject js) {
                            if (mhqfxt != null) {
                                mhqfxt.SetJyBSTData(js.toString());
                            }
                        }
                    });
                } else if (szFrom.contentEquals("ZST")) {
                    iTdxGetJyBsInfo.GetZstBSDataByStkInfo(nsObj, new ITdxGetJYBSInfoInterface.tdxGetZstBSDataListener() {
                        @Override
                        public void onGetZstBSData(JSONObject js) {
                            if (mHqfstArea != null) {
                                mHqfstArea.SetJyBSTData(js.toString());
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
        }

    }


    /**
     * In OEM mode the whole message is forwarded to the OEM listener; in other modes it is
     * ignored.
     */
    private void ProcessTapBSInfo(JSONObject js) {
        if (js == null) return;

        if (tdxAppFuncs.getInstance().IsOemMode() == false)
            return;

        if (mOemListener != null) {
            mOemListener.onOemNotify(js);
        }
    }

    /**
     * Acts only for setcode 71. It asks the OEM listener for a value: a result of "1" sends 1 to
     * mHqfstArea and any other result, including non-numeric text, sends 0. A null result sends
     * nothing.
     */
    private void SetOemListenerGgT5PK(int setcode) {
        if (71 != setcode) return;

        if (mOemListener != null) {
            tdxCallBackMsg tdxcbMsg = new tdxCallBackMsg("showggt5pk");
            String result = mOemListener.onOemNotify(tdxcbMsg.GetMsgObj());
            if (result != null) {
                int nvalue = 0;
                try {
                    nvalue = Integer.parseInt(result);
                } catch (Exception e) {

                }
                tdxParam outparam = new tdxParam();
                if (nvalue == 1) {
                    outparam.setTdxParam(0, 0, "1");
                } else {
                    outparam.setTdxParam(0, 0, "0");
                }
                mHqfstArea.OnCtrlNotify(268488770, outparam);
            }
        }
    }

    @Override
    public void setBundleData(Bundle data) {
        if (data == null)
            return;

        // A missing key is stored as an empty string; CreateSubView then fails to parse it and
        // loads nothing.
        mstrJsonHpxx = data.getString("GGHPXX");
        if (mstrJsonHpxx == null)
            mstrJsonHpxx = "";
    }

    /**
     * Dispatches notifications by message id. Id 268496899 carries a JSON string in parameter slot
     * 1, whose MSGTYPE selects a handler. Every branch then still calls the base class.
     */
    @Override
    public int onNotify(int nMsgID, tdxParam pParam, long pUser) {
        if (nMsgID == 268488766) {
            if (pParam != null && mHqGg != null) {
                mHqGg.OnCtrlNotify(268488766, pParam);
            }
        } else if (nMsgID == 268488767) {
            if (mHqGg != null) {
                mHqGg.OnCtrlNotify(268488767, null);
            }
        } else if (nMsgID == 268488794) {
            SetFxtZbInfo(pParam);
        } else if (nMsgID == 268488795) {
            HideShowZxgList(pParam);
        } else if (nMsgID == 268496899) {
            String param_1 = pParam.getParamByNo(1);
            try {
                JSONObject param_1_Obj = new JSONObject(param_1);
                String szType = param_1_Obj.getString("MSGTYPE");
                if (szType.equals("FXTSETZB")) {
                    SetGgfxZb(param_1_Obj);
                } else if (szType.equals("ZSTSETZB")) {
                    SetGgfxZb(param_1_Obj);
                } else if (szType.equals("HISZST")) {
                    ShowHisFstPop(param_1_Obj);
                } else if (szType.equals("REFRESHHISZST")) {
                    // Refreshes only while the history popup is showing, so a hidden popup does
                    // not reload.
                    if (mHistoryFst != null && mHisFstPopWindow.isShowing()) {
                        mHistoryFst.CtrlRefresh();
                    }
                } else if (szType.equals("CMFBHELP")) {
                    CallCmfbHelp();
                } else if (szType.equals("SETDJZQXX")) {
                    SetDjZqInfo(param_1_Obj);
                } else if (szType.equals("SETFXTFQ")) {
                    SetFxtFq(param_1_Obj);
                } else if (szType.equals("FXTQXBD")) {
                    CallQxbd(param_1_Obj);
                } else if (szType.equals("XZDRFSTDAY")) {
                    SetXzDrFstDay(param_1_Obj);
                } else if (szType.equals("HQGGJYBSDATA")) {
                    SetJyBSData(param_1_Obj);
                } else if (szType.contentEquals("HQFXTQJTJDATA")) {
                    // Unlike the other handlers, which receive the outer object, SetFxtQjtjData
                    // receives PARAM0 already parsed.
                    String tempParam0Str = param_1_Obj.optString("PARAM0");
                    JSONObject tempParam0Js = new JSONObject(tempParam0Str);
                    SetFxtQjtjData(tempParam0Js);
                } else if (szType.equals("HQGGTAPBSINFO")) {
                    ProcessTapBSInfo(param_1_Obj);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return super.onNotify(nMsgID, pParam, pUser);
    }

    /**
     * Opens the day-count dialog. When it closes, mHqDrFst re-reads its day count through
     * FixDayNum.
     */
    public void SetXzDrFstDay(JSONObject js) {
        if (js == null)
            return;

        try {
            String param0Str = js.optString("PARAM0");
            JSONObject param0Js = new JSONObject(param0Str);

            String type = param0Js.optString("TYPE", "");
            UISetDrFstDayViewV2 dialog = new UISetDrFstDayViewV2(mContext, true);
            dialog.ShowDialog(mContext);
            dialog.SetOnDialogCloseListener(new UISetDrFstDayViewV2.OnDialogCloseListener() {
                @Override
                public void OnDialogClose() {
                    if (mHqDrFst != null)
                        mHqDrFst.FixDayNum();
                }
            });
        } catch (Exception e) {

        }

    }


    /**
     * Moves the indicator list highlight to the name in AC1. A missing parameter or invalid JSON
     * leaves it unchanged.
     */
    private void SetFxtZbInfo(tdxParam pParam) {
        if (null == pParam)
            return;
        String param_1 = pParam.getParamByNo(1);
        if (param_1 == null)
            return;

        try {
            JSONObject param_1_Jsobj = new JSONObject(param_1);
            String szAc0 = param_1_Jsobj.optString("AC0", "");
            String szAc1 = param_1_Jsobj.optString("AC1", "");
            String szAc2 = param_1_Jsobj.optString("AC2", "");
            if (mChoiceListAdapterZB != null)
                mChoiceListAdapterZB.SetCurPosByName(szAc1);
        } catch (Exception e) {
            return;
        }

    }

    /**
     * Any "1" in parameter 0 shows the left list and anything else hides it, so "10" would show
     * it. The static flag is updated as well, so a ViewRcZone built later starts in the same
     * state.
     */
    private void HideShowZxgList(tdxParam pParam) {
        if (null == pParam)
            return;
        String param_0 = pParam.getParamByNo(0);
        if (param_0 == null)
            return;

        if (param_0.contains("1")) {
            if (mRcZoneArray[0] != null) {
                g_bHideRcMidLeft = false;
                mRcZoneArray[0].mRcMidLeft.setVisibility(View.VISIBLE);
                mRcZoneArray[0].mLayout.requestLayout();
            }

        } else {
            if (mRcZoneArray[0] != null) {
                g_bHideRcMidLeft = true;
                mRcZoneArray[0].mRcMidLeft.setVisibility(View.GONE);
                mRcZoneArray[0].mLayout.requestLayout();
            }
        }
    }


    /**
     * OEM mode opens UISetZszqZbViewV3 through SetZszqGgfxZb. Otherwise V2SetFxtZbDialog opens
     * with slots AC0 to AC2 and ASSIT defaulting to 1. Either way, the chosen indicator goes
     * through ProcessXzZbClick.
     */
    public void SetGgfxZb(JSONObject js) {
        if (tdxAppFuncs.getInstance().IsOemMode()) {
            SetZszqGgfxZb(js);
            return;
        }

        if (js == null)
            return;

        try {
            String param0Str = js.optString("PARAM0");
            JSONObject param0Js = new JSONObject(param0Str);

            int assit = param0Js.optInt("ASSIT", 1);
            String type = param0Js.optString("TYPE", "");

            String ac0 = param0Js.optString("AC0", "");
            String ac1 = param0Js.optString("AC1", "");
            String ac2 = param0Js.optString("AC2", "");

            JSONObject acJs = new JSONObject();
            acJs.put("0", ac0);
            acJs.put("1", ac1);
            acJs.put("2", ac2);
            V2SetFxtZbDialog dialog = new V2SetFxtZbDialog(mContext);
            dialog.SetZbAssit(type, assit, acJs);
            dialog.SetHpMode(true);
            dialog.ShowDialog();
            dialog.SetOnXzZbClickListener(new V2SetFxtZbDialog.OnXzZbClickListener() {
                @Override
                public void OnXzZbClick(String from, int ac, String zbTitle) {
                    ProcessXzZbClick(from, ac, zbTitle);
                }
            });

        } catch (Exception e) {

        }

    }

    private void SetZszqGgfxZb(JSONObject js) {
        if (js == null)
            return;

        try {
            String param0Str = js.optString("PARAM0");
            JSONObject param0Js = new JSONObject(param0Str);

            // This dialog defaults ASSIT to 2 and copies six slots, AC0 to AC5, into keys "0" to
            // "5"; missing slots become empty strings.
            int assit = param0Js.optInt("ASSIT", 2);
            String type = param0Js.optString("TYPE", "");
            JSONObject acJs = new JSONObject();
            for (int i = 0; i < 6; i++) {
                String szAc = param0Js.optString("AC" + i, "");
                acJs.put("" + i, szAc);
            }

            UISetZszqZbViewV3 dialog = new UISetZszqZbViewV3(mContext,
                    type, assit, acJs, true);
            dialog.SetOemListener(mOemListener);
            dialog.ShowDialog(mContext);
            dialog.SetOnXzZbClickListener(new UISetZszqZbViewV3.OnXzZbClickListener() {
                @Override
                public void OnXzZbClick(String from, int ac, String zbTitle) {
                    ProcessXzZbClick(from, ac, zbTitle);
                }
            });

        } catch (Exception e) {

        }

    }

    /**
     * Routes a chosen indicator by source: "FXT" to mhqfxt, "FST" to mHqfstArea, "DRZST" to
     * mHqDrFst. Any other source, or null, is ignored.
     */
    private void ProcessXzZbClick(String from, int ac, String zbTitle) {
        if (from == null)
            return;

        if (from.contentEquals("FXT")) {
            if (mhqfxt != null) {
                mhqfxt.ResetZb(ac, zbTitle);
            }
        } else if (from.contentEquals("FST")) {
            if (mHqfstArea != null) {
                mHqfstArea.XzZbClick(ac, zbTitle);
            }

        } else if (from.contentEquals("DRZST")) {
            if (mHqDrFst != null) {
                mHqDrFst.SetZbAcCode(ac, zbTitle);
            }

        }

    }


    /**
     * Opens the help web dialog only outside OEM mode.
     */
    private void CallCmfbHelp() {
        if (tdxAppFuncs.getInstance().IsOemMode())
            return;

        UICmfbHelpWebV2 webview = new UICmfbHelpWebV2(mContext);
        webview.ShowDialog();
    }

    private void CallQxbd(JSONObject js) {
        if (js == null)
            return;

        UICallQxbdViewV2 dialog = new UICallQxbdViewV2(mContext, js);
        dialog.SetHpStyle();
        dialog.ShowDialog();
    }

    /**
     * When the dialog closes, the source it reports decides which chart re-checks its overlay
     * setting: "FXT" for mhqfxt, "FST" for mHqfstArea.
     */
    public void SetDjZqInfo(JSONObject js) {
        if (js == null)
            return;

        try {
            String param0Str = js.optString("PARAM0");
            JSONObject param0Js = new JSONObject(param0Str);

            String type = param0Js.optString("TYPE", "");
            UISetPzDjViewV2 dialog = new UISetPzDjViewV2(mContext, type, true);
            dialog.ShowDialog(mContext);
            dialog.SetOnDialogCloseListener(new UISetPzDjViewV2.OnDialogCloseListener() {
                @Override
                public void OnDialogClose(String from) {
                    if (mhqfxt != null && from != null && from.contentEquals("FXT")) {
                        mhqfxt.CheckDjZq();
                    }

                    if (mHqfstArea != null && from != null && from.contentEquals("FST")) {
                        mHqfstArea.CheckDjZq();
                    }

                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * FqMark defaults to 0 when absent; the type chosen in the dialog is applied to mhqfxt on
     * close.
     */
    private void SetFxtFq(JSONObject js) {
        if (js == null)
            return;

        try {
            String param0Str = js.optString("PARAM0");
            JSONObject param0Js = new JSONObject(param0Str);

            int fqtype = param0Js.optInt("FqMark", 0);

            UISetFxtFqViewV2 dialog = new UISetFxtFqViewV2(mContext,
                    fqtype, true);
            dialog.ShowDialog(mContext);
            dialog.SetOnDialogCloseListener(new UISetFxtFqViewV2.OnDialogCloseListener() {
                @Override
                public void OnDialogClose(int nFqtype) {
                    if (mhqfxt != null) {
                        mhqfxt.ResetFq(nFqtype);
                    }
                }
            });
        } catch (Exception e) {

        }

    }


    /**
     * OEM only; both charts re-read their overlay settings.
     */
    private void CheckDjZqInfo() {
        if (tdxAppFuncs.getInstance().IsOemMode() == false)
            return;

        if (mhqfxt != null)
            mhqfxt.CheckDjZq();

        if (mHqfstArea != null)
            mHqfstArea.CheckDjZq();
    }


    /**
     * Hides the interval-statistics display only when the new action differs from the stored one,
     * so reselecting the same tab keeps it. It must run before onProcessLBClick overwrites
     * mCurFxNodeAction.
     */
    private void ProcessFxtQjtjShowState(String selMenuAction) {
        boolean bclear = false;
        if (mCurFxNodeAction != null && selMenuAction != null && !mCurFxNodeAction.contentEquals(selMenuAction))
            bclear = true;

        if (bclear && mhqfxt != null) {
            mhqfxt.SetShowQjtj(false);
        }

    }

    private void CloseFxtQjtj() {
        if (mhqfxt != null) {
            mhqfxt.SetShowQjtj(false);
        }


    }

    /**
     * Created with mFxtQjtjPop on first use. Its height alone shows or hides the bar: 0 hides it.
     */
    private RelativeLayout.LayoutParams mLP_FxtQjtjBar = null;

    /**
     * Creates the bar on first data, pinned to the top of mShowLayout with height 0. A positive
     * "hide" collapses it to 0; otherwise it opens to HQGG_HEIGHT plus GetValueByVRate(5). A
     * layout pass is requested only when the height actually changes.
     */
    private void SetFxtQjtjData(JSONObject js) {
        if (js == null)
            return;

        int nheight = HQGG_HEIGHT + tdxAppFuncs.getInstance().GetValueByVRate(5);

        int ndata = js.optInt("hide", 0);

        if (mFxtQjtjPop == null) {
            mLP_FxtQjtjBar = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, 0);
            mLP_FxtQjtjBar.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

            mFxtQjtjPop = new V2FxtQjtjPop(mContext);
            mFxtQjtjPop.SetHpMode();
            mShowLayout.addView(mFxtQjtjPop.InitView(mContext), mLP_FxtQjtjBar);
        }


        if (mFxtQjtjPop != null) {
            mFxtQjtjPop.SetData(js);
            if (ndata > 0 && mLP_FxtQjtjBar.height > 0) {
                mLP_FxtQjtjBar.height = 0;
                mShowLayout.requestLayout();
            }

            if (ndata <= 0 && mLP_FxtQjtjBar.height <= 0) {
                mLP_FxtQjtjBar.height = nheight;
                mShowLayout.requestLayout();
            }
        }

    }


    @Override
    public void SetScrollInfo(long ndatetime, int nZbNum) {
        super.SetScrollInfo(ndatetime, nZbNum);
    }

    /**
     * Applies a selected label: it tells mHqGg the mode, then shows the matching content layout
     * and loads it. Only FX_NODES is handled.
     */
    private void onProcessLBClick(String menunodename,
                                  tdxBreedLabelUtil.tdxBreedLabelMenu lbMenu) {
        String szLbAction = lbMenu.mstrAction;

        if (menunodename.equals(FX_NODES)) {
            ProcessFxtQjtjShowState(szLbAction);
            mCurFxNodeAction = szLbAction;
            if (mHqGg != null) {
                // Chart actions and LAB_QQ_BD send flag 2 to mHqGg and all other actions send 1.
                // The same parameter goes with both messages, followed by a message with no
                // parameter.
                int nresetflag = 1;
                if (mobileFxt.IsShowFxt(szLbAction) || szLbAction.contentEquals("LAB_QQ_BD"))
                    nresetflag = 2;
                tdxParam param = new tdxParam();
                param.setTdxParam(0, 0, "" + nresetflag);
                mHqGg.OnCtrlNotify(268488768, param);
                mHqGg.OnCtrlNotify(268488767, param);
                mHqGg.OnCtrlNotify(1, null);
            }

            if (szLbAction.equals("LAB_ZST")) {
                mFstLayout.setVisibility(View.VISIBLE);
                mDrFstLayout.setVisibility(View.GONE);
                mFxtLayout.setVisibility(View.GONE);
                mZBtextView.setVisibility(View.GONE);
                mZBHorizontialList.setVisibility(View.GONE);
                mFxtLab.GetShowView().setVisibility(View.VISIBLE);
                if (mHqfstArea != null) {
                    mHqfstArea.OnCtrlNotify(2, null);
                    mHqfstArea.RefreshCtrl();
                }
            } else if (szLbAction.equals("LAB_ZST_DR")) {
                mDrFstLayout.setVisibility(View.VISIBLE);
                mFstLayout.setVisibility(View.GONE);
                mFxtLayout.setVisibility(View.GONE);
                mZBtextView.setVisibility(View.GONE);
                mZBHorizontialList.setVisibility(View.GONE);
                mFxtLab.GetShowView().setVisibility(View.VISIBLE);
                if (mHqDrFst != null) {
                    mHqDrFst.OnCtrlNotify(2, null);
                }
            } else if (mobileFxt.IsShowFxt(szLbAction) || szLbAction.contentEquals("LAB_QQ_BD")) {
                mFxtLayout.setVisibility(View.VISIBLE);
                mFstLayout.setVisibility(View.GONE);
                mDrFstLayout.setVisibility(View.GONE);
                mZBtextView.setVisibility(View.VISIBLE);
                if (mhqfxt != null) {
                    ResetHqFxtZqInfo();
                    if (szLbAction.contentEquals("LAB_QQ_BD")) {
                        mhqfxt.ResetZq("LAB_FXT");
                    } else {
                        mhqfxt.ResetZq(szLbAction);
                    }
                }
            }

            // An action matching none of the three branches leaves the layouts unchanged, though
            // mCurFxNodeAction and mHqGg have already been updated.
            mRcZoneArray[0].mRcCont.requestLayout();
        }
    }


    @Override
    protected String GetCientOperaInfoParam() {
        // Example: setcode 1 with code "000001" gives "1#000001".
        return msetcode + "#" + mstrCode;
    }


    private void RefOemFxtZb() {
        if (tdxAppFuncs.getInstance().IsOemMode() == false)
            return;

        if (mhqfxt != null)
            mhqfxt.ReCalcZb(0);
    }


    /**
     * OEM only; mhqfxt re-reads its stored setting for this key.
     */
    private void CheckFxtQkSL() {
        if (tdxAppFuncs.getInstance().IsOemMode() == false)
            return;

        if (mhqfxt != null)
            mhqfxt.CheckUserSetByKey("setklineqksl", "");
    }

    private void CheckFxtStyle() {
        if (tdxAppFuncs.getInstance().IsOemMode() == false)
            return;

        if (mhqfxt != null)
            mhqfxt.CheckUserSetByKey("setklinestyle", "");
    }


    /**
     * On reactivation, skin and OEM-only chart settings are reapplied and the history dialog is
     * told to reactivate.
     */
    @Override
    public void tdxActivity() {
        super.tdxActivity();
        RetSkin();
        RefOemFxtZb();
        CheckDjZqInfo();
        CheckFxtQkSL();
        CheckFxtStyle();

        if (mShowLayout != null)
            mShowLayout.invalidate();

        if (mHistoryFst != null)
            mHistoryFst.tdxActivity();
    }

    @Override
    public void ExitView() {
        super.ExitView();

        // Outside OEM mode a fixed message is posted to mHandler when the view exits.
        if (tdxAppFuncs.getInstance().IsOemMode() == false) {
            Message message = new Message();
            message.what = 1342177327;
            message.arg1 = 10;
            mHandler.sendMessage(message);
        }

        if (mHistoryFst != null)
            mHistoryFst.ExitView();

        // Undoes the registration made in the constructor.
        if (tdxAppFuncs.getInstance().IsOemMode()) {
            tdxAppFuncs.getInstance().GetRootView().UnRegiestSetDjInfoCallBackListener(this);
        }


    }

    /**
     * Lays out one screen region. mRcTop is pinned to the top at HQGG_HEIGHT and mRcBottom to the
     * bottom at BOTTOM_HEIGHT. mRcMiddle fills the space between and holds mRcMidLeft
     * (MIDLEFT_WIDTH, at the left) and mRcCont to its right. Callers add content to the public
     * layouts and may toggle mRcMidLeft, then call requestLayout on mLayout.
     */
    protected class ViewRcZone {
        /**
         * Ids for the relative-layout rules below; BELOW, ABOVE and RIGHT_OF refer to siblings by
         * these ids.
         */
        private static final int VIEWRCLAYOUT_TOP = 1;
        private static final int VIEWRCLAYOUT_CONT = 2;
        private static final int VIEWRCLAYOUT_BOTTOM = 3;
        private static final int VIEWRCLAYOUT_MIDDLE = 4;
        private static final int VIEWRCLAYOUT_MIDLEFT = 5;

        public RelativeLayout mRcTop = null;
        public RelativeLayout mRcMiddle = null;
        public RelativeLayout mRcMidLeft = null;
        public RelativeLayout mRcCont = null;
        public RelativeLayout mRcBottom = null;
        public RelativeLayout mLayout = null;

        public ViewRcZone(Context context) {
            mRcTop = new RelativeLayout(context);
            mRcTop.setId(VIEWRCLAYOUT_TOP);
            mRcCont = new RelativeLayout(context);
            mRcCont.setId(VIEWRCLAYOUT_CONT);
            mRcBottom = new RelativeLayout(context);
            mRcBottom.setId(VIEWRCLAYOUT_BOTTOM);

            mRcMiddle = new RelativeLayout(context);
            mRcMiddle.setId(VIEWRCLAYOUT_MIDDLE);
            mRcMidLeft = new RelativeLayout(context);
            mRcMidLeft.setId(VIEWRCLAYOUT_MIDLEFT);
            mLayout = new RelativeLayout(context);
            // The static flag is read only here, at construction; later changes go through
            // HideShowZxgList, which sets the visibility directly.
            if (g_bHideRcMidLeft) {
                mRcMidLeft.setVisibility(View.GONE);
            } else {
                mRcMidLeft.setVisibility(View.VISIBLE);
            }

            RelativeLayout.LayoutParams lpRcTop = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, HQGG_HEIGHT);

            RelativeLayout.LayoutParams lpRcCont = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);

            RelativeLayout.LayoutParams lpRcBottom = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, BOTTOM_HEIGHT);

            RelativeLayout.LayoutParams lpRcMiddle = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);

            RelativeLayout.LayoutParams lpRcMidLeft = new RelativeLayout.LayoutParams(
                    MIDLEFT_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);

            lpRcTop.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            // mRcMiddle sits below mRcTop and above mRcBottom, so it gets whatever height the two
            // fixed strips leave.
            lpRcMiddle.addRule(RelativeLayout.BELOW, mRcTop.getId());
            lpRcMiddle.addRule(RelativeLayout.ABOVE, mRcBottom.getId());
            lpRcBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
                    RelativeLayout.TRUE);
            lpRcMidLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            lpRcCont.addRule(RelativeLayout.RIGHT_OF, mRcMidLeft.getId());
            mRcMidLeft.setLayoutParams(lpRcMidLeft);
            mRcCont.setLayoutParams(lpRcCont);

            mRcMiddle.addView(mRcMidLeft);
            mRcMiddle.addView(mRcCont);
            mRcTop.setLayoutParams(lpRcTop);
            mRcMiddle.setLayoutParams(lpRcMiddle);
            mRcBottom.setLayoutParams(lpRcBottom);

            mLayout.addView(mRcTop);
            mLayout.addView(mRcMiddle);
            mLayout.addView(mRcBottom);
        }

        public View GetShowView() {
            return mLayout;
        }

    }

}
