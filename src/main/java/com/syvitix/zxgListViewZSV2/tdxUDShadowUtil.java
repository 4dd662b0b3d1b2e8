/*
 * Keeps one shared map of the last value seen for each stock and field, and flashes a background
 * image on a row view when a new value differs. The first value for a key is only recorded. A rise
 * or fall plays two 800 ms alpha phases, setting the image at the start and clearing it at the
 * end, then notifies the listener. A 1610 ms fallback clears the image and reports a timeout if
 * the second phase has not finished and cancelled it. An equal value clears the background at
 * once.
 */
package com.syvitix.zxgListViewZSV2;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.syvitix.AndroidCore.tdxAppFuncs;

import java.util.HashMap;

public class tdxUDShadowUtil {

    /**
     * onHQShadowChanged fires when both phases finish; onTimeout fires if the fallback runs first.
     */
    public interface onHQShadowChangedListener{
        void onHQShadowChanged();
        void onTimeout();
    }
    private onHQShadowChangedListener mHQShadowChangedListener;
    private static tdxUDShadowUtil mtdxUDShadowUtil;
    /**
     * Maps "code#key" to the last value string; it is created on first use and updated only when
     * the value changes.
     */
    private HashMap<String,String> mNowMap;
    /**
     * Lazily created single instance, so the stored values persist across every caller.
     */
    public static tdxUDShadowUtil getInstance() {
        if(mtdxUDShadowUtil == null) {
            mtdxUDShadowUtil = new tdxUDShadowUtil();
        }
        return mtdxUDShadowUtil;
    }

    public void showUDShadow(String MarketStkCode,int key,String key_value,View theScrollContentView,String imageName,onHQShadowChangedListener theListener){
        if(mNowMap == null) {
            mNowMap = new HashMap<>();
        }
        // A missing or empty entry means first sight: store and return with no flash. Later values
        // must parse as floats, or parseFloat throws NumberFormatException.
        if(TextUtils.isEmpty(mNowMap.get(MarketStkCode+"#"+key))){
            mNowMap.put(MarketStkCode+"#"+key,key_value);
            return;
        }
        float oldVal = Float.parseFloat(mNowMap.get(MarketStkCode+"#"+key));
        float newVal = Float.parseFloat(key_value);


        // Example: stored "10.5" and new "10.2" gives old > new, so "10.2" is stored and the down
        // flash runs.
        if (oldVal > newVal) {
            mNowMap.put(MarketStkCode+"#"+key,key_value);
            DownNowAnimation(theScrollContentView,imageName,theListener);
        } else if (oldVal < newVal) {
            mNowMap.put(MarketStkCode+"#"+key,key_value);
            UpNowAnimation(theScrollContentView,imageName,theListener);
        }else{
            // Equal values clear any leftover image; the stored value stays as it was.
            theScrollContentView.setBackgroundDrawable(null);
        }
    }

    public void DownNowAnimation(final View theScrollContentView, final String imageName, final onHQShadowChangedListener ShadowListener) {

        AlphaAnimation animation = new AlphaAnimation(0.5f, 1.0f);
        animation.setDuration(800);
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the UI thread.
        final Handler theHander = new Handler();
        final Runnable theRunable = new Runnable() {
            @Override
            public void run() {
                theScrollContentView.setBackgroundDrawable(null);
                ShadowListener.onTimeout();
            }
        };
        // 1610 ms is just over the two 800 ms phases, so it fires only if the second phase never
        // ends and removes it.
        theHander.postDelayed(theRunable,1610);
        // setAnimation only attaches the animation; requestLayout prompts the pass in which it
        // runs.
        theScrollContentView.setAnimation(animation);
        theScrollContentView.requestLayout();
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                theScrollContentView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(imageName));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Passes the handler and runnable on so the second phase can cancel the fallback.
                NowAnimationEnd(theScrollContentView,ShadowListener,theHander,theRunable);
            }

        });
    }

    public void NowAnimationEnd(final View theScrollContentView,final onHQShadowChangedListener ShadowListener,final Handler theHandler,final Runnable theRunable){
        AlphaAnimation animation = new AlphaAnimation(1f, 0.5f);
        animation.setDuration(800);
        theScrollContentView.setAnimation(animation);
        theScrollContentView.requestLayout();
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Cancels the fallback so onTimeout does not also fire after a normal finish.
                if(theHandler != null)theHandler.removeCallbacks(theRunable);
                theScrollContentView.setBackgroundDrawable(null);
                if(ShadowListener != null) ShadowListener.onHQShadowChanged();
            }

        });

    }

    /**
     * Same sequence as DownNowAnimation; only imageName decides what the flash looks like.
     */
    public void UpNowAnimation(final View theScrollContentView, final String imageName, final onHQShadowChangedListener ShadowListener) {
        AlphaAnimation animation = new AlphaAnimation(0.5f, 1.0f);
        animation.setDuration(800);
        final Handler theHander = new Handler();
        final Runnable theRunable = new Runnable() {
            @Override
            public void run() {
                theScrollContentView.setBackgroundDrawable(null);
                ShadowListener.onTimeout();
            }
        };
        theHander.postDelayed(theRunable,1610);
        theScrollContentView.setAnimation(animation);
        theScrollContentView.requestLayout();
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                theScrollContentView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(imageName));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                NowAnimationEnd(theScrollContentView,ShadowListener,theHander,theRunable);
            }

        });
    }

    public void SetHQShadowChangedListener(onHQShadowChangedListener theListener) {
        mHQShadowChangedListener = theListener;
    }
}
