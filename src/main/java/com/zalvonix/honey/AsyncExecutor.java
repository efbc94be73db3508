package com.zalvonix.honey;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs the blocking AppHttpRequest calls off the main thread. The pool grows as needed, so a long
 * running task does not hold up the others.
 */
public class AsyncExecutor {

    private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "AsyncExecutor");
            t.setDaemon(true);
            return t;
        }
    });

    public static void doInBackground(Runnable runnable) {
        executor.execute(runnable);
    }
}
