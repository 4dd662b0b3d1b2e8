/*
 * Contract the toolbar host uses to pass a tool messages, initialize it, reset it and fetch its
 * view.
 */
package com.syvitix.tdxZdyFrameTool;

import android.view.View;

import com.syvitix.FrameCfg.tdxItemInfo;

public interface tdxZdyFrameToolInterface {
    public String OnToolBarMsgCallBack(String szMsg,String szParam);
    public void  InitFrameTool(tdxItemInfo item);
    public void ResetToolBtn();
    public View GetBtnView();
}
