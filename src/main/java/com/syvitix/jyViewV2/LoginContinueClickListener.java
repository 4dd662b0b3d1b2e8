/*
 * Handles the buttons of a login dialog. Button 1 opens the two-factor dialog on the owning
 * controller. Any other button resumes login with the user info captured at construction and sets
 * the view's "log_ing" info.
 */
package com.syvitix.jyViewV2;

import com.syvitix.AndroidCore.UIDialogBase;

class LoginContinueClickListener implements UIDialogBase.tdxDialogClickListener{
    final V2JyLoginViewCtroller owner;
    final String szSessionName;
    final String sz2FAZxUrl;
    final tdxV2JyUserInfo the2FAJyUserInfo;
    LoginContinueClickListener(V2JyLoginViewCtroller the2FAJyLoginViewCtroller, final String szUserName, final String szZxUrl, final tdxV2JyUserInfo theJyUserInfo){
        owner = the2FAJyLoginViewCtroller;
        szSessionName = szUserName;
        sz2FAZxUrl = szZxUrl;
        the2FAJyUserInfo = theJyUserInfo;
    }
    @java.lang.Override
    public void OnClickBtn(int buttonId) {
        if (buttonId == 1) {
            owner.open2FAZcDialog(szSessionName,sz2FAZxUrl);
        } else {
            // Login resumes first, and only then is the view's info changed, using the same
            // session name and user info that were stored when the listener was built.
            owner.ContinueLogining(szSessionName, the2FAJyUserInfo);
            owner.mV2JyView.SetViewInfo("log_ing", null);
        }
    }
}
