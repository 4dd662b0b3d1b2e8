/*
 * Wraps a UI view tied to the native class named in its constructor. Beyond passing lifecycle
 * calls to UIViewBase, it packs quote lookups into tdxCallBackMsg strings for GetJsonInfo and
 * formats percentage change locally.
 */
package com.syvitix.tdxJyFramingModule;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxParam;

public class V3WeexJyViewBase extends UIViewBase{

	public V3WeexJyViewBase(Context con) {
		super(con);
		mNativeClass = "CV2JyBaseView";
	}

	@Override
	public View InitView(Handler hand, Context con) {
		return super.InitView(hand, con);
	}
	
	public int onNotify(int mainID,tdxParam param,long lParam)
	{
		return super.onNotify(mainID, param, lParam);
	}

	public void ExitView() 
	{
		super.ExitView();
	}

	public void tdxActivity() {
		super.tdxActivity();
	}

	public void tdxUnActivity() {
		super.tdxUnActivity();
	}
	
	public String GetScinfo2(String sysId,String strGPDM,int nGPType)
	{
		// A null code returns an empty JSON array without building a message.
		if(strGPDM==null)
			return "[]";
		
		tdxCallBackMsg msg = new tdxCallBackMsg("SCINFO2");
		// Parameters go in as code, type, sysId rather than argument order, so reordering these
		// lines changes the message.
		msg.SetParam(strGPDM);
		msg.SetParam(nGPType);
		msg.SetParam(sysId);
		
	    return GetJsonInfo(msg.GetMsgString());
	}
	
	public String GetTPPrice(String strGPCode,String strGDDM,int nWTLB,String strWTPrice,int nWTSL,int nTPLB)
	{
		tdxCallBackMsg msg = new tdxCallBackMsg("TPPRICE");
		msg.SetParam(strGPCode);
	    msg.SetParam(strGDDM);
	    msg.SetParam(nWTLB);
	    msg.SetParam(strWTPrice);
	    msg.SetParam(nWTSL);
	    msg.SetParam(nTPLB);
	    
		return GetJsonInfo(msg.GetMsgString());
	}
	
	public String GetZf(String strPrice,String strZrsp, int price_dot)   
	{
		try
		{
			// near-zero prices give the placeholder instead of a percentage
			if((Float.parseFloat(strPrice)<0.0001f)||(Float.parseFloat(strZrsp)<0.0001f))
				return "- --";
			
			// Example: "10.50" against "10.00" with price_dot 2 gives (10.5 − 10) / 10 × 100 =
			// 5.0, shown as "5.00%". Negative, null or unparsable input gives "- --".
			Double zf = (Double.parseDouble(strPrice)
					-Double.parseDouble(strZrsp))/
					Double.parseDouble(strZrsp)*100;
			return GetFloatString(zf,price_dot)+"%";
		}
		catch(Exception ex)
		{
			return "- --";
		}
	}
	
	private String GetFloatString(Double fNum,int price_dot) {
		// Values 1 to 5 give that many decimals; 0 and any other value fall back to two.
		switch (price_dot) {
		case 0:
			return String.format("%.2f", fNum);
		case 1:
			return String.format("%.1f", fNum);
		case 2:
			return String.format("%.2f", fNum);
		case 3:
			return String.format("%.3f", fNum);
		case 4:
			return String.format("%.4f", fNum);
		case 5:
			return String.format("%.5f", fNum);
		default:
			return String.format("%.2f", fNum);
		}
	}
}
