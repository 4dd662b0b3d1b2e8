/*
 * Holds one instrument's quote snapshot as display strings paired with integer color codes, fills
 * it from a JSON object, and reads it back one display column at a time. LoadDataFromJson copies
 * each JSON key into the field of the same name. Once the instance is bound to a setcode and Code,
 * it refuses JSON for a different pair unless forced. GetColInfoByID maps a numeric ID from the
 * COL_ constants to one value and color pair wrapped in a tdxColInfo. GetHashKey builds a key from
 * the same two identity fields, so callers can index instances by instrument.
 */
package com.syvitix.zxgListViewZS;

import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances are updated in place: each accepted load overwrites the public fields of the same
 * object rather than building a new one.
 */
public class tdxHQGGInfo {
    /**
     * Column IDs matched by GetColInfoByID. They are case labels of one switch, so every value
     * must stay distinct; a duplicate would not compile.
     */
    public final static int COL_ZQJC = 1;
    public final static int COL_ZRSP = 2;
    public final static int COL_JRKP = 3;
    public final static int COL_ZGCJ = 4;
    public final static int COL_ZDCJ = 5;
    public final static int COL_ZJCJ = 6;
    public final static int COL_CJL = 9;
    public final static int COL_CJJE = 10;
    public final static int COL_XS = 11;
    public final static int COL_QRSD = 12;
    public final static int COL_ZAF = 14;
    public final static int COL_ZEF = 15;
    public final static int COL_JUNJ = 16;
    public final static int COL_SYL = 17;
    public final static int COL_WP = 20;
    public final static int COL_LP = 19;
    public final static int COL_BJL1 = 23;
    public final static int COL_SJL1 = 24;
    public final static int COL_BJ1 = 25;
    public final static int COL_SJ1 = 26;
    public final static int COL_SJING = 110;
    public final static int COL_LIANGB = 35;
    public final static int COL_HSL = 36;
    public final static int COL_LTGB = 37;
    public final static int COL_LTSZ = 38;
    public final static int COL_ZSZ = 39;
    public final static int COL_ZGB = 52;
    public final static int COL_ZTJ = 53;
    public final static int COL_DTJ = 54;
    public final static int COL_ZHANGSU = 46;
    public final static int COL_MGSY = 83;
    public final static int COL_MGJZC = 85;
    public final static int COL_HG_VALUE = 172;
    public final static int COL_HG_YVALUE = 173;
    public final static int COL_DATA_DATE = 174;

    /**
     * These IDs read ClearPrice and ZC, which the loader fills from the "ClearPrice" and "ZC"
     * keys.
     */
    public final static int COL_QH_JSJ = 89;
    public final static int COL_QH_ZC = 107;

    /**
     * IDs above 1000 and the 9000-range IDs share the same switch as the lower ones. COL_UPNUM and
     * COL_DOWNNUM read the same Buyv1 and Sellv1 fields as COL_BJL1 and COL_SJL1.
     */
    public final static int COL_UPNUM = 1001;
    public final static int COL_DOWNNUM = 1002;
    public final static int COL_BELONGHY = 1003;
    public final static int COL_HYZAF = 1004;
    public final static int COL_HK_INTE = 100;
    public final static int COL_ZKTS = 55;
    public final static int COL_HGJG = 56;
    public static final int COL_LZGNAME = 9001;
    public static final int COL_LZGCODE = 9002;
    public final static int COL_JJ_JZ = 168;
    public final static int COL_JJ_LJJZ = 169;
    public final static int COL_JJ_WFSY = 170;
    public final static int COL_JJ_7DSYL = 171;
    public final static int COL_BSUNIT = 92;

    public int nNo=-1;
    /**
     * Sentinel meaning no instrument has been loaded yet. The identity guard in LoadDataFromJson
     * tests against it, so it must be a value that real JSON setcodes do not take.
     */
    private static final int INVALID_SETCODE=-999;
    public int setcode=INVALID_SETCODE;
    /**
     * Together with setcode, Code identifies the instrument; the guard and GetHashKey both depend
     * on the pair.
     */
    public String Code="";
    public String Name="";
    /**
     * Each value field has a CLR_ partner read from the key with the same name prefixed by "CLR_".
     * GetColInfoByID returns the two together.
     */
    public String Close="";
    public int CLR_Close=0;
    public String Open="";
    public int CLR_Open=0;
    public String Max="";
    public int CLR_Max=0;
    public String Min="";
    public int CLR_Min=0;
    public String Now="";
    public int CLR_Now=0;
    public String Vol="";
    public int CLR_Vol=0;
    public String LB="";
    public int CLR_LB=0;
    public String Amount="";
    public int CLR_Amount=0;

    public String Inside="";
    public int CLR_Inside=0;
    public String Outside="";
    public int CLR_Outside=0;

    public String ZGB="";
    public int CLR_ZGB=0;
    public String Activecapital="";
    public int CLR_Activecapital=0;
    public String MGSY="";
    public int CLR_MGSY=0;
    public String MGJZC="";
    public int CLR_MGJZC=0;
    public String Lead="";
    public int CLR_Lead=0;
    public String ZSZ="";
    public int CLR_ZSZ=0;
    public String SYL="";
    public int CLR_SYL=0;
    public String Buyp1="";
    public int CLR_Buyp1=0;
    public String Sellp1="";
    public int CLR_Sellp1=0;
    
    /**
     * Stored as an int and turned into decimal text only when COL_DATA_DATE is requested, so a
     * missing key shows as "0".
     */
    public int HqDate=0;
    public int HqTime=0;

    public int  PreVolInStock=0;
    public int CLR_PreVolInStock=0;
    public int VolInStock=0;
    public int CLR_VolInStock=0;
    public String ClearPrice="";
    public int CLR_ClearPrice=0;
    /**
     * Bid and ask volumes are ints, unlike the string prices. GetColInfoByID converts them to
     * text, e.g. 1200 becomes "1200".
     */
    public int Buyv1=0;
    public int CLR_Buyv1=0;
    public int Sellv1=0;
    public int CLR_Sellv1=0;

    public String Nowvol="";
    public int CLR_Nowvol=0;
    public String HSL="";
    public int CLR_HSL=0;
    public String Belonghy="";
    public String HYZAF="";
    public int CLR_HYZAF=0;
    /**
     * Raw flag text; the loader parses it to an int and derives mstrTPFlag from its bits.
     */
    public String Flag="";

    public String XsFlag="";
    public String fZtjg="";
    public int CLR_fZtjg=0;
    public String fDtjg="";
    public int CLR_fDtjg=0;
    public int DelayMin=0;
    public int PreVol=0;

    public int ZKTS=0;
    public int CLR_ZKTS=0;
    public String Zhangsu="";
    public int CLR_Zhangsu=0;
    public String QRSD="";
    public int CLR_QRSD=0;
    public String ZAF="";
    public int CLR_ZAF=0;
    public String ZEF="";
    public int CLR_ZEF=0;

    public String LTSZ="";
    public int CLR_LTSZ=0;
    public String ZC="";
    public int CLR_ZC=0;

    public String JUNJ="";
    public int CLR_JUNJ=0;
    public String HGJG="";
    public int CLR_HGJG=0;
    public String SJING="";
    public int CLR_SJING=0;

    /**
     * The loader does not touch these two, so they hold whatever was assigned to them directly.
     */
    public String LZGNAME="";
    public int CLR_LZGNAME=0;
    public String LZGCODE="";
    public int CLR_LZGCODE=0;

    /**
     * Derived from Flag during each load rather than read from JSON; empty when neither tested bit
     * is set.
     */
    public String mstrTPFlag="";
    /**
     * Joins setcode and Code with '#'. For example, setcode 1 and Code "600000" give "1#600000". A
     * fresh instance gives "-999#".
     */
    public String GetHashKey()
    {
        return setcode + "#" + Code;
    }
    /**
     * If the text does not parse, the JSONObject constructor throws before any field is assigned,
     * so the stack trace is printed and the instance keeps its previous data.
     */
    public void LoadDataFromJson(String szJson)
    {
        try {
            JSONObject jsonObj = new JSONObject(szJson);
            LoadDataFromJson(jsonObj);
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Defaults to not forcing, so the identity guard applies.
     */
    public void LoadDataFromJson(JSONObject jsonObj)
    {
        LoadDataFromJson(jsonObj,false);
    }
    /**
     * Copies every known key into its field. When bForceRefresh is false, an already bound
     * instance ignores JSON for another instrument.
     */
    public void LoadDataFromJson(JSONObject jsonObj,boolean bForceRefresh)
    {
        // optInt and optString return 0 and "" for absent keys, so JSON without "setcode" reads as
        // setcode 0.
        int nSetcode = jsonObj.optInt("setcode");
        String szCode = jsonObj.optString("Code");

        if (!bForceRefresh)
        {
            // The guard only applies once a setcode and a non-empty Code are held. Example: an
            // instance bound to 1/"000001" receiving setcode 0 returns here, leaving every field
            // untouched.
            if (setcode != INVALID_SETCODE && Code != null && !Code.isEmpty())
            {
                //已经有其他的数据
                if (nSetcode != setcode || !Code.equals(szCode)) return;
            }
        }

        // From here every field is reassigned, so a key missing from this JSON resets its field to
        // "" or 0 instead of keeping the old value.
        setcode=nSetcode;
        Code=szCode;
        Name=jsonObj.optString("Name");
        Close=jsonObj.optString("Close");
        CLR_Close=jsonObj.optInt("CLR_Close");
        Open=jsonObj.optString("Open");
        CLR_Open=jsonObj.optInt("CLR_Open");
        Max=jsonObj.optString("Max");
        CLR_Max=jsonObj.optInt("CLR_Max");
        Min=jsonObj.optString("Min");
        CLR_Min=jsonObj.optInt("CLR_Min");
        Now=jsonObj.optString("Now");
        CLR_Now=jsonObj.optInt("CLR_Now");
        Vol=jsonObj.optString("Vol");
        CLR_Vol=jsonObj.optInt("CLR_Vol");
        LB=jsonObj.optString("LB");
        CLR_LB=jsonObj.optInt("CLR_LB");
        Amount=jsonObj.optString("Amount");
        CLR_Amount=jsonObj.optInt("CLR_Amount");

        Inside=jsonObj.optString("Inside");
        CLR_Inside=jsonObj.optInt("CLR_Inside");
        Outside=jsonObj.optString("Outside");
        CLR_Outside=jsonObj.optInt("CLR_Outside");

        ZGB = jsonObj.optString("ZGB");
        CLR_ZGB = jsonObj.optInt("CLR_ZGB");
        Activecapital = jsonObj.optString("Activecapital");
        CLR_Activecapital = jsonObj.optInt("CLR_Activecapital");
        MGSY = jsonObj.optString("MGSY");
        CLR_MGSY = jsonObj.optInt("CLR_MGSY");
        MGJZC = jsonObj.optString("MGJZC");
        CLR_MGJZC = jsonObj.optInt("CLR_MGJZC");
        Lead = jsonObj.optString("Lead");
        CLR_Lead = jsonObj.optInt("CLR_Lead");
        ZSZ = jsonObj.optString("ZSZ");
        CLR_ZSZ = jsonObj.optInt("CLR_ZSZ");
        SYL = jsonObj.optString("SYL");
        CLR_SYL = jsonObj.optInt("CLR_SYL");
        Buyp1 = jsonObj.optString("Buyp1");
        CLR_Buyp1 = jsonObj.optInt("CLR_Buyp1");
        Sellp1 = jsonObj.optString("Sellp1");
        CLR_Sellp1 = jsonObj.optInt("CLR_Sellp1");

        HqDate = jsonObj.optInt("HqDate");
        HqTime = jsonObj.optInt("HqTime");

        PreVolInStock=jsonObj.optInt("PreVolInStock");
        CLR_PreVolInStock=jsonObj.optInt("CLR_PreVolInStock");
        VolInStock=jsonObj.optInt("VolInStock");
        CLR_VolInStock=jsonObj.optInt("CLR_VolInStock");
        ClearPrice=jsonObj.optString("ClearPrice");
        CLR_ClearPrice=jsonObj.optInt("CLR_ClearPrice");

        Buyv1=jsonObj.optInt("Buyv1");
        CLR_Buyv1=jsonObj.optInt("CLR_Buyv1");
        Sellv1=jsonObj.optInt("Sellv1");
        CLR_Sellv1=jsonObj.optInt("CLR_Sellv1");

        Nowvol=jsonObj.optString("Nowvol");
        CLR_Nowvol=jsonObj.optInt("CLR_Nowvol");
        HSL=jsonObj.optString("HSL");
        CLR_HSL=jsonObj.optInt("CLR_HSL");
        Belonghy=jsonObj.optString("Belonghy");
        HYZAF=jsonObj.optString("HYZAF");
        CLR_HYZAF=jsonObj.optInt("CLR_HYZAF");

        Flag=jsonObj.optString("Flag");
        // The parsed flag is used only for the bit tests below; Flag itself stays as text.
        int nHqFlag=tdxTransfersDataTypeUtil.GetParseInt(Flag);
        // Cleared first so that a later update without either bit drops the label set by an
        // earlier one.
        mstrTPFlag="";
        if ((nHqFlag&0x1000)!=0)
            mstrTPFlag="停牌";
        // Tested after 0x1000, so when both bits are set this second label overwrites the first.
        if ((nHqFlag&0x2000)!=0)
            mstrTPFlag="临牌";

        XsFlag=jsonObj.optString("XsFlag");
        fZtjg=jsonObj.optString("fZtjg");
        CLR_fZtjg=jsonObj.optInt("CLR_fZtjg");
        fDtjg=jsonObj.optString("fDtjg");
        CLR_fDtjg=jsonObj.optInt("CLR_fDtjg");
        DelayMin=jsonObj.optInt("DelayMin");
        PreVol=jsonObj.optInt("PreVol");

        ZKTS=jsonObj.optInt("ZKTS");
        CLR_ZKTS=jsonObj.optInt("CLR_ZKTS");
        Zhangsu=jsonObj.optString("Zhangsu");
        CLR_Zhangsu=jsonObj.optInt("CLR_Zhangsu");
        QRSD=jsonObj.optString("QRSD");
        CLR_QRSD=jsonObj.optInt("CLR_QRSD");
        ZAF=jsonObj.optString("ZAF");
        CLR_ZAF=jsonObj.optInt("CLR_ZAF");
        ZEF=jsonObj.optString("ZEF");
        CLR_ZEF=jsonObj.optInt("CLR_ZEF");
        LTSZ=jsonObj.optString("LTSZ");
        CLR_LTSZ=jsonObj.optInt("CLR_LTSZ");

        ZC=jsonObj.optString("ZC");
        CLR_ZC=jsonObj.optInt("CLR_ZC");

        JUNJ=jsonObj.optString("JUNJ");
        CLR_JUNJ=jsonObj.optInt("CLR_JUNJ");
        HGJG=jsonObj.optString("HGJG");
        CLR_HGJG=jsonObj.optInt("CLR_HGJG");
        SJING=jsonObj.optString("SJING");
        CLR_SJING=jsonObj.optInt("CLR_SJING");
    }

    /**
     * Looks up one display column by ID and returns a new tdxColInfo holding the matching value
     * text and color code. Several IDs deliberately share a field.
     */
    public tdxColInfo GetColInfoByID(int nID)
    {
        // A fresh object per call, so callers may keep or change it without affecting this
        // instance.
        tdxColInfo colInfo=new tdxColInfo();

        switch (nID)
        {
            case COL_ZQJC:
                // No color is assigned for this ID, so the color stays 0.
                colInfo.szColValue=Name;
                break;
            case COL_ZGCJ:
                colInfo.szColValue=Max;
                colInfo.nColTdxColor=CLR_Max;
                break;
            // COL_HG_YVALUE returns the same Close pair as COL_ZRSP.
            case COL_ZRSP:
            case COL_HG_YVALUE:
                colInfo.szColValue=Close;
                colInfo.nColTdxColor=CLR_Close;
                break;
            case COL_JRKP:
                colInfo.szColValue=Open;
                colInfo.nColTdxColor=CLR_Open;
                break;
            case COL_ZDCJ:
                colInfo.szColValue=Min;
                colInfo.nColTdxColor=CLR_Min;
                break;
            case COL_ZJCJ:
                colInfo.szColValue=Now;
                colInfo.nColTdxColor=CLR_Now;
                break;
            case COL_CJL:
                colInfo.szColValue=Vol;
                colInfo.nColTdxColor=CLR_Vol;
                break;
            case COL_CJJE:
                colInfo.szColValue=Amount;
                colInfo.nColTdxColor=CLR_Amount;
                break;
            case COL_QRSD:
                // Prefixing "" to a String leaves the text unchanged, and turns a null field into
                // the text "null" instead of returning null.
                colInfo.szColValue=""+QRSD;
                colInfo.nColTdxColor=CLR_QRSD;;
                break;
            case COL_XS:
                // COL_XS is answered from the Nowvol field.
                colInfo.szColValue=""+Nowvol;
                colInfo.nColTdxColor=CLR_Nowvol;;
                break;
            case COL_ZAF:
                colInfo.szColValue=ZAF;
                colInfo.nColTdxColor=CLR_ZAF;;
                break;
            case COL_ZEF:
                colInfo.szColValue=ZEF;
                colInfo.nColTdxColor=CLR_ZEF;;
                break;
            case COL_JUNJ:
                colInfo.szColValue=JUNJ;
                colInfo.nColTdxColor=CLR_JUNJ;;
                break;
            case COL_SYL:
                colInfo.szColValue=SYL;
                colInfo.nColTdxColor=CLR_SYL;;
                break;
            // COL_UPNUM shares this branch, so it returns Buyv1 as text with its color.
            case COL_BJL1:
            case COL_UPNUM:
                colInfo.szColValue=""+Buyv1;
                colInfo.nColTdxColor=CLR_Buyv1;;
                break;
            case COL_SJL1:
            case COL_DOWNNUM:
                colInfo.szColValue=""+Sellv1;
                colInfo.nColTdxColor=CLR_Sellv1;;
                break;
            case COL_BJ1:
                colInfo.szColValue=Buyp1;
                colInfo.nColTdxColor=CLR_Buyp1;;
                break;
            case COL_SJ1:
                colInfo.szColValue=Sellp1;
                colInfo.nColTdxColor=CLR_Sellp1;;
                break;
            // COL_WP maps to Outside and COL_LP to Inside.
            case COL_WP:
                colInfo.szColValue=Outside;
                colInfo.nColTdxColor=CLR_Outside;;
                break;
            case COL_LP:
                colInfo.szColValue=Inside;
                colInfo.nColTdxColor=CLR_Inside;;
                break;
            case COL_SJING:
                colInfo.szColValue=SJING;
                colInfo.nColTdxColor=CLR_SJING;;
                break;
            case COL_LIANGB:
                colInfo.szColValue=LB;
                colInfo.nColTdxColor=CLR_LB;;
                break;
            case COL_HSL:
                colInfo.szColValue=HSL;
                colInfo.nColTdxColor=CLR_HSL;;
                break;
            case COL_LTSZ:
                colInfo.szColValue=LTSZ;
                colInfo.nColTdxColor=CLR_LTSZ;;
                break;
            case COL_LTGB:
                colInfo.szColValue=Activecapital;
                colInfo.nColTdxColor=CLR_Activecapital;;
                break;
            case COL_ZSZ:
                colInfo.szColValue=ZSZ;
                colInfo.nColTdxColor=CLR_ZSZ;;
                break;
            case COL_ZGB:
                colInfo.szColValue=ZGB;
                colInfo.nColTdxColor=CLR_ZGB;;
                break;
            case COL_MGSY:
                colInfo.szColValue=MGSY;
                colInfo.nColTdxColor=CLR_MGSY;;
                break;
            case COL_MGJZC:
                colInfo.szColValue=MGJZC;
                colInfo.nColTdxColor=CLR_MGJZC;;
                break;
            // Three IDs return the current Now pair.
            case COL_HG_VALUE:
            case COL_JJ_JZ:
            case COL_JJ_7DSYL:
                colInfo.szColValue=Now;
                colInfo.nColTdxColor=CLR_Now;;
                break;
            // Both IDs return the Lead pair.
            case COL_JJ_LJJZ:
            case COL_JJ_WFSY:
                colInfo.szColValue=Lead;
                colInfo.nColTdxColor=CLR_Lead;;
                break;
            // Only the date is given; no color is set, so nColTdxColor stays 0.
            case COL_DATA_DATE:
                colInfo.szColValue=""+HqDate;
                break;
            case COL_ZTJ:
                colInfo.szColValue=fZtjg;
                colInfo.nColTdxColor=CLR_fZtjg;;
                break;
            case COL_DTJ:
                colInfo.szColValue=fDtjg;
                colInfo.nColTdxColor=CLR_fDtjg;;
                break;
            case COL_ZHANGSU:
                colInfo.szColValue=Zhangsu;
                colInfo.nColTdxColor=CLR_Zhangsu;;
                break;
            // Returned without a color, unlike HYZAF below.
            case COL_BELONGHY:
                colInfo.szColValue=Belonghy;
                break;
            case COL_HYZAF:
                colInfo.szColValue=HYZAF;
                colInfo.nColTdxColor=CLR_HYZAF;;
                break;
            // ZKTS is an int, so it is converted to text here; a missing key yields "0".
            case COL_ZKTS:
                colInfo.szColValue=""+ZKTS;
                colInfo.nColTdxColor=CLR_ZKTS;;
                break;
            case COL_HGJG:
                colInfo.szColValue=""+HGJG;
                colInfo.nColTdxColor=CLR_HGJG;;
                break;
            case COL_QH_ZC:
                colInfo.szColValue=ZC;
                colInfo.nColTdxColor=CLR_ZC;;
                break;
            case COL_QH_JSJ:
                colInfo.szColValue=ClearPrice;
                colInfo.nColTdxColor=CLR_ClearPrice;;
                break;
            case COL_LZGNAME:
                colInfo.szColValue=""+LZGNAME;
                colInfo.nColTdxColor=CLR_LZGNAME;;
                break;
            case COL_LZGCODE:
                colInfo.szColValue=""+LZGCODE;
                colInfo.nColTdxColor=CLR_LZGCODE;;
                break;
            // Returns PreVol as text with color 0.
            case COL_BSUNIT:
                colInfo.szColValue=""+PreVol;
                break;
        }
        // An ID without a case, such as COL_HK_INTE, falls through the switch, so the result has
        // an empty value and color 0.
        return colInfo;
    }

    /**
     * Value and color pair produced by GetColInfoByID. It is an inner, non-static class, so every
     * instance is created through an enclosing tdxHQGGInfo.
     */
    public class tdxColInfo
    {
        public int nColTdxColor=0;
        public String szColValue="";
    }
}
