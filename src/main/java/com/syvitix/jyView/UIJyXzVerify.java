/*
 * Shows a modal list dialog in which the user picks a verification mode. The modes come from a
 * semicolon-separated list of "flag,name" entries, parsed once in the constructor. The constructor
 * loads sizes and colours from the shared message-box settings and fills mListVerifyInfo.
 * showDialog then builds the view through InitView, which copies each entry's name into the
 * adapter in the same order, so a tapped row's position indexes straight back into
 * mListVerifyInfo. Tapping a row hands that entry to the registered listener and dismisses the
 * dialog, and any dismissal calls ExitView. CloseDialog depends on showDialog having run, because
 * mDialog is only created there.
 */
package com.syvitix.jyView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxListAdapter;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.util.ArrayList;

public class UIJyXzVerify extends UIViewBase {
    /**
     * One parsed verification mode: the flag is the integer read from the text before the comma,
     * and the name is the text after it.
     */
    public static class VerifyInfo{
        public int mVerifyFlag = 0;//0普通验证 1口令验证
        public String mszVerifymc="";
        public  VerifyInfo(int flag,String verifymc){
            mVerifyFlag = flag;
            mszVerifymc = verifymc;
        }
    }


    private  Dialog mDialog = null;
    private  OnChooseVerifyListener mOnChooseVerifyListener = null;

    private int mTitleColor = 0;
    private int mBackColor = 0;
    private int mConfirmTxtColor = 0;
    private int mContentColor = 0;
    private  int mDivideColor = 0;
    private int mHintColor = 0;
    private float mTitleSize = 0;
    private float mBottomTxtSize = 0;
    private float mContentSize = 0;
    private int mTitleHeight = 0;
    private int mBottomHeight = 0;
    private int mCellHeight=0;
    private ListView mListView;
    private tdxListAdapter mTdxListAdapter;

    /**
     * Entries are separated by ';' and each entry is "flag,name", so this default yields two
     * VerifyInfo objects, flag 0 then flag 1, in that order.
     */
    private  String mVerifyModeData = "0,验证码;1,口令认证";
    /**
     * Filled by LoadVerifyInfo; its order fixes the row order in the list, and row positions are
     * used as indexes into it.
     */
    private  ArrayList<VerifyInfo> mListVerifyInfo = null;
    public  interface  OnChooseVerifyListener{
        void OnChooseVerify(VerifyInfo verifyInfo);
    }

    /**
     * The list is allocated before LoadVerifyInfo clears and fills it, and sizes and colours are
     * read here so they are ready before InitView styles the views.
     */
    public UIJyXzVerify(Context context) {
        super(context);
        mNativeClass = "CUIJyXzqsView";
        mPhoneTobBarTxt = "选择校验方式";
        mPhoneTopbarType = 23;
        mListVerifyInfo = new ArrayList<VerifyInfo>();
        LoadXtFontAndEdgeSet();
        LoadXtColorSet();
        LoadVerifyInfo();
    }
    private void LoadXtFontAndEdgeSet(){
        // Row height, scaled by the vertical rate; SetDialogHeight also uses it to size the
        // window.
        mCellHeight = tdxAppFuncs.getInstance().GetValueByVRate(50);
        mTitleSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontTitle"));
        mBottomTxtSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontBottonTxt"));
        // The configured edge value times the vertical rate, truncated to int; it sets the title
        // bar height and the side of the square close area.
        mTitleHeight = (int) (tdxSizeSetV2.getInstance().GetMsgBoxEdge("TitleHeight") * tdxAppFuncs.getInstance().GetVRate());
        mBottomHeight = (int) (tdxSizeSetV2.getInstance().GetMsgBoxEdge("ButtonHeight") * tdxAppFuncs.getInstance().GetVRate());
        mContentSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontTxt"));
    }

    private void LoadXtColorSet(){
        mTitleColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtTitleColor");
        mBackColor = tdxColorSetV2.getInstance().GetMsgBoxColor("BackColor");
        mConfirmTxtColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtOKColor");
        mContentColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtColor");
        mDivideColor = tdxColorSetV2.getInstance().GetMsgBoxColor("DivideColor");
        mHintColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtNoteColor");
    }

    /**
     * Builds the title bar: a title of fixed scaled width centred in a RelativeLayout of height
     * mTitleHeight, plus a square close area of side mTitleHeight pinned to the right edge, which
     * dismisses the dialog when clicked.
     */
    private View InitTopView()
    {
        int nWidthTxt = tdxAppFuncs.getInstance().GetValueByVRate(200);
        RelativeLayout rlayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams DataParama = new RelativeLayout.LayoutParams(nWidthTxt,mTitleHeight);
        DataParama.addRule(RelativeLayout.CENTER_IN_PARENT);
        //标题
        tdxZdyTextView DataTxt = new tdxZdyTextView(mContext);
        DataTxt.setTextAlign(0x1100);
        DataTxt.SetCommboxFlag(true);
        DataTxt.setText("选择校验方式");
        DataTxt.setTextSize(mTitleSize);
        DataTxt.setTextColor(mTitleColor);
        DataTxt.setBackgroundColor(mBackColor);
        rlayout.addView(DataTxt,DataParama);

        //关闭按钮
        RelativeLayout.LayoutParams Mem_Txt_Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,mTitleHeight);
        Mem_Txt_Params.rightMargin = tdxAppFuncs.getInstance().GetValueByVRate(20);
        Mem_Txt_Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ImageView Mem_Txt = new ImageView(mContext);
        Drawable img_on = tdxAppFuncs.getInstance().GetResDrawable("close_dialog");
        Mem_Txt.setImageDrawable(img_on);
        RelativeLayout rl_Mem = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams Jt_Params = new RelativeLayout.LayoutParams(mTitleHeight,mTitleHeight);
        Jt_Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rl_Mem.addView(Mem_Txt,Mem_Txt_Params);
        // The listener sits on the square container rather than on the icon, so the whole
        // title-height square reacts to a tap.
        rl_Mem.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseDialog();
            }
        });
        rlayout.addView(rl_Mem,Jt_Params);
        return rlayout;
    }

    /**
     * Returns a one-unit-high scaled line in the divider colour, placed between the title bar and
     * the list.
     */
    public View GetBorderView()
    {
        RelativeLayout Rlayout = new RelativeLayout(mContext);
        LinearLayout.LayoutParams Llparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(1));
        TextView Border = new TextView(mContext);
        Border.setBackgroundColor(mDivideColor);
        Rlayout.addView(Border,Llparams);
        return Rlayout;
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        mHandler = handler;

        LinearLayout viewLayout = new LinearLayout(mContext);
        viewLayout.setOrientation(LinearLayout.VERTICAL);
        SetShowView(viewLayout);

        RelativeLayout.LayoutParams LListParama = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        mTdxListAdapter = new tdxListAdapter(context);
        mTdxListAdapter.SetBackColor(mBackColor);
        mTdxListAdapter.SetTextColor(mContentColor);
        mTdxListAdapter.SetTextSize(mContentSize);
        mTdxListAdapter.SetTextGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mTdxListAdapter.SetCellHeight(mCellHeight);
        mTdxListAdapter.SetPadding(tdxAppFuncs.getInstance().GetValueByVRate(22));
        mTdxListAdapter.SetTdxListViewListener(new UIDialogBase.OnTdxListViewListener() {
            @Override
            public void OnListViewClick(int Pos) {
                ChooseVerify(Pos);
            }
        });




        mListView = new ListView(context);
        mListView.setAdapter(mTdxListAdapter);
        mListView.setLayoutParams(LListParama);
        mListView.setFadingEdgeLength(0);
        mListView.setDivider(new ColorDrawable(mDivideColor));
        // The divider between rows is one raw pixel and is not scaled, unlike the border view
        // above.
        mListView.setDividerHeight(1);



        //添加到最外层布局
        viewLayout.addView(InitTopView());
        viewLayout.addView(GetBorderView());
        viewLayout.addView(mListView);
        viewLayout.setBackgroundColor(mBackColor);

        // Runs after the adapter is created, because it writes into mTdxListAdapter.mListStr.
        LoadListAdInfo();

        return viewLayout;
    }

    /**
     * Rebuilds the adapter's strings from mListVerifyInfo, clearing first so rows are not doubled.
     * A null entry ends the loop, leaving only the rows before it.
     */
    private  void  LoadListAdInfo(){
        mTdxListAdapter.mListStr.clear();
        for (int i = 0; i < mListVerifyInfo.size();i++){
            VerifyInfo verifyInfo = mListVerifyInfo.get(i);
            if(verifyInfo == null){
                return;
            }
            mTdxListAdapter.mListStr.add(mListVerifyInfo.get(i).mszVerifymc);
        }
    }

    /**
     * The argument is used as a list position and is not compared with mVerifyFlag: with the
     * default data, 1 returns the second entry. The method returns null when the list is empty.
     */
    public VerifyInfo GetDefVerifyInfo(int defVerifyFalg){
        if(mListVerifyInfo == null || mListVerifyInfo.size() < 1){
            return  null;
        }
        return mListVerifyInfo.get(defVerifyFalg);
    }

    /**
     * Parses mVerifyModeData into mListVerifyInfo, clearing it first; an empty string leaves the
     * list empty.
     */
    private void LoadVerifyInfo(){
        mListVerifyInfo.clear();
        if(TextUtils.isEmpty(mVerifyModeData)){
            return;
        }
        String[] baseListInfo = null;
        // With a ';', each piece is parsed on its own, and pieces that are empty, have no comma or
        // give fewer than two fields are skipped. Without one, the whole string is read as a
        // single "flag,name" entry: "1,x" gives one entry with flag 1.
        if(mVerifyModeData.contains(";")) {
            baseListInfo = mVerifyModeData.split(";");
            for(int i = 0; i<baseListInfo.length; i++ ) {
                String strTemp = baseListInfo[i];

                if (!TextUtils.isEmpty(strTemp) && strTemp.contains(",")) {
                    String[] infoValue = strTemp.split(",");
                    if(infoValue != null && infoValue.length >= 2){
                        // Fields beyond the second are ignored, so "2,a,b" gives flag 2 and name
                        // "a". String.split drops trailing empty fields, so "0," gives one field
                        // and is skipped.
                        VerifyInfo verifyInfo = new VerifyInfo(tdxTransfersDataTypeUtil.GetParseInt(infoValue[0]),infoValue[1]);
                        mListVerifyInfo.add(verifyInfo);
                    }
                }
            }
        }else if(mVerifyModeData.contains(",")){
            baseListInfo = mVerifyModeData.split(",");
            if(baseListInfo != null && baseListInfo.length >= 2){
                VerifyInfo verifyInfo = new VerifyInfo(tdxTransfersDataTypeUtil.GetParseInt(baseListInfo[0]),baseListInfo[1]);
                mListVerifyInfo.add(verifyInfo);
            }
        }
    }

    @Override
    public int onNotify(int id, tdxParam data, long lParam) {
        return super.onNotify(id, data, lParam);
    }


    /**
     * The position indexes mListVerifyInfo directly, which holds because LoadListAdInfo added rows
     * in list order. The dialog closes whether or not a listener is set, unless the entry is null.
     */
    private void ChooseVerify(int pos) {
        if (mOnChooseVerifyListener != null) {
            VerifyInfo verifyInfo = mListVerifyInfo.get(pos);
            if(verifyInfo == null){
                return;
            }
            mOnChooseVerifyListener.OnChooseVerify(verifyInfo);
        }
        CloseDialog();
    }

    @Override
    public void setBundleData(Bundle data) {
        super.setBundleData(data);
    }
    /**
     * Each call creates a new Dialog and a fresh view tree through InitView. Touching outside does
     * not cancel it, and the size is applied before show().
     */
    public void showDialog(){
        mDialog = new Dialog(mContext, tdxResourceUtil.getStyleId(mContext, "dialog_notice"));
        mDialog.setContentView(InitView(mHandler,mContext));
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ExitView();
            }
        });
        SetDialogHeight();
        mDialog.show();
    }
    /**
     * Width is 85% of GetWidth(). Height is 3 scaled units plus the title height plus eight rows:
     * with a 4-unit gap, a title of 90 and rows of 60, that gives 4 + 90 + 480 = 574.
     */
    public void SetDialogHeight() {
        if (null == mDialog) return;
        Window windows = mDialog.getWindow();
        WindowManager.LayoutParams lp = windows.getAttributes();
        lp.width = (int) (tdxAppFuncs.getInstance().GetWidth() * 0.85);
        lp.height = tdxAppFuncs.getInstance().GetValueByVRate(3) + mTitleHeight +  mCellHeight * 8;
        lp.alpha = 1.0f;
        windows.setAttributes(lp);
    }

    /**
     * Dismissing fires the listener set in showDialog, which calls ExitView.
     */
    public void CloseDialog(){
        mDialog.dismiss();
    }

    /**
     * Optional; without a listener, choosing a row only closes the dialog.
     */
    public void SetOnChooseVerifyListener(OnChooseVerifyListener cb) {
        mOnChooseVerifyListener = cb;
    }
}
