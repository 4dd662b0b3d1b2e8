/*
 * Shows a bubble-shaped popup of actions for a long-pressed list row: delete, move to top, move to
 * bottom, and a fourth button chosen by configuration. Alongside the menu it keeps mListMapping,
 * which maps each display position to the row's original index. The caller resets the mapping with
 * resetPosMapping and sets the pressed row with setCurPos, and show builds the popup on first use.
 * onClick dismisses the popup, applies a top or bottom move to the mapping, then passes the
 * clicked view to the registered listener, which can read the new order through isReordered,
 * getCursorPosition and getCurPosition. The class extends PopupWindow but displays a separate
 * PopupWindow held in mPopupWindow.
 */
package com.syvitix.zxgListView;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControlV3.BubbleLayout;

public class ZxgLongPressPopView extends PopupWindow implements View.OnClickListener
{
    private PopupWindow mPopupWindow;
    private Context mContext;
    private int mDivideColor;
    private int mSupDgtl = 0;
    private TextView mZxtlView;
    private OnClickItemListener mItemListener;
    /**
     * Keys are display positions 0 to n-1 and values are original indexes; the reorder and lookup
     * methods rely on the keys staying contiguous from 0.
     */
    private SparseIntArray mListMapping = new SparseIntArray();
    /**
     * These IDs are set on the buttons and matched against view.getId() in onClick.
     */
    public static final int ID_DEL = 16;
    public static final int ID_TOTOP = 17;
    public static final int ID_TOBTTOM = 18;
    public static final int ID_ZXTL = 19;
    public static final int ID_EDITFZ = 20;
    /**
     * mPos is the display position the reorder methods move or delete; mSize is the row count at
     * the last reset.
     */
    private int mPos;
    private int mSize;

    public ZxgLongPressPopView(Context context)
    {
        mContext = context;
        // A DGTL value of 1 makes initView add the extra 自选同列 button.
        mSupDgtl = tdxAppFuncs.getInstance().GetQsCfgIntHQ("DGTL",0);
    }
    private void initView(Context context)
    {
        float fFontSize = tdxAppFuncs.getInstance().GetFontSize1080(40);
        BubbleLayout bubbleLayout = new BubbleLayout(context);
        bubbleLayout.setOrientation(LinearLayout.HORIZONTAL);
        bubbleLayout.setFillColor(tdxColorSetV2.getInstance().GetZxczColor("BackColor"));
        int nTxtColor = tdxColorSetV2.getInstance().GetZxczColor("TxtColor");
        // mDivideColor must be set before border() is called below, because every divider reads
        // it.
        mDivideColor = tdxColorSetV2.getInstance().GetZxczColor("DivideColor");
        int dialogHeight = tdxAppFuncs.getInstance().GetValueByVRate(55);
        int trianWidth = tdxAppFuncs.getInstance().GetValueByVRate(15);
        bubbleLayout.setAngleWidth(trianWidth);
        bubbleLayout.setRoundCorner(tdxAppFuncs.getInstance().GetValueByVRate(8));

        // One params object is shared by the three main buttons, with a bottom margin equal to the
        // angle width given to the bubble.
        LinearLayout.LayoutParams paramsBtn = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(60), ViewGroup.LayoutParams.MATCH_PARENT);
        paramsBtn.bottomMargin = trianWidth;
        TextView toDelTextView = new TextView(context);
        toDelTextView.setTextColor(nTxtColor);
        toDelTextView.setText("删除");
        toDelTextView.setId(ID_DEL);
        toDelTextView.setGravity(Gravity.CENTER);
        toDelTextView.setTextSize(tdxAppFuncs.getInstance().GetTextSize(fFontSize));
        toDelTextView.setLayoutParams(paramsBtn);

        TextView toTopTextView = new TextView(context);
        toTopTextView.setTextColor(nTxtColor);
        toTopTextView.setText("置顶");
        toTopTextView.setId(ID_TOTOP);
        toTopTextView.setGravity(Gravity.CENTER);
        toTopTextView.setTextSize(tdxAppFuncs.getInstance().GetTextSize(fFontSize));
        toTopTextView.setLayoutParams(paramsBtn);

        TextView toBottomTextView = new TextView(context);
        toBottomTextView.setTextColor(nTxtColor);
        toBottomTextView.setText("置底");
        toBottomTextView.setId(ID_TOBTTOM);
        toBottomTextView.setGravity(Gravity.CENTER);
        toBottomTextView.setTextSize(tdxAppFuncs.getInstance().GetTextSize(fFontSize));
        toBottomTextView.setLayoutParams(paramsBtn);

        // At most one extra button is added. The DGTL setting takes priority, and the edit-group
        // button appears only when that setting is off and GetCurQsID returns 57. Both buttons are
        // stored in mZxtlView and get weight 2.
        if(mSupDgtl ==1)
        {
            LinearLayout.LayoutParams paramsBtnZxtl = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(100), ViewGroup.LayoutParams.MATCH_PARENT);
            paramsBtnZxtl.weight = 2;
            paramsBtnZxtl.bottomMargin = trianWidth;
            mZxtlView = new TextView(context);
            mZxtlView.setTextColor(nTxtColor);
            mZxtlView.setText("自选同列");
            mZxtlView.setId(ID_ZXTL);
            mZxtlView.setGravity(Gravity.CENTER);
            mZxtlView.setTextSize(tdxAppFuncs.getInstance().GetTextSize(fFontSize));
            mZxtlView.setLayoutParams(paramsBtnZxtl);
            mZxtlView.setOnClickListener(this);
        }
        else if(tdxAppFuncs.getInstance().GetCurQsID() == 57)
        {
            LinearLayout.LayoutParams paramsBtnMh = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(125), ViewGroup.LayoutParams.MATCH_PARENT);
            paramsBtnMh.weight = 2;
            paramsBtnMh.bottomMargin = trianWidth;
            mZxtlView = new TextView(context);
            mZxtlView.setSingleLine();
            mZxtlView.setTextColor(nTxtColor);
            mZxtlView.setText("编辑分组");
            mZxtlView.setId(ID_EDITFZ);
            mZxtlView.setGravity(Gravity.CENTER);
            mZxtlView.setTextSize(tdxAppFuncs.getInstance().GetTextSize(fFontSize));
            mZxtlView.setLayoutParams(paramsBtnMh);
            mZxtlView.setOnClickListener(this);
        }

        toDelTextView.setOnClickListener(this);
        toTopTextView.setOnClickListener(this);
        toBottomTextView.setOnClickListener(this);

        // All dividers share one params object, 1 scaled unit wide with top and bottom margins.
        LinearLayout.LayoutParams paramsBorder = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(1),ViewGroup.LayoutParams.MATCH_PARENT);
        paramsBorder.setMargins(0, tdxAppFuncs.getInstance().GetValueByVRate(5), 0, tdxAppFuncs.getInstance().GetValueByVRate(15));
        bubbleLayout.addView(toDelTextView);
        bubbleLayout.addView(border(),paramsBorder);
        bubbleLayout.addView(toTopTextView);
        bubbleLayout.addView(border(),paramsBorder);
        bubbleLayout.addView(toBottomTextView);
        if(mSupDgtl ==1)
        {
            bubbleLayout.addView(border(),paramsBorder);
            bubbleLayout.addView(mZxtlView);
        }
        else if(tdxAppFuncs.getInstance().GetCurQsID() == 57)
        {
            bubbleLayout.addView(border(),paramsBorder);
            bubbleLayout.addView(mZxtlView);
        }

        // The popup is focusable and closes on an outside touch, and its fully transparent
        // ColorDrawable background leaves only the bubble drawn.
        mPopupWindow = new PopupWindow(mContext);
        mPopupWindow.setContentView(bubbleLayout);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setHeight(dialogHeight);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private View border()
    {
        View border = new View(mContext);
        border.setBackgroundColor(mDivideColor);
        return border;
    }

    void setCurPos(int pos)
    {
        mPos = pos;
    }

    void resetPosMapping(int posSize)
    {
        mListMapping.clear();
        mSize = posSize;
        for(int i =0; i<posSize; i++)
            mListMapping.put(i, i);
    }

    public void show(View view)
    {
        // The view tree is built only on the first show; later calls reuse the same popup.
        if(mPopupWindow ==null)
            initView(mContext);
        int[] location = new int[2];
        // With a null view the location stays at (0,0).
        if(view !=null)
            view.getLocationOnScreen(location);

        // The popup's left edge sits at a third of GetWidth(), and its top sits 40 scaled units
        // above the anchor's top.
        mPopupWindow.showAtLocation(view,Gravity.TOP | Gravity.START, tdxAppFuncs.getInstance().GetWidth()/3,location[1]- tdxAppFuncs.getInstance().GetValueByVRate(40));
    }

    @Override
    public void onClick(View view)
    {
        // The popup is dismissed and the mapping reordered before the listener runs, so the
        // listener already sees the moved order. Delete is not applied here; it needs a separate
        // delReorder call.
        mPopupWindow.dismiss();
        switch(view.getId())
        {
            case ID_TOTOP:
            {
                toTopReorder();
                break;
            }
            case ID_TOBTTOM:
            {
                toBottomReorder();
                break;
            }
            default:
                break;
        }

        if(mItemListener !=null)
            mItemListener.onClick(view);
    }

    private void toTopReorder()
    {
        // Entries from mPos-1 down to 0 each move one slot later, working from the end so that
        // each value is read before it is overwritten; the selected index then goes to slot 0. For
        // example, [0,1,2,3] with mPos 2 becomes [2,0,1,3]. Entries after mPos are written back
        // with their own values.
        int iSelectIndex = mListMapping.get(mPos);
        if(mPos ==0)
            return;
        for(int idx =0; idx<mListMapping.size(); idx++)
        {
            if(idx<mPos)
                mListMapping.put(mPos - idx,mListMapping.get(mPos - idx -1));
            else if(idx > mPos)
                mListMapping.put(idx, mListMapping.get(idx));
            else
                mListMapping.put(0, iSelectIndex);
        }
    }

    private void toBottomReorder()
    {
        // Entries after mPos move one slot earlier, in rising order so that each is read before
        // slot idx-1 is written, and the selected index goes to the last slot. For example,
        // [0,1,2,3] with mPos 1 becomes [0,2,3,1]. Nothing changes when mPos is already last.
        int iSelectIndex = mListMapping.get(mPos);
        int nSize = mListMapping.size();
        if(mPos == nSize-1)
            return;
        for(int idx =0; idx < nSize; idx++)
        {
            int nValue = mListMapping.get(idx);
            if(idx < mPos)
                mListMapping.put(idx,nValue);
            else if(idx>mPos)
                mListMapping.put(idx-1, nValue);
        }
        mListMapping.put(nSize-1, iSelectIndex);
    }

    void delReorder()
    {
        // Drops the entry at mPos, shifts later entries up one slot, and lowers every original
        // index above the removed one by 1, so the values stay 0 to n-2. For example, [2,0,1,3]
        // with mPos 0 becomes [0,1,2]. removeAt takes the last index, which equals the last key
        // because the keys run from 0.
        int iSelectIndex = mListMapping.get(mPos);
        int nSize = mListMapping.size();
        for(int idx =0; idx < nSize; idx++)
        {
            int nValue = mListMapping.get(idx);
            if(nValue > iSelectIndex)
                nValue -=1;
            if(idx<mPos)
                mListMapping.put(idx,nValue);
            else if(idx>mPos)
                mListMapping.put(idx-1, nValue);
        }
        mListMapping.removeAt(nSize-1);
    }

    boolean isReordered()
    {
        // A delete shrinks the mapping below mSize, and that counts as reordered even if the
        // remaining order is unchanged.
        if(mListMapping.size()!=mSize)
        {
            return true;
        }
        for(int idx = 0; idx<mListMapping.size(); idx++)
        {
            if(idx!=mListMapping.get(idx))
                return true;
        }
        return false;
    }

    int getCursorPosition(int position)
    {
        // Returns the original index shown at a display position, or the position itself when
        // there is no entry for it.
        return mListMapping.get(position,position);
    }

    int getCurPosition(int position)
    {
        // Reverse lookup that gives the display position of an original index, or -1 when the
        // index is absent. The index of the first match equals its key because the keys are
        // contiguous from 0.
        return mListMapping.indexOfValue(position);
    }

    void setOnClickItemListener(OnClickItemListener itemListener)
    {
        mItemListener = itemListener;
    }

    public interface OnClickItemListener
    {
        void onClick(View view);
    }
}
