/*
 * Base dialog for trading screens. InitView builds a title strip, a content area holding a
 * ScrollView, and a bottom bar whose OK and Cancel buttons depend on mBtnType, so mBtnType must be
 * set before InitView runs. onNotify turns framework events (button clicks, edit changes, keyboard
 * show and hide, dialog results and cancels) into calls to overridable hooks or into OnViewNotify
 * with JAMSG codes. It then always passes the event on to the parent. A spacer whose height
 * switches between 0 and mBlankMax reacts to the keyboard, but only while mJyScrollView is
 * non-null. Control ids are mViewType plus an offset, which lets clicks be mapped back to OK or
 * Cancel.
 */
package com.syvitix.jyView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.Control.CTRLButton;
import com.syvitix.Control.CTRLDlgTitle;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.AndroidCore.RootView;

/**
 * 
 * 交易窗体基类, 统一交易窗体标准
 *
 */
public class UIJyBaseView extends UIDialogBase {
	/**
	 * Dialog tags. They come back as parameter 0 of dialog-return and dialog-cancel events and
	 * select the branch taken in onNotify.
	 */
	protected static final int DIALOG_WTQR = 0x3F01;
	protected static final int DIALOG_WTOK = 0x3F02;
	protected static final int DIALOG_RECONN = 0x3F03;
	protected static final int DIALOG_ERROR = 0x3F04;
	protected static final int DIALOG_ERRTS = 0x3F06;
	protected static final int DIALOG_REWTQR = 0x3F05; 	//委托确认对话框
	protected static final int DIALOG_JYCDOP = 0x3F07;
	//画面回调信息    
	protected static final int JAMSG_PRESSOKBTN 	= 0x2F01;		//确定按钮
	protected static final int JAMSG_SENDWT 		= 0x2F02;		//发送委托
	protected static final int JAMSG_LIST_STATECHANGE 	= 0x2F03;		//交易列表状态变化
	protected static final int JAMSG_SENDWTCANCEL 	= 0x2F04;		//委托对话框取消
	protected static final int JAMSG_CLOSEJYDLG 	= 0x2F05;		//关闭交易对话框
	protected static final int JAMSG_RECONNJY 		= 0x2F06;		//再次连接交易
	/**
	 * Forwarded for the REWTQR dialog and the ERRTS dialog respectively.
	 */
	protected static final int JAMSG_RESENDWT		= 0x2F07;
	protected static final int JAMSG_ENABLECTRL		= 0x2F08;

	//窗体类型 Base-UIJyBaseView
	private static final int UIJYBASEVIEW_TOP = 7937;
	private static final int UIJYBASEVIEW_VIEW = 7938;    // 显示View区
	private static final int UIJYBASEVIEW_BOTTOM = 7939;//Bottom
	//确认窗体类型
	public static final int UIJYBASEVIEW_NO = 0;
	/**
	 * NO (0) matches no branch in InitView, which leaves the button bar empty; each other value
	 * picks which buttons are added.
	 */
	public static final int UIJYBASEVIEW_OK = 1; //有OK
	public static final int UIJYBASEVIEW_CANCEL= 2;  //有Cancel
	public static final int UIJYBASEVIEW_OKCANCEL = 3; //有OK,有Cancel
	//按钮
	public static final int UIJYBASEVIEW_BTNOK = 3841;
	/**
	 * Offsets added to mViewType to form control ids; onNotify subtracts mViewType again to
	 * recognise the buttons. BTNOK and BTNCANCEL are also used as the buttons' Android view ids.
	 */
	public static final int UIJYBASEVIEW_BTNCANCEL = 3842;

	/**
	 * Fallback values, replaced in the constructor by the app's margins.
	 */
	protected int JD_MARGIN_L = 10;
    protected int JD_MARGIN_R = 10;
    protected int JD_MARGIN_T = 15;
    protected int JD_MARGIN_B = 15;

	/**
	 * InitView creates mBtnOk. mBtnOkBig is never created here, but DisableCtrl and EnableCtrl
	 * toggle it whenever it is non-null.
	 */
	private CTRLButton mBtnOk = null;
    protected tdxButton mBtnOkBig = null;

	//交易窗体主体
	protected ScrollView mJyMainView = null;
	//窗体按钮方式
	protected int mBtnType = UIJYBASEVIEW_OKCANCEL;

    protected RelativeLayout mLayoutTop = null; //标题区域
    protected RelativeLayout mLayoutView = null; //显示区域
    protected RelativeLayout mLayoutBottom = null;//按钮区域

	//键盘输入跳转逻辑
	protected LinearLayout mJyScrollView = null;
	/**
	 * Keyboard events set mLp_blank.height and then request a layout of mJyScrollView.
	 */
	protected LinearLayout mLayoutBlank = null;
	protected LinearLayout.LayoutParams mLp_blank = null;
	/**
	 * Spacer height while the keyboard is shown.
	 */
	protected int mBlankMax = 0;

	protected RelativeLayout mLayoutBase = null;

	/**
	 * Takes the margins from the app before InitView uses them, and sets the trading top bar
	 * class.
	 */
	public UIJyBaseView(Context context) {
		super(context);
		mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBar_JY";
        JD_MARGIN_L = tdxAppFuncs.getInstance().GetMarginLeft();
        JD_MARGIN_R = tdxAppFuncs.getInstance().GetMarginRight();
        JD_MARGIN_T = tdxAppFuncs.getInstance().GetMarginTop();
        JD_MARGIN_B = tdxAppFuncs.getInstance().GetMarginButtom();

		// 40% of screen height, truncated; for example, a height of 1800 gives 720.
		if (mBlankMax == 0)
			mBlankMax = (int)((float)tdxAppFuncs.getInstance().GetHeight() * 0.4f);
		mLayoutBlank = new LinearLayout(context);
		mLp_blank = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0);
		mLayoutBlank.setLayoutParams(mLp_blank);
	}

	/**
	 * 初始化自定义控件
	 * @param handler
	 * @param context
	 * @return
	 */
	public View InitZdyView(Handler handler, Context context){
		super.InitJyView(handler, context); //模态窗体

		mHandler = handler;

		return null;
	}

	/**
	 * Builds baseLayout with top, view and bottom children and returns it. The view area is placed
	 * below the top and above the bottom.
	 */
	@Override
	public View InitView(Handler handler, Context context) {
		super.InitJyView(handler, context); //模态窗体

		mHandler = handler;

		mJyMainView = new ScrollView(context);

		RelativeLayout baseLayout = new RelativeLayout(context);
		LinearLayout jyLayout = new LinearLayout(context);
		jyLayout.setOrientation(LinearLayout.VERTICAL);

		SetShowView(baseLayout);
		mLayoutBase = baseLayout;
		mLayoutTop = new RelativeLayout(context);
		mLayoutView = new RelativeLayout(context);
		mLayoutBottom = new RelativeLayout(context);
		RelativeLayout.LayoutParams lpTop = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, tdxAppFuncs.getInstance().GetDlgTopHeight());
		RelativeLayout.LayoutParams lpView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		RelativeLayout.LayoutParams lpBottom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, tdxAppFuncs.getInstance().GetDlgBottomHeight());
		RelativeLayout.LayoutParams lpJyMain = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);

		mJyMainView.setLayoutParams(lpJyMain);

        // Fixed ids are required because the BELOW and ABOVE rules refer to getId().
        mLayoutTop.setId(UIJYBASEVIEW_TOP);
        mLayoutTop.setLayoutParams(lpTop);
        mLayoutView.setId(UIJYBASEVIEW_VIEW);
        mLayoutView.setLayoutParams(lpView);
        mLayoutBottom.setId(UIJYBASEVIEW_BOTTOM);
        mLayoutBottom.setLayoutParams(lpBottom);

        lpTop.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        lpView.addRule(RelativeLayout.BELOW,mLayoutTop.getId());
        lpView.addRule(RelativeLayout.ABOVE, mLayoutBottom.getId());
        // No bottom margin, so the content sits directly on the button bar.
        lpView.setMargins(JD_MARGIN_L,JD_MARGIN_T,JD_MARGIN_R,0);
        lpBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);

        baseLayout.addView(mLayoutTop);
        baseLayout.addView(mLayoutView);
        baseLayout.addView(mLayoutBottom);

		LinearLayout.LayoutParams lpBtns = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, tdxAppFuncs.getInstance().GetDlgBottomHeight());
		LinearLayout.LayoutParams lpTilte = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

		LinearLayout _llbtn = new LinearLayout(context);
		_llbtn.setGravity(Gravity.CENTER);
		_llbtn.setOrientation(LinearLayout.HORIZONTAL);
		_llbtn.setLayoutParams(lpBtns);
		
		//计算按钮宽度
		int btnWidth = 0;

		// Without a title, lpTop.height is set to 0, so the content area starts at the top edge.
		if(this.mszTitle != null)
        {
			CTRLDlgTitle dlgTitle = new CTRLDlgTitle(context);
			dlgTitle.InitControl(mViewType+3, nNativeViewPtr, mHandler, context, this);
			dlgTitle.setLayoutParams(lpTilte);
			dlgTitle.setText(mszTitle);
			dlgTitle.SetTextColor(mClrTitle);
            mLayoutTop.addView(dlgTitle);
		} else {
			lpTop.height = 0;
		}
        // Half the screen minus twice JD_MARGIN_L; for example, a width of 1080 with a margin of
        // 30 gives 540 - 60 = 480. Trading dialogs replace this with 100 scaled by the horizontal
        // rate.
        btnWidth = (tdxAppFuncs.getInstance().GetWidth() / 2) - JD_MARGIN_L - JD_MARGIN_L ;

		//交易专用
		if (JyFuncManage.GetJyDialogType() == true){
			//设置按钮宽度
			btnWidth = (int)(tdxAppFuncs.getInstance().GetHRate() * 100);
		}

		// Width used when there is a single button: screen width minus three left margins, for
		// example 1080 - 90 = 990.
		int bigBtnWidth = tdxAppFuncs.getInstance().GetWidth() - 3 * JD_MARGIN_L ;
		//确定
		mBtnOk = new CTRLButton(context);
		// onNotify subtracts mViewType from this id to recognise the OK click.
		mBtnOk.InitControl(mViewType+UIJYBASEVIEW_BTNOK, nNativeViewPtr,mHandler, context,this);
		mBtnOk.setId(UIJYBASEVIEW_BTNOK);
		mBtnOk.setText("确定");

		LinearLayout.LayoutParams btn5Para = new LinearLayout.LayoutParams(btnWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		btn5Para.setMargins(JD_MARGIN_L, (int)(5 * tdxAppFuncs.getInstance().GetVRate()), 0,3);
		//取消
        CTRLButton btnCancel = new CTRLButton(context);
        btnCancel.InitControl(mViewType+UIJYBASEVIEW_BTNCANCEL, nNativeViewPtr,mHandler, context,this);
        btnCancel.setId(UIJYBASEVIEW_BTNCANCEL);
        btnCancel.setText("取消");

		LinearLayout.LayoutParams btn6Para = new LinearLayout.LayoutParams(btnWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		btn6Para.setMargins(0, (int)(5 * tdxAppFuncs.getInstance().GetVRate()), JD_MARGIN_L,3);
		LinearLayout.LayoutParams bigBtn6Para = new LinearLayout.LayoutParams(bigBtnWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		bigBtn6Para.setMargins(0, (int)(5 * tdxAppFuncs.getInstance().GetVRate()), 0,3);

		// Cancel is added before OK, so it sits on the left. Its right margin plus OK's left
		// margin leave a gap of two margins between them, and the pair is centred by the gravity.
		if (mBtnType == UIJYBASEVIEW_OKCANCEL) {
			mBtnOk.setLayoutParams(btn5Para);
            btnCancel.setLayoutParams(btn6Para);
            _llbtn.addView(btnCancel);
			_llbtn.addView(mBtnOk);
		}else if (mBtnType == UIJYBASEVIEW_OK) {
			mBtnOk.setLayoutParams(bigBtn6Para);
			_llbtn.addView(mBtnOk);
		}else if (mBtnType == UIJYBASEVIEW_CANCEL){
            btnCancel.setLayoutParams(bigBtn6Para);
            _llbtn.addView(btnCancel);
		}

        mLayoutBottom.addView(_llbtn);
        mLayoutView.addView(mJyMainView);
        baseLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetMiscColor("BackColor"));
		return baseLayout;
	}

	/**
	 * Empty hooks for subclasses; onNotify calls them for the clean, edit-change, max-length and
	 * max-delete events.
	 */
	protected void CleanCtrl(){

	}

	protected void ProcessTdxEditChange(int nViewHashCode, String szContent) {

	}

	protected void ProcessTdxEditMax(int nViewHashCode, String szid) {
		
	}

	protected void ProcessEditMaxDel(int nViewHashCode) {

	}

	/**
	 * Called from events and from Cancel; buttons that were never created are skipped.
	 */
	protected void DisableCtrl() {
		if(mBtnOk != null)
			mBtnOk.SetDisableState(true);
        if(mBtnOkBig != null)
            mBtnOkBig.setClickable(false);
	}
	
	protected void EnableCtrl() {
		if(mBtnOk != null)
			mBtnOk.SetDisableState(false);
        if(mBtnOkBig != null)
            mBtnOkBig.setClickable(true);
	}

	/**
	 * Whichever case runs, control reaches super.onNotify at the end, so the parent sees every
	 * event, including those handled here.
	 */
	@Override
    //处理控件通知
	public int onNotify(final int iEvent, final tdxParam pParam, long nHashCode) {
		switch (iEvent) {
		case JAMSG_CLOSEJYDLG:
		{
			if (mDialog != null)
				mDialog.cancel();
			break;
		}

		case 268435459: //按钮点击
		{
			// Looks up the control by hash and uses its id minus mViewType to tell OK from Cancel;
			// any other control is ignored.
			baseContrlView baseView = GetControlByHashCode(nHashCode);
			if(baseView == null)
				break ;
			switch (baseView.getCtrlID()-mViewType) {
			case UIJYBASEVIEW_BTNOK:
				ProcessBtnOk(pParam);
				break;
			case UIJYBASEVIEW_BTNCANCEL:
				ProcessBtnCancel(pParam);
				break;
			default:
				break;
			}
			break;
		}

		case 268484609: {
			DisableCtrl();
			break;
		}
		case 268484610: {
			EnableCtrl();
			break;
		}
		case 268484611: {
			CleanCtrl();
			break;
		}

		case 1342177295: //编辑框内容变化
		{
			// Accepted only when there are two parameters of types 0 and 3; other shapes are
			// ignored. Integer.parseInt throws NumberFormatException if parameter 0 is not
			// numeric.
			if (pParam.getParamNum() == 2 && pParam.getParamTypeByNo(0) == 0
					&& pParam.getParamTypeByNo(1) == 3) {
	    		int nId = Integer.parseInt(pParam.getParamByNo(0));
	    		String szContent = pParam.getParamByNo(1);
				ProcessTdxEditChange(nId, szContent);
			}
			break;
		}
		case 1342177296: //编辑框达到最大长度
		{
			if (pParam.getParamNum() == 2 && pParam.getParamTypeByNo(0) == 0
					&& pParam.getParamTypeByNo(1) == 3) {
	    		int _EditViewHashCode = Integer.parseInt(pParam.getParamByNo(0));
	    		String szContent = pParam.getParamByNo(1);
	    		ProcessTdxEditMax(_EditViewHashCode, szContent);
			}
			break;
		}
		case 1342177310: {
			// Only the type of the first parameter is checked here.
			if (pParam.getParamNum() == 2 && pParam.getParamTypeByNo(0) == 0) {
	    		int _EditViewHashCode = Integer.parseInt(pParam.getParamByNo(0));
	    		ProcessEditMaxDel(_EditViewHashCode);
			} 	
			break;
		}
		
		case 1342177399: {
			EnableCtrl();
			break;
		}

		case 1342177409: //键盘确认
		{
			// Pressing enter on the keyboard acts like pressing OK.
			ProcessKeyBoardEnter(0);
			break;
		}

		case 1342177411: //键盘显示
		{
			// Showing the keyboard raises the spacer to mBlankMax, and the hide case below sets it
			// back to 0.
			if(mJyScrollView != null) {
				mLp_blank.height = mBlankMax;
				mJyScrollView.requestLayout();
			}
			break;
		}

		case 1342177412: //键盘隐藏
		{
			if(mJyScrollView != null) {
				mLp_blank.height = 0;
				mJyScrollView.requestLayout();
			}
			break;
		}

		case 1342177297: //对话框返回
		{
			//分析返回参数
		     if (pParam.getParamNum() == 2)
		     {
		    	 // By tag: WTQR forwards JAMSG_SENDWT, WTOK cancels this dialog, RECONN forwards
		    	 // JAMSG_RECONNJY, REWTQR forwards JAMSG_RESENDWT, ERRTS forwards
		    	 // JAMSG_ENABLECTRL, and ERROR calls ProcessJyRecError. JYCDOP and unknown tags do
		    	 // nothing.
		    	 if (pParam.getParamTypeByNo(0) == 0)
		    	 {
		    		 	int etype = Integer.parseInt(pParam.getParamByNo(0));
	    		 		switch (etype) {
			                case DIALOG_WTQR:
			                {
			                    //发送委托
								OnViewNotify(JAMSG_SENDWT, pParam);
			                    break;
			                }
			                case DIALOG_WTOK:
							{
								if (mDialog != null)
									mDialog.cancel();
			                	break;
			                }
			                case DIALOG_RECONN:
							{
								//连接交易
								OnViewNotify(JAMSG_RECONNJY,pParam);
			                	break;
							}
				            case DIALOG_REWTQR:
				            {
				            	OnViewNotify(JAMSG_RESENDWT, pParam);
				                break;
				            }
			                case DIALOG_ERRTS: 
							{
                        		OnViewNotify(JAMSG_ENABLECTRL, pParam);
				                break;
							}
	                        case DIALOG_ERROR:
	                        {
	                        	ProcessJyRecError();
			                    break;
	                        }
	                        case DIALOG_JYCDOP:
	                        {
	                            break;
	                        }
	                        default:
	                       		break;
	                    }
		    	 }
		     }
			break;
		}
		
		//接收列表状态切换消息
		case 268451841:
		{
			OnViewNotify(JAMSG_LIST_STATECHANGE, pParam);
			break;
		}
		
		case 1342177302: //对话框取消
		{
			//委托对话框取消
			int NotifyNo = -1;
			 // Only a cancel from the WTQR dialog is forwarded, as JAMSG_SENDWTCANCEL.
			 if(pParam.getParamNum() == 2)
			 {
				if (pParam.getParamTypeByNo(0) == 0)
			    {	    	
			    	Object objID = pParam.getParamByNo(0);
			    	NotifyNo = Integer.parseInt(objID.toString());
		    	
			    	switch (NotifyNo){
			    		case DIALOG_WTQR:
				        {
				            //取消委托
					    	OnViewNotify(JAMSG_SENDWTCANCEL, pParam);
				            break;
				        }
			    		default:
			    			break;
			    	}
			     }
			 }   
		    break;
		}
		
		default:
			break;
		}
		return super.onNotify(iEvent, pParam, nHashCode);
	}

    //button点击事件处理
    protected void ProcessBtnOk(tdxParam pParam)
    {
        // The keyboard is hidden first, then JAMSG_PRESSOKBTN is sent with the given params, which
        // are null when the keyboard path calls this.
        tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
        OnViewNotify(JAMSG_PRESSOKBTN, pParam);
    }

    protected void ProcessBtnCancel(tdxParam pParam)
    {
        // Controls are re-enabled first. If a dialog exists it is cancelled; otherwise a message
        // is posted to mHandler, which must have been stored by InitView or InitZdyView.
        EnableCtrl();
        if (mDialog != null) {
        	mDialog.cancel();
        }else {
            Message msg = new Message();
            msg.what = 1342177300;
            mHandler.sendMessage(msg);
        }
    }

    protected void ProcessKeyBoardEnter(int enterType) {
    	// The keyboard is hidden a second time after ProcessBtnOk, and the spacer is then reset
    	// directly.
    	ProcessBtnOk(null);
    	tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
    	//键盘隐藏重置为0
		if(mJyScrollView != null) {
			mLp_blank.height = 0;
			mJyScrollView.requestLayout();
		}
    }

    @Override
    public void ExitView(){
    	// A view without an owner clears the global open-trading-dialog flag when it exits; a view
    	// with an owner notifies that owner instead.
    	super.ExitView();
    	if(mOwnerView == null)
    		JyFuncManage.ResetOpenJyFlag();		//重置交易对话框标记

		if (mOwnerView != null)
			mOwnerView.SendNotify(1342177313, 0, 0, 0L);
    }

    @Override
    public void tdxActivity() 
    {
    	// On activation the spacer height is set to match whether the keyboard is currently shown.
    	super.tdxActivity();
    	
    	if (tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow()) {
    		if(mJyScrollView != null) {
    			mLp_blank.height = mBlankMax;
    			mJyScrollView.requestLayout();
    		}
    	} else {
        	if(mJyScrollView != null){
        		mLp_blank.height = 0;
        		mJyScrollView.requestLayout();
        	}
    	}
    }

    @Override
    public void tdxReActivity()
    {
    	// On reactivation the root view is asked to refresh the trading top bar info.
    	super.tdxReActivity();
    	tdxAppFuncs.getInstance().GetRootView().OnViewNotify(RootView.MSG_SETJYCXTOPBARINFO, null);
    }

    /**
     * Empty hook for subclasses; iTag is not used here.
     */
    public void OpenGgjymmsrDlg(int iTag)
    {

    }

    //错误对话框返回处理
	protected void ProcessJyRecError(){ }
}
