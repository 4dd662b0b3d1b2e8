/*
 * Looks up Android resource ids by name and resource type through Resources.getIdentifier. Every
 * method searches the package named in ZDYPACKAGENAME when it is non-null and non-empty, otherwise
 * the context's own package. Setting that field therefore makes layouts, strings, drawables,
 * styles, ids, colors, arrays and animations resolve from another package.
 */
package com.syvitix.AndroidCore;

import android.content.Context;

public class tdxResourceUtil
{
	/**
	 * Static and shared by every caller; setting it redirects all later lookups, and clearing it
	 * returns them to the context package.
	 */
	public static String ZDYPACKAGENAME = "";

	/**
	 * getIdentifier returns 0 when nothing matches, so 0 means not found. For example,
	 * getLayoutId(ctx, "main") with no override looks up layout/main in ctx's own package.
	 */
	public static int getLayoutId(Context mContext, String layoutName)
    {
    	if(ZDYPACKAGENAME != null && !ZDYPACKAGENAME.isEmpty()){
    		return mContext.getResources().getIdentifier(layoutName, "layout", ZDYPACKAGENAME);
    	}
    	else {
    		return mContext.getResources().getIdentifier(layoutName, "layout", mContext.getPackageName());
    	}
    }
    
    public static int getStringId(Context mContext, String stringName)
    {
    	if(ZDYPACKAGENAME != null && !ZDYPACKAGENAME.isEmpty()){
    		return mContext.getResources().getIdentifier(stringName, "string", ZDYPACKAGENAME);
    	}
    	else {
    		return mContext.getResources().getIdentifier(stringName, "string", mContext.getPackageName());
    	}
    }
    
    public static int getDrawableId(Context mContext, String drawableName)
    {
    	if(ZDYPACKAGENAME != null && !ZDYPACKAGENAME.isEmpty()){
    		return mContext.getResources().getIdentifier(drawableName, "drawable", ZDYPACKAGENAME);
    	}
    	else {
    		return mContext.getResources().getIdentifier(drawableName, "drawable", mContext.getPackageName());
    	}
    }
    
    public static int getStyleId(Context mContext, String styleName)
    {
    	if(ZDYPACKAGENAME != null && !ZDYPACKAGENAME.isEmpty()){
    		return mContext.getResources().getIdentifier(styleName, "style", ZDYPACKAGENAME);
    	}
    	else {
    		return mContext.getResources().getIdentifier(styleName, "style", mContext.getPackageName());
    	}
    }
    
    public static int getId(Context mContext, String IdName)
    {
    	if(ZDYPACKAGENAME != null && !ZDYPACKAGENAME.isEmpty()){
    		return mContext.getResources().getIdentifier(IdName, "id", ZDYPACKAGENAME);
    	}
    	else {
    		return mContext.getResources().getIdentifier(IdName, "id", mContext.getPackageName());
    	}
    }
    
    public static int getColorId(Context mContext, String IdName)
    {
    	if(ZDYPACKAGENAME != null && !ZDYPACKAGENAME.isEmpty()){
    		return mContext.getResources().getIdentifier(IdName, "color", ZDYPACKAGENAME);
    	}
    	else {
    		return mContext.getResources().getIdentifier(IdName, "color", mContext.getPackageName());
    	}
    }
    
    public static int getArrayId(Context mContext, String IdName)
    {
    	if(ZDYPACKAGENAME != null && !ZDYPACKAGENAME.isEmpty()){
    		return mContext.getResources().getIdentifier(IdName, "array", ZDYPACKAGENAME);
    	}
    	else {
    		return mContext.getResources().getIdentifier(IdName, "array", mContext.getPackageName());
    	}
    }
    
    /**
     * Same lookup as the other methods; here the fallback return follows the if directly instead
     * of sitting in an else.
     */
    public static int getAnimId(Context mContext, String IdName)
    {
    	if(ZDYPACKAGENAME != null && !ZDYPACKAGENAME.isEmpty()){
    		return mContext.getResources().getIdentifier(IdName, "anim", ZDYPACKAGENAME);
    	}
    		return mContext.getResources().getIdentifier(IdName, "anim", mContext.getPackageName());
    
    }
}
