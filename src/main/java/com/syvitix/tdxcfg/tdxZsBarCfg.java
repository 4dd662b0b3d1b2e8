/*
 * Reads zstoolbar.xml from the user's hqcfg folder into TypeInfo entries, each a type ID with a
 * JSON array of index items, and answers lookups by type ID. LoadTdxZsToolbarCfg opens the file,
 * and LoadZsToolBar walks the pull-parser events. A NodesLx start tag opens a TypeInfo, each Item
 * inside it becomes a JSON object through AddData, and the NodesLx end tag adds the entry to the
 * list. GetZsJsArrByTypeID then searches that list.
 */
package com.syvitix.tdxcfg;

import android.util.Xml;

import com.syvitix.AndroidCore.tdxAndroidCore;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class tdxZsBarCfg {
    //分类集合
    private ArrayList<TypeInfo> mTypeInfoList = null;

    public tdxZsBarCfg() {
        mTypeInfoList = new ArrayList<>(0);
    }

    /**
     * 根据传入的类型ID获取指数JSONArray
     *
     * @param typeId 类型ID
     * @return 类型ID对应的指数JSONArray
     */
    public JSONArray GetZsJsArrByTypeID(String typeId) {
        // On a match, the stored array itself is returned, so caller changes alter the loaded
        // configuration. With no match, a null ID or no load yet, a fresh empty array is returned.
        JSONArray jsonArr = new JSONArray();

        if (typeId == null || mTypeInfoList == null)
            return jsonArr;

        int iListCount = mTypeInfoList.size();
        for (int i = 0; i < iListCount; i++) {
            TypeInfo typeInfo = mTypeInfoList.get(i);
            // When two NodesLx share an ID, the first entry with equal text wins.
            if (typeInfo != null && typeInfo.szTypeID.contentEquals(typeId)) {
                return typeInfo.mJsArr;
            }
        }

        return jsonArr;
    }

    /**
     * 本地读取并加载 zstoolbar.xml 配置文件
     *
     * @return false
     */
    public boolean LoadTdxZsToolbarCfg() {
        // There is no existence check. A missing file raises FileNotFoundException, which is
        // caught, and the earlier list is kept because clearing happens only after the file opens.
        String szPath = tdxAndroidCore.GetUserPath() + "hqcfg/zstoolbar.xml";
        InputStream zstollbar = null;
        try {
            zstollbar = new FileInputStream(szPath);
            LoadZsToolBar(zstollbar);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Returns false whether or not loading succeeded.
        return false;
    }

    private void LoadZsToolBar(InputStream zstoolbar) throws XmlPullParserException, IOException {
        //加载xml文件
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(zstoolbar, "UTF-8");
        // The list is cleared before parsing, so a parse error midway leaves only the types whose
        // end tag was already reached.
        mTypeInfoList.clear();

        int iEventType = parser.getEventType();
        TypeInfo typeInfo = null;
        while (iEventType != XmlPullParser.END_DOCUMENT) {
            switch (iEventType) {
                case XmlPullParser.START_TAG:
                    String szTagName = parser.getName();
                    //对应xml文件中的节点名称
                    if (szTagName.equals("NodesLx")) {
                        //获取对应的类型ID
                        String szTypeID = parser.getAttributeValue(null, "ID");

                        typeInfo = new TypeInfo();
                        typeInfo.SetTypeID(szTypeID);
                    } else if (szTagName.equals("Item")) {
                        //读取子项指数的信息
                        String szCode = parser.getAttributeValue(null, "Code");
                        String szName = parser.getAttributeValue(null, "Name");
                        String szJc = parser.getAttributeValue(null, "Jc");
                        String szSetcode = parser.getAttributeValue(null, "SetCode");
                        // An Item outside a NodesLx is ignored because no TypeInfo is open.
                        if (typeInfo != null)
                            typeInfo.AddData(szSetcode, szCode, szName, szJc);
                    }
                    break;

                case XmlPullParser.END_TAG:
                    szTagName = parser.getName();
                    if (szTagName.equals("NodesLx")) {
                        //结束时添加类型
                        if (mTypeInfoList != null && typeInfo != null) {
                            mTypeInfoList.add(typeInfo);
                            typeInfo = null;
                        }
                    }
                    break;
            }

            iEventType = parser.next();
        }
    }

    /*
     *  zstoolbar中的TypeID,NodeName内部类
     *  @param szTypeID:工具栏内类型的ID
     *  @param mJsArr:类型内的指数集合
     * */
    public static class TypeInfo {
        //类型ID
        public String szTypeID = "";
        //类型内的指数集合
        public JSONArray mJsArr = new JSONArray();

        public void SetTypeID(String szTypeID) {
            // A null ID keeps the empty default, so such an entry matches only a lookup for an
            // empty string.
            if (szTypeID != null) {
                this.szTypeID = szTypeID;
            }
        }

        //xml读取所有可用数据加到Json对象，然后把Json对象加入Json数组
        public void AddData(String szSetcode, String szCode, String szName, String szJc) {
            // setcode is written as 0 first and then replaced by the parsed SetCode. A SetCode
            // such as "x" fails to parse and the exception is swallowed, so the object is still
            // added with setcode 0 and whichever of code, name and jc were already put. Null
            // attributes are left out of the object.
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("setcode", 0);
                if (szCode != null)
                    jsonObj.put("code", szCode);
                if (szName != null)
                    jsonObj.put("name", szName);
                if (szJc != null)
                    jsonObj.put("jc", szJc);
                if (szSetcode != null)
                    jsonObj.put("setcode", Integer.parseInt(szSetcode));

            } catch (Exception e) {

            }
            AddZsJsObj(jsonObj);
        }

        //往指数Json数组中加入一个指数的Json对象
        public void AddZsJsObj(JSONObject jsonObj) {
            if (jsonObj != null)
                mJsArr.put(jsonObj);
        }
    }
}
