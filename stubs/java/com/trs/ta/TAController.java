package com.trs.ta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the TRS analytics SDK's TAController (not served by any registry): its recorder
 * keeps, in order, every call it is given (method name, then the arguments, maps copied).
 */
public final class TAController {

    private static final Recorder recorder = new Recorder();

    private TAController() {
    }

    public static Recorder getRecorder() {
        return recorder;
    }

    public static void setCorrelationWithOthers(String uniqueId, String imei, Map<String, String> correlation) {
        recorder.record("setCorrelationWithOthers", uniqueId, imei, copy(correlation));
    }

    private static <V> Map<String, V> copy(Map<String, V> map) {
        return map == null ? null : new HashMap<>(map);
    }

    public static final class Recorder {
        /** What the recorder was given: {method, args...}. */
        public final List<Object[]> records = Collections.synchronizedList(new ArrayList<Object[]>());

        public void onEvent(String eventName, Map<String, Object> params) {
            record("onEvent", eventName, copy(params));
        }

        public void onEvent(com.trs.ta.entity.TRSAccountEventType type, com.trs.ta.entity.TRSUserAccount account) {
            record("onEvent", type, account);
        }

        public void onPageStart(String pageType) {
            record("onPageStart", pageType);
        }

        public void onPageEnd(String pageType, Map<String, Object> params) {
            record("onPageEnd", pageType, copy(params));
        }

        void record(Object... call) {
            records.add(call);
        }
    }
}
