/*
 * Provides an input field that keeps the system soft keyboard hidden and instead, on each
 * touch-down, asks the app-wide keyboard from tdxAppFuncs to show for this field. Suppression
 * depends on the API level: on older versions input type is set to none; on newer ones the owning
 * Activity's window hides the soft input, and the field disables showing it on focus through
 * reflection.
 */
package com.syvitix.View;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.syvitix.AndroidCore.tdxAppFuncs;

import java.lang.reflect.Method;

public class tdxJyEditText extends EditText
{
	
	public tdxJyEditText(Context context, AttributeSet attrs, int defStyle) {
	   super(context, attrs, defStyle);
	   InitTdxTextV2(context);
	}
	
	public tdxJyEditText(Context context, AttributeSet attrs) {
		   super(context, attrs);
		   InitTdxTextV2(context);
	}
	
	public tdxJyEditText(Context context) {
		   super(context);
		   InitTdxTextV2(context);
	}

	private void InitTdxTextV2(Context context) {
		
		if (Build.VERSION.SDK_INT <= 11)					// API 11及以前版本
			super.setInputType(InputType.TYPE_NULL);	// 屏蔽输入法
		else {

			// A window is found only when the context is an Activity; with any other context the
			// newer-API suppression below is skipped.
			Window aWindow = null;						// 窗口
			if (context instanceof Activity)
			{
				Activity anAct = (Activity)context;

				aWindow = anAct.getWindow();				// activity窗口
			}
			
			// 屏蔽输入法
			if (aWindow != null) {
				
				aWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				try {
					
					// getMethod only finds public methods; each of the two names is tried on its
					// own, so whichever exists takes effect and the other's failure is just
					// logged.
					Method aMethod = EditText.class.getMethod("setSoftInputShownOnFocus", boolean.class);
					aMethod.setAccessible(true);
					aMethod.invoke(this, false);
				} catch (Exception e) {

					e.printStackTrace();
				}
				
				try {
					
					Method aMethod = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
					aMethod.setAccessible(true);
					aMethod.invoke(this, false);
				} catch (Exception e) {

					e.printStackTrace();
				}			
			}
		}

		setOnTouchListener(new View.OnTouchListener() {							// 弹出自定义键盘
						
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						
						if (event.getAction() == MotionEvent.ACTION_DOWN) 		// 按下时
						{
						
							tdxAppFuncs.getInstance().GetTdxKeyBoard().ShowKeyBoard(tdxJyEditText.this, v);
						}
					
						// Returning false lets EditText still handle the touch normally, for
						// example for focus and cursor placement, after the custom keyboard is
						// shown.
						return false;
				}
		});

		// setOnClickListener also makes the view clickable, even though the handler does nothing.
		setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) 				// 点击事件
					{
					}
		});
	}
}
