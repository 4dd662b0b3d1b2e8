/*
 * Holds one trading account as an account-type code and an account string, with an optional map
 * for extra parameters, and compares two accounts by type and account.
 */
package com.syvitix.tdxJYCC;

import android.text.TextUtils;

import java.util.HashMap;

public class tdxJYZHInfo {
    public int mHostType = V_PTJY;
    public String mstrZJZH = "";
    //用于自定义参数
    public HashMap<String, Object> mOtherParamMao = null;
    /**
     * The type codes are static but not final, so each new instance reads V_PTJY at creation time
     * for its default mHostType.
     */
    public static int V_PTJY = 1;
    public static int V_XYJY = 2;
    public static int V_QQJY = 16;
    public tdxJYZHInfo(){}
    public tdxJYZHInfo(int nHosttype, String strZJZH){
        mHostType = nHosttype;
        mstrZJZH = strZJZH;
    }
    /**
     * 判断两个账户信息是否相同(账户类型与资金账号)
     */
    public boolean IsEquals(final tdxJYZHInfo theZh) {
        if (theZh == null)
            return false;
        return  ( theZh.mHostType == mHostType && TextUtils.equals(theZh.mstrZJZH, mstrZJZH ));
    }

}
