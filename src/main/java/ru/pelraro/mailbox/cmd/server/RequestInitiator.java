package ru.pelraro.mailbox.cmd.server;

/**
 * What started a request.
 */
public enum RequestInitiator {
    MANUAL
}
