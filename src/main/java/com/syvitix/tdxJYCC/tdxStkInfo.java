/*
 * Plain holder for one stock: a set code, a code and a name, which default to 0 and empty strings
 * when left unset.
 */
package com.syvitix.tdxJYCC;

public class tdxStkInfo {
    public int mSetcode=0;
    public String mstrCode="";
    public String mstrName="";

    public tdxStkInfo(){}
    public tdxStkInfo(int setcode, final String strCode){
        mSetcode = setcode;
        mstrCode = strCode;
    }
    public tdxStkInfo(int setcode, final String strCode, final String strName){
        mSetcode = setcode;
        mstrCode = strCode;
        mstrName = strName;
    }
}
