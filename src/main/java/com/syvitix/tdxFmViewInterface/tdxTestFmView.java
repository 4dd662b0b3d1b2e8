/*
 * Implements the floating radio control as a draggable image icon placed in a caller's relative
 * layout. Tapping the icon opens a popup beside it, on the nearer half of the screen, with a
 * title, a play/stop toggle and an exit button; a five-second countdown closes the popup. Play
 * state lives in two flags: mPlayBool drives the icon, the gif animation and the popup buttons
 * through checkBool, while mRadioPlayStat only records the last command given to SetPlayState.
 * Drags are clamped to cached screen bounds, then the icon slides to the nearer side edge and its
 * position is stored in lastPosition. initFloatDragView must run first, because it sets the
 * context, the screen width and the gif resource id that the popup and drag code use.
 */
package com.syvitix.tdxFmViewInterface;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControlV3.FloatDragView;
import com.syvitix.tdxframework.R;

public class tdxTestFmView implements ITdxFmViewInterface {

    /**
     * Play/stop button of the popup, bound each time initMenuPop builds it; null until the first
     * popup is built.
     */
    private ImageView iv_bt;
    private TextView tv_title;
    /**
     * The floating icon; when it is non-null and has a parent, initFloatDragView returns it
     * unchanged.
     */
    private ImageView mImageView;
    /**
     * Current popup; the back key, a background touch and the countdown each dismiss it and set it
     * to null, which lets getPopMenu build a fresh one.
     */
    private PopupWindow mMenuPop;
    /**
     * Popup size used for placement: the width is 70% of the screen width and the height is the
     * measured content height.
     */
    private int mPopWidth, mPopHeight;
    /**
     * True while the control shows the playing state (gif icon, stop button); toggled only in
     * checkBool and cleared by removeFloatDragView.
     */
    private boolean mPlayBool;
    private LinearLayout fw_bg;

    /**
     * Drawable id looked up by name in initFloatDragView; 0 if no such resource exists.
     */
    private int identifier;//播放电台的动画
    /**
     * Top-left of the icon after it snaps to an edge; {0, 0} makes setFloatDragViewParams use the
     * default bottom-right placement.
     */
    private static int[] lastPosition;

    //触摸移动悬浮图标
    private int startDownX;
    /**
     * Raw coordinates at ACTION_DOWN, used on ACTION_UP to measure the total travel of the finger.
     */
    private int startDownY;
    /**
     * Raw coordinates of the previous touch event, so each move applies only the new distance.
     */
    private int relativeMoveX;
    private int relativeMoveY;
    /**
     * Set on ACTION_UP when the finger moved more than 5 px on either axis; returned from onTouch
     * so a drag is consumed and does not fire the click.
     */
    private boolean isIntercept = false;
    /**
     * Icon side length: 70 scaled by the app's vertical rate, for example 105 px at a rate of 1.5.
     */
    private int mHoW = (int) (70 * tdxAppFuncs.getInstance().GetVRate());
    private Activity mContext;
    /**
     * Screen width in pixels read in initFloatDragView; used to size the popup and to place it
     * when the icon is on the right half.
     */
    private int width2;
    private int mTitleColor;

    /**
     * Last state given to SetPlayState and returned by IsRadioPaly; the popup's own toggle never
     * changes it.
     */
    private boolean mRadioPlayStat=false;
    /**
     * Countdown started whenever a popup is built; when it finishes it dismisses the popup and
     * drops it, so an untouched popup closes after 5 s. Ticks do nothing.
     */
    CountDownTimer countDownTimer = new CountDownTimer(5 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            if (mMenuPop != null && mMenuPop.isShowing()) {
                mMenuPop.dismiss();
                mMenuPop = null;
            }
        }
    };

    /**
     * @param pActivity
     * @param pRelativeLayout
     * @return
     */
    @Override
    public View initFloatDragView(final Activity pActivity, RelativeLayout pRelativeLayout) {
        // Returns the attached icon as is, so a repeated call adds no second copy.
        if (mImageView != null && mImageView.getParent() != null) {
            return mImageView;
        }
        mContext = pActivity;
        // Caches the screen width and the drag bounds before any layout or popup math uses them.
        WindowManager wm2 = mContext.getWindowManager();
        DisplayMetrics metrics2 = new DisplayMetrics();
        wm2.getDefaultDisplay().getMetrics(metrics2);
        width2 = metrics2.widthPixels;
        setScreenHW(mContext);

        // Resets the stored position, so a freshly created icon starts at the default bottom-right
        // spot.
        lastPosition = new int[]{0, 0};

        mImageView = new ImageView(tdxAppFuncs.getInstance().getMainActivity());
        mImageView.setClickable(true);
        mImageView.setFocusable(true);
        mImageView.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("fw_bground1"));
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLevitateMenu();
            }
        });
        // The icon is added to the layout first, then given its fixed size and position, then the
        // drag listener.
        pRelativeLayout.addView(mImageView);
        setFloatDragViewParams(mImageView);
        setFloatDragViewTouch(mImageView);

        // Looks up the animated gif shown while playing; the popup and checkBool load it into the
        // icon through Glide.
        identifier = tdxAppFuncs.getInstance().getMainActivity().getResources().getIdentifier("bgroundgif", "drawable", tdxAppFuncs.getInstance().getMainActivity().getPackageName());
        mTitleColor = tdxColorSetV2.getInstance().GetFMPopWindow("TxtColor");
        return mImageView;

    }

    /**
     * 移除drag view
     *
     * @param pRelativeLayout
     */
    @Override
    public void removeFloatDragView(RelativeLayout pRelativeLayout) {
        // Clears the visual play flag so the next toggle starts from the stopped state;
        // mRadioPlayStat keeps its value.
        mPlayBool = false;
        if (pRelativeLayout != null) {
            pRelativeLayout.removeView(mImageView);
        }
        if (mMenuPop != null && mMenuPop.isShowing()) {
            mMenuPop.dismiss();
        }
    }

    @Override
    public void closePopView() {
        if (mMenuPop != null && mMenuPop.isShowing()) {
            mMenuPop.dismiss();
        }
    }

    /**
     * 显示左右菜单
     */
    private void showLevitateMenu() {
        // A new popup is built only when none is held.
        getPopMenu();
        int[] location = new int[2];
        mImageView.getLocationOnScreen(location);
        int viewLeft = location[0];
        int viewTop = location[1];
        if (mMenuPop != null) {
            // If the icon is on the left half, the popup opens just right of the icon width;
            // otherwise it ends one icon width before the right edge. In both cases it is centred
            // vertically on the icon, e.g. top 800, icon 105, popup 150 gives y = 800 + 52 - 75 =
            // 777.
            if (viewLeft < (getScreenSize(mContext).x) / 2) {
                mMenuPop.showAtLocation(mImageView, Gravity.NO_GRAVITY, mImageView.getWidth(), viewTop + mImageView.getHeight() / 2 - mPopHeight / 2);
            } else {
                mMenuPop.showAtLocation(mImageView, Gravity.NO_GRAVITY, width2 - mImageView.getWidth() - mPopWidth, viewTop + mImageView.getHeight() / 2 - mPopHeight / 2);
            }
        }
    }

    /**
     * 弹左右菜单
     */
    private void getPopMenu() {
        // initMenuPop runs only for a null popup; the countdown, the back key and a background
        // touch are the paths that set it to null.
        if (mMenuPop != null) {
            mMenuPop.dismiss();
            return;
        } else {
            initMenuPop();
        }
    }

    /**
     * 初始化popmenu
     */
    private void initMenuPop() {


        // Inflated with no parent and measured without constraints, so its natural height is known
        // before the PopupWindow is created.
        View contentView = View.inflate(tdxAppFuncs.getInstance().getMainActivity(), R.layout.item_pop_levitate_menu, null);

        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // For example, 756 px on a 1080 px wide screen; the height wraps the content.
        mPopWidth = (int) (width2 * 0.7);
        mPopHeight = contentView.getMeasuredHeight();
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        // The popup is focusable, so the back key reaches the content view's key listener set
        // below.
        mMenuPop = new PopupWindow(contentView, mPopWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mMenuPop.dismiss();
                    mMenuPop = null;
                    return true;
                }
                return false;
            }
        });

        // The auto-close countdown starts as soon as the popup is built, before it is shown.
        countDownTimer.start();
        // Any touch that reaches the content view itself closes the popup and drops it.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mMenuPop != null && mMenuPop.isShowing()) {
                    mMenuPop.dismiss();
                    mMenuPop = null;
                    return true;
                }
                return false;
            }
        });

        iv_bt = (ImageView) contentView.findViewById(R.id.bt);
        tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        LinearLayout ll_out = (LinearLayout) contentView.findViewById(R.id.ll_out);
        LinearLayout ll_exit = (LinearLayout) contentView.findViewById(R.id.ll_exit);
        ImageView im_exit = (ImageView) contentView.findViewById(R.id.im_exit);
        im_exit.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("fw_close1"));

        // Shows the last title stored by SetPlayState, which is empty until one arrives.
        tv_title.setText(mCurTitle);
        tv_title.setTextColor(mTitleColor);

        fw_bg = (LinearLayout) contentView.findViewById(R.id.fw_bg);
        fw_bg.setBackground(tdxAppFuncs.getInstance().GetResDrawable("fw_bgplayer1"));

        // The popup mirrors mPlayBool: stopped shows the play icon; playing marks the title
        // selected, shows the stop icon and reloads the gif into the icon.
        if (!mPlayBool) {
            iv_bt.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("fw_player"));
        } else {
            tv_title.setSelected(true);
            iv_bt.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("fw_stop"));
            //显示gif动画
            Glide.with(mContext).load(identifier).asGif().into(mImageView);

        }

        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the title forwards a details request to the shared listener held by
                // FloatDragView.
                FloatDragView.mTdxRadioOperListener.OnRaiodOper("details", "");//开启webActivity
            }
        });

        ll_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle pauses the auto-close countdown, flips the play state using the
                // popup's current title, and restarts the full 5 s countdown one second later.
                countDownTimer.cancel();
                checkBool(mPlayBool, tv_title.getText().toString());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        countDownTimer.start();
                    }
                }, 1000);
            }
        });
        ll_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit sends vanish to the listener, then removes the icon from the app's main
                // layout through FloatDragView.
                FloatDragView.mTdxRadioOperListener.OnRaiodOper("vanish", "");
                FloatDragView.removeFloatDragView((RelativeLayout) tdxAppFuncs.getInstance().GetUILayoutManage().GetMainLayout());
            }
        });


    }

    private String mCurTitle = "";//当前播放电台的标题
    /**
     * Title sentinel: a play command that carries it keeps mCurTitle unchanged.
     */
    public static final String KEY_HOLDLASTTITLE = "___HoldLastTitle";
    /**
     * 切换播放状态及标题
     *
     * @param pPkgName
     * @param pTitle
     */
    @Override
    public void SetPlayState(String pPkgName, String pTitle) {
        // A null or empty command is ignored; a command other than play or stop also has no
        // effect.
        if (pPkgName == null || pPkgName.isEmpty()) {
            return;
        }

        if (pPkgName.equals("play")) {
            mRadioPlayStat=true;
            // A null title also keeps the previous title.
            if (pTitle != null && !pTitle.equals(KEY_HOLDLASTTITLE)) {
                mCurTitle = pTitle;
            }

            if (tv_title != null) {
                tv_title.setText(mCurTitle);
            }
            //开启电台后回调接口
            if (!mPlayBool) {
                // Toggles only while the control shows stopped, so a repeated play updates the
                // title without sending a second play callback.
                checkBool(mPlayBool, mCurTitle);
            }
        } else if (pPkgName.equals("stop")) {
            mRadioPlayStat=false;
            // Toggles only while the control shows playing; the empty title leaves the popup text
            // as it is.
            if (mPlayBool) {
                checkBool(mPlayBool, "");
            }
        }
    }

    @Override
    public boolean IsRadioPaly() {
        return mRadioPlayStat;
    }

    /**
     * 检查是否播放电台，播放某个电台的title是什么
     *
     * @param pBToStop
     * @param pTitle
     */
    private void checkBool(boolean pBToStop, String pTitle) {
        // pBToStop is the current state: false switches to playing, true switches to stopped. The
        // icon is updated when it exists; the popup widgets and the listener callback are touched
        // only while a popup is held, so with no popup no play or stop event reaches the listener.
        if (mImageView != null) {
            if (!pBToStop) {
                mPlayBool = true;
                Glide.with(mContext).load(identifier).asGif().into(mImageView);
            } else {
                mPlayBool = false;
                mImageView.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("fw_bground1"));
            }
        }

        if (mMenuPop != null) {
            // A null or empty title leaves the popup's text unchanged.
            if (pTitle != null && !pTitle.isEmpty()) {
                tv_title.setText(pTitle);
            }
            if (!pBToStop) {
                iv_bt.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("fw_stop"));
                // True here only if the icon branch above ran and set it.
                if (mPlayBool) {
                    tv_title.setSelected(true);
                }
                FloatDragView.mTdxRadioOperListener.OnRaiodOper("play", "");	//开启电台后回调接口

            } else {
                tv_title.setSelected(false);
                iv_bt.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("fw_player"));
                FloatDragView.mTdxRadioOperListener.OnRaiodOper("stop", "");	//停止电台后回调接口

            }
        }
    }


    /**
     * 设置悬浮按钮的具体参数
     */
    private void setFloatDragViewParams(View fvFloatDragView) {
        // A saved position of exactly (0, 0) means no saved position: the icon is pinned to the
        // bottom-right corner with a 300 px bottom margin. Any other value becomes its top-left
        // margins.
        int x = lastPosition[0];
        int y = lastPosition[1];
        RelativeLayout.LayoutParams layoutParams = null;
        if (x == 0 && y == 0) {//初次进去应用
            layoutParams = new RelativeLayout.LayoutParams(mHoW, mHoW);
            layoutParams.setMargins(0, 0, 0, 300);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        } else {
            layoutParams = new RelativeLayout.LayoutParams(mHoW, mHoW);
            layoutParams.setMargins(x, y, 0, 0);
        }
        fvFloatDragView.setLayoutParams(layoutParams);
    }

    /**
     * 实现传递点击事件代码
     *
     * @param imageView
     */
    private void setFloatDragViewTouch(ImageView imageView) {
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //做一下初始化 重置按钮一些参数
                        isIntercept = false;
                        // ACTION_DOWN records the raw start point twice: once for the travel check
                        // on ACTION_UP, and once as the base for the move deltas.
                        relativeMoveX = (int) event.getRawX();
                        startDownX = relativeMoveX;
                        relativeMoveY = (int) event.getRawY();
                        startDownY = relativeMoveY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Delta since the previous event, so each move shifts the view by only the
                        // new distance.
                        int moveX = (int) event.getRawX() - relativeMoveX;
                        int moveY = (int) event.getRawY() - relativeMoveY;
                        //计算移动后的位置
                        int left = v.getLeft() + moveX;
                        int top = v.getTop() + moveY;
                        int right = v.getRight() + moveX;
                        int bottom = v.getBottom() + moveY;
                        // 不允许出界
                        if (left < 0) {
                            left = 0;
                            right = left + v.getWidth();
                        }
                        // The right and bottom limits are the bounds cached by setScreenHW; the
                        // height excludes the status bar.
                        if (right > mScreenWidth) {
                            right = mScreenWidth;
                            left = right - v.getWidth();
                        }
                        if (top < 0) {
                            top = 0;
                            bottom = top + v.getHeight();
                        }

                        if (bottom > mScreenHeight) {
                            bottom = mScreenHeight;
                            top = bottom - v.getHeight();
                        }

                        // layout() moves the view directly while dragging; the layout params are
                        // only rewritten on ACTION_UP.
                        v.layout(left, top, right, bottom);
                        relativeMoveX = (int) event.getRawX();
                        relativeMoveY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // More than 5 px of travel on either axis counts as a drag: 3 px and 7 px
                        // is a drag, 4 px and 4 px is a tap.
                        int upmoveX = Math.abs((int) event.getRawX() - startDownX);
                        int upmoveY = Math.abs((int) event.getRawY() - startDownY);
                        if (upmoveX > 5 || upmoveY > 5) {
                            isIntercept = true;
                        } else {
                            isIntercept = false;
                        }
                        //最后设置一下位置，避免手点太快不进入move时图标位置偏了
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mHoW, mHoW);
                        layoutParams.setMargins(v.getLeft(), v.getTop(), 0, 0);//设置其左上角位置
                        v.setLayoutParams(layoutParams);
                        // Then slides the icon to the nearer side edge, which also stores
                        // lastPosition.
                        setImageViewNearEdge(v);

                        break;
                }
                //如果按钮移动过，则拦截事件，不再执行onclick事件
                return isIntercept;


            }
        });
    }

    /**
     * 使控件靠近边缘
     */
    private void setImageViewNearEdge(final View v) {
        Animation animation;
        // On the left half the icon slides left by its own left offset to x = 0; on the right half
        // it slides until its right edge meets the screen width, e.g. screen 1080, width 105, left
        // 700 gives 1080 - 700 - 105 = 275.
        if (v.getLeft() < getScreenSize(mContext).x / 2) {
            animation = new TranslateAnimation(0, -v.getLeft(), 0, 0);
            animation.setDuration(300);
            animation.setRepeatCount(0);
            animation.setFillAfter(true);
            animation.setRepeatMode(0);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Clears the animation transform and sets margins at the final spot, so the
                    // real position matches where the slide ended, then saves that spot.
                    v.clearAnimation();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mHoW, mHoW);
                    params.setMargins(0, v.getTop(), 0, 0);//设置其左上角位置
                    v.setLayoutParams(params);
                    v.postInvalidateOnAnimation();
                    lastPosition[0] = 0;
                    lastPosition[1] = v.getTop();

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            v.startAnimation(animation);

        } else {
            animation = new TranslateAnimation(0, getScreenSize(mContext).x - v.getLeft() - v.getWidth(), 0, 0);
            animation.setDuration(300);
            animation.setRepeatCount(0);
            animation.setRepeatMode(0);
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Same as the left case, with the left margin set to screen width minus icon
                    // width.
                    v.clearAnimation();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mHoW, mHoW);
                    params.setMargins(getScreenSize(mContext).x - v.getWidth(), v.getTop(), 0, 0);//设置其左上角位置
                    v.setLayoutParams(params);
                    v.postInvalidateOnAnimation();
                    lastPosition[0] = getScreenSize(mContext).x - v.getWidth();
                    lastPosition[1] = v.getTop();

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            v.startAnimation(animation);


        }
    }

    /**
     * Drag bounds shared by all instances; -1 means they are not set yet.
     */
    private static int mScreenWidth = -1;
    private static int mScreenHeight = -1;

    private void setScreenHW(final Activity pActivity) {
        // Computed only on the first call; later calls keep the values even if the screen size
        // changes.
        if (mScreenHeight < 0) {
            Point lPoint = getScreenSize(pActivity);
            mScreenWidth = lPoint.x;

            // The height excludes the status bar, e.g. 1920 - 63 = 1857.
            mScreenHeight = lPoint.y - getStatusBarHeight(pActivity);
        }
    }

    /**
     * Largest screen size this instance has seen; it starts at (0, 0) and is returned as is when
     * the window manager or the display is unavailable.
     */
    private final Point screenSize = new Point();

    /**
     * 获取屏幕 宽度、高度
     *
     * @param pActivity activity
     * @return 屏幕大小
     */
    public Point getScreenSize(final Activity pActivity) {
        if (pActivity == null) {
            return screenSize;
        }
        WindowManager manager = (WindowManager) pActivity.getSystemService(Context.WINDOW_SERVICE);
        if (manager == null) {
            return screenSize;
        }

        DisplayMetrics lMetrics = new DisplayMetrics();
        Display view = manager.getDefaultDisplay();
        if (view == null) {
            return screenSize;
        }

        view.getMetrics(lMetrics);
        int lWidth = lMetrics.widthPixels;
        int lHeight = lMetrics.heightPixels;
        // Updated only when the area is positive and one axis exceeds the stored value, so a
        // smaller reading never shrinks it.
        if ((lWidth * lHeight > 0) && ((lWidth > screenSize.x) || (lHeight > screenSize.y))) {
            screenSize.set(lWidth, lHeight);
        }
        return screenSize;
    }

    /**
     * Cached once it is positive; 0 means it has not been found yet.
     */
    private int statusBarHeight = 0;

    public int getStatusBarHeight(final Activity pActivity) {
        if (statusBarHeight <= 0) {
            Rect frame = new Rect();// 需要动态获取
            // First uses the top of the window's visible display frame.
            pActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            statusBarHeight = frame.top;
        }
        // 如果上述代码没获取到，则用系统编译的Android R类去获，但是有可能出错
        if (statusBarHeight <= 0) {
            try {
                // The fallback reads the platform's internal status_bar_height dimension id by
                // reflection and resolves it to pixels; on any failure it prints the trace and the
                // height stays 0.
                Class<?> clazz = Class.forName("com.android.internal.R$dimen");
                Object object = clazz.newInstance();
                String heightStr = clazz.getField("status_bar_height").get(object).toString();
                int statusBoxId = Integer.parseInt(heightStr);
                statusBarHeight = pActivity.getResources().getDimensionPixelSize(statusBoxId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;

    }


}
