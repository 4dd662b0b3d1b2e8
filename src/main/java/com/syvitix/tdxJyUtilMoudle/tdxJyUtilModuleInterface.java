/*
 * Registers a group of trading and fund views with UIViewManage and binds menu function codes to
 * them when the module starts. It also serves two script actions that share the encodeBitmapMap
 * field. "tdxOpenPictures" opens the shared photo picker. With type 0 it asks the user to confirm,
 * then uploads the picked file to the given URL. With any other type it Base64-encodes the picture
 * on a background task and replies with the text length and its key. "tdxGetPicBase64" then reads
 * that text back in slices, so it only finds data after an encode has finished.
 */
package com.syvitix.tdxJyUtilMoudle;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.DialogView.tdxLoadingDialog;
import com.syvitix.FrameCfg.tdxFrameCfg;
import com.syvitix.JyViewV3.V2JyDepositWithdrawView;
import com.syvitix.jyView.UIJyYzzzScrollView;
import com.syvitix.jyViewV2.V2JyXgZjmmView;
import com.syvitix.jyViewV2.V2JyYhZZqView;
import com.syvitix.jyViewV2.V2JyYhyeView;
import com.syvitix.jyViewV2.V2JyZJDBView;
import com.syvitix.jyViewV2.V2JyZjgjView;
import com.syvitix.jyViewV2.V2JyZqZYhView;
import com.syvitix.jyViewV2.YzzzNew.V2JyYzzzChildView;
import com.syvitix.jyViewV2.YzzzNew.V2JyYzzzNewScrollView;
import com.syvitix.tdxUtil.PackagingImagePhoneUtil;
import com.syvitix.tdxUtil.tdxCompressFileTask;
import com.syvitix.tdxUtil.tdxUploadPic;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;
import com.syvitix.tdxJyInfo.V2UIViewDef;

public class tdxJyUtilModuleInterface implements tdxModuleInterface
{
    /**
     * Holds the init context until "CopyFileFinish" replaces it with the main activity. It is used
     * later to build the temp path and to start uploads.
     */
    private Context mContext;
    private ITdxAppCoreInterface mTdxAppCoreIn;

    /**
     * Maps a picture file path to its Base64 text. encodeBitmap creates it lazily, and it is
     * cleared once a slice reaching the end of a stored string is read.
     */
    private Map<String,String> encodeBitmapMap = null;
    /**
     * Created on the first non-upload pick and reused afterwards. The encode task dismisses it
     * when it finishes.
     */
    private tdxLoadingDialog mEncodeBitmapDialog =  null;
    @Override
    public void tdxModuleInit(ITdxAppCoreInterface iTdxAppCoreInterface , Context context)
    {
        mContext = context;
        mTdxAppCoreIn = iTdxAppCoreInterface;

        // Registers this object under "tdxJyUtilModule" so tdxAppFuncs can route actions to it.
        tdxAppFuncs.getInstance().RegiterModuleInterface("tdxJyUtilModule",this);

        /*****注册内部类******/
        UIViewManage.RegisterClass(V2UIViewDef.UIVIEW_JYVIEW_DYHYE,V2JyYhyeView.class);
        // Some classes are bound to more than one ID: V2JyYhyeView here and for DYHYE,
        // UIJyYzzzScrollView for two scroll IDs, and V2JyZJDBView for ZJZZ and ZJDB.
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_JYVIEW_ZZY2Z, V2JyYhZZqView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_JYVIEW_ZZZ2Y, V2JyZqZYhView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_JYVIEW_YHYE, V2JyYhyeView.class);

        UIViewManage.RegisterClass(UIViewDef.UIVIEW_V2JY_YZZZSCROLL, V2JyYzzzNewScrollView.class);
        UIViewManage.RegisterClass(V2UIViewDef.UIVIEW_JYVIEW_YZZZCHILD, V2JyYzzzChildView.class);

        UIViewManage.RegisterClass(V2UIViewDef.UIVIEW_JYVIEW_DYZZZSCROLL, UIJyYzzzScrollView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_JYVIEW_YZZZSCROLL, UIJyYzzzScrollView.class);

        UIViewManage.RegisterClass(UIViewDef.UIVIEW_JYVIEW_ZJZZ, V2JyZJDBView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_JYVIEW_ZJGJ,V2JyZjgjView.class);
        UIViewManage.RegisterClass(V2UIViewDef.UIVIEW_JYVIEW_ZJDB, V2JyZJDBView.class);
        UIViewManage.RegisterClass(V2UIViewDef.UIVIEW_JYVIEW_GGZZY2Z,V2JyDepositWithdrawView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_JYVIEW_XGZJMM,V2JyXgZjmmView.class);
		
        //银证功能
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_XGZJMM",UIViewDef.UIVIEW_JYVIEW_XGZJMM);       //修改资金密码
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_DYHYE",V2UIViewDef.UIVIEW_JYVIEW_DYHYE);
        // TM_Y2ZZZ and TM_YZZZ both map to UIVIEW_JYVIEW_YZZZSCROLL, so the two menu codes open
        // the same view.
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_Y2ZZZ",UIViewDef.UIVIEW_JYVIEW_YZZZSCROLL);
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_YHYE",UIViewDef.UIVIEW_JYVIEW_YHYE);          //银行余额
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_YZZZ",UIViewDef.UIVIEW_JYVIEW_YZZZSCROLL);          //银证转帐菜单
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_DYHYZZZ",V2UIViewDef.UIVIEW_JYVIEW_DYZZZSCROLL);             //代银行银证转帐
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_DYHYZZZ2",UIViewDef.UIVIEW_V2JY_YZZZSCROLL);     //代银行银证转帐
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_ZJGJ",UIViewDef.UIVIEW_JYVIEW_ZJGJ);
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_ZJDB",UIViewDef.UIVIEW_JYVIEW_ZJZZ);
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_GGZJCQ",V2UIViewDef.UIVIEW_JYVIEW_GGZZY2Z);            //公共资金存取
    }

    /**
     * Returns "#ProcessED#" for a handled action and "#NoProcess#" for a null action, for
     * "CopyFileFinish", or for an upload request with no URL. Any other action returns null.
     * Results go to listener as code "1" or "-1" with a message.
     */
    @Override
    public String tdxSetModuleActions(Context context, String action, String param, Object obj, tdxActionResultListener listener)
    {
        if(action == null)
            return "#NoProcess#";

        // This is the only action matched without regard to case. The other two need exact
        // spelling.
        if(action.equalsIgnoreCase("CopyFileFinish"))
        {
            if(mTdxAppCoreIn.getMainActivity() != null)
                mContext = mTdxAppCoreIn.getMainActivity();
            return  "#NoProcess#";
        }else if(action.equals("tdxGetPicBase64")){ //分段取出图片的base64内容
            // param is JSON with "url", "start" and "end". Missing keys become "" and 0, and
            // malformed JSON leaves those defaults in place.
            String tdx_encode = "";
            int start = 0 ,end = 0;
            try {
                JSONObject jsonObject = new JSONObject(param);
                tdx_encode = jsonObject.optString("url");
                start = jsonObject.optInt("start");
                end = jsonObject.optInt("end");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(encodeBitmapMap != null){
                String iresult = encodeBitmapMap.get(tdx_encode);
                // Only end is checked against the length. For a stored string of 10000 characters,
                // start 0 and end 4096 returns the first 4096 characters.
                if (!TextUtils.isEmpty(iresult) && iresult.length() >= end){
                    String tdx_format = iresult.substring(start, end);
                    listener.actionResult("1",tdx_format,"",null);
                    // Example: a last request with start 8192 and end 10000 on a 10000-character
                    // string clears the whole map, including entries for other paths.
                    if(iresult.length() == end){
                        if(encodeBitmapMap != null){
                            encodeBitmapMap.clear();
                        }
                    }
                }else {
                    // Reached when the key has no entry, the entry is empty, or end exceeds its
                    // length.
                    listener.actionResult("-1",String.format("数据取值异常"),"",null);
                }
            }else {
                listener.actionResult("-1",String.format("暂未数据"),"",null);
            }
            return "#ProcessED#";

        } else if (action.equals("tdxOpenPictures")){ // 点击上传图片
            // param is JSON with "url" and "type". A type of 0, or a missing type, selects upload
            // mode.
            String tdx_upLoadUrl  = "";
            int i_json_type = 0;   //0:上传, 其他:转为base64存储
            try {
                JSONObject jsonObject = new JSONObject(param);
                tdx_upLoadUrl = jsonObject.optString("url");
                i_json_type = jsonObject.optInt("type");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A URL is required only for upload mode. In Base64 mode the URL is never used.
            if((tdx_upLoadUrl == null || tdx_upLoadUrl.isEmpty()) && i_json_type == 0){
                listener.actionResult("-1",String.format("上传地址错误."),"",null);
                return "#NoProcess#";
            }
            // Copied into locals the anonymous listener can capture.
            int resultType = i_json_type;
            final String strUpLoadUrl = tdx_upLoadUrl;
            PackagingImagePhoneUtil.getInstance().SetPackagingImageListener(new PackagingImagePhoneUtil.PackagingImagePhoneUtilListener()
            {
                @Override
                public void PackagingImageUtilResult(final int result, final String originalContentPath, String thumbnailPath, int Degree)
                {
                    // In Base64 mode the picker result code is not examined. A path that cannot be
                    // decoded still produces a reply, with count "0".
                    if (resultType != 0) {
                        if (mEncodeBitmapDialog == null) {
                            mEncodeBitmapDialog = new tdxLoadingDialog(tdxAppFuncs.getInstance().getMainActivity(), "上传图片处理中,请稍候...");
                        }
                        mEncodeBitmapDialog.show();
                        // The task reads its arguments by position: the path first, then the
                        // listener.
                        new tdxEncodeBitmapTask().execute(originalContentPath, listener);
                    }else if (result == tdxCompressFileTask.SUCCEE){
                        new AlertDialog.Builder(tdxAppFuncs.getInstance().getMainActivity())
                                .setPositiveButton("上传", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        File upLoadFile = new File(originalContentPath);
                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
                                        // The server file name is the local time in the form
                                        // yyyyMMdd_HHmmss, an underscore, a GUID from the core,
                                        // and ".jpg". This keeps repeated uploads apart.
                                        String tdx_date_guid = simpleDateFormat.format(new Date()) + "_" + tdxAppFuncs.getInstance().GetTdxAndroidCore().GetGUID() + ".jpg";
                                        tdxUploadPic mUploadTask = new tdxUploadPic(upLoadFile, tdx_date_guid, mContext);
                                        mUploadTask.SetUpLoadPicResultListener(new tdxUploadPic.tdxUploadPicResultListener() {
                                            @Override
                                            public void onUpLoadPicResutlListener(int iResult, String tdx_url) {
                                                // An iResult of 0 means success, and tdx_url is
                                                // passed back with code "1".
                                                if (iResult == 0){
                                                    listener.actionResult("1",tdx_url,"",null);
                                                }else {
                                                    listener.actionResult("-1",String.format("上传图片失败"),"",null);
                                                }
                                            }
                                        });
                                        mUploadTask.execute(new String[] { strUpLoadUrl });
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancelling still reports back, so the caller always receives an
                                // answer once the dialog is shown.
                                listener.actionResult("-1",String.format("上传操作取消"),"",null);
                            }
                        }).create().show();
                    } else {
                        listener.actionResult("-1",String.format("未知错误."),"",null);
                    }

                }

                @Override
                public void PackagingImageUtilRefreshView(String tdx_imagePath, int iDgree) {
                }
            },1);
            // The picker writes into Android/<package name>/tmp/ under external storage.
            String tdx_path =  Environment.getExternalStorageDirectory()+"/Android/"+ mContext.getPackageName()+"/tmp/";
            // The listener has to be set before this call, because the picker reports through it.
            PackagingImagePhoneUtil.getInstance().PackagingImagePhoto(mContext,tdx_path);
            return "#ProcessED#";
        }
        return null;
    }
    /**
     * Decodes the file, writes it out as PNG and stores the Base64 under its path. PNG is
     * lossless, so the quality value 50 has no effect. It returns the Base64 length. A file that
     * cannot be decoded returns 0, as an empty path does.
     */
    private int encodeBitmap(String path){
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return 0;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG,50,baos);
        byte[] bt = baos.toByteArray();
        String result = Base64.encodeToString(bt,Base64.DEFAULT);
        // This runs on the AsyncTask worker thread. The map is also read and cleared from the
        // action handler.
        if(encodeBitmapMap == null) {
            encodeBitmapMap = new HashMap<>();
        }
        // Encoding the same path again replaces the earlier text.
        encodeBitmapMap.put(path,result);
        return result.length();
    }

    @Override
    public String tdxQueryModuleInfo(Context context, String action, String param, Object obj)
    {
        return null;
    }

    @Override
    public Object QueryModuleInterface()
    {
        return null;
    }

    @Override
    public void tdxModuleExit(Context context) {

    }

    @Override
    public String tdxSetModuleWebCall(Context context, String s, String s1, String paramSrc, String s2, tdxModeuleWebCallListener listener) {
        return null;
    }
    /**
     * Encodes the picture off the main thread. On completion it dismisses the loading dialog and
     * replies with the JSON {"count","url"}. The caller then uses url as the key and count as the
     * upper bound for tdxGetPicBase64 slices.
     */
    class tdxEncodeBitmapTask extends AsyncTask<Object, Void, String>
    {
        private tdxActionResultListener listener = null;
        private String mPath = "";

        @Override
        protected String doInBackground(Object... objects) {
            mPath = (String)objects[0];
            listener = (tdxActionResultListener) objects[1];
            // An empty path skips decoding and yields "0".
            return String.valueOf(!TextUtils.isEmpty(mPath) ? encodeBitmap(mPath) : 0);
        }

        @Override
        protected void onPostExecute(String s) {
            if(mEncodeBitmapDialog != null){
                mEncodeBitmapDialog.dismiss();
            }
            JSONObject jsonObject = new JSONObject();
            try {
                // count is stored as a string, not a JSON number, because the task result type is
                // String.
                jsonObject.put("count",s);
                jsonObject.put("url",mPath);
                if(listener != null){
                    // The reply code is "1" even when count is "0".
                    listener.actionResult("1",jsonObject.toString(),"",null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            super.onPostExecute(s);
        }
    }
}
