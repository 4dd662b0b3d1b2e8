/*
 * Lenient string-to-number conversions. Each parser returns a caller-supplied default (zero in the
 * one-argument overloads) when the text is null, empty or unparseable, and it swallows the
 * exception instead of throwing. The one-argument overloads only delegate to the two-argument
 * ones.
 */
package com.syvitix.tdxUtil;

import android.text.TextUtils;

public class tdxTransfersDataTypeUtil {
    /**
     * 字符串转int
     */
    public static int GetParseInt(String value){
        return GetParseInt(value,0);
    }
    /**
     * 字符串转int
     */
    public static int GetParseInt(String value,int intdefaultValue) {

        int intValue = intdefaultValue;
        if (value == null || value.isEmpty()) return intValue;

        try
        {
            if (value.contains("."))
            {
                // Keeps only the text before the first dot, so the value is truncated toward zero:
                // "12.9" gives 12 and "-3.7" gives -3. ".5" splits to an empty first part, fails
                // to parse and yields the default, and "." splits to an empty array, which the
                // length check guards.
                String[] arrValue = value.split("\\.");//带小数点时只取整数部分
                if (arrValue != null && arrValue.length >= 1)
                {
                    intValue = Integer.parseInt(arrValue[0]);
                }
            }
            else
            {
                // Values outside the int range, such as "3000000000", throw here and leave the
                // default.
                intValue = Integer.parseInt(value);
            }
        }catch (Exception e) {
        }
        return intValue;
    }

    /**
     * 字符串转 Float
     */
    public static Float GetParseFloat(String value){
        return GetParseFloat(value,0.0f);
    }
    /**
     * 字符串转 Float
     */
    public static Float GetParseFloat(String value,Float floatdefaultValue) {

        float floatValue = floatdefaultValue;
        if (value == null || value.isEmpty()) return  floatValue;

        try
        {
            // Float.parseFloat also accepts forms like "1e3"; only a thrown exception falls back
            // to the default.
            floatValue = Float.parseFloat(value);
        }catch (Exception e) {
        }
        return floatValue;
    }

    /**
     * 字符串转 double
     */
    public static double GetParseDouble(String value) {
        return GetParseDouble(value,0.0);
    }
    /**
     * 字符串转 double
     */
    public static double GetParseDouble(String value,double doubledefaultValue) {

        double doubleValue = doubledefaultValue;
        if (value == null || value.isEmpty()) return doubleValue;

        try
        {
            doubleValue = Double.parseDouble(value);
        }catch (Exception e) {
        }
        return doubleValue;
    }

    /**
     * 字符串转 long
     */
    public static long GetParseLong(String longvalue) {
        return GetParseLong(longvalue,0);
    }

    /**
     * 字符串转 long
     */
    public static long GetParseLong(String longvalue,long longValue) {

        // The default parameter doubles as the result variable, so it is returned unchanged when
        // parsing fails. Unlike GetParseInt, a decimal string such as "12.5" is not truncated and
        // yields the default.
        if (TextUtils.isEmpty(longvalue))
            return longValue;

        try {
            longValue = Long.parseLong(longvalue);
        } catch (Exception e) {
        }
        return longValue;
    }
}
