/*
 * Builds one horizontal account row for a trading host type: an icon, then either a masked
 * customer name with a protected account number or a not-logged-in label, and finally a small
 * arrow view. setItemInfo must run before initView, which reads the host type from the item's run
 * parameter and queries the app module for the account and session. A click on the row notifies an
 * optional listener, then unlocks trading, starts a login, or registers for account-change
 * results. Those results either update the texts in place or rebuild the row through viewActivity.
 * loginJy runs the login action and, in dialog mode, rebuilds the row on success.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.ITdxUIViewBase;
import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxProcessJy;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.QsID;
import com.syvitix.tdxUtil.TradeAccountProtection;

import org.json.JSONException;
import org.json.JSONObject;

public class tdxSwitchAccItem {

    private Context mContext;
    private tdxItemInfo mItemInfo;
    private LinearLayout mAccLayout;
    private tdxAppFuncs appFuncs = tdxAppFuncs.getInstance();
    /**
     * Set only when initView takes the logged-in branch, and cleared by viewActivity; the click
     * callback uses its null state to tell which layout is showing.
     */
    private tdxTextView mAccTV;
    /**
     * Created together with mAccTV, so it is non-null whenever mAccTV is non-null.
     */
    private tdxTextView mNameTV;
    private ImageView imageView;
    /**
     * True when the frame setting JYLOGINMODE equals 1; read once in the constructor. It gates
     * both the rebuild after a login callback and the rebuild when the row has no account view.
     */
    private boolean mbDialogMode;
    /**
     * Stays 0 until a run parameter with exactly two colon-separated parts is seen; it is sent as
     * a decimal string to every module query.
     */
    private int mHostType;
    private ItemClickListener mClickListener;
    /**
     * The root layout is created once here and reused; rebuilds clear its children instead of
     * replacing it, so the view handed out earlier stays valid.
     */
    public tdxSwitchAccItem(Context cxt){
        mContext = cxt;
        mAccLayout = new LinearLayout(mContext);
        mbDialogMode = tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYLOGINMODE",0) == 1;
    }

    /**
     * Must be called before initView, which dereferences the item without a null check.
     */
    public void setItemInfo(tdxItemInfo info){
        mItemInfo = info;
    }

    /**
     * Fills mAccLayout with child views and returns that same layout, whether this is the first
     * call or a rebuild.
     */
    public View initView(){
        // For example "xxx:2" gives host type 2. With any other part count the previous mHostType
        // is kept, which on a rebuild is the earlier value.
        String[] array = mItemInfo.mstrRunParam.split(":");
        if(array != null && array.length == 2){
            mHostType = Integer.parseInt(array[1]);
        }
        // The user-record result is replaced by the current account of the session when a session
        // exists. The logged-in layout needs both the account and the session to be non-empty.
        String yybInfo = tdxAppFuncs.getInstance().QueryModuleInfo("query_tradeuserrecords", mHostType+"");
        String sessionID = tdxAppFuncs.getInstance().QueryModuleInfo("query_jysessionbytype",mHostType+"");
        if(!sessionID.isEmpty()){
            yybInfo = tdxAppFuncs.getInstance().QueryModuleInfo("query_curjyzjzhbysession",sessionID);
        }
        // Colour and font come from the item's own domains; the height is scaled by the vertical
        // rate and shared by every label in the row.
        int nTxtColor = tdxColorSetV2.getInstance().GetTdxColorSet(mItemInfo.mColorDomain,
                "AccountTxtColor");
        float nFontSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().
                GetTdxFontInfo(mItemInfo.mSizeDomain, "Font"));
        int nHeight = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().
                GetSetting2Edge("Height"));

        //交易图标
        LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams(
                tdxAppFuncs.getInstance().GetValueByVRate(50.0f),nHeight);
        imageViewLayoutParams.leftMargin = tdxAppFuncs.getInstance().GetValueByVRate(20.0f);
        imageViewLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        imageView = new ImageView(mContext);
        // First icon choice by host type; it may be overridden below in XG mode.
        imageView.setImageDrawable(getDrawable(mHostType));
        mAccLayout.addView(imageView,imageViewLayoutParams);
        if (!yybInfo.isEmpty() && !sessionID.isEmpty()) {
            //姓名标题
            LinearLayout.LayoutParams accTitLayoutParams = new LinearLayout.LayoutParams(
                    tdxAppFuncs.getInstance().GetValueByVRate(50.0f),nHeight);
            accTitLayoutParams.leftMargin = tdxAppFuncs.getInstance().GetValueByVRate(20.0f);
            accTitLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            tdxTextView accTitleTV = new tdxTextView(mContext,1);
            accTitleTV.SetPadding(0,0,0,0);
            accTitleTV.setText("姓名:");
            accTitleTV.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            accTitleTV.setTextColor(nTxtColor);
            accTitleTV.setTextSize(nFontSize);
            // The JyMushQs variant hides the name title. In that variant the name field below
            // shows the Qs name instead and gets a wider size and a larger margin.
            if(!tdxAppFuncs.getInstance().isJyMushQsVersion()){
                mAccLayout.addView(accTitleTV, accTitLayoutParams);
            }

            //姓名内容
            LinearLayout.LayoutParams accTxtLayoutParams = new LinearLayout.LayoutParams(
                    tdxAppFuncs.getInstance().GetValueByVRate(80.0f), nHeight);
            accTxtLayoutParams.leftMargin = tdxAppFuncs.getInstance().GetValueByVRate(5.0f);
            accTxtLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            mNameTV = new tdxTextView(mContext,1);
            mNameTV.setTextSize(nFontSize);
            mNameTV.SetPadding(0,0,0,0);
            String strName = tdxAppFuncs.getInstance().QueryModuleInfo("query_tradeusername","***:" + mHostType);
            if(TextUtils.isEmpty(strName)){
                strName = "*";
            }
            // Masking keeps only the first character: "Zhang" becomes "Z**", and an empty name
            // becomes "*", which shows as "***".
            String strFirst = strName.substring(0,1);
            strName = strFirst + "**";
            mNameTV.setText(strName);
            mNameTV.setTextColor(nTxtColor);
            mNameTV.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            if(tdxAppFuncs.getInstance().isJyMushQsVersion()){
                // Replaces the earlier params so the wider size applies only in this variant.
                accTxtLayoutParams = new LinearLayout.LayoutParams(
                        tdxAppFuncs.getInstance().GetValueByVRate(130.0f), nHeight);
                accTxtLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                accTxtLayoutParams.leftMargin = tdxAppFuncs.getInstance().GetValueByVRate(25.0f);
                mNameTV.setText(QsID.GetQsNameById(tdxAppFuncs.getInstance().GetCurQsID()));
            }
            mAccLayout.addView(mNameTV,accTxtLayoutParams);

            //账号标题
            LinearLayout.LayoutParams accountLayoutParams = new LinearLayout.LayoutParams(
                    tdxAppFuncs.getInstance().GetValueByVRate(50.0f),nHeight);
            accountLayoutParams.leftMargin = tdxAppFuncs.getInstance().GetValueByVRate(20.0f);
            accountLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            tdxTextView accountTV = new tdxTextView(mContext,1);
            accountTV.setText("账号:");
            accountTV.SetPadding(0,0,0,0);
            accountTV.setTextColor(nTxtColor);
            accountTV.setTextSize(nFontSize);
            accountTV.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            mAccLayout.addView(accountTV,accountLayoutParams);

            //账号内容
            LinearLayout.LayoutParams accTVLayoutParams = new LinearLayout.LayoutParams(
                    tdxAppFuncs.getInstance().GetValueByVRate(120.0f),nHeight);
            accTVLayoutParams.leftMargin = tdxAppFuncs.getInstance().GetValueByVRate(5.0f);
            accTVLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            mAccTV = new tdxTextView(mContext,1);
            mAccTV.setTextSize(nFontSize);
            mAccTV.SetPadding(0,0,0,0);
            // The raw account string is never shown directly; only the protected form is
            // displayed.
            mAccTV.setText(TradeAccountProtection.getInstance(mContext).getProtectedAccount(yybInfo));
            mAccTV.setTextColor(nTxtColor);
            mAccTV.setGravity(Gravity.CENTER_VERTICAL);
            mAccLayout.addView(mAccTV,accTVLayoutParams);
            // In XG mode a non-empty ZJZHXYJYFLAG result replaces the icon, for example 1 gives
            // jylx_xy and 4 gives jylx_qq.
            if(appFuncs.IsXGMode()){
                String jyType = tdxAppFuncs.getInstance().QueryModuleInfo("ZJZHXYJYFLAG","");
                if(!TextUtils.isEmpty(jyType)){
                    imageView.setImageDrawable(getDrawable(Integer.parseInt(jyType)));
                }
            }
        }
        else {
            //交易未登录
            LinearLayout.LayoutParams mNoLoginTVLayoutParams =  new LinearLayout.LayoutParams(
                    tdxAppFuncs.getInstance().GetValueByVRate(340.0f),nHeight);
            mNoLoginTVLayoutParams.leftMargin = tdxAppFuncs.getInstance().GetValueByVRate(10.0f);
            tdxTextView mNoLoginTV = new tdxTextView(mContext, 1);
            mNoLoginTV.setTextSize(nFontSize);
            mNoLoginTV.SetCommboxFlag(true);
            mNoLoginTV.setTextColor(nTxtColor);
            mNoLoginTV.setText("交易未登录");
            mNoLoginTV.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            if(appFuncs.IsXGMode()){
                imageView.setImageDrawable(getDrawable(-1));
            }
            mAccLayout.addView(mNoLoginTV,mNoLoginTVLayoutParams);
        }
        // 下三角
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                tdxAppFuncs.getInstance().GetValueByVRate(30.0f), tdxAppFuncs.getInstance().
                GetValueByVRate(30.0f));
        layoutParams.leftMargin = tdxAppFuncs.getInstance().GetValueByVRate(10.0f);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        tdxTextView tradeTV = new tdxTextView(mContext, 1);
        tradeTV.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(mItemInfo.mstrImage));
        tradeTV.SetCommboxFlag(true);
        // The listener is on the whole reused layout; each rebuild sets it again, replacing the
        // previous one.
        mAccLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The external listener is notified before any lock or login check, even when
                // those checks end the click early.
                if(mClickListener != null){
                    mClickListener.onClick();
                }
                //交易已锁定时先解锁；无交易账户记录时弹出登录框
                if (tdxProcessJy.getInstance().IsTradeLock()) {
                    tdxAppFuncs.getInstance().LockJy();
                    return;
                }
                // The account records are queried again at click time, because the value captured
                // during the build may be stale.
                String yybInfo = tdxAppFuncs.getInstance().QueryModuleInfo("query_tradeuserrecords", mHostType+"");
                // With no account records the login starts directly for this host type, and no
                // change listener is registered.
                if (yybInfo.isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("yhxxdlfs",mHostType);
                    loginJy(bundle);
                    return;
                }
                tdxModuleInterface.tdxActionResultListener listener = new tdxModuleInterface.tdxActionResultListener() {
                    @Override
                    public void actionResult(String strResultContent, String strActionName, String
                            strActionParam, Object data) {
                        try {

                            JSONObject jsonObject__ = new JSONObject(strResultContent);
                            // Login true means the chosen account needs a login, so its
                            // identifying fields are copied into the bundle for loginJy.
                            if (jsonObject__.optBoolean("Login",false)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("yhxxdlzh",jsonObject__.optString("yhxxdlzh"));
                                bundle.putInt("yhxxdlfs",jsonObject__.optInt("yhxxdlfs"));
                                bundle.putInt("yhxxqsid",jsonObject__.optInt("yhxxqsid"));
                                bundle.putInt("yhxxyybid",jsonObject__.optInt("yhxxyybid"));
                                bundle.putInt("yhxxdllx",jsonObject__.optInt("yhxxdllx"));
                                bundle.putInt("loginaction",jsonObject__.optInt("loginaction"));
                                loginJy(bundle);
                            } else {
                                //切换后的账号信息：无账号或弹框模式下尚未显示账号时刷新视图，否则直接更新显示
                                String dlzh = jsonObject__.optString("DLZH","");
                                // An empty DLZH means no logged-in account remains, so the whole
                                // row is rebuilt.
                                if(dlzh.isEmpty()) {
                                    //当前无登录账号，刷新视图
                                    viewActivity();
                                    return;
                                }
                                // A null mAccTV means the row shows the not-logged-in layout; in
                                // dialog mode it is rebuilt so the account fields appear.
                                if(mAccTV == null && mbDialogMode){
                                    viewActivity();
                                    return;
                                }
                                // Otherwise the texts are updated in place when they exist, using
                                // the same masking as initView. Outside dialog mode a
                                // not-logged-in row keeps its label and only the icon may change.
                                if(mAccTV != null){
                                    mAccTV.setText(TradeAccountProtection.getInstance(mContext).getProtectedAccount(dlzh));
                                    if(!tdxAppFuncs.getInstance().isJyMushQsVersion()){
                                        String strName = jsonObject__.optString("KHMC");
                                        mNameTV.setText((TextUtils.isEmpty(strName) ? "*" : strName.substring(0,1)) + "**");
                                    }
                                    else{
                                        int qsId = jsonObject__.optInt("yhxxqsid");
                                        mNameTV.setText(QsID.GetQsNameById(qsId));
                                    }
                                }
                                // A missing XYJYFLAG gives 0, which maps to jylx_pt.
                                if(appFuncs.IsXGMode()){
                                    imageView.setImageDrawable(getDrawable(jsonObject__.optInt("XYJYFLAG")));
                                }
                            }
                        } catch (JSONException ignored) {
                        }
                    }
                };
                // Registers the listener under ZJZHChangeInfo for this host type; the outcome
                // arrives later through actionResult.
                tdxAppFuncs.getInstance().SetModuleActions("ZJZHChangeInfo",mHostType+"",listener);
            }
        });
        mAccLayout.addView(tradeTV, layoutParams);
        return mAccLayout;
    }

    /**
     * Adds fixed routing keys to the caller's bundle and runs TM_LOGINJY. Only LoginCallBack
     * notifications in dialog mode are handled.
     */
    private void loginJy(Bundle bundle){
        bundle.putString("jyloginedaction","jymenu");
        bundle.putInt("JudgeLoginStat",1);
        JyFuncManage jyFuncManage = new JyFuncManage(mContext);
        jyFuncManage.ProcessJyActionEx("TM_LOGINJY", bundle, new ITdxUIViewBase.tdxCreatorListener() {
            @Override
            public void OnNotifyCreator(String strAction, String strResult) {
                if(mbDialogMode && TextUtils.equals(strAction,"LoginCallBack")){
                    try {
                        JSONObject jsonObject = new JSONObject(strResult);
                        String callback = jsonObject.optString("callback");
                        // Only OnTdxTradeLoginOK triggers a rebuild; other callback values leave
                        // the texts alone, though the XG icon below still updates.
                        if ("OnTdxTradeLoginOK".equals(callback)) {
                            //如果触发登录成功，则页面需要刷新
                            viewActivity();
                        }
                        if(appFuncs.IsXGMode()){
                            // A missing retInfo yields an empty string, which JSONObject rejects
                            // with a JSONException; that exception is caught and printed below.
                            JSONObject jsonObject__ = new JSONObject(jsonObject.optString("retInfo"));
                            if(imageView != null){
                                // The default of -1 selects jylx_gg when the flag is absent.
                                imageView.setImageDrawable(getDrawable(jsonObject__.optInt("XYJYFLAG",-1)));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Maps 1 to jylx_xy, 4 to jylx_qq and -1 to jylx_gg; every other value, including 0, maps to
     * jylx_pt.
     */
    private Drawable getDrawable(int jyType){
        String strPicturePath;
        if(jyType == 1){
            strPicturePath = "jylx_xy";
        }
        else if(jyType == 4){
            strPicturePath = "jylx_qq";
        }
        else if(jyType == -1){
            strPicturePath = "jylx_gg";
        }
        else{
            strPicturePath = "jylx_pt";
        }
        return appFuncs.GetResDrawable(strPicturePath);
    }

    /**
     * Clears the children and nulls both text fields before rebuilding, so the click callback's
     * null checks match the new layout; the return value of initView is not needed because
     * mAccLayout is reused.
     */
    public void viewActivity() {
        mAccLayout.removeAllViews();
        mAccTV = null;
        mNameTV = null;
        initView();
    }

    /**
     * Replaces any earlier listener; passing null means clicks notify no one.
     */
    public void setOnItemClickListener(ItemClickListener listener){
        mClickListener = listener;
    }

    public interface ItemClickListener{
        void onClick();
    }

}
