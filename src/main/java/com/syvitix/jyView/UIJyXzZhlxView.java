/*
 * Shows a modal list dialog for choosing an account type, built from login modes supplied as a
 * JSON array of arrays. SetLoginModeByJsonString turns each inner array into a tdxLoginMode and
 * adds its mstrZhDes to the adapter at the same index. Because the adapter is created in the
 * constructor, the data can be set before showDialog builds the views. InitView only styles that
 * adapter and assembles the title bar, divider and list. Tapping a row passes the matching login
 * mode to the listener and dismisses the dialog, and any dismissal calls ExitView.
 */
package com.syvitix.jyView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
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
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxListAdapter;
import com.syvitix.jyViewV2.CfgDefine.tdxV2QsTradeInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class UIJyXzZhlxView extends UIViewBase{
    private Dialog mDialog = null;
    private OnChooseZhlxListener mOnChooseZhlxListener = null;
    /**
     * Kept in step with the adapter's mListStr: index i here is row i in the list.
     */
    private ArrayList<tdxV2QsTradeInfo.tdxLoginMode> mListLoginMode = null;

    private int mTitleColor = 0;
    private int mBackColor = 0;
    private int mConfirmTxtColor = 0;
    private int mContentColor = 0;
    private int mDivideColor = 0;
    private int mHintColor = 0;
    private float mTitleSize = 0;
    private float mBottomTxtSize = 0;
    private float mContentSize = 0;
    private int mTitleHeight = 0;
    private int mCellHeight = 0;
    private int mBottomHeight = 0;

    private ListView mListView;
    private tdxListAdapter mTdxListAdapter;

    public UIJyXzZhlxView(Context context) {
        super(context);
        mPhoneTobBarTxt = "账号类型";
        mPhoneTopbarType = 23;
        mListLoginMode = new ArrayList<>(0);
        // Created here rather than in InitView, so SetLoginModeByJsonString can fill its rows
        // before the dialog view exists, and InitView reuses the same adapter.
        mTdxListAdapter = new tdxListAdapter(context);
        LoadXtFontAndEdgeSet();
        LoadXtColorSet();
    }

    private void LoadXtFontAndEdgeSet(){
        mCellHeight = tdxAppFuncs.getInstance().GetValueByVRate(50);
        mTitleSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontTitle"));
        mBottomTxtSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontBottonTxt"));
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
        // Uses the top-bar text set in the constructor as the title.
        DataTxt.setText(mPhoneTobBarTxt);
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
        // The square container of side mTitleHeight takes the click, so the whole area dismisses
        // the dialog, not just the icon.
        RelativeLayout rl_Mem = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams Jt_Params = new RelativeLayout.LayoutParams(mTitleHeight,mTitleHeight);
        Jt_Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rl_Mem.addView(Mem_Txt,Mem_Txt_Params);
        rl_Mem.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseDialog();
            }
        });
        rlayout.addView(rl_Mem,Jt_Params);
        return rlayout;
    }

    public View GetBorderView()
    {
        RelativeLayout Rlayout = new RelativeLayout(mContext);
        LinearLayout.LayoutParams Llparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(1));
        TextView Border = new TextView(mContext);
        Border.setBackgroundColor(mDivideColor);
        Rlayout.addView(Border,Llparams);
        return Rlayout;
    }

    /**
     * Blank strip in the background colour; nHeight is in unscaled units and is converted with
     * GetValueByVRate, so 10 becomes the same value GetValueByVRate(10) returns.
     */
    public View GetSpaceView(int nHeight)
    {
        RelativeLayout Rlayout = new RelativeLayout(mContext);
        LinearLayout.LayoutParams Llparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(nHeight));
        Rlayout.setLayoutParams(Llparams);
        Rlayout.setBackgroundColor(mBackColor);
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
        mTdxListAdapter.SetBackColor(mBackColor);
        mTdxListAdapter.SetTextColor(mContentColor);
        mTdxListAdapter.SetTextSize(mContentSize);
        mTdxListAdapter.SetTextGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mTdxListAdapter.SetCellHeight(mCellHeight);
        mTdxListAdapter.SetPadding(tdxAppFuncs.getInstance().GetValueByVRate(22));
        mTdxListAdapter.SetTdxListViewListener(new UIDialogBase.OnTdxListViewListener() {
            @Override
            public void OnListViewClick(int Pos) {
                ChooseOver(Pos);
            }
        });

        mListView = new ListView(context);
        mListView.setAdapter(mTdxListAdapter);
        mListView.setLayoutParams(LListParama);
        mListView.setFadingEdgeLength(0);
        mListView.setDivider(new ColorDrawable(mDivideColor));
        mListView.setDividerHeight(1);

        //添加到最外层布局
        viewLayout.addView(InitTopView());
        viewLayout.addView(GetBorderView());
        viewLayout.addView(mListView);
        viewLayout.setBackgroundColor(mBackColor);

        return viewLayout;
    }

    /**
     * The row position indexes mListLoginMode, which is valid because both lists are filled
     * together in SetLoginModeByJsonString. The dialog closes whether or not a listener is set.
     */
    private void ChooseOver(int nPos)
    {
        if(null != mOnChooseZhlxListener)
        {
            mOnChooseZhlxListener.OnChoose(mListLoginMode.get(nPos));
        }
        CloseDialog();
    }

    /**
     * Replaces, rather than appends to, both the mode list and the adapter rows. The input must be
     * an outer array whose items are arrays: "[[…],[…]]" yields two modes.
     */
    public void SetLoginModeByJsonString(String jsonString)
    {
        mListLoginMode.clear();
        mTdxListAdapter.mListStr.clear();
        // On a JSONException the loop stops, but entries added before the failure stay. If the
        // third item is not an array, the first two rows remain.
        try {
            JSONArray json = new JSONArray(jsonString);
            for (int i = 0; i < json.length(); i++) {
                JSONArray jsonArray = json.getJSONArray(i);
                //转换数据
                tdxV2QsTradeInfo.tdxLoginMode loginMode = new tdxV2QsTradeInfo.tdxLoginMode(jsonArray);
                mListLoginMode.add(loginMode);
                //添加到界面
                mTdxListAdapter.mListStr.add(loginMode.mstrZhDes);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Always seven rows high, whatever the number of modes; more rows scroll inside the list.
     */
    private int GetShowHeight()
    {
        return mCellHeight * 7;
    }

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
     * Width is 85% of GetWidth(). Height is 3 scaled units plus the title height plus
     * GetShowHeight(): with a title of 90, rows of 60 and a 4-unit gap, 4 + 90 + 420 = 514.
     */
    public void SetDialogHeight() {
        if (null == mDialog) return;
        Window windows = mDialog.getWindow();
        WindowManager.LayoutParams lp = windows.getAttributes();
        lp.width = (int) (tdxAppFuncs.getInstance().GetWidth() * 0.85);
        lp.height = tdxAppFuncs.getInstance().GetValueByVRate(3) + mTitleHeight +  GetShowHeight();
        lp.alpha = 1.0f;
        windows.setAttributes(lp);
    }

    /**
     * Dismissing fires the listener set in showDialog, which calls ExitView.
     */
    public void CloseDialog()
    {
        mDialog.dismiss();
    }

    /**
     * Receives the tdxLoginMode at the tapped row's index.
     */
    public interface  OnChooseZhlxListener{
        void OnChoose(tdxV2QsTradeInfo.tdxLoginMode loginMode);
    }

    /**
     * Optional; without a listener, choosing a row only closes the dialog.
     */
    public void  SetOnChooseZhlxListener(OnChooseZhlxListener cb)
    {
        mOnChooseZhlxListener = cb;
    }
}
