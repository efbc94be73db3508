package com.zalvonix.honey;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Background runner of the live-room calls. LivePlayerActivity keeps one task looping while the
 * room is open, so the pool grows as needed.
 */
public class CBAsyncExecutor {

    private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "CBAsyncExecutor");
            t.setDaemon(true);
            return t;
        }
    });

    public static void doInBackground(Runnable runnable) {
        executor.execute(runnable);
    }
}
