/*
 * A stock-lookup screen that a caller shows in a full-screen dialog: a title bar with a back
 * button, a code input with an "enter" button, and a list under them. While the input is empty the
 * list shows saved search history followed by a "clear history" row. While it holds text, the list
 * shows symbol matches parsed from quote-server responses. Both modes share mGpxxList, and
 * mbSearchResult tells the adapter which one is active. mViewFlag, read from the bundle's PARAM
 * JSON, chooses which markets a query covers and which code shapes CheckGpdmView accepts before a
 * choice is passed to mSelGgListener. The bundle should be set before typing starts, since queries
 * and validation read mViewFlag and mParam.
 */
package com.syvitix.View;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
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
import com.syvitix.JyViewV3.JySearchGgBaseView;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.hq.tdxGlobalFuncs.SharedPreferencesFunc;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxImageButton;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.tdxJyTCFullReq;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.jyViewV2.tdxV2ReqParam;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxUtil.SearchGgRecord;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.RootView;

public class tdxWebJySearchGgView extends JySearchGgBaseView {
    /**
     * View IDs given to the four stacked sections of the main layout and to the input box.
     */
    private static final int DIALOG_TOP = 4097;
    private static final int DIALOG_VIEW = 4098;
    private static final int DIALOG_DM = 4099;
    private static final int DIALOG_TITLE = 4100;
    private static final int DIALOG_LIST = 4101;
    private static final int ID_TITLE = 8192;
    /**
     * Tag attached to the outside-market request sent by QueryOtherOutside, so its reply can be
     * told apart from other replies.
     */
    private static final String FLAG_OUTSIDE_SCCX = "outside_sccx_102";

    /**
     * One list entry, used for both a history record and a search match: market set code, symbol
     * code, display name, and nADDR, which comes from field 4 of a search reply or from stored
     * preferences for history.
     */
    public class XGgpxx extends SharedPreferencesFunc.SearchInfo {
        public int nSetCode;
        public String mStrCode;
        public String mStrName;
        public int nADDR;
    }

    /**
     * Drives the single ListView for both modes; it reads mbSearchResult and mGpxxList from the
     * enclosing view instead of holding its own data.
     */
    protected class WebPyxgListAdapter extends BaseAdapter
    {
        /**
         * In history mode the count comes from the stored record number, not from mGpxxList, plus
         * one extra row for the clear button. With 3 saved records that gives 4 rows: positions
         * 0–2 are records and position 3 is the clear row. If the stored number fails to parse,
         * nNum stays 0 and only the clear row shows.
         */
        @Override
        public int getCount()
        {
            int nNum = 0;
            try {
                nNum = Integer.parseInt(mSearchGgRecord.GetJavaViewInfo(RootView.MSG_SEARCHRECORDNUM));
            } catch(Exception ex) {

            }

            // In search mode the stored count is discarded and the number of parsed matches is
            // used, so no clear row appears.
            if (mbSearchResult) {
                nNum = mGpxxList.size();
            }
            else {
                nNum++;
            }
            return nNum;
        }

        /**
         * Rows carry their own click listeners, so item lookup by position is never needed and
         * getItem/getItemId return placeholders.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (mbSearchResult) {
                return CreateListItemView(convertView, position);
            }
            else {
                // Any position past the last history entry renders the clear row, which is why
                // getCount adds exactly one.
                if (position <= mGpxxList.size()-1) {
                    return CreateListItemView(convertView, position);
                }
                else {
                    return CreateClearView();
                }
            }
        }
    }

    // 底色
    private int mBackColor;
    private int mAddedTxtColor;
    // 股票名称字体颜色
    private int mGpNameColor;

    // 股票代码字体颜色
    private int mGpCodeColor;

    // 股票市场代码类别字体颜色
    private int mGpMarketColor;

    // 标题栏字体信息
    private float mTitleFont = 0;
    // 标题栏高度
    private int mTitleBarHeight = 0;
    // 标题栏返回按钮宽度
    private int mTitleBarIconWidth = 0;
    // 标题栏返回按钮高度
    private int mTitleBarIconHeight = 0;
    // 标题栏左右边缘距离
    private int mTitleBarEdge = 0;

    private  int mRightImgWidth = 0;

    private boolean mbAutoJumpFlag = false;

    // 查询框左右边缘距离
    private int mEdge_RL = 0;
    // 查询框高度
    private int mSearchHeight = 0;
    // 查询框字体信息
    private float mSearchFont = 0;
    // 查询历史条目高度
    private int mSearch_HistoryHeight = 0;
    // 查询历史条目字体信息
    private float mSearch_HistoryFont = 0;

    private float mGpNameFont;
    private float mGpCodeFont;
    private float mGpMarketFont;
    private float mGpAddedFont;
    // 查询按钮字体颜色当选中
    private int mSearch_textColor_sel = 0;
    // 查询按钮字体颜色取消选中
    private int mSearch_textColor_unsel = 0;
    // 查询按钮背景颜色当选中
    private int mBackColor_sel = 0;

    private LinearLayout mLayoutTjxgZone;
    private LinearLayout.LayoutParams mLP_TS = null;
    private LinearLayout.LayoutParams mLP_DEL = null;
    private LinearLayout.LayoutParams mLP_LSIT = null;
    private int    mListHeight = 0;

    private int mRowHeight = 0;
    private int mDELHeight = 0;
    private int mRecordNum = 0;

    /**
     * The code input; the send button, onNotify and ShowEditKeyBoard all read its text, so it must
     * exist (InitView has run) before those paths fire.
     */
    private tdxEditText mEditDM = null;
    private Dialog mDialog = null;

    private tdxSessionMgrProtocol mtdxSessionMgrProtocol = null;
    private tdxTextView mPreviousCheckedBtn = null;
    private boolean     mbChecked           = false;
    /**
     * Persistent store of past selections; its record text and record count feed
     * getSearchHistoryRecords and the adapter's count.
     */
    private SearchGgRecord mSearchGgRecord;
    /**
     * Market switches copied into each symbol query; QueryHqGpdm overwrites all five on every
     * call, so these starting values are never sent.
     */
    private int mCfgSearchQH = 1;
    private int mCfgSearchMG = 1;
    private int mCfgSearchSH = 1;
    private int mCfgSearchGG = 1;
    //其他，如基金
    private int mCfgSearchOther = 1;
    /**
     * Raw PARAM JSON from the bundle. QueryHqGpdm may copy its keys straight into the query.
     */
    private String mParam = "";
    /**
     * The TYPE value from PARAM; it selects market filters, code validation and the outside-market
     * query path. It is empty when PARAM has no TYPE or is not valid JSON.
     */
    private String mViewFlag = "";
    private String mJySearchDialogHintTxt = " 请输入股票代码/首字母";

    /**
     * Lower-case aliases that every flag check accepts alongside the matching TM_ names.
     */
    private String mgbuy = "mgbuy";
    private String ggbuy = "ggbuy";
    private String hgtbuy = "hgtbuy";
    private String sgtbuy = "sgtbuy";
    private String bgbuy = "bgbuy";
    private String tgbuy = "tgbuy";

    /**
     * 0 means the app's own keyboard is shown for the input; any other value switches
     * ShowEditKeyBoard to the system keyboard.
     */
    private int mSYSKEYBOARD = 0;


    private ArrayList<XGgpxx> mGpxxList;
    /**
     * True while the input holds text, when the list shows server matches. False while it shows
     * history plus the clear row.
     */
    private boolean mbSearchResult;
    private WebPyxgListAdapter mPyxgListAdapter;

    /**
     * Sizes and colours are loaded before any view is built because InitView and the row builders
     * read them. History is loaded here too, before the adapter exists; getSearchHistoryRecords
     * skips the adapter refresh in that case.
     */
    public tdxWebJySearchGgView(Context context)
    {
        super(context);
        LoadXtFontAndEdgeSet();
        LoadXtColorSet();
        mSearchGgRecord = new SearchGgRecord(context);

        if (mtdxSessionMgrProtocol == null) {
            mtdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
        }
        mGpxxList = new ArrayList<>();
        getSearchHistoryRecords();
    }

    /**
     * Converts configured sizes to pixels: heights are scaled by the vertical rate, widths and
     * edges by the horizontal rate, and fonts by GetFontSize1080.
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

        // The input hint can be overridden by configuration; the built-in text is the fallback.
        mJySearchDialogHintTxt = tdxAppFuncs.getInstance().GetQsCfgStringFrame("JYSEARCHHINTTXT", " 请输入股票代码/首字母");
        mRightImgWidth = tdxAppFuncs.getInstance().GetValueByVRate(25);
        mSYSKEYBOARD = tdxAppFuncs.getInstance().GetQsCfgIntFrame("SYSKEYBOARD",0);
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
     * Builds the view tree top to bottom: title bar, search bar, mLayoutTjxgZone (hidden while
     * search results show), then the list container filling the rest. The returned layout is also
     * set as this view's shown view.
     */
    @Override
    public View InitView(Handler hander, Context context)
    {
        super.InitView(hander,context);
        LinearLayout layoutMainView = new LinearLayout(mContext);
        layoutMainView.setOrientation(LinearLayout.VERTICAL);
        int BackColor=tdxColorSetV2.getInstance().GetSearch_HistoryColor("BackColor");
        layoutMainView.setBackgroundColor(BackColor);
        this.SetShowView(layoutMainView);
        LinearLayout layoutTitle = new LinearLayout(context);
        LinearLayout layoutSearchView = new LinearLayout(context);
        mLayoutTjxgZone = new LinearLayout(context);
        LinearLayout layouQSSSJG = new LinearLayout(context);
        LinearLayout.LayoutParams lp_Title = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mTitleBarHeight);
        LinearLayout.LayoutParams lp_SEARCH = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (tdxAppFuncs.getInstance().GetDlgTopHeight() * 1.1f));
        LinearLayout.LayoutParams lp_TJXGSearchBtn = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams lp_QSSSJG = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams lp_input = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mSearchHeight);
        lp_input.setMargins(mEdge_RL, 0, mEdge_RL, 0);
        lp_input.gravity = Gravity.CENTER_VERTICAL;

        layoutTitle.setOrientation(LinearLayout.HORIZONTAL);
        layoutTitle.setBackgroundColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));
        layoutTitle.setId(DIALOG_TITLE);
        layoutTitle.setLayoutParams(lp_Title);
        layoutSearchView.setBackgroundColor(tdxColorSetV2.getInstance().GetSearchColor("BackColor"));
        layoutSearchView.setId(DIALOG_TOP);
        layoutSearchView.setLayoutParams(lp_SEARCH);
        layoutSearchView.setPadding((int) (1 * tdxAppFuncs.getInstance().GetVRate()), 0, (int) (1 * tdxAppFuncs.getInstance().GetVRate())
                , 0);
        mLayoutTjxgZone.setOrientation(LinearLayout.VERTICAL);
        mLayoutTjxgZone.setId(DIALOG_VIEW);
        mLayoutTjxgZone.setBackgroundColor(mBackColor);
        mLayoutTjxgZone.setLayoutParams(lp_TJXGSearchBtn);
        layouQSSSJG.setId(DIALOG_LIST);
        layouQSSSJG.setLayoutParams(lp_QSSSJG);

        //先填充标题

        layoutMainView.addView(layoutTitle);
        layoutMainView.addView(layoutSearchView);
        layoutMainView.addView(mLayoutTjxgZone);
        layoutMainView.addView(layouQSSSJG);

        LinearLayout.LayoutParams lp_back = new LinearLayout.LayoutParams(mTitleBarIconWidth, mTitleBarIconHeight);
        lp_back.leftMargin = mTitleBarEdge;
        lp_back.gravity = Gravity.CENTER_VERTICAL;
        tdxImageButton Back_button = new tdxImageButton(mContext);
        Back_button.SetResName("img_back", "img_back");
        Back_button.setImgPadding((int)(tdxAppFuncs.getInstance().GetHRate()*0), (int)(tdxAppFuncs.getInstance().GetHRate()*20), (int)(tdxAppFuncs.getInstance().GetHRate()*20), (int)(tdxAppFuncs.getInstance().GetHRate()*20));
        layoutTitle.addView(Back_button, lp_back);

        // Back only notifies the listener; closing the screen is left to the listener.
        Back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelGgListener != null) {
                    mSelGgListener.onBackBtn();
                }
            }
        });


        RelativeLayout rl_top = new RelativeLayout(context);
        LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mSearchHeight);
        lp_rl.setMargins((int) (10 * tdxAppFuncs.getInstance().GetHRate()), (int) (0 * tdxAppFuncs.getInstance().GetHRate()), (int) (10 * tdxAppFuncs.getInstance().GetHRate()), 0);
        rl_top.setLayoutParams(lp_rl);
        RelativeLayout bt_seach = new RelativeLayout(context);
        RelativeLayout.LayoutParams lp_button = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, mSearchHeight);
        lp_button.setMargins(0, 0, 0, 0);
        lp_button.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lp_button.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        bt_seach.setLayoutParams(lp_button);
        bt_seach.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams lp_button_text = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        TextView TxtView = new TextView(mContext);
        // Send-button validation. Outside-market flags accept any non-empty text. Numeric input of
        // 5 or 6 digits is checked per flag and then passed to CheckGpdmView. Other numeric
        // lengths are accepted only for the TW flags, or for HK in XG mode after padding.
        // Non-numeric text is accepted only in XG mode. Every choice made here uses setcode -1, so
        // the market is left to the listener.
        bt_seach.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String strGgdm = mEditDM.getText().toString().trim();
                // Outside-market codes skip all digit checks and go straight to the listener with
                // the text as typed.
                if (mViewFlag != null && mEditDM != null && (mViewFlag.equals("TM_JPMR") || mViewFlag.equals("TM_AUMR") || mViewFlag.equals("TM_UKMR") || mViewFlag.equals("TM_SGMR"))) {
                    if (mEditDM.getText().toString().length() == 0) {
                        ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码不能为空,请输入代码"));
                    } else {
                        if (mSelGgListener != null) {
                            mSelGgListener.onSelGg(-1, mEditDM.getText().toString().trim(), "");
                        }
                    }
                } else if (tdxStaticFuns.CheckTextIsNum(strGgdm)) {
                    // Only 5- or 6-digit numbers take this branch; all-zero codes of either length
                    // are rejected and the input is cleared.
                    if (mEditDM != null && (strGgdm.length() == 6 || strGgdm.length() == 5)) {
                        if (strGgdm.equals("000000") || strGgdm.equals("00000")) {
                            ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码不存在，请重新输入"));
                            mEditDM.setText("");
                            return;
                        }
                        // These buy types need a 6-digit code; a 5-digit one is refused with a
                        // message that only the Shanghai/Shenzhen markets are supported.
                        if(!TextUtils.isEmpty(mViewFlag) && (mViewFlag.equals("TM_PTMR") || mViewFlag.equals("TM_RZMR") || mViewFlag.equals("TM_ZXRZMR") || mViewFlag.equals("TM_DBPMR"))) {
                            if (strGgdm.length()==6) {
                                CheckGpdmView(-1, mEditDM.getText().toString().trim(), "");
                            }else {
                                ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("业务类型错误(只支持沪深市场)"));
                                mEditDM.setText("");
                            }
                        }else if (!TextUtils.isEmpty(mViewFlag) && (mViewFlag.equals("TM_GGTMR") || mViewFlag.equals("TM_ASGTMR") || mViewFlag.equals("TM_GHGTMR"))){
                            // The HK-connect buy types need exactly 5 digits.
                            if (strGgdm.length()==5) {
                                CheckGpdmView(-1, mEditDM.getText().toString().trim(), "");
                            }else {
                                ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("业务类型错误(此业务针对港股通)"));
                                mEditDM.setText("");
                            }
                        } else {
                            CheckGpdmView(-1, mEditDM.getText().toString().trim(), "");
                        }
                    } else if (mViewFlag != null && (mViewFlag.equals("TM_TGMR") || mViewFlag.equals(tgbuy)) && mEditDM != null){
                        // TW buy types pass numeric codes of any other length directly, skipping
                        // CheckGpdmView and its set-code check.
                        if (mSelGgListener != null) {
                            mSelGgListener.onSelGg(-1, mEditDM.getText().toString().trim(), "");
                        }
                    } else {
                        // Example: XG mode, TM_GGMR, input "700". It has 3 digits, so CoverGgdm
                        // turns it into "00700", which then passes CheckGpdmView's 5-digit HK
                        // rule.
                        if(tdxAppFuncs.getInstance().IsXGMode() && (mViewFlag.equals("TM_GGMR") || mViewFlag.equals(ggbuy))){
                            String strNewGgdm = CoverGgdm(strGgdm);
                            CheckGpdmView(-1, strNewGgdm, "");
                        }else {
                            ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码有误，请重新输入"));
                            mEditDM.setText("");
                        }
                    }
                }else {
                    // Letter codes are allowed only in XG mode, for example US tickers, which
                    // CheckGpdmView then tests by first letter.
                    if (mEditDM != null && mEditDM.getText().toString().length() != 0) {
                        if (tdxAppFuncs.getInstance().IsXGMode()) {
                            CheckGpdmView(-1, mEditDM.getText().toString().trim(), "");
                        } else {
                            ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("只能输入股票代码"));
                        }
                    } else if (mEditDM.getText().toString().length() == 0) {
                        ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码不能为空,请输入代码"));
                    }
                }
            }
        });

        TxtView.setText(tdxAppFuncs.getInstance().ConvertJT2FT("进入"));
        TxtView.setTextColor(0xFFFFFFFF);
        TxtView.setGravity(Gravity.CENTER);
        bt_seach.addView(TxtView, lp_button_text);
        bt_seach.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gpss_button"));

        LinearLayout.LayoutParams lp_titletext = new LinearLayout.LayoutParams(
                tdxAppFuncs.getInstance().GetWidth()-(int) (tdxAppFuncs.getInstance().GetHRate() * 100), LinearLayout.LayoutParams.MATCH_PARENT);
        lp_titletext.setMargins(layoutTitle.getWidth()-Back_button.getWidth()-mTitleBarEdge,0,0,0);
        tdxTextView mTitle = new tdxTextView(context, 1);
        mTitle.setId(ID_TITLE);
        mTitle.setText(tdxAppFuncs.getInstance().ConvertJT2FT("股票查询"));
        mTitle.setTextSize(mTitleFont);
        mTitle.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
        mTitle.setLayoutParams(lp_titletext);
        // 标题初始化完成
        layoutTitle.addView(mTitle, lp_titletext);

        mEditDM = new tdxEditText(context, this, this.mHandler);
        mEditDM.SetIsKbBottom(false);
        mEditDM.setId(DIALOG_DM);
        mEditDM.SetKeyBoardType(1);
        mEditDM.setTextColor(tdxColorSetV2.getInstance().GetSearchColor("TxtColor"));
        mEditDM.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("search_edit"));
        mEditDM.setPadding((int) (60 * tdxAppFuncs.getInstance().GetHRate()), 0, 0, 0);
        mEditDM.setTextSize(mSearchFont);
        mEditDM.setHint(tdxAppFuncs.getInstance().ConvertJT2FT(mJySearchDialogHintTxt));
        mEditDM.setHintTextColor(tdxColorSetV2.getInstance().GetSearchColor("NoteTxtColor"));
        mEditDM.SetTdxLen(11);
        mEditDM.SetNoBackGround();
        mEditDM.setInputType(InputType.TYPE_CLASS_TEXT);
        mEditDM.SetTdxType(0);
        mEditDM.setGravity(Gravity.CENTER_VERTICAL);
        mEditDM.setLayoutParams(lp_input);

        rl_top.addView(mEditDM);
        rl_top.addView(bt_seach);
        layoutSearchView.addView(rl_top);
        ListView listView = new ListView(mContext);
        mPyxgListAdapter = new WebPyxgListAdapter();
        listView.setVerticalFadingEdgeEnabled(false); // 取消竖直渐变边框
        listView.setVerticalScrollBarEnabled(false);
        // An empty stub is added as a list header so the first row starts below a blank header.
        // Rows handle their own clicks, so the header's position offset does not change which
        // entry a tap picks.
        listView.addHeaderView(new ViewStub(mContext));
        listView.setAdapter(mPyxgListAdapter);
        listView.setDivider(new ColorDrawable(tdxColorSetV2.getInstance().GetSearch_HistoryColor("DivideColor")));
        listView.setDividerHeight(tdxAppFuncs.getInstance().GetValueByVRate(1));

        LinearLayout.LayoutParams lpListLv = new LinearLayout.LayoutParams(-1, -1);
        layouQSSSJG.addView(listView, lpListLv);

        listView.setBackgroundColor(BackColor);

        return layoutMainView;
    }


    /**
     * Creates the dialog only once and reuses it. Later calls just show it again if it is hidden,
     * keeping the same view tree and input. Dismissing it by any route runs ExitView.
     */
    public void showDialog() {
        if (mDialog == null) {
            mDialog = new Dialog(tdxAppFuncs.getInstance().getMainActivity(),
                    tdxResourceUtil.getStyleId(mContext,"dialog_jylogin"));
            mDialog.setContentView(this.InitView(tdxAppFuncs.getInstance().GetHandler(), tdxAppFuncs.getInstance().getMainActivity()));

            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    tdxWebJySearchGgView.this.ExitView();

                }
            });

            // The window is stretched to full width and to the app's reported height so the dialog
            // covers the screen.
            Window mWindow = mDialog.getWindow();
            WindowManager.LayoutParams mLayoutParams = mWindow.getAttributes();
            mLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

            mLayoutParams.height = tdxAppFuncs.getInstance().GetHeight();
            mLayoutParams.alpha = 1.f;
            mWindow.setAttributes(mLayoutParams);
        }

        if (!mDialog.isShowing()) {

            mDialog.show();
        }
    }

    /**
     * Handles both symbol-lookup reply names the same way: the list is replaced by the parsed
     * matches and the adapter refreshed. Every reply is still passed to the base class.
     */
    @Override
    public void OnHqRec(int iRet, String strReqName, String strRec, String strRecParam, Object CBParam)
    {
        if (iRet == 0) {
            if (strReqName.equals("HQREQ_FPPHREQ") || strReqName.equals("HQREQ_MPFINDSYMBOL")) {
                try {
                    JSONArray array = new JSONArray(strRec);
                    mGpxxList.clear();
                    // Each element is itself a JSON array string laid out as [setCode, code, name,
                    // ?, addr]; index 3 is not read.
                    for (int i = 0; i < array.length(); i++) {
                        JSONArray arrayChild = new JSONArray(array.getString(i));
                        XGgpxx ggpxx = new XGgpxx();
                        ggpxx.nSetCode = arrayChild.getInt(0);
                        ggpxx.mStrCode = arrayChild.getString(1);
                        ggpxx.mStrName = arrayChild.getString(2);
                        // Entries that tdxStaticFuns.IsZs flags are dropped, so the list can end
                        // up shorter than the reply.
                        if (! tdxStaticFuns.IsZs(ggpxx.mStrCode, ggpxx.nSetCode)) {
                            ggpxx.nADDR = arrayChild.getInt(4);
                            mGpxxList.add(ggpxx);
                        }
                    }
                    // On a parse error this refresh is skipped, leaving the list cleared or partly
                    // filled while the view still shows the previous rows.
                    mPyxgListAdapter.notifyDataSetChanged();
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }
        super.OnHqRec(iRet,strReqName,strRec, strRecParam, CBParam);
    }



    /**
     * Rebuilds mGpxxList from the stored record string, which is split on ';' into three fields
     * per record. Record i reads set code from 1+3i, code from 2+3i and name from 3+3i, so field 0
     * is never used. With a count of 2, records come from fields 1–3 and 4–6.
     */
    protected void getSearchHistoryRecords() {
        String strRecord = mSearchGgRecord.GetJavaViewInfo(RootView.MSG_SEARCHRECORDTXT);
        String[] dstStrList = strRecord.split(";");
        String strRecordNum = mSearchGgRecord.GetJavaViewInfo(RootView.MSG_SEARCHRECORDNUM);
        int nCount = Integer.parseInt(strRecordNum);
        mGpxxList.clear();
        for (int i = 0; i < nCount; i++) {
            XGgpxx ggpxx = new XGgpxx();
            // The stored count must match the number of field triplets, or indexing runs past the
            // split array.
            ggpxx.mStrName = dstStrList[3 + 3 * i];
            ggpxx.mStrCode = dstStrList[2 + 3 * i];
            try {
                // A bad set code leaves nSetCode at 0 and the record is kept.
                ggpxx.nSetCode = Integer.parseInt(dstStrList[1 + 3 * i]);
            } catch (Exception ex) {

            }
            // The address is not stored in the record text; it is looked up again from preferences
            // by set code and code.
            ggpxx.nADDR = SharedPreferencesFunc.GetStockRecordAddr(mContext, ggpxx.nSetCode, ggpxx.mStrCode);
            mGpxxList.add(ggpxx);
        }
        if (mPyxgListAdapter != null) {
            mPyxgListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a fixed-height label row with the history caption, using the history background and
     * note colour.
     */
    protected View CreateTitleView() {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setBackgroundColor(mBackColor);

        tdxZdyTextView txtTitle = new tdxZdyTextView(mContext);
        txtTitle.setText(tdxAppFuncs.getInstance().ConvertJT2FT("以下为历史记录"));
        txtTitle.setTextColor(tdxColorSetV2.getInstance().GetSearch_HistoryColor("NoteTxtColor"));
        txtTitle.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(35));
        txtTitle.setTextAlign(257);
        layout.addView(txtTitle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                tdxAppFuncs.getInstance().GetValueByVRate(45)));

        return layout;
    }

    /**
     * Builds a new row on every call and ignores convertView. The row has four equal columns, each
     * a quarter of the screen width: name, code, market type text, and an add-to-watchlist
     * control. A tap on the row selects entry nNo.
     */
    protected View CreateListItemView(View convertView, final int nNo){

        LinearLayout llpage = new LinearLayout(mContext);
        llpage.setBackgroundColor(mBackColor);
        llpage.setOrientation(LinearLayout.HORIZONTAL);
        // Children cannot take focus, so taps on the row body reach the row's own listener.
        llpage.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        llpage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickItem(nNo);
            }
        });
        int nWidth = tdxAppFuncs.getInstance().GetWidth() / 4;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( nWidth,
                (int) (tdxSizeSetV2.getInstance().GetSearch_historyEdge("Height2") * tdxAppFuncs.getInstance().GetVRate()));

        for (int j = 0; j < 4; j++) {
            tdxTextView mvw = new tdxTextView(mContext, 1);
            mvw.SetPadding(0, 0, 0, 0);
            // The same entry is fetched for each column; the add button's listener captures it.
            final XGgpxx gpxx = mGpxxList.get(nNo);

            switch(j) {
                case 0:
                    mvw.setText(gpxx.mStrName);
                    mvw.setGravity(Gravity.LEFT);
                    mvw.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(20),0,0,0);
                    mvw.setTextSize(mGpNameFont);
                    mvw.setTextColor(mGpNameColor);
                    llpage.addView(mvw, lp);
                    break;

                case 1:
                    mvw.setText(gpxx.mStrCode);
                    mvw.setTextSize(mGpCodeFont);
                    mvw.setTextColor(mGpCodeColor);
                    llpage.addView(mvw, lp);
                    break;

                case 2:
                    mvw.setText(tdxStaticFuns.GetKeyGuyTypeStr(mContext, gpxx.nSetCode, gpxx.mStrCode, gpxx.nADDR));
                    mvw.setTextSize(mGpMarketFont);
                    mvw.setTextColor(mGpMarketColor);
                    llpage.addView(mvw, lp);
                    break;
                case 3:
                    LinearLayout fl = new LinearLayout(mContext);
                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                            (int)(tdxAppFuncs.getInstance().GetHRate()*60),
                            (int)(tdxAppFuncs.getInstance().GetVRate()*60));
                    lp2.gravity = Gravity.CENTER_VERTICAL;
                    lp2.leftMargin = (int)(tdxAppFuncs.getInstance().GetHRate()*50);
                    // Stocks already in the watchlist show an "added" label instead of the add
                    // icon.
                    if (tdxAppFuncs.getInstance().IsInZxg(gpxx.mStrCode, gpxx.nSetCode)) {
                        mvw.setText(tdxAppFuncs.getInstance().ConvertJT2FT("已添加"));
                        mvw.setTextColor(mAddedTxtColor);
                        mvw.setTextSize(mGpAddedFont);
                    }
                    else {
                        mvw.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("addbtn_normal"));
                    }
                    mvw.SetCommboxFlag(true);
                    mvw.setFocusable(false);
                    mvw.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Checks the watchlist again at tap time, so repeated taps or an item
                            // added elsewhere do not add a duplicate. On success the control
                            // switches in place to the "added" label.
                            if (!tdxAppFuncs.getInstance().IsInZxg(gpxx.mStrCode, gpxx.nSetCode)) {
                                tdxAppFuncs.getInstance().AddZxg(gpxx.mStrCode, gpxx.nSetCode);
                                ((tdxTextView)v).setText(tdxAppFuncs.getInstance().ConvertJT2FT("已添加"));
                                ((tdxTextView)v).setTextColor(mAddedTxtColor);
                                ((tdxTextView)v).setTextSize(mGpAddedFont);
                                v.setBackgroundDrawable(null);
                            }
                        }
                    });
                    fl.addView(mvw,lp2);
                    llpage.addView(fl, lp);
                    break;
            }
        }

        return llpage;
    }

    /**
     * The clear row clears all stored search records, then reloads history so the list and its
     * count reflect the store.
     */
    protected View CreateClearView() {
        RelativeLayout rl = new RelativeLayout(mContext);
        rl.setBackgroundColor(mBackColor);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tdxAppFuncs.getInstance().ClearSearchRecord();
                getSearchHistoryRecords();
            }
        });

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                (int) (tdxSizeSetV2.getInstance().GetSearch_historyEdge("Height3") * tdxAppFuncs.getInstance().GetVRate()));
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        tdxTextView txtDEL = new tdxTextView(mContext, 1);

        txtDEL.setText(tdxAppFuncs.getInstance().ConvertJT2FT("点击清除历史查询记录"));
        txtDEL.setTextColor(tdxColorSetV2.getInstance().GetSearch_HistoryColor("CtrlTxtColor"));
        txtDEL.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSearch_HistoryFontInfo("Font3")));
        rl.addView(txtDEL, lp);

        return rl;
    }

    /**
     * Passes the tapped entry through CheckGpdmView, closes the dialog after 300 ms, and saves the
     * entry into search history. The history write happens even when CheckGpdmView rejects the
     * code.
     */
    protected void onClickItem(int nNo) {
        // An empty list means nothing can be selected, for example a select-first notify arriving
        // before any results.
        if (mGpxxList != null && mGpxxList.size() < 1) {
            tdxAppFuncs.getInstance().ToastTs("搜索数据异常");
            return;
        }
        XGgpxx ggpxx = mGpxxList.get(nNo);
        if (ggpxx == null) {
            return;
        }

        CheckGpdmView(ggpxx.nSetCode, ggpxx.mStrCode, ggpxx.mStrName);

        // The close is delayed, not immediate; cancelling the dialog fires its dismiss listener,
        // which runs ExitView.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mDialog != null) {
                    mDialog.cancel();
                }
            }
        },300);

        mSearchGgRecord.AddRecord(ggpxx.nSetCode, ggpxx.mStrCode, ggpxx.mStrName, ggpxx.nADDR);
    }

    /**
     * Final gate before a code reaches mSelGgListener. Outside XG mode everything passes. In XG
     * mode the code shape must match mViewFlag: HK needs 5 digits; B shares need 6 characters
     * starting with 9 or 2; Shanghai needs 6 starting with 6; Shenzhen needs 6 not starting with
     * 2, 9 or 6; US needs a letter first; TW needs set code 4.
     */
    private void CheckGpdmView(int setcode, String code, String szName) {
        if (mSelGgListener != null) {
            if ( tdxAppFuncs.getInstance().IsXGMode() ) {
                if (mViewFlag.equals("TM_GGMR")|| mViewFlag.equals(ggbuy)) {
                    if (code == null || code.length() != 5 || !tdxStaticFuns.CheckTextIsNum(code)) {
                        ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码错误,只能交易港股"));
                        return;
                    }
                    mSelGgListener.onSelGg(setcode, code, szName);
                } else if (mViewFlag.equals("TM_BGMR")|| mViewFlag.equals(bgbuy)) {
                    // Length is checked before charAt so an empty or short code is refused with a
                    // message and not read past its end.
                    if (code == null || code.length() != 6) {
                        ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码错误,只能交易B股"));
                        return;
                    }
                    if (code.charAt(0) != '9' && code.charAt(0) != '2') {
                        ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码错误,只能交易B股"));
                        return;
                    }
                    mSelGgListener.onSelGg(setcode, code, szName);
                } else if (mViewFlag.equals("TM_HGTMR")|| mViewFlag.equals(hgtbuy)) {
                    if (code == null || code.length() != 6) {
                        ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码错误,只能交易沪股"));
                        return;
                    }
                    if (code.charAt(0) != '6') {
                        ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码错误,只能交易沪股"));
                        return;
                    }
                    mSelGgListener.onSelGg(setcode, code, szName);
                } else if (mViewFlag.equals("TM_SGTMR")|| mViewFlag.equals(sgtbuy)) {
                    if (code == null || code.length() != 6) {
                        ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码错误,只能交易深股"));
                        return;
                    }
                    // Example: "600000" under a Shenzhen flag is rejected because it starts with
                    // 6, while "000001" passes.
                    if (code.charAt(0) == '2' || code.charAt(0) == '9' || code.charAt(0) == '6') {
                        ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码错误,只能交易深股"));
                        return;
                    }
                    mSelGgListener.onSelGg(setcode, code, szName);
                } else if (mViewFlag.equals("TM_MGMR") || mViewFlag.equals(mgbuy)) {
                    if (code == null || code.length() <= 0) {
                        ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码错误,只能交易美股"));
                        return;
                    }
                    boolean bMg = CheckMg(code.charAt(0));
                    if (bMg == true) {
                        mSelGgListener.onSelGg(setcode, code, szName);
                    }
                    else {
                        ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码错误,只能交易美股"));
                    }
                } else if (mViewFlag.equals("TM_TGMR") || mViewFlag.equals(tgbuy)) {
                    // TW is judged by set code alone, so typed entries, which carry setcode -1,
                    // always fail here.
                    if (setcode != 4) {
                        ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码错误,只能交易台股"));
                        return;
                    } else {
                        mSelGgListener.onSelGg(setcode, code, szName);
                    }
                } else {
                    // XG mode with an unrecognised or empty flag applies no code check.
                    mSelGgListener.onSelGg(setcode, code, szName);
                }
            } else {
                mSelGgListener.onSelGg(setcode, code, szName);
            }
        }
    }


    /**
     * True only when the character is an ASCII letter, A–Z or a–z; digits and other scripts give
     * false.
     */
    private boolean CheckMg(char c) {
        Pattern pattern = Pattern.compile("[a-zA-Z]");
        Matcher matchert = pattern.matcher(String.valueOf(c));
        boolean bMg = matchert.matches();
        if (bMg) {
            return true;
        }
        return false;
    }


    /**
     * Both handled cases fall through to the base class, which always receives the notification.
     */
    @Override
    public int onNotify(int nInfo, tdxParam notifyParam, long lParam)
    {
        switch (nInfo) {
            // 输入框文本变化
            case 1342177419:
                // The input only exists after InitView, so earlier text notifications are ignored
                // here.
                if (mEditDM == null) {
                    break;
                }
                // Results are cleared on every change so stale matches never show while a new
                // query is pending.
                String code = mEditDM.getText().toString().trim();
                if (mGpxxList != null) {
                    mGpxxList.clear();
                    if (mPyxgListAdapter != null) {
                        mPyxgListAdapter.notifyDataSetChanged();
                    }
                }
                // Non-empty text switches to search mode and sends a query. HK flags pad the code
                // first, but outside-market queries use the text unpadded.
                if (!code.isEmpty()) {
                    mbSearchResult = true;
                    mLayoutTjxgZone.setVisibility(View.GONE);
                    String strCode = code;
                    // Example: "5" under an HK flag becomes "00005" before the symbol query.
                    if (mViewFlag.equals("TM_GGMR")|| mViewFlag.equals(ggbuy)) {
                        strCode = CoverGgdm(code);
                    }
                    if (TextUtils.isEmpty(mViewFlag)){
                        QueryHqGpdm(strCode);
                    }else if (mViewFlag.equals("TM_JPMR")){
                        // Each outside-market flag maps to a fixed market string for the
                        // trading-side query, not the quote-server lookup.
                        QueryOtherOutside(code,"60");
                    }else if (mViewFlag.equals("TM_AUMR")){
                        QueryOtherOutside(code,"67");
                    }else if (mViewFlag.equals("TM_UKMR")){
                        QueryOtherOutside(code,"62");
                    }else if (mViewFlag.equals("TM_SGMR")){
                        QueryOtherOutside(code,"63");
                    } else {
                        QueryHqGpdm(strCode);
                    }
                }
                else {
                    // Empty text returns to history mode: the zone reappears and history is
                    // reloaded from the store.
                    mbSearchResult = false;
                    mLayoutTjxgZone.setVisibility(View.VISIBLE);
                    mbChecked = false;
                    getSearchHistoryRecords();
                    if (mPreviousCheckedBtn != null) {
                        mPreviousCheckedBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("search_unsel"));
                        mPreviousCheckedBtn.setTextColor(mSearch_textColor_unsel);
                    }
                }
                break;
            // 直接选中第一条结果
            case 1342177409:
                // Selecting the first result only works once at least one entry is listed; an
                // empty list ignores the request.
                if (mGpxxList != null && mGpxxList.size() >= 1) {
                    onClickItem(0);
                }
                break;
        }
        return super.onNotify(nInfo,notifyParam,lParam);
    }

    /**
     * Left-pads 1–4 character codes with zeros to 5 characters, except all-zero codes of that
     * length, which stay unchanged. "12" becomes "00012", while "00" stays "00". Empty input and
     * codes of 5 or more characters come back as given. Digits are not checked.
     */
    public String CoverGgdm(String strGgdm) {
        String strNewDm = "";
        if (strGgdm.length() == 1) {
            if (strGgdm.equals("0")) {
                strNewDm = strGgdm;
            } else {
                strNewDm = "0000"+strGgdm;
            }
        } else if (strGgdm.length() == 2) {
            if (strGgdm.equals("00")) {
                strNewDm = strGgdm;
            } else {
                strNewDm = "000"+strGgdm;
            }
        } else if (strGgdm.length() == 3) {
            if (strGgdm.equals("000")) {
                strNewDm = strGgdm;
            } else {
                strNewDm = "00"+strGgdm;
            }
        } else if (strGgdm.length() == 4) {
            if (strGgdm.equals("0000")) {
                strNewDm = strGgdm;
            } else {
                strNewDm = "0"+strGgdm;
            }
        } else {
            strNewDm = strGgdm;
        }
        return strNewDm;
    }


    @Override
    public void ResetLscxInfo() {
    }

    /**
     * Sends a trading-side symbol query for an outside market. It returns -1 when no trading user
     * is logged in or no request could be built; otherwise it returns the send result. The reply
     * arrives tagged FLAG_OUTSIDE_SCCX.
     */
    public int QueryOtherOutside(String ggdm, String market){
        tdxV2JyUserInfo m_pCurUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
        if (m_pCurUserInfo == null) {
            return -1;
        }
        tdxV2ReqParam pReqParam = tdxJyInfo.mTdxJyInfoMan.CreateFixInfoReqParam(mContext, this);
        if(pReqParam == null) {
            return -1;
        }
        pReqParam.SetParam(113, "5");
        pReqParam.SetParam(140, ggdm);
        // The market field is sent only when given, so an empty market queries without it.
        if (market != null && !market.isEmpty()) {
            pReqParam.SetParam(100, market);
        }
        pReqParam.SetParam(1217, "20");
        int nRet = tdxJyTCFullReq.SendReq(this, m_pCurUserInfo.mstrSessionName, 102, FLAG_OUTSIDE_SCCX, pReqParam);
        return nRet;
    }


    /**
     * Sets the five market switches for the current app mode and flag, then sends a quote-server
     * symbol lookup for up to 30 matches from offset 0. Example: XG mode with TM_MGMR searches
     * only the US market. AB mode with an HK-connect flag searches only HK.
     */
    public int QueryHqGpdm(String strCode){
        mCfgSearchSH = 1;
        mCfgSearchQH = 0;
        mCfgSearchGG = 0;
        mCfgSearchMG = 0;
        mCfgSearchOther = 0;

        // XG mode starts as HK-only, then narrows or widens by flag. An unrecognised flag searches
        // A shares, HK and US together.
        if (tdxAppFuncs.getInstance().IsXGMode()) {
            mCfgSearchSH = 0;
            mCfgSearchQH = 0;
            mCfgSearchGG = 1;
            mCfgSearchMG = 0;
            mCfgSearchOther = 0;

            // A-share-type flags in XG mode search only the Shanghai/Shenzhen market.
            if ( mViewFlag.equals("TM_BGMR") || mViewFlag.equals("TM_HGTMR") || mViewFlag.equals("TM_SGTMR") || mViewFlag.equals("XG_AGUNITY_MR") || mViewFlag.equals(hgtbuy) || mViewFlag.equals(sgtbuy) || mViewFlag.equals(bgbuy)) {
                mCfgSearchSH = 1;
                mCfgSearchGG = 0;
                mCfgSearchMG = 0;
            } else if (mViewFlag.equals("TM_MGMR") || mViewFlag.equals(mgbuy)) {
                mCfgSearchGG = 0;
                mCfgSearchMG = 1;
            } else if (mViewFlag.equals("TM_TGMR") || mViewFlag.equals(tgbuy)) {
                // The TW flags clear every switch; no market is selected in the query.
                mCfgSearchSH = 0;
                mCfgSearchGG = 0;
                mCfgSearchMG = 0;
            } else if (mViewFlag.equals("TM_GGMR") || mViewFlag.equals(ggbuy)) {
                mCfgSearchSH = 0;
                mCfgSearchGG = 1;
                mCfgSearchMG = 0;
            } else {
                mCfgSearchSH = 1;
                mCfgSearchGG = 1;
                mCfgSearchMG = 1;
            }
        } else if (tdxAppFuncs.getInstance().IsABMode()) {
            mCfgSearchSH = 1;
            mCfgSearchQH = 0;
            mCfgSearchGG = 0;
            mCfgSearchMG = 0;
            mCfgSearchOther = 0;
            // In AB mode only the HK-connect buy types move the search from A shares to HK.
            if (mViewFlag.equals("TM_GGTMR") || mViewFlag.equals("TM_ASGTMR") || mViewFlag.equals("TM_GHGTMR")) {
                mCfgSearchSH = 0;
                mCfgSearchGG = 1;
                mCfgSearchOther = 0;
            }
        } else if (tdxAppFuncs.getInstance().IsQHMode()) {
            // Futures mode searches only the futures market.
            mCfgSearchSH  = 0;
            mCfgSearchQH  = 1;
            mCfgSearchGG = 0;
            mCfgSearchMG = 0;
            mCfgSearchOther = 0;
        } else {
            // Any other mode searches every market except the "other" group.
            mCfgSearchSH = 1;
            mCfgSearchQH = 1;
            mCfgSearchGG = 1;
            mCfgSearchMG = 1;
            mCfgSearchOther = 0;
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("m_szCode", strCode);
            obj.put("m_nOffset", "0");
            obj.put("m_cWantCount", "30");
            obj.put("m_bRestrict", "0");
            obj.put("m_bFindByClass", "1");

            // If PARAM holds all four market keys with non-null values, every PARAM key is copied
            // as a string, replacing the computed switches and adding PARAM's other keys such as
            // TYPE. Otherwise the computed switches are sent.
            if (mParam != null && !mParam.isEmpty()) {
                JSONObject itemOption = new JSONObject(mParam);
                if (itemOption.length() > 0 && !itemOption.isNull("m_bFindSHSZ") && !itemOption.isNull("m_bFindQH") && !itemOption.isNull("m_bFindHK") && !itemOption.isNull("m_bFindMG")) {
                    Iterator<?> keys = itemOption.keys();
                    while (keys.hasNext()) {
                        String key = keys.next().toString();
                        String value = itemOption.optString(key);
                        obj.put(key, value);
                    }
                } else {
                    obj.put("m_bFindSHSZ", mCfgSearchSH);
                    obj.put("m_bFindQH", mCfgSearchQH);
                    obj.put("m_bFindHK", mCfgSearchGG);
                    obj.put("m_bFindMG", mCfgSearchMG);
                    obj.put("m_bFindALLOTHER", mCfgSearchOther);
                }
            } else {
                obj.put("m_bFindSHSZ", mCfgSearchSH);
                obj.put("m_bFindQH", mCfgSearchQH);
                obj.put("m_bFindHK", mCfgSearchGG);
                obj.put("m_bFindMG", mCfgSearchMG);
                obj.put("m_bFindALLOTHER", mCfgSearchOther);
            }
            // The reply arrives later through OnHqRec under this request name.
            return mtdxSessionMgrProtocol.SendHqReq("HQREQ_MPFINDSYMBOL",obj.toString(),this);
        }catch (JSONException e){
            e.printStackTrace();
        }
        // Reached only when building the JSON fails, for example when PARAM is not valid JSON;
        // then nothing is sent.
        return 0;
    }

    /**
     * Clears the input, then, if the app keyboard is not already up, focuses the input after 300
     * ms and opens either the app keyboard or the system keyboard depending on mSYSKEYBOARD.
     */
    @Override
    public void ShowEditKeyBoard(){
        if (mEditDM != null) {
            mEditDM.setText("");
        }
        if (! tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow()) {
            tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // The app keyboard is checked again after the delay because it may have opened
                    // during the wait.
                    if (mSYSKEYBOARD == 0) {
                        if (!tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow()) {
                            mEditDM.requestFocus();
                            mEditDM.ShowKeyBoard(false);
                        }
                    }
                    else {
                        mEditDM.setSysKeyBoardFlag(true);
                        mEditDM.requestFocus();
                        mEditDM.ShowSysKeyBoard(true);
                    }

                }
            }, 300);
        }
    }


    /**
     * Stores PARAM raw and takes mViewFlag from its TYPE. A missing PARAM sets mParam to null and
     * leaves mViewFlag as it was. Invalid JSON resets the flag to empty. The base class runs first
     * here.
     */
    @Override
    public void setBundleData(Bundle data)
    {
        super.setBundleData(data);
        if (data != null) {
            mParam = data.getString("PARAM");
            if (mParam!=null) {
                try {
                    JSONObject itemOption = new JSONObject(mParam);
                    mViewFlag = itemOption.optString("TYPE", "");
                }catch (JSONException e){
                    e.printStackTrace();
                    mViewFlag = "";
                }
            }
        }

    }

    /**
     * Same parsing as setBundleData, but the base class runs after the flag is set.
     */
    @Override
    public void setWeexParam(Bundle data) {
        if (data != null) {
            mParam = data.getString("PARAM");
            if (mParam!=null) {
                try {
                    JSONObject itemOption = new JSONObject(mParam);
                    mViewFlag = itemOption.optString("TYPE");
                }catch (JSONException e){
                    e.printStackTrace();
                    mViewFlag = "";
                }
            }
        }
        super.setWeexParam(data);
    }
}
