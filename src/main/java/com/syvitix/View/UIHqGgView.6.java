package com.syvitix.View;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxGgxxUtil;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.Control.tdxWebView;
import com.syvitix.DialogViewV2.V2FxtQjtjPop;
import com.syvitix.DialogViewV2.V2HqggMoreByWeb;
import com.syvitix.DialogViewV2.V2HqggMorePop;
import com.syvitix.DialogViewV2.V2SetFxtZbDialog;
import com.syvitix.GgBkView.tdxGgBkChgInterface;
import com.syvitix.ViewV2.UIHqGgDrFstAreaView;
import com.syvitix.ViewV2.UIHqGgFstAreaView;
import com.syvitix.ViewV2.UIHqGgFxtAreaView;
import com.syvitix.hqControl.mobieAHInfoBar;
import com.syvitix.hqControl.mobileHqGg;
import com.syvitix.javaControlV3.V3HisFstCtrl;
import com.syvitix.javaControlV3.V3KcbPhZstPop;
import com.syvitix.javaControlV3.V3tdxGgJyToolbar;
import com.syvitix.tdxZdyFrameTool.HqBottomTool;
import org.json.JSONException;
import org.json.JSONObject;

public class UIHqGgView extends UIViewBase implements tdxWebView.tdxWebViewListener, IRegWebInterface, tdxGgBkChgInterface
{
    public interface ClickBkggStkInfoListener
    {
        void onClickBkggStkInfo(int nSetCode, String sZqdm, String sZqmc);
    }

    private ClickBkggStkInfoListener mClickBkggInfoListener;

    private tdxGgxxUtil mTdxGgxx;                    //证券信息
    //container
    protected tdxHqggRelativeLayout mShowLayout = null;           //全局RelativeLayout
    protected LinearLayout mTopLayout = null;                                //上部布局
    protected LinearLayout.LayoutParams mLP_TopLayout;                     //上部布局参数

    private V3KcbPhZstPop mKcbPhZstPop = null;
    private V3HisFstCtrl mHistoryZst = null;      //历史走势图

    private mobileHqGg mHqGg = null;
    private UIHqGgFstAreaView mHqfstArea = null;    //分时
    private UIHqGgDrFstAreaView mHqDrFstArea = null;    //多日分时
    private UIHqGgFxtAreaView mHqfxtArea = null;      //分析图
    private HqBottomTool mToolBarEx = null;
    private mobieAHInfoBar mAHInfoBar = null;
    private V3tdxGgJyToolbar mToolBarOld = null;

    private V2HqggMorePop mHqggMorePop = null;
    private V2HqggMoreByWeb mPzMoreByWeb = null;   //配置新增的标签栏  html
    private V2FxtQjtjPop mFxtQjtjPop = null;  //区间统计

  private RelativeLayout.LayoutParams mLP_FxtQjtjBar;
  private RelativeLayout.LayoutParams mLP_HisZstBar;

    private int HQGG_TOPBAR_HEIGHT = 50;
    private String mszAHDataToWeb = "";

    private int mRcTopDelHeight = 0;
    private int mRcExBarInfoHeight = 0;

    private int mHqggPzxxMode = 0;

    private void ProcessKcbPhPop(JSONObject objData)
    {
        // The pop is ignored when the view is inactive. Malformed PARAM0 JSON also returns before
        // the pop is created or changed.
        if(!mViewActivityFlag)
            return;

        if(objData == null)
            return;

        int nPopFlag = 0;
        try
        {
            String paramJson = objData.optString("PARAM0");
            JSONObject jsonParam0 = new JSONObject(paramJson);
            nPopFlag = jsonParam0.optInt("POPFLAG", 0);
        }
        catch (Exception e)
        {
            return;
        }

        if(mKcbPhZstPop == null)
        {
            // The pop is built lazily on first use and kept, so later calls only update its
            // security and visibility.
            mKcbPhZstPop = new V3KcbPhZstPop(1, nNativeViewPtr, mHandler, mContext, this, null);
        }

        //科创板
        if(mTdxGgxx != null)
        {
            mKcbPhZstPop.SetZqInfo(mTdxGgxx.mszZqdm, mTdxGgxx.mszZqmc, mTdxGgxx.mSetCode);
        }

        // Only POPFLAG 1 shows the pop; 0, a missing flag or any other value dismisses it.
        if(nPopFlag == 1)//显示更多科创板评价
        {
            mKcbPhZstPop.ShowPop(mShowLayout);
        }
        else    //隐藏更多科创板评价
        {
            mKcbPhZstPop.PopDismiss();
        }
    }

        private void CallBackMsg(tdxParam pParam)
    {
        if (pParam == null)
            return;

        // Parameter 1 carries a JSON object whose MSGTYPE selects the action, and most handlers
        // read a nested JSON string from PARAM0. A missing MSGTYPE or malformed JSON ends in the
        // catch, so no branch runs.
        String sData = pParam.getParamByNo(1);
        try
        {
            JSONObject jObj = new JSONObject(sData);
            String msgType = jObj.getString("MSGTYPE");
            if(msgType.equals("GGWTJY"))
            {
                String paramJson = jObj.optString("PARAM0");
                JSONObject jsonParam0 = new JSONObject(paramJson);
                String sJg = jsonParam0.optString("ZQPRICE");

                if (mToolBarOld != null)
                {
                    mToolBarOld.SetJyWtPrice(sJg);
                }
            }
            else if(msgType.equals("SETDJZQXX"))
            {
                SetDjZqInfo(jObj);
            }
            else if(msgType.equals("HQGGREFRESHFLAG"))
            {
                ProcessRefreshFlag(jObj);
            }
            //设置全球八方信息
            else if(msgType.equals("QQBARSTKINFO"))
            {
                SetQQBarInfo(jObj);
            }
             //修正当日分时的时间
            else if (msgType.equals("XZDRFSTDAY"))
            {
                SetXzDrFstDay(jObj);
            }
            else if (msgType.equals("HQHKXW"))
            {
                CallHkXw(jObj);
            }
            else if (msgType.equals("FXTQXBD"))
            {
                CallQxbd(jObj);
            }
            else if (msgType.equals("FXTSETZB"))
            {
                SetGgfxZb(jObj);
            }
            else if (msgType.equals("ZSTSETZB"))
            {
                SetGgfxZb(jObj);
            }
            else if (msgType.equals("HIDEXXPK"))//隐藏信息盘口
            {
                String paramJson = jObj.optString("PARAM0");
                JSONObject jsonParam0 = new JSONObject(paramJson);
                // Any nonzero HIDE hides the right panel; a missing key shows it.
                boolean bHide = jsonParam0.optInt("HIDE", 0) == 0 ? false : true;

                if (mHqfstArea != null)
                    mHqfstArea.HideRightView(bHide);
            }
            else if (msgType.equals("L2GGFXSTYLE"))
            {
                String paramJson = jObj.optString("PARAM0");
                JSONObject jsonParam0 = new JSONObject(paramJson);
                int m_nStyle = jsonParam0.optInt("STYLE", 0);

                // FXTSETZB and ZSTSETZB both open the same indicator dialog; the dialog's TYPE
                // decides which chart it affects.
                ProcessFxStyle(m_nStyle);
            }
            else if (msgType.equals("CLOSEHISZST"))
            {
                CloseHisZst();
            }
            else if (msgType.equals("SHOWHIDEPHPOP"))//显示科创板评价
            {
                ProcessKcbPhPop(jObj);
            }
            else if (msgType.equals("HISZST"))
            {
                String paramJson = jObj.optString("PARAM0");
                JSONObject jsonParam0 = new JSONObject(paramJson);
                ProcessHisZst(jsonParam0);
            }
            else if (msgType.equals("SWITCHHISZST"))
            {
                String paramJson = jObj.optString("PARAM0");

                JSONObject jsonParam0 = new JSONObject(paramJson);
                int currIndex = jsonParam0.optInt("GOTO", 0);

                if (mHqfxtArea != null )
                    mHqfxtArea.MoveCross(currIndex);
            }
            else if (msgType.equals("REFRESHHISZST"))
            {
                String paramJson = jObj.optString("PARAM0");
                JSONObject jsonParam0 = new JSONObject(paramJson);
                // The DONOW value is read but its result is not used; the refresh below runs
                // whatever it holds.
                jsonParam0.optInt("DONOW", 0);
                // The runnable is posted with zero delay, so the history chart refreshes after the
                // current message finishes rather than inside it. It refreshes only while the
                // history bar has a nonzero height, meaning it is shown.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (mHistoryZst != null)
                        {
                            if (mLP_HisZstBar.height > 0) {
                                mHistoryZst.CtrlRefresh();
                            }
                        }

                    }
                }, 0);
            }
            else if (msgType.equals("HQGGJYBSDATA"))
            {
                SetJyBSData(jObj);
            }
            else if (msgType.equals("HQGGTAPBSINFO"))
            {
                ProcessTapBSInfo(jObj);
            }
            else if (msgType.contentEquals("HQFXTQJTJDATA"))
            {
                String paramJson = jObj.optString("PARAM0");
                JSONObject jsonParam0 = new JSONObject(paramJson);
                SetFxtQjtjData(jsonParam0);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    private void HQDataMaintainNotify(tdxParam param)
    {
        if (param == null)
            return;

        String szParam0 = param.getParamByNo(0);
        String szParam1 = param.getParamByNo(1);
        String szParam2 = param.getParamByNo(2);

        if (szParam0 == null || szParam1 == null || szParam2 == null)
            return;

        int m_Setcode = -10;
        try
        {
            m_Setcode = Integer.parseInt(szParam0);
        }
        catch (Exception e) {}

        // Drops notifications for any other security; if szParam0 does not parse, m_Setcode stays
        // -10 and the code must match mSetCode for the event to pass. mTdxGgxx and mHqGg are
        // dereferenced without a null check, so this path assumes both are set.
        if (m_Setcode != mTdxGgxx.mSetCode || !szParam1.equals(mTdxGgxx.mszZqdm))
            return;

        if (szParam2.equals("CombHQUpdate"))
        {
            mHqGg.OnCtrlNotify(268464173, null);

            if (mHqfstArea != null)
                 mHqfstArea.ResetRefreshTimer();
        }
        else if (szParam2.equals("ZSTUpdate"))
        {
            if (mHqfstArea != null)
                mHqfstArea.GetZSTUpdate();
        }
        else if (szParam2.equals("HQINFOUpdate"))
        {
            if (mHqfstArea != null)
                mHqfstArea.GetXxpkUpdate();
        }
        else if (szParam2.equals("TickUpdate"))
        {
            if (mHqfstArea != null)
                mHqfstArea.GetTickUpdate();
        }
        else if (szParam2.equals("QueueUpdate"))
        {
            if (mHqfstArea != null)
                mHqfstArea.GetBSUpdate();
        }
    }

    private void SetHQDataMaintainFlag()
    {
        mHqGg.OnCtrlNotify(268464182, null);

        if (mHqfstArea != null)
            mHqfstArea.SetHQDataMaintainFlag();
    }

    private void SetFxtQjtjData(JSONObject jsonData)
    {
        if (jsonData == null)
            return;
        float nTitleH = 4.5f;

        // The bar height is the top layout height plus 4.5 units scaled by GetValueByVRate for the
        // title. Adding HQGG_TOPBAR_HEIGHT * 0 leaves the sum unchanged in either mode.
        int nTopLayoutHeight = mLP_TopLayout.height + tdxAppFuncs.getInstance().GetValueByVRate(nTitleH);
        if (!tdxAppFuncs.getInstance().IsOemMode())
            nTopLayoutHeight += HQGG_TOPBAR_HEIGHT * 0;

        int nHide = jsonData.optInt("hide", 0);
        // The pop is created once with zero height, aligned to the top of mShowLayout, and reused
        // for later data. The first call with hide <= 0 then expands it below.
        if (mFxtQjtjPop == null)
        {
            mLP_FxtQjtjBar = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            mLP_FxtQjtjBar.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

            mFxtQjtjPop = new V2FxtQjtjPop(mContext);
            mShowLayout.addView(mFxtQjtjPop.InitView(mContext), mLP_FxtQjtjBar);
        }

        if (mFxtQjtjPop != null)
        {
            mFxtQjtjPop.SetData(jsonData);

            // The height is used as the visibility flag: 0 means hidden. Layout is requested only
            // when the state actually changes, so repeated data with the same hide value causes no
            // relayout.
            if (nHide > 0 && mLP_FxtQjtjBar.height > 0)
            {
                mLP_FxtQjtjBar.height = 0;
                mShowLayout.requestLayout();
            }

            if (nHide <= 0 && mLP_FxtQjtjBar.height <= 0)
            {
                mLP_FxtQjtjBar.height = nTopLayoutHeight;
                mShowLayout.requestLayout();
            }
        }
    }

    private void HQDataForceRefresh()
    {
        if (mHqGg != null)
            mHqGg.RefreshCtrl();

        if (mHqfstArea != null)
            mHqfstArea.RefreshCtrl();

        if (mHqfxtArea != null)
            mHqfxtArea.RefreshCtrl();
    }

    private void JyLoginedAction(tdxParam param)
    {
        if (param == null)
            return;

        int nInfoBarMode = tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYLOGINMODE", 0);
        final String szWtType = param.getParamByNo(1);

        if (nInfoBarMode > 0)
        {
            if (mToolBarOld != null)
            {
                // In JYLOGINMODE > 0 the entrust actions are set 1s later. The runnable checks
                // mViewActivityFlag so a view that was closed in the meantime is not touched.
                mHandler.postDelayed(new Runnable() //1s后设置委托操作
                {
                    @Override
                    public void run()
                    {
                        if (mViewActivityFlag)
                        {
                            mToolBarOld.SetWtActions(szWtType);
                        }
                    }
                }, 1000);
            }
        }
        else
        {
            if (mToolBarOld != null)
                mToolBarOld.SetWtActions(szWtType);
        }
        // The bottom tool is told of the login in both modes, without waiting for the delayed
        // toolbar update.
        if (mToolBarEx != null)
            mToolBarEx.NotifyAllToolMsg("LoginSuc", szWtType);
    }


    private void GgShowAHinfoBar(tdxParam param)
    {
        if (param == null)
            return;

        if (mAHInfoBar != null && mHqggPzxxMode == 0)
        {
            // The AH bar height comes straight from param 0. A non-numeric value throws
            // NumberFormatException, which is not caught here. After resizing, the remaining
            // height is recomputed with the current top offset.
            mRcExBarInfoHeight = Integer.parseInt(param.getParamByNo(0));
            mAHInfoBar.getLayoutParams().height = mRcExBarInfoHeight;

            ResetRcHeight(mRcTopDelHeight);
        }
    }

    private void AHstkChg(tdxParam param)
    {
        if (param == null)
            return;

        // Param 0 must be an integer; a parse failure is not caught. The chosen A/H security is
        // handed to the listener as a stock click.
        int nAsetCode = Integer.parseInt(param.getParamByNo(0));
        String szAzqdm = param.getParamByNo(1);
        String szAzqmc = param.getParamByNo(2);

        if (mClickBkggInfoListener != null)
            mClickBkggInfoListener.onClickBkggStkInfo(nAsetCode, szAzqdm, szAzqmc);
    }

    @Override
    public int onNotify(int wParam, tdxParam pParam, long lParam)
    {
        // Every code, handled or not, still reaches the base class after this switch.
        switch (wParam)
        {
            case 268464173: //普通行情维护信息
                HQDataMaintainNotify(pParam);
                break;
            case 268464174: //更新普通行情
                HQDataForceRefresh();
                break;
            case 268472322:
                OpneZxCont(pParam);
                break;
            case 268488763:
                GgbkZsPhbHeight(pParam);
                break;
            case 268488766:
                ShowCrossDate(pParam);
                break;
            case 268488767:
                ColosShowCrossDate();
                break;
            case 268488771:
                ResetHqggTopViewHeight(pParam);
                break;
            case 268488772:
                ClickPzxxHyZone(pParam);
                break;
            case 268488773:
                PzxxRechqData(pParam);
                break;
            case 268488778:
                PzxxClickZbZone(pParam);
                break;
            case 268488784:
                ClickPzxxGl();
                break;
            case 268488785:
                SetScrollFlag(pParam);
                break;
            case 268488788:
                SetPzxxDate(pParam);
                break;
            case 268488789:
                GgShowAHinfoBar(pParam);
                break;
            case 268488790:
                AHstkChg(pParam);
                break;
            case 268488796: //设置更多按钮显示还是隐藏
                SetPopGgMore(pParam);
                break;
            case 268488797: //设置更多按钮显示还是隐藏
                SetPopGgMoreByWeb(pParam);
                break;
            case 268488798: //设置AH列表
                SetPopAHByWeb(pParam);
                break;
            case 268488799:
                SetMorePzxxHint(pParam);
                break;
            case 268492815:
                GgbkzsSubClick(pParam);
                break;
            case 268496899:
                CallBackMsg(pParam);
                break;
            case 1342177363:
                OnClickGgtb(pParam);
                break;
            case 1342177397:
                SetHqggXxpkType(pParam);
                break;
            case 1342177437: //显示闪电交易
                ShowSdjy();
                break;
            case 1342177439: //隐藏闪电交易
                HideSdjy();
                break;
            case 1342177442:
                JyLoginedAction(pParam);
                break;
            default:
                break;
        }
        return super.onNotify(wParam, pParam, lParam);
    }

    private void SetPopGgMore(tdxParam param)
    {
        // param is not null-checked here, unlike most handlers.
        String szData = param.getParamByNo(1);
        String szFlag = "";
        try
        {
            szFlag = param.getParamByNo(0);
        }
        catch (Exception e)
        {}
        // Only SHOW opens the pop. Any other flag just pushes the new data into a pop that already
        // exists and is never used to create one.
        if (szFlag != null && szFlag.contentEquals("SHOW"))
        {
            if (mHqggMorePop == null)
            {
                mHqggMorePop = new V2HqggMorePop(mContext);
                // On close the quote control is told it may show the "more" entry again.
                mHqggMorePop.SetOnClosePopListener(new V2HqggMorePop.OnClosePopListener()
                {
                    public void ClosePop()
                    {
                        if (mHqGg != null)
                            mHqGg.CanShowMoreFlag();
                    }
                });
            }

            mHqggMorePop.InitInfo(szData);
            mHqggMorePop.ShowPopWindow(mTopLayout, mLP_TopLayout.height);
        }
        else
        {
            if (mHqggMorePop != null)
            {
                mHqggMorePop.SetData(szData);
                mHqggMorePop.SetViewOemListener(mOemListener);
            }
        }
    }

    private void SetPopGgMoreByWeb(tdxParam param)
    {
        String szData = param.getParamByNo(1);
        String szFlag = "";
        try
        {
            szFlag = param.getParamByNo(0);
        }
        catch (Exception e)
        {
        }
        if (szFlag != null && szFlag.contentEquals("SHOW"))
        {
            if (mPzMoreByWeb == null)
            {
                mPzMoreByWeb = new V2HqggMoreByWeb(mContext);
                mPzMoreByWeb.SetOnClosePopListener(new V2HqggMoreByWeb.OnClosePopListener()
                {
                    public void ClosePop()
                    {
                        if (mHqGg != null)
                            mHqGg.CanShowMoreFlag();
                    }
                });
            }

            // The open-module listener is re-registered on every SHOW, so clicks inside the web
            // pop always go to the current listener.
            mPzMoreByWeb.SetOnOpenModuleListener(new V2HqggMoreByWeb.OnOpenModuleListener()
            {
                @Override
                public void OnOpenModule(int setcode, String zqdm, String zqmc) {
                    if (mClickBkggInfoListener!=null)
                        mClickBkggInfoListener.onClickBkggStkInfo(setcode,zqdm,zqmc);
                }
            });
            if(mTdxGgxx!=null)
                mPzMoreByWeb.SetZqInfo(mTdxGgxx.mSetCode,mTdxGgxx.mszZqdm,mTdxGgxx.mszZqmc);
            mPzMoreByWeb.ShowPopWindow(mTopLayout, true);

           // The last AH data received is replayed after showing, because SetPopAHByWeb may have
           // run before this pop existed.
           mPzMoreByWeb.SetAHData(mszAHDataToWeb);
        }
        else
        {
            if (mPzMoreByWeb != null)
            {
                mPzMoreByWeb.SetHqggData(szData);
            }
        }
    }


    private void SetPopAHByWeb(tdxParam param)
    {
        if (param == null)
            return;

        String szData1 = param.getParamByNo(1);
        // The data is cached even when no pop exists yet, so a pop shown later can receive it.
        mszAHDataToWeb = szData1;

        if(mPzMoreByWeb!=null)
        {
            mPzMoreByWeb.SetAHData(szData1);
        }
    }

    private void SetGgfxZb(JSONObject objData)
    {
        // OEM mode hands the whole message to its own handler, which is not gated by the null
        // check below.
        if (tdxAppFuncs.getInstance().IsOemMode())
        {
            //OEM模式
            SetZszqGgfxZb(objData);
        }
        else
        {
            if (objData == null)
                return;

            try
            {
                String sParam = objData.optString("PARAM0");
                JSONObject JobjParam = new JSONObject(sParam);
                // When ASSIT is missing it defaults to 2, and TYPE defaults to empty.
                int nAssit = JobjParam.optInt("ASSIT", 2);
                String szType = JobjParam.optString("TYPE", "");
                JSONObject jsonAc = new JSONObject();

                String szAc = "AC";
                // The keys AC0 to AC5 are copied into keys "0" to "5", with "" where one is
                // absent.
                for (int i = 0; i < 6; i++)
                {
                    String tp = JobjParam.optString(szAc + i, "");
                    jsonAc.put(i + "", tp);
                }

                V2SetFxtZbDialog xxpkDialog = new V2SetFxtZbDialog(mContext);
                xxpkDialog.SetZbAssit(szType, nAssit, jsonAc);
                xxpkDialog.SetVerticalHeight(GetZbDlgHeight(false));
                xxpkDialog.ShowDialog();

                // The listeners are attached after ShowDialog, so they only catch events raised
                // after the dialog is shown.
                xxpkDialog.SetOnXzZbClickListener(new V2SetFxtZbDialog.OnXzZbClickListener() {
                    @Override
                    public void OnXzZbClick(String sZbGroupName, int xzIndex, String sZbParam) {
                        ProcessXzZbClick(sZbGroupName, xzIndex, sZbParam);
                    }
                });

                xxpkDialog.SetOnRefreshZbListener(new V2SetFxtZbDialog.OnRefreshZbListener()
                {
                    @Override
                    public void OnRefreshZb(String szType, int index)
                    {
                        if (szType == null)
                            return;

                        // The type string sends the recalc to the matching area: FXT goes to the
                        // analysis chart, DRZST to the multi-day chart and FST to the intraday
                        // chart. An unknown type is ignored.
                        if (szType.contentEquals("FXT")) //分析图
                        {
                            if (mHqfxtArea != null)
                                mHqfxtArea.ReCalcZb(index);
                        }
                        else if (szType.contentEquals("DRZST")) //多日走势图
                        {
                            if (mHqDrFstArea != null)
                                mHqDrFstArea.ReCalcZb(index);
                        }
                        else if (szType.contentEquals("FST")) //日内
                        {
                            if (mHqfstArea != null)
                                mHqfstArea.ReCalcZb(index);
                        }

                    }
                });


                xxpkDialog.SetOnDialogCloseListener(new V2SetFxtZbDialog.OnDialogCloseListener()
                {
                    @Override
                    public void OnDialogClose(String szType)
                    {
                        if (szType == null)
                            return;

                        if (szType.contentEquals("FXT")) //分析图
                        {
                            if (mHqfxtArea != null)
                                mHqfxtArea.SetCheckZb();
                        }
                        else if (szType.contentEquals("DRZST")) //多日分时
                        {
                            if (mHqDrFstArea != null)
                                mHqDrFstArea.SetCheckZb();
                        }
                        else if (szType.contentEquals("FST")) //日内
                        {
                            if (mHqfstArea != null)
                                mHqfstArea.SetCheckZb();
                        }

                    }
                });

            }
            catch (Exception e)
            {
            }
        }
    }

}
