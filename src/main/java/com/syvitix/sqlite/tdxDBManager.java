/*
 * Keeps one open handle to the app's SQLite database and creates or clears one named table in it.
 * createtable must run before deletetable, because it sets the table name that deletetable and
 * subclasses use.
 */
package com.syvitix.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class tdxDBManager {
    private tdxDatabaseHelper mDBHelper;
    protected SQLiteDatabase mDb;
    protected String mszTabName;

    public tdxDBManager(Context context)
    {
        mDBHelper = new tdxDatabaseHelper(context);
        mDb = mDBHelper.getWritableDatabase();
    }

    public tdxDBManager(Context context, boolean bReadWrite)
    {
        mDBHelper = new tdxDatabaseHelper(context);
        if(bReadWrite)
            mDb = mDBHelper.getWritableDatabase();
        else
            mDb = mDBHelper.getReadableDatabase();
    }

    /**
     * The table name is "tdxtable_" plus szTabid. szFieldDescr is appended with no space, so it
     * must begin with the parenthesised column list.
     */
    public void createtable(String szTabid, String szFieldDescr)
    {
        mszTabName = "tdxtable_" + szTabid;
        String szSQL = "create table if not exists " + mszTabName + szFieldDescr;
        mDb.execSQL(szSQL);
    }

    public void deletetable()
    {
        // A null where clause removes every row, but the table itself stays.
        mDb.delete(mszTabName, null, null);
    }

    //关闭数据库
    public void closeDB() {
        mDb.close();
    }
}
