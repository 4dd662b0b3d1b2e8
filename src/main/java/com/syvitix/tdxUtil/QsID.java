/*
 * Maps integer broker ids to display labels. The public static int constants give each id a
 * symbolic name, and GetQsNameById turns an id back into its Chinese label through a switch. The
 * ids run in sequence from 0 to 127, then jump to 129, 200 and 999, so 128 and every other number
 * in between has no id. The class holds no state, and the lookup depends only on its argument, so
 * it needs no setup or call order. The constants and the switch are kept in step only by hand,
 * because the case labels are numeric literals and do not refer to the constants.
 */
package com.syvitix.tdxUtil;

/**
 * These are plain int constants, not an enum, so any int can reach GetQsNameById, including values
 * declared nowhere here; those values just give an empty label.
 */
public class QsID {
	/**
	 * Zero is the default id, and like every other declared id it has its own case in the switch.
	 */
	public static final int NORMAL = 0;															//通用

	/**
	 * From 1 up the values are sequential, and each must stay unique. Java rejects duplicate case
	 * labels, so two constants with the same value would share one label. Adding an id means
	 * choosing an unused number, declaring it here and adding a matching case in GetQsNameById.
	 */
	public static final int CJZQ = 1;   														// 长江证券
	public static final int DYCY = 2;   														// 第一创业
	public static final int DGZQ = 3;   														// 东莞证券
	public static final int GXZQ = 4;   														// 国信证券
	public static final int HTZQ = 5;   														// 汉唐证券
	public static final int LHZQ = 6;   														// 联合证券
	public static final int PAZQ = 7;   														// 平安证券
	public static final int TQZQ = 8;   														// 天勤证券
	public static final int MAZQ = 9;   														// 民安证券
	public static final int JQZQ = 10;  														// 健桥证券
	public static final int TTZQ = 11;  														// 天同证券
	public static final int GFZQ = 12;  														// 广发证券
	public static final int DTZQ = 13;  														// 大通证券
	public static final int HXZQ = 14;  														// 华西证券
	public static final int XYZQ = 15;  														// 兴业证券
	public static final int ZSZQ = 16;  														// 招商证券
	public static final int JYZQ = 17;  														// 金元证券
	public static final int ZXJT = 18;  														// 中信建投
	public static final int YNHT = 19;  														// 云南红塔
	public static final int CCZQ = 20;  														// 长城证券
	public static final int HYZQ = 21;  														// 宏源证券
	public static final int GTJA = 22;  														// 国泰君安
	public static final int SJZQ = 23;  														// 世纪证券
	public static final int AXZQ = 24;  														// 安信证券
	public static final int CFZQ = 25;  														// 财富证券
	public static final int DXZQ = 26;  														// 东兴证券
	public static final int YHZQ = 27;  														// 银河证券
	public static final int GDZQ = 28;   														// 光大证券
	public static final int YDZQ = 29;  														// 英大证券
	public static final int DBZQ = 30;  														// 德邦证券
	public static final int NJZQ = 31;  														// 南京证券
	public static final int ZXZQ = 32;  														// 中信证券
	public static final int SHZQ = 33;  														// 上海证券
	public static final int HBZQ = 34;  														// 华宝证券
	public static final int AJZQ = 35;  														// 爱建证券
	public static final int QLZQ = 36;  														// 齐鲁证券
	public static final int ZYGJ = 37;  														// 中银国际
	public static final int MZZQ = 38;  														// 民族证券
	public static final int XCZQ = 39;  														// 湘财证券
	public static final int GJZQ = 40;  														// 国金证券
	public static final int SCZQ = 41;  														// 首创证券
	public static final int GLZQ = 42;  														// 国联证券
	public static final int HLZQ = 43;                                                          // 华林证券
	public static final int HFZQ = 44;  														// 华福证券
	public static final int GYZQ = 45;  														// 国元证券
	public static final int GZZQ = 46;  														// 广州证券
	public static final int FZZQ = 47;  														// 方正证券
	public static final int BHZQ = 48;  														// 渤海证券
	public static final int XNZQ = 49;  														// 西南证券
	public static final int XSDZQ = 50; 														// 新时代证券
	public static final int ZTZQ = 51;  														// 中投证券
	public static final int HRZQ = 52;  														// 华融证券
	public static final int SYWG = 53;  														// 申万宏源
	public static final int SHHX = 54;  														// 华鑫证券
	public static final int NJHT = 55;  														// 华泰证券
	public static final int JLDB = 56;  														// 东北证券
	public static final int MSZQ = 57;  														// 民生证券
	public static final int SXDT = 58;  														// 大同证券
	public static final int ZCZQ = 59;  														// 众成证券
	public static final int XMZQ = 60;  														// 厦门证券
	public static final int DFZQ = 61;  														// 东方证券
	public static final int YTZQ = 62;  														// 银泰证券
	/**
	 * From here some constant names end in HK. For 63 through 66 the returned label also ends in
	 * HK, but each case in the switch sets the suffix on its own; it is not derived from the
	 * constant name.
	 */
	public static final int ZXGJHK = 63; 										// 中信国际HK
	public static final int GDKGHK = 64; 										// 光大控股HK
	public static final int ZSXGHK = 65; 										// 招商香港HK
	public static final int BDZQHK = 66; 										// 博大证券HK
	public static final int JNZQ = 67;   														// 江南证券
	public static final int WHZQ = 68;   														// 万和证券
	public static final int HKZQ = 69;   														// 航空证券
	public static final int ZXWT = 70;   														// 中信万通
	public static final int XDZQ = 71;   														// 信达证券
	public static final int WKZQ = 72;   														// 五矿证券
	public static final int JHZQ = 73;   														// 江海证券
	public static final int HCZQ = 74;   														// 华创证券
	public static final int TPYZQ = 75;   														// 太平洋证券
	public static final int GHZQ = 76;   														// 国海证券
	public static final int DHZQ = 77;   														// 东海证券
	public static final int XBZQ = 78;   														// 西部证券
	public static final int SXZQ = 79;   														// 山西证券
	public static final int KYZQ = 80;   														// 开源证券
	public static final int HAZQ = 81;   														// 华安证券
	/**
	 * GXZQHK is a separate id from GXZQ (4). Case 82 returns the case-4 label with HK appended, so
	 * the two ids give different strings.
	 */
	public static final int GXZQHK = 82; 										//国信证券HK
	public static final int GSZQ = 83;   														// 国盛证券
	public static final int ZJZXJT = 84; 										//中信金通
	public static final int SCHX = 85;   														// 和兴证券
	public static final int XHJHK = 86;                                                         //新鸿基HK
    public static final int QFZQHK = 87;                                                        //侨丰证券HK
	public static final int RFZQHK = 88; 										//日发证券HK
	public static final int WLZQ = 89;   														// 万联证券
	public static final int LNZT = 90;   														// 中天证券
	public static final int XDGJHK = 91; 										//信达国际HK
	public static final int NMHT = 92;   														// 恒泰证券
	public static final int TFZQ = 93;   														// 天风证券
	public static final int GSHL = 94;   														// 华龙证券
	public static final int RXZQ = 95;   														// 日信证券
	public static final int ZHZQ = 96;   														// 中航证券
	public static final int DFXGHK = 97; 										//东方香港HK
	public static final int CTZQ = 98;   													// 财通证券
	public static final int YFJHK = 99;  													// 永丰金HK
	public static final int NFJJ = 100;   														// 南方基金
	public static final int YXZQHK = 101; 										//越秀证券HK
	public static final int SHHT = 102;   													// 海通证券
	public static final int DWZQ = 103;   													// 东吴证券
	public static final int ZJZS = 104;   													// 浙商证券
	public static final int JDTZHK = 105; 										//金道投资HK
	public static final int LXZQ = 106;                                                         //联讯证券
	public static final int CFLA = 107;   													// 财富里昂
	public static final int GYXGHK = 108; 										//国元香港HK
	public static final int XZTX = 109;   													// 东方财富
	public static final int ZYZQ = 110;   													// 中原证券
	public static final int BJGD = 111;   													// 国都证券
	public static final int QLGJHK = 112; 										//中泰国际
	public static final int JHZQHK = 113; 										//金辉证券HK
	public static final int ZJZQ = 114;   													// 中金证券
	public static final int MNJY = 115;   													// 模拟交易
	public static final int SXZY = 116;   													// 中邮证券
	public static final int MNCS = 117;   													// 模拟测试
	public static final int MNCP = 118;   													// 模拟操盘

	/**
	 * Ids 119 to 127 were added after 118 and follow the same one-id-one-case pattern. Their
	 * labels are not uniform: 119, 120 and 124 return labels with no HK suffix, while 125 and 126
	 * return labels ending in HK.
	 */
	public static final int XZHK = 119;    										     //西证香港
	public static final int FZHK = 120;    										     //方正香港
	public static final int HJZQ = 121;    										     //华金证券
	public static final int JZZQ = 122;    										     //九州证券
	public static final int SCCC = 123;    										     //川财证券
	public static final int DXHK = 124;   										     //鼎新香港
	public static final int GYGJ = 125;   										    //工银国际HK
	public static final int CSJRHK = 126;   										   //潮商金融HK
	public static final int SHHJ = 127;   										    //中天国富
	/**
	 * 128 is skipped. It has no constant and no case, so GetQsNameById(128) returns "".
	 */
	public static final int PYGJHK = 129;     //浦银国际HK
	/**
	 * This id stands alone at 200, well away from the sequential range. Extending the sequence
	 * past 129 will not collide with it until the sequence reaches 200.
	 */
	public static final int ZSQH = 200;   										     //招商期货
	/**
	 * 999 has its own case. The label it returns does not repeat this constant's name.
	 */
	public static final int TDX = 999;

    /**
     * This is a separate literal, not computed from the table. It equals MNCP (118), yet ids 119
     * to 127, 129, 200 and 999 are declared above it and all resolve in GetQsNameById. It
     * therefore does not bound every id the lookup handles, and it will not move when new ids are
     * added.
     */
    public static final int MAX_QSID = 118;					 //最大证券商id
    /**
     * The method resolves the id with a switch on its literal value. There is no default branch,
     * so strName keeps its initial "" for any unlisted id. Example: 7 returns the case-7 label,
     * while 128, -1 or 1000 return "".
     */
    static public String GetQsNameById(int iQsId) {
    	// The result for an unknown id starts as an empty string, never null, so callers can check
    	// isEmpty() without a null test.
    	String strName = "";
    	// Each case wraps its body in braces and ends with break. Without a break, control would
    	// fall into the next case and overwrite strName with that case's label.
    	switch (iQsId) {
	    	// The case labels are numeric literals that mirror the constants. Renumbering a
	    	// constant without changing its case here changes what that constant resolves to.
	    	// Example: if PAZQ became 130, GetQsNameById(QsID.PAZQ) would return "" until a case
	    	// 130 is added.
	    	case 0: {      //0  通用
				strName = "通用";
				break;
			}
	    	case 1: {      //1  长江证券
				strName = "长江证券";
				break;
			}
			case 2: {		//2  第一创业
				strName = "第一创业";
				break;
			}
			case 3: {		//3   //东莞证券
				strName = "东莞证券";
				break;
			}
			case 4: {        //4   国信证券
				strName = "国信证券";
				break;
			}
			case 5: {      //5   汉唐证券
				strName = "汉唐证券";
				break;
			}
			case 6: {    //6   联合证券
				strName = "联合证券";
				break;
			}
			case 7: {    //7  平安证券
				strName = "平安证券";
				break;
			}
			case 8: {		//8   天勤证券
			    strName = "天勤证券";
			    break;
			}
			case 9: {		//9  民安证券
			    strName = "民安证券";
			    break;
			}
			case 10: {		//10  健桥证券
			    strName = "健桥证券";
			    break;
			}
			case 11: {			//11  天同证券
				strName = "天同证券";
				break;
			}
			case 12: {			//12  广发证券
			    strName = "广发证券";
			    break;
			}
			case 13: {		//13   大通证券
				strName = "大通证券";
				break;
			}
			case 14: {		//14   华西证券
				strName = "华西证券";
				break;
			}
			case 15: {		//15   兴业证券
			    strName = "兴业证券";
			    break;
			}
			case 16: {				//16   招商证券
				strName = "招商证券";
				break;
			}
			case 17: {		//17   金元证券
				strName = "金元证券";
				break;
			}
			case 18: {			//18    中信建投
				strName = "中信建投";
				break;
			}
			// The string returned for 19 differs from the trailing comment on this case. Callers
			// receive the string literal, not the comment text.
			case 19: {			//19   云南红塔
			    strName = "红塔证券";
			    break;
			}
			case 20: {			//20   长城证券
			    strName = "长城证券";
			    break;
			}
			case 21: {		//21    宏源证券
				strName = "宏源证券";
				break;
			}
			case 22: {			//22   国泰君安
			    strName = "国泰君安";
			    break;
			}
			case 23: {			//23   世纪证券
			    strName = "世纪证券";
			    break;
			}
			case 24: {		//24   安信证券
				strName = "安信证券";
				break;
			}
			case 25: {				//25   财富证券
				strName = "财富证券";
				break;
			}
			case 26: {				//26   东兴证券
				strName = "东兴证券";
				break;
			}
			case 27: {		//27   银河证券
			    strName = "银河证券";
			    break;
			}
			case 28: {		//28   光大证券
				strName = "光大证券";
				break;
			}
			case 29: {			//29   英大证券
				strName = "英大证券";
				break;
			}
			case 30: {			//30   德邦证券
				strName = "德邦证券";
				break;
			}
			case 31: {				//31   南京证券
				strName = "南京证券";
				break;
			}
			case 32: {		//32   中信证券
			    strName = "中信证券";
			    break;
			}
			case 33: {		//33   上海证券
			    strName = "上海证券";
			    break;
			}
			case 34: {				//34   华宝证券
				strName = "华宝证券";
				break;
			}
			case 35: {		//35    爱建证券
			    strName = "爱建证券";
			    break;
			}
			case 36: {				//36   齐鲁证券
				strName = "齐鲁证券";
				break;
			}
			case 37: {				//37   中银国际
				strName = "中银国际";
				break;
			}
			case 38: {				//38   民族证券
				strName = "民族证券";
				break;
			}
			case 39: {		//39     湘财证券
			    strName = "湘财证券";
			    break;
			}
			case 40: {		//40      国金证券
			    strName = "国金证券";
			    break;
			}
			case 41: {				//41     首创证券
				strName = "首创证券";
				break;
			}
			case 42: {			//42   国联证券
			    strName = "国联证券";
			    break;
			}
			case 43: {				//43   华林证券
				strName = "华林证券";
				break;
			}
			case 44: {				//44   华福证券
				strName = "华福证券";
				break;
			}
			case 45: {											//45 国元证券
				strName = "国元证券";
				break;
			}
			case 46: {				//46        广州证券
				strName = "广州证券";
				break;
			}
			case 47: {		//47    方正证券
				strName = "方正证券";
				break;
			}
			case 48: {				//48    渤海证券
				strName = "渤海证券";
				break;
			}
			case 49: {				//49   西南证券
				strName = "西南证券";
				break;
			}
			case 50: {		//50	新时代证券
			    strName = "新时代证券";
			    break;
			}
			case 51: {	//51	中投证券
			    strName = "中投证券";
			    break;
			}
			case 52: {		//52	华融证券
			    strName = "华融证券";
			    break;
			}
			case 53: {			//53	申万宏源
			    strName = "申万宏源";
			    break;
			}
			case 54: {		//54	华鑫证券
				strName = "华鑫证券";
				break;
			}
			case 55: {	//55	华泰证券
				strName = "华泰证券";
				break;
			}
			case 56: {	//56	东北证券
				strName = "东北证券";
				break;
			}
			case 57: {		//57	民生证券
			    strName = "民生证券";
			    break;
			}
			case 58: {			//58	大同证券
				strName = "大同证券";
				break;
			}
			case 59: {	//59	众成证券
				strName = "众成证券";
				break;
			}
			case 60: {	//60	厦门证券
				strName = "厦门证券";
				break;
			}
			case 61: {		//61	东方证券
			    strName = "东方证券";
			    break;
			}
			case 62: {		//62	银泰证券
				strName = "银泰证券";
				break;
			}
			// Cases 63 to 66 append HK to the name shown in their trailing comments, so those
			// comments are not always the exact strings returned.
			case 63: {		//63	中信国际
				strName = "中信国际HK";
				break;
			}
			case 64: {		//64	光大控股
				strName = "光大控股HK";
				break;
			}
			case 65: {			//65	招商香港
				strName = "招商香港HK";
				break;
			}
			case 66: {			//66	博大证券
				strName = "博大证券HK";
				break;
			}
			case 67: {		//67	江南证券
				strName = "江南证券";
				break;
			}

			case 68: {		//68	万和证券
				strName = "万和证券";
				break;
			}
			case 69: {		//69	航空证券
				strName = "航空证券";
				break;
			}
			case 70: {		//70	中信万通
				strName = "中信万通";
				break;
			}
			case 71: {		//71	信达证券
				strName = "信达证券";
				break;
			}
			case 72: {		//72	五矿证券
				strName = "五矿证券";
				break;
			}
			case 73: {		//73	江海证券
				strName = "江海证券";
				break;
			}
			case 74: {		//74	华创证券
				strName = "华创证券";
				break;
			}
			case 75: {		//75	太平洋证券
				strName = "太平洋证券";
				break;
			}
			case 76: {		//76	国海证券
				strName = "国海证券";
				break;
			}
			case 77: {		//77	东海证券
				strName = "东海证券";
				break;
			}
			case 78: {		//78	西部证券
				strName = "西部证券";
				break;
			}
			case 79: {		//79	山西证券
				strName = "山西证券";
				break;
			}
			case 80: {		//80	开源证券
				strName = "开源证券";
				break;
			}
			case 81: {		//81		华安证券
				strName = "华安证券";
				break;
			}
			case 82: {		//82	国信证券
				strName = "国信证券HK";
				break;
			}
			case 83: {		//83	国盛证券
				strName = "国盛证券";
				break;
			}
			case 84: {		//84	中信金通
				strName = "中信金通";
				break;
			}
			case 85: {		//85	和兴证券
				strName = "和兴证券";
				break;
			}
			case 86: {		//86	新鸿基
				strName = "新鸿基HK";
				break;
			}
			case 87: {		//87	侨丰证券
				strName = "侨丰证券HK";
				break;
			}
			case 88: {		//88	日发证券
			    strName = "日发证券HK";
			    break;
			}
			case 89: {		//89	万联证券
			    strName = "万联证券";
			    break;
			}
			case 90: {		//90	中天证券
				strName = "中天证券";
				break;
			}
			case 91: {		//91	信达国际
				strName = "信达国际HK";
				break;
			}
			case 92: {		//92	恒泰证券
			    strName = "恒泰证券";
			    break;
			}
			case 93: {		//93	天风证券
				strName = "天风证券";
				break;
			}
			case 94: {		//94	华龙证券
				strName = "华龙证券";
				break;
			}
			case 95: {		//95	日信证券
				strName = "日信证券";
				break;
			}
			case 96: {		//96	中航证券
			    strName = "中航证券";
			    break;
			}
			case 97: {		//97	东方香港
				strName = "东方香港HK";
				break;
			}
			case 98: {		//98	财通证券
				strName = "财通证券";
				break;
			}
			case 99: {		//99	永丰金
				strName = "永丰金HK";
				break;
			}
			case 100: {		//100	南方基金
				strName = "南方基金";
				break;
			}
			case 101: {		//101		越秀证券
				strName = "越秀证券HK";
				break;
			}
			case 102: {		//102	海通证券
				strName = "海通证券";
				break;
			}
			case 103: {		//103     东吴证券
			    strName = "东吴证券";
			    break;
			}
			case 104: {		//104	浙商证券
				strName = "浙商证券";
				break;
			}
			case 105: {		//105	金道投资
				strName = "金道投资HK";
				break;
			}
			case 106: {		//106	联讯证券
				strName = "联讯证券";
				break;
			}
			case 107: {		//107	财富里昂
				strName = "财富里昂";
				break;
			}
			case 108: {		//108	国元香港
				strName = "国元香港HK";
				break;
			}
			case 109: {		//109	东方财富
				strName = "东方财富";
				break;
			}
			case 110: {		//110	中原证券
				strName = "中原证券";
				break;
			}
			case 111: {		// 111	国都证券
				strName = "国都证券";
				break;
			}
			// The constant for 112 is QLGJHK, but this case returns no HK suffix, while the
			// neighbouring cases 108 and 113 do. The suffix cannot be read from the constant name.
			case 112: {		// 112	中泰国际
				strName = "中泰国际";
				break;
			}
			case 113: {		// 113	金辉证券
				strName = "金辉证券HK";
				break;
			}
			case 114: {		//114	中金证券
				strName = "中金证券";
				break;
			}
			case 115: {		//115	模拟交易
				strName = "模拟交易";
				break;
			}
			case 116: {		//116	中邮证券
				strName = "中邮证券";
				break;
			}
			case 117: {		//117	模拟测试
				strName = "模拟测试";
				break;
			}
			case 118: {		//118	模拟操盘
				strName = "模拟操盘";
				break;
			}

            // Cases 119 to 127 and 129 lie above MAX_QSID. They still resolve normally here,
            // because the switch never checks that bound.
            case 119: {  //119 西证香港
                strName = "西证香港";
                break;
            }
			case 120: {  //120 方正香港
				strName = "方正香港";
				break;
			}
			case 121: {  //121 华金证券
				strName = "华金证券";
				break;
			}
			case 122: {  //122 九州证券
				strName = "九州证券";
				break;
			}
			case 123: {  //123 川财证券
				strName = "川财证券";
				break;
			}
			case 124: {  //124 鼎新香港
				strName = "鼎新香港";
				break;
			}
			case 125: {  //125 工银国际HK
				strName = "工银国际HK";
				break;
			}
			case 126: {  //126 潮商金融HK
				strName = "潮商金融HK";
				break;
			}
			case 127: {  //127 中天国富
				strName = "中天国富";
				break;
			}
			// The jump from 127 to 129 matches the declared constants. Adding 128 would need both
			// a constant above and a case here.
			case 129: {  //129 浦银国际HK
				strName = "浦银国际HK";
				break;
			}
            // Cases 200 and 999 carry no trailing comment. Only the constants ZSQH and TDX tie
            // these numbers to their labels.
            case 200: {
                strName = "招商期货";
                break;
            }
            // The label returned for 999 is the last entry. Any id above it falls through the
            // switch and yields "".
            case 999: {
                strName = "示例平台";
                break;
            }
    	}
    	// Returns the label set by the matching case, or the initial empty string when no case
    	// matched.
    	return strName;
    }
}
