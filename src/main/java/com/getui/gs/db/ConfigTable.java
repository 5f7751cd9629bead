/*
 * Keeps client settings as one row per integer key in table c, with each value encrypted into
 * column b. The setters write through save and update their field only when the write succeeds.
 * initCache reads all rows back, decrypts them and fills the fields whose key matches. If no valid
 * first-install time loads, it stores the current time and sets AppConfig.initState to 1.
 */
package com.getui.gs.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.getui.gs.config.AppConfig;
import com.getui.gs.log.GsLogger;
import com.getui.gtc.base.crypt.SecureCryptTools;
import com.getui.gtc.base.db.AbstractTable;

/**
 * 应用基础配置表
 *
 * <p>表名：c
 *
 * <p>字段值均加密存储
 */
public class ConfigTable extends AbstractTable {

    /**
     * Keys stored in column a. STORED_TIME has no setter here and is only read in initCache.
     * FIRST_INSTALL_TIME is written only by initCache.
     */
    private static final int CLIENT_ID = 1;
    private static final int STORED_TIME = 2;
    private static final int FIRST_INSTALL_TIME = 3;
    private static final int LAST_UPLOAD_TIME = 4;
    private static final int LAST_CHECK_TIME_FOR_CONFIG = 5;
    public long lastUploadTime;
    public String clientId;
    public long storedTime;
    /**
     * -1 is the marker initCache uses to tell that no first-install time was loaded. A stored
     * value that fails to parse also leaves it at -1, so initCache then overwrites it with the
     * current time.
     */
    public long firstInstallTime = -1;
    public long lastCheckTime;

    @Override
    public String createSql() {
        StringBuilder sql = new StringBuilder();
        // a is the primary key, so each setting key holds at most one row.
        sql.append("CREATE TABLE IF NOT EXISTS ")
                .append(getTableName())
                .append(" (a INTEGER PRIMARY KEY, ")
                .append("b BLOB)");

        return sql.toString();
    }

    @Override
    public String getTableName() {
        return "c";
    }

    /**
     * 持久化客户端上报时间
     */
    public final void setLastUploadTime(long lastUploadTime) {
        // Times are stored as decimal text, so 42 becomes the bytes of "42", which initCache
        // parses back with Long.parseLong.
        if (save(LAST_UPLOAD_TIME, String.valueOf(lastUploadTime).getBytes())) {
            this.lastUploadTime = lastUploadTime;
        }
    }

    /**
     * 持久化本次安装的客户端 id
     */
    public final void setClientId(String clientId) {
        // A null clientId throws from getBytes before save's try block is reached. The bytes use
        // the default charset, which must match the new String decoding in initCache.
        if (save(CLIENT_ID, clientId.getBytes())) {
            this.clientId = clientId;
        }
    }

    /**
     * 持久化最新配置请求时间
     */
    public final void setLastCheckTime(long lastCheckTime) {
        if (save(LAST_CHECK_TIME_FOR_CONFIG, String.valueOf(lastCheckTime).getBytes())) {
            this.lastCheckTime = lastCheckTime;
        }
    }

    /**
     * 数据库存储实体形式为 contentValues（相当于 database 里的一行，contentValues 需要指明 key 跟 value),
     * 持久化存储应用基础数据。
     *
     * @param key   配置项的 key
     * @param value 持久化数据内容
     * @return 成功存储返回 true，失败返回 false
     */
    public final boolean save(int key, byte[] value) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("a", key);

            // Any exception from encryption or from replace is caught and logged, and the method
            // returns false.
            byte[] encrypt = SecureCryptTools.getInstance().encrypt(value);
            contentValues.put("b", encrypt);

            long result = replace(null, contentValues);
            // A replace result of -1 counts as failure, so the callers leave their field
            // unchanged.
            if (result == -1) {
                return false;
            }
            return true;
        } catch (Throwable t) {
            GsLogger.getLogger().logger.w(t);
        }
        return false;
    }

    @Override
    protected void initCache() {
        String[] columns = {"a", "b"};
        Cursor cursor = null;
        try {
            // 从cursor获取返回的内容记录
            cursor = query(columns, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int key = cursor.getInt(0);
                    // An exception while decrypting is caught by the outer handler. It ends the
                    // loop, so rows after the bad one are not loaded.
                    byte[] decrypt = SecureCryptTools.getInstance().decrypt(cursor.getBlob(1));

                    switch (key) {
                        case LAST_UPLOAD_TIME:
                            // Each parse has its own catch, so one bad value keeps its default
                            // while later rows still load.
                            try {
                                lastUploadTime = Long.parseLong(new String(decrypt));
                            } catch (Throwable t) {
                                GsLogger.getLogger().logger.w(t);
                            }
                            break;
                        case STORED_TIME:
                            try {
                                storedTime = Long.parseLong(new String(decrypt));
                            } catch (Throwable t) {
                                GsLogger.getLogger().logger.w(t);
                            }
                            break;
                        case FIRST_INSTALL_TIME:
                            try {
                                firstInstallTime = Long.parseLong(new String(decrypt));
                            } catch (Throwable t) {
                                GsLogger.getLogger().logger.w(t);
                            }
                            break;
                        case LAST_CHECK_TIME_FOR_CONFIG:
                            try {
                                lastCheckTime = Long.parseLong(new String(decrypt));
                            } catch (Throwable t) {
                                GsLogger.getLogger().logger.w(t);
                            }
                            break;
                        case CLIENT_ID:
                            clientId = new String(decrypt);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            GsLogger.getLogger().logger.w(e);
        } finally {
            // The cursor is closed even when reading fails part way.
            if (cursor != null) {
                cursor.close();
            }
        }
        // This runs when the table has no parsable first-install time. initState is set to 1 even
        // if the save fails. In that case firstInstallTime stays -1 and the next load repeats this
        // step.
        if (firstInstallTime == -1) {
            long now = System.currentTimeMillis();
            if (save(FIRST_INSTALL_TIME, String.valueOf(now).getBytes())) {
                firstInstallTime = now;
            }
            AppConfig.initState = 1;
        }
    }
}
