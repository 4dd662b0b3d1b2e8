/*
 * Keeps the user's split of configured items into a shown list and a hidden list, persisted as two
 * JSON arrays under the keys show and unshow in a named preferences store. The constructor
 * restores both lists from that store. XML, from a string or from findcfg.xml in the user path, is
 * parsed into a fresh item list and ID map, and SetZxJhInfo then merges it with the saved lists:
 * IDs the XML no longer has are dropped and new ones are added by their hide flag.
 * ResetCacheJhInfo writes both lists back and registers every shown item with the frame config
 * singleton; a reorder marks the state edited, and FlushCache writes only then.
 */
package com.syvitix.ZdyZxJh;

import android.content.Context;
import android.util.Xml;

import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

//金汇管理器
public class tdxZxJhInfoManage {
    /**
     * Preference keys for the shown and hidden JSON arrays; KEY_NAME names the preferences store
     * itself.
     */
    private final static String KEY_SHOW = "show";
    private final static String KEY_UNSHOW = "unshow";
    private final static String KEY_NAME = "tdxZxJh";

    private tdxSharedReferences mShareReference;
    /**
     * Set only by ExChangeVisiblePosition and cleared by every ResetCacheJhInfo, so FlushCache
     * skips writing when nothing was reordered since the last save.
     */
    private boolean mIsItemEdited = false;

    //金汇信息项
    private ArrayList<tdxItemInfo> mJhInfoList = new ArrayList<tdxItemInfo>();			//从xml中读取的金汇内容项
    private ArrayList<tdxItemInfo> mVisibleJhInfoList = new ArrayList<tdxItemInfo>();   //实际显示到界面的金汇 内容项
    private ArrayList<tdxItemInfo> mUnVisibleJhInfoList = new ArrayList<tdxItemInfo>(); //缓存中隐藏的  金汇内容项
    /**
     * Filled by both preference loads and never cleared, so entries from earlier loads stay, and a
     * later load of the same ID replaces the object. SetZxJhInfo uses it to tell new XML items
     * from ones already saved.
     */
    private HashMap<String,tdxItemInfo> mCacheJhInfoMap=new HashMap<String,tdxItemInfo>(); //缓存中的 金汇内容项信息

    /**
     * Rebuilt by each XML parse; with duplicate IDs the last Item wins here while every one still
     * goes into mJhInfoList.
     */
    private HashMap<String, tdxItemInfo> mRecJhInfoMap = new HashMap<String, tdxItemInfo>();						//最近一次从xml读取到的金汇信息
    //构造
    public tdxZxJhInfoManage(Context context){
        mShareReference=new tdxSharedReferences(context,KEY_NAME);
        // The shown list loads first, so if an ID is stored under both keys the hidden copy ends
        // up in mCacheJhInfoMap.
        LoadVisibleJhInfo();  //优先从缓存 加载
        LoadUnVisbelJhInfo();
    }

    //获取 可见的 金汇集合列表
    public ArrayList<tdxItemInfo> GetVisibleList(){
        // Returns the live list, not a copy; reordering through it does not set mIsItemEdited,
        // while ExChangeVisiblePosition does.
        return mVisibleJhInfoList;
    }

    //从缓存中加载 当前机器的 用户编辑配置 ，如 显示那些 金汇标签 , 配置文件 为 ShareReference xml格式的文件， key 为 show unshow
    protected void LoadUnVisbelJhInfo(){
        // Empties the list but keeps mCacheJhInfoMap entries; a missing or empty stored value
        // leaves the list empty, and a malformed array keeps whatever items were added before the
        // bad element.
        mUnVisibleJhInfoList.removeAll(mUnVisibleJhInfoList);
        String strJsonArray=mShareReference.getStringValue(KEY_UNSHOW);
        if(strJsonArray==null||strJsonArray.isEmpty()){
            return;
        }
        try {
            JSONArray keyList = new JSONArray(strJsonArray);
            for(int i=0;i<keyList.length();i++){
                JSONObject valObj=keyList.getJSONObject(i);
                tdxItemInfo itemInfo=CreateTdxItemInfoByJsonObject(valObj);
                mCacheJhInfoMap.put(itemInfo.mstrID,itemInfo);
                mUnVisibleJhInfoList.add(itemInfo);
            }
        }catch (JSONException jsonException){
            jsonException.printStackTrace();
        }
    }

    /**
     * Same steps as LoadUnVisbelJhInfo, but for the show key and the visible list.
     */
    protected void LoadVisibleJhInfo(){
        mVisibleJhInfoList.removeAll(mVisibleJhInfoList);
        String strJsonArray=mShareReference.getStringValue(KEY_SHOW);
        if(strJsonArray==null||strJsonArray.isEmpty()){
            return;
        }
        try {
            JSONArray keyList = new JSONArray(strJsonArray);
            for(int i=0;i<keyList.length();i++){
                JSONObject valObj=keyList.getJSONObject(i);
                tdxItemInfo itemInfo=CreateTdxItemInfoByJsonObject(valObj);
                mCacheJhInfoMap.put(itemInfo.mstrID,itemInfo);
                mVisibleJhInfoList.add(itemInfo);
            }
        }catch (JSONException jsonException){
            jsonException.printStackTrace();
        }
    }

    /**
     * optString gives an empty string for a missing key, so every string field is non-null and the
     * Tool split always runs: a missing Tool yields a one-element array holding an empty string.
     * RunParam is split on semicolons only when non-empty, e.g. a;b gives two entries. The hide
     * flag is not read here.
     */
    protected tdxItemInfo CreateTdxItemInfoByJsonObject(JSONObject jsonObject){
        tdxItemInfo info =new tdxItemInfo();
        info.mstrID=jsonObject.optString("ID");
        info.mstrTitle= jsonObject.optString("Title");
        info.mstrImage =  jsonObject.optString("Image");
        info.mstrType =     jsonObject.optString("Type");
        info.mstrRunTag =  jsonObject.optString("RunTag");
        info.mstrRunParam =  jsonObject.optString("RunParam");
        info.mstrTool =  jsonObject.optString("Tool");
        if(info.mstrTool!=null){
            info.mToolBarUnit = info.mstrTool.split(",");
        }

        if(info.mstrRunParam!=null&&!info.mstrRunParam.isEmpty()){
            info.mRunParams=info.mstrRunParam.split(";");
        }

        return info;
    }

    /**
     * Mirrors CreateTdxItemInfoByJsonObject for the seven string fields. With org.json, putting a
     * null value removes the key, so a null field is written as absent and reads back as an empty
     * string.
     */
    protected JSONObject CreateJsonObjectByTdxItemInfo(tdxItemInfo info){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("ID",info.mstrID);
            jsonObject.put("Title",info.mstrTitle);
            jsonObject.put("Image",info.mstrImage);
            jsonObject.put("Type",info.mstrType);
            jsonObject.put("RunTag",info.mstrRunTag);
            jsonObject.put("RunParam",info.mstrRunParam);
            jsonObject.put("Tool",info.mstrTool);
        }catch (JSONException jsonException){
            jsonException.printStackTrace();
        }
        return jsonObject;
    }
    //从xml字符串 加载 金汇配置信息
    protected void LoadJhXml(String strXmlContent){
        // Callers clear both collections because LoadZxJhXml only appends to them. strXmlContent
        // must be non-null; getBytes uses the platform default charset, which on Android is UTF-8
        // and matches the encoding given to the parser. The merge runs only when parsing finished
        // without an exception.
        mRecJhInfoMap.clear();
        mJhInfoList.removeAll(mJhInfoList);
        InputStream stream = new ByteArrayInputStream(strXmlContent.getBytes());
        if (LoadZxJhXml(stream)>0) {
            SetZxJhInfo();
        }
    }
    //从本地文件加载 金汇配置 信息
    protected void LoadJhXmlFromFile(){
        mRecJhInfoMap.clear();
        mJhInfoList.removeAll(mJhInfoList);
        // A missing file returns after the collections were already cleared, without touching the
        // saved lists.
        String fileName= tdxAndroidCore.GetUserPath()+"findcfg.xml";
        if(!tdxStaticFuns.isExist(fileName)){
            return;
        }
        try {
            FileInputStream inputStream=new FileInputStream(fileName);
            if (LoadZxJhXml(inputStream)>0) {
                SetZxJhInfo();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }



    //  依赖 本地化的 金汇xml 读取 .
    public int LoadZxJhXml(InputStream inputStream){
        // Walks the pull events once; returns 1 when the document end is reached and 0 on a parse
        // or read error, in which case items read before the error stay in both collections.
        XmlPullParser xmlParser= Xml.newPullParser();
        try {
            xmlParser.setInput(inputStream, "UTF-8");  //设置解析编码格式
            int evtType=xmlParser.getEventType();
            // Tool attribute of the latest Items element, copied into each following Item; it is
            // empty for Item elements before any Items, and null if an Items element has no Tool
            // attribute, which leaves mToolBarUnit unset.
            String strItemsTool = "";

            while (evtType!=XmlPullParser.END_DOCUMENT) {
                switch (evtType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String tag=xmlParser.getName();
                        if(tag.equals("Items")){
                            strItemsTool = xmlParser.getAttributeValue(null, "Tool");
                        }
                        else if(tag.equals("Item")){
                            tdxItemInfo itemInfo = new tdxItemInfo();
                            itemInfo.mstrID = xmlParser.getAttributeValue(null, "ID");
                            itemInfo.mstrTitle = xmlParser.getAttributeValue(null, "Title");
                            itemInfo.mstrImage = xmlParser.getAttributeValue(null, "Image");
                            itemInfo.mstrType = xmlParser.getAttributeValue(null, "Type");
                            itemInfo.mstrRunTag = xmlParser.getAttributeValue(null, "RunTag");
                            String strVisible=xmlParser.getAttributeValue(null, "HideFlag"); //1 隐藏
                            // A non-numeric HideFlag becomes 0; a missing or empty one leaves the
                            // item's default untouched.
                            if(strVisible!=null&&!strVisible.isEmpty()){
                                try{
                                    itemInfo.SetHideFlag(Integer.parseInt(strVisible)); //标识是否是隐藏的
                                }catch (Exception e){
                                    itemInfo.SetHideFlag(0); //标识是否是隐藏的
                                }
                            }
                            itemInfo.mstrRunParam = xmlParser.getAttributeValue(null, "RunParam");
                            if(itemInfo.mstrRunParam!=null&&!itemInfo.mstrRunParam.isEmpty()){
                                itemInfo.mRunParams=itemInfo.mstrRunParam.split(";");
                            }
                            itemInfo.mstrTool = strItemsTool;
                            if(itemInfo.mstrTool!=null){
                                itemInfo.mToolBarUnit = itemInfo.mstrTool.split(",");
                            }
                            //放入推荐项
                            mRecJhInfoMap.put(itemInfo.mstrID, itemInfo);
                            mJhInfoList.add(itemInfo);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        String endTag=xmlParser.getName();
                        // End tags carry no data here; only start tags build items.
                        if(endTag.equals("Items")){

                        }
                        else if(endTag.equals("Item")){

                        }
                        break;
                }
                evtType=xmlParser.next();
            }
            return 1;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The saved lists are reloaded first so the merge starts from what is persisted; swaps not yet
     * flushed are discarded.
     */
    protected void SetZxJhInfo(){
        LoadVisibleJhInfo();
        LoadUnVisbelJhInfo();
        //1 准备刷新  缓存中 金汇实际显示 信息
        if(mJhInfoList.size()==0){ //xml中没有配置信息
            mVisibleJhInfoList.removeAll(mVisibleJhInfoList);
            mUnVisibleJhInfoList.removeAll(mUnVisibleJhInfoList);
            // LoadZxJhXml returns 1 even with no Item elements, so an empty document persists two
            // empty arrays and drops the user's saved choices.
            ResetCacheJhInfo();
            return;
        }
        //本地没有用户保存的配置信息时 直接按xml配置填充
        if(mVisibleJhInfoList.size()==0&&mUnVisibleJhInfoList.size()==0){
            // No saved state: XML order is kept and each item goes by its hide flag, e.g. items A,
            // B with HideFlag 1, C give shown [A, C] and hidden [B].
            for(int i=0;i<mJhInfoList.size();i++) {
                tdxItemInfo itemInfo=mJhInfoList.get(i);
                if (itemInfo.IsHideItem()){
                    mUnVisibleJhInfoList.add(itemInfo);
                }
                else{
                    mVisibleJhInfoList.add(itemInfo);
                }
            }
            ResetCacheJhInfo();
            return;
        }
        //需要进行金汇 配置信息的 刷新 删除 | 更新 | 添加
        //1 删除 显示列表中的 xml中 已删除的配置信息
        ArrayList<tdxItemInfo> otherJhList=new ArrayList<tdxItemInfo>();
        // Items to drop are collected first and removed afterwards, so the index walk is not
        // disturbed by removing while iterating.
        for(int i=0;i<mVisibleJhInfoList.size();i++) {
            tdxItemInfo itemInfo=mVisibleJhInfoList.get(i);
            if(mRecJhInfoMap.containsKey(itemInfo.mstrID)) //xml中存在
                continue;
            otherJhList.add(itemInfo);
        }
        for(int i=0;i<otherJhList.size();i++){
            tdxItemInfo itemInfo=otherJhList.get(i);
            mVisibleJhInfoList.remove(itemInfo); //从可见列表 删除这些数据
        }
        //2 删除隐藏显示列表中的 xml中 已删除的配置信息
        otherJhList.removeAll(otherJhList);//清空
        for(int i=0;i<mUnVisibleJhInfoList.size();i++) {
            tdxItemInfo itemInfo = mUnVisibleJhInfoList.get(i);
            if (mRecJhInfoMap.containsKey(itemInfo.mstrID)) //xml中存在
                continue;
            otherJhList.add(itemInfo);
        }
        for(int i=0;i<otherJhList.size();i++){
            tdxItemInfo itemInfo=otherJhList.get(i);
            mUnVisibleJhInfoList.remove(itemInfo); //从隐藏列表 删除这些数据
        }
        //3更新| 添加 本地显示的 信息
        for(int i=0;i<mJhInfoList.size();i++){
            tdxItemInfo itemInfo=mJhInfoList.get(i);
            // An ID absent from the map is new and is appended after the user's saved order, to
            // the list its hide flag picks.
            if(!mCacheJhInfoMap.containsKey(itemInfo.mstrID)) { //本地没有配置过 新增的项
                if(itemInfo.IsHideItem()){
                    mUnVisibleJhInfoList.add(itemInfo);
                }
                else{
                    mVisibleJhInfoList.add(itemInfo);
                }
            }
            else{ //此金汇信息 之前 就被配置过，因此需要更新 配置信息
                // A known ID stays in the list and position the user saved, whatever its XML hide
                // flag now says; only the cached object is given the parsed item.
                tdxItemInfo localItemInfo=mCacheJhInfoMap.get(itemInfo.mstrID);
                localItemInfo.CopyFromOtherTdxItemInfo(itemInfo);//拷贝其他值 更新自己值
            }
        }
        // 4 缓存 改变后的 当前机器 配置信息
        ResetCacheJhInfo();
    }
    //填充 可见的 金汇列表信息缓存
    protected void ResetCacheJhInfo(){
        // Clears the edited flag and rewrites both keys in full from the current lists. Only shown
        // items are registered with the tdxFrameCfgV3 singleton; hidden ones are stored but not
        // registered.
        mIsItemEdited=false;
        JSONArray keyList=new JSONArray();
        for(int i=0;i<mVisibleJhInfoList.size();i++){
            tdxItemInfo itemInfo = mVisibleJhInfoList.get(i);
            tdxFrameCfgV3.getInstance().AddTdxItemInfo(itemInfo);
            keyList.put(CreateJsonObjectByTdxItemInfo(itemInfo));
        }
        mShareReference.putValue(KEY_SHOW,keyList.toString());
        keyList=new JSONArray();
        for(int i=0;i<mUnVisibleJhInfoList.size();i++){
            tdxItemInfo itemInfo = mUnVisibleJhInfoList.get(i);
            keyList.put(CreateJsonObjectByTdxItemInfo(itemInfo));
        }
        mShareReference.putValue(KEY_UNSHOW,keyList.toString());
    }

    public void ExChangeVisiblePosition(int position1,int position2){
        // Negative or out-of-range positions are ignored; equal positions swap an item with itself
        // but still mark the state edited. The change stays in memory until FlushCache or another
        // reset writes it.
        if(position1<0||position2<0||position1>=mVisibleJhInfoList.size()||position2>=mVisibleJhInfoList.size()){
            return;
        }
        tdxItemInfo info1=mVisibleJhInfoList.get(position1);
        tdxItemInfo info2=mVisibleJhInfoList.get(position2);
        mVisibleJhInfoList.set(position1,info2);
        mVisibleJhInfoList.set(position2,info1);
        mIsItemEdited=true; //编辑过
    }

    //刷新缓存 记录
    public void FlushCache(){
        // Writes nothing unless a swap happened since the last save.
        if(mIsItemEdited==true){
            ResetCacheJhInfo();
        }
    }
}
