/*
 * Registers this module's view classes against UIViewDef ids when the module is initialised. When
 * the "CopyFileFinish" action arrives, it re-registers some of those ids with other classes
 * according to config flags. It also answers three web calls that save, read and rebuild a tab's
 * child visibility list, which is stored in tdxSharedReferences under the tab's ItemID. A lazily
 * built ITdxHQDGIn creates mobileHqscZone quote panels, either one at a time from JSON or as a
 * vertical stack described by a tdxItemInfo. tdxModuleInit must run first, because every other
 * entry point relies on the context and core interface it stores.
 */
package com.syvitix.tdxHqdgModule;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.ITdxUIViewBase;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxHqContrlView;
import com.syvitix.AndroidCore.tdxHqZoneInfoUtil;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.DGView.UIHqDgView;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.HqModule.ITdxHQDGIn;
import com.syvitix.HqModule.tdxHqModuleInterface;
import com.syvitix.HqTxbj.UIGgqqViewV2;
import com.syvitix.HqTxbj.UIHqqqkSetView;
import com.syvitix.View.UIAHBlockView;
import com.syvitix.View.UIHomeView;
import com.syvitix.View.UIHomeZxContView;
import com.syvitix.View.UIHqBkzsSubView;
import com.syvitix.View.UIHqBkzsView;
import com.syvitix.View.UIHqFindView;
import com.syvitix.View.UIHqFixBlockView;
import com.syvitix.View.UIHqLzbkxxView;
import com.syvitix.View.UIHqPmView;
import com.syvitix.View.UIHqScView;
import com.syvitix.View.UIHqWebView;
import com.syvitix.View.UIHqWoView;
import com.syvitix.View.UIHqXgrlView;
import com.syvitix.View.UIHqZxContView;
import com.syvitix.View.UIHqZxView;
import com.syvitix.View.UIHqZxgEditView;
import com.syvitix.View.UIHqZxgView;
import com.syvitix.View.UIHqscEditView;
import com.syvitix.View.UIHqscZoneView;
import com.syvitix.View.UIScWebMenu;
import com.syvitix.View.UISyMenuView;
import com.syvitix.View.UISyWebView;
import com.syvitix.View.UISysSetView;
import com.syvitix.View.UIWebZxMenuView;
import com.syvitix.View.UIZXListFieldEditView;
import com.syvitix.View.UIZhPmView;
import com.syvitix.View.UIZxgScScrollView;
import com.syvitix.View.UIZxgSettingView;
import com.syvitix.View.mobileHqscZone;
import com.syvitix.ViewV2.UIHqLzbkxxViewV2;
import com.syvitix.ViewV3.UIHqDpydBarV3;
import com.syvitix.ViewV3.UIHqGzxgV3;
import com.syvitix.ViewV3.UIHqIntervalBarV3;
import com.syvitix.ViewV3.UIHqZdjsBarV3;
import com.syvitix.ViewV3.UIHqZjllViewV3;
import com.syvitix.ViewV3.UIHqZljkBarV3;
import com.syvitix.ViewV3.UIHqZljlrBarV3;
import com.syvitix.ZdyZxJh.UIZxJhView;
import com.syvitix.ZdyZxJh.tdxZxJhInfoManage;
import com.syvitix.qqhq.UIGgqqView;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxhqdg.R;
import com.syvitix.webzx.UINetZxWebView;
import com.syvitix.webzx.UINetZxWebViewV2;
import com.syvitix.webzx.UIWebZxEditView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class tdxHqdgModuleInterface implements tdxModuleInterface {

    /**
     * Context used for shared preferences and for new views. It starts as the init context and is
     * switched to the main activity on "CopyFileFinish"; the anonymous ITdxHQDGIn reads this field
     * at call time, so it sees the switch.
     */
    private Context mContext = null ;
    /**
     * Stored during init and used only to reach the main activity on "CopyFileFinish".
     */
    private ITdxAppCoreInterface mTdxAppCoreIn = null ;
    /**
     * Created on the first QueryModuleInterface call and returned on every later call.
     */
    private ITdxHQDGIn mTdxHqdgIn = null ;

    @Override
    public void tdxModuleInit(ITdxAppCoreInterface theTdxAppCoreIn, Context mainContext)
    {
        mContext = mainContext ;
        mTdxAppCoreIn = theTdxAppCoreIn ;
        // Registers this object with the app under the name "tdxHqdgModule" before any view class
        // is registered.
        tdxAppFuncs.getInstance().RegiterModuleInterface("tdxHqdgModule",this);

        //////////////////注册系统设置界面
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_SETSYS, UISysSetView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_BKZS, UIHqBkzsView.class);//板块指数
        // The web variant of the block index view uses the same class as UIVIEW_VIEW_BKZS.
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_BKZSWEB, UIHqBkzsView.class);//板块指数
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_BKZSSUB, UIHqBkzsSubView.class);
        UIViewManage.RegisterClass(537133056, UIHqZxContView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_ZXGEDIT, UIHqZxgEditView.class);//自选股编辑
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_HQZXG, UIHqZxgView.class);//自选股主

        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_ZJLL,UIHqZjllViewV3.class);//行情资金流向

        //排名列表
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_SHPM, UIHqPmView.class);
        // Most of these ranking ids are remapped to UIHqDgView when USESCROLLDG is 1. UIVIEW_VIEW_DPZS is
        // not remapped.
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_DPZS, UIHqPmView.class);
        // These ranking ids all start as UIHqPmView, and the "USESCROLLDG" branch of
        // tdxSetModuleActions later registers them again with UIHqDgView.
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_HK,UIHqPmView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_QH,UIHqPmView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_JJ,UIHqPmView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_MG, UIHqPmView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_HQ, UIHqPmView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_XGHQ, UIHqPmView.class);

        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_ZHPM, UIZhPmView.class);//组合排名

        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_HQZX, UIHqZxView.class);//自选界面

        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_SCWEBMENU,UIScWebMenu.class);//自选界面的右侧标签


        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_ZXSY, UISyWebView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_SYMENU, UISyMenuView.class);

        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_HQWEB, UIHqWebView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_SYSSET, UISysSetView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_HQFIXBLOCK, UIHqFixBlockView.class);
        //自选股页面
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_HQSCEDIT, UIHqscEditView.class);//自选股编辑
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_HQSCSY, UIHqScView.class);//自选股主
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_XGRL, UIHqXgrlView.class);
        // Registered again with UIHqLzbkxxViewV2 when USESCROLLDG is 1.
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_LZBKXX, UIHqLzbkxxView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_WO, UIHqWoView.class);

        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_ZXGSCSCROLL,UIZxgScScrollView.class);//自选滚动分时
        //查找
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_FIND,UIHqFindView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_HQSCZONEVIEW,UIHqscZoneView.class);

        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_AHBLOCKVIEW, UIAHBlockView.class);
        // UIVIEW_VIEW_ZXGZSSETTING may be replaced by UIZXListFieldEditView when HQZXGSettingMode is 1.
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_ZXGZSSETTING,UIZxgSettingView.class);

        // UIVIEW_VIEW_GGQQVIEW may be replaced by UIGgqqViewV2 when TXBJSETTING is 1.
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_GGQQVIEW,  UIGgqqView.class);
        //自定义自选界面
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_ZXJHVIEW,  UIZxJhView.class);

        //首页行情模式 - 主视图
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_HOMEPAGE,  UIHomeView.class);
        //首页行情模式 - 自选视图
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_HOMEZXCONT,  UIHomeZxContView.class);

        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_WEBZXEDIT,  UIWebZxEditView.class);
        //在线资讯
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_NETZXWEB,  UINetZxWebView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_NETZXWEBV2,  UINetZxWebViewV2.class);

        // The 2FA view id is registered with the same search class as UIVIEW_VIEW_FIND.
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_2FAYZVIEW,UIHqFindView.class);

        //标准分时单框
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_HQMGV2,  UIHqDgView.class);

        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_HQQQSET,  UIHqqqkSetView.class);

        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_ZXWEBMENU,  UIWebZxMenuView.class);//自选界面的右侧标签菜单
        // This id always uses UIGgqqView, because the TXBJSETTING branch registers only
        // UIVIEW_VIEW_GGQQVIEW again.
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_GGQQVIEWWEEX,UIGgqqView.class);

        // From here on, the UIVIEW_CONTRL ids map to the V3 bar controls.
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_CONTRL_INTERVALBAR,UIHqIntervalBarV3.class);

        UIViewManage.RegisterClass(UIViewDef.UIVIEW_CONTRL_HQZDJSBAR,UIHqZdjsBarV3.class);

        UIViewManage.RegisterClass(UIViewDef.UIVIEW_CONTRL_HQDPYDBAR,UIHqDpydBarV3.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_CONTRL_HQZLJLRBAR,UIHqZljlrBarV3.class);

        UIViewManage.RegisterClass(UIViewDef.UIVIEW_CONTRL_HQZLJKBAR,UIHqZljkBarV3.class);


        UIViewManage.RegisterClass(UIViewDef.UIVIEW_CONTRL_GZXGBAR,UIHqGzxgV3.class);


    }

    @Override
    public String tdxSetModuleActions(Context actContext, String fnStr, String param, Object objParam, tdxActionResultListener theListener)
    {
        // Every path of this method returns "#NoProcess#", including the one that handles
        // "CopyFileFinish".
        if ( fnStr == null || fnStr.isEmpty() )
            return "#NoProcess#";
        // On "CopyFileFinish", mContext moves to the main activity and a new shared
        // tdxZxJhInfoManage is stored in a static field of UIZxJhView. The three config flags
        // below are then read, and each defaults to 0 when it is missing, which leaves the
        // init-time registrations in place. This branch dereferences mTdxAppCoreIn, so it needs
        // tdxModuleInit to have run first.
        if( fnStr.equalsIgnoreCase("CopyFileFinish") )
        {
            if( mTdxAppCoreIn.getMainActivity()!=null )
                mContext = mTdxAppCoreIn.getMainActivity();

            //初始化自定义自选管理对象
            UIZxJhView.mZxJhInfoManage = new tdxZxJhInfoManage(mContext) ;
            //行情模式子视图中，判断是否要用滚动的分时柱状图
            if( tdxAppFuncs.getInstance().GetQsCfgIntHQ("USESCROLLDG",0) == 1 )
            {
                //注册成跟动单框
                UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_BKZSSUB, UIHqDgView.class);
                // With USESCROLLDG set to 1, BKZSSUB and these ranking ids are registered with
                // UIHqDgView. UIVIEW_VIEW_DPZS is not among them.
                UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_SHPM, UIHqDgView.class);
                UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_HK, UIHqDgView.class);
                UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_QH,UIHqDgView.class);
                UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_JJ,UIHqDgView.class);
                UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_MG,UIHqDgView.class);
                UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_HQ, UIHqDgView.class);
                UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_XGHQ, UIHqDgView.class);

                UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_LZBKXX, UIHqLzbkxxViewV2.class);
            }

            //注册自选股下拉选择编辑界面
            if (tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQZXGSettingMode",0) == 1 )
            {
                // With HQZXGSettingMode set to 1, the field-list editor is registered for the
                // settings id.
                UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_ZXGZSSETTING, UIZXListFieldEditView.class);
            }
            if (tdxAppFuncs.getInstance().GetQsCfgIntHQ("TXBJSETTING",0) == 1 )
            {
                // With TXBJSETTING set to 1, UIGgqqViewV2 is registered for UIVIEW_VIEW_GGQQVIEW.
                UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_GGQQVIEW, UIGgqqViewV2.class);
            }
        }

        return "#NoProcess#";
    }

    @Override
    public String tdxSetModuleWebCall(Context actContext, String fnStr, String jsonParam, String strHtmlId, String strCallBackId, tdxModeuleWebCallListener theListener)
    {
        if ( fnStr == null || fnStr.isEmpty() )
            return "#NoProcess#";

        // Expects {"ItemID":..., "SaveInfo":[...]}. Each entry is stored as {"ID","HideFlag"},
        // renaming ItemID to ID. A missing entry ItemID becomes "" and a missing HideFlag becomes
        // 0. For example, [{"ItemID":"A","HideFlag":1},{"ItemID":"B"}] is stored as
        // [{"ID":"A","HideFlag":1},{"ID":"B","HideFlag":0}]. If the top-level ItemID or SaveInfo
        // is missing, a JSONException is thrown and the caller gets -1 with "参数错误".
        if ( fnStr.equalsIgnoreCase("tdxSetEditTabInfo") )
        {
            try {
                JSONObject dltListJson = new JSONObject(jsonParam);
                String strItemid = dltListJson.getString("ItemID");
                if( TextUtils.isEmpty(strItemid) )
                {
                    // The result goes back through the listener with code -1 on failure and 0 on
                    // success, and this branch always returns "#ProcessED#". theListener is used
                    // without a null check.
                    theListener.onCallBackListener(strCallBackId, fnStr, strHtmlId, -1, "ItemID不能为空","");
                    return "#ProcessED#";
                }

                JSONArray infoList = dltListJson.getJSONArray("SaveInfo");
                int itotal = infoList.length();
                JSONArray saveInfoList = new JSONArray() ;
                for( int iloop = 0; iloop < itotal; iloop ++ )
                {
                    JSONObject itemJson = new JSONObject();
                    JSONObject getItemJson = infoList.getJSONObject(iloop);
                    itemJson.put("ID", getItemJson.optString("ItemID"));
                    itemJson.put("HideFlag", getItemJson.optInt("HideFlag"));

                    saveInfoList.put(itemJson);
                }

                String strValue = saveInfoList.toString();
                //4 - 将要存储的信息保存
                tdxSharedReferences share = new tdxSharedReferences(mContext) ;
                // The JSON array text replaces whatever was stored under the same ItemID. A
                // "ZDYTABEDIT" notification carrying the ItemID is then sent so subscribers can
                // reload it.
                share.putValue(strItemid,strValue);

                //5 - 发送消息到首页处理
                tdxAppFuncs.getInstance().SendSubscribeNotification("ZDYTABEDIT",strItemid);

                theListener.onCallBackListener(strCallBackId, fnStr, strHtmlId, 0, "保存成功","");

            } catch (JSONException e) {
                e.printStackTrace();
                theListener.onCallBackListener(strCallBackId, fnStr, strHtmlId, -1, "参数错误","");
            }

            return "#ProcessED#";
        }
        else if ( fnStr.equalsIgnoreCase("tdxGetEditTabInfo") )
        {
            //1 - 获取传递过来的itemid
            JSONObject dltListJson = null;
            // Reverses the saved format, turning ID back into ItemID. HideFlag is read with
            // getString, so a stored 1 comes back as "1". A stored value that cannot be parsed as
            // an array, or an entry without ID or HideFlag, ends in the "参数错误" reply below.
            String strItemid = "" ;
            try {
                dltListJson = new JSONObject(jsonParam);
                strItemid = dltListJson.getString("ItemID");
                if( TextUtils.isEmpty(strItemid) )
                {
                    theListener.onCallBackListener(strCallBackId, fnStr, strHtmlId, -1, "ItemID不能为空","");
                    return "#ProcessED#";
                }

                //2 - 获取该itemid对应的存储的信息
                tdxSharedReferences share = new tdxSharedReferences(mContext) ;
                String strValue = share.getStringValue(strItemid);

                //3 - 从获取的信息中提取出要返回前台编辑的信息
                JSONArray saveInfo = new JSONArray(strValue);
                int itotal = saveInfo.length() ;
                JSONArray saveInfoContList = new JSONArray() ;
                for( int iloop = 0; iloop < itotal; iloop ++ )
                {
                    JSONObject saveInfoJson = saveInfo.getJSONObject(iloop);
                    JSONObject itemJson = new JSONObject();
                    itemJson.put("ItemID", saveInfoJson.getString("ID"));
                    itemJson.put("HideFlag", saveInfoJson.getString("HideFlag"));
                    saveInfoContList.put(itemJson);
                }

                // On success, the reply message is the JSON array text itself rather than a status
                // string.
                theListener.onCallBackListener(strCallBackId, fnStr, strHtmlId, 0, saveInfoContList.toString(),"");
                return "#ProcessED#";

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached only after a JSONException, because the empty-ItemID path and the success
            // path both return earlier.
            theListener.onCallBackListener(strCallBackId, fnStr, strHtmlId, -1, "参数错误","");
            return "#ProcessED#";
        }
        else if ( fnStr.equalsIgnoreCase("tdxDefaultEditTabInfo") )
        {
            //1 - 获取传递过来的itemid
            JSONObject dltListJson = null;
            // Ignores any saved state and rebuilds the list from the frame config item whose key
            // is ItemID. Each non-null child gives ItemID, a HideFlag of 1 or 0 from IsHideItem,
            // and RunParam, so this reply has one more field than the saved format. An item that
            // is missing or has no children gets -1 with "栏目不能编辑".
            String strItemid = "" ;
            try {
                dltListJson = new JSONObject(jsonParam);
                strItemid = dltListJson.getString("ItemID");
                if( TextUtils.isEmpty(strItemid) )
                {
                    theListener.onCallBackListener(strCallBackId, fnStr, strHtmlId, -1, "ItemID不能为空","");
                    return "#ProcessED#";
                }

                //2 - 获取默认的配置
                tdxItemInfo theItemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(strItemid) ;
                if( theItemInfo != null && theItemInfo.mChildList != null && theItemInfo.mChildList.size() != 0 )
                {
                    int itotal = theItemInfo.mChildList.size();
                    JSONArray saveJsonArray = new JSONArray() ;
                    for( int iloop = 0; iloop < itotal; iloop ++ )
                    {
                        tdxItemInfo theChild = theItemInfo.mChildList.get(iloop);
                        if( theChild == null )
                            continue;

                        JSONObject itemJson = new JSONObject();
                        itemJson.put("ItemID", theChild.mstrID);
                        itemJson.put("HideFlag", (theChild.IsHideItem()?1:0));
                        itemJson.put("RunParam",theChild.mstrRunParam);

                        saveJsonArray.put(itemJson);
                    }
                    theListener.onCallBackListener(strCallBackId, fnStr, strHtmlId, 0, saveJsonArray.toString(),"");
                    return "#ProcessED#";
                }
                theListener.onCallBackListener(strCallBackId, fnStr, strHtmlId, -1,  "栏目不能编辑","");
                return "#ProcessED#";

            } catch (JSONException e) {
                e.printStackTrace();
            }

            theListener.onCallBackListener(strCallBackId, fnStr, strHtmlId, -1, "参数错误","");
            return "#ProcessED#";
        }
        // Function names other than the three above get "#NoProcess#".
        return "#NoProcess#";
    }

    @Override
    public Object QueryModuleInterface()
    {
        // The anonymous implementation is built once and then reused, and it captures this module
        // instance rather than the context passed to its methods.
        if( mTdxHqdgIn == null )
        {
            mTdxHqdgIn = new ITdxHQDGIn()
            {
                /**************
                 *function 创建行情分时单框处理接口
                 * **************/
                @Override
                public Object tdxCreateHQUnit(Context actContext, String viewId,String theJsonParam)
                {
                    // Only the viewId "mobileHqscZone", matched without regard to case, creates
                    // anything. NativeViewPtr 0 falls back to the root view's pointer through
                    // getNativeViewPtr, and ControlID 0 gets an automatic id from
                    // tdxHqModuleInterface. A malformed theJsonParam is ignored and the method
                    // returns null. The view is built on mContext, not actContext, and has no
                    // parent UIViewBase.
                    if( viewId == null || viewId.isEmpty() )
                        return null ;

                    if( viewId.equalsIgnoreCase("mobileHqscZone") )
                    {
                        try {
                            JSONObject valueJson = new JSONObject(theJsonParam);
                            long lparentptr = valueJson.optLong("NativeViewPtr", 0);
                            int iCtrlId = valueJson.optInt("ControlID", 0);
                            if( iCtrlId == 0 )
                                iCtrlId = tdxHqModuleInterface.genAutoHqCtrlID();

                            //1 - 创建视图
                            mobileHqscZone theView = new mobileHqscZone(mContext) ;
                            theView.InitControl(iCtrlId,getNativeViewPtr(lparentptr),
                                    tdxAppFuncs.getInstance().GetHandler(),mContext,null) ;

                            return theView ;
                        } catch (JSONException e) {

                        }
                    }
                    return null;
                }

                @Override
                public View CreateHqZone(Context actContext, tdxItemInfo theItemInfo,
                                         final ArrayList<tdxHqContrlView> theZoneList, ITdxUIViewBase viewBase, int iId)
                {
                    // Always returns a vertical LinearLayout, and it stays empty when theItemInfo,
                    // its zone list or viewBase is null. Each key in mHqZonesUnit is looked up in
                    // a new tdxHqZoneInfoUtil map; an unknown key is shown as a toast and skipped.
                    // viewBase must be a UIViewBase, because it is cast without a check.
                    final LinearLayout hqv2View = new LinearLayout(mContext) ;
                    hqv2View.setOrientation(LinearLayout.VERTICAL);
                    if ( theItemInfo == null || theItemInfo.mHqZonesUnit==null || viewBase==null )
                        return hqv2View ;

                    tdxHqZoneInfoUtil theUtil = new tdxHqZoneInfoUtil() ;
                    int itotal = 0 ;
                    if( theItemInfo != null )
                    {
                        if( theItemInfo.mHqZonesUnit != null )
                            itotal = theItemInfo.mHqZonesUnit.length;
                    }
                    for( int iloop = 0; iloop < itotal; iloop ++ )
                    {
                        tdxHqZoneInfoUtil.tdxHqZoneInfo hqi = theUtil.mMapHqZontInfo.get(theItemInfo.mHqZonesUnit[iloop]);
                        if( hqi == null )
                        {
                            tdxAppFuncs.getInstance().ToastTs(theItemInfo.mHqZonesUnit[iloop]);
                            continue ;
                        }

                        //1 - 创建对象
                        mobileHqscZone hqView = new mobileHqscZone(mContext) ;
                        // The control id is iId plus the loop index, so with iId 100 and three
                        // keys the ids are 100, 101 and 102, and a skipped key leaves a gap. Each
                        // created panel is appended to the caller's theZoneList and given its
                        // position in that list, so a list that already holds 2 panels gives the
                        // new one index 2.
                        hqView.InitControl(iId+iloop,
                                ((UIViewBase) viewBase).GetNativeViewPtr(),
                                tdxAppFuncs.getInstance().GetHandler(),mContext,
                                (UIViewBase)viewBase) ;

                        //2 - 构造布局,并且添加
                        LinearLayout.LayoutParams theRectf = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

                        // When exactly one zone key is configured, the layout is tagged with
                        // R.id.tdxFixTabContOpperCtrl pointing at that panel, so code that holds
                        // the outer layout can reach it. The test counts configured keys, not
                        // panels created.
                        hqv2View.addView(hqView.GetAddView(),theRectf);

                        //扩展一个最外层布局的接口，方便单框获取外层布局来操作
                        if( itotal == 1 )
                            hqv2View.setTag(R.id.tdxFixTabContOpperCtrl, hqView) ;

                        //3 - 设置监听(单框显示参数发生变化时刷新全部单框)
                        hqView.SetTdxHqZoneChangeListener(new mobileHqscZone.tdxHqZoneChangeListener() {
                            @Override
                            public void OnZoneChanged() {
                                // Any panel's change invalidates, with a 100 delay, every panel in
                                // theZoneList as it stands at that moment, including panels added
                                // by other CreateHqZone calls that share the list.
                                int itotal = theZoneList.size();
                                //将行情单框无效化延时
                                for( int iloop = 0; iloop < itotal; iloop++ )
                                    theZoneList.get(iloop).invalidateEx(100);
                            }
                        });

                        //4 - 设置点击更多监听
                        hqView.SetClickMoreListener(new mobileHqscZone.tdxHqZoneClickMoreListener() {
                            @Override
                            public boolean onClickMoreBtn(mobileHqscZone theZone) {
                                // The more button is handled only when run param ScrollMore is
                                // exactly "1" and run param ItemInfo names a config item with
                                // children. The tab index is the position of the child whose
                                // mstrID equals ChildItemInfo, and it is 0 when there is no match.
                                // With children [X, Y, Z] and ChildItemInfo "Y", TabFirstNo is
                                // "1". The view then opens UIVIEW_VIEW_ZDYTABVIEW_SCPM with that
                                // index, the item key and this panel's current zone id, and
                                // returns true.
                                String strScrollMore = theItemInfo.getRunParamValue("ScrollMore");
                                if( strScrollMore==null || strScrollMore.isEmpty() || !strScrollMore.equals("1") )
                                    return false ;

                                //更多按钮
                                String strChildInfo = theItemInfo.getRunParamValue("ItemInfo");
                                tdxItemInfo tdxInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(strChildInfo);
                                if( tdxInfo == null || tdxInfo.mChildList == null || tdxInfo.mChildList.size() == 0 )
                                    return false ;

                                String strChildId = theItemInfo.getRunParamValue("ChildItemInfo");
                                int iSearchedChildIndex = 0 ;
                                for( int iloop = 0; iloop < tdxInfo.mChildList.size(); iloop++ )
                                {
                                    tdxItemInfo checkInfo = tdxInfo.mChildList.get(iloop) ;
                                    if( checkInfo == null )
                                        continue ;

                                    if( checkInfo.mstrID.equals(strChildId) )
                                    {
                                        iSearchedChildIndex = iloop ;
                                        break ;
                                    }
                                }

                                Bundle bundle = new Bundle() ;
                                bundle.putString("TabFirstNo", "" + iSearchedChildIndex) ;
                                bundle.putString("tdxItemInfo", strChildInfo) ;
                                bundle.putString("SetHqZoneInfo", theZone.GetCurZoneID()) ;
                                tdxAppFuncs.getInstance().OpenMainView(UIViewDef.UIVIEW_VIEW_ZDYTABVIEW_SCPM, 2, bundle);
                                return true;
                            }
                        });

                        //4 - 将控件放入控件列表中
                        theZoneList.add(hqView);

                        //5 - 设置显示参数
                        hqView.SetHqZoneInfo(hqi,theZoneList.size()-1);
                    }

                   // Returns the stacked layout; the created panels are also recorded in
                   // theZoneList for the caller.
                   return hqv2View;
                }
            };

        }
        return mTdxHqdgIn;
    }

    /**
     * A pointer of 0 means no parent was given in the JSON, so the root view's native pointer is
     * used instead.
     */
    private long getNativeViewPtr(long lSrcPtr) {
        if (lSrcPtr == 0) {
            return tdxAppFuncs.getInstance().GetRootView()
                    .GetNativeViewPtr();
        }
        return lSrcPtr;
    }

    /**
     * Leaves all registrations and state in place when the module exits.
     */
    @Override
    public void tdxModuleExit(Context actContext)
    {

    }

    @Override
    public String tdxQueryModuleInfo(Context context, String fnStr, String param, Object objParam) {
        // No queries are answered; every call returns "#NoProcess#".
        return "#NoProcess#";
    }

}
