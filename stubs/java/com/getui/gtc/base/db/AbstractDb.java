package com.getui.gtc.base.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.getui.gtc.base.GtcProvider;

/**
 * Stands in for the GTC base library's AbstractDb (not served by any registry): a SQLite database
 * (SQLiteOpenHelper on GtcProvider's context) whose tables are registered on it.
 */
public abstract class AbstractDb {

    private SQLiteOpenHelper helper;

    public abstract String getDbName();

    public abstract int getVersion();

    /** Creates the table if needed and loads its cache. */
    public final void register(AbstractTable table) {
        table.db = this;
        table.prepare();
        table.initCache();
    }

    final synchronized SQLiteOpenHelper helper() {
        if (helper == null) {
            helper = new SQLiteOpenHelper(GtcProvider.context(), getDbName(), null, getVersion()) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // tables create themselves when registered
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper;
    }
}
