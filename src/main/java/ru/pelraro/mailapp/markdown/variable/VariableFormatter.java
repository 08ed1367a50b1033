package ru.pelraro.mailapp.markdown.variable;

/**
 * Turns the value of each variable type into its text.
 */
public class VariableFormatter {

    public String format(int value) {
        return Integer.toString(value);
    }

    public String format(boolean value) {
        return Boolean.toString(value);
    }

    public String format(String value) throws VariableFormatException {
        if (value == null) {
            throw new VariableFormatException("No text");
        }
        return value;
    }
}
