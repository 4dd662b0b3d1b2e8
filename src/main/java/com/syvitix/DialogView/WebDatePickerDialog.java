/*
 * Shows a date picker as a web page inside a dialog anchored to the bottom of the screen, under a
 * title bar that holds a centred title and a close image. The caller stores the current and
 * initial dates, registers a dismiss listener and calls ShowDialog, which builds a new Dialog and
 * fills a fresh layout through InitView. The page talks back through TdxWebCall.
 * "tdxDatePickerInit" is answered with both stored dates through a JavaScript call built by
 * SetWebAns. "tdxToolSendData" stores the chosen date and closes the dialog, and the dismiss
 * handler passes that date to the listener before calling ExitView.
 */
package com.syvitix.DialogView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.Control.tdxWebView;
import com.syvitix.javaControl.tdxTextView;

import org.json.JSONObject;

/**
 * Passes itself to the embedded tdxWebView as its owner and overrides TdxWebCall, which is where
 * requests from the page are handled.
 */
public class WebDatePickerDialog extends UIViewBase{
    private Dialog mDialog = null;
    private int mTitleColor=0;
    private int mBackColor = 0;
    private int mDivideColor = 0;
    private OnDialogDismissListener mOnDialogDismissListener;
    private float mTitleSize = 0;
    private String mszCurDate = "";
    private String mszInitDate = "";
    /**
     * Stays "" until the page sends a choice, and nothing in ShowDialog resets it, so a later
     * showing that closes without a choice reports the previous value.
     */
    private String mSzChooseDate = "";
    private  int mTitleHeight = 0;
    private tdxWebView mTdxWebView = null;
    private LinearLayout mLayout=null;
    /**
     * Font size, title height and colours are loaded once here and reused by every later InitView;
     * ShowDialog replaces this first layout before it is ever shown.
     */
    public WebDatePickerDialog(Context context){
        super(context);
        this.mNativeClass = "";
        mLayout = new LinearLayout(mContext);
        LoadXtFontAndEdgeSet();
        LoadXtColorSet();
    }
    /**
     *设置当前日期
     * @param szCurDate 当前日期 */
    public void SetCurDate(String szCurDate){
        // A null argument becomes "", so the JSON answer to the page always carries a string for
        // CurDate.
        mszCurDate = "";
        if(szCurDate != null){
            mszCurDate = szCurDate;
        }
    }
    /**
     * 功能 设置初始选中日期
     * @param szInitDate 初始选择的日期 */
    public void SetInitDate(String szInitDate){
        // A null argument becomes "", so InitDate in the answer to the page is never null.
        mszInitDate = "";
        if(szInitDate != null){
            mszInitDate = szInitDate;
        }
    }
    /**
     * 功	能: 加载系统的字体和边界	 */
    private void LoadXtFontAndEdgeSet(){
        //加载字体
        mTitleSize =tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2
                .getInstance().GetMsgBoxFontInfo("FontTitle"));
        //加载标题栏高度
        mTitleHeight = (int)(tdxSizeSetV2.getInstance().GetMsgBoxEdge("TitleHeight")
                *tdxAppFuncs.getInstance().GetVRate());
    }
    /**
     * 功	能: 加载系统的颜色	 */
    private void LoadXtColorSet(){
        // mBackColor fills the layout, the web view and the dialog window, so all three share one
        // background.
        mTitleColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtTitleColor");
        mBackColor = tdxColorSetV2.getInstance().GetMsgBoxColor("BackColor2");
        mDivideColor = tdxColorSetV2.getInstance().GetMsgBoxColor("DivideColor");
    }

    @Override
    public View InitView(Handler mHandler, Context context) {
        // Runs the base setup first, then appends the title bar, divider and web area to mLayout
        // in that order, and the vertical orientation stacks them top to bottom.
        super.InitView(mHandler, context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setBackgroundColor(mBackColor);
        // The title bar height is the TitleHeight edge value scaled by GetVRate and truncated to
        // int.
        LinearLayout.LayoutParams ptLayout=new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, mTitleHeight);
        mLayout.addView(InitTopView(),ptLayout);
        //添加分割线
        AddBorderView();
        //初始化中间控件
        InitCenterView();
        return mLayout;
    }
    /**
     * 功	能: 初始化顶部标题栏
     * 创建标题和关闭按钮 返回顶部布局
     */
    private View InitTopView() {
        // A RelativeLayout lets the title stay centred while the close image is pinned to the
        // right edge independently.
        RelativeLayout pSecLayout=new RelativeLayout(mContext);
        RelativeLayout.LayoutParams ptLayout=new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ptLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        tdxTextView tvTitle=new tdxTextView(mContext,1);
        tvTitle.setTextColor(mTitleColor);
        // The title uses 90% of the loaded title size, truncated, so a size of 40 gives 36.
        tvTitle.setTextSize((int)(mTitleSize*0.9));
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setText("选择日期");
        pSecLayout.addView(tvTitle, ptLayout);
        RelativeLayout.LayoutParams imgLayout=new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A 20-unit right margin scaled by the horizontal rate keeps the close image off the edge.
        imgLayout.rightMargin = (int)(tdxAppFuncs.getInstance().GetHRate() * 20f);
        imgLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ImageView imgDel=new ImageView(mContext);
        imgDel.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("close_dialog"));
        // CloseDialog runs on the first touch event the image receives, so the dialog closes when
        // the finger goes down rather than on release.
        imgDel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                CloseDialog();
                return false;
            }
        });
        pSecLayout.addView(imgDel, imgLayout);
        return pSecLayout;
    }
    /**
     * 功	能: 添加分割线
     */
    private void AddBorderView() {
        // The divider is one horizontal-rate unit high after truncation, so a rate below 1 gives a
        // height of 0.
        LinearLayout.LayoutParams ptLayout=new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, (int)(tdxAppFuncs.
                        getInstance().GetHRate()*1));
        // The TextView carries no text and serves only as a coloured strip.
        TextView tv=new TextView(mContext);
        tv.setBackgroundColor(mDivideColor);
        mLayout.addView(tv,ptLayout);
    }
    /**
     * 功	能: 初始化中间的网页控件
     */
    private void InitCenterView() {
        LinearLayout.LayoutParams ptLayout=new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        String pszURL = "file:///"+ tdxAndroidCore.GetUserPath()
                + "webApp/app/tdx-tool-datepicker/index.html";
        // The web view is tied to this object and to nNativeViewPtr, and id 1 is given to it.
        mTdxWebView =new tdxWebView(mHandler, mContext, this, nNativeViewPtr, 1);
        mTdxWebView.setId(1);
        mTdxWebView.clearCache(true);
        mTdxWebView.loadUrl(pszURL);
        mTdxWebView.SetBackColor(mBackColor);
        // The background is set on both the wrapper and the inner WebView so that neither shows
        // another colour before the page paints.
        mTdxWebView.GetWebView().setBackgroundColor(mBackColor);
        // MATCH_PARENT here takes whatever height is left below the title bar and divider.
        mLayout.addView(mTdxWebView.GetShowView(), ptLayout);
    }
    @Override
    public View GetShowView() {
        return mLayout;
    }
    public void SetOnDialogDismissClickListener(OnDialogDismissListener
                                                        onDialogDismissListener){
        // The listener is read only when the dialog is dismissed, so setting it after ShowDialog
        // still affects the dialog already showing.
        mOnDialogDismissListener = onDialogDismissListener;
    }
    /**
     * Each call builds a new Dialog and a new mLayout, and calls InitView again to fill it.
     */
    public void ShowDialog(){
        mDialog = new Dialog(mContext);
        // InitView appends children to mLayout, so without a new layout a second call would stack
        // another title bar, divider and web view onto the old one.
        mLayout = new LinearLayout(mContext);
        // Android requires the no-title feature to be requested before setContentView, so this
        // order must be kept.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(InitView(mHandler, mContext));
        // An outside touch dismisses the dialog and so goes through the same dismiss handler as
        // the close image and the page's choice.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface arg0){
                if (null != mOnDialogDismissListener){
                    // The listener is given the date stored before ExitView runs; it gets "" if no
                    // choice has arrived.
                    mOnDialogDismissListener.OnDismiss(mSzChooseDate);
                }
                ExitView();
            }
        });
        Window dialogWindow = mDialog.getWindow();
        // Bottom gravity combined with the full-width setting below places the dialog as a sheet
        // along the screen's lower edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        // 设置对话框背景颜色
        dialogWindow.setBackgroundDrawable(new ColorDrawable(mBackColor));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置dialog高度
        lp.height = (int)(tdxAppFuncs.getInstance().GetHeight()*0.52);
        lp.alpha = 1.0f;
        dialogWindow.setAttributes(lp);
        mDialog.show();
    }
    /**
     * Before the first ShowDialog mDialog is null and this does nothing.
     */
    public void CloseDialog(){
        if (null!=mDialog){
            mDialog.dismiss();
        }
    }

    @Override
    public void TdxWebCall(String szFunc, String szParam1,
                           String szCallBack, String szCallBackID) {
        // Names are matched ignoring case, and szFunc must not be null; szCallBack and
        // szCallBackID are not used by either branch.
        if (szFunc.equalsIgnoreCase("tdxToolSendData")){
            try {
                // If szParam1 is not valid JSON the exception is swallowed, the stored date is
                // unchanged and the dialog stays open.
                JSONObject jsonObject=new JSONObject(szParam1);
                // A missing chooseDate key stores "", and closing right after sends that value to
                // the dismiss listener.
                mSzChooseDate = jsonObject.optString("chooseDate", "");
                CloseDialog();
            } catch (Exception e) {
            }
        }
        else if (szFunc.equalsIgnoreCase("tdxDatePickerInit")){
            JSONObject jsonDate=new JSONObject();
            try {
                jsonDate.put("InitDate", mszInitDate);
                jsonDate.put("CurDate", mszCurDate);
            } catch (Exception e){

            }
            // The callback name is fixed as "InitDate", so the page receives
            // javascript:InitDate("0","InitDate",1,"{...}") with the two dates as an escaped JSON
            // string.
            SetWebAns("0", 1, "InitDate", jsonDate.toString(), "InitDate");
        }
    }
    /**
     * Builds a javascript: URL that calls pszCallbackid with the quoted id, the quoted function
     * name, nRet unquoted and the quoted content, and loads it into the web view. Nothing is sent
     * when the callback id is null or empty, when the content is null or when the web view is
     * missing, and it returns 0 in every case.
     */
    private int SetWebAns(String pszId, int nRet, String pszFuncName,
                          String pszCont, String pszCallbackid){
        if ((pszCallbackid != null) &&
                (pszCallbackid.length() != 0) && (pszCont != null)){
            String _url = "javascript:"+pszCallbackid+"("+JSONObject.quote(pszId)+","+
                    JSONObject.quote(pszFuncName)+","+ nRet+","+JSONObject.quote(pszCont)+")";
            if (mTdxWebView!=null){
                mTdxWebView.loadUrl(_url);
            }
        }
        return 0;
    }
    public interface OnDialogDismissListener{
        void OnDismiss(String szDate);
    }
}
