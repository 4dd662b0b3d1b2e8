/*
 * Supplies one tab view per IdDes in the shared list, labeled with its mSzDes after ConvertJT2FT.
 * The adapter tracks a single selected position: that tab gets a larger font, the selected text
 * color and the zb_lab_sel drawable, while every other tab is reset to the normal style. Tab width
 * is a quarter of the screen width after mCloseWide is subtracted, or the full width when there is
 * only one item. SetCurPos triggers a refresh only when the position actually changes.
 */
package com.syvitix.DialogViewV2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;

import java.util.ArrayList;

public class V2ZbListAdapter extends BaseAdapter {
    private Context mContext         = null;
    private ArrayList<V2ZbArea.IdDes> mLabList    = null;
    /**
     * The reserved width subtracted from the screen width before it is split among four tabs.
     */
    private int mCloseWide;
    private int mPosition = 0;

    public V2ZbListAdapter(Context context, ArrayList<V2ZbArea.IdDes> labList){
        mLabList   = labList;
        mContext   = context;

        mCloseWide = tdxAppFuncs.getInstance().GetValueByVRate(65);
        LoadXtColorSet( );
    }

    private int mBackColor;
    private int mTabBackColor;

    private int mBtnTxtColor;
    private int mBtnTxtColor_Sel;

    private void LoadXtColorSet() {
        //背景颜色
        mBackColor = tdxColorSetV2.getInstance().GetZbUIColor("BackColor");
        mTabBackColor = tdxColorSetV2.getInstance().GetZbUIColor("TabBackColor");

        mBtnTxtColor = tdxColorSetV2.getInstance().GetZbUIColor("BtnTxtColor");
        mBtnTxtColor_Sel = tdxColorSetV2.getInstance().GetZbUIColor("BtnTxtColor_Sel");

    }

    public int GetCurPos(){
        return  mPosition;
    }

    @Override
    public int getCount() {
        if( null == mLabList )
            return 0;
        return mLabList.size();
    }

    public void SetCurPos(int nPos){
        // Returning early on the same position avoids a needless redraw of every tab.
        if( mPosition == nPos )
            return;

        mPosition = nPos;
        this.notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so callers must read items from their own list and use position as the key.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout layout = null;
        if(null != convertView) {
            // Recycled views are assumed to be the LinearLayout this method built earlier.
            layout = (LinearLayout)convertView;
        }else{
            layout = new LinearLayout(mContext);
            layout.setBackgroundColor(mTabBackColor);
        }

        // getChildAt returns null for a new layout, which has no children; a recycled one hands
        // back its previous text view.
        tdxZdyTextView tv = (tdxZdyTextView)layout.getChildAt(0);
        if(null == tv){
            tv  = new  tdxZdyTextView(mContext);
            tv.setTextAlign(4352);
            tv.SetCommboxFlag(true);
            tv.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(33));
        }

        if( null != mLabList )
           tv.setText(tdxAppFuncs.getInstance().
                   ConvertJT2FT(mLabList.get(position).mSzDes));

        if( mPosition == position ) {
            tv.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(35));
            tv.setTextColor(mBtnTxtColor_Sel);
            tv.setBackgroundDrawable(
                    tdxAppFuncs.getInstance().GetResDrawable("zb_lab_sel"));
        }
        else {
            // A recycled view may have been the selected one, so size, color and background are
            // all reset here.
            tv.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(33));
            tv.setTextColor(mBtnTxtColor);
            tv.setBackgroundColor(mTabBackColor);
        }

        // For example, with a width of 1080 and mCloseWide of 65, the integer result is
        // (1080-65)/4 = 253.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((tdxAppFuncs.getInstance().GetWidth()-mCloseWide)/4,
                ViewGroup.LayoutParams.MATCH_PARENT);

        if( null != mLabList && mLabList.size() == 1)
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;

        tv.setLayoutParams(params);
        // The position is stored as both the tag and the id so click handlers can find which tab
        // was hit.
        tv.setTag(position);
        layout.setId(position);
        // The old child is detached before re-adding, so the layout always holds exactly one
        // child, the text view.
        layout.removeAllViews();
        layout.addView(tv);
        return layout;
    }
}
