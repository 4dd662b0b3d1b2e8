/*
 * Shows a day-count picker as a Dialog with buttons for 2 to 5 days; each button carries its
 * DayInfo as a tag. Buttons sit in rows of 4, or rows of 3 when mbHp is set. A click saves the day
 * count as DRNUM in an ini file under the user data path, re-highlights the stored choice and then
 * dismisses the dialog. Dismissal calls the OnDialogCloseListener and then ExitView. When mbHp is
 * set the dialog sits at the right, 34.5% of the app width and full height; otherwise it sits at
 * the bottom, full width and 34% of the app height.
 */
package com.syvitix.ViewV2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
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

public class UISetDrFstDayViewV2 extends UIViewBase 
{
	/**
	 * Section name used both when reading and when writing DRNUM.
	 */
	private final String APPNAME_DRTS = "DRTS";
	private int mBackColor ;
	private int mTitleBackColor;
	private int mTitleTextColor;
	private int mBtnTxtColor;
 	private int mBtnBackColor;
	private int mBtnFrameColor;
	private int mBtnTxtColor_Sel;
 	private int mBtnBackColor_Sel;
	private int mBtnFrameColor_Sel;
	private int mNoteTxtColor;	
 
	private int mTitleHeight = 0;
	private Dialog mDialog;
	private LinearLayout mShowLayout;	
	/**
	 * Rebuilt on each CreateXzView. Each button's tag points into mListBtnInfo, which SetBtnState
	 * and ClearBtnState walk.
	 */
	private ArrayList<Button> mListXzBtn; //选择按钮
	private ArrayList<DayInfo> mListBtnInfo;
	/**
	 * Fixed at construction; it picks the dialog placement, the size and the buttons per row.
	 */
	private boolean mbHp = false;
	

	public UISetDrFstDayViewV2(Context context,boolean bHp) 
	{
		super(context);
		mbHp = bHp;
		mPhoneTobBarTxt = "选择天数";
		mPhoneTopbarType = 23;
		mbUseZdyTitle = true;
		mTitleHeight  = tdxAppFuncs.getInstance().GetValueByVRate(49.0f);
		
		if (tdxFrameCfgV3.getInstance() != null)
		{
			mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID("GGMore");
		}
		// Both must run before InitView, because CreateXzView reads the day list and every color
		// field.
		InitCtrl();
		InitColor();
	}
	private void InitCtrl()
	{
		mListBtnInfo = new ArrayList<UISetDrFstDayViewV2.DayInfo>(0);
		mListXzBtn = new ArrayList<Button>(0);
		// Only values from 2 to 5 pass ProcessDayInfo's check. An entry outside that range would
		// still show as a button but would never be saved.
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
	/**
	 * The title text spans the dialog width minus 65 scaled units, which leaves a right-aligned
	 * square of mTitleHeight for the close icon. Tapping that square dismisses the dialog.
	 */
	private View CreateTitleView(String szTitle)
	{
		RelativeLayout rlTitle = new RelativeLayout(mContext);
		
		rlTitle.removeAllViews();
		rlTitle.setBackgroundColor(mTitleBackColor);
		
		//标题部分
		RelativeLayout.LayoutParams rlTTitle = new RelativeLayout.LayoutParams(
				GetWidth()-tdxAppFuncs.getInstance().GetValueByVRate(65.0f), mTitleHeight);
		rlTTitle.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		
		TextView tTitle = new TextView(mContext);
		
		tTitle.setTextSize(tdxAppFuncs.getInstance().GetTextSize(
				tdxAppFuncs.getInstance().GetFontSize1080(42.0f)));
		tTitle.setTextColor(mTitleTextColor);
		tTitle.setText(szTitle);
		tTitle.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(10.0f), 0, 0, 0);
		tTitle.setBackgroundColor(mTitleBackColor);	
		tTitle.setGravity(Gravity.CENTER);
		rlTitle.addView(tTitle, rlTTitle);
		
		//关闭按钮
		RelativeLayout.LayoutParams rlTCloseImg = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, mTitleHeight);
		rlTCloseImg.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0.0f), 
				tdxAppFuncs.getInstance().GetValueByVRate(8.0f), 
				tdxAppFuncs.getInstance().GetValueByVRate(20.0f), 
				tdxAppFuncs.getInstance().GetValueByVRate(8.0f));
		rlTCloseImg.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		ImageView imgColose = new ImageView(mContext);
		
		imgColose.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("zb_close"));
		
		RelativeLayout.LayoutParams rlTClose = new RelativeLayout.LayoutParams(
				mTitleHeight, mTitleHeight);
		rlTClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		RelativeLayout rlIcon = new RelativeLayout(mContext);
		rlIcon.addView(imgColose,rlTCloseImg);
		rlIcon.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				CloseDialog();
			}
		});
		
		rlTitle.addView(rlIcon,rlTClose);
		
		return rlTitle;
	}
	private View CreateXzView()
	{
		// Clearing first stops a repeated InitView from keeping buttons from an earlier layout in
		// the selection list.
		mListXzBtn.clear();
		int nHeight = tdxAppFuncs.getInstance().GetValueByVRate(65.0f);
		int nGapWidth = tdxAppFuncs.getInstance().GetValueByVRate(22.0f);
		int nCount = 4;
		if ( mbHp )
		{
			nHeight = tdxAppFuncs.getInstance().GetValueByVRate(58.0f);//内层高度
			nGapWidth = tdxAppFuncs.getInstance().GetValueByVRate(12.0f);//间距
			nCount = 3;
		}
		
		// Each button has a left margin of one gap, plus room for one trailing gap. Example: width
		// 1080, gap 22, count 4 gives (1080-5*22)/4 = 242 px per button.
		int nerWidth = (GetWidth()-(nCount+1)*nGapWidth)/nCount;
		
		LinearLayout llShow = new LinearLayout(mContext);
		llShow.setOrientation(LinearLayout.VERTICAL);
		llShow.setBackgroundColor(mBackColor);
		
		LinearLayout.LayoutParams lpTitle = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, mTitleHeight);
		
		llShow.addView(CreateTitleView("选择天数"),lpTitle);
		
		LinearLayout llBody = new LinearLayout(mContext);
		llBody.setOrientation(LinearLayout.HORIZONTAL);
		llBody.setBackgroundColor(mBackColor);
		
		LinearLayout.LayoutParams lpRow = new LinearLayout.LayoutParams(
				GetWidth(), nHeight);

		int nGapHeight = tdxAppFuncs.getInstance().GetValueByVRate(20.0f);
		LinearLayout.LayoutParams lpBtn = new LinearLayout.LayoutParams(
				nerWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		lpBtn.setMargins(nGapWidth, nGapHeight, tdxAppFuncs.getInstance().GetValueByVRate(0.0f), tdxAppFuncs.getInstance().GetValueByVRate(0.0f));
		
		LinearLayout llRow = null;
		for ( int i=0;i<mListBtnInfo.size();i++ )
		{
			
			// A new row starts at every multiple of nCount, so i = 0 always creates llRow before
			// it is used. With 4 entries, nCount 4 gives one row, and nCount 3 gives rows of 3 and
			// 1.
			if ( i%nCount == 0 )
			{
				llRow = new LinearLayout(mContext);
				llRow.setOrientation(LinearLayout.HORIZONTAL);
				llRow.setBackgroundColor(mBackColor);
				llShow.addView(llRow, lpRow);
			}
			
			Button btn = new Button(mContext);
			btn.setTextSize(tdxAppFuncs.getInstance().GetTextSize(
					tdxAppFuncs.getInstance().GetFontSize1080(35.0f)));
			btn.setTextColor(mBtnTxtColor);
			btn.setId(i);
			// The tag is the link the click handler and SetBtnState use to recover the day count.
			btn.setTag(mListBtnInfo.get(i));
			btn.setPadding(0, 0, 0, 0);
			btn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawableEx(mBtnFrameColor, tdxAppFuncs.getInstance().GetValueByVRate(1.0f)));
			btn.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					ProcessBtn((DayInfo) v.getTag());
				}
			});
			btn.setText(mListBtnInfo.get(i).mszName);
			
			mListXzBtn.add(btn);
			llRow.addView(btn, lpBtn);
		}
		
		// Highlights whatever DRNUM is already stored, so the dialog opens showing the current
		// setting.
		SetBtnState();
		
		return llShow;
	}
	private String GetFileName()
	{
		return tdxAppFuncs.getInstance().GetUserDataPath()+"syscfg/drfstcfg.ini";
	}
	/**
	 * The dialog closes even when the value is rejected; the highlight changes only when a value
	 * was written.
	 */
	private void ProcessBtn(DayInfo Info)
	{
		if ( Info == null )
		{
			return;
		}
		
		boolean bSet = ProcessDayInfo(Info);

		if ( bSet )
		{
			SetBtnState();
		}
		
		CloseDialog();
	}
	private boolean ProcessDayInfo(DayInfo Info)
	{
		boolean bRet = false;
		
		// Values outside 2 to 5 are not written, and the method returns false.
		if ( 2 <= Info.mDayNum && 5 >= Info.mDayNum )
		{
			tdxAppFuncs.getInstance().WritePrivateProfileInt(APPNAME_DRTS, "DRNUM", Info.mDayNum, GetFileName());
			bRet = true;
		}
		
		return bRet;
	}
	private void SetBtnState()
	{
		// Resets every button first, so at most one stays highlighted.
		ClearBtnState();
		
		ArrayList<Button> listBtn = mListXzBtn;
		// Defaults to 5 when the ini has no entry, so "5日" shows as selected at first. A stored
		// value that matches no button leaves all buttons plain.
		int nDayNum = tdxAppFuncs.getInstance().GetPrivateProfileInt(APPNAME_DRTS, "DRNUM", 5, this.GetFileName());
		for ( int  i=0;i<listBtn.size();i++ )
		{
			DayInfo Info = (DayInfo) listBtn.get(i).getTag();
			if (  Info != null && nDayNum == Info.mDayNum )
			{
				SetBtnCurSel(listBtn.get(i));
				break;
			}
		}	
	}
	private void SetBtnCurSel(Button btn)
	{
		if ( btn == null )
		{
			return;
		}
		
		btn.setTextColor(mBtnTxtColor_Sel);
		btn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawable(mBtnFrameColor_Sel));
	}
	private void ClearBtnState()
	{
		ArrayList<Button> listBtn = mListXzBtn;
		
		for ( int i=0;i<listBtn.size();i++ )
		{
			Button btn = listBtn.get(i);
			btn.setTextColor(mBtnTxtColor);
			btn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawableEx(mBtnFrameColor, tdxAppFuncs.getInstance().GetValueByVRate(1.0f)));
		}
	}
	@Override
	public View InitView(Handler handler, Context context) 
	{
		super.InitView(handler, context);
		
		mShowLayout = new LinearLayout(mContext);
		mShowLayout.setOrientation(LinearLayout.VERTICAL);
		mShowLayout.setBackgroundColor(mBackColor);
		SetShowView(mShowLayout);
		
		mShowLayout.addView(CreateXzView());
		
		return mShowLayout;
	}
	@Override
	public void setBundleData(Bundle data) 
	{
		super.setBundleData(data);
	}
	@Override
	public void tdxActivity() 
	{
		super.tdxActivity();
	}
	@Override
	public int onNotify(int nID, tdxParam Param, long lParam) 
	{

		return super.onNotify(nID, Param, lParam);
	}
	/**
	 * Example: with an app height of 2000 and mbHp off, the dialog is (int)(2000*0.34) = 680 px
	 * tall.
	 */
	private int GetHeight()
	{
		if ( mbHp )
		{
			return WindowManager.LayoutParams.MATCH_PARENT;
		}
		else
		{
			return (int) (tdxAppFuncs.getInstance().GetHeight()*0.34f);
		}
	}
	/**
	 * CreateXzView uses this too, so the button widths match the dialog width. Example: with mbHp
	 * on, a width of 2400 gives (int)(2400*0.345) = 828.
	 */
	public int GetWidth()
	{
		if ( mbHp )
		{
			double dWidth0 = 0.345;
			double dWidth1 = tdxAppFuncs.getInstance().GetWidth()*dWidth0;
			
			return (int) dWidth1;
		}
		else
		{
			return tdxAppFuncs.getInstance().GetWidth();
		}
	}
	/**
	 * A null context falls back to the view's own context for the Dialog, while the content is
	 * always built with this.mContext. Each call makes a new Dialog and new views and replaces
	 * mDialog.
	 */
	public void ShowDialog(Context context)
	{
		Context mContext = context;
		if ( mContext == null )
		{
			mContext = this.mContext;
		}
		
		mDialog = new Dialog(mContext);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(InitView(mHandler,this.mContext));
		mDialog.setCanceledOnTouchOutside(true);
		
		// A tap on the close icon, a day button or outside the dialog all end here, so the
		// listener and ExitView run on every way of closing.
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) 
			{
				if ( mOnDialogCloseListener != null )
				{
					mOnDialogCloseListener.OnDialogClose();
				}
				
				ExitView();
			}
		});
		
		Window dialogWindow = mDialog.getWindow();
		
		if( mbHp )
		{
			dialogWindow.setGravity(Gravity.RIGHT);
		}
		else
		{
			dialogWindow.setGravity(Gravity.BOTTOM);
		}
		
		dialogWindow.setBackgroundDrawable(new ColorDrawable(mBackColor));
		
		// The size set in the window attributes overrides the content's own layout size.
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		
		lp.width = GetWidth();
		lp.height = GetHeight();
		lp.alpha = 1.0f;
		dialogWindow.setAttributes(lp);
	
		mDialog.show();
	}
	public void CloseDialog()
	{
		// Does nothing before the first ShowDialog.
		if ( mDialog != null )
		{
			mDialog.dismiss();
		}
	}
	private OnDialogCloseListener mOnDialogCloseListener = null;
	public void SetOnDialogCloseListener(OnDialogCloseListener O)
	{
		mOnDialogCloseListener = O;
	}
	public interface OnDialogCloseListener
	{
		public void OnDialogClose();
	}
	
	/**
	 * Non-static inner class: mDayNum is the value saved as DRNUM, and mszName is the button
	 * label.
	 */
	public class DayInfo 
	{
		public String mszName = "";
		public int    mDayNum = 0;
		
		public DayInfo(int nDayNum,String szName)
		{
			mszName = szName;
			mDayNum = nDayNum;
		}
	}
}
