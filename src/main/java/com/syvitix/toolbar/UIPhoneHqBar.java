/*
 * Builds the phone quote screen's top bar, with an image button on the left, a caption to its
 * right, and buy and sell buttons on the right. The constructor creates every child view, wires
 * its click handling and assigns RelativeLayout parameters, and InitView later places them into a
 * new RelativeLayout. The mZxgBtn icon and the bAddZxg flag are kept in step. When the flag is
 * true, a click sends the CTRL_TYPE_TOPZXG "ZXG" command to the root view at once. When it is
 * false, a click opens a confirmation dialog, and the same command is sent only when onNotify sees
 * that dialog's reply.
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxImageButton;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.AndroidCore.baseContrlView;

//手机上的行情顶部栏
public class UIPhoneHqBar extends UITopBar{
	/**
	 * Dialog id handed to OpenDialog and compared in onNotify to recognise the reply; it shares
	 * the value 1 with TOOLBAR_BUY but lives in a separate number space.
	 */
	protected final static int TOOLBAR_OPZXGDLG = 1;
	
	/**
	 * View ids for the children; RelativeLayout rules refer to siblings by these values, so the
	 * four must stay distinct.
	 */
	private final static int TOOLBAR_BUY = 1;
	private final static int TOOLBAR_TEXT = 2;
	private final static int TOOLBAR_SELL = 3;
	private final static int TOOLBAR_ZXGBTN = 4;
	/**
	 * Widths in base units, multiplied by GetHRate when the layout parameters are built; with a
	 * rate of 1.5, buttons become 150 px and the caption 255 px.
	 */
	private static int TOOLBAR_BTN_WIDTH = 100; //按钮宽度
	private static int TOOLBAR_TEXT_WIDTH = 170; //文字宽度
	
	protected tdxTextView mTextView = null;
	protected tdxImageButton mZxgBtn = null;
	
	protected tdxButton mBuyBtn = null;
	protected tdxButton mSellBtn = null;
	
	protected RelativeLayout.LayoutParams LP_BUY = null;
	protected RelativeLayout.LayoutParams LP_TEXT = null;
	protected RelativeLayout.LayoutParams LP_SELL = null;
	protected RelativeLayout.LayoutParams LP_ZXGBTN = null;
	
	/**
	 * True means the next click on mZxgBtn sends the command immediately; false means a click asks
	 * for confirmation first.
	 */
	protected boolean bAddZxg = true;
	
	public UIPhoneHqBar(Context context,Handler handler){
		super(context, handler);
		
		//是否加自选
		bAddZxg = tdxAppFuncs.getInstance().GetRootView().IsAddZxg();
		//自选加
		mZxgBtn = new tdxImageButton(context);
		mZxgBtn.setId(TOOLBAR_ZXGBTN);
		mZxgBtn.getBackground().setAlpha(0);
		if(bAddZxg)
			mZxgBtn.SetResName("btn_spin_up", "btn_spin_up_p");
		else
			mZxgBtn.SetResName("btn_spin_down", "btn_spin_down_p");

		mZxgBtn.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v)
            {
            	// The flag and icon are flipped together so the next click takes the other path.
            	if(bAddZxg){
            		bAddZxg = false;
                	//发送加入自选命令
        			tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(baseContrlView.CTRLDef.CTRL_TYPE_TOPZXG, "ZXG");
                	mZxgBtn.SetResName("btn_spin_down", "btn_spin_down_p");
            	}
            	else{
            		// Nothing changes here; the command and the icon update wait for onNotify to
            		// see this dialog id.
            		OpenDialog(TOOLBAR_OPZXGDLG, "提示", "确定删除自选股？", "确定", "取消",null);
            	}
            }
         });
		
		//买入
		double dTextSize = tdxAppFuncs.getInstance().GetNormalSize()*1.2;
		mBuyBtn = new tdxButton(context);
		mBuyBtn.setId(TOOLBAR_BUY);
		mBuyBtn.setText(tdxAppFuncs.getInstance().ConvertJT2FT("买入"));
		mBuyBtn.setTextSize((int)dTextSize);
		mBuyBtn.setTextColor(tdxColorSetV2.getInstance().GetBottomBarColor("TxtColor"));
		mBuyBtn.getBackground().setAlpha(0);
		mBuyBtn.SetResName("textbutton", "textbutton_p");
		mBuyBtn.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v)
            {
            	tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(baseContrlView.CTRLDef.CTRL_TYPE_DOTRADE, "0");
            }
         });
		
		//卖出
		mSellBtn = new tdxButton(context);
		mSellBtn.setId(TOOLBAR_SELL);
		mSellBtn.setText(tdxAppFuncs.getInstance().ConvertJT2FT("卖出"));
		mSellBtn.setTextSize((int)dTextSize);
		mSellBtn.setTextColor(tdxColorSetV2.getInstance().GetBottomBarColor("TxtColor"));
		mSellBtn.getBackground().setAlpha(0);
		mSellBtn.SetResName("textbutton", "textbutton_p");
		mSellBtn.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v)
            {
            	tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(baseContrlView.CTRLDef.CTRL_TYPE_DOTRADE, "1");
            }
         });		
		//中间文字
		mTextView = new tdxTextView(context,1);
		mTextView.setId(TOOLBAR_TEXT);
		
		// Truncated twice, so with a normal size of 20 the buttons get (int)24.0 = 24 and the
		// caption gets (int)(24*1.15) = 27.
		mTextView.setTextSize((int)((int)dTextSize*1.15));
		mTextView.setTextColor(tdxColorSetV2.getInstance().GetBottomBarColor("TxtColor"));
		mTextView.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		mTextView.setText(tdxAppFuncs.getInstance().GetRootView().GetTopBarInfo());
		// Both paddings are truncated after scaling, so a rate of 1.5 gives 7 px top padding and
		// 15 px horizontal padding.
		int toppadding = (int)(5*tdxAppFuncs.getInstance().GetHRate());
		int Horpadding = (int)(10*tdxAppFuncs.getInstance().GetHRate());
		LP_ZXGBTN = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
		// -1 is RelativeLayout.TRUE, which turns the alignment rule on.
		LP_ZXGBTN.addRule(RelativeLayout.ALIGN_PARENT_LEFT,-1); 
		LP_ZXGBTN.setMargins(0, toppadding, 0, 0);	
		
		LP_TEXT = new RelativeLayout.LayoutParams((int)(TOOLBAR_TEXT_WIDTH*tdxAppFuncs.getInstance().GetHRate()),LayoutParams.MATCH_PARENT);
		LP_TEXT.addRule(RelativeLayout.RIGHT_OF,mZxgBtn.getId());
		
		LP_BUY = new RelativeLayout.LayoutParams((int)(TOOLBAR_BTN_WIDTH*tdxAppFuncs.getInstance().GetHRate()),LayoutParams.MATCH_PARENT);
		// addRule stores the id value at call time, so mSellBtn.setId must already have run; buy
		// sits left of sell, which is pinned to the right edge.
		LP_BUY.addRule(RelativeLayout.LEFT_OF,mSellBtn.getId());
		LP_BUY.setMargins(0, toppadding, Horpadding, toppadding);
		
		LP_SELL = new RelativeLayout.LayoutParams((int)(TOOLBAR_BTN_WIDTH*tdxAppFuncs.getInstance().GetHRate()),LayoutParams.MATCH_PARENT);
		LP_SELL.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
		LP_SELL.setMargins(0, toppadding, Horpadding, toppadding);		
		
		mZxgBtn.setLayoutParams(LP_ZXGBTN);
		mTextView.setLayoutParams(LP_TEXT);
		mBuyBtn.setLayoutParams(LP_BUY);
		mSellBtn.setLayoutParams(LP_SELL);	
	}
	
	@Override
	public View InitView(Handler mHandler,Context context)
	{
		super.InitView(mHandler, context);
		this.mHandler = mHandler;
		mlayout = new RelativeLayout(context);
		//背景色
		int color = tdxColorSetV2.getInstance().GetBottomBarColor("BackColor");

		mlayout.setBackgroundColor(color);
		
		this.SetShowView(mlayout);
		mlayout.addView(mZxgBtn);
		mlayout.addView(mTextView); 
		// Buy and sell are added only when GetXtState(4) returns 0; otherwise their layout
		// parameters are built but never used.
		if(tdxAppFuncs.getInstance().GetRootView().GetXtState(4) == 0)
		{
			mlayout.addView(mBuyBtn);
			mlayout.addView(mSellBtn);
		}
		
		return mlayout;
		
	}
	
	@Override
	public int onNotify(int NotifyType,tdxParam param,long lparam)
	{
		// Acts only on this notify type with exactly two parameters, the first of type 0 and equal
		// to this bar's dialog id; every other notification falls through untouched.
		if (NotifyType == 0x50000011) {
			if (param.getParamNum() == 2) {
				if (param.getParamTypeByNo(0) == 0) {
					if (Integer.parseInt(param.getParamByNo(0)) == TOOLBAR_OPZXGDLG) {
						//发送删除自选股命令
		            	tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(baseContrlView.CTRLDef.CTRL_TYPE_TOPZXG, "ZXG");
		            	// Mirrors the click handler, so the flag and the icon toggle after the
		            	// command is sent.
		            	if(bAddZxg){
		            		bAddZxg = false;
		                	mZxgBtn.SetResName("btn_spin_down", "btn_spin_down_p");
		            	}
		            	else{
		            		bAddZxg = true;
		            		mZxgBtn.SetResName("btn_spin_up", "btn_spin_up_p");
		            	}
					}
				}

			}
		}

		// Forwarded in every case, including the one handled above, so the base class still sees
		// the notification.
		return super.onNotify(NotifyType, param, lparam);
	}
}
