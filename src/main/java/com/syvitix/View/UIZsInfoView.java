/*
 * Builds a vertical panel that shows one index's quote. The top block holds the name, the current
 * value, and a row with change and percentage change. The bottom block holds five label/value
 * rows: high, low, open, previous close and total amount. The constructor creates every child
 * control once and then calls InitView to place them, so the same control objects are always the
 * ones shown. ProcessZsInfo later fills those controls from a JSONObject and colors each price
 * against the previous close through GetColor. GetShowView hands the root layout to the parent.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControlV3.V3LRTextCtrl;

import org.json.JSONObject;

public class UIZsInfoView {
    private LinearLayout mLayout = null;
    private Handler mHandler = null;
    private Context mContext = null;

    /**
     * Read once in the constructor and applied to the root, both blocks and every V3LRTextCtrl, so
     * later color-set changes are not picked up.
     */
    private int mBackColor = 0 ;

    private tdxZdyTextView mTextName = null ;
    private tdxZdyTextView mTextNow = null ;
    private V3LRTextCtrl mV3TextZdf = null ;

    private V3LRTextCtrl mV3TextMax = null ;
    private V3LRTextCtrl mV3TextMin = null ;
    private V3LRTextCtrl mV3TextOpen = null ;
    private V3LRTextCtrl mV3TextClose = null ;
    private V3LRTextCtrl mV3TextCjje = null ;

    /**
     * Each LayoutParams object is shared by several children, so changing mLP_Ctrl resizes every
     * row that uses it.
     */
    private LinearLayout.LayoutParams mLP_Name = null ;
    private LinearLayout.LayoutParams mLP_Ctrl = null ;

    public UIZsInfoView(Handler pHandler, Context pContext){

            mHandler = pHandler ;
            mContext = pContext ;

            mLayout = new LinearLayout(mContext) ;
            mBackColor = tdxColorSetV2.getInstance().GetGgPopUIColor("HisZstBackColor");

            mTextName = new tdxZdyTextView(mContext) ;
            mTextNow = new tdxZdyTextView(mContext) ;
            mV3TextZdf = new V3LRTextCtrl(mContext) ;

            mV3TextMax = new V3LRTextCtrl(mContext) ;
            mV3TextMin = new V3LRTextCtrl(mContext) ;
            mV3TextOpen = new V3LRTextCtrl(mContext) ;
            mV3TextClose = new V3LRTextCtrl(mContext) ;
            mV3TextCjje = new V3LRTextCtrl(mContext) ;

            mLP_Name = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    0) ;
            mLP_Ctrl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    0) ;
            // Within a block the weights are relative. In the top block the name gets 1/6 and the
            // two other rows get 1/9 each, which gives the name about 43% of that block's height.
            mLP_Name.weight = 1.0f/6.0f ;
            mLP_Ctrl.weight = 1.0f/9.0f ;

            // Must run after the controls and params above exist, because InitView reads
            // mLP_Ctrl.weight and adds every control.
            InitView(mHandler,mContext) ;
    }
    public void SetID(int pID){
        if (mLayout!=null){
            mLayout.setId(pID);
        }
    }
    public View GetShowView(){
        return mLayout ;
    }
    /**
     * Clears the root first, then adds the top and bottom blocks as weighted children with height
     * 0, so their heights come only from the weights.
     */
    public View InitView(Handler pHandler, Context pContext){
        mLayout.removeAllViews();

        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setBackgroundColor(mBackColor);

        LinearLayout.LayoutParams tempLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                0);
        // The top block weight is (1/9) × 3.8 ≈ 0.422.
        tempLP.weight = mLP_Ctrl.weight * 3.8f ;
        mLayout.addView(InitTopView() ,tempLP);

        LinearLayout.LayoutParams tempLP2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                0);
        // The bottom block takes the remainder, about 0.578, so the two weights always sum to 1.
        tempLP2.weight = 1.0f-tempLP.weight;
        mLayout.addView(InitBottomView() , tempLP2);

        // consume clicks so they do not reach the views underneath
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        return mLayout ;
    }

    public View InitTopView(){
        LinearLayout tempTopLayout = new LinearLayout(mContext);
        tempTopLayout.setOrientation(LinearLayout.VERTICAL);
        tempTopLayout.setBackgroundColor(mBackColor);

        mTextName.SetPadding(tdxAppFuncs.getInstance().GetValueByVRate(2),0) ;
        mTextName.setText("");
        mTextName.setTextColor(tdxColorSetV2.getInstance().GetGGKColor("Level"));
        mTextName.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(35));
        // mTextNow gets no color here; ProcessZsInfo sets it from the quote.
        mTextName.setTextAlign(0x1100);

        mTextNow.SetPadding(tdxAppFuncs.getInstance().GetValueByVRate(2),0) ;
        mTextNow.setText("");
        mTextNow.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(33));
        mTextNow.setTextAlign(0x1100);

        mV3TextZdf.SetLeftPadding(tdxAppFuncs.getInstance().GetValueByVRate(6),0);
        mV3TextZdf.SetRightPadding(tdxAppFuncs.getInstance().GetValueByVRate(10),0);
        mV3TextZdf.SetBackgroundColor(mBackColor);

        tempTopLayout.addView(mTextName , mLP_Name) ;
        tempTopLayout.addView(mTextNow , mLP_Ctrl) ;
        tempTopLayout.addView(mV3TextZdf.GetShowView() , mLP_Ctrl) ;

        return tempTopLayout ;
    }
    public View InitBottomView(){
        LinearLayout tempBottomLayout = new LinearLayout(mContext) ;
        tempBottomLayout.setOrientation(LinearLayout.VERTICAL);
        tempBottomLayout.setBackgroundColor(mBackColor);

        mV3TextMax.SetLeftPadding(tdxAppFuncs.getInstance().GetValueByVRate(6),0);
        mV3TextMax.SetRightPadding(tdxAppFuncs.getInstance().GetValueByVRate(10) ,0);

        mV3TextMin.SetLeftPadding(tdxAppFuncs.getInstance().GetValueByVRate(6),0);
        mV3TextMin.SetRightPadding(tdxAppFuncs.getInstance().GetValueByVRate(10) ,0);

        mV3TextOpen.SetLeftPadding(tdxAppFuncs.getInstance().GetValueByVRate(6),0);
        mV3TextOpen.SetRightPadding(tdxAppFuncs.getInstance().GetValueByVRate(10) ,0);

        mV3TextClose.SetLeftPadding(tdxAppFuncs.getInstance().GetValueByVRate(6),0);
        mV3TextClose.SetRightPadding(tdxAppFuncs.getInstance().GetValueByVRate(10) ,0);

        mV3TextCjje.SetLeftPadding(tdxAppFuncs.getInstance().GetValueByVRate(6),0);
        mV3TextCjje.SetRightPadding(tdxAppFuncs.getInstance().GetValueByVRate(10) ,0);

        mV3TextMax.SetBackgroundColor(mBackColor);
        mV3TextMin.SetBackgroundColor(mBackColor);
        mV3TextOpen.SetBackgroundColor(mBackColor);
        mV3TextClose.SetBackgroundColor(mBackColor);
        mV3TextCjje.SetBackgroundColor(mBackColor);

        tempBottomLayout.addView(mV3TextMax.GetShowView(), mLP_Ctrl) ;
        tempBottomLayout.addView(mV3TextMin.GetShowView(), mLP_Ctrl) ;
        tempBottomLayout.addView(mV3TextOpen.GetShowView(), mLP_Ctrl) ;
        tempBottomLayout.addView(mV3TextClose.GetShowView(), mLP_Ctrl) ;
        tempBottomLayout.addView(mV3TextCjje.GetShowView(), mLP_Ctrl) ;

        return tempBottomLayout ;
    }

    /**
     * A null argument returns early and leaves the previous values on screen. Missing numeric keys
     * default to 0, and missing string keys default to an empty string.
     */
    public void ProcessZsInfo(JSONObject pData){//处理指数信息数据
        if (pData==null){
            return ;
        }
        double tempNow = pData.optDouble("now",0);
        double tempClose = pData.optDouble("close",0);

        double tempMax = pData.optDouble("max",0);
        double tempMin = pData.optDouble("min",0);
        double tempOpen = pData.optDouble("open",0);

        String tempCjje = pData.optString("cjje","");
        // Labels and the amount use GetGGKColor("Level"), while price values are colored through
        // GetColor's GetDefaultColor lookups.
        int tempLevelColor = tdxColorSetV2.getInstance().GetGGKColor("Level");

        mTextName.setText(pData.optString("name",""));//指数名称

        // The current value is shown as the raw "now" string, but its color comes from the parsed
        // double.
        mTextNow.setText(pData.optString("now",""));//当前指数
        mTextNow.setTextColor(GetColor(tempNow , tempClose)) ;

        mV3TextZdf.SetLeftText(pData.optString("zd",""));
        mV3TextZdf.SetRightText(pData.optString("zdf",""));

        mV3TextZdf.SetLeftTextColor(GetColor(tempNow , tempClose));
        mV3TextZdf.SetRightTextColor(GetColor(tempNow , tempClose));

        // Each label string passes through ConvertJT2FT before display.
        mV3TextMax.SetLeftText(tdxAppFuncs.getInstance().ConvertJT2FT("最    高"));
        mV3TextMax.SetLeftTextColor(tempLevelColor);//最高
        // A double concatenated with "" uses Java's default formatting. For example, 3050.5 shows
        // as "3050.5", and a missing key shows as "0.0".
        mV3TextMax.SetRightText(tempMax+"");
        mV3TextMax.SetRightTextColor(GetColor(tempMax , tempClose));

        mV3TextMin.SetLeftText(tdxAppFuncs.getInstance().ConvertJT2FT("最    低"));
        mV3TextMin.SetLeftTextColor(tempLevelColor);//最低
        mV3TextMin.SetRightText(tempMin+"");
        mV3TextMin.SetRightTextColor(GetColor(tempMin , tempClose));

        mV3TextOpen.SetLeftText(tdxAppFuncs.getInstance().ConvertJT2FT("今    开"));
        mV3TextOpen.SetLeftTextColor(tempLevelColor);//开盘
        mV3TextOpen.SetRightText(tempOpen+"");
        mV3TextOpen.SetRightTextColor(GetColor(tempOpen , tempClose));

        mV3TextClose.SetLeftText(tdxAppFuncs.getInstance().ConvertJT2FT("昨    收"));
        mV3TextClose.SetLeftTextColor(tempLevelColor);//昨收
        mV3TextClose.SetRightText(tempClose+"");
        // Because close is compared with itself, this value always gets the Level color.
        mV3TextClose.SetRightTextColor(GetColor(tempClose , tempClose));

        mV3TextCjje.SetLeftText(tdxAppFuncs.getInstance().ConvertJT2FT("总    额"));
        mV3TextCjje.SetLeftTextColor(tempLevelColor);//总额
        // The amount is shown as the raw string and always in the Level color, regardless of price
        // direction.
        mV3TextCjje.SetRightText(tempCjje+"");
        mV3TextCjje.SetRightTextColor(tempLevelColor);
    }
    /**
     * Checks run in this order. A current value below 0.0001 gets Level; this includes a missing
     * value parsed as 0, even if close is 3050. Otherwise, close below current gives Up (for
     * example, current 3100 against close 3050), and current below close gives Down. Equal values
     * give Level. A close of 0 with any current value of 0.0001 or more yields Up.
     */
    public int GetColor(double pCur , double pClose){
        int tempColor = 0 ;
        if(pCur < 0.0001){
            tempColor = tdxColorSetV2.getInstance().GetDefaultColor("Level");
        }
        else if(pClose < pCur){
            tempColor = tdxColorSetV2.getInstance().GetDefaultColor("Up");
        }
        else if(pCur < pClose){
            tempColor = tdxColorSetV2.getInstance().GetDefaultColor("Down");
        }
        else{
            tempColor = tdxColorSetV2.getInstance().GetDefaultColor("Level");
        }
        return tempColor ;
    }
    public void SetTotalHeight(int pHeight){

    }
}
