/*
 * Builds and sends the credit cash-repayment requests and routes their replies to the view and a
 * listener. onBtnOkClick sends request 202 (mark "xjhk202") and then shows a loading dialog, and
 * ReqXyXjhk_110 sends request 110 (mark "xjhk") carrying the serial number stored by SetMszLsh.
 * Both fill the fixed-info parameter from CreateFixInfoReqParam. mIsHyhk and the run tag
 * "TM_ZXXJHK" decide which fields are set. OnRecTqlData closes the dialog and shows the error on
 * failure; otherwise it hands the reply to the view, and for "xjhk" replies also to the listener
 * set by setViewListener.
 */
package com.syvitix.jyViewV2;

import android.content.Context;

import com.syvitix.javaControl.tdxLog;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

public class V2JyXyXjhkCtroller extends V2JyBaseViewCtroller
{
	private V2JyXyXjhkView.OnJyXyXjhkViewListener mListen;
	/**
	 * Serial number from SetMszLsh; ReqXyXjhk_110 sends it in fields 510 and 146 only when mIsHyhk
	 * is true.
	 */
	private String mMsLsh = "";
	/**
	 * When true, both request builders add extra fields taken from the view, and onBtnOkClick
	 * reads the quantity from the view instead of its argument.
	 */
	private boolean mIsHyhk = false;
	private static final int INFOTYPE_HKJE = 2;				// 还款金额类型
	private static final String FLAG_XJHK202 = "xjhk202";	// 信用现金还款--还款请求标识
	private static final String FLAG_XJHKWPCCX = "xjhk_wpccx";
	private static final String FLAG_XYXJHK = "xjhk";		// 信用现金还款--完偿查询
	/**
	 * Trade setting "HYWTRQ" for the current broker id, default 0; a value of 1 makes the 202
	 * request also carry field 142 from view slot 6.
	 */
	private int mCfgHywtrq;
	
	public V2JyXyXjhkCtroller(Context context)
	{
		super(context);
		// Read once here, so a later change to the setting does not reach an existing controller.
		mCfgHywtrq = myApp.GetTradeCfgIntTradeBase(tdxJyInfo.mTdxJyInfoMan.GetCurQsID(), "HYWTRQ", 0);
	}
	
	public void SetMszLsh(String Lsh)
	{
		mMsLsh = Lsh;
	}
	
	public void SetIsHyhk(Boolean ishyhk)
	{
		mIsHyhk = ishyhk;
	}
	
	/***********************************************************
	 * 	函数介绍：	“确定”按钮点击事件
	 * 	输入参数：	wtsl:委托数量，szRuntag:运行标识
	 * 	返回值：	无返回值
	 * 	备注信息：	
	 * ********************************************************/
	public void onBtnOkClick(String wtsl,String szRuntag)
	{
		// The quantity comes from view slot 3 when mIsHyhk is set; otherwise the caller's wtsl is
		// used.
		if(mIsHyhk)
		{
			ReqXyXjhk_202(mV2JyView.GetJavaViewInfo(3),szRuntag);
		}else {
			ReqXyXjhk_202(wtsl,szRuntag);
		}

		// The dialog opens after the send; OnRecTqlData closes it when the reply carries an error.
		showLoadingDialog(myApp.ConvertJT2FT("正在委托中,请稍后..."));
		super.onBtnOkClick();
	}
	
	/***********************************************************
	 * 	函数介绍：	信用现金还款请求
	 * 	输入参数：	wtsl:委托数量，szRuntag:运行标识
	 * 	返回值：	请求结果
	 * 	备注信息：	
	 * ********************************************************/
	private int ReqXyXjhk_202(String wtsl, String szRuntag) 
	{
		// The buy/sell flag is fixed to "75", the security code comes from view slot 5 and the
		// unit is "0".
		return ReqXyXjhkView(this,tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), FLAG_XJHK202,
				CreateFixInfoReqParam(), String.valueOf(75),mV2JyView.GetJavaViewInfo(5),"0",wtsl,szRuntag);
	}
	
	
	/************************************************************************
	 *  函数介绍：	信用现金还款请求
	 *  输入参数：	objRec:本类对象,用于回调，szSessionName:交易通道名称
	 *  strSendMark:发送标识，theFixReqParam:固定信息，mmbz:买卖标志
	 *  zqdm:证券代码, jydw:交易单位 ,wtsl:委托数量
	 *  返回值：		请求结果，固定信息为空时返回-1
	 *  备注信息：	
	 ************************************************************************/
	private int ReqXyXjhkView(Object objRec, String szSessionName, String strSendMark, tdxV2ReqParam theFixReqParam, 
			String mmbz, String zqdm, String jydw,String wtsl,String szRuntag)
	{
		int nRet = -1;
		// A null fixed-info parameter sends nothing and returns -1.
		if(theFixReqParam!=null)
		{
			// For "TM_ZXXJHK", fields 110 and 130 get "7" and "35", and the passed mmbz is
			// ignored.
			if(szRuntag.equals("TM_ZXXJHK"))
			{
				theFixReqParam.SetParam(110, "7");
				theFixReqParam.SetParam(130, "35");
			}
			else
			{
				theFixReqParam.SetParam(110, "N"); //定位类型，委托必填
				theFixReqParam.SetParam(130, mmbz);
			}
			if (mIsHyhk)	// 判断是否还款
			{
				theFixReqParam.SetParam(140, zqdm);//证券代码，委托必填
				theFixReqParam.SetParam(166, 0);//委托方式，委托必填
				theFixReqParam.SetParam(146, mV2JyView.GetJavaViewInfo(4));//委托编号
				if (mCfgHywtrq == 1) 	// 配置要求时传送委托日期
					theFixReqParam.SetParam(142, mV2JyView.GetJavaViewInfo(6));
				theFixReqParam.SetParam(173,  tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo().mGdInfo.mstrXwdm);
			}
			// The price is always "0.00"; only unit and quantity vary between calls.
			theFixReqParam.SetParam(145, "0.00");	// 委托价格
			theFixReqParam.SetParam(133, jydw);	// 交易单位
			theFixReqParam.SetParam(144, wtsl);	// 委托数量
			nRet = tdxJySendJSON.sendReq(objRec, szSessionName, 202, strSendMark, theFixReqParam);
		}
		
		return nRet;
	}
	
		
	/***********************************************************
	 *	函数介绍：	交易数据接收回调函数
	 *	输入参数：	szSessionName:交易通道名称
	 *	szTqlName:TQL名称
	 *	nErrFlag:0：成功，非0：失败
	 *	szResult:结果值，失败时是错误信息
	 *	strSendMark:发送标识
	 * 	theJIXComm:JIXComm对象
	 *	返回值：
	 *	备注信息：
	 ***********************************************************/
	@Override
	public void OnRecTqlData(String szSessionName, String szTqlName, int nErrFlag, String szResult, String szSendMark, JIXCommon theJIXComm)
	{
		tdxLog.d("TAG", "=现金==szSendMark===" + szSendMark);
		tdxLog.d("TAG", "===szResult===" + szResult);
		// The 202 reply reaches the view as "FLAG_RECEWT" before the error checks, so the view
		// gets it even on failure.
		if(szSendMark.equals(FLAG_XJHK202))
			mV2JyView.SetViewInfo("FLAG_RECEWT", theJIXComm);
		if (nErrFlag != 0)
		{
			dissmissDialog();
			mV2JyView.tdxMessageBox(szResult);
		} else {
			int nReturnNo = theJIXComm.GetReturnNo();
			if (nReturnNo != 0) //委托错误
			{
				dissmissDialog();
				mV2JyView.tdxMessageBox(theJIXComm.GetErrmsg());
			}
			else
			{
				// Case-insensitive match on the 110 request's mark; the listener from
				// setViewListener must be set by then, since mListen is called directly with the
				// values of items 301 and 201.
				if(szSendMark.equalsIgnoreCase("xjhk"))
				{
					if(mIsHyhk)
					{
						mListen.XjhkViewListener(theJIXComm.GetItemValueFromID(301),
								theJIXComm.GetItemValueFromID(201));
					}else {
						mListen.XjhkViewListener(theJIXComm.GetItemValueFromID(301),
								theJIXComm.GetItemValueFromID(201));
					}
				}
				// Every successful reply is also passed to the view under its own send mark.
				mV2JyView.SetViewInfo(szSendMark, theJIXComm);
			}
		}
	}
	
	/*******************************************************************
	 * 函数介绍：	完偿查询请求
	 * 输入参数：	szRunTag:运行标识
	 * 返回值：		请求结果
	 * 备注信息：	
	 *******************************************************************/
	public int ReqXyXjhk_110(String szRunTag)
	{
		// Sends trade mode 0, merge flag "0" and the stored serial number.
		return ReqJyXyXjhkView(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), FLAG_XYXJHK,
                CreateFixInfoReqParam(), String.valueOf(75), 0,	// 委托方式设为0
				String.valueOf(0), mMsLsh,szRunTag);
	}
	
	
	/************************************************************************
	 * 函数介绍：	完偿查询请求
	 * 输入参数：	objRec:本类对象,用于回调，szSessionName:交易通道名称
	 * strSendMark:发送标识，theFixReqParam:固定信息，mmbz:买卖标志
	 * wtfs:委托方式，tbbz:逐笔合并标志, wtbh:委托编号
	 * 返回值：		请求结果，固定信息为空时返回-1
	 * 备注信息：	
	 ************************************************************************/
	private int ReqJyXyXjhkView(Object objRec, String szSessionName, String strSendMark, tdxV2ReqParam theFixReqParam, 
			String mmbz, int wtfs, String tbbz, String wtbh,String szRuntag)
	{
		int nRet = -1;
		if(theFixReqParam!=null)
		{
			if(mIsHyhk)
			{
				theFixReqParam.SetParam(110, "7");				// 定位类型，委托必填
				theFixReqParam.SetParam(510, mMsLsh); 	// 客户流水号必填
			}else 	
				theFixReqParam.SetParam(110, "N");			// 定位类型，委托必填
			// This check runs after the mIsHyhk branch, so for "TM_ZXXJHK" field 110 ends up "7"
			// whatever mIsHyhk is.
			if(szRuntag.equals("TM_ZXXJHK"))
			{
				theFixReqParam.SetParam(130, "35");
				theFixReqParam.SetParam(110, "7"); 
			}
			else
			{
				theFixReqParam.SetParam(130, mmbz);		// 买卖标志，委托必填
			}
			theFixReqParam.SetParam(166, wtfs);			// 委托方式，委托必填
			theFixReqParam.SetParam(514, tbbz);			// 逐笔合并，委托必填
			if(mIsHyhk){							// 判断是否还款
				theFixReqParam.SetParam(146, mMsLsh); 	// 委托编号，委托必填
			}
			nRet = tdxJySendJSON.sendReq(objRec, szSessionName, 110, strSendMark, theFixReqParam);
		}
		
		return nRet;
	}
	
	/***********************************************************************
	 * 	函数介绍：	设置回调，获取相关参数
	 * 	输入参数：	listener	回调监听
	 * 	返回值：	无返回值
	 * 	备注信息：	
	 ***********************************************************************/
	public void setViewListener(V2JyXyXjhkView.OnJyXyXjhkViewListener listener)
	{
		mListen = listener;
	}
}
