/*
 * Stores push messages in the table "tdxtable_tdxPushMsgTable", which both constructors create if
 * it is missing. A message read from a JIXCommon becomes a PushMsgInfo, which is then inserted as
 * one row. Reads return newest rows first, with the send time split into date fields. The read
 * flag can be checked per send type and set per message.
 */
package com.syvitix.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxUtil.tdxLogOut;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class tdxPushMsgDBManager extends tdxDBManager {
    /**
     * Non-static inner class, so an instance needs an enclosing manager. The same type holds
     * messages being inserted and rows read back.
     */
    public class PushMsgInfo{
        /**
         * Stays -1 until a row is read back, because inserts leave MsgId for SQLite's
         * autoincrement.
         */
        public int mMsgId = -1;//信息id
        public int mSeqNo = 0;//序列号
        public String mSendId = "";//消息发送方
        public String mSendNick = "";//消息发送方昵称
        public String mSendTime = "";//消息发送时间
        public int mSendType = 0;//消息发送类型
        public int mBroadCastType = 0;//广播类型
        public int mMsgBoxType = 0;//消息盒子类型
        public String mMsgTitle = "";//消息标题
        public String mMsgBoxBrief= "";//消息盒子文本简介
        public String mMsgCont = "";//消息详情
        public int mReadFlag = 0;//消息的阅读标识

        /**
         * Filled only when rows are queried, from mSendTime read as epoch milliseconds. mYear
         * holds two digits from the "yy" pattern.
         */
        public int mYear = 0;//消息年
        public int mMon = 0;//消息月
        public int mDay = 0;//消息日
        public int mHour = 0;//消息时
        public int mMin = 0;//消息分
        public int mSec = 0;//消息时间单位秒

        public PushMsgInfo(){
        }

        /**
         * mMsgId, mReadFlag and the date fields keep their defaults, so a message built here is
         * stored with ReadFlag 0, meaning unread.
         */
        public PushMsgInfo(JIXCommon jixCommon){
            mSeqNo = jixCommon.GetItemLongValueFromID(5128);
            mSendId = jixCommon.GetItemValueFromID(5080);
            mSendNick = jixCommon.GetItemValueFromID(5087);
            mSendTime = jixCommon.GetItemValueFromID(5120);
            mSendType = jixCommon.GetItemLongValueFromID(5124);
            mBroadCastType = jixCommon.GetItemLongValueFromID(5115);
            mMsgBoxType = jixCommon.GetItemLongValueFromID(5151);
            mMsgTitle = jixCommon.GetItemValueFromID(5145);
            mMsgBoxBrief = jixCommon.GetItemValueFromID(305);
            mMsgCont = jixCommon.GetItemValueFromID(5105);
        }
    }

    public tdxPushMsgDBManager(Context context) {
        super(context);
        createPushMsgTable();
    }

    public tdxPushMsgDBManager(Context context, boolean bReadWrite){
        super(context, bReadWrite);
        createPushMsgTable();
    }

    private void createPushMsgTable(){
        // Starts with "(" so createtable's plain concatenation yields a valid statement. "if not
        // exists" makes repeated construction harmless.
        String szFieldDesc = "(MsgId INTEGER primary key autoincrement,SeqNo INT,SendId VARCHAR(20),"
                            + "SendNick VARCHAR(32),SendTime VARCHAR(32),SendType INT, BroadCastType INT,"
                            + "MsgTitle VARCHAR(120),MSgBrief VARCHAR(120),MsgCont VARCARH(1200),"
                                + "ReadFlag INT)";
        createtable("tdxPushMsgTable", szFieldDesc);
    }

    public PushMsgInfo GetPushMsgInfo(JIXCommon jixCommon){
        return new PushMsgInfo(jixCommon);
    }

    /**
     * Column names here must match createPushMsgTable exactly, including "MSgBrief".
     */
    public void AddPushMsg(PushMsgInfo pushMsgInfo){
        ContentValues cv = new ContentValues();
        cv.put("SeqNo", pushMsgInfo.mSeqNo);
        cv.put("SendNick", pushMsgInfo.mSendNick);
        cv.put("SendTime", pushMsgInfo.mSendTime);
        cv.put("SendType", pushMsgInfo.mSendType);
        cv.put("BroadCastType", pushMsgInfo.mBroadCastType);
        cv.put("MsgTitle", pushMsgInfo.mMsgTitle);
        cv.put("MSgBrief", pushMsgInfo.mMsgBoxBrief);
        cv.put("MsgCont", pushMsgInfo.mMsgCont);
        cv.put("ReadFlag", pushMsgInfo.mReadFlag);
        mDb.insert(mszTabName, null, cv);
    }

    public void AddPushMsgInfo(JIXCommon jixCommon){
        PushMsgInfo pushMsgInfo = GetPushMsgInfo(jixCommon);
        AddPushMsg(pushMsgInfo);
    }

    /**
     * Returns rows whose SendType is at least sendType, newest first, since MsgId only grows. For
     * example, sendType 0 returns every row with a non-negative type. Any outer failure returns
     * the rows collected so far.
     */
    public ArrayList<PushMsgInfo> QureyPushMsgBySendType(int sendType) {
        ArrayList<PushMsgInfo> arrayList = new ArrayList<PushMsgInfo>();
        try{
            String szSQL = "SELECT * FROM " + mszTabName + " WHERE SendType >= " + sendType + " order by MsgId desc";
            Cursor cursor = mDb.rawQuery(szSQL, null);
            while(cursor.moveToNext()){
                try {
                    PushMsgInfo pushMsgInfo = new PushMsgInfo();
                    pushMsgInfo.mMsgId = cursor.getInt(cursor.getColumnIndex("MsgId"));
                    pushMsgInfo.mSeqNo = cursor.getInt(cursor.getColumnIndex("SeqNo"));
                    pushMsgInfo.mSendNick = cursor.getString(cursor.getColumnIndex("SendNick"));
                    pushMsgInfo.mSendTime = cursor.getString(cursor.getColumnIndex("SendTime"));
                    pushMsgInfo.mSendType = cursor.getInt(cursor.getColumnIndex("SendType"));
                    pushMsgInfo.mBroadCastType = cursor.getInt(cursor.getColumnIndex("BroadCastType"));
                    pushMsgInfo.mMsgTitle = cursor.getString(cursor.getColumnIndex("MsgTitle"));
                    pushMsgInfo.mMsgBoxBrief = cursor.getString(cursor.getColumnIndex("MSgBrief"));
                    pushMsgInfo.mMsgCont = cursor.getString(cursor.getColumnIndex("MsgCont"));
                    pushMsgInfo.mReadFlag = cursor.getInt(cursor.getColumnIndex("ReadFlag"));

                    try{
                        // The time is formatted in the device's default time zone and split on ':'
                        // into six numbers; for example, a part "07" becomes 7. If mSendTime is
                        // not numeric, the parse throws and the date fields stay 0, but the row is
                        // still kept.
                        SimpleDateFormat sdf = new SimpleDateFormat("yy:MM:dd:HH:mm:ss");
                        Date date = new Date(Long.parseLong(pushMsgInfo.mSendTime));
                        String szTimes = sdf.format(date);
                        String szTimesSections[] = szTimes.split(":");
                        pushMsgInfo.mYear = Integer.parseInt(szTimesSections[0]);
                        pushMsgInfo.mMon = Integer.parseInt(szTimesSections[1]);
                        pushMsgInfo.mDay = Integer.parseInt(szTimesSections[2]);
                        pushMsgInfo.mHour = Integer.parseInt(szTimesSections[3]);
                        pushMsgInfo.mMin = Integer.parseInt(szTimesSections[4]);
                        pushMsgInfo.mSec = Integer.parseInt(szTimesSections[5]);
                    }catch (Exception e1){

                    }

                    // Reached only when every column read succeeded. A row that throws is dropped
                    // by the catch below, and the loop moves on.
                    arrayList.add(pushMsgInfo);
                }
                catch (Exception e){

                }
            }
            cursor.close();
        }
        catch (Exception e){

        }
        return arrayList;
    }


    /**
     * Unlike the list query, this matches SendType exactly and passes it as a bound string
     * argument. It returns true when at least one such row is unread.
     */
    public boolean QureyHasNoReadMsg(int sendType) {
        boolean bRet = false;
        String strSQL = "SELECT * FROM " + mszTabName + " WHERE SendType = ? AND ReadFlag = FALSE";
        String[] argumentArray = {sendType + ""};
        Cursor cursor = mDb.rawQuery(strSQL, argumentArray);
        try {
            bRet = cursor.getCount() > 0 ? true : false;
        } finally {
            // Runs even if getCount throws, so the cursor is always released.
            cursor.close();
        }
        return bRet;
    }

    public void UpdatePushMsgReadFlag(int msgId) {
        ContentValues cv = new ContentValues();
        // SQLite stores the boolean as integer 1.
        cv.put("ReadFlag", true);
        String[] argumentArray = {msgId + ""};
        int nRet = mDb.update(mszTabName, cv, "MsgId=?", argumentArray);
        // The count is 0 when no row has that MsgId and at most 1 otherwise, because MsgId is the
        // primary key.
        tdxLogOut.e("UpdatePushMsgReadFlag", "affectNum:" + nRet);
    }

}
