/*
 * Holds the pieces of a screen layout as relative layouts with their layout params: top bar, view
 * area with main and sub views, bottom bar, and a scrolling text strip (Pmd). The main view's
 * measured size is kept in static fields. Nothing here creates those layouts: the fields start
 * null, and the setters that use them need them filled in first. A floating arrow button added
 * through the window manager switches the Pmd state, which is also saved app-wide through
 * tdxAppFuncs. The layout subclass refreshes the trading lock timestamp on each touch it sees.
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class UILayoutManage
{
   /**
    * Shared by all instances and written only by a tdxRelativeLayoutOld whose main-view flag is
    * set, on a layout pass that changes its bounds; GetCurViewHeight reads the height.
    */
   public static int MAINVIEW_HIGH;   //当前显示View的高度
   public static int MAINVIEW_WIDTH;  //当前显示View的宽度

   /**
    * Distinct ids, one for each layout field below.
    */
   protected final static int mMainlayoutId = 1;
   protected final static int mTopBarLayoutId = 2;
   protected final static int mViewLayoutId = 3;
   protected final static int mMainViewLayoutId = 4;
   protected final static int mSubViewLayouttId = 5;
   protected final static int mBottomBarLayoutId = 6;
   protected final static int mPmdLayoutId = 7;

   protected tdxRelativeLayoutOld mMainlayout = null;
   protected RelativeLayout mTopBarLayout = null;  //TopBar指区别于颜色标题区
   protected tdxRelativeLayoutOld mViewLayout = null;
   protected tdxRelativeLayoutOld mMainViewLayout = null;
   protected tdxRelativeLayoutOld mSubViewLayout = null;
   protected RelativeLayout mBottomBarLayout = null;
   protected RelativeLayout mPmdLayout = null;

   protected RelativeLayout.LayoutParams LP_TopBar = null;

   protected RelativeLayout.LayoutParams LP_View = null;
   protected RelativeLayout.LayoutParams LP_MainView = null;
   protected RelativeLayout.LayoutParams LP_SubView = null;

   protected RelativeLayout.LayoutParams LP_BottomBar = null;
   protected RelativeLayout.LayoutParams LP_Pmd  = null;

   protected RelativeLayout.LayoutParams LP_Page  = null;
   protected RelativeLayout.LayoutParams LP_BottomLayout = null;
   protected RelativeLayout.LayoutParams LP_TopBarCont = null;

   protected Handler mHandler = null;

   /**
    * Starts from the app-wide state read in the constructor and is then changed only through
    * SetShowPmd.
    */
   protected boolean mbPmdShow = true;
   /**
    * Set only while the strip is shown, and cleared by ResetHidePmdOneTime, so a temporary hide is
    * undone once.
    */
   protected boolean mbHidePmdOneTime = false;

   private Context mContext = null;
   private WindowManager wm = null;
   private WindowManager.LayoutParams wmParams = null;
   private ImageView leftbtn = null;
   private ImageView rightbtn = null;

   /**
    * True while leftbtn is attached to the window manager; it guards add and remove so the button
    * is not added twice or removed while detached.
    */
   private boolean mbHasFloatBtn = false;

   public class tdxRelativeLayoutOld extends RelativeLayout {

      private boolean  mMainViewFlag = false;

      public tdxRelativeLayoutOld(Context context)
      {
         super(context);
      }

      public void SetMainViewFlag() {
         mMainViewFlag = true;
      }

      /**
       * Runs for touches on the way to child views too, so any touch inside the layout refreshes
       * the lock time; returning the base result leaves interception unchanged.
       */
      @Override
      public boolean onInterceptTouchEvent(MotionEvent ev) {  //重置应用锁屏时间
         if(tdxAppFuncs.getInstance() != null)
            tdxAppFuncs.getInstance().SetModuleActions("tdxFlushJYLockTime", "", null); //刷新交易锁定时间戳
         return super.onInterceptTouchEvent(ev);
      }

      @Override
      protected void onLayout(boolean change, int left, int top, int right, int bottom){
         super.onLayout(change, left, top, right, bottom);
         // Only layouts flagged as the main view, and only when bounds change, update the statics.
         // Example: left 0, right 1080, top 150, bottom 1850 gives width 1080 and height 1700.
         if(change) {
            if (mMainViewFlag == true) {
               int nMainViewHigh = MAINVIEW_HIGH;
               int nMainViewWidth = MAINVIEW_WIDTH;
               MAINVIEW_HIGH = bottom - top;
               MAINVIEW_WIDTH = right - left;
            }
         }
      }
   }

   /**
    * The context is kept for the window manager and button images used by the floating view.
    */
   public UILayoutManage(Context context) {
      mbPmdShow = tdxAppFuncs.getInstance().GetPmdState();
      mContext = context;
   }

   private void initFloatView(){
      wm=(WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
      wmParams = new WindowManager.LayoutParams();

      // TYPE_PHONE puts the button in an overlay window; with FLAG_NOT_FOCUSABLE and
      // FLAG_NOT_TOUCH_MODAL it takes no key focus, and touches outside it go to the windows
      // behind.
      wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;//设置窗口类型
      wmParams.format = PixelFormat.RGBA_8888;   //设置图片格式
      wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE//设置浮层属性
            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
      wmParams.x = 0;
      wmParams.y = 0;
      // 50 units scaled by the horizontal rate, truncated to an int.
      wmParams.width = (int)(50f*tdxAppFuncs.getInstance().GetHRate());
      wmParams.height = -4;

      createLeftFloatView();
   }

   private void createLeftFloatView(){
      leftbtn = new ImageView(mContext);
      leftbtn.setImageResource(tdxResourceUtil.getDrawableId(mContext, "arrowhead_down"));//设置背景图片
      // The branch follows the current state: SetShowPmd flips mbPmdShow, so the next click takes
      // the other branch, and requestLayout applies the changed strip height.
      leftbtn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            if(mbPmdShow) {
               leftbtn.setImageResource(tdxResourceUtil.getDrawableId(mContext, "arrowhead_up"));//设置背景图片
               leftbtn.setAlpha(50);
               SetShowPmd(false);
               mMainlayout.requestLayout();
            } else {
               leftbtn.setImageResource(tdxResourceUtil.getDrawableId(mContext, "arrowhead_down"));//设置背景图片
               leftbtn.setAlpha(100);
               SetShowPmd(true);
               mMainlayout.requestLayout();
            }
         }
      });
      // Anchored at bottom left, 2 pixels in from the left and 2 pixels above the bottom bar
      // height.
      wmParams.gravity= Gravity.LEFT|Gravity.BOTTOM;
      wmParams.x = 2;
      wmParams.y = tdxAppFuncs.getInstance().GetBottomBarHeight() + 2;

      // On phone style the button gets zero size, so nothing shows, but it is still added and
      // mbHasFloatBtn still becomes true.
      if(tdxAppFuncs.getInstance().IsPhoneStyle()) { //隐藏左右的Float按钮
         wmParams.x = 0;
         wmParams.y = 0;
         wmParams.width = 0;
         wmParams.height = 0 ;
      }
      wm.addView(leftbtn, wmParams);
      mbHasFloatBtn  = true;
   }

   /**
    * Removes the button only if it is attached, and clears the flag so ResetFloatView can add it
    * back.
    */
   public void HideFloatView() {
      if(wm != null && mbHasFloatBtn) {
         wm.removeView(leftbtn);
         mbHasFloatBtn = false;
      }
   }

   /**
    * Adds the button again with the saved params only while it is detached.
    */
   public void ResetFloatView(){
      if(wm != null && (leftbtn != null || wmParams != null))
         if(!mbHasFloatBtn) {
            wm.addView(leftbtn, wmParams);
            mbHasFloatBtn = true;
         }
   }

   public void SetHandler(Handler handler) {  mHandler = handler;  }

   public View GetMainLayout() { return mMainlayout; }

   public void SetTopBarHeight(int nHigh)  {
      LP_TopBar.height = nHigh;
   }

   public void SetShowTopBar(boolean flag) {
      if(mTopBarLayout != null) {
         if(flag)
            mTopBarLayout.setVisibility(View.VISIBLE);
         else
            mTopBarLayout.setVisibility(View.GONE);
      }
   }

   public void SetShowBottomBar(boolean flag) {
      if(mBottomBarLayout != null) {
         if(flag)
            mBottomBarLayout.setVisibility(View.VISIBLE);
         else
            mBottomBarLayout.setVisibility(View.GONE);
      }
   }

   /**
    * Saves the state app-wide before updating the local flag that the floating button reads.
    */
   public void SetShowPmd(boolean flag) {
      tdxAppFuncs.getInstance().SetPmdState(flag);
      if(flag) {
         mPmdLayout.getLayoutParams().height = 0;
         mbPmdShow = true;
      } else {
         mPmdLayout.getLayoutParams().height = 0;
         mbPmdShow = false;
      }
   }

   /**
    * A null view is ignored and keeps the current content; otherwise the new view replaces all
    * earlier children.
    */
   public void SetPmdView(View pmdView) {
      if(pmdView != null) {
         mPmdLayout.removeAllViews();
         mPmdLayout.addView(pmdView, LP_Page);
      }
   }

   /**
    * Needs mTopBarLayout and mMainlayout to exist already; the relayout lets the new bar's size
    * take effect.
    */
   public void SetTopBar(View topBarView) {
      if(topBarView != null) {
         mTopBarLayout.removeAllViews();
         mTopBarLayout.addView(topBarView, LP_TopBarCont);
         mMainlayout.requestLayout();
      }
   }

   public void SetBottomBar(View bottomBarView) {
      if(bottomBarView != null) {
         mBottomBarLayout.removeAllViews();
         mBottomBarLayout.addView(bottomBarView, LP_BottomLayout);
         mMainlayout.requestLayout();
      }
   }

   /**
    * Does nothing while the strip is already off, so the matching reset finds no flag and leaves
    * it alone.
    */
   public void SetHidePmdOneTime() {  //暂时隐藏滚动字条
      if(mbPmdShow) {
         mbHidePmdOneTime = true;
         mPmdLayout.getLayoutParams().height = 0;
      }
   }

   public void ResetHidePmdOneTime() {  //重新恢复滚动字条
      if(mbHidePmdOneTime) {
         mbHidePmdOneTime = false;
         mPmdLayout.getLayoutParams().height = 0;
      }
   }

   public void SetLayoutOrient(int mode) {
      tdxAppFuncs.getInstance().SetLayoutOrientation(mode);
   }

   /**
    * Default no-op or zero-returning layout operations that subclasses may override.
    */
   public void AddFullView(View view) { };
   public void AddInitView(View view) {};
   public void AddMainView(UIViewBase baseView) { };
   public void AddSubView(View view) {};

   public void SetRestoreLayout() {};

   public boolean IsOboccupiedKeyDown() { return false; }

   public void ResetColor() {};
   public void LoadDefaultLayout() {};

   public void SetBackColor(int color) { };

   public int ChgMainViewStat(boolean obtain) { return 0;  };
   public int ChgSubViewStat() { return 0; };

   public void  SetRestoreView() {};

   public int GetLayoutStyle() {return 0;};
   public  void  SetFullSubView() {};

   public void SetFullMainView() {};

   public void SetTmpFullMainView() {};

   /**
    * Returns the height from the last changed layout of the flagged main layout, or 0 if none has
    * happened.
    */
   public int GetCurViewHeight() { return MAINVIEW_HIGH; };

   public void  initPadPmdBtn() {};

   public void addGuideImage(String imageName, int imageId, tdxGuideImageClickListener imageClickListener){};

   /**
    * Callbacks for guide images, keyed by image name: one returns a top margin, the other returns
    * a string when the image is clicked.
    */
   public interface tdxGuideImageClickListener {
      int  ResetTopMargin(String imageName);
      String onGuideImageClick(String imageName);
   }

}
