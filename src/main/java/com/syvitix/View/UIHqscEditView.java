/*
 * Lets the user sort a set of items between a selected grid and an unselected grid, then sends the
 * result to the native side. InitView builds the header row, both grids, the hint strips and the
 * divider, then asks the native side to load the data. onNotify receives each row as a SETSELDATA
 * or SETUNSELDATA message and appends a tagged thumbnail to the matching grid. Tapping an item
 * moves its view to the other grid. OK calls saveData and then either reports to the OEM listener
 * or posts a handler message. Cancel clears both grids and either reloads or reports to the OEM
 * listener.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.DraggableGridViewBottom;
import com.syvitix.javaControl.DraggableGridViewTop;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxTextView;

import java.util.Random;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class UIHqscEditView extends UIViewBase {
    /**
     * One numbering is shared by messages sent out through OnViewNotify and by messages received
     * in onNotify, which handles only 0x02 and 0x05.
     */
    private static final int JAMSG_LOADSELDATA = 0x01;
    private static final int JAMSG_SETSELDATA = 0x02;
    private static final int JAMSG_SETNEWSELID = 0x03;
    private static final int JAMSG_SETNEWSELOVER = 0x04;
    private static final int JAMSG_SETUNSELDATA = 0x05;
    private static final int JAMSG_SETNEWUNSELID = 0x06;
    private static final int JAMSG_INITMENUDATA = 0x07;

    private DraggableGridViewTop mSelItemView;
    private DraggableGridViewBottom mUSelItemView;
    private tdxButton mBtnOkBig = null;

    /**
     * These values are only fallbacks; the constructor overwrites all five from the color set.
     */
    private int mTitleBarColor = Color.rgb(29, 34, 40);
    private int mTitleBarTextColor = Color.rgb(29, 34, 40);
    private int mTopColor = Color.rgb(16, 20, 25);
    private int mBottomColor = Color.rgb(16, 20, 25);
    private int mFgxColor = Color.rgb(29, 34, 40);

    /**
     * The native data pointer kept as an int. It is filled from the bundle and stays 0 without
     * one, and it is sent as decimal text with the load, the cancel reload and the final save.
     */
    private int mHqscPtr = 0;

    public UIHqscEditView(Context context) {
        super(context);

        mNativeClass = "CUIHqscEidtView";

        mTitleBarColor = tdxColorSetV2.getInstance().GetScEditHeadColor("BackColor");
        mTitleBarTextColor = tdxColorSetV2.getInstance().GetScEditHeadColor("TxtColor");

        mTopColor = tdxColorSetV2.getInstance().GetScEditSelColor("BackColor");
        mBottomColor = tdxColorSetV2.getInstance().GetScEditUnSelColor("BackColor");
        mFgxColor = tdxColorSetV2.getInstance().GetScEditSelColor("DivideColor");

    }

    public View InitView(Handler h, Context context) {
        super.InitView(h, context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        // The selected grid takes 35% of screen height; the unselected grid takes the rest minus
        // 3.6 top-bar heights. With height 2000 and top bar 100, the selected grid gets 700 px and
        // the unselected grid gets 1300 - 360 = 940 px.
        LinearLayout.LayoutParams paramsCont =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int)(tdxAppFuncs.getInstance().GetHeight() * 0.35));
        LinearLayout.LayoutParams paramsUnselCont =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) ( (tdxAppFuncs.getInstance().GetHeight()  - (int)(tdxAppFuncs.getInstance().GetHeight() * 0.35))
                                - tdxAppFuncs.getInstance().GetTopBarHeight() * 3.6));
        // Each hint strip is 0.8 of a top-bar height, so 80 px for a 100 px bar; the divider is
        // 1.5 times GetHRate.
        LinearLayout.LayoutParams paramsTerminator =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int)(tdxAppFuncs.getInstance().GetTopBarHeight() * 0.8));
        LinearLayout.LayoutParams paramsFgx =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int)(tdxAppFuncs.getInstance().GetHRate() * 1.5));

        mSelItemView = new DraggableGridViewTop(context);
        mSelItemView.setBackgroundColor(mTopColor);
        mUSelItemView = new DraggableGridViewBottom(context);
        mUSelItemView.setBackgroundColor(mBottomColor);

        // Both grids already exist here, so rows that come back through onNotify have a target to
        // be added to.
        tdxParam lparam = new tdxParam();
        lparam.setTdxParam(0, 0, mHqscPtr+"");
        OnViewNotify(JAMSG_LOADSELDATA, lparam);

        // The hint strip above the divider sits on the selected area's color and is right-aligned;
        // the one below is left-aligned on the unselected color.
        tdxTextView textLef = new tdxTextView(context, 0);
        textLef.setId(0xB000);
        textLef.setText(tdxAppFuncs.getInstance().ConvertJT2FT("单击移除/长按拖动排序 "));
        textLef.setTextSize(tdxAppFuncs.getInstance().
                GetFontSize1080(tdxSizeSetV2.getInstance().GetSCEditSelFontInfo("FontSub")));
        textLef.setGravity(Gravity.RIGHT |Gravity.CENTER_VERTICAL);
        textLef.setTextColor(tdxColorSetV2.getInstance().GetScEditUnSelColor("TxtColor"));
        textLef.SetCommboxFlag(true);
        textLef.setBackgroundColor(mTopColor);
        textLef.setLayoutParams(paramsTerminator);

        tdxTextView textFgx = new tdxTextView(context, 0);
        textFgx.setId(0xB001);
        textFgx.SetCommboxFlag(true);
        textFgx.setBackgroundColor(mFgxColor);
        textFgx.setLayoutParams(paramsFgx);

        tdxTextView textRig = new tdxTextView(context, 0);
        textRig.setId(0xB002);
        textRig.setText(tdxAppFuncs.getInstance().ConvertJT2FT(" 单击选择"));
        textRig.setTextSize(tdxAppFuncs.getInstance().
                GetFontSize1080(tdxSizeSetV2.getInstance().GetSCEditUnSelFontInfo("FontSub")));
        textRig.setGravity(Gravity.LEFT |Gravity.CENTER_VERTICAL);
        textRig.setTextColor(tdxColorSetV2.getInstance().GetScEditSelColor("TxtColor"));
        textRig.SetCommboxFlag(true);
        textRig.setBackgroundColor(mBottomColor);
        textRig.setLayoutParams(paramsTerminator);

        LinearLayout layoutBtn = new LinearLayout(context);
        layoutBtn.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams paramsBtn =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
        // The header row splits as cancel at a quarter of the width, display settings at half, and
        // OK filling the rest. At width 1080 that gives 270, 540 and the remaining 270 px.
        LinearLayout.LayoutParams lpBtnAlloc =
                new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()/2,
                        LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams lpBtnAlloc1 =
                new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()/4,
                        LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams parambuttom =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int)(tdxSizeSetV2.getInstance().GetSCEditHeadEdge("Height") * tdxAppFuncs.getInstance().GetHRate()));
        // The 1 px top margin leaves a thin gap above the header row.
        parambuttom.setMargins(0, 1, 0, 0);
        tdxTextView textViewOk = new tdxTextView(context, 0);
        textViewOk.setId(0xA000);
        textViewOk.setText(tdxAppFuncs.getInstance().ConvertJT2FT("确定"));
        textViewOk.setTextSize(tdxAppFuncs.getInstance().
                GetFontSize1080(tdxSizeSetV2.getInstance().GetSCEditHeadFontInfo("FontCtrl")));
        textViewOk.setGravity(Gravity.CENTER);
        textViewOk.setTextColor(mTitleBarTextColor);
        textViewOk.SetCommboxFlag(true);
        textViewOk.setBackgroundColor(mTitleBarColor);
        textViewOk.setLayoutParams(paramsBtn);
        // Saves first, so the native side has the new order before anyone is told editing is over.
        // The OEM callback is used only when a listener exists and OEM mode is on; otherwise a
        // handler message names the target view in arg1 and passes SETNEWSELOVER in arg2.
        textViewOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 保存数据
                saveData();

                if((mOemListener != null) && (tdxAppFuncs.getInstance().IsOemMode())){
                    tdxCallBackMsg oemMsg = new tdxCallBackMsg("hqsceditover");
                    oemMsg.SetParam(1);
                    mOemListener.onOemNotify(oemMsg.GetMsgObj());

                } else {
                    // 返回自选界面
                    Message msg = new Message();
                    msg.what = 1342177281;
                    msg.arg2 = JAMSG_SETNEWSELOVER;
                    msg.arg1 = UIViewDef.UIVIEW_VIEW_HQSCSCROLL;
                    mHandler.sendMessage(msg);
                }
            }
        });

        tdxTextView textViewCancel = new tdxTextView(context, 0);
        textViewCancel.setId(0xA000+1);
        textViewCancel.setText(tdxAppFuncs.getInstance().ConvertJT2FT("取消"));
        textViewCancel.setTextSize(tdxAppFuncs.getInstance().
                GetFontSize1080(tdxSizeSetV2.getInstance().GetSCEditHeadFontInfo("FontCtrl")));
        textViewCancel.setGravity(Gravity.CENTER);
        textViewCancel.setTextColor(mTitleBarTextColor);
        textViewCancel.SetCommboxFlag(true);
        textViewCancel.setBackgroundColor(mTitleBarColor);
        textViewCancel.setLayoutParams(paramsBtn);
        // Edits are dropped by clearing both grids, and nothing is saved. Without an OEM listener,
        // the original data is requested again with the same pointer; with one, the listener is
        // only told that editing is over.
        textViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelItemView.removeAllViews();
                mUSelItemView.removeAllViews();
                if (mOemListener == null){
                    // 数据还原到初始化界面
                    tdxParam parNew = new tdxParam();
                    parNew.setTdxParam(0, 0, "" + mHqscPtr);
                    OnViewNotify(JAMSG_LOADSELDATA, parNew);
                }else {
                    tdxCallBackMsg oemMsg = new tdxCallBackMsg("hqsceditover");
                    oemMsg.SetParam(1);
                    mOemListener.onOemNotify(oemMsg.GetMsgObj());
                }

            }
        });
        tdxTextView textViewDisplayset = new tdxTextView(context, 0);
        textViewDisplayset.setId(0xA000+1);
        textViewDisplayset.setText(tdxAppFuncs.getInstance().
                ConvertJT2FT("显示设置"));
        textViewDisplayset.setTextSize(tdxAppFuncs.getInstance().
                GetFontSize1080(tdxSizeSetV2.getInstance().GetSCEditHeadFontInfo("Font")));
        textViewDisplayset.setGravity(Gravity.CENTER);
        textViewDisplayset.setTextColor(mTitleBarTextColor);
        textViewDisplayset.SetCommboxFlag(true);
        textViewDisplayset.setBackgroundColor(mTitleBarColor);

        layoutBtn.addView(textViewCancel, lpBtnAlloc1);
        layoutBtn.addView(textViewDisplayset, lpBtnAlloc);
        layoutBtn.addView(textViewOk, paramsBtn);

        // Children stack top to bottom: header, selected grid, upper hint, divider, lower hint,
        // unselected grid.
        layout.addView(layoutBtn, parambuttom);
        layout.addView(mSelItemView, paramsCont);
        layout.addView(textLef, paramsTerminator);
        layout.addView(textFgx, paramsFgx);
        layout.addView(textRig, paramsTerminator);
        layout.addView(mUSelItemView, paramsUnselCont);
        layout.setBackgroundColor(tdxColorSetV2.getInstance().GetScEditSelColor("BackColor"));

        this.SetShowView(layout);
        // Tap handlers are attached only after both grids are built, since each handler moves
        // views into the other grid.
        setSelViewListeners();
        setUnselViewListeners();

        return layout;
    }

    private void setSelViewListeners() {
        // Returning false leaves the long press unconsumed, so other handling on the grid still
        // receives it.
        mSelItemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        /*选区item点击*/
        mSelItemView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                mSelItemView.removeViewAt(position);
                mUSelItemView.addView(arg1);
            }
        });
    }

    private void setUnselViewListeners() {
        // 未选区item点击
        mUSelItemView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // This mirrors the selected-grid handler: the view leaves the unselected grid and
                // is appended to the end of the selected one.
                mUSelItemView.removeViewAt(position);
                mSelItemView.addView(arg1);

            }
        });
    }

    /**
     * Returns 0 for a negative size; otherwise it returns descent minus top, rounded up, which is
     * the full drawn height of a line.
     */
    public int getFontHeight(int fontSize)
    {
        if(fontSize < 0)
            return 0;
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int)Math.ceil(fm.descent - fm.top);
    }

    /**
     * Draws the thumbnail at a fifth of screen width and half that in height: 216 x 108 at width
     * 1080. The label is centered horizontally with its baseline at 68% of the height, (int)(108 *
     * 0.68) = 73.
     */
    private Bitmap getThumb(String name){

        int nTxtSize = (int)tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSCEditSelFontInfo("Font"));
        int twi = (tdxAppFuncs.getInstance().GetWidth()/5);
        int thei = (tdxAppFuncs.getInstance().GetWidth()/5)/2;
        Bitmap bitmap = Bitmap.createBitmap(twi,
                thei,  Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setTextSize(nTxtSize);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(tdxColorSetV2.getInstance().GetScEditSelColor("BtnbackColor"));
        Rect rc = new Rect(0, 0, twi,
                thei);
        canvas.drawRect(rc, paint);
        paint.setColor(tdxColorSetV2.getInstance().GetScEditSelColor("BtnTxtColor"));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(name, twi/2,
                (int) (thei * 0.68), paint);
        return bitmap;
    }
    static Random random = new Random();
    @Override
    public int onNotify(int nMsg, tdxParam param, long senderHandler) {
        switch (nMsg) {
            case JAMSG_SETSELDATA:
                int selId = Integer.parseInt(param.getParamByNo(0));
                String szSelName = param.getParamByNo(1);
                ImageView imageV = new ImageView(mContext);
                imageV.setBackgroundColor(tdxColorSetV2.getInstance().GetScEditSelColor("BtnbackColor"));
                imageV.setImageBitmap(getThumb(szSelName));
                imageV.setTag(selId);
                mSelItemView.addView(imageV);
                break;
            case JAMSG_SETUNSELDATA:
                int unSelId = Integer.parseInt(param.getParamByNo(0));
                String szUnSelName = param.getParamByNo(1);
                ImageView imageU = new ImageView(mContext);
                imageU.setBackgroundColor(tdxColorSetV2.getInstance().GetScEditUnSelColor("BtnbackColor"));
                imageU.setImageBitmap(getThumb(szUnSelName));
                imageU.setTag(unSelId);
                mUSelItemView.addView(imageU);
                break;
            default:
                break;
        }
        return super.onNotify(nMsg, param, senderHandler);
    }

    /**
     * getInt returns 0 when the key is absent, leaving mHqscPtr at 0.
     */
    public void setBundleData(Bundle bundle) {
        super.setBundleData(bundle);
        if(bundle != null) {
            mHqscPtr = bundle.getInt("hqscnativeptr");
        }
    }

    /**
     * Sends INITMENUDATA, then one SETNEWSELID per selected child in child index order, then one
     * SETNEWUNSELID per unselected child, and finally SETNEWSELOVER with the pointer. Each child
     * must carry an Integer tag, as the views built in onNotify do.
     */
    public void saveData(){
        this.OnViewNotify(JAMSG_INITMENUDATA, null);

        int selcount = mSelItemView.getChildCount();
        for(int i=0;i<selcount;i++){
            View child = mSelItemView.getChildAt(i);
            Integer selId = (Integer)child.getTag();
            tdxParam lParam = new tdxParam();
            lParam.setTdxParam(0, 0, selId+"");
            this.OnViewNotify(JAMSG_SETNEWSELID, lParam);
        }

        int unselcount = mUSelItemView.getChildCount();
        for(int i=0;i<unselcount;i++){
            View child = mUSelItemView.getChildAt(i);
            Integer selId = (Integer)child.getTag();
            tdxParam lParam = new tdxParam();
            lParam.setTdxParam(0, 0, selId+"");
            this.OnViewNotify(JAMSG_SETNEWUNSELID, lParam);
        }

        // 通知回去存储一下
        tdxParam lParam = new tdxParam();
        lParam.setTdxParam(0, 0, mHqscPtr + "");
        this.OnViewNotify(JAMSG_SETNEWSELOVER, lParam);
    }

    public void ExitView() {
        super.ExitView();
    }

}
