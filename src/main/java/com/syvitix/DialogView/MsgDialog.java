/*
 * Builds a message dialog view with a title strip pinned to the top, a button strip pinned to the
 * bottom and a scrolling text area stretched between them. setBundleData must run before InitView
 * for its line spacing to take effect, because InitView reads mSpacingAdd only once, when it
 * creates the text view. SetCont sizes, aligns and cleans up the message text, but it only reaches
 * the view once InitView has created mTextView. Button presses come back through onNotify, which
 * maps the pressed control's id, offset from mViewType, to an OK or cancel notice for the owner
 * and then closes the dialog.
 */
package com.syvitix.DialogView;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.Control.CTRLButton;
import com.syvitix.Control.CTRLDlgTitle;
import com.syvitix.javaControl.tdxTextView;

public class MsgDialog extends UIDialogBase{
	
	/**
	 * Ids for the three child layouts, so the BELOW and ABOVE rules on the content layout can
	 * refer to them; they must stay distinct within this layout.
	 */
	private static final int MSGDIALOG_TOP    = 0x1001;
	private static final int MSGDIALOG_VIEW   = 0x1002;
	private static final int MSGDIALOG_BOTTOM = 0x1003;
	
	private tdxTextView mTextView = null;
	
	/**
	 * Extra space added between lines, in design units scaled by GetVRate; 0 keeps the default
	 * spacing.
	 */
	private int mSpacingAdd = 0;//行间距

	public MsgDialog(Context context) {
		super(context);
		mClrBackGroud = tdxColorSetV2.getInstance().GetMsgBoxColor("BackColor");
	}

	@Override
	public View InitView(Handler handler, Context context) {
		
		super.InitView(handler, context);
		
		mHandler = handler;
		
		RelativeLayout layout = new RelativeLayout(context);
		RelativeLayout.LayoutParams layoutParams = null;		
		SetShowView(layout);
		
		RelativeLayout titleLayout = new RelativeLayout(context);
		RelativeLayout contentLayout = new RelativeLayout(context);
		RelativeLayout btnLayout = new RelativeLayout(context);
		
		//创建子布局layoutParams
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 
				(int)(tdxSizeSetV2.getInstance().GetMsgBoxEdge("TitleHeight") * tdxAppFuncs.getInstance().GetVRate()));
		// MATCH_PARENT height is bounded by the BELOW and ABOVE rules added below, so the content
		// fills only the gap between the title and button rows.
		RelativeLayout.LayoutParams layoutParams_ct = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 
				 RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams layoutParams_btn = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 
				(int)( tdxSizeSetV2.getInstance().GetMsgBoxEdge("ButtonHeight") * tdxAppFuncs.getInstance().GetVRate()));
		
		//设置子布局位置
		titleLayout.setId(MSGDIALOG_TOP);
		titleLayout.setLayoutParams(layoutParams);
		
		contentLayout.setId(MSGDIALOG_VIEW);
		contentLayout.setLayoutParams(layoutParams_ct);
		contentLayout.setBackgroundColor(mClrContBackGroud);
		
		btnLayout.setId(MSGDIALOG_BOTTOM);
		btnLayout.setLayoutParams(layoutParams_btn);
		
		//设置标题栏布局
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		
		//设置内容布局	
		layoutParams_ct.addRule(RelativeLayout.BELOW, titleLayout.getId());
		layoutParams_ct.addRule(RelativeLayout.ABOVE, btnLayout.getId());
		
		//设置底部按钮栏
		layoutParams_btn.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		
		// These margins inset only the content area; the title and button rows stay flush with the
		// dialog edges.
		layoutParams_ct.setMargins(tdxAppFuncs.getInstance().GetMarginLeft(), tdxAppFuncs.getInstance().GetMarginTop(), tdxAppFuncs.getInstance().GetMarginRight(), tdxAppFuncs.getInstance().GetMarginButtom());
		
		//加载子窗口
		layout.addView(titleLayout);
		layout.addView(contentLayout);
		layout.addView(btnLayout);
		
		//内容布局
		LinearLayout.LayoutParams layoutParams_dt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);	

		// Row that holds the buttons side by side and centres them; it is placed in the bottom
		// strip at the end of the method.
		LinearLayout linearLayout2 = new LinearLayout(context);
		linearLayout2.setGravity(Gravity.CENTER);
		linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout2.setLayoutParams(layoutParams_dt);
		
		//内容文本控件
		mTextView = new tdxTextView(context,0);
		mTextView.setTextColor(tdxColorSetV2.getInstance().GetMsgBoxColor("TxtColor"));
		
		//--设置字体大小--
		mTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontTxt")));
		
		//--设置行间距--
		if (mSpacingAdd > 0) {
			float addWindows = mSpacingAdd * tdxAppFuncs.getInstance().GetVRate();
			float multWindows = 1;
			mTextView.setLineSpacing(addWindows, multWindows);
		}
		
		//--设置内容格式--
		// Links are only made clickable when the text holds an http or https address; other text
		// keeps plain behaviour.
		if (mszCont.indexOf("http://") >= 0 || mszCont.indexOf("https://") >= 0) {
			mTextView.setAutoLinkMask(android.text.util.Linkify.WEB_URLS);
		}
		// SetCont runs only after mTextView exists, so its length-based font size replaces the one
		// set above, and its gravity and text reach the view.
		SetCont(mszCont);
		mTextView.setVerticalScrollBarEnabled(true);
		// Link movement still scrolls and also makes the links clickable; plain text gets
		// scrolling only.
		mTextView.setMovementMethod(mTextView.getAutoLinkMask() != 0 ? android.text.method.LinkMovementMethod.getInstance() : ScrollingMovementMethod.getInstance());
		mTextView.setLayoutParams(layoutParams_dt);
		
		if (null != mszTitle) {
			CTRLDlgTitle titleCtrl = new CTRLDlgTitle(context); 
			// The title control's id is mViewType + 3, which onNotify does not match, so title
			// events fall through to its default branch.
			titleCtrl.InitControl(mViewType + 3, nNativeViewPtr, handler, context, this);
			titleCtrl.setLayoutParams(layoutParams_dt);
			titleCtrl.setText(mszTitle);
			titleCtrl.SetTextColor(mClrTitle);
			titleCtrl.setBackgroundColor( tdxColorSetV2.getInstance().GetMsgBoxColor("BackColor2"));//设置标题底色
			titleLayout.addView(titleCtrl);
		}
			
		// When neither button text is set, the button row stays empty; the text view and dialog
		// background are still attached.
		if (mszPositiveBtn != null || mszNegativeBtn != null) {
			
			tdxAppFuncs.getInstance().GetMarginLeft();
			// Used only when both buttons are shown, for example a dialog width of 600 gives each
			// button 300.
			int btnWidth = mDialogWidth / 2;
			
			if (mszNegativeBtn != null) {			
				
				CTRLButton negBtn = new CTRLButton(context);
				// The negative button's id is mViewType + 2, which onNotify treats as cancel.
				negBtn.InitControl(mViewType+2, nNativeViewPtr, handler, context, this);
				negBtn.SetFont(0);
				negBtn.setText(mszNegativeBtn);
				negBtn.SetTextColor( tdxColorSetV2.getInstance().GetMsgBoxColor("TxtCancelColor"));
				
				LinearLayout.LayoutParams btnParams;
				// With both buttons present they take the left and right half images; a lone
				// button takes the full-width image and the whole row.
				if (mszPositiveBtn != null) {
					btnParams = new LinearLayout.LayoutParams(btnWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
					negBtn.SetResName("btn_dialog_left", "btn_dialog_left_p");
				} else {
					btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					negBtn.SetResName("btn_dialog_full", "btn_dialog_full");
				}
				// This replaces the colour taken from the colour set just above, so
				// mNegativeBtnTxtColor is the colour shown.
				negBtn.SetTextColor( mNegativeBtnTxtColor);
				btnParams.setMargins(0, (int) (tdxAppFuncs.getInstance().GetVRate() * 0.0F),0,0);
				negBtn.setLayoutParams(btnParams);			
				linearLayout2.addView(negBtn);
			}
			
			if (mszPositiveBtn != null) {

				CTRLButton posBtn = new CTRLButton(context);
				// The positive button's id is mViewType + 1, which onNotify treats as OK.
				posBtn.InitControl(mViewType+1, nNativeViewPtr, handler, context, this);
				posBtn.SetFont(0);
				posBtn.setText(tdxAppFuncs.getInstance().ConvertJT2FT(mszPositiveBtn));
				posBtn.SetTextColor( tdxColorSetV2.getInstance().GetMsgBoxColor("TxtOKColor"));
				LinearLayout.LayoutParams btnParams;
				if (mszNegativeBtn != null) {
					btnParams = new LinearLayout.LayoutParams(btnWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
					posBtn.SetResName("btn_dialog_right", "btn_dialog_right_p");
				} else {
					btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					posBtn.SetResName("btn_dialog_full", "btn_dialog_full");
				}
				
				// As with the negative button, mPositiveBtnTxtColor overrides the colour-set
				// value.
				posBtn.SetTextColor( mPositiveBtnTxtColor);
				btnParams.setMargins(0, (int) (tdxAppFuncs.getInstance().GetVRate() * 0.0F),0,0);
				posBtn.setLayoutParams(btnParams);
				linearLayout2.addView(posBtn);
			}
			
		}
		
		// The text view and the button row are attached in every case, even when the row holds no
		// buttons.
		contentLayout.addView(mTextView);
		btnLayout.addView(linearLayout2);
		
		layout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_dialog"));
		
		return layout;
	}

	@Override
	public int onNotify(int notifyType, tdxParam tdxNotify, long sendid) {
		// Only this notify type is handled here; any other type goes straight to the base class.
		if (notifyType == 0x10000003) {
			
			
			// Subtracting mViewType turns the control id back into its offset: 1 for the positive
			// button, 2 for the negative button.
			int tag = GetControlByHashCode(sendid).getCtrlID() - mViewType;
			switch (tag) {
			
			case 1://确定
				// The owner is told with mDialogId before the dialog is cancelled, so it knows
				// which dialog was confirmed.
				mOwnerView.SendNotify(0x50000011, mDialogId,0,0);
				mDialog.cancel();
				break;
			case 2://取消
				mOwnerView.SendNotify(0x50000016, mDialogId, 0, 0);	
				mDialog.cancel();
				break;
			default:
				break;
			}
		}
		// The base class still receives every notify, including the clicks handled above.
		return super.onNotify(notifyType, tdxNotify, sendid);		
	}
	
	@Override
	public void setBundleData(Bundle bundle) {
		
		if (bundle != null) {
			// A missing key gives 0, and a null bundle keeps the current value; the base class is
			// called in both cases.
			mSpacingAdd = bundle.getInt("Spacing_add", 0);
		}
		
		super.setBundleData(bundle);		
	}
	
	@Override
	public void SetCont(String szCont) {
		
		// Before InitView has created mTextView, only this base call runs and the view updates
		// below are skipped.
		super.SetCont(szCont);
		
		if (szCont != null && mTextView != null)	{

			//根据内容长度调整字号
			if (szCont.length() < 10) {
				mTextView.setTextSize((float) (2 + tdxAppFuncs.getInstance().GetNormalSize() * 0.9));
			} else if (szCont.length() < 300) {
				mTextView.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.85F);
			} else {
				mTextView.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.8F);
			}
			
			// A real CRLF and the literal backslash text both switch to left alignment, but only
			// the literal form is rewritten to a newline.
			if (szCont.contains("\r\n") || szCont.contains("\\r\\n")) {
				szCont = szCont.replace("\\r\\n", "\n");//修改换行符
				mTextView.setGravity(Gravity.LEFT);
			} else {
				mTextView.setGravity(Gravity.CENTER);			
			}
			
			//替换\t为2个空格
			if (szCont.contains("\t") || szCont.contains("\\t")) {
				// The literal backslash-t text and real tab characters each become two spaces.
				szCont = szCont.replace("\\t", "  ");//替换制表符
				szCont = szCont.replace("\t", "  ");//替换制表符
			}
			
			mTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(szCont));
			mTextView.setTop(100);

		}
	}

	@Override
	public void ExitView() {
		// The base class exit runs before the owner is notified.
		super.ExitView();
		// Only the exit-trade dialog tells its owner that it has closed.
		if (mDialogId == DIALOG_TYPE_TCJY && mOwnerView != null) {
			mOwnerView.SendNotify(0x50000021, 0, 0, 0);
		}
	}
}
