/*
 * Holds string keys for configuration values, grouped under section-name constants. Each key is
 * paired with an int default named with the suffix _DEF.
 */
package com.syvitix.tdxUtil;

public class tdxHqCfgKEY
{
    public static final String PZXX = "PZXX";
    /**
     * Keys are scoped by their section, which is why the same string can appear under several
     * sections.
     */
    public static final String PZXX_SHOWMODE = "SHOWMODE";
    public static final int PZXX_SHOWMODE_DEF = 0;
    public static final String PZXX_DZHZXGBTN = "DZHZXGBTN";
    public static final int PZXX_DZHZXGBTN_DEF = 0;
    public static final String ZST = "ZST";
    public static final String ZST_SINGLETAPSTYLE="SINGLETAPSTYLE";
    public static final int ZST_SINGLETAPSTYLE_DEF=0;
    public static final String FXT = "FXT";
    /**
     * Has the same text as ZST_SINGLETAPSTYLE and is told apart only by the FXT section.
     */
    public static final String FXT_SINGLETAPSTYLE="SINGLETAPSTYLE";
    public static final int FXT_SINGLETAPSTYLE_DEF=0;
    public static final String FXT_JAVAGNBAR  = "JAVAGNBAR";
    public static final int FXT_JAVAGNBAR_DEF = 0;
    public static final String FXT_JAVAGNBARGD  = "JAVAGNBARGD";
    /**
     * The only default in this class that is not 0.
     */
    public static final int FXT_JAVAGNBARGD_DEF = 30;
    public static final String FXT_NATIVEGNBAR  = "NATIVEGNBAR";
    public static final int FXT_NATIVEGNBAR_DEF = 0;
    public static final String FXT_FTZBBTONRC  = "FTZBBTONRC";
    public static final int FXT_FTZBBTONRC_DEF = 0;
    public static final String XXPK = "XXPK";
    public static final String XXPK_WTBSVOLLINE="WTBSVOLLINE";
    public static final int XXPK_WTBSVOLLINE_DEF=0;	//0明细挂买 1重叠五档 2分开五档
}
