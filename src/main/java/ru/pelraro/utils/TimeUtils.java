package ru.pelraro.utils;

import java.util.concurrent.TimeUnit;

public class TimeUtils {

    /**
     * Whole days from one time in milliseconds to another.
     */
    public static long daysBetween(long from, long to) {
        return TimeUnit.MILLISECONDS.toDays(to - from);
    }
}
