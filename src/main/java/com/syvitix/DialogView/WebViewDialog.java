/*
 * Builds a dialog around an embedded web view and carries requests and results between the page
 * and the native side. InitView creates the native view by class name once, then tries to create
 * the web view through reflection from a V2 class, falling back to the plain tdxWebView when none
 * exists. Dialog id 7424 gets a title above the page, and any other id gets a full-area page with
 * a close button in the top-right corner. Notifications 1342177405 and 1342177406 store a result
 * and a flag and cancel the dialog, and ExitView later forwards the matching notifications to
 * mOwnerView. JsTpAns and JsJyAns turn results into javascript: URLs loaded into the page.
 */
package com.syvitix.DialogView;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.Control.tdxWebView;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxTextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能 弹出网页对话框
 */
public class WebViewDialog extends UIDialogBase implements tdxWebView.tdxWebViewListener{
    /**
     * The control id handed to the web view on both the reflective and the fallback creation
     * paths.
     */
    private final static int UIJYWEBVIEW_TDXWEBVIEW                     = 1;
    protected tdxWebView mTdxWebView = null;
    protected tdxTextView mTxtTitle = null;
    /**
     * 0 selects the titled vertical layout and 1 the close-button layout; InitView sets it from
     * mDialogId.
     */
    protected int mDailogStyle = 1;
    /**
     * This flag and mDzhyktFlag are set by onNotify and read by ExitView; no shown code clears
     * them.
     */
    private int mSjktFlag = 0;
    private int mDzhyktFlag = 0;
    /**
     * Starts at 1 and keeps that value unless a notification supplies another, which decides the
     * 7168 case in ExitView.
     */
    private int mResult = 1;
    public WebViewDialog(Context context) {
        super(context);
        mNativeClass = "CUIJyWebView";
        // The title view exists from construction, so SetTitle can store text before InitView adds
        // it to a layout.
        mTxtTitle = new tdxTextView(context, 1);
    }

    @Override
    public View InitView(Handler mHandler, Context context) {
        this.mHandler = mHandler;
        // The native side is set up only on the first call; later calls reuse the same pointer,
        // which is also passed to the web view.
        if (nNativeViewPtr==0){
            nNativeViewPtr = nativeInitViewByName(mNativeClass,this);
        }
        this.mHandler = mHandler;
        if (mDialogId == 7424){
            mDailogStyle = 0;
        }else {
            mDailogStyle = 1;
        }
        //通过反射初始化tdxWebView
        try {
            // The constructor is looked up by exact parameter types (Handler, Context, UIViewBase,
            // long, int); any listed failure is printed and mTdxWebView keeps its previous value,
            // which is null on the first call.
            Constructor<?> declaredConstructor = Class.forName
                    ("com.syvitix.webviewV2.tdxWebViewV2").getConstructor
                    (new Class[]{Handler.class, Context.class,
                            UIViewBase.class, long.class, int.class});
            mTdxWebView = (tdxWebView) declaredConstructor.newInstance(
                    new Object[]{mHandler,context,WebViewDialog.this,nNativeViewPtr,
                            UIJYWEBVIEW_TDXWEBVIEW});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        if (mDailogStyle == 0){
            // Only this layout is registered through SetShowView; the close-button branch just
            // returns its view.
            LinearLayout pShowView = new LinearLayout(context);
            pShowView.setOrientation(LinearLayout.VERTICAL);
            SetShowView(pShowView);
            // The title row is 50 units scaled by GetVRate, truncated, and the page below it takes
            // the rest.
            LinearLayout.LayoutParams txtparams = new LinearLayout
                    .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int)(tdxAppFuncs.getInstance().GetVRate()*50));
            // Falls back to the plain web view class when reflection produced nothing.
            if (null == mTdxWebView){
                mTdxWebView = new tdxWebView(mHandler, context,
                        (UIViewBase)WebViewDialog.this,
                        nNativeViewPtr, UIJYWEBVIEW_TDXWEBVIEW);
            }
            // Registers this dialog for the web view's progress, resize and load callbacks, which
            // are left empty below.
            mTdxWebView.SetTdxWebViewListener(this);
            LinearLayout.LayoutParams webparams = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            pShowView.addView(mTxtTitle, txtparams);
            pShowView.addView(mTdxWebView.GetShowView(), webparams);
            pShowView.setBackgroundColor(mClrBackGroud);
            return pShowView;
        }else {
            RelativeLayout pShowView=new RelativeLayout(context);
            // The close button cancels rather than dismisses; Dialog.cancel also ends in a
            // dismiss.
            tdxButton tdxButtonclose = new tdxButton(context);
            tdxButtonclose.SetResName("btn_webdialogclose", "btn_webdialogclose");
            tdxButtonclose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mDialog!=null){
                        mDialog.cancel();
                    }
                }
            });
            if (mTdxWebView == null){
                mTdxWebView = new tdxWebView(mHandler, context,
                        (UIViewBase)WebViewDialog.this,
                        nNativeViewPtr, UIJYWEBVIEW_TDXWEBVIEW);
            }
            mTdxWebView.SetTdxWebViewListener(this);
            // The button is a square, 40 units scaled by the horizontal rate on both sides.
            RelativeLayout.LayoutParams btnparams = new RelativeLayout.LayoutParams
                    ((int)(40 * tdxAppFuncs.getInstance().GetHRate()),
                            (int) (40 * tdxAppFuncs.getInstance().GetHRate()));
            RelativeLayout.LayoutParams webparams = new RelativeLayout
                    .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The button is pinned top-right while the page fills the area with 3-unit top and
            // right margins; the button is added after the page, so it draws over the page's
            // corner.
            btnparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
            btnparams.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
            webparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
            webparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
            webparams.topMargin = (int)(3 * tdxAppFuncs.getInstance().GetHRate());
            webparams.rightMargin = (int)(3 * tdxAppFuncs.getInstance().GetHRate());
            pShowView.addView(mTdxWebView.GetShowView(), webparams);
            // The page background is forced to opaque white in this layout only.
            mTdxWebView.SetBackColor(0xffffffff);
            pShowView.addView(tdxButtonclose,btnparams);
            return pShowView;
        }
    }

    @Override
    public int onNotify(int wParam, tdxParam lParam, long pCtrl) {
        switch (wParam) {
            case 1342177405:
                // The first parameter must parse as an integer and mDialog must exist; the value
                // becomes the result ExitView reports.
                mResult = Integer.valueOf(lParam.getParamByNo(0));
                mSjktFlag = 1;
                mDialog.cancel();
                break;
            case 1342177406:
                mResult = Integer.valueOf(lParam.getParamByNo(0));
                mDzhyktFlag = 1;
                mDialog.cancel();
                break;
            case 1342177410:
                // This notification cancels the dialog without storing a result or setting a flag.
                mDialog.cancel();
                break;
            default:
                break;
        }
        // Every notification, handled or not, is also passed on to the base class.
        return super.onNotify(wParam, lParam, pCtrl);
    }
    /**
     * 关闭界面
     */
    @Override
    public void ExitView() {
        // The base teardown runs first, and notifications are sent only when an owner view is set.
        super.ExitView();
        if (null != mOwnerView) {
            // For dialog 7168 with the result still 1, 1342177405 is sent with 1 even if no flag
            // was set. Otherwise each set flag sends its own notification, so both can go out: a
            // 1342177406 notification with parameter "0" gives mResult 0, and only 1342177406 is
            // sent, with 0.
            if (mDialogId == 7168&&mResult==1){
                mOwnerView.SendNotify(1342177405, mResult, 0, 0L);
            }else {
                if ( mSjktFlag == 1) {
                    mOwnerView.SendNotify(1342177405, mResult, 0, 0L);
                }
                if (mDzhyktFlag == 1 ) {
                    mOwnerView.SendNotify(1342177406, mResult, 0, 0L);
                }
            }
        }
    }

    /**
     * 功	能: 用于返回js的回调数据 	 * 参数1 szskip:模块名称 
     * 参数2 nRet:提供的结果  
     *  参数3szFuncName表示方法名 
     *  参数4 szCont 表示返回的数据 记得做json转义    
     *   参数5 szCallBack 成功或者失败后回调js的方法  	 * 返回值：0
     */
    @Override
    public int JsTpAns(String szskip, int nRet, String szFuncName, String szCont,
                       String szCallBack) {
        if ((null != szCallBack) &&
                (0 != szCallBack.length()) && (szCont != null)) {
            System.out.println("szCont"+szCont);
            // Single quotes in the content become double quotes before quoting, so {'a':1} reaches
            // the page as the string "{\"a\":1}"; the web view must already exist.
            String _url = "javascript:"+ szCallBack + "("+JSONObject.quote(szskip)+","+JSONObject.quote(szFuncName)+","+ nRet + "," + JSONObject.quote(szCont.replaceAll("'", "\""))  + ")";
            mTdxWebView.loadUrl(_url);
        }
        return 0;
    }

    @Override
    public void onProgressChanged(int progress, int maxProgress) {

    }
    @Override
    public void onResetSize(int contentHeight, float scaleValue) {

    }
    @Override
    public void beginLoadUrl(int progress) {

    }
    @Override
    public void LoadFinished(int progress) {
    }
    /**
     * 功	能: 返回交易数据给js
     * 参数1skip:模块名称	
     * 参数2nRet:提供的结果	
     * 参数3nCallFuncid:表示哪个交易的ID	
     * 参数4pObj 返回的数据	
     * 参数5pszCallBack:成功或者失败后回调js的方法  	
     * 返回值：有回调方法时返回1 否则返回0
     */
    @Override
    public int JsJyAns(String skip, int nRet, int nCallFuncid, byte[] pObj,
                       String pszCallBack) {
        // Nothing is sent and 0 is returned when the callback name is null or empty.
        if ((null != pszCallBack) &&
                (0 != pszCallBack.length())) {
            if (nRet == 0) {
                // The bytes are decoded with the platform default charset and must form a JSON
                // array.
                String szCont = new String(pObj);
                JSONArray jsonArray = null;
                try {
                    jsonArray = new JSONArray(szCont);
                    // The array is inserted as a JavaScript literal, not a string; with id 12,
                    // nRet 0 and bytes "[1]" the page gets
                    // javascript:cb("skip",'FuncID:12',0,[1]).
                    String _url = "javascript:"+ pszCallBack + "("+JSONObject.quote(skip)+",'FuncID:"+
                            nCallFuncid+"',"+ nRet + "," + jsonArray + ")";
                    mTdxWebView.loadUrl(_url);
                } catch (JSONException e) {
                    // A parse failure is only printed, so the page gets no call although 1 is
                    // still returned.
                    e.printStackTrace();
                }
            } else {
                String szCont = new String(pObj);
                JSONArray jsonArray = null;
                try {
                    jsonArray = new JSONArray(szCont);
                    String _url = "javascript:"+ pszCallBack + "("+JSONObject.quote(skip)+",'FuncID:"+
                            nCallFuncid+"',"+ nRet + "," + jsonArray + ")";
                    mTdxWebView.loadUrl(_url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return 1;
        }
        return 0;
    }

    @Override
    public void SetLoadUrl(String szUrl) {
        // A null URL, or a call made before the web view exists, is ignored.
        if (szUrl != null){
            if (null != mTdxWebView){
                mTdxWebView.loadUrl(szUrl);
            }
        }
    }
    @Override
    public void SetTitle(String szTitle) {
        if (szTitle != null){
            if (null != mTxtTitle){
                // The title is passed through ConvertJT2FT before it is displayed.
                mTxtTitle.setText(tdxAppFuncs.getInstance().ConvertJT2FT(szTitle));
            }
        }
    }
}
