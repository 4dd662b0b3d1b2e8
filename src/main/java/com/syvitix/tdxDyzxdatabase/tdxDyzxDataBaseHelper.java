/*
 * Opens the subscription message database file "tdxdyzxmgs.db" at version 1 for tdxDyzxDBManager.
 * onCreate and onUpgrade leave the schema alone, so the per-investor tables appear only when
 * tdxDyzxDBManager.createtable runs. The sql field holds a msg_record schema with the same columns
 * as those tables.
 */
package com.syvitix.tdxDyzxdatabase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class tdxDyzxDataBaseHelper extends SQLiteOpenHelper {
    // 数据库名
    private static final String DATABASE_NAME = "tdxdyzxmgs.db";
    private final String sql;
    // 数据库版本
    private static final int DATABASE_VERSION = 1;

    public tdxDyzxDataBaseHelper(Context context) {
        // CursorFactory设置为null,使用默认值
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        sql = "create table if not exists msg_record(id integer primary key autoincrement," +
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
    }

    public static void main(String[] args) {
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
