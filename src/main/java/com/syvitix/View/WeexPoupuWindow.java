/*
 * Shows a UIWeexView page in a focusable PopupWindow pinned to the bottom of a parent view, and
 * tears the page down when the popup closes. ShowPoupuWindow dismisses any earlier popup, builds a
 * new page, registers it with the owner weex view and shows it. The dismiss listener is the one
 * place that exits the page, clears both fields and reports state 0. Update and DismissPoupuWin
 * act only while a popup is showing.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.syvitix.AndroidCore.tdxAppFuncs;

/**
 * A weex page shown in a popup along the bottom of the screen (e.g. the quick trade panel).
 * The page's view is a child of the weex view that opened it, if any.
 */
public class WeexPoupuWindow {
    public interface tdxWeexPoupuWindowShowListener {
        void onShowStateChanged(int nState);
    }

    private Context mContext;
    private UIWeexView mOwnerView;
    private UIWeexView mWeexView = null;
    private PopupWindow mPopupWindow = null;
    private tdxWeexPoupuWindowShowListener mShowListener = null;

    public WeexPoupuWindow(Context context, UIWeexView ownerView) {
        mContext = context;
        mOwnerView = ownerView;
    }

    public void SetPoupuWindowShowListener(tdxWeexPoupuWindowShowListener listener) {
        mShowListener = listener;
    }

    public UIWeexView GetWeexView() {
        return mWeexView;
    }

    public void ShowPoupuWindow(String szUrl, String szParam, String szOtherParam, int nHeight, View parentView) {
        DismissPoupuWin();
        // The URL and both params are set before InitView, and the view InitView returns becomes
        // the popup's content.
        mWeexView = new UIWeexView(mContext);
        mWeexView.SetWeexUrl(szUrl);
        mWeexView.SetWeexParam(szParam);
        mWeexView.SetWeexOtherParam(szOtherParam);
        View view = mWeexView.InitView(tdxAppFuncs.getInstance().GetHandler(), mContext);
        // With no owner view the page is shown without being registered as anyone's child.
        if (mOwnerView != null) {
            mOwnerView.RegistChildView(mWeexView);
        }
        // Full width, nHeight pixels high; the true flag makes the popup focusable, so it takes
        // key input while shown.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, nHeight, true);
        // A non-null background, here fully transparent, lets setOutsideTouchable dismiss the
        // popup on a touch outside it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        // Every close path (outside touch, DismissPoupuWin, a new ShowPoupuWindow) runs this
        // cleanup, which makes later Update and DismissPoupuWin calls no-ops until the next show.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mWeexView != null) {
                    mWeexView.ExitView();
                    mWeexView = null;
                }
                mPopupWindow = null;
                if (mShowListener != null) {
                    mShowListener.onShowStateChanged(0);
                }
            }
        });
        // Placed at the bottom of the parent view's window with no offset.
        mPopupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        // The page is activated only after the popup is on screen, and only then are listeners
        // told state 1.
        mWeexView.tdxActivity();
        if (mShowListener != null) {
            mShowListener.onShowStateChanged(1);
        }
    }

    /**
     * Changes the height only; the width stays full, and nothing happens once the popup is gone.
     */
    public void Update(int nHeight) {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.update(ViewGroup.LayoutParams.MATCH_PARENT, nHeight);
        }
    }

    public void DismissPoupuWin() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
