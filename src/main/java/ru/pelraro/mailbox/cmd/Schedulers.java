/*
 * Supplies the Scheduler that posts each observer task to a handler on the main looper, so tasks
 * run on the main thread in posting order.
 */
package ru.pelraro.mailbox.cmd;

import android.os.Handler;
import android.os.Looper;

public class Schedulers {

    /**
     * The main thread: observers are UI code.
     */
    public static Scheduler defaultScheduler() {
        final Handler handler = new Handler(Looper.getMainLooper());
        return new Scheduler() {
            @Override
            public void schedule(Runnable task) {
                handler.post(task);
            }
        };
    }
}
