/*
 * Holds one security's quote snapshot as display-ready strings paired with integer color codes.
 * The data is filled from a JSON object, patched by push updates, and read back one column at a
 * time by numeric column id. LoadDataFromJson binds the object to a market code and symbol on
 * first load, and afterwards ignores JSON for any other pair unless a reset is forced; GetHashKey
 * builds a key from that same pair. UpdateByPushData patches only the price, amount, previous
 * close, rise and trend fields, and only when the push carries the same pair. GetColInfoByID maps
 * each column id to one value/color pair in a small tdxColInfo holder, and GetDaysAndZdtb formats
 * the two Ztstatus counters into a streak label.
 */
package com.syvitix.zxgListView;

import android.text.TextUtils;

import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.tdxUtil.tdxHqPushUtil;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class tdxHQGGInfo {
	
	/**
	 * Column ids accepted by GetColInfoByID; any id without a case there yields an empty
	 * tdxColInfo rather than an error.
	 */
	public static final int COL_ZQJC = 1 ;				//证券简称
	public static final int COL_ZRSP = 2 ;				//昨日收盘;
	public static final int COL_JRKP = 3 ;				//今日开盘;
	public static final int COL_ZGCJ = 4 ;				//最高成交;
	public static final int COL_ZDCJ = 5 ;				//最低成交;
	public static final int COL_ZJCJ = 6 ;				//最近成交;
	public static final int COL_CJL = 9 ;				//成交量;
	public static final int COL_CJJE = 10 ;				//成交金额;
	public static final int COL_XS= 11 ;				//现手;
	public static final int COL_QRSD = 12 ;				//趋势速度;
	public static final int COL_ZAF = 14 ;				//涨幅;
	public static final int COL_ZEF = 15 ;
	public static final int COL_JUNJ = 16 ;				//均价;
	public static final int COL_SYL = 17 ;				//市盈率;
	public static final int COL_LP = 19 ;				//内盘;
	public static final int COL_WP = 20 ;				//外盘;
	public static final int COL_BJL1 = 23 ;				//委买量1
	public static final int COL_SJL1 = 24 ;				//委卖量1
	public static final int COL_BJ1 = 25 ;				//委买价1
	public static final int COL_SJ1 = 26 ;				//委卖价1
	public static final int COL_LIANGB = 35 ;			//量比
	public static final int COL_HSL = 36 ;				//换手率
	public static final int COL_LTGB = 37 ;				//流通股本
	public static final int COL_LTSZ = 38 ;				//流通市值
	public static final int COL_ZSZ = 39 ;				//总市值
	public static final int COL_ZGB = 52 ;				//总股本
	public static final int COL_ZTJ = 53 ;				//涨停价
	public static final int COL_DTJ = 54 ;				//跌停价
	public static final int COL_ZKTS = 55 ;				//开板天数
	public static final int COL_HGJG = 56 ;				//回购价格
	public static final int COL_ZHANGSU = 46 ;				//涨速
	public static final int COL_QH_JSJ =89 ;			//期货结算价
	public static final int COL_QH_ZC = 107 ;
	public static final int COL_SJING = 110 ;			//市净率
	public static final int COL_HK_INTE = 100 ;			//港股成交笔数
	public static final int COL_BSUNIT = 92 ;	        //M/B单位转换
	public static final int COL_MGSY = 83 ;	            //每股收益
	public static final int COL_MGJZC = 85 ;	        //每股净资产

	/**
	 * Extended-statistics columns in the 281–289 range, each backed by an f-prefixed string field;
	 * for example COL_MORE_OPENZF is served by fMOPENZF, loaded from key "MOPENZF".
	 */
	public static final int COL_MORE_OPENZF = 281 ;		//开盘涨幅
	public static final int COL_MORE_MAXZF = 282 ;		//最高涨幅
	public static final int COL_MORE_MINZF = 283 ;		//最低涨幅
	public static final int COL_MORE_JUNJZF = 284 ;		//均价涨幅
	public static final int COL_MORE_STICKZF = 285 ;	//连涨幅
	public static final int COL_MORE_HTBF = 286 ;		//换手波幅
	public static final int COL_MORE_CJBF = 287 ;		//成交波幅
	public static final int COL_MORE_20ZAF = 288 ;		//20日涨幅
	public static final int COL_MORE_THISYEARZAF = 289 ;//年初至今涨幅
	/**
	 * The two fund-flow ids resolve to separate fields, fZJINOUT and fZJINOUTHB, loaded from keys
	 * ZJINOUT and ZJINOUTHB.
	 */
	public static final int COL_ZJ_INOUT = 211 ;		//资金流向
	public static final int COL_ZJ_INOUT_HB = 212 ;		//资金流向
	
	/**
	 * Ids above 1000 do not continue the lower numbering; COL_UPNUM and COL_DOWNNUM reuse the
	 * Buyv1 and Sellv1 fields rather than fields of their own.
	 */
	public static final int COL_BELONGHY =  1003 ;		//所属行业
	public static final int COL_HYZAF = 	1004 ;		//行业涨幅
	public static final int COL_UPNUM =		1001 ;		//涨家数
	public static final int COL_DOWNNUM =	1002 ;		//跌家数
	/**
	 * Fund and repurchase ids have no dedicated fields: GetColInfoByID answers COL_JJ_JZ,
	 * COL_JJ_7DSYL and COL_HG_VALUE from Now, COL_JJ_LJJZ and COL_JJ_WFSY from Lead, COL_HG_YVALUE
	 * from Close and COL_DATA_DATE from HqDate.
	 */
	public static final int COL_JJ_JZ =168;				//净值
	public static final int COL_JJ_LJJZ =169;			//累积净值
	public static final int COL_JJ_WFSY =170;			//万份收益
	public static final int COL_JJ_7DSYL =171;			//7日年化收益率
	public static final int COL_HG_VALUE =172;			//回购金额
	public static final int COL_HG_YVALUE =173;			//预计收益
	public static final int COL_DATA_DATE =174;			//数据日期
	/**
	 * GetColInfoByID matches these ids by their literal values 1011 and 1013–1016, so changing a
	 * constant here does not move its switch case.
	 */
	public static final int COL_STRIKEPX =1011;	        //执行价
	public static final int COL_YJL =1016;	            //溢价率
	public static final int COL_GGBL =1013;	            //杠杆比例
	public static final int COL_NZJZ =1014;	            //内在价值
	public static final int COL_SJJZ =1015;	            //时间价值

	/**
	 * Linked-underlying columns return LZGNAME and LZGCODE, which LoadDataFromJson does not fill,
	 * so GetColInfoByID reports whatever was last assigned to them, empty by default.
	 */
	public static final int COL_LZGNAME = 9001 ;			//联动标的名称
	public static final int COL_LZGCODE = 9002 ;			//联动标的代码

	/**
	 * Marks an object with no security bound yet; LoadDataFromJson treats it, or an empty Code, as
	 * permission to adopt any incoming pair.
	 */
	private static final int INVALID_SETCODE  =-999;	//非法市场代码
	
	public int nNo = -1;
	/**
	 * Starts at the sentinel so the first LoadDataFromJson call binds the object; after that
	 * setcode and Code together identify the security for GetHashKey, loading and push matching.
	 */
	public int setcode = INVALID_SETCODE;
	public String Code = "";
	public String Name = "";
	/**
	 * Raw streak counters; values above 100 carry a count offset by 100 and are decoded by
	 * GetDaysAndZdtb.
	 */
	public int Ztstatus1=0;
	public int Ztstatus2=0;

	/**
	 * Each display value is a preformatted string paired with a CLR_ color code loaded from the
	 * key "CLR_" plus the same name; a missing key leaves "" or 0.
	 */
	public String Close = "";
	public int CLR_Close=0;
	public String Open = "";
	public int CLR_Open=0;
	public String Max = "";
	public int CLR_Max=0;
	public String Min = "";
	public int CLR_Min=0;
	public String Now = "";
	public int CLR_Now=0;
	public String Vol = "";
	public int CLR_Vol=0;
	public String LB = "";
	public int CLR_LB=0;
	public String Amount = "";
	public int CLR_Amount=0;
	public String Inside = "";
	public int CLR_Inside=0;
	public String Outside = "";
	public int CLR_Outside=0;
	public String ZGB = "";
	public int CLR_ZGB=0;
	public String Activecapital = "";
	public int CLR_Activecapital=0;
	public String MGSY = "";
	public int CLR_MGSY=0;
	public String MGJZC = "";
	public int CLR_MGJZC=0;
	public String Lead = "";
	public int CLR_Lead=0;
	public String ZSZ = "";
	public int CLR_ZSZ=0;
	public String SYL = "";
	public int CLR_SYL=0;
	public String Buyp1 = "";
	public int CLR_Buyp1=0;
	public String Sellp1 = "";
	public int CLR_Sellp1=0;
	/**
	 * Raw integers from JSON; HqDate is returned as text for COL_DATA_DATE without a color.
	 */
	public int HqDate=0;
	public int HqTime=0;
	public int PreVolInStock=0;
	public int CLR_PreVolInStock=0;
	public int VolInStock=0;
	public int CLR_VolInStock=0;
	public String ClearPrice = "";
	public int CLR_ClearPrice=0;
	/**
	 * Order-book volumes are ints turned into text by concatenation in GetColInfoByID, so a
	 * missing key displays as "0" rather than empty.
	 */
	public int Buyv1=0;
	public int CLR_Buyv1=0;
	public int Sellv1=0;
	public int CLR_Sellv1=0;
	public String Nowvol = "";
	public int CLR_Nowvol=0;
	public String HSL = "";
	public int CLR_HSL=0;
	public String Belonghy = "";
	public String HYZAF = "";
	public int CLR_HYZAF=0;
	/**
	 * Raw status text; LoadDataFromJson parses it into bit flags to derive mstrTPFlag.
	 */
	public String Flag = "";
	public int SpecType=0;
	public String XsFlag = "";
	public String fZtjg = "";
	public int CLR_fZtjg=0;
	public String fDtjg = "";
	public int CLR_fDtjg=0;
	public int DelayMin = 0;
	/**
	 * Served as text for COL_BSUNIT; like COL_ZQJC, COL_DATA_DATE and COL_BELONGHY, that column
	 * carries no color and keeps the default 0.
	 */
	public int PreVol=0;
	public int ZKTS=0;
	public int CLR_ZKTS=0;
	public String Zhangsu = "";
	public int CLR_Zhangsu=0;
	public String QRSD = "";
	public int CLR_QRSD=0;
	public String ZAF = "";
	public int CLR_ZAF=0;
	public String ZEF = "";
	public int CLR_ZEF=0;
	public String LTSZ = "";
	public int CLR_LTSZ=0;
	public String ZC = "";
	public int CLR_ZC=0;
	public String JUNJ = "";
	public int CLR_JUNJ=0;
	public String HGJG = "";
	public int CLR_HGJG=0;
	public String SJING = "";
	public int CLR_SJING=0;

	//联动标的杠杆转股
	public String LZGNAME = "";
	public int CLR_LZGNAME=0;

	public String LZGCODE = "";
	public int CLR_LZGCODE=0;

	/**
	 * Warrant values loaded from keys STRIKEPX, Yjl, Ggbl, Nzjz and Sjjz, and served for ids 1011
	 * and 1013–1016.
	 */
	public String fStrikepx = "";
	public int CLR_fStrikepx=0;
	public String fYjl = "";
	public int CLR_fYjl=0;
	public String fGgbl = "";
	public int CLR_fGgbl=0;
	public String fNzjz = "";
	public int CLR_fNzjz=0;
	public String fSjjz = "";
	public int CLR_fSjjz=0;
	public String fMOPENZF = "";
	public int CLR_MOPENZF=0;
	public String fMMAXZF = "";
	public int CLR_MMAXZF=0;
	public String fMMINZF = "";
	public int CLR_MMINZF=0;
	public String fMJUNJZF = "";
	public int CLR_MJUNJZF=0;
	public String fMSTICKZF = "";
	public int CLR_MSTICKZF=0;
	public String fMHTBF = "";
	public int CLR_MHTBF=0;
	public String fMCJBF = "";
	public int CLR_MCJBF=0;
	public String fM20ZAF = "";
	public int CLR_M20ZAF=0;
	public String fMTHISYEARZAF = "";
	public int CLR_MTHISYEARZAF=0;
	public String fZJINOUT="";
	public int CLR_ZJINOUT=0;
	public String fZJINOUTHB="";
	public int CLR_ZJINOUTHB=0;

	/**
	 * Derived rather than read from JSON: each load resets it to empty and then sets it from bits
	 * of Flag.
	 */
	public String mstrTPFlag = "";	//停牌标志

	/**
	 * Joins market code and symbol with '#'; for example, setcode 1 and Code "A1" give "1#A1". Two
	 * objects bound to the same pair therefore share a key.
	 */
	public String GetHashKey(){
		return  setcode + "#" + Code;
	}

	/**
	 * Parses the text and delegates to the non-forced load; malformed JSON is printed and leaves
	 * every field as it was.
	 */
	public void LoadDataFromJson(String strDataJson){
		try {
			JSONObject object = new JSONObject(strDataJson);
			LoadDataFromJson(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads without forcing, so an object already bound to a security ignores data for a different
	 * one.
	 */
	public void LoadDataFromJson(JSONObject object){
		LoadDataFromJson(object,false);
	}

	/**
	 * 从JSON加载行情数据；未强制重置时，已有数据的对象只接受同一市场同一代码的数据
	 */
	public void LoadDataFromJson(JSONObject object,boolean bForceReset){
		// optInt and optString fall back to 0 and "" when a key is absent, so a payload without
		// setcode binds the object to market 0 rather than the sentinel.
		int setcode = object.optInt("setcode");
		String Code = object.optString("Code");

		// With bForceReset true the identity check is skipped and the object is rebound to
		// whatever pair the payload carries.
		if (!bForceReset){
			// An unbound object accepts any pair; a bound one returns below before touching any
			// field when the incoming setcode or Code differs, so a rejected payload never partly
			// overwrites the object.
			if (this.setcode == INVALID_SETCODE || this.Code == null || this.Code.isEmpty())
				bForceReset = true;
			else if (setcode != this.setcode || !this.Code.equals(Code))
				return ;
		}

		// From here on every field is overwritten, with "" or 0 for keys the payload lacks, so a
		// sparse payload clears values instead of keeping them.
		this.setcode = setcode;
		this.Code = Code;

		this.Name = object.optString("Name");
        // An absent counter becomes 0, which is not above 100, so GetDaysAndZdtb then returns "".
        Ztstatus1 = object.optInt("Ztstatus1", 0);
        Ztstatus2 = object.optInt("Ztstatus2", 0);
		Close = object.optString("Close");
		CLR_Close = object.optInt("CLR_Close");
		Open = object.optString("Open");
		CLR_Open = object.optInt("CLR_Open");
		Max = object.optString("Max");
		CLR_Max = object.optInt("CLR_Max");
		Min = object.optString("Min");
		CLR_Min = object.optInt("CLR_Min");
		Now = object.optString("Now");
		CLR_Now = object.optInt("CLR_Now");
		Vol = object.optString("Vol");
		CLR_Vol = object.optInt("CLR_Vol");
		LB = object.optString("LB");
		CLR_LB = object.optInt("CLR_LB");
		Amount = object.optString("Amount");
		CLR_Amount = object.optInt("CLR_Amount");
		Inside = object.optString("Inside");
		CLR_Inside = object.optInt("CLR_Inside");
		Outside = object.optString("Outside");
		CLR_Outside = object.optInt("CLR_Outside");
		ZGB = object.optString("ZGB");
		CLR_ZGB = object.optInt("CLR_ZGB");
		Activecapital = object.optString("Activecapital");
		CLR_Activecapital = object.optInt("CLR_Activecapital");
		MGSY = object.optString("MGSY");
		CLR_MGSY = object.optInt("CLR_MGSY");
		MGJZC = object.optString("MGJZC");
		CLR_MGJZC = object.optInt("CLR_MGJZC");
		Lead = object.optString("Lead");
		CLR_Lead = object.optInt("CLR_Lead");
		ZSZ = object.optString("ZSZ");
		CLR_ZSZ = object.optInt("CLR_ZSZ");
		SYL = object.optString("SYL");
		CLR_SYL = object.optInt("CLR_SYL");
		Buyp1 = object.optString("Buyp1");
		CLR_Buyp1 = object.optInt("CLR_Buyp1");
		Sellp1 = object.optString("Sellp1");
		CLR_Sellp1 = object.optInt("CLR_Sellp1");
		HqDate = object.optInt("HqDate");
		HqTime = object.optInt("HqTime");
		PreVolInStock = object.optInt("PreVolInStock");
		CLR_PreVolInStock = object.optInt("CLR_PreVolInStock");
		VolInStock = object.optInt("VolInStock");
		CLR_VolInStock = object.optInt("CLR_VolInStock");
		ClearPrice = object.optString("ClearPrice");
		CLR_ClearPrice = object.optInt("CLR_ClearPrice");
		Buyv1 = object.optInt("Buyv1");
		CLR_Buyv1 = object.optInt("CLR_Buyv1");
		Sellv1 = object.optInt("Sellv1");
		CLR_Sellv1 = object.optInt("CLR_Sellv1");
		Nowvol = object.optString("Nowvol");
		CLR_Nowvol = object.optInt("CLR_Nowvol");
		HSL = object.optString("HSL");
		CLR_HSL = object.optInt("CLR_HSL");
		Belonghy = object.optString("Belonghy");
		HYZAF = object.optString("HYZAF");
		CLR_HYZAF = object.optInt("CLR_HYZAF");
		// SpecType is read from the shorter key "SType".
		SpecType = object.optInt("SType");

		Flag = object.optString("Flag");
		int iFlag = tdxTransfersDataTypeUtil.GetParseInt(Flag);
		// Cleared before the bit tests so a status from a previous load does not survive when
		// neither bit is set.
		mstrTPFlag = "";
		if ((iFlag&0x1000)!=0)
			mstrTPFlag = "停牌";
		// Tested after 0x1000, so it wins when both bits are set: a Flag parsing to 0x3000 ends as
		// 临牌, while 0x1000 alone gives 停牌.
		if ((iFlag&0x2000)!=0)
			mstrTPFlag = "临牌";

		XsFlag = object.optString("XsFlag");
		fZtjg = object.optString("fZtjg");
		CLR_fZtjg = object.optInt("CLR_fZtjg");
		fDtjg = object.optString("fDtjg");
		CLR_fDtjg = object.optInt("CLR_fDtjg");
		DelayMin = object.optInt("DelayMin");
		PreVol = object.optInt("PreVol");
		ZKTS = object.optInt("ZKTS");
		CLR_ZKTS = object.optInt("CLR_ZKTS");
		Zhangsu = object.optString("Zhangsu");
		CLR_Zhangsu = object.optInt("CLR_Zhangsu");
		QRSD = object.optString("QRSD");
		CLR_QRSD = object.optInt("CLR_QRSD");
		ZAF = object.optString("ZAF");
		CLR_ZAF = object.optInt("CLR_ZAF");
		ZEF = object.optString("ZEF");
		CLR_ZEF = object.optInt("CLR_ZEF");
		LTSZ = object.optString("LTSZ");
		CLR_LTSZ = object.optInt("CLR_LTSZ");
		ZC = object.optString("ZC");
		CLR_ZC = object.optInt("CLR_ZC");
		JUNJ = object.optString("JUNJ");
		CLR_JUNJ = object.optInt("CLR_JUNJ");
		HGJG = object.optString("HGJG");
		CLR_HGJG = object.optInt("CLR_HGJG");
		SJING = object.optString("SJING");
		CLR_SJING = object.optInt("CLR_SJING");
		// Warrant and extended fields take their text from keys that differ from the field names,
		// such as fStrikepx from "STRIKEPX".
		fStrikepx = object.optString("STRIKEPX");
		CLR_fStrikepx = object.optInt("CLR_Vol");
		fGgbl=object.optString("Ggbl");
		CLR_fGgbl = object.optInt("CLR_Vol");
		fYjl=object.optString("Yjl");
		CLR_fYjl=object.optInt("CLR_Vol");
		fNzjz=object.optString("Nzjz");
		CLR_fNzjz=object.optInt("CLR_Vol");
		fSjjz=object.optString("Sjjz");
		CLR_fSjjz=object.optInt("CLR_Vol");
		fMOPENZF=object.optString("MOPENZF");
		CLR_MOPENZF=object.optInt("CLR_Vol");
		fMMAXZF=object.optString("MMAXZF");
		CLR_MMAXZF=object.optInt("CLR_Vol");
		fMMINZF=object.optString("MMINZF");
		CLR_MMINZF=object.optInt("CLR_Vol");
		fMJUNJZF=object.optString("MJUNJZF");
		CLR_MJUNJZF=object.optInt("CLR_Vol");
		fMSTICKZF=object.optString("MSTICKZF");
		CLR_MSTICKZF=object.optInt("CLR_Vol");
		fMHTBF=object.optString("MHTBF");
		CLR_MHTBF=object.optInt("CLR_Vol");
		fMCJBF=object.optString("MCJBF");
		CLR_MCJBF=object.optInt("CLR_Vol");
		fM20ZAF =object.optString("M20ZAF");
		CLR_M20ZAF = object.optInt("CLR_Vol");
		fMTHISYEARZAF =object.optString("MTHISYEARZAF");
		CLR_MTHISYEARZAF = object.optInt("CLR_Vol");
		fZJINOUT =object.optString("ZJINOUT");
		CLR_ZJINOUT = object.optInt("CLR_Vol");
		fZJINOUTHB =object.optString("ZJINOUTHB");
		CLR_ZJINOUTHB = object.optInt("CLR_Vol");
	}

	/**
	 * 根据服务返回数据获取连板天数描述
	 * @param bReturnNumOnly
	 * @return
     */
	public String GetDaysAndZdtb(boolean bReturnNumOnly){
		// Both counters must exceed 100; each then encodes a count as value minus 100, so 103
		// means 3.
		if (100 < Ztstatus1 && 100 < Ztstatus2){
			// Numeric-only mode answers only when both counts match: 103/103 gives "3连板", 101/101
			// gives "首板", and 105/103 falls through to "".
			if (bReturnNumOnly){
				if (Ztstatus1 == Ztstatus2){
					if(Ztstatus2-100 == 1) {
						return "首板";
					} else {
						return String.format("%d连板", Ztstatus2-100);
					}
				}
			} else {
				// Full mode answers whenever both exceed 100: 101/101 gives "首板", 105/103 gives
				// "5天3板" and 102/102 gives "2天2板".
				if(Ztstatus1 == Ztstatus2 && Ztstatus2-100 == 1) {
					return "首板";
				} else {
					return String.format("%d天%d板",Ztstatus1-100, Ztstatus2-100);
				}
			}
		}
		// Reached when either counter is 100 or less, or in numeric-only mode when the counts
		// differ.
		return "";
	}

	/**
	 * 根据列ID获取列值
	 * @param nColId
	 * @return
	 */
	public tdxColInfo GetColInfoByID(int nColId){
		// A fresh holder per call, so callers can change the result without affecting this
		// object's fields.
		tdxColInfo colInfo = new tdxColInfo();
		// Ids with no case return the holder's defaults: empty text and color 0.
		switch (nColId)
		{
			case COL_ZQJC:
				colInfo.szColValue = this.Name;
				break;
			// COL_HG_YVALUE shares the previous-close field and its color.
			case COL_ZRSP:
			case COL_HG_YVALUE:
				colInfo.szColValue = this.Close;
				colInfo.nColTdxColor = this.CLR_Close;
				break;
			case COL_JRKP:
				colInfo.szColValue = this.Open;
				colInfo.nColTdxColor = this.CLR_Open;
				break;
			case COL_ZGCJ:
				colInfo.szColValue = this.Max;
				colInfo.nColTdxColor = this.CLR_Max;
				break;
			case COL_ZDCJ:
				colInfo.szColValue = this.Min;
				colInfo.nColTdxColor = this.CLR_Min;
				break;
			case COL_ZJCJ:
				colInfo.szColValue = this.Now;
				colInfo.nColTdxColor = this.CLR_Now;
				break;
			case COL_CJL:
				colInfo.szColValue = this.Vol;
				colInfo.nColTdxColor = this.CLR_Vol;
				break;
			case COL_CJJE:
				colInfo.szColValue = this.Amount;
				colInfo.nColTdxColor = this.CLR_Amount;
				break;
			case COL_XS:
				colInfo.szColValue = this.Nowvol+"";
				colInfo.nColTdxColor = this.CLR_Nowvol;
				break;
			case COL_QRSD:
				colInfo.szColValue = this.QRSD+"";
				colInfo.nColTdxColor = this.CLR_QRSD;
				break;
			case COL_ZAF:
				colInfo.szColValue = this.ZAF;
				colInfo.nColTdxColor = this.CLR_ZAF;
				break;
			case COL_ZEF:
				colInfo.szColValue = this.ZEF;
				colInfo.nColTdxColor = this.CLR_ZEF;
				break;
			case COL_JUNJ:
				colInfo.szColValue = this.JUNJ;
				colInfo.nColTdxColor = this.CLR_JUNJ;
				break;
			case COL_SYL:
				colInfo.szColValue = this.SYL;
				colInfo.nColTdxColor = this.CLR_SYL;
				break;
			case COL_LP:
				colInfo.szColValue = this.Inside;
				colInfo.nColTdxColor = this.CLR_Inside;
				break;
			case COL_WP:
				colInfo.szColValue = this.Outside;
				colInfo.nColTdxColor = this.CLR_Outside;
				break;
			case COL_BJ1:
				colInfo.szColValue = this.Buyp1;
				colInfo.nColTdxColor = this.CLR_Buyp1;
				break;
			case COL_SJ1:
				colInfo.szColValue = this.Sellp1;
				colInfo.nColTdxColor = this.CLR_Sellp1;
				break;
			// Up and down counts reuse the level-1 bid and ask volume fields and their colors.
			case COL_BJL1:
			case COL_UPNUM:
				colInfo.szColValue = this.Buyv1 + "";
				colInfo.nColTdxColor = this.CLR_Buyv1;
				break;
			case COL_SJL1:
			case COL_DOWNNUM:
				colInfo.szColValue = this.Sellv1+"";
				colInfo.nColTdxColor = this.CLR_Sellv1;
				break;
			case COL_LIANGB:
				colInfo.szColValue = this.LB;
				colInfo.nColTdxColor = this.CLR_LB;
				break;
			case COL_HSL:
				colInfo.szColValue = this.HSL;
				colInfo.nColTdxColor = this.CLR_HSL;
				break;
			case COL_LTGB:
				colInfo.szColValue = this.Activecapital;
				colInfo.nColTdxColor = this.CLR_Activecapital;
				break;
			case COL_LTSZ:
				colInfo.szColValue = this.LTSZ;
				colInfo.nColTdxColor = this.CLR_LTSZ;
				break;
			case COL_ZSZ:
				colInfo.szColValue = this.ZSZ;
				colInfo.nColTdxColor = this.CLR_ZSZ;
				break;
			case COL_ZGB:
				colInfo.szColValue = this.ZGB;
				colInfo.nColTdxColor = this.CLR_ZGB;
				break;
			case COL_ZTJ:
				colInfo.szColValue = this.fZtjg;
				colInfo.nColTdxColor = this.CLR_fZtjg;
				break;
			case COL_DTJ:
				colInfo.szColValue = this.fDtjg;
				colInfo.nColTdxColor = this.CLR_fDtjg;
				break;
			case COL_ZKTS:
				colInfo.szColValue = this.ZKTS+"";
				colInfo.nColTdxColor = this.CLR_ZKTS;
				break;
			case COL_HGJG:
				colInfo.szColValue = this.HGJG+"";
				colInfo.nColTdxColor = this.CLR_HGJG;
				break;
			case COL_ZHANGSU:
				colInfo.szColValue = this.Zhangsu;
				colInfo.nColTdxColor = this.CLR_Zhangsu;
				break;
			case COL_QH_JSJ:
				colInfo.szColValue = this.ClearPrice;
				colInfo.nColTdxColor = this.CLR_ClearPrice;
				break;
			case COL_QH_ZC:
				colInfo.szColValue = this.ZC;
				colInfo.nColTdxColor = this.CLR_ZC;
				break;
			case COL_SJING:
				colInfo.szColValue = this.SJING;
				colInfo.nColTdxColor = this.CLR_SJING;
				break;
			case COL_BSUNIT:
				colInfo.szColValue = this.PreVol+"";
				break;
			case COL_MGSY:
				colInfo.szColValue = this.MGSY;
				colInfo.nColTdxColor = this.CLR_MGSY;
				break;
			case COL_MGJZC:
				colInfo.szColValue = this.MGJZC;
				colInfo.nColTdxColor = this.CLR_MGJZC;
				break;
			case COL_ZJ_INOUT:
				colInfo.szColValue = this.fZJINOUT;
				colInfo.nColTdxColor = this.CLR_ZJINOUT;
				break;
			case COL_ZJ_INOUT_HB:
				colInfo.szColValue = this.fZJINOUTHB;
				colInfo.nColTdxColor = this.CLR_ZJINOUTHB;
				break;


			////////////////////////---------联动标的杠杆转股-----------------------------
			case COL_LZGNAME:
				colInfo.szColValue = this.LZGNAME+"";
				colInfo.nColTdxColor = this.CLR_LZGNAME;
				break;
			case COL_LZGCODE:
				colInfo.szColValue = this.LZGCODE+"";
				colInfo.nColTdxColor = this.CLR_LZGCODE;
				break;
            ////////////////////////------------------------------------------
			case COL_JJ_JZ:
			case COL_JJ_7DSYL:
			case COL_HG_VALUE:
				colInfo.szColValue = this.Now;
				colInfo.nColTdxColor = this.CLR_Now;
				break;
			case COL_DATA_DATE:
				colInfo.szColValue = this.HqDate+"";
				break;
			case COL_JJ_WFSY:
			case COL_JJ_LJJZ:
				colInfo.szColValue = this.Lead;
				colInfo.nColTdxColor = this.CLR_Lead;
				break;
			case COL_MORE_OPENZF:
				colInfo.szColValue = this.fMOPENZF;
				colInfo.nColTdxColor = this.CLR_MOPENZF;
				break;
			case COL_MORE_MAXZF:
				colInfo.szColValue = this.fMMAXZF;
				colInfo.nColTdxColor = this.CLR_MMAXZF;
				break;
			case COL_MORE_MINZF:
				colInfo.szColValue = this.fMMINZF;
				colInfo.nColTdxColor = this.CLR_MMINZF;
				break;
			case COL_MORE_JUNJZF:
				colInfo.szColValue = this.fMJUNJZF;
				colInfo.nColTdxColor = this.CLR_MJUNJZF;
				break;
			case COL_MORE_STICKZF:
				colInfo.szColValue = this.fMSTICKZF;
				colInfo.nColTdxColor = this.CLR_MSTICKZF;
				break;
			case COL_MORE_HTBF:
				colInfo.szColValue = this.fMHTBF;
				colInfo.nColTdxColor = this.CLR_MHTBF;
				break;
			case COL_MORE_CJBF:
				colInfo.szColValue = this.fMCJBF;
				colInfo.nColTdxColor = this.CLR_MCJBF;
				break;
			case COL_MORE_20ZAF:
				colInfo.szColValue = this.fM20ZAF;
				colInfo.nColTdxColor = this.CLR_M20ZAF;
				break;
			case COL_MORE_THISYEARZAF:
				colInfo.szColValue = this.fMTHISYEARZAF;
				colInfo.nColTdxColor = this.CLR_MTHISYEARZAF;
				break;
			case 1011://行权价
				colInfo.szColValue = this.fStrikepx;
				colInfo.nColTdxColor = this.CLR_fStrikepx;
				break;
			case 1013://杠杆比例
				colInfo.szColValue = this.fGgbl;
				colInfo.nColTdxColor = this.CLR_fGgbl;
				break;
			case 1014://内在价值
				colInfo.szColValue = this.fNzjz;
				colInfo.nColTdxColor = this.CLR_fNzjz;
				break;
			case 1015://时间价值
				colInfo.szColValue = this.fSjjz;
				colInfo.nColTdxColor = this.CLR_fSjjz;
				break;
			case 1016://溢价率
				colInfo.szColValue = this.fYjl;
				colInfo.nColTdxColor = this.CLR_fYjl;
				break;
			// Industry name has no paired color field, so the holder keeps color 0.
			case COL_BELONGHY:
				colInfo.szColValue = this.Belonghy;
				break;
			case COL_HYZAF:
				colInfo.szColValue = this.HYZAF;
				colInfo.nColTdxColor = this.CLR_HYZAF;
				break;

		}
		return colInfo;
	}

	/**
	 * 根据推送数据更新列数据
	 * @param pushDataInfo
	 * @return
     */
	public boolean  UpdateByPushData(tdxHqPushUtil.tdxHQPushDataInfo pushDataInfo){
		// A null push changes nothing and reports false.
		if (null == pushDataInfo)
			return false;
		// The push is applied only to the same market and symbol; TextUtils.equals treats two
		// nulls as equal and a null and a string as different.
		if (this.setcode == pushDataInfo.mSetcode && TextUtils.equals(this.Code, pushDataInfo.mCode)){
			// Captured before Now is overwritten; it becomes the return value and gates the color
			// refresh below.
			boolean isPriceChanged = !TextUtils.equals(this.Now, pushDataInfo.mszNow);
			this.Amount = pushDataInfo.mszAmount;
			// Now is written before either GetCmpColor call, so both comparisons use the pushed
			// price.
			this.Now = pushDataInfo.mszNow;
			String szXS = "";
			// CLR_Close is recomputed only when the pushed close differs from the stored one,
			// comparing the pushed Now with the stored Close, which is replaced just after.
			if (!TextUtils.equals(this.Close, pushDataInfo.mszClose)){
				this.CLR_Close = tdxProcessHq.getInstance().GetCmpColor(this.Now, this.Close, szXS);
			}
			this.Close = pushDataInfo.mszClose;
			this.ZAF = pushDataInfo.mszZaf;
			this.QRSD = pushDataInfo.mszQrsd;

			// Colors for price, rise and trend are refreshed only on a price change; for example,
			// Now "10.00" pushed again as "10.00" keeps the old colors even if the close changed.
			if (isPriceChanged){
				this.CLR_Now = tdxProcessHq.getInstance().GetCmpColor(this.Now, this.Close, szXS);
				// Rise and trend take the same color as the latest price.
				this.CLR_ZAF = this.CLR_Now;
				this.CLR_QRSD = this.CLR_Now;
			}
			// True only when the pushed Now text differs from the previous one; a matching push
			// with an unchanged price still updates Amount, Close, ZAF and QRSD but returns false.
			return isPriceChanged;
		}
		// A push for another security leaves the object untouched.
		return false;
	}

	/**
	 * Non-static inner class, so each instance needs an enclosing tdxHQGGInfo; GetColInfoByID
	 * creates them from this.
	 */
	public class tdxColInfo{
		/**
		 * Color code copied from a CLR_ field; 0 is also what columns without a color report.
		 */
		public int nColTdxColor = 0;
		public String szColValue = "";
	}

}
