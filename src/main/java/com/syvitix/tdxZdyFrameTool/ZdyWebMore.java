/*
 * Toolbar button that opens a WebMoreDialog for the current stock, whose code, setcode and name
 * arrive in a SetStkInfo message. The other messages forward exit, login and price events to the
 * dialog once it exists.
 */
package com.syvitix.tdxZdyFrameTool;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class ZdyWebMore extends tdxZdyFrameToolBase{
    private WebMoreDialog mWebMoreDialog;
    /**
     * Until SetStkInfo arrives, setcode is -1, the code is empty and the name is null; a JSON
     * without setcode stores 0.
     */
    private int mSetcode = -1;
    private String mstrCode = "";
    private String mName;

    public ZdyWebMore(Context context) {
        super(context);
    }



    @Override
    protected void OnBtnClicked() {
        super.OnBtnClicked();
        // One dialog is created on the first tap and reused after that, and each tap shows it with
        // the latest item and stock info.
        if(mWebMoreDialog == null){
            mWebMoreDialog = new WebMoreDialog(mContext,this);
        }
        mWebMoreDialog.showDialog(mItemInfo, mstrCode,mSetcode,mName);
    }

    @Override
    public String OnToolBarMsgCallBack(String szMsg,String szParam )
    {
        if((szMsg == null)||(szMsg.isEmpty()))
            return  "";
        if(szMsg.equals("SetStkInfo")){
            if(null == szParam){
                return  "";
            }
            try {
                JSONObject jsonObject = new JSONObject(szParam);
                mstrCode = jsonObject.optString("zqdm");
                mSetcode = jsonObject.optInt("setcode");
                mName = jsonObject.optString("zqname");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(szMsg.equals("HqggExitGgTrade"))
        {
            if(mWebMoreDialog != null)
            {
                mWebMoreDialog.dismissWebMoreDialog();
                mWebMoreDialog.CloseGgTrade();
            }
        }
        else if (szMsg.equals("LoginSuc"))
        {
            if ((mWebMoreDialog != null) && (mWebMoreDialog.GetGgJyToolBar() != null))
            {
                mWebMoreDialog.GetGgJyToolBar().SetWtActions(szParam);
            }
        }
        else if(szMsg.equals("ClickPrice"))
        {
            if(szParam != null && mWebMoreDialog != null)
            {
                JSONObject jsonObject = null;
                String price = "";
                try {
                    jsonObject = new JSONObject(szParam);
                    // getString throws when Price is absent, and the catch swallows it, leaving
                    // the trade price unchanged.
                    price = jsonObject.getString("Price");
                    mWebMoreDialog.GetGgJyToolBar().SetJyWtPrice(price);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }
}
