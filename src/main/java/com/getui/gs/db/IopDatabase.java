/*
 * Names the database file gs-iop.db at schema version 1.
 */
package com.getui.gs.db;

import com.getui.gtc.base.db.AbstractDb;

/** Title: IopDatabase Description: 数据库 */
public class IopDatabase extends AbstractDb {

    @Override
    public String getDbName() {
        return "gs-iop.db";
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
