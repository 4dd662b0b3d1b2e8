/*
 * Shared constants: numeric message codes for the entry operations, string keys grouped under
 * HQGG, paths of parameter files under syscfg, and category numbers. Categories 0 to 15 form a
 * contiguous range, with separate values 999 and 100 outside it.
 */
package com.syvitix.DialogViewV2;

public class V2ZbKey {
    public static final int JAMSG_GETZBLX  =  1;          //获取系统指标
    public static final int JAMSG_SETZBLX  =  2;          //类型修改消息
    public static final int JAMSG_GETZBINFO=  3;          //获取指定指标的详细信息
    public static final int JAMSG_SETZBINFO=  4;          //修改指定指标信息
    public static final int JAMSG_COMPILEZB = 5;          //编译指定详细指标信息
    public static final int JAMSG_ADDUSERZB = 6;
    public static final int JAMSG_DELUSERZB = 7;
    public static final int JAMSG_EXPLAINZB = 8;
    public static final int JAMSG_CHANGEZB  = 9;          //切换指标消息
    /**
     * The value jumps from 9 to 16, so 10 to 15 are not used as codes here.
     */
    public static final int JAMSG_CHECKACCODE = 16;       //判断是否可用的指标名本地是否存在

    public static final String HQGG = "HQGG";

    public static final String HQGG_FXTFQ =    "FXTFQ";        //复权信息
    public static final String HQGG_FXTZB0  =  "FXTZB0";
    public static final String HQGG_FXTZB1  =  "FXTZB1";
    public static final String HQGG_FXTZB2  =  "FXTZB2";

    public static final String HQGG_ZSTZB2  =  "ZSTZB2";
    public static final String HQGG_FXTFTCYZB =  "FXTFTCYZB";

    public static final String HQGG_ZSTFTCYZB =  "ZSTFTCYZB";
    public static final String HQGG_FXTZTCYZB =  "FXTZTCYZB";

    /**
     * The path is relative, paired with FILE_FXTZBPARAM below.
     */
    public static final String FILE_ZSTZBPARAM = "syscfg/zstZbParam.ini";
    //分析图指标参数文件
    public static final String FILE_FXTZBPARAM = "syscfg/fxtZbParam.ini";

    /**
     * This value lies outside the 0 to 15 category range, so range checks on categories will not
     * match it.
     */
    public static final int INDEX_CYZS    = 999;  //超越指数特殊处理
    //分类指数 1-15
    public static final int INDEX_ZS      = 0;  //所有指标的指数
    public static final int INDEX_OBOS    = 1;  //超买超卖
    public static final int INDEX_TREND   = 2;  //趋势跟踪
    public static final int INDEX_ENERG   = 3;  //能量
    public static final int INDEX_VOL     = 4;  //成交量
    public static final int INDEX_MAV     = 5;  //均线
    public static final int INDEX_STYLE   = 6;  //美式风格
    public static final int INDEX_PATH    = 7;  //路径
    public static final int INDEX_STOP    = 8;  //转向指标
    public static final int INDEX_TRADE   = 9;  //交易系统
    public static final int INDEX_GOD     = 10; //盘口语言
    public static final int INDEX_DRAGON  = 11; //黑马王者
    public static final int INDEX_GHOST   = 12; //幽灵密码
    public static final int INDEX_QTX     = 13; //群体形
    public static final int INDEX_TRAIT   = 14; //主力特征
    public static final int INDEX_OTHER   = 15; //其它指标

    public static final int INDEX_ADDBASE = 100;
}
