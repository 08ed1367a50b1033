/*
 * Adds completion callbacks to FutureTask. Actions registered before the task finishes are queued
 * and run from done on the thread that completed it. Actions registered afterwards run at once on
 * the registering thread. observe hands delivery to the observer's scheduler, and map chains a
 * second future that runs as one of these actions.
 */
package ru.pelraro.mailbox.cmd;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * A command's pending result. Each observer is told on its own scheduler when it is there.
 */
public class ObservableFuture<T> extends FutureTask<T> {

    private final List<Runnable> doneActions = new ArrayList<>();

    public ObservableFuture(Callable<T> callable) {
        super(callable);
    }

    public void observe(final Scheduler scheduler, final Observer<T> observer) {
        whenDone(new Runnable() {
            @Override
            public void run() {
                scheduler.schedule(new Runnable() {
                    @Override
                    public void run() {
                        deliver(observer);
                    }
                });
            }
        });
    }

    /**
     * A future of what the mapper makes of this one's result. A null result stays null without
     * calling the mapper.
     */
    public <R> ObservableFuture<R> map(final ResultMapper mapper) {
        final ObservableFuture<R> mapped = new ObservableFuture<>(new Callable<R>() {
            @SuppressWarnings("unchecked")
            @Override
            public R call() throws Exception {
                final T result = ObservableFuture.this.get();
                return result == null ? null : (R) mapper.convertResult(result);
            }
        });
        // The mapped future is itself a Runnable and starts only once this one is done, so its get
        // never blocks. If this future fails or is cancelled, mapped completes with an
        // ExecutionException.
        whenDone(mapped);
        return mapped;
    }

    @Override
    protected void done() {
        final List<Runnable> actions;
        // The actions are copied and cleared under the lock and run outside it, so an action that
        // registers another one does not deadlock. FutureTask is already done when done() runs, so
        // a late whenDone runs its action itself.
        synchronized (this) {
            actions = new ArrayList<>(doneActions);
            doneActions.clear();
        }
        for (Runnable action : actions) {
            action.run();
        }
    }

    private void whenDone(Runnable action) {
        synchronized (this) {
            if (!isDone()) {
                doneActions.add(action);
                return;
            }
        }
        action.run();
    }

    private void deliver(Observer<T> observer) {
        // Cancellation is checked first because get would throw CancellationException, which the
        // catch below does not handle.
        if (isCancelled()) {
            observer.onCancelled();
            return;
        }
        try {
            observer.onDone(get());
        } catch (InterruptedException | ExecutionException e) {
            observer.onError(e);
        }
    }

    public interface Observer<T> {

        void onDone(T result);

        void onError(Exception e);

        void onCancelled();
    }
}
