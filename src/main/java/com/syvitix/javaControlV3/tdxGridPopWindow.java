/*
 * Builds and shows a bottom popup that lays out the child entries of a configured tool item as a
 * grid of icon-and-title cells, with an optional cancel button and divider below the grid.
 * showView looks the item up by key, sizes the grid, stacks the views from the bottom of a
 * RelativeLayout, wraps them in a PopupWindow and shows it against the anchor view, the base view
 * or the current view. Item clicks and dismissals go out through PopWindowListener, whose field is
 * read when each event fires. setShowBaseView only matters when showView gets no anchor.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.TdxFunctionUtil;

import java.util.ArrayList;

public class tdxGridPopWindow {
    private Context mContext;
    private PopupWindow mPopupView;
    private PopWindowListener mPopWindowListener;
    /**
     * Starts at 4, but showView lowers it to the child count when the children fit in one row, and
     * that lower value stays for later calls on the same instance.
     */
    private int mGridColumNum = 4;
    /**
     * Overwritten in showView from the item's colour domain before initItemsView reads it for the
     * grid and selector.
     */
    private int mBackColor = Color.rgb(255,255,255);
    /**
     * Used as the parent for showAtLocation only when showView receives a null anchor.
     */
    protected View mShowBaseView;
    /**
     * Fixed ids let the RelativeLayout rules place the divider above the cancel button and the
     * grid above the divider.
     */
    private static final int ID_CANCEL = 16;
    private static final int ID_DIVIDER = 17;
    private tdxAppFuncs appFuncs = tdxAppFuncs.getInstance();
    private tdxColorSetV2 colorSet = tdxColorSetV2.getInstance();
    private tdxSizeSetV2 sizeSet = tdxSizeSetV2.getInstance();

    public tdxGridPopWindow(Context context) {
        mContext = context;
    }

    public void setGridColNum(int num){
        mGridColumNum = num;
    }

    /**
     * 显示
     *
     * @param key        配置项关键字
     * @param anchorView 锚定View（即设置哪一个View对齐）
     * @param bHashCancel 是否有取消按钮
     */
    public void showView(String key, View anchorView, boolean bHashCancel) {
        // Returns without showing anything when the config singleton is null, the key is not
        // found, or the item has no child list.
        tdxItemInfo itemInfo = null;
        final tdxFrameCfgV3 frameCfgV3 = tdxFrameCfgV3.getInstance();
        if (frameCfgV3 != null) {
            itemInfo = frameCfgV3.FindToolItemInfoByID(key);
        }
        if (itemInfo == null || itemInfo.mChildList == null) {
            return;
        }

        RelativeLayout ll_PopView = new PopLayout(mContext);
        //求得网格区域的高度，超过一行时按两行计算
        int ChildCnt = itemInfo.mChildList.size();
        // One cell height comes from the scaled share-window "Height" edge. With more children
        // than columns the grid area is doubled, so 6 children in 4 columns get two rows of
        // height, and 9 children still get only two rows.
        int itemHeight = appFuncs.GetValueByVRate(sizeSet.GetShareWindowEdge("Height"));
        // When all children fit in one row, the column count shrinks to match, so 3 children give
        // 3 columns across the full width.
        if (ChildCnt <= mGridColumNum)
            mGridColumNum = ChildCnt;
        else
            itemHeight = itemHeight * 2;
        RelativeLayout.LayoutParams lvp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        mBackColor = colorSet.GetTdxColorSet(itemInfo.mColorDomain, "BackColor");
        // Views stack upward from the bottom: the cancel button is aligned to the parent bottom, a
        // 1 px divider sits above it and the grid sits above the divider. Without a cancel button
        // the grid itself aligns to the bottom.
        if(bHashCancel){
            RelativeLayout.LayoutParams lvp3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    appFuncs.GetValueByVRate(sizeSet.GetTdxEdge(itemInfo.mSizeDomain, "Height2")));
            lvp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            //取消按钮
            final tdxZdyTextView bt = new tdxZdyTextView(mContext);
            bt.setText("取 消");
            bt.SetCommboxFlag(true);
            bt.setTextAlign(4352);
            bt.setBackgroundColor(mBackColor);
            bt.setTextSize(appFuncs.GetFontSize1080(sizeSet.GetTdxFontInfo(itemInfo.mSizeDomain, "Font2")));
            bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPopupView != null)
                        mPopupView.dismiss();
                }
            });

            bt.setTextColor(colorSet.GetTdxColorSet(itemInfo.mColorDomain, "TxtColor2"));
            bt.setId(ID_CANCEL);
            //分隔条
            View divView = new View(mContext);
            divView.setBackgroundColor(colorSet.GetTdxColorSet(itemInfo.mColorDomain, "DivideColor"));
            divView.setId(ID_DIVIDER);
            RelativeLayout.LayoutParams lvp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            lvp2.addRule(RelativeLayout.ABOVE, bt.getId());
            ll_PopView.addView(bt, lvp3);
            ll_PopView.addView(divView, lvp2);
            lvp.addRule(RelativeLayout.ABOVE, divView.getId());
        }else{
            lvp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }

        // Built only after mGridColumNum and mBackColor are final for this call, because
        // initItemsView reads both.
        View itemsView = initItemsView(itemInfo);
        ll_PopView.addView(itemsView, lvp);
        ll_PopView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // 创建一个PopuWidow对象
        mPopupView = new PopupWindow(mContext);
        mPopupView.setAnimationStyle(tdxResourceUtil.getStyleId(mContext, "BottomPopAnimation"));
        // 设置popWindow的显示内容
        mPopupView.setContentView(ll_PopView);
        mPopupView.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupView.setOutsideTouchable(true);
        mPopupView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        if (anchorView != null) {
            // With an anchor, the popup fills the app height minus the anchor's height. The grid
            // sits at the bottom and the space above it stays transparent, so touches there reach
            // the touch listener below.
            mPopupView.setHeight(appFuncs.GetHeight() - anchorView.getHeight());
        } else {
            mPopupView.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mPopupView.setFocusable(true);
        // A colour value of 0 is fully transparent, so only the layout's children are drawn.
        ColorDrawable dw = new ColorDrawable(0);
        mPopupView.setBackgroundDrawable(dw);
        //添加pop窗口关闭事件
        mPopupView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mPopWindowListener != null) {
                    mPopWindowListener.onDismiss();
                }
            }
        });

        // On ACTION_UP, a touch whose y is less than the grid's on-screen top dismisses the popup.
        // Every touch is consumed by returning true.
        ll_PopView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int[] viewTopLeft = new int[2];
                itemsView.getLocationOnScreen(viewTopLeft);
                final int viewItemTop = viewTopLeft[1];
                int action = event.getAction();
                int y = (int) event.getY();
                if (action == MotionEvent.ACTION_UP) {
                    if (y < viewItemTop) {
                        mPopupView.dismiss();
                    }
                }
                return true;
            }
        });

        if (anchorView != null) {
            // Adds a listener on every showView call. While the popup is showing, each relayout of
            // the anchor reapplies the height; a width of -1 tells update to keep the current
            // width.
            anchorView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // 重新布局后弹出的窗口自动适配
                    if(mPopupView.isShowing()){
                         mPopupView.update(anchorView, -1, appFuncs.GetHeight() - anchorView.getHeight());
                    }
                }
            });
            // TOP gravity with zero offsets puts the popup at the top of the window; its height
            // already excludes the anchor's height.
            mPopupView.showAtLocation(anchorView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            // Without an anchor the popup is shown at the bottom of the base view, or else of the
            // current view's show view. If neither exists, nothing is shown, but mPopupView still
            // holds the new window.
            if (mShowBaseView != null) {
                mPopupView.showAtLocation(mShowBaseView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else if (appFuncs.GetViewManage().GetCurView() != null)
                mPopupView.showAtLocation(appFuncs.GetViewManage().GetCurView().GetShowView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        //设置半透明背景
        ll_PopView.postDelayed(new Runnable() {
            @Override
            public void run() {
                TdxFunctionUtil.setWindowAlpha(mContext, 0.55f);
            }
        }, 100);
    }

    //以网格形式展示子项
    private View initItemsView(tdxItemInfo itemInfo) {
        GridView grid = new GridView(mContext);
        grid.setNumColumns(mGridColumNum);
        grid.setBackgroundColor(mBackColor);
        // The selector uses the background colour, so pressed cells show no visible highlight.
        grid.setSelector(new ColorDrawable(mBackColor));
        final GridAdapter adapter = new GridAdapter(mContext, itemInfo);
        grid.setGravity(Gravity.CENTER_VERTICAL);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The listener gets the adapter's entry, which may be the substituted trade-switch
                // item. Dismissing afterwards also triggers onDismiss, so onItemClick always comes
                // first.
                if (mPopWindowListener != null) {
                    mPopWindowListener.onItemClick((tdxItemInfo) adapter.getItem(position));
                }
                if (mPopupView != null)
                    mPopupView.dismiss();
            }
        });
        return grid;
    }

    public void setPopWindowListener(PopWindowListener listener) {
        mPopWindowListener = listener;
    }

    public interface PopWindowListener {
        public void onItemClick(tdxItemInfo itemInfo);
        public void onDismiss();
    }

    public void setShowBaseView(View view) {
        mShowBaseView = view;
    }

    /**
     * Builds each grid cell as an icon above a centred title. It shares the item's child list
     * rather than a copy of it.
     */
    private static class GridAdapter extends BaseAdapter {
        private tdxAppFuncs appFuncs = tdxAppFuncs.getInstance();
        private tdxSizeSetV2 sizeSet = tdxSizeSetV2.getInstance();
        private Context mContext;
        private  final int mImageSize;
        private  ArrayList<tdxItemInfo> mChildList;
        private  final float mTxtSize;
        private  final LinearLayout.LayoutParams lp_img;
        private final LinearLayout.LayoutParams lp_txt;
        private int mItemHeight;
        private int mPopBottomTxtColor;

        GridAdapter(Context context, tdxItemInfo itemInfo) {
            mContext = context;
            mChildList = itemInfo.mChildList;

            //交易类型切换入口，根据标识替换为对应的配置项
            for (int i = 0; i < mChildList.size(); i++) {
                tdxItemInfo itemInfoTmp = mChildList.get(i);
                if (itemInfoTmp == null)
                    continue;
                if (itemInfoTmp.mstrID.startsWith("GGMORE_SWITCH_TRADE")) {
                    if (tdxAppFuncs.getInstance().getBottomSwitchTradeFlag() == 1)
                        mChildList.set(i, tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("GGMORE_SWITCH_TRADE_XY"));
                    else
                        mChildList.set(i, tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("GGMORE_SWITCH_TRADE"));
                }
            }

            mImageSize = appFuncs.GetValueByVRate(sizeSet.GetTdxEdge(itemInfo.mSizeDomain, "IconX"));
            lp_img = new LinearLayout.LayoutParams(mImageSize, mImageSize);
            lp_img.gravity = Gravity.CENTER;

            // The title is a quarter of the app width wide whatever the column count, and 30
            // scaled units high.
            lp_txt = new LinearLayout.LayoutParams(appFuncs.GetWidth() / 4, appFuncs.GetValueByVRate(30.0f));
            lp_txt.gravity = Gravity.CENTER;
            lp_txt.topMargin = appFuncs.GetValueByVRate(sizeSet.GetTdxEdge(itemInfo.mSizeDomain, "Space"));

            mTxtSize = appFuncs.GetFontSize1080(sizeSet.GetTdxFontInfo(itemInfo.mSizeDomain, "Font"));
            mItemHeight = appFuncs.GetValueByVRate(sizeSet.GetShareWindowEdge("Height"));
            //图片与文字整体在单元格内垂直居中
            lp_img.topMargin = (mItemHeight - mImageSize - lp_txt.topMargin - lp_txt.height) / 2;
            mPopBottomTxtColor = tdxColorSetV2.getInstance().GetTdxColorSet(itemInfo.mColorDomain, "TxtColor");
        }

        public int getCount() {
            return mChildList.size();
        }

        public Object getItem(int item) {
            return mChildList.get(item);
        }

        public long getItemId(int id) {
            return id;
        }

        /**
         * Creates a new cell on every call and ignores convertView, so nothing is recycled.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            final tdxItemInfo child = mChildList.get(position);

            LinearLayout ll_item = new LinearLayout(mContext);
            ll_item.setOrientation(LinearLayout.VERTICAL);
            ImageView imgView = new ImageView(mContext);
            Drawable drawable = appFuncs.GetResDrawable(child.mstrImage);
            imgView.setImageDrawable(drawable);
            ll_item.addView(imgView, lp_img);

            //文字
            tdxTextView txtView = new tdxTextView(mContext,1);
            // 作为底部popwindow中的文字时，颜色取设置项中的TxtColor
            txtView.SetCommboxFlag(true);
            txtView.setTextColor(mPopBottomTxtColor);
            txtView.setGravity(Gravity.CENTER);
            txtView.setText(child.mstrTitle);
            txtView.setPadding(0, 0, 0, 0);
            txtView.setTextSize(mTxtSize);
            ll_item.addView(txtView, lp_txt);

            // The cell needs AbsListView.LayoutParams because its parent is the GridView. Its
            // fixed height matches the per-row height used in showView.
            AbsListView.LayoutParams lp_item = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight);
            ll_item.setLayoutParams(lp_item);
            return ll_item;
        }
    }

    /**
     * A RelativeLayout whose performClick override only delegates to the superclass; it serves as
     * the popup's root, and showView sets its touch listener.
     */
    private static class PopLayout extends RelativeLayout {
        public PopLayout(Context context) {
            super(context);
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }
    }
}
