/*
 * Common base for custom bottom-toolbar tools. It builds an image-and-text button sized and
 * colored from the bottom-bar settings, fills it from a tdxItemInfo in InitFrameTool, and routes
 * taps to OnBtnClicked, which subclasses override. Tools report to their host through
 * tdxToolBarCallBackListener, which tdxZdyFrameToolManage sets before calling InitFrameTool.
 */
package com.syvitix.tdxZdyFrameTool;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControl.tdxImageTxtView;

public abstract class tdxZdyFrameToolBase implements tdxZdyFrameToolInterface {
    protected Context mContext;
    protected tdxImageTxtView mToolBtn;
    protected tdxItemInfo mItemInfo;
    /**
     * Returned by SendToolBarListener when no listener is set, so callers can tell that case apart
     * from a listener's own reply.
     */
    protected static final String RESULT_NOSETLISTENER = "not_set_CallBackListener";
    //回调监听器
    protected tdxToolBarCallBackListener mToolBarCallBackListener;
    tdxAppFuncs appfuncs = tdxAppFuncs.getInstance();
    float  mFontSize = 0;

    public tdxZdyFrameToolBase(Context ctx)
    {
        mContext = ctx;
        mToolBtn = new tdxImageTxtView(mContext);
        mToolBtn.SetImageHeight(appfuncs.GetValueByVRate(tdxSizeSetV2.getInstance().getGgBottomBar2_Edge("IconY")));
        mToolBtn.SetImageWidth(appfuncs.GetValueByVRate(tdxSizeSetV2.getInstance().getGgBottomBar2_Edge("IconX")));
        // Image and text spacing each get half of the Space edge value.
        mToolBtn.SetImageSpace(appfuncs.GetValueByVRate(tdxSizeSetV2.getInstance().getGgBottomBar2_Edge("Space")) / 2);
        mToolBtn.SetTextSpace(appfuncs.GetValueByVRate(tdxSizeSetV2.getInstance().getGgBottomBar2_Edge("Space"))/2);
        mFontSize = tdxSizeSetV2.getInstance().getGgBottomBar2_FontInfo("Font").m_fSize;
        mToolBtn.SetColor(tdxColorSetV2.getInstance().GetGGBOTTOMBARColor("BtnTxtColor"));
    }
    protected  String SendToolBarListener(String szMsg,String szParam)
    {
        String szRet = "";
        if(mToolBarCallBackListener != null)
        {
            szRet = mToolBarCallBackListener.onToolBarCallBack(this, szMsg, szParam);
        }
        else
        {
            szRet = RESULT_NOSETLISTENER;
        }
        return szRet;
    }
    public void SetToolBacCallBackListener(tdxToolBarCallBackListener listener)
    {
        mToolBarCallBackListener = listener;
    }

    @Override
    public void InitFrameTool(tdxItemInfo item)
    {
        // A null item leaves the button unset and mItemInfo null.
        if(item == null)
        {
            return;
        }
        mItemInfo = item;
        mToolBtn.SetTextParam(appfuncs.ConvertJT2FT(mItemInfo.mstrTitle),mFontSize);
        // HBBottomMode 1 hands the whole item to SetQSParam; otherwise the image name and that
        // name with "_p" appended are passed.
        if(TextUtils.equals(mItemInfo.getRunParamValue("HBBottomMode"),"1") && mToolBtn.GetImageTxtView() != null)
        {
            mToolBtn.SetQSParam("HBMode", mItemInfo);
        }
        else
        {
            mToolBtn.SetImageParam(mItemInfo.mstrImage, mItemInfo.mstrImage + "_p");
        }
        // UseZdyBtnBkg 1 takes the background and text colors from the item's color domain,
        // overriding the color set in the constructor.
        if(TextUtils.equals(mItemInfo.getRunParamValue("UseZdyBtnBkg"),"1") && mToolBtn.GetImageTxtView() != null)
        {
            int backColor = tdxColorSetV2.getInstance().GetTdxColorSet(mItemInfo.mColorDomain,"BackColor");
            mToolBtn.GetImageTxtView().setBackground(new ColorDrawable(backColor));
            mToolBtn.SetColor(tdxColorSetV2.getInstance().GetTdxColorSet(mItemInfo.mColorDomain,"BtnTextColor"));
        }
        mToolBtn.GetImageTxtView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnBtnClicked();
            }
        });
    }
    /**
     * Default tap handling does nothing.
     */
    protected void OnBtnClicked(){}
    @Override
    public void ResetToolBtn(){}
    @Override
    public View GetBtnView(){
        return mToolBtn.GetImageTxtView();
    }
    public static interface tdxToolBarCallBackListener
    {
        String onToolBarCallBack(tdxZdyFrameToolBase mFrameTool, String szMsg, String szParam);
    }
    private long lastClickTime; // 用于记录上次点击的时间
    private static final int MIN_CLICK_DELAY_TIME = 1000; // 连续点击之间的最小延迟时间（毫秒）
    /**
     * Returns true for a second click under 1000 ms after a recorded one, then clears the record
     * so a third quick click counts as new. Clicks at 10000, 10500 and 10800 ms give false, true,
     * false.
     */
    boolean isFastClick() {
        boolean flag = true;
        long currentTime = System.currentTimeMillis();
        // 如果距离上次点击事件的时间小于最小延迟，则判定为连续点击
        long ltime = currentTime - lastClickTime;
        if (lastClickTime > 0 && ltime < MIN_CLICK_DELAY_TIME) {
            flag = true;
            lastClickTime = 0;
        } else {
            flag = false;
            lastClickTime = currentTime;
        }
        return flag;
    }
}
