package ru.pelraro.mailbox.arbiter;

import ru.pelraro.mailbox.cmd.ObservableFuture;

/**
 * An observer that only wants the result: errors and cancellation are ignored.
 */
public abstract class SimpleObserver<T> implements ObservableFuture.Observer<T> {

    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onCancelled() {
    }
}
