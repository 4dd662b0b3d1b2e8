/*
 * Loads taapi.xml content into a list of tdxTaapiCluster objects, each with its hosts, and lets
 * callers change attributes in the taapi.xml file on disk. LoadTaapiCfg must run first. It empties
 * and refills the shared cluster list through LoadTaapiXml, which also reads datacache.json to
 * override each cluster's balance flag and default host. It also sets the success flag that both
 * attribute setters check before they touch the file. The setters parse the XML file under the
 * user path into a DOM, change the matching elements and write the whole document back, while
 * GetTaapiCluster hands out the live list itself.
 */
package com.syvitix.tdxcfg;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;

public class tdxTaapiCfgProcess {
    protected Context mContext;
    protected ArrayList<tdxTaapiCluster> mTaapiClusterList;
    /**
     * Set only by LoadTaapiCfg. While it is false, each attribute setter returns -2 without
     * opening the file.
     */
    protected boolean mbLoadSuc = false;

    public tdxTaapiCfgProcess(Context context) {
        mContext = context;
        mTaapiClusterList = new ArrayList<>();
    }

    public int LoadTaapiCfg() {
        ArrayList<tdxTaapiCluster> list = mTaapiClusterList;
        // Removing the list from itself empties it, so a reload replaces earlier clusters instead
        // of appending to them.
        list.removeAll(list);

        //读取taapi.xml
        tdxAppFuncs AppFuncs = tdxAppFuncs.getInstance();
        String szCfgStr = AppFuncs.GetRootView().GetLocalFile("taapi.xml", "");

        // Any exception yields -1, including a datacache.json that is not valid JSON or a Cluster
        // without a Balance attribute. Clusters completed before the failure stay in the list.
        try {
            // 读取和解析 taapi.xml
            LoadTaapiXml(szCfgStr);
            mbLoadSuc = true;
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            mbLoadSuc = false;
            return -1;
        }
    }

    public ArrayList<tdxTaapiCluster> GetTaapiCluster() {
        return mTaapiClusterList;
    }

    /**
     * Sets the On attribute of every Log element to 1 or 0 and returns the setter's code: 0 also
     * when no Log element exists, and -2 if LoadTaapiCfg has not succeeded.
     */
    public int SetLogStat(boolean en) {
        // 开启日志
        if (en)
            return SetTaapiAttributue("Log", "On", "1");
            // 关闭日志
        else
            return SetTaapiAttributue("Log", "On", "0");
    }

    /**
     * Sets attribute name to value only on elements tagged attributeName whose ID attribute equals
     * attributeValue, then rewrites the file. Returns -1 for a null argument or any parse or write
     * exception, -2 before a successful load, -3 when name and attributeValue are the same
     * reference, and 0 otherwise, including when no element has that tag, in which case the file
     * is not rewritten.
     */
    private int SetCrewAttributue(String attributeName, String attributeValue, String name, String value) {
        //判断参数合法性
        if (attributeName == null || attributeValue == null || name == null || value == null)
            return -1;
        //判断Taapi文件是否合法
        if (!mbLoadSuc)
            return -2;
        //判断需要修改的属性名是否可修改
        if (name == attributeValue)
            return -3;
        //文档和文档解析器
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db;
        try {
            db = dbf.newDocumentBuilder();
            // This edits the file only, not mTaapiClusterList, so the in-memory clusters show the
            // change only after LoadTaapiCfg runs again.
            String stPath = tdxAndroidCore.GetUserPath() + "syscfg/taapi.xml";
            File stockFile = new File(stPath);
            Document dom = db.parse(new FileInputStream(stockFile));
            Element doc;

            NodeList stockList = dom.getElementsByTagName(attributeName);

            //遍历同名节点
            int iCount = 0;
            iCount = stockList.getLength();
            if (iCount == 0)
                return 0;
            for (int i = 0; i < iCount; i++) {
                doc = (Element) stockList.item(i);
                String IP = doc.getAttribute("ID");
                String SK = doc.getAttribute("Port");
                // An element without an ID attribute yields an empty string here, so it matches
                // only an empty attributeValue.
                if (IP.equals(attributeValue)) {
                    doc.setAttribute(name, value);
                }
            }

            //保存到硬盘
            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer t = tf.newTransformer();
            DOMSource xmlSource = new DOMSource(dom);
            // The whole document is serialized again with GB2312 declared as its encoding, and
            // this replaces the previous file contents.
            t.setOutputProperty(OutputKeys.ENCODING, "GB2312");
            StreamResult xmlResult = new StreamResult(new FileOutputStream(new File(stPath)));
            t.transform(xmlSource, xmlResult);

        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            return -1;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return -1;
        } catch (SAXException e) {
            e.printStackTrace();
            return -1;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } catch (TransformerConfigurationException e) {
            e.printStackTrace();
            return -1;
        } catch (TransformerException e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    /**
     * Same flow as SetCrewAttributue but without the ID filter, so every element named tag gets
     * the attribute. For example, tag Log, name On and value 1 set On=1 on each Log element.
     */
    private int SetTaapiAttributue(String tag, String name, String value) {
        //判断参数合法性
        if (tag == null || name == null || value == null)
            return -1;
        //判断Taapi文件是否合法
        if (!mbLoadSuc)
            return -2;
        //判断需要修改的属性名是否可修改
        if (name == tag)
            return -3;
        //文档和文档解析器
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db;
        try {
            db = dbf.newDocumentBuilder();
            String stPath = tdxAndroidCore.GetUserPath() + "syscfg/taapi.xml";
            File stockFile = new File(stPath);
            Document dom = db.parse(new FileInputStream(stockFile));
            Element doc;

            NodeList stockList = dom.getElementsByTagName(tag);

            //遍历同名节点
            int iCount = 0;
            iCount = stockList.getLength();
            if (iCount == 0)
                return 0;
            for (int i = 0; i < iCount; i++) {
                doc = (Element) stockList.item(i);
                doc.setAttribute(name, value);
            }

            //保存到硬盘
            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer t = tf.newTransformer();
            DOMSource xmlSource = new DOMSource(dom);
            t.setOutputProperty(OutputKeys.ENCODING, "GB2312");
            StreamResult xmlResult = new StreamResult(new FileOutputStream(new File(stPath)));
            t.transform(xmlSource, xmlResult);

        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            return -1;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return -1;
        } catch (SAXException e) {
            e.printStackTrace();
            return -1;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } catch (TransformerConfigurationException e) {
            e.printStackTrace();
            return -1;
        } catch (TransformerException e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    /**
     * Builds clusters from the XML string with a pull parser. A Cluster start tag creates the
     * current cluster from its ID, Name, DefHost and Balance attributes, and Host start tags add
     * hosts to it. The matching Cluster end tag appends the cluster to the shared list and clears
     * it. Throws on a null string, an unparsable datacache.json or a parser error.
     */
    private void LoadTaapiXml(String taapiXmlStr) throws Exception {
        ByteArrayInputStream is = null;
        String xmlStr = null;
        XmlPullParser parser = null;
        JSONObject json = null;
        JSONObject jsonTaapiSet = null;
        JSONObject jsonHostSet = null;

        if (taapiXmlStr != null) {
            xmlStr = taapiXmlStr;
        } else {
            throw new IllegalArgumentException("taapi.xml读取失败！");
        }

        //读取datacache.json
        tdxAppFuncs AppFuncs = tdxAppFuncs.getInstance();
        String szCfgStr = AppFuncs.GetRootView().GetLocalFile("datacache.json", "");
        json = new JSONObject(szCfgStr);
        // If TaapiSet or HostSet is missing, jsonHostSet stays null and the XML values are used
        // unchanged.
        jsonTaapiSet = json.optJSONObject("TaapiSet");
        if (jsonTaapiSet != null)
            jsonHostSet = jsonTaapiSet.optJSONObject("HostSet");

        is = new ByteArrayInputStream(xmlStr.getBytes("UTF-8"));
        parser = Xml.newPullParser();
        parser.setInput(is, "UTF-8");
        tdxTaapiCluster temCluster = null;
        int nEventType = parser.getEventType();
        while (nEventType != XmlPullParser.END_DOCUMENT) {
            switch (nEventType) {
                case XmlPullParser.START_TAG:
                    String tagName = parser.getName();
                    if (tagName.equalsIgnoreCase("Cluster")) {
                        temCluster = new tdxTaapiCluster();
                        temCluster.mstrID = parser.getAttributeValue(null, "ID");
                        temCluster.mstrName = parser.getAttributeValue(null, "Name");
                        temCluster.mstrDefHost = parser.getAttributeValue(null, "DefHost");
                        // Balance is compared case-insensitively, so YES and yes both enable it. A
                        // missing Balance attribute returns null, and the call then throws and
                        // aborts the whole load.
                        if (parser.getAttributeValue(null, "Balance").equalsIgnoreCase("YES"))
                            temCluster.mbBalance = true;
                        else
                            temCluster.mbBalance = false;

						/*
						 * 加载datacache.json 内的信息修正组的均衡和默认主机
						 * */
                        if (jsonHostSet != null) {
                            // Overrides are keyed by the cluster's ID. An entry with Balance 0 and
                            // a non-empty DefHost turns balancing off and replaces the default
                            // host. An entry without a Balance key also reads as 0 through optInt.
                            // Any non-zero Balance turns balancing on and keeps the XML default
                            // host.
                            JSONObject jsonCluster = jsonHostSet.optJSONObject(temCluster.mstrID);
                            if (jsonCluster != null) {
                                String strDefHost = jsonCluster.optString("DefHost");
                                if (jsonCluster.optInt("Balance") == 0) {
                                    temCluster.mbBalance = false; //json内的信息优先于xml,此处强制为false;
                                    // optString returns an empty string for a missing DefHost, so
                                    // in that case the XML value is kept.
                                    if (strDefHost != null && (!strDefHost.isEmpty())) {
                                        temCluster.mstrDefHost = strDefHost;
                                    }
                                } else {
                                    temCluster.mbBalance = true;  //json内的信息优先于xml,此处强制为true;
                                }
                            }
                        }
                    } else if (tagName.equalsIgnoreCase("Host") && temCluster != null) {
                        // GetNewTaapiHost adds the host to the cluster before its fields are
                        // filled, so the host is kept even when all its attributes are absent.
                        tdxTaapiCluster.tdxTaapiHost temHost = temCluster.GetNewTaapiHost();
                        temHost.mstrID = parser.getAttributeValue(null, "ID");
                        temHost.mstrName = parser.getAttributeValue(null, "Name");
                        temHost.mstrAddr = parser.getAttributeValue(null, "Addr");
                        temHost.mstrPort = parser.getAttributeValue(null, "Port");
                        // An empty or missing Addr falls back to AddrIPV6. If that is also
                        // missing, the address becomes an empty string rather than null, while ID,
                        // Name and Port may still be null.
                        if (TextUtils.isEmpty(temHost.mstrAddr)) {
                            temHost.mstrAddr = parser.getAttributeValue(null, "AddrIPV6");
                        }
                        if (temHost.mstrAddr == null) {
                            temHost.mstrAddr = "";
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    tagName = parser.getName();
                    if (tagName.equalsIgnoreCase("Cluster")) {
                        mTaapiClusterList.add(temCluster);
                        temCluster = null;
                    }
                    break;
            }
            nEventType = parser.next();
        }
    }
}
