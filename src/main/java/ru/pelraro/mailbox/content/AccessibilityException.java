package ru.pelraro.mailbox.content;

/**
 * The mailbox data an event needs cannot be reached: its screen is gone or an access check failed.
 */
public class AccessibilityException extends Exception {

    public AccessibilityException(String message) {
        super(message);
    }
}
