/*
 * Builds a bottom tab bar from the frame configuration, which supplies a button count and, for
 * each position, an item with ID, title, subtitle, image and run tag. The constructor makes one
 * button view, tip badge and ID per position in parallel lists, choosing text-only or
 * image-and-text buttons from the first item alone. A tap goes through onClickImgBtn, which
 * updates the static current menu ID, repaints via ResetAllBtn and hands the item to the list
 * click process; SetFoucsBtn instead derives the selection from the view type shown.
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxFrameCfg;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControl.tdxImageTxtView;
import com.syvitix.javaControl.tdxSubTxtView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;

import java.util.ArrayList;
import java.util.HashMap;

public class UIPhoneBottomBarV3 extends UIBottomBar {
    public static  final   String  TM_ZXG_SC = "TM_ZXG+SC";
    public static  final   String  TM_JY = "TM_JY";
    /**
     * Static and overwritten from the theme by the constructor and ResetView, so the latest loaded
     * colors apply to every instance.
     */
    private static int mUnselTextColor = Color.rgb(220,220,220);
    private static int mselTextColor = Color.rgb(255,255,255);
    /**
     * These lists and mIDList are indexed by button position, matching GetItemInfo(i); only the
     * list for the current mode is filled, and mSubTxtList stays null in image mode.
     */
    protected ArrayList<tdxImageTxtView>  mImgTxtList = null;
    protected ArrayList<tdxSubTxtView>  mSubTxtList = null;
    protected ArrayList<View>  mBtnViewList = null;
    protected ArrayList<tdxTextView> mTipTxtViewList = null;
    protected ArrayList<String>  mIDList = null;
    protected int mButtonNum = 0;
    protected static HashMap<String, Integer> mMapMainBarFuncId;
    /**
     * 1 means text-only buttons with title and subtitle; 0 means image-and-text buttons.
     */
    protected int mUsetxt = 0;
    private LinearLayout mLayout = null;
    protected tdxZdyListViewClickProcess  theZdyListViewClickProcess;
    protected tdxFrameCfgV3 mTdxFrameCfgV3;
    /**
     * Static, so the selected tab is shared by every instance and survives a rebuilt bar; empty
     * means not yet chosen.
     */
    protected static String mCurMenuId = "";
    protected JyFuncManage mJyManage;
    protected tdxSizeSetV2.tdxFontInfo  mFITxtSize;
    protected tdxSizeSetV2.tdxFontInfo  mFISubTxtSize;
    protected  tdxSizeSetV2.tdxFontInfo szBtm2FITxtSize;

    public UIPhoneBottomBarV3(Context context) {
        super(context);
        mClassName = "com.syvitix.toolbar.UIPhoneBottomBarV3";
        theZdyListViewClickProcess  = new tdxZdyListViewClickProcess(context);
        mMapMainBarFuncId = tdxFrameCfg.mMapMainBarFuncId;
        if(tdxFrameCfgV3.getInstance()!=null) {
            mTdxFrameCfgV3 = tdxFrameCfgV3.getInstance();
        }

        // The ID is picked only while it is still empty: first the last recorded menu ID, and if
        // that is empty too, the ID of the first configured item.
        if (mCurMenuId != null && mCurMenuId.isEmpty())
        {
            mCurMenuId = tdxFrameCfgV3.getInstance().GetLastMenuId();

            if(mCurMenuId!= null && mCurMenuId.isEmpty()) {
                mCurMenuId = mTdxFrameCfgV3.GetFirstItemID();
            }

        }
        mJyManage= new JyFuncManage(context);

        mUnselTextColor =  tdxColorSetV2.getInstance().GetBottomBarColor("BtnTxtColor");
        mselTextColor   =  tdxColorSetV2.getInstance().GetBottomBarColor("BtnTxtColor_Sel");
        mFITxtSize = tdxSizeSetV2.getInstance().GetBottomBarFontInfo("Font");
        mFISubTxtSize = tdxSizeSetV2.getInstance().GetBottomBarFontInfo("Font2");
        szBtm2FITxtSize = tdxSizeSetV2.getInstance().GetBottomBar2FontInfo("Font");

        mImgTxtList = new ArrayList<tdxImageTxtView>();
        mTipTxtViewList = new ArrayList<tdxTextView>();
        mIDList = new ArrayList<String>();
        mButtonNum = mTdxFrameCfgV3.GetFrameBtnNum();
        tdxItemInfo anItem = mTdxFrameCfgV3.GetItemInfo(0);
        // Text-only mode applies unless item 0 has a non-empty image name; e.g. an image "abc" on
        // item 0 switches every button to image mode.
        mUsetxt = 1;
        if(anItem != null && anItem.mstrImage!= null && !anItem.mstrImage.isEmpty() ){
            mUsetxt = 0;
        }

        mBtnViewList = new ArrayList<View>();

        if(mUsetxt == 1)
        {
            mSubTxtList = new ArrayList<tdxSubTxtView>();
            for(int i=0;i<mButtonNum;i++)
            {
                anItem = mTdxFrameCfgV3.GetItemInfo(i);
                tdxSubTxtView aTxt = new tdxSubTxtView(context);

                aTxt.SetTextParam(tdxAppFuncs.getInstance().ConvertJT2FT(anItem.mstrTitle), mFITxtSize.m_fSize);
                aTxt.SetSubTextParam(anItem.mstrSubTitle,mFISubTxtSize.m_fSize);
                aTxt.SetColor(mUnselTextColor);
                // The item ID is stored as the view's tag so the listener can tell which button
                // was tapped.
                aTxt.GetTxtView().setTag(anItem.mstrID);
                mIDList.add(anItem.mstrID);
                aTxt.GetTxtView().setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                String strID = (String) v.getTag();
                                onClickImgBtn(strID);
                                // The ID is recorded as the last menu even when onClickImgBtn
                                // ignores the tap as a repeat or an unknown ID.
                                tdxFrameCfgV3.getInstance().RecordLastMenuId(strID);
                            }
                        });
                mSubTxtList.add(aTxt);

                FrameLayout  aFrameLayout = new FrameLayout(context);
                int aR = 20;
                // The badge is 20 by 20 units scaled by the horizontal and vertical rates; e.g. a
                // horizontal rate of 1.5 gives a width of 30 px. It sits in the top right corner,
                // 2 units down and 5 units in.
                FrameLayout.LayoutParams rightParam = new FrameLayout.LayoutParams((int)(aR*tdxAppFuncs.getInstance().GetHRate()), (int)(aR*tdxAppFuncs.getInstance().GetVRate()));
                rightParam.gravity = Gravity.RIGHT | Gravity.TOP;
                rightParam.setMargins(0, (int)(2*tdxAppFuncs.getInstance().GetVRate()), (int)(5*tdxAppFuncs.getInstance().GetHRate()), (int)(0.5*tdxAppFuncs.getInstance().GetVRate()));
                tdxTextView aTipTxtView = new tdxTextView(context, 1);
                aTipTxtView.setBackgroundResource(tdxResourceUtil.getDrawableId(mContext, "common_new_bg"));
                aTipTxtView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(20));
                // Badges start hidden and share a FrameLayout with the button, which is centered
                // beneath them.
                aTipTxtView.setVisibility(View.INVISIBLE);

                FrameLayout.LayoutParams aF = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT ,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                aF.gravity = Gravity.CENTER;
                aFrameLayout.addView(aTxt.GetTxtView(),aF);
                aFrameLayout.addView(aTipTxtView, rightParam);
                mTipTxtViewList.add(aTipTxtView);
                // Each position adds exactly one entry to the tip, view and ID lists, keeping them
                // aligned with the configuration index.
                mBtnViewList.add(aFrameLayout);
            }
        }
        else
        {
            mImgTxtList = new ArrayList<tdxImageTxtView>();
            for(int i=0;i<mButtonNum;i++)
            {
                anItem = mTdxFrameCfgV3.GetItemInfo(i);
                tdxImageTxtView aTxt = new tdxImageTxtView(context);

                aTxt.SetTextParam(tdxAppFuncs.getInstance().ConvertJT2FT(anItem.mstrTitle), szBtm2FITxtSize.m_fSize);
                aTxt.SetColor(mUnselTextColor);
                // The configured image name is used for the normal state, and the same name with
                // "_sel" appended for the selected state.
                aTxt.SetImageParam(anItem.mstrImage,anItem.mstrImage+"_sel");
                aTxt.GetImageTxtView().setTag(anItem.mstrID);
                mIDList.add(anItem.mstrID);
                aTxt.GetImageTxtView().setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                String strID = (String) v.getTag();
                                onClickImgBtn(strID);
                                tdxFrameCfgV3.getInstance().RecordLastMenuId(strID);
                            }
                        });
                mImgTxtList.add(aTxt);

                FrameLayout  aFrameLayout = new FrameLayout(context);
                int aR = 20;
                FrameLayout.LayoutParams rightParam = new FrameLayout.LayoutParams((int)(aR*tdxAppFuncs.getInstance().GetHRate()), (int)(aR*tdxAppFuncs.getInstance().GetVRate()));
                rightParam.gravity = Gravity.RIGHT | Gravity.TOP;
                rightParam.setMargins(0, (int)(2*tdxAppFuncs.getInstance().GetVRate()), (int)(5*tdxAppFuncs.getInstance().GetHRate()), (int)(0.5*tdxAppFuncs.getInstance().GetVRate()));
                tdxTextView aTipTxtView = new tdxTextView(context, 1);
                aTipTxtView.setBackgroundResource(tdxResourceUtil.getDrawableId(mContext, "common_new_bg"));
                aTipTxtView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(20));
                aTipTxtView.setVisibility(View.INVISIBLE);

                FrameLayout.LayoutParams aF = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT ,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                aF.gravity = Gravity.CENTER;
                aFrameLayout.addView(aTxt.GetImageTxtView(),aF);
                aFrameLayout.addView(aTipTxtView, rightParam);
                mTipTxtViewList.add(aTipTxtView);
                mBtnViewList.add(aFrameLayout);
            }
        }
    }

    @Override
    public View InitView(Handler pMsgHandler, Context pContext) {
        super.InitView(pMsgHandler,pContext);
        mLayout = new LinearLayout(pContext);
        mLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLayout.setGravity(Gravity.CENTER);
        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetBottomBarColor("BtnbackColor"));

        tdxAppFuncs.getInstance().GetUILayoutManage().ResetColor();
        SetShowView(mLayout);

        // Every button gets weight 1 at full size, so the row splits evenly; e.g. five buttons
        // take a fifth of the width each.
        LinearLayout.LayoutParams aP =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        aP.weight = 1;
        for(int i=0;i<mButtonNum;i++) {
            mLayout.addView(mBtnViewList.get(i),aP);
        }
        // The initial highlight of mCurMenuId is posted to the handler to run 10 ms later rather
        // than during InitView.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ResetAllBtn(mCurMenuId);
            }

        },10);

        return mLayout;
    }

    @Override
    public void SoftClickBtnByFuncURI(String FuncURI) {

    }

    @Override
    public void OnClickBtn(String strCmd) {
        onClickImgBtn(strCmd);
    }

    /**
     * A non-forced click, so tapping the tab already selected does nothing.
     */
    public void onClickImgBtn(String gnmc)
     {
         onClickImgBtn(gnmc,false);
     }

    @Override
    public void onClickImgBtn(String gnmc,boolean bForce) {
        // An ID that matches no configured item is ignored without changing the selection.
        tdxItemInfo anItem=  mTdxFrameCfgV3.FindTdxItemInfoByKey(gnmc);
        if(anItem == null)
            return;

        if(mCurMenuId.equals(gnmc) && !bForce ) {
            return;
        }
        // The static ID is updated before repainting and dispatching, so code reached from the
        // click process already sees the new tab through getCurMenuId.
        mCurMenuId = gnmc;
        ResetAllBtn(gnmc);
        theZdyListViewClickProcess.onClickZdyListItem(anItem);
        // Subscribers to "TdxBottomBarClick" receive the new tab ID; the Bundle overload below
        // does not send this notification.
        tdxAppFuncs.getInstance().SendSubscribeNotification("TdxBottomBarClick",gnmc);

    }

    @Override
    public void onClickImgBtn(String gnmc, Bundle bundle, boolean bForce) {
        tdxItemInfo anItem=  mTdxFrameCfgV3.FindTdxItemInfoByKey(gnmc);
        if(anItem == null)
            return;

        if(mCurMenuId.equals(gnmc) && !bForce ) {
            return;
        }
        mCurMenuId = gnmc;
        ResetAllBtn(gnmc);
        theZdyListViewClickProcess.onClickZdyListItem(anItem,bundle);
    }

    /**
     * Repaints each configured position: the button whose ID equals gnmc gets the selected color
     * (and the "_sel" image in image mode), and all others get the unselected look. A null gnmc,
     * or one matching no ID, leaves every button unselected. Titles, subtitles and fonts are
     * applied again on each pass, and positions with no item are skipped.
     */
    protected void ResetAllBtn(String gnmc)
     {

          for(int  i=0;i<mButtonNum;i++) {
              tdxItemInfo  anItem = mTdxFrameCfgV3.GetItemInfo(i);
              if(anItem == null)
                  continue;

              String  strID = mIDList.get(i);

              if (mUsetxt == 1) {
                  if(strID != null && strID.equals(gnmc)) {
                      mSubTxtList.get(i).SetColor(mselTextColor);
                  }else{
                      mSubTxtList.get(i).SetColor(mUnselTextColor);
                  }
                  mSubTxtList.get(i).SetTextParam(tdxAppFuncs.getInstance().ConvertJT2FT(anItem.mstrTitle), mFITxtSize.m_fSize);
                  mSubTxtList.get(i).SetSubTextParam(anItem.mstrSubTitle,mFISubTxtSize.m_fSize);
              }
              else
              {
                  if(strID != null && strID.equals(gnmc)) {
                      mImgTxtList.get(i).SetColor(mselTextColor);
                      mImgTxtList.get(i).SetNormalResName(anItem.mstrImage+"_sel");
                  }else{
                      mImgTxtList.get(i).SetColor(mUnselTextColor);
                      mImgTxtList.get(i).SetNormalResName(anItem.mstrImage);
                  }

                  mImgTxtList.get(i).SetTextParam(tdxAppFuncs.getInstance().ConvertJT2FT(anItem.mstrTitle), szBtm2FITxtSize.m_fSize);
              }
           }
     }

    @Override
    public void SetFoucsBtn(int nViewType)
    {
        // The view manage names each view it shows, opened or gone back to: the tab whose native
        // function opens that view is marked, and the trade tab (a mutex tab) for its trade screen.
        for(int i=0;i<mButtonNum;i++) {
            tdxItemInfo anItem = mTdxFrameCfgV3.GetItemInfo(i);
            // An item whose IsMutextTabView is true stands for the trade tab view type. Other
            // items are looked up by run tag, and a tag with no entry gives null, which never
            // matches.
            Integer nFuncId = (anItem == null) ? null : anItem.IsMutextTabView()
                    ? Integer.valueOf(UIViewManage.UIViewDef.UIVIEW_VIEW_ZDYTABVIEW_JY) : mMapMainBarFuncId.get(anItem.mstrRunTag);
            // The first position whose function ID equals the view type becomes selected; if none
            // matches, the selection and highlight stay as they were.
            if(nFuncId != null && nFuncId == nViewType) {
                mCurMenuId = anItem.mstrID;
                ResetAllBtn(mCurMenuId);
                return;
            }
        }
    }

    @Override
    public void SetTipsCount(String FuncID,int count)
    {
        if(FuncID != null && !FuncID.isEmpty()) {
           for(int i = 0; i < mButtonNum; ++i)
           {
           }
        }
    }

    @Override
    public void ResetView()
    {
        super.ResetView();
        // Colors are reloaded from the theme before repainting, so a theme change reaches every
        // button while the current selection is kept.
        mUnselTextColor =  tdxColorSetV2.getInstance().GetBottomBarColor("BtnTxtColor");
        mselTextColor   =  tdxColorSetV2.getInstance().GetBottomBarColor("BtnTxtColor_Sel");

        if(mLayout != null)
            mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetBottomBarColor("BtnbackColor"));
        ResetAllBtn(mCurMenuId);
    }

    /**
     * Static, so other code can read the selected tab ID without a bar instance.
     */
    public static String getCurMenuId(){
        return mCurMenuId;
    }
}
