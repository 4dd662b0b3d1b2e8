package com.syvitix.zxgListViewZSV2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.syvitix.AndroidCore.ITdxUIViewBase;
import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxFWRootView;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxProcessJy;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxHorizontalScrollView;
import com.syvitix.javaControlV3.tdxZdyHVScrollView;
import com.syvitix.tdxUtil.ITdxHQPushInterface;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.zxgListView.V2JyccSyncDialog;
import com.syvitix.zxgListView.ZxgInfo;
import com.syvitix.zxgListView.ZxgV2ColInfo;
import com.syvitix.zxgListView.tdxHQGGInfo;
import com.syvitix.zxgListView.tdxMobileZsZxgListener;
import com.syvitix.zxgListView.tdxZsZxgExInfo;
import com.syvitix.zxgListView.tdxZxgInterface;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stock-list view with an index strip on top and a horizontally scrollable quote list below; it
 * takes pushed quote updates and recolours itself when the skin changes.
 */
public class mobileZxgV4 implements tdxZxgInterface, ITdxHQPushInterface {
    private tdxZxgV2Adapter  mtheV2Adpter;
    private tdxZsZxgExInfo mZsZxgExInfo;
    protected V2JyccSyncDialog mJyccSyncDialog;
    public static class ViewHolder {
        tdxZdyHVScrollView.ScrollContent mScrollContent;
        tdxZdyTextView mZqdmTV;
        tdxTextView mZqmcTv;
    }

    private float mFont_ZxgZqmc;//新框架自选股名称字体组
    private tdxZxgV2ScrollContent mHeadScrollContent;

    public class ZxgLinearLayout  extends LinearLayout{
        public ZxgLinearLayout(Context context) {
            super(context);
        }
        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            // The list height is whatever remains after the index strip, the scaled header row,
            // the bottom margin and the divider line. It is recomputed on every layout pass so
            // that a change in the strip's height resizes the list.
            int bvh = LP_ZsTop.height+ tdxAppFuncs.getInstance().GetValueByVRate(mEdge_ZxgHeadHeight)+mZsBottomMargin+ mDividerLineHeight;
            // If the other parts take more than the parent height, this value goes negative.
            mListViewHeight = b -bvh;
            super.onLayout(changed, l, t, r, b);
        }
    }

    //UI 变量
    private int mBackColor_sel;

    private int mCellHeight = 50;//自选股里面每行显示的高度
    private tdxTextView  mtheAddTxt = null;

    //  全局变量
    private int mTxtClr_Zqdm = Color.rgb(121,121,121);
    private int mTxtClr_Zqmc = Color.rgb(98,98,98);
    private int mTxtClr_Up    = Color.rgb(255,61,61);
    private int mTxtClr_Down = Color.rgb(40,195,117);
    private int mTxtClr_Level    = Color.rgb(98,98,98);
    private int CLR_LISTHEADBKG    = Color.rgb(129,178,226);//标题头背景色
    private int CLR_LISTHEADDIVIDE = Color.rgb(129,178,226);//分割线颜色、ZS 栏目 分割线颜色
    private int CLR_LISTHEADTXT    = -1;
    private int mZsBkgColor    = Color.rgb(245,245,245);//zs区域背景颜色
    private int mBkgColor = -1;//列表背景
    private int mFgxColor = -1;//分割线颜色
    private int mZSZdfColor=Color.argb(0,0,0,0);
    private int mZXnullTxtColor = 0 ;//添加自选股颜色
    private ZxgLinearLayout mLayout = null;
    private LinearLayout mLayoutTop = null;
    private tdxMobileZsZxgListener mTdxMobileZsZxgListener = null;

    private int mHadZxgFz =  1;//自选股分组
    private int mIsYht = 1;
    private ArrayList<ZxgV2ColInfo> mColInfoList;
    private int mColumWidth;
    private final int mIsOemModeFlag;
    private final int mZXGWDCCISYHTLOGIN;
    private final int mZXGEDITINHEADER;//1 时，为编辑，
    private int mZXGLEFTICONOFCODE;
    private tdxItemInfo mExtendItem;

    private Context mContext;
    private  RelativeLayout mtheImgLayout;
    private  View mfirstRowView;
    private View mfirstRowViewWrapper;
    private  TextView mTxtdm;
    private tdxTextView mTxtZqmc;
    private  ArrayList<ImageView> mdividerImgList;
    private tdxZdyHVScrollView mHvScrollView;
    private com.syvitix.javaControlV2.tdxZdyHVScrollView.CustomListView mListView;
    private ZxgLongPressPopView mPopView;

    private List<tdxHQGGInfo> mListZxg;
    private HashMap<String,tdxHQGGInfo> mMapZxginfo;
    private SparseArray<ZxgInfo> mListZs;
    private ArrayList<mobileZsZxgZs> mListZsInfo;
    private LinearLayout mExtendLayout;

    private void parseColInfo(String szTmp)
    {
        // The list is cleared first, so a malformed JSON array leaves it empty rather than
        // half-filled with stale columns.
        mColInfoList.clear();
        try {
            JSONArray jsonArray = new JSONArray(szTmp);
            for(int k=0;k<jsonArray.length();k++)
            {
                String szColInfo = jsonArray.getString(k);
                ZxgV2ColInfo colInfo = new ZxgV2ColInfo();
                // An entry is kept only when it parses and its show flag is set. Hidden or
                // unparsable columns are dropped silently, so positions in this list need not
                // match positions in the JSON array.
                if(colInfo.LoadColInfoFromJsonStr(szColInfo,mColumWidth)){
                    if(colInfo.mbShow) {
                        mColInfoList.add(colInfo);
                    }
                }
            }
            mColInfoList.size();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void ReFreshSyncTime(){
        // This is called before the header exists. Without the guard, an early sync notification
        // would throw on the missing text view.
        if(mTxtdm==null){
            return;
        }
        String  szLastTime = tdxAppFuncs.getInstance().GetRootView().GetZxgLastSyncTime();
        // A null or empty time still shows the label, just without a value.
        if(szLastTime!=null && !szLastTime.isEmpty()){
            mTxtdm.setText("上次同步时间  "+szLastTime);
        }else{
            mTxtdm.setText("上次同步时间");
        }

    }

    @Override
    public void SetTdxMobileZsZxgListener(tdxMobileZsZxgListener theZxgListener) {
        mTdxMobileZsZxgListener = theZxgListener;
    }

    @Override
    public void SetCellHeight(int CellHeight) {
        mCellHeight = CellHeight;
    }

    public int GetTdxClr(String znow, String szcls){
        try
        {
            // The difference between now and the close picks the colour. A band of ±0.0001 counts
            // as unchanged, so rounding noise in the price strings does not flip the colour. For
            // example, "10.00" vs "10.00005" is level and "10.01" vs "10.00" is up.
            double value = Double.parseDouble(znow)- Double.parseDouble(szcls);
            if(value> 0.0001)
                return mTxtClr_Up;
            if(value< -0.0001)
                return mTxtClr_Down;

        } catch (Exception e) {
            // Non-numeric input, such as an empty or dash price, falls back to the level colour
            // instead of throwing.
            return mTxtClr_Level;
        }
        return mTxtClr_Level;
    }

    /**
     * This re-applies every colour after a skin switch. It reloads the palette first so that each
     * step below reads the new values.
     */
    public void ResetColorSet() {
        LoadXtColorSet();
        if(mtheAddTxt!=null)
            mtheAddTxt.setTextColor(mZXnullTxtColor);
        //处理指数部分
        if(mLayoutTop!=null) {
            mLayoutTop.setBackgroundColor(mZsBkgColor);
            // mListZs and mListZsInfo are walked by the same index and must stay the same length
            // and order. The info list must be at least as long as the index list.
            for (int i = 0; i < mListZs.size(); i++) {
                ZxgInfo szzs = mListZs.get(i);
                mobileZsZxgZs zs = mListZsInfo.get(i);
                if (zs.IsZsV2Style() || zs.IsDZHStyle()) {
                    zs.SetTextColor(1, GetTdxClr(szzs.szNow, szzs.szClose));
                    zs.SetText(1, szzs.szNow);
                    int clrzsdf=0;
                    // A change colour of 0 (fully transparent) means "not configured"; the change
                    // then follows the up/down colour of the price.
                    if(mZSZdfColor==0)
                        clrzsdf = GetTdxClr(szzs.szNow, szzs.szClose);
                    else
                        clrzsdf = mZSZdfColor;
                    // In the two-line styles, name and change share one text field, so each part
                    // is coloured with inline HTML font tags. The colours are written as signed
                    // decimal ints.
                    String szshow = String.format(
                            "<font color=\"%d\">%s</font><font color=\"%d\"> %s</font>",
                            mTxtClr_Zqmc, szzs.szZqmc, clrzsdf, szzs.szZdf);
                    zs.SetText(2, Html.fromHtml(szshow));
                } else {
                    zs.SetTextColor(0, mTxtClr_Zqmc);
                    zs.SetText(0, szzs.szZqmc);

                    zs.SetTextColor(1, GetTdxClr(szzs.szNow, szzs.szClose));
                    zs.SetText(1, szzs.szNow);
                    int clrzsdf=0;
                    if(mZSZdfColor==0)
                        clrzsdf = GetTdxClr(szzs.szNow, szzs.szClose);
                    else
                        clrzsdf = mZSZdfColor;
                    zs.SetTextColor(2, clrzsdf);
                    zs.SetText(2, szzs.szZd+" "+szzs.szZdf);
                }

            }
            for(int i =0;i<mdividerImgList.size();i++){
                mdividerImgList.get(i).setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_zszxg_fgx"));
            }
            if(mExtendLayout!=null){
                // The extended grid is rebuilt rather than recoloured so that it picks up the new
                // skin resources.
                mExtendLayout.removeAllViews();
                mExtendLayout.addView(CreateGridView(mExtendItem));
            }
        }

        //处理自选股部分
        if(mLayout!=null) {
            mLayout.setBackgroundColor(mBkgColor);
        }
        if(mTxtZqmc!=null) {
            mTxtZqmc.setTextColor(CLR_LISTHEADTXT);
            mTxtZqmc.setBackgroundColor(CLR_LISTHEADBKG);
            // When groups are enabled, the header shows either an edit label or the current group
            // name. The OEM path shows the "全部" group under a friendlier title. Without groups,
            // the header is a plain name label.
            if (mHadZxgFz == 1) {
                if (mZXGEDITINHEADER == 1)
                    mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("编辑"));//编辑
                else  if (tdxAppFuncs.getInstance().IsOemMode() || mIsOemModeFlag==1) {
                    if(tdxProcessHq.GROUP_INFO.mszName.equals("全部")){
                        mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("我的自选"));
                    }else{
                        mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT(tdxProcessHq.GROUP_INFO.mszName));
                    }
                }else{
                    mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT(tdxProcessHq.GROUP_INFO.mszName));
                }
            } else{
                mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("名称"));
            }
        }

        if(mHeadScrollContent!=null)
            mHeadScrollContent.getScrollContent(-1);

        if(mHvScrollView!=null) {
            mHvScrollView.setClickColor(0, mBackColor_sel);
            mHvScrollView.SetCurColorSkin(tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetSkinDir());
            mHvScrollView.ResetColor();
        }
        if(mtheImgLayout!=null)
            mtheImgLayout.setBackgroundColor(CLR_LISTHEADBKG);
        if(mfirstRowView!=null)
            mfirstRowView.setBackgroundColor(CLR_LISTHEADBKG);
        if(mfirstRowViewWrapper!=null)
            mfirstRowViewWrapper.setBackgroundColor(CLR_LISTHEADDIVIDE);
        //listview更换分割线颜色
        if(mListView!=null&&mtheV2Adpter!=null){
            mListView.setDivider(new ColorDrawable(mFgxColor));
            // setDivider resets the divider height, so the height has to be set again after it.
            mListView.setDividerHeight(1);
            mtheV2Adpter.notifyDataSetChanged();
        }
        //颜色需要重新更换
        if(mPopView != null){
            // The popup keeps the colours it was built with. Dropping it forces the next long
            // press to build it again in the new skin.
            mPopView = null;
        }
    }

    //设置标题文字，计算并变色
    private void SetTitleTxt(tdxTextView thetxt, String szwh, String szVal)
    {
        if(thetxt==null||szwh==null||szVal==null)
            return;
        String nszStr = szwh+szVal;
        // indexOf finds the first match. If szVal also appears inside szwh, the red span lands on
        // that earlier text.
        int start = nszStr.indexOf(szVal);
        int end = start + szVal.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(nszStr);
        ForegroundColorSpan color = new ForegroundColorSpan(Color.RED);
        builder.setSpan(color, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        thetxt.setText(builder);
    }
    /**
     * Sync flow: unlock the trade lock first, then make sure the required login exists, and only
     * then open the sync dialog.
     */
    private void ProcessJyccSync(){
        if(tdxProcessJy.getInstance().IsTradeLock()){
            JyFuncManage theJyFuncMan = new JyFuncManage(mContext);
            // After a successful unlock the method runs again from the top, so the login checks
            // still apply.
            theJyFuncMan.ProcessJyActionEx("TM_LOCKJY",null,new ITdxUIViewBase.tdxCreatorListener() {
                @Override
                public void OnNotifyCreator(String szTitle, String szJson) {
                    if(szTitle.equals("UnLockJySuc")){
                        ProcessJyccSync();
                    }
                }
            });
            return;
        }

        if(mZXGWDCCISYHTLOGIN==0){//默认交易登录
            if(!tdxAppFuncs.getInstance().IsJyLogin(-1))
            {
                Bundle bd = new Bundle();
                Message msg = new Message();
                msg.what = 1342177281;
                msg.arg1 = 1342242816;
                bd.putInt("yhxxdlfs", 0);
                bd.putString("jyloginedaction", "jymenu");
                JyFuncManage theJyFuncMan = new JyFuncManage(mContext);//转到交易页面
                theJyFuncMan.ProcessJyActionEx("TM_LOGINJY", bd, null);
                //关闭侧边栏
                tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {//延时等待交易登录
                    @Override
                    public void run() {
                        if(tdxFWRootView.getInstance().GetSlidingMenu()!=null
                                &&tdxFWRootView.getInstance().GetSlidingMenu().isMenuShowing()){
                            tdxFWRootView.getInstance().GetSlidingMenu().toggle();//隐藏侧边栏
                        }
                    }
                },15);
                return;
            }
        }else{
            // In the one-account mode, the dialog opens only once the message-service login has
            // succeeded. Otherwise a tip is shown and the login page is requested.
            if(mIsYht==1){//一户通交易登录
                if(tdxAppFuncs.getInstance().GetMsgServiceManager()!=null &&
                        tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk()) {//已经登录一户通
                    if (mJyccSyncDialog == null) {
                        mJyccSyncDialog = new V2JyccSyncDialog(mContext);
                    }
                    mJyccSyncDialog.ShowDialog(0);
                    return;
                }else{
                    String szTips = tdxAppFuncs.getInstance().GetQsCfgStringHQ("ZXGSYNCTS","一户通未登录,不能使用同步功能.");
                    if(szTips!=null && !szTips.isEmpty()){
                        tdxAppFuncs.getInstance().ToastTs(szTips);
                    }
                    Message msg = new Message();
                    Bundle bd = new Bundle();
                    bd.putString("tdxItemInfo", "GRZLYHTDL");
                    msg.what = 1342177281;
                    int mYhxxdlfs = tdxAppFuncs.getInstance().GetQsCfgIntFrame("LOGINVIEWMODE", 0);
                    // Login view mode 2 routes to a different page and item than the default.
                    if (mYhxxdlfs == 2){
                        msg.arg1 = 1897070592;
                        bd.putString("tdxItemInfo", "GRZL");
                    }
                    else
                        msg.arg1 = 1661140992;
                    msg.arg2 = 2;
                    msg.setData(bd);
                    tdxAppFuncs.getInstance().GetHandler().sendMessage(msg);
                    return;
                }
            }
        }

        // The dialog is created lazily and reused across calls.
        if (mJyccSyncDialog == null) {
            mJyccSyncDialog = new V2JyccSyncDialog(mContext);
        }
        mJyccSyncDialog.ShowDialog(0);
    }

    private SpannableString mTspanText;
    //设置自选股列表ListView界面显示
    private  void SetViewHolderInfo(View aView, final int position)
    {
        {
            // For framed rows, the click goes on the first child so the rest of the frame does not
            // trigger it. The listener captures the position, so it is set again each time a row
            // is bound.
            if(aView instanceof FrameLayout){
                FrameLayout frame_content = (FrameLayout)aView;
                frame_content.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProcessListItemClick(position);
                    }
                });
            }else{
                aView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProcessListItemClick(position);
                    }
                });
            }

        }
        ViewHolder mHolder = (ViewHolder) aView.getTag();
        // Rows without a holder tag are left with only their click handler.
        if(mHolder==null)
            return;
        mHolder.mZqmcTv.setTextColor(mTxtClr_Zqmc);
        mHolder.mZqdmTV.setTextColor(mTxtClr_Zqdm);

        tdxZdyHVScrollView.ScrollContent scrollContent=mHolder.mScrollContent;
        // The scroll content has to lay out again before it is filled, or the horizontal part
        // keeps its old measured width.
        if( scrollContent instanceof tdxZxgV2ScrollContent){//计算HorizontalScroll
            ((tdxZxgV2ScrollContent) scrollContent).GetShowView().requestLayout();
        }

        scrollContent.getScrollContent(position);
        mHvScrollView.setScroll((tdxHorizontalScrollView) aView.findViewById(4113));
        //----------------------以下设置自选股具体内容--------------------------------
        tdxHQGGInfo info = mListZxg.get(getRealPos(position));
        tdxHQGGInfo theInfo =mMapZxginfo.get(info.GetHashKey());

        if(theInfo==null)
            return;
        // The "T" icon span is built once and shared by every row. Its bounds scale with the
        // vertical rate. The negative top and bottom lift it above the baseline, for example to a
        // range of -12..-4 at rate 1.
        if(mTspanText==null){
            mTspanText =new SpannableString("T");
            DynamicDrawableSpan proportionIcon = new DynamicDrawableSpan(1) {
                @Override public Drawable getDrawable() {
                    Drawable drawable = tdxAppFuncs.getInstance().GetResDrawable("zxg_t");
                    drawable.setBounds(0, (int) (tdxAppFuncs.getInstance().GetVRate() *-12),
                            (int) (tdxAppFuncs.getInstance().GetVRate() * 9),(int) (tdxAppFuncs.getInstance().GetVRate() *-4));
                    return drawable;
                }
            };
            mTspanText.setSpan(proportionIcon, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        mHolder.mZqmcTv.setText(theInfo.Name);
        mHolder.mZqmcTv.setTextSize(getTextSize(theInfo.Name,mFont_ZxgZqmc));
        // The name is sized before the icon is appended, so the icon does not count toward the
        // chosen font size.
        if(mZsZxgExInfo.IsAddFlagT(theInfo) && mTspanText!=null){
            mHolder.mZqmcTv.append(mTspanText);
        }
        mHolder.mZqdmTV.setText(theInfo.Code);

        //设置新样式,
        mHolder.mZqdmTV.setIconLeft(mZXGLEFTICONOFCODE);
        if(mZsZxgExInfo.IsAddFlagRP(theInfo)){//红盘标记
            mHolder.mZqdmTV.AddImageName("zxg_rp");
        }
        // US and HK stocks skip the margin, connect, option and new-stock markers. The option and
        // new-stock markers apply only to market codes 0 and 1.
        if (tdxStaticFuns.IsMgStockDomain(theInfo.setcode))//美股标记
        {
            mHolder.mZqdmTV.AddImageName("img_zxg_us");
        }else{
            if (tdxStaticFuns.IsHKStockDomain(theInfo.setcode)) {
                mHolder.mZqdmTV.AddImageName("img_zxg_hk");
            }
            int mStockSpe = tdxTransfersDataTypeUtil.GetParseInt(theInfo.Flag);
            //两融标记
            if (tdxStaticFuns.IsRzrqFlag(theInfo.setcode,mStockSpe)) {
                mHolder.mZqdmTV.AddImageName("img_zxg_rzrq");
            }
            if(tdxStaticFuns.IsHuGangTFlag(theInfo.setcode,mStockSpe)){
                mHolder.mZqdmTV.AddImageName("img_zxg_ggt");//沪港通标记
            }
            if ((theInfo.setcode == 1 || theInfo.setcode == 0) && tdxStaticFuns.IsZqQQFlag(theInfo.setcode, mStockSpe)) {//是否期权
                mHolder.mZqdmTV.AddImageName("img_zxg_qq");
            }

            if(theInfo.setcode ==1 || theInfo.setcode ==0){
                //是新股标记
                if (tdxStaticFuns.IsHSXgFlag(theInfo.setcode,mStockSpe)){
                    mHolder.mZqdmTV.AddImageName("img_zxg_xg");
                }else if(tdxStaticFuns.IsHSCxgFlag(theInfo.setcode,mStockSpe)){
                    mHolder.mZqdmTV.AddImageName("img_zxg_cxg");
                }
            }
        }

        if(tdxStaticFuns.IsHLT(theInfo.setcode,theInfo.SpecType)){
            mHolder.mZqdmTV.AddImageName("img_zxg_hlt");
        }

        if(tdxStaticFuns.IsZczCYB(theInfo.setcode,theInfo.SpecType)){
            mHolder.mZqdmTV.AddImageName("img_zxg_zcz");
        }

        if(tdxStaticFuns.IsTbZdtJJ(theInfo.setcode,theInfo.SpecType))
        {
            mHolder.mZqdmTV.AddImageName("img_zxg_tbzdtjj");
        }

        //科创板
        String szstockType = tdxProcessHq.getInstance().GetBreedTypeStr(theInfo.Name, theInfo.Code, theInfo.setcode);
        if (TextUtils.equals("KCB", szstockType))
        {
            mHolder.mZqdmTV.AddImageName("zxg_flag_kcb");
        }
    }
}
