package ru.pelraro.mailbox.cmd;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks one at a time on a thread of its own.
 */
public class CodeExecutor extends ThreadPoolExecutor {

    CodeExecutor() {
        super(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }
}
