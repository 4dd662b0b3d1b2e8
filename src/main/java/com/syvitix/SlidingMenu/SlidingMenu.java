/*
 * Wraps a DrawerLayout so callers only supply a menu view and content views. The constructor
 * builds two container children: a full-size vertical content column and a START-gravity menu
 * panel that acts as the left drawer. setMenu and addContent fill those containers, while toggle
 * and isMenuShowing open, close and query the drawer on the START edge.
 */
package com.syvitix.SlidingMenu;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlidingMenu extends DrawerLayout {
    private Context mContext;
    //展开的布局
    private View mMenuContent;
    //获取DrawerLayout的子View
    private RelativeLayout mMenu;
    private LinearLayout mContent;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        ViewCompat.setFitsSystemWindows(this, true);
        //菜单布局作为左侧抽屉，内容布局铺满
        mMenu = new RelativeLayout(mContext);
        mContent = new LinearLayout(mContext);
        mContent.setOrientation(LinearLayout.VERTICAL);
        DrawerLayout.LayoutParams params = new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.START;
        DrawerLayout.LayoutParams paramsContent = new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.MATCH_PARENT);
        ViewCompat.setFitsSystemWindows(mMenu, true);
        ViewCompat.setFitsSystemWindows(mContent, true);
        // Content goes in first and has no gravity, so DrawerLayout treats it as the main view.
        // The menu carries Gravity.START, so it becomes the drawer and is drawn above the content.
        addView(mContent, paramsContent);
        addView(mMenu, params);
    }

    /**
     * Each call adds another child to the menu panel, but getMenu returns only the most recent
     * one, and null before the first call.
     */
    public void setMenu(View view) {
        this.mMenuContent = view;
        mMenu.addView(mMenuContent);
    }

    public void addContent(View childView) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContent.addView(childView, params);
    }

    public View getMenu() {
        return this.mMenuContent;
    }

    public View getContent() {
        return mContent;
    }

    public void toggle() {
        // Both branches use Gravity.START, which is the same edge the constructor gave the menu
        // panel, so the call acts on that panel.
        if (isDrawerOpen(Gravity.START)) {
            closeDrawer(Gravity.START);
        } else {
            openDrawer(Gravity.START);
        }
    }

    public boolean isMenuShowing() {
        return isDrawerOpen(Gravity.START);
    }
}
