/*
 * Stores subscribed messages in a SQLite table whose name is szTabName with a per-investor suffix
 * added to it. Call tabIsExist or createtable before add, query, update or delete: they change the
 * table name the other methods use, and until then the bare name is used. add accepts only the
 * three known message types. The query methods filter by type in one of three modes and copy each
 * row into a tdxDyzxInfo.
 */
package com.syvitix.tdxDyzxdatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作管理类
 */
public class tdxDyzxDBManager {
    //消息类型
    public static final String NEWS_TYPE = "1";   //新闻消息
    public static final String REMIND_TYPE = "2";  //提醒
    public static final String MAKEDEAL_TYPE = "3";    //条件买卖

    /**
     * Query modes for query: every row of a type, the newest 10, or the next 10 after a given
     * offset.
     */
    public static final int QUERY_ALL = 10;
    public static final int QUERY_BEFORE10 = 11;
    public static final int QUERY_MORE = 12;

    private tdxDyzxDataBaseHelper helper;
    private SQLiteDatabase db;
    /**
     * Starts as the base name, and tabIsExist and createtable add a suffix to it. Every other
     * statement targets the name it holds at that moment.
     */
    private String szTabName = "tdxSubscribmsgtable";

    /*
     * 初始化操作，创建数据库操作类
     */
    public tdxDyzxDBManager(Context context) {
        helper = new tdxDyzxDataBaseHelper(context);
        // The database file is opened for writing here and held until closeDB.
        db = helper.getWritableDatabase();
    }

    //投资者号码表是否存在
    public boolean tabIsExist(String tabName){
        boolean result = false;
        // A null suffix returns false without touching the table name. A query exception also ends
        // with false.
        if(tabName == null){
            return false;
        }
        tabName = szTabName + tabName;
        try {
            String sql = "select count(*) as c from sqlite_master where type ='table' and name =? ";
            Cursor cursor = db.rawQuery(sql, new String[]{tabName.trim()});
            while(cursor.moveToNext()){
                int count = cursor.getInt(0);
                if(count>0){
                    result = true;
                }
            }
        } catch (Exception ex) {
        }
        // The table name changes only when the table exists, so a failed check leaves the current
        // name intact.
        if(result) szTabName = tabName;
        return result;
    }

    //创建带投资者号码的表格
    public void createtable(String tabName) {
        // The suffix is appended to the current name, so the table created and used afterwards is
        // the base name followed by every suffix added so far.
        szTabName = szTabName + tabName;
        String sql = "create table if not exists "+szTabName+"(id integer primary key autoincrement," +
                "time varchar(50)," + //本地消息时间
                "column varchar(50)," + //栏目
                " title text," + //消息标题
                " abstract text," + //消息摘要
                "source text," + //消息来源
                "sign varchar(50)," + //标识
                "content text," + //消息内容
                "category varchar(20)," +
                "keyboarder varchar(20)," + //关键字
                "type varchar(20)," + //消息类型
                "other text," + //其他
                "bread varchar(20)," + //已读状态
                "imglistpath text," + //消息内容图片路径
                "attachpath text," + //附件下载路径
                "validtime text," + //消息有效时间
                "invalidtime text)"; //消息失效时间
        try
        {
            // Errors from CREATE TABLE are swallowed, and the table name has changed either way.
            db.execSQL(sql);
        }catch (Exception ex)
        {
        }
    }
    /**
     * 添加一条消息，只接受已知的消息类型
     *
     * @param info
     */
    public void add(tdxDyzxInfo info) {
        if(info == null) return;
        // szmType must be non-null. The tdxDyzxInfo default "0" is rejected, so such a record is
        // silently dropped.
        if (!(info.szmType.equals(NEWS_TYPE) || info.szmType.equals(REMIND_TYPE) || info.szmType.equals(MAKEDEAL_TYPE))) {
            return;
        }

        db.beginTransaction(); // 开始事务
        try {
            // NULL for id lets autoincrement assign it. The 16 values follow the column order of
            // createtable, from time through invalidtime.
            db.execSQL("INSERT INTO "+szTabName+" VALUES(NULL,?,?, ?, ?,?, ?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{info.szmLocalTime,info.szmColumn, info.szmTitle, info.szmAbstract,info.szmSource,info.szmSign,
                            info.szmContent,info.szmCategory,info.szmKeyboarder,info.szmType,info.szmOther,
                            info.szmBread,info.szmImgListPath,info.szmAttachPath,info.szmValidTime,info.szmInvalidTime});
            db.setTransactionSuccessful(); // 设置事务成功完成
        } finally {
            db.endTransaction(); // 结束事务
        }
    }

    /**
     * 删除表中所有记录
     */
    public void deletetable() {
        if(szTabName != null){
            // Removes every row but keeps the table.
            db.delete(szTabName, null, null);
        }
    }

    public void deleteDyzxInfo(String szmType) {
        if(szTabName != null){
            String[] args = { szmType };
            db.delete(szTabName, "type=?", args);
        }
    }

    /**
     * 按标题更新已读标志
     */
    public void updatetdxDyzxInfoMsg(String title,int bread) {
        ContentValues cv = new ContentValues();
        cv.put("bread", bread);
        String[] args = { title };
        // Every row with that title gets the new read flag, not only the first one.
        db.update(szTabName, cv, "title=?", args);
    }

    /**
     * 更新消息
     */
    public void updateMsgByTime(String localTime,String content) {
        ContentValues cv = new ContentValues();
        cv.put("content", content);
        String[] args = { localTime };
        // Rows are matched by their local time string, and only their content changes.
        db.update(szTabName, cv, "time=?", args);
    }

    /**
     * 按类型查询消息
     *
     * @return List<tdxDyzxInfo>
     */
    public List<tdxDyzxInfo> query(String type,int flag) {
        // Uses offset 0, which matters only for QUERY_MORE.
        return query(type,flag,0);
    }

    /**
     * 按类型查询消息，num为QUERY_MORE时的起始偏移
     *
     * @return List<tdxDyzxInfo>
     */
    public List<tdxDyzxInfo> query(String type,int flag,int num) {
        ArrayList<tdxDyzxInfo> msgs = new ArrayList<>();
        Cursor c = queryTheCursor(type,flag,num);
        // Columns are looked up by name, so their order in the table does not matter. The id
        // column is not copied.
        while (c.moveToNext()) {
            tdxDyzxInfo info = new tdxDyzxInfo();
            info.szmColumn = c.getString(c.getColumnIndex("column"));
            info.szmTitle = c.getString(c.getColumnIndex("title"));
            info.szmAbstract = c.getString(c.getColumnIndex("abstract"));
            info.szmSource = c.getString(c.getColumnIndex("source"));
            info.szmSign = c.getString(c.getColumnIndex("sign"));
            info.szmContent = c.getString(c.getColumnIndex("content"));
            info.szmCategory = c.getString(c.getColumnIndex("category"));
            info.szmKeyboarder = c.getString(c.getColumnIndex("keyboarder"));
            info.szmType = c.getString(c.getColumnIndex("type"));
            info.szmOther = c.getString(c.getColumnIndex("other"));
            info.szmBread = c.getString(c.getColumnIndex("bread"));
            info.szmImgListPath = c.getString(c.getColumnIndex("imglistpath"));
            info.szmAttachPath = c.getString(c.getColumnIndex("attachpath"));
            info.szmValidTime = c.getString(c.getColumnIndex("validtime"));
            info.szmInvalidTime = c.getString(c.getColumnIndex("invalidtime"));
            info.szmLocalTime = c.getString(c.getColumnIndex("time"));
            msgs.add(info);
        }
        c.close();
        return msgs;
    }

    private Cursor queryTheCursor(String type,int flag,int num) {
        Cursor c = null;
        switch (flag){
            case QUERY_ALL:
                c = db.rawQuery("SELECT * FROM "+szTabName+" WHERE type = ?", new String[] { type });
                break;
            case QUERY_BEFORE10:
                // time is a varchar, so "desc" orders by text, which matches time order only when
                // every row uses the same fixed-width format.
                c = db.rawQuery("SELECT * FROM "+szTabName+" WHERE type = ? ORDER BY time desc LIMIT 10", new String[]{type});
                break;
            case QUERY_MORE:
                // The offset is bound as text. For example, num 20 returns rows 21 to 30 of that
                // type, newest first.
                c = db.rawQuery("SELECT * FROM "+szTabName+" WHERE type = ? ORDER BY time desc LIMIT ?,10", new String[]{type,num+""});
                break;
            default:
                // An unknown flag behaves like QUERY_ALL.
                c = db.rawQuery("SELECT * FROM "+szTabName+" WHERE type = ?", new String[] { type });
                break;
        }

        return c;
    }

    /**
     * close database
     */
    public void closeDB() {
        // After this call, every other method of this instance fails, because db stays closed.
        db.close();
    }
}
