/*
 * Builds a paged tab screen: an inflated layout holding a TabPageIndicator strip, a right-side
 * more/fixed button and a tdxViewPager whose pages come from a caller-supplied
 * tdxGuideViewAdpterListener. Titles are held in two lists, with fixed titles first and dynamic
 * titles after them, and the page count and page titles index into that combined sequence. The
 * inner adapter asks the listener for each page view and caches it in mfragments by position. When
 * the primary page changes, it tells the previous page's UIViewBase to deactivate. Callers add
 * titles, then call NotifyDataSetChanged so the pager and the indicator rebuild.
 */
package com.syvitix.tdxMsgZx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.tdxViewPager;
import com.viewpagerindicator.TabPageIndicator;
import com.viewpagerindicator.tdxDrawableIndicator;

import java.util.ArrayList;

public class tdxGuideViewEx
{
	/**
	 * Shared by all instances; each constructor adds 0x10000 to it, so the first instance gets id
	 * 0x10000 and the second 0x20000.
	 */
	private static int  mFragMentCount = 0;
	
	private int mViewId;
	
	/**
	 * Static, created from the first instance's context and then reused by every later instance.
	 */
	private static LayoutInflater mInflater = null;
	
	/**
	 * Dynamic titles; their pages follow all fixed titles, so dynamic index i is page
	 * mGdTitleList.size()+i.
	 */
	private ArrayList<String> mDynTitleList ;

	private LinearLayout mLayout ;

	/**
	 * When false, onPageSelected hides the more button on the last page; SetMoreBtnText sets it to
	 * true.
	 */
	private boolean bHasMoreBtn;

	/**
	 * Fixed titles, which occupy pages 0 to size-1.
	 */
	private ArrayList<String> mGdTitleList;

	/**
	 * Enlarged size, 1.2 times the scroll-bar font size, used only by the two-tab styling when
	 * mGMGflag is set.
	 */
	private float mSelectedTabTextSize = 0f;
	
	private tdxViewPager mViewPager;
	
	private UIViewBase mOwner = null;
	
	private tdxGuideViewAdpterListener mtdxGuideViewAdpterListener;

	private TextView mTextView = null;
	
	/**
	 * Set by SetFixBtnText; it makes NotifyDataSetChanged resize the button to one tab's share of
	 * the screen width.
	 */
	private boolean mbFixBtnFlag = false;

	private int mLastPos = 0; 

	private tdxTabPageIndicatorAdapter mTheAdapter;

	private TabPageIndicator mTabIndicator = null;
	
	private FrameLayout mTopLayout = null;
	
	/**
	 * Page views created by the adapter, keyed by page position; instantiateItem adds entries and
	 * destroyItem removes them.
	 */
	private SparseArray<View> mfragments;
	
	private int mDynPageNum = 1;
	
	/**
	 * Icon resource names by tab position; an empty entry means that tab has no icon.
	 */
	private ArrayList<String> mGdTitleImageList = null;


	/**
	 * Must run before any other method, because it creates the lists and views the rest of the
	 * class dereferences. Field initializers have already run when the constructor calls it, so
	 * the domains used here are the defaults, not values from SetUseColorDomain.
	 */
	protected void CreateGuideViewEx(Context context)
	{
		mContext = context;
		mGdTitleList =  new ArrayList<String>(0);
		mDynTitleList =  new ArrayList<String>(0);
		mGdTitleImageList = new ArrayList<String>();
		//定义时放大1.2倍
		mSelectedTabTextSize = tdxSizeSetV2.getInstance().GetScScrollFontInfo("Font").m_fSize * 1.2f;

		// A positive config value switches to custom tab styling: colors are read once here, and a
		// second drawable listener later replaces the first one.
		mUseZdyTabStyle = tdxAppFuncs.getInstance().GetQsCfgIntHQ("USEZDYTABSTYLE", 0); 
		if(mUseZdyTabStyle>0)
		{
			mTabTxtColor = tdxColorSetV2.getInstance().GetTdxColorSet("SCSCROLL", "BtnTxtColor");
			mTabTxtColor_sel = tdxColorSetV2.getInstance().GetTdxColorSet("SCSCROLL", "BtnTxtColor_Sel");
		}
		if(mInflater == null){
			mInflater = LayoutInflater.from(mContext);
		}
		if(mInflater != null)
		{
			mLayout = (LinearLayout) mInflater.inflate(tdxResourceUtil.getLayoutId(mContext, "tdxguideviewex2"), null);
			mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetTdxColorSet(mdefualtColorDomain, "BackColor"));
			mTopLayout = (FrameLayout) mLayout.findViewById(tdxResourceUtil.getId(mContext, "toplayout"));
			mTabIndicator = (TabPageIndicator)mLayout.findViewById(tdxResourceUtil.getId(mContext, "indicator"));
			mTabIndicator.SetTdxSetDrawableListener(
					new TabPageIndicator.tdxTabSetDrawableListener(){
						@Override
						public void onSetTabDrawable(TextView view, Drawable drawable, int pos) {
							// Places the icon Space pixels in from the left, scales its size by
							// the horizontal and vertical rates, and puts it to the left of the
							// tab text.
							int iTemp 		= (int)(tdxSizeSetV2.getInstance().GetTdxEdge(mdefualtSizeDomain, "Space")*tdxAppFuncs.getInstance().GetHRate());
							float fWidth 	= tdxSizeSetV2.getInstance().GetTdxEdge(mdefualtSizeDomain, "IconX");
							float fHeight 	= tdxSizeSetV2.getInstance().GetTdxEdge(mdefualtSizeDomain, "IconY");
							drawable.setBounds(iTemp, 0, (int)(fWidth*tdxAppFuncs.getInstance().GetHRate()) + iTemp, (int)(fHeight*tdxAppFuncs.getInstance().GetVRate()));
							view.setCompoundDrawables(drawable, null, null, null);
						}

						@Override
						public void onSetTabTextStyle(TextView view, int pos)
						{
							// Tabs are only styled after SetUseColorDomain has been called.
							if(mbUseColorDomain==false)
								return;

							mTabIndicator.setBackgroundColor(tdxColorSetV2.getInstance().GetTdxColorSet(mdefualtColorDomain, "DivideColor"));
							view.setBackgroundColor(tdxColorSetV2.getInstance().GetTdxColorSet(mdefualtColorDomain, "BtnbackColor"));
							int iBtnTxtColor = tdxColorSetV2.getInstance().GetTdxColorSet(mdefualtColorDomain, "BtnTxtColor");
							int iBtnTxtColor_Sel = tdxColorSetV2.getInstance().GetTdxColorSet(mdefualtColorDomain, "BtnTxtColor_Sel");
							// Tab 0 is colored as selected when the tabs are first styled.
							if(pos == 0 )
								view.setTextColor(iBtnTxtColor_Sel);
							else
								view.setTextColor(iBtnTxtColor);

							LinearLayout.LayoutParams Layoutparams = (LinearLayout.LayoutParams)view.getLayoutParams();
							// Every tab except the last gets a one-unit right margin, leaving a
							// gap between tabs where the indicator's DivideColor background shows.
							if(mGdTitleList.size() != pos+1 ) {
								Layoutparams.rightMargin = tdxAppFuncs.getInstance().GetValueByVRate((float) 1.0);
							}
						}
					});
			mTabIndicator.setHorizontalFadingEdgeEnabled(false);
			mTabIndicator.SetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_JZ(tdxSizeSetV2.getInstance().GetTdxFontInfo(mdefualtSizeDomain, "Font")));
			mTabIndicator.SetTabBtnMinWidth((int)(tdxSizeSetV2.getInstance().GetTdxEdge(mdefualtSizeDomain, "BtnWidth")*tdxAppFuncs.getInstance().GetHRate()));
			// Strip width is the screen width minus the scaled more-button width, so the two fit
			// side by side; e.g. 1080 minus a scaled 120 leaves 960.
			mTabIndicator.getLayoutParams().width = tdxAppFuncs.getInstance().GetWidth() - (int)(tdxSizeSetV2.getInstance().GetTdxEdge(mdefualtSizeDomain, "MoreBtnWidth")*tdxAppFuncs.getInstance().GetHRate());
			mTabIndicator.getLayoutParams().height = (int)(tdxSizeSetV2.getInstance().GetTdxEdge(mdefualtSizeDomain, "Height")*tdxAppFuncs.getInstance().GetVRate());
			mTabIndicator.SetColorSkin(tdxAppFuncs.getInstance().GetSkinFlag());
			mTabIndicator.setBackgroundColor(tdxColorSetV2.getInstance().GetTdxColorSet(mdefualtColorDomain, "BtnbackColor"));
			mTextView =(TextView) mLayout.findViewById(tdxResourceUtil.getId(mContext, "gdbtn"));
			// Height is a fixed 40 units scaled by the vertical rate, not read from the size
			// domain.
			mTextView.getLayoutParams().height = (int)(tdxAppFuncs.getInstance().GetVRate()*40);
			mTextView.getLayoutParams().width = (int)(tdxSizeSetV2.getInstance().GetTdxEdge(mdefualtSizeDomain, "MoreBtnWidth")*tdxAppFuncs.getInstance().GetHRate());
			mTextView.setText("更多");

			mTextView.setBackgroundColor(tdxColorSetV2.getInstance().GetTdxColorSet(mdefualtColorDomain, "BtnbackColor"));
			mTextView.setGravity(Gravity.CENTER);
			mTextView.setSingleLine(true);
			mTextView.setTextColor(tdxColorSetV2.getInstance().GetTdxColorSet(mdefualtColorDomain, "BtnTxtColor"));
			// GetTextSize turns the pixel value into sp, because setTextSize with one argument
			// takes sp.
			mTextView.setTextSize(GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080((int)tdxAppFuncs.getInstance().GetFontAndEdgeSet("FONT_HQSCSCROLL_TopBarTxt"))));

			if(mUseZdyTabStyle>0)
			{
				// Replaces the listener set above, so in this mode no icons are attached and
				// domain colors are not used; the tab at the pager's current item is highlighted
				// instead.
				mTabIndicator.SetTdxSetDrawableListener(
						new TabPageIndicator.tdxTabSetDrawableListener()
						{

							@Override
							public void onSetTabDrawable(TextView view, Drawable drawable, int pos) {
							}

							@Override
							public void onSetTabTextStyle(TextView view, int pos)
							{
								int No = GetViewPager().getCurrentItem();
								view.setSingleLine();
								view.setGravity(Gravity.CENTER);
								// valueOf("END") gives TruncateAt.END, so long titles are cut with
								// an ellipsis.
								view.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
								if( pos == No )
								{
									view.setTextColor(mTabTxtColor_sel);
									view.setBackground(tdxAppFuncs.getInstance().GetResDrawable("bkg_tab_sel"));
								}
								else
								{
									view.setTextColor(mTabTxtColor);
									view.setBackground(tdxAppFuncs.getInstance().GetResDrawable("bkg_tab_unsel"));
								}
							}
						});
			}

			mTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					if(mOwner!= null)
					{
						// Tapping the button only notifies the owner; nothing happens if SetOwner
						// was never called.
						mOwner.SendNotify(1342177420, 0, 0, 0L);
					}
				}
			});
			
			// The adapter is set on the pager before setViewPager, since the indicator builds its
			// tabs from the pager's adapter.
			mViewPager = (tdxViewPager)mLayout.findViewById(tdxResourceUtil.getId(mContext, "pager"));
			mTheAdapter = new tdxTabPageIndicatorAdapter();
			mViewPager.setAdapter(mTheAdapter);
			
			mTabIndicator.setViewPager(mViewPager);
		}
		
		// The indicator receives the pager's page changes. The listener is told first, then the
		// optional two-tab styling, the more-button visibility and the custom highlight are
		// applied.
		mTabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) 
			{
				if(mtdxGuideViewAdpterListener != null)
				{
					mtdxGuideViewAdpterListener.onScollChanged(arg0);
				}
		    	// This styling reads children 0 and 1 of the tab row directly, so it assumes at
		    	// least two tabs.
		    	if(mGMGflag==true)
		    	{
		    		mLastPos = arg0; 
		    		LinearLayout TabLayout =(LinearLayout) mTabIndicator.getChildAt(0);
		    		TextView First = (TextView) TabLayout.getChildAt(0);
		    		TextView Second = (TextView) TabLayout.getChildAt(1);
		    		switch(mLastPos)
		    		{
		    		case 0:
		    			First.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_JZ(mSelectedTabTextSize));
		    			First.setTextColor(tdxColorSetV2.getInstance().GetTdxColorSet(mdefualtColorDomain, "BtnTxtColor_Sel"));
		    			Second.setTextColor(tdxColorSetV2.getInstance().GetTdxColorSet(mdefualtColorDomain, "BtnTxtColor"));
		    			First.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_JZ(tdxSizeSetV2.getInstance().GetScScrollFontInfo("Font")));
		    			break;
		    		case 1:
		    			Second.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_JZ(mSelectedTabTextSize));
		    			Second.setTextColor(tdxColorSetV2.getInstance().GetTdxColorSet(mdefualtColorDomain, "BtnTxtColor_Sel"));
		    			First.setTextColor(tdxColorSetV2.getInstance().GetTdxColorSet(mdefualtColorDomain, "BtnTxtColor"));
		    			Second.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_JZ(tdxSizeSetV2.getInstance().GetScScrollFontInfo("Font")));
		    			break;
		    		}
		    	}
		    	
		    	if(bHasMoreBtn == false)
		    	{
			    	// The last page index is the total title count minus one; e.g. with 3 fixed
			    	// and 2 dynamic titles, the button is hidden only on page 4.
			    	if(arg0 != mGdTitleList.size() + mDynTitleList.size() - 1)
				    	mTextView.setVisibility(View.VISIBLE);
			    	else
			    		mTextView.setVisibility(View.INVISIBLE);
		    	}
		    	ResetSelectedTab(arg0);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
		mfragments = new SparseArray<View>();
	}
	//自定义Tab样式时，高亮point位置的Tab
	protected void ResetSelectedTab(int point){
		// Does nothing unless custom tab style is on, so default tabs keep the colors the
		// indicator gives them.
		if(mUseZdyTabStyle==0)
			return;
		LinearLayout TabLayout =mTabIndicator.GetTabLayout();
		int childsize = TabLayout.getChildCount();
		for( int i=0;i< childsize ;i++){
			View view = TabLayout.getChildAt(i);
			// Children that are not TextViews are skipped but still count toward i, so point must
			// be the child index.
			if( view != null && view instanceof TextView ){
				TextView btn = (TextView)view;
				if( i==point ){
					btn.setTextColor( mTabTxtColor_sel );
					btn.setBackground(tdxAppFuncs.getInstance().GetResDrawable("bkg_tab_sel"));
				}else{
					btn.setTextColor( mTabTxtColor );
					btn.setBackground(tdxAppFuncs.getInstance().GetResDrawable("bkg_tab_unsel"));
				}
			}
		}
	}

	public void SetMoreBtnFlag( boolean bHasMore )
	{
		bHasMoreBtn = bHasMore;
	}
	
	/**
	 * Re-reads colors from the current domain, then rebuilds pages and tabs, which runs the tab
	 * style listener again.
	 */
	public void ResetColorSet()
	{

		mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetTdxColorSet(mdefualtColorDomain, "BackColor"));

		mTextView.setBackgroundColor(tdxColorSetV2.getInstance().GetTdxColorSet(mdefualtColorDomain, "BtnbackColor"));
		mTextView.setTextColor(tdxColorSetV2.getInstance().GetTdxColorSet(mdefualtColorDomain, "BtnTxtColor"));
		mTabIndicator.SetColorSkin(tdxAppFuncs.getInstance().GetSkinFlag());
		NotifyDataSetChanged();
	}
	
	/**
	 * Turns the more button into a right-aligned icon at half the configured button width and
	 * widens the strip to fill the rest; the background drawable set last replaces the background
	 * color.
	 */
	public void SetImageMore (String strIcon)
	{
		mTextView.setText("");
		FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams)mTextView.getLayoutParams();
		flp.gravity = Gravity.CENTER_VERTICAL|Gravity.RIGHT;
		flp.width = (int)(tdxSizeSetV2.getInstance().GetTdxEdge(mdefualtSizeDomain, "MoreBtnWidth")*tdxAppFuncs.getInstance().GetHRate())/2;
		flp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
		
		mTabIndicator.getLayoutParams().width = tdxAppFuncs.getInstance().GetWidth() - 
			(int)(tdxSizeSetV2.getInstance().GetScScrollEdge("MoreBtnWidth")*tdxAppFuncs.getInstance().GetHRate())/2;
		mTabIndicator.getLayoutParams().height = (int)(tdxSizeSetV2.getInstance().GetScScrollEdge("Height")*tdxAppFuncs.getInstance().GetVRate());
		mTextView.setBackgroundColor(tdxColorSetV2.getInstance().GetSCSCROLLColor("BtnbackColor"));
		mTextView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(strIcon));
	}
	
	/**
	 * Collapses the button to zero width and lets the strip span the whole parent.
	 */
	public void SetNoMoreBtn()
	{
		mTextView.getLayoutParams().width = 0;
		mTabIndicator.getLayoutParams().width = FrameLayout.LayoutParams.MATCH_PARENT;
	}
	
	/**
	 * The button ends up showing only the cached img_scbar_more bitmap, because one ImageSpan
	 * covers all four characters of "icon" and the text itself is never seen.
	 */
	public void SetMoreBtnText(String strTxt)
	{
		if(strTxt!=null){
			mTextView.setText("");
		}

		Bitmap rawBitmap = tdxAppFuncs.getInstance().GetCachePic("img_scbar_more");
		ImageSpan pi = new ImageSpan(mContext, rawBitmap);
		SpannableString ss = new SpannableString("icon");
		ss.setSpan(pi, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTextView.setText(ss);

		FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams)mTextView.getLayoutParams();
		flp.height = (int)(tdxSizeSetV2.getInstance().GetScScrollEdge("Height")*tdxAppFuncs.getInstance().GetVRate());
		flp.topMargin = 0;
		flp.bottomMargin = (int)(tdxSizeSetV2.getInstance().GetScScrollEdge("Height1")*tdxAppFuncs.getInstance().GetVRate());
		// Marks the button as present, so onPageSelected no longer hides it on the last page.
		bHasMoreBtn = true;

		mTextView.setBackgroundColor(tdxColorSetV2.getInstance().GetSCSCROLLColor("BtnbackColor"));
		mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetSCSCROLLColor("UnderlineColor2"));
	}

	/**
	 * Labels the button and flags it so that NotifyDataSetChanged sizes it like a tab.
	 */
	public void SetFixBtnText(String strTxt)
	{
		if(strTxt!=null){
			mTextView.setText(strTxt);
		}
		mbFixBtnFlag = true;
	}

	public void SetFixBtnType()
	{
		mTabIndicator.getLayoutParams().width = FrameLayout.LayoutParams.MATCH_PARENT;
	}
	
	public void SetCurrentItem(int index)
	{
		mViewPager.setCurrentItem(index);
	}
	
	/**
	 * Converts pixels to sp by dividing by scaledDensity; e.g. 42 px at a scaled density of 3.0
	 * gives 14.
	 */
	public float GetTextSize(float size)
	{
		float density = mContext.getResources().getDisplayMetrics().scaledDensity;
		float result = 1.0F;
		result = size / density;
		return (result * 1.0F);
	}
	
	
	public void SetOwner(UIViewBase theOwner)
	{
		mOwner = theOwner;
	}
	
	public void AddGdTitle(String strGdTitle)
	{
		if(mGdTitleList != null)
		{
			mGdTitleList.add(strGdTitle);
		}
	}
	
	public void CleanGdTitleList()
	{
		if(mGdTitleList != null)
		{
			mGdTitleList.clear();
		}
	}

	public void AddGdTitleImage(String strGdTitleImage)
	{
		if(mGdTitleImageList != null) {
			mGdTitleImageList.add(strGdTitleImage);
		}
	}
	
	public void AddDynTitle(String strDynTitle)
	{
		if(mDynTitleList != null)
		{
			mDynTitleList.add(strDynTitle);
		}
	}
	
	
	public void CleanDynTitleList()
	{
		if(mDynTitleList != null)
		{
			mDynTitleList.clear();
		}
	}
	
	/**
	 * Maps a page number into the combined title sequence; with 3 fixed and 2 dynamic titles, No 1
	 * gives fixed title 1, No 4 gives dynamic title 1, and No 5 or a negative No gives an empty
	 * string.
	 */
	public String GetTitleStringByNo(int No)
	{
		if( No < 0 ) return "";
		
		int isize = No - mGdTitleList.size();
		if( isize < 0)
			return mGdTitleList.get(No);
		else {
			if( isize < mDynTitleList.size() )
				return mDynTitleList.get(isize);
			else
				return "";
		}
	}
	
	public void SetDynPageNum(int Num)
	{
		mDynPageNum = Num;
	}
	
	/**
	 * Supplies the page views: onInstantiateItem builds the view for a page, onDestroyItem
	 * receives a removed one, onStart and onPause come from the ItemFragment lifecycle, and
	 * onScollChanged gets each newly selected page.
	 */
	public interface tdxGuideViewAdpterListener
	{
		View onInstantiateItem( int Pos);
		void   onDestroyItem(Object item);
		void   onStart(View item);
		void   onPause( View item);
		int    onGetItemPosition(Object item);
		void onScollChanged(int Pos);
	}
	
	public void SetTdxGuideViewAdpterListener(tdxGuideViewAdpterListener listener)
	{
		mtdxGuideViewAdpterListener = listener;
	}
	
	public View GetShowView(){
		return mLayout;
	}
	
	//刷新数据
	public void NotifyDataSetChanged() 
	{
		// Pager pages are rebuilt before the indicator tabs.
		mTheAdapter.notifyDataSetChanged();
		mTabIndicator.notifyDataSetChanged();

		// The fixed button takes one tab's share of the screen, counting at most 6 tabs; e.g. 8
		// titles on a 1080-wide screen gives 180. The zero check avoids dividing by zero when
		// there are no titles.
		if(mbFixBtnFlag) {
			int title_size = mGdTitleList.size() + mDynTitleList.size();
			title_size = Math.min(title_size,6);
			if (title_size != 0) {
				mTextView.getLayoutParams().width = tdxAppFuncs.getInstance().GetWidth() / title_size;
			}
		}
	}

	//刷新标签可视情况
	public void NotifyTitleVisibility(ArrayList<Integer> visibities)
	{
		mTabIndicator.setTabViewVisibility(visibities);
	}
	//隐藏标签
	public void NotifyTitleGone(ArrayList<Integer> gones)
	{
		mTabIndicator.setTabViewGone(gones);
	}
	
	
	/**
	 * Exits every cached page whose tag is a UIViewBase: resident views get vitualExitView and the
	 * rest get ExitView. The cache itself is left unchanged.
	 */
	public void CleanFragment()
	{

		for (int i = 0; i < mfragments.size(); i++)
		{
			View temp = mfragments.valueAt(i);
			Object tag = temp.getTag();
			if(tag != null && tag instanceof UIViewBase)
			{
				UIViewManage VM = tdxAppFuncs.getInstance().GetViewManage();
				UIViewBase theView = (UIViewBase)tag;
				if(VM.IsResidentView(theView)) {
					theView.vitualExitView();
				}
				else {
					theView.ExitView();
				}
			}
		}
	}
	
	public UIViewBase GetCurViewBase()
	{
		// The current page is the view last passed to setPrimaryItem; its tag is cast to
		// UIViewBase, so a page tagged with another type would throw ClassCastException.
		if(mTheAdapter.mCurrentView !=null)
			return (UIViewBase) mTheAdapter.mCurrentView.getTag();
		return null;
	}
	//根据当前页面取缓存View对象
	public UIViewBase GetViewBase(int index)
	{
		// Only pages the pager currently holds are cached, so an index outside that window returns
		// null.
		View item = mfragments.get(index);
		if(item != null)
		{
			return (UIViewBase)item.getTag();
		}
		return null;
	}
	
	public int GetViewBaseNum()
	{
		return mfragments.size();
	}
	
	public ViewPager GetViewPager()
	{
		return mViewPager;
	}

	public TabPageIndicator GetTabPageIndicator()
	{
		return mTabIndicator;
	}
	
	/**
	 * Pager adapter whose count covers both title lists and whose page views come from the
	 * listener; it also serves tab icons to the indicator.
	 */
	public class tdxTabPageIndicatorAdapter  extends PagerAdapter implements tdxDrawableIndicator {

		 /**
		  * Primary page view, updated in setPrimaryItem and read by GetCurViewBase.
		  */
		 public View mCurrentView;
		 
		@Override
		public Drawable getIconDrawable(int arg0) 
		{
			// Returns a square icon 100 units wide scaled by the horizontal rate, or null when the
			// index has no entry or the entry is empty.
			if(mGdTitleImageList != null && arg0 < mGdTitleImageList.size())
			{
				String theDrawble = mGdTitleImageList.get(arg0);
				if(!theDrawble.isEmpty())
				{
					Drawable drawable = tdxAppFuncs.getInstance().GetResDrawable(theDrawble);
					drawable.setBounds(0, 0, (int)(tdxAppFuncs.getInstance().GetHRate()*100),(int)(tdxAppFuncs.getInstance().GetHRate()*100));
					return drawable;
				}
			}
			return null;
		}

		@Override
		public int getCount() {
			return mGdTitleList.size() + mDynTitleList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		


	    @Override
	    public void destroyItem(View container, int position, Object object)
	    {
	    	// The view is removed from the pager whether or not a listener is set, but the
	    	// listener is told and the cache entry is dropped only when one is set.
	    	if(object != null && object instanceof View)
	    	{
		    	ViewPager vp = (ViewPager)container;
		    	View theView = (View)object;
		    	vp.removeView(theView);
		    	
				UIViewBase theBase =  (UIViewBase) theView.getTag();
				
				if(mtdxGuideViewAdpterListener != null)
				{
					mtdxGuideViewAdpterListener.onDestroyItem(object);
					mfragments.remove(position);
				}
	    	}
	    }
		
		@Override
		public Object instantiateItem(View container, int position) 
		{
			if(mtdxGuideViewAdpterListener != null)
			{
				View theView =  mtdxGuideViewAdpterListener.onInstantiateItem(position);
				// A view can have only one parent, so a view still attached elsewhere is detached
				// before it is added; addView would otherwise throw.
				ViewGroup theParent = (ViewGroup) theView.getParent();
				if(theParent != null) theParent.removeView(theView);

				((ViewPager) container).addView(theView);
				mfragments.put(position, theView);
				return theView;
			}
			else 
			{
				// Without a listener, each page is a placeholder TextView naming its position, and
				// it is not cached.
				TextView text = new TextView(mContext);
				text.setText("没有创建" + position);
				((ViewPager) container).addView(text);
				return text;
			}
		}

		@Override
		public CharSequence getPageTitle(int position) 
		{
			// Positions below the fixed count use fixed titles; later positions index the dynamic
			// list after the fixed count is subtracted.
			if((mGdTitleList != null) && (mGdTitleList.size() > 0) && (position < mGdTitleList.size()))
			{
				return tdxAppFuncs.getInstance().ConvertJT2FT(mGdTitleList.get(position));
			}
			else if( (mDynTitleList != null) && (mDynTitleList.size() > 0) && (mGdTitleList.size() <= position) )
			{
				return tdxAppFuncs.getInstance().ConvertJT2FT(mDynTitleList.get(position - mGdTitleList.size()));
			}
			return "";
		}
		
        @Override  
        public void setPrimaryItem(View container, int position, Object object) 
        {
        	// When the primary page changes, the old page's UIViewBase is deactivated before
        	// mCurrentView moves on. GetCurViewBase still reads the old view at this point, so
        	// this order is required.
        	if((mCurrentView !=null)  &&  !mCurrentView.equals(object))
        	{
	        	UIViewBase theCurView = GetCurViewBase();
	        	if(theCurView != null)
	        	{
	        		theCurView.tdxUnActivity();
	        	}
        	}
        	
        	mCurrentView = (View)object;
                
            super.setPrimaryItem(container, position, object);  
        }
		
		@Override
	    public int getItemPosition(Object object) 
	    {
			// Returning POSITION_NONE makes the pager destroy and recreate every page on each
			// notifyDataSetChanged, so new titles and views always show.
			return POSITION_NONE;
		}
	}
	
	/**
	 * Fragment form of a page: it asks the listener for its view using the Pos argument and relays
	 * lifecycle calls. Its arguments must be set, or args.getInt throws on null.
	 */
	public class ItemFragment extends Fragment
	{
		private View mTheView;
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			Bundle args = getArguments();
			int Pos = args.getInt("Pos");
			if(mtdxGuideViewAdpterListener != null)
			{
				mTheView = mtdxGuideViewAdpterListener.onInstantiateItem(Pos);
				return mTheView;
			}
			else 
			{
				TextView text = new TextView(mContext);
				text.setText("没有创建" + Pos);
				return text;
			}
		}
		
		public View GetShowView(){
			return mTheView;
		}
		
		@Override
		public void onActivityCreated(Bundle savedInstanceState) 
		{
			super.onActivityCreated(savedInstanceState);
		}
		
		@Override
		public void onStart() {
			super.onStart();
			if(mtdxGuideViewAdpterListener != null && mTheView != null)
			{
				mtdxGuideViewAdpterListener.onStart(mTheView);
			}
		}
		
		@Override
		public void onResume() 
		{
			super.onResume();
			// onResume also calls onStart, so a page that is started and then resumed gets onStart
			// twice.
			if(mtdxGuideViewAdpterListener != null && mTheView != null)
			{
				mtdxGuideViewAdpterListener.onStart(mTheView);
			}
		}
		
		@Override
		public void onPause() {
			super.onPause();
			if(mtdxGuideViewAdpterListener != null && mTheView != null)
			{
				mtdxGuideViewAdpterListener.onPause(mTheView);
			}
		}
		
		@Override
		public void onDestroyView() {
			super.onDestroyView();
			// Only a view obtained from the listener is passed on; placeholder views are not.
			if(mtdxGuideViewAdpterListener != null && mTheView != null)
			{
				mtdxGuideViewAdpterListener.onDestroyItem(mTheView);
			}
		}
	}
	
	private Context mContext = null;
	
	public tdxGuideViewEx(Context context)
	{
		CreateGuideViewEx(context);
		mFragMentCount += 0X10000 ;
		mViewId = mFragMentCount;
	}
	
	private boolean mbAniEnabled = true;
	
	public void setAnimationEnable(boolean bEnable)
	{
		mbAniEnabled = bEnable;
	}
	
	/**
	 * Makes the indicator treat page 0 as selected.
	 */
	public void selectPage(){
		mTabIndicator.onPageSelected(0);
	}

	public interface OnTabClickListener
	{
		public void onTabClicked(int TabNum);
	}
	
	private OnTabClickListener mOnTabClickListener = null;
	
	public void setOnTabClickListener(OnTabClickListener OnTabClick)
	{
		mOnTabClickListener = OnTabClick;
	}
	
	public void setCanTouchScroll(boolean bCanScroll){
		// Ignored if the pager was never found.
		if( mViewPager!=null )
			mViewPager.setCanTouchScroll( bCanScroll );
	}

	//设置自定义tabBtn样式
	private int mUseZdyTabStyle = 0;
	private int mTabTxtColor = Color.BLACK;
	private int mTabTxtColor_sel = Color.BLACK;
	private boolean mbUseColorDomain = false;
	private String mdefualtColorDomain = "SCSCROLL";
	private String mdefualtSizeDomain = "SCSCROLL";

	/**
	 * Turns on domain styling for the default tab listener; a null or empty name keeps the current
	 * domain, which starts as SCSCROLL.
	 */
	public void SetUseColorDomain(String strColorDomain, String strSizeDomain)
	{
		mbUseColorDomain = true;
		if(strColorDomain != null)
		{
			if (!strColorDomain.isEmpty())
			{
				mdefualtColorDomain = strColorDomain;
			}
		}

		if(strSizeDomain != null)
		{
			if (!strSizeDomain.isEmpty())
			{
				mdefualtSizeDomain = strSizeDomain;
			}
		}
	}

	private boolean mGMGflag = false;
	/**
	 * Enables the two-tab size and color switch in onPageSelected.
	 */
	public void setGMGFlag(boolean bFlag){
		mGMGflag = bFlag;
	}

	public FrameLayout GetTopLayout()
	{
		return mTopLayout;
	}
	
	public View GetCurView()
	{
		return null;
	}


	public void setSelectedTabTextSize(float size){
		return;
	}
}
