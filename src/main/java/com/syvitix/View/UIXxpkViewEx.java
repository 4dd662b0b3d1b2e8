/*
 * Draws a two-sided quote panel: the left half shows sell levels and the right half buy levels,
 * one row per level with a label, price and volume cell each. Outgoing requests go through
 * ReqXxpk, which sends JAMSG_GETXXPK via OnCtrlNotify; replies arrive in onNotify as JAMSG_SETXXPK
 * and are stored as a JSON array plus a close price. onLayout sizes the rows and places the text
 * cells, and onDraw paints them. After the first activation, onDraw also clears the data and
 * requests it again. Touch down highlights the touched half-row, and a single tap passes that
 * row's price and side to the OnPkClickListener.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.ZdyTextView.tdxZdyDrawText;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIXxpkViewEx extends baseContrlView {
    /**
     * Whole view bounds in local coordinates, set in onLayout with top and left at 0; drawing and
     * hit testing both measure from it.
     */
    private Rect mRect;

    /**
     * Row index and half of a touch point, as computed by CalTouchRow.
     */
    public class TapInfo {
        public int mRow = -1;
        public boolean mbSell = true;
        //(true is sell false is buy)
        public TapInfo(int row, boolean mbSell) {
            mRow = row;
            this.mbSell = mbSell;
        }
    }

    /**
     * Text cells for the left half, stored column-major at index col * BSP_NUM + row; with five
     * levels, column 2 row 3 is cell 13. The buy list uses the same indexing.
     */
    private ArrayList<tdxZdyDrawText> mSellListZdyDrawText;
    private ArrayList<tdxZdyDrawText> mBuyListZdyDrawText;
    /**
     * InitTextList creates COL_NUM * BSP_NUM cells per side from these values when the view is
     * constructed.
     */
    public  int COL_NUM = 3;
    public  int BSP_NUM = 5;
    /**
     * View height divided by BSP_NUM with integer division; a 503 px view with five levels gives
     * 100 px rows and leaves 3 px unused at the bottom.
     */
    private int mCellHeight;

    public final static int JAMSG_GETXXPK = 1;
    public final static int JAMSG_SETXXPK = 2;
    /**
     * Reference price passed to UIXxpkView.GetColor to colour prices; it is 0 after ClearXxpk or
     * when the reply's price fails to parse.
     */
    public double mfClose = 0;
    public String[] mszBuyArr = {"买一", "买二", "买三", "买四", "买五", "买六", "买七", "买八", "买九", "买十"};
    public String[] mszSellArr = {"卖一", "卖二", "卖三","卖四", "卖五", "卖六", "卖七", "卖八", "卖九", "卖"+"十"};

    private String mszCode = "";
    private String mszName = "";
    private int mSetcode = 0;
    /**
     * One element per level, each a JSON object string; DrawXxpk and TapXxpk read the keys Sellp,
     * Sellv, Buyp and Buyv from it.
     */
    private JSONArray mXxpkJsArray = null;

    private TapInfo mTapInfo;
    private OnPkClickListener mOnPkClickListener = null;
    /**
     * Set on the first activation and consumed by the next onDraw, which performs the deferred
     * clear and request.
     */
    private boolean mbNeedReqData = false;

    public UIXxpkViewEx(Context context) {
        super(context);
        InitUIXxpk(context);
    }

    public UIXxpkViewEx(Context context, int bspnum) {
        super(context);
        // Caps the level count at 10 so it stays within the ten-entry label arrays; a request for
        // 12 becomes 10. BSP_NUM is assigned before InitUIXxpk so that the cell lists are built
        // with this count.
        BSP_NUM = tdxStaticFuns.MIN(bspnum, 10);
        InitUIXxpk(context);
    }

    private void InitUIXxpk(Context context) {
        mszNativeCtrlClass = "UMobileXxpkV2";
        mXxpkJsArray = new JSONArray();
        mRect        = new  Rect();
        InitTextList(context);
    }

    @Override
    public int InitControl(int nCtrlType, long nHandle, Handler VcHandle, Context context, UIViewBase pUI) {
        return super.InitControl(nCtrlType, nHandle, VcHandle, context, pUI);
    }

    @Override
    protected void onCtrlActivity(int nActive) {
        super.onCtrlActivity(nActive);
        // Only the first activation after a deactivation sets the request flag. Deactivation
        // re-arms mbFirstActivityFlag and cancels any pending request.
        if (nActive > 0) {
            if (mbFirstActivityFlag) {
                mbFirstActivityFlag = false;
                mbNeedReqData = true;
            }
        }else {
            mbFirstActivityFlag = true;
            mbNeedReqData = false;
        }
    }

    //设置证券
    public void SetZqInfo(int setcode, String code, String name) {
        mSetcode  = setcode;
        // A null code or name becomes an empty string, so ReqXxpk never sends null.
        mszCode = (null == code) ? "" : code;
        mszName = (null == name) ? "" : name;
        ReqXxpk();
    }

    //请求下行数据
    public void ReqXxpk() {
        if (mszCode == null) {
            return;
        }
        // Parameters are positional: 0 is the set code as a decimal string, 1 is the code and 2 is
        // the name.
        tdxParam param = new tdxParam();
        param.setTdxParam(0, 0, mSetcode + "");
        param.setTdxParam(1, 3, mszCode);
        param.setTdxParam(2, 3, mszName);
        OnCtrlNotify(JAMSG_GETXXPK, param);
    }

    public void ClearXxpk() {
        mfClose       = 0;
        // With an empty array, DrawXxpk shows only the level labels and TapXxpk ignores taps.
        mXxpkJsArray  = new JSONArray();
        invalidate();
    }

    @Override
    public int onNotify(int nNotifyID, tdxParam param, long lParam) {
        if (nNotifyID == JAMSG_SETXXPK) {//下行返回消息
            SetXxpkData(param);
            invalidate();
        }
        // The base class still receives every notification, including JAMSG_SETXXPK.
        return super.onNotify(nNotifyID, param, lParam);
    }

    public void SetXxpkData(tdxParam param) {
        // Parameter 0 holds the close price and parameter 1 holds the JSON array text. Each is
        // parsed on its own, so bad JSON gives an empty array and a bad price gives 0 without
        // affecting the other.
        String szClose = param.getParamByNo(0);
        String szJArray = param.getParamByNo(1);
        try {
            mXxpkJsArray = new JSONArray(szJArray);
        } catch (JSONException e) {
            e.printStackTrace();
            mXxpkJsArray = new JSONArray();
        }
        try {
            mfClose = Double.parseDouble(szClose);
        } catch (Exception e) {
            e.printStackTrace();
            mfClose = 0;
        }
    }

    @Override
    public void OnDown(MotionEvent event) {
        super.OnDown(event);
        // The stored hit drives the highlight in DrawXxpk until OnTouchUp clears it.
        mTapInfo = CalTouchRow(event);
        invalidate();
    }

    @Override
    public void OnTouchUp(MotionEvent event) {
        super.OnTouchUp(event);
        mTapInfo = null;
        invalidate();
    }

    @Override
    public void OnSingleTap(MotionEvent event) {
        super.OnSingleTap(event);
        TapXxpk(event);
    }

    @ Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mRect.set(0, 0, (right - left), (bottom - top));
        // Computed before CalTextListRect, because that method places every cell from mCellHeight.
        mCellHeight = (bottom - top) / BSP_NUM;
        CalTextListRect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        DrawXxpk(canvas);
        // The request runs after drawing, so this frame still shows the old data. ClearXxpk then
        // invalidates, which causes a redraw with labels only until the reply arrives.
        if (mbNeedReqData) {
            mbNeedReqData = false;
            ClearXxpk();
            ReqXxpk();
        }
    }

    //计算点击的区域
    private TapInfo CalTouchRow(MotionEvent event) {
        if (null == mRect) {
            return null;
        }
        float fTouchY = event.getY();
        // The row is the truncated quotient, so y = 250 with 100 px rows gives row 2. The left
        // half counts as sell: in a 600 px view, x = 299 is sell and x = 300 is buy.
        int nTapRow   = (int)((fTouchY - mRect.top) / mCellHeight);
        float fTouchX = event.getX();
        boolean bSell = fTouchX - mRect.left < ( (mRect.right - mRect.left) / 2 );
        return new TapInfo(nTapRow, bSell);
    }

    private void TapXxpk(MotionEvent event) {
        // With no data, taps are ignored and the listener is not called.
        if (mXxpkJsArray == null || mXxpkJsArray.length() == 0) {
            return;
        }
        TapInfo tapinfo = CalTouchRow(event);
        //通知OnPkClickListener---（param = price） (bsflag=buy/sell)
        if (mOnPkClickListener != null) {
            // Both values start empty. If reading the row's JSON throws, the listener is still
            // called, with an empty price and an empty side.
            String price = "";
            String bsflag = "";
            try {
                if (tapinfo.mbSell) {
                    JSONObject jsObject = new JSONObject(mXxpkJsArray.getString(tapinfo.mRow));
                    price = jsObject.optString("Sellp", "");
                    bsflag = "SELL";
                } else {
                    JSONObject jsObject = new JSONObject(mXxpkJsArray.getString(tapinfo.mRow));
                    price = jsObject.optString("Buyp", "");
                    bsflag = "BUY";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mOnPkClickListener.OnClick(price, bsflag);
        }
    }

    //初始化文本显示列表
    private void InitTextList(Context context){
        mSellListZdyDrawText = new ArrayList<>();
        mBuyListZdyDrawText  = new ArrayList<>();
        // Columns form the outer loop and rows the inner one, so the add order produces the
        // column-major index that CalTextListRect and DrawXxpk rely on.
        for (int n = 0; n < COL_NUM; n++){
            for (int m = 0; m < BSP_NUM; m++){
                tdxZdyDrawText  tdxZTl = new tdxZdyDrawText(context);
                tdxZTl.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(27));

                tdxZdyDrawText  tdxZTr = new tdxZdyDrawText(context);
                tdxZTr.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(27));

                // The label column gets one alignment value, and the price and volume columns get
                // another.
                if (n == 0){
                    tdxZTl.setTextAlign(257);
                    tdxZTr.setTextAlign(257);
                }else {
                    tdxZTl.setTextAlign(272);
                    tdxZTr.setTextAlign(272);
                }

                mSellListZdyDrawText.add(tdxZTl);
                mBuyListZdyDrawText.add(tdxZTr);
            }
        }
    }

    //计算集合---mSellListZdyDrawText & mBuyListZdyDrawText的位置---
    private void  CalTextListRect(){
        if (null == mRect || null == mSellListZdyDrawText || null == mBuyListZdyDrawText) {
            return;
        }

        int viewwidth = (mRect.right - mRect.left) / 2;
        // Column edges as fractions of half the width. With a 500 px half, label, price and volume
        // span 0–120, 120–310 and 310–500; the buy side adds 500 to each.
        double[] widthPercentArr = new double[]{0, 0.24, 0.62, 1};
        int row = -1;
        int col = -1;

        for (col = 0; col < COL_NUM; col++){
            for (row = 0; row < BSP_NUM; row++){
                // Rows start at 0 rather than at mRect.top, which gives the same result because
                // onLayout sets the top to 0.
                Rect trSellRect = new Rect((int)(viewwidth * widthPercentArr[col]), (row) * mCellHeight, (int)(viewwidth * widthPercentArr[col + 1]), (row + 1) * mCellHeight);
                mSellListZdyDrawText.get(row + col * BSP_NUM).setRect(trSellRect);

                Rect trBuyRect = new Rect((int)(viewwidth + viewwidth * widthPercentArr[col]), (row) * mCellHeight, (int)(viewwidth + viewwidth * widthPercentArr[col + 1]), (row + 1) * mCellHeight);
                mBuyListZdyDrawText.get(row + col * BSP_NUM).setRect(trBuyRect);
            }
        }
    }

    //绘制行情数据
    private void DrawXxpk(Canvas canvas) {
        if (null == mRect || null == mSellListZdyDrawText || null == mBuyListZdyDrawText || null == canvas) {
            return;
        }

        //画背景色
        Paint bgpaint = new Paint();
        bgpaint.setAntiAlias(true);
        bgpaint.setAlpha(255);
        bgpaint.setStyle(Paint.Style.FILL);
        bgpaint.setStrokeWidth(1.0f);
        int bgColor = tdxColorSetV2.getInstance().GetGGKPanKouColor("BackColor");
        bgpaint.setColor(bgColor);
        canvas.drawRect(mRect, bgpaint);

        int sellBottom = mRect.top;
        int sellHeight = (mRect.bottom - mRect.top) / 2;
        int viewwidth  = (mRect.right - mRect.left) / 2;

        //画分割线
        Paint linepaint = new Paint();
        linepaint.setAntiAlias(true);
        linepaint.setAlpha(255);
        linepaint.setStyle(Paint.Style.FILL);
        linepaint.setStrokeWidth(1.0f);
        int lineColor = tdxColorSetV2.getInstance().GetGGKPanKouColor("DivideColor");
        linepaint.setColor(lineColor);
        // Draws one divider between the sell and buy halves and another along the right edge.
        canvas.drawLine(mRect.left + viewwidth, mRect.top,mRect.left + viewwidth, mRect.bottom, linepaint);
        canvas.drawLine(mRect.right, mRect.top,mRect.right, mRect.bottom, linepaint);

        // The highlight is filled before the text is drawn, so the text stays visible on top of
        // the touched half-row.
        if (mTapInfo != null) {//点击后画点击的区域
            Paint tapPaint = new Paint();
            tapPaint.setAntiAlias(true);
            tapPaint.setAlpha(255);
            tapPaint.setStyle(Paint.Style.FILL);
            tapPaint.setColor(tdxColorSetV2.getInstance().GetGGKPanKouColor("DivideColor"));
            Rect r = new Rect();
            int viewWidth = (mRect.right - mRect.left) / 2;
            r.left   = mRect.left;
            if (!mTapInfo.mbSell) {
                r.left += viewWidth;
            }
            r.right  = r.left + viewWidth;

            r.top    = mRect.top + mTapInfo.mRow * mCellHeight;
            r.bottom = mRect.top + (mTapInfo.mRow + 1) * mCellHeight;
            canvas.drawRect(r, tapPaint);
        }

        for(int m = 0; m < BSP_NUM; m++){
            //当前档位数据
            JSONObject Object = null;
            // Row m reads element m. Object stays null when the array is empty or the element
            // fails to parse, and then the price and volume cells are blanked.
            if (mXxpkJsArray != null && (mXxpkJsArray.length()) != 0) {
                try {
                    Object = new JSONObject(mXxpkJsArray.getString(m));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            for(int c = 0; c < COL_NUM; c++){
                //(买)卖.一 ... 五
                tdxZdyDrawText tdxZdyDrawText = mSellListZdyDrawText.get(c * BSP_NUM + m);
                // Column 0 always shows the level label, even when no data is present. Columns 1
                // and 2 are filled from the row's JSON object and blanked when it is missing.
                if (c == 0){
                    tdxZdyDrawText.setTextColor(tdxColorSetV2.getInstance().GetGGKPanKouColor("Level"));
                    String tt = mszSellArr[m];
                    tt = tdxAppFuncs.getInstance().ConvertJT2FT(tt);
                    tdxZdyDrawText.setText(tt);
                }else if (c == 1 && Object != null) {
                    //卖出 ---价格
                    tdxZdyDrawText.setTextColor(GetColor(Object.optString("Sellp","")));
                    // The price colour comes from GetColor using mfClose; the text passes through
                    // ZeroToSpace.
                    tdxZdyDrawText.setText(ZeroToSpace(Object.optString("Sellp","")));
                }else if (c == 2 && Object != null){
                    //卖出 ---数量
                    tdxZdyDrawText.setTextColor(tdxColorSetV2.getInstance().GetGGKPanKouColor("Level"));
                    tdxZdyDrawText.setText(MakeVol(ZeroToSpace(Object.optString("Sellv",""))));
                }else {
                    tdxZdyDrawText.setText("");
                }
                //绘制显示---mSellListZdyDrawText
                tdxZdyDrawText.onDraw( canvas );
            }

            for(int c = 0; c < COL_NUM; c++){
                //(买)卖.一 ... 五
                tdxZdyDrawText tdxZdyDrawText = mBuyListZdyDrawText.get(c * BSP_NUM + m);
                if (c == 0) {
                    tdxZdyDrawText.setTextColor(tdxColorSetV2.getInstance().GetGGKPanKouColor("Level"));
                    String tt = mszBuyArr[m];
                    tt = tdxAppFuncs.getInstance().ConvertJT2FT(tt);
                    tdxZdyDrawText.setText(tt);
                }else if (c == 1 && Object != null) {
                    //买入-价格
                    tdxZdyDrawText.setTextColor(GetColor(Object.optString("Buyp","")));
                    tdxZdyDrawText.setText(ZeroToSpace(Object.optString("Buyp","")));
                }else if (c == 2 && Object != null){
                    //买入-数量
                    tdxZdyDrawText.setTextColor(tdxColorSetV2.getInstance().GetGGKPanKouColor("Level"));
                    tdxZdyDrawText.setText(MakeVol(ZeroToSpace(Object.optString("Buyv",""))));
                }else {
                    tdxZdyDrawText.setText("");
                }
                //绘制显示---mBuyListZdyDrawText
                tdxZdyDrawText.onDraw( canvas );
            }
        }
    }

    /**
     * ZeroToSpace, MakeVol and GetColor all delegate to static helpers in UIXxpkView; GetColor
     * adds this view's mfClose as the reference price.
     */
    protected String ZeroToSpace( String szNum ) {
        return UIXxpkView.ZeroToSpace(szNum);
    }

    public String MakeVol(String szVol ) {
        return UIXxpkView.MakeVol(szVol);
    }

    public int GetColor( String szPrice ) {
        return UIXxpkView.GetColor(mfClose, szPrice);
    }

    //设置点击事件监听
    public void SetOnPkClickListener(OnPkClickListener listener) {
        mOnPkClickListener = listener;
    }

    /**
     * Receives the tapped row's price string and "SELL" or "BUY"; both are empty when the row
     * could not be read.
     */
    public interface OnPkClickListener {
        void OnClick(String param, String bsflag);
    }
}
