/*
 * Builds a scrolling screen for choosing a password. A white ScrollView wraps one vertical layout
 * that holds a coloured header with an image and a caption, then a lower section with a prompt,
 * two masked password fields and a confirm button. InitView creates both section layouts, calls
 * initTopView and initBottomView to fill them, and only then adds them to the outer layout. Sizes
 * and margins are scaled from base values by the app's horizontal and vertical rates.
 */
package com.syvitix.yht;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxEditLabel;

public class UISetPsswordView extends UIViewBase {
	private ScrollView mScrollView;
	private LinearLayout mLayout;
	private LinearLayout mLayoutTop;
	private LinearLayout mLayoutBottom;
	private tdxEditLabel mLabelMm;
	private tdxEditLabel mLabelMmAgain;
	private tdxButton mBtnConfirm;
	/**
	 * This is computed by the field initializer when the object is built, so tdxAppFuncs must
	 * already be usable at construction. It is 20 base units scaled by GetHRate and serves as the
	 * left and right margin of every lower-section control.
	 */
	private int nHMargin = (int)(20*tdxAppFuncs.getInstance().GetHRate());

	public UISetPsswordView(Context context) {
		super(context);
		mPhoneTobBarTxt = "设置密码";
		mPhoneTopbarType = 23;
	}

	@Override
	public View InitView(Handler Hand, Context con) {
		super.InitView(Hand, con);

		mScrollView = new ScrollView(mContext);
		mLayout = new LinearLayout(con);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mScrollView.setBackgroundColor(Color.WHITE);
		// A ScrollView can hold only one direct child, so mLayout wraps both sections.
		mScrollView.addView(mLayout);

		SetShowView(mScrollView);

		LinearLayout.LayoutParams ShowViewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		LinearLayout.LayoutParams TopParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// Both section layouts must exist before initTopView and initBottomView run, since those
		// methods add children to them directly.
		mLayoutTop = new LinearLayout(con);
		mLayoutTop.setOrientation(LinearLayout.VERTICAL);
		mLayoutTop.setBackgroundColor(Color.rgb(74,145,214));
		mLayoutBottom = new LinearLayout(con);
		mLayoutBottom.setOrientation(LinearLayout.VERTICAL);

		// 第一部分
		initTopView();
		// 第二部分
		initBottomView();

		// The sections are added after they are filled, top first, so the header appears above the
		// input fields.
		mLayout.addView(mLayoutTop, ShowViewParams);
		mLayout.addView(mLayoutBottom, TopParams);

		return mScrollView;
	}

	//顶部样式
	private void initTopView() {
		// Both sides of the image use the horizontal rate, so it stays square at 100 scaled units.
		// It is centred and placed 20 vertical units below the top.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(int)(100*tdxAppFuncs.getInstance().GetHRate()), (int)(100*tdxAppFuncs.getInstance().GetHRate()));
		params.setMargins(0, (int)(20*tdxAppFuncs.getInstance().GetVRate()), 0, 0);
		params.gravity = Gravity.CENTER_HORIZONTAL;

		ImageView OkImageView = new ImageView(mContext);
		OkImageView.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("one_key_reg_ok"));
		mLayoutTop.addView(OkImageView, params);

		LinearLayout.LayoutParams params_text = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params_text.bottomMargin = (int)(20*tdxAppFuncs.getInstance().GetVRate());

		tdxTextView OkTextView = new tdxTextView(mContext, 1);
		OkTextView.setText("注册成功 !");
		OkTextView.setTextColor(Color.WHITE);
		OkTextView.setGravity(Gravity.CENTER);
		OkTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(50.0f));
		mLayoutTop.addView(OkTextView, params_text);
	}

	//底部样式
	private void initBottomView() {
		LinearLayout.LayoutParams params_text = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Each lower control sits nHMargin in from both sides and GetValueByVRate(10) below the
		// one before it; the button uses 40 instead, for a larger gap.
		params_text.setMargins(nHMargin,
				tdxAppFuncs.getInstance().GetValueByVRate(10.0f), nHMargin, 0);

		tdxTextView ts_Text = new tdxTextView(mContext, 1);
		ts_Text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		ts_Text.setText( "请设置密码");
		ts_Text.SetPadding(0, 0, 0, 0);
		ts_Text.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(40.0f));
		ts_Text.setTextColor(Color.rgb(184, 184, 184));
		mLayoutBottom.addView(ts_Text, params_text);

		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs
						.getInstance().GetCtrlHeight());
		params1.setMargins(nHMargin,
				tdxAppFuncs.getInstance().GetValueByVRate(10.0f), nHMargin, 0);

		// Both edit labels get the view's handler and context and are switched to password input,
		// so typed characters are masked; the second field asks for the same password again.
		mLabelMm = new tdxEditLabel(mHandler, mContext, this);
		mLabelMm.SetImage("yht_icon_mm");
		mLabelMm.SetEditText("");
		mLabelMm.SetEditTypePassword();
		mLabelMm.SetEditHint(tdxAppFuncs.getInstance().ConvertJT2FT(
				" 请输入密码"));
		mLabelMm.SetEditHintTextColor(Color.rgb(184, 184, 184));
		mLabelMm.SetEditTextColor(Color.BLACK);
		mLayoutBottom.addView(mLabelMm.GetShowView(), params1);
		mLabelMm.SetLayoutBackgroundColor(Color.WHITE);

		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs
						.getInstance().GetCtrlHeight());
		params2.setMargins(nHMargin,
				tdxAppFuncs.getInstance().GetValueByVRate(10.0f), nHMargin, 0);

		mLabelMmAgain = new tdxEditLabel(mHandler, mContext, this);
		mLabelMmAgain.SetImage("yht_icon_mm");
		mLabelMmAgain.SetEditText("");
		mLabelMmAgain.SetEditTypePassword();
		mLabelMmAgain.SetEditHint(tdxAppFuncs.getInstance().ConvertJT2FT(
				" 请再次输入密码"));
		mLabelMmAgain.SetEditHintTextColor(Color.rgb(184, 184, 184));
		mLabelMmAgain.SetEditTextColor(Color.BLACK);
		mLayoutBottom.addView(mLabelMmAgain.GetShowView(), params2);
		mLabelMmAgain.SetLayoutBackgroundColor(Color.WHITE);

		LinearLayout.LayoutParams params_btn = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				tdxAppFuncs.getInstance().GetCtrlHeight());
		params_btn.setMargins(nHMargin,
				tdxAppFuncs.getInstance().GetValueByVRate(40.0f), nHMargin, 0);

		mBtnConfirm = new tdxButton(mContext);
		mBtnConfirm.setText(
				tdxAppFuncs.getInstance().ConvertJT2FT(
						"确    定"));
		// The two resource names give the button its normal and pressed backgrounds.
		mBtnConfirm.SetResName("yht_button", "yht_button_press");
		mBtnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});

		mLayoutBottom.addView(mBtnConfirm, params_btn);

	}
}
