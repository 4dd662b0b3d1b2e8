/*
 * Shows an empty full-size layout in the default background colour. After the base class handles
 * notify 1, the start-up picture dialog opens when the QsCfg flag is 1 and the picture file exists
 * under the user path. The base result is always returned unchanged.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;

import java.io.File;

/**
 * The first view of the start: it holds the main layout until the first screen replaces it.
 * Drawing the frame (notify 1) also opens the start-up picture page when QsCfg INITVIEWAD is 1
 * and skin/respic/start_up_adv.png is in place.
 */
public class UIInitView extends UIViewBase {

    /**
     * The empty layout that is shown; nothing is ever added to it here.
     */
    private RelativeLayout mLayout;

    public UIInitView(Context context) {
        super(context);
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);

        mLayout = new RelativeLayout(context);
        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetDefaultColor("BackColor"));
        SetShowView(mLayout);
        return mLayout;
    }

    @Override
    public int OnViewNotify(int nMsg, tdxParam pwd) {
        // The base class handles every message first; the picture check only adds to notify 1.
        int nRet = super.OnViewNotify(nMsg, pwd);
        // The flag is checked before the file, so with the flag off the disk is never touched.
        if (nMsg == 1 && tdxAppFuncs.getInstance().GetQsCfgIntFrame("INITVIEWAD", 0) == 1
                && new File(tdxAndroidCore.GetUserPath() + "skin/respic/start_up_adv.png").exists()) {
            new UIAdvView(mContext).showDialog();
        }
        return nRet;
    }
}
