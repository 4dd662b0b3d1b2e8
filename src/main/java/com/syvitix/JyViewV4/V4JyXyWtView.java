package com.syvitix.JyViewV4;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxGuideView;
import com.syvitix.JyViewV3.V2JyWtBaseView2;
import com.syvitix.JyViewV3.V2JyWtBaseViewXy;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxAdjustEdit;
import com.syvitix.javaControl.tdxJywtGgInfo2;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.jyViewV2.CfgDefine.tdxScinfo2;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import java.util.ArrayList;

/**
 * 信用交易
 * */
public class V4JyXyWtView extends V2JyWtBaseViewXy {
	private tdxJyWtView2ClickListener mJyWtViewClickListener;
	private V4JyWtViewXyCtroller mJyWtViewCtroller;
	private final int ID_EDITWTJG = 10;
	/**
	 * Value 14 also equals DIALOG_TYPE_WTJY_QUCIK_FXTS; the two belong to different id spaces and
	 * must not be compared with each other.
	 */
	private final int ID_EDITWTDM = 14;

	private final int ID_LAYOUTGUIDE = 15;

	protected tdxGuideView mGuideBottomView = null;
	protected tdxGuideView.MyAdpterListener mGuideAdpter = null;
	protected ArrayList<UIViewBase> mListView = null;
	private boolean mQuickJwFlag = false;

	private static final int DIALOG_TYPE_WTJY_FXTS = 13;

	private static final int DIALOG_TYPE_WTJY_QUCIK_FXTS = 14;//快捷委托提示

	private static final int DIALOG_TYPE_WTJY_TSFXTOAST = 12;

	private static final int DIALOG_TYPE_WTJY_TSFXTOAST1 = 15;

	private static final int DIALOG_TYPE_WTJY_HGZKTS_TOAST = 17;

	private static final int DIALOG_TYPE_WTJY_BTN_OK = 16;

	private static final int DIALOG_TYPE_WTJY_BTN_DBPMC_CHECKRISK = 18;//担保品卖出风险检查

	private tdxQuickExitListener mtdxQuickExitListener = null;

	private static final int TSFXCHECK0 = 2;//委托风险提示检查

	private static final int TSFXCHECK1 = 3;

	private static final int V2JYVIEW_EDITWTSL = 11;//委托数量输入框

	private static final int YGJPOPWIN = 4;

	private static final int FUNC_XYRZRQ = 0; //融资融券
	private static final int FUNC_XYDBPWT = 1; //信用担保品委托
	private final String TOAST_GPDM = "请输入代码";

	private int mbIsBuy = 0;//买卖标志
	private int mTdxMmbz = 0;
	private tdxBjfsMan.tdxBjfs mWtTdxBjfs = null;//委托报价方式
	private boolean mbRzrqFlag = true;
	private V4JyWtViewXyCtroller.tdxRzrq mWtTdxRzrq = null;
	private tdxAdjustEdit mEditWtJg = null;//委托价格控件
	private tdxAdjustEdit mEditAWtSl = null;//委托数量控件
	private tdxZdyTextView mCommBjfs = null;//报价方式
	private tdxLabel mLabelWtjg = null;//委托价格文本

	private tdxJywtGgInfo2 mJyWtGgInfo2 = null; //公告信息

	private String mstrZqdm = "";   	//证券代码
	private String mstrZqmc = "";		//证券名称
	private int mSetCode = -1;
	private String mszZtjg = "0.0";	//涨停价格
	private String mszDtjg = "0.0"; 	//跌停价格
	private String mszCxjg110 = "";
	private String mszKyzj = "0.0";	//可用资金
	private String SJWT = "市价委托";

	private boolean mbLockJy = false;

	private tdxZdyTextView mTxtKy = null;//可用
	private tdxZdyTextView mTxtKm = null;//可卖
	private tdxZdyTextView mLabelKm = null;//可卖
	private tdxZdyTextView mLabelKy = null;//可用
	private int mstrJydw = 0;//交易单位
	private String  mstrCheckRisk = "";//记录检查风险信息
	private int mCheckRiskFlag = 0;//检查风险标志

	private tdxZdyTextView mTextGpmc = null;// 股票名称
	private tdxZdyTextView mEditGpdm = null;
	private tdxZdyTextView mCommZkq = null;
	private LinearLayout mCcAndFstScrollViewLayout = null;

	public V4JyXyWtView(Context context) {
		super(context);
		// The controller is chosen by name here, before the fields that follow are set up.
		SetJyViewV4Ctroller("V4JyWtViewXyCtroller");
		// Replaces any scinfo object the superclass may have made, so this view keeps a fresh one.
		mScInfo2 = new tdxScinfo2();
		mbV2JyWtView2XyFlag = true;
		// Must exist before ResetJyData so a reset never meets a null list of query results.
		mGpInfoList = new ArrayList<>(); //查询代码回来的信息
		// Runs last, after the flag and containers above are in place.
		ResetJyData();
	}

	/**
	 * Returns the buy/sell flag as kept in mbIsBuy, 0 until something sets it.
	 */
	protected int GetBmbz() {
		return mbIsBuy;
	}

	/**
	 * 快速交易返回监听
	 * */
	public interface tdxQuickExitListener
	{
		public void onQuickExit();
	}

	/**
	 * 公告信息返回监听
	 */
	public interface tdxJyWtView2ClickListener {
		void onClickGGInfoBack(); //公告信息
	}

	private String mKmsl = "";//可买数量

	private AnimatorSet mAnimSet = null;
	private View mLayout = null;

	private int mInitFunNo = 0;//初始功能号

	private String mQzQrFlag="";
	private int mTsfxOpen = 0;
	private int mTstsXxfs = 0;

	/**
	 * 301 is the starting id for the available-amount view.
	 */
	private int mKyViewID = 301;

	private int mRqmcKyShow = 0;
	//普通交易卖出是否查询可卖，默认不查询
	private int mPtJySellKmQunry = 0;
	private int mWtjyBtnOk = 0;
	private String mWtjyBtnOkPTDrWtHtml = "";
	private String mWtjyBtnOkXYDrWtHtml = "";

	private int mBjfsBtn = 0;

	//上海深圳国债限制判断值
	private int mSHGzbz = 0;//上海规则标志
	private int mSZGzbz = 0;//深圳规则标志
	private int mSHGZBddw = 0;//必担单位
	private int mSZGZBddw = 0;//必担单位
	private int mSHKmsl = 0;//可买数量
	private int mSZKmsl = 0;//可买数量
	private int mGzHgFlag = 0;	//国债回购显示界面信息的标志

	private int mQueryIPO = 0;
	private int mIsOnlyAgjy = 0;
	private int mJywtAddZxg = 0; 	//委托成功是否加入自选股

	private ArrayList<V4IpoGgInfo> mIpoGgList = null;


	/**
	 * Holds one subscription notice as strings taken as given; szZhlb stays -1 unless a value is
	 * passed.
	 */
	class V4IpoGgInfo
	{
		String szZqdm = "";
		String szZqmc = "";
		String szZgdm = "";
		String szFxJg = "";
		String szSzed = "";
		String szZdNum = "";
		String szZgNum = "";
		int szZhlb = -1;

		public V4IpoGgInfo(String szZqdm, String szZqmc, String szZgdm,
		                   String szFxJg, String szSzed, String szZdNum, String szZgNum, int szZhlb)
		{
			this.szZqdm = szZqdm;
			this.szZqmc = szZqmc;
			this.szZgdm = szZgdm;
			this.szFxJg = szFxJg;
			this.szSzed = szSzed;
			this.szZdNum = szZdNum;
			this.szZgNum = szZgNum;
			this.szZhlb = szZhlb;
		}
	}

	private int mPtJyCheckUpSdx = 0;
	private int mRzbuyJyCheckUpSdx = 0;
	private int mRqsellJyCheckUpSdx = 0;
	private int mDbpbuyJyCheckUpSdx = 0;

	private String mszGzzktsToast = "0";

 	private String mSdjyPtmrPageId = "";
	private String mSdjyDbpmrPageId = "";
	private String mSdjyRzmrPageId = "";
	private String mSdjyRqmcPageId = "";

	private int mSellAddZxg = 0;

	private int mQsid = 0;

	private int mIsXyZkq = 0;
	private int mDbpCheckRiskFlag = 0; //担保品查询风险标志
	private tdxV2JyUserInfo.XyZkqInfo mCurXyZkqInfo = null;

	private int mBuyJjKmDw = 0;
	private String mWebToPrice = "";
	private String mWebToNum = "";
	private boolean mKcbcpFlag = false;


	private ArrayList<V2JyWtBaseView2.QueryHqGpdmInfo> mGpInfoList = null; //查询代码回来的信息
	private V2JyWtBaseView2.QueryHqGpdmInfo mCurQueryHqGpdmInfo = null;

	/**
	 * Created in a field initializer, so it binds to the looper of the thread that builds the
	 * view; message handling then runs on that thread.
	 */
	private Handler mQueryHqGpdmHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what) {
				// Values 2, 3 and 4 equal TSFXCHECK0, TSFXCHECK1 and YGJPOPWIN; a sender must post
				// those constants for the matching branch to run. Other codes fall through to the
				// base handler only.
				case 4 :
					if(mEditAWtSl != null)
					{
						// Clears the error state on the quantity edit; skipped while the edit is
						// not yet created.
						mEditAWtSl.SetErrorEditText(null, -1);
					}
					break;
				case 2 :
					// Shows mstrCheckRisk as it is when the message is handled, so it must be set
					// before the message is sent; a later write changes the text shown.
					tdxMessageBox(mstrCheckRisk);
					break;
				case 3 :
					// Type 15 is DIALOG_TYPE_WTJY_TSFXTOAST1, so the yes/no answer comes back
					// under that dialog type rather than under TSFXCHECK1.
					tdxMessageBox(15, "提示", mstrCheckRisk, "是", "否");
					break;
			}
			super.handleMessage(msg);
		}
	};

	private tdxScinfo2 mScInfo2;
}
