package com.syvitix.jyView;

import android.content.Context;
import android.os.Bundle;

import com.syvitix.jyViewV2.YzzzNew.V2JyYzzzNewScrollView;

/**
 * Bank-securities transfer menu (views 1363148800 and 1396899840): bank to securities, securities
 * to bank, bank balance and the transfer query as pages of one screen.
 */
public class UIJyYzzzScrollView extends V2JyYzzzNewScrollView {
	public UIJyYzzzScrollView(Context context) {
		super(context);
		mTabNames = new String[]{"银行转证券", "证券转银行", "银行余额", "转账查询"};
		mPageIds = new int[]{1342636032, 1342701568, 1342767104, JYWEBVIEW};
	}

	@Override
	public void setBundleData(Bundle bundle) {
		super.setBundleData(bundle);
		if (!mYhywFlag.equals(""))
			mPhoneTobBarTxt = "多银行_银证转账";
	}
}
