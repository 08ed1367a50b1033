/*
 * A checked exception that Entity.prepare throws when a piece of markdown cannot become text.
 */
package ru.pelraro.mailapp.markdown.entity;

public class PrepareEntityException extends Exception {

    public PrepareEntityException(String message) {
        super(message);
    }
}
