package ru.pelraro.util.log;

/**
 * Writes to the Android log under the tag that the class's LogConfig names, dropping messages
 * below its level. A class without LogConfig logs under its simple name from level D.
 */
public class Log {

    private final String tag;
    private final Level level;

    private Log(String tag, Level level) {
        this.tag = tag;
        this.level = level;
    }

    public static Log getLog(Class<?> type) {
        LogConfig config = type.getAnnotation(LogConfig.class);
        return config != null ? new Log(config.logTag(), config.logLevel()) : new Log(type.getSimpleName(), Level.D);
    }

    public void d(String message) {
        if (isLoggable(Level.D)) {
            android.util.Log.d(tag, message);
        }
    }

    public void w(String message, Throwable e) {
        if (isLoggable(Level.W)) {
            android.util.Log.w(tag, message, e);
        }
    }

    public void e(String message, Throwable e) {
        if (isLoggable(Level.E)) {
            android.util.Log.e(tag, message, e);
        }
    }

    private boolean isLoggable(Level messageLevel) {
        return messageLevel.compareTo(level) >= 0;
    }
}
