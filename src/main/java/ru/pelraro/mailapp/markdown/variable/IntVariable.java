/*
 * Wraps an int so that the formatter's int overload gives its text, such as "42" for 42.
 */
package ru.pelraro.mailapp.markdown.variable;

public class IntVariable implements Variable {

    private final int value;

    public IntVariable(int value) {
        this.value = value;
    }

    @Override
    public String format(VariableFormatter formatter) {
        return formatter.format(value);
    }
}
