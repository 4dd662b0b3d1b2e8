/*
 * Shows one news or web page inside a tdxWebView and connects that page to the native app.
 * setBundleData stores the URL, feature flags and share fields, writing the share fields to the
 * "SHARE_CONTENT" preferences. InitView then builds the layout, loads the URL with a font
 * parameter and may add a collect and share bar, so the bundle must be set first for any of that
 * to apply. Native events reach the page as "javascript:" URLs: activation, refresh, font changes,
 * back-key handling and file-request replies. File requests go out through the session manager and
 * come back via OnHqRec and SetViewInfo, which call a page callback.
 */
package com.syvitix.webzx;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxFWRootView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.Control.tdxWebView;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.javaControlV2.tdxLeftImageText;
import com.syvitix.javaControlV2.tdxSfShare;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxUtil.StatusBarUtil;
import com.syvitix.tdxUtil.TdxFunctionUtil;
import com.syvitix.tdxUtil.tdxJsonIXComm;

import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UINetZxWebViewV2 extends UIViewBase {
    /**
     * Byte limit passed as "wantlen" for every file request made from onNotify: 30 * 1024 = 30720.
     */
    private static final int MAX_FILELEN = 30 * 1024;	//最大文件大小
    /**
     * View id given to the bottom bar container in initBottomLayout; InitView's ABOVE rule refers
     * to the same id, so both must stay equal.
     */
    private static final int ID_BOTTOM = 16;
	private tdxWebView mTdxWebView = null;
	/**
	 * Set from the bundle key "webpage"; while it is empty, AddUrlParameter returns "" and that is
	 * what gets loaded.
	 */
	private String mLoadUrl = "";
	private tdxSessionMgrProtocol mtdxSessionMgrProtocol = null;
	/**
	 * Name of a page JavaScript function called on the back key; comes from the bundle key
	 * "backfunc" or a later "SetWebBackFunc" message.
	 */
	private String mBackFunc = "";
	public UINetZxWebViewV2(Context cv) {
		super(cv);
		mbUseZdyTitle = true;
		mPhoneTobBarTxt="详细内容";
		mTopBarClass="com.syvitix.toolbar.UIPhoneTopBarV2";		
		mPhoneTopbarType= 41;

		// Created in the constructor because setBundleData writes share fields into it, and that
		// can happen before InitView.
		sp = mContext.getSharedPreferences("SHARE_CONTENT", Context.MODE_PRIVATE);

		if(mtdxSessionMgrProtocol == null ){
			// Kept for ReqFile, which sends its file requests through this protocol object.
			mtdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol() ;
		}
		mProgressWebViewColor = tdxColorSetV2.getInstance().GetDefaultColor("ProgressWebViewColor");
		// A configured value of 0 is taken as "not set", so the default colour is used instead.
		if(mProgressWebViewColor == 0){
			mProgressWebViewColor = -0x10000;// 红色
		}
	}

	
	@Override
	public View InitView(Handler tmpHandler, Context context) {
		
		super.InitView(tmpHandler, context);
		mHandler = tmpHandler;
        // The factory may return null; the direct constructor is then used with the same
        // arguments, so a web view always exists after this step.
        mTdxWebView = tdxWebView.CreateTdxWebViewV2(mHandler, context, this, nNativeViewPtr, 0);
        if(mTdxWebView == null){
			mTdxWebView = new tdxWebView(mHandler, context, this, nNativeViewPtr, 0);
		}
		// Only a bundle "ProgressWebView" value of 1 or more adds the progress bar, in the colour
		// resolved in the constructor.
		if(mProgressWebView>=1 && mTdxWebView != null){
			mTdxWebView.addProgressWebview(mProgressWebViewColor,3);
		}
		// "PullMode" above 0 enables pull-to-refresh and asks for touch focus.
		if(mPullMode > 0){
			mTdxWebView.SetPullToRefresh();
			mTdxWebView.requestFocusFromTouch();
		}
		// Only LoadFinished acts; the other callbacks are left empty.
		mTdxWebView.SetTdxWebViewListener(new tdxWebView.tdxWebViewListener() {
            
            @Override
            public void onProgressChanged(int progress,int flags) {
                
            }
            
            @Override
            public void onResetSize(int width, float h1) {
                
            }
            
            @Override
            public void LoadFinished(int width) {
                
                
                //需要等待网页加载完,才能修改 字体
                int nFont = tdxAppFuncs.getInstance().GetRootView().GetXtState(9);

                // Uses the same state value that AddUrlParameter appends as "font=", so the page's
                // font setting is applied again once loading ends.
                SetNetZxFont(nFont);
            }
            
            @Override
            public void beginLoadUrl(int progress) {
                
            }
        });

		// mLayout is created only here, and ExitView, tdxUnActivity and initBottomLayout all use
		// it, so InitView must run before them.
		mLayout = new RelativeLayout(context);
		SetShowView(mLayout);
		if(mTdxBaseItemInfo != null){
			// Only the exact string "1" for the run parameter "UseWebTitle" turns the flag on;
			// null or any other value leaves it off.
			String str = mTdxBaseItemInfo.getRunParamValue("UseWebTitle");
			if(str != null &&str.equals("1")){
				mTdxWebView.SetUseWebTitleFlag(true);
			}
		}
		// The URL gets a font parameter unless it is empty, a javascript: URL or already has
		// "font=".
		mTdxWebView.loadUrl(AddUrlParameter(mLoadUrl));

		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		//根据快照内容判断是否显示底部工具栏
		if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("SHOWZXFOOTTOOLBAR", 0 )==1
				&& mDisShareFlag == 0 && mbNullShareInfo == false ) {
			// RelativeLayout resolves ABOVE at layout time, so the rule can be added before
			// initBottomLayout adds the view with ID_BOTTOM.
			rl.addRule(RelativeLayout.ABOVE, ID_BOTTOM);
			initBottomLayout();
		}
		mLayout.addView(mTdxWebView.GetShowView(), rl);
		mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetDefaultColor("BackColor"));
		if(mRedrawView == 1) {
			// Keyboard-aware resizing is switched on only when the bundle "RedrawView" is 1.
			addLayoutListener(mLayout);
		}
		return mLayout;
	}

	@Override
	public void ExitView() {
		super.ExitView();
		// Restores the layout to the full root view height and removes the global layout listener,
		// so no later layout pass resizes a view that has left the screen.
		if(mRedrawView == 1 && mOnGlobalLayoutListener != null ) {
			RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) mLayout.getLayoutParams();
			mLayoutParams.height = mLayout.getRootView().getHeight();
			mLayout.requestLayout();
			mLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
		}
		if(mTdxWebView != null)
			mTdxWebView.destroy();
	}

	private void addLayoutListener(final View main) {
		// Resizes the page when the soft keyboard opens or closes. Example: root height 2000 and
		// visible frame 1100 give a difference of 900, which is more than 2000/4 = 500, so the
		// keyboard counts as open and the top bar height is subtracted on API 20 and above. A
		// difference of 100 counts as closed, and the height becomes 1100.
		mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				if(main == null) return;
				ViewGroup.LayoutParams mLayoutParams = main.getLayoutParams();
				Rect r = new Rect();
				main.getWindowVisibleDisplayFrame(r);
				//比较Activity根布局与当前布局的大小   当前窗口大小
				int usableHeightNow = r.bottom - r.top;
				// Without a top bar, or with NoTopBarFlag, and with a translucent status bar, the
				// content runs under the status bar, so r.bottom is used instead of subtracting
				// r.top.
				if(mTdxBaseItemInfo != null && (!mTdxBaseItemInfo.HasTopBar() || mNoTopBarFlag==1) && tdxAppFuncs.getInstance().getIsTranslucentStatus()==1){
					usableHeightNow = r.bottom;
				}
				// Acts only when the visible height changes; requestLayout triggers another global
				// layout pass, and this check stops that pass from resizing again.
				if(usableHeightNow != usableHeightPrevious) {
					//获取根节点高度  可视区域的大小
					int usableHeightSansKeyboard = main.getRootView().getHeight();
					int heightDifference = usableHeightSansKeyboard - usableHeightNow;
					if(heightDifference > (usableHeightSansKeyboard/4)) {
						// Only API 19 and below also subtract the status bar height.
						if(Build.VERSION.SDK_INT > 19){
							if(mTdxBaseItemInfo != null && (!mTdxBaseItemInfo.HasTopBar() || mNoTopBarFlag==1)){
								mLayoutParams.height = usableHeightNow;
							}else{
								// This branch runs when mTdxBaseItemInfo is null or the item has a
								// top bar. NoTopBarFlag can be 1 here only in the null case,
								// because otherwise the outer check would already have caught it.
								if(mNoTopBarFlag==1){
									mLayoutParams.height = usableHeightNow;
								}else{
									mLayoutParams.height = usableHeightNow - tdxAppFuncs.getInstance().GetTopBarHeight();
								}

							}
						}else{
							if(mTdxBaseItemInfo != null && (!mTdxBaseItemInfo.HasTopBar() || mNoTopBarFlag==1)){
								if(tdxAppFuncs.getInstance().getIsTranslucentStatus()==1){
									mLayoutParams.height = usableHeightNow;
								}else{
									mLayoutParams.height = usableHeightNow - StatusBarUtil.getStatusBarHeight(mContext);
								}
							}else{
								mLayoutParams.height = usableHeightNow - tdxAppFuncs.getInstance().GetTopBarHeight() - StatusBarUtil.getStatusBarHeight(mContext) ;
							}
						}

					} else {
						mLayoutParams.height = usableHeightNow;
					}
					main.requestLayout();//请求重新布局
					// Recording the applied height makes the next pass a no-op until the visible
					// frame changes again.
					usableHeightPrevious = usableHeightNow;
				}
			}
		};

		// The listener is kept in a field so ExitView can remove this exact instance.
		main.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
	}


	@Override
	public void tdxUnActivity()
	{
		super.tdxUnActivity();
		// When leaving the view with a translucent status bar, the drawer status bar is set back
		// to the top bar background colour.
		if(tdxAppFuncs.getInstance().getIsTranslucentStatus()==1) {
			StatusBarUtil.setColorForDrawerLayout(tdxAppFuncs.getInstance().getMainActivity(), tdxFWRootView.getInstance().GetSlidingMenu(), tdxColorSetV2.getInstance().GetTopBarColor("BackColor"), 0);
		}

		if(mRedrawView == 1) {
			// The keyboard is hidden on leave only in RedrawView mode, the same mode that resizes
			// for it.
			InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				//关闭   软键盘
				imm.hideSoftInputFromWindow(mLayout.getWindowToken(), 0);
			}
		}

		// Tells the page it is no longer active by calling its tdxUnActivity function.
		if(mTdxWebView != null)
			mTdxWebView.loadUrl("javascript:tdxUnActivity()");
        
        tdxAppFuncs.getInstance().SendSubscribeNotification("tdxStopSpeak","");     //发送结束文字转语音信号
	}

	private void initBottomLayout(){
		// Colours, font size and edge margin come from the news window settings and are shared by
		// both buttons.
		int iItem_color = tdxColorSetV2.getInstance().GetNewsWindowColor("BackColor");
		int iItem_txt = tdxColorSetV2.getInstance().GetNewsWindowColor("TxtColor");
		float fDpi = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetNewsWindowFontInfo("Font"));
		final int iEdge = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetNewsWindowEdge("Edge"));

		// Both branches load share info from preferences, which setBundleData fills from the
		// bundle's ShareInfo.
		try {
			mSfShare = new tdxSfShare(mContext);
			mSfShare.SetOpenId("WebMore");
			mSfShare.getShareInfoFromPref();
		}catch (NoClassDefFoundError er){
			//在新版本中老的sdk无效
			mSfShare = new tdxSfShare(mContext, true);
			mSfShare.getShareInfoFromPref();
		}
		// The outer container shows the UplineColor background; the inner bar has a topMargin of
		// 1, so a one-unit line of that colour shows above it.
		final RelativeLayout layout_show = new RelativeLayout(mContext);
		layout_show.setBackgroundColor(tdxColorSetV2.getInstance().GetNewsWindowColor("UplineColor"));
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		rl.topMargin = 1;

		RelativeLayout mRelativeLayoutBg = new RelativeLayout(mContext);
		int iSize = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetNewsWindowEdge("IconX"));

        // The collect button is built unless the frame config "HIDEFAVZXFOOTTOOLBAR" is non-zero;
        // the share button is always built.
        if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("HIDEFAVZXFOOTTOOLBAR", 0 )==0){
			final tdxLeftImageText collImageText = new tdxLeftImageText(mContext);
            collImageText.GetShowView().setBackgroundColor(iItem_color);
            collImageText.GetLeftImageLayoutParams().leftMargin = 0;
            collImageText.SetLeftImage("img_zx_collect");
            collImageText.SetText(tdxAppFuncs.getInstance().ConvertJT2FT("收藏"));
            collImageText.SetTextColor(iItem_txt);
            collImageText.SetTextSize(fDpi);
            collImageText.SetIconSize(iSize, iSize);
            // Clicks are ignored when mSfShare is null.
            collImageText.SetOntdxLeftImageTextListener(new tdxLeftImageText.OntdxLeftImageTextListener() {
                @Override
                public void onLeftImageTextClick(View v) {
                    if(mSfShare != null)
                        mSfShare.processClickCollect();
                }
            });

			// The listener is registered before queryCollected is called, so the result reaches it
			// and sets the icon and label to match the collected state.
			if(mSfShare != null) {
				mSfShare.setOnQueryCollectedListener(new tdxSfShare.OnQueryCollectedListener() {
					@Override
					public void result(boolean bCollected) {

						if(bCollected)
						{
							collImageText.SetLeftImage("img_zx_collect_p");
							collImageText.SetText(tdxAppFuncs.getInstance().ConvertJT2FT("取消收藏"));
						}
						else {
							collImageText.SetLeftImage("img_zx_collect");
							collImageText.SetText("收藏");
						}
					}
				});
				mSfShare.queryCollected();
			}

            RelativeLayout.LayoutParams rl1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.MATCH_PARENT);
            rl1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rl1.addRule(RelativeLayout.CENTER_VERTICAL);
            rl1.leftMargin = iEdge;
            mRelativeLayoutBg.addView(collImageText.GetShowView(),rl1);
        }

        final tdxLeftImageText shareView = new tdxLeftImageText(mContext);
        shareView.GetShowView().setBackgroundColor(iItem_color);
        shareView.GetLeftImageLayoutParams().leftMargin = 0;
        shareView.SetTextColor(iItem_txt);
        shareView.SetLeftImage("img_zx_share");
        shareView.SetText(tdxAppFuncs.getInstance().ConvertJT2FT("分享"));
        shareView.SetTextSize(fDpi);
        shareView.SetIconSize(iSize,iSize);
        shareView.SetOntdxLeftImageTextListener(new tdxLeftImageText.OntdxLeftImageTextListener() {
            @Override
            public void onLeftImageTextClick(View v) {
                if(mSfShare != null){
                    // The share popup is shown in a grid of five columns.
                    mSfShare.setGridColumNum(5);
                    mSfShare.ShowPopViewFromBottom("WebMore");
                }
            }
        });
        RelativeLayout.LayoutParams rl2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        rl2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rl2.addRule(RelativeLayout.CENTER_VERTICAL);
        rl2.rightMargin = iEdge;
        mRelativeLayoutBg.addView(shareView.GetShowView(),rl2);

		//android 5.0 阴影
		mRelativeLayoutBg.setBackgroundColor(iItem_color);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			float dpValue = 10f;
			mRelativeLayoutBg.setElevation(dpValue);
			mRelativeLayoutBg.setTranslationZ(dpValue);
		}
		// This id is the one the web view's ABOVE rule in InitView points to.
		layout_show.setId(ID_BOTTOM);
		layout_show.addView(mRelativeLayoutBg,rl);

		// The bar height is 60 scaled by GetValueByVRate, pinned to the bottom of mLayout.
		RelativeLayout.LayoutParams rl3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(60.0f));
		rl3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout_show.setVisibility(View.VISIBLE);
		//隐藏底部工具栏
		if(!TextUtils.isEmpty(mNoBottomTool) && TextUtils.equals(mNoBottomTool, "NoBottomTool"))
			layout_show.setVisibility(View.GONE);
		mLayout.addView(layout_show, rl3);
	}

    public String AddUrlParameter(String szUrl) {
        if (szUrl == null || szUrl.length() < 1)
            return "";
        int nFont = tdxAppFuncs.getInstance().GetRootView().GetXtState(9);
        if (!szUrl.contains("javascript:") && !szUrl.contains("font=")) {
            if(!szUrl.contains("?"))
                szUrl += "?font=" + nFont;
            else
                szUrl += "&font=" + nFont;
        }
        return szUrl;
    }

	@Override
	public void setBundleData(Bundle bundle) 
	{
		super.setBundleData(bundle);
		// A null or empty bundle leaves every field at its default, including the empty mLoadUrl.
		if(bundle==null || bundle.isEmpty())
			return;
		// The item key defaults to "ZXNR". mTdxBaseItemInfo may be replaced twice below: first
		// when ShareInfo is empty, then when DisableShare is 1. The last assignment wins.
		String szItem = bundle.getString("tdxItemInfo","ZXNR");

        mRedrawView = bundle.getInt("RedrawView",0);
        mHqConnectedFlag = bundle.getInt("HqConnectedRefresh",0);
        mPullMode = bundle.getInt("PullMode",0);
		mNoTopBarFlag = bundle.getInt("NoTopBarFlag",0);
		mProgressWebView = bundle.getInt("ProgressWebView",0);
		// getInt returns 0 when the key is absent, so "more" stays enabled by default.
		int nDisableZx = bundle.getInt("DisableZXMore");
		if(nDisableZx == 1){
			szItem = "Deafult";//去掉更多
		}
		if(tdxFrameCfgV3.getInstance()!=null)
			mTdxBaseItemInfo=tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(szItem);
		mBackFunc = bundle.getString("backfunc");
		mLoadUrl = bundle.getString("webpage");
		// Removes only the exact text "&color=" followed by the current skin's web colour; a
		// colour parameter with another value is kept.
		if (mLoadUrl != null) {
			mLoadUrl = mLoadUrl.replace("&color="
					+ tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo()
							.GetWebColor(), "");
		}
		String szName=bundle.getString("name");
		if (szName!=null && !szName.isEmpty())
			mPhoneTobBarTxt=szName;
		if(bundle.containsKey("name"))
		{
			mbUseZdyTitle=true;			
		}
			
		String szShareInfo=bundle.getString("ShareInfo");
		// "{}" counts as empty share info, the same as null or "", and selects the no-share item.
		if(szShareInfo==null || szShareInfo.isEmpty() || szShareInfo.equals("{}")){
			mbNullShareInfo = true;
			String szItemID = "ZXNR_NULLSHARE";
			if(nDisableZx == 1){
				szItemID = "Default";//去掉更多
			}
			if(tdxFrameCfgV3.getInstance()!=null)
				mTdxBaseItemInfo=tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(szItemID);
		}
		else{
			try {
				JSONObject jsonObject = new JSONObject(szShareInfo);

				String szTitle = jsonObject.optString("Title", "");
				String szIntroduction = jsonObject.optString("Abstract", "");
				String szImage = jsonObject.optString("ImageUrl", "");
				String szTime = jsonObject.optString("Time", "");
				String szShareUrl = jsonObject.optString("ShareUrl", "");
				String szMsgId = jsonObject.optString("MsgId", "");
				mstrXwtjTitle = szTitle;
				// The title kept for GetCientOperaInfoOtherParam is URL-decoded here using the
				// platform default charset. The regex turns a space followed by a '%' that is not
				// followed by two hex digits into "%25". Example: "up 5 %" becomes "up 5%25",
				// which decodes to "up 5%". Decode errors are caught, and the raw text is kept.
				if(!TextUtils.isEmpty(mstrXwtjTitle)){
					try{
						mstrXwtjTitle = URLDecoder.decode(mstrXwtjTitle.replaceAll(" %(?![0-9a-fA-F]{2})", "%25"));
					}catch (Exception ex){
						ex.printStackTrace();
					}
				}
				// With DisableShare set to 1, the method returns before writing preferences, and
				// InitView then skips the bottom bar.
				mDisShareFlag = jsonObject.optInt("DisableShare",0);
				if(mDisShareFlag == 1){
					//不需要分享
					if(tdxFrameCfgV3.getInstance()!=null)
						mTdxBaseItemInfo=tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("Deafult");
					return;
				}
				// The fields are decoded one after another. If one throws, the fields before it
				// stay decoded and the rest stay raw. ShareUrl is never decoded.
				try {
					szTitle = URLDecoder.decode(szTitle.replaceAll(" %(?![0-9a-fA-F]{2})", "%25"), "utf-8");
					szIntroduction = URLDecoder.decode(szIntroduction.replaceAll(" %(?![0-9a-fA-F]{2})", "%25"), "utf-8");
					szImage = URLDecoder.decode(szImage.replaceAll(" %(?![0-9a-fA-F]{2})", "%25"), "utf-8");
					szTime = URLDecoder.decode(szTime.replaceAll(" %(?![0-9a-fA-F]{2})", "%25"), "utf-8");
					szMsgId = URLDecoder.decode(szMsgId.replaceAll(" %(?![0-9a-fA-F]{2})", "%25"), "utf-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// commit writes synchronously, so the values are stored before InitView builds
				// tdxSfShare and reads share info from preferences.
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("share_url", szShareUrl);
				editor.putString("title", szTitle);
				editor.putString("summary", szIntroduction);
				editor.putString("imageurl", szImage);
				editor.putString("time", szTime);
				editor.putBoolean("share_type", false); // true is fenshu；false is zixun
				editor.putString("msgzx_msgid",szMsgId);
				editor.commit();
			}catch (JSONException er){
				er.printStackTrace();
			}
		}
	}
	
	@Override
	public int onNotify(int arg0, tdxParam arg1, long arg2) 
	{
		switch (arg0) {
		// Calls the page's tdxActivity and then its tdxRefresh, in that order.
		case 0x10007029:	
			if (mTdxWebView != null) {
				mTdxWebView.loadUrl("javascript:tdxActivity()");
				mTdxWebView.loadUrl("javascript:tdxRefresh()");
			}

		break;
		case 0x50000073:
		{
			// A first parameter of "1" selects font 1 and any other number selects 2. Text that is
			// not a number throws NumberFormatException, which is not caught here.
			if (Integer.parseInt( arg1.getParamByNo(0) ) == 1) {
				SetNetZxFont(1);
			} else {
				SetNetZxFont(2);
			}
		}
			break;

			case 0x50001088://打开分享
			{
				// The parameter is stored before the bar is built, so "NoBottomTool" hides the new
				// bar while the share popup still opens. Each call builds a new bar and a new
				// tdxSfShare.
				mNoBottomTool = arg1.getParamByNo(0);
				initBottomLayout();
				if(mSfShare != null){
					mSfShare.setGridColumNum(5);
					mSfShare.ShowPopViewFromBottom("WebMore");
				}
			}
			break;
		case 0x5000005E://请求文件
		{
			String url = arg1.getParamByNo(0);
			String wait = arg1.getParamByNo(1);
			String jsons = arg1.getParamByNo(2);
			String callBackFunc  = arg1.getParamByNo(3);

			String fileName = "";
			// The file name comes from the JSON in the third parameter. A parse failure shows a
			// toast and returns 0 without calling super.onNotify.
			tdxJsonIXComm jsonIX = new tdxJsonIXComm(jsons);
			try{
				jsonIX.GetString("filetype");
				fileName = jsonIX.GetString("filename");
			}catch (JSONException err){
				err.printStackTrace();
				ToastTs("解析文件名出错.");
				return 0;
			}
			// The array order [url, wait, fileName, callBackFunc] is what SetViewInfo reads back
			// by index, so the two must change together.
			JSONArray jsonArray = new JSONArray();
			jsonArray.put(url);
			jsonArray.put(wait);
			jsonArray.put(fileName);
			jsonArray.put(callBackFunc);
			// Every request uses flag 0 and offset 0 and asks for at most MAX_FILELEN bytes.
			ReqFile(fileName,0,0,MAX_FILELEN,jsonArray.toString());
		}
			break;
		}

		return super.onNotify(arg0, arg1, arg2);
	}

    protected void SetNetZxFont(int font)
    {
        // The page must define changeFontSize. mTdxWebView must already exist, so this is only
        // safe to call after InitView.
        String szJsFunc = "changeFontSize(" + font + ")";
        String s = "javascript:" + szJsFunc;
        mTdxWebView.loadUrl(s);

    }

    /**
     * Builds a "MPFILEREQ" request. The attachment string goes under "tdx_attach", and SetViewInfo
     * reads that same key from the reply to find the callback. A JSON error shows a toast and
     * sends nothing.
     */
    public void ReqFile(String szWzName, long nFlag, long nOffset,
            long nLength, String szCallBackFunc) {

        JSONObject json = new JSONObject();

        try {

            json.put("filename", szWzName);
            json.put("flag", nFlag);
            json.put("pos", nOffset);
            json.put("wantlen", nLength);
            json.put("tdx_attach", szCallBackFunc);

        } catch (JSONException err) {

            err.printStackTrace();
            tdxAppFuncs.getInstance().ToastTs("发送请求失败.");
            return;
        }

        mtdxSessionMgrProtocol.SendHqReq("MPFILEREQ",json.toString(), this);
    }

    @Override
    public void OnHqRec(final int result, String szHqName, final String json1, String szAttach,
            Object attachCookied) {
       
        // A result of 0 passes the reply JSON on to SetViewInfo; any other result only shows a
        // toast.
        if(result == 0 )
        {
            this.SetViewInfo("MPFILEREQ", json1);
        }else
        {
            ToastTs("返回数据出错.");
        }
    }

    /**
     * Sends a file reply to the page. It takes "buf" and "tdx_attach" from the reply, removes line
     * breaks from the buffer, reads the name, second parameter and callback from the attachment
     * array, and calls the callback.
     */
    public int SetViewInfo(String szReqTag, final String json) {
        if (szReqTag.equals("MPFILEREQ")) {
            // !MPFILEREQ 请求返回

            String szBuf = "";
            String fileBuf = "";
            String callback = "";
            
            JSONObject jsan = null;
            try {
                jsan = new JSONObject(json);
                szBuf = jsan.optString("buf");
                fileBuf = jsan.optString("tdx_attach");
            } catch (JSONException err) {
                err.printStackTrace();
            }

            // optString returns "" rather than null for a missing key, so a reply without "buf"
            // still reaches the callback with an empty string.
            if (szBuf == null) {
                return 0;
            }

            // Both the escaped text forms and real line breaks are removed. Escaped CRLF is
            // removed before escaped LF so it goes as a whole, and the buffer passes as a
            // single-line string.
            szBuf = szBuf.replace("\\r\\n", "");
            szBuf = szBuf.replace("\r\n", "");
            szBuf = szBuf.replace("\\n", "");
            szBuf = szBuf.replace("\n", "");

            
            String wzName="",type = "";
            try {
                 JSONArray jsay = new JSONArray( fileBuf );
                 // Index 1 holds the second onNotify parameter (the "wait" value), index 2 the
                 // file name and index 3 the callback name.
                 type = jsay.getString(1);
                 wzName = jsay.getString(2);
                 callback = jsay.getString(3);
                
            } catch (JSONException err) {
                err.printStackTrace();
                ToastTs("解析返回数据出错.");
                type = "";
                wzName = "";
            }
            String szJsFunc1 = callback;
           
            // Example: callback "onFile", name "a.txt", second value "1" and buffer "abc" give
            // javascript:onFile("a.txt","1",0,"abc"). JSONObject.quote escapes quotes and
            // backslashes, so each value stays a string literal.
            String js1 = "javascript:" + szJsFunc1 + "(" + JSONObject.quote(wzName) + "," + JSONObject.quote(type) + "," + "0" + "," + JSONObject.quote(szBuf) + ")";
            mTdxWebView.loadUrl(js1);
        }
        return 0;
    }

    @Override
    public int JsTpAns(final int nFlag, final String type, final int nRmax, final String ans, final String szTpInfo,final String szJsFunc)
    {
        // Returns 0 without touching the page when no function name is given or the info is null.
        if(szJsFunc == null || szJsFunc.length() == 0 || szTpInfo == null)
        {
            return 0;
        }
        // CRLF becomes "<br />" so the page can show line breaks as HTML. Example: "a\r\nb" gives
        // "a<br />b", passed as the fourth argument after type, ans and nRmax.
        String szCode = szTpInfo.replace("\r\n", "<br />");
        String szEvalFunc = "javascript:" + szJsFunc + "(" + JSONObject.quote(type) + "," + JSONObject.quote(ans) + "," + nRmax + "," + JSONObject.quote(szCode) + ")";

        this.mTdxWebView.loadUrl(szEvalFunc);

        return 0;
    }

	@Override
	public void tdxActivity()
	{
		// The no-argument form always passes true for animation.
		tdxActivity(true);
	}
	@Override
	public void tdxActivity(boolean bAniv)
	{
		super.tdxActivity(bAniv);
		if(mTdxWebView != null)
			mTdxWebView.loadUrl("javascript:tdxActivity()");
		if(mNoTopBarFlag==1){
			// With NoTopBarFlag, the top bar height is set to 0 on every activation, not only the
			// first.
			tdxAppFuncs.getInstance().GetUILayoutManage().SetTopBarHeight(0);//隐藏tb
		}
		if(mNoTopBarFlag == 1 && tdxAppFuncs.getInstance().getIsTranslucentStatus()==1){
			TdxFunctionUtil.setStatusBarState(mContext,0);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// When a back function is set, the key is always consumed. If the frame config
		// "WEBVIEWUSEZDYBACKV2" is 0 or the API is below 19, the function is called without
		// checking. Otherwise evaluateJavascript first checks "typeof window.<name>": if the
		// result contains "function" it is called; if not, the web view goes back in history, or a
		// message goes to the app handler when there is no history.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(mBackFunc != null && !mBackFunc.isEmpty()
					&& mTdxWebView != null)
			{
				int nUseZdyBack = tdxAppFuncs.getInstance().GetQsCfgIntFrame("WEBVIEWUSEZDYBACKV2", 0);
				final String szJsFunc = "javascript:" +mBackFunc+"()";
				String checkJsFunctionStr = String.format("javascript:typeof window.%s" ,mBackFunc );

				if( nUseZdyBack==0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
				{
					mTdxWebView.loadUrl(szJsFunc);
				}
				else{
					mTdxWebView.GetWebView().evaluateJavascript(checkJsFunctionStr, new ValueCallback<String>() {
						@Override
						public void onReceiveValue(String type) {
							if(type != null && type.contains("function")){
								mTdxWebView.loadUrl(szJsFunc);
							}else{
								WebView wv = mTdxWebView.GetWebView();
								if(wv!= null  && wv.canGoBack()) {
									wv.goBack();
								}else{
									Message tmpMsg = new Message();
									tmpMsg.what = 0x50000014;
									tmpMsg.arg1 = 1;
									tdxAppFuncs.getInstance().GetHandler().sendMessage(tmpMsg);
								}
							}
						}
					});
				}

				return true;
			}else if(mTdxBaseItemInfo != null && mTdxBaseItemInfo.mstrTool.contains("Close")){
				//功能列表更多中 网页添加关闭功能
				if (event != null && mTdxWebView != null) {
					WebView wv = mTdxWebView.GetWebView();
					if (wv != null && wv.canGoBack()) {
						wv.goBack();
						return true;
					}
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onHqRefresh() 
	{
		super.onHqRefresh();
		// Reloads on a connection refresh only while the bundle "HqConnectedRefresh" is below 1.
		if(mTdxWebView != null && mHqConnectedFlag<1)
			mTdxWebView.Refresh();
	}

	private RelativeLayout mLayout;
	private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = null;
	/**
	 * Starts at 0, so the first layout pass always differs from it and sets a height.
	 */
	private int usableHeightPrevious = 0;
	private int mRedrawView = 0;
	private int mHqConnectedFlag = 0;
	private int mPullMode = 0;
	private int mNoTopBarFlag = 0;
	private int mProgressWebView = 0;
	private int mProgressWebViewColor=-0x10000;
	private String mstrXwtjTitle = "";
	private tdxSfShare mSfShare;//分享、收藏
	private int mDisShareFlag; // 1 不需要分享标志
	private SharedPreferences sp;
	/**
	 * True when ShareInfo was empty or "{}"; InitView then skips the bottom bar.
	 */
	private boolean mbNullShareInfo;
	/**
	 * Stays null until onNotify sets it, so the bar built from InitView is visible.
	 */
	private String mNoBottomTool;
	@Override
	protected int onCallBackMsgNotify(JSONObject arg1) {
		// "WebZdyBtnClick" calls the page function named in PARAM0 with no arguments.
		// "SetWebBackFunc" replaces mBackFunc; a missing PARAM0 gives "", which turns the
		// JavaScript back path off. A missing MSGTYPE throws JSONException, which is caught, and
		// the base class is called in every case.
		try {
			String szMsg = arg1.getString("MSGTYPE");
			if(szMsg.equalsIgnoreCase("WebZdyBtnClick")) {
				String szJsFunc = arg1.getString("PARAM0");

				if(szJsFunc == null || szJsFunc.isEmpty())
					return super.onCallBackMsgNotify(arg1);
				if(mTdxWebView != null){
					String s = "javascript:" + szJsFunc + "()";
					mTdxWebView.loadUrl(s);
				}
			}
			else if(szMsg.equalsIgnoreCase("SetWebBackFunc")){
				mBackFunc = arg1.optString("PARAM0");
			}
		} catch (JSONException err) {
			err.printStackTrace();
		}
		return super.onCallBackMsgNotify(arg1);
	}
	@Override
	protected String GetCientOperaInfoParam(){
		String szParam="";
		if(mTdxWebView != null) {
			String szUrl = mTdxWebView.getUrl();
			// Before the web view reports a URL, the loaded URL is used, and then "".
			if(szUrl == null)
				szUrl = mLoadUrl;
			if(szUrl == null)
				szUrl = "";
			szParam = tdxAppFuncs.getInstance().getUrlValueByNameEx(szUrl,"clickindex");
			if(szParam == null || szParam.isEmpty()){
				szParam = tdxAppFuncs.getInstance().getUrlValueByNameEx(szUrl,"id");
			}
			if(szParam == null || szParam.isEmpty()){
				String[] szArray = szUrl.split("\\?");
				String szPath = szArray[0];
				if(szPath!=null && !szPath.isEmpty())
				{
					if(szPath.startsWith("http"))
					{
						return szPath;
					}
					else
					{
						szPath = szPath.replace(mAppCoreInterface.GetUserDataPath()+"webApp/app/", "");
						if(szPath.startsWith("file://"))
							szParam=szPath.replaceFirst("file://", "");
					}
				}
			}
		}
		else
		{
			return super.GetCientOperaInfoParam();
		}
		return szParam;
	}

	@Override
	protected String GetCientOperaInfoOtherParam(){
		String szFile = "";
		if(mTdxWebView != null){
			String szUrl = mTdxWebView.getUrl();
			if(szUrl == null){
				szUrl = mLoadUrl;
			}
			if(szUrl == null){
				szUrl = "";
			}

			szFile = szUrl.replace(tdxAppFuncs.getInstance().GetUserDataPath() + "webApp/app/","");
			if(szFile.startsWith("file://"))
				szFile = szFile.replaceFirst("file://","");
		}else
			return super.GetCientOperaInfoOtherParam();
		JSONObject jsonPostData = new JSONObject();
		try {
			jsonPostData.put("file", szFile);
			if(!TextUtils.isEmpty(mstrXwtjTitle)){
				jsonPostData.put("title",mstrXwtjTitle);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonPostData.toString();
    }
}
