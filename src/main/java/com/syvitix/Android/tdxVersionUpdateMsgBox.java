/*
 * Shows a version-update notice as a local web page in a dialog, with optional underlined cancel
 * and OK buttons under it, and reports the chosen button to a listener. The first portrait
 * ShowViewDialog call builds the layout through InitView and then the dialog. Later calls only
 * replace the listener and update info, so the setters and SetHeight must run before that first
 * call. When the page finishes loading, the dialog is shown. Its onShow handler then calls
 * afterLoad and passes the Base64 update info to the page through the function named in
 * mstrLoadJs.
 */
package com.syvitix.Android;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.Control.tdxWebView;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.tdxframework.R;

import org.json.JSONObject;

public class tdxVersionUpdateMsgBox{

	/**
	 * These values reach onClickBtn from the native buttons; the page itself can report any
	 * integer through its BtnType field.
	 */
	public static final int BTN_OK 				= 1; //确定按钮
	public static final int BTN_CANCEL 			= 2; //取消按钮
	
	private Context									mContext = null;
	private LinearLayout      						mLayout = null;
	private int 									mHeight = 0;

	private tdxVersionUpdateMsgBoxListener  		mTdxVersionUpdateMsgBoxListener;
	private tdxWebView               		 		mWebView =null;
	private Dialog						     		mDialog=null;

	/**
	 * This value is read each time onShow runs, so the latest ShowViewDialog value is the one sent
	 * to the page.
	 */
	private String                          		mstrUpdateInfo="";
	private String                          		mstrCancelTxt="";
	/**
	 * The path is relative to webApp/app under the user path; InitView appends the color and
	 * ViewID query parameters.
	 */
	private String									mstrOpenUrl 	= "tdx-update-tips/index.html";
	/**
	 * onShow appends ('<base64>') to this name, so the page function is called with one string
	 * argument.
	 */
	private String									mstrLoadJs 		= "javascript:tdxSetUpdateInfo";

	//隐藏按钮属性
	private boolean									mbHideFlag = false;
	
	public tdxVersionUpdateMsgBox(Context ctx){
		this.mContext = ctx;
	}

	/**
	 * 设置取消按钮文字
	 * @param strName 按钮名称
	 */
	public void SetCancelBtnTxt(String strName) {
		
		mstrCancelTxt = strName;
	}

	/**
	 * 设置打开html页面
	 * @param strOpenUrl 页面路径
	 */
	public void SetOpenUrl(String strOpenUrl) {
		
		mstrOpenUrl = strOpenUrl;
	}


	/**
	 * 设置自定义回调函数名字
	 */
	public void SetLoadJs(String strLoadJs){
		
		mstrLoadJs 	= strLoadJs;
	}
	
	public void SetHideBtnFlag(boolean bHideFlag){
		
		mbHideFlag = bHideFlag;
	}

	/**
	 * Builds the vertical layout once: the web view on top and, unless hidden, a divider and a
	 * button row of height iBtnHeight.
	 */
	protected View InitView(Context context) {
		
		int iHeightRate = 1;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setLayoutParams(params);
		{
			// A height from SetHeight wins. Otherwise the NOTICEHEIGHT fraction is used,
			// defaulting to 0.7, and values below 0.01 fall back to 0.7; for example, a height of
			// 2000 gives 1400.
			if(mHeight==0){
				String strRate = "0.7";
				double dRate = tdxTransfersDataTypeUtil.GetParseDouble(tdxAppFuncs.getInstance().GetQsCfgStringFrame("NOTICEHEIGHT", strRate));
				if(dRate<0.01)
					dRate = 0.7;
				mHeight = (int)(dRate * tdxAppFuncs.getInstance().GetHeight());
			}
			
			int iBtnHeight = tdxAppFuncs.getInstance().GetValueByVRate(50);
			LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,iBtnHeight);
			RelativeLayout bottom = new RelativeLayout(context);
			bottom.setLayoutParams(headParams);
			
			LinearLayout.LayoutParams sepVDividerParams = new LinearLayout.LayoutParams((int)(tdxAppFuncs.getInstance().GetHRate()*1),LinearLayout.LayoutParams.MATCH_PARENT);

			// The content takes the dialog height minus one button row; for example, 1400 minus
			// 100 gives 1300.
			LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,mHeight-iBtnHeight*iHeightRate);
			LinearLayout.LayoutParams sepDividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(tdxAppFuncs.getInstance().GetVRate()*1));

			String strUrl = tdxAndroidCore.GetUserPath() + "webApp/app/" + mstrOpenUrl;
			// If the configured path already has a query, the new parameters join it with "&"; for
			// example, "index.html?x=1" becomes "index.html?x=1&color=...".
			String strConnecter = mstrOpenUrl.contains("?")?"&":"?";
			strUrl = strUrl+strConnecter+"color="+tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetWebColor()+
					"&ViewID="+ tdxStaticFuns.GenWebViewID(mDialog);

			mWebView = new tdxWebView(tdxAppFuncs.getInstance().GetHandler(), mContext,null, 0, 0);
			// Page notifications are forwarded as button clicks; when BtnType is absent, optInt
			// passes 0.
			mWebView.SetTdxViewOemListener(new UIViewBase.tdxViewOemListener() {
				@Override
				public String onOemNotify(JSONObject param) {
					if(param!=null){
						if(mTdxVersionUpdateMsgBoxListener!=null){
							mTdxVersionUpdateMsgBoxListener.onClickBtn(param.optInt("BtnType"));
						}
					}
					return null;
				}
			});

			mWebView.SetTdxWebViewListener(new tdxWebView.tdxWebViewListener() {
				@Override
				public void LoadFinished(final int nLoadType) {
					// The dialog is shown only after the page finishes loading, which also
					// triggers onShow to inject the update info. ShowViewDialog calls show() only
					// to reopen a dialog that was already built and has since been closed.
					if(mDialog!=null)
						mDialog.show();//需要在页面load完成以后调用
				}

				@Override
				public void onProgressChanged(int nTotalPixelReal, int nLoadPixelReal) {

				}

				@Override
				public void onResetSize(int nSource, float fScale) {

				}

				@Override
				public void beginLoadUrl(int type) {

				}

			});

			mWebView.loadUrl("file:///"+strUrl);

			// A transparent web view lets the dialog's background drawable show behind the page.
			if (mWebView.GetWebView()!=null)
				mWebView.GetWebView().setBackgroundColor(Color.TRANSPARENT);

			mLayout.addView(mWebView.GetShowView(), contentParams);
			if (mbHideFlag) {
				//隐藏按钮
				contentParams.height = mHeight;
				mLayout.setBackgroundResource(R.drawable.bg_dialog_transparent);
				
			} else {

				final tdxTextView topDivider = new tdxTextView(context, 0);
				topDivider.setBackgroundColor(tdxColorSetV2.getInstance().GetNoticeBoxColor("DivideColor"));

				mLayout.addView(topDivider, sepDividerParams);

				LinearLayout bottomLayout = new LinearLayout(context);
				bottomLayout.setOrientation(LinearLayout.HORIZONTAL);

				LinearLayout.LayoutParams bottomLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, iBtnHeight);
				bottomLayout.setLayoutParams(bottomLayoutParams);

				LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
				// The one-pixel right margin leaves a gap beside the vertical divider.
				cancelParams.setMargins(0, 0, 1, 0);
				LinearLayout.LayoutParams okParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
				final tdxTextView btncancel = new tdxTextView(context, 0);
				btncancel.setTextSize((int) (tdxAppFuncs.getInstance().GetNormalSize() * 0.9));
				// A null or empty custom text falls back to the default label; either label is
				// underlined and passed through ConvertJT2FT before HTML parsing.
				String strCancleFormat = mstrCancelTxt==null||mstrCancelTxt.isEmpty()?"<u>取消</u>":String.format("<u>%s</u>",mstrCancelTxt);
				btncancel.append(Html.fromHtml(tdxAppFuncs.getInstance().ConvertJT2FT(strCancleFormat)));
				btncancel.setGravity(Gravity.CENTER);
				btncancel.setTextColor(tdxColorSetV2.getInstance().GetNoticeBoxColor("BtnTxtColor1"));
				btncancel.SetCommboxFlag(true);

				// Both buttons cancel the dialog before notifying the listener, so the listener
				// sees it already closing.
				btncancel.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if(mDialog!=null)
							mDialog.cancel();
						if(mTdxVersionUpdateMsgBoxListener!=null)
							mTdxVersionUpdateMsgBoxListener.onClickBtn(BTN_CANCEL);

					}
				});

				final tdxTextView sepV = new tdxTextView(context, 0);
				sepV.setBackgroundColor(tdxColorSetV2.getInstance().GetNoticeBoxColor("DivideColor"));

				final tdxTextView btnok = new tdxTextView(context, 0);
				btnok.setTextSize((int) (tdxAppFuncs.getInstance().GetNormalSize() * 0.9));
				btnok.append(Html.fromHtml(tdxAppFuncs.getInstance().ConvertJT2FT("<u>确定</u>")));
				btnok.setGravity(Gravity.CENTER);
				btnok.setTextColor(tdxColorSetV2.getInstance().GetNoticeBoxColor("BtnTxtColor2"));
				btnok.SetCommboxFlag(true);

				btnok.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if(mDialog!=null)
							mDialog.cancel();
						if(mTdxVersionUpdateMsgBoxListener!=null)
							mTdxVersionUpdateMsgBoxListener.onClickBtn(BTN_OK);

					}
				});

				bottomLayout.addView(btncancel, cancelParams);
				bottomLayout.addView(sepV, sepVDividerParams);
				bottomLayout.addView(btnok, okParams);

				mLayout.addView(bottomLayout);

				mLayout.setBackgroundResource(R.drawable.bg_dialog);
			}
		}
		
		return mLayout;
	}

	/**
	 * In landscape this returns at once, so neither the listener nor the update info is stored.
	 */
	public void ShowViewDialog(String strUpdateInfo,tdxVersionUpdateMsgBoxListener listener){
		if(!tdxAppFuncs.getInstance().IsPortrait()){
			return;
		}

		mTdxVersionUpdateMsgBoxListener = listener;
		mstrUpdateInfo = strUpdateInfo;
		
		// The view and dialog are built only once. Later calls replace the listener and info,
		// which are read when onShow runs, and show the dialog again if it was closed.
		if(mDialog==null){
			InitView(mContext);

			// The dialog is attached to the main activity rather than mContext and uses the
			// dialog_web style.
			mDialog = new Dialog(tdxAppFuncs.getInstance().getMainActivity(), tdxResourceUtil.getStyleId(mContext, "dialog_web"));
			mDialog.setContentView(mLayout);
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
				}
			});

			// This runs on every show, including reopenings, so the page receives afterLoad and
			// the update info each time.
			mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override public void onShow(DialogInterface dialog) {
					if(mWebView!=null){
						mWebView.loadUrl("javascript:afterLoad()");
						if(mstrUpdateInfo!=null&&!mstrUpdateInfo.isEmpty()){
							// NO_WRAP keeps newlines out of the string so it fits in the
							// single-quoted JS literal; for example, "abc" becomes
							// tdxSetUpdateInfo('YWJj'). getBytes uses the platform default
							// charset.
							String strPara = Base64.encodeToString(mstrUpdateInfo.getBytes(), Base64.NO_WRAP);
							String strLoadJs 	= mstrLoadJs+"('"+strPara+"')";
							mWebView.loadUrl(strLoadJs);
						}
					}
				}
			});

			Window window = mDialog.getWindow();
			WindowManager.LayoutParams params = window.getAttributes();
			// The width is 85% of the app width; for example, 1080 gives 918.
			params.width = (int)(tdxAppFuncs.getInstance().GetWidth()*0.85);
			params.height = mHeight;
			params.alpha = 1.0f;
			window.setAttributes(params);
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}else if(!mDialog.isShowing()){
			mDialog.show();
		}
	}
	
	/**
	 * Does nothing before the dialog has been built.
	 */
	public void CanceDialog(){
		if(mDialog!=null)
			mDialog.cancel();
	}
	
	/**
	 * Ignored before the web view exists, and for a null or empty url.
	 */
	public void LoadUrl(String url){
		if(mWebView!=null && !TextUtils.isEmpty(url))
			mWebView.loadUrl(url);
	}

	public void SetHeight(int nHeight){

		// The value is scaled by GetValueByVRate; it only takes effect if set before the first
		// build, because InitView and the window parameters read mHeight only then.
		mHeight = tdxAppFuncs.getInstance().GetValueByVRate(nHeight);
	}

	public static interface tdxVersionUpdateMsgBoxListener{
		void onClickBtn(int nType);
	}

	/**
	 * Returns null until the first ShowViewDialog call made in portrait.
	 */
	public Dialog getDialog() {
		return mDialog;
	}
}
