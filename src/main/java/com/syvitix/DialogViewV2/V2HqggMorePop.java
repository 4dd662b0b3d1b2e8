/*
 * Builds a full-screen drop-down popup split into a coloured top panel, which holds a
 * V3HqggMoreCtrl button grid, and a translucent grey bottom area that fills the rest of the
 * screen. InitInfo reads the item count and the breed type from a JSON string, then sizes the top
 * panel from the number of grid rows. Call it before the first ShowPopWindow, because the content
 * view is built only once, on that first call, using the height known at that moment. Before the
 * popup has been shown, mHqggMoreCtrl is null, so SetData and SetViewOemListener do nothing.
 * Pressing outside a button dismisses the popup, and every dismissal is reported through
 * OnClosePopListener.
 */
package com.syvitix.DialogViewV2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControlV2.tdxHpPopWindow;
import com.syvitix.javaControlV3.V3HqggMoreCtrl;

import org.json.JSONObject;

public class V2HqggMorePop {
    public interface OnClosePopListener{void ClosePop();}
    /**
     * Created in InitView, so it stays null until the popup has been shown once.
     */
    private V3HqggMoreCtrl mHqggMoreCtrl;
    private tdxHpPopWindow mPopupView;
    private Context mContext;
    private LinearLayout mLayout;
    private OnClosePopListener mOnClosePopListener;
    private int mBackColor;
    /**
     * Pixel height of the top panel; it stays at the scaled 150 default unless InitInfo finds more
     * items than the fixed leading slots.
     */
    private int mTopHeight;
    /**
     * Buttons per grid row; GetOneRowShowNum only ever yields 2 or 3.
     */
    private int mOneRowShowNum=3;
    public V2HqggMorePop(Context context){
        mContext=context;
        mBackColor= tdxColorSetV2.getInstance().GetGgHqColor("BackColor");
        mTopHeight=tdxAppFuncs.getInstance().GetValueByVRate(150);
    }
    /**
     * A null string leaves both the height and the row count unchanged. Parse errors are
     * swallowed, so a failure partway through can leave a new row count with the old height.
     */
    public void InitInfo(String info){
        if(info==null)
            return;
        try {
            JSONObject json = new JSONObject(info);
            mOneRowShowNum=GetOneRowShowNum(json.optString("BreedType"));
            if(mOneRowShowNum<=0)
                mOneRowShowNum=3;

            int nItemNum = json.optInt("ItemNum", 0);
            int nStartPos = json.optInt("StartPos", 11);
            // Worked example: ItemNum 20 with StartPos 11 leaves 9 items; with any other StartPos
            // it leaves 7.
            nItemNum = nItemNum - (nStartPos == 11 ? 11 : 13); //起始位置为11时前面占11个，否则占前面13个
            if (nItemNum > 0) {
                //1个按钮高度
                int nBtnH = tdxAppFuncs.getInstance().GetValueByVRate(35);
                // Ceiling division: 9 items at 3 per row gives 3 rows, and 9 items at 2 per row
                // gives 4 remainder 1, so 5 rows.
                int nRowNum = nItemNum /mOneRowShowNum;
                if (nItemNum %mOneRowShowNum > 0){
                    nRowNum++;
                }
                // For 3 rows at 3 per row, the height is 3 × scaled 35 plus scaled 10.
                mTopHeight = nBtnH*nRowNum+tdxAppFuncs.getInstance().GetValueByVRate(10);
                // Two-per-row grids get extra space: scaled 5 always, plus scaled 15 for 3 to 5
                // rows, or scaled 30 for more than 5 rows.
                if (mOneRowShowNum == 2){
                    mTopHeight += tdxAppFuncs.getInstance().GetValueByVRate(5);
                    if(5 < nRowNum)
                        mTopHeight +=tdxAppFuncs.getInstance().GetValueByVRate(15)*2;
                    else if(2 < nRowNum)
                        mTopHeight +=tdxAppFuncs.getInstance().GetValueByVRate(15);
                }
            }
        }
        catch (Exception ex) {
        }
    }
    /**
     * The breed type is looked up as a key in the [RANK] section of syscfg/zszqpzxx.ini under the
     * user data path. Only a stored value of 2 gives 2; an empty type, a missing key or any other
     * value gives 3.
     */
    private int GetOneRowShowNum(String szBreedType)
    {
        if(TextUtils.isEmpty(szBreedType))
            return 3;
        String szPath =tdxAppFuncs.getInstance().GetUserDataPath()+"syscfg/zszqpzxx.ini";
        //读取配置[RANK]节中该品种一行显示的个数
        int nRet= tdxAppFuncs.getInstance().GetPrivateProfileInt("RANK",szBreedType,3,szPath);
        if(nRet==2)
            return 2;
        return 3;
    }
    /**
     * Pushes the row count again before the data, so the grid lays out with the latest InitInfo
     * result.
     */
    public void SetData(String json){
        if(mHqggMoreCtrl!=null){
            mHqggMoreCtrl.SetOneRowShowNum(mOneRowShowNum);
            mHqggMoreCtrl.SetData(json);
        }
    }
    //快捷菜单的回调
    public void SetViewOemListener(UIViewBase.tdxViewOemListener listener){
        if(mHqggMoreCtrl!=null)
            mHqggMoreCtrl.SetViewOemListener(listener);
    }
    public View InitView(Context context){
        mLayout=new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout TopLayout=new LinearLayout(context);

        LinearLayout BottomLayout=new LinearLayout(context);

        TopLayout.setBackgroundColor(mBackColor);
        // Returning false lets the view go on handling the press, so the click listener below
        // still fires. A press on a button stores the MotionEvent as the view's tag, and that view
        // is what ProcessOnClick later receives.
        TopLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(motionEvent!=null) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

                        // 按下在按钮上时记录事件，否则关闭弹框
                        if (mHqggMoreCtrl != null && mHqggMoreCtrl.IsInBtnRect(motionEvent)) {
                            if (view != null) {
                                view.setTag(motionEvent);
                            }

                        } else {
                            if (mPopupView != null)
                                mPopupView.dismiss();
                        }
                    }
                }
                return false;
            }
        });
        TopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mHqggMoreCtrl!=null)
                    mHqggMoreCtrl.ProcessOnClick(view);
            }
        });
        // Dimmed backdrop under the panel; pressing it closes the popup.
        BottomLayout.setBackgroundColor(Color.rgb(80,80,80));
        BottomLayout.setAlpha(0.45f);
        BottomLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(motionEvent==null || motionEvent.getAction()!= MotionEvent.ACTION_DOWN)
                    return false;

                if(mPopupView!=null)
                    mPopupView.dismiss();
                return false;
            }
        });
        mHqggMoreCtrl=new V3HqggMoreCtrl(context);
        mHqggMoreCtrl.SetOneRowShowNum(mOneRowShowNum);

        TopLayout.addView(mHqggMoreCtrl);
        // The top panel takes the computed height, and the bottom panel takes whatever space is
        // left.
        LinearLayout.LayoutParams topLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , mTopHeight);
        LinearLayout.LayoutParams bottomLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.MATCH_PARENT);
        mLayout.addView(TopLayout,topLayoutParams);
        mLayout.addView(BottomLayout,bottomLayoutParams);
        return mLayout;
    }
    public void ShowPopWindow(View AnchorView, int yPos){
        if(AnchorView==null)
            return;
        // The window and its views are created only on the first call; later calls reuse them and
        // just show them again.
        if(mPopupView==null){
            mPopupView=new tdxHpPopWindow(mContext);
            mPopupView.setContentView(InitView(mContext));
            mPopupView.setOutsideTouchable(true);
            mPopupView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupView.setFocusable(true);
            // A non-null, fully transparent background lets the outside-touch setting take effect
            // without drawing anything behind the content.
            mPopupView.setBackgroundDrawable(new ColorDrawable(0));
            mPopupView.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if(mOnClosePopListener!=null)
                        mOnClosePopListener.ClosePop();
                }
            });
        }

        mPopupView.showAsDropDown(AnchorView);
    }
    public void ClosePopWindow(){
        if(mPopupView!=null)
            mPopupView.dismiss();
    }
    public void SetOnClosePopListener(OnClosePopListener listener){
        mOnClosePopListener=listener;
    }
}
