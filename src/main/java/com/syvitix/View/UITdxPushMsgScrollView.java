/*
 * Builds a screen with a horizontal row of four fixed tab labels above the paged content inherited
 * from UIHqScrollView, and sets the top bar title and type in the constructor. Clicking a tab
 * moves the parent's guide view to that page, stores the position in mSelectedNo and redraws the
 * row so that only the chosen tab shows the selected background. The page count is set to the
 * number of labels, so tab positions and page positions match one to one.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.HorizontialListView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class UITdxPushMsgScrollView extends UIHqScrollView {
    private PushMsgScrollAdapter mPhMsgScrollAdapter;

    private HorizontialListView mPushMsgTabList;
    private int mTabCellWidth;
    /**
     * Index of the highlighted tab, compared against every position in getView and updated by the
     * click listener; starting at 0 matches the SetCurPageItem(0) call in InitView.
     */
    private int mSelectedNo = 0;    // 滚动条号设置为默认重要消息

    /**
     * View id given to the tab row.
     */
    private static final int UITDXPUSHMSGSCROLLVIEW_PHMSGTAB = 1;
    private static final String[] mszTabNameList = {"重要消息", "营销消息", "通知公告", "私信"};

    public UITdxPushMsgScrollView(Context context) {
        super(context);
        mPhoneTobBarTxt = "消息通知";
        mPhoneTopbarType = 15;

        // Each tab gets an equal share of the app width, computed once; for example a width of
        // 1080 with four labels gives 270 per tab, and integer division drops any remainder.
        mTabCellWidth = tdxAppFuncs.getInstance().GetWidth() / mszTabNameList.length;
    }

    @Override
    public View InitView(Handler ahandler, Context acontext){
        LinearLayout pContainerLayout = new LinearLayout(acontext);
        pContainerLayout.setOrientation(LinearLayout.VERTICAL);
        // The tab row's height is 60 scaled by the app's height rate, while its width fills the
        // parent.
        LinearLayout.LayoutParams TabContianerParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int)(tdxAppFuncs.getInstance().GetHRate()*60.0F));

        LinearLayout.LayoutParams NoTitProperty = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        mPushMsgTabList = new HorizontialListView(acontext, ahandler);
        mPushMsgTabList.setBackgroundColor(tdxColorSetV2.getInstance().GetGridColor("BackColor"));
        mPushMsgTabList.setId(UITDXPUSHMSGSCROLLVIEW_PHMSGTAB);
        mPhMsgScrollAdapter = new PushMsgScrollAdapter();
        mPushMsgTabList.setAdapter(mPhMsgScrollAdapter);

        // The page is switched first, then the selection is recorded, then notifyDataSetChanged
        // rebuilds every cell so the selected and unselected backgrounds swap.
        mPushMsgTabList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                mGuideView.SetCurPageItem(pos);
                mSelectedNo = pos;
                mPhMsgScrollAdapter.notifyDataSetChanged();

            }

        });

        RelativeLayout widgetLayout = new RelativeLayout(acontext);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        mPushMsgTabList.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_topbar"));
        widgetLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_topbar"));
        widgetLayout.addView(mPushMsgTabList, param);
        pContainerLayout.addView(widgetLayout, TabContianerParam);

        // The inherited content view is built here, before the page count, view type and native
        // pointer are set and before the guide view is given its page count.
        View gdView = super.InitView(ahandler, acontext);
        // Tying the page count to the label array keeps getCount in step with mszTabNameList,
        // which getView indexes by position.
        mViewNum = mszTabNameList.length;
        mScrollViewType = UIViewDef.UIVIEW_VIEW_PHMSGLIST;
        mHqCtrlNativePtr = nNativeViewPtr;

        mGuideView.SetDynPageNum(mViewNum);
        mGuideView.SetCurPageItem(0);// 初始化为0

        pContainerLayout.addView(gdView, NoTitProperty);

        // The vertical container holds the fixed-height tab row on top and the content filling the
        // rest.
        SetShowView(pContainerLayout);
        return pContainerLayout;
    }

    @Override
    public int onNotify(int itype,tdxParam ptdxParam,long wParam){

        return super.onNotify(itype,ptdxParam,wParam);
    }

    /***************下部头界面*****************/

    private class PushMsgScrollAdapter extends BaseAdapter{


        /**
         * The count follows mViewNum rather than the label array, so the two must agree or getView
         * would index past mszTabNameList.
         */
        @Override
        public int getCount() {
            return mViewNum;
        }

        /**
         * Cells carry no data objects; the click listener works from the position alone.
         */
        @Override
        public Object getItem(int index) {
            return null;
        }

        @Override
        public long getItemId(int index) {
            return 0;
        }

        @Override
        public View getView(int pos, View view, ViewGroup parentView) {
            // A new cell is built on every call, so its background always reflects the current
            // mSelectedNo.
            LinearLayout linearLayout = new LinearLayout(mContext);
            tdxTextView tabNameTxt = new tdxTextView(mContext, 1);
            tabNameTxt.SetCommboxFlag(false);
            tabNameTxt.setGravity(Gravity.CENTER);
            tabNameTxt.setText(mszTabNameList[pos]);
            tabNameTxt.setTextColor(tdxColorSetV2.getInstance().GetGridColor("BackColor"));// 字体颜色

            // Only the tab at mSelectedNo gets the selected drawable; every other position gets
            // the unselected one.
            if (mSelectedNo == pos) {
                tabNameTxt.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_shzqtop_sel"));
            } else {
                tabNameTxt.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_shzqtop_unsel"));
            }

            int itxtWidth = mTabCellWidth;
            tabNameTxt.setHeight(tdxAppFuncs.getInstance().GetCtrlHeight());
            // The label is mTabCellWidth wide and fills the row's height.
            linearLayout.addView(tabNameTxt, new ViewGroup.LayoutParams(itxtWidth, ViewGroup.LayoutParams.MATCH_PARENT));

            return linearLayout;
        }

    }
}
