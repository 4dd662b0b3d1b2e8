/*
 * Lays out one check box for each JSON entry, three per horizontal row, inside a vertical
 * LinearLayout that callers obtain through GetShowView(). Each box is labelled with the entry's
 * Name and GroupName. Its initial checked state comes from an "ExistZXG" query to the root view
 * for that group and the given stock code and setcode. Each check change is passed to the
 * OnAreaListener with the box's text and group name.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;

import org.json.JSONArray;

public class tdxItemAreaV2 extends View{

	private Context mContext = null;
	
	private LinearLayout mLayout = null;
	
	private int mBackColor;
	private int mTitleBackColor;
	private int mTextColor;
	private int mNoteTextColor;
	private int mTitleHeight;
	
	public interface OnAreaListener {
		public void OnClick(boolean bCheck,String strText,String strGroupName);
	}
	private OnAreaListener mOnAreaListener = null;
	
	public void SetOnAreaListener(OnAreaListener listener) {
		this.mOnAreaListener = listener;
	}

	public static class StkInfo {
		public String mszCode = "";
		public int mSetcode = 0;
		public StkInfo(String szCode, int setcode) {
			mszCode = szCode;
			mSetcode = setcode;
		}
	}
	
	public tdxItemAreaV2(Context context,StkInfo tag,JSONArray jsonArray) {
		super(context);
		
		this.mContext = context;
		
		// Must run before the layout is created, because the layout's background uses mBackColor.
		LoadParam();
		
		mLayout = new LinearLayout(mContext);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setBackgroundColor(mBackColor);
		
		SetView(tag, jsonArray);
	}

	private void LoadParam() {
		mTitleHeight = (int) (0.85*tdxAppFuncs.getInstance().GetValueByVRate( tdxSizeSetV2.getInstance().GetGgBarEdge("Height") ));
		mBackColor = tdxColorSetV2.getInstance().GetMsgBoxColor("BackColor");
		mTextColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtColor");
		mTitleBackColor = tdxColorSetV2.getInstance().GetMsgBoxColor("BackColor");
		mNoteTextColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtNoteColor");
	}
	
	private void SetView(StkInfo tag,JSONArray jsonArray) {
		// A null or empty array leaves the outer layout with no rows.
		if (jsonArray == null || jsonArray.length() < 1)
			return;

		LinearLayout.LayoutParams lpLayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		// Each cell is a third of 92% of the width reported by tdxAppFuncs, with a height of 62
		// scaled by the vertical rate.
		int nWidth = (int)(tdxAppFuncs.getInstance().GetWidth() * 0.92);
		int nWidthH = nWidth / 3;
		
		int nHeight = tdxAppFuncs.getInstance().GetValueByVRate(62.0f);
		
		LinearLayout.LayoutParams lpLayout1 = new LinearLayout.LayoutParams(nWidthH, nHeight);
		
		// Integer division plus one. For 7 entries this gives 3 rows, and the third row holds one
		// box. For 6 entries it also gives 3 rows, but the last row gets no boxes because the
		// break fires at j=0.
		int nLine = (jsonArray.length() / 3) + 1;

		for (int i = 0; i < nLine; ++i) {
			LinearLayout layout =new LinearLayout(mContext);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setBackgroundColor(mBackColor);
			
			for (int j = 0; j < 3; ++j)
			{
				int nLoc = i*3 + j;
				if (jsonArray.length() <= nLoc)
				{
					break;
				}
				
				tdxCheckBoxEx checkBoxEx = new tdxCheckBoxEx(mContext, null);
				checkBoxEx.SetTextColor(mTextColor);
				checkBoxEx.setBackgroundColor(mBackColor);
				
				//设置选中
				try {
					String strName = jsonArray.getJSONObject(nLoc).optString("Name", "");
					String strGroupName = jsonArray.getJSONObject(nLoc).optString("GroupName", "");
					
					checkBoxEx.SetText(strName, "", strGroupName);
					
					tdxCallBackMsg callBackMsg = new tdxCallBackMsg("ExistZXG");
					
					// The parameters are sent in the order group name, stock code, setcode.
					callBackMsg.SetParam(strGroupName);
					callBackMsg.SetParam(tag.mszCode);
					callBackMsg.SetParam(tag.mSetcode);
					String strRet = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(callBackMsg.GetMsgString());
					if (strRet != null) {
						// The box is checked whenever the reply contains a "1" anywhere in the
						// string.
						if (strRet.contains("1")) {
							checkBoxEx.SetChecked(true);
						}
					}
				} catch (Exception e) {
				}
				checkBoxEx.SetOnTdxCheckedChangedListener(new tdxCheckBoxEx.OnTdxCheckedChangedListener() {
					
					@Override
					public void OnCheckedChanged(boolean bCheck, String strText,
							String strGroupName) {
						if(mOnAreaListener != null){
							mOnAreaListener.OnClick(bCheck,strText,strGroupName);
						}
					}
				});
				// Each box's own display view is added with the fixed cell size, so every row
				// splits the width evenly.
				layout.addView(checkBoxEx.GetShowView(), lpLayout1);
			}
			
			mLayout.addView(layout, lpLayout);
		}
	}

	public View GetShowView() {
		return mLayout;
	}
}
