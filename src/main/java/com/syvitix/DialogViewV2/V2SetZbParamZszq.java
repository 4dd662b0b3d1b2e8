/*
 * Edits the numeric parameters of one indicator. The constructor loads colours and sizes, then
 * builds a pool of 16 input rows and the name and help panel. InitControl sends request 3 with the
 * code through OnCtrlNotify, and the reply, handled as notify id 4, is parsed into mZbInfo.
 * InitView lays out a title, one row per parameter filled from the stored values, a scrolling help
 * section and a reset button. On exit, SaveParamByExit checks the rows and writes the parameter
 * string to the view type's file only when it differs from what was loaded.
 */
package com.syvitix.DialogViewV2;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV3.V3LabelZbZszq;

import java.util.ArrayList;

import org.json.JSONArray;

public class V2SetZbParamZszq extends baseContrlView{
	/**
	 * Row height, scaled from 42 by GetValueByVRate, the same value used for the section titles.
	 */
	private int mCtrlHeight;
	private RelativeLayout mLayout;
	private Context mContext;
	private V2ZbInfo mZbInfo;
	/**
	 * Fixed pool of 16 rows; every loop over nParaNum stops at the end of this list, so at most 16
	 * parameters are shown, reset or saved.
	 */
	private ArrayList<V3LabelZbZszq> mLabelList;
	private LinearLayout mBottomLayout;
	private tdxTextView mTextZbName;
	private tdxTextView mTextZbSm;
	private OnListener mOnListener;
	private String mSzAcCode;
	/**
	 * Stored values read when the content is built, kept as the baseline SaveParam compares
	 * against; null until CreateContenView runs.
	 */
	private JSONArray mJsInitParam;
	private int mTitleHeight;
	private String mSzViewType = "";
	private int mBackColor;
	private int mTextColor;
	private int mNameTxtColor;
	private int mNoteTitleHeight = 0;
	private int mTitleBackColor;
	private int mTitleTxtColor;
	private int mBtnbackColor;
	private int mBtnTxtColor;
	private int mZbTxtColor;
	
	public V2SetZbParamZszq(Context context, String szAcCode, String viewType) {
		super(context);
		mszNativeCtrlClass = "UMobileSetZbV2";
		mHandler = tdxAppFuncs.getInstance().GetHandler();
		mContext = context;
		mSzAcCode = szAcCode;
		mZbInfo = new V2ZbInfo();
		mBottomLayout = new LinearLayout(context);
		mLayout = new RelativeLayout(context);
		mSzViewType = viewType;
		
		// LoadParam must run first because the row and bottom-panel builders read the colour
		// fields, which would otherwise still be 0 (fully transparent).
		LoadParam();
		CtreateLabelList();
		CreateBottomView();
	}
	
	private void CtreateLabelList(){
		mLabelList = new ArrayList<V3LabelZbZszq>(0);
		mLabelList.clear();
		
		for(int i = 0; i < 16; i++){
			V3LabelZbZszq label = new V3LabelZbZszq(mContext);
			// Each row gets its index, 0 to 15, as its id.
			label.SetId(i);
			label.SetLabelTextColor(mNameTxtColor);
			label.SetSuffixTextColor(mTextColor);
			mLabelList.add(label);
		}
	}
	@Override
	public int InitControl(int nId, long nViewPtr, Handler handler,
			Context context, UIViewBase parentView) {
		super.InitControl(nId, nViewPtr, handler, context, parentView);
		
		// mZbInfo is only filled when the reply arrives as notify id 4; both dialog hosts call
		// InitControl before InitView, so the request goes out before the rows are built.
		GetZbInfo(mSzAcCode);
		return 0;
	}
	
	public void GetZbInfo(String szAcCode){
		tdxParam tdxParam = new tdxParam();
		tdxParam.setTdxParam(0, 3, szAcCode);
		OnCtrlNotify(3, tdxParam);
	}
	
	public void SetZbInfo(tdxParam tdxParam){
		String szAcCode = tdxParam.getParamByNo(0);
		String szInfo = tdxParam.getParamByNo(1);
		
		// The parsed text supplies the fields that CreateContenView, SetZbHelp and the save path
		// read from mZbInfo.
		mZbInfo.ProcessInfo(szInfo);
	}
	
	private void LoadParam(){
		mTitleHeight = tdxAppFuncs.getInstance().GetTopBarHeight();
		mNoteTitleHeight= tdxAppFuncs.getInstance().GetValueByVRate(42);
		mCtrlHeight= tdxAppFuncs.getInstance().GetValueByVRate(42);
		mBackColor = Color.rgb(0xff, 0xff, 0xff);
		mTitleBackColor = Color.rgb(248, 248, 248);
		mTitleTxtColor = Color.rgb(0x33, 0x33, 0x33);
		mZbTxtColor = Color.rgb(0x66, 0x66, 0x66);
		mTextColor = Color.rgb(0x66, 0x66, 0x66);
		mNameTxtColor = Color.rgb(0x33, 0x33, 0x33);
		mBtnbackColor = Color.rgb(248, 248, 248);
		mBtnTxtColor = Color.rgb(103, 141, 196);
	}
	
	private View CreateContenView(){
		LinearLayout layout = new LinearLayout(mContext);
		layout.removeAllViews();
		layout.setBackgroundColor(mBackColor);
		layout.setOrientation(LinearLayout.VERTICAL);
		
		tdxZdyTextView title = new tdxZdyTextView(mContext);
		title.setTextAlign(257);
		title.SetCommboxFlag(true);
		title.SetPadding(tdxAppFuncs.getInstance().GetValueByVRate(15), 0, 0, 0);
		title.setText("参数设置");
		title.setTextColor(mTitleTxtColor);
		title.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(33));
		title.setBackgroundColor(mTitleBackColor);
		LinearLayout.LayoutParams itemlpwc =
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mNoteTitleHeight);
		itemlpwc.setMargins(0, 0, 0, tdxAppFuncs.getInstance().GetValueByVRate(6));
		layout.addView(title, itemlpwc);
		
		LinearLayout.LayoutParams ctrllpwc =
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mCtrlHeight);
		ctrllpwc.setMargins(0, tdxAppFuncs.getInstance().GetValueByVRate(6), 0,tdxAppFuncs.getInstance().GetValueByVRate(6));
		// The stored values are read again on each build and become the baseline for SaveParam.
		mJsInitParam = ReadParamArr(mSzViewType,mSzAcCode, mZbInfo);
		for(int i = 0; i < mZbInfo.nParaNum; i++){
			// With nParaNum at 20, the break skips parameters 16 to 19 because the pool ends at
			// 16.
			if(mLabelList.size() > i && mLabelList.get(i) != null)
			{
				mLabelList.get(i).SetLabelText(mZbInfo.aPara.get(i).acParaName + "当前值");
				// For example, a parameter with nMin 1 and nMax 100 gets a suffix ending in
				// "1~100".
				mLabelList.get(i).SetSuffixText("可设置范围" + mZbInfo.aPara.get(i).nMin + "~" + mZbInfo.aPara.get(i).nMax);
				// optString falls back to "0" when the stored array is shorter than the parameter
				// list, so stored [12] with two parameters shows 12 and 0.
				mLabelList.get(i).SetEditText(mJsInitParam.optString(i, "0"));
				// All rows share one LayoutParams instance, with a scaled margin of 6 above and
				// below.
				layout.addView(mLabelList.get(i).GetShowView(),ctrllpwc );
			}
			else
				break;
		}
		
		tdxZdyTextView zbnote = new tdxZdyTextView(mContext);
		zbnote.setTextAlign(257);
		zbnote.SetCommboxFlag(true);
		zbnote.SetPadding(tdxAppFuncs.getInstance().GetValueByVRate(15), 0, 0, 0);
		zbnote.setText("指标使用说明");
		zbnote.setTextColor(mTitleTxtColor);
		zbnote.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(33));
		zbnote.setBackgroundColor(mTitleBackColor);
		layout.addView(zbnote, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mNoteTitleHeight));
		
		return layout;
	}

	private View CreateBtnView(){
		LinearLayout layout = new LinearLayout(mContext);
		layout.setGravity(Gravity.BOTTOM| Gravity.CENTER_HORIZONTAL);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setBackgroundColor(mTitleBackColor);
		
		Button btn = new Button(mContext);
		btn.setTextColor(mBtnTxtColor);
		btn.setPadding(0, 0, 0, 0);
		btn.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(36)));
		btn.setText(tdxAppFuncs.getInstance().ConvertJT2FT("恢复默认值"));
		btn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawable(mBtnbackColor));
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reset only rewrites each edit field with the parameter's nDefault; nothing is
				// written until SaveParamByExit runs.
				SetDefaultValue();
			}
		});
		layout.addView(btn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(55)));
		return layout;
	}
	
	private View CreateBottomView(){
		mBottomLayout.removeAllViews();
		mBottomLayout.setOrientation(LinearLayout.VERTICAL);
		
		// The name and help views start empty, and SetZbHelp fills them at the end of InitView.
		mTextZbName = new tdxTextView(mContext, 0);
		mTextZbName.setGravity(Gravity.CENTER);
		mTextZbName.setText("");
		mTextZbName.setTextColor(mNameTxtColor);
		mTextZbName.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(37));
		mTextZbName.setBackgroundColor(mBackColor);
		
		mTextZbSm = new tdxTextView(mContext, 0);
		mTextZbSm.setText("");
		mTextZbSm.setTextColor(mZbTxtColor);
		mTextZbSm.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(30));
		mTextZbSm.setBackgroundColor(mBackColor);
		mTextZbSm.SetPadding(tdxAppFuncs.getInstance().GetValueByVRate(15), 0, tdxAppFuncs.getInstance().GetValueByVRate(15), tdxAppFuncs.getInstance().GetValueByVRate(60));
		
		LinearLayout.LayoutParams lpwc =
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(55));
		
		LinearLayout.LayoutParams lpcw =
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		mBottomLayout.addView(mTextZbName, lpwc);
		mBottomLayout.addView(mTextZbSm, lpcw);
		
		return mBottomLayout;
	}

	/**
	 * Stacks the content view above a scroll view that holds the bottom panel, pins that column to
	 * the top of mLayout and the button bar to its bottom edge. mLayout is cleared first, so the
	 * returned view holds only this build.
	 */
	public View InitView(Handler handler, Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		
		RelativeLayout.LayoutParams lpwc =
				new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams lpb =
				new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		lpwc.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lpb.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		LinearLayout.LayoutParams llp =
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layout.addView(CreateContenView(), llp);
		
		LinearLayout.LayoutParams llp1 =
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	
		ScrollView scView = new ScrollView(mContext);
		scView.setBackgroundColor(mBackColor);
		// mBottomLayout is the instance made in the constructor, so mTextZbName and mTextZbSm
		// still point at the views shown here.
		scView.addView(mBottomLayout);
		
		layout.addView(scView, llp1);
		
		mLayout.setBackgroundColor(mBackColor);
		mLayout.removeAllViews();
		
		mLayout.addView(layout, lpwc);
		mLayout.addView(CreateBtnView(), lpb);
		// Runs after layout so the name view shows the code and the name joined by "--".
		SetZbHelp();
		return mLayout;
	}
	
	private void SetZbHelp(){
		if(mTextZbName != null)
		mTextZbName.setText(mZbInfo.acCode + "--" + mZbInfo.acName);
		
		if(mTextZbSm != null)
		{
			mTextZbSm.setText(mZbInfo.lpszHelp);
		}
	}
	
	@Override
	public int onNotify(int nId, tdxParam tdxParam, long nType) {
		switch (nId) {
		// This only updates mZbInfo; rows that are already built are not refreshed.
		case 4:{//窗口初始化页面指标信息
			SetZbInfo(tdxParam);
		}
			break;
		default:
			break;
		}
		return 0;
	}
	
	private void SetDefaultValue(){
		for(int i = 0; i < mZbInfo.nParaNum; i++){
			if(mLabelList.size() > i && mLabelList.get(i) != null)
			{
				mLabelList.get(i).SetEditText(mZbInfo.aPara.get(i).nDefault+"");
			}
			else
				break;
		}
	}
	
	public void CloseDialog(){
		// Does nothing when no listener has been set.
		if(null != mOnListener)
			mOnListener.OnClose();
	}
	
	public void SaveParamByExit(){
		String szParam =  GetParamValue();
		// The result is ignored, so invalid input at exit leads to no write.
		SaveParam(szParam);
	}

	/**
	 * Builds "v1,v2,...," with a trailing comma. Each entry is parsed as a float and truncated, so
	 * "20.9" becomes 20. An entry that cannot be parsed, or is outside nMin..nMax, makes the whole
	 * result "". If the row pool runs out, the values gathered so far are returned. Example: range
	 * 1..100 with inputs "5" and "20.9" gives "5,20,".
	 */
	public String GetParamValue(){
		String szParam = "";
		String szValue = "";
		for(int i = 0; i < mZbInfo.nParaNum; i++){
			if(mLabelList.size() > i && mLabelList.get(i) != null)
			{
				szValue = mLabelList.get(i).GetEditText();
				
				//检查输入值的有效性
				int nValue = 0;
				try {
					nValue = (int)Float.parseFloat(szValue);
				} catch (Exception e) {
					return "";
				}
				
				if(nValue < mZbInfo.aPara.get(i).nMin)
					return "";
				if(mZbInfo.aPara.get(i).nMax < nValue )
					return "";
				szParam = szParam + nValue + ",";
			}
			else
				return szParam;
		}
		return szParam;
	}
	
	public boolean SaveParam(String szParam){
		String szText = "";
		// An indicator with no parameters has nothing to save and counts as success.
		if(mZbInfo.nParaNum == 0)
			return true;
		
		// "" is what GetParamValue returns for invalid input, so that case returns false without
		// writing.
		if(szParam == null || szParam.length() < 1)
			return false;
		
		String szBuf = "";
		// Rebuilds the stored values in the same "a,b," form. If mJsInitParam is still null, the
		// exception is swallowed and szText stays "", so the comparison below fails and a write
		// follows.
		try {
			for (int i = 0; i < mJsInitParam.length(); i++) {
				szBuf = szBuf + mJsInitParam.optString(i, "") + ",";
			}
			szText = szBuf;
		} catch (Exception e) {
		}
		// Unchanged values skip the write; for example, stored [12,26] matches the input "12,26,".
		if(szText.contentEquals(szParam))
			return true;
		
		String szViewFile = GetParamFileByViewType(mSzViewType);
		String path = tdxAppFuncs.getInstance().GetUserDataPath();
		// The full path is the user data directory plus the file name chosen for the view type.
		szViewFile = path + szViewFile;
		
		// The string is stored under the indicator code with the key TOALL.
		tdxAppFuncs.getInstance().WritePrivateProfileString(mSzAcCode, "TOALL",
				szParam, szViewFile);
		
		return true;
	}
	
	/**
	 * Delegates to the static helper of V2SetZbParam, so this editor resolves files the same way
	 * that class does.
	 */
	private String GetParamFileByViewType(String szType){
		return V2SetZbParam.GetParamFileByViewType(szType);
	}
	
	private JSONArray ReadParamArr(String szType, String szCode, V2ZbInfo info){
		return V2SetZbParam.ReadParamArr(szType, szCode, info);
	}

	public void SetOnListener(OnListener listener){
		mOnListener = listener;
	}
	/**
	 * CloseDialog is the only caller of OnClose in this class.
	 */
	public static interface OnListener{
		void OnClose();
	}
}
