/*
 * Builds a notice-style popup body for suitability results: a blank title bar, a web view for
 * content and a Cancel/OK button row, sized from a configurable fraction of the screen height.
 * InitView builds the whole view tree and keeps the title and web view in fields. Both buttons
 * only cancel mDialog, when one is set. SetViewInfo handles replies flagged SDX_198 itself and
 * passes other flags to the base view. ReqCheckRiskFlag maps a risk type to a message box.
 */
package com.syvitix.JyViewV3;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.Control.tdxWebView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.V2JyBaseView;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

public class V2JySdxView extends V2JyBaseView{
	
	private LinearLayout mLayout = null;
	private tdxTextView mTitle = null ;					//标题
	private tdxTextView mTime = null ;						//时间
	private tdxTextView mFgx = null;					//分割线
	private tdxTextView mTxtCont = null;				//通知内容
	/**
	 * Popup height in pixels from InitView; the web view gets what remains after the title and
	 * button rows.
	 */
	private int mHeight = 0;							//窗口高度

	/**
	 * Both buttons cancel this dialog when it is non-null.
	 */
	private Dialog mDialog = null;
	private tdxWebView mWebView = null;

	public V2JySdxView(Context context) {
		super(context);
	}

	@Override
	public View InitView(final Handler handler, final Context con) {
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		mLayout = new LinearLayout(con);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setLayoutParams(linearParams);
		
		//窗口高度比例参数
		double dRatio = tdxTransfersDataTypeUtil.GetParseDouble(tdxAppFuncs.getInstance().GetQsCfgStringFrame("NOTICEHEIGHT","0.7"));
		// A ratio below 0.01 falls back to 0.7; a screen height of 2000 at 0.7 gives mHeight 1400.
		if(dRatio < 0.01) {
			dRatio = 0.7;
		}
		mHeight = (int) (tdxAppFuncs.getInstance().GetHeight() * dRatio);
		
		// Row heights are multiples of the top bar height: 1.2 for the title, 1.1 for the buttons.
		double dTitleHeight = (tdxAppFuncs.getInstance().GetTopBarHeight());
		//标题高度
		LinearLayout.LayoutParams linearParamTitle = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(dTitleHeight*1.2));
		
		//标题Layout
		RelativeLayout titleLayout = new RelativeLayout(con);
		titleLayout.setLayoutParams(linearParamTitle);
		//标题
		RelativeLayout.LayoutParams linearParamTitle0 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		// Width of the divider between the buttons: one unit scaled by the horizontal rate.
		int iWidth = (int) (1.0f * tdxAppFuncs.getInstance().GetHRate());
		LinearLayout.LayoutParams linearParams_1 = new LinearLayout.LayoutParams(iWidth, ViewGroup.LayoutParams.MATCH_PARENT);
		
		//内容
		LinearLayout.LayoutParams linearParamTxt = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight-(int)(dTitleHeight * 2.3));
		//分割线
		int iHeight = (int) (1.0f * tdxAppFuncs.getInstance().GetVRate());
		// Both horizontal dividers reuse these params, one unit scaled by the vertical rate.
		LinearLayout.LayoutParams linearParamFgx = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, iHeight);
		
		
		//设置标题
		mTitle = new tdxTextView(con, 0);
		mTitle.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
		mTitle.setText(tdxAppFuncs.getInstance().ConvertJT2FT("  "));
		mTitle.setGravity(Gravity.CENTER);
		mTitle.setTextColor(tdxColorSetV2.getInstance().GetNoticeBoxColor("TitleTxtColor"));
		mTitle.setBackgroundColor(tdxColorSetV2.getInstance().GetNoticeBoxColor("BackColor"));
		
		titleLayout.addView(mTitle, linearParamTitle0);
		
		mLayout.addView(titleLayout);
		tdxTextView ttView = new tdxTextView(con, 0);
		ttView.setBackgroundColor(tdxColorSetV2.getInstance().GetNoticeBoxColor("DivideColor"));
		mLayout.addView(ttView, linearParamFgx);

		mWebView = new tdxWebView(tdxAppFuncs.getInstance().GetHandler(),
								mContext, null, 0, 0);
		mWebView.SetBackColor(Color.rgb(255, 255, 255));
		// Every callback is left empty, so load progress and resizing are not handled here.
		mWebView.SetTdxWebViewListener(new tdxWebView.tdxWebViewListener() {

			@Override
			public void onResetSize(int callID, float ReSize) {

			}

			@Override
			public void onProgressChanged(int callID, int progress) {

			}

			@Override
			public void beginLoadUrl(int callID) {

			}

			@Override
			public void LoadFinished(int callID) {

			}
		});

		// The web view's height is mHeight minus 2.3 top bars, the title's 1.2 plus the buttons'
		// 1.1. With mHeight 1400 and a 100-pixel bar it gets 1170, so the rows fill 1400 plus the
		// two thin dividers.
		mLayout.addView(mWebView.GetShowView(), linearParamTxt);

		// 添加分割线
		tdxTextView fgx = new tdxTextView(con, 0);
		fgx.setBackgroundColor(tdxColorSetV2.getInstance().GetNoticeBoxColor("DivideColor"));
		
		mLayout.addView(fgx, linearParamFgx);
		
		//按钮栏
		LinearLayout btncontainer = new LinearLayout(con);
		btncontainer.setBackgroundColor(tdxColorSetV2.getInstance().GetNoticeBoxColor("BackColor"));
		btncontainer.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams btcParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (dTitleHeight * 1.1));
		btncontainer.setLayoutParams(btcParam);
		
		LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
		// Both buttons have weight 1 and split the row equally; only Cancel gets a 1-pixel right
		// margin.
		btnParam.setMargins(0, 0, 1, 0);
		LinearLayout.LayoutParams btnParam1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
		tdxTextView btnCancel = new tdxTextView(con, 0);
		btnCancel.setTextSize((int)(tdxAppFuncs.getInstance().GetNormalSize()*0.9));
		// Labels go through ConvertJT2FT and are parsed as HTML, which is how the OK label gets
		// its underline.
		btnCancel.append(Html.fromHtml(tdxAppFuncs.getInstance()
				.ConvertJT2FT("取消")));
		btnCancel.setGravity(Gravity.CENTER);
		btnCancel.setTextColor(tdxColorSetV2.getInstance().GetNoticeBoxColor("BtnTxtColor1"));
		btnCancel.SetCommboxFlag(true);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mDialog != null){
					mDialog.cancel();
				}
				
			}
		});
		
		tdxTextView fgx_btn = new tdxTextView(con, 0);
		fgx_btn.setBackgroundColor(tdxColorSetV2.getInstance().GetNoticeBoxColor("DivideColor"));
		
		tdxTextView btnSure = new tdxTextView(con, 0);
		btnSure.setTextSize((int)(tdxAppFuncs.getInstance().GetNormalSize()*0.9));
		btnSure.append(Html.fromHtml(tdxAppFuncs.getInstance()
				.ConvertJT2FT("<u>确定</u>")));
		btnSure.setGravity(Gravity.CENTER);
		btnSure.setTextColor(tdxColorSetV2.getInstance().GetNoticeBoxColor("BtnTxtColor2"));
		btnSure.SetCommboxFlag(true);
		// OK does the same as Cancel and only cancels mDialog.
		btnSure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(mDialog != null){
					mDialog.cancel();
				}
				
			}
		});
		
		// From left to right: Cancel, the narrow divider, then OK.
		btncontainer.addView(btnCancel, btnParam);
		btncontainer.addView(fgx_btn, linearParams_1);
		btncontainer.addView(btnSure, btnParam1);
		mLayout.addView(btncontainer);

		return mLayout;
	}

	@Override
	public int SetViewInfo(String FlagString, JIXCommon iComm) {
		
		// A null flag is answered with 0 before iComm is touched.
		if(FlagString == null){
			return 0;
		}
		
		// Replies flagged SDX_198 end here with 0 and do not reach the base class.
		if (FlagString.equals(V2JySdxCtroller.FLAG_SDX_198)) //查询适当性权限
		{
			iComm.MoveToFirst();
			long iError=iComm.GetItemLongValueFromID(1223);		//错误码
			String szWarn=iComm.GetItemValueFromID(149);			//风险提示信息
			String szSdxFlag=iComm.GetItemValueFromID(1284);
			String szRet=iComm.GetItemValueFromID(1217);
			String szLoginPage=iComm.GetItemValueFromID(362);		//pageID
			
			long iSubError=iComm.GetItemLongValueFromID(234);
			String szSubErrCont=iComm.GetItemValueFromID(1227);
			return 0;
		}
		// All other flags are left to V2JyBaseView.
		return super.SetViewInfo(FlagString, iComm);
	}
	
	/**
	 * 按适当性类型提示
	 * @param RiskType 类型
	 * @param RiskText1 类型为0时显示的提示
	 * @param RiskText2
	 * @param ErrType
	 */
	private void ReqCheckRiskFlag(int RiskType,String RiskText1,String RiskText2,int ErrType)
	{
			// Type 0 shows RiskText1 only when it is non-empty. Types 1 through 8 show nothing,
			// and any other value, such as 9 or -1, shows the fixed mismatch message.
			switch (RiskType) {
			case 0:
			{
				if(RiskText1!=null&&!RiskText1.isEmpty())
				{
					tdxMessageBox(RiskText1);
				}
				break;
			}
			case 1:
				break;
			case 2:
				break;
			case 3:
				break;
			case 4:
				break;
			case 5:
				break;
			case 6:
				break;
			case 7:
			case 8: {
				break;
			}
			default:
			{ 
				tdxMessageBox("适当性权限不匹配.");
				break;
			} 
			}	
	}
	
	
	
}
