package ru.pelraro.analytics;

/**
 * A service whose analytics events are not logged.
 */
public interface AnalyticsSuppressed {
}
