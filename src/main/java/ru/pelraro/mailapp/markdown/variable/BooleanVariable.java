/*
 * Wraps a boolean so that the formatter's boolean overload gives its text, "true" or "false".
 */
package ru.pelraro.mailapp.markdown.variable;

public class BooleanVariable implements Variable {

    private final boolean value;

    public BooleanVariable(boolean value) {
        this.value = value;
    }

    @Override
    public String format(VariableFormatter formatter) {
        return formatter.format(value);
    }
}
