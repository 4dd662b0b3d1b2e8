package com.syvitix.JyViewV4;
import android.os.Handler;
import android.text.TextUtils;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.JyViewV3.V2JyWtBaseView2;
import com.syvitix.JyViewV3.V2JyWtBaseViewPt;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxAdjustEdit;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.jyViewV2.CfgDefine.tdxScinfo2;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import java.util.ArrayList;

public class V4JyPtWtView extends V2JyWtBaseViewPt {

	private String  			mQzQrFlag;
	//委托信息
	private String 				mstrZqdm;				//证券代码
	private String 				mstrZqmc;				//证券名称
	private String				mstrCheckRisk;
	private tdxBjfsMan.tdxBjfs 		mWtTdxBjfs;			//报价方式
	private V4JyWtViewCtroller		mJyWtViewCtroller;
	//显示的控件
	private tdxAdjustEdit mEditWtJg;  //委托价格
	private tdxAdjustEdit mEditAWtSl;   //委托数量

	private tdxZdyTextView mEditGpdm; //股票代码
	private tdxZdyTextView mLabelKm; //可买,可卖

	//委托相关
	private int				   	mSetCode;
	private int					mbIsBuy;       //是否是买入
	private int					mTsfxOpen;
	private boolean             mQuickJwFlag;

	private boolean 				mbLockJy;    //是否锁定委托
	private int 				mCheckRiskFlag;
	//股票详情信息
	private boolean             mKcbcpFlag; //科创板产品标志
	private V2JyWtBaseView2.QueryHqGpdmInfo mCurQueryHqGpdmInfo;

	private Handler	mQueryHqGpdmHandler;

	//融资融券 start
	private boolean				mbRzrqFlag;
	private V4JyWtViewCtroller.tdxRzrq mWtTdxRzrq;			//融资融券
	//融资融券 end

	//ipo 申购 start
	private int mQueryIPO; //IPO申购标志
	private ArrayList<V4IpoGgInfo> mIpoGgList;
	//ipo 申购 end

	private int                  mIsOnlyAgjy;
	private int                  mTstsXxfs;  //提示窗显示的信息返回方式
	private tdxScinfo2 mScInfo2;

	class V4IpoGgInfo
	{
		String szZqdm ="";  //证券代码
		String szZqmc = ""; //证券名称
		String szZgdm = ""; //股东代码
		String szFxJg = "";   //发行价格
		String szSzed = ""; //可申购上限
		String szZdNum = "";
		String szZgNum = "";
		int    szZhlb = -1;

		public V4IpoGgInfo(String zqdm,String zqmc,String zgdm,String fxjg,
		String szsz,String zdnum,String zgnum,int zhlb)
		{
			this.szZqdm = zqdm;
			this.szZqmc = zqmc;
			this.szZgdm = zgdm;
			this.szFxJg = fxjg;
			this.szSzed = szsz;
			this.szZdNum = zdnum;
			this.szZgNum = zgnum;
			this.szZhlb = zhlb;
		}
	}



	//改变委托数量的提示信息
	private void changeWtslPopupWindow(String stype, String strJg)
	{
		// The order-amount popup is built only when enabled and mGzbz is negative. Type 11
		// multiplies the price field by strJg, and type 10 multiplies the quantity field. For
		// example, 2 × 500 = 1000 is shown formatted.
		if (mWtslPopupWindow > 0 )
		{
			if(mScInfo2!=null && mScInfo2.mGzbz < 0)
			{
				int nType = tdxTransfersDataTypeUtil.GetParseInt(stype);
				double value = tdxTransfersDataTypeUtil.GetParseDouble(strJg);

				if (nType == 11||nType == 10)
				{
					// A missing or non-positive factor clears the popup rather than showing 0.
					if (strJg == null || strJg.isEmpty() || value <= 0.0)
					{
						if(mEditAWtSl!=null)
							mEditAWtSl.SetErrorEditText(null, -1);
						return;
					}

					double dzslValue = 0.0;
					if(nType ==11){
						String strValue = mEditWtJg.getText().toString();
						dzslValue = tdxTransfersDataTypeUtil.GetParseDouble(strValue);
					}
					else if(nType == 10){
						String strValue = mEditAWtSl.getText().toString();
						dzslValue = tdxTransfersDataTypeUtil.GetParseDouble(strValue);
					}

					String strValue = TransfersNumberFormat(value*dzslValue);

					if(strValue == null || strValue.isEmpty()
					|| tdxTransfersDataTypeUtil.GetParseDouble(strValue) <= 0.0)
					{
						mEditAWtSl.SetErrorEditText(null, -1);
					}
					else
					{
						mEditAWtSl.SetErrorEditText(strValue, -1);
						//开始定时窗消失
						if (mQueryHqGpdmHandler != null && mYgjPopShowTime != 0)
						{
							// The old pending hide message is dropped first, so each update
							// restarts the full display time.
							mQueryHqGpdmHandler.removeMessages(4);
							mQueryHqGpdmHandler.sendEmptyMessageDelayed(4, mYgjPopShowTime);
						}
					}
				}
			}
		}
	}

	@Override
	protected void ProcessKeyBoardEnter(int nKey)
	{
		// Without quick-order mode, Enter submits normally and hides the keyboard. With it, Enter
		// opens a confirmation dialog after both fields are checked as non-empty.
		if(!mQuickJwFlag)
		{
			OnKeyInput();
			tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
		}
		else
		{
			//快捷委托确认框
			String strGdxx = mGdInfo != null ? mGdInfo.GetSdjyGdxx() : "";
			String strWtjg = mEditWtJg.getText().toString().trim();
			String strWtsl = mEditAWtSl.getText().toString().trim();
			if(strWtjg.length() == 0)
			{
				ToastTs("请输入委托价格");
				return;
			}
			if(strWtsl.length() == 0)
			{
				ToastTs("请输入委托数量");
				return;
			}
			tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("TxtOkColor");
			int nOkColor;
			String strOkTitle;
			if(mbIsBuy == 0)
			{
				nOkColor = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("Buy");
				// Host type 1 is the margin account, where the title depends on financing versus
				// collateral trading.
				strOkTitle = mHostType == 1
						? (mbRzrqFlag ? "确认融资买入" : "确认担保品买入") : "确认买入";
			}
			else
			{
				nOkColor = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("Sell");
				strOkTitle = mHostType == 1
						? (mbRzrqFlag ? "确认融券卖出" : "确认担保品卖出") : "确认卖出";
			}
			showQuickJySureDialog(strGdxx, mstrZqmc, strWtjg, mstrZqdm, strWtsl, strOkTitle, nOkColor);
		}
	}

	private void OnKeyInput()
	{
		if(!mbLockJy)
		{
			ClickEnter(true, true);
		}
		else
		{
			ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
		}
	}

//快捷交易开始

	//快捷委托确认
	@Override
	public void onQuickWtjyOK(boolean bConfirm)
	{
		// While a previous order has not come back, no new order is sent. Only the toast is shown,
		// but super.onQuickWtjyOK still runs in both branches.
		if(!mbLockJy)  //如果上次委托还未回来,不允许委托,等返回之后再操作
		{
			// Risk prompts apply only to a confirmed buy (mbIsBuy == 0) on host type 0 with risk
			// checking enabled. Each prompt that returns stops the order from being sent.
			if(mTsfxOpen== 1 && mbIsBuy == 0 && mHostType == 0 && bConfirm)
			{
				if(mTstsXxfs == 1){
					//弹窗
					if(mCheckRiskFlag == 2 )
					{
						// Flag 2 shows the signing dialog only when TSFXXYQS is 0, which is also
						// the default. Otherwise it falls through to the plain-message branch
						// below, since 2 is neither 0, 1 nor 3.
						if(tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "TSFXXYQS",0)==0)
						{
							//根据客户配置确定展示(默认展示)
							tdxMessageBox(12,"提示",mstrCheckRisk,"取消", "签约开通");
							return;
						}
					}

					if(mCheckRiskFlag==1|| mCheckRiskFlag==3)
					{
						tdxMessageBox(14,"提示",mstrCheckRisk,"确定", "取消");
						return;
					}
					else if(mCheckRiskFlag!=0)
					{
						//普通提示
						tdxMessageBox(mstrCheckRisk);
						return;
					}
					else if(mCheckRiskFlag==0)
					{
						if(mstrCheckRisk!=null&&mstrCheckRisk.length()>0)
						{
							// Flag 0 with a non-empty risk text does not block the order. It
							// queues message 2 after 100 ms and continues to OnWtjy.
							mQueryHqGpdmHandler.sendEmptyMessageDelayed(2, 100);
						}
					}
				}
				else
				{
					if(mCheckRiskFlag==2||mCheckRiskFlag==4){
						tdxMessageBox(mstrCheckRisk);
						return;
					}
				}
			}
			// Instruments whose info carries a unit and a non-negative mGzbz are refused unless
			// mIsOnlyAgjy is non-zero.
			if(mScInfo2!=null && mScInfo2.mstrJldw != null && mScInfo2.mGzbz >= 0
				&& mIsOnlyAgjy == 0)
			{
				tdxMessageBox("不支持该品种的委托");
				return;
			}
			// A code that matches an IPO entry on both code and account type is sent to the
			// new-share menu instead. A match on the code alone is not enough.
			if(mQueryIPO == 1 && mIpoGgList != null && mScInfo2 != null )
			{
				boolean bFind = false;
				String szZqdm = mEditGpdm.getText().toString().trim();
				for(int i = 0; i< mIpoGgList.size(); i++)
				{
					V4IpoGgInfo gg = mIpoGgList.get(i);
					if(gg != null && gg.szZqdm.equals(szZqdm)
						&& mScInfo2.mZhlb == gg.szZhlb)
					{
						bFind = true;
						break;
					}
				}
				if(bFind)
				{
					tdxMessageBox("新股请通过 '新股申购' 菜单进行操作");
					return;
				}
			}

			OnWtjy();
		}
		else
		{
			ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
		}

		super.onQuickWtjyOK(bConfirm);
	}

	@Override
	public void setCurGdInfo(tdxV2JyUserInfo.JyGdInfo CurGdInfo)
	{
		// A null account is ignored here, so the previous mGdInfo stays, but super still receives
		// the null.
		if(CurGdInfo != null)
		{
			mGdInfo = CurGdInfo;
		}
		super.setCurGdInfo(CurGdInfo);
	}

	//快捷交易结束
	@Override
	protected void SetFromXxpkPrice(String strPrice)
	{
		if(!mKcbcpFlag)
		{//非科创板
			// Outside the STAR board, a clicked quote price fills the field only for price mode 0.
			// The animation runs only when WTJGANIMATION is 1.
			if(mEditWtJg!=null && mWtTdxBjfs.mBjfsNo == 0)
			{
				if(strPrice != null && strPrice.length() > 0)
				{
					if(tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "WTJGANIMATION", 0) == 1)
					{
						SetPriceAnimation();
					}
					mEditWtJg.setText(strPrice);
				}
			}
		}
		else
		{//科创板
			if(mEditWtJg!=null)
			{
				// On the STAR board, modes 0 and 10 always accept the price. Other modes accept it
				// only when the quote parameter contains "1".
				if(mWtTdxBjfs.mBjfsNo == 0||mWtTdxBjfs.mBjfsNo == 10)
				{
					if(strPrice != null && strPrice.length() > 0)
					{
						mEditWtJg.setText(strPrice);
					}
				}
				else
				{
					if(mCurQueryHqGpdmInfo!=null&&!TextUtils.isEmpty(mCurQueryHqGpdmInfo.mParam)&&mCurQueryHqGpdmInfo.mParam.contains("1"))
					{
						if(strPrice != null && strPrice.length() > 0)
						{
							mEditWtJg.setText(strPrice);
						}
					}
				}
			}
		}

		super.SetFromXxpkPrice(strPrice);
	}
	@Override
	protected void SetCodeInfo(String strCode,int nSetCode, int mZhlb)
	{
		// The STAR-board flag is reset for every new code before SetWtCodeInfo runs.
		mKcbcpFlag = false;
		if(mbIsBuy == 0)
		{
			mCurDMGdInfo = "";
		}
		// Set code 0 forces ordinary trading and 1 forces margin trading. Any other value keeps
		// the current margin flag.
		if(nSetCode == 0)
			SetWtCodeInfo(strCode,false, mZhlb);
		else if(nSetCode == 1)
			SetWtCodeInfo(strCode,true, mZhlb);
		else
			SetWtCodeInfo(strCode,mbRzrqFlag, mZhlb);

		super.SetCodeInfo(strCode,nSetCode,mZhlb);
	}

	// 设置委托代码信息
	private void SetWtCodeInfo(String strCode, boolean bRzRq, int m_zhlb)
	{
		if(strCode != null)
		{
			//清理界面相关信息
			CleanViewData();

			if(mHostType == 1)
			{
				mbRzrqFlag = bRzRq;
				if(mbRzrqFlag)
				{
					if(mbIsBuy == 0)
					{
						mWtTdxRzrq = mJyWtViewCtroller.GetCurBuyTdxRzrq(0);
						// mstrRzrqNo is read back as a boolean, so the margin flag passed in is
						// replaced by whatever the chosen controller entry reports.
						// GetCur*TdxRzrq(0) is asked for when the flag came in true, (1) when
						// false.
						mbRzrqFlag = mWtTdxRzrq.mstrRzrqNo;
					}
					else
					{
						mWtTdxRzrq = mJyWtViewCtroller.GetCurSellTdxRzrq(0);
						mbRzrqFlag = mWtTdxRzrq.mstrRzrqNo;
					}
				}
				else
				{
					if(mbIsBuy == 0)
					{
						mWtTdxRzrq = mJyWtViewCtroller.GetCurBuyTdxRzrq(1);
						mbRzrqFlag = mWtTdxRzrq.mstrRzrqNo;
					}
					else
					{
						mWtTdxRzrq = mJyWtViewCtroller.GetCurSellTdxRzrq(1);
						mbRzrqFlag = mWtTdxRzrq.mstrRzrqNo;
					}
				}
			}

			mstrZqdm = strCode;

			if(mEditGpdm!=null)
				mEditGpdm.setText(mstrZqdm);

			if(mJyWtViewCtroller!=null)
			{
				// The price mode returns to the default for each new code, and mSetCode takes the
				// account type, not the market set code.
				mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();
				mSetCode = m_zhlb;
				// 股票详情请求
				mJyWtViewCtroller.ReqGghq178(mstrZqdm);
			}
		}

		// This runs even for a null code, so the labels and data are reset regardless.
		InitCtrlInfo();
		ResetJyData();
	}

	// 初始化科创板报价方式
	public void initKcbBjfs(V2JyWtBaseView2.QueryHqGpdmInfo InfoData)
	{

		if (InfoData == null)
			return;

		//1.初始化报价方式
		tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().setJyAbBjfs(InfoData.mWtfs, InfoData.mWtfssm);
		//2.设置科创板报价方式列表
		mJyWtViewCtroller.SetListCurKcbBjfs();
	}


	// 修改控件显示字样
	public void InitCtrlInfo() {
		if (mbIsBuy == 0) {
			if (mEditWtJg != null) {
				mEditWtJg.setHint("买入价");
			}
			// 设置数量
			if (mEditAWtSl != null) {
				mEditAWtSl.setHint("买入量");
			}
			if (mBtnOkBig != null) {
				//按钮文字处理
				if(mJyBtnHintTxtFlag != 0 && mTdxBaseItemInfo != null && !TextUtils.isEmpty(mTdxBaseItemInfo.mstrTitle)) {
					mBtnOkBig.setText(mTdxBaseItemInfo.mstrTitle);
				}
				else if (mHostType == 0) {
					mBtnOkBig.setText("买入");
				} else if (mHostType == 1) {
					// In margin mode, the button shows the special financing label only for
					// TM_ZXRZMR. Otherwise it shows the name from the current margin entry.
					if(mQzQrFlag != null && mQzQrFlag.equals("TM_ZXRZMR")) {
						mBtnOkBig.setText("专项融资买入");
					}
					else {
						mBtnOkBig.setText(mWtTdxRzrq.mstrRzrqName);
					}
				}
			}
			if (mLabelKm != null) {
				mLabelKm.setText("可买");
			}
		}
		else {
			if (mEditWtJg != null) {
				mEditWtJg.setHint("卖出价");
			}
			String count = "卖出量";
			if (mEditAWtSl != null) {
				mEditAWtSl.setHint(count);
			}
			if (mBtnOkBig != null) {
				if(mJyBtnHintTxtFlag != 0 && mTdxBaseItemInfo != null && !TextUtils.isEmpty(mTdxBaseItemInfo.mstrTitle)) {
					mBtnOkBig.setText(mTdxBaseItemInfo.mstrTitle);
				}
				else if (mHostType == 0) {
					mBtnOkBig.setText("卖出");
				} else if (mHostType == 1) {
					if(mQzQrFlag != null && mQzQrFlag.equals("TM_ZXRQMC")){
						mBtnOkBig.setText("专项融券卖出");
					}
					else {
						mBtnOkBig.setText(mWtTdxRzrq.mstrRzrqName);
					}
				}
			}
			if (mLabelKm != null) {
				mLabelKm.setText("可卖");
			}
		}
	}

}
