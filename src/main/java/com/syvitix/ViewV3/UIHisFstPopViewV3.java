/*
 * Shows a popup dialog of day-count buttons (2 to 5) and keeps the chosen count in an ini file
 * under the user data path, section APPNAME_DRTS, key "DRNUM". ShowDialog calls InitView, which
 * builds the title row and button rows through CreateXzView. Each button carries its DayInfo as
 * its tag. A click saves the value through ProcessDayInfo, re-highlights through SetBtnState and
 * dismisses the dialog. The dismiss listener tells the registered OnDialogCloseListener and calls
 * ExitView. mbHp picks the layout: a narrow right-hand panel or a full-width bottom sheet.
 */
package com.syvitix.ViewV3;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.FrameCfg.tdxFrameCfgV3;

import java.util.ArrayList;

public class UIHisFstPopViewV3 extends UIViewBase{
	private final String APPNAME_DRTS = "DRTS";
	private OnDialogCloseListener mOnDialogCloseListener = null;
	/**
	 * When true, the popup is 34.5% of screen width and full height, anchored right, with three
	 * buttons per row. When false, it is full width and 34% of screen height, anchored to the
	 * bottom, with four per row.
	 */
	private boolean mbHp = false;
	
	private Dialog mDialog;
	private LinearLayout mShowLayout;	
	
	private int mBackColor;
	private int mTitleBackColor;
	private int mTitleTextColor;	
	private int mNoteTxtColor;
	
	private int mBtnTxtColor;
	private int mBtnBackColor;
	private int mBtnFrameColor;	
	private int mTitleHeight;
	
	private int mBtnTxtColor_Sel;
	private int mBtnBackColor_Sel;
	private int mBtnFrameColor_Sel;	
	
	/**
	 * Day choices in display order; mListXzBtn holds the buttons built from them at the same
	 * indices, and is the list the highlight methods walk.
	 */
	private ArrayList<DayInfo> mListBtnInfo;
	private ArrayList<Button> mListXzBtn;

	public UIHisFstPopViewV3(Context context, boolean bHp)
	{
		super(context);	
		
		mbHp = bHp;
		
		mPhoneTobBarTxt = "选择天数";
		mPhoneTopbarType = 23;
		
		mbUseZdyTitle = true;
		// Computed once and shared by the title row height and the square close-button tap area.
		mTitleHeight = tdxAppFuncs.getInstance().GetValueByVRate(49);		
				
		// Without a frame configuration instance, mTdxBaseItemInfo is left as the base class set
		// it.
		if(tdxFrameCfgV3.getInstance()!= null)
			mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID("GGMore");		

		InitCtrl();
		InitColor();
	}
	
	private void InitCtrl() { 
		// These day values must stay inside 2..5, the range ProcessDayInfo accepts; a button
		// outside it would close the dialog without saving anything.
		mListBtnInfo = new ArrayList<DayInfo>(0);
		mListXzBtn = new ArrayList<Button>(0);
		
		mListBtnInfo.add(new DayInfo(2,"2日"));
		mListBtnInfo.add(new DayInfo(3,"3日"));
		mListBtnInfo.add(new DayInfo(4,"4日"));
		mListBtnInfo.add(new DayInfo(5,"5日"));
	}
		
	private void InitColor()
	{
		mBackColor = tdxColorSetV2.getInstance().GetPZDJSZColor("BackColor");
		mTitleBackColor = tdxColorSetV2.getInstance().GetPZDJSZColor("TitleBackColor");
		mTitleTextColor = tdxColorSetV2.getInstance().GetPZDJSZColor("TitleTextColor");	
		mBtnTxtColor = tdxColorSetV2.getInstance().GetPZDJSZColor("BtnTxtColor");
		mBtnBackColor = tdxColorSetV2.getInstance().GetPZDJSZColor("BtnBackColor");
		mBtnFrameColor = tdxColorSetV2.getInstance().GetPZDJSZColor("BtnFrameColor");
		mBtnTxtColor_Sel = tdxColorSetV2.getInstance().GetPZDJSZColor("BtnTxtColor_Sel");	
		mBtnBackColor_Sel = tdxColorSetV2.getInstance().GetPZDJSZColor("BtnBackColor_Sel");	
		mBtnFrameColor_Sel = tdxColorSetV2.getInstance().GetPZDJSZColor("BtnFrameColor_Sel");
		mNoteTxtColor = tdxColorSetV2.getInstance().GetPZDJSZColor("NoteTxtColor");
	}	
	
	private View CreateTitleView(String szTitle)
	{
		RelativeLayout baseLay = new RelativeLayout(mContext);
		baseLay.removeAllViews();
		baseLay.setBackgroundColor(mTitleBackColor);
				
		// The title spans the popup width minus VRate(65) on the right, leaving room for the close
		// area added below.
		RelativeLayout.LayoutParams layParam = new RelativeLayout.LayoutParams(GetWidth() - tdxAppFuncs.getInstance().GetValueByVRate(65), mTitleHeight);
		layParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		TextView textTitle = new TextView(mContext);
		textTitle.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080(42)));
		textTitle.setTextColor(mTitleTextColor);
		textTitle.setText(szTitle);
		textTitle.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(10), 0, 0, 0);
		textTitle.setBackgroundColor(mTitleBackColor);
		textTitle.setGravity(Gravity.CENTER);
		
		baseLay.addView(textTitle, layParam);
						
		RelativeLayout.LayoutParams layParamCancelImg = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, mTitleHeight);
		layParamCancelImg.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0), tdxAppFuncs.getInstance().GetValueByVRate(8),
									 tdxAppFuncs.getInstance().GetValueByVRate(20), tdxAppFuncs.getInstance().GetValueByVRate(8));
		layParamCancelImg.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ImageView canelImg = new ImageView(mContext);
		canelImg.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("zb_close"));
		
		// The tap target is a mTitleHeight square at the right edge, larger than the icon, which
		// sits inside it with a 20 right margin and 8 top and bottom.
		RelativeLayout.LayoutParams layParamCancel = new RelativeLayout.LayoutParams(mTitleHeight, mTitleHeight);
		layParamCancel.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		RelativeLayout tmpRLay = new RelativeLayout(mContext);
		tmpRLay.addView(canelImg, layParamCancelImg);
		tmpRLay.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				CloseDialog();
			}			
		});
		baseLay.addView(tmpRLay, layParamCancel);		

		return baseLay;
	}
	
	private View CreateXzView()
	{
		// Each ShowDialog builds a new view, so the old buttons are dropped here to keep
		// mListXzBtn matched to the buttons on screen.
		mListXzBtn.clear();
		
		LinearLayout baseLay = new LinearLayout(mContext);
		baseLay.setOrientation(LinearLayout.VERTICAL);
		baseLay.setBackgroundColor(mBackColor); 
				
		LinearLayout.LayoutParams layParamTitle = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, mTitleHeight);
		baseLay.addView(CreateTitleView("选择天数"), layParamTitle);
		
		LinearLayout xLabelLay = null;;
		LinearLayout tmpLL = new LinearLayout(mContext);
		tmpLL.setOrientation(LinearLayout.HORIZONTAL);
		tmpLL.setBackgroundColor(mBackColor); 	

		int iHeight = tdxAppFuncs.getInstance().GetValueByVRate(65);
		int iTmpXSp = tdxAppFuncs.getInstance().GetValueByVRate(22);
		int iCount = 4;
		if(mbHp == true)
		{
			iHeight = tdxAppFuncs.getInstance().GetValueByVRate(58);
			iTmpXSp = tdxAppFuncs.getInstance().GetValueByVRate(12);
			iCount = 3;
		}
		
		// Splits the width left after iCount+1 gaps evenly, e.g. 1080 wide, gap 22, four per row:
		// (1080 - 5*22)/4 = 242; each button also gets a left margin of one gap.
		int iWndWidth = (this.GetWidth() - (iCount+1)*iTmpXSp)/iCount;
		
		LinearLayout.LayoutParams layParamCol = new LinearLayout.LayoutParams(
				GetWidth(), iHeight);
		LinearLayout.LayoutParams layParam = new LinearLayout.LayoutParams(
				iWndWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		layParam.setMargins(iTmpXSp, tdxAppFuncs.getInstance().GetValueByVRate(20), 
							tdxAppFuncs.getInstance().GetValueByVRate(0), tdxAppFuncs.getInstance().GetValueByVRate(0));
				
		for(int k=0; k<mListBtnInfo.size(); k++)  
		{				
			// A new row starts at every multiple of iCount, so with three per row the buttons 2日,
			// 3日 and 4日 share row one and 5日 is alone on row two.
			if((k%iCount == 0))
			{
				xLabelLay = new LinearLayout(mContext);
				xLabelLay.setOrientation(LinearLayout.HORIZONTAL);
				xLabelLay.setBackgroundColor(mBackColor);
				baseLay.addView(xLabelLay, layParamCol);
			}		
			
			Button Tmpbt = new Button(mContext);			
			Tmpbt.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080(35)));
			Tmpbt.setTextColor(mBtnTxtColor);
			// The id equals the list index; the tag carries the DayInfo that the click handler
			// reads back.
			Tmpbt.setId(k);
			Tmpbt.setTag(mListBtnInfo.get(k));
			Tmpbt.setPadding(0, 0, 0, 0);			
			Tmpbt.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawableEx(mBtnFrameColor,tdxAppFuncs.getInstance().GetValueByVRate(1)));
												
			Tmpbt.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {					
					ProcessBtn((DayInfo)v.getTag());
				}			
			});
			
			Tmpbt.setText(mListBtnInfo.get(k).mszName);
			
			mListXzBtn.add(Tmpbt);
			xLabelLay.addView(Tmpbt, layParam);		
		}
		
		// Must come after all buttons exist, since SetBtnState only walks mListXzBtn.
		SetBtnState();
		
		return baseLay;
	}
	
	private String GetFileName() {
		String szCfgFile = tdxAppFuncs.getInstance().GetUserDataPath();
		szCfgFile += "syscfg/drfstcfg.ini";
		return szCfgFile;
	}
	
	/**
	 * The dialog closes after any click, whether or not the value was saved.
	 */
	private void ProcessBtn(DayInfo stItem) {	
		if(stItem == null){
			return;
		}
				
		if(ProcessDayInfo(stItem) == true) {
			SetBtnState();
		}
		
		CloseDialog();
	}	
	
	private boolean ProcessDayInfo(DayInfo stItem) {
		// Values below 2 or above 5 are rejected and nothing is written.
		if(stItem.mDayNum < 2 || 5 < stItem.mDayNum)
			return false;
				
		tdxAppFuncs.getInstance().WritePrivateProfileInt(APPNAME_DRTS, "DRNUM", stItem.mDayNum, GetFileName());
		
		return true;
	}
	
	private void SetBtnState() {
		ClearBtnState();
		
		ArrayList<Button> listBtn = mListXzBtn;
		// With no saved value, the default 5 highlights the 5日 button.
		int iPerDay = tdxAppFuncs.getInstance().GetPrivateProfileInt(APPNAME_DRTS, "DRNUM", 5, GetFileName());
		
		for(int k=0; k<listBtn.size(); k++){
			DayInfo stItemInfo = (DayInfo)listBtn.get(k).getTag();
			if(stItemInfo == null)
				continue;
			
			if(iPerDay != stItemInfo.mDayNum ) {
				continue;
			}
						
			SetBtnCurSel(listBtn.get(k));
			// Only the first button whose day count matches is highlighted; all others were reset
			// by ClearBtnState.
			break;
		}
	}
	
	private void SetBtnCurSel(Button btSel) {
		if(btSel ==  null)
			return;
		
        btSel.setTextColor(mBtnTxtColor_Sel);
		// The selected look uses GetShapeDrawable with the selected frame color, unlike the
		// unselected look, which uses GetShapeDrawableEx with a VRate(1) argument.
		btSel.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawable(mBtnFrameColor_Sel));
	}
	
	private void ClearBtnState() {
		ArrayList<Button> listBtn = mListXzBtn;	

		for(int k=0; k<listBtn.size(); k++){
			Button btClear = listBtn.get(k);
			btClear.setTextColor(mBtnTxtColor);
			btClear.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawableEx(mBtnFrameColor,tdxAppFuncs.getInstance().GetValueByVRate(1)));
		}	
	}
	
	@Override  
	public View InitView(Handler handler,Context context) { 
		super.InitView(handler, context);

		// The outer layout is registered through SetShowView before the button view is added to
		// it.
		mShowLayout = new LinearLayout(mContext);
		mShowLayout.setOrientation(LinearLayout.VERTICAL);
		mShowLayout.setBackgroundColor(mBackColor);		
		
		SetShowView(mShowLayout);
		mShowLayout.addView(CreateXzView());
		return mShowLayout;  
	}  
	
	@Override 
	public void setBundleData(Bundle bundleData) {				
		super.setBundleData(bundleData);
	}
	
	@Override  
	public void tdxActivity(){ 
		super.tdxActivity();
	}  

	@Override  
	public int onNotify(int iCode, tdxParam wParam, long lParam) {  
		return super.onNotify(iCode, wParam, lParam);
	}  

	private int GetHeight()
	{
		// MATCH_PARENT is a negative constant and only makes sense as a window layout value, which
		// is how ShowDialog uses it.
		if(mbHp == true)
			return ViewGroup.LayoutParams.MATCH_PARENT;

		return (int)(tdxAppFuncs.getInstance().GetHeight()*0.34f);
	}
	
	public int GetWidth() 
	{
		if(mbHp == true) {
			return (int)(tdxAppFuncs.getInstance().GetWidth()*0.345);
		}

		return tdxAppFuncs.getInstance().GetWidth();
	}

	public void ShowDialog(Context context) {		
		// A null context falls back to mContext for the dialog; the content view is always built
		// with mContext.
		Context ctx = context;
		if(ctx == null)
			ctx = mContext;

		mDialog = new Dialog(ctx);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(InitView(mHandler,mContext));
		// Touching outside does not dismiss it; the close area or a day button does.
		mDialog.setCanceledOnTouchOutside(false);
		// Runs on every dismissal, so the listener and ExitView are reached by both the close icon
		// and a day button.
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if(mOnDialogCloseListener != null)
					mOnDialogCloseListener.OnDialogClose();
				
				ExitView();
			}
		});

		Window win = mDialog.getWindow();
		if(mbHp == true)
		{
			win.setGravity(Gravity.RIGHT);
		}

		else { win.setGravity(Gravity.BOTTOM); }
		
		win.setBackgroundDrawable(new ColorDrawable(mBackColor));
		WindowManager.LayoutParams lp = win.getAttributes();
		// Width and height come from GetWidth and GetHeight, so the window follows the same mbHp
		// choice as the button layout.
		lp.width = GetWidth();
		lp.height = GetHeight();
		lp.alpha = 1.0f;
		win.setAttributes(lp);
		
		mDialog.show();
	}
	
	public void CloseDialog() {
		// Does nothing until ShowDialog has created a dialog.
		if(mDialog != null){
			mDialog.dismiss();
		}		
	}
	
	/**
	 * Pairs the number stored under "DRNUM" with the label shown on its button.
	 */
	public class DayInfo{
		public String mszName = "";
		public int mDayNum = 0;
		
		public DayInfo(int iDay,String szName) {
			mszName = szName;
			mDayNum = iDay;
		}
	}
	
	public void SetOnDialogCloseListener(OnDialogCloseListener listener){
		mOnDialogCloseListener = listener;
	}
	
	public interface OnDialogCloseListener{
		void OnDialogClose();
	}
}
