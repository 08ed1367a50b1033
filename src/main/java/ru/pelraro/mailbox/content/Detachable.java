package ru.pelraro.mailbox.content;

/**
 * Something that outlives its listener: the listener is attached and detached as it comes and goes.
 */
public interface Detachable<T> {

    void onAttach(T listener);

    void onDetach();

    /**
     * True while no listener is attached.
     */
    boolean isEmpty();
}
