/*
 * Shows a bottom-anchored picker dialog in which the user chooses a security code for an order. A
 * VType of 0 loads a stock search view, and any other value loads a holdings/sell query view. The
 * dialog and both picker views are built on first use and then cached, so the content, and the
 * Params stored in each view's bundle, come from the first call only. Each picker's listener
 * checks the code's length against the subclass flags, then calls SetCodeInfo or SetGCodeInfo and
 * dismisses the dialog. After showing the dialog, ShowViewDialog resets the chosen search view so
 * each opening starts with a fresh query.
 */
package com.syvitix.JyViewV3;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.jyViewV2.V2JyMcCxView;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class V2JyWtBaseViewPt extends V2JyWtBaseView2
{
	/**
	 * Built on the first ShowViewDialog call and reused afterwards; the picker listeners dismiss
	 * it but never clear it.
	 */
	protected Dialog mDialog = null; //弹出框
	public V2JyWtBaseViewPt(Context context)
	{
		super(context);
	}
	
	@Override
	public void ShowViewDialog(int VType)
	{
		this.ShowViewDialog(VType,"");	
	}
	
	@Override
	public void ShowViewDialog(int VType,String Params)
	{
		// Any visible app keyboard is hidden before the dialog opens.
		if(tdxAppFuncs.getInstance().GetTdxKeyBoard() != null )
		{
			if(tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow() )	tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
		}
		
		//1.dialog
		if( mDialog == null) 
		{
			// The content is chosen only here, so it is fixed by the first call: if the first call
			// passes VType 0, a later call with VType 1 still shows the search view.
			mDialog = new Dialog(mContext, tdxResourceUtil.getStyleId(mContext,"dialog") );
			if( VType == 0 || VType == 0 )
			{
				// This is null when the factory does not return a JySearchGgBaseView, and then no
				// content is set.
				View v = InitBuyDialogView(Params);
				if( v != null) mDialog.setContentView(v);
			}	
			else mDialog.setContentView(InitSellDialogView(Params));
				
			mDialog.setCanceledOnTouchOutside(true); //点击外部取消
			mDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
 	    	{
 	    		@Override
 	    		public void onCancel(DialogInterface dialog)
	 		   	{
 	    		}
			});
			
			Window win = mDialog.getWindow();
			win.setGravity(Gravity.BOTTOM); //设置位置在底部
			WindowManager.LayoutParams lp = win.getAttributes();
			
			if (Build.VERSION.SDK_INT >= 28) 
			{
                // 全面屏手机，设置短边模式，内容显示在刘海区域内
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            // The dialog spans the app width. Its height is the layout height minus 12 scaled by
            // GetHRate; for example, 1000 with a rate of 1.5 gives 1000 - 18 = 982. Height is set
            // only when mTheLayout exists.
            lp.width = tdxAppFuncs.getInstance().GetWidth();
            if( mTheLayout != null)
            { 
            	lp.height = GetLayoutheight() - (int)(tdxAppFuncs.getInstance().GetHRate()*12);
            }
            lp.alpha = 1.0f; //透明度
            win.setAttributes(lp);
		}
		else
		{ 
			// On reuse, only the sell view is refreshed, through tdxReActivity.
			if( VType == 0 || VType == 0 )
			{
			}
			else
			{
				if( mJyMcCxViewBase != null) mJyMcCxViewBase.tdxReActivity(); 
			}
		}
		// The dialog is shown before step 2, so the reset and keyboard calls below act on a
		// visible view.
		mDialog.show();
		
		//2.设置查询
		if( this instanceof V2JyWtView2 )
		{
			if( VType == 0 || VType == 0 )
			{   
				// When mHostType is 1, TM_DBPMR (with mDbpbuySC 1), TM_RZMR (with mRzbuySC 1) and
				// TM_ZXRZMR reset the stock search. Every other Params value resets the margin
				// search view instead.
				if( mHostType == 1 )
				{
					if( Params.equals("TM_DBPMR")  && mDbpbuySC == 1)
					{
						mJyMrCxViewBase.ResetLscxInfo();
						mJyMrCxViewBase.ShowEditKeyBoard();
					}
					else if( Params.equals("TM_RZMR") && mRzbuySC == 1)
					{
						mJyMrCxViewBase.ResetLscxInfo();
						mJyMrCxViewBase.ShowEditKeyBoard();
					}
					else if( Params.equals("TM_ZXRZMR"))
					{
						mJyMrCxViewBase.ResetLscxInfo();
						mJyMrCxViewBase.ShowEditKeyBoard();
					}
					else mXyRzMrCxViewBase.ResetCxInfo();
				}
				else 
				{
					if( mJyMrCxViewBase != null )
					{
						mJyMrCxViewBase.ResetLscxInfo();
						mJyMrCxViewBase.ShowEditKeyBoard();
					}
			
				}
			}
		}
		else 
		{
			if( this instanceof V2JyGgtWtView )
			{
				if( VType == 0 || VType == 0 )
					if( mJyMrCxViewBase != null )
					{
						mJyMrCxViewBase.ResetLscxInfo();
						mJyMrCxViewBase.ShowEditKeyBoard();
					}
			}
		}
	}
	
	@Override
	protected View InitBuyDialogView(String Params)
	{
		// Params is stored under RZRQFLAG only when the view is first created.
		if( aJyShzqMrCxShowView == null )
		{
			Bundle ptbundle = new Bundle();
			ptbundle.putString("RZRQFLAG", Params); 
			UIViewBase ViewBase = UIViewManage.CreateViewBase(mContext ,UIViewDef.UIVIEW_V2_JYVIEW_SEARCHGG, null );
		
			if( !( ViewBase instanceof JySearchGgBaseView) || ViewBase == null ) 
			{
				return null;
			}
			mJyMrCxViewBase = (JySearchGgBaseView)ViewBase;
			mJyMrCxViewBase.setBundleData(ptbundle);
			ViewBase.SetViewActiveListenerFlag(1);
			ViewBase.mViewType = UIViewDef.UIVIEW_V2_JYVIEW_SEARCHGG;
			
			aJyShzqMrCxShowView = ViewBase.InitView(mHandler, mContext);
			
		}
		// The listener is set again on every call and replaces the previous one.
		mJyMrCxViewBase.SetSelGgListener(new JySearchGgBaseView.SelGgListener()
		{
			// Returning false leaves the dialog open. Index codes are always rejected. Six-digit
			// codes are rejected only in the Hong Kong connect view. Five-digit codes are rejected
			// in V2JyWtView2 mode, or when mGgtWtFlag is 0. Any other length skips SetCodeInfo but
			// still dismisses the dialog and returns true.
			@Override
			public boolean onSelGg(int Market, String Code, String GgName) 
			{	
				// 逻辑处理，检查代码的有效性。主要检查指数是否可以交易。
				if( Market >= 0 && tdxStaticFuns.IsZs(Code,Market) ) 
				{
					ToastTs( tdxAppFuncs.getInstance().ConvertJT2FT("指数无法交易,请重新选择)"));
					return false;
				}
					
				//有效代码		
				if( Code != null && Code.length() == 6 )
				{
					if( mbV2JyWtView2Flag  ) SetCodeInfo(Code,-1,Market);
					else
					{
						if( mbV2JyGgtWtViewFlag )
						{
							//港股通
							ToastTs( tdxAppFuncs.getInstance().ConvertJT2FT("业务类型错误(此业务是针对港股通)"));
							mJyMrCxViewBase.ResetLscxInfo();
							return false;
						}
						else SetCodeInfo(Code,-1,Market);
					}
				}
				else if( Code != null && Code.length() == 5 )
				{
					if( mbV2JyWtView2Flag  )
					{
						//港股通业务类型错误
						ToastTs( tdxAppFuncs.getInstance().ConvertJT2FT("业务类型错误(此业务不包括港股通)"));
						mJyMrCxViewBase.ResetLscxInfo();
						return false;
					}
					else if( mbV2JyGgtWtViewFlag )
					{
						//港股通
						if( mGgtWtFlag == 0)
						{
							ToastTs( tdxAppFuncs.getInstance().ConvertJT2FT("港股通业务尚未开通权限."));
							mJyMrCxViewBase.ResetLscxInfo();
							return false;
						}
						else SetCodeInfo(Code,-1,Market);
					}
					else SetCodeInfo(Code,-1,Market);
				}
				
				if( mDialog != null ) mDialog.dismiss();
				
				return true;
			}

			// Back only closes the dialog and returns false.
			@Override
			public boolean onBackBtn() 
			{
				if( mDialog != null ) mDialog.dismiss();
				return false;
			}
		});
		
		return aJyShzqMrCxShowView;
	}
	
	@Override
	protected View InitSellDialogView(String Params)
	{
		// Created once, with Params stored under xyqzqrtype at creation only.
		if( aJyShzqMcCxShowView == null )
		{
			UIViewBase ViewBase = UIViewManage.CreateViewBase(mContext, UIViewDef.UIVIEW_V2JY_MCCX, null );
			mJyMcCxViewBase = (V2JyMcCxView)ViewBase;
			ViewBase.SetViewActiveListenerFlag(1);
			Bundle ptbundle = new Bundle();
			ptbundle.putString("xyqzqrtype", Params); 
			ViewBase.setBundleData(ptbundle);
			ViewBase.mViewType = UIViewDef.UIVIEW_V2JY_MCCX;
			aJyShzqMcCxShowView = ViewBase.InitView(mHandler, mContext);		
		}
		
		//选中标的物...
		mJyMcCxViewBase.SetOnSelMcListener(new V2JyMcCxView.OnSelMcListener()
		{
			@Override
			public void onSetCode(String Code, boolean bBuy, String Gddmxx) 
			{			
				// This is stored before any check, so a rejected code still replaces mCurDMGdInfo.
				mCurDMGdInfo = Gddmxx;
				
				//有效代码		
				if( Code != null && Code.length() == 6 )
				{
					// Only in V2JyWtView2 mode does bBuy reach SetCodeInfo, as 1 or 0; other paths
					// pass -1. The market is always -1 here.
					if( mbV2JyWtView2Flag  )
					{
						if( bBuy ) SetCodeInfo(Code,1,-1);
						else SetCodeInfo(Code,0,-1);
					}
					else
					{
						if( mbV2JyGgtWtViewFlag )
						{
							//港股通
							ToastTs( tdxAppFuncs.getInstance().ConvertJT2FT("业务类型错误(此业务是针对港股通)"));
							return;
						}
						else SetCodeInfo(Code,-1,-1);
					}
				}
				else if( Code != null && Code.length() == 5 )
				{
					if( mbV2JyWtView2Flag  )
					{
						//港股通业务类型错误
						ToastTs( tdxAppFuncs.getInstance().ConvertJT2FT("业务类型错误(此业务不包括港股通)"));
						return;
					}
					else if( mbV2JyGgtWtViewFlag )
					{
						//港股通
						if( mGgtWtFlag == 0)
						{
							ToastTs( tdxAppFuncs.getInstance().ConvertJT2FT("港股通业务尚未开通权限."));
							return;
						}
						else SetCodeInfo(Code,-1,-1);
					}
					else SetCodeInfo(Code,-1,-1);
				}
					
				if( mDialog != null )
				{
					mDialog.dismiss();
				}
			}

			@Override
			public void onGhgtSetCode(String Code, int Market, String Gddmxx) 
			{
				// Acts only when mbV2JyGhgtWtViewFlag is set, and then needs a five-character
				// code. The dialog is dismissed whenever no error return happens, including when
				// the flag is off.
				if( mbV2JyGhgtWtViewFlag )
				{
					if( Code == null || Code.length() != 5 )
					{    
						tdxAppFuncs.getInstance().ToastTs("代码错误.");
						return;
					}
			
					mCurDMGdInfo = Gddmxx;
					SetGCodeInfo(Code,Market);
				}
				
				if( mDialog != null )
				{
					mDialog.dismiss();
				}
			}
			
		});
		
		return aJyShzqMcCxShowView; 
	}
	
}
