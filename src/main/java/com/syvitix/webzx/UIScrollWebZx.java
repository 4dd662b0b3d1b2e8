/*
 * Builds a tabbed news view from webzxcfg.xml in the user path. The file is parsed once into a
 * static list of tabs that every instance shares. InitView and tdxReActivity turn that list into
 * fixed and dynamic guide titles. For each page the guide adapter creates a tdxWebView and loads
 * the URL of the tab whose name matches the page title. ResetLoadFlag makes the next tdxReActivity
 * read the file again and rebuild the titles, and onNotify sends the list to an edit view through
 * the handler.
 */
package com.syvitix.webzx;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.Control.tdxWebView;
import com.syvitix.tdxMsgZx.tdxGuideViewEx;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

//网络资讯Web形式总视图
public class UIScrollWebZx extends UIViewBase {
    /**
     * Created in InitView; tdxReActivity uses it without a null check when the config is not
     * loaded, so it relies on InitView having run.
     */
    private tdxGuideViewEx mWebZxGuideView = null;    //Web浏览--网络资讯导航视图

    public UIScrollWebZx(Context context)
    {
        super(context);
        // Only the first instance creates the static list; later instances share it and never
        // replace it.
        if(mWebZxInfoList == null) {
            mWebZxInfoList = new ArrayList<tdxWebZxInfo>();
        }
        mPhoneTobBarTxt = "资     讯";
        mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
        mPhoneTopbarType = 5;
    }

    @Override
    public View InitView(Handler hander, Context context)
    {
        super.InitView(hander, context);
        // Must run before the titles are built; it does nothing once loaded, and on failure the
        // list keeps its previous contents (empty the first time).
        LoadWebZxCfg();    //加载云平台Url配置

        //设置显示视图
        LinearLayout loayout = new LinearLayout(context);
        loayout.setOrientation(LinearLayout.VERTICAL);
        SetShowView(loayout);

        //初始化导航视图
        mWebZxGuideView = new tdxGuideViewEx(mContext);
        mWebZxGuideView.SetImageMore("btn_topbar_more");
        mWebZxGuideView.setAnimationEnable(true);
        mWebZxGuideView.setSelectedTabTextSize(tdxAppFuncs.getInstance().GetFontSize1080(50));
        mWebZxGuideView.SetOwner(this);
        mWebZxGuideView.SetTdxGuideViewAdpterListener(new tdxGuideViewEx.tdxGuideViewAdpterListener() {
            @Override
            public View onInstantiateItem(int position) {
                String WebUrl = tdxWebView.DFH_URL;
                // A new web view is created each time a page is instantiated, with the page
                // position passed as its last argument.
                tdxWebView _webView = new tdxWebView(mHandler, mContext, UIScrollWebZx.this, nNativeViewPtr, position);
                String cur_title = mWebZxGuideView.GetTitleStringByNo(position);
                //循环遍历加载Url地址
                int i = 0;
                int nsize = mWebZxInfoList.size();
                for(int n=0; n<nsize; n++)
                {
                    if(cur_title.equals(mWebZxInfoList.get(i).mstrName))
                    {
                        _webView.loadUrl(mWebZxInfoList.get(i).mstrWebUrl);
                        break;
                    }
                    i++;
                }
                return _webView.GetShowView();
            }

            @Override
            public void onDestroyItem(Object o) {

            }

            @Override
            public int onGetItemPosition(Object o) {
                return 0;
            }

            @Override
            public void onStart(View pView) {

            }

            @Override
            public void onPause(View pView) {

            }

            @Override
            public void onScollChanged(int position) {

            }


        });

        //设置浏览Web列表
        mWebZxGuideView.CleanGdTitleList();
        mWebZxGuideView.CleanDynTitleList();
        for(int i=0; i<mWebZxInfoList.size(); i++)
        {
            // Fixed wins: mFixFlag > 0 puts the tab in the fixed list whatever its hide flag.
            // Otherwise only hide flag 0 is shown, so an entry with fix 0 and hide 1 is left out.
            if(mWebZxInfoList.get(i).mFixFlag > 0)
            {
                mWebZxGuideView.AddGdTitle(mWebZxInfoList.get(i).mstrName);
            }else if(mWebZxInfoList.get(i).mHideFlag == 0){
                mWebZxGuideView.AddDynTitle(mWebZxInfoList.get(i).mstrName);
            }
        }

        mWebZxGuideView.NotifyDataSetChanged();
        //设置显示控件
        loayout.addView(mWebZxGuideView.GetShowView());

        return loayout;
    }

    @Override
    public int onNotify(int state_no, tdxParam pParam, long lParam)
    {
        switch (state_no)
        {
            case 1342177420:
                if(mOemListener != null)
                {
                    String strMsg =  "MSGZXMORE";
                    tdxCallBackMsg msgCallBack = new tdxCallBackMsg(strMsg);
                    mOemListener.onOemNotify(msgCallBack.GetMsgObj());
                }
                //将栏目列表发送给处理界面
                Bundle bundle = new Bundle();
                // The list sent has one element, the shared info list object itself; a receiver
                // has to read element 0 to reach the tabs.
                ArrayList arrayList = new ArrayList<>();
                arrayList.add(mWebZxInfoList);
                bundle.putCharSequenceArrayList("arrayList", arrayList);
                Message message = new Message();
                message.what = 1342177281;
                message.arg1 = UIViewDef.UIVIEW_VIEW_WEBZXEDIT;
                message.arg2 = 2;
                message.setData(bundle);
                mHandler.sendMessage(message);
                break;
            default:
                break;
        }
        // The notification is also passed to the base class after handling.
        return super.onNotify(state_no, pParam, lParam);
    }

    //保存多包的资讯元素值
    protected class tdxWebZxInfo
    {
        /**
         * Holds one tab; the defaults make an entry hidden and dynamic, with no original order.
         */
        public tdxWebZxInfo(){};
        public  String      mstrName = "";       //名称
        public  String      mstrWebUrl = "";     //Url地址
        public  int         mHideFlag = 1;       //1隐藏 0显示
        public  int         mFixFlag = 0;        //0动态 大于0固定
        public  int         mOriginOrder = -1;   //原始位置索引
    };
    /**
     * Static, so it is shared by all instances and survives when the view is recreated.
     */
    private static ArrayList<tdxWebZxInfo> mWebZxInfoList = null;
    /**
     * Set only after a parse that completes without error; cleared by ResetLoadFlag.
     */
    private static boolean mbLoadFlag = false;      //首次加载标志

    //清理读取标志
    public static void ResetLoadFlag(){mbLoadFlag = false;};
    //加载本地云平台地址
    public void LoadWebZxCfg(){
        //如果加载过，不重复读取
        if(mbLoadFlag)
            return;
        // The file name is joined directly to the user path, with no separator added.
        String userpath = tdxAndroidCore.GetUserPath();
        //通用路径下配置文件
        String xmlpath = userpath + "webzxcfg.xml";
        try {
            InputStream input = new FileInputStream(xmlpath);
            LoadWebZxUrl(input);
            // Skipped if opening or parsing throws, so the flag stays false and the next
            // tdxReActivity tries again.
            mbLoadFlag = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //重新激活该模块
    @Override
    public void tdxReActivity()
    {
        super.tdxReActivity();
        //判断是否未加载，未加载则加载
        if(!mbLoadFlag) {
            LoadWebZxCfg();
            //设置浏览Web列表
            mWebZxGuideView.CleanGdTitleList();
            mWebZxGuideView.CleanDynTitleList();
            for(int i=0; i<mWebZxInfoList.size(); i++)
            {
                if(mWebZxInfoList.get(i).mFixFlag > 0)
                {
                    mWebZxGuideView.AddGdTitle(mWebZxInfoList.get(i).mstrName);
                }else if(mWebZxInfoList.get(i).mHideFlag == 0){
                    mWebZxGuideView.AddDynTitle(mWebZxInfoList.get(i).mstrName);
                }
            }
            mWebZxGuideView.NotifyDataSetChanged();
        }
    }

    //解析云平台用户配置
    protected void LoadWebZxUrl(InputStream input)throws XmlPullParserException, IOException{
        // Empties the shared list, then adds one entry per webtab start tag in document order;
        // other tags and text events are ignored.
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(input, "UTF-8");   //根据xml文档的实际编码格式进行设置
        int eventType = parser.getEventType();
        tdxWebZxInfo info;
        // Removing the list from itself empties it. This happens before parsing, so an error
        // partway through leaves only the entries read so far.
        mWebZxInfoList.removeAll(mWebZxInfoList);
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:          //标签
                    if (parser.getName().equals("webtab")) {
                        // getAttributeValue returns null for a missing attribute, so an entry can
                        // hold a null name or URL.
                        String mName = parser.getAttributeValue(null, "name");
                        String mHideflag = parser.getAttributeValue(null, "hideflag");  //1隐藏 0显示
                        String mFixFlag = parser.getAttributeValue(null, "fixflag");    //大于0为固定栏目
                        String mWebUrl = parser.getAttributeValue(null, "weburl");
                        String mStOriginOrder = parser.getAttributeValue(null, "originorder");
                        info = new tdxWebZxInfo();
                        info.mstrName = mName;
                        try
                        {
                            // The fields are parsed in this order. If fixflag is missing or
                            // invalid, the tab becomes dynamic and hidden. If only originorder
                            // fails, the parsed fix and hide flags are kept, and mOriginOrder
                            // stays -1.
                            info.mFixFlag = Integer.parseInt(mFixFlag);
                            info.mHideFlag = Integer.parseInt(mHideflag);
                        }catch (Exception e)
                        {
                            //解析出错，默认动态Web页面
                            info.mFixFlag = 0;
                            info.mHideFlag = 1;
                        }
                        try
                        {
                            // A missing or non-numeric originorder leaves the order at -1.
                            info.mOriginOrder = Integer.parseInt(mStOriginOrder);
                        }catch (Exception e)
                        {
                            info.mOriginOrder = -1;
                        }
                        info.mstrWebUrl = mWebUrl;
                        mWebZxInfoList.add(info);
                    }
                case XmlPullParser.END_TAG:
                    break;
            }
            // next() moves to the following event; the loop ends at END_DOCUMENT.
            eventType = parser.next();
        }
    }
}
