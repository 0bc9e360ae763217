/*
 * Keeps the search history in a local SQLite table created by SqliteHelper. Each method opens a
 * writable database, runs one insert, delete or query, and closes it again, so no connection is
 * held between calls. inertHistoryToo first deletes rows with the same name and then calls
 * inertHistory, so a repeated search is kept once, as the newest row. selectHistoryAll reads the
 * rows newest-first by id and returns null, not an empty list, when the table has no rows.
 */
package com.briterel.huadashop.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.briterel.huadashop.vo.SearchHistoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 这是数据库操作工具类
 */
public class DataHelper {
    /**
     * Created once per DataHelper; every method asks it for its own database and closes that
     * database before returning.
     */
    private SqliteHelper helper;

    //数据库表名
    private static final String TABLENAME_HISTORY = "historytable"; // 搜索记录表的名字

    public DataHelper(Context context) {
        helper = new SqliteHelper(context);
    }

    /**
     * 向搜索记录表插入一行记录
     */
    public void inertHistory(String historyName, int historyType, String historyDate) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("historyName", historyName);
        cv.put("historyType", historyType);
        cv.put("historyDate", historyDate);
        db.insert(TABLENAME_HISTORY, null, cv);
        db.close();
    }

    /**
     * 删除指定表的全部记录
     */
    public void deleteHistoryAllRows() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // A null where clause with null arguments removes every row in the table.
        db.delete(TABLENAME_HISTORY, null, null);
        db.close();
    }

    /**
     * 查询所有的数据，没有记录时返回null
     */
    public List<SearchHistoryBean> selectHistoryAll() {
        SQLiteDatabase db = helper.getWritableDatabase();
        List<SearchHistoryBean> data = new ArrayList<SearchHistoryBean>();
        SearchHistoryBean bean = null;
        // Ids come from an autoincrement key and only grow, so ordering by id desc puts the most
        // recently inserted search first.
        String sql = "select * from " + TABLENAME_HISTORY + " order by id desc";
        Cursor result = db.rawQuery(sql, null);
        result.moveToFirst();
        while (!result.isAfterLast()) {
            // Columns are read by position (0 id, 1 historyName, 2 historyType, 3 historyDate), so
            // this depends on the column order in SqliteHelper's create table statement.
            bean = new SearchHistoryBean(result.getInt(0), result.getString(1), result.getInt(2), result.getString(3));
            data.add(bean);
            result.moveToNext();
        }
        result.close();
        db.close();
        // bean stays null only when the loop never ran, so an empty table gives null to the
        // caller.
        if (bean == null) {
            data = null;
        }
        return data;
    }

    /**
     * 插入数据的同时能过滤掉相同的搜索记录---
     * 先删除掉所有和即将要插入的记录名相同的记录，然后再插入这条记录
     */
    public void inertHistoryToo(String historyName, int historyType, String historyDate) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String where = "historyName =?";
        String[] whereValue = {historyName};
        // The name is bound as a ? argument, and only rows whose historyName matches exactly are
        // removed.
        db.delete(TABLENAME_HISTORY, where, whereValue);
        // The database is closed here because inertHistory opens and closes its own.
        db.close();
        inertHistory(historyName, historyType, historyDate);
    }

}
