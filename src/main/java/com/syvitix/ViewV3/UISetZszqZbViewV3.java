/*
 * Builds and shows a dialog with one button per code, from which the user picks a code for a given
 * chart type and slot. The constructor sets sizes, fills mListBtnInfo from V3AllZbCtrl or from a
 * built-in list when that returns nothing, reads the slot's current code and loads colours.
 * ShowDialog then builds the content through InitView and CreateXzZbView, which lay the buttons
 * out in rows and set the dialog height. A button click closes the dialog and then either opens
 * another view (for the FLAG_ADDZB entry) or passes the code to the OnXzZbClickListener.
 */
package com.syvitix.ViewV3;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControlV3.V3AllZbCtrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class UISetZszqZbViewV3
{
	/**
	 * Serves both as the text of the last button in FXT mode and as the marker that ProcessXzzbBtn
	 * and SetBtnState check, so that this button is handled apart from the real codes.
	 */
	public static final String FLAG_ADDZB = "添加指标";
	public static final String TYPE_FXT = "FXT";
	public static final String TYPE_FST = "FST";
	public static final String TYPE_DRZST = "DRZST";

	/**
	 * Receives the dialog type, the slot number (clamped to 1..5 by SetAcInfo) and the chosen
	 * code.
	 */
	public interface OnXzZbClickListener{
		void OnXzZbClick(String szType,int nZbAssit,String szNewAcCode);
	}
	private boolean mbHp = false;
	private Context mContext  = null;
	private Dialog mDialog = null;
	private LinearLayout mShowLayout = null;
	
	/**
	 * Each button's trimmed code is compared against this value to decide which button is drawn as
	 * selected.
	 */
	private String mCurAcCode = "";
	private String mszType = TYPE_FXT;		//TYPE_FXT/TYPE_FST/TYPE_DRZST
	private int mZbAssit = 1;				//1/2/3/4/5
	/**
	 * Starts at 34% of the screen height. SetDialogHeight replaces it when the view is built, and
	 * GetHeight caps it.
	 */
	private int mDialogHeight = 0;
	private int mTitleHeight;	//顶部title 的高度
	private int mRowHeight;		//每行的高度

	private OnXzZbClickListener mOnXzZbClickListener = null;
	private ArrayList<ZbInfo> mListBtnInfo;
	private ArrayList<Button> mListDjBtn;

	private UIViewBase.tdxViewOemListener mOemListener = null;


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

	private int mSzBtnTxtColor;	//设置指标　按钮字颜色
	private int mAddBtnTxtColor;	//添加指标  按钮字颜色

	/**
	 * Only state is prepared here. No view exists until InitView or ShowDialog runs, and by then
	 * InitColor has filled the colour fields that the views read.
	 */
	public UISetZszqZbViewV3(Context context, String szType, int nZbAssit, JSONObject jsObjCurAcCode, boolean bHp)
	{
		mbHp = bHp;
		mContext = context;
		mTitleHeight = tdxAppFuncs.getInstance().GetValueByVRate(49);

		mRowHeight = tdxAppFuncs.getInstance().GetValueByVRate(65);
		mDialogHeight = (int)(tdxAppFuncs.getInstance().GetHeight()*0.34f);

		InitCtrl(szType);
		SetAcInfo(nZbAssit, jsObjCurAcCode);
		InitColor();
	}

	public void SetOemListener(UIViewBase.tdxViewOemListener OemListener) {
		mOemListener = OemListener;
	}

	/**
	 * A slot outside 1..5, such as 0 or 6, becomes 1. The code is looked up under the decimal
	 * string of the argument, so slot 3 reads key "3". A null object or a missing key leaves the
	 * code empty.
	 */
	private void SetAcInfo(int nZbAssit, JSONObject jsObjCurAcCode)
	{
		mZbAssit = nZbAssit;
		if (mZbAssit < 1 || mZbAssit >= 6)
			mZbAssit = 1;

		this.mCurAcCode = "";
		if (jsObjCurAcCode != null)
			this.mCurAcCode = jsObjCurAcCode.optString(""+nZbAssit,"");
	}

	/**
	 * Used as each button's tag. Every ZbInfo built in this class has an empty description.
	 */
	public class ZbInfo
	{
		public String mszAcCode = "";
		public String mszDes = "";
		public ZbInfo(String acCode,String szDes)
		{
			mszAcCode = acCode;
			mszDes = szDes;
		}
	}

	/**
	 * A null type falls back to FXT. Any type other than FXT, including DRZST, uses the FST list.
	 * Empty strings from V3AllZbCtrl are skipped.
	 */
	private void InitCtrl(String szType) {
		mszType = TYPE_FXT;
		if(szType != null)
			mszType = szType;

		mListBtnInfo = new ArrayList<ZbInfo>(0);
		mListDjBtn = new ArrayList<Button>(0);

		int i = 0;
		if(mszType != null && mszType.contentEquals(TYPE_FXT))
		{
			JSONArray array = V3AllZbCtrl.GetFtCyzbByType(TYPE_FXT);
			if(array == null || array.length() == 0)
			{
				// Used only when nothing is configured: eleven defaults, plus the add entry, give
				// 12 buttons.
				mListBtnInfo.add(new ZbInfo("VOL",""));
				mListBtnInfo.add(new ZbInfo("MACD",""));
				mListBtnInfo.add(new ZbInfo("KDJ",""));

				mListBtnInfo.add(new ZbInfo("BIAS",""));
				mListBtnInfo.add(new ZbInfo("CCI",""));
				mListBtnInfo.add(new ZbInfo("WR",""));

				mListBtnInfo.add(new ZbInfo("BOLL",""));
				mListBtnInfo.add(new ZbInfo("DMA",""));
				mListBtnInfo.add(new ZbInfo("RSI",""));

				mListBtnInfo.add(new ZbInfo("ENE-S",""));
				mListBtnInfo.add(new ZbInfo("SAR",""));
			}
			else
			{
				for(i = 0; i < array.length(); i++)
				{
					String acCode = array.optString(i,"");
					if(acCode != null && acCode.length() > 0)
					{
						mListBtnInfo.add(new ZbInfo(acCode,""));
					}
				}
			}
			// Appended after the loaded list, so in FXT mode the add entry is always the last
			// button.
			mListBtnInfo.add(new ZbInfo(FLAG_ADDZB,""));
		}
		else
		{
			// Non-FXT types get no add entry, and their title hides the settings text.
			JSONArray array = V3AllZbCtrl.GetFtCyzbByType(TYPE_FST);
			if(array == null || array.length() == 0)
			{
				mListBtnInfo.add(new ZbInfo("分时成交量",""));
				mListBtnInfo.add(new ZbInfo("MACD",""));
				mListBtnInfo.add(new ZbInfo("KDJ",""));
			}
			else
			{
				for(i = 0; i < array.length(); i++)
				{
					String acCode = array.optString(i,"");
					if(acCode != null && acCode.length() > 0)
					{
						mListBtnInfo.add(new ZbInfo(acCode,""));
					}
				}
			}
		}
	}

	/**
	 * Colours are read once at construction into fields, so later changes to tdxColorSetV2 do not
	 * affect this instance.
	 */
	private void InitColor() {
		mBackColor	= tdxColorSetV2.getInstance().GetPZDJSZColor("BackColor");
		mTitleBackColor	= tdxColorSetV2.getInstance().GetPZDJSZColor("TitleBackColor");

		mTitleTextColor	= tdxColorSetV2.getInstance().GetPZDJSZColor("TitleTextColor");
		mBtnTxtColor	= tdxColorSetV2.getInstance().GetPZDJSZColor("BtnTxtColor");
		mBtnBackColor	= tdxColorSetV2.getInstance().GetPZDJSZColor("BtnBackColor");
		mBtnFrameColor	= tdxColorSetV2.getInstance().GetPZDJSZColor("BtnFrameColor");

		mBtnTxtColor_Sel	= tdxColorSetV2.getInstance().GetPZDJSZColor("BtnTxtColor_Sel");
		mBtnBackColor_Sel	= tdxColorSetV2.getInstance().GetPZDJSZColor("BtnBackColor_Sel");
		mBtnFrameColor_Sel	= tdxColorSetV2.getInstance().GetPZDJSZColor("BtnFrameColor_Sel");
		mNoteTxtColor	= tdxColorSetV2.getInstance().GetPZDJSZColor("NoteTxtColor");

		mSzBtnTxtColor	= tdxColorSetV2.getInstance().GetXZZBEXColor("SzBtnTxtColor");//设置指标　按钮字颜色
		mAddBtnTxtColor	= tdxColorSetV2.getInstance().GetXZZBEXColor("AddBtnTxtColor");//添加指标  按钮字颜色
	}

	/**
	 * Lays out three parts: the left settings text (90 scaled wide), the centre title (GetWidth
	 * minus 180 scaled) and a square close area of mTitleHeight on the right.
	 */
	private View CreateTitleView(String szTitle) {
		RelativeLayout rltTitleLay = new RelativeLayout(mContext);
		rltTitleLay.removeAllViews();
		rltTitleLay.setBackgroundColor(mTitleBackColor);

		//左侧 设置按钮
		RelativeLayout.LayoutParams txtParam = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(90),mTitleHeight);
		txtParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		//隐藏设置按钮
		if(mszType != null && !mszType.contentEquals(TYPE_FXT))
		{
			// Only the height is set to 0, so the width of 90 scaled remains. The title, anchored
			// RIGHT_OF this view, therefore keeps the same left offset.
			txtParam.height = 0;
		}
		TextView txtSetZb = new TextView(mContext);
		// The ids let the RIGHT_OF rule find this view. They only need to be unique within this
		// RelativeLayout.
		txtSetZb.setId(1);
		txtSetZb.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080(42.5f)));
		txtSetZb.setTextColor(mSzBtnTxtColor);
		txtSetZb.setText("设置");
		txtSetZb.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(30), 0, 0, 0);
		txtSetZb.setBackgroundColor(mTitleBackColor);
		txtSetZb.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		txtSetZb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// The dialog is dismissed before the settings view is opened.
				CloseDialog();
				OpenZbSetView();
			}
		});
		rltTitleLay.addView(txtSetZb, txtParam);

		//中间标题文本
		RelativeLayout.LayoutParams txtParamtitle = new RelativeLayout.LayoutParams(GetWidth() - tdxAppFuncs.getInstance().GetValueByVRate(180),mTitleHeight);
		txtParamtitle.addRule(RelativeLayout.RIGHT_OF,txtSetZb.getId());
		TextView txtTitle = new TextView(mContext);
		txtTitle.setId(2);
		txtTitle.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080(42f)));
		txtTitle.setTextColor(mTitleTextColor);
		txtTitle.setText(szTitle);
		txtTitle.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(0), 0, 0, 0);
		txtTitle.setBackgroundColor(mTitleBackColor);
		txtTitle.setGravity(Gravity.CENTER);
		rltTitleLay.addView(txtTitle,txtParamtitle);

		//close按钮
		RelativeLayout.LayoutParams closeImgParam = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, mTitleHeight);
		closeImgParam.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0), tdxAppFuncs.getInstance().GetValueByVRate(8),
				tdxAppFuncs.getInstance().GetValueByVRate(20), tdxAppFuncs.getInstance().GetValueByVRate(8));
		closeImgParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ImageView imgClose = new ImageView(mContext);
		imgClose.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("zb_close"));

		// The clickable square area is larger than the icon's margined box, which gives a bigger
		// tap target that only closes the dialog.
		RelativeLayout.LayoutParams closeLayParam = new RelativeLayout.LayoutParams(mTitleHeight, mTitleHeight);
		closeLayParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		RelativeLayout closeLay = new RelativeLayout(mContext);
		closeLay.addView(imgClose, closeImgParam);
		closeLay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CloseDialog();
			}
		});
		rltTitleLay.addView(closeLay, closeLayParam);

		return rltTitleLay;
	}

	private View CreateXzZbView() {
		// The list is cleared so that rebuilding the view does not keep buttons from an earlier
		// build, which SetBtnState would otherwise restyle.
		mListDjBtn.clear();

		LinearLayout llBase = new LinearLayout(mContext);
		llBase.setOrientation(LinearLayout.VERTICAL);
		llBase.setBackgroundColor(mBackColor);
		LinearLayout.LayoutParams llBaseparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mTitleHeight);
		LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		View titleview = CreateTitleView("选择指标");
		llBase.addView(titleview,llBaseparam);

		//all zb ctrls
		LinearLayout zbAllLay = new LinearLayout(mContext);
		zbAllLay.setOrientation(LinearLayout.VERTICAL);
		zbAllLay.setBackgroundColor(mBackColor);
		zbAllLay.setPadding(0, 0, 0, tdxAppFuncs.getInstance().GetValueByVRate(20));

		ScrollView scrollView = new ScrollView(mContext);
		scrollView.setBackgroundColor(mBackColor);
		scrollView.addView(zbAllLay,llParam);
		llBase.addView(scrollView,llParam);

		int nRowHeight = mRowHeight;
		int nCol = 3; //默认3列
		int nBtnMargin = tdxAppFuncs.getInstance().GetValueByVRate(30);

		int nzbCount = mListBtnInfo.size();

		if (mListBtnInfo.size() < 4)
			nBtnMargin = tdxAppFuncs.getInstance().GetValueByVRate(30);
		// In landscape (mbHp) there are two columns and rows are 60 scaled high.
		if (mbHp) {
			nCol = 2;

			nRowHeight = tdxAppFuncs.getInstance().GetValueByVRate(60);
			nBtnMargin = tdxAppFuncs.getInstance().GetValueByVRate(30);
		}

		// Example: width 1080, margin 30 and 3 columns give (1080 - 4*30)/3 = 320. Each button
		// carries a left margin only, so 3*(320+30) = 1050, leaving 30 free at the right edge.
		int nBtnWidth = (GetWidth() - (nCol + 1) * nBtnMargin) / nCol;
		LinearLayout.LayoutParams llRowParam = new LinearLayout.LayoutParams(GetWidth(), nRowHeight);
		LinearLayout.LayoutParams BtnParam = new LinearLayout.LayoutParams(nBtnWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		BtnParam.setMargins(nBtnMargin, tdxAppFuncs.getInstance().GetValueByVRate(20), tdxAppFuncs.getInstance().GetValueByVRate(0), tdxAppFuncs.getInstance().GetValueByVRate(0));
		LinearLayout ll = null;
		for (int i = 0; i < nzbCount; i++)
		{
			// A new row starts every nCol buttons, so 12 buttons at 3 columns fill 4 rows.
			if (i % nCol == 0)
			{
				ll = new LinearLayout(mContext);
				ll.setOrientation(LinearLayout.HORIZONTAL);
				ll.setBackgroundColor(mBackColor);
				zbAllLay.addView(ll, llRowParam);
			}

			Button btn = new Button(mContext);
			btn.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080(35f)));
			btn.setTextColor(mBtnTxtColor);
			// The id is the list index. The tag holds the ZbInfo that the click handler reads
			// back.
			btn.setId(i);
			btn.setTag(mListBtnInfo.get(i));
			btn.setPadding(0, 0, 0, 0);
			btn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawableEx(mBtnFrameColor, tdxAppFuncs.getInstance().GetValueByVRate(1)));
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					ZbInfo tag = (ZbInfo) v.getTag();
					ProcessXzzbBtn(tag);
				}
			});
			// The button shows the code itself, or FLAG_ADDZB for the add entry.
			btn.setText(mListBtnInfo.get(i).mszAcCode);
			mListDjBtn.add(btn);

			ll.addView(btn, BtnParam);
		}

		// The height is computed after the layout and before styling. SetDialogHeight uses
		// mRowHeight rather than nRowHeight, and in landscape GetHeight ignores the result and
		// returns MATCH_PARENT.
		SetDialogHeight(nCol);
		SetBtnState();
		return llBase;
	}

	/**
	 * Rows are size/nCol rounded up, with at least 3. Example: 12 FXT codes at 3 columns give 4
	 * rows, so the height is title + 4 rows + 30 scaled. 3 FST codes give 1 row, raised to 3, plus
	 * 20 scaled.
	 */
	private void SetDialogHeight(int nCol)
	{
		if(mListBtnInfo!=null && nCol!=0)
		{
			int nCount = mListBtnInfo.size()/nCol;
			if(mListBtnInfo.size()%nCol !=0)
				nCount += 1;
			if(nCount < 3)
				nCount = 3;
			if(mszType.contentEquals(TYPE_FXT))
			{
				mDialogHeight = mTitleHeight + nCount*mRowHeight + tdxAppFuncs.getInstance().GetValueByVRate(30);
			}
			else
			{
				mDialogHeight = mTitleHeight + nCount*mRowHeight + tdxAppFuncs.getInstance().GetValueByVRate(20);
			}
		}
	}

	/**
	 * A null tag is ignored. The dialog is closed before anything else opens. The add entry opens
	 * the full list and never reaches the listener. No listener means a chosen code is dropped.
	 */
	private void ProcessXzzbBtn(ZbInfo zbInfo)
	{
		if(zbInfo == null)
			return;

		SetBtnState();
		CloseDialog();

		//打开设置全部指标界面
		if(zbInfo.mszAcCode != null && zbInfo.mszAcCode.contentEquals(FLAG_ADDZB))
		{
			OpenAllZbView();
			return;
		}

		if(mOnXzZbClickListener != null)
		{
			mOnXzZbClickListener.OnXzZbClick(mszType,mZbAssit, zbInfo.mszAcCode);
		}
	}

	/**
	 * All buttons are first reset, then the button whose trimmed code equals mCurAcCode gets the
	 * selected look. The add button gets its own text colour only when it is not the current code.
	 */
	private void SetBtnState() {
		ClearBtnState();
		ArrayList<Button> tempBtnList = mListDjBtn;
		for (int i = 0; i < tempBtnList.size(); i++)
		{
			ZbInfo tag = (ZbInfo) tempBtnList.get(i).getTag();
			if(tag == null)
				continue;

			if(tag.mszAcCode != null && tag.mszAcCode.trim().contentEquals(mCurAcCode))
			{
				SetBtnCurSel(tempBtnList.get(i));
			}
			else if(tag.mszAcCode != null && tag.mszAcCode.trim().contentEquals(FLAG_ADDZB))
			{
				SetAddZbBtnState(tempBtnList.get(i));
			}
		}
	}

	/**
	 * Besides the selected text colour, the background switches from the framed shape
	 * (GetShapeDrawableEx with a 1-scaled border) to a GetShapeDrawable shape in the selected
	 * frame colour.
	 */
	private void SetBtnCurSel(Button button)
	{
		if(button == null)
			return;

		button.setTextColor(mBtnTxtColor_Sel);
		button.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawable(mBtnFrameColor_Sel));
	}

	/**
	 * Only the text colour changes, so the add button keeps the framed background set by
	 * ClearBtnState.
	 */
	private void SetAddZbBtnState(Button button)
	{
		if(button == null)
			return;

		button.setTextColor(mAddBtnTxtColor);
	}

	/**
	 * Restores every built button to the default text colour and framed background.
	 */
	private void ClearBtnState()
	{
		ArrayList<Button> tempBtnList = mListDjBtn;
		for (int i = 0; i < tempBtnList.size(); i++)
		{
			Button tempBtn = tempBtnList.get(i);
			tempBtn.setTextColor(mBtnTxtColor);
			tempBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawableEx(mBtnFrameColor, tdxAppFuncs.getInstance().GetValueByVRate(1)));
		}
	}

	/**
	 * In OEM mode a message is sent through mOemListener, with "FormHP" added in landscape.
	 * Without a listener nothing opens. Otherwise the view is opened directly with an empty
	 * bundle.
	 */
	private void OpenAllZbView()
	{
		if(tdxAppFuncs.getInstance().IsOemMode())
		{
			tdxCallBackMsg callBackMsg = new tdxCallBackMsg("ALLZBZSZQVIEW");
			if(mbHp)
				callBackMsg.SetParam("FormHP");

			if(mOemListener != null)
			{
				mOemListener.onOemNotify(callBackMsg.GetMsgObj());
			}
		}
		else
		{
			Bundle bundle = new Bundle();
			tdxAppFuncs.getInstance().OpenMainView(UIViewDef.UIVIEW_VIEW_ALLZBZSZQ, 2, bundle);
		}
	}

	/**
	 * Uses the same routing as OpenAllZbView, but with the settings message name and view id.
	 */
	private void OpenZbSetView() {
		if (tdxAppFuncs.getInstance().IsOemMode()) {
			tdxCallBackMsg callBackMsg = new tdxCallBackMsg("SETCYZBZSZQVIEW");
			if (mbHp)
				callBackMsg.SetParam("FormHP");

			if (mOemListener != null) {
				mOemListener.onOemNotify(callBackMsg.GetMsgObj());
			}
		} else {
			Bundle bundle = new Bundle();
			tdxAppFuncs.getInstance().OpenMainView(UIViewDef.UIVIEW_VIEW_SETCYZBZSZQ, 2, bundle);
		}
	}

	/**
	 * Each call builds a fresh layout, refills mListDjBtn and updates mDialogHeight, so it must
	 * run before GetHeight reads that height.
	 */
	public View InitView() {
		mShowLayout = new LinearLayout(mContext);
		mShowLayout.setOrientation(LinearLayout.VERTICAL);

		mShowLayout.setBackgroundColor(mBackColor);
		mShowLayout.addView(CreateXzZbView());

		return mShowLayout;
	}

	/**
	 * In landscape the dialog takes the full height. Otherwise the height is capped at 60% of the
	 * screen, and the cap is written back into mDialogHeight. Example: a 2000 screen gives a 1200
	 * cap.
	 */
	private int GetHeight() {
		if (mbHp) {
			return LinearLayout.LayoutParams.MATCH_PARENT;
		}

		int height = (int) ( tdxAppFuncs.getInstance().GetHeight() * 0.60 );
		if(height < mDialogHeight)
			mDialogHeight = height;
		return mDialogHeight;
	}

	/**
	 * In landscape the width is 38.5% of the screen (2400 gives 924); otherwise it is the full
	 * screen width.
	 */
	public int GetWidth()
	{
		if (mbHp)
			return (int) (tdxAppFuncs.getInstance().GetWidth() * 0.385);
		else
			return tdxAppFuncs.getInstance().GetWidth();
	}

	/**
	 * A null context falls back to the one from the constructor. Each call creates a new Dialog
	 * and replaces mDialog, so CloseDialog only dismisses the latest one.
	 */
	public void ShowDialog(Context context) {
		Context ctx = mContext;
		if (context != null)
			ctx = context;

		mDialog = new Dialog(ctx);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The content must be set before GetHeight below, because building it recalculates
		// mDialogHeight.
		mDialog.setContentView(InitView());
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});

		Window dlgwin = mDialog.getWindow();
		if (mbHp) {
			// In landscape the dialog shows as a panel on the right; otherwise it sits at the
			// bottom.
			dlgwin.setGravity(Gravity.RIGHT);
		} else {
			dlgwin.setGravity(Gravity.BOTTOM);
		}

		ColorDrawable drawable = new ColorDrawable(mBackColor);
		dlgwin.setBackgroundDrawable(drawable);

		WindowManager.LayoutParams lp = dlgwin.getAttributes();
		lp.width = GetWidth();
		lp.height = GetHeight();

		lp.alpha = 1.0f;
		dlgwin.setAttributes(lp);

		mDialog.show();
	}

	/**
	 * Does nothing before the first ShowDialog.
	 */
	public void CloseDialog() {
		if (mDialog != null)
			mDialog.dismiss();
	}

	public void SetOnXzZbClickListener(OnXzZbClickListener xzZbClickListener)
	{
		mOnXzZbClickListener = xzZbClickListener;
	}
}
