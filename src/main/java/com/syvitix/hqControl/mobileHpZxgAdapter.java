/*
 * Supplies the security names for a drop-down style list, taken as JSON strings from the scroll
 * data of tdxProcessHq. The constructor copies that data into mJsZqDataArray and parses each
 * entry's name into mNameItems, which drives getCount and getView; the two arrays share indexes.
 * SetCurPos marks the matching row in the selected colour. A tap on a row reparses the entry at
 * that index and hands its name, code and set code to the registered OnItemClickListener.
 */
package com.syvitix.hqControl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxGgxxUtil;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.ZdyTextView.tdxZdyTextView;

import org.json.JSONArray;

public class mobileHpZxgAdapter extends BaseAdapter
{
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    private String[] mNameItems = {};
    private JSONArray mJsZqDataArray;
    /**
     * Index of the highlighted row; -1 means no row is marked.
     */
    private int mPosition = -1;
    /**
     * Row height in pixels; it stays 0 until SetHeight is called, and a 0 height lays rows out
     * with no height.
     */
    private int mItemHeight = 0;


    public mobileHpZxgAdapter(Context context)
    {
        this.mContext = context;
        mNameItems = GetZxgNameArr();
    }

    private JSONArray InitZqJsArray()
    {
        // A fresh array is made on every call, so old entries never carry over; a null source
        // leaves it empty.
        mJsZqDataArray = new JSONArray();
        JSONArray ggScrollData = tdxProcessHq.getInstance().GetGgScrollJsonDataArray();
        if (ggScrollData == null)
        {
            return mJsZqDataArray;
        }
        for (int i = 0; i < ggScrollData.length(); i++)
        {
            // Each entry is stored as its string form, and a missing one as an empty string, so
            // later parsing always works on strings.
            mJsZqDataArray.put(ggScrollData.optString(i, ""));
        }
        return mJsZqDataArray;
    }

    private String[] GetZxgNameArr()
    {
        String[] zxgArr;
        JSONArray zxgAsset = InitZqJsArray();
        // Fewer than two entries, including exactly one, falls back to six placeholder labels, and
        // the rows then show these instead of the data.
        if (zxgAsset != null && zxgAsset.length() > 1)
        {
            int len = zxgAsset.length();
            zxgArr = new String[len];
            String zqJsonInfo = "";
            for (int i = 0; i < len; i++)
            {
                zqJsonInfo = zxgAsset.optString(i, "");
                // The name field of each parsed entry becomes that row's label, so mNameItems[i]
                // lines up with entry i of mJsZqDataArray.
                zxgArr[i] = new tdxGgxxUtil(zqJsonInfo).mszZqmc;
            }
        }
        else
        {
            zxgArr = new String[]{"无", "列", "表", "可", "切", "换"};
        }
        return zxgArr;
    }

    public void SetHeight(int height)
    {
        mItemHeight = height;
    }

    public int getCount()
    {
        if (mNameItems == null)
        {
            return 0;
        }
        else
        {
            return mNameItems.length;
        }

    }

    public void SetCurPos(String zqdm, int setCode)
    {
        // Cleared first, so a failed search leaves no row marked; the list is only asked to redraw
        // when a match is found.
        mPosition = -1;
        if (zqdm == null || zqdm.length() == 0)
        {
            return;
        }
        if (mJsZqDataArray == null || mJsZqDataArray.length() == 0)
        {
            return;
        }
        for (int i = 0; i < mJsZqDataArray.length(); i++)
        {
            tdxGgxxUtil tdxGgxxUtil = new tdxGgxxUtil(mJsZqDataArray.optString(i, ""));
            // Code and set code must both match; e.g. code X with set code 1 does not match an
            // entry holding code X with set code 0.
            if (tdxGgxxUtil.mszZqdm != null && zqdm.contentEquals(tdxGgxxUtil.mszZqdm) && (setCode == tdxGgxxUtil.mSetCode))
            {
                mPosition = i;
                notifyDataSetChanged();
                break;
            }
        }
    }

    private tdxGgxxUtil GetTdxGgxxUtil(String zqmc, int postion)
    {
        if (zqmc == null || zqmc.length() == 0)
        {
            return null;
        }
        if (mJsZqDataArray == null || mJsZqDataArray.length() == 0)
        {
            return null;
        }
        for (int i = 0; i < mJsZqDataArray.length(); i++)
        {
            tdxGgxxUtil tdxGgxxUtil = new tdxGgxxUtil(mJsZqDataArray.optString(i, ""));
            // Name and index must both match, so two rows with the same name still resolve to the
            // row that was tapped.
            if (tdxGgxxUtil.mszZqmc != null && zqmc.contentEquals(tdxGgxxUtil.mszZqmc) && (postion == i))
            {
                return tdxGgxxUtil;
            }
        }
        return null;
    }

    public Object getItem(int position)
    {
        return null;
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        LinearLayout linearLayout;
        if (convertView != null)
            linearLayout = (LinearLayout) convertView;
        else
        {
            linearLayout = new LinearLayout(mContext);
            linearLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetHpZxgListColor("BackColor"));
        }

        // A recycled row keeps its text view as child 0, so that view is reused; a new row has no
        // child and gets a fresh one.
        tdxZdyTextView tdxZxgTxt = (tdxZdyTextView) linearLayout.getChildAt(0);
        if (tdxZxgTxt == null)
        {
            tdxZxgTxt = new tdxZdyTextView(mContext);
            tdxZxgTxt.setTextAlign(0x1100);
            tdxZxgTxt.SetCommboxFlag(true);
        }
        tdxZxgTxt.setText(tdxAppFuncs.getInstance().ConvertJT2FT(mNameItems[position]));
        tdxZxgTxt.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(31));
        tdxZxgTxt.setBackgroundColor(tdxColorSetV2.getInstance().GetHpZxgListColor("BackColor"));
        // The listener is set again on every bind, and it finds the row through the view id set
        // below rather than through position.
        tdxZxgTxt.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                if (mOnItemClickListener != null && v instanceof tdxZdyTextView)
                {
                    String zqmc = mNameItems[v.getId()];
                    tdxGgxxUtil tdxGgxxUtil = GetTdxGgxxUtil(zqmc, v.getId());
                    if (tdxGgxxUtil != null)
                        mOnItemClickListener.OnItemClick(tdxGgxxUtil.mszZqmc, tdxGgxxUtil.mszZqdm, tdxGgxxUtil.mSetCode);
                }
            }
        });
        if (mPosition == position)
        {
            tdxZxgTxt.setTextColor(tdxColorSetV2.getInstance().GetHpZxgListColor("TxtColor_Sel"));
        }
        else
        {
            tdxZxgTxt.setTextColor(tdxColorSetV2.getInstance().GetHpZxgListColor("TxtColor"));
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            mItemHeight);
        tdxZxgTxt.setLayoutParams(lp);
        // These ids carry the row index that the click handler uses to look up the entry.
        tdxZxgTxt.setId(position);
        linearLayout.setId(position);
        // Clearing first keeps exactly one child in the row, whether the text view is new or
        // reused.
        linearLayout.removeAllViews();
        linearLayout.addView(tdxZxgTxt);
        return linearLayout;
    }

    public void SetOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener
    {
        void OnItemClick(String zqmc, String zqdm, int setcode);
    }

}
