/*
 * Handles the order-entry screen's choices and requests: it holds the current quote-method list
 * and the chosen method, two fixed margin-trading option lists (buy and sell), and the current
 * user's credit discount coupons. Clicks on widgets tagged VID_GGDM through VID_ZKQ open list
 * dialogs. Each dialog's listener writes the chosen row back into this controller and then into
 * the view. The Req methods fill numbered request fields and send them under the current user's
 * session. Replies come back through OnRecTqlData, which passes errors to BtnWtSubmitBack and good
 * data to SetViewInfo.
 */
package com.syvitix.JyViewV3;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.jyViewV2.V2JyBaseViewCtroller;
import com.syvitix.jyViewV2.tdxJyTCFullReq;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.jyViewV2.tdxV2ReqParam;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 委托控制器
 */
public class V2JyWtViewCtroller extends V2JyBaseViewCtroller {
	
	//账号，股东代码 Tag值定义
	public static final int VID_GGDM = 1;
	//报价方式 Tag值定义
	public static final int VID_BJFS = 2;
	//融资融券 Tag值定义
	public static final int VID_RZRQ = 3;
	//折扣券
	public static final int VID_ZKQ = 4;

	
	/**
	 * Dialog ids passed to tdxListViewDialog; they share the values 1–4 with the VID_ view tags
	 * but are separate constants.
	 */
	public static final int DLG_XZGDDM = 1;//弹出股东代码
	public static final int DLG_XZBJFS = 2;//弹出报价方式
	public static final int DLG_XZRZRQ = 3;//弹出融资融券
    public static final int DLG_ZKQ = 4;//折扣券
	
	//当前可用的报价方式
	protected ArrayList<tdxBjfsMan.tdxBjfs> mListCurBjfs = null;

	//融资融券
	protected tdxRzrq mTdxRzrq;

	//融资融券买入列表
	private ArrayList<tdxRzrq> mRzrqBuyList = null;
	//融资融券卖出列表
	private ArrayList<tdxRzrq> mRzrqSellList = null;
	//信用折扣券
	protected  ArrayList<tdxV2JyUserInfo.XyZkqInfo> mListZkq = null;
	/**
	 * Set only by SetTdxZkq; stays null until a coupon row is picked, and is reset to null when no
	 * coupon list was loaded.
	 */
	private  tdxV2JyUserInfo.XyZkqInfo mCurXyZkqInfo=null;

    //当前选择的Bjfs类型
	protected tdxBjfsMan.tdxBjfs mTdxBjfs;

	public V2JyWtViewCtroller(Context ctx) {
		super(ctx);
		//初始化可操作的AB股报价方式
		mListCurBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetABBjfsByDomain(0);
		// The default quote method is the first entry of the domain-0 list, so an empty list
		// throws here and a null list throws NullPointerException.
		mTdxBjfs = mListCurBjfs.get(0);

		//融资融券列表
		mRzrqBuyList = new ArrayList<>();
		// Index 0 of each list is the financing or short-selling entry (flag true) and index 1 the
		// collateral entry (flag false); dialog row positions map straight onto these indices.
		mRzrqBuyList.add(new tdxRzrq("融资买入",true));
		mRzrqBuyList.add(new tdxRzrq("担保品买入",false));

		mRzrqSellList = new ArrayList<>();
		mRzrqSellList.add(new tdxRzrq("融券卖出",true));
		mRzrqSellList.add(new tdxRzrq("担保品卖出",false));



		// Coupons are loaded once, here; if no user is current now, mListZkq stays null and the
		// coupon dialog gets an empty string.
		tdxV2JyUserInfo tdxV2JyUserInfo =tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();

		if(tdxV2JyUserInfo!=null)
		{
			mListZkq = tdxV2JyUserInfo.GetXyZkqInfo();
		}
	}

	@Override
	public void onBtnOkClick() {
		super.onBtnOkClick();  		
	}

	@Override
	public void onViewClick(View v) {
		super.onViewClick(v);

		// The id is compared with the VID_ constants, so clickable widgets must carry view ids
		// 1–4.
		int id = v.getId();


		switch (id){
			case VID_GGDM: {//股东代码
				// The listener runs later, when a row is picked, so it reads the current user
				// again instead of reusing the one checked below.
				UIDialogBase.OnTdxListViewListener onTdxListViewListener = new UIDialogBase.OnTdxListViewListener() {
					@Override
					public void OnListViewClick(int pos) {
						//更新股东信息
						tdxV2JyUserInfo tdxV2JyUserInfo =tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
						if (tdxV2JyUserInfo!=null)
						{
							//根据选择项获取GdInfo信息
							tdxV2JyUserInfo.JyGdInfo tdxGdInfo = tdxV2JyUserInfo.GetGddmInfoByNo(pos);

							//将当前选择的gd信息赋予到当前的控制器
							tdxV2JyUserInfo.SetCurGdInfo(tdxGdInfo);
							//将信息保存到View中去
							mV2JyView.setCurGdInfo(tdxGdInfo);

							// A tdxTextView is updated only inside a V2JyWtView2: normal mode
							// shows GetGdxx, while quick mode shows GetSdjyGdxx and calls
							// switchGddm110(1). A tdxZdyTextView always shows GetGdxx, and in
							// normal mode the view's content is rebuilt through
							// ClickEnter(false,false).
							if(v instanceof tdxTextView)
							{
								if(mV2JyView instanceof V2JyWtView2) {
									//判断是否是快速交易
									if (!((V2JyWtView2) mV2JyView).OnIsQuickJy()) {
										((tdxTextView) v).setText(tdxGdInfo.GetGdxx());
									} else {
										//设置当前view的信息
										((tdxTextView) v).setText(tdxGdInfo.GetSdjyGdxx());
										mV2JyView.switchGddm110(1);
									}
								}
							}
							else if(v instanceof tdxZdyTextView)
							{
								((tdxZdyTextView) v).setText(tdxGdInfo.GetGdxx());

								if(mV2JyView instanceof V2JyWtView2) {
									//判断是否是快速交易
									if (!((V2JyWtView2) mV2JyView).OnIsQuickJy()) {
										((V2JyWtView2) mV2JyView).SetCont(((V2JyWtView2) mV2JyView).ClickEnter(false,false));

									}
								}
							}
						}

					}
				};
				// With no current user a warning is shown and no dialog opens.
				tdxV2JyUserInfo tdxV2JyUserInfo =tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
				if (tdxV2JyUserInfo==null)
				{
					mV2JyView.tdxMessageBox("获取股东代码错误,谨慎交易!");
					return;
				}

				String strGddmJson = tdxV2JyUserInfo.GetGddmJsonArrayString();
				// A null or empty holder list opens nothing and shows no message.
				if (strGddmJson != null && !strGddmJson.isEmpty()) {
					mV2JyView.tdxListViewDialog(DLG_XZGDDM, "选择股东代码", strGddmJson, "取消", onTdxListViewListener);
				}
			}
				break;
			case VID_BJFS://报价方式
			{
				// SetTdxBjfs must run before GetCurTdxBjfs so the view receives the newly chosen
				// method.
				UIDialogBase.OnTdxListViewListener onTdxListViewListener =new UIDialogBase.OnTdxListViewListener() {
					@Override
					public void OnListViewClick(int pos) {
						//put到当前View的信息区
						SetTdxBjfs(pos);
						//保存该报价信息
						mV2JyView.SetTdxBjfs(GetCurTdxBjfs());
					}
				};
				mV2JyView.tdxListViewDialog(DLG_XZBJFS, "选择报价方式", GetCurBjfsJsonArrayString(), "取消",onTdxListViewListener);
				break;
			}
			case VID_RZRQ://融资融券
			{
				UIDialogBase.OnTdxListViewListener onTdxListViewListener =new UIDialogBase.OnTdxListViewListener() {
					@Override
					public void OnListViewClick(int pos) {
						//put到当前View的信息区
						SetTdxRzrq(pos);
						//保存该融资融券信息
						((V2JyWtView2) mV2JyView).SetTdxRzrq(GetCurTdxRzrq());
					}
				};

				// The cast assumes the view is a V2JyWtView2. GetBmbz 0 shows the buy list and 1
				// the sell list; any other value opens nothing.
				if(mV2JyView!=null && ((V2JyWtView2)mV2JyView).GetBmbz()==0) {
					mV2JyView.tdxListViewDialog(DLG_XZRZRQ, "选择融资融券", GetCurRzrqJsonArrayString(0), "取消", onTdxListViewListener);
				}
				else  if(mV2JyView!=null && ((V2JyWtView2)mV2JyView).GetBmbz()==1) {
					mV2JyView.tdxListViewDialog(DLG_XZRZRQ, "选择融资融券", GetCurRzrqJsonArrayString(1), "取消", onTdxListViewListener);
				}
				break;
			}
			case VID_ZKQ: {//折扣券
				UIDialogBase.OnTdxListViewListener onTdxListViewListener = new UIDialogBase.OnTdxListViewListener() {
					@Override
					public void OnListViewClick(int pos) {
						//更新折扣券信息
						SetTdxZkq(pos);

						// Passes the field as set by SetTdxZkq, which is null when no coupon list
						// exists.
						mV2JyView.SetTdxZkq(mCurXyZkqInfo);

					}
				};

				mV2JyView.tdxListViewDialog(DLG_ZKQ, "选择折扣券", GetZkqJsonArrayString(), "取消", onTdxListViewListener);

			}
			break;
		}
	}

	@Override
	public int onNotify(int type, tdxParam lparam) {
		return super.onNotify(type, lparam);
	}

	@Override
	public void OnSetBundle(Bundle bundle) {
		super.OnSetBundle(bundle);	
	}

	@Override
	public void onViewCreated() {
		super.onViewCreated();
	}

	/******************************************************************************************************************
	 * 功能：Tql数据通信接口
	 * 参数：sessionName--交易session  reqName--界面请求名称 errorCode--错误码
	 * errMsg--错误信息 tqlName--返回的请求名称 tqlTrade--tql数据接口
	 *******************************************************************************************************************/
	@Override
	public void OnRecTqlData(String sessionName, String reqName,  int errorCode, String errMsg, String tqlName, JIXCommon tqlTrade){

		//特殊处理一下gpwt
		if(tqlName.equalsIgnoreCase("gpwt_202") || tqlName.equalsIgnoreCase("cdrywcz_1384"))
		{
			// Order replies (gpwt_202, cdrywcz_1384) are flagged to the view as FLAG_RECEWT before
			// the error checks, so the view hears of them even when they fail.
			mV2JyView.SetViewInfo("FLAG_RECEWT",tqlTrade);
		}

		//服务端返回错误
		if (errorCode!=0)
		{
			// A transport error takes priority, and tqlTrade is not read.
			mV2JyView.BtnWtSubmitBack(tqlName,errMsg);
			return;
		}

		//业务返回错误
		if (tqlTrade.GetReturnNo()!=0)
		{
			// A nonzero business return number is reported with the server's own message.
			mV2JyView.BtnWtSubmitBack(tqlName,tqlTrade.GetErrmsg());
			return;
		}

		// Successful data is forwarded under its reply name so the view can tell requests apart.
		mV2JyView.SetViewInfo(tqlName,tqlTrade);
	}

	/*******************************************************************************************************************
	 *
	 * 融资融券类型选择
	 *
	 *******************************************************************************************************************/
	public void SetTdxRzrq(int nType)
	{
		//按买卖标志选择列表
		if(((V2JyWtView2)mV2JyView).GetBmbz()==0)
		{
			// Buy-sell flag 0 picks the buy list and any other value the sell list; pos must be 0
			// or 1.
			mTdxRzrq = mRzrqBuyList.get(nType);
		}
		else {
			mTdxRzrq = mRzrqSellList.get(nType);
		}
	}


	public  tdxBjfsMan.tdxBjfs GetCurTdxBjfs()
	{
		return mTdxBjfs;
	}

	/*******************************************************************************************************************
	 *
	 * 融资融券类型
	 *
	 *******************************************************************************************************************/
	public tdxRzrq GetCurTdxRzrq(){
		return mTdxRzrq;
	}

	// 按序号(0融资/融券, 1担保品)取买入或卖出的融资融券类型, 并设为当前
	public tdxRzrq GetCurBuyTdxRzrq(int nType){
		// These getters also make the fetched entry current, as SetTdxRzrq does.
		mTdxRzrq = mRzrqBuyList.get(nType);
		return mTdxRzrq;
	}

	public tdxRzrq GetCurSellTdxRzrq(int nType){
		mTdxRzrq = mRzrqSellList.get(nType);
		return mTdxRzrq;
	}
	/**
	 * Non-static inner class, so each entry is tied to the controller that built it; mstrRzrqNo is
	 * true for the financing and short-selling entries.
	 */
	public class tdxRzrq
	{
		public String mstrRzrqName="";
		public boolean mstrRzrqNo;

		public tdxRzrq(String strName,boolean strNo)
		{
			mstrRzrqName = strName;
			mstrRzrqNo = strNo;
		}
	}

	/*******************************************************************************************************************
	 * 功能：报价方式处理
	 ********************************************************************************************************************/
	//切换报价方式
	public void SetListCurABBjfs(int domain)
	{
		 // Changing the list does not reset mTdxBjfs; the old choice stays current until
		 // SetTdxBjfs picks by position from the new list.
		 mListCurBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetABBjfsByDomain(domain);
	}

	//切换报价方式
	public void SetListCurKcbBjfs()
	{
		mListCurBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetJyAbBjfs();
	}

	public String  GetCurBjfsJsonArrayString()
	{
		// Returns null when there is no list, otherwise a JSON array of descriptions in list
		// order, e.g. descriptions d0 and d1 give ["d0","d1"], so row positions match SetTdxBjfs
		// indices.
		String strBjfs = "";
		//拼装当前报价方式
		if(mListCurBjfs==null)
		{
			return null;
		}
		else
		{
			int nCount = mListCurBjfs.size();
			JSONArray mListArray = new JSONArray();
			for (int i = 0; i < nCount; i++) {
				mListArray.put(mListCurBjfs.get(i).mstrBjfsDes);
			}

			strBjfs = mListArray.toString();
		}
		return strBjfs;
	}

	/*****************************************************************************************************************/
	public void SetTdxZkq(int pos)
	{
		// With no list the selection is cleared; otherwise pos must be a valid index into
		// mListZkq.
		if(mListZkq==null)
		{
			mCurXyZkqInfo = null;
			return;
		}

		mCurXyZkqInfo = mListZkq.get(pos);

	}

	public String  GetZkqJsonArrayString()
	{
		// Unlike the quote and margin builders, this returns "" rather than null when there is no
		// list.
		String strBjfs = "";
		//拼装折扣券列表
		if(mListZkq==null)
		{
			return "";
		}
		else
		{
			int nCount = mListZkq.size();
			JSONArray mListArray = new JSONArray();
			for (int i = 0; i < nCount; i++) {
				mListArray.put(mListZkq.get(i).mstZkqParam);
			}

			strBjfs = mListArray.toString();
		}
		return strBjfs;
	}

	/**
	 * Gives the first coupon, or null when the list is missing or empty.
	 */
	public tdxV2JyUserInfo.XyZkqInfo GetDefaultZkq()
	{
		if(mListZkq!=null && mListZkq.size()>0)
		{
			return mListZkq.get(0);
		}
		return null;
	}
	/******************************************************************************************************************
	 * 功能：报价方式选择
	 ********************************************************************************************************************/

	public void SetTdxBjfs(int pos)
	{
		// With no list the previous selection is kept.
		if(mListCurBjfs==null)
		{
			return;
		}

		mTdxBjfs = mListCurBjfs.get(pos);

	}

	public String  GetCurRzrqJsonArrayString(int nType)
	{
		// nType 0 builds the buy list and any other value the sell list; with the constructor's
		// lists, 0 gives ["融资买入","担保品买入"].
		String strBjfs = "";

		if(nType==0)
		{
			//拼装融资融券买入列表
			if(mRzrqBuyList==null)
			{
				return null;
			}
			else
			{
				int nCount = mRzrqBuyList.size();
				JSONArray mListArray = new JSONArray();
				for (int i = 0; i < nCount; i++) {
					mListArray.put(mRzrqBuyList.get(i).mstrRzrqName);
				}

				strBjfs = mListArray.toString();
			}
		}
		else
		{
			//拼装融资融券卖出列表
			if(mRzrqSellList==null)
			{
				return null;
			}
			else
			{
				int nCount = mRzrqSellList.size();
				JSONArray mListArray = new JSONArray();
				for (int i = 0; i < nCount; i++) {
					mListArray.put(mRzrqSellList.get(i).mstrRzrqName);
				}

				strBjfs = mListArray.toString();
			}
		}

		return strBjfs;
	}

	/**
	 * The short overloads pass ext "", nType 0 and split info "", so no extension fields or field
	 * 1227 are added and the default parameter factory is used.
	 */
	public int ReqGpwt202_extend(String sCode,String sPrice,String sCount,int nSaleFlag,int bk126,int FixInfo)
	{
		return ReqGpwt202_extend(sCode,sPrice,sCount,nSaleFlag,bk126,FixInfo,"");
	}

	public int ReqGpwt202_extend(String sCode,String sPrice,String sCount,int nSaleFlag,int bk126,int FixInfo,String ext)
	{
		return ReqGpwt202_extend(sCode,sPrice,sCount,nSaleFlag,bk126,FixInfo,ext,0,"");
	}

    public int ReqGpwt202_extend(String sCode, String sPrice, String sCount, int nSaleFlag, int bk126, int FixInfo, String ext, int nType, String sSplitWtInfo)
	{
		tdxV2JyUserInfo tdxV2JyUserInfo =tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if (tdxV2JyUserInfo==null)
		{
			return -1;
		}

		tdxV2ReqParam req;
        // nType 0 uses the no-argument factory; any other value is passed on to the typed factory.
        if(nType==0)
		{
			req =CreateFixInfoReqParam();
		}
        else
		{
			req =CreateFixInfoReqParam(nType);
		}

		// -1 means no current user or no parameter set; otherwise the result of SendReq is
		// returned.
		if (req==null)
		{
			return -1;
		}


		//设置请求的关键字
		req.SetParam(140,sCode);	//		证券代码	C12
		req.SetParam(145,sPrice);	//	145	委托价格	N.3
		req.SetParam(144,sCount);	//		委托数量	N
		req.SetParam(130,nSaleFlag);	//	130	买卖标志	N	0=买入  1=卖出
		req.SetParam(133,FixInfo);	//	133	价格数量类别	N	0＝限价  1-5  深市的五档价
		req.SetParam(166,bk126);	//	166	业务类型	N,

		// Field 1227 is sent only when split-order info is non-empty.
		if(sSplitWtInfo!=null && !sSplitWtInfo.isEmpty()) {
			req.SetParam(1227,sSplitWtInfo);
		}

		// ext must be a JSON object string; each key becomes a field name and its value is sent as
		// a string. Malformed JSON only prints a stack trace, and the request is still sent
		// without extensions.
		if(ext!=null && (!ext.isEmpty())) {

			try {
				JSONObject jsonObject = new JSONObject(ext);
				if (jsonObject.length() > 0) {

					//逐个取出扩展字段
					Iterator iterator = null;
					iterator = jsonObject.keys();
					//获取KEY信息
					while (iterator.hasNext()) {
						String strKey = iterator.next().toString();
						String strValue = jsonObject.optString(strKey);

						if(strKey!=null && strKey.contains("F"))
						{
							// replace strips every "F", e.g. key "F120" becomes "120" and "F1F2"
							// becomes "12".
							strKey = strKey.replace("F","");
						}
						req.SetParam(strKey,strValue);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Sent as function 202 under the name "gpwt_202", which is the name OnRecTqlData checks
		// for the reply.
		return tdxJyTCFullReq.SendReq(this, tdxV2JyUserInfo.mstrSessionName, 202, "gpwt_202", req);
	}


	public int ReqGzhgJskms110(String sCode,String sPrice,String sCount,int isale,int bk126,int FixInfo)
	{
		// Uses nType 0, so the no-argument parameter factory is used.
		return ReqGzhgJskms110(sCode,sPrice,sCount,isale,bk126,FixInfo,0);
	}

	public int ReqGzhgJskms110(String sCode,String sPrice,String sCount,int isale,int bk126,int FixInfo,int nType)
	{
		tdxV2JyUserInfo tdxV2JyUserInfo =tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if (tdxV2JyUserInfo==null)
		{
			return -1;
		}

		tdxV2ReqParam req;
		if(nType==0)
		{
			req =CreateFixInfoReqParam();
		}
		else
		{
			req =CreateFixInfoReqParam(nType);
		}

		if (req==null)
		{
			return -1;
		}


		//设置请求的关键字
		req.SetParam(130,isale);	//	130	买卖标志	N	0=买入  1=卖出
		// Field 166 carries the business type passed in bk126.
		req.SetParam(166,bk126);
		// This request puts FixInfo in 514, the price in 301 and the quantity in 949, rather than
		// the 133, 145 and 144 used by the 202 request.
		req.SetParam(514,FixInfo);
		req.SetParam(140,sCode);	//		证券代码	C12
		req.SetParam(301,sPrice);
		req.SetParam(949,sCount);

		// Sent as function 110 named "jskms_110", with no extension or split-order fields.
		return tdxJyTCFullReq.SendReq(this, tdxV2JyUserInfo.mstrSessionName, 110, "jskms_110", req);
	}
}
