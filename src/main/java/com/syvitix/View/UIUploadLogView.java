/*
 * Provides a feedback screen that shows a web page and lets the user upload the app's taapi log.
 * The page URL comes from the "webpage" bundle key through setBundleData, and InitView loads it.
 * For that reason setBundleData must run before InitView. Confirming the submit button zips
 * taapi.log, uploads it and shows a progress dialog that closes after 15 seconds at most.
 * OnTaapiServiceRec deletes the zip and, on a successful upload, deletes the log and posts
 * MSG_SUCCESS to mLoadHandler. That offers to close the screen, and onNotify writes LogLevel 0
 * when the user confirms that prompt.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessJy;
import com.syvitix.DialogView.tdxLoadingDialog;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.tdxFileOp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class UIUploadLogView extends UIViewBase {
	/**
	 * The DIALOG_ values identify message boxes when onNotify reports a button press. The MSG_
	 * values are mLoadHandler message codes.
	 */
	private static final int DIALOG_SUBMIT  = 16;
	private static final int DIALOG_SUBMIT_OK  = 18;
	private static final int MSG_SUCCESS  = 19;
	private static final int MSG_DISMISSDIALOG  = 20;

	/**
	 * Set in submitTaapiLog and reused by OnTaapiServiceRec to find taapi.log after the upload.
	 */
	private String mStrTaapiLogPath = "";
	private String szTdxId = "";
	private String szPhone = "";
	private String mszZipPath = "";
	/**
	 * Filled from the bundle in setBundleData, and empty until then.
	 */
	private String mszUrl = "";
	private WebView mWebDeclaration;
	private tdxLoadingDialog mProgressDlg;

	public UIUploadLogView(Context Context) {
		super(Context);
		mbUseZdyTitle = true;
		mPhoneTobBarTxt = tdxAppFuncs.getInstance().ConvertJT2FT("反馈完善");

		// The ID and phone come from the messaging service's account info. An empty phone falls
		// back to the bound trading phone. Both stay empty if the service or its info is missing.
		if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null && tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo() != null){
			szTdxId = tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszTdxId;
			szPhone = tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszYhtPhone;
			if (TextUtils.isEmpty(szPhone)) {
				szPhone = tdxProcessJy.getInstance().GetBindPhone();
			}
		}
	}
	@Override
	public View InitView(Handler Handler, Context context) {
		LinearLayout rootView = new LinearLayout(context);
		rootView.setOrientation(LinearLayout.VERTICAL);
		SetShowView(rootView);

		LinearLayout.LayoutParams contentFM = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0);
		// With weights 6 and 1 and zero heights, the web area takes 6/7 of the height and the
		// submit row takes 1/7.
		contentFM.weight = 6;

		int bkcolor = tdxColorSetV2.getInstance().GetSettingColor("BackColor");
		ScrollView scroll = new ScrollView(context);
		scroll.setBackgroundColor(bkcolor);
		scroll.setVerticalScrollBarEnabled(false);
		scroll.setFadingEdgeLength(0);
		android.widget.FrameLayout.LayoutParams layScroll = new
				android.widget.FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		mWebDeclaration = new WebView(context);
		// The URL is loaded at build time, so a bundle set later does not change the page.
		mWebDeclaration.loadUrl(mszUrl);
		scroll.addView(mWebDeclaration,layScroll);

		LinearLayout.LayoutParams controlFM = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0);
		controlFM.weight = 1;
		LinearLayout lyoutSubmit = new LinearLayout(context);
		lyoutSubmit.setOrientation(LinearLayout.HORIZONTAL);
		lyoutSubmit.setBackgroundColor(bkcolor);

		LinearLayout.LayoutParams layTv = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
		layTv.gravity = Gravity.CENTER_VERTICAL;
		// Sizes and margins are scaled through GetValueByVRate rather than used as raw pixels.
		layTv.leftMargin = tdxAppFuncs.getInstance().GetValueByVRate(10.0f);
		LinearLayout.LayoutParams layIv = new LinearLayout.LayoutParams(
				tdxAppFuncs.getInstance().GetValueByVRate(15.0f), tdxAppFuncs.getInstance().GetValueByVRate(15.0f));
		layIv.gravity = Gravity.CENTER_VERTICAL;
		layIv.leftMargin = tdxAppFuncs.getInstance().GetValueByVRate(30.0f);
		LinearLayout.LayoutParams layButton = new LinearLayout.LayoutParams(
				tdxAppFuncs.getInstance().GetValueByVRate(100.0f), tdxAppFuncs.getInstance().GetValueByVRate(50.0f));
		layButton.gravity = Gravity.CENTER_VERTICAL;
		layButton.leftMargin = tdxAppFuncs.getInstance().GetValueByVRate(40.0f);

		ImageView imageView = new ImageView(context);
		imageView.setImageDrawable(tdxAppFuncs.getInstance().
				GetResDrawable("img_fk_dot"));

		tdxTextView tv = new tdxTextView(context, 1);
		tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		tv.setText(tdxAppFuncs.getInstance().ConvertJT2FT("请程序员协助解决问题？"));
		int color = tdxColorSetV2.getInstance().GetSettingColor("TxtColor");
		tv.setTextColor(color);
		tv.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(50.0f));

		tdxTextView button = new tdxTextView(context, 1);
		button.SetCommboxFlag(true);
		button.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(50.0f));
		button.setText(tdxAppFuncs.getInstance().ConvertJT2FT("提交"));
		button.setTextColor(Color.WHITE);
		Drawable bigSubmit = tdxAppFuncs.getInstance().GetResDrawable("img_fk_btn");
		button.setBackgroundDrawable(bigSubmit);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tdxMessageBox(DIALOG_SUBMIT, "提示", "确认提交？", "确定","取消",new UIDialogBase.tdxDialogClickListener() {
					@Override
					public void OnClickBtn(int nBtnRes) {
						// A result of 1 starts the upload. It also needs mProgressDlg, which
						// InitView creates before it returns.
						if (nBtnRes == 1) {
							if (mProgressDlg != null){
								mProgressDlg.setCanceledOnTouchOutside(true);
								submitTaapiLog();
							}
						}
					}
				});
			}
		});

		lyoutSubmit.addView(imageView,layIv);
		lyoutSubmit.addView(tv,layTv);
		lyoutSubmit.addView(button,layButton);

		mProgressDlg = new tdxLoadingDialog(context, "Uploading");

		rootView.addView(scroll,contentFM);
		rootView.addView(lyoutSubmit,controlFM);
		// Shows a notice that detailed logging produces large files, and that the user should
		// switch it off afterwards, which clears earlier files.
		tdxMessageBox(tdxAppFuncs.getInstance().ConvertJT2FT("请注意，该方式下记录的信息比较详细，记录文件会较大。使用完毕后需要用户关闭开关。开关关闭后，系统自动清除之前记录的文件"));
		return  rootView;
	}

	/** taapi日志 zip压缩
	 * */
	private void submitTaapiLog() {
		mStrTaapiLogPath = "/sdcard/Android/"+mContext.getPackageName()+"/Log";
		// 设置时间格式
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		// 获取当前时间
		Date curDate = new Date(System.currentTimeMillis());
		String strData = sdf.format(curDate);

		String zipName = "";
		// The zip name joins the non-empty parts in order. With ID "123" and no phone, it becomes
		// "123_" + timestamp + ".zip".
		if (TextUtils.isEmpty(szPhone) && TextUtils.isEmpty(szTdxId)) {
			zipName = strData + ".zip";
		} else if (TextUtils.isEmpty(szPhone)) {
			zipName = szTdxId + "_" + strData + ".zip";
		} else if (TextUtils.isEmpty(szTdxId)) {
			zipName = szPhone + "_" + strData + ".zip";
		} else {
			zipName = szTdxId + "_" + szPhone + "_" + strData + ".zip";
		}
		mszZipPath = mStrTaapiLogPath + File.separator + zipName;

		File file = new File(mStrTaapiLogPath);
		// Every existing .zip in the log folder is deleted first, so only the new archive remains.
		// listFiles returns null if the folder is missing, and then nothing is deleted.
		File[] array = file.listFiles();
		if (array != null) {
			for (int i=0;i<array.length;i++) {
				File mFile = array[i];
				if (mFile.getName().endsWith(".zip")) {
					mFile.delete();
				}
			}
		}

		long nZipRet = tdxFileOp.getInstance().fileToZip(mStrTaapiLogPath + "/taapi.log", mszZipPath);
		// A result of -1 from fileToZip is treated as "no log file". The user gets a toast and
		// nothing is uploaded.
		if (nZipRet == -1) {
			Toast.makeText(mContext, "没有日志文件", Toast.LENGTH_SHORT).show();
			return;
		}

		// The remote name uses backslash separators: AppLog\taapi\<timestamp>\<zip name>.
		String strFileName = "AppLog\\taapi\\"+strData+"\\"+zipName;
		tdxAppFuncs appF = tdxAppFuncs.getInstance();
		// The reply is handled in OnTaapiServiceRec, which looks for the tdx_tfsUpLoadEx command.
		appF.GetRootView().SendUploadReq(strFileName, mszZipPath, this, this);

		mProgressDlg.show();
		// If no reply arrives within 15000 ms, the handler dismisses the progress dialog.
		mLoadHandler.sendEmptyMessageDelayed(MSG_DISMISSDIALOG, 15000);
	}

	private Handler mLoadHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_DISMISSDIALOG: {
					// The isShowing check covers the case where the reply has already dismissed
					// the dialog.
					if (mProgressDlg != null && mProgressDlg.isShowing()){
						mProgressDlg.dismiss();
					}
				}
				break;
				// 上传成功
				case MSG_SUCCESS: {
					tdxMessageBox(DIALOG_SUBMIT_OK, "提示", tdxAppFuncs.getInstance().
							ConvertJT2FT("记录上传成功，是否关闭运行记录开关？（建议关闭）"), "关闭", "不关闭", new UIDialogBase.tdxDialogClickListener() {
						@Override
						public void OnClickBtn(int nBtnRes) {
							if (nBtnRes == 1) {
								// Choosing the first button leaves the screen. onNotify separately
								// writes the log level for this same dialog.
								ExitByGoBack();
							}
						}
					});
				}
				break;
			}
			return false;
		}
	});

	@Override
	public void OnTaapiServiceRec(int No, String Cmd,
								  String ResultStr, String Parameters, Object ExecParam) {
		// The dialog is dismissed and the zip deleted on every reply, whether or not the upload
		// succeeded.
		mProgressDlg.dismiss();
		File file = new File(mszZipPath);
		if (file.exists()) {
			file.delete();
		}
		if (No == 0){
			if (Cmd.equals("tdx_tfsUpLoadEx")) {
				try{
					String strSendMark = "";
					strSendMark = new JSONObject(ResultStr).optString("SendMark","");
					String strFilePath = "";
					strFilePath = new JSONObject(ResultStr).optString("FilePath","");
					// Only a non-empty SendMark counts as success. Then taapi.log is deleted and
					// the success prompt is posted through mLoadHandler.
					if (strSendMark !=null && !strSendMark.isEmpty()) {
						String taapilogPath = mStrTaapiLogPath + "/taapi.log";
						File file1 = new File(taapilogPath);
						if (file1.exists()) {
							file1.delete();
						}
						mLoadHandler.obtainMessage(MSG_SUCCESS).sendToTarget();
					}
				}catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			// A non-zero No means failure. The zip is already gone, but taapi.log stays for
			// another attempt.
			Toast.makeText(mContext, "上传失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public int onNotify(int Msg, tdxParam params, long Result) {
		if (Msg == 1342177283 && params != null){
			// Parameter 0 holds the dialog ID and parameter 1 holds the pressed button, both
			// parsed as integers.
			int nMsgId = Integer.valueOf(params.getParamByNo(0));
			int nBtnRet = Integer.valueOf(params.getParamByNo(1));
			if(nBtnRet == 1) {
				switch (nMsgId){
					case DIALOG_SUBMIT_OK:
					{
						// Confirming the success prompt writes LogLevel 0 under Public in
						// syscfg.json, which is the logging switch the prompt offers to close.
						tdxAppFuncs.getInstance().GetRootView().SetLocalCfg("syscfg.json","0","Public","LogLevel",0);
					}
					break;
					default:
						break;
				}
			}
		}
		// Every notification still reaches the base class, whether or not it was handled here.
		return super.onNotify(Msg, params, Result);
	}

	@Override
	public void setBundleData(Bundle bunde) {
		super.setBundleData(bunde);
		// A missing "webpage" key leaves the URL as an empty string.
		mszUrl = bunde.getString("webpage", "");
	}
}
