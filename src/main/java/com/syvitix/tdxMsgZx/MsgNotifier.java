/*
 * Builds and posts a system notification for each incoming message bundle. notify reads the title,
 * abstract and routing fields from the bundle and copies them as extras onto an Intent for an
 * activity loaded by class name. It wraps that Intent in a PendingIntent keyed by a fresh
 * notification id. notifyNormal passes straight through to setCompatBuilder, which on API 26 and
 * above first registers a channel named after the package, then fills the builder and posts
 * through the NotificationManager. The builder and the last notification are held in fields and
 * replaced on every call.
 */
package com.syvitix.tdxMsgZx;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvitix.AndroidCore.tdxResourceUtil;

import java.util.concurrent.atomic.AtomicInteger;

public class MsgNotifier {
    private android.content.Context mContext = null;
    private android.app.NotificationManager mNotificationManager = null;
    private android.app.Notification.Builder cBuilder;
    private android.app.Notification notification;
    /**
     * Source of notification ids: incrementAndGet yields 1, 2, 3 and so on per instance, so a
     * later message does not replace an earlier one in the shade.
     */
    private AtomicInteger atomicInteger = new AtomicInteger();
    //通知处理交易登录：0不执行，1执行
    private int mNotifyCheckTradeLoginFlag = 0; //是否需要判断交易登录
    /**
     * Channel id: stays "0" below API 26 and becomes the package name on the first post at API 26
     * or higher.
     */
    private String mChannel = "0";

    public MsgNotifier(Context ctx) {
        this.mContext = ctx;
        mNotificationManager = (android.app.NotificationManager) this.mContext
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
    }

    public void notify(Bundle msgBundle) {
        String Title = msgBundle.getString("tdxmsg_msgtitle");
        String Content = msgBundle.getString("tdxmsg_msgAbstract");
        //是否可以添加震动与音频
        boolean flagVibrator = true;    //是否震动
        boolean flagSound = true;        //是否音频提醒
        boolean flagLights = false;        //是否灯光
        int notifyId;
        int icon = tdxResourceUtil.getDrawableId(mContext, "icon");
        String ticker = "您有一条新通知";

        // notifyId is both the notification id and the PendingIntent request code below, so
        // FLAG_UPDATE_CURRENT refreshes only an intent with the same id and earlier notifications
        // keep their own extras.
        if (atomicInteger != null)
            notifyId = atomicInteger.incrementAndGet();
        else
            notifyId = (int) (System.currentTimeMillis() / 1000);

        Class<?> xxzxActivityClass = null;
        try {
            xxzxActivityClass = Class.forName("com.syvitix.AndroidCore.tdxAuxiliaryActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // 临时创建一个Intent
        Intent intent = new Intent(mContext, xxzxActivityClass);
        //关联的数据
        intent.putExtra("tdxmsg_msgID", msgBundle.getString("tdxmsg_msgID"));
        intent.putExtra("tdxmsg_msgtype", msgBundle.getString("tdxmsg_msgtype"));
        intent.putExtra("tdxmsg_msgtitle", Title);
        intent.putExtra("tdxmsg_msgAbstract", Content);
        intent.putExtra("tdxmsg_msgOtherID", msgBundle.getString("tdxmsg_msgOtherID"));
        intent.putExtra("tdxmsg_msgOtherType", msgBundle.getString("tdxmsg_msgOtherType"));
        intent.putExtra("tdxmsg_msgOpen", msgBundle.getString("tdxmsg_msgOpen"));
        //是否需要判断交易登录，0：不判断， 1：判断
        intent.putExtra("tdxmsg_checkTradeLogin", mNotifyCheckTradeLoginFlag);
        //原始数据
        intent.putExtra("tdxmsg_rawdata", msgBundle.getString("tdxmsg_rawdata"));
        //只绑定关联界面的id
        final PendingIntent intentAc = PendingIntent.getActivity(this.mContext,
                notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        notifyNormal(intentAc, icon, ticker, Title, Content,
                flagSound, flagVibrator, flagLights, notifyId);
    }

    //普通通知，简单交互
    public void notifyNormal(PendingIntent intentAc, int icon,
                             String ticker, String Title, String Content,
                             boolean IsSound, boolean IsVibrator, boolean IsLights,
                             int notifyId) {
        setCompatBuilder(intentAc, icon, ticker,
                Title, Content, IsSound, IsVibrator,
                IsLights, notifyId);
    }


    private void setCompatBuilder(PendingIntent intentAc, int icon,
                                  String ticker, String Title, String Content,
                                  boolean IsSound, boolean IsVibrator, boolean IsLights,
                                  int notifyId) {
        cBuilder = new Notification.Builder(mContext);
        // Re-registering an existing channel id on each post does not reset the user's settings
        // for that channel.
        if (Build.VERSION.SDK_INT >= 26) {

            //26新特性,channelId
            mChannel = mContext.getPackageName();
            NotificationChannel channel = new NotificationChannel(
                    mChannel,
                    "消息推送", NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(true);
            channel.setLightColor(Color.GREEN);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            channel.setBypassDnd(true);
            channel.enableVibration(false);

            channel.setVibrationPattern(new long[]{0});
            mNotificationManager.createNotificationChannel(channel);

            // The builder made at the top is discarded and rebuilt with the channel id attached.
            cBuilder = new Notification.Builder(mContext).setChannelId(mChannel);
            cBuilder.setOnlyAlertOnce(true);//只提醒一次
        }

        cBuilder.setContentIntent(intentAc);
        cBuilder.setSmallIcon(icon);
        cBuilder.setTicker(ticker);
        cBuilder.setWhen(System.currentTimeMillis());
        cBuilder.setAutoCancel(true);//移除通知专用
        cBuilder.setPriority(Notification.PRIORITY_MAX);//最高级

        //根据自己需求添加震动与音频
        int defaults = 0;
        if (IsSound)
            defaults = (defaults | 1);
        if (IsVibrator)
            defaults = (defaults | 2);
        if (IsLights)
            defaults = (defaults | 4);
        cBuilder.setDefaults(defaults);
        // A null or empty title leaves the content title unset.
        if (!TextUtils.isEmpty(Title))
            cBuilder.setContentTitle(Title);

        cBuilder.setContentText(Content);
        // This later call replaces the PRIORITY_MAX set above, so the built notification carries
        // PRIORITY_HIGH.
        cBuilder.setPriority(Notification.PRIORITY_HIGH);

        // 得到Notification对象
        notification = cBuilder.build();
        // 发送该通知
        mNotificationManager.notify(notifyId, notification);
    }
}
