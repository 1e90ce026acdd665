/*
 * back queues work on one shared cached thread pool and fore posts it to a Handler on the main
 * looper. backFore chains them, so onFore runs on the main thread only after onBack has returned.
 */
package com.ralnozo.mplus.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on a background thread and hands results back to the main thread.
 */
public class TaskUtil {

    /**
     * The cached pool starts a new thread when none is idle, so queued tasks do not wait behind
     * each other.
     */
    private static final ExecutorService BACK = Executors.newCachedThreadPool();
    private static final Handler FORE = new Handler(Looper.getMainLooper());

    public interface BackFore {
        void onBack();

        void onFore();
    }

    public static void back(Runnable runnable) {
        BACK.execute(runnable);
    }

    public static void fore(Runnable runnable) {
        FORE.post(runnable);
    }

    public static void foreDelay(Runnable runnable, long delayMillis) {
        FORE.postDelayed(runnable, delayMillis);
    }

    /**
     * If onBack throws, the main-thread step is never posted.
     */
    public static void backFore(final BackFore backFore) {
        back(new Runnable() {
            @Override
            public void run() {
                backFore.onBack();
                fore(new Runnable() {
                    @Override
                    public void run() {
                        backFore.onFore();
                    }
                });
            }
        });
    }
}
