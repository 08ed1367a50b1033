/*
 * Turns a uri into display text by asking a VariableResolver for the Variable and formatting it. A
 * uri that resolves to null and a formatting failure both become a PrepareEntityException.
 */
package ru.pelraro.mailapp.markdown.entity;

import ru.pelraro.mailapp.markdown.resolver.VariableResolver;
import ru.pelraro.mailapp.markdown.variable.Variable;
import ru.pelraro.mailapp.markdown.variable.VariableFormatException;
import ru.pelraro.mailapp.markdown.variable.VariableFormatter;

public class VariableEntity implements Entity {

    private final String uri;
    private final VariableResolver resolver;

    public VariableEntity(String uri, VariableResolver resolver) {
        this.uri = uri;
        this.resolver = resolver;
    }

    @Override
    public String prepare() throws PrepareEntityException {
        Variable variable = resolver.resolve(uri);
        if (variable == null) {
            throw new PrepareEntityException("Variable with uri " + uri + " cannot be parsed");
        }
        try {
            return variable.format(new VariableFormatter());
        } catch (VariableFormatException e) {
            // The VariableFormatException is not passed on as the cause, so only the uri survives
            // in the message.
            throw new PrepareEntityException("Variable with uri " + uri + " cannot be converted to string");
        }
    }
}
