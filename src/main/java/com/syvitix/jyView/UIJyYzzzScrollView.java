/*
 * Reuses the transfer pager with four tabs instead of two by replacing the arrays in the
 * constructor, before InitView reads them. mTabNames and mPageIds must stay the same length, since
 * the tab loop runs over mPageIds and indexes both.
 */
package com.syvitix.jyView;

import android.content.Context;
import android.os.Bundle;

import com.syvitix.jyViewV2.YzzzNew.V2JyYzzzNewScrollView;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

/**
 * Bank-securities transfer menu (views 1363148800 and 1396899840): bank to securities, securities
 * to bank, bank balance and the transfer query as pages of one screen.
 */
public class UIJyYzzzScrollView extends V2JyYzzzNewScrollView {
	public UIJyYzzzScrollView(Context context) {
		super(context);
		mTabNames = new String[]{"银行转证券", "证券转银行", "银行余额", "转账查询"};
		mPageIds = new int[]{UIViewDef.UIVIEW_JYVIEW_ZZY2Z, UIViewDef.UIVIEW_JYVIEW_ZZZ2Y, UIViewDef.UIVIEW_JYVIEW_YHYE, JYWEBVIEW};
	}

	@Override
	public void setBundleData(Bundle bundle) {
		super.setBundleData(bundle);
		// mYhywFlag is filled by the superclass call just above, so the title changes only when
		// the bundle carried a non-empty DYHYZZZFLAG.
		if (!mYhywFlag.equals(""))
			mPhoneTobBarTxt = "多银行_银证转账";
	}
}
