/*
 * Contract for a floating radio control that is added to and removed from a relative layout, owns
 * a popup that can be closed, accepts play or stop commands with a title, and reports its play
 * state.
 */
package com.syvitix.tdxFmViewInterface;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

public interface ITdxFmViewInterface {
    /**
     * 初始化FloatDragView
     */
    View initFloatDragView(Activity pActivity, RelativeLayout pRelativeLayout);
    /**
     * 移除FloatDragView
     */
    void removeFloatDragView(RelativeLayout pRelativeLayout);
    /**
     * 关闭FloatDragView的pop弹框
     */
    void closePopView();
    /**
     * 设置电台播放状态（"play"/"stop"）及标题
     */
    void SetPlayState(String pPkgName, String pTitle);
    /**
     * 返回当前电台播放状态
     */
    boolean IsRadioPaly();

}
