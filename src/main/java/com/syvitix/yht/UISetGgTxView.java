/*
 * Lets the user set price and daily-change alerts, and turn announcement and news push
 * subscriptions on or off, for one security. The stock arrives through the bundle. A quote request
 * then fills the shared latest price, previous close and change percentage, and every validation
 * reads those values: the text-change handler, the check-state handler and CheckSaveData. Saved
 * alerts are loaded with a 5102 request when the view activates. Saving sends a 5100 request, and
 * deleting sends 5106 with the condition number that the 5102 reply supplied; all these replies
 * return through OnRecTqlData, keyed by the tag given when sending. The subscription checkboxes
 * send their own request as soon as they are toggled, and flip back if the server refuses.
 */
package com.syvitix.yht;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.syvitix.AndroidCore.ITdxXxzxIn;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxCheckBox;
import com.syvitix.javaControlV2.tdxEditCheckBox;
import com.syvitix.javaControlV2.tdxIndicate;
import com.syvitix.javaControlV2.tdxTextRowView;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxMsgZx.GgInfo;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one stock's alert settings at a time. setBundleData has to have run before InitView for
 * the currency labels and the initial announcement and news states to reflect the stock, because
 * InitView reads GPDM_TYPE and mDyFlag once while building the widgets.
 */
public class UISetGgTxView extends UIViewBase
{
    /**
     * 个股提醒设置
     * 规则：股价涨到不低于当前价，股价跌到不高于当前价，日涨幅、日跌幅不超过44。
     */
    private static final int A = 0;
    private static final int M = 1;
    private static final int G = 2;
    private static final int AH = 3;

    public static final int EDITVIEW_PRICE_UP = 6; //股价涨到
    public static final int EDITVIEW_PRICE_DOWN = 7; //股价跌到
    public static final int EDITVIEW_PRICE_ZF = 8; //日涨幅超
    public static final int EDITVIEW_PRICE_DF = 9; //日跌幅超
    public static final int CHECKBOX_XW = 1;//新闻
    public static final int CHECKBOX_GG = 2;//公告

    /**
     * Exclusive ceiling for the rise-to price: a value equal to or above it gets a 'price too
     * high' hint and is cleared on save. setBundleData raises it from 10000 to 100000 when the
     * code starts with a letter.
     */
    private int GP_PRICE_HIGGEST = 10000;//单位元 超出此价格 将无法保存
    /**
     * 0 by default, 1 when the code's first character is a letter, and 2 when the code has exactly
     * five characters and does not start with a letter. InitView turns it into the unit label
     * beside both price boxes.
     */
    private int GPDM_TYPE = 0;//港股美股代码为5位数字或字母开头
    private LinearLayout mLayout = null;
    private boolean mbLock = false;
    private ScrollView mScrolView = null;
    private String mCurStkCode = "";//当前的个股代码
    private String mCurStkName = "";//当前的个股名称
    private int mCurStkSetcode = 0; //当前的个股市场码
    /**
     * Bit mask of push subscriptions: bit value 1 means announcements and 2 means news, so 3 means
     * both. It comes from the bundle and is overwritten by the subscription query callback.
     */
    private int mDyFlag = 0; //当前修改对应的FLAG
    private tdxTextRowView mZqTextRow = null;
    private tdxSessionMgrProtocol mtdxSessionMgrProtocol = null;
    private static final String SM_UISETGGTXVIEW_CMSSTOCKSUBSCRIBE_GG = "SM_UISETGGTXVIEW_CMSSTOCKSUBSCRIBE_GG"; //公告选中
    private static final String SM_UISETGGTXVIEW_CMSSTOCKSUBSCRIBE_XW = "SM_UISETGGTXVIEW_CMSSTOCKSUBSCRIBE_XW"; //新闻选中
    /**
     * Tag for the save reply; OnRecTqlData uses it to tell the 5100 reply apart from the load
     * (5102) and delete (5106) replies.
     */
    public static final String SM_UISETGGTXVIEW_PDATASVR5100         = "SM_UISETGGTXVIEW_PDATASVR5100";
    //获取单个提醒
    public static final String SM_UISETGGTXVIEW_PDATASVR5102         = "SM_UISETGGTXVIEW_PDATASVR5102";
    /**
     * Tag for the delete reply; in that reply, field 1009 equal to "1" means the alert was
     * removed.
     */
    public static final String SM_UISETGGTXVIEW_DELEDATASVR5106      = "SM_UISETGGTXVIEW_DELEDATASVR5106";

    /**
     * Message code posted to mErrorHandler so it shows the rise percentage implied by a valid
     * rise-to price.
     */
    private static final int ERROR_HANDLE = 5;  //提醒设置错误

    private tdxCheckBox mGgCheckBox = null;//推送公告
    private tdxCheckBox mXwCheckBox = null;//推送新闻
    private tdxEditCheckBox editSzCheckBox = null; //股价上涨到
    private tdxEditCheckBox editXdCheckBox = null;//股价下跌到
    private tdxEditCheckBox editRzfCheckBox = null;//日涨幅超
    private tdxEditCheckBox editRdfCheckBox = null;//日跌幅超

    /**
     * Decimal places given to the four edit boxes. OnHqRec copies this from the quote, but
     * SetXswsNum then resets it to 3 before applying it, so the boxes end up with 3.
     */
    private int mSzXswsNum = 3;//输入框位数
    /**
     * Server id of this stock's saved alert, taken from field 1010 of the matching 5102 row;
     * DeleGgtx does nothing while it is empty.
     */
    private String mConditionNum = "";//当前条件单号
    /**
     * Today's change in percent, from the latest quote. It starts at a tiny positive value, so
     * until a quote arrives every check takes the 'stock is up' branch: the rise threshold must be
     * at least this value, and the fall threshold is only capped.
     */
    private double mCurZdf = 0.000001; //当前涨跌幅
    /**
     * Latest price from the quote, 0 until one arrives; the rise-to value must be at least this,
     * and the fall-to value at most this.
     */
    private double mCurNewPrice = 0; //当前最新价
    /**
     * Previous close; CalculationZdf, CalculationPrice and CalculationPriceD all derive their
     * results from it.
     */
    private double mClosePrice = 0; //昨日收盘价

    /**
     * Set from the bundle flag DJDLFORM; only when it is true does saving with every box unchecked
     * offer to delete the existing alert.
     */
    private boolean mFromTo = false;  //true 编辑  false 新增
    /**
     * Read from the DJDLOTHEROPTIONS setting; only when it is 0 does InitView add the service note
     * and the announcement and news checkboxes to the layout.
     */
    private int     mTxHintVisFlag = 0;
    /**
     * Set by determineTypeCode. When true, the cap of 44 on the daily rise threshold is not
     * applied; the fall threshold keeps its cap.
     */
    private boolean mIsKcb = false;//是否是科创板 科创板没有涨跌幅限制
    /**
     * Configures the top bar, creates the controller used for the subscription query and fetches
     * the session protocol through which GgHqInfoReq sends quote requests.
     */
    public UISetGgTxView(Context context)
    {
        super(context);
        mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
        mPhoneTobBarTxt = "个股提醒";
        mPhoneTopbarType = 23;
        mUicxGgTxViewController = new UICXGgTxViewController(context);
        //个股提醒通用消息的开关
        mTxHintVisFlag = tdxAppFuncs.getInstance().GetQsCfgIntFrame("DJDLOTHEROPTIONS", 0);
        // Fetched only while still null. If the engine returns null, GgHqInfoReq sends nothing and
        // the header's price fields stay empty.
        if (null == mtdxSessionMgrProtocol)
        {
            mtdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
        }
    }

    /**
     * Queries the stock's current subscriptions; setBundleData starts the query and registers the
     * callback that applies the result to the checkboxes.
     */
    private UICXGgTxViewController mUicxGgTxViewController;


    /**
     * Single entry point for replies to every request this view sends with a tag; the tag arrives
     * as UserContent. A non-zero errCode shows errInfo. For the two subscription tags it also
     * flips the checkbox back, because the user's toggle has already been applied on screen.
     */
    @Override
    public void OnRecTqlData(final String szTql, final String htmlContent, final int errCode, final String errInfo, final String UserContent, final JIXCommon jixCommon)
    {
        if (errCode == 0)  //返回成功
        {
            // For subscription requests, the reply JSON arrives in errInfo and is handed to
            // ResolverCMSStockSubscribe as its first argument.
            if(UserContent.equals(SM_UISETGGTXVIEW_CMSSTOCKSUBSCRIBE_GG) || UserContent.equals(SM_UISETGGTXVIEW_CMSSTOCKSUBSCRIBE_XW))
            {
                ResolverCMSStockSubscribe(errInfo, UserContent);
            }
            else if (UserContent.equals(SM_UISETGGTXVIEW_PDATASVR5102))
            {
                // Rows are numbered from 1, so the loop runs from 1 to the total count inclusive.
                // Only a row whose code (1001) and market (1002) both equal the current stock
                // fills the form; if several rows match, the last one wins.
                int iRowCount = jixCommon.GetTotalReturn();
                jixCommon.MoveToFirst();//行号从1开始
                for (int i = 1; i <= iRowCount; i++)
                {
                    jixCommon.MoveToLine(i);
                    String szStkCode = jixCommon.GetItemValueFromID(1001);
                    int iSetCode = jixCommon.GetItemFlagValueFromID(1002);

                    if (mCurStkCode.equals(szStkCode) && mCurStkSetcode == iSetCode)
                    {
                        //股价涨到
                        String szSzValue = jixCommon.GetItemValueFromID(1003);
                        // Kept for DeleGgtx, which needs this number to remove the alert.
                        mConditionNum   = jixCommon.GetItemValueFromID(1010);
                        // A price of 0 or below leaves the rise-to box unchecked and empty; this
                        // includes the "-1" that SaveSet sends for an unchecked box. A value such
                        // as "12.5" checks the box and shows 12.5.
                        if (szSzValue != null && szSzValue.length() > 0 && Float.parseFloat(szSzValue) > 0)
                        {
                            editSzCheckBox.SetChecked(true);
                            editSzCheckBox.SetEditText(szSzValue);
                        } else
                        {
                            editSzCheckBox.SetChecked(false);
                            editSzCheckBox.SetEditText("");
                        }
                        //股价跌到
                        String szXdValue = jixCommon.GetItemValueFromID(1004);
                        if (szXdValue != null && szXdValue.length() > 0 && Float.parseFloat(szXdValue) > 0)
                        {
                            editXdCheckBox.SetChecked(true);
                            editXdCheckBox.SetEditText(szXdValue);
                        } else
                        {
                            editXdCheckBox.SetChecked(false);
                            editXdCheckBox.SetEditText("");
                        }
                        //日涨幅超
                        String szRzfValue = jixCommon.GetItemValueFromID(1005);
                        // Percentage thresholds use >= 0, so a stored 0 still counts as set, while
                        // "-1" clears the box.
                        if (szRzfValue != null && szRzfValue.length() > 0 && Float.parseFloat(szRzfValue) >= 0)
                        {
                            editRzfCheckBox.SetChecked(true);
                            editRzfCheckBox.SetEditText(szRzfValue);
                        } else
                        {
                            editRzfCheckBox.SetChecked(false);
                            editRzfCheckBox.SetEditText("");
                        }
                        //日跌幅超
                        String szRdfValue = jixCommon.GetItemValueFromID(1006);
                        if (szRdfValue != null && szRdfValue.length() > 0 && Float.parseFloat(szRdfValue) >= 0)
                        {
                            editRdfCheckBox.SetChecked(true);
                            editRdfCheckBox.SetEditText(szRdfValue);
                        } else
                        {
                            editRdfCheckBox.SetChecked(false);
                            editRdfCheckBox.SetEditText("");
                        }
                    }
                }
            }
            else if(SM_UISETGGTXVIEW_DELEDATASVR5106.equals(UserContent))
            {
                // Status "1" means the alert was removed; on success the view is also left through
                // DoBack.
                String szStatus = jixCommon.GetItemValueFromID(1009);
                if(szStatus.equals("1"))
                {
                    tdxAppFuncs.getInstance().ToastTs("删除" + mCurStkName + "订阅成功");
                    tdxStaticFuns.DoBack();
                }
                else
                {
                    tdxAppFuncs.getInstance().ToastTs("删除" + mCurStkName + "订阅失败");
                }
            }
            else if(SM_UISETGGTXVIEW_PDATASVR5100.equals(UserContent))
            {
                // A negative return number comes with a server error message; returning here also
                // skips super.OnRecTqlData.
                if(jixCommon.GetReturnNo() < 0)
                {
                    tdxAppFuncs.getInstance().ToastTs(jixCommon.GetErrmsg());
                    return;
                }
                tdxAppFuncs.getInstance().ToastTs("保存提交成功,个股设置达到预警值将推送消息,请注意查收.");
                tdxStaticFuns.DoBack();
            }
        }
        //失败
        else
        {
            // The reversal below runs only for the two subscription tags; a failed load, save or
            // delete just shows the message.
            tdxAppFuncs.getInstance().ToastTs(errInfo);
            if(UserContent.equals(SM_UISETGGTXVIEW_CMSSTOCKSUBSCRIBE_GG))
            {
                if(mGgCheckBox != null)
                {
                    if(mGgCheckBox.isChecked())
                    {
                        mGgCheckBox.SetChecked(false);
                    }
                    else
                    {
                        mGgCheckBox.SetChecked(true);
                    }
                }
            }
            else if(UserContent.equals(SM_UISETGGTXVIEW_CMSSTOCKSUBSCRIBE_XW))
            {
                if(mXwCheckBox != null)
                {
                    if(mXwCheckBox.isChecked())
                    {
                        mXwCheckBox.SetChecked(false);
                    }
                    else
                    {
                        mXwCheckBox.SetChecked(true);
                    }
                }
            }
        }
        // Reached for every reply except the rejected save handled above.
        super.OnRecTqlData(szTql, htmlContent, errCode, errInfo, UserContent, jixCommon);
    }

    /**
     * Reads ErrorCode, ErrorInfo and Content from the reply JSON. ErrorCode 0 leaves the checkbox
     * as the user toggled it. Any other code, including a missing one (which defaults to -1),
     * shows the error text and flips the matching checkbox back.
     */
    public void ResolverCMSStockSubscribe(String szTql, String UserContent)
    {
        //JSON解析
        try
        {
            JSONObject JSON=new JSONObject(szTql);

            int errcode = JSON.optInt("ErrorCode", -1);
            String errorInfo = JSON.optString("ErrorInfo", "");
            String Content = JSON.optString("Content", "");
            if(errcode == 0)
            {
                return;
            }
            else
            {
                // The server text goes through ConvertJT2FT before being shown; then the checkbox
                // belonging to the tag is inverted to undo the user's toggle.
                ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(errorInfo));
                if(UserContent.equals(SM_UISETGGTXVIEW_CMSSTOCKSUBSCRIBE_GG))
                {
                    if(mGgCheckBox != null)
                    {
                        if(mGgCheckBox.isChecked())
                        {
                            mGgCheckBox.SetChecked(false);
                        }
                        else
                        {
                            mGgCheckBox.SetChecked(true);
                        }
                    }
                }
                else if(UserContent.equals(SM_UISETGGTXVIEW_CMSSTOCKSUBSCRIBE_XW))
                {
                    if(mXwCheckBox != null)
                    {
                        if(mXwCheckBox.isChecked())
                        {
                            mXwCheckBox.SetChecked(false);
                        }
                        else
                        {
                            mXwCheckBox.SetChecked(true);
                        }
                    }
                }
                return;
            }
        }
        catch (JSONException e)
        {
            // If the reply is not valid JSON, nothing is shown and the checkbox keeps its toggled
            // state.
            e.printStackTrace();
        }
    }

    //返回是否是美股代码
    private boolean CheckMg(char cFirst)
    {
        // Returns true only when the character is an ASCII letter a–z or A–Z; for example 'A'
        // gives true and '6' gives false. The pattern is compiled again on every call.
        String regex = "[a-zA-Z]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(String.valueOf(cFirst));
        if (m.matches())
        {
            return true;
        } else
        {
            return false;
        }
    }
    /**
     * Runs when the view becomes active. It requests all saved alerts for the signed-in account
     * (request 5102, with the account id in field 1000) and refreshes the quote. The 5102 request
     * is skipped when the message service or the account id is missing, which leaves the alert
     * boxes unfilled.
     */
    @Override
    public void tdxActivity()
    {
        //获取提醒数据
        if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null)
        {
            if (tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo() != null
                    && tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszTdxId != null)
            {
                // The request holds one record with only the account id; the reply lists every
                // saved alert for the account, and OnRecTqlData picks out this stock.
                JIXCommon jixCommon = new JIXCommon();
                jixCommon.InitBuffer();
                jixCommon.CreateStructToNodeWrite(5102);
                jixCommon.SetItemValue(1000, tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszTdxId);
                jixCommon.AddEOL();
                jixCommon.SetEOR();
                tdxAppFuncs.getInstance().GetMsgServiceManager().PushServiceSendTqlDataByJIXCommon("PDataSvc.5102", jixCommon, SM_UISETGGTXVIEW_PDATASVR5102
                        , GenServiceSendID());
            }
        }

        // The quote is requested again on each activation, so the current price and change used by
        // validation come from the latest reply.
        if(!TextUtils.isEmpty(mCurStkCode))
        {
            GgHqInfoReq(mCurStkCode, mCurStkSetcode);
        }

        super.tdxActivity();
    }

    /**
     * Reads the stock from the bundle, classifies its code, starts the subscription query and
     * requests the quote. A null or empty bundle leaves every field at its default and sends
     * nothing from here.
     */
    @Override
    public void setBundleData(Bundle bundle)
    {
        super.setBundleData(bundle);
        if (bundle != null && !bundle.isEmpty())
        {
            String sItemInfo = bundle.getString("tdxItemInfo");
            if(sItemInfo != null&&!sItemInfo.isEmpty())
            {
                // Opened from the stock's 'more' entry: the item info is replaced by the DYHTX_SET
                // config entry and linked back to this view.
                if(sItemInfo.equals("GGMORE_TJTX"))
                {
                    mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("DYHTX_SET");
                    if(mTdxBaseItemInfo != null)
                    {
                        mTdxBaseItemInfo.mRelativeViewBase = this;
                    }
                }
            }
            mCurStkCode = bundle.getString("zqdm", "");
            //当前代码不为空判断是否是港美股
            if (mCurStkCode != null && mCurStkCode.length() > 0)
            {
                // A leading letter takes precedence over the length check. For example, "AAPL"
                // gives type 1 and a ceiling of 100000, "00700" gives type 2 with the ceiling left
                // at 10000, and "600000" stays type 0.
                boolean bIsMg = CheckMg(mCurStkCode.charAt(0));
                if (bIsMg)
                {
                    GPDM_TYPE = 1;
                    GP_PRICE_HIGGEST = 100000;
                } else if (mCurStkCode.length() == 5)
                {
                    GPDM_TYPE = 2;
                }
            }
            mCurStkSetcode = bundle.getInt("domain", 0);
            // false means a new alert; true means an existing one is being edited.
            mFromTo = bundle.getBoolean("DJDLFORM", false);//传入为false为
            //新增 反之为编辑
            mDyFlag = bundle.getInt("ggdyflag", 0);
            mCurStkName = bundle.getString("name", "");
            //查询订阅状态
            mUicxGgTxViewController.CMSGetStockSubscribes();
            // The query has already been started on the line above; its result reaches the view
            // only through this callback.
            mUicxGgTxViewController.setQueryGGTXCallBackListener(new ITdxXxzxIn.QueryGGTXCallBackListener()
            {
                @Override
                public void setQueryResultData(ArrayList<GgInfo> arrGgInfos)
                {
                    // Matches on code only, not market, and stops at the first match. The bits
                    // here can only check boxes; a cleared bit never unchecks one that is already
                    // checked. Both checkboxes are used without null checks, so the result has to
                    // arrive after InitView created them.
                    for (GgInfo ggInfo:arrGgInfos)
                    {
                        if(ggInfo.mCode.equals(mCurStkCode))
                        {
                            //公告新闻订阅开关
                            mDyFlag = ggInfo.mFlag;
                            if((mDyFlag & 1) == 1)
                            {
                                mGgCheckBox.SetChecked(true);
                            }
                            if((mDyFlag & 2) == 2)
                            {
                                mXwCheckBox.SetChecked(true);
                            }
                            break;
                        }
                    }
                }
            });
            // The reply arrives in OnHqRec.
            GgHqInfoReq(mCurStkCode, mCurStkSetcode);
        }
    }
    //获取最新价和涨跌幅
    public void GgHqInfoReq(String code, int setcode)
    {
        //科创板不做涨跌幅限制
        mIsKcb = determineTypeCode(mCurStkName,mCurStkCode,mCurStkSetcode);
        // Asks only for quote info (has_hqinfo 1) for the given market and code, with this view as
        // the receiver. mIsKcb is computed just before from the name known so far, which may still
        // be empty; OnHqRec computes it again once the quote supplies the name.
        JSONObject json = new JSONObject();
        try
        {
            json.put("setcode", setcode);
            json.put("code", code);
            json.put("has_hqinfo", 1);
            json.put("has_extinfo", 0);
            json.put("has_bspnum", 0);
            json.put("tdx_attach", "");
            if (mtdxSessionMgrProtocol != null)
            {
                mtdxSessionMgrProtocol.SendHqReq("HQREQ_MPHQINFONREQ", json.toString(), this);
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Receives the quote. It stores the latest price, previous close and change percent, which
     * every later validation reads, and fills the header row. Nothing is stored while mZqTextRow
     * is still null, that is, before InitView has built the header.
     */
    @Override
    public void OnHqRec(int iErrorno, String szFunction, String szReturnJson, String tdxReturnAttach, Object tdxObj)
    {
        if (iErrorno == 0)
        {
            String szStkName, szStkCode;
            int iStkSetCode, iFymd, iFhms;
            double dZxPrice, dZs;
            try
            {
                // Array positions: 0 market, 1 code, 2 name, 3 latest price, 4 previous close, 5
                // date, 6 time, 7 decimal places. A missing or mistyped element ends the method
                // with a parse-error toast.
                JSONArray ja = new JSONArray(szReturnJson);
                iStkSetCode = ja.getInt(0);
                szStkCode = ja.getString(1);
                szStkName = ja.getString(2);
                dZxPrice = ja.getDouble(3);
                dZs = ja.getDouble(4);
                iFymd = (int) ja.getDouble(5);
                iFhms = (int) ja.getDouble(6);
                mSzXswsNum = ja.getInt(7);
            } catch (JSONException e)
            {
                e.printStackTrace();
                ToastTs("解析返回数据出错.");
                return;
            }
            if(mZqTextRow != null)
            {
                mCurStkName = szStkName;
                mZqTextRow.SetTextA(mCurStkName);//"股票名称"
                mIsKcb = determineTypeCode(mCurStkName,mCurStkCode,mCurStkSetcode);
                // The colour follows the sign of latest minus close. A zero difference or a latest
                // price of 0 uses Level, a negative difference uses Down, and a difference of at
                // least 0.0001 uses Up. A positive difference below 0.0001 keeps the previous
                // colour.
                double dValue = dZxPrice - dZs;
                if(dValue == 0 || dZxPrice == 0)
                {
                    mZqTextRow.SetTextB2Color(tdxColorSetV2.getInstance().GetDefaultColor("Level"));
                    mZqTextRow.SetTextC2Color(tdxColorSetV2.getInstance().GetDefaultColor("Level"));
                }
                else if (dValue < 0)
                {
                    mZqTextRow.SetTextB2Color(tdxColorSetV2.getInstance().GetDefaultColor("Down"));
                    mZqTextRow.SetTextC2Color(tdxColorSetV2.getInstance().GetDefaultColor("Down"));
                }
                else if (dValue >= 0.0001)
                {
                    mZqTextRow.SetTextB2Color(tdxColorSetV2.getInstance().GetDefaultColor("Up"));
                    mZqTextRow.SetTextC2Color(tdxColorSetV2.getInstance().GetDefaultColor("Up"));
                }

                // The change percent is 100 × (latest − close) / close, forced to 0 when either
                // price is below 0.000001 so there is no division by zero. For example, latest
                // 10.50 and close 10.00 give 5.0, shown as "5.00%".
                double dZdf = 0;
                if(dZxPrice < 0.000001 || dZs < 0.000001)
                {
                    dZdf = 0;
                }
                else
                {
                    dZdf = 100 * (dValue / dZs);
                }
                mCurZdf = dZdf;
                mCurNewPrice = dZxPrice;
                mClosePrice = dZs;

                // With no latest price (0), the close is shown instead, with three decimals, e.g.
                // "10.000".
                if (dZxPrice == 0)
                {
                    mZqTextRow.SetTextB("最新价", new DecimalFormat("0.000").format(dZs));
                }else{
                    mZqTextRow.SetTextB("最新价", new DecimalFormat("0.000").format(dZxPrice));

                }
                mZqTextRow.SetTextC("涨跌幅", new DecimalFormat("0.00").format(dZdf) + "%");

                // Overrides the decimal count just read from element 7 and applies 3 to all four
                // boxes again.
                SetXswsNum();
            }
        }
        else
        {
            // On a failed quote the returned text itself is shown, and the stored prices keep
            // their earlier values.
            ToastTs(szReturnJson);
        }
    }
    //设置个股提醒
    //cf 1:订阅公告 2:订阅新闻 0:取消订阅，ccf为取消的类型
    public void SaveCheckSet(String cf, String ccf, String userContent)
    {
        // Sends the subscription change immediately; the outcome returns to OnRecTqlData under the
        // given userContent tag. When the send-data manager is null nothing is sent, so no reply
        // ever flips the checkbox back.
        if(	tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null) {

            try {
                tdxAppFuncs.getInstance().GetMsgServiceManager().CMSStockSubscribe(userContent, mCurStkCode, mCurStkSetcode + "", mCurStkName, cf, ccf, GenServiceSendID());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 每次一进入默认设置3位小数
     */
    private void SetXswsNum()
    {
        // Called from InitView and after each quote, so the boxes end up with 3 decimal places
        // whatever the quote reported. The null checks allow a call before InitView has created
        // the boxes.
        mSzXswsNum = 3;
        if (editSzCheckBox != null)
        {
            editSzCheckBox.SetEditCheckBoxPriceTypeXsNum(mSzXswsNum);
        }
        if (editXdCheckBox != null)
        {
            editXdCheckBox.SetEditCheckBoxPriceTypeXsNum(mSzXswsNum);
        }
        if (editRzfCheckBox != null)
       {
           editRzfCheckBox.SetEditCheckBoxPriceTypeXsNum(mSzXswsNum);
       }
       if (editRdfCheckBox != null)
       {
           editRdfCheckBox.SetEditCheckBoxPriceTypeXsNum(mSzXswsNum);
       }

    }
    /**
     * Builds the screen. A scroll view holds a header row (name, latest price, change), four
     * threshold boxes, an optional note and two subscription checkboxes, and a save bar is laid
     * over the bottom of a frame. It reads GPDM_TYPE, mDyFlag and mTxHintVisFlag as they stand at
     * this moment.
     */
    @Override
    public View InitView(Handler msgHandler, Context context)
    {
        super.InitView(msgHandler, context);
        float sw = tdxAppFuncs.getInstance().GetNormalSize();
        float fRate = tdxAppFuncs.getInstance().GetHRate();
        // Multiplying by 0 makes the side margins 0 whatever the rate.
        int iMargin = (int) (tdxAppFuncs.getInstance().GetHRate() * 0);

        int iTextColor = tdxColorSetV2.getInstance().GetGGKColor("LabelColor");
        float text_size1 = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSettingEdge("FontDes"));

        mScrolView = new ScrollView(context);
        mScrolView.setVerticalScrollBarEnabled(false);

        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        SetShowView(mLayout);

        //项目布局
        LinearLayout tdxLayout = new LinearLayout(context);
        tdxLayout.setOrientation(LinearLayout.VERTICAL);

        // Each threshold row gets one control height, with half a vertical unit of margin above
        // and below.
        LinearLayout.LayoutParams LLlp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int)(tdxAppFuncs.getInstance().GetCtrlHeight() * 1.0f));
        LLlp.setMargins(iMargin, (int)(tdxAppFuncs.getInstance().GetVRate() * 0.5), iMargin, (int)(tdxAppFuncs.getInstance().GetVRate() * 0.5));

        LinearLayout.LayoutParams LLlplay2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int)(tdxAppFuncs.getInstance().GetCtrlHeight() * 1.0f));
        LLlplay2.setMargins(iMargin, (int)(tdxAppFuncs.getInstance().GetVRate() * 0.5), iMargin, (int)(tdxAppFuncs.getInstance().GetVRate() * 0.5));

        LinearLayout.LayoutParams LLlplLabel = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LLlplLabel.setMargins(iMargin, (int)(tdxAppFuncs.getInstance().GetVRate() * 5), iMargin, (int)(tdxAppFuncs.getInstance().GetVRate() * 5));

        mZqTextRow = new tdxTextRowView(context, this, 3);
        tdxLayout.addView(mZqTextRow.GetShowView(), LLlplay2);
        mZqTextRow.SetTextA("");
        mZqTextRow.SetTextB("最新价", "");
        mZqTextRow.SetTextC("涨跌幅", "");

        //设置提醒类型
        tdxIndicate tx_type = new tdxIndicate(context, this);
        tx_type.SetText("提醒方式");
        tx_type.SetTextSm("程序提醒");
        //股价涨到
        editSzCheckBox = new tdxEditCheckBox(msgHandler, context, this, EDITVIEW_PRICE_UP);
        editSzCheckBox.SetText("股价涨到");
        // Unit label: type 1 shows US dollars, type 2 Hong Kong dollars and anything else yuan;
        // the fall-to box repeats the same choice.
        if(GPDM_TYPE == 1)
        {
            editSzCheckBox.SetFlagTxt("美元");
        }
        else if(GPDM_TYPE == 2)
        {
            editSzCheckBox.SetFlagTxt("港币");
        }
        else
        {
            editSzCheckBox.SetFlagTxt("元");
        }
        tdxLayout.addView(editSzCheckBox.GetShowView(),LLlp);
        //股价跌到
        editXdCheckBox = new tdxEditCheckBox(msgHandler, context, this, EDITVIEW_PRICE_DOWN);
        editXdCheckBox.SetText("股价跌到");
        if(GPDM_TYPE == 1)
        {
            editXdCheckBox.SetFlagTxt("美元");
        }
        else if(GPDM_TYPE == 2)
        {
            editXdCheckBox.SetFlagTxt("港币");
        }
        else
        {
            editXdCheckBox.SetFlagTxt("元");
        }
        tdxLayout.addView(editXdCheckBox.GetShowView(),LLlp);
        //日涨幅超
        editRzfCheckBox = new tdxEditCheckBox(msgHandler, context, this, EDITVIEW_PRICE_ZF);
        editRzfCheckBox.SetText("日涨幅超");
        editRzfCheckBox.SetFlagTxt("%");
        // The rise and fall percentage labels use the Up and Down colours that the header uses.
        editRzfCheckBox.SetFlagTxtColor(tdxColorSetV2.getInstance().GetDefaultColor("Up"));
        tdxLayout.addView(editRzfCheckBox.GetShowView(),LLlp);
        //日跌幅超
        editRdfCheckBox = new tdxEditCheckBox(msgHandler, context, this, EDITVIEW_PRICE_DF);
        editRdfCheckBox.SetText("日跌幅超");
        editRdfCheckBox.SetFlagTxt("%");
        editRdfCheckBox.SetFlagTxtColor(tdxColorSetV2.getInstance().GetDefaultColor("Down"));
        tdxLayout.addView(editRdfCheckBox.GetShowView(),LLlp);

        //提醒服务说明
        int paddingleft = (int)(tdxSizeSetV2.getInstance().GetSettingLeft2Edge("Edge") * tdxAppFuncs.getInstance().GetVRate());
        tdxTextView view1 = new tdxTextView(context, 0);
        view1.setTextColor(tdxColorSetV2.getInstance().GetSettingColor("NoteTxtColor3"));
        view1.SetCommboxFlag(true);
        view1.setText("鑫盈提醒为您提供实时股价、公告、研报提醒服务，该服务依赖于信息推送系统，个别情况下会出现延迟。");
        view1.setTextSize(text_size1);
        view1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        view1.SetPadding(paddingleft, 0, paddingleft, 0);
        // The note and both subscription checkboxes are added only when mTxHintVisFlag is 0.
        // Otherwise the checkboxes still exist but are never shown, and SaveSet still reads their
        // state.
        if (mTxHintVisFlag == 0)
            tdxLayout.addView(view1,LLlplLabel);

        //"推送公告"
        mGgCheckBox = new tdxCheckBox(context, this);
        mGgCheckBox.setId(CHECKBOX_GG);
        mGgCheckBox.SetText("公告");
        // Initial state from bit 1 of mDyFlag as known now; the subscription callback may check it
        // later.
        if((mDyFlag & 1) == 1)
        {
            mGgCheckBox.SetChecked(true);
        }
        mGgCheckBox.SetOnTdxCheckedChangedListener(new tdxCheckBox.OnTdxCheckedChangedListener()
        {
            public void OnCheckedChanged(View v)
            {
                CheckBox chb = (CheckBox) v;
                // Without a code and a name no request can be built, so the toggle the user just
                // made is undone and nothing is sent.
                if(mCurStkCode.isEmpty() || mCurStkName.isEmpty())
                {
                    tdxAppFuncs.getInstance().ToastTs("数据不全,暂时无法设置");
                    if(chb.isChecked())
                    {
                        mGgCheckBox.SetChecked(false);
                    }
                    else
                    {
                        mGgCheckBox.SetChecked(true);
                    }
                    return;
                }
                // The box is already in its new state here: checked subscribes to announcements,
                // and unchecked cancels them.
                if(chb.isChecked())
                {
                    SaveCheckSet("1","", SM_UISETGGTXVIEW_CMSSTOCKSUBSCRIBE_GG);
                }
                else
                {
                    SaveCheckSet("0", "1", SM_UISETGGTXVIEW_CMSSTOCKSUBSCRIBE_GG);
                }
            }
        });
        if(mTxHintVisFlag == 0)
            tdxLayout.addView(mGgCheckBox.GetShowView(),LLlplay2);

        //新闻提醒
        mXwCheckBox = new tdxCheckBox(context, this);
        // Same flow as the announcements box, using bit 2 of mDyFlag and the codes "2" and
        // "0"/"2".
        mXwCheckBox.setId(CHECKBOX_XW);
        mXwCheckBox.SetText("新闻");
        if((mDyFlag & 2) == 2)
        {
            mXwCheckBox.SetChecked(true);
        }
        mXwCheckBox.SetOnTdxCheckedChangedListener(new tdxCheckBox.OnTdxCheckedChangedListener()
        {
            public void OnCheckedChanged(View v)
            {
                CheckBox chb = (CheckBox) v;
                if(mCurStkCode.isEmpty() || mCurStkName.isEmpty())
                {
                    tdxAppFuncs.getInstance().ToastTs("数据不全,暂时无法设置");
                    if(chb.isChecked())
                    {
                        mXwCheckBox.SetChecked(false);
                    }
                    else
                    {
                        mXwCheckBox.SetChecked(true);
                    }
                    return;
                }
                if(chb.isChecked())
                {
                    SaveCheckSet("2","", SM_UISETGGTXVIEW_CMSSTOCKSUBSCRIBE_XW);
                }
                else
                {
                    SaveCheckSet("0", "2", SM_UISETGGTXVIEW_CMSSTOCKSUBSCRIBE_XW);
                }
            }
        });
        if(mTxHintVisFlag == 0)
            tdxLayout.addView(mXwCheckBox.GetShowView(),LLlplay2);

        LinearLayout.LayoutParams lp_match = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        mScrolView.addView(tdxLayout);

        // The frame stacks the scroll view and the save bar; the bar's bottom gravity keeps it
        // over the lower edge of the content.
        FrameLayout mFyLayout = new FrameLayout(mContext);
        mFyLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFyLayout.addView(mScrolView,lp_match);
        mFyLayout.addView(initBtmBtn());
        mLayout.addView(mFyLayout);
        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("BackColor"));
        SetXswsNum();
        return mLayout;
    }




    /**
     * Creates the bottom save bar, 70 vertical units high and aligned to the bottom of the frame.
     * Tapping its centred label runs SaveSet, the same path as notification 1342181502.
     */
    private View initBtmBtn()
    {
        RelativeLayout mBtnLayout = new RelativeLayout(mContext);
        mBtnLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetXxzxPopupWindowColor("BackColor"));
        FrameLayout.LayoutParams flp =new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (70 * tdxAppFuncs.getInstance().GetVRate()));
        flp.gravity = Gravity.BOTTOM;
        flp.bottomMargin = 0;
        mBtnLayout.setLayoutParams(flp);

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);

        tdxTextView commitTxt = new tdxTextView(mContext, 1);
        commitTxt.SetCommboxFlag(true);
        commitTxt.setText("保存");
        commitTxt.setTextColor(tdxColorSetV2.getInstance().GetXxzxPopupWindowColor("TxtColor"));
        commitTxt.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                SaveSet();
            }
        });

        mBtnLayout.addView(commitTxt,rlp);
        return mBtnLayout;
    }


    /**
     * Returns the percentage change of Value1 relative to Value2, formatted by GetFloatString with
     * a trailing '%'. For example, ("11", "10", 2) gives "10.00%". Both strings must parse as
     * doubles.
     */
    private String GetZf(String Value1,String Value2,int numLen)
    {
        Double dRsult = Double.parseDouble(Value1);
        Double dValue = Double.parseDouble(Value2);
        return	GetFloatString(((dRsult - dValue) / dValue) * 100, numLen) + "%";
    }
    /**
     * Formats with 1 to 5 decimals as requested; any other count falls back to 2. For example,
     * (3.14159, 3) gives "3.142". String.format uses the default locale, so the decimal separator
     * follows it.
     */
    private String GetFloatString(Double value, int numLen)
    {
        switch(numLen)
        {
            case 1:
                return String.format("%.1f", value);
            case 2:
                return String.format("%.2f", value);
            case 3:
                return String.format("%.3f", value);
            case 4:
                return String.format("%.4f", value);
            case 5:
                return String.format("%.5f", value);
            default:
                return String.format("%.2f", value);
        }
    }
    /**
     * 联动判断price控件
     * @param szFlag 勾选状态，"1"为勾选
     * @param iCheckViewId 控件id
     */
    private void SetAllCheckState(String szFlag, int iCheckViewId)
    {
        // Acts only on a newly checked state ("1"); unchecking leaves the other boxes alone. The
        // box just checked is marked checked, but its own value is not tested. Each other box is
        // unchecked, emptied and cleared of hints when its value is empty or breaks its rule.
        // Rules: rise-to must be at least the current price and below the ceiling; fall-to must be
        // at most the current price; rise % must be at most 44 and, when the stock is up, at least
        // today's change (not applied on KCB); fall % must be at most 44 and, when the stock is
        // flat or down, at least the size of today's fall.
        if(szFlag.equals("1") )
        {
            switch (iCheckViewId)
            {
                case EDITVIEW_PRICE_UP: // 股价涨到
                {
                    editSzCheckBox.SetChecked(true);
                    //判断股价跌到是否判断
                    String szXdValue = editXdCheckBox.GetEditText();
                    // An empty value also counts as invalid, so checking one box clears every
                    // other box that holds no value.
                    if(szXdValue == null || szXdValue.isEmpty()
                            || tdxTransfersDataTypeUtil.GetParseFloat(szXdValue) > mCurNewPrice)
                    {
                        editXdCheckBox.SetChecked(false);
                        editXdCheckBox.SetEditText("");
                        editXdCheckBox.SetErrorEditText(null);
                    }
                    String szZfValue = editRzfCheckBox.GetEditText();
                    String szDfValue = editRdfCheckBox.GetEditText();
                    // When the stock is up, the rise % must reach today's change. For example,
                    // with a 5% rise, a rise threshold of 3 is cleared while 8 stays. The fall %
                    // is only capped at 44.
                    if(mCurZdf > 0)
                    {
                        // The trailing && !mIsKcb makes the whole test false on KCB, so the rise
                        // box is never cleared there, not even when empty.
                        if((szZfValue == null || szZfValue.isEmpty()
                                || tdxTransfersDataTypeUtil.GetParseFloat(szZfValue) < mCurZdf
                                || tdxTransfersDataTypeUtil.GetParseFloat(szZfValue) > 44) && !mIsKcb)
                        {
                            editRzfCheckBox.SetChecked(false);
                            editRzfCheckBox.SetEditText("");
                            editRzfCheckBox.SetErrorEditText(null);
                        }
                        if((szDfValue == null || szDfValue.isEmpty()
                                || tdxTransfersDataTypeUtil.GetParseFloat(szDfValue) > 44))
                        {
                            editRdfCheckBox.SetChecked(false);
                            editRdfCheckBox.SetEditText("");
                            editRdfCheckBox.SetErrorEditText(null);
                        }
                    }
                    else
                    {
                        // When the stock is flat or down the roles swap: the fall % must reach the
                        // size of today's fall. For example, at −5%, a fall threshold of 3 is
                        // cleared and 7 is kept; the rise % is only capped.
                        if((szDfValue == null || szDfValue.isEmpty()
                                || tdxTransfersDataTypeUtil.GetParseFloat(szDfValue) < Math.abs(mCurZdf)
                                || tdxTransfersDataTypeUtil.GetParseFloat(szDfValue) > 44))
                        {
                            editRdfCheckBox.SetChecked(false);
                            editRdfCheckBox.SetEditText("");
                            editRdfCheckBox.SetErrorEditText(null);
                        }
                        if((szZfValue == null || szZfValue.isEmpty()
                                || tdxTransfersDataTypeUtil.GetParseFloat(szZfValue) > 44) && !mIsKcb)
                        {
                            editRzfCheckBox.SetChecked(false);
                            editRzfCheckBox.SetEditText("");
                            editRzfCheckBox.SetErrorEditText(null);
                        }
                    }


                }
                break;

                case EDITVIEW_PRICE_DOWN: //股价跌到
                {
                    editXdCheckBox.SetChecked(true);
                    //股价涨到是否判断
                    String szSzValue = editSzCheckBox.GetEditText();
                    // Rise-to is cleared when it is below the current price, or at or above
                    // GP_PRICE_HIGGEST. For example, with a price of 10.20, a value of 10.00 is
                    // cleared and 11 is kept.
                    if(szSzValue == null || szSzValue.isEmpty()
                            || tdxTransfersDataTypeUtil.GetParseFloat(szSzValue) < mCurNewPrice
                            || tdxTransfersDataTypeUtil.GetParseFloat(szSzValue) >= GP_PRICE_HIGGEST)
                    {
                        editSzCheckBox.SetChecked(false);
                        editSzCheckBox.SetEditText("");
                        editSzCheckBox.SetErrorEditText(null);
                    }
                    String szZfValue = editRzfCheckBox.GetEditText();
                    String szDfValue = editRdfCheckBox.GetEditText();
                    if(mCurZdf > 0)
                    {
                        if((szZfValue == null || szZfValue.isEmpty()
                                || tdxTransfersDataTypeUtil.GetParseFloat(szZfValue) < mCurZdf
                                || tdxTransfersDataTypeUtil.GetParseFloat(szZfValue) > 44) && !mIsKcb)
                        {
                            editRzfCheckBox.SetChecked(false);
                            editRzfCheckBox.SetEditText("");
                            editRzfCheckBox.SetErrorEditText(null);
                        }
                        if((szDfValue == null || szDfValue.isEmpty()
                                || tdxTransfersDataTypeUtil.GetParseFloat(szDfValue) > 44))
                        {
                            editRdfCheckBox.SetChecked(false);
                            editRdfCheckBox.SetEditText("");
                            editRdfCheckBox.SetErrorEditText(null);
                        }
                    }
                    else
                    {
                        if((szDfValue == null || szDfValue.isEmpty()
                                || tdxTransfersDataTypeUtil.GetParseFloat(szDfValue) < Math.abs(mCurZdf)
                                || tdxTransfersDataTypeUtil.GetParseFloat(szDfValue) > 44))
                        {
                            editRdfCheckBox.SetChecked(false);
                            editRdfCheckBox.SetEditText("");
                            editRdfCheckBox.SetErrorEditText(null);
                        }
                        if((szZfValue == null || szZfValue.isEmpty()
                                || tdxTransfersDataTypeUtil.GetParseFloat(szZfValue) > 44) && !mIsKcb)
                        {
                            editRzfCheckBox.SetChecked(false);
                            editRzfCheckBox.SetEditText("");
                            editRzfCheckBox.SetErrorEditText(null);
                        }
                    }
                }
                break;

                case EDITVIEW_PRICE_ZF:  //日涨幅超
                {
                    // Here both price boxes are checked again, but only the fall % from the
                    // percentage pair.
                    editRzfCheckBox.SetChecked(true);
                    //股价跌到是否判断
                    String szXdValue = editXdCheckBox.GetEditText();
                    if(szXdValue == null || szXdValue.isEmpty()
                            || tdxTransfersDataTypeUtil.GetParseFloat(szXdValue) > mCurNewPrice)
                    {
                        editXdCheckBox.SetChecked(false);
                        editXdCheckBox.SetEditText("");
                        editXdCheckBox.SetErrorEditText(null);
                    }
                    String szSzValue = editSzCheckBox.GetEditText();
                    if(szSzValue == null || szSzValue.isEmpty()
                            || tdxTransfersDataTypeUtil.GetParseFloat(szSzValue) < mCurNewPrice
                            || tdxTransfersDataTypeUtil.GetParseFloat(szSzValue) >= GP_PRICE_HIGGEST)
                    {
                        editSzCheckBox.SetChecked(false);
                        editSzCheckBox.SetEditText("");
                        editSzCheckBox.SetErrorEditText(null);
                    }
                    String szDfValue = editRdfCheckBox.GetEditText();
                    if(mCurZdf > 0)
                    {
                        if((szDfValue == null || szDfValue.isEmpty()
                                || tdxTransfersDataTypeUtil.GetParseFloat(szDfValue) > 44))
                        {
                            editRdfCheckBox.SetChecked(false);
                            editRdfCheckBox.SetEditText("");
                            editRdfCheckBox.SetErrorEditText(null);
                        }
                    }
                    else
                    {
                        if((szDfValue == null || szDfValue.isEmpty()
                                || tdxTransfersDataTypeUtil.GetParseFloat(szDfValue) < Math.abs(mCurZdf)
                                || tdxTransfersDataTypeUtil.GetParseFloat(szDfValue) > 44))
                        {
                            editRdfCheckBox.SetChecked(false);
                            editRdfCheckBox.SetEditText("");
                            editRdfCheckBox.SetErrorEditText(null);
                        }
                    }
                }
                break;
                case EDITVIEW_PRICE_DF: //日跌幅超
                {
                    // Mirror of the rise-percent case: both price boxes and the rise % are checked
                    // again.
                    editRdfCheckBox.SetChecked(true);
                    //股价跌到是否判断
                    String szXdValue = editXdCheckBox.GetEditText();
                    if(szXdValue == null || szXdValue.isEmpty()
                            || tdxTransfersDataTypeUtil.GetParseFloat(szXdValue) > mCurNewPrice)
                    {
                        editXdCheckBox.SetChecked(false);
                        editXdCheckBox.SetEditText("");
                        editXdCheckBox.SetErrorEditText(null);
                    }
                    String szSzValue = editSzCheckBox.GetEditText();
                    if(szSzValue == null || szSzValue.isEmpty()
                            || tdxTransfersDataTypeUtil.GetParseFloat(szSzValue) < mCurNewPrice
                            || tdxTransfersDataTypeUtil.GetParseFloat(szSzValue) >= GP_PRICE_HIGGEST)
                    {
                        editSzCheckBox.SetChecked(false);
                        editSzCheckBox.SetEditText("");
                        editSzCheckBox.SetErrorEditText(null);
                    }
                    String szZfValue = editRzfCheckBox.GetEditText();
                    if(mCurZdf > 0)
                    {
                        if((szZfValue == null || szZfValue.isEmpty()
                                || tdxTransfersDataTypeUtil.GetParseFloat(szZfValue) < mCurZdf
                                || tdxTransfersDataTypeUtil.GetParseFloat(szZfValue) > 44) && !mIsKcb)
                        {
                            editRzfCheckBox.SetChecked(false);
                            editRzfCheckBox.SetEditText("");
                            editRzfCheckBox.SetErrorEditText(null);
                        }
                    }
                    else
                    {
                        if((szZfValue == null || szZfValue.isEmpty()
                                || tdxTransfersDataTypeUtil.GetParseFloat(szZfValue) > 44) && !mIsKcb)
                        {
                            editRzfCheckBox.SetChecked(false);
                            editRzfCheckBox.SetEditText("");
                            editRzfCheckBox.SetErrorEditText(null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the change percent that a price would mean relative to the previous close; for
     * example, close 10 and price 9.5 give −5. Returns 0 when either value is below 0.000001,
     * which also covers the time before a quote arrives.
     */
    private double CalculationZdf(double dNewPrice)
    {
        if(dNewPrice < 0.000001 || mClosePrice < 0.000001)
        {
            return 0;
        }
        return (dNewPrice - mClosePrice) / mClosePrice * 100;
    }
    /**
     * Returns the price reached after rising dZdf percent from the close, close × (1 + dZdf/100);
     * close 10 and 5 give 10.5. It is 0 while no close is known.
     */
    private double CalculationPrice(double dZdf)
    {
        return mClosePrice * (dZdf / 100) + mClosePrice;
    }
    /**
     * Returns the price reached after falling dZdf percent from the close, close × (1 − dZdf/100);
     * close 10 and 5 give 9.5.
     */
    private double CalculationPriceD(double dZdf)
    {
        return mClosePrice - mClosePrice * (dZdf / 100);
    }
    /**
     * Dispatches control and dialog notifications by numeric id. Most paths end in super.onNotify;
     * the text-change branch returns 0 early when a box is emptied or missing, which skips the
     * base handler.
     */
    @Override
    public int onNotify(int iNotifyId, tdxParam param, long Data)
    {
        switch(iNotifyId)
        {
            // Param 0 is the box id (one of the EDITVIEW_PRICE_ constants), and param 1 is the new
            // checked flag.
            case 1342177448: //编辑框勾选
            {
                if(param != null)
                {
                    int iId = tdxTransfersDataTypeUtil.GetParseInt(param.getParamByNo(0));//控件的id
                    SetAllCheckState(param.getParamByNo(1), iId);//控件的值
                }
            }
            break;
            // Validates a typed value: each box's value is compared with the quote and either gets
            // an error text or a hint showing the matching percentage or price. Typing a value
            // also checks the box.
            case 1342177419: //编辑框内容变化
            {
                if(param != null)
                {
                    int IControlID = tdxTransfersDataTypeUtil.GetParseInt(param.getParamByNo(0));
                    String szValue = param.getParamByNo(1);
                    String szNewPrice = mZqTextRow.GetTextB();
                    // The current price is held as a float so it compares directly with the parsed
                    // input.
                    float fNewPrice = (float) mCurNewPrice;
                    switch(IControlID)
                    {
                        case EDITVIEW_PRICE_UP: //股价涨到
                        {
                            // Emptying the box only clears its hint and returns 0. The box stays
                            // checked or unchecked as it was, and super.onNotify is skipped.
                            if(szValue == null || szValue.isEmpty())
                            {
                                if(editSzCheckBox != null)
                                {
                                    editSzCheckBox.SetErrorEditText(null);
                                }
                                return 0;
                            }
                            if(editSzCheckBox == null)
                            {
                                return 0;
                            }
                            editSzCheckBox.SetChecked(true);
                            // A value below the current price, or at or above the ceiling, is an
                            // error; otherwise the rise it implies is shown. For example, close 10
                            // and input 11 give 10.0, which mErrorHandler displays 200 ms later as
                            // "当日涨幅10.0%".
                            if(tdxTransfersDataTypeUtil.GetParseFloat(szValue) < fNewPrice)
                            {
                                editSzCheckBox.SetErrorEditText("低于当前价");
                            }
                            else if(tdxTransfersDataTypeUtil.GetParseFloat(szValue) >= GP_PRICE_HIGGEST)
                            {
                                editSzCheckBox.SetErrorEditText("价格过高");
                            }
                            else
                            {
                                double dZdf = CalculationZdf(tdxTransfersDataTypeUtil.GetParseDouble(szValue));
                                Message msg = new Message();
                                msg.what = ERROR_HANDLE;
                                msg.obj = dZdf;
                                mErrorHandler.sendMessageDelayed(msg, 200);
                            }
                        }
                        break;

                        case EDITVIEW_PRICE_DOWN://股价跌到
                        {
                            if(szValue == null || szValue.isEmpty())
                            {
                                if(editXdCheckBox != null)
                                {
                                    editXdCheckBox.SetErrorEditText(null);
                                }
                                return 0;
                            }
                            if(editXdCheckBox == null)
                            {
                                return 0;
                            }
                            editXdCheckBox.SetChecked(true);
                            // A value above the current price is an error. Exactly 0 shows
                            // "当日跌幅-100.00%" directly, because CalculationZdf would return 0 for
                            // it. Otherwise, for example close 10 and input 9.5, the hint reads
                            // "当日跌幅-5.0%".
                            if(tdxTransfersDataTypeUtil.GetParseFloat(szValue) > fNewPrice)
                            {
                                editXdCheckBox.SetErrorEditText("高于当前价");
                            }
                            else
                            {
                                double dPrice = tdxTransfersDataTypeUtil.GetParseDouble(szValue);
                                if(dPrice == 0)
                                {
                                    editXdCheckBox.SetErrorEditTextDrawNull("当日跌幅" + new DecimalFormat("0.00").format(-100) + "%");
                                    return 0;
                                }
                                double dZdf = CalculationZdf(dPrice);
                                editXdCheckBox.SetErrorEditTextDrawNull("当日跌幅" + Double.toString(round(dZdf, 2)) + "%");
                            }
                        }
                        break;

                        case EDITVIEW_PRICE_ZF://日涨幅超
                        {
                            if(szValue == null || szValue.isEmpty())
                            {
                                if(editRzfCheckBox != null)
                                {
                                    editRzfCheckBox.SetErrorEditText(null);
                                }
                                return 0;
                            }
                            if(editRzfCheckBox == null)
                            {
                                return 0;
                            }
                            editRzfCheckBox.SetChecked(true);
                            // With the stock up, a threshold below today's change is an error. For
                            // example, at +5% an input of 3 fails, while 8 shows "股价10.8" from a
                            // close of 10.
                            if(mCurZdf > 0)
                            {
                                if(tdxTransfersDataTypeUtil.GetParseFloat(szValue) < mCurZdf)
                                {
                                    editRzfCheckBox.SetErrorEditText("低于当前涨幅");
                                }
                                else if(tdxTransfersDataTypeUtil.GetParseFloat(szValue) > 44)
                                {
                                    //科创板不做涨幅上限判断
                                    if(!mIsKcb)
                                    {
                                        // On KCB, a value above 44 gets neither an error nor a
                                        // price hint.
                                        editRzfCheckBox.SetErrorEditText("涨幅过高");
                                    }
                                }
                                else
                                {
                                    double dPrice = tdxTransfersDataTypeUtil.GetParseDouble(szValue);
                                    dPrice = CalculationPrice(dPrice);
                                    editRzfCheckBox.SetErrorEditTextDrawNull("股价" + Double.toString(round(dPrice, 2)));
                                }
                            }
                            else
                            {
                                //科创板不做涨幅上限判断
                                if(tdxTransfersDataTypeUtil.GetParseFloat(szValue) > 44)
                                {
                                    if(!mIsKcb)
                                    {
                                        editRzfCheckBox.SetErrorEditText("涨幅过高");
                                    }
                                }
                                else
                                {
                                    double dPrice = tdxTransfersDataTypeUtil.GetParseDouble(szValue);
                                    dPrice = CalculationPrice(dPrice);
                                    editRzfCheckBox.SetErrorEditTextDrawNull("股价" + Double.toString(round(dPrice, 2)));
                                }
                            }
                        }
                        break;
                        case EDITVIEW_PRICE_DF://日跌幅超
                        {
                            if(szValue == null || szValue.isEmpty())
                            {
                                if(editRdfCheckBox != null)
                                {
                                    editRdfCheckBox.SetErrorEditText(null);
                                }
                                return 0;
                            }
                            if(editRdfCheckBox == null)
                            {
                                return 0;
                            }
                            editRdfCheckBox.SetChecked(true);
                            // With the stock up, any fall up to 44 is accepted and shown as a
                            // price; for example, 4 from a close of 10 gives "股价9.6".
                            if(mCurZdf > 0)
                            {
                                if(tdxTransfersDataTypeUtil.GetParseFloat(szValue) > 44)
                                {
                                    editRdfCheckBox.SetErrorEditText("跌幅过低");
                                }
                                else
                                {
                                    double dPrice = tdxTransfersDataTypeUtil.GetParseDouble(szValue);
                                    dPrice = CalculationPriceD(dPrice);
                                    editRdfCheckBox.SetErrorEditTextDrawNull("股价" + Double.toString(round(dPrice, 2)));
                                }
                            }
                            else
                            {
                                // With the stock flat or down, a threshold smaller than today's
                                // fall is an error. For example, at −5% an input of 3 fails, while
                                // 7 gives "股价9.3".
                                if(tdxTransfersDataTypeUtil.GetParseFloat(szValue) < Math.abs(mCurZdf))
                                {
                                    editRdfCheckBox.SetErrorEditText("低于当前跌幅");
                                }
                                else if(tdxTransfersDataTypeUtil.GetParseFloat(szValue) > 44)
                                {
                                    editRdfCheckBox.SetErrorEditText("跌幅过低");
                                }
                                else
                                {
                                    double dPrice = tdxTransfersDataTypeUtil.GetParseDouble(szValue);
                                    dPrice = CalculationPriceD(dPrice);
                                    editRdfCheckBox.SetErrorEditTextDrawNull("股价" + Double.toString(round(dPrice, 2)));
                                }
                            }
                        }
                        break;
                    }
                }
            }
            break;

            //删除条件单
            case 1342177283:
            {
                // Dialog result: param 0 is the dialog type and param 1 the pressed button. A 1 on
                // the delete dialog from SaveSet confirms deletion.
                if(param != null)
                {
                    int iType = Integer.valueOf(param.getParamByNo(0));
                    int iResult = Integer.valueOf(param.getParamByNo(1));
                    if(iResult == 1)
                    {
                        if(iType == DIALOG_TYPE_SAVE_DJTX)
                            DeleGgtx();
                    }
                }
            }
            break;
            // The keyboard's return key only hides the keyboard.
            case 1342177409: //键盘返回
            {
                tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
            }
            break;

            // The save case has no break and continues into default, which only breaks, so
            // super.onNotify still runs.
            case 1342181502: //保存
            {
                SaveSet();
            }

            default:
                break;
        }

        // Every notification id, handled or not, reaches the base class here unless an early
        // return above skipped it.
        return super.onNotify(iNotifyId, param, Data);
    }

    /**
     *
     * @param value 保留的数值
     * @param scale 保留的小数位数
     * @return 四舍五入后的值
     */
    public  Double round(Double value, int scale)
    {
        // The BigDecimal is built from the double's string form. So 1.005 rounds half up to 1.01,
        // while building it from the binary value (1.00499…) would round to 1.0.
        String sValue = value.toString();
        BigDecimal b = new BigDecimal(sValue);
        Double dNewValue = b.setScale(scale,BigDecimal.ROUND_HALF_UP).doubleValue();
        return dNewValue;

    }
    /**
     * Checks all four boxes again by their text, whether or not they are checked, using the same
     * rules as SetAllCheckState, and unchecks and empties each invalid one. Returns true when at
     * least one box passes. If any box is null it returns false without touching anything.
     */
    private boolean CheckSaveData()
    {
        if(editRzfCheckBox == null || editRdfCheckBox == null)
        {
            return false;
        }
        if(editSzCheckBox == null || editXdCheckBox == null)
        {
            return false;
        }
        boolean bZf = false;
        boolean bDf = false;
        boolean bSz = false;
        boolean bXd = false;
        //检测涨幅
        //股价涨到 空值 小于当前价 超出最高价
        String szSzValue = editSzCheckBox.GetEditText();
        // For example, at a price of 10.20, "10.00" is cleared, "11" passes, and "10000" fails for
        // a code with the default ceiling.
        if(szSzValue == null || szSzValue.isEmpty()
                || tdxTransfersDataTypeUtil.GetParseFloat(szSzValue) < mCurNewPrice
                || tdxTransfersDataTypeUtil.GetParseFloat(szSzValue) >= GP_PRICE_HIGGEST)
        {
            editSzCheckBox.SetChecked(false);
            editSzCheckBox.SetEditText("");
            editSzCheckBox.SetErrorEditText(null);
        }
        else
        {
            bSz = true;
        }
        //股价跌到 空值 大于当前价
        String szXdValue = editXdCheckBox.GetEditText();
        if(szXdValue == null || szXdValue.isEmpty()
                || tdxTransfersDataTypeUtil.GetParseFloat(szXdValue) > mCurNewPrice)
        {
            editXdCheckBox.SetChecked(false);
            editXdCheckBox.SetEditText("");
            editXdCheckBox.SetErrorEditText(null);
        }
        else
        {
            bXd = true;
        }


        String szZfValue = editRzfCheckBox.GetEditText();
        String szDfValue = editRdfCheckBox.GetEditText();
        //存在涨幅
        if(mCurZdf > 0)
        {
            // On KCB this test is always false, so bZf becomes true even for an empty rise box,
            // and the method returns true for any KCB stock.
            if((szZfValue == null || szZfValue.isEmpty()
                    || tdxTransfersDataTypeUtil.GetParseFloat(szZfValue) < mCurZdf
                    || tdxTransfersDataTypeUtil.GetParseFloat(szZfValue) > 44) && !mIsKcb)
            {
                editRzfCheckBox.SetChecked(false);
                editRzfCheckBox.SetEditText("");
                editRzfCheckBox.SetErrorEditText(null);
            }
            else
            {
                bZf = true;
            }
            if((szDfValue == null || szDfValue.isEmpty() || tdxTransfersDataTypeUtil.GetParseFloat(szDfValue) > 44))
            {
                editRdfCheckBox.SetChecked(false);
                editRdfCheckBox.SetEditText("");
                editRdfCheckBox.SetErrorEditText(null);
            }
            else
            {
                bDf = true;
            }
        }
        else
        {
            if((szDfValue == null || szDfValue.isEmpty()
                    || tdxTransfersDataTypeUtil.GetParseFloat(szDfValue) < Math.abs(mCurZdf)
                    || tdxTransfersDataTypeUtil.GetParseFloat(szDfValue) > 44))
            {
                editRdfCheckBox.SetChecked(false);
                editRdfCheckBox.SetEditText("");
                editRdfCheckBox.SetErrorEditText(null);
            }
            else
            {
                bDf = true;
            }
            if((szZfValue == null || szZfValue.isEmpty() || tdxTransfersDataTypeUtil.GetParseFloat(szZfValue) > 44) && !mIsKcb)
            {
                editRzfCheckBox.SetChecked(false);
                editRzfCheckBox.SetEditText("");
                editRzfCheckBox.SetErrorEditText(null);
            }
            else
            {
                bZf = true;
            }
        }

        // One valid threshold is enough. The others were unchecked above, so SaveSet sends them as
        // "-1".
        if(bZf || bDf || bXd || bSz)
        {
            return true;
        }

        return false;
    }

    /**
     * On leaving the view, the custom keyboard is hidden and all four hints are cleared, so none
     * of this visit's messages remain on return.
     */
    @Override
    public void tdxUnActivity()
    {
        if(tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow()) {
            tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
        }
        //编辑涨幅设置
        if(editRzfCheckBox != null)
        {
            editRzfCheckBox.SetErrorEditText(null);
        }
        //跌幅设置
        if(editRdfCheckBox != null)
        {
            editRdfCheckBox.SetErrorEditText(null);
        }
        //股价上涨到设置
        if(editSzCheckBox != null)
        {
            editSzCheckBox.SetErrorEditText(null);
        }
        //跌至
        if(editXdCheckBox != null)
        {
            editXdCheckBox.SetErrorEditText(null);
        }
        super.tdxUnActivity();
    }

    /**
     * Saves from the bottom bar or from notification 1342181502. In edit mode, with every box and
     * checkbox unchecked, it asks to delete instead. Otherwise it validates and sends request
     * 5100, with each unchecked threshold as "-1". OnRecTqlData handles the reply and leaves the
     * view on success.
     */
    private void SaveSet()
    {
        if(editSzCheckBox.IsCheck() == false
                && editXdCheckBox.IsCheck() == false
                && editRzfCheckBox.IsCheck() == false
                && editRdfCheckBox.IsCheck() == false
                && mGgCheckBox.IsChecked() == false
                && mXwCheckBox.IsChecked() == false
                && mFromTo == true
                )
        {
            // Deletion happens only after the user confirms; the answer comes back through
            // notification 1342177283, which calls DeleGgtx.
            tdxMessageBox(DIALOG_TYPE_SAVE_DJTX, "提示", "是否删除当前股票提醒", "确定","取消");
            return;
        }

        // CheckSaveData runs first and always, clearing invalid boxes even when a subscription
        // checkbox is checked. The save is refused only when no threshold is valid and neither
        // subscription is on; one valid rise-to price, or just a checked announcements box, is
        // enough.
        if(!CheckSaveData() && !mGgCheckBox.IsChecked() && !mXwCheckBox.IsChecked())
        {
            tdxAppFuncs.getInstance().ToastTs("保存失败,请重新设置.");
            return;
        }

        try {
            //股价涨到
            String szSzValue  = "-1";
            if(editSzCheckBox.IsCheck())
                szSzValue  = editSzCheckBox.GetEditText();
            //股价 跌到
            String szXdValue ="-1";
            if(editXdCheckBox.IsCheck())
                szXdValue = editXdCheckBox.GetEditText();
            //日涨幅超
            String szRzfValue = "-1";
            if(editRzfCheckBox.IsCheck())
                szRzfValue = editRzfCheckBox.GetEditText();
            //日跌幅超
            String szRdfValue = "-1";
            if(editRdfCheckBox.IsCheck())
                szRdfValue = editRdfCheckBox.GetEditText();

            // The account id and stock code are required fields of the request; without them
            // nothing is sent.
            if(tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszTdxId == null  ||tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszTdxId.isEmpty()
                    || mCurStkCode == null || mCurStkCode.isEmpty())
            {
                tdxAppFuncs.getInstance().ToastTs("当前订阅操作失败：关键数据缺失");
               return;
            }

            // Request 5100 fields: 1000 account id, 1001 code, 1002 market, 1003 rise-to price,
            // 1004 fall-to price, 1005 rise %, 1006 fall %. These are the same ids the 5102 reply
            // is read with.
            JIXCommon jixCommon = new JIXCommon();
            jixCommon.InitBuffer();
            jixCommon.CreateStructToNodeWrite(5100);
            jixCommon.SetItemValue(1000, tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszTdxId);
            jixCommon.SetItemValue(1001, mCurStkCode);//代码
            jixCommon.SetItemValue(1002, mCurStkSetcode+"");
            jixCommon.SetItemValue(1003, szSzValue);
            jixCommon.SetItemValue(1004,szXdValue);
            jixCommon.SetItemValue(1005,szRzfValue);
            jixCommon.SetItemValue(1006, szRdfValue);
            jixCommon.AddEOL();
            jixCommon.SetEOR();
            // A negative send result means the request was not sent; a request that was sent
            // reports its outcome later in OnRecTqlData.
            if(tdxAppFuncs.getInstance().GetMsgServiceManager()
                    .PushServiceSendTqlDataByJIXCommon("PDataSvc.5100", jixCommon, SM_UISETGGTXVIEW_PDATASVR5100,
                            GenServiceSendID()) < 0)
            {
                tdxAppFuncs.getInstance().ToastTs("保存失败,数据发送失败.");
            }

        } catch (Exception e)
        {
            // Any exception while building or sending is only logged, and the user sees no
            // message.
            e.printStackTrace();
        }

    }

    @Override
    public void ExitView()
    {
        super.ExitView();
    }

    /**
     * Dialog type that SaveSet passes to tdxMessageBox and that onNotify matches to recognise the
     * delete confirmation.
     */
    private static final int DIALOG_TYPE_SAVE_DJTX = 3;//删除提醒确认弹窗标识

    /**
     * 删除条件单
     */
    private void DeleGgtx()
    {
        // Removes the saved alert by sending request 5106 with the condition number in field 1010.
        // Without a number from a 5102 reply it returns silently, so the confirmation then has no
        // effect. OnRecTqlData handles the reply and leaves the view on success.
        if(mConditionNum == null || mConditionNum.isEmpty())
        {
            return;
        }
        JIXCommon jixCommon = new JIXCommon();
        jixCommon.InitBuffer();
        jixCommon.CreateStructToNodeWrite(5106);
        jixCommon.SetItemValue(1010, mConditionNum);//0x3F2
        jixCommon.AddEOL();
        jixCommon.SetEOR();
        tdxAppFuncs.getInstance().GetMsgServiceManager()
                .PushServiceSendTqlDataByJIXCommon("PDataSvc.5106", jixCommon, SM_UISETGGTXVIEW_DELEDATASVR5106,
                        tdxAppFuncs.getInstance().GetMsgServiceManager().GenReqObjID(this));
    }

    /**
     * Bound to the looper of the thread that constructs the view, since the no-argument Handler
     * constructor uses the current thread's looper. It shows the rise percentage for a valid
     * rise-to price after the 200 ms delay set in onNotify.
     */
    private Handler  mErrorHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case ERROR_HANDLE:
                {
                    // msg.obj holds the boxed double from CalculationZdf. The hint is rounded half
                    // up to two places; for example, 3.456 shows as "当日涨幅3.46%".
                    double dZdf = (double) msg.obj;
                    if(editSzCheckBox != null)
                    {
                        editSzCheckBox.SetErrorEditTextDrawNull("当日涨幅" + Double.toString(round(dZdf, 2)) + "%");
                    }
                }
                break;
            }
            super.handleMessage(msg);
        }
    };
    //判断是否是科创板
    private boolean determineTypeCode(String szName,String Code,int setCode)
    {
        // Returns true only when the name and code are both non-empty and the breed type string
        // for them is "KCB". The name may still be empty before the quote arrives, so OnHqRec
        // calls this again after setting it.
        if(!TextUtils.isEmpty(szName) && !TextUtils.isEmpty(Code))
        {
            if(TextUtils.equals(tdxProcessHq.getInstance().GetBreedTypeStr(szName, Code, setCode),"KCB"))
            {
                return true;
            }
        }
        return false;
    }
}
