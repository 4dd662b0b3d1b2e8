/*
 * Java side of a native control registered as "UMobileXsKxInfoV2" that fetches analysis-chart
 * shape data. InitControl stores the owning view. ReqXsFxtInfo sends a get-shape request with the
 * given parameters, and when the native side answers through onNotify with the set-shape flag, the
 * data goes to the owner if it is a V2SearchXsFxtDialog.
 */
package com.syvitix.DialogViewV2;

import android.content.Context;
import android.os.Handler;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;

public class V2SearchXsFxtInfo extends baseContrlView {
    private final static int JAMSG_GETSHAPE = 1;    //获取分析图形数据
    private final static int JAMSG_SETSHAPE = 2;//设置分析图形数据

    private UIViewBase mOwnerView = null;
    public V2SearchXsFxtInfo(Context context) {
        super(context);
        mszNativeCtrlClass = "UMobileXsKxInfoV2";
        mContext = context;
    }

    public int InitControl(int nCtrlId, long lNativeViewPtr, Handler hChartHandle, Context cContent, UIViewBase ownerView) {
        super.InitControl(nCtrlId, lNativeViewPtr,hChartHandle, cContent, ownerView);
        mOwnerView = ownerView;
        return 0;
    }

    public static final int ID_XSGG = 0;
    public static final int ID_XTXG = 1;
    public void SetZqInfo(String szZqCode, String szZqName, int BlockId){
        SetHqCtrlStkInfoEx(szZqCode, szZqName, BlockId);
    }

    public void ReqXsFxtInfo(tdxParam pParam){
        // A null parameter sends no request.
        if (pParam == null) return;
        OnCtrlNotify(JAMSG_GETSHAPE, pParam);
    }

    public int onNotify(int igsflag, tdxParam pParam, long lSender)   //分析图获取数据后，通过回调将数据交给所属弹窗
    {
        switch (igsflag)
        {
            case JAMSG_SETSHAPE:
                if (mOwnerView != null && mOwnerView instanceof V2SearchXsFxtDialog) {
                    ((V2SearchXsFxtDialog) mOwnerView).SetShapeData(pParam);
                }
                break;
            default:
                break;
        }
        // Every flag returns 0, whether it was handled or not.
        return 0;
    }
}
