package ru.pelraro.mailapp;

/**
 * Told of each configuration field that is skipped while parsing.
 */
public interface ParsingErrorListener {

    void onParsingError(String fieldFullName, String reason, String actionTaken);
}
