/*
 * Shows a bare full-screen black activity that only logs its creation and destruction; BACK_DATA
 * and HIDE_REQUESTCODE are public constants for other code to use.
 */
package com.syvitix.tdxMsgZx;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.syvitix.tdxUtil.tdxStaticFuns;

public class MsgHideActivity extends Activity
{
    public static final String BACK_DATA = "Activity_BackData";
    
    public static final int HIDE_REQUESTCODE = 170;
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Logging the instance itself lets the creation and destruction lines of one activity be
        // paired in the log.
        tdxStaticFuns.Log("","==MSG==onCreate==HIDE=" + this);
        LinearLayout llLayout=new LinearLayout(this);
        LinearLayout.LayoutParams llParam=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        llLayout.setBackgroundColor(Color.BLACK);
        // The black layout fills the whole window, so nothing else is visible.
        setContentView(llLayout);
    }
    
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results are passed to the base class only; nothing here reads them.
        super.onActivityResult(requestCode, resultCode, data);

    }
    
    
    @Override
    protected void onDestroy()
    {
        tdxStaticFuns.Log("","==MSG==onDestroy==HIDE=" + this);
        super.onDestroy();
        
    }
}
