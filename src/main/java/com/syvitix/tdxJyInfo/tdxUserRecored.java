/*
 * Keeps a list of saved account records that are read from user/user.xml under the core user path.
 * LoadTdxUserRecored streams that file through a pull parser into a list of UserInfo entries, and
 * GetUserRecoredListByHostType filters that list by qsid and dlfs. DeleteDlzh works on the file,
 * not on the list. XmlToString reads the file into a UTF-16 string, deleteXML parses it into a
 * DOM, removes one matching Node and writes the document back, so the in-memory list stays as it
 * was until the next load. CountJyInfoMD5 hashes a record's key fields into one identifier string.
 */
package com.syvitix.tdxJyInfo;

import android.text.TextUtils;
import android.util.Xml;

import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class tdxUserRecored
{
    /**
     * One Node element of the file, with its attributes parsed to ints except dlzh and khh. The
     * constructor zeroes every field so that fields the parser fails to read keep a defined value.
     */
    public static class UserInfo
    {
        public UserInfo()
        {
            nDlyybid = 0;
            nQsid = 0;
            nDlfs = 0;
            nDllx = 0;
            nAqfs = 0;
            nUselevel2 = 0;
            szDlzh = "";
            szKhh = "";
        }

        public int nDlyybid;
        public int nQsid;
        public int nDlfs;
        public int nDllx;
        public int nAqfs;
        public int nUselevel2;
        public String szDlzh;
        public String szKhh;

        /**
         * Delegates to CountJyInfoMD5 with this record's fields. nAqfs, nUselevel2 and szKhh do
         * not take part in the hash.
         */
        public String getJyInfoMD5()
        {
            if(TextUtils.isEmpty(szDlzh))
                return "";

            return CountJyInfoMD5(nQsid, szDlzh, nDlfs, nDllx, nDlyybid);
        }
    }

    /**
     * Holds the recored attribute of the Nodes element. If that value does not parse, the previous
     * value is kept.
     */
    private int mRecored = 0;
    private ArrayList<UserInfo> mUserRecoredList = null;

    public tdxUserRecored()
    {
        mUserRecoredList = new ArrayList<UserInfo>(0);
    }


    public ArrayList<UserInfo> GetUserRecoredList()
    {
        return mUserRecoredList;
    }

    /**
     * A value of -1 for either argument works as a wildcard. For example, (-1, 2) returns every
     * record whose nDlfs is 2. The matching entries themselves are shared, not copied. When
     * nothing matches, the result is null rather than an empty list, so callers must check for
     * null.
     */
    public ArrayList<UserInfo> GetUserRecoredListByHostType(int iQsid, int iDlfs)
    {
        int i = 0;
        ArrayList<UserInfo> retuserinfoList = null;

        if(mUserRecoredList == null)
            return null;

        retuserinfoList = new ArrayList<UserInfo>(0);
        for(i = 0; i < mUserRecoredList.size(); i++)
        {
            if(iQsid == -1)
            {
                if(iDlfs == -1)
                    retuserinfoList.add(mUserRecoredList.get(i));
                else
                {
                    if(iDlfs == mUserRecoredList.get(i).nDlfs)
                        retuserinfoList.add(mUserRecoredList.get(i));
                }
            }
            else if(iQsid == mUserRecoredList.get(i).nQsid)
            {
                if(iDlfs == -1)
                    retuserinfoList.add(mUserRecoredList.get(i));
                else
                {
                    if(iDlfs == mUserRecoredList.get(i).nDlfs)
                        retuserinfoList.add(mUserRecoredList.get(i));
                }
            }
        }

        if(retuserinfoList.size() == 0)
            return null;

        return retuserinfoList;
    }

    /**
     * The result is false on every path, including a successful parse. Success shows only in the
     * refilled list, and a missing file or an XML error is only printed.
     */
    public boolean LoadTdxUserRecored()
    {
        FileInputStream fis = null;
        String recoredpath = tdxAndroidCore.GetUserPath() + "user/user.xml";

        try {
            fis = new FileInputStream(recoredpath);
            LoadUserRecored(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;

    }

    /**
     * Clears the list first, so a load replaces the earlier records instead of adding to them. If
     * parsing throws partway through, the records read before the failure stay in the list.
     */
    private void LoadUserRecored(InputStream inputStream) throws XmlPullParserException, IOException
    {
        int eventType = 0;
        String szValue = null;
        XmlPullParser xmlpp = null;
        UserInfo userinfo = null;

        xmlpp = Xml.newPullParser();
        xmlpp.setInput(inputStream, "UTF-8");

        eventType = xmlpp.getEventType();

        mUserRecoredList.clear();

        while (eventType != XmlPullParser.END_DOCUMENT)
        {
            switch (eventType)
            {
                case XmlPullParser.START_TAG:
                    {
                        String szName = xmlpp.getName();
                        // The recored count is read from the Nodes element's attribute, not from
                        // the number of Node children.
                        if (szName.equals("Nodes"))
                        {
                            szValue = xmlpp.getAttributeValue(null, "recored");
                            if(szValue != null)
                            {
                                try
                                {
                                    mRecored = Integer.parseInt(szValue);
                                }catch (Exception e){}
                            }
                        }
                        else if (szName.equals("Node"))
                        {
                            userinfo = new UserInfo();

                            // The dllx attribute is read into this variable and feeds nDllx, while
                            // the dlyybid attribute is read separately below.
                            String sdlyybid = xmlpp.getAttributeValue(null, "dllx");
                            String sdlfs = xmlpp.getAttributeValue(null, "dlfs");
                            String sqsid = xmlpp.getAttributeValue(null, "qsid");
                            String aqfs = xmlpp.getAttributeValue(null, "aqfs");
                            String dlyybid = xmlpp.getAttributeValue(null, "dlyybid");
                            String uselevel2 = xmlpp.getAttributeValue(null, "uselevel2");

                            // All six parses share one try block, so the first missing or
                            // non-numeric attribute stops the rest. For example, if aqfs is
                            // absent, nDllx, nDlfs and nQsid are set, while nAqfs, nDlyybid and
                            // nUselevel2 stay 0.
                            try
                            {
                                userinfo.nDllx = Integer.parseInt(sdlyybid);
                                userinfo.nDlfs = Integer.parseInt(sdlfs);
                                userinfo.nQsid = Integer.parseInt(sqsid);
                                userinfo.nAqfs = Integer.parseInt(aqfs);
                                userinfo.nDlyybid = Integer.parseInt(dlyybid);
                                userinfo.nUselevel2 = Integer.parseInt(uselevel2);
                            }catch (Exception e){}

                            // getAttributeValue returns null for an absent attribute, so szDlzh
                            // and szKhh may be null rather than the "" set by the constructor.
                            userinfo.szDlzh = xmlpp.getAttributeValue(null, "dlzh");
                            userinfo.szKhh = xmlpp.getAttributeValue(null, "khh");

                            //增加到链表中
                            mUserRecoredList.add(userinfo);
                        }
                    }
                    break;

                case XmlPullParser.END_TAG:
                    {
                        xmlpp.getName().equals("Nodes");
                    }
                    break;
            }

            eventType = xmlpp.next();
        }
    }

    /**
     * Only szDlzh, iDlfs and iDllx decide the match. szKhh and iDlyyb are passed through but never
     * compared. The loaded list is not updated.
     */
    public boolean DeleteDlzh(String szDlzh, int iDlfs, int iDllx, String szKhh,int iDlyyb)
    {
        boolean bret = false;
        String szXmlContent = null;
        String xmlpath = tdxAndroidCore.GetUserPath() + "user/user.xml";

        szXmlContent = XmlToString(xmlpath);

        bret = deleteXML(szXmlContent, szDlzh, iDlfs, iDllx, szKhh, iDlyyb);

        return bret;
    }

    private Boolean deleteXML(String szXmlContent, String szDlzh, int iDlfs, int iDllx, String szKhh,int iDlyyb)
    {
        try
        {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            // The "Unicode" charset encodes as UTF-16 with a byte-order mark, which fits the
            // UTF-16 declaration that XmlToString writes. If XmlToString returned null, the
            // exception is caught below and the result is false.
            Document document = db.parse(new ByteArrayInputStream(szXmlContent.getBytes("Unicode")));
            NodeList nodes = document.getElementsByTagName("Node");

            int length = nodes.getLength();
            // getElementsByTagName gives a live list, so the loop stops at the first removal
            // instead of continuing over shifted indexes. Duplicate matches after the first are
            // left in the file.
            for (int i = 0; i < length; i++) {
                Element customer = (Element)nodes.item(i);

                String szdlzh = customer.getAttribute("dlzh");
                String sdllx = customer.getAttribute("dllx");
                String sdlfs = customer.getAttribute("dlfs");
                String aqfs = customer.getAttribute("aqfs");
                String dlyybid = customer.getAttribute("dlyybid");
                String sqsid = customer.getAttribute("qsid");
                String szkhh = customer.getAttribute("khh");

                // getAttribute returns "" for an absent attribute. parseInt then throws on a Node
                // without dlfs or dllx, which ends the whole call with false, not just this node.
                if(!szdlzh.equals(szDlzh) || iDlfs != Integer.parseInt(sdlfs) || iDllx != Integer.parseInt(sdllx))
                    continue;

                customer.getParentNode().removeChild(customer);

                Transformer transformer = TransformerFactory.newInstance().newTransformer();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Writes the modified document straight over user.xml, using the transformer's
                // default output settings.
                transformer.transform(new DOMSource(document), new StreamResult(new FileOutputStream(tdxAndroidCore.GetUserPath() + "user/user.xml")));

                break;
            }

            // True is returned even when no Node matched, in which case the file is not rewritten.
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Parses the file into a DOM and serialises it back to text with a UTF-16 declaration and a
     * four-space indent. The result is null if the file cannot be parsed. If only the transform
     * fails, the result is whatever the writer holds at that point.
     */
    public String XmlToString(String szPath)
    {
        String ResultStr = null;
        //实例化一个解析工厂,工厂设计模式
        DocumentBuilderFactory factory =DocumentBuilderFactory.newInstance();

        try
        {
            //从工厂中拿到一个解析构造器
            DocumentBuilder builder = factory.newDocumentBuilder();
            //解析
            Document doc = builder.parse(new File(szPath));


            //---------------将document转换成String
            if (doc != null)
            {
                StringWriter writer = new StringWriter();
                StreamResult result  = new StreamResult(writer);
                TransformerFactory transformerFactory = TransformerFactory.newInstance();
                try
                {
                    Transformer transformer = transformerFactory.newTransformer();
                    transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-16");
                    transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                    transformer.setOutputProperty(OutputKeys.METHOD, "xml");
                    transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
                    // Only the root element is transformed, not the whole document, so anything
                    // outside it, such as a processing instruction, is dropped.
                    transformer.transform(new DOMSource(doc.getDocumentElement()), result );
                }
                catch (Exception ex)
                {
                    System.err.println("XML.toString(Document): " + ex);
                }
                ResultStr = result.getWriter().toString();
                try
                {
                    writer.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return ResultStr;
    }

    public static UserInfo CreateUserInfo()
    {
        return new UserInfo();
    }

    /**
     * Builds "qsid_dlzh_dlfs_dllx_dlyybid" and hashes it. For example, (5, "A", 1, 2, 0) gives the
     * hash of "5_A_1_2_0". An empty or null account, or an empty hash, gives "".
     */
    public static String CountJyInfoMD5(int iQsid, String szDlzh, int iDlfs, int iDllx, int iDlyybid)
    {
        if(TextUtils.isEmpty(szDlzh))
            return "";

        String szUserMD5 = String.format("%d_%s_%d_%d_%d", iQsid, szDlzh, iDlfs, iDllx, iDlyybid);

        String szMD5Code = tdxStaticFuns.stringToMD5(szUserMD5);
        if(TextUtils.isEmpty(szMD5Code))
            return "";

        return szMD5Code;
    }
}
