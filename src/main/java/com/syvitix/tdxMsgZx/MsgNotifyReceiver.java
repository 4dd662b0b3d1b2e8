/*
 * Handles a broadcast whose extras describe a clicked message and routes the user to the matching
 * screen. Messages of type "0" open a message content page, optionally after a trade login check,
 * while other types go to the main activity's DealWithDjdl. When the app's root view does not
 * exist yet, both branches instead start the main activity by class name with the message fields
 * as extras. Most paths end in moveTaskToFront, which brings an existing task of this package
 * forward or starts the main activity. The two static helpers are standalone queries on package
 * and task state.
 */
package com.syvitix.tdxMsgZx;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxFWRootView;
import com.syvitix.AndroidCore.tdxMainActivity;
import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.tdxUtil.tdxLogOut;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class MsgNotifyReceiver extends BroadcastReceiver {
    /**
     * Returns true when the package manager resolves className as a declared activity of this
     * package.
     */
    public static boolean isActivityRunning(Context mContext, String className) {
        Intent intent = new Intent();
        intent.setClassName(mContext.getPackageName(), className);
        tdxLogOut.e("11111", "NotificationClickReceiver === 接收到广播消息:" + mContext.getPackageName() + ":" + className);
        ResolveInfo info = mContext.getPackageManager().resolveActivity(intent, 0);
        return info != null;
    }

    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // True only if some task among the first 300 reported has both its top and base activity
        // in this package.
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(300);
        for (ActivityManager.RunningTaskInfo running : runningTasks) {
            if (running.topActivity.getPackageName().equals(context.getPackageName()) && running.baseActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        String msgID, msgType, msgTitle, msgAbstract, msgOtherID, msgOtherType, msgOpen;
        int checkTradeLogin;
        msgID = intent.getStringExtra("tdxmsg_msgID");
        msgType = intent.getStringExtra("tdxmsg_msgtype");
        msgTitle = intent.getStringExtra("tdxmsg_msgtitle");
        msgAbstract = intent.getStringExtra("tdxmsg_msgAbstract");
        msgOtherID = intent.getStringExtra("tdxmsg_msgOtherID");
        msgOtherType = intent.getStringExtra("tdxmsg_msgOtherType");
        msgOpen = intent.getStringExtra("tdxmsg_msgOpen");
        // Falls back to 0, meaning no trade login check, when the extra is absent.
        checkTradeLogin = intent.getIntExtra("tdxmsg_checkTradeLogin", 0);
        App applo = (App) (context.getApplicationContext());
        {
            // A null msgtype throws NullPointerException here.
            if (msgType.equals("0"))
            {
                //消息入口
                if (tdxAppFuncs.getInstance().GetRootView() == null) {
                    // No root view exists yet, so instead of driving views directly the main
                    // activity is started in a new task and receives the message fields.
                    try {
                        String mainActivityClass = "com.syvitix.Android.TdxAndroidActivity";
                        Class tdxClass = Class.forName(mainActivityClass);
                        Intent homeIntent = new Intent(context, tdxClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//新的栈
                        homeIntent.putExtra("tdxmsg_msgID", msgID);
                        homeIntent.putExtra("msgzx_msgOpen", msgOpen);
                        homeIntent.putExtra("DjdlType", msgType);
                        homeIntent.putExtra("tdxmsg_msgtitle", msgTitle);
                        homeIntent.putExtra("tdxmsg_msgAbstract", msgAbstract);

                        //是否判断交易登录
                        intent.putExtra("tdxmsg_checkTradeLogin",checkTradeLogin);
                        // checkTradeLogin was written back onto the received intent just above,
                        // and all of that intent's extras are then copied over, so the activity
                        // gets the flag and the source keys alongside the explicit ones.
                        homeIntent.putExtras(intent);

                        context.startActivity(homeIntent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    // With no App instance the click is dropped without any action.
                    if (applo == null) {
                        return;
                    }
                    // The login check runs only when requested, with a non-empty other-id and an
                    // other-type of exactly 1020 or 1120; for example 1120 becomes HostType "1"
                    // and 1020 becomes "0".
                    if (checkTradeLogin == 1 && msgOtherID != null && !msgOtherID.isEmpty()
                            && msgOtherType != null && !msgOtherType.isEmpty() && (msgOtherType.equals
                            ("1020")
                            || msgOtherType.equals("1120"))){
                        if(msgOtherType.equals("1020")){
                            msgOtherType = "0";
                        }else if(msgOtherType.equals("1120")){
                            msgOtherType = "1";
                        }

                        //执行判断交易登录
                        if (tdxAppFuncs.getInstance().QueryModuleInfo("Is_Khh_Login", msgOtherID).equals("0")) {
                            //还没登录，发交易登录请求，带交易登录成功的回调处理
                            JSONObject jsonObject = new JSONObject();
                            // The login is requested only when the module query answers "0" for
                            // this other-id; any other answer falls through to the msgOpen paths
                            // below.
                            try {
                                jsonObject.put("HostType",msgOtherType);
                                jsonObject.put("JudgeLoginStat","1");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            //不管何种情况，先把应用切换到前台
                            moveTaskToFront(context);

                            // The task was already moved forward before this call, which is why
                            // the callback opens the content view with flag 1 and does not move
                            // the task again.
                            tdxAppFuncs.getInstance().tdxFuncCall("Mobile.Page.Notification.Login","tdxLoginTrade",jsonObject.toString(),new tdxWebViewCtroller.tdxWebCallListener() {
                                @Override
                                public void onCallBackListener(String WebId, String Url, int Id, String xmlData) {
                                    // xmlData is read as a JSON array whose first element is an
                                    // array: [[-1]] stops here, [[0]] opens the content. Empty
                                    // data leaves the screen as it is, and unparsable JSON still
                                    // opens the content.
                                    if(!TextUtils.isEmpty(xmlData)) {
                                        try {
                                            JSONArray jsonArray = new JSONArray(xmlData);
                                            int key = (Integer) jsonArray.getJSONArray(0).get(0);
                                            if (key == -1) {
                                                // 登录失败,不需要进入内容界面
                                            } else {
                                                toMsgCotentView(context, 1, intent);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            //解析失败时仍进入内容界面
                                            toMsgCotentView(context, 1, intent);
                                        }
                                    }
                                }
                            });
                            // Returning here keeps the msgOpen paths below from running while the
                            // login is pending.
                            return;
                        }
                    }
                    // A missing msgOpen, or the literal text "null", falls back to the generic
                    // content view; otherwise msgOpen goes to the XxzxOpen module action with the
                    // title and abstract.
                    if(TextUtils.isEmpty(msgOpen) || msgOpen.equalsIgnoreCase("null")){
                        //打开消息内容界面并切换到前台
                        toMsgCotentView(context, 0, intent);

                    }else{
                        //直接进该msgOpen指定的消息内容界面
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("tdxmsg_msgtitle",msgTitle);
                            jsonObject.put("tdxmsg_msgAbstract", msgAbstract);
                            jsonObject.put("tdxmsg_msgOpen", msgOpen);

                            //点击直接切换到消息界面时需先关掉dialog
                            tdxAppFuncs.getInstance().SetModuleActions("closepyxgdialog", null, null);
                            //向当前视图发送通知
                            tdxAppFuncs.getInstance().GetViewManage().GetCurView().SendNotify(1342177459,
                                    0, "", 0);
                            tdxAppFuncs.getInstance().SetModuleActions("XxzxOpen", jsonObject.toString(), null);

                            // The read flag is sent only when a message service manager exists,
                            // and its exceptions are caught so the task still comes forward.
                            if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null) {
                                try {
                                    tdxAppFuncs.getInstance().GetMsgServiceManager().CMSSetReadFlag("SetReadFlag", msgID, "1", tdxAppFuncs.getInstance().GetMsgServiceManager().GenReqObjID(this));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            moveTaskToFront(context);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
            else
            {
                // Same launch as the type "0" case, but it adds itemid DYZXTool and copies none of
                // the received intent's extras, so no trade login flag is passed.
                if (tdxAppFuncs.getInstance().GetRootView() == null) {
                    try {
                        String mainActivityClass = "com.syvitix.Android.TdxAndroidActivity";
                        Class tdxClass = Class.forName(mainActivityClass);
                        Intent homeIntent = new Intent(context, tdxClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        homeIntent.putExtra("itemid", "DYZXTool");
                        homeIntent.putExtra("DjdlType", msgType);
                        homeIntent.putExtra("tdxmsg_msgID", msgID);
                        homeIntent.putExtra("tdxmsg_msgtitle", msgTitle);
                        homeIntent.putExtra("msgzx_msgOpen", msgOpen);
                        homeIntent.putExtra("tdxmsg_msgAbstract", msgAbstract);
                        context.startActivity(homeIntent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    //点击直接切换到消息界面时需先关掉dialog
                    tdxAppFuncs.getInstance().SetModuleActions("closepyxgdialog", null, null);
                    //向当前视图发送通知
                    tdxAppFuncs.getInstance().GetViewManage().GetCurView().SendNotify(1342177459,
                            0, "", 0);
                    // With a root view in place, the message is handed to DealWithDjdl, which also
                    // brings the task forward.
                    DealWithDjdl(context, msgType, msgID, msgTitle, msgAbstract);
                }

            }
        }
    }

    // flag ： 0 切换到前台, 1: 不切换到前台
    private void toMsgCotentView(Context context, int flag, Intent intent){
        // Reads the id and msgOpen from the intent, so the login callback can pass the original
        // intent. The content view is requested by posting a Message to the app handler: what is a
        // fixed command code, arg1 names the message content web view, and the Bundle carries the
        // item info.
        String msgID, msgOpen;
        msgID = intent.getStringExtra("tdxmsg_msgID");
        msgOpen = intent.getStringExtra("tdxmsg_msgOpen");
        //打开具体的消息内容界面
        //1 拼关联右手行情界面TdxItemInfo;2 打开该界面

        //建立消息；MsgFlag:bool
        Bundle itemInfo = new Bundle();
        itemInfo.putString("msgzx_msgid", msgID);
        itemInfo.putString("msgzx_msgOpen", msgOpen);
        itemInfo.putString("tdxItemInfo", "XXZXContent");
        itemInfo.putBoolean("MsgFlag", true);

        Message msg = new Message();

        msg.what = 1342177281;
        msg.arg1 = UIViewDef.UIVIEW_VIEW_MSGCONTENTWEBVIEW;
        msg.arg2 = 2;
        msg.setData(itemInfo);
        tdxAppFuncs.getInstance().GetHandler().sendMessage(msg);

        //侧滑界面若打开，则关闭
        if( tdxFWRootView.getInstance().GetSlidingMenu() != null) {
            // The menu is toggled only when it exists and is showing, so a closed menu is not
            // opened.
            if (tdxFWRootView.getInstance().GetSlidingMenu().isMenuShowing())
                tdxFWRootView.getInstance().GetSlidingMenu().toggle();
        }

        //点击直接切换到消息界面时需先关掉dialog
        tdxAppFuncs.getInstance().SetModuleActions("closepyxgdialog", null, null);
        //向当前视图发送通知
        tdxAppFuncs.getInstance().GetViewManage().GetCurView().SendNotify(1342177459,
                0, "", 0);

        // Flag 1 comes from the login callback, where the task was already moved to the front.
        if (flag == 0) moveTaskToFront(context);
    }

    /**
     * Forwards only when the main activity is a tdxMainActivity; otherwise nothing handles the
     * message, but the task is still moved forward.
     */
    private void DealWithDjdl(final Context context, String msgType, String msgID, String msgTitle, String msgAbstract) {
        if ((tdxAppFuncs.getInstance().getMainActivity() != null) && (tdxAppFuncs.getInstance().getMainActivity() instanceof tdxMainActivity))
            ((tdxMainActivity) tdxAppFuncs.getInstance().getMainActivity()).DealWithDjdl(context, msgType, msgID, msgTitle, msgAbstract);

        moveTaskToFront(context);
    }

    /**
     * Scans up to 100 running tasks and moves forward the first whose top activity belongs to this
     * package; if none does, the main activity is started with NEW_TASK and SINGLE_TOP instead.
     */
    private void moveTaskToFront(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfos = manager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo info : taskInfos) {
            if (info.topActivity.getPackageName().equals(context.getPackageName())) {
                manager.moveTaskToFront(info.id, 0);
                return;
            }
        }

        try {
            String mainActivityClass = "com.syvitix.Android.TdxAndroidActivity";
            Class tdxClass = Class.forName(mainActivityClass);
            Intent homeIntent = new Intent(context, tdxClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//新的栈
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(homeIntent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
