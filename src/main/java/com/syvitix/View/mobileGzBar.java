/*
 * Drives a framed text bar under a quote page that describes one security's listing tier, trading
 * mode, price and quantity range, and status. SetStkInfo starts it by posting a tip-info request;
 * OnHqRec parses the comma-separated reply into mCurMemGzInfo and mDsMoreData through
 * ProcessNeeqInfo, and may then request the underlying security's name. Quote pushes arrive
 * separately through ProcessPzxxInfo and fill mHqCurrData and mEXHqCurrData. OnDrawTxt then builds
 * the hint strings with GetDSSBHintStr on every draw. It draws nothing until both the tip reply
 * and a matching quote have arrived. InitView must run before GetShowView, SetId or any drawing
 * can have an effect.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.HqggV2.UIAHAreaViewV3;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxUtil.tdxStaticFuns;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mobileGzBar extends tdxTxInterface {
    /**
     * Decimal places passed to FloatToStr when formatting the lower and upper price limits.
     */
    private static final int XS2 = 2;
    /**
     * Threshold above which a close, high or low price counts as present when deciding whether
     * block trading is allowed.
     */
    private static final float COMPPREC = (float) (0.000001);
    /**
     * Threshold above which a lower or upper price limit is printed; at or below it the lower
     * bound prints as a blank and the upper bound as an infinity sign.
     */
    private static final float ZERO_COMPPREC = (float) (0.00009);

    /**
     * Market and code given to the first SetStkInfo call; ProcessPzxxInfo drops quote messages
     * that do not match both.
     */
    protected int mSetcode = -1;
    protected String mszCode = "";
    /**
     * Set by the first SetStkInfo call and never cleared here, so later calls neither change the
     * security nor send another request.
     */
    protected boolean mbHadReqTip = false;
    protected Context mContext = null;

    /**
     * Set once a quote reports sub-market 3; SetLayoutHeight then keeps the bar hidden on every
     * later redraw.
     */
    private boolean mbMustGone = false;

    //动态颜色
    private String mszColorDomain = "HQGGGZBAR";
    private int mTxtColor = 0;//文字颜色
    private int mBackColor = 0;//背景颜色
    private int mLineColor = 0; //线条颜色
    private int mTabColor = 0;//提示文字颜色

    /**
     * Root view returned by GetShowView; null until InitView runs.
     */
    private RelativeLayout mLayout = null;
    /**
     * Single text view whose draw callback OnDrawTxt paints every row.
     */
    private tdxZdyTextView mBarTxtView = null;
    /**
     * Stock record parsed from the latest tip reply; null until the first non-empty reply, and
     * ProcessPzxxInfo keeps re-requesting tip info while it is null.
     */
    private MemStkInfo mCurMemGzInfo = null; //当前的值

    /**
     * Either 1 for the single-row layout or 4 for the four-row layout; DrawBarTxt chooses it and
     * both SetLayoutHeight and OnDrawTxt read it.
     */
    private int mDrawRowNum = 1;

    /**
     * Cached underlying security; ProcessHqInfo fills in its name, and Get_MemStkInfo returns it
     * when code and market match.
     */
    private MemStkInfo mUnderlayInfo = null;
    /**
     * Extra fields from the tip reply; ProcessNeeqInfo replaces the whole object on each reply
     * through Get_DSMoreData.
     */
    private DsMoreData  mDsMoreData = null;
    protected tdxSessionMgrProtocol mTdxSessionMgrProtocol = null;

    /**
     * Latest matching quote (now, close, high, low); null until ProcessPzxxInfo accepts a message.
     */
    private PCURRDATA mHqCurrData = null;
    /**
     * Suspension flag, sub-market and price limits from the latest matching quote.
     */
    private PEXCURRDATA mEXHqCurrData = null;

    /**
     * Side output of GetDSSBHintStr: the price-range text. Every call resets it, so it must be
     * read right after the call with flag 2.
     */
    private String mStrPriceDest = "";

    //限制下请求的次数
    private int mProcessPzxxInfoCount = 0;


    public mobileGzBar(Context context) {
        mContext = context;
        // The session protocol is taken from the shared engine once; every request below goes
        // through it with this object as the receiver of OnHqRec.
        mTdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();

        // Both holders start empty so the reply handlers can dereference them before any reply
        // arrives.
        mUnderlayInfo = new MemStkInfo();
        mDsMoreData  = new DsMoreData();

        //读取静态的颜色
        mBackColor = tdxColorSetV2.getInstance().GetTdxColorSet(mszColorDomain, "BackColor");
        mLineColor = tdxColorSetV2.getInstance().GetTdxColorSet(mszColorDomain, "LineColor");
        mTxtColor = tdxColorSetV2.getInstance().GetTdxColorSet(mszColorDomain, "TxtColor");
        mTabColor = tdxColorSetV2.getInstance().GetTdxColorSet(mszColorDomain, "TabColor");

    }

    /**
     * Builds the layout and its full-size text view and sets a placeholder label. All later
     * drawing is done by the draw listener that DrawBarTxt installs.
     */
    public void InitView()
    {
        mLayout = new RelativeLayout(mContext);
        mLayout.setBackgroundColor(mBackColor);

        mBarTxtView = new tdxZdyTextView(mContext);

        RelativeLayout.LayoutParams pm = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mBarTxtView.setId(View.generateViewId());
        mBarTxtView.setTextColor(mTabColor);
        mBarTxtView.setText(" 类型:");
        mBarTxtView.setTextAlign(0x0101);
        mBarTxtView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(36));
        mLayout.addView(mBarTxtView, pm);

        mLayout.setVisibility(View.VISIBLE);

        // Setting any click listener makes the layout clickable, so taps on the bar are handled
        // here as a no-op.
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    public void SetId(int Id)
    {
        if (mLayout != null)
            mLayout.setId(Id);
    }

    public View GetShowView()
    {
        return mLayout;
    }

    /**
     * Only the first call has an effect: it stores market and code and schedules the tip-info
     * request.
     */
    public void SetStkInfo(int setcode,String code,boolean bMobile)
    {
        if (mbHadReqTip)
        {
            return;
        }
        mbHadReqTip = true;
        mSetcode = setcode;
        mszCode = code;
        ReqData();
    }

    /**
     * Posts the tip request to the app handler with a 10 ms delay, so it is sent on the handler's
     * thread rather than inside the caller.
     */
    private void ReqData()
    {
        final Handler handler = tdxAppFuncs.getInstance().GetHandler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked inside the runnable because the code is read when the runnable runs, not
                // when it is posted.
                if (TextUtils.isEmpty(mszCode))
                    return;
                try {
                    JSONObject reqobj = new JSONObject();
                    reqobj.put("code", mszCode);
                    reqobj.put("setcode", mSetcode);
                    // Asks for tip info of type 1; the reply arrives in OnHqRec under the same
                    // request-type string.
                    reqobj.put("nType", 1);
                    if (mTdxSessionMgrProtocol != null)
                        mTdxSessionMgrProtocol.SendHqReq("HQREQ_GGTIPINFO", reqobj.toString(),mobileGzBar.this);
                }catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }, 10);
    }

    /**
     * Requests quote info for another security. Here it is used only for the underlying, with both
     * flags 0, and ProcessHqInfo handles the reply. An empty code sends nothing.
     */
    public void ReqHqInfo(String  code, int setcode,int has_hqinfo, int has_eninfo)
    {
        JSONObject reqobj = new JSONObject();
        if (! TextUtils.isEmpty(code)) {
            try {
                reqobj.put("setcode",setcode);
                reqobj.put("code",code);
                reqobj.put("has_hqinfo",has_hqinfo);  //包含盘口
                reqobj.put("has_extinfo",has_eninfo);  //请求扩展信息
                // Zero order-book levels are requested.
                reqobj.put("has_bspnum",0);   //请求买卖档位 买卖档位个数
                reqobj.put("tdx_attach","");

                if (mTdxSessionMgrProtocol != null)
                    mTdxSessionMgrProtocol.SendHqReq("HQREQ_MPHQINFONREQ", reqobj.toString(),mobileGzBar.this);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Routes replies by request type. A successful tip reply is parsed and shown, and may chain a
     * request for the underlying. A successful quote-info reply updates the underlying's name.
     * Replies with a non-zero errno are ignored.
     */
    @Override
    public void OnHqRec(int errno, String szReqType, String content, String attach, Object pflag) {
        if (szReqType.equals("HQREQ_GGTIPINFO")) {
            if (errno == 0) {
                try {
                    JSONObject jsonResult = new JSONObject(content);
                    // The tip text is a comma-separated record; a missing key yields an empty
                    // string, and ProcessShowTxt then hides the bar.
                    String szTxt = jsonResult.optString("txt");
                    ProcessShowTxt(szTxt);

                    if (mDsMoreData != null && mUnderlayInfo != null) {
                        //没有正股的信息的指示
                        if ( ! TextUtils.isEmpty(mDsMoreData.underlycode) && TextUtils.isEmpty(mUnderlayInfo.Name)) {
                            // The underlying is requested only when the reply named an underlying
                            // code and its name is still empty, so once a name is stored no
                            // further requests are sent.
                            final Handler handler = tdxAppFuncs.getInstance().GetHandler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ReqHqInfo(mDsMoreData.underlycode, mDsMoreData.underlysetcode,0, 0);
                                }
                            }, 10);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        else if ( TextUtils.equals(szReqType, "HQREQ_MPHQINFONREQ"))
        {
            if (errno == 0) // 成功
                ProcessHqInfo(content);
        }
    }


    /**
     * Parses a JSON array whose element 0 is compared with the underlying's market and whose
     * elements 1 and 2 are a code and a name. The name is stored only when both code and market
     * match the underlying from the tip reply, so replies for other securities change nothing.
     */
    private void ProcessHqInfo(String szContent){
        if (TextUtils.isEmpty(szContent))
            return;
        try {
            JSONArray jsonResult = new JSONArray(szContent);
            int recordnum = -1;
            // 得到内容
            recordnum = jsonResult.optInt(0,0);
            String code = jsonResult.optString(1);
            String stkName = jsonResult.optString(2);

            if (mDsMoreData != null && TextUtils.equals( mDsMoreData.underlycode, code) && mDsMoreData.underlysetcode == recordnum){
                if (mUnderlayInfo != null){
                    mUnderlayInfo.setcode=  recordnum;
                    mUnderlayInfo.Code = code;
                    mUnderlayInfo.Name =  stkName;
                }
            }
            // Redraw so the type row picks up the new underlying name through Get_MemStkInfo.
            if (mBarTxtView != null)
                mBarTxtView.invalidate();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the message payload only when it is a JSONObject; any other payload or a null
     * message gives null.
     */
    private JSONObject ProcessMsg(Message msg){
        if (msg == null)
            return null;
        if (msg.obj != null && msg.obj instanceof JSONObject)
        {
            JSONObject msgBody = (JSONObject) msg.obj;
            return  msgBody;
        }
        return  null;
    }

    /**
     * Handles a quote push. It may first re-request tip info, and it keeps the quote only when
     * Setcode and Code match the bar's security.
     */
    public void ProcessPzxxInfo(Message message) {
        mProcessPzxxInfoCount++;
        // Retry rule: the first push never re-requests, pushes 2 to 9 re-request while no tip
        // record has been parsed, and from the 10th on none are sent. The counter rises even for
        // pushes that are later rejected.
        if (1 < mProcessPzxxInfoCount && mProcessPzxxInfoCount < 10 && mCurMemGzInfo == null)
            ReqData();
        JSONObject msgobj = ProcessMsg(message);
        if (msgobj == null)
            return;
        int setcode = msgobj.optInt("Setcode",0);
        String code = msgobj.optString("Code", "");

        // Pushes for other securities are dropped before any state changes.
        if (!TextUtils.equals(mszCode,code) ||  mSetcode != setcode)
            return;

        // Fresh objects each time, so a missing key resets its field to 0 instead of keeping an
        // older value.
        mHqCurrData = new PCURRDATA();
        mEXHqCurrData = new PEXCURRDATA();

        mHqCurrData.Now = (float)msgobj.optDouble("Now",0);
        mHqCurrData.Close  = (float)msgobj.optDouble("Close",0);
        mHqCurrData.Max = (float)msgobj.optDouble("Max",0);
        mHqCurrData.Min = (float)msgobj.optDouble("Min",0);

        // Both status conversions depend on the market; see the two helpers at the end.
        mEXHqCurrData.TPFlag = GetTPFlagBySpecstatus(setcode,msgobj.optInt("Specstatus",0));
        mEXHqCurrData.JySubMarket = GetJySubMarketBySpecType(setcode,msgobj.optInt("SpecType",0));
        mEXHqCurrData.DTPrice = (float)msgobj.optDouble("Dtjg",0);
        mEXHqCurrData.ZTPrice = (float)msgobj.optDouble("Ztjg",0);

        // Redraws only once tip data exists, because OnDrawTxt returns early without it.
        if (mBarTxtView != null && mCurMemGzInfo != null)
            mBarTxtView.invalidate();

        // Sub-market 3 hides the bar now, and through mbMustGone on every later SetLayoutHeight.
        if (mEXHqCurrData.JySubMarket == 3){
            mbMustGone = true;
            if (mLayout != null)
                mLayout.setVisibility(View.GONE);
        }
    }


    /**
     * An empty tip text hides the bar. Otherwise a new stock record is parsed and the text view is
     * switched to custom drawing.
     */
    private void ProcessShowTxt(final String szTxt)
    {
        if (TextUtils.isEmpty(szTxt))
        {
            if (mLayout != null) {
                mLayout.setVisibility(View.GONE);
            }
            return;
        }

        // A new record on every reply, so fields missing from this reply do not keep old values.
        mCurMemGzInfo = new MemStkInfo();
        ProcessNeeqInfo(szTxt,mCurMemGzInfo);
        DrawBarTxt();
    }

    /**
     * Decides the layout from the quantity range text: when the flag-2 hint is non-empty, four
     * rows are used, otherwise one. It then installs the draw callback and resizes.
     */
    private void DrawBarTxt()
    {
        if (mBarTxtView == null)
           return;

        // Run with the current data only to test for emptiness; OnDrawTxt rebuilds all strings on
        // each draw.
        String szBuffer = GetDSSBHintStr( 2,  mCurMemGzInfo, "", mHqCurrData,mEXHqCurrData, mDsMoreData);
        String  StrBanner = AllTrimEx(szBuffer);

        mDrawRowNum = 1;
        if (!TextUtils.isEmpty(StrBanner)){
            mDrawRowNum = 4;
        }

        // The text is cleared so only what OnDrawTxt paints is shown.
        mBarTxtView.setText("") ;
        mBarTxtView.SetOnDrawListener(new tdxZdyTextView.OnDrawListener() {
            @Override
            public void OnDraw(Canvas canvas) {
                OnDrawTxt(canvas, mBarTxtView);
            }
        });
        SetLayoutHeight();
        mBarTxtView.invalidate();
    }

    /**
     * Grows the layout to a scaled height of 115 only in four-row mode and only when the layout
     * already has layout params. It then applies the permanent-hide flag and notifies
     * UIAHAreaViewV3 with the market, code and the tag GZBAR.
     */
    private void SetLayoutHeight(){
        if (mLayout != null) {
            if (mDrawRowNum == 4 && mLayout.getLayoutParams() != null){
                mLayout.getLayoutParams().height = tdxAppFuncs.getInstance().GetValueByVRate((float)115);
                mLayout.requestLayout();
            }
            mLayout.setVisibility(mbMustGone?View.GONE:View.VISIBLE);
            UIAHAreaViewV3.ProcessShowSpecialBar(mSetcode,mszCode,"GZBAR");
        }
    }

    /**
     * Paints either four labelled rows (type, price range, limits, status) or one row holding type
     * and status side by side, then a border. Every string is rebuilt from current state on each
     * draw.
     */
    private void OnDrawTxt(Canvas canvas,final tdxZdyTextView txtview)
    {
        if (canvas == null || txtview == null)
            return ;

        // Draws nothing, not even the border, until both tip data and a matching quote exist.
        if (mCurMemGzInfo == null || mHqCurrData==null || mEXHqCurrData==null)
            return;

        // Order matters: the flag-2 call sets mStrPriceDest, which is trimmed on the next line
        // before the flag-1 and flag-0 calls reset it to empty.
        String szBuffer = GetDSSBHintStr( 2,  mCurMemGzInfo, "", mHqCurrData,mEXHqCurrData, mDsMoreData);
        String  StrBanner = AllTrimEx(mStrPriceDest);
        String  LimitStr = AllTrimEx(szBuffer);
        szBuffer = GetDSSBHintStr( 1,  mCurMemGzInfo, "", mHqCurrData,mEXHqCurrData, mDsMoreData);
        String  TeZBannerStr = AllTrimEx(szBuffer);

        szBuffer = GetDSSBHintStr( 0,  mCurMemGzInfo, "", mHqCurrData,mEXHqCurrData, mDsMoreData);
        String StatuesStr = AllTrimEx(szBuffer);

        // Clears any text the view would paint itself under the custom drawing.
        txtview.setText("");
        int nHeight = txtview.getHeight();
        int nWidth = txtview.getWidth();

        // Scaled 4-unit gap used for margins and for the space between a label and its value.
        int m_spaceInterval = tdxAppFuncs.getInstance().GetValueByVRate((float)4);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setAlpha(255);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(mTxtColor);
        paint.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII((float)30));
        Rect rc = null;
        Paint.FontMetricsInt fontMetrics = null;
        int fontTop = 0;
        if (mDrawRowNum == 4){
            // Each row gets a quarter of the view height, truncated to an int.
            int nHeightRow = (int)(nHeight * 0.25);
            rc = new Rect(0,0, nWidth, nHeightRow);
            fontMetrics = paint.getFontMetricsInt();
            // Baseline that centres the text in the first row. For a 100-pixel row with font top
            // -30 and bottom 8 it is (100 - 8 + 30) / 2 = 61; each later row adds one row height.
            fontTop = (rc.bottom + rc.top - fontMetrics.bottom - fontMetrics.top) / 2;
            int MarginL = m_spaceInterval * 2;
            paint.setColor(mTabColor);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText("类型:", MarginL, fontTop, paint);
            // The value starts one gap after the measured label width.
            MarginL += (int)paint.measureText("类型:") + m_spaceInterval;
            paint.setColor(mTxtColor);
            canvas.drawText(TeZBannerStr, MarginL, fontTop, paint);
            //第二行
            fontTop +=  nHeightRow;
            MarginL = m_spaceInterval * 2;
            paint.setColor(mTabColor);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText("区间:", MarginL, fontTop, paint);
            MarginL += (int)paint.measureText("区间:") + m_spaceInterval;
            paint.setColor(mTxtColor);
            canvas.drawText(StrBanner, MarginL, fontTop, paint);
            //第三行
            fontTop +=  nHeightRow;
            MarginL = m_spaceInterval * 2;
            paint.setColor(mTabColor);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText("限制:", MarginL, fontTop, paint);
            MarginL += (int)paint.measureText("限制:") + m_spaceInterval;
            paint.setColor(mTxtColor);
            canvas.drawText(LimitStr, MarginL, fontTop, paint);

            //第四行
            fontTop +=  + nHeightRow;
            MarginL = m_spaceInterval * 2;
            paint.setColor(mTabColor);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText("状态:", MarginL, fontTop, paint);
            MarginL += (int)paint.measureText("状态:") + m_spaceInterval;
            paint.setColor(mTxtColor);
            canvas.drawText(StatuesStr, MarginL, fontTop, paint);
        }
        else {
            // Single-row mode centres the baseline over the whole view height.
            rc = new Rect(0, 0, nWidth, nHeight);
            fontMetrics = paint.getFontMetricsInt();
            fontTop = (rc.bottom + rc.top - fontMetrics.bottom - fontMetrics.top) / 2;
            int MarginL = m_spaceInterval * 1;
            paint.setColor(mTabColor);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText("类型:", MarginL, fontTop, paint);
            MarginL += (int) paint.measureText("类型:") +m_spaceInterval/2;
            paint.setColor(mTxtColor);
            canvas.drawText(TeZBannerStr, MarginL, fontTop, paint);

            // Status starts after the measured type value plus two gaps, so a long type value
            // pushes the status text to the right.
            int MarginL2 = MarginL + (int) paint.measureText(TeZBannerStr) +m_spaceInterval*2;
            paint.setColor(mTabColor);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText("状态:", MarginL2, fontTop, paint);
            MarginL2 +=(int) paint.measureText("状态:") +m_spaceInterval/2 ;
            paint.setColor(mTxtColor);
            canvas.drawText(StatuesStr, MarginL2, fontTop, paint);
        }

        //画线条
        int nxPadding = tdxAppFuncs.getInstance().GetValueByVRate((float)2.25);
        // Border drawn with a 1.65-pixel stroke, inset by a scaled 2.25 on the left, right and
        // bottom and touching the top edge.
        paint.setColor(mLineColor);
        paint.setStrokeWidth((float)1.65);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(nxPadding,0,nWidth-nxPadding,nHeight-nxPadding, paint);
    }

    /**
     * Builds one hint string chosen by nFlag: 2 gives the quantity range (price range goes to
     * mStrPriceDest), 1 gives the type, and any other value gives the status. The choice is driven
     * by the code prefix and by SBFlag characters. pcDest is not read. Null stock or extra data
     * gives an empty string.
     */
    private String GetDSSBHintStr(int nFlag, final MemStkInfo pStkMem, String pcDest, PCURRDATA pCurrData, PEXCURRDATA pEXHQData, DsMoreData pds_moredata)
    {
        MemStkInfo pUnderlayMem = null;
        String  strHint = "";
        // Cleared on every call, including calls with flag 0 or 1.
        mStrPriceDest = "";
        if (pStkMem == null || pds_moredata == null)
            return strHint;

	    if (nFlag == 2) // 显示区间
        {
            // Range text exists only for codes starting with 889 and only when volume unit or
            // maximum is positive. For example, unit 100 and maximum 5000 give "数量(股): 100-5000".
            if (strncmp(pStkMem.Code,"889",3) == 0)
            {
                if (pds_moredata.volunit > 0 || pds_moredata.vol_max > 0) {
                    strHint += String.format("数量(股): %d-%d",pds_moredata.volunit, pds_moredata.vol_max);
                    if (pEXHQData != null) {
                        // The upper limit prints as the infinity sign unless it lies strictly
                        // between the threshold and 99999.
                        String sztemp = String.format("价格(元): %s - %s",
                                pEXHQData.DTPrice > ZERO_COMPPREC ? FloatToStr( pEXHQData.DTPrice, XS2) : " ",
                                (pEXHQData.ZTPrice > ZERO_COMPPREC && pEXHQData.ZTPrice < 99999) ? FloatToStr( pEXHQData.ZTPrice,XS2) : "∞");
                        mStrPriceDest += sztemp;
                    }
                }
            }

        }
	    else if (nFlag == 1) // 显示类型
        {
            // Codes starting with 840, 841 or 889 describe a target security. The lookup returns
            // null only when the underlying code is empty, and a record with an empty name when
            // the name has not arrived yet.
            if (strncmp(pStkMem.Code,"840",3) == 0 || strncmp(pStkMem.Code,"841",3)== 0 || strncmp(pStkMem.Code,"889",3)== 0)
            {
                pUnderlayMem =  Get_MemStkInfo(pds_moredata.underlycode, pds_moredata.underlysetcode);
                if (pUnderlayMem != null)
                {
                    if (strncmp(pStkMem.Code,"889",3) == 0 ){
                        if (pds_moredata.SBFlag[0] == 'I')    // 询价
                            strHint +="询价";
                        else if (pds_moredata.SBFlag[0] == 'F')
                            strHint +="申购";
                        // The name is right-aligned in a field of at least 8 characters.
                        strHint = String.format(" %s标的: %s %8s",strHint,pUnderlayMem.Code,pUnderlayMem.Name);
                    }
                    else{
                        String mComfirm = "要约收购标的";
                        // Prefix 840 gets one target label and 841 the other.
                        String szReplace = String.format(" %s:%8s",strncmp(pStkMem.Code, "840", 3) == 0 ? mComfirm :
                                "要约回购标的", pUnderlayMem.Name);
                        strHint +=szReplace;
                    }
                }
            }
            else if (strncmp(pStkMem.Code,"820",3) == 0 )
            {
                // 820 开头的代码不显示类型
            }
            else
            {


                // SBFlag[2] selects the trading mode. For agreement (T) and market-making (M)
                // modes, the tier comes from the quote's sub-market 2 or 1 when known; otherwise
                // SBFlag[4] equal to '1' picks the innovation tier and any other character the
                // base tier.
                if (pds_moredata.SBFlag[2] == 'T')
                {
                    if (pEXHQData != null && pEXHQData.JySubMarket == 2)
                        strHint += " 创新层-协议转让";
                    else if (pEXHQData != null && pEXHQData.JySubMarket == 1)
                        strHint += " 基础层-协议转让";
                    else
                    {
                        if (pds_moredata.SBFlag[4] == '1')
                            strHint += " 创新层-协议转让";
                        else
                            strHint += " 基础层-协议转让";
                    }

                }
                else if (pds_moredata.SBFlag[2] == 'M')
                {
                    if (pEXHQData != null && pEXHQData.JySubMarket == 2)
                        strHint += " 创新层-做市交易";
                    else if (pEXHQData != null && pEXHQData.JySubMarket == 1)
                        strHint += " 基础层-做市交易";
                    else
                    {
                        if (pds_moredata.SBFlag[4] == '1')
                            strHint += " 创新层-做市交易";
                        else
                            strHint += " 基础层-做市交易";
                    }
                    // The market-maker count is appended only when positive.
                    if (pds_moredata.MarketMakerNum > 0)
                    {
                        strHint += " 做市商数";
                        strHint +=IntToStr( pds_moredata.MarketMakerNum,0);
                    }

                }
                else if (pds_moredata.SBFlag[2] == 'B' || pds_moredata.SBFlag[2] == 'C')
                {
                    // Auction modes name a tier only when SBFlag[1] is 'T'. Exactly one tier is
                    // then appended, because the last branch catches every SBFlag[4] other than
                    // '1' and '2'.
                    if (pds_moredata.SBFlag[1] == 'T')
                    {
                        if ( (pEXHQData != null && pEXHQData.JySubMarket == 3) || pds_moredata.SBFlag[4] == '2')
                            strHint += " 精选层";
                        else if ((pEXHQData != null && pEXHQData.JySubMarket == 2) || pds_moredata.SBFlag[4] == '1')
                            strHint += " 创新层";
                        else if ( (pEXHQData != null && pEXHQData.JySubMarket == 1) || (pds_moredata.SBFlag[4] != '1' && pds_moredata.SBFlag[4] != '2') )
                            strHint += " 基础层";
                    }

                    // The dash separates tier from mode only when a tier was written, since
                    // strHint is empty when this branch starts.
                    if (strHint.length() > 0)
                        strHint += "-";
                    if (pds_moredata.SBFlag[2] == 'C')
                        strHint += " 集合竞价";
                    else
                    {
                        strHint += " 连续竞价";
                        if (pds_moredata.MarketMakerNum > 0)
                        {
                            strHint+=" 做市商数" ;
                            strHint += IntToStr(pds_moredata.MarketMakerNum,0);
                        }
                    }
                }
            }
            // strlen counts characters. The holder-limit note is skipped once the text already has
            // 20 or more, and SBFlag[1] 'P' never enters the tier block above.
            if ( strlen(strHint) < 20 && pds_moredata.SBFlag[1] == 'P')
                strHint +=" 持股200人限制";
            if (pds_moredata.SBFlag[6] == 'T')
                strHint +=" 回售期";
            if (pds_moredata.SBFlag[7] == 'T')
                strHint +=" 可转股";
        }
        else // 显示状态区间
        {
	        // Target codes show suspension from the quote before the deadline flag, then the raw
	        // integers J_start and lastjydate when both are positive.
	        if (strncmp(pStkMem.Code,"840",3) == 0 || strncmp(pStkMem.Code,"841",3)== 0)
            {
                if (pEXHQData != null && ((pEXHQData.TPFlag == 'T') || (pEXHQData.TPFlag == 'H')))
                    strHint += " 停牌";
                else if (pds_moredata.SBFlag[8] == 'T')
                    strHint+= "截止期 ";

                if (pStkMem.J_start > 0 && pds_moredata.lastjydate > 0)
                    strHint += String.format("%d-%d", pStkMem.J_start, pds_moredata.lastjydate);
            }
            else if (strncmp(pStkMem.Code,"889",3) == 0)
            {
                // Prefix 889 shows nothing until J_start is positive. For inquiry ('I') it shows
                // issue date to last trading date, otherwise the subscription date.
                if (pStkMem.J_start > 0)
                {
                    if (pds_moredata.SBFlag[0] == 'I') // 起止日
                        strHint += String.format("起止日: %d-%d", pds_moredata.issuedate,pds_moredata.lastjydate );
                    else // 申购日
                        strHint +=	String.format("申购日期: %d",pStkMem.J_start);
                }
            }
            else
            {
                // Listing state from SBFlag[1]. With 'T', an offer-period flag wins over an
                // underlying code starting with 889, which wins over plain listed.
                if (pds_moredata.SBFlag[1] == 'T')
                {
                    if (pds_moredata.SBFlag[8] == 'T')
                        strHint += "处于要约期";
                    else if (strncmp(pds_moredata.underlycode,"889",3) == 0)
                        strHint += String.format("发行:%s",pds_moredata.underlycode);
                    else
                        strHint += "挂牌";
                }
                else if (pds_moredata.SBFlag[1] == 'B')
                    strHint += "两网及退市";
                else if (pds_moredata.SBFlag[1] == 'O')
                    strHint += "期权";

                // 只统计前缀之后追加的状态
                int nPrefixLen = strHint.length();

                // Any text from here on counts as a status after the prefix; see the
                // normal-trading check at the end.
                if (pds_moredata.SBFlag[0] == 'Y')
                    strHint += " 首日";
                else if (pds_moredata.SBFlag[0] == 'D')
                    strHint += " 新增";

                if (pds_moredata.SBFlag[3] == 'E')
                    strHint += " 除权";
                else if (pds_moredata.SBFlag[3] == 'D')
                    strHint += " 除息";
                else if (pds_moredata.SBFlag[3] == 'A')
                    strHint += " 除权息";

                // Quote suspension flags win. Otherwise, for listed securities with a quote, any
                // close, high or low above COMPPREC marks block trading as allowed.
                if (pEXHQData != null && pEXHQData.TPFlag == 'T')
                    strHint += " 停牌不可申报";
                else if (pEXHQData != null && pEXHQData.TPFlag == 'H')
                    strHint += " 停牌可申报";
                else if (pds_moredata.SBFlag[1] == 'T' && pCurrData != null)
                {
                    if (pCurrData.Close > COMPPREC || pCurrData.Max > COMPPREC || pCurrData.Min > COMPPREC)
                           strHint += " 可大宗交易";
                    else
                        strHint += " 不可大宗交易";
                }

                // Normal trading is added only when nothing followed the prefix and SBFlag[0] is
                // 'N'. Example: SBFlag[1] 'B', SBFlag[0] 'N', no ex-rights and no suspension gives
                // "两网及退市 正常交易".
                if (strHint.length() - nPrefixLen < 1 && pds_moredata.SBFlag[0] == 'N')
                    strHint += " 正常交易";
            }
        }
        return strHint ;
    }
    /**
     * Writes code and market into the caller's object and returns it, or null when no object is
     * given.
     */
    private MemStkInfo Get_MemStkInfo(String sbCode ,int setCode,MemStkInfo variable)
    {
        if (variable == null)
            return null;
        variable.Code=sbCode;
        variable.setcode=setCode;
        return variable;
    }

    /**
     * Returns the cached underlying when code and market both match, so its fetched name is used.
     * Otherwise it returns a new record with an empty name, and null only for an empty code.
     */
    private MemStkInfo Get_MemStkInfo(String sbCode ,int setCode){
        if (TextUtils.isEmpty(sbCode))
            return null;
        if (mUnderlayInfo != null ) {
            if (TextUtils.equals(mUnderlayInfo.Code, sbCode) && mUnderlayInfo.setcode == setCode)
            return mUnderlayInfo;
        }
        MemStkInfo variable = new MemStkInfo();
        variable.Code = sbCode;
        variable.Name = "";
        variable.setcode = setCode;
        return variable;
    }

    /**
     * Replaces the shared extra-data field with an empty object and returns it; setCode is not
     * used.
     */
    private DsMoreData Get_DSMoreData(int setCode)
    {
        mDsMoreData = new DsMoreData();
        return mDsMoreData;
    }

    /**
     * Parses the comma-separated tip text by 1-based field. Field 1 is the code, stored with
     * market 44. Field 2 is the underlying code, kept only when exactly 6 characters long. Fields
     * 5 and 6 are divided by 10000, 7 is J_start and 8 the issue date. Field 10 is the flag
     * string, and fields 9, 11 and 13 to 15 follow it.
     */
    private void ProcessNeeqInfo( String szAllData, MemStkInfo xpStkInfo)
    {
        int nLen = 0;

        if (TextUtils.isEmpty(szAllData))
            return;

        String szTemp = ParseMessageStr(szAllData, 1);
        MemStkInfo memStkInfo = Get_MemStkInfo( szTemp,44, xpStkInfo);
        if (memStkInfo == null)
            return;

        // From here on mDsMoreData is a new object, so an earlier reply's underlying, flags and
        // ranges are discarded.
        DsMoreData xpDS_MoreStkInfo = Get_DSMoreData(0);
        if (xpDS_MoreStkInfo == null)
           return;

        String sKey  = ParseMessageStr(szAllData, 2);
        if (strlen(sKey) == 6)
        {
            xpDS_MoreStkInfo.underlysetcode = 44;
            // Appends to the new object's empty string, so the result equals the 6-character
            // field.
            xpDS_MoreStkInfo.underlycode += sKey;
        }
        memStkInfo.J_zgb = ProcessFloatStr(ParseMessageStr(szAllData,5))/10000;//总数和流通数
        memStkInfo.ActiveCapital = ProcessFloatStr(ParseMessageStr(szAllData,6))/10000;//总数和流通数
        memStkInfo.J_start = ProcessIntStr(ParseMessageStr(szAllData,7));
        //发行日
        xpDS_MoreStkInfo.issuedate = ProcessIntStr(ParseMessageStr(szAllData,8));

        sKey  =AllTrimEx( ParseMessageStr(szAllData, 10));
        nLen = strlen(sKey);
        // An empty flag field stops parsing here, leaving market-maker count, ranges and dates
        // after this point at 0.
        if (nLen <= 0)
            return;

        // Copies at most 9 flag characters and terminates at index 9. The rest of the 128-slot
        // array stays 0, so a check on a position past the copied text never matches a letter.
        strncpy(xpDS_MoreStkInfo.SBFlag, sKey,9);
        xpDS_MoreStkInfo.SBFlag[9] = 0;
        //做市商数
        xpDS_MoreStkInfo.MarketMakerNum = ProcessIntStr(ParseMessageStr(szAllData,9));
        // Only a flag string of 8 or more characters also fills the agreement start date (from
        // field 8 again) and field 11. Fields 13, 14 and 15 (last trading date, maximum quantity,
        // quantity unit) are read after this block regardless.
        if (nLen >= 8) {
            //协议转让起始日
            xpDS_MoreStkInfo.xqstartdate = ProcessIntStr(ParseMessageStr(szAllData,8));
            xpDS_MoreStkInfo.DYRatio = ProcessFloatStr(ParseMessageStr(szAllData,11));
        }

        //最后交易日
        xpDS_MoreStkInfo.lastjydate = ProcessIntStr(ParseMessageStr(szAllData,13));
        //最大数量
        xpDS_MoreStkInfo.vol_max = ProcessIntStr(ParseMessageStr(szAllData,14));

        //数量单位
        xpDS_MoreStkInfo.volunit = ProcessIntStr(ParseMessageStr(szAllData,15)) ;
    }


    /**
     * Trim that maps null or empty input to an empty string.
     */
    public static String AllTrimEx(String str){
        if (TextUtils.isEmpty(str))
            return "";
        return str.trim();
    }

    /**
     * Decimal text of the value; nFormat has no effect.
     */
    public static String IntToStr(long lValue, int nFormat){
        return lValue+"";
    }

    public static int strlen(String str){
       if (TextUtils.isEmpty(str))
           return  0;
       return str.length();
    }

    /**
     * Returns 0 when both strings have at least size characters and their first size characters
     * are equal; otherwise -1, never a positive value. For example, ("84012", "840", 3) gives 0
     * and ("84", "840", 3) gives -1.
     */
    public static int strncmp(String str1, String str2, int size){
        if (size <= 0)
            return - 1;
        if (TextUtils.isEmpty(str1) || str1.length() < size)
            return -1;
        if (TextUtils.isEmpty(str2) || str2.length() < size)
            return -1;
        try {
            String Str1 = str1.substring(0, size);
            String Str2 = str2.substring(0, size);
            if (Str1 == null || Str2 == null)
                return -1;
            return TextUtils.equals(Str1, Str2) ? 0 : -1;
        }catch (Exception e){
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Zeroes the whole destination, then copies characters until nMaxSize, the end of the
     * destination or the end of the value, whichever comes first.
     */
    public static void strncpy(char szDest[], String value, int nMaxSize){
        memsetZero(szDest);
        if (szDest == null)
            return;
        if (TextUtils.isEmpty(value))
            return;
        char[] charValue  = value.toCharArray();
        if (charValue == null)
            return;
        for (int i = 0; i < nMaxSize; ++i){
            if (szDest.length <= i || charValue.length <= i)
                return;
            szDest[i] = charValue[i];
        }
    }

    /**
     * Parses a decimal int; empty or unparsable input gives 0.
     */
    public static int ProcessIntStr(String szInt){
        if (TextUtils.isEmpty(szInt))
            return 0;
        int result = 0;
        try {
            result  = Integer.parseInt(szInt);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses a float; empty or unparsable input gives 0. The boxed result is unboxed by callers
     * that divide it.
     */
    public static Float  ProcessFloatStr(String szFloat){
        Float result = 0.0F;
        if (TextUtils.isEmpty(szFloat))
            return  result;
        try {
            result  = Float.parseFloat(szFloat);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return  result;
    }

    /**
     * Formats with nXs decimal places through the shared static helper.
     */
    public String FloatToStr(float fValue, int nXs){
        return tdxStaticFuns.FixDoubleXs((double) fValue,nXs);
    }

    public static void memsetZero(char[]  szChars){
        if (szChars == null)
            return;
        for (int i = 0; i < szChars.length; ++i){
            szChars[i] = 0;
        }
    }

    // 按逗号分隔取第nIndex个字段(从1开始)
    private String ParseMessageStr(String szMsg, int nIndex){
        // Input without a comma yields an empty string even for index 1.
        if (TextUtils.isEmpty(szMsg))
            return "";
        if (!szMsg.contains(","))
            return "";
        try {
            // String.split drops trailing empty fields, so a record ending in commas gives "" for
            // those indexes through the length check below.
            String[] szItems = szMsg.split(",");
            if (szItems == null)
                return "";
            int nPos = nIndex - 1;
            if (nPos >= 0 && szItems.length > nPos)
                return szItems[nPos];
            return "";
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * One security's identity, its two share counts (scaled down by 10000 during parsing) and the
     * start date used by the hint strings.
     */
    public static class MemStkInfo{
        public String Code = ""; //股票代码
        public String  Name = ""; //股票名称
        public int setcode;  //市场代码
        public float  J_zgb; //总股本
        public float ActiveCapital; //流通股本
        public long J_start;    //申购日期

    }

    /**
     * Extra fields parsed from the tip text. SBFlag holds the position-coded flag characters read
     * by GetDSSBHintStr.
     */
    public static class DsMoreData{
        public String underlycode = "";
        public int underlysetcode;
        public char SBFlag[] = new char[128];
        public long issuedate; //发行日期
        public long lastjydate;//最后交易日期
        public long MarketMakerNum; // 做市数
        public float  DYRatio;
        public long xqstartdate;//协议转让起始日
        public long vol_max;   //最大数量
        public long volunit;   //数量单位
    }

     /**
      * Price snapshot from a quote push; only close, high and low are read, in the block-trade
      * check.
      */
     public static class PCURRDATA {
        public float  Now;
        public float  Close;
        public float  Max;
        public float  Min;
    }

     /**
      * TPFlag is 'T', 'H' or 0. JySubMarket is 0 to 3, as set by the two helpers below.
      */
     public static class PEXCURRDATA {
        public char TPFlag;
        public float  DTPrice;
        public float  ZTPrice;
        public int    JySubMarket;
    }

    /**
     * Maps SpecType to sub-market 1 for 3, 4 or 6, to 2 for 1, 2 or 5, and to 3 for 12, only when
     * setCode is 44. Any other input gives 0.
     */
    public static int GetJySubMarketBySpecType(int setCode, int SpecType){
        int nSubMaket = 0;
        if (setCode == 44){
            if (SpecType == 3 || SpecType == 4 || SpecType == 6)
               nSubMaket = 1; //基础层
            else if (SpecType == 1 || SpecType == 2 || SpecType == 5)
               nSubMaket = 2; //创新层
            else if (SpecType == 12)
                nSubMaket = 3; //精选层
        }
        return nSubMaket;
    }

     /**
      * Maps Specstatus 7 to 'T' and 8 to 'H' when setCode is 44; every other case gives the zero
      * character, which matches neither check in GetDSSBHintStr.
      */
     private char GetTPFlagBySpecstatus(int setCode, int nSpecstatus)
    {
        char TpFlag = 0;
        if (setCode == 44){
            if ( nSpecstatus==7) // 停牌
                TpFlag = 'T';
            else if (nSpecstatus == 8) // 盘中停牌
               TpFlag = 'H';
        }
        return  TpFlag;
    }
}
