package ru.pelraro.util.log;

/**
 * Log levels in ascending order of severity.
 */
public enum Level {
    V, D, I, W, E
}
