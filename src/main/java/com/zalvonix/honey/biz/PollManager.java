/*
 * Runs a repeating poll on the shared scheduled executor. start() schedules the poll task to run
 * at once and then one minute after each run finishes, and stop() cancels that schedule. Each run
 * builds a new PollLoader and passes it a callback for either a PollInBody result or a failure
 * code and message.
 */
package com.zalvonix.honey.biz;

import com.zalvonix.honey.loader.PollLoader;
import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.model.PollInBody;

import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PollManager {
    private final ScheduledExecutorService threadPool;
    private final EventCenter eventCenter;

    private final CurrentUser curUser;
    // the executor ignores TimerTask.cancel(), so the schedule itself must be cancelled
    private ScheduledFuture<?> pollFuture;

    private final TimerTask pollTask = new TimerTask() {
        @Override
        public void run() {
            poll();
        }
    };

    public PollManager(ScheduledExecutorService threadPool, EventCenter eventCenter, CurrentUser curUser) {
        this.threadPool = threadPool;
        this.eventCenter = eventCenter;
        this.curUser = curUser;
    }

    public void start() {
        // With a fixed delay, the next run waits a full minute after the previous run returns, so
        // runs never overlap.
        pollFuture = threadPool.scheduleWithFixedDelay(pollTask, 0, 1, TimeUnit.MINUTES);
    }

    public void stop() {
        pollTask.cancel();
        if (pollFuture != null) {
            // Passing false lets a poll that is already running finish, while stopping all later
            // runs.
            pollFuture.cancel(false);
        }
    }

    private void poll() {
        PollLoader loader = new PollLoader();
        loader.poll(new AbsLoader.RespReactor<PollInBody>() {
            @Override
            public void succeed(PollInBody poll) {

            }

            @Override
            public void failed(String code, String msg) {

            }
        });
    }
}
