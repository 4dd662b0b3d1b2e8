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
import com.syvitix.JyViewV3.V2JyWtBaseViewPt;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxAdjustEdit;
import com.syvitix.javaControl.tdxJywtGgInfo2;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.jyViewV2.CfgDefine.tdxScinfo2;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import java.util.ArrayList;

public class V4JyPtWtView extends V2JyWtBaseViewPt
{

	private tdxBjfsMan.tdxBjfs mWtTdxBjfs = null;
	private boolean mbRzrqFlag = true;
	private V4JyWtViewCtroller.tdxRzrq mWtTdxRzrq = null;
	private int mbIsBuy = 0 ;
	private int mTdxMmbz = 0;
	/**
	 * -1 means no market code has been set yet.
	 */
	private int mSetCode = -1;
	private String mszZtjg = "0.0";
	private String mszDtjg = "0.0";
	private String mszCxjg110 = "";
	private String mszKyzj = "0.0";
	private int mstrJydw = 0;
	private String mstrCheckRisk = "";
	private int mCheckRiskFlag = 0;

	// UI
	protected tdxGuideView mGuideBottomView = null;
	protected tdxGuideView.MyAdpterListener mGuideAdpter = null;
	private LinearLayout mCcAndFstScrollViewLayout = null;
	protected ArrayList<UIViewBase> mListView = null;
	private tdxLabel mLabelWtjg = null;

	private V4JyWtViewCtroller mJyWtViewCtroller;
	private tdxJyWtView2ClickListener mJyWtViewClickListener;
	private boolean mQuickJwFlag = false;
	private tdxQuickExitListener mtdxQuickExitListener = null;

	private View mLayout = null;
	
	private final int ID_EDITWTJG = 10 ;
	private static final int V2JYVIEW_EDITWTSL = 11 ;
	private final int ID_EDITWTDM = 14 ;
	private final int ID_LAYOUTGUIDE = 15 ;
	private final String TOAST_GPDM = "\u8bf7\u8f93\u5165\u4ee3\u7801" ;
	
	private static final int FUNC_XYRZRQ = 0 ;
	private static final int FUNC_XYDBPWT = 1 ;

	private final static int DIALOG_TYPE_WTJY_TSFXTOAST = 12;
	private final static int DIALOG_TYPE_WTJY_FXTS = 13; 
	private final static int DIALOG_TYPE_WTJY_QUCIK_FXTS = 14;
	private static final int TSFXCHECK0 = 2 ;
	private final static int TSFXCHECK1 = 3 ;
	private static final int YGJPOPWIN = 4 ;
	private final static int DIALOG_TYPE_WTJY_TSFXTOAST1 = 15; 
	private final static int DIALOG_TYPE_WTJY_HGZKTS_TOAST = 17;
	private final static int DIALOG_TYPE_WTJY_HLTQX = 18 ;
	
	private final static int DIALOG_TYPE_WTJY_BTN_OK = 16 ;
	
	private String mstrZqdm = "" ;
	private String mstrZqmc = "" ;
	private String SJWT = "\u5e02\u4ef7\u59d4\u6258" ;
	private boolean mbLockJy = false ;
	private tdxZdyTextView mTxtKy = null ;
	private tdxZdyTextView mTxtKm = null ;
	private tdxZdyTextView mLabelKm = null ;
	
	private tdxZdyTextView mTextGpmc = null ;
	private tdxZdyTextView mEditGpdm = null ;
	private tdxZdyTextView mCommZkq = null ;
	private tdxZdyTextView mLabelKy = null ;
	private tdxZdyTextView mCommBjfs = null ;
	private tdxAdjustEdit mEditWtJg = null ;
	private tdxAdjustEdit mEditAWtSl = null ;

	private tdxJywtGgInfo2 mJyWtGgInfo2 = null;

	private String mKmsl = "" ;
	
	private String mSdjyPtmrPageId ="";
	private String mSdjyDbpmrPageId ="";
	private String mSdjyRzmrPageId ="";
	private String mSdjyRqmcPageId ="";
	
	private ArrayList<V4IpoGgInfo> mIpoGgList = null;

	
	private String mszGzzktsToast = "0";	
	
	private int mInitFunNo = 0;
	/**
	 * Starting view id for the available-funds view.
	 */
	private int mKyViewID = 301;
	private int mRqmcKyShow = 0;
	private int mPtJySellKmQunry = 0;
	private String mQzQrFlag = "";
	private int mTsfxOpen = 0;
	private int mTstsXxfs = 0;
	private int mWtjyBtnOk = 0;
	private String mWtjyBtnOkPTDrWtHtml = "";
	private String mWtjyBtnOkXYDrWtHtml = "";
	private int mBjfsBtn = 0;
	private int mSHGzbz = 0;
	private int mSZGzbz = 0;
	private int mSHGZBddw = 0;
	private int mSZGZBddw = 0;
	private int mSHKmsl = 0;
	private int mSZKmsl = 0;
	private int mGzHgFlag = 0;
	private int mQueryIPO = 0;
	private int mIsOnlyAgjy = 0;
	private int mJywtAddZxg = 0;

	private AnimatorSet mAnimSet = null ;
	
	private int mPtJyCheckUpSdx = 0;
	private int mRzbuyJyCheckUpSdx = 0;
    
    private int mRqsellJyCheckUpSdx = 0;
    
    private int mDbpbuyJyCheckUpSdx = 0;
    
    private int mSellAddZxg = 0;

	private int mQsid = 0;
	private int mIsXyZkq = 0;
	private tdxV2JyUserInfo.XyZkqInfo mCurXyZkqInfo = null;
	private int mBuyJjKmDw = 0;
	private String mWebToPrice = "";
	private String mWebToNum = "";
	private boolean mKcbcpFlag = false;

	// Shows risk prompts (2, 3) and clears the quantity edit's error state (4)
	private Handler mQueryHqGpdmHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what)
			{
			case 2:{
				// Shows whatever is in mstrCheckRisk when the message is handled, so that field
				// must be filled in before message 2 or 3 is sent.
				tdxMessageBox(mstrCheckRisk);
				break;
			}
			case 3:{
				// Dialog type 15 matches DIALOG_TYPE_WTJY_TSFXTOAST1, so the yes/no answer to this
				// risk prompt comes back under that type.
				tdxMessageBox(15, "\u63d0\u793a", mstrCheckRisk, "\u662f", "\u5426");
				break;
			}
			case 4:{
				// The quantity edit may not exist yet when this message arrives, so the null check
				// keeps case 4 from throwing before the view is built.
				if ( mEditAWtSl!= null )
					mEditAWtSl.SetErrorEditText(null, -1) ;
				break;
			}
			}
			// Passes every message on to the base Handler after the switch, so the cases above
			// only add behaviour for 2, 3 and 4; any other code falls through unchanged.
			super.handleMessage(msg);
		}
	};
	
	private ArrayList<V2JyWtBaseView2.QueryHqGpdmInfo> mGpInfoList = null;
	private V2JyWtBaseView2.QueryHqGpdmInfo mCurQueryHqGpdmInfo = null;

	private tdxScinfo2 mScInfo2;

	public V4JyPtWtView(Context context ) {
		super(context) ;
		// The controller has to be set before ResetJyData runs, because the reset may depend on
		// the V4 controller.
		SetJyViewV4Ctroller("V4JyWtViewCtroller") ;
		mScInfo2 = new tdxScinfo2();
		mbV2JyWtView2Flag = true ;
		// Created empty here so code that reads the quote lookup list never sees null.
		mGpInfoList = new ArrayList<>();
		// Called last so the reset starts from an allocated mGpInfoList and a fresh mScInfo2.
		ResetJyData();	
	}

	protected int GetBmbz()
	{
		// Returns the raw buy flag; it starts at 0 and is only changed by other members of this
		// class.
		return mbIsBuy;
	}

	public interface tdxQuickExitListener
	{
		void onQuickExit() ;
	}

	public interface tdxJyWtView2ClickListener
	{
		void  onClickGGInfoBack() ;
	}
	
	/**
	 * A value holder for one IPO entry, built as a whole by the constructor. The field defaults
	 * only apply to fields the constructor does not set, so they never show through.
	 */
	class V4IpoGgInfo {		
		public V4IpoGgInfo(String szZqdm, String szZqmc, String szZgdm, String szFxJg, String szSzed,
				String szZdNum, String szZgNum, int szZhlb){
			
			this.szZqdm = szZqdm;
			this.szZqmc = szZqmc;
			this.szZgdm = szZgdm;
			this.szFxJg = szFxJg;
			this.szSzed = szSzed;
			this.szZdNum = szZdNum;
			this.szZgNum = szZgNum;
			this.szZhlb = szZhlb;
		}
		
		String szZqdm = "";
		String szZqmc = "";
		String szZgdm = "";
		String szFxJg = "";
		String szSzed = "";
		String szZdNum = "";
		String szZgNum = "";
		/**
		 * -1 is the default when no account type is given.
		 */
		int szZhlb = -1;
	}

}
