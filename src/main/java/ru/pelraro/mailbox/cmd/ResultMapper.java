package ru.pelraro.mailbox.cmd;

/**
 * Makes a future's result into the result of the future that ObservableFuture.map returns.
 */
public interface ResultMapper {

    Object convertResult(Object result);
}
