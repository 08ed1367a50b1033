/*
 * Holds a command's outcome as one of three subclasses. OK carries the result, ERROR carries the
 * exception, and CANCELLED carries nothing. getData never hands back null.
 */
package ru.pelraro.mailbox.cmd.server;

/**
 * How a server command ended, with its data.
 */
public abstract class CommandStatus<T> {

    private final T data;

    CommandStatus(T data) {
        this.data = data;
    }

    /**
     * Throws IllegalStateException when the status carries no data.
     */
    public T getData() {
        if (data == null) {
            throw new IllegalStateException("No data in " + getClass().getSimpleName());
        }
        return data;
    }

    public static class OK<T> extends CommandStatus<T> {

        public OK(T data) {
            super(data);
        }
    }

    public static class ERROR extends CommandStatus<Exception> {

        public ERROR(Exception e) {
            super(e);
        }
    }

    public static class CANCELLED extends CommandStatus<Object> {

        public CANCELLED() {
            // With null data, getData on a cancelled status always throws IllegalStateException.
            // The same happens to an OK built with null.
            super(null);
        }
    }
}
