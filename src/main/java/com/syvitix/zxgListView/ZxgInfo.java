/*
 * Holds one watch-list row as display strings plus a few numeric fields. GetHashKey joins nSetCode
 * and szZqdm into one key. GetColValue turns the text of a numbered column into a float and
 * returns 0 when the text does not parse.
 */
package com.syvitix.zxgListView;

public class ZxgInfo
{
    /**
     * nNo is also what GetColValue returns for column IDs outside 1 to 8.
     */
    public int nNo = 0;

    public String szZqmc = "";		    //证券名称
    public String szRealZqmc = "";      //证券实时名称
    public String szZqdm = "";		    //证券代码
    public int nSetCode = 0;
    public String szNow = "";		 // 现价
    public String szCjl = "";		 // 成交量
    public String szClose = "";	 //昨收
    public String szZdf = "";		 //涨跌幅
    public String szZd = "";
    public int dCjl = 0;			     //成交量(不带单位，数字类型)
    public String szZsz  = "";	     //总市值
    public String szSyl = "";		 //市盈率
    public String szHsl = "";		 //换手率
    public double fZsz = 0;

    public String szZhangsu = "";
    public String szLiangBi ="";

    public int nFlag = 0;
    public int SpecType =0;

    public String GetHashKey()
    {
        // For example, nSetCode 1 and szZqdm "600000" give "1#600000".
        String szKey = nSetCode + "#" + szZqdm;
        return szKey;
    }

    public float GetColValue(int nColID)
    {
        switch(nColID)
        {
            case 1:
            {
                // Each parse sits in its own try, so text that fails to parse returns 0 for that
                // column instead of throwing.
                try
                {
                    return Float.parseFloat(szNow);
                }catch (Exception e)
                {
                    return 0;
                }
            }
            case 2:
            {
                try
                {
                    return Float.parseFloat(szZd);
                }catch (Exception e)
                {
                    return 0;
                }
            }
            case 3:
            {
                try
                {
                    // Percent columns 3, 6 and 8 need a "%" in the text: "2.5%" gives 2.5, while a
                    // bare "2.5" gives 0.
                    if(!szZdf.contains("%"))
                        return 0;
                    return Float.parseFloat(szZdf.replace("%",""));
                }catch (Exception e)
                {
                    return 0;
                }
            }
            case 4:                     //总市值
            {
                // Column 4 reads the numeric fZsz, not the szZsz text.
                return (float)fZsz;
            }
            case 5:                     //市盈率
            {
                try
                {
                    return Float.parseFloat(szSyl);
                }catch (Exception e)
                {
                    return 0;
                }
            }
            case 6:                     //换手率
            {
                try
                {
                    if(!szHsl.contains("%"))
                        return 0;
                    return Float.parseFloat(szHsl.replace("%",""));
                }catch (Exception e)
                {
                    return 0;
                }
            }
            case 7:                     //量比
            {
                try
                {
                    return Float.parseFloat(szLiangBi);
                }catch (Exception e)
                {
                    return 0;
                }
            }
            case 8:                     //涨速
            {
                try
                {
                    if(!szZhangsu.contains("%"))
                        return 0;
                    return Float.parseFloat(szZhangsu.replace("%",""));
                }catch (Exception e)
                {
                    // Unlike the other columns, a parse failure here returns nNo minus 10000000
                    // rather than 0, which is a large negative number when nNo is small.
                    return nNo-10000000;
                }
            }
            default:
                return nNo;
        }
    }

}
