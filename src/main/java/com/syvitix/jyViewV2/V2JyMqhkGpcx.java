/*
 * Plain holder of three strings, each starting empty, so a getter returns a non-null value until a
 * setter stores null.
 */
package com.syvitix.jyViewV2;

/**
 * One holding row of the margin repay-by-stock list: stock code, name and available quantity.
 */
public class V2JyMqhkGpcx {
	private String mGpdm = "";
	private String mGpmc = "";
	private String mKmsl = "";

	public String getGpdm() { return mGpdm; }
	public void setGpdm(String gpdm) { mGpdm = gpdm; }
	public void setGpmc(String gpmc) { mGpmc = gpmc; }
	public String getKmsl() { return mKmsl; }
	public void setKmsl(String kmsl) { mKmsl = kmsl; }
}
