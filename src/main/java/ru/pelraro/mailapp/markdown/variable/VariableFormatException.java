/*
 * A checked exception the formatter throws for a value it cannot turn into text, such as a null
 * string.
 */
package ru.pelraro.mailapp.markdown.variable;

public class VariableFormatException extends Exception {

    public VariableFormatException(String message) {
        super(message);
    }
}
