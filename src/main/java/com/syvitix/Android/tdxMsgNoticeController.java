/*
 * Shows the newest announcement in a popup when the app starts, with its wording, size and colours
 * taken from app settings. CheckNotice decides whether to run. In mode 1 it sends the notice query
 * at once; otherwise it builds the native dialog layout, which sends the query one second later.
 * The reply comes back through OnHqRec and is parsed by ResolverContent. The notice then appears
 * either in an HTML message box or, through SetShowInfo and ShowViewDialog, in the native dialog.
 * Shared preferences hold the day a notice was dismissed and the id of the last dismissed notice,
 * and these decide whether a later check shows anything.
 */
package com.syvitix.Android;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.Control.tdxWebView;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxUtil.tdxJsonIXComm;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class tdxMsgNoticeController extends tdxTxInterface {
    /**
     * Name of the private preferences file that holds both NOTICE_TIME and NOTICE_MSGID; the
     * constructor, SetRecord and IsShowNotice all open this same file.
     */
    public final static String NOTICE_SHARED = "NOTICE_SHARED";
    /**
     * Key for a date in yyyy-MM-dd form written by SetRecord; IsShowNotice compares today against
     * it, so a type 0 notice stays hidden for the rest of that day.
     */
    public final static String NOTICE_TIME = "NOTICE_TIME";			//保存时间
    /**
     * Key for the id of the last dismissed notice; ResolverContent skips a type 1 notice whose id
     * equals the stored one.
     */
    public final static String NOTICE_MSGID = "NOTICE_MSGID";			//保存已读公告编号
    public final static String SM_QUERYNOTICE = "SM_QueryNotice";
    private final static int NOTICE_WEBVIEW = 1;
    /**
     * Static, so every instance shares it: ShowViewDialog sets it to true once the native dialog
     * is shown, and CheckNotice returns 0 while it is true.
     */
    public static boolean mbOpen = false;							//是否弹窗

    private Context mContext = null;								//上下文信息
    private tdxSessionMgrProtocol mtdxSessionMgrProtocol = null;//行情模块通讯
    private LinearLayout mLayout = null;							//弹窗布局
    private tdxTextView mTitle = null;							//标题
    private tdxTextView mTime = null;								//时间
    private tdxTextView mFgx = null;								//分割线
    private tdxTextView mTxtCont = null;							//文本控件
    /**
     * Dialog height in pixels, set by InitView from the screen height and the NOTICEHEIGHT ratio,
     * then applied to the window in ShowViewDialog.
     */
    private int mHeight = 0;                                //弹窗高度

    private static PopupWindow mPopupWindow = null;//弹窗

    /**
     * Created once in ShowViewDialog around the layout that exists at that time; both button
     * handlers and SetNoticeBtn cancel it.
     */
    private Dialog mDialog = null;										//弹窗
    private tdxWebView mWebView = null;						//公告网页
    /**
     * Id of the notice most recently parsed by ResolverContent; the dismiss actions store it under
     * NOTICE_MSGID.
     */
    private String szMsgId = "";									//最新公告消息记录
    /**
     * From NOTICETYPE. 0 limits the notice to once per day by date, and 1 limits it to once per
     * notice id. Any other value skips both checks.
     */
    private int mNoticeType = 0; 	//公告类型
    /**
     * From NOTICEMODE. 1 shows the notice in the HTML message box; any other value shows it in the
     * native dialog built by InitView.
     */
    private int mNoticeMode = 0;	//公告模式
    private tdxVersionUpdateMsgBox mTheMsgBox;
    private SharedPreferences    mSharedPrefs;

    /**
     * Caches the preferences used for the read-id checks; SetRecord and IsShowNotice open the same
     * file again by name.
     */
    public tdxMsgNoticeController(Context context) {
        mContext = context;
        mSharedPrefs = mContext.getSharedPreferences(NOTICE_SHARED, Context.MODE_PRIVATE);
    }

    /*******************************************************************
     函数名称: CheckNotice();
     函数功能: 检查是否需要公告
     入口参数: 无
     出口参数: 成功：1 失败 0
     *******************************************************************/
    public int CheckNotice() {
        // Read before the early returns because InitView, the dismiss button and ResolverContent
        // all branch on it afterwards.
        mNoticeType = tdxAppFuncs.getInstance().GetQsCfgIntFrame("NOTICETYPE", 0);
        // Returns 0 while a notice dialog is already open, or when PHONENOTICE is 0; a missing
        // PHONENOTICE setting also counts as 0.
        if (mbOpen || tdxAppFuncs.getInstance().GetQsCfgIntFrame("PHONENOTICE", 0) == 0) return 0;
        //若不是每次都查询
        if (mNoticeType == 0 && !IsShowNotice()) return 0;
        // Fetched lazily and kept. QueryNotice and the delayed queries in InitView use it, so this
        // step must come before either mode branch.
        if (mtdxSessionMgrProtocol == null) {
            mtdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
        }
        mNoticeMode = tdxAppFuncs.getInstance().GetQsCfgIntFrame("NOTICEMODE", 0);
        // Mode 1 queries at once and builds its box only after the reply. Other modes build the
        // native layout first and let InitView schedule the query. A return of 1 therefore means a
        // check was started, not that a notice will appear.
        if (mNoticeMode == 1) {
            QueryNotice();
        } else {
            InitView(mContext);
        }
        return 1;
    }


    /*******************************************************************
     函数名称: QueryNotice();
     函数功能: 查询公告
     入口参数: 无
     出口参数: 0
     *******************************************************************/
    public int QueryNotice() {
        // Request arguments: start position 0 and count 1, so only one notice comes back. The
        // status filter comes from NOCITESTAT, and the other filters are left empty.
        tdxJsonIXComm mjc = new tdxJsonIXComm();
        try {
            //设置查询接口参数
            mjc.Add("@POS", "0");
            mjc.Add("@COUNT", "1");
            mjc.Add("source", "");
            mjc.Add("title", "");
            mjc.Add("stime", "");
            mjc.Add("etime", "");
            String szStat = tdxAppFuncs.getInstance().GetQsCfgStringFrame("NOCITESTAT", "");
            mjc.Add("stat", szStat);
            mjc.Add("content", "");
            // The reply is delivered to this object's OnHqRec, since this instance is passed as
            // the receiver.
            mtdxSessionMgrProtocol.SendHqReq("HQREQ_QUERYNOTICE", mjc.GetArrayString(), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /*******************************************************************
     函数名称: OnHqRec(int iRet, String szReqName, String sreqValue, String sReqID);
     函数功能: 行情接口返回
     入口参数: iRet-错误码、szReqName--行情请求接口名、sreqValue--返回json结果、sReqID--请求id、obj
     出口参数: 无
     *******************************************************************/
    @Override
    public void OnHqRec(int iRet, String szReqName, String sreqValue, String sReqID, Object obj) {
        // Failed replies and replies to other requests are ignored, so no dialog appears and
        // nothing is stored.
        if (iRet == 0) {
            if (szReqName.equals("HQREQ_QUERYNOTICE")) {	//公告查询
                ResolverContent(sreqValue);	//解析接口返回内容
            }
        }
    }

    /*******************************************************************
     函数名称: ResolverContent(String ResultMsg);
     函数功能: 解析返回内容
     入口参数: String ResultMsg - 消息结果
     出口参数: 无
     *******************************************************************/
    public void ResolverContent(String ResultMsg) {
        String mszSource = "";
        String mszTime = "";
        String mszNoticeTitle = "";
        String mszNoticeCont = "";
        String mszStat = "";
        String mszReceiver = "";
        try {
            // The reply is an array. Element 0 is the text of an array holding the result code,
            // message and row count. Element 3 is the text of an array holding one notice's
            // fields, in the order read below.
            JSONArray jsonObject = new JSONArray(ResultMsg);
            // optString gives an empty string when element 0 is missing, and the JSONArray
            // constructor rejects that, so a malformed reply ends in the catch and returns.
            JSONArray jsonArray = new JSONArray(jsonObject.optString(0, ""));

            // A missing code reads as -1 and a missing count as 0, so either case returns before
            // the notice fields are read.
            int iRet = jsonArray.optInt(0, -1);
            String szMessage = jsonArray.optString(1, "");
            int iCount = jsonArray.optInt(2, 0);

            //错误码不为0
            if (iRet != 0) return;

            //条数为0
            if (iCount == 0) return;

            JSONArray JsonInfo = new JSONArray(jsonObject.optString(3, ""));

            szMsgId = JsonInfo.optString(0, "");            //文章编号
            mszSource = JsonInfo.optString(1, "");    //来源
            mszTime = JsonInfo.optString(2, "");    //发布时间
            mszNoticeCont = JsonInfo.optString(3, "");            //内容
            mszNoticeTitle = JsonInfo.optString(4, "");            //标题
            mszReceiver = JsonInfo.optString(5, "");//接收人
            mszStat = JsonInfo.optString(6, "");        //状态

        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }


        // For type 1, a notice whose id matches the last dismissed id is not shown again; type 0
        // ignores the stored id here.
        String szLastId = mSharedPrefs.getString(NOTICE_MSGID, "");
        //若不是每次查询而且 消息id相同，不展示公告
        if (mNoticeType == 1 && szLastId != null && szLastId.equals(szMsgId)) return;

        if (mNoticeMode == 1) {  //原生使用html展示
            mTheMsgBox = new tdxVersionUpdateMsgBox(tdxAppFuncs.getInstance().getMainActivity());
            mTheMsgBox.SetHideBtnFlag(true);//隐藏左侧按钮
            mTheMsgBox.SetOpenUrl("notice/noticetemplate.html");
            mTheMsgBox.SetLoadJs("javascript:addNotice");
            // Turns both escaped line breaks (backslash letters) and real line breaks into <br>.
            // The two-character pairs are replaced before the single \n forms, so a CRLF yields
            // one <br> rather than a leftover carriage return followed by <br>.
            String newcontent = mszNoticeCont.replace("\\r\\n", "<br>").replace("\r\n", "<br>").replace("\\n", "<br>").replace("\n", "<br>");
            // The box is set to the notice template page and the addNotice script name before the
            // converted content is passed in; every button press goes to SetNoticeBtn.
            mTheMsgBox.ShowViewDialog(newcontent, new tdxVersionUpdateMsgBox.tdxVersionUpdateMsgBoxListener() {
                @Override
                public void onClickBtn(int iBtnIndex) {
                    // In this mode only button index 0 saves the date, and for type 1 also the
                    // read id.
                    SetNoticeBtn(iBtnIndex);
                }
            });
        } else {
            // Native mode shows the title with the source appended after three spaces and the
            // label 来源.
            SetShowInfo(mszTime, mszNoticeTitle + "   来源:" + mszSource, mszNoticeCont);
        }

    }

    /*******************************************************************
     函数名称: SetShowInfo(String szTime, String szTitle, String szCont);
     函数功能: 显示公告信息
     入口参数: szTitle - 标题 szCont -- 内容
     出口参数: 无
     *******************************************************************/
    public void SetShowInfo(String szTime, String szTitle, String szCont) {
        // The layout normally already exists, because CheckNotice built it in native mode.
        if (mLayout == null) InitView(mContext);

        if (szCont != null) {
            // InitView always creates mTxtCont, so the web view branch runs only when no text view
            // exists and InitNoticeWebview has set up mWebView.
            if (mTxtCont != null) {
                mTxtCont.setText(tdxAppFuncs.getInstance().ConvertJT2FT(szCont));
            } else if (mWebView != null) {
                SetNoticeData(szCont);
            }
        }
        // The dialog is shown even when szCont is null, in which case the text stays empty.
        ShowViewDialog();
    }


    /**
     * Alternative content area: a white web view loads a local page with the skin colour appended.
     * Once loading finishes, it queries the notice after one second, so SetNoticeData has a loaded
     * page to call into.
     */
    private void InitNoticeWebview(LayoutParams mTab3Layout_W, final String szURL) {
        mWebView = new tdxWebView(tdxAppFuncs.getInstance().GetHandler(), mContext, null, 0, 0);
        mWebView.SetBackColor(Color.rgb(255, 255, 255));
        mWebView.SetTdxWebViewListener(new tdxWebView.tdxWebViewListener() {
            @Override
            public void LoadFinished(int iResult) {
                if (mtdxSessionMgrProtocol != null) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {//延时1秒后查询公告
                        public void run() {
                            QueryNotice();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onResetSize(int newwidth, float newrecale) {
            }

            @Override
            public void beginLoadUrl(int iType) {

            }

            @Override
            public void onProgressChanged(int newProgress, int iValue) {
            }
        });
        mWebView.loadUrl(AddColorUrlParameter("file:///" + szURL));
        // mLayout must already exist, so this can only follow InitView.
        mLayout.addView(mWebView.GetShowView(), mTab3Layout_W);
    }


    /**
     * Builds the native notice layout from top to bottom: title bar, divider, scrollable text
     * area, divider, and a two-button bar. Each call creates a new layout and text view, replaces
     * the fields and returns the root layout.
     */
    public View InitView(Context context) {

        LayoutParams mFrameLayoutA = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setLayoutParams(mFrameLayoutA);

        //计算对话框高度
        String szRate = tdxAppFuncs.getInstance().GetQsCfgStringFrame("NOTICEHEIGHT", "0.7");
        // Ratios below 0.01 fall back to the default of 0.7.
        double dRate = tdxTransfersDataTypeUtil.GetParseDouble(szRate);
        if (dRate < 0.01) dRate = 0.7d;

        // For example, a screen height of 1920 with ratio 0.7 gives a 1344-pixel dialog.
        mHeight = (int) (tdxAppFuncs.getInstance().GetHeight() * dRate);

        //标题
        double dTopBarHeight = tdxAppFuncs.getInstance().GetTopBarHeight();
        // The title row is 1.2 top-bar heights. Together with the 1.1 used for the button row,
        // this makes the 2.3 subtracted for the text area below.
        double titleHeight = dTopBarHeight * 1.2;//计算标题的高度
        LayoutParams mTitleRlayout = new LayoutParams(LayoutParams.MATCH_PARENT, (int) titleHeight);//标题
        RelativeLayout mTitleRly = new RelativeLayout(context);
        mTitleRly.setLayoutParams(mTitleRlayout);
        //标题全部居中
        RelativeLayout.LayoutParams mTitleLayout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        //分割线
        double hLine = tdxAppFuncs.getInstance().GetHRate() * 1;
        // Width of the vertical divider between the buttons: one horizontal scale unit, truncated
        // to an int.
        int iWidth = (int) hLine;
        LayoutParams mFgxLayout = new LayoutParams(iWidth, LayoutParams.MATCH_PARENT);

        double vLine = tdxAppFuncs.getInstance().GetVRate() * 1;
        int iHight = (int) vLine;
        // Height of the horizontal dividers: one vertical scale unit, truncated to an int.
        LayoutParams mFgxLayoutH = new LayoutParams(LayoutParams.MATCH_PARENT, iHight);

        // The text area gets what the title and button rows leave over. With a 1344-pixel dialog
        // and a 100-pixel top bar, that is 1344 - 230 = 1114 pixels; the divider heights are not
        // subtracted.
        int iContLayHeight = mHeight - (int) (2.3 * dTopBarHeight);

        //文本控件
        LayoutParams mTab3Layout_W = new LayoutParams(LayoutParams.MATCH_PARENT, iContLayHeight);

        //标题控件
        mTitle = new tdxTextView(context, 0);
        mTitle.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
        // ConvertJT2FT is applied to every fixed label here and to the notice body before display.
        mTitle.setText(tdxAppFuncs.getInstance().ConvertJT2FT("公 告"));
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextColor(tdxColorSetV2.getInstance().GetNoticeBoxColor("TitleTxtColor"));
        mTitle.setBackgroundColor(tdxColorSetV2.getInstance().GetNoticeBoxColor("BackColor"));
        mTitleRly.addView(mTitle, mTitleLayout);
        mLayout.addView(mTitleRly);

        //分割线
        tdxTextView fgx = new tdxTextView(context, 0);
        fgx.setBackgroundColor(tdxColorSetV2.getInstance().GetNoticeBoxColor("DivideColor"));
        mLayout.addView(fgx, mFgxLayoutH);

        mTxtCont = new tdxTextView(context, 0);
        mTxtCont.setPadding((int) (12 * tdxAppFuncs.getInstance().GetHRate()),
                (int) (10 * tdxAppFuncs.getInstance().GetHRate()), (int) (8 * tdxAppFuncs.getInstance().GetHRate()),
                (int) (12 * tdxAppFuncs.getInstance().GetHRate()));
        mTxtCont.setTextSize((int) (tdxAppFuncs.getInstance().GetNormalSize() * 0.8));
        mTxtCont.setText("");
        mTxtCont.setTextColor(tdxColorSetV2.getInstance().GetNoticeBoxColor("ContentTxtColor"));
        // The scrolling movement method lets a long notice scroll inside the fixed height of the
        // text area.
        mTxtCont.setMovementMethod(ScrollingMovementMethod.getInstance());
        mTxtCont.setBackgroundColor(tdxColorSetV2.getInstance().GetNoticeBoxColor("ContentBackColor"));

        mLayout.addView(mTxtCont, mTab3Layout_W);
        // Native mode queries here, one second after the layout is built, and ResolverContent
        // fills the text later through SetShowInfo. Without a session protocol no query is sent.
        if (mtdxSessionMgrProtocol != null) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {//延时1秒后查询公告
                public void run() {
                    QueryNotice();
                }
            }, 1000);
        }

        //分割线
        fgx = new tdxTextView(context, 0);
        fgx.setBackgroundColor(tdxColorSetV2.getInstance().GetNoticeBoxColor("DivideColor"));
        mLayout.addView(fgx, mFgxLayoutH);

        // 添加底部按钮
        LinearLayout root = new LinearLayout(context);
        root.setBackgroundColor(tdxColorSetV2.getInstance().GetNoticeBoxColor("BackColor"));
        root.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) (dTopBarHeight * 1.1));
        root.setLayoutParams(rootParams);

        LayoutParams noParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f);
        // The one-pixel right margin leaves room for the vertical divider; both buttons have
        // weight 1, so they share the row width equally.
        noParams.setMargins(0, 0, 1, 0);//留出分割线大小

        LayoutParams okParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f);

        // 不再提示的按钮
        tdxTextView noBtn = new tdxTextView(context, 0);
        noBtn.setTextSize((int) (tdxAppFuncs.getInstance().GetNormalSize() * 0.9));
        String text = "<u>今日不再提醒</u>";
        // For type 0 the label limits the dismissal to today; for type 1 it dismisses this notice
        // permanently.
        if (mNoticeType == 1) { //公告是“仅一次”时  按钮改为“不再提醒”
            text = "<u>不再提醒</u>";
        }
        // fromHtml turns the <u> tags into an underline span.
        noBtn.append(Html.fromHtml(tdxAppFuncs.getInstance().ConvertJT2FT(text)));
        noBtn.setGravity(Gravity.CENTER);
        noBtn.setTextColor(tdxColorSetV2.getInstance().GetNoticeBoxColor("BtnTxtColor1"));
        noBtn.SetCommboxFlag(true);
        noBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 records today's date, so IsShowNotice returns false and CheckNotice stops
                // until the date changes.
                if (mNoticeType == 0) {   //公告是 “每天一次展示”时  记录当天日期
                    SetRecord(true);
                }
                if (mDialog != null) {
                    mDialog.cancel();
                }
                // Type 1 stores the shown id, so ResolverContent skips the same notice later;
                // commit writes synchronously.
                if (mNoticeType == 1 && mSharedPrefs != null) {//公告是 “仅一次展示”时  记录公告编号
                    SharedPreferences.Editor sharedata = mSharedPrefs.edit();
                    sharedata.putString(NOTICE_MSGID, szMsgId);
                    sharedata.commit();
                }
            }
        });
        // 间隔
        tdxTextView line = new tdxTextView(context, 0);
        line.setBackgroundColor(tdxColorSetV2.getInstance().GetNoticeBoxColor("DivideColor"));
        // 确定按钮
        tdxTextView okBtn = new tdxTextView(context, 0);
        okBtn.setTextSize((int) (tdxAppFuncs.getInstance().GetNormalSize() * 0.9));
        okBtn.append(Html.fromHtml(tdxAppFuncs.getInstance().ConvertJT2FT("<u>确定</u>")));
        okBtn.setGravity(Gravity.CENTER);
        okBtn.setTextColor(tdxColorSetV2.getInstance().GetNoticeBoxColor("BtnTxtColor2"));
        okBtn.SetCommboxFlag(true);
        // Closes without storing anything, so the same notice appears again on the next check.
        okBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.cancel();
                }
            }
        });

        root.addView(noBtn, noParams);
        root.addView(line, mFgxLayout);
        root.addView(okBtn, okParams);
        mLayout.addView(root);
        return mLayout;
    }

    /**
     * Button index 0 hides notices for today, and for type 1 stores the read id. Any index closes
     * both the HTML box and the native dialog.
     */
    public void SetNoticeBtn(int iBtnIndex) {
        // Unlike the native dismiss button, index 0 here records the date for every notice type,
        // not only type 0.
        if (iBtnIndex == 0) {
            SetRecord(true);
            if (mNoticeType == 1 && mSharedPrefs != null) {
                SharedPreferences.Editor sharedata = mSharedPrefs.edit();
                sharedata.putString(NOTICE_MSGID, szMsgId);
                sharedata.commit();
            }
        }
        // Either window may exist, so each one is closed if it is non-null.
        if (mTheMsgBox != null) {
            mTheMsgBox.CanceDialog();
        }
        if (mDialog != null) {
            mDialog.cancel();
        }
    }

    /*******************************************************************
     函数名称: AddColorUrlParameter(String szUrl);
     函数功能: 添加颜色参数 color
     入口参数: szUrl - 网址
     出口参数: szUrl - 网址
     *******************************************************************/
    public String AddColorUrlParameter(String szUrl) {
        // Null or empty input returns an empty string.
        if (szUrl == null || szUrl.length() < 1) return "";
        // javascript: URLs and URLs that already carry a colour parameter are returned unchanged.
        // Otherwise the skin colour is joined with ? or &, depending on whether a query string
        // exists; x.html?a=1 becomes x.html?a=1&color= followed by the skin colour.
        if (!szUrl.contains("javascript:") && !szUrl.contains("color=")) {
            if (!szUrl.contains("?")) {
                szUrl += ("?color=" + tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetWebColor());
            } else {
                szUrl += ("&color=" + tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetWebColor());
            }
        }
        return szUrl;
    }

    /*******************************************************************
     函数名称: SetNoticeData(String szShowText);
     函数功能: 设置公告信息
     入口参数: szShowText - 公告信息
     出口参数: 无
     *******************************************************************/
    private void SetNoticeData(String szShowText) {
        // Same line-break conversion as in ResolverContent, with the longer sequences first so a
        // CRLF gives one <br>.
        szShowText = szShowText.replace("\\r\\n", "<br>").replace("\r\n", "<br>").replace("\\n", "<br>").replace("\n", "<br>");
        // Single quotes become double quotes before the text is quoted below.
        if (szShowText.contains("'")) {
            szShowText = szShowText.replaceAll("'", "\"");
        }
        // JSONObject.quote wraps the text in double quotes and escapes it into a valid script
        // string literal. Percent signs are then encoded as %25 because a javascript: URL passed
        // to loadUrl is percent-decoded before it runs.
        String szArg = JSONObject.quote(szShowText).replace("%", "%25");
        String url = "javascript:addNotice(" + szArg + ")";
        mWebView.loadUrl(url);
    }

    /*******************************************************************
     函数名称: SetRecord(boolean bRecord);
     函数功能: 保存公告显示时间
     入口参数:
     bRecord -
     true :记录时间
     false : 清空时间
     出口参数: 无
     *******************************************************************/
    public void SetRecord(boolean bRecord) {
        // The date uses the device's default time zone. true stores today as yyyy-MM-dd; false
        // clears the value, so the daily check passes again.
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String datetime = sdf.format(date);

        SharedPreferences prefs = mContext.getSharedPreferences(NOTICE_SHARED, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (bRecord) {
            editor.putString(NOTICE_TIME, datetime);
        } else {
            editor.putString(NOTICE_TIME, "");
        }
        // commit writes synchronously, so an IsShowNotice call straight afterwards sees the new
        // value.
        editor.commit();
    }

    /*******************************************************************
     函数名称: IsShowNotice();
     函数功能: 判断当前日期是否显示公告
     入口参数: 无
     出口参数:
     true : 显示公告
     false : 不显示公告
     *******************************************************************/
    public boolean IsShowNotice() {
        // Returns true unless the stored date equals today's; an empty value or a date saved on an
        // earlier day shows the notice.
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String datetime = sdf.format(date);
        // 0 is the value of MODE_PRIVATE, so this opens the same file that SetRecord writes.
        SharedPreferences prefs = mContext.getSharedPreferences(NOTICE_SHARED, 0);
        String savetime = prefs.getString(NOTICE_TIME, "");
        if (!datetime.equals(savetime)) return true;
        return false;
    }

    /**
     * Shows the native dialog in portrait only. In landscape it returns without showing anything
     * and mbOpen stays false, so a later check can try again.
     */
    public void ShowViewDialog() {
        if(!tdxAppFuncs.getInstance().IsPortrait()) return;
        if (mDialog == null) {
            // Built once and kept; later calls reuse it with the layout attached on the first
            // call.
            mDialog = new Dialog(tdxAppFuncs.getInstance().getMainActivity(), tdxResourceUtil.getStyleId(mContext,"dialog_notice"));
            mDialog.setContentView(mLayout);

            // The dialog keeps the default cancelable setting, so the back key still closes it
            // while outside touches do not.
            mDialog.setCanceledOnTouchOutside(false);//点击屏幕外部时不关闭弹窗
            //点击手机返回键，窗口消失
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
            Window dialogWindow = mDialog.getWindow();

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Width is 85% of the screen, for example 918 pixels on a 1080-pixel screen; the
            // height is mHeight from InitView.
            lp.width = (int) (tdxAppFuncs.getInstance().GetWidth() * 0.85);
            lp.height = mHeight;
            lp.alpha = 1.0f;
            dialogWindow.setAttributes(lp);
            // The transparent window background lets only the layout's own colours show.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mDialog.show();
        // Set after show, so CheckNotice returns 0 for every instance while this flag stays true.
        mbOpen = true;
    }
}
