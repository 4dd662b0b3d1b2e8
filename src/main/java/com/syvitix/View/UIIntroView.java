/*
 * Shows a swipeable sequence of full-screen intro pages, then hands control to the init view.
 * InitView builds a ViewPager fed by the anonymous PagerAdapter, whose page count and button
 * options come from configuration read in the constructor and in InitView. It also installs
 * ViewPagerScroller so that page changes animate over mDuration. Each page uses the drawable
 * intro<position> as its background and carries a bottom-centred button that shows only on the
 * last page. That button, a tap on the last page and the optional skip text all call
 * skipToInitView, which runs at most once per instance and records the version before creating and
 * activating the init view.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.lang.reflect.Field;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class UIIntroView extends UIViewBase {

    private RelativeLayout mLayout;
    private ViewPager mViewPager;
    private TextView mTextView;
    private int mPicNum = 0;
    /**
     * When true, tapping a page other than the last moves to the next page. Set when
     * IntroClickSwitch equals 1.
     */
    private boolean mCfgClickSwitch = false;
    private tdxAppFuncs appFuncs = tdxAppFuncs.getInstance();
    /**
     * Button width as a fraction of screen width. The default of 0 makes every page fall back to
     * fixed button sizes.
     */
    private float mBtnSize = 0;
    /**
     * Set by the first skipToInitView call, so taps on the button, the page or the skip text start
     * the init view only once.
     */
    private boolean mbSkipToInitViewFlag = false;
    /**
     * The skip text is added to the layout only when this is greater than 0.
     */
    private int mJumpInitroView = 0;
    private int time=4;
    private float mYdyBtnHeight = 60;
    private float mYdyBtnWidth = 290;
    private Handler handler;
    private Runnable runnable;
    //导航页的底边高度
    private float mBottomMargin;
    //云导航底部按钮样式 0普通页面 1云导航样式
    private int mINTROVIEWYDY;
    /**
     * Scroll animation length in milliseconds given to ViewPagerScroller, which uses it in place
     * of whatever duration the pager requests.
     */
    private static final int mDuration = 1000;
    //版本号key值
    private static final String VERSION = "VERSION";

    public UIIntroView(Context context) {
        super(context);

        // Number of intro pages returned by getCount. A value of 0 leaves the pager with no pages.
        mPicNum = appFuncs.GetQsCfgIntFrame("YDYPICNUM", 0);
        mBottomMargin = tdxSizeSetV2.getInstance().GetTdxEdge("Default", "YdyBtn");
        mCfgClickSwitch = appFuncs.GetQsCfgIntFrame("IntroClickSwitch", 0) == 1;
        // Parsed from a string setting, so a value of "0.5" sizes the button to half the screen
        // width.
        mBtnSize = tdxTransfersDataTypeUtil.GetParseFloat(appFuncs.GetQsCfgStringFrame("YDY_BTN_SIZE", "0"));

        if (mBottomMargin == 0) {
            //未配置时使用默认底边距
            mBottomMargin = appFuncs.GetValueByVRate(32.5f);
        }
    }

    //自定义PagerAdapter类
    private PagerAdapter mAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mPicNum;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Each page object is the page view itself, so removing the object removes the page.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            RelativeLayout item = new RelativeLayout(mContext);
            if (mCfgClickSwitch) {
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Advances only while a next page exists. With 3 pages, taps on pages 0
                        // and 1 move to 1 and 2. The last page's listener is replaced further
                        // down.
                        if (position + 1 < mPicNum) {
                            mViewPager.setCurrentItem(position + 1, true);
                        }
                    }
                });
            }
            // Backgrounds are looked up by index: page 0 uses intro0 and the last page uses
            // intro(mPicNum-1).
            item.setBackgroundDrawable(appFuncs.GetResDrawable("intro" + position));

            Drawable mDraw = tdxAppFuncs.getInstance().GetResDrawable("btn_intro");
            float btnwidth = 0f;
            float btnheight = 0f;
            if (mDraw != null) {
                int nDrawWid = mDraw.getIntrinsicWidth();
                int nDrawHit = mDraw.getIntrinsicHeight();

                // Scales the drawable to the configured width and keeps its aspect ratio. For
                // example, on a 1080-wide screen with size 0.5 and a 400x100 drawable, the width
                // is 540, the rate 1.35 and the height 135. With size 0, both end up 0 and the
                // fallbacks below apply.
                btnwidth = tdxAppFuncs.getInstance().GetWidth() * mBtnSize;
                float fWidRate = btnwidth / nDrawWid;
                btnheight = nDrawHit * fWidRate;
            }
            tdxButton btn = new tdxButton(mContext);
            // Fallback sizes apply only when the drawable is missing or scaled to 0. Style 1 reads
            // them from the size set and makes the button background transparent. Any other style
            // uses 280x55 scaled by the screen rates and the btn_intro images.
            if (mINTROVIEWYDY == 1) {
                mYdyBtnHeight = tdxSizeSetV2.getInstance().GetTdxEdge("Default", "YdyBtnHeight");
                mYdyBtnWidth = tdxSizeSetV2.getInstance().GetTdxEdge("Default", "YdyBtnWidth");
                if (btnwidth <= 0) btnwidth = mYdyBtnWidth * appFuncs.GetHRate();
                if (btnheight <= 0) btnheight = mYdyBtnHeight * appFuncs.GetVRate();
                btn.SetBtnColor(Color.TRANSPARENT, Color.TRANSPARENT); //云导航底部按钮背景变透明 触摸时不变色
            } else {
                if (btnwidth <= 0) btnwidth = 280 * appFuncs.GetHRate();
                if (btnheight <= 0) btnheight = 55 * appFuncs.GetVRate();
                btn.SetResName("btn_intro", "btn_intro_p");
            }
            RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams((int) btnwidth, (int) btnheight);
            btnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            btnParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // mBottomMargin, configured or defaulted in the constructor, is scaled by the vertical
            // rate here.
            btnParams.bottomMargin = (int) (mBottomMargin * appFuncs.GetVRate());
            btn.SetTextColor(Color.WHITE);
            btn.setTextSize(appFuncs.GetFontSize1080(40.0f));
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    skipToInitView();
                }
            });
            item.addView(btn, btnParams);
            // Every page gets the button, but only the last shows it. On the last page, a
            // page-wide listener replaces the advance listener, so any tap there leaves the intro.
            if (position == getCount() - 1) {
                btn.setVisibility(View.VISIBLE);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        skipToInitView();
                    }
                });
            } else {
                btn.setVisibility(View.GONE);
            }
            container.addView(item);
            return item;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // matches a page to its key.
            return arg0 == arg1;
        }
    };

    /**
     * 图片切换滑动控制类
     */
    public static class ViewPagerScroller extends Scroller {
        //控制viewpager切换延时
        private int mScrollDuration = 2000;

        ViewPagerScroller(Context context) {
            super(context);
        }

        /**
         * 设置切换滑动时间
         *
         * @param duration
         */
        void setScrollDuration(int duration) {
            this.mScrollDuration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Both overloads ignore the requested duration, so every scroll started through this
            // scroller takes mScrollDuration.
            super.startScroll(startX, startY, dx, dy, mScrollDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mScrollDuration);
        }

        /**
         * 将本滑动控制类设置给viewpager
         *
         * @param vp viewpager
         */
        void initViewPagerScroll(ViewPager vp) {
            try {
                // Replaces the pager's private mScroller field by reflection. If the field cannot
                // be found or set, the stack trace is printed and the pager keeps its own scroller
                // and default timing.
                Field mScroller = ViewPager.class.getDeclaredField("mScroller");
                mScroller.setAccessible(true);
                mScroller.set(vp, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View InitView(Handler handler, Context context) {
        mLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        mTextView = new TextView(mContext);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Margins are in raw pixels, 30 at the top and 25 at the right, placing the skip text in
        // the top-right corner.
        lp.setMargins(0, 30, 25, 0);
        mViewPager = new ViewPager(mContext);
        mViewPager.setAdapter(mAdapter);
        //关闭水平边缘渐隐效果
        mViewPager.setHorizontalFadingEdgeEnabled(false);
        // With the scroller replaced, both swipes and setCurrentItem animations take mDuration
        // (1000 ms).
        ViewPagerScroller scroller = new ViewPagerScroller(context);
        scroller.setScrollDuration(mDuration);
        scroller.initViewPagerScroll(mViewPager);
        mLayout.addView(mViewPager, params);
        mINTROVIEWYDY = appFuncs.GetQsCfgIntHQ("INTROVIEWYDY", 0);
        mJumpInitroView = appFuncs.GetQsCfgIntFrame("JUMPINTROVIEW", 0);
        // The click listener below is attached in every case, but the skip text can only be tapped
        // when this branch has added it.
        if (mJumpInitroView > 0) {
            mTextView.setPadding(10, 10, 10, 10);
            mTextView.setText(" 跳 过 ");
            mTextView.setTextColor(tdxColorSetV2.getInstance().GetJumpIntoColor("TxtColor"));
            mTextView.setBackground(tdxAppFuncs.getInstance().GetResDrawable("jumpintro"));
            mLayout.addView(mTextView, lp);
        }

        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipToInitView();
            }
        });
        SetShowView(mLayout);
        return mLayout;
    }

    @Override
    public void tdxActivity() {
        super.tdxActivity();
        // Removes the window background, so nothing from it is drawn behind the intro pages.
        tdxAppFuncs.getInstance().getWindow().setBackgroundDrawable(null);
    }

    private void skipToInitView() { // go initView
        if (mbSkipToInitViewFlag) return;
        mbSkipToInitViewFlag = true;

        tdxSharedReferences tdxShared=new tdxSharedReferences(mContext);
        // Stores the OEM version info under the VERSION key before leaving the intro.
        tdxShared.putValue(VERSION, appFuncs.GetTdxAndroidCore().GetOemVerInfo());

        // The init view is created, built with InitView, given the intro layout's current height
        // through ReSetHeight, activated and then notified, in that order.
        UIViewBase curView = tdxAppFuncs.getInstance().GetViewManage().CreateUIView(mContext, UIViewDef.UIVIEW_VIEW_INIT, 4);
        curView.InitView(mHandler, mContext);
        appFuncs.ReSetHeight(mLayout.getHeight());
        curView.tdxActivity();
        curView.OnViewNotify(1, null);
    }
}
