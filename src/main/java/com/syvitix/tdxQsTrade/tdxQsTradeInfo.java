/*
 * Plain record of one trading-software entry, serialised to JSON and restored from it.
 * GetQsTradeInfoString writes all nine fields under keys equal to the field names, and
 * LoadQsTradeInfoFromString reads them back. compareTo orders entries by mStrIndex, then by
 * mStrQsjc.
 */
package com.syvitix.tdxQsTrade;

import org.json.JSONException;
import org.json.JSONObject;

//交易软件信息(交易接入相关)
public class tdxQsTradeInfo implements Comparable {
    public String mStrIndex = "";	//编号
    public String mStrQsName = "";	//券商名称
    public String mStrPicName = "";	//券商标识
    public String mStrQsjc = "";		//缩写
    public String mStrRes = "";		//R.drawable.XXXXXX
    public String mStrQsid = "";		//券商ID

    public String mstrQsPackName = "";	//券商安装包名
    public String mstrQsActivityName =""; //启动Activity
    public String mstrDownloadPath = ""; //下载路径

    //得到券商交易信息转成字符串
    public String GetQsTradeInfoString()
    {
        // On JSONException the method returns "", which LoadQsTradeInfoFromString rejects as
        // empty.
        try {
            JSONObject json = new JSONObject();
            json.put("mStrIndex", mStrIndex);		//编号
            json.put("mStrQsName", mStrQsName );	//券商名称
            json.put("mStrPicName", mStrPicName );	//券商标识
            json.put("mStrQsjc", mStrQsjc);		//缩写
            json.put("mStrRes",  mStrRes);		//R.drawable.XXXXXX
            json.put("mStrQsid", mStrQsid);		//券商ID
            json.put("mstrQsPackName", mstrQsPackName);		//券商安装包名
            json.put("mstrQsActivityName", mstrQsActivityName);		//券商启动Activity
            json.put("mstrDownloadPath", mstrDownloadPath);
            return  json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    //从字符串加载交易信息
    public boolean LoadQsTradeInfoFromString(String szQsTradeInfo)
    {
        // Null or empty input leaves every field unchanged.
        if (szQsTradeInfo == null || szQsTradeInfo.isEmpty())
            return false;
        try {
            JSONObject json = new JSONObject(szQsTradeInfo);
            // getString throws on a missing key. Fields read before that key keep their new
            // values, the later ones keep their old values, and the method returns false.
            mStrIndex = json.getString("mStrIndex");
            mStrQsName = json.getString("mStrQsName");
            mStrPicName = json.getString("mStrPicName");
            mStrQsjc = json.getString("mStrQsjc");
            // The only optional field: if it is absent it becomes "" and loading still succeeds.
            mStrRes = json.optString("mStrRes");
            mStrQsid = json.getString("mStrQsid");
            mstrQsPackName = json.getString("mstrQsPackName");
            mstrQsActivityName = json.getString("mstrQsActivityName");
            mstrDownloadPath = json.getString("mstrDownloadPath");
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public int compareTo(Object right)
    {
        // Passing anything other than a tdxQsTradeInfo throws ClassCastException.
        tdxQsTradeInfo CompareArg = (tdxQsTradeInfo)right;
        if (!mStrIndex.equals(CompareArg.mStrIndex))
        {
            // String order, not numeric order: "10" sorts before "9".
            return mStrIndex.compareTo(CompareArg.mStrIndex);
        }
        return mStrQsjc.compareTo(CompareArg.mStrQsjc);
    }
}
