/*
 * Exercises the SDK's SQLite tables under Robolectric: the shared Database singleton,
 * TypeDataTables registered into this test's own IopDatabase, and a ConfigTable opened twice over
 * the same database. Rows go in through the insert helper, which fills column b with the type, c
 * with the timestamp as text and d with a payload. The tests then check read order, the ten-row
 * query limit, trimming to the newest thousand, dropping of rows with unparsable types and config
 * values stored other than as plain bytes. setUp must hand the application context to GtcProvider
 * before any table opens.
 */
package com.getui.gs.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.getui.gs.config.AppConfig;
import com.getui.gs.track.DataRecord;
import com.getui.gtc.base.GtcProvider;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TablesTest {

    /**
     * JUnit 4 builds a new test instance per test method, so each test registers its tables into a
     * fresh IopDatabase.
     */
    private final IopDatabase db = new IopDatabase();

    @Before
    public void setUp() {
        GtcProvider.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void databaseOpensWithItsTables() {
        // Opening the shared database through the holder is expected to have recorded a positive
        // first install time in the config table.
        Database database = Database.Holder.getInstance();
        assertTrue(database.configTable.firstInstallTime > 0);
        TypeDataTable table = database.typeDataTable;
        // Emptying the table first means the size and order checks below see only this test's
        // rows.
        table.delete(null, null);
        // The first row gets the newest timestamp, 1000012; the eleven inserted after it run
        // 1000000 to 1000010, twelve rows in all.
        long first = insert(table, "8", 1000012);
        for (int i = 0; i < 11; i++) {
            insert(table, "8", 1000000 + i);
        }
        // The query returns at most ten rows, oldest first, so of the twelve it starts at 1000000
        // rather than at the first-inserted 1000012.
        List<DataRecord> oldest = table.queryTypeDataList();
        assertEquals(10, oldest.size());
        assertEquals(1000000L, oldest.get(0).timestamp);
        // deleteById reports whether a row was removed, so the same id yields true once and false
        // the second time.
        assertTrue(table.deleteById(first));
        assertFalse(table.deleteById(first));
    }

    @Test
    public void trimKeepsTheNewestRowsUpToTheLimit() {
        TypeDataTable table = register(new TypeDataTable());
        // All 1003 inserts commit together in one transaction before trimOldRecords runs.
        SQLiteDatabase sql = table.getWritableDatabase();
        sql.beginTransaction();
        for (int i = 0; i < 1003; i++) {
            insert(table, "8", 1000000 + i);
        }
        sql.setTransactionSuccessful();
        sql.endTransaction();
        table.trimOldRecords();
        // Column c holds text, so MIN(c) compares strings; every value here has seven digits, so
        // text order matches numeric order. After trimming, 1000 rows remain and the smallest is
        // 1000003, meaning the three oldest, 1000000 to 1000002, were removed.
        try (Cursor c = sql.rawQuery("SELECT COUNT(*), MIN(c) FROM t", null)) {
            c.moveToNext();
            assertEquals(1000, c.getInt(0));
            assertEquals("1000003", c.getString(1));
        }
    }

    @Test
    public void rowWithUnparsableTypeIsDropped() {
        TypeDataTable table = register(new TypeDataTable());
        // Type x does not parse as a number: the query returns nothing, and the 0 from delete
        // shows the row is already gone from the table.
        insert(table, "x", 1000000);
        assertTrue(table.queryTypeDataList().isEmpty());
        assertEquals(0, table.delete(null, null));
    }

    @Test
    public void configIsStoredEncryptedAndFirstInstallTimeWrittenOnce() {
        // initState is reset to 0 first; the first ConfigTable created over this database sets it
        // to 1.
        AppConfig.initState = 0;
        ConfigTable config = register(new ConfigTable());
        assertEquals(1, AppConfig.initState);
        config.setLastUploadTime(1234L);
        // Reads column b of the row keyed 4 raw after setLastUploadTime(1234); the stored blob
        // must differ from the plain text bytes of 1234.
        try (Cursor c = config.query(new String[] {"b"}, "a=?", new String[] {"4"})) {
            c.moveToNext();
            assertFalse(Arrays.equals("1234".getBytes(), c.getBlob(0)));
        }
        AppConfig.initState = 0;
        // A second ConfigTable on the same IopDatabase leaves initState at 0, keeps the same
        // firstInstallTime and reads lastUploadTime back as 1234.
        ConfigTable again = register(new ConfigTable());
        assertEquals(0, AppConfig.initState);
        assertEquals(config.firstInstallTime, again.firstInstallTime);
        assertEquals(1234L, again.lastUploadTime);
    }

    /**
     * Registers the table with this test's IopDatabase and hands it back with its own type, so
     * table methods can be called on it directly.
     */
    private <T extends com.getui.gtc.base.db.AbstractTable> T register(T table) {
        db.register(table);
        return table;
    }

    /**
     * The timestamp is stored as a decimal string, which is why MIN(c) above compares text; the
     * returned id is what deleteById takes.
     */
    private static long insert(TypeDataTable table, String type, long time) {
        ContentValues values = new ContentValues();
        values.put("b", type);
        values.put("c", String.valueOf(time));
        values.put("d", "data");
        return table.insert(values);
    }
}
