/*
 * Reads the account name, picture address and key from the bundle, so setBundleData must come
 * before InitView, which builds the page once from them. The page shows a prompt, a square QR
 * image loaded with Picasso, the key when present, a save button and a done button. Finish tells
 * the creator at most once. Whichever comes first, the done button or ExitView, decides whether
 * the creator hears success or failure.
 */
package com.syvitix.jyViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;

/**
 * QR-code verification of a trade login (view 1398079488, opened by V2JyLoginViewCtroller when
 * the login reply asks for it): shows the QR picture of "mfaurl" and the key "mfadecodekey" for
 * the authenticator, and tells the creator "ZTMFAYZSUC" once the user has verified, or
 * "ZTMFAYZFAILED" when the user gives up.
 */
public class tdxZTMFAYZView extends UIViewBase {
	private String mszUserName = "";
	private String mszMfaUrl = "";
	private String mszDecodeKey = "";
	/**
	 * Set by the first Finish call; later calls no longer notify the creator.
	 */
	private boolean mbNotified = false;

	public tdxZTMFAYZView(Context context) {
		super(context);
		mPhoneTobBarTxt = "专业验证";
		mPhoneTopbarType = 8;
	}

	@Override
	public void setBundleData(Bundle bundle) {
		if (bundle != null) {
			mszUserName = bundle.getString("username", "");
			mszMfaUrl = bundle.getString("mfaurl", "");
			mszDecodeKey = bundle.getString("mfadecodekey", "");
		}
		super.setBundleData(bundle);
	}

	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		int txtColor = tdxColorSetV2.getInstance().GetTradeLoginColor("TxtColor");
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setBackgroundColor(tdxColorSetV2.getInstance().GetDefaultColor("BackColor"));

		TextView txtTs = new TextView(context);
		txtTs.setTextColor(txtColor);
		// The account name sits inside the prompt and is empty if the bundle had none.
		txtTs.setText("账号" + mszUserName + "需要验证,请使用验证器扫描二维码完成验证");
		layout.addView(txtTs);

		// Half the screen width on each side: on a 1080 px wide screen, 540 by 540.
		int nSize = tdxAppFuncs.getInstance().GetWidth() / 2;
		ImageView imgQr = new ImageView(context);
		// Without an address the image stays blank but still takes its space.
		if (!TextUtils.isEmpty(mszMfaUrl))
			Picasso.with(context).load(mszMfaUrl).into(imgQr);
		layout.addView(imgQr, new LinearLayout.LayoutParams(nSize, nSize));

		// The key line is added only when a key was given.
		if (!TextUtils.isEmpty(mszDecodeKey)) {
			TextView txtKey = new TextView(context);
			txtKey.setTextColor(txtColor);
			txtKey.setText("密钥: " + mszDecodeKey);
			layout.addView(txtKey);
		}

		Button btnSave = new Button(context);
		btnSave.setText("保存二维码");
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no address the save button does nothing.
				if (!TextUtils.isEmpty(mszMfaUrl))
					new tdxMFAPicUpload().execute(mszMfaUrl);
			}
		});
		layout.addView(btnSave);

		Button btnOk = new Button(context);
		btnOk.setText("已完成验证");
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Finish("ZTMFAYZSUC");
			}
		});
		layout.addView(btnOk);
		SetShowView(layout);
		return layout;
	}

	private void Finish(String szAction) {
		// Without a listener no one is told, but the view still counts as notified.
		if (!mbNotified && mCreatorListener != null)
			mCreatorListener.OnNotifyCreator(szAction, mszUserName);
		mbNotified = true;
		// Only success sends 1342177300 to the handler, and it does so on every success call, not
		// just the first.
		if (szAction.equals("ZTMFAYZSUC") && mHandler != null)
			mHandler.sendEmptyMessage(1342177300);
	}

	@Override
	public void ExitView() {
		// leaving without confirming ends the login
		Finish("ZTMFAYZFAILED");
		// After a confirmed verification, mbNotified is already set, so this Finish call sends no
		// failure to the creator.
		super.ExitView();
	}
}
