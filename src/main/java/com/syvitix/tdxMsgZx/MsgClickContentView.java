/*
 * Shows the full text of one news message: InitView builds a title row, a time row, a one-pixel
 * divider and a scrolling area with an image column above the body text, then sends an
 * "SM_Click_Content" request for the message ID that setBundleData stored. OnRecTqlData passes the
 * reply to ResolverContent and then asks for the message to be marked read. ResolverContent fills
 * the text views, shows images already on disk and requests the others through LoadImage. Download
 * results come back through OnTaapiServiceRec into mImageHandler, which decodes each saved file
 * and appends it. setBundleData has to run before InitView so the request carries the right ID.
 */
package com.syvitix.tdxMsgZx;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.tdxUtil.tdxStaticFuns;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

// 单条资讯详情界面
public class MsgClickContentView extends UIViewBase
{
    /**
     * Codes in msg.what for mImageHandler: -1 means an image download failed and 1 means a
     * download finished and its file can be shown.
     */
    private static final int MSGCLICKCONTENTVIEW_UPDATEVIEW_ERR = -1;	//更新界面异常
    private static final int MSGCLICKCONTENTVIEW_UPDATEVIEW_SUC = 1;		//更新界面成功

    private LinearLayout mLayout = null; // 布局

    /**
     * Filled by setBundleData and read by InitView for the content request and by OnRecTqlData for
     * the read flag.
     */
    private String mSzMsgID = ""; // 消息ID,打开资讯详情的时候,需要将该消息ID传入该页面
    private tdxTextView mTitle = null;//标题
    private tdxTextView mTime = null; // 日期
    private tdxTextView mFgx = null;//分割线
    private tdxTextView mTxtCont = null;//内容
    /**
     * onNotify flips this between 0 and 1. At 1 the body text is 1.2 times the normal size.
     */
    private int mTypeface = 0;//字体大小(0为默认大小；1为放大)
    private LinearLayout mImageLayoutView = null;//存放全部图片的布局
    /**
     * Set in ResolverContent from GetNewImFile. File names are appended to it directly, with no
     * separator added in between.
     */
    private String mImagePath = "";//资讯图片保存位置
    /**
     * Carries the 15 × GetHRate side margins for the whole image column. The single image views
     * use their own local params without margins.
     */
    private LinearLayout.LayoutParams LP_imgView = null;//图片布局
    private LinearLayout contentLayout = null;//滚动

    /**
     * Image list from the reply with brackets and quotes removed, e.g. ["x|y|a.png","x|y|"]
     * becomes x|y|a.png,x|y|. Each comma-separated entry is later split on '|', and its third
     * field is the file name.
     */
    private String newImgList = "";//图片数组
    /**
     * Maps each entry string passed to LoadImage as FID to the local path chosen for it. The
     * handler needs this when an entry's third field is empty, because the timestamp name used for
     * the download cannot be rebuilt later.
     */
    private HashMap<String, String> mLoadPathMap = new HashMap<String, String>();//图片FID与本地保存路径
    /*图片下载结果处理*/
    private Handler mImageHandler = new Handler()
    {
        // Runs on the thread whose looper the no-argument Handler bound to when this view was
        // constructed, so the ImageViews are created there and not on the service callback's
        // thread.
        @Override
        public void handleMessage(Message msg)
        {
            String filePath = "";
            switch (msg.what)
            {
                case MSGCLICKCONTENTVIEW_UPDATEVIEW_SUC:
                    // A list with a comma and a single-image list are handled the same way here.
                    // Each success message adds exactly one ImageView, for the FID carried in
                    // msg.obj.
                    if(newImgList.contains(","))
                    {
                        String msgObj = (String) msg.obj;
                        if(msgObj.contains("|")){
                            // The limit -1 keeps trailing empty fields, so "x|y|" yields three
                            // elements with array[2] equal to "", which selects the map lookup
                            // below.
                            String[] array = msgObj.split("\\|", -1);
                            if(array[2].length() > 0){
                                filePath = mImagePath+array[2];
                            }else{
                                // Uses the path LoadImage recorded for this FID. If none was
                                // recorded, it falls back to a fresh timestamped name.
                                filePath = mLoadPathMap.containsKey(msgObj) ? mLoadPathMap.get(msgObj) : mImagePath+System.currentTimeMillis()+".png";
                            }
                        }
                        LinearLayout.LayoutParams LP_imgView = new LinearLayout.LayoutParams(
                                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                        ImageView imageView = new ImageView(mContext);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setAdjustViewBounds(true);
                        // BitmapFactory.decodeFile returns null for a missing or unreadable file,
                        // and the view then shows no image. Images are appended in the order their
                        // downloads finish.
                        Bitmap bmp = BitmapFactory.decodeFile(filePath);
                        imageView.setImageBitmap(bmp);
                        mImageLayoutView.addView(imageView, LP_imgView);

                    }else
                    {
                        String msgObj = (String) msg.obj;
                        if(msgObj.contains("|")){
                            String[] array = msgObj.split("\\|", -1);
                            if(array[2].length() > 0){
                                filePath = mImagePath+array[2];
                            }else{
                                filePath = mLoadPathMap.containsKey(msgObj) ? mLoadPathMap.get(msgObj) : mImagePath+System.currentTimeMillis()+".png";
                            }
                        }
                        LinearLayout.LayoutParams LP_imgView = new LinearLayout.LayoutParams(
                                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                        ImageView imageView = new ImageView(mContext);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setAdjustViewBounds(true);
                        Bitmap bmp = BitmapFactory.decodeFile(filePath);
                        imageView.setImageBitmap(bmp);
                        mImageLayoutView.addView(imageView, LP_imgView);

                    }

                    break;
                // Shows one toast for each failed download. No view is added.
                case MSGCLICKCONTENTVIEW_UPDATEVIEW_ERR:
                    ToastTs("下载失败,图片无法显示,请检查网络设置！");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Private "SHARE_CONTENT" preferences. ResolverContent overwrites them with the current
     * message's fields every time it runs.
     */
    private SharedPreferences sp;
    /**
     * Request mark for the read-flag call. OnRecTqlData recognises its reply but takes no action
     * on it.
     */
    public static final String SM_SETREADFLAG_MSGCLICKCONTENTVIEW = "SM_SETREADFLAG_MSGCLICKCONTENTVIEW";



    public MsgClickContentView(Context context)
    {
        // The three top bar settings must be in place before InitView runs, because the base class
        // builds the top bar from them.
        super(context);
        mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
        mPhoneTobBarTxt = "详细内容";
        mPhoneTopbarType = 41;
        /*分享资讯相关的SharedPreferences*/
        sp = mContext.getSharedPreferences("SHARE_CONTENT", Context.MODE_PRIVATE);
    }

    // 应答
    @Override
    public void OnRecTqlData(String szAck, String StrAckAsyPushData, int iLinkID, String szServerCode, String szReqMark, JIXCommon aJix)
    {
        // The base class sees every reply first. This view then acts only on its own request
        // marks.
        super.OnRecTqlData(szAck, StrAckAsyPushData, iLinkID, szServerCode, szReqMark, aJix);

        // 对应资讯点击内容请求
        if (szReqMark.equals("SM_Click_Content"))
        {
            // The read flag is sent with value "1" after parsing, even when ResolverContent
            // returned early or hit a JSON error. Exceptions from the manager are caught so that
            // the reply handling still completes.
            ResolverContent(szServerCode);
            try
            {
                if(tdxAppFuncs.getInstance().GetMsgServiceManager() != null)
                {
                    tdxAppFuncs.getInstance().GetMsgServiceManager().
                            CMSSetReadFlag(SM_SETREADFLAG_MSGCLICKCONTENTVIEW, mSzMsgID, "1", GenServiceSendID());
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else if(szReqMark.equals(SM_SETREADFLAG_MSGCLICKCONTENTVIEW))
        {

        }
    }

    // 初始化
    @Override
    public View InitView(Handler iHandler, Context iContext)
    {
        super.InitView(iHandler, iContext);
        // Keeps the caller's handler in the inherited field for the base class to use.
        this.mHandler = iHandler;
        // The root layout is created only once and reused if InitView is called again.
        if(mLayout == null)
        {
            mLayout = new LinearLayout(iContext);
            mLayout.setOrientation(LinearLayout.VERTICAL);
        }
        SetShowView(mLayout);
        //标题
        LinearLayout.LayoutParams LP_Title = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, tdxAppFuncs.getInstance().GetTopBarHeight());
        //日期
        LinearLayout.LayoutParams LP_Time = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, (int) (tdxAppFuncs.getInstance().GetTopBarHeight()*0.5));
        //分割线
        LinearLayout.LayoutParams LP_Fgx = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, 1);

        //内容
        LinearLayout.LayoutParams LP_TxtCont = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        //mTitle布局
        mTitle = new tdxTextView(iContext, 0);
        mTitle.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
        mTitle.setText(tdxAppFuncs.getInstance().ConvertJT2FT(""));
        mTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mTitle.setTextColor(tdxAppFuncs.getInstance().GetXtColorSet("HQ_NORMALCOLOR"));
        mLayout.addView(mTitle, LP_Title);

        //mTime布局
        mTime = new tdxTextView(iContext, 0);
        // The time text is 0.65 times the normal size, cut to an int. For example, 16 becomes 10.
        mTime.setTextSize((int) (tdxAppFuncs.getInstance().GetNormalSize()*0.65));
        mTime.setText("");
        mTime.setTextColor(tdxAppFuncs.getInstance().GetXtColorSet("HQ_NORMALCOLOR"));
        mLayout.addView(mTime, LP_Time);

        //分割线
        mFgx = new tdxTextView(iContext, 0);
        mFgx.setBackgroundColor(tdxAppFuncs.getInstance().GetXtColorSet("GridLineColor"));

        mLayout.addView(mFgx, LP_Fgx);

        /*正文布局*/
        ScrollView scrollView = new ScrollView(mContext);
        scrollView.setHorizontalFadingEdgeEnabled(false);
        LinearLayout.LayoutParams LP_scrollView = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        LinearLayout.LayoutParams LP_content = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // The side margins scale with GetHRate. For example, a rate of 2.0 gives 30 pixels on each
        // side.
        LP_imgView = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        LP_imgView.leftMargin = (int) (15 * (tdxAppFuncs.getInstance().GetHRate()));
        LP_imgView.rightMargin = (int) (15 * (tdxAppFuncs.getInstance().GetHRate()));

        contentLayout = new LinearLayout(iContext);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(LP_content);
        // A ScrollView takes a single child, so the image column and the body text both live
        // inside contentLayout, with the images first.
        scrollView.addView(contentLayout);
        scrollView.setLayoutParams(LP_scrollView);

        ///////////////////////图片布局
        mImageLayoutView = new LinearLayout(mContext);
        mImageLayoutView.setOrientation(LinearLayout.VERTICAL);

        //mTxtCont布局
        mTxtCont = new tdxTextView(iContext, 0);
        mTxtCont.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
        // Placeholder shown until ResolverContent replaces it with the body and author.
        mTxtCont.setText("    正在请求数据,请稍后...");
        mTxtCont.setTextColor(tdxAppFuncs.getInstance().GetXtColorSet("HQ_LABELCOLOR"));
        mTxtCont.setMovementMethod(ScrollingMovementMethod.getInstance());
        contentLayout.addView(mImageLayoutView, LP_imgView);
        contentLayout.addView(mTxtCont, LP_TxtCont);

        mLayout.addView(scrollView);
        mLayout.setBackgroundColor(tdxAppFuncs.getInstance().GetXtColorSet("HQ_BACKCOLOR"));



        // 发送请求
        if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null
                && tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null)
        {
            try
            {
                tdxAppFuncs.getInstance().GetMsgServiceManager().
                        CMSClientPMContent("SM_Click_Content", mSzMsgID, GenServiceSendID());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return mLayout;
    }




    // 解析返回数据

    /**
     * 返回的数据格式为JSON数组:
     * jsonArray.optString(0, "")     结果数组: [结果码, 提示信息, 数据条数]
     * jsonArray.optString(3, "")     资讯内容数组
     */
    public void ResolverContent(String JsonArray)
    {

        // Every field starts as "". If the JSON fails partway, the fields read so far keep their
        // values and the rest stay empty when the views and preferences are filled below.
        String ContentTitle = "";
        String ContentSource = "";
        String ContentMore = "";
        String ContentText = "";
        String ContentAuth = "";
        String ContentPublish = "";
        String ContentMsgId = "";
        String ContentImId = "";
        try
        {
            // Element 0 is itself JSON text for [code, message, count], and element 3 is JSON text
            // for the content fields. Both are parsed a second time from strings.
            JSONArray jsonArray = new JSONArray(JsonArray);
            String str = jsonArray.optString(0, "");
            JSONArray result = new JSONArray(str);
            int iRes = result.optInt(0, -1);
            String szMsg = result.optString(1, "");
            int iExData = result.optInt(2, 0);
            // A nonzero code, or -1 when the code is absent, shows the server's message and
            // returns. The views and share preferences are then left untouched.
            if (iRes != 0)
            {
                ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(szMsg));
                return;
            }

            if (iExData == 0)
            {
                ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("暂无数据."));
                return;
            }

            // Field order in the content array: 0 message ID, 1 title, 2 source, 3 summary, 4
            // body, 5 image list, 6 author, 8 publish time. Fields 7 and 9 to 11 are read and
            // discarded.
            String Str_Content = jsonArray.optString(3, "");
            JSONArray content = new JSONArray(Str_Content);
            ContentMsgId = content.optString(0, "");
            ContentTitle = content.optString(1, "");
            ContentSource = content.optString(2, "");
            ContentMore = content.optString(3, "");
            ContentText = content.optString(4, "");
            ContentImId = content.optString(5, "");
            ContentAuth = content.optString(6, "");
            content.optString(7, "");
            ContentPublish = content.optString(8, "");
            content.optString(9, "");
            content.optString(10, "");
            content.optString(11, "");
        }
        catch (JSONException e2)
        {

            e2.printStackTrace();
        }
        /*解析新闻图片*/
        if(ContentImId != null && ContentImId.length() > 2){
            String filePath = "";
            mImagePath = tdxAppFuncs.getInstance().GetNewImFile();
            newImgList = ContentImId.replace("[", "").replace("]", "").replaceAll("\"", "");
            if(newImgList.contains(",")){
                LinearLayout.LayoutParams LP_imgView;
                // Each entry is either shown from disk or downloaded. Only downloaded entries are
                // recorded in mLoadPathMap.
                String[] array = newImgList.split("\\,", -1);
                for(int i=0; i<array.length; i++){
                    if(array[i].contains("|")){
                        String[] array1 = array[i].split("\\|", -1);
                        if(array1[2].length() > 0){
                            filePath = mImagePath+array1[2];
                        }else{
                            filePath = mImagePath+System.currentTimeMillis()+".png";
                        }
                    }

                    // Files that tdxStaticFuns.isExist does not report as present are downloaded
                    // to filePath. Their views are added later by mImageHandler.
                    if(!(tdxStaticFuns.isExist(filePath))){
                        LoadImage(array[i], filePath);
                    }else{
                        // Files already on disk are shown at once, so they appear above any images
                        // that are still downloading.
                        LP_imgView = new LinearLayout.LayoutParams(
                                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                        ImageView imageView = new ImageView(mContext);
                        imageView.setId(0);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setAdjustViewBounds(true);
                        Bitmap bmp = BitmapFactory.decodeFile(filePath);
                        imageView.setImageBitmap(bmp);
                        mImageLayoutView.addView(imageView, LP_imgView);
                    }
                }
            }else
            {
                LinearLayout.LayoutParams LP_imgView;
                // A single entry without a comma follows the same rules as one element of the list
                // above.
                if(newImgList.contains("|")){
                    String[] array = newImgList.split("\\|", -1);
                    if(array[2].length() > 0){
                        filePath = mImagePath+array[2];
                    }else{
                        filePath = mImagePath+System.currentTimeMillis()+".png";
                    }
                }
                if(!(tdxStaticFuns.isExist(filePath))){
                    LoadImage(newImgList, filePath);
                }else{
                    LP_imgView = new LinearLayout.LayoutParams(
                            LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                    ImageView imageView = new ImageView(mContext);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setAdjustViewBounds(true);
                    Bitmap bmp = BitmapFactory.decodeFile(filePath);
                    imageView.setImageBitmap(bmp);
                    mImageLayoutView.addView(imageView, LP_imgView);
                }
            }
        }
        /*设置标题*/
        if (ContentTitle != null)
        {
            mTitle.setText(ContentTitle);
        }
        /*设置时间&来源*/
        if (ContentPublish != null)
        {
            // The time row shows the publish time, three spaces, then the source.
            mTime.setText(ContentPublish + "   " + ContentSource);
        }
        /*设置正文*/
        if (ContentText != null)
        {
            // The author follows the body on a new line, after "--".
            mTxtCont.setText(ContentText + "\r\n--" + ContentAuth);
        }else
        {
            mTxtCont.setText("暂无内容...");
        }
        //分享页面调用参数设置
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("share_url", "http://www.newsportal.example/");
        edit.putString("title", ContentTitle);
        edit.putString("summary", ContentMore);
        if(ContentImId != null && ContentImId.length() > 2){
            // Four parts are joined with '&': title, publish time plus source, image list, and
            // body. Without images the third part is empty, which gives "&&".
            edit.putString("summaryadd", (ContentTitle+"&"+ContentPublish+" "+ContentSource+"&"+newImgList+"&"+ContentText));
        }else{
            edit.putString("summaryadd", (ContentTitle+"&"+ContentPublish+" "+ContentSource+"&&"+ContentText));
        }
        edit.putString("imageurl", "0");
        edit.putBoolean("share_type", true);
        edit.putString("share_date", ContentPublish);
        // Stored under the same key that setBundleData reads.
        edit.putString("msgzx_msgid", ContentMsgId);//消息ID
        // commit writes the preferences synchronously before ResolverContent returns.
        edit.commit();
    }

    /**
     * 当广播通知
     */
    @Override
    public int onNotify(int wParam, tdxParam lParam, long nParam)
    {
        // 切换正文字体大小
        if(wParam == 1342177395)
        {
            // Each notification with this code toggles the size. For example, a normal size of 16
            // becomes 19, since 16 × 1.2 = 19.2 is cut to an int.
            if(mTypeface == 0)
            {
                mTypeface = 1;
                mTxtCont.setTextSize((int) (tdxAppFuncs.getInstance().GetNormalSize()*1.2));
            }
            else
            {
                mTypeface = 0;
                mTxtCont.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
            }
        }

        // The notification is passed to the base class in every case, including the size toggle.
        return super.onNotify(wParam, lParam, nParam);
    }

    /**
     * 加载图片
     */
    @Override
    public void OnTaapiServiceRec(int errorno, String szTaapiServiceName, String szMsg,
                                  String szRawData, Object objRawData)
    {
        tdxLogOut.d("XXF","==MsgClickContentView=loadfile="+errorno+"   szTaapiServiceName:"+szTaapiServiceName);

        // Only replies from the "tdx_tfsDownLoad" service are handled. Replies from any other
        // service are ignored.
        if (errorno == 0)
        {
            if (szTaapiServiceName.equals("tdx_tfsDownLoad"))
            {
                Message msg = new Message();
                msg.what = MSGCLICKCONTENTVIEW_UPDATEVIEW_SUC;
                try
                {
                    // The FID is read from the JSON message text and sent to the handler. The
                    // handler uses it to find the file's path.
                    JSONObject jsonObject = new JSONObject(szMsg);
                    String value = jsonObject.optString("FID", "");
                    msg.obj = value;
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }

                // Posting to mImageHandler moves the view work onto the handler's thread.
                mImageHandler.sendMessage(msg);
            }


        }
        else
        {
           if (szTaapiServiceName.equals("tdx_tfsDownLoad"))
            {
                // Failure carries no FID, so the handler can only show a toast.
                mImageHandler.sendEmptyMessage(MSGCLICKCONTENTVIEW_UPDATEVIEW_ERR);
            }

        }
    }

    /*加载图片调用接口*/
    private void LoadImage(String strFid,String LocalFile)
    {
        JSONObject obj = new JSONObject();
        try
        {
            // The request JSON carries the entry as FID, the target path and the fixed send mark
            // "Load_File".
            obj.put("FID",strFid);
            obj.put("FilePath",LocalFile);
            obj.put("SendMark","Load_File");
            // Recorded before the request is sent, so the path is already known when the reply
            // arrives. A repeated FID replaces the earlier path.
            mLoadPathMap.put(strFid, LocalFile);
            int SeqID = 0;
            int SendID = 0;
            // With no message service manager, nothing is sent and no handler message is posted,
            // so the image never appears.
            if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null)
            {
                SeqID = tdxAppFuncs.getInstance().GetMsgServiceManager().GenReqObjID(this);
                SendID = tdxAppFuncs.getInstance().GetMsgServiceManager().GenReqObjID("0");
                tdxAppFuncs.getInstance().GetMsgServiceManager().mPushService.SendTaapiServiceReq("tdx_tfsDownLoad", obj.toString(), SeqID, SendID);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    // 设置参数
    @Override
    public void setBundleData(Bundle bundle)
    {
        super.setBundleData(bundle);
        if (bundle != null)
        {
            // Bundle.getString returns null when the key is absent, which replaces the default "".
            mSzMsgID = bundle.getString("msgzx_msgid");
        }
    }

    // 释放View
    @Override
    public void ExitView()
    {

        // Only delegates to the base class. No state held by this view is released here.
        super.ExitView();
    }
}
