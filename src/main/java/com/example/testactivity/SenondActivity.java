/*
 * Shows one Host entry of a Cluster, passed in as intent string extras, and lets the user change
 * its address and port, delete it, or open ThreeActivity to add a host to the same cluster. Both
 * edits parse the XML text in TaapiMainActivity.mPath. They find the first Cluster whose ID
 * attribute matches the Clusterid extra, then the first Host under it whose ID matches the id
 * extra, and publish the reserialized document through TaapiMainActivity.mResult. The screen
 * closes only after a successful edit, so mResult has already been written when it closes that
 * way.
 */
package com.example.testactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

/****************************服务器类和集群设置类************************/

public class SenondActivity extends Activity{
	
	private View senondActivityView;

	private TextView idview;
	private TextView nameview;
	private TextView cnview;
	private EditText addrview;
	private TextView WeightFactorview;
	private EditText protview;
	private String id;
	private String name;
	private String addr;
	private String Port;
	private String cn;
	int arg2;
	private String WeightFactor;
	private Button amendButton;
	private Button deleteButton;
	private Button addButton;
	/**
	 * Together with id, this identifies the Host node that amend and delete act on; both are
	 * compared as exact strings with the ID attributes.
	 */
	private String ClusterID;
	private LinearLayout CNlayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		senondActivityView = LayoutInflater.from(this).inflate(tdxTestTaapiXMLResourceUtil.getLayoutId(this, "senond_layout"), null);
		setContentView(senondActivityView);
		
		Intent intent = this.getIntent();
		// Every value arrives as a string extra, and a missing extra yields null; cn is the only
		// one whose absence onCreate handles.
		ClusterID = intent.getStringExtra("Clusterid");
		id = intent.getStringExtra("id");
		name = intent.getStringExtra("name");
		addr = intent.getStringExtra("addr");
		Port = intent.getStringExtra("port");
		cn = intent.getStringExtra("cn");
		// The "arg2" extra must be a decimal integer string; if it is missing or not numeric,
		// parseInt throws and onCreate fails.
		arg2 = Integer.parseInt(intent.getStringExtra("arg2"));
		WeightFactor = intent.getStringExtra("Factor");	
		
		idview = (TextView) senondActivityView.findViewById(tdxTestTaapiXMLResourceUtil.getId(this, "id"));
		nameview = (TextView) senondActivityView.findViewById(tdxTestTaapiXMLResourceUtil.getId(this, "Name"));
		cnview = (TextView) senondActivityView.findViewById(tdxTestTaapiXMLResourceUtil.getId(this, "CN"));
		WeightFactorview = (TextView) senondActivityView.findViewById(tdxTestTaapiXMLResourceUtil.getId(this, "WeightFactor"));
		addrview = (EditText) senondActivityView.findViewById(tdxTestTaapiXMLResourceUtil.getId(this, "Addr"));
		protview = (EditText)senondActivityView.findViewById(tdxTestTaapiXMLResourceUtil.getId(this, "Port"));
		amendButton = (Button) senondActivityView.findViewById(tdxTestTaapiXMLResourceUtil.getId(this, "amend"));
		deleteButton = (Button) senondActivityView.findViewById(tdxTestTaapiXMLResourceUtil.getId(this, "delete"));
		addButton = (Button) senondActivityView.findViewById(tdxTestTaapiXMLResourceUtil.getId(this, "add"));
		CNlayout = (LinearLayout) senondActivityView.findViewById(tdxTestTaapiXMLResourceUtil.getId(this, "CNvisiblt"));
		
		idview.setText(id);
		nameview.setText(name);
		// A host without a CN extra has its whole CN row hidden rather than shown empty.
		if(cn!=null){
			cnview.setText(cn);
		}else{
			CNlayout.setVisibility(View.GONE);
		}
		WeightFactorview.setText(WeightFactor);
		addrview.setText(addr);
		protview.setText(Port);
		
		setOnclick();
	}
	
	private void setOnclick(){
		
		amendButton.setOnClickListener(new Button.OnClickListener(){

			public void onClick(View v) {
				// Submitting is refused only when both address and port equal the values passed
				// in, so changing either one is enough; the comparison is with the intent values,
				// not with the current XML.
				if(addr.equals(addrview.getText().toString()) && Port.equals(protview.getText().toString())){
					Toast.makeText(SenondActivity.this, "没有修改不能提交！请做出修改后提交修改", Toast.LENGTH_LONG).show();
					return;
				}
				// Each press re-parses whatever mPath holds at that moment, so the edit always
				// starts from that static field.
				if(amendXML(TaapiMainActivity.mPath)){
					Toast.makeText(SenondActivity.this, "修改成功！", Toast.LENGTH_LONG).show();
					SenondActivity.this.finish();
					overridePendingTransition(0, android.R.anim.fade_out);
				}else{
					Toast.makeText(SenondActivity.this, "修改异常，未成功！", Toast.LENGTH_LONG).show();
				}
			}});
		
		
		deleteButton.setOnClickListener(new Button.OnClickListener(){

			public void onClick(View v) {
				// Deletion needs confirmation, and the dialog cannot be cancelled, so the user
				// must pick one of the two buttons; show() builds and displays the dialog by
				// itself.
				AlertDialog.Builder builder= new AlertDialog.Builder(SenondActivity.this);
				builder.setMessage("确定删除此服务器?")
				.setCancelable(false).setPositiveButton("确定", 
				new DialogInterface.OnClickListener() {
				   public void onClick(DialogInterface dialog, int which) {
					   // On failure only a toast appears: the dialog closes when its button is
					   // pressed, and this screen stays open.
					   if(deleteXML(TaapiMainActivity.mPath)){
						   Toast.makeText(SenondActivity.this, "删除成功！", Toast.LENGTH_LONG).show();
						   dialog.dismiss();
						   SenondActivity.this.finish();
						   overridePendingTransition(0, android.R.anim.fade_out);
					   }else{
						   Toast.makeText(SenondActivity.this, "删除异常，未成功删除！", Toast.LENGTH_LONG).show();
					   }
				   }
				  }).setNegativeButton("取消",
				    new DialogInterface.OnClickListener() {
				     public void onClick(DialogInterface dialog, int which) {
				      // 取消
				      dialog.cancel();
				     }
				    }).show();
				builder.create();
			}});

			addButton.setOnClickListener(new Button.OnClickListener(){

				public void onClick(View v) {
					// The add screen receives only the cluster ID, under the key "ID", and this
					// screen stays underneath it.
					Intent intent = new Intent();
					intent.putExtra("ID", ClusterID);
					intent.setClass(SenondActivity.this, ThreeActivity.class);
					SenondActivity.this.startActivity(intent);
				}});
	}
	
    //集群被点击后的修改时对XML进行更改
	private Boolean amendXML(String Path) {
		//采用dom方法修改XML
		try 
	       {
			    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			    DocumentBuilder builder = factory.newDocumentBuilder();
			    // As on the log screen, the argument is XML text; the "Unicode" charset gives
			    // UTF-16 with a byte order mark for the parser to detect.
			    Document document = builder.parse(new ByteArrayInputStream(Path.getBytes("Unicode")));
			    NodeList clusters = document.getElementsByTagName("Cluster");
			    int nCluster = clusters.getLength();       
			    // Only the first cluster with a matching ID is searched, and the outer break runs
			    // whether or not a host matched; if nothing matches, the unchanged document is
			    // still serialized and true is returned.
			    for( int i = 0; i < nCluster; i++ )
			    {
			        Element cluster = (Element)clusters.item(i);
			        if(cluster.getAttribute("ID").equals(ClusterID)){
			        	// Host elements are collected at any depth under the cluster, in document
			        	// order, and only the first one with a matching ID is updated.
			        	NodeList hosts = cluster.getElementsByTagName("Host");
					    int nHosts = hosts.getLength();
					    for( int j = 0; j < nHosts; j++ )
					    {
					    	Element host = (Element)hosts.item(j);
					    	if(host.getAttribute("ID").equals(id)){
					    		host.setAttribute("Addr",addrview.getText().toString());
					    		host.setAttribute("Port",protview.getText().toString());
					    		break;
					    	}
					    }
			        	break;
			        }
			    }
			 
			    Transformer tf = TransformerFactory.newInstance().newTransformer();
			    // The output is declared as UTF-8, but toString() below decodes the bytes with the
			    // platform default charset.
			    tf.setOutputProperty("encoding","UTF-8");
			    	                   	                                
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				StreamResult resultOut = new StreamResult(outputStream);
				tf.transform(new DOMSource(document), resultOut);
				String str = outputStream.toString();
				Log.d("TAG", "==str=amend="+str);
				// Set on every run without an exception, including one that changed no host.
				TaapiMainActivity.mResult = str;
               return true;
		 }
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}
	//集群被点击后的删除时对XML进行更改
	private Boolean deleteXML(String Path){
		//采用dom方法修改XML
		try 
	       {
			    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			    DocumentBuilder builder = factory.newDocumentBuilder();
			    Document document = builder.parse(new ByteArrayInputStream(Path.getBytes("Unicode")));
			    NodeList clusters = document.getElementsByTagName("Cluster");
			    int nCluster = clusters.getLength();       
			    for( int i = 0; i < nCluster; i++ )
			    {
			        Element cluster = (Element)clusters.item(i);
			        if(cluster.getAttribute("ID").equals(ClusterID)){
			        	NodeList hosts = cluster.getElementsByTagName("Host");
					    int nHosts = hosts.getLength();
					    for( int j = 0; j < nHosts; j++ )
					    {
					    	Element host = (Element)hosts.item(j);
					    	if(host.getAttribute("ID").equals(id)){
					    		// removeChild needs the Host to be a direct child of the Cluster;
					    		// a deeper match throws, which is caught and returns false. The
					    		// break that follows matters because the NodeList is live and
					    		// shrinks after a removal.
					    		cluster.removeChild(host);
					    		// Unlike amendXML, serialization happens only inside the match, so
					    		// when no host is removed mResult keeps its previous value.
					    		Transformer tf = TransformerFactory.newInstance().newTransformer(); 
				                Source source = new DOMSource(document);
				    			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				    			StreamResult resultOut = new StreamResult(outputStream);
				    			tf.transform(source, resultOut);
				    			String str =  outputStream.toString("UTF-8");
				    			Log.d("TAG", "==str=delete="+str);
				    			TaapiMainActivity.mResult = str;
				    			break;
					    	}
					    }
			        	break;
			        }
			    }
		 }
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		// Reached by any run without an exception, including one that found no matching cluster or
		// host.
		return true;
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
}
