/*
 * Replaces one of Typeface's static default fonts, chosen by field name, with a font loaded from
 * the app's assets or from a file path, so views that later use that default get the new font.
 * getTypeface only loads a font and replaces nothing.
 */
package com.syvitix.tdxUtil;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

public class FontsOverride {
	
	public static void setFontAssets(Context context, String staticTypefaceFieldName, String fontAssetName)  {
	    final Typeface regular = Typeface.createFromAsset(context.getAssets(), fontAssetName);  
	    replaceFont(staticTypefaceFieldName, regular);	    
	}
	
	public static void setFontPath(String staticTypefaceFieldName, String fontPathName)  {
	    final Typeface regular = Typeface.createFromFile(fontPathName);  
	    replaceFont(staticTypefaceFieldName, regular);
	}
	
	public static Typeface getTypeface(Context context, String fontAssetName){
		return Typeface.createFromAsset(context.getAssets(), fontAssetName); 
	}
	
	public static Typeface getTypeface(String fontPathName){
		return Typeface.createFromFile(fontPathName); 
	}
	
	/**
	 * Reflection writes the new Typeface into the named static field, such as "MONOSPACE"; a
	 * missing field name or denied access is printed and ignored, and the previous font stays in
	 * place.
	 */
	protected static void replaceFont(String staticTypefaceFieldName, final Typeface newTypeface) {  	    
	    try {  
	        final Field staticField = Typeface.class.getDeclaredField(staticTypefaceFieldName);  
	        staticField.setAccessible(true);  
	        staticField.set(null, newTypeface);  
	    } catch (NoSuchFieldException e) {  
	        e.printStackTrace();  
	    } catch (IllegalAccessException e) {  
	        e.printStackTrace();  
	    }  
	}  		
}
