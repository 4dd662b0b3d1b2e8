/*
 * Adapter that turns a list of strings into a row of equal-width segment views, one per entry. The
 * selected index, set with SetCurSel, decides each segment's text color. Through GetBkgName, it
 * also decides whether each segment gets the selected or unselected version of its left, middle or
 * right background. GetTotalWidth lets the caller size the row as entry count times segment width.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControl.tdxTextView;

import java.util.ArrayList;

public class V3SegmentAdapter extends BaseAdapter
{
    private String BKG_MidSel = "bkg_Jy_MidSel";
    private String BKG_MidUnSel = "bkg_Jy_MidUnSel";
    private String BKG_RightSel = "bkg_Jy_RightSel.9";
    private String BKG_RightUnSel = "bkg_Jy_RightUnSel.9";
    private String BKG_LeftSel = "bkg_Jy_LeftSel.9";
    private String BKG_LeftUnSel = "bkg_Jy_LeftUnSel.9";

    private Context mContext = null;
    private ArrayList<String> mListCont = null;
    private int mSelectedNo = 0;
    private float mTxtSize = 0;
    private int mWidth = 0;

    private int mTxtColLbSel;
    private int mTxtColLbUnSel;

    public V3SegmentAdapter(Context c)
    {
        mContext = c;
        mListCont = new ArrayList<String>();

        mTxtColLbSel = tdxColorSetV2.getInstance().GetTradeLoginColor("BtnTxtColor_Sel");
        mTxtColLbUnSel = tdxColorSetV2.getInstance().GetTradeLoginColor("BtnTxtColor");

        mTxtSize = tdxAppFuncs.getInstance().GetFontSize1080(40);
        mWidth = tdxAppFuncs.getInstance().GetValueByVRate(65);
    }

    public void SetSegmentWidth(int width)
    {
        mWidth = width;
    }

    /**
     * With 3 entries and a segment width of 120, this returns 360; an empty list gives 0.
     */
    public int GetTotalWidth()
    {
        return (mListCont.size() * mWidth);
    }

   /**
    * Re-reads both text colors. Views that were already built keep the old colors until getView
    * runs for them again.
    */
   public void ReLoadColorSet()
   {
       mTxtColLbSel = tdxColorSetV2.getInstance().GetTradeLoginColor("BtnTxtColor_Sel");
       mTxtColLbUnSel = tdxColorSetV2.getInstance().GetTradeLoginColor("BtnTxtColor");
   }
   public void CleanListInfo()
   {
        mListCont.clear();
   }
    public void AddListInfo(String strInfo)
    {
        if(null != strInfo)
        mListCont.add(strInfo);
    }

    public int GetCurSel()
    {
        return mSelectedNo;
    }
    /**
     * There is no range check and no notifyDataSetChanged here, so the new selection shows only
     * once the views are rebuilt.
     */
    public void SetCurSel(int CurSel)
    {
        mSelectedNo = CurSel;
    }
    @Override
    public int getCount()
    {
        return mListCont.size();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    /**
     * Builds a new view on every call and does not reuse convertView. An index outside the list
     * makes get throw IndexOutOfBoundsException.
     */
    @Override
    public View getView(int postion, View convertView, ViewGroup parent)
    {
        int totalNum = mListCont.size();
        String strCont = mListCont.get(postion);

        LinearLayout RView = new LinearLayout(mContext);
        RView.setGravity(Gravity.CENTER);

        tdxTextView textView = new tdxTextView(mContext,1);
        textView.setText(strCont);
        // Text is drawn at 80% of the size computed in the constructor.
        textView.setTextSize(mTxtSize * 0.8f);
        // A lone segment gets no background drawable, so only its text shows.
        if(mListCont.size() > 1)
            textView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(GetBkgName(postion, totalNum)));

        if(mSelectedNo == postion)
            textView.setTextColor(mTxtColLbSel);
        else
            textView.setTextColor(mTxtColLbUnSel);

        textView.setPadding(0,0,0,0);
        textView.setHeight(tdxAppFuncs.getInstance().GetCtrlHeight());
        ViewGroup.LayoutParams lP = new ViewGroup.LayoutParams(mWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(lP);

        RView.addView(textView);

        // The wrapper's id is the segment index, so a click handler can read the position back
        // from the view.
        RView.setId(postion);
        return RView;
    }

    /**
     * Example with 3 entries and mSelectedNo 1: position 0 gives the unselected left name, 1 the
     * selected middle name, and 2 the unselected right name. With 2 entries there is no middle
     * segment. A position outside 0 to totalNum-1 returns "".
     */
    protected String GetBkgName(int postion, int totalNum)
    {
        String strName = "";
        if((postion >= 0) && (postion < totalNum))
        {
            if(postion == 0)
            {
                if(postion == mSelectedNo)
                    strName = BKG_LeftSel;
                else
                    strName = BKG_LeftUnSel;
            }
            else if(postion == (totalNum - 1))
            {
                if(postion == mSelectedNo)
                    strName = BKG_RightSel;
                else
                    strName = BKG_RightUnSel;
            }
            else
            {
                if(postion == mSelectedNo)
                    strName = BKG_MidSel;
                else
                    strName = BKG_MidUnSel;
            }
        }
        return  strName;
    }
}
