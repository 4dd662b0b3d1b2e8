/*
 * Drives a phone-style order screen that buys a security to return borrowed shares, shown under
 * the button title "买券还券". The layout has a contract toggle, code/name row, quote-mode picker,
 * price and quantity editors, available/due counts, a five-level quote panel, a confirm button and
 * a list of short positions. Tapping a list row selects the security and, when the toggle is on, a
 * contract id. The confirm button validates input and shows a dialog, and the dialog's
 * confirmation calls OnWtjy to send the order. Controller replies come back through SetViewInfo
 * keyed by a type id string. The run tag from setBundleData picks which config keys and query the
 * screen uses, so it must be set before InitView.
 */
package com.syvitix.JyViewV3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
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
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.util.ArrayList;
import java.util.List;

public class V2JyXyMqhqView extends V2JyWtBaseView2
{
	/**
	 * Type ids matched in SetViewInfo: the first carries the available quantity in item 201, the
	 * second carries the order result.
	 */
	private static final String FLAG_XYMQHQ = "mqhq";
	private static final String FLAG_MQHQ202 = "mqhq202";
	/**
	 * Set in InitView only when the base controller is a V2JyXyMqhqCtroller; otherwise it stays
	 * null and the guarded paths do nothing.
	 */
	private V2JyXyMqhqCtroller mV2JyXyMqhqCtroller;
	/**
	 * Filled from the controller's GetScinfo2 result when a security is selected; supplies price
	 * decimals (mXs), the lot flag (mGzbz) and the unit text (mstrJldw).
	 */
	private tdxScinfo2		  mScInfo2;
	private tdxJywtGgInfo2	  mJyWtGgInfo2;
	/**
	 * Current quote mode; mBjfsNo 0 keeps the price editor editable and lets quote prices be
	 * written into it, any other value shows "市价委托" and disables typing.
	 */
	private tdxBjfsMan.tdxBjfs	mTdxBjfs;

	private tdxAdjustEdit mEditMrjg = null;
	private tdxAdjustEdit mEditWtsl = null;

	/**
	 * Contract id taken from the tapped list row while mbCheck is on; empty means no contract is
	 * chosen, and processBtnOk refuses to continue with the toggle on and this empty.
	 */
	private String mszLsh = "";

	/**
	 * Rows delivered by the list listener, one map per row keyed by numeric field id (140 code,
	 * 141 name, and others by query); the list click handler indexes into it by row position.
	 */
	private List<ArrayMap<Integer, String>> mDataMapList;
	private UITdxXyJyListView mJyListView;

	/**
	 * View ids given to the label and editor views in initPhoneStyle.
	 */
	private final static  int UIJYXYMQHQVIEW_WTSLDIALOG = 4;
	private final static  int UIJYXYMQHQVIEW_TXTMRJG    = 7;
	private final static  int UIJYXYMQHQVIEW_EDITMRJG   = 8;
	private final static  int UIJYXYMQHQVIEW_TXTWTSL    = 11;
	private final static  int UIJYXYMQHQVIEW_EDITWTSL   = 12;
	private final static  int UIJYXYMQHQVIEW_BTNCOMMBOX = 27;
	/**
	 * Message id sent by ProcessTdxEditMax; the next two are the type codes setGdStrInfo accepts.
	 */
	final static int JAMSG_ZQDMMAX				= 4103;
	final static int JAMSG_SETGDDM				= 4098;
	final static int JAMSG_SETZHLB				= 4109;

	/**
	 * Keys accepted by GetJavaViewInfo; any other key falls through to the base class.
	 */
	static final int INFOTYPE_GPCODE = 1;
	private static final int INFOTYPE_WTSL = 2;
	private static final int INFOTYPE_WTJG = 3;
	private static final int INFOTYPE_GPNAME = 4;
	private static final int INFOTYPE_WTBH = 6;
	private static final int INFOTYPE_GDDM = 7;
	private static final int INFOTYPE_ZHLB = 8;

	/**
	 * Set in OnWtjy before the request and cleared only when SetViewInfo receives "FLAG_RECEWT".
	 */
	private boolean mbLockJy = false; // 委托交易时锁住，不允许操作，避免因点击太快而报错
	private String mszGddm = "";		//股东代码
	private String mStrGpjg = "";
	private tdxTextView mKmslTxt;
	private tdxTextView mYhslTxt;

	private Drawable  mCheckDrawable;
	/**
	 * True while the "指定合约" toggle is on, meaning the order repays one chosen contract instead of
	 * the automatic order.
	 */
	private boolean	  mbCheck	= false;
	private String 	  mStrZqdm = "";
	private String 	  mStrZqmc = "";
	private String		mszNowPrice;
	private String		mszZSJ;
	/**
	 * Parsed from item 201 and truncated to an integer; the "all" and fraction notifications in
	 * onNotify fill the quantity editor from it.
	 */
	private int     mKmsl;//可买数量
	private String		mszZhlb	= "";//证券的账户类别
	/**
	 * Both defaults are replaced by setBundleData from mTdxBaseItemInfo; the run tag "TM_ZXMQHQ"
	 * switches config keys, shows the due quantity and re-queries it after orders.
	 */
	private String		mstrBtnTxt = "买券还券";
	private String		mstrRunTag = "TM_MQHQ";
	/**
	 * Field id in a list row that holds the contract id, read from config "HYBHFUNC" with default
	 * 759; used for every query function except 3204.
	 */
	private int			mCfgHybhFunc;//合约编号的功能号
	/**
	 * Read only in the "TM_ZXMQHQ" branch of initPhoneStyle; the list click reads the due quantity
	 * from this field id.
	 */
	private int 		mCfgZxMQHQYhsl;       //直接买券还券页面的可还数量的功能号
	/**
	 * Side length of the square check icon, 20 scaled by the horizontal rate; reused each time the
	 * icon is swapped.
	 */
	private int         mDrawableBound;

	private tdxZdyTextView mBjfs;

	/**
	 * View id of the quote mode picker; its clicks go to the controller's onViewClick.
	 */
	private final static int SET_BJFS 			  = 0x2003;
	private tdxTextView mHyTxt;


	public V2JyXyMqhqView(Context context)
	{
		// The controller name is registered before anything else so InitView can find the
		// controller instance.
		super(context);
		SetJyViewV3Ctroller("V2JyXyMqhqCtroller");
		mScInfo2 = new tdxScinfo2();
		// Needs GetCurJyQsID from the base class, so it runs after super(context).
		mCfgHybhFunc = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "HYBHFUNC",759);
	}

	@Override
	public View InitView(Handler handler, Context context)
	{
		// Starts empty so a list tap before the first data delivery returns early instead of
		// indexing a null list.
		mDataMapList =  new ArrayList<>();

		RelativeLayout relativeLayout = (RelativeLayout) super.InitView(handler, context);
		if(mV2JyViewCtroller instanceof V2JyXyMqhqCtroller)
		{
			mV2JyXyMqhqCtroller = (V2JyXyMqhqCtroller) mV2JyViewCtroller;
		}
		// Taken before initPhoneStyle because the quote mode picker reads mstrBjfsDes from it
		// during layout.
		mTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();

		if(tdxAppFuncs.getInstance().IsPhoneStyle())
		{
		    initPhoneStyle(context);
		    // The phone layout places its own confirm button in mJyMainView, so the base bottom
		    // bar is removed.
		    relativeLayout.removeView(mLayoutBottom);
        }
		return relativeLayout;
	}

	/**
	 * View ids for the code/name row and the contract text.
	 */
	private final static  int GPMC				  = 0x3002;
	private final static  int HKHY				  = 0x3004;
	private tdxShzqHyxxCtrl mHkbdCtrl;

	/**
	 * Builds a vertical stack: a two-column row (inputs on the left, quote panel on the right),
	 * the confirm button, then the position list, and adds the stack to mJyMainView.
	 */
	private void initPhoneStyle(Context context)
    {
        // Sizes scale by GetHRate/GetVRate; with a rate of 1.5 the editor height is (int)67.5 =
        // 67.
        float tSize = tdxAppFuncs.getInstance().GetNormalSize() * 0.65f;
        int editHeight = (int)(45 * tdxAppFuncs.getInstance().GetHRate());
        mDrawableBound = (int)(20 * tdxAppFuncs.getInstance().GetHRate());

		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout linearLayout = new LinearLayout(mContext);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout lefyLayout = new LinearLayout(mContext);
		lefyLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
				(int)(325 * tdxAppFuncs.getInstance().GetHRate()), LinearLayout.LayoutParams.WRAP_CONTENT);

		int llParams3l  = (int)(15 * tdxAppFuncs.getInstance().GetHRate());
		int llParams3t = (int)(8 * tdxAppFuncs.getInstance().GetVRate());
		int editWidth3 = (int)(300 * tdxAppFuncs.getInstance().GetHRate());
		LinearLayout.LayoutParams  llParams3 = new LinearLayout.LayoutParams(editWidth3,editHeight);
		llParams3.setMargins(llParams3l, llParams3t, 0, 0);
		//指定合约
        LinearLayout linearLayout1 =  new LinearLayout(mContext);
		TextView hyCheckTxt = new TextView(mContext);
		hyCheckTxt.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("adjusteditbox_buy"));
		LinearLayout.LayoutParams  llParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		llParams4.weight = 1.6f;
		hyCheckTxt.setText("指定合约");
		hyCheckTxt.setGravity(Gravity.CENTER);
		mCheckDrawable = tdxAppFuncs.getInstance().GetResDrawable("xyhy_uncheck");
		mCheckDrawable.setBounds(0, 0, mDrawableBound, mDrawableBound);
		hyCheckTxt.setCompoundDrawables(mCheckDrawable, null, null, null);
		hyCheckTxt.setPadding(llParams3l,0,0,0);
		// Turning the toggle off returns to automatic order and clears mszLsh; in "TM_ZXMQHQ" it
		// re-requests the due quantity, since the shown value came from the tapped row. Turning it
		// on only shows a prompt; mszLsh stays empty until a row is tapped.
		hyCheckTxt.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mbCheck)
				{
					mCheckDrawable = tdxAppFuncs.getInstance().GetResDrawable("xyhy_uncheck");
					mCheckDrawable.setBounds(0, 0, mDrawableBound, mDrawableBound);
					((TextView)v).setCompoundDrawables(mCheckDrawable, null, null, null);
					mHyTxt.setText("系统自动顺序还券");
					mszLsh = "";
					mbCheck = false;

					if(mstrRunTag.equals("TM_ZXMQHQ"))
					{
						mV2JyXyMqhqCtroller.ReqMqhq_yhsl1124();
					}
				}
				else
				{
					mCheckDrawable = tdxAppFuncs.getInstance().GetResDrawable("xyhy_check");
					mCheckDrawable.setBounds(0, 0, mDrawableBound, mDrawableBound);
					((TextView)v).setCompoundDrawables(mCheckDrawable, null, null, null);
					mHyTxt.setText("请指定合约");
					mbCheck = true;
				}

			}
		});
		hyCheckTxt.setTextColor(tdxColorSetV2.getInstance().GetTradeRepay2Color("ListTxtColor"));
		hyCheckTxt.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tSize));

		/*买券还券与直接买券还券共用此界面*/
		String[] strings;
		String[] szFields;
		String szFunc;
		// Both modes share this layout but read labels, query function and row fields from
		// different config keys, with defaults built on query 3458 or 3234.
		if(mstrRunTag.equals("TM_ZXMQHQ"))
		{
			mCfgZxMQHQYhsl = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "ZXMQHQ_YHSL",10006);
			strings = tdxAppFuncs.getInstance().getXYJYLabel(GetCurJyQsID(), "XYZXMQHQLABLE", "名称/代码,合约开数量,未还数量,合约状态");

			szFunc = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "XYZXMQHQQUERY", "3458,融券负债");

			szFields = tdxAppFuncs.getInstance().getXYJYLabel(GetCurJyQsID(), "XYZXMQHQFIELD", "141:140,5551,10006,5541");

			// The third comma-separated value decides whether the toggle is shown; with default
			// "1,1,1,1", split gives "1" at index 2, so it appears. The value needs at least three
			// integer items.
			String strDz = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "ZXHKHQZGHY", "1,1,1,1");
			int mbZdhy  = Integer.parseInt(strDz.split(",")[2]);
			if(mbZdhy == 1)
			{
				linearLayout1.addView(hyCheckTxt, llParams4);
			}

		}else
		{
			strings = tdxAppFuncs.getInstance().getXYJYLabel(GetCurJyQsID(), "XYMQHQHEADER", "名称/代码,合约开仓数量,未还数量,合约状态");

			szFunc = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "XYMQHQQUERY", "3234,融券负债");

			szFields = tdxAppFuncs.getInstance().getXYJYLabel(GetCurJyQsID(), "XYMQHQFUNC", "141:140,5551,5538,5541");

			// Here the toggle appears when the config value is 0, the opposite sense of the other
			// branch.
			int mbZdhy = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "MQHQZDHY",0);
			if(mbZdhy == 0)
			{
				linearLayout1.addView(hyCheckTxt, llParams4);
			}
		}

		// Shows either the automatic-order text, a prompt, or the chosen contract id.
		mHyTxt = new tdxTextView(mContext, 1);
		mHyTxt.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("adjusteditbox_buy"));
		LinearLayout.LayoutParams  llParams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		llParams5.weight = 1f;
		mHyTxt.setText("系统自动顺序还券");
		mHyTxt.setTextSize(tSize);
		mHyTxt.setId(HKHY);
		linearLayout1.addView(mHyTxt, llParams5);
		lefyLayout.addView(linearLayout1, llParams3);
		
		
		//名称+代码
		mHkbdCtrl = new tdxShzqHyxxCtrl(mContext,1,0,tSize);
		mHkbdCtrl.SetLabelTxt(0,"证券代码");
		mHkbdCtrl.SetTxt(0,"证券名称");
		mHkbdCtrl.setRowBackground(tdxAppFuncs.getInstance().GetResDrawable("adjusteditbox_buy"),0);
		lefyLayout.addView(mHkbdCtrl.GetShowView(),llParams3);
		mHkbdCtrl.GetShowView().setId(GPMC);

		mBjfs = new tdxZdyTextView(mContext);
		mBjfs.setId(SET_BJFS);
		mBjfs.setTextSize(tSize);
		mBjfs.setText(mTdxBjfs.mstrBjfsDes);
		mBjfs.setTextColor(tdxColorSetV2.getInstance().GetTradeRepay2Color("ListTxtColor"));
		mBjfs.SetCommBoxBkg("commbox_buy","commbox_buy");
		mBjfs.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mV2JyXyMqhqCtroller != null)
				{
					mV2JyXyMqhqCtroller.onViewClick(v);
				}
			}
		});
		mBjfs.setTextAlign(4352);
		lefyLayout.addView(mBjfs, llParams3);

		tdxLabel mrjgLabel = new tdxLabel(context, this);
		mrjgLabel.setId(UIJYXYMQHQVIEW_TXTMRJG);
		mrjgLabel.SetLabelText("买入价格:");
		mrjgLabel.setLabelWidth(0);

		mEditMrjg = new tdxAdjustEdit(context, this, mHandler);
		mEditMrjg.setId(UIJYXYMQHQVIEW_EDITMRJG);
		mEditMrjg.setTextSize(tSize);
		mEditMrjg.setHint("买入价");
		mEditMrjg.SetAdjustType(2);
		mEditMrjg.SetTdxType(3);
		mEditMrjg.setGravity(Gravity.CENTER);
		mEditMrjg.ResetUpPic("btn_spin_up_buy","btn_spin_up_buy_p");
		mEditMrjg.ResetDownPic("btn_spin_down_buy","btn_spin_down_buy_p");
		mEditMrjg.ResetEditPic("adjusteditbox_buy","adjusteditbox_buy");
		mrjgLabel.SetLabelView(mEditMrjg.GetLayoutView());
		lefyLayout.addView(mrjgLabel.GetLabelView(), llParams3);

		//可买、涨停、跌停
		Boolean showFrist = false;
		mJyWtGgInfo2 = new tdxJywtGgInfo2(context, this, showFrist);
		// The info row is two thirds of the screen width and half an editor tall, so editHeight 45
		// gives 22.
		int width = tdxAppFuncs.getInstance().GetWidth() * 2 / 3;
		int height = editHeight / 2;
		LinearLayout.LayoutParams llParams6 = new LinearLayout.LayoutParams(width, height);
		llParams6.setMargins(llParams3l, llParams3t, 0, 0);
		lefyLayout.addView(mJyWtGgInfo2.GetShowView(), llParams6);

		tdxLabel wtslLabel = new tdxLabel(context, this);
		wtslLabel.setId(UIJYXYMQHQVIEW_TXTWTSL);
		wtslLabel.SetLabelText("买入数量:");
		wtslLabel.setLabelWidth(0);

		mEditWtsl = new tdxAdjustEdit(context, this, mHandler);
		mEditWtsl.setId(UIJYXYMQHQVIEW_EDITWTSL);
		mEditWtsl.setTextSize(tSize);
		mEditWtsl.SetTdxType(1);
		mEditWtsl.setHint("买入量");
		mEditWtsl.setGravity(Gravity.CENTER);
		mEditWtsl.SetCurShowKeyBoardType(5);
		mEditWtsl.ResetUpPic("btn_spin_up_buy","btn_spin_up_buy_p");
		mEditWtsl.ResetDownPic("btn_spin_down_buy","btn_spin_down_buy_p");
		mEditWtsl.ResetEditPic("adjusteditbox_buy","adjusteditbox_buy");
		wtslLabel.SetLabelView(mEditWtsl.GetLayoutView());
		lefyLayout.addView(wtslLabel.GetLabelView(), llParams3);

		//可买数量，应还数量
        LinearLayout kmLinearLayout = new LinearLayout(mContext);
		kmLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams llParams7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(editHeight / 1.5));
		llParams7.setMargins(llParams3l, llParams3t, 0, 0);

        LinearLayout keyKumai = new LinearLayout(mContext);
		LinearLayout.LayoutParams llParams8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		llParams8.weight = 1f;
		keyKumai.setOrientation(LinearLayout.HORIZONTAL);

		tdxTextView kmClinebh = new tdxTextView(mContext, 1);
		LinearLayout.LayoutParams llParams9 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
		kmClinebh.setText("可买");
		kmClinebh.SetPadding(0,0,0,0);
		kmClinebh.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		kmClinebh.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.75f);
		keyKumai.addView(kmClinebh, llParams9);

		mKmslTxt = new tdxTextView(mContext, 1);
		mKmslTxt.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.7f);
		mKmslTxt.setGravity(Gravity.CENTER_VERTICAL);

		keyKumai.addView(mKmslTxt);
        kmLinearLayout.addView(keyKumai, llParams8);


		//应还数量
        LinearLayout keyYinghuan = new LinearLayout(mContext);
		LinearLayout.LayoutParams llParams_yinghuan = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		llParams_yinghuan.weight = 1f;
		keyYinghuan.setOrientation(LinearLayout.HORIZONTAL);

		tdxTextView tvYingHuan = new tdxTextView(mContext, 1);
		LinearLayout.LayoutParams llParams9_yinghuan = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
		tvYingHuan.setText("应还");
		tvYingHuan.SetPadding(0,0,0,0);
		tvYingHuan.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		tvYingHuan.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.75f);
		keyYinghuan.addView(tvYingHuan, llParams9_yinghuan);

		//应还数量
		mYhslTxt = new tdxTextView(mContext, 1);
		mYhslTxt.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.7f);

		mYhslTxt.setGravity(Gravity.CENTER_VERTICAL);

		keyYinghuan.addView(mYhslTxt);

		//指定合约买券还券才有应还
		if(mstrRunTag.equals("TM_ZXMQHQ"))
		{
			kmLinearLayout.addView(keyYinghuan, llParams_yinghuan);
		}
		lefyLayout.addView(kmLinearLayout, llParams7);

		linearLayout.addView(lefyLayout, llParams);
		// Fits the quote panel beside the inputs: five editor heights, seven top margins, the info
		// row and 30 scaled units. At rates of 1: 225+56+22+30 = 333 tall, and on a 1080-wide
		// screen 1080-325-10 = 745 wide.
		int height14 = editHeight * 5 + llParams3t * 7 + height + (int) (30 * tdxAppFuncs.getInstance().GetVRate());
		int width14 = tdxAppFuncs.getInstance().GetWidth()  - (int)(325 * tdxAppFuncs.getInstance().GetHRate()) - (int)(10 * tdxAppFuncs.getInstance().GetHRate());
		LinearLayout.LayoutParams llParams14 = new LinearLayout.LayoutParams(width14, height14);
		llParams14.rightMargin = (int)(10 * tdxAppFuncs.getInstance().GetHRate());
		linearLayout.addView(InitXxpkView(width14, height14), llParams14);

		mainLayout.addView(linearLayout);

		InitGuideView();
		LinearLayout.LayoutParams llParams10 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, editHeight);
		llParams10.setMargins(llParams3l, JD_MARGIN_T, llParams3l, 0);
		mBtnOkBig = new tdxButton(mContext);
		mBtnOkBig.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// While an order is in flight the tap only shows a warning, so a second order
				// cannot start until the reply unlocks it.
				if (!mbLockJy)
				{
					processBtnOk();
				}else
				{
					ToastTs("谨慎委托,避免连续操作,而出现未知错误!");
				}
			}
		});
		mBtnOkBig.setText(mstrBtnTxt);
		mBtnOkBig.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("LabelTxtColor"));
		mBtnOkBig.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
		mBtnOkBig.setTextColor(Color.WHITE);

		mainLayout.addView(mBtnOkBig,llParams10);

		LinearLayout.LayoutParams llParams15 =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        llParams15.topMargin = (int)(15 * tdxAppFuncs.getInstance().GetVRate());
		// Labels, fields and the function string are given before InitView so the list builds with
		// them.
		mJyListView = new UITdxXyJyListView(mContext);
		//设置页面加载数据字段表头相关参数
		mJyListView.setLabelFuncAndNameArr(strings, szFields);

		mJyListView.setFuncStrAndNames(szFunc);

		mJyListView.InitView(mHandler, context);

		mJyListView.setOnListItemClickListener(new UITdxXyJyListView.OnListItemClickListener()
		{
			@Override
            public void onListItemClick(int nfuncID, int position)
			{
			    // Nothing is selected before data arrives.
			    if( mDataMapList.size() == 0)
			    {
			    	return ;
				}
				//证券代码
				mStrZqdm = mDataMapList.get(position).get(140);
				mStrZqmc = mDataMapList.get(position).get(141);

				//股票代码
				mHkbdCtrl.SetLabelTxt(0,mStrZqdm);
				mHkbdCtrl.SetTxt(0,mStrZqmc);
				int nYhsl = 0;
				// Only query 3234 shows the due quantity from field 5538 here; in "TM_ZXMQHQ" with
				// the toggle on it is read from mCfgZxMQHQYhsl below.
				if(nfuncID == 3234)
				{
					mYhslTxt.setText(mDataMapList.get(position).get(5538) + " 股");
				}

				mV2JyXyMqhqCtroller.ReqGghq102(mStrZqdm);

				if (mbCheck)
				{
					String  szLsh	 = "";
					// Query 3204 keeps the contract id in field 146; other queries use the
					// configured field id.
					if(nfuncID == 3204)
					{
						szLsh = mDataMapList.get(position).get(146);
					}else
					{
						szLsh = mDataMapList.get(position).get(mCfgHybhFunc);
					}
					mszLsh = szLsh;
					if(mszLsh != null)
					{
						// Ids longer than 12 characters are shortened in the middle so both ends
						// stay visible.
						if (mszLsh.length() > 12)
						{

							mHyTxt.setEllipsize(TextUtils.TruncateAt.MIDDLE);

						}
						mHyTxt.setText(mszLsh);
					}

					if(mstrRunTag.equals("TM_ZXMQHQ"))
					{
						String szYughsl = mDataMapList.get(position).get(mCfgZxMQHQYhsl);
						// "1500.00" becomes 1500; a null or unparsable value leaves 0, shown as "0
						// 股".
						try{
							nYhsl = (int)Float.parseFloat(szYughsl);
						}catch (Exception err){

						}
						mYhslTxt.setText(nYhsl + " 股");

					}
				}
			}
		});
		//监听数据返回
		mJyListView.setOnGetListDataListener(new UITdxXyJyListView.OnGetListDataListener()
		{
			@Override
			public void getListData(List<ArrayMap<Integer, String>> listData, int funId)
			{
				// A null delivery keeps the previous rows so positions already shown stay
				// tappable.
				if(listData == null)
				{
					return ;
				}
				mDataMapList = listData;
			}
		});
		mainLayout.addView(mJyListView.GetShowView(), llParams15);

		LinearLayout.LayoutParams  llParams16 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		mJyMainView.addView(mainLayout,llParams16);
    }

	//买券还券
	private void processBtnOk()
	{
		if (mV2JyXyMqhqCtroller != null)
		{
			if (mStrZqdm.length() == 0) {
				ToastTs("请选择股票代码");
				return;
			}

			if (mEditMrjg.getText().toString().trim().length() == 0) {
				ToastTs("请输入价格");
				return;
			}

			if (mEditWtsl.getText().toString().trim().length() == 0) {
				tdxMessageBox(8192, "提示", "请输入委托数量", "确定", null);
				return;
			}

			//判断是否指定合约
			if (mbCheck && TextUtils.isEmpty(mszLsh))
			{
				ToastTs("您还没有指定合约");
				return;
			}

			String strPrice = mEditMrjg.getText().toString().trim();
			// "1.2.3" gives indexes 1 and 3 and is rejected; "12.5" gives 2 and 2, and "125" gives
			// -1 and -1, both accepted.
			if (strPrice.indexOf(".") != strPrice.lastIndexOf("."))
			{
				ToastTs("请输入正确的价格");
				return;
			}

			// 显示确认框
			ShowViewEditDialog("请确认以下信息", getSzCont(), "取消", "确定");
		}
	}

	/**
	 * Builds the confirmation text and, as a side effect, gives the controller the contract id the
	 * order will use, or "" for automatic order, so calling it is what commits the contract
	 * choice.
	 */
	private String getSzCont()
	{
		String  szPro = mstrBtnTxt;
		String szRhhy = "";
		if (mbCheck)
		{
			szRhhy = "合约编号：\r\r"
					+ mszLsh + "\r\n\r\n";
			mV2JyXyMqhqCtroller.setMqhqWtbh(mszLsh);

		}else
		{
			szRhhy =  "还款方式：\r\r系统自动顺序还券 \r\n\r\n";
			mV2JyXyMqhqCtroller.setMqhqWtbh("");
		}
		String strGdxx = "";
		// The shareholder line stays empty when there is no current user info.
		tdxV2JyUserInfo jyInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if(jyInfo != null)
		{
			strGdxx = jyInfo.mGdInfo.GetGdxx();
		}
		String d = "操作类别：\r\r" + szPro
				+ "\r\n\r\n股票代码："
				+ "\r\r"
				+ mStrZqmc +"  "+ mStrZqdm + "\r\n\r\n"
				+ "股票价格："
				+ "\r\r"
				+ mEditMrjg.getText().toString()
				+ "\r\n\r\n"
				+ "委托数量："
				+ "\r\r"
				+ mEditWtsl.getText().toString().trim() + "\r\n\r\n" + szRhhy +

				"股东代码：\r\r" + strGdxx + "\r\n\r\n" + "如果股东代码错误，请选择正确的股东。" + "\r\n";
		return d;
	}

	@Override
	public void OnWtjy()
	{
		if (mV2JyXyMqhqCtroller != null)
		{
			if(mbLockJy == true){
				return;
			}
			String szWtsl = getWtsl(mScInfo2, mEditWtsl.getText().toString().trim());
			mbLockJy = true;
			ShowJywtDialog();

			mV2JyXyMqhqCtroller.ReqXyMqhq_202(szWtsl, mstrRunTag);
		}
	}

	@Override
	public int SetViewInfo(String typeid, JIXCommon jixCommon)
	{
        if (typeid.equals("FLAG_RECEWT"))
		{
			mbLockJy = false;
			DismissJywtDialog();
		}else
		{
			if(typeid.equals(FLAG_XYMQHQ))
			{
				String szKmsl = jixCommon.GetItemValueFromID(201);
				// Step 10 when mGzbz is not -1, otherwise 100, the same unit setWtsl rounds to.
				if (mScInfo2.mGzbz != -1)
					mEditWtsl.SetIntStep(10);
				else
					mEditWtsl.SetIntStep(100);
				// An empty or single-space value shows 0; otherwise "2350.0" is shown as 2350 with
				// the unit.
				if(TextUtils.isEmpty(szKmsl) || szKmsl.equals(" "))
				{
					mKmslTxt.setText("0" + " " + mScInfo2.mstrJldw);
				}else
				{
					mKmsl = (int)Double.parseDouble(szKmsl);
					mKmslTxt.setText(mKmsl + " " + mScInfo2.mstrJldw);
				}

			}else if(typeid.equals(FLAG_MQHQ202))
			{
				// An empty item 149 means success, and the message shows the contract number from
				// item 146; otherwise the error text is shown.
				String errMsg = jixCommon.GetItemValueFromID(149);
				if (errMsg == null || errMsg.length() == 0)
				{
					tdxMessageBox(8192, "提示",
							"委托已提交" + ",合同号是" + jixCommon.GetItemValueFromID(146), "确定", null);
				}else
				{
					tdxMessageBox(8192, "提示", errMsg, "确定", null);
				}
				// Afterwards the form is cleared and the list re-queried so the repaid position
				// updates.
				CleanViewData();
				mJyListView.sendRequest();
				if(mstrRunTag.equals("TM_ZXMQHQ"))
				{
					mV2JyXyMqhqCtroller.ReqMqhq_yhsl1124();
				}
			}else if(typeid.equals("sccx_102"))
			{
				// Reads the first row of the security reply: market code 100, code 140, name 141.
				jixCommon.MoveToFirst();
				int nSetcode 	= jixCommon.GetItemLongValueFromID(100);
				String szZqdm 	= jixCommon.GetItemValueFromID(140);
				String szZqmc 	= jixCommon.GetItemValueFromID(141);
				SendCallBackMsg(szZqdm,szZqmc,nSetcode+"");

				mV2JyXyMqhqCtroller.SetListCurABBjfs(nSetcode);

                // Resets the controller to quote mode 0 and applies it with isRefresh false,
                // because the prices setMrjg needs are stored only further down.
                mV2JyXyMqhqCtroller.SetTdxBjfs(0);
                SetTdxBjfs(mV2JyXyMqhqCtroller.GetCurTdxBjfs(),false);
				// An empty result stops here with a message, leaving mScInfo2 and the price fields
				// unchanged.
				String szResult = mV2JyXyMqhqCtroller.GetScinfo2(szZqmc, szZqdm, nSetcode);
				if (szResult.length() <= 0) {
					ToastTs("股票信息查询失败!");
					return 0;
				}
				mScInfo2.LoadScInfo2(szResult);

				String szZsj = jixCommon.GetItemValueFromID(946);
				// The last argument 1 asks for the upper limit and 0 for the lower, both from the
				// previous close in item 946 and the loaded decimals.
				String szZt = mV2JyXyMqhqCtroller
						.GetTPPrice(szZqmc, szZqdm, nSetcode, szZsj, 1, mScInfo2.mXs);
				String szDt = mV2JyXyMqhqCtroller
						.GetTPPrice(szZqmc, szZqdm, nSetcode, szZsj, 0, mScInfo2.mXs);
				mJyWtGgInfo2.SetDt(szDt);
				mJyWtGgInfo2.SetZt(szZt);

				mszNowPrice = jixCommon.GetItemValueFromID(949);
				mJyWtGgInfo2.SetZf(mszNowPrice, szZsj, mScInfo2.mXs);

				mEditMrjg.SetFloatWs(mScInfo2.mXs);

				//解析数据手动委托
                mStrGpjg = jixCommon.GetItemValueFromID(930);
				mszZSJ = jixCommon.GetItemValueFromID(946);
				mszGddm = jixCommon.GetItemValueFromID(123);
				mszZhlb = jixCommon.GetItemValueFromID(125);
				//未设置默认股东，则使用当前股东
				if(mszGddm.length() == 0)
				{
					//使用当前股东
					tdxV2JyUserInfo jyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
					if (null != jyUserInfo)
					{
						tdxV2JyUserInfo.JyGdInfo jyGdinfo = jyUserInfo.GetGdInfoByZhlb(nSetcode);
						if(null != jyGdinfo )
						{
							jyUserInfo.SetCurGdInfo(jyGdinfo);
							if(null != mCommGddm)
							{
								mCommGddm.setText(jyGdinfo.GetGdxx());
							}
							mszGddm = jyGdinfo.mstrGddm;
							mszZhlb = jyGdinfo.mGddomain +"";
						}
					}
				}

				setMrjg();

				if(mstrRunTag.equals("TM_ZXMQHQ"))
				{
					// With a contract chosen the due quantity came from the tapped row, so it is
					// queried only in automatic mode.
					if(!mbCheck)
					{
						mV2JyXyMqhqCtroller.ReqMqhq_yhsl1124();
					}
				}
			}else if(typeid.equals("mqhqyhslcx"))
			{
				// Due quantity from item 370.
				String strYhsl = jixCommon.GetItemValueFromID(370);
				mYhslTxt.setText(strYhsl + " 股");
			}
		}

		return super.SetViewInfo(typeid, jixCommon);
	}

	/**
	 * Tries item 930, then the current price, then the previous close, and stops at the first that
	 * parses to a nonzero value; if none does, the editor shows "0.00".
	 */
	private void setMrjg()
	{
		boolean  bFlag = false;

		if(mStrGpjg != null && !mStrGpjg.isEmpty())
		{
			bFlag = setGpjg(mStrGpjg);
		}
		if(!bFlag)
		{
			if(mszNowPrice != null  && !mszNowPrice.isEmpty())
			{
				bFlag = setGpjg(mszNowPrice);
			}
		}

		if(!bFlag)
		{
			if(mszZSJ != null && !mszZSJ.isEmpty())
			{
				bFlag = setGpjg(mszZSJ);
			}
		}

		if(!bFlag)
		{
			mEditMrjg.setText("0.00");
		}

	}

	/**
	 * Parses the text, where failure leaves 0, and returns false for zero without touching the
	 * editor; otherwise writes it with mXs decimals, so "12.5" with mXs 3 becomes "12.500".
	 */
	private boolean setGpjg (String mszZSJ){
		double zsj = 0;
		try {
			zsj = Double.parseDouble(mszZSJ);
		} catch (Exception e) {
		}
		String mszZsjStr = String.format("%1." + mScInfo2.mXs + "f",zsj);

		if(zsj == 0){
			return false;
		}
		mEditMrjg.setText(mszZsjStr);
		return  true;
	}

	@Override
	public void setBundleData(Bundle bundle)
	{
        super.setBundleData(bundle);
		if (bundle != null)
		{
			String szTitle  = bundle.getString("name");
			if(!TextUtils.isEmpty(szTitle))
			{
				mPhoneTobBarTxt = szTitle;
			}
		}

		if (mTdxBaseItemInfo != null)
		{
			//初始化页面标题和运行标识
			mstrBtnTxt = mTdxBaseItemInfo.mstrTitle;
			mstrRunTag = mTdxBaseItemInfo.mstrRunTag;
		}
	}

	protected void EnableCtrl()
	{
		if (mEditMrjg.IsAdjustEditEnable())
		{
			mEditMrjg.SetEnableCtrl(true);
		}
	}
	@Override
	protected void ProcessTdxEditMax(int nMax, String kzBl)
	{
		tdxParam param = new tdxParam();
		param.setTdxParam(0, 0, String.valueOf(nMax));
		param.setTdxParam(1, 3, kzBl);

		OnViewNotify(JAMSG_ZQDMMAX, param);
	}


	/**
	 * 按信息类型返回快捷委托相关的值。
	 **/
	@Override
	public String GetJavaViewInfo(int nInfo)
	{
		// Returns the current selection, editor text (trimmed) or shareholder fields.
		switch (nInfo)
		{
		case INFOTYPE_GPCODE:{
            return mStrZqdm;
		}
		case INFOTYPE_WTSL:{
           return     mEditWtsl.getText().toString().trim();
        }
		case INFOTYPE_WTJG: {
            return mEditMrjg.getText().toString().trim();
		}
		case INFOTYPE_GPNAME: {
			return mStrZqmc;
		}
		case INFOTYPE_WTBH:{
			return     mszLsh;
		}
		case INFOTYPE_GDDM:{
            return  mszGddm;
        }
		case INFOTYPE_ZHLB:{
            return     mszZhlb;
        }
		}

		return super.GetJavaViewInfo(nInfo);
	}


	@Override
	public int onNotify(int nType, tdxParam param, long param1)
	{
		switch (nType)
		{
		case 1342177283:
			//视图点击，确认对话框的确定按钮
			if(param != null){
                // Slot 0 is the view id and slot 1 the mode; only id 8194 with mode 1 places the
                // order. Both slots must be integer text.
                int  viewID =  Integer.parseInt(param.getParamByNo(0));
				int mode =  Integer.parseInt(param.getParamByNo(1));
				if(mode == 1){
                    if(viewID == 8194){
                        OnWtjy();
                    }
                }
			}
			break;
		case 1342177401:
			 {
				//行情信息传来的价格
				String szInfoValue = param.getParamByNo(0);
				String szInfoTag = param.getParamByNo(1);
				if (mEditMrjg != null)
				{
					// A quoted price is accepted only above 0.01 with tag "GGINFO_ZDPRICE", and
					// only in quote mode 0.
					if (tdxTransfersDataTypeUtil.GetParseFloat(szInfoValue) > 0.01f &&
							szInfoTag.equals("GGINFO_ZDPRICE"))
					{
						if (mTdxBjfs.mBjfsNo == 0) {
							mEditMrjg.setText(szInfoValue);
						}
					}
				}
			} break;
			case 1342177433:
			{
				//全部可买数量
				if (mEditWtsl != null)
				{
				    mEditWtsl.setText(mKmsl+ "");
				}
				break;
			}
			case 1342177419:
			{
				if(mV2JyXyMqhqCtroller !=null){
					if(mEditMrjg != null && !TextUtils.isEmpty(mEditMrjg.getText())){
						// Sends ReqXyMqhq_110 with the run tag only when slot 0 is "8" and a price
						// is present.
						if(param.getParamByNo(0).equals("8")){
							mV2JyXyMqhqCtroller.ReqXyMqhq_110(mstrRunTag);
						}
					}
				}
				break;
			}
			case 1342177409:
				//隐藏键盘;
				tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
				break;
			case 1342177435:
			{
				//1/3
				setWtsl(3);
				break;
			}
			case 1342177436:
			{
				//1/4
				setWtsl(4);
				break;
			}
			case 1342177434:
			{
				//1/2
				setWtsl(2);
				break;
			}

		}
		return 1;
	}

	/**
	 * Rounds down to whole lots: with mKmsl 2350 and lot 100, 1/3 gives 2350/100 = 23, 23/3 = 7,
	 * so 700; 1/2 gives 11, so 1100.
	 */
	private void setWtsl(int Ds){
		int unit = 100;
		if (mScInfo2.mGzbz != -1)
			unit = 10;
		int size = mKmsl/unit/Ds;
		if(mEditWtsl != null){
			mEditWtsl.setText(size*unit+"");
		}
	}


	/**
	 * 设置报价方式
	 */
	public void SetTdxBjfs(tdxBjfsMan.tdxBjfs jyBjfs  ,boolean isRefresh)
	{
		if (jyBjfs != null)
		{
			// 设置报价方式
			mTdxBjfs = jyBjfs;
			mBjfs.setText(mTdxBjfs.mstrBjfsDes);
			if (mTdxBjfs.mBjfsNo != 0)
			{
				//非限价时价格框显示市价委托，光标不可见
				mEditMrjg.setText("市价委托");
				//如果键盘是展开的，则消失
				if (tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow())
				{
					tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
				}
				mEditMrjg.setCursorVisible(false);
				mEditMrjg.GetEditText().setEnabled(false);
				mEditMrjg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("NameColor"));
			} else
			{
				mEditMrjg.setCursorVisible(true);//效果为光标闪烁
				mEditMrjg.GetEditText().setEnabled(true);
				if (isRefresh)
					setMrjg();
				mEditMrjg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("NameColor"));
			}
		}
	}

	@Override
	protected void SetFromXxpkPrice(String szPrice)
	{
		super.SetFromXxpkPrice(szPrice);
		if (mEditMrjg != null)
		{
			if (mTdxBjfs.mBjfsNo == 0)
				mEditMrjg.setText(szPrice);
		}
	}

	@Override
	public void onHqRefresh()
	{
		// The position list is refreshed, re-queried and closed along with the screen by the next
		// three methods.
		super.onHqRefresh();
		if(mJyListView != null)
			mJyListView.onHqRefresh();
	}

	@Override
	public void tdxActivity()
	{
		super.tdxActivity();
		if(mJyListView != null)
			mJyListView.sendRequest();
	}

	@Override
	public void ExitView()
	{
		super.ExitView();
		if(mJyListView != null)
			mJyListView.ExitView();
	}

	@Override
	public void CleanViewData()
	{
		if(mEditWtsl != null)mEditWtsl.setText("");

		int nCleanWt = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "GPWTCLEANDATA",0);

		if(nCleanWt == 1)
		{
			super.CleanViewData();

			if(mJyWtGgInfo2 != null)
			{
				mJyWtGgInfo2.CleanCont();
			}

			if(mEditMrjg != null)
			{
				mEditMrjg.setText("");
			}
			if(mHkbdCtrl != null)
			{
				mHkbdCtrl.SetLabelTxt(0, "证券代码");
				mHkbdCtrl.SetTxt(0, "证券名称");
			}
			if(mbCheck)
			{
				if(mHyTxt != null)
				{
					mHyTxt.setText("请指定合约");
					mszLsh = "";
				}
			}
			if(mKmslTxt != null)
			{
				mKmslTxt.setText("");
			}
		}else
		{
			mV2JyXyMqhqCtroller.ReqXyMqhq_110(mstrRunTag);
		}
	}

	@Override
	protected void onViewClick(View v)
	{
		if (mV2JyXyMqhqCtroller != null)
		{
			mV2JyXyMqhqCtroller.onViewClick(v);
		}
	}


	/**
	 * Ignores null or empty text. A shareholder code update also rebuilds the dialog text, which
	 * re-sends the contract id to the controller; an account type update only stores it; other
	 * types are ignored.
	 */
	public void setGdStrInfo(int nType ,String szGdxx)
	{
		if(szGdxx == null || szGdxx.isEmpty())
		{
			return ;
		}
		switch (nType)
		{
			case JAMSG_SETGDDM:	 	mszGddm = szGdxx;SetCont(getSzCont());break;
			case JAMSG_SETZHLB: 	mszZhlb = szGdxx;break;
		}
	}
}
