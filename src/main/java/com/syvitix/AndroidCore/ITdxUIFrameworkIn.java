/*
 * Frame helpers: create a view by style name with an initial Bundle, look up item info by key,
 * attach an EditText to a keyboard inside a root view, and start a record whose outcome goes to a
 * tdxActionResultListener.
 */
package com.syvitix.AndroidCore;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.syvitix.FrameCfg.tdxItemInfo;

public interface ITdxUIFrameworkIn {
    ITdxUIViewBase creatTdxView(String strViewStyle, Bundle initBundle);
    tdxItemInfo FindItemInfo(String strKey);
    void SetKeyBoardEdit(EditText edittextObj, View rootView);
    void tdxStartBDRecord(ITdxUIViewBase tdxUIViewBase, tdxModuleInterface.tdxActionResultListener tdxResultListener);
}
