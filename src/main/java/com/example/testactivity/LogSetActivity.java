/*
 * Lets the user switch logging on or off and edit a log path, then rewrites the Log elements of
 * the shared configuration XML. onCreate fills the checkbox from the LogLevel value in syscfg.json
 * and fills the text field from the "adr" extra. Toggling the checkbox writes LogLevel back to
 * syscfg.json at once. The save button instead runs amendXML on TaapiMainActivity.mPath and stores
 * the rewritten XML in TaapiMainActivity.mResult before closing, so the two settings are persisted
 * by different paths at different times.
 */
package com.example.testactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxAppFuncs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/****************************log设置类************************/
public class LogSetActivity extends Activity{

	/**
	 * Filled by casting the application context, which requires the running application object to
	 * be an App, otherwise the cast throws a ClassCastException.
	 */
	private App myApp;
	private View LogActivityView;
	private EditText adrSetView;
	private CheckBox ischeckView;
	private Button saveSetButton;
	private String logPath;
	private boolean ischeck;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myApp = (App) getApplicationContext();

		// Layout and view IDs are resolved from string names through tdxTestTaapiXMLResourceUtil,
		// so a renamed resource shows up only when the screen runs.
		LogActivityView = LayoutInflater.from(this).inflate(tdxTestTaapiXMLResourceUtil.getLayoutId(this, "log_layout"), null);
		setContentView(LogActivityView);
		
		adrSetView = (EditText) LogActivityView.findViewById(tdxTestTaapiXMLResourceUtil.getId(this, "log_edittext"));
		ischeckView = (CheckBox) LogActivityView.findViewById(tdxTestTaapiXMLResourceUtil.getId(this, "log_checkbox"));
		saveSetButton = (Button) LogActivityView.findViewById(tdxTestTaapiXMLResourceUtil.getId(this, "log_button"));
		
		Intent intent = this.getIntent();
		// Only the exact string "4" counts as logging on; a null value or any other level leaves
		// the box unchecked.
		String content = tdxAppFuncs.getInstance().GetRootView().GetLocalCfg("syscfg.json", "0", "Public", "LogLevel");
		if (content != null && content.equals("4"))
			ischeck = true;
		else
			ischeck = false;
		logPath = intent.getStringExtra("adr");
		ischeckView.setChecked(ischeck);
		// The listener is attached after setChecked, so setting the initial state writes nothing
		// back; each later toggle stores LogLevel 4 (checked) or 0 (unchecked) straight away,
		// whether or not the user presses save.
		ischeckView.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Toast.makeText(LogSetActivity.this, "ischeckView=" + ischeckView.isChecked() + " arg1=" + isChecked, Toast.LENGTH_SHORT).show();
				if (ischeckView.isChecked()) {
					tdxAppFuncs.getInstance().GetRootView().SetLocalCfg("syscfg.json", "0", "Public", "LogLevel", 4);
				} else {
					tdxAppFuncs.getInstance().GetRootView().SetLocalCfg("syscfg.json", "0", "Public", "LogLevel", 0);
				}
			}
		});
		adrSetView.setText(logPath);

		saveSetButton.setOnClickListener(new Button.OnClickListener() {

			public void onClick(View v) {
				// On success the screen closes with a fade-out; on failure it stays open so the
				// user can retry.
				if (amendXML(TaapiMainActivity.mPath)) {
					Toast.makeText(LogSetActivity.this, "LOG设置保存成功！", Toast.LENGTH_SHORT).show();
					LogSetActivity.this.finish();
					overridePendingTransition(0, android.R.anim.fade_out);
				} else {
					Toast.makeText(LogSetActivity.this, "LOG设置保存异常，未成功！", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	//log类点击保存时对XML进行更改
	private Boolean amendXML(String Path){
		//采用dom方法修改XML
		try 
	       {
			    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			    DocumentBuilder builder = factory.newDocumentBuilder();
			    // The argument holds the XML text itself, not a file path; the "Unicode" charset
			    // encodes it as UTF-16 with a byte order mark, which the parser uses to detect the
			    // encoding.
			    Document document = builder.parse(new ByteArrayInputStream(Path.getBytes("Unicode")));
			    NodeList hosts = document.getElementsByTagName("Log");
			    // Every Log element gets the same On flag (1 when checked, 0 when not) and the
			    // same Path from the text field; with no Log elements the document is reserialized
			    // unchanged and true is still returned.
			    for( int i = 0; i < hosts.getLength(); i++ )
			    {
			    	Element host = (Element)hosts.item(i);
			    	host.setAttribute("On", String.valueOf(ischeckView.isChecked()?1:0));
			    	host.setAttribute("Path",adrSetView.getText().toString());
			    }
			    // Output properties are left at their defaults, and the bytes are decoded as
			    // UTF-8, the default encoding of the XML output method.
			    Transformer tf = TransformerFactory.newInstance().newTransformer(); 
                Source source = new DOMSource(document);
    			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    			StreamResult resultOut = new StreamResult(outputStream);
    			tf.transform(source, resultOut);
    			String str =  outputStream.toString("UTF-8");
    			Log.d("TAG", "==str=add="+str);
    			// The edited XML is handed back only through this static field of
    			// TaapiMainActivity, not through an activity result.
    			TaapiMainActivity.mResult = str;
               return true;
		 }
		catch(Exception e){
			// Any parse, encoding or transform error returns false, which shows the failure toast
			// and keeps the screen open.
			e.printStackTrace();
			return false;
		}
	}
	
}
