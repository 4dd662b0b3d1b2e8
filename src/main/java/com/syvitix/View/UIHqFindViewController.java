/*
 * Sends the find view's file and info-title requests through the session manager taken from the
 * shared transaction engine, then hands successful replies back to the owning UIHqFindView by
 * message type. Any nonzero error shows a toast instead. The owner builds each request's attach
 * data and reads it back from the reply in SetViewInfo.
 */
package com.syvitix.View;

import android.content.Context;

import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTx.tdxTxInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class UIHqFindViewController extends tdxTxInterface{
	  private Context mContext = null;
	  private com.syvitix.AndroidCore.tdxSessionMgrProtocol mtdxSessionMgrProtocol = null;
	  private UIHqFindView mOwner = null;
	  
	 public UIHqFindViewController(Context context, UIHqFindView owner)
	 {
		 mContext = context;
		 mOwner = owner;
		 
		 if(mtdxSessionMgrProtocol == null)
		 {
			 // The protocol is fetched once here from the static engine and then serves every
			 // request.
			 mtdxSessionMgrProtocol = com.syvitix.tdxTx.tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
		 }
	 }

    public void ReqInfoTitle(String sJson)
    {
        // The JSON is sent as given; the reply arrives in OnHqRec because this controller is
        // passed as the listener.
        mtdxSessionMgrProtocol.SendHqReq("InfoTitleReq", sJson, this);
    }

    public void ReqFile(String sFileName,long lFlag,long lPos,long lWantlen,String strAttach)
    {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("filename",sFileName);
            jsonObject.put("flag",lFlag);
            jsonObject.put("pos",lPos);
            jsonObject.put("wantlen",lWantlen);
            jsonObject.put("tdx_attach",strAttach);

        } catch (JSONException e) {
            // On failure nothing is sent, and the user sees a toast.
            e.printStackTrace();
            mOwner.ToastTs("发送请求失败.");
            return;
        }

        mtdxSessionMgrProtocol.SendHqReq("MPFILEREQ",jsonObject.toString(),this);
    }

    @Override
    public void OnHqRec(int nErrorNo, String szMsgtype, String szContent, String szAttach,Object AsynData)
    {
        // Message types are matched ignoring case, and successful replies of any other type are
        // ignored.
        if(nErrorNo == 0) {
            if (szMsgtype.equalsIgnoreCase("MPFILEREQ")) {
                mOwner.SetViewInfo("MPFILEREQ", szContent);
            } else if (szMsgtype.equalsIgnoreCase("InfoTitleReq")) {
                mOwner.SetViewInfo("InfoTitleReq", szContent);
            }
        } else {
            mOwner.ToastTs( "返回数据出错." );
        }
    }
}
