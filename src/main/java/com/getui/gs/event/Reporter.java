/*
 * Queues events in memory and uploads them on the ScheduleQueue thread. Every report adds one
 * event and schedules a flush. An event whose upload throws goes back to the end of the queue and
 * waits for a later flush.
 */
package com.getui.gs.event;

import com.getui.gs.log.GsLogger;
import com.getui.gs.upload.EventUploader;
import com.getui.gtc.base.util.ScheduleQueue;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 事件上报
 */
public final class Reporter {

	private Reporter() {
	}

	public static final class ReportManager {
		private static final ReportManager instance = new ReportManager();

		/** 待上传事件，上传失败的留到下次 flush */
		private final Queue<Event> pending = new ConcurrentLinkedQueue<>();

		private ReportManager() {
		}

		public static ReportManager getInstance() {
			return instance;
		}

		public void report(Event event) {
			pending.add(event);
			flush();
		}

		/**
		 * 在后台逐个上传待上传事件
		 */
		public void flush() {
			ScheduleQueue.getInstance().addSchedule(new Runnable() {
				@Override
				public void run() {
					// The count is taken before the loop, so an event that failed and was added
					// back is not retried again and again in the same pass.
					for (int i = pending.size(); i > 0; i--) {
						Event event = pending.poll();
						// Another flush may already have emptied the queue.
						if (event == null) {
							break;
						}
						try {
							EventUploader.uploadEvent(event);
						} catch (Throwable e) {
							GsLogger.logError("upload event failed: " + event, e);
							pending.add(event);
						}
					}
				}
			});
		}
	}
}
