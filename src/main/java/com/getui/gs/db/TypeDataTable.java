/*
 * Queues typed records in table t, with auto-increment id a, type b, timestamp c and payload d.
 * queryTypeDataList returns up to ten rows ordered by c and deletes any row that fails to parse.
 * deleteById removes one row by id. trimOldRecords drops the rows with the smallest c once the
 * count exceeds GsConfig.getMaxOfflineEventCount(). c is TEXT, so ordering is textual, and it
 * matches numeric order only for timestamps with equal digit counts.
 */
package com.getui.gs.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.getui.gs.ias.core.GsConfig;
import com.getui.gs.track.DataRecord;
import com.getui.gs.log.GsLogger;
import com.getui.gtc.base.db.AbstractTable;

import java.util.ArrayList;
import java.util.List;

public class TypeDataTable extends AbstractTable {

    @Override
    public String createSql() {
        // With AUTOINCREMENT, SQLite does not reuse the ids of deleted rows.
        return "CREATE TABLE IF NOT EXISTS t (a INTEGER PRIMARY KEY AUTOINCREMENT, b TEXT, c TEXT, d TEXT)";
    }

    @Override
    public String getTableName() {
        return "t";
    }

    /**
     * 当数据库记录存储数量超过限制数量时，删除部分记录
     */
    public final synchronized void trimOldRecords() {
        try {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor =
                    db.query(getTableName(), new String[] {"COUNT(*)"}, null, null, null, null, null);
            // COUNT(*) always yields exactly one row, so a single moveToNext is enough.
            cursor.moveToNext();
            long count = cursor.getLong(0);
            cursor.close();
            // For example, a count of 1050 against a limit of 1000 deletes the 50 rows with the
            // smallest c. Zero or a negative value deletes nothing.
            long rowCountToDelete = count - GsConfig.getMaxOfflineEventCount();
            if (rowCountToDelete > 0) {
                getWritableDatabase().delete(
                        getTableName(),
                        "a IN"
                                + "(SELECT a FROM "
                                + getTableName()
                                + " ORDER BY c ASC "
                                + "LIMIT "
                                + rowCountToDelete
                                + ")",
                        null);
                GsLogger.getLogger().logger.d("delete old expired type data from type data table");
            }
        } catch (Throwable t) {
            // Any failure is logged and swallowed, so callers cannot tell whether trimming ran.
            GsLogger.getLogger().logger.e(t);
        }
    }

    /**
     * 根据rowid删除记录
     */
    public final boolean deleteById(long rowId) {
        int count = delete("a=?", new String[] {String.valueOf(rowId)});
        // Returns true only if a row with this id existed and was removed.
        return count > 0;
    }

    /**
     * @return 按 c 排序的最多10条记录
     */
    public final List<DataRecord> queryTypeDataList() {
        List<DataRecord> result = new ArrayList<>();
        // 按 c 排序，最多查询10条
        SQLiteDatabase db = getReadableDatabase();
        // Null columns selects all four. The order is c ascending, with a limit of 10.
        Cursor cursor = db.query(getTableName(), null, null, null, null, null, "c", "10");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                DataRecord dataRecord = new DataRecord();
                try {
                    // rowId is read first, so the catch below can still delete the row when
                    // parsing b or c throws.
                    dataRecord.rowId = cursor.getInt(cursor.getColumnIndex("a"));
                    dataRecord.type = Integer.parseInt(cursor.getString(cursor.getColumnIndex("b")));
                    dataRecord.timestamp = Long.parseLong(cursor.getString(cursor.getColumnIndex("c")));
                    dataRecord.data = cursor.getString(cursor.getColumnIndex("d"));
                    result.add(dataRecord);
                } catch (Throwable t) {
                    String msg =
                            "removed invalid offline typeData: id = "
                                    + dataRecord.rowId
                                    + ", type = "
                                    + dataRecord.type;
                    GsLogger.getLogger().logger.e(msg);
                    // Without removing the unparsable row, it would keep taking one of the ten
                    // slots on every later call.
                    deleteById(dataRecord.rowId);
                }
            }
            cursor.close();
        }
        return result;
    }
}
