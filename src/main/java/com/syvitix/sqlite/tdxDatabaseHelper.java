/*
 * Opens the database file "mydata.db" at schema version 1 for tdxDBManager.
 */
package com.syvitix.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class tdxDatabaseHelper extends SQLiteOpenHelper{
    //定义数据库的名称
    private static final String DB_NAME = "mydata.db";
    private static final int version = 1;

    public tdxDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version){
        super(context, name, factory, version);
    }

    public tdxDatabaseHelper(Context context){
        super(context, DB_NAME, null, version);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
        //arg1是数据库的旧版本编号，arg2是要更新到的数据库新的版本号
    }

    /**
     * Left empty because tables are created on demand by tdxDBManager.createtable, not when the
     * database file is first made.
     */
    @Override
    public void onCreate(SQLiteDatabase arg0) {

    }

}
