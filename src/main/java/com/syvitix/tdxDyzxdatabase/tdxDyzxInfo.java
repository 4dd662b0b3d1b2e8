/*
 * Holds one subscribed message as strings, one field per column of the tdxDyzxDBManager table
 * (every column except id). tdxDyzxDBManager reads and writes the protected fields directly, since
 * it is in the same package. add copies them into an INSERT in constructor order, and query fills
 * a fresh instance from each row. The accessors only get and set single fields.
 */
package com.syvitix.tdxDyzxdatabase;

public class tdxDyzxInfo
{
    /**
     * Stored in the "time" column. updateMsgByTime matches on it, and the newest-first queries
     * sort on it as text.
     */
    protected String szmLocalTime = "";
    protected String szmColumn = "";
    /**
     * Used as the key by updatetdxDyzxInfoMsg, which updates every row with an equal title.
     */
    protected String szmTitle = "";
    protected String szmAbstract = "";
    protected String szmSource = "";
    protected String szmSign = "";
    protected String szmContent = "";
    protected String szmCategory = "";
    protected String szmKeyboarder = "";
    /**
     * The default "0" is not one of the accepted types "1", "2" and "3", so add drops a record
     * unless its type is set.
     */
    protected String szmType = "0";
    protected String szmOther = "";
    /**
     * Read flag, stored in the "bread" column. A record built with the no-argument constructor
     * starts at "0".
     */
    protected String szmBread = "0";
    protected String szmImgListPath = "";
    protected String szmAttachPath = "";
    protected String szmValidTime = "";
    protected String szmInvalidTime = "";

    public tdxDyzxInfo()
    {
    }

    /**
     * Arguments follow the column order used by tdxDyzxDBManager.add, from local time through
     * invalid time. Null arguments replace the empty-string defaults as given.
     */
    public tdxDyzxInfo(String szLocalTime, String szColumn, String szTitle, String szAbstract, String szSource, String szSign, String szContent,
                       String szCategory, String szKeyboarder, String szType, String szOther, String szBread, String szImgListPath, String szAttachPath,
                       String szValidTime, String szInvalidTime)
    {
        this.szmLocalTime = szLocalTime;
        this.szmColumn = szColumn;
        this.szmTitle = szTitle;
        this.szmAbstract = szAbstract;
        this.szmSource = szSource;
        this.szmSign = szSign;
        this.szmContent = szContent;
        this.szmCategory = szCategory;
        this.szmKeyboarder = szKeyboarder;
        this.szmType = szType;
        this.szmOther = szOther;
        this.szmBread = szBread;
        this.szmImgListPath = szImgListPath;
        this.szmAttachPath = szAttachPath;
        this.szmValidTime = szValidTime;
        this.szmInvalidTime = szInvalidTime;
    }

    public String getSzLocalTime()
    {
        return szmLocalTime;
    }

    public void setSzLocalTime(String szLocalTime)
    {
        this.szmLocalTime = szLocalTime;
    }

    public String getSzmColumn()
    {
        return szmColumn;
    }

    public void setSzmColumn(String szColumn)
    {
        this.szmColumn = szColumn;
    }

    public String getSzmTitle()
    {
        return szmTitle;
    }

    public void setSzmTitle(String szTitle)
    {
        this.szmTitle = szTitle;
    }

    public String getSzmAbstract()
    {
        return szmAbstract;
    }

    public void setSzmAbstract(String szAbstract)
    {
        this.szmAbstract = szAbstract;
    }

    public String getSzmSource()
    {
        return szmSource;
    }

    public void setSzmSource(String szSource)
    {
        this.szmSource = szSource;
    }

    public String getSzmSign()
    {
        return szmSign;
    }

    public void setSzmSign(String szSign)
    {
        this.szmSign = szSign;
    }

    public String getSzmContent()
    {
        return szmContent;
    }

    public void setSzmContent(String szContent)
    {
        this.szmContent = szContent;
    }

    public String getSzmCategory()
    {
        return szmCategory;
    }

    public void setSzmCategory(String szCategory)
    {
        this.szmCategory = szCategory;
    }

    public String getSzmKeyboarder()
    {
        return szmKeyboarder;
    }

    public void setSzmKeyboarder(String szKeyboarder)
    {
        this.szmKeyboarder = szKeyboarder;
    }

    public String getSzmType()
    {
        return szmType;
    }

    public void setSzmType(String szType)
    {
        this.szmType = szType;
    }

    public String getSzmOther()
    {
        return szmOther;
    }

    public void setSzmOther(String szOther)
    {
        this.szmOther = szOther;
    }

    public String getSzmBread()
    {
        return szmBread;
    }

    public void setSzmBread(String szBread)
    {
        this.szmBread = szBread;
    }

    public String getSzmImgListPath()
    {
        return szmImgListPath;
    }

    public void setSzmImgListPath(String szImgListPath)
    {
        this.szmImgListPath = szImgListPath;
    }

    public String getSzmAttachPath()
    {
        return szmAttachPath;
    }

    public void setSzmAttachPath(String szAttachPath)
    {
        this.szmAttachPath = szAttachPath;
    }

    public String getSzmValidTime()
    {
        return szmValidTime;
    }

    public void setSzmValidTime(String szValidTime)
    {
        this.szmValidTime = szValidTime;
    }

    public String getSzmInvalidTime()
    {
        return szmInvalidTime;
    }

    public void setSzmInvalidTime(String szInvalidTime)
    {
        this.szmInvalidTime = szInvalidTime;
    }
}
