package com.syvitix.JyViewV4;
import android.os.Handler;
import android.text.TextUtils;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.JyViewV3.V2JyWtBaseViewPt;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxAdjustEdit;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.jyViewV2.CfgDefine.tdxScinfo2;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.text.DecimalFormat;

public class V4JyPtWtView extends V2JyWtBaseViewPt {
	
	private tdxJyWtView2ClickListener mJyWtViewClickListener;
	private V4JyWtViewCtroller mJyWtViewCtroller;

	private tdxBjfsMan.tdxBjfs mWtTdxBjfs;
	private int    mTdxMmbz;                  //买卖方向
	private int    mbIsBuy;
	
	private tdxAdjustEdit mEditWtJg;  //  委托价格
	private tdxAdjustEdit mEditAWtSl; //  委托数量
	private tdxZdyTextView mEditGpdm;  //  证券代码

	//委托
	private boolean   mQuickJwFlag;	       //快捷交易委托标志
	private int       mPtJySellKmQunry;           //普通交易 卖出前是否需要查询可卖数量
	private int       mSHGZBddw;          // 沪A可转债报单否可以0.1张单位报单
	private int       mSZGZBddw;          // 深A可转债报单否可以0.1张单位报单
	private int       mSHKmsl;            // 沪A可转债申报数量 0-份 1-张
	private int		  mSZKmsl;            // 深圳可转债申报数量 0-份 1-张
	private int       mGzHgFlag;

	private tdxScinfo2 mScInfo2;

	public interface tdxJyWtView2ClickListener
	{
		//信息返回点击回调函数
		public void onClickGGInfoBack();
	}

	//切换股东代码后重新查询可买卖数量
	@Override
	public void switchGddm110(int i)
	{
		String szJsCx = "gfcx_1114_1";
		if( mHostType==1 )
		{
			if( mTdxMmbz==16 )
			{
				if( mPtJySellKmQunry==0 )
				{
					// An argument of 1 selects the "_1" query key, and any other value uses the
					// plain key.
					String szJsCxKey = i != 1 ? "gfcx_1114" : szJsCx;
					mJyWtViewCtroller.ReqJsCx(1114, szJsCxKey, null, 1);
				}
				else
				{
					mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, mszCxjg110, mTdxMmbz, -1, 1);
				}
			}
			else
			{
				mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, mszCxjg110, mTdxMmbz, -1, 1);
			}
		}
		else
		{
			if( mScInfo2.mGzbz==3 )
			{
				if( mbIsBuy==0 )
				{
					// For repo-type securities (mGzbz 3) the direction flag passed is the inverse
					// of mGzHgFlag when buying and equal to it when selling. The function returns
					// afterwards so the ordinary quantity query below is skipped.
					int nHgFlag = mGzHgFlag == 1 ? 0 : 1;
					mJyWtViewCtroller.ReqGzhgJskms110(mstrZqdm, mszKyzj, mszCxjg110, nHgFlag, 0, 0, 1);
				}
				else
				{
					int nHgFlag = mGzHgFlag == 1 ? 1 : 0;
					mJyWtViewCtroller.ReqGzhgJskms110(mstrZqdm, mszKyzj, mszCxjg110, nHgFlag, -1, 0, 1);
				}
				return;
			}
			if( mbIsBuy==0 )
			{
				mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, mszCxjg110, mTdxMmbz, mWtTdxBjfs.mBjfsNo, 1);
			}
			else if( mPtJySellKmQunry==0 )
			{
				String szJsCxKey = i != 1 ? "gfcx_1114" : szJsCx;
				// Unlike the host-type-1 branch, this overload is called without the trailing 1.
				mJyWtViewCtroller.ReqJsCx(1114, szJsCxKey, null);
			}
			else
			{
				mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, mszCxjg110, mTdxMmbz, mWtTdxBjfs.mBjfsNo, 1);
			}
		}
	}

	@Override
	public void BtnWtSubmitBack(String szCode, String szMsg)
	{
		// This rejection is shown as a specific dialog, and the return skips the base class
		// callback.
		if( !TextUtils.isEmpty(szCode) && szCode.equalsIgnoreCase("gpwt_202") && !TextUtils.isEmpty(szMsg)
				&& szMsg.contains("客户必须有F权限才能做沪伦通") )
		{
			tdxMessageBox(18,"提示",szMsg,"确定",null);
			return;
		}
		if( mQuickJwFlag )
		{
			showQuickJySubmitFeekBackDialog(szMsg, false);
		}
		else
		{
			tdxMessageBox(szMsg);
		}
		// The base handler runs after the local message has been shown.
		super.BtnWtSubmitBack(szCode, szMsg);
	}

	public void SetTdxJyWtView2ClickListener(tdxJyWtView2ClickListener listener)
	{
		mJyWtViewClickListener = listener;
	}

	//点击回车   是否弹出确认框
	public String ClickEnter(boolean bZt , boolean isShowTs){
		String mWtJgStr = mEditWtJg.getText().toString().trim();
		String strtemp2 = mEditAWtSl.getText().toString().trim();
		//判断代码是否有效
		if( mEditGpdm.getText() == null )
		{
			ToastTs("请输入股票代码");
			return "";
		}
		String strtemp1 = mEditGpdm.getText().toString().trim();
		if( (strtemp1.length()==0) || (strtemp1.equals("请输入代码")) )
		{
			ToastTs("请输入股票代码");
			return "";
		}
		if( mWtJgStr.length()==0 )
		{
			ToastTs("请输入委托价格");
			return "";
		}
		if( strtemp2.length()==0 )
		{
			ToastTs("请输入委托数量");
			return "";
		}
		// The positive-price check applies only to 报价方式 0 (limit). Other quote modes may carry a
		// price text that is not a number.
		if( mWtTdxBjfs.mBjfsNo==0 )
		{
			try
			{
				double dTemp = Double.parseDouble(mWtJgStr);
				if( dTemp<0.0001 )
				{
					tdxMessageBox("输入的交易价格无效");
					return "";
				}
			}
			catch( Exception e )
			{
				tdxMessageBox("输入的交易价格无效");
				e.printStackTrace();
				return "";
			}
		}

		//科创板价格判断
		if(!TextUtils.isEmpty(mstrZqdm)) {
			if (mKcbcpFlag) {
				try {
					float fTemp = tdxTransfersDataTypeUtil.GetParseFloat(mWtJgStr).floatValue();
					if (fTemp < 0.0001) {
						tdxMessageBox("输入的交易价格无效");
						return "";
					}
				} catch (Exception e) {
					tdxMessageBox("输入的交易价格无效");
					e.printStackTrace();
					return "";
				}
			}
		}

		////////////////////////委托数量判断
		if(strtemp2!=null && !strtemp2.isEmpty())
		{
			try
			{
				double WTSL = tdxTransfersDataTypeUtil.GetParseDouble(strtemp2);
				// The quantity is truncated to int before the check, so 0.5 is rejected as zero.
				if(((int)WTSL) <= 0)
				{
					ToastTs("委托数量必须大于0,请重新输入");
					if(mEditAWtSl != null)
					{
						mEditAWtSl.setText("");
					}
					return "";
				}
			}
			catch( Exception e )
			{
				ToastTs("委托数量异常,请重新输入");
				if(mEditAWtSl != null)
				{
					mEditAWtSl.setText("");
				}
				return "";
			}
		}
		//弹出风险提示
		if( mTsfxOpen==1 && mbIsBuy==0 && isShowTs )
		{
			if( mTstsXxfs==1 )
			{
				//未签约时提示签约开通
				if( mCheckRiskFlag==2 )
				{
					// Trade config TSFXXYQS 0 means the sign-up dialog blocks. Any other value
					// falls through to the checks below, which do not handle flag 2 and so reach
					// the warning branch.
					int tsfxxyqs = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "TSFXXYQS", 0);
					if (tsfxxyqs == 0)
					{
						tdxMessageBox(12,"提示",mstrCheckRisk,"取消","签约开通");
						return "";
					}
				}

				if( mCheckRiskFlag==1 || mCheckRiskFlag==3 )
				{
					tdxMessageBox(13,"提示",mstrCheckRisk,"确定","取消");
					return "";
				}
				else if( mCheckRiskFlag==0 )
				{
					if( mstrCheckRisk!=null )
					{
						if( mstrCheckRisk.length()>0 )
							mQueryHqGpdmHandler.sendEmptyMessageDelayed(2, 100); //延时处理风险提示
					}
				}
				else
				{
					//弹出警告
					if( mstrCheckRisk!=null )
					{
						if( mstrCheckRisk.length()>0 )
						{
							tdxMessageBox(mstrCheckRisk);
							return "";
						}
					}
				}
			}
			else
			{
				//风险未处理--不可以操作
				if( mCheckRiskFlag==2 || mCheckRiskFlag==4 )
				{
					tdxMessageBox(mstrCheckRisk);
					return "";
				}
			}
		}

		String msTSSM = "如果股东代码有误，请选择正确的股东代码。\r\n";

		if( mWtTdxBjfs.mBjfsNo==0 )//限价委托
		{
			//高于涨停价，低于跌停价有提示
			if (mScInfo2.isValidate() && (mScInfo2.mGzbz == -1))
			{
				try
				{
					// Any unparsable limit price here aborts only the limit-up/limit-down
					// warnings, not the order.
					float fztjg = Float.parseFloat(mszZtjg);
					float fdtjg = Float.parseFloat(mszDtjg);
					if( fztjg<Float.parseFloat(mWtJgStr) && fztjg>0.0001f )
					{
						msTSSM = msTSSM+"委托价格高于涨停价，交易可能不成功。";
						// The expiry note is appended to the price text. If the first check
						// matched, the second Float.parseFloat on this text throws and is caught,
						// so at most one warning is added.
						mWtJgStr = mWtJgStr +" " + szJgExpToast;
					}

					if( Float.parseFloat(mWtJgStr)<fdtjg && fdtjg>0.0001f )
					{
						msTSSM = msTSSM+"委托价格低于跌停价，交易可能不成功。";
						mWtJgStr = mWtJgStr +" " + szJgExpToast;
					}
				}
				catch( NumberFormatException ex )
				{
					ex.printStackTrace();
				}
			}
		}

		// 操作类别
		String sCzlb = "";
		if( mTdxMmbz==0 )
		{
			sCzlb = "限价买入";
		}
		else if( mTdxMmbz==1 )
		{
			sCzlb = "限价卖出";
		}
		else if (mTdxMmbz == 67)
		{
			sCzlb = "市价买入";
		}
		else if (mTdxMmbz == 68)
		{
			sCzlb = "市价卖出";
		}
		else if( mTdxMmbz==69 )
		{
			sCzlb = "融资买入";
		}
		else if( mTdxMmbz==15 )
		{
			sCzlb = "担保品买入";
		}
		else if( mTdxMmbz==70 )
		{
			sCzlb = "融券卖出";
		}
		else if( mTdxMmbz==16 )
		{
			sCzlb = "担保品卖出";
		}
		else if (mTdxMmbz == 23)
		{
			sCzlb = "专项融资买入";
		}
		else if (mTdxMmbz == 24)
		{
			sCzlb = "专项融券卖出";
		}
		else
		{
			sCzlb = "ERR!";
		}

		// For host type 0 the label computed above from mTdxMmbz is replaced by one based only on
		// mbIsBuy and the repo flag.
		if (mHostType == 0)
		{
			if (mbIsBuy == 0)
			{
				sCzlb = mScInfo2.mGzbz == 3 ? "融资" : "买入";
			}
			else
			{
				sCzlb = mScInfo2.mGzbz == 3 ? "融券" : "卖出";
			}
		}

		String szJldw = "";
		if( mScInfo2.isValidate()  )
		{
			szJldw = mScInfo2.mstrJldw;
		}

		String szSlCn = "";
		if( mJyQrkSlCn!=0 )
			szSlCn = " ( "+cnUpperCaser(strtemp2)+szJldw+" )";//大写

		//操作类别、证券代码、委托价格、委托数量、报价方式
		String sDetail = "操作类别：\r\r"+sCzlb
				+"\r\n\r\n证券代码：\r\r"+mstrZqmc+"  "+mstrZqdm
				+"\r\n\r\n委托价格：\r\r"+mWtJgStr
				+"\r\n\r\n委托数量：\r\r"+strtemp2+szJldw+szSlCn
				+"\r\n\r\n报价方式：\r\r"+mWtTdxBjfs.mstrBjfsDes
				+"\r\n\r\n"+msTSSM;

		// The dialog is shown only when bZt is true. The detail text is returned either way.
		if( bZt )
		{
			ShowViewEditDialog("请确认以下信息", sDetail,"取消","确认");
		}
		return  sDetail;
	}

	public DecimalFormat GetFormatGzDataXsws(int Xsws)
	{
		if(Xsws==2)
		{
			return new DecimalFormat("###.00");
		}
		else if(Xsws==3)
		{
			return new DecimalFormat("###.000");
		}
		// Any scale other than 2 falls back to three decimals. The "###" prefix gives no leading
		// zero, e.g. 0.5 formats as ".500".
		return new DecimalFormat("###.000");
	}

	//返回快捷交易标志
	public Boolean OnIsQuickJy()
	{
		return mQuickJwFlag;
	}

	@Override
	public void OnWtjy() {
		OnWtjy(0, null);
	}

	private Handler mQueryHqGpdmHandler;

	private String mstrCheckRisk;    //风险提示语
	private String mstrZqdm;		//证券代码
	private String mstrZqmc;		//证券名称

	private String mszZtjg;		//涨停价
	private String mszDtjg;		//跌停价
	private String mszCxjg110;
	private String mszKyzj;		//可用资金

	private int    mCheckRiskFlag;            //风险提示状态
	private int    mTsfxOpen;                 //风险提示是否开通 0-未开通 1-开通

	private  int mTstsXxfs;                    // 提示形式

	private String mKmsl;                   //可卖数量

	private boolean mKcbcpFlag = false;           //当前证券为科创板

	/**
	 * Converts a convertible-bond quantity between 份 and 张 by market and unit flags, e.g. 2000 份
	 * with unit flag 1 gives 200 张, and 20 张 with unit flag 0 gives 200. It only writes mKmsl for
	 * host type 0 and mGzbz other than -1, otherwise it returns the previous mKmsl unchanged.
	 */
	private String exchangeableBase(String wtsl) {
		if(mHostType == 0 ){
			if(mScInfo2.mGzbz != -1) {
				if(mScInfo2.mSc == 1) {//沪市
					if(mSHKmsl == 1) {//沪市--输入的是张数
						if(mSHGZBddw == 1) {//数量单位(1张/10张)
							mKmsl = wtsl;
						}else if(mSHGZBddw ==0) {//10张
							try {
								// Integer.valueOf rejects decimals and blanks, so any such input
								// yields "0" rather than an error.
								mKmsl = ""+Integer.valueOf(wtsl)*10;
							}
							catch(Exception e)
							{
								mKmsl = "0";
							}
						}
					}else if(mSHKmsl == 0) {//沪市--输入的是份数
						if(mSHGZBddw == 1) {//数量单位(1张/10张): 10份--1张；2000份--200张
							try {
								// Integer division truncates, e.g. 15 份 becomes 1 张.
								mKmsl = ""+Integer.valueOf(wtsl)/10;
							}
							catch(Exception e)
							{
								mKmsl = "0";
							}
						}else if(mSHGZBddw ==0) {
							mKmsl = wtsl;
						}
					}
				}
				// This is a separate if, not else-if, so a market code of 1 skips it. Codes other
				// than 0 and 1 leave mKmsl untouched.
				if(mScInfo2.mSc == 0) {//深市
					if(mSZKmsl == 1) {//深市--输入的是张数
						if(mSZGZBddw == 1) {//数量单位(1张/10张)
							mKmsl = wtsl;
						}else if(mSZGZBddw ==0) {//10张
							try {
								mKmsl = ""+Integer.valueOf(wtsl)*10;
							}
							catch(Exception e)
							{
								mKmsl = "0";
							}
						}
					}else if(mSZKmsl == 0) {//深市--输入的是份数
						if(mSZGZBddw == 1) {//数量单位(1张/10张): 10份--1张；2000份--200张
							try {
								mKmsl = ""+Integer.valueOf(wtsl)/10;
							}
							catch(Exception e)
							{
								mKmsl = "0";
							}
						}else if(mSZGZBddw ==0) {
							mKmsl = wtsl;
						}
					}
				}
			}
		}
		return mKmsl;

	}

}
