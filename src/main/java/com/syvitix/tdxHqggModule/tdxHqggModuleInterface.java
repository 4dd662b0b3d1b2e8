/*
 * Plugs the quote-detail screens into the app core. tdxModuleInit stores the context and core
 * interface, registers this module under "tdxHqggModule", and maps many view ids to view classes
 * in UIViewManage so the framework can build screens by id. QueryModuleInterface lazily builds one
 * ITdxHQGGIn that creates chart units from JSON parameters and an order-book control for trading
 * screens. tdxSetModuleActions reacts to named action strings: it reloads the style after file
 * copying and re-maps two scroll-view ids by style. The query and action paths read mContext and
 * mTdxAppCoreIn, so they rely on tdxModuleInit having run first.
 */
package com.syvitix.tdxHqggModule;

import android.content.Context;

import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.ITdxHQIn;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxBreedLabelUtil;
import com.syvitix.AndroidCore.tdxHqContrlView;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.ControlBar.HqggRollBarArea;
import com.syvitix.DialogView.HisFstDialog;
import com.syvitix.DialogViewV2.V2SearchXsFxtDialog;
import com.syvitix.DialogViewV2.V2SetZbParamDialog;
import com.syvitix.DialogViewV2.V2SetZbParamDialogZszq;
import com.syvitix.DialogViewV2.V2ZbArea;
import com.syvitix.FrameCfg.tdxFrameCfg;
import com.syvitix.GgBkView.UIGgBkChgView;
import com.syvitix.HqModule.ITdxHQGGIn;
import com.syvitix.HqModule.tdxHqModuleInterface;
import com.syvitix.HqggV2.UIAHAreaViewV3;
import com.syvitix.HqggV2.UIBSQueueAreaViewL2V3;
import com.syvitix.HqggV2.UIDrFstAreaViewLevel2V3;
import com.syvitix.HqggV2.UIDrFstAreaViewV3;
import com.syvitix.HqggV2.UIDstxBarViewV3;
import com.syvitix.HqggV2.UIFstAreaViewLevel2V3;
import com.syvitix.HqggV2.UIFstAreaViewV3;
import com.syvitix.HqggV2.UIFxtAreaViewLevel2V3;
import com.syvitix.HqggV2.UIFxtAreaViewV3;
import com.syvitix.HqggV2.UIGZBarViewV3;
import com.syvitix.HqggV2.UIGgBkzsSubView;
import com.syvitix.HqggV2.UIGgWebview;
import com.syvitix.HqggV2.UIHKQZBarAreaViewV3;
import com.syvitix.HqggV2.UIHqDesAreaViewV3;
import com.syvitix.HqggV2.UIHqggBkydViewV3;
import com.syvitix.HqggV2.UIHqggHkJyTipBarViewV3;
import com.syvitix.HqggV2.UIHqggTipBarViewV3;
import com.syvitix.HqggV2.UIHqggViewV2;
import com.syvitix.HqggV2.UIHqggViewV2Mode2;
import com.syvitix.HqggV2.UIInvisibleAreaViewV3;
import com.syvitix.HqggV2.UIPzxxAreaViewV3;
import com.syvitix.HqggV2.UIQQBarAreaViewV3;
import com.syvitix.HqggV2.UISpaceViewV3;
import com.syvitix.HqggV2.UIZljkHqggYdViewV3;
import com.syvitix.View.UIHqFstView;
import com.syvitix.View.UIHqFxtView;
import com.syvitix.View.UIHqGgHorizontalView;
import com.syvitix.View.UIHqGgView;
import com.syvitix.View.UIHqScrollView;
import com.syvitix.View.UIHqXxpkView;
import com.syvitix.View.UIHqggZxContView;
import com.syvitix.View.UIXxpkView;
import com.syvitix.View.mobileFst;
import com.syvitix.View.mobileFxt;
import com.syvitix.ViewV2.UIDgtlViewV2;
import com.syvitix.ViewV2.UIFstViewV2;
import com.syvitix.ViewV2.UIGgxxViewV2;
import com.syvitix.ViewV2.UIHqTickViewV2;
import com.syvitix.ViewV2.UIHqZljkViewV2;
import com.syvitix.ViewV2.UIHqZljkViewZSV2;
import com.syvitix.ViewV2.UIQdViewLevel2;
import com.syvitix.ViewV2.UISetFtslViewV2;
import com.syvitix.ViewV2.UISetFxtCkViewV2;
import com.syvitix.ViewV2.UISetFxtQkViewV2;
import com.syvitix.ViewV2.UISetFxtZqViewV2;
import com.syvitix.ViewV2.UISetPzDjViewV2;
import com.syvitix.ViewV2.UISetZbLineV2;
import com.syvitix.ViewV2.UITdxGgydView;
import com.syvitix.ViewV3.UIDgtlZxgFstGuideViewV3;
import com.syvitix.ViewV3.UIDgtlZxgFxtGuideViewV3;
import com.syvitix.ViewV3.UIHqBkydViewV3;
import com.syvitix.ViewV3.UIHqDpydViewV3;
import com.syvitix.ViewV3.UISetZszqCyzbViewV3;
import com.syvitix.ViewV3.UIXsFxtItemV3;
import com.syvitix.ViewV3.UIXsFxtTitleV3;
import com.syvitix.ViewV3.UIXtldFxtV3;
import com.syvitix.ViewV3.UIZljkSetViewV3;
import com.syvitix.ViewV3.UIZljkSetViewZszqV3;
import com.syvitix.ViewV3.UIZsToolV3;
import com.syvitix.ViewV3.UIZszqAllZbViewV3;
import com.syvitix.hqControl.mobileHqGg;

import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

/**
 * Module entry point for the quote-detail views; the framework reaches it through the
 * tdxModuleInterface callbacks.
 */
public class tdxHqggModuleInterface implements tdxModuleInterface {
    /**
     * Set in tdxModuleInit and replaced by the main activity on "CopyFileFinish"; every unit built
     * by the query interface is created with this context, not with the ctx argument it receives.
     */
    private Context mContext;
    private ITdxAppCoreInterface mTdxAppCoreIn;
    /**
     * Built on the first QueryModuleInterface call and returned unchanged on every later call.
     */
    private ITdxHQGGIn mTdxHqggIn;

    @Override
    public void tdxModuleInit(ITdxAppCoreInterface pTdxAppCoreIn, Context pContext) {
        mContext = pContext;
        mTdxAppCoreIn = pTdxAppCoreIn;

        // Registers with the shared tdxAppFuncs singleton, which lets other parts of the app find
        // this module by that name.
        tdxAppFuncs.getInstance().RegiterModuleInterface("tdxHqggModule", this);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_HQFST, UIHqFstView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_GGHORIZONTAL, UIHqGgHorizontalView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_HQGGCHGVIEW, UIHqGgView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_HQFXT, UIHqFxtView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_XXPK, UIHqXxpkView.class);

        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_FULLTICK, UIHqTickViewV2.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_QDLEVEL2, UIQdViewLevel2.class);



        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_HQZLJK, UIHqZljkViewV2.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_HQZLJKZSZQ, UIHqZljkViewZSV2.class);

        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_SETCYZBZSZQ, UISetZszqCyzbViewV3.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_ALLZBZSZQ, UIZszqAllZbViewV3.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_SETZBPARAM, V2SetZbParamDialog.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_SETZBPARAMZSZQ, V2SetZbParamDialogZszq.class);

        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_SETFXTZQ, UISetFxtZqViewV2.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_SETFXTQK, UISetFxtQkViewV2.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_SETFXTCK, UISetFxtCkViewV2.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_SETFTSL, UISetFtslViewV2.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_SETZBLINE, UISetZbLineV2.class);

        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_V2FST, UIFstViewV2.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_V2GGXX, UIGgxxViewV2.class);

        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_SETPZDJ, UISetPzDjViewV2.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_DGTLV2, UIDgtlViewV2.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_DGTLFSTV3, UIDgtlZxgFstGuideViewV3.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_DGTLFXTV3, UIDgtlZxgFxtGuideViewV3.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_HQGG, UIGgBkChgView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_XSFXT, V2SearchXsFxtDialog.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_XSFXTTITLE, UIXsFxtTitleV3.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_XTLDFXT, UIXtldFxtV3.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_XSFXTITEM, UIXsFxtItemV3.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_DIALOG_HISFST, HisFstDialog.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_HQGGZXCONT, UIHqggZxContView.class);

        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_ZLJKSETTING, UIZljkSetViewV3.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_ZLJKSETZSZQ, UIZljkSetViewZszqV3.class);

        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_HQDPYDVIEW, UIHqDpydViewV3.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_HQBKYDVIEW, UIHqBkydViewV3.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_GGYD, UITdxGgydView.class);
        // The CONTRL ids below map to area and bar controls that compose the detail page, as
        // opposed to the full VIEW ids above.
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_CONTRL_HQGGZB, mobileHqGg.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_CONTRL_HQFST, UIFstAreaViewV3.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_CONTRL_HQFSTL2, UIFstAreaViewLevel2V3.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_CONTRL_HQFXT, UIFxtAreaViewV3.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_CONTRL_HQFXTL2, UIFxtAreaViewLevel2V3.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_CONTRL_HQDRFST, UIDrFstAreaViewV3.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_CONTRL_HQDRFSTL2, UIDrFstAreaViewLevel2V3.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_HQGGCHGVIEWV2, UIHqggViewV2.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_CONTRL_HQGGROLLBAR, HqggRollBarArea.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_CONTRL_HQGGPZXX, UIPzxxAreaViewV3.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_CONTRL_HQGGAHBAR, UIAHAreaViewV3.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_GGWEBVIEW, UIGgWebview.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_CONTRL_HQGGBKZSSUB, UIGgBkzsSubView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_CONTRL_HQGGQQBAR, UIQQBarAreaViewV3.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_CONTRL_HQGGHKQZBAR, UIHKQZBarAreaViewV3.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_CONTRL_HQBSQUEUEL2, UIBSQueueAreaViewL2V3.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_CONTRL_INVISIBLEVIEW, UIInvisibleAreaViewV3.class);

        UIViewManage.RegisterClass(UIViewDef.UIVIEW_CONTRL_HQGGYD, UIZljkHqggYdViewV3.class);

        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_ZSBARPOP, UIZsToolV3.class);

        UIViewManage.RegisterClass(UIViewDef.UIVIEW_CONTRL_HQGGSPACEVIEW, UISpaceViewV3.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_CONTRL_HQGGBKYD, UIHqggBkydViewV3.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_CONTRL_HQDESCRIPTION, UIHqDesAreaViewV3.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_CONTRL_HQGGTIPBAR, UIHqggTipBarViewV3.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_CONTRL_HQGGGZBAR, UIGZBarViewV3.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_CONTRL_HKJYTIPBAR, UIHqggHkJyTipBarViewV3.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_CONTRL_HQGGDSTX, UIDstxBarViewV3.class);

        // Binds the main-bar native function name "GGFlutterList" to id UIVIEW_VIEW_FLUTTERVIEW. No view class
        // for that id is registered in this method.
        tdxFrameCfg.RegisterMainBarNativeFunc("GGFlutterList", UIViewDef.UIVIEW_VIEW_FLUTTERVIEW);
    }

    @Override
    public Object QueryModuleInterface() {
        // Lazy creation: the anonymous ITdxHQGGIn captures this module instance, so it keeps
        // reading the current mContext and not the value at creation time.
        if (null == mTdxHqggIn) {
            mTdxHqggIn = new ITdxHQGGIn() {

                @Override
                public Object tdxCreateHQUnit(Context ctx, String strUnitName,
                                              String strParam) {
                    if (strUnitName == null || strUnitName.isEmpty()) {
                        return null;
                    }
                    if (strUnitName.equals("tdxFstUnit")) {
                        try {
                            // A malformed strParam throws JSONException here, which skips creation
                            // and falls through to the final return null.
                            JSONObject mParam = new JSONObject(strParam);
                            long lNativePtr = mParam.optLong("NativeViewPtr", 0);
                            int hHQCtrlID = mParam.optInt("ControlID", 0);
                            // A missing ControlID reads as 0 through optInt's default, so both
                            // absent and explicit 0 take an automatic id.
                            if (hHQCtrlID == 0)
                                hHQCtrlID = tdxHqModuleInterface.genAutoHqCtrlID();

                            mobileFst mFst = new mobileFst(mContext);
                            // The unit is bound to the app handler and to the resolved native
                            // pointer; getNativeViewPtr substitutes the root view's pointer when
                            // the parameter gave 0.
                            mFst.InitControl(hHQCtrlID, getNativeViewPtr(lNativePtr), tdxAppFuncs.getInstance().GetHandler(), mContext,
                                    null);
                            return mFst;
                        } catch (JSONException e) {
                            // malformed parameters: no unit is created
                        }
                    } else if (strUnitName.equals("MobileFXT")) {
                        try {
                            // Same parsing and id rules as the "tdxFstUnit" branch, but this
                            // branch builds a mobileFxt and prints the stack trace on a JSON
                            // error.
                            JSONObject mParam = new JSONObject(strParam);
                            long lNativePtr = mParam.optLong("NativeViewPtr", 0);
                            int hHQCtrlID = mParam.optInt("ControlID", 0);
                            if (hHQCtrlID == 0)
                                hHQCtrlID = tdxHqModuleInterface.genAutoHqCtrlID();

                            mobileFxt mFxt = new mobileFxt(mContext);
                            mFxt.InitControl(hHQCtrlID, getNativeViewPtr(lNativePtr), tdxAppFuncs.getInstance().GetHandler(), mContext,
                                    null);
                            return mFxt;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return null;
                }

                @Override
                public tdxHqContrlView CreateHqXXPKForJyWt(Context ctx, String[] bsFlagCode, String[] bsFlagDes,
                                                           long lNativePtr, ITdxHQIn.OnPkClickListener onPkClickListener, ITdxHQIn.OnRefreshXxpkListener onRefreshXxpkListener) {
                    final UIXxpkView HqXxpk = new UIXxpkView(mContext);
                    // The buy/sell flag arrays are applied only when both are non-null; if either
                    // is null, neither is set.
                    if (bsFlagCode != null && bsFlagDes != null) {
                        HqXxpk.SetBSFlagArr(bsFlagCode, bsFlagDes);
                    }
                    // Fixed row and column values go to the view before InitControl, together with
                    // both listeners, so they are in place when the control starts.
                    HqXxpk.SetRowCol((float) 0.24, (float) 0.43);
                    HqXxpk.SetOnPkClickListener(onPkClickListener);
                    HqXxpk.setOnRefreshXxpkListener(onRefreshXxpkListener);
                    HqXxpk.InitControl(1, lNativePtr, tdxAppFuncs
                            .getInstance().GetHandler(), mContext, null);

                    return HqXxpk;
                }
            };
        }
        return mTdxHqggIn;
    }

    /**
     * Treats 0 as "no native view given" and returns the root view's pointer; any other value,
     * e.g. 12345, is returned unchanged.
     */
    private long getNativeViewPtr(long lNativePtr) {
        if (lNativePtr == 0) {
            lNativePtr = tdxAppFuncs.getInstance().GetRootView().GetNativeViewPtr();
        }
        return lNativePtr;
    }

    @Override
    public void tdxModuleExit(Context pContext) {

    }

    @Override
    public String tdxSetModuleActions(Context pContext, String strAction,
                                      String strParam, Object iOwner,
                                      tdxActionResultListener resultInterface) {

        if (strAction == null)
            return "#NoProcess#";

        if (strAction.equalsIgnoreCase("CopyFileFinish")) {
            // Later units are created with the main activity once it exists; if it is null the
            // init context is kept.
            if (mTdxAppCoreIn.getMainActivity() != null) {
                mContext = mTdxAppCoreIn.getMainActivity();
            }
            // The style is loaded first so that the GetGGStyle check below reads the freshly
            // loaded value.
            tdxBreedLabelUtil.getInstance().LoadGGStyle();
            // Only style 2 re-registers ids UIVIEW_VIEW_HQSCROLL and UIVIEW_VIEW_WEBHQGG2 here. For any other style
            // those ids keep their earlier registration until TdxSetGGStyle runs.
            if (tdxBreedLabelUtil.getInstance().GetGGStyle() == 2) {
                UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_HQSCROLL, UIHqggViewV2Mode2.class);
                UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_WEBHQGG2, UIHqggViewV2Mode2.class);
            }
            return "#NoProcess#";

        } else if (strAction.equals("DelCyzb")) {
            // A null or empty parameter changes nothing, yet the method still returns "".
            if (strParam != null && !strParam.isEmpty()) {
                // The same name is passed twice, with 0 and then with 1, so both variants are
                // updated.
                V2ZbArea.ChangeCyzb(strParam, false, 0);
                V2ZbArea.ChangeCyzb(strParam, false, 1);
            }

        } else if (strAction.equals("TdxSetGGStyle")) {

            // Uses the style value already held by tdxBreedLabelUtil without reloading it. Both
            // ids always get the same class: UIHqggViewV2Mode2 for style 2, UIHqScrollView for any
            // other value.
            if (tdxBreedLabelUtil.getInstance().GetGGStyle() == 2) {
                UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_HQSCROLL, UIHqggViewV2Mode2.class);
                UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_WEBHQGG2, UIHqggViewV2Mode2.class);

            } else {
                UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_HQSCROLL, UIHqScrollView.class);
                UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_WEBHQGG2, UIHqScrollView.class);

            }

        } else {
            return "#NoProcess#";
        }

        return "";
    }

    @Override
    public String tdxQueryModuleInfo(Context pContext, String strAction,
                                     String strParam, Object iOwner) {
        return "#NoProcess#";
    }

    @Override
    public String tdxSetModuleWebCall(Context pContext, String strAction,
                                      String strUnit, String strFun, String strParam,
                                      tdxModeuleWebCallListener resultInterface) {
        return null;
    }

}
