package ru.pelraro.mailapp.markdown.variable;

/**
 * A resolved markdown variable; the formatter gives its text.
 */
public interface Variable {

    String format(VariableFormatter formatter) throws VariableFormatException;
}
