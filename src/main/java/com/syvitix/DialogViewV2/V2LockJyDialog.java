/*
 * Builds and shows a modal unlock dialog for a locked trading session. It has a title bar with a
 * close icon, a row showing the protected login account with a host-type icon, a password row and
 * a confirm button, with divider lines between them. The constructor reads the label and
 * password-type settings and the font, size and color sets, and InitView uses them to build the
 * views. showDialog is the entry point: it calls InitView and sizes the window. Confirm compares
 * the typed password with the one stored in the user info; on a match it clears the trade lock,
 * notifies the creator and closes. Closing while trading is still locked, by the close icon or the
 * back key, reports a cancel to the creator instead.
 */
package com.syvitix.DialogViewV2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxIntentProcess;
import com.syvitix.AndroidCore.tdxProcessJy;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.V2JyBaseView;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxUtil.TdxFunctionUtil;
import com.syvitix.tdxUtil.TradeAccountProtection;

public class V2LockJyDialog extends V2JyBaseView {
	public static final int CLOSE_TYPE = 0;
	public static final int BACK_TYPE = 1;
	public static final int SINGLE_TITLE_TYPE = 2;
	
	public static final int ONEBTN_TYPE = 0;
	public static final int TWOBTN_TYPE = 1;
	private String mCfgStrLabel = ""; //自定义名称
	private int mCfgJymmType = 0; //密码类型
	/**
	 * Colors start as zero and are filled by LoadXtColorSet in the constructor, before any view is
	 * built.
	 */
	private int mTitleColor = 0x00000000, mBackColor = 0x00000000, mConfirmTxtColor = 0x00000000,
			mContentColor = 0x00000000, mDivideColor = 0x00000000, mHintColor = 0x00000000;
	private float mTitleSize = 0.0f, mBottomTxtSize = 0.0f, mContentSize = 0.0f;
	/**
	 * Pixel heights of the title and button bars; showDialog also adds them into the window
	 * height, so changing them changes both the layout and the dialog size.
	 */
	private int mTitleHeight, mBottomHeight;
	private LinearLayout.LayoutParams lp_top, lp_bottom, lp_center;
	/**
	 * Created anew on each showDialog; closeDialog dismisses it, so closeDialog needs showDialog
	 * to have run first.
	 */
	private Dialog mDialog;
	private tdxTextView mTitleTxt;
	private LinearLayout mLayout;
	private RelativeLayout mTopLayout, mBottomLayout;  
	private TextView mCenterTxt;    //确定
	private OnDialogDismissListener mOnDialogDismissListener;

	// 密码栏
	private tdxV2JyUserInfo mTdxV2JyUserInfo = null;
	private EditText mMmEdit;
	private TextView mZhTextView; //账号控件
	private Drawable mJylxDrawable; //交易类型图标

	/**
	 * Stores the user info and creates the root layout here, so GetShowView returns this same
	 * layout; the label default "交易" is used in the password prompt and hint.
	 */
	public  V2LockJyDialog(Context context, tdxV2JyUserInfo mTdxV2JyUserInfo) {
		super(context);
		this.mTdxV2JyUserInfo = mTdxV2JyUserInfo;
		mLayout = new LinearLayout(mContext);
		mCfgStrLabel = tdxAppFuncs.getInstance().GetQsCfgStringFrame("JYLOGINLABELSTR", "交易");
		// Type 0, the default, together with A/B mode makes the password field digits-only in
		// initCenterView.
		mCfgJymmType = tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYLOGINMMTYPE", 0);
		LoadXtFontAndEdgeSet();
		LoadXtColorSet();
	}
  
	/**
	 * Fonts go through GetFontSize1080; bar heights scale the configured edge by GetVRate and
	 * truncate to int, e.g. 130 at a rate of 1.5 gives 195 px.
	 */
	private void LoadXtFontAndEdgeSet() {
		//加载字体及边距设置
		mTitleSize = tdxAppFuncs.getInstance().GetFontSize1080(
				tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontTitle"));  //标题字体大小
		mBottomTxtSize = tdxAppFuncs.getInstance().GetFontSize1080(
				tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontBottonTxt")); //底部文字大小
		mTitleHeight = (int)(tdxSizeSetV2.getInstance().GetMsgBoxEdge("TitleHeight") * tdxAppFuncs.getInstance().GetVRate());
		mBottomHeight = (int)(tdxSizeSetV2.getInstance().GetMsgBoxEdge("ButtonHeight") * tdxAppFuncs.getInstance().GetVRate());
		mContentSize = tdxAppFuncs.getInstance().GetFontSize1080(
				tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontTxt")); //文字大小
	}

	private void LoadXtColorSet() {
		//保存界面背景等相关属性
        mTitleColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtTitleColor"); //标题字体颜色
        mBackColor = tdxColorSetV2.getInstance().GetMsgBoxColor("BackColor"); //弹窗背景
        mConfirmTxtColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtOKColor"); //确认按钮字体颜色
        mContentColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtColor"); //密码内容文字
        mDivideColor = tdxColorSetV2.getInstance().GetMsgBoxColor("DivideColor"); //分隔线颜色
        mHintColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtNoteColor"); //ts颜色
	}

	/**
	 * Appends children to the vertical root in display order: title bar, divider, account row,
	 * password row, divider, button bar. The top and bottom bars are filled first but added only
	 * in this order, so reordering the addView and addBorderView calls reorders the dialog.
	 */
	@Override
	public View InitView(Handler ChartHandle, Context cContent) {
		super.InitView(ChartHandle, cContent);
		//默认隐藏软键盘
		tdxAppFuncs.getInstance().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		mLayout.setOrientation(LinearLayout.VERTICAL); // 设置方向为垂直布局
		mLayout.setBackgroundColor(mBackColor);
		mLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_dialog"));
        mTopLayout = new RelativeLayout(mContext);
        mBottomLayout = new RelativeLayout(mContext);
        // 上、中、下三层layout
		lp_top = new LinearLayout.LayoutParams(-1, mTitleHeight);
		lp_center = new LinearLayout.LayoutParams(-1, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		lp_bottom = new LinearLayout.LayoutParams(-1, mBottomHeight);
		lp_bottom.gravity=Gravity.BOTTOM;

		initTopView();
		initBottomView();
		//标题区域及分隔线
		mLayout.addView(mTopLayout, lp_top);
		addBorderView();
		//中间布局
        initCenterView();
        //分隔线
		addBorderView();
		//按钮区域
		mLayout.addView(mBottomLayout, lp_bottom);
		return mLayout;
	} 

	private void initTopView() {

		//标题区域
		RelativeLayout.LayoutParams hp = new RelativeLayout.LayoutParams(-2, -1); //标题文字
		// Rule 13 is CENTER_IN_PARENT, so the title stays centred whatever the close icon on the
		// right takes up; gravity 17 is Gravity.CENTER.
		hp.addRule(13, RelativeLayout.TRUE);
		mTitleTxt = new tdxTextView(mContext, 1);
		mTitleTxt.setTextColor(mTitleColor);
		mTitleTxt.setTextSize(mTitleSize);
		mTitleTxt.setGravity(17);
		mTitleTxt.setText("解锁");
		mTopLayout.addView(mTitleTxt, hp);

		RelativeLayout.LayoutParams bbtnlp = new RelativeLayout.LayoutParams(-2, -1); //关闭按钮
		int i = (int)(tdxAppFuncs.getInstance().GetHRate() * 20.0F);
		bbtnlp.rightMargin = i;
		// Rule 11 is ALIGN_PARENT_RIGHT; the right margin is 20 units scaled by GetHRate.
		bbtnlp.addRule(11);
		ImageView mBackBtn = new ImageView(mContext);
		mBackBtn.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("close_dialog"));
		mBackBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// When an intent processor exists it handles a back action first; closeDialog then
				// reports a cancel if trading is still locked.
				if(tdxIntentProcess.getTdxIntentProcess(null) != null)
					tdxIntentProcess.getTdxIntentProcess(null).processKeyBack();
				closeDialog();
			}
		});

		mTopLayout.addView(mBackBtn, bbtnlp);
	}

	/**
	 * Appends its two rows straight to the root layout, so it must run after the title divider is
	 * added and before the bottom divider.
	 */
	private void initCenterView(){
		LinearLayout mCenterLayout = new LinearLayout(mContext);
		mCenterLayout.setOrientation(LinearLayout.HORIZONTAL);
		// 登录账户示意栏
		LinearLayout.LayoutParams ltv_zh = new LinearLayout.LayoutParams((int)(100 * tdxAppFuncs.getInstance().GetHRate()), tdxAppFuncs.getInstance().GetCtrlHeight());
		ltv_zh.leftMargin = (int)(20.0F * tdxAppFuncs.getInstance().GetHRate());
		ltv_zh.gravity=Gravity.CENTER_VERTICAL;
		TextView  tvZH = new TextView(mContext);
		tvZH.setText("登录账户");
		tvZH.setTextSize(GetTdxSize(mContentSize));
		tvZH.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		tvZH.setTextColor(mHintColor);
		mCenterLayout.addView(tvZH , ltv_zh);
		//账号显示栏 交易类型图标+账号
		LinearLayout.LayoutParams edUser = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT , tdxAppFuncs.getInstance().GetCtrlHeight());
		edUser.leftMargin = (int)(20.0F * tdxAppFuncs.getInstance().GetHRate());
		mZhTextView = new TextView(mContext);
		mZhTextView.setTextColor(mContentColor);
		mZhTextView.setTextSize(GetTdxSize(mContentSize));
		mZhTextView.setId(8194);
		mZhTextView.setGravity(Gravity.CENTER_VERTICAL);

		if (mTdxV2JyUserInfo != null) {
			// The text shown is what getProtectedAccount returns for the login account, not
			// mstrDlzh itself.
			mZhTextView.setText(TradeAccountProtection.getInstance(mContext).getProtectedAccount(mTdxV2JyUserInfo.mstrDlzh));
			// Host type picks the icon: 1 gives jylx_xy, 4 gives jylx_qq, and any other value
			// keeps jylx_pt.
			mJylxDrawable = tdxAppFuncs.getInstance().GetResDrawable("jylx_pt"); //默认为普通
			if (mTdxV2JyUserInfo.mHostType == 1)
			{
				mJylxDrawable = tdxAppFuncs.getInstance().GetResDrawable("jylx_xy");
			}
			else if (mTdxV2JyUserInfo.mHostType == 4)
			{
				mJylxDrawable = tdxAppFuncs.getInstance().GetResDrawable("jylx_qq");
			}
		}
		// setCompoundDrawables needs explicit bounds; with a GetVRate of 2 the icon is 100 by 50
		// px, drawn to the right of the account text.
		if(mJylxDrawable != null){
			mJylxDrawable.setBounds(0,0, (int)(50 * tdxAppFuncs.getInstance().GetVRate()), (int)(25*tdxAppFuncs.getInstance().GetVRate()));   //设置图片宽高
			mZhTextView.setCompoundDrawables(null,null, mJylxDrawable,null);
		}
		mZhTextView.setCompoundDrawablePadding((int) (5 * tdxAppFuncs.getInstance().GetHRate())); // 文字和图片的间距
		mCenterLayout.addView(mZhTextView , edUser);
		//密码示意栏
		LinearLayout mMMLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams lmm_sml = new LinearLayout.LayoutParams((int)(100 * tdxAppFuncs.getInstance().GetHRate()), tdxAppFuncs.getInstance().GetCtrlHeight());
		lmm_sml.leftMargin = (int)(20.0F * tdxAppFuncs.getInstance().GetHRate());
		TextView tvMM = new TextView(mContext);
		tvMM.setText(mCfgStrLabel + "密码");
		tvMM.setTextSize(GetTdxSize(mContentSize));
		tvMM.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		tvMM.setTextColor(mHintColor);
		mMMLayout.addView(tvMM , lmm_sml);

		// MATCH_PARENT lets the password field take the rest of the row after its label.
		LinearLayout.LayoutParams ledt_mm = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT , tdxAppFuncs.getInstance().GetCtrlHeight());
		ledt_mm.leftMargin = (int)(20.0F * tdxAppFuncs.getInstance().GetHRate());

		mMmEdit = new EditText(mContext);
		mMmEdit.setPadding(0, 0, 0, 0);
		mMmEdit.setHintTextColor(mHintColor);
		mMmEdit.setHint("请输入"+mCfgStrLabel + "密码");
		mMmEdit.setId(8195);
		mMmEdit.setGravity(Gravity.CENTER_VERTICAL);
		mMmEdit.setTextSize(GetTdxSize(mContentSize));
		// 判断A/B模式/交易密码类型 只支持数字键盘
		if (tdxAppFuncs.getInstance().IsABMode() && (mCfgJymmType == 0)) 
		{
			mMmEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		// Removing the background drops the field's underline; the transformation method masks the
		// typed characters.
		mMmEdit.setBackgroundDrawable(null);
		mMmEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		//键盘不显示
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mMmEdit.getWindowToken(), 0);
		// Returning false leaves the touch unconsumed, so the EditText still takes focus and
		// handles it normally.
		mMmEdit.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		mMMLayout.addView(mMmEdit , ledt_mm);

		mLayout.addView(mCenterLayout);
		mLayout.addView(mMMLayout);
	}

	private void initBottomView() {
		// 确定按钮
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
		lp.addRule(13, RelativeLayout.TRUE);
		mCenterTxt = new TextView(mContext);
		mCenterTxt.setTextSize(GetTdxSize(mBottomTxtSize));
		mCenterTxt.setTextColor(mConfirmTxtColor);
		mCenterTxt.setGravity(17);
		mCenterTxt.setText("确定");
		mCenterTxt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramAnonymousView) {
				//密码匹配功能
				if(mTdxV2JyUserInfo != null && mTdxV2JyUserInfo.GetJymm(mContext).equals(mMmEdit.getText().toString().trim())){
					// 调用解锁接口
					tdxProcessJy.getInstance().SetTradeLock(false);
					if(mCreatorListener != null)
						mCreatorListener.OnNotifyCreator("UnLockJySuc", TdxFunctionUtil.getCallBackInfo(0, "", "OnTdxTradeLockOK"));
					closeDialog();
				}else {
					// On a mismatch the dialog stays open and the field is cleared for another
					// attempt.
					tdxAppFuncs.getInstance().ToastTs("输入的密码有误.");
					mMmEdit.setText("");
				}
			}
		});
		mBottomLayout.addView(mCenterTxt, lp);
	}

	public String GetCtrlStrById(int nCtrlId)
	{
		return super.GetCtrlStrById(nCtrlId);
	}

	/**
	 * Returns the root made in the constructor, which stays empty until InitView has run.
	 */
	public View GetShowView()
	{
		return mLayout;
	}

	public void setonDialogDismissClickListener(OnDialogDismissListener onDialogDismissListener) {
		this.mOnDialogDismissListener = onDialogDismissListener;
	}

	/**
	 * Appends a full-width divider at the current end of the root, so its position depends on when
	 * it is called; (int) truncates, so a GetHRate below 1 gives a 0 px line.
	 */
	public void addBorderView() {
		LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(-1, 
				(int)(1.0F * tdxAppFuncs.getInstance().GetHRate()));
		TextView mBorderBar = new TextView(mContext);
		mBorderBar.setBackgroundColor(mDivideColor);  //分隔线
		mLayout.addView(mBorderBar, blp);
	}

	/**
	 * Converts a pixel size to sp by dividing by scaledDensity, because TextView.setTextSize takes
	 * sp; e.g. 42 px at a scaledDensity of 3 gives 14 sp.
	 */
	public float GetTdxSize(float d) {
		DisplayMetrics localDisplayMetrics = mContext.getResources().getDisplayMetrics(); //设备屏幕参数
		return ((d / localDisplayMetrics.scaledDensity) * 1.0F);
	}
  
	/**
	 * Each call builds a new Dialog and a fresh view tree through InitView, themed with the
	 * dialog_notice style and attached to the main activity.
	 */
	public void showDialog() {
		mDialog = new Dialog(tdxAppFuncs.getInstance().getMainActivity(),tdxResourceUtil.getStyleId(mContext, "dialog_notice"));  //dialog_notice定义位于styles中
		mDialog.setContentView(InitView(mHandler, mContext));
		// Touching outside does not close the dialog; the back key cancels it and reports the
		// unlock as cancelled while trading is still locked.
		mDialog.setCanceledOnTouchOutside(false); //点击外围不消失
		// A cancel is followed by a dismiss, so the dismiss listener's ExitView also runs after
		// the back key.
		mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				tdxAppFuncs.getInstance().HideSystemKeyboard(mMmEdit);
				if(mCreatorListener != null && tdxProcessJy.getInstance().IsTradeLock() )
					mCreatorListener.OnNotifyCreator("UnLockJyCancel", TdxFunctionUtil.getCallBackInfo(-1, "", "OnTdxTradeLockQuit"));
			}
		});
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				ExitView();
			}
		});
		Window localWindow = mDialog.getWindow();
		WindowManager.LayoutParams lp = localWindow.getAttributes();  //获得对话框的布局参数
		// Width is 75% of the app width, e.g. 1080 gives 810; height is both bars plus one control
		// height per centre row, e.g. 120 + 130 + 2 × 100 = 450, and the divider lines are not
		// counted.
		lp.width = (int) ((tdxAppFuncs.getInstance().GetWidth()) * 0.75);
		lp.height = mTitleHeight + mBottomHeight + tdxAppFuncs.getInstance().GetCtrlHeight()*2 ;
		lp.alpha = 1.0F;
		localWindow.setAttributes(lp);
		mDialog.show();
	}
  
	/**
	 * Called by the close icon and after a successful confirm; the dismiss triggers ExitView
	 * through the dismiss listener.
	 */
	public void closeDialog() {
		tdxAppFuncs.getInstance().HideSystemKeyboard(mMmEdit);
		// dismiss does not fire the cancel listener, so the cancel callback below is sent from
		// here instead.
		mDialog.dismiss();
		// 仍处于锁定状态时发送解锁取消回调
		if(mCreatorListener != null && tdxProcessJy.getInstance().IsTradeLock() )
			mCreatorListener.OnNotifyCreator("UnLockJyCancel", TdxFunctionUtil.getCallBackInfo(-1, "", "OnTdxTradeLockQuit"));
	}

	public interface OnDialogDismissListener {
		void OnDismiss();
	}

	public int SetViewInfo(String szInfo, JIXCommon pJixCommon)
	{
		return super.SetViewInfo(szInfo, pJixCommon);
	}
}
