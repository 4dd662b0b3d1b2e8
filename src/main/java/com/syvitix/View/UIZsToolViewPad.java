/*
 * Builds a single horizontal bar for a tablet layout: a logo area of an icon and fixed text,
 * followed by three index controls, with no chart or expandable area. Index data arrives through
 * onNotify as a JSON array string, which SetZsData parses before ProcessZsInfo fills the controls
 * by position. Labels come from a fixed code-and-market lookup, and an extra text field shows the
 * "cjje" value. Tapping a control only shows a toast with its code and name.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV3.V3ZsTextCtrlPad;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UIZsToolViewPad extends UIViewBase {
    public final static int JAMSG_SETZSINFO = 1;  //设置指数信息

    protected LinearLayout mLayout = null;
    // //////// 指数相关 ////////
    private V3ZsTextCtrlPad mZsCtrl1;
    private V3ZsTextCtrlPad mZsCtrl2;
    private V3ZsTextCtrlPad mZsCtrl3;
    /**
     * Entry i of an incoming JSON array is drawn into element i, and i also becomes the control's
     * id.
     */
    private ArrayList<V3ZsTextCtrlPad> mZsCtrlList;

    public UIZsToolViewPad(Handler h, Context context) {
        super(context);
        mHandler = h;
        mContext = context;
        mNativeClass = "UMobileZsCtrlV2";
        mLayout = new LinearLayout(context);
        //指数控件
        mZsCtrl1 = new V3ZsTextCtrlPad(context);
        mZsCtrl2 = new V3ZsTextCtrlPad(context);
        mZsCtrl3 = new V3ZsTextCtrlPad(context);
        mZsCtrlList = new ArrayList<V3ZsTextCtrlPad>(0);
        mZsCtrlList.add(mZsCtrl1);
        mZsCtrlList.add(mZsCtrl2);
        mZsCtrlList.add(mZsCtrl3);
        // InitView builds the complete bar; nothing else is added to mLayout afterwards.
        InitView(mHandler, mContext);
    }

    public void SetID(int nID) {
        if (mLayout != null)
            mLayout.setId(nID);
    }

    // //////////////////////////////// //////////////////////////////// //
    //                  创建视图                  						//
    // //////////////////////////////// //////////////////////////////// //
    @Override
    public View GetShowView() {
        return mLayout;
    }

    /**
     * The bar is given MATCH_PARENT height, so it fills the whole layout instead of using a fixed
     * bar height.
     */
    @Override
    public View InitView(Handler h, Context context) {
        super.InitView(h, context);
        mLayout.removeAllViews();
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setBackgroundColor(
                tdxColorSetV2.getInstance().GetGgPopUIColor("ZsBarBackColor"));
        LinearLayout.LayoutParams LP_ZsBar = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mLayout.addView(InitZsBarView(), LP_ZsBar);
        return mLayout;
    }

    public View InitZsBarView() {
        LinearLayout barLayout = new LinearLayout(mContext);
        barLayout.removeAllViews();
        barLayout.setOrientation(LinearLayout.HORIZONTAL);
        barLayout.setBackgroundColor(
                tdxColorSetV2.getInstance().GetGgPopUIColor("ZsBarBackColor"));

        // Width reserved for the logo area, scaled from 140 through GetValueByVRate.
        int btnWidth = tdxAppFuncs.getInstance().GetValueByVRate(140); //（logo区域宽度）
        int  splitWidth = tdxAppFuncs.getInstance().GetValueByVRate(0); //（指数间分隔条宽度)
        // The three controls share what is left after the logo area and split margins, e.g. 1080
        // px with a 180 px logo area and 0 split gives (1080 - 180 - 0 - 0) / 3 = 300.
        int zsCtrlWidth = (tdxAppFuncs.getInstance().GetWidth() - btnWidth
                - (splitWidth * 3) - 0) / 3;
        LinearLayout.LayoutParams LP_Ctrl = new LinearLayout.LayoutParams(zsCtrlWidth,
                LinearLayout.LayoutParams.MATCH_PARENT);
        LP_Ctrl.setMargins(splitWidth,0,0,0);
        LinearLayout.LayoutParams LP_ZsLogoTxt = new LinearLayout.LayoutParams(
                tdxAppFuncs.getInstance().GetValueByVRate(18),
                tdxAppFuncs.getInstance().GetValueByVRate(18));
        // The logo text gets the logo width minus the scaled 22 and a scaled height of 22, while
        // the icon is added with the square scaled-18 parameters.
        LinearLayout.LayoutParams LP_ZsLogoImg = new LinearLayout.LayoutParams(
                btnWidth - tdxAppFuncs.getInstance().GetValueByVRate(22),
                tdxAppFuncs.getInstance().GetValueByVRate(22));
        LinearLayout.LayoutParams LP_ZsLogoArea = new LinearLayout.LayoutParams(
                btnWidth,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // logo区域
        tdxTextView logoImg = new tdxTextView(mContext, 1);
        logoImg.SetCommboxFlag(true);
        logoImg.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("icon"));
        tdxTextView logoTxt = new tdxTextView(mContext, 1);
        logoTxt.SetCommboxFlag(true);
        float fontSize = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(29);
        logoTxt.setTextSize(fontSize);
        logoTxt.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        logoTxt.setBackgroundColor(tdxColorSetV2.getInstance().GetGgPopUIColor("ZsBarBackColor"));
        logoTxt.setTextColor(Color.RED);
        logoTxt.setText("示例行情");
        LinearLayout logoArea = new LinearLayout(mContext);
        logoArea.setOrientation(LinearLayout.HORIZONTAL);
        logoArea.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // 添加logo信息
        logoArea.addView(logoImg, LP_ZsLogoTxt);
        logoArea.addView(logoTxt, LP_ZsLogoImg);


        //修改默认属性
        mZsCtrl1.SetBackgroundColor(Color.TRANSPARENT);
        mZsCtrl2.SetBackgroundColor(Color.TRANSPARENT);
        mZsCtrl3.SetBackgroundColor(Color.TRANSPARENT);
        mZsCtrl1.SetLabelTextColor(tdxColorSetV2.getInstance().GetGgPopUIColor("ZsBarTxtColor"));
        mZsCtrl2.SetLabelTextColor(tdxColorSetV2.getInstance().GetGgPopUIColor("ZsBarTxtColor"));
        mZsCtrl3.SetLabelTextColor(tdxColorSetV2.getInstance().GetGgPopUIColor("ZsBarTxtColor"));
        mZsCtrl1.SetExTextColor(tdxColorSetV2.getInstance().GetGgPopUIColor("ZsBarTxtColor"));
        mZsCtrl2.SetExTextColor(tdxColorSetV2.getInstance().GetGgPopUIColor("ZsBarTxtColor"));
        mZsCtrl3.SetExTextColor(tdxColorSetV2.getInstance().GetGgPopUIColor("ZsBarTxtColor"));
        //添加控件
        barLayout.addView(logoArea, LP_ZsLogoArea);
        barLayout.addView(mZsCtrl1.GetShowView(), LP_Ctrl);
        barLayout.addView(mZsCtrl2.GetShowView(), LP_Ctrl);
        barLayout.addView(mZsCtrl3.GetShowView(), LP_Ctrl);
        return barLayout;
    }
    //////////  通知来了  //////////////
    @Override
    public int onNotify(int id, tdxParam param, long result) {
        switch (id) {
            case JAMSG_SETZSINFO:
                if (param != null) {
                    SetZsData(param);
                }
                break;
        }
        return super.onNotify(id, param, result);
    }

    /**
     * @brief  获取指数简称
     * @param  szCode   代码
     *         nSetcode 市场
     * @return 指数简称
     */
    public String GetJcByCode(String szCode, int nSetcode) {
        if (szCode == null)
            return "";
        if (szCode.contentEquals("999999") && nSetcode == 1)
            return "上证";
        else if (szCode.contentEquals("399001") && nSetcode == 0)
            return "深证";
        else if (szCode.contentEquals("399006") && nSetcode == 0)
            return "创业";
        return "";
    }

    /**
     * A null parameter or missing string returns early, and JSON parse errors are swallowed,
     * leaving the controls unchanged.
     */
    private void SetZsData(tdxParam param) {
        if (param == null)
            return;
        String jsonZsStr = param.getParamByNo(1);
        if (jsonZsStr == null)
            return;
        try {
            JSONArray jsaZsData = new JSONArray(jsonZsStr);
            ProcessZsInfo(jsaZsData);
        }catch (Exception ignored) {};
    }

    //////////  指数处理相关  //////////////
    public void ProcessZsInfo(JSONArray jsaRefreshZsInfo) {
        if (jsaRefreshZsInfo == null || jsaRefreshZsInfo.length() == 0)
            return;
        for (int i = 0; i < jsaRefreshZsInfo.length(); i++) {
            JSONObject jsoZsInfo = jsaRefreshZsInfo.optJSONObject(i);
            V3ZsTextCtrlPad zsCtrl = mZsCtrlList.get(i);
            if (zsCtrl == null)
                continue;
            int nSetCode    = jsoZsInfo.optInt("setcode", 0);  //0:深圳  1:上海
            String szCode   = jsoZsInfo.optString("code", "");
            String szZqmc   = jsoZsInfo.optString("name", "");

            double dbNew = jsoZsInfo.optDouble("now", 0);      //现价
            double dbClose = jsoZsInfo.optDouble("close", 0);  //昨收

            // 指数简称
            zsCtrl.SetLabelText(GetJcByCode(szCode, nSetCode));
            zsCtrl.SetLeftText(jsoZsInfo.optString("now",""));
            zsCtrl.SetRightText(jsoZsInfo.optString("zdf",""));
            // The "cjje" string is shown as given in the extra text slot.
            zsCtrl.SetExText(jsoZsInfo.optString("cjje",""));
            //设置涨跌颜色
            zsCtrl.SetLeftTextColor(GetColor(dbNew,dbClose));
            zsCtrl.SetRightTextColor(GetColor(dbNew,dbClose));
            //设置id
            zsCtrl.SetID(i);
            //传数据供点击使用
            zsCtrl.SetJsObjZsInfo(jsoZsInfo);
            //更新点击事件
            zsCtrl.SetOnZsClickListener(new V3ZsTextCtrlPad.OnZsClickListener() {
                @Override
                public void OnZsClick(int id, JSONObject jsoZsInfo) {
                    ProcessZsClick(id,jsoZsInfo);
                }
            });
        }
    }

    // 点击指数条处理
    private void ProcessZsClick(int id,JSONObject jsoZsInfo) {
        if (id >= 0 && jsoZsInfo != null) {
            int nSetcode    = jsoZsInfo.optInt("setcode",0);
            String szCode   = jsoZsInfo.optString("code","");
            String szZqmc   = jsoZsInfo.optString("name","");

            tdxAppFuncs.getInstance().ToastTs("联动点击:" + szCode  + szZqmc);
        }
    }

    // 返回跌、涨、平三种几种颜色
    public int GetColor(double dbNew, double dbClose) {

        if (dbNew < 0.0001)
            return tdxColorSetV2.getInstance().GetDefaultColor("Level");
        if (dbClose < dbNew)
            return tdxColorSetV2.getInstance().GetDefaultColor("Up");
        else if (dbNew < dbClose)
            return tdxColorSetV2.getInstance().GetDefaultColor("Down");
        return  tdxColorSetV2.getInstance().GetDefaultColor("Level");
    }
}
