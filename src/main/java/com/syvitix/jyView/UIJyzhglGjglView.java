/*
 * Builds a scrolling account-linking screen with an optional advanced-account section (an L2 row
 * and a real-time Hong Kong stock row) and a third-party section with QQ, WeChat and Weibo rows,
 * then fills the third-party rows from a server query. InitView builds the views and sends the
 * query. OnRecTqlData routes each reply by its send mark, either to ResolverGetZhConnect, which
 * records linked accounts and sets the per-row flags, or to a label reset after an unlink
 * succeeds. Each flag decides what a tap does: a linked row opens the popup whose unlink choice
 * reaches JbSfzhGl, and an unlinked row goes to DoGjglSfdl. The status labels are fields because
 * the reply handlers rewrite them, so InitView must run before any reply is handled.
 */
package com.syvitix.jyView;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.SelectZdPopupWindow;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.tdxV2LJSZView;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxUtil.tdxConvertEmojiWithStr;
import com.syvitix.tdxUtil.tdxLogOut;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

/**
 * A UIViewBase screen whose constructor prepares title-bar settings, sizes and the popup, and
 * whose InitView builds the view tree.
 */
public class UIJyzhglGjglView extends UIViewBase {
	/**
	 * Root vertical layout returned by InitView; it is also the anchor the popup is shown against,
	 * so the popup cannot be shown before InitView has run.
	 */
	private LinearLayout mlayout = null;
	private ScrollView mScrolView=null;
	/**
	 * SID of the last row read by ResolverGetZhConnect, after unicode2String conversion; JbSfzhGl
	 * passes it into every unlink request, whatever account type is being unlinked.
	 */
	private String szSID="";
	private int mTsHeight=0;
	private int mCellHeight=0;
	private int mFlagWidth=0;
	private int mBtnWidth=0;
	/**
	 * Second line of the QQ row: it starts as "未关联", shows the linked SID after a query reply, and
	 * goes back to "未关联" after a successful unlink reply.
	 */
	private tdxTextView mQQZhZt=null;
	/**
	 * Right-hand hint of the QQ row, switched between "点击关联" and "已关联" by the same two reply
	 * paths.
	 */
	private tdxTextView mSmQQTxt=null;

	private tdxTextView mZhWxZt=null;//微信账号状态 text
	private tdxTextView mSmWxTxt=null;

	/**
	 * Weibo counterparts of the QQ status and hint labels, updated by the same reply paths for
	 * type 320.
	 */
	private tdxTextView mZhWbZt=null;
	private tdxTextView mSmWbTxt=null;

	/**
	 * Accounts parsed from the latest successful, non-empty query reply; JbSfzhGl searches it by
	 * account type to build the unlink request.
	 */
	private ArrayList<JyGjGlUserInfo> mYhtGjGlZhList=null;
    /**
     * Single popup shared by the three third-party rows; the row id passed when the popup is built
     * comes back as cellId in the listener set by SetPupopWindowLinster.
     */
    private SelectZdPopupWindow mSelectZdPopupWindow=null;
    /**
     * One-entry option lists for the popup; the listener compares the "id" value, "1" meaning link
     * and "0" meaning unlink.
     */
    private ArrayList<Map<String, Object>> mQrglMapList=null;
    private ArrayList<Map<String, Object>> mQxglMapList=null;

    /**
     * Link state per row: set true by ResolverGetZhConnect and set false by an unlink reply or by
     * tdxActivity. Each row's click handler branches on its flag.
     */
    private boolean mQQIsgl=false;
    private boolean mWxIsgl=false;
    private boolean mWbIsgl=false;

    /**
     * Theme colours are read once, when the object is created and before the constructor body
     * runs; BackColor1 and BackColor1_sel are the normal and pressed row backgrounds that
     * touchListener switches between.
     */
    private int BackColor = tdxColorSetV2.getInstance().GetZhglColor("BackColor");
    private int BackColor1 = tdxColorSetV2.getInstance().GetZhglColor("BackColor1");
    private int BackColor1_sel = tdxColorSetV2.getInstance().GetZhglColor("BackColor1_sel");

    private int DivideColor = tdxColorSetV2.getInstance().GetZhglColor("DivideColor");    //分割线

    private int TxtColor = tdxColorSetV2.getInstance().GetZhglColor("TxtColor");
    private int SubTxtColor = tdxColorSetV2.getInstance().GetZhglColor("SubTxtColor");
    private int NoteTxtColor = tdxColorSetV2.getInstance().GetZhglColor("NoteTxtColor");
    private int NoteTxtColor2 = tdxColorSetV2.getInstance().GetZhglColor("NoteTxtColor2");

    private int NoteTxtColor3 = tdxColorSetV2.getInstance().GetZhglColor("NoteTxtColor3");
    private int CtrlTxtColor = tdxColorSetV2.getInstance().GetZhglColor("CtrlTxtColor");

    /**
     * The layout metrics below are filled by LoadXtFontAndEdgeSet from the constructor and stay
     * zero until then.
     */
    private int mLeftMargin = 0;
    private int mRightMargin = 0;

    private float mFuncFont=0;
    private float mSubFontFunc=0;
    private float mFontDes=0;

    /**
     * Metrics of the two-line cells: row height, gap between the lines, and top space above the
     * first line.
     */
    private int mTwoLineHeight=0;
    private int mMargin_spaceIcon=0;
    private int mMargin_spaceArrow=0;
    private int mSpace=0;
    private int mSpaceName=0;
    private int mIconWidth=0;
    private int mIconHeight=0;

    private int mTwoLineSpace=0;
    private int mFirstLine_margin=0;
    /**
     * Row ids for the QQ, WeChat and Weibo rows; they are set as view ids and come back as cellId
     * from the popup, so each value must stay distinct.
     */
    public static final int UIJYZHGLGJG_QQ = 10;
    public static final int UIJYZHGLGJG_WX = 11;
    public static final int UIJYZHGLGJG_WB = 12;
    /**
     * Record for one linked account. The JSONArray constructor reads four positions in a fixed
     * order (login account, account type, qsid, SID) and throws JSONException if any is missing;
     * the other fields keep their defaults.
     */
    protected class JyGjGlUserInfo{
        public int mJylx=-1;
        public int mOnLineFlag=0;
        public String mszQsmc="";
        public String mszDlzh="";
        public String mszBind="";
        public String mQsid="";
        public int mYybid=0;
        public String mszAtype="";
        public String mSID="";
        public JyGjGlUserInfo() {
        }
        public JyGjGlUserInfo(JSONArray jsonArray) throws JSONException {
            mszDlzh=jsonArray.getString(0);
            mszAtype=jsonArray.getString(1);
            mQsid=jsonArray.getString(2);
            mSID=jsonArray.getString(3);
        }
    }
    /**
     * Send marks: each request carries one of these, and OnRecTqlData matches the reply's
     * szSendMark against them to pick a handler.
     */
    public static final String SM_UIJYZHGJGLVIEW_GETZHCONNECT = "SM_UIJYZHGJGLVIEW_GETZHCONNECT";//查询当前已绑定的账户
    public static final String SM_UIJYZHGJGLVIEW_QQOFF_CONNECT = "SM_UIJYZHGJGLVIEW_QQOFF_CONNECT";//取消QQ关联
    public static final String SM_UIJYZHGJGLVIEW_WXOFF_CONNECT = "SM_UIJYZHGJGLVIEW_WXOFF_CONNECT";//取消WX关联
    public static final String SM_UIJYZHGJGLVIEW_WBOFF_CONNECT = "SM_UIJYZHGJGLVIEW_WBOFF_CONNECT";//取消WB关联

    /**
     * Bundle key that tells the target view which row started the switch: the L2 row sends false
     * and the real-time Hong Kong row sends true.
     */
    private String mStrIsSSGGLogin="IS_SSGG_LOGIN";
	/**
	 * Sets the base-class title-bar and native-class fields, then builds the popup with its
	 * listener and the two option lists, then loads font and edge sizes so that InitView can use
	 * them.
	 */
	public UIJyzhglGjglView(Context context) {
		super(context);
		mbUseZdyTitle = true;
		mDoToggle = true;
		mNativeClass = "CUIJyzhglView";
		mPhoneTobBarTxt = "更多关联";
		mTopBarClass="com.syvitix.toolbar.UIPhoneTopBarV2";
		mPhoneTopbarType = 23;
		// The listener is attached right after the popup is created, so a row tap can never show
		// the popup without a handler.
		mSelectZdPopupWindow=new SelectZdPopupWindow(context);
		SetPupopWindowLinster();
        // Design sizes are scaled by the screen rates; for example, with GetHRate() returning 1.5
        // the button width is 85*1.5 = 127.5, which the cast cuts to 127.
        mCellHeight=(int) (tdxSizeSetV2.getInstance().GetZhgl1Edge("Height")*tdxAppFuncs.getInstance().GetVRate());
        mBtnWidth=(int) (85*tdxAppFuncs.getInstance().GetHRate());
        // Integer arithmetic: a control height of 118 gives 118*3/4 = 354/4 = 88.
        mTsHeight= tdxAppFuncs.getInstance().GetCtrlHeight()*3/4;
        mYhtGjGlZhList=new ArrayList<JyGjGlUserInfo>();
        mQrglMapList=new ArrayList<Map<String, Object>>();
        mQxglMapList=new ArrayList<Map<String, Object>>();
        // Each map holds name, addr and id; the popup shows name and hands id back to the
        // listener.
        Map<String, Object> map1=new HashMap<String, Object>();
        map1.put("name", "确认关联");
        map1.put("addr","");
        map1.put("id","1");
        mQrglMapList.add(map1);
        Map<String, Object> map2=new HashMap<String, Object>();
        map2.put("name", "取消关联");
        map2.put("addr","");
        map2.put("id","0");
        mQxglMapList.add(map2);

        LoadXtFontAndEdgeSet();
	}

	/**
	 * Converts configured edges and fonts to pixels. Horizontal sizes use GetHRate, vertical ones
	 * use GetVRate, and fonts go through GetFontSize1080.
	 */
	protected void LoadXtFontAndEdgeSet(){

        // Left and right margins read the same "Edge" value, so the rows are symmetric.
        mLeftMargin = (int) (tdxSizeSetV2.getInstance().GetZhgl1Edge("Edge")*tdxAppFuncs.getInstance().GetHRate());
        mRightMargin = (int) (tdxSizeSetV2.getInstance().GetZhgl1Edge("Edge")*tdxAppFuncs.getInstance().GetHRate());
        mFuncFont=tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZhgl1FontInfo("FontFunc"));

        mSubFontFunc=tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZhgl2FontInfo("FontFuncSub"));

        mFontDes=tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZhgl1FontInfo("FontDes"));
        // Height given to every two-line row in both sections.
        mTwoLineHeight=(int) (tdxSizeSetV2.getInstance().GetZhgl2Edge("Height")*tdxAppFuncs.getInstance().GetVRate());
        //=======增加空白区域
        mMargin_spaceIcon = (int) (tdxSizeSetV2.getInstance().GetZhgl1Edge("SpaceIcon")*tdxAppFuncs.getInstance().GetHRate());
        mMargin_spaceArrow = (int) (tdxSizeSetV2.getInstance().GetZhgl1Edge("SpaceArrow")*tdxAppFuncs.getInstance().GetHRate());
        mSpace = (int) (tdxSizeSetV2.getInstance().GetZhgl1Edge("Space")*tdxAppFuncs.getInstance().GetVRate());
        mSpaceName = (int) (tdxSizeSetV2.getInstance().GetZhgl1Edge("SpaceGroupName")*tdxAppFuncs.getInstance().GetVRate());
        mIconWidth = (int) (tdxSizeSetV2.getInstance().GetZhgl1Edge("IconWidth")*tdxAppFuncs.getInstance().GetHRate());
        // Icon height reuses the "IconWidth" base but scales it by the vertical rate; a base of 24
        // with rates 1.5 and 2 gives a box 36 pixels wide and 48 pixels high.
        mIconHeight = (int) (tdxSizeSetV2.getInstance().GetZhgl1Edge("IconWidth")*tdxAppFuncs.getInstance().GetVRate());

        mTwoLineSpace=(int) (tdxSizeSetV2.getInstance().GetZhgl2Edge("Space")*tdxAppFuncs.getInstance().GetVRate());
        mFirstLine_margin=(int)(tdxSizeSetV2.getInstance().GetZhgl2Edge("TopSpace")*tdxAppFuncs.getInstance().GetVRate());
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        this.mHandler = handler;

        mlayout = new LinearLayout(context);
        mlayout.setOrientation(LinearLayout.VERTICAL);
        mlayout.setBackgroundColor(BackColor);

        // Registers the root with the base class before the children are added.
        SetShowView(mlayout);
        LinearLayout.LayoutParams rootlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout rootlayout=new LinearLayout(context);
        rootlayout.setOrientation(LinearLayout.VERTICAL);

        mScrolView=new ScrollView(context);
        mScrolView.setVerticalScrollBarEnabled(false);
        // A missing GJZH config reads as the default 0, so the advanced section is hidden unless
        // the value is exactly 1.
        if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("GJZH",0)==1){
            rootlayout.addView(InitGjzhView(context));
        }
        rootlayout.addView(InitSfdlView(context));
        // Sent after InitSfdlView, so the QQ, WeChat and Weibo labels the reply writes to already
        // exist.
        QueryGlSfzh();
        mScrolView.addView(rootlayout);
        mlayout.addView(mScrolView, rootlp);
        return mlayout;
    }
    
    /**
     * Sends the linked-account query only when a message service exists, reports login done and
     * has a send-data manager. Otherwise nothing is sent and the rows keep their "未关联" defaults.
     * Exceptions are printed and swallowed.
     */
    private void QueryGlSfzh(){
        if (tdxAppFuncs.getInstance().GetMsgServiceManager()!=null){
            if (tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk()){
                if (tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager()!=null){
                    try {
                        // The reply comes back through OnRecTqlData under
                        // SM_UIJYZHGJGLVIEW_GETZHCONNECT; the request id from GenReqObjID ties it
                        // to this view.
                        tdxAppFuncs.getInstance().GetMsgServiceManager().PULcgetZhConnect(SM_UIJYZHGJGLVIEW_GETZHCONNECT,
                                tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszYhtZh,"340","",tdxAppFuncs.getInstance().GetMsgServiceManager().GenReqObjID(this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void OnRecTqlData(String szMark, String szTag, int mReqID, String szSrc, String szSendMark, JIXCommon CallBackMsg) {
		tdxLogOut.d("xxf", "szSendMark"+szSendMark);
        if(szSendMark.equals(SM_UIJYZHGJGLVIEW_GETZHCONNECT)){
            if (mReqID != 0) {
                ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("返回数据错误。"));
            } else {
                ResolverGetZhConnect(CallBackMsg);
            }
        }else if(szSendMark.equals(SM_UIJYZHGJGLVIEW_QQOFF_CONNECT)){
            if (mReqID != 0) {
                ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("返回数据错误。"));
            } else {
                // Resets the label text and the flag together, so the next tap on the QQ row
                // starts linking instead of opening the unlink popup.
                mQQZhZt.setText("未关联");
                mSmQQTxt.setText("点击关联");
                mQQIsgl=false;
            }
        }else if(szSendMark.equals(SM_UIJYZHGJGLVIEW_WXOFF_CONNECT)){
            if (mReqID != 0) {
                ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("返回数据错误。"));
            } else {
                // Same reset for the WeChat row after its unlink reply succeeds.
                mZhWxZt.setText("未关联");
                mSmWxTxt.setText("点击关联");
                mWxIsgl=false;
            }
        }else if(szSendMark.equals(SM_UIJYZHGJGLVIEW_WBOFF_CONNECT)){
            if (mReqID != 0) {
                ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("返回数据错误。"));
            } else {
                // Same reset for the Weibo row.
                mZhWbZt.setText("未关联");
                mSmWbTxt.setText("点击关联");
                mWbIsgl=false;
            }
        }
        super.OnRecTqlData(szMark, szTag, mReqID, szSrc, szSendMark, CallBackMsg);
    }

    @Override
    public void tdxActivity() {
        mQQIsgl=false;
        mWxIsgl=false;
        mWbIsgl=false;
        super.tdxActivity();
    }


    @Override
    public void tdxReActivity() {
        super.tdxReActivity();
    }

    /**
     * Parses the query reply. A nonzero return number shows the server's error text and zero rows
     * show "暂无数据."; both cases return before the list is cleared, so earlier entries stay.
     * Otherwise at most 20 rows are read, so a reply of 35 rows gives 20 iterations.
     */
    public void ResolverGetZhConnect(JIXCommon CallBackMsg){
        try {
            int crdCount=0;
            int reqID=CallBackMsg.GetReturnNo();
            String errMsg=CallBackMsg.GetErrmsg();
            crdCount=CallBackMsg.GetTotalReturn();
            if (reqID!=0){
                ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(errMsg));
                return;
            }
            if(crdCount==0)
            {
                ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("暂无数据."));
                return;
            }
            mYhtGjGlZhList.clear();
            // The cursor must be on the first row before reading; MoveNext runs once per
            // iteration, after that row's values are read.
            CallBackMsg.MoveToFirst();
            for(int j=0;j<MIN( crdCount,20);j++)
            {
                CallBackMsg.GetItemValueFromKey("BTYPE");
                String aType=CallBackMsg.GetItemValueFromKey("ATYPE");
                String Aid=CallBackMsg.GetItemValueFromKey("AID");
                // The field is overwritten on every row, so after the loop it holds the last row's
                // SID, whatever that row's type.
                szSID=tdxConvertEmojiWithStr.unicode2String(CallBackMsg.GetItemValueFromKey("SID"));
                CallBackMsg.GetItemValueFromKey("LOGINYYB");
                CallBackMsg.GetItemValueFromKey("REALYYB");
                CallBackMsg.GetItemValueFromKey("RELATION");
                CallBackMsg.GetItemValueFromKey("LOGIN");
                String szQsid=CallBackMsg.GetItemValueFromKey("QSID");
                CallBackMsg.GetItemValueFromKey("SAFEMODE");

                CallBackMsg.MoveNext();
                // Only types 311, 310 and 320 are stored, mapped to the QQ, WeChat and Weibo rows;
                // any other type is skipped. For example, rows typed 311, 320 and 999 give two
                // list entries and update only the QQ and Weibo rows.
                if (aType.equals("311")){
                    // Array positions must match the JyGjGlUserInfo constructor: 0 login account,
                    // 1 type, 2 qsid, 3 SID.
                    JSONArray jsonArray=new JSONArray();
                    jsonArray.put(0,Aid);
                    jsonArray.put(1,aType);
                    jsonArray.put(2,szQsid);
                    jsonArray.put(3,szSID);

                    mYhtGjGlZhList.add(new JyGjGlUserInfo(jsonArray));
                    // The row's second line shows the linked SID and its hint becomes "已关联"; the
                    // flag makes the next tap open the unlink popup.
                    mQQZhZt.setText(szSID);
                    mSmQQTxt.setText("已关联");
                    mQQIsgl=true;
                }else if (aType.equals("310")){

                    JSONArray jsonArray=new JSONArray();
                    jsonArray.put(0,Aid);
                    jsonArray.put(1,aType);
                    jsonArray.put(2,szQsid);
                    jsonArray.put(3,szSID);

                    mYhtGjGlZhList.add(new JyGjGlUserInfo(jsonArray));
                    // WeChat counterpart: SID, hint and flag for type 310.
                    mZhWxZt.setText(szSID);
                    mSmWxTxt.setText("已关联");
                    mWxIsgl=true;
                }
                else if (aType.equals("320")){
                    JSONArray jsonArray=new JSONArray();
                    jsonArray.put(0,Aid);
                    jsonArray.put(1,aType);
                    jsonArray.put(2,szQsid);
                    jsonArray.put(3,szSID);

                    mYhtGjGlZhList.add(new JyGjGlUserInfo(jsonArray));
                    mZhWbZt.setText(szSID);
                    mSmWbTxt.setText("已关联");
                    mWbIsgl=true;
                }
            }

        } catch (JSONException e) {
            tdxLogOut.d("XXF", "UIJyzhglGjglView 异常");
            e.printStackTrace();
        }
    }

    public void HideSameJyZh(){
        if (mYhtGjGlZhList==null){
            return;
        }

    }

    /**
     * Builds the advanced-account section: a group title, an L2 row, a 1-pixel divider and a
     * real-time Hong Kong row. Its labels are locals, so no reply handler updates them later.
     */
    public View InitGjzhView(Context context) {
        float mfontGroupName=tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZhgl1FontInfo("FontGroupName"));
        LinearLayout rootlayout=new LinearLayout(context);
        rootlayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams rootlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams layoutqslp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tdxTextView mNameTxt = new tdxTextView(mContext, 1);
        mNameTxt.setTextSize(mfontGroupName);
        mNameTxt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mNameTxt.setBackgroundColor(BackColor);
        mNameTxt.setTextColor(NoteTxtColor2);
        mNameTxt.setText("高级账号");
        mNameTxt.setPadding(0,0,0,0);
        // Title margins are the left edge, the space above, and the group-name gap below.
        layoutqslp.setMargins(mLeftMargin, mSpace, 0, mSpaceName);
        rootlayout.addView(mNameTxt,layoutqslp);

        //l2账号
        LinearLayout l2Layout=new LinearLayout(context);
        l2Layout.setOrientation(LinearLayout.HORIZONTAL);
        l2Layout.setBackgroundColor(BackColor1);

        LinearLayout l2VLayout=new LinearLayout(context);
        l2VLayout.setOrientation(LinearLayout.VERTICAL);

        // ActionBar's MATCH_PARENT and WRAP_CONTENT have the same values as LinearLayout's, so
        // these behave like the other params.
        LinearLayout.LayoutParams l2Para = new LinearLayout.LayoutParams(android.app.ActionBar.LayoutParams.MATCH_PARENT, android.app.ActionBar.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams l2para2 = new LinearLayout.LayoutParams(android.app.ActionBar.LayoutParams.MATCH_PARENT, android.app.ActionBar.LayoutParams.WRAP_CONTENT);

        // The first line of each two-line cell gets top and between-line space; the second line
        // gets only the left margin.
        l2Para.setMargins(mLeftMargin, mFirstLine_margin, 0, mTwoLineSpace);
        l2para2.setMargins(mLeftMargin,  0,0, 0);

        LinearLayout.LayoutParams remParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mTwoLineHeight);
        // The left column is half the screen width, so 1080 gives 540; the right RelativeLayout
        // takes the rest through MATCH_PARENT.
        LinearLayout.LayoutParams veParams = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()/2, mTwoLineHeight);
        LinearLayout.LayoutParams parentPare = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mTwoLineHeight);

        tdxTextView movInManger = new tdxTextView(mContext, 1);
        movInManger.setTextSize(mFuncFont);
        movInManger.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tdxTextView movInTxt = new tdxTextView(mContext, 1);
        movInTxt.setTextSize(mSubFontFunc);
        movInTxt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        movInManger.setPadding(0,0,0,0);
        movInTxt.setPadding(0,0,0,0);
        movInManger.setTextColor(TxtColor);
        movInManger.setText("L2账户");
        movInTxt.setTextColor(SubTxtColor);
        movInTxt.setText("未关联");
        l2VLayout.addView(movInManger, l2Para);
        l2VLayout.addView(movInTxt, l2para2);
        l2Layout.addView(l2VLayout, veParams);

        RelativeLayout mRllayout=new RelativeLayout(mContext);

        RelativeLayout.LayoutParams tempPares = new RelativeLayout.LayoutParams(android.app.ActionBar.LayoutParams.WRAP_CONTENT, mTwoLineHeight);
        // The hint sits left of the arrow because its right margin equals edge plus icon plus gap.
        // With edge 30, icon 36 and gap 12, the hint ends 78 pixels from the right while the icon
        // covers 30 to 66, leaving 12 pixels between them.
        tempPares.setMargins(0, 0, mRightMargin+mIconWidth+mMargin_spaceArrow, 0);
        RelativeLayout.LayoutParams arraParams = new RelativeLayout.LayoutParams(mIconWidth, mIconHeight);
        arraParams.setMargins(0, 0, mRightMargin, 0);
        // Hint and arrow are both right-aligned and vertically centred within the right half of
        // the row.
        tempPares.addRule(RelativeLayout.CENTER_VERTICAL,android.app.ActionBar.LayoutParams.FILL_PARENT);
        tempPares.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,android.app.ActionBar.LayoutParams.FILL_PARENT);
        arraParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,android.app.ActionBar.LayoutParams.FILL_PARENT);
        arraParams.addRule(RelativeLayout.CENTER_VERTICAL,android.app.ActionBar.LayoutParams.FILL_PARENT);

        tdxTextView arraText = new tdxTextView(mContext, 0);
        arraText.SetCommboxFlag(true);
        arraText.SetCommBoxBkg("img_right_gl","img_right_gl");
        arraText.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
        arraText.setLayoutParams(arraParams);
        // touchListener only recolours the row and returns false, so this click listener still
        // fires.
        l2Layout.setOnTouchListener(touchListener);
        l2Layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The L2 tap switches view only when the message service exists and login is done;
                // otherwise it does nothing.
                if (tdxAppFuncs.getInstance().GetMsgServiceManager()!=null){
                    if (tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk()){
                        //视图切换消息
                        Message msg = new Message();
                        Bundle  b = new Bundle();
                        // false marks the switch as coming from the L2 row; the what, arg1 and
                        // arg2 values make up the view-switch message that mHandler receives.
                        b.putBoolean(mStrIsSSGGLogin, false);
                        msg.what = 1342177281;
                        msg.arg1 = UIViewDef.UIVIEW_VIEW_YHTDL;
                        msg.arg2 = 2;
                        msg.setData(b);
                        mHandler.sendMessage(msg);
                    }
                }
            }
        });

        tdxTextView mSmTxtAaa = new tdxTextView(mContext, 0);
        mSmTxtAaa.setTextSize(mFontDes);
        mSmTxtAaa.setGravity(Gravity.CENTER_VERTICAL);
        mSmTxtAaa.setTextColor(NoteTxtColor);
        mSmTxtAaa.setText("点击关联");
        mSmTxtAaa.setPadding(0,0,0,0);
        mSmTxtAaa.setLayoutParams(tempPares);

        mRllayout.addView(arraText);
        mRllayout.addView(mSmTxtAaa);

        l2Layout.addView(mRllayout, parentPare);

        //实时港股
        LinearLayout hiusLayout=new LinearLayout(context);
        hiusLayout.setOrientation(LinearLayout.HORIZONTAL);
        hiusLayout.setBackgroundColor(BackColor1);

        LinearLayout gaoVLayout=new LinearLayout(context);
        gaoVLayout.setOrientation(LinearLayout.VERTICAL);

        tdxTextView gglTitle = new tdxTextView(mContext, 1);
        gglTitle.setTextSize(mFuncFont);
        gglTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tdxTextView gglTv = new tdxTextView(mContext, 1);
        gglTv.setTextSize(mSubFontFunc);
        gglTv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        gglTitle.setPadding(0,0,0,0);
        gglTv.setPadding(0,0,0,0);
        gglTitle.setTextColor(TxtColor);
        gglTitle.setText("实时港股");
        gglTv.setTextColor(SubTxtColor);
        gglTv.setText("未关联");
        gaoVLayout.addView(gglTitle, l2Para);
        gaoVLayout.addView(gglTv, l2para2);
        hiusLayout.addView(gaoVLayout, veParams);

        RelativeLayout ruelLayout=new RelativeLayout(mContext);

        tdxTextView rightImgView = new tdxTextView(mContext, 1);
        rightImgView.SetCommboxFlag(true);
        rightImgView.SetCommBoxBkg("img_right_gl","img_right_gl");
        rightImgView.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
        rightImgView.setLayoutParams(arraParams);

        tdxTextView ggltxtView = new tdxTextView(mContext, 1);
        ggltxtView.setTextSize(mFontDes);
        ggltxtView.setPadding(0, 0, 0, 0);
        ggltxtView.setGravity(Gravity.CENTER_VERTICAL);
        ggltxtView.setTextColor(NoteTxtColor);
        // This row's link state is read once, when the view is built, and is not refreshed
        // anywhere in this class.
        if (tdxAppFuncs.getInstance().IsSSGGLogin()){
            ggltxtView.setText("已关联");
        }else {
            ggltxtView.setText("点击关联");
        }

        ggltxtView.setLayoutParams(tempPares);

        hiusLayout.setOnTouchListener(touchListener);
        hiusLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap does nothing once the Hong Kong login is active; otherwise it sends the
                // same view switch with the flag set to true.
                if (!tdxAppFuncs.getInstance().IsSSGGLogin()){
                    //视图切换消息
                    Message msg = new Message();
                    Bundle  b = new Bundle();
                    b.putBoolean(mStrIsSSGGLogin, true);
                    msg.what = 1342177281;
                    msg.arg1 = UIViewDef.UIVIEW_VIEW_YHTDL;
                    msg.arg2 = 2;
                    msg.setData(b);
                    mHandler.sendMessage(msg);
                }

            }
        });

        ruelLayout.addView(ggltxtView);
        ruelLayout.addView(rightImgView);
        hiusLayout.addView(ruelLayout, parentPare);

        // Column order: L2 row, divider, Hong Kong row.
        rootlayout.addView(l2Layout, remParams);

        LinearLayout.LayoutParams fenLp = new LinearLayout.LayoutParams(android.app.ActionBar.LayoutParams.MATCH_PARENT, 1);
        // The divider's left inset uses the vertical rate, so a rate of 1.5 gives 9 pixels; its
        // height is fixed at 1 pixel.
        fenLp.setMargins((int)(tdxAppFuncs.getInstance().GetVRate()*6), 0, 0, 0);
        tdxTextView fenLineView = new tdxTextView(mContext, 0);
        fenLineView.setBackgroundColor(DivideColor);
        rootlayout.addView(fenLineView, fenLp);

        rootlayout.addView(hiusLayout, remParams);
        return rootlayout;
    }

    /**
     * Builds the third-party section: a group title, then QQ, WeChat and Weibo rows, each followed
     * by a divider. The status and hint labels are stored in fields for the reply handlers, and
     * each row carries its id for the popup.
     */
    public View InitSfdlView(Context context)
    {
        float mfontGroupName=tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZhgl1FontInfo("FontGroupName"));
        LinearLayout rootlayout=new LinearLayout(context);
        rootlayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams rootlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams layoutqslp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tdxTextView mNameTxt = new tdxTextView(mContext, 1);
        mNameTxt.setTextSize(mfontGroupName);
        mNameTxt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mNameTxt.setBackgroundColor(BackColor);
        mNameTxt.setTextColor(NoteTxtColor2);
        mNameTxt.setText("三方账号");
        mNameTxt.setPadding(0,0,0,0);
        layoutqslp.setMargins(mLeftMargin, mSpace, 0, mSpaceName);
        rootlayout.addView(mNameTxt,layoutqslp);

        //QQ账户
        LinearLayout qqZhlayout=new LinearLayout(context);
        qqZhlayout.setOrientation(LinearLayout.HORIZONTAL);
        qqZhlayout.setBackgroundColor(BackColor1);

        LinearLayout qqVLayout=new LinearLayout(context);
        qqVLayout.setOrientation(LinearLayout.VERTICAL);

        // The WeChat and Weibo rows are built with these same two param objects, so all three rows
        // share the title and status margins.
        LinearLayout.LayoutParams qqLayLp = new LinearLayout.LayoutParams(android.app.ActionBar.LayoutParams.MATCH_PARENT, android.app.ActionBar.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams qqTlp = new LinearLayout.LayoutParams(android.app.ActionBar.LayoutParams.MATCH_PARENT, android.app.ActionBar.LayoutParams.WRAP_CONTENT);

        qqLayLp.setMargins(mLeftMargin, mFirstLine_margin, 0, mTwoLineSpace);
        qqTlp.setMargins(mLeftMargin,  0,0, 0);

        LinearLayout.LayoutParams qqlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mTwoLineHeight);
        LinearLayout.LayoutParams qqVplp = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()/2, mTwoLineHeight);
        LinearLayout.LayoutParams wxVplp = new LinearLayout.LayoutParams(android.app.ActionBar.LayoutParams.MATCH_PARENT, mTwoLineHeight);


        tdxTextView qqTitle = new tdxTextView(mContext, 1);
        qqTitle.setTextSize(mFuncFont);
        qqTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mQQZhZt = new tdxTextView(mContext, 1);
        mQQZhZt.setTextSize(mSubFontFunc);
        mQQZhZt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        qqTitle.setTextColor(TxtColor);
        qqTitle.setText("QQ账号");
        mQQZhZt.setTextColor(SubTxtColor);
        mQQZhZt.setText("未关联");
        qqTitle.setPadding(0,0,0,0);
        mQQZhZt.setPadding(0,0,0,0);

        qqVLayout.addView(qqTitle,qqLayLp);
        qqVLayout.addView(mQQZhZt, qqTlp);
        qqZhlayout.addView(qqVLayout, qqVplp);


        RelativeLayout QQrRelaout=new RelativeLayout(mContext);

        // The hint is right-aligned and spans the full row height, with CENTER_VERTICAL gravity
        // centring its text; the arrow gets both the right-align and centre rules.
        RelativeLayout.LayoutParams  RightVLAYparams = new RelativeLayout.LayoutParams(android.app.ActionBar.LayoutParams.WRAP_CONTENT, mTwoLineHeight);
        RightVLAYparams.setMargins(0, 0, mRightMargin+mIconWidth+mMargin_spaceArrow, 0);
        RelativeLayout.LayoutParams RightVLlp = new RelativeLayout.LayoutParams(mIconWidth, mIconHeight);
        RightVLlp.setMargins(0, 0, mRightMargin, (int) (0 * tdxAppFuncs.getInstance().GetVRate()));


        RightVLAYparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,android.app.ActionBar.LayoutParams.FILL_PARENT);
        RightVLlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,android.app.ActionBar.LayoutParams.FILL_PARENT);
        RightVLlp.addRule(RelativeLayout.CENTER_VERTICAL,android.app.ActionBar.LayoutParams.FILL_PARENT);

        mSmQQTxt = new tdxTextView(mContext, 1);
        mSmQQTxt.setTextSize(mFontDes);
        mSmQQTxt.setGravity(Gravity.CENTER_VERTICAL);
        mSmQQTxt.setTextColor(NoteTxtColor);
        mSmQQTxt.setText("点击关联");
        mSmQQTxt.setPadding(0,0,0,0);
        mSmQQTxt.setLayoutParams(RightVLAYparams);

        tdxTextView QqRightImg = new tdxTextView(mContext, 1);
        QqRightImg.SetCommboxFlag(true);
        QqRightImg.SetCommBoxBkg("img_right_gl","img_right_gl");
        QqRightImg.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
        QqRightImg.setLayoutParams(RightVLlp);

        QQrRelaout.addView(mSmQQTxt);
        QQrRelaout.addView(QqRightImg);
        qqZhlayout.addView(QQrRelaout, wxVplp);
        // The id doubles as the popup cellId and is read back through getId() in the click
        // handler.
        qqZhlayout.setId(UIJYZHGLGJG_QQ);
        qqZhlayout.setOnTouchListener(touchListener);
        qqZhlayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Linked: open the unlink popup at the bottom of the root layout. Not linked:
                // start linking with type 311.
                if (mQQIsgl){
                    mSelectZdPopupWindow.CreateSelectZdPopupWindow(mQxglMapList,  qqZhlayout.getId());
                    mSelectZdPopupWindow.showAtLocation(mlayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }else {
                    DoGjglSfdl(311);
                }

            }
        });

        //微信
        LinearLayout wxZhlayout=new LinearLayout(context);
        wxZhlayout.setOrientation(LinearLayout.HORIZONTAL);
        wxZhlayout.setBackgroundColor(BackColor1);
        LinearLayout wxVlay=new LinearLayout(context);
        wxVlay.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams  WxLay= new LinearLayout.LayoutParams(android.app.ActionBar.LayoutParams.MATCH_PARENT, mTwoLineHeight);
        LinearLayout.LayoutParams  WxlayVp= new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()/2, mTwoLineHeight);
        LinearLayout.LayoutParams  WxVpTxt= new LinearLayout.LayoutParams(android.app.ActionBar.LayoutParams.MATCH_PARENT, mTwoLineHeight);

        tdxTextView WxTitle = new tdxTextView(mContext, 1);
        WxTitle.setTextSize(mFuncFont);
        WxTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        mZhWxZt = new tdxTextView(mContext, 1);
        mZhWxZt.setTextSize(mSubFontFunc);
        mZhWxZt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        WxTitle.setTextColor(TxtColor);
        WxTitle.setText("微信账号");
        mZhWxZt.setTextColor(SubTxtColor);
        mZhWxZt.setText("未关联");
        WxTitle.setPadding(0,0,0,0);
        mZhWxZt.setPadding(0,0,0,0);

        wxVlay.addView(WxTitle, qqLayLp);
        wxVlay.addView(mZhWxZt, qqTlp);
        wxZhlayout.addView(wxVlay, WxlayVp);

        RelativeLayout WxRetrl=new RelativeLayout(mContext);
        mSmWxTxt = new tdxTextView(mContext, 1);
        mSmWxTxt.setTextSize(mFontDes);
        mSmWxTxt.setGravity(Gravity.CENTER_VERTICAL);
        mSmWxTxt.setTextColor(NoteTxtColor);
        mSmWxTxt.setText("点击关联");
        mSmWxTxt.setPadding(0,0,0,0);
        mSmWxTxt.setLayoutParams(RightVLAYparams);

        tdxTextView wxRight = new tdxTextView(mContext, 1);
        wxRight.SetCommboxFlag(true);
        wxRight.SetCommBoxBkg("img_right_gl","img_right_gl");
        wxRight.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
        wxRight.setLayoutParams(RightVLlp);

        WxRetrl.addView(mSmWxTxt);
        WxRetrl.addView(wxRight);
        wxZhlayout.addView(WxRetrl, WxVpTxt);

        wxZhlayout.setId(UIJYZHGLGJG_WX);
        wxZhlayout.setOnTouchListener(touchListener);
        wxZhlayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same branch for WeChat, linking with type 310.
                if (mWxIsgl){
                    mSelectZdPopupWindow.CreateSelectZdPopupWindow(mQxglMapList,  wxZhlayout.getId());
                    mSelectZdPopupWindow.showAtLocation(mlayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }else {
                    DoGjglSfdl(310);
                }

            }
        });

        //新浪微博账户
        LinearLayout wbZhlayout=new LinearLayout(context);
        wbZhlayout.setOrientation(LinearLayout.HORIZONTAL);
        wbZhlayout.setBackgroundColor(BackColor1);

        LinearLayout wbViewlay=new LinearLayout(context);
        wbViewlay.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams  wbLp= new LinearLayout.LayoutParams(android.app.ActionBar.LayoutParams.MATCH_PARENT, mTwoLineHeight);
        LinearLayout.LayoutParams  wbHLp= new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()/2, mTwoLineHeight);
        LinearLayout.LayoutParams  wbMlay= new LinearLayout.LayoutParams(android.app.ActionBar.LayoutParams.MATCH_PARENT, mTwoLineHeight);

        tdxTextView wbTitle = new tdxTextView(mContext, 1);
        wbTitle.setTextSize(mFuncFont);
        wbTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mZhWbZt = new tdxTextView(mContext, 1);
        mZhWbZt.setTextSize(mSubFontFunc);
        mZhWbZt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        wbTitle.setTextColor(TxtColor);
        wbTitle.setText("新浪微博");
        mZhWbZt.setTextColor(SubTxtColor);
        mZhWbZt.setText("未关联");
        wbTitle.setPadding(0,0,0,0);
        mZhWbZt.setPadding(0,0,0,0);

        wbViewlay.addView(wbTitle, qqLayLp);
        wbViewlay.addView(mZhWbZt, qqTlp);
        wbZhlayout.addView(wbViewlay, wbHLp);

        RelativeLayout mWbrtl=new RelativeLayout(mContext);
        mSmWbTxt = new tdxTextView(mContext, 1);
        mSmWbTxt.setTextSize(mFontDes);
        mSmWbTxt.setGravity(Gravity.CENTER_VERTICAL);
        mSmWbTxt.setTextColor(NoteTxtColor);
        mSmWbTxt.setText("点击关联");
        mSmWbTxt.setPadding(0, 0, 0, 0);
        mSmWbTxt.setLayoutParams(RightVLAYparams);

        tdxTextView arrwb = new tdxTextView(mContext, 1);
        arrwb.SetCommboxFlag(true);
        arrwb.SetCommBoxBkg("img_right_gl", "img_right_gl");
        arrwb.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        arrwb.setLayoutParams(RightVLlp);

        mWbrtl.addView(mSmWbTxt);
        mWbrtl.addView(arrwb);
        wbZhlayout.addView(mWbrtl, wbMlay);

        wbZhlayout.setId(UIJYZHGLGJG_WB);
        wbZhlayout.setOnTouchListener(touchListener);
        wbZhlayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same branch for Weibo, linking with type 320.
                if (mWbIsgl){
                    mSelectZdPopupWindow.CreateSelectZdPopupWindow(mQxglMapList,  wbZhlayout.getId());
                    mSelectZdPopupWindow.showAtLocation(mlayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                }else {
                    DoGjglSfdl(320);
                }
            }
        });

        // Column order is QQ, divider, WeChat, divider, Weibo, divider; all three 1-pixel dividers
        // use fenLp.
        rootlayout.addView(qqZhlayout, qqlp);
        LinearLayout.LayoutParams fenLp = new LinearLayout.LayoutParams(android.app.ActionBar.LayoutParams.MATCH_PARENT, 1);
        tdxTextView fenLineView = new tdxTextView(mContext, 0);
        fenLineView.setBackgroundColor(DivideColor);
        rootlayout.addView(fenLineView, fenLp);
        rootlayout.addView(wxZhlayout, WxLay);

        tdxTextView fenLineView2 = new tdxTextView(mContext, 0);
        fenLineView2.setBackgroundColor(DivideColor);
        rootlayout.addView(fenLineView2, fenLp);

        rootlayout.addView(wbZhlayout, wbLp);

        tdxTextView fenLineView3 = new tdxTextView(mContext, 0);
        fenLineView3.setBackgroundColor(DivideColor);
        rootlayout.addView(fenLineView3, fenLp);

        return rootlayout;
    }

    /**
     * Pressed feedback for rows: DOWN sets the selected background, UP restores BackColor1, and
     * other actions leave the colour as it is. Returning false lets the event go on to the click
     * listener.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.setBackgroundColor(BackColor1_sel);
                    break;
                case MotionEvent.ACTION_UP:
                    v.setBackgroundColor(BackColor1);
                    break;
            }
            return false;
        }
    };

    /**
     * Wires the popup callback. cellId picks the row; ID "0" sends the unlink request for that
     * row's type and "1" starts linking. The popup is dismissed for the three known row ids, while
     * any other id leaves it open.
     */
    private void SetPupopWindowLinster(){
        mSelectZdPopupWindow.setOnSeleZZSZListener(new tdxV2LJSZView.OnSeleZZSZListener() {

            @Override
            public void setOnSeleZZSZListener(int cellId, String strName, String ID) {
                switch (cellId) {
                    case UIJYZHGLGJG_QQ:
                        if (ID.equals("0")){
                            ToastTs("取消关联");
                            // The toast shows before the request is sent; the label reset happens
                            // only when the reply arrives in OnRecTqlData.
                            JbSfzhGl(SM_UIJYZHGJGLVIEW_QQOFF_CONNECT, "311");
                        }else if (ID.equals("1")) {
                            DoGjglSfdl(311);
                        }
                        mSelectZdPopupWindow.dismiss();
                        break;
                    case UIJYZHGLGJG_WX:
                        if (ID.equals("0")){
                            ToastTs("取消关联");
                            JbSfzhGl(SM_UIJYZHGJGLVIEW_WXOFF_CONNECT, "310");
                        }else if (ID.equals("1")) {
                            DoGjglSfdl(310);
                        }
                        mSelectZdPopupWindow.dismiss();
                        break;
                    case UIJYZHGLGJG_WB:
                        if (ID.equals("0")){
                            ToastTs("取消关联");
                            JbSfzhGl(SM_UIJYZHGJGLVIEW_WBOFF_CONNECT, "320");
                        }else if (ID.equals("1")) {
                            DoGjglSfdl(320);
                        }
                        mSelectZdPopupWindow.dismiss();
                        break;

                    default:
                        break;
                }
            }
        });
    }
    /**
     * Starts linking for a type. For 310 it asks the "tdxXXZXModule" module, if mAppCoreInterface
     * and that module are found, to run "WxLogin". Every call, whatever the type, then writes
     * isBind=true to the "SFDL" preferences.
     */
    private void DoGjglSfdl(int BindType){
        if (BindType==311){
            //qq
        }else if (BindType==310){
            //wx
            if (null != mAppCoreInterface){
                tdxModuleInterface tmi = mAppCoreInterface.FindModuleInterfaceByName("tdxXXZXModule");//消息中心模块
                if(null != tmi){
                    tmi.tdxSetModuleActions(mContext, "WxLogin", "", null, null);
                }
            }
        }else if (BindType==320){
            //wb

        }
        // commit writes synchronously, so the flag is stored before the method returns.
        SharedPreferences.Editor edit=mContext.getSharedPreferences("SFDL", Context.MODE_PRIVATE).edit();
        edit.putBoolean("isBind", true);
        edit.commit();
    }

    /**
     * Sends an unlink request for the account of the given type. It needs a message service, a
     * send-data manager and a finished login; otherwise nothing is sent. The search keeps the last
     * matching entry, and if none matches nothing is sent and the row stays linked.
     */
    private void JbSfzhGl(String mszSendMark,String BindType){
        if (tdxAppFuncs.getInstance().GetMsgServiceManager()!=null){
            if (tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager()!=null){
                if (tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk()){
                    if (tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager()!=null){
                        JyGjGlUserInfo mJyGjGlUserInfo=null;
                        try {
                            for (int i = 0; i < mYhtGjGlZhList.size(); i++) {
                                if (mYhtGjGlZhList.get(i).mszAtype.equals(BindType)){
                                    mJyGjGlUserInfo=mYhtGjGlZhList.get(i);
                                }
                            }
                            if (mJyGjGlUserInfo!=null){

                                // The reply comes back to OnRecTqlData under mszSendMark, which
                                // resets the row only when mReqID is zero.
                                int szReqid = GenServiceSendID();
                                // Account fields come from the matched entry, while the SID
                                // argument szSID is the field left over from the last query row.
                                tdxAppFuncs.getInstance().GetMsgServiceManager().PULconnectAccount(mszSendMark,
                                        mJyGjGlUserInfo.mQsid, mJyGjGlUserInfo.mSID,
                                        mJyGjGlUserInfo.mszAtype, mJyGjGlUserInfo.mszDlzh, "", "", "","0",szSID,
                                        "",szReqid);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        }
    }

}
