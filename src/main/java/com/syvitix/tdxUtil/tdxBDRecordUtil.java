/*
 * Wraps a speech recognizer behind one shared instance and starts recognition either through a
 * dialog activity or without a window. Both entry points first release any recognizer left from an
 * earlier call and tell that call's listener it was cancelled. They then ask for the microphone
 * permission and report ERRCODE_FAILED if it is refused. The dialog path builds the recognizer and
 * parameters up front and passes them to the dialog through DialogInputUtils once permission is
 * granted. The windowless path builds its recognizer only after the grant.
 */
package com.syvitix.tdxUtil;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.tdxPermissions.tdxPerMissionFunction;
import com.syvitix.tdxPermissions.tdxPermissionListener;

import java.util.LinkedHashMap;
import java.util.Map;

import tdx.com.tdxbdrecord.ui.AutoCheck;
import tdx.com.tdxbdrecord.ui.BaiduASRDigitalDialog;
import tdx.com.tdxbdrecord.ui.ChainRecogListener;
import tdx.com.tdxbdrecord.ui.CommonRecogParams;
import tdx.com.tdxbdrecord.ui.DialogInputUtils;
import tdx.com.tdxbdrecord.ui.DigitalDialogInput;
import tdx.com.tdxbdrecord.ui.MessageStatusRecogListener;
import tdx.com.tdxbdrecord.ui.MyRecognizer;
import tdx.com.tdxbdrecord.ui.online.OnlineRecogParams;

public class tdxBDRecordUtil {

    /**
     * These are the codes sent to ResultListener.onResult: -2 when a newer start replaces a
     * running task, -1 when the microphone permission is refused, and 0 for success.
     */
    public static final int ERR_CANCEL = -2;
    private static final int ERRCODE_FAILED = -1;
    public static final int ERRCODE_SUC = 0;
    private static tdxBDRecordUtil mTdxBDRecordUtil ;
    private ResultListener mResultListenr ;
    private MyRecognizer myRecognizer;
    private DigitalDialogInput input;

    protected boolean running = false;
    protected CommonRecogParams mApiParams;
    private ChainRecogListener mListener;
    private Context mContext;
    public static tdxBDRecordUtil getInstance() {
        if (mTdxBDRecordUtil == null) {
            mTdxBDRecordUtil = new tdxBDRecordUtil();
        }
        return mTdxBDRecordUtil;
    }

    protected CommonRecogParams getApiParams() {
        return  new OnlineRecogParams(tdxAppFuncs.getInstance().getMainActivity());
    }

    public void start(Context Context, ResultListener listener){
        // The cancel notice goes out before mResultListenr is replaced, so the old caller receives
        // ERR_CANCEL and the new caller does not.
        if(myRecognizer!=null){
            //上一个识别任务仍在，先释放并通知其被取消
            myRecognizer.release();
            myRecognizer=null;
            if(mResultListenr!=null) mResultListenr.onResult(ERR_CANCEL,"新开启了一个任务");
        }
        mResultListenr = listener ;
        mContext = Context;
        // The recognizer here and the DigitalDialogInput built later in startBDyuyin share this
        // chain listener.
        mListener = new ChainRecogListener();
        mListener.addListener(new MessageStatusRecogListener(null));
        myRecognizer =new MyRecognizer(mContext,mListener);
        // Parameters are built against the main activity rather than the passed context, and their
        // values are read from default SharedPreferences only after permission is granted.
        mApiParams = getApiParams();
        //安卓6.0 以上要先检查权限是否开启
        tdxPerMissionFunction permissionFunction = new tdxPerMissionFunction(tdxAppFuncs.getInstance().getMainActivity());
        permissionFunction.checkTdxPerMission(Manifest.permission.RECORD_AUDIO,new tdxPermissionListener() {
            @Override
            public void OnPermissionListener(boolean bagree, int requestCode, String[] permissions, int[] grantResults) {
                if (bagree) {
                    startBDyuyin();
                } else {
                    if(mResultListenr!=null) mResultListenr.onResult(ERRCODE_FAILED,"请开启麦克风权限");
                }
            }
        },"麦克风");

    }

    /**
     * Starts recognition with no dialog. It reads parameters from preferences, runs an AutoCheck
     * over them, then starts the current recognizer with the same map.
     */
    private void startBD(){
        SharedPreferences mSpf = PreferenceManager.getDefaultSharedPreferences(mContext);
        final Map<String, Object> params = mApiParams.fetch(mSpf);
        new AutoCheck(mContext, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 100) {
                    AutoCheck autoCheck = (AutoCheck) msg.obj;
                    synchronized (autoCheck) {
                    }
                }
            }

        },false).checkAsr(params);
        myRecognizer.start(params);
    }
    public  void startBDWithoutWindow(Context Context, final MessageStatusRecogListener.tdxRecordResultListener theRecorResultListner, ResultListener listener){
        if(myRecognizer!=null){
            //上一个识别任务仍在，先释放并通知其被取消
            myRecognizer.release();
            myRecognizer=null;
            if(mResultListenr!=null) mResultListenr.onResult(ERR_CANCEL,"新开启了一个任务");
        }
        mResultListenr = listener ;
        mContext = Context;
        tdxPerMissionFunction permissionFunction = new tdxPerMissionFunction(tdxAppFuncs.getInstance().getMainActivity());
        permissionFunction.checkTdxPerMission(Manifest.permission.RECORD_AUDIO,new tdxPermissionListener() {
            @Override
            public void OnPermissionListener(boolean bagree, int requestCode, String[] permissions, int[] grantResults) {
                if (bagree) {
                    // This path does not use mApiParams or mListener. It passes only this one
                    // flag, and results reach theRecorResultListner through the
                    // MessageStatusRecogListener.
                    final Map<String, Object> params = new LinkedHashMap<String, Object>();
                    params.put("accept-audio-volume", false);
                    MessageStatusRecogListener messageStatelistner =  new MessageStatusRecogListener(null) ;
                    messageStatelistner.SettdxRecordResultListener(theRecorResultListner);
                    // myRecognizer is assigned only here, so it stays null until permission is
                    // granted; a stop called before then has nothing to release.
                    myRecognizer = new MyRecognizer( mContext, messageStatelistner );
                    myRecognizer.start(params);

                } else {
                    if(mResultListenr!=null) mResultListenr.onResult(ERRCODE_FAILED,"请开启麦克风权限");
                }
            }
        },"麦克风");

    }

    /**
     * The dialog activity takes its input from the static slot in DialogInputUtils, so the input
     * must be stored before the intent is sent. The result returns to the main activity's
     * onActivityResult with request code 15.
     */
    private void startBDyuyin(){
        SharedPreferences mSpf= PreferenceManager.getDefaultSharedPreferences(mContext);
        final Map<String, Object> params = mApiParams.fetch(mSpf);
        input = new DigitalDialogInput(myRecognizer, mListener, params);
        Intent intent = new Intent(mContext, BaiduASRDigitalDialog.class);
        DialogInputUtils.setDigitalDialogInput(input);
        running = true;
        tdxAppFuncs.getInstance().getMainActivity().startActivityForResult(intent, 15);
    }

    /**
     * Both fields are cleared, so a following start finds no recognizer to cancel and sends no
     * ERR_CANCEL.
     */
    public void stopBDyuyin(){
        if(myRecognizer!=null){
            myRecognizer.stop();
            myRecognizer.release();
        }
        myRecognizer = null;
        mResultListenr =null;
    }

    public interface ResultListener {
        void onResult(int code, String result);
    }
}
