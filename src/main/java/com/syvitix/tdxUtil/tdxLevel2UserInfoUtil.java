/*
 * Plain holder of seven string fields, each starting as "" and exposed through a getter and setter
 * with no checks. A setter stores whatever it is given, null included.
 */
package com.syvitix.tdxUtil;

public class tdxLevel2UserInfoUtil {
	/**
	 * Until a setter runs, each getter returns "" rather than null.
	 */
	private String mL2Uid = "";
	private String mL2Uno = "";
	private String mL2Name = "";
	private String mL2Date = "";
	private String mL2limits = "";
	private String mL2MixDate = "";
	private String mL2Expire = "";
	
	public String getmL2Uid() {
		return mL2Uid;
	}
	public void setmL2Uid(String mL2Uid) {
		this.mL2Uid = mL2Uid;
	}
	public String getmL2Uno() {
		return mL2Uno;
	}
	public void setmL2Uno(String mL2Uno) {
		this.mL2Uno = mL2Uno;
	}
	public String getmL2Name() {
		return mL2Name;
	}
	public void setmL2Name(String mL2Name) {
		this.mL2Name = mL2Name;
	}
	public String getmL2Date() {
		return mL2Date;
	}
	public void setmL2Date(String mL2Date) {
		this.mL2Date = mL2Date;
	}
	public String getmL2limits() {
		return mL2limits;
	}
	public void setmL2limits(String mL2limits) {
		this.mL2limits = mL2limits;
	}
	public String getmL2MixDate() {
		return mL2MixDate;
	}
	public void setmL2MixDate(String mL2MixDate) {
		this.mL2MixDate = mL2MixDate;
	}
	public String getmL2Expire() {
		return mL2Expire;
	}
	public void setmL2Expire(String mL2Expire) {
		this.mL2Expire = mL2Expire;
	}

}
