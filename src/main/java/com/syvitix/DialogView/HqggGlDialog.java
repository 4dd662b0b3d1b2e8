/*
 * Shows a dialog that hosts a local HTML page of related information for one security, and passes
 * the page's requests to open another security back to the caller. The caller sets the security
 * with SetZqInfo, registers listeners, then calls showDialog, which builds the window and calls
 * InitView. initCenterView sends the code and set code to the native side through OnViewNotify,
 * then loads the page into a tdxWebView appended to mLayout. Native script results come back
 * through JsTpAns as escaped javascript: URLs. Every way of closing goes through dismiss, whose
 * listener runs ExitView and then the dismiss callback.
 */
package com.syvitix.DialogView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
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
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.Control.tdxWebView;
import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.javaControl.tdxTextView;

import org.json.JSONObject;

public class HqggGlDialog extends UIViewBase {
    /**
     * Message id sent through OnViewNotify in initCenterView, with the security code in slot 0 and
     * the set code as text in slot 1.
     */
    public static final int JAMSG_SETGNINFO = 1;
    private Dialog mDialog;
    /**
     * Read by initCenterView only when the view is built, so SetZqInfo has to store them before
     * showDialog for the native side to receive them.
     */
    private String mszCode = "";
    private int mSetcode = 0;
    private int mTitleColor = 0;
    private int mBackColor = 0;
    private int mDivideColor = 0;
    private float mTitleSize = 0;
    /**
     * Title bar height in pixels: the MsgBox TitleHeight edge value times the vertical rate,
     * truncated; showDialog also adds it to the window height.
     */
    private int mTitleHeight;
    private RelativeLayout mTopLayout;
    private tdxTextView mTitleTxt;
    private LinearLayout.LayoutParams lp_top, lp_center;
    private LinearLayout mLayout;

    /**
     * Both listeners may stay null; every use checks for null first.
     */
    private OnDialogDismissListener mOnDialogDismissListener;
    private OnOpenModuleListener mOnOpenModuleListener;
    public interface OnDialogDismissListener{
        void OnDismiss();
    }
    public interface OnOpenModuleListener{
        void OnOpenModule(int nSetcode, String szCode, String szName);
    }
    private tdxWebView mTdxWebView = null;

    public HqggGlDialog(Context context) {
        super(context);
        mNativeClass = "CUIHqWebView";
        // The container is created here rather than in InitView, so GetShowView returns the same
        // LinearLayout before and after the dialog is built.
        mLayout = new LinearLayout(mContext);
        // 字体和边距设置
        LoadXtFontAndEdgeSet();
        // 颜色设置
        LoadXtColorSet();
    }

    /**
     * 获取字体和边距设置
     */
    private void LoadXtFontAndEdgeSet() {
        //[MsgBox]标题字体
        mTitleSize = tdxAppFuncs.getInstance().GetFontSize1080(
                tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontTitle"));
        //标题高度
        mTitleHeight = (int)(tdxSizeSetV2.getInstance().GetMsgBoxEdge("TitleHeight")*tdxAppFuncs.getInstance().GetVRate()) ;
    }


    /**
     * 获取颜色设置
     */
    private void LoadXtColorSet() {
        //Title字体颜色
        mTitleColor = tdxColorSetV2.getInstance().GetGGKColor("Level");
        //背景色
        mBackColor = tdxColorSetV2.getInstance().GetGGKColor("BackColor");
        //分割线
        mDivideColor = tdxColorSetV2.getInstance().GetGGKColor("AxisColor");
    }

    @Override
    public View InitView(Handler mHandler, Context context) {
        super.InitView(mHandler, context);

        mLayout.setOrientation(LinearLayout.VERTICAL);
        // Same background colour that showDialog paints into the rounded window drawable, so
        // content and corners match.
        mLayout.setBackgroundColor(mBackColor);

        mTopLayout = new RelativeLayout(mContext);
        lp_top = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mTitleHeight);
        lp_center = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        // Only the web area is added to mLayout here; mTopLayout is created, but its title and
        // close views are filled in only by initTopView.
        initCenterView();

        return mLayout;
    }

    private View initTopView(){
        RelativeLayout.LayoutParams titleparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleparams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mTitleTxt = new tdxTextView(mContext,1);
        mTitleTxt.setTextColor(mTitleColor);
        // The title uses 90% of the MsgBox title font, truncated to int; for example 40 becomes
        // 36.
        mTitleTxt.setTextSize((int)(mTitleSize*0.9));
        mTitleTxt.setGravity(Gravity.CENTER);
        mTitleTxt.setText("关联信息");

        mTopLayout.addView(mTitleTxt,titleparams);
        /* 创建关闭图片 */
        RelativeLayout.LayoutParams closeparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        closeparams.rightMargin = (int) (20 * tdxAppFuncs.getInstance().GetHRate());
        closeparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        final ImageView close = new ImageView(mContext);
        Drawable drawable = tdxAppFuncs.getInstance().GetResDrawable("close_dialog");
        close.setImageDrawable(drawable);
        // Closes on the first touch event delivered, not on a completed click; returning false
        // leaves the event unconsumed.
        close.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closeDialog();
                return false;
            }
        });
        // 加入到标题栏中
        mTopLayout.addView(close, closeparams);
        return mTopLayout;
    }


    private void initCenterView() {
        LinearLayout.LayoutParams lp_left = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 构建web页相关参数
        tdxParam param = new tdxParam();
        // Slot 0 holds the code, or "" when SetZqInfo got null; slot 1 holds the set code as
        // decimal text, for example "1".
        param.setTdxParam(0, 3, mszCode);
        param.setTdxParam(1, 3, mSetcode+"");
        // Sent before the web view is created, so the native side already holds the security when
        // the page starts loading.
        OnViewNotify(JAMSG_SETGNINFO, param);

        String strFile = "file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/mainhtml/stock/stock_relations.html";
        mTdxWebView = new tdxWebView(mHandler, mContext, this, nNativeViewPtr, 1 );
        mTdxWebView.GetTdxWebViewCtroller().SetOnOpenNativeModuleListener(new tdxWebViewCtroller.OnOpenNativeModuleListener() {
            @Override
            public void OnOpenNativeModule(String Url, String BodyJson, String PostBodyJson, String HeadJson) {
                // Page requests are dropped entirely while no open-module listener is registered.
                if (mOnOpenModuleListener != null){
                    try{
                        // 内容含OpenID及OpenParam（ZQCODE、ZQNAME、ZQSETCODE）
                        JSONObject obj = new JSONObject(BodyJson);
                        if (obj != null){
                            String OpenID = obj.optString("OpenID");
                            // Without an OpenID the request is ignored and the dialog stays open.
                            if (OpenID == null || OpenID.isEmpty()) return;
                            String param = obj.optString("OpenParam");
                            // 得到param之后再继续拆分
                            JSONObject obj1 = new JSONObject(param);
                            // 提取信息
                            int nSetCode = obj1.optInt("ZQSETCODE", 1);
                            String szCode = obj1.optString("ZQCODE", "");
                            String szName = obj1.optString("ZQNAME", "");
                            // The caller is notified while the dialog is still showing;
                            // closeDialog then dismisses it, which runs ExitView through the
                            // dismiss listener.
                            mOnOpenModuleListener.OnOpenModule(nSetCode, szCode, szName);
                            // 关闭弹窗
                            closeDialog();
                        }
                    }
                    catch (Exception e){
                        // Any parse failure is swallowed, leaving the dialog open with no
                        // callback.
                        return;
                    }
                }
            }
        });
        mTdxWebView.setId(1);
        //清除Web缓存
        mTdxWebView.clearCache(true);
        mTdxWebView.loadUrl(strFile);

        mLayout.addView(mTdxWebView.GetShowView(), lp_left);
    }


    public void SetZqInfo(int nSetcode, String szCode, String szName){
        mSetcode = nSetcode;
        // A null code is stored as "" so initCenterView always sends text in slot 0.
        mszCode = szCode == null?"":szCode;
    }

    @Override
    public View GetShowView() {
        return mLayout;
    }

    public void setonDialogDismissClickListener(OnDialogDismissListener onDialogDismissListener) {
        mOnDialogDismissListener = onDialogDismissListener;
    }

    //增加分割线
    public void addBorderView() {
        // The line is 1 pixel times the horizontal rate, truncated: a rate of 1.5 gives 1 px, and
        // any rate below 1.0 gives a 0 px line that does not show.
        LinearLayout.LayoutParams lp_line = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (1 * tdxAppFuncs.getInstance().GetHRate()));
        // 分割线
        TextView bottomline = new TextView(mContext);
        bottomline.setBackgroundColor(mDivideColor);
        mLayout.addView(bottomline, lp_line);
    }

    public void showDialog() {
        RectF rect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
        // Corner radius is 8 scaled by the vertical rate. The eight entries are x and y radii for
        // the four corners, used for both the outer shape and the zero-size inner rect.
        int nRadius = tdxAppFuncs.getInstance().GetValueByVRate(8);
        float[] fadii = new float[] { nRadius, nRadius, nRadius, nRadius, nRadius, nRadius, nRadius, nRadius };
        RoundRectShape shape = new RoundRectShape(fadii, rect, fadii);
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.getPaint().setColor(mBackColor);
        drawable.setShape(shape);
        // A new Dialog is created on each call, and InitView runs again below to build its
        // content.
        mDialog = new Dialog(mContext);
        mDialog.setFeatureDrawable(0, drawable);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(this.InitView(mHandler,mContext));

        // 初始化window的部分参数
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface arg0) {
                // ExitView runs before the caller's callback, so the view is already torn down
                // when OnDismiss is called.
                ExitView();
                if (mOnDialogDismissListener != null) {
                    mOnDialogDismissListener.OnDismiss();
                }
            }
        });

        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is 92% of the app width and height is the title height plus 60% of the app height;
        // for 1080x1920 with a 120 px title, this gives 993 x 1272.
        lp.width = (int) (tdxAppFuncs.getInstance().GetWidth() * 0.92);
        lp.height = (int) (mTitleHeight+ tdxAppFuncs.getInstance().GetHeight() * 0.6);
        lp.alpha = 1.0f;
        dialogWindow.setAttributes(lp);
        mDialog.show();
    }

    public void ResetDialogHeight(){
        // Does nothing before showDialog has created the dialog.
        if (mDialog == null) return;
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (tdxAppFuncs.getInstance().GetWidth() * 0.92);
        // Keeps the 92% width but lets the window height follow its content instead of the fixed
        // height from showDialog.
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1.0f;
        dialogWindow.setAttributes(lp);
    }


    public void closeDialog() {
        if(mDialog != null) {
            // Does nothing when no dialog was shown; otherwise dismiss fires the listener set in
            // showDialog.
            mDialog.dismiss();
        }
    }

    @Override
    public int JsTpAns(int nListenner, String szFuncName, int nRetType, String szLastIDJson, String szRet, String szFunc) {
        String url;
        // A script is only run when a function name is given and a result exists. It gets four
        // arguments: function name, last-id JSON, return type and result.
        if (szFunc != null && szFunc.length() != 0 && szRet != null) {
            // Example: szFunc "cb", szFuncName "f", szLastIDJson {"a":1}, nRetType 0 and szRet x'y
            // produce javascript:cb('f','{\"a\":1}',0,'x\'y').
            url = "javascript:" + szFunc + "('" + escapeJsString(szFuncName) + "','" + escapeJsString(szLastIDJson) + "'," + nRetType + ",'"
                    + escapeJsString(szRet) + "')";
            if(mTdxWebView != null) {
                mTdxWebView.loadUrl(url);
            }
        }
        // Returns 0 in every case, whether or not a script was loaded.
        return 0;
    }

    /**
     * Escapes text for use inside a single-quoted JavaScript literal. Null input returns null,
     * which the caller's string concatenation turns into the literal text null.
     */
    private static String escapeJsString(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                default:
                    if (c < 0x20 || c == '%' || c == '<' || c == '>' || c == '\u2028' || c == '\u2029') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                    break;
            }
        }
        return sb.toString();
    }

    @Override
    public int onNotify(int n1, tdxParam param, long lCtrlHash){
        // Closes the dialog for this notification, and still forwards every notification to the
        // base class.
        if (n1 == 1342177441){
            closeDialog();
        }
        return super.onNotify(n1,param,lCtrlHash);
    }

    public void SetOnOpenModuleListener(OnOpenModuleListener onOpenModuleListener){
        mOnOpenModuleListener = onOpenModuleListener;
    }
}
