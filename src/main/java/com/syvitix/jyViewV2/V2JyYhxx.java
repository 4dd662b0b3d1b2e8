/*
 * Holds one bank-account row from a bank query reply; the transfer controller fills it through the
 * setters while parsing and reads it back when a bank becomes the selection. All fields start
 * non-null, so the getters return empty strings rather than null unless a setter is given null.
 */
package com.syvitix.jyViewV2;

public class V2JyYhxx {
    public String yhzh;
    public String bz;
    public String yhxxxx;
    public String yhdm;
    public String yzzrmmqk;//银证转入密码情况
    public String yzzcmmqk;//银证转出密码情况
    //资金账号
    private String zjzh="";
    //是否为主资金
    private String zzhbz="";

    private String mStrKzzj="";

    public V2JyYhxx(){
        yhzh = "";
        // Starts at currency "0", matching the controller's default mBz, so a row with no currency
        // set still maps to the yuan unit.
        bz = "0";
        yhxxxx = "";
        yhdm = "";
        yzzrmmqk = "";
        yzzcmmqk = "";
    }

    public String getYhzh() {
        return yhzh;
    }

    public void setYhzh(String yhzh) {
        this.yhzh = yhzh;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getYhxxxx() {
        return yhxxxx;
    }

    public void setYhxxxx(String yhxxxx) {
        this.yhxxxx = yhxxxx;
    }

    public String getYzzcmmqk() {
        return yzzcmmqk;
    }

    public void setYzzcmmqk(String yzzcmmqk) {
        this.yzzcmmqk = yzzcmmqk;
    }

    public String getYzzrmmqk() {
        return yzzrmmqk;
    }

    public void setYzzrmmqk(String yzzrmmqk) {
        this.yzzrmmqk = yzzrmmqk;
    }

    public String getYhdm() {
        return yhdm;
    }

    public void setYhdm(String yhdm) {
        this.yhdm = yhdm;
    }

    public String getZjzh() {
        return zjzh;
    }

    public void setZjzh(String zjzh) {
        this.zjzh = zjzh;
    }


    public String getZzhbz() {
        return zzhbz;
    }

    public void setZzhbz(String zzhbz) {
        this.zzhbz = zzhbz;
    }

    public String getKzzj() {
        return mStrKzzj;
    }

    public void setKzzj(String mStrKzzj) {
        this.mStrKzzj = mStrKzzj;
    }


}
