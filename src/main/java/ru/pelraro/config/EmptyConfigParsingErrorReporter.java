/*
 * Parsing error listener whose callback does nothing, so no parsing error is reported.
 */
package ru.pelraro.config;

import ru.pelraro.mailapp.ParsingErrorListener;

public class EmptyConfigParsingErrorReporter implements ParsingErrorListener {
    @Override
    public void onParsingError(String fieldFullName, String reason, String actionTaken) {
    }
}
