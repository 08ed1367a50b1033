package ru.pelraro.config.dto;

public class TimeoutMapper {

    private static final int FIFTEEN_MINUTES = 900;

    // minutes to seconds, never below fifteen minutes; non-positive values give 0
    public int toTimeoutSeconds(Integer time) {
        // For example, 5 gives 900 and 20 gives 1200. A null value throws NullPointerException.
        return (time > 0 ? Math.max(FIFTEEN_MINUTES, time * 60) : 0);
    }

}
