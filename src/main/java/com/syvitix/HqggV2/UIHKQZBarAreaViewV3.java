/*
 * Shows a one-line tappable bar about a related security, hidden until the parent view sends its
 * data. The parent's message carries a JSONObject whose PARAM0 is itself JSON text. SetBarInfo
 * parses it, keeps the code, name and setcode, and renders the name, price, change rate and expiry
 * date as coloured HTML. It then shows the bar and reports it through
 * UIAHAreaViewV3.ProcessShowSpecialBar. A tap opens the quote view for the stored code. Colours
 * are read in the constructor, so InitView can use them when it builds the views.
 */
package com.syvitix.HqggV2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.tdxStaticHqFuns;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class UIHKQZBarAreaViewV3 extends UIHqggChildViewBase
{
	private LinearLayout mLayout;
	private tdxTextView mTextInfoBar;
	
	private int mBackColor;
	private int mLineColor;
	private int mNameColor;
	private int mTxtColor;
	
	private String mszCode = "";
	private String mszZqmc = "";
	private int mSetcode = 0;
	
	public UIHKQZBarAreaViewV3(Context context) {
		super(context);
		Init();
	}

	/**
	 * Called from the constructor, so the HQGGHKQZBAR colour fields are set before InitView reads
	 * mBackColor and mLineColor and before SetBarInfo reads mNameColor and mTxtColor.
	 */
	private void Init() {
		mBackColor = tdxColorSetV2.getInstance().GetTdxColorSet("HQGGHKQZBAR" , "BackColor");
		mLineColor = tdxColorSetV2.getInstance().GetTdxColorSet("HQGGHKQZBAR" , "LineColor");
		mNameColor = tdxColorSetV2.getInstance().GetTdxColorSet("HQGGHKQZBAR" , "NameColor");
		mTxtColor = tdxColorSetV2.getInstance().GetTdxColorSet("HQGGHKQZBAR" , "TxtColor");
		int nUp = tdxColorSetV2.getInstance().GetTdxColorSet("HQGGHKQZBAR" , "Up");
		int nDown = tdxColorSetV2.getInstance().GetTdxColorSet("HQGGHKQZBAR" , "Down");
		int nLevelColor = tdxColorSetV2.getInstance().GetTdxColorSet("HQGGHKQZBAR" , "Level");
	}

	@Override
	public View InitView(Handler hander , Context context) {
		super.InitView(hander, context);
		
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLayout.setBackgroundColor(mBackColor);
		// Starts hidden. Only SetBarInfo makes it visible, and only for a non-empty code and name.
		mLayout.setVisibility(View.GONE);
		mLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ProcessClick();
			}
			
		});
		
		SetShowView(mLayout);
		
		mTextInfoBar = new tdxTextView(context , 1);
		mTextInfoBar.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mTextInfoBar.SetPadding(tdxAppFuncs.getInstance().GetValueByVRate(18), 0, 0, 0);
		mTextInfoBar.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(36));
		mTextInfoBar.setBackgroundColor(mBackColor);
		mTextInfoBar.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawableEx(mLineColor, 1.75f, 0));
		LinearLayout.LayoutParams mLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mLp.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(3), tdxAppFuncs.getInstance().GetValueByVRate(0), 
				tdxAppFuncs.getInstance().GetValueByVRate(3), tdxAppFuncs.getInstance().GetValueByVRate(0));
		mLayout.addView(mTextInfoBar, mLp);
		
		return mLayout;
	}

	@Override
	public void tdxActivity() {
		super.tdxActivity();
	}

	@Override
	public int onNotify(int wid, tdxParam param, long notify) {
		return super.onNotify(wid, param, notify);
	}

	@Override
	public int OnParentNotify(Message message) {
		switch(message.what)
		{
		// This message is consumed here and returns 1 without reaching the base class dispatch.
		case 1342177478:
			SetBarInfo(message);
			return 1;
		}
		return super.OnParentNotify(message);
	}

	private void SetBarInfo(Message message) {
		if(message == null)
			return;
		
		if(message.obj != null && message.obj instanceof JSONObject)
		{
			try{
				// PARAM0 holds JSON as a string, so it is parsed a second time. A missing PARAM0
				// gives "", which makes the JSONObject constructor throw; the catch returns and
				// the bar keeps its previous state.
				String szParams = ((JSONObject)message.obj).optString("PARAM0");
				
				JSONObject params = new JSONObject(szParams);
				
				String szZqcode = params.optString("ZQCODE" , "");
				int nZqsetcode = params.optInt("ZQSETCODE", 0);
				
				long exDate = params.optLong("EXDATE" , 0);
				int hqDate = params.optInt("HQDATE", 0);
				
				String name = params.optString("NAME" , "");
				String now = params.optString("NOW" , "");
				String zd = params.optString("ZD" , "");
				String zaf = params.optString("ZAF" , "");
				String close = params.optString("CLOSE" , "");
				
				// Stored before the visibility check, so ProcessClick uses the latest code even
				// when this update does not show the bar.
				mszCode = szZqcode;
				mszZqmc = name;
				mSetcode = nZqsetcode;
				
				// The colour for price and change rate comes from comparing the now value with the
				// close value.
				int nCmpColor = tdxStaticHqFuns.GetCmpColor(close, now);
				
				String orExtDate = GetDateStr(exDate, hqDate);
				
				// Colours are ints written with %d into the font tags. Html.fromHtml later turns
				// the string into styled text: name in the name colour, price and rate in the
				// compare colour, expiry text in the text colour.
				String szInfo = String.format("<font color=\"%d\">%s</font> <font color=\"%d\">%s\t%s</font> <font color=\"%d\">%s</font>"
						, mNameColor , name
						, nCmpColor , "\t" + now , "\t" + zaf
						, mTxtColor , "\t\t" + orExtDate);
						
				
				if(mLayout != null && mTextInfoBar != null)
				{
					// If either value is empty, nothing is changed, so a bar shown earlier stays
					// visible with its old text.
					if(!TextUtils.isEmpty(szZqcode) && !TextUtils.isEmpty(name))
					{
						mLayout.setVisibility(View.VISIBLE);
						mTextInfoBar.setText(Html.fromHtml(szInfo));
						
						UIAHAreaViewV3.ProcessShowSpecialBar(mSetcode, mszCode, "HKQZBAR");
					}
				}
			}catch(Exception e)
			{
				return;
			}
		}
	}

	protected void SetZqInfo(int nsetcode, String szZqcode, String szZqmc) {
		
	}

	/**
	 * exDate is a yyyyMMdd integer. The year is exDate/10000, the month is exDate/100%100 and the
	 * day is exDate%100, with month and day zero-padded to two digits. The remaining-days suffix
	 * is added only when GetResDays returns 0 or more. An exDate of 0 or less gives an empty
	 * string.
	 */
	private String GetDateStr(long exDate, int hqDate) {
		long nTime = GetResDays(exDate, hqDate);
		
		return exDate > 0 ? String.format("%s%s", 
								String.format("%d-%02d-%02d %s", exDate/10000, exDate/100%100, exDate%100 , "到期")
								, 0 <= nTime ? String.format("%s%d%s", "(剩余" , nTime , "天)") : "") : "";
	}

	/**
	 * Returns -1 when either date is 0 or less, or when parsing fails. Otherwise both dates are
	 * parsed as local midnights and the millisecond difference is divided down to whole days,
	 * truncating. For example, an expiry three days after the quote date gives 259200000 /
	 * 86400000 = 3. An expiry already past gives a negative value, which GetDateStr leaves out.
	 */
	private long GetResDays(long exDate, int hqDate) {
		long nTime = -1;
		if(exDate > 0 && hqDate > 0)
		{
			try{
				SimpleDateFormat formatter=new SimpleDateFormat("yyyyMMdd"); 
				
				Date mHqDate = formatter.parse(hqDate + "");
				Date mExDate=formatter.parse(exDate + "");
				
				long mHqMsec = mHqDate.getTime();
				long mExMsec = mExDate.getTime();
				nTime = (mExMsec - mHqMsec)/1000/60/60/24;
			}catch(Exception e)
			{}
		}
		return nTime;
	}

	@Override
	protected void onInvalidate() 
	{
		super.onInvalidate();
	}

	/**
	 * Does nothing until SetBarInfo has stored a non-empty code.
	 */
	private void ProcessClick() {
		if(TextUtils.isEmpty(mszCode))
			return;
		tdxProcessHq.getInstance().OpenHqGgView(mszCode, mszZqmc, mSetcode, "");
	}
}
