/*
 * Shows the refresh animation in a small transparent popup centered over a given view, and hides
 * it again. ShowPop starts the animation and queues a stop message on the handler. After 5 seconds
 * that message, or any earlier dismissal of the popup, ends in PopDismiss, which stops the frames,
 * closes the popup and drops any pending stop message. Nothing is shown when GetNetworkFlag
 * returns zero or less.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.syvitix.AndroidCore.tdxAppFuncs;

public class V3RefreshAnimationPop
{
    private final int STOP_POP_ANIMATION = 0x101;
    private Context mContext = null;
    private PopupWindow mPopRefreshAnimation = null;
    private ImageButton mIcon = null;
    private V3RefreshAnimation mRAnimation = null;
    /**
     * The handler is created with the constructing thread's looper, so the delayed stop message
     * runs PopDismiss on that thread.
     */
    private Handler mQueryHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STOP_POP_ANIMATION:
                {
                    PopDismiss();
                }
                break;
            }
            super.handleMessage(msg);
        }
    };

    public V3RefreshAnimationPop(Context c)
    {
        mContext = c;
        CreatePopWindow();
    }

    /**
     * Builds the popup only once; later calls leave the existing popup untouched.
     */
    private void CreatePopWindow()
    {
        if(null == mPopRefreshAnimation)
        {
            mRAnimation = new V3RefreshAnimation(mContext);
            mIcon = new ImageButton(mContext);
            mIcon.setBackgroundColor(Color.TRANSPARENT);
            mIcon.setImageDrawable(mRAnimation);

            mPopRefreshAnimation = new PopupWindow(tdxAppFuncs.getInstance().GetValueByVRate(85),tdxAppFuncs.getInstance().GetValueByVRate(85));
            // The popup is not focusable, so it does not take key input from the window beneath
            // it.
            mPopRefreshAnimation.setFocusable(false);
            mPopRefreshAnimation.setOutsideTouchable(true);

            // Giving the popup a background lets outside touches dismiss it; a transparent one
            // keeps only the animation visible.
            ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
            mPopRefreshAnimation.setBackgroundDrawable(dw);

            // Every dismissal, including one from an outside touch, goes through PopDismiss, so
            // the animation and the pending stop message are cleared too. When PopDismiss itself
            // calls dismiss(), this runs it a second time.
            mPopRefreshAnimation.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    PopDismiss();
                }
            });

            mPopRefreshAnimation.setContentView(mIcon);
        }
    }

    public void ShowPop(View view)
    {
        if(tdxAppFuncs.getInstance().GetNetworkFlag() <= 0) {
            PopDismiss();
            return;
        }
        if((null != view) && (null != mPopRefreshAnimation) && (null != mRAnimation))
        {
            // If the popup is already showing, return before touching the timer, so repeated calls
            // do not extend the 5 s limit.
            if(mPopRefreshAnimation.isShowing())
                return;

            mPopRefreshAnimation.showAtLocation(view, Gravity.CENTER,0,0);
            mRAnimation.start();
            mRAnimation.setOneShot(false);

            if(null != mQueryHandler)
            {
                // Clearing first keeps at most one stop message pending.
                mQueryHandler.removeMessages(STOP_POP_ANIMATION);
                mQueryHandler.sendEmptyMessageDelayed(STOP_POP_ANIMATION, 5000L);
            }
        }
    }

    public void PopDismiss()
    {
        if(null != mRAnimation)mRAnimation.stop();
        if(null != mPopRefreshAnimation)mPopRefreshAnimation.dismiss();

        if(null != mQueryHandler)mQueryHandler.removeMessages(STOP_POP_ANIMATION);
    }
}
