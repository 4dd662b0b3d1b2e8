/*
 * Defines integer IDs for trading-screen views as public compile-time constants, so other code can
 * compare or switch on a view ID without repeating the number. These are static final primitives
 * set from literals, so their values are copied into every class that references them, and
 * changing one means recompiling those users as well. Several pairs share one value, which matters
 * wherever the IDs must be told apart.
 */
package com.syvitix.tdxJyInfo;

public class V2UIViewDef
{
    /**
     * The plain and _SELL keyboard entries have distinct values, so each can be routed to its own
     * view.
     */
    public final static int UIVIEW_JYVIEW_WEB_KEYBOARDELVES   =1397817344;
    public final static int UIVIEW_JYVIEW_WEB_KEYBOARDELVES_SELL   =1398145024;
    public final static int UIVIEW_JYVIEW_ZJDB            =1396244480;//资金调拨
    public final static int UIVIEW_JYVIEW_XGZJMM2         =1398013952;//修改资金密码
    public final static int UIVIEW_JYVIEW_XGJYMM2         =1397948416;//修改交易密码
    /**
     * Same value as UIVIEW_JYVIEW_LOFRG, so code comparing a view ID cannot distinguish these two,
     * and a switch cannot list both as separate case labels.
     */
    public final static int UIVIEW_JYVIEW_GGYZZZSCROLL    =1396703232;//港股通银证转账
    public final static int UIVIEW_JYVIEW_XJMCCX          =1395851264;
    public final static int UIVIEW_JYVIEW_XJMC            =1394737152;
    public final static int UIVIEW_JYVIEW_XJMRCX          =1395785728;
    public final static int UIVIEW_JYVIEW_XJMR            =1394671616;
    public final static int UIVIEW_JYVIEW_CJQRMCCX        =1395720192;
    public final static int UIVIEW_JYVIEW_CJQRMC          =1393885184;
    public final static int UIVIEW_JYVIEW_CJQRMRCX        =1395195904;
    public final static int UIVIEW_JYVIEW_CJQRMR          =1393819648;
    public final static int UIVIEW_JYVIEW_HBCJQSMC        =1394147328;
    public final static int UIVIEW_JYVIEW_HBCJQRMR        =1394081792;
    public final static int UIVIEW_JYVIEW_DJMCCX          =1395982336;
    public final static int UIVIEW_JYVIEW_DJMC            =1394016256;
    public final static int UIVIEW_JYVIEW_DJMRCX          =1395916800;
    public final static int UIVIEW_JYVIEW_DJMR            =1393950720;
    public final static int UIVIEW_JYVIEW_XGSG            =1393688576;//新股申购
    public final static int UIVIEW_JYVIEW_XGSGCX          =1394999296;//新股申购查询
    public final static int UIVIEW_JYVIEW_LOFSS           =1394606080;//LOF申赎
    public final static int UIVIEW_JYVIEW_JJFHSZ          =1393754112;//基金分红设置
    public final static int UIVIEW_JYVIEW_JJFHSZCX        =1394933760;//基金分红设置查询
    public final static int UIVIEW_JYVIEW_LOFCH           =1395654656;//LOF撤单
    public final static int UIVIEW_JYVIEW_MGJY            =1396178944;
    public final static int UIVIEW_JYVIEW_YZZZCHILD       =1397293056;//银证转账_圈子添加转账操作页面
    public final static int UIVIEW_JYVIEW_HBJJSH          =1393623040;//货币基金赎回
    public final static int UIVIEW_JYVIEW_HBJJSHCX        =1395130368;//货币基金赎回查询
    public final static int UIVIEW_JYVIEW_HBJJSG          =1401946112;//货币基金申购
    public final static int UIVIEW_JYVIEW_HBJJSGCX        =1395064832;//货币基金申购查询
    /**
     * Equal to UIVIEW_JYVIEW_GGYZZZSCROLL, so a lookup keyed by this value resolves the same way
     * for both names.
     */
    public final static int UIVIEW_JYVIEW_LOFRG           =1396703232;//LOF认购
    public final static int UIVIEW_VIEW_ZZLJSZGH          =1398210560;
    public final static int UIVIEW_JYVIEW_ETFSGSH         =1392508928;//ETF申购赎回
    /**
     * Shares its value with UIVIEW_JYVIEW_JYMXVIEW, with the same effect on comparisons and switch
     * labels.
     */
    public final static int UIVIEW_JYVIEW_ETFWTCD         =1397751808;//ETF委托撤单
    public final static int UIVIEW_JYVIEW_ETFXJRG         =1393557504;//ETF现金认购
    public final static int UIVIEW_JYVIEW_DYHYE           =1396834304;
    /**
     * Same value as UIVIEW_JYVIEW_ETFWTCD above, so a map keyed by view ID would hold only one
     * entry for the two.
     */
    public final static int UIVIEW_JYVIEW_JYMXVIEW        =1397751808;//交易明细
    public final static int UIVIEW_JYVIEW_XGQQZJMM        =1397096448;//修改期权资金密码
    public final static int UIVIEW_JYVIEW_XGQQJYMM        =1397030912;//修改期权交易密码
    public final static int UIVIEW_JYVIEW_DYZZZSCROLL     =1396899840;
    public final static int UIVIEW_JYVIEW_GGQQTPRICELIST=1397227520;//港股期权
    public final static int UIVIEW_JYVIEW_GGZZY2Z=1396768768;//港股转账
    public final static int UIVIEW_JYVIEW_JJSH=1399848960;//基金赎回
    public final static int UIVIEW_JYVIEW_JJSHCX=1394802688;//基金赎回查询
    public final static int UIVIEW_JYVIEW_JJSG=1398800384;//基金申购
    public final static int UIVIEW_JYVIEW_JJZH= 1400897536;  // 基金转换
    public final static int UIVIEW_JYVIEW_JJZHCX=1394868224;//基金转换查询

    public final static int UIVIEW_JYVIEW_XYRZBUY=1396965376;//融资买入

    public final static int UIVIEW_JYVIEW_XZQS=1397882880;

    public final static int UIVIEW_ZTMFA=1398079488;

}
