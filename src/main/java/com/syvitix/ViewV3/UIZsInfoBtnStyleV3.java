/*
 * Builds a vertical index panel: a header row holding a hide image, a block with the index name,
 * current price and change pair, and four equal-height buttons below. The constructor creates
 * every widget first and then calls InitView, which arranges them. ProcessZsInfo later fills the
 * name and price block from a JSON object, and GetColor picks the up, down or level colour.
 * Callers configure the buttons through GetBtnList, and ResetBtnMargins hides the trailing ones.
 * Taps on the header row or on the name go to the single OnHideZsToolListener, if one is set.
 */
package com.syvitix.ViewV3;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControlV3.V3LRTextCtrl;

import java.util.ArrayList;

import org.json.JSONObject;

public class UIZsInfoBtnStyleV3 {
    private Handler mHandler;
    private Context mContext;

    private LinearLayout mLayout=null;

    private int mBackColor;

    private tdxZdyTextView mTextName;
    private tdxZdyTextView mTextNow;
    private V3LRTextCtrl mV3TextZdf;

    /**
     * The four buttons are kept in mZsCtrlList in this same order, which is also their
     * top-to-bottom order, so list index i is the i-th button on screen.
     */
    private TextView mZsBtn1;
    private TextView mZsBtn2;
    private TextView mZsBtn3;
    private TextView mZsBtn4;
    /**
     * One LayoutParams object is shared by all four buttons, so changing its margins later changes
     * the spacing of every button at once.
     */
    private LinearLayout.LayoutParams mLP_Btn;

    //以便于做业务操作
    private ArrayList<TextView> mZsCtrlList;

    /**
     * Widgets must exist before InitView runs, because InitView only arranges the ones made here.
     * The background colour is read once and reused by every block.
     */
    public UIZsInfoBtnStyleV3(Handler mH, Context c)
    {
        mHandler=mH;
        mContext=c;

        mLayout =new LinearLayout(mContext);
        mBackColor=tdxColorSetV2.getInstance().GetGgPopUIColor("HisZstBackColor");

        mTextName=new tdxZdyTextView(mContext);
        mTextNow=new tdxZdyTextView(mContext);
        mV3TextZdf=new V3LRTextCtrl(mContext);

        mZsBtn1=new TextView(mContext);
        mZsBtn2=new TextView(mContext);
        mZsBtn3=new TextView(mContext);
        mZsBtn4=new TextView(mContext);

        mZsCtrlList=new ArrayList<TextView>(0);
        mZsCtrlList.add(mZsBtn1);
        mZsCtrlList.add(mZsBtn2);
        mZsCtrlList.add(mZsBtn3);
        mZsCtrlList.add(mZsBtn4);

        InitView(mHandler,mContext);
    }

    /**
     * Returns the live list, not a copy, so callers set text and click handling on the same
     * TextViews that are laid out in the panel.
     */
    public ArrayList<TextView> GetBtnList(){
        return mZsCtrlList;
    }
    ////////////////////////////////////////////////////////////////////////////////////////
    ////public method  for global used
    ////////////////////////////////////////////////////////////////////////////////////////
    public void SetID(int nidx)
    {
        if(mLayout!=null)
            mLayout.setId(nidx);
    }

    public View GetShowView()
    {
        return mLayout;
    }

    public View InitView(Handler mOwner, Context context)
    {
        // Clears the old children and theirs first, so calling this again rebuilds the layout
        // with the same name, price and buttons instead of stacking a second copy.
        for(int i=0;i<mLayout.getChildCount();i++)
            ((ViewGroup)mLayout.getChildAt(i)).removeAllViews();
        mLayout.removeAllViews();
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setBackgroundColor(mBackColor);

        {
            // The hide image is 1.53 times wider than it is tall; for example, a height of 22 px
            // gives a width of (int)33.66 = 33.
            int nHeight= tdxAppFuncs.getInstance().GetValueByVRate(11);
            int nWidth=(int)(nHeight*1.53);
            LinearLayout.LayoutParams lp_Close=new LinearLayout.LayoutParams(nWidth,nHeight);
            lp_Close.setMargins(0, tdxAppFuncs.getInstance().GetValueByVRate(4),tdxAppFuncs.getInstance().GetValueByVRate(10),0);

            TextView Content=new TextView(mContext);
            Content.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_zs_hide"));

            LinearLayout layout =new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setBackgroundColor(mBackColor);
            layout.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
            layout.addView(Content,lp_Close);

            // The whole full-width row receives the tap, not just the image. Nothing happens while
            // no listener has been set.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnHideZsToolListener!=null)
                        mOnHideZsToolListener.OnHideZsTool();
                }
            });

            LinearLayout.LayoutParams lp1=new LinearLayout.LayoutParams(-1,-2);
            mLayout.addView(layout,lp1);
        }


        int sep=tdxAppFuncs.getInstance().GetValueByVRate(20);
        LinearLayout.LayoutParams lp_Top=new LinearLayout.LayoutParams(-1,-2);
        lp_Top.setMargins(sep, 0, sep, 0);

        View topView=InitTopView();
        mLayout.addView(topView, lp_Top);


        // The button block fills the rest of the panel. Its left margin is sep minus the 4.65
        // value, so the buttons start slightly left of the text above them.
        LinearLayout.LayoutParams lp_Content=new LinearLayout.LayoutParams(-1,-1);
        lp_Content.setMargins(sep-tdxAppFuncs.getInstance().GetValueByVRate(4.65F), 0, sep, 0);

        View ContentView=InitBottomView();
        mLayout.addView(ContentView, lp_Content);
        return mLayout;
    }

    public View InitTopView()
    {
        LinearLayout hLay =new LinearLayout(mContext);
        hLay.setOrientation(LinearLayout.VERTICAL);
        hLay.setBackgroundColor(mBackColor);

        mTextName.SetPadding(tdxAppFuncs.getInstance().GetValueByVRate(2), 0);
        mTextName.setText("");
        mTextName.SetCommboxFlag(true);
        mTextName.setTextColor(tdxColorSetV2.getInstance().GetGGKColor("Level"));
        mTextName.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(29));
        mTextName.setTextAlign(69632);
        // Tapping the name hides the tool the same way as tapping the header row.
        mTextName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnHideZsToolListener!=null)
                    mOnHideZsToolListener.OnHideZsTool();
            }
        });

        mTextNow.SetPadding(tdxAppFuncs.getInstance().GetValueByVRate(2), 0);
        mTextNow.setText("");
        mTextNow.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(40));
        mTextNow.setTextAlign(4352);


        mV3TextZdf.SetLeftPadding(tdxAppFuncs.getInstance().GetValueByVRate(5), 0);
        mV3TextZdf.SetRightPadding(tdxAppFuncs.getInstance().GetValueByVRate(5), 0);
        mV3TextZdf.SetBackgroundColor(mBackColor);

        // Width -1 matches the parent. The name, price and change rows have fixed heights of 22,
        // 28 and 20 scaled units, and the change pair is inset by 6 on each side.
        int width=-1,height=tdxAppFuncs.getInstance().GetValueByVRate(22F);
        LinearLayout.LayoutParams mLP_Name =new LinearLayout.LayoutParams(width,height);

        height=tdxAppFuncs.getInstance().GetValueByVRate(28F);
        LinearLayout.LayoutParams mLP_OnePrice =new LinearLayout.LayoutParams(width,height);

        height=tdxAppFuncs.getInstance().GetValueByVRate(20F);
        LinearLayout.LayoutParams mLP_Ctrl =new LinearLayout.LayoutParams(width,height);
        mLP_Ctrl.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(6F), 0, tdxAppFuncs.getInstance().GetValueByVRate(6F), 0);

        hLay.addView(mTextName,mLP_Name);
        hLay.addView(mTextNow,mLP_OnePrice);
        hLay.addView(mV3TextZdf.GetShowView(),mLP_Ctrl);
        return hLay;
    }
    private View InitBottomView()
    {
        LinearLayout hLay=new LinearLayout(mContext);
        hLay.setOrientation(LinearLayout.VERTICAL);
        hLay.setBackgroundColor(mBackColor);

        int sMargin=tdxAppFuncs.getInstance().GetValueByVRate(4);

        int btnHeight=tdxAppFuncs.getInstance().GetValueByVRate(8);
        // Height 0 with weight 1 makes the four buttons split the block's height equally after
        // margins. The bottom margin of 8 scaled units spaces them apart.
        mLP_Btn =new LinearLayout.LayoutParams(-1,0);
        mLP_Btn.setMargins(sMargin, 0, sMargin, btnHeight);
        mLP_Btn.weight=1;
        hLay.addView(mZsBtn1,mLP_Btn);
        hLay.addView(mZsBtn2,mLP_Btn);
        hLay.addView(mZsBtn3,mLP_Btn);
        hLay.addView(mZsBtn4,mLP_Btn);

        return hLay;
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    //public method for iZsInfo used
    ////////////////////////////////////////////////////////////////////////////////////////
    public void ProcessZsInfo(JSONObject jsObj)
    {
        // A null object leaves the previous values on screen.
        if(jsObj==null)
            return;

        // A missing or non-numeric now or close becomes 0, which GetColor maps to the level
        // colour. The price text itself is shown as the raw string from the object.
        double dNow=jsObj.optDouble("now",0);
        double dClose=jsObj.optDouble("close",0);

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

    }

    /**
     * A value below 0.0001, including a missing price read as 0, counts as no data and gets the
     * level colour. Otherwise the price is compared with close: now 3050.2 with close 3040.0 gives
     * Up, 3030.0 gives Down, and an equal value gives Level.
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

    public void ResetBtnMargins(int nShowSize){
        // Does nothing when the list is empty, when nShowSize is 0 or less, or when nShowSize
        // exceeds the button count.
        if(mZsCtrlList==null || mZsCtrlList.size()==0 || nShowSize<=0 || mZsCtrlList.size()<nShowSize)
            return;

        // Buttons from index nShowSize onward are set to GONE, so the remaining ones share the
        // weight. For example, nShowSize 2 hides the third and fourth buttons, and the first two
        // each get about half the height.
        for(int i=nShowSize;i<mZsCtrlList.size();i++){
            TextView btnCtrl=mZsCtrlList.get(i);
            if(btnCtrl!=null)
                btnCtrl.setVisibility(View.GONE);
        }

        // The shared margins are widened only when some buttons are hidden: 4.5 units on the sides
        // and 9.5 above and below each shown button. With nShowSize 4 the margins stay as
        // InitBottomView set them.
        if(nShowSize<mZsCtrlList.size()){
            int  sMargin=tdxAppFuncs.getInstance().GetValueByVRate(4.5F);
            int btnHeight=tdxAppFuncs.getInstance().GetValueByVRate(9.5F);
            if(mLP_Btn!=null)
                mLP_Btn.setMargins(sMargin, btnHeight, sMargin, btnHeight);
        }
    }
    public void SetOnHideZsToolListener(OnHideZsToolListener mListener)
    {
        mOnHideZsToolListener=mListener;
    }
    /**
     * One listener serves both the header row and the name. SetOnHideZsToolListener replaces any
     * earlier one.
     */
    private  OnHideZsToolListener mOnHideZsToolListener;
    public interface OnHideZsToolListener{
        void OnHideZsTool();
    }
}
