/*
 * Builds a screen that lists tradable contracts, with a code filter box above the list and a
 * refresh button below it, and passes the contract picked from the list to a listener. Loading
 * runs in two steps through V2JyQhHyCxCtroller. onSendReq sends the 1114 position query, whose
 * reply, or its "gfcx_err" failure signal, leads to ReqQhHyCx. ReqQhHyCx either sends the 1506
 * contract query or rebuilds the list from the cached contracts. SetViewInfo parses each reply
 * into the caches and the scroll list, while mbInReq marks a request as outstanding so refresh
 * clicks are ignored meanwhile. Input notifications filter the cached contracts by code without a
 * new request.
 */
package com.syvitix.jyViewV2;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxScrollList;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxJniBridge.JIXCommon;

import java.util.ArrayList;

public class V2JyQhHyCxView extends V2JyBaseView 
{
	private RelativeLayout mLayout = null;
	
	protected V2JyQhHyCxCtroller mV2JyQhHyCxCtroller = null;
	protected tdxEditText mEditDM;			//输入代码
	protected tdxScrollList mtdxScrollList;	//查询结果展示
	
	//mtdxScrollList专需参数列表
	protected String[] mszTitle = {"代码","名称","","操作"};					//有多少列，就有多少标题，数目保证一致
	/**
	 * One alignment per column of mszTitle, in the same order: code left, name and the untitled
	 * third column right, operation column centred.
	 */
	protected int[] mGravityInfo = {Gravity.LEFT|Gravity.CENTER_VERTICAL,Gravity.RIGHT|Gravity.CENTER_VERTICAL,Gravity.RIGHT|Gravity.CENTER_VERTICAL,Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL};	//标题每列的对齐方式
	
	//Layout从上至下的id号
	private static final int MSGDIALOG_INPUT = 				0x1000;
	/**
	 * Together with MSGDIALOG_INPUT, these IDs exist for the BELOW and ABOVE rules in InitView
	 * that stack the input, title, list and button areas.
	 */
	private static final int MSGDIALOG_TOP = 				0x1001;
	private static final int MSGDIALOG_VIEW = 				0x1002;
	private static final int MSGDIALOG_BOTTOM = 			0x1003;
	
	protected String mstrEditHintText = "请输入合约代码";
	/**
	 * Text placed in the last, clickable column of every listed contract.
	 */
	public static final String CZBZ = "委托";
	/**
	 * True from sending the 1114 or 1506 request until SetViewInfo parses its reply; while it is
	 * true, the refresh button does nothing.
	 */
	public boolean mbInReq = false;

	protected String mstrTitleTxt = "以下为可交易合约信息";
	protected boolean mbLastColClickable = true;	//设置最后一列是否可点击，默认为true
	
	//数据
	private static ArrayList<tdxQhhyInfo> mListQhhyInfo;	//合约信息列表
	/**
	 * Positions from the latest 1114 reply; rebuilt on each such reply and cleared by refresh.
	 */
	private ArrayList<tdxGfcxInfo> mListGfcxInfo;   	//持仓列表
	private OnSelListener mSelMcListener;

	public V2JyQhHyCxView(Context context) {
		super(context);
		SetJyViewCtroller("V2JyQhHyCxCtroller");
	
		// mListQhhyInfo is static, so this replaces the contract cache shared by every instance;
		// each new view starts empty, and its first ReqQhHyCx will send 1506.
		mListQhhyInfo = new ArrayList<V2JyQhHyCxView.tdxQhhyInfo>();
		mListGfcxInfo = new ArrayList<V2JyQhHyCxView.tdxGfcxInfo>();
	}

	/*============================================================================*/
	//	Function 名称		:  InitView
	//　　功能					： 该函数是在启动时初始化view
	/*============================================================================*/
	public View InitView(Handler handler, Context context)
	{
		super.InitView(handler,context);//父类实现
		// onSendReq and ReqQhHyCx go through this typed reference, which is set only when the base
		// controller is a V2JyQhHyCxCtroller.
		if(mV2JyViewCtroller instanceof V2JyQhHyCxCtroller){
			mV2JyQhHyCxCtroller = (V2JyQhHyCxCtroller) mV2JyViewCtroller;
		}
		
		//设置代码编辑框
		LinearLayout.LayoutParams mLayoutParamsMCCOL = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int)(tdxAppFuncs.getInstance().GetDlgTopHeight() * 0.9f));
		// The edit box fills the input row, with horizontal margins of 10 units scaled by GetHRate
		// and a height of 90% of the dialog top height.
		mLayoutParamsMCCOL.setMargins((int)(tdxAppFuncs.getInstance().GetHRate() * 10), 0, (int)(tdxAppFuncs.getInstance().GetHRate() * 10), 0);
		mEditDM=new tdxEditText(context,this,mHandler);
		mEditDM.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("edit_shzqdm"));
		mEditDM.setPadding((int)(tdxAppFuncs.getInstance().GetHRate() * 60), 0, 0, 0);
		mEditDM.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
		mEditDM.setHint(mstrEditHintText);
		mEditDM.SetTdxLen(6);
		mEditDM.setInputType(InputType.TYPE_CLASS_TEXT);
		mEditDM.SetTdxType(4);
		mEditDM.setGravity(Gravity.CENTER_VERTICAL);

		mEditDM.setLayoutParams(mLayoutParamsMCCOL);
		mEditDM.SetNoBackGround();
		
		//设置下拉列表
		mtdxScrollList = new tdxScrollList(context);

		mtdxScrollList.SetGravityInfo(mGravityInfo);
		mtdxScrollList.SetHeadInfo(mszTitle);
		mtdxScrollList.SetLastColClickable(mbLastColClickable);//设置最后一列是否可点击
		mtdxScrollList.SetDataChangeListener(new tdxScrollList.OnDataChangeListener() {//列表点击及数据变化回调
			
			@Override
			public void onScrollListDataChange() {
				
			}

			@Override
			public void onScrollListClick(int line) {
				onCxViewClick(line);
			}
		});
		
		//设置页面
		mHandler = handler;
		mLayout = new RelativeLayout(context);
		this.SetShowView(mLayout);

		//Layout
		RelativeLayout mLayoutInput = new RelativeLayout(context);
		RelativeLayout mLayoutTop= new RelativeLayout(context);
		RelativeLayout mLayoutView = new RelativeLayout(context);
		RelativeLayout mLayoutBottom = new RelativeLayout(context);
		RelativeLayout.LayoutParams mLayoutParamsInput = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,(int)(tdxAppFuncs.getInstance().GetVRate()*65));
		RelativeLayout.LayoutParams mLayoutParamsTop = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,(int)(tdxAppFuncs.getInstance().GetVRate()*50));
		RelativeLayout.LayoutParams mLayoutParamsView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams mLayoutParamsBottom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,(int)(tdxAppFuncs.getInstance().GetHRate()*100));
		 
		mLayoutInput.setId(MSGDIALOG_INPUT);
		mLayoutInput.setLayoutParams(mLayoutParamsInput);//输入区
		mLayoutTop.setId(MSGDIALOG_TOP);
		mLayoutTop.setLayoutParams(mLayoutParamsTop);//标题
		mLayoutView.setId(MSGDIALOG_VIEW);
		mLayoutView.setLayoutParams(mLayoutParamsView);//网格展示区
		mLayoutBottom.setId(MSGDIALOG_BOTTOM);
		mLayoutBottom.setLayoutParams(mLayoutParamsBottom);//刷新按钮

		mLayoutParamsInput.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.LayoutParams.MATCH_PARENT);
		mLayoutParamsTop.addRule(RelativeLayout.BELOW, mLayoutInput.getId());
		mLayoutParamsTop.addRule(RelativeLayout.ABOVE, mLayoutTop.getId());
		mLayoutParamsView.addRule(RelativeLayout.BELOW, mLayoutInput.getId());
		// The list area fills the space between the input row at the top and the refresh row at
		// the bottom.
		mLayoutParamsView.addRule(RelativeLayout.ABOVE, mLayoutBottom.getId());
		mLayoutParamsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.LayoutParams.MATCH_PARENT);
		
		mLayout.addView(mLayoutInput);
		mLayout.addView(mLayoutTop);
		mLayout.addView(mLayoutView);
		mLayout.addView(mLayoutBottom);
		mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetMiscColor("BackColor"));
		
		//窗口输入区布局  输入编辑框
		mLayoutInput.addView(mEditDM);
		
		//标题栏
		LinearLayout.LayoutParams mLayoutParamsFill = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		tdxTextView textShow = new tdxTextView(context,1);//普通标题
		textShow.setText(mstrTitleTxt);
		textShow.setTextColor(Color.rgb(180, 180, 180));
		textShow.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		mLayoutTop.addView(textShow,mLayoutParamsFill);
		
		//设置滚动列表
		mLayoutView.addView(mtdxScrollList.GetShowView(),mLayoutParamsFill);
		
		//设置刷新按钮
		RelativeLayout.LayoutParams mPars = new RelativeLayout.LayoutParams((int)(tdxAppFuncs.getInstance().GetHRate()*90), (int)(tdxAppFuncs.getInstance().GetHRate()*90));
		mPars.setMargins((int)(tdxAppFuncs.getInstance().GetHRate()*10), (int)(tdxAppFuncs.getInstance().GetHRate()*5), 0, 0);
		tdxButton btnf5 = new tdxButton(context);
		btnf5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clicks made while a request is outstanding are dropped; otherwise both caches
				// are emptied, so the reload cannot reuse old contracts and ReqQhHyCx will query
				// 1506 again.
				if (mbInReq) 
					return;
				
				mListQhhyInfo.clear();
				mListGfcxInfo.clear();

				onSendReq();
			}
		});
		btnf5.SetResName("btn_jywebrefresh", "btn_jywebrefresh");
		mLayoutBottom.addView(btnf5,mPars);
		
		//初始背景
		mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetMiscColor("BackColor"));

		//刷新
		onSendReq();
		
		return mLayout;
	}
	
	/**********************************************************************************
	 * Function		:通知机制，接收输入变化
	 **********************************************************************************/
	public int onNotify(int nMessageID, tdxParam param, long lParam) {
		switch ( nMessageID )
		{
		case 1342177295:
		case 1342177296:
		{
			// Only a two-entry parameter whose second entry has type 3 is taken as input text; it
			// is uppercased before filtering, so typing 'ag' shows codes containing 'AG'.
			if(param.getParamNum() == 2 
					&& param.getParamTypeByNo(0) == 0 
					&& param.getParamTypeByNo(1) == 3)
			{
				SetInputCode(param.getParamByNo(1).toUpperCase());
			}
		}
		break;
		default:
			break;
		}
		// Every message, handled or not, is also passed on to the base view.
		return super.onNotify(nMessageID,param,lParam);
	};
	
	/**********************************************************************************
	 * Function		:设置信息到界面
	 **********************************************************************************/
	@Override
	public int SetViewInfo(String szSendMark, JIXCommon JIx) {
		// A null mark returns 0 without reaching the base class; every other mark ends in
		// super.SetViewInfo.
		if(szSendMark == null)
			return 0;
		
		if (szSendMark.equals("gfcx_err")) {
			// A failed position query still moves on to the contract list, so the screen fills
			// even without holdings.
			ReqQhHyCx();
			
		}else if (szSendMark.equals("gfcx_1114")) 
		{
			mbInReq = false;
			mListGfcxInfo.clear();
			
			int totalRecord = JIx.GetTotalReturn();
			JIx.MoveToFirst();
			// Records are addressed from 1: with 3 records, MoveToLine visits 1, 2 and 3.
			for(int i=1;i<=totalRecord;i++)
			{
				JIx.MoveToLine(i);
				String szHyDm = JIx.GetItemValueFromID(140);		//140:合约代码
				String szHyMc = JIx.GetItemValueFromID(141);		//141:合约名称
				String szCcSl = JIx.GetItemValueFromID(201);    	//201:持仓数量
				mListGfcxInfo.add(new tdxGfcxInfo(szHyDm, szHyMc, szCcSl));
			}
		
			// Contracts are requested only after the position reply, which keeps the two queries
			// in sequence.
			ReqQhHyCx();
			
		}else if (szSendMark.equals("cxkjyhy_1506")) 
		{
			mbInReq = false;
			mListQhhyInfo.clear();
			// The scroll list is rebuilt from this reply alone, row by row in the same order as
			// mListQhhyInfo, so unfiltered row i matches cache entry i.
			mtdxScrollList.ClearList();
			
			int totalRecord = JIx.GetTotalReturn();
			JIx.MoveToFirst();
			for(int i=1;i<=totalRecord;i++)
			{
				JIx.MoveToLine(i);
				int JysDm = JIx.GetItemFlagValueFromID(100);		//交易所代码,100
				String JysMc = JIx.GetItemValueFromID(101);		    //交易所名称,101
				
				String HyDm = JIx.GetItemValueFromID(140);			//合约代码,140
				String HyMx = JIx.GetItemValueFromID(141);			//合约名称,141
				int HyCs = JIx.GetItemFlagValueFromID(542);         //542
				String Jgq = JIx.GetItemValueFromID(540);			//540
				int Zhlb = JIx.GetItemFlagValueFromID(125);			//125
				String przxj = JIx.GetItemValueFromID(544);                //544，为空时默认为1
				// An empty 544 field defaults to "1", giving Zxbdjw 1.0; a value such as "0.5"
				// gives 0.5, and a non-numeric value makes parseFloat throw NumberFormatException.
				if (przxj == null || przxj.length() == 0) {
					przxj = "1";
				}
				float Zxbdjw = Float.parseFloat(przxj);
				
				mtdxScrollList.AddListCont(HyDm, HyMx, "", CZBZ);
				mListQhhyInfo.add(new tdxQhhyInfo(JysDm,JysMc,HyDm,HyMx,HyCs,Jgq,Zhlb,Zxbdjw));
			}
							
			mtdxScrollList.NotifyDataChanged();
		}
		return super.SetViewInfo(szSendMark, JIx);
	}
	
	/**********************************************************************************
	 * Function			:刷新请求
	 **********************************************************************************/
	public void ReqQhHyCx()
	{
		// An empty cache means no contracts are held yet, so the 1506 query is sent; otherwise the
		// full, unfiltered list is redrawn from the cache without a request.
		if (mListQhhyInfo.size() < 1) {
			mbInReq = true;
			mV2JyQhHyCxCtroller.ReqJsCx(1506, "cxkjyhy_1506", null);
			
		}else {
			mtdxScrollList.ClearList();
			for (int i = 0; i < mListQhhyInfo.size(); i++) {
				tdxQhhyInfo hyInfo = mListQhhyInfo.get(i);
				mtdxScrollList.AddListCont(hyInfo.HyDm, hyInfo.HyMc, "", CZBZ);
			}
			
			mtdxScrollList.NotifyDataChanged();
		}
	}
	
	/**********************************************************************************
	 * Function		:按输入代码过滤合约列表
	 * Param		:szInput输入的代码
	 **********************************************************************************/
	public void SetInputCode(String szInput)
	{
		if (szInput == null) 
			return;
		
		// Filtering always starts from the full cache, so both narrowing and widening the input
		// work; an empty input matches every code.
		mtdxScrollList.ClearList();
		for (int i = 0; i < mListQhhyInfo.size(); i++) {
			tdxQhhyInfo hyInfo = mListQhhyInfo.get(i);
			if (hyInfo.HyDm.contains(szInput)) {
				mtdxScrollList.AddListCont(hyInfo.HyDm, hyInfo.HyMc, "", CZBZ);
			}
		}
		
		mtdxScrollList.NotifyDataChanged();
	}

	/**********************************************************************************
	 * Function		:调查询
	 **********************************************************************************/
	protected void onSendReq()
	{
		// The flag is set before sending so that refresh clicks wait for this load cycle to
		// finish.
		mbInReq = true;
		mV2JyQhHyCxCtroller.ReqJsCx(1114, "gfcx_1114", null);
	}
	
	/**********************************************************************************
	 * Function		:查询界面点击响应
	 * Param		:iRow行索引
	 **********************************************************************************/
	protected void onCxViewClick(int iRow){
		// Rows of a filtered list do not line up with cache indexes, so the row's code in column 0
		// is looked up in the cache instead; the size check only drops rows past the cache length.
		if (null == mSelMcListener || iRow >= mListQhhyInfo.size()) {
			return;
		}
		
		String strhyDm = mtdxScrollList.GetCellCont(iRow, 0);
		for(int i=0; i< mListQhhyInfo.size(); i++){
			if (strhyDm.equals(mListQhhyInfo.get(i).HyDm)) {
				// The first cache entry with that code is reported, and the found flag is always
				// true here.
				mSelMcListener.onSetHyInfo(mListQhhyInfo.get(i), true);
				break;
			}
		}
	}
	
	/**
	 * Only one listener is kept; a later call replaces the earlier one, and with none set, row
	 * clicks are ignored.
	 */
	public void SetOnSelListener(OnSelListener onSelListener) {
		mSelMcListener = onSelListener;
	}
	
	public interface OnSelListener {
		void onSetHyInfo(tdxQhhyInfo info1, boolean bFindFlag);
	}
	
	/*============================================================================*/
	// 合约信息
	/*============================================================================*/
	public class tdxQhhyInfo {
		/**
		 * Values copied from one row of the 1506 reply; the trailing numbers are the reply field
		 * IDs they came from.
		 */
		public int JysDm;    	//交易所代码,100
		public String JysMc;  	//交易所名称,101
		public String HyDm;		 //合约代码,140
		public String HyMc;		 //合约名称,141
		public int HyCs;         //542
		public String Jgq;		 //540
		public int Zhlb;		 //125
		public float Zxbdjw;	 //544
		public tdxQhhyInfo(int JysDm, String JysMx, String HyDm, String HyMc, int HyCs,String Jgq, int Zhlb,float Zxbdjw){
			this.JysDm = JysDm;
			this.JysMc = JysMx;
			this.HyDm = HyDm;
			this.HyMc = HyMc;
			this.HyCs = HyCs;
			this.Jgq = Jgq;
			this.Zhlb = Zhlb;
			this.Zxbdjw = Zxbdjw;
		}
	}
	
	/**
	 * Holds one position row from the 1114 reply: code, name and held quantity as received, all
	 * kept as strings.
	 */
	public class tdxGfcxInfo {
		private String szHydm;	   //合约or证券代码
		private String szHyMc;	   //合约or证券名称
		private String szCcSl;     //持仓数量
		public tdxGfcxInfo(String szHydm, String szHyMc, String szCcSl){
			this.szHydm = szHydm;
			this.szHyMc = szHyMc;
			this.szCcSl = szCcSl;
		}
	}
}
