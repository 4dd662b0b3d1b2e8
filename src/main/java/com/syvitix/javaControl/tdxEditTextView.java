/*
 * A single-line EditText styled through the shared tdxAppFuncs helper for text size, padding and
 * drawables, with a read-only mode and a password mode. The constructor applies the look and
 * installs a focus listener that hides the app's own key board whenever the field gains focus.
 * SetReadOnly swaps text colour, cursor, focusability and background together, so the two states
 * always differ in all of them at once. Input type is fixed by overriding setInputType to do
 * nothing, so password masking is done with a transformation method instead.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;

public class tdxEditTextView  extends EditText
{
    public final static int TDXEDIT_NOLIMIT = 0; //谁都能输
    public final static int TDXEDIT_DIGITAL = 1; //数字
    public final static int TDXEDIT_LETTER = 2;  //字母
    public final static int TDXEDIT_PRICE = 3; //数字 加点
    public final static int TDXEDIT_ZMSZ = 4; //字母数字

    private int mInputType = TDXEDIT_NOLIMIT;
    private int mInputLen=-1;
    private boolean mbReadOnly = false; //是否只读控件
    private UIViewBase mOwnerView = null;

    private Handler mHandler= null;
    private Context mContext=null;
    private EditText mSelf=null;

    private boolean mOpenImmFirstFocus = false;
    private boolean mbTypeNull = true;


    public tdxEditTextView(Context context, UIViewBase ownerView, Handler handler)
    {
        super(context);

        mOwnerView=ownerView;
        mHandler=handler;
        mContext=context;

        // This goes through the setTextSize override below, so the helper's size is treated as
        // pixels and converted before use.
        this.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
        this.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_df_input"));
        this.setPadding(tdxAppFuncs.getInstance().GetMarginLeft(), 0, tdxAppFuncs.getInstance().GetMarginLeft(), 0);

        mSelf=this;
        this.setTextColor(Color.BLACK);
        this.setHintTextColor(Color.GRAY);

        this.setSingleLine(true);
        // Both branches set the same input background; only the focus-gained branch also hides the
        // tdx key board, since showing it is handled elsewhere.
        this.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //获取到焦点时导致键盘的隐藏和显示问题
                if (hasFocus)
                {
                    //弹出键盘不用在这处理
                    tdxEditTextView.this.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_df_input"));
                    tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();

                } else
                {
                    tdxEditTextView.this.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_df_input"));
                }
            }
        });
    }
    //不卸载事件 只修改背景
    public void SetDrawBackGround(String DrawName)
    {
        // Only the name "YZM" changes anything; any other name leaves the background as it is, and
        // a null name throws NullPointerException from equals.
        if(DrawName.equals("YZM"))
        {
            this.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_df_yzm"));
        }

    }
    public void SetReadOnly(boolean ReadOnly)
    {
        // Returning early makes repeated calls with the same value no-ops, so the colours and
        // background are not reapplied.
        if(mbReadOnly==ReadOnly) return;

        mbReadOnly=ReadOnly;
        if(mbReadOnly)
        {
            this.setTextColor(Color.GRAY);
            this.setCursorVisible(false);
            // Turning off both focusable flags keeps the field from taking focus by touch or key
            // navigation, so it cannot be edited while read-only.
            this.setFocusable(false);
            this.setFocusableInTouchMode(false);
            this.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_df_input_gray"));
        }
        else
        {
            this.setTextColor(Color.BLACK);
            this.setCursorVisible(true);
            this.setFocusable(true);
            this.setFocusableInTouchMode(true);
            this.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_df_input"));
        }
    }

    public void SetOpenImmFirstFocus()
    {
        mOpenImmFirstFocus=true;
    }

    @Override
    public void setTextSize(float size)
    {
        // Divides by scaledDensity because super.setTextSize(float) takes sp; e.g. 32 with
        // scaledDensity 2.0 becomes 16 sp, which renders as 32 pixels.
        float Size=size/getResources().getDisplayMetrics().scaledDensity;
        super.setTextSize(Size);
    }
    //输入类型不开放设置，调用被忽略
    @Override
    public void setInputType(int type)
    {
    }
    public void SetTypePassword()
    {
        // Masks the shown characters without touching input type; postInvalidate schedules the
        // redraw and may be called off the UI thread.
        this.setTransformationMethod(PasswordTransformationMethod.getInstance());
        this.postInvalidate();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect)
    {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }
}
