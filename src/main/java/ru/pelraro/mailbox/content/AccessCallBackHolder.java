package ru.pelraro.mailbox.content;

/**
 * Told when an access check of an event fails.
 */
public interface AccessCallBackHolder {

    void onAccessDenied(AccessibilityException reason);
}
