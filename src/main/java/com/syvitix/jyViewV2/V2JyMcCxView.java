/*
 * Builds a screen for picking a holding to sell: a code search bar, a title row, a scrolling list
 * of sellable holdings and a refresh button. The sell type comes in as the mQzQrFlag string
 * through setBundleData or ResetFuncId. Together with mHostType, read at construction, it decides
 * which query InitView, the refresh button and tdxReActivity send through the V2JyMcCxCtroller.
 * Each reply comes back through SetViewInfo under its send mark, where rows are filtered, shown
 * and cached as JSONArrays. SetInputCode and SetInputName later filter those caches locally as the
 * user types. Tapping a row, or pressing the enter button, hands the chosen code to the
 * OnSelMcListener; the method and boolean used depend on the sell type and on the row's note
 * column.
 */
package com.syvitix.jyViewV2;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.DialogView.tdxLoadingDialog;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxLog;
import com.syvitix.javaControl.tdxScrollList;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.CfgDefine.V2JyFuncProtocol;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxUtil.tdxGpInfoToPing;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mbInReq guards against overlapping queries. Each onSend* method sets it once it has a
 * controller, and each handled reply mark in SetViewInfo clears it. The refresh button ignores
 * taps while it is true.
 */
public class V2JyMcCxView extends V2JyBaseView {
    /**
     * Receives the chosen code. It is set by SetOnSelMcListener and read on every row tap and
     * every enter-button press.
     */
    private OnSelMcListener mSelMcListener;
    /**
     * Base of the view ids below. The RelativeLayout BELOW and ABOVE rules in InitView refer to
     * these ids, so they must stay distinct from each other and from DIALOG_DM.
     */
    private static final int MSGDIALOG_INPUT = 4096; //top Id
    private static final int MSGDIALOG_TOP = MSGDIALOG_INPUT + 1; //top Id
    private static final int MSGDIALOG_VIEW = MSGDIALOG_INPUT + 2; //view Id
    private static final int MSGDIALOG_BOTTOM = MSGDIALOG_INPUT + 3; //bottom Id
    private static final int SSDM_BOTTOM = MSGDIALOG_INPUT + 4; //bottom 输入代码
    /**
     * Id given to the code edit box mEditDM in InitView.
     */
    private static final int DIALOG_DM = MSGDIALOG_INPUT + 5; //top input the code
    /**
     * Static, so the Hong Kong Connect holdings parsed by one instance are seen by every instance;
     * construction and the refresh paths clear it along with the two instance caches.
     */
    public static JSONArray mJsonArrayGgtInfo;
    private RelativeLayout mLayout;
    protected V2JyMcCxCtroller mV2JyMcCxCtroller = null;
    /**
     * Rows of the last gfcx_1114 reply, each a five-element array: name, code, quantity, note and
     * item 123. SetInputCode and SetInputName filter this cache without sending a new query. A
     * null value means no reply has been parsed since the last clear.
     */
    protected JSONArray mJsonArrayCxResult = null;
    /**
     * Rows of the last credit or special short-sale reply (marks xygfcx_3202, xygfcx_3202_1 and
     * zxrqmc_3410), four elements each. A non-null value makes the gfcx_1114 handler append these
     * rows instead of sending the credit query again.
     */
    public JSONArray mJsonArrayXyGfcx = null;
    protected tdxEditText mEditDM;
    /**
     * List widget whose columns follow mszTitle. Column 1 holds the code, column 3 the note and
     * column 4 the optional fifth element; onCxViewClick reads all three.
     */
    protected tdxScrollList mtdxScrollList;
    /**
     * Column headers. InitView replaces the third label when the host type is 1, the flag is
     * TM_RQMC and RQMCCX_MODE is 1. That swap must happen before SetHeadInfo is called on the
     * list.
     */
    protected String[] mszTitle = { "证券名称", "证券代码", "可卖数量", "操作" };
    /**
     * Per-column alignment, one entry for each header in mszTitle, in the same order.
     */
    protected int[] mGravityInfo = { Gravity.LEFT | Gravity.CENTER, Gravity.RIGHT | Gravity.CENTER, Gravity.RIGHT | Gravity.CENTER, Gravity.CENTER };
    /**
     * Row count sent under key 1288 with the 3232 query, only when RQMCPTCX is 1.
     */
    private static final int REQUESTLINE_SUM = 500;
    /**
     * Display cap. The reply handlers add a row while their counter c is at most this value, so up
     * to 10001 rows are shown, while every kept row still goes into the cache.
     */
    public static final int XYSHOW_MAX = 10000;
    /**
     * Extra request body for the default query. It is passed as-is and stays null unless it is
     * assigned elsewhere.
     */
    protected JSONObject mJsonJycxExtra;
    public boolean mbInReq = false;              //是否在请求中
    /**
     * Function id and send mark for onSendReq. SetViewInfo parses rows only for the mark
     * gfcx_1114, so any other mark set here yields no list rows from this class.
     */
    protected int mCxFuncId = 1114;             //查询functionid
    protected String mstrSendMark = "gfcx_1114"; //请求标识
    protected String mstrEditHintText = "请输入股票代码/首字母"; //编辑框的hinttext
    /**
     * Note labels. onCxViewClick compares a row's note column with DBPMC, HGTMC and SGTMC to
     * choose the listener call. The gfcx_1114 handler writes DBPMC for host type 1, and the
     * ghgt_ccinfo handler writes HGTMC or SGTMC.
     */
    public static final String DBPMC = "担保品卖出";
    public static final String RQMC = "融券卖出";
    public static final String HGTMC = "沪港通卖出";
    public static final String SGTMC = "深港通卖出";
    /**
     * Passed to the list in InitView; it decides whether the last column accepts taps.
     */
    protected boolean mbLastColClickable = true; //列表最后一列是否支持内容点击
    protected String mstrTitleTxt = "以下为可卖出股份信息"; //标题文字
    /**
     * When false, InitView gives the title row zero height, so the list starts directly under the
     * search bar.
     */
    protected boolean mbHasTitle = true;  //是否带标题
    protected boolean mbHasBottom = true; //是否带底部
    /**
     * Copied from the current trade user in the constructor. Value 1 selects the credit query
     * paths and the DBPMC note; 0 selects the ordinary and connect paths. Other values fall to the
     * last branch of each choice and use the default query.
     */
    private int mHostType = 0;
    /**
     * Sell-type flag, empty until setBundleData or ResetFuncId sets it. InitView reads it to
     * choose the first query and the header label, so it must be set before InitView for the first
     * query to match the sell type.
     */
    private String mQzQrFlag = "";// 传递过来的卖出类型标识
    /**
     * GGTWT value read once at construction and used only by the gfcx_1114 handler. The enter
     * button and the two search methods read the setting again at call time.
     */
    private int mGgtWtOpenFlag = 0; //GGTWT 是否支持港股通卖出查询 1 支持
    /**
     * RQMCPTCX setting. When it is 1, the 3232 and 3202 queries carry extra body keys.
     */
    private int mRqmcPtcx = 0;
    /**
     * Holds the row array most recently built by the gfcx_1114 or ghgt_ccinfo handler. Each row
     * gets a fresh array, so the list never shares one instance between rows.
     */
    private JSONArray mArray = null;
    /**
     * RQMCCX_MODE setting. When it is 1, TM_RQMC with host type 1 sends the 3202 query instead of
     * 3232 and shows a different third header.
     */
    private int mRqmcMode = 0;
    /**
     * Loading dialog. Every onSend* method that gets past its checks shows it, and SetViewInfo
     * dismisses it only when a reply arrives under the FLAG_MCCX_DIALOG mark.
     */
    private tdxLoadingDialog mTdxSendDataDialog = null;

    protected V2JyFuncProtocol mV2JyFuncProtocol;

    /**
     * Callbacks for the chosen code. onGhgtSetCode carries 40 for rows noted HGTMC and 41 for rows
     * noted SGTMC. ggUnityMc is list column 4 when a row is tapped, and always the empty string
     * from the enter button.
     */
    public interface OnSelMcListener {
        public void onSetCode(String code, boolean bsc,String ggUnityMc);

        public void onGhgtSetCode(String code, int stockType,String ggUnityMc);
    }

    /**
     * Reads the host type and three trade settings once for the current broker id. Later changes
     * to those settings reach only the paths that read GGTWT again. It also clears the static
     * connect cache, so a new screen does not start by searching rows parsed by an earlier
     * instance.
     */
    public V2JyMcCxView(Context context) {
        super(context);
        mV2JyFuncProtocol = new V2JyFuncProtocol(context);
        mJsonArrayGgtInfo = null;
        // Installs the controller by name. The onSend* methods later cast mV2JyViewCtroller to
        // V2JyMcCxCtroller and send nothing if it is another type.
        SetJyViewCtroller("V2JyMcCxCtroller");  //设置类型
        tdxV2JyUserInfo pJyUser = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
        if (pJyUser!=null){
            mHostType = pJyUser.mHostType;
        }
        mGgtWtOpenFlag = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "GGTWT", 0);
        mRqmcPtcx = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "RQMCPTCX", 0);
        mRqmcMode = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "RQMCCX_MODE", 0);
        mTdxSendDataDialog = new tdxLoadingDialog(mContext, "正在查询中...");
    }

    @Override
    public View InitView(Handler handler, Context icontext) {
        super.InitView(handler, icontext);
        mHandler = handler;

        mLayout = new RelativeLayout(icontext);
        SetShowView(mLayout);

        // Host type 1 gets the title text for sellable collateral items; host type 0 and any other
        // value get the title text for sellable shares.
        if (mHostType == 0){
            mstrTitleTxt = "以下为可卖出的股份信息";//标题文字
        }else if (mHostType == 1){
            mstrTitleTxt = "以下为可卖出的标的信息";//标题文字
        }else {
            mstrTitleTxt = "以下为可卖出的股份信息";//标题文字
        }

        if (mHostType == 1&&mQzQrFlag.equals("TM_RQMC")){ //屏显为证券数量
            if (mRqmcMode == 1){
                // 融券卖出：“可卖数量”列改成“证券数量”
                mszTitle = new String[] { "证券名称", "证券代码", "证券数量", "操作" };
            }
        }

        //搜索栏
        RelativeLayout searchLayout = new RelativeLayout(icontext);
        searchLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Search bar height comes from the size table scaled by the vertical rate; the side
        // margins of 5 are scaled by the horizontal rate.
        int temp = (int) (tdxSizeSetV2.getInstance().GetSearchEdge("Height") * tdxAppFuncs.getInstance().GetVRate());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, temp);
        params.setMargins((int) (tdxAppFuncs.getInstance().GetHRate() * 5), 0, (int) (tdxAppFuncs.getInstance().GetHRate() * 5), 0);
        searchLayout.setLayoutParams(params);

        //进入区域 点击进入
        RelativeLayout enterLayout = new RelativeLayout(icontext);
        {
            RelativeLayout.LayoutParams layoutPm = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
            layoutPm.setMargins(0, 0, 0, 0);
            layoutPm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            layoutPm.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            enterLayout.setLayoutParams(layoutPm);
            enterLayout.setGravity(Gravity.CENTER);
            //进入文字
            RelativeLayout.LayoutParams layoutPm2 = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView tv = new TextView(mContext);
            // Validates the typed code before handing it on. Empty text shows a toast, and TM_JPMC
            // passes any text. In non-XG mode, 600036 goes to onSetCode with true only for TM_RQMC
            // and with false for other flags. 00700 with GGTWT 0 and host type 0 is refused and
            // cleared. Non-numeric text in non-XG mode goes on with true.
            enterLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks the untrimmed text. Spaces alone pass here, trim to an empty string,
                    // fail checkNum and land in the non-numeric branch.
                    if (mEditDM.getText().toString().length() == 0) {
                        ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码不能为空,请输入代码"));
                    } else if (!TextUtils.isEmpty(mQzQrFlag)&&mQzQrFlag.equals("TM_JPMC")){
                        mSelMcListener.onSetCode(mEditDM.getText().toString().trim() , false,"");
                    }
                    else if (checkNum(mEditDM.getText().toString().trim())) //是否是数字
                    {
                        // Numeric codes of length 5 or 6 take this branch; the length is measured
                        // on the untrimmed edit text.
                        if (null != mEditDM && mEditDM.length() ==6||mEditDM.length() ==5) {

                            // 普通交易下未开通港股通时不能输入5位的港股代码
                            if (mEditDM.length() == 5 && tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "GGTWT", 0) == 0 && mHostType == 0) {
                                ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("港股通（深港通）业务尚未开通权限."));
                                mEditDM.setText("");
                                return;
                            } else {
                                // In XG mode, CheckGpdmView applies the per-flag market rules
                                // instead of sending the code directly.
                                if (tdxAppFuncs.getInstance().IsXGMode()) //下属版本判断
                                {
                                    CheckGpdmView(mEditDM.getText().toString().trim());
                                }
                                else
                                {
                                    if (mSelMcListener != null)
                                    {
                                        if (mQzQrFlag.equals("TM_RQMC"))
                                        {
                                            mSelMcListener.onSetCode(mEditDM.getText().toString().trim() , true,"");
                                        }
                                        else
                                        {
                                            mSelMcListener.onSetCode(mEditDM.getText().toString().trim() , false,"");
                                        }
                                    }
                                }
                            }
                        }else if (mEditDM.length() ==0){
                            ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码不能为空,请输入代码"));
                        }else if (mQzQrFlag !=null && mQzQrFlag.equals("TM_TGMR")){
                            if (mSelMcListener != null){
                                mSelMcListener.onSetCode(mEditDM.getText().toString().trim() , false,"");
                            }
                        }
                        else {
                            ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码有误，请重新输入"));
                            mEditDM.setText("");
                        }
                    }
                    else
                    {
                        //非数字
                        if (tdxAppFuncs.getInstance().IsXGMode()) //下属版本判断
                        {
                            if (mQzQrFlag.equals("TM_GGMC")){
                                ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码有误，请重新输入"));
                                mEditDM.setText("");
                            }else if (mQzQrFlag.equals("TM_HGTMC")||mQzQrFlag.equals("TM_SGTMC")||mQzQrFlag.equals("TM_BGMC")||mQzQrFlag.equals("XG_AGUNITY_MC")) //沪港通卖出 深港通卖出 B股卖出或者A股统一码卖出
                            {
                                ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码有误，请重新输入"));
                                mEditDM.setText("");
                            }
                            else
                            {
                                mSelMcListener.onSetCode(mEditDM.getText().toString().trim(), false,"");
                            }
                        }
                        else
                        {
                            if (null != mEditDM && mEditDM.getText().toString().length() != 0) {
                                if (mSelMcListener != null)
                                {
                                    mSelMcListener.onSetCode(mEditDM.getText().toString().trim() , true,"");
                                }

                            } else if (mEditDM.getText().toString().length() == 0) {
                                ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码不能为空,请输入代码"));
                            }
                        }
                    }
                }
            });
            tv.setText(tdxAppFuncs.getInstance().ConvertJT2FT("进入"));
            tv.setTextColor(Color.WHITE);
            tv.setGravity(Gravity.CENTER); //居中
            tv.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.85f));
            enterLayout.addView(tv, layoutPm2);
            enterLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gpss_button"));
        }
        LinearLayout.LayoutParams layoutPm3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutPm3.setMargins((int) (tdxAppFuncs.getInstance().GetHRate() * 10), 0, (int) (tdxAppFuncs.getInstance().GetHRate() * 10), 0);

        // The edit box is passed this view and the handler, and gets DIALOG_DM as its id before
        // the layout rules are built.
        mEditDM = new tdxEditText(icontext, this, mHandler);
        mEditDM.setId(DIALOG_DM);

        mEditDM.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("search_edit"));
        mEditDM.setPadding((int) (60 * tdxAppFuncs.getInstance().GetHRate()), 0, 0, 0);
        mEditDM.setTextSize((float) (tdxAppFuncs.getInstance().GetNormalSize() * 0.85));
        mEditDM.SetKeyBoardType(1);
        mEditDM.setTextColor(tdxColorSetV2.getInstance().GetTradeSearchColor("TxtColor")); // 字体色
        mEditDM.setHint(tdxAppFuncs.getInstance().ConvertJT2FT(mstrEditHintText));
        // A zero NoteJyHintTxtColor is treated as not configured, and NoteTxtColor is used for the
        // hint instead.
        if (tdxColorSetV2.getInstance().GetTradeSearch_HistoryColor("NoteJyHintTxtColor") == 0) {
            mEditDM.setHintTextColor(tdxColorSetV2.getInstance().GetTradeSearchColor("NoteTxtColor"));
        } else {
            mEditDM.setHintTextColor(tdxColorSetV2.getInstance().GetTradeSearchColor("NoteJyHintTxtColor"));//提示字体色/默认字体色
        }
        mEditDM.SetTdxLen(6);
        mEditDM.SetIsKbBottom(false);
        mEditDM.setInputType(InputType.TYPE_CLASS_TEXT);
        mEditDM.SetTdxType(4);
        mEditDM.setGravity(Gravity.CENTER_VERTICAL);
        mEditDM.setLayoutParams(layoutPm3);
        mEditDM.SetNoBackGround();
        mEditDM.SetIsKbBottom(false);
        searchLayout.addView(mEditDM);
        searchLayout.addView(enterLayout);
        // 列表
        mtdxScrollList = new tdxScrollList(icontext);
        mtdxScrollList.SetGravityInfo(mGravityInfo);
        mtdxScrollList.SetHeadInfo(mszTitle);
        mtdxScrollList.SetLastColClickable(mbLastColClickable);
        mtdxScrollList.SetDataChangeListener(new tdxScrollList.OnDataChangeListener() {
            @Override
            public void onScrollListDataChange() {

            }

            @Override
            public void onScrollListClick(int index) {
                onCxViewClick(index);
            }
        });
        // Sends the first query from the host type and flag. The refresh button and tdxReActivity
        // repeat the same choice, so a new sell type has to be added in all three places. Some
        // branches also enable the list's text-size flag.
        if (mHostType == 1&&mQzQrFlag.equals("TM_RQMC")){
            if (mRqmcMode == 1){
                onSendQqmc3202Req();
            }else {
                onSendQqmcReq("");      //请求可融券卖出信息
            }
        }
        else if (mHostType == 1&& mQzQrFlag.equals("TM_ZXRQMC")){
            mtdxScrollList.SetTextSizeFlag(true);
            onSendZxRqmcReq();      //请求专项融券卖出信息
        }
        else if (mHostType==0)
        {
            // Host type 0 splits connect sells (TM_GGTMC, TM_ASGTMC, TM_GHGTMC) from everything
            // else, which uses the default query.
            if (mQzQrFlag.equals("TM_GGTMC")){
                onSendGgtmcReq("TM_GGTMC");
            } else if (mQzQrFlag.equals("TM_ASGTMC")){
                mtdxScrollList.SetTextSizeFlag(true);
                onSendGgtmcReq("TM_ASGTMC");
            } else if(mQzQrFlag.equals("TM_GHGTMC")){
                mtdxScrollList.SetTextSizeFlag(true);
                onSendGhgtmcReq();
            }else{
                onSendReq();
            }
        }else {
            if (mQzQrFlag.equals("TM_DBPMC")){ //担保品卖出
                mtdxScrollList.SetTextSizeFlag(true);
            }
            onSendReq();
        }


        // 整体布局
        RelativeLayout topHolder = new RelativeLayout(icontext);
        topHolder.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout titleHolder = new RelativeLayout(icontext);
        RelativeLayout listHolder = new RelativeLayout(icontext);
        RelativeLayout bottomHolder = new RelativeLayout(icontext);

        // 布局参数
        RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, (int) (65 * tdxAppFuncs.getInstance().GetVRate()));
        int height = (int) (50 * tdxAppFuncs.getInstance().GetVRate());
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, height);
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, (int) (85 * tdxAppFuncs.getInstance().GetHRate()));
        if (!mbHasTitle)
            titleParams.height = 0;
        if (!mbHasBottom)
            bottomParams.height = 0;

        topHolder.setId(MSGDIALOG_INPUT);
        topHolder.setLayoutParams(topParams);

        titleHolder.setId(MSGDIALOG_TOP);
        titleHolder.setBackgroundColor(tdxColorSetV2.getInstance().GetTradeSearchColor("BackColor"));
        titleHolder.setLayoutParams(titleParams);

        listHolder.setId(MSGDIALOG_VIEW);
        listHolder.setBackgroundColor(tdxColorSetV2.getInstance().GetTradeSearch_HistoryColor("BackColor"));
        listHolder.setLayoutParams(listParams);

        bottomHolder.setId(MSGDIALOG_BOTTOM);
        bottomHolder.setLayoutParams(bottomParams);

        // The list is stretched between the title row and the bottom holder through the ids set
        // above.
        topParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        titleParams.addRule(RelativeLayout.BELOW, topHolder.getId());
        listParams.addRule(RelativeLayout.BELOW, titleHolder.getId());
        listParams.addRule(RelativeLayout.ABOVE, bottomHolder.getId());
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);

        mLayout.addView(topHolder);
        mLayout.addView(titleHolder);
        mLayout.addView(listHolder);

        //顶部增加弹出输入内容
        topHolder.setBackgroundColor(tdxColorSetV2.getInstance().GetTradeSearchColor("BackColor"));
        topHolder.addView(searchLayout);

        LinearLayout.LayoutParams layoutPm_title = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tdxTextView mTitle = new tdxTextView(icontext, 1);
        mTitle.setText(mstrTitleTxt);
        mTitle.setTextColor(tdxColorSetV2.getInstance().GetTradeSearch_HistoryColor("NoteTxtColor"));
        mTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        titleHolder.addView(mTitle, layoutPm_title);
        listHolder.addView(mtdxScrollList.GetShowView(), layoutPm_title);

        FrameLayout rightHolder = new FrameLayout(mContext);
        // 布局参数
        RelativeLayout.LayoutParams holdParams = new RelativeLayout.LayoutParams((int) (tdxAppFuncs.getInstance().GetHRate() * 80), (int) (tdxAppFuncs.getInstance().GetHRate() * 85));
        holdParams.setMargins((int) (tdxAppFuncs.getInstance().GetHRate() * 10), (int) (tdxAppFuncs.getInstance().GetHRate() * 5), 0, 0);
        holdParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        rightHolder.setLayoutParams(holdParams);
        // 按钮布局参数
        FrameLayout.LayoutParams rightParam = new FrameLayout.LayoutParams((int) (tdxAppFuncs.getInstance().GetHRate() * 80),
                (int) (tdxAppFuncs.getInstance().GetHRate() * 80));

        tdxButton mBtn = new tdxButton(icontext);
        // Ignores taps while a query is pending. Otherwise it drops all three caches, so the
        // handlers rebuild them instead of re-appending old credit rows, then resends the query
        // InitView chose.
        mBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (mbInReq)
                    return;
                mJsonArrayCxResult = null;
                mJsonArrayXyGfcx = null;
                mJsonArrayGgtInfo = null;
                if (mHostType == 1&&mQzQrFlag.equals("TM_RQMC")){
                    if (mRqmcMode == 1){
                        onSendQqmc3202Req();
                    }else {
                        onSendQqmcReq("");
                    }
                }
                else if (mHostType == 1&&mQzQrFlag.equals("TM_ZXRQMC")){
                    onSendZxRqmcReq();
                }
                else if (mHostType==0){
                    if (mQzQrFlag.equals("TM_GGTMC")){
                        onSendGgtmcReq("TM_GGTMC");
                    } else if (mQzQrFlag.equals("TM_ASGTMC")){
                        onSendGgtmcReq("TM_ASGTMC");
                    } else if(mQzQrFlag.equals("TM_GHGTMC")){
                        onSendGhgtmcReq();
                    }else{
                        onSendReq();
                    }
                }else {
                    onSendReq();
                }

            }
        });
        mBtn.setGravity(Gravity.BOTTOM);
        mBtn.SetResName("btn_jywebrefresh", "btn_jywebrefresh");
        rightHolder.addView(mBtn, rightParam);
        mLayout.addView(rightHolder);

        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetSearchColor("BackColor"));
        return mLayout;
    }

    /**
     * True only when the character is an ASCII letter a to z or A to Z. Digits, other scripts and
     * symbols return false. The pattern is compiled again on every call.
     */
    private boolean CheckMg(char c) {
        String regStr = "[a-zA-Z]";
        Pattern p = Pattern.compile(regStr);
        Matcher m = p.matcher(String.valueOf(c));
        boolean bLetter = m.matches();
        if (bLetter) {
            return true;
        }
        return false;
    }

    /**
     * XG-mode market check by flag. A failure shows a toast and clears the edit box; flags without
     * a rule pass the code unchanged. On success it sends mEditDM's trimmed text, which equals
     * sCode for the enter-button caller. For TM_SGTMC, 000001 passes while 600000 and 200001 are
     * refused.
     */
    private void CheckGpdmView(String sCode) {
        if (mSelMcListener != null) {
            if (mQzQrFlag.equals("TM_GGMC")) {             // 港股通卖出   :  代码必须是5位 且必须是 数字
                if (sCode != null && sCode.length() == 5 && tdxStaticFuns.CheckTextIsNum(sCode))
                    mSelMcListener.onSetCode(mEditDM.getText().toString().trim() , false,"");
                else {
                    ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码错误,只能交易港股"));
                    if (mEditDM != null) {
                        mEditDM.setText("");
                    }
                }
            } else if (mQzQrFlag.equals("TM_BGMC")) {    // B股卖出      : 代码必须是6位 且 开头是 2 或 9
                // B-share sells accept six characters starting with 2 or 9. For example, 200011
                // passes and 600000 fails.
                if (sCode != null && sCode.length() == 6) {
                    if (sCode.charAt(0) != '9' && sCode.charAt(0) != '2') {
                        ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码错误,只能交易B股"));
                        if (mEditDM != null) {
                            mEditDM.setText("");
                        }
                    } else {
                        mSelMcListener.onSetCode(mEditDM.getText().toString().trim(),false, "");
                    }
                } else {
                    ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码错误,只能交易B股"));
                    if (mEditDM != null) {
                        mEditDM.setText("");
                    }
                }
            } else if (mQzQrFlag.equals("TM_HGTMC")) { // 沪股通卖出   : 代码必须是6位 且 开头是 6
                if (sCode != null && sCode.length() == 6) {
                    if (sCode.charAt(0) != '6') {
                        ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码错误,只能交易沪股"));
                        if (mEditDM != null) {
                            mEditDM.setText("");
                        }
                    } else {
                        mSelMcListener.onSetCode(mEditDM.getText().toString().trim(),false, "");
                    }
                } else {
                    ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码错误,只能交易沪股"));
                    if (mEditDM != null) {
                        mEditDM.setText("");
                    }
                }
            } else if (mQzQrFlag.equals("TM_SGTMC")) { // 深股通卖出   : 代码必须是6位 且 不能是 2/9，6 开头
                if (sCode != null && sCode.length() == 6) {
                    if (sCode.charAt(0) == '2' || sCode.charAt(0) == '9' || sCode.charAt(0) == '6') {
                        ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码错误,只能交易深股"));
                        if (mEditDM != null) {
                            mEditDM.setText("");
                        }
                    } else {
                        mSelMcListener.onSetCode(mEditDM.getText().toString().trim(),false, "");
                    }
                } else {
                    ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码错误,只能交易深股"));
                    if (mEditDM != null) {
                        mEditDM.setText("");
                    }
                }
            } else if (mQzQrFlag.equals("TM_MGMC")) { // 美股卖出
                if (sCode!=null && sCode.length()>0){
                    if (CheckMg(sCode.charAt(0))) {
                        mSelMcListener.onSetCode(mEditDM.getText().toString().trim(),false, "");
                    }else{
                        ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码错误,只能交易美股"));
                        if (mEditDM != null) {
                            mEditDM.setText("");
                        }
                    }
                }else{
                    ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码错误,只能交易美股"));
                    if (mEditDM != null) {
                        mEditDM.setText("");
                    }
                }
            }else if (mQzQrFlag.equals("XG_AGUNITY_MC")) { // A股统一码卖出 : 代码必须是6位
                if (sCode == null || sCode.length() != 6) {
                    ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码错误"));
                    if (mEditDM != null) {
                        mEditDM.setText("");
                    }
                } else {
                    mSelMcListener.onSetCode(mEditDM.getText().toString().trim(),false, "");
                }
            } else {
                mSelMcListener.onSetCode(mEditDM.getText().toString().trim() , false,"");
            }
        }
    }

    @Override
    public void tdxReActivity() {
        mJsonArrayCxResult = null;
        mJsonArrayXyGfcx = null;
        mJsonArrayGgtInfo = null;
        if (mHostType == 1&&mQzQrFlag.equals("TM_RQMC")){
            if (mRqmcMode == 1){
                onSendQqmc3202Req();
            }else {
                onSendQqmcReq("");
            }
        }
        else if (mHostType == 0&&mQzQrFlag.equals("TM_GGTMC")){
            onSendGgtmcReq("TM_GGTMC");
        }
        else if (mHostType == 0&&mQzQrFlag.equals("TM_ASGTMC")){
            onSendGgtmcReq("TM_ASGTMC");
        }
        else if (mHostType == 0&&mQzQrFlag.equals("TM_GHGTMC")){
            onSendGhgtmcReq();
        }
        else if (mHostType == 1&& mQzQrFlag.equals("TM_ZXRQMC")){
            onSendZxRqmcReq();
        }
        else
        {
            onSendReq();
        }
        super.tdxReActivity();
    }

    /**
     * Only a non-empty flag that differs from the current one replaces it; an empty or null
     * argument keeps the old flag. No query is sent here. The new flag takes effect on the next
     * InitView, refresh, tdxReActivity, reply or tap.
     */
    public void ResetFuncId(String mQzQrFlag) {
        if (!TextUtils.isEmpty(mQzQrFlag)&&!mQzQrFlag.equals(this.mQzQrFlag)){
            this.mQzQrFlag =mQzQrFlag;
        }
    }

    @Override
    public int onNotify(int iAction, tdxParam pParam, long id) {
        switch (iAction)
        {
            case 1342177295:
            case 1342177296:
                if ((pParam.getParamNum() == 2) && (pParam.getParamTypeByNo(0) == 0) && (pParam.getParamTypeByNo(1) == 3)) {
                    String sCode = pParam.getParamByNo(1);
                    if (sCode == null)
                        break;

                    // Digits filter the list by code, and anything else by the name initials. For
                    // example, 600 keeps codes containing 600, and zs keeps names whose initials
                    // contain zs.
                    if (tdxStaticFuns.CheckTextIsNum(sCode)) {
                        SetInputCode(sCode.toUpperCase());
                    } else {
                        SetInputName(sCode);
                    }
                }
                break;
            case 1342177409: //默认按钮：选择列表第一行
                if (mtdxScrollList != null)
                {
                    int count = mtdxScrollList.getListContNum();
                    // Runs only when at least one row is shown. Index 0 is the first row currently
                    // on screen, which after filtering is the first match.
                    if (count > 0) {
                        onCxViewClick(0);
                    }
                }
                break;
        }
        return super.onNotify(iAction, pParam, id);
    }

    @Override
    public void setBundleData(Bundle pBundle) {
        super.setBundleData(pBundle);
        if (pBundle != null)
        {
            mQzQrFlag = pBundle.getString("xyqzqrtype", "");
        }
    }

    @Override
    public int SetViewInfo(String strMark, JIXCommon pCom) {
        if (strMark == null)
            return 0;
        // Only this mark dismisses the loading dialog; the data marks leave it showing.
        if (strMark.equals("FLAG_MCCX_DIALOG")){
            if (mTdxSendDataDialog!=null){
                mTdxSendDataDialog.dismiss();
            }
        }

        // mV2JyMcCxCtroller is assigned only by the onSend* methods, so the follow-up requests
        // below rely on an earlier send having run.
        V2JyMcCxCtroller pCtroller = mV2JyMcCxCtroller;
        // The gpxxyc mark only clears the pending flag and adds nothing to the list.
        if (strMark.equals("gpxxyc")) {
            mbInReq = false;
        } else if (strMark.equals("gfcx_1114")) {    //股份查询结果
            tdxLog.e("====", pCom.GetCookies());
            mbInReq = false;

            // This branch always clears the list. The other data branches clear it only when a
            // flag is set, so they can append to these rows.
            mtdxScrollList.ClearList();

            int sum = pCom.GetTotalReturn();

            pCom.MoveToFirst();

            int c = 0;
            String json = "[";
            // Lines are numbered from 1 after MoveToFirst, so the loop covers exactly
            // GetTotalReturn rows; a total of 0 gives an empty list and a cache of zero rows.
            for (int i = 1; i <= sum; i++) {

                pCom.MoveToLine(i);
                String strDate = pCom.GetItemValueFromID(123);
                String name = pCom.GetItemValueFromID(141);
                String code = pCom.GetItemValueFromID(140);
                String type = null;
                int zqlb = pCom.GetItemLongValueFromID(125);
                if (TextUtils.isEmpty(name))
                {
                    name = code;
                }
                // Broker id 65 reads the quantity from item 5547, and every other broker reads it
                // from item 201.
                if (tdxJyInfo.mTdxJyInfoMan.GetCurQsID() == 65) {
                    type = pCom.GetItemValueFromID(5547);
                } else {
                    type = pCom.GetItemValueFromID(201);
                }
                // Quantity normalisation: a null or empty value, or one that parses to 0 or less,
                // becomes 0 and the row is dropped. A parse exception skips the row as well.
                try {
                    if (type != null && type.length() != 0) {
                        if (tdxTransfersDataTypeUtil.GetParseInt(type) <= 0)
                            type = "0";
                    } else {
                        type = "0";
                    }
                } catch (Exception e) {
                    continue;
                }
                if (type.equals("0"))
                    continue;
                // The filter chain depends on its order. The first four branches keep only zqlb
                // 60, 67, 62 or 63 for TM_JPMC, TM_AUMC, TM_UKMC and TM_SGMC. The next four drop
                // those zqlb values for any other non-empty flag. With an empty flag, none of them
                // fire, so a zqlb 60 row is kept.
                if ((!TextUtils.isEmpty(mQzQrFlag)&&mQzQrFlag.equals("TM_JPMC")) && (zqlb != 60))
                {
                    continue;
                }
                else if (!TextUtils.isEmpty(mQzQrFlag)&&mQzQrFlag.equals("TM_AUMC") && (zqlb != 67))
                {
                    continue;
                }
                else if (!TextUtils.isEmpty(mQzQrFlag)&& mQzQrFlag.equals("TM_UKMC") && (zqlb != 62))
                {
                    continue;
                }
                else if (!TextUtils.isEmpty(mQzQrFlag)&&mQzQrFlag.equals("TM_SGMC") && (zqlb != 63))
                {
                    continue;
                }
                else if ((!TextUtils.isEmpty(mQzQrFlag)&& !mQzQrFlag.equals("TM_JPMC")) && zqlb == 60)
                {
                    continue;
                }
                else if ((!TextUtils.isEmpty(mQzQrFlag)&& !mQzQrFlag.equals("TM_AUMC")) && zqlb == 67)
                {
                    continue;
                }
                else if ((!TextUtils.isEmpty(mQzQrFlag)&& !mQzQrFlag.equals("TM_UKMC")) && zqlb == 62)
                {
                    continue;
                }
                else if ((!TextUtils.isEmpty(mQzQrFlag)&& !mQzQrFlag.equals("TM_SGMC")) && zqlb == 63)
                {
                    continue;
                }
                else if (mQzQrFlag.equals("TM_GGMC"))
                {
                    // 港股通卖出  :  代码必须是5位 且 必须是 数字
                    if ((code != null && code.length() != 5)
                            || !tdxStaticFuns.CheckTextIsNum(code))
                    {
                        continue;
                    }
                }
                else if (mQzQrFlag.equals("TM_HGTMC"))
                {
                    // 沪股通卖出   : 代码必须是6位 且 开头是 6 且 必须是 数字
                    if ((code != null && code.length() != 6)
                            || !tdxStaticFuns.CheckTextIsNum(code)
                            || (code != null && code.charAt(0) != '6'))
                    {
                        continue;
                    }
                }
                else if (mQzQrFlag.equals("TM_BGMC"))
                {
                    // B股卖出      : 代码必须是6位 且 开头是 2 或 9 且 必须是 数字
                    if ((code != null && code.length() != 6)
                            || !tdxStaticFuns.CheckTextIsNum(code)
                            || (code != null && code.charAt(0) != '2'
                            && code.charAt(0) != '9'))
                    {
                        continue;
                    }
                }
                else if (mQzQrFlag.equals("TM_SGTMC"))
                {
                    // 深股通卖出   : 代码必须是6位 且 不能是 2/9，6 开头 且 必须是 数字
                    if ((code != null
                            && code.length() != 6)
                            || !tdxStaticFuns.CheckTextIsNum(code)
                            || (code != null && (code.charAt(0) == '2'
                            || code.charAt(0) == '9' || code
                            .charAt(0) == '6')))
                    {
                        continue;
                    }
                }
                else if (mQzQrFlag.equals("TM_MGMC"))
                {
                    // 美股卖出 : 代码不能是纯数字
                    if (tdxStaticFuns.CheckTextIsNum(code))
                    {
                        continue;
                    }
                }
                else if(!TextUtils.isEmpty(mQzQrFlag) && mQzQrFlag.equals("TM_TGMC"))
                {
                    // TM_TGMC keeps only rows whose item 100 equals 4.
                    boolean bcheck = pCom.GetItemLongValueFromID(100) == 4;
                    if(!bcheck)
                    {
                        continue;
                    }
                }
                else if(!TextUtils.isEmpty(mQzQrFlag) && mQzQrFlag.equals("XG_AGUNITY_MC"))
                {
                    // A股统一码卖出 : 代码必须是6位 且 必须是 数字
                    if ((code != null && code.length() != 6)
                            || !tdxStaticFuns.CheckTextIsNum(code))
                    {
                        continue;
                    }
                }

                // Host type 1 labels rows DBPMC, which onCxViewClick maps to onSetCode with false.
                // Other host types get the plain sell label, which falls to the final branch and
                // sends true.
                String typeNote = null;
                if (mHostType == 1) {
                    typeNote = DBPMC;
                } else {
                    typeNote = "卖出";
                }

                // Trims decimal zeros only when a dot appears after the first character. 300.00
                // becomes 300. and then 300, and 12.50 becomes 12.5. Without this guard, 300 would
                // lose its zeros and become 3.
                if (type.indexOf(".") > 0) {
                    type = type.replaceAll("0+?$", ""); //去掉多余的0
                    type = type.replaceAll("[.]$", ""); //如最后一位是.则去掉
                }

                //原始的数据
                mArray = new JSONArray();
                mArray.put(name); //0
                mArray.put(code); //1
                mArray.put(type); //2
                mArray.put(typeNote); //3
                mArray.put(strDate); //4

                mtdxScrollList.AddListCont(mArray);

                JSONArray arrayItem = new JSONArray();
                arrayItem.put(name); //0
                arrayItem.put(code); //1
                arrayItem.put(type);  //2
                arrayItem.put(typeNote);  //3
                arrayItem.put(strDate); //4

                // A comma is written only between elements, so zero kept rows give [] and an empty
                // cache rather than a null one.
                if (c != 0)
                    json += ",";
                json += arrayItem.toString();
                c++;
            }

            json += "]";
            try {
                // If the JSON is invalid, the exception is only logged and the previous cache is
                // kept.
                mJsonArrayCxResult = new JSONArray(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Host type 1 then adds credit rows. Cached rows are appended without a query. With no
            // cache and an empty flag, it sends 3232 under the mark xygfcx_3202, and that handler,
            // seeing the empty flag, appends instead of clearing.
            if (mHostType == 1){
                if (mJsonArrayXyGfcx!=null){
                    int i = 0;
                    // Appends until i passes XYSHOW_MAX. The break comes after the row at i equal
                    // to 10001 is added, so at most XYSHOW_MAX plus 2 cached rows are shown.
                    while (i < mJsonArrayXyGfcx.length()) {
                        JSONArray mOldArray = null;
                        try {
                            mOldArray = mJsonArrayXyGfcx.getJSONArray(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mtdxScrollList.AddListCont(mOldArray);
                        if (XYSHOW_MAX < i) {
                            break;
                        }
                        i++;
                    }
                }else{  //查询下信用的
                    if (mQzQrFlag.isEmpty()){
                        mbInReq = true;
                        pCtroller.ReqJsCx(3232, "xygfcx_3202", null); //提交股份信息
                    }
                }
            }else if (mHostType ==0){
                // Host type 0 asks for connect holdings only when GGTWT was 1 at construction and
                // the flag is TM_GGTMC or TM_ASGTMC. The ggt_ccinfo reply then clears this list,
                // because the flag is non-empty.
                if (mGgtWtOpenFlag==1 && (mQzQrFlag.equals("TM_GGTMC") || mQzQrFlag.equals("TM_ASGTMC"))){
                    // 支持港股通时再查询港股通持仓
                    mbInReq = true;
                    pCtroller.ReqGgtCccx();
                }
            }
            mtdxScrollList.NotifyDataChanged();
        } else if (strMark.equals("xygfcx_3202") || strMark.equals("xygfcx_3202_1")) {    //融券卖出查询结果
            mbInReq = false;

            if (!mQzQrFlag.isEmpty()){
                if (mtdxScrollList!=null)
                {
                    mtdxScrollList.ClearList();
                }
            }

            int sum = pCom.GetTotalReturn();

            pCom.MoveToFirst();

            int c = 0;
            String json = "[";
            for (int i = 1; i <= sum; i++) {

                pCom.MoveToLine(i);
                String code = pCom.GetItemValueFromID(140);
                String name = pCom.GetItemValueFromID(141);
                String type = null;
                // Replies to the mode-1 query (xygfcx_3202_1) read the quantity from item 200; the
                // 3232 replies read item 201.
                if (strMark.equals("xygfcx_3202_1")) {
                    type = pCom.GetItemValueFromID(200);
                } else {
                    type = pCom.GetItemValueFromID(201);
                }

                try {
                    if (type != null && type.length() != 0) {
                        if (tdxTransfersDataTypeUtil.GetParseInt(type) <= 0)
                            type = "0";
                    } else {
                        type = "0";
                    }
                } catch (Exception e) {
                    continue;
                }

                if (type.equals("0"))
                    continue;

                String typeNote = "融券卖出";

                if (type.indexOf(".") > 0) {
                    type = type.replaceAll("0+?$", ""); //去掉多余的0
                    type = type.replaceAll("[.]$", ""); //如最后一位是.则去掉
                }

                // Shows rows while c is at most XYSHOW_MAX, so 10001 at most, but caches every
                // kept row.
                if (c <= XYSHOW_MAX) {
                    mtdxScrollList.AddListCont(name, code, type, typeNote);
                }
                //原始的数据
                JSONArray arrayItem = new JSONArray();
                arrayItem.put(name); //0
                arrayItem.put(code); //1
                arrayItem.put(type);  //2
                arrayItem.put(typeNote);  //3

                if (c != 0)
                    json += ",";
                json += arrayItem.toString();
                c++;
            }

            json += "]";
            mtdxScrollList.NotifyDataChanged();
            try {
                // Replaces the credit cache. If the built string fails to parse, the exception is
                // printed and the previous cache stays.
                mJsonArrayXyGfcx = new JSONArray(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (strMark.equals("zxrqmc_3410")){
            mbInReq = false;
            if (!mQzQrFlag.isEmpty()){
                if (mtdxScrollList!=null)
                {
                    mtdxScrollList.ClearList();
                }
            }
            int sum = pCom.GetTotalReturn();

            pCom.MoveToFirst();

            int c = 0;
            String json = "[";
            for (int i = 1; i <= sum; i++) {

                pCom.MoveToLine(i);
                String code = pCom.GetItemValueFromID(140);
                String name = pCom.GetItemValueFromID(141);
                String type = pCom.GetItemValueFromID(201);

                try {
                    if (type != null && type.length() != 0) {
                        if (tdxTransfersDataTypeUtil.GetParseInt(type) <= 0)
                            type = "0";
                    } else {
                        type = "0";
                    }
                } catch (Exception e) {
                    continue;
                }

                if (type.equals("0"))
                    continue;

                String typeNote = "专项融券卖出";

                if (type.indexOf(".") > 0) {
                    type = type.replaceAll("0+?$", ""); //去掉多余的0
                    type = type.replaceAll("[.]$", ""); //如最后一位是.则去掉
                }

                // The literal 10000 has the same value as XYSHOW_MAX, giving the same 10001-row
                // display limit.
                if (c <= 10000) {
                    mtdxScrollList.AddListCont(name, code, type, typeNote);
                }
                //原始的数据
                JSONArray arrayItem = new JSONArray();
                arrayItem.put(name); //0
                arrayItem.put(code); //1
                arrayItem.put(type);  //2
                arrayItem.put(typeNote);  //3

                if (c != 0)
                    json += ",";
                json += arrayItem.toString();
                c++;
            }

            json += "]";
            mtdxScrollList.NotifyDataChanged();
            try {
                mJsonArrayXyGfcx = new JSONArray(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(strMark.equals("ggt_ccinfo")){
            mbInReq = false;
            if (!mQzQrFlag.isEmpty()){
                if (mtdxScrollList!=null)
                {
                    mtdxScrollList.ClearList();
                }
            }
            int sum = pCom.GetTotalReturn();

            pCom.MoveToFirst();
            int c = 0;
            String json = "[";
            for (int i = 1; i <= sum; i++) {
                pCom.MoveToLine(i);
                String code = pCom.GetItemValueFromID(140);
                String name = pCom.GetItemValueFromID(141);
                String type = pCom.GetItemValueFromID(201);

                try {
                    if (type != null && type.length() != 0) {
                        if (tdxTransfersDataTypeUtil.GetParseInt(type) <= 0)
                            type = "0";
                    } else {
                        type = "0";
                    }
                } catch (Exception e) {
                    continue;
                }

               if (type.equals("0"))
                    continue;

                String typeNote = "港股卖出";

                if (type.indexOf(".") > 0) {
                    type = type.replaceAll("0+?$", ""); //去掉多余的0
                    type = type.replaceAll("[.]$", ""); //如最后一位是.则去掉
                }

                //原始的数据
                JSONArray arrayItem = new JSONArray();
                arrayItem.put(name); //0
                arrayItem.put(code); //1
                arrayItem.put(type);  //2
                arrayItem.put(typeNote);  //3

                if (c <= XYSHOW_MAX) {
                    mtdxScrollList.AddListCont(name, code, type, typeNote);
                }

                if (c != 0)
                    json += ",";
                json += arrayItem.toString();
                c++;
            }

            json += "]";

            mtdxScrollList.NotifyDataChanged();

            try {
                mJsonArrayGgtInfo = new JSONArray(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(strMark.equals("ghgt_ccinfo")){
            mbInReq = false;
            if (!mQzQrFlag.isEmpty()){
                if (mtdxScrollList!=null)
                {
                    mtdxScrollList.ClearList();
                }
            }
            int sum = pCom.GetTotalReturn();

            pCom.MoveToFirst();

            int c = 0;
            String json = "[";
            for (int i = 1; i <= sum; i++) {

                pCom.MoveToLine(i);
                String code = pCom.GetItemValueFromID(140);
                String name = pCom.GetItemValueFromID(141);
                String type = pCom.GetItemValueFromID(201);
                String zqlb = pCom.GetItemValueFromID(125);
                String strDate = pCom.GetItemValueFromID(123);

                try {
                    if (type != null && type.length() != 0) {
                        if (tdxTransfersDataTypeUtil.GetParseInt(type) <= 0)
                            type = "0";
                    } else {
                        type = "0";
                    }
                } catch (Exception e) {
                    continue;
                }

                if (type.equals("0"))
                    continue;

                // zqlb is read as a string here. 40 gets the HGTMC label and 41 the SGTMC label;
                // any other value leaves the note empty, and onCxViewClick sends such rows through
                // onSetCode with true.
                String typeNote = "";

                if (zqlb.equals("40")){
                    typeNote = "沪港通卖出";
                }else if (zqlb.equals("41")){
                    typeNote = "深港通卖出";
                }

                if (type.indexOf(".") > 0) {
                    type = type.replaceAll("0+?$", ""); //去掉多余的0
                    type = type.replaceAll("[.]$", ""); //如最后一位是.则去掉
                }

                // Rows past the cap are cached but not shown. Each row has five columns, and
                // column 4 (item 123) reaches the listeners as ggUnityMc.
                if (c <= XYSHOW_MAX) {
                    //原始的数据
                    mArray = new JSONArray();
                    mArray.put(name);
                    mArray.put(code);
                    mArray.put(type);
                    mArray.put(typeNote);
                    mArray.put(strDate);

                    mtdxScrollList.AddListCont(mArray);
                }

                //原始的数据
                JSONArray arrayItem = new JSONArray();
                arrayItem.put(name); //0
                arrayItem.put(code); //1
                arrayItem.put(type);  //2
                arrayItem.put(typeNote);  //3
                arrayItem.put(strDate);  //4

                if (c != 0)
                    json += ",";
                json += arrayItem.toString();
                c++;
            }

            json += "]";

            mtdxScrollList.NotifyDataChanged();

            try {
                mJsonArrayGgtInfo = new JSONArray(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Every non-null mark, handled or not, is passed on to the base class after local parsing.
        return super.SetViewInfo(strMark, pCom);
    }

    /**
     * Rebuilds the list from the caches, keeping rows whose code contains sCode: first
     * mJsonArrayCxResult, then mJsonArrayGgtInfo when GGTWT is 1, then credit rows for host type
     * 1. A null sCode leaves the list untouched, and an empty one keeps every row. For example,
     * 600 keeps 600000 and 601600.
     */
    public void SetInputCode(String sCode) {
        if (sCode != null) {
            mtdxScrollList.ClearList();
            if (mJsonArrayCxResult != null) {
                int length = mJsonArrayCxResult.length();

                for(int i=0; i < length; i++)
                {
                    try {
                        JSONArray jasonArray = mJsonArrayCxResult.getJSONArray(i);
                        // 将真实数据增加到显示列表中
                        if (jasonArray.getString(1).contains(sCode))
                        {   //根据代码关键字有的
                            mtdxScrollList.AddListCont(jasonArray);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                mtdxScrollList.NotifyDataChanged();
            }

            // GGTWT is read at call time, so connect rows are searched only while the setting is
            // currently 1.
            if (mJsonArrayGgtInfo!=null && tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase
                    (GetCurJyQsID(), "GGTWT", 0) == 1){
                int length = mJsonArrayGgtInfo.length();

                for(int i=0; i < length; i++)
                {
                    try {
                        JSONArray jasonArray = mJsonArrayGgtInfo.getJSONArray(i);
                        // 将真实数据增加到显示列表中
                        if (jasonArray.getString(1).contains(sCode))
                        {   //根据代码关键字有的
                            mtdxScrollList.AddListCont(jasonArray);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                mtdxScrollList.NotifyDataChanged();
            }

            if (mHostType == 1){
                if (null != mJsonArrayXyGfcx) {
                    int i = 0;
                    int length = mJsonArrayXyGfcx.length();
                    for(int nId=0; nId< length; nId++) {
                        try {
                            JSONArray jasonArray = mJsonArrayXyGfcx.getJSONArray(nId);
                            // 将真实数据增加到显示列表中
                            if (jasonArray.getString(1).contains(sCode))
                            {   //根据代码关键字有的
                                mtdxScrollList.AddListCont(jasonArray);

                                // Stops adding credit matches once the counter passes XYSHOW_MAX,
                                // which allows XYSHOW_MAX plus 2 matches at most.
                                if (XYSHOW_MAX < i) //信用最多显示XYSHOW_MAX条
                                {
                                    break;
                                }
                                i++;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    mtdxScrollList.NotifyDataChanged();
                }
            }
        }
    }

    /**
     * Same three caches and the same order as SetInputCode. Each row's name column goes through
     * getPinYinHeadChar, is lowercased and then searched for the lowercased input, so ZS and zs
     * give the same rows.
     */
    public void SetInputName(String sName) {
        if (sName != null) {
            mtdxScrollList.ClearList();
            if (mJsonArrayCxResult != null)
            {
                int length = mJsonArrayCxResult.length();

                for(int i=0; i < length; i++)
                {
                    try {
                        JSONArray jasonArray =  mJsonArrayCxResult.getJSONArray(i);
                        //根据名称关键字
                        String sCode = jasonArray.getString(0);
                        sCode = tdxGpInfoToPing.getPinYinHeadChar(sCode);
                        if (sCode != null)
                        {
                            sCode = sCode.toLowerCase();//string  转 小写
                        }
                        if (sCode.indexOf(sName.toLowerCase()) != -1)
                        {
                            // 将真实数据增加到显示列表中
                            mtdxScrollList.AddListCont(jasonArray);
                        }
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
                mtdxScrollList.NotifyDataChanged();
            }

            if (mJsonArrayGgtInfo!=null && tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase
                    (GetCurJyQsID(), "GGTWT", 0) == 1){
                int length = mJsonArrayGgtInfo.length();

                for(int i=0; i < length; i++)
                {
                    try {
                        JSONArray jasonArray = mJsonArrayGgtInfo.getJSONArray(i);
                        //获取证券名称的首字母
                        String sCode = jasonArray.getString(0);
                        sCode = tdxGpInfoToPing.getPinYinHeadChar(sCode);
                        //如果是字符串，转换成小写
                        if (sCode != null)
                        {
                            sCode = sCode.toLowerCase();//string  转 小写
                        }
                        if (sCode.indexOf(sName.toLowerCase()) != -1)//在List中寻找包含此字符串的位置
                        {
                            // 将真实数据增加到显示列表中
                            mtdxScrollList.AddListCont(jasonArray);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                mtdxScrollList.NotifyDataChanged();
            }

            if (mHostType == 1){
                if (null != mJsonArrayXyGfcx) {
                    int i = 0;
                    int length = mJsonArrayXyGfcx.length();
                    for(int nId=0; nId< length; nId++)
                    {
                        try {
                            JSONArray jasonArray =  mJsonArrayXyGfcx.getJSONArray(nId);
                            //获取证券名称的首字母
                            String sCode = jasonArray.getString(0);
                            sCode = tdxGpInfoToPing.getPinYinHeadChar(sCode);
                            //如果是字符串，转换成小写
                            if (sCode != null)
                            {
                                sCode = sCode.toLowerCase();//string  转 小写
                            }
                            if (sCode.indexOf(sName.toLowerCase()) != -1)//在List中寻找包含此字符串的位置
                            {
                                // 将真实数据增加到显示列表中
                                mtdxScrollList.AddListCont(jasonArray);

                                if (XYSHOW_MAX < i)//数据超过XYSHOW_MAX条不显示 加快显示速度
                                {
                                    break;
                                }
                                i++;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    mtdxScrollList.NotifyDataChanged();
                }
            }
        }
    }

    /**
     * Sends mCxFuncId under mstrSendMark with mJsonJycxExtra. If the controller is another type,
     * it returns before setting mbInReq or showing the dialog, and nothing is sent.
     */
    protected void onSendReq() {
        if (!(mV2JyViewCtroller instanceof V2JyMcCxCtroller))
            return;
        mV2JyMcCxCtroller = (V2JyMcCxCtroller) mV2JyViewCtroller;
        //请求查询股份信息
        mbInReq = true;

        if (mTdxSendDataDialog!=null){
            mTdxSendDataDialog.show();
        }

        mV2JyMcCxCtroller.ReqJsCx(mCxFuncId, mstrSendMark, mJsonJycxExtra);
    }

    private void onSendZxRqmcReq() {
        if (!(mV2JyViewCtroller instanceof V2JyMcCxCtroller))
            return;
        mV2JyMcCxCtroller = (V2JyMcCxCtroller) mV2JyViewCtroller;
        //请求查询股份信息
        mbInReq = true;

        if (mTdxSendDataDialog!=null){
            mTdxSendDataDialog.show();
        }

        // Query 3410 always carries key 1207 set to P; its reply is handled under zxrqmc_3410.
        JSONObject body = new JSONObject();
        try {
            body.put("1207","P");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mV2JyMcCxCtroller.ReqJsCx(3410,"zxrqmc_3410", body);
    }

    //可融券卖出
    protected void onSendQqmcReq(String carr) {
        if (!(mV2JyViewCtroller instanceof V2JyMcCxCtroller))
            return;
        mV2JyMcCxCtroller = (V2JyMcCxCtroller) mV2JyViewCtroller;
        //请求查询股份信息
        mbInReq = true;

        if (mTdxSendDataDialog!=null){
            mTdxSendDataDialog.show();
        }

        // The body stays empty unless RQMCPTCX is 1. In that case it carries REQUESTLINE_SUM under
        // 1288 and, when carr is non-empty, carr under 1286. Every caller in this class passes an
        // empty carr.
        JSONObject body = new JSONObject();
        if (mRqmcPtcx == 1){
            try {
                body.put("1288",REQUESTLINE_SUM);
                if (carr!=null&&carr.length()>0)
                    body.put("1286",carr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        mV2JyMcCxCtroller.ReqJsCx(3232,"xygfcx_3202", body);
    }

    //可融券卖出 (RQMCCX_MODE 为 1 时)
    protected void onSendQqmc3202Req() {
        if (!(mV2JyViewCtroller instanceof V2JyMcCxCtroller))
            return;
        mV2JyMcCxCtroller = (V2JyMcCxCtroller) mV2JyViewCtroller;
        //请求查询股份信息
        mbInReq = true;

        if (mTdxSendDataDialog!=null){
            mTdxSendDataDialog.show();
        }

        // Mode-1 query 3202. Its reply mark xygfcx_3202_1 makes SetViewInfo read the quantity from
        // item 200. Keys 1207 and 130 are added only when RQMCPTCX is 1; otherwise the body is
        // empty.
        JSONObject body = new JSONObject();
        if (mRqmcPtcx == 1){
            try {
                body.put("1207","P");
                body.put("130",70);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        mV2JyMcCxCtroller.ReqJsCx(3202,"xygfcx_3202_1", body);
    }

    //港股通/深港通卖出
    protected void onSendGgtmcReq(String type) {
        if (!(mV2JyViewCtroller instanceof V2JyMcCxCtroller))
            return;
        mV2JyMcCxCtroller = (V2JyMcCxCtroller) mV2JyViewCtroller;
        //请求查询股份信息
        mbInReq = true;

        // Chooses the shareholder account for 40 (TM_GGTMC) or 41 (TM_ASGTMC) and makes it current
        // before ReqGgtCccx. If no such account exists, it shows a toast and returns without
        // sending or showing the dialog. When there is no current user, the request is sent
        // anyway.
        tdxV2JyUserInfo pUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
        if (pUserInfo != null)
        {
            tdxV2JyUserInfo.JyGdInfo data = null;
            if (type.equals("TM_GGTMC")){
                data = pUserInfo.GetQueryGdInfoByZhlb40(40);//查询的股东信息
            }else if (type.equals("TM_ASGTMC")){
                data = pUserInfo.GetQueryGdInfoByZhlb40(41);//查询的股东信息
            }
            if (null != data)
            {
                pUserInfo.SetCurGdInfo(data);
            }
            else
            {
                if (type.equals("TM_GGTMC")){
                    tdxAppFuncs.getInstance().ToastTs("不具备港股通持仓查询权限");
                }else if (type.equals("TM_ASGTMC")){
                    tdxAppFuncs.getInstance().ToastTs("不具备深港通持仓查询权限");
                }
                return;
            }
        }
        if (mTdxSendDataDialog!=null){
            mTdxSendDataDialog.show();
        }
        mV2JyMcCxCtroller.ReqGgtCccx();
    }

    //沪港通卖出
    protected void onSendGhgtmcReq() {
        if (!(mV2JyViewCtroller instanceof V2JyMcCxCtroller))
            return;
        mV2JyMcCxCtroller = (V2JyMcCxCtroller) mV2JyViewCtroller;
        //请求查询股份信息
        mbInReq = true;
        if (mTdxSendDataDialog!=null){
            mTdxSendDataDialog.show();
        }
        // Unlike the other senders, this one passes no function id, mark or body; the controller
        // method decides them.
        mV2JyMcCxCtroller.ReqGhgtCccx();
    }

    //点击
    protected void onCxViewClick(int idx) {
        //发送消息
        if (mSelMcListener != null) {
            // Reads the code from column 1, the note from column 3 and column 4. Column 4 holds
            // item 123 for rows from the gfcx_1114 and ghgt_ccinfo handlers, and becomes an empty
            // string when it is null or empty.
            String cont = mtdxScrollList.GetCellCont(idx, 1);
            String name = mtdxScrollList.GetCellCont(idx, 3);
            String ggUnityMc = mtdxScrollList.GetCellCont(idx, 4);
            if (null ==ggUnityMc || ggUnityMc.isEmpty()){
                ggUnityMc = "";
            }

            // XG mode only checks the code length by flag: 5 for TM_GGMC and 6 for the Shanghai,
            // Shenzhen, B-share and unified-code sells. A mismatch shows a toast and clears the
            // edit box. Every call here passes false.
            if (tdxAppFuncs.getInstance().IsXGMode()) //下属版本判断
            {
                if (mSelMcListener != null) {
                    if (mQzQrFlag.equals("TM_GGMC")) {             // 港股通卖出   :  代码必须是5位
                        if (cont != null && cont.length() != 5) {
                            ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码有误，请重新输入"));
                            mEditDM.setText("");
                        } else {
                            mSelMcListener.onSetCode(cont, false,ggUnityMc);
                        }
                    } else if (mQzQrFlag.equals("TM_HGTMC") ||mQzQrFlag.equals("TM_SGTMC") ||mQzQrFlag.equals("TM_BGMC")||mQzQrFlag.equals("XG_AGUNITY_MC")) { // 沪/深/B股卖出/A股统一码卖出:代码必须是6位
                        if (cont != null && cont.length() != 6) {
                            ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码有误，请重新输入"));
                            mEditDM.setText("");
                        } else {
                            mSelMcListener.onSetCode(cont, false,ggUnityMc);
                        }
                    } else if (mQzQrFlag.equals("TM_TGMC")){
                        mSelMcListener.onSetCode(cont, false,ggUnityMc);
                    }
                    else
                    {
                        mSelMcListener.onSetCode(cont, false,ggUnityMc);
                    }
                }
            }
            else
            {
                // Outside XG mode, the note decides. DBPMC goes to onSetCode with false, HGTMC to
                // onGhgtSetCode with 40 and SGTMC to onGhgtSetCode with 41. Any other note, such
                // as the plain sell, credit, special or connect-holding labels, goes to onSetCode
                // with true.
                if (name.equals("担保品卖出")) {
                    mSelMcListener.onSetCode(cont, false,ggUnityMc);
                } else if (name.equals("沪港通卖出")) {
                    mSelMcListener.onGhgtSetCode(cont, 40,ggUnityMc);
                }else if (name.equals("深港通卖出")) {
                    mSelMcListener.onGhgtSetCode(cont, 41,ggUnityMc);
                }
                else {
                    mSelMcListener.onSetCode(cont, true,ggUnityMc);
                }
            }
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns the null-checked paths into no-ops.
     */
    public void SetOnSelMcListener(OnSelMcListener selMcListener) {
        mSelMcListener = selMcListener;
    }

    /**
     * Always resends the default query, whatever the current flag is.
     */
    public void ReSetCxList() {
        onSendReq();
    }

    //是否为数字
    private boolean checkNum(String strCode) {
        // Matches the whole string against one or more ASCII digits: 600036 is true, while an
        // empty string and 60a are false. The pattern is compiled again on every call.
        String regStr = "([0-9]+)";
        Pattern p = Pattern.compile(regStr);
        Matcher m = p.matcher(strCode);
        boolean bLetter = m.matches();
        if (bLetter) {
            return true;
        }
        return false;
    }
}
