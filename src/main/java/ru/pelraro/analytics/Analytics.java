package ru.pelraro.analytics;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a method that logs analytics events.
 */
@Target(ElementType.METHOD)
public @interface Analytics {
}
