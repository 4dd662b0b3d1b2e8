/*
 * Shows a bubble-shaped row of buttons for a long-pressed list item and keeps a position mapping
 * for that list. Button IDs and labels come from config keys or the built-in defaults, and the
 * bubble is built lazily on the first show call. A button click dismisses the popup and, for "to
 * top" and "to bottom", updates mListMapping before the listener gets the item's ID string.
 * mListMapping maps each display position to an index in the original list. It starts as the
 * identity from resetPosMapping and is changed by the reorder methods, and callers read it through
 * getCursorPosition, getCurPosition and isReordered. setCurPos has to be called before show so the
 * reorder methods act on the pressed row.
 */
package com.syvitix.zxgListViewZSV2;

import android.content.Context;
import android.graphics.Color;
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

/**
 * The class extends PopupWindow, but what appears on screen is the inner mPopupWindow that
 * initView builds.
 */
public class ZxgLongPressPopView extends PopupWindow implements View.OnClickListener {
    public final static int ID_DEL = 16;
    public final static int ID_TOTOP = 17;
    public final static int ID_TOBTTOM = 18;
    public final static int ID_REMARK = 19;
    public final static int ID_ZXTL = 20;
    public  final static String DELZXG = "DELZXG";
    public  final static String ZXTL = "ZXTL";
    public  final static String REMARK = "REMARK";
    public  final static String TOBOTTOM = "TOBOTTOM";
    public  final static String TOTOP = "TOTOP";
    public  final static String EDITFZ = "EDITFZ";

    /**
     * Keys are display positions 0..n-1 and values are original indices. The reorder methods keep
     * the keys contiguous, so array index and key are the same.
     */
    private SparseIntArray mListMapping = new SparseIntArray();
    /**
     * The list length given to resetPosMapping; isReordered compares the current size against it.
     */
    private int mSize;
    private int mPos;
    private int mDivideColor;
    private boolean mbUpAngleFlag = false;

    private Context mContext;
    private PopupWindow mPopupWindow;
    private String[] mstrMenuName = new String[]{"删除","置顶","置底", "备注","编辑所属分组"};
    private String[] mstrMenuID =new String[]{DELZXG,TOTOP,TOBOTTOM,REMARK,EDITFZ};
    private OnClickItemListener mItemListener;
    private boolean mIsJyccFzFlag = false;
    public ZxgLongPressPopView(Context context) {
        mContext = context;
    }

    private void initView(Context context) {
        float dialogTxtFont = tdxAppFuncs.getInstance().GetFontSize1080(40f);

        BubbleLayout layout = new BubbleLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        int bkColor = tdxColorSetV2.getInstance().GetZxczColor("BackColor");
        layout.setFillColor(bkColor);
        int txtColor = tdxColorSetV2.getInstance().GetZxczColor("TxtColor");
        mDivideColor = tdxColorSetV2.getInstance().GetZxczColor("DivideColor");
        int height = tdxAppFuncs.getInstance().GetValueByVRate(55f);

        int angleWidth = tdxAppFuncs.getInstance().GetValueByVRate(15f);
        layout.setAnglePositionRate(6.5f,0);

        // A comma-separated config value replaces the default IDs. Labels are read the same way
        // below, and labels and IDs pair up by index.
        String szLongPressMenuID= tdxAppFuncs.getInstance().GetQsCfgStringHQ("ZXGLONGPRESSMENUID","");
        if(!szLongPressMenuID.isEmpty()) {
            mstrMenuID = szLongPressMenuID.split(",");
        }

        String szLongPressMenuName = tdxAppFuncs.getInstance().GetQsCfgStringHQ("ZXGLONGPRESSMENUNAME","");
        if(!szLongPressMenuName.isEmpty()) {
            mstrMenuName = szLongPressMenuName.split(",");
        }

        layout.setAngleWidth(angleWidth);

        if(mbUpAngleFlag) {
            layout.SetUpAngleFlag();
        }

        layout.setRoundCorner(tdxAppFuncs.getInstance().GetValueByVRate(8f));
        LinearLayout.LayoutParams dividerPars = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(1f), LinearLayout.LayoutParams.MATCH_PARENT);
        if(mbUpAngleFlag) {
            dividerPars.setMargins(0, tdxAppFuncs.getInstance().GetValueByVRate(15f), 0, tdxAppFuncs.getInstance().GetValueByVRate(5f));
        }else {
            dividerPars.setMargins(0, tdxAppFuncs.getInstance().GetValueByVRate(5f), 0, tdxAppFuncs.getInstance().GetValueByVRate(15f));
        }

        // Button width depends on label length: up to 2 characters gives 60 scaled units, 3 gives
        // 75, 4 gives 90, and anything longer gives 120. The default "编辑所属分组" has 6 characters and
        // so gets 120.
        for (int i = 0; i < mstrMenuName.length; i++) {
            LinearLayout.LayoutParams btnPars = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(60f), LinearLayout.LayoutParams.MATCH_PARENT);
            // The arrow-side margin equals the arrow width, which keeps the buttons out of the
            // arrow area.
            if(mbUpAngleFlag){
                btnPars.topMargin = angleWidth;
            }else {
                btnPars.bottomMargin = angleWidth;
            }

            switch (mstrMenuName[i].length()) {
                case 0:
                    btnPars.width = tdxAppFuncs.getInstance().GetValueByVRate(60f);
                    break;
                case 1:
                    btnPars.width = tdxAppFuncs.getInstance().GetValueByVRate(60f);
                    break;
                case 2:
                    btnPars.width = tdxAppFuncs.getInstance().GetValueByVRate(60f);
                    break;
                case 3:
                    btnPars.width = tdxAppFuncs.getInstance().GetValueByVRate(75f);
                    break;
                case 4:
                    btnPars.width = tdxAppFuncs.getInstance().GetValueByVRate(90f);
                    break;
                default:
                    btnPars.width = tdxAppFuncs.getInstance().GetValueByVRate(120f);
            }
            TextView btn = new TextView(context);
            btn.setTag(i);
            btn.setTextColor(txtColor);
            btn.setText(mstrMenuName[i]);
            btn.setGravity(Gravity.CENTER);
            btn.setTextSize(tdxAppFuncs.getInstance().GetTextSize(dialogTxtFont));
            btn.setLayoutParams(btnPars);
            btn.setOnClickListener(this);
            layout.addView(btn);

            // A divider goes between neighbouring buttons, with none after the last one.
            if(i != mstrMenuName.length -1) {
                layout.addView(border(), dividerPars);
            }

            ///控制---
            if(mIsJyccFzFlag){
                switch (mstrMenuID[i]){
                    case DELZXG://删除
                    case TOTOP://置顶
                        btn.setVisibility(View.GONE);
                        break;
                    case TOBOTTOM://置底
                        btn.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }

        }

        mPopupWindow = new PopupWindow(mContext);
        mPopupWindow.setContentView(layout);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setHeight(height);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private View border() {
        View one = new View(mContext);
        one.setBackgroundColor(mDivideColor);
        return one;
    }

    /**
     * The pressed row's display position, read by the reorder methods and delReorder.
     */
    void setCurPos(int position) { //pos 点击的item位置
        mPos = position;
    }

    /**
     * Resets the mapping to the identity for listCount rows; for example, 4 rows give 0→0, 1→1,
     * 2→2, 3→3.
     */
    void resetPosMapping(int listCount) {
        mListMapping.clear();
        mSize = listCount;
        for (int i = 0; i < mSize; i++) {
            mListMapping.put(i, i);
        }
    }

    /**
     * The bubble is built on the first call only, so IsZxgJyccFz and the menu config must be set
     * beforehand. When view is null the location stays (0,0). The bubble is placed 20 scaled units
     * from the left and 45 below the view's top with the arrow up, or 40 above it with the arrow
     * down.
     */
    public void show(View view) {
        if(mPopupWindow == null) {
            initView(mContext);
        }
        int[] location = new int[2];
        if(view != null) {
            view.getLocationOnScreen(location);
        }

        if(mbUpAngleFlag) {
            mPopupWindow.showAtLocation(view, Gravity.TOP | Gravity.START, tdxAppFuncs.getInstance().GetValueByVRate(20f), location[1] + tdxAppFuncs.getInstance().GetValueByVRate(45f));
        }else {
            mPopupWindow.showAtLocation(view, Gravity.TOP | Gravity.START, tdxAppFuncs.getInstance().GetValueByVRate(20f), location[1] - tdxAppFuncs.getInstance().GetValueByVRate(40f));
        }
    }

    @Override
    public void onClick(View v) {
        mPopupWindow.dismiss();
        Object tag = v.getTag();
        if (tag == null && !(tag instanceof Integer)) return;
        int index = (Integer) tag;
        if(index < 0 || index >= mstrMenuID.length)return;

        // Only "to top" and "to bottom" change the mapping here. Every click still reaches the
        // listener with its ID string.
        switch (mstrMenuID[index]) {
            case TOTOP://置顶
                toTopReorder();
                break;
            case TOBOTTOM://置底
                toBottomReorder();
                break;
        }

        if (mItemListener != null) {
            mItemListener.onClick(v,mstrMenuID[index]);
        }
    }

    /**
     * The pressed row moves to position 0 and the rows above it each shift down one. targetPo is
     * read first because the loop overwrites its slot. Example: [0,1,2,3] with mPos 2 goes to
     * [0,1,1,3], then [0,0,1,3], then [2,0,1,3].
     */
    private void toTopReorder() {
        int targetPo = mListMapping.get(mPos);
        if (mPos == 0) return;
        for (int i = 0; i < mListMapping.size(); i++) {
            if (i < mPos) {
                mListMapping.put(mPos - i, mListMapping.get(mPos - i - 1));
            } else if (i > mPos) {
                mListMapping.put(i, mListMapping.get(i));
            } else {
                mListMapping.put(0, targetPo);
            }
        }
    }

    /**
     * Rows after mPos each move up one, and the pressed row's original index goes last. Example:
     * [0,1,2,3] with mPos 1 becomes [0,2,3,1].
     */
    private void toBottomReorder() {
        int targetPo = mListMapping.get(mPos);
        int listSize = mListMapping.size();
        if (mPos == listSize - 1) return;
        for (int i = 0; i < listSize; i++) {
            int att = mListMapping.get(i);
            if (i < mPos) {
                mListMapping.put(i, att);
            } else if (i > mPos) {
                mListMapping.put(i - 1, att);
            }
        }
        mListMapping.put(listSize - 1, targetPo);
    }

    /**
     * Removes the pressed row and lowers every original index above the deleted one by one, so the
     * values stay 0..n-2. Example: [0,1,2,3] with mPos 1 becomes [0,1,2].
     */
    void delReorder() {
        int deleteP = mListMapping.get(mPos);
        int listSize = mListMapping.size();
        for (int i = 0; i < listSize; i++) {
            int att = mListMapping.get(i);
            if (att > deleteP) {
                att -= 1;
            }
            if (i < mPos) {
                mListMapping.put(i, att);
            } else if (i > mPos) {
                mListMapping.put(i - 1, att);
            }
        }
        mListMapping.removeAt(listSize - 1);
    }

    /**
     * Returns true after a delete, when the size no longer equals mSize, or when any position maps
     * to something other than itself.
     */
    boolean isReordered() {
        if (mListMapping.size() != mSize) {
            return true;
        }
        for (int i = 0; i < mListMapping.size(); i++) {
            if (i != mListMapping.get(i)) {
                return true;
            }
        }
        return false;
    }

    //获取置顶位置， 非置顶， 返回原shaderList的位置
    int getCursorPosition(int j) {
        // A position with no entry maps to itself.
        return mListMapping.get(j, j);
    }
    //获取取消置顶时，被置顶item在shaderList中得位置
    int getCurPosition(int i) {
        // Returns the display position that holds original index i, or -1 if none does; this works
        // because keys and array indexes are the same.
        return mListMapping.indexOfValue(i);
    }

    void setOnClickItemListener(OnClickItemListener itemListener) {
        mItemListener = itemListener;
    }

    public void IsZxgJyccFz(boolean bEnable){
        mIsJyccFzFlag = bEnable;
    }

    public interface OnClickItemListener {
        void onClick(View view, String strId);
    }
}
