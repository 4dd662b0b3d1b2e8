/*
 * Hosts a child view of type UIVIEW_V2JY_MCCX under a thin divider and passes its code selections
 * on to a SelGgListener. The constructor creates and initializes the child before InitView runs,
 * so InitView can place the ready-made child view into the body of the layout it builds. When the
 * child is a V2JyMcCxView, its selection callback is wired to whatever listener SetSelGgListener
 * last stored. ReSetCxList and ExitView reach through to the same child, which is created once per
 * instance.
 */
package com.syvitix.jyView;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxPicManage;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.V2JyMcCxView;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class UIJyMcDmSearchView extends UIViewBase{
	/**
	 * Callback for a chosen code; the child's extra fxbj argument is dropped before it gets here.
	 */
	public interface SelGgListener {
		void onSetCode(String zqdm, boolean bSelHgt);
	};

	/**
	 * IDs given to the layouts and the close button with setId so they can be looked up by id.
	 */
	private static final int DIALOG_TOP = 0x1001;
	private static final int DIALOG_VIEW = 0x1002;
	private static final int DIALOG_DM = 0x1003;
	private static final int DIALOG_CLOSE = 0x1004;
	private static final int DIALOG_TITLE = 0x1005;

    private tdxEditText mEditDM = null;
	private LinearLayout mLayoutNormal = null;
	private LinearLayout mLayoutView = null;

    /**
     * The embedded child's root view and its controller, both created in the constructor and kept
     * for the life of this view.
     */
    private View mMccxView = null;
    private UIViewBase mMccxViewBase = null;
    private SelGgListener mSelGgListener = null;

    /**
     * The child is built here, not in InitView, and is initialized with mHandler as it stands
     * during construction, before InitView reassigns it. The listener is attached only when the
     * created view is a V2JyMcCxView, so other types never report selections to mSelGgListener.
     */
    public UIJyMcDmSearchView(Context pContext) {
		super(pContext);
		mMccxViewBase = UIViewManage.CreateViewBase(mContext, UIViewDef.UIVIEW_V2JY_MCCX, null);
        mMccxViewBase.mViewType = UIViewDef.UIVIEW_V2JY_MCCX;
        mMccxView = mMccxViewBase.InitView(mHandler, mContext);
        if (mMccxViewBase instanceof V2JyMcCxView) {
            ((V2JyMcCxView)mMccxViewBase).SetOnSelMcListener(new V2JyMcCxView.OnSelMcListener() {
                @Override
                public void onSetCode(String zqdm, boolean bSelHgt, String fxbj) {
                    // The listener may be set after construction or never, so a selection made
                    // while it is null is silently lost.
                    if( mSelGgListener != null ){
                        mSelGgListener.onSetCode(zqdm, bSelHgt);
                    }
                }

                // Selections reported through this callback are not forwarded.
                @Override
                public void onGhgtSetCode(String market, int flag, String zqdm) {
                }
            });
        }
    }

	/**
	 * 设置选股成功接口
	 * @param pListener;
	 */
	public void SetSelGgListener(SelGgListener pListener){
		// Replaces any earlier listener; passing null stops forwarding.
		mSelGgListener = pListener;
	}

	@Override
	public View InitView(Handler pHandle, Context pContext) {
		super.InitView(pHandle, pContext);
		mHandler = pHandle;
		LinearLayout.LayoutParams _params;

		LinearLayout _layoutContent = new LinearLayout(pContext);
		_layoutContent.setOrientation(LinearLayout.VERTICAL);
		// Registers the vertical content layout as this view's root before its children are filled
		// in.
		SetShowView(_layoutContent);

		mLayoutNormal = new LinearLayout(pContext);
		mLayoutNormal.setOrientation(LinearLayout.VERTICAL);

		/*---------2.1 顶栏--------------*/
		LinearLayout _layoutTopC = new LinearLayout(pContext);
        LinearLayout _layoutTopView = new LinearLayout(pContext);
        mLayoutView = new LinearLayout(pContext);

		/*---------2.1 TopView --------------*/
		_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				(int)(1.5F * tdxAppFuncs.getInstance().GetDlgTopHeight()));
		_layoutTopC.setLayoutParams(_params);
		
		_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				0);
		// With zero height the top strip takes no vertical space, so mLayoutView, added after it,
		// fills the content area.
		_layoutTopView.setLayoutParams(_params);
		
		/*---------2.2 业务区 --------------*/
		_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.MATCH_PARENT);
		mLayoutView.setLayoutParams(_params);	
		
		_layoutContent.addView(_layoutTopView);
		_layoutContent.addView(mLayoutView);

		/*------1.1顶端显示区------------------*/
		_layoutTopC.setOrientation(LinearLayout.HORIZONTAL);
		_layoutTopC.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_topbar"));
		_layoutTopC.setId(DIALOG_TITLE);
		// Offsets are multiplied by GetVRate so spacing scales with the screen; a rate of 1.5
		// gives a 9 px top padding.
		_layoutTopC.setPadding(0, (int)(6*tdxAppFuncs.getInstance().GetVRate()), 0, 0);
		
		_layoutTopView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_topbar"));
		_layoutTopView.setId(DIALOG_TOP);
		_layoutTopView.setPadding((int)(2*tdxAppFuncs.getInstance().GetVRate()), 0, (int)(2*tdxAppFuncs.getInstance().GetVRate()), 0);
		
		mLayoutView.setOrientation(LinearLayout.VERTICAL);
		mLayoutView.setId(DIALOG_VIEW);
		
		/*-------标题-------------------*/
		tdxPicManage.getInstance().GetCachePic("btn_pyxg_yy").getWidth();
		// The title is the screen width less 65 scaled units; for a 1080 px width and an HRate of
		// 1.5 that is 1080 - 97 = 983 px.
		RelativeLayout.LayoutParams _paramsTitle = new RelativeLayout.LayoutParams(
				tdxAppFuncs.getInstance().GetWidth()-(int)(65*tdxAppFuncs.getInstance().GetHRate()), 
				RelativeLayout.LayoutParams.MATCH_PARENT);
		_paramsTitle.setMargins((int) (100 * tdxAppFuncs.getInstance().GetHRate()), 0, 0 ,0);
		
		tdxTextView textTitle = new tdxTextView(pContext, 1);
		textTitle.setText("股票查询");
		// The title is 1.7 times the normal text size, truncated to int; a normal size of 20 gives
		// 34.
		double load = tdxAppFuncs.getInstance().GetNormalSize()*1.7;
		textTitle.setTextSize((int)load);
		textTitle.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));
		textTitle.setBackgroundColor(0xFF0000FF);
		textTitle.setLayoutParams(_paramsTitle);
		_layoutTopC.addView(textTitle, _paramsTitle);

		// The close button is a square of 50 horizontally scaled units, with a 10-unit right
		// margin.
		RelativeLayout.LayoutParams _paramsClose = new RelativeLayout.LayoutParams((int)(50*tdxAppFuncs.getInstance().GetHRate()), 
				(int)(50*tdxAppFuncs.getInstance().GetHRate()));
		_paramsClose.setMargins(0, 0, (int)(10*tdxAppFuncs.getInstance().GetHRate()), 0);
		
		tdxButton btnClose = new tdxButton(pContext);
		btnClose.setId(DIALOG_CLOSE);
		btnClose.SetResName("btn_close", "btn_close");
		btnClose.setLayoutParams(_paramsClose);
		btnClose.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
			}
		});
		
		_layoutTopC.addView(btnClose);

		_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				(int)(0.9F*tdxAppFuncs.getInstance().GetDlgTopHeight()));
		_params.setMargins((int)(10 * tdxAppFuncs.getInstance().GetHRate()), 0, 
			(int)(10 * tdxAppFuncs.getInstance().GetHRate()), 0);


		LinearLayout.LayoutParams _params0 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		// A full-width line exactly 2 px high, used as the divider.
		LinearLayout.LayoutParams _params1 =  new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				2);
		
		/*---3. 查询分隔条-----*/
		tdxTextView textDiv = new tdxTextView(pContext, 1);
		textDiv.setBackgroundColor(tdxColorSetV2.getInstance().GetMiscColor("DivideColor"));
		textDiv.setLayoutParams(_params1);

		// The divider goes in first so it sits above the child view.
		mLayoutNormal.addView(textDiv);
		// mMccxView is created once in the constructor and a view can have only one parent, so
		// InitView is meant to run once per instance.
		mLayoutNormal.addView(mMccxView);
		
		mLayoutNormal.setLayoutParams(_params0);
		mLayoutView.addView(mLayoutNormal);
		_layoutContent.setBackgroundColor(tdxColorSetV2.getInstance().GetMiscColor("BackColor"));
		return _layoutContent;
	}

	public void ReSetCxList(){
        // Does nothing unless the child is a V2JyMcCxView.
        if( mMccxViewBase instanceof V2JyMcCxView ){
            ((V2JyMcCxView)mMccxViewBase).ReSetCxList();
        }
    }
	@Override
	public void tdxActivity() {
		
		super.tdxActivity();
		
	}
	@Override
	public void ExitView() {
		
		// The base exits first, then the child, so leaving this view also leaves the embedded one.
		super.ExitView();
		if (mMccxViewBase != null)
		{
			mMccxViewBase.ExitView();
		}
	}
}
