package com.shuwen.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the Shuwen analytics SDK's event entry g.a (not served by any registry): keeps every
 * event it is given as {type, extras (copied), option}.
 */
public final class g {

    public static final List<Object[]> events = Collections.synchronizedList(new ArrayList<Object[]>());

    private g() {
    }

    /**
     * @param option the analytics key the event is reported under
     */
    public static void a(String eventType, Map<String, String> extras, String option) {
        events.add(new Object[] {eventType, extras == null ? null : new HashMap<>(extras), option});
    }
}
