/*
 * Shows a warning page before leaving the app for a link read from a scanned code. It lays out a
 * caption, the link in a framed box, a button that goes back, and a button that continues. The
 * link comes in through setBundleData under "ZXING_URL". Its text is copied into the box when
 * InitView runs, so the bundle must arrive first for the box to show it. The continue button reads
 * mUrl at tap time and passes it to openBrowser, which hands it to the system with an ACTION_VIEW
 * intent.
 */
package com.syvitix.View;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.tdxStaticFuns;

//====================================================================
// 文件说明:扫码链接访问提示窗口
//====================================================================
public class UIZxingWarnIng extends UIViewBase
{
    //=====================================================================
    // 保存通知句柄
    //=====================================================================
    private Handler     mHandler    = null;
    //=====================================================================
    // 提示界面
    //=====================================================================
    private LinearLayout mLayout  = null;
    /**
     * mUrl is "" until setBundleData runs. It becomes null if the bundle has no "ZXING_URL" key,
     * and openBrowser then answers with a toast.
     */
    private String mUrl           = "";

    //=====================================================================
    // 构造函数
    //=====================================================================
    public UIZxingWarnIng(Context context)
    {
        super(context);
    }
    //=====================================================================
    // 函数说明:视图创建时自动调用可以在此方法内创建子View
    //=====================================================================
    @Override
    public View InitView(Handler hander, Context context)
    {
        super.InitView(hander,context);
        mHandler = hander;

        // The layout is created and set to vertical only on the first InitView; later calls reuse
        // it.
        if(mLayout == null)
        {
            mLayout = new LinearLayout(context);
            mLayout.setOrientation(LinearLayout.VERTICAL);
        }
        //=====================================================================
        // SetShowView设置当前页面显示的view.
        //=====================================================================
        SetShowView(mLayout);

        // All four rows are full width and one top bar tall. They differ only in margins, text
        // size and colours.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetTopBarHeight());
        // The spacing unit is 20 times the vertical ratio, truncated. For example, a ratio of 1.5
        // gives 30 px margins on every side of the last three rows.
        int iRate = (int)(20.0f* tdxAppFuncs.getInstance().GetVRate());
        //================================================================================
        // 提示
        //================================================================================
        param.topMargin = (int)(20.0f* tdxAppFuncs.getInstance().GetVRate());
        tdxTextView textView = new tdxTextView(context,0);
        // Text sizes relative to the normal size are 1.1 for the caption, 0.7 for the link and 1.0
        // for the two buttons.
        textView.setTextSize((float)(tdxAppFuncs.getInstance().GetNormalSize() * 1.1));
        // Each displayed string passes through ConvertJT2FT before it is shown, and so does the
        // link.
        textView.setText(tdxAppFuncs.getInstance().ConvertJT2FT("您正在访问非"));
        textView.setGravity(Gravity.CENTER_HORIZONTAL  | Gravity.CENTER_VERTICAL);
        textView.setTextColor(Color.BLACK);
        mLayout.addView(textView, param);

        //================================================================================
        // 显示网址
        //================================================================================
        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetTopBarHeight());
        param1.setMargins(iRate, iRate, iRate, iRate);
        // The one textView variable is reassigned for each row. Each view is added to the layout
        // before the reassignment, so every row keeps its own view.
        textView = new tdxTextView(context,0);
        textView.setTextSize((float)(tdxAppFuncs.getInstance().GetNormalSize()*0.7));
        textView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(mUrl));
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        textView.setTextColor(Color.BLACK);
        textView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("btn_dialog_full"));
        mLayout.addView(textView,param1);

        //================================================================================
        // button
        //返回
        //================================================================================
        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetTopBarHeight());
        param2.setMargins(iRate, iRate, iRate, iRate);
        textView = new tdxTextView(context,0);
        textView.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
        textView.setText(tdxAppFuncs.getInstance().ConvertJT2FT("返回"));
        textView.setGravity(Gravity.CENTER_HORIZONTAL  | Gravity.CENTER_VERTICAL);
        textView.setTextColor(Color.WHITE);
        textView.SetCommboxFlag(true);
        textView.setBackgroundColor(Color.rgb(153,204,255));
        textView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Going back only calls DoBack; nothing is opened.
                tdxStaticFuns.DoBack();
            }

        });
        mLayout.addView(textView, param2);

        //================================================================================
        // button
        //继续访问
        //================================================================================
        LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetTopBarHeight());
        param3.setMargins(iRate, iRate, iRate, iRate);
        textView = new tdxTextView(context,0);
        textView.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
        textView.setText(tdxAppFuncs.getInstance().ConvertJT2FT("继续访问"));
        textView.setGravity(Gravity.CENTER_HORIZONTAL  | Gravity.CENTER_VERTICAL);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(Color.RED);
        textView.SetCommboxFlag(true);
        textView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // mUrl is read when the button is tapped, not when it was built. A value set after
                // InitView is therefore opened even though the box shows the old text.
                openBrowser(mUrl);
            }
        });
        mLayout.addView(textView, param3);
        mLayout.setBackgroundColor(Color.rgb(248,248,248));
        return mLayout;
    }
    //=====================================================================
    // 打开浏览器
    //=====================================================================
    private void openBrowser(String strUrl)
    {
        if(strUrl != null && strUrl.contains("http"))
        {
            Uri uri = Uri.parse(strUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // startActivity throws when no installed app can handle the URI. Any such exception is
            // turned into the not-supported toast instead of crashing.
            try
            {
                tdxAppFuncs.getInstance().getMainActivity().startActivity(intent);
            }
            catch (Exception e)
            {
                tdxAppFuncs.getInstance().ToastTs("暂不支持打开此链接.");
            }
        }
        else
        {
            tdxAppFuncs.getInstance().ToastTs("内容无法识别,暂不支持");
        }
    }
    //====================================================================
    // 获取扩展参数
    //====================================================================
    @Override
    public void setBundleData(Bundle mb)
    {
        super.setBundleData(mb);
        if (mb != null)
        {
            // Bundle.getString returns null when the key is absent, which overwrites the default
            // "".
            mUrl = mb.getString("ZXING_URL");
        }
    }
}
