/*
 * Declares the quote-module entry points. These build a quote zone view from a tdxItemInfo, build
 * a tdxHqContrlView for a trade screen from arrays of stock codes and names, forward activity
 * results and create units by key. OnPkClickListener reports a clicked code and name, and
 * OnRefreshXxpkListener signals a refresh.
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.syvitix.FrameCfg.tdxItemInfo;

import java.util.ArrayList;

public interface ITdxHQIn {
    interface OnPkClickListener{
        void OnClick(final String strCode, final String strName);
    }

    interface OnRefreshXxpkListener{
        void onRefreshXxpk();
    }

    View CreateHqZone(Context context, tdxItemInfo tmp, ArrayList<tdxHqContrlView> alHQC, ITdxUIViewBase iTdxUIViewBase, int iOemCode);

    tdxHqContrlView CreateHqXXPKForJyWt(Context context, String[] szStockList, String[] szStockNameList, long invHandle, OnPkClickListener pkClickListener, OnRefreshXxpkListener xxpkListener);

    int onPyxgActivityResult(final int requestCode, final int resultCode, final Intent dataObj);
    Object tdxCreateHQUnit(Context context, String strKey, String strParam1);
}
