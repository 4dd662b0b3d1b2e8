/*
 * Builds a securities-to-bank transfer form and reacts to messages that change it. The form is a
 * vertical list of bank, currency, fund-password, bank-password and amount rows plus a transfer
 * button, placed inside the layout that the base view returns. Combo text and which password rows
 * show come from GetViewStringInfo and GetViewInfo. After the build, InitView sends a
 * maximum-transferable query. A password row is hidden by setting the height of its shared
 * LayoutParams to 0. onNotify later changes these heights, and ProcessKeyBoardEnter reads them to
 * pick the next field to focus.
 */
package com.syvitix.jyView;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxViewMsgBoxUtil;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.javaControl.tdxTextView;

public class UIJyZ2YView extends UIJyBaseView  {
	private static final String NOTICE_STRING = "注：只有维持担保比例>=300%时，才可以进行“证券转银行”";
	// 获取界面信息的类型
	public static final int GET_STR_ZZFS = 0x1001; // 转账方式名称
	public static final int GET_STR_ZZYH = 0x1002; // 选择银行
	public static  final  int GET_INT_MMTYPE = 0x1003; /// 获取 是否需要输入银行密码和资金密码和无需输入
	public static final int GET_STR_XZBZ = 0x1004; // 币种
	/**
	 * Message ids that onNotify handles, plus JAMSG_ZDKZCX, which InitView sends out through
	 * OnViewNotify.
	 */
	public static final  int  JAMSG_SETBZ = 0x2001; // 设置币种
	public static final int JAMSG_CHGZ2YZZ = 0x2004;///更换 证金转银证 方式名称 响应消息
	public static final int JAMSG_RESETZZYH = 0x2005;///重新设置转账银行信息
	public static final  int JAMSG_ZDKZCX = 0x2006;//最大可转查询
	public static final  int JAMSG_SETZDKZ = 0x2007;//设置最大可转

	/**
	 * Request types answered by GetJavaViewInfo with the trimmed text of the amount, fund-password
	 * or bank-password field.
	 */
	public static  final  int  INFORTYPE_ZZJE = 1;
	public static  final  int  INFORTYPE_ZJMM = 2;
	public static  final  int  INFORTYPE_YHMM = 3;


	/// 银证转账 判断资金密码和银行密码 的值
	private static final int YZZZ_NONEEDMM = 0; // 都不要输入
	private static final int YZZZ_NEEDZJMM = 1; // 只要资金密码
	private static final int YZZZ_NEEDYHMM = 2; // 只要银行密码
	private static final int YZZZ_NEEDALLMM = 3; // 都需要输入

	// 选择对话框的ID
	private static  final int  UIJYZ2YVIEW_ZZFS = 1;
	private static  final int  UIJYZ2YVIEW_XZYH = 2;
	private static  final  int UIJYZ2YVIEW_XZBZ = 3;


	// 银证转账方式控件id
	private static final int UIJYZ2YVIEW_TXTZZFS = 1;// 转账方式
	private static final int UIJYZ2YVIEW_COMMZZFS = 2;// 选择转账方式

	private static final int UIJYZ2YVIEW_TXTXZYH = 3;//选择银行
	private static final int UIJYZ2YVIEW_COMMXZYH = 4;// 选择银行
	private static  final int UIJYZ2YVIEW_TXTXZBZ = 11; // 币种
	private static  final int UIJYZ2YVIEW_COMMXZBZ = 12;

	// 资金密码和银行密码
	private static final int UIJYZ2YVIEW_TXTXZJMM = 5; // 资金密码
	private static final int UIJYZ2YVIEW_EDITZJMM = 6;
	private static final int UIJYZ2YVIEW_TXTXYHMM = 7; // 银行密码
	private static final int UIJYZ2YVIEW_EDITYHMM = 8;

	// 转账金额
	private static final int UIJYZ2YVIEW_TXTXZZJE = 9; // 转账金额
	private static final int UIJYZ2YVIEW_EDITZZJE = 10;
	private tdxTextView mCommZzfs = null;// 转账方式combox
	private tdxTextView mCommXzyh = null;// 银行combox
	private tdxTextView mCommXzbz = null;//币种
	private tdxEditText mEditZjmm = null;// 资金密码
	private tdxEditText mEditYhmm = null;// 银行密码
	private tdxTextView mEditZdkz = null; // 最大可转
	private tdxEditText mEditZzje = null;// 转账金额

	private tdxTextView mTxtNotice;// 底部显示


	// 标签控件变量
	private tdxLabel mLabelYhmm = null; ;//// 银行密码标签控件
	private tdxLabel mLabelZjmm = null; ;//// 资金密码标签控件

	// 模拟取消标志
	private  boolean mbMsgCancel = false;

	/**
	 * Shared row params for the two password rows; setting a height to 0 hides that row, and the
	 * value is read again for Enter-key navigation.
	 */
	private LinearLayout.LayoutParams LP_Yhmm = null;
	private LinearLayout.LayoutParams LP_Zjmm = null;

	private RelativeLayout mLayout = null;



	public UIJyZ2YView(Context context) {
		super(context);
		mNativeClass = "CUIJyZ2YView";
		mbMsgCancel = false;
		mPhoneTopbarType = 9;



	}
	/**
	 * Builds the form into the base layout, applies the password mode and sends the
	 * max-transferable query; mJyScrollView is this view's own vertical list, not a scroll
	 * container.
	 */
	public  View InitView(Handler handler, Context context){
		LinearLayout.LayoutParams layoutParams;
		float Font_Normal = tdxAppFuncs.getInstance().GetNormalSize();
		JD_MARGIN_L = 0;
		JD_MARGIN_R = 0;
		JD_MARGIN_T = 0;
		JD_MARGIN_B= 2;
		RelativeLayout relative = (RelativeLayout) super.InitView(handler, context);
		mLayout = relative;
		mHandler = handler;

		double d60_5 = 62.5 * tdxAppFuncs.getInstance().GetVRate();
		// Row height in pixels, truncated; for example, a vertical rate of 2.0 gives 62.5 * 2.0 =
		// 125.
		int n60_5 = (int) d60_5;/// 行高
		/// 左边最外层控件变量
		LinearLayout main = new LinearLayout(context);
		main.setOrientation(LinearLayout.VERTICAL);
		mJyScrollView = main;/// 左边最外层控件
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,n60_5);
		layoutParams.setMargins(0, 0, 0,JD_MARGIN_B);
		// 银行行变量创建
		LP_Yhmm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,tdxAppFuncs.getInstance().GetCtrlHeight());
		LP_Yhmm.setMargins(0, 0, 0,JD_MARGIN_B);

		LP_Zjmm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,tdxAppFuncs.getInstance().GetCtrlHeight());
		LP_Zjmm.setMargins(0, 0, 0,JD_MARGIN_B);

		//--------------------------转账方式比较框-------------//


		tdxLabel tmpLabel = new tdxLabel(context,this);
		tmpLabel.setId(UIJYZ2YVIEW_ZZFS);
		tmpLabel.SetLabelText("转账方式:");
		mCommZzfs = new tdxTextView(context,1);
		mCommZzfs.setId(UIJYZ2YVIEW_COMMZZFS);
		mCommZzfs.setText(GetViewStringInfo((GET_STR_ZZFS)));
		mCommZzfs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tdxViewMsgBoxUtil.getInstance().OpenSingleDialog(mContext,UIJyZ2YView.this,nNativeViewPtr,UIJYZ2YVIEW_ZZFS,"转账方式",0,null,"取消");
			}
		});
		tmpLabel.SetLabelView(mCommZzfs);
		// 选择银行
		tdxLabel tmpLabelXZYH = new tdxLabel(context, this);
		tmpLabelXZYH.setId(UIJYZ2YVIEW_TXTXZYH);
		tmpLabelXZYH.SetLabelText("选择银行:");
		tmpLabelXZYH.setBackgroundColor(Color.rgb(255, 255, 255));
		// 选择银行 比较框
		mCommXzyh = new tdxTextView(context, 1);
		mCommXzyh.setId(UIJYZ2YVIEW_COMMXZYH);
		mCommXzyh.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
		mCommXzyh.setTextColor(Color.rgb(180, 180, 180));
		mCommXzyh.setText(GetViewStringInfo((GET_STR_ZZYH)));
		mCommXzyh.SetCommBoxBkg("shzq_yzzz_commbox","shzq_yzzz_commbox");
		mCommXzyh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				tdxViewMsgBoxUtil.getInstance().OpenSingleDialog(mContext,UIJyZ2YView.this,nNativeViewPtr,UIJYZ2YVIEW_XZYH,"选择银行",0,null,"取消");

			}
		});
		mCommXzyh.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		tmpLabelXZYH.SetLabelView(mCommXzyh);

		LinearLayout.LayoutParams layoutparamsXZYH = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, n60_5);
		// The bank row is the first row added, so its top margin of 30 * VRate separates the form
		// from the view's top.
		layoutparamsXZYH.setMargins(0, (int) (30 * tdxAppFuncs.getInstance().GetVRate()), 0, JD_MARGIN_B);

		main.addView(tmpLabelXZYH.GetLabelView(), layoutparamsXZYH);

		//币种
		tdxLabel tmplabelxzbz = new tdxLabel(context,this);
		tmplabelxzbz.setId(UIJYZ2YVIEW_TXTXZBZ);
		tmplabelxzbz.SetLabelText("币        种:");
		tmplabelxzbz.setBackgroundColor(Color.rgb(255, 255, 255));
		mCommXzbz = new tdxTextView(context,1);
		mCommXzbz.setId(UIJYZ2YVIEW_COMMXZBZ);
		mCommXzbz.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
		mCommXzbz.setTextColor(Color.rgb(180, 180, 180));
		mCommXzbz.setText(GetViewStringInfo((GET_STR_XZBZ)));
		mCommXzbz.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		mCommXzbz.setPadding(0,0,(int) (33*tdxAppFuncs.getInstance().GetHRate()),0);
		tmplabelxzbz.SetLabelView(mCommXzbz);

		// Shares layoutParams with the amount row, so both get the n60_5 height and a bottom
		// margin of JD_MARGIN_B.
		main.addView(tmplabelxzbz.GetLabelView(), layoutParams);


		// ///////////////////////////////
		// 资金密码
		mLabelZjmm = new tdxLabel(context, this);
		mLabelZjmm.setId(UIJYZ2YVIEW_TXTXZJMM);
		mLabelZjmm.SetLabelText("资金密码:");
		mLabelZjmm.setLabelWidth(0);
		mLabelZjmm.setBackgroundColor(Color.rgb(255, 255, 255));
		// 资金密码edit空间
		mEditZjmm = new tdxEditText(context, this, mHandler);
		mEditZjmm.setId(UIJYZ2YVIEW_EDITZJMM);
		mEditZjmm.setTextSize(Font_Normal);
		mEditZjmm.SetTypePassword();
		mEditZjmm.setHintTextColor(Color.rgb(220, 220, 220));
		mEditZjmm.setHint("资金密码");
		mEditZjmm.setBackgroundDrawable(null);

		mLabelZjmm.SetLabelView(mEditZjmm);
		// Replaces the margins set at creation, giving a top gap and no bottom margin for the
		// fund-password row.
		LP_Zjmm.setMargins(0, (int) (30 * tdxAppFuncs.getInstance().GetVRate()), 0, 0);
		main.addView(mLabelZjmm.GetLabelView(), LP_Zjmm);

		/// ------------------------银行密码

		// 银行密码
		mLabelYhmm = new tdxLabel(context, this);
		mLabelYhmm.setId(UIJYZ2YVIEW_TXTXYHMM);
		mLabelYhmm.SetLabelText("银行密码:");
		mLabelYhmm.setLabelWidth(0);
		mLabelYhmm.setBackgroundColor(Color.rgb(255, 255, 255));

		// 银行密码edit空间
		mEditYhmm = new tdxEditText(context, this, mHandler);
		mEditYhmm.setId(UIJYZ2YVIEW_EDITYHMM);
		mEditYhmm.setTextSize(Font_Normal);
		mEditYhmm.SetTypePassword();
		mEditYhmm.setHintTextColor(Color.rgb(220, 220, 220));
		mEditYhmm.setHint("银行密码");
		mEditYhmm.setBackgroundDrawable(null);
		mLabelYhmm.SetLabelView(mEditYhmm);
		main.addView(mLabelYhmm.GetLabelView(), LP_Yhmm);


		// /////////////////////////////////////////////
		//----------------------------- 转账金额---------------------------
		// 可转金额
		tdxLabel labelZdkz = new tdxLabel(context, this);
		labelZdkz.setId(UIJYZ2YVIEW_TXTXZZJE);
		labelZdkz.SetLabelText("最大可转:");

		mEditZdkz = new tdxTextView(context, 1);
		mEditZdkz.setId(UIJYZ2YVIEW_EDITZZJE);

		labelZdkz.SetLabelView(mEditZdkz);

		//转账金额
		tdxLabel labelZzje = new tdxLabel(context, this);
		labelZzje.setId(UIJYZ2YVIEW_TXTXZZJE);
		labelZzje.SetLabelText("转账金额:");
		labelZzje.setLabelWidth(0);
		labelZzje.setBackgroundColor(Color.rgb(255, 255, 255));

		// 转账金额edit空间
		mEditZzje = new tdxEditText(context, this, mHandler);
		mEditZzje.setId(UIJYZ2YVIEW_EDITZZJE);
		mEditZzje.setTextSize(Font_Normal);
		// Type 5 is set again below, after the hint; both calls pass the same value.
		mEditZzje.SetTdxType(5);
		mEditZzje.setHintTextColor(Color.rgb(220, 220, 220));

		mEditZzje.setHint("转账金额");
		mEditZzje.SetTdxType(5);
		mEditZzje.setBackgroundDrawable(null);
		labelZzje.SetLabelView(mEditZzje);

		main.addView(labelZzje.GetLabelView(), layoutParams);

        //// ----------银证转账 确定按钮

		// 创建底部Layout的 确定按钮
		mBtnOkBig = new tdxButton(mContext);
		mBtnOkBig.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null argument is passed to the base view's confirm handling.
				ProcessBtnOk(null);// 消息识别
			}
		});
		mBtnOkBig.setTextColor(Color.WHITE);
		mBtnOkBig.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());

		LinearLayout.LayoutParams OkParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, n60_5);
		OkParams.setMargins((int) (tdxAppFuncs.getInstance().GetHRate() *15), (int) (tdxAppFuncs.getInstance().GetVRate()*30),
				(int) (tdxAppFuncs.getInstance().GetHRate() *15), 0);
		mBtnOkBig.setLayoutParams(OkParams);
		mBtnOkBig.setText("转账");
		main.addView(mBtnOkBig);

		main.setBackgroundColor(Color.rgb(240, 240, 240));
		mLayout.setBackgroundColor(Color.rgb(240, 240, 240));
		mJyMainView.setBackgroundColor(Color.rgb(240, 240, 240));


		// mJyScrollView is main here, so the blank layout is placed after the button; the base
		// bottom layout is removed from the root.
		mJyScrollView.addView(mLayoutBlank);
		mJyMainView.addView(main);
		mLayout.removeView(mLayoutBottom);
		// ----------------------- 具体 业务类型控件
		// 获取银证转账 界面整体信息 上 是否需要输入密码
		int nNeedPsw = GetViewInfo(GET_INT_MMTYPE);//获取是否需要输入银行密码和资金密码

	// 根据 银行密码和资金密码需要值 控制界面显示 是否需要输入银行密码和资金密码
			if (nNeedPsw == YZZZ_NONEEDMM) {
				LP_Yhmm.height = 0;
				LP_Zjmm.height = 0;
			} else if (nNeedPsw == YZZZ_NEEDZJMM ) {
				LP_Yhmm.height = 0;
			} else if (nNeedPsw == YZZZ_NEEDYHMM) {
				LP_Zjmm.height = 0;
			} else if (nNeedPsw == YZZZ_NEEDALLMM) {
			}

			/// 发送最大可转命令
			OnViewNotify(JAMSG_ZDKZCX,new tdxParam());
			return mLayout;
	}

	@Override
	public int onNotify(int nId, tdxParam param, long ptrSharePt)
	{
		int lResult;
		switch (nId)
		{

			case JAMSG_SETBZ:
				if(mCommXzbz != null) mCommXzbz.setText(GetViewStringInfo((GET_STR_XZBZ)));
				break;
			case JAMSG_CHGZ2YZZ:
				// 取消
				mbMsgCancel = true;
				if (mDialog != null) {
					mDialog.cancel();
				} else {
					// With no dialog open, a message is posted to the handler from InitView; this
					// assumes InitView has already run.
					Message rmsg = new Message();
					rmsg.what = 1342177300;
					mHandler.sendMessage(rmsg);
				}
				break;
			case JAMSG_RESETZZYH:
				// Acts only on exactly two parameters when the first one is a string; the same
				// string must hold an integer mode, or parseInt throws NumberFormatException.
				if(param.getParamNum() == 2)
				{
					if (param.getParamTypeByNo(0) == 0)//第一个参数为字符串
					{
						//重新设置
						if(mCommXzyh!=null) mCommXzyh.setText(GetViewStringInfo((GET_STR_ZZYH)));
						int iNo = Integer.parseInt(param.getParamByNo(0));// / param[0] 代表需要的类型
						// Unlike InitView, these branches can restore a row to GetCtrlHeight, so
						// rows can reappear after a bank change. A mode outside 0 to 3 leaves both
						// heights unchanged.
						if(iNo == YZZZ_NONEEDMM)
						{
							LP_Yhmm.height = 0;
							LP_Zjmm.height = 0;
						}
						else if(iNo == YZZZ_NEEDZJMM)
						{
							LP_Zjmm.height = tdxAppFuncs.getInstance().GetCtrlHeight();
							LP_Yhmm.height = 0;
						}else if(iNo == YZZZ_NEEDYHMM)
						{
							LP_Zjmm.height = 0;
							LP_Yhmm.height = tdxAppFuncs.getInstance().GetCtrlHeight();
						}else if(iNo == YZZZ_NEEDALLMM)
						{
							LP_Yhmm.height = tdxAppFuncs.getInstance().GetCtrlHeight();
							LP_Zjmm.height = tdxAppFuncs.getInstance().GetCtrlHeight();
						}
						// Changing LayoutParams fields does not relayout by itself; without this
						// call, the rows keep their old size until something else triggers a
						// layout.
						mJyScrollView.requestLayout();
					}
				}
				break;
			case JAMSG_SETZDKZ:
				// Requires two parameters with a first-parameter type code of 3; a null string
				// leaves the previous text in place.
				if(param.getParamNum() == 2)
				{
					if (param.getParamTypeByNo(0) == 3)
					{
						//重新设置
						String Stringzdkz =  param.getParamByNo(0);
						if(Stringzdkz!=null) mEditZdkz.setText(Stringzdkz);
						}
					}
				break;
			default:
				break;

		}
		lResult = super.onNotify(nId, param, ptrSharePt);

		return lResult;
	}
	@Override
	public String GetJavaViewInfo(int type) {
		switch (type) {
			case INFORTYPE_ZZJE:
				return mEditZzje.getText().toString().trim();
			case INFORTYPE_ZJMM:
				return  mEditZjmm.getText().toString().trim();
			case INFORTYPE_YHMM:
				return  mEditYhmm.getText().toString().trim();
		}
		return super.GetJavaViewInfo(type);
	}
	@Override
	public void ExitView() {
		// Base teardown runs first, and the follow-up action runs only after it returns.
		super.ExitView();

		if (mbMsgCancel) {
			JyFuncManage funcManage = new JyFuncManage(mContext);
			funcManage.ProcessJyAction("TM_Y2ZZZ", null,null);
		}
	}
	@Override
	protected void CleanCtrl()
	{
		// Only the three edit fields are cleared; the bank, currency and max-transferable text are
		// kept.
		super.CleanCtrl();
		mEditYhmm.setText("");
		mEditZjmm.setText("");
		mEditZzje.setText("");
	}
	@Override
	protected void ProcessKeyBoardEnter(int nFocusId) {

		switch(nFocusId)
		{
			case UIJYZ2YVIEW_EDITZJMM://资金密码
				if(LP_Yhmm.height == 0){
					// 转账金额
					mEditZzje.requestFocus();
				}else
				{
					mEditYhmm.requestFocus();
				}
				break;
			case UIJYZ2YVIEW_EDITYHMM://银行密码
				// 转账金额
				mEditZzje.requestFocus();
				break;
			default:
				super.ProcessKeyBoardEnter(nFocusId);
				break;
		}
	}

}
