package ru.pelraro.mailapp;

/**
 * A configuration file without a field it cannot do without.
 */
public class RequiredFieldException extends Exception {

    public RequiredFieldException(String fieldName) {
        super("Required field " + fieldName + " is missing");
    }
}
