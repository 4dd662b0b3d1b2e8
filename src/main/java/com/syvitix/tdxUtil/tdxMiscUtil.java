package com.syvitix.tdxUtil;

//数据格式化工具
public class tdxMiscUtil {
    //检测数字字符串，如果不对，则返回给def
    public static int GetIntFromStr( String szData, int nDef )
    {
        // Integer.parseInt throws for null, empty, decimal ("3.5") or out-of-range text, and the
        // catch turns each of these into nDef.
        try
        {
            int Res = Integer.parseInt(szData);

            return  Res;
        }
        catch (Exception e)
        {
        }

        return  nDef;
    }
    //检测数字字符串，如果不对，则返回给def
    public static Double GetDoubleFromStr( String szData, Double nDef )
    {
        // Double.parseDouble throws for null or non-numeric text, and any such exception yields
        // nDef.
        try
        {
            Double Res = Double.parseDouble(szData);

            return  Res;
        }
        catch (Exception e)
        {

        }

        return  nDef;
    }
    //浮点类型的比较。不能直接比较
    public static int CmpDoubleString(String szFirstData,String szSecondData)
    {
        // An unparseable first string gives -1 even if the second is also bad, and an unparseable
        // second string gives 1. Values within 0.0001 of each other compare equal: "1.00005"
        // against "1" gives 0, and "1.001" against "1" gives 1.
        Double nFirst = 0.00;
        try
        {
            nFirst = Double.parseDouble(szFirstData);
        }
        catch (Exception e)
        {
            return  -1;
        }

        Double nSecond = 0.00;
        try
        {
            nSecond = Double.parseDouble(szSecondData);
        }
        catch (Exception e)
        {
            return  1;
        }
        if( (nFirst - nSecond) > 0.0001 )
            return  1;
        if( (nFirst - nSecond) < -0.0001 )
            return  -1;

        return  0;
    }
    /**
     * nXsws from 0 to 6 sets the number of decimals, and any other value falls back to 2. The sign
     * is always shown, so 1.5 with 2 gives "+1.50". String.format without a Locale uses the device
     * default.
     */
    public static String GetFloatStringByXswsWithSign(Double fValue, int nXsws )
    {
        switch (nXsws)
        {
            case 0:
                return String.format("%+.0f", fValue);
            case 1:
                return String.format("%+.1f", fValue);
            case 2:
                return String.format("%+.2f", fValue);
            case 3:
                return String.format("%+.3f", fValue);
            case 4:
                return String.format("%+.4f", fValue);
            case 5:
                return String.format("%+.5f", fValue);
            case 6:
                return String.format("%+.6f", fValue);
            default:
                return  String.format("%+.2f", fValue);
        }
    }

    /**
     * Same decimal selection as the signed version without a forced plus sign, so 1.5 with 3 gives
     * "1.500".
     */
    public static String GetFloatStringByXsws(Double fValue, int nXsws )
    {
        switch (nXsws)
        {
            case 0:
                return String.format("%.0f", fValue);
            case 1:
                return String.format("%.1f", fValue);
            case 2:
                return String.format("%.2f", fValue);
            case 3:
                return String.format("%.3f", fValue);
            case 4:
                return String.format("%.4f", fValue);
            case 5:
                return String.format("%.5f", fValue);
            case 6:
                return String.format("%.6f", fValue);
            default:
                return  String.format("%.2f", fValue);
        }
    }

    //格式化手的形式
    public static String  MakeVol3(long nVol )
    {
        // Magnitudes above 2,000,000,000 give "N/A". Below 10,000 the value prints as is. Below
        // 1,000,000 it is divided by 10,000 with one decimal, so 123456 gives "12.3万". Larger
        // values use integer division, which truncates: 12,345,678 gives "1234万".
        String    szVol ;
        if( Math.abs(nVol) > 2000000000 )
        {
            szVol = "N/A";
        }
        else if(Math.abs(nVol) < 10000  )       //1w
        {
            szVol = String.format("%d", nVol );
        }else if(Math.abs(nVol) < 1000000  )   //0.1千万
        {
            szVol = String.format("%.1f万", nVol / 10000.0f  );
        }
        else
        {
            szVol = String.format("%d万", (nVol /10000)  );
        }
        return  szVol;
    }

    //格式化成交金额
    public static String AnalMoney( double JE,int vUnit )
    {
        // The N/A limit is checked on JE before scaling, while the other branches test Money,
        // which is JE times vUnit. With vUnit 1: 12,345,678 gives "1235万", 123,456,789 gives
        // "1.2亿", and 20,000,000,000 gives "200亿".
        String szMoney;

        Double    Money = (double)(vUnit) * JE;
        if( Math.abs(JE) > 1000000000000000.0 )
        {
            szMoney = "N/A";
        }
        else if(Math.abs(Money)< 10000  )       //1w
        {
            szMoney = String.format("%.0f", Money );
        }
        else if(Math.abs(Money)< 100000000  )   //1亿
        {
            szMoney = String.format("%.0f万", Money / 10000.0f  );
        }
        else if(Math.abs(Money)< 10000000000.0  )   //1百亿
        {
            szMoney = String.format("%.1f亿", Money / 10000.0 /10000.0  );
        }
        else
        {
            szMoney =  String.format("%.0f亿", Money/ 10000.0 /10000.0 );
        }
        return  szMoney;
    }

}
