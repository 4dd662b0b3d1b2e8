/*
 * One-method callback that passes an int index to its implementer.
 */
package com.syvitix.zxgListView;

/**
 * 自选股分组按钮点击事件
 */

public interface OnZxgFzListener {
	public void OnZxgFzClick(int nIndex);
}
