/*
 * Builds one row of a settings-style list as nested RelativeLayouts: a left icon column, a title
 * zone with the title stacked over the subtitle, a tip column and a right icon column. The
 * constructor reads size settings and builds the empty skeleton, then initViewByItemInfo fills it
 * from a tdxItemInfo and puts an edit box, a segment control or a text tip in the tip column.
 * ViewActivity refreshes the texts from that same item info. EixtView reads back an edited number,
 * clamps it, and sends it to the root view when it differs from the starting text. Touches swap
 * between the normal and pressed background colors, and clicks go to one registered listener,
 * throttled by a flag that all rows share.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxImageView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV3.V3Segment;
import com.syvitix.AndroidCore.baseContrlView;

public class tdxListItem {
	protected UIViewBase mOwnerView;
	private Context mContext;
	private RelativeLayout mLayout;
	private RelativeLayout mLayout_LeftImg;
	private RelativeLayout mLayout_TitleZone;
	private RelativeLayout mLayout_Title;
	private RelativeLayout mLayout_SubTitle;
	private RelativeLayout mLayout_Tip;
	private RelativeLayout mLayout_RightImg;
	private RelativeLayout.LayoutParams mLP_Title;
	private RelativeLayout.LayoutParams mLP_SubTitle;
	private RelativeLayout.LayoutParams LP_LeftImg;
	private RelativeLayout.LayoutParams LP_TitleZone;
	private RelativeLayout.LayoutParams LP_Tip;
	private RelativeLayout.LayoutParams LP_RightImg;

	private tdxItemInfo mTheItemInfo;
	/**
	 * Static, so one click on any row blocks clicks on every row until the 200 ms reset posted in
	 * onClick runs.
	 */
	protected static boolean mbClicking = false;
	private int mClr_Bkg = 0xffffffff;
	/**
	 * Zero as an ARGB color is fully transparent, so rows show no pressed color until
	 * SetBackGroudColorSel supplies one.
	 */
	private int mClr_Bkg_Sel = 0;
	protected tdxTextView mTitleTextView;
	protected tdxTextView mSubTextView;
	protected tdxTextView mTipTextView;
	/**
	 * These sizes are placeholders that initEdge overwrites in the constructor, and
	 * initViewByItemInfo may overwrite them again.
	 */
	private int mCellHeight = 0;
	private int mLeftImgWidth = 20; 
	private int mRightImgWidth = 20; 
	private int mTitleWidth = 150;
	private tdxSizeSetV2.tdxFontInfo mFont_SubTitle;
	private tdxSizeSetV2.tdxFontInfo mFont_Tip;
	protected tdxEditText mTipEditView;
	/**
	 * Holds the tip text the edit box started with; EixtView notifies the root view only when the
	 * clamped value differs from it, and it stays "" if the tip content was null.
	 */
	protected String mstrDefaultTipEdit = "";
	protected V3Segment mtheV3Segment;
	
	/**
	 * Ids of the sibling columns and title parts; the RIGHT_OF, LEFT_OF and ABOVE rules find
	 * siblings by these values, so they must stay distinct within each parent.
	 */
	private final static int ID_LEFTIMG = 1;
	private final static int ID_TITLE = 2;
	private final static int ID_SUBTITLE = 3;
	private final static int ID_Tip = 4;
	private final static int ID_RIGHTIMG = 5;
	private final static int ID_TITLEZONE = 6;
	
	private tdxImageView mTheImgView = null;
	private tdxImageView mTheRightImgView = null;
	
	/**
	 * Upper limit, in minutes, for the lock-time edit in EixtView; 0 or 1 means no upper limit,
	 * because the check requires a value above 1.
	 */
	private int mJyLockTime = 0;
	public tdxListItem(Context pContext, UIViewBase pOwnerView) {
		this.mContext = pContext;
		mOwnerView = pOwnerView;
		mJyLockTime = tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYLOCKTIME", 0);
		// initEdge must run before initLayout, because the layout params built there take
		// mCellHeight and mTitleWidth.
		initEdge();
		initLayout();
	}
	
	/**
	 * The stored color is the one restored on touch-up and cancel; it is also applied at once.
	 */
	public void SetBackGroudColor(int pclrbackgroud)
	{
		mClr_Bkg = pclrbackgroud;
		mLayout.setBackgroundColor(mClr_Bkg);
	}
	
	/**
	 * Only stored; it shows on the next ACTION_DOWN.
	 */
	public void SetBackGroudColorSel(int pclrbackgroud)
	{
		mClr_Bkg_Sel = pclrbackgroud;		
	}	
	public void SetTitleColor(int pClr){
		if(mTitleTextView!=null)
			mTitleTextView.setTextColor(pClr );
	}
	public void SetSubTitleColor(int pClr){
		if(mSubTextView!=null)
			mSubTextView.setTextColor(pClr);
	}
	public void SetTipColor(int pClr){
		if(mTipTextView!=null)
			mTipTextView.setTextColor(pClr);
	}
	
	public View GetShowView() {
		return mLayout;
	}	

	/**
	 * Unlike SetBackGroudColor this leaves mClr_Bkg unchanged, so the next touch release paints
	 * the stored color back.
	 */
	public void SetItemBackGroudColor(int aClr)
	{
		mLayout.setBackgroundColor(aClr);
	}
	
	public tdxItemInfo GetItemInfo() {
		return mTheItemInfo;
	}

	private void initEdge() {
		// Setting values are scaled by the screen rates, e.g. a Height of 50 with a VRate of 2.0
		// gives a 100 px cell.
		mCellHeight = (int) (tdxSizeSetV2.getInstance().GetSettingEdge("Height") * tdxAppFuncs.getInstance().GetVRate());
		mLeftImgWidth = (int) (tdxSizeSetV2.getInstance().GetSettingEdge("IconWidth") * tdxAppFuncs.getInstance().GetHRate());
		mRightImgWidth = (int) (tdxSizeSetV2.getInstance().GetSettingEdge("Icon2X") * tdxAppFuncs.getInstance().GetHRate());
		// This width goes to the tip column (LP_Tip), e.g. an HRate of 1.5 gives 300 px.
		mTitleWidth = (int) (tdxAppFuncs.getInstance().GetHRate()* 200);
		mFont_SubTitle = tdxSizeSetV2.getInstance().GetSetting2FontInfo("FontFuncSub");
		mFont_Tip = tdxSizeSetV2.getInstance().GetSettingFontInfo("FontDes");
	}
	
	private void initLayout() {
		mLayout = new RelativeLayout(mContext);
		// Returns false so the event still reaches the click listener; only the background is
		// swapped here.
		mLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mLayout.setBackgroundColor(mClr_Bkg_Sel);
					mLayout.invalidate();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					mLayout.setBackgroundColor(mClr_Bkg);
					mLayout.invalidate();
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					mLayout.setBackgroundColor(mClr_Bkg);
					mLayout.invalidate();
				}
				return false;
			}
		});
		mLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Expects initViewByItemInfo to have set mTheItemInfo. Edit rows never reach the
				// listener; a tap only moves focus into the edit box.
				if (mTheItemInfo.IsEditType())
				{
					mTipEditView.requestFocus();
					return;
				}
				
				// Clicks during the 200 ms after an accepted click are dropped, which blocks
				// double taps on this or any other row.
				if (mbClicking)
					return;
				mbClicking = true;
				
				tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mbClicking = false;
					}
				}, 200);				
				
				if (mTheListItemClickListener != null)
					mTheListItemClickListener.onListItemClick(mTheItemInfo);
			}
		});
		mLayout_LeftImg = new RelativeLayout(mContext);
		mLayout_LeftImg.setId(ID_LEFTIMG);
		mLayout_TitleZone = new RelativeLayout(mContext);
		mLayout_TitleZone.setId(ID_TITLEZONE);
		mLayout_Tip = new RelativeLayout(mContext);
		mLayout_Tip.setId(ID_Tip);
		mLayout_RightImg = new RelativeLayout(mContext);
		mLayout_RightImg.setId(ID_RIGHTIMG);
		// The row runs horizontally: the left icon is pinned left, the right icon pinned right,
		// the tip sits left of the right icon, and the title zone fills the space between the left
		// icon and the tip.
		LP_LeftImg = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, mCellHeight);
		LP_TitleZone = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, mCellHeight);
		LP_Tip = new RelativeLayout.LayoutParams(mTitleWidth, mCellHeight);
		LP_RightImg = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, mCellHeight);
		LP_LeftImg.leftMargin = (int) (tdxSizeSetV2.getInstance().GetSettingEdge("Edge") * tdxAppFuncs.getInstance().GetHRate());
		LP_LeftImg.rightMargin = (int) (tdxSizeSetV2.getInstance().GetSettingEdge("SpaceIcon") * tdxAppFuncs.getInstance().GetHRate());
		// Edge minus 4 is scaled, e.g. an Edge of 20 at an HRate of 1.5 gives a 24 px right
		// margin.
		LP_RightImg.rightMargin = (int) ((tdxSizeSetV2.getInstance().GetSettingEdge("Edge") - 4) * tdxAppFuncs.getInstance().GetHRate());
		LP_RightImg.leftMargin = (int) (tdxSizeSetV2.getInstance().GetSettingEdge("SpaceArrow" ) * tdxAppFuncs.getInstance().GetHRate());
		
		mLayout_LeftImg.setLayoutParams(LP_LeftImg);
		mLayout_TitleZone.setLayoutParams(LP_TitleZone);
		mLayout_Tip.setLayoutParams(LP_Tip);
		mLayout_RightImg.setLayoutParams(LP_RightImg);
		
		LP_LeftImg.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		LP_TitleZone.addRule(RelativeLayout.RIGHT_OF, mLayout_LeftImg.getId());
		LP_TitleZone.addRule(RelativeLayout.LEFT_OF, mLayout_Tip.getId());
		LP_Tip.addRule(RelativeLayout.LEFT_OF, mLayout_RightImg.getId());
		LP_RightImg.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		
		mLayout.addView(mLayout_LeftImg);
		mLayout.addView(mLayout_TitleZone);
		mLayout.addView(mLayout_Tip);
		mLayout.addView(mLayout_RightImg);
		
		// Inside the title zone the subtitle is pinned to the bottom and wraps its content, while
		// the title fills from the top down to it; when no subtitle view is added the subtitle
		// layout wraps to no height.
		mLP_Title = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mLP_SubTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mLayout_Title = new RelativeLayout(mContext);
		mLayout_Title.setId(ID_TITLE);
		mLayout_Title.setLayoutParams(mLP_Title);
		mLayout_SubTitle = new RelativeLayout(mContext);
		mLayout_SubTitle.setId(ID_SUBTITLE);
		mLayout_SubTitle.setLayoutParams(mLP_SubTitle);
		
		mLP_Title.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		mLP_Title.addRule(RelativeLayout.ABOVE, mLayout_SubTitle.getId());
		
		mLP_SubTitle.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		
		mLayout_TitleZone.addView(mLayout_Title);
		mLayout_TitleZone.addView(mLayout_SubTitle);
	}
	
	/**
	 * Reloads the left and right bitmaps from the picture cache by the item's image names; it does
	 * nothing before item info is set, and the left image is touched only when its name is
	 * non-empty.
	 */
	public void ResetColorSet(){
		if (mTheItemInfo == null)
			return;
		
		if ((mTheImgView!=null) && (mTheItemInfo.mstrImage != null) && (!mTheItemInfo.mstrImage.isEmpty()))
		{
			if (mTheItemInfo.mstrImage.isEmpty())
				mTheImgView.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("yht_tx"));			
			else
				mTheImgView.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic(mTheItemInfo.mstrImage));
		}
		if (mTheRightImgView != null)
		{
			mTheRightImgView.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic(mTheItemInfo.mstrImageRight));
		}
	}
	/**
	 * Each call adds new child views to the columns, and the string fields it tests (subtitle,
	 * image, title) must be non-null.
	 */
	public void initViewByItemInfo(tdxItemInfo pItemInfo) {
		if (pItemInfo == null)
			return;

		mTheItemInfo = pItemInfo;
		
		// Rows with a subtitle take their height from the second-level setting; a size domain,
		// checked next, overrides this, so the order of the two blocks decides which height wins.
		if (!mTheItemInfo.mstrSubTitle.isEmpty())
		{
			mCellHeight = (int)(tdxSizeSetV2.getInstance().GetSetting2Edge("Height") * tdxAppFuncs.getInstance().GetVRate());
			LP_LeftImg.height = mCellHeight;
			LP_TitleZone.height = mCellHeight;
			LP_Tip.height = mCellHeight;
			LP_RightImg.height = mCellHeight;
		}
		// A size domain replaces the cell height, icon widths and the subtitle and tip fonts with
		// values from that domain.
		if (mTheItemInfo.HasSizeDomain()) {
			mCellHeight = (int) (tdxSizeSetV2.getInstance().GetTdxEdge(mTheItemInfo.mSizeDomain, "Height") * tdxAppFuncs.getInstance().GetVRate());
			mLeftImgWidth = (int) (tdxSizeSetV2.getInstance().GetTdxEdge(mTheItemInfo.mSizeDomain, "IconWidth") * tdxAppFuncs.getInstance().GetHRate());
			mRightImgWidth = (int) (tdxSizeSetV2.getInstance().GetTdxEdge(mTheItemInfo.mSizeDomain, "Icon2X") * tdxAppFuncs.getInstance().GetHRate());
			mFont_SubTitle = tdxSizeSetV2.getInstance().GetTdxFontInfo(mTheItemInfo.mSizeDomain, "FontFuncSub");			
			mFont_Tip = tdxSizeSetV2.getInstance().GetTdxFontInfo(mTheItemInfo.mSizeDomain, "FontDes");
			LP_LeftImg.height = mCellHeight;
			LP_TitleZone.height = mCellHeight;
			LP_Tip.height = mCellHeight;
			LP_RightImg.height = mCellHeight;
		}
		
		// 左图标
		if (!mTheItemInfo.mstrImage.isEmpty()) {
			mTheImgView = new tdxImageView(mContext);
			if (mTheItemInfo.mstrImage.isEmpty())
				mTheImgView.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("yht_tx"));
			else
				mTheImgView.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic(mTheItemInfo.mstrImage));
			RelativeLayout.LayoutParams LP = new RelativeLayout.LayoutParams(
					mLeftImgWidth, mLeftImgWidth);
			LP.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			mLayout_LeftImg.addView(mTheImgView, LP);
		} else
			LP_LeftImg.rightMargin = 0;
		
		// 主标题
		if (!mTheItemInfo.mstrTitle.isEmpty()) {
			mTitleTextView = new tdxTextView(mContext, 1);
			mTitleTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(mTheItemInfo.mstrTitle));
			mTitleTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			mTitleTextView.setPadding(0, 0, 0, 0);
			// With a subtitle the title font comes from the second-level font setting, so both
			// lines fit the taller cell.
			if (!mTheItemInfo.mstrSubTitle.isEmpty())
			{
				mTitleTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSetting2FontInfo("FontFunc")));
			}
			else
			{
				mTitleTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSettingFontInfo("FontFunc")));
			}
			RelativeLayout.LayoutParams LP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			// Edit rows let the title wrap its text instead of filling the zone.
			if (mTheItemInfo.IsEditType()) {
			
				LP.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
			}	
			mLayout_Title.addView(mTitleTextView, LP);
		}

		// 副标题
		if (!mTheItemInfo.mstrSubTitle.isEmpty()) {
			mSubTextView = new tdxTextView(mContext, 1);
			mSubTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(mTheItemInfo.mstrSubTitle));
			mSubTextView.setGravity(Gravity.TOP | Gravity.LEFT);
			mSubTextView.setPadding(0, 0, 0, 0);
			
			// The subtitle gets 45% of the cell height, e.g. a 120 px cell gives a 54 px subtitle
			// line.
			double dh = 0.45;
			mSubTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_SubTitle));
			RelativeLayout.LayoutParams LP = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, (int)(mCellHeight*dh));
			if (mTheItemInfo.IsEditType()) {
				
				LP.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
			}
			mLayout_SubTitle.addView(mSubTextView, LP);
			
			// With a subtitle present the title moves to the bottom of its area, so it sits right
			// above the subtitle.
			if (mTitleTextView != null) {
				mTitleTextView.setGravity(Gravity.BOTTOM | Gravity.LEFT);
			}
		}

		// 提示
		String strTipsCont = mTheItemInfo.GetTipsCont(mContext, mOwnerView);
		if (mTheItemInfo.IsEditType()) {
			mTipEditView = new tdxEditText(mContext, mOwnerView, tdxAppFuncs.getInstance().GetHandler());
			if (strTipsCont != null)
			{
				mTipEditView.setText(strTipsCont);
				mstrDefaultTipEdit = strTipsCont;
			}
			mTipEditView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_Tip));
			mTipEditView.setBackgroundDrawable(null);
			mTipEditView.SetNoBackGround();
			mTipEditView.setTextColor(tdxColorSetV2.getInstance().GetSettingColor("TxtColor"));
			mTipEditView.setGravity(Gravity.CENTER);
			// Only the refresh-time and lock-time tips get these extra edit settings; these are
			// the same two suffixes EixtView checks.
			if (mTheItemInfo.mstrTipInfo.endsWith("#GetHqRefreshTime#")||mTheItemInfo.mstrTipInfo.endsWith("#GetJYLockTime#")) {
				mTipEditView.SetTdxLen(6);
				mTipEditView.SetTdxType(1);
			}
			
			RelativeLayout.LayoutParams LP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT); 
			LP.rightMargin = 0;
			mLayout_Tip.addView(mTipEditView, LP);
		} else if (mTheItemInfo.IsSegmentType()) {
			mtheV3Segment = new V3Segment(mContext);
			mtheV3Segment.SetItemID(mTheItemInfo.mstrID);
			RelativeLayout.LayoutParams LP = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			
			LP.rightMargin = 0;

			LP.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(10.0f);
			LP.bottomMargin = tdxAppFuncs.getInstance().GetValueByVRate(10.0f);
			// The tip column takes the segment's own total width instead of mTitleWidth.
			LP_Tip.width = mtheV3Segment.GetTotalWidth();
			mLayout_Tip.setGravity(Gravity.RIGHT);
			mLayout_Tip.addView(mtheV3Segment.GetShowView(), LP);
		} else {
			if (strTipsCont != null && !strTipsCont.isEmpty()) {
				mTipTextView = new tdxTextView(mContext, 1);
				mTipTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(strTipsCont));
				mTipTextView.setPadding(0, 0, 0, 0);
				mTipTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_Tip));
				RelativeLayout.LayoutParams LP;
				
				// These two ids show the tip as a badge sized by text length: 1 character gives a
				// 30x30 badge, 2 give 35x30, and 3 or more give 40x30 with the text replaced, e.g.
				// "120" shows as "99+".
				if (mTheItemInfo.mstrID.equals("XXZX") || mTheItemInfo.mstrID.equals("XXZX_NEW")){
					mTipTextView.setGravity(Gravity.CENTER);
					// The column width is changed on the attached params; the requestLayout at the
					// end applies it.
					mLayout_Tip.getLayoutParams().width = (int)(tdxAppFuncs.getInstance().GetVRate()*120);
					if (strTipsCont.length() == 1) {
						int nW = (int) (tdxAppFuncs.getInstance().GetHRate()*30);
						int nH = (int) (tdxAppFuncs.getInstance().GetVRate()*30);						                  
						LP = new RelativeLayout.LayoutParams(nW,nH);
						mTipTextView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("xxzx_one_num"));
					} else if (strTipsCont.length() == 2) {
						int nW = (int) (tdxAppFuncs.getInstance().GetHRate()*35);
						int nH = (int) (tdxAppFuncs.getInstance().GetVRate()*30);						                  
						LP = new RelativeLayout.LayoutParams(nW,nH);
						mTipTextView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("xxzx_two_num"));
					} else if (strTipsCont.length() >= 3) {
						int nW = (int) (tdxAppFuncs.getInstance().GetHRate()*40);
						int nH = (int) (tdxAppFuncs.getInstance().GetVRate()*30);
						LP = new RelativeLayout.LayoutParams(nW,nH);
						mTipTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT("99+"));
						mTipTextView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("xxzx_more_num"));
					} else {
						LP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					}
					LP.addRule(RelativeLayout.CENTER_VERTICAL, -1);
					LP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);					
				}
				else {
					mTipTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					LP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);  
				}
				LP.rightMargin = 0;
				mLayout_Tip.addView(mTipTextView, LP);
				
				mLayout_Tip.setVisibility(View.VISIBLE);
			} else {
				// An empty or null tip hides the whole tip column.
				mLayout_Tip.setVisibility(View.GONE);
			}
			// Note items get no right icon; every other text-tip row loads one from the cache by
			// mstrImageRight.
			if (!mTheItemInfo.IsNoteType()) {
				mTheRightImgView = new tdxImageView(mContext);
				mTheRightImgView.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic(mTheItemInfo.mstrImageRight));
				RelativeLayout.LayoutParams LP = new RelativeLayout.LayoutParams(
						mRightImgWidth, mRightImgWidth);
				LP.addRule(RelativeLayout.CENTER_VERTICAL, -1);
				LP.rightMargin = 0;
				mLayout_RightImg.addView(mTheRightImgView, LP);
			}
		}		
		// Heights, widths and margins were changed on params that are already attached, so a new
		// layout pass is needed.
		mLayout.requestLayout();
	}
	
	//===============================================
	// ViewActivity处理逻辑刷新
	public void ViewActivity() {
		
		// An empty or null result leaves the old tip text in place instead of clearing it.
		String strTipsCont = mTheItemInfo.GetTipsCont(mContext, mOwnerView);
		if (strTipsCont != null && !strTipsCont.isEmpty()) {
			if (mTipEditView != null)
				mTipEditView.setText(strTipsCont);
			if (mTipTextView != null)
				mTipTextView.setText(strTipsCont);
		}
		
		if (mTitleTextView != null)
		{
			mTitleTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(mTheItemInfo.mstrTitle));
		}
		
		if (mSubTextView != null)
		{
			mSubTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(mTheItemInfo.mstrSubTitle));
		}
			
		// Lets the segment rebuild its own display state.
		if (mtheV3Segment != null)	
		{
			mtheV3Segment.ResetView();
		}
	}
	
	public void EixtView() {
		
		// Only edit rows are handled, and only the two tip suffixes below trigger a notification.
		if (mTheItemInfo.IsEditType()) {
			
			if (mTheItemInfo.mstrTipInfo == null)
				return;
			
			if (mTipEditView == null)
				return;	
			
			String stridx = mTipEditView.getText().toString();
			
			// An empty entry counts as 0, and text that fails to parse also leaves i at 0, so both
			// fall to the minimum below.
			if (stridx == null || stridx.isEmpty())
				stridx = "0";
			int i = 0;
			try{
				i = Integer.parseInt(stridx);
			}catch(Exception e){
				
			}
			
			if (mTheItemInfo.mstrTipInfo.endsWith("#GetHqRefreshTime#"))
			{
				// E.g. an entry of "2" shows the toast and becomes 3; if the edit box started at
				// "3" nothing is sent.
				if (i < 3)
				{				
					tdxAppFuncs.getInstance().ToastTs("行情刷新时间最少3秒！");								
					i = 3;
				}
				if (!mstrDefaultTipEdit.equals(""+i))
				{
					tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(baseContrlView.CTRLDef.CTRL_TYPE_HQTIME, ""+i);				
				}
					
			}
			else if (mTheItemInfo.mstrTipInfo.endsWith("#GetJYLockTime#"))
			{
				if (i < 1)
				{				
					tdxAppFuncs.getInstance().ToastTs("交易锁屏时间最少1分钟！");								
					i = 1;
				}
				// E.g. with mJyLockTime 30 an entry of "45" shows the limit toast and becomes 30;
				// an entry of "0" first becomes 1.
				if(mJyLockTime > 1 && i > mJyLockTime){
					tdxAppFuncs.getInstance().ToastTs("交易锁屏时间最多"+mJyLockTime+"分钟！");								
					i = mJyLockTime;
				}
				if (!mstrDefaultTipEdit.equals(""+i))
				{
					tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(baseContrlView.CTRLDef.CTRL_TYPE_JYLOCKTIME, ""+i);				
				}					
			}
		}
	}
	
	// ListItem ClickListener
	private tdxListItemClickListener mTheListItemClickListener;
	public interface tdxListItemClickListener {
		void onListItemClick(tdxItemInfo pItemInfo);
	}

	public void SetTdxListItemClickListener(tdxListItemClickListener pOnListItemClick) {
		mTheListItemClickListener = pOnListItemClick;
	}
}
