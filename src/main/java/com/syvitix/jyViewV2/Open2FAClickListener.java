/*
 * Handles a dialog's buttons by opening the two-factor dialog on the owning controller, with the
 * session name and URL captured at construction. This happens only for button 1; any other button
 * does nothing.
 */
package com.syvitix.jyViewV2;

import com.syvitix.AndroidCore.UIDialogBase;

class Open2FAClickListener implements UIDialogBase.tdxDialogClickListener{
    final V2JyLoginViewCtroller owner;
    final String szSessionName;
    final String sz2FAZxUrl;
    Open2FAClickListener(V2JyLoginViewCtroller the2FAJyLoginViewCtroller, final String szUserName, final String szZxUrl){
        owner = the2FAJyLoginViewCtroller;
        szSessionName = szUserName;
        sz2FAZxUrl = szZxUrl;
    }
    @java.lang.Override
    public void OnClickBtn(int buttonId) {
        if (buttonId == 1)
            owner.open2FAZcDialog(szSessionName, sz2FAZxUrl);
    }
}
