/*
 * Builds a stock-code search screen, usually shown in a full-height Dialog through showDialog,
 * with a title bar, an input row, an empty zone and a ListView. When the input is empty, the list
 * shows search history read from SearchGgRecord, followed by a clear row. When the input has text,
 * onNotify sets mbSearchResult and sends either a hq symbol lookup (QueryHqGpdm) or a
 * trade-session query (QueryOtherOutside). Their replies arrive in OnHqRec or OnRecTqlData, refill
 * the shared mGpxxList and refresh the adapter. A tapped row or the enter button passes the code
 * through CheckGpdmView, which applies per-mViewFlag rules before calling mSelGgListener.onSelGg.
 */
package com.syvitix.JyViewV3;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.hq.tdxGlobalFuncs.SharedPreferencesFunc;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxImageButton;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.tdxJyTCFullReq;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.jyViewV2.tdxV2ReqParam;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxUtil.SearchGgRecord;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.RootView;

/**
 * mViewFlag is read at click and notify time, not only when views are built. A change made through
 * ResetFuncId or setBundleData therefore affects the next search, row layout and validation
 * without rebuilding the view.
 */
public class JyUISearchGgView extends JySearchGgBaseView {
    /**
     * Tag handed to SendReq in QueryOtherOutside and compared in OnRecTqlData, so that only
     * replies to that query are turned into list rows.
     */
    private final static String FLAG_OUTSIDE_SCCX = "outside_sccx_102";
    /**
     * Fetched once in the constructor; QueryHqGpdm sends every symbol lookup through it.
     */
    private tdxSessionMgrProtocol mtdxSessionMgrProtocol = null;

    /**
     * False means the list shows history plus a trailing clear row; true means it shows only
     * mGpxxList. Only onNotify changes it.
     */
    private boolean mbSearchResult;
    private PyxgListAdapter mPyxgListAdapter;
    /**
     * Hidden while search results are shown and made visible again when the input is cleared.
     */
    private LinearLayout mLayoutTjxgZone;
    private tdxTextView mPreviousCheckedBtn = null;
    private boolean mbChecked = false;
    /**
     * Shared by history and search results; every reload clears it before adding, so the two sets
     * never mix.
     */
    private ArrayList<XGgpxx> mGpxxList;

    private static final int ID_TITLE = 0x2000;
    private float mTitleFont = 0;
    private int mTitleBarHeight = 0;
    private int mTitleBarIconWidth = 0;
    private int mTitleBarIconHeight = 0;
    private int mTitleBarEdge = 0;
    private int mRightImgWidth = 0;
    private boolean mbAutoJumpFlag = false;

    /**
     * View ids for the four children of the root layout built in InitView, plus the edit box.
     */
    private static final int DIALOG_TOP = 0x1001;
    private static final int DIALOG_VIEW = 0x1002;
    private static final int DIALOG_DM = 0x1003;
    private static final int DIALOG_TITLE = 0x1004;
    private static final int DIALOG_LIST = 0x1005;
    private int mEdge_RL = 0;
    private int mSearchHeight = 0;
    private float mSearchFont = 0;
    private int mSearch_HistoryHeight = 0;
    private float mSearch_HistoryFont = 0;
    private float mGpNameFont, mGpCodeFont, mGpMarketFont, mGpAddedFont;

    private int mSearch_textColor_sel = 0;
    private int mSearch_textColor_unsel = 0;
    private int mBackColor_sel, mBackColor, mAddedTxtColor;
    private int mGpNameColor, mGpCodeColor, mGpMarketColor;
    private LinearLayout.LayoutParams mLP_TS = null;
    private LinearLayout.LayoutParams mLP_DEL = null;
    private LinearLayout.LayoutParams mLP_LSIT = null;
    private int mListHeight = 0;
    private int mRowHeight = 0;
    private int mDELHeight = 0;
    private int mRecordNum = 0;

    private tdxEditText mEditDM = null;
    private Dialog mDialog = null;
    /**
     * Search-scope flags sent as the m_bFind* fields of the symbol request; QueryHqGpdm rewrites
     * all of them on every call, so these initial values are never sent.
     */
    private int mCfgSearchQH = 1;
    private int mCfgSearchMG = 1;
    private int mCfgSearchSH = 1;
    private int mCfgSearchGG = 1;
    private int mCfgSearchOther = 1;

    /**
     * Selects validation rules, search markets and row layout; an empty string takes the default
     * branches.
     */
    private String mViewFlag = "";

    /**
     * Default hint; LoadXtFontAndEdgeSet replaces it with the configured JYSEARCHHINTTXT value,
     * falling back to this same text.
     */
    private String mJySearchDialogHintTxt = " \u8bf7\u8f93\u5165\u80a1\u7968\u4ee3\u7801/\u9996\u5b57\u6bcd";

    /**
     * One list row. nSetCode comes from the reply or the history string (-1 when typed into the
     * box); nADDR comes from item 4 of a hq reply or from GetStockRecordAddr for history.
     */
    public class XGgpxx extends SharedPreferencesFunc.SearchInfo {
        public String mStrCode;
        public String mStrName;
        public int nSetCode;
        public int nADDR;
    }

    private SearchGgRecord mSearchGgRecord;

    /**
     * Sizes and colors are loaded before any view exists. History is read into mGpxxList before
     * the adapter is created, so the adapter null check in getSearchHistoryRecords skips the
     * notify at this point.
     */
    public JyUISearchGgView(Context context) {
        super(context);
        LoadXtFontAndEdgeSet();
        LoadXtColorSet();

        mSearchGgRecord = new SearchGgRecord(context);
        if (mtdxSessionMgrProtocol == null)
            mtdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();

        mGpxxList = new ArrayList<>();
        getSearchHistoryRecords();
    }

    /**
     * Heights are scaled by GetVRate and widths and edges by GetHRate, while font sizes go through
     * GetFontSize1080. Every value is read once per instance, so configuration changes made later
     * are not picked up.
     */
    protected void LoadXtFontAndEdgeSet() {
        mTitleFont = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetTopBarFontInfo("Font"));
        mTitleBarHeight = (int) (tdxSizeSetV2.getInstance().GetTopBarEdge("Height") * tdxAppFuncs.getInstance().GetVRate());
        mTitleBarIconWidth = (int) (tdxSizeSetV2.getInstance().GetTopBarEdge("IconX") * tdxAppFuncs.getInstance().GetHRate());
        mTitleBarIconHeight = (int) (tdxSizeSetV2.getInstance().GetTopBarEdge("IconY") * tdxAppFuncs.getInstance().GetVRate());
        mTitleBarEdge = (int) (tdxSizeSetV2.getInstance().GetTopBarEdge("Edge") * tdxAppFuncs.getInstance().GetHRate());
        mSearchHeight = (int) (tdxSizeSetV2.getInstance().GetSearchEdge("Height") * tdxAppFuncs.getInstance().GetVRate());
        mSearchFont = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSearchEdge("Font"));
        mEdge_RL = (int) (tdxSizeSetV2.getInstance().GetSearchEdge("Edge") * tdxAppFuncs.getInstance().GetHRate());

        mSearch_HistoryHeight = (int) (tdxSizeSetV2.getInstance().GetSearch_historyEdge("Height1") * tdxAppFuncs.getInstance().GetVRate());
        mSearch_HistoryFont = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSearch_HistoryFontInfo("Font1"));

        mGpNameFont = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSearch_HistoryFontInfo("Font2"));
        mGpCodeFont = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSearch_HistoryFontInfo("FontCode1"));
        mGpMarketFont = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSearch_HistoryFontInfo("FontType"));
        mGpAddedFont = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSearch_HistoryFontInfo("FontAdded"));

        mJySearchDialogHintTxt = tdxAppFuncs.getInstance().GetQsCfgStringFrame("JYSEARCHHINTTXT", " \u8bf7\u8f93\u5165\u80a1\u7968\u4ee3\u7801/\u9996\u5b57\u6bcd");
        mRightImgWidth = tdxAppFuncs.getInstance().GetValueByVRate(25);
    }

    protected void LoadXtColorSet() {
        mSearch_textColor_sel = tdxColorSetV2.getInstance().GetSearchColor("QuickTxtColor2");
        mSearch_textColor_unsel = tdxColorSetV2.getInstance().GetSearchColor("QuickTxtColor1");

        mBackColor_sel = tdxColorSetV2.getInstance().GetSearch_HistoryColor("BackColor_Sel");
        mAddedTxtColor = tdxColorSetV2.getInstance().GetSearch_HistoryColor("AddedTxtColor");
        mGpNameColor = tdxColorSetV2.getInstance().GetSearch_HistoryColor("TxtColor");
        mGpCodeColor = tdxColorSetV2.getInstance().GetSearch_HistoryColor("SubTxtColor");
        mGpMarketColor = tdxColorSetV2.getInstance().GetSearch_HistoryColor("TypeTxtColor");
        mBackColor = tdxColorSetV2.getInstance().GetSearch_HistoryColor("BackColor");
    }

    /**
     * Builds a vertical root with four children in fixed order: title bar, search row, the
     * mLayoutTjxgZone area (left empty here) and the list, which takes the remaining height.
     * mEditDM and mPyxgListAdapter are created here, so calls that touch them need this method to
     * have run first.
     */
    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        int nBackColor = tdxColorSetV2.getInstance().GetSearch_HistoryColor("BackColor");
        linearLayout.setBackgroundColor(nBackColor);
        SetShowView(linearLayout);

        LinearLayout linearLayout1 = new LinearLayout(context);
        LinearLayout linearLayout2 = new LinearLayout(context);
        mLayoutTjxgZone = new LinearLayout(context);
        LinearLayout linearLayout3 = new LinearLayout(context);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mTitleBarHeight);
        // The search row is 10% taller than the dialog top height.
        LinearLayout.LayoutParams lpTop = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (tdxAppFuncs.getInstance().GetDlgTopHeight() * 1.1f));
        lpTop.gravity = Gravity.CENTER_VERTICAL;
        LinearLayout.LayoutParams lp_jyzdyTjxg = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams lp_jyzh = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams lp_Edit = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mSearchHeight);
        lp_Edit.setMargins(mEdge_RL, 0, mEdge_RL, 0);
        lp_Edit.gravity = Gravity.CENTER_VERTICAL;

        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        int nTitleColor = tdxColorSetV2.getInstance().GetTradeBarColor("TradeSearchBackColor");
        // A trade search back color of 0 is taken as unset, and the top bar back color is used
        // instead.
        linearLayout1.setBackgroundColor(nTitleColor == 0 ? tdxColorSetV2.getInstance().GetTopBarColor("BackColor") : nTitleColor);
        linearLayout1.setId(DIALOG_TITLE);
        linearLayout1.setLayoutParams(lp);

        linearLayout2.setBackgroundColor(tdxColorSetV2.getInstance().GetSearchColor("BackColor"));
        linearLayout2.setId(DIALOG_TOP);
        linearLayout2.setLayoutParams(lpTop);
        linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout2.setPadding((int) (tdxAppFuncs.getInstance().GetVRate() * 1), 0, (int) (tdxAppFuncs.getInstance().GetVRate() * 1), 0);

        mLayoutTjxgZone.setOrientation(LinearLayout.VERTICAL);
        mLayoutTjxgZone.setId(DIALOG_VIEW);
        mLayoutTjxgZone.setBackgroundColor(mBackColor);
        mLayoutTjxgZone.setLayoutParams(lp_jyzdyTjxg);

        linearLayout3.setId(DIALOG_LIST);
        linearLayout3.setLayoutParams(lp_jyzh);

        linearLayout.addView(linearLayout1);
        linearLayout.addView(linearLayout2);
        linearLayout.addView(mLayoutTjxgZone);
        linearLayout.addView(linearLayout3);

        LinearLayout.LayoutParams lp_TitleLeft = new LinearLayout.LayoutParams(mTitleBarIconWidth,
                mTitleBarIconHeight);
        lp_TitleLeft.leftMargin = mTitleBarEdge;
        lp_TitleLeft.gravity = Gravity.CENTER_VERTICAL;

        tdxImageButton imageView = new tdxImageButton(mContext);
        imageView.SetResName("img_back", "img_back");
        imageView.setImgPadding((int) (tdxAppFuncs.getInstance().GetHRate() * 0), (int) (tdxAppFuncs.getInstance().GetHRate() * 20), (int) (tdxAppFuncs.getInstance().GetHRate() * 20), (int) (tdxAppFuncs.getInstance().GetHRate() * 20));
        linearLayout1.addView(imageView, lp_TitleLeft);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is only forwarded; with no listener set the button does nothing.
                if (mSelGgListener != null) {
                    mSelGgListener.onBackBtn();
                }
            }
        });

        // search bar: code edit box with the enter button on its right
        RelativeLayout layout = new RelativeLayout(context);
        LinearLayout.LayoutParams lp_searchLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mSearchHeight);
        lp_searchLayout.setMargins((int) (tdxAppFuncs.getInstance().GetHRate() * 10), (int) (tdxAppFuncs.getInstance().GetHRate() * 0), (int) (tdxAppFuncs.getInstance().GetHRate() * 10), 0);
        layout.setLayoutParams(lp_searchLayout);

        RelativeLayout layout2 = new RelativeLayout(context);
        RelativeLayout.LayoutParams lp_jysearchGoto = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mSearchHeight);
        lp_jysearchGoto.setMargins(0, 0, 0, 0);
        lp_jysearchGoto.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lp_jysearchGoto.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layout2.setLayoutParams(lp_jysearchGoto);
        layout2.setGravity(Gravity.CENTER);

        RelativeLayout.LayoutParams lp_jysearchInGoto = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView button = new TextView(mContext);
        // The decision tree for the enter button has three cases. For TM_JPMR, TM_AUMR, TM_UKMR
        // and TM_SGMR, any non-empty text goes straight to onSelGg with set code -1. Numeric text
        // of length 6 or 5 goes to CheckGpdmView. Other numeric text goes straight through for
        // TM_TGMR, is padded by CoverGgdm for TM_GGMR in XG mode, and otherwise raises a toast and
        // clears the box. Non-numeric text is accepted only in XG mode.
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String szCode = mEditDM.getText().toString().trim();
                if (mViewFlag != null && mEditDM != null && (mViewFlag.equals("TM_JPMR") || mViewFlag.equals("TM_AUMR") || mViewFlag.equals("TM_UKMR")
                        || mViewFlag.equals("TM_SGMR"))) {
                    if (mEditDM.getText().toString().length() == 0) {
                        ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("\u4ee3\u7801\u4e0d\u80fd\u4e3a\u7a7a,\u8bf7\u8f93\u5165\u4ee3\u7801"));
                    } else {
                        if (mSelGgListener != null) {
                            mSelGgListener.onSelGg(-1, mEditDM.getText().toString().trim(), "");
                        }
                    }
                } else {
                    if (tdxStaticFuns.CheckTextIsNum(szCode)) {
                        if ((mEditDM != null && szCode.length() == 6) || szCode.length() == 5) {
                            CheckGpdmView(-1, mEditDM.getText().toString().trim(), "");
                        } else {
                            if (mEditDM.getText().toString().length() == 0) {
                                ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("\u4ee3\u7801\u4e0d\u80fd\u4e3a\u7a7a,\u8bf7\u8f93\u5165\u4ee3\u7801"));
                            } else {
                                if (mViewFlag != null && mViewFlag.equals("TM_TGMR")) {
                                    if (mEditDM != null) {
                                        if (mSelGgListener != null) {
                                            mSelGgListener.onSelGg(-1, mEditDM.getText().toString().trim(), "");
                                        }
                                    }
                                } else {
                                    if (tdxAppFuncs.getInstance().IsXGMode()){
                                        if (mViewFlag.equals("TM_GGMR")) {
                                            // For example, "700" becomes "00700", which then meets
                                            // CheckGpdmView's five-digit rule for TM_GGMR.
                                            szCode = CoverGgdm(szCode);
                                            CheckGpdmView(-1, szCode, "");
                                            return;
                                        }
                                    }
                                    ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("\u4ee3\u7801\u6709\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165"));
                                    mEditDM.setText("");
                                }
                            }
                        }
                    } else {
                        if (mEditDM != null) {
                            if (mEditDM.getText().toString().length() == 0) {
                                ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("\u4ee3\u7801\u4e0d\u80fd\u4e3a\u7a7a,\u8bf7\u8f93\u5165\u4ee3\u7801"));
                            } else {
                                if (tdxAppFuncs.getInstance().IsXGMode()){
                                    CheckGpdmView(-1, mEditDM.getText().toString().trim(), "");
                                } else {
                                    ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("\u53ea\u80fd\u8f93\u5165\u80a1\u7968\u4ee3\u7801"));
                                }
                            }
                        } else {
                            if (mEditDM.getText().toString().length() == 0) {
                                ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("\u4ee3\u7801\u4e0d\u80fd\u4e3a\u7a7a,\u8bf7\u8f93\u5165\u4ee3\u7801"));
                            }
                        }
                    }
                }
            }
        });
        button.setText(tdxAppFuncs.getInstance().ConvertJT2FT("\u8fdb\u5165"));
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);

        layout2.addView(button, lp_jysearchInGoto);
        Drawable drawable = tdxAppFuncs.getInstance().GetResDrawable("gpss_button");
        layout2.setBackgroundDrawable(drawable);

        // The title takes the screen width less 100 horizontal-rate units, leaving room for the
        // back icon on its left.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()
                - (int) (tdxAppFuncs.getInstance().GetHRate() * 100), ViewGroup.LayoutParams.MATCH_PARENT);
        lp1.setMargins(linearLayout1.getWidth() - imageView.getWidth() - mTitleBarEdge, 0, 0, 0);

        tdxTextView textView1 = new tdxTextView(context, 1);
        textView1.setId(ID_TITLE);
        textView1.setText(tdxAppFuncs.getInstance().ConvertJT2FT("\u80a1\u7968\u67e5\u8be2"));
        textView1.setTextSize(mTitleFont);
        textView1.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
        textView1.setLayoutParams(lp1);
        linearLayout1.addView(textView1, lp1);

        // The edit box is built with this view and mHandler, and onNotify reacts to its
        // notifications by reading its text.
        mEditDM = new tdxEditText(context, this, mHandler);
        mEditDM.SetIsKbBottom(false);
        mEditDM.setId(DIALOG_DM);
        mEditDM.SetKeyBoardType(1);
        mEditDM.setTextColor(tdxColorSetV2.getInstance().GetSearchColor("TxtColor"));
        Drawable drawableDm = tdxAppFuncs.getInstance().GetResDrawable("search_edit");
        mEditDM.setBackgroundDrawable(drawableDm);
        mEditDM.setPadding((int) (tdxAppFuncs.getInstance().GetHRate() * 60), 0, 0, 0);
        mEditDM.setTextSize(mSearchFont);
        mEditDM.setHint(tdxAppFuncs.getInstance().ConvertJT2FT(mJySearchDialogHintTxt));
        mEditDM.setHintTextColor(tdxColorSetV2.getInstance().GetSearchColor("NoteTxtColor"));
        mEditDM.SetTdxLen(11);
        mEditDM.SetNoBackGround();
        mEditDM.SetTdxType(0);
        mEditDM.setInputType(1);
        mEditDM.setGravity(Gravity.CENTER_VERTICAL);
        mEditDM.setLayoutParams(lp_Edit);

        layout.addView(mEditDM);
        layout.addView(layout2);
        linearLayout2.addView(layout);

        ListView listView = new ListView(mContext);
        mPyxgListAdapter = new PyxgListAdapter();
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setVerticalScrollBarEnabled(false);
        // The empty ViewStub header sits above the adapter rows. Clicks are handled by listeners
        // on each row view, which already hold the adapter position, so the header offset does not
        // shift which record is chosen.
        listView.addHeaderView(new ViewStub(mContext));
        listView.setAdapter(mPyxgListAdapter);
        listView.setDivider(new ColorDrawable(tdxColorSetV2.getInstance().GetSearch_HistoryColor("DivideColor")));
        listView.setDividerHeight(tdxAppFuncs.getInstance().GetValueByVRate(1));
        linearLayout3.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setBackgroundColor(nBackColor);

        // setBundleData can store null here; this turns it into "" so that the equals calls made
        // later on mViewFlag have a string to work with.
        if (mViewFlag == null) {
            mViewFlag = "";
        }

        return linearLayout;
    }

    /**
     * The Dialog is created and its content built only on the first call; later calls just show it
     * again if it is hidden. Dismissing it by any route runs ExitView. The window gets full width
     * and the app height.
     */
    public void showDialog() {
        if (mDialog == null) {
            mDialog = new Dialog(tdxAppFuncs.getInstance().getMainActivity(),
                    tdxResourceUtil.getStyleId(mContext, "dialog_jylogin"));
            mDialog.setContentView(InitView(tdxAppFuncs.getInstance().GetHandler(),
                    tdxAppFuncs.getInstance().getMainActivity()));
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ExitView();
                }
            });

            Window w = mDialog.getWindow();
            WindowManager.LayoutParams l = w.getAttributes();
            l.width = ViewGroup.LayoutParams.MATCH_PARENT;
            l.height = tdxAppFuncs.getInstance().GetHeight();
            l.alpha = 1.0f;
            w.setAttributes(l);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }

    }

    /**
     * A non-zero RetCode or a negative return number shows the error text and leaves the list
     * unchanged. Rows are appended without clearing, since onNotify has already cleared mGpxxList
     * before sending the query.
     */
    @Override
    public void OnRecTqlData(String strSessionName, String szUniCode, int RetCode,
                             String szRetInfo, String strFlag, JIXCommon r) {
        if (RetCode != 0) {
            tdxMessageBox(szRetInfo);
            return;
        }

        if (r.GetReturnNo() < 0) {
            tdxMessageBox(r.GetErrmsg());
            return;
        }

        if (strFlag.equals(FLAG_OUTSIDE_SCCX)) {
            int total = r.GetTotalReturn();
            r.MoveToFirst();

            // Lines are visited from 1 to total inclusive through MoveToLine. Fields 140, 141 and
            // 100 fill code, name and set code. Entries that IsZs accepts for that code and set
            // code are dropped.
            for (int i = 1; i <= total; i++) {
                r.MoveToLine(i);
                String strGpdm = r.GetItemValueFromID(140);
                String strGpmc = r.GetItemValueFromID(141);
                int nWtbs = r.GetItemLongValueFromID(100);
                XGgpxx record = new XGgpxx();
                record.nSetCode = nWtbs;
                record.mStrCode = strGpdm;
                record.mStrName = strGpmc;
                if (!tdxStaticFuns.IsZs(record.mStrCode, record.nSetCode))
                    mGpxxList.add(record);
            }
            mPyxgListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only a reply with nRecNum 0 for one of the two symbol functions rebuilds the list. Every
     * reply, handled or not, is still passed to the base class afterwards.
     */
    @Override
    public void OnHqRec(int nRecNum, String szFunc, String strRetData,
                        String strSessionID, Object param) {
        if (nRecNum == 0) {
            if (szFunc.equals("HQREQ_FPPHREQ") ||
                    szFunc.equals("HQREQ_MPFINDSYMBOL")) {
                try {
                    JSONArray jsonArray = new JSONArray(strRetData);

                    mGpxxList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element is itself a JSON array in string form, read by position: 0
                        // is set code, 1 is code, 2 is name and 4 is nADDR. Index 3 is not read.
                        JSONArray item = new JSONArray(jsonArray.getString(i));

                        XGgpxx addgg = new XGgpxx();
                        addgg.nSetCode = item.getInt(0);
                        addgg.mStrCode = item.getString(1);
                        addgg.mStrName = item.getString(2);
                        if (!tdxStaticFuns.IsZs(addgg.mStrCode, addgg.nSetCode)) {
                            addgg.nADDR = item.getInt(4);
                            mGpxxList.add(addgg);
                        }
                    }

                    mPyxgListAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    // If parsing fails partway, rows added before the failure stay in mGpxxList
                    // and the adapter is not notified.
                    e.printStackTrace();
                }
            }
        }
        super.OnHqRec(nRecNum, szFunc, strRetData, strSessionID, param);
    }

    /**
     * The stored text is split on ';' and the stored count must parse as an int, or
     * NumberFormatException leaves this method. Record i uses indices 3i+1 to 3i+3, so index 0 is
     * never read. For example, record 0 reads 1, 2 and 3, and record 1 reads 4, 5 and 6.
     */
    protected void getSearchHistoryRecords() {
        String[] strRecords = mSearchGgRecord.GetJavaViewInfo(RootView.MSG_SEARCHRECORDTXT).split(";");
        int nRecordNum = Integer.parseInt(mSearchGgRecord.GetJavaViewInfo(RootView.MSG_SEARCHRECORDNUM));
        mGpxxList.clear();
        // each record takes three fields: set code, code, name
        for (int i = 0; i < nRecordNum; i++) {
            XGgpxx agg = new XGgpxx();
            agg.mStrName = strRecords[i * 3 + 3];
            agg.mStrCode = strRecords[i * 3 + 2];
            // A set code that does not parse leaves nSetCode at 0 rather than dropping the record.
            try {
                agg.nSetCode = Integer.parseInt(strRecords[i * 3 + 1]);
            } catch (Exception e) {
            }

            agg.nADDR = SharedPreferencesFunc.GetStockRecordAddr(mContext, agg.nSetCode, agg.mStrCode);
            mGpxxList.add(agg);
        }
        if (mPyxgListAdapter != null) {
            mPyxgListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Items have no ids or objects of their own (getItem is null and getItemId is 0); rows are
     * tied to positions in mGpxxList only.
     */
    protected class PyxgListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // An unreadable stored count falls back to 0, so history mode then shows just the
            // clear row.
            int nCount = 0;
            try {
                nCount = Integer.parseInt(mSearchGgRecord.GetJavaViewInfo(RootView.MSG_SEARCHRECORDNUM));
            } catch (Exception e) {
            }
            if (mbSearchResult) {
                return mGpxxList.size();
            } else {
                // history records plus the clear row
                return nCount + 1;
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * In history mode, positions inside mGpxxList become stock rows and the next position
         * becomes the clear row. For example, with 3 records, positions 0 to 2 are stocks and
         * position 3 is the clear row.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (mbSearchResult) {
                return CreateListItemView(convertView, position);
            }
            if (position <= mGpxxList.size() - 1) {
                return CreateListItemView(convertView, position);
            } else {
                return CreateClearView();
            }
        }
    }

    /**
     * Builds a note row 45 vertical-rate units high, with a fixed font size and text alignment
     * 257, in the history note color.
     */
    protected View CreateTitleView() {
        LinearLayout layoutTs = new LinearLayout(mContext);
        layoutTs.setBackgroundColor(mBackColor);
        tdxZdyTextView tdxTextViewTs = new tdxZdyTextView(mContext);
        tdxTextViewTs.setText(tdxAppFuncs.getInstance().ConvertJT2FT("\u4ee5\u4e0b\u4e3a\u5386\u53f2\u8bb0\u5f55"));
        tdxTextViewTs.setTextColor(tdxColorSetV2.getInstance().GetSearch_HistoryColor("NoteTxtColor"));
        tdxTextViewTs.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(35));
        tdxTextViewTs.setTextAlign(257);
        layoutTs.addView(tdxTextViewTs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(45)));

        return layoutTs;
    }

    /**
     * Tapping clears the stored records through ClearSearchRecord and then reloads them, which
     * empties mGpxxList and refreshes the list.
     */
    protected View CreateClearView() {
        RelativeLayout layoutDel = new RelativeLayout(mContext);
        layoutDel.setBackgroundColor(mBackColor);
        layoutDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tdxAppFuncs.getInstance().ClearSearchRecord();
                getSearchHistoryRecords();
            }
        });

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, (int) (tdxSizeSetV2.getInstance().GetSearch_historyEdge("Height3") * tdxAppFuncs.getInstance().GetVRate()));
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        tdxTextView tdxTextViewDel = new tdxTextView(mContext, 1);
        tdxTextViewDel.setText(tdxAppFuncs.getInstance().ConvertJT2FT("\u70b9\u51fb\u6e05\u9664\u5386\u53f2\u67e5\u8be2\u8bb0\u5f55"));
        tdxTextViewDel.setTextColor(tdxColorSetV2.getInstance().GetSearch_HistoryColor("CtrlTxtColor"));
        tdxTextViewDel.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSearch_HistoryFontInfo("Font3")));
        layoutDel.addView(tdxTextViewDel, lp);

        return layoutDel;
    }

    /**
     * convertView is ignored and a new row is built on every call. nNo is captured by the row's
     * click listener, so it must be a valid index into mGpxxList both when the row is built and
     * when it is tapped.
     */
    protected View CreateListItemView(View convertView, int nNo) {
        LinearLayout layout;
        layout = new LinearLayout(mContext);
        layout.setBackgroundColor(mBackColor);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // Children are kept from taking focus, so the row layout itself handles focus and taps
        // outside the add button.
        layout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickItem(nNo);
            }
        });

        int nWidth = tdxAppFuncs.getInstance().GetWidth();

        // For the four overseas flags, the name takes 3/5 of the screen and code and type take 1/5
        // each. For example, on a 1080-pixel screen that is 648, 216 and 216. The fourth loop pass
        // falls to default, so no add button is built.
        if (!TextUtils.isEmpty(mViewFlag) && (mViewFlag.equals("TM_JPMR") || mViewFlag.equals("TM_AUMR") || mViewFlag.equals("TM_UKMR")
                || mViewFlag.equals("TM_SGMR"))) {
            LinearLayout.LayoutParams imgParamsName = new LinearLayout.LayoutParams(nWidth / 5 * 3,
                    (int) (tdxSizeSetV2.getInstance().GetSearch_historyEdge("Height2") * tdxAppFuncs.getInstance().GetVRate()));
            LinearLayout.LayoutParams imgParamsCode = new LinearLayout.LayoutParams(nWidth / 5 * 1,
                    (int) (tdxSizeSetV2.getInstance().GetSearch_historyEdge("Height2") * tdxAppFuncs.getInstance().GetVRate()));

            for (int i = 0; i < 4; i++) {
                tdxTextView tdxTextViewName = new tdxTextView(mContext, 1);
                tdxTextViewName.SetPadding(0, 0, 0, 0);
                XGgpxx agg = mGpxxList.get(nNo);
                switch (i) {
                    case 0:
                        tdxTextViewName.setText(agg.mStrName);
                        tdxTextViewName.setGravity(Gravity.LEFT);
                        tdxTextViewName.setTextSize(mGpNameFont);
                        tdxTextViewName.setTextColor(mGpNameColor);
                        layout.addView(tdxTextViewName, imgParamsName);
                        break;
                    case 1:
                        tdxTextViewName.setText(agg.mStrCode);
                        tdxTextViewName.setTextSize(mGpCodeFont);
                        tdxTextViewName.setTextColor(mGpCodeColor);
                        layout.addView(tdxTextViewName, imgParamsCode);
                        break;
                    case 2:
                        tdxTextViewName.setText(tdxStaticFuns.GetKeyGuyTypeStr(mContext, agg.nSetCode,
                                agg.mStrCode, agg.nADDR));
                        tdxTextViewName.setTextSize(mGpCodeFont);
                        tdxTextViewName.setTextColor(mGpCodeColor);
                        layout.addView(tdxTextViewName, imgParamsCode);
                        break;
                    default:
                        break;
                }
            }
        } else {
            // Otherwise four equal cells of width/4 (270 on a 1080-pixel screen) hold name, code,
            // market type and an add control.
            LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(nWidth / 4,
                    (int) (tdxSizeSetV2.getInstance().GetSearch_historyEdge("Height2") * tdxAppFuncs.getInstance().GetVRate()));
            for (int i = 0; i < 4; i++) {
                tdxTextView tdxTextViewName = new tdxTextView(mContext, 1);
                tdxTextViewName.SetPadding(0, 0, 0, 0);
                XGgpxx agg = mGpxxList.get(nNo);
                switch (i) {
                    case 0:
                        tdxTextViewName.setText(agg.mStrName);
                        tdxTextViewName.setGravity(Gravity.LEFT);
                        tdxTextViewName.setTextSize(mGpNameFont);
                        tdxTextViewName.setTextColor(mGpNameColor);
                        layout.addView(tdxTextViewName, imgParams);
                        break;
                    case 1:
                        tdxTextViewName.setText(agg.mStrCode);
                        tdxTextViewName.setTextSize(mGpCodeFont);
                        tdxTextViewName.setTextColor(mGpCodeColor);
                        layout.addView(tdxTextViewName, imgParams);
                        break;
                    case 2:
                        tdxTextViewName.setText(tdxStaticFuns.GetKeyGuyTypeStr(agg.nSetCode, agg.mStrCode));
                        tdxTextViewName.setTextSize(mGpMarketFont);
                        tdxTextViewName.setTextColor(mGpMarketColor);
                        layout.addView(tdxTextViewName, imgParams);
                        break;
                    case 3:
                        LinearLayout addView = new LinearLayout(mContext);
                        LinearLayout.LayoutParams lpAddView = new LinearLayout.LayoutParams((int) (tdxAppFuncs.getInstance().GetHRate() * 60), (int) (60 * tdxAppFuncs.getInstance().GetVRate()));
                        lpAddView.gravity = Gravity.CENTER_VERTICAL;
                        lpAddView.leftMargin = (int) (tdxAppFuncs.getInstance().GetHRate() * 50);
                        // The cell is drawn once from the current membership: a label if the stock
                        // is already added, otherwise the add button image.
                        if (tdxAppFuncs.getInstance().IsInZxg(agg.mStrCode, agg.nSetCode)) {
                            tdxTextViewName.setText(tdxAppFuncs.getInstance().ConvertJT2FT("\u5df2\u6dfb\u52a0"));
                            tdxTextViewName.setTextColor(mAddedTxtColor);
                            tdxTextViewName.setTextSize(mGpAddedFont);
                        } else {
                            Drawable drawable = tdxAppFuncs.getInstance().GetResDrawable("addbtn_normal");
                            tdxTextViewName.setBackgroundDrawable(drawable);
                        }
                        tdxTextViewName.SetCommboxFlag(true);
                        tdxTextViewName.setFocusable(false);
                        tdxTextViewName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Membership is checked again at tap time, so a second tap after
                                // adding does nothing. The cell is then restyled in place, without
                                // rebuilding the list.
                                if (!tdxAppFuncs.getInstance().IsInZxg(agg.mStrCode, agg.nSetCode)) {
                                    tdxAppFuncs.getInstance().AddZxg(agg.mStrCode, agg.nSetCode);

                                    // switch the add button to the "added" label
                                    tdxTextView btn = (tdxTextView) v;
                                    btn.setText(tdxAppFuncs.getInstance().ConvertJT2FT("\u5df2\u6dfb\u52a0"));
                                    btn.setTextColor(mAddedTxtColor);
                                    btn.setTextSize(mGpAddedFont);
                                    v.setBackgroundDrawable(null);
                                }
                            }
                        });

                        addView.addView(tdxTextViewName, lpAddView);
                        layout.addView(addView, imgParams);
                        break;
                    default:
                        break;
                }
            }
        }

        return layout;
    }

    /**
     * An empty list only shows a toast. Otherwise the selection is made, the dialog is cancelled
     * 300 ms later, and the stock is written to history. The history write happens even when
     * CheckGpdmView refused the code.
     */
    protected void onClickItem(int nNo) {
        if (null != mGpxxList && mGpxxList.size() < 1) {
            tdxAppFuncs.getInstance().ToastTs("\u641c\u7d22\u6570\u636e\u5f02\u5e38");
            return;
        }
        XGgpxx gpxx = mGpxxList.get(nNo);
        if (null == gpxx) {
            return;
        }

        CheckGpdmView(gpxx.nSetCode, gpxx.mStrCode, gpxx.mStrName);
        // Cancelling the dialog also runs the dismiss listener, and so ExitView. Posting it lets
        // the current click and the listener call finish first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mDialog != null) {
                    mDialog.cancel();
                }
            }
        }, 300);
        mSearchGgRecord.AddRecord(gpxx.nSetCode, gpxx.mStrCode, gpxx.mStrName, gpxx.nADDR);
    }

    /**
     * Nothing happens without a listener. Outside XG mode every code is forwarded. In XG mode the
     * rules are: TM_GGMR needs exactly 5 digits; TM_BGMR needs 6 characters starting with 9 or 2;
     * TM_HGTMR needs 6 starting with 6; TM_SGTMR needs 6 not starting with 2, 9 or 6; TM_MGMR
     * needs a leading ASCII letter; TM_TGMR needs set code 4; XG_AGUNITY_MR needs 6 characters.
     * Any other flag passes.
     */
    private void CheckGpdmView(int nSetCode, String szGpdm, String szGpmc) {
        if (mSelGgListener != null) {
            if (tdxAppFuncs.getInstance().IsXGMode()) {
                if (mViewFlag.equals("TM_GGMR")) {
                    if (szGpdm == null || szGpdm.length() != 5 || !tdxStaticFuns.CheckTextIsNum(szGpdm)) {
                        ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("\u4ee3\u7801\u9519\u8bef,\u53ea\u80fd\u4ea4\u6613\u6e2f\u80a1"));

                        return;
                    }

                    mSelGgListener.onSelGg(nSetCode, szGpdm, szGpmc);
                } else if (mViewFlag.equals("TM_BGMR")) {
                    if (szGpdm == null || szGpdm.length() != 6) {
                        ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("\u4ee3\u7801\u9519\u8bef,\u53ea\u80fd\u4ea4\u6613B\u80a1"));

                        return;
                    }
                    if (szGpdm.charAt(0) == '9' || szGpdm.charAt(0) == '2')
                        mSelGgListener.onSelGg(nSetCode, szGpdm, szGpmc);
                    else {
                        ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("\u4ee3\u7801\u9519\u8bef,\u53ea\u80fd\u4ea4\u6613B\u80a1"));
                    }
                } else if (mViewFlag.equals("TM_HGTMR")) {
                    if (szGpdm == null || szGpdm.length() != 6) {
                        ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("\u4ee3\u7801\u9519\u8bef,\u53ea\u80fd\u4ea4\u6613\u6caa\u80a1"));

                        return;
                    }
                    if (szGpdm.charAt(0) == '6')
                        mSelGgListener.onSelGg(nSetCode, szGpdm, szGpmc);
                    else {
                        ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("\u4ee3\u7801\u9519\u8bef,\u53ea\u80fd\u4ea4\u6613\u6caa\u80a1"));
                    }
                } else if (mViewFlag.equals("TM_SGTMR")) {
                    if (szGpdm == null || szGpdm.length() != 6) {
                        ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("\u4ee3\u7801\u9519\u8bef,\u53ea\u80fd\u4ea4\u6613\u6df1\u80a1"));

                        return;
                    }

                    if (szGpdm.charAt(0) == '2' || szGpdm.charAt(0) == '9' || szGpdm.charAt(0) == '6')
                        ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("\u4ee3\u7801\u9519\u8bef,\u53ea\u80fd\u4ea4\u6613\u6df1\u80a1"));
                    else
                        mSelGgListener.onSelGg(nSetCode, szGpdm, szGpmc);
                } else if (mViewFlag.equals("TM_MGMR")) {
                    if (szGpdm == null || szGpdm.length() <= 0) {
                        ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("\u4ee3\u7801\u9519\u8bef,\u53ea\u80fd\u4ea4\u6613\u7f8e\u80a1"));

                        return;
                    }

                    if (CheckMg(szGpdm.charAt(0)))
                        mSelGgListener.onSelGg(nSetCode, szGpdm, szGpmc);
                    else {
                        ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("\u4ee3\u7801\u9519\u8bef,\u53ea\u80fd\u4ea4\u6613\u7f8e\u80a1"));
                    }
                } else if (mViewFlag.equals("TM_TGMR")) {
                    // Only entries that carry set code 4 pass. Codes sent from the enter button
                    // carry -1, so they are refused here.
                    if (nSetCode != 4) {
                        ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("\u4ee3\u7801\u9519\u8bef,\u53ea\u80fd\u4ea4\u6613\u53f0\u80a1"));
                        return;
                    }

                    mSelGgListener.onSelGg(nSetCode, szGpdm, szGpmc);
                } else if (mViewFlag.equals("XG_AGUNITY_MR")) {
                    if (szGpdm == null || 6 != szGpdm.length()) {
                        ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("\u4ee3\u7801\u9519\u8bef"));
                        return;
                    }
                    mSelGgListener.onSelGg(nSetCode, szGpdm, szGpmc);
                } else {
                    mSelGgListener.onSelGg(nSetCode, szGpdm, szGpmc);

                }
            } else {
                mSelGgListener.onSelGg(nSetCode, szGpdm, szGpmc);

            }
        }
    }

    /**
     * Returns true only when the character is an ASCII letter a to z or A to Z; for example 'A'
     * gives true and '1' gives false. The pattern is compiled again on every call.
     */
    private boolean CheckMg(char szFirst) {
        Pattern pattern = Pattern.compile("[a-zA-Z]");

        if (pattern.matcher(String.valueOf(szFirst)).matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Left-pads codes of length 1 to 4 with zeros up to 5 characters, unless the input is all
     * zeros of that length. For example, "5" becomes "00005", "0" stays "0", and "0000" stays
     * "0000". An empty string and codes of 5 or more characters come back unchanged.
     */
    public String CoverGgdm(String szGpdm) {
        if (szGpdm.length() == 1) {
            if (szGpdm.equals("0"))
                return szGpdm;

            return "0000" + szGpdm;
        } else if (szGpdm.length() == 2) {
            if (szGpdm.equals("00"))
                return szGpdm;

            return "000" + szGpdm;
        } else if (szGpdm.length() == 3) {
            if (szGpdm.equals("000"))
                return szGpdm;

            return "00" + szGpdm;
        } else if (szGpdm.length() == 4) {
            if (szGpdm.equals("0000"))
                return szGpdm;
            return "0" + szGpdm;
        }

        return szGpdm;
    }

    @Override
    public int onNotify(int nNotifyID, tdxParam param, long lParam) {
        // Both ids are handled and then always passed on to the base class.
        switch (nNotifyID) {
            case 1342177419:
                // Each notification first empties the list and refreshes it, so stale results
                // never show while a new query is pending.
                if (null != mEditDM) {
                    String szCode = mEditDM.getText().toString().trim();

                    if(null != mGpxxList){
                        mGpxxList.clear();
                        if(null != mPyxgListAdapter){
                            mPyxgListAdapter.notifyDataSetChanged();
                        }
                    }

                    if (!szCode.isEmpty()) {
                        mbSearchResult = true;
                        mLayoutTjxgZone.setVisibility(View.GONE);
                        String searchCode = szCode;
                        // Padding applies only to the hq lookup; the overseas queries below get
                        // the raw text.
                        if(mViewFlag.equals("TM_GGMR")){
                            searchCode = CoverGgdm(szCode);
                        }
                        // The market strings 60, 67, 62 and 63 are the values that convertOutside
                        // maps to JP, AU, UK and SG.
                        if(!TextUtils.isEmpty(mViewFlag)){
                            if(mViewFlag.equals("TM_JPMR")){
                                QueryOtherOutside(szCode, "60");
                            } else if(mViewFlag.equals("TM_AUMR")){
                                QueryOtherOutside(szCode, "67");
                            } else if(mViewFlag.equals("TM_UKMR")){
                                QueryOtherOutside(szCode, "62");
                            } else if(mViewFlag.equals("TM_SGMR")){
                                QueryOtherOutside(szCode, "63");
                            }else {
                                QueryHqGpdm(searchCode);
                            }
                        }else {
                            QueryHqGpdm(searchCode);
                        }

                    }
                    else {
                        // Clearing the input returns the view to history mode and shows the zone
                        // again.
                        mbSearchResult = false;
                        mLayoutTjxgZone.setVisibility(View.VISIBLE);
                        mbChecked = false;
                        getSearchHistoryRecords();
                        if (null != mPreviousCheckedBtn) {
                            mPreviousCheckedBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(
                                    "search_unsel"));
                            mPreviousCheckedBtn.setTextColor(mSearch_textColor_unsel);
                        }
                    }
                }
                break;
            case 1342177409:
                // Selects the first entry, if there is one, in the same way as tapping row 0.
                if (null != mGpxxList && mGpxxList.size() >= 1) {
                    onClickItem(0);
                }
                break;
        }

        return super.onNotify(nNotifyID, param, lParam);
    }

    /**
     * Returns -1 when there is no current trade user or no request parameter could be created;
     * otherwise it returns SendReq's result. The reply is matched in OnRecTqlData by
     * FLAG_OUTSIDE_SCCX.
     */
    public int QueryOtherOutside(String szCode, String szTchPos) {
        tdxV2JyUserInfo ui = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
        if (null == ui)
            return -1;

        tdxV2ReqParam pi = tdxJyInfo.mTdxJyInfoMan.CreateFixInfoReqParam(mContext, this);
        if (null == pi)
            return -1;

        pi.SetParam(113, "5");
        pi.SetParam(140, szCode);
        // The market parameter is left out when szTchPos is null or empty.
        if (null != szTchPos && !szTchPos.isEmpty()) {
            pi.SetParam(100, szTchPos);
        }
        pi.SetParam(1217, "20");

        return tdxJyTCFullReq.SendReq(this, ui.mstrSessionName, 102, FLAG_OUTSIDE_SCCX, pi);
    }

    /**
     * Sets the five scope flags by app mode and mViewFlag, then sends HQREQ_MPFINDSYMBOL; the
     * reply is handled in OnHqRec. Returns 0 if the JSON cannot be built.
     */
    public int QueryHqGpdm(String szGpdm) {
        if (tdxAppFuncs.getInstance().IsXGMode()) {
            mCfgSearchSH = 0;
            mCfgSearchQH = 0;
            mCfgSearchGG = 1;
            mCfgSearchMG = 0;
            mCfgSearchOther = 0;
            // In XG mode, mCfgSearchQH and mCfgSearchOther stay 0. The TM_BGMR, TM_HGTMR, TM_SGTMR
            // and XG_AGUNITY_MR flags search only mCfgSearchSH, TM_MGMR only MG, TM_GGMR only GG,
            // and TM_TGMR none of these. Any other flag searches SH, GG and MG.
            if (mViewFlag.equals("TM_BGMR") || mViewFlag.equals("TM_HGTMR") || mViewFlag.equals("TM_SGTMR") || mViewFlag.equals("XG_AGUNITY_MR")) {
                mCfgSearchSH = 1;
                mCfgSearchGG = 0;
                mCfgSearchOther = 0;
            } else if (mViewFlag.equals("TM_MGMR")) {
                mCfgSearchSH = 0;
                mCfgSearchGG = 0;
                mCfgSearchMG = 1;
            } else if (mViewFlag.equals("TM_BGMR")) {
                mCfgSearchSH = 0;
                mCfgSearchGG = 1;
                mCfgSearchMG = 0;
            } else if (mViewFlag.equals("TM_TGMR")) {
                mCfgSearchSH = 0;
                mCfgSearchGG = 0;
                mCfgSearchMG = 0;

            } else if (mViewFlag.equals("TM_GGMR")) {
                mCfgSearchSH = 0;
                mCfgSearchGG = 1;
                mCfgSearchMG = 0;
            } else {
                mCfgSearchSH = 1;
                mCfgSearchGG = 1;
                mCfgSearchMG = 1;
            }
        } else {
            // In AB mode only SH is searched, except that TM_GGTMR, TM_ASGTMR and TM_GHGTMR switch
            // to GG only. QH mode searches QH only. In all other modes SH, QH, GG and MG are
            // searched.
            if (tdxAppFuncs.getInstance().IsABMode()) {
                mCfgSearchSH = 1;
                mCfgSearchQH = 0;
                mCfgSearchGG = 0;
                mCfgSearchMG = 0;
                mCfgSearchOther = 0;
                if (mViewFlag.equals("TM_GGTMR") || mViewFlag.equals("TM_ASGTMR") || mViewFlag.equals("TM_GHGTMR")) {
                    mCfgSearchSH = 0;
                    mCfgSearchGG = 1;
                    mCfgSearchOther = 0;
                }
            } else {
                if (tdxAppFuncs.getInstance().IsQHMode()) {
                    mCfgSearchSH = 0;
                    mCfgSearchQH = 1;
                    mCfgSearchGG = 0;
                    mCfgSearchMG = 0;
                    mCfgSearchOther = 0;
                } else {
                    mCfgSearchSH = 1;
                    mCfgSearchQH = 1;
                    mCfgSearchGG = 1;
                    mCfgSearchMG = 1;
                    mCfgSearchOther = 0;
                }
            }
        }

        // The request always asks for up to 30 matches from offset 0. The scope flags are sent as
        // ints, while the other fields are sent as strings.
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("m_szCode", szGpdm);
            jsonRequest.put("m_nOffset", "0");
            jsonRequest.put("m_cWantCount", "30");
            jsonRequest.put("m_bRestrict", "0");
            jsonRequest.put("m_bFindByClass", "1");
            jsonRequest.put("m_bFindSHSZ", mCfgSearchSH);
            jsonRequest.put("m_bFindQH", mCfgSearchQH);
            jsonRequest.put("m_bFindHK", mCfgSearchGG);
            jsonRequest.put("m_bFindMG", mCfgSearchMG);
            jsonRequest.put("m_bFindALLOTHER", mCfgSearchOther);
            return mtdxSessionMgrProtocol.SendHqReq("HQREQ_MPFINDSYMBOL", jsonRequest.toString(), this);
        } catch (JSONException e1) {
            e1.printStackTrace();
            return 0;
        }
    }

    /**
     * Clears the input and reloads history, rebuilding mGpxxList from stored records whatever mode
     * the list is in.
     */
    @Override
    public void ResetLscxInfo() {
        if (mEditDM != null) {
            mEditDM.setText("");
        }
        getSearchHistoryRecords();
    }

    @Override
    public void ResetFuncId(String szFuncId) {
        // An empty id leaves the current mViewFlag in place; only a non-empty, different id
        // replaces it. The input is cleared either way.
        if (!TextUtils.isEmpty(szFuncId) && !szFuncId.equals(mViewFlag)) {
            mViewFlag = szFuncId;
        }

        if (mEditDM != null) {
            mEditDM.setText("");
        }

        super.ResetFuncId(szFuncId);
    }

    /**
     * Needs InitView to have run, since the delayed task uses mEditDM. The 300 ms delay and the
     * check for an already visible keyboard mean repeated calls while it shows do not reopen it.
     */
    @Override
    public void ShowEditKeyBoard() {
        if (!tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow()) {
            tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mEditDM.ShowKeyBoard(false);
                }
            }, 300);
        }
    }

    @Override
    public void setBundleData(Bundle args) {
        super.setBundleData(args);
        if (args != null) {
            // A bundle without this key stores null. InitView turns that into "" only when it runs
            // after this call.
            mViewFlag = args.getString("RZRQFLAG");
        }
    }

    /**
     * Reverse map of the market strings passed to QueryOtherOutside in onNotify; any other value
     * gives "".
     */
    @SuppressWarnings("unused")
    private String convertOutside(int nWtbs) {
        if (nWtbs == 60) {
            return "JP";
        } else if (nWtbs == 67) {
            return "AU";
        } else if (nWtbs == 62) {
            return "UK";
        } else if (nWtbs == 63) {
            return "SG";
        }

        return "";
    }
}
