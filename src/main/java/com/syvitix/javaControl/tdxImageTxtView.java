/*
 * Builds a bottom-bar item: a vertical LinearLayout with a centred row holding a non-clickable
 * tdxImageButton icon above a centred row holding a TextView label. It is not a View itself;
 * callers place the layout returned by GetImageTxtView or getLayout. Icon size and spacing come
 * from the bottom-bar size settings, and the label width splits the screen width across the
 * frame's bottom buttons. The two LayoutParams objects stay attached to the icon and the label, so
 * the size and spacing setters change them in place without requesting a relayout.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;

public class tdxImageTxtView {

    private tdxImageButton mImageButton = null;
    private TextView mTextView = null;
    /**
     * Icon width, height and vertical margins.
     */
    protected LinearLayout.LayoutParams LP_IBTN = null; // IBTN 与 EDIT
    /**
     * Label size and margins; the HBMode and empty-image paths overwrite its height and width.
     */
    protected LinearLayout.LayoutParams LA_IBTN = null; // IBTN 与 EDIT
    protected LinearLayout layout = null;
    /**
     * The font size last given to SetTextParam, which SetImageParam reuses when it enlarges the
     * label.
     */
    private  float mLab_Size = 0;

    public tdxImageTxtView(Context context)
    {
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        float iconX = tdxSizeSetV2.getInstance().GetBottomBar2Edge("IconX");
        float iconY = tdxSizeSetV2.getInstance().GetBottomBar2Edge("IconY");
        float mSpace = tdxSizeSetV2.getInstance().GetBottomBar2Edge("Space");//间距
        float mTop = tdxSizeSetV2.getInstance().GetBottomBar2Edge("SpaceTop");//顶部空距
        // The icon's width and height scale by the horizontal rate, while its margins set below
        // use the vertical rate.
        LP_IBTN = new LinearLayout.LayoutParams((int)(iconX* tdxAppFuncs.getInstance().GetHRate()),
                (int)(iconY* tdxAppFuncs.getInstance().GetHRate())); // 控制图标的大小
        int nBtnNum = tdxFrameCfgV3.getInstance().GetFrameBtnNum();   //底部按钮数目
        // The width is the app width split among the bottom buttons by integer division, e.g. 1080
        // / 5 = 216 px, so the button count must not be zero; the height is a third of the bottom
        // bar, e.g. 150 * 1 / 3 = 50.
        LA_IBTN = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth() /nBtnNum,
                tdxAppFuncs.getInstance().GetBottomBarHeight()*1/3);


        LA_IBTN.topMargin = (int) (0* tdxAppFuncs.getInstance().GetVRate());
        LP_IBTN.topMargin = (int)(mTop*tdxAppFuncs.getInstance().GetVRate());
        LP_IBTN.bottomMargin = (int)(mSpace*tdxAppFuncs.getInstance().GetVRate());

        LinearLayout linearImg = new LinearLayout(context);
        linearImg.setOrientation(LinearLayout.HORIZONTAL);
        linearImg.setGravity(Gravity.CENTER);

        LinearLayout linearTxt = new LinearLayout(context);
        linearTxt.setOrientation(LinearLayout.HORIZONTAL);
        linearTxt.setGravity(Gravity.CENTER);

        mImageButton = new tdxImageButton(context);
        mImageButton.setLayoutParams(LP_IBTN);
        mImageButton.setClickable(false);
        // Clears the 15-unit default padding that the button sets in its constructor, so the icon
        // fills LP_IBTN.
        mImageButton.setPadding(0,0,0,0);

        linearImg.addView(mImageButton);

        mTextView = new TextView(context);
        mTextView.setLayoutParams(LA_IBTN);
        linearTxt.addView(mTextView);

        layout.addView(linearImg);
        layout.addView(linearTxt);
    }

    public void setId(int id)
    {
        layout.setId(id);
    }
    public int getId()
    {
        return layout.getId();
    }

    public View GetImageTxtView()
    {
        return  layout;
    }

    public void  SetTextParam(String szText,float font_size)
    {
        mLab_Size = font_size;
        mTextView.setText(szText);
        mTextView.setGravity(Gravity.CENTER);
        if(mImageButton != null){
            // When the icon is hidden the label size is raised by half before GetFontSize1080_JZ
            // converts it, e.g. 12 becomes 18.
            if(mImageButton.getVisibility() == View.GONE){
                mTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_JZ((float)(font_size*1.5)));//如果没有ImageButton则字体变大
            }else{
                mTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_JZ(font_size));
            }
        }else{
            mTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_JZ(font_size));
        }
        mTextView.setLayoutParams(LA_IBTN);
    }

    public void  SetQSParam(String id,tdxItemInfo item)
    {
        // Only the HBMode id changes anything: the icon is hidden, and the label fills its parent
        // with 10-unit vertical and 5-unit horizontal margins, white text and the item's image as
        // its background.
        if(TextUtils.equals(id,"HBMode")){//横版需要特殊处理
            mImageButton.setVisibility(View.GONE);

            LA_IBTN.height = LinearLayout.LayoutParams.MATCH_PARENT;
            LA_IBTN.width = LinearLayout.LayoutParams.MATCH_PARENT;
            LA_IBTN.topMargin = LA_IBTN.bottomMargin = tdxAppFuncs.getInstance().GetValueByVRate(10);
            LA_IBTN.leftMargin = LA_IBTN.rightMargin = tdxAppFuncs.getInstance().GetValueByVRate(5);
            mTextView.setLayoutParams(LA_IBTN);

            mTextView.setTextColor(Color.WHITE);
            mTextView.setBackground(tdxAppFuncs.getInstance().GetResDrawable(item.mstrImage));
        }
    }

    public void SetImageParam(String NormalResName, String PressedResName)
    {
        // If either name is null or empty, the icon is hidden, the label takes the full bottom-bar
        // height and its font is enlarged from mLab_Size; SetTextParam must run first, or the size
        // is 0 * 1.5 = 0.
        if(TextUtils.isEmpty(NormalResName)|| TextUtils.isEmpty(PressedResName)){
            mImageButton.setVisibility(View.GONE);

            LA_IBTN.height = tdxAppFuncs.getInstance().GetBottomBarHeight();
            mTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_JZ((float)(mLab_Size*1.5)));//如果没有ImageButton则字体变大
        }else{
            mImageButton.SetResName(NormalResName, PressedResName);
            mImageButton.setLayoutParams(LP_IBTN);
            // SetResName sets only the image, so the button's own background is forced to alpha 0
            // again here.
            mImageButton.getBackground().setAlpha(0);
        }
    }

    public void SetColor(int color)
    {
        mTextView.setTextColor(color);
    }

    public void SetNormalResName(String NormalName)
    {
        mImageButton.SetNormalResName(NormalName);
    }

    /**
     * These setters change the params that the views already hold; a call to setLayoutParams or a
     * later layout pass is what makes a change show.
     */
    public void SetImageHeight(int H)
    {
        if(LP_IBTN != null)
            LP_IBTN.height = H;
    }

    public void SetImageWidth(int W)
    {
        if(LP_IBTN != null)
            LP_IBTN.width = W;
    }

    public void SetImageSpace(int V_Space)
    {
        if(LP_IBTN != null)
        {
            LP_IBTN.topMargin = V_Space;
            LP_IBTN.bottomMargin = V_Space;
        }
    }

    public void SetTextHeight(int H)
    {
        if(LA_IBTN != null)
            LA_IBTN.height = H;
    }

    public void SetTextSpace(int V_Space)
    {
        if(LA_IBTN != null)
        {
            LA_IBTN.topMargin = V_Space;
            LA_IBTN.bottomMargin = V_Space;
        }
    }

    public void SetText(String text)
    {
        if(mTextView != null)
        {
            mTextView.setText(text);
        }
    }

    /**
     * The size goes straight to TextView in scaled pixels, without the GetFontSize1080_JZ
     * conversion that SetTextParam applies.
     */
    public void setTextSize(float size)
    {
        if(mTextView != null) {
            mTextView.setTextSize(size);
        }
    }

    public View getLayout() {
        return layout;
    }
}
