/*
 * Orders tdxHQGGInfo rows by one selected column, or by their nNo field when no column is selected
 * (column 0). The caller drives a three-step cycle through SetCurColNo: picking a new column
 * starts with R_SORT, picking the same column again switches to F_SORT, and a third pick clears
 * the column back to 0. compare reads the selected column's text from both rows, turns it into a
 * number with getDoubleValue, and returns a result whose sign follows the current direction.
 * GetSortTypeString gives the arrow that matches the current state.
 */
package com.syvitix.zxgListView;

import java.util.Comparator;

public class ZxgComparator implements Comparator<tdxHQGGInfo>
{
    /**
     * compare returns R_SORT when the first value is bigger, so larger values sort first; F_SORT
     * gives ascending order.
     */
    private final static int R_SORT = -1;
    private final static int F_SORT = 1;
    private final static String UPARROW = "↑";      //↑ 0x2191
    private final static String DOWNARROW = "↓";    //↓ 0x2193


    private int mColNo = 0;
    private int mSortType = F_SORT;


    public ZxgComparator()
    {

    }

    public void SetCurColNo(int nColNo)
    {
        if(mColNo !=nColNo)
        {
            mSortType = R_SORT;
            mColNo = nColNo;
        }
        else
            toggleSort();
    }

    public int getCurColNo()
    {
        return mColNo;
    }

    public String GetSortTypeString()
    {
        // An empty string means no column is selected; F_SORT shows the up arrow and R_SORT the
        // down arrow.
        if(mColNo==0)
            return "";
        else if(mSortType == F_SORT)
            return UPARROW;
        else
            return DOWNARROW;
    }

    public void toggleSort()
    {
        // From R_SORT this moves to F_SORT. From F_SORT it keeps F_SORT and drops the column to 0,
        // so the next compare falls back to nNo order.
        if (mSortType == R_SORT) {
            mSortType = F_SORT;
        }
        else
        {
            mSortType = F_SORT;
            mColNo = 0;
        }
    }

    public void initializeSortType() {
        mColNo = 0;
        mSortType = F_SORT;
    }


    @Override
    public int compare(tdxHQGGInfo newInfo, tdxHQGGInfo oldInfo) {

        // With no column selected, rows keep ascending nNo order whatever mSortType is.
        if(mColNo ==0)
            return newInfo.nNo - oldInfo.nNo;

        String szCol1 = newInfo.GetColInfoByID(mColNo).szColValue;
        String szCol2 = oldInfo.GetColInfoByID(mColNo).szColValue;

        double dValue1 = getDoubleValue(szCol1);
        double dValue2 = getDoubleValue(szCol2);


        // Differences within 0.0001 count as equal, so 1.00001 and 1.00002 give 0. With R_SORT, 5
        // against 3 returns -1, so 5 sorts first.
        if (dValue1 - dValue2 > 0.0001) {
            return mSortType;
        } else if (dValue1 - dValue2 < -0.0001) {
            return mSortType * R_SORT;
        } else {
            return mSortType * 0;
        }

    }

    private double getDoubleValue(String szText)
    {
        double dValue = 0;

        // null, empty text and "--" all sort as 0.
        if (szText != null && !szText.isEmpty() && !(szText.equals("--")))
        {
            // The percent sign is removed and the rest is parsed as is, so "12.5%" gives 12.5 and
            // no unit multiplier is applied.
            if (szText.contains("%"))
            {
                szText = szText.replace("%", "");
            }
            else
            {
                //--因为如果这里还有其他类型的，那么将会是排序不正确，这时候必须全部转为数字进行处理
                if (szText.contains("万亿"))
                {
                    szText = szText.replace("万亿", "");
                    try
                    {
                        dValue = Double.parseDouble(szText) * 1000000000000.0;
                    }
                    catch (Exception e)
                    {
                        dValue = 0;
                    }
                    return dValue;
                }
                else if (szText.contains("亿"))
                {
                    szText = szText.replace("亿", "");
                    try
                    {
                        dValue = Double.parseDouble(szText) * 100000000.0;
                    }
                    catch (Exception e)
                    {
                        dValue = 0;
                    }
                    return dValue;
                }
                else if (szText.contains("万"))
                {
                    szText = szText.replace("万", "");
                    try
                    {
                        dValue = Double.parseDouble(szText) *10000.0;
                    }
                    catch (Exception e)
                    {
                        dValue = 0;
                    }
                    return dValue;
                }
            }

            try{
                dValue = Double.parseDouble(szText);
            }
            catch (Exception e)
            {
                dValue = 0;
            }
        }
        return dValue;
    }
}
