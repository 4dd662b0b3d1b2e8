/*
 * Builds a vertical index summary panel: the index name on top, with eight label and value rows
 * beneath it for up count, down count, high, low, open, close, total amount and volume ratio. The
 * constructor makes all widgets and two shared weighted LayoutParams, and then InitView arranges
 * them into a top block and a content block. ProcessZsInfo fills the name, price, change pair and
 * every row from a JSON object. It colours high, low, open and close against the close with
 * GetColor, and the remaining rows with the level colour.
 */
package com.syvitix.ViewV3;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControlV3.V3LRTextCtrl;

import org.json.JSONObject;

public class UIZsInfoV3 {
    private Handler mHandler;
    private Context mContext;

    private LinearLayout mLayout=null;

    private int mBackColor;

    private tdxZdyTextView mTextName;
    private tdxZdyTextView mTextNow;
    private V3LRTextCtrl mV3TextZdf;
    private V3LRTextCtrl mV3TextUpNum;
    private V3LRTextCtrl mV3TextDownNum;
    private V3LRTextCtrl mV3TextMax;
    private V3LRTextCtrl mV3TextMin;
    private V3LRTextCtrl mV3TextOpen;
    private V3LRTextCtrl mV3TextClose;
    private V3LRTextCtrl mV3TextCjje;
    private V3LRTextCtrl mV3TextLb;

    /**
     * The name uses mLP_Name and all eight rows share mLP_Ctrl; each has a weight of 1/9.
     */
    private LinearLayout.LayoutParams mLP_Name;
    private LinearLayout.LayoutParams mLP_Ctrl;
    public void SetTotalHeight(int nHeight)
    {
    }
    /**
     * Every widget and both LayoutParams must exist before InitView runs, because InitView reads
     * mLP_Ctrl.weight and places the widgets.
     */
    public UIZsInfoV3(Handler mH, Context c)
    {
        mHandler=mH;
        mContext=c;

        mLayout =new LinearLayout(mContext);
        mBackColor=tdxColorSetV2.getInstance().GetGgPopUIColor("HisZstBackColor");

        mTextName=new tdxZdyTextView(mContext);
        mTextNow=new tdxZdyTextView(mContext);
        mV3TextZdf=new V3LRTextCtrl(mContext);
        mV3TextUpNum=new V3LRTextCtrl(mContext);
        mV3TextDownNum=new V3LRTextCtrl(mContext);
        mV3TextMax=new V3LRTextCtrl(mContext);
        mV3TextMin=new V3LRTextCtrl(mContext);
        mV3TextOpen=new V3LRTextCtrl(mContext);
        mV3TextClose=new V3LRTextCtrl(mContext);
        mV3TextCjje=new V3LRTextCtrl(mContext);
        mV3TextLb=new V3LRTextCtrl(mContext);

        mLP_Name =new LinearLayout.LayoutParams(-1,0);
        mLP_Ctrl =new LinearLayout.LayoutParams(-1,0);
        mLP_Name.weight=1;
        mLP_Ctrl.weight=1;
        // A weight of 1/9 splits the height into nine equal shares: one for the name block and
        // eight for the rows.
        mLP_Name.weight=mLP_Name.weight/9;
        mLP_Ctrl.weight=mLP_Ctrl.weight/9;


        InitView(mHandler, mContext);
    }

    public void SetID(int nidx)
    {
        if(mLayout!=null)
            mLayout.setId(nidx);
    }

    public View GetShowView()
    {
        return mLayout;
    }

    public View InitView(Handler mOwner, Context mContext)
    {
        // The name and the rows are reused: clear them from the old blocks before a rebuild.
        for(int i=0;i<mLayout.getChildCount();i++)
            ((ViewGroup)mLayout.getChildAt(i)).removeAllViews();
        mLayout.removeAllViews();
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setBackgroundColor(mBackColor);

        // The top block gets weight 1/9 and the content gets 1 - 1/9 = 8/9. Because the content
        // holds eight equal rows, each row ends up about as tall as the name block; a 900 px panel
        // gives roughly 100 px per line.
        LinearLayout.LayoutParams lp_Top=new LinearLayout.LayoutParams(-1,0);
        lp_Top.weight=mLP_Ctrl.weight*1.0F;
        View topView=InitTopView();
        mLayout.addView(topView, lp_Top);

        LinearLayout.LayoutParams lp_Content=new LinearLayout.LayoutParams(-1,0);
        lp_Content.weight=1-lp_Top.weight;

        View ContentView=InitBottomView();
        mLayout.addView(ContentView, lp_Content);

        // An empty click listener still makes the panel clickable, so taps on it are consumed here
        // instead of reaching views behind it.
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return mLayout;
    }

    public View InitTopView()
    {
        LinearLayout hLay =new LinearLayout(mContext);
        hLay.setOrientation(LinearLayout.VERTICAL);
        hLay.setBackgroundColor(mBackColor);

        mTextName.SetPadding(tdxAppFuncs.getInstance().GetValueByVRate(2), 0);
        mTextName.setText("");
        mTextName.setTextColor(tdxColorSetV2.getInstance().GetGGKColor("Level"));
        mTextName.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(29));
        mTextName.setTextAlign(4352);

        mTextNow.SetPadding(tdxAppFuncs.getInstance().GetValueByVRate(2), 0);
        mTextNow.setText("");
        mTextNow.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(29));
        mTextNow.setTextAlign(4352);



        mV3TextZdf.SetLeftPadding(tdxAppFuncs.getInstance().GetValueByVRate(6), 0);
        mV3TextZdf.SetRightPadding(tdxAppFuncs.getInstance().GetValueByVRate(10), 0);
        mV3TextZdf.SetBackgroundColor(mBackColor);

        // The name is the only child, so its 1/9 weight is the block's entire weight and the name
        // fills the block.
        hLay.addView(mTextName,mLP_Name);
        return hLay;
    }
    public View InitBottomView()
    {
        LinearLayout hLay=new LinearLayout(mContext);
        hLay.setOrientation(LinearLayout.VERTICAL);
        hLay.setBackgroundColor(mBackColor);

        // Every row gets the same left and right padding of 6 and 10 scaled units, and the panel
        // background colour.
        mV3TextUpNum.SetLeftPadding(tdxAppFuncs.getInstance().GetValueByVRate(6), 0);
        mV3TextUpNum.SetRightPadding(tdxAppFuncs.getInstance().GetValueByVRate(10), 0);
        mV3TextDownNum.SetLeftPadding(tdxAppFuncs.getInstance().GetValueByVRate(6), 0);
        mV3TextDownNum.SetRightPadding(tdxAppFuncs.getInstance().GetValueByVRate(10), 0);
        mV3TextMax.SetLeftPadding(tdxAppFuncs.getInstance().GetValueByVRate(6), 0);
        mV3TextMax.SetRightPadding(tdxAppFuncs.getInstance().GetValueByVRate(10), 0);
        mV3TextMin.SetLeftPadding(tdxAppFuncs.getInstance().GetValueByVRate(6), 0);
        mV3TextMin.SetRightPadding(tdxAppFuncs.getInstance().GetValueByVRate(10), 0);
        mV3TextOpen.SetLeftPadding(tdxAppFuncs.getInstance().GetValueByVRate(6), 0);
        mV3TextOpen.SetRightPadding(tdxAppFuncs.getInstance().GetValueByVRate(10), 0);
        mV3TextClose.SetLeftPadding(tdxAppFuncs.getInstance().GetValueByVRate(6), 0);
        mV3TextClose.SetRightPadding(tdxAppFuncs.getInstance().GetValueByVRate(10), 0);
        mV3TextCjje.SetLeftPadding(tdxAppFuncs.getInstance().GetValueByVRate(6),0);
        mV3TextCjje.SetRightPadding(tdxAppFuncs.getInstance().GetValueByVRate(10), 0);
        mV3TextLb.SetLeftPadding(tdxAppFuncs.getInstance().GetValueByVRate(6), 0);
        mV3TextLb.SetRightPadding(tdxAppFuncs.getInstance().GetValueByVRate(10), 0);



        mV3TextUpNum.SetBackgroundColor(mBackColor);
        mV3TextDownNum.SetBackgroundColor(mBackColor);
        mV3TextMax.SetBackgroundColor(mBackColor);
        mV3TextMin.SetBackgroundColor(mBackColor);
        mV3TextOpen.SetBackgroundColor(mBackColor);
        mV3TextClose.SetBackgroundColor(mBackColor);
        mV3TextCjje.SetBackgroundColor(mBackColor);
        mV3TextLb.SetBackgroundColor(mBackColor);

        // Rows are added in this order, so the up and down counts appear first and the volume
        // ratio last. All of them share mLP_Ctrl, so each takes an equal share of the block.
        hLay.addView(mV3TextUpNum.GetShowView(),mLP_Ctrl);
        hLay.addView(mV3TextDownNum.GetShowView(),mLP_Ctrl);
        hLay.addView(mV3TextMax.GetShowView(),mLP_Ctrl);
        hLay.addView(mV3TextMin.GetShowView(),mLP_Ctrl);
        hLay.addView(mV3TextOpen.GetShowView(),mLP_Ctrl);
        hLay.addView(mV3TextClose.GetShowView(),mLP_Ctrl);
        hLay.addView(mV3TextCjje.GetShowView(), mLP_Ctrl);
        hLay.addView(mV3TextLb.GetShowView(), mLP_Ctrl);
        return hLay;
    }
    public void ProcessZsInfo(JSONObject jsObj)
    {
        // A null object leaves the current text unchanged.
        if(jsObj==null)
            return;

        // A missing or non-numeric price reads as 0. The count, amount and ratio fields are kept
        // as the strings received, and are empty when absent.
        double dNow=jsObj.optDouble("now",0);
        double dClose=jsObj.optDouble("close",0);
        double dMax=jsObj.optDouble("max",0);
        double dMin=jsObj.optDouble("min",0);
        double dOpen=jsObj.optDouble("open",0);
        String cjje=jsObj.optString("cjje","");
        String up=jsObj.optString("up","");
        String down=jsObj.optString("down","");
        String lb=jsObj.optString("lb","");
        // Every label, and each row whose value is not a price, uses this neutral colour.
        int nLevolColor=tdxColorSetV2.getInstance().GetGGKColor("Level");
        //名称
        mTextName.setText(jsObj.optString("name",""));
        //现价
        mTextNow.setText(jsObj.optString("now",""));
        mTextNow.setTextColor(GetColor(dNow,dClose));
        //涨跌、涨跌幅
        mV3TextZdf.SetLeftText(jsObj.optString("zd",""));
        mV3TextZdf.SetRightText(jsObj.optString("zdf",""));
        mV3TextZdf.SetLeftTextColor(GetColor(dNow,dClose));
        mV3TextZdf.SetRightTextColor(GetColor(dNow,dClose));
        //最高
        mV3TextMax.SetLeftText(tdxAppFuncs.getInstance().ConvertJT2FT("最    高"));
        mV3TextMax.SetLeftTextColor(nLevolColor);
        // The double is printed with Java's default conversion: 3061.5 shows as "3061.5", and a
        // missing high shows as "0.0".
        mV3TextMax.SetRightText(dMax+"");
        // The colour comes from comparing the high with the close. A high of 3061.5 over a close
        // of 3040.0 gives Up, and a missing high of 0 gives Level.
        mV3TextMax.SetRightTextColor(GetColor(dMax,dClose));
        //最低
        mV3TextMin.SetLeftText(tdxAppFuncs.getInstance().ConvertJT2FT("最    低"));
        mV3TextMin.SetLeftTextColor(nLevolColor);
        mV3TextMin.SetRightText(dMin+"");
        mV3TextMin.SetRightTextColor(GetColor(dMin,dClose));
        //今开
        mV3TextOpen.SetLeftText(tdxAppFuncs.getInstance().ConvertJT2FT("今    开"));
        mV3TextOpen.SetLeftTextColor(nLevolColor);
        mV3TextOpen.SetRightText(dOpen+"");
        mV3TextOpen.SetRightTextColor(GetColor(dOpen,dClose));
        //昨收
        mV3TextClose.SetLeftText(tdxAppFuncs.getInstance().ConvertJT2FT("昨    收"));
        mV3TextClose.SetLeftTextColor(nLevolColor);
        mV3TextClose.SetRightText(dClose+"");
        // The close compared with itself can only give Level.
        mV3TextClose.SetRightTextColor(GetColor(dClose,dClose));
        //总额
        mV3TextCjje.SetLeftText(tdxAppFuncs.getInstance().ConvertJT2FT("总    额"));
        mV3TextCjje.SetLeftTextColor(nLevolColor);
        mV3TextCjje.SetRightText(cjje+"");
        mV3TextCjje.SetRightTextColor(nLevolColor);
        //量比
        mV3TextLb.SetLeftText(tdxAppFuncs.getInstance().ConvertJT2FT("量    比"));
        mV3TextLb.SetLeftTextColor(nLevolColor);
        mV3TextLb.SetRightText(lb+"");
        mV3TextLb.SetRightTextColor(nLevolColor);
        //涨家数
        mV3TextUpNum.SetLeftText(tdxAppFuncs.getInstance().ConvertJT2FT("涨家数"));
        mV3TextUpNum.SetLeftTextColor(nLevolColor);
        mV3TextUpNum.SetRightText(up+"");
        mV3TextUpNum.SetRightTextColor(nLevolColor);
        //跌家数
        mV3TextDownNum.SetLeftText(tdxAppFuncs.getInstance().ConvertJT2FT("跌家数"));
        mV3TextDownNum.SetLeftTextColor(nLevolColor);
        mV3TextDownNum.SetRightText(down+"");
        mV3TextDownNum.SetRightTextColor(nLevolColor);


    }
    /**
     * A value below 0.0001 counts as no value and gives Level. Otherwise a value above close is
     * Up, below is Down, and equal is Level; for example, an open of 3035.0 with a close of 3040.0
     * gives Down.
     */
    public int GetColor(double dNow,double dClose)
    {
        if(dNow<0.0001)
            return tdxColorSetV2.getInstance().GetPopZsBarColor("Level");

        if(dClose<dNow)
            return tdxColorSetV2.getInstance().GetPopZsBarColor("Up");
        if(dNow<dClose)
            return tdxColorSetV2.getInstance().GetPopZsBarColor("Down");

        return tdxColorSetV2.getInstance().GetPopZsBarColor("Level");
    }
}
