/*
 * One cached typed record; rowId identifies its cache-table row when read back, and createRecord
 * leaves it 0.
 */
package com.getui.gs.track;

/**
 * 单条类型化数据
 */
public final class DataRecord {

	public long rowId;

	public int type;

	public String data;

	public long timestamp;
}
