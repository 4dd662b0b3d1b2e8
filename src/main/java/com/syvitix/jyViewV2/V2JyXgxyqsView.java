/*
 * setBundleData takes the page address from the bundle. Each showDialog call builds a new Dialog
 * on the main activity, puts the inherited web view in it, loads the address and sizes the window
 * to full screen before showing it. Closing the dialog by any means runs ExitView.
 */
package com.syvitix.jyViewV2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.WindowManager;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.DialogView.WebViewDialog;

/**
 * Agreement signing after a trade login (V2JyLoginViewCtroller.GoXgxyqs): the page of the
 * bundle's "webpage" in a full-screen web dialog.
 */
public class V2JyXgxyqsView extends WebViewDialog {
	private String mszUrl = "";

	public V2JyXgxyqsView(Context context) {
		super(context);
	}

	@Override
	public void setBundleData(Bundle bundle) {
		// Without a bundle or a "webpage" entry the address stays empty.
		if (bundle != null)
			mszUrl = bundle.getString("webpage", "");
		super.setBundleData(bundle);
	}

	public void showDialog() {
		Dialog dialog = new Dialog(tdxAppFuncs.getInstance().getMainActivity(), tdxResourceUtil.getStyleId(mContext, "dialog_notice"));
		dialog.setContentView(InitView(tdxAppFuncs.getInstance().GetHandler(), mContext));
		SetDialog(dialog);
		// Back key or code, any dismissal runs ExitView together with the dialog's close.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dlg) {
				ExitView();
			}
		});
		SetLoadUrl(mszUrl);
		// Set after the content, replacing the style's window size with match-parent both ways.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		dialog.getWindow().setAttributes(lp);
		dialog.show();
	}
}
