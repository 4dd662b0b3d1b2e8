/*
 * Shows a small modal dialog whose only content is a text message, with its layout, view id and
 * animation style looked up by resource name. The message is kept in a field and copied into the
 * TextView once onCreate inflates it, so setText works both before and after the dialog is shown.
 * showTime arms a one-shot auto-close on a Handler that first notifies the optional overtime
 * listener. dismiss cancels any pending timer so it cannot fire later.
 */
package com.syvitix.DialogView;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxResourceUtil;

public class tdxLoadingDialog extends AlertDialog implements
		DialogInterface.OnKeyListener {
	private String message = null;
	private Context mContext = null;
    private boolean mCheckKeyBoard = true;
    private Handler mHandler = null;
	private Runnable mCancelRunable = null;
	private TextView tips_loading_msg;
	private tdxLoadingDialogOvertimeLintener mtdxLoadingDialogLintener = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(tdxResourceUtil.getLayoutId(mContext, "tdxcore_view_tips_loading"));
		tips_loading_msg = (TextView) findViewById(tdxResourceUtil.getId(mContext, "tips_loading_msg"));
		getWindow().setWindowAnimations(tdxResourceUtil.getStyleId(mContext, "dialog_style"));
		tips_loading_msg.setText(message);
	}

	public tdxLoadingDialog(Context ctxt) {
		super(ctxt, tdxResourceUtil.getStyleId(ctxt, "dialog_style"));
		message = "正在登录...";
		setCancelable(false);
		setCanceledOnTouchOutside(false); // 设置点击屏幕Dialog不消失
		
		mContext = ctxt;
	}

	/**
	 * Uses the caller's theme as given and, unlike the other two constructors, does not set the
	 * touch-outside flag.
	 */
	public tdxLoadingDialog(Context context, int theme, String message) {
		super(context, theme);
		this.message = message;
		setCancelable(false);
		
		mContext = context;
	}
	
	public tdxLoadingDialog(Context ctxt, String message) {
		super(ctxt, tdxResourceUtil.getStyleId(ctxt, "dialog_style"));
		this.message = message;
		setCancelable(false);
		setCanceledOnTouchOutside(false); // 设置点击屏幕Dialog不消失

		mContext = ctxt;
	}
	
	/**
	 * Reverses the constructors' setCancelable(false), so back presses and outside touches can
	 * close the dialog.
	 */
	public void setDialogTransparent(){
		getWindow().setDimAmount(0); //Dialog背景完全透明
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}
	
	public void setText(String message) {
		this.message = message;
		// The view exists only after onCreate; earlier calls just store the text for onCreate to
		// apply.
		if (tips_loading_msg != null) {
			tips_loading_msg.setText(this.message);
		}
	}

	public void setText(int res) {
		this.setText(getContext().getResources().getString(res));
	}
	
	/** 
	 * 超时自动关闭窗口
	 * @param time : 超时时长
	 * */
	public void showTime(int time) {
		// Delay is in milliseconds; a negative value returns at once and leaves any existing timer
		// untouched.
		if (time < 0)
			return;
		
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		if (mHandler == null)
			mHandler = new Handler();

		// Only the newest timer survives: showTime(5000) followed at once by showTime(2000) closes
		// the dialog after about 2 seconds.
		if (mCancelRunable != null) {
			mHandler.removeCallbacks(mCancelRunable);
		}

		mCancelRunable = new Runnable() {
			public void run() {
				if (mtdxLoadingDialogLintener != null)
					mtdxLoadingDialogLintener.tdxOnOvertimeLintener();
				dismiss();
			}
		};
		
		mHandler.postDelayed(mCancelRunable, time);
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		// Clearing the timer here keeps an early manual close from firing the overtime listener
		// afterwards.
		if (mHandler != null && mCancelRunable != null) {
			mHandler.removeCallbacks(mCancelRunable);
			mCancelRunable = null;
		}
	}
	
    public void SetCheckKeyBoard(boolean bCheck) 
    {
    	mCheckKeyBoard = bCheck;
    }
    
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK 
				&& event.getAction() == KeyEvent.ACTION_DOWN)
		{
			// The back press is consumed even when key checking is off, so back then does nothing.
			if (mCheckKeyBoard 
					&& isShowing())
			{
				dismiss();
			}

			return true;
		}
		return false;
	}
	
	public interface tdxLoadingDialogOvertimeLintener {
		public void tdxOnOvertimeLintener();
	}
	
	public void setTdxLoadingDialogOvertimeLintener(tdxLoadingDialogOvertimeLintener Lintener) {
		mtdxLoadingDialogLintener = Lintener;
	}
}
