/*
 * Supplies a fixed row of seven image buttons to an adapter-backed view and turns a tap on one of
 * them into a screen-switch message on the app's shared handler. getCount takes its size from mps,
 * and getView builds each tdxImageView from the same index in mps and mpsPress, sizing it against
 * a quarter of the tdxAppFuncs width and the home list height. DealListTap maps positions 0–6 to
 * view ids in the same order as the arrays, so reordering one means reordering the other.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxPicManage;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class ImageAdapter extends BaseAdapter {
    private Context mContext;

    public ImageAdapter(Context c) {
        mContext = c;
    }

    public int getCount() {
        // The count comes from mps alone, so mpsPress must be at least as long or getView fails at
        // the last positions.
        return mps.length;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    //  固定资源文件名字(高亮/非高亮)
    private String[] mps = {
            "btn_sy_zjll"
            , "btn_sy_dpzs"
            , "btn_sy_zhpm"
            , "btn_sy_qh"
            , "btn_sy_bkzs"
            , "btn_sy_hk"
            , "btn_sy_ah"
    };
    /**
     * Pressed-state names, matched to mps by index; they are currently the same names as the
     * normal ones.
     */
    private String[] mpsPress = {
            "btn_sy_zjll"
            , "btn_sy_dpzs"
            , "btn_sy_zhpm"
            , "btn_sy_qh"
            , "btn_sy_bkzs"
            , "btn_sy_hk"
            , "btn_sy_ah"
    };

    // create a new ImageView for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        tdxImageView imageView = null;

        // convertView is never reused, so every call allocates a new view.
        imageView = new tdxImageView(mContext);

        imageView.SetResName(mps[position],mpsPress[position]);
        imageView.setAdjustViewBounds(true);
        // Each cell gets a quarter of the width, e.g. a width of 1080 gives 270.
        int candyWidth = tdxAppFuncs.getInstance().GetWidth()/4;
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT ,ViewGroup.LayoutParams.WRAP_CONTENT));
        Bitmap bitmap = tdxPicManage.getInstance().GetCachePic(mps[position]);

        // If the cached bitmap is bigger than the cell in either direction, both maximums are
        // capped and aspect ratio is kept; otherwise minimums make a small image fill the cell.
        // Example: list height 200, candyWidth 270 and a 300x180 bitmap take the capping branch
        // because 300 > 270.
        if( (tdxAppFuncs.getInstance().GetHomeListHeight() <bitmap.getHeight())
                || candyWidth < bitmap.getWidth()){
            imageView.setMaxHeight(tdxAppFuncs.getInstance().GetHomeListHeight());
            imageView.setMaxWidth(candyWidth);
            imageView.setAdjustViewBounds(true);
        }
        else{
            imageView.setMinimumHeight(tdxAppFuncs.getInstance().GetHomeListHeight());
            imageView.setMinimumWidth(candyWidth);
            imageView.setAdjustViewBounds(false);
        }

        return imageView;
    }
    /**
     * Any index outside 0–6 matches no case, so a message with what, arg1 and arg2 all 0 is still
     * sent.
     */
    public void DealListTap(int nIdex){
        Message msg = new Message();
        switch (nIdex)
        {
            case 0:
                msg.what = 1342177281;
                msg.arg1 = UIViewDef.UIVIEW_VIEW_ZJLL;
                msg.arg2 = 2;
                break;
            case 1:
                msg.what = 1342177281;
                msg.arg1 = UIViewDef.UIVIEW_VIEW_DPZS;
                msg.arg2 = 2;
                break;
            case 2:
                msg.what = 1342177281;
                msg.arg1 = UIViewDef.UIVIEW_VIEW_ZHPM;
                msg.arg2 = 2;
                break;
            case 3:
                msg.what = 1342177281;
                msg.arg1 = UIViewDef.UIVIEW_VIEW_QH;
                msg.arg2 = 2;
                break;
            case 4:
                msg.what = 1342177281;
                msg.arg1 = UIViewDef.UIVIEW_VIEW_BKZS;
                msg.arg2 = 2;
                break;
            case 5:
                msg.what = 1342177281;
                msg.arg1 = UIViewDef.UIVIEW_VIEW_HK;
                msg.arg2 = 2;
                break;
            case 6:
                msg.what = 1342177281;
                msg.arg1 = UIViewDef.UIVIEW_VIEW_AH;
                msg.arg2 = 2;
                break;
        }
        tdxAppFuncs.getInstance().GetHandler().sendMessage(msg);
    }

    /**
     * Passes the event straight to the given view and ignores a null view.
     */
    public void onMyTouchEvent(MotionEvent event, View v){
        if (v != null)
            v.onTouchEvent(event);
    }
}
