/*
 * Shows one news article in a tdxZxWebView and also feeds the same text to a mobileHqzxCont
 * control. Title, subtitle and body are kept in fields because they can arrive before the page has
 * loaded. While mBLoadfinished is false the values only wait, and onPageFinished pushes them all
 * at once. After that, each setter writes to the web view directly. Text arrives either through
 * onNotify setter actions or by SetScrollInfo(String) parsing a JSON item and calling ReqFile; the
 * reply then comes back through OnHqRec. SetScrollInfo(long, int) must run before InitView,
 * because InitView sends mParentPtr and mSelNo to the control.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.hqControl.mobileHqzxCont;
import com.syvitix.javaControl.tdxZxWebView;
import com.syvitix.tdxTx.tdxTx;

import org.json.JSONException;
import org.json.JSONObject;

public class UIHqZxContView extends UIViewBase{

    private final static int UIHQZXCONT_HQZXCONT =	1;
    /**
     * Action code passed to the control to deliver the parent pointer and selection number.
     */
    private final static int	JAMSG_SETREQINFO  				= 1 ;

    private mobileHqzxCont mMobileHqzxCont = null;

    private RelativeLayout mLayout 	= null;

    protected tdxZxWebView webView = null;

    /**
     * Stays false until onPageFinished runs. Every direct webView.SetZx* call is gated on it.
     */
    private boolean mBLoadfinished = false;

    private String mszTitle = null;     //存储标题
    private String mszSubTitle = null;  //存储两级标题
    private String mszCont = null;      //内容

    /**
     * Both this and mSelNo are filled by SetScrollInfo(long, int) and read once in InitView. If
     * that call never happens, both are sent as "0".
     */
    private long  mParentPtr = 0;
    private int mSelNo = 0;

    /**
     * Value passed to the page's setFontSize script. It starts at 1, is replaced from
     * GetXtState(9) in InitView, and changes again on action 0x50000073.
     */
    private int mFontType = 1;

    public UIHqZxContView(Context cx) {
        super(cx);

        mNativeClass = "CUITest4View";

        mPhoneTobBarTxt = "资讯信息";

        mPhoneTopbarType = 12;

        // The ZXNR config item is used only when the base class has not already supplied item
        // info.
        if (mTdxBaseItemInfo == null)
            mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("ZXNR");
    }

    @Override
    public View InitView(Handler hander, Context cx) {
        super.InitView(hander, cx);

        mHandler = hander;

        mLayout = new RelativeLayout(cx);

        SetShowView(mLayout);
        RelativeLayout.LayoutParams relparm = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Aligning to both the top and the bottom of the parent makes the web view fill the whole
        // layout.
        relparm.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        relparm.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        mMobileHqzxCont = new mobileHqzxCont(cx);
        mMobileHqzxCont.InitControl(mViewType + 1, nNativeViewPtr, hander, cx, this);


        // Slot 0 carries the parent pointer and slot 1 the selection number, both as decimal
        // strings of type 0.
        tdxParam tdxparam = new tdxParam();
        tdxparam.setTdxParam(0,0,mParentPtr + "");
        tdxparam.setTdxParam(1,0, mSelNo+"");

        mMobileHqzxCont.OnCtrlNotify(JAMSG_SETREQINFO, tdxparam);

        mFontType = tdxAppFuncs.getInstance().GetRootView().GetXtState(9);
        webView = new tdxZxWebView(cx);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // The font script is applied once the page has loaded, so it runs against the
                // loaded page rather than before it.
                SetZxFontType(mFontType);

                // The flag is set before the stored fields are pushed, so any setter arriving
                // after this point writes straight to the page.
                mBLoadfinished = true;

                if(mszTitle != null )
                    webView.SetZxTitle(mszTitle);

                if(mszSubTitle != null )
                    webView.SetZxSubTitle(mszSubTitle);

                // When no body has arrived yet, a "requesting data" placeholder with many line
                // breaks is shown. A later SetZxCont replaces it.
                if(mszCont != null)
                    webView.SetZxCont(mszCont);
                else
                    webView.SetZxCont("正在请求数据...<br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br />");
            }
        });

        webView.setLayoutParams(relparm);
        mLayout.addView(webView,relparm);

        // The background is taken from the GGK color set's BackColor entry.
        webView.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));

        return mLayout;
    }

    @Override
    public int onNotify(int iAction, tdxParam param, long uParam) {

        switch (iAction) {

            case  0x50000073:
                // Unlike the other cases, this one does not check the param count or type before
                // parsing, so a non-numeric first param throws.
                mFontType = Integer.parseInt(param.getParamByNo(0));

                SetZxFontType(mFontType);

                break;


            case 0x10002002://infoxCont  setbkg
                // Each setter case needs exactly two params with param 0 of the expected type: 0
                // for numbers, 3 for text. Otherwise it returns 0 and skips the base handler.
                if (param.getParamNum() == 2
                        && param.getParamTypeByNo(0) == 0) {
                    int iBkg = Integer.parseInt(param.getParamByNo(0));

                    if(mLayout != null)
                        mLayout.setBackgroundColor(iBkg);
                }
                else
                    return 0;

                break;
            case 0x10002001://infoxCont  setTxt
                if (param.getParamNum() == 2
                        && param.getParamTypeByNo(0) == 3) {
                    // The body is stored even before the page loads, so onPageFinished can still
                    // show it.
                    mszCont = param.getParamByNo(0);

                    if(mMobileHqzxCont != null)
                        mMobileHqzxCont.SetTextCont(mszCont);

                    if(mBLoadfinished)
                        webView.SetZxCont(mszCont);

                }
                else
                    return 0;

                break;

            case 0x10002003://infoxCont  setTxtcolor
                if (param.getParamNum() == 2
                        && param.getParamTypeByNo(0) == 0) {
                    int iTxtColor = Integer.parseInt(param.getParamByNo(0));

                    if(mMobileHqzxCont != null)
                        mMobileHqzxCont.SetTextColor(iTxtColor);
                }
                else
                    return 0;

                break;
            case 0x10002004://infoxCont  settxtsize
                if (param.getParamNum() == 2
                        && param.getParamTypeByNo(0) == 0) {
                    int iTxtSize = Integer.parseInt(param.getParamByNo(0));

                    if(mMobileHqzxCont != null)
                        mMobileHqzxCont.SetTextSize(iTxtSize);


                }
                else
                    return 0;

                break;
            // Any nonzero value turns bold on, and only 0 turns it off.
            case 0x10002005://infoxCont setTxtBold  搞得加粗属性
                if (param.getParamNum() == 2
                        && param.getParamTypeByNo(0) == 0) {
                    int iTxtBold = Integer.parseInt(param.getParamByNo(0));


                    if(mMobileHqzxCont != null) {
                        if(iTxtBold == 0){
                            mMobileHqzxCont.SetTextBold(false);
                        }else {
                            mMobileHqzxCont.SetTextBold(true);
                        }

                    }
                }
                else
                    return 0;

                break;
            case 0x10002006://infoxCont setTxtPoint
                if (param.getParamNum() == 2
                        && param.getParamTypeByNo(0) == 0) {
                    int iTxtPoint = Integer.parseInt(param.getParamByNo(0));
                }
                else
                    return 0;

                break;
            case 0x10002007://infoxCont setTitle  insert users title of cont
                if (param.getParamNum() == 2
                        && param.getParamTypeByNo(0) == 3) {
                    mszTitle = param.getParamByNo(0);


                    // Before the page loads, the title is only stored and is shown later by
                    // onPageFinished.
                    if(mBLoadfinished)
                        webView.SetZxTitle(mszTitle);


                }
                else
                    return 0;

                break;
            case 0x10002008://infoxCont setSubTitle  insert users subtitle of cont
                if (param.getParamNum() == 2
                        && param.getParamTypeByNo(0) == 3) {
                    mszSubTitle = param.getParamByNo(0);


                    if(mBLoadfinished)
                        webView.SetZxSubTitle(mszSubTitle);
                }
                else
                    return 0;

                break;

        }

        // Every case that breaks still ends in the base handler.
        return super.onNotify(iAction, param, uParam);
    }

    @Override
    public void SetScrollInfo(long dwTjTreePtr, int iTjno)
    {
        //必须先调用
        super.SetScrollInfo(dwTjTreePtr, iTjno);

        // Stored for InitView, which forwards both values to the control.
        mParentPtr = dwTjTreePtr;
        mSelNo = iTjno;
    }

    public void SetZxFontType(int iFontType)
    {
        // Runs a script in the page; for example, font type 2 produces javascript:setFontSize(2).
        String szCmd = "javascript:setFontSize("+iFontType+")";

        webView.loadUrl(szCmd);

        // Each font change replays the phonetopbaranim animation on the web view.
        Animation animation = AnimationUtils.loadAnimation(mContext,tdxResourceUtil.getAnimId(mContext,
                "phonetopbaranim"));
        webView.startAnimation(animation);

    }

    public void ReqFile(String szName,long lFlag, long lPos ,long lWantLen,String szProcessID)
    {
        // Request body for the file. If it cannot be built, a toast is shown and nothing is sent.
        JSONObject js = new JSONObject();
        try {
            js.put("filename", szName);
            js.put("flag", lFlag);
            js.put("pos", lPos);
            js.put("wantlen", lWantLen);
            js.put("tdx_attach", szProcessID);
        } catch (JSONException e) {
            e.printStackTrace();
            tdxAppFuncs.getInstance().ToastTs("发送请求失败.");
            return ;
        }

        // This view is passed as the receiver, so the reply arrives in OnHqRec.
        tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SendHqReq("MPFILEREQ",js.toString(),this);
    }

    @Override
    public void SetScrollInfo(String szData)
    {
        JSONObject js = null;
        try {

            js = new JSONObject(szData);

            // Dividing by 100 drops the last two digits of time_ymd, so 123456 becomes 1234 in the
            // folder path "infoshop/files/1234/<info_url>".
            int iYmd = js.getInt("time_ymd");

            String szInfoUrl = js.getString("info_url");

            // The title is only stored here; it reaches the page through onPageFinished, not
            // directly.
            mszTitle = js.getString("title");

            String szName = String.format("infoshop/files/%d/%s",iYmd/100,szInfoUrl);

            // Asks for up to 30000 units from offset 0, with flag 0 and an empty attach id.
            ReqFile(szName,0,0,30000,"");

        } catch (JSONException e) {
            // A malformed JSON item or a missing key only prints the trace, so no request is sent.
            e.printStackTrace();
        }
    }

    @Override
    public void OnHqRec(final int iErrCode, final String szErrDesc, final String szRecData,
                        final String szAttachData, final Object Attach){

        // Only error code 0 is treated as success; any other code shows a toast and leaves the
        // current content alone.
        if(iErrCode == 0)
        {
            JSONObject js = null;
            try {

                js = new JSONObject(szRecData);

                // optString yields an empty string when buf is missing, so the body is cleared
                // rather than set to null.
                mszCont = js.optString("buf");

                if(mMobileHqzxCont != null)
                    mMobileHqzxCont.SetTextCont(mszCont);

                if(mBLoadfinished)
                    webView.SetZxCont(mszCont);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else
        {
            ToastTs("返回数据出错.");
        }

    }
}
