/*
 * Builds the main bottom navigation bar from tdxFrameCfg.mTdxMainBarInfo, with one button per
 * configured entry. If mUsetxt is 1 each button is a text with subtext; otherwise it is an image
 * with text. Each button is wrapped in a FrameLayout with a hidden badge in its top-right corner.
 * The view lists share indexes with mButtonList. Clicks and SoftClickBtnByFuncURI go through
 * onClickImgBtn, which recolors every button via ResetAllBtn and sends a Message to mHandler that
 * opens a page, the trade login, the phone binding or the trade screen, or else locks trading.
 * InitView replays the saved selection shortly after layout, SetTipsCount shows or hides badges,
 * and ResetView reloads the colors.
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.FrameCfg.tdxFrameCfg;
import com.syvitix.javaControl.tdxImageTxtView;
import com.syvitix.javaControl.tdxSubTxtView;
import com.syvitix.javaControl.tdxTextView;

import java.util.ArrayList;
import java.util.HashMap;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class UIPhoneBottomBarV2 extends UIBottomBar
{
	public static final String TM_ZXG_SC = "TM_ZXG+SC";
	public static final String TM_JY = "TM_JY";

    /**
     * Static map from function URI to view id, taken from tdxFrameCfg in the constructor;
     * onClickImgBtn reads it for a page message's arg1.
     */
    protected static HashMap<String,Integer> mMapMainBarFuncId = null;//<Uri, Id>
	/**
	 * Static colors shared by every instance; the constructor and ResetView overwrite them from
	 * the color set, so these literals apply only before the first construction.
	 */
	private static int mUnselTextColor = Color.rgb(220, 220, 220);
	private static int mselTextColor = Color.rgb(255, 255, 255);

	/**
	 * Static selected button id; each constructor resets it to the configured mFirstId, and
	 * onClickImgBtn updates it.
	 */
	protected static int mCurMenuId = -1;
	/**
	 * Entry i of each view list belongs to mButtonList entry i; in text mode mImgTxtList stays
	 * empty and in image mode mSubTxtList stays null.
	 */
	protected ArrayList<tdxImageTxtView> mImgTxtList = null;
	protected ArrayList<tdxSubTxtView> mSubTxtList = null;
	protected ArrayList<View> mBtnViewList = null;
	protected ArrayList<tdxTextView> mTipTxtViewList = null;
    protected float mLab_Size = 12.5f;
    protected int mButtonNum = 0;
    /**
     * Fixed at construction; ResetAllBtn uses the same value to choose which list to read, so the
     * two must agree.
     */
    protected int mUsetxt = 0;
    protected tdxAppFuncs myApp = tdxAppFuncs.getInstance();
    protected JyFuncManage mJyManage = null;

	public UIPhoneBottomBarV2(Context context)
	{
		super(context);
        mClassName = "com.syvitix.toolbar.UIPhoneBottomBarV2";
        mJyManage = new JyFuncManage(context);
        mMapMainBarFuncId = tdxFrameCfg.mMapMainBarFuncId;

		mUnselTextColor = myApp.GetTdxColorSetV2().GetBottomBarColor("BtnTxtColor");
		mselTextColor = myApp.GetTdxColorSetV2().GetBottomBarColor("BtnTxtColor_Sel");
		mImgTxtList = new ArrayList<tdxImageTxtView>();
		mTipTxtViewList = new ArrayList<tdxTextView>();
        mButtonNum = tdxFrameCfg.mTdxMainBarInfo.mButtonList.size();
        mCurMenuId = tdxFrameCfg.mTdxMainBarInfo.mFirstId;
        mUsetxt = tdxFrameCfg.mTdxMainBarInfo.mUsetxt;

		mBtnViewList = new ArrayList<View>();
		// Text mode: each button shows a name and subname but no icon.
		if(mUsetxt == 1)
        {
            mSubTxtList = new ArrayList<tdxSubTxtView>();
			for (int i = 0; i < mButtonNum; i++)
			{
                tdxFrameCfg.tdxMainBarButton theButtonInfo = tdxFrameCfg.mTdxMainBarInfo.mButtonList.get(i);

                tdxSubTxtView theSubTxt = new tdxSubTxtView(context);
                theSubTxt.SetTextParam(myApp.ConvertJT2FT(theButtonInfo.mstrName), mLab_Size);
                theSubTxt.SetSubTextParam(theButtonInfo.mstrSubName, mLab_Size);
                theSubTxt.SetColor(mUnselTextColor);
                // The click handler passes the clicked inner view's id to onClickImgBtn, which
                // looks up the configured button by that id.
                theSubTxt.setId(theButtonInfo.mid);

                theSubTxt.GetTxtView().setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        onClickImgBtn(v.getId());
                    }
                });
                mSubTxtList.add(theSubTxt);

                FrameLayout mFrameLayout = new FrameLayout(context);
                // The badge is 20×20 scaled by the screen rates, with a top margin of 2 and a
                // right margin of 5 in the same units.
                FrameLayout.LayoutParams LP_TipText = new FrameLayout.LayoutParams((int) (20 * myApp.GetHRate()), (int) (20 * myApp.GetVRate()));
                LP_TipText.gravity = Gravity.RIGHT | Gravity.TOP;
                LP_TipText.setMargins(0, (int) (2 * myApp.GetVRate()), (int) (5 * myApp.GetHRate()), (int) (0.5 * myApp.GetVRate()));
                tdxTextView theTipView = new tdxTextView(context, 1);
                theTipView.setBackgroundResource(tdxResourceUtil.getDrawableId(mContext, "common_new_bg"));
                theTipView.setTextSize(myApp.GetFontRate() * 10);
                // Badges start hidden; only SetTipsCount shows them, and a click on a non-trade
                // button hides its own badge.
                theTipView.setVisibility(View.INVISIBLE);

                mFrameLayout.addView(theSubTxt.GetTxtView());
                mFrameLayout.addView(theTipView, LP_TipText);
                mTipTxtViewList.add(theTipView);

				mBtnViewList.add(mFrameLayout);
			}
        }
		else
        {
            // Image mode replaces the list created above; selected and unselected icons come from
            // mstrIcon_p and mstrIcon.
            mImgTxtList = new ArrayList<tdxImageTxtView>();
			for (int i = 0; i < mButtonNum; i++)
			{
                tdxFrameCfg.tdxMainBarButton theButtonInfo = tdxFrameCfg.mTdxMainBarInfo.mButtonList.get(i);

				tdxImageTxtView theImgTxt = new tdxImageTxtView(context);
				theImgTxt.SetTextParam(myApp.ConvertJT2FT(theButtonInfo.mstrName), mLab_Size);
				theImgTxt.SetColor(mUnselTextColor);
				theImgTxt.SetImageParam(theButtonInfo.mstrIcon, theButtonInfo.mstrIcon_p);
				theImgTxt.setId(theButtonInfo.mid);

				theImgTxt.GetImageTxtView().setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						onClickImgBtn(v.getId());
					}
				});
                mImgTxtList.add(theImgTxt);

                FrameLayout mFrameLayout = new FrameLayout(context);
                FrameLayout.LayoutParams LP_TipText = new FrameLayout.LayoutParams((int) (20 * myApp.GetHRate()), (int) (20 * myApp.GetVRate()));
                LP_TipText.gravity = Gravity.RIGHT | Gravity.TOP;
                LP_TipText.setMargins(0, (int) (2 * myApp.GetVRate()), (int) (5 * myApp.GetHRate()), (int) (0.5 * myApp.GetVRate()));
                tdxTextView theTipView = new tdxTextView(context, 1);
                theTipView.setBackgroundResource(tdxResourceUtil.getDrawableId(mContext, "common_new_bg"));
                theTipView.setTextSize(myApp.GetFontRate() * 10);
                theTipView.setVisibility(View.INVISIBLE);

                mFrameLayout.addView(theImgTxt.GetImageTxtView());
                mFrameLayout.addView(theTipView, LP_TipText);
                mTipTxtViewList.add(theTipView);

                mBtnViewList.add(mFrameLayout);
			}
		}
	}

	@Override
	public View InitView(Handler handler, Context context)
	{
        super.InitView(handler,context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundColor(myApp.GetTdxColorSetV2().GetBottomBarColor("BackColor"));
		SetShowView(layout);
		// Buttons are added in configuration order, so layout position i matches config index i.
		for(int i = 0; i < mButtonNum; i++)
		{
			layout.addView(mBtnViewList.get(i));
		}

		//默认打开当前选中项
		mHandler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				onClickImgBtn(mCurMenuId);
			}
		}, 10);
		return layout;
	}

	@Override
	public void SoftClickBtnByFuncURI(String szFuncURI)
	{
		// An unknown URI does nothing.
		tdxFrameCfg.tdxMainBarButton theMainBarBtn = tdxFrameCfg.mTdxMainBarInfo.FindBtnByFuncURI(szFuncURI);
		if (theMainBarBtn != null)
		{
			onClickImgBtn(theMainBarBtn.mid);
		}
	}

    protected void onClickImgBtn(int nVid)
    {
        // An id with no configured button is ignored, so nothing is recolored and no message is
        // sent.
        tdxFrameCfg.tdxMainBarButton theMainBarBtn = tdxFrameCfg.mTdxMainBarInfo.FindBtnById(nVid);
        if (theMainBarBtn != null)
        {
            if(mCurMenuId != nVid)
            {
                mCurMenuId = nVid;
            }
            // Recoloring happens before any navigation, so even the trade branch shows the tapped
            // button as selected.
            ResetAllBtn(nVid);
            if(!theMainBarBtn.mstrFuncURI.equals(TM_JY))//非交易进入处理
            {
                // Only the first entry with the same URI has its badge cleared.
                for (int i = 0; i < mButtonNum; i++)
                {
                    tdxFrameCfg.tdxMainBarButton theButtonInfo = tdxFrameCfg.mTdxMainBarInfo.mButtonList.get(i);
                    if (theMainBarBtn.mstrFuncURI.equals(theButtonInfo.mstrFuncURI))
                    {
                        if (mTipTxtViewList.get(i).isShown())
                        {
                            mTipTxtViewList.get(i).setVisibility(View.INVISIBLE);
                        }
                        break;
                    }
                }

                Bundle data = new Bundle();
                data.putString("webpage", theMainBarBtn.mstrUrl);
                data.putString("topbartxtV2", theMainBarBtn.mstrName);

                Message msg = new Message();
                // All navigation messages share this what code; arg1 picks the target view and
                // arg2 is 4, per the existing note.
                msg.what = 1342177281;
                // The target view id is looked up by the button's function URI in the static map.
                msg.arg1 = mMapMainBarFuncId.get(theMainBarBtn.mstrFuncURI);
                msg.arg2 = 4; //MenuShowUid
                msg.setData(data);
                mHandler.sendMessage(msg);
            }
            else//交易走一套独立逻辑
            {
                if (!myApp.IsJyLogin(-1))//未登录
                {
                    // Phone binding is required first when frame setting "DXZC" (default 1) is 1
                    // and system state 14 is not 1; otherwise the login view opens.
                    if (myApp.GetQsCfgIntFrame("DXZC", 1) == 1 && myApp.GetRootView().GetXtState(14) != 1)//需要手机绑定
                    {
                        Message msg = new Message();
                        msg.what = 1342177281;
                        msg.arg1 = UIViewDef.UIVIEW_JYVIEW_PHONEBIND;
                        msg.arg2 = 4; //MenuShowUid
                        Bundle data = new Bundle();
                        data.putString("tdxItemInfo", "PHONEBIND");
                        msg.setData(data);
                        mHandler.sendMessage(msg);
                    }
                    else
                    {/* 直接点击交易进入时，跳转登录 */
                        Message msg = new Message();
                        msg.what = 1342177281;
                        msg.arg1 = UIViewDef.UIVIEW_JYVIEW_LOGIN;
                        msg.arg2 = 4; //MenuShowUid
                        mHandler.sendMessage(msg);
                    }
                }
                else  //已经登录过进入交易
                {
                    // When trading is locked, LockJy is called and no navigation message is sent.
                    if (myApp.GetTdxProcessJy().IsTradeLock())									//处于锁屏状态
                    {
                        myApp.LockJy();
                    }
                    else
                    {
                        //跳转交易主功能界面
                        Message msg = new Message();
                        msg.what = 1342177281;
                        msg.arg1 = UIViewDef.UIVIEW_JYVIEW_JYSCROLL;
                        msg.arg2 = 4; //MenuShowUid
                        mHandler.sendMessage(msg);
                    }
                }
            }
        }
    }

	protected void ResetAllBtn(int nVid)
	{
		for (int i = 0; i < mButtonNum; i++)
		{
            // A null lookup skips that index; the view lists are indexed with the same i, so they
            // must match the config order.
            tdxFrameCfg.tdxMainBarButton theMainBarBtn = tdxFrameCfg.mTdxMainBarInfo.FindBtnByIndex(i);
			if(theMainBarBtn != null)
            {
                if(mUsetxt == 1)
                {
                    if(mSubTxtList.get(i).getId() != nVid)
                    {
                        mSubTxtList.get(i).SetColor(mUnselTextColor);
                    }
                    else
                    {
                        mSubTxtList.get(i).SetColor(mselTextColor);
                    }

                    // The name is set again on every call so the converted text follows the
                    // current setting.
                    mSubTxtList.get(i).SetTextParam(myApp.ConvertJT2FT(theMainBarBtn.mstrName), mLab_Size);
                }
				else
                {
                    if(mImgTxtList.get(i).getId() != nVid)
                    {
                        mImgTxtList.get(i).SetColor(mUnselTextColor);
                        // Unselected buttons get the normal icon and the selected one gets
                        // mstrIcon_p, so only one button shows the pressed image.
                        mImgTxtList.get(i).SetNormalResName(theMainBarBtn.mstrIcon);
                    }
                    else
                    {
                        mImgTxtList.get(i).SetColor(mselTextColor);
                        mImgTxtList.get(i).SetNormalResName(theMainBarBtn.mstrIcon_p);
                    }
                    mImgTxtList.get(i).SetTextParam(myApp.ConvertJT2FT(theMainBarBtn.mstrName), mLab_Size);

                }
			}
		}
	}

    @Override
    public void SetTipsCount(String szFuncURI, int nCount)
    {
        // Null or empty URIs are ignored.
        if (szFuncURI == null || szFuncURI.isEmpty())
        {
            return;
        }

        for (int i = 0; i < mButtonNum; i++)
        {
            tdxFrameCfg.tdxMainBarButton theButtonInfo = tdxFrameCfg.mTdxMainBarInfo.mButtonList.get(i);
            if (szFuncURI.equals(theButtonInfo.mstrFuncURI))
            {
                // Only visibility changes and the number is not shown: a count of 3 or of 1 both
                // just show the badge, and 0 hides it.
                if (nCount == 0)
                {
                    mTipTxtViewList.get(i).setVisibility(View.INVISIBLE);
                }
                else
                {
                    mTipTxtViewList.get(i).setVisibility(View.VISIBLE);
                }

                // Stops at the first button with a matching URI.
                return;
            }
        }
    }

    @Override
    public void ResetView()
    {
        super.ResetView();
        // Colors are reloaded before ResetAllBtn so that the current selection is redrawn in the
        // new colors.
        mUnselTextColor = myApp.GetTdxColorSetV2().GetBottomBarColor("BtnTxtColor");
		mselTextColor = myApp.GetTdxColorSetV2().GetBottomBarColor("BtnTxtColor_Sel");

        ResetAllBtn(mCurMenuId);
    }
}
