/*
 * Loads an XML table from the user path into two static maps and answers lookups of a name and a
 * board code by numeric ID and set code. The constructor triggers the load, and a static flag
 * turns later loads into no-ops once one has succeeded. Lookups return "" until that happens. Each
 * entry is keyed by its enclosing ConstNodes ConstID, a plus sign and the Node ID, so GetKey must
 * build keys of the same shape.
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.util.Xml;

import com.syvitix.tdxUtil.tdxStaticFuns;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class tdxBreedconstUtil {
    private Context mContext;
    /**
     * Maps each key to the Node's Name attribute. Both maps are static, so every instance shares
     * them.
     */
    public static HashMap<String,String> mMapTdxHy = new HashMap<String,String>();
    public static HashMap<String,String> mMapTdxHyBkCode = new HashMap<String,String>();

    private static boolean mbLoadFlag = false;

    public tdxBreedconstUtil()
    {
        LoadBreedHq();
    }

    public void LoadBreedHq()
    {
        // A missing file leaves the flag false, so a later call or instance tries the load again.
        if(mbLoadFlag)
        {
            return ;
        }

        String strPath = tdxAndroidCore.GetUserPath()+"hqcfg/breedconst.xml";
        if(!tdxStaticFuns.isExist(strPath))
        {
            return ;
        }

        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(strPath);

            LoadBreedConst(inputStream);

            // Set only after parsing ends without an exception. After a failure the maps may hold
            // the entries parsed so far, but lookups stay disabled.
            mbLoadFlag = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * For example, dwCode 5 gives "TdxHY+T0005" when neither domain check holds, but "HKHY+5" with
     * no padding when IsHKStockDomain holds.
     */
    private String GetKey(int dwCode,int nSetCode)
    {

        String strKey;
        if(tdxStaticFuns.IsHKStockDomain(nSetCode))
        {
            strKey = "HKHY+"+dwCode;
        }
        else if(tdxStaticFuns.IsMgStockDomain(nSetCode))
        {
            strKey = "MGHY+"+dwCode;
        }
        else
        {
            strKey = "TdxHY+"+String.format("T%04d",dwCode);
        }


        return strKey;
    }

    public String GetHyByID(int dwCode,int nSetCode)
    {
        if(!mbLoadFlag)
        {
            return "";
        }

        String strKey = GetKey(dwCode,nSetCode);

        // A null comes back both for an absent key and for a Node that had no Name attribute, and
        // either case becomes "".
        String strHy = mMapTdxHy.get(strKey);
        if(strHy != null)
            return strHy;

        return "";
    }

    public String GetBkCodeByID(int dwCode,int nSetCode)
    {
        if(!mbLoadFlag)
        {
            return "";
        }

        String strKey = GetKey(dwCode,nSetCode);

        String strBkCode = mMapTdxHyBkCode.get(strKey);

        if(strBkCode!=null)
            return strBkCode;

        return "";
    }



    private void LoadBreedConst(InputStream inputStream) throws XmlPullParserException, IOException {
        String strConstID = "";

        // 由android.util.Xml创建一个XmlPullParser实例
        XmlPullParser parser = Xml.newPullParser();

        // 设置输入流 并指明编码方式

        parser.setInput(inputStream, "UTF-8");


        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:

                    String tagName = parser.getName();

                    if(tagName.equals("ConstNodes"))
                    {
                        // Serves as the prefix for every Node until the matching end tag clears
                        // it. A Node outside any ConstNodes gets the key "+ID".
                        strConstID = parser.getAttributeValue(null, "ConstID");
                    }
                    else if(tagName.equals("Node"))
                    {

                        String strID  = parser.getAttributeValue(null, "ID");
                        String strKey = strConstID+"+"+strID;
                        String strName = parser.getAttributeValue(null,"Name");
                        String strBkCode = parser.getAttributeValue(null,"BKCode");
                        // A duplicate key overwrites the earlier entry.
                        mMapTdxHy.put(strKey,strName);
                        mMapTdxHyBkCode.put(strKey,strBkCode);

                    }

                    break;
                case XmlPullParser.END_TAG:

                    String endTagName = parser.getName();
                    if(endTagName.equals("ConstNodes"))
                    {
                        strConstID = "";
                    }

                    break;
            }

            eventType = parser.next();
        }
    }

}
