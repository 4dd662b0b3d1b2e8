/*
 * Shows a bottom-anchored picker dialog for margin trading. A VType of 0 loads a buy search and
 * any other value loads a holdings/sell query. For buys, Params and the mDbpbuySC/mRzbuySC flags
 * choose between the general stock search and the margin buy search (InitXySearchBuyDialogView).
 * The same Params rule picks which view to reset after showing. The dialog and each view are built
 * once and cached, so the first call fixes the content and the bundle Params. The listeners check
 * code length against mbV2JyWtView2XyFlag, pass the code to SetCodeInfo, and dismiss the dialog.
 */
package com.syvitix.JyViewV3;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.View.UIXySearchGgView;
import com.syvitix.jyViewV2.V2JyMcCxView;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;
import com.syvitix.tdxJyInfo.V2UIViewDef;

public class V2JyWtBaseViewXy extends V2JyWtBaseView2
{
	/**
	 * Created on the first ShowViewDialog call and reused for every later call.
	 */
	protected Dialog mDialog = null; //弹出框
	public V2JyWtBaseViewXy(Context context)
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
		if(tdxAppFuncs.getInstance().GetTdxKeyBoard() != null )
		{
			if(tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow() )
			{
				tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
			}
		}

		//1.dialog
		if( mDialog == null) 
		{
			mDialog = new Dialog(mContext, tdxResourceUtil.getStyleId(mContext,"dialog") );
			if( VType == 0 || VType == 0 )
			{
				// The general stock search is used for TM_DBPMR with mDbpbuySC 1, TM_RZMR with
				// mRzbuySC 1, or TM_ZXRZMR. Anything else, for example TM_RZMR with mRzbuySC 0,
				// gets the margin buy search. Step 2 repeats this rule to choose which view to
				// reset, so the two must match.
				if(Params.equals("TM_DBPMR") && mDbpbuySC == 1)
				{
					mDialog.setContentView(InitBuyDialogView(Params));
				}
				else if( Params.equals("TM_RZMR")  && mRzbuySC == 1)
				{
					mDialog.setContentView(InitBuyDialogView(Params));
				}
				else if( Params.equals("TM_ZXRZMR"))
				{
					mDialog.setContentView(InitBuyDialogView(Params));
				}
				else
				{
					mDialog.setContentView(InitXySearchBuyDialogView(Params));
				}
			}
			else
				mDialog.setContentView(InitSellDialogView(Params));
			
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
			
            // The width is the app width. The height is the layout height minus 12 × GetHRate; for
            // example, 800 with a rate of 2 gives 776. Height is set only when mTheLayout is
            // non-null.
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
			// On reuse, only the sell view is refreshed, and the buy view keeps its state.
			if( VType == 0 || VType == 0 )
			{
			}
			else
			{
				if( mJyMcCxViewBase != null) mJyMcCxViewBase.tdxReActivity(); 
			}
		}
		
		// Shown before the reset below, so the search keyboard opens over a visible dialog.
		mDialog.show();
		
		//2.设置查询
		if( VType == 0 || VType == 0 )
		{   
			// When mHostType is 1, the Params rule from step 1 is repeated. Other host types reset
			// the stock search view only if it exists.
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
				else 
				{
					mXyRzMrCxViewBase.ResetCxInfo();
				}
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
	
	@Override
	protected View InitBuyDialogView(String Params)
	{
		// Params is stored under RZRQFLAG only when the view is first built.
		if( aJyShzqMrCxShowView == null )
		{
			Bundle ptbundle = new Bundle();
			ptbundle.putString("RZRQFLAG", Params); 
			UIViewBase ViewBase = UIViewManage.CreateViewBase( mContext,UIViewDef.UIVIEW_V2_JYVIEW_SEARCHGG, null );

			mJyMrCxViewBase = (JySearchGgBaseView)ViewBase;
			mJyMrCxViewBase.setBundleData(ptbundle);
			ViewBase.SetViewActiveListenerFlag(1);
			ViewBase.mViewType = UIViewDef.UIVIEW_V2_JYVIEW_SEARCHGG;
			
			aJyShzqMrCxShowView = ViewBase.InitView(mHandler, mContext);
		}
		mJyMrCxViewBase.SetSelGgListener(new JySearchGgBaseView.SelGgListener()
		{
			// Index codes return false and keep the dialog open. Six-digit codes go to
			// SetCodeInfo. Five-digit codes show a toast and reset the search, yet still fall
			// through to dismiss and return true.
			@Override
			public boolean onSelGg(int Market, String Code, String GgName) 
			{	
				if( Market >= 0 && tdxStaticFuns.IsZs(Code,Market) ) //检查指数在不在内
				{
					ToastTs( tdxAppFuncs.getInstance().ConvertJT2FT("指数无法交易,请重新选择)"));
					return false;
				}
					
				if( Code != null && Code.length() == 6 )
				{
					SetCodeInfo(Code,-1,Market);
				}
				else if( Code != null && Code.length() == 5 )
				{
					//港股通业务类型错误
					ToastTs( tdxAppFuncs.getInstance().ConvertJT2FT("业务类型错误(此业务不包括港股通)"));
					mJyMrCxViewBase.ResetLscxInfo();
				
				}
				
				if( mDialog != null ) mDialog.dismiss();
				return true;
			}
			// Back dismisses the dialog and returns false.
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
		// Built once, with Params stored under xyqzqrtype at creation only.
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
				// This is stored before validation, even for codes rejected below.
				mCurDMGdInfo = Gddmxx;
				
				//有效代码		
				if( Code != null && Code.length() == 6 )
				{
					// In this mode bBuy reaches SetCodeInfo as 1 or 0; otherwise -1 is passed. The
					// market is always -1.
					if( mbV2JyWtView2XyFlag  )
					{
						if( bBuy ) SetCodeInfo(Code,1,-1);
						else SetCodeInfo(Code,0,-1);
					}
					else SetCodeInfo(Code,-1,-1);
					
				}
				else if( Code != null && Code.length() == 5 )
				{
					if( mbV2JyWtView2XyFlag  )
					{
						//港股通业务类型错误
						ToastTs( tdxAppFuncs.getInstance().ConvertJT2FT("业务类型错误(此业务不包括港股通)"));
						return;
					}
					else SetCodeInfo(Code,-1,-1);
				}
					
				if( mDialog != null )
				{
					mDialog.dismiss();
				}
			}

			// This view ignores the Ghgt callback and leaves the dialog open.
			@Override
			public void onGhgtSetCode(String Code, int Market, String Gddmxx) 
			{
				
			}
			
		});
		
		return aJyShzqMcCxShowView; 
	}
	
	@Override
	protected View InitXySearchBuyDialogView(String Params)
	{
		
		// Built once; later calls reuse the view and the first Params.
		if( this.mXyRzMrCxShowView == null ) //融资融券买入查询
		{
			
			Bundle ptbundle = new Bundle();
			ptbundle.putString("RZRQFLAG", Params);

			
			mXyRzMrCxViewBase = (UIXySearchGgView) UIViewManage.CreateViewBase(mContext,V2UIViewDef.UIVIEW_JYVIEW_XYRZBUY, null);
			mXyRzMrCxViewBase.setBundleData(ptbundle);
			mXyRzMrCxViewBase.SetViewActiveListenerFlag(1);
			(mXyRzMrCxViewBase).mViewType = V2UIViewDef.UIVIEW_JYVIEW_XYRZBUY;
			mXyRzMrCxShowView = mXyRzMrCxViewBase.InitView(mHandler, mContext);
			
		}
		// Index codes are rejected with false. Six-digit codes always reach SetCodeInfo, since
		// both branches make the same call. Five-digit codes are refused in mbV2JyWtView2Xy mode
		// through ResetRzBuyInfo. Any accepted or other-length code dismisses the dialog and
		// returns true.
		mXyRzMrCxViewBase.SetSelRzBuyGgListener( new UIXySearchGgView.SelRzBuyGgListener(){
			@Override
			public boolean onSelRzBuyGg(int Market, String Code) 
			{
				if( Market >= 0 && tdxStaticFuns.IsZs(Code,Market) ) //检查指数在不在内
				{
					ToastTs( tdxAppFuncs.getInstance().ConvertJT2FT("指数无法交易,请重新选择)"));
					return false;
				}
				
				if( Code != null && Code.length() == 6 )
				{
					if( mbV2JyWtView2XyFlag  ) SetCodeInfo(Code,-1,Market);
					else SetCodeInfo(Code,-1,Market);
				}
				else if( Code != null && Code.length() == 5 )
				{
					if( mbV2JyWtView2XyFlag  )
					{
						//港股通业务类型错误
						ToastTs( tdxAppFuncs.getInstance().ConvertJT2FT("业务类型错误(此业务不包括港股通)"));
						mXyRzMrCxViewBase.ResetRzBuyInfo();

						return false;
					}
					else SetCodeInfo(Code,-1,Market);
				}
				
				if( mDialog != null ) mDialog.dismiss();
				 
				return true;
			}	

		});		
		return mXyRzMrCxShowView;
		
	}
	
}
