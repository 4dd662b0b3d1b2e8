/*
 * Runs the privacy policy gate before the app modules start. When the PrivacyPolicy setting is 0,
 * consent is marked as given at once; otherwise a message box shows the page set through
 * setLoadUrl. On agreement through privacyAgree, or when no consent is needed, a first-run call
 * adds the app modules and sends the tdxAgreePrivacyPolicy notification. It may then request
 * storage permission and exits the application if that is refused. mbInitRunFlag carries the
 * first-run state from checkPrivacyFlag to privacyAgree.
 */
package com.syvitix.Android;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Process;
import android.view.KeyEvent;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.tdxPermissions.tdxPerMissionFunction;
import com.syvitix.tdxPermissions.tdxPermissionListener;

public class tdxPrivacyPolicyController {
    private String  mOpenUrl;
    private tdxVersionUpdateMsgBox mPrivacyPolicyMsgBox = null;
    /**
     * Remembers bInitRun from checkPrivacyFlag so privacyAgree runs the startup steps once;
     * privacyAgree clears it after use.
     */
    private boolean mbInitRunFlag = false;
    /**
     * From the PrivacyPolicy setting, where 0 means no consent dialog; checkPrivacyFlag reads it
     * again on each call.
     */
    private int mPrivacyPolicyFlag = 0;
    private tdxMsgNoticeController mMsgNoticeController;
    private Context    mContext;   //上下文信息

    public tdxPrivacyPolicyController(Context context){
        mContext = context;
        mPrivacyPolicyFlag = tdxAppFuncs.getInstance().GetQsCfgIntFrame("PrivacyPolicy",0);
        return;
    }

    /**
     * Same as the two-argument form, without forcing the dialog.
     */
    public  void checkPrivacyFlag( boolean bInitRun){
        checkPrivacyFlag(bInitRun,false);
    }

    /**
     * bInitRun asks for the startup steps; bForce shows the dialog even when consent was already
     * given.
     */
    public  void checkPrivacyFlag( boolean bInitRun,boolean bForce){
        mPrivacyPolicyFlag = tdxAppFuncs.getInstance().GetQsCfgIntFrame("PrivacyPolicy",0);
        if( mPrivacyPolicyFlag == 0 ){
            tdxAppFuncs.getInstance().SetPrivacyPolicyFlag(true);
            // Without bInitRun, only the consent flag is set.
            if( !bInitRun ) return;
            App app = (App) mContext.getApplicationContext();
            app.AddModule();
            tdxAppFuncs.getInstance().SendSubscribeNotification("tdxAgreePrivacyPolicy","");
            // Storage permission is requested only when neither SD card flag is set. A refusal
            // exits the application, and a grant resets the SD card path.
            if( !tdxAppFuncs.getInstance().IsUseSDCardIfPermitFlag() && !tdxAppFuncs.getInstance().IsUnUseSDCardFlag() ) {
                tdxPerMissionFunction TheFun = new tdxPerMissionFunction(mContext);
                TheFun.checkTdxPerMission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new tdxPermissionListener() {
                    @Override
                    public void OnPermissionListener(boolean bSucc, int requestCode, String[] permissions, int[] grantResults) {
                        if (bSucc == false) {
                            App app = (App)mContext.getApplicationContext();
                            app.ExitApplication();
                        } else {
                            tdxAppFuncs.getInstance().GetTdxAndroidCore().ResetSDCardPath();
                        }
                    }
                }, "存储");
            }
            return;
        }

        boolean bPrivacyFlag = tdxAppFuncs.getInstance().IsAgreePrivacyPolicy();
        // Nothing to show when consent was already given and the call is not forced.
        if( bPrivacyFlag && !bForce ) return;
        mbInitRunFlag = bInitRun;
        mPrivacyPolicyMsgBox = new tdxVersionUpdateMsgBox(mContext);
        mPrivacyPolicyMsgBox.SetCancelBtnTxt("退出应用");
        // mOpenUrl must be set through setLoadUrl beforehand; otherwise it is null here.
        mPrivacyPolicyMsgBox.SetOpenUrl(mOpenUrl);
        mPrivacyPolicyMsgBox.SetHideBtnFlag(true);
        // The button listener does nothing, so closing the box depends on privacyAgree or exitApp
        // being called.
        mPrivacyPolicyMsgBox.ShowViewDialog("", new tdxVersionUpdateMsgBox.tdxVersionUpdateMsgBoxListener() {
            @Override
            public void onClickBtn(int iBtnIndex) {
                return;
            }
        });

        Dialog tdxDlg = mPrivacyPolicyMsgBox.getDialog();
        if (tdxDlg != null) {
            tdxDlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Key code 4 is the Android back key; consuming its first press stops the
                    // dialog from being dismissed without a choice.
                    if (keyCode == 4 && event.getRepeatCount() == 0) {
                        return true;
                    }
                    return false;
                }
            });
        }
        return;
    }

    public void setLoadUrl( String szLinkKey){
        mOpenUrl = szLinkKey;
    }

    public void exitApp(){
        // Ends the current process directly, without going through the application's
        // ExitApplication.
        Process.killProcess(Process.myPid());
        return;
    }

    public void privacyAgree(){
        // Records consent before closing the box.
        tdxAppFuncs.getInstance().SetPrivacyPolicyFlag(true);
        mPrivacyPolicyMsgBox.CanceDialog();
        // Only a first-run call repeats the startup steps, the same ones checkPrivacyFlag runs
        // when no consent is required.
        if( mbInitRunFlag ){
            mbInitRunFlag = false;
            App app = (App) mContext.getApplicationContext();
            app.AddModule();
            tdxAppFuncs.getInstance().SendSubscribeNotification("tdxAgreePrivacyPolicy","");
            if( !tdxAppFuncs.getInstance().IsUseSDCardIfPermitFlag() && !tdxAppFuncs.getInstance().IsUnUseSDCardFlag() ) {
                tdxPerMissionFunction TheFun = new tdxPerMissionFunction(mContext);
                TheFun.checkTdxPerMission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new tdxPermissionListener() {
                    @Override
                    public void OnPermissionListener(boolean bSucc, int requestCode, String[] permissions, int[] grantResults) {
                        if (bSucc == false) {
                            App app = (App)mContext.getApplicationContext();
                            app.ExitApplication();
                        } else {
                            tdxAppFuncs.getInstance().GetTdxAndroidCore().ResetSDCardPath();
                        }
                    }
                }, "存储");
            }
        }
        return;
    }


}
