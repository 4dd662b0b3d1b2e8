/*
 * Hosts one native-backed mobileHqGg control as a child view of the quote page and forwards
 * refresh, invalidate and notify calls to it; each forwarder does nothing or returns -1 until
 * InitView has created the control. setBundleData must run before InitView, because the flag it
 * sets decides which control variant InitView builds, while the constructor reads the SHOWMODE
 * setting that chooses between the two other variants. Notifications from the control pass up
 * through onNotify, either straight to the parent or, for one id, filtered by a JSON MSGTYPE
 * whitelist. Parent messages come back through OnParentNotify to resize the control, show the
 * more-text popup or push a refresh for the cached stock.
 */
package com.syvitix.HqggV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.DialogViewV2.V2HqggMorePop;
import com.syvitix.hqControl.mobileHqGg;

import org.json.JSONObject;

/** View - 配资信息 */
public class UIPzxxAreaViewV3 extends UIHqggChildViewBase {
    /**
     * The single hosted control; null until InitView, which is why every forwarding method checks
     * it first.
     */
    private mobileHqGg mHqPzxx;
    /**
     * Stock identity cached by SetZqInfo, with null names stored as empty strings; the
     * combined-quote refresh in OnParentNotify reuses the code and market number from here.
     */
    private String mszCode = "";
    private String mszZqmc = "";
    private int mSetcode = 0;
    /**
     * Read once in the constructor with 1 as the fallback argument, and consulted only when the
     * index-zone flag is false.
     */
    private int mHqggPzxxMode = 1;	// 0-mobileHqGg默认控件  其它-CMobilePzxxV2[默认]
    /**
     * Reset to false on every setBundleData call and set true only when the run tag equals
     * GGPZXX_ZSZQ.
     */
    private boolean mbPzxxZszq = false;		// 是否是指数专区配资信息
    /**
     * MIN_VALUE marks that the original height is not captured yet; ProcessResetHeight records it
     * once, so repeated shrink requests subtract from the original instead of compounding.
     */
    private int mSetHeight = Integer.MIN_VALUE;  //预设高度
    /**
     * Created lazily on the first SHOW request and reused for every later request.
     */
    private V2HqggMorePop mHqggMorePop; //v2版的更多文本切换功能弹框（仅限配资信息）

    public UIPzxxAreaViewV3(Context context) {
        super(context);
        mHqggPzxxMode = tdxAppFuncs.getInstance().GetHqggTdxhqcfgInt("PZXX", "SHOWMODE", 1);
    }

    @Override
    public View InitView(Handler handler, Context ctx) {
        super.InitView(handler, ctx);
        // The index-zone flag wins over the show mode: when it is set, the CMobilePzxxZsEx variant
        // is built whatever mHqggPzxxMode holds.
        if (!mbPzxxZszq) {
            if (mHqggPzxxMode == 0) {
                mHqPzxx = new mobileHqGg(ctx);
            } else {
                mHqPzxx = new mobileHqGg(ctx, "CMobilePzxxV2");
            }
        } else {
            mHqPzxx = new mobileHqGg(ctx, "CMobilePzxxZsEx");
        }
        // Binds the control to the base class's native view pointer and to the given handler
        // before it is coloured and registered as the shown view.
        mHqPzxx.InitControl(11, nNativeViewPtr, handler, ctx, this);
        mHqPzxx.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
        SetShowView(mHqPzxx);
        return mHqPzxx;
    }

    public void invalidateEx(int nModID) {
        if (null == mHqPzxx) return;
        mHqPzxx.invalidateEx(nModID);
    }

    public int OnCtrlNotify(int nNotifyID, tdxParam tdxParamEx) {
        // Returns -1 while no control exists; otherwise returns the control's own result.
        if (null == mHqPzxx) return -1;
        return mHqPzxx.OnCtrlNotify(nNotifyID, tdxParamEx);
    }

    public void RefreshCtrl() {
        if (null == mHqPzxx) return;
        mHqPzxx.RefreshCtrl();
    }

    public void CanShowMoreFlag() {
        if (null == mHqPzxx) return;
        mHqPzxx.CanShowMoreFlag();
    }

    @Override
    protected void SetZqInfo(int nSetcode, String szCode, String szZqmc) {
        mSetcode = nSetcode;
        mszCode = (szCode == null) ? "" : szCode;
        mszZqmc = (szZqmc == null) ? "" : szZqmc;
        if (mHqPzxx != null) {
            mHqPzxx.SetHqCtrlStkInfoEx(mszCode, mszZqmc, mSetcode);
        }
    }

    @Override
    public void tdxActivity() {
        super.tdxActivity();
    }

    @Override
    public int onNotify(int nNotifyID, tdxParam tdxParamEx, long nObjectID) {
        // This group of ids is forwarded to the parent unchanged, as a Message carrying the
        // original param; two of them, 268488771 and 268488796, are also handled by OnParentNotify
        // below.
        switch (nNotifyID) {
            case 268488771:
            case 268488772:
            case 268488773:
            case 268488784:
            case 268488788:
            case 268488796:
            case 268488797: {
                final Message tempMsg = new Message();
                tempMsg.what = nNotifyID;
                tempMsg.obj = tdxParamEx;
                SendParentNotify(tempMsg);
                break;
            }
            case 268496899:
            {
                // When CallBackMsgToParent rejects the message, it is sent back to the sending
                // control under the same id instead of going to the parent; nothing is sent if no
                // control is found for the object id.
                baseContrlView mobileCtrl = mControlMap.get(nObjectID);
                Message tempMsg = CallBackMsgToParent(tdxParamEx, nObjectID, mobileCtrl);
                if (null != tempMsg) {
                    SendParentNotify(tempMsg);
                } else {
                    if (null != mobileCtrl) {
                        mobileCtrl.SendTdxCtrlMsg(268496899, tdxParamEx);
                    }
                }
                break;
            }
            case 268496902:
                TestDataSpeed(tdxParamEx, nObjectID);
                break;
        }
        // Every id, handled or not, still reaches the base class, and the base class's result is
        // what gets returned.
        return super.onNotify(nNotifyID, tdxParamEx, nObjectID);
    }

    @Override
    public int OnParentNotify(Message pMessage) {
        switch (pMessage.what) {
            case 268488771: {  //设置配资信息高度
                ProcessResetHeight(pMessage);
                return 1;
            }
            // 显示或更新更多文本弹框
            case 268488796: {
                SetPopGgMore(pMessage);
                return 1;
            }
            case 268464173: {
                // Only a String payload equal to CombHQUpdate triggers the refresh: the control's
                // timer is reset first, then the control gets a param with the market number as
                // text in slot 0 and the stock code in slot 1.
                if (pMessage.obj != null && pMessage.obj instanceof String) {
                    String msgStr = (String) pMessage.obj;
                    if (TextUtils.equals(msgStr, "CombHQUpdate")) {
                        if (mHqPzxx != null) {
                            mHqPzxx.ResetRefreshTimer();
                            tdxParam tempParam = new tdxParam();
                            tempParam.setTdxParam(0, 0, mSetcode + "");
                            tempParam.setTdxParam(1, 3, mszCode);
                            mHqPzxx.OnCtrlNotify(268464173, tempParam);
                        }
                    }
                }
                // Breaks instead of returning, so the base class also sees this message, whereas
                // the two cases above return 1 and skip it.
                break;
            }
            default:
                break;
        }
        return super.OnParentNotify(pMessage);
    }

    // 参数0为"SHOW"时显示更多文本弹框，否则更新已有弹框的内容
    private void SetPopGgMore(Message pMessage) {
        if (pMessage == null || pMessage.obj == null) return;
        tdxParam tdxParamEx = null;
        if (pMessage.obj instanceof tdxParam) {
            tdxParamEx = (tdxParam) pMessage.obj;
        }
        String szContent = tdxParamEx.getParamByNo(1);
        String szFlag = "";
        try {
            szFlag = tdxParamEx.getParamByNo(0);
        } catch (Exception e){
        }
        // Any other flag, including null or empty, only updates a popup that already exists; an
        // update that arrives before any SHOW is dropped.
        if (szFlag!=null && szFlag.contentEquals("SHOW")){
            if (mHqggMorePop == null) {
                mHqggMorePop = new V2HqggMorePop(mContext);
                // Closing the popup reports back to the control through CanShowMoreFlag.
                mHqggMorePop.SetOnClosePopListener(new V2HqggMorePop.OnClosePopListener() {
                    @Override
                    public void ClosePop() {
                        if (mHqPzxx!=null){
                            mHqPzxx.CanShowMoreFlag();
                        }
                    }
                });
            }
            mHqggMorePop.InitInfo(szContent);
            // Anchors the popup to the currently shown view, which InitView set to the control.
            mHqggMorePop.ShowPopWindow(GetShowView(), 0);
        } else {
            if (mHqggMorePop != null) {
                mHqggMorePop.SetData(szContent);
                // The OEM listener is attached on each update, not when the popup is first shown.
                mHqggMorePop.SetViewOemListener(mOemListener);
            }
        }
    }

    /**
     * Parses param 1 as JSON and returns a Message with what 268496899 that wraps the original
     * param under the key tdxParam, but only when MSGTYPE exactly matches one of seven listed
     * types. A null param, invalid JSON, a missing MSGTYPE key or any other type all give null.
     * Example: {"MSGTYPE":"SetRelevantAH"} returns the message, while {"MSGTYPE":"Other"} returns
     * null, so onNotify sends it back to the control.
     */
    private Message CallBackMsgToParent(tdxParam tdxParamEx, long nObjectID, baseContrlView mobileCtrl) {
        if (tdxParamEx == null)
            return null;
        try {
            String jsonStr = tdxParamEx.getParamByNo(1);
            JSONObject tempObj = new JSONObject(jsonStr);
            String szMsgType = tempObj.getString("MSGTYPE");
            if (TextUtils.isEmpty(szMsgType)) return null;

            JSONObject retJsonObj = new JSONObject();
            retJsonObj.put("tdxParam", tdxParamEx);
            Message tempMsg = new Message();
            tempMsg.what = 268496899;
            tempMsg.obj = retJsonObj;
            if (szMsgType.equals("QQBARSTKINFO")) {
                return tempMsg;
            }
            if (szMsgType.equals("AnswerRawPzxxInfo")) {
                return tempMsg;
            }
            if (szMsgType.equals("HKQZBARSTKINFO"))
            {
                return tempMsg;
            }
            if (szMsgType.equals("HQPZXXDATECHANGE")) //配资信息切换日期
            {
                return tempMsg;
            }
            if (szMsgType.equals("SETHKJYTIPBARINFO")) //港股交易提示信息
            {
                return tempMsg;
            }
            if (szMsgType.equals("SetRelevantKzz")) //可转债相关
            {
                return tempMsg;
            }
            if (szMsgType.equals("SetRelevantAH")) //ah相关
            {
                return tempMsg;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 测试网速
     */
    private void TestDataSpeed(tdxParam tdxParamEx, long nObjectID) {
        if (tdxParamEx == null)
            return;
        try {
            String jsonStr = tdxParamEx.getParamByNo(1);
            JSONObject tempObj = new JSONObject(jsonStr);
            String szCode = tempObj.optString("Code");
            String szName = tempObj.optString("Name");
            int nSetcode = tempObj.optInt("Setcode");
            double dblNow = tempObj.optDouble("Now");
            double dblAmount = tempObj.optDouble("Amount");
            int nVol = tempObj.optInt("Vol");
        } catch (Exception e) {
        }
    }


    /**
     * Q配资信息压缩高度
     */
    private void ProcessResetHeight(Message msg) {
        tdxParam tdxParamEx = GetMsgTdxParam(msg);
        if (mHqPzxx == null || tdxParamEx == null) {
            return;
        }
        // Example: with an original height of 300, a param of 40 gives 260, and a later param of 0
        // restores 300, because the captured base is never overwritten.
        if (mSetHeight == Integer.MIN_VALUE) {
            mSetHeight = mHqPzxx.GetAddView().getLayoutParams().height;
        }

        // Param 0 must be a decimal integer string; it is subtracted from the captured height, so
        // a negative value makes the view taller.
        String szSpace = tdxParamEx.getParamByNo(0);
        int nSpace = Integer.parseInt(szSpace);
        mHqPzxx.GetAddView().getLayoutParams().height = mSetHeight - nSpace;
        // Changing the existing LayoutParams does not trigger a layout by itself, so requestLayout
        // is needed for the new height to take effect.
        mHqPzxx.GetAddView().requestLayout();
    }

    /**
     * Returns the current layout height, which may be shrunk, or 0 before InitView.
     */
    public int GetViewHeight(){
        if (mHqPzxx == null)
            return 0;
        return mHqPzxx.GetAddView().getLayoutParams().height;
    }

    @Override
    protected void onInvalidate() {
        super.onInvalidate();
        // Redraws only when the control reports that it needs drawing.
        if (mHqPzxx != null && mHqPzxx.IsNeedDraw()) {
            mHqPzxx.invalidateEx(100);
        }
    }

    @Override
    public void setBundleData(Bundle bundle) {
        super.setBundleData(bundle);
        mbPzxxZszq = false;
        if (bundle != null) {
            String tag = bundle.getString("tdxItemRunTag", "");
            if (!TextUtils.isEmpty(tag) && "GGPZXX_ZSZQ".contentEquals(tag)) {
                mbPzxxZszq = true;
            }
        }
    }
}
