package ru.pelraro.analytics;

/**
 * A screen whose analytics events are not logged.
 */
public interface AnalyticsExcluded {
}
