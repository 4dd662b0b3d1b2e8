/*
 * Wraps one of two chart-area views and forwards calls to it. The constructor flag fixes the mode:
 * it builds only the level-2 view or only the standard view, and leaves the other field null. Most
 * methods pick the delegate by that flag and skip the call if the delegate is null. Several
 * methods (SetShowStyle, ResetRefreshTimer, GetTickUpdate, GetXxpkUpdate, onHqRefresh, SetHeight
 * and the price listener) forward only in level-2 mode and do nothing otherwise. Price clicks from
 * the level-2 view reach the caller through a stored listener and an adapter.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;

public class UIHqGgFxtAreaView extends baseContrlView {

    /**
     * Set once in the constructor and read by every forwarding method, so the mode cannot change
     * after construction.
     */
    private boolean mbLevel2Style = false;
    /**
     * Read by the adapter at click time rather than captured when the adapter is made, so
     * replacing or nulling this field changes where later clicks go.
     */
    private OnPriceListener mOnPriceListener = null;
    /**
     * Non-null only when mbLevel2Style is false; mHqfxtAreaLevel2 is null in that case.
     */
    private UIFxtAreaViewV2 mHqfxtArea = null;
    /**
     * Non-null only when mbLevel2Style is true.
     */
    private UIFxtAreaViewLevel2 mHqfxtAreaLevel2 = null;

    public UIHqGgFxtAreaView(int iSpecifyScreen, long hwnd,
                             Handler msgHandler, Context context, UIViewBase parent,
                             Bundle bundle, boolean bleve12) {
        // All constructor arguments except context go only to the delegate.
        super(context);
        mbLevel2Style = bleve12;
        if (mbLevel2Style) {
            // The same six arguments go to whichever delegate is built.
            mHqfxtAreaLevel2 =
                    new UIFxtAreaViewLevel2(iSpecifyScreen, hwnd
                            , msgHandler, context, parent, bundle);
        } else {
            mHqfxtArea =
                    new UIFxtAreaViewV2(iSpecifyScreen, hwnd
                            , msgHandler, context, parent, bundle);
        }
    }

    /**
     * Returns the delegate's view, which is what the caller places in its layout.
     */
    @Override
    public View GetAddView() {
        // Unlike the other methods there is no null check; the constructor always builds the
        // delegate matching the flag.
        if (mbLevel2Style) {
            return mHqfxtAreaLevel2.GetAddView();
        }
        return mHqfxtArea.GetAddView();
    }

    /**
     * Level-2 only; in the standard mode the call is dropped.
     */
    public void SetShowStyle(int iShowStyle) {
        if (mbLevel2Style) {
            if (mHqfxtAreaLevel2 != null)
                mHqfxtAreaLevel2.SetShowStyle(iShowStyle);
        }
    }

    /**
     * This flag check plus null check is repeated in the forwarding methods below; a new forwarded
     * method must use the same branches to reach the live delegate.
     */
    public void CheckUserSetByKey(String dldm, String key) {
        if (mbLevel2Style) {
            if (mHqfxtAreaLevel2 != null)
                mHqfxtAreaLevel2.CheckUserSetByKey(dldm, key);
        } else {
            if (mHqfxtArea != null)
                mHqfxtArea.CheckUserSetByKey(dldm, key);
        }
    }

    public void ResetFq(int iMode) {
        if (mbLevel2Style) {
            if (mHqfxtAreaLevel2 != null)
                mHqfxtAreaLevel2.ResetFq(iMode);
        } else {
            if (mHqfxtArea != null)
                mHqfxtArea.ResetFq(iMode);
        }
    }

    public void ResetZq(String dldm) {
        if (mbLevel2Style) {
            if (mHqfxtAreaLevel2 != null)
                mHqfxtAreaLevel2.ResetZq(dldm);
        } else {
            if (mHqfxtArea != null)
                mHqfxtArea.ResetZq(dldm);
        }
    }

    public void ResetZb(int iZbStyle, String id) {
        if (mbLevel2Style) {
            if (mHqfxtAreaLevel2 != null)
                mHqfxtAreaLevel2.ResetZb(iZbStyle, id);
        } else {
            if (mHqfxtArea != null)
                mHqfxtArea.ResetZb(iZbStyle, id);
        }
    }

    public void ReCalcZb(int iZbStyle) {
        if (mbLevel2Style) {
            if (mHqfxtAreaLevel2 != null)
                mHqfxtAreaLevel2.ReCalcZb(iZbStyle);
        } else {
            if (mHqfxtArea != null)
                mHqfxtArea.ReCalcZb(iZbStyle);
        }
    }

    public void FixZbDifference() {
        if (mbLevel2Style) {
            if (mHqfxtAreaLevel2 != null)
                mHqfxtAreaLevel2.FixZbDifference();
        } else {
            if (mHqfxtArea != null)
                mHqfxtArea.FixZbDifference();
        }
    }

    public void CheckUserSet() {
        if (mbLevel2Style) {
            if (mHqfxtAreaLevel2 != null)
                mHqfxtAreaLevel2.CheckUserSet();
        } else {
            if (mHqfxtArea != null)
                mHqfxtArea.CheckUserSet();
        }
    }

    public void CheckDjZq() {
        if (mbLevel2Style) {
            if (mHqfxtAreaLevel2 != null)
                mHqfxtAreaLevel2.CheckDjZq();
        } else {
            if (mHqfxtArea != null)
                mHqfxtArea.CheckDjZq();
        }
    }

    public void SetCanAutoRefresh() {
        if (mbLevel2Style) {
            if (mHqfxtAreaLevel2 != null)
                mHqfxtAreaLevel2.SetCanAutoRefresh();
        } else {
            if (mHqfxtArea != null)
                mHqfxtArea.SetCanAutoRefresh();
        }
    }

    public void ResetHisZstInfo() {
        if (mbLevel2Style) {
            if (mHqfxtAreaLevel2 != null)
                mHqfxtAreaLevel2.ResetHisZstInfo();
        } else {
            if (mHqfxtArea != null)
                mHqfxtArea.ResetHisZstInfo();
        }
    }

    public void SetCheckZb() {
        if (mbLevel2Style) {
            if (mHqfxtAreaLevel2 != null)
                mHqfxtAreaLevel2.SetCheckZb();
        } else {
            if (mHqfxtArea != null)
                mHqfxtArea.SetCheckZb();
        }
    }


    public void SetShowFxtCmfb(boolean ishow) {
        if (mbLevel2Style) {
            if (mHqfxtAreaLevel2 != null)
                mHqfxtAreaLevel2.SetShowFxtCmfb(ishow);
        } else {
            if (mHqfxtArea != null)
                mHqfxtArea.SetShowFxtCmfb(ishow);
        }
    }

    public void SetShowFxtQjtj(boolean ishow) {
        if (mbLevel2Style) {
            if (mHqfxtAreaLevel2 != null)
                mHqfxtAreaLevel2.SetShowFxtQjtj(ishow);
        } else {
            if (mHqfxtArea != null)
                mHqfxtArea.SetShowFxtQjtj(ishow);
        }
    }

    public void SetJyCccbx(String bufferbx) {
        if (mbLevel2Style) {
            if (mHqfxtAreaLevel2 != null)
                mHqfxtAreaLevel2.SetJyCccbx(bufferbx);
        } else {
            if (mHqfxtArea != null)
                mHqfxtArea.SetJyCccbx(bufferbx);
        }
    }

    public void SetJyBSTData(String bufferData) {
        if (mbLevel2Style) {
            if (mHqfxtAreaLevel2 != null)
                mHqfxtAreaLevel2.SetJyBSTData(bufferData);
        } else {
            if (mHqfxtArea != null)
                mHqfxtArea.SetJyBSTData(bufferData);
        }
    }

    public void MoveCross(int iStep) {
        if (mbLevel2Style) {
            if (mHqfxtAreaLevel2 != null)
                mHqfxtAreaLevel2.MoveCross(iStep);
        } else {
            if (mHqfxtArea != null)
                mHqfxtArea.MoveCross(iStep);
        }
    }

    /**
     * Forwards the view code to the delegate instead of invalidating the wrapper itself.
     */
    @Override
    public void invalidateEx(int iViewCode) {
        if (mbLevel2Style) {
            if (mHqfxtAreaLevel2 != null)
                mHqfxtAreaLevel2.invalidateEx(iViewCode);
        } else {
            if (mHqfxtArea != null)
                mHqfxtArea.invalidateEx(iViewCode);
        }
    }

    /**
     * Returns the delegate's result, or -1 when the delegate for the current mode is null.
     */
    @Override
    public int OnCtrlNotify(int iStation, tdxParam param) {
        if (mbLevel2Style) {
            if (mHqfxtAreaLevel2 == null) {
                return -1;
            }
            return mHqfxtAreaLevel2.OnCtrlNotify(iStation, param);
        }
        if (mHqfxtArea == null) {
            return -1;
        }
        return mHqfxtArea.OnCtrlNotify(iStation, param);
    }

    @Override
    public void RefreshCtrl() {
        if (mbLevel2Style) {
            if (mHqfxtAreaLevel2 != null)
                mHqfxtAreaLevel2.RefreshCtrl();
        } else {
            if (mHqfxtArea != null)
                mHqfxtArea.RefreshCtrl();
        }
    }

    /**
     * Level-2 only; no timer reset happens in the standard mode.
     */
    @Override
    public void ResetRefreshTimer() {
        if (mbLevel2Style) {
            if (mHqfxtAreaLevel2 != null)
                mHqfxtAreaLevel2.ResetRefreshTimer();
        }
    }

    /**
     * Forwards the data mode, code and name unchanged to the active delegate.
     */
    public void SetZqInfo(int iDataMode, String dldm, String zqm) {
        if (mbLevel2Style) {
            if (mHqfxtAreaLevel2 != null)
                mHqfxtAreaLevel2.SetZqInfo(iDataMode,dldm,zqm);
        } else {
            if (mHqfxtArea != null)
                mHqfxtArea.SetZqInfo(iDataMode,dldm,zqm);
        }
    }


    /**
     * Forwards to the delegate, so it is the delegate's touch handling that changes.
     */
    @Override
    public void SetSupNdkDoubleTouch(boolean bSup) {
        if (mbLevel2Style) {
            if (mHqfxtAreaLevel2 != null)
                mHqfxtAreaLevel2.SetSupNdkDoubleTouch(bSup);
        } else {
            if (mHqfxtArea != null)
                mHqfxtArea.SetSupNdkDoubleTouch(bSup);
        }
    }

    /**
     * Level-2 only; in the standard mode nothing is fetched.
     */
    public void GetTickUpdate() {
        if (mbLevel2Style) {
            if (mHqfxtAreaLevel2 != null)
                mHqfxtAreaLevel2.GetTickUpdate();
        }
    }

    /**
     * Level-2 only, like GetTickUpdate.
     */
    public void GetXxpkUpdate() {
        if (mbLevel2Style) {
            if (mHqfxtAreaLevel2 != null)
                mHqfxtAreaLevel2.GetXxpkUpdate();
        }
    }

    /**
     * Level-2 only; standard-mode refreshes go through RefreshCtrl.
     */
    public void onHqRefresh() {
        if (mbLevel2Style) {
            if (mHqfxtAreaLevel2 != null)
                mHqfxtAreaLevel2.onHqRefresh();
        }
    }

    /**
     * Level-2 only; bH and iHeight pass through unchanged.
     */
    public void SetHeight(boolean bH, int iHeight) {
        if (mbLevel2Style) {
            if (mHqfxtAreaLevel2 != null)
                mHqfxtAreaLevel2.SetHeight(bH, iHeight);
        }
    }

    /**
     * The listener is always stored, but it is wired to a delegate only in level-2 mode. In the
     * standard mode no clicks are relayed.
     */
    public void SetOnPriceListener(OnPriceListener listener) {
        mOnPriceListener = listener;
        if (mbLevel2Style) {
            if (mHqfxtAreaLevel2 != null) {
                // A null listener clears the delegate's callback instead of installing an adapter
                // that would do nothing.
                if (listener == null) {
                    mHqfxtAreaLevel2.SetOnPriceListener(null);
                } else {
                    // The adapter converts the level-2 view's callback type into this class's
                    // OnPriceListener. It is created once per non-null call.
                    mHqfxtAreaLevel2.SetOnPriceListener(new UIFxtAreaViewLevel2.OnPriceListener() {
                        @Override
                        public void OnPriceClick(String scode, String sname) {
                            // Checked again at click time because mOnPriceListener may have been
                            // replaced or cleared after the adapter was installed.
                            if (mOnPriceListener != null) {
                                mOnPriceListener.OnPriceClick(scode, sname);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Callers implement this type rather than UIFxtAreaViewLevel2.OnPriceListener; the adapter in
     * SetOnPriceListener maps one to the other with the same code and name arguments.
     */
    public interface OnPriceListener {
        void OnPriceClick(String scode, String sname);
    }

    /**
     * Always returns 1 and does not forward to either delegate, unlike OnCtrlNotify.
     */
    @Override
    public int onNotify(int iStation, tdxParam param, long hwnd) {
        return 1;
    }

}
