/*
 * Drives a credit trade screen on the same pattern as its sibling controllers: a click handler
 * opens a shareholder account dialog or a quote method dialog and updates the view. Request
 * builders send function 202 for the order, 110 for a preliminary query and 1124 for a quantity
 * query, each tagged with a flag. OnRecTqlData routes each reply to the view by that flag. Two
 * fields feed the requests: the selected quote method in mTdxBjfs, which supplies field 166 and
 * chooses field 949 in the 110 query, and mWtbh, which must be set through setMqhqWtbh before a
 * 202 order so that field 146 carries it.
 */
package com.syvitix.JyViewV3;

import android.content.Context;
import android.view.View;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.jyViewV2.V2JyBaseViewCtroller;
import com.syvitix.jyViewV2.tdxJySendJSON;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.jyViewV2.tdxV2ReqParam;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import java.util.ArrayList;

import org.json.JSONArray;

public class V2JyXyMqhqCtroller extends V2JyBaseViewCtroller {
	/**
	 * Sent as field 146 of the 202 order; stays null until setMqhqWtbh is called.
	 */
	private String mWtbh;
	private static final String FLAG_XYMQHQ = "mqhq";// 信用买券换券
	static final String FLAG_MQHQYHSL1124 = "mqhqyhslcx";// 查询买券换券融券可提取数量
	private static final String FLAG_MQHQ202 = "mqhq202";// 确认
	public static final int DLG_XZGDDM = 69908; // 股东代码
	/**
	 * View info keys read for the code and the order price.
	 */
	private static final int INFOTYPE_GPCODE = 1;
	private static final int INFOTYPE_WTJG = 3;
	protected ArrayList<tdxBjfsMan.tdxBjfs> mListCurBjfs = null;
	private tdxBjfsMan.tdxBjfs mTdxBjfs;
	/**
	 * View id matched in onViewClick to open the quote method dialog.
	 */
	private static final int SET_BJFS = 0x2003;
	public static final int DLG_XZBJFS = 69907;

	public V2JyXyMqhqCtroller(Context _context) {
		super(_context);
		mListCurBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetABBjfsByDomain(0);
		mTdxBjfs = mListCurBjfs.get(0);
	}

	@Override
	public void onViewClick(View v) {
		// The base handler runs first for every click, then the ids below are handled here.
		super.onViewClick(v);
		switch (v.getId()) {
		case 1:// 股东选择
			UIDialogBase.OnTdxListViewListener o = new UIDialogBase.OnTdxListViewListener() {
				@Override
				public void OnListViewClick(int pos) {
					// The user is looked up again on tap, and pos indexes accounts in the order
					// GetGddmJsonArrayString listed them.
					tdxV2JyUserInfo sessionInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
					if (sessionInfo != null) {
						tdxV2JyUserInfo.JyGdInfo curGdInfo = sessionInfo.GetGddmInfoByNo(pos);
						sessionInfo.SetCurGdInfo(curGdInfo);
						if (v instanceof tdxTextView) {
							((tdxTextView) v).setText(curGdInfo.GetGdxx());
						} else if (v instanceof tdxZdyTextView) {
							((tdxZdyTextView) v).setText(curGdInfo.GetGdxx());
							((V2JyXyMqhqView) mV2JyView).setGdStrInfo(0x1002, curGdInfo.mstrGddm);
							((V2JyXyMqhqView) mV2JyView).setGdStrInfo(0x100D, curGdInfo.mGddomain + "");
						}
					}
				}
			};
			if (tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo() == null)
				break;
			String mData = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo().GetGddmJsonArrayString();
			mV2JyView.tdxListViewDialog(DLG_XZGDDM, "选择股东代码", mData, "取消", o);
			break;
		case SET_BJFS:// 报价方式
			UIDialogBase.OnTdxListViewListener o1 = new UIDialogBase.OnTdxListViewListener() {
				@Override
				public void OnListViewClick(int pos) {
					// The selection is stored first, so the view is passed the newly chosen entry.
					SetTdxBjfs(pos);
					((V2JyXyMqhqView) mV2JyView).SetTdxBjfs(GetCurTdxBjfs(), true);
				}
			};
			mV2JyView.tdxListViewDialog(DLG_XZBJFS, "选择报价方式", GetCurBjfsJsonArrayString(), "取消", o1);
			break;
		default:
			break;
		}
	}

	public tdxBjfsMan.tdxBjfs GetCurTdxBjfs() {
		return mTdxBjfs;
	}

	/**
	 * index must lie within the current list; with no list the old selection is kept.
	 */
	public void SetTdxBjfs(int index) {
		if (mListCurBjfs == null) {
			return;
		}
		mTdxBjfs = mListCurBjfs.get(index);
	}

	/**
	 * One row per entry's description, in list order, so a dialog row index equals the list index
	 * SetTdxBjfs expects; null when there is no list.
	 */
	public String GetCurBjfsJsonArrayString() {
		if (mListCurBjfs == null) {
			return null;
		}
		int nSize = mListCurBjfs.size();
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < nSize; i++) {
			jsonArray.put(mListCurBjfs.get(i).mstrBjfsDes);
		}
		return jsonArray.toString();
	}

	/**
	 * Replaces only the list; mTdxBjfs keeps its old entry until a new pick is made.
	 */
	public void SetListCurABBjfs(int ndomain) {
		mListCurBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetABBjfsByDomain(ndomain);
	}

	public int ReqXyMqhq_202(String strReqAmount, String pcPcTradeType) {
		return ReqXyMqhqView(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), FLAG_MQHQ202, CreateFixInfoReqParam(), "0", strReqAmount, "0",
				pcPcTradeType);
	}

	public int ReqXyMqhq_110(String pcPcTradeType) {
		return ReqJyXyMqhqView(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), FLAG_XYMQHQ, CreateFixInfoReqParam(), "0", pcPcTradeType);
	}

	public void setMqhqWtbh(String strWtbh) {
		mWtbh = strWtbh;
	}

	private int ReqXyMqhqView(Object sender, String sessionName, String pcFlag, tdxV2ReqParam pCfg, String strMark133, String strReqAmount,
			String strProductSecCode, String pcPcTradeType) {
		if (pCfg == null) {
			return -1;
		}
		// TM_ZXMQHQ sets field 130 to 34 and field 110 to 7; other types set only field 130 to
		// "71".
		if (pcPcTradeType.equals("TM_ZXMQHQ")) {
			pCfg.SetParam(130, 34);
			pCfg.SetParam(110, 7);
		} else {
			pCfg.SetParam(130, "71");
		}
		// 证券代码
		pCfg.SetParam(140, mV2JyView.GetJavaViewInfo(INFOTYPE_GPCODE));
		// Unlike the 110 query, the order sends the view price in field 145 whatever quote method
		// is chosen.
		pCfg.SetParam(145, mV2JyView.GetJavaViewInfo(INFOTYPE_WTJG));
		pCfg.SetParam(133, strMark133);
		pCfg.SetParam(144, strReqAmount);
		pCfg.SetParam(166, mTdxBjfs.mBjfsNo);

		pCfg.SetParam(146, mWtbh);
		return tdxJySendJSON.sendReq(sender, sessionName, 202, pcFlag, pCfg);
	}

	@Override
	public void OnRecTqlData(String pcTqlsvr, String pcFunName, int nErr, String pcErrDesc, String pcFlag, JIXCommon pCmdData) {
		// Matched case-sensitively; the raw reply reaches the view as "FLAG_RECEWT" before the
		// error checks, so failed orders are reported too.
		if (pcFlag.equals(FLAG_MQHQ202)) {
			mV2JyView.SetViewInfo("FLAG_RECEWT", pCmdData);
		}
		if (nErr != 0) {
			mV2JyView.tdxMessageBox(pcErrDesc);
			return;
		}
		if (pCmdData.GetReturnNo() != 0) {
			mV2JyView.tdxMessageBox(pCmdData.GetErrmsg());
			return;
		}
		mV2JyView.SetViewInfo(pcFlag, pCmdData);
	}

	private int ReqJyXyMqhqView(Object sender, String sessionName, String pcFlag, tdxV2ReqParam pCfg, String strMark110, String pcPcTradeType) {
		if (pCfg == null) {
			return -1;
		}
		pCfg.SetParam(140, mV2JyView.GetJavaViewInfo(INFOTYPE_GPCODE));
		if (pcPcTradeType.equals("TM_ZXMQHQ")) {
			pCfg.SetParam(130, "34");
			pCfg.SetParam(110, "7");
		} else {
			pCfg.SetParam(130, "71");
		}
		// Example: with mBjfsNo 0 and view price "5.20", field 949 is "5.20"; with any other
		// mBjfsNo it is 1.0.
		if (mTdxBjfs.mBjfsNo != 0) {
			pCfg.SetParam(949, 1.0);
		} else {
			pCfg.SetParam(949, mV2JyView.GetJavaViewInfo(INFOTYPE_WTJG));
		}

		pCfg.SetParam(166, mTdxBjfs.mBjfsNo);
		pCfg.SetParam(514, -1);
		return tdxJySendJSON.sendReq(sender, sessionName, 110, pcFlag, pCfg);
	}

	/**
	 * Package-private query with fixed fields 110 "7", 130 "34" and 166 "-1"; the reply comes back
	 * as FLAG_MQHQYHSL1124.
	 */
	int ReqMqhq_yhsl1124() {
		tdxV2ReqParam pCfg = CreateFixInfoReqParam();
		if (pCfg == null) {
			return -1;
		}
		pCfg.SetParam(140, mV2JyView.GetJavaViewInfo(INFOTYPE_GPCODE));
		pCfg.SetParam(110, "7");
		pCfg.SetParam(130, "34");
		pCfg.SetParam(166, "-1");
		return tdxJySendJSON.sendReq(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), 1124, FLAG_MQHQYHSL1124, pCfg);
	}
}
