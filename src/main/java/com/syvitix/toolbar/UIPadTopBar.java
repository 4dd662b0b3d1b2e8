/*
 * Builds the tablet top toolbar and rearranges it for each screen type. The constructor creates
 * one shared set of buttons. InitView creates the root RelativeLayout plus a left sub-title pane
 * and a right main-title pane, and the layout methods then move those same buttons between them.
 * SetToolbarType picks a row from the view type and screen count, falling back to the split
 * two-pane style, and SetTopBarPortrait shows only the logo and title button. Every button click
 * goes to ProcessBtnClick, which turns the button id into Handler messages or trading actions.
 * Widths are static and scaled once per process, and the title button's mode is static state
 * toggled by its own clicks.
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

/**
 * Fills in and reads fields of UITopBar: mlayout, mHandler, mContext and mClassName. InitView must
 * run before SetToolbarType, SetTopBarPortrait or initNormalStyle, because those methods
 * dereference the layouts it creates.
 */
public class UIPadTopBar extends UITopBar
{
	/**
	 * Margins in pixels applied on all four sides of most buttons. The logo, max and restore
	 * buttons are added without them, so those sit flush with the bar edges.
	 */
	private final static int MARGIN_LEFT = 5;
	private final static int MARGIN_TOP = 2;
	private final static int MARGIN_RIGHT = 5;
	private final static int MARGIN_BOTTOM = 2;

	/**
	 * Logo image that every arrangement in this class places at the far left.
	 */
	protected ImageView mImageIcon = null;

	/**
	 * Buttons are created once in the constructor and moved between mSubTitleLayout,
	 * mMainTitleLayout and mlayout as the style changes; no layout method creates new ones.
	 */
	protected tdxButton mImageFresh = null;
	protected tdxButton mImageF10 = null;
	protected tdxButton mImageSdjy = null;
	protected tdxButton mImageXgzx = null;
	protected tdxButton mImageSubMax = null;
	protected tdxButton mImageTitleBtn = null;
	protected tdxButton mImagePyxg = null;
	protected tdxButton mImageMainMax = null;
	protected tdxButton mImageRestore = null;
	protected tdxButton mImageForward = null;
	protected tdxButton mImageBack = null;
	protected tdxButton mImageWebFresh = null;
	protected tdxButton mImageScreen = null;
	protected tdxButton mImageWebClose = null;
	
	private boolean mMaxStat = false;
	
	private PopupWindow popupWindow;
	
	/**
	 * Base widths in pixels for a horizontal rate of 1. AutoAdjust rescales them in place, and
	 * because they are static every instance reads the same scaled values.
	 */
	private static int TITLEBTN_WIDTH = 90;
	private static int PYXG_WIDTH = 125;
	private static int SUBMAX_WIDTH = 45;
	private static int MAINMAX_WIDTH = 45;
	private static int RESTORE_WIDTH = 45;
	private static int FORWARD_WIDTH = 70;
	private static int BACK_WIDTH = 70;
	private static int WEBFRESH_WIDTH = 70;
	private static int SCREEN_WIDTH = 70;
	private static int WEBCLOSE_WIDTH = 70;

	private static int LOGO_WIDTH = 150;
	private static int FRESH_WIDTH = 70;
	private static int F10_WIDTH = 70;
	private static int SDJY_WIDTH = 100;
	/**
	 * Starts at 0, so scaling keeps it at 0 and the Xgzx button is laid out with zero width inside
	 * its margins.
	 */
	private static int XGZX_WIDTH = 0;
	/**
	 * Set by the first AutoAdjust call so the static widths are scaled only once per process.
	 */
	private static boolean mWidthAdjusted = false;
	
	/**
	 * View ids for the toolbar parts. RelativeLayout LEFT_OF rules anchor on them and
	 * ProcessBtnClick switches on them, so each must stay distinct.
	 */
	private static final int TOOLBAR_ICON = 0x01;
	
	private static final int TOOLBAR_FRESH = 0x02;
	private static final int TOOLBAR_F10 = 0x03;
	private static final int TOOLBAR_SDJY = 0x04;
	private static final int TOOLBAR_SUBMAX = 0x05;
	private static final int TOOLBAR_TITLEBTN = 0x06;
	private static final int TOOLBAR_PYXG = 0x07;
	private static final int TOOLBAR_MAINMAX = 0x08;
	private static final int TOOLBAR_SUBLAYOUT = 0x09;
	private static final int TOOLBAR_MAINLAYOUT = 0x0A;
	private static final int TOOLBAR_RESTORE = 0x0B;
	private static final int TOOLBAR_FORWARD = 0x0C;
	private static final int TOOLBAR_BACK = 0x0D;
	private static final int TOOLBAR_WEBFRESH = 0x0E;
	/**
	 * 0x0000000A1 equals 0xA1, because leading zeros don't change a hex literal, so this id and
	 * the next two are 161, 162 and 163.
	 */
	private static final int TOOLBAR_SCREEN = 0x0000000A1;
	private static final int TOOLBAR_XGZX = 0x000000A2;
	private static final int TOOLBAR_WEBCLOSE = 0x000000A3;
	
	/**
	 * LP_Sub and LP_Main are built in InitView and stay attached to their panes for the split
	 * style.
	 */
	protected RelativeLayout.LayoutParams LP_Sub = null;
	protected RelativeLayout.LayoutParams LP_Main = null;
	protected RelativeLayout.LayoutParams LP_Full = null;
	
	/**
	 * In the split style only, the left pane holds the logo and quote buttons and the right pane
	 * holds the title, Pyxg and main-max buttons. Every other style empties both panes and puts
	 * the buttons straight on mlayout.
	 */
	protected RelativeLayout mSubTitleLayout = null;
	protected RelativeLayout mMainTitleLayout = null;
	protected RelativeLayout mFullTitleLayout = null;

	
	/**
	 * Values that SetTitleBtnInfo accepts. Any other value stores NONE, and a title click in NONE
	 * mode does nothing.
	 */
	public static final int UITOPBAR_TITLEBTNACTION_NONE = 1;
	public static final int UITOPBAR_TITLEBTNACTION_SELSC = 2;
	public static final int UITOPBAR_TITLEBTNACTION_ROLLSCREEN = 3;
	public static final int UITOPBAR_TITLEBTNACTION_ZXGEDIT = 4;
	public static final int UITOPBAR_TITLEBTNACTION_ZXG = 5;
	/**
	 * Static, so all instances share the title-button mode. It starts as ZXGEDIT, which matches
	 * the constructor's label; the ZXG branch restores that same text when it switches back.
	 */
	private static int mTitleBtnAction = UITOPBAR_TITLEBTNACTION_ZXGEDIT;

	/**
	 * AutoAdjust runs before any button exists, so every width read later is already scaled. Each
	 * button gets its id, a label or none, a background made transparent by setting its alpha to
	 * 0, and a normal/pressed resource pair through SetResName. Each also gets a listener that
	 * passes the view to ProcessBtnClick. Nothing is attached to a layout here; InitView and the
	 * layout methods do that.
	 */
	public UIPadTopBar(Context mContext,Handler mHandler)
	{
		super(mContext,mHandler);
		mClassName = "com.syvitix.toolbar.UIPadTopBar";

		AutoAdjust();

		mImageIcon = new ImageView(mContext);
		mImageIcon.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("top_logo"));
		mImageIcon.setId(TOOLBAR_ICON);
		
		// Only this label goes through ConvertJT2FT; the other labels are literals.
		mImageScreen = new tdxButton(mContext);
		mImageScreen.setId(TOOLBAR_SCREEN);
		mImageScreen.setText(tdxAppFuncs.getInstance().ConvertJT2FT("转屏"));
		mImageScreen.getBackground().setAlpha(0);
		mImageScreen.SetResName("textbutton","textbutton_p");
		mImageScreen.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View arg0) 
			{
				ProcessBtnClick(arg0);	
			}
		});

		// This refresh button belongs to the quote rows, while mImageWebFresh serves the web rows.
		// ProcessBtnClick takes no action for this one.
		mImageFresh = new tdxButton(mContext);
		mImageFresh.setId(TOOLBAR_FRESH);
		mImageFresh.setText("刷新");
		mImageFresh.getBackground().setAlpha(0);
		mImageFresh.SetResName("textbutton","textbutton_p");
		mImageFresh.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View arg0) 
			{
				ProcessBtnClick(arg0);	
			}
		});

		mImageF10 = new tdxButton(mContext);
		mImageF10.setId(TOOLBAR_F10);
		mImageF10.setText("F10");
		mImageF10.getBackground().setAlpha(0);
		mImageF10.SetResName("textbutton","textbutton_p");
		mImageF10.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View arg0) 
			{
				ProcessBtnClick(arg0);	
			}
		});

		mImageSdjy = new tdxButton(mContext);
		mImageSdjy.setId(TOOLBAR_SDJY);
		mImageSdjy.setText("闪电交易");
		mImageSdjy.getBackground().setAlpha(0);
		mImageSdjy.SetResName("textbutton","textbutton_p");
		mImageSdjy.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View arg0) 
			{
				ProcessBtnClick(arg0);	
			}
		});

		mImageXgzx = new tdxButton(mContext);
		mImageXgzx.setId(TOOLBAR_XGZX);
		mImageXgzx.setText("相关资讯");
		mImageXgzx.getBackground().setAlpha(0);
		mImageXgzx.SetResName("textbutton","textbutton_p");
		mImageXgzx.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View arg0) 
			{
				ProcessBtnClick(arg0);	
			}
		});

		// The sub-max, main-max and restore buttons have no text; their look comes only from their
		// image resource pairs.
		mImageSubMax = new tdxButton(mContext);
		mImageSubMax.setId(TOOLBAR_SUBMAX);
		mImageSubMax.getBackground().setAlpha(0);
		mImageSubMax.SetResName("pad_large_normal","pad_large_pressed");
		mImageSubMax.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View arg0) 
			{
				ProcessBtnClick(arg0);	
			}
		});

		mImageTitleBtn = new tdxButton(mContext);
		mImageTitleBtn.setId(TOOLBAR_TITLEBTN);
		mImageTitleBtn.setText("编辑");
		mImageTitleBtn.getBackground().setAlpha(0);
		mImageTitleBtn.SetResName("textbutton","textbutton_p");
		mImageTitleBtn.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View arg0) 
			{
				ProcessBtnClick(arg0);	
			}
		});

		mImagePyxg = new tdxButton(mContext);
		mImagePyxg.setId(TOOLBAR_PYXG);
		// The doubled backslash is a Java escape, so the label shows a single backslash between
		// the two words.
		mImagePyxg.setText("拼音\\代码");
		mImagePyxg.getBackground().setAlpha(0);
		mImagePyxg.SetResName("pad_find_normal","pad_find_pressed");
		mImagePyxg.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View arg0) 
			{
				ProcessBtnClick(arg0);	
			}
		});

		mImageMainMax = new tdxButton(mContext);
		mImageMainMax.setId(TOOLBAR_MAINMAX);
		mImageMainMax.getBackground().setAlpha(0);
		mImageMainMax.SetResName("pad_large_normal","pad_large_pressed");
		mImageMainMax.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View arg0) 
			{
				ProcessBtnClick(arg0);	
			}
		});

		mImageRestore = new tdxButton(mContext);
		mImageRestore.setId(TOOLBAR_RESTORE);
		mImageRestore.getBackground().setAlpha(0);
		mImageRestore.SetResName("pad_small_normal","pad_small_pressed");
		mImageRestore.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View arg0) 
			{
				ProcessBtnClick(arg0);	
			}
		});

		mImageForward = new tdxButton(mContext);
		mImageForward.setId(TOOLBAR_FORWARD);
		mImageForward.setText("前进 ");
		mImageForward.getBackground().setAlpha(0);
		mImageForward.SetResName("textbutton","textbutton_p");
		mImageForward.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View arg0) 
			{
				ProcessBtnClick(arg0);	
			}
		});

		mImageBack = new tdxButton(mContext);
		mImageBack.setId(TOOLBAR_BACK);
		mImageBack.setText("后退");
		mImageBack.getBackground().setAlpha(0);
		mImageBack.SetResName("textbutton","textbutton_p");
		mImageBack.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View arg0) 
			{
				ProcessBtnClick(arg0);	
			}
		});

		mImageWebFresh = new tdxButton(mContext);
		mImageWebFresh.setId(TOOLBAR_WEBFRESH);
		mImageWebFresh.setText("刷新");
		mImageWebFresh.getBackground().setAlpha(0);
		mImageWebFresh.SetResName("textbutton","textbutton_p");
		mImageWebFresh.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View arg0) 
			{
				ProcessBtnClick(arg0);	
			}
		});

		mImageWebClose = new tdxButton(mContext);
		mImageWebClose.setId(TOOLBAR_WEBCLOSE);
		mImageWebClose.setText("关闭");
		mImageWebClose.getBackground().setAlpha(0);
		mImageWebClose.SetResName("textbutton","textbutton_p");
		mImageWebClose.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View arg0) 
			{
				ProcessBtnClick(arg0);	
			}
		});
	}
	
	/**
	 * Multiplies each base width by GetHRate and truncates toward zero. At a rate of 1.5,
	 * LOGO_WIDTH goes from 150 to 225 and RESTORE_WIDTH from 45 to 67 (67.5 cut down). The static
	 * flag prevents compounding: without it, a second instance would scale 225 again to 337.
	 */
	protected void  AutoAdjust()							//根据屏幕分辨率自动调整尺寸
	{
		if(mWidthAdjusted)
			return;
		mWidthAdjusted = true;
		tdxAppFuncs.getInstance().GetVRate();
		float w = tdxAppFuncs.getInstance().GetHRate();
		
		LOGO_WIDTH = (int)(LOGO_WIDTH * w);
		FRESH_WIDTH = (int)(FRESH_WIDTH * w);
		F10_WIDTH = (int)(F10_WIDTH * w);
		SDJY_WIDTH = (int)(SDJY_WIDTH * w);
		XGZX_WIDTH = (int)(XGZX_WIDTH * w);
		SUBMAX_WIDTH = (int)(SUBMAX_WIDTH * w);
		TITLEBTN_WIDTH = (int)(TITLEBTN_WIDTH * w);
		PYXG_WIDTH = (int)(PYXG_WIDTH * w);
		MAINMAX_WIDTH = (int)(MAINMAX_WIDTH * w);
		RESTORE_WIDTH = (int)(RESTORE_WIDTH * w);
		FORWARD_WIDTH = (int)(FORWARD_WIDTH * w);
		BACK_WIDTH = (int)(BACK_WIDTH * w);
		WEBFRESH_WIDTH = (int)(WEBFRESH_WIDTH * w);
		SCREEN_WIDTH = (int)(SCREEN_WIDTH * w);
		WEBCLOSE_WIDTH = (int)(WEBCLOSE_WIDTH * w);
	}
	
	/**
	 * Builds the root layout and the two panes, then applies the split style. The constructor must
	 * already have made the buttons, because initNormalStyle anchors its rules on their ids. The
	 * root is registered through SetShowView and also returned to the caller.
	 */
	@Override
	public View InitView(Handler mHandler,Context mContext)
	{
		super.InitView(mHandler,mContext);
		
		// ProcessBtnClick later sends every message through this handler.
		this.mHandler=mHandler;
		this.mlayout = new RelativeLayout(mContext);
		this.SetShowView(this.mlayout);
		
		this.mSubTitleLayout = new RelativeLayout(mContext);
		// Ids are set before LP_Sub is built because its LEFT_OF rule reads
		// mMainTitleLayout.getId(). An unset id would be View.NO_ID (-1), and the rule would have
		// no sibling to anchor to.
		this.mSubTitleLayout.setId(TOOLBAR_SUBLAYOUT);
		this.mMainTitleLayout = new RelativeLayout(mContext);
		this.mMainTitleLayout.setId(TOOLBAR_MAINLAYOUT);
		
		// The sub pane is MATCH_PARENT wide, but its LEFT_OF rule stops it at the main pane's left
		// edge, so it takes whatever width the fixed main pane leaves. The -1 argument is
		// RelativeLayout.TRUE, which switches a parent-alignment rule on.
		LP_Sub = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT); 
		LP_Sub.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		LP_Sub.addRule(RelativeLayout.LEFT_OF, this.mMainTitleLayout.getId());
		
		// The main pane gets a fixed width from GetMainViewWidth and hugs the right edge.
		LP_Main  = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetMainViewWidth(), RelativeLayout.LayoutParams.MATCH_PARENT); 
		LP_Main.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		
		this.mSubTitleLayout.setLayoutParams(LP_Sub);
		this.mMainTitleLayout.setLayoutParams(LP_Main);
		
		initNormalStyle();
		
		return this.mlayout;  
	}

	/**
	 * Always calls the base method first. When scr_num is 1 and the type isn't HQZX, it restores
	 * the split style and returns. Otherwise it builds one flat row on mlayout for the type, and
	 * unlisted types get the default row. Flat rows use the full background, while the split style
	 * uses pad_topbar_bkg.
	 */
	@Override
	public void SetToolbarType(int titletype,int scr_num)
	{
		super.SetToolbarType(titletype,scr_num);
		if(scr_num == 1 && titletype != UIViewDef.UIVIEW_VIEW_HQZX)
		{	
			initNormalStyle();
			return ;
		}
		
		RelativeLayout.LayoutParams LP;
		
		switch(titletype)
		{
		case UIViewDef.UIVIEW_VIEW_HQZX:
			// HQZX row: only the logo at the left and the Pyxg button at the right edge.
			LP = new RelativeLayout.LayoutParams(LOGO_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT); 
			LP.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
			
			RelativeLayout.LayoutParams LP1 = new RelativeLayout.LayoutParams(PYXG_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT); 
			LP1.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
			LP1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
			
			// All three layouts are emptied, here and in every branch, not just mlayout. A button
			// still inside a pane has that pane as its parent, and addView throws
			// IllegalStateException for a child that already has one. Removing the panes from
			// mlayout would not detach their children.
			this.mSubTitleLayout.removeAllViews();
			this.mMainTitleLayout.removeAllViews();
			this.mlayout.removeAllViews();
			this.mlayout.addView(mImageIcon, LP);
			this.mlayout.addView(mImagePyxg,LP1);
			
			this.mlayout.requestLayout();
			this.mlayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("pad_topbar_bkg_full"));
			break;
		// Right-to-left chain: restore sits at the right edge, then Pyxg, Xgzx, Sdjy, F10 and
		// Fresh each sit LEFT_OF the button after them. Every anchor id exists because the
		// constructor made all the buttons.
		case UIViewDef.UIVIEW_VIEW_PADRCIHHQ:
			LP = new RelativeLayout.LayoutParams(LOGO_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT); 
			LP.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
			
			RelativeLayout.LayoutParams LP1_3 = new RelativeLayout.LayoutParams(FRESH_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT); 
			LP1_3.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
			LP1_3.addRule(RelativeLayout.LEFT_OF, this.mImageF10.getId());

			RelativeLayout.LayoutParams LP1_0 = new RelativeLayout.LayoutParams(F10_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT); 
			LP1_0.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
			LP1_0.addRule(RelativeLayout.LEFT_OF, this.mImageSdjy.getId());
			
			RelativeLayout.LayoutParams LP1_1 = new RelativeLayout.LayoutParams(SDJY_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT); 
			LP1_1.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
			LP1_1.addRule(RelativeLayout.LEFT_OF,this.mImageXgzx.getId());
			
			RelativeLayout.LayoutParams LP1_2 = new RelativeLayout.LayoutParams(XGZX_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT); 
			LP1_2.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
			LP1_2.addRule(RelativeLayout.LEFT_OF,this.mImagePyxg.getId());
			
			RelativeLayout.LayoutParams LP1_4 = new RelativeLayout.LayoutParams(PYXG_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT); 
			LP1_4.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
			LP1_4.addRule(RelativeLayout.LEFT_OF,this.mImageRestore.getId());

			// Restore has no margins, so it sits flush on the right edge and anchors the whole
			// chain.
			RelativeLayout.LayoutParams LP2 = new RelativeLayout.LayoutParams(RESTORE_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT); 
			LP2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
			
			this.mSubTitleLayout.removeAllViews();
			this.mMainTitleLayout.removeAllViews();
			this.mlayout.removeAllViews();
			this.mlayout.addView(mImageIcon, LP);
			this.mlayout.addView(mImageFresh, LP1_3);
			this.mlayout.addView(mImageF10, LP1_0);
			this.mlayout.addView(mImageSdjy, LP1_1);
			this.mlayout.addView(mImageXgzx, LP1_2);
			this.mlayout.addView(mImagePyxg,LP1_4);
			this.mlayout.addView(mImageRestore,LP2);
			
			this.mlayout.requestLayout();
			this.mlayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("pad_topbar_bkg_full"));
			break;
		case UIViewDef.UIVIEW_VIEW_ZXSY:
		case UIViewDef.UIVIEW_VIEW_ZSSERWEB:
		case UIViewDef.UIVIEW_VIEW_ZSCFJHWEB:
		{
			//网页：前进、后退、刷新，可带关闭
			LP = new RelativeLayout.LayoutParams(LOGO_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT); 
			LP.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);

			// Forward sits left of back and back sits left of refresh. Read left to right, the row
			// is therefore forward, back, refresh, then close when it is present.
			RelativeLayout.LayoutParams LP3_0 = new RelativeLayout.LayoutParams(FORWARD_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT); 
			LP3_0.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
			LP3_0.addRule(RelativeLayout.LEFT_OF, this.mImageBack.getId());
			
			RelativeLayout.LayoutParams LP3_1 = new RelativeLayout.LayoutParams(BACK_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT); 
			LP3_1.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
			LP3_1.addRule(RelativeLayout.LEFT_OF, this.mImageWebFresh.getId());

			// Only type UIVIEW_VIEW_ZXSY adds the close button; then refresh chains to close, and close
			// takes the right edge. The other web types put refresh on the right edge.
			boolean bWeb = titletype == UIViewDef.UIVIEW_VIEW_ZXSY;
			// LP4 stays null for the other web types; the matching check before addView keeps it
			// from being used.
			RelativeLayout.LayoutParams LP3_2 = null;
			RelativeLayout.LayoutParams LP4 = null;
			if(titletype == UIViewDef.UIVIEW_VIEW_ZXSY && bWeb)
			{
				LP3_2 = new RelativeLayout.LayoutParams(WEBFRESH_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT); 
				LP3_2.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
				LP3_2.addRule(RelativeLayout.LEFT_OF, this.mImageWebClose.getId());
				
				LP4 = new RelativeLayout.LayoutParams(WEBFRESH_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT); 
				LP4.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
				LP4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
			}
			else
			{
				LP3_2 = new RelativeLayout.LayoutParams(WEBFRESH_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT); 
				LP3_2.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
				LP3_2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
			}
			
			this.mSubTitleLayout.removeAllViews();
			this.mMainTitleLayout.removeAllViews();
			this.mlayout.removeAllViews();
			this.mlayout.addView(mImageIcon, LP);
			this.mlayout.addView(mImageForward, LP3_0);
			this.mlayout.addView(mImageBack, LP3_1);
			this.mlayout.addView(mImageWebFresh, LP3_2);
			if(titletype == UIViewDef.UIVIEW_VIEW_ZXSY && bWeb)
				this.mlayout.addView(mImageWebClose, LP4);
			
			this.mlayout.requestLayout();
			this.mlayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("pad_topbar_bkg_full"));
			break;
		}
		case UIViewDef.UIVIEW_VIEW_JYWEBVIEW:
		case UIViewDef.UIVIEW_JYVIEW_JYCX:
		{
			LP = new RelativeLayout.LayoutParams(LOGO_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT); 
			LP.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);

			// The title button sits left of restore, which is flush on the right edge.
			RelativeLayout.LayoutParams LP2_21 = new RelativeLayout.LayoutParams(TITLEBTN_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT); 
			LP2_21.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
			LP2_21.addRule(RelativeLayout.LEFT_OF, this.mImageRestore.getId());

			RelativeLayout.LayoutParams LP2_22 = new RelativeLayout.LayoutParams(RESTORE_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT); 
			LP2_22.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
			
			this.mSubTitleLayout.removeAllViews();
			this.mMainTitleLayout.removeAllViews();
			this.mlayout.removeAllViews();
			this.mlayout.addView(mImageIcon, LP);
			
			// Both types get the logo and restore button; only UIVIEW_VIEW_JYWEBVIEW also shows the title
			// button left of restore.
			if(titletype == UIViewDef.UIVIEW_VIEW_JYWEBVIEW)
			{
				this.mlayout.addView(mImageTitleBtn, LP2_21);
			}
			
			this.mlayout.addView(mImageRestore, LP2_22);
			
			this.mlayout.requestLayout();
			this.mlayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("pad_topbar_bkg_full"));
			break;
		}
		// Same chain as the PADRCIHHQ row but without Fresh: from the right edge inward it runs
		// restore, Pyxg, Xgzx, Sdjy and F10.
		default:
		{
			LP = new RelativeLayout.LayoutParams(LOGO_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT); 
			LP.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);

			RelativeLayout.LayoutParams LP5_0 = new RelativeLayout.LayoutParams(F10_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT); 
			LP5_0.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
			LP5_0.addRule(RelativeLayout.LEFT_OF, this.mImageSdjy.getId());
			
			RelativeLayout.LayoutParams LP5_1 = new RelativeLayout.LayoutParams(SDJY_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT); 
			LP5_1.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
			LP5_1.addRule(RelativeLayout.LEFT_OF, this.mImageXgzx.getId());
			
			RelativeLayout.LayoutParams LP5_2 = new RelativeLayout.LayoutParams(XGZX_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT); 
			LP5_2.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
			LP5_2.addRule(RelativeLayout.LEFT_OF, this.mImagePyxg.getId());
			
			RelativeLayout.LayoutParams LP5_3 = new RelativeLayout.LayoutParams(PYXG_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT); 
			LP5_3.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
			LP5_3.addRule(RelativeLayout.LEFT_OF, this.mImageRestore.getId());

			RelativeLayout.LayoutParams LP5_4 = new RelativeLayout.LayoutParams(RESTORE_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT); 
			LP5_4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
			
			this.mSubTitleLayout.removeAllViews();
			this.mMainTitleLayout.removeAllViews();
			this.mlayout.removeAllViews();
			this.mlayout.addView(mImageIcon, LP);
			this.mlayout.addView(mImageF10, LP5_0);
			this.mlayout.addView(mImageSdjy, LP5_1);
			this.mlayout.addView(mImageXgzx, LP5_2);
			this.mlayout.addView(mImagePyxg, LP5_3);
			this.mlayout.addView(mImageRestore, LP5_4);
			
			this.mlayout.requestLayout();
			this.mlayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("pad_topbar_bkg_full"));
			break;
		}
		}
	}

	/**
	 * Split style. The sub pane gets the logo at its left and a chain of Fresh, F10, Sdjy and Xgzx
	 * ending at sub-max on its right edge. The main pane gets the title button at its left and
	 * Pyxg beside main-max on its right. Rules resolve within each pane, so a LEFT_OF anchor must
	 * live in the same pane as the view that names it. The screen button is not placed in this
	 * style.
	 */
	protected void initNormalStyle()
	{
		//子窗口子图标
		RelativeLayout.LayoutParams LP0 = new RelativeLayout.LayoutParams(LOGO_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT); 
		LP0.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);

		RelativeLayout.LayoutParams LP00 = new RelativeLayout.LayoutParams(SCREEN_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT); 
		LP00.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
		LP00.addRule(RelativeLayout.LEFT_OF, this.mImageFresh.getId());
		
		RelativeLayout.LayoutParams LP1 = new RelativeLayout.LayoutParams(FRESH_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT); 
		LP1.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
		LP1.addRule(RelativeLayout.LEFT_OF, this.mImageF10.getId());

		RelativeLayout.LayoutParams LP10 = new RelativeLayout.LayoutParams(F10_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT); 
		LP10.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
		LP10.addRule(RelativeLayout.LEFT_OF, this.mImageSdjy.getId());
		
		RelativeLayout.LayoutParams LP11 = new RelativeLayout.LayoutParams(SDJY_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT); 
		LP11.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
		LP11.addRule(RelativeLayout.LEFT_OF, this.mImageXgzx.getId());
		
		RelativeLayout.LayoutParams LP12 = new RelativeLayout.LayoutParams(XGZX_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
		LP12.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
		LP12.addRule(RelativeLayout.LEFT_OF, this.mImageSubMax.getId());
		
		RelativeLayout.LayoutParams LP2 = new RelativeLayout.LayoutParams(SUBMAX_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT); 
		LP2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);

		RelativeLayout.LayoutParams LP20 = new RelativeLayout.LayoutParams(TITLEBTN_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT); 
		LP20.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
		LP20.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);

		//主窗口子图标
		RelativeLayout.LayoutParams LP3 = new RelativeLayout.LayoutParams(PYXG_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT); 
		LP3.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
		LP3.addRule(RelativeLayout.LEFT_OF, this.mImageMainMax.getId());
		
		RelativeLayout.LayoutParams LP4 = new RelativeLayout.LayoutParams(MAINMAX_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT); 
		LP4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);

		this.mSubTitleLayout.removeAllViews();
		this.mMainTitleLayout.removeAllViews();
		this.mlayout.removeAllViews();
		// Panes are filled before being added to mlayout.
		this.mSubTitleLayout.addView(this.mImageIcon, LP0);
		this.mSubTitleLayout.addView(this.mImageFresh, LP1);
		this.mSubTitleLayout.addView(this.mImageF10, LP10);
		this.mSubTitleLayout.addView(this.mImageSdjy, LP11);
		this.mSubTitleLayout.addView(this.mImageXgzx, LP12);
		this.mSubTitleLayout.addView(this.mImageSubMax,LP2);
		
		this.mMainTitleLayout.addView(this.mImageTitleBtn,LP20);
		this.mMainTitleLayout.addView(this.mImagePyxg,LP3);
		this.mMainTitleLayout.addView(this.mImageMainMax,LP4);
		
		// The panes already carry LP_Sub and LP_Main from InitView, so addView without params
		// keeps those rules. The sub pane can be added before the main pane it names, because
		// RelativeLayout orders siblings by their dependencies, not by add order.
		this.mlayout.addView(this.mSubTitleLayout);
		this.mlayout.addView(this.mMainTitleLayout);

		// Marks the split style; the flat rows in SetToolbarType switch to the full background
		// instead.
		this.mlayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("pad_topbar_bkg"));
	}
	
	/**
	 * Portrait row: the logo at the left and the title button at the right edge. The panes are
	 * emptied for the same single-parent reason as in the other styles. The background is left as
	 * the last style set it.
	 */
	private void initPortraitType()
	{
		RelativeLayout.LayoutParams LP = new RelativeLayout.LayoutParams(LOGO_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT); 
		LP.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		
		RelativeLayout.LayoutParams LP1 = new RelativeLayout.LayoutParams(TITLEBTN_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT); 
		LP1.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
		LP1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		
		this.mSubTitleLayout.removeAllViews();
		this.mMainTitleLayout.removeAllViews();
		this.mlayout.removeAllViews();
		this.mlayout.addView(mImageIcon, LP);
		this.mlayout.addView(mImageTitleBtn,LP1);

		this.mlayout.requestLayout();
	}
	
	@Override
	public void SetTopBarPortrait()
	{
		// Requires InitView to have run, since initPortraitType clears and fills its layouts.
		this.initPortraitType();
	}
	
	/**
	 * Maps the clicked view's id to an action. One Message is made up front and sent at most once.
	 * Cases that post two messages build separate ones, because a Message already queued can't be
	 * sent again. The Fresh and F10 ids do nothing, and neither does any unlisted id.
	 */
	private void ProcessBtnClick(View v)
	{
		Message msg=new Message();
		switch (v.getId()) 
		{
		// Restore clears mMaxStat; the two max buttons set it.
		case TOOLBAR_RESTORE:
			mMaxStat = false;
			msg.what=1342177319;
			mHandler.sendMessage(msg);
			break;
		// Back, forward and web refresh share one what code and differ only in arg1: 2, 1 and 3.
		case TOOLBAR_BACK:
			msg.what = 1342177325;
			msg.arg1 = 2;
			mHandler.sendMessage(msg);
			break;
		case TOOLBAR_FORWARD:
			msg.what = 1342177325;
			msg.arg1 = 1;
			mHandler.sendMessage(msg);
			break;
		case TOOLBAR_WEBFRESH:
			msg.what = 1342177325;
			msg.arg1 = 3;
			mHandler.sendMessage(msg);
			break;
		// The screen button uses the same what code as the title button's ROLLSCREEN mode, with
		// arg1 12 instead of 10 or 11.
		case TOOLBAR_SCREEN:
			msg.what = 1342177327;
			msg.arg1 = 12;
			mHandler.sendMessage(msg);
			break;
		// Sends two messages in order: first one with no arguments, then one with UIVIEW_VIEW_ZXSY
		// in arg1 and 2 in arg2. Both go through the same handler, so they are processed in that
		// order.
		case TOOLBAR_XGZX:
		{
			Message msg2 = new Message();
			msg2.what = 1342177335;
			mHandler.sendMessage(msg2);
			
			Message msg1 = new Message();
			msg1.what = 1342177281;
			msg1.arg1 = UIViewDef.UIVIEW_VIEW_ZXSY;
			msg1.arg2 = 2;
			mHandler.sendMessage(msg1);
		}
			break;
		case TOOLBAR_WEBCLOSE:
			msg.what = 1342177300;
			mHandler.sendMessage(msg);
			break;
		case TOOLBAR_FRESH:
			break;
		case TOOLBAR_F10:
			break;
		// Builds a new JyFuncManage on each click. When IsJyLogin(-1) is false, it runs TM_LOGIN
		// with an empty bundle. Otherwise it runs TM_MRWT with the boolean sdjy set to true in the
		// bundle.
		case TOOLBAR_SDJY:
		{
			JyFuncManage manage = new JyFuncManage(this.mContext);
			Bundle bundle = new Bundle();
			if(!tdxAppFuncs.getInstance().IsJyLogin(-1))
			{
				manage.ProcessJyAction("TM_LOGIN", null, bundle);				
			}
			else
			{
				bundle.putBoolean("sdjy", true);
				manage.ProcessJyAction("TM_MRWT", null, bundle);				
			}
		}
			break;
		// Acts only when a popup exists and isn't already showing. It clears the button's text,
		// drops the popup 5 px below the button, then calls update().
		case TOOLBAR_PYXG:
			if(popupWindow != null && !popupWindow.isShowing())
			{
				mImagePyxg.setText("");
				popupWindow.showAsDropDown(mImagePyxg,0,5);
				popupWindow.update(); 
			}
			break;
		// Main-max and sub-max each send their own what code, and both set mMaxStat.
		case TOOLBAR_MAINMAX:
			mMaxStat = true;
			msg.what=1342177321;
			mHandler.sendMessage(msg);
			break;
		case TOOLBAR_SUBMAX:
			mMaxStat = true;
			msg.what=1342177320;
			mHandler.sendMessage(msg);
			break;
		// Dispatches on the static title-button mode. SELSC and NONE do nothing. ROLLSCREEN sends
		// arg1 10 in landscape and 11 otherwise.
		case TOOLBAR_TITLEBTN:
			switch(mTitleBtnAction)
			{
			case UITOPBAR_TITLEBTNACTION_SELSC:
				break;
			case UITOPBAR_TITLEBTNACTION_ROLLSCREEN:
				msg.what = 1342177327;
				if(tdxAppFuncs.getInstance().isLandscape())
				{
					msg.arg1 = 10;
				}
				else
				{
					msg.arg1 = 11;
				}
				mHandler.sendMessage(msg);
				break;
			// ZXGEDIT and ZXG toggle each other. Each first posts the same what code the restore
			// button sends, then opens UIVIEW_VIEW_PADPMMAX with arg2 4 and an hqmode in the
			// bundle (3 here, 1 in ZXG). Finally it swaps the label and mode, so the next click
			// takes the other branch.
			case UITOPBAR_TITLEBTNACTION_ZXGEDIT:
			{
				Message msg1 = new Message();
				msg1.what=1342177319;
				mHandler.sendMessage(msg1);
				
				// A fresh Message is needed here, because msg1 was just enqueued and sending it
				// again would throw.
				msg1 = new Message();
				msg1.what = 1342177281;
				msg1.arg1 = UIViewDef.UIVIEW_VIEW_PADPMMAX;
				msg1.arg2 = 4;
				Bundle bundle = new Bundle();
				bundle.putInt("hqmode", 3);					//自选股编辑
				msg1.setData(bundle);
				mHandler.sendMessage(msg1);
				
				SetTitleBtnInfo("自选股",UITOPBAR_TITLEBTNACTION_ZXG);
			}
				break;
			case UITOPBAR_TITLEBTNACTION_ZXG:
			{
				Message msg1 = new Message();
				msg1.what=1342177319;
				mHandler.sendMessage(msg1);
				
				msg1 = new Message();
				msg1.what = 1342177281;
				msg1.arg1 = UIViewDef.UIVIEW_VIEW_PADPMMAX;
				msg1.arg2 = 4;
				Bundle bundle = new Bundle();
				bundle.putInt("hqmode", 1);
				msg1.setData(bundle);
				mHandler.sendMessage(msg1);
				
				SetTitleBtnInfo("编辑", UITOPBAR_TITLEBTNACTION_ZXGEDIT);
			}
				break;
			default:
				break;
			}
			break;
		}
	}
	
	/**
	 * A null text keeps the current label but still changes the mode. Any action other than SELSC,
	 * ROLLSCREEN, ZXGEDIT or ZXG, including NONE itself, stores NONE. Because the mode is static,
	 * the change affects the title button of every instance.
	 */
	@Override
	public void SetTitleBtnInfo(String text,int nAction)
	{
		if(text != null)
			this.mImageTitleBtn.setText(text);
		
		switch(nAction)
		{
		case UITOPBAR_TITLEBTNACTION_SELSC:
			mTitleBtnAction = UITOPBAR_TITLEBTNACTION_SELSC;
			break;
		case UITOPBAR_TITLEBTNACTION_ROLLSCREEN:
			mTitleBtnAction = UITOPBAR_TITLEBTNACTION_ROLLSCREEN;
			break;
		case UITOPBAR_TITLEBTNACTION_ZXGEDIT:
			mTitleBtnAction = UITOPBAR_TITLEBTNACTION_ZXGEDIT;
			break;
		case UITOPBAR_TITLEBTNACTION_ZXG:
			mTitleBtnAction = UITOPBAR_TITLEBTNACTION_ZXG;
			break;
		default:
			mTitleBtnAction = UITOPBAR_TITLEBTNACTION_NONE;
			break;
		}
	}
	
	/**
	 * Only delegates to the base class; the buttons and panes stay referenced by this object.
	 */
	@Override
	public void ExitView() 
	{
		super.ExitView();
		
	}
}
