/*
 * Base page for configurable views, with a static factory that turns a tdxItemInfo into a shown
 * view. CreateZdyView picks the item, records its ID and run tag in the bundle, and then tests the
 * item's kind in a fixed order: tab view, layout view, native function, network URL, local URL, GG
 * URL, Jy URL, and finally an OEM lookup by ID. For most kinds the unit gets its bundle. It is
 * then either initialised, tagged and registered as a child of pBaseView, or re-initialised with
 * InitState, and it is activated only when its index is the one shown. The listener can supply an
 * existing unit to reuse and is told about the unit that was created. DestroyViewPagerItem
 * reverses the child registration, and CreateNoDefiew is the fallback view for every failure.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.syvitix.Android.UIJyWebview;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.FrameCfg.tdxFrameCfg;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxframework.R;

import java.util.ArrayList;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class UITdxZdyView extends UIViewBase {

    /**
     * Lets a caller reuse a unit it already holds and observe each unit created.
     * onCreatedGroupUnit is given the father item, and the unit it returns is reused if its type
     * fits the branch.
     */
    public interface tdxCreatedUnitListenter {
        Object onCreatedGroupUnit(tdxItemInfo pItemInfo);
        //notifyUnit:group类型为0传UIViewBase,类型为1时传baseContrlView
        void onCreatedUnit(int notifyType, Object notifyUnit, tdxItemInfo pItemInfo);
    }

    public UITdxZdyView(Context context) {
        super(context);
    }

    /**
     * With no item info, a bottom bar is assumed; HasTopBar below assumes no top bar.
     */
    public boolean HasBottomBar() {
        if (mTdxBaseItemInfo != null) {
            return mTdxBaseItemInfo.HasBottomBar();
        } else {
            return true;
        }
    }

    public boolean HasTopBar() {
        if (mTdxBaseItemInfo != null) {
            return mTdxBaseItemInfo.HasTopBar();
        } else {
            return false;
        }
    }

    /**
     * nCreateIndex picks which child to build and nNowShowIndex is the visible one. pBaseView
     * receives the created unit as a child and must be non-null on the base-control path.
     */
    public static View CreateZdyView(UIViewBase pBaseView, Context lpContext, tdxItemInfo pFatherItem, ArrayList<tdxItemInfo> pChildList,
                                     int nCreateIndex, int nNowShowIndex, Bundle bd, tdxCreatedUnitListenter pListenter) {
            tdxItemInfo pCreateItem = pFatherItem;
            // Example: with 3 children, index 1 builds child 1, while index 3 or -1 builds the
            // father item. An empty or null list always builds the father item.
            if (pChildList != null && pChildList.size() > 0 && nCreateIndex < pChildList.size() && nCreateIndex >= 0) {
                pCreateItem = pChildList.get(nCreateIndex); //扩展时取第nCreateIndex个扩展单位的信息
            }
            if (pCreateItem == null) {
                return CreateNoDefiew(lpContext);
            }
            // A new bundle is made only when none is given; otherwise the caller's bundle is
            // modified by the puts below.
            if (bd == null) {
                bd = new Bundle();
            }
            // These keys let the created unit find its own configuration item.
            bd.putString("tdxItemInfo", pCreateItem.mstrID);
            bd.putString("tdxItemRunTag", pCreateItem.mstrRunTag);

            // Only the first kind test that matches is used, so the order of these checks decides
            // which unit an item becomes.
            if(pCreateItem.IsZdyTabView()) {//创建ZdyTabView单位
                UIViewBase pUnit = UIViewManage.CreateViewBase(lpContext, UIViewDef.UIVIEW_VIEW_ZDYTABVIEW, bd);
                if (pUnit == null) {
                    return CreateNoDefiew(lpContext);
                }
                pUnit.setBundleData(bd);
                // A unit that is already initialised gets only InitState; it is not tagged or
                // registered again.
                if (!pUnit.IsInitialized()) {
                    View pShowView = pUnit.InitView(tdxAppFuncs.getInstance().GetHandler(), lpContext);
                    // The plain tag is what DestroyViewPagerItem reads back, and the keyed tag
                    // stores the same unit under R.id.tdxUIUnit.
                    pShowView.setTag(pUnit);
                    pShowView.setTag(R.id.tdxUIUnit, pUnit);
                if (pBaseView != null) {
                    pBaseView.RegistChildView(pUnit);
                }
                } else {
                    pUnit.InitState();
                }
                // Units built for pages other than the visible one are created but not activated.
                if(nNowShowIndex == nCreateIndex) {
                    pUnit.tdxActivity();
                }
                return pUnit.GetShowView();
            }
            if(pCreateItem.IsZdyViewLayoutView()) {//创建ZdyViewLayout单位
                UIViewBase pUnit = UIViewManage.CreateViewBase(lpContext,
                                    pCreateItem.IsJyList() ? UIViewDef.UIVIEW_VIEW_ZDYLISTVIEW_JY : UIViewDef.UIVIEW_VIEW_ZDYLISTVIEW, bd);
                if (pUnit == null) {
                    return CreateNoDefiew(lpContext);
                }
                pUnit.setBundleData(bd);
                if (!pUnit.IsInitialized()) {
                    View pShowView = pUnit.InitView(tdxAppFuncs.getInstance().GetHandler(), lpContext);
                    pShowView.setTag(pUnit);
                    pShowView.setTag(R.id.tdxUIUnit, pUnit);
                    if (pBaseView != null) {
                        pBaseView.RegistChildView(pUnit);
                    }
                } else {
                    pUnit.InitState();
                }
                if(nNowShowIndex == nCreateIndex) {
                    pUnit.tdxActivity();
                }
                return pUnit.GetShowView();
            }
            if (pCreateItem.IsNativeFunc()) {//创建原生子单位
                String runTag = pCreateItem.mstrRunTag;
                // The suffix is added only when the item's SupportL2 value is "1" and the bundle
                // holds L2GGMODE as true; for example, a run tag "X" becomes "X_L2".
                if (TextUtils.equals(pCreateItem.getRunParamValue("SupportL2"), "1")&&
                        bd!=null && bd.containsKey("L2GGMODE") && bd.getBoolean("L2GGMODE")) {
                    runTag = runTag + "_L2";
                }
                // The main-bar function map is checked first; if the tag is not there, the
                // base-control map is checked, and if it is in neither the error view is returned.
                Integer nType = tdxFrameCfg.mMapMainBarFuncId.get(runTag);
                if (nType == null) {
                    Integer nCJ = tdxFrameCfg.mMapBaseCtrolFunId.get(runTag);
                    if (nCJ == null) {
                        return CreateNoDefiew(lpContext);
                    } else {
                        //pUnit: group类型为0传UIViewBase,类型为1时传baseContrlView
                        Object pUnit = pListenter==null?null:pListenter.onCreatedGroupUnit(pFatherItem);

                        baseContrlView pCtrl = null;
                        // The listener's object is reused only if it is a baseContrlView.
                        // Otherwise a new control is created with a fresh ID and pBaseView's
                        // native pointer.
                        if(pUnit==null || !(pUnit instanceof baseContrlView)){
                            pCtrl = UIViewManage.CreateBaseContrlView(lpContext, nCJ, null);
                            if (pCtrl == null) {
                                return CreateNoDefiew(lpContext);
                            }
                            pCtrl.InitControl(baseContrlView.GenCtrolID(), pBaseView.GetNativeViewPtr(), tdxAppFuncs.getInstance().GetHandler(), lpContext, pBaseView);
                            // Only the keyed tag is set here, so DestroyViewPagerItem, which reads
                            // the plain tag, does not act on this control's view.
                            pCtrl.GetAddView().setTag(R.id.tdxUIUnit, pCtrl);
                        }
                        else {
                            pCtrl = (baseContrlView)pUnit;
                        }
                        if(null != pListenter) {
                            // Type 1 tells the listener that the unit is a baseContrlView.
                            pListenter.onCreatedUnit(1, pCtrl, pCreateItem);
                        }
                        return pCtrl.GetAddView();
                    }

                } else {
                    //pUnit: group类型为0传UIViewBase,类型为1时传baseContrlView
                    Object pUnit = pListenter==null?null:pListenter.onCreatedGroupUnit(pFatherItem);
                    UIViewBase pOne;
                    // A newly created view is stamped with its type; a reused one only receives
                    // the new bundle.
                    if(pUnit==null || !(pUnit instanceof UIViewBase)) {
                        pOne = UIViewManage.CreateViewBase(lpContext, nType, null);
                        if (pOne == null) //创建错误！
                        {
                            return CreateNoDefiew(lpContext);
                        }
                        pOne.mViewType = nType;
                        pOne.setBundleData(bd);
                    }
                    else {
                        pOne = (UIViewBase)pUnit;
                        pOne.setBundleData(bd);
                    }
                    if(!pOne.IsInitialized()) {
                        View pShowView = pOne.InitView(tdxAppFuncs.getInstance().GetHandler(), lpContext);
                        pShowView.setTag(pOne);
                        pShowView.setTag(R.id.tdxUIUnit, pOne);
                        if(pBaseView!=null){
                            pBaseView.RegistChildView(pOne);
                        }
                    }
                    else{
                        pOne.InitState();
                    }
                    if(nNowShowIndex == nCreateIndex) {
                        pOne.tdxActivity();
                    }

                    if(null != pListenter) {
                        // Type 0 tells the listener that the unit is a UIViewBase.
                        pListenter.onCreatedUnit(0, pOne, pCreateItem);
                    }

                    return pOne.GetShowView();
                }
            }

            if(pCreateItem.IsNetUrl()) {//创建网络子单位
                UIViewBase pUnit = UIViewManage.CreateViewBase(lpContext, UIViewDef.UIVIEW_VIEW_FRAMEWEB, bd);
                if (pUnit == null) {
                    return CreateNoDefiew(lpContext);
                }
                pUnit.setBundleData(bd);
                if (!pUnit.IsInitialized()) {
                    View pShowView = pUnit.InitView(tdxAppFuncs.getInstance().GetHandler(), lpContext);
                    pShowView.setTag(pUnit);
                    pShowView.setTag(R.id.tdxUIUnit, pUnit);
                    if (pBaseView != null) {
                        pBaseView.RegistChildView(pUnit);
                    }
                } else {
                    pUnit.InitState();
                }
                if(nNowShowIndex == nCreateIndex) {
                    pUnit.tdxActivity();
                }
                return pUnit.GetShowView();
            }

            if(pCreateItem.IsLocalUrl()) {
                //pUnit: group类型为0传UIViewBase,类型为1时传baseContrlView
                Object group = pListenter==null?null:pListenter.onCreatedGroupUnit(pFatherItem);
                UIViewBase pUnit;
                // A reused unit gets InitState only; it is not passed through InitView or
                // registered as a child.
                if (group != null && (group instanceof UIViewBase)) {
                    pUnit = (UIViewBase) group;
                    pUnit.setBundleData(bd);
                    pUnit.InitState();
                    }
                else {
                    pUnit = UIViewManage.CreateViewBase(lpContext, UIViewDef.UIVIEW_VIEW_FIND, bd);

                    if (pUnit == null) {
                        return CreateNoDefiew(lpContext);
                    }
                    pUnit.setBundleData(bd);

                    if (!pUnit.IsInitialized()) {
                            View pShowView = pUnit.InitView(tdxAppFuncs.getInstance().GetHandler(), lpContext);
                            pShowView.setTag(pUnit);
                            pShowView.setTag(R.id.tdxUIUnit, pUnit);
                            if (pBaseView != null) {
                                pBaseView.RegistChildView(pUnit);
                            }
                    } else {
                            pUnit.InitState();
                    }
                }

                if(nNowShowIndex == nCreateIndex) {
                    pUnit.tdxActivity();
                }

                if(null != pListenter) {
                    pListenter.onCreatedUnit(0, pUnit, pCreateItem);
                }

                return pUnit.GetShowView();
            }

            if(pCreateItem.IsGGUrl()) {
                UIViewBase pUnit;
                Object group = pListenter==null?null:pListenter.onCreatedGroupUnit(pFatherItem);

                if (group != null && (group instanceof UIViewBase)) {
                    pUnit = (UIViewBase) group;
                    pUnit.setBundleData(bd);
                    pUnit.InitState();
                }
                else {
                    pUnit = UIViewManage.CreateViewBase(lpContext, UIViewDef.UIVIEW_VIEW_GGWEBVIEW, bd);

                    if (pUnit == null) {
                        return CreateNoDefiew(lpContext);
                    }
                    pUnit.setBundleData(bd);

                    if (!pUnit.IsInitialized()) {
                            // On this path the unit is registered as a child before InitView runs.
                            if (pBaseView != null) {
                                pBaseView.RegistChildView(pUnit);
                            }
                            View pShowView = pUnit.InitView(tdxAppFuncs.getInstance().GetHandler(), lpContext);
                            pShowView.setTag(pUnit);
                            pShowView.setTag(R.id.tdxUIUnit, pUnit);
                    } else {
                            pUnit.InitState();
                    }
                }

                if(nNowShowIndex == nCreateIndex) {
                    pUnit.tdxActivity();
                }

                if(null != pListenter) {
                    pListenter.onCreatedUnit(0, pUnit, pCreateItem);
                }

                return pUnit.GetShowView();
            }

            if (pCreateItem.IsJyUrl()) {
                // The unit is created without a bundle; "IsRefresh" is added to the bundle before
                // it is applied.
                UIViewBase pUnit = UIViewManage.CreateViewBase(lpContext, UIViewDef.UIVIEW_VIEW_JYWEBVIEW, null);
                if(pUnit == null) {
                    return CreateNoDefiew(lpContext);
                }

                bd.putString("IsRefresh", pCreateItem.getRunParamValue("IsRefresh"));
                pUnit.setBundleData(bd);

                pUnit.mViewType = UIViewDef.UIVIEW_VIEW_JYWEBVIEW;
                if(pUnit instanceof UIJyWebview) {
                    UIJyWebview uiJyWebview = (UIJyWebview) pUnit;
                    uiJyWebview.SetLoadUrlLaterFlag(true);
                    uiJyWebview.SetUrl("file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/" + pCreateItem.mstrRunTag);
                }
                if (!pUnit.IsInitialized()) {
                    View pShowView = pUnit.InitView(tdxAppFuncs.getInstance().GetHandler(), lpContext);
                    pShowView.setTag(pUnit);
                    pShowView.setTag(R.id.tdxUIUnit, pUnit);
                    if (pBaseView != null) {
                        pBaseView.RegistChildView(pUnit);
                    }
                } else {
                    pUnit.InitState();
                }
                if(nNowShowIndex == nCreateIndex) {
                    pUnit.tdxActivity();
                }
                return pUnit.GetShowView();
            }

            // Anything not matched above is looked up by item ID through the OEM creator. The
            // result is tagged and registered but is not initialised or activated here.
            UIViewBase pUnit = UIViewManage.OemCreateViewBase(lpContext, pCreateItem.mstrID, bd);
            if (pUnit != null) {
                pUnit.GetShowView().setTag(pUnit);
                pUnit.GetShowView().setTag(R.id.tdxUIUnit, pUnit);
                if (pBaseView != null) {
                    pBaseView.RegistChildView(pUnit);
                }
                return pUnit.GetShowView();
            } else {
                return CreateNoDefiew(lpContext);
            }
        }

    /**
     * Acts only when a view's plain tag holds a UIViewBase. It removes that unit as a child, then
     * resident units get vitualExitView and all others get ExitView.
     */
    protected void DestroyViewPagerItem(Object object) {
        if (object != null) {
            if (object instanceof View) {
                Object pSVView = ((View) object).getTag();
                if (pSVView != null && pSVView instanceof UIViewBase) {
                    UIViewBase pUnit = (UIViewBase) pSVView;
                    RemoveChildView(pUnit);
                    if(tdxAppFuncs.getInstance().GetViewManage().IsResidentView(pUnit)) {
                        pUnit.vitualExitView();
                    } else {
                        pUnit.ExitView();
                    }
                }
            }
        }
    }

    /**
     * Fallback shown when an item cannot be resolved or created: a text view built with mode 1.
     */
    protected static View CreateNoDefiew(Context lpContext) {
        String txt = "解析错误！";
        tdxTextView pTextView = new tdxTextView(lpContext, 1);
        pTextView.setText(txt);

        return pTextView;
    }
}
