/*
 * A two-tab screen: a horizontal strip of two titles sits above a swipeable guide view holding two
 * pages. The first page is a bank-transfer view and the second a web view showing a local HTML
 * query page. Tapping a tab switches the guide page. When a child page reports itself active, the
 * selection is updated and the strip scrolls to and highlights that tab. The DYHYZZZFLAG bundle
 * value read in setBundleData is passed to the first page and decides which HTML file the second
 * page loads. It must therefore be set before the first InitView builds the pages. Pages are added
 * in tab order, so indexes in mListView match tab positions.
 */
package com.syvitix.jyViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.syvitix.Android.UIJyWebview;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxGuideView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.HorizontialListView;
import com.syvitix.javaControl.tdxTextView;

import java.util.ArrayList;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;
import com.syvitix.tdxJyInfo.V2UIViewDef;

public class V2JyGGCKQKScrollView extends UIViewBase {
    protected tdxGuideView mGuideView = null;
    protected ArrayList<UIViewBase> mListView = null;
    private HorizontialListView mJyTabList; //存放上面的标题
    private CkqkTabAdapter mjyTabAdapter;
    /**
     * The number of titles fixes both the tab width and the range of valid page indexes used in
     * the click handler and onNotify.
     */
    private static final String[] szTabList = new String[]{"存款/取款", "转账查询"};
    private int mTabCellWidth = 0;
    private UIViewBase mZjGfView;
    private LinearLayout mLayout;
    private int mSelectedNo = 0;
    private String mYhywFlag = "";
    public V2JyGGCKQKScrollView(Context context) {
        super(context);
        mPhoneTobBarTxt = "存款/取款";
        mPhoneTopbarType = 8;
        // Each tab gets an equal share of the screen; for example, width 1080 over 2 tabs gives
        // 540 per tab.
        mTabCellWidth = tdxAppFuncs.getInstance().GetWidth()/szTabList.length;
    }

    // 创建主View
    @Override
    public View InitView(Handler parentHandler, Context context) {
        super.InitView(parentHandler, context);
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        // Pages are built only on the first InitView. Later calls reuse the same tab strip and
        // guide view and only re-attach them to a new layout.
        if (mGuideView == null) {
            mListView = new ArrayList<UIViewBase>(0);
            mJyTabList = new HorizontialListView(context, parentHandler);
            mJyTabList.setBackgroundColor(tdxAppFuncs.getInstance().GetXtColorSet("HQ_BACKCOLOR"));
            mjyTabAdapter = new CkqkTabAdapter();
            mJyTabList.setAdapter(mjyTabAdapter);
            mJyTabList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                    // The position check keeps SetCurPageItem and the highlight within the two
                    // defined tabs.
                    if(position < szTabList.length){
                        mGuideView.SetCurPageItem(position);
                        mSelectedNo = position;
                        mjyTabAdapter.notifyDataSetChanged();
                    }
                }
            });
            mGuideView = new tdxGuideView(context);
            mGuideView.SetOwner(this);
            mGuideView.mViewType = UIViewDef.UIVIEW_VIEW_GGFXGUIDE;
            mGuideView.SetGuideViewLoopPagerFlag(false);
            mGuideView.InitView(tdxAppFuncs.getInstance().GetHandler(), context);
            AddDepositWithdrawView();
        }
        // The strip height is 62.5 scaled by the vertical rate; a rate of 2 gives 125 pixels after
        // truncation.
        double nHeigth = 62.5 * tdxAppFuncs.getInstance().GetVRate();
        LinearLayout.LayoutParams layoutParamsList = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int)(nHeigth));
        LinearLayout.LayoutParams layoutParamsPage = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Android throws IllegalStateException when a view that already has a parent is added
        // again. Both views are therefore detached from the old layout before being added to
        // mLayout on a repeated InitView.
        if (mJyTabList.getParent() instanceof ViewGroup) {
            ((ViewGroup) mJyTabList.getParent()).removeView(mJyTabList);
        }
        if (mGuideView.GetViewGroup().getParent() instanceof ViewGroup) {
            ((ViewGroup) mGuideView.GetViewGroup().getParent()).removeView(mGuideView.GetViewGroup());
        }
        mLayout.addView(mJyTabList, layoutParamsList);
        mLayout.addView(mGuideView.GetViewGroup(), layoutParamsPage);
        SetShowView(mLayout);
        return mLayout;
    }


    /**
     * Builds the two pages in tab order. Each page's active-listener flag is set to its index in
     * mListView before it is added (0, then 1), and that index comes back to OnChildViewActive as
     * nIndex.
     */
    private void AddDepositWithdrawView() {
        Bundle tmpBundle = new Bundle();
        // The flag is forwarded to the transfer page through its bundle before its InitView runs.
        tmpBundle.putString("DYHYZZZFLAG", mYhywFlag);
        UIViewBase uiViewBase = UIViewManage.CreateViewBase(mContext, V2UIViewDef.UIVIEW_JYVIEW_GGZZY2Z, null);
        uiViewBase.mViewType = V2UIViewDef.UIVIEW_JYVIEW_GGZZY2Z;
        uiViewBase.setBundleData(tmpBundle);
        View tmpView = uiViewBase.InitView(mHandler, mContext);
        mGuideView.AddView(tmpView);
        uiViewBase.SetViewActiveListenerFlag(mListView.size());
        mListView.add(uiViewBase);
        uiViewBase.SetOnViewActiveListener(new UIViewBase.ViewActiveListener() {
            public void onViewActivity(int nIndex) {
                OnChildViewActive(nIndex);
            }
        });

        mZjGfView = UIViewManage.CreateViewBase(mContext, UIViewDef.UIVIEW_VIEW_JYWEBVIEW, null);
        mZjGfView.mViewType = UIViewDef.UIVIEW_VIEW_JYWEBVIEW;
        // The URL is only set when the created view is a UIJyWebview. A non-empty flag selects
        // dyhzzcx.html and an empty flag selects zzcx.html, both under webApp in the user path.
        if(mZjGfView instanceof UIJyWebview){
            ((UIJyWebview)mZjGfView).SetLoadUrlLaterFlag(true);
            if(!mYhywFlag.equals(""))
                ((UIJyWebview)mZjGfView).SetUrl("file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/jyhtml/query/dyhzzcx.html");
            else
                ((UIJyWebview)mZjGfView).SetUrl("file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/jyhtml/query/zzcx.html");
        }

        tmpView = mZjGfView.InitView(mHandler, mContext);
        mGuideView.AddView(tmpView);
        mZjGfView.SetViewActiveListenerFlag(mListView.size());
        mListView.add(mZjGfView);
        mZjGfView.SetOnViewActiveListener(new UIViewBase.ViewActiveListener() {
            public void onViewActivity(int nIndex) {
                OnChildViewActive(nIndex);
            }
        });

        // The guide view is told about both pages only after they have been added.
        mGuideView.notifyDataSetChanged();
    }

    public void setBundleData(Bundle bundle) {
        if (bundle != null) {
            // A missing key yields "", which leaves the flag empty. A non-empty flag also replaces
            // the top-bar title before the base class receives the bundle.
            mYhywFlag = bundle.getString("DYHYZZZFLAG", "");
            if(!mYhywFlag.equals("")){
                mPhoneTobBarTxt = "银证转账";
            }
        }
        super.setBundleData(bundle);
    }

    @Override
    public int onNotify(int wParam, tdxParam inParam, long lParam) {
        switch (wParam) {
            // This page-change notice carries the page index as its first param. The range check
            // protects mListView.get, and the page is then activated; the tab adapter is not
            // refreshed here.
            case 1342177365:
            {
                if (inParam.getParamNum() == 2
                        && inParam.getParamTypeByNo(0) == 0) {
                    int num = Integer.parseInt(inParam.getParamByNo(0));
                    if(num < szTabList.length && num >= 0)
                    {
                        tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
                        mSelectedNo = num;
                        UIViewBase uiViewBase = mListView.get(num);
                        if(uiViewBase != null){
                            uiViewBase.tdxActivity();
                        }
                    }
                }
            }
        }
        return super.onNotify(wParam, inParam, lParam);
    }

    /**
     * The scroll is posted 100 ms later on a Handler bound to the calling thread's looper. For
     * example, index 1 with a 540-pixel cell scrolls the strip to 540.
     */
    private void OnChildViewActive(int nIndex) {
        mSelectedNo = nIndex;
        (new Handler()).postDelayed(new Runnable() {
            public void run() {
                mJyTabList.scrollTo(mSelectedNo * mTabCellWidth);
            }
        }, 100);
        // Redraws the tabs so the highlighted background follows mSelectedNo.
        mjyTabAdapter.notifyDataSetChanged();
    }

    /**
     * The guide view exits first, then each child page in order. removeAll with the list itself
     * empties mListView.
     */
    public void ExitView() {
        super.ExitView();
        if (mGuideView != null) {
            mGuideView.ExitView();
        }
        int nSize = mListView.size();
        for (int i = 0; i < nSize; i++) {
            UIViewBase uiViewBase = mListView.get(i);
            uiViewBase.ExitView();
        }
        mListView.removeAll(mListView);
    }

    /**
     * Builds a new tab cell on every call instead of reusing paramView. The cell's background
     * depends on whether its position equals mSelectedNo.
     */
    private class CkqkTabAdapter extends BaseAdapter {
        public int getCount() {
            return szTabList.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        public View getView(int nPosition, View paramView, ViewGroup paramViewGroup) {
            LinearLayout tabContainerLayout = new LinearLayout(mContext);
            tdxTextView tabText = new tdxTextView(mContext, 1);
            tabText.SetCommboxFlag(false);
            tabText.setGravity(Gravity.CENTER);
            tabText.setText(szTabList[nPosition]);
            //设置文字颜色
            tabText.setTextColor(tdxAppFuncs.getInstance().GetXtColorSet("HQ_NORMALCOLOR"));
            //设置背景
            if (mSelectedNo == nPosition) {
                tabText.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_shzqyzzztop_sel"));
            } else {
                tabText.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_shzqyzzztop_unsel"));
            }
            // The cell is one tab wide with a bottom margin of 2.5 scaled by the vertical rate,
            // and the text height is the app's control height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mTabCellWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            tabText.setHeight(tdxAppFuncs.getInstance().GetCtrlHeight());
            //设置margin
            layoutParams.setMargins(0,0,0,(int)(2.5 * tdxAppFuncs.getInstance().GetVRate()));
            tabContainerLayout.addView(tabText, layoutParams);
            return tabContainerLayout;
        }
    }
}
