/*
 * Screen that shows the stocks with alerts in a pull-to-refresh list and opens an alert-setting
 * view when a row is tapped. The constructor works out the list and row heights. InitView then
 * builds the list, creates a UICXGgTxViewController and registers a listener that copies each
 * result into mGgInfoList, refreshes the adapter and ends the pull animation. It also starts the
 * first query. Pull-to-refresh and tdxReActivity re-run the same query. The adapter shows one
 * placeholder row when the list is empty.
 */
package com.syvitix.yht;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syvitix.AndroidCore.ITdxXxzxIn;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControlV2.tdxTwoIndicate;
import com.syvitix.tdxMsgZx.GgInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class UICxGgTxView extends UIViewBase {
    private LinearLayout mLayout = null;
    private ListView mListView = null;
    private tdxListAdapter mTheAdapter = null;
    private ArrayList<GgInfo> mGgInfoList = null;
    private int mRowHeight = 0;
    /**
     * Tag that marks the placeholder view built by noMoreRecordsView.
     */
    private final String NOMORE_RECORDS = "NOMORE_RECORDS";
    private int mListViewHeight = 0;
    private UICXGgTxViewController mUicxGgTxViewController;
    private PullToRefreshListView mPullRefreshListView = null;

    public static final String SM_UISETGGTXVIEW_CMSGETSTOCKSUBSCRIBES = "SM_UISETGGTXVIEW_CMSGETSTOCKSUBSCRIBES";
    public static final String SM_UISETGGTXVIEW_CMSGETSSVR5102 = "SM_UISETGGTXVIEW_CMSGETSSVR5102";

    public static final int CHECKBOX_XW = 1;
    public static final int CHECKBOX_GG = 2;

    public UICxGgTxView(Context context){
        super(context);
        mbUseZdyTitle = true;//使用自定义标题
        mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
        mPhoneTobBarTxt = "个股提醒";
        mPhoneTopbarType = 42;
        Rect frame =new Rect();
        tdxAppFuncs.getInstance().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame is taken as the status bar height.
        int statusBarHeight = frame.top;
        int topBarHeight = statusBarHeight + tdxAppFuncs.getInstance().GetTopBarHeight();
        // The space left under the status bar and top bar, for example 1800 + 60 - (72 + 120) =
        // 1668. It sets the height of the empty-list placeholder.
        mListViewHeight = tdxAppFuncs.getInstance().GetHeight() + tdxAppFuncs.getInstance().GetStateTitleHeight() - topBarHeight;
        mGgInfoList = new ArrayList<GgInfo>(0);
        // The row height is a configured size scaled by the vertical rate, and every list row uses
        // it.
        mRowHeight = (int)(tdxSizeSetV2.getInstance().GetSetting2Edge("Height")*tdxAppFuncs.getInstance().GetVRate());
    }

    @Override
    public void setBundleData(Bundle bundle) {
        super.setBundleData(bundle);
    }

    @Override
    public void tdxReActivity() {
        // The controller exists only after InitView, so a resume before that sends no query.
        if (mUicxGgTxViewController != null){
            mUicxGgTxViewController.CMSGetStockSubscribes();
        }
        super.tdxReActivity();
    }
    @Override
    public View InitView(Handler h, Context con) {
        super.InitView(h, con);

        tdxAppFuncs.getInstance().GetNormalSize();
        // This height (screen height minus top bar) is used for the pull-to-refresh list's layout
        // height.
        int mThisViewHeight = tdxAppFuncs.getInstance().GetHeight() - tdxAppFuncs.getInstance().GetTopBarHeight();

        // 主布局
        mLayout = new LinearLayout(con);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        SetShowView(mLayout);

        LinearLayout mTlistLayout = new LinearLayout(con);
        mTlistLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams phonezxgridLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mThisViewHeight);
        // Horizontal margins come from GetValueByVRate(0); top and bottom are 2 scaled by the
        // vertical rate.
        phonezxgridLp.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0), (int)(tdxAppFuncs.getInstance().GetVRate()*2), tdxAppFuncs.getInstance().GetValueByVRate(0), (int)(tdxAppFuncs.getInstance().GetVRate()*2));

        mPullRefreshListView = new PullToRefreshListView(mContext);
        int iPullToRefreshTxtColor = tdxColorSetV2.getInstance().GetPullToRefreshColor("TxtColor");
        // A pull-to-refresh text color of 0 is treated as unset, and the grid code color is used
        // instead.
        if(iPullToRefreshTxtColor == 0){
            iPullToRefreshTxtColor = tdxColorSetV2.getInstance().GetZXGridColor("CodeColor");
        }
        mPullRefreshListView.getLoadingLayoutProxy().setTextColor(ColorStateList.valueOf(iPullToRefreshTxtColor));
        mListView = mPullRefreshListView.getRefreshableView();
        mTheAdapter = new tdxListAdapter();
        mListView.setAdapter(mTheAdapter);

        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        // The time is captured once, when InitView runs, so every later pull shows this same
        // last-updated label.
        final String time = format.format(new Date());

        mListView.setDivider(new ColorDrawable(tdxColorSetV2.getInstance().GetZXGridColor("DivideColor")));
        mListView.setDividerHeight((int)(1 * tdxAppFuncs.getInstance().GetVRate()));
        mListView.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
        mListView.setSelector(android.R.color.transparent);
        mListView.setCacheColorHint(0);
        mListView.setFadingEdgeLength(0);
        // 下拉刷新
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(time);

                // 刷新时从服务器加载数据
                if (mUicxGgTxViewController != null){
                    mUicxGgTxViewController.CMSGetStockSubscribes();
                }
            }
        });
        mLayout.addView(mPullRefreshListView,phonezxgridLp);

        // Created after mPullRefreshListView, so the listener below can end its refresh animation.
        mUicxGgTxViewController = new UICXGgTxViewController(con);
        mUicxGgTxViewController.setQueryGGTXCallBackListener(new ITdxXxzxIn.QueryGGTXCallBackListener() {
            @Override
            public void setQueryResultData(ArrayList<GgInfo> ggInfoList) {
                // The results are copied instead of keeping the controller's list, because the
                // controller clears and refills that list on the next load; the adapter sees new
                // data only when this callback runs.
                mGgInfoList.clear();
                for (int i = 0;i < ggInfoList.size();i++){
                    mGgInfoList.add(ggInfoList.get(i));
                }
                NotifyDataChanged(0);
                if (mPullRefreshListView != null){
                    // The controller also calls this listener on error paths, so the pull
                    // indicator is dismissed after failures too.
                    mPullRefreshListView.onRefreshComplete();
                }
            }
        });
        // Starts the initial load; rows appear only after the controller's two-step reply
        // completes.
        mUicxGgTxViewController.CMSGetStockSubscribes();

        return mLayout;
    }

    /**
     * Refreshes the list through the adapter; it does nothing before InitView has created the
     * adapter.
     */
    public void NotifyDataChanged(int iOldCount)
    {
        if(mTheAdapter != null)
        {
            mTheAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void ExitView() {
        super.ExitView();
    }

    /**列表为空时显示的无记录提示视图
     *@return ListView的adapter对应的View
     */
    private View noMoreRecordsView(){
        LinearLayout convertView = new LinearLayout(mContext);
        RelativeLayout noRecoedLayout = new RelativeLayout(mContext);
        noRecoedLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        int height = mListViewHeight;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        RelativeLayout.LayoutParams imgLp = new RelativeLayout.LayoutParams((int) (120 * tdxAppFuncs.getInstance().GetHRate()), (int) (120 * tdxAppFuncs.getInstance().GetVRate()));
        imgLp.topMargin = (int) (tdxAppFuncs.getInstance().GetHeight() * 0.25);
        ImageView img = new ImageView(mContext);
        img.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("yht_nomessage"));
        imgLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        img.setId(1);
        noRecoedLayout.addView(img, imgLp);

        RelativeLayout.LayoutParams txtlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        txtlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        txtlp.addRule(RelativeLayout.BELOW,img.getId());
        txtlp.setMargins(0, (int) (15 * tdxAppFuncs.getInstance().GetVRate()), 0, 0);
        TextView txt = new TextView(mContext);
        txt.setTextColor(Color.rgb(61, 118, 184));
        txt.setText("还未设置个股提醒");
        noRecoedLayout.addView(txt,txtlp);

        convertView.addView(noRecoedLayout, lp);
        convertView.setTag(NOMORE_RECORDS);
        convertView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        return convertView;
    }

    // 继承BaseAdapter
    public class tdxListAdapter extends BaseAdapter {
        public tdxListAdapter() {

        }

        @Override
        public int getCount() {
            // An empty list still reports one row, the placeholder; for example 0 entries gives a
            // count of 1, and 3 entries gives 3.
            int ggTxSize = mGgInfoList.size();
            if(ggTxSize == 0)
                return mGgInfoList.size() + 1;
            else
            {
                return mGgInfoList.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            int ggTxSize = mGgInfoList.size();
            // With no entries, every position gets the placeholder, whatever its index.
            if(ggTxSize == 0)
            {
                return noMoreRecordsView();
            }

            GgInfo _GgTxInfo = mGgInfoList.get(position);
            ViewHolderCxGgTxInfo item = null;
            // Each call builds a fresh row; the incoming convertView is overwritten, not reused.
            item = new ViewHolderCxGgTxInfo();
            item.theLayout = new LinearLayout(mContext);
            item.theLayout.setGravity(Gravity.CENTER);
            item.theLayout.setOrientation(LinearLayout.VERTICAL);
            item.theLayout.setTag(position);

            LinearLayout.LayoutParams ggtxLayoutLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mRowHeight);

            // The indicate shows the name as its main text and the code as its explain text, with
            // a fixed "alert set" caption.
            item.ggTxIndicate = new tdxTwoIndicate(mContext,UICxGgTxView.this);
            item.ggTxIndicate.setTag(position);
            item.ggTxIndicate.GetShowView().setTag(position);
            item.ggTxIndicate.SetText(_GgTxInfo.mName);
            item.ggTxIndicate.SetExplainText(_GgTxInfo.mCode);
            item.ggTxIndicate.SetTextSm("已设置提醒");
            item.ggTxIndicate.GetShowView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is checked against the list size at click time because a
                    // refresh may have shrunk the list since the row was built. For example, after
                    // a shrink from 5 to 3 entries, tapping the old row 4 shows a toast instead of
                    // reading past the end.
                    if (position > mGgInfoList.size() - 1){
                        ToastTs("个股提醒数据异常");
                        return;
                    }
                    GgInfo stockInfo = mGgInfoList.get(position);
                    Message Msg = new Message();
                    // The bundle carries the stock's code, domain, flag and name, together with
                    // the fixed item info and form flag; arg1 selects the alert-setting view to
                    // open.
                    Bundle bn = new Bundle();
                    bn.putString("zqdm", stockInfo.mCode);
                    bn.putInt("domain", stockInfo.mSetCode);
                    bn.putInt("ggdyflag",stockInfo.mFlag);
                    bn.putString("name",stockInfo.mName);
                    bn.putString("tdxItemInfo", "DYHTX_SET");
                    bn.putBoolean("DJDLFORM",true);
                    Msg.what = 1342177281;
                    Msg.arg1 = UIViewDef.UIVIEW_VIEW_YHTSZGGTX;
                    Msg.arg2 = 2;
                    Msg.setData(bn);
                    mHandler.sendMessage(Msg);
                }
            });


            item.theLayout.addView(item.ggTxIndicate.GetShowView(),ggtxLayoutLp);


            item.theLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("BackColor"));

            convertView = item.theLayout;
            convertView.setTag(item);

            return convertView;
        }
    }

    /**
     * Per-row holder set as the row's tag; it keeps the indicate and its container together.
     */
    class ViewHolderCxGgTxInfo{
        private tdxTwoIndicate ggTxIndicate;
        private LinearLayout theLayout;
    }
}
