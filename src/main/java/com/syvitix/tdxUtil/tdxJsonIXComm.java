/*
 * Wraps a single JSONObject built from JSON text, from the first element of a JSON array, or
 * empty. A parse failure falls back to an empty object. The Add overloads return 1 after a put and
 * 0 when rejected. GetInt and GetString use opt* defaults, while GetDouble, GetJosnArray and
 * GetBoolean throw JSONException for a missing key.
 */
package com.syvitix.tdxUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class tdxJsonIXComm {
	private JSONObject mJsonObject;
	
	/**
	 * A null string leaves mJsonObject null. GetString and GetArrayString then report "{}" and
	 * "[{}]", and GetJosnObj returns null.
	 */
	public tdxJsonIXComm( String strJson) {
		super();
		if( strJson != null  ){
			try {
				mJsonObject = new JSONObject( strJson );
			} catch (JSONException e) {
				mJsonObject = new JSONObject();
				e.printStackTrace();
			}
        }
	}
	
	/**
	 * With bIsArray true only element 0 is kept. An empty array, or a first element that is not an
	 * object, throws inside the try and leaves an empty object.
	 */
	public tdxJsonIXComm( String strJson,boolean bIsArray ){
		if( strJson != null  ){
			try { 
				if( !bIsArray ){
					mJsonObject = new JSONObject(strJson);
				}else{
				//创建数组，取第一个对象
					JSONArray jsonArray = new JSONArray(strJson);
					mJsonObject = jsonArray.getJSONObject(0);
				}
			} catch (JSONException e) {
				mJsonObject = new JSONObject();
				e.printStackTrace();
			}
        }
	}
	public tdxJsonIXComm() {
		super();
		mJsonObject = new JSONObject();
	}
	/**
	 * Returns 0 only when both arguments are null. A null value with a name still reaches put, and
	 * in org.json putting null removes that key.
	 */
	public int Add(String tagName, Object tagVal) throws JSONException {
        if (tagName == null && tagVal == null){
            return 0;
        }
		mJsonObject.put( tagName, tagVal ); 
		return 1;
	}
	
	public int Add(String tagName, int tagVal) throws JSONException {
        if (tagName == null){
            return 0;
        }
		mJsonObject.put( tagName, tagVal ); 
		return 1;
	}
	
	public int Add(String tagName, boolean tagVal) throws JSONException {
        if (tagName == null){
            return 0;
        }
		mJsonObject.put( tagName, tagVal ); 
		return 1;
	}
	
	public int Add(String tagName, double tagVal) throws JSONException {
        if (tagName == null){
            return 0;
        }
		mJsonObject.put( tagName, tagVal ); 
		return 1;
	}
	
	public int Add(String tagName, long tagVal) throws JSONException {
        if (tagName == null){
            return 0;
        }
		mJsonObject.put( tagName, tagVal ); 
		return 1;
	}
	
	/**
	 * optInt gives 0 both for a missing key and for text that is not numeric.
	 */
	public int GetInt(String tagName) throws JSONException {
        if (tagName == null){
            return 0;
        }
		return mJsonObject.optInt( tagName ); 
	}
	
	public String GetString(String tagName) throws JSONException {
        if (tagName == null){
            return "";
        }
		return mJsonObject.optString( tagName ); 
	}
	
	/**
	 * Uses getDouble, so a missing or non-numeric key throws instead of returning 0.
	 */
	public double GetDouble(String tagName) throws JSONException {
        if (tagName == null){
            return 0;
        }
		return mJsonObject.getDouble( tagName ); 
	}
	public JSONArray GetJosnArray(String tagName) throws JSONException {
        if (tagName == null){
            return null;
        }
		return mJsonObject.getJSONArray(tagName); 
	}
	public boolean GetBoolean(String tagName) throws JSONException {
        if (tagName == null){
            return false;
        }
		return mJsonObject.getBoolean(tagName); 
	}
	
	public String GetString() {
        if( mJsonObject == null  ){
            return "{}";
        }
		return mJsonObject.toString();
	}
	/**
	 * Wraps the object text in brackets to form a one-element JSON array, for example {"a":1}
	 * becomes [{"a":1}].
	 */
	public String GetArrayString() {
        if( mJsonObject == null  ){
            return "[{}]";
        }
		return "["+mJsonObject.toString()+"]";
	}
	public JSONObject GetJosnObj() {
		return mJsonObject;
	}
}
