/*
 * Holds an ordered list of string values, each tagged with one of the TDXPARAM type codes, in two
 * parallel vectors bounded by mCurParamNum. The typed getters return the caller's default when the
 * index is past the count, when the tag does not match, or when the text is empty or cannot be
 * parsed.
 */
package com.syvitix.AndroidCore;

import android.os.Build;
import android.text.TextUtils;

import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.util.Vector;

public class tdxParam {
	//--参数类型定义,为标准函数做准备
	public static final int TDXPARAM_INT = 0;
	public static final int TDXPARAM_FLOAT = 1;
	public static final int TDXPARAM_DOUBLE = 2;
	public static final int TDXPARAM_STR = 3;
	public static final int TDXPARAM_UNKOWN = 4;
	//---参数值--
    private Vector<String> vTdxParams = new Vector<String>();
    private Vector<Integer> vTdxParamType = new Vector<Integer>();    
    private int mCurParamNum = 0;
    
    public tdxParam(){
    	initParam();
    }
    /**
     * NO may equal the current count, which appends. A smaller NO inserts and shifts later entries
     * up by one: with two params, setting NO 0 moves the old first value to index 1 and the count
     * becomes 3. TDXPARAM_UNKOWN and unknown codes are rejected.
     */
    public boolean setTdxParam(int NO,int dwType,String dwValue){
    	if( NO > mCurParamNum ) return false;
    	if( dwType != TDXPARAM_INT && dwType != TDXPARAM_FLOAT && dwType != TDXPARAM_DOUBLE && dwType != TDXPARAM_STR   )
    		return false;
    	vTdxParams.insertElementAt(dwValue, NO);
    	vTdxParamType.insertElementAt(dwType,NO);
    	mCurParamNum++;
    	return true;
    }
    public int getParamNum(){ return mCurParamNum;}
    public void initParam(){
    	vTdxParams.clear();
    	vTdxParamType.clear();
    	mCurParamNum = 0;
    }
    public String getParamByNo(int iNo){
    	if( iNo >= mCurParamNum ) return null;
    	return vTdxParams.get(iNo);
    }
    public int getIntParamByNo(int iNo,int retDefault){
    	if( iNo >= mCurParamNum ) return retDefault;
    	if( getParamTypeByNo(iNo) != TDXPARAM_INT )
    	   return retDefault;
        String dwString = vTdxParams.get(iNo);
        if( TextUtils.isEmpty(dwString) ) return retDefault;
    	return tdxTransfersDataTypeUtil.GetParseInt(dwString,retDefault);
    }
    /**
     * Only entries tagged TDXPARAM_DOUBLE are read here, so an entry tagged TDXPARAM_FLOAT yields
     * retDefault.
     */
    public double getFloatParamByNo(int iNo,double retDefault){
    	if( iNo >= mCurParamNum ) return retDefault;
    	if( getParamTypeByNo(iNo) != TDXPARAM_DOUBLE )
    	   return retDefault;
    	String dwString = vTdxParams.get(iNo);
    	if( TextUtils.isEmpty(dwString) ) return retDefault;
    	return tdxTransfersDataTypeUtil.GetParseDouble(dwString, retDefault);
    }
    //--兼容C引用方式都采用STRING类型
    public String getParamByNoToC(int iNo){
    	if( iNo >= mCurParamNum ) return null;
    	if( vTdxParamType.get(iNo) == TDXPARAM_STR ){
    		String dwString = vTdxParams.get(iNo);
    		// On API 19 and later, string-typed values get a trailing NUL character appended.
    		// Values of other types are returned exactly as stored.
    		if( Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT ){
    			return dwString +"\0";
    		}else{
    			return dwString;
    		}
    	}
    	return vTdxParams.get(iNo);
    }
    public int getParamTypeByNo(int iNo){
    	if( iNo >= mCurParamNum ) return TDXPARAM_UNKOWN;
    	return vTdxParamType.get(iNo);
    }
}
