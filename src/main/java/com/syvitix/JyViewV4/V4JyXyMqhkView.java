/*
 * Builds and drives a phone-layout order form that sells a held security and applies the proceeds
 * to financing debt, either in automatic order or against one chosen contract. The view keeps the
 * widgets and the selection state (code, name, account type, holder code, contract number,
 * sellable quantity, quote type), while a V4JyXyMqhkCtroller obtained in InitView sends the
 * requests. Replies come back through SetViewInfo, keyed by function id: scinfo_178 resolves a
 * typed code to a market, sccx_102 loads price and lot rules, mqhkkm110, mqhk1124 and mqhk110 fill
 * the sellable and debt figures, and mqhk202 reports the submitted order. ProcessBtnOk validates
 * the input and opens a confirmation dialog. A confirmation carrying message id SET_WTJG makes
 * onNotify call OnWtjy, which locks the form and sends the order; FLAG_RECEWT unlocks it.
 */
package com.syvitix.JyViewV4;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.JyViewV3.UITdxXyJyListView;
import com.syvitix.JyViewV3.V2JyWtBaseView2;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxAdjustEdit;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxJywtGgInfo2;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.javaControl.tdxShzqHyxxCtrl;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.jyViewV2.CfgDefine.tdxScinfo2;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V4JyXyMqhkView extends V2JyWtBaseView2 {
    //信用还款
    private final static String FLAG_XYMQHK110		    = "mqhk110";
    /**
     * Reply id of the submitted order. SetViewInfo shows field 149, or else the contract number
     * from field 146, then clears the form and reloads the list.
     */
    private final static String FLAG_MQHK202			= "mqhk202";
    /**
     * Price edit. Its id UIJYXYMQHKVIEW_EDITMRJG is how onNotify tells its change events apart
     * from those of the quantity edit.
     */
    private tdxAdjustEdit		mEditMrjg = null;
    /**
     * Quantity edit. It is filled by the all, 1/2, 1/3 and 1/4 shortcuts, and its text is what
     * ProcessBtnOk and OnWtjy submit.
     */
    private tdxAdjustEdit		mEditWtsl = null;
    /**
     * Estimated amount, computed as quantity × price and formatted to two decimals in onNotify
     * whenever either edit changes. A value that cannot be parsed blanks it.
     */
    private tdxTextView mTxtHkje = null;
    /**
     * Shows the sellable quantity followed by the unit mstrJldw from mScInfo2.
     */
    private tdxTextView			mEditKm = null;//可卖
    /**
     * Shows the debt figure: the total from the mqhk110 reply, or the chosen contract's debt when
     * MQHKHYFZ is 1.
     */
    private tdxTextView mYhjeTxt = null;//负债
    /**
     * Contract number taken from a clicked debt row. It is empty when none is chosen; ProcessBtnOk
     * refuses to submit in contract mode while it is empty, and GetJavaViewInfo returns it for
     * INFOTYPE_LSH.
     */
    private String mszLsh = "";
    /**
     * Type ids accepted by setGdStrInfo: the first one replaces the holder code, the second the
     * account type.
     */
    static final int JAMSG_SETGDDM   = 0x00001002;
    static final int JAMSG_SETZHLB   = 0x00001003;
    /**
     * Price from field 949 of the sccx_102 reply. It is the second choice in setMrjg.
     */
    private String mszNowPrice;
    /**
     * List with a holdings tab (function 1114) and a debt tab. Row clicks set either the security
     * or the contract.
     */
    private UITdxXyJyListView mJyListView;
    private tdxTextView mHyTxt;
    /**
     * Rows of the latest non-empty list reply, each a map from field id to text. Row-click
     * positions index into it, so it must match what the list shows.
     */
    private List<ArrayMap<Integer, String>> mDataMapList;
    private boolean mbCheck = false;//是否指定合约
    private tdxShzqHyxxCtrl mHkbdCtrl;
    /**
     * The drawable is reloaded on each toggle and sized to a mDrawableBound square before it is
     * set as the left icon.
     */
    private Drawable mCheckDrawable ;
    private int mDrawableBound;
    private tdxZdyTextView mBjfs;
    private tdxJywtGgInfo2 mJyWtGgInfo2;
    /**
     * Current quote type. mBjfsNo 0 and 10 keep the price edit editable; other values switch to
     * market-order handling in SetTdxBjfs.
     */
    private tdxBjfsMan.tdxBjfs mTdxBjfs;
    private tdxScinfo2 mScInfo2;
    private String mStrGddm;
    private String mStrWtrq;
    private String mStrZhlb;
    private String mStrZqdm = "";
    private String mStrZqmc = "";
    /**
     * Set in OnWtjy and cleared only by the FLAG_RECEWT reply. While it is set, the button shows a
     * warning toast and OnWtjy returns at once, so an order cannot be sent twice.
     */
    private boolean mbLockJy = false;
    /**
     * Field id of the contract number in debt rows, from HYBHFUNC with a default of 759.
     */
    private int mCfgHybhFunc;//合约编号字段
    /**
     * At 0, initPhoneStyle requests the debt total while building. At 1, a zero debt total shows a
     * message.
     */
    private int mCfgHKScroll;//融资融券还款滚动模式
    private String mCfgYhLabelStr;//总负债
    /**
     * At -1, the sellable quantity comes from field 201 of the holdings rows. At 1124 it is
     * requested with ReqMqhk1124, and at 110 with ReqJyXyMqhk110 using the reply tag mqhkkm110.
     */
    private int mCfgKmslQryFunc;//可卖数量查询功能号
    /**
     * Field 910 of sccx_102. It is the first choice in setMrjg; mszZSJ (field 946) is the last.
     */
    private String mStrGpjg ;
    private String mszZSJ;
    private V4JyXyMqhkCtroller mV2JyXyMqhkCtroller;
    /**
     * Sellable quantity in shares. It is the base for the all-sellable shortcut (1342177433) and
     * for setWtsl.
     */
    private int			mKmsl;		   //可卖
    /**
     * Replaced by the item title in setBundleData. It is used as the button text and as the
     * operation line in the confirmation text.
     */
    private String		mstrBtnTxt = "卖券还款";
    /**
     * Run tag from the item info. "TM_ZXMQHK" switches the list and config keys, and every
     * repayment request carries it.
     */
    private String		mstrRunTag = "";
    private tdxTextView mYhLabel;
    /**
     * View ids given to the quote-type box, the code/name row and the contract text.
     */
    private static final int BJFS = 12291;
    private static final int GPMC = 0x00003002;
    private static final int HKHY = 0x00003004;
    /**
     * When MQHKHYBH is set to anything other than 759, this column replaces mCfgHybhFunc for the
     * contract number. It is read with GetCurQsID rather than GetCurJyQsID.
     */
    private int mStrCfgMqhkHybh = 759;
    /**
     * Set when the selected candidate's category (mZqlb) is 0x28. It changes the lot step, the
     * 200-share minimum in onNotify, the price-protection handling and the quote-type source.
     */
    private boolean mKcbcpFlag=false;//科创板产品交易
    /**
     * Used both as a notify group that sets the price and as the dialog message id whose
     * confirmation triggers OnWtjy.
     */
    private static final int  SET_WTJG   = 0x00002002;
    /**
     * Candidates from the scinfo_178 reply, one per market. The list is cleared and rebuilt on
     * each reply.
     */
    private ArrayList<QueryHqGpdmInfo> mGpInfoList =null;
    private QueryHqGpdmInfo mCurQueryHqGpdmInfo =null;
    /**
     * Market of the chosen candidate, -1 until one is chosen. It is passed to SetListCurABBjfs and
     * to SendCallBackMsg.
     */
    private int mSetCode=-1;
    /**
     * Keys answered by GetJavaViewInfo; keys not listed here are passed to super.
     */
    private static final int INFOTYPE_GDDM = 4;
    private static final int INFOTYPE_ZHLB = 7;
    static final int INFOTYPE_WTJG	=	1;			//委托价格
    static final int INFOTYPE_LSH	=	6;			//流水号
    static final int INFOTYPE_WTRQ	=	4100;
    static final int INFOTYPE_ZQDM  =   4101;		//股票代码code
    /**
     * Message id of the order-result dialog. Confirming it re-requests the debt total.
     */
    private static final int DLG_WTCG = 69908;//委托成功

    /**
     * The two notice lines are added only when XYMQHKTSYC is 0.
     */
    private static final String NOTICE_STRING ="注：1、预估还款为估算值,实际还款金额会小于此值";
    private static final String NOTICE_STRING1 ="2、实际还款金额大于应还金额时,差额将按合同约定偿还其它负债";

    /**
     * Ids of the labels and edits. The edit ids are matched in onNotify to tell price events from
     * quantity events.
     */
    private static final int UIJYXYMQHKVIEW_TXTMRJG			= 0x0007;//卖出价格
    private static final int UIJYXYMQHKVIEW_TXTWTSL  		= 0x000B;//委托数量
    private static final int UIJYXYMQHKVIEW_EDITMRJG 		= 0x0008;//卖出价格
    private static final int UIJYXYMQHKVIEW_EDITWTSL 		= 0x000c;//委托数量
    private static final int UIJYXYMQHKVIEW_HKJE     		= 0x0016;//预估还款
    private static final int UIJYXYMQHKVIEW_EDITYHJE		= 0x0013;//预估还款金额
    private static final int UIJYXYMQHKVIEW_TXTNOTICE		= 0x0018;//提示

    /**
     * Reads the trade configuration once per view and creates the empty collections. The
     * controller is only named here; its instance is picked up in InitView.
     */
    public V4JyXyMqhkView(Context context) {
        super(context);
        SetJyViewV4Ctroller("V4JyXyMqhkCtroller");
        mScInfo2 = new tdxScinfo2();
        mDataMapList = new ArrayList<>();
        // The broker-dependent keys below set how contracts are identified, how sellable quantity
        // is fetched and what the debt label says.
        mCfgHybhFunc = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(
                this.GetCurJyQsID(), "HYBHFUNC", 759);
        mCfgHKScroll = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(
                this.GetCurJyQsID(), "XYHKSCROLL", 0);
        mCfgYhLabelStr = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(
                this.GetCurJyQsID(), "MQHKFZLABEL", "总负债");
        mCfgKmslQryFunc = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(
                this.GetCurJyQsID(), "MQHKKMSLQRY", -1);
        // Unlike the keys above, this key is looked up with the global current broker id.
        mStrCfgMqhkHybh = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(
                tdxJyInfo.mTdxJyInfoMan.GetCurQsID(), "MQHKHYBH", 759);
        mGpInfoList = new ArrayList<>();
    }

    @Override
    public View InitView(Handler handler, Context context) {
        // The base class builds the root layout and the controller; this method adds the form on
        // top of them.
        RelativeLayout rootLayout = (RelativeLayout) super.InitView(handler, context);
        // The cast is taken only when the controller has this type; otherwise mV2JyXyMqhkCtroller
        // stays null and the null-guarded requests do nothing.
        if(mV2JyViewCtroller instanceof V4JyXyMqhkCtroller){
            mV2JyXyMqhkCtroller = (V4JyXyMqhkCtroller) mV2JyViewCtroller;
        }
        // A code passed in through setBundleData from a web entry is resolved at once with the 178
        // lookup.
        if (!TextUtils.isEmpty(mStrZqdm)){
            if (mV2JyXyMqhkCtroller != null) {
                mV2JyXyMqhkCtroller.ReqGghq178(mStrZqdm);
            }
        }
        // The default quote type must be set before initPhoneStyle, because the quote-type box
        // reads its description.
        mTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();
        // Only the phone style builds the form; it also drops the base bottom bar.
        if(tdxAppFuncs.getInstance().IsPhoneStyle()) {
            initPhoneStyle(context);
            rootLayout.removeView(mLayoutBottom);
        }
        return rootLayout;
    }
    /**
     * Lays out a two-column header (form fields on the left, an order-book panel on the right),
     * then the button, the notices and the list, and wires the listeners that change the selection
     * state. All sizes are scaled by the screen rates, and text is 0.65 of the normal size.
     */
    private void initPhoneStyle(Context context) {
        float scale = 0.65f;
        float mNormalSize = tdxAppFuncs.getInstance().GetNormalSize()*scale;
        // Icon size of 20 units scaled horizontally, used for the contract-mode check icon.
        mDrawableBound = (int)(20*tdxAppFuncs.getInstance().GetHRate());
        FrameLayout.LayoutParams pageParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        LinearLayout mLayoutRoot = new LinearLayout(context); //主布局
        mLayoutRoot.setOrientation(LinearLayout.VERTICAL);
        // Row height of 45 units scaled vertically. Half rows (mItemHeight/2) are used for the
        // quote panel and the sellable and debt lines.
        int mItemHeight = (int)(45*tdxAppFuncs.getInstance().GetVRate());

        //头部
        LinearLayout mLayout = new LinearLayout(mContext);
        mLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params;//公共子布局参数
        //左右分区布局
        //左
        LinearLayout mLayoutLeft = new LinearLayout(mContext);
        mLayoutLeft.setOrientation(LinearLayout.VERTICAL);
        // The left column is 325 units wide and each field is 300 units wide with 15/8-unit
        // margins; the right panel takes the rest of the width.
        LinearLayout.LayoutParams LeftParams = new LinearLayout.LayoutParams(
                (int) (325 * tdxAppFuncs.getInstance().GetHRate()),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams ItemParams = new LinearLayout.LayoutParams((int) (300 * tdxAppFuncs.getInstance().GetHRate()),
                mItemHeight);      int mleft = (int) (15 * tdxAppFuncs.getInstance().GetHRate());
        int mtop = (int) (8 * tdxAppFuncs.getInstance().GetVRate());
        ItemParams.setMargins(mleft, mtop, 0, 0);
        // Needs the controller assigned in InitView. At XYHKSCROLL 0 the debt total is fetched
        // while the form is built.
        if (mCfgHKScroll == 0){
            mV2JyXyMqhkCtroller.ReqXyMqhk_110(mstrRunTag);
        }
        //指定合约还款
        LinearLayout mLayout1 = new LinearLayout(mContext);
        TextView thyTitle = new TextView(mContext);
        thyTitle.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("adjusteditbox_sell"));
        LinearLayout.LayoutParams hyParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        hyParams.weight = (float)1.6;
        thyTitle.setText("指定合约");
        thyTitle.setGravity(Gravity.CENTER);
        mCheckDrawable = tdxAppFuncs.getInstance().GetResDrawable("xyhy_uncheck");
        mCheckDrawable.setBounds(0, 0, mDrawableBound, mDrawableBound);
        thyTitle.setCompoundDrawables(mCheckDrawable,null,null,null);
        thyTitle.setPadding(mleft,0,0,0);
        // Turning contract mode off clears mszLsh, re-requests the debt total and switches the
        // list to holdings. Turning it on only prompts for a contract and switches to the debt
        // tab; mszLsh stays empty until a debt row is clicked.
        thyTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mbCheck){
                    mCheckDrawable = tdxAppFuncs.getInstance().GetResDrawable("xyhy_uncheck");
                    mCheckDrawable.setBounds(0,0, mDrawableBound, mDrawableBound);
                    ((TextView) view).setCompoundDrawables(mCheckDrawable,null,null,null);
                    mHyTxt.setText("系统自动顺序还款");
                    mszLsh = "";
                    mbCheck = false;
                    mV2JyXyMqhkCtroller.ReqXyMqhk_110(mstrRunTag);
                    if(mJyListView != null){
                        mJyListView.swtichHeadPosition("持仓");
                    }
                }else{
                    mCheckDrawable = tdxAppFuncs.getInstance().GetResDrawable("xyhy_check");
                    mCheckDrawable.setBounds(0,0, mDrawableBound, mDrawableBound);
                    ((TextView) view).setCompoundDrawables(mCheckDrawable,null,null,null);
                    mHyTxt.setText("请指定合约");
                    mbCheck = true;
                    if(mJyListView != null){
                        mJyListView.swtichHeadPosition("负债");
                    }
                }
            }
        });
        thyTitle.setTextColor(tdxColorSetV2.getInstance().GetTradeRepay2Color("ListTxtColor"));
        thyTitle.setTextSize(tdxAppFuncs.getInstance().GetTextSize(mNormalSize));
        String[]  mStrListShowTitle;//头部
        String[] mStrListField;//界面展示数据
        String mStrQueryTitle;
        // Each title and field string holds two halves split by "|", one for the holdings tab and
        // one for the debt tab. The query string pairs function ids with tab names.
        if (mstrRunTag.equals("TM_ZXMQHK")) {
            mStrListShowTitle = tdxAppFuncs.getInstance().getXYJYLabel(this.GetCurJyQsID(),"XYZXMQHKLABLE", "名称/代码,盈亏/比例,持仓/可卖,市值" + "|" + "名称/代码,所需金额,未还利息,未还费用");
            mStrQueryTitle = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(this.GetCurJyQsID(),"XYZXMQHKQUERY", "1114:3456,持仓:融资负债");
            mStrListField = tdxAppFuncs.getInstance().getXYJYLabel(this.GetCurJyQsID(),"XYZXMQHKFIELD","141:140,204:230,200:201,205"  +  "|"
                    + "141:140,322,5555,5554");
            // The toggle is shown only when the first comma item of ZXHKHQZGHY parses to 1. When
            // it is hidden, mbCheck cannot become true.
            String[] mConfig = (tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(this.GetCurJyQsID(), "ZXHKHQZGHY", "1,1,1,1")).split(",");
            if(Integer.parseInt(mConfig[0]) == 1){
                mLayout1.addView(thyTitle, hyParams);
            }
        } else {
            mStrListShowTitle = tdxAppFuncs.getInstance().getXYJYLabel(this.GetCurJyQsID(),"XYMQHKHEADER", "名称/代码,盈亏/比例,持仓/可卖,市值" + "|" + "名称/代码,未还金额,未还利息,未还费用");
            mStrQueryTitle = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(this.GetCurJyQsID(),"XYMQHKQUERY", "1114:3246,持仓:融资负债");
            mStrListField = tdxAppFuncs.getInstance().getXYJYLabel(this.GetCurJyQsID(),"XYMQHKFUNC","141:140,204:230,200:201,205" + "|"
                       + "141:140,5539,5555,5554");

            // For the normal run tag, the toggle is shown only when MQHKZDHY is 0.
            if (tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(this.GetCurJyQsID(), "MQHKZDHY", 0) == 0) {
                mLayout1.addView(thyTitle, hyParams);
            }
        }
        //指定合约
        mHyTxt = new tdxTextView(mContext, 1);
        mHyTxt.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("adjusteditbox_sell"));
        LinearLayout.LayoutParams Txtparams;//公共子布局参数
        Txtparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        Txtparams.weight = (float)1.0;
        mHyTxt.setText("系统自动顺序还款");
        mHyTxt.setTextSize(mNormalSize);
        mHyTxt.setId(HKHY);
        mLayout1.addView(mHyTxt,Txtparams);
        mLayoutLeft.addView(mLayout1, ItemParams);
        //证券代码
        mHkbdCtrl = new tdxShzqHyxxCtrl(mContext, 1,0,mNormalSize);
        mHkbdCtrl.SetLabelTxt(0, "证券代码");
        mHkbdCtrl.SetTxt(0, "证券名称");
        mHkbdCtrl.setRowBackground(tdxAppFuncs.getInstance().GetResDrawable("adjusteditbox_sell"),0);
        mLayoutLeft.addView(mHkbdCtrl.GetShowView(), ItemParams);
        mHkbdCtrl.GetShowView().setId(GPMC);
        // Prefills from a code and name passed through setBundleData.
        if((!TextUtils.isEmpty(mStrZqdm)) && (!TextUtils.isEmpty(mStrZqmc))){
            mHkbdCtrl.SetLabelTxt(0,mStrZqdm);
            mHkbdCtrl.SetTxt(0,mStrZqmc);
        }
        //报价方式
        mBjfs = new tdxZdyTextView(mContext);
        mBjfs.setId(BJFS);
        mBjfs.setTextSize(mNormalSize);
        mBjfs.setText(mTdxBjfs.mstrBjfsDes);
        mBjfs.setTextColor(
                tdxColorSetV2.getInstance().GetTradeRepay2Color("ListTxtColor"));
        mBjfs.SetCommBoxBkg("commbox_sell","commbox_sell");
        // Clicks on the quote-type box are handed to the controller.
        mBjfs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mV2JyXyMqhkCtroller != null) {
                    mV2JyXyMqhkCtroller.onViewClick(v);
                }
            }
        });
        mBjfs.setTextAlign(4352);
        mLayoutLeft.addView(mBjfs,ItemParams);
        //卖出价格
        tdxLabel mLabel = new tdxLabel(context, this);
        mLabel.setId(UIJYXYMQHKVIEW_TXTMRJG);
        mLabel.setLabelWidth(0);
        mEditMrjg = new tdxAdjustEdit(context, this, mHandler);
        mEditMrjg.setId(UIJYXYMQHKVIEW_EDITMRJG);
        mEditMrjg.setTextSize(mNormalSize);
        mEditMrjg.SetAdjustType(2);
        mEditMrjg.SetTdxType(3);
        mEditMrjg.setGravity(Gravity.CENTER);
        mEditMrjg.setHint("卖出价");
        mEditMrjg.ResetUpPic("btn_spin_up_sell", "btn_spin_up_sell_p");
        mEditMrjg.ResetDownPic("btn_spin_down_sell", "btn_spin_down_sell_p");
        mEditMrjg.ResetEditPic("adjusteditbox_sell", "adjusteditbox_sell");
        mLabel.SetLabelView(mEditMrjg.GetLayoutView());
        mLayoutLeft.addView(mLabel.GetLabelView(), ItemParams);
        //行情控件
        mJyWtGgInfo2 = new tdxJywtGgInfo2(context, this, false);
        LinearLayout.LayoutParams ggInfoLayoutp = new LinearLayout.LayoutParams(
                tdxAppFuncs.getInstance().GetWidth() * 2 / 3, mItemHeight/2);
        ggInfoLayoutp.setMargins(mleft, mtop, 0, 0);
        mLayoutLeft.addView(mJyWtGgInfo2.GetShowView(),ggInfoLayoutp);
        //卖出数量
        mLabel = new tdxLabel(context, this);
        mLabel.setId(UIJYXYMQHKVIEW_TXTWTSL);
        mLabel.setLabelWidth(0);
        mEditWtsl = new tdxAdjustEdit(context, this, mHandler);
        mEditWtsl.setId(UIJYXYMQHKVIEW_EDITWTSL);
        mEditWtsl.setTextSize(mNormalSize);
        mEditWtsl.SetTdxType(1);
        mEditWtsl.setHint("卖出量");
        mEditWtsl.SetCurShowKeyBoardType(5);
        mEditWtsl.setGravity(Gravity.CENTER);
        mEditWtsl.ResetUpPic("btn_spin_up_sell", "btn_spin_up_sell_p");
        mEditWtsl.ResetDownPic("btn_spin_down_sell", "btn_spin_down_sell_p");
        mEditWtsl.ResetEditPic("adjusteditbox_sell", "adjusteditbox_sell");
        mLabel.SetLabelView(mEditWtsl.GetLayoutView());
        mLayoutLeft.addView(mLabel.GetLabelView(), ItemParams);
        // Row that holds the sellable quantity, the optional estimate and the debt figure side by
        // side, each weighted equally.
        LinearLayout koyi = new LinearLayout(mContext);
        koyi.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams koyiParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                (int) (30 * tdxAppFuncs.getInstance().GetVRate()));
        int nLeft = (int) (15 * tdxAppFuncs.getInstance().GetHRate()),
                nTop = (int) (8 * tdxAppFuncs.getInstance().GetVRate()),
                nright = (int) (15 * tdxAppFuncs.getInstance().GetHRate());
        koyiParams.setMargins(nLeft, nTop, nright, 0);
        //可卖
        LinearLayout keyuParam = new LinearLayout(mContext);
        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,mItemHeight/2);
        params.weight = (float)1.0;
        keyuParam.setOrientation(LinearLayout.HORIZONTAL);
        tdxTextView mTxtKy = new tdxTextView(mContext, 1);
        LinearLayout.LayoutParams TxtKyParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mTxtKy.setText("可 卖");
        mTxtKy.SetPadding(0, 0, (int) (2 * tdxAppFuncs.getInstance().GetHRate()), 0);
        mTxtKy.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mTxtKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.65f);
        keyuParam.addView(mTxtKy, TxtKyParam);

        mEditKm = new tdxTextView(mContext, 1);
        mEditKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.6f);
        mEditKm.SetPadding(0, 0, 0, 0);
        mEditKm.setTextColor(Color.rgb(64,118,184));
        mEditKm.setGravity(Gravity.CENTER_VERTICAL);
        keyuParam.addView(mEditKm);
        koyi.addView(keyuParam, params);

        //右布局
        mLayout.addView(mLayoutLeft,LeftParams);
        // The right panel is sized to match the left column. With both rates at 1 and a 720-pixel
        // screen: 45×5 + 8×7 + 22 + 30 = 333 high, and 720 − 325 − 10 = 385 wide.
        int xxpkHeight = mItemHeight*5+mtop*7+mItemHeight/2+(int)(30 * tdxAppFuncs.getInstance().GetHRate());
        int xxpkWidth = tdxAppFuncs.getInstance().GetWidth() - (int)(325 * tdxAppFuncs.getInstance().GetHRate())
                - (int)(10 * tdxAppFuncs.getInstance().GetHRate());
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(xxpkWidth, xxpkHeight);
        int xxpkMarginRight = (int)(10 * tdxAppFuncs.getInstance().GetHRate());
        rightParams.rightMargin = xxpkMarginRight;
        mLayout.addView(InitXxpkView(xxpkWidth, xxpkHeight), rightParams);
        mLayoutRoot.addView(mLayout);

        InitGuideView();

        //还款金额
        LinearLayout.LayoutParams estParams;
        estParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.MATCH_PARENT);
        estParams.weight = (float)1.0;
        // The estimate label is added only when XYYGHKYC is 0; mTxtHkje is still created and
        // updated either way.
        tdxLabel mEstLabel = new tdxLabel(context, this);
        mEstLabel.setId(UIJYXYMQHKVIEW_HKJE);
        mEstLabel.SetLabelText("预估");
        mEstLabel.setLabelWidth((int)(50 * tdxAppFuncs.getInstance().GetHRate()));
        mEstLabel.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.65f);
        mEstLabel.setTextColor(
                tdxColorSetV2.getInstance().GetMiscColor("TxtColor"));
        mTxtHkje = new tdxTextView(context, 1);
        mTxtHkje.setId(UIJYXYMQHKVIEW_EDITYHJE);
        mTxtHkje.setText("");
        mTxtHkje.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.6f);
        mTxtHkje.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mEstLabel.setViewWidth((int)(100 * tdxAppFuncs.getInstance().GetHRate()));
        mEstLabel.SetLabelView(mTxtHkje);
        if(tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(this.GetCurJyQsID(), "XYYGHKYC", 0) == 0){
            koyi.addView(mEstLabel.GetLabelView(),estParams);
        }

        //融资负债
        LinearLayout sijiPage = new LinearLayout(mContext);
        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                mItemHeight/2);
        params.weight = (float)1.0;
        sijiPage.setOrientation(LinearLayout.HORIZONTAL);
        // Starts with the configured label. A contract click under MQHKHYFZ 1 changes it to "负债",
        // and the next mqhk110 reply restores it.
        mYhLabel = new tdxTextView(mContext, 1);
        TxtKyParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mYhLabel.setText(mCfgYhLabelStr);
        mYhLabel.SetPadding(0, 0, (int) (2 * tdxAppFuncs.getInstance().GetHRate()), 0);
        mYhLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mYhLabel.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.65f);
        sijiPage.addView(mYhLabel, TxtKyParam);

        mYhjeTxt = new tdxTextView(mContext,1);
        mYhjeTxt.SetPadding(0, 0, 0, 0);
        mYhjeTxt.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.6f);
        mYhjeTxt.setTextColor(Color.rgb(64,118,184));
        mYhjeTxt.setGravity(Gravity.CENTER_VERTICAL);
        sijiPage.addView(mYhjeTxt);
        koyi.addView(sijiPage, params);
        mLayoutLeft.addView(koyi, koyiParams);

        //操作按钮
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                mItemHeight);
        params.setMargins(nLeft, nTop, nLeft, 0);
        mBtnOkBig = new tdxButton(mContext);
        // The lock is set by OnWtjy, so a second tap during a pending order only shows a toast.
        mBtnOkBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!mbLockJy) {
                    ProcessBtnOk(mEditWtsl.getText().toString());
                } else {
                    ToastTs("谨慎委托,避免连续操作,而出现未知错误!");
                }

            }
        });
        mBtnOkBig.setText(mstrBtnTxt);
        mBtnOkBig.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("LabelTxtColor"));
        mBtnOkBig.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
        mBtnOkBig.setTextColor(Color.WHITE);
        mBtnOkBig.SetResName("textbutton_p", "textbutton_p");
        mLayoutRoot.addView(mBtnOkBig, params);
        //注意
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.setMargins(nLeft, (int) (tdxAppFuncs.getInstance().GetVRate() * 3 ), 0, 0);
        tdxTextView mtxtNotice = new tdxTextView(context, 0);
        mtxtNotice.setId(UIJYXYMQHKVIEW_TXTNOTICE);
        mtxtNotice.setText(NOTICE_STRING);
        mtxtNotice.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.7f);
        mtxtNotice.setTextColor(
                tdxColorSetV2.getInstance().GetMiscColor("TxtColor"));
        // The same XYMQHKTSYC flag hides both notice lines together.
        if(tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(this.GetCurJyQsID(), "XYMQHKTSYC", 0) == 0) {
            mLayoutRoot.addView(mtxtNotice, params1);
        }
        LinearLayout.LayoutParams pdParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pdParams.setMargins(nLeft + (int)(32 * tdxAppFuncs.getInstance().GetHRate()), (int) (tdxAppFuncs.getInstance().GetVRate() * 3 ), 0, 0);
        tdxTextView mtxtNotice1 = new tdxTextView(context, 0);
        mtxtNotice1.setId(UIJYXYMQHKVIEW_TXTNOTICE);
        mtxtNotice1.setText(NOTICE_STRING1);
        mtxtNotice1.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.7f);
        mtxtNotice1.setTextColor(
                tdxColorSetV2.getInstance().GetMiscColor("TxtColor"));
        if(tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(this.GetCurJyQsID(), "XYMQHKTSYC", 0) == 0) {
            mLayoutRoot.addView(mtxtNotice1, pdParams);
        }

        LinearLayout.LayoutParams  flParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        flParam.topMargin = (int) (16 * tdxAppFuncs.getInstance().GetVRate());
        // The list runs under the same run tag and receives the two-part titles and fields chosen
        // above.
        mJyListView = new UITdxXyJyListView(mContext);
        mJyListView.setViewType(mstrRunTag);
        mJyListView.setLabelFuncAndNameArr(mStrListShowTitle, mStrListField);
        mJyListView.setFuncStrAndNames(mStrQueryTitle);
        mJyListView.InitView(mHandler, context);
        // Row clicks on the holdings tab (1114) select the security; clicks on the debt tab matter
        // only in contract mode. Nothing happens before any data has arrived.
        mJyListView.setOnListItemClickListener(new UITdxXyJyListView.OnListItemClickListener() {
            @Override
            public void onListItemClick(int mFuncNo, int mPosition) {
                if(mDataMapList.size() == 0){
                    return;
                }
                if(mFuncNo == 1114){
                    mStrZqdm = mDataMapList.get(mPosition).get(140);
                    mStrZqmc = mDataMapList.get(mPosition).get(141);
                    String mstrKm = mDataMapList.get(mPosition).get(201);
                    // Only with no separate sellable query does the row's field 201 set mKmsl,
                    // truncating decimals, so "1500.00" gives 1500.
                    if (!TextUtils.isEmpty(mstrKm) && (mCfgKmslQryFunc == -1)){
                        double d = Double.parseDouble(mstrKm);
                        mKmsl = (int) d;
                    }
                    // Requesting the quote for the new code drives the 178→102 chain; the old
                    // quantity is cleared because it belonged to the previous security.
                    mV2JyXyMqhkCtroller.ReqGghq178(mStrZqdm);
                    if(mEditWtsl != null) {
                        mEditWtsl.setText("");
                    }
                    mHkbdCtrl.SetLabelTxt(0,mStrZqdm);
                    mHkbdCtrl.SetTxt(0,mStrZqmc);
                    // Account type (125) and holder code (123) change only when the row supplies
                    // them; otherwise the previous values remain.
                    String mFzzhlb = mDataMapList.get(mPosition).get(125);
                    if(!TextUtils.isEmpty(mFzzhlb)){
                        mStrZhlb = mFzzhlb;
                    }
                    String mFzGddm = mDataMapList.get(mPosition).get(123);
                    if(!TextUtils.isEmpty(mFzGddm)){
                        mStrGddm = mFzGddm;
                    }
                }else{
                    if (mbCheck) {//指定合约
                        // Contract number from the HYBHFUNC column, unless MQHKHYBH names another
                        // column. Field 142 is kept as mStrWtrq for INFOTYPE_WTRQ.
                        String LSH = mDataMapList.get(mPosition).get(mCfgHybhFunc);
                        if (mStrCfgMqhkHybh != 759) {
                            LSH = mDataMapList.get(mPosition).get(mStrCfgMqhkHybh);
                        }
                        String mstrData = mDataMapList.get(mPosition).get(142);
                        mStrWtrq = mstrData;
                        // With MQHKHYFZ 1 the debt line shows this contract's debt: the sum of the
                        // RZFZWHJE fields, or field 322 under TM_ZXMQHK.
                        if (tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "MQHKHYFZ", 0) == 1){
                            String whjeStr = getWhje(mDataMapList.get(mPosition));
                            if (mstrRunTag.equals("TM_ZXMQHK")){
                                whjeStr = mDataMapList.get(mPosition).get(322);
                            }
                            mYhLabel.setText("负债");
                            mYhjeTxt.setText(whjeStr + "元");
                        }
                        mszLsh = LSH;
                        if(mszLsh != null){
                            // Contract numbers longer than 12 characters are ellipsized in the
                            // middle so both ends stay visible.
                            if (mszLsh.length() > 12){
                                mHyTxt.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                            }
                        }
                        mHyTxt.setText(LSH);
                    }
                }
            }
        });
        // Keeps the rows for later clicks. For the holdings reply it refreshes mKmsl from the row
        // whose field 140 equals the current code; if several rows match, the last one wins.
        mJyListView.setOnGetListDataListener(new UITdxXyJyListView.OnGetListDataListener() {
            @Override
            public void getListData( List<ArrayMap<Integer, String>> dataMapList, int nFuncNo) {
                if(dataMapList.size() == 0){
                    return;
                }
                mDataMapList = dataMapList;
                if (nFuncNo == 1114) {
                    String zqdm = "";
                    String mKyValue = "";
                    for (int mPosition = 0; mPosition < mDataMapList.size(); mPosition++) {
                        zqdm = mDataMapList.get(mPosition).get(140);
                        mKyValue = mDataMapList.get(mPosition).get(201);
                        if ((mCfgKmslQryFunc == -1) && mStrZqdm.equals(zqdm) && !TextUtils.isEmpty(mKyValue)) {
                            double d = Double.parseDouble(mKyValue);
                            mKmsl = (int) d;
                        }
                    }
                }
            }
        });
        mLayoutRoot.addView(mJyListView.GetShowView(),flParam);
        mLayoutRoot.setBackgroundColor(tdxColorSetV2.getInstance().GetMiscColor("BackColor"));
        // The whole form goes into the base content frame at full size.
        mJyMainView.addView(mLayoutRoot, pageParams);

    }

    /**
     * Also stops the list so that it ends with the view.
     */
    @Override
    public void ExitView() {
        super.ExitView();
        if(mJyListView != null)
            mJyListView.ExitView();

    }

    /**
     * A quote refresh also refreshes the list and re-requests the debt total, so both follow
     * market updates.
     */
    @Override
    public void onHqRefresh(){
        super.onHqRefresh();
        if(mJyListView != null )
            mJyListView.onHqRefresh();
        if(mV2JyXyMqhkCtroller != null) {
            mV2JyXyMqhkCtroller.ReqXyMqhk_110(mstrRunTag);
        }

    }

    /**
     * Reads the tab title and, for web entries, a "code,name" pair from param2; a pair with fewer
     * than two items is ignored. initPhoneStyle reads mstrBtnTxt and mstrRunTag, so they take
     * effect only when set before InitView.
     */
    @Override
    public void setBundleData(Bundle bundle) {
        super.setBundleData(bundle);
        if(bundle != null){
            String strCont	= bundle.getString("param2");
            String strName = bundle.getString("name");
            if(!TextUtils.isEmpty(strName)) {
                mPhoneTobBarTxt	= strName;
            }
            if (bundle.getBoolean("fromweb")){
                if (!TextUtils.isEmpty(strCont)){
                    String[] strArr	= strCont.split(",");
                    if(strArr.length >= 2){
                        mStrZqdm = strArr[0];
                        mStrZqmc = strArr[1];
                    }
                }
            }
        }
        if(mTdxBaseItemInfo != null){
            mstrBtnTxt = mTdxBaseItemInfo.mstrTitle;
            mstrRunTag = mTdxBaseItemInfo.mstrRunTag;
        }
    }
    /**
     * Checks, in order: a code is chosen, a price is entered, a quantity is entered, a contract is
     * chosen in contract mode, and the price has at most one dot. The first failure shows a
     * message and stops; otherwise the confirmation dialog opens.
     */
    private void ProcessBtnOk(String szWtsl){
        if (mV2JyXyMqhkCtroller == null)
            return;

        if(mStrZqdm.length() > 0) {
            if(mEditMrjg.getText().toString().trim().length() > 0) {
                if(szWtsl.length() > 0) {
                    if (mbCheck){
                        if (TextUtils.isEmpty(mszLsh)){
                            ToastTs("您还没有指定合约");
                            return;
                        }
                    }
                    String MrjgStr = mEditMrjg.getText().toString().trim();
                    // A price with two dots, for example "10.5.2", has different first and last
                    // dot positions and is rejected; "10.52" passes.
                    if(MrjgStr.indexOf(".")!= MrjgStr.lastIndexOf(".")){
                        ToastTs("请输入正确的价格");
                        return;
                    }
                    ShowViewEditDialog("请确认以下信息", getSzCont(), "取消", "确定");
                }else{
                    tdxMessageBox(8192, "提示", "请输入委托数量", "确定", null);
                }
            }else{
                ToastTs("请输入价格");
            }

        }else{
            ToastTs("请选择股票代码");
        }

    }
    /**
     * Builds the confirmation text as label and value pairs joined by "\r\r" and separated by
     * blank lines. The holder line stays empty when there is no current user.
     */
    private String getSzCont(){
        String mSZtype;
        // Contract mode shows the chosen contract number; otherwise a fixed line names
        // automatic-order repayment.
        if (mbCheck){
            mSZtype = "合约编号：\r" +  "\r" + mszLsh + "\r\n\r\n";

        }else{
            mSZtype =  "还款方式：\r\r\u7cfb\u7edf\u81ea\u52a8\u987a\u5e8f\u8fd8\u6b3e \r\n\r\n";

        }
        String mGddm = "";
        tdxV2JyUserInfo curUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
        if(curUserInfo!=null) {
            mGddm = curUserInfo.mGdInfo.GetGdxx();
        }
        return  "操作类别：\r" + "\r" + mstrBtnTxt+"\r\n\r\n"+ "证券代码：\r" + "\r" + mStrZqmc + "  " + mStrZqdm+"\r\n\r\n"
                + "委托价格：\r" + "\r" + mEditMrjg.getText().toString() +"\r\n\r\n"
                + "委托数量：\r" + "\r" + mEditWtsl.getText().toString().trim() +"\r\n\r\n"
                + mSZtype
                + "股东代码：\r" + "\r" + mGddm +"\r\n\r\n如果股东代码错误，请选择正确的股东。\r\n";
    }
    /**
     * Supplies form values to shared trade code by key; keys not matched here go to super.
     */
    @Override
    public String GetJavaViewInfo(int nIndex) {
        switch (nIndex) {
            case INFOTYPE_WTJG:
                return mEditMrjg.getText().toString().trim();
            case	INFOTYPE_LSH			:	//流水号
                return mszLsh;
            case INFOTYPE_GDDM    :
                return mStrGddm;
            case	INFOTYPE_ZHLB	:
                return mStrZhlb;
            case INFOTYPE_ZQDM      : //证券代码
                return mStrZqdm;//code
            case INFOTYPE_WTRQ     : //委托日期
                return mStrWtrq;
        }

        return super.GetJavaViewInfo(nIndex);
    }
    /**
     * Dispatches replies by function id. Each handled reply updates state and widgets, then passes
     * on to super, except for a null id, an mqhk1124 error and a failed scinfo lookup in sccx_102,
     * which return early.
     */
    @Override
    public int SetViewInfo(String strFuncId, JIXCommon pData) {

        if (strFuncId == null)
            return 0;
        //行情查询合约
        if(strFuncId.equals("scinfo_178")){
            // The previous selection is dropped before the candidates are rebuilt, so a failed
            // lookup leaves none selected.
            mCurQueryHqGpdmInfo = null;
            int nHqTotal =pData.GetTotalReturn();
            pData.MoveToFirst();
            if(mGpInfoList != null)
                mGpInfoList.clear();
            QueryHqGpdmInfo hqGpdminfo =null;
            // Rows are numbered from 1; each row becomes one candidate holding market, code, name,
            // category and the trading rules later used for 0x28 securities.
            for (int i = 1; i <= nHqTotal; i++) {
                pData.MoveToLine(i);
                int hqSc =pData.GetItemLongValueFromID (100);
                String hqDm =pData.GetItemValueFromID (140);
                String hqMc =pData.GetItemValueFromID (141);
                int zhlb = pData.GetItemLongValueFromID(125);//股东类别

                int mBz = pData.GetItemLongValueFromID(132);
                int mMode = pData.GetItemLongValueFromID(1228);
                int mGzBz = pData.GetItemLongValueFromID(958);
                int mZqLB = pData.GetItemLongValueFromID(960);

                String mWTfs = (pData.GetItemValueFromID(166));
                String mMSMRGS = (pData.GetItemValueFromID(194));
                int mZXJYGS = pData.GetItemLongValueFromID(187);
                String mZXMRDW = (pData.GetItemValueFromID(226));
                String mZXMCDW = (pData.GetItemValueFromID(227));
                String mMSmrgs = (pData.GetItemValueFromID(963));
                String mMSmcgs = (pData.GetItemValueFromID(964));
                //最大最小数量
                String zuidasl = (pData.GetItemValueFromID(961));
                String zuixiaosl = (pData.GetItemValueFromID(962));
                //相关指导指标
                String zhidaozhibiao = (pData.GetItemValueFromID(1227));
                hqGpdminfo = new QueryHqGpdmInfo();
                hqGpdminfo.mHqGpdm= hqDm;
                hqGpdminfo.mHqSc=hqSc;
                hqGpdminfo.mHqGpdmmc=hqMc;
                hqGpdminfo.mZqlb = mZqLB;
                hqGpdminfo.mZhlb = zhlb;
                hqGpdminfo.mBz = mBz;
                hqGpdminfo.mMode = mMode;
                hqGpdminfo.mGzbz = mGzBz;
                hqGpdminfo.mWtfs = mWTfs;
                hqGpdminfo.mWtfssm = mMSMRGS;
                hqGpdminfo.mZxjygs = mZXJYGS;
                hqGpdminfo.mZxmrbddw = mZXMRDW;
                hqGpdminfo.mZxmcbddw = mZXMCDW;
                hqGpdminfo.mMsmrgs = mMSmrgs;
                hqGpdminfo.mMsmcgs = mMSmcgs;
                hqGpdminfo.mMaxSl = zuidasl;
                hqGpdminfo.mMinSl = zuixiaosl;
                hqGpdminfo.mParam = zhidaozhibiao;
                mGpInfoList.add(hqGpdminfo);
            }
            // Exactly one candidate is selected directly and triggers the code lookup and the 102
            // request for its market.
            if(mGpInfoList.size() == 1){
                hqGpdminfo = mGpInfoList.get(0);
                if(hqGpdminfo != null ){
                    if(hqGpdminfo.mZqlb == 0x28)
                        mKcbcpFlag = true;
                    else
                        mKcbcpFlag = false;
                    mStrZqmc = hqGpdminfo.mHqGpdmmc;
                    mStrZqdm = hqGpdminfo.mHqGpdm;
                    mSetCode = hqGpdminfo.mHqSc;
                    mCurQueryHqGpdmInfo = hqGpdminfo;
                    mV2JyXyMqhkCtroller.QueryHqGpdm(mStrZqdm);
                    mV2JyXyMqhkCtroller.ReqGghq102(mStrZqdm,""+hqGpdminfo.mHqSc);

                }
            }
            else if(mGpInfoList.size() == 2 ){
                boolean bExist =false;
                if(TextUtils.isEmpty(mCurDMGdInfo) == false){
                    tdxV2JyUserInfo curUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
                    if(curUserInfo != null){
                        tdxV2JyUserInfo.JyGdInfo gdInfo =    curUserInfo.GetGdInfoByGddm(mCurDMGdInfo);
                        int nSc = -1;
                        if(gdInfo != null){
                            nSc = gdInfo.mGddomain;
                        }
                        if(nSc != -1){
                            for(int i =0 ; i < mGpInfoList.size();i++){
                                hqGpdminfo = mGpInfoList.get(i);
                                if(hqGpdminfo.mHqSc == nSc)
                                    bExist = true;
                                // The first candidate in the holder's market is selected and the
                                // search stops.
                                if(bExist){
                                    SetChooesGpdm(hqGpdminfo.mHqSc);
                                    break;
                                }

                            }
                            if(bExist == false){
                                ShowViewQueryHqGpdmDialog();// 显示界面
                            }

                        }else{
                            ShowViewQueryHqGpdmDialog();//  显示界面
                        }
                    }
                }else{
                    ShowViewQueryHqGpdmDialog();// 显示界面
                }
            }else{
                // Reached for zero candidates or for more than two.
                tdxMessageBox("无效证券代码.");
            }
        } else if(strFuncId.equalsIgnoreCase("FLAG_RECEWT")){	//委托
            // The order has been received, so the submit lock is released and the waiting dialog
            // closes.
            mbLockJy = false;
            DismissJywtDialog();
        } else if(strFuncId.equalsIgnoreCase(FLAG_MQHK202)){
            String szMsg = pData.GetItemValueFromID(149);
            if (szMsg != null && szMsg.length() != 0)
                tdxMessageBox(DLG_WTCG, "提示", szMsg, "确定", null);
            else {
                tdxMessageBox(DLG_WTCG, "提示",
                        "还款操作委托已提交,合同号是"	+ pData.GetItemValueFromID(146), "确定",
                        null);
            }
            CleanViewData();
            mJyListView.sendRequest();
        } else if (strFuncId.equals("sccx_102")){
            // Loads the quote for the chosen security: quote types, decimal places, lot step,
            // holder code and a default price, then requests the sellable quantity if that is
            // configured.
            pData.MoveToFirst();
            int zqlb = pData.GetItemLongValueFromID(100);
            String zqdm = pData.GetItemValueFromID(140);
            String zqmc = pData.GetItemValueFromID(141);
            mStrGddm = pData.GetItemValueFromID(123);
            // A 0x28 security takes its quote types from the candidate's mWtfs fields; any other
            // security takes them from the list for its market.
            if (mKcbcpFlag) {
                initKcbBjfs(mCurQueryHqGpdmInfo);
            } else {
                mV2JyXyMqhkCtroller.SetListCurABBjfs(mSetCode);
            }
            // Switches back to quote type 0 so the price edit starts editable.
            ResetJyData();
            String mscinfo = mV2JyXyMqhkCtroller.GetScinfo2(zqmc,zqdm, zqlb);
            // Without security info nothing else can be set. Only the 1124 sellable request is
            // still sent, and only for securities other than 0x28.
            if (TextUtils.isEmpty(mscinfo)) {
                ToastTs("股票信息查询失败!");
                if (mCfgKmslQryFunc == 1124) {
                    if (mV2JyXyMqhkCtroller != null) {
                        if (!mKcbcpFlag) {
                            mV2JyXyMqhkCtroller.ReqMqhk1124(); // 查股票可卖数量
                        }
                    }
                }
                return 0;
            }
            mScInfo2.LoadScInfo2(mscinfo);
            // With sellable quantity taken from the list, the value stored from a row click or
            // list scan is shown now that the unit is known.
            if (mCfgKmslQryFunc == -1){
                mEditKm.setText(mKmsl + " "
                        + mScInfo2.mstrJldw);
            }
            pData.GetItemValueFromID(946);
            mszNowPrice =	pData.GetItemValueFromID(949);
            // The price edit takes the security's decimal places; setGpjg formats with the same
            // mXs.
            mEditMrjg.SetFloatWs(mScInfo2.mXs);
            mV2JyXyMqhkCtroller.getHqZdf(mStrZqdm, mCurQueryHqGpdmInfo.mHqSc);
            mStrGpjg = pData.GetItemValueFromID(910);
            mszZSJ =	pData.GetItemValueFromID(946);
            mStrZhlb = pData.GetItemValueFromID(125);
            // When the reply carries no holder code, the user's holder for the category in field
            // 100 becomes current and supplies both holder code and account type.
            if (mStrGddm.length() == 0){
                tdxV2JyUserInfo curUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
                if (curUserInfo != null){
                    tdxV2JyUserInfo.JyGdInfo gdInfo = curUserInfo.GetGdInfoByZhlb(zqlb);
                    if (gdInfo != null){
                        curUserInfo.SetCurGdInfo(gdInfo);//设置当前股东
                        if (mCommGddm != null)
                            mCommGddm.setText(gdInfo.GetGdxx());
                        mStrGddm = gdInfo.mstrGddm ;
                        mStrZhlb = gdInfo.mGddomain + "";
                    }
                }
            }
            // Quantity steps by the lot size mXsdw, or for a 0x28 security by the candidate's
            // mMsmrgs.
            mEditWtsl.SetIntStep(mScInfo2.mXsdw);
            if(mKcbcpFlag && mCurQueryHqGpdmInfo != null){
                mEditWtsl .SetIntStep(tdxTransfersDataTypeUtil.GetParseInt(mCurQueryHqGpdmInfo.mMsmrgs));
            }
            // Runs after fields 910, 949 and 946 are stored, so the default price can fall back
            // through them.
            setMrjg();
            if (mCfgKmslQryFunc == 1124){
                mV2JyXyMqhkCtroller.ReqMqhk1124(); // 查股票可卖数量
            }else if (mCfgKmslQryFunc==110){
                mV2JyXyMqhkCtroller.ReqJyXyMqhk110("mqhkkm110", String.valueOf(76), mstrRunTag,mStrZqdm);
            }
        } else if (strFuncId.equals("mqhkkm110")) {
            // An empty quantity counts as "0", so the display never shows only a unit.
            String mstrKCSL = pData.GetItemValueFromID(201);
            if (TextUtils.isEmpty(mstrKCSL)) {
                mstrKCSL = "0";
            }
            mKmsl = tdxTransfersDataTypeUtil.GetParseInt(mstrKCSL);

            mEditKm.setText(mstrKCSL + " "
                            + mScInfo2.mstrJldw);
        } else if (strFuncId.equals(FLAG_XYMQHK110)) {
            String mstrKCSL = pData.GetItemValueFromID(201);
            if (TextUtils.isEmpty(mstrKCSL)) {
                mstrKCSL = "0";
            }

            // Restores the configured label in case a contract click had replaced it.
            mYhLabel.setText(mCfgYhLabelStr);
            mYhjeTxt.setText(mstrKCSL + " 元");
            if (mCfgHKScroll == 1){
                try {
                    // A value that cannot be parsed is ignored; only an exact zero shows the
                    // no-debt message.
                    double p = Double.parseDouble(mstrKCSL);
                    if(p == 0){
                        tdxMessageBox("不存在融资负债合约，无需还款");
                    }
                }catch (Exception e){

                }
            }
        }else if(strFuncId.equals("mqhk1124")) {
            String ErrorInfo = pData.GetItemValueFromID(149);
            if (!TextUtils.isEmpty(ErrorInfo)){
                // Any error text is shown to the user and returns -1 without calling super.
                tdxMessageBox(ErrorInfo);
                return -1;
            }
            // The quantity is truncated to whole shares for mKmsl, so "300.00" becomes 300, while
            // the text shows the reply as received.
            String mstrKCSL = pData.GetItemValueFromID(211);
            if (TextUtils.isEmpty(mstrKCSL)) {
                mstrKCSL = "0";
            }
            mKmsl = (int) Double.parseDouble(mstrKCSL);
            mEditKm.setText(mstrKCSL + " "
                    + mScInfo2.mstrJldw);
        }

        return super.SetViewInfo(strFuncId, pData);
    }


    /**
     * For a 0x28 security, loads the candidate's quote types into the shared quote-type manager
     * and has the controller refresh its list. A null candidate changes nothing.
     */
    public void initKcbBjfs(QueryHqGpdmInfo pQueryHqGpdmInfo)
    {
        if(pQueryHqGpdmInfo == null)
            return;

        tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().setJyAbBjfs(pQueryHqGpdmInfo.mWtfs,pQueryHqGpdmInfo.mWtfssm);
        mV2JyXyMqhkCtroller.SetListCurJyBjfs();
    }

    /**
     * Sets the controller to quote type 0 and applies the result, which re-enables the price edit
     * and refills the price.
     */
    public void ResetJyData(){
            mV2JyXyMqhkCtroller.SetTdxBjfs(0) ;
            SetTdxBjfs(mV2JyXyMqhkCtroller.GetCurTdxBjfs());
    }
    /**
     * Selects the candidate for a market, sets the 0x28 flag from its category, and requests the
     * quote and the code lookup for it. A negative market skips everything except super, and the
     * flag stays false.
     */
    @Override
    public void SetChooesGpdm(int nSetCode) {
        mKcbcpFlag =false;
        if(mV2JyXyMqhkCtroller != null) {
            if(nSetCode >= 0){
                if(mGpInfoList != null){
                    for(int i = 0; i < mGpInfoList.size(); i++) {
                        QueryHqGpdmInfo hqGpdmInfo = mGpInfoList.get(i);
                        if (hqGpdmInfo != null && hqGpdmInfo.mHqSc == nSetCode) {
                            mCurQueryHqGpdmInfo = hqGpdmInfo;
                            if(mCurQueryHqGpdmInfo.mZqlb ==  0x28){
                                mKcbcpFlag =true;
                            }
                            break;
                        }
                    }
                }
                mSetCode=nSetCode;
                mV2JyXyMqhkCtroller.ReqGghq102(mStrZqdm,""+nSetCode);
                mV2JyXyMqhkCtroller.QueryHqGpdm(mStrZqdm);
            }
        }
        super.SetChooesGpdm(nSetCode);
    }
    /**
     * Fills the price edit from the first value that parses to a non-zero price: field 910, then
     * 949, then 946. For example, a 910 value of "0" is skipped and 949 is tried; if none works,
     * "0.00" is shown.
     */
    private void setMrjg() {
        boolean bsucess = false;
        if (mStrGpjg != null && !mStrGpjg.isEmpty())
            bsucess = this.setGpjg(mStrGpjg);
        if(!bsucess) {
            if (mszNowPrice != null && !mszNowPrice.isEmpty())
                bsucess = this.setGpjg(mszNowPrice);
        }
        if(!bsucess) {
            if (mszZSJ != null && !mszZSJ.isEmpty())
                bsucess = this.setGpjg(mszZSJ);
        }
        if(!bsucess){
            mEditMrjg.setText("0.00");
        }
    }

    /**
     * Formats the price with mScInfo2.mXs decimals, so "12.3456" with 2 decimals becomes "12.35".
     * Zero or unparsable text returns false and leaves the edit unchanged.
     */
    private boolean setGpjg(String strGpjg) {
        double dPrice = 0.00;
        try {
            dPrice = Double.parseDouble(strGpjg);
        } catch (Exception e) {
            dPrice = 0.00;
        }
        String szTxt1 = String.format("%1." + mScInfo2.mXs + "f", dPrice);
        if (dPrice == 0)
            return false;
        mEditMrjg.setText(szTxt1);


        return true;
    }

    /**
     * Handles control and dialog notifications by group id; every case ends by passing the event
     * to super.
     */
    @Override
    public int onNotify(int nGroupId, tdxParam pParam, long lCallBackParam) {
        switch (nGroupId) {
            case SET_WTJG: {
                // Only a two-parameter event whose first parameter has type 3 carries a price to
                // copy into the edit.
                if (pParam.getParamNum() == 2 && pParam.getParamTypeByNo(0) == 3) {
                    String strWtjg = pParam.getParamByNo(0);
                    if (strWtjg != null) {
                        mEditMrjg.setText(strWtjg);
                    }
                }
                break;
            }
            case 1342177283://对话框确认
            {
                // The first parameter is the dialog's message id and the second is 1 when the user
                // confirmed.
                if (pParam != null) {
                    int nMessageID = Integer.parseInt(pParam.getParamByNo(0));
                    int okCallBack = Integer.parseInt(pParam.getParamByNo(1));
                    if (okCallBack == 1) {
                        // Confirming the order dialog sends the order through OnWtjy.
                        if((nMessageID == SET_WTJG)){
                            OnWtjy();
                            break;
                        }
                        if(nMessageID == DLG_WTCG){
                            if(mV2JyXyMqhkCtroller != null) {
                                mV2JyXyMqhkCtroller.ReqXyMqhk_110(mstrRunTag);//重新查询可用还款
                            }
                            break;
                        }
                    }
                }
                break;
            }
            // Edit-change events: the first parameter is the edit id, the second is its new text.
            // Quantity 300 at price 12.50 gives an estimate of 3750.00.
            case 1342177295:
                if (pParam.getParamNum() == 2 && pParam.getParamTypeByNo(0) == 0
                        && pParam.getParamTypeByNo(1) == 3) {
                    int val1 = Integer.parseInt(pParam.getParamByNo(0));
                    String valStr = pParam.getParamByNo(1);
                    double price;
                    int mSl;
                    if (val1 == UIJYXYMQHKVIEW_EDITWTSL && mTxtHkje != null) {
                        try {
                            mSl = Integer.parseInt(valStr);
                            price = Double.parseDouble(mEditMrjg.getText().toString().trim());
                            double mZje = (double) mSl * price;
                            String strJcj = String.format("%.2f", mZje);
                            mTxtHkje.setText(strJcj);
                        } catch (Exception ex) {
                            mTxtHkje.setText("");
                        }
                    } else if (val1 == UIJYXYMQHKVIEW_EDITMRJG && mTxtHkje != null) {
                        try {
                            price = Double.parseDouble(valStr);
                            mSl = Integer.parseInt(mEditWtsl.getText().toString().trim());
                            double mZje = (double)mSl * price;
                            String strJcj = String.format("%.2f", mZje);
                            mTxtHkje.setText(strJcj);
                        }catch (Exception ex){
                            mTxtHkje.setText("");
                        }
                    }
                }
                break;
            // A price from the quote panel goes into the edit only for GGINFO_ZDPRICE, above 0.01,
            // and under quote type 0, so market-order text is not overwritten.
            case 1342177401: {
                String strQueryData = pParam.getParamByNo(0);
                String strID = pParam.getParamByNo(1);

                if (mEditMrjg != null) {
                    float dPriceVal = tdxTransfersDataTypeUtil.GetParseFloat(strQueryData);
                    if (dPriceVal > (float) 0.01) {
                        if (strID.equals("GGINFO_ZDPRICE")
                                && mTdxBjfs.mBjfsNo == 0) {
                            mEditMrjg.setText(strQueryData);
                        }
                    }
                }
            }
            break;
            case 1342177433: {//全部可卖
                if (mEditWtsl != null) {
                    mEditWtsl.setText(mKmsl + "");
                }
                break;
            }
            // These three groups fill 1/2, 1/3 and 1/4 of the sellable quantity, rounded down to
            // whole lots by setWtsl.
            case 1342177434: {
                setWtsl(2);
                break;
            }
            case 1342177435: {
                setWtsl(3);
                break;
            }
            case 1342177436: {
                setWtsl(4);
                break;
            }
            // For a 0x28 security, a quantity below 200 becomes 200 when the third parameter is 2
            // and 0 when it is 1. Unparsable parameters skip the case.
            case 1342177473:
                if(pParam != null) {
                    String Param1 = pParam.getParamByNo(0);//控件id
                    String Param2 = pParam.getParamByNo(1);//控件id值
                    String Param3 = pParam.getParamByNo(2);//判断是价格还是数量
                    int id;
                    float price;
                    int type;
                    try {
                        id = Integer.valueOf(Param1);
                        price = tdxTransfersDataTypeUtil.GetParseFloat(Param2);
                        type = tdxTransfersDataTypeUtil.GetParseInt(Param3);
                    }catch(Exception e){
                        break;
                    }
                    if (id == UIJYXYMQHKVIEW_EDITWTSL) {
                        if(!TextUtils.isEmpty(mStrZqdm)) {
                            if (mKcbcpFlag) {
                                if((price < 200) && (type == 2)){
                                    mEditWtsl.setText("200");
                                } else if(price < 200 && type == 1) {
                                    mEditWtsl.setText("0");
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
        return super.onNotify(nGroupId, pParam, lCallBackParam);
    }
    /**
     * Lot size is 10 when mGzbz is not -1, otherwise 100, and 200 for a 0x28 security. Integer
     * division rounds down: 1050 sellable, lot 100, n 3 gives 1050/100 = 10, 10/3 = 3, then 3 ×
     * 100 = 300.
     */
    private void setWtsl(int n) {
        int mjghsl = 0;
        if(mScInfo2.mGzbz != -1){
            mjghsl = 10;
        }else{
            mjghsl = 100;
        }
        if(!TextUtils.isEmpty(mStrZqdm)) {
            if (mKcbcpFlag) {
                mjghsl = 200;
            }
        }
            int slhs = (mKmsl / mjghsl) / n;
            if (mEditWtsl != null) {
                mEditWtsl.setText("" + slhs * mjghsl);
            }
    }

    /**
     * Sends the order once: the lock blocks repeats until FLAG_RECEWT. The quantity text is passed
     * through getWtsl with the security info before it is sent with the code and run tag.
     */
    @Override
    public void OnWtjy() {
        if(mbLockJy){
            return;
        }
        String strMrsl = this.getWtsl(this.mScInfo2, this.mEditWtsl.getText().toString().trim());
        mbLockJy = true;
        ShowJywtDialog();
        mV2JyXyMqhkCtroller.ReqXyMqhk_202(strMrsl,mStrZqdm,mstrRunTag);
    }
    /**
     * Reports whether contract mode is on.
     */
    public boolean IsHyLx(){
        return mbCheck;
    }

    /**
     * Copies a clicked price into the edit before the base handling runs.
     */
    @Override
    public void setWtjg(String mSjClickPrice) {
        if(mEditMrjg != null){
            mEditMrjg.setText(mSjClickPrice);
        }
        super.setWtjg(mSjClickPrice);
    }
    public boolean getKcbcpFlag(){
        return mKcbcpFlag;
    }
    public QueryHqGpdmInfo getCurQueryHqGpdmInfo(){
        return mCurQueryHqGpdmInfo;
    }
    /**
     * Applies a quote type; null is ignored. Types 0 and 10 unlock the edit and refill the default
     * price. Other types show a protective-limit prompt for a 0x28 security whose mParam contains
     * "1"; otherwise they show a market-order label, hide the keyboard and disable input.
     */
    @Override
    public void SetTdxBjfs(tdxBjfsMan.tdxBjfs szTdxBjfs)
    {
        if(szTdxBjfs != null){
            mTdxBjfs	= szTdxBjfs ;
            mBjfs.setText(mTdxBjfs.mstrBjfsDes);
            if ((mTdxBjfs.mBjfsNo == 0)|| (mTdxBjfs.mBjfsNo == 10)) {
                mEditMrjg.setCursorVisible(true);
                mEditMrjg.GetEditText().setEnabled(true);
                setMrjg();
                int ResId = tdxColorSetV2.getInstance().GetTradeBarColor("NameColor");
                mEditMrjg.SetEditTextColor(ResId);
            }else{
                //科创板显示输入保护限价
                if(!TextUtils.isEmpty(mStrZqdm)
                        && mKcbcpFlag && (mCurQueryHqGpdmInfo != null)
                        && (mCurQueryHqGpdmInfo.mParam != null)
                        && (mCurQueryHqGpdmInfo.mParam.contains("1"))) {
                    mEditMrjg.setText("");
                    mEditMrjg.setHint("请输入保护限价");
                    mEditMrjg.SetEnableCtrl(true);
                    mEditMrjg.SetProhibitEdit(true);
                }else{
                    mEditMrjg.setText("市价委托");
                    if(tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow())
                        tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
                    mEditMrjg.setCursorVisible(false);
                    mEditMrjg.GetEditText().setEnabled(false);
                }
                int ResId = tdxColorSetV2.getInstance().GetTradeBarColor("NameColor");
                mEditMrjg.SetEditTextColor(ResId);
            }
        }
    }
    /**
     * Order-book prices reach the edit only where the price is user-set: quote type 0 for ordinary
     * securities; for 0x28 securities, types 0 and 10, or any type when mParam contains "1".
     */
    @Override
    protected void SetFromXxpkPrice(String sPrice){
        super.SetFromXxpkPrice(sPrice);
        if(!mKcbcpFlag) {
        if (mEditMrjg != null) {
            if (mTdxBjfs.mBjfsNo == 0) {
                if ((sPrice != null) && (sPrice.length() > 0)) {
                    mEditMrjg.setText(sPrice);
                }
            }
        }
        }else{
            if (mEditMrjg != null) {
                if ((mTdxBjfs.mBjfsNo == 0) || (mTdxBjfs.mBjfsNo == 10)) {
                    if ((sPrice != null) && (sPrice.length() > 0)) {
                        mEditMrjg.setText(sPrice);
                    }
                }else {
                if(mCurQueryHqGpdmInfo != null){
                    if((mCurQueryHqGpdmInfo.mParam != null) && (mCurQueryHqGpdmInfo.mParam.contains("1")) ){
                        if ((sPrice != null) && (sPrice.length() > 0)) {
                            mEditMrjg.setText(sPrice);
                        }
                    }
                }
                }
            }
        }
    }

    /**
     * The quantity is always cleared. Only with GPWTCLEANDATA 1 are the price, quote panel, code,
     * name, sellable display and chosen contract reset as well.
     */
    @Override
    public void CleanViewData() {
        if (mEditWtsl != null)
            mEditWtsl.setText("");
        if (tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(this.GetCurJyQsID(), "GPWTCLEANDATA", 0) == 1) {
            super.CleanViewData();
            if(mJyWtGgInfo2 != null)
                mJyWtGgInfo2.CleanCont();
            if (mEditMrjg != null)
                mEditMrjg.setText("");
            if(mHkbdCtrl != null) {
                mHkbdCtrl.SetLabelTxt(0, "证券代码");
                mHkbdCtrl.SetTxt(0, "证券名称");
            }
            mStrZqdm = "";
            mStrZqmc = "";

            if(mEditKm != null) {
                mEditKm.setText("0 "
                        + mScInfo2.mstrJldw);
            }
            if (mbCheck){
                if(mHyTxt != null){
                    mHyTxt.setText("请指定合约");
                    mszLsh = "";
                }
            }
        }
    }

    /**
     * Clicks are handled by the base view first, then by the controller.
     */
    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        if(mV2JyXyMqhkCtroller != null) {
            mV2JyXyMqhkCtroller.onViewClick(view);
        }
    }

    /**
     * Null or empty values are ignored. A holder-code change also rewrites the open confirmation
     * text so it shows the new holder.
     */
    void setGdStrInfo(int type, String value) {
        if((value == null) || (value.isEmpty()) ){
            return ;
        }
        switch (type) {
            case JAMSG_SETGDDM:
                mStrGddm = value;
                SetCont(getSzCont());
                break;
            case JAMSG_SETZHLB:
                mStrZhlb = value ;
                break;
            default:
                break;
        }
    }
    /**
     * Sums the debt fields listed in RZFZWHJE (default 5539,5554,5555) for one row and formats to
     * two decimals. Missing, empty, single-space or unparsable fields count as 0, so 1000.5, 12.3
     * and "" give "1012.80".
     */
    private String getWhje(ArrayMap<Integer, String> dataMap) {
        if(dataMap == null)
            return "0.00";
        String strDefValue = "5539,5554,5555";
        String strappconfig = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(this.GetCurJyQsID(), "RZFZWHJE", strDefValue);
        String[] sValues = strappconfig.split(",");
        if(sValues.length == 0)
            return "0.00";
        ArrayList<Double> Values = new ArrayList<Double>();
        for (int i = 0; i < sValues.length; i++) {
            String temp = "0.00";
            double dtemp = 0.00;
            temp = dataMap.get(Integer.parseInt(sValues[i]));
            if (TextUtils.isEmpty(temp) || temp.equals(" ")) {
                temp = "0.00";
            }
            try {
                dtemp = Double.parseDouble(temp);
            } catch (Exception e) {
                dtemp = 0.00;
            }
            Values.add(dtemp);
        }
        double value = 0.00;
        for (Double temp1 : Values) {
            value += temp1;
        }
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
        String returnValue = df.format(value);//返回的是String类型

        return returnValue;
    }

    /**
     * On activation, the debt total and list data are fetched again, so figures changed elsewhere
     * are shown.
     */
    @Override
    public void tdxActivity()
    {
        super.tdxActivity();
        if (mV2JyXyMqhkCtroller != null) {
            mV2JyXyMqhkCtroller.ReqXyMqhk_110(mstrRunTag);
        }
        if(mJyListView != null)
            mJyListView.sendRequest();
    }

    /**
     * Handles code lookup and combined quote replies. A matching or empty lookup reports the
     * selection and returns 0; all other paths pass on to super.
     */
    @Override//合约查询结果
    public int OnQueryHqGpdmResult(String strFuncId, String strParam)
    {
        if(strFuncId.equals("HQREQ_MPFINDSYMBOL")){
            try {
                JSONArray jArray = new JSONArray(strParam);
                int stockNum = jArray.length();
                boolean bExist = false;
                // An empty result still reports the current code, name and market and returns to
                // page 1.
                if(stockNum == 0){
                    SendCallBackMsg(mStrZqdm, mStrZqmc, mSetCode+"");
                    SetCurPange(1);
                    return 0;
                }
                for (int i = 0; i < jArray.length(); i++) {
                    String mstrStock = (String) jArray.get(i);
                    // Each entry is a JSON array string of market, code and name; index entries
                    // are skipped.
                    JSONArray jSonArray = new JSONArray(mstrStock);
                    //过滤指数
                    if(tdxStaticFuns.IsZs(jSonArray.getString(1),jSonArray.getInt(0))) continue;
                    QueryHqGpdmInfo mQueryHqGpdmInfo = new QueryHqGpdmInfo();
                    mQueryHqGpdmInfo.mHqSc=jSonArray.getInt(0);
                    mQueryHqGpdmInfo.mHqGpdm= jSonArray.getString(1);
                    mQueryHqGpdmInfo.mHqGpdmmc= jSonArray.getString(2);
                    //当前选择的股票和查询结果相等，才回调出去
                    if (mCurQueryHqGpdmInfo != null && mCurQueryHqGpdmInfo.mHqGpdm.equals(mQueryHqGpdmInfo.mHqGpdm)
                            && mCurQueryHqGpdmInfo.mHqGpdmmc.equals(mQueryHqGpdmInfo.mHqGpdmmc)) {
                        SendCallBackMsg(mQueryHqGpdmInfo.mHqGpdm,mQueryHqGpdmInfo.mHqGpdmmc, mQueryHqGpdmInfo.mHqSc+"");
                        SetCurPange(1);
                        bExist = true;
                        break;
                    }
                }
                if(bExist){
                    return 0;
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }else if(strFuncId.equals("tdxGetCombHq")) {
            try {
                JSONObject JSONObject = new JSONObject(strParam);
                JSONObject.optJSONArray("ColID");
                // Uses the first StkInfo row: columns 6 and 7 go to SetZt and SetDt, and column 5
                // goes to SetZf with the reference value GetRefValue computes from columns 4 and
                // 3.
                JSONArray stkInfo = JSONObject.optJSONArray("StkInfo").getJSONArray(0);
                String mrdj = stkInfo.optString(3);
                String mcdj = stkInfo.optString(4);
                String zdf  = stkInfo.optString(5);//涨跌
                String zhangting = stkInfo.optString(6);//涨停
                String dieting = stkInfo.optString(7);//跌停
                mJyWtGgInfo2.SetZt(zhangting);
                mJyWtGgInfo2.SetDt(dieting);
                mJyWtGgInfo2.SetZf(zdf, mJyWtGgInfo2.GetRefValue(mcdj,mrdj));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return super.OnQueryHqGpdmResult(strFuncId,strParam);
    }

}
