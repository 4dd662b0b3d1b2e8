/*
 * Turns a clicked push notification's JSON payload into navigation inside the app. A click either
 * runs processPushMsg at once or, when the app run state is 2, waits for the service-connection
 * observable to fire. It then processes the payload or hands it to WaitAppReadyTask, which polls
 * until the state reaches 3. processPushMsg builds intents from the payload and either drives the
 * running UI through module actions, toMsgCotentView or DealWithDjdl, or launches the main
 * activity with the payload in its extras. Every path shares mContext from the base class and the
 * tdxAppFuncs singleton.
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.syvitix.tdxObserver.tdxThirdPushObserver;
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.tdxUtil.tdxServiceConnObservable;

import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class tdxRecPushMsg extends tdxRecPushMsgBase {

    public tdxRecPushMsg(Context context) {
        super(context);
    }



    /**
     * Empty payloads are dropped. A run state other than 2 processes at once, while state 2 defers
     * the work to a one-shot observer on the service-connection observable.
     */
    @Override
    public void onNotificationMessageClicked(Context context, final String strPushContent) {
        if(TextUtils.isEmpty(strPushContent)) return;
        if(tdxAppFuncs.getInstance().GetTdxAppRunStat() != 2) {//非onstart状态

            processPushMsg(strPushContent);
        }else {//onstart状态
            //注册服务绑定成功回调
            final tdxServiceConnObservable mtdxServiceConnObservable = tdxAppFuncs.getInstance()
                    .GetServiceConnObservable();
            // The observer removes itself on its first callback, before any processing, so later
            // notifications from the observable do not handle the same payload again.
            final tdxThirdPushObserver mtdxThirdPushObserver = new tdxThirdPushObserver();
            mtdxThirdPushObserver
                    .SettdxThirdPushObserverListener(new tdxThirdPushObserver.tdxThirdPushObserverListener() {
                        @Override
                        public void OntdxThirdPushObserverListener(Object arg) {
                            if (arg != null) {
                                //处理绑定返回值
                                String nErrFlag = ((Bundle) arg).getString("nErrFlag");
                                String sessionName = ((Bundle) arg).getString("SessionName");
                            }
                            mtdxServiceConnObservable.deleteObserver(mtdxThirdPushObserver);
                            //处理推送消息
                            if(tdxAppFuncs.getInstance().GetTdxAppRunStat() == 3){//已经onResume
                                processPushMsg(strPushContent);
                            }else {
                                new WaitAppReadyTask(strPushContent).execute();
                            }

                        }

                    });
            mtdxServiceConnObservable.addObserver(mtdxThirdPushObserver);
        }

    }


    private boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * Parses the payload and routes it by its type field. A JSONException anywhere, including in
     * the nested other or receiver strings, is caught by the outer handler and the whole message
     * is dropped without navigation. Example: type "0", content "42" and an other string holding
     * OPEN "abc" gives msgID 42, and with the root view present it goes to the XxzxOpen module
     * action.
     */
    private void processPushMsg(String strPushContent) {
        tdxLogOut.e("zzy", strPushContent);
        try {
            JSONObject obj = new JSONObject((strPushContent));

            String title = obj.optString("title", "");
            String source= obj.optString("source", "");
            String abstract_ = obj.optString("abstract", "");
            String content = obj.optString("content", "");
            String column = obj.optString("column", "");
            // A missing type defaults to "0", so untyped payloads take the plain-message branch
            // below.
            String type = obj.optString("type", "0");
            String sign = obj.optString("sign", "");
            String category = obj.optString("category", "");
            String keyboarder =  obj.optString("keyboarder", "");
            String other =  obj.optString("other", "");
            String target = "";
            String jumpFifter = "";
            String targetType="",targetId="";
            // other is parsed as JSON; its OPEN value becomes jumpFifter and its receiver value is
            // parsed again for ID and TYPE. When other is absent all three stay empty.
            if (other!=null && !other.isEmpty()){
                JSONObject obj2 = new JSONObject(other);
                jumpFifter = obj2.optString("OPEN", "");
                target = obj2.optString("receiver", "");
                if (target != null&& !target.isEmpty()){
                    JSONObject obj3 = new JSONObject(target);
                    targetId =  obj3.optString("ID", "");
                    targetType = obj3.optString("TYPE", "");
                    //目标系统，ID
                }
            }


            String content_key = obj.optString("content", "");
            String msg_type = obj.optString("type", "0");
            String msg_title = obj.optString("title", "");
            String msg_abstract = obj.optString("abstract", "");
            Class<?> tmpClss = null;
            try {
                tmpClss = Class.forName("com.syvitix.AndroidCore.tdxAuxiliaryActivity");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

            // intentAux holds the extras the content view reads; toMsgCotentView takes msgID and
            // msgOpen from it, and the cold-start path copies all of its extras into the launch
            // intent.
            Intent intentAux = new Intent(mContext, tmpClss);
            intentAux.putExtra("tdxmsg_msgID", content_key);
            intentAux.putExtra("tdxmsg_msgtype", msg_type);
            intentAux.putExtra("tdxmsg_msgtitle", title);
            intentAux.putExtra("tdxmsg_msgAbstract", msg_abstract);

            intentAux.putExtra("tdxmsg_msgOtherID", targetId);
            intentAux.putExtra("tdxmsg_msgOtherType", targetType);
            intentAux.putExtra("tdxmsg_msgOpen", jumpFifter);
            intentAux.putExtra("tdxmsg_checkTradeLogin", 0);

            App app = (App)mContext.getApplicationContext();
            try {
                // Only the exact string "0" is a plain message; every other type value is handled
                // as a custom type.
                if(msg_type.equals("0")) {                                    // 消息类型
                    // A non-null root view is taken as the UI already running, so the payload is
                    // handled in-process instead of starting the main activity.
                    if(tdxAppFuncs.getInstance().GetRootView() != null) {     // 应用已经运行
                        if(app == null)
                        {
                            return;
                        }
                            // An OPEN value that is empty, or the text null in any letter case,
                            // counts as absent. When present, title, abstract and OPEN go as JSON
                            // to the XxzxOpen module action and the task is brought forward; the
                            // return skips the content view.
                            if(!TextUtils.isEmpty(jumpFifter)&&!jumpFifter.equalsIgnoreCase("null")){// 应用有 OPEN 字段

                                try {
                                    JSONObject pushObj = new JSONObject();
                                    pushObj.put("tdxmsg_msgtitle", msg_title);
                                    pushObj.put("tdxmsg_msgAbstract", msg_abstract);
                                    pushObj.put("tdxmsg_msgOpen", jumpFifter);

                                    tdxAppFuncs.getInstance().SetModuleActions("XxzxOpen",pushObj.toString(),null);
                                    moveTaskToFront(mContext);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                return;
                            }else{
                                // 应用无 OPEN 字段时
                                toMsgCotentView(mContext, 0, intentAux);// 转跳消息内容界面
                            }
                    } else {// 应用未启动, 先启动
                        // Cold start: FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the
                        // main activity. putExtras then copies every extra from intentAux on top;
                        // the keys both intents share hold equal values, so the copy only adds
                        // intentAux's other keys.
                        tmpClss = Class.forName("com.syvitix.Android.TdxAndroidActivity");
                        Intent intent = new Intent(mContext, tmpClss).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("tdxmsg_msgID", content_key);
                        intent.putExtra("msgzx_msgOpen",jumpFifter);
                        intent.putExtra("DjdlType", msg_type);
                        intent.putExtra("tdxmsg_msgtitle", msg_title);
                        intent.putExtra("tdxmsg_msgAbstract", msg_abstract);

                        intentAux.putExtra("tdxmsg_checkTradeLogin", 0);
                        // 共用一个Intent
                        intent.putExtras(intentAux);// 转跳消息内容界面
                        mContext.startActivity(intent);
                    }
                }
                else {  // 定制类型
                    // When the UI is up, custom types go to the framework module through
                    // DealWithDjdl; otherwise the main activity starts with itemid DYZXTool and
                    // the type in DjdlType.
                    if(tdxAppFuncs.getInstance().GetRootView() != null) {//应用已启动
                        DealWithDjdl(mContext, msg_type,content_key,msg_title,msg_abstract);
                    } else {//直接启动主页面实现定制功能

                        tmpClss = Class.forName("com.syvitix.Android.TdxAndroidActivity");
                        Intent intent = new Intent(mContext, tmpClss).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("itemid", "DYZXTool");//定制类型
                        intent.putExtra("DjdlType", msg_type);
                        intent.putExtra("tdxmsg_msgID", content_key);
                        intent.putExtra("tdxmsg_msgtitle", msg_title);
                        intent.putExtra("msgzx_msgOpen",jumpFifter);
                        intent.putExtra("tdxmsg_msgAbstract", msg_abstract);
                        mContext.startActivity(intent);
                    }
                }

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /*打开消息内容界面并关闭弹窗*/
    final void toMsgCotentView(Context context, int from, Intent intent){
        // Reads msgID and OPEN from the intent, then posts a message to the app handler with the
        // content web view id in arg1 and XXZXContent in its bundle. It then fires the
        // closepyxgdialog action and notifies the current view. Only from 0 brings the task
        // forward; the web listener passes 1.
        String msgid = intent.getStringExtra("tdxmsg_msgID");
        String openTarget = intent.getStringExtra("tdxmsg_msgOpen");
        Bundle bundle = new Bundle();
        bundle.putString("msgzx_msgid", msgid);
        bundle.putString("msgzx_msgOpen",openTarget);
        bundle.putString("tdxItemInfo", "XXZXContent");
        bundle.putBoolean("MsgFlag", true);
        Message msg = new Message();
        msg.what = 1342177281;
        msg.arg1 = UIViewDef.UIVIEW_VIEW_MSGCONTENTWEBVIEW;
        msg.arg2 = 2;
        msg.setData(bundle);
        tdxAppFuncs.getInstance().GetHandler().sendMessage(msg);
        tdxAppFuncs.getInstance().SetModuleActions("closepyxgdialog",  null, null);
        tdxAppFuncs.getInstance().GetViewManage()
                .GetCurView()
                .SendNotify(1342177459, 0, "", 0L);
        if(from == 0)
            moveTaskToFront(context);
    }

    // 定制处理
    private void DealWithDjdl(Context context, String message_type,String message_content, String message_title, String message_abstract) {
        // Passes the message fields as JSON to the framework module's tdxDealWithDjdl action. If
        // that module is not found nothing is sent, but the task is still brought forward.
        tdxModuleInterface mtdxModuleInterface = tdxAppFuncs.getInstance().FindModuleInterfaceByName("tdxFrameworkModule");
        if (mtdxModuleInterface != null) {
            JSONObject mjson = new JSONObject();
            try {
                mjson.put("MsgType", message_type);
                mjson.put("MsgId", message_content);
                mjson.put("Title", message_title);
                mjson.put("Abstarct", message_abstract);
                mtdxModuleInterface.tdxSetModuleActions(mContext,"tdxDealWithDjdl",mjson.toString(),null,null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        moveTaskToFront(context);
    }

    /**
     * SINGLE_TOP reuses an instance already on top of its task instead of stacking a new one, and
     * NEW_TASK lets a non-activity context start it.
     */
    private void moveTaskToFront(Context context){
        Class<?> tmpClss = null;
        try {
            tmpClss = Class.forName("com.syvitix.Android.TdxAndroidActivity");
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
        }
        Intent backStage = new Intent(context, tmpClss).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(backStage);
    }

    /**
     * Polls the run state off the main thread, then processes the stored payload on the main
     * thread once the state reaches 3.
     */
    class WaitAppReadyTask extends AsyncTask<Void, Integer, Integer> {

        private String mMsgCont = "";
        public WaitAppReadyTask(String strPushContent){
            mMsgCont = strPushContent;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int count = 0;
            // Checks every 500 ms. count passes 15 only after sixteen sleeps, so the task gives up
            // with 0 after about eight seconds and seventeen checks. An interrupt only cuts one
            // sleep short.
            while (tdxAppFuncs.getInstance().GetTdxAppRunStat() != 3) {
                if (count > 15)
                    return 0;
                count++;
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // onPostExecute runs on the main thread, so processPushMsg starts its activities from
            // there; a result of 0 drops the payload.
            if (result > 0) {
                if(!TextUtils.isEmpty(mMsgCont))
                    processPushMsg(mMsgCont);//处理推送的两种消息：1：跳转指定资讯界面，2：启动app首页进行定制处理
            }
        }
    }


}
