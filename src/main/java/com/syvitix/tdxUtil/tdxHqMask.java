/*
 * Declares single-bit int flags that are OR-ed into field masks and tested with AND. For example,
 * HQINFO_MASK_NOW | HQINFO_MASK_VOL gives 0x30, and a field is present when (mask & flag) != 0.
 * The HQINFO_MASK_ group and the HQINFO_MASK2_ group reuse the same bit values, so each group must
 * be tested against its own mask word.
 */
package com.syvitix.tdxUtil;

public class tdxHqMask {

    /**
     * Across this first group, each of the 32 bits of an int is used exactly once, so this mask
     * word has no free bit left. The values are declared out of order.
     */
    final public static int HQINFO_MASK_CLOSE=0x01;
    final public static int HQINFO_MASK_OPEN=0x02;
    final public static int HQINFO_MASK_MAX=0x04;
    final public static int HQINFO_MASK_MIN=0x08;

    final public static int HQINFO_MASK_NOW=0x10;		//现价
    final public static int HQINFO_MASK_VOL=0x20;		//现量
    final public static int HQINFO_MASK_LB=0x40;		//量比
    final public static int HQINFO_MASK_AMOUNT=0x80;	//金额
    final public static int HQINFO_MASK_INSIDE=0x100;	//内盘
    final public static int HQINFO_MASK_OUTSIDE=0x200;	//外盘
    final public static int HQINFO_MASK_ZGB=0x400;		//总股本
    final public static int HQINFO_MASK_SYL=0x10000;	//市盈率

    final public static int HQINFO_MASK_LEAD=0x04000;	//领先

    final public static int HQINFO_MASK_MGSY=0x1000;	//每股收益
    final public static int HQINFO_MASK_MGJZC=0x2000;	//每股净资产
    final public static int HQINFO_MASK_ZSZ=0x8000;		//总市值
    final public static int HQINFO_MASK_ACTIVECAPITAL=0x800;


    final public static int HQINFO_MASK_HqDate=0x80000;	//行情日期
    final public static int HQINFO_MASK_HqTime=0x100000;	//行情时间
    final public static int HQINFO_MASK_PreVolInStock=0x200000;	//内盘 NB
    final public static int HQINFO_MASK_VolInStock=0x400000;	//外盘 NB

    final public static int HQINFO_MASK_ClearPrice=0x800000;		
    final public static int HQINFO_MASK_BUYV1=0x1000000;
    final public static int HQINFO_MASK_SELLV1=0x2000000;
    final public static int HQINFO_MASK_BUYP1=0x20000;
    final public static int HQINFO_MASK_SELLP1=0x40000;
    final public static int HQINFO_MASK_NOWVOL=0x4000000;	//现量

    final public static int HQINFO_MASK_HSL=0x8000000;		//换手率

    //GG_R_LEADBLOCK
    final public static int HQINFO_MASK_BELONGHY=0x10000000;	//所属行业
    final public static int HQINFO_MASK_HYZAF=0x20000000;
    final public static int HQINFO_MASK_FLAG=0x40000000;
    /**
     * This literal is Integer.MIN_VALUE, a negative int, so test it with != 0 rather than > 0.
     */
    final public static int HQINFO_MASK_XSFLAG=0x80000000;
    /**
     * The second group starts again at bit 0 and uses bits 0 to 22 once each, e.g.
     * HQINFO_MASK2_ZTPRICE has the same value as HQINFO_MASK_CLOSE.
     */
    final public static int HQINFO_MASK2_ZTPRICE=0x1; //涨停
    final public static int HQINFO_MASK2_DTPRICE=0x2; //跌停

    final public static int HQINFO_MASK2_PREVOL=0x8; //昨量
    final public static int HQINFO_MASK2_DELAYMIN=0x4; //延时分钟

    final public static int HQINFO_MASK2_ZANGSU=0x20; //涨速
    final public static int HQINFO_MASK2_YIELD=0x10; //收益率

    final public static int HQINFO_MASK2_AVERAGE=0x40; //均价
    final public static int HQINFO_MASK2_JJJZ=0x80;		//基金净值

    final public static int HQINFO_MASK2_INOUT=0x100;		//现手方向
    final public static int HQINFO_MASK2_YYSY=0x400;	//月盈利
    final public static int HQINFO_MASK2_JLY=0x200;	//净利润

    final public static int HQINFO_MASK2_SPECTYPE=0x800;	//特码方向
    final public static int HQINFO_MASK2_SPECSTATUS=0x1000;	//特码状态
    final public static int HQINFO_MASK2_FREELTGB=0x2000;	//流通股本

    final public static int HQINFO_MASK2_US2500PX=0x4000;
    final public static int HQINFO_MASK2_US2500SZ=0x8000;

    final public static int HQINFO_MASK2_PESTATIC=0x10000;

    final public static int HQINFO_MASK2_PETTM=0x20000;

    final public static int HQINFO_MASK2_STRIKEPX=0x40000;	
    final public static int HQINFO_MASK2_EXPIREDATE=0x80000;	

    final public static int HQINFO_MASK2_UNDERLYCODE=0x100000;	
    final public static int HQINFO_MASK2_HISHIGH=0x200000;	
    final public static int HQINFO_MASK2_HISLOW=0x400000;	
}
