/*
 * Builds a tab row and a non-looping tdxGuideView pager from two parallel arrays, one tab and one
 * page per entry. It keeps the highlight in step from both sides: a tab click moves the pager and
 * highlights the tab, and the pager's page notice highlights the tab and activates its page.
 * setBundleData must run before InitView, since pages are created in InitView with the DYHYZZZFLAG
 * value held at that moment. Subclasses change the tabs by replacing mTabNames and mPageIds in
 * their constructor.
 */
package com.syvitix.jyViewV2.YzzzNew;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.Android.UIJyWebview;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxGuideView;
import com.syvitix.AndroidCore.tdxParam;

import java.util.ArrayList;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;
import com.syvitix.tdxJyInfo.V2UIViewDef;

/**
 * Bank-securities transfer (view 1376387072): a tab strip over a pager holding the transfer form
 * (V2JyYzzzChildView, 1397293056) and the transfer query page. The DYHYZZZFLAG of the bundle
 * ("DYH": several banks) is handed to the pages.
 */
public class V2JyYzzzNewScrollView extends UIViewBase {
	/**
	 * Page id that AddPage treats as a web page: it gets a local query file instead of a bundle.
	 */
	protected static final int JYWEBVIEW = UIViewDef.UIVIEW_VIEW_JYWEBVIEW;
	protected String[] mTabNames = new String[]{"银证转账", "转账查询"};
	protected int[] mPageIds = new int[]{V2UIViewDef.UIVIEW_JYVIEW_YZZZCHILD, JYWEBVIEW};
	protected tdxGuideView mGuideView = null;
	/**
	 * Pages in tab order, so index i of this list, mTabs and mPageIds all refer to the same tab.
	 */
	protected ArrayList<UIViewBase> mListView = new ArrayList<UIViewBase>();
	private ArrayList<TextView> mTabs = new ArrayList<TextView>();
	/**
	 * Left unset, the plain query page zzcx.html is used; any non-empty value picks dyhzzcx.html
	 * and, in UIJyYzzzScrollView, another title.
	 */
	protected String mYhywFlag = "";
	/**
	 * Compared in onNotify so a notice for the page already shown doesn't activate it again.
	 */
	private int mSelectedNo = 0;

	public V2JyYzzzNewScrollView(Context context) {
		super(context);
		mPhoneTobBarTxt = "银证转账";
		mPhoneTopbarType = 8;
	}

	@Override
	public void setBundleData(Bundle bundle) {
		if (bundle != null)
			mYhywFlag = bundle.getString("DYHYZZZFLAG", "");
		super.setBundleData(bundle);
	}

	@Override
	public View InitView(Handler parentHandler, Context context) {
		super.InitView(parentHandler, context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout tabList = new LinearLayout(context);
		tabList.setBackgroundColor(tdxAppFuncs.getInstance().GetXtColorSet("HQ_BACKCOLOR"));
		mGuideView = new tdxGuideView(context);
		mGuideView.SetOwner(this);
		// Looping is off, so the tab index is passed to SetCurPageItem and read back from the page
		// notice without translation.
		mGuideView.SetGuideViewLoopPagerFlag(false);
		mGuideView.InitView(tdxAppFuncs.getInstance().GetHandler(), context);
		for (int i = 0; i < mPageIds.length; i++) {
			final int index = i;
			TextView tab = new TextView(context);
			tab.setText(mTabNames[i]);
			tab.setGravity(Gravity.CENTER);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mGuideView.SetCurPageItem(index);
					SelectPage(index);
				}
			});
			// Width 0 with weight 1 shares the row equally: two tabs get half each, four a
			// quarter.
			tabList.addView(tab, new LinearLayout.LayoutParams(0, -1, 1));
			mTabs.add(tab);
			// Every page is created and initialised here, not when first shown.
			mGuideView.AddView(AddPage(mPageIds[i]));
		}
		// One notify after all pages are added.
		mGuideView.notifyDataSetChanged();
		// The tab row height scales with GetVRate, and the cast drops the fraction: 62 px at rate
		// 1, 125 px at rate 2.
		layout.addView(tabList, new LinearLayout.LayoutParams(-1, (int) (62.5 * tdxAppFuncs.getInstance().GetVRate())));
		layout.addView(mGuideView.GetViewGroup(), new LinearLayout.LayoutParams(-1, -1));
		// Highlights the first tab to match the pager's starting page. tdxActivity is not called
		// here; it is called only from onNotify.
		SelectPage(0);
		SetShowView(layout);
		return layout;
	}

	private View AddPage(int nViewId) {
		Bundle bundle = new Bundle();
		bundle.putString("DYHYZZZFLAG", mYhywFlag);
		UIViewBase page = UIViewManage.CreateViewBase(mContext, nViewId, null);
		page.mViewType = nViewId;
		// Web pages get no bundle; their address is a local file under the user path, chosen by
		// mYhywFlag.
		if (page instanceof UIJyWebview) {
			((UIJyWebview) page).SetLoadUrlLaterFlag(true);
			((UIJyWebview) page).SetUrl("file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/jyhtml/query/"
					+ (mYhywFlag.equals("") ? "zzcx.html" : "dyhzzcx.html"));
		} else {
			page.setBundleData(bundle);
		}
		mListView.add(page);
		// The page joins mListView before its view is built; the returned view is what the pager
		// shows.
		return page.InitView(mHandler, mContext);
	}

	private void SelectPage(int nIndex) {
		mSelectedNo = nIndex;
		for (int i = 0; i < mTabs.size(); i++) {
			// Every tab gets the normal text colour; only the background marks the selection.
			mTabs.get(i).setTextColor(tdxAppFuncs.getInstance().GetXtColorSet("HQ_NORMALCOLOR"));
			mTabs.get(i).setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(i == nIndex ? "bkg_shzqyzzztop_sel" : "bkg_shzqyzzztop_unsel"));
		}
	}

	@Override
	public int onNotify(int wParam, tdxParam inParam, long lParam) {
		// the pager reports its new page (1342177365: virtual position, position)
		if (wParam == 1342177365 && inParam.getParamNum() == 2) {
			// Only the first parameter is read, and a non-numeric value would throw from parseInt.
			// For example, a notice for 1 while tab 0 is selected highlights tab 1 and calls its
			// tdxActivity. An unchanged or out-of-range index is ignored.
			int num = Integer.parseInt(inParam.getParamByNo(0));
			if (num >= 0 && num < mListView.size() && num != mSelectedNo) {
				SelectPage(num);
				mListView.get(num).tdxActivity();
			}
		}
		// Always passed on to the base class, handled or not.
		return super.onNotify(wParam, inParam, lParam);
	}

	@Override
	public void ExitView() {
		super.ExitView();
		if (mGuideView != null)
			mGuideView.ExitView();
		for (UIViewBase page : mListView)
			page.ExitView();
		// Emptied after exiting, so a second ExitView finds no pages to exit again.
		mListView.clear();
	}
}
