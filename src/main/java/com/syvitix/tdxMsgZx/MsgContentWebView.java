/*
 * setBundleData must run before InitView. It records three possible sources, and InitView shows
 * the first that applies: a notice carried in the bundle, an http link loaded directly, or a
 * server request for the message by ID. The reply arrives in OnRecTqlData as a JSON array whose
 * elements are themselves JSON text; on success the body is shown and the message is marked read
 * on the server. All display goes through ShowContent, which builds one HTML page in the web view.
 */
package com.syvitix.tdxMsgZx;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.Control.tdxWebView;
import com.syvitix.tdxJniBridge.JIXCommon;

import org.json.JSONArray;
import org.json.JSONException;

// 消息内容网页界面: a message of the message centre (by msgzx_msgid, or the page msgzx_msgOpen names)
// or a notice passed in whole (msgcontentweb_type false with title, source, time, content)
public class MsgContentWebView extends UIViewBase {
    private static final String SM_MSGCONTENT = "SM_MSGCONTENTWEBVIEW_CONTENT";
    private static final String SM_MSGCONTENT_SETREADFLAG = "SM_MSGCONTENTWEBVIEW_SETREADFLAG";

    private tdxWebView mWebView = null;
    private String mszMsgID = "";
    private String mszMsgOpen = "";
    private Bundle mNoticeBundle = null;

    public MsgContentWebView(Context context) {
        super(context);
        mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
        mPhoneTobBarTxt = "详细内容";
        mPhoneTopbarType = 41;
    }

    @Override
    public void setBundleData(Bundle bundle) {
        super.setBundleData(bundle);
        if (bundle == null) return;
        // The default is true, so only an explicit false makes the bundle a notice; the bundle is
        // kept whole and read in InitView.
        if (!bundle.getBoolean("msgcontentweb_type", true)) {
            mNoticeBundle = bundle;
        }
        // Read for every bundle, so a notice may also carry an ID, but the notice wins in
        // InitView.
        mszMsgID = bundle.getString("msgzx_msgid", "");
        mszMsgOpen = bundle.getString("msgzx_msgOpen", "");
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        SetShowView(layout);
        mWebView = new tdxWebView(handler, context, this, nNativeViewPtr, 0);
        layout.addView(mWebView.GetShowView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        if (mNoticeBundle != null) {
            // The info line joins time and source with three spaces.
            ShowContent(mNoticeBundle.getString("title", ""), mNoticeBundle.getString("time", "") + "   "
                    + mNoticeBundle.getString("source", ""), mNoticeBundle.getString("content", ""));
        } else if (mszMsgOpen != null && mszMsgOpen.startsWith("http")) {
            // Any value beginning with http, https included, is loaded as a page.
            mWebView.loadUrl(mszMsgOpen);
        } else if (!TextUtils.isEmpty(mszMsgID) && tdxAppFuncs.getInstance().GetMsgServiceManager() != null
                && tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null) {
            // Placeholder until the reply replaces the page. Without a message or send manager,
            // nothing is requested and the page stays empty.
            ShowContent("", "", "正在请求数据,请稍后...");
            // SM_MSGCONTENT is the request mark that OnRecTqlData matches to pick out this reply.
            tdxAppFuncs.getInstance().GetMsgServiceManager().CMSClientPMContent(SM_MSGCONTENT, mszMsgID, GenServiceSendID());
        }
        return layout;
    }

    //正文是网页片段, 标题与来源按文字显示
    private void ShowContent(String szTitle, String szInfo, String szContent) {
        // Returns quietly until InitView has built the web view.
        if (mWebView == null || mWebView.GetWebView() == null) return;
        String szHtml = "<html><head><meta charset=\"utf-8\"/></head><body><h3>" + TextUtils.htmlEncode(szTitle)
                + "</h3><p>" + TextUtils.htmlEncode(szInfo) + "</p><hr/>" + szContent + "</body></html>";
        mWebView.GetWebView().loadDataWithBaseURL(null, szHtml, "text/html", "utf-8", null);
    }

    // 应答: [[结果码,提示,条数],..,..,[msg_id,title,source,more,text,images,author,..,publish]]
    @Override
    public void OnRecTqlData(String szAck, String szPushData, int nResult, String szData, String szReqMark, JIXCommon aJix) {
        super.OnRecTqlData(szAck, szPushData, nResult, szData, szReqMark, aJix);
        // Replies with any other mark, the read-flag request included, are ignored here.
        if (!SM_MSGCONTENT.equals(szReqMark)) return;
        try {
            JSONArray jsonArray = new JSONArray(szData);
            // Element 0 is itself JSON text holding the result triple. A missing element gives an
            // empty string, which fails to parse and lands in the catch below.
            JSONArray result = new JSONArray(jsonArray.optString(0, ""));
            // Any code other than 0, including -1 for a missing code, shows the server's message
            // after ConvertJT2FT.
            if (result.optInt(0, -1) != 0) {
                ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(result.optString(1, "")));
                return;
            }
            // A count of 0 means success with no message to show.
            if (result.optInt(2, 0) == 0) {
                ShowContent("", "", "暂无内容...");
                return;
            }
            JSONArray content = new JSONArray(jsonArray.optString(3, ""));
            // The info line is the publish time, then the source.
            ShowContent(content.optString(1, ""), content.optString(8, "") + "   " + content.optString(2, ""),
                    content.optString(4, ""));
            // The message is marked read only after its content is shown; the reply to this mark
            // is ignored above.
            tdxAppFuncs.getInstance().GetMsgServiceManager().CMSSetReadFlag(SM_MSGCONTENT_SETREADFLAG, mszMsgID, "1", GenServiceSendID());
        } catch (JSONException e) {
            // Reply text that is not valid JSON is shown as is.
            ToastTs(szData);
        }
    }

    @Override
    public void ExitView() {
        // The web view is released before the base class exit runs.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.ExitView();
    }
}
