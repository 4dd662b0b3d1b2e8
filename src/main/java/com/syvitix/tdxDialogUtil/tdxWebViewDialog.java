/*
 * Builds and shows a modal dialog with a title bar, a body and up to three buttons. The body is a
 * WebView when the message contains "http" or "localhost:", and scrolling text otherwise. Callers
 * take the shared instance from getWebViewDialogInstance, may set colours and a listener, then
 * call a showWebViewDialog overload. Each overload fills btnInfoMap with one BtnInfo per button
 * label and calls show, which builds the view and sizes the window. A click closes the dialog and
 * passes the clicked label's function string to the listener, and dismissal clears the map.
 */
package com.syvitix.tdxDialogUtil;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.tdxStaticFuns;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the colours, listener and button map on a single shared instance, so settings made for one
 * dialog carry over to later ones.
 */
public class tdxWebViewDialog implements View.OnClickListener {
    /**
     * View ids for the right, centre and left buttons. onClick does not read them; it goes by each
     * button's tag.
     */
    private static final int ID_POSITIOVE = 1;
    private static final int ID_OTHERBTN = 2;
    private static final int ID_NEGATIVE = 3;
    /**
     * Created lazily by getWebViewDialogInstance and never reset, so every caller shares one set
     * of fields.
     */
    private static tdxWebViewDialog mWebViewDialog;
    private tdxWebViewDialogListener mWebDialogListener = null;
    /**
     * Maps each button label to its BtnInfo. The builder reads it for focus colours and corner
     * shapes, and onClick reads it for the function string. Buttons with equal labels share one
     * entry.
     */
    private HashMap<String, BtnInfo> btnInfoMap = new HashMap<>();

    public static tdxWebViewDialog getWebViewDialogInstance(){
        if (mWebViewDialog == null){
            mWebViewDialog = new tdxWebViewDialog();
        }
        return mWebViewDialog;
    }
    /**
     * Function strings sent to the listener by the two-button overload: NEG for the left button
     * and POS for the right.
     */
    public static final String NEGFUN = "NEG";
    public static final String POSFUN = "POS";
    private Dialog mDialog;
    /**
     * A value of zero means unset; the first build fills it from tdxColorSetV2. Because the
     * instance is shared, the filled value stays for later dialogs.
     */
    private int mBackColor;
    private int mPressedColor;
    private int mTxtColor;
    private int mDivideColor;
    /**
     * Set by show to 70% of screen height, and lowered to 45% in the builder for short text
     * messages.
     */
    private int mHeight;
    // 构建对话框视图
    private View tdxInitViewWebDialog(Context context, int height
            , String szTitle, String szMess, String btn3, String btn2, String btn1) {
        // The content area gets its own "ContentBackColor" only while mBackColor is still zero.
        // Once a back colour is set, whether by a caller or by this first build, later builds use
        // it for the content area too.
        int contentBackColor = mBackColor;
        if (mBackColor == 0) {
            mBackColor = tdxColorSetV2.getInstance().GetNoticeBoxColor("BackColor");
            contentBackColor = tdxColorSetV2.getInstance().GetNoticeBoxColor("ContentBackColor");
        }
        if (mTxtColor == 0)
            mTxtColor = tdxColorSetV2.getInstance().GetNoticeBoxColor("ContentTxtColor");
        // With no pressed colour set, pressed and normal backgrounds match.
        if (mPressedColor == 0) mPressedColor = mBackColor;
        if (mDivideColor == 0)
            mDivideColor = tdxColorSetV2.getInstance().GetNoticeBoxColor("DivideColor");
        int radus = tdxAppFuncs.getInstance().GetValueByVRate(8);
        //定义全局布局
        int height1 = tdxAppFuncs.getInstance().GetTopBarHeight();
        LinearLayout.LayoutParams paramsTable = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout layoutTable = new LinearLayout(context);
        layoutTable.setOrientation(LinearLayout.VERTICAL);
        layoutTable.setLayoutParams(paramsTable);

        //添加标题
        //标题
        LinearLayout.LayoutParams parTitlBar = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (height1 * 1.2));
        RelativeLayout layTitlBar = new RelativeLayout(context);
        layTitlBar.setLayoutParams(parTitlBar);
        RelativeLayout.LayoutParams layParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        // One-pixel vertical dividers go between buttons; the one-pixel horizontal lines go under
        // the title and above the buttons.
        LinearLayout.LayoutParams lineLeftRight = new LinearLayout.LayoutParams(
                1, ViewGroup.LayoutParams.MATCH_PARENT
        );
        LinearLayout.LayoutParams paramsLine = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1
        );
        // With no buttons the body fills the dialog; otherwise it leaves room for the title and
        // button rows. The isEmpty calls need non-null labels, which both overloads supply.
        LinearLayout.LayoutParams paramsLayout = null;
        if (btn1.isEmpty() && btn2.isEmpty() && btn3.isEmpty()) {
            paramsLayout = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            paramsLayout = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height - (int) (height1 * 2.3));
        }
        tdxTextView tvTitle = new tdxTextView(context, 0);
        tvTitle.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
        // 设置标题
        tvTitle.setText(tdxAppFuncs.getInstance().ConvertJT2FT(szTitle));
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextColor(tdxColorSetV2.getInstance().GetNoticeBoxColor
                ("TitleTxtColor"));
        // The eight values are x/y radius pairs for the top-left, top-right, bottom-right and
        // bottom-left corners. Only the two top corners of the title are rounded here.
        float radius[] = new float[]{radus, radus, radus, radus,
                0, 0, 0, 0};
        tvTitle.setBackgroundDrawable(getDrawable(radius));
        layTitlBar.addView(tvTitle, layParams);
        layoutTable.addView(layTitlBar);
        tdxTextView lineTop = new tdxTextView(context, 0);
        lineTop.setBackgroundColor(mDivideColor);
        layoutTable.addView(lineTop, paramsLine);

        // Any message containing "http" or "localhost:" anywhere is treated as an address to load,
        // not as text.
        if (szMess.contains("http") || szMess.contains("localhost:")) {
            WebView webView = new WebView(context);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // Appends a marker to the default user agent so loaded pages can recognise this
            // client.
            webSettings.setUserAgentString(
                    webSettings.getUserAgentString() + "tdxAndroid/1.00");
            webSettings.setDisplayZoomControls(false);
            webSettings.setDomStorageEnabled(true);


            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setSupportZoom(true);//是否可以缩放，默认true
            webSettings.setLoadWithOverviewMode(true);//使HTML网页适应手机屏幕的分辨率大小
            // setAllowUniversalAccessFromFileURLs exists only from API 16.
            if (Build.VERSION.SDK_INT >= 16) {
                webSettings.setAllowUniversalAccessFromFileURLs(false);
            }
            // If the system service is not a WindowManager, densityDpi stays 0 and falls to the
            // MEDIUM case below.
            DisplayMetrics outMetrics = new DisplayMetrics();
            Object obj = context.getSystemService(Context.WINDOW_SERVICE);
            if (obj instanceof WindowManager) {
                WindowManager wm = (WindowManager) obj;
                wm.getDefaultDisplay().getMetrics(outMetrics);
            }
            // 按屏幕密度设置默认缩放
            int mDensityDpi = outMetrics.densityDpi;
            // Density to zoom: 120 maps to CLOSE, 160 to MEDIUM, and 213, 240 and 320 to FAR. Any
            // other value maps to MEDIUM.
            if (mDensityDpi == 240) {
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else if (mDensityDpi == 160) {
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            } else if (mDensityDpi == 120) {
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
            } else if (mDensityDpi == 320) {
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else if (mDensityDpi == 213) {
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else {
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            }
            // localhost: 前缀映射到本地 webApp 目录
            boolean bLoad = true;
            if (szMess.contains("localhost:")) {
                String szApp = szMess.replace("localhost:", "");
                String szBase = tdxAndroidCore.GetUserPath() + "webApp/app/";
                bLoad = isInsideFolder(szBase, szApp);
                szMess = "file://" + szBase + szApp;
            }
            // This call comes after the earlier SINGLE_COLUMN setting, so NARROW_COLUMNS is the
            // one in effect.
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            if (bLoad) {
                webView.loadUrl(szMess);
            }
            layoutTable.addView(webView, paramsLayout);
        } else {
            ScrollView scroContentView = new ScrollView(context);
            scroContentView.setVerticalFadingEdgeEnabled(false);
            scroContentView.setVerticalScrollBarEnabled(false);
            scroContentView.setBackgroundColor(contentBackColor);
            FrameLayout.LayoutParams paramsContentView = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tdxTextView tvContent = new tdxTextView(context, 0);
            tvContent.setPadding(
                    (int) (12 * tdxAppFuncs.getInstance().GetHRate()),
                    (int) (10 * tdxAppFuncs.getInstance().GetHRate()),
                    (int) (8 * tdxAppFuncs.getInstance().GetHRate()),
                    (int) (12 * tdxAppFuncs.getInstance().GetHRate())
            );
            tvContent.setTextSize((int) (tdxAppFuncs.getInstance().GetNormalSize() * 0.9));
            tvContent.setText(tdxAppFuncs.getInstance().ConvertJT2FT(szMess));
            tvContent.setTextColor(mTxtColor);
            tvContent.setBackgroundColor(contentBackColor);
            // Text under 200 characters shrinks the dialog. For example, with a screen height of
            // 2000 and a unit of 80, the body is 900 - 184 = 716. This also overrides the
            // fill-parent height used when there are no buttons.
            if (szMess.length() < 200) {
                mHeight = (int) (tdxAppFuncs.getInstance().GetHeight() * 0.45);
                paramsLayout.height = mHeight - (int) (height1 * 2.3);
            }
            scroContentView.addView(tvContent, paramsContentView);
            layoutTable.addView(scroContentView, paramsLayout);
        }
        // The button row is built only when at least one label is non-empty. Slots run left
        // (btn3), centre (btn2), right (btn1), which is the reverse of the names show uses.
        if (!btn1.isEmpty() || !btn2.isEmpty() || !btn3.isEmpty()) {
            tdxTextView lineCenter = new tdxTextView(context, 0);
            lineCenter.setBackgroundColor(mDivideColor);
            layoutTable.addView(lineCenter, paramsLine);
            // 按钮行
            LinearLayout layTxt = new LinearLayout(context);
            layTxt.setOrientation(LinearLayout.HORIZONTAL);

            layTxt.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height1 * 1.1)));
            if (!btn3.isEmpty()) {
                LinearLayout.LayoutParams leftparams = null;
                // A lone button fills the row; otherwise each button gets weight 1 and they share
                // the row.
                if (btn1.isEmpty() && btn2.isEmpty()) {
                    leftparams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    leftparams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                }
                tdxTextView tvLeftBtn = new tdxTextView(context, 0);
                tvLeftBtn.setId(ID_NEGATIVE);
                tvLeftBtn.setTextSize((int) (tdxAppFuncs.getInstance().GetNormalSize() * 0.9));
                tvLeftBtn.setText(tdxAppFuncs.getInstance().ConvertJT2FT(btn3));
                tvLeftBtn.setGravity(Gravity.CENTER);
                // A focused button uses BtnTxtColor2 and the others use BtnTxtColor1. The label is
                // looked up in btnInfoMap.
                if (!btn3.isEmpty() && btnInfoMap.get(btn3).mszBtnFocus) {
                    tvLeftBtn.setTextColor(tdxColorSetV2.getInstance().GetNoticeBoxColor("BtnTxtColor2"));
                } else {
                    tvLeftBtn.setTextColor(tdxColorSetV2.getInstance().GetNoticeBoxColor("BtnTxtColor1"));
                }

                tvLeftBtn.SetCommboxFlag(true);
                tvLeftBtn.setOnClickListener(this);
                // The label is stored as the tag so onClick can find its BtnInfo.
                tvLeftBtn.setTag(btn3);
                layTxt.addView(tvLeftBtn, leftparams);
                // With one map entry the left button is the only one, so both bottom corners are
                // rounded; otherwise only the bottom-left.
                if (btnInfoMap.size() == 1) {
                    tvLeftBtn.setBackgroundDrawable(getDrawable(new float[]{
                            0, 0, 0, 0,
                            radus, radus, radus, radus
                    }));
                } else {
                    tvLeftBtn.setBackgroundDrawable(getDrawable(new float[]{
                            0, 0, 0, 0,
                            0, 0, radus, radus
                    }));
                }
            }

            if (!btn2.isEmpty()) {
                tdxTextView textLine = new tdxTextView(context, 0);
                textLine.setBackgroundColor(mDivideColor);
                layTxt.addView(textLine, lineLeftRight);
                LinearLayout.LayoutParams centeparams = null;
                if (btn3.isEmpty() && btn1.isEmpty()) {
                    centeparams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    centeparams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                }
                tdxTextView tvCenterBtn = new tdxTextView(context, 0);
                tvCenterBtn.setId(ID_OTHERBTN);
                tvCenterBtn.setTextSize((int) (tdxAppFuncs.getInstance().GetNormalSize() * 0.9));
                tvCenterBtn.setText(tdxAppFuncs.getInstance().ConvertJT2FT(btn2));
                tvCenterBtn.setGravity(Gravity.CENTER);

                if (btnInfoMap.get(btn2).mszBtnFocus) {
                    tvCenterBtn.setTextColor(tdxColorSetV2.getInstance().GetNoticeBoxColor("BtnTxtColor2"));
                } else {
                    tvCenterBtn.setTextColor(tdxColorSetV2.getInstance().GetNoticeBoxColor("BtnTxtColor1"));
                }
                tvCenterBtn.SetCommboxFlag(true);
                tvCenterBtn.setTag(btn2);
                tvCenterBtn.setOnClickListener(this);
                layTxt.addView(tvCenterBtn, centeparams);

                // Two map entries, as when the JSON overload fills slots 0 and 1, make the centre
                // button the last one, so its bottom-right corner is rounded.
                if (btnInfoMap.size() == 2) {
                    tvCenterBtn.setBackgroundDrawable(getDrawable(new float[]{
                            0, 0, 0, 0,
                            radus, radus, 0, 0
                    }));
                } else {
                    tvCenterBtn.setBackgroundDrawable(getDrawable(new float[]{
                            0, 0, 0, 0,
                            0, 0, 0, 0
                    }));
                }
            }
            if (!btn1.isEmpty()) {
                LinearLayout.LayoutParams rightparams = null;
                if (btn3.isEmpty() && btn2.isEmpty()) {
                    rightparams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    rightparams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                }
                tdxTextView tvRightBtn = new tdxTextView(context, 0);
                tvRightBtn.setId(ID_POSITIOVE);
                tvRightBtn.setTextSize((int) (tdxAppFuncs.getInstance().GetNormalSize() * 0.9));
                tvRightBtn.setText(tdxAppFuncs.getInstance().ConvertJT2FT(btn1));
                tvRightBtn.setGravity(Gravity.CENTER);

                if (btnInfoMap.get(btn1).mszBtnFocus) {
                    tvRightBtn.setTextColor(
                            tdxColorSetV2.getInstance().GetNoticeBoxColor("BtnTxtColor2"));
                } else {
                    tvRightBtn.setTextColor(
                            tdxColorSetV2.getInstance().GetNoticeBoxColor("BtnTxtColor1"));
                }
                tvRightBtn.SetCommboxFlag(true);
                tvRightBtn.setTag(btn1);
                tvRightBtn.setOnClickListener(this);
                // A lone right button rounds both bottom corners and needs no divider. Otherwise a
                // divider is added before it and only its bottom-right corner is rounded.
                if (btnInfoMap.size() == 1){
                    tvRightBtn.setBackgroundDrawable(getDrawable(new float[]{
                            0, 0, 0, 0,
                            radus, radus, radus, radus
                    }));
                }else {
                    tdxTextView textLine = new tdxTextView(context, 0);
                    textLine.setBackgroundColor(mDivideColor);
                    layTxt.addView(textLine, lineLeftRight);
                    tvRightBtn.setBackgroundDrawable(getDrawable(new float[]{
                            0, 0, 0, 0,
                            radus, radus, 0, 0
                    }));
                }
                // Added after its divider so the divider sits to its left.
                layTxt.addView(tvRightBtn, rightparams);
            }

            layoutTable.addView(layTxt);
        }
        return layoutTable;
    }

    /**
     * Shows up to two buttons: btn2 on the left with function NEG, and btn1 on the right with
     * focus and function POS. The centre slot is empty.
     */
    public void showWebViewDialog(Context context,
                                  String szTitle, String szMes, String btn1, String btn2) {
        btnInfoMap.clear();
        if (!TextUtils.isEmpty(btn1)) {
            btnInfoMap.put(btn1, new BtnInfo(btn1,true,POSFUN));
        }
        if (!TextUtils.isEmpty(btn2)) {
            btnInfoMap.put(btn2, new BtnInfo(btn2,false,NEGFUN));
        }
        // Null labels become "" because the builder calls isEmpty on every slot. If btn1 equals
        // btn2, the NEG entry replaces the POS one.
        show(context, szTitle, szMes, btn2 == null ? "" : btn2, "", btn1 == null ? "" : btn1);
    }
    public void showWebViewDialog(Context context,
                                  String szTitle, String szMes, String szContent) {

        // Empty strings mean "no button"; array entries 0, 1 and 2 map to left, centre and right.
        // btns has only three slots, so entries after the third are left out.
        String []btns = new String[]{"","",""};
        // Expects an array of objects with "value", "focus" and "fun". A missing key gives "" or
        // false, and an entry with an empty value shows no button. On a parse error a toast
        // appears and the dialog opens with the slots filled so far.
        try {
            JSONArray array = new JSONArray(szContent);
            btnInfoMap.clear();
            for (int i = 0; i < array.length() && i < btns.length; i++) {
                BtnInfo info = new BtnInfo();
                JSONObject jsonObject = array.getJSONObject(i);
                info.mszBtnCont = jsonObject.optString("value");
                info.mszBtnFocus = jsonObject.optBoolean("focus");
                info.mszFun = jsonObject.optString("fun");
                btns[i] = info.mszBtnCont;
                btnInfoMap.put(info.mszBtnCont, info);
            }
        } catch (JSONException e) {
            Toast.makeText(context,"参数传递错误!",Toast.LENGTH_SHORT).show();
        }
        show(context, szTitle, szMes, btns[0],btns[1],btns[2]);
    }

    /**
     * Builds a new Dialog on every call. The height passed to the builder is 70% of the screen
     * height.
     */
    private void show(Context context,
                      String szTitle, String szMes, String btn1, String btn2, String btn3) {
        mHeight = (int) (tdxAppFuncs.getInstance().GetHeight() * 0.7);
        mDialog = new Dialog(context);
        // The title feature must be turned off before setContentView, or Android rejects the
        // request.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(
                tdxInitViewWebDialog(context, mHeight, szTitle, szMes, btn1, btn2, btn3));
        // Touching outside does not close the dialog. The back key can still cancel it, and that
        // path does not call the listener.
        mDialog.setCanceledOnTouchOutside(false);

        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
               // Clears the labels once the dialog goes away; the next show fills them again.
               if(btnInfoMap!=null) btnInfoMap.clear();
            }
        });
        Window window = mDialog.getWindow();
        if (window != null) {

            WindowManager.LayoutParams lp = window.getAttributes();
            // The window is 85% of the screen width, and its height wraps the built content. A
            // transparent window background lets the rounded corners show.
            lp.width = (int) (tdxAppFuncs.getInstance().GetWidth() * 0.85);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.alpha = 1.0f;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mDialog.show();
    }

    /**
     * Checks that a relative path resolves inside szBase. It drops any query or fragment, cutting
     * at the first '?' or an earlier '#', then percent-decodes and canonicalises both paths. For
     * example, "index.html?a=1" checks index.html and passes, while "../x.html" resolves outside
     * and fails. Matching base plus separator stops a sibling such as "appX" from passing as
     * "app". An IOException counts as outside.
     */
    private static boolean isInsideFolder(String szBase, String szRelPath) {
        int end = szRelPath.length();
        int q = szRelPath.indexOf('?');
        if (q >= 0) end = q;
        int h = szRelPath.indexOf('#');
        if (h >= 0 && h < end) end = h;
        try {
            String base = new File(szBase).getCanonicalPath();
            String target = new File(szBase, Uri.decode(szRelPath.substring(0, end))).getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Builds a normal background in mBackColor and a pressed background in mPressedColor, both
     * with the same corner radii. It passes both to getBkgDrawable, normal first.
     */
    private Drawable getDrawable(float radius[]) {
        GradientDrawable backTranspDrawable = new GradientDrawable();
        backTranspDrawable.setColor(mPressedColor);
        backTranspDrawable.setCornerRadii(radius);
        backTranspDrawable.setStroke(0, Color.GRAY);

        GradientDrawable backDrawable = new GradientDrawable();
        backDrawable.setColor(mBackColor);
        backDrawable.setCornerRadii(radius);
        backDrawable.setStroke(0, Color.GRAY);

        return tdxStaticFuns.getBkgDrawable(backDrawable, backTranspDrawable);
    }

    /**
     * Takes effect on the next build; zero falls back to the colour set.
     */
    public void setBackGroundColor(int mBackColor) {
        this.mBackColor = mBackColor;
    }

    public void setButtonPressedColor(int mPressedColor) {
        this.mPressedColor = mPressedColor;
    }

    public void setContentTxtColor(int mTxtColor) {
        this.mTxtColor = mTxtColor;
    }

    public void setDivideColor(int mDivideColor) {
        this.mDivideColor = mDivideColor;
    }

    /**
     * Cancels the dialog and then, if a listener is set, passes the function string stored for the
     * clicked label. Without a listener a click only closes the dialog.
     */
    @Override
    public void onClick(View v) {
        if(mDialog!=null){
            mDialog.cancel();
        }
        if (mWebDialogListener != null){
            Object tag = v.getTag();
            if (tag != null && tag instanceof String){
                mWebDialogListener.onTdxWebViewDialogListener(btnInfoMap.get(tag).mszFun);
            }
        }
    }

    /**
     * The listener stays on the shared instance for later dialogs until it is replaced.
     */
    public void SetTdxWebViewDialogListener(tdxWebViewDialogListener listener){
        this.mWebDialogListener =listener;
    }

    /**
     * Receives NEG or POS from the two-button overload, or the "fun" value from the JSON overload.
     */
    public interface tdxWebViewDialogListener{
        void onTdxWebViewDialogListener(String szFunName);
    }

    /**
     * One button's label, whether it uses the focus text colour, and the function string reported
     * when it is clicked.
     */
    public static class BtnInfo{
        String mszBtnCont;
        boolean mszBtnFocus;
        String mszFun;
        BtnInfo(){ }
        BtnInfo(String szBtnCont,boolean focus,String sFun){
            mszBtnCont = szBtnCont;
            mszBtnFocus = focus;
            mszFun = sFun;
        }
    }
}
