/*
 * Drives a bank-to-securities transfer screen: it queries the linked bank accounts, lets the user
 * pick one, checks the entered passwords and amount, then builds and sends the transfer request. A
 * bank query reply (sendMark FLAG_YHCX or FLAG_YHZZQ922) is parsed in OnRecTqlData into V2JyYhxx
 * records and a parallel label array. The first record becomes the default selection in mYhdm,
 * mYhzh, mZjzh and mBz. The bank picker in onViewClick changes that selection, and
 * ReqYhzzqJyWt_900 reads whatever selection is current, so a query reply should arrive before a
 * transfer is sent. reqGgqqZz is a separate stock-option transfer path that uses the user info's
 * current option bank instead of these fields.
 */
package com.syvitix.jyViewV2;

import android.content.Context;
import android.view.View;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.JyGgqqView.V2JyGgqqUtil;
import com.syvitix.javaControl.tdxLog;
import com.syvitix.javaControl.tdxTextView;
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

public class V2JyYhZZqViewCtroller extends V2JyBaseViewCtroller  {
    /**
     * Flags travel with each request as its sendMark and come back in OnRecTqlData, where they
     * select how the reply is parsed.
     */
    private static final String FLAG_YHCX = "yhcx";
    private static final String FLAG_YHZZQ = "yhzzqcgbs";
    private static final String FLAG_YHZZQ922 = "yhzzqcgbs922";
    private static final int DLG_XZYH = 1;
    private static final int DLG_XZBZ = 2;
    static final String FLAG_GGQQTRANSFER = "GGQQTRANSFER";

    /**
     * Passed to the view as soon as a reply to the FLAG_YHZZQ request arrives, before the error
     * checks, so the view gets it whether the transfer succeeded or failed.
     */
    private static final String FLAG_YHZZQBUTTONLOCK = "yhzzqcgbslock";
    private ArrayList<tdxV2JyUserInfo.QQYhInfo> mQQYHList;
    private String mYhzh = "";
    private String mYhdm = "";
    /**
     * Currency code "0", "1" or "2"; it starts at "0" and is overwritten from the chosen record or
     * by the currency picker.
     */
    private String mBz = "0";
    /**
     * Rebuilt on every query reply in the same row order as mYhxxList (908 reply) or theJsonArray
     * (922 reply), so a picker position indexes the matching record directly.
     */
    private JSONArray yhmcJsonArray = new JSONArray();//银行信息数组string   主要用于展示
    /**
     * Holds V2JyYhxx objects rather than JSON values, so entries are read back with a cast.
     */
    private JSONArray theJsonArray = new JSONArray();  //存放922查询返回的V2JyYhxx
    private JSONArray mBzJsonArray = new JSONArray();//币种信息
    private tdxTextView mrYhmcTextView;
    public static final int INFORTYPE_YHMM = 3;
    public static final int INFORTYPE_ZJMM = 2;
    private static final int INFORTYPE_ZZJE = 1;
    private static final int UIJYY2ZVIEW_COMMXZYH = 4;
    private static final int UIJYY2ZVIEW_COMMXZBZ = 11;
    private V2JyYhZZqView.OnYhZZqViewListener mListener = null;
    private String mZjzh = null;//资金账号
    private List<String> mYhzhList = new ArrayList<>();
    private List<V2JyYhxx> mYhxxList = new ArrayList<>();
    private  tdxV2JyUserInfo mV2JyUserInfo;
    /**
     * Defaults to 1 and is replaced in the constructor by the broker's YZZZ_YHDM trade setting;
     * when it is 0, the 908 labels show the bank name without the bank code in front.
     */
    private int mCfgYzzzYhdm=1;
    public V2JyYhZZqViewCtroller(Context context) {
        super(context);
        mV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
        mCfgYzzzYhdm = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(tdxJyInfo.mTdxJyInfoMan.GetCurQsID(),"YZZZ_YHDM",1);

    }

    /**
     * 设置弹出框要显示的内容，当前银行
     */
    void setQQYhdataAndView() {
        // Appends one label per option bank in list order, so label i matches mQQYHList entry i,
        // which the TM_YZZZ branch of the bank picker relies on.
        if (mV2JyUserInfo != null) {
            mQQYHList = mV2JyUserInfo.mListQqYhInfo;
        }
        if (mQQYHList != null) {
            for (tdxV2JyUserInfo.QQYhInfo mQqyhinfo : mQQYHList) {
                yhmcJsonArray.put(mQqyhinfo.mstrBankName);
            }
        }
        if(yhmcJsonArray.length()!=0){
            if (mrYhmcTextView != null) {
                try {
                    mrYhmcTextView.setText(yhmcJsonArray.getString(0));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        ((V2JyYhZZqView) mV2JyView).setBzByFlag("0");
    }

    /**
     * 银证转账提交按键
     *
     * @param type 密码情况：0 不需要、1 资金密码、2 银行密码、3 所有密码
     */
    public void onBtnOkClick(int type) {
        // No bank labels means no query result or option bank list has been loaded, so nothing can
        // be submitted.
        if (yhmcJsonArray == null || yhmcJsonArray.length() == 0) {
            mV2JyView.tdxMessageBox("没有查询到银行信息！");
            return;
        }
        // Checks run in a fixed order and stop at the first failure; any value other than 0 to 3
        // is handled like 3, requiring both passwords and the amount.
        switch (type) {
            case 2:
                if (ischeckYHMM()) return;

                if (isCheckJE()) return;

                break;
            case 3:
                if (ischeckZJMM()) return;

                if (ischeckYHMM()) return;

                if (isCheckJE()) return;

                break;
            case 1:
                if (ischeckZJMM()) return;

                if (isCheckJE()) return;

                break;
            case 0:
                if (isCheckJE()) return;

                break;
            default:
                if (ischeckZJMM()) return;

                if (ischeckYHMM()) return;

                if (isCheckJE()) return;

                break;
        }
        // Builds the prompt from the amount (view info 1) and the unit for the currency in view
        // info 18; for example amount "100" with currency "1" gives "...转入资金100 美元吗？".
        mV2JyView.tdxMessageBox(8194, "提示", "您确定要转入资金" + mV2JyView.GetJavaViewInfo(1) + getBzUnit(mV2JyView.GetJavaViewInfo(18)) + "吗？", "确定", "取消");
        ((V2JyYhZZqView) mV2JyView).setLockJy(true);
        return;
    }

    void ReqYhzzqJyWt_900() {
        // Sends transfer type 0 with the fund password (view info 2), bank password (view info 3),
        // amount (view info 1) and currency (view info 18); bank code and bank account come from
        // the current selection fields.
        ReqJyYhZZq_900(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), FLAG_YHZZQ, CreateFixInfoReqParam(),mV2JyView.GetJavaViewInfo(2),0,mYhdm,mV2JyView.GetJavaViewInfo(3),mV2JyView.GetJavaViewInfo(1),mYhzh,mV2JyView.GetJavaViewInfo(18));
    }

    /**
     * 资金密码检测
     *
     * @return
     */
    private boolean ischeckZJMM() {
        // An empty entry shows a prompt, locks the view and returns true, which tells onBtnOkClick
        // to stop.
        if (mV2JyView.GetJavaViewInfo(INFORTYPE_ZJMM).length() == 0) {
            mV2JyView.tdxMessageBox(8192, "提示", "请输入资金密码", "确定", null);
            ((V2JyYhZZqView) mV2JyView).setLockJy(true);
            return true;
        }
        return false;
    }

    /**
     * 银行密码检测
     *
     * @return
     */
    private boolean ischeckYHMM() {
        if (mV2JyView.GetJavaViewInfo(INFORTYPE_YHMM).length() == 0) {
            mV2JyView.tdxMessageBox(8192, "提示", "请输入银行密码", "确定", null);
            ((V2JyYhZZqView) mV2JyView).setLockJy(true);
            return true;
        }
        return false;
    }

    /**
     * 金额检测
     *
     * @return
     */
    private boolean isCheckJE() {
        // Only an empty string or exactly "0" is rejected; text such as "0.00" passes this check.
        if (mV2JyView.GetJavaViewInfo(INFORTYPE_ZZJE).length() == 0 || mV2JyView.GetJavaViewInfo(INFORTYPE_ZZJE).equals("0")) {
            mV2JyView.tdxMessageBox(8192, "提示", "请输入金额且不小于0元", "确定", null);
            ((V2JyYhZZqView) mV2JyView).setLockJy(true);
            return true;
        }
        return false;
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case UIJYY2ZVIEW_COMMXZYH: //选择银行
            {
                UIDialogBase.OnTdxListViewListener lvListener = new UIDialogBase.OnTdxListViewListener() {
                    @Override
                    public void OnListViewClick(int position) {
                        onDlgListViewClick(DLG_XZYH, position);
                        if (v instanceof tdxTextView) {
                            // Option transfer mode: only the label and the user info's current
                            // option bank change; mYhdm, mYhzh, mZjzh and mBz are left as they
                            // were.
                            if(((V2JyYhZZqView)mV2JyView).getYhywFlag().equals("TM_YZZZ")){
                                try {
                                    ((tdxTextView) v).setText((String)yhmcJsonArray.get(position));
                                    mV2JyUserInfo.mCurQqYhInfo=mQQYHList.get(position);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                return;
                            }
                            try {
                                V2JyYhxx myYhxx;
                                // The multi-bank mode reads from the 922 records; every other mode
                                // reads from the 908 records, using the same position as the
                                // clicked label.
                                if(((V2JyYhZZqView)mV2JyView).getYhywFlag().equals("TM_DYHYZZZ")){
                                    myYhxx=(V2JyYhxx) theJsonArray.get(position);
                                }else{  //上送银行信息来自银行查询结果
                                    myYhxx= mYhxxList.get(position);
                                }
                                mBz=myYhxx.getBz();
                                ((V2JyYhZZqView) mV2JyView).setBzByFlag(mBz);
                                mYhdm = myYhxx.getYhdm();
                                mYhzh = myYhxx.getYhzh();
                                mZjzh = myYhxx.getZjzh();
                                ((tdxTextView) v).setText((String) yhmcJsonArray.get(position));

                                // A non-empty password-mode value is parsed as an integer and
                                // passed to the listener, so the view can show the password fields
                                // that this bank needs.
                                if(myYhxx.getYzzrmmqk().length()!=0){
                                    mListener.YhZZqViewListener(Integer.parseInt(myYhxx.getYzzrmmqk()));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                };
                mV2JyView.tdxListViewDialog(DLG_XZYH, "选择银行", yhmcJsonArray.toString(), "取消", lvListener);
            }
            break;
            case UIJYY2ZVIEW_COMMXZBZ:// 选择币种
                // Maps the picked name to a currency code; a name other than the three listed
                // still updates the label but leaves mBz unchanged.
                UIDialogBase.OnTdxListViewListener lvListener = new UIDialogBase.OnTdxListViewListener() {
                    @Override
                    public void OnListViewClick(int position) {
                        onDlgListViewClick(DLG_XZBZ, position);
                        if (v instanceof tdxTextView) {
                            try {
                                String bz = (String) mBzJsonArray.get(position);
                                if (bz.equals("人民币")) {
                                    mBz = "0";
                                } else if (bz.equals("美元")) {
                                    mBz = "1";
                                } else if (bz.equals("港币")) {
                                    mBz = "2";
                                }
                                ((tdxTextView) v).setText(bz);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                };

                mV2JyView.tdxListViewDialog(DLG_XZBZ, "选择币种", mBzJsonArray.toString(), "取消", lvListener);
                break;
            default:
                break;
        }
    }

    /**
     * Returns -1 without sending when no parameter object is available; the fund account is read
     * from mZjzh rather than passed in, so it follows the current selection.
     */
    private int ReqJyYhZZq_900(Object view, String sessionname, String flagmark, tdxV2ReqParam fixinfocurreqparam,
                               String zjmm, int zzlx, String yhdm, String yhmm, String zzje, String yhzh, String bz) {
        if (null == fixinfocurreqparam) return -1;
        fixinfocurreqparam.SetParam(121, mZjzh);//资金账号
        fixinfocurreqparam.SetParam(1108, zzlx);
        fixinfocurreqparam.SetParam(1101, yhdm);//银行代码
        fixinfocurreqparam.SetParam(1103, yhzh);//银行账号
        fixinfocurreqparam.SetParam(132, bz);//币种
        fixinfocurreqparam.SetParam(135, zjmm);//资金密码
        fixinfocurreqparam.SetParam(0, zzlx);
        fixinfocurreqparam.SetParam(1104, yhmm);//银行密码
        fixinfocurreqparam.SetParam(1107, zzje);//转账金额
        return sendReqJyYhZZq(view, sessionname, 900, flagmark, fixinfocurreqparam);
    }

    /**
     * Packs the session, function id, sendMark and parameter object into one envelope, which the
     * overload below unpacks; a JSON failure while packing returns -1.
     */
    private int sendReqJyYhZZq(Object view, String sessionname, int funcType, String flagmark,
                               tdxV2ReqParam fixinfocurreqparam) {
        try {
            tdxJSONObject sendDatajson = new tdxJSONObject();
            sendDatajson.put("sessionname", sessionname);
            sendDatajson.put("funcid", funcType);
            sendDatajson.put("flagmark", flagmark);
            sendDatajson.put("sendparam", fixinfocurreqparam.GetParamObj());
            return sendReqJyYhZZq(view, sendDatajson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Turns the envelope into an IX write buffer for the function id and sends it through the
     * session manager under "ts_newonex." plus the id, for example "ts_newonex.900".
     */
    private int sendReqJyYhZZq(Object view, tdxJSONObject sendDatajson) {
        String sessionname = sendDatajson.getString("sessionname");
        int funcType = sendDatajson.getInt("funcid");
        String flagmark = sendDatajson.getString("flagmark");
        JSONObject reqsendParam = sendDatajson.getJSONObject("sendparam");
        if (reqsendParam == null) return -1;
        JIXCommon pIXComm = new JIXCommon();
        tdxSessionMgrProtocol mTdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
        pIXComm.SetCache(mTdxSessionMgrProtocol.GetIXCacheInst(sessionname));
        if (pIXComm.CreateStructToNodeWrite(funcType)) {
            pIXComm.InitBuffer();
            Iterator<String> iterator = reqsendParam.keys();
            // Every parameter key must parse as an integer field id; a non-numeric key or an
            // unreadable value aborts with -1 before anything is sent.
            while (iterator.hasNext()) {
                String key = iterator.next();
                try {
                    String value = reqsendParam.getString(key);
                    pIXComm.SetItemValue(Integer.parseInt(key), value);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return -1;
                }catch (Exception e) {
                    e.printStackTrace();
                    return -1;
                }

            }
            // The row end and record end are written only after all items are set, closing the
            // buffer before it is handed to the session manager.
            pIXComm.AddEOL();
            pIXComm.SetEOR();
            return mTdxSessionMgrProtocol.SendX5BridgeData(sessionname, "ts_newonex." + funcType, pIXComm.GetIXCommonPtr(), flagmark, view);
        }
        return -1;
    }



    @Override
    public void OnRecTqlData(String pszDomName, String pszQsID, int requestNo, String szResult, String szSendMark, JIXCommon pIXComm) {
        tdxLog.d("TAG", "==yhzzq==szSendMark=" + szSendMark);
        tdxLog.d("TAG", "==yhzzq==szResult=" + szResult);
        if (szSendMark.equalsIgnoreCase(FLAG_YHZZQ)) {
            mV2JyView.SetViewInfo(FLAG_YHZZQBUTTONLOCK, pIXComm);
        }
        if (requestNo != 0) {
            dissmissDialog();
            mV2JyView.tdxMessageBox(szResult);
            return;
        }
        if (pIXComm.GetReturnNo() != 0) {
            dissmissDialog();
            mV2JyView.tdxMessageBox(pIXComm.GetErrmsg());
            return;
        }

        // Reply rows are read one by one from 1 to GetTotalReturn(); each row becomes a V2JyYhxx
        // plus one label at the same index.
        if (szSendMark.equalsIgnoreCase(FLAG_YHCX)) {
            int totalLine = pIXComm.GetTotalReturn();
            mYhzhList.clear();
            mYhxxList.clear();
            yhmcJsonArray = new JSONArray();
            pIXComm.MoveToFirst();
            for (int i = 1; i < totalLine + 1; i++) {
                pIXComm.MoveToLine(i);
                String yhmc =pIXComm.GetItemValueFromID(1102);
                V2JyYhxx myYhxx = new V2JyYhxx();
                myYhxx.setYhxxxx(yhmc);
                String strYhzh = pIXComm.GetItemValueFromID(1103);//银行账号
                myYhxx.setYhzh(strYhzh);
                myYhxx.setBz(pIXComm.GetItemValueFromID(132));
                String yhdm = pIXComm.GetItemValueFromID(1101);
                String zjzh = pIXComm.GetItemValueFromID(121);
                myYhxx.setYhdm(yhdm);
                myYhxx.setZjzh(zjzh);
                myYhxx.setYzzrmmqk(pIXComm.GetItemValueFromID(1120));//银证转入密码情况
                myYhxx.setYzzcmmqk(pIXComm.GetItemValueFromID(1121));//银证转出密码情况
                // The account list keeps each account only once, but mYhxxList keeps every row so
                // its indices stay aligned with the labels.
                if (!mYhzhList.contains(strYhzh)) {
                    mYhzhList.add(strYhzh);
                }
                mYhxxList.add(myYhxx);
                // For example bank code "01" and bank name "B" give the label "01B" unless the
                // config value is 0, which gives "B".
                if(mCfgYzzzYhdm==0){
                    yhmcJsonArray.put(pIXComm.GetItemValueFromID(1102));
                }else{
                    yhmcJsonArray.put(yhdm+pIXComm.GetItemValueFromID(1102));
                }
            }
            // The first row becomes the default selection; with no rows, the selection fields keep
            // their earlier values.
            if(mYhxxList.size()!=0){
                V2JyYhxx myYhxx = mYhxxList.get(0);
                mBz=myYhxx.getBz();
                ((V2JyYhZZqView) mV2JyView).setBzByFlag(mBz);
                mYhdm=myYhxx.getYhdm();
                mYhzh = myYhxx.getYhzh();
                mZjzh=myYhxx.getZjzh();
                if (mrYhmcTextView != null && yhmcJsonArray.length() != 0) {
                    mrYhmcTextView.setText(yhmcJsonArray.optString(0));
                }
                if(myYhxx.getYzzrmmqk().length()!=0){
                    mListener.YhZZqViewListener(Integer.parseInt(myYhxx.getYzzrmmqk()));
                }
            }
        }

        // Same row walk as above, but the label also marks main or secondary funds and shows the
        // fund account; for example flag "1", account "123" and bank text "B" give "(主)123B".
        if (szSendMark.equalsIgnoreCase(FLAG_YHZZQ922)) {
            int totalLine = pIXComm.GetTotalReturn();
            theJsonArray = new JSONArray();
            yhmcJsonArray = new JSONArray();
            pIXComm.MoveToFirst();
            for (int i = 1; i < totalLine + 1; i++) {
                pIXComm.MoveToLine(i);
                V2JyYhxx myYhxx = new V2JyYhxx();
                String yhmc = pIXComm.GetItemValueFromID(1102);
                myYhxx.setYhxxxx(yhmc);
                myYhxx.setYhzh(pIXComm.GetItemValueFromID(1103));
                myYhxx.setBz(pIXComm.GetItemValueFromID(132));
                myYhxx.setYhdm(pIXComm.GetItemValueFromID(1101));
                myYhxx.setZjzh(pIXComm.GetItemValueFromID(121));
                myYhxx.setZzhbz(pIXComm.GetItemValueFromID(246));//是否为主资金
                myYhxx.setYzzrmmqk(pIXComm.GetItemValueFromID(1120));//银证转入密码情况
                myYhxx.setYzzcmmqk(pIXComm.GetItemValueFromID(1121));//银证转出密码情况
                theJsonArray.put(myYhxx);
                yhmcJsonArray.put(getZpBz(myYhxx.getZzhbz()) + myYhxx.getZjzh() + myYhxx.getYhxxxx());
            }
            // If the reply has no rows, get(0) throws JSONException, which is caught, so the
            // selection fields keep their earlier values.
            try {
                V2JyYhxx myYhxx = (V2JyYhxx) theJsonArray.get(0);
                mBz=myYhxx.getBz();
                ((V2JyYhZZqView) mV2JyView).setBzByFlag(mBz);
                mYhdm = myYhxx.getYhdm();
                mYhzh = myYhxx.getYhzh();
                mZjzh = myYhxx.getZjzh();
                if (mrYhmcTextView != null) {
                    mrYhmcTextView.setText(getZpBz(myYhxx.getZzhbz()) + myYhxx.getZjzh() + myYhxx.getYhxxxx());
                }
                if(myYhxx.getYzzrmmqk().length()!=0){
                mListener.YhZZqViewListener(Integer.parseInt(myYhxx.getYzzrmmqk()));}
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // Every successful reply reaches the view with its original sendMark, including the ones
        // parsed above.
        mV2JyView.SetViewInfo(szSendMark, pIXComm);
    }

    /**
     * 银行信息查询
     *
     * @return
     */
    public int ReqZZYhCx_908() {
        // Starts the bank query whose reply is parsed under FLAG_YHCX.
        return tdxJyXxyhReq.ReqZZYhCx(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), FLAG_YHCX, CreateFixInfoReqParam(), null, "WSWT",null,null,null,null,null,null,0);
    }

    public void setTextView(tdxTextView mrYhmcTextView) {
        this.mrYhmcTextView = mrYhmcTextView;
    }

    public void setViewListener(V2JyYhZZqView.OnYhZZqViewListener listener) {
        mListener = listener;
    }

    /**
     * Starts the multi-bank account query whose reply is parsed under FLAG_YHZZQ922.
     */
    public int ReqYhZZqCx_922(){

        //多银行银证转账账户查询（922）
        return ReqYhZZqCx922View(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), FLAG_YHZZQ922, CreateFixInfoReqParam());

    }

    /**
     * Fills a fixed set of query parameters and sends function 922; like the 900 request, it
     * returns -1 when no parameter object is available.
     */
    private int ReqYhZZqCx922View(Object view, String sessionname, String flagmark,
                               tdxV2ReqParam fixinfocurreqparam){
        if (null == fixinfocurreqparam) return -1;
        fixinfocurreqparam.SetParam(125, "");
        fixinfocurreqparam.SetParam(123, "");
        fixinfocurreqparam.SetParam(110, 6);
        fixinfocurreqparam.SetParam(1207, "P");
        fixinfocurreqparam.SetParam(362, "Mobile.Stock.dyhyw.dyhyhzzq");
        return sendReqJyYhZZq(view, sessionname, 922, flagmark, fixinfocurreqparam);

    }

    //个股期权银证转账
    public int reqGgqqZz() {
        // Returns -1 when there is no current user; the bank fields are sent only when a current
        // option bank is set, and the currency is always "0".
        if (mV2JyUserInfo == null)
            return -1;
        JIXCommon pIXComm = V2JyGgqqUtil.getGgqqIXComm(mV2JyUserInfo, mContext);
        pIXComm.SetItemValue("fund_password", mV2JyView.GetJavaViewInfo(2), true);//资金密码
        if(mV2JyUserInfo.mCurQqYhInfo!=null){
            pIXComm.SetItemValue("bank_id", mV2JyUserInfo.mCurQqYhInfo.mstrBankId);//银行ID
            pIXComm.SetItemValue("bank_account", mV2JyUserInfo.mCurQqYhInfo.mstrAccId);//银行账号
        }
        pIXComm.SetItemValue("currency_id", "0");//币种
        pIXComm.SetItemValue("bank_password", mV2JyView.GetJavaViewInfo(3), true);//银行密码
        pIXComm.SetItemValue("trans_type", "1");
        pIXComm.SetItemValue("trans_amount", mV2JyView.GetJavaViewInfo(1));//金额
        pIXComm.AddEOL();
        pIXComm.SetEOR();
        // The route is built from the broker short name, for example "option_X:transfer" for short
        // name "X".
        String mainQsid = String.format("option_%s:transfer", mV2JyUserInfo.mCurQsTradeInfo.mstrQsjc);
        return mtdxSessionMgrProtocol.SendTqlDataByJIXComm(
                tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), mainQsid, pIXComm.GetIXCommonPtr(), FLAG_GGQQTRANSFER, this);
    }

    private String getZpBz(String zzhbz) {
        // Only "1" gives "(主)"; any other value, including an empty string, gives "(辅)".
        if (zzhbz.equals("1")) {
            return "(主)";
        } else {
            return "(辅)";
        }
    }

    String getBzUnit(String bz){
        // Codes "0", "1" and "2" map to yuan, US dollar and Hong Kong dollar units with a leading
        // space; any other code gives an empty unit.
        String bzUnit = "";
        if (bz.equals("0")) {
            bzUnit = " 元";
        }
        if (bz.equals("1")) {
            bzUnit = " 美元";
        }
        if (bz.equals("2")) {
            bzUnit = " 港元";
        }
        return bzUnit;
    }

}
