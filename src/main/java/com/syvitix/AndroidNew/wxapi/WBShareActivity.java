/*
 * Shares content to Weibo as soon as the screen is created, and closes once the SDK reports a
 * result. shareToWB reads Url, Title, Summary, GGType and PicPath from the intent. GGType 1 sends
 * only the image at PicPath; any other value (default -1) sends the title as text plus a web page
 * card with the app icon as thumbnail. The SDK result comes back through onNewIntent to the
 * WbShareCallback methods, each of which shows a toast, removes the image file and finishes.
 */
package com.syvitix.AndroidNew.wxapi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.syvitix.AndroidCore.tdxAppFuncs;

import java.io.File;

public class WBShareActivity extends FragmentActivity implements WbShareCallback {

    private WbShareHandler mWbShareHandler;

    /**
     * Path of the image to share. The file is deleted after any share result, so the caller must
     * pass a file that may be removed.
     */
    private String mszPicPath;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        shareToWB();
    }

    protected void shareToWB()
    {

        tdxAppFuncs.getInstance().GetQsCfgStringFrame("APPIDXLWB", "YOUR_WEIBO_APP_KEY");

        mWbShareHandler = new WbShareHandler(this);
        // The app is registered with the SDK before any share message is built or sent.
        mWbShareHandler.registerApp();

        String url,title,summary;
        TextObject textObject;
        double  dGgType;
        Intent intent = getIntent();
        url= intent.getStringExtra("Url");
        title= intent.getStringExtra("Title");
        summary= intent.getStringExtra("Summary");
        // Defaults to -1 when the extra is missing, which takes the text-and-web-page branch.
        dGgType= intent.getDoubleExtra("GGType",-1);
        mszPicPath =intent.getStringExtra("PicPath");

        // 初始化微博的分享消息
        // 用户可以分享文本、图片、网页、音乐、视频中的一种
        // 文本信息
        textObject = new TextObject();
        textObject.text = title;

        //网页
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.actionUrl = url ;
        mediaObject.description = summary;

        // The thumbnail comes from the icon drawable and is set only when a bitmap is obtained.
        Bitmap bitmap = ((BitmapDrawable)tdxAppFuncs.getInstance().GetResDrawable("icon")).getBitmap();
        if (bitmap != null)
        {
            mediaObject.setThumbImage(bitmap);
        }
        mediaObject.title = title;

        // 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        if (dGgType == 1) //图片广告
        {
            ImageObject imageObject = new ImageObject();
            imageObject.imagePath = mszPicPath;
            weiboMessage.imageObject = imageObject;
        }else{
            weiboMessage.textObject = textObject;
            weiboMessage.mediaObject = mediaObject;
        }

        // 发送分享消息到微博
        mWbShareHandler.shareMessage(weiboMessage, false);

        // The activity finishes from the share callbacks once the result arrives.
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mWbShareHandler != null)
        {
            // The SDK's result intent arrives here and is dispatched to the three callbacks below.
            mWbShareHandler.doResultIntent(intent, this);
        }
    }

    private void deleteImg()
    {
        // A missing or empty path, or a file that is already gone, is skipped.
        if (!TextUtils.isEmpty(mszPicPath))
        {
            File file =new File(mszPicPath);
            if (file.exists())
            {
                file.delete();
            }
        }
    }
    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    public void onWbShareSuccess()
    {
        Toast.makeText(this,"分享成功",Toast.LENGTH_LONG).show();//要在主线程运行此代码
        // Deletion is posted 500 ms later on the main thread, after finish has been called; cancel
        // and failure delete at once.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                deleteImg();
            }
        }, 500);
        finish();
    }

    @Override
    public void onWbShareCancel()
    {
        Toast.makeText(this,"分享取消",Toast.LENGTH_LONG).show();//要在主线程运行此代码
        deleteImg();
        finish();
    }

    @Override
    public void onWbShareFail()
    {
        Toast.makeText(this,"分享失败",Toast.LENGTH_LONG).show();
        deleteImg();
        finish();
    }
}
