package ru.pelraro.mailbox.content;

/**
 * The call handler of an event whose completion nobody waits for.
 */
public class EmptyCallHandler {
}
