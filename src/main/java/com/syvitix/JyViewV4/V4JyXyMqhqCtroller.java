/*
 * Works with a V4JyXyMqhqView held in mV2JyView and follows the same pattern as its sibling
 * controller. It keeps a tdxBjfs list and the current pick, and lets the user choose a tdxBjfs
 * entry or a shareholder code from dialogs. It sends 202, 110 and 1124 requests through
 * tdxJySendJSON. The 202 and 110 builders both read mTdxBjfs, and they take the code and price
 * from view info types 1 and 3. Replies pass through OnRecTqlData, which delivers 202 replies to
 * the view before checking errors.
 */
package com.syvitix.JyViewV4;

import android.content.Context;
import android.text.TextUtils;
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

public class V4JyXyMqhqCtroller extends V2JyBaseViewCtroller {
	private static final String FLAG_XYMQHQ						= "mqhq";
	private static final String FLAG_MQHQ202	= "mqhq202"; 			//委托
	static final String FLAG_MQHQYHSL1124	= "mqhqyhslcx";
	/**
	 * View id that opens the tdxBjfs list in onViewClick.
	 */
	private static final int SET_BJFS					= 0X2003;
	private static final int INFOTYPE_GPCODE 			= 1; 	//代码信息类型
	private static final int INFOTYPE_WTJG 				= 3; 	//委托价格信息类型
	public static final int DLG_XZBJFS					= 0X11113;
	public static final int DLG_XZGDDM 	 				= 0X11114;
	/**
	 * Sent as key 146 by ReqXyMqhqView. It stays null unless setMqhqWtbh is called before
	 * ReqXyMqhq_202.
	 */
	private String mWtbh;
	/**
	 * The row index from the dialog indexes this list directly, so it must stay in the order
	 * GetCurBjfsJsonArrayString used.
	 */
	protected ArrayList<tdxBjfsMan.tdxBjfs> mListCurBjfs = null;
	private tdxBjfsMan.tdxBjfs mTdxBjfs = null;

	public V4JyXyMqhqCtroller(Context context){
		super(context);
		mListCurBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetABBjfsByDomain(0);
		// Selects the first domain 0 entry so request builders have an mTdxBjfs from the start.
		mTdxBjfs = mListCurBjfs.get(0);
	}
    ///点击报价方式或股东代码时弹出选择列表
	@Override
    public void onViewClick(final View v) {
	    // The base class handles the click first, then this switch adds the dialog cases.
	    super.onViewClick(v);
	    int id = v.getId();
	    switch (id) {
		case SET_BJFS:
			UIDialogBase.OnTdxListViewListener btnListener = new UIDialogBase.OnTdxListViewListener() {
				@Override
				public void OnListViewClick(int which) {
                    SetTdxBjfs(which);
					((V4JyXyMqhqView)mV2JyView).SetTdxBjfs(GetCurTdxBjfs(),true);
				}
			};
			mV2JyView.tdxListViewDialog(DLG_XZBJFS, "选择报价方式",
					GetCurBjfsJsonArrayString(), "取消", btnListener);
			break;
        case 1:
            UIDialogBase.OnTdxListViewListener btnGDListener = new UIDialogBase.OnTdxListViewListener() {
                @Override
                public void OnListViewClick(int which) {
                    tdxV2JyUserInfo userInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
                    if(userInfo != null){
                        tdxV2JyUserInfo.JyGdInfo gdInfo = userInfo.GetGddmInfoByNo(which);
                        userInfo.SetCurGdInfo(gdInfo);
                        if(v instanceof tdxTextView){
                            tdxTextView child = (tdxTextView) v;
                            child.setText(gdInfo.GetGdxx());
                        }else if(v instanceof tdxZdyTextView){
                            tdxZdyTextView child = (tdxZdyTextView) v;
                            child.setText(gdInfo.GetGdxx());
                            ((V4JyXyMqhqView)mV2JyView).setGdStrInfo(4098,gdInfo.mstrGddm);
                            ((V4JyXyMqhqView)mV2JyView).setGdStrInfo(4109,gdInfo.mGddomain +"");
                        }
                    }
                }
            };
            if (tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo() == null)
                break;
            String gdJsonStr = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo().GetGddmJsonArrayString();
            mV2JyView.tdxListViewDialog(DLG_XZGDDM, "选择股东代码", gdJsonStr, "取消", btnGDListener);
            break;
        default:
			break;
		}
	}

    public tdxBjfsMan.tdxBjfs GetCurTdxBjfs() {
        return mTdxBjfs;
    }

    public void SetTdxBjfs(int index) {
        if(mListCurBjfs == null)return;
        mTdxBjfs = mListCurBjfs.get(index);
    }

    /**
     * Like SetListCurABBjfs, this replaces only the list and leaves mTdxBjfs unchanged.
     */
    public void SetListCurJyBjfs(){
        mListCurBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetJyAbBjfs();
    }

	/**
	 * Builds the dialog rows from each mstrBjfsDes in list order, so a list of two gives a two-row
	 * dialog whose row 1 maps to mListCurBjfs.get(1). A null list gives null.
	 */
	public String GetCurBjfsJsonArrayString(){
        if(mListCurBjfs == null) return null;
		int nSize = mListCurBjfs.size();
		JSONArray jsonArray = new JSONArray();
		for(int i = 0;i < nSize;i++){
			jsonArray.put(mListCurBjfs.get(i).mstrBjfsDes);
		}
		return jsonArray.toString();
	}

	public void SetListCurABBjfs(int nDomain){
        mListCurBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetABBjfsByDomain(nDomain);
	}

    /**
     * Arguments shift against the parameter names. Xwh is "0" (key 133), sDealNum goes to Gpdm
     * (key 144), and the caller's _Wtsl goes to _Wtjg, which is only compared with "TM_ZXMQHQ".
     */
    public int ReqXyMqhq_202(String sDealNum, String _Wtsl) {
        return ReqXyMqhqView(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), FLAG_MQHQ202,
                CreateFixInfoReqParam(),"0",
                sDealNum, "0",
                _Wtsl);
    }
    ///组装并发送202委托请求
	private int ReqXyMqhqView(Object CallbackObj, String sSession, String dataFlag, tdxV2ReqParam param, String Xwh, String Gpdm, String _Wtsl,
                                  String _Wtjg){
        if (null == param) {
            return -1;
        }
        // "TM_ZXMQHQ" sends 130 as 34 plus key 110. Otherwise key 130 is "71".
        if (_Wtjg.equals("TM_ZXMQHQ")) {
            param.SetParam(130, 34);
            param.SetParam(110, 7);
        } else
            param.SetParam(130, "71");

        param.SetParam(140, mV2JyView.GetJavaViewInfo(INFOTYPE_GPCODE));
        param.SetParam(145, mV2JyView.GetJavaViewInfo(INFOTYPE_WTJG));

        // mBjfsNo values 0 and 10 keep the view price in key 145, and any other value replaces it
        // with 1.0. That becomes "0.000" under the same getKcbcpFlag and mParam test, when view
        // info 3 is the market-order text.
        if(mTdxBjfs.mBjfsNo != 0 && mTdxBjfs.mBjfsNo != 10){
            param.SetParam(145, 1.0);
            ///满足条件的市价委托价格传0.000
            if( ((V4JyXyMqhqView)mV2JyView).getKcbcpFlag()
                    && ((V4JyXyMqhqView)mV2JyView).getCurQueryHqGpdmInfo() !=null
                    && (TextUtils.isEmpty(((V4JyXyMqhqView)mV2JyView).getCurQueryHqGpdmInfo().mParam) || !((V4JyXyMqhqView)mV2JyView).getCurQueryHqGpdmInfo().mParam.contains("1"))
                    && ((mV2JyView.GetJavaViewInfo(INFOTYPE_WTJG)).equals("市价委托"))){
                param.SetParam(145, "0.000");
            }
        }
        param.SetParam(133, Xwh);
        param.SetParam(144, Gpdm);
        param.SetParam(166, mTdxBjfs.mBjfsNo);
        param.SetParam(146, mWtbh);
        return tdxJySendJSON.sendReq(CallbackObj, sSession, 202, dataFlag, param);
    }

    public void setMqhqWtbh(String wtbh){
        mWtbh = wtbh;
    }

    /**
     * The 202 reply reaches the view as FLAG_RECEWT even when it carries an error. On success it
     * is delivered again under FLAG_MQHQ202.
     */
    @Override
    public void OnRecTqlData(String sJYServiceID, String sFlag, int nErrNo,String sErrInfo, String sReqFlag, JIXCommon jCommon) {
        ///委托应答无论成败都先交给界面
        if (sReqFlag.equals(FLAG_MQHQ202)) {
            mV2JyView.SetViewInfo("FLAG_RECEWT",jCommon);
        }
        if (nErrNo != 0) {
            mV2JyView.tdxMessageBox(sErrInfo);
            return;
        }
        if (jCommon.GetReturnNo() != 0) {
            mV2JyView.tdxMessageBox(jCommon.GetErrmsg());
            return;
        }
        mV2JyView.SetViewInfo(sReqFlag,jCommon );
    }

    /**
     * Reqtlq is the only value used, as Wtlb.
     */
    public int ReqXyMqhq_110(String Reqtlq) {
        return ReqJyXyMqhqView(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), FLAG_XYMQHQ,
                CreateFixInfoReqParam(), "0", Reqtlq);
    }
    ///组装并发送110请求
    private int ReqJyXyMqhqView(Object CallbackObj, String sSession, String dataFlag, tdxV2ReqParam param, String kmbh, String Wtlb){
        if (null == param) return -1;
        param.SetParam(140, mV2JyView.GetJavaViewInfo(INFOTYPE_GPCODE));
        if (Wtlb.equals("TM_ZXMQHQ")) {
            param.SetParam(130, "34");
            param.SetParam(110, "7");
        } else {
            param.SetParam(130, "71");
        }
        // Unlike the 202 builder, only mBjfsNo 0 sends the view price in key 949. Every other
        // value, 10 included, sends 1.0.
        if(mTdxBjfs.mBjfsNo != 0 ){
            param.SetParam(949, 1.0);
        } else
            param.SetParam(949,mV2JyView.GetJavaViewInfo(INFOTYPE_WTJG));

        param.SetParam(166, mTdxBjfs.mBjfsNo);
        param.SetParam(514, -1);
        return tdxJySendJSON.sendReq(CallbackObj, sSession, 110, dataFlag, param);
    }

    /**
     * Queries 1124 under FLAG_MQHQYHSL1124 with the code from view info 1 and fixed keys 110, 130
     * and 166.
     */
    int ReqMqhq_yhsl1124() {
        tdxV2ReqParam param = CreateFixInfoReqParam();
        if (null == param) {
            return -1;
        }
        param.SetParam(140, mV2JyView.GetJavaViewInfo(INFOTYPE_GPCODE));
        param.SetParam(110, "7");
        param.SetParam(130, "34");
        param.SetParam(166, "-1");
        return tdxJySendJSON.sendReq(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), 1124, FLAG_MQHQYHSL1124, param);
    }
}
