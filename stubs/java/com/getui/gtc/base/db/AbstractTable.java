package com.getui.gtc.base.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Stands in for the GTC base library's AbstractTable (not served by any registry): one table of an
 * AbstractDb, over SQLiteDatabase.
 */
public abstract class AbstractTable {

    AbstractDb db;

    public abstract String createSql();

    public abstract String getTableName();

    /** Loads what the table keeps in memory; called when registered. */
    protected void initCache() {
    }

    /** Makes sure the table exists. */
    public void prepare() {
        getWritableDatabase().execSQL(createSql());
    }

    public long insert(ContentValues values) {
        return getWritableDatabase().insert(getTableName(), null, values);
    }

    public long replace(String nullColumnHack, ContentValues values) {
        return getWritableDatabase().replace(getTableName(), nullColumnHack, values);
    }

    public Cursor query(String[] columns, String selection, String[] selectionArgs) {
        return getReadableDatabase().query(getTableName(), columns, selection, selectionArgs, null, null, null);
    }

    public int delete(String whereClause, String[] whereArgs) {
        return getWritableDatabase().delete(getTableName(), whereClause, whereArgs);
    }

    public SQLiteDatabase getReadableDatabase() {
        return db.helper().getReadableDatabase();
    }

    public SQLiteDatabase getWritableDatabase() {
        return db.helper().getWritableDatabase();
    }
}
