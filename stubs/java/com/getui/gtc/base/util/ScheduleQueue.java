package com.getui.gtc.base.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the GTC base library's ScheduleQueue (not served by any registry): runs tasks in
 * order on one background thread.
 */
public final class ScheduleQueue {

    private static final ScheduleQueue instance = new ScheduleQueue();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "gtc-schedule");
        thread.setDaemon(true);
        return thread;
    });

    private ScheduleQueue() {
    }

    public static ScheduleQueue getInstance() {
        return instance;
    }

    public void addSchedule(Runnable task) {
        executor.execute(task);
    }
}
