/*
 * Minimal child view: InitView shows a single placeholder text view as its content, and the
 * SetZqInfo override ignores the security it is given.
 */
package com.syvitix.HqggV2;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.syvitix.javaControl.tdxTextView;

public class UIInvisibleAreaViewV3 extends UIHqggChildViewBase{
	public UIInvisibleAreaViewV3(Context context){
		super(context);
	}

	public View InitView(Handler hand, Context ctx){
		super.InitView(hand, ctx);

		tdxTextView textView = new tdxTextView(ctx, 1);
		textView.setText("不可见,高度0.");
		SetShowView(textView);
		
		return textView;
	}
	@Override
	protected void SetZqInfo(int iSetCode, String strZqdm, String strZqmc) {
		
	}
}
