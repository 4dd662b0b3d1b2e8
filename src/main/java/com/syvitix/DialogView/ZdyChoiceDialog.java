/*
 * Builds and shows a modal confirmation dialog entirely in code, with a title bar, an optional
 * message, an optional checkbox, and cancel and confirm buttons. The constructor reads colours and
 * sizes from the shared style singletons once. Callers then set the title, content and checkbox
 * text and a listener before calling showDialog. Each showDialog creates a new Dialog and rebuilds
 * the view tree through InitView, which refills the top, centre and bottom containers and stacks
 * them with divider lines. The checkbox state is kept in a field and handed to OnSure when confirm
 * is tapped, and either button then dismisses the dialog.
 */
package com.syvitix.DialogView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxCheckBox;

public class ZdyChoiceDialog{
	//风格描述
	private int mTitleColor = 0;    		//标题文字颜色
	private int mBackColor = 0;  			//对话框背景颜色
	private int mConfirmTxtColor = 0;	 	//确定文字颜色
	private int mContentColor = 0;   		//正文文字颜色
	private int mDivideColor = 0;    		//分割线颜色
	private int mHintColor = 0;				//提示文字颜色
	private int mTxtCancelColor = 0;		//取消文字颜色

	//矩阵描述
	private float mTitleSize = 0;   		//标题文字大小
	private float mBottomTxtSize = 0;		//底部按钮文字大小
	/**
	 * Body text size, taken from the FontTxt entry and converted by GetFontSize1080.
	 */
	private float mContentSize = 0;
	private int mTitleHeight;    			//标题高度
	private int mBottomHeight;   			//底部高度

	/**
	 * Last checked state of the checkbox, written only by the checkbox listener in InitCenterView
	 * and passed to OnSure; showDialog does not reset it, so it keeps its value between showings.
	 */
	private boolean mbChooseOpen = false;

	/**
	 * These start as empty strings, and the setters below store an empty string in place of null.
	 */
	private String mStrTitle = "";
	private String mStrContent = "";
	private String mStrCheckBox = "";

	private Dialog mDialog;		 			//对话框
	private Context mContext;				//上下文
	private LinearLayout mLayout;		    //弹窗总布局
	private RelativeLayout mTopLayout; 		//标题布局
	private LinearLayout mLayoutCenter;		//中间布局
	private RelativeLayout mBottomLayout;	//底部布局

	/**
	 * These are recreated on every InitView call rather than in the constructor.
	 */
	private LinearLayout.LayoutParams lp_top;		//标题布局参数
	private LinearLayout.LayoutParams lp_center;	//中间布局参数
	private LinearLayout.LayoutParams lp_bottom;	//底部布局参数

	private OnBtnClickListener mOnBtnClickListener = null;


	//构造函数
	public ZdyChoiceDialog(Context context) {
		// The four containers are created once and reused on every showDialog; InitView clears and
		// refills them each time.
		this.mContext = context;
		mLayoutCenter = new LinearLayout(mContext);
		mLayout       = new LinearLayout(mContext);
		mTopLayout    = new RelativeLayout(mContext);
		mBottomLayout = new RelativeLayout(mContext);
		// Colours and sizes are loaded only here, so style changes made after construction do not
		// reach later showings of this instance.
		LoadXtColorSet();
		LoadXtFontAndEdgeSet();
	}

	private void LoadXtFontAndEdgeSet() {
		mTitleSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontTitle")); //标题文字大小
		mBottomTxtSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontBottonTxt")); //底部按钮文字大小
		// Heights are config edge values scaled by the vertical rate and truncated to int, e.g. an
		// edge value of 60 at rate 1.5 gives 90 px.
		mTitleHeight = (int)(tdxSizeSetV2.getInstance().GetMsgBoxEdge("TitleHeight") * tdxAppFuncs.getInstance().GetVRate());//标题高度
		mBottomHeight = (int) (tdxSizeSetV2.getInstance().GetMsgBoxEdge("ButtonHeight") * tdxAppFuncs.getInstance().GetVRate());//底部高度
		mContentSize =tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontTxt"));//正文文字大小
	}
	/**
	 * 功能描述：加载颜色配置
	 */
	private void LoadXtColorSet() {
		mTitleColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtTitleColor");//标题文字颜色
		mBackColor = tdxColorSetV2.getInstance().GetMsgBoxColor("BackColor") ;//背景颜色
		mConfirmTxtColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtOKColor");//确定文字颜色
		mContentColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtColor");//正文文字颜色
		mDivideColor  = tdxColorSetV2.getInstance().GetMsgBoxColor("DivideColor");	//分割线颜色
		mHintColor 	  = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtNoteColor");//提示文字颜色

		mTxtCancelColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtCancelColor");//取消文字颜色
	}

	private void InitTopView() {
		// Cleared first because InitView calls this on every showing, and the reused layout would
		// otherwise collect duplicate children.
		mTopLayout.removeAllViews();
		//左侧按钮
		RelativeLayout.LayoutParams lp_left = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(50),tdxAppFuncs.getInstance().GetValueByVRate(32));
		lp_left.leftMargin = (int)(tdxAppFuncs.getInstance().GetHRate() * 20);
		lp_left.addRule(RelativeLayout.CENTER_VERTICAL);//位于父容器垂直居中
		// Setting the width to 0 after construction replaces the rate-scaled width passed to the
		// constructor, so this button takes no horizontal space.
		lp_left.width = 0;
		Button btn_left = new Button(mContext);
		btn_left.setTextColor(mConfirmTxtColor);
		btn_left.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080(35.0f)));
		btn_left.setGravity(Gravity.CENTER);
		btn_left.setText("");
		btn_left.setPadding(0, 0, 0, 0);
		btn_left.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawableEx(mConfirmTxtColor, 1));
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		mTopLayout.addView(btn_left, lp_left);

		//标题
		RelativeLayout.LayoutParams lp_center = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);//初始化布局参数
		// The title is centred in the whole bar, independent of the side views.
		lp_center.addRule(RelativeLayout.CENTER_IN_PARENT);//位于父容器的中央
		tdxTextView tv_title = new tdxTextView(mContext,1);
		tv_title.setTextColor(mTitleColor);
		tv_title.setTextSize(mTitleSize);
		tv_title.setGravity(Gravity.CENTER);
		tv_title.setText(mStrTitle);
		mTopLayout.addView(tv_title, lp_center);

		//右角关闭按钮
		RelativeLayout.LayoutParams lp_right = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
		lp_right.rightMargin = (int)(tdxAppFuncs.getInstance().GetHRate() * 20);//与右侧保持一定距离
		lp_right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//位于父容器右侧
		lp_right.width = 0;
		ImageView iv_right = new ImageView(mContext);
		iv_right.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("close_dialog"));
		iv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		mTopLayout.addView(iv_right, lp_right);
	}

	private void InitCenterView() {
		// Cleared for the same reason as the top layout, since this container is reused on every
		// showing.
		mLayoutCenter.removeAllViews();
 		//中间布局：正文与选择框
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Both rows take the full dialog width and a fixed height of 90 units scaled by the
		// vertical rate.
		LinearLayout.LayoutParams tv_msg_lp     = new LinearLayout.LayoutParams(GetDlgWidth(),tdxAppFuncs.getInstance().GetValueByVRate(90));
		LinearLayout.LayoutParams tv_checkbox_lp = new LinearLayout.LayoutParams(GetDlgWidth(),tdxAppFuncs.getInstance().GetValueByVRate(90));
		tdxTextView tv_msg = new tdxTextView(mContext,1);
		tv_msg.setTextColor(mHintColor);
		tv_msg.setTextSize(mContentSize);
		tv_msg.setGravity(Gravity.CENTER);
		tv_msg.setText(tdxAppFuncs.getInstance().ConvertJT2FT(mStrContent));//简繁转换后显示
		tdxCheckBox tvCheckBox = new tdxCheckBox(mContext, null);
		tvCheckBox.SetTextColor(mTitleColor);
		tvCheckBox.SetText(mStrCheckBox);
		tvCheckBox.SetOnTdxCheckedChangedListener(new tdxCheckBox.OnTdxCheckedChangedListener() {
			@Override
			public void OnCheckedChanged(View cb) {
				// The callback passes the underlying view, which is cast to CheckBox to read its
				// state.
				CheckBox cbCheckBox = (CheckBox)cb;
				mbChooseOpen = cbCheckBox.isChecked();
			}
		});
		// Each row is added only when its text has more than one character, so a one-character
		// string such as "A" is hidden along with an empty one. If both rows are hidden, the
		// centre holds only an empty layout.
		if(mStrContent != null && 1 < mStrContent.length())
			layout.addView(tv_msg, tv_msg_lp);
		if(mStrCheckBox != null && 1 < mStrCheckBox.length())
			layout.addView(tvCheckBox.GetShowView(), tv_checkbox_lp);
		layout.setBackgroundColor(mBackColor);
		mLayoutCenter.addView(layout);
	}

	private void InitBottomView() {
		mBottomLayout.removeAllViews();
		//底部按钮
		RelativeLayout.LayoutParams lp_left = new RelativeLayout.LayoutParams(GetDlgWidth()/2, LayoutParams.MATCH_PARENT);//宽度为对话框一半，高度充满父容器
		lp_left.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		RelativeLayout.LayoutParams lp_right = new RelativeLayout.LayoutParams(GetDlgWidth()/2, LayoutParams.MATCH_PARENT);
		lp_right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		TextView tv_declaration = new TextView(mContext);
		tv_declaration.setTextSize(tdxAppFuncs.getInstance().GetTextSize(mBottomTxtSize*1.1f));
		tv_declaration.setTextColor(mTxtCancelColor);
		tv_declaration.setGravity(Gravity.CENTER);
		tv_declaration.setText("取消"+"  ");
		tv_declaration.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener runs before dismissal, and with no listener set the button only
				// closes the dialog.
				if(mOnBtnClickListener != null){
					mOnBtnClickListener.OnCanCel();
				}
				closeDialog();
			}
		});

		TextView tv_register = new TextView(mContext);
		tv_register.setTextSize(tdxAppFuncs.getInstance().GetTextSize(mBottomTxtSize*1.1f));
		tv_register.setTextColor(mConfirmTxtColor);
		tv_register.setGravity(Gravity.CENTER);
		tv_register.setText("  "+"确定");
		tv_register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mOnBtnClickListener != null){
					// Passes the checkbox state last recorded by the listener in InitCenterView.
					mOnBtnClickListener.OnSure(mbChooseOpen);
				}
				closeDialog();//关闭窗口
			}
		});

		mBottomLayout.addView(tv_declaration, lp_left);
		mBottomLayout.addView(tv_register, lp_right);

	}



	//分割线
	public void addBorderView() {
		// The divider is full width and one horizontal-rate unit tall. It is appended to mLayout,
		// so its position depends on when InitView calls it.
		LinearLayout.LayoutParams line_lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(tdxAppFuncs.getInstance().GetHRate() * 1 ));
		TextView border_view = new TextView(mContext);
		border_view.setBackgroundColor(mDivideColor);
		mLayout.addView(border_view, line_lp);
	}

	//UI布局
	public View InitView(Context context) {

		// A View can have only one parent, and adding one that still has a parent throws, so
		// mLayout is detached from the previous dialog's content before it is reused.
		if (mLayout.getParent() instanceof ViewGroup) {
			((ViewGroup) mLayout.getParent()).removeView(mLayout);
		}
		// Clearing mLayout also detaches the top, centre and bottom containers so they can be
		// added again below.
		mLayout.removeAllViews();
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setBackgroundColor(mBackColor);
		lp_top = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,mTitleHeight);
		lp_center = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		lp_bottom = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mBottomHeight);
		lp_bottom.gravity = Gravity.BOTTOM;

		// The three sections are filled before they are attached, and the final order is title,
		// divider, centre, divider, bottom.
		InitTopView();//标题布局
		InitCenterView();
		InitBottomView();//底部布局

		mLayout.addView(mTopLayout, lp_top);//将标题布局添加到主布局中
		addBorderView();//添加分割线
		mLayout.addView(mLayoutCenter,lp_center);
		addBorderView();//添加分割线
		mLayout.addView(mBottomLayout, lp_bottom);
		return mLayout;
	}

	//设置标题
	public void SetTitle(String strTitle) {
		// The text is read only when InitView runs, so this and the other two setters must be
		// called before showDialog for the text to appear.
		mStrTitle = "";
		if(strTitle != null) mStrTitle = strTitle;
	}

	//设置内容
	public void SetContent(String strContent) {
		mStrContent = "";
		if(strContent != null) mStrContent = strContent;
	}
	//设置选择框描述
	public void SetCheckBoxDes(String strCheck) {
		mStrCheckBox = "";
		if(strCheck != null) mStrCheckBox = strCheck;
	}
	private int GetDlgWidth(){
		// 78% of the width reported by tdxAppFuncs, truncated, e.g. 1080 gives (int)842.4 = 842.
		// It sizes the window as well as the centre rows and bottom buttons.
		return (int)(tdxAppFuncs.getInstance().GetWidth()*0.78);
	}

	//显示弹窗
	public void showDialog() {
		// A new Dialog and view tree are built on every call. The reused containers are detached
		// and cleared before being re-added to mLayout.
		mDialog = new Dialog(mContext, tdxResourceUtil.getStyleId(mContext,"dialog_notice"));
		mDialog.setContentView(InitView(mContext));
		mDialog.setCanceledOnTouchOutside(false);//设置点击窗口外不关闭窗口
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
		Window window = mDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// The window width equals GetDlgWidth, so child views sized from it fill the window
		// exactly, while the height follows the content.
		lp.width =  GetDlgWidth();
		lp.height = LayoutParams.WRAP_CONTENT;
		lp.alpha =1.0f;
		window.setAttributes(lp);
		mDialog.show();
	}

	//关闭弹窗
	private void closeDialog() {
		// Guard for calls made before any showDialog, when no Dialog exists yet.
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	/**
	 * 功能描述：按钮对话框事件接口
	 */
	public interface OnBtnClickListener{
		//按钮的确定事件
		public void OnSure(boolean bChooseOpen);
		//按钮的取消事件
		public void OnCanCel();
	}

	/**
	 * 功能描述：设置按钮事件接口
	 */
	public void SetOnBtnClickListener(OnBtnClickListener listener){
		// The buttons read this field when tapped, so the listener can be set or replaced at any
		// time before then.
		mOnBtnClickListener = listener;
	}

}
