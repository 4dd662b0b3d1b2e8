/*
 * Builds a vertical screen that stacks a UIQdpkView panel, about 67.5% of the app height, over a
 * mobileQdmxV3 panel, and gives both the set code, code and name read from the bundle. A click in
 * the upper panel hands its info string to the lower panel through SetBaseInfo. The bundle values
 * reach the panels only if setBundleData runs before InitView; otherwise they get empty strings
 * and set code 0. A stock-info notification fills mTdxGgxx from JSON, and ResetUITopBar formats
 * those fields into the top-bar text.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxGgxxUtil;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.View.UIQdpkView;
import com.syvitix.hqControl.mobileQdmxV3;

import org.json.JSONException;
import org.json.JSONObject;

//千档详情界面
public class UIQdViewLevel2 extends UIViewBase 
{
	/**
	 * Code, name and set code come from the bundle's "zqinfo" JSON and stay empty or 0 until
	 * setBundleData parses it.
	 */
	private String mszCode = "";
	private String mszName = "";
	private int	   mSetcode = 0;
	private UIQdpkView mQdpkView = null;
	private mobileQdmxV3 mQdmxView = null;
	/**
	 * Holds the top-bar name and quote strings; SetTopBarGgxx writes them and ResetUITopBar reads
	 * them.
	 */
	private tdxGgxxUtil mTdxGgxx;

	public UIQdViewLevel2(Context context) 
	{
		super(context);
		mPhoneTobBarTxt =  "千档详情";
		mPhoneTopbarType = 23;
		mbUseZdyTitle = true;
		mTdxGgxx = new tdxGgxxUtil();
		
		// If the config singleton is absent, mTdxBaseItemInfo keeps whatever the base class set.
		if (tdxFrameCfgV3.getInstance() != null)
		{
			mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID("HQPM");
		}
	}

	@Override
	public View InitView(Handler handler, Context context) 
	{
		super.InitView(handler, context);
		
		LinearLayout mShowLayout = new LinearLayout(context);
		mShowLayout.setOrientation(LinearLayout.VERTICAL);
		mShowLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetLevel2("BackColor"));
		
		SetShowView(mShowLayout);
		
		mQdpkView = new UIQdpkView(context);
		mQdpkView.InitControl(2, this.nNativeViewPtr, handler, context, this);
		mQdpkView.SetZqInfo(mSetcode, mszCode, mszName);
		// Forwards each click string from the upper panel straight to the lower panel; clicks are
		// ignored if the lower panel has not been created.
		mQdpkView.SetOnPkClickListener(new UIQdpkView.OnPkClickListener() {
			
			@Override
			public void OnClickPk(String szInfo) {
				if (null != mQdmxView)
				{
					mQdmxView.SetBaseInfo(szInfo);
				}
			}
		});
		
		mQdmxView = new mobileQdmxV3(context);
		mQdmxView.InitControl(3, nNativeViewPtr, handler, context, this);	
		mQdmxView.SetZqInfo(mSetcode, mszCode, mszName);
		
		// Example: an app height of 2000 gives the upper panel (int)(2000*0.675) = 1350 px, and
		// the lower panel is given MATCH_PARENT height below it.
		double DScale = 0.675;
		double dHeight =  tdxAppFuncs.getInstance().GetHeight();
		RelativeLayout.LayoutParams rl0= new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,(int)(dHeight*DScale));
		
		RelativeLayout.LayoutParams rl1= new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		
		mShowLayout.addView(mQdpkView.GetAddView(), rl0);
		mShowLayout.addView(mQdmxView.GetAddView(), rl1);
		
		return mShowLayout;
	}
	//更新头部显示信息
	public int ResetUITopBar()
	{	
		// Returns 1 only when the top bar exists and a name has been set; it returns 0 in every
		// other case and leaves the text unchanged.
		if ( mTdxGgxx != null )
		{
			if ( GetUITopBar() != null && mTdxGgxx.mszZqmc != null )
			{
				// Example: name "ABC" with fields "10.5", "x" and "2%" gives "ABC\r\ngpxx:10.5 x
				// 2%".
				String sName = String.format("%s\r\ngpxx:%s %s %s", mTdxGgxx.mszZqmc,mTdxGgxx.mszXj,mTdxGgxx.mszQrsd,
						mTdxGgxx.mszZaf);
				
				GetUITopBar().SetToolBarText( sName);
				
			}
			else
			{
				return 0;
			}
			
			return 1;
		}
		else
		{
			return 0;
		}
	}
	//处理头部个股信息
	private void SetTopBarGgxx( tdxParam Param )
	{
		// The name is taken from the bundle, not the JSON. A missing key becomes "". If the JSON
		// constructor throws, no field is assigned, so the old values remain.
		if (Param == null) return;
		
		String szBuffer = Param.getParamByNo(1);
		
		try
		{
			JSONObject jsonObject = new JSONObject(szBuffer);
			mTdxGgxx.mszZqmc = mszName;
			mTdxGgxx.mszXj = jsonObject.optString("Now","");
			mTdxGgxx.mszQrsd = jsonObject.optString("Qrsd","");
			mTdxGgxx.mszZaf = jsonObject.optString("Zaf","");
		}
		catch (Exception e) 
		{
			
		}
	}
	@Override
	public int onNotify(int nID,tdxParam Param,long lParam)
	{
		if(nID == 268488765) //股票信息
		{
			// Only this ID updates the header fields; super still receives every notification.
			SetTopBarGgxx(Param);
		}

		return super.onNotify(nID, Param, lParam);
	}
	
	@Override
	public void setBundleData(Bundle data) 
	{
		super.setBundleData(data);
		
		// A null or empty bundle leaves the previous code, name and title untouched.
		if( data == null || data.isEmpty() )
		{
			return;
		}
		
		String szReq = data.getString("zqinfo","");
		
		try 
		{
			// Example: {"ZQCODE":"123","ZQNAME":"ABC","ZQSETCODE":1} sets the title to "ABC
			// (123)". Only the constructor can throw here, so bad JSON changes no field.
			JSONObject jsonObject = new JSONObject(szReq);
			mszCode = jsonObject.optString("ZQCODE","");
			mszName = jsonObject.optString("ZQNAME","");
			mSetcode = jsonObject.optInt("ZQSETCODE",0);
			mPhoneTobBarTxt = mszName+" ("+mszCode+")";
			
		}
		catch (JSONException e) 
		{
			e.printStackTrace();
		}	
	}
}
