/*
 * Hosts an indicator editing page in a web view and carries calls between that page and a
 * V2SetZbInfo helper. The page calls TdxWebCall with a "zbFunc" name. Each request is either
 * answered at once through SetWebInfo, or handed to mSetZbInfo along with the page's callback
 * name, module ID and page ID. Replies that arrive later through onNotify are unpacked in SetZbLx
 * or WebBackInfo and sent back through the same SetWebInfo path. SetModeStyle, SetDrawMode and
 * SetEditZbInfo must be called before ShowDialog, because ShowDialog builds the view and the page
 * then asks for content based on mModeStyle.
 */
package com.syvitix.ViewV2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.Control.tdxWebView;
import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.DialogViewV2.V2SetZbInfo;
import com.syvitix.DialogViewV2.V2TopCtrl;

import org.json.JSONObject;

public class UIZbEditWebViewV2 extends UIViewBase {
	// 指标编辑方式 1-编辑 2-设置参数
	public static final int ZB_PARAM = 1;// 弹出指标参数
	/**
	 * In this mode, getZbInfo returns mEditZbInfo unchanged, and the title bar's right button does
	 * nothing.
	 */
	public static final int ZB_GSEDIT = 2;// 显示公式编辑
	/**
	 * WebReplace uses this as an intermediate marker, so any such tag already in the text is
	 * converted as well.
	 */
	public static final String WEB_BR = "<br />";
	private tdxWebView mTdxWebView = null;
	private V2SetZbInfo mSetZbInfo;// 设置指标参数
	private int mModeStyle = ZB_PARAM;// 调用方式
	private String mSzAcCode = "";// 指标代码
	private String mEditZbInfo = "";// 编辑指标内容
	/**
	 * Holds only 1 or 2. It is added to the reply as "nDrawMode" only when no indicator code has
	 * been set.
	 */
	private int mDrawMode = 2;
	/**
	 * Pixel height kept free below the web view. Its raw value comes from the size settings and is
	 * scaled only when it lies in range.
	 */
	private int mBottomOff = 0;// 指标参数方式  是否需要底部空出 来  用于显示 保存或取消

	public UIZbEditWebViewV2( Context context ) {
		super( context );
		mPhoneTobBarTxt = "指标编辑";
		mPhoneTopbarType = 23;
		mBottomOff = (int)tdxSizeSetV2.getInstance().GetBottomBarEdge( "ZbBottomOff" );
		// Raw values from 6 to 49 are scaled by GetValueByVRate. For example, 60 or 3 yields 0, so
		// no space is reserved.
		if( mBottomOff > 5 && mBottomOff < 50 )
		{
			mBottomOff = tdxAppFuncs.getInstance().GetValueByVRate(mBottomOff);
		}
		else
			mBottomOff = 0;
		mDrawMode = 2;
		mSetZbInfo = new V2SetZbInfo( context );
	}
	
	/**
	 * 设置 当模式ZB_PARAM 为 副图还是 K线 
	 * @param mode 1- 副图 其他 K线
	 */
	public void SetDrawMode( int mode )
	{
		// Any value other than 1 falls back to 2.
		if( mode == 1 )
			mDrawMode = 1;
		else
			mDrawMode = 2;
	}
	
	/**
	 * 设置 模式 
	 * @param modestyle 编辑方式 
	 * @param acode 当前指标代码 设置参数用   仅单个指标参数 可设置 其他 传空
	 */
	public void SetModeStyle( int modestyle  , String acode )
	{
		mModeStyle = modestyle;
		mSzAcCode = acode;
	}
	
	/**
	 * 设置 编辑指标内容
	 * @param content 编辑内容 
	 */
	public void SetEditZbInfo(String content )
	{
		// A null argument leaves the previous content in place (initially the empty string).
		if( content == null )
			return;
		mEditZbInfo = content;
	}

	// 获取显示web 地址
	private String GetWebUrl() {
		// The page file is chosen by mode, so the mode must be set before InitView loads the URL.
		if (mModeStyle == ZB_GSEDIT) {
			return "file:///" + tdxAppFuncs.getInstance().GetUserDataPath()
					+ "webApp/app/mainhtml/tdxgsedit/gsedit.html";
		} else {
			return "file:///"
					+ tdxAppFuncs.getInstance().GetUserDataPath()
					+ "webApp/app/mainhtml/tdxgsedit/indexedit.html";
		}
	}

	// 创建控件显示内容
	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		
		// The helper is initialized before the page loads, so it is ready when the page's first
		// getZbInfo call arrives.
		mSetZbInfo.InitControl( 0 , nNativeViewPtr , mHandler , context , this );
		
		LinearLayout llshowview = new LinearLayout(context);
		this.SetShowView( llshowview );
		// 创建WebView控件
		mTdxWebView = 
				new tdxWebView(mHandler, context, this, nNativeViewPtr, 0 );
		// 先加载本地H5
		mTdxWebView.loadUrl( GetWebUrl( ) );
		// Height example: a long side of 1920, a top bar of 120 and mBottomOff of 60 give a web
		// view 1740 pixels high.
		LinearLayout.LayoutParams viewparams = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				tdxAppFuncs.getInstance().GetLongSide() - GetTopBarHeight() - mBottomOff );
		llshowview.addView(mTdxWebView.GetShowView(), viewparams);
		return llshowview;
	}

	// 获取标题栏高度
	private int GetTopBarHeight() {
		int height = tdxAppFuncs.getInstance().GetTopBarHeight();
		// A non-positive bar height falls back to 60 units scaled by GetValueByVRate.
		if (height < 1) {
			height = tdxAppFuncs.getInstance().GetValueByVRate(60.0f);
		} else {
			height = tdxAppFuncs.getInstance().GetTopBarHeight();
		}
		return height;
	}

	@Override
	public void setBundleData(Bundle param) {
		super.setBundleData(param);
		
	}

	@Override
	public int onNotify( int nEventType, tdxParam pParam, long lParam ) {
		// Event types not listed here are ignored, and the method always returns 0.
		switch( nEventType )
		{
			case 5:
			case 8:
			case 16:
				// 用于返回 指标参数设置ac_ 值
				WebBackInfo( pParam );
				break;
			case 2:
				// 获取指标类型
				SetZbLx( pParam );
				break;
			case 6:
		    case 7:
		    case 9:
		    	CloseDialog();
				break;
		}
		return 0;
	}
	
	//设置获取 某种类型的指标类型数组
	public void SetZbLx( tdxParam pParam )
	{
		// Param 0 is JSON holding zbLx, nDrawMode and a nested "back" string. Param 1 is the array
		// text, which is passed through unchanged.
		String szFuncParam = pParam.getParamByNo( 0 );
		String szZbArr = pParam.getParamByNo( 1 );
		try {
			JSONObject jsonParam = new JSONObject( szFuncParam );
			int nZbLx = jsonParam.optInt( "zbLx" , -1 );
			int nDrawMode = jsonParam.optInt( "nDrawMode" , 2);
			// "back":"{\"tdxFuncName\":\"HQ_FENBI\",\"tdxCallBack\":\"RequestCallback\",\"tdxPageID\":\"123_UrlEncode\"}"
			// 取出当前页面设置的回调等信息
			String szBackFunc = jsonParam.optString("back", "{}");// 设置完成参数后后的回调函数信息

			// "back" is itself a JSON string. If it is missing, "{}" yields empty callback names,
			// and the page ID is empty, so no URL encoding happens.
			JSONObject jsonBackFunc = new JSONObject(szBackFunc);
			String szWebFuncName = jsonBackFunc.optString( "tdxFuncName" , "" );
			String szWebCallBack = jsonBackFunc.optString( "tdxCallBack" , "" );//web调用
			// 获取返回当前数据到哪个页面
			String szPageID = jsonBackFunc.optString("tdxPageID", "");
			
			JSONObject jsonReturn = new JSONObject();
			jsonReturn.put( "zbLx" , nZbLx );
			jsonReturn.put( "zbArr" , szZbArr );
			jsonReturn.put( "nDrawMode" , nDrawMode );
			// The reply bundles the type, the raw array string and the draw mode (default 2) into
			// one JSON object.
			SetWebInfo( szWebFuncName , jsonReturn.toString() , szWebCallBack , szPageID );
		} catch( Exception e ) {
			e.printStackTrace();
		}
	}
	
	//设置指标参数保存返回的内容
	public void WebBackInfo( tdxParam pParam )
	{
		String szFuncParam = pParam.getParamByNo( 0 );
		String  szActarr = pParam.getParamByNo( 1 );
		try {
			JSONObject jsonParam = new JSONObject( szFuncParam );
			// Unlike SetZbLx, param 0 holds the callback fields at the top level; this is the same
			// shape TdxWebCall builds. A parse failure is swallowed and nothing is sent.
			String szWebFuncName = jsonParam.optString( "tdxFuncName" , "" );
			String szWebCallBack = jsonParam.optString( "tdxCallBack" , "" );
			String szPageID = jsonParam.optString( "tdxPageID" , "" );
			SetWebInfo( szWebFuncName , szActarr , szWebCallBack  ,szPageID);
		} catch( Exception e ) {
			
		}
	}
	
	//web函数替换
	public String WebReplace( String text )
	{
		// Double-escaped forms are replaced before single ones. Otherwise the text \\r would match
		// \r and leave a stray backslash. For example, a\tb becomes a<br />b and then a\\nb.
		return new String( text )
				.replace( "\\\\r" , WEB_BR )
				.replace( "\\r" , WEB_BR )
				.replace( "\\\\n" , WEB_BR )
				.replace( "\\n" , WEB_BR )
				.replace( "\\\\t" , WEB_BR )
				.replace( "\\t" , WEB_BR )
				.replace(  WEB_BR , "\\\\n");
	}
	
	/**
	 * 回调
	 * */
	@Override
	public void TdxWebCall( String szInfo, String szParam, String szFuncName,
			String szPageID ) {
		try {
			String ZbInfo = "";
			// szParam must be JSON with "zbFunc". Unknown names do nothing, and any exception,
			// including a JSON error, is silently dropped.
			JSONObject jsonParam = new JSONObject( szParam );
			String szZbFunc = jsonParam.optString( "zbFunc", "" );
			if( szZbFunc == null )
				return;
			if( szZbFunc.contentEquals( "getZbInfo" ) ) {
				// 获取指标内容  
				if( mModeStyle == ZB_GSEDIT )
				{
					SetWebInfo( szInfo , mEditZbInfo, szFuncName, szPageID );
				}
				else
				{
					mSetZbInfo.GetZbInfo( mSzAcCode );
					JSONObject jszbpjson =  mSetZbInfo.GetJsZbInfo();
					// The draw mode is added only when no single indicator code was given through
					// SetModeStyle.
					if( (mSzAcCode == null || mSzAcCode.length() < 1)) 
					{
						jszbpjson.put( "nDrawMode" , mDrawMode );
					}
					SetWebInfo( szInfo , jszbpjson.toString() , szFuncName, szPageID );
				}
			} else if( szZbFunc.contentEquals( "compileZb" ) ) {
				// 编译指标
				ZbInfo = jsonParam.optString( "zbInfo" , "" );
				// The callback fields are packed in the shape WebBackInfo later reads, so the
				// helper's answer can reach this page callback.
				JSONObject jsparam = new JSONObject();
				jsparam.put( "tdxFuncName" , szInfo );
				jsparam.put( "tdxCallBack" , szFuncName );
				jsparam.put( "tdxPageID" , szPageID );
				mSetZbInfo.CompileZb( ZbInfo , jsparam.toString() );
			} else if( szZbFunc.contentEquals( "explainZb" ) ) {
				// 指标解释
				ZbInfo = jsonParam.optString( "zbInfo" , "" );
				JSONObject jsparam = new JSONObject();
				jsparam.put( "tdxFuncName" , szInfo );
				jsparam.put( "tdxCallBack" , szFuncName );
				jsparam.put( "tdxPageID" , szPageID );
				mSetZbInfo.ExplainZb( ZbInfo , jsparam.toString() );
			} else if( szZbFunc.contentEquals( "saveZb" ) ) {
				// 保存指标
				ZbInfo = jsonParam.optString( "zbInfo" , "" );
				// Save and change calls send no reply to the page.
				mSetZbInfo.AddUserZb(ZbInfo);
			} else if( szZbFunc.contentEquals( "changeZb" ) ) {
				// 改变指标
				ZbInfo = jsonParam.optString( "zbInfo" , "" );
				mSetZbInfo.ChangeZb( ZbInfo );
			} else if( szZbFunc.contentEquals( "checkAcCode" ) ) {
				// 检测指标代码是否重复
				String szZbAc = jsonParam.optString( "acCode" , "" );
				JSONObject jsparam = new JSONObject();
				jsparam.put( "tdxFuncName" , szInfo );
				jsparam.put( "tdxCallBack" , szFuncName );
				jsparam.put( "tdxPageID" , szPageID );
				mSetZbInfo.CheckAcCode( szZbAc , jsparam.toString() );
			} else if( szZbFunc.contentEquals( "setParam" ) ) {
				// 设置指标参数
				String strParam = jsonParam.optString( "zbInfo" , "" );
				// Opens a second editor in formula mode on the given content. Its close listener
				// closes this dialog as well, so closing the inner editor closes both.
				final UIZbEditWebViewV2 view = new UIZbEditWebViewV2( mContext );
				view.SetModeStyle( ZB_GSEDIT ,"" );
				view.SetEditZbInfo( strParam );
				view.ShowDialog( );
				view.SetOnWebCloseListener( new OnWebCloseListener( ) {
					@Override
					public void OnClose( ) {
						CloseDialog( );
					}
					
				});
				
			} else if( szZbFunc.contentEquals( "getZbLxArr" ) ) {
				// 获取某种类型的指标类型数组
				int zbLx = jsonParam.optInt( "zbLx" , -1 );
				// Defaults are -1 for the type and 2 for the draw mode when the page leaves them
				// out.
				int nDrawMode = jsonParam.optInt( "nDrawMode" , 2);
				JSONObject jsparam = new JSONObject();
				jsparam.put( "tdxFuncName" , szInfo );
				jsparam.put( "tdxCallBack" , szFuncName );
				jsparam.put( "tdxPageID" , szPageID );
				mSetZbInfo.GetZbLxByIndex( zbLx , nDrawMode , jsparam.toString() );
			} else if( szZbFunc.contentEquals( "copyZb" ) ) {
				// 指标内容复制
				ZbInfo = jsonParam.optString( "zbInfo" , "" );
				// Copying is skipped silently when the clipboard service is unavailable.
				ClipboardManager clip = (ClipboardManager)mContext.getSystemService( "clipboard" );
				if( ZbInfo != null && clip != null ) {
					clip.setText( ZbInfo );
				}
			} else if( szZbFunc.contentEquals( "stickupZb" ) ) {
				// 黏贴指标
				ClipboardManager clip = (ClipboardManager)mContext.getSystemService( "clipboard" );
				CharSequence sZbInfo = null;
				if( clip != null )
					sZbInfo= clip.getText( );

				// The page always gets an answer; an empty string stands for an unavailable or
				// empty clipboard.
				SetWebInfo( szInfo , sZbInfo != null ? sZbInfo.toString(): ""  , szFuncName, szPageID );
			} else if( szZbFunc.contentEquals( "resetAcCode" ) ) {
				// 重置代码处理
				ZbInfo = jsonParam.optString( "zbInfo" , "" );
				String szNewAc = jsonParam.optString( "newAcCode" , "" );
				mSetZbInfo.ResetAcCode( ZbInfo , szNewAc );
				// The listener fires after the helper has processed the reset, whatever its
				// outcome.
				if( mOnResetAcCodeListener != null )
					mOnResetAcCodeListener.OnResetAcCode( );
			}
		} catch( Exception e ) {

		}
	}

	/**
	 * 设置返回web应答内容
	 * 
	 * @param szInfo
	 *            模块ID 如：HQ_FENBI
	 * @param szParam
	 *            返回参数
	 * @param szFuncName
	 *            回调函数名称
	 * @param szPageID
	 *            页面识别id
	 */
	public void SetWebInfo( String szInfo, String szParam, String szFuncName,
			String szPageID ) {

		// Only page IDs containing "_UrlEncode" are encoded. With both the target and the running
		// SDK at KitKat or above, the text is encoded twice; otherwise it is encoded once.
		if (szPageID.contains("_UrlEncode")) {
			if (mContext.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.KITKAT
					&& android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				szParam = tdxWebViewCtroller.toURLEncoded( tdxWebViewCtroller.toURLEncoded(szParam) );
			} else {
				szParam = tdxWebViewCtroller.toURLEncoded(szParam);// 编码
			}
		}

		String szUrl;
		// Example: RequestCallback, 123_UrlEncode and HQ_FENBI give
		// javascript:RequestCallback('123_UrlEncode','HQ_FENBI',0,'<param>').
		szUrl = "javascript:" + szFuncName + "('" + szPageID + "','" + szInfo
				+ "',0,'" + szParam + "')";
		mTdxWebView.loadUrl(szUrl);
	}

	@Override
	public void onHqRefresh( ) {
		super.onHqRefresh( );
		// The guard covers refresh calls that arrive before InitView has created the web view.
		if( mTdxWebView != null )
			mTdxWebView.Refresh( );
	}

	// 退出控件
	@Override
	public void ExitView() {

		super.ExitView();

	}

	/**
	 * 创建对话框显示内容：标题栏加编辑页面
	 */
	public View GetInitView( )
	{
		LinearLayout layout = new LinearLayout( mContext );
		layout.setOrientation( LinearLayout.VERTICAL );
		// 标题栏
		V2TopCtrl title = new V2TopCtrl( mContext );
		title.SetText( "指标编辑" );
		// The "公式" button appears only in parameter mode, which matches the early return in
		// OnRightClick.
		if( mModeStyle == ZB_PARAM )
		{
			title.SetRightText( "公式" );
			title.SetRightImageText("img_edit");
		}
		title.SetOnTopCtrlListener( new V2TopCtrl.OnTopCtrlListener(){
			@Override
			public void OnClick( ) {
				
			}

			@Override
			public void OnLeftClick( ) {
				if( mDialog != null )
					mDialog.dismiss();
			}

			@Override
			public void OnTextClick( ) {

			}

			@Override
			public void OnRightClick( ) {
				if( mModeStyle == ZB_GSEDIT )
					return;
				// Page ID "0" has no "_UrlEncode", so the empty parameter is sent without
				// encoding.
				SetWebInfo( "tdxBjzb" , "" , "setParam" , "0" );
			}
			
		});
		LinearLayout.LayoutParams longradioparams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance()
						.GetTopBarHeight() );
		LinearLayout.LayoutParams longshowparams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT );
		layout.addView( title.GetShowView(), longradioparams);
		// InitView is called from here, so the web view and helper are created once per
		// ShowDialog.
		layout.addView(InitView( mHandler , mContext ) , longshowparams);
		return layout;
	}
	
	/**
	 * 显示对话框
	 */
	private Dialog mDialog;
	public void ShowDialog( )
	{
		final Context context = mContext;
		// The full-screen theme without a title leaves layout to the V2TopCtrl bar.
		mDialog = new Dialog( context , android.R.style.Theme );
		mDialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
		mDialog.setContentView( GetInitView( ) );
		mDialog.setCanceledOnTouchOutside( true );
		
		// Every dismissal path (back, outside touch, the left button, CloseDialog) ends in
		// ExitView.
		mDialog.setOnDismissListener( new DialogInterface.OnDismissListener( ) {
			@Override
			public void onDismiss( DialogInterface dialog ) {
				ExitView( );
			}
		});
		
		Window dialogWindow = mDialog.getWindow( );
		 
		 WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		 
		 lp.alpha = 1.0f;
		 
		 dialogWindow.setAttributes(lp);
		mDialog.show( );
	}
	
	/**
	 * 关闭对话框
	 */
	public void CloseDialog()
	{
		// The close listener fires even if the dialog was never shown.
		if( mDialog != null )
			mDialog.dismiss( );
		if( mOnWebCloseListener != null )
			mOnWebCloseListener.OnClose( );
	}
	
	private OnWebCloseListener mOnWebCloseListener;
	public interface OnWebCloseListener{
		public void OnClose( );
	}
	public void SetOnWebCloseListener( OnWebCloseListener listener )
	{
		mOnWebCloseListener = listener;
	}
	
	private OnResetAcCodeListener mOnResetAcCodeListener;
	public interface OnResetAcCodeListener{
		public void OnResetAcCode( );
	}
	public void SetOnResetAcCodeListener(OnResetAcCodeListener listener )
	{
		mOnResetAcCodeListener = listener;
	}
}
