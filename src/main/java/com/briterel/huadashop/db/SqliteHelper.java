/*
 * Defines the on-device database: its name, version 1, and one history table with an autoincrement
 * id and required name, type and date columns. SQLiteOpenHelper calls onCreate on the first open
 * and onUpgrade when DATABASEVERSION is raised.
 */
package com.briterel.huadashop.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 这里是数据库创建的类
 */
public class SqliteHelper extends SQLiteOpenHelper {
    //数据库名称
    private static final String DATABASENAME = "huadashopdb";
    //数据库版本号
    private static final int DATABASEVERSION = 1;
    //数据库表名
    private static final String TABLENAME_HISTORY = "historytable"; // 搜索记录表的名字

    /**
     * 构造方法
     */
    public SqliteHelper(Context context) {
        super(context, DATABASENAME, null, DATABASEVERSION);
    }

    /**
     * 首次创建表的方法
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //sql语句
        String sql_history = "create table " + TABLENAME_HISTORY + " (id integer primary key autoincrement,historyName varchar not null,historyType integer not null,historyDate varchar not null)";
        //创建表
        db.execSQL(sql_history);
    }

    /**
     * 升级调用的方法
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // On an upgrade the table is dropped and rebuilt by onCreate, so all stored history is
        // lost whenever the version number rises.
        String sql_history = "drop table if exists " + TABLENAME_HISTORY;
        db.execSQL(sql_history);
        onCreate(db);
    }

}
