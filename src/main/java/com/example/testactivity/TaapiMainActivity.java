/*
 * Shows hosts parsed from XML text passed in the "path" extra, or from the edited copy in mResult,
 * and opens a host detail screen or a log settings screen. parsingXML picks which XML to use,
 * getPersons pull-parses it into HostS and the log fields, and onResume parses again and rebuilds
 * the list adapter each time the screen returns. The static mPath and mResult are shared with
 * ThreeActivity, which writes edited XML into mResult. On back, this activity hands mResult to its
 * caller.
 */
package com.example.testactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class TaapiMainActivity extends Activity{
	
	private ListView mListView;

	
	private MyAdapter adapter;
	 
	/**
	 * Hosts parsed from the XML. Each parse replaces this with a new list at the document start,
	 * and item clicks index it by list position.
	 */
	public ArrayList<Host> HostS =null;
	private InputStream stream;
	
	private View mainLayout;
	
	private Button button;
	/**
	 * Holds the XML text itself, not a file location: parsingXML encodes this string and parses it
	 * directly. It is static so ThreeActivity can read it.
	 */
	public static String mPath = "";
	private Button logButton;
	/**
	 * Edited XML written by ThreeActivity. When non-empty it replaces mPath at the next parse, and
	 * it is returned to the caller on back.
	 */
	public static String mResult = "";
	
	/**
	 * Becomes true once any Log element is parsed and is never reset, so it decides whether the
	 * log button shows.
	 */
	private boolean isLogView;
	private String logOn;
	private String logPath;
	private boolean islogcheck;

	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mainLayout = LayoutInflater.from(this).inflate(tdxTestTaapiXMLResourceUtil.getLayoutId(TaapiMainActivity.this, "taapi_main"), null);
		setContentView(mainLayout);
		
		mPath = getIntent().getStringExtra("path");

		mResult = "";
		
		Log.d("TAG", "==mPath==" + mPath);
		button =  (Button) mainLayout.findViewById(tdxTestTaapiXMLResourceUtil.getId(TaapiMainActivity.this, "button"));
		logButton = (Button) mainLayout.findViewById(tdxTestTaapiXMLResourceUtil.getId(TaapiMainActivity.this, "log_button"));
		
		mListView = (ListView) mainLayout.findViewById(tdxTestTaapiXMLResourceUtil.getId(TaapiMainActivity.this, "listview"));

		// A missing or empty extra ends the activity before any listener is attached.
		if(mPath ==  null || mPath.length() == 0){
			Toast.makeText(TaapiMainActivity.this, "解析xml的地址为空，无法解析，请检查地址是否正确！！！", Toast.LENGTH_LONG).show();
			finish();
		}else{
			parsingXML();
			
			button.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					Toast.makeText(TaapiMainActivity.this, "已废弃按钮！！！", Toast.LENGTH_LONG).show();
				}
			});
			
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					Intent intent = new Intent();
					// position indexes HostS directly, which works because onResume builds the
					// adapter from the same list.
					intent.putExtra("Clusterid", HostS.get(position).getClusterId());
					intent.putExtra("id", HostS.get(position).getId());
					intent.putExtra("name", HostS.get(position).getName());
					intent.putExtra("addr", HostS.get(position).getAddr());
					intent.putExtra("port", HostS.get(position).getPort());
					intent.putExtra("cn", HostS.get(position).getCn());
					intent.putExtra("Factor", HostS.get(position).getWeightFactor());
					intent.putExtra("arg2", String.valueOf(position));
					intent.setClass(TaapiMainActivity.this, SenondActivity.class);
					startActivity(intent);
					TaapiMainActivity.this.overridePendingTransition(android.R.anim.fade_in, 0);		
				}
			});
			
			logButton.setOnClickListener(new View.OnClickListener(){
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("ischeck", islogcheck);
					intent.putExtra("adr", logPath);
					intent.setClass(TaapiMainActivity.this, LogSetActivity.class);
					startActivity(intent);
					overridePendingTransition(android.R.anim.fade_in, 0);					
				}
			});
		}		
	}

	public List<Host> getPersons(InputStream xml) throws Exception {
		
		Host ht = null;
		// Starts empty and takes the ID of each Cluster start tag, so every Host gets the ID of
		// the nearest preceding Cluster. A Cluster without an ID makes this null, and Hosts after
		// it keep whatever cluster id a new Host has by default.
		String mClusterId = "";
		XmlPullParser pullParser = Xml.newPullParser();
		// parsingXML encodes the text with this same charset name, so the bytes decode back to the
		// original characters.
		pullParser.setInput(xml, "Unicode");
		int event = pullParser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
				case XmlPullParser.START_DOCUMENT:
					HostS = new ArrayList<Host>();
					break;
				case XmlPullParser.START_TAG:
					Log.d("TAG", "===parser.getName()===" + pullParser.getName());
					if("Host".equals(pullParser.getName())) {
							ht = new Host();
							ht.setId(pullParser.getAttributeValue(null, "ID"));
							ht.setName(pullParser.getAttributeValue(null, "Name"));
							ht.setAddr(pullParser.getAttributeValue(null, "Addr"));
							ht.setPort(pullParser.getAttributeValue(null, "Port"));
							if(pullParser.getAttributeValue(null, "CN")!= null){
								ht.setCn(pullParser.getAttributeValue(null, "CN"));
							}
							if(mClusterId != null){
								ht.setClusterId(mClusterId);
							}
							ht.setWeightFactor(pullParser.getAttributeValue(null, "WeightFactor"));
							
						} else if("Log".equals(pullParser.getName())){
							isLogView = true;
							
							logOn = pullParser.getAttributeValue(null, "On");
							logPath = pullParser.getAttributeValue(null, "Path");
							// Only the exact value "1" turns logging on; a missing value or any
							// other value leaves it off.
							if(logOn != null && logOn.equals("1")){
								islogcheck = true;
							}else{
								islogcheck = false;
							}
							if(logPath == null){
								logPath = "";
							}
						} else if("Cluster".equals(pullParser.getName())){
							mClusterId = pullParser.getAttributeValue(null, "ID");
						}
						
					break;
				case XmlPullParser.END_TAG:
					// A Host is added to the list only at its end tag, after all of its attributes
					// were read at the start tag.
					if("Host".equals(pullParser.getName())) {
						HostS.add(ht);
						ht = null;
					}
					break;
				}
			event = pullParser.next();
		}
		return HostS;
	}
	
	public void parsingXML(){
		try {
			//当返回结果为空时，采用原始mPath
			if(!mResult.isEmpty()){
				// Overwriting mPath makes the edited XML the base for later parses and for
				// ThreeActivity, which reads mPath.
				mPath = mResult;
			}
			getPersons(new ByteArrayInputStream(mPath.getBytes("Unicode")));
		} catch (Exception e) {
			e.printStackTrace();
			
			// On any parse failure, a tdxTest folder is created at the external storage root, a
			// hint is shown and the activity ends.
			String fileRoot = Environment.getExternalStorageDirectory()
		            .getPath() + "/tdxTest";
	
			File f = new File(fileRoot);
			if (!f.exists()) {
				f.mkdir();
			}
			Toast.makeText(TaapiMainActivity.this, "文件出错，将taapi.xml复制到绝对路径的tdxTest文件夹下，再重启应用", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	
	protected void onResume() {
		super.onResume();
		// Parsing again here picks up XML edited in ThreeActivity when this activity returns to
		// the front, and the adapter is rebuilt from the new list.
		parsingXML();
		
		adapter = new MyAdapter(TaapiMainActivity.this, HostS);
		mListView.setAdapter(adapter);
		
		isLogSetView();
	}
	
	private void isLogSetView(){

		if(isLogView){
			logButton.setVisibility(View.VISIBLE);
		}else{
			logButton.setVisibility(View.GONE);
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if(keyCode == KeyEvent.KEYCODE_BACK){
			
			Intent intent = new Intent();
			// Back returns the edited XML, or an empty string if nothing was added, to the starter
			// of this activity; super then performs the normal back handling.
			intent.putExtra("result", mResult);			
			Log.d("TAG", "==mResult=" + mResult);
			setResult(RESULT_OK, intent);
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
