/*
 * Polls the server for barrage entries on the shared scheduled executor, keeps the latest list and
 * announces each refresh through EventCenter. start schedules the poll with no initial delay; stop
 * cancels the schedule without interrupting a poll already running.
 */
package com.zalvonix.honey.biz;

import com.zalvonix.honey.bean.Barrage;
import com.zalvonix.honey.loader.BarrageLoader;
import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.model.BarrageInBody;

import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class BarrageManager {
	/**
	 * Null until the first successful poll, then replaced with each new list.
	 */
	private List<Barrage> barrages;
	private final EventCenter eventCenter;

	public BarrageManager(ScheduledExecutorService threadPool, EventCenter eventCenter) {
		this.threadPool = threadPool;
		this.eventCenter = eventCenter;
	}

	private final TimerTask pollTask = new TimerTask() {
		@Override
		public void run() {
			poll();
		}
	};
	private final ScheduledExecutorService threadPool;
	// the executor ignores TimerTask.cancel(), so the schedule itself must be cancelled
	private ScheduledFuture<?> pollFuture;

	public List<Barrage> getBarrages() {
		return barrages;
	}

	public void start() {
		// The first poll runs immediately; later ones start one minute after the previous run
		// returns.
		pollFuture = threadPool.scheduleWithFixedDelay(pollTask, 0, 1, TimeUnit.MINUTES);
	}

	public void stop() {
		pollTask.cancel();
		if (pollFuture != null) {
			pollFuture.cancel(false);
		}
	}

	private void poll() {
		new BarrageLoader().load(new AbsLoader.RespReactor<BarrageInBody>() {
			@Override
			public void succeed(BarrageInBody body) {
				barrages = body.getBarrages();
				eventCenter.sendType(EventCenter.EventType.EVT_BARRAGE_REFRESH);
			}

			// Failures are ignored; the previous list stays and the next scheduled poll tries
			// again.
			@Override
			public void failed(String code, String msg) {

			}
		});
	}
}
