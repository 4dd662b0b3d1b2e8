/*
 * Extends the guide view for market ranking pages: tabs whose item sets Domain are built from the
 * quote zone named by the "SetHqZoneInfo" bundle key, and other tabs fall back to the parent's
 * page creation. When the guide item sets SCGL to "1", a filter icon is added to the guide's top
 * layout, and its visibility follows GetSettedFlphFilter at InitView and whenever a
 * "tdxSetScglFlag" operation arrives.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxHqZoneInfoUtil;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.tdxUtil.tdxMiscUtil;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

/**
 * @description: 市场排名导航view
 */
public class UITdxZdyGuideView_SCPM extends UITdxZdyGuideView{

    private String mCurZoneID = "";
    private ImageView mFilterImg = null;//股票筛选图标
    private tdxHqZoneInfoUtil mHqZoneInfoUtil = new tdxHqZoneInfoUtil();//行情性配置信息，其中包括地址等信息

    public UITdxZdyGuideView_SCPM(Context context){
        super(context);
    }

    @Override
    public View InitView(Handler uiHandler, Context context){
        // Subscribed before the parent builds the view; ExitView removes the subscription.
        tdxAppFuncs.getInstance().RegisterSubscribeObj(this, "tdxSetScglFlag", "");

        View view = super.InitView(uiHandler,context);

        //流向版中加一个过滤的标识
        FrameLayout leftlayout = mZdyGuideView.GetTopLayout();
        if(null != leftlayout){//配置了SCGL才显示
            if(TextUtils.equals(mGuideItemInfo.getRunParamValue("SCGL"),"1")){
                mFilterImg = new ImageView(mContext);
                mFilterImg.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_scgl"));
                // Icon size and left margin come from the size configuration for mSizeDomain;
                // values below 0.001 fall back to 15 by 15 and 5, and all are scaled by
                // GetValueByVRate.
                float iconx = tdxSizeSetV2.getInstance().GetTdxEdge(mGuideItemInfo.mSizeDomain, "IconX");
                float icony = tdxSizeSetV2.getInstance().GetTdxEdge(mGuideItemInfo.mSizeDomain, "IconY");
                if(iconx < 0.001){
                    iconx = 15;
                }
                if(icony < 0.001){
                    icony = 15;
                }
                FrameLayout.LayoutParams filterparams = new FrameLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(iconx)
                        , tdxAppFuncs.getInstance().GetValueByVRate(icony));
                filterparams.gravity = Gravity.CENTER_VERTICAL;
                float edgeimg = tdxSizeSetV2.getInstance().GetTdxEdge(mGuideItemInfo.mSizeDomain, "EdgeImg");
                if(edgeimg < 0.001){
                    edgeimg = 5;
                }
                filterparams.leftMargin = tdxAppFuncs.getInstance().GetValueByVRate(edgeimg);
                leftlayout.addView(mFilterImg,filterparams);
                // Shown only while GetSettedFlphFilter is above 0, the same rule onSendOper
                // applies on each "tdxSetScglFlag".
                if(tdxProcessHq.getInstance().GetSettedFlphFilter() > 0){
                    mFilterImg.setVisibility(View.VISIBLE);
                }else{
                    mFilterImg.setVisibility(View.GONE);
                }
            }
        }

        return view;
    }


    @Override
    protected View OnCreateViewPagerItem(int pageno,Bundle bundle){
        // Same first-run rule as the parent: only the first creation of the current page while
        // active passes its index as activeNo.
        int activeNo = -1;
        if(mViewActivityFlag && pageno == mCurNo && mbFirstRun){//当前的view当前显示并且是第一次运行时,处于该状态
            activeNo = mCurNo;
            mbFirstRun = false;
        }

        //item配置了Domain时,按当前行情分区信息生成排行view,需要内置一些参数值,如domain,name,target-hosttype,sorttype,coltype,sortcolid,subcode
        tdxItemInfo itemInfo = mShowItemList.get(pageno);
        if(null == itemInfo){
            return CreateNoDefiew(mContext);
        }
        // A missing or unparsable Domain gives -1, which sends the page to the parent's creation
        // path. A HostType set on the item takes precedence over the zone's host type.
        int domain = tdxMiscUtil.GetIntFromStr(itemInfo.getRunParamValue("Domain"), -1);
        String strhosttype = itemInfo.getRunParamValue("HostType");
        int nhosttype = -1;//取道项集中配置的--这是兼容处理
        if (!TextUtils.isEmpty(strhosttype)) {
            nhosttype = tdxMiscUtil.GetIntFromStr(strhosttype, -1);
        }
        if(domain != -1){
            // The zone is looked up by mCurZoneID; when it is missing, the item's first
            // mHqZonesUnit entry is shown as a toast and an empty placeholder view is returned.
            tdxHqZoneInfoUtil.tdxHqZoneInfo mHqZone = mHqZoneInfoUtil.mMapHqZontInfo.get(mCurZoneID);
            if(null == mHqZone){
                tdxAppFuncs.getInstance().ToastTs(itemInfo.mHqZonesUnit[0]);
                return CreateNoDefiew(mContext);
            }

            if (nhosttype == -1) {
                nhosttype = Integer.parseInt(mHqZone.mstrHostType);//取分区信息中配置的主机类型
            }

            // The same bundle goes to CreateViewBase and to setBundleData, carrying the zone's
            // name, sort and column settings and SCGL mask.
            Bundle bundleLs = new Bundle();
            bundleLs.putInt("domain",domain);
            bundleLs.putString("name",mHqZone.mstrName);
            bundleLs.putInt("target",nhosttype);
            bundleLs.putString("sorttype",mHqZone.mstrSortColType);
            bundleLs.putString("coltype",mHqZone.mstrColType);
            bundleLs.putInt("sortcolid",Integer.parseInt(mHqZone.mstrSortColID));
            bundleLs.putString("subcode",mHqZone.mstrSubCode);
            bundleLs.putInt("SCGLMASK",mHqZone.mSCGL);

            // IsUseFlhq for the domain chooses between the two ranking view types.
            int viewId = tdxProcessHq.getInstance().IsUseFlhq(domain) ? UIViewDef.UIVIEW_VIEW_SHPM : UIViewDef.UIVIEW_VIEW_BKZSWEB;

            UIViewBase viewBase = UIViewManage.CreateViewBase(mContext, viewId, bundleLs);
            if(viewBase == null){
                return CreateNoDefiew(mContext);
            }
            RegistChildView(viewBase);
            viewBase.setBundleData(bundleLs);
            View view = viewBase.InitView(mHandler, mContext);
            // The view is tagged with its UIViewBase and activated only when it is the first-run
            // current page.
            view.setTag(viewBase);
            if(activeNo == pageno){
                viewBase.tdxActivity();
            }
            viewBase.SetPhoneTobBarTxtEx(mTdxBaseItemInfo.mstrTitle);
            return view;
        }

        return super.OnCreateViewPagerItem(pageno,bundle);
    }


    @Override
    public void setBundleData(Bundle bundle){
        super.setBundleData(bundle);
        //获取参数
        if(null != bundle){
            // A missing key gives an empty zone ID, which Domain tabs then look up.
            mCurZoneID = bundle.getString("SetHqZoneInfo","");
        }
    }

    @Override
    public void ExitView(){
        super.ExitView();
        tdxAppFuncs.getInstance().UnRegisterSubscribeObj(this, "tdxSetScglFlag");
    }

    @Override
    public void onSendOper(String strObjName, String strOper, String strData) {
        if(TextUtils.isEmpty(strOper)){
            return;
        }
        switch(strOper){
            case "tdxSetScglFlag":
                if(null != mFilterImg){
                    if(tdxProcessHq.getInstance().GetSettedFlphFilter() > 0){
                        mFilterImg.setVisibility(View.VISIBLE);
                    }else{
                        mFilterImg.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                // Other operations, such as tab edits, go to the parent's handler.
                super.onSendOper(strObjName, strOper, strData);
                break;
        }
    }
}
