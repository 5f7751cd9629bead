/*
 * Holds one event: a numeric id, an event id string, a trigger time, one of three types, and a
 * JSON attribute object.
 */
package com.getui.gs.event;

import org.json.JSONObject;

/**
 * 事件
 */
public final class Event {
    /**
     * Defaults to -1, and no code in this class changes it.
     */
    public int id = -1;
    /** 事件id */
    public String eventId;
    /** 事件触发时间 */
    public long time;
    /** 事件类型 */
    public EventType type;
    /** 事件属性信息 */
    public JSONObject jsonObject;

    /** 事件类型 */
    public enum EventType {
        /** 普通单次事件 */
        TYPE_NORMAL,
        /** 时长事件 */
        TYPE_DURATION,
        /** profile */
        TYPE_PROFILE
    }

    public final void setJsonObject(JSONObject jsonObject) {
        // Null is replaced with an empty object, so jsonObject is non-null after this call.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        this.jsonObject = jsonObject;
    }

    @Override
    public final String toString() {
        // Renders every field for logging.
        return "Event{"
                + "id="
                + id
                + ", eventId='"
                + eventId
                + '\''
                + ", time="
                + time
                + ", type="
                + type
                + ", jsonObject="
                + jsonObject
                + '}';
    }
}
