package ru.pelraro.mailbox.cmd;

import java.util.concurrent.Callable;

/**
 * A future that is done from the start with the given result.
 */
public class CompletedFuture<T> extends ObservableFuture<T> {

    public CompletedFuture(final T result) {
        super(new Callable<T>() {
            @Override
            public T call() {
                return result;
            }
        });
        run();
    }
}
