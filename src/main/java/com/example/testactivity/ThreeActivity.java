/*
 * A form that adds a Host element under the Cluster whose ID arrives in the "ID" extra. On start
 * it looks up that cluster's label in TaapiMainActivity.mPath. On submit it checks the required
 * fields, parses the latest XML with DOM, appends the new Host, serialises the document into
 * TaapiMainActivity.mResult and closes. The main screen parses that text again on its next resume.
 */
package com.example.testactivity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ThreeActivity extends Activity{

	private EditText IDThreeView;
	private EditText NameThreeView;
	private EditText AddrThreeView;
	private EditText ProtThreeView;
	private EditText CNThreeView;
	private EditText WeightFactorThreeView;
	private Button add;
	/**
	 * Label of the target Cluster in the form "(id)Name". It stays null if no Cluster matches mID.
	 */
	private String mNode;
	
	private View threeActivityView;
	/**
	 * Cluster ID from the "ID" extra. It decides both the label shown and where the new Host is
	 * attached.
	 */
	private String mID;
	private TextView threeClusterView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//界面布局
		threeActivityView = LayoutInflater.from(ThreeActivity.this).inflate(tdxTestTaapiXMLResourceUtil.getLayoutId(ThreeActivity.this, "three_layout"), null);
		setContentView(threeActivityView);
		
		mID = getIntent().getStringExtra("ID");
		
		IDThreeView = (EditText) threeActivityView.findViewById(tdxTestTaapiXMLResourceUtil.getId(ThreeActivity.this, "threeid"));
		NameThreeView = (EditText) threeActivityView.findViewById(tdxTestTaapiXMLResourceUtil.getId(ThreeActivity.this, "threename"));
		AddrThreeView = (EditText) threeActivityView.findViewById(tdxTestTaapiXMLResourceUtil.getId(ThreeActivity.this, "threeidAddr"));
		ProtThreeView = (EditText) threeActivityView.findViewById(tdxTestTaapiXMLResourceUtil.getId(ThreeActivity.this, "threeidPort"));
		CNThreeView = (EditText) threeActivityView.findViewById(tdxTestTaapiXMLResourceUtil.getId(ThreeActivity.this, "threeidCN"));
		WeightFactorThreeView =  (EditText) threeActivityView.findViewById(tdxTestTaapiXMLResourceUtil.getId(ThreeActivity.this, "threeWeightFactor"));
		
		add = (Button) threeActivityView.findViewById(tdxTestTaapiXMLResourceUtil.getId(ThreeActivity.this, "amendAdd"));
//		显示Cluster节点
		threeClusterView = (TextView) threeActivityView.findViewById(tdxTestTaapiXMLResourceUtil.getId(ThreeActivity.this, "threeCluster"));
		
		// Reads from mPath, which TaapiMainActivity.parsingXML has already replaced with mResult
		// when edits exist, so the label reflects the latest document.
		ParentNodeName(TaapiMainActivity.mPath);
		threeClusterView.setText(mNode);
						
		// On click, ID, Name, Addr, Port and WeightFactor must be non-empty. They are checked in
		// that order and only the first empty one is reported; CN is optional.
		add.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				
				//判断输入是否为空
				if(IDThreeView.getText().toString().length() == 0){
					Toast.makeText(ThreeActivity.this, "id不能为空！", Toast.LENGTH_LONG).show();
				}else if(NameThreeView.getText().toString().length() == 0){
					Toast.makeText(ThreeActivity.this, "name不能为空！", Toast.LENGTH_LONG).show();
				}else if(AddrThreeView.getText().toString().length() == 0){
					Toast.makeText(ThreeActivity.this, "addr不能为空！", Toast.LENGTH_LONG).show();
				}else if(ProtThreeView.getText().toString().length() == 0){
					Toast.makeText(ThreeActivity.this, "prot不能为空！", Toast.LENGTH_LONG).show();
				}else if(WeightFactorThreeView.getText().toString().length() == 0){
					Toast.makeText(ThreeActivity.this, "WeightFactor不能为空！", Toast.LENGTH_LONG).show();
				}else{
					// The XML is read from TaapiMainActivity.mResult when set, else mPath, so each
					// add builds on the latest stored document.
					if(addElement(!TaapiMainActivity.mResult.isEmpty() ? TaapiMainActivity.mResult : TaapiMainActivity.mPath)){
						finish();
						Toast.makeText(ThreeActivity.this, "添加成功！添加点位于：" + mNode, Toast.LENGTH_LONG).show();
					}else{
						Toast.makeText(ThreeActivity.this, "添加失败！", Toast.LENGTH_LONG).show();
					}
				}
			}
		});
	}
	
	private Boolean addElement(String var){
		String str = null;
		try{
			
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();
		// The text is encoded with the "Unicode" charset name, matching how TaapiMainActivity
		// parses the same text.
		Document document = builder.parse(new ByteArrayInputStream(var.getBytes("Unicode")));


		Element host = document.createElement("Host");
		host.setAttribute("ID", IDThreeView.getText().toString());
		host.setAttribute("Name", NameThreeView.getText().toString());
		host.setAttribute("Addr", AddrThreeView.getText().toString());
		host.setAttribute("Port", ProtThreeView.getText().toString());
		// An empty CN leaves the attribute out entirely, which the main parser treats the same as
		// a missing CN.
		if(CNThreeView.getText().toString().length() != 0){
			host.setAttribute("CN", CNThreeView.getText().toString());
		}
		host.setAttribute("WeightFactor", WeightFactorThreeView.getText().toString());
		
		// Only the first Cluster whose ID equals mID receives the Host. If none matches, the
		// document is still serialised unchanged and true is returned.
		NodeList clusterList = document.getElementsByTagName("Cluster");
			for (int i = 0; i < clusterList.getLength(); i++) {				
				Element ele = (Element) clusterList.item(i);
				if (ele.getAttribute("ID").equals(mID)) {
					ele.appendChild(host);
					break;
				}
			}

		TransformerFactory tf = TransformerFactory.newInstance();
		Transformer transf;
		transf = tf.newTransformer();
		DOMSource dos = new DOMSource(document);
		ByteArrayOutputStream xmlString = new ByteArrayOutputStream();
		StreamResult sr = new StreamResult(xmlString);

		transf.transform(dos, sr);
		// The serialised bytes are decoded as UTF-8 and then stored in TaapiMainActivity.mResult,
		// which the main screen parses again on resume and returns to its caller on back.
		str = xmlString.toString("UTF-8");

		Log.d("TAG", "==str=add=" + str);
			
		//存储返回结果
		TaapiMainActivity.mResult = str;
			
		return true;
		}catch(Exception e){
			// Any parse, transform or encoding failure returns false and leaves mResult unchanged,
			// so the previous document stays in use.
			e.printStackTrace();
			return false;
		}
		
	} 
	
	//获取父节点名称
	private void ParentNodeName(String var){
	
		// Parse failures are only logged, which leaves mNode null so the cluster view shows no
		// text.
		try{
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(new ByteArrayInputStream(var.getBytes("Unicode")));
			
			NodeList nodeList = doc.getElementsByTagName("Cluster");
			for (int i = 0; i < nodeList.getLength(); i++) {
					Element cluster = (Element) nodeList.item(i);
					if (cluster.getAttribute("ID").equals(mID)) {
						// For example, a Cluster with ID 3 and Name North gives the label
						// (3)North.
						mNode = "(" + mID + ")" + cluster.getAttribute("Name");
						break;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
