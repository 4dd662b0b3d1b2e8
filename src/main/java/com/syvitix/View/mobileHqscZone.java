/*
 * Wraps a native-backed quote zone with a title bar above it and an optional view-more row below
 * it, and lets the user collapse and expand the zone. The constructor wires the bar's clicks.
 * InitControl must then build the vertical layout before heights, titles or flags are set, because
 * those setters write to its layout params. Open or closed state is kept per zone ID in a
 * preferences store shared by all instances; SetHqZoneInfo reads it back and each toggle writes
 * it. Settings reach the native control as numbered messages through OnCtrlNotify, string calls
 * arrive through CallHqContrlFuncs, and SetZoneFlash lays short up or down flash animations over
 * the zone content.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxHqContrlView;
import com.syvitix.AndroidCore.tdxHqZoneInfoUtil;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.zxgListViewZSV2.tdxUDShadowUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class mobileHqscZone extends tdxHqContrlView {
    private mobileHqZoneBar mHqZoneToolBar = null;
    private LinearLayout mLayout = null;
    private LinearLayout.LayoutParams mLP_ToolBar = null;

    private String mszTitle = "";
    private boolean mbOpenFlag = true;//True展开
    /**
     * Default bar height in layout units. LoadXtFontAndEdgeSet replaces it from the size settings,
     * and InitControl multiplies it by the vertical rate.
     */
    private float mEdge_BarHeight =46.33f;
    private tdxHqZoneChangeListener mHqZoneChangeListener = null;
    private tdxHqZoneClickMoreListener mClickMoreListener = null;
    private tdxZdyTextView mTheMoreBtn = null;
    private LinearLayout.LayoutParams mLP_ZoneView = null;
    private tdxHqZoneInfoUtil.tdxHqZoneInfo mCurHqZoneInfo = null;

    /**
     * Static so all zones share one store. The first instance creates it, entries are keyed by
     * zone ID, and "1" means closed while "0" means open.
     */
    private static tdxSharedReferences mStaticSharedReferences = null;

    private static final int JAMSG_SETHQSCVIEWINFO = 1;
    private static final int JAMSG_SETZONEHEIGHT = 2;
    private static final int JAMSG_CLICKMORE = 3;
    private static final int JAMSG_SETZONEINFO = 4;
    private static final int JAMSG_SETHQZONEINFO = 5;

    /**
     * The last height given to SetZoneHeight, kept so that expanding can restore it after a
     * collapse set the content height to 0.
     */
    private int mZoneHeight = 0;

    /**
     * -1 marks the flash margins as not yet read; the first call to SetZoneFlash fills both, and
     * later calls reuse them.
     */
    private int m_bkgHMargin = -1;
    private int m_bkgVMargin = -1;
    private FrameLayout mMainViewLayout = null;
    /**
     * For each key, holds the overlay view that is reused across flashes and whether its last
     * animation is still running (FLAG_START) or done (FLAG_END).
     */
    protected HashMap<String, View> mFlashViewMap = null;
    protected HashMap<String, Integer> mAnimatStatMap = null;
    protected static final int FLAG_START = 0;
    protected static final int FLAG_END = 1;

    public mobileHqscZone(Context ctx){
        super(ctx);

        if(mStaticSharedReferences == null){
            mStaticSharedReferences = new tdxSharedReferences(ctx,"tdxHqZone");
        }

        mszNativeCtrlClass = "CUMobileHqZone";

        LoadXtFontAndEdgeSet();
        mHqZoneToolBar = new mobileHqZoneBar(ctx);
        mHqZoneToolBar.SetHqZoneBarClickListener(new mobileHqZoneBar.tdxHqZoneBarClickListener() {
            @Override
            public void OnClickZkHbBtn() {
                // Collapsing zeroes the content height and stores "1" for the current zone; with
                // no zone info set, nothing is stored. This handler relies on InitControl having
                // created mLP_ZoneView and mLayout.
                if(mbOpenFlag){
                    mbOpenFlag = false;
                    mLP_ZoneView.height = 0;
                    if(mCurHqZoneInfo!=null) {
                        mStaticSharedReferences.putValue(mCurHqZoneInfo.mstrID, "1");
                    }
                }else{
                    mbOpenFlag = true;
                    // Expanding restores the height last passed to SetZoneHeight; if none has been
                    // passed yet, that height is 0 and the content stays hidden.
                    mLP_ZoneView.height = mZoneHeight;
                    if(mCurHqZoneInfo!=null) {
                        mStaticSharedReferences.putValue(mCurHqZoneInfo.mstrID, "0");
                    }
                    invalidate();
                }
                //更新展开/收起图标
                mHqZoneToolBar.SetTitleText(null,mbOpenFlag);
                mLayout.requestLayout();
                // The change listener is told after every toggle, whether the zone opens or
                // closes.
                if(mHqZoneChangeListener != null){
                    mHqZoneChangeListener.OnZoneChanged();
                }
            }

            @Override
            public void OnClickMoreBtn() {
                if(mClickMoreListener != null){
                    // A listener returning true consumes the click; otherwise the native control
                    // is told through JAMSG_CLICKMORE.
                    if(mClickMoreListener.onClickMoreBtn(mobileHqscZone.this)){
                        return;
                    }
                }
                OnCtrlNotify(JAMSG_CLICKMORE,null);
            }
        });
    }

    protected void LoadXtFontAndEdgeSet(){
        mEdge_BarHeight = tdxSizeSetV2.getInstance().GetScLabelEdge("Height");
    }

    @Override
    public int InitControl(int type,long parm,
                           Handler handler,Context mainc,UIViewBase pviewBase){
        int bRet = super.InitControl(type, parm, handler, mainc, pviewBase);

        mLayout = new LinearLayout(mainc);
        mLayout.setOrientation(LinearLayout.VERTICAL);

        tdxAppFuncs.getInstance().GetVRate();
        // Toolbar height is the bar-height setting scaled by the vertical rate, e.g. 46.33 × 1.5
        // gives 69 px.
        mLP_ToolBar = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int)(mEdge_BarHeight*tdxAppFuncs.getInstance().GetVRate()));
        mLP_ToolBar.setMargins(0,0,0,(int)(0*tdxAppFuncs.getInstance().GetHRate()));
        mLayout.addView(mHqZoneToolBar.GetShowView(),mLP_ToolBar);

        // The content starts at MATCH_PARENT until SetZoneHeight gives it an explicit height.
        mLP_ZoneView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        mMainViewLayout = new FrameLayout(mContext);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        // This view sits inside a FrameLayout so SetZoneFlash can stack flash overlays on top of
        // it at absolute margins.
        mMainViewLayout.addView(this,lp);

        mLayout.addView(mMainViewLayout, mLP_ZoneView);

        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetSCGridEdge("Height")));
        mTheMoreBtn = new tdxZdyTextView(mContext);
        mTheMoreBtn.SetCommboxFlag(true);
        mTheMoreBtn.setTextColor(tdxColorSetV2.getInstance().GetGridColor("NameColor"));
        mTheMoreBtn.setTextSize(tdxSizeSetV2.getInstance().GetSCGridFontInfo("Font").m_fSize);
        mTheMoreBtn.setText("查看更多");
        mTheMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mClickMoreListener != null){
                    if(mClickMoreListener.onClickMoreBtn(mobileHqscZone.this)){
                        return;
                    }
                }
                OnCtrlNotify(JAMSG_CLICKMORE,null);
            }
        });

        mLayout.addView(mTheMoreBtn,lp2);
        // The view-more row starts hidden and appears only through SetZoneMoreBtnFlag.
        mTheMoreBtn.setVisibility(GONE);

        return bRet;
    }


    @Override
    public int onNotify(int identity, tdxParam parm, long lparam) {
        //原生层通知点击"更多"
        if(identity == 268488806){
            // This follows the same veto rule as the bar's more button; when the listener consumes
            // the click, this method returns 0 and the base class never sees the notification.
            if(mClickMoreListener != null){
                if(mClickMoreListener.onClickMoreBtn(mobileHqscZone.this)){
                    return 0;
                }
            }
            OnCtrlNotify(JAMSG_CLICKMORE,null);
        }
        return super.onNotify(identity, parm, lparam);
    }

    public void SetHqscViewInfo(long lHQPosID, int nIsXseries){
        tdxParam parm = new tdxParam();
        // Both values are sent as strings in slots 0 and 1 of the message parameters.
        parm.setTdxParam(0,0,""+lHQPosID);
        parm.setTdxParam(1,0,""+nIsXseries);

        OnCtrlNotify(JAMSG_SETHQSCVIEWINFO,parm);
    }

    /*
        设置各区域不同的内容信息
     */
    public void SetZoneInfo(String jsonConfig){
        // A null or empty config is dropped without notifying the native side.
        if(jsonConfig != null && !jsonConfig.isEmpty()){
            tdxParam parm = new tdxParam();
            parm.setTdxParam(0,3,jsonConfig);
            OnCtrlNotify(JAMSG_SETZONEINFO,parm);
        }
    }

    /*
        设置行情区域信息，并按缓存的收起标记恢复展开状态
     */
    public void SetHqZoneInfo(tdxHqZoneInfoUtil.tdxHqZoneInfo hqZoneInfo, int hqkm){
        if(hqZoneInfo == null){
            return;
        }
        mCurHqZoneInfo = hqZoneInfo;
        // A flag stored for this zone ID takes precedence over the zone's own default, and only
        // "1" means closed. For example, stored "" with default "1" gives closed, and stored "0"
        // gives open.
        String szCloseFlag = mStaticSharedReferences.getStringValue(mCurHqZoneInfo.mstrID);
        if(szCloseFlag == null || szCloseFlag.isEmpty()){
            szCloseFlag = mCurHqZoneInfo.mstrCloseFlag;
        }
        if(szCloseFlag != null && szCloseFlag.equals("1")){
            mbOpenFlag = false;
        }else{
            mbOpenFlag = true;
        }
        // Only mbOpenFlag changes here; the content height and the toggle icon follow on the next
        // SetZoneHeight and SetZoneTitle calls.
        tdxParam parm = new tdxParam();
        parm.setTdxParam(0,3,hqZoneInfo.GetJsonInfo());
        parm.setTdxParam(1,0,""+hqkm);

        OnCtrlNotify(JAMSG_SETHQZONEINFO,parm);
    }

    public String GetCurZoneID(){
        if(mCurHqZoneInfo != null){
            return mCurHqZoneInfo.mstrID;
        }
        return "";
    }


    public void SetZoneHeight(int nHeight){
        mZoneHeight = nHeight;
        // While the zone is closed the new height is only remembered, so a later expand uses it.
        if(mbOpenFlag) {
            mLP_ZoneView.height = mZoneHeight;
        }else{
            mLP_ZoneView.height = 0;
        }
        mLayout.requestLayout();
    }

    public void SetZoneTitle(String szTitle){
        mszTitle = szTitle;
        mHqZoneToolBar.SetTitleText(mszTitle,mbOpenFlag);
        // The literal "notitle" hides the whole bar by giving it zero height, after the text has
        // already been set; a later title does not restore the height.
        if(mszTitle.equals("notitle")){
            mLP_ToolBar.height = 0;
            mLayout.requestLayout();
        }
    }

    public void SetZoneNoMoreBtnFlag(int isHide){
        mHqZoneToolBar.SetZoneNoMoreBtnFlag(isHide);
    }

    public void SetZoneNoToolBarFlag(int isHide){
        // As with "notitle", a positive flag hides the bar for good; zero or negative leaves it
        // unchanged.
        if(isHide > 0){
            mLP_ToolBar.height = 0;
            mLayout.requestLayout();
        }
    }

    public void SetZoneMoreBtnFlag(int isShow){
        if(isShow > 0){
            mTheMoreBtn.setVisibility(VISIBLE);
        }else{
            mTheMoreBtn.setVisibility(GONE);
        }
        mLayout.requestLayout();
    }

    @Override
    public View GetAddView() {
        return mLayout;
    }

    public void SetTdxHqZoneChangeListener(tdxHqZoneChangeListener mHqZoneChangeListener){
        this.mHqZoneChangeListener = mHqZoneChangeListener;
    }

    @Override
    public String CallHqContrlFuncs(String funcName,Object objParam){
        // Names match case-insensitively, and objParam is cast to the type each setter needs, so
        // callers must pass an Integer for heights and flags and a String for the title and flash.
        if(funcName == null || funcName.isEmpty()){
            return "#!!NOFUNCS";
        }
        if(funcName.equalsIgnoreCase("SetZoneHeight")){
            SetZoneHeight((Integer) objParam);
            return "";
        }else if(funcName.equalsIgnoreCase("SetZoneTitle")){
            SetZoneTitle((String) objParam);
            return "";
        }else if(funcName.equalsIgnoreCase("SetZoneNoToolBarFlag")){
            SetZoneNoToolBarFlag((Integer) objParam);
            return "";
        }else if(funcName.equalsIgnoreCase("SetZoneMoreBtnFlag")){
            SetZoneMoreBtnFlag((Integer) objParam);
            return "";
        }else if(funcName.equalsIgnoreCase("SetZoneflash")){
            // Unlike the branches above, this one does not return, so the base class also receives
            // SetZoneflash.
            SetZoneFlash((String)objParam);
        }

        return super.CallHqContrlFuncs(funcName,objParam);
    }

    protected  void SetZoneFlash(final String strParam){
        try {
            if(m_bkgHMargin == -1){
                m_bkgHMargin = (int) (tdxSizeSetV2.getInstance().GetTdxEdge("SCZS","Edge")*tdxAppFuncs.getInstance().GetVRate());
                m_bkgVMargin = (int)(tdxSizeSetV2.getInstance().GetTdxEdge("SCZS","Edge1")*tdxAppFuncs.getInstance().GetVRate());
            }
            JSONObject jsonOB = new JSONObject(strParam);

            int killL = jsonOB.getInt("left");
            int killR = jsonOB.getInt("right");
            int killT = jsonOB.getInt("top");
            int killB = jsonOB.getInt("bottom");

            // The rectangle is shrunk by the margins on each side; e.g. left 10 and right 110 with
            // a margin of 4 give a left of 14 and a width of 92.
            killL += m_bkgHMargin;
            killR -= m_bkgHMargin;
            killT += m_bkgVMargin;
            killB -= m_bkgVMargin;

            int nFlag = jsonOB.getInt("Flag");
            final String szKey = jsonOB.getString("Key");

            if(mFlashViewMap == null){
                mFlashViewMap = new HashMap<String,View>();
            }

            if(mAnimatStatMap == null){
                mAnimatStatMap = new HashMap<String,Integer>();
            }

            //上一次动画有没有播放结束了
            if(mAnimatStatMap.containsKey(szKey)){
                int nAnimatStat = mAnimatStatMap.get(szKey);
                if(nAnimatStat == FLAG_START){
                    return;
                }
            }

            View flashView = null;
            // A reused overlay is detached and its background cleared before it is added back with
            // the new rectangle, so each key has at most one overlay in the frame.
            if(mFlashViewMap.containsKey(szKey)) {
                flashView = mFlashViewMap.get(szKey);
                mMainViewLayout.removeView(flashView);
                flashView.setBackgroundDrawable(null);
            }
            if(flashView == null){
                flashView = new View(mContext);
                mFlashViewMap.put(szKey,flashView);
            }
            //处理背景
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(killR - killL,killB - killT);

            lp.leftMargin = killL;
            lp.topMargin = killT;
            String szFlashUpPic = "bkg_flash_up";
            String szFlashDownPic = "bkg_flash_down";
            //ZLDH版本上涨/下跌图片互换
            if(tdxAppFuncs.getInstance().IsUseZLDHVersion()){
                szFlashUpPic = "bkg_flash_down";
                szFlashDownPic = "bkg_flash_up";
            }
            mMainViewLayout.addView(flashView,lp);
            // A positive Flag plays the up animation, and zero or negative plays the down one. The
            // key is marked running first and goes back to FLAG_END when the shadow changes or
            // times out.
            if(nFlag > 0){
                mAnimatStatMap.put(szKey,FLAG_START);

                tdxUDShadowUtil.getInstance().UpNowAnimation(flashView, szFlashUpPic, new tdxUDShadowUtil.onHQShadowChangedListener() {
                    @Override
                    public void onHQShadowChanged() {
                        mAnimatStatMap.put(szKey,FLAG_END);
                    }

                    @Override
                    public void onTimeout() {
                        mAnimatStatMap.put(szKey,FLAG_END);
                    }
                });
            }else {
                mAnimatStatMap.put(szKey,FLAG_START);
                tdxUDShadowUtil.getInstance().DownNowAnimation(flashView, szFlashDownPic, new tdxUDShadowUtil.onHQShadowChangedListener() {
                    @Override
                    public void onHQShadowChanged() {
                        mAnimatStatMap.put(szKey,FLAG_END);
                    }

                    @Override
                    public void onTimeout() {
                        mAnimatStatMap.put(szKey,FLAG_END);
                    }
                });
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void SetClickMoreListener(tdxHqZoneClickMoreListener mClickMoreListener) {
        this.mClickMoreListener = mClickMoreListener;
    }

    public interface tdxHqZoneChangeListener{
        public void OnZoneChanged();
    }

    /**
     * Return true to handle the more click yourself and keep it from reaching the native control.
     */
    public interface tdxHqZoneClickMoreListener{
        public boolean onClickMoreBtn(mobileHqscZone hqContrlView);
    }
}
