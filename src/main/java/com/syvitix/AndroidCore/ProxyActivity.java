/*
 * Trampoline activity. In onCreate it registers with App as an exit listener, increments a static
 * counter, starts TdxAndroidActivity with NEW_TASK and SINGLE_TOP, and finishes itself. When the
 * incoming intent carries a data URI, that same intent is forwarded along with its extras;
 * otherwise a new empty intent is used.
 */
package com.syvitix.AndroidCore;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class ProxyActivity extends FragmentActivity implements App.ExitListener {  
	  
    private App myApp;  
      
    /**
     * Incremented on every onCreate; this class does not decrement it.
     */
    private static int count = 0;  
  
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);
        // Assumes the application object is an App; any other Application class throws
        // ClassCastException here.
        myApp = (App)getApplicationContext();  
        myApp.addExitListener(this);        
        count++;  
        Intent intent = getIntent();
        intent.getIntExtra("MoveTaskToActivity", 0);
        if(intent.getData()==null){
        	intent = new Intent();
        }
        // setFlags replaces every flag the forwarded intent already had, rather than adding to
        // them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
				Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setClassName(this, "com.syvitix.Android.TdxAndroidActivity");
		startActivity(intent);
        finish();
    }  
  
    @Override  
    protected void onResume() {  
        super.onResume();  
    }  
  
    @Override  
    protected void onRestart() {  
        super.onRestart();  
    }  
      
    @Override  
    protected void onDestroy() {  
        super.onDestroy();  
    }  
  
    @Override  
    public void exit() {  
    }  
  
}
