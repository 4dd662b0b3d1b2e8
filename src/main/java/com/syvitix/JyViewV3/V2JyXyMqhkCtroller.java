/*
 * Drives a credit trade screen: it opens list dialogs for picking a shareholder account or a quote
 * method, builds request parameter sets for functions 202, 110 and 1124, and sends them through
 * tdxJySendJSON with a flag string. Replies come back through OnRecTqlData and are handed to the
 * view under that same flag. The selected quote method in mTdxBjfs is shared state: the click
 * handler writes it, and the 202 request reads it to choose the price and field 166. Request and
 * click code casts mV2JyView to V2JyXyMqhkView, so the attached view must be of that type.
 */
package com.syvitix.JyViewV3;

import android.content.Context;
import android.view.View;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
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

public class V2JyXyMqhkCtroller extends V2JyBaseViewCtroller {
	public static final String FLAG_XYMQHKKM110 = "mqhkkm110"; // 信用买券还款
	private static final String FLAG_MQHK202 = "mqhk202"; // 买券还款
	private static final String FLAG_XYMQHK110 = "mqhk110"; // 可用信息查询
	public static final  String  FLAG_MQHK1124    = "mqhk1124";          // 欠券查询
    public static final int DLG_XZGDDM = 69908;
    /**
     * View id matched in onViewClick to open the quote method dialog.
     */
    private static final int BJFS = 0x3003;
    public static final int DLG_XZBJFS = 69907;
    /**
     * Quote methods offered in the dialog; a dialog row index is used directly as an index into
     * this list.
     */
    protected ArrayList<tdxBjfsMan.tdxBjfs> mListCurBjfs = null;
	/**
	 * Currently selected quote method; defaults to the first entry of the domain 0 list.
	 */
	private tdxBjfsMan.tdxBjfs mTdxBjfs;

	public V2JyXyMqhkCtroller(Context _context) {
		super(_context);
		// Both fields are filled here so mTdxBjfs is set before any request reads its mBjfsNo.
		mListCurBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetABBjfsByDomain(0);
		mTdxBjfs = mListCurBjfs.get(0);
	}

	@Override
	public void onViewClick(View v) {
		switch (v.getId()) {
        case 1: //改变股东代码
            UIDialogBase.OnTdxListViewListener o1 = new UIDialogBase.OnTdxListViewListener() {
                @Override
                public void OnListViewClick(int pos) {
                    // The user is looked up again when a row is tapped, because the session may
                    // have changed while the dialog was open.
                    tdxV2JyUserInfo sessionInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
                    if (sessionInfo != null) {
                        // pos is the tapped row, which maps to an account because the rows come
                        // from GetGddmJsonArrayString of the same user.
                        tdxV2JyUserInfo.JyGdInfo  curGdInfo =  sessionInfo.GetGddmInfoByNo(pos);
                        sessionInfo.SetCurGdInfo(curGdInfo);
                        if (v instanceof  tdxTextView){
                            ((tdxTextView) v).setText(curGdInfo.GetGdxx());
                        }else if (v instanceof  tdxZdyTextView){
                            ((tdxZdyTextView) v).setText(curGdInfo.GetGdxx());
                            ((V2JyXyMqhkView)mV2JyView).setGdStrInfo(0x1002,curGdInfo.mstrGddm);
                            ((V2JyXyMqhkView)mV2JyView).setGdStrInfo(0x1003,curGdInfo.mGddomain+"");
                        }
                    }
                }
            };
            // Like the listener above, nothing is shown when no user is logged in.
            if (tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo() == null)
                break;
            String      strGdData1 = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo().GetGddmJsonArrayString();
            mV2JyView.tdxListViewDialog(DLG_XZGDDM, "选择股东代码", strGdData1, "取消",
                    o1);
			break;
		case BJFS:
            UIDialogBase.OnTdxListViewListener o = new UIDialogBase.OnTdxListViewListener() {
                @Override
                public void OnListViewClick(int pos) {
                    // The selection is stored before the view is told, so the view receives the
                    // newly chosen entry.
                    SetTdxBjfs(pos);
					mV2JyView.SetTdxBjfs(GetCurTdxBjfs());
                }
            };
            mV2JyView.tdxListViewDialog(DLG_XZBJFS, "选择报价方式", GetCurBjfsJsonArrayString(), "取消",
                    o);
			break;
		default:
			break;
		}
	}

    public tdxBjfsMan.tdxBjfs GetCurTdxBjfs(){
        return mTdxBjfs;
    }

    /**
     * index must lie within the current list; with no list the call does nothing and the old
     * selection stays.
     */
    public void SetTdxBjfs(int index){
        if ( mListCurBjfs == null){
            return ;
        }
        mTdxBjfs = mListCurBjfs.get(index);
    }

    /**
     * Builds the dialog rows from each entry's description in list order, e.g. a two-entry list
     * gives a two-element array whose second row maps to SetTdxBjfs(1); returns null when there is
     * no list.
     */
    public String GetCurBjfsJsonArrayString(){
        if ( mListCurBjfs == null){
            return null;
        }
        int nSize = mListCurBjfs.size();
        JSONArray      jsonArray = new JSONArray();
        for (int i = 0 ;i<nSize ;i++){
            jsonArray.put(mListCurBjfs.get(i).mstrBjfsDes);
        }
        return jsonArray.toString();
    }

    /**
     * Replaces only the list; mTdxBjfs keeps its old entry until SetTdxBjfs is called again with
     * an index into the new list.
     */
    public void SetListCurABBjfs(int ndomain){
        mListCurBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetABBjfsByDomain(ndomain);
    }

    public void SetListCurJyBjfs(){
        mListCurBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetJyAbBjfs();
    }

	@Override
	public void OnRecTqlData(String pcTqlsvr, String pcFunName, int nErr,
			String pcErrDesc, String pcFlag, JIXCommon pCmdData) {
		// Matched without regard to case, and the view gets the raw reply under "FLAG_RECEWT"
		// before any error check, so it hears about failed 202 orders too.
		if (pcFlag.equalsIgnoreCase(FLAG_MQHK202)) {
			mV2JyView.SetViewInfo("FLAG_RECEWT", pCmdData);
		}
		// A nonzero nErr shows pcErrDesc; a nonzero server return number shows the server message;
		// in both cases the flag-specific update is skipped.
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

	/**
	 * Fixes field 130 at "76", takes the price from view info 1, and sends "0" for fields 133 and
	 * 245.
	 */
	public int ReqXyMqhk_202(String strCode, String strEntrustAmount, String pcTradeType) {
		return ReqXyMqhkView(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(),
				FLAG_MQHK202, CreateFixInfoReqParam(),
				String.valueOf(76),
				mV2JyView.GetJavaViewInfo(1), "0", strCode, "0",
				"0",
				strEntrustAmount,
				pcTradeType);
	}

	private int ReqXyMqhkView(Object sender, String sessionName, String pcFlag,
			tdxV2ReqParam pCfg, String strMark130, String strPrice,
			String strMark133, String strCode, String strEntrustBs,
			String strTradeType, String strEntrustAmount, String pcPcTradeType) {
		if (pCfg == null) {
			return -1;
		}
		// The TM_ZXMQHK type overrides field 130 with 33 and also sets field 110 to 7; other types
		// only set field 130 from strMark130.
		if ( pcPcTradeType.equals("TM_ZXMQHK")){
			pCfg.SetParam(130, 33);
			pCfg.SetParam(110, 7);
		}else{
			pCfg.SetParam(130, strMark130);
		}
		pCfg.SetParam(140, strEntrustAmount);
		// 非限价报价方式时价格固定为1.0
        if (mTdxBjfs.mBjfsNo != 0){
            pCfg.SetParam(145, 1.0);
        } else {
            pCfg.SetParam(145, strPrice);
        }
		pCfg.SetParam(133, strMark133);
		// 证券代码
		pCfg.SetParam(144, strCode);
		pCfg.SetParam(166,mTdxBjfs.mBjfsNo);

        // For IsHyLx views field 146 comes from view info 6, and field 142 from view info 4100
        // only when the trade config HYWTRQ for the current broker returns 1.
        if (((V2JyXyMqhkView)mV2JyView).IsHyLx()){
            pCfg.SetParam(146, mV2JyView.GetJavaViewInfo(6));
			int nCfgHywtrq = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(mV2JyView.GetCurJyQsID(),"HYWTRQ",0);
			if (nCfgHywtrq == 1){
				pCfg.SetParam(142, mV2JyView.GetJavaViewInfo(4100));
			}
        }
		pCfg.SetParam(245, strTradeType);
		return tdxJySendJSON.sendReq(sender, sessionName, 202, pcFlag, pCfg);
	}

	/**
	 * Sends field 130 "75", field 166 as 0, field 514 "0", and view info 6 as the amount.
	 */
	public int ReqXyMqhk_110( String pcPcTradeType) {
		return ReqJyXyMqhkView(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(),
				FLAG_XYMQHK110, CreateFixInfoReqParam(),
				String.valueOf(75), 0, String.valueOf(0),
				mV2JyView.GetJavaViewInfo(6), pcPcTradeType);
	}

	private int ReqJyXyMqhkView(Object sender, String sessionName,
			String pcFlag, tdxV2ReqParam pCfg, String strMark110, int nFigure,
			String strQrid, String strAmount, String pcPcTradeType) {
		if (pCfg == null) {
			return -1;
		}
		// Here the TM_ZXMQHK values are strings, and other types set field 110 to "N".
		if ( pcPcTradeType.equals("TM_ZXMQHK")){
			pCfg.SetParam(110, "7");
			pCfg.SetParam(130, "33");
		}else{
			pCfg.SetParam(110, "N");
			pCfg.SetParam(130, strMark110);
		}
		pCfg.SetParam(166, nFigure);
		pCfg.SetParam(514, strQrid);
        if (((V2JyXyMqhkView)mV2JyView).IsHyLx()){
            pCfg.SetParam(146, strAmount);
        }

		return tdxJySendJSON.sendReq(sender, sessionName, 110, pcFlag, pCfg);
	}
	
	/**
	 * Caller supplies the flag, so the reply is handed to the view under that flag; field 110 is
	 * set only for TM_ZXMQHK.
	 */
	public int  ReqJyXyMqhk110(String pcFlag,String pcMarket,String pcPcTradeType,String strAmount){
    	 tdxV2ReqParam pCfg = CreateFixInfoReqParam();
         if (pCfg == null) {
             return -1;
         }
         pCfg.SetParam(140, strAmount);
         pCfg.SetParam(166, 0+"");
         if (pcPcTradeType.equals("TM_ZXMQHK")){
 			pCfg.SetParam(110, "7");
 			pCfg.SetParam(130, "33");
 		}else{
 			pCfg.SetParam(130, pcMarket);
 		}
         if (((V2JyXyMqhkView)mV2JyView).IsHyLx()){
         	pCfg.SetParam(146, mV2JyView.GetJavaViewInfo(6));
         }
         return tdxJySendJSON.sendReq(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), 110,pcFlag, pCfg);
     }
	
	 /**
	  * Sends fixed fields 110 and 130 plus view info 4101; the reply comes back as FLAG_MQHK1124.
	  */
	 public int ReqMqhk1124(){
	    	tdxV2ReqParam pCfg = CreateFixInfoReqParam();
	        if (pCfg == null) {
	            return -1;
	        }
	        pCfg.SetParam(110, 7);
	        pCfg.SetParam(130, "76");
	        pCfg.SetParam(140, mV2JyView.GetJavaViewInfo(4101));

	        return tdxJySendJSON.sendReq(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), 1124, FLAG_MQHK1124, pCfg);
	    }

}
