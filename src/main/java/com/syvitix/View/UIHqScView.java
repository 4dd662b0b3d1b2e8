/*
 * Builds a market home screen as a vertical stack of zone controls inside a pull-to-refresh scroll
 * view. InitView takes one of two paths. If the item lists zone IDs, it creates zones straight
 * from them by looking each one up in tdxHqZoneInfoUtil. Otherwise it asks the native side to load
 * zone info and then creates mZoneNum zones bound to the native view. Afterwards, native onNotify
 * messages address single zones by their index in mZoneList, while pull-down, scrolling and any
 * zone change reach every zone in the list. SetScrollInfo and setBundleData store values that
 * InitView's native request reads, so they are meant to run before InitView.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxHqZoneInfoUtil;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControl.PullToRefreshZdyScrollView;
import com.syvitix.javaControl.tdxScollView;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.util.ArrayList;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class UIHqScView extends UIViewBase
{
    private final static int JAMSG_LOADHQSCXXXML = 1;// 加载行情首页信息XML配置
    private final static int JAMSG_SETSCTABINFO = 2;// 设置板块显示行情信息
    private final static int JAMSG_LOADZONEINFO = 3;// 加载板块信息
    private final static int JAMSG_SETZONEINFO = 4;// 设置分区个数

    private final static int JAMSG_LOADZONEINFOBYID = 5;// 按ID加载行情区域信息

    /**
     * Each zone control gets this base plus its loop index as ID, so the zone at i = 2 gets
     * 0x1003.
     */
    private final static int UIHQSCVIEW_ZONEIDBASE = 0x1001;// 分区控件ID起始值

    protected tdxHqZoneInfoUtil mHqZoneInfoUtil;
    /**
     * Number of zones to build in the native branch. It is set from the configured unit list in
     * InitView or by a JAMSG_SETZONEINFO notification, and stays 0 until one of these happens.
     */
    private int mZoneNum = 0;

    /**
     * Zones in the order they were added to mLayout. The indices in native notifications are
     * positions in this list, not control IDs.
     */
    private ArrayList<mobileHqscZone> mZoneList;

    protected PullToRefreshZdyScrollView mPullToRefreshScrollView = null;// 下拉刷新控件
    protected tdxScollView mScrollView = null;
    protected LinearLayout mLayout = null;
    protected String mszCurHqscID = "";
    protected int mCurHqscNo = 0;
    /**
     * Native scroll-info handle saved by SetScrollInfo and sent as a decimal string in the
     * JAMSG_LOADZONEINFO request.
     */
    private long mHqscScrollViewPtr = 0;

    public UIHqScView(Context context)
    {
        super(context);
        mNativeClass = "CUIHqScView";
        mZoneList = new ArrayList<mobileHqscZone>();
    }

    @Override
    public View InitView(Handler hander, Context context)
    {
        super.InitView(hander, context);

        // 下拉刷新
        mPullToRefreshScrollView = new PullToRefreshZdyScrollView(mContext);
        // A result of 0 counts as not configured, so a color value of exactly 0 is never used
        // here.
        int nLoadColor = tdxColorSetV2.getInstance().GetPullToRefreshColor("TxtColor");
        if (nLoadColor == 0)// 没获取到则使用默认副文本颜色
            nLoadColor = tdxColorSetV2.getInstance().GetDefaultColor("SubTxtColor");

        mPullToRefreshScrollView.getLoadingLayoutProxy().setTextColor(tdxStaticFuns.createColorStateList(nLoadColor, nLoadColor, nLoadColor, nLoadColor));
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<tdxScollView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<tdxScollView> refreshView)
            {
                onHqRefresh();
                // The spinner stops 200 ms after the refresh starts, without waiting for zone data
                // to arrive.
                mHandler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        mPullToRefreshScrollView.onRefreshComplete();// 停止刷新
                    }
                }, 200);
            }

            // Left empty, so only the pull-down gesture triggers a refresh.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<tdxScollView> refreshView)
            {
            }
        });

        mScrollView = mPullToRefreshScrollView.getRefreshableView();
        mScrollView.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
        mScrollView.setVerticalScrollBarEnabled(false);

        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Configured zone IDs take priority, and the native side decides the zones only when the
        // item has none.
        if ((mTdxBaseItemInfo != null) && (mTdxBaseItemInfo.mHqZonesUnit != null))
        {
            // 多区域
            mHqZoneInfoUtil = new tdxHqZoneInfoUtil();

            mZoneNum = 0;
            if ((mTdxBaseItemInfo != null) && (mTdxBaseItemInfo.mHqZonesUnit != null))
                mZoneNum = mTdxBaseItemInfo.mHqZonesUnit.length;

            // Counts only the zones actually created, so the index passed to SetHqZoneInfo stays
            // dense. With IDs [A, B, C] and B unknown, A and C get indices 0 and 1, while their
            // control IDs stay 0x1001 and 0x1003.
            int nZoneCount = 0;// 当前板块个数(控件个数)
            for (int i = 0; i < mZoneNum; i++)
            {
                tdxHqZoneInfoUtil.tdxHqZoneInfo zoneInfo = mHqZoneInfoUtil.mMapHqZontInfo
                        .get(mTdxBaseItemInfo.mHqZonesUnit[i]);
                // An unknown ID creates no control and adds nothing to mZoneList.
                if (zoneInfo == null)
                {// 未找到分区配置时提示该ID
                    tdxAppFuncs.getInstance().ToastTs(mTdxBaseItemInfo.mHqZonesUnit[i]);

                    continue;
                }

                mobileHqscZone zoneView = new mobileHqscZone(context);
                zoneView.InitControl(i + UIHQSCVIEW_ZONEIDBASE, nNativeViewPtr, hander, context, this);

                mLayout.addView(zoneView.GetAddView(), lp2);

                // Any single zone that reports a change makes every zone in mZoneList repaint
                // through invalidateEx(100).
                zoneView.SetTdxHqZoneChangeListener(new mobileHqscZone.tdxHqZoneChangeListener()
                {
                    @Override
                    public void OnZoneChanged()
                    {
                        int nSize = mZoneList.size();
                        for (int i = 0; i < nSize; i++)
                            mZoneList.get(i).invalidateEx(100);
                    }
                });

                mZoneList.add(zoneView);
                zoneView.SetHqZoneInfo(zoneInfo, nZoneCount++);
            }
        }
        else
        {// 由底层加载分区信息
            tdxParam param = new tdxParam();
            // Only the item whose ID is "ZDYHQSC" loads by its run tag. Every other item sends the
            // position and handle from SetScrollInfo, which are still 0 if that was never called.
            if ((mTdxBaseItemInfo != null) && (mTdxBaseItemInfo.mstrID.equals("ZDYHQSC")))
            {
                // 按映射id加载
                param.setTdxParam(0, 3, mTdxBaseItemInfo.mstrRunTag);
                OnViewNotify(JAMSG_LOADZONEINFOBYID, param);
            }
            else
            {
                param.setTdxParam(0, 0, mCurHqscNo + "");
                param.setTdxParam(1, 0, mHqscScrollViewPtr + "");
                OnViewNotify(JAMSG_LOADZONEINFO, param);
            }

            // 创建mobileHqscZone对象，设置
            for (int i = 0; i < mZoneNum; i++)
            {
                mobileHqscZone zoneView = new mobileHqscZone(context);
                zoneView.InitControl(i + UIHQSCVIEW_ZONEIDBASE, nNativeViewPtr, hander, context, this);
                zoneView.SetTdxHqZoneChangeListener(new mobileHqscZone.tdxHqZoneChangeListener()
                {
                    @Override
                    public void OnZoneChanged()
                    {
                        int nSize = mZoneList.size();
                        for (int i = 0; i < nSize; i++)
                            mZoneList.get(i).invalidateEx(100);
                    }
                });

                mLayout.addView(zoneView.GetAddView(), lp2);
                mZoneList.add(zoneView);
                // Unlike the configured branch, these zones are bound to the native view pointer
                // and their loop index, which equals their position in mZoneList.
                zoneView.SetHqscViewInfo(nNativeViewPtr, i);
            }

        }
        mScrollView.addView(mLayout, lp);
        SetShowView(mPullToRefreshScrollView);

        mScrollView.setOnScrollListener(new tdxScollView.OnScrollListener()
        {

            @Override
            public void onScroll(int scrollY)
            {// 滚动时刷新各分区
                int nSize = mZoneList.size();
                for (int i = 0; i < nSize; i++)
                    mZoneList.get(i).invalidateEx(100);
            }
        });
        return mPullToRefreshScrollView;
    }

    /**
     * Handles zone and news messages here, then always passes the same message on to the base
     * class, so the base also sees the handled ones.
     */
    @Override
    public int onNotify(int nMessage, tdxParam param, long nParam)
    {
        switch (nMessage)
        {
        case JAMSG_SETZONEINFO:
            // 设置分区个数
            int nZoneNum = Integer.parseInt(param.getParamByNo(0));
            // Only changes the count that InitView reads; controls already in mZoneList are not
            // added or removed.
            mZoneNum = nZoneNum;
            break;
        case 268488751:
            // 设置分区标题
            int nIndexTitle = Integer.parseInt(param.getParamByNo(0));
            String strTitle = param.getParamByNo(1);
            mZoneList.get(nIndexTitle).SetZoneTitle(strTitle);
            break;
        case 268488787:
            // 分区信息设置是否显示"更多"按钮
            int nIndex3 = Integer.parseInt(param.getParamByNo(0));
            int nFlagMoreBtn = Integer.parseInt(param.getParamByNo(1));
            mZoneList.get(nIndex3).SetZoneMoreBtnFlag(nFlagMoreBtn);
            break;
        case 268488756:
            // 分区信息设置是否显示“无更多”按钮
            int nIndex5 = Integer.parseInt(param.getParamByNo(0));
            int nFlagNoMoreBtn = Integer.parseInt(param.getParamByNo(1));
            mZoneList.get(nIndex5).SetZoneNoMoreBtnFlag(nFlagNoMoreBtn);
            break;
        case 268488774:
            // 分区信息设置是否显示工具栏
            int nIndex4 = Integer.parseInt(param.getParamByNo(0));
            int nFlagToolBar = Integer.parseInt(param.getParamByNo(1));
            mZoneList.get(nIndex4).SetZoneNoToolBarFlag(nFlagToolBar);
            break;
        case 268488750:
            // 设置分区高度，参数0为高度，参数1为分区序号
            int nZoneHeight = Integer.parseInt(param.getParamByNo(0));
            // Reads the zone index from parameter 1, the reverse of the other zone messages.
            int nIndexHeight = Integer.parseInt(param.getParamByNo(1));
            mZoneList.get(nIndexHeight).SetZoneHeight(nZoneHeight);
            break;
        case 268488753:
            // 设置了tqfl参数
            tdxProcessHq.getInstance().tdxOPENFLPHUtil(param, mOemListener);
            break;
        case 268488769:
        case 268488791:
            // 打开资讯
            int nIndex = Integer.parseInt(param.getParamByNo(0));
            String strNewsKey = param.getParamByNo(1);
            String strNewTitle = param.getParamByNo(2);
            if (mOemListener != null)
            {
                tdxCallBackMsg msg = new tdxCallBackMsg("LZBKXXVIEW");
                msg.SetParam(nIndex);
                msg.SetParam(strNewsKey);
                msg.SetParam(strNewTitle);
                if (nMessage == 268488791)
                    msg.SetParam(1);// 更多资讯列表
                else
                    msg.SetParam(0);// 单个资讯
                mOemListener.onOemNotify(msg.GetMsgObj());
            }
            break;
        case 268488775:
            XgrlClick(param);
            break;
        default:
            break;
        }

        return super.onNotify(nMessage, param, nParam);
    }

    /**
     * Opens the linked page for a clicked entry. Parameter 2 is tried first as a config key, and
     * parameter 1 is the name used by the fallback handler message.
     */
    public void XgrlClick(tdxParam param)
    {
        Integer.parseInt(param.getParamByNo(0));
        String strLinkXgrlIndexName = param.getParamByNo(1);
        String strLinkXgrlStkId = param.getParamByNo(2);
        // 能按key找到配置项时直接打开，否则按名称打开页面
        if (strLinkXgrlStkId != null && !strLinkXgrlStkId.isEmpty())
        {
            tdxItemInfo itemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(strLinkXgrlStkId);
            if (itemInfo != null)
            {
                tdxZdyListViewClickProcess processClick = new tdxZdyListViewClickProcess(mContext);
                processClick.onClickZdyListItem(itemInfo);
                return;
            }
        }
        // Fallback, also taken when the key is empty or matches no config item. The name goes into
        // the bundle under "xgrl", and the message is sent through mHandler with arg1 set to the
        // UIVIEW_VIEW_XGRL view.
        Bundle mybundle = new Bundle();
        mybundle.putString("xgrl", strLinkXgrlIndexName);
        Message msg = new Message();
        msg.what = 1342177281;
        msg.arg1 = UIViewDef.UIVIEW_VIEW_XGRL;
        msg.arg2 = 2;
        msg.setData(mybundle);
        mHandler.sendMessage(msg);
    }

    /**
     * Stores the position and handle for InitView's native load request; a call after InitView
     * does not change zones already built.
     */
    @Override
    public void SetScrollInfo(long lScrollInfoPtr, int nViewPos)
    {
        super.SetScrollInfo(lScrollInfoPtr, nViewPos);
        mCurHqscNo = nViewPos;
        mHqscScrollViewPtr = lScrollInfoPtr;
    }

    @Override
    public void setBundleData(Bundle bundle)
    {
        super.setBundleData(bundle);
        if (bundle != null)
        {
            // Falls back to an empty ID when the bundle has no "hqscid".
            mszCurHqscID = bundle.getString("hqscid", "");
        }
    }

    @Override
    public void onHqRefresh()
    {// 每个分区主动更新首屏数据
        super.onHqRefresh();
        // Scrolls back to the top before the zones reload, so the refreshed screen starts at the
        // first zone.
        mScrollView.scrollTo(0,0);
        int nSize = mZoneList.size();
        for (int i = 0; i < nSize; i++)
            mZoneList.get(i).RefreshCtrl();
    }

    @Override
    public void ResetColorSet()
    {
        super.ResetColorSet();
        // 读取下拉刷新颜色
        int nColor = tdxColorSetV2.getInstance().GetPullToRefreshColor("TxtColor");
        // The fallback here is the default text color, while InitView falls back to the secondary
        // text color. InitView must run first, because it creates mPullToRefreshScrollView.
        if (nColor == 0)// 下拉颜色没设置就跟随文本颜色
            nColor = tdxColorSetV2.getInstance().GetDefaultColor("TxtColor");

        mPullToRefreshScrollView.getLoadingLayoutProxy().setTextColor(tdxStaticFuns.createColorStateList(nColor, nColor, nColor, nColor));
    }

    private void FreeZoneCtrl()
    {

    }
}
