/*
 * Loads a list of bank entries, lets the user pick one, and sends 904 balance queries for the
 * picked entry. ReqYhyeCx_908 or ReqYhye_922 asks for the list. onViewClick shows it for picking,
 * and onBtnOkClick checks passwords and sends the first 904 request. All replies come back through
 * OnRecTqlData, which branches on the send mark. It fills two JSONArrays kept aligned by index and
 * copies the chosen row into yhdm, yhzh, mBz and zjzh for the next request. A 904 reply can start
 * a Timer that resends once a second through mHandler, sharing mLock and mCount with the timer
 * thread.
 */
package com.syvitix.jyViewV2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.javaControl.tdxLog;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

public class V2JyYhyeCtroller extends V2JyBaseViewCtroller {
	
	/**
	 * Holds YhyeInfo objects, not JSON values; index i here matches the display string at index i
	 * in yhJsonArray.
	 */
	private JSONArray yhmcJsonArray = null;
	private JSONArray yhJsonArray = null;
	
	private static final int DLG_XZYH = 1;//选择银行
	private static final int UIJYYHYEVIEW_COMMXZYH = 2;//功能列表选择银行
	
	private static final String FLAG_YHYE = "yhye";//查询银行余额
	private static final String FLAG_YHCX = "yhcx";//查询银行代码
	private static final String FLAG_YHCX922 = "yhcx922";//查询银行代码
	private static final String FLAG_YHYEBUTTON = "yhyebutton";//银行余额
	
	private static final int MESSAGE904 = 100;//查询银行可用余额
	private static final int MESSAGEBOX = 200;
	private TimerTask mTask;
	
	private V2JyYhyeView.YhyeViewListener mYhyeViewListener = null;
	
	private String yhdm = "";//银行代码
	private String yhzh = "";//银行账号
	private String mBz = "";//币种
	private String zjzh = "";//资金账号
	/**
	 * Chooses which password fields onBtnOkClick checks: 0 none, 1 view field 1, 2 view field 2,
	 * any other value (the default -1 included) both.
	 */
	private int pdCWBT = -1;//判断传过来的类型
	/**
	 * Taken from a 904 reply and sent again only on repeat requests with nFlag 1.
	 */
	private String mLsh = "";//流水号
	private int mRecordNumber = 0;
	/**
	 * True while no repeat timer is scheduled; set false when one is scheduled and back to true
	 * whenever repeating ends.
	 */
	private boolean mLock = true;//银行余额锁，防止连续查询
	private Timer mTimer;
	/**
	 * Ticks left before timeout; changed on the timer thread.
	 */
	private int mCount = 0;
	
	private int mCfgYhye = 0;// 银行余额是否异步查询
	private int mCfgYhdm = 1;// 银行代码是否随银行名称一起显示 I：YZZZ_YHDM
	
    /**
     * Bound to the thread that builds the controller, so the timer thread posts here and the
     * request and dialogs run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE904:
                	ReqJyYhcxView_904(msg.arg1);
                	break;
                case MESSAGEBOX:
                    dissmissDialog();
                	mV2JyView.tdxMessageBox("查询超时！");
                	((V2JyYhyeView)mV2JyView).setLockJy(false);
                	break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
	
	public V2JyYhyeCtroller(Context context) {
		super(context);
		yhmcJsonArray = new JSONArray();
		mTimer = new Timer();
		// The field initial values serve as defaults when the current QsID has no setting.
		mCfgYhye = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(tdxJyInfo.mTdxJyInfoMan.GetCurQsID(), "YHYEYC", mCfgYhye);
		mCfgYhdm = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(tdxJyInfo.mTdxJyInfoMan.GetCurQsID(), "YZZZ_YHDM", mCfgYhdm);
		
	}
	public void setYhyeListener(V2JyYhyeView.YhyeViewListener listener){
		this.mYhyeViewListener = listener;
	}
	public void isType(int pandClick){
		pdCWBT = pandClick;
	}
	@Override
	public void onBtnOkClick() {
		if(yhmcJsonArray == null || yhmcJsonArray.length() == 0){
			mV2JyView.tdxMessageBox("没有查询到银行信息！");
			return;
		}
		mRecordNumber = 0;
		switch (pdCWBT){
		case 0:
			break;
		case 1:
			if(ischeckZJMM()){
				return;
			}
			break;
		case 2:
			if(ischeckYHMM()){
				return;
			}
			break;
		default:
			if(ischeckZJMM()){
				return;
			}
			if(ischeckYHMM()){
				return;
			}
			break;
		}
		// The first request uses nFlag 0, so no mLsh is sent; the view stays locked until a reply
		// unlocks it.
		ReqJyYhcxView_904(0);
		showLoadingDialog(tdxAppFuncs.getInstance().ConvertJT2FT("正在查询..."));
		((V2JyYhyeView)mV2JyView).setLockJy(true);
	}
	/**
	 * 校验资金密码
	 */
	private Boolean ischeckZJMM(){
		Boolean pdCheck = false;
		// An empty field shows a prompt, passes true to setLockJy and returns true, so
		// onBtnOkClick stops before sending.
		if (mV2JyView.GetJavaViewInfo(1).length() == 0) {
			mV2JyView.tdxMessageBox(8192, "提示", "请输入资金密码", "确定",
					null);
			pdCheck = true;
			((V2JyYhyeView) mV2JyView).setLockJy(pdCheck);
		}
		return pdCheck;
	}
	/**
	 * 校验银行密码
	 */
	private boolean ischeckYHMM(){
		boolean pdCheck = false;
		if (mV2JyView.GetJavaViewInfo(2).length() == 0) {
			mV2JyView.tdxMessageBox(8192, "提示", "请输入银行密码", "确定",
					null);
			pdCheck = true;
			((V2JyYhyeView) mV2JyView).setLockJy(pdCheck);
		}
		return pdCheck;
	}
	@Override
	public void onViewClick(View v) {
		super.onViewClick(v);
		// Only the view with id 2 opens the picker.
		if(v.getId() == UIJYYHYEVIEW_COMMXZYH){
			UIDialogBase.OnTdxListViewListener listener = new UIDialogBase.OnTdxListViewListener() {
				@Override
				public void OnListViewClick(int Id) {
					onDlgListViewClick(DLG_XZYH, Id);
					if (v instanceof tdxTextView) {
						try {
							// Id indexes both arrays because they are filled together; copying the
							// row here makes the next 904 request use it.
							yhdm = ((YhyeInfo) yhmcJsonArray.get(Id)).yhdm;
							yhzh = ((YhyeInfo) yhmcJsonArray.get(Id)).yhzh;
							mBz = ((YhyeInfo) yhmcJsonArray.get(Id)).bz;
							zjzh = ((YhyeInfo) yhmcJsonArray.get(Id)).zjzh;
							((V2JyYhyeView) mV2JyView).setBzByFlag(mBz);
							((V2JyYhyeView) mV2JyView).setYhmc((String) yhJsonArray.get(Id));
							// yhmmqk is parsed and passed on only when non-empty.
							if (mYhyeViewListener != null && ((YhyeInfo) yhmcJsonArray.get(Id)).yhmmqk.length() != 0) {
								mYhyeViewListener.onYhyeViewListener(Integer.parseInt(((YhyeInfo) yhmcJsonArray.get(Id)).yhmmqk));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			};
			// Before any list reply yhJsonArray is null and no dialog opens.
			if(yhJsonArray != null)
				mV2JyView.tdxListViewDialog(DLG_XZYH, "选择银行", yhJsonArray.toString(), "取消",
					listener);
		}
	}

	/**
	 * 银行签约查询
	 */
	public int ReqYhyeCx_908() {
		return tdxJyXxyhReq.ReqZZYhCx(this,
				tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), FLAG_YHCX,
				CreateFixInfoReqParam(), null, "WSWT", null, null, null,
				null, null, null, 0);
	}
	@Override
	public void OnRecTqlData(String szTag, String Data, int ErrID,
			String Result, String szSendMark, JIXCommon jixManFun) {
		tdxLog.d("TAG", "===银行余额=="+"szSendMark"+"====" + szSendMark);
		tdxLog.d("TAG", "===银行余额=="+"szResult"+"====" + Result);
		// A transport error stops any repeat timer, resets mLock and shows Result.
		if (ErrID != 0) {
			if (mTimer != null) {
				mTimer.cancel();
				mTimer = null;
			}
			mLock = true;
			dissmissDialog();
			mV2JyView.tdxMessageBox(Result);
			return;
		}
		if (jixManFun.GetReturnNo() != 0) {
			dissmissDialog();
			mV2JyView.tdxMessageBox(jixManFun.GetErrmsg());
			((V2JyYhyeView)mV2JyView).setLockJy(false);
			return;
		}
		// 银行代码查询
		if (szSendMark.equalsIgnoreCase(FLAG_YHCX)) {
			// Rows are addressed 1 to iRecord; with zero records both arrays stay empty and the
			// selection block below is skipped.
			int iRecord = jixManFun.GetTotalReturn();
			jixManFun.MoveToFirst();
			yhJsonArray = new JSONArray();
			yhmcJsonArray = new JSONArray();
			for (int i = 1; i < iRecord + 1; i++) {
				jixManFun.MoveToLine(i);
				String sYhdm = jixManFun.GetItemValueFromID(1101);
				String sYhmc = jixManFun.GetItemValueFromID(1102);
				// Reply IDs 1101, 1102, 1103, 1123, 132, 246 and 121 fill yhdm, yhmc, yhzh,
				// yhmmqk, bz, zzhbz and zjzh in that order.
				yhmcJsonArray.put(new YhyeInfo(sYhdm, sYhmc, jixManFun
						.GetItemValueFromID(1103), jixManFun
						.GetItemValueFromID(1123), jixManFun
						.GetItemValueFromID(132), jixManFun
						.GetItemValueFromID(246), jixManFun
						.GetItemValueFromID(121)));
				// With code "01" and name "X" the entry reads "01X"; otherwise just "X".
				if (mCfgYhdm == 1){
					yhJsonArray.put(sYhdm+sYhmc);
				} else
					yhJsonArray.put(sYhmc);
			}

			try {
				if (yhmcJsonArray.length() != 0) {
					YhyeInfo aYhyeInfo = (YhyeInfo) yhmcJsonArray.get(0);
					yhdm = aYhyeInfo.yhdm;
					yhzh = aYhyeInfo.yhzh;
					zjzh = aYhyeInfo.zjzh;
					mBz = aYhyeInfo.bz;
					((V2JyYhyeView) mV2JyView).setBzByFlag(mBz);
					((V2JyYhyeView) mV2JyView).setYhmc(yhJsonArray
							.optString(0));
					
					if (mYhyeViewListener != null&& aYhyeInfo.yhmmqk.length() != 0) {
						mYhyeViewListener.onYhyeViewListener(Integer.parseInt(aYhyeInfo.yhmmqk));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// 批量银行查询
		if (szSendMark.equalsIgnoreCase(FLAG_YHCX922)) {
			int iRecord = jixManFun.GetTotalReturn();
			jixManFun.MoveToFirst();
			yhmcJsonArray = new JSONArray();
			for (int i = 1; i < iRecord + 1; i++) {
				jixManFun.MoveToLine(i);
				yhmcJsonArray.put(new YhyeInfo(jixManFun
										.GetItemValueFromID(1101), jixManFun
										.GetItemValueFromID(1102), jixManFun
										.GetItemValueFromID(1103), jixManFun
										.GetItemValueFromID(1123), jixManFun
										.GetItemValueFromID(132), jixManFun
										.GetItemValueFromID(246), jixManFun
										.GetItemValueFromID(121)));
			}
			try {
				// Built by walking yhmcJsonArray in order, so display indices stay aligned with
				// the rows.
				yhJsonArray = new JSONArray(); // 银行list
				for (int i = 0; i < yhmcJsonArray.length(); i++) {
					try {
						String zpBz = ((YhyeInfo) yhmcJsonArray.get(i)).zzhbz;
						String zjzh = ((YhyeInfo) yhmcJsonArray.get(i)).zjzh;
						String yhmc = ((YhyeInfo) yhmcJsonArray.get(i)).yhmc;
						// For zzhbz "1", zjzh "123" and yhmc "X" the entry is "(主)123X".
						yhJsonArray.put(getZpBz(zpBz) + zjzh + yhmc);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				//默认第一个账号的信息
				yhdm = ((YhyeInfo) yhmcJsonArray.get(0)).yhdm;
				yhzh = ((YhyeInfo) yhmcJsonArray.get(0)).yhzh;
				mBz = ((YhyeInfo) yhmcJsonArray.get(0)).bz;
				zjzh = ((YhyeInfo) yhmcJsonArray.get(0)).zjzh;
				((V2JyYhyeView) mV2JyView).setBzByFlag(mBz);
				((V2JyYhyeView) mV2JyView).setYhmc((String) yhJsonArray.get(0));
				
				if (mYhyeViewListener != null&& ((YhyeInfo) yhmcJsonArray.get(0)).yhmmqk.length() != 0) {
					mYhyeViewListener.onYhyeViewListener(Integer.parseInt(((YhyeInfo) yhmcJsonArray.get(0)).yhmmqk));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (szSendMark.equals(FLAG_YHYE)) {
			// An empty value keeps the previous mLsh.
			if (jixManFun.GetItemValueFromID(1106).length() > 0) {// 设置Lsh流水号
				mLsh = jixManFun.GetItemValueFromID(1106);
			}
			String sFlag = jixManFun.GetItemValueFromID(113);
			
			try {
				// Field 113 empty or 0, or mCfgYhye set to 1, makes this the final reply: the
				// timer stops and the view gets the data.
				if(sFlag.equals("")|| Integer.valueOf(sFlag) == 0||mCfgYhye == 1){
					if (mTimer != null) {
						mTimer.cancel();
						mTimer = null;
					}
					mLock = true;
					String szMessage = jixManFun.GetItemValueFromID(149);
					dissmissDialog();
					if (szMessage != null && szMessage.length() > 0) {
						mV2JyView.tdxMessageBox(szMessage);
					}
					mV2JyView.SetViewInfo(szSendMark, jixManFun);
					return;
				}
			} catch (Exception e) {
				if (mTimer != null) {
					mTimer.cancel();
					mTimer = null;
				}
				mLock = true;
				mV2JyView.SetViewInfo(szSendMark, jixManFun);
				((V2JyYhyeView)mV2JyView).setLockJy(false);
				return;
			}
			// Only a value of 1 with mCfgYhye 0 starts repeating; other nonzero values fall
			// through with nothing done.
			if (Integer.valueOf(jixManFun.GetItemValueFromID(113)) == 1&&mCfgYhye == 0) {
				mTask = new TimerTask() {
					@Override
					public void run() {
						// With YHYECX_NUM 5, ticks one to five leave mCount 4 down to 0 and
						// resend; tick six makes it -1 and posts the timeout.
						mCount--;
						if (mCount < 0) {
							if(mTimer != null){
								mTimer.cancel();
								mTimer = null;
							}
							Message message = new Message();
							message.what = MESSAGEBOX;
							mHandler.sendMessage(message);
							mLock = true;
							return;
						}
						Message message = new Message();
						message.what = MESSAGE904;
						// Re-reads field 113 from the captured reply, which is 1 here, so
						// ReqJyYhcxView_904(1) attaches mLsh.
						message.arg1 = Integer.valueOf(jixManFun
								.GetItemValueFromID(113));
						mHandler.sendMessage(message);
					}
				};
				// Later replies with 113 equal to 1 reach here too and build a new mTask, but
				// mLock is false, so only the first schedules.
				if(mLock){
					// A cancelled java.util.Timer cannot schedule again, so a new one is made
					// after any cancel.
					if (mTimer == null)
						mTimer = new Timer();
					mCount = tdxAppFuncs.getInstance()
							.GetTradeCfgIntTradeBase(
									mV2JyView.GetCurJyQsID(),
									"YHYECX_NUM", 5);
					// First run after one second, then once a second.
					mTimer.schedule(mTask, 1000, 1000);
					mLock = false;
				}
			}
		}
	}

	/**
	 * nFlag is 0 for the first request and 1 for each repeat.
	 */
	public int ReqJyYhcxView_904(int nFlag) {
		return ReqJyYhcxView(this,
				tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), FLAG_YHYE,
				CreateFixInfoReqParam(), yhdm, yhzh,
				mV2JyView.GetJavaViewInfo(18), mV2JyView.GetJavaViewInfo(1),
				mV2JyView.GetJavaViewInfo(2),
				nFlag);
	}

	/**
	 * 转帐业务银行余额查询
	 */
	private int ReqJyYhcxView(Object pClass, String sCwh, String szSendMark,
			tdxV2ReqParam szSendData, String yhdm, String yhzh, String bz,
			String zjmm, String yhmm, int nFlag) {

		if (null == szSendData)
			return -1;
		// The account comes from the zjzh field, not a parameter, so it follows the current
		// selection.
		szSendData.SetParam(121, zjzh);
		szSendData.SetParam(135, zjmm);
		szSendData.SetParam(1101, yhdm);
		szSendData.SetParam(1104, yhmm);
		szSendData.SetParam(1103, yhzh);
		szSendData.SetParam(132, bz);
		szSendData.SetParam(113, nFlag);
		if (nFlag == 1)
			szSendData.SetParam(1106, mLsh);
		return tdxJySendJSON.sendReq(pClass, sCwh, 904, szSendMark,
				szSendData);
	}

	/**
	 * Maps "0", "1" and "2" to a label; empty returns at once and other numbers change nothing.
	 */
	private void setZqZYhBz(String yhBz) {
		if (yhBz.length() == 0)
			return;

		switch (Integer.parseInt(yhBz)) {
		case 0:
			((V2JyYhyeView) mV2JyView).setYhBZ("人民币");
			break;
		case 1:
			((V2JyYhyeView) mV2JyView).setYhBZ("美元");
			break;
		case 2:
			((V2JyYhyeView) mV2JyView).setYhBZ("港币");
			break;
		default:
			break;
		}
	}

	public String getBzUnit(String mBz) {

		// Each test overrides the last match, so "1" gives " 美元" and an unmatched value gives "".
		String csBz = (mBz.equals("0") ? " 元" : "");
		csBz = (mBz.equals("1") ? " 美元" : csBz);
		csBz = (mBz.equals("2") ? " 港元" : csBz);

		return csBz;
	}
	/**
	 * Only "1" gives "(主)"; any other value, empty included, gives "(辅)".
	 */
	private String getZpBz(String zpFlag){
		if(zpFlag.equals("1"))
			return "(主)";
		return "(辅)";
		
	}
	/**
	 * 证券资金账号查询
	 */
	public int ReqYhye_922() {
		return ReqYhye922View(this,
				tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), FLAG_YHCX922,
				CreateFixInfoReqParam());
	}
	private int ReqYhye922View(Object pClass, String sCwh, String szSendMark,
			tdxV2ReqParam szSendData) {
		if (null == szSendData)
			return -1;
		// The 922 request uses only these fixed values, with no user input.
		szSendData.SetParam(125, "");
		szSendData.SetParam(123, "");
		szSendData.SetParam(110, 6);
		szSendData.SetParam(1207, "P");
		szSendData.SetParam(362, "Mobile.Stock.dyhyw.dyhyhye");
		return tdxJySendJSON.sendReq(pClass, sCwh, 922, szSendMark,
				szSendData);
	}
	/**
	 * One reply row; the outer class reads its private fields directly.
	 */
	class YhyeInfo {
		private String yhdm = "";
		private String yhmc = "";
		private String yhzh = "";
		private String yhmmqk = "";
		private String bz = "";
		private String zzhbz = "";
		private String zjzh = "";
		public YhyeInfo(String yhdm, String yhmc, String yhzh, String yhmmqk,
				String bz,String zzh,String zjzh) {
			super();
			this.yhdm = yhdm;
			this.yhmc = yhmc;
			this.yhzh = yhzh;
			this.yhmmqk = yhmmqk;
			this.bz = bz;
			this.zzhbz = zzh;
			this.zjzh = zjzh;
		}

	}
	
}
