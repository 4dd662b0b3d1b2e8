/*
 * List adapter for login rows that adds a clear icon next to each row's text. getView first lets
 * mTdxGetViewLisener return a custom view; only when it gives none does the adapter build the text
 * and icon row itself. A tap on the text is passed to mTdxListViewListener, and a tap on the icon
 * goes to OnTdxListDelListener, in both cases with the row position stored in the view's tag.
 */
package com.syvitix.jyView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.javaControl.tdxListAdapter;
import com.syvitix.javaControl.tdxTextView;

public class UIJyLoginListAdapter extends tdxListAdapter {
    private Context mContext;
    /**
     * Overwritten with a fresh drawable for each row built; no other method reads it.
     */
    private Drawable mDrawable =null;
    private OnTdxListDelListener mOnTdxListDelListener = null;

    public UIJyLoginListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (mTdxGetViewLisener != null) {
            View _View = mTdxGetViewLisener.GetView(position, convertView, parent);
            if (_View != null) {
                return _View;
            }
        }
        // item的布局
        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mCellHeight));

        LinearLayout llText = new LinearLayout(mContext);
        llText.setOrientation(LinearLayout.HORIZONTAL);
        llText.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams llpText = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llText.setLayoutParams(llpText);
        // The weight is set after setLayoutParams, but on the same params object, so it still
        // applies when the row is laid out.
        llpText.weight = 1;
        tdxTextView tv = new tdxTextView(mContext, 1);
        tv.SetCommboxFlag(true);
        tv.setGravity(mGravity);
        // The position is saved in the tag and read back on click, so the handler gets the index
        // this view was built for.
        tv.setTag(position);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int _position = (int) v.getTag();
                if(mTdxListViewListener != null){
                    mTdxListViewListener.OnListViewClick(_position);
                }
            }
        });
        // mListStr must hold at least position + 1 entries, because the text comes straight from
        // it.
        tv.setText(mListStr.get(position));
        tv.setTextSize(mTextSize);
        tv.SetPadding(mPadding, 0, 0, 0);
        tv.setTextColor(mTextColor);
        tv.setBackgroundColor(mBackColor);
        llText.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ll.addView(llText);

        LinearLayout llClear = new LinearLayout(mContext);
        llClear.setOrientation(LinearLayout.HORIZONTAL);
        llClear.setBackgroundColor(mBackColor);
        llClear.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams llpClear = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llClear.setLayoutParams(llpClear);
        // The clear area shares the row width with the text area through weights 4 and 1 on
        // MATCH_PARENT widths.
        llpClear.weight = 4;

        LinearLayout.LayoutParams ViewClearParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView mImageUserClear = new ImageView(mContext);
        mDrawable = tdxAppFuncs.getInstance().GetResDrawable("img_clear");
        mImageUserClear.setImageDrawable(mDrawable);
        //设置删除按钮
        mImageUserClear.setTag(position);
        mImageUserClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter only reports the index; removing the entry from mListStr and
                // refreshing the list is left to the listener.
                int nIndex = (int)view.getTag();
                if(mOnTdxListDelListener != null) {
                    mOnTdxListDelListener.DelItem(nIndex);
                }
            }
        });
        llClear.addView(mImageUserClear,ViewClearParam);
        ll.addView(llClear);

        return ll;
    }

    /**
     * With no listener set, taps on the clear icon do nothing.
     */
    public void SetTdxListDelListener(OnTdxListDelListener listener) {
        mOnTdxListDelListener = listener;
    }

    /**
     * Gets the position of the row whose clear icon was tapped.
     */
    public interface OnTdxListDelListener {
        public void DelItem(int position);
    }

}
