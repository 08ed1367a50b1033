package ru.pelraro.analytics;

/**
 * A context that logs no analytics events.
 */
public interface AnalyticsDisabledContext {
}
