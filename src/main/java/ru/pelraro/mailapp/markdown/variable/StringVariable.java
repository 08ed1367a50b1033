/*
 * Wraps a string for the formatter's string overload, which returns it as it is. A null string
 * makes it throw VariableFormatException.
 */
package ru.pelraro.mailapp.markdown.variable;

public class StringVariable implements Variable {

    private final String value;

    public StringVariable(String value) {
        this.value = value;
    }

    @Override
    public String format(VariableFormatter formatter) throws VariableFormatException {
        return formatter.format(value);
    }
}
