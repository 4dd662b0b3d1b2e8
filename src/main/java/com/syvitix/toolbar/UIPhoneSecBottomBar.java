/*
 * Builds the phone quote screen's popup bottom menu, a horizontal LinearLayout of image buttons
 * whose selection depends on the current view. The constructor creates thirteen buttons that all
 * share one LayoutParams object and route their clicks through onClickBtn. InitView creates the
 * layout and calls SetIconBtn, which clears it and adds four or five buttons according to the
 * current view's mViewType. onClickBtn maps the button id either to a Message sent on mHandler or
 * to a notification sent directly to the root view. It then asks the owning UIPhoneBottomBar to
 * close the popup.
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxImageButton;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

//# 手机上的行情功能菜单栏
public class UIPhoneSecBottomBar extends UIViewBase{
	/**
	 * Button view ids, also used as the case labels in onClickBtn, so each value must stay unique.
	 */
	private static final int UIPHONESECBOTTOMBAR_ZJLL = 1; //资金流向
	private static final int UIPHONESECBOTTOMBAR_ZHPM = 2; //综合排名
	private static final int UIPHONESECBOTTOMBAR_QH = 3; //切换
	private static final int UIPHONESECBOTTOMBAR_GRSZ = 4; //个人设置
	private static final int UIPHONESECBOTTOMBAR_DPZS = 5; //大盘指数
	
	private static final int UIPHONESECBOTTOMBAR_FXT = 6; //分析图
	private static final int UIPHONESECBOTTOMBAR_FST = 7; //分时图
	private static final int UIPHONESECBOTTOMBAR_XXBJ = 8; //信息报价
	private static final int UIPHONESECBOTTOMBAR_CJMX = 9; //成交明细
	private static final int UIPHONESECBOTTOMBAR_F10 = 10; //F10

	private static final int UIPHONESECBOTTOMBAR_ZQ = 16; //资全
	private static final int UIPHONESECBOTTOMBAR_LSFST = 17; //历史分时图
	private static final int UIPHONESECBOTTOMBAR_ZB = 18; //指标

	
	private final static int ICON_WIDTH = 75;
	
	protected tdxImageButton mISBTN_ZJLL = null; //资金流向
	protected tdxImageButton mISBTN_ZHPM = null; //综合排名
	protected tdxImageButton mISBTN_QH = null; //切换
	protected tdxImageButton mISBTN_GRSZ = null; //个人设置,
	protected tdxImageButton mISBTN_DPZS = null; //大盘指数,
	
	protected tdxImageButton mISBTN_FXT = null; //分析图
	protected tdxImageButton mISBTN_FST = null; //分时图
	protected tdxImageButton mISBTN_XXBJ = null; //信息报价
	protected tdxImageButton mISBTN_CJMX = null; //成交明细,
	protected tdxImageButton mISBTN_F10 = null; //F10

	protected tdxImageButton mISBTN_ZQ = null; //资全
	protected tdxImageButton mISBTN_LSFST = null; //历史分时图,
	protected tdxImageButton mISBTN_ZB = null; //指标


	/**
	 * Every button holds this same object, so changing its width in SetIconBtn resizes all of them
	 * at once.
	 */
	protected LinearLayout.LayoutParams LP_IBTN = null;
	
	/**
	 * Supplied through SetBottombarView; onClickBtn calls ClosePupoView on it after every click,
	 * so it must be set before any button can be pressed.
	 */
	protected UIPhoneBottomBar mBottomBar = null;
	
	protected LinearLayout mLayout = null;
	
	
	public UIPhoneSecBottomBar(Context context){
		super(context);
		// Starting width is a quarter of the screen; SetIconBtn recomputes it each time it runs.
		LP_IBTN = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()/4, LayoutParams.MATCH_PARENT);
		
		//资金流向
		mISBTN_ZJLL = new tdxImageButton(context);
		mISBTN_ZJLL.SetResName("icon_secmenu_zjll", "icon_secmenu_zjll");
		mISBTN_ZJLL.setId(UIPHONESECBOTTOMBAR_ZJLL);
		// Makes the stock background drawable fully transparent.
		mISBTN_ZJLL.getBackground().setAlpha(0);
		mISBTN_ZJLL.setLayoutParams(LP_IBTN);
		// Every listener delegates to onClickBtn, which chooses the action from v.getId().
		mISBTN_ZJLL.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v)
            {
            	onClickBtn(v);
            }
         });
		
		//综合排名
		mISBTN_ZHPM = new tdxImageButton(context);
		mISBTN_ZHPM.SetResName("icon_secmenu_zhpm", "icon_secmenu_zhpm");
		mISBTN_ZHPM.setId(UIPHONESECBOTTOMBAR_ZHPM);
		mISBTN_ZHPM.getBackground().setAlpha(0);
		mISBTN_ZHPM.setLayoutParams(LP_IBTN);
		mISBTN_ZHPM.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v)
            {
            	onClickBtn(v);
            }
         });
		
		//切换
		mISBTN_QH = new tdxImageButton(context);
		mISBTN_QH.SetResName("icon_secmenu_qh", "icon_secmenu_qh");
		mISBTN_QH.setId(UIPHONESECBOTTOMBAR_QH);
		mISBTN_QH.getBackground().setAlpha(0);
		mISBTN_QH.setLayoutParams(LP_IBTN);
		mISBTN_QH.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v)
            {
            	onClickBtn(v);
            }
         });		
		
		//个人设置
		mISBTN_GRSZ = new tdxImageButton(context);
		mISBTN_GRSZ.SetResName("icon_secmenu_grsz", "icon_secmenu_grsz");
		mISBTN_GRSZ.setId(UIPHONESECBOTTOMBAR_GRSZ);
		mISBTN_GRSZ.getBackground().setAlpha(0);
		mISBTN_GRSZ.setLayoutParams(LP_IBTN);
		mISBTN_GRSZ.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v)
            {
            	onClickBtn(v);
            }
         });		
		
		//大盘指数
		mISBTN_DPZS = new tdxImageButton(context);
		mISBTN_DPZS.SetResName("icon_secmenu_dpzs", "icon_secmenu_dpzs");
		mISBTN_DPZS.setId(UIPHONESECBOTTOMBAR_DPZS);
		mISBTN_DPZS.getBackground().setAlpha(0);
		mISBTN_DPZS.setLayoutParams(LP_IBTN);
		mISBTN_DPZS.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v)
            {
            	onClickBtn(v);
            }
         });		
		
		//分析图
		mISBTN_FXT = new tdxImageButton(context);
		mISBTN_FXT.SetResName("icon_secmenu_k", "icon_secmenu_k");
		mISBTN_FXT.setId(UIPHONESECBOTTOMBAR_FXT);
		mISBTN_FXT.getBackground().setAlpha(0);
		mISBTN_FXT.setLayoutParams(LP_IBTN);
		mISBTN_FXT.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v)
            {
            	onClickBtn(v);
            }
         });
		
		//分时图
		mISBTN_FST = new tdxImageButton(context);
		mISBTN_FST.SetResName("icon_secmenu_zst", "icon_secmenu_zst");
		mISBTN_FST.setId(UIPHONESECBOTTOMBAR_FST);
		mISBTN_FST.getBackground().setAlpha(0);
		mISBTN_FST.setLayoutParams(LP_IBTN);
		mISBTN_FST.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v)
            {
            	onClickBtn(v);
            }
         });
		
		//信息报价
		mISBTN_XXBJ = new tdxImageButton(context);
		mISBTN_XXBJ.SetResName("icon_secmenu_bj", "icon_secmenu_bj");
		mISBTN_XXBJ.setId(UIPHONESECBOTTOMBAR_XXBJ);
		mISBTN_XXBJ.getBackground().setAlpha(0);
		mISBTN_XXBJ.setLayoutParams(LP_IBTN);
		mISBTN_XXBJ.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v)
            {
            	onClickBtn(v);
            }
         });
		
		//成交明细
		mISBTN_CJMX = new tdxImageButton(context);
		mISBTN_CJMX.SetResName("icon_secmenu_ticks", "icon_secmenu_ticks");
		mISBTN_CJMX.setId(UIPHONESECBOTTOMBAR_CJMX);
		mISBTN_CJMX.getBackground().setAlpha(0);
		mISBTN_CJMX.setLayoutParams(LP_IBTN);
		mISBTN_CJMX.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v)
            {
            	onClickBtn(v);
            }
         });		
		
		//F10
		mISBTN_F10 = new tdxImageButton(context);
		mISBTN_F10.SetResName("icon_secmenu_f10", "icon_secmenu_f10");
		mISBTN_F10.setId(UIPHONESECBOTTOMBAR_F10);
		mISBTN_F10.getBackground().setAlpha(0);
		mISBTN_F10.setLayoutParams(LP_IBTN);
		mISBTN_F10.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v)
            {
            	onClickBtn(v);
            }
         });	
	
		//资全
		mISBTN_ZQ = new tdxImageButton(context);
		mISBTN_ZQ.SetResName("icon_secmenu_zq", "icon_secmenu_zq");
		mISBTN_ZQ.setId(UIPHONESECBOTTOMBAR_ZQ);
		mISBTN_ZQ.getBackground().setAlpha(0);
		mISBTN_ZQ.setLayoutParams(LP_IBTN);
		mISBTN_ZQ.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v)
            {
            	onClickBtn(v);
            }
         });

		//历史分时图
		mISBTN_LSFST = new tdxImageButton(context);
		mISBTN_LSFST.SetResName("icon_secmenu_lsfst", "icon_secmenu_lsfst");
		mISBTN_LSFST.setId(UIPHONESECBOTTOMBAR_LSFST);
		mISBTN_LSFST.getBackground().setAlpha(0);
		mISBTN_LSFST.setLayoutParams(LP_IBTN);
		mISBTN_LSFST.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v)
            {
            	onClickBtn(v);
            }
         });

		//指标
		mISBTN_ZB = new tdxImageButton(context);
		mISBTN_ZB.SetResName("icon_secmenu_zb", "icon_secmenu_zb");
		mISBTN_ZB.setId(UIPHONESECBOTTOMBAR_ZB);
		mISBTN_ZB.getBackground().setAlpha(0);
		mISBTN_ZB.setLayoutParams(LP_IBTN);
		mISBTN_ZB.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v)
            {
            	onClickBtn(v);
            }
         });
	}
	@Override
	public View InitView(Handler mHandler,Context context)
	{
		super.InitView(mHandler, context);
		
		// mLayout exists only after this point, and SetIconBtn dereferences it, so SetIconBtn must
		// not run before InitView.
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLayout.setGravity(Gravity.CENTER);
		mLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_secmenu"));
		
		// The layout is registered as the shown view before it is filled; SetIconBtn then adds the
		// children.
		this.SetShowView(mLayout);
		
		//根据不同的功能菜单设置不同的工具按钮
		SetIconBtn();

		return mLayout;
	}
	
	public void SetBottombarView(UIPhoneBottomBar mbar){
		mBottomBar = mbar;
	}
	//根据不同的功能菜单设置不同的工具按钮
	protected void SetIconBtn()
	{
		// Reset to a quarter first so that a narrower width left over from the five-button case
		// does not persist into a four-button view.
		LP_IBTN.width = tdxAppFuncs.getInstance().GetWidth()/4;
		// Clearing first lets this method run repeatedly without adding the same child twice.
		mLayout.removeAllViews();
		// The button set follows the view that is current at the moment of the call.
		switch ((tdxAppFuncs.getInstance().GetViewManage().GetCurView()).mViewType) {
			case UIViewDef.UIVIEW_VIEW_HQFST:
				mLayout.addView(mISBTN_FXT);
				mLayout.addView(mISBTN_XXBJ);
				mLayout.addView(mISBTN_CJMX);
				mLayout.addView(mISBTN_F10);
				break;
			case UIViewDef.UIVIEW_VIEW_HQFXT:
				// Five buttons share the width here; on a 1080 px screen each button is 216 px
				// instead of 270.
				LP_IBTN.width = tdxAppFuncs.getInstance().GetWidth()/5;
				mLayout.addView(mISBTN_FST);
				mLayout.addView(mISBTN_XXBJ);
				mLayout.addView(mISBTN_F10);
				mLayout.addView(mISBTN_ZQ);
				mLayout.addView(mISBTN_ZB);
				break;
			case UIViewDef.UIVIEW_VIEW_XXPK:
				mLayout.addView(mISBTN_FST);
				mLayout.addView(mISBTN_FXT);
				mLayout.addView(mISBTN_CJMX);
				mLayout.addView(mISBTN_F10);
				break;
			// The homepage and any unlisted view type both get the same four buttons.
			case UIViewDef.UIVIEW_VIEW_HOMEPAGE:
			default:
				mLayout.addView(mISBTN_ZJLL);
				mLayout.addView(mISBTN_ZHPM);
				mLayout.addView(mISBTN_DPZS);
				mLayout.addView(mISBTN_GRSZ);
				break;
		}
	}
	
	protected void onClickBtn(View v){
		Message msg = new Message();
		switch (v.getId()) {
		case UIPHONESECBOTTOMBAR_FXT: //分析图
			// Every view-switch case uses this same what value; arg1 carries the target view type,
			// and arg2 is 1 for the chart and quote views, 2 for ticks and F10, and 4 for the
			// homepage group.
			msg.what = (0x50000000+0x1);
			msg.arg1 = UIViewDef.UIVIEW_VIEW_HQFXT; 
			msg.arg2 = 1; 
			mHandler.sendMessage(msg);
			break;
		case UIPHONESECBOTTOMBAR_FST: //分时图
			msg.what = (0x50000000+0x1);
			msg.arg1 = UIViewDef.UIVIEW_VIEW_HQFST; 
			msg.arg2 = 1; 
			mHandler.sendMessage(msg);
			break;
		case UIPHONESECBOTTOMBAR_XXBJ: //信息报价
			msg.what = (0x50000000+0x1);
			msg.arg1 = UIViewDef.UIVIEW_VIEW_XXPK; 
			msg.arg2 = 1; 
			mHandler.sendMessage(msg);
			break;
		case UIPHONESECBOTTOMBAR_CJMX: //成交明细
			msg.what = (0x50000000+0x1);
			msg.arg1 = UIViewDef.UIVIEW_VIEW_FULLTICK; 
			msg.arg2 = 2; 
			mHandler.sendMessage(msg);
			break;
		case UIPHONESECBOTTOMBAR_F10: //F10
			msg.what = (0x50000000+0x1);
			msg.arg1 = UIViewDef.UIVIEW_VIEW_F10; 
			msg.arg2 = 2; 
			mHandler.sendMessage(msg);
			break;
		case UIPHONESECBOTTOMBAR_ZJLL: //资金流向
			msg.what = (0x50000000+0x1);
			msg.arg1 = UIViewDef.UIVIEW_VIEW_ZJLL;
			msg.arg2 = 4; 
			mHandler.sendMessage(msg);
			break;
		case UIPHONESECBOTTOMBAR_ZHPM: //综合排名
			msg.what = (0x50000000+0x1);
			msg.arg1 = UIViewDef.UIVIEW_VIEW_ZHPM;
			msg.arg2 = 4; 
			mHandler.sendMessage(msg);
			break;
		case UIPHONESECBOTTOMBAR_DPZS: //大盘指数
			msg.what = (0x50000000+0x1);
			msg.arg1 = UIViewDef.UIVIEW_VIEW_DPZS;
			msg.arg2 = 4; 
			mHandler.sendMessage(msg);
			break;
		case UIPHONESECBOTTOMBAR_GRSZ: //个人设置
			msg.what = (0x50000000+0x1);
			msg.arg1 = UIViewDef.UIVIEW_VIEW_SETSYS;
			msg.arg2 = 4; 
			mHandler.sendMessage(msg);
			break;
		case UIPHONESECBOTTOMBAR_ZQ: //更多资全
		{
			// Unlike the cases above, this case bypasses mHandler and calls the root view's
			// onNotify directly with a two-entry parameter; only the first string differs between
			// this case and the one below.
			tdxParam parm = new tdxParam();
			parm.setTdxParam(0, 0, "4102");
			parm.setTdxParam(1, 0, "0");
			tdxAppFuncs.getInstance().GetRootView().onNotify(0x10007005, parm, 0);
		}
		break;

		case UIPHONESECBOTTOMBAR_ZB: //指标公式
		{
			tdxParam parm = new tdxParam();
			parm.setTdxParam(0, 0, "4103");
			parm.setTdxParam(1, 0, "0");
			tdxAppFuncs.getInstance().GetRootView().onNotify(0x10007005, parm, 0);
		}
			break;
		}
		// Runs after the switch for every id, including ids with no case, so any click closes the
		// popup.
		mBottomBar.ClosePupoView();
	}
}
