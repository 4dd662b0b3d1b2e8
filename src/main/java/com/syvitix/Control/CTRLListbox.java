/*
 * Wraps a native list box. The constructor sets the list box type and native class. Each setter
 * puts one int, as a decimal string, into a new tdxParam and sends it to OnCtrlNotify under one of
 * the private JAMSG codes. These codes are the small numbers 1 to 7, one for each setter, unlike
 * the large codes used by the button and title wrappers. Styles and extended styles are changed
 * through separate add and delete messages rather than through one setter.
 */
package com.syvitix.Control;

import android.content.Context;

import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;

public class CTRLListbox extends baseContrlView
{
    /**
     * Each of these two values has exactly one bit set, and the bits differ, so both can be OR-ed
     * into one int without clashing.
     */
    public static final int ULS_SINGLE_LEFT = 0x040000;
    public static final int ULS_SINGLE_RIGHT = 0x200000;

    private static final int JAMSG_SETBACKCOLOR = 1;
    private static final int JAMSG_ADDSTYLE = 2;
    private static final int JAMSG_DELSTYLE = 3;
    private static final int JAMSG_SETTXTALIGN = 4;
    private static final int JAMSG_ADDEXSTYLE = 5;
    private static final int JAMSG_DELEXSTYLE = 6;

    private static final int JAMSG_SETPENCOLOR = 7;

    public CTRLListbox (Context context)
    {
        super(context);
        mType = baseContrlView.CTRLDef.CTRL_TYPE_LISTBOX;
        mszNativeCtrlClass = "CVxListBox";
    }


    /**
     * @param BackBrush int 背景色(see Type_Color)
     */
    public void SetBackBrush(int BackBrush)
    {
        tdxParam param = new tdxParam();
        param.setTdxParam(0,0,String.valueOf(BackBrush));
        OnCtrlNotify(JAMSG_SETBACKCOLOR,param);
    }

    /**
     * @param PenColor int 设置画笔的颜色.
     */
    public void SetPenColor(int PenColor)
    {
        tdxParam param = new tdxParam();
        param.setTdxParam(0,0,String.valueOf(PenColor));
        OnCtrlNotify(JAMSG_SETPENCOLOR,param);
    }

    /**
     * @param flag 向控件添加一个风格
     */
    public void AddStyle(int flag)
    {
        // The flag is sent as decimal text. A combined value such as ULS_SINGLE_LEFT |
        // ULS_SINGLE_RIGHT, which is 262144 + 2097152, travels as "2359296".
        tdxParam param = new tdxParam();
        param.setTdxParam(0,0,String.valueOf(flag));
        OnCtrlNotify(JAMSG_ADDSTYLE,param);
    }

    /**
     * @param flag 从控件删除一个风格
     */
    public void DelStyle(int flag)
    {
        tdxParam param = new tdxParam();
        param.setTdxParam(0,0,String.valueOf(flag));
        OnCtrlNotify(JAMSG_DELSTYLE,param);
    }

    /**
     * @param flag 向控件添加一个扩展风格
     */
    public void AddExStyle(int flag)
    {
        tdxParam param = new tdxParam();
        param.setTdxParam(0,0,String.valueOf(flag));
        OnCtrlNotify(JAMSG_ADDEXSTYLE,param);
    }

    /**
     * @param flag 从控件删除一个扩展风格
     */
    public void DelExStyle(int flag)
    {
        tdxParam param = new tdxParam();
        param.setTdxParam(0,0,String.valueOf(flag));
        OnCtrlNotify(JAMSG_DELEXSTYLE,param);
    }

    /**
     * @param align int 显示文本的对齐方式,
     * <p>
     * 0   -- 左对齐
     * 1   -- 水平居中
     * 2   -- 右对齐
     *
     * </p>
     */
    public void SetTextAlign(int align)
    {
        // Any int is converted and sent unchanged, including values outside the three documented
        // ones, because nothing here checks the range.
        tdxParam param = new tdxParam();
        param.setTdxParam(0,0,String.valueOf(align));
        OnCtrlNotify(JAMSG_SETTXTALIGN,param);
    }

}
