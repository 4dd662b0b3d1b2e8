/*
 * Handles clicks on configured list items. onOemClickZdyListItem returns a UIViewBase, and both
 * onClickZdyListItem overloads return an int, one of them also taking a creator listener.
 * OnOemCreateViewListener lets a registered callback build views by style.
 */
package com.syvitix.AndroidCore;

import android.os.Bundle;

import com.syvitix.FrameCfg.tdxItemInfo;

public interface ITdxItemClickInterface {
	interface OnOemCreateViewListener{
		UIViewBase onCreateView(int tdxStyle, Bundle data);
	}
	
	void SetOnOemCreateViewListener(OnOemCreateViewListener listener);
	
	UIViewBase onOemClickZdyListItem(tdxItemInfo iteminfo, Bundle data);
	
	int onClickZdyListItem(final tdxItemInfo iteminfo, Bundle data, ITdxUIViewBase.tdxCreatorListener listener);
	int onClickZdyListItem(final tdxItemInfo iteminfo, Bundle data);
}
