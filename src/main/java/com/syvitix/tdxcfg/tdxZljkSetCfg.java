/*
 * Reads zljkset.xml from the user's hqcfg folder into a list of ZljkTap groups, each holding
 * TypeInfo entries of up to 50 numeric IDs. LoadTdxZljkSetCfg opens the file and passes it to
 * LoadZljkSet, which walks the pull-parser events. A Nodes element becomes a ZljkTap, a NodesLx
 * element inside it becomes a TypeInfo, and each Item adds its ID to the open TypeInfo. Completed
 * entries are attached on their end tags, and GetZljkTapList returns the live list.
 */
package com.syvitix.tdxcfg;

import android.util.Xml;

import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class tdxZljkSetCfg {
    //分类集合
    private ArrayList<ZljkTap> mZljkTapList = null;

    public tdxZljkSetCfg() {
        mZljkTapList = new ArrayList<>(0);
    }

    public ArrayList<ZljkTap> GetZljkTapList() {
        return mZljkTapList;
    }

    /**
     * Returns false on every path, also after a successful load, so only the list shows whether
     * data was read. If the file is absent or cannot be opened, the earlier list is left
     * unchanged, because clearing happens only once the parser has its input.
     */
    public boolean LoadTdxZljkSetCfg() {
        String szPath = tdxAndroidCore.GetUserPath() + "hqcfg/zljkset.xml";
        if (!tdxStaticFuns.isExist(szPath))
            return false;

        InputStream zljkSetCfg = null;
        try {
            zljkSetCfg = new FileInputStream(szPath);
            LoadZljkSet(zljkSetCfg);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    private void LoadZljkSet(InputStream zljkSetCfg) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(zljkSetCfg, "UTF-8");
        // The list is cleared before parsing, so a parse error partway through leaves only the
        // groups finished up to that point.
        mZljkTapList.clear();

        ZljkTap tap = null;
        TypeInfo typeInfo = null;
        int iEventType = parser.getEventType();
        while (iEventType != XmlPullParser.END_DOCUMENT) {
            switch (iEventType) {
                case XmlPullParser.START_TAG:
                    String szTagName = parser.getName();
                    if (szTagName.equals("Nodes")) {
                        //读取分类Tap
                        String szName = parser.getAttributeValue(null, "Name");

                        tap = new ZljkTap(szName);

                    } else if (szTagName.equals("NodesLx")) {
                        //读取分类内交易所类型
                        String szName = parser.getAttributeValue(null, "Name");

                        typeInfo = new TypeInfo();
                        typeInfo.SetName(szName);

                    } else if (szTagName.equals("Item")) {
                        //读取单个资料的信息
                        String szID = parser.getAttributeValue(null, "ID");
                        // An Item outside a NodesLx is ignored because no TypeInfo is open.
                        if (typeInfo != null)
                            typeInfo.AddID(szID);
                    }

                    break;

                case XmlPullParser.END_TAG:
                    szTagName = parser.getName();
                    if (szTagName.equals("Nodes")) {
                        //结束时添加小分类Tap
                        if (mZljkTapList != null && tap != null) {
                            mZljkTapList.add(tap);
                            tap = null;
                        }
                    } else if (szTagName.equals("NodesLx")) {
                        //结束时添加交易所类型
                        if (tap != null && typeInfo != null) {
                            tap.AddData(typeInfo);
                            typeInfo = null;
                        }
                    }
            }

            iEventType = parser.next();
        }
    }

    public static class ZljkTap {
        //分类名称
        public String szName = "";
        //交易所信息
        public ArrayList<TypeInfo> mTypeList = null;

        public ZljkTap(String szName) {
            if (szName != null)
                this.szName = szName;
            mTypeList = new ArrayList<>(0);
        }

        //清空数据
        public void ClearList() {
            if (mTypeList != null)
                mTypeList.clear();
        }

        public void AddData(TypeInfo typeInfo) {
            if (mTypeList != null && typeInfo != null)
                mTypeList.add(typeInfo);
        }
    }

    public static class TypeInfo {
        //交易所分类
        public String szName = "";
        //市场的ID
        private int mIDArrLen = 0;
        /**
         * The array has a fixed size of 50 and never shrinks, so readers must stop at GetIDNum;
         * unused slots hold 0.
         */
        public int[] mIDArr = new int[50];

        public TypeInfo() {
            mIDArrLen = 0;
        }

        public void SetName(String name) {
            if (name != null)
                this.szName = name;
        }

        /**
         * Ignores null or non-integer IDs and any ID after the 50th. For example, Item ID="12"
         * stores 12 in slot mIDArrLen and then advances the count.
         */
        public void AddID(String id) {
            if (id == null)
                return;
            int iID;
            try {
                iID = Integer.parseInt(id);
            } catch (Exception e) {
                return;
            }

            if (mIDArr.length <= mIDArrLen)
                return;

            mIDArr[mIDArrLen] = iID;
            mIDArrLen++;
        }

        /**
         * Returns the number of stored IDs. AddID stops at the array length, so the result is
         * never more than 50.
         */
        public int GetIDNum() {
            if (mIDArr.length <= mIDArrLen)
                return mIDArr.length;

            return mIDArrLen;
        }
    }
}
