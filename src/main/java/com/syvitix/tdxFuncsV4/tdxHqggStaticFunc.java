/*
 * Static helpers for quote screens that turn raw numeric strings into display text, put an image
 * span on the last character of a label, and send a security's details to a listener as a JSON
 * callback message. Each number formatter parses its input as a double, and it returns the input
 * unchanged when parsing fails.
 */
package com.syvitix.tdxFuncsV4;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.tdxUtil.tdxStaticFuns;

import org.json.JSONException;
import org.json.JSONObject;

public class tdxHqggStaticFunc
{
    /**
     * Builds a JSON object with keys ZQCODE, ZQNAME, ZQSETCODE, ZQPRICE and ZQDIR, where a null
     * name, price or type becomes "". It wraps the JSON text in a "GGWTJY" callback message and
     * hands it to the listener. Nothing is sent when there is no listener or the code is empty.
     */
    public static void ProcessOemPriceClick(UIViewBase.tdxViewOemListener theListener, String strCode, int setcode, String name, String nowprice, String type)
    {
        if (theListener != null && !TextUtils.isEmpty(strCode))
        {
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("ZQCODE",strCode);
                jsonObj.put("ZQNAME", name == null ? "" : name);
                jsonObj.put("ZQSETCODE", setcode);
                jsonObj.put("ZQPRICE", nowprice==null ? "" : nowprice);
                jsonObj.put("ZQDIR", type==null ? "" : type);

                tdxCallBackMsg theCallBackMsg = new tdxCallBackMsg("GGWTJY");
                theCallBackMsg.SetParam(jsonObj.toString());
                theListener.onOemNotify(theCallBackMsg.GetMsgObj());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }




    public static String PriceZeroToSpecialFlag(String price)
    {
        if ( price == null || price.isEmpty() )
        {
            return "--";
        }

        double dprice = 0 ;
        try {
            dprice = Double.parseDouble(price);
        }catch( Exception e) {
            e.printStackTrace();
            return price;
        }

        // The threshold is the float 0.000001 widened to double, so it is not exactly 1e-6. Any
        // value below it shows "--", and that includes negative values: "0.00" and "-1.5" both
        // give "--".
        double dzerovalue = (double) (0.000001f);
        if ( dprice < dzerovalue )
        {
            return "--";
        }

        return price;
    }

    public static String ZeroToSpace(String value)
    {
        if ( value == null || value.isEmpty() )
        {
            return "";
        }

        double dprice = 0 ;
        try {
            dprice = Double.parseDouble(value);
        }catch( Exception e) {
            e.printStackTrace();
            return value;
        }

        double dzerovalue = (double) (0.000001f);
        // Unlike PriceZeroToSpecialFlag, this test uses the absolute value, so negatives are kept.
        // "-0.5" stays as it is, while "0" and "0.0000001" become "".
        if ( Math.abs(dprice) < dzerovalue )
        {
            return "";
        }

        return value;
    }

    /**
     * Converts a volume to units of 万 (10000). At 1000000 or more the quotient is truncated to a
     * whole number: 2345678 gives "234万". From 100000 it keeps one decimal: 123456 gives "12.3万".
     * From 10000 it keeps two decimals: 12345 gives "1.23万". Below 10000 the input is returned as
     * given, and null or empty input gives "0".
     */
    public static String MakeXxpkVol( String nowvol )
    {
        if ( nowvol == null || nowvol.isEmpty() )
        {
            return "0";
        }
        double dvol = 0 ;
        try {
            dvol = Double.parseDouble(nowvol);
        }catch( Exception e) {
            e.printStackTrace();
            return nowvol;
        }

        if ( (double)(1000000.0f) <= dvol )
        {
            return (long)(dvol/10000.0f)+"万";
        }

        if( (double)(100000.0f) <= dvol )
        {
            return String.format("%.1f万",dvol/10000.0f);
        }

        if( (double)(10000.0f) <= dvol )
        {
            return String.format("%.2f万",dvol/10000.0f);
        }

        return nowvol;
    }

    public static SpannableString GetSpannableString( int iReSize, String orgString , String strResName )
    {
        if ( orgString == null || orgString.length() < 1 || strResName == null )
        {
            return null;
        }

        SpannableString spannableString = new SpannableString(orgString);
        Drawable drawable = tdxAppFuncs.getInstance().GetResDrawable(strResName);
        if( drawable==null )
            return null;

        // The drawable is scaled to an iReSize square and replaces only the last character of
        // orgString. The method returns null when the named resource has no drawable.
        drawable.setBounds(0, 0, iReSize, iReSize);// 设置边界
        spannableString.setSpan(
                new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), orgString.length()-1,
                orgString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Returns exactly what tdxStaticFuns.IsHSDomain reports for the market code.
     */
    public static boolean  IsSupZhuBi( int setCode )
    {
        if ( tdxStaticFuns.IsHSDomain(setCode) )
            return true;
        else
            return false;
    }
}
