package ru.pelraro.mailbox.cmd;

/**
 * Runs the tasks that tell observers of a result, on a thread of its own choice.
 */
public interface Scheduler {

    void schedule(Runnable task);
}
