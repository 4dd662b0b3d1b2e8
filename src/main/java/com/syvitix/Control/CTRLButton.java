/*
 * Wraps a native button control. The constructor tags the view with the button type and the native
 * class name. Each setter packs its value into a new tdxParam and passes it to OnCtrlNotify with a
 * message code that only that setter uses. Font size and color travel as decimal strings.
 */
package com.syvitix.Control;

import android.content.Context;

import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;

public class CTRLButton extends baseContrlView
{

    public CTRLButton(Context context)
    {
        super(context);
        mType = baseContrlView.CTRLDef.CTRL_TYPE_BUTTON;
        mszNativeCtrlClass = "CVxButton";
    }


    /**
     * @param FontSize 更改控件的字体大小
     */
    public void SetFont(int FontSize)
    {
        tdxParam param = new tdxParam();
        param.setTdxParam(0,0,String.valueOf(FontSize));
        OnCtrlNotify(268435457,param);
    }


    /**
     * @param strText 更改控件文字
     */
    public void setText(String strText)
    {
        tdxParam param = new tdxParam();
        param.setTdxParam(0,3,strText);
        OnCtrlNotify(268435458,param);
    }

    /**
     * @param strNormalResName 按钮正常显示时的图片
     * @param strDownResName   按钮按下时的图片
     */
    public void SetResName(String strNormalResName,String strDownResName)
    {
        tdxParam param = new tdxParam();
        // Both image names go into one message, the normal image under first argument 0 and the
        // pressed image under 1, so one OnCtrlNotify call sets the two together.
        param.setTdxParam(0,3,strNormalResName);
        param.setTdxParam(1,3,strDownResName);
        OnCtrlNotify(268435461,param);
    }


    /**
     * @param nColor 更改控件字体颜色
     */
    public void SetTextColor(int nColor)
    {
        tdxParam param = new tdxParam();
        // Concatenating with an empty string gives the same decimal text as String.valueOf; for
        // example, -16777216 is sent as "-16777216".
        param.setTdxParam(0,0,""+nColor);
        OnCtrlNotify(268435462,param);
    }

}
