/*
 * Builds an information dialog that shows one of three controls, network status, flow information
 * or the about view, chosen by mViewType, and sets the top bar text to match. In pad style it
 * stacks a title strip, the control area and a bottom strip with up to two buttons inside a
 * RelativeLayout. In other styles the control alone fills the view. onNotify cancels the dialog
 * when notification 268435459 comes from the control whose id is mViewType + 2, which is the right
 * button.
 */
package com.syvitix.DialogView;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.Control.CTRLAbout;
import com.syvitix.Control.CTRLButton;
import com.syvitix.Control.CTRLDlgTitle;
import com.syvitix.Control.CTRLFlowInfo;
import com.syvitix.Control.CTRLNetStat;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

/**
 * @功能: 系统信息菜单对话框
*/
public class XtInfoDialog  extends UIDialogBase {
    // 系统信息菜单对话框子控件ID
    final static private int NETSTATDLG_NETSTAT = 1;

    // 界面控件
    private baseContrlView          mShowCtrl = null;   // 当前显示的控件
    private CTRLNetStat             mCtrlNetStat = null;  // 网络状态控件
    private CTRLFlowInfo            mCtrlFlowInfo = null;  // 流量信息控件
    private CTRLAbout            mCtrlAbout = null;  // 版本信息控件

    /**
     * These ids exist so that the BELOW and ABOVE rules can place the middle area between the top
     * and bottom strips; they must differ from one another within mShowView.
     */
    private final static int INFODIALOG_TOP = 1;
    private final static int INFODIALOG_VIEW = 2;
    private final static int INFODIALOG_BOTTOM = 3;

    /**
     * The top bar text set here is a default; InitView replaces it according to mViewType.
     */
    public XtInfoDialog(Context context){
        super(context);
        mPhoneTobBarTxt = "版本信息";
        mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
        mPhoneTopbarType = 23;
    }



    @Override
    public View InitView(Handler mHandler, Context context) {
        // The base setup runs before any layout is built, and the view is registered through
        // SetShowView before its children are added.
        super.InitView(mHandler, context);
        this.mHandler = mHandler;
        final RelativeLayout mShowView = new RelativeLayout(context);
        mShowView.setBackgroundColor(mClrBackGroud);
        SetShowView(mShowView);
        LinearLayout.LayoutParams mPtLayout = new
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // 加入对话框布局结构
        RelativeLayout mTopView = new RelativeLayout(context);
        RelativeLayout mViewFlameLayout = new RelativeLayout(context);
        RelativeLayout mBottomView = new RelativeLayout(context);
        // The top and bottom strips take their fixed heights from GetDlgTopHeight and
        // GetDlgBottomHeight, and the middle takes what remains between them.
        RelativeLayout.LayoutParams mPtTop = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT,
                        tdxAppFuncs.getInstance().GetDlgTopHeight());

        RelativeLayout.LayoutParams mPtShow = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams mPtBottom = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT,
                        tdxAppFuncs.getInstance().GetDlgBottomHeight());
        mTopView.setId(INFODIALOG_TOP);
        mTopView.setLayoutParams(mPtTop);
        mViewFlameLayout.setId(INFODIALOG_VIEW);
        mViewFlameLayout.setLayoutParams(mPtShow);
        mViewFlameLayout.setBackgroundColor(mClrContBackGroud);
        mBottomView.setId(INFODIALOG_BOTTOM);
        mBottomView.setLayoutParams(mPtBottom);

        // -1 is the value of RelativeLayout.TRUE; the rules are added after setLayoutParams, but
        // to the same objects, so they still apply at layout time.
        mPtTop.addRule(RelativeLayout.ALIGN_PARENT_TOP,-1);
        mPtShow.addRule(RelativeLayout.BELOW,mTopView.getId());
        mPtShow.addRule(RelativeLayout.ABOVE,mBottomView.getId());
        mPtBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
        // These margins are raw pixels and are not scaled by the screen rates.
        mPtShow.setMargins(2, 1, 2, 5);

        // Each content control gets id mViewType + 1; any other mViewType leaves mShowCtrl null
        // when it is passed to addView below.
        switch (mViewType) {
            case UIViewDef.UIVIEW_DIALOG_NETSTAT:// 网络状态
                mPhoneTobBarTxt = "网络状态";
                mCtrlNetStat = new CTRLNetStat(context);
                mCtrlNetStat.InitControl((mViewType+NETSTATDLG_NETSTAT),nNativeViewPtr,
                        mHandler, context, this);
                mShowCtrl = mCtrlNetStat;
                break;
            case UIViewDef.UIVIEW_DIALOG_FLOWINFO:
                // 流量信息
                mPhoneTobBarTxt = "流量信息";
                mCtrlFlowInfo = new CTRLFlowInfo(context);
                mCtrlFlowInfo.InitControl((mViewType+NETSTATDLG_NETSTAT),nNativeViewPtr,
                        mHandler, context, this);
                mShowCtrl = mCtrlFlowInfo;
                break;
            case UIViewDef.UIVIEW_DIALOG_ABOUT:
                mPhoneTobBarTxt = "版本信息";
                // 关于软件
                mCtrlAbout = new CTRLAbout(context);
                mCtrlAbout.InitControl((mViewType+NETSTATDLG_NETSTAT), nNativeViewPtr,
                        mHandler, context, this);
                mShowCtrl = mCtrlAbout;
                break;
            default:
                break;
        }
        if (tdxAppFuncs.getInstance().IsPadStyle()) {
            LinearLayout mTopInfo = new LinearLayout(context);
            mTopInfo.setGravity(Gravity.CENTER);
            mTopInfo.setOrientation(LinearLayout.HORIZONTAL);
            mTopInfo.setLayoutParams(mPtLayout);
            // 初始化标题
            CTRLDlgTitle mCtrlDlgTitle = new CTRLDlgTitle(context);
            // The title control gets id mViewType + 3, so with mViewType 100 the content is 101,
            // the left button 101, the right button 102 and the title 103.
            mCtrlDlgTitle.InitControl((mViewType + 3), nNativeViewPtr, mHandler,
                    context, this);
            mCtrlDlgTitle.setLayoutParams(mPtLayout);
            mCtrlDlgTitle.setText(mszTitle);
            mCtrlDlgTitle.SetTextColor(mClrTitle);
            mTopView.addView(mCtrlDlgTitle);

            // 布局
            mShowView.addView(mTopView);
            mShowView.addView(mViewFlameLayout);
            mShowView.addView(mBottomView);

            // 控件主布局
            mViewFlameLayout.addView(mShowCtrl, mPtLayout);
            // With neither button text set, the bottom strip stays empty.
            if (null == mszPositiveBtn && null == mszNegativeBtn) {
                // 没有按钮时直接返回布局
                return mShowView;
            } else{
                // 最下面按钮
                if (null != mszPositiveBtn) {
                    // 左按钮
                    CTRLButton mBtnLeft = new CTRLButton(context);
                    mBtnLeft.InitControl((mViewType + NETSTATDLG_NETSTAT), nNativeViewPtr,
                            mHandler, context, this);
                    mBtnLeft.SetFont(0);
                    mBtnLeft.setText(mszPositiveBtn);
                    LinearLayout.LayoutParams mPtTradeBtn = new
                            LinearLayout.LayoutParams
                            ((int) (100 * tdxAppFuncs.getInstance().GetHRate()),
                                    ViewGroup.LayoutParams.MATCH_PARENT);
                    // The left button has 10 pixels on its right and the right button 10 on its
                    // left, leaving a 20-pixel gap between them in the centred row.
                    mPtTradeBtn.setMargins(0, 3, 10, 2);
                    mBtnLeft.setLayoutParams(mPtTradeBtn);
                    mTopInfo.addView(mBtnLeft);
                }
                if ( null != mszNegativeBtn) {
                    // 右按钮
                    CTRLButton mBtnRight = new CTRLButton(context);
                    mBtnRight.InitControl((mViewType + NETSTATDLG_NETSTAT + 1), nNativeViewPtr,
                            mHandler, context, this);
                    mBtnRight.SetFont(0);
                    mBtnRight.setText(mszNegativeBtn);
                    LinearLayout.LayoutParams mPtTradeBtn = new
                            LinearLayout.LayoutParams((int)(100 *
                            tdxAppFuncs.getInstance().GetHRate()),
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    mPtTradeBtn.setMargins(10, 3, 0, 2);
                    mBtnRight.setLayoutParams(mPtTradeBtn);
                    mTopInfo.addView(mBtnRight);
                }
                mBottomView.addView(mTopInfo);
            }
        } else {
            // Outside pad style only the content control is added; the strips built above are
            // never attached and no buttons or title are created.
            mShowView.addView(mShowCtrl, mPtLayout);
        }
        return mShowView;
    }
    @Override
    public int onNotify(int wParam, tdxParam lParam, long pCtrl) {

        switch (wParam) {
            case 268435459:
                // The sender's id minus mViewType is 2 only for the right button; for the left
                // button or the content control it is 1, which matches no case.
                switch (GetControlByHashCode(pCtrl).getCtrlID() - mViewType) {
                    case NETSTATDLG_NETSTAT + 1:
                        // 右按钮
                        if (null != mDialog){
                            mDialog.cancel();
                        }
                        break;
                }
                break;
            default:
                break;
        }
        // Every notification, including a handled right-button tap, also reaches the base class.
        return super.onNotify(wParam, lParam, pCtrl);
    }


}
