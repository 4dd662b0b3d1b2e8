/*
 * Shows a pop-up dialog for picking one of three price adjustment modes for the K-line chart, with
 * marks 0, 1 and 2 as the field comments list them. The constructor records the starting mark,
 * fills the button info list and reads all colors before any view exists. ShowDialog builds the
 * content through InitView, which calls CreateFxtFqView and CreateTitleView. It then sizes and
 * places the window by the landscape flag. A button click stores and persists the new mark,
 * restyles the buttons and dismisses the dialog. On dismiss, the listener is told only if the mark
 * differs from the starting one, and then ExitView runs.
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
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.FrameCfg.tdxFrameCfgV3;

import java.util.ArrayList;

public class UISetFxtFqViewV2 extends UIViewBase
{
	/**
	 * Called from the dismiss handler only, and only when the chosen mark differs from the one
	 * passed to the constructor.
	 */
	public interface OnDialogCloseListener 
	{
		public void OnDialogClose(int iFqMark); //复权类型 0-不复权 1-前复权 2-后复权
	}
	private Dialog mDialog;  		//弹出dialog
	private OnDialogCloseListener mOnDialogCloseListener = null;
	private int mTitleHeight;		//标题栏高度
	private int	mRowHeight;
	private LinearLayout mShowLayout;
	
	private boolean mbHp = false;	//是否横屏 手机默认false

	private int mBackColor;
	private int mTitleBackColor;
	private int mTitleTextColor;
	private int mBtnTxtColor;
	private int mBtnBackColor;
	private int mBtnFrameColor;
	private int mBtnTxtColor_Sel;
	private int mBtnBackColor_Sel;
	private int mBtnFrameColor_Sel;
	
	private int mNoteTxtColor;
	
	/**
	 * Updated on each button click; ResetBtnState compares it against each button's tag to decide
	 * which one looks selected.
	 */
	private int mCurFqMark;   //0-不复权 1-前复权 2-后复权
	/**
	 * Kept unchanged after construction so the dismiss handler can tell whether the user actually
	 * changed the mode.
	 */
	private int mInitFqMark; //初始前复权类型
	
	/**
	 * The order of entries here sets both the button order on screen and the row breaks.
	 */
	private ArrayList<FqInfo> mListBtnInfo;	//缓存按钮的信息 
	/**
	 * Rebuilt on every CreateFxtFqView call and holds the same buttons, in the same order, as
	 * mListBtnInfo.
	 */
	private ArrayList<Button> mListFqBtn;  //缓存按钮 在切换颜色的时候需要
	/**
	 * iFqMark is the mark preselected when the dialog opens; bHp switches sizing, row layout and
	 * window gravity to the landscape variant.
	 */
	public  UISetFxtFqViewV2(Context con, int iFqMark, boolean bHp)
	{
		super(con);
		mbHp = bHp;
		mCurFqMark = iFqMark;
		mInitFqMark = mCurFqMark;
		mPhoneTobBarTxt = "复权方式";
		mPhoneTopbarType = 23;
		mbUseZdyTitle = true; //使用自定义的标题栏 
		mTitleHeight = tdxAppFuncs.getInstance().GetValueByVRate(49);	//标题栏高度
		mRowHeight = tdxAppFuncs.getInstance().GetValueByVRate(65);	//按钮行高
		
		// If the frame config singleton is not available, mTdxBaseItemInfo is left as the base
		// class set it.
		if(null != tdxFrameCfgV3.getInstance())
		{
			mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID("GGMore");
		}
		
		//初始化控件
		InitCtrl();
		//初始化颜色
		InitColor();
	}
	
	/**
	 * Must run before CreateFxtFqView, which iterates this list; the forward-adjusted entry (mark
	 * 1) is placed first, ahead of marks 0 and 2.
	 */
	private void InitCtrl()
	{
		mListBtnInfo = new ArrayList<FqInfo>(0);
		mListFqBtn = new ArrayList<Button>(0);
		mListBtnInfo.add(new FqInfo(1,"前复权"));
		mListBtnInfo.add(new FqInfo(0,"不复权"));
		mListBtnInfo.add(new FqInfo(2,"后复权"));
	}
	
	/**
	 * Colors are read once here, so a color scheme change after construction is not reflected in
	 * an already built dialog.
	 */
	private void InitColor()
	{
		mBackColor = tdxColorSetV2.getInstance().GetFXTFQSZColor("BackColor");		
		mTitleBackColor = tdxColorSetV2.getInstance().GetFXTFQSZColor("TitleBackColor");
		mTitleTextColor = tdxColorSetV2.getInstance().GetFXTFQSZColor("TitleTextColor");
	
		mBtnTxtColor = tdxColorSetV2.getInstance().GetFXTFQSZColor("BtnTxtColor");
		mBtnBackColor = tdxColorSetV2.getInstance().GetFXTFQSZColor("BtnBackColor");
		mBtnFrameColor = tdxColorSetV2.getInstance().GetFXTFQSZColor("BtnFrameColor");
		
		mBtnTxtColor_Sel = tdxColorSetV2.getInstance().GetFXTFQSZColor("BtnTxtColor_Sel");
		mBtnBackColor_Sel = tdxColorSetV2.getInstance().GetFXTFQSZColor("BtnBackColor_Sel");
		mBtnFrameColor_Sel = tdxColorSetV2.getInstance().GetFXTFQSZColor("BtnFrameColor_Sel");
		mNoteTxtColor = tdxColorSetV2.getInstance().GetFXTFQSZColor("NoteTxtColor");
	}
	
	/** 
	 * @brief 
	 * 创建标题栏
	 * */
	private View CreateTitleView()
	{
		RelativeLayout mTitleLayout = new RelativeLayout(mContext);
		mTitleLayout.removeAllViews();
		mTitleLayout.setBackgroundColor(mTitleBackColor);
				
		RelativeLayout mButtonsLayout;	    //包含按钮的layout

		// The title text spans the dialog width minus 65 scaled units, leaving the right edge free
		// for the square close area added below.
		RelativeLayout.LayoutParams mLayoutParam = new RelativeLayout.LayoutParams(GetWidth() - tdxAppFuncs.getInstance().GetValueByVRate(65), mTitleHeight);
		mLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		//title	
		//title的textview param	
		TextView mTvTitle = new TextView(mContext);
		mTvTitle.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080(42)));	//字体大小(这里的字体大小是相对手机而言的)
		mTvTitle.setTextColor(mTitleTextColor); 
		mTvTitle.setText("复权方式");
		mTvTitle.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(45), 0,0,0);
		mTvTitle.setBackgroundColor(mTitleBackColor);
		mTvTitle.setGravity(Gravity.CENTER);

		mTitleLayout.addView(mTvTitle, mLayoutParam);
	  
		//关闭按钮关闭dialog
		RelativeLayout.LayoutParams mImgPara = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, mTitleHeight);
		mImgPara.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0),
			tdxAppFuncs.getInstance().GetValueByVRate(8),
			tdxAppFuncs.getInstance().GetValueByVRate(20),
			tdxAppFuncs.getInstance().GetValueByVRate(8)); 
		mImgPara.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ImageView mExit = new ImageView(mContext);
		mExit.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("zb_close")); 

		RelativeLayout.LayoutParams mExitParam = new RelativeLayout.LayoutParams(mTitleHeight, mTitleHeight);
		mExitParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mButtonsLayout = new RelativeLayout(mContext);
		mButtonsLayout.addView(mExit, mImgPara);
		// The listener sits on the wrapping layout rather than the image, so a tap anywhere in the
		// title-height square on the right closes the dialog.
		mButtonsLayout.setOnClickListener(new View.OnClickListener()
		   {
			   @Override
			   public void onClick(View v)
			   {
				   CloseDialog();
			   }
		   }
	   );
	   mTitleLayout.addView(mButtonsLayout, mExitParam); 
	   return mTitleLayout;
	}
	
	/**
	 * @brief 
	 * 创建复权表格界面
	 */
	private View CreateFxtFqView()
	{
		// Drops buttons from any earlier build so ResetBtnState and ClearBtnState only restyle the
		// buttons created in this pass.
		mListFqBtn.clear();
		LinearLayout mLayout = null;//行 
		Button mButton = null;  //按钮
		//整个表格的布局
		LinearLayout mTab = new LinearLayout(mContext);
		mTab.setOrientation(LinearLayout.VERTICAL);
		mTab.setBackgroundColor(mBackColor);
		LinearLayout.LayoutParams mLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,mTitleHeight);
		//标题
		View mTView = CreateTitleView(); 
		mTab.addView(mTView, mLayoutParam);
		
		int iSpace = tdxAppFuncs.getInstance().GetValueByVRate(25); //按钮之间的间隔都是25
		//按钮均匀布置在区域中
		int iBtnCount = 0;
		// In landscape, two per row puts the three buttons on two rows; in portrait all three fit
		// on one row, which GetHeight relies on.
		if(mbHp)
		{
			iBtnCount = 2; //横屏的时候 每行2个
			mRowHeight = tdxAppFuncs.getInstance().GetValueByVRate(65);	//按钮行高
			iSpace = tdxAppFuncs.getInstance().GetValueByVRate(25); //按钮之间的间隔都是25
		}
		else
		{
			iBtnCount = 3;
		}
		
		//iBtnCount*xxxWidth + (iBtnCount+1)*iSpace = GetWidth
		
		int  iBtnWidth = (GetWidth() - (iBtnCount + 1) * iSpace)/iBtnCount;
		LinearLayout.LayoutParams mLayoutParamRow = new LinearLayout.LayoutParams(GetWidth(), mRowHeight);
		LinearLayout.LayoutParams mLayoutParamParam = new LinearLayout.LayoutParams(iBtnWidth,LinearLayout.LayoutParams.MATCH_PARENT);
		// Every button gets the same left gap and top offset with no right margin, so the gap
		// after the last button in a row comes from leftover row width.
		mLayoutParamParam.setMargins(iSpace, tdxAppFuncs.getInstance().GetValueByVRate(20), 0, 0);
		for(int i = 0; i < mListBtnInfo.size(); i++)
		{
			// Starts a new row at indices that are multiples of iBtnCount; in landscape, indices 0
			// and 2 open rows, giving rows of two buttons and one button.
			if(i % iBtnCount == 0)
			{
				//每行新加一个layout
				mLayout = new LinearLayout(mContext);
				mLayout.setOrientation(LinearLayout.HORIZONTAL);
				mLayout.setBackgroundColor(mBackColor);
				mTab.addView(mLayout, mLayoutParamRow);
			}

			mButton = new Button(mContext);
			mButton.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080(35)));	//字体大小(这里的字体大小是相对手机而言的)
			mButton.setTextColor(mBtnTxtColor);
			// The tag carries the FqInfo that ProcessBtnClick and ResetBtnState read back; the id
			// is just the list index.
			mButton.setId(i);	
			mButton.setTag(mListBtnInfo.get(i)); 		
			mButton.setPadding(0, 0, 0, 0);	
			mButton.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawableEx(mBtnFrameColor,tdxAppFuncs.getInstance().GetValueByVRate(1)));
			mButton.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View view) 
				{
					// Updates mCurFqMark before CloseDialog, so the dismiss handler sees the new
					// mark when it compares it against the initial one.
					ProcessBtnClick(view);
					CloseDialog();
				}
			}); 
			mButton.setText(mListBtnInfo.get(i).mszName);
			mListFqBtn.add(mButton);
			mLayout.addView(mButton, mLayoutParamParam);
		}
		
		// Applies the selected style to the button matching the current mark once all buttons
		// exist.
		ResetBtnState();
		return mTab;
	}
	
	/**
	 * @brief 
	 * 按钮响应事件
	 * @param view 当前被按下的按钮  
	 */
	private void ProcessBtnClick(View view)
	{
		// Persists the mark through tdxProcessHq as soon as it is clicked, independent of whether
		// a close listener is set.
		if(null == view) return;
		FqInfo mFqInfo = (FqInfo)view.getTag();
		if(null == mFqInfo) return;
		
		//记录当前选中复权方式
		mCurFqMark = mFqInfo.mMark;
		//保存复权方式
		tdxProcessHq.getInstance().WriteKLineFqState(mCurFqMark);
		ResetBtnState();
	}
	
	/** 
	 * @brief 
	 * 重置按钮状态
	 */
	private void ResetBtnState()
	{
		// Sets every button to the unselected style first, then highlights those whose tag mark
		// equals mCurFqMark; a mark outside 0 to 2 leaves all of them unselected.
		ClearBtnState();
		if(null == mListFqBtn) return;
		
		for(int i = 0; i < mListFqBtn.size(); i++)
		{
			Button mButton = mListFqBtn.get(i);
			if(null == mButton) continue;
			FqInfo mFqInfo = (FqInfo)mButton.getTag();
			if(null == mFqInfo) continue;
			if(mCurFqMark == mFqInfo.mMark)
			{
				SetBtnCurSel(mButton);
				continue;
			}
		}
	}
	
	/**
	 * @brief 
	 * 设置按钮的选中状态
	 */
	private void SetBtnCurSel(Button btn)
	{
		// Selected buttons use the selected text color and a drawable built from the selected
		// frame color through GetShapeDrawable.
		if(null == btn) return;
		btn.setTextColor(mBtnTxtColor_Sel);
		btn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawable(mBtnFrameColor_Sel));
	}
	
	/**
	 * @brief 
	 * 清除按钮状态(全部设为无选中)
	 * */
	private void ClearBtnState()
	{
		// Restores the same text color and bordered drawable that CreateFxtFqView gives a freshly
		// built button.
		if(null == mListFqBtn) return;
		for(int i = 0; i < mListFqBtn.size() ; i++)
		{
			Button mButton = mListFqBtn.get(i);
			if(null == mButton) continue;
			mButton.setTextColor(mBtnTxtColor);
			mButton.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawableEx(mBtnFrameColor,tdxAppFuncs.getInstance().GetValueByVRate(1)));
		}
	}	
	
	/**
	 * Called by ShowDialog on every show, so each call creates a new layout, title and set of
	 * buttons.
	 */
	@Override
	public View InitView(Handler msgHandler, Context context)
	{
		super.InitView(msgHandler, context);
		
		mShowLayout = new LinearLayout(mContext);
		mShowLayout.setOrientation(LinearLayout.VERTICAL); 
		mShowLayout.setBackgroundColor(mBackColor);
				
		SetShowView(mShowLayout);
		
		// 创建复权选择内容
		View compContent = CreateFxtFqView();
		mShowLayout.addView(compContent);
		
		return mShowLayout;
	}
	
	@Override
	public void setBundleData(Bundle ah)
	{
		super.setBundleData(ah);
	}

	@Override
	public void tdxActivity()
	{
		super.tdxActivity();
	}

	@Override
	public int onNotify(int iNotifyId, tdxParam pParam, long lParam)
	{
		return super.onNotify(iNotifyId, pParam, lParam);
	}
	
	/** 
	 * 获取对话框高度
	 * */
	private int GetHeight()
	{
		// Landscape fills the window height; portrait adds the title height, one button row and 80
		// scaled units of spacing.
		if(mbHp)
		{
			return WindowManager.LayoutParams.MATCH_PARENT;
		}
		return mTitleHeight +							//标题高度
   		 	   mRowHeight +	//按钮的高度
   		 	   tdxAppFuncs.getInstance().GetValueByVRate(80);	//上下间距
	}
	
	/**
	 * @brief
	 * 获取对话框显示宽度
	 * */
	public int GetWidth()
	{
		// For example, in landscape an app width of 2400 gives a dialog width of (int)(2400 *
		// 0.345) = 828.
		if(mbHp)
		{
			double dWidth = tdxAppFuncs.getInstance().GetWidth() * 0.345;
			return (int)dWidth;
		}
		else
		{
			return tdxAppFuncs.getInstance().GetWidth(); 
		}
	}
	
	/**
	 * @brief 
	 * 弹出窗口
	 * */
	public void ShowDialog(Context context)
	{
		// Falls back to the context given at construction when the caller passes null.
		if(null == context) context = mContext;
		mDialog = new Dialog(context);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		// Content is built before the window is sized, and the view's own mContext is used rather
		// than the dialog's context.
		mDialog.setContentView(InitView(mHandler, mContext));
		 		
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() 
		{
			@Override
			public void onDismiss(DialogInterface arg0) 
			{
				// For example, opening with mark 1 and picking 0 notifies with 0, while picking 1
				// again does not notify; a dismissal from an outside touch also goes through this
				// check.
				if(null != mOnDialogCloseListener && mCurFqMark != mInitFqMark)
				{
					//复权方式有变化时通知调用方
					mOnDialogCloseListener.OnDialogClose(mCurFqMark);
				}

				//做资源的释放处理
				ExitView();
			}
		});	
		
		
		Window mWindow = mDialog.getWindow();
		
		if(mbHp)
		{
			//右显示
			mWindow.setGravity(Gravity.RIGHT);
		}
		else
		{
			//窗口底部显示
			mWindow.setGravity(Gravity.BOTTOM);
		}
		
		mWindow.setBackgroundDrawable(new ColorDrawable(mBackColor));
		
		// Width and height are applied to the window attributes after the content is set and
		// before show, so the first display already has the final size.
		WindowManager.LayoutParams  mWLP = mWindow.getAttributes();
		
		//设置弹出框的高度和宽度
		mWLP.width = GetWidth();
		mWLP.height = GetHeight(); 
		mWLP.alpha = 1.0f;		//透明度
    	mWindow.setAttributes(mWLP);
    	mDialog.show();
	}
	
	/**
	 * @brief 
	 * 关闭对话框显示
	 * */
	public void CloseDialog()
	{
		// Dismissing runs the dismiss listener, so both the close area and the button clicks end
		// in the notify-then-ExitView path.
		if(null != mDialog) mDialog.dismiss();
	}
	
	/** 
	 * @brief 
	 * 设置关闭事件
	 * */
	public void SetOnDialogCloseListener(OnDialogCloseListener closeListener)
	{
		mOnDialogCloseListener = closeListener;
	}
	
	/** 
	 * @brief 
	 * FqInfo复权按钮的信息
	 * */
	public class FqInfo
	{
		/**
		 * Text shown on the button.
		 */
		public String mszName = "";		//按钮文字显示
		/**
		 * Mark stored to mCurFqMark on click and compared against it when restyling.
		 */
		public int mMark = 0;   	//0-不复权 1-前复权 2-后复权
		/**
		 * The mark comes before the name, unlike the field order above.
		 */
		public FqInfo(int iMark, String szName)
		{
			mszName = szName;
			mMark = iMark;
		}
	}
}
