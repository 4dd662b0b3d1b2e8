/*
 * Static helpers for the option screens. They decorate contract labels with a put or call icon,
 * pull the month out of a date or a contract name, and build a pressed/normal text color list.
 * getGgqqIXComm also builds the request buffer, filling in login fields only when the flag from
 * GetQQAddDefaultFieldFlag equals 1.
 */
package com.syvitix.JyGgqqView;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.AndroidCore.RootView;

public class V2JyGgqqUtil 
{
	/**
	 * Starts at 1, so default fields are added until GetQQAddDefaultFieldFlag loads a config
	 * value; any value other than 1 turns them off.
	 */
	private static int mQQAddDefaultFieldFlag = 1;
	
	//设置标签图片 strName 委托类型
	static void setTextCompundDrawable(TextView view,String strName,boolean qqContractType)
	{
		Drawable drawable = null;
		// "沽" is checked before "购". A name containing neither leaves the view untouched.
		if(strName.contains("沽"))
		{
			drawable = tdxAppFuncs.getInstance().GetResDrawable("ggqq_gu");
		}
		else if(strName.contains("购"))
		{
			drawable = tdxAppFuncs.getInstance().GetResDrawable("ggqq_gou");
		}
		if(drawable != null)
		{
			// The text becomes whatever follows the first "月". Without a "月", indexOf returns -1,
			// so the whole name is kept.
			view.setText(strName.substring(strName.indexOf("月") + 1).trim());
			int defaltSize = (int)(15 * tdxAppFuncs.getInstance().GetHRate());
			int padding = (int)(10 * tdxAppFuncs.getInstance().GetHRate());
			// Contract-type labels get a larger icon, a fixed width and left padding; the view
			// must already have LinearLayout params.
			if(qqContractType)
			{
				defaltSize = (int)(20 * tdxAppFuncs.getInstance().GetHRate());
				LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams)(view.getLayoutParams()));
				layoutParams.width = (int)(100 * tdxAppFuncs.getInstance().GetHRate());
				view.setLayoutParams(layoutParams);
				view.setPadding(padding, 0, 0, 0);
			}
			drawable.setBounds(0, 0, defaltSize, defaltSize);
			view.setCompoundDrawables(drawable, null, null, null);
		}
	}
	
	static String getExpireDate(String date)
	{
		// Other input needs at least 6 characters; characters 4 and 5 are read as the month, so
		// "03" becomes "3月".
		if(date.isEmpty())
			return "";
		
		String month = date.substring(4, 6); 
		return "" + Integer.parseInt(month) + "月";
	}
	
	static String getExpireDateByName(String contractName)
	{
		String expireDate = "";
		// Takes the text after the first "购" (or "沽") up to and including the first "月"; for
		// "X购3月Y" the result is "3月".
		if(contractName.contains("购")){
			expireDate = contractName.substring(contractName.indexOf("购") + 1,contractName.indexOf("月") + 1);
		}
		else if(contractName.contains("沽")){
			expireDate = contractName.substring(contractName.indexOf("沽") + 1,contractName.indexOf("月") + 1);
		}
		
		return expireDate;
	}
	 
	public static JIXCommon getGgqqIXComm(tdxV2JyUserInfo UserInfo,Context mContext)
	{
		JIXCommon IXcomm = new JIXCommon();		
		IXcomm.InitBuffer();
		
		IXcomm.CreateStructToNodeWrite(5102);
		// Without a user, or when the flag is not 1, the buffer is sent back with only the
		// structure created.
		if(UserInfo != null && IsQQAddDefaultFieldFlag())
		{
			String mMAC = tdxAppFuncs.getInstance().genMachineInfo(UserInfo.mstrDlzh,
					tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(RootView.SYS_STR_GETPHONENO));
			IXcomm.SetItemValue("@MMAC", mMAC);
			IXcomm.SetItemValue("user_id", UserInfo.mstrTdxId);
			
			String mMM = UserInfo.GetJymm(mContext);
			IXcomm.SetItemValue("user_password", mMM,true);

			IXcomm.SetItemValue("user_param",UserInfo.mstrAccount_param);
			IXcomm.SetItemValue("broker_id",UserInfo.mstrBrokerId);
			
			IXcomm.SetItemValue("login_session",UserInfo.mstrLogin_session);
			
			// Fund account fields are added only when a current fund account is selected.
			if(UserInfo.mCurZjzhInfo != null)
			{
				IXcomm.SetItemValue("fund_account",UserInfo.mCurZjzhInfo.szZjzh);
				IXcomm.SetItemValue("fund_param",UserInfo.mCurZjzhInfo.szAccount_param);
			}
		}
		
		return IXcomm;
	}

	static ColorStateList getColorStateList(int normalC, int pressColor) {
		// The pressed state comes first because a ColorStateList uses the first state that
		// matches; the empty state matches everything, so it acts as the normal color.
		int[][] states = new int[2][];
		states[0] = new int[] { android.R.attr.state_pressed };
		states[1] = new int[] {};
		int[] colors = new int[] { pressColor, normalC };
		ColorStateList colorStateList = new ColorStateList(states, colors);
		return colorStateList;
	}

	//获取设置默认字段标志
	public static void GetQQAddDefaultFieldFlag() {
		// Reads the flag from the current broker's trade config, defaulting to 1 when the key is
		// absent.
		mQQAddDefaultFieldFlag = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(tdxAppFuncs.getInstance().GetCurQsID(),
				"QQADDDEFUALTFIELD",
				1);
	}

	public static boolean IsQQAddDefaultFieldFlag(){
		return (mQQAddDefaultFieldFlag == 1);
	}

}
