/*
 * Masks trading account numbers and other text with asterisks for display. One lazily created
 * instance reads the start position and asterisk count from JYACCSTARPOS and JYACCSTARNUM once, at
 * first getInstance, and caches each masked account; getProtectedText takes its positions per call
 * instead.
 */
package com.syvitix.tdxUtil;

import android.content.Context;
import android.text.TextUtils;

import com.syvitix.AndroidCore.tdxAppFuncs;

import java.util.HashMap;

public class TradeAccountProtection {
    private int mStarPos=-1;//从第几位开始*显示(0 起)
    private int mStarNum=0; //令*显示几位
    private boolean mbNeedProtect=true;
    private static TradeAccountProtection mUtil;
    private HashMap<String,String> mAccountMap;
    private TradeAccountProtection(Context context){
        mStarPos = tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYACCSTARPOS",0);
        mStarNum = tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYACCSTARNUM",0);
    }

    public  static TradeAccountProtection getInstance(Context context){
        if(mUtil == null){
            mUtil = new TradeAccountProtection(context);
        }
        return mUtil;
    }

    /**
     * 设置是否需要保护交易账户
     * @param needProtect
     * */
    public void setNeedProtect(boolean needProtect){
        mbNeedProtect = needProtect;
    }

    /**
     * 获取是否需要保护交易账户
     * */
    public boolean getNeedPeotect(){
        return mbNeedProtect;
    }

    /**
     * 获取保护的交易帐号
     * @param accountStr
     * */
    public String  getProtectedAccount(String accountStr){
        // Masking is off when protection is disabled or the count is 0, the default when the
        // setting is missing.
        if(!mbNeedProtect || mStarNum==0) {//不需要保护交易账户或者不需要打*
            return accountStr;
        }

        if(TextUtils.isEmpty(accountStr)) {
            return "";
        }

        // The cache is consulted only once an earlier masked call has created it; entries map raw
        // account to masked text.
        if(mAccountMap==null) {
            mAccountMap = new HashMap<String,String>();
        }else{
            String strAccount = mAccountMap.get(accountStr);
            if(!TextUtils.isEmpty(strAccount)) {
                return strAccount;
            }
        }
        // At least one character must remain after the asterisks. Example: position 2, count 4
        // turns "12345678" into "12****78", but for "123456" 2+4 is greater than 5, so it comes
        // back unmasked.
        if(mStarPos>accountStr.length()-1 ||
                (mStarPos+mStarNum>accountStr.length()-1)){
            return accountStr;
        }
        StringBuilder starStr = new StringBuilder(accountStr.substring(0,mStarPos));
        for(int i=0;i<mStarNum;i++){
            starStr.append("*");
        }
        starStr.append(accountStr.substring(mStarPos+mStarNum,accountStr.length()));
        mAccountMap.put(accountStr,starStr.toString());
        return starStr.toString();
    }

    /**
     * 获取保护后的文本信息
     * @param text 需要保护的文本
     * @param startPos 开始打*的位置
     * @param starNum 打*的个数
     * */
    public String getProtectedText(String text,int startPos,int starNum){
        return getProtectedText(text, startPos, starNum, 0);
    }

    /**
     * 获取保护后的文本信息
     * @param text 需要保护的文本
     * @param startPos 开始打*的位置
     * @param starNum 打*的个数
     * @param endN 最后保留n个原有数字
     * */
    public String getProtectedText(String text,int startPos,int starNum,int endN){
        // Invalid positions return the text unchanged; here too at least one character must follow
        // the masked range.
        if(TextUtils.isEmpty(text) || startPos<0 || starNum<=0
                || startPos>=text.length() || startPos+starNum>=text.length()) {//文本为空或位置参数无效时原样返回
            return text;
        }
        int iEnd=startPos+starNum;
        StringBuilder starStr = new StringBuilder(text.substring(0,startPos));
        for(int i=0;i<starNum;i++){
            starStr.append("*");
        }
        // With endN in range, the last endN characters follow the asterisks and anything between
        // the masked range and that tail is dropped: "ABCDEFGH", 2, 3, 2 gives "AB***GH".
        if(endN>0 && endN<text.length()){
            starStr.append(text.substring(text.length()-endN,text.length()));
        }else {
            starStr.append(text.substring(iEnd, text.length()));
        }
        return starStr.toString();
    }
}
