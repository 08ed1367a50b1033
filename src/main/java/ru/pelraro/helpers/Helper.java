package ru.pelraro.helpers;

/**
 * A helper (a hint shown to the user) and the state it is in.
 */
public interface Helper {

    int getId();

    String getState();
}
