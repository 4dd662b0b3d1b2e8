/*
 * Builds a phone-style top bar: a RelativeLayout with a title in the centre, optional buttons
 * chained from the left edge and the right edge, and a popup that drops below the bar. The
 * constructor scales sizes through initCtrlSize, creates every control and attaches one shared
 * LayoutParams object to each. SetTopBarType and SetGridheaderType later show or hide controls by
 * changing those objects' widths in place, where zero means hidden. Clicks post Messages to
 * mHandler or notify the root view. InitView must run before onNotify can show the popup, because
 * the popup is anchored to mlayout.
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxGridHeader;
import com.syvitix.javaControl.tdxImageButton;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;
import com.syvitix.AndroidCore.RootView;

public class UIPhoneTopBar extends UITopBar
{
	/***************************** 控件编号 ***********************************************/
	public static final int TOOLBAR_ZDYBTN1 = 11; //自定义按钮1
	public static final int TOOLBAR_ZDYBTN2 = 12; //自定义按钮2
	public static final int TOOLBAR_CANCEL = 13;  //取消
	public static final String KEY_TOPBARTXT = "topbartxt"; //传递数据用的键
	
	private static final int TOOLBAR_ICON = 1;	//LOGO
	private static final int TOOLBAR_TEXT = 2; //主题
	private static final int TOOLBAR_FINDBTN = 3; //查找选功能
	private static final int TOOLBAR_BACKBTN = 4;//返回功能
	private static final int TOOLBAR_ZXGBTN  = 5;//自选股按钮
	private static final int TOOLBAR_MSGBTN = 6; //消息按钮
	private static final int TOOLBAR_JYCXFRESHBTN = 8;//交易查询刷新按钮
	private static final int TOOLBAR_FONTSIZEBTN = 9;//字体切换按钮
	private static final int TOOLBAR_IMGCLICK = 10; //点击事件图片
 
	/***************************** ctrl 大小定义 ********************************************/
	private int TOOLBAR_ICON_WIDTH = 100;
	private int TOOLBAR_TEXT_WIDTH = 125;
	private int TOOLBAR_BTN_WIDTH = 57;
	private int TOOLBAR_MIDBTN_WIDTH= 40;
	private int TOOLBAR_ZDYBTN_WIDTH = 50; //自定义按钮
	private int TOOLBAR_IMG_WIDTH = 0;
	private int TOOLBAR_BTNFONTSIZE_WIDTH = 85;
	/**
	 * Both margins stay 0 until initCtrlSize sets them. SetTopBarType applies them only beside
	 * buttons whose width is nonzero.
	 */
	private int MARGIN_RIGHT = 0;
	private int MARGIN_LEFT = 0;

	/******************************* 功能控件 ************************************************/
	protected tdxButton  	       mLogo = null    ;
	protected tdxGridHeader        mTextView  = null ;
	protected tdxImageButton       mImageFind = null ;
	protected tdxImageButton       mBackBtn  = null; //返回按钮
    protected tdxTextView          mZdyBtn1 = null; //自定义按钮1
    protected tdxTextView          mZdyBtn2 = null; //自定义按钮2
	protected tdxImageButton       mMsgBtn  = null; //消息按钮
	protected tdxImageButton 	   mJycxFreshBtn = null;//交易查询刷新按钮
	protected tdxImageButton       mFontSizeBtn = null; //字体切换按钮
	protected ImageView			   mClickableImg = null;	//nType = 2,img为可点击封面

	/**
	 * Each LayoutParams object is shared with the view it is set on, so later width and margin
	 * changes here move that view without new params being set.
	 */
	protected RelativeLayout.LayoutParams   LP_ICON = null ;
	protected RelativeLayout.LayoutParams   LP_TEXT = null ;
	protected RelativeLayout.LayoutParams   LP_FINDBTN = null ;
	protected RelativeLayout.LayoutParams   LP_BACKBTN = null ;
	protected RelativeLayout.LayoutParams   LP_ZDYBTN1 = null ;
	protected RelativeLayout.LayoutParams   LP_ZDYBTN2 = null ;
	protected RelativeLayout.LayoutParams   LP_MSGBTN = null ;
	protected RelativeLayout.LayoutParams   LP_JYCXFRESHBTN = null ; //交易查询刷新按钮
	protected RelativeLayout.LayoutParams   LP_FONTSIZEBTN = null ; //字体切换按钮
	protected RelativeLayout.LayoutParams   LP_CLICKABELIMG = null; //可点击封面布局

	protected boolean bAddZxg = true;

	protected boolean bNeedSetText = true;//控制topbar文字是否显示
	protected JyFuncManage mJyManage = null;

	private PopupWindow mZxgSynPW = null; //自选股同步弹窗
	private UIPhoneZxgSynToolBar mZxgSynBar = null;

	/**
	 * Builds the controls in a fixed order: sizes first, then the views, then the LayoutParams
	 * that refer to the views' ids, and finally each view is paired with its params.
	 */
	public UIPhoneTopBar(Context context, Handler handler)
	{
		super(context ,handler);
		mClassName = "com.syvitix.toolbar.UIPhoneTopBar";
		UIViewBase.SetUITopBar(this);
		initCtrlSize();
		mLogo = new tdxButton(context);
		mLogo.setId(TOOLBAR_ICON);
		mLogo.setText(tdxAppFuncs.getInstance().ConvertJT2FT("示例行情"));
        mLogo.SetFakeBoldText(false);
		mLogo.SetTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
		mLogo.setTextSize((int) tdxAppFuncs.getInstance().GetNormalSize());
		mLogo.SetResName("bkg_topbar", "bkg_topbar");

		//返回按钮
		mBackBtn = new tdxImageButton(context);
		mBackBtn.setId(TOOLBAR_BACKBTN);
		// A zero alpha hides the image button's default background, so only the drawables named in
		// SetResName show.
		mBackBtn.getBackground().setAlpha(0);
		mBackBtn.SetResName("btn_topbar_back", "btn_topbar_back_p");
		mBackBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The back button posts only a message code with no arguments. Handling it is up
				// to whoever owns mHandler.
				Message Msg = new Message();
				Msg.what = 1342177300;
				mHandler.sendMessage(Msg);
			}
		});

		//自定义按钮1
		mZdyBtn1 = new tdxTextView(context,1);
		mZdyBtn1.setId(TOOLBAR_ZDYBTN1);
		mZdyBtn1.setText(tdxAppFuncs.getInstance().ConvertJT2FT("编辑"));
		mZdyBtn1.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
		mZdyBtn1.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
		mZdyBtn1.SetCommboxFlag(true);
		mZdyBtn1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Both custom buttons post the same message code and put their view id in arg1 (11
				// or 12). The handler tells them apart only by that id.
				Message Msg = new Message();
				Msg.what = 1342181502;
				Msg.arg1 = view.getId();
				mHandler.sendMessage(Msg);
			}
		});

		//自定义按钮2
		mZdyBtn2 = new tdxTextView(context,1);
		mZdyBtn2.setId(TOOLBAR_ZDYBTN2);
		mZdyBtn2.setText(tdxAppFuncs.getInstance().ConvertJT2FT("同步"));
		mZdyBtn2.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
		mZdyBtn2.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
		mZdyBtn2.SetCommboxFlag(true);
		mZdyBtn2.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				Message Msg = new Message();
				Msg.what = 1342181502;
				Msg.arg1 = view.getId();
				mHandler.sendMessage(Msg);
			}
		});

		mTextView = new tdxGridHeader(context,this);
		mTextView.setId(TOOLBAR_TEXT);
		// Starts the title at 1.2 times the normal size. The first SetToolBarText call replaces
		// this with 1.0 or 0.9 times.
		mTextView.setTextSize((int)(tdxAppFuncs.getInstance().GetNormalSize()*1.2));
		mTextView.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
		mTextView.setGravity(Gravity.CENTER);

		mTextView.setText("");
		//初始化可点击图标
		mClickableImg = new ImageView(context);
		mClickableImg.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_topbar_scxz"));
		mClickableImg.setId(TOOLBAR_IMGCLICK);

		mImageFind = new tdxImageButton(context) ;
		mImageFind.setId(TOOLBAR_FINDBTN);
		mImageFind.getBackground().setAlpha(0);
		mImageFind.SetResName("btn_topbar_find","btn_topbar_find_p");
		mImageFind.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});

		mMsgBtn = new tdxImageButton(context);
		mMsgBtn.setId(TOOLBAR_MSGBTN);
		mMsgBtn.getBackground().setAlpha(0);
		mMsgBtn.SetResName("btn_topbar_msg", "btn_topbar_msg_p");
		mMsgBtn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0) {
				// arg1 names the message view to open and arg2 is passed along unchanged. Note
				// that this button's params are set but InitView never adds the button to mlayout.
				Message cMsg = new Message();
				cMsg.what = 1342177281;
				cMsg.arg1 = UIViewDef.UIVIEW_VIEW_MSG;
				cMsg.arg2 = 2;
				mHandler.sendMessage(cMsg);
			}
		});

		mJycxFreshBtn = new tdxImageButton(context);
		mJycxFreshBtn.setId(TOOLBAR_JYCXFRESHBTN);
		mJycxFreshBtn.getBackground().setAlpha(0);
		mJycxFreshBtn.SetResName("btn_topbar_fresh", "btn_topbar_fresh_p");
		mJycxFreshBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Sends an empty parameter block; the refresh request is carried entirely by the
				// notification id.
				tdxParam pParam = new tdxParam();
				tdxAppFuncs.getInstance().GetRootView().OnViewNotify(RootView.MSG_REFRESHJYCX, pParam);
			}
		});

		mFontSizeBtn = new tdxImageButton(context);
		mFontSizeBtn.setId(TOOLBAR_FONTSIZEBTN);
		mFontSizeBtn.getBackground().setAlpha(0);
		// The icon reflects the state at build time: state 1 shows the small-font icon and any
		// other value shows the big-font icon, matching what the click handler sets after a
		// toggle.
		if(tdxAppFuncs.getInstance().GetRootView().GetXtState(9) == 1)
		{
			mFontSizeBtn.SetResName("btn_zxfont_small", "btn_zxfont_small");
		}
		else
		{
			mFontSizeBtn.SetResName("btn_zxfont_big", "btn_zxfont_big");
		}

		mFontSizeBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Toggles between states 1 and 2; any value other than 1 becomes 1. For example,
				// reading 1 gives 2 and switches to the big icon. The new state goes to the root
				// view as a string in parameter slot 0, and then to mHandler in arg1.
				int nFontSizeState = tdxAppFuncs.getInstance().GetRootView().GetXtState(9);

				if(nFontSizeState == 1)
				{
					nFontSizeState = 2;
					mFontSizeBtn.SetResName("btn_zxfont_big","btn_zxfont_big");
				}
				else
				{
					nFontSizeState = 1;
					mFontSizeBtn.SetResName("btn_zxfont_small", "btn_zxfont_small");
				}

				tdxParam pParam = new tdxParam();
				pParam.setTdxParam(0, 0, nFontSizeState + "");
				tdxAppFuncs.getInstance().GetRootView().OnViewNotify(268464160, pParam);

				Message tMsg = new Message();
				tMsg.what = 1342177395;
				tMsg.arg1 = nFontSizeState;
				mHandler.sendMessage(tMsg);
			}
		});

		// The left group is chained logo → back → custom 1 → custom 2 by RIGHT_OF, and the right
		// group font → refresh → find → msg by LEFT_OF from the right edge. A zero-width view
		// keeps its place in the chain, so its neighbours close up over it.
		LP_ICON = new RelativeLayout.LayoutParams(TOOLBAR_BTN_WIDTH,ViewGroup.LayoutParams.MATCH_PARENT);
		LP_ICON.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

		LP_BACKBTN = new RelativeLayout.LayoutParams(TOOLBAR_BTN_WIDTH, TOOLBAR_BTN_WIDTH);
		LP_BACKBTN.addRule(RelativeLayout.RIGHT_OF, mLogo.getId());
		LP_BACKBTN.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		// The margins set here are replaced by SetTopBarType, which clears them and restores
		// MARGIN_LEFT or MARGIN_RIGHT only for visible buttons.
		LP_BACKBTN.setMargins(MARGIN_LEFT,0,0,0);
		LP_BACKBTN.width = 0; //不显示

		LP_ZDYBTN1 = new RelativeLayout.LayoutParams(TOOLBAR_ZDYBTN_WIDTH,ViewGroup.LayoutParams.MATCH_PARENT);
		LP_ZDYBTN1.addRule(RelativeLayout.RIGHT_OF, mBackBtn.getId());
		LP_ZDYBTN1.width = 0; //不显示
		LP_ZDYBTN1.setMargins(MARGIN_LEFT,0,0,0);

		LP_ZDYBTN2 = new RelativeLayout.LayoutParams(TOOLBAR_ZDYBTN_WIDTH,ViewGroup.LayoutParams.MATCH_PARENT);
		LP_ZDYBTN2.addRule(RelativeLayout.RIGHT_OF, mZdyBtn1.getId());
		LP_ZDYBTN2.width = 0; //不显示
		LP_ZDYBTN2.setMargins(MARGIN_LEFT,0,0,0);

		LP_TEXT = new RelativeLayout.LayoutParams(TOOLBAR_TEXT_WIDTH,ViewGroup.LayoutParams.MATCH_PARENT);
		// The title is centred in the parent instead of chained, so SetTopBarType shrinks it by
		// the wider side's button total on both sides to keep it clear of either group.
		LP_TEXT.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);

		//可点击封面布局
		LP_CLICKABELIMG = new RelativeLayout.LayoutParams(TOOLBAR_IMG_WIDTH,ViewGroup.LayoutParams.MATCH_PARENT);
		LP_CLICKABELIMG.addRule(RelativeLayout.RIGHT_OF, mTextView.getId());
		LP_CLICKABELIMG.width = 0; //不显示

		LP_MSGBTN = new RelativeLayout.LayoutParams(TOOLBAR_BTN_WIDTH,ViewGroup.LayoutParams.MATCH_PARENT);
		LP_MSGBTN.addRule(RelativeLayout.LEFT_OF, mImageFind.getId());
		LP_MSGBTN.width = 0; //不显示
		LP_MSGBTN.setMargins((int)(0 * tdxAppFuncs.getInstance().GetHRate()),0,MARGIN_RIGHT,0);

		LP_FINDBTN = new RelativeLayout.LayoutParams(TOOLBAR_BTN_WIDTH, TOOLBAR_BTN_WIDTH);
		LP_FINDBTN.addRule(RelativeLayout.LEFT_OF, mJycxFreshBtn.getId());
		LP_FINDBTN.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		LP_FINDBTN.setMargins((int)(0 * tdxAppFuncs.getInstance().GetHRate()),0,MARGIN_RIGHT,0);

		//交易查询刷新按钮
		LP_JYCXFRESHBTN = new RelativeLayout.LayoutParams(TOOLBAR_MIDBTN_WIDTH, TOOLBAR_BTN_WIDTH);
		LP_JYCXFRESHBTN.addRule(RelativeLayout.LEFT_OF, mFontSizeBtn.getId());
		LP_JYCXFRESHBTN.width = 0;	//不显示
		LP_JYCXFRESHBTN.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		LP_JYCXFRESHBTN.setMargins((int)(0 * tdxAppFuncs.getInstance().GetHRate()),0,MARGIN_RIGHT,0);

		//字号切换按钮
		LP_FONTSIZEBTN = new RelativeLayout.LayoutParams(TOOLBAR_BTNFONTSIZE_WIDTH, ViewGroup.LayoutParams.MATCH_PARENT);
		LP_FONTSIZEBTN.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		LP_FONTSIZEBTN.width = 0; //不显示
		LP_FONTSIZEBTN.setMargins((int)(0 * tdxAppFuncs.getInstance().GetHRate()),0,MARGIN_RIGHT,0);

		mLogo.setLayoutParams(LP_ICON);
		mBackBtn.setLayoutParams(LP_BACKBTN);
		mZdyBtn1.setLayoutParams(LP_ZDYBTN1);
		mZdyBtn2.setLayoutParams(LP_ZDYBTN2);
		mTextView.setLayoutParams(LP_TEXT);
		mMsgBtn.setLayoutParams(LP_MSGBTN);
		mImageFind.setLayoutParams(LP_FINDBTN);

		mJycxFreshBtn.setLayoutParams(LP_JYCXFRESHBTN);
		mFontSizeBtn.setLayoutParams(LP_FONTSIZEBTN);
		mClickableImg.setLayoutParams(LP_CLICKABELIMG);
	}

	/**
	 * Scales every size by GetHRate. For example, at a rate of 1.5 the button width becomes
	 * (int)(55*1.5) = 82 and the title width (int)(125*1.5) = 187. Fields scaled from their own
	 * current value would compound on a second call, while the three set from literals (55, 40 and
	 * 70) would not.
	 */
	protected void initCtrlSize()
	{
		TOOLBAR_ICON_WIDTH = (int)(TOOLBAR_ICON_WIDTH * tdxAppFuncs.getInstance().GetHRate());
		TOOLBAR_TEXT_WIDTH = (int) (TOOLBAR_TEXT_WIDTH * tdxAppFuncs.getInstance().GetHRate());
		TOOLBAR_IMG_WIDTH = (int)(TOOLBAR_IMG_WIDTH * tdxAppFuncs.getInstance().GetHRate());
		TOOLBAR_BTN_WIDTH = (int)(55 * tdxAppFuncs.getInstance().GetHRate());
		TOOLBAR_MIDBTN_WIDTH =  (int)(40 * tdxAppFuncs.getInstance().GetHRate());
		TOOLBAR_ZDYBTN_WIDTH = (int)(70 * tdxAppFuncs.getInstance().GetHRate());
		TOOLBAR_BTNFONTSIZE_WIDTH = (int) (TOOLBAR_BTNFONTSIZE_WIDTH * tdxAppFuncs.getInstance().GetHRate());
		MARGIN_RIGHT = (int)(12*tdxAppFuncs.getInstance().GetHRate());
		MARGIN_LEFT = (int)(10*tdxAppFuncs.getInstance().GetHRate());
	}

	/**
	 * Replaces the handler stored at construction with the one passed in, so the click listeners,
	 * which read mHandler when clicked, post to the newer handler.
	 */
	@Override
	public View InitView(android.os.Handler mHandler, Context mContext) 
	{
		super.InitView(mHandler, mContext);

		this.mHandler = mHandler;

		mlayout = new RelativeLayout(mContext);
		mlayout.setBackgroundColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));
		SetShowView(mlayout);

		mlayout.addView(mLogo);
		mlayout.addView(mBackBtn);
		mlayout.addView(mZdyBtn1);
		mlayout.addView(mZdyBtn2);
		// The title control contributes its own show view rather than being added itself.
		mlayout.addView(mTextView.GetShowView());
		mlayout.addView(mImageFind);
		mlayout.addView(mJycxFreshBtn);
		mlayout.addView(mFontSizeBtn);

		mlayout.addView(mClickableImg);
		return mlayout;
	}

	@Override
	public void ResetView()
	{
		// Rereads the top bar background colour so that a changed colour set takes effect. Before
		// InitView, mlayout is null and only the base reset runs.
		super.ResetView();
		if (mlayout != null)
		{
			mlayout.setBackgroundColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));
		}
	}

	@Override
	public void SetToolBarText(String strText)
	{
		// Nothing changes if the text is null or bNeedSetText is false, so the previous title
		// stays.
		if (mTextView != null && strText != null)
		{
			if (!bNeedSetText)
			{
				return;
			}
			//文字超出宽度时缩小字号
			if (getTextPaint(tdxAppFuncs.getInstance().GetNormalSize() * 1.0f).measureText(strText) > TOOLBAR_TEXT_WIDTH)
			{
				mTextView.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.9f);
			}
			else
			{
				mTextView.setTextSize((int)(tdxAppFuncs.getInstance().GetNormalSize() * 1.0));
			}
			mTextView.setText(strText);
		}
	}
	
	@Override
	public void SetToolbarType(int nType,int nValue)
	{

	} 

	@Override
	public void SetGridheaderType(int nType, long dwValue)
	{
		//如果显示图片
		if (nType == 2)
		{
			LP_CLICKABELIMG.width = TOOLBAR_IMG_WIDTH;
			LP_CLICKABELIMG.leftMargin = -LP_CLICKABELIMG.width;
			LP_TEXT.width = TOOLBAR_TEXT_WIDTH;
		}
		else
		{
			LP_CLICKABELIMG.width = 0;
			LP_CLICKABELIMG.rightMargin = 0;
		}

		// The type is always passed on to the title control, which SetTopBarType later queries
		// with GetType to decide whether to resize the title.
		mTextView.SetType(nType,dwValue);
	}

	@Override
	public void SetTopBarType(int nType)
	{
		//判断是否需要显示关键按钮
		LP_ICON.width = 0;
		LP_BACKBTN.width = 0;  //默认返回上一页按钮不显示
		LP_BACKBTN.leftMargin = 0;
		LP_ZDYBTN1.width = 0;
		LP_ZDYBTN1.leftMargin = 0;

		LP_ZDYBTN2.width = 0;
		LP_ZDYBTN2.leftMargin = 0;

		LP_FINDBTN.width = 0;
		LP_FINDBTN.rightMargin = 0;
		LP_MSGBTN.width = 0;
		LP_MSGBTN.rightMargin = 0;
		LP_JYCXFRESHBTN.width = 0;
		LP_JYCXFRESHBTN.rightMargin = 0;
		LP_FONTSIZEBTN.width = 0;
		LP_FONTSIZEBTN.rightMargin = 0;

		switch (nType)
		{
			case 1:
				break;
			case 2:
				mZdyBtn1.setText(tdxAppFuncs.getInstance().ConvertJT2FT("编辑"));
				mZdyBtn2.setText(tdxAppFuncs.getInstance().ConvertJT2FT("同步"));
				LP_ZDYBTN1.width = TOOLBAR_ZDYBTN_WIDTH;
				LP_JYCXFRESHBTN.width = TOOLBAR_BTN_WIDTH;
				LP_FINDBTN.width = TOOLBAR_BTN_WIDTH;
				break;
			case 3:
			case 4:
			case 11:
			case 14:
				LP_BACKBTN.width = TOOLBAR_BTN_WIDTH;
				LP_JYCXFRESHBTN.width = TOOLBAR_BTN_WIDTH;
				LP_FINDBTN.width = TOOLBAR_BTN_WIDTH;
				break;
			case 5:
			case 12:
				LP_BACKBTN.width = TOOLBAR_BTN_WIDTH;
				LP_FONTSIZEBTN.width = TOOLBAR_BTNFONTSIZE_WIDTH;
				break;
			case 6:
			case 7:
			case 10:
				LP_MSGBTN.width = TOOLBAR_BTN_WIDTH;
				break;
			case 8:
			case 9:
			case 13:
				LP_BACKBTN.width = TOOLBAR_BTN_WIDTH;
				LP_MSGBTN.width = TOOLBAR_BTN_WIDTH;
				break;
			case 15:
				LP_BACKBTN.width = TOOLBAR_BTN_WIDTH;
				LP_JYCXFRESHBTN.width = TOOLBAR_BTN_WIDTH;
				break;
			case 16:
				mZdyBtn2.setText(tdxAppFuncs.getInstance().ConvertJT2FT("完成"));
				LP_ZDYBTN2.width = TOOLBAR_ZDYBTN_WIDTH;
				break;
			case 22:
			case 33:
			case 38:
				LP_BACKBTN.width = TOOLBAR_BTN_WIDTH;
				break;
			case 24:
			case 32:
				LP_BACKBTN.width = 0;
				break;
			case 34:
				LP_FINDBTN.width = TOOLBAR_BTN_WIDTH;
				LP_JYCXFRESHBTN.width = TOOLBAR_BTN_WIDTH;
				break;
			default:break;
		}

		// After the switch, the refresh button is forced to zero width for every type.
		LP_JYCXFRESHBTN.width = 0;

		// Margins are added only to buttons that ended up visible, so hidden buttons take no room
		// at all.
		if(LP_BACKBTN.width != 0)
		{
			LP_BACKBTN.leftMargin = MARGIN_LEFT;
		}

		if(LP_ZDYBTN1.width != 0)
		{
			LP_ZDYBTN1.leftMargin = MARGIN_LEFT;
		}

		if(LP_ZDYBTN2.width != 0)
		{
			LP_ZDYBTN2.leftMargin = MARGIN_LEFT;
		}

		if(LP_FINDBTN.width != 0)
		{
			LP_FINDBTN.rightMargin = MARGIN_RIGHT;
		}

		if(LP_MSGBTN.width != 0)
		{
			LP_MSGBTN.rightMargin = MARGIN_RIGHT;
		}

		if(LP_JYCXFRESHBTN.width != 0)
		{
			LP_JYCXFRESHBTN.rightMargin = MARGIN_RIGHT;
		}

		if(LP_FONTSIZEBTN.width != 0)
		{
			LP_FONTSIZEBTN.rightMargin = MARGIN_RIGHT;
		}

		// Only when the title's type is 1, the wider of the two button groups is reserved on both
		// sides. Example: with type 3 at rate 1, the left group is back 55 and the right group is
		// find 55 (refresh is zero), so on a 720-pixel screen the title gets 720 − 2×55 = 610.
		if(mTextView.GetType() == 1)
		{
			int nHaveBtnWidth = LP_MSGBTN.width + LP_FINDBTN.width+ LP_JYCXFRESHBTN.width  + LP_FONTSIZEBTN.width;
			int nLeftBtnWidth = LP_ICON.width  + LP_BACKBTN.width + LP_ZDYBTN1.width + LP_ZDYBTN2.width;
			int nBtnWidth = nHaveBtnWidth < nLeftBtnWidth ?nLeftBtnWidth:nHaveBtnWidth;
			LP_TEXT.width = tdxAppFuncs.getInstance().GetWidth() - nBtnWidth*2;
		}
	}

	@Override
	public int onNotify(int pNotifyID, tdxParam pParam, long pObject)
	{
		switch(pNotifyID)
		{
		// Rejects input that does not hold exactly two parameters of the expected types by
		// returning 0, which skips the base class. Valid input is parsed here and then passed on
		// to super.onNotify.
		case 1342177289:
		{
			if(pParam.getParamNum() != 2 ){ return 0; }
			if(pParam.getParamTypeByNo(0) != 0){ return 0; }
			if(pParam.getParamTypeByNo(1) != 3){ return 0; }

			//获取内容
			int nHeadType = Integer.parseInt(pParam.getParamByNo(0));
			String pContent = pParam.getParamByNo(1);
			if (pContent == null) return 0;
			break;
		}
		case 1342177362: //通知
		{
			if(pParam.getParamNum() != 2 ){ return 0; }
			if(pParam.getParamTypeByNo(0) != 0){ return 0; }
			if(pParam.getParamTypeByNo(1) != 0){ return 0; }

			int nHeadType = Integer.parseInt(pParam.getParamByNo(0));
			int nHeadState = Integer.parseInt(pParam.getParamByNo(1));

			break;
		}
		case 1342177373:
			if(pParam.getParamNum() != 2 ){ return 0; }
			if(pParam.getParamTypeByNo(0) != 0){ return 0; }
			// Integer.parseInt throws on non-numeric text, and this path has no guard against
			// that. A positive count shows the sync bar popup, and zero or a negative count hides
			// it.
			int nShowZxgBarNum = Integer.parseInt(pParam.getParamByNo(0));
			if(nShowZxgBarNum > 0)
			{
				// The sync bar and its popup are built together on the first positive request and
				// reused afterwards. The popup is as wide as the main view, as tall as the top
				// bar, and focusable.
				if(mZxgSynBar == null)
				{
					mZxgSynBar = new UIPhoneZxgSynToolBar(mContext);
					mZxgSynBar.mViewType = UIViewDef.UIVIEW_ZXGSYNBAR;
					View pView = mZxgSynBar.InitView(mHandler,mContext);
					if(mZxgSynPW == null)
					{
						mZxgSynPW =  new PopupWindow(pView,tdxAppFuncs.getInstance().GetMainViewWidth(),tdxAppFuncs.getInstance().GetTopBarHeight(), true);
						mZxgSynPW.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_secmenu"));
						mZxgSynPW.setOnDismissListener(new PopupWindow.OnDismissListener() {

							@Override
							public void onDismiss() {
							}
						});

					}
					mZxgSynPW.setContentView(pView);
				}

				// Shows the popup only if it is not already visible, so repeated positive requests
				// neither stack it nor reposition it. It drops below mlayout, so InitView must
				// have run first.
				if(!mZxgSynPW.isShowing())
				{
					mZxgSynPW.showAsDropDown(mlayout);
					mZxgSynPW.update();
				}
			}
			else
			{
				if(mZxgSynPW != null && mZxgSynPW.isShowing())
				{
					mZxgSynPW.dismiss();
				}
			}
			break;
		}
		
		// Every case that does not return early, and every other id, reaches the base class
		// handler.
		return super.onNotify(pNotifyID,pParam,pObject);
	}
}
