/*
 * Builds a row of image buttons for a single security's detail screen and hands it to the owner
 * view through GetShowView. The normal row holds an optional trade-entry button and a watchlist
 * add/remove toggle. Tapping trade entry swaps the row for cancel, buy, sell and cancel-order
 * buttons, and cancel restores the normal row. SetCurCode should be called whenever the shown
 * security changes: it stores the code, syncs the watchlist icon and rebuilds the normal row.
 * ShowZdWeb shows a page for the current code in a full-screen popup whose WebView and window are
 * static, so all toolbar instances share them.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.tdxUtil.tdxStaticFuns;

public class tdxGgCzToolbar {
    /**
     * These ids are also sent as the second SendNotify argument. The watchlist click's literal 1
     * equals TDXGGCZTOOLBAR_OPZXG, and MR, MC and CD are passed the same way.
     */
    public static final int TDXGGCZTOOLBAR_OPZXG = 1;
    public static final int TDXGGCZTOOLBAR_TXTSM = 2;
    public static final int TDXGGCZTOOLBAR_MORE = 3;
    public static final int TDXGGCZTOOLBAR_MR = 4;
    public static final int TDXGGCZTOOLBAR_MC = 5;
    public static final int TDXGGCZTOOLBAR_CD = 6;
    public static final int TDXGGCZTOOLBAR_ZD = 7;
    /**
     * These are base sizes. The constructor scales them once by GetHRate, so they become instance
     * state and must not be rescaled.
     */
    private int BTN_WIDTH = 76;
    private int BTN_GAP = 22;

    protected RelativeLayout mlayout = null;

    protected tdxImageButton mBtnOpZxg = null;
    protected tdxImageButton mBtnXd = null;
    protected tdxImageButton mBtnQx = null;
    protected tdxImageButton mBtnMr = null;
    protected tdxImageButton mBtnMc = null;
    protected tdxImageButton mBtnCd = null;
    protected tdxImageButton mBtnZd = null;
    protected Context mContext;
    protected UIViewBase mOwnerView = null;
    /**
     * When true the toggle currently offers "add" (add icon shown). When false it offers "remove".
     */
    protected boolean bAddZxg = true;
    private String mszCode = "";
    private boolean mbCanXd = false;// whether the trade entry is shown for the current code
    private int mSetcode = 0;
    /**
     * These are static, so a popup built by one toolbar is reused by every later instance until
     * ShowZdWeb sees a different Context.
     */
    protected static PopupWindow mPopupWindow = null;
    protected static WebView httpWebView = null;
    private int mToolbarHeight = 0;
    public tdxGgCzToolbar(Context context, UIViewBase owner, Handler phandler)
    {
        mContext = context;
        mOwnerView = owner;
        mlayout = new RelativeLayout(context);

        // The scaled values are truncated by the int cast; with a rate of 1.5 they become 114 and
        // 33.
        BTN_WIDTH = (int)(BTN_WIDTH * tdxAppFuncs.getInstance().GetHRate());
        BTN_GAP = (int)(BTN_GAP * tdxAppFuncs.getInstance().GetHRate());

        mBtnOpZxg = new tdxImageButton(context);
        mBtnOpZxg.setId(TDXGGCZTOOLBAR_OPZXG);
        mBtnOpZxg.setPadding(0,0,0,0);
        mBtnOpZxg.setAlpha(0.9f);
        // The notify argument is the state before the toggle, 1 for an add request and 0 for a
        // remove. Only after sending does the flag flip and the icon swap, so the icon always
        // shows the next action.
        mBtnOpZxg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mOwnerView != null) {
                    mOwnerView.SendNotify(1342177363, 1, bAddZxg?1:0, 0);
                }
                if (bAddZxg)
                {
                    bAddZxg = false;
                    mBtnOpZxg.SetResName("btn_gg_delzxg", "btn_gg_delzxg");
                } else {
                    bAddZxg = true;
                    mBtnOpZxg.SetResName("btn_gg_addzxg", "btn_gg_addzxg");
                }
            }
        });
        RelativeLayout.LayoutParams layRel_ZxgParams = new RelativeLayout.LayoutParams(BTN_WIDTH, BTN_WIDTH);
        layRel_ZxgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,-1);
        layRel_ZxgParams.addRule(RelativeLayout.CENTER_VERTICAL,-1);
        // Each slot i sits at i*W + (2i+1)*G, leaving 2*G between buttons. With W=76 and G=22 the
        // slots start at 22, 142, 262 and 382; this button takes slot 3.
        layRel_ZxgParams.setMargins(BTN_WIDTH*3 + BTN_GAP*7, 0, 0, 0);
        mBtnOpZxg.setLayoutParams(layRel_ZxgParams);

        mBtnXd = new tdxImageButton(mContext);
        mBtnXd.SetResName("btn_gg_xd", "btn_gg_xd");
        mBtnXd.setPadding(0,0,0,0);
        mBtnXd.setAlpha(0.9f);
        mBtnXd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // switch to the trade buttons
                mlayout.removeAllViews();
                // Qx takes slot 0, where Xd was, so cancel appears where the trade button was
                // tapped. No watchlist toggle is shown in this mode.
                mlayout.addView(mBtnQx);
                mlayout.addView(mBtnMr);
                mlayout.addView(mBtnMc);
                mlayout.addView(mBtnCd);
            }
        });

        RelativeLayout.LayoutParams layRel_XdParams = new RelativeLayout.LayoutParams(BTN_WIDTH, BTN_WIDTH);
        layRel_XdParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,-1);
        layRel_XdParams.addRule(RelativeLayout.CENTER_VERTICAL,-1);
        layRel_XdParams.setMargins(BTN_GAP, 0, 0, 0);
        mBtnXd.setLayoutParams(layRel_XdParams);

        mBtnQx = new tdxImageButton(mContext);
        mBtnQx.SetResName("btn_gg_qx", "btn_gg_qx");
        mBtnQx.setPadding(0,0,0,0);
        mBtnQx.setAlpha(0.9f);
        mBtnQx.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clearing first is required because InitLayout re-adds the watchlist toggle, and
                // adding a view that still has a parent throws IllegalStateException.
                mlayout.removeAllViews();
                if (mbCanXd) {
                    mlayout.addView(mBtnXd);
                }
                InitLayout();
            }
        });

        RelativeLayout.LayoutParams layRel_QxParams = new RelativeLayout.LayoutParams(BTN_WIDTH, BTN_WIDTH);
        layRel_QxParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,-1);
        layRel_QxParams.addRule(RelativeLayout.CENTER_VERTICAL,-1);
        layRel_QxParams.setMargins(BTN_GAP, 0, 0, 0);
        mBtnQx.setLayoutParams(layRel_QxParams);

        mBtnMr = new tdxImageButton(mContext);
        mBtnMr.setPadding(0,0,0,0);
        mBtnMr.setAlpha(0.9f);
        mBtnMr.SetResName("btn_gg_mr","btn_gg_mr");
        mBtnMr.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mOwnerView.SendNotify(1342177363, TDXGGCZTOOLBAR_MR, 0, 0);
            }
        });
        RelativeLayout.LayoutParams layRel_MrParams = new RelativeLayout.LayoutParams(BTN_WIDTH, BTN_WIDTH);
        layRel_MrParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,-1);
        layRel_MrParams.addRule(RelativeLayout.CENTER_VERTICAL,-1);
        // Buy takes slot 1 in the trade row.
        layRel_MrParams.setMargins(BTN_WIDTH + BTN_GAP*3, 0, 0, 0);
        mBtnMr.setLayoutParams(layRel_MrParams);


        mBtnMc = new tdxImageButton(mContext);
        mBtnMc.setPadding(0,0,0,0);
        mBtnMc.setAlpha(0.9f);
        mBtnMc.SetResName("btn_gg_mc","btn_gg_mc");
        mBtnMc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mOwnerView.SendNotify(1342177363, TDXGGCZTOOLBAR_MC, 0, 0);
            }
        });
        RelativeLayout.LayoutParams layRel_McParams = new RelativeLayout.LayoutParams(BTN_WIDTH, BTN_WIDTH);
        layRel_McParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,-1);
        layRel_McParams.addRule(RelativeLayout.CENTER_VERTICAL,-1);
        // Sell takes slot 2. The button built below reuses the same slot.
        layRel_McParams.setMargins(BTN_WIDTH*2 + BTN_GAP*5, 0, 0, 0);
        mBtnMc.setLayoutParams(layRel_McParams);

        mBtnCd = new tdxImageButton(mContext);
        mBtnCd.setPadding(0,0,0,0);
        mBtnCd.setAlpha(0.9f);
        mBtnCd.SetResName("btn_gg_cd","btn_gg_cd");
        mBtnCd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mOwnerView.SendNotify(1342177363, TDXGGCZTOOLBAR_CD, 0, 0);
            }
        });
        RelativeLayout.LayoutParams layRel_CdParams = new RelativeLayout.LayoutParams(BTN_WIDTH, BTN_WIDTH);
        layRel_CdParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,-1);
        layRel_CdParams.addRule(RelativeLayout.CENTER_VERTICAL,-1);
        // Cancel-order shares slot 3 with the watchlist toggle. The two never appear together
        // because each mode clears the layout first.
        layRel_CdParams.setMargins(BTN_WIDTH*3 + BTN_GAP*7, 0, 0, 0);
        mBtnCd.setLayoutParams(layRel_CdParams);


        mBtnZd = new tdxImageButton(mContext);
        mBtnZd.setId(TDXGGCZTOOLBAR_ZD);
        mBtnZd.SetResName("btn_gg_zd", "btn_gg_zd");
        mBtnZd.setPadding(0,0,0,0);
        mBtnZd.setAlpha(0.9f);

        mBtnZd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ShowZdWeb();
            }
        });
        RelativeLayout.LayoutParams layRel_ZdParams = new RelativeLayout.LayoutParams(BTN_WIDTH, BTN_WIDTH);
        layRel_ZdParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,-1);
        layRel_ZdParams.addRule(RelativeLayout.CENTER_VERTICAL,-1);
        layRel_ZdParams.setMargins(BTN_WIDTH*2 + BTN_GAP*5, 0, 0, 0);
        mBtnZd.setLayoutParams(layRel_ZdParams);


        InitLayout();
    }

    /**
     * Only appends the watchlist toggle and does not clear the layout, so callers must
     * removeAllViews beforehand unless the layout is freshly built, as in the constructor.
     */
    public void InitLayout()
    {
        if (mlayout == null) {
            return;
        }
        mlayout.addView(mBtnOpZxg);
    }


    public void ShowZdWeb() {
        // A WebView created for another Context is destroyed and the popup dropped, so both are
        // rebuilt below on this toolbar's Context.
        if (httpWebView != null && httpWebView.getContext() != mContext) {
            mPopupWindow = null;
            httpWebView.destroy();
            httpWebView = null;
        }
        if (httpWebView == null) {
            LinearLayout.LayoutParams httpWebviewParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            httpWebView = new WebView(mContext);
            WebSettings setting = httpWebView.getSettings();
            setting.setJavaScriptEnabled(true);
            // 设置文件缓存模式
            setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // 设置不存储密码
            setting.setSavePassword(false);

            httpWebView.setBackgroundColor(Color.LTGRAY);
            // 设为不显示滚动条
            httpWebView.setVerticalScrollBarEnabled(false);
            httpWebView.setHorizontalScrollBarEnabled(false);
            httpWebView.setLayoutParams(httpWebviewParams);

            httpWebView.setWebViewClient(new WebViewClient() {
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    httpWebView.clearView();
                    return super.shouldOverrideUrlLoading(view, url);
                }

                // 网页加载完成事件
                public void onPageFinished(WebView webview, String url) {
                    super.onPageFinished(webview, url);
                }
            });
        }
        // The page is reloaded with the current code on every call, including when the WebView is
        // reused, so the popup always reflects the latest SetCurCode.
        httpWebView.clearView();
        httpWebView
                .loadUrl("http://page.stockvendor.example/zdweb/mobileweb/ggzs/ggzdindex.htm?tradingcode=" +
                        mszCode);

        if (mPopupWindow == null) {
            // The popup is full-screen size and focusable (last argument true), so it takes input
            // until dismissed. It is created only once while the static WebView stays valid.
            mPopupWindow = new PopupWindow(httpWebView, tdxAppFuncs.getInstance().GetWidth(),
                    tdxAppFuncs.getInstance().GetHeight(), true);
            mPopupWindow.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_secmenu"));

            //窗体消失
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (httpWebView != null) {
                        // Loading another page on dismiss stops the previous page from staying
                        // loaded in the shared WebView.
                        httpWebView.loadUrl("blank.html");
                    }
                }
            });
        }
        // mlayout only supplies the window token here. Gravity.BOTTOM with zero offsets pins the
        // popup to the screen bottom.
        mPopupWindow.showAtLocation(mlayout, Gravity.BOTTOM, 0, 0);

    }

    public void SetCurCode(String szCode, int setcode)
    {
        // A null code keeps the previous code, but the market code is still replaced, so the pair
        // can mix old and new values.
        if (szCode != null) {
            mszCode = szCode;
        }
        mSetcode = setcode;
        // Watchlist membership is looked up fresh, so the icon follows the shared list rather than
        // earlier clicks on this toolbar.
        if (tdxAppFuncs.getInstance().IsInZxg(mszCode, mSetcode)) {
            bAddZxg = false;
        } else {
            bAddZxg = true;
        }
        if (bAddZxg)
        {
            mBtnOpZxg.SetResName("btn_gg_addzxg", "btn_gg_addzxg");
        } else {
            mBtnOpZxg.SetResName("btn_gg_delzxg", "btn_gg_delzxg");
        }
        mbCanXd = false;
        // The row is rebuilt from scratch. The trade button is added, and mbCanXd set, only when
        // IsZs returns false; the watchlist toggle always follows.
        mlayout.removeAllViews();
        if (!tdxStaticFuns.IsZs(mszCode,mSetcode)) {
            mbCanXd = true;
            mlayout.addView(mBtnXd);
        }
        InitLayout();
    }

    public void SetToolbarHeight(int height)
    {
        mToolbarHeight = height;
    }

    /**
     * Setting the id on the container lets siblings in a parent RelativeLayout position themselves
     * relative to this toolbar.
     */
    public void setId(int viewId)
    {
        mlayout.setId(viewId);
    }

    public int getId()
    {
        return mlayout.getId();
    }

    public View GetShowView()
    {
        return mlayout;
    }

    /**
     * Any positive value means the code is already in the watchlist. Only the flag changes here;
     * the icon keeps its old image until the next click or SetCurCode.
     */
    public void SetZxgStat(int curInZxg) {
        if (curInZxg > 0) {
            bAddZxg = false;
        } else {
            bAddZxg = true;
        }
    }
}
