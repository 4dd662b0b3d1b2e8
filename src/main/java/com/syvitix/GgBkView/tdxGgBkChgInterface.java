/*
 * Lets a child detail view accept security-click and scroll-flag listeners from its host.
 */
package com.syvitix.GgBkView;

import com.syvitix.View.UIHqGgView;

public interface tdxGgBkChgInterface {
    //设置回调方法
	void SetClickBkggStkInfo(UIHqGgView.ClickBkggStkInfoListener listener) ;
	//设置滑动界面Listener
	void SetOnViewScrollFlagListener(UIHqGgView.OnViewScrollFlagListener listener);
}
