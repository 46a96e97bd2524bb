/*
 * Runs tasks either on a fresh low-priority thread or, through one static Handler bound to the
 * main Looper, later on the main thread.
 */
package com.pelveria.app.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Dispatches tasks on background threads or on the UI thread
 */
public class Dispatcher<JobResult> {

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runInBackground(final BackgroundTask task) {
        // Each call starts a new thread; nothing pools or limits them.
        Thread innerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                task.run();
            }
        });
        innerThread.setPriority(Thread.MIN_PRIORITY);
        innerThread.start();
    }

    public static void runOnMainThread(final UiTask uiTask) {
        // Posting queues the task even when called from the main thread, so it runs after the
        // current work instead of inline.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                uiTask.run();
            }
        });
    }


    /**
     * duration is in milliseconds, as postDelayed expects.
     */
    public static void runOnMainThreadDelayed(final UiTask uiTask, long duration) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                uiTask.run();
            }
        }, duration);
    }

    public interface BackgroundTask {
        /**
         * Implement this to do your background work
         */
        public void run();
    }


    public interface UiTask {
        /**
         * Implement this to interact with the UI
         */
        public void run();
    }
}
