/*
 * Shows a list of account strings in a modal dialog and reports the picked entry through
 * OnChooseDlzhListener. The constructor reads size and colour settings into fields, and every view
 * built afterwards uses them. SetUserRecoredList fills the adapter with display text, and setTitle
 * sets the header text. showDialog builds the layout through InitView, sizes the window and shows
 * it. Picking a row or tapping the close area calls CloseDialog, and the dismiss listener then
 * runs ExitView.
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
import android.view.ViewGroup;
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
import com.syvitix.tdxUtil.TradeAccountProtection;

import java.util.ArrayList;

/**
 * 交易选择账号视图
 */
public class UIJyChooseAccountView<T> extends UIViewBase {
    /**
     * Callback for the chosen entry; it receives the element of the list passed to
     * SetUserRecoredList, not the text that was shown.
     */
    public interface OnChooseDlzhListener<T> {
        public void OnChoose(T t);
    }

    /**
     * Created by showDialog; CloseDialog and SetDialogHeight both work on this instance.
     */
    private Dialog mDialog = null;
    private OnChooseDlzhListener mOnChooseDlzhListener = null;
    /**
     * Source list kept so that a clicked row index can be turned back into the caller's object in
     * ChooseOver.
     */
    private ArrayList<T> mUserRecoredList = null;
    private int mTitleColor = 0;
    private int mBackColor = 0;
    private int mConfirmTxtColor = 0;
    private int mContentColor = 0;
    private int mDivideColor = 0;
    private int mHintColor = 0;
    private float mTitleSize = 0;
    private float mBottomTxtSize = 0;
    private float mContentSize = 0;
    /**
     * Height of one list row; GetShowHeight also uses it to fix the list area at seven rows.
     */
    private int mCellHeight = 0;
    private int mTitleHeight;
    private int mBottomHeight;
    private tdxListAdapter mTdxListAdapter;
    private ListView mListView;

    /**
     * The title and colours are read once here, so later changes to the shared settings reach an
     * open dialog only if it is built again.
     */
    public UIJyChooseAccountView(Context context) {
        super(context);
        mPhoneTobBarTxt = "选择账号";
        mPhoneTopbarType = 23;
        mTdxListAdapter = new tdxListAdapter(context);
        LoadXtFontAndEdgeSet();
        LoadXtColorSet();
    }

    private void LoadXtFontAndEdgeSet() {
        // 50 is scaled by the vertical rate, so the row height follows the screen height rather
        // than a fixed pixel count.
        mCellHeight = tdxAppFuncs.getInstance().GetValueByVRate(50);

        mTitleSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontTitle"));
        mBottomTxtSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontBottonTxt"));

        // The header and button heights come from the message-box edge settings and are multiplied
        // by the vertical rate.
        mTitleHeight = (int) (tdxSizeSetV2.getInstance().GetMsgBoxEdge("TitleHeight") * tdxAppFuncs.getInstance().GetVRate());
        mBottomHeight = (int) (tdxSizeSetV2.getInstance().GetMsgBoxEdge("ButtonHeight") * tdxAppFuncs.getInstance().GetVRate());

        //内容字体
        mContentSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontTxt"));
    }

    private void LoadXtColorSet() {
        mTitleColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtTitleColor");
        mBackColor = tdxColorSetV2.getInstance().GetMsgBoxColor("BackColor");
        mConfirmTxtColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtOKColor");
        mContentColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtColor");
        mDivideColor = tdxColorSetV2.getInstance().GetMsgBoxColor("DivideColor");
        mHintColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtNoteColor");
    }

    //组合标题/关闭
    private View InitTopView() {
        int mwTitleWidth = tdxAppFuncs.getInstance().GetValueByVRate(200);
        RelativeLayout mtdxTitileReLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams mtdxTitileReLayoutParams
                = new RelativeLayout.LayoutParams(mwTitleWidth, mTitleHeight);
        mtdxTitileReLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tdxZdyTextView mtdxTitleView = new tdxZdyTextView(mContext);
        mtdxTitleView.setTextAlign(4352);
        mtdxTitleView.SetCommboxFlag(true);
        mtdxTitleView.setText(mPhoneTobBarTxt);
        mtdxTitleView.setTextSize(mTitleSize);
        mtdxTitleView.setTextColor(mTitleColor);
        mtdxTitleView.setBackgroundColor(mBackColor);
        mtdxTitileReLayout.addView(mtdxTitleView, mtdxTitileReLayoutParams);
        RelativeLayout.LayoutParams mportfolioTitileCloseImgParams
                = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, mTitleHeight);
        mportfolioTitileCloseImgParams.rightMargin = tdxAppFuncs.getInstance().GetValueByVRate(20);
        mportfolioTitileCloseImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ImageView mportfolioTitileClose = new ImageView(mContext);
        Drawable mDrwImgClose = tdxAppFuncs.getInstance().GetResDrawable("close_dialog");
        mportfolioTitileClose.setImageDrawable(mDrwImgClose);
        RelativeLayout mportfolioTitileCloseReLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams mportfolioTitileCloseReLayoutParams =
                new RelativeLayout.LayoutParams(mTitleHeight, mTitleHeight);
        mportfolioTitileCloseReLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mportfolioTitileCloseReLayout.addView(mportfolioTitileClose, mportfolioTitileCloseImgParams);
        // The listener sits on the whole square container rather than the image, so the tap target
        // is larger than the icon.
        mportfolioTitileCloseReLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseDialog();
            }
        });
        mtdxTitileReLayout.addView(mportfolioTitileCloseReLayout, mportfolioTitileCloseReLayoutParams);
        return mtdxTitileReLayout;
    }

    /**
     * Returns a full-width divider one scaled unit high in the divide colour, placed between the
     * header and the list.
     */
    public View GetBorderView() {
        RelativeLayout mHengLine = new RelativeLayout(mContext);
        LinearLayout.LayoutParams mLLLineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                tdxAppFuncs.getInstance().GetValueByVRate(1));
        TextView mline = new TextView(mContext);
        mline.setBackgroundColor(mDivideColor);
        mHengLine.addView(mline, mLLLineParams);
        return mHengLine;
    }

    /**
     * Returns a blank strip h scaled units high in the background colour; nothing in this class
     * calls it.
     */
    public View GetSpaceView(int h) {
        RelativeLayout mHengLine = new RelativeLayout(mContext);
        LinearLayout.LayoutParams mLLLineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                tdxAppFuncs.getInstance().GetValueByVRate(h));
        mHengLine.setLayoutParams(mLLLineParams);
        mHengLine.setBackgroundColor(mBackColor);
        return mHengLine;
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        // Keeps the handler so that showDialog can pass the same value back into InitView later.
        this.mHandler = handler;

        //外层竖向布局
        LinearLayout mContentLayout = new LinearLayout(mContext);
        mContentLayout.setOrientation(LinearLayout.VERTICAL);
        this.SetShowView(mContentLayout);

        RelativeLayout.LayoutParams mContentParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        mTdxListAdapter.SetBackColor(mBackColor);
        mTdxListAdapter.SetTextColor(mContentColor);
        mTdxListAdapter.SetTextSize(mContentSize);
        mTdxListAdapter.SetTextGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        mTdxListAdapter.SetCellHeight(mCellHeight);
        mTdxListAdapter.SetPadding(tdxAppFuncs.getInstance().GetValueByVRate(22));
        // A row click reaches ChooseOver with the adapter position, which then selects the
        // caller's object and closes the dialog.
        mTdxListAdapter.SetTdxListViewListener(new UIDialogBase.OnTdxListViewListener() {
            @Override
            public void OnListViewClick(int nIndex) {
                ChooseOver(nIndex);
            }
        });
        mListView = new ListView(context);
        mListView.setAdapter(mTdxListAdapter);
        mListView.setLayoutParams(mContentParam);
        mListView.setFadingEdgeLength(0);
        mListView.setDivider(new ColorDrawable(mDivideColor));
        // Divider height is one raw pixel, not a scaled value like the other sizes.
        mListView.setDividerHeight(1);

        mContentLayout.addView(InitTopView());
        mContentLayout.addView(GetBorderView());
        mContentLayout.addView(mListView);

        mContentLayout.setBackgroundColor(mBackColor);
        return mContentLayout;
    }

    /**
     * The index points into the adapter rows. It matches mUserRecoredList only when every entry
     * was added, which needs all entries to be Strings. The listener runs before the dialog
     * closes.
     */
    private void ChooseOver(int nIndex) {
        if (mOnChooseDlzhListener != null) {
            mOnChooseDlzhListener.OnChoose(mUserRecoredList.get(nIndex));
        }
        CloseDialog();
    }

    /**
     * Only stores the text; it appears once the header is next built by InitView.
     */
    public void setTitle(String title) {
        mPhoneTobBarTxt = title;
    }

    /**
     * The adapter rows are cleared before the null check, so passing null leaves an empty list.
     * Each String entry is shown as the text TradeAccountProtection returns for it, not the raw
     * value. Entries of any other type get no row.
     */
    public void SetUserRecoredList(ArrayList<T> userRecoredList) {
        mUserRecoredList = userRecoredList;
        mTdxListAdapter.mListStr.clear();
        if (mUserRecoredList == null) return;
        for (int i = 0; i < mUserRecoredList.size(); i++) {
            T zhxxInfo = mUserRecoredList.get(i);
            if (zhxxInfo instanceof String) { //加星操作
                String strZhMsg = (String) zhxxInfo;
                strZhMsg = (TradeAccountProtection.getInstance(mContext).getProtectedAccount(strZhMsg));
                mTdxListAdapter.mListStr.add(strZhMsg);
            }


        }
    }


    /**
     * Fixes the list area at seven rows whatever the entry count; with a 60 px row it gives 420
     * px, and longer lists scroll.
     */
    private int GetShowHeight() {
        int mhZhedieHeight = mCellHeight * 7;
        return mhZhedieHeight;
    }

    /**
     * Each call builds a new Dialog and view tree. Touches outside do not close it, so the close
     * area or a row pick is the way out, and either way the dismiss listener runs ExitView.
     */
    public void showDialog() {
        mDialog = new Dialog(mContext, tdxResourceUtil.getStyleId(mContext, "dialog_notice"));
        mDialog.setContentView(InitView(mHandler, mContext));
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ExitView();
            }
        });
        // The window size is set after the content view and before show, so the first frame
        // already has its final size.
        SetDialogHeight();
        mDialog.show();
    }

    /**
     * Does nothing before showDialog has created a dialog. Width is 85% of GetWidth, for example
     * 1080 gives 918. Height is 3 scaled units plus the title height plus seven rows.
     */
    public void SetDialogHeight() {
        if (mDialog == null) {
            return;
        }
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (tdxAppFuncs.getInstance().GetWidth() * 0.85);
        p.height = tdxAppFuncs.getInstance().GetValueByVRate(3) + mTitleHeight + GetShowHeight();
        p.alpha = 1.0f;
        window.setAttributes(p);
    }

    /**
     * Expects showDialog to have run first, because it dismisses mDialog directly.
     */
    public void CloseDialog() {
        mDialog.dismiss();
    }

    /**
     * The listener is read when a row is clicked, so it can be set before or after showDialog.
     */
    public void SetOnChooseDlzhListener(OnChooseDlzhListener l) {
        mOnChooseDlzhListener = l;
    }
}
