/*
 * Builds a tab strip above a swipeable pager, with a "more" button at the right end of the tab
 * row. The constructor inflates the layout, sizes the indicator and the button from the size and
 * colour singletons, and links a tdxTabPageIndicatorAdapter to the tdxViewPager. Page count and
 * tab titles come from two lists, fixed titles first and dynamic titles after them. Page views
 * come from an external tdxGuideViewAdpterListener and are kept by position in mfragments, so
 * callers reach each page's UIViewBase through its view tag. Callers fill the title lists and then
 * call NotifyDataSetChanged so that both the pager and the indicator rebuild.
 */
package com.syvitix.tdxMsgZx;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.tdxViewPager;
import com.viewpagerindicator.TabPageIndicator;
import com.viewpagerindicator.tdxDrawableIndicator;

import java.util.ArrayList;

public class tdxGuideViewExXC {
    private UIViewBase mOwner = null;
    private TextView mTextView = null;				//自定义更多视图查看更多显示的内容
    private LayoutInflater mInflater = null;
    private LinearLayout mLayout = null;			//承载视图View
    private TabPageIndicator mTabIndicator = null;	//TabTitle
    private tdxViewPager mViewPager;				//承载基类view切换
    private int mDynPageNum = 1;
    private Context mContext = null;
    private ArrayList<String> mGdTitleList = null;
    private ArrayList<String> mGdTitleImageList = null;       //自定义图标List
    private ArrayList<String> mDynTitleList = null;
    private tdxTabPageIndicatorAdapter mTheAdapter;
    private int mViewId = 0;
    private boolean mbAniEnabled = true;                //标题下标动画开关
    private float mSelectedTabTextSize = 0;             //选中时标题字体
    private int mLastPos = 0;                           //上次点击标题位置
    /**
     * Shared by every instance. Each constructor adds 1 << 16 (65536), so the first instance gets
     * id 65536 and the second gets 131072.
     */
    private static int mFragMentCount = 0;
    private  tdxGuideViewAdpterListener mtdxGuideViewAdpterListener;
    /**
     * Holds page views keyed by pager position. instantiateItem adds entries, destroyItem removes
     * them, and GetViewBase, GetViewBaseNum and CleanFragment read them.
     */
    private SparseArray<View> mfragments;
    /**
     * While false, onPageSelected hides the more button on the last page and shows it on every
     * other page. While true, the button's visibility is left alone.
     */
    private  boolean bHasMoreBtn=false;   //是否有跟多
    private FrameLayout mTopLayout;

    private OnTabClickListener mOnTabClickListener = null;
    public interface OnTabClickListener {   //点击事件实现接口
        void onTabClicked(int position);
    }
    /**
     * 实例化对象
     * @param cContext
     */
    public tdxGuideViewExXC(Context cContext) {
        CreateGuideViewEx(cContext);
        // The counter is bumped before mViewId is read, so each instance takes a distinct multiple
        // of 65536.
        mFragMentCount += (1 << 16);
        mViewId = mFragMentCount;
    }

    /**
     * 创建数据
     * @param cContext
     */
    protected void CreateGuideViewEx(Context cContext) {
        mContext = cContext;
        mGdTitleList = new ArrayList<String>(0);
        mGdTitleImageList = new ArrayList<String>();
        mDynTitleList = new ArrayList<String>(0);
        // Uses the scroll font size scaled up by 1.2, so a base size of 40 gives 48.
        mSelectedTabTextSize = tdxSizeSetV2.getInstance().GetScScrollFontInfo("Font").m_fSize * 1.2f;
        if(mInflater==null) {
            mInflater = LayoutInflater.from(cContext);
        }
        if (mInflater != null) {
            mLayout = (LinearLayout) mInflater.inflate(tdxResourceUtil.getLayoutId(mContext, "tdxguideviewex3"), null);
            mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetSCSCROLLColor("BackColor"));

            mTopLayout =(FrameLayout) mLayout.findViewById(tdxResourceUtil.getId(cContext, "toplayout"));
            mTabIndicator=(TabPageIndicator)mLayout.findViewById(tdxResourceUtil.getId(cContext, "indicator"));
            mTabIndicator.setHorizontalFadingEdgeEnabled(false);//禁用水平渐隐边缘
            mTabIndicator.SetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_JZ(tdxSizeSetV2.getInstance().GetScScrollFontInfo("Font")));
            // The indicator takes the screen width minus the more button's width, both scaled by
            // GetHRate. With a width of 1080, MoreBtnWidth 120 and a rate of 1, the indicator is
            // 960 wide and the button fills the remaining 120.
            mTabIndicator.getLayoutParams().width = tdxAppFuncs.getInstance().GetWidth()
                    - (int) (tdxSizeSetV2.getInstance().GetScScrollEdge("MoreBtnWidth") * tdxAppFuncs.getInstance().GetHRate());
            mTabIndicator.getLayoutParams().height =(int) (tdxSizeSetV2.getInstance().GetScScrollEdge("Height")*tdxAppFuncs.getInstance().GetVRate());
            mTabIndicator.SetColorSkin(tdxAppFuncs.getInstance().GetSkinFlag());
            mTabIndicator.setBackgroundColor(tdxColorSetV2.getInstance().GetSCSCROLLColor("BtnbackColor"));
            int btnMaxWidth = 150;
            mTabIndicator.SetZdyTabBtnMaxWidth(btnMaxWidth);
            // The indicator calls this back for each tab it styles. The tab whose position equals
            // the pager's current item gets the selected colour and the divider drawable, and
            // every other tab is reset to the plain colour with no background. Each call also sets
            // the indicator background to white, which replaces the BtnbackColor set just above.
            mTabIndicator.SetTdxSetDrawableListener(new TabPageIndicator.tdxTabSetDrawableListener() {
                @Override
                public void onSetTabTextStyle(TextView textView, int position) {
                    mTabIndicator.setBackgroundColor(Color.WHITE);
                    int curItem = GetViewPager().getCurrentItem();
                    textView.setSingleLine();
                    // TruncateAt.valueOf("END") is TruncateAt.END, so a long title is cut to one
                    // line with an ellipsis at its end.
                    textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                    int itextClor=tdxColorSetV2.getInstance().GetTdxColorSet("SCSCROLL", "BtnTxtColor");
                    int itextClor_Sel=tdxColorSetV2.getInstance().GetTdxColorSet("SCSCROLL","BtnTxtColor_Sel");
                    if(position==curItem){
                        textView.setTextColor(itextClor_Sel);
                        textView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgEdit_driver"));
                    }else{
                        textView.setTextColor(itextClor);
                        textView.setBackgroundDrawable(null);
                    }
                }
                @Override
                public void onSetTabDrawable(TextView textView, Drawable drawable, int position) {
                /*
                 * drawable为原来的drawable,可以对此处进行扩展，比如可以增加一个点击事件， 则 textView.setOnClickListener(Listener);
                 *
                 * 注意此位置未必所有情况都需要设置背景，可以设置状态选择器的，所以要判断如果不需要不作处理
                 */
                }
            });

            // The button width uses the same scaled MoreBtnWidth that was subtracted from the
            // indicator, so the two views together span the row.
            mTextView = (TextView) mLayout.findViewById(tdxResourceUtil.getId(cContext, "gdbtn"));
            mTextView.getLayoutParams().height = (int) (tdxAppFuncs.getInstance().GetVRate()*40);
            mTextView.getLayoutParams().width  = (int) (tdxSizeSetV2.getInstance().GetScScrollEdge("MoreBtnWidth")*tdxAppFuncs.getInstance().GetHRate());
            mTextView.setText("更多");
            mTextView.setBackgroundColor(tdxColorSetV2.getInstance().GetSCSCROLLColor("BtnbackColor"));
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setSingleLine(true);
            mTextView.setTextColor(tdxColorSetV2.getInstance().GetSCSCROLLColor("BtnTxtColor"));
            mTextView.setTextSize(GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080((int) tdxAppFuncs.getInstance().GetFontAndEdgeSet("FONT_HQSCSCROLL_TopBarTxt"))));
            mTextView.setOnClickListener(new View.OnClickListener() {
                // Nothing is sent until SetOwner has supplied an owner.
                public void onClick(View _view) {
                    if (mOwner != null)
                        mOwner.SendNotify(1342177420, 0, 0, 0);
                }
            });
            mViewPager = (tdxViewPager)mLayout.findViewById(tdxResourceUtil.getId(cContext, "pager"));
            // The indicator builds its tabs from the pager's adapter, so the adapter is attached
            // before setViewPager is called.
            mTheAdapter = new tdxTabPageIndicatorAdapter();
            mViewPager.setAdapter(mTheAdapter);
            mTabIndicator.setViewPager(mViewPager);
        }
        // Page changes are registered through the indicator, which forwards them here.
        mTabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if(mtdxGuideViewAdpterListener!=null){
                    mtdxGuideViewAdpterListener.onScollChanged(position);
                }
                // Rebuilding on every selection makes onSetTabTextStyle restyle the tabs against
                // the new current item. Because getItemPosition returns POSITION_NONE, it also
                // re-creates the attached pages.
                NotifyDataSetChanged();
                if(mbAniEnabled){
                    mLastPos = position;
                }
                // With 3 fixed and 2 dynamic titles the last index is 4. Selecting page 4 hides
                // the button, and selecting pages 0 to 3 shows it. INVISIBLE keeps the button's
                // space, so the indicator width does not change.
                if (bHasMoreBtn==false){
                    if(position==mGdTitleList.size()+mDynTitleList.size()-1){
                        mTextView.setVisibility(View.INVISIBLE);
                    }else{
                        mTextView.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }
        });
        mfragments = new SparseArray<View>();

    }

    /**
     * Passing true stops onPageSelected from toggling the button's visibility.
     */
    public void SetMoreBtnFlag(boolean isActive)
    {
        bHasMoreBtn=isActive;
    }

    /**
     * Reads the colours again from the singletons, for example after a skin change. The tab text
     * colours are reapplied through NotifyDataSetChanged, which runs the style callback again.
     */
    public void ResetColorSet()
    {
        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetSCSCROLLColor("BackColor"));
        mTextView.setBackgroundColor(tdxColorSetV2.getInstance().GetSCSCROLLColor("BtnbackColor"));
        mTextView.setTextColor(tdxColorSetV2.getInstance().GetSCSCROLLColor("BtnTxtColor"));
        mTabIndicator.SetColorSkin(tdxAppFuncs.getInstance().GetSkinFlag());
        NotifyDataSetChanged();
    }

    /**
     * Halves the button's width and widens the indicator by the same amount. The cast happens
     * before the division, so a scaled width of 121 gives a 60-pixel button and a 1020-pixel
     * indicator on a 1080-wide screen.
     */
    public void SetImageMore(String imgName)
    {
        mTextView.setText("");
        FrameLayout.LayoutParams imgLayoutParams =(FrameLayout.LayoutParams) mTextView.getLayoutParams();
        imgLayoutParams.gravity= Gravity.RIGHT |Gravity.CENTER_VERTICAL;
        imgLayoutParams.width =(int) (tdxSizeSetV2.getInstance().GetScScrollEdge("MoreBtnWidth")*tdxAppFuncs.getInstance().GetHRate())/2;
        imgLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mTabIndicator.getLayoutParams().width =tdxAppFuncs.getInstance().GetWidth()-(int) (tdxSizeSetV2.getInstance().GetScScrollEdge("MoreBtnWidth")*tdxAppFuncs.getInstance().GetHRate())/2;
        mTabIndicator.getLayoutParams().height =(int) (tdxSizeSetV2.getInstance().GetScScrollEdge("Height")*tdxAppFuncs.getInstance().GetVRate());
        mTextView.setBackgroundColor(tdxColorSetV2.getInstance().GetSCSCROLLColor("BtnbackColor"));
        // The drawable replaces the background colour set on the line before.
        mTextView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(imgName));
    }

    /**
     * A width of 0 collapses the button, and -1 is MATCH_PARENT, so the indicator fills the row.
     * Changing these params fields does not request a layout by itself.
     */
    public void SetNoMoreBtn()
    {
        mTextView.getLayoutParams().width = 0;
        mTabIndicator.getLayoutParams().width = -1;
    }

    /**
     * A non-null sText only clears the old label. The button then shows the cached image instead
     * of text, and bHasMoreBtn is set so the button stays visible on the last page.
     */
    public void SetMoreBtnText(String sText) {

        if (sText != null) {
              mTextView.setText("");

        }
        Bitmap mCacheBmp = tdxAppFuncs.getInstance().GetCachePic("img_scbar_more");
        ImageSpan mImageSpan = new ImageSpan(mContext, mCacheBmp);
        final SpannableString mSpannableString = new SpannableString("icon");
        // The span covers all four characters of "icon", so only the image is drawn.
        mSpannableString.setSpan(mImageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextView.setText(mSpannableString);
        FrameLayout.LayoutParams mLayoutParams = (FrameLayout.LayoutParams)mTextView.getLayoutParams();
        mLayoutParams.height = (int)(tdxSizeSetV2.getInstance().GetScScrollEdge("Height")*tdxAppFuncs.getInstance().GetVRate());
        mLayoutParams.topMargin = 0;
        mLayoutParams.bottomMargin =(int)(tdxSizeSetV2.getInstance().GetScScrollEdge("Height1")*tdxAppFuncs.getInstance().GetVRate());
        bHasMoreBtn =true;
        mTextView.setBackgroundColor(tdxColorSetV2.getInstance().GetSCSCROLLColor("BtnbackColor"));
        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetSCSCROLLColor("UnderlineColor2"));
    }

    /**
     *获取TabPageIndicator
     * @return
     */
    public TabPageIndicator GetTabPageIndicator(){
        return mTabIndicator;
    }

    /**
     * A null argument leaves the current text in place.
     */
    public void SetFixBtnText(String sText) {
        if (sText != null)
            mTextView.setText(sText);
    }

    public void SetFixBtnType()
    {
        // -1 is MATCH_PARENT, so the indicator stretches over the whole row.
        mTabIndicator.getLayoutParams().width =-1;
    }


    public void SetCurrentItem(int i) {
        mViewPager.setCurrentItem(i);
    }

    /**
     * Turns a pixel size into an sp value by dividing it by scaledDensity. For example, 42 px at a
     * density of 3.0 gives 14.
     */
    public float GetTextSize(float fdpFontsize) {
        return (((fdpFontsize / (mContext.getResources()
                .getDisplayMetrics().scaledDensity)))) * 1.f;
    }

    public void SetOwner(UIViewBase owner) {
        this.mOwner = owner;
    }

    public void AddGdTitle(String sTitle) {
        if (mGdTitleList != null)
            mGdTitleList.add(sTitle);
    }

    public void AddGdTitleImage(String sTitle) {
        if (mGdTitleImageList != null) {
            mGdTitleImageList.add(sTitle);
        }
    }

    public void CleanGdTitleList() {
        if (mGdTitleList != null)
            mGdTitleList.clear();
    }

    public void AddDynTitle(String sTitle) {
        if (mDynTitleList != null)
            mDynTitleList.add(sTitle);
    }

    public void CleanDynTitleList() {
        if (mDynTitleList != null)
            mDynTitleList.clear();
    }

    // 固定标题在前，动态标题在后
    public String GetTitleStringByNo(int pos) {
        // With fixed titles ["A","B"] and dynamic titles ["C"], position 1 gives "B", position 2
        // gives dynPos 0 and so "C", and position 3 or a negative position gives "".
        if (pos < 0)
            return "";
        int dynPos = pos - mGdTitleList.size();
        if (dynPos < 0)
            return mGdTitleList.get(pos);
        if (dynPos < mDynTitleList.size())
            return mDynTitleList.get(dynPos);
        return "";
    }

    public void SetDynPageNum(int nNum) {
        mDynPageNum = nNum;
    }

    public void SetTdxGuideViewAdpterListener(tdxGuideViewAdpterListener listener) {
        mtdxGuideViewAdpterListener = listener;
    }

    public View GetShowView() {
        return mLayout;
    }

    //添加图标
    public  class tdxTabPageIndicatorAdapter extends PagerAdapter implements tdxDrawableIndicator {
        /**
         * Holds the page last passed to setPrimaryItem. GetCurViewBase reads its tag.
         */
        public View mCurrentView;

        @Override
        public Drawable getIconDrawable(int position) {
            // Icons are indexed by absolute tab position. A position beyond the image list, or an
            // empty image name, gives no icon. A given icon is bounded to a square of 100 ×
            // GetHRate pixels.
            if (mGdTitleImageList != null && position < mGdTitleImageList.size()) {
                String imgName = mGdTitleImageList.get(position);
                if (!imgName.isEmpty()) {
                    Drawable background = tdxAppFuncs.getInstance().GetResDrawable(imgName);
                    background.setBounds(0, 0, (int) (100 * tdxAppFuncs.getInstance().GetHRate()), (int) (100 * tdxAppFuncs.getInstance().GetHRate()));
                    return background;
                }
            }
            return null;
        }

        // 设置标签表的数量
        public int getCount() {
            // Must match the indexing in getPageTitle and GetTitleStringByNo, which read fixed
            // titles first and dynamic titles after them.
            return mGdTitleList.size() + mDynTitleList.size();
        }

        // 判断位置所代表的页面是否已经被创建并保存在适配器中
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        // 根据标签页的位置设置标题
        public CharSequence getPageTitle(int position) {
            // With 2 fixed titles, position 1 reads fixed index 1 and position 3 reads dynamic
            // index 1. Both titles are passed through ConvertJT2FT before display.
            if (mGdTitleList != null && mGdTitleList.size() > 0 && position < mGdTitleList.size()) {
                return tdxAppFuncs.getInstance().ConvertJT2FT(mGdTitleList.get(position));
            } else if (mDynTitleList != null && mDynTitleList.size() > 0 && mGdTitleList.size() <= position)
                return tdxAppFuncs.getInstance().ConvertJT2FT(mDynTitleList.get(position - mGdTitleList.size()));
            else
                return "";
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager destroy and re-create every attached page on
            // each notifyDataSetChanged, so onInstantiateItem runs again after each
            // NotifyDataSetChanged.
            return POSITION_NONE;
        }
        // 删除页面

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            // The view is detached from the pager first. The listener is then told, and the
            // position is dropped from mfragments inside the listener check.
            if (arg2 != null && arg2 instanceof View) {
                ViewPager viewPager = (ViewPager) arg0;
                View view = (View) arg2;
                viewPager.removeView(view);
                UIViewBase pView = (UIViewBase) view.getTag();
                if (mtdxGuideViewAdpterListener != null) {
                    mtdxGuideViewAdpterListener.onDestroyItem(arg2);
                    mfragments.remove(arg1);
                }
             }
        }
        // 初始化ViewGroup显示组建
        public Object instantiateItem(View arg0, int arg1) {
             // The listener supplies the view for this position, which is added to the pager and
             // recorded in mfragments. With no listener, a placeholder TextView showing the
             // position is returned and is not recorded.
             if (mtdxGuideViewAdpterListener != null) {
                View view = mtdxGuideViewAdpterListener.onInstantiateItem(arg1);
                ((ViewPager) arg0).addView(view);
                mfragments.put(arg1, view);
                 return view;
             } else {
                TextView textView = new TextView(mContext);
                textView.setText("没有创建" + arg1);
                ((ViewPager) arg0).addView(textView);
                return textView;
            }
        }
        @Override
        public void setPrimaryItem(View container, int position, Object object) {
            // When the primary page changes, the outgoing page's UIViewBase gets tdxUnActivity.
            // GetCurViewBase must run before mCurrentView is reassigned below, or it would return
            // the incoming page instead.
            if (mCurrentView != null) {
                if (!mCurrentView.equals(object)) {
                    UIViewBase mUnstView = GetCurViewBase();
                    if (mUnstView != null) {
                        mUnstView.tdxUnActivity();
                    }
                }
            }
            mCurrentView = (View) object;
            super.setPrimaryItem(container, position, object);
        }
    }
    /**
     * Calls ExitView on each recorded page whose tag is a UIViewBase, but leaves the entries in
     * mfragments.
     */
    public void CleanFragment() {
        for(int i=0;i<mfragments.size();i++)
        {
            View view=mfragments.valueAt(i);
            Object tag= view.getTag();
            if(tag!=null && tag instanceof UIViewBase)
                ((UIViewBase)tag).ExitView();
        }
    }

    /**
     * Expects the current page's tag to be a UIViewBase, as set by the listener's views.
     */
    public UIViewBase GetCurViewBase() {
        if (mTheAdapter.mCurrentView != null) {
            return (UIViewBase) mTheAdapter.mCurrentView.getTag();
        } else {
            return null;
        }
    }

    public UIViewBase GetViewBase(int pos) {
        // Returns null for a position whose page is not currently instantiated, since only pages
        // the adapter has created are recorded.
        View view = mfragments.get(pos);
        if (view != null)
            return (UIViewBase) view.getTag();
        return null;
    }

    public int GetViewBaseNum()
    {
      // Counts instantiated pages, not titles.
      return  mfragments.size();
    }
    public  View GetCurView(){
        return  null;}
    /**
     * 设置数据更新
     */
    public void NotifyDataSetChanged() {
        // Both are notified because the indicator rebuilds its tabs from the adapter separately
        // from the pager.
        mTheAdapter.notifyDataSetChanged();
        mTabIndicator.notifyDataSetChanged();
    }


    /**
     * 设置标题可见
     * @param inPositions
     */
    public void NotifyTitleVisibility(ArrayList<Integer> inPositions) {
        // The positions are handed straight to the indicator to make those tabs visible.
        mTabIndicator.setTabViewVisibility(inPositions);
    }
    /**
     * 设置标题隐藏
     * @param inPositions
     */
    public void NotifyTitleGone(ArrayList<Integer> inPositions) {
        // The positions are handed straight to the indicator to hide those tabs.
        mTabIndicator.setTabViewGone(inPositions);
    }

    /**
     * Views returned by onInstantiateItem should carry a UIViewBase tag, because GetCurViewBase
     * and GetViewBase cast the tag to that type.
     */
    public interface tdxGuideViewAdpterListener {
        /**
         *  在TabPageIndicator添加View
         * @param position
         * @return
         */
        public View onInstantiateItem(int position);
        /**
         *  在TabPageIndicator摧毁View
         * @param objectr
         */
        public void onDestroyItem(Object objectr);

        public int onGetItemPosition(Object object);
        public void onStart(View curView);
        public void onPause(View curView);
        public void onScollChanged(int position);
    }
    /**
     * When this is false, onPageSelected stops updating mLastPos.
     */
    public void setAnimationEnable(boolean isEnable){
        mbAniEnabled=isEnable;
    }

    public void setSelectedTabTextSize(float size){
    }
    public ViewPager GetViewPager(){
        return mViewPager;
    }

    public void selectPage() {
        // Runs the indicator's page-selected handling for position 0 directly, rather than going
        // through the pager.
        mTabIndicator.onPageSelected(0);
    }

    public void setOnTabClickListener(OnTabClickListener li) {
        mOnTabClickListener = li;
    }
    /**
     * Has no effect until the pager has been found in the layout.
     */
    public void setCanTouchScroll(boolean isBool){
        if(mViewPager!=null){
            mViewPager.setCanTouchScroll(isBool);
        }
    }

    /**
     * An inner, non-static fragment, hence the lint suppression. It asks the same listener for its
     * view and forwards lifecycle events to it.
     */
    @SuppressLint("ValidFragment")
    public class ItemFragment extends Fragment {
        private View mTheView;
        public ItemFragment() {
        }

        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The fragment's arguments must carry an int under "Pos", or getArguments returns null
            // here.
            int pos = getArguments().getInt("Pos");
            if(mtdxGuideViewAdpterListener!=null){
                mTheView=mtdxGuideViewAdpterListener.onInstantiateItem(pos);
                         return mTheView;
            }else{
                TextView textView = new TextView(mContext);
                textView.setText("没有创建" + pos);
                return textView;
            }
        }
        public View GetShowView()
        {
            return  mTheView;
        }
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
        }
        public void onStart(){
            super.onStart();
            if(mtdxGuideViewAdpterListener!=null&&mTheView!=null){
                mtdxGuideViewAdpterListener.onStart(mTheView);
            }
        }
        public void onResume(){
            super.onResume();
            // onStart and onResume both report onStart, so a normal start followed by resume
            // reports it twice.
            if(mtdxGuideViewAdpterListener!=null&&mTheView!=null){
                mtdxGuideViewAdpterListener.onStart(mTheView);
            }
        }
        public void onPause(){
            super.onPause();
            if(mtdxGuideViewAdpterListener!=null&&mTheView!=null){
                mtdxGuideViewAdpterListener.onPause(mTheView);
            }
        }
        @Override
        public void onDestroyView(){
            super.onDestroyView();
            // Passes the page view itself to onDestroyItem, just as destroyItem passes the page
            // object.
            if(mtdxGuideViewAdpterListener!=null&&mTheView!=null){
                mtdxGuideViewAdpterListener.onDestroyItem(mTheView);
            }
        }
    }
}
