/*
 * Runs a screen that moves money between a customer's own fund accounts. A 922 query loads the
 * accounts, the user picks a source and a target from list dialogs, and after a confirmation
 * dialog a 134 request sends the transfer. Each account group (all, main, auxiliary) is held
 * twice: once as a JSONArray of display strings and once as a V2JyYhxx list in the same order, and
 * mOutPosition and mInPosition index both copies of a group. The source account's withdrawable
 * balance comes first from its 922 row and may then be refreshed by a 1176, 1224 or 104 query
 * chosen by trade configuration. OnRecTqlData routes each response by its flag mark, and onNotify
 * handles dialog buttons to send the transfer or unlock the view.
 */
package com.syvitix.jyViewV2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxUtil.tdxJSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V2JyZJDBController extends V2JyBaseViewCtroller {
	/**
	 * Display string of the chosen target row; onBtnOkClick compares it with mOutAccountInfo to
	 * reject a transfer to the same account.
	 */
	private String mInAccountInfo;

	private String mOutAccountInfo;

	/**
	 * Index into both mInJsonArr and mInList; whenever the source changes it is reset to 0,
	 * because the target list is rebuilt.
	 */
	private int mInPosition = 0;

	/**
	 * Index into mOutJsonArr and myhxxList, which are filled together row by row. It survives a
	 * 922 reload, so after a refresh the same source stays selected.
	 */
	private int mOutPosition = 0;

	private String mOutAccount = "";

	private String mInAccount = "";

	/**
	 * Amount text read at OK click and sent unparsed as item 1107 of the 134 request.
	 */
	private String transfer_amount;

	/**
	 * Display strings for every kept 922 row, in the same order as myhxxList.
	 */
	private JSONArray bankAccountJsonArray;

	/**
	 * Display strings of main-flag rows, in the same order as zhuList.
	 */
	private JSONArray bankAccountZhuJsonArr;

	/**
	 * Display strings of auxiliary-flag rows, in the same order as fuList.
	 */
	private JSONArray bankAccountFuJsonArr;

	private final static int DIALOG_YHZH_IN = 8;

	private final static int DIALOG_YHZH_OUT = 9;

	/**
	 * Currency read from control 18 at OK click. It is also sent in the 104 and 134 requests and,
	 * for Qsid 75, in the 922 request.
	 */
	private String mBz = "0";

	private final static String YHCX922 = "yhcx";

	private final static String ZZ134 = "zz";

	private final static String FLAG_ZJYE = "zjye";

	private final static int DIALOG_TS_ZZ = 12;

	private final static int DIALOG_TS_ZZJG = 13;

	/**
	 * Overwritten in the constructor from the ZJDBDYHKQZJ setting; 302 applies only when that
	 * setting is absent.
	 */
	private int mCfgZjdbForZJDB = 302; // 转账使用 可取资金 返回字段列 交易配置项 ZJDBDYHKQZJ

	/**
	 * Read from frame configuration; the values 75 and 111 change the parameters of the 922
	 * request.
	 */
	private int Qsid = 0;

	/**
	 * Column holding the withdrawable amount in 1176 rows.
	 */
	private int mCfgKqzjFor1176 = 0;

	private final static String KZZJCX1176 = "kzzjcx1176";

	private List<V2JyYhxx> zhuList = new ArrayList<V2JyYhxx>();

	private List<V2JyYhxx> fuList = new ArrayList<V2JyYhxx>();

	/**
	 * Points at one of zhuList, fuList, mTempList or myhxxList rather than copying it, so later
	 * clears of that list show through here.
	 */
	private List<V2JyYhxx> mInList = new ArrayList<V2JyYhxx>();

	private final static String KZZJCX1224 = "kzzjcx1224";

	/**
	 * Every 922 row kept after filtering; this is the source account list.
	 */
	private List<V2JyYhxx> myhxxList = new ArrayList<V2JyYhxx>();

	private String mStrCfgKzzjcxFunc; // 获取交易配置: 可取资金查询的功能号

	/**
	 * Reused buffer for "all but the source" targets; it is cleared and refilled in place while
	 * mInList may still refer to it.
	 */
	private List<V2JyYhxx> mTempList = new ArrayList<V2JyYhxx>();

	/**
	 * Starts empty, so an OK click before any 922 response is rejected by the empty-list check.
	 */
	private JSONArray mInJsonArr = new JSONArray();

	private JSONArray mOutJsonArr = new JSONArray();

	/**
	 * Column holding the withdrawable amount in 1224 rows.
	 */
	private int mCfgKqzjField = 0;

	public V2JyZJDBController(Context context) {
		super(context);
		// The settings are read once here; Qsid comes from frame config, while the others are
		// keyed by the current trade QS id.
		Qsid = tdxAppFuncs.getInstance()
				.GetQsCfgIntFrame("QSID", 0); // 获取券商ID
		mStrCfgKzzjcxFunc = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(tdxJyInfo.mTdxJyInfoMan.GetCurQsID(),
				"DYHKZZJCX", "");
		// mCfgKqzjField and mCfgKqzjFor1176 read the same DYHKQZJFIELD key with different
		// defaults. The 922 and 104 responses read the withdrawable column from mCfgZjdbForZJDB.
		mCfgKqzjField = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(
				tdxJyInfo.mTdxJyInfoMan.GetCurQsID(), "DYHKQZJFIELD", 302);
		mCfgKqzjFor1176 = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(
				tdxJyInfo.mTdxJyInfoMan.GetCurQsID(), "DYHKQZJFIELD", 315);
		mCfgZjdbForZJDB = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(
				tdxJyInfo.mTdxJyInfoMan.GetCurQsID(), "ZJDBDYHKQZJ", 302);
	}

	/**
	 * Validates input and asks for confirmation but never sends the transfer itself; the 134
	 * request goes out from onNotify when dialog DIALOG_TS_ZZ is confirmed. Every return path
	 * locks the view with setLockJy(true), and onNotify unlocks it.
	 */
	@Override
	public void onBtnOkClick() {
		super.onBtnOkClick();
		mBz = mV2JyView.GetCtrlStrById(18);
		if (myhxxList.size() == 0) {
			mV2JyView.tdxMessageBox("没有查询到银行信息!");
			((V2JyZJDBView) mV2JyView).setLockJy(true);
			return;
		}
		if (mOutJsonArr.length() == 0 || mInJsonArr.length() == 0) {
			mV2JyView.tdxMessageBox("转入或转出账号不能为空!");
			((V2JyZJDBView) mV2JyView).setLockJy(true);
			return;
		}
		try {
			// Each position reads the display array and its parallel list, so the display text and
			// the account number come from the same row.
			mInAccountInfo = (String) mInJsonArr.get(mInPosition);
			mOutAccountInfo = (String) mOutJsonArr.get(mOutPosition);
			mOutAccount = myhxxList.get(mOutPosition).getZjzh();
			mInAccount = mInList.get(mInPosition).getZjzh();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String inAccount = mInAccountInfo;
		String outAccount = mOutAccountInfo;
		transfer_amount = mV2JyView.GetCtrlStrById(6);

		// Compares display strings such as "主-123" plus the bank name, so the same account number
		// under two bank names counts as different.
		if (inAccount.equals(outAccount)) {
			mV2JyView.tdxMessageBox(8192, 
					"提示", "转入账号不要与转出账号相同", "确定", null);
			((V2JyZJDBView) mV2JyView).setLockJy(true);
			return;
		}
		// Only emptiness is checked; the amount is not parsed here.
		if (TextUtils.isEmpty(transfer_amount)) {
			mV2JyView.tdxMessageBox(8192, 
					"提示", "请输入转账金额", "确定", null);
			((V2JyZJDBView) mV2JyView).setLockJy(true);
			return;
		}
		mV2JyView.tdxMessageBox(DIALOG_TS_ZZ, "提示",
				"您确定将" + mOutAccount + "的资金" + transfer_amount + "元转移到"
						+ mInAccount + "吗?", "确定", "取消");
		((V2JyZJDBView) mV2JyView).setLockJy(true);
	}

	@Override
	public void onViewClick(View v) {
		super.onViewClick(v);
		switch (v.getId()) {
		case 5:
			// 转入账号下拉框
			UIDialogBase.OnTdxListViewListener inNewGridListener = new UIDialogBase.OnTdxListViewListener() {
				@Override
				public void OnListViewClick(int clickPosition) {
					// Choosing a target only updates the selection and its text; the balance shown
					// belongs to the source, so it is not re-queried.
					mInPosition = clickPosition;
					((V2JyZJDBView) mV2JyView).setAccountInText(mInJsonArr,
							clickPosition);
				}
			};
			mV2JyView.tdxListViewDialog(DIALOG_YHZH_IN, "转入账号",
					mInJsonArr.toString(), "取消", inNewGridListener);
			break;
		case 4:
			// 转出账号下拉框
			UIDialogBase.OnTdxListViewListener outNewGridListener = new UIDialogBase.OnTdxListViewListener() {

				@Override
				public void OnListViewClick(int clickPosition) {
					mOutPosition = clickPosition;
					((V2JyZJDBView) mV2JyView).setBzByFlag(myhxxList
							.get(mOutPosition).getBz());
					// Looks up the cached balance for the new source account and the current
					// currency.
					setCurKqzj();
					((V2JyZJDBView) mV2JyView).setAccountOutText(mOutJsonArr,
							clickPosition);
					try {
						// An account's group is read from the "辅" (auxiliary) marker in its
						// display string; an auxiliary source may only transfer to main accounts.
						if (((String) mOutJsonArr.get(mOutPosition))
								.contains("辅")) {
							// 转出是辅账号，只能转入主账号
							mInJsonArr = bankAccountZhuJsonArr;
							mInList = zhuList;
						} else {
							// With ZJDBZRZH set to 1, a main source gets the auxiliary accounts as
							// targets.
							boolean iZhzhFRet = tdxAppFuncs.getInstance()
									.GetTradeCfgIntTradeBase(
											mV2JyView.GetCurJyQsID(),
											"ZJDBZRZH", 0) == 1;
							if (iZhzhFRet) {
								// 配置ZJDBZRZH为1时，转入辅账号
								mInJsonArr = bankAccountFuJsonArr;
								mInList = fuList;
							} else {
								// 转入列表为除转出账号外的所有账号
								JSONArray args = new JSONArray();
								// Otherwise targets are every account except the source. For
								// example, with 3 accounts and source 1, targets are original rows
								// 0 and 2, so target index 1 maps to original row 2.
								for (int i = 0; i < bankAccountJsonArray
										.length(); i++) {
									if (i != mOutPosition) {
										args.put(bankAccountJsonArray.get(i));
									}
								}
								mInJsonArr = args;
								// Clearing in place also empties mInList if it already refers to
								// mTempList; the refill below restores it.
								mTempList.clear();
								for (int i = 0; i < myhxxList.size(); i++) {
									if (i != mOutPosition) {
										// 排除转出账号
										mTempList.add(myhxxList.get(i));
									}
								}
								mInList = mTempList;
							}
						}
						// The old index may not fit the rebuilt list, so the first target is
						// selected.
						mInPosition = 0;
						((V2JyZJDBView) mV2JyView).setAccountInText(mInJsonArr,
								0);
						// With KYZJCX set to 1, the new source's balance is re-queried through
						// 104.
						int iKyzjcxRet = tdxAppFuncs.getInstance()
								.GetTradeCfgIntTradeBase(
										mV2JyView.GetCurJyQsID(), "KYZJCX", 0);
						if (iKyzjcxRet == 1) {
							// 配置KYZJCX为1时，通过104重新获取可转金额
							ReqJyZjdbView_104();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			};
			mV2JyView.tdxListViewDialog(DIALOG_YHZH_OUT, "转出账号",
					mOutJsonArr.toString(), "取消", outNewGridListener);
			break;
		}
	}

	/**
	 * The YHCX922 flag routes the response to the first branch of OnRecTqlData.
	 */
	int ReqYhcx_922() {
		return ReqYhcx922View(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(),
				YHCX922, CreateFixInfoReqParam());
	}

	// 功能：查询资金账号信息
	private int ReqYhcx922View(Object pCallBackObj, String pSessionName,
			String pFlagMark, tdxV2ReqParam reqParam) {

		if (reqParam == null) {
			return -1;
		}
		reqParam.SetParam(125, "");
		reqParam.SetParam(123, "");

		// Extra parameters depend on Qsid: 75 adds the currency and item 110 "C", 111 sets item
		// 110 to 6, and other ids add neither.
		if (Qsid == 75) {
			reqParam.SetParam(132, mBz); // 币种
			reqParam.SetParam(110, "C");
		} else if (Qsid == 111) {
			reqParam.SetParam(110, 6);
		}
		reqParam.SetParam(1207, "P");
		return tdxJySendJSON.sendReq(pCallBackObj, pSessionName, 922, pFlagMark,
				reqParam);
	}

	/**
	 * Its response shares the 1176 branch of OnRecTqlData and reads the balance from
	 * mCfgKqzjField.
	 */
	int ReqYecx_1224() {
		return ReqYecx_1224View(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(),
				KZZJCX1224, CreateFixInfoReqParam());
	}

	private int ReqYecx_1224View(Object pCallBackObj, String pSessionName,
								 String pFlagMark, tdxV2ReqParam reqParam) {
		if (reqParam == null)
			return -1;
		reqParam.SetParam(110, 5);
		return tdxJySendJSON.sendReq(pCallBackObj, pSessionName, 1224, pFlagMark,
				reqParam);
	}

	/**
	 * Sends the account numbers, amount and currency captured by onBtnOkClick, so it must follow a
	 * successful OK click.
	 */
	int ReqZz_134() {
		return ReqZz_134View(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(),
				ZZ134, CreateFixInfoReqParam());
	}

	private int ReqZz_134View(Object pCallBackObj, String pSessionName,
			String pFlagMark, tdxV2ReqParam reqParam) {
		if (reqParam == null) {
			return -1;
		}
		// The remark from control 19 is sent only when it is non-empty.
		String beiZhu = mV2JyView.GetCtrlStrById(19);
		if (TextUtils.isEmpty(beiZhu)) {
		} else {
			reqParam.SetParam(135, beiZhu);
		}
		reqParam.SetParam(228, mOutAccount); // 转出资金账号
		reqParam.SetParam(229, mInAccount); // 转入资金账号
		reqParam.SetParam(1107, transfer_amount);// 转账金额
		reqParam.SetParam(110, 6);
		reqParam.SetParam(132, mBz);
		return tdxJySendJSON.sendReq(pCallBackObj, pSessionName, 134, pFlagMark,
				reqParam);
	}

	/**
	 * Queries the source account's balance in currency mBz; the reply returns under FLAG_ZJYE.
	 */
	int ReqJyZjdbView_104() {
		return ReqJyZjdbView(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(),
				FLAG_ZJYE, CreateFixInfoReqParam(), null, "WSWT",
				mBz, 1, null, null);
	}

	// 查询转出账号的资金余额
	int ReqJyZjdbView(Object pCallBackObj, String pSessionName,
			String pFlagMark, tdxV2ReqParam reqParam, Integer qsId,
			String pJYS, String pHBDM, int pKYJE, String pPCKZQC,
			String pKhh) {

		if (reqParam == null) {
			return -1;
		}
		// Reads the source row directly, so myhxxList must be non-empty. Both callers run only
		// after a 922 response has filled it.
		reqParam.SetParam(121, myhxxList.get(mOutPosition).getZjzh()); // 转出资金帐号
		reqParam.SetParam(132, pHBDM); // 货币类别
		reqParam.SetParam(824, pKYJE);
		reqParam.SetParam(1228, pPCKZQC);
		reqParam.SetParam(1299, pKhh);

		// Goes through the local packer below instead of tdxJySendJSON.
		return sendReqJyZjdbView(pCallBackObj, pSessionName, 104, pFlagMark,
				reqParam);
	}

	// 按功能号发送数据
	private int sendReqJyZjdbView(Object pCallBackObj, String pSessionName,
			int pFuncNo, String pFlagMark, tdxV2ReqParam reqParam) {
		// Wraps the request into the sessionname/funcid/flagmark/sendparam object that
		// sendReqJyZjdb reads back, and returns -1 if building it fails.
		int retValue = -1;

		tdxJSONObject reqObj = new tdxJSONObject();
		try {
			reqObj.put("sessionname", pSessionName);
			reqObj.put("funcid", pFuncNo);
			reqObj.put("flagmark", pFlagMark);
			reqObj.put("sendparam", reqParam.GetParamObj());

			retValue = sendReqJyZjdb(pCallBackObj, reqObj);
		} catch (JSONException e) {
			e.printStackTrace();
			return -1;
		}

		return retValue;
	}

	/**
	 * Writes each parameter into a JIXCommon buffer as item-number/value pairs, then sends it
	 * through the session manager. It returns -1 if the parameters are missing, the structure
	 * cannot be created, or any key fails.
	 */
	private int sendReqJyZjdb(Object pCallBackObj, tdxJSONObject callInfo) {
		// JIXCommon类是一个有关数据打包，主要用来进行交易数据包的处理。
		String sessionsName = callInfo.getString("sessionname");
		int funcNo = callInfo.getInt("funcid");
		String pFlagMark = callInfo.getString("flagmark");
		JSONObject params = callInfo.getJSONObject("sendparam");

		if (params == null)
			return -1;

		JIXCommon ixcp_head = new JIXCommon();
		tdxSessionMgrProtocol sessionMgr = tdxTx.mtdxTxEngine
				.GetSessionMgrProtocol();
		// The session's cache is attached before the structure for funcNo is created.
		ixcp_head.SetCache(sessionMgr.GetIXCacheInst(sessionsName));

		if (ixcp_head.CreateStructToNodeWrite(funcNo)) {
			ixcp_head.InitBuffer();

			Iterator<String> itKeys = params.keys();
			while (itKeys.hasNext()) {
				String strKey = itKeys.next();
				try {
					String strVal = params.getString(strKey);

					// Keys are item numbers stored as strings; a non-numeric key throws
					// NumberFormatException, which the generic catch turns into -1.
					int n_ItemNo = Integer.parseInt(strKey);
					ixcp_head.SetItemValue(n_ItemNo, strVal);
				} catch (JSONException e) {
					e.printStackTrace();
					return -1;
				} catch (Exception e) {
					e.printStackTrace();
					return -1;
				}

			}
			// The row and record are closed before sending.
			ixcp_head.AddEOL();
			ixcp_head.SetEOR();

			// The service name is built from the function number; for example, 104 gives
			// "ts_newonex.104".
			return sessionMgr.SendX5BridgeData(sessionsName, "ts_newonex."
					+ funcNo, ixcp_head.GetIXCommonPtr(), pFlagMark,
					pCallBackObj);
		} else
			return -1;
	}

	int ReqKzzjcx_1176() {
		return ReqKzzj_1176(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(),
				KZZJCX1176, CreateFixInfoReqParam());
	}

	private int ReqKzzj_1176(Object pCallBackObj, String pSessionName,
			String pFlagMark, tdxV2ReqParam reqParam) {
		if (reqParam == null) {
			return -1;
		}
		reqParam.SetParam(110, 7);
		return tdxJySendJSON.sendReq(pCallBackObj, pSessionName, 1176, pFlagMark,
				reqParam);
	}

	/**
	 * Withdrawable rows from the last 1176 or 1224 response. When non-empty, setCurKqzj prefers it
	 * over the 922 rows.
	 */
	private List<V2JyYhxx> mKzzjYhxxList = new ArrayList<V2JyYhxx>();

	@Override
	public void OnRecTqlData(String pSessionName, String pSessionAccount,
			int pIXType, String pServName, String pFlagMark, JIXCommon ixCommon) {
		super.OnRecTqlData(pSessionName, pSessionAccount, pIXType, pServName,
				pFlagMark, ixCommon);
		// On a successful 922 reply, every account list and display array is rebuilt from scratch.
		if (YHCX922.equals(pFlagMark)) {
			int nReturnNo = ixCommon.GetReturnNo();
			int nTotalReturn = ixCommon.GetTotalReturn();
			if (nReturnNo == 0) {
				ixCommon.MoveToFirst();

				this.myhxxList.clear();

				// These clears also empty mInList when it refers to one of them, until it is
				// reassigned below.
				zhuList.clear();
				fuList.clear();
				bankAccountJsonArray = new JSONArray();
				bankAccountFuJsonArr = new JSONArray();
				bankAccountZhuJsonArr = new JSONArray();

				for (int i = 0; i < nTotalReturn; i++) {
					String zhHao = ixCommon.GetItemValueFromID(121);
					String yhmc = ixCommon.GetItemValueFromID(1102);
					String zzhbz = ixCommon.GetItemValueFromID(246);
					String kqzj = ixCommon.GetItemValueFromID(mCfgZjdbForZJDB);
					String bz = ixCommon.GetItemValueFromID(132);
					String yhdm = ixCommon.GetItemValueFromID(1101);

					// "0" marks an auxiliary account and any other value a main account.
					if (zzhbz.equals("0")) {
						zzhbz = "辅";
					} else {
						zzhbz = "主";
					}

					V2JyYhxx yhxx = new V2JyYhxx();
					yhxx.setYhxxxx(yhmc);
					yhxx.setZjzh(zhHao);
					yhxx.setBz(bz);
					yhxx.setZzhbz(zzhbz);
					yhxx.setKzzj(kqzj);
					yhxx.setYhdm(yhdm);
					// For example, a main account "123" at bank "X" is shown as "主-123X".
					String yh = zzhbz + "-" + zhHao + yhmc;
					// With ZJGJDBZHXS set to 1, rows whose currency is not "0" are dropped;
					// MoveNext before continue keeps the cursor in step with the loop.
					if (tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(
							mV2JyView.GetCurJyQsID(), "ZJGJDBZHXS", 0) == 1) {
						if (!bz.equals("0")) {
							// 过滤掉币种不为零的
							ixCommon.MoveNext();
							continue;
						}
					}
					this.myhxxList.add(yhxx);
					bankAccountJsonArray.put(yh);
					if (zzhbz.equals("辅")) {
						bankAccountFuJsonArr.put(yh);
						fuList.add(yhxx);
					} else {
						zhuList.add(yhxx);
						bankAccountZhuJsonArr.put(yh);
					}
					ixCommon.MoveNext();
				}
				// If no rows are kept, the lists stay empty and an OK click reports that no bank
				// information was found.
				if (myhxxList.size() == 0) {
					return;
				}

				boolean iqsidtoZhRet = tdxAppFuncs.getInstance()
						.GetTradeCfgIntTradeBase(mV2JyView.GetCurJyQsID(),
								"ZJDBZRZH", 0) == 1;
				// With ZJDBZRZH set to 1, the targets are the group opposite to the source's flag.
				if (iqsidtoZhRet) {
					if (myhxxList.get(mOutPosition).getZzhbz().equals("主")) {
						mInJsonArr = bankAccountFuJsonArr;
						mInList = fuList;
					} else {
						mInJsonArr = bankAccountZhuJsonArr;
						mInList = zhuList;
					}
				} else {
					mInList = myhxxList;
					mInJsonArr = bankAccountJsonArray;
				}
				// The source list is always the full account list.
				mOutJsonArr = bankAccountJsonArray;
				((V2JyZJDBView) mV2JyView).setAccountInText(mInJsonArr, mInPosition);
				((V2JyZJDBView) mV2JyView).setAccountOutText(mOutJsonArr, mOutPosition);
				((V2JyZJDBView) mV2JyView).setBzByFlag(myhxxList.get(mOutPosition).getBz());
				((V2JyZJDBView) mV2JyView).setTextKqzj(myhxxList.get(mOutPosition).getKzzj());// 设置当前账号和币种对应的可取资金

				// The DYHKZZJCX setting picks the follow-up balance query; any other value sends
				// none.
				if (mStrCfgKzzjcxFunc.equals("1176")) {
					ReqKzzjcx_1176();
				} else if (mStrCfgKzzjcxFunc.equals("1224")) {
					ReqYecx_1224();
				}
				int iKyzjcxRet = tdxAppFuncs.getInstance()
						.GetTradeCfgIntTradeBase(mV2JyView.GetCurJyQsID(),
								"KYZJCX", 0);
				if (iKyzjcxRet == 1) {
					// 配置KYZJCX为1时，通过104重新获取可转金额
					ReqJyZjdbView_104();
				}
			}
		} else if (ZZ134.equals(pFlagMark)) {
			int nReturnNo = ixCommon.GetReturnNo();
			// The loading dialog is dismissed whatever the result. On success, the server message
			// from item 149 is shown and 922 is re-queried to refresh the balances.
			dissmissDialog();
			if (nReturnNo == 0) {
				ixCommon.MoveToFirst();
				String retStr = ixCommon.GetItemValueFromID(149);
				// Turns the literal characters backslash-r-backslash-n into real line breaks.
				retStr = retStr.replace("\\r\\n", "\n");
				// Confirming DIALOG_TS_ZZJG clears the inputs and unlocks the view in onNotify.
				mV2JyView.tdxMessageBox(DIALOG_TS_ZZJG, "提示", retStr, "确定", null);

				ReqYhcx_922();
			}

		} else if (FLAG_ZJYE.equals(pFlagMark)) {
			int nReturnNoZJYE = ixCommon.GetReturnNo();
			if (nReturnNoZJYE == 0) {
				ixCommon.MoveToFirst();
				// Only the first row is read, from the same column as the 922 balance.
				String kqzj = ixCommon.GetItemValueFromID(mCfgZjdbForZJDB);
				((V2JyZJDBView) mV2JyView).setTextKqzj(kqzj);
			}
		} else if (KZZJCX1176.equals(pFlagMark) || KZZJCX1224.equals(pFlagMark)) {
			int nReturnNoKzzj = ixCommon.GetReturnNo();
			int recordCount = ixCommon.GetTotalReturn();
			if (nReturnNoKzzj == 0) {
				ixCommon.MoveToFirst();
				mKzzjYhxxList.clear();
				for (int i = 1; i < recordCount + 1; i++) {
					ixCommon.MoveToLine(i);
					String zhHao = ixCommon.GetItemValueFromID(121);
					String bz_1176 = ixCommon.GetItemValueFromID(132);
					String kqzj_1176 = ixCommon.GetItemValueFromID(mCfgKqzjFor1176);
					String yhdm = ixCommon.GetItemValueFromID(1101);
					// A 1224 reply takes its balance from a different configured column than a
					// 1176 reply.
					if (pFlagMark.equals(KZZJCX1224)) {
						kqzj_1176 = ixCommon.GetItemValueFromID(mCfgKqzjField);
					}
					if (myhxxList == null || myhxxList.size() == 0) {
						return;
					}
					// Only the row matching both the source account and its currency updates the
					// shown balance, but every row is cached.
					if (zhHao.equals(myhxxList.get(mOutPosition).getZjzh())
							&& bz_1176.equals(myhxxList.get(mOutPosition).bz)) {
						((V2JyZJDBView) mV2JyView).setBzByFlag(myhxxList.get(mOutPosition).getBz());
						((V2JyZJDBView) mV2JyView).setTextKqzj(kqzj_1176);// 设置当前账号和币种对应的可取资金
					}
					V2JyYhxx yhxx = new V2JyYhxx();
					yhxx.setKzzj(kqzj_1176);
					yhxx.setBz(bz_1176);
					yhxx.setZjzh(zhHao);
					yhxx.setYhdm(yhdm);
					mKzzjYhxxList.add(yhxx);// 将可取资金列表存下来，切换币种或者转入转出账号的时候用
				}
			}
		}
	}

	@Override
	public int onNotify(int notifyType, tdxParam param) {
		// 对话框按钮点击通知
		if (notifyType == 1342177283) {
			if (param == null) {
				return super.onNotify(notifyType, param);
			}
			// Item 0 is the dialog id and item 1 the button; Integer.valueOf throws if either is
			// not numeric.
			int what = Integer.valueOf(param.getParamByNo(0));
			int which = Integer.valueOf(param.getParamByNo(1));

			switch (which) {
			case 1:
				switch (what) {
				// The transfer is sent, and the loading dialog it shows is dismissed by the 134
				// branch of OnRecTqlData.
				case DIALOG_TS_ZZ:
					ReqZz_134();// 调转账的交易
					showLoadingDialog("划转中...");
					break;
				case DIALOG_TS_ZZJG:
					((V2JyZJDBView) mV2JyView).clearEditText();
					((V2JyZJDBView) mV2JyView).setLockJy(false);
					break;
				// 8192 is the id of the validation message boxes in onBtnOkClick; closing one
				// unlocks the view.
				case 8192:
					((V2JyZJDBView) mV2JyView).setLockJy(false);
					break;
				}
				break;
			// Button 2 unlocks the view for any dialog id.
			case 2:
				((V2JyZJDBView) mV2JyView).setLockJy(false);
				break;
			}
		}
		return super.onNotify(notifyType, param);
	}

	/**
	 * Shows the balance for the source account and the currency in control 18. It uses the
	 * 1176/1224 cache when non-empty, otherwise the 922 rows, and shows "0" when nothing matches.
	 */
	void setCurKqzj() {
		String bz = mV2JyView.GetCtrlStrById(18);
		if (myhxxList.size() == 0)
			return;
		String outAccountZjzh = myhxxList.get(mOutPosition).getZjzh();
		String outAccount = myhxxList.get(mOutPosition).getYhxxxx();
		V2JyYhxx yhxx = myhxxList.get(mOutPosition);
		if (mKzzjYhxxList.size() != 0) {
			int j;
			// A cached row must match the currency first, then the account rule in getJudgeEqual.
			for (j = 0; j < mKzzjYhxxList.size(); j++) {
				if (bz.equals(mKzzjYhxxList.get(j).getBz())){
					if (getJudgeEqual(yhxx, mKzzjYhxxList.get(j))) {
						((V2JyZJDBView) mV2JyView).setTextKqzj(mKzzjYhxxList.get(j).getKzzj());
						break;
					}
				}
			}
			// 没有匹配项时可取资金置为0
			if (j == mKzzjYhxxList.size()) {
				((V2JyZJDBView) mV2JyView).setTextKqzj("0");
			}
			return;
		}
		int j;
		// The 922 fallback needs the currency, account number and bank name all to match.
		for (j = 0; j < myhxxList.size(); j++) {
			if (myhxxList.get(j).getBz().equals(bz)
					&& myhxxList.get(j).getZjzh().equals(outAccountZjzh)) {

				if (myhxxList.get(j).getYhxxxx().equals(outAccount)) {
					((V2JyZJDBView) mV2JyView).setTextKqzj(myhxxList.get(j).getKzzj());
					break;
				}
			}
		}
		if (j == myhxxList.size()) {
			((V2JyZJDBView) mV2JyView).setTextKqzj("0");
		}
	}

	/**
	 * For 1176, only the account numbers are compared. For 1224, the bank codes are compared as
	 * well unless the cached code is empty: for example, account "A" with code "01" does not match
	 * a cached "A" with code "02". Any other setting returns false.
	 */
	private boolean getJudgeEqual(V2JyYhxx outYhxx, V2JyYhxx bjYhxx) {
		boolean bRet = false;
		if (mStrCfgKzzjcxFunc.equals("1176")) {
			bRet = bjYhxx.getZjzh().equals(outYhxx.getZjzh());
			return bRet;
		}else if (mStrCfgKzzjcxFunc.equals("1224")) {
			// 判断1224 资金账号 和银行代码
			if(bjYhxx.getYhdm().isEmpty()){
				bRet = bjYhxx.getZjzh().equals(outYhxx.getZjzh());
				return bRet;
			}else{
				bRet = (bjYhxx.getZjzh().equals(outYhxx.getZjzh()) && bjYhxx.getYhdm().equals(outYhxx.getYhdm()));
			}
		}
		return bRet;
	}
}
