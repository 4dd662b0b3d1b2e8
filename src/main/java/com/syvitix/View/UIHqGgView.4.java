package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxBreedLabelUtil;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxGgxxUtil;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.Control.tdxWebView;
import com.syvitix.GgBkView.tdxGgBkChgInterface;
import com.syvitix.hqControl.mobieAHInfoBar;
import com.syvitix.hqControl.mobieQQInfoBar;
import com.syvitix.hqControl.mobileHqGg;
import com.syvitix.javaControlV2.tdxLabTextView;
import com.syvitix.javaControlV2.tdxPopupWindow;
import com.syvitix.tdxUtil.tdxKEY;
import com.syvitix.tdxUtil.tdxStaticFuns;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

public class UIHqGgView extends UIViewBase implements tdxWebView.tdxWebViewListener, IRegWebInterface, tdxGgBkChgInterface
{
    private tdxBreedLabelUtil.tdxBreedLabelCfg mBreedLabelCfg;
    private tdxGgxxUtil mTdxGgxx;
    private RelativeLayout.LayoutParams mLP_GgToolbar;

    private int UIHQGG_RCNUM = 5;
    protected LinearLayout mTopLayout = null;
    protected LinearLayout mGGExBarInfoLayout = null;
    protected ViewRcZone[] mRcZoneArray = null;

    private mobileHqGg mHqGg = null;
    private tdxLabTextView mFxtLab = null;
    private tdxLabTextView[] mCwLab = null;
    private tdxWebView[] mTdxWebView = null;
    private mobieAHInfoBar mAHInfoBar = null;
    private mobieQQInfoBar mQQInfoBar = null;

    private int HQGG_ZSBAR_HEIGHT = 50;
    private boolean mbFromWeb = false;
    private String mszSetCode = "";
    private String mszCode = "";
    private String mszHz = "";
    private String mszName = "";
    //是否显示TopView
    private boolean mbShowTopView = true;

    // 是否显示指数跳转按钮和走势
    private boolean mbShowZsBar = true;
    // 配置信息模式
    private int mHqggPzxxMode = 0;

    // 子视图顶部栏布局参数
    public RelativeLayout.LayoutParams mLP_TopCont = null;
    private HashMap<String, tdxLabTextView> mMapLBInfo;

    protected void initControl(Context context)
    {
        // When opened from H5, the code parameters are sent first so the native side knows the
        // stock before the controls are created.
        if ( mbFromWeb ) // 处理H5数据参数表
        {
            tdxParam xParam = new tdxParam();
            xParam.setTdxParam(0, 3, mszSetCode);
            xParam.setTdxParam(1, 3, mszCode);
            xParam.setTdxParam(2, 3, mszHz);
            xParam.setTdxParam(3, 3, mszName);
            OnViewNotify(3, xParam); // 发送证券代码
        }
        mFxtLab = new tdxLabTextView(context,this);
        mFxtLab.SetBackgroundColor( tdxColorSetV2.getInstance().GetGgBarColor("BtnbackColor") );
        mFxtLab.SetLbTxtColor(tdxColorSetV2.getInstance().GetGgBarColor("BtnTxtColor_Sel"),tdxColorSetV2.getInstance().GetGgBarColor("BtnTxtColor") );
        mFxtLab.SetLbImg("gg_lab_left","gg_lab_sel","gg_lab_unsel","gg_lab_right" );
        // Node 0 of the label config drives the chart label; its menu item names and actions come
        // from menu type 1.
        ArrayList<String> MenuNameList = mBreedLabelCfg.mListNode.get(0).GetItemMenuNameList(1);
        // 获取行情点击相关配置，弹窗菜单相关操作
        ArrayList<String> actionlist = mBreedLabelCfg.mListNode.get(0).GetItemMenuActionList(1);
        mFxtLab.SetMenuNameList(MenuNameList);
        // The popup flag sits at the index of the LAB_POPMENU action in the action list.
        mFxtLab.SetPopMenuFlagNo(GetDesIndex(actionlist, "LAB_POPMENU"));
        mMapLBInfo.put(mBreedLabelCfg.mListNode.get(0).mstrNodeName, mFxtLab);
        mFxtLab.InitView(mHandler,context);
        mFxtLab.SetNodeName(mBreedLabelCfg.mListNode.get(0).mstrNodeName);
        mFxtLab.SetTdxLabTextClickListener(new tdxLabTextView.tdxLabTextClickListener() {
            @Override
            public void onLabTextClick(int iZoneNo, String szNodeName, String szSubMenuName, boolean bDoubleClick) {
                tdxBreedLabelUtil.tdxBreedLabelMenu pLbInfo = mBreedLabelCfg.GetLbMenu(szNodeName, szSubMenuName);
                if ( pLbInfo != null )
                {
                    // A direct tab click passes false as the last flag; a pick from the popup
                    // passes true.
                    SetFxChooseLabelInfo(iZoneNo, szNodeName, szSubMenuName, bDoubleClick, false);
                    // 处理点击
                    onProcessLBClick(iZoneNo, szNodeName, pLbInfo, bDoubleClick);

                    //通知当前图形区域菜单名称变化
                    fenshiCallBack(szSubMenuName);
                    //切换到顶部
                    ViewRcZone rczone = mRcZoneArray[iZoneNo];
                    if ( rczone != null )
                        rczone.onScrollToTop();

                }
            }

            @Override
            public void onPopMenuClick() {
                // 行情个股点击弹出更多菜单
                // 弹出popuwindow窗口
                JSONObject PjsonObject = new JSONObject();
                try{
                    PjsonObject.put("Action", "LAB_POPMENU");
                    PjsonObject.put("Webpage", "");
                    PjsonObject.put("OemAction", "");
                    // The click is reported as client operation info before the popup opens, even
                    // when the list turns out empty.
                    tdxAppFuncs.getInstance().GetRootView().SetClientOperInfo("HQGGCLICK", "行情个股点击", "", tdxKEY.KEY_XWTJ_CMD, "", PjsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ArrayList<String> MenuNameList = mBreedLabelCfg.mListNode.get(0).GetItemMenuNameListByMenuShowType(2);
                // 动态计算弹窗高度和宽度
                if (MenuNameList != null && MenuNameList.size() != 0) {
                    // 可用高度 = 分析区高度 + 工具栏高度 (+ 指数条高度)
                    int nKyMaxHeight = GetFxAreaHeight() + mLP_GgToolbar.height;
                    // The index bar strip adds to the space the popup may fill only while that bar
                    // is shown.
                    if (mbShowZsBar) nKyMaxHeight += HQGG_ZSBAR_HEIGHT;
                    // Usable height minus a small margin, split evenly across the popup items.
                    // Example: 800 usable, margin 9, 4 items gives (800-9)/4 = 197 per item before
                    // the cap. An empty or null list never reaches here, so there is no division
                    // by zero.
                    int nItemHeight = (nKyMaxHeight - tdxAppFuncs.getInstance().GetValueByVRate(3.0F)) / MenuNameList.size();
                    // Cap each item at the 55-unit scaled height so a short menu does not stretch
                    // into tall rows.
                    nItemHeight = MIN(nItemHeight, tdxAppFuncs.getInstance().GetValueByVRate(55.0F));

                    tdxPopupWindow popupWindow = new tdxPopupWindow(mContext, nItemHeight, false);
                    popupWindow.SetMenuNameList(MenuNameList);
                    popupWindow.SetNodeName(mBreedLabelCfg.mListNode.get(0).mstrNodeName);
                    popupWindow.setWidth((int) (tdxAppFuncs.getInstance().GetWidth() * 0.25));
                    // Popup height follows the item count plus a 5-unit scaled margin, so it may
                    // be shorter than the usable height computed above.
                    popupWindow.setHeight(nItemHeight * MenuNameList.size() + tdxAppFuncs.getInstance().GetValueByVRate(5.0F));
                    // The x offset is the full screen width, so the popup is pushed toward the
                    // right edge under the chart label.
                    popupWindow.showAsDropDown(mFxtLab.GetShowView(), tdxAppFuncs.getInstance().GetWidth(), 0);
                    popupWindow.SetTdxListClickListener(new tdxPopupWindow.tdxListClickListener() {
                        @Override
                        public void onLabTextClick(int iZoneNo, String szNodeName, String szSubMenuName) {
                            tdxBreedLabelUtil.tdxBreedLabelMenu pLbInfo = mBreedLabelCfg.GetLbMenu(szNodeName, szSubMenuName);
                            if ( pLbInfo != null )
                            {
                                // Popup choices never count as a double click.
                                SetFxChooseLabelInfo(iZoneNo, szNodeName, szSubMenuName, false, true);

                                // The popup flag shows the chosen item name in the label.
                                mFxtLab.SetPopMenuFlagName(szSubMenuName);
                                onProcessLBClick(iZoneNo, szNodeName, pLbInfo, false);
                                //通知当前图形区域菜单名称变化
                                fenshiCallBack(szSubMenuName);
                                ViewRcZone rczone = mRcZoneArray[iZoneNo];
                                if ( rczone != null )
                                    rczone.onScrollToTop();


                            }
                        }

                        @Override
                        public void onClick(View view) {

                        }
                    });
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    });
                }
            }

            @Override
            public View onCreateSecMenu(int iZoneNo, String szNodeName, String szMenuName, View view) {
                return null;
            }
        });

        // 创建其余区域的标签
        if ( mBreedLabelCfg == null)
        {
            return;
        }
        // Zone 0 belongs to the chart label; labels 0..UIHQGG_RCNUM-2 map to config nodes
        // 1..UIHQGG_RCNUM-1 and to zones 1..UIHQGG_RCNUM-1. The config must hold at least
        // UIHQGG_RCNUM nodes or get(i+1) throws.
        for (int i = 0; i < UIHQGG_RCNUM - 1; i++)
        {
            mCwLab[i] = new tdxLabTextView(context,this);
            mCwLab[i].SetBackgroundColor( tdxColorSetV2.getInstance().GetGgBarColor("BtnbackColor") );
            mCwLab[i].SetLbTxtColor(tdxColorSetV2.getInstance().GetGgBarColor("BtnTxtColor_Sel"),tdxColorSetV2.getInstance().GetGgBarColor("BtnTxtColor") );
            mCwLab[i].SetLbImg("gg_lab_left","gg_lab_sel","gg_lab_unsel","gg_lab_right" );
            MenuNameList = mBreedLabelCfg.mListNode.get(i+1).GetItemMenuNameList(1);
            mMapLBInfo.put(mBreedLabelCfg.mListNode.get(i+1).mstrNodeName, mCwLab[i]);
            mCwLab[i].SetMenuNameList(MenuNameList);
            mCwLab[i].InitView(mHandler,context);
            mCwLab[i].SetZoneNo(i);
            mCwLab[i].SetNodeName(mBreedLabelCfg.mListNode.get(i+1).mstrNodeName);
            mCwLab[i].SetBreedLabelCfg(mBreedLabelCfg);
            mCwLab[i].SetTdxLabTextClickListener(new tdxLabTextView.tdxLabTextClickListener() {
                @Override
                public void onLabTextClick(int iZoneNo, String szNodeName, String szSubMenuName, boolean bDoubleClick) {
                    tdxBreedLabelUtil.tdxBreedLabelMenu pLbInfo = mBreedLabelCfg.GetLbMenu(szNodeName, szSubMenuName);
                    if ( pLbInfo != null )
                    {
                        onProcessLBClick(iZoneNo, szNodeName, pLbInfo, bDoubleClick);
                        if ( !bDoubleClick )
                        {
                            String strWebPage = pLbInfo.mstrWebPage;
                            String szOemAction = pLbInfo.mstrOemAction;
                            // The web view is built ahead of time only for plain web pages,
                            // meaning no OEM action and a page set, and only in zones that have a
                            // web view.
                            if ( szOemAction == null && strWebPage != null && mTdxWebView[iZoneNo] != null )
                            {
                                mTdxWebView[iZoneNo].ForceCreateWebView(); // 主动创建界面
                            }
                        }
                    }
                }

                @Override
                public View onCreateSecMenu(int iZoneNo, String szNodeName, String szMenuName, View CurrentView) {
                    tdxBreedLabelUtil.tdxBreedLabelMenu pLbInfo = mBreedLabelCfg.GetLbMenu(szNodeName, szMenuName);
                    tdxBreedLabelUtil.tdxBreedLabelNodes pNodeInfo = mBreedLabelCfg.GetLbNodes(szNodeName);
                    if ( pLbInfo == null || pNodeInfo == null )
                    {
                        // Sub-menu zones are offset by one from the label zone number, because
                        // zone 0 is the chart area.
                        mRcZoneArray[iZoneNo + 1].mRcSubTop.setVisibility(View.GONE);
                        return null;
                    }
                    View createview = CurrentView;
                    tdxLabTextView labtext = null;
                    if ( createview == null )
                    {
                        labtext = new tdxLabTextView(mContext, UIHqGgView.this);
                        labtext.SetSecMenuFlag();
                        ArrayList<String> MenuNameList = pLbInfo.GetItemMenuNameList(1);
                        mMapLBInfo.put(pLbInfo.mstrMenuName, labtext);
                        labtext.SetMenuNameList(MenuNameList);
                        labtext.InitView(mHandler, mContext);
                        labtext.SetZoneNo(iZoneNo);
                        labtext.SetNodeName(pNodeInfo.mstrNodeName);
                        labtext.SetTdxLabTextClickListener(new tdxLabTextView.tdxLabTextClickListener() {
                            @Override
                            public void onLabTextClick(int iZoneNo, String szNodeName, String szSubMenuName, boolean bDoubleClick) {
                                tdxBreedLabelUtil.tdxBreedLabelMenu pInfo = mBreedLabelCfg.GetLbMenu(szNodeName, szSubMenuName);
                                if ( pInfo != null )
                                {
                                    onProcessLBClick(iZoneNo, szNodeName, pInfo, bDoubleClick);
                                    if ( !bDoubleClick )
                                    {
                                        String strWebPage = pInfo.mstrWebPage;
                                        String szOemAction = pInfo.mstrOemAction;
                                        if ( szOemAction == null && strWebPage != null && mTdxWebView[iZoneNo] != null )
                                        {
                                            mTdxWebView[iZoneNo].ForceCreateWebView(); // 主动创建界面
                                        }
                                    }
                                }
                            }

                            @Override
                            public View onCreateSecMenu(int iZoneNo, String szNodeName, String szSubMenuName, View CurrentView) {
                                return null;
                            }

                            @Override
                            public void onPopMenuClick() {

                            }
                        });
                        createview = labtext.GetShowView();
                    }
                    if (createview != null )
                    {
                        mRcZoneArray[iZoneNo+1].mRcSubTop.removeAllViews();
                        mRcZoneArray[iZoneNo+1].mRcSubTop.addView(createview, mLP_TopCont);
                        mRcZoneArray[iZoneNo + 1].mRcSubTop.setVisibility(View.VISIBLE);
                        // labtext is set only when this call built the view itself; if a
                        // CurrentView is passed in, labtext stays null here.
                        if (mBreedLabelCfg.mbF10Mode) labtext.initStat(true); else labtext.initStat();
                    }else
                    {
                        mRcZoneArray[iZoneNo + 1].mRcSubTop.setVisibility(View.GONE);
                    }
                    return createview;
                }

                @Override
                public void onPopMenuClick() {

                }
            });
            // 只有一个菜单项时不显示顶部区域
            if ( MenuNameList.size() > 1 )
            {
                mRcZoneArray[i+1].AddTopView(mCwLab[i].GetShowView(), mLP_TopCont);
            }else{
                mRcZoneArray[i+1].SetTopVisibility(View.GONE);
            }
        }
        // The chart label is attached after the loop, so zone 0 gets its top view last.
        mRcZoneArray[0].AddTopView(mFxtLab.GetShowView(), mLP_TopCont);

        LinearLayout.LayoutParams Lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        // The plain quote header with the AH or QQ bar is used only outside OEM mode and when the
        // broker setting USEZSHQGGMODE is 0; otherwise the index-style header is built with no
        // extra bar.
        if ( !tdxAppFuncs.getInstance().IsOemMode() && tdxAppFuncs.getInstance().GetQsCfgIntFrame("USEZSHQGGMODE",0)==0 )
        {
            if ( mHqggPzxxMode ==1 )
            {
                this.mHqGg = new mobileHqGg(context,"CMobilePzxxV2");
            }else
            {
                this.mHqGg = new mobileHqGg(context);
            }
            this.mHqGg.InitControl(mViewType + 4101, nNativeViewPtr, mHandler, context, this);
            this.mHqGg.setId(View.generateViewId());
            this.mHqGg.setLayoutParams(Lp);
            mTopLayout.addView(this.mHqGg);

            // QQ-domain codes get the QQ info bar; every other code, including when there is no
            // security info, gets the AH bar.
            if ( mTdxGgxx != null && tdxStaticFuns.IsQQStockDomain(mTdxGgxx.mSetCode) )
            {
                mQQInfoBar = new mobieQQInfoBar(context);
                mQQInfoBar.InitControl(mViewType + 4107, nNativeViewPtr, mHandler, context, this);
                // Zero height at first; the bar's own height is set later, for example by
                // ShowQQInfoBar.
                LinearLayout.LayoutParams Lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
                mQQInfoBar.setId(View.generateViewId());
                mQQInfoBar.setLayoutParams(Lp1);
                mGGExBarInfoLayout.addView(mQQInfoBar);
                ShowQQInfoBar();

            }else{
                mAHInfoBar = new mobieAHInfoBar(context);
                mAHInfoBar.InitControl(mViewType + 4106, nNativeViewPtr, mHandler, context, this);
                LinearLayout.LayoutParams Lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
                mAHInfoBar.setId(View.generateViewId());
                mAHInfoBar.setLayoutParams(Lp1);
                // 对AH栏设置证券信息
                if ( mTdxGgxx != null ) mAHInfoBar.SetCopperStkInfo(mTdxGgxx.mszZqdm, mTdxGgxx.mSetCode);
                mGGExBarInfoLayout.addView(mAHInfoBar);
            }
        }else{
            this.mHqGg = new mobileHqGg(context,"CMobilePzxxZsEx");
            this.mHqGg.InitControl(mViewType + 4101, nNativeViewPtr, mHandler, context, this);
            this.mHqGg.setId(View.generateViewId());
            this.mHqGg.setLayoutParams(Lp);
            mTopLayout.addView(this.mHqGg);
        }
        int Msgid = 0;
        tdxParam xParam = null;
        // 发送证券代码通知
        if ( mTdxGgxx != null )
        {
            Msgid = 268488757; //证券名称
            xParam = new tdxParam();
            xParam.setTdxParam(0, 3, ""+mTdxGgxx.mszZqdm );
            xParam.setTdxParam(1, 3, ""+mTdxGgxx.mszZqmc );
            xParam.setTdxParam(2, 0, ""+mTdxGgxx.mSetCode );
        }
        if ( xParam != null )
        {
            // The header control is told before the view itself, using the same parameters.
            if (mHqGg!=null) mHqGg.OnCtrlNotify(Msgid, xParam);
            OnViewNotify(Msgid, xParam);
        }
        // Label selections are reset only after every label and zone has been built.
        AutoResetFxtLab();
        AutoResetCwYdLab();
    }

    @Override
    public int SetTopbarText() {
        // With the top view hidden, the top bar is reset in place of drawing the title text.
        if (!mbShowTopView)
            return ResetUITopBar();
        return super.SetTopbarText();

    }

    @Override
    public void setBundleData(Bundle bundle) {
        if ( bundle == null )
            return;

        // The first H5 entry uses param1 and param2 for market and code; the fromwebv2 entry is
        // checked only when fromweb is false, and reads the ZQ* keys.
        mbFromWeb = bundle.getBoolean("fromweb"); // H5
        if ( mbFromWeb ) {
            mszSetCode = bundle.getString("param1");
            mszCode = bundle.getString("param2");
            mszHz = bundle.getString("param3");
            mszName = bundle.getString("name");

            mTdxGgxx = new tdxGgxxUtil();
            try {

                // A missing or non-numeric market code falls back to 0, and no exception is
                // thrown.
                mTdxGgxx.mSetCode = Integer.parseInt(mszSetCode);
            }catch (Exception e)
            {
                mTdxGgxx.mSetCode = 0;
            }
            mTdxGgxx.mszZqdm = mszCode;
            mTdxGgxx.mszZqmc = mszName;
        }else
        {
            mbFromWeb = bundle.getBoolean("fromwebv2");
            if ( mbFromWeb )
            {
                mszSetCode = bundle.getString("ZQSETCODE");
                mszCode = bundle.getString("ZQCODE");
                mszHz = bundle.getString("param3");
                mszName = bundle.getString("ZQNAME");

                mTdxGgxx = new tdxGgxxUtil();
                try {

                    mTdxGgxx.mSetCode = Integer.parseInt(mszSetCode);
                }catch (Exception e)
                {
                    mTdxGgxx.mSetCode = 0;
                }
                mTdxGgxx.mszZqdm = mszCode;
                mTdxGgxx.mszZqmc = mszName;
            }
        }
    }

    private void OpneZxCont(tdxParam xParam)
    {
        if ( xParam == null ) return;

        // Only a two-integer parameter set is handled; anything else is ignored. A non-numeric
        // value would still throw when parsed.
        if ( xParam.getParamNum()==2
                && xParam.getParamTypeByNo(0)==0
                && xParam.getParamTypeByNo(1)==0) {
            int nMenuToken = Integer.parseInt(xParam.getParamByNo(0));
            int nSelNo = Integer.parseInt(xParam.getParamByNo(1));
            Message nMsg = new Message();
            nMsg.what = 1342177281;
            nMsg.arg1 = 788856832;
            nMsg.arg2 = 2;
            Bundle Paramdata = new Bundle();
            // The menu token is passed on under the key "parantPtr", spelled exactly as the
            // receiver reads it.
            Paramdata.putInt("parantPtr", nMenuToken);
            Paramdata.putInt("selno", nSelNo);
            nMsg.setData(Paramdata);

            this.mHandler.sendMessage(nMsg);
        }
    }
}
