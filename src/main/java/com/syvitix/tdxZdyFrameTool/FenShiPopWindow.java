/*
 * Shows a bottom-anchored popup holding a horizontally scrollable row of text tabs, one per
 * tdxBreedLabelMenu whose mShowType is not 1. Taps and dismissal are reported to a single
 * OnPopWindowListener. show reads the colors, font size and height fields, so
 * setColorAndSizeDomain has to be called first. Selection state (mszName, mPreSelectedView) lives
 * on the singleton and carries over between show calls. setCurMenuName chooses the initially
 * highlighted tab by menu name.
 */
package com.syvitix.tdxZdyFrameTool;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxBreedLabelUtil;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.tdxTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FenShiPopWindow{
    private Context mContext;
    private PopupWindow mPopupWindow;
    private int mBackColor;//背景颜色
    private float mFontSize;//字体
    private int mColor_normal;//普通状态
    private int mColor_sel;//选中状态
    private int mHeight;//高度
    /**
     * This is the tab count per screen width used when sizing tabs in show.
     */
    private int mNum = 7;//设一屏均分个数
    private static FenShiPopWindow mFenShiPopWindow;
    private OnPopWindowListener mPopWindowListener;
    private String mszName;//当前选中状态的menu
    private tdxTextView mPreSelectedView;//选中状态的menu

    private FenShiPopWindow(Context context){
        mContext = context;
    }

    /**
     * Only the first caller's context is kept. On later calls the context argument is ignored.
     */
    public static FenShiPopWindow getInstance(Context context){
        if (mFenShiPopWindow == null)
            mFenShiPopWindow = new FenShiPopWindow(context);
        return mFenShiPopWindow;
    }

    public void setCurMenuName(String szName){
        mszName = szName;
    }
    /**
     * Each value is looked up by a fixed key inside the given domain. The font size passes through
     * GetFontSize1080, and the height passes through GetValueByVRate.
     */
    public void setColorAndSizeDomain(String colorDomain ,String sizeDomain){
        mBackColor = tdxColorSetV2.getInstance().GetTdxColorSet(colorDomain,"BackColor");
        mColor_sel = tdxColorSetV2.getInstance().GetTdxColorSet(colorDomain,"TxtColor_Sel");
        mColor_normal = tdxColorSetV2.getInstance().GetTdxColorSet(colorDomain,"TxtColor");
        mFontSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetTdxFontInfo(sizeDomain,"Font").m_fSize);
        mHeight = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetTdxEdge(sizeDomain,"Height"));
    }

    /**
     * A null view or list returns without showing anything. Otherwise the caller's list is
     * reordered in place.
     */
    public void show(View view , ArrayList<tdxBreedLabelUtil.tdxBreedLabelMenu> menuList){
        if (menuList == null || view == null)
            return;
        // The sort puts higher mShowType first; for example, types 0, 2, 1 become 2, 1, 0.
        // Collections.sort is stable, so entries of equal type keep their relative order.
        Collections.sort(menuList, new MenuComparator());//按类型大小排序

        final HorizontalScrollView scrollView = new HorizontalScrollView(mContext);
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setBackgroundColor(mBackColor);
        scrollView.setFillViewport(true);
        scrollView.setHorizontalScrollBarEnabled(false);//关闭滚动条
        scrollView.addView(linearLayout);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(5.0f),
                tdxAppFuncs.getInstance().GetValueByVRate(5.0f),
                tdxAppFuncs.getInstance().GetValueByVRate(5.0f),
                tdxAppFuncs.getInstance().GetValueByVRate(5.0f));//四边边距
        // The count includes entries skipped later for mShowType 1. With a 1080-wide screen, 5
        // entries each get weight 1 and share the row. With 9 entries, each tab is 1080 / 7 = 154
        // wide (integer division) and the row scrolls.
        if (menuList.size() < mNum){
            params.weight = 1.0f;
        }else{
            params.width = tdxAppFuncs.getInstance().GetWidth() / mNum;
        }

        for (int i = 0;i < menuList.size();i++){
            if (menuList.get(i).mShowType != 1){
                tdxTextView textView = new tdxTextView(mContext, 1);
                textView.setText(menuList.get(i).mstrMenuName);

                textView.SetPadding(0,0,0,0);
                textView.SetCommboxFlag(true);
                // TextUtils.equals tolerates null, so when mszName is unset, no normal menu name
                // matches.
                if (TextUtils.equals(mszName,menuList.get(i).mstrMenuName)){
                    textView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_fenshi_p"));
                    textView.setTextColor(mColor_sel);
                    mPreSelectedView = textView;
                }
                // The tag lets the click handler recover the menu object behind the tapped tab.
                textView.setTag(menuList.get(i));//把tdxBreedLabelMenu当做tag放进去

                textView.setTextSize(mFontSize);
                textView.setGravity(Gravity.CENTER);
                textView.setOnClickListener(new View.OnClickListener() {//给tab设置点击事件的回调
                    @Override
                    public void onClick(View view) {
                        // The old highlight is cleared before the tapped tab is marked, so only
                        // one tab appears selected.
                        if (mPreSelectedView != null){
                            mPreSelectedView.setBackgroundDrawable(null);
                            mPreSelectedView.setTextColor(mColor_normal);
                        }
                        view.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_fenshi_p"));
                        tdxTextView textView = (tdxTextView) view;
                        textView.setTextColor(mColor_sel);
                        // Storing the name means the next show call highlights this tab again.
                        mszName = ((tdxBreedLabelUtil.tdxBreedLabelMenu) view.getTag()).mstrMenuName;
                        mPreSelectedView = textView;
                        if (mPopWindowListener != null){
                            mPopWindowListener.OnItemClick((tdxBreedLabelUtil.tdxBreedLabelMenu) view.getTag());
                        }
                    }
                });
                // Every tab shares this one params object, so all tabs get the same width or
                // weight.
                linearLayout.addView(textView,params);
            }
        }

        // A new PopupWindow is built on every show call, and the field then points to the latest
        // one.
        mPopupWindow = new PopupWindow(mContext);
        mPopupWindow.setContentView(scrollView);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setOutsideTouchable(true);

        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(mHeight);
        mPopupWindow.setFocusable(true);
        // Semi-transparent black with alpha 0x70. Setting a background also allows the
        // outside-touch dismissal enabled above.
        ColorDrawable dw = new ColorDrawable(0x70000000);
        mPopupWindow.setBackgroundDrawable(dw);
        // The popup is placed at the bottom of the window holding view, then resized to full width
        // and mHeight.
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        mPopupWindow.update(view,ViewGroup.LayoutParams.MATCH_PARENT, mHeight);

        // This fires on any dismissal, including outside touches, and forwards it to the listener
        // if one is set.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mPopWindowListener != null){
                    mPopWindowListener.OnPopDismiss();
                }
            }
        });
        // The scroll is posted so it runs after layout, when getX is meaningful. With a tab at x =
        // 1500 on a 1080-wide screen, it scrolls to 1500 − 540 = 960. Tabs whose x is within the
        // screen width are left as they are.
        linearLayout.post(new Runnable() {//第一次打开的时候 定位选中位置
            @Override
            public void run() {
                if (mPreSelectedView == null)
                    return;
                int locationP = (int) mPreSelectedView.getX();
                if (locationP > tdxAppFuncs.getInstance().GetWidth())
                    scrollView.smoothScrollTo(locationP - tdxAppFuncs.getInstance().GetWidth() / 2,0);
            }
        });
    }

    public void setOnItemClickListener(OnPopWindowListener mPopWindowListener){
        this.mPopWindowListener = mPopWindowListener;
    }

    public interface OnPopWindowListener{
        void OnItemClick(tdxBreedLabelUtil.tdxBreedLabelMenu menu);
        void OnPopDismiss();
    }

    /**
     * Orders menus by descending mShowType. Any argument that is not a tdxBreedLabelMenu causes a
     * ClassCastException.
     */
    private static class MenuComparator<T extends tdxBreedLabelUtil.tdxBreedLabelMenu> implements Comparator {
        //此处lhs在list中排在rhs前面返回负数，在后面返回正数
        @Override
        public int compare(Object lhs, Object rhs) {
            tdxBreedLabelUtil.tdxBreedLabelMenu menu1 = (tdxBreedLabelUtil.tdxBreedLabelMenu)lhs;
            tdxBreedLabelUtil.tdxBreedLabelMenu menu2 = (tdxBreedLabelUtil.tdxBreedLabelMenu)rhs;
            return menu1.mShowType > menu2.mShowType ? -1 : menu1.mShowType < menu2.mShowType ? 1 : 0;
        }
    }
}
