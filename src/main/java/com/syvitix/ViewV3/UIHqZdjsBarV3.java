/*
 * Builds a one-row bar that compares rising and falling counts, with fixed-width "涨" and "跌"
 * labels on each side and a self-drawn split line between them. The constructor loads colours and
 * sizes first, because InitControl then builds the layout from them. It sends a refresh request
 * through OnCtrlNotify and receives the answer as message JAMSG_SETHQDATA in onNotify.
 * SetAnsHqData turns the two counts into the weights held in mLP_ZBar and mLP_DBar, and the draw
 * listener reads those weights to split the bar. mbTBMode records which layout builder ran last so
 * the label text matches that layout.
 */
package com.syvitix.ViewV3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxHqContrlView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;

import org.json.JSONObject;

//涨跌趋势控件V3
public class UIHqZdjsBarV3 extends tdxHqContrlView {
    /**
     * Message id that onNotify routes to SetAnsHqData, carrying the JSON counts in parameter 1.
     */
    private final static int JAMSG_SETHQDATA = 2;
    /**
     * Message id sent by ReqData through OnCtrlNotify to ask for the counts.
     */
    private final static int JAMSG_REFRESH	 = 0x01;
	//----------------------------------------------------界面控件对象--------------------------------------------------------------------------
    private tdxZdyTextView                  mTextZDbar;                     // 涨跌比自绘对象
    private TextView                        mTextZ1;                        // 上涨
    private TextView                        mTextD1;                        // 下跌
    private tdxSizeSetV2.tdxFontInfo        mTxtFont;                       // txt字体
    private LinearLayout                    mLayout;                        // 显示

    /**
     * Carries the rising share as a weight; depending on the builder it is either attached to a
     * bar view or only read by the draw listener.
     */
    private LinearLayout.LayoutParams       mLP_ZBar;                       //涨的weight
    private LinearLayout.LayoutParams       mLP_DBar;                       //跌的weight

	//----------------------------------------------------界面参数--------------------------------------------------------------------------
    private int mBackColor;                                                 // 背景
    private int mColorUp;                                                   // 涨色
    private int mColorDown;                                                 // 跌色
    private int mColorLevel;                                                // 平
    /**
     * Height in pixels of the bar row inside mLayout; it is overwritten with a scaled value in
     * LoadXtFontAndEdgeSet.
     */
    private int mHeight = 50;                                           // 高度

	//-------------------------------------各种标志变量---------------------------------------------------------------------------------------------
    private boolean mbTBMode = false;

    public UIHqZdjsBarV3(Context context) {
        super(context);
        // Colours are read before any view is built, because every builder and the draw listener
        // use these fields.
        InitColor();
        LoadXtFontAndEdgeSet();
        mszNativeCtrlClass = "UMobileZdjsBarV3";
    }

    /**
     * @method InitColor
     * @descr 加载颜色 参数
     */
    private void InitColor() {
        mBackColor = tdxColorSetV2.getInstance().GetHqZdjsBarColor("BackColor");
        mColorLevel = tdxColorSetV2.getInstance().GetHqZdjsBarColor("Level");
        mColorUp = tdxColorSetV2.getInstance().GetHqZdjsBarColor("Up");
        mColorDown = tdxColorSetV2.getInstance().GetHqZdjsBarColor("Down");
    }

    /**
     * @method LoadXtFontAndEdgeSet
     * @descr 读取排版 配置
     */
    protected void LoadXtFontAndEdgeSet() {
        // GetEdge scales the default 42 by GetValueByVRate, and that value becomes the row height
        // used in InitView.
        mHeight = GetEdge("Height",42);
        mTxtFont = tdxSizeSetV2.getInstance().GetHqZdjsBarFontInfo("Font");
    }

    /**
     * Returns the default scaled by GetValueByVRate on both branches, so the result does not
     * depend on szEdgeName.
     */
    private int GetEdge(String szEdgeName, int iDefault){
        if( szEdgeName == null )return tdxAppFuncs.getInstance().GetValueByVRate(iDefault);

        return tdxAppFuncs.getInstance().GetValueByVRate(iDefault);
    }

    @Override
    public int InitControl( int iIndex, long nSrvID, Handler mHandler, Context mContext, UIViewBase mMsgNotify) {
        super.InitControl( iIndex, nSrvID, mHandler, mContext, mMsgNotify);

        // The returned view is not used here; the layout is kept in mLayout and handed out later
        // by GetAddView.
        InitView(mHandler,mContext);
        return 0;
    }

    /**
     * @method InitView
     * @descr 构造 初始化
     */
    private View InitView(Handler mHandler, Context mContext) {
        this.mHandler = mHandler;

        mLayout = new LinearLayout(mContext);
        // Fills the parent width at height mHeight, with a scaled margin of 15 on the left and
        // right.
        LinearLayout.LayoutParams paramELayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mHeight);
        paramELayout.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(15.0f),0,tdxAppFuncs.getInstance().GetValueByVRate(15.0f),0);

        mLayout.addView(CreateZdViewEx(), paramELayout);
        mLayout.setBackgroundColor(mBackColor);

        // The request goes out as soon as the layout exists, so the answer always finds the labels
        // and weights already created.
        ReqData();

        return mLayout;
    }

    private void ReqData() {
        //请求下数据
        tdxParam param  = new tdxParam();

        // The parameter object is sent empty; the counts come back later through onNotify as
        // JAMSG_SETHQDATA.
        OnCtrlNotify(JAMSG_REFRESH, param);
    }



    /**
     * Builds the two-row variant: a thin rising/falling bar on top and the "沪深" labels below it.
     * Here the bar widths come from LinearLayout weights on mLP_ZBar and mLP_DBar.
     */
    private View CreateZdView(){
        // Switches SetAnsHqData to the "沪深上涨 N只" label format.
        mbTBMode = true;

        LinearLayout parentLayout = null;
        LinearLayout zdbbar_hb_layout = null;
        LinearLayout zdbbar_zd_layout = null;
        LinearLayout.LayoutParams parentLayoutParams;
        LinearLayout.LayoutParams zdbarLP;
        LinearLayout.LayoutParams dbarLayoutParams;
        LinearLayout.LayoutParams zbarLayoutParams;
        LinearLayout.LayoutParams textZLayoutParams;

        TextView textZBar_A  = null;
        TextView textZBar_N  = null;


        //----------------------------------------创建上涨下跌总布局--------------------------------------
        parentLayout = new LinearLayout(mContext);
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        parentLayout.setBackgroundColor(mBackColor);

        //-------------------------------------创建文字区域布局和条形图布局-----------------------------------
        zdbbar_hb_layout = new LinearLayout(mContext);
        zdbbar_hb_layout.setOrientation(LinearLayout.HORIZONTAL);
        zdbbar_hb_layout.setBackgroundColor(mBackColor);

        zdbbar_zd_layout = new LinearLayout(mContext);
        zdbbar_zd_layout.setOrientation(LinearLayout.HORIZONTAL);
        zdbbar_zd_layout.setBackgroundColor(mBackColor);

        //--------------------------------创建上涨文字区域 和下跌文字区域--------------------------
        mTextZ1 = new TextView(mContext);
        mTextZ1.setTextColor(mColorUp);
        mTextZ1.setText("沪深上涨");
        mTextZ1.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        mTextZ1.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(27.0f)));

        //涨的条形图
        textZBar_A = new TextView(mContext);
        textZBar_A.setBackgroundColor(mColorUp);
        textZBar_A.setTextColor(mColorUp);
        textZBar_A.setText("");
        textZBar_A.setGravity(Gravity.CENTER);
        textZBar_A.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(27.0f)));

        //跌的条形图
        textZBar_N = new TextView(mContext);
        textZBar_N.setBackgroundColor(mColorDown);
        textZBar_N.setTextColor(mColorDown);
        textZBar_N.setText("");
        textZBar_N.setGravity(Gravity.CENTER);
        textZBar_N.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(27.0f)));

        mTextD1 = new TextView(mContext);
        mTextD1.setTextColor(mColorDown);
        mTextD1.setText("沪深下跌");
        mTextD1.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        mTextD1.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(27.0f)));



        //------------------------------------------初始化布局参数---------------------------------
        int barheight = tdxAppFuncs.getInstance().GetValueByVRate(3.0f);
        //上涨下跌文字的布局参数
        parentLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        //上涨下跌bar的布局参数
        zdbarLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, barheight);
        //文字区域布局参数
        textZLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        //涨条形图布局参数
        mLP_ZBar = new LinearLayout.LayoutParams(0, barheight);
        //跌条形图布局参数
        mLP_DBar = new LinearLayout.LayoutParams(0, barheight);

        //z_a 上涨的条形图
        zbarLayoutParams = mLP_ZBar;
        //z_n 下跌的条形图
        dbarLayoutParams = mLP_DBar;

        //上涨下跌文字边距
        parentLayoutParams.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(15.0f),0,tdxAppFuncs.getInstance().GetValueByVRate(15.0f),0);
        //上涨条形图左边距
        mLP_ZBar.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(15.0f),0,0,0);
        //下跌条形图右边距
        mLP_DBar.setMargins(0,0,tdxAppFuncs.getInstance().GetValueByVRate(15.0f),0);

        //----------------------------------------主要设置Weight，那边自定义的宽度布局才会自动实现-----------------------
        //上涨下跌文字宽度分配
        parentLayoutParams.weight = 0.5f;

        //上涨条形图布局和下跌条形图布局的宽度设置
        //涨
        zbarLayoutParams.weight = 0.5f;
        //跌
        dbarLayoutParams.weight = 0.5f;

        //-------------------------------设置完宽度，把相关view添加到布局中--------------------
        zdbbar_zd_layout.addView(textZBar_A, zbarLayoutParams);
        // Both bar views start at weight 0.5, so they split the row evenly until counts arrive.
        zdbbar_zd_layout.addView(textZBar_N, dbarLayoutParams);

        zdbbar_hb_layout.addView(mTextZ1, parentLayoutParams);
        zdbbar_hb_layout.addView(mTextD1, parentLayoutParams);


        parentLayout.addView(zdbbar_zd_layout, zdbarLP);       //条形图布局放在父布局顶层显示
        parentLayout.addView(zdbbar_hb_layout, textZLayoutParams);     //具体文字内容放在条形图区域布局下面


        return parentLayout;
    }

    /**
     * Builds the single-row variant used by InitView: a label, the self-drawn bar and a second
     * label. mLP_ZBar and mLP_DBar are created here but attached to no view; only their weights
     * matter, and DrawZDBarEx reads them.
     */
    private View CreateZdViewEx() {
        // Switches SetAnsHqData to the "涨 N 家" label format.
        mbTBMode = false;

        LinearLayout parentLayout = null;
        LinearLayout.LayoutParams textZLayoutParams;   //上涨下跌文字区域的宽度
        LinearLayout.LayoutParams textDLayoutParams;   //涨跌比自绘区域的宽度

        //----------------------------------------创建上涨下跌总布局--------------------------------------
        parentLayout = new LinearLayout(mContext);
        parentLayout.setOrientation(LinearLayout.HORIZONTAL);
        parentLayout.setBackgroundColor(mBackColor);


        //--------------------------------创建上涨文字区域 和下跌文字区域--------------------------
        mTextZ1 = new TextView(mContext);
        mTextZ1.setTextColor(mColorUp);
        mTextZ1.setText("涨   家");
        mTextZ1.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        mTextZ1.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(31.0f)));

        mTextZDbar = new tdxZdyTextView(mContext);
        mTextZDbar.SetPadding(0,0);
        mTextZDbar.SetCommboxFlag(true);


        mTextD1 = new TextView(mContext);
        mTextD1.setTextColor(mColorDown);
        mTextD1.setText("跌   家");
        mTextD1.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        mTextD1.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(31.0f)));



        //------------------------------------------初始化布局参数---------------------------------
        //文字区域宽度取屏幕宽度的比例
        int leftAndright = (int) (tdxAppFuncs.getInstance().GetWidth() * 0.185f);
        //上涨下跌文字区域统一参数
        textZLayoutParams = new LinearLayout.LayoutParams(leftAndright, LinearLayout.LayoutParams.MATCH_PARENT);

        // Only the self-drawn bar has a weight, so it takes all width left after the two fixed
        // labels.
        textDLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        textDLayoutParams.weight = 0.65f;
        //上涨条形图布局参数
        this.mLP_ZBar = new LinearLayout.LayoutParams(0, mHeight);
        //跌条形图布局参数
        this.mLP_DBar = new LinearLayout.LayoutParams(0, mHeight);


        //----------------------------------------主要设置Weight，那边自定义的宽度布局才会自动实现-----------------------
        //涨
        mLP_ZBar.weight = 0.5f;
        //跌
        mLP_DBar.weight = 0.5f;


        //使用自定义的绘制方式自绘
        DrawZDBarEx(mTextZDbar);

        //-------------------------------设置完宽度，把相关view添加到布局中--------------------
        parentLayout.addView(mTextZ1, textZLayoutParams);
        parentLayout.addView(mTextZDbar, textDLayoutParams);
        // The same params object is reused for the right label, so both labels have the same fixed
        // width.
        parentLayout.addView(mTextD1, textZLayoutParams);


        return parentLayout;
    }

    /**
     * Installs a draw callback that draws the rising line and then the falling line across the
     * middle of the view. At the joint it paints two small background-coloured triangles, one over
     * each line end, which leave a slanted gap.
     */
    private void DrawZDBarEx(final tdxZdyTextView zdyText){
        if (zdyText == null){
            return;
        }

        zdyText.SetOnDrawListener(new tdxZdyTextView.OnDrawListener() {

            @Override
            public void OnDraw(Canvas canvas) {
                int height = zdyText.getHeight();
                int  width = zdyText.getWidth();
                int strokeWidth = tdxAppFuncs.getInstance().GetValueByVRate(3.85f);
                float arrowWidth = tdxAppFuncs.getInstance().GetValueByVRate(3.35f);

                // Half the stroke plus one scaled unit, so the triangles reach past the top and
                // bottom edges of the stroke and fully cover it.
                float v_LineSpec = strokeWidth/2.0f + tdxAppFuncs.getInstance().GetValueByVRate(1.0f);


                int vLineWidthUp = width / 2;
                int vLineWidthDown = width / 2;
                int vLineWidthRem = 0;
                if (mLP_ZBar != null && mLP_DBar != null){
                    // The weights are fractions of the whole width; for example, width 400 with
                    // weights 0.75 and 0.25 gives 300 for rising and 100 for falling.
                    vLineWidthUp = (int) (mLP_ZBar.weight*width);
                    vLineWidthDown = (int) (mLP_DBar.weight*width);
                }


                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setStrokeWidth(strokeWidth);

                //这里绘制的是水平线bar，放在textview中间位置就可以了
                int startY = height / 2;
                //第一次 绘制上涨
                paint.setColor(mColorUp);
                float h_start = 0;
                float h_end = vLineWidthUp;

                // The rising segment runs from x = 0 to the joint; vLineWidthRem is 0, so it ends
                // exactly at the joint.
                canvas.drawLine(h_start,startY,h_end + vLineWidthRem,startY,paint);
                Path path_up = new Path();
                // This triangle covers the upper-right corner of the rising end, spanning
                // arrowWidth to the left of the joint.
                path_up.moveTo(h_end-arrowWidth,startY-v_LineSpec);
                path_up.lineTo(h_end,startY-v_LineSpec);
                path_up.lineTo(h_end,startY+v_LineSpec);
                path_up.close();

                paint.setColor(mBackColor);
                canvas.drawPath(path_up,paint);

                paint.setColor(mColorDown);
                // The falling segment starts where the rising one ended; in the 400-wide example
                // it runs from 300 to 400.
                h_start = h_end;
                h_end = h_end + vLineWidthDown;

                canvas.drawLine(h_start,startY,h_end,startY,paint);
                Path path_down = new Path();
                // This triangle covers the lower-left corner of the falling start, spanning
                // arrowWidth to the right of the joint, so the two triangles together form the
                // slanted gap.
                path_down.moveTo(h_start,startY-v_LineSpec);
                path_down.lineTo(h_start,startY+v_LineSpec);
                path_down.lineTo(h_start + arrowWidth,startY+v_LineSpec);
                path_down.close();

                paint.setColor(mBackColor);
                canvas.drawPath(path_down,paint);
            }
        });

    }

    /**
     * Reads two counts from the JSON in parameter 1, writes them into the labels and turns them
     * into weights. It then invalidates the views so the bar is redrawn. A null parameter or a
     * null JSON string leaves the bar unchanged.
     */
    private void SetAnsHqData(tdxParam ptdxParam){
        if( ptdxParam == null )return;

        String szSubJason = null;
        szSubJason = ptdxParam.getParamByNo(1);
        if( szSubJason ==  null )return;

        int iA = 0;
        int iN = 0;
        try{
            JSONObject jb = new JSONObject(szSubJason);
            // iA, shown and weighted as the rising count, is read from key "N", and iN is read
            // from key "A". A missing key gives 0.
            iA = jb.optInt("N",0);
            // If the JSON cannot be parsed, the exception is swallowed and both counts stay 0,
            // which leads to the even split below.
            iN = jb.optInt("A",0);
        }catch (Exception e){
        }

        if (mbTBMode){
            if( mTextZ1 != null )  mTextZ1.setText("沪深上涨  "+iA+"只");
            if( mTextD1 != null )  mTextD1.setText(iN + "只  沪深下跌");
        }else{
            if( mTextZ1 != null )  mTextZ1.setText("涨 "+iA+" 家");
            if( mTextD1 != null )  mTextD1.setText("跌 "+iN+" 家");
        }


        //iA上涨 iN下跌
        if (mLP_ZBar != null){
            // The cast happens before the division, so this is a float division; 30 rising and 10
            // falling give 0.75 and 0.25.
            mLP_ZBar.weight = (float) iA/(iA+iN);
        }

        if (mLP_DBar != null){
            mLP_DBar.weight = (float) iN/(iA+iN);
        }

        // With both counts 0, 0/0 in float gives NaN, so both weights are reset to an even 0.5
        // split.
        if (iA <= 0 && iN <= 0){
            mLP_DBar.weight = 0.5f;
            mLP_ZBar.weight = 0.5f;
        }

        if (mTextZDbar != null){
            // In the single-row layout this redraw makes OnDraw read the new weights.
            mTextZDbar.invalidate();
        }

        if (mLayout != null){
            mLayout.invalidate();
        }
    }

    @Override
    public View GetAddView() {
        return mLayout;
    }

    @Override
    public int onNotify(int iNotify, tdxParam ptdxParam, long nSrvID) {
        // Only the counts message is handled here; every message, this one included, is then
        // passed on to the base class.
        if( iNotify == JAMSG_SETHQDATA){
            SetAnsHqData(ptdxParam);
        }

        return super.onNotify(iNotify, ptdxParam, nSrvID);
    }
}
